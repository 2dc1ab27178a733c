package core;

import text.StringDecoder;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Internal frame holding an order form. populateForm fills it from one order's values, and the
 * frame listens to its own controls for actions, keys and focus changes.
 */
public class AdvFnoOrderRequest extends PibInternalFrame implements ActionListener, KeyListener, FocusListener {

    private Container container;
    private JTextField titleField;
    protected JComboBox symbolBox;
    protected JComboBox exchangeCombo;
    protected JComboBox exchangeCombo2;
    private JComboBox expiryBox;
    private JComboBox optionTypeBox;
    private JComboBox priceTypeBox;
    protected JTextField quantityField;
    protected JTextField expiryField;
    protected JTextField priceField;
    private JTextField stopLossField;
    private JTextField remarksField;
    private JComboBox validityBox;
    private JTextField disclosedField;
    private JLabel topLabel = new JLabel("");
    String orderNote = "";
    private String pendingText = "";
    private StringBuffer descriptionBuffer = new StringBuffer();
    private String orderAction;
    JPanel firstPanel = new JPanel();
    JPanel rightPanel = new JPanel();
    protected String orderDescription;
    private boolean enabledFlag = true;
    protected JTextField priceField2;
    protected JComboBox orderTypeBox;
    protected JComboBox modeBox;
    protected JTextField extraField = new JTextField();
    private JLabel sideLabel = new JLabel("");
    private JLabel sizeLabel = new JLabel("");
    private JLabel sourceLabel = new JLabel("");
    private JLabel stateLabel = new JLabel("");
    Component[] focusOrder = null;
    public String orderType;
    private String lotValue;
    private int rowIndex = -1;
    private packetOutstandingOrder pendingOrder = null;
    private String quantityText = null;
    private String priceText = null;
    private boolean readOnly = false;
    private String rawValues = null;
    private JTextField triggerField;
    JTextField limitField;
    private String titleText;
    private boolean opaque = true;
    JRadioButton buyButton;
    JRadioButton sellButton;
    private JTextField rangeToField;
    private JTextField rangeFromField;

    /*
     * Fills the order form from the values of one order and sets the colours, focus order and
     * enabled state of its fields.
     */
    protected void populateForm(String lotKey, String symbol, String exchange, String strikePrice, String expiryDate,
            String optionType, String priceType, String rawValues,
            String price, String altPrice, String remarks, String validity, String spareValue, String orderAction,
            String spareText, String altQuantity,
            String orderKind, String side, String extraValue, boolean readOnly, String opaqueFlag) {
        // lotKey, symbol, exchange, strikePrice, expiryDate, optionType, priceType, rawValues,
        // price, altPrice, remarks, validity, orderAction, orderKind, side and opaqueFlag are
        // dereferenced on every path and must not be null. An argument equal to the decode(4907)
        // value counts as not given. An orderAction equal to it leaves the selectors editable
        // unless readOnly is set, while any other value locks them.
        this.readOnly = readOnly;
        orderNote = price;
        lotValue = null;
        orderType = orderKind;
        pendingText = "";
        extraField.setEditable(true);
        extraField.setEnabled(true);
        this.orderAction = orderAction;
        if (StringDecoder.decode(98424).equalsIgnoreCase(orderKind)) {
            remarksField.setEditable(true);
            remarksField.setEnabled(true);
            if (exchange.startsWith(StringDecoder.decode(5961)) && !StringDecoder.decode(4907).equals(optionType)) {
                addLeg(exchange, strikePrice, expiryDate, optionType, priceType);
            }
            if (exchange.startsWith(StringDecoder.decode(5818))) {
                setupLegRow(exchange, strikePrice, expiryDate);
            }
            // lotValue stays null unless orderKind matches decode(98424), and it is read from
            // stateLabel only after addLeg and setupLegRow have run. The description appends
            // lotValue only under the same orderKind test, so it never sees the reset null.
            lotValue = stateLabel.getText();
        }
        // expiryField is the editor of symbolBox, not a separate field, so the focus orders that
        // start with expiryField start in the symbol combo's text editor.
        expiryField = (JTextField) symbolBox.getEditor().getEditorComponent();
        expiryField.addFocusListener(this);
        expiryField.addKeyListener(this);
        this.rawValues = rawValues;
        // rawValues is split into a quantity part and an optional price part. If rawValues
        // consists only of separator matches, split drops the trailing empty parts, the array is
        // empty and ss[0] throws. priceText is overwritten only when a second part exists, so
        // otherwise it keeps the previous call's value.
        String[] ss = rawValues.split(StringDecoder.decode(5633));
        quantityText = ss[0];
        if (ss.length > 1) {
            priceText = ss[1];
        }
        enabledFlag = true;
        if (readOnly) {
            symbolBox.setEnabled(false);
        } else {
            symbolBox.setEnabled(true);
        }
        // Clears text left from an earlier call. The description is rebuilt below in a fixed
        // order: exchange, strike or lotValue, expiry, option type, then price type.
        if (descriptionBuffer.length() > 0) {
            descriptionBuffer.delete(0, descriptionBuffer.length());
        }
        // The two lotKey values select opposite colour schemes, a frame mode, and a title that
        // depends on whether orderAction equals decode(4907).
        if (lotKey.equalsIgnoreCase(StringDecoder.decode(27845))) {
            super.setMode(45);
            if (orderAction.equals(StringDecoder.decode(4907))) {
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
            // registerFrame keys the cache by titleText, so it must run after titleText is
            // assigned in this branch. If lotKey matches neither branch, titleText, the frame mode
            // and the cache entry all keep their earlier values.
            registerFrame();
            container.setBackground(Color.red);
            titleField.setForeground(Color.red);
            topLabel.setForeground(Color.white);
            sideLabel.setForeground(Color.white);
            sizeLabel.setForeground(Color.white);
            sourceLabel.setForeground(Color.white);
            firstPanel.setBackground(Color.blue);
            // In createTitledBorder, 1 and 2 are TitledBorder.LEFT justification and
            // TitledBorder.TOP position, and font style 0 is Font.PLAIN at size 11. Both colour
            // branches use this layout and differ only in title text and colours.
            firstPanel.setBorder(BorderFactory.createTitledBorder(null, StringDecoder.decode(-10296), 1, 2, new Font(StringDecoder.decode(-28656), 0, 11), new Color(255, 255, 255)));
            rightPanel.setBackground(Color.BLUE);
            rightPanel.setBorder(BorderFactory.createTitledBorder(null, StringDecoder.decode(-10296), 1, 2, new Font(StringDecoder.decode(-28656), 0, 11), new Color(255, 255, 255)));
            sellButton.setBackground(Color.RED);
            buyButton.setBackground(Color.RED);
        } else if (lotKey.equalsIgnoreCase(StringDecoder.decode(5842))) {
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
            titleField.setForeground(Color.blue);
            topLabel.setForeground(Color.white);
            sideLabel.setForeground(Color.white);
            sizeLabel.setForeground(Color.white);
            sourceLabel.setForeground(Color.white);
            firstPanel.setBackground(Color.RED);
            firstPanel.setBorder(BorderFactory.createTitledBorder(null, StringDecoder.decode(-10211), 1, 2, new Font(StringDecoder.decode(-28656), 0, 11), new Color(255, 255, 255)));
            rightPanel.setBackground(Color.RED);
            rightPanel.setBorder(BorderFactory.createTitledBorder(null, StringDecoder.decode(-10211), 1, 2, new Font(StringDecoder.decode(-28656), 0, 11), new Color(255, 255, 255)));
            sellButton.setBackground(Color.BLUE);
            buyButton.setBackground(Color.BLUE);
        }
        titleField.setText(lotKey);
        titleField.setEditable(false);
        symbolBox.setSelectedItem(symbol);
        // This enables symbolBox regardless of readOnly; after it, only a symbol other than the
        // decode(4907) value disables it again.
        symbolBox.setEnabled(true);
        sideLabel.setText(StringDecoder.decode(-25710));
        sizeLabel.setText(StringDecoder.decode(-25676));
        sourceLabel.setText(StringDecoder.decode(28835));
        // A negative mode2 leaves the box uneditable but still takes the non-zero branch below.
        if (SDataStore.mode2 > 0) {
            symbolBox.setEditable(true);
        }
        // With no symbol given, a mode2 of zero selects SDataStore.sessionToken and any other
        // mode2 selects a fixed item.
        if (symbol.equals(StringDecoder.decode(4907))) {
            if (SDataStore.mode2 == 0) {
                symbolBox.setSelectedItem(SDataStore.sessionToken);
            } else {
                symbolBox.setSelectedItem(StringDecoder.decode(5427));
            }
        } else {
            symbolBox.setSelectedItem(symbol);
            symbolBox.setEnabled(false);
        }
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
        if (!exchange.equals(StringDecoder.decode(4907))) {
            exchangeCombo.setSelectedItem(exchange);
            descriptionBuffer.append(exchange);
            descriptionBuffer.append(StringDecoder.decode(5391));
            if (orderAction.equals(StringDecoder.decode(4907)))
            {
                exchangeCombo.setEnabled(true);
            } else {
                exchangeCombo.setEnabled(false);
            }
        } else {
            // orderTypeBox was set above, so its selection here is this call's orderKind, or index
            // 0 when orderKind was not given.
            if (StringDecoder.decode(98411).equalsIgnoreCase((String) orderTypeBox.getSelectedItem())) {
                exchangeCombo.setSelectedItem(StringDecoder.decode(5822));
            } else {
                exchangeCombo.setSelectedItem(StringDecoder.decode(26050));
            }
            exchangeCombo.setEnabled(true);
        }
        if (!strikePrice.equals(StringDecoder.decode(4907))) {
            if (orderAction.equals(StringDecoder.decode(4907))) {
                exchangeCombo2.setEnabled(true);
                exchangeCombo2.setSelectedItem(strikePrice);
                if (StringDecoder.decode(98424).equalsIgnoreCase(orderKind)) {
                    descriptionBuffer.append(lotValue);
                } else {
                    descriptionBuffer.append(strikePrice);
                }
                descriptionBuffer.append(StringDecoder.decode(5391));
            } else {
                exchangeCombo2.setEnabled(false);
                exchangeCombo2.setSelectedItem(strikePrice);
                if (StringDecoder.decode(98424).equalsIgnoreCase(orderKind)) {
                    descriptionBuffer.append(lotValue);
                } else {
                    descriptionBuffer.append(strikePrice);
                }
                descriptionBuffer.append(StringDecoder.decode(5391));
            }
        } else {
            exchangeCombo2.setSelectedIndex(0);
            exchangeCombo2.setEnabled(true);
        }
        if (!expiryDate.equals(StringDecoder.decode(4907)))
        {
            expiryBox.setSelectedItem(expiryDate);
            // the expiry without its characters at positions 2 and 6
            descriptionBuffer.append(expiryDate.substring(0, 2) + expiryDate.substring(3, 6) + expiryDate.substring(7));
            if (orderAction.equals(StringDecoder.decode(4907))) {
                expiryBox.setEnabled(true);
            } else {
                expiryBox.setEnabled(false);
            }
        } else {
            expiryBox.setSelectedIndex(0);
            expiryBox.setEnabled(true);
        }

        if (optionType.equals(StringDecoder.decode(4907))) {
            optionTypeBox.setEnabled(false);
        } else {
            optionTypeBox.setSelectedItem(optionType);
            if (orderAction.equals(StringDecoder.decode(4907))) {
                optionTypeBox.setEnabled(true);
            } else {
                optionTypeBox.setEnabled(false);
            }
            descriptionBuffer.append(StringDecoder.decode(5391));
            descriptionBuffer.append(optionType);
            descriptionBuffer.append(StringDecoder.decode(5391));
        }
        // When orderAction differs from decode(4907), order type and strike cannot change, and
        // quantity is locked for side decode(5362). For any other side, the limit and range fields
        // get default texts and are disabled.
        if (!orderAction.equals(StringDecoder.decode(4907))) {
            orderTypeBox.setEnabled(false);
            exchangeCombo2.setEnabled(false);
            if (side.equalsIgnoreCase(StringDecoder.decode(5362))) {
                quantityField.setEnabled(false);
            } else {
                quantityField.setEnabled(true);
                limitField.setText(StringDecoder.decode(-21928));
                rangeFromField.setText(StringDecoder.decode(-21912));
                rangeToField.setText(StringDecoder.decode(-21899));
                rangeFromField.setEnabled(false);
                rangeToField.setEnabled(false);
                limitField.setEnabled(false);
            }
        }
        // With no price type, the box is enabled only when the selected exchange starts with
        // decode(5961); a null selection disables it.
        if (priceType.equals(StringDecoder.decode(4907))) {
            priceTypeBox.setSelectedIndex(0);
            String selectedItem = (String) exchangeCombo.getSelectedItem();
            if (selectedItem == null || !selectedItem.startsWith(StringDecoder.decode(5961))) {
                priceTypeBox.setEnabled(false);
            } else {
                priceTypeBox.setEnabled(true);
            }
        } else {
            if (priceType.startsWith(StringDecoder.decode(4849)))
            {
                priceTypeBox.setSelectedItem(StringDecoder.decode(5636));
            } else {
                priceTypeBox.setSelectedItem(StringDecoder.decode(5641));
            }
            if (orderAction.equals(StringDecoder.decode(4907))) {
                priceTypeBox.setEnabled(true);
            } else {
                priceTypeBox.setEnabled(false);
            }
            descriptionBuffer.append(priceType);
        }
        // A side equal to the decode(4907) value always selects buy with both buttons enabled. The
        // next two branches apply only when orderAction differs from that value, and the block
        // after them only when it equals it. A side that matches none of these leaves the buttons,
        // panels and modeBox as they were.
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
        // When orderAction equals decode(4907), both buttons stay enabled so the side can still be
        // switched. The priceField text set for buy is overwritten again by the price handling
        // further down.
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

        // This last pass overrides every earlier enable decision for the controls it names. It
        // re-enables them only when readOnly is false and orderAction equals the decode(4907)
        // value. modeBox, optionTypeBox and priceTypeBox are not in the enabling branch, so they
        // keep the state chosen above.
        if (!readOnly && orderAction.equals(StringDecoder.decode(4907))) {
            orderTypeBox.setEnabled(true);
            exchangeCombo.setEnabled(true);
            exchangeCombo2.setEnabled(true);
            expiryBox.setEnabled(true);
            rangeFromField.setEnabled(true);
            rangeToField.setEnabled(true);
            limitField.setEnabled(true);
        } else {
            orderTypeBox.setEnabled(false);
            modeBox.setEnabled(false);
            exchangeCombo.setEnabled(false);
            exchangeCombo2.setEnabled(false);
            expiryBox.setEnabled(false);
            optionTypeBox.setEnabled(false);
            priceTypeBox.setEnabled(false);
            rangeFromField.setEnabled(false);
            rangeToField.setEnabled(false);
            limitField.setEnabled(false);
        }
        // orderDescription keeps the finished text, and the buffer is emptied so it holds nothing
        // between calls.
        orderDescription = descriptionBuffer.toString();
        descriptionBuffer.delete(0, descriptionBuffer.length());
        // A quantity part equal to decode(4907) keeps the field's current text, only normalising
        // the case of a decode(6280) entry. Otherwise the part is parsed as a float and truncated
        // toward zero, so "12.9" becomes "12". A non-numeric part throws NumberFormatException.
        if (quantityText.equals(StringDecoder.decode(4907)))
        {
            if (StringDecoder.decode(6280).equalsIgnoreCase(quantityField.getText())) {
                quantityField.setText(StringDecoder.decode(6280));
            }
        } else {
            quantityField.setText(String.valueOf(new Float(quantityText).intValue()));
        }
        quantityField.setEditable(true);
        // The fallback text for a missing price depends on the side, read from the buttons set
        // above, so this must stay after the side handling.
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
        // extraField is adjusted only for orderKind decode(98424). Otherwise it keeps the enabled,
        // editable state set at the top and its old text.
        if (StringDecoder.decode(98424).equalsIgnoreCase(orderKind)) {
            if (!price.equals(StringDecoder.decode(4907)) && !price.equalsIgnoreCase(StringDecoder.decode(12321))) {
                extraField.setText(StringDecoder.decode(-26811));
                extraField.setEnabled(false);
            } else
            {
                // Reached only when price equals decode(4907) or decode(12321), so the price part
                // of this test is already true and extraValue alone decides.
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
        // opaque is only ever cleared here and never set back to true, so once false it stays
        // false for later calls on this frame.
        if (!opaqueFlag.equals(StringDecoder.decode(4907))) {
            if (altQuantity.equals(StringDecoder.decode(4907))) {
                opaque = false;
            }
        }
        // A given altPrice makes priceField read-only unless it equals decode(5419). With neither
        // altPrice nor altQuantity, the trigger, limit and range fields are reset to default texts
        // and made editable.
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
                triggerField.setText(StringDecoder.decode(-21961));
                priceField2.setEnabled(true);
                priceField2.setEditable(true);
                priceField2.setText(StringDecoder.decode(-21928));
                limitField.setEditable(true);
                limitField.setText(StringDecoder.decode(-21928));
                rangeFromField.setEditable(true);
                rangeFromField.setText(StringDecoder.decode(-21912));
                rangeToField.setEditable(true);
                rangeToField.setText(StringDecoder.decode(-21899));
            }
        }
        // Tests the orderTypeBox selection rather than orderKind, so it follows what the box
        // shows.
        if (remarks.equals(StringDecoder.decode(4907)) && StringDecoder.decode(98424).equalsIgnoreCase((String) orderTypeBox.getSelectedItem())) {
            remarksField.setText(StringDecoder.decode(12827));
        } else {
            remarksField.setText(remarks);
        }
        // validityBox is always disabled here. disclosedField becomes editable only for a validity
        // that matches none of the known values, and then holds that raw validity.
        validityBox.setEnabled(false);
        disclosedField.setText(StringDecoder.decode(-26823));
        disclosedField.setEditable(false);
        if (validity.equals(StringDecoder.decode(4907)) || validity.equalsIgnoreCase(StringDecoder.decode(5650))) {
            validityBox.setSelectedItem(StringDecoder.decode(4841));
        } else {
            if (validity.equalsIgnoreCase(StringDecoder.decode(4845))) {
                validityBox.setSelectedItem(StringDecoder.decode(4845));
            } else {
                validityBox.setSelectedItem(StringDecoder.decode(28999));
                disclosedField.setText(validity);
                disclosedField.setEditable(true);
            }
        }
        // Only the row index is kept from the outstanding order, and the reference is dropped at
        // once. When orderAction has no entry, rowIndex keeps its previous value. A value in
        // volumeTable of any other type throws ClassCastException.
        pendingOrder = (packetOutstandingOrder) SDataStore.volumeTable.get(orderAction);
        if (pendingOrder != null) {
            rowIndex = pendingOrder.rowIndex;
        }
        pendingOrder = null;
        if (orderAction.equals(StringDecoder.decode(4907))) {
            topLabel.setText(StringDecoder.decode(2557));
        } else {
            topLabel.setText(StringDecoder.decode(28012) + orderAction);
        }
        // Focus orders are chosen only for the two known lotKey values. When exchangeCombo2 is
        // disabled the selectors are left out, so tabbing starts at quantityField. With a mode2
        // other than zero, the order starts at expiryField.
        if (lotKey.equalsIgnoreCase(StringDecoder.decode(5842))) {
            if (SDataStore.mode2 == 0)
            {
                if (!exchangeCombo2.isEnabled()) {
                    if (StringDecoder.decode(98424).equalsIgnoreCase(orderKind)) {
                        focusOrder = new Component[]{quantityField, priceField, stopLossField, modeBox, validityBox, remarksField, extraField, priceField2, limitField};
                    } else {
                        focusOrder = new Component[]{quantityField, priceField, stopLossField, modeBox, validityBox, limitField};
                    }
                    setFocusTraversalPolicy(new CustomFocusTraversalPolicy(focusOrder));
                } else {
                    if (StringDecoder.decode(98424).equalsIgnoreCase(orderKind)) {
                        focusOrder = new Component[]{orderTypeBox, exchangeCombo, exchangeCombo2, expiryBox, optionTypeBox, priceTypeBox,
                            quantityField, priceField, stopLossField, modeBox, validityBox, remarksField, extraField};
                    } else if (buyButton.isSelected()) {
                        focusOrder = new Component[]{orderTypeBox, exchangeCombo, exchangeCombo2, expiryBox, optionTypeBox, priceTypeBox,
                            quantityField, priceField, priceField2};
                    } else if (sellButton.isSelected()) {
                        focusOrder = new Component[]{orderTypeBox, exchangeCombo, exchangeCombo2, expiryBox, optionTypeBox, priceTypeBox,
                            quantityField, priceField, limitField, rangeFromField, rangeToField};
                    }
                    setFocusTraversalPolicy(new CustomFocusTraversalPolicy(focusOrder));
                }
            } else {
                if (buyButton.isSelected()) {
                    focusOrder = new Component[]{expiryField, orderTypeBox, exchangeCombo, exchangeCombo2, expiryBox, optionTypeBox, priceTypeBox,
                        quantityField, priceField, priceField2};
                    setFocusTraversalPolicy(new CustomFocusTraversalPolicy(focusOrder));
                } else if (sellButton.isSelected()) {
                    focusOrder = new Component[]{expiryField, orderTypeBox, exchangeCombo, exchangeCombo2, expiryBox, optionTypeBox, priceTypeBox,
                        quantityField, priceField, limitField, rangeFromField, rangeToField};
                    setFocusTraversalPolicy(new CustomFocusTraversalPolicy(focusOrder));
                }
            }
        } else if (lotKey.equalsIgnoreCase(StringDecoder.decode(27845))) {
            if (SDataStore.mode2 == 0) {
                if (!exchangeCombo2.isEnabled()) {
                    if (StringDecoder.decode(98424).equalsIgnoreCase(orderKind)) {
                        focusOrder = new Component[]{quantityField, priceField, stopLossField, validityBox, remarksField, modeBox, extraField};
                    } else if (buyButton.isSelected()) {
                        focusOrder = new Component[]{orderTypeBox, exchangeCombo, exchangeCombo2, expiryBox, optionTypeBox, priceTypeBox,
                            quantityField, priceField, priceField2,};
                        setFocusTraversalPolicy(new CustomFocusTraversalPolicy(focusOrder));
                    } else if (sellButton.isSelected()) {
                        focusOrder = new Component[]{orderTypeBox, exchangeCombo, exchangeCombo2, expiryBox, optionTypeBox, priceTypeBox,
                            quantityField, priceField, limitField, rangeFromField, rangeToField};
                        setFocusTraversalPolicy(new CustomFocusTraversalPolicy(focusOrder));
                    }
                } else if (StringDecoder.decode(98424).equalsIgnoreCase(orderKind)) {
                    focusOrder = new Component[]{orderTypeBox, exchangeCombo, exchangeCombo2, expiryBox, optionTypeBox, priceTypeBox,
                        quantityField, priceField, stopLossField, validityBox, remarksField, modeBox, extraField};
                } else if (buyButton.isSelected()) {
                    focusOrder = new Component[]{orderTypeBox, exchangeCombo, exchangeCombo2, expiryBox, optionTypeBox, priceTypeBox,
                        quantityField, priceField, priceField2,};
                    setFocusTraversalPolicy(new CustomFocusTraversalPolicy(focusOrder));
                } else if (sellButton.isSelected()) {
                    focusOrder = new Component[]{orderTypeBox, exchangeCombo, exchangeCombo2, expiryBox, optionTypeBox, priceTypeBox,
                        quantityField, priceField, limitField, rangeFromField, rangeToField};
                    setFocusTraversalPolicy(new CustomFocusTraversalPolicy(focusOrder));
                }

            } else {
                if (buyButton.isSelected()) {
                    focusOrder = new Component[]{expiryField, orderTypeBox, exchangeCombo, exchangeCombo2, expiryBox, optionTypeBox, priceTypeBox,
                        quantityField, priceField, priceField2};
                    setFocusTraversalPolicy(new CustomFocusTraversalPolicy(focusOrder));
                } else if (sellButton.isSelected()) {
                    focusOrder = new Component[]{expiryField, orderTypeBox, exchangeCombo, exchangeCombo2, expiryBox, optionTypeBox, priceTypeBox,
                        quantityField, priceField, limitField, rangeFromField, rangeToField};
                    setFocusTraversalPolicy(new CustomFocusTraversalPolicy(focusOrder));
                }
            }
        }
    }

    /**
     * Drops the entries stored under the two titles used when orderAction equals the decode(4907)
     * value, then stores this frame under the current titleText. Other titles are not removed
     * first; a put with the same title replaces the older frame.
     */
    private void registerFrame() {
        SDataStore.marketCache.remove(StringDecoder.decode(-12953));
        SDataStore.marketCache.remove(StringDecoder.decode(-12982));
        SDataStore.marketCache.put(titleText, this);
    }
}
