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
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.text.DecimalFormat;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.text.Document;

/**
 * Order entry internal frame. The buy and sell radio buttons switch between two panels laid over
 * the same grid cells. The order-type box switches which optional fields show. Typing '+' or '-'
 * in a focused field opens a new order window through SDataStore.parentFrame. The frame registers
 * itself as action, key and focus listener on most of its inputs.
 */
public class AdvFnoOrderRequest extends PibInternalFrame implements ActionListener, KeyListener, FocusListener {
    private GridBagLayout frameLayout;
    private Container container;
    private JTextField firstField;
    protected JComboBox historyCombo;
    protected JComboBox exchangeCombo;
    protected JComboBox storeCombo;
    private JComboBox queuedCombo;
    private JComboBox parentCombo;
    private JComboBox choiceCombo;
    protected JTextField quantityField;
    protected JTextField expiryField;
    protected JTextField priceField;
    private JTextField valueField;
    private JTextField auxiliaryField;
    private JComboBox flagCombo;
    private JTextField spareField;
    private JLabel titleLabel = new JLabel();
    /**
     * Shares the list object held in SDataStore.historyEntries. The constructor copies its current
     * entries into the history combo once, so later additions to the list do not appear in an open
     * frame.
     */
    private Vector historyList = SDataStore.historyEntries;
    private Vector storeItems = new Vector();
    String orderNote = "";
    String codeText;
    private String prefixText = "";
    private String symbolText;
    private String seriesText;
    private String expiryText;
    private String strikeText;
    private String optionText;
    private String lotText;
    private String tickText;
    private String orderText;
    private String statusText;
    private String accountText;
    private String quantityText;
    private String lotKey;
    JPanel firstPanel = new JPanel();
    JPanel rightPanel = new JPanel();
    private boolean initialState = true;
    protected JTextField priceField2;
    protected JComboBox orderTypeBox;
    protected JComboBox modeBox;
    protected JTextField extraField = new JTextField();
    private JLabel statusLabel = new JLabel();
    private JLabel infoLabel = new JLabel();
    private JLabel messageLabel = new JLabel();
    private Vector extraItems = new Vector();
    private JLabel historyLabel;
    private JLabel orderTypeLabel;
    private JLabel exchangeLabel;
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
    private JLabel secondInfoLabel = new JLabel();
    private JLabel firstInfoLabel = new JLabel();
    private String lastSelection;
    Component[] focusOrder = null;
    boolean edited = false;
    Document priceDocument;
    Document valueDocument;
    Document quantityDocument;
    Document auxiliaryDocument;
    private packetOutstandingOrder outstandingOrder = null;
    private JPanel titlePanel = new JPanel();
    private String savedText = null;
    private boolean updated = false;
    private String savedCode = null;
    private JTextField readOnlyField;
    JTextField limitField;
    private String selectedText;
    private double baseAmount;
    private double limitAmount;
    private DecimalFormat amountFormat = null;
    private boolean active = true;
    JRadioButton buyButton;
    JRadioButton sellButton;
    private ButtonGroup sideGroup;
    private JTextField rightLastField;
    private JTextField rightMiddleField;
    public float lowerLimit = 0f;
    public float upperLimit = 0f;
    protected DecimalFormat priceFormat;

    /**
     * Builds every widget from SDataStore's shared lists as they stand at construction, lays them
     * out on one GridBagLayout and wires listeners and key bindings. Grid rows: row 0 holds the
     * title and info labels; rows 1-2 hold the first field, history, order type and side buttons;
     * rows 3-4 hold the main entry row; rows 7-8 hold the two overlaid side panels; rows 8-9 hold
     * the info, message and status labels.
     */
    protected AdvFnoOrderRequest() {
        super(StringDecoder.decode(-32476), false, true, false, true, 44);
        this.amountFormat = SDataStore.amountFormat;
        this.priceFormat = new DecimalFormat(StringDecoder.decode(-20731));
        this.container = this.getContentPane();
        this.firstField = new JTextField();
        // Each history entry must be a String; any other element type throws ClassCastException in
        // the cast below.
        int size = this.historyList.size();
        String[] historyItems = new String[size];
        for (int i = 0; i < size; ++i) {
            historyItems[i] = (String)this.historyList.elementAt(i);
        }
        this.historyCombo = new JComboBox(historyItems);
        this.historyCombo.setEditable(false);
        Object o = null;
        // The expiry field is the history combo's editor component, not a separate field. The cast
        // holds only while the look and feel supplies a JTextField editor; any other editor
        // component throws ClassCastException here.
        this.expiryField = (JTextField)this.historyCombo.getEditor().getEditorComponent();
        this.orderTypeBox = new JComboBox();
        this.orderTypeBox.addItem(StringDecoder.decode(4851));
        this.orderTypeBox.setEditable(false);
        this.orderTypeBox.addKeyListener(this);
        // No listener is attached yet, so selecting the first type here does not run the
        // order-type handler below.
        this.orderTypeBox.setSelectedIndex(0);
        this.exchangeCombo = new JComboBox();
        this.storeCombo = new JComboBox();
        this.queuedCombo = new JComboBox();
        this.parentCombo = new JComboBox();
        this.frameLayout = new GridBagLayout();
        this.container = this.getContentPane();
        this.container.setLayout(this.frameLayout);
        this.buyButton = new JRadioButton(StringDecoder.decode(5362));
        this.sellButton = new JRadioButton(StringDecoder.decode(5368));
        // Style 1 is Font.BOLD. The name and size are copied from the button's default font, so
        // only the weight changes.
        Font font = new Font(this.buyButton.getFont().getFontName(), 1, this.buyButton.getFont().getSize());
        this.buyButton.setForeground(Color.WHITE);
        this.buyButton.setFont(font);
        this.sellButton.setForeground(Color.WHITE);
        this.sellButton.setFont(font);
        this.sideGroup = new ButtonGroup();
        this.sideGroup.add(this.buyButton);
        this.sideGroup.add(this.sellButton);
        // setSelected fires no ActionEvent, so the buy handler does not run during construction.
        // From here on the group keeps exactly one of the two sides selected.
        this.buyButton.setSelected(true);
        // Exchange names are copied once, and every element must be a String.
        for (int i = 0; i < SDataStore.receivedItems.size(); ++i) {
            String s = (String)SDataStore.receivedItems.elementAt(i);
            this.exchangeCombo.addItem(s);
        }
        Object o2 = null;
        this.exchangeCombo.setEditable(false);
        // When the map has no entry for this key, storeItems becomes null and storeCombo is left
        // empty, without even the leading entry.
        this.storeItems = (Vector)SDataStore.heartbeatTable.get(StringDecoder.decode(5822));
        if (this.storeItems != null) {
            this.storeCombo.addItem(StringDecoder.decode(13018));
            for (int i = 0; i < this.storeItems.size(); ++i) {
                this.storeCombo.addItem(this.storeItems.elementAt(i));
            }
        }
        this.storeCombo.setEditable(false);
        // Unlike storeCombo, queuedCombo always gets the leading entry, so it holds at least one
        // item even when queuedMessages is empty.
        this.queuedCombo.addItem(StringDecoder.decode(13018));
        for (int i = 0; i < SDataStore.queuedMessages.size(); ++i) {
            this.queuedCombo.addItem(SDataStore.queuedMessages.get(i));
        }
        this.queuedCombo.setEditable(false);
        String[] choiceItems = { StringDecoder.decode(13018), StringDecoder.decode(5636), StringDecoder.decode(5641) };
        this.choiceCombo = new JComboBox(choiceItems);
        this.choiceCombo.setEditable(false);
        Object o3 = null;
        // Each field gets its own document object; sharing one document between two fields would
        // show the same text in both.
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
        String[] flagItems = { StringDecoder.decode(4841), StringDecoder.decode(4845) };
        this.flagCombo = new JComboBox(flagItems);
        this.flagCombo.setEditable(false);
        Object o4 = null;
        this.spareField = new JTextField();
        this.modeBox = new JComboBox();
        this.modeBox.addItem(StringDecoder.decode(5362));
        this.modeBox.addItem(StringDecoder.decode(5368));
        this.modeBox.setEditable(false);
        this.modeBox.addKeyListener(this);
        this.modeBox.setEnabled(true);
        this.extraField.setEnabled(true);
        this.extraField.setText(StringDecoder.decode(-26811));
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
        // Chooses the value label text by order type, matching the texts the order-type handler
        // sets later. The box holds only its first item at this point, so the comparison is
        // against that item.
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
        this.firstInfoLabel.setToolTipText(StringDecoder.decode(-26768));
        this.secondInfoLabel.setToolTipText(StringDecoder.decode(20897));
        this.titleLabel = new JLabel();
        this.titleLabel.setText(StringDecoder.decode(2557));
        this.titlePanel.setOpaque(false);
        this.titlePanel.add(this.titleLabel);
        // Sizes below are multiples of unitWidth at rowHeight. The history combo is 7 x 11 = 77 by
        // 22 pixels. The widths of the others are: order type 88, exchange 33, queued 110, choice
        // 55, quantity 22, value 88 and mode 22 pixels.
        int rowHeight = 22;
        int unitWidth = 11;
        GridBagLayout layout = new GridBagLayout();
        GridBagConstraints constraints = new GridBagConstraints();
        // This layout replaces frameLayout as the content pane's layout. Constraints must be
        // registered on layout for the components added below to be placed.
        this.container.setLayout(layout);
        // fill 2 is GridBagConstraints.HORIZONTAL. The same constraints object is reused for every
        // component. setConstraints keeps a copy, but any setting that is not reset (insets,
        // ipadx, ipady, gridwidth, anchor) carries over to the next component.
        constraints.fill = 2;
        constraints.gridx = 1;
        constraints.gridy = 0;
        constraints.ipady = 0;
        // The title spans columns 1 to 6. gridwidth goes back to 1 before the info labels, which
        // would otherwise inherit the span.
        constraints.gridwidth = 6;
        layout.setConstraints(this.titlePanel, constraints);
        this.container.add(this.titlePanel);
        this.firstInfoLabel.setForeground(Color.WHITE);
        constraints.gridx = 7;
        constraints.gridy = 0;
        constraints.insets = new Insets(2, 5, 2, 5);
        constraints.gridwidth = 1;
        layout.setConstraints(this.firstInfoLabel, constraints);
        this.container.add(this.firstInfoLabel);
        this.secondInfoLabel.setForeground(Color.WHITE);
        constraints.gridx = 8;
        constraints.gridy = 0;
        layout.setConstraints(this.secondInfoLabel, constraints);
        this.container.add(this.secondInfoLabel);
        label.setForeground(Color.WHITE);
        constraints.gridx = 0;
        constraints.gridy = 1;
        layout.setConstraints(label, constraints);
        this.container.add(label);
        constraints.gridx = 0;
        constraints.gridy = 2;
        layout.setConstraints(this.firstField, constraints);
        this.container.add(this.firstField);
        this.historyLabel.setForeground(Color.WHITE);
        constraints.gridx = 1;
        constraints.gridy = 1;
        // ipadx 15 adds 15 pixels to the minimum width of the history label and combo. It is reset
        // to 0 before the order-type pair.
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
        this.storeCombo.setPreferredSize(new Dimension(7 * unitWidth, rowHeight));
        layout.setConstraints(this.storeCombo, constraints);
        this.container.add(this.storeCombo);
        constraints.gridx = 2;
        constraints.gridy = 3;
        this.queuedLabel.setForeground(Color.WHITE);
        layout.setConstraints(this.queuedLabel, constraints);
        this.container.add(this.queuedLabel);
        constraints.gridx = 2;
        constraints.gridy = 4;
        this.queuedCombo.setPreferredSize(new Dimension(10 * unitWidth, rowHeight));
        layout.setConstraints(this.queuedCombo, constraints);
        this.container.add(this.queuedCombo);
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
        // ipadx 14 stays in force for the parent, choice and quantity labels and fields until it
        // is reset before the price label.
        constraints.ipadx = 14;
        this.parentLabel.setForeground(Color.WHITE);
        layout.setConstraints(this.parentLabel, constraints);
        this.container.add(this.parentLabel);
        constraints.gridx = 3;
        constraints.gridy = 4;
        this.choiceCombo.setPreferredSize(new Dimension(2 * unitWidth, rowHeight));
        layout.setConstraints(this.parentCombo, constraints);
        this.container.add(this.parentCombo);
        constraints.gridx = 4;
        constraints.gridy = 3;
        constraints.fill = 0;
        // anchor 21 is LINE_START and fill 0 is NONE, so the choice label keeps its preferred
        // width at the leading edge. Both are restored to CENTER (10) and HORIZONTAL (2) before
        // the quantity column.
        constraints.anchor = 21;
        this.choiceLabel.setForeground(Color.WHITE);
        layout.setConstraints(this.choiceLabel, constraints);
        this.container.add(this.choiceLabel);
        constraints.gridx = 4;
        constraints.gridy = 4;
        this.choiceCombo.setPreferredSize(new Dimension(5 * unitWidth, rowHeight));
        layout.setConstraints(this.choiceCombo, constraints);
        this.container.add(this.choiceCombo);
        constraints.gridx = 5;
        constraints.gridy = 3;
        constraints.anchor = 10;
        constraints.fill = 2;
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
        // ipady 4 makes the price field 4 pixels taller than its minimum height. It is cleared
        // again before the value label.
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
        constraints.gridx = 0;
        constraints.gridy = 9;
        constraints.ipady = 5;
        // gridwidth 3 carries over to the status and info labels placed next, so each of the three
        // spans three columns.
        constraints.gridwidth = 3;
        layout.setConstraints(this.messageLabel, constraints);
        this.container.add(this.messageLabel);
        constraints.gridx = 7;
        constraints.gridy = 9;
        constraints.insets = new Insets(0, 0, 10, 0);
        layout.setConstraints(this.statusLabel, constraints);
        this.container.add(this.statusLabel);
        constraints.gridx = 7;
        constraints.gridy = 8;
        // anchor 20 is PAGE_END, which pins the info label to the bottom of its row 8 cell, just
        // above the status label in row 9.
        constraints.anchor = 20;
        constraints.insets = new Insets(10, 0, 0, 0);
        layout.setConstraints(this.infoLabel, constraints);
        this.container.add(this.infoLabel);
        constraints.gridx = 0;
        constraints.gridy = 7;
        constraints.gridwidth = 4;
        // The buy panel and the sell panel occupy the same cells, columns 0-3 and rows 7-8. Only
        // the side button handlers decide which one is visible, so both are visible until one of
        // the buttons is clicked.
        constraints.gridheight = 2;
        constraints.anchor = 19;
        constraints.insets = new Insets(5, 5, 5, 5);
        layout.setConstraints(this.firstPanel, constraints);
        this.container.add(this.firstPanel);
        constraints.gridx = 0;
        constraints.gridy = 7;
        constraints.gridwidth = 4;
        constraints.gridheight = 2;
        constraints.anchor = 19;
        constraints.insets = new Insets(5, 5, 5, 5);
        layout.setConstraints(this.rightPanel, constraints);
        this.container.add(this.rightPanel);
        // Panel fields are 11 x 10 = 110 or 11 x 9 = 99 pixels wide and 15 tall. With ipady 5 they
        // lay out about 20 pixels tall.
        int fieldHeight = 15;
        int fieldUnit = 11;
        JLabel label2 = new JLabel(StringDecoder.decode(-20724));
        JLabel label3 = new JLabel(StringDecoder.decode(-20708));
        JLabel label4 = new JLabel(StringDecoder.decode(-20687));
        JLabel label5 = new JLabel(StringDecoder.decode(-20671));
        JLabel label6 = new JLabel(StringDecoder.decode(-20653));
        this.priceField2 = new JTextField(StringDecoder.decode(-21928));
        this.readOnlyField = new JTextField(StringDecoder.decode(-20631));
        this.limitField = new JTextField(StringDecoder.decode(-21928));
        this.readOnlyField.setPreferredSize(new Dimension(130, 20));
        this.readOnlyField.setEditable(false);
        this.rightMiddleField = new JTextField(StringDecoder.decode(-21912));
        this.rightLastField = new JTextField(StringDecoder.decode(-21899));
        GridBagLayout layout2 = new GridBagLayout();
        this.firstPanel.setLayout(layout2);
        GridBagConstraints constraints2 = new GridBagConstraints();
        constraints2.gridx = 0;
        constraints2.gridy = 1;
        constraints2.insets = new Insets(0, 0, 0, 5);
        label2.setForeground(Color.white);
        constraints2.fill = 2;
        layout2.setConstraints(label2, constraints2);
        this.firstPanel.add(label2);
        constraints2.gridx = 0;
        constraints2.gridy = 2;
        constraints2.ipady = 5;
        constraints2.insets = new Insets(0, 0, 0, 5);
        // This size, 110 by 15, replaces the 130 by 20 set when the field was created.
        this.readOnlyField.setPreferredSize(new Dimension(fieldUnit * 10, fieldHeight));
        constraints2.fill = 2;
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
        GridBagLayout layout3 = new GridBagLayout();
        GridBagConstraints constraints3 = new GridBagConstraints();
        this.rightPanel.setLayout(layout3);
        constraints3.gridx = 0;
        constraints3.gridy = 1;
        constraints3.insets = new Insets(0, 0, 0, 5);
        label3.setForeground(Color.white);
        constraints3.fill = 2;
        layout3.setConstraints(label3, constraints3);
        this.rightPanel.add(label3);
        constraints3.gridx = 0;
        constraints3.gridy = 2;
        constraints3.ipady = 5;
        this.limitField.setPreferredSize(new Dimension(fieldUnit * 9, fieldHeight));
        constraints3.insets = new Insets(0, 0, 0, 5);
        constraints3.fill = 2;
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
        this.rightMiddleField.setPreferredSize(new Dimension(fieldUnit * 9, fieldHeight));
        layout3.setConstraints(this.rightMiddleField, constraints3);
        this.rightPanel.add(this.rightMiddleField);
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
        this.rightLastField.setPreferredSize(new Dimension(fieldUnit * 9, fieldHeight));
        layout3.setConstraints(this.rightLastField, constraints3);
        this.rightPanel.add(this.rightLastField);
        this.quantityField.addFocusListener(this);
        this.priceField.addFocusListener(this);
        this.auxiliaryField.addFocusListener(this);
        this.spareField.addFocusListener(this);
        this.extraField.addFocusListener(this);
        this.historyCombo.addKeyListener(this);
        this.orderTypeBox.addKeyListener(this);
        this.exchangeCombo.addKeyListener(this);
        this.storeCombo.addKeyListener(this);
        this.queuedCombo.addKeyListener(this);
        this.choiceCombo.addKeyListener(this);
        this.quantityField.addKeyListener(this);
        this.priceField.addKeyListener(this);
        this.auxiliaryField.addKeyListener(this);
        this.priceField2.addKeyListener(this);
        this.flagCombo.addKeyListener(this);
        this.spareField.addKeyListener(this);
        this.extraField.addKeyListener(this);
        this.modeBox.addKeyListener(this);
        this.container.addKeyListener(this);
        this.buyButton.addKeyListener(this);
        this.sellButton.addKeyListener(this);
        // Shows the buy panel, selects the buy entry in modeBox and seeds the price. When
        // SDataStore.mode2 is 0, focus starts at the order-type box. Otherwise it starts at the
        // expiry field, which then also heads the tab order. The tab order ends with priceField2
        // from the buy panel.
        this.buyButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                AdvFnoOrderRequest.this.firstPanel.setVisible(true);
                AdvFnoOrderRequest.this.rightPanel.setVisible(false);
                AdvFnoOrderRequest.this.modeBox.addItem(StringDecoder.decode(5362));
                AdvFnoOrderRequest.this.modeBox.setSelectedItem(StringDecoder.decode(5362));
                // orderNote must be non-null. When it equals any of the three listed texts (the
                // middle one ignoring case), the price field gets a fixed text instead of the
                // note.
                if (!AdvFnoOrderRequest.this.orderNote.equals(StringDecoder.decode(4907)) && !AdvFnoOrderRequest.this.orderNote.equalsIgnoreCase(StringDecoder.decode(5412)) && !AdvFnoOrderRequest.this.orderNote.equals(StringDecoder.decode(5645))) {
                    AdvFnoOrderRequest.this.priceField.setText(AdvFnoOrderRequest.this.orderNote);
                }
                else {
                    AdvFnoOrderRequest.this.priceField.setText(StringDecoder.decode(12791));
                }
                if (SDataStore.mode2 == 0) {
                    if (AdvFnoOrderRequest.this.buyButton.isSelected()) {
                        AdvFnoOrderRequest.this.orderTypeBox.requestFocus();
                        Component[] components = { AdvFnoOrderRequest.this.orderTypeBox, AdvFnoOrderRequest.this.exchangeCombo, AdvFnoOrderRequest.this.storeCombo, AdvFnoOrderRequest.this.queuedCombo, AdvFnoOrderRequest.this.parentCombo, AdvFnoOrderRequest.this.choiceCombo, AdvFnoOrderRequest.this.quantityField, AdvFnoOrderRequest.this.priceField, AdvFnoOrderRequest.this.priceField2 };
                        AdvFnoOrderRequest.this.setFocusTraversalPolicy(new CustomFocusTraversalPolicy(components));
                    }
                }
                else {
                    AdvFnoOrderRequest.this.expiryField.requestFocus();
                    Component[] components = { AdvFnoOrderRequest.this.expiryField, AdvFnoOrderRequest.this.orderTypeBox, AdvFnoOrderRequest.this.exchangeCombo, AdvFnoOrderRequest.this.storeCombo, AdvFnoOrderRequest.this.queuedCombo, AdvFnoOrderRequest.this.parentCombo, AdvFnoOrderRequest.this.choiceCombo, AdvFnoOrderRequest.this.quantityField, AdvFnoOrderRequest.this.priceField, AdvFnoOrderRequest.this.priceField2 };
                    AdvFnoOrderRequest.this.setFocusTraversalPolicy(new CustomFocusTraversalPolicy(components));
                }
            }
        });
        // Mirror of the buy handler for the sell side. The tab order ends with the three
        // sell-panel fields, so Tab never lands on the hidden buy panel.
        this.sellButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                AdvFnoOrderRequest.this.firstPanel.setVisible(false);
                AdvFnoOrderRequest.this.rightPanel.setVisible(true);
                AdvFnoOrderRequest.this.modeBox.addItem(StringDecoder.decode(5368));
                AdvFnoOrderRequest.this.prepareSellMode();
                // This runs after prepareSellMode, so the price field always ends up holding
                // orderNote. The sell side does not filter the three texts the buy handler checks.
                AdvFnoOrderRequest.this.priceField.setText(AdvFnoOrderRequest.this.orderNote);
                AdvFnoOrderRequest.this.modeBox.setSelectedItem(StringDecoder.decode(5368));
                if (SDataStore.mode2 == 0) {
                    if (AdvFnoOrderRequest.this.sellButton.isSelected()) {
                        AdvFnoOrderRequest.this.orderTypeBox.requestFocus();
                        Component[] components = { AdvFnoOrderRequest.this.orderTypeBox, AdvFnoOrderRequest.this.exchangeCombo, AdvFnoOrderRequest.this.storeCombo, AdvFnoOrderRequest.this.queuedCombo, AdvFnoOrderRequest.this.parentCombo, AdvFnoOrderRequest.this.choiceCombo, AdvFnoOrderRequest.this.quantityField, AdvFnoOrderRequest.this.priceField, AdvFnoOrderRequest.this.limitField, AdvFnoOrderRequest.this.rightMiddleField, AdvFnoOrderRequest.this.rightLastField };
                        AdvFnoOrderRequest.this.setFocusTraversalPolicy(new CustomFocusTraversalPolicy(components));
                    }
                }
                else {
                    AdvFnoOrderRequest.this.expiryField.requestFocus();
                    Component[] components = { AdvFnoOrderRequest.this.expiryField, AdvFnoOrderRequest.this.orderTypeBox, AdvFnoOrderRequest.this.exchangeCombo, AdvFnoOrderRequest.this.storeCombo, AdvFnoOrderRequest.this.queuedCombo, AdvFnoOrderRequest.this.parentCombo, AdvFnoOrderRequest.this.choiceCombo, AdvFnoOrderRequest.this.quantityField, AdvFnoOrderRequest.this.priceField, AdvFnoOrderRequest.this.limitField, AdvFnoOrderRequest.this.rightMiddleField, AdvFnoOrderRequest.this.rightLastField };
                    AdvFnoOrderRequest.this.setFocusTraversalPolicy(new CustomFocusTraversalPolicy(components));
                }
            }
        });
        // Any change of parent puts choiceCombo back on its first entry.
        this.parentCombo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                AdvFnoOrderRequest.this.choiceCombo.setSelectedIndex(0);
            }
        });
        // orderTypeBox notifies both the frame and the anonymous handler added below on each
        // selection change.
        this.orderTypeBox.addActionListener(this);
        this.exchangeCombo.addActionListener(this);
        this.storeCombo.addActionListener(this);
        this.flagCombo.addActionListener(this);
        this.modeBox.addActionListener(this);
        this.queuedCombo.addActionListener(this);
        this.priceField2.addFocusListener(this);
        this.limitField.addFocusListener(this);
        this.rightLastField.addFocusListener(this);
        this.readOnlyField.addFocusListener(this);
        this.rightMiddleField.addFocusListener(this);
        this.limitField.addKeyListener(this);
        this.readOnlyField.addKeyListener(this);
        this.rightMiddleField.addKeyListener(this);
        this.rightLastField.addKeyListener(this);
        // Opens a new order window through parentFrame. The first openOrder argument is the only
        // one that differs from the '-' action. The selected symbol is passed only when the
        // selected type and symbol pass the checks below; otherwise every argument except the
        // first is the same default text.
        Action action = new AbstractAction(StringDecoder.decode(28885)) {
            @Override
            public void actionPerformed(ActionEvent e) {
                String s = SDataStore.parentFrame.getSelectedType();
                if (StringDecoder.decode(4851).equalsIgnoreCase(s) && SDataStore.entryNames.contains(SDataStore.parentFrame.getSelectedSymbol())) {
                    SDataStore.parentFrame.openOrder(StringDecoder.decode(4894), StringDecoder.decode(4907), SDataStore.parentFrame.getSelectedSymbol(), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4851), StringDecoder.decode(4907), StringDecoder.decode(4907));
                }
                else if (StringDecoder.decode(4909).equalsIgnoreCase(s) && SDataStore.parentFrame.getSelectedSymbol().startsWith(StringDecoder.decode(5818))) {
                    // The symbol must be a key of bseFnoData. For a symbol not in the map, o is
                    // null and reading o.series throws NullPointerException. When the series does
                    // not match, no window is opened at all.
                    packetBSEFnO o = (packetBSEFnO)SDataStore.bseFnoData.get(SDataStore.parentFrame.getSelectedSymbol());
                    if (StringDecoder.decode(32).equalsIgnoreCase(o.series)) {
                        SDataStore.parentFrame.openOrder(StringDecoder.decode(4894), StringDecoder.decode(4907), SDataStore.parentFrame.getSelectedSymbol(), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4909), StringDecoder.decode(4907), StringDecoder.decode(4907));
                    }
                }
                else if (StringDecoder.decode(4909).equalsIgnoreCase(s) && SDataStore.parentFrame.getSelectedSymbol().startsWith(StringDecoder.decode(5961))) {
                    // Same rule as above, with the lookup in bseFnoIndexes for symbols carrying
                    // the other prefix.
                    packetBSEFnO o = (packetBSEFnO)SDataStore.bseFnoIndexes.get(SDataStore.parentFrame.getSelectedSymbol());
                    if (StringDecoder.decode(32).equalsIgnoreCase(o.series)) {
                        SDataStore.parentFrame.openOrder(StringDecoder.decode(4894), StringDecoder.decode(4907), SDataStore.parentFrame.getSelectedSymbol(), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4909), StringDecoder.decode(4907), StringDecoder.decode(4907));
                    }
                }
                else {
                    SDataStore.parentFrame.openOrder(StringDecoder.decode(4894), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907));
                }
                Object o = null;
                // pack here resizes this frame, not the window that openOrder opened.
                AdvFnoOrderRequest.this.pack();
            }
        };
        // Same as the '+' action with a different first argument to openOrder. The branches and
        // their preconditions are identical.
        Action action2 = new AbstractAction(StringDecoder.decode(28894)) {
            @Override
            public void actionPerformed(ActionEvent e) {
                String s = SDataStore.parentFrame.getSelectedType();
                if (StringDecoder.decode(4851).equalsIgnoreCase(s) && SDataStore.entryNames.contains(SDataStore.parentFrame.getSelectedSymbol())) {
                    SDataStore.parentFrame.openOrder(StringDecoder.decode(4900), StringDecoder.decode(4907), SDataStore.parentFrame.getSelectedSymbol(), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4851), StringDecoder.decode(4907), StringDecoder.decode(4907));
                }
                else if (StringDecoder.decode(4909).equalsIgnoreCase(s) && SDataStore.parentFrame.getSelectedSymbol().startsWith(StringDecoder.decode(5818))) {
                    packetBSEFnO o = (packetBSEFnO)SDataStore.bseFnoData.get(SDataStore.parentFrame.getSelectedSymbol());
                    if (StringDecoder.decode(32).equalsIgnoreCase(o.series)) {
                        SDataStore.parentFrame.openOrder(StringDecoder.decode(4900), StringDecoder.decode(4907), SDataStore.parentFrame.getSelectedSymbol(), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4909), StringDecoder.decode(4907), StringDecoder.decode(4907));
                    }
                }
                else if (StringDecoder.decode(4909).equalsIgnoreCase(s) && SDataStore.parentFrame.getSelectedSymbol().startsWith(StringDecoder.decode(5961))) {
                    packetBSEFnO o = (packetBSEFnO)SDataStore.bseFnoIndexes.get(SDataStore.parentFrame.getSelectedSymbol());
                    if (StringDecoder.decode(32).equalsIgnoreCase(o.series)) {
                        SDataStore.parentFrame.openOrder(StringDecoder.decode(4900), StringDecoder.decode(4907), SDataStore.parentFrame.getSelectedSymbol(), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4909), StringDecoder.decode(4907), StringDecoder.decode(4907));
                    }
                }
                else {
                    SDataStore.parentFrame.openOrder(StringDecoder.decode(4900), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907));
                }
                Object o = null;
                AdvFnoOrderRequest.this.pack();
            }
        };
        // Resets the form for the chosen order type. quantityText must be set before the first
        // selection change, since it is compared without a null check. The first type hides the
        // extra and auxiliary fields and calls loadExchanges. Every other type shows those fields,
        // rebuilds the tab order and calls loadProducts.
        this.orderTypeBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                String selectedItem = (String)AdvFnoOrderRequest.this.orderTypeBox.getSelectedItem();
                AdvFnoOrderRequest.this.secondInfoLabel.setText("");
                AdvFnoOrderRequest.this.firstInfoLabel.setText("");
                AdvFnoOrderRequest.this.edited = false;
                AdvFnoOrderRequest.this.titleLabel.setText(StringDecoder.decode(2557));
                if (AdvFnoOrderRequest.this.quantityText.equals(StringDecoder.decode(4907))) {
                    AdvFnoOrderRequest.this.quantityField.setText(StringDecoder.decode(6280));
                }
                AdvFnoOrderRequest.this.flagCombo.setSelectedItem(StringDecoder.decode(4841));
                AdvFnoOrderRequest.this.valueField.setEditable(false);
                AdvFnoOrderRequest.this.valueField.setEnabled(false);
                AdvFnoOrderRequest.this.choiceCombo.removeActionListener(this);
                AdvFnoOrderRequest.this.choiceCombo.setSelectedIndex(0);
                if (selectedItem.equals(StringDecoder.decode(4851))) {
                    AdvFnoOrderRequest.this.storeLabel.setText(StringDecoder.decode(4330));
                    AdvFnoOrderRequest.this.modeLabel.setVisible(true);
                    AdvFnoOrderRequest.this.extraLabel.setVisible(false);
                    AdvFnoOrderRequest.this.extraField.setVisible(false);
                    AdvFnoOrderRequest.this.modeBox.setVisible(true);
                    AdvFnoOrderRequest.this.firstInfoLabel.setVisible(false);
                    AdvFnoOrderRequest.this.secondInfoLabel.setVisible(false);
                    AdvFnoOrderRequest.this.titleLabel.setText(StringDecoder.decode(2557));
                    AdvFnoOrderRequest.this.choiceCombo.setEnabled(false);
                    AdvFnoOrderRequest.this.auxiliaryLabel.setVisible(false);
                    AdvFnoOrderRequest.this.auxiliaryField.setVisible(false);
                    AdvFnoOrderRequest.this.valueLabel.setText(StringDecoder.decode(28295));
                    AdvFnoOrderRequest.this.firstInfoLabel.setToolTipText("");
                    AdvFnoOrderRequest.this.secondInfoLabel.setToolTipText("");
                    AdvFnoOrderRequest.this.loadExchanges();
                }
                else {
                    // lastSelection is cleared only when switching to a type other than the first.
                    AdvFnoOrderRequest.this.lastSelection = null;
                    AdvFnoOrderRequest.this.storeLabel.setText(StringDecoder.decode(-20615));
                    AdvFnoOrderRequest.this.modeLabel.setVisible(true);
                    AdvFnoOrderRequest.this.extraLabel.setVisible(true);
                    AdvFnoOrderRequest.this.extraField.setVisible(true);
                    AdvFnoOrderRequest.this.extraField.setText(StringDecoder.decode(-26811));
                    AdvFnoOrderRequest.this.auxiliaryField.setText(StringDecoder.decode(12827));
                    AdvFnoOrderRequest.this.firstInfoLabel.setVisible(true);
                    AdvFnoOrderRequest.this.secondInfoLabel.setVisible(true);
                    AdvFnoOrderRequest.this.choiceCombo.setEnabled(true);
                    AdvFnoOrderRequest.this.auxiliaryLabel.setVisible(true);
                    AdvFnoOrderRequest.this.auxiliaryField.setVisible(true);
                    AdvFnoOrderRequest.this.auxiliaryField.setEditable(true);
                    AdvFnoOrderRequest.this.auxiliaryField.setEnabled(true);
                    // The extra field is enabled only while the price field holds the fixed text
                    // the buy handler writes in place of orderNote.
                    if (AdvFnoOrderRequest.this.priceField.getText().equalsIgnoreCase(StringDecoder.decode(12791))) {
                        AdvFnoOrderRequest.this.extraField.setEnabled(true);
                    }
                    AdvFnoOrderRequest.this.modeBox.setVisible(true);
                    AdvFnoOrderRequest.this.valueLabel.setText(StringDecoder.decode(4286));
                    // focusOrder is assigned only in this branch, so it stays null until a type
                    // other than the first has been selected.
                    if (SDataStore.mode2 == 0) {
                        AdvFnoOrderRequest.this.focusOrder = new Component[] { AdvFnoOrderRequest.this.orderTypeBox, AdvFnoOrderRequest.this.exchangeCombo, AdvFnoOrderRequest.this.storeCombo, AdvFnoOrderRequest.this.queuedCombo, AdvFnoOrderRequest.this.parentCombo, AdvFnoOrderRequest.this.choiceCombo, AdvFnoOrderRequest.this.quantityField, AdvFnoOrderRequest.this.priceField, AdvFnoOrderRequest.this.modeBox, AdvFnoOrderRequest.this.flagCombo, AdvFnoOrderRequest.this.auxiliaryField, AdvFnoOrderRequest.this.extraField, AdvFnoOrderRequest.this.limitField, AdvFnoOrderRequest.this.rightMiddleField, AdvFnoOrderRequest.this.rightLastField };
                    }
                    else {
                        AdvFnoOrderRequest.this.focusOrder = new Component[] { AdvFnoOrderRequest.this.expiryField, AdvFnoOrderRequest.this.orderTypeBox, AdvFnoOrderRequest.this.exchangeCombo, AdvFnoOrderRequest.this.storeCombo, AdvFnoOrderRequest.this.queuedCombo, AdvFnoOrderRequest.this.parentCombo, AdvFnoOrderRequest.this.choiceCombo, AdvFnoOrderRequest.this.quantityField, AdvFnoOrderRequest.this.priceField, AdvFnoOrderRequest.this.modeBox, AdvFnoOrderRequest.this.flagCombo, AdvFnoOrderRequest.this.auxiliaryField, AdvFnoOrderRequest.this.extraField };
                    }
                    AdvFnoOrderRequest.this.setFocusTraversalPolicy(new CustomFocusTraversalPolicy(AdvFnoOrderRequest.this.focusOrder));
                    AdvFnoOrderRequest.this.loadProducts();
                }
                // exchangeCombo must hold at least one item here, because setSelectedIndex(0) on
                // an empty combo throws IllegalArgumentException. The selection also notifies the
                // frame, which listens on exchangeCombo.
                AdvFnoOrderRequest.this.exchangeCombo.setSelectedIndex(0);
                // Showing and hiding labels changes the preferred size, so the frame is packed
                // again.
                AdvFnoOrderRequest.this.pack();
            }
        });
        this.expiryField.getInputMap(0).put(KeyStroke.getKeyStroke(new Character('+'), 0), action);
        this.expiryField.getInputMap(0).put(KeyStroke.getKeyStroke(new Character('-'), 0), action2);
        // Input map 0 is JComponent.WHEN_FOCUSED, so each binding fires only while its own
        // component has focus. That is why every input repeats the same pair. The key read from
        // the action must be the same object in the input map and the action map, or the keystroke
        // finds no action.
        this.orderTypeBox.getInputMap(0).put(KeyStroke.getKeyStroke(new Character('+'), 0), action.getValue(StringDecoder.decode(28904)));
        this.orderTypeBox.getInputMap(0).put(KeyStroke.getKeyStroke(new Character('-'), 0), action2.getValue(StringDecoder.decode(28904)));
        this.orderTypeBox.getActionMap().put(action.getValue(StringDecoder.decode(28904)), action);
        this.orderTypeBox.getActionMap().put(action2.getValue(StringDecoder.decode(28904)), action2);
        this.modeBox.getInputMap(0).put(KeyStroke.getKeyStroke(new Character('+'), 0), action.getValue(StringDecoder.decode(28904)));
        this.modeBox.getInputMap(0).put(KeyStroke.getKeyStroke(new Character('-'), 0), action2.getValue(StringDecoder.decode(28904)));
        this.modeBox.getActionMap().put(action.getValue(StringDecoder.decode(28904)), action);
        this.modeBox.getActionMap().put(action2.getValue(StringDecoder.decode(28904)), action2);
        this.exchangeCombo.getInputMap(0).put(KeyStroke.getKeyStroke(new Character('+'), 0), action.getValue(StringDecoder.decode(28904)));
        this.exchangeCombo.getInputMap(0).put(KeyStroke.getKeyStroke(new Character('-'), 0), action2.getValue(StringDecoder.decode(28904)));
        this.exchangeCombo.getActionMap().put(action.getValue(StringDecoder.decode(28904)), action);
        this.exchangeCombo.getActionMap().put(action2.getValue(StringDecoder.decode(28904)), action2);
        this.historyCombo.getInputMap(0).put(KeyStroke.getKeyStroke(new Character('+'), 0), action.getValue(StringDecoder.decode(28904)));
        this.historyCombo.getInputMap(0).put(KeyStroke.getKeyStroke(new Character('-'), 0), action2.getValue(StringDecoder.decode(28904)));
        this.historyCombo.getActionMap().put(action.getValue(StringDecoder.decode(28904)), action);
        this.historyCombo.getActionMap().put(action2.getValue(StringDecoder.decode(28904)), action2);
        this.storeCombo.getInputMap(0).put(KeyStroke.getKeyStroke(new Character('+'), 0), action.getValue(StringDecoder.decode(28904)));
        this.storeCombo.getInputMap(0).put(KeyStroke.getKeyStroke(new Character('-'), 0), action2.getValue(StringDecoder.decode(28904)));
        this.storeCombo.getActionMap().put(action.getValue(StringDecoder.decode(28904)), action);
        this.storeCombo.getActionMap().put(action2.getValue(StringDecoder.decode(28904)), action2);
        this.queuedCombo.getInputMap(0).put(KeyStroke.getKeyStroke(new Character('+'), 0), action.getValue(StringDecoder.decode(28904)));
        this.queuedCombo.getInputMap(0).put(KeyStroke.getKeyStroke(new Character('-'), 0), action2.getValue(StringDecoder.decode(28904)));
        this.queuedCombo.getActionMap().put(action.getValue(StringDecoder.decode(28904)), action);
        this.queuedCombo.getActionMap().put(action2.getValue(StringDecoder.decode(28904)), action2);
        this.choiceCombo.getInputMap(0).put(KeyStroke.getKeyStroke(new Character('+'), 0), action.getValue(StringDecoder.decode(28904)));
        this.choiceCombo.getInputMap(0).put(KeyStroke.getKeyStroke(new Character('-'), 0), action2.getValue(StringDecoder.decode(28904)));
        this.choiceCombo.getActionMap().put(action.getValue(StringDecoder.decode(28904)), action);
        this.choiceCombo.getActionMap().put(action2.getValue(StringDecoder.decode(28904)), action2);
        this.flagCombo.getInputMap(0).put(KeyStroke.getKeyStroke(new Character('+'), 0), action.getValue(StringDecoder.decode(28904)));
        this.flagCombo.getInputMap(0).put(KeyStroke.getKeyStroke(new Character('-'), 0), action2.getValue(StringDecoder.decode(28904)));
        this.flagCombo.getActionMap().put(action.getValue(StringDecoder.decode(28904)), action);
        this.flagCombo.getActionMap().put(action2.getValue(StringDecoder.decode(28904)), action2);
        this.parentCombo.getInputMap(0).put(KeyStroke.getKeyStroke(new Character('+'), 0), action.getValue(StringDecoder.decode(28904)));
        this.parentCombo.getInputMap(0).put(KeyStroke.getKeyStroke(new Character('-'), 0), action2.getValue(StringDecoder.decode(28904)));
        this.parentCombo.getActionMap().put(action.getValue(StringDecoder.decode(28904)), action);
        this.parentCombo.getActionMap().put(action2.getValue(StringDecoder.decode(28904)), action2);
        // Keystrokes built from a Character match the typed character. A binding that finds an
        // enabled action consumes the key, so '+' and '-' go to the actions instead of being typed
        // into these text fields.
        this.quantityField.getInputMap(0).put(KeyStroke.getKeyStroke(new Character('+'), 0), action.getValue(StringDecoder.decode(28904)));
        this.quantityField.getInputMap(0).put(KeyStroke.getKeyStroke(new Character('-'), 0), action2.getValue(StringDecoder.decode(28904)));
        this.quantityField.getActionMap().put(action.getValue(StringDecoder.decode(28904)), action);
        this.quantityField.getActionMap().put(action2.getValue(StringDecoder.decode(28904)), action2);
        this.priceField.getInputMap(0).put(KeyStroke.getKeyStroke(new Character('+'), 0), action.getValue(StringDecoder.decode(28904)));
        this.priceField.getInputMap(0).put(KeyStroke.getKeyStroke(new Character('-'), 0), action2.getValue(StringDecoder.decode(28904)));
        this.priceField.getActionMap().put(action.getValue(StringDecoder.decode(28904)), action);
        this.priceField.getActionMap().put(action2.getValue(StringDecoder.decode(28904)), action2);
        this.valueField.getInputMap(0).put(KeyStroke.getKeyStroke(new Character('+'), 0), action.getValue(StringDecoder.decode(28904)));
        this.valueField.getInputMap(0).put(KeyStroke.getKeyStroke(new Character('-'), 0), action2.getValue(StringDecoder.decode(28904)));
        this.valueField.getActionMap().put(action.getValue(StringDecoder.decode(28904)), action);
        this.valueField.getActionMap().put(action2.getValue(StringDecoder.decode(28904)), action2);
        this.auxiliaryField.getInputMap(0).put(KeyStroke.getKeyStroke(new Character('+'), 0), action.getValue(StringDecoder.decode(28904)));
        this.auxiliaryField.getInputMap(0).put(KeyStroke.getKeyStroke(new Character('-'), 0), action2.getValue(StringDecoder.decode(28904)));
        this.auxiliaryField.getActionMap().put(action.getValue(StringDecoder.decode(28904)), action);
        this.auxiliaryField.getActionMap().put(action2.getValue(StringDecoder.decode(28904)), action2);
        this.extraField.getInputMap(0).put(KeyStroke.getKeyStroke(new Character('+'), 0), action.getValue(StringDecoder.decode(28904)));
        this.extraField.getInputMap(0).put(KeyStroke.getKeyStroke(new Character('-'), 0), action2.getValue(StringDecoder.decode(28904)));
        this.extraField.getActionMap().put(action.getValue(StringDecoder.decode(28904)), action);
        this.extraField.getActionMap().put(action2.getValue(StringDecoder.decode(28904)), action2);
        // pack must follow all adds and preferred sizes so the frame opens at its laid-out size.
        // The frame is then placed 320 pixels down from the top-left corner of its parent.
        this.pack();
        this.setLocation(0, 320);
    }

}
