package core;

import text.StringDecoder;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.math.BigDecimal;
import java.util.StringTokenizer;
import java.util.Vector;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Order entry frame. Its validation helpers report through the shared validInput flag and reuse
 * the fields fieldValue, allowedChars and inputText as scratch space, so only one check can run at
 * a time.
 */
public class AdvFnoOrderRequest extends PibInternalFrame implements ActionListener, KeyListener, FocusListener {

    protected JComboBox exchangeCombo;
    protected JComboBox orderTypeBox;
    protected JTextField priceField;
    protected JTextField priceField2;
    protected JTextField quantityField;
    protected JTextField extraField = new JTextField();
    protected JComboBox dateCombo, segmentCombo;
    protected JTextField expiryField;

    String symbolText, seriesText;
    private String orderAction, productType, allowedChars, fieldValue, formatText, inputText, orderMode, orderStatus, fillText;
    private String messageText = "", lastValue = "", suffixText = "";
    private JTextField sideField, noteField, remarksField, disclosedQtyField, validityField, rangeField, targetField, trailField;
    private JComboBox expiryCombo, instrumentCombo, modeCombo, bookCombo, validityCombo;
    private Vector sharedItems = SDataStore.historyEntries;
    private Vector orderItems = new Vector<>();

    private double lowerRange;
    private double upperRange;

    /**
     * Starts true. checkTextRequired, checkSelectionRequired, checkAllowedChars and checkTickSize
     * only ever set it to false. Only checkPriceBand and the comparisons in validateOrder set it
     * back to true, so a false left by an earlier check persists until one of those runs.
     */
    private boolean validInput = true;
    private boolean allowKeyStroke = true;
    private StringBuffer messageBuffer = new StringBuffer();
    public float lowerPrice = 0;
    public float upperPrice = 0;

    private JLabel infoLabel = new JLabel();

    JRadioButton buyButton;
    JTextField limitField;
 
    /**
     * Runs only on non-empty text. Each failure shows a dialog, refocuses the field, puts
     * upperpricelimit back as its text and re-enables keystrokes. It never touches validInput, so
     * callers must not read the result from it.
     */
    private void checkDecimalInput(JTextField priceField2,String upperpricelimit,String string){
        if (!priceField2.getText().equals("")) {
            // The numeric test comes first, so the parseFloat in the zero test below cannot throw.
            // Any text that parses to 0, such as "0.0", is rejected there.
            if (isNotNumber(priceField2.getText())) {
                JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(-21362) + string + StringDecoder.decode(-21323), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                priceField2.grabFocus();
                priceField2.setText(upperpricelimit);
                allowKeyStroke = true;
                return;
            } else if (Float.parseFloat(priceField2.getText()) == 0) {
                JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(-21315) + string + StringDecoder.decode(-21323), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                priceField2.grabFocus();
                priceField2.setText(upperpricelimit);
                allowKeyStroke = true;
                return;
            } else if (!hasAtMostOneDecimalPoint(priceField2.getText())) {
                JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(-21267) + string + StringDecoder.decode(-21229), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                priceField2.grabFocus();
                priceField2.setText(upperpricelimit);
                allowKeyStroke = true;
                return;
            } else if (!hasValidDecimalPlaces(priceField2.getText())) {
                JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(-21220) + string + StringDecoder.decode(-21199) + (long) (Math.log(100) / Math.log(10)) + StringDecoder.decode(6270), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                priceField2.grabFocus();
                priceField2.setText(upperpricelimit);
                allowKeyStroke = true;
                return;
            }
        }
    }

    // Wraps the words of msg into lines no wider than width pixels
    private String wrapText(String msg, Font font, int width) {
        // Pixel widths come from this component's metrics for font, so wrapping depends on the
        // font passed in.
        FontMetrics metrics = getFontMetrics(font);
        StringTokenizer tokens = new StringTokenizer(msg, StringDecoder.decode(2557));
        StringBuilder output = new StringBuilder(msg.length());

        output.append(StringDecoder.decode(7573));

        // Starting at 500 emits a break marker before the first word whenever width is below 500.
        int spaceLeft = 500;
        while (tokens.hasMoreTokens()) {

            String word = tokens.nextToken();

            String wordString = word + StringDecoder.decode(2557);


            // The break is decided before the current word is added. A line can therefore exceed
            // width by up to one word, and a single word wider than width stays whole on its line.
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
     * Freezes the form so values already entered cannot be changed. extraField is frozen only for
     * the action matched here. This leaves priceField2 disabled and priceField non-editable, which
     * the out-of-range exception in validateOrder tests for.
     */
    private void lockOrderForm() {
        instrumentCombo.setEditable(false);
        quantityField.setEditable(false);
        priceField.setEditable(false);
        disclosedQtyField.setEditable(false);
        validityField.setEditable(false);
        remarksField.setEditable(false);
        segmentCombo.setEnabled(false);
        exchangeCombo.setEnabled(false);
        dateCombo.setEnabled(false);
        expiryCombo.setEnabled(false);
        instrumentCombo.setEnabled(false);
        modeCombo.setEnabled(false);
        validityCombo.setEnabled(false);
        orderTypeBox.setEnabled(false);
        if (StringDecoder.decode(4909).equalsIgnoreCase(orderAction)) {
            extraField.setEditable(false);
        }
        quantityField.requestFocus();
        priceField2.setEnabled(false);
        limitField.setEnabled(false);
        targetField.setEnabled(false);
        trailField.setEnabled(false);

    }

    private boolean isBlank(String value) {

        boolean error = false;
        // Null counts as blank, and so does whitespace-only text. Clearing the parameter has no
        // effect on the caller.
        if (value == null) {
            error = true;
        } else if (value.trim().length() == 0) {
            error = true;
        }
        value = null;
        return error;
    }

    /**
     * "NaN" and "Infinity" parse as floats, so they are not flagged. A null value throws
     * NullPointerException from Float.parseFloat, and that is not caught here.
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
     * True for a negative number or unparsable text. "-0" parses to -0.0, which is not below 0, so
     * it passes.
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
     * Returns true when the decimal-point text is absent, the reverse of what the error flag name
     * suggests.
     */
    private boolean hasNoDecimalPoint(String value) {

        boolean error = false;
        if (value.indexOf(StringDecoder.decode(2349)) == -1) {
            error = true;
        }
        value = null;
        return error;
    }

    private boolean hasAtMostOneDecimalPoint(String value) {

        boolean error = false;
        // True when there is zero or one point, because the first and last positions are then
        // equal: both are -1, or both are the same index.
        if (value.indexOf(StringDecoder.decode(2349)) == value.lastIndexOf(StringDecoder.decode(2349))) {
            error = true;
        }
        value = null;
        return error;
    }

    /**
     * True when there is no point, or when the digits after the first point number no more than
     * (long)(ln 100 / ln 10). The same expression is printed in the error dialog of
     * checkDecimalInput.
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
     * Checks a price against the cached low and high limits for the contract key plus order type.
     * If nothing is cached under that key, no check happens and validInput is left as it was. The
     * limits found are also published through lowerPrice and upperPrice.
     */
    private void checkPriceBand(JTextField textfield, JTextField textfield2, String sinstrumentName, String sprice, String smesg) {
        packetMktWatch mktWatchPacket = (packetMktWatch) SDataStore.priceCache.get(sinstrumentName + StringDecoder.decode(4400) + sprice);

        try {
            if (mktWatchPacket != null) {
                float chkMarketValue = 0;
                float chkZMarketValue = 0;
                // limit is parsed from textfield2 for every message kind. Unparsable text there
                // aborts the whole check into the catch, leaving validInput unchanged.
                float limit = Float.parseFloat(textfield2.getText().trim());
                lowerPrice = mktWatchPacket.lowPriceLimit;
                upperPrice = mktWatchPacket.highPriceLimit;

                // The side decides the sign. For one side the two message kinds subtract and add
                // the field from the base price; the other side reverses them. Example: with a
                // base of 100 and a field of 5, one side tests 95 and the other tests 105 against
                // the band.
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
            SDataStore.logger.logError(StringDecoder.decode(4404), eor);
        }


    }

    /**
     * Runs the checks in a fixed order and stops at the first failure. Several checks after the
     * option lookup use option, so the lookup must run before them. Any exception is logged and
     * the method then returns true.
     */
    private boolean validateOrder() {
        String mydate = (String) dateCombo.getSelectedItem();
        String Expirydate = (String) expiryCombo.getSelectedItem();
        String instrumentName = instrumentCombo.getSelectedItem().toString();
        String exchange = (String) exchangeCombo.getSelectedItem();
        String mode = (String) modeCombo.getSelectedItem();
        String option = StringDecoder.decode(2754);
        String ordertype = (String) orderTypeBox.getSelectedItem();
        try {
            // Filling the empty price with this text makes the block below skip the option lookup
            // and the price-band check. option then keeps its default value for the later tick
            // checks.
            if (buyButton.isSelected() && (priceField.getText().equals("") || priceField.getText() == null)) {
                priceField.setText(StringDecoder.decode(12791));
            }

            checkSelectionRequired(dateCombo, StringDecoder.decode(5910), StringDecoder.decode(13018));
            if (!validInput) {
                return validInput;
            }

            checkSelectionRequired(expiryCombo, StringDecoder.decode(17625), StringDecoder.decode(13018));
            if (!validInput) {
                return validInput;
            }

            if (SDataStore.mode2 > 0) {
                checkTextRequired(expiryField, StringDecoder.decode(5427), StringDecoder.decode(5427));
                if (!validInput) {
                    return validInput;
                }
            }


            String tokenType;
            // Only the first exchange prefix uses a lookup key without instrument and token type.
            // An exchange matching neither prefix leaves option at its default.
            if (mode.startsWith(StringDecoder.decode(4849))) {
                tokenType = StringDecoder.decode(10630);
            } else {
                tokenType = StringDecoder.decode(12340);
            }
            if (!priceField.getText().trim().equalsIgnoreCase(StringDecoder.decode(12791))) {
                if (exchange.startsWith(StringDecoder.decode(5818))) {
                    option = (String) SDataStore.commodityValues.get(exchange + StringDecoder.decode(5391) + mydate + StringDecoder.decode(5391) + Expirydate.replaceAll(StringDecoder.decode(5391), ""));
                } else if (exchange.startsWith(StringDecoder.decode(5961))) {
                    if (isBlank(instrumentName) || instrumentName.equals(StringDecoder.decode(5965))) {
                        JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(5978), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                        allowKeyStroke = true;
                        return false;
                    }
                    option = (String) SDataStore.commodityValues.get(exchange + StringDecoder.decode(5391) + mydate + StringDecoder.decode(5391) + Expirydate.replaceAll(StringDecoder.decode(5391), "") + StringDecoder.decode(5391) + instrumentName + StringDecoder.decode(5391) + tokenType);
                }
                // A missing contract entry stops validation here, because every tick-size check
                // below divides by option.
                if (isBlank(option)) {
                    JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(-22381), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                    allowKeyStroke = true;
                    return false;
                }
                checkPriceBand(priceField, priceField, exchange + StringDecoder.decode(5391) + mydate + StringDecoder.decode(5391) + Expirydate.replaceAll(StringDecoder.decode(5391), ""), ordertype, StringDecoder.decode(-22359));
                if (!validInput) {
                    return validInput;
                }
            }
            if (buyButton.isSelected()) {
                if (priceField2.getText().trim().equalsIgnoreCase(StringDecoder.decode(-21928))) {
                    checkAllowedChars(priceField2, StringDecoder.decode(-31668).toString(), StringDecoder.decode(-21928).toString(), StringDecoder.decode(-21928).toString());
                    if (!validInput) {
                        return validInput;
                    }
                }
                if (priceField2.getText().trim().equalsIgnoreCase("") || priceField2.getText().trim().equalsIgnoreCase(null)) {
                    JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(-21167) + rangeField.getText() + StringDecoder.decode(-21139), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                    priceField2.grabFocus();
                    return false;
                }
                if (!priceField2.getText().trim().equalsIgnoreCase(StringDecoder.decode(-21928))) {
                    checkTickSize(priceField2, option, StringDecoder.decode(-21928));
                    if (!validInput) {
                        return validInput;
                    }
                }
                if (!priceField.getText().trim().equalsIgnoreCase(StringDecoder.decode(12791))) {
                    double Stoploss = Double.parseDouble(priceField2.getText().trim());
                    double price = Double.parseDouble(priceField.getText().trim());
                    // For the side matched here the stop must be strictly above the price; for the
                    // other side it must be strictly below. On failure the field is reset to its
                    // placeholder text.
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
                if (!priceField2.getText().trim().equalsIgnoreCase(StringDecoder.decode(-21928))) {

                    double StoplossM = Double.parseDouble(priceField2.getText().trim().toString().trim());
                    // The lower bound is the rangeField text before the first separator. Text
                    // without a separator makes substring throw, and the catch below then returns
                    // true.
                    double StoplossC = Double.parseDouble(rangeField.getText().substring(0, rangeField.getText().indexOf(StringDecoder.decode(5391))));
                    if (StoplossC == 0 && StoplossM == 0) {
                        JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(-20951), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                        priceField2.grabFocus();
                        return false;
                    } else if (StoplossC == 0 && StoplossM != 0) {
                        JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(-21167) + rangeField.getText() + StringDecoder.decode(-21139), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                        priceField2.grabFocus();
                        return false;
                    }

                    checkDecimals(priceField2, 2, StringDecoder.decode(-21928).toString(), StringDecoder.decode(-21928).toString());
                    if (!validInput) {
                        return validInput;
                    }
                    checkAllowedChars(priceField2, StringDecoder.decode(-31668).toString(), StringDecoder.decode(-21928).toString(), StringDecoder.decode(-21928).toString());
                    if (!validInput) {
                        return validInput;
                    }
                    double sl = Double.parseDouble(priceField2.getText());
                    if (sl >= lowerRange && sl <= upperRange) {
                        validInput = true;
                    } else {
                        // An out-of-band value is accepted only while priceField is editable and
                        // priceField2 is disabled.
                        if (priceField.isEditable() && !priceField2.isEnabled()) {
                            validInput = true;
                        } else {
                            JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(-21167) + rangeField.getText() + StringDecoder.decode(-21139), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                            priceField2.grabFocus();
                            return false;
                        }
                    }
                    if (!validInput) {
                        return validInput;
                    }

                } else if (priceField2.getText().trim().equalsIgnoreCase(StringDecoder.decode(-21928))) {
                    checkAllowedChars(priceField2, StringDecoder.decode(-31668).toString(), StringDecoder.decode(-21928).toString(), StringDecoder.decode(-21928).toString());
                    if (!validInput) {
                        return validInput;
                    }
                } else if (priceField2.getText().trim().equalsIgnoreCase("") || priceField2.getText().trim().equalsIgnoreCase(null)) {
                    JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(-21167) + rangeField.getText() + StringDecoder.decode(-21139), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                    priceField2.grabFocus();
                    return false;
                }
            } else {

                if (priceField.getText().trim().equalsIgnoreCase(StringDecoder.decode(12791))) {
                    checkTextRequired(priceField, StringDecoder.decode(12791), StringDecoder.decode(12791));
                    if (!validInput) {
                        return validInput;
                    }
                }


                // Limit and target are required only when productType lacks this prefix. Otherwise
                // they are checked further down only if they differ from their placeholders.
                if (!productType.startsWith(StringDecoder.decode(5393))) {

                    checkTextRequired(limitField, StringDecoder.decode(-21928), StringDecoder.decode(-21928));
                    if (!validInput) {
                        return validInput;
                    }
                    checkTextRequired(targetField, StringDecoder.decode(-21912), StringDecoder.decode(-21912));
                    if (!validInput) {
                        return validInput;
                    }
                    checkAllowedChars(limitField, StringDecoder.decode(-31668).toString(), StringDecoder.decode(-21928).toString(), StringDecoder.decode(-21928).toString());
                    if (!validInput) {
                        return validInput;
                    }
                    checkAllowedChars(targetField, StringDecoder.decode(-31668).toString(), StringDecoder.decode(-21912).toString(), StringDecoder.decode(-21912).toString());
                    if (!validInput) {
                        return validInput;
                    }
                }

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
                if (!targetField.getText().trim().equalsIgnoreCase(StringDecoder.decode(-21912))) {
                    checkTickSize(targetField, option, StringDecoder.decode(-21912));
                    if (!validInput) {
                        return validInput;
                    }
                    checkPriceBand(targetField, priceField, exchange + StringDecoder.decode(5391) + mydate + StringDecoder.decode(5391) + Expirydate.replaceAll(StringDecoder.decode(5391), ""), ordertype, StringDecoder.decode(-21912));
                    if (!validInput) {
                        return validInput;
                    }
                }

                if (!trailField.getText().trim().equalsIgnoreCase(StringDecoder.decode(-21899))) {
                    checkTickSize(trailField, option, StringDecoder.decode(-21899));
                    if (!validInput) {
                        return validInput;
                    }
                }

            }
            // A price left as this text skips the final tick check on priceField.
            if (priceField.getText().trim().equalsIgnoreCase(StringDecoder.decode(12791))) {
                return true;
            }
            checkTickSize(priceField, option, StringDecoder.decode(-22359));
            if (validInput) {
                return true;
            }



            return validInput;
        } catch (Exception eor) {
            SDataStore.logger.logError(StringDecoder.decode(4404), eor);
            return true;
        }
    }

    // Checks that the field's value is a whole multiple of the tick size derived from sltpmode
    private void checkTickSize(JTextField textfield, String sltpmode, String object) {
        // Any failure lands in the catch and rejects the value. This covers a null or non-numeric
        // option, a BigDecimal division with no exact result, a tick that rounds to zero
        // hundredths and so divides by zero, and field text that toHundredths cannot convert.
        try {
            int CanlesQty = toHundredths(textfield.getText().trim());
            BigDecimal MinBatchQty = new BigDecimal(sltpmode).divide(new BigDecimal(StringDecoder.decode(-26772)));
            // Both sides are compared as whole hundredths, so the modulo is exact integer
            // arithmetic. Example: 1234 hundredths with a 5-hundredth tick leaves 4, which is
            // rejected.
            if (CanlesQty % toHundredths(MinBatchQty + "") != 0) {
                JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(-22353) + object + StringDecoder.decode(-22339) + MinBatchQty, StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                validInput = false;
                textfield.grabFocus();
            }
            allowedChars = null;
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
        // A two-digit fraction is joined straight onto the whole part, so digits 12 and 34 become
        // 1234. A one-digit fraction gets one padding suffix. Any other fraction length is
        // dropped, and the whole part gets the suffix used for integers. Text ending in the point
        // splits into one element, and reading wordsqty[1] then throws.
        String getCandleQtystr, CandleQtyBatch;
        String Append0 = StringDecoder.decode(30);
        getCandleQtystr = str.trim();
        CandleQtyBatch = getCandleQtystr;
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
        // Values too large for int make parseInt throw NumberFormatException.
        return Integer.parseInt(CandleQtyBatch);
    }

    /**
     * Treats empty text and the placeholder sUpper as missing. Text is trimmed first, so
     * whitespace alone counts as empty.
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

    private void checkSelectionRequired(JComboBox comboBox, String sment, String sincor) {
        // A null selection throws on equals. On failure the combo is moved back to its first
        // entry.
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
     * Every character of the trimmed text must appear in the allowed set. Empty text passes. Only
     * the first bad character is reported, so at most one dialog appears per call.
     */
    private void checkAllowedChars(JTextField textfield, String checkType, String value, String object) {
        inputText = textfield.getText().trim();
        if (checkType.equals(StringDecoder.decode(4890))) {
            allowedChars = StringDecoder.decode(18644);
        } else {
            allowedChars = StringDecoder.decode(18655);
        }
        for (int i = 0; i < inputText.length(); i++) {
            if (allowedChars.indexOf(String.valueOf(inputText.charAt(i))) >= 0) {
                continue;
            }
            // A checkType other than these two still fails the value but shows no dialog.
            if (checkType.equals(StringDecoder.decode(4890))) {
                JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(18667) + value + StringDecoder.decode(18542), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
            } else if (checkType.equals(StringDecoder.decode(-31668))) {
                JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(18715) + value + StringDecoder.decode(18542), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
            }
            validInput = false;
            // For this one value kind the text is left untouched; every other kind rewrites the
            // text before refocusing.
            if (!value.equals(StringDecoder.decode(-22192))) {
                textfield.setText(textfield.getText());
            }
            textfield.grabFocus();
            break;
        }
        allowedChars = null;
        inputText = null;
    }
}
