/*
 * Builds and runs a Swing internal order-entry form. The constructor lays out labels and inputs on
 * a GridBagLayout panel and registers this object as the action, key and focus listener for them.
 * populateFields must then load one order's values, colours, enabled states and focus order. While
 * the form is open, actionPerformed refills dependent combo boxes, focusLost normalises or
 * restores field text, and keyPressed steps numeric fields with the arrow keys. Enter queues
 * submitOrder, which validates each input in turn, builds a delimited message and a readable
 * summary in the shared orderBuffer, shows a confirmation, and when SDataStore.lastIndex is 0
 * sends the message through conInteractive. The submitting flag stops a second Enter from queuing
 * another submission until a run finishes, fails a check or throws.
 */
package core;

import static text.StringDecoder.decode;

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
import java.math.BigDecimal;
import java.text.DecimalFormat;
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

public class CurrNormalOE extends PibInternalFrame implements ActionListener, KeyListener, FocusListener {


    /**
     * Content pane of this frame; the status panel and the field panel are added to it at the end
     * of the constructor.
     */
    private Container contentPane;

    /**
     * Shows the orderType argument of populateFields and is made read-only there; submitOrder
     * reads it back as sideCode to choose between the decode(4894) and decode(4900) branches.
     */
    private JTextField titleField;
    /**
     * Filled once from SDataStore.historyEntries; submitOrder upper-cases its selected item into
     * symbolText and checks it for blankness, length and GenericValidationMethod.isValid.
     */
    protected JComboBox exchangeBox;
    /**
     * Editor component of exchangeBox; it carries the plus and minus key bindings, and
     * populateFields fetches it again before adding this object as its focus and key listener.
     */
    protected JTextField exchangeEditor;
    /**
     * Items are the tokens of SDataStore.hostName split on decode(4400).
     */
    protected JComboBox productBox;
    /**
     * Holds two fixed items; whether the selection starts with decode(5818) or decode(5961)
     * decides which contract fields are usable.
     */
    protected JComboBox sideBox;
    /**
     * Refilled from SDataStore.pendingFills or SDataStore.settledFills, depending on the sideBox
     * prefix.
     */
    protected JComboBox symbolBox;
    /**
     * Rebuilt in actionPerformed from SDataStore.cacheTable or SDataStore.lookupTable whenever
     * symbolBox changes.
     */
    private JComboBox seriesBox;
    private JTextField strikeField;
    private JComboBox orderTypeBox;
    protected JTextField quantityField;
    protected JTextField limitPriceField;
    private JComboBox openCloseBox;

    private JTextField triggerPriceField;
    private JTextField disclosedQtyField;
    private JComboBox flagBox;
    private JLabel hintLabel1;
    private JLabel hintLabel2;
    private JLabel hintLabel3;

    private JPanel statusPanel = new JPanel();
    private JLabel statusLabel = new JLabel();

    /**
     * Scratch reference to the text field of the latest focus event, replaced on every focusGained
     * and focusLost.
     */
    private JTextField focusedField;

    /**
     * The combo box that fired the latest action event; selectedExchange holds its selected item.
     */
    private JComboBox sourceBox;
    private JLabel infoLabel1;
    private JLabel infoLabel2;

    /**
     * Refers to the same Vector as SDataStore.historyEntries; the constructor copies its items
     * into exchangeBox once, so later changes to the vector do not reach the box.
     */
    private Vector exchangeList = SDataStore.historyEntries;

    
    /**
     * Delimited message that submitOrder sends through conInteractive.sendCommand.
     */
    String orderMessage;
    /**
     * First holds the readable order summary shown for confirmation, then is overwritten with the
     * reply from conInteractive.sendCommand.
     */
    String responseText;
    private String statusText;

    /**
     * Shared scratch buffer: populateFields and submitOrder clear it before use, and submitOrder
     * builds three different strings in it one after another, clearing it in between.
     */
    private StringBuffer orderBuffer = new StringBuffer();

    /**
     * Selected item of the combo box that fired the latest action event; the sideBox branch tests
     * its prefix.
     */
    private String selectedExchange = "";
    /**
     * Text that focusLost writes back into a field left blank; each branch of focusLost sets it
     * for its own field.
     */
    private String placeholder = "";

    /**
     * These snapshots are cleared and refilled by submitOrder; lookupLabel also overwrites
     * exchangeText, seriesText, strikeText, orderTypeText and orderCode, and isWithinRange may
     * rewrite seriesText and orderTypeText.
     */
    private String sideCode;
    private String symbolText;
    private String productText;
    private String exchangeText;
    private String symbolValue;
    private String seriesText;
    private String strikeText;
    private String orderTypeText;
    private String quantityText;
    private String limitPriceText;
    private String openCloseText;
    private String triggerText;
    private String triggerPriceText;
    private String flagText;
    private String orderNumber;
    private String orderCode;
    private String remarkText;
    private String disclosedText;
    private String draftFlag;

    /**
     * Joins the side, symbol, series, strike and option type that populateFields received, using
     * decode(5391) between the parts that are supplied.
     */
    protected String orderText;

    /**
     * True while Enter may queue a submission; keyPressed clears it before queuing submitOrder,
     * and every failed check, caught exception and completed run sets it back.
     */
    private boolean submitting = true;

    /**
     * Scratch value for arrow-key stepping of quantityField and disclosedQtyField.
     */
    private int quantityValue = 0;

    private JPanel fieldPanel;

    /**
     * One constraints object is reused for every cell, so fill, weightx, insets, ipadx, gridwidth
     * and anchor carry over to later components until they are reset.
     */
    GridBagConstraints gbc = new GridBagConstraints();
    GridBagLayout gridLayout = new GridBagLayout();

    /**
     * Looked up in SDataStore.dividendTable by order number only to read its sequence, then
     * dropped again.
     */
    private packetOutstandingOrder outstanding;
    /**
     * Appended as the last regular field of the order message; it stays -1, or keeps the previous
     * order's value, when dividendTable has no entry for the order number.
     */
    private int outstandingStatus = -1;


    private String pendingText = "";

    /**
     * Starts as the same decode(12987) constant that keyPressed parses as its step size;
     * submitOrder replaces it with the SDataStore.dateIndex entry for the contract and parses it
     * as the tick for isMultipleOfTick.
     */
    String lookupValue = decode(12987);

    /**
     * First part of the lotSize argument split on decode(5633); populateFields puts it into
     * quantityField, and in draft mode submitOrder uses it as the upper bound for the quantity.
     */
    private String lotSizeText = null;
    /**
     * Optional second part of the lotSize argument; submitOrder adds it to the quantity when both
     * parse as integers.
     */
    private String lotIncrement = null;
    /**
     * This holds the raw lotSize argument.
     */
    String priceRange = null;

    /**
     * Format used for stepped prices and for the bid and ask values in the range error message.
     */
    private DecimalFormat priceFormat;

    /**
     * Bounds read by isWithinRange, either from a cached packetMktWatch or from a conInteractive
     * reply; a trigger price must lie between them, both ends included.
     */
    public float bidPrice = 0.0f;
    public float askPrice = 0.0f;


    /**
     * Builds the layout and wires the listeners but leaves the form without an order;
     * populateFields must run before Enter can submit, because submitOrder calls methods on
     * draftFlag and orderNumber, which only populateFields sets.
     */
    protected CurrNormalOE() {
    	// The last argument, 78, is the same value populateFields passes to setMode for the
    	// decode(5842) order type.
    	super(decode(27970), false, true, false, true, 78);

        priceFormat = new DecimalFormat(decode(13065));

        setLocation(0, 320);

        fieldPanel = new JPanel();
        contentPane = this.getContentPane();

        fieldPanel.setLayout(gridLayout);

        // The first cell sets weightx, fill and insets; every later cell inherits them through the
        // shared gbc.
        JLabel label0 = new JLabel(decode(4207));
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 1;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.insets = new Insets(2, 5, 2, 5);
        label0.setForeground(Color.white);
        gridLayout.setConstraints(label0, gbc);
        fieldPanel.add(label0);

        titleField = new JTextField();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gridLayout.setConstraints(titleField, gbc);
        fieldPanel.add(titleField);

        JLabel label1 = new JLabel(decode(2893));
        gbc.gridx = 1;
        gbc.gridy = 0;
        label1.setForeground(Color.white);
        gridLayout.setConstraints(label1, gbc);
        fieldPanel.add(label1);

        // JComboBox is built from an array here, so the vector's items are copied one by one.
        int siz = exchangeList.size();

        String selectArray[] = new String[siz];

        for (int i = 0; i < siz; i++) {
            selectArray[i] = (String) exchangeList.elementAt(i);
        }

        exchangeBox = new JComboBox(selectArray);

        gbc.gridx = 1;
        gbc.gridy = 1;

        // The extra horizontal padding applies only when SDataStore.mode2 is non-zero, which is
        // also when populateFields makes exchangeBox editable; it is reset to 0 with the next
        // label.
        if (SDataStore.mode2 != 0)
            gbc.ipadx = 36;


        gridLayout.setConstraints(exchangeBox, gbc);
        fieldPanel.add(exchangeBox);

        // Not editable at first; populateFields turns editing on when SDataStore.mode2 is above 0.
        exchangeBox.setEditable(false);

        Object cbeco = null;

        // The editor is fetched now so that the plus and minus bindings at the end of the
        // constructor can be attached to it.
        exchangeEditor = (JTextField) exchangeBox.getEditor().getEditorComponent();
        
        
        JLabel label2 = new JLabel(decode(11927));
        gbc.gridx = 2;
        gbc.gridy = 0;
        gbc.ipadx = 0;
        label2.setForeground(Color.white);
        gridLayout.setConstraints(label2, gbc);
        fieldPanel.add(label2);

        productBox = new JComboBox();

        // One product per token of SDataStore.hostName, in the order they appear.
        StringTokenizer stk10 = new StringTokenizer(SDataStore.hostName, decode(4400));
        while (stk10.hasMoreTokens()) {
            productBox.addItem(stk10.nextToken());
        }

        gbc.gridx = 2;
        gbc.gridy = 1;
        // ipadx 14 widens productBox only; the next label resets it to 0.
        gbc.ipadx = 14;
        gridLayout.setConstraints(productBox, gbc);
        fieldPanel.add(productBox);


        JLabel label3 = new JLabel(decode(13152));
        gbc.gridx = 3;
        gbc.gridy = 0;
        gbc.ipadx = 0;
        label3.setForeground(Color.white);
        gridLayout.setConstraints(label3, gbc);
        fieldPanel.add(label3);

        // actionPerformed and populateFields compare the selection with these two items by value
        // or by prefix.
        String allContracts[] = {decode(13004), decode(13011)};
        sideBox = new JComboBox(allContracts);
        sideBox.setEditable(false);
        Object cbsd = null;

        gbc.gridx = 3;
        gbc.gridy = 1;
        gridLayout.setConstraints(sideBox, gbc);
        fieldPanel.add(sideBox);

        JLabel label4 = new JLabel(decode(4330));
        gbc.gridx = 4;
        gbc.gridy = 0;
        gridLayout.setConstraints(label4, gbc);
        label4.setForeground(Color.white);
        fieldPanel.add(label4);

        symbolBox = new JComboBox();

        // Same source that actionPerformed reloads when the sideBox selection starts with
        // decode(5818).
        for (int i = 0; i < SDataStore.pendingFills.size(); i++) {
            symbolBox.addItem((String) SDataStore.pendingFills.elementAt(i));
        }
        symbolBox.setEditable(false);
        gbc.gridx = 4;
        gbc.gridy = 1;
        gridLayout.setConstraints(symbolBox, gbc);
        fieldPanel.add(symbolBox);

        JLabel label5 = new JLabel(decode(13183));
        gbc.gridx = 5;
        gbc.gridy = 0;
        label5.setForeground(Color.white);
        gridLayout.setConstraints(label5, gbc);
        fieldPanel.add(label5);

        seriesBox = new JComboBox();
        seriesBox.setEditable(false);
        gbc.gridx = 5;
        gbc.gridy = 1;
        gridLayout.setConstraints(seriesBox, gbc);
        fieldPanel.add(seriesBox);

        JLabel label6 = new JLabel(decode(13195));
        gbc.gridx = 6;
        gbc.gridy = 0;
        // This ipadx of 14 also applies to strikeField in the next cell and is reset with label7.
        gbc.ipadx = 14;
        gridLayout.setConstraints(label6, gbc);
        label6.setForeground(Color.white);
        fieldPanel.add(label6);

        LengthLimitedDocument strikeDocument = new LengthLimitedDocument(9);
        strikeField = new JTextField();
        strikeField.setDocument(strikeDocument);
        // Removing the transfer handler turns off Swing's cut, copy and paste for the field, so
        // its text only arrives through typing; the same is done for every numeric field below.
        strikeField.setTransferHandler(null);
        gbc.gridx = 6;
        gbc.gridy = 1;
        gridLayout.setConstraints(strikeField, gbc);
        fieldPanel.add(strikeField);


        JLabel label7 = new JLabel(decode(13208));
        gbc.gridx = 7;
        gbc.gridy = 0;
        gbc.ipadx = 0;
        gridLayout.setConstraints(label7, gbc);
        label7.setForeground(Color.white);
        fieldPanel.add(label7);

        // submitOrder rejects the first item when it checks the strike fields, and populateFields
        // selects it when no optionType is given; the second item corresponds to option types
        // starting with decode(4849).
        String orderTypeArray[] = {decode(13018), decode(10630), decode(12340)};
        orderTypeBox = new JComboBox(orderTypeArray);
        orderTypeBox.setEditable(false);
        Object cbot = null;

        gbc.gridx = 7;
        gbc.gridy = 1;
        gridLayout.setConstraints(orderTypeBox, gbc);
        fieldPanel.add(orderTypeBox);

        infoLabel1 = new JLabel(decode(28048));
        // Seeds symbolValue from the initial symbolBox selection before any action event.
        symbolValue = (String) symbolBox.getSelectedItem();
        gbc.gridx = 1;
        gbc.gridy = 2;
        gridLayout.setConstraints(infoLabel1, gbc);
        infoLabel1.setForeground(Color.white);
        fieldPanel.add(infoLabel1);

        LengthLimitedDocument quantityDocument = new LengthLimitedDocument(8);
        quantityField = new JTextField();
        quantityField.setDocument(quantityDocument);
        quantityField.setTransferHandler(null);
        quantityField.setDisabledTextColor(Color.BLACK);
        // decode(40) is also what focusLost writes back when the quantity text does not parse as
        // an int.
        quantityField.setText(decode(40));
        gbc.gridx = 1;
        gbc.gridy = 3;
        gridLayout.setConstraints(quantityField, gbc);
        fieldPanel.add(quantityField);

        JLabel label8 = new JLabel(decode(13233));
        gbc.gridx = 2;
        gbc.gridy = 2;
        gridLayout.setConstraints(label8, gbc);
        label8.setForeground(Color.white);
        fieldPanel.add(label8);


        LengthLimitedDocument limitPriceDocument = new LengthLimitedDocument(12);
        limitPriceField = new JTextField();
        limitPriceField.setDocument(limitPriceDocument);
        limitPriceField.setTransferHandler(null);
        gbc.gridx = 2;
        gbc.gridy = 3;
        gridLayout.setConstraints(limitPriceField, gbc);
        fieldPanel.add(limitPriceField);


        JLabel label9 = new JLabel(decode(11972));
        gbc.gridx = 3;
        gbc.gridy = 2;
        gridLayout.setConstraints(label9, gbc);
        label9.setForeground(Color.white);
        fieldPanel.add(label9);


        openCloseBox = new JComboBox();
        openCloseBox.addItem(decode(27998));
        openCloseBox.addItem(decode(7282));

        openCloseBox.setSelectedIndex(0);

        gbc.gridx = 3;
        gbc.gridy = 3;
        gridLayout.setConstraints(openCloseBox, gbc);
        fieldPanel.add(openCloseBox);

        infoLabel2 = new JLabel(decode(28727));
        gbc.gridx = 4;
        gbc.gridy = 2;
        gridLayout.setConstraints(infoLabel2, gbc);
        infoLabel2.setForeground(Color.white);
        fieldPanel.add(infoLabel2);

        LengthLimitedDocument disclosedQtyDocument = new LengthLimitedDocument(8);
        disclosedQtyField = new JTextField();
        disclosedQtyField.setDocument(disclosedQtyDocument);
        disclosedQtyField.setTransferHandler(null);
        disclosedQtyField.setText(decode(40));
        gbc.gridx = 4;
        gbc.gridy = 3;
        gridLayout.setConstraints(disclosedQtyField, gbc);
        fieldPanel.add(disclosedQtyField);


        JLabel label11 = new JLabel(decode(28736));
        gbc.gridx = 5;
        gbc.gridy = 2;
        gridLayout.setConstraints(label11, gbc);
        label11.setForeground(Color.white);
        fieldPanel.add(label11);

        LengthLimitedDocument triggerPriceDocument = new LengthLimitedDocument(12);
        triggerPriceField = new JTextField();
        triggerPriceField.setDocument(triggerPriceDocument);
        triggerPriceField.setTransferHandler(null);
        gbc.gridx = 5;
        gbc.gridy = 3;
        gridLayout.setConstraints(triggerPriceField, gbc);
        fieldPanel.add(triggerPriceField);


        JLabel label13 = new JLabel(decode(13279));
        gbc.gridx = 6;
        gbc.gridy = 2;
        gridLayout.setConstraints(label13, gbc);
        label13.setForeground(Color.white);
        fieldPanel.add(label13);

        // Choosing the second item makes actionPerformed reset and disable disclosedQtyField and
        // triggerPriceField.
        String flagArray[] = {decode(4841), decode(4845)};
        flagBox = new JComboBox(flagArray);
        flagBox.setEditable(false);
        Object flgcb = null;

        gbc.gridx = 6;
        gbc.gridy = 3;
        gridLayout.setConstraints(flagBox, gbc);
        fieldPanel.add(flagBox);


        // gridwidth 4 and anchor PAGE_END are never reset, so hintLabel2 and hintLabel3 inherit
        // them as well.
        hintLabel1 = new JLabel(decode(28756));
        hintLabel1.setForeground(Color.white);
        gbc.gridx = 8;
        gbc.gridy = 3;
        gbc.gridwidth = 4;
        gbc.anchor = GridBagConstraints.PAGE_END;
        gbc.insets = new Insets(10, 0, 0, 0);
        gridLayout.setConstraints(hintLabel1, gbc);
        fieldPanel.add(hintLabel1);

        hintLabel2 = new JLabel(decode(28793));
        hintLabel2.setForeground(Color.white);
        gbc.gridx = 8;
        gbc.gridy = 4;
        gbc.insets = new Insets(0, 0, 0, 0);
        gridLayout.setConstraints(hintLabel2, gbc);
        fieldPanel.add(hintLabel2);

        hintLabel3 = new JLabel(decode(28835));
        hintLabel3.setForeground(Color.white);
        gbc.gridx = 0;
        gbc.gridy = 4;
        gbc.insets = new Insets(0, 0, 0, 0);
        gridLayout.setConstraints(hintLabel3, gbc);
        fieldPanel.add(hintLabel3);


        // The status panel and field panel are placed in the content pane under the constraints
        // decode(9517) and decode(9523).
        statusPanel.add(statusLabel);
        statusPanel.setBackground(Color.WHITE);
        contentPane.add(statusPanel, decode(9517));

        contentPane.add(fieldPanel, decode(9523));

        // Focus listeners go on the five numeric text fields here; exchangeEditor gets its own in
        // populateFields.
        strikeField.addFocusListener(this);
        quantityField.addFocusListener(this);
        limitPriceField.addFocusListener(this);
        triggerPriceField.addFocusListener(this);
        disclosedQtyField.addFocusListener(this);

        // fieldPanel also receives key events, so Enter, Escape and Ctrl+Z work while the panel
        // itself has focus.
        exchangeBox.addKeyListener(this);

        sideBox.addKeyListener(this);
        productBox.addKeyListener(this);
        openCloseBox.addKeyListener(this);

        symbolBox.addKeyListener(this);
        seriesBox.addKeyListener(this);
        strikeField.addKeyListener(this);
        orderTypeBox.addKeyListener(this);
        quantityField.addKeyListener(this);
        limitPriceField.addKeyListener(this);
        triggerPriceField.addKeyListener(this);
        disclosedQtyField.addKeyListener(this);
        flagBox.addKeyListener(this);
        fieldPanel.addKeyListener(this);

        // Only these five combo boxes report selection changes; changes in exchangeBox, seriesBox
        // and orderTypeBox fire nothing here.
        sideBox.addActionListener(this);
        productBox.addActionListener(this);
        openCloseBox.addActionListener(this);
        symbolBox.addActionListener(this);
        flagBox.addActionListener(this);

        // Opens another order entry through SDataStore.parentFrame.openOrderEntry for the symbol
        // and segment currently selected in the parent frame. The first matching test picks the
        // argument layout: a symbolData key, entryNames under segment decode(4851), bseFnoData or
        // bseFnoIndexes under segment decode(4909), entryKeys, or else a generic call.
        // decode(4894) is the first argument here, the same value submitOrder compares sideCode
        // with.
        Action plus = new AbstractAction(decode(28885)) {
            @Override
            public void actionPerformed(ActionEvent a) {

                String gemn = SDataStore.parentFrame.getSelectedSegment();
                // The symbolData key is the symbol and the segment joined by decode(4400).
                if (SDataStore.symbolData.containsKey(SDataStore.parentFrame.getSelectedSymbol() + decode(4400) + gemn)) {
                    SDataStore.parentFrame.openOrderEntry(decode(4894), SDataStore.parentFrame.getSelectedSymbol(), decode(4907), decode(4907), decode(4907), decode(4907), decode(34), decode(4907), decode(4907), decode(4907), decode(4907), decode(4907), gemn, decode(4907), decode(4907), decode(6931));
                } else if (decode(4851).equalsIgnoreCase(gemn) && SDataStore.entryNames.contains(SDataStore.parentFrame.getSelectedSymbol())) {
                    SDataStore.parentFrame.openOrderEntry(decode(4894), decode(4907), SDataStore.parentFrame.getSelectedSymbol(), decode(4907), decode(4907), decode(4907), decode(4907), decode(4907), decode(4907), decode(4907), decode(4907), decode(4907), decode(4851), decode(4907), decode(4907));
                } else if (decode(4909).equalsIgnoreCase(gemn) && SDataStore.parentFrame.getSelectedSymbol().startsWith(decode(5818))) {
                    // For symbols starting with decode(5818), an entry opens only when the
                    // bseFnoData packet's series equals decode(32) ignoring case; otherwise the
                    // key press does nothing.
                    packetBSEFnO pos = (packetBSEFnO) SDataStore.bseFnoData.get(SDataStore.parentFrame.getSelectedSymbol());
                    if (decode(32).equalsIgnoreCase(pos.series)) {
                        SDataStore.parentFrame.openOrderEntry(decode(4894), decode(4907), SDataStore.parentFrame.getSelectedSymbol(), decode(4907), decode(4907), decode(4907), decode(4907), decode(4907), decode(4907), decode(4907), decode(4907), decode(4907), decode(4909), decode(4907), decode(4907));
                    }
                } else if (decode(4909).equalsIgnoreCase(gemn) && SDataStore.parentFrame.getSelectedSymbol().startsWith(decode(5961))) {
                    // Same rule for symbols starting with decode(5961), but the packet comes from
                    // SDataStore.bseFnoIndexes.
                    packetBSEFnO pos = (packetBSEFnO) SDataStore.bseFnoIndexes.get(SDataStore.parentFrame.getSelectedSymbol());
                    if (decode(32).equalsIgnoreCase(pos.series)) {
                        SDataStore.parentFrame.openOrderEntry(decode(4894), decode(4907), SDataStore.parentFrame.getSelectedSymbol(), decode(4907), decode(4907), decode(4907), decode(4907), decode(4907), decode(4907), decode(4907), decode(4907), decode(4907), decode(4909), decode(4907), decode(4907));
                    }
                } else if (SDataStore.entryKeys.contains(SDataStore.parentFrame.getSelectedSymbol())) {
                    SDataStore.parentFrame.openOrderEntry(decode(4894), decode(4907), SDataStore.parentFrame.getSelectedSymbol(), gemn, decode(4907), decode(4907), decode(4907), decode(4907), decode(4907), decode(4907), decode(4907), decode(4907), decode(4907), decode(34));
                } else {
                    SDataStore.parentFrame.openOrderEntry(decode(4894), decode(4907), decode(4907), decode(4907), decode(4907), decode(4907), decode(34), decode(4907), decode(4907), decode(4907), decode(4907), decode(4907), decode(4907), decode(4907), decode(4907), decode(6931));
                }
                a = null;
            }
        };

        // Mirrors plus with decode(4900) as the first argument; in the symbolData branch and the
        // final fallback it passes decode(32) where plus passes decode(34) as the seventh
        // argument.
        Action minus = new AbstractAction(decode(28894)) {
            @Override
            public void actionPerformed(ActionEvent a) {

                String gemn = SDataStore.parentFrame.getSelectedSegment();
                if (SDataStore.symbolData.containsKey(SDataStore.parentFrame.getSelectedSymbol() + decode(4400) + gemn)) {
                    SDataStore.parentFrame.openOrderEntry(decode(4900), SDataStore.parentFrame.getSelectedSymbol(), decode(4907), decode(4907), decode(4907), decode(4907), decode(32), decode(4907), decode(4907), decode(4907), decode(4907), decode(4907), gemn, decode(4907), decode(4907), decode(6931));
                } else if (decode(4851).equalsIgnoreCase(gemn) && SDataStore.entryNames.contains(SDataStore.parentFrame.getSelectedSymbol())) {
                    SDataStore.parentFrame.openOrderEntry(decode(4900), decode(4907), SDataStore.parentFrame.getSelectedSymbol(), decode(4907), decode(4907), decode(4907), decode(4907), decode(4907), decode(4907), decode(4907), decode(4907), decode(4907), decode(4851), decode(4907), decode(4907));
                } else if (decode(4909).equalsIgnoreCase(gemn) && SDataStore.parentFrame.getSelectedSymbol().startsWith(decode(5818))) {
                    packetBSEFnO pos = (packetBSEFnO) SDataStore.bseFnoData.get(SDataStore.parentFrame.getSelectedSymbol());
                    if (decode(32).equalsIgnoreCase(pos.series)) {
                        SDataStore.parentFrame.openOrderEntry(decode(4900), decode(4907), SDataStore.parentFrame.getSelectedSymbol(), decode(4907), decode(4907), decode(4907), decode(4907), decode(4907), decode(4907), decode(4907), decode(4907), decode(4907), decode(4909), decode(4907), decode(4907));
                    }
                } else if (decode(4909).equalsIgnoreCase(gemn) && SDataStore.parentFrame.getSelectedSymbol().startsWith(decode(5961))) {
                    packetBSEFnO pos = (packetBSEFnO) SDataStore.bseFnoIndexes.get(SDataStore.parentFrame.getSelectedSymbol());
                    if (decode(32).equalsIgnoreCase(pos.series)) {
                        SDataStore.parentFrame.openOrderEntry(decode(4900), decode(4907), SDataStore.parentFrame.getSelectedSymbol(), decode(4907), decode(4907), decode(4907), decode(4907), decode(4907), decode(4907), decode(4907), decode(4907), decode(4907), decode(4909), decode(4907), decode(4907));
                    }
                } else if (SDataStore.entryKeys.contains(SDataStore.parentFrame.getSelectedSymbol())) {
                    SDataStore.parentFrame.openOrderEntry(decode(4900), decode(4907), SDataStore.parentFrame.getSelectedSymbol(), gemn, decode(4907), decode(4907), decode(4907), decode(4907), decode(4907), decode(4907), decode(4907), decode(4907), decode(4907), decode(34));
                } else {
                    SDataStore.parentFrame.openOrderEntry(decode(4900), decode(4907), decode(4907), decode(4907), decode(4907), decode(4907), decode(32), decode(4907), decode(4907), decode(4907), decode(4907), decode(4907), decode(4907), decode(4907), decode(4907), decode(6931));
                }
                a = null;
            }
        };

        exchangeEditor.getInputMap(WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('+'), 0), plus);
        exchangeEditor.getInputMap(WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('-'), 0), minus);

        // Each numeric field maps '+' and '-' to the action's decode(28904) property as the
        // binding key and registers the action under that same key in its action map; the pattern
        // repeats for the four fields below.
        strikeField.getInputMap(WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('+'), 0), plus.getValue(decode(28904)));
        strikeField.getInputMap(WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('-'), 0), minus.getValue(decode(28904)));
        strikeField.getActionMap().put(plus.getValue(decode(28904)), plus);
        strikeField.getActionMap().put(minus.getValue(decode(28904)), minus);

        quantityField.getInputMap(WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('+'), 0), plus.getValue(decode(28904)));
        quantityField.getInputMap(WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('-'), 0), minus.getValue(decode(28904)));
        quantityField.getActionMap().put(plus.getValue(decode(28904)), plus);
        quantityField.getActionMap().put(minus.getValue(decode(28904)), minus);

        limitPriceField.getInputMap(WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('+'), 0), plus.getValue(decode(28904)));
        limitPriceField.getInputMap(WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('-'), 0), minus.getValue(decode(28904)));
        limitPriceField.getActionMap().put(plus.getValue(decode(28904)), plus);
        limitPriceField.getActionMap().put(minus.getValue(decode(28904)), minus);

        triggerPriceField.getInputMap(WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('+'), 0), plus.getValue(decode(28904)));
        triggerPriceField.getInputMap(WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('-'), 0), minus.getValue(decode(28904)));
        triggerPriceField.getActionMap().put(plus.getValue(decode(28904)), plus);
        triggerPriceField.getActionMap().put(minus.getValue(decode(28904)), minus);

        disclosedQtyField.getInputMap(WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('+'), 0), plus.getValue(decode(28904)));
        disclosedQtyField.getInputMap(WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('-'), 0), minus.getValue(decode(28904)));
        disclosedQtyField.getActionMap().put(plus.getValue(decode(28904)), plus);
        disclosedQtyField.getActionMap().put(minus.getValue(decode(28904)), minus);
    }

    /**
     * Handles selection changes from the five combo boxes registered in the constructor. A sideBox
     * change switches between the two contract layouts and resets the prices. A symbolBox change
     * rebuilds seriesBox and both info labels. openCloseBox stores its item. A flagBox change is
     * tested separately and toggles the disclosed quantity and trigger fields. productBox events
     * only update sourceBox and selectedExchange.
     */
    @Override
    public void actionPerformed(ActionEvent evt) {
        // The cast holds because this listener is only added to JComboBox instances.
        sourceBox = (JComboBox) evt.getSource();
        selectedExchange = (String) sourceBox.getSelectedItem();
        if (sourceBox == sideBox) {
            // Prefix decode(5818): the strike and option type are switched off, the strike shows
            // decode(15743), symbols come from pendingFills, and openCloseBox is reset to its
            // first item and enabled.
            if (selectedExchange.startsWith(decode(5818))) {
                orderTypeBox.setEnabled(false);
                strikeField.setEnabled(false);
                seriesBox.removeAllItems();
                symbolBox.removeAllItems();

                for (int i = 0; i < SDataStore.pendingFills.size(); i++) {
                    symbolBox.addItem((String) SDataStore.pendingFills.elementAt(i));
                }
                symbolBox.setSelectedIndex(0);
                strikeField.setText(decode(15743));
                openCloseBox.setSelectedIndex(0);
                openCloseBox.setEnabled(true);
            } else if (selectedExchange.startsWith(decode(5961))) {

                orderTypeBox.setEnabled(true);
                strikeField.setEnabled(true);
                strikeField.setEditable(true);
                seriesBox.removeAllItems();
               

                int siz2 = SDataStore.settledFills.size();

                symbolBox.removeAllItems();

                for (int i = 0; i < siz2; i++) {
                    symbolBox.addItem((String) SDataStore.settledFills.elementAt(i));
                }

                symbolBox.setSelectedItem(decode(27991));
                openCloseBox.setSelectedItem(decode(27998));
                openCloseBox.setEnabled(false);
            }
            // Runs for any sideBox change, so the prices return to the same values focusLost
            // restores for blank limit and trigger fields.
            limitPriceField.setText(decode(12791));
            triggerPriceField.setText(decode(16465));

        } else if (sourceBox == symbolBox) {
            symbolValue = (String) symbolBox.getSelectedItem();
            // Clearing and refilling symbolBox in the sideBox branch can bring this handler back
            // with no selection; the null check skips the rebuild until an item is selected.
            if (symbolValue != null) {
                // Tokens repeated in the table entry are kept once, in first-seen order: an entry
                // with tokens X, Y, X gives the series X then Y.
                Vector allSeries = new Vector();
                allSeries.removeAllElements();
                String selectedSide = (String) sideBox.getSelectedItem();
                seriesBox.removeAllItems();
                if (selectedSide != null) {
                    if (selectedSide.equals(decode(13004))) {
                        // For the first sideBox item the series come from SDataStore.cacheTable
                        // under decode(19510) plus the symbol; for the second item, from
                        // SDataStore.lookupTable under decode(19518) plus the symbol.
                        String somevalue = (String) SDataStore.cacheTable.get(decode(19510) + symbolValue);
                        StringTokenizer stk2 = new StringTokenizer(somevalue, decode(4400));
                        while (stk2.hasMoreTokens()) {
                            String temp = stk2.nextToken();
                            if (allSeries.contains(temp)) {
                                continue;
                            }
                            allSeries.add(temp);
                        }
                    } else if (selectedSide.equals(decode(13011))) {
                        String somevalue = (String) SDataStore.lookupTable.get(decode(19518) + symbolValue);
                        StringTokenizer stk2 = new StringTokenizer(somevalue, decode(4400));
                        while (stk2.hasMoreTokens()) {
                            String temp = stk2.nextToken();
                            if (allSeries.contains(temp)) {
                                continue;
                            }
                            allSeries.add(temp);
                        }
                    }
                }
                for (int i = 0; i < allSeries.size(); i++) {
                    seriesBox.addItem((String) allSeries.elementAt(i));
                }
                // lookupLabel runs twice and, as a side effect, reloads exchangeText, seriesText,
                // strikeText and orderTypeText from the form; seriesText is now the first item of
                // the rebuilt seriesBox.
                infoLabel1.setText(decode(28033) + lookupLabel(symbolValue) + decode(8747));
                infoLabel2.setText(decode(28038) + lookupLabel(symbolValue) + decode(8747));
                limitPriceField.setText(decode(12791));
                triggerPriceField.setText(decode(16465));
            }
        } else if (sourceBox == openCloseBox) {
            openCloseText = (String) openCloseBox.getSelectedItem();
        }


        // Kept outside the else-if chain above; the source can match only one of the branches.
        if (sourceBox == flagBox) {
            flagText = (String) flagBox.getSelectedItem();

            // With the second flag item, disclosedQtyField shows decode(17026) and
            // triggerPriceField shows decode(16465); submitOrder treats both values as not
            // supplied and sends decode(2557) for them.
            if (flagText.equals(decode(4845))) {
                disclosedQtyField.setText(decode(17026));
                disclosedQtyField.setEnabled(false);
                triggerPriceField.setText(decode(16465));
                triggerPriceField.setEnabled(false);
            } else {
                disclosedQtyField.setEnabled(true);
                triggerPriceField.setEnabled(true);
            }

        }

    }

    /**
     * The cast holds because focus listeners are only added to JTextFields; selecting all text
     * lets the next keystroke replace it, but only in editable fields.
     */
    @Override
    public void focusGained(FocusEvent ev) {
        focusedField = (JTextField) ev.getComponent();
        if (focusedField.isEditable())
            focusedField.selectAll();

    }

    /**
     * Each branch chooses the text to restore for its field and some also rewrite the text; the
     * last step writes placeholder back only when the field was left blank or whitespace-only.
     * quantityField and disclosedQtyField leave placeholder empty because their branches already
     * replace bad text.
     */
    @Override
    public void focusLost(FocusEvent ev) {
        focusedField = (JTextField) ev.getComponent();
        placeholder = "";

        // For exchangeEditor the restore text is decode(5427); when SDataStore.mode2 is non-zero
        // and the editor holds a real value, the focus order is recomputed on the event dispatch
        // thread.
        if (focusedField == exchangeEditor) {
        	
            placeholder = decode(5427);
            if (SDataStore.mode2 != 0 && !focusedField.getText().equalsIgnoreCase(decode(5427)) && !focusedField.getText().equals("")) {
                try {
                    Object cbef = null;
                    // invokeLater runs this object's run method on the event dispatch thread; the
                    // Thread is never started.
                    Thread t = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            String selectedExchange = exchangeEditor.getText().trim();
                            

                            // Only frames whose title starts with decode(27970) change their
                            // order: exchangeEditor comes first when it is editable and sideBox is
                            // enabled, otherwise only the lower-row fields are in the cycle.
                            if (title.startsWith(decode(27970))) {
                                if (exchangeEditor.isEditable() && sideBox.isEnabled()) {

                                    Component focusList[] = {exchangeEditor, sideBox, symbolBox, seriesBox, strikeField, orderTypeBox, quantityField, limitPriceField, openCloseBox, disclosedQtyField, triggerPriceField, flagBox};
                                    setFocusTraversalPolicy(new CustomFocusTraversalPolicy(focusList));
                                } else {
                                    Component focusList[] = {quantityField, limitPriceField, openCloseBox, disclosedQtyField, triggerPriceField, flagBox};
                                    setFocusTraversalPolicy(new CustomFocusTraversalPolicy(focusList));
                                }

                            }
                        }
                    });
                    SwingUtilities.invokeLater(t);
                } catch (Exception ex) {
                    SDataStore.logger.logError(decode(4404), ex);
                }
            }
        }

        // strikeField and triggerPriceField only choose a restore text; their content is not
        // checked here.
        if (focusedField == strikeField) {
            placeholder = decode(15743);
        } else if (focusedField == quantityField) {
            // Parsing and printing back drops leading zeros and a leading plus sign: "007" becomes
            // "7". Empty or non-numeric text, or a value beyond int range, resets the field to
            // decode(40).
            try {
                int temp = Integer.parseInt(quantityField.getText());
                String strTemp = String.valueOf(temp);
                quantityField.setText(strTemp);
            } catch (Exception npe) {
                quantityField.setText(decode(40));
            }

        } else if (focusedField == limitPriceField) {
            // Besides restoring a blank field, text equal to decode(19503) ignoring case is
            // replaced by decode(12791).
            placeholder = decode(12791);

            if (limitPriceField.getText().equalsIgnoreCase(decode(19503))) {
                limitPriceField.setText(decode(12791));
            }
        } else if (focusedField == triggerPriceField) {
            placeholder = decode(16465);
        } else if (focusedField == disclosedQtyField) {
            // Same normalisation as quantityField, but the fallback is decode(17026).
            try {
                int temp = Integer.parseInt(disclosedQtyField.getText());
                String strTemp = String.valueOf(temp);
                disclosedQtyField.setText(strTemp);
            } catch (Exception npe) {
                disclosedQtyField.setText(decode(17026));
            }
        }


        // trim makes a whitespace-only field count as blank.
        if (focusedField.getText().trim().equals(""))
            focusedField.setText(placeholder);
    }

    /**
     * Handles submission, closing and focus keys for every registered component, then up and down
     * arrow stepping for the quantity, disclosed quantity, limit price and trigger price fields.
     * The stepping applies whatever the other keys did.
     */
    @Override
    public void keyPressed(KeyEvent evt) {
        int keyCode = evt.getKeyCode();

        // Submission waits on the event queue so that it runs after the current key event has
        // finished.
        if ((keyCode == KeyEvent.VK_ENTER) && (quantityField.isEditable() || decode(32).equals(draftFlag)) && submitting) {
            // Cleared before queuing, so Enter presses that arrive before the queued run starts
            // are ignored.
            submitting = false;
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    try {
                        submitOrder();
                    } catch (Exception ex) {
                        submitting = true;
                        SDataStore.logger.logError(decode(4404), ex);
                    }
                }

            });

        } else if ((keyCode == KeyEvent.VK_ESCAPE)) {
            // Escape closes the frame from any field that has this key listener.
            this.dispose();
        } else if ((keyCode == KeyEvent.VK_Z) && (evt.isControlDown())) {

            // Ctrl+Z sends focus back to exchangeBox.
            exchangeBox.grabFocus();
        }

        // Text that does not parse counts as 0. Down stops at 1 because it only decrements values
        // above 1; Up increments any non-negative value, so an empty field becomes 1.
        if (evt.getComponent() == quantityField) {
            quantityValue = 0;
            try {
                quantityValue = Integer.parseInt(quantityField.getText());
            } catch (Exception nfce) {
            }

            if (keyCode == KeyEvent.VK_DOWN) {
                if (quantityValue > 1) {
                    quantityValue--;
                    quantityField.setText((Integer.toString(quantityValue)).trim());
                }
            } else if (keyCode == KeyEvent.VK_UP) {
                if (quantityValue >= 0) {
                    quantityValue++;
                    quantityField.setText((Integer.toString(quantityValue)).trim());
                }
            }
        } else if (evt.getComponent() == disclosedQtyField) {
            // Same stepping as quantityField, except that Down on an empty field or one showing
            // decode(17026) sets it to 1.
            quantityValue = 0;
            try {
                quantityValue = Integer.parseInt(disclosedQtyField.getText());
            } catch (Exception nfce) {
            }

            if (keyCode == KeyEvent.VK_DOWN) {
                if (quantityValue > 1) {
                    quantityValue--;
                    disclosedQtyField.setText((Integer.toString(quantityValue)).trim());
                } else if (disclosedQtyField.getText().equalsIgnoreCase("") || disclosedQtyField.getText().equalsIgnoreCase(decode(17026))) {
                    disclosedQtyField.setText((Integer.toString(1)).trim());
                }
            } else if (keyCode == KeyEvent.VK_UP) {
                if (quantityValue >= 0) {
                    quantityValue++;
                    disclosedQtyField.setText((Integer.toString(quantityValue)).trim());
                }
            }

        } else if (evt.getComponent() == limitPriceField) {

            // The step size comes from the decode(12987) constant that also seeds lookupValue, not
            // from the contract's dateIndex entry.
            double tickSize = Double.parseDouble(String.valueOf(decode(12987)));

            // Unless exchangeText is the decode(13004) value, stepping needs an
            // SDataStore.dateIndex entry for the key made of exchangeText, symbolValue, seriesText
            // without decode(5391), the strike text and the option type, joined by decode(5391),
            // the same key submitOrder uses. Without it an error dialog shows, strikeField takes
            // focus and no step happens.
            if (exchangeText == decode(13004)) {
                String tickLookup = (String) SDataStore.dateIndex.get(exchangeText + decode(5391) + symbolValue + decode(5391) + seriesText.replace(decode(5391), ""));

            } else if ((String) SDataStore.dateIndex.get(exchangeText + decode(5391) + symbolValue + decode(5391) + seriesText.replaceAll(decode(5391), "") + decode(5391) + strikeField.getText().trim() + decode(5391) + (String) orderTypeBox.getSelectedItem()) == null) {
                JOptionPane.showMessageDialog(SDataStore.parentFrame, decode(15926), decode(5898), JOptionPane.ERROR_MESSAGE);
                strikeField.grabFocus();
                submitting = true;
                return;
            }

            // Prices are stepped in ten-thousandths: a is the formatted price from toInt, b is the
            // tick times 10000. Text equal to decode(12321), decode(2349) or empty is replaced by
            // the formatted tick instead.
            if (keyCode == KeyEvent.VK_DOWN) {
                if (!limitPriceField.getText().equalsIgnoreCase(decode(12321)) && !limitPriceField.getText().equalsIgnoreCase("") && !limitPriceField.getText().equalsIgnoreCase(decode(2349))) {

                    try {
                        // Down applies only above one tick, so the price never drops below one
                        // tick; any parse or format failure leaves the text unchanged.
                        if (Double.parseDouble(limitPriceField.getText()) > tickSize) {
                            Integer a = toInt(priceFormat.format(Double.parseDouble(limitPriceField.getText())));
                            Integer b = (int) (tickSize * 10000);
                            int c = a - b;
                            if (c % b == 0) {
                                limitPriceField.setText(priceFormat.format(c / 10000.0));
                            } else {
                                // When the lowered value c is off the tick grid, its remainder is
                                // taken off the price, which lands on the next lower multiple: a =
                                // 100700 and b = 500 give c = 100200, remainder 200, so 0.02 is
                                // taken off.
                                float d = ((c % b) / 10000.0f);
                                limitPriceField.setText(priceFormat.format(Float.parseFloat(limitPriceField.getText()) - d));
                            }

                        }
                    } catch (Exception ex) {
                    }

                } else
                    limitPriceField.setText(String.valueOf(priceFormat.format(tickSize)));

            } else if (keyCode == KeyEvent.VK_UP) {

                // Up adds one tick and, when c is off the grid, removes the remainder so that it
                // lands on the next higher multiple: a = 100700 and b = 500 give c = 101200,
                // remainder 200, so the result is 10.12 - 0.02 = 10.10.
                if (!limitPriceField.getText().equalsIgnoreCase(decode(12321)) && !limitPriceField.getText().equalsIgnoreCase("") && !limitPriceField.getText().equalsIgnoreCase(decode(2349))) {
                    if (!limitPriceField.getText().equalsIgnoreCase(decode(12321))) {
                        try {
                            Integer a = toInt(priceFormat.format(Double.valueOf(limitPriceField.getText())));
                            Integer b = (int) (tickSize * 10000);
                            int c = a + b;
                            if (c % b == 0)
                                limitPriceField.setText(String.valueOf(priceFormat.format(c / 10000.0)));
                            else {
                                Integer h = c % b;
                                BigDecimal d = new BigDecimal(h);
                                BigDecimal e = new BigDecimal(10000);
                                BigDecimal f = d.divide(e);
                                limitPriceField.setText(String.valueOf(priceFormat.format((c / 10000.0) - f.doubleValue())));
                            }
                        } catch (Exception ex) {
                        }
                    }
                } else
                    limitPriceField.setText(String.valueOf(tickSize));

            }

        } else if (evt.getComponent() == triggerPriceField) {
            // Trigger stepping follows the limit price rules, with decode(16465) as the value that
            // is replaced by the tick; when Down or Up replaces that value or an empty field, the
            // tick is written unformatted.
            double tickSize = Double.parseDouble(String.valueOf(decode(12987)));
            if (exchangeText == decode(13004)) {
                String tickLookup = (String) SDataStore.dateIndex.get(exchangeText + decode(5391) + symbolValue + decode(5391) + seriesText.replace(decode(5391), ""));

            } else if ((String) SDataStore.dateIndex.get(exchangeText + decode(5391) + symbolValue + decode(5391) + seriesText.replaceAll(decode(5391), "") + decode(5391) + strikeField.getText().trim() + decode(5391) + (String) orderTypeBox.getSelectedItem()) == null) {
                JOptionPane.showMessageDialog(SDataStore.parentFrame, decode(15926), decode(5898), JOptionPane.ERROR_MESSAGE);
                strikeField.grabFocus();
                submitting = true;
                return;
            }

            if (keyCode == KeyEvent.VK_DOWN) {
                if (!triggerPriceField.getText().equalsIgnoreCase(decode(16465)) && !triggerPriceField.getText().equalsIgnoreCase("") && !triggerPriceField.getText().equalsIgnoreCase(decode(2349))) {
                    try {
                        if (Double.parseDouble(triggerPriceField.getText()) > tickSize) {
                            Integer a = toInt(priceFormat.format(Double.parseDouble(triggerPriceField.getText())));
                            Integer b = (int) (tickSize * 10000);
                            int c = a - b;

                            if (c % b == 0) {
                                triggerPriceField.setText(priceFormat.format(c / 10000.0));
                            } else {
                                float d = ((c % b) / 10000.0f);
                                triggerPriceField.setText(priceFormat.format(Float.parseFloat(triggerPriceField.getText()) - d));
                            }

                        }
                    } catch (Exception ex) {
                    }
                } else
                    triggerPriceField.setText(String.valueOf(tickSize));

            } else if (keyCode == KeyEvent.VK_UP) {
                if (!triggerPriceField.getText().equalsIgnoreCase(decode(16465)) && !triggerPriceField.getText().equalsIgnoreCase("") && !triggerPriceField.getText().equalsIgnoreCase(decode(2349))) {

                    if (!triggerPriceField.getText().equalsIgnoreCase(decode(16465))) {
                        try {
                            Integer a = toInt(priceFormat.format(Double.valueOf(triggerPriceField.getText())));
                            Integer b = (int) (tickSize * 10000);
                            int c = a + b;
                            if (c % b == 0)
                                triggerPriceField.setText(priceFormat.format(c / 10000.0));
                            else {
                                Integer h = c % b;
                                BigDecimal d = new BigDecimal(h);
                                BigDecimal e = new BigDecimal(10000);
                                BigDecimal f = d.divide(e);
                                triggerPriceField.setText(String.valueOf(priceFormat.format((c / 10000.0) - f.doubleValue())));
                            }
                        } catch (Exception ex) {
                        }
                    }

                } else {
                    triggerPriceField.setText(String.valueOf(tickSize));
                }
            }
        }
    }

    // Turns a decimal string into an integer scaled by the number of its fraction digits.
    private Integer toInt(String s) {
        String string = s;
        // The input must contain decode(2349); otherwise substring(0, -1) throws, which the catch
        // blocks in keyPressed absorb. The integer part is multiplied by the value built from
        // decode(40) followed by one decode(30) per fraction digit, then the fraction digits are
        // added.
        String first = string.substring(string.indexOf(decode(2349)) + 1);
        String floatString = string.substring(0, string.indexOf(decode(2349)));
        String strtemp = decode(40);

        for (int i = 0; i < first.length(); i++)
            strtemp = strtemp.concat(decode(30));

        int temp = Integer.parseInt(strtemp);
        int intString = Integer.parseInt(floatString);
        int intDec = Integer.parseInt(first);

        Integer temp21 = (intString * temp) + intDec;

        return temp21;
    }


    @Override
    public void keyReleased(KeyEvent evt) {

    }

    /**
     * quantityField and disclosedQtyField accept only digit characters. The two price fields also
     * accept '.', but once their text already contains decode(2349) only digits pass; every other
     * key-typed event is consumed so the character is not inserted.
     */
    @Override
    public void keyTyped(KeyEvent evt) {
        if ((evt.getComponent() == quantityField || evt.getComponent() == disclosedQtyField) && !Character.isDigit(evt.getKeyChar()))
            evt.consume();

        if (evt.getComponent() == limitPriceField || evt.getComponent() == triggerPriceField) {
            if (!Character.isDigit(evt.getKeyChar()) && evt.getKeyChar() != '.')
                evt.consume();

            if (limitPriceField.getText().toString().contains(decode(2349)) && evt.getComponent() == limitPriceField) {
                if (!Character.isDigit(evt.getKeyChar()))
                    evt.consume();
            }

            if (evt.getComponent() == triggerPriceField && triggerPriceField.getText().toString().contains(decode(2349))) {
                if (!Character.isDigit(evt.getKeyChar()))
                    evt.consume();
            }
        }
    }


    /**
     * Fills exchangeText, seriesText, strikeText and orderTypeText from the form, then returns
     * decode(28048) for a blank symbol or when SDataStore.entryValuesAlt has no entry. Otherwise
     * it returns the stored value, decode(2557) and the first three characters of the symbol; the
     * symbol must then have at least three characters or substring throws.
     */
    private String lookupLabel(String symbol) {
        exchangeText = (String) sideBox.getSelectedItem();
        seriesText = (String) seriesBox.getSelectedItem();
        strikeText = strikeField.getText().trim();
        orderTypeText = (String) orderTypeBox.getSelectedItem();
        if (isBlank(symbol)) {
            return decode(28048);
        } else {
            // exchangeText is forced to decode(13004) before the key is built, whatever sideBox
            // showed; the key, made of exchangeText, symbol and series joined by decode(5391),
            // stays in orderCode.
            exchangeText = decode(13004);
            orderCode = exchangeText + decode(5391) + symbol + decode(5391) + seriesText;


            String temp = (String) SDataStore.entryValuesAlt.get(orderCode);
            if (temp != null) {

                return temp + decode(2557) + symbol.substring(0, 3);
            } else
                return decode(28048);
        }
    }


    /**
     * Loads one order into the form. The arguments compared here must not be null, and
     * decode(4907) in any of them means "not supplied". orderType chooses mode, title and colours;
     * a supplied orderNumber locks the contract fields; draftFlag equal to decode(32) locks them
     * as well and also locks exchangeBox and disclosedQtyField. The method finishes by choosing a
     * focus order that matches the enabled fields.
     */
    protected void populateFields(String orderType, String exchange, String side, String symbol, String product,
                                  String series, String strike, String optionType, String lotSize, String price,
                                  String openClose, String quantity, String triggerPrice, String flag,
                                  String orderNumber, String status, String exchangeOrderNumber, String draftFlag) {
        // Reset before lotSize is split, so a lotSize without a second part leaves lotIncrement at
        // decode(30).
        lotIncrement = decode(30);
        lotSizeText = decode(30);
        this.draftFlag = draftFlag;

        // exchangeEditor gets its focus and key listeners here, not in the constructor, so each
        // call adds another pair.
        exchangeEditor = (JTextField) exchangeBox.getEditor().getEditorComponent();
        exchangeEditor.addFocusListener(this);
        exchangeEditor.addKeyListener(this);

        // Re-armed so that a frame loaded again can submit even if an earlier run left the flag
        // false.
        submitting = true;
        if (orderBuffer.length() > 0)
            orderBuffer.delete(0, orderBuffer.length());
        this.orderNumber = orderNumber;
        this.priceRange = lotSize;
        // decode(27845) gives mode 79 and a red form; decode(5842) gives mode 78 and a blue one.
        // The title depends on whether orderNumber is supplied, and registerFrame must come after
        // setTitle because it stores the frame under its title.
        if (orderType.equalsIgnoreCase(decode(27845))) {
            super.setMode(79);

            if (orderNumber.equals(decode(4907))) {
                this.setTitle(decode(27850));
            } else {
                this.setTitle(decode(27877));
            }

            this.registerFrame();
            fieldPanel.setBackground(Color.red);
            titleField.setForeground(Color.red);
            statusPanel.setBackground(Color.RED);
            statusLabel.setForeground(Color.white);

        } else if (orderType.equalsIgnoreCase(decode(5842))) {
            super.setMode(78);

            if (orderNumber.equals(decode(4907))) {
                this.setTitle(decode(27911));
            } else {
                this.setTitle(decode(27937));
            }
            this.registerFrame();
            fieldPanel.setBackground(Color.blue);
            titleField.setForeground(Color.blue);
            statusPanel.setBackground(Color.BLUE);
            statusLabel.setForeground(Color.white);
        }

        titleField.setText(orderType);
        // Needs orderType to have at least two characters, or setCaretPosition throws.
        titleField.setCaretPosition(2);
        titleField.setEditable(false);

        exchangeBox.setSelectedItem(exchange);
        exchangeBox.setEnabled(true);

        // The box becomes editable only when SDataStore.mode2 is positive; when no exchange is
        // supplied, it shows SDataStore.sessionToken if mode2 is 0 and decode(5427) otherwise.
        if (SDataStore.mode2 > 0)
            exchangeBox.setEditable(true);

        if (exchange.equals(decode(4907))) {
            if (SDataStore.mode2 == 0) {
                exchangeBox.setSelectedItem(SDataStore.sessionToken);
            } else {
                exchangeBox.setSelectedItem(decode(5427));
            }
        } else {
            exchangeBox.setSelectedItem(exchange);
            exchangeBox.setEnabled(false);

            // A supplied exchange fixes the focus cycle for frames whose title starts with
            // decode(27970): sideBox first when exchangeEditor and sideBox are enabled, otherwise
            // only the lower-row fields.
            if (title.startsWith(decode(27970))) {

                Component focusList[] = null;
                if (exchangeEditor.isEnabled() && sideBox.isEnabled()) {
                    focusList = new Component[]{sideBox, symbolBox, seriesBox, strikeField, orderTypeBox, quantityField, limitPriceField, openCloseBox, disclosedQtyField, triggerPriceField, flagBox};
                } else {
                    focusList = new Component[]{quantityField, limitPriceField, openCloseBox, disclosedQtyField, triggerPriceField, flagBox};
                }
                setFocusTraversalPolicy(new CustomFocusTraversalPolicy(focusList));

            }
        }

        // Runs after the exchange branch, so outside draft mode exchangeBox ends up enabled even
        // when a supplied exchange disabled it above.
        if (draftFlag.equals(decode(32))) {
            exchangeBox.setEnabled(false);
        } else {
            exchangeBox.setEnabled(true);
        }

        // Only the sequence of the outstanding packet is kept; with no entry, outstandingStatus
        // keeps its earlier value.
        outstanding = (packetOutstandingOrder) SDataStore.dividendTable.get(orderNumber);
        if (outstanding != null)
            outstandingStatus = outstanding.sequence;

        outstanding = null;
        // Each supplied contract part also goes into orderBuffer, which becomes orderText further
        // down.
        if (!side.equals(decode(4907))) {
            sideBox.setSelectedItem(side);

            if (orderNumber.equals(decode(4907))) {
                sideBox.setEnabled(true);
            } else {
                sideBox.setEnabled(false);
            }
            orderBuffer.append(side);
            orderBuffer.append(decode(5391));
        } else {
            sideBox.setSelectedItem(decode(13004));
            sideBox.setEnabled(true);
            orderBuffer.append(decode(4907));
        }

        if (!product.equals(decode(4907))) {
            productBox.setSelectedItem(product);

            if (orderNumber.equals(decode(4907))) {
                productBox.setEnabled(true);
            } else {
                productBox.setEnabled(false);
            }
        } else {
            productBox.setSelectedItem(decode(4851));
            productBox.setEnabled(true);
        }


        if (!symbol.equals(decode(4907))) {
            symbolBox.setSelectedItem(symbol);

            if (orderNumber.equals(decode(4907))) {
                symbolBox.setEnabled(true);
            } else {
                symbolBox.setEnabled(false);
            }


            orderBuffer.append(symbol);
            orderBuffer.append(decode(5391));
        } else {
            symbolBox.setSelectedItem(decode(27991));
            symbolBox.setEnabled(true);
        }

        if(!series.equals(decode(4907))){
            seriesBox.setSelectedItem(series);

            if(orderNumber.equals(decode(4907))){
                seriesBox.setEnabled(true);
            }
            else{
                seriesBox.setEnabled(false);
            }
            // The series must have at least seven characters; the characters at index 2 and 6 are
            // dropped: "12-ABC-34" gives "12ABC34".
            orderBuffer.append(series.substring(0,2)+series.substring(3,6)+series.substring(7));
        }
        else{
            // Needs seriesBox to hold at least one item, or setSelectedIndex throws.
            seriesBox.setSelectedIndex(0);
            seriesBox.setEnabled(true);
        }


        // A missing strike shows decode(15743) and is read-only; a supplied strike is editable
        // only for a new order.
        if (strike.equals(decode(4907))) {
            strikeField.setText(decode(15743));
            strikeField.setEditable(false);
        } else {
            strikeField.setText(strike);

            if (orderNumber.equals(decode(4907))) {
                strikeField.setEditable(true);
            } else {
                strikeField.setEditable(false);
            }
            orderBuffer.append(decode(5391));
            orderBuffer.append(strike);
            orderBuffer.append(decode(5391));
        }

        if (optionType.equals(decode(4907))) {
            orderTypeBox.setSelectedItem(decode(13018));
            orderTypeBox.setEnabled(false);
        } else {
            // Option types starting with decode(4849) select the second orderTypeBox item, all
            // others the third; submitOrder maps the second item back to decode(4849).
            if (optionType.startsWith(decode(4849))) {
                orderTypeBox.setSelectedItem(decode(10630));

            } else {
                orderTypeBox.setSelectedItem(decode(12340));

            }

            if (orderNumber.equals(decode(4907))) {
                orderTypeBox.setEnabled(true);
            } else {
                orderTypeBox.setEnabled(false);
            }

            orderBuffer.append(optionType);
        }

        // Captured before orderBuffer is cleared below.
        orderText = orderBuffer.toString();


        // For a draft or an existing order every contract field is locked; otherwise all but
        // strikeField and orderTypeBox are unlocked, and those two keep the state set above.
        if (draftFlag.equals(decode(32)) || !orderNumber.equals(decode(4907))) {
            productBox.setEnabled(false);
            openCloseBox.setEnabled(false);
            sideBox.setEnabled(false);
            symbolBox.setEnabled(false);
            seriesBox.setEnabled(false);
            strikeField.setEnabled(false);
            orderTypeBox.setEnabled(false);

        } else {
            productBox.setEnabled(true);
            openCloseBox.setEnabled(true);
            sideBox.setEnabled(true);
            symbolBox.setEnabled(true);
            seriesBox.setEnabled(true);
        }


        orderBuffer.delete(0, orderBuffer.length());

        // split treats decode(5633) as a regular expression; for a value with two parts, such as
        // "50" and "10", lotSizeText becomes "50" and lotIncrement "10".
        String temparray[] = lotSize.split(decode(5633));
        lotSizeText = temparray[0];

        if (temparray.length > 1)
            lotIncrement = temparray[1];

        if (lotSizeText.equals(decode(4907))) {
            quantityField.setText(decode(40));
        } else {
            // The lot size may carry a fraction; intValue truncates it, so "12.9" puts 12 into the
            // field.
            quantityField.setText(String.valueOf(new Float(lotSizeText).intValue()));
        }

        quantityField.setEditable(true);


        if (decode(32).equals(draftFlag)) {
            disclosedQtyField.setEditable(false);
        } else
            disclosedQtyField.setEditable(true);

        // A price that is missing or equal to decode(5412) ignoring case shows decode(12791), the
        // text submitOrder treats as no limit price.
        if (price.equals(decode(4907)) || price.equalsIgnoreCase(decode(5412))) {
            limitPriceField.setText(decode(12791));
        } else {
            limitPriceField.setText(price);
        }

        limitPriceField.setEditable(true);

        if (triggerPrice.equals(decode(4907))) {
            triggerPriceField.setText(decode(16465));
            triggerPriceField.setEnabled(true);
        } else {
            triggerPriceField.setText(triggerPrice);
            triggerPriceField.setEnabled(true);
        }


        // The quantity argument goes into disclosedQtyField; quantityField was already filled from
        // lotSize.
        if (quantity.equals(decode(4907))) {
            disclosedQtyField.setText(decode(17026));
            disclosedQtyField.setEnabled(true);
        } else {
            disclosedQtyField.setText(quantity);
            disclosedQtyField.setEnabled(true);
        }

        // A supplied value is upper-cased, trimmed and locks the box; without one the box shows
        // decode(27998).
        if (openClose.equals(decode(4907))) {
            openCloseBox.setSelectedItem(decode(27998));
        } else {
            openCloseBox.setSelectedItem(openClose.toUpperCase().trim());
            openCloseBox.setEnabled(false);
        }

        flagBox.setEnabled(true);

        // decode(4907) and decode(5650) select the first flag item, decode(5654) the second; any
        // other value leaves the current selection.
        if (flag.equals(decode(4907))) {
            flagBox.setSelectedItem(decode(4841));
        } else if (flag.equalsIgnoreCase(decode(5650))) {
            flagBox.setSelectedItem(decode(4841));
        } else if (flag.equalsIgnoreCase(decode(5654))) {
            flagBox.setSelectedItem(decode(4845));
        }


        // A new order shows decode(2349) in the order colour; an existing one shows decode(28012)
        // and its number in white.
        if (orderNumber.equals(decode(4907))) {
            statusLabel.setText(decode(2349));
            if (orderType.equalsIgnoreCase(decode(27845))) {
                statusLabel.setForeground(Color.RED);

            } else if (orderType.equalsIgnoreCase(decode(5842))) {
                statusLabel.setForeground(Color.BLUE);
            }


        } else {
            statusLabel.setText(decode(28012) + orderNumber);
            statusLabel.setForeground(Color.WHITE);
        }

        // With SDataStore.mode2 at 0 the cycle starts at sideBox, or only the lower-row fields
        // when symbolBox is locked; otherwise frames titled with decode(27970) include
        // exchangeEditor when it is usable.
        if (SDataStore.mode2 == 0) {
            if(!symbolBox.isEnabled()){
                Component focusList[] = {quantityField, limitPriceField, openCloseBox, disclosedQtyField, triggerPriceField, flagBox};
                setFocusTraversalPolicy(new CustomFocusTraversalPolicy(focusList));
            }
            else{
                Component focusList[] = {sideBox, symbolBox, seriesBox, strikeField, orderTypeBox, quantityField, limitPriceField, openCloseBox, disclosedQtyField, triggerPriceField, flagBox};
                setFocusTraversalPolicy(new CustomFocusTraversalPolicy(focusList));
            }
        } else if (title.startsWith(decode(27970))) {

            Component focusList[] = null;
            if (exchangeEditor.isEnabled() && sideBox.isEnabled()) {
                focusList = new Component[]{exchangeEditor, sideBox, symbolBox, seriesBox, strikeField, orderTypeBox, quantityField, limitPriceField, openCloseBox, disclosedQtyField, triggerPriceField, flagBox};
            } else if (exchangeEditor.isEditable() && !sideBox.isEnabled()) {
                focusList = new Component[]{exchangeEditor, quantityField, limitPriceField, openCloseBox, disclosedQtyField, triggerPriceField, flagBox};
            } else {
                focusList = new Component[]{quantityField, limitPriceField, openCloseBox, disclosedQtyField, triggerPriceField, flagBox};
            }
            this.setFocusTraversalPolicy(new CustomFocusTraversalPolicy(focusList));
        }

        // Applied last, so a decode(5961) side always leaves openCloseBox disabled, matching
        // actionPerformed.
        if (sideBox.getSelectedItem().toString().startsWith(decode(5961))) {
            openCloseBox.setEnabled(false);
        }


        temparray = null;
        this.outstanding = null;

    }

    /**
     * Removes any frame under the two new-order titles and stores this frame under its current
     * title, so a new-order frame replaces an earlier one with the same title.
     */
    private void registerFrame() {
        SDataStore.openWindows.remove(decode(27850));
        SDataStore.openWindows.remove(decode(27911));
        SDataStore.openWindows.put(title, this);
    }

    /**
     * Runs on the event dispatch thread from keyPressed. The checks go in this order: the
     * exchangeBox value, the strike and option type for a decode(5961) side, the dateIndex tick,
     * quantity, limit price, trigger price and disclosed quantity. Each failure shows a dialog,
     * usually focuses the field, sets submitting again and returns before anything is sent. On
     * success the fields become orderMessage, separated by decode(4400), then a readable summary
     * and a BrokerageChargesRequest for the confirmation.
     */
    private void submitOrder() {

        if (orderBuffer.length() > 0)
            orderBuffer.delete(0, orderBuffer.length());

        orderBuffer.append(decode(15737));
        orderBuffer.append(decode(4400));

        // Cleared first so values left by lookupLabel or an earlier run cannot leak into this
        // message.
        sideCode = "";
        symbolText = "";
        productText = "";
        exchangeText = "";
        symbolValue = "";
        seriesText = "";
        strikeText = "";
        orderTypeText = "";
        quantityText = "";
        limitPriceText = "";
        openCloseText = "";
        disclosedText = "";
        triggerPriceText = "";
        flagText = "";
        triggerText = "";
        remarkText = "";

        // sideCode keeps the raw orderType text here; it is switched to a display code only after
        // the message is built.
        sideCode = titleField.getText();

        symbolText = ((String) exchangeBox.getSelectedItem()).toUpperCase();
        productText = (String) productBox.getSelectedItem();

        exchangeText = (String) sideBox.getSelectedItem();
        openCloseText = (String) openCloseBox.getSelectedItem();

        symbolValue = (String) symbolBox.getSelectedItem();
        seriesText = (String) seriesBox.getSelectedItem();

        // Blank text and the decode(5427) value are rejected alike; longer than 30 characters, or
        // failing GenericValidationMethod.isValid, is also rejected, and an exception from that
        // check aborts without a dialog.
        if (isBlank(symbolText)) {
            JOptionPane.showMessageDialog(SDataStore.parentFrame, decode(28052), decode(5898), JOptionPane.ERROR_MESSAGE);
            exchangeEditor.grabFocus();
            submitting = true;
            return;
        } else if (symbolText.equals(decode(5427))) {
            JOptionPane.showMessageDialog(SDataStore.parentFrame, decode(28052), decode(5898), JOptionPane.ERROR_MESSAGE);
            exchangeEditor.grabFocus();
            submitting = true;
            return;
        } else {

            int symlen = symbolText.length();
            try {
                if (symlen > 30) {
                    JOptionPane.showMessageDialog(SDataStore.parentFrame, decode(28099), decode(5898), JOptionPane.ERROR_MESSAGE);
                    exchangeEditor.grabFocus();
                    submitting = true;
                    return;
                } else {
                    if (!GenericValidationMethod.isValid(symbolText)) {
                        JOptionPane.showMessageDialog(SDataStore.parentFrame, decode(28117), decode(5898), JOptionPane.ERROR_MESSAGE);
                        exchangeEditor.grabFocus();
                        submitting = true;
                        return;
                    }
                }
            } catch (Exception ex) {
                submitting = true;
                return;
            }
        }

        // The message starts with decode(15737), then symbolText, productText, exchangeText, the
        // upper-cased symbolValue and seriesText.
        orderBuffer.append(symbolText);
        orderBuffer.append(decode(4400));
        orderBuffer.append(productText);
        orderBuffer.append(decode(4400));
        orderBuffer.append(exchangeText);
        orderBuffer.append(decode(4400));
        orderBuffer.append(symbolValue.toUpperCase());
        orderBuffer.append(decode(4400));
        seriesText = (String) seriesBox.getSelectedItem();
        orderBuffer.append(seriesText);
        orderBuffer.append(decode(4400));

        // Only a decode(5961) side checks the strike: it must be present, numeric, not negative,
        // with at most one decode(2349), within the decimal limit and short enough.
        if (exchangeText.startsWith(decode(5961))) {
            strikeText = strikeField.getText().trim();
            orderTypeText = (String) orderTypeBox.getSelectedItem();

            if (isBlank(strikeText) || strikeText.equals(decode(15743))) {
                JOptionPane.showMessageDialog(SDataStore.parentFrame, decode(5978), decode(5898), JOptionPane.ERROR_MESSAGE);
                strikeField.grabFocus();
                submitting = true;
                return;
            }

            if (isNotNumber(strikeText)) {
                JOptionPane.showMessageDialog(SDataStore.parentFrame, decode(6028), decode(5898), JOptionPane.ERROR_MESSAGE);
                strikeField.grabFocus();
                submitting = true;
                return;
            }

            if (isNegative(strikeText)) {
                JOptionPane.showMessageDialog(SDataStore.parentFrame, decode(6086), decode(5898), JOptionPane.ERROR_MESSAGE);
                strikeField.grabFocus();
                submitting = true;
                return;
            }

            // multipleDecimals returns true when decode(2349) occurs at most once, so the negation
            // rejects two or more.
            if (!multipleDecimals(strikeText)) {
                JOptionPane.showMessageDialog(SDataStore.parentFrame, decode(6149), decode(5898), JOptionPane.ERROR_MESSAGE);
                strikeField.grabFocus();
                submitting = true;
                return;
            }

            // decimalsTooMany returns true when the fraction is within the limit
            // (long)(Math.log(10000)/Math.log(10)); the dialog shows the same expression.
            if (!decimalsTooMany(strikeText)) {
                JOptionPane.showMessageDialog(SDataStore.parentFrame, decode(15750) + (long) (Math.log(10000.0) / Math.log(10.0)) + decode(6270), decode(5898), JOptionPane.ERROR_MESSAGE);
                strikeField.grabFocus();
                submitting = true;
                return;
            }

            String temptext = strikeField.getText().trim();
            int dotIndex = temptext.indexOf(decode(2349));
            if (dotIndex != -1) {
                // With a decode(2349) the whole strike may be up to 15 characters, without one up
                // to 10.
                if (temptext.length() > 15) {
                    JOptionPane.showMessageDialog(SDataStore.parentFrame, decode(15815), decode(5898), JOptionPane.ERROR_MESSAGE);
                    strikeField.grabFocus();
                    submitting = true;
                    return;
                }
            } else {
                if (temptext.length() > 10) {
                    JOptionPane.showMessageDialog(SDataStore.parentFrame, decode(15877), decode(5898), JOptionPane.ERROR_MESSAGE);
                    strikeField.grabFocus();
                    submitting = true;
                    return;
                }
            }

            orderBuffer.append(strikeText);
            orderBuffer.append(decode(4400));

            // The first orderTypeBox item means no option type was chosen.
            if (orderTypeText.equals(decode(13018))) {
                JOptionPane.showMessageDialog(SDataStore.parentFrame, decode(15982), decode(5898), JOptionPane.ERROR_MESSAGE);
                orderTypeBox.grabFocus();
                submitting = true;
                return;
            }

            // The second item is sent as decode(4849), any other item as decode(6278).
            if (orderTypeText.equals(decode(10630))) {
                orderBuffer.append(decode(4849));
            } else {
                orderBuffer.append(decode(6278));
            }
        } else {
            // Two decode(2557) values keep the same field count as the strike branch, which sends
            // a strike and an option code.
            orderBuffer.append(decode(2557));
            orderBuffer.append(decode(4400));
            orderBuffer.append(decode(2557));
        }
        orderBuffer.append(decode(4400));

        // The decode(4894) order type is sent as decode(4837), every other type as decode(4898).
        if (sideCode.equalsIgnoreCase(decode(4894))) {
            orderBuffer.append(decode(4837));
        } else {
            orderBuffer.append(decode(4898));
        }
        orderBuffer.append(decode(4400));

        // lookupValue is the tick used by isMultipleOfTick below; only the non-decode(13004)
        // branch rejects a missing entry.
        if (exchangeText == decode(13004)) {
            lookupValue = (String) SDataStore.dateIndex.get(exchangeText + decode(5391) + symbolValue + decode(5391) + seriesText.replace(decode(5391), ""));

        } else {
            lookupValue = (String) SDataStore.dateIndex.get(exchangeText + decode(5391) + symbolValue + decode(5391) + seriesText.replaceAll(decode(5391), "") + decode(5391) + strikeField.getText().trim() + decode(5391) + (String) orderTypeBox.getSelectedItem());
            if (lookupValue == null) {
                JOptionPane.showMessageDialog(SDataStore.parentFrame, decode(15926), decode(5898), JOptionPane.ERROR_MESSAGE);
                strikeField.grabFocus();
                submitting = true;
                return;
            }
        }

        quantityText = quantityField.getText();

        // In draft mode the quantity may not exceed the lot size that populateFields read from its
        // lotSize argument.
        if (draftFlag.equals(decode(32))) {
            if (Integer.parseInt(quantityText) > new Float(lotSizeText).intValue()) {
                JOptionPane.showMessageDialog(SDataStore.parentFrame, decode(28182), decode(5898), JOptionPane.ERROR_MESSAGE);
                quantityField.grabFocus();
                submitting = true;
                return;
            }
        }

        // The quantity must not be blank or decode(16032), must parse as a float, must not equal
        // decode(30), must not be negative, must contain no decode(2349) and must fit in 9
        // characters.
        if (isBlank(quantityText) || quantityText.equals(decode(16032))) {
            JOptionPane.showMessageDialog(SDataStore.parentFrame, decode(16036), decode(5898), JOptionPane.ERROR_MESSAGE);
            quantityField.grabFocus();
            submitting = true;
            return;
        }

        if (isNotNumber(quantityText)) {
            JOptionPane.showMessageDialog(SDataStore.parentFrame, decode(16077), decode(5898), JOptionPane.ERROR_MESSAGE);
            quantityField.grabFocus();
            submitting = true;
            return;
        }

        // This compares text only, so a value such as "00" is not caught here.
        if (quantityText.equals(decode(30))) {
            JOptionPane.showMessageDialog(SDataStore.parentFrame, decode(16126), decode(5898), JOptionPane.ERROR_MESSAGE);
            quantityField.grabFocus();
            submitting = true;
            return;
        }

        if (isNegative(quantityText)) {
            JOptionPane.showMessageDialog(SDataStore.parentFrame, decode(16180), decode(5898), JOptionPane.ERROR_MESSAGE);
            quantityField.grabFocus();
            submitting = true;
            return;
        }

        // lacksDecimal is true when decode(2349) is absent, so the negation rejects any fraction.
        if (!lacksDecimal(quantityText)) {
            JOptionPane.showMessageDialog(SDataStore.parentFrame, decode(16234), decode(5898), JOptionPane.ERROR_MESSAGE);
            quantityField.grabFocus();
            submitting = true;
            return;
        }

        if (quantityText.length() > 9) {
            JOptionPane.showMessageDialog(SDataStore.parentFrame, decode(14267), decode(5898), JOptionPane.ERROR_MESSAGE);
            quantityField.grabFocus();
            submitting = true;
            return;
        } else {
            try {
                // When lotIncrement parses, it is added to the quantity: "50" plus "10" sends
                // "60". If either value fails to parse, the quantity is sent unchanged. The
                // readable summary and the brokerage request still read quantityField, while the
                // disclosed-quantity checks use the sum.
                quantityText = String.valueOf((Integer.parseInt(quantityText) + Integer.parseInt(lotIncrement)));
            } catch (Exception nfce) {
            }

            orderBuffer.append(quantityText);
        }
        orderBuffer.append(decode(4400));

        // A blank limit price is rejected and reset to decode(12791); decode(12791) itself skips
        // every check and means no limit price.
        limitPriceText = limitPriceField.getText().trim();

        if (isBlank(limitPriceText)) {
            JOptionPane.showMessageDialog(SDataStore.parentFrame, decode(14352), decode(5898), JOptionPane.ERROR_MESSAGE);
            limitPriceField.grabFocus();
            limitPriceField.setText(decode(12791));
            submitting = true;
            return;
        } else if (!limitPriceText.equalsIgnoreCase(decode(12791))) {
            if (isNotNumber(limitPriceText)) {
                JOptionPane.showMessageDialog(SDataStore.parentFrame, decode(14395), decode(5898), JOptionPane.ERROR_MESSAGE);
                limitPriceField.grabFocus();
                limitPriceField.setText(decode(12791));
                submitting = true;
                return;
            }

            if (isNegative(limitPriceText)) {
                JOptionPane.showMessageDialog(SDataStore.parentFrame, decode(14506), decode(5898), JOptionPane.ERROR_MESSAGE);
                limitPriceField.grabFocus();
                limitPriceField.setText(decode(12791));
                submitting = true;
                return;
            }

            if (!multipleDecimals(limitPriceText)) {
                JOptionPane.showMessageDialog(SDataStore.parentFrame, decode(14562), decode(5898), JOptionPane.ERROR_MESSAGE);
                limitPriceField.grabFocus();
                limitPriceField.setText(decode(12791));
                submitting = true;
                return;
            }

            if (!decimalsTooMany(limitPriceText)) {
                JOptionPane.showMessageDialog(SDataStore.parentFrame, decode(16288) + (long) (Math.log(10000.0) / Math.log(10.0)) + decode(16326), decode(5898), JOptionPane.ERROR_MESSAGE);
                limitPriceField.grabFocus();
                limitPriceField.setText(decode(12791));
                submitting = true;
                return;
            }

            // The tick comes from lookupValue; if lookupValue is null, Double.parseDouble throws,
            // and the catch in keyPressed logs it and sets submitting again.
            if (!isMultipleOfTick(limitPriceText, Double.parseDouble(lookupValue))) {
                JOptionPane.showMessageDialog(SDataStore.parentFrame, decode(14669) + lookupValue, decode(5898), JOptionPane.ERROR_MESSAGE);
                submitting = true;
                return;
            }

            String temptext = limitPriceField.getText().trim();
            int dotIndex = temptext.indexOf(decode(2349));
            // With a decode(2349) the integer part may have at most four digits (15 - 11):
            // "1234.5" passes, "12345.5" fails. Without one the price may have up to 10
            // characters.
            if (dotIndex != -1) {
                int totalDigits = 15;
                if (dotIndex > (totalDigits - 11)) {
                    JOptionPane.showMessageDialog(SDataStore.parentFrame, decode(16354), decode(5898), JOptionPane.ERROR_MESSAGE);
                    limitPriceField.grabFocus();
                    submitting = true;
                    return;
                }
            } else {
                if (temptext.length() > 10) {
                    JOptionPane.showMessageDialog(SDataStore.parentFrame, decode(16422), decode(5898), JOptionPane.ERROR_MESSAGE);
                    limitPriceField.grabFocus();
                    submitting = true;
                    return;
                }
            }
        }

        // The price-type code depends on which of the limit and trigger fields hold their
        // placeholder values: both give decode(5412), limit only decode(13459), neither
        // decode(13461), trigger only decode(13464). The trigger is read straight from its field,
        // before the blank check below.
        if (limitPriceText.equalsIgnoreCase(decode(12791)) && triggerPriceField.getText().trim().equalsIgnoreCase(decode(16465))) {
            orderBuffer.append(decode(5412));
        } else if (!limitPriceText.equalsIgnoreCase(decode(12791)) && triggerPriceField.getText().trim().equalsIgnoreCase(decode(16465))) {
            orderBuffer.append(decode(13459));
        } else if (!limitPriceText.equalsIgnoreCase(decode(12791)) && !triggerPriceField.getText().trim().equalsIgnoreCase(decode(16465))) {
            orderBuffer.append(decode(13461));
        } else if (limitPriceText.equalsIgnoreCase(decode(12791)) && !triggerPriceField.getText().trim().equalsIgnoreCase(decode(16465))) {
            orderBuffer.append(decode(13464));
        }

        orderBuffer.append(decode(4400));


        if (limitPriceText.equalsIgnoreCase(decode(12791))) {
            orderBuffer.append(decode(2557));
        } else {

            orderBuffer.append(limitPriceText);


        }

        orderBuffer.append(decode(4400));

        // decode(5453) is sent as decode(4890) and any other open/close item as decode(5445).
        if (openCloseText.equalsIgnoreCase(decode(5453)))
            orderBuffer.append(decode(4890));
        else
            orderBuffer.append(decode(5445));
        orderBuffer.append(decode(4400));

        // A blank trigger is silently set to decode(16465); a real one must be numeric, not
        // negative, with at most one decode(2349), within the decimal limit, on the tick grid,
        // inside the bid-ask range, on the right side of the limit price and short enough.
        triggerPriceText = triggerPriceField.getText().trim();

        if (isBlank(triggerPriceText)) {
            triggerPriceField.setText(decode(16465));
            triggerPriceText = triggerPriceField.getText().trim();
        } else if (!triggerPriceText.equals(decode(16465))) {
            if (isNotNumber(triggerPriceText)) {
                JOptionPane.showMessageDialog(SDataStore.parentFrame, decode(14720), decode(5898), JOptionPane.ERROR_MESSAGE);
                triggerPriceField.grabFocus();
                submitting = true;
                return;
            }

            if (isNegative(triggerPriceText)) {
                JOptionPane.showMessageDialog(SDataStore.parentFrame, decode(14779), decode(5898), JOptionPane.ERROR_MESSAGE);
                triggerPriceField.grabFocus();
                submitting = true;
                return;
            }

            if (!multipleDecimals(triggerPriceText)) {
                JOptionPane.showMessageDialog(SDataStore.parentFrame, decode(14843), decode(5898), JOptionPane.ERROR_MESSAGE);
                triggerPriceField.grabFocus();
                submitting = true;
                return;
            }

            if (!decimalsTooMany(triggerPriceText)) {
                JOptionPane.showMessageDialog(SDataStore.parentFrame, decode(16524) + (long) (Math.log(10000.0) / Math.log(10.0)) + decode(16326), decode(5898), JOptionPane.ERROR_MESSAGE);
                triggerPriceField.grabFocus();
                submitting = true;
                return;
            }


            if (!isMultipleOfTick(triggerPriceText, Double.parseDouble(lookupValue))) {
                JOptionPane.showMessageDialog(SDataStore.parentFrame, decode(28236) + lookupValue, decode(5898), JOptionPane.ERROR_MESSAGE);
                submitting = true;
                return;
            }

            // The key passed joins exchangeText, symbolValue and seriesText with decode(4402);
            // productText picks the cached quote, and decode(28295) goes into the error text.
            if (!isWithinRange(triggerPriceField, exchangeText + decode(4402) + symbolValue + decode(4402) + seriesText, productText, decode(28295))) {
                submitting = true;
                return;
            }


            float triggerFloat = Float.parseFloat(triggerPriceText);

            if (!limitPriceText.equalsIgnoreCase(decode(12791))) {
                float limitFloat = Float.parseFloat(limitPriceText);
                // With a limit of 100, a decode(4894) order rejects triggers of 100 and above, and
                // a decode(4900) order rejects triggers of 100 and below.
                if (sideCode.equalsIgnoreCase(decode(4894))) {
                    if (triggerFloat >= limitFloat) {
                        JOptionPane.showMessageDialog(SDataStore.parentFrame, decode(16630), decode(5898), JOptionPane.ERROR_MESSAGE);
                        triggerPriceField.grabFocus();
                        submitting = true;
                        return;
                    }
                }

                if (sideCode.equalsIgnoreCase(decode(4900))) {
                    if (triggerFloat <= limitFloat) {
                        JOptionPane.showMessageDialog(SDataStore.parentFrame, decode(16720), decode(5898), JOptionPane.ERROR_MESSAGE);
                        triggerPriceField.grabFocus();
                        submitting = true;
                        return;
                    }
                }
            }

            String temptext = triggerPriceField.getText().trim();
            int dotIndex = temptext.indexOf(decode(2349));
            if (dotIndex != -1) {
                // The integer part of a trigger may have at most four digits; without decode(2349)
                // the text may have up to 10 characters.
                if (dotIndex > 4) {
                    JOptionPane.showMessageDialog(SDataStore.parentFrame, decode(16808), decode(5898), JOptionPane.ERROR_MESSAGE);
                    triggerPriceField.grabFocus();
                    submitting = true;
                    return;
                }
            } else {
                if (temptext.length() > 10) {
                    JOptionPane.showMessageDialog(SDataStore.parentFrame, decode(16885), decode(5898), JOptionPane.ERROR_MESSAGE);
                    triggerPriceField.grabFocus();
                    submitting = true;
                    return;
                }
            }


            orderBuffer.append(triggerPriceText);
        } else {
            orderBuffer.append(decode(2557));
        }

        orderBuffer.append(decode(4400));

        // decode(17026) means no disclosed quantity and sends decode(2557); any other value is
        // checked against the lot-adjusted quantityText.
        disclosedText = disclosedQtyField.getText();
        flagText = (String) flagBox.getSelectedItem();

        if (disclosedText.length() > 10) {
            JOptionPane.showMessageDialog(SDataStore.parentFrame, decode(16935), decode(5898), JOptionPane.ERROR_MESSAGE);
            disclosedQtyField.grabFocus();
            submitting = true;
            return;
        } else if (isBlank(disclosedText)) {
            JOptionPane.showMessageDialog(SDataStore.parentFrame, decode(16980), decode(5898), JOptionPane.ERROR_MESSAGE);
            disclosedQtyField.grabFocus();
            submitting = true;
            return;
        } else if (!disclosedText.equals(decode(17026))) {

            // The disclosed quantity must be at least a tenth of the quantity: with 60, 6 passes
            // and 5 fails.
            if (Integer.parseInt(disclosedText) < (Integer.parseInt(quantityText) * 0.1)) {
                JOptionPane.showMessageDialog(SDataStore.parentFrame, decode(17035), decode(5898), JOptionPane.ERROR_MESSAGE);
                disclosedQtyField.grabFocus();
                submitting = true;
                return;
            }

            if (isNotNumber(disclosedText)) {
                JOptionPane.showMessageDialog(SDataStore.parentFrame, decode(17074), decode(5898), JOptionPane.ERROR_MESSAGE);
                disclosedQtyField.grabFocus();
                submitting = true;
                return;
            }

            if (isNegative(disclosedText)) {
                JOptionPane.showMessageDialog(SDataStore.parentFrame, decode(17128), decode(5898), JOptionPane.ERROR_MESSAGE);
                disclosedQtyField.grabFocus();
                submitting = true;
                return;
            }

            if (!lacksDecimal(disclosedText)) {
                JOptionPane.showMessageDialog(SDataStore.parentFrame, decode(17187), decode(5898), JOptionPane.ERROR_MESSAGE);
                disclosedQtyField.grabFocus();
                submitting = true;
                return;
            }

            // Parsing and printing back drops leading zeros, so "007" is compared and sent as "7".
            disclosedText = String.valueOf(Integer.parseInt(disclosedText));

            int qty = Integer.parseInt(quantityText);
            if (Integer.parseInt(disclosedText) > qty) {
                JOptionPane.showMessageDialog(SDataStore.parentFrame, decode(17246), decode(5898), JOptionPane.ERROR_MESSAGE);
                disclosedQtyField.grabFocus();
                submitting = true;
                return;
            }

            // disclosedText is never blank at this point, so the second flag item accepts only the
            // decode(17026) value.
            if (decode(4845).equals(flagText)) {
                if (!isBlank(disclosedText)) {
                    JOptionPane.showMessageDialog(SDataStore.parentFrame, decode(17300), decode(5898), JOptionPane.ERROR_MESSAGE);
                    disclosedQtyField.grabFocus();
                    submitting = true;
                    return;
                }
            }

            orderBuffer.append(disclosedText);
        } else {
            orderBuffer.append(decode(2557));
        }

        orderBuffer.append(decode(4400));

        // The flag is followed by decode(2557); a flag matching neither item adds nothing before
        // the next separator.
        if (flagText.equals(decode(4841))) {
            orderBuffer.append(decode(4841));
            orderBuffer.append(decode(4400));
            orderBuffer.append(decode(2557));
        } else if (flagText.equals(decode(4845))) {
            orderBuffer.append(decode(4845));
            orderBuffer.append(decode(4400));
            orderBuffer.append(decode(2557));
        }

        orderBuffer.append(decode(4400));

        // A new order sends decode(2557), decode(34), draftFlag and decode(6931); an existing one
        // sends its number, decode(34), draftFlag and decode(5587).
        if (orderNumber.equals(decode(4907))) {
            orderBuffer.append(decode(2557));
            orderBuffer.append(decode(4400));
            orderBuffer.append(decode(34));
            orderBuffer.append(decode(4400));
            orderBuffer.append(draftFlag);
            orderBuffer.append(decode(4400));
            orderBuffer.append(decode(6931));
        } else {
            orderBuffer.append(orderNumber);
            orderBuffer.append(decode(4400));
            orderBuffer.append(decode(34));
            orderBuffer.append(decode(4400));
            orderBuffer.append(draftFlag);
            orderBuffer.append(decode(4400));
            orderBuffer.append(decode(5587));
        }

        orderBuffer.append(decode(4400));
        orderBuffer.append(outstandingStatus);

        // The two extra fields are added only when SDataStore.statusCode equals decode(8813);
        // remarkText is private and only ever set to "", so decode(4837) is sent.
        if (decode(8813).equals(SDataStore.statusCode)) {
            orderBuffer.append(decode(4400));
            orderBuffer.append(decode(4892));
            orderBuffer.append(decode(4400));
            if (remarkText.trim().length() != 0) {
                orderBuffer.append(remarkText);
            } else {
                orderBuffer.append(decode(4837));
            }
        }

        // orderMessage is final here; the buffer is then reused for the readable summary.
        orderMessage = orderBuffer.toString();

        orderBuffer.delete(0, orderBuffer.length());

        // From here sideCode holds decode(5353) for decode(4894) orders and decode(5357) for all
        // others; the summary, the brokerage request and the dialog title use this value.
        sideCode = sideCode.equalsIgnoreCase(decode(4894)) ? decode(5353) : decode(5357);

        // The summary alternates fixed labels with the values just checked; values that mean "not
        // supplied" are shown as display text instead.
        orderBuffer.append(decode(6935));
        orderBuffer.append(decode(17344));
        orderBuffer.append(symbolText);
        orderBuffer.append(decode(11500));
        orderBuffer.append(productText);
        orderBuffer.append(decode(6973));
        orderBuffer.append(exchangeText);
        orderBuffer.append(decode(6993));
        orderBuffer.append(symbolValue.toUpperCase());
        orderBuffer.append(decode(17358));
        orderBuffer.append(seriesText);
        orderBuffer.append(decode(17375));
        orderBuffer.append(sideCode);

        orderBuffer.append(decode(7104));
        // strikeText is empty for a decode(5818) side, because only the decode(5961) branch reads
        // it.
        orderBuffer.append(strikeText.equals("") ? decode(7121) : strikeText);
        orderBuffer.append(decode(7136));
        orderBuffer.append(exchangeText.startsWith(decode(5818)) ? decode(7121) : orderTypeText);
        orderBuffer.append(decode(17392));
        // The summary shows the raw field text, before lotIncrement was added.
        orderBuffer.append(quantityField.getText());
        orderBuffer.append(decode(17400));
        orderBuffer.append(disclosedText.startsWith(decode(17026)) ? decode(7121) : disclosedText);
        orderBuffer.append(decode(17417));
        orderBuffer.append((limitPriceText.equalsIgnoreCase(decode(12791))) ? decode(12321) : limitPriceText);
        orderBuffer.append(decode(17433));
        orderBuffer.append(openCloseText);
        orderBuffer.append(decode(17445));
        orderBuffer.append((triggerPriceText.equals(decode(16465))) ? decode(13825) : triggerPriceText);
        orderBuffer.append(decode(17463));
        orderBuffer.append(flagText);
        orderBuffer.append(decode(7252));

        responseText = orderBuffer.toString();
        orderBuffer.delete(0, orderBuffer.length());


        // The quantity field times 1000 goes to the request; a limit of decode(12791) becomes
        // decode(30), and an open/close item other than decode(7282) becomes decode(7291). The
        // contract key ends with decode(7296) and has the strike and option type only for a
        // decode(5961) side.
        BrokerageChargesRequest brkChargesRequest = new BrokerageChargesRequest(
                symbolText,
                decode(17482),
                decode(12773),
                sideCode,
                Integer.parseInt(quantityField.getText().trim()) * 1000,
                (limitPriceText.trim().equalsIgnoreCase(decode(12791)) ? decode(30) : limitPriceText.trim()),
                (!openCloseText.equalsIgnoreCase(decode(7282)) ? decode(7291) : openCloseText),
                (exchangeText.startsWith(decode(5818)) ?
                        decode(5818)
                        : decode(5961)),
                decode(17497),
                symbolValue,
                (exchangeText.startsWith(decode(5818)) ?
                        (exchangeText +
                                decode(5391) +
                                symbolValue +
                                decode(5391) +
                                seriesText.replace(decode(5391), "") + decode(7296))
                        : (
                        exchangeText +
                                decode(5391) +
                                symbolValue +
                                decode(5391) +
                                seriesText.replace(decode(5391), "") +
                                decode(5391) +
                                strikeText +
                                decode(5391) +
                                orderTypeText + decode(7296)))
        );

        // The dialog title wraps sideCode between decode(17502) and decode(17511); the summary is
        // the body.
        String orderTitle[] = {decode(17502) + sideCode + decode(17511), responseText};
        SDataStore.parentFrame.showOrderConfirmation(orderTitle, brkChargesRequest);
        SDataStore.parentFrame.fileYear = null;

        // Only SDataStore.lastIndex 0 sends the order; any other value skips sending and only sets
        // submitting again.
        switch (SDataStore.lastIndex) {
            case 0:
                responseText = conInteractive.sendCommand(orderMessage);
                submitting = true;
                // A reply starting with decode(7322) is split on decode(4400) and its second token
                // is shown as the error.
                if (responseText != null && responseText.startsWith(decode(7322))) {
                    StringTokenizer stk = new StringTokenizer(responseText, decode(4400));

                    String dummy = stk.nextToken();
                    String orderErrorMessage = stk.nextToken();

                    JOptionPane.showMessageDialog(SDataStore.parentFrame, orderErrorMessage, decode(7325), JOptionPane.ERROR_MESSAGE);
                } else if (responseText != null && !responseText.equals(decode(30))) {
                    // Replies equal to decode(5816), decode(40) or decode(28309) get fixed
                    // messages; anything else non-empty is parsed as a status reply. A null reply
                    // or decode(30) falls through to the decode(7339) message.
                    if (responseText.equals(decode(5816)))
                        SDataStore.parentFrame.showMessage(decode(7378), decode(7433));
                    else if (responseText.equals(decode(40))) {
                        JOptionPane.showMessageDialog(SDataStore.parentFrame, decode(7449) + symbolText, decode(5898), JOptionPane.ERROR_MESSAGE);
                        return;
                    } else if (responseText.equals(decode(28309))) {
                        SDataStore.parentFrame.showMessage(decode(28313), decode(28374));
                        return;
                    } else {
                        // Tokens three, five and six of the reply are the order number, the status
                        // and the message text; a reply with fewer than six tokens throws and is
                        // logged by keyPressed's catch.
                        StringTokenizer stk = new StringTokenizer(responseText, decode(4400));

                        String temp = stk.nextToken();
                        temp = stk.nextToken();
                        String orderNo = stk.nextToken();
                        temp = stk.nextToken();
                        String statusTemp = stk.nextToken();
                        String errorMessage = stk.nextToken();

                        // The three branches cover every pairing of order kind and status, so
                        // after a parsed reply the status label is always set and the form locked.
                        if (orderNumber.equals(decode(4907)) && !statusTemp.equalsIgnoreCase(decode(7499))) {
                            statusText = decode(7508) + orderNo;
                            disableFields();

                        } else if (!orderNumber.equals(decode(4907)) && !statusTemp.equalsIgnoreCase(decode(7535))) {
                            statusText = decode(7548) + orderNo;
                            disableFields();

                        } else if (statusTemp.equalsIgnoreCase(decode(7499)) || statusTemp.equalsIgnoreCase(decode(7535))) {
                            statusText = errorMessage;
                            disableFields();
                        }

                        statusLabel.setText(statusText);
                        statusLabel.setForeground(Color.white);
                        submitting = false;
                    }

                } else
                    SDataStore.parentFrame.showMessage(decode(7339));
                break;
            default:
                break;
        }
        // Reached on every path that does not return early, so Enter is accepted again once the
        // run ends.
        submitting = true;

    }

    // The fraction digits of the value, padded to four places, must be a multiple of the scaled tick.
    private boolean isMultipleOfTick(String value1, Double lookup) {

        // For a tick of 0.05 the scaled tick is 500: "10.2500" gives 2500, a multiple, while
        // "10.2700" gives 2700, remainder 200, and is rejected. Only the fraction is checked, and
        // a value without decode(2349) always passes.
        Double value = lookup * 10000;

        if (value1.contains(decode(2349))) {

            // Limit -1 keeps a trailing empty fraction instead of dropping it, so x[1] exists for
            // input such as "10.".
            String[] x = value1.split(decode(17622), -1);

            String strArray1 = x[1];
            while (strArray1.length() < 4) {
                strArray1 = strArray1 + decode(30);

            }
            // The padded fraction is parsed as a double so that the remainder can be taken against
            // the scaled tick.
            Double triggerLong = Double.parseDouble(strArray1);

            return triggerLong % value.doubleValue() == 0.0;
        }

        return true;
    }

    /**
     * Fetches a bid and ask for the contract and returns true only when the price in priceField
     * lies between them, both ends included: with bid 99.50 and ask 101, 101 passes and 101.05
     * fails. Any exception, such as an unparseable reply, is logged and returns false without a
     * dialog.
     */
    private boolean isWithinRange(JTextField priceField, String resourceName, String indicator, String errorText) {
        String filterString;
        // This strips decode(5391) from the seriesText field itself, not from a copy.
        seriesText = seriesText.replaceAll(decode(5391), "");
        if (exchangeText == decode(13004)) {
            filterString = exchangeText + decode(5391) + symbolValue + decode(5391) + seriesText;
        } else {

            filterString = exchangeText + decode(5391) + symbolValue + decode(5391) + seriesText + decode(5391) + strikeText + decode(5391) + orderTypeText;
        }

        // The cache key is the contract key and the indicator joined by decode(4400); a cached
        // packetMktWatch supplies buyPrice and sellPrice directly.
        packetMktWatch keyWatch = (packetMktWatch) SDataStore.priceCache.get(filterString + decode(4400) + indicator);

        try {
            float mktWatchPrice = 0.0f;
            if (keyWatch != null) {
                bidPrice = keyWatch.buyPrice;
                askPrice = keyWatch.sellPrice;
            } else {
                // Without a cached quote a command is sent through conInteractive and the first
                // two tokens of its reply become bidPrice and askPrice.
                StringBuffer strBuf = new StringBuffer(decode(18354));

                if ((resourceName.startsWith(decode(5818)))) {
                    strBuf.append(decode(4400) + resourceName + decode(4400) + indicator + decode(18364));
                } else {
                    // This rewrites the orderTypeText field to decode(10630) or decode(12340); the
                    // readable summary later shows the rewritten value.
                    if (orderTypeText.startsWith(decode(4849)))
                        orderTypeText = decode(10630);
                    else
                        orderTypeText = decode(12340);
                    strBuf.append(decode(4400) + resourceName + decode(4402) + strikeText + decode(4402) + orderTypeText + decode(4400) + productText + decode(18364));

                }
                String commandSocketOutput = conInteractive.sendCommand(strBuf.toString());
                StringTokenizer mktTokenizer = new StringTokenizer(commandSocketOutput, decode(4400));
                if (mktTokenizer != null) {
                    bidPrice = Float.parseFloat(mktTokenizer.nextToken());
                    askPrice = Float.parseFloat(mktTokenizer.nextToken());
                }
            }

            // The price is re-read from the field, so the compared value is its current trimmed
            // text.
            mktWatchPrice = Float.parseFloat(priceField.getText().trim());

            if (mktWatchPrice >= bidPrice && mktWatchPrice <= askPrice) {
                return true;
            }
            JOptionPane.showMessageDialog(SDataStore.parentFrame, decode(18370) + priceFormat.format(bidPrice) + decode(5391) + priceFormat.format(askPrice) + decode(18408) + errorText + decode(18414), decode(5898), JOptionPane.ERROR_MESSAGE);
            priceField.grabFocus();
            return false;
        } catch (Exception ex) {
            SDataStore.logger.logError(decode(4404), ex);
            return false;
        }
    }

    /**
     * Locks every input after a parsed order reply and moves focus to quantityField; since
     * quantityField is no longer editable, keyPressed ignores Enter unless draftFlag is
     * decode(32).
     */
    private void disableFields() {
        symbolBox.setEnabled(false);
        quantityField.setEditable(false);
        strikeField.setEditable(false);
        limitPriceField.setEditable(false);
        triggerPriceField.setEnabled(false);
        disclosedQtyField.setEnabled(false);

        exchangeBox.setEnabled(false);
        sideBox.setEnabled(false);
        productBox.setEnabled(false);
        seriesBox.setEnabled(false);
        orderTypeBox.setEnabled(false);
        flagBox.setEnabled(false);
        openCloseBox.setEnabled(false);

        quantityField.requestFocus();
    }

    /**
     * True for null and for text that is empty or only whitespace.
     */
    private boolean isBlank(String arg) {
        boolean val = false;
        if (arg == null)
            val = true;
        else if (arg.trim().length() == 0)
            val = true;

        arg = null;
        return val;
    }

    /**
     * True only when Float.parseFloat throws NumberFormatException, so "1e3", "NaN" and "Infinity"
     * count as numbers; a null argument throws NullPointerException instead of returning.
     */
    private boolean isNotNumber(String arg) {
        boolean val = false;

        try {
            float fval = Float.parseFloat(arg);
        } catch (NumberFormatException nfe) {
            val = true;
        }
        arg = null;
        return val;
    }

    /**
     * True for a negative value and also for text that does not parse; "-0" parses to negative
     * zero, which is not below 0, so it returns false.
     */
    private boolean isNegative(String arg) {
        boolean val = false;
        try {
            float pval = Float.parseFloat(arg);
            if (pval < 0)
                val = true;
        } catch (NumberFormatException ne) {
            val = true;
        }
        arg = null;
        return val;
    }

    /**
     * True when decode(2349) does not occur in the text.
     */
    private boolean lacksDecimal(String arg) {
        boolean val = false;
        int index = arg.indexOf(decode(2349));
        if (index == -1)
            val = true;
        arg = null;
        return val;
    }

    /**
     * True when the first and last positions of decode(2349) match, so text with no separator or
     * exactly one passes.
     */
    private boolean multipleDecimals(String arg) {
        boolean val = false;
        int index1 = arg.indexOf(decode(2349));
        int index2 = arg.lastIndexOf(decode(2349));
        if (index1 == index2)
            val = true;
        arg = null;
        return val;
    }

    /**
     * True when there is no decode(2349) or when the characters after the first one number no more
     * than the limit computed from Math.log.
     */
    private boolean decimalsTooMany(String arg) {
        boolean val = false;
        long decimalPlaces = (long) (Math.log(10000) / Math.log(10));
        int index = arg.indexOf(decode(2349));
        if (index != -1) {
            String afterDecimal = arg.substring(index + 1);
            if (((long) afterDecimal.length()) <= decimalPlaces)
                val = true;
        } else
            val = true;

        arg = null;
        return val;
    }

    class MyMouseAdapter extends MouseAdapter {
        @Override
        public void mouseClicked(MouseEvent me) {
            super.mouseClicked(me);
        }
    }

}
