package core;

import text.StringDecoder;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Vector;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Order-entry frame that handles focus and key events for its own fields. On focus loss, blank
 * fields get defaults; up and down arrows step quantity by lot size and prices by tick size.
 */
public class AdvFnoOrderRequest extends PibInternalFrame implements ActionListener, KeyListener, FocusListener {
    protected JComboBox undoCombo;
    protected JComboBox exchangeCombo2;
    private JComboBox productCombo;
    private JComboBox secondaryCombo;
    private JComboBox thirdCombo;
    protected JTextField quantityField;
    protected JTextField priceField;
    private JTextField typeField;
    private JTextField triggerField;
    private JTextField symbolField;
    private JTextField focusedField;
    /**
     * This holds the same Vector as SDataStore.historyEntries, not a copy, so changes through
     * either name are seen by both.
     */
    private Vector history = SDataStore.historyEntries;
    private String currentExchange = "";
    private String pendingText = "";
    private String statusA;
    private String statusB;
    private String statusC;
    private String statusD;
    private String orderMode;
    private String lotKey;
    /**
     * Cleared when Enter starts a submit so that a repeated or held Enter cannot queue a second
     * submit; it is not set back anywhere in this class.
     */
    private boolean submitReady = true;
    protected JTextField priceField2;
    protected JComboBox orderTypeBox;
    protected JTextField extraField = new JTextField();
    private JLabel statusLabel1 = new JLabel();
    private Vector pendingItems = new Vector();
    private JLabel statusLabel2;
    private JLabel statusLabel3;
    private JLabel statusLabel4 = new JLabel();
    private String tempText1;
    private String tempText2;
    private boolean enabledFlag = true;
    private String tempText3;
    boolean edited = false;
    /**
     * Step used by the BigDecimal price path in keyPressed; a null value makes that path fall into
     * its catch and reset the price text.
     */
    BigDecimal tickSize;
    private JPanel panel = new JPanel();
    JTextField limitField;
    private DecimalFormat formatter = null;
    JRadioButton buyButton;
    private JTextField marginField;
    private JTextField stopField;
    public float ratio = 0.0F;

    /**
     * Selecting the whole text lets the first keystroke replace the value instead of appending to
     * it.
     */
    @Override
    public void focusGained(FocusEvent event) {
        // The cast throws for a component that is not a JTextField; the empty catch makes focus on
        // such components a no-op.
        try {
            this.focusedField = (JTextField) event.getComponent();
            if (this.focusedField.isEditable()) {
                this.focusedField.selectAll();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Works in two passes: first pick a default for the field that lost focus, then write it only
     * if the field is blank. Later steps tidy the symbol, price and quantity text.
     */
    @Override
    public void focusLost(FocusEvent event) {
        this.focusedField = (JTextField) event.getComponent();
        // Reset on every call so that a default picked for one field never carries over to
        // another.
        this.pendingText = "";
        if (this.focusedField == this.quantityField) {
            // When orderMode matches, the default quantity is the lot size once the form has been
            // edited; before that it is a fixed placeholder.
            if ((this.edited) && (this.orderMode.equals(StringDecoder.decode(4907)))) {
                this.pendingText = getLotSize();
            } else if (this.orderMode.equals(StringDecoder.decode(4907))) {
                this.pendingText = StringDecoder.decode(6280);
            }
        } else if (this.focusedField == this.priceField) {
            // A blank or placeholder price is replaced at once with a default that depends on
            // whether the buy side is selected.
            if ((this.priceField.getText().equalsIgnoreCase(StringDecoder.decode(19503)))
                    || (this.priceField.getText().equalsIgnoreCase(""))) {
                if (this.buyButton.isSelected()) {
                    this.priceField.setText(StringDecoder.decode(12791));
                } else {
                    this.priceField.setText(StringDecoder.decode(5645));
                }
            }
        } else if (this.focusedField == this.typeField) {
            if (StringDecoder.decode(4851).equalsIgnoreCase((String) this.orderTypeBox.getSelectedItem())) {
                this.pendingText = StringDecoder.decode(12836);
            } else {
                this.pendingText = StringDecoder.decode(17826);
            }
        } else if ((this.focusedField == this.triggerField) && (!this.currentExchange.equalsIgnoreCase(StringDecoder.decode(4898)))) {
            this.pendingText = StringDecoder.decode(12827);
        } else if (this.focusedField == this.symbolField) {
            this.pendingText = StringDecoder.decode(-26823);
        } else if (this.focusedField == this.extraField) {
            this.pendingText = StringDecoder.decode(-26811);
        }

        // Defaults only fill blank fields; typed text is kept.
        if (this.focusedField.getText().trim().equals("")) {
            this.focusedField.setText(this.pendingText);
        } else if ((this.focusedField == this.typeField) && (StringDecoder.decode(4909).equalsIgnoreCase((String) this.orderTypeBox.getSelectedItem()))) {
            if (!this.currentExchange.equalsIgnoreCase(StringDecoder.decode(4898))) {
                if (this.focusedField.getText().equalsIgnoreCase(StringDecoder.decode(17826))) {
                    this.triggerField.setEditable(true);
                    this.triggerField.setEnabled(true);
                }
            }
        }

        if ((this.focusedField == this.symbolField) && (!this.focusedField.getText().trim().equals(""))) {
            this.focusedField.setText(this.focusedField.getText().toUpperCase());
        }
        // extraField is usable only for one price text and order type combination. In every other
        // case it is disabled and its text is reset.
        if (this.focusedField == this.priceField) {
            if ((this.priceField.getText().equalsIgnoreCase(StringDecoder.decode(12791)))
                    && (StringDecoder.decode(4909).equalsIgnoreCase((String) this.orderTypeBox.getSelectedItem()))) {
                this.extraField.setEnabled(true);
            } else {
                this.extraField.setEnabled(false);
                this.extraField.setText(StringDecoder.decode(-26811));
            }
        }
        // Parsing and printing back normalises the text, so "007" becomes "7". Anything that is
        // not an int, including blanks and decimals, becomes the placeholder.
        if (this.focusedField == this.quantityField) {
            try {
                int qty = Integer.parseInt(this.quantityField.getText());
                this.quantityField.setText(String.valueOf(qty));
            } catch (Exception e) {
                this.quantityField.setText(StringDecoder.decode(6280));
            }
        }
    }

    @Override
    public void keyPressed(KeyEvent event) {
        // The base frame handles the key first; everything below still runs after it.
        super.keyPressed(event);
        int keyCode = event.getKeyCode();

        // Key code 10 is Enter. It only submits while the quantity field is editable and no submit
        // is pending.
        boolean isEnterPressed = (keyCode == 10) && (this.quantityField.isEditable()) && (this.submitReady);

        if (isEnterPressed) {
            this.submitReady = false;
            // Submitting later on the event thread lets this key event finish first. Errors are
            // logged, not rethrown, so the handler does not fail.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    try {
                        AdvFnoOrderRequest.this.submitOrder();
                    } catch (Exception e) {
                        SDataStore.logger.logError(StringDecoder.decode(4404), e);
                    }
                }
            });
        } else {
            // 27 is Escape and closes the frame. 90 with Ctrl is Ctrl+Z, which moves focus to
            // undoCombo.
            if (keyCode == 27) {
                dispose();
            } else if ((keyCode == 90) && (event.isControlDown())) {
                this.undoCombo.grabFocus();
            }
        }

        // This part runs for every key, including after Enter, but only acts on 38 (up arrow) and
        // 40 (down arrow).
        String tickValue;
        if (event.getComponent() == this.quantityField) {
            tickValue = getLotSize();
            if (StringDecoder.decode(4851).equalsIgnoreCase((String) this.orderTypeBox.getSelectedItem())) {
                if (keyCode == 40) {
                    if (this.quantityField.getText().equalsIgnoreCase(StringDecoder.decode(6280))) {
                        this.quantityField.setText(tickValue);
                    } else {
                        try {
                            int quantity = Integer.parseInt(this.quantityField.getText());
                            int originalQTY = Integer.parseInt(tickValue);
                            // Integer division rounds down to a whole number of lots before
                            // stepping. With a lot of 50, a quantity of 150 gives 150, and the
                            // field becomes 100.
                            int result = quantity / originalQTY * originalQTY;
                            // A result at or below one lot sets the field to one lot, so the
                            // quantity never goes under the lot size. A lot size of 0 throws
                            // ArithmeticException, which the catch absorbs, leaving the text
                            // unchanged.
                            if (result > originalQTY) {
                                this.quantityField.setText(Integer.toString(result - originalQTY));
                            } else if (result <= originalQTY) {
                                this.quantityField.setText(tickValue);
                            }
                        } catch (Exception e) {
                        }
                    }
                } else if (keyCode == 38) {
                    if (!this.quantityField.getText().equalsIgnoreCase(StringDecoder.decode(6280))) {
                        try {
                            int current = Integer.parseInt(this.quantityField.getText());
                            int step = Integer.parseInt(tickValue);
                            // Rounds down to whole lots, then adds one lot. With a lot of 50: 150
                            // gives 200, and 130 gives 150.
                            int result = current / step * step;
                            this.quantityField.setText(Integer.toString(result + step));
                        } catch (Exception e) {
                        }
                    }
                }
            } else if ((StringDecoder.decode(4909).equalsIgnoreCase((String) this.orderTypeBox.getSelectedItem())) && (keyCode == 40)
                    && (!StringDecoder.decode(6280).equalsIgnoreCase(this.quantityField.getText()))) {
                try {
                    String text = this.quantityField.getText();
                    // In the other order type, the down arrow only steps once the form is edited
                    // and the quantity is above one lot. If subtracting would go below one lot,
                    // the field is set to exactly one lot.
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
            } else if ((StringDecoder.decode(4909).equalsIgnoreCase((String) this.orderTypeBox.getSelectedItem())) && (keyCode == 38)
                    && (!StringDecoder.decode(6280).equalsIgnoreCase(this.quantityField.getText()))) {
                try {
                    String text = this.quantityField.getText();
                    // The up arrow adds one lot to the raw quantity without rounding. With a lot
                    // of 50, 130 gives 180.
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

        if (StringDecoder.decode(4851).equalsIgnoreCase((String) this.orderTypeBox.getSelectedItem())) {
            if ((event.getComponent() == this.priceField) && (!this.quantityField.getText().equalsIgnoreCase(StringDecoder.decode(6280)))
                    && (!this.productCombo.getSelectedItem().toString().equalsIgnoreCase(StringDecoder.decode(13018)))
                    && (!this.exchangeCombo2.getSelectedItem().toString().equalsIgnoreCase(StringDecoder.decode(13018)))) {
                // The tick text is in hundredths of a price unit, so "5" gives a step of 0.05. A
                // zero or negative tick leaves step at 0. The modulo below then divides by zero
                // and throws, and the empty catch leaves the field unchanged.
                String tickText = getTickSizeText();
                double step = 0.0D;
                if (Double.parseDouble(tickText) > 0.0D) {
                    step = Double.parseDouble(tickText) / 100.0D;
                }

                double add;
                double sqrNumber;
                if (keyCode == 40) {
                    // A blank or placeholder price starts at one step instead of being
                    // decremented.
                    if ((!this.priceField.getText().equalsIgnoreCase(StringDecoder.decode(12321))) && (!this.priceField.getText().equalsIgnoreCase(""))) {
                        if (Double.parseDouble(this.priceField.getText()) > step) {
                            try {
                                add = Double.parseDouble(this.priceField.getText()) - step;
                                // Prices are compared on the grid in hundredths: 10.00 is 1000,
                                // which is on a 5-hundredth grid because 1000 % 5 == 0.
                                if ((int) Math.round(add * 100.0D) % (int) (step * 100.0D) == 0) {
                                    this.priceField.setText(this.formatter.format(add));
                                } else {
                                    // An off-grid result is pushed up to the next grid point. Down
                                    // from 10.03 with step 0.05 gives 9.98, which is 998 with
                                    // remainder 3, so 998 + 2 = 1000, shown as 10.00.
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
                        // Setting the step directly means an empty field starts at the smallest
                        // step, not at zero.
                        this.priceField.setText(String.valueOf(step));
                    }
                } else if (keyCode == 38) {
                    if ((!this.priceField.getText().equalsIgnoreCase(StringDecoder.decode(12321))) && (!this.priceField.getText().equalsIgnoreCase(""))
                            && (!this.priceField.getText().equals(StringDecoder.decode(2349)))) {
                        if (!this.priceField.getText().equalsIgnoreCase(StringDecoder.decode(12321))) {
                            try {
                                add = Double.parseDouble(this.priceField.getText()) + step;
                                if ((int) Math.round(add * 100.0D) % (int) (step * 100.0D) == 0) {
                                    this.priceField.setText(this.formatter.format(add));
                                } else {
                                    // Off the grid, the up step rounds the current value, not the
                                    // sum, up to the next grid point. 10.03 becomes 1003 with
                                    // remainder 3, so 1005, shown as 10.05.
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

            // The same stepping applies to priceField2, limitField, stopField and marginField.
            // They differ from priceField in two ways: off-grid values are truncated down to the
            // grid, and text of 11 or more characters is never written.
            if ((event.getComponent() == this.priceField2) && (!this.quantityField.getText().equalsIgnoreCase(StringDecoder.decode(6280)))
                    && (!this.productCombo.getSelectedItem().toString().equalsIgnoreCase(StringDecoder.decode(13018)))
                    && (!this.exchangeCombo2.getSelectedItem().toString().equalsIgnoreCase(StringDecoder.decode(13018)))) {
                String tickText = getTickSizeText();
                double step = 0.0D;
                if (Double.parseDouble(tickText) > 0.0D) {
                    step = Double.parseDouble(tickText) / 100.0D;
                }

                double add;
                double scaled;
                if (keyCode == 38) {
                    if ((!this.priceField2.getText().equalsIgnoreCase(StringDecoder.decode(-21928))) && (!this.priceField2.getText().equalsIgnoreCase(""))
                            && (!this.priceField2.getText().equals(StringDecoder.decode(2349)))) {
                        if ((!this.priceField2.getText().equalsIgnoreCase(StringDecoder.decode(-21928))) && (this.priceField2.getText().length() < 11)) {
                            try {
                                this.priceField2.getText();
                                add = Double.parseDouble(this.priceField2.getText()) + step;
                                // On the up arrow, an off-grid sum is cut down to the grid. 10.03
                                // + 0.05 = 10.08 is 1008 with remainder 3, so 1005, shown as
                                // 10.05.
                                if ((int) Math.round(add * 100.0D) % (int) (step * 100.0D) == 0) {
                                    this.priceField2.setText(this.formatter.format(add));
                                } else if (add < step) {
                                    this.priceField2.setText(String.valueOf(step));
                                } else {
                                    scaled = add * 100.0D;
                                    int remainder = (int) Math.round(scaled) % (int) (step * 100.0D);
                                    // The result is written only if its formatted text stays under
                                    // 11 characters; otherwise the field keeps its old value.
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
                } else if (keyCode == 40) {
                    if ((!this.priceField2.getText().equalsIgnoreCase(StringDecoder.decode(-21928))) && (!this.priceField2.getText().equalsIgnoreCase(""))) {
                        if ((Double.parseDouble(this.priceField2.getText()) > step) && (this.priceField2.getText().length() < 11)) {
                            try {
                                add = Double.parseDouble(this.priceField2.getText()) - step;
                                if ((int) Math.round(add * 100.0D) % (int) (step * 100.0D) == 0) {
                                    this.priceField2.setText(this.formatter.format(add));
                                } else {
                                    // On the down arrow off the grid, the original value is cut
                                    // down, not the difference. 10.03 becomes 1003 - 3 = 1000,
                                    // shown as 10.00.
                                    scaled = Double.parseDouble(this.priceField2.getText()) * 100.0D;
                                    int remainder = (int) Math.round(scaled) % (int) (step * 100.0D);
                                    if (this.formatter.format((scaled - remainder) / 100.0D).length() < 11) {
                                        this.priceField2.setText(this.formatter.format((scaled - remainder) / 100.0D));
                                    }
                                }
                            } catch (Exception e) {
                            }
                        } else {
                            // A value at or below one step, or text of 11 or more characters, is
                            // reset to the step.
                            this.priceField2.setText(String.valueOf(step));
                        }
                    } else {
                        this.priceField2.setText(String.valueOf(step));
                    }
                }
            }

            if ((event.getComponent() == this.limitField) && (!this.quantityField.getText().equalsIgnoreCase(StringDecoder.decode(6280)))
                    && (!this.productCombo.getSelectedItem().toString().equalsIgnoreCase(StringDecoder.decode(13018)))
                    && (!this.exchangeCombo2.getSelectedItem().toString().equalsIgnoreCase(StringDecoder.decode(13018)))) {
                String tickText = getTickSizeText();
                double step = 0.0D;
                if (Double.parseDouble(tickText) > 0.0D) {
                    step = Double.parseDouble(tickText) / 100.0D;
                }

                double add;
                double scaled;
                if (keyCode == 38) {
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
                } else if (keyCode == 40) {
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

            if ((event.getComponent() == this.stopField) && (!this.quantityField.getText().equalsIgnoreCase(StringDecoder.decode(6280)))
                    && (!this.productCombo.getSelectedItem().toString().equalsIgnoreCase(StringDecoder.decode(13018)))
                    && (!this.exchangeCombo2.getSelectedItem().toString().equalsIgnoreCase(StringDecoder.decode(13018)))) {
                String tickText = getTickSizeText();
                double step = 0.0D;
                if (Double.parseDouble(tickText) > 0.0D) {
                    step = Double.parseDouble(tickText) / 100.0D;
                }

                double add;
                double scaled;
                if (keyCode == 38) {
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
                } else if (keyCode == 40) {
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

            if ((event.getComponent() == this.marginField) && (!this.quantityField.getText().equalsIgnoreCase(StringDecoder.decode(6280)))
                    && (!this.productCombo.getSelectedItem().toString().equalsIgnoreCase(StringDecoder.decode(13018)))
                    && (!this.exchangeCombo2.getSelectedItem().toString().equalsIgnoreCase(StringDecoder.decode(13018)))) {
                String tickText = getTickSizeText();
                double step = 0.0D;
                if (Double.parseDouble(tickText) > 0.0D) {
                    step = Double.parseDouble(tickText) / 100.0D;
                }

                double add;
                double scaled;
                if (keyCode == 38) {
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
                } else if (keyCode == 40) {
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
            // This order type steps prices with BigDecimal and tickSize. That avoids the double
            // rounding used above, so no grid snapping is done here.
            if ((event.getComponent() == this.priceField) && ((keyCode == 40) || (keyCode == 38))) {
                if (!this.priceField.getText().equalsIgnoreCase(StringDecoder.decode(12791))) {
                    try {
                        BigDecimal price = new BigDecimal(this.priceField.getText());
                        if (keyCode == 38) {
                            this.priceField.setText(String.valueOf(price.add(this.tickSize)));
                        }

                        // The down step only applies if the result stays at or above one tick.
                        // With tick 0.05, 1.00 goes to 0.95, but 0.05 stays 0.05.
                        if ((keyCode == 40) && (price.subtract(this.tickSize).compareTo(this.tickSize) >= 0)) {
                            this.priceField.setText(String.valueOf(price.subtract(this.tickSize)));
                        }
                    } catch (Exception e) {
                        // Text that does not parse as a number, or a null tickSize, resets the
                        // field to the placeholder price.
                        this.priceField.setText(StringDecoder.decode(12791));
                    }
                }
                // Runs after the block above. A placeholder price, including one just set by the
                // catch, becomes one tick on the down arrow once the form is edited.
                if ((this.priceField.getText().equalsIgnoreCase(StringDecoder.decode(12791))) && (keyCode == 40) && (this.edited)) {
                    this.priceField.setText(String.valueOf(this.tickSize));
                }
            } else if ((event.getComponent() == this.triggerField) && ((keyCode == 40) || (keyCode == 38)) && (!StringDecoder.decode(6280).equalsIgnoreCase(this.quantityField.getText()))
                    && (!StringDecoder.decode(12827).equalsIgnoreCase(this.triggerField.getText()))) {
                String lotSize = getLotSize();
                if (keyCode == 40) {
                    String text = this.triggerField.getText();
                    if (this.edited) {
                        // The trigger steps by lot size and never goes below one lot. With a lot
                        // of 25, 50 goes to 25, and 40 also goes to 25.
                        if (Integer.parseInt(text) - Integer.parseInt(lotSize) >= Integer.parseInt(lotSize)) {
                            this.triggerField.setText(String.valueOf(Integer.parseInt(text) - Integer.parseInt(lotSize)));
                        } else {
                            this.triggerField.setText(lotSize);
                        }
                    }
                } else if (keyCode == 38) {
                    String text = this.triggerField.getText();
                    String quantityText = this.quantityField.getText();
                    // The up step is capped at the order quantity. With lot 25 and quantity 100,
                    // the trigger goes 50, 75, 100, then stays at 100.
                    if ((this.edited) && (Integer.parseInt(text) + Integer.parseInt(lotSize) <= Integer.parseInt(quantityText))) {
                        this.triggerField.setText(String.valueOf(Integer.parseInt(text) + Integer.parseInt(lotSize)));
                    }
                }
            }
        }
    }
}
