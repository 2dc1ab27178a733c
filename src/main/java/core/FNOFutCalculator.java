/*
 * Computes spot times e raised to (days/365 times rate/100) from three text fields laid out in a
 * small internal frame. Typing is filtered to digits and points, and paste is disabled. On leaving
 * a field, focusLost strips a decoded pattern and reformats the value or restores its default.
 * calculate checks spot, then rate, then days, stops at the first bad field with an error dialog
 * and puts focus back on it. The strip pattern and both formats are built once in the constructor
 * and shared by focusLost and calculate; clearFields restores the constructor's defaults.
 */
package core;

import static text.StringDecoder.decode;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * One instance is the action, focus and key listener for its own fields and buttons.
 */
public class FNOFutCalculator extends PibInternalFrame implements ActionListener, FocusListener, KeyListener {

    private Component focusSource;              //Source of the last key event

    /**
     * Set at field declaration, so it is ready when the constructor starts adding components.
     */
    private Container contentPane = getContentPane();

    private JLabel spotLabel;
    private JLabel rateLabel;
    private JLabel daysLabel;
    private JLabel resultLabel;

    private JLabel messageLabel;

    private JTextField spotField;
    private JTextField rateField;
    private JTextField daysField;
    private JTextField resultField;

    private JTextField focusedField; //JTextField of the last focus event

    private JButton calculateButton;
    private JButton clearButton;

    /**
     * Hold the trimmed and, for spot and rate, stripped texts that calculate validates; they are
     * reset at the start of each call.
     */
    private String spotText;
    private String rateText;
    private String daysText;

    private DecimalFormat priceFormat;
    private DecimalFormat rateFormat;

    /**
     * text, input and matcher are scratch values reused by focusLost and calculate; input is only
     * the CharSequence handed to the matcher.
     */
    private String text;

    private Pattern stripPattern; //Pattern for stripping textfield text
    private Matcher matcher;
    private CharSequence input;

    private String stripRegex;
    private String replacement;

    /**
     * With a null layout, every component is placed by setBounds at fixed pixel positions inside
     * the 597 by 125 frame.
     */
    public FNOFutCalculator() { //Constructor
        super(decode(184664), false, true, false, false, 39);

        this.setSize(597, 125);

        contentPane.setLayout(null);

        spotLabel = new JLabel();
        spotLabel.setText(decode(185367));
        spotLabel.setBounds(5, 5, 50, 20);
        contentPane.add(spotLabel);

        spotField = new JTextField(10);
        // Removing the transfer handler disables cut, copy and paste, so text enters the field
        // only by typing, which keyTyped filters.
        spotField.setTransferHandler(null);
        spotField.setText(decode(5645));
        spotField.setBounds(60, 5, 80, 20);
        contentPane.add(spotField);
        spotField.addFocusListener(this);
        spotField.addKeyListener(this);

        rateLabel = new JLabel();
        rateLabel.setText(decode(185378));
        rateLabel.setBounds(150, 5, 90, 20);
        contentPane.add(rateLabel);

        rateField = new JTextField(10);
        rateField.setTransferHandler(null);
        rateField.setText(decode(5645));
        rateField.setBounds(238, 5, 80, 20);
        contentPane.add(rateField);
        rateField.addFocusListener(this);
        rateField.addKeyListener(this);

        daysLabel = new JLabel();
        daysLabel.setText(decode(185396));
        daysLabel.setBounds(328, 5, 77, 20);
        contentPane.add(daysLabel);

        daysField = new JTextField(10);
        daysField.setTransferHandler(null);
        // The days field starts with a different decoded default from spot and rate, and
        // clearFields restores the same one.
        daysField.setText(decode(30));
        daysField.setBounds(403, 5, 70, 20);
        contentPane.add(daysField);
        daysField.addFocusListener(this);
        daysField.addKeyListener(this);

        calculateButton = new JButton(decode(185411));
        calculateButton.setBounds(483, 5, 100, 20);
        contentPane.add(calculateButton);
        calculateButton.addActionListener(this);
        calculateButton.addKeyListener(this);

        resultLabel = new JLabel();
        resultLabel.setText(decode(185426));
        resultLabel.setBounds(5, 30, 50, 20);
        contentPane.add(resultLabel);

        resultField = new JTextField(10);
        resultField.setTransferHandler(null);
        resultField.setText(decode(5645));
        // Read-only and given no listeners, so only calculate and clearFields write it.
        resultField.setEditable(false);
        resultField.setBackground(Color.white);
        resultField.setBounds(60, 30, 80, 20);
        contentPane.add(resultField);

        messageLabel = new JLabel();
        messageLabel.setText(decode(185437));
        messageLabel.setBounds(5, 60, 550, 40);
        contentPane.add(messageLabel);

        clearButton = new JButton(decode(12901));
        clearButton.setBounds(483, 30, 100, 20);
        contentPane.add(clearButton);
        clearButton.addActionListener(this);
        clearButton.addKeyListener(this);

        // Spot and result share the application-wide quantity format; rate uses its own decoded
        // pattern.
        priceFormat = SDataStore.quantityFormat;
        rateFormat = new DecimalFormat(decode(2225));

        stripRegex = decode(4905);
        replacement = "";

        // Compiled once; focusLost and calculate both strip matches of it before parsing spot and
        // rate.
        stripPattern = Pattern.compile(stripRegex);
    }

    @Override
    public void actionPerformed(ActionEvent e) { //ActionPerformed listener implementation
        if (e.getSource() == calculateButton) {
            calculate();
        } else if (e.getSource() == clearButton) {
            clearFields();
        }
    }

    /**
     * Selects all text so typing replaces the old value; the cast holds because the focus listener
     * is added only to the three input fields.
     */
    @Override
    public void focusGained(FocusEvent fe) { //FocusGained listener implementation
        focusedField = (JTextField) fe.getComponent();

        if (focusedField.isEditable()) {
            focusedField.selectAll();
        }
    }

    /**
     * Empty spot or rate gets its default and other values are reformatted; days is only defaulted
     * when empty and otherwise left as typed. A parse failure is swallowed and leaves the field
     * text unchanged.
     */
    @Override
    public void focusLost(FocusEvent fe) { //Focus lost listener implementation
        focusedField = (JTextField) fe.getComponent();

        text = focusedField.getText().trim();                               //Obtains and trims text from textfield
        input = text;
        matcher = stripPattern.matcher(input);                  //Sets regex to strip expression
        text = matcher.replaceAll(replacement);         //Strips pattern matches from text

        try {
            //Quantity format for spot price
            if (focusedField == spotField) {
                if (text.equals("")) {
                    focusedField.setText(decode(5645));
                } else {
                    focusedField.setText(priceFormat.format(Double.parseDouble(text)));
                }
            }

            //Numeric format for rate
            if (focusedField == rateField) {
                if (text.equals("")) {
                    focusedField.setText(decode(5645));
                } else {
                    focusedField.setText(rateFormat.format(Double.parseDouble(text)));
                }
            }

            //Default for empty number of days
            if (focusedField == daysField) {
                if (text.equals("")) {
                    focusedField.setText(decode(30));
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Enter on any input field runs calculate just like the button, while Escape disposes of the
     * frame rather than iconifying it.
     */
    @Override
    public void keyPressed(KeyEvent e) { //KeyPressed listener implementation
        int key = e.getKeyCode();   //Gets keycode
        focusSource = (Component) e.getSource();    //Determines keyevent source

        if (key == KeyEvent.VK_ENTER) {
            if (focusSource == calculateButton) { //Source of event is calculate button
                calculate();
            } else if (focusSource == clearButton) { //Source of event is clear button
                clearFields();
            } else { //For all textfields
                calculate();
            }
        } else if (key == KeyEvent.VK_ESCAPE) { //Key events for escape key
            try {
                this.dispose();
            }
            catch (Exception ex) { //Not concerned if error disposing frame
            }
        }
    }

    @Override
    public void keyReleased(KeyEvent e) { //KeyReleased listener
    }

    @Override
    public void keyTyped(KeyEvent e) { //KeyTyped listener implementation
        // Every character that is not a digit or a decimal point is consumed. The decimal point
        // is consumed only in the days field, which takes whole numbers.
        if (!Character.isDigit(e.getKeyChar()) && e.getKeyChar() != '.') {
            // A minus sign is blocked here as well, though calculate still checks for negatives.
            e.consume();
        }
        if (e.getKeyChar() == '.' && e.getSource() == daysField) {
            e.consume();
        }
    }

    /**
     * Each field is checked for being empty, then not a number, then negative, then its separator
     * rule; the first failure shows a dialog, focuses that field and returns, leaving resultField
     * unchanged.
     */
    private void calculate() { //Calculates spot * e^(days / 365 * rate / 100)
        spotText = "";
        rateText = "";
        daysText = "";

        double spot = 0.00;
        double rate = 0.00;
        double days = 0;
        double result = 0.00;

        spotText = spotField.getText().trim();

        if ((spotText == null) || (spotText.length() == 0)) { //Checks whether field has been left empty
            JOptionPane.showMessageDialog(SDataStore.parentFrame, decode(184689), decode(5898), JOptionPane.ERROR_MESSAGE);
            spotField.grabFocus();
            return;
        } else {
            input = spotText;
            matcher = stripPattern.matcher(input);  //Sets regex to strip expression
            spotText = matcher.replaceAll(replacement); //Strips pattern matches from text

            if (isNotNumber(spotText)) {
                try {
                    JOptionPane.showMessageDialog(SDataStore.parentFrame, decode(184733), decode(5898), JOptionPane.ERROR_MESSAGE);
                    spotField.grabFocus();
                    return;
                } catch (Exception e) {
                    SDataStore.logger.log(decode(4404), e);
                }
            } else if (isNegative(spotText)) {
                JOptionPane.showMessageDialog(SDataStore.parentFrame, decode(184789), decode(5898), JOptionPane.ERROR_MESSAGE);
                spotField.grabFocus();
                return;
            } else if (!hasAtMostOneSeparator(spotText)) {
                JOptionPane.showMessageDialog(SDataStore.parentFrame, decode(184850), decode(5898), JOptionPane.ERROR_MESSAGE);
                spotField.grabFocus();
                return;
            }
        }

        // Parsed from the stripped text rather than from what the field displays.
        spot = Double.parseDouble(spotText);

        rateText = rateField.getText().trim();

        if ((rateText == null) || (rateText.length() == 0)) { //Checks whether field has been left empty
            JOptionPane.showMessageDialog(SDataStore.parentFrame, decode(184905), decode(5898), JOptionPane.ERROR_MESSAGE);
            rateField.grabFocus();
            return;
        } else {
            input = rateText;
            matcher = stripPattern.matcher(input);  //Sets regex to strip expression
            rateText = matcher.replaceAll(replacement); //Strips pattern matches from text

            if (isNotNumber(rateText)) {
                JOptionPane.showMessageDialog(SDataStore.parentFrame, decode(184952), decode(5898), JOptionPane.ERROR_MESSAGE);
                rateField.grabFocus();
                return;
            } else if (isNegative(rateText)) {
                JOptionPane.showMessageDialog(SDataStore.parentFrame, decode(185011), decode(5898), JOptionPane.ERROR_MESSAGE);
                rateField.grabFocus();
                return;
            } else if (!hasAtMostOneSeparator(rateText)) {
                JOptionPane.showMessageDialog(SDataStore.parentFrame, decode(185075), decode(5898), JOptionPane.ERROR_MESSAGE);
                rateField.grabFocus();
                return;
            }

            rate = Double.parseDouble(rateText);
        }

        // Days text is checked as typed, without the strip pattern applied to spot and rate.
        daysText = daysField.getText().trim();

        if ((daysText == null) || (daysText.length() == 0)) { //Checks whether field has been left empty
            JOptionPane.showMessageDialog(SDataStore.parentFrame, decode(185133), decode(5898), JOptionPane.ERROR_MESSAGE);
            daysField.grabFocus();
            return;
        } else {
            if (isNotNumber(daysText)) {
                JOptionPane.showMessageDialog(SDataStore.parentFrame, decode(185181), decode(5898), JOptionPane.ERROR_MESSAGE);
                daysField.grabFocus();
                return;
            } else if (isNegative(daysText)) {
                JOptionPane.showMessageDialog(SDataStore.parentFrame, decode(185241), decode(5898), JOptionPane.ERROR_MESSAGE);
                daysField.grabFocus();
                return;
            } else if (!lacksSeparator(daysText)) {
                JOptionPane.showMessageDialog(SDataStore.parentFrame, decode(185306), decode(5898), JOptionPane.ERROR_MESSAGE);
                daysField.grabFocus();
                return;
            }

            days = Double.parseDouble(daysText);
        }

        // Example: spot 100, rate 10 and days 365 give 100 * e^(1 * 0.1), about 110.52; with days
        // 0 the result equals spot.
        result = spot * Math.exp((days / 365) * (rate / 100));

        resultField.setText(priceFormat.format(result));
    }

    /**
     * Sets all four fields back to the same defaults the constructor sets.
     */
    private void clearFields() {
        spotField.setText(decode(5645));
        rateField.setText(decode(5645));
        daysField.setText(decode(30));

        resultField.setText(decode(5645));
    }

    /**
     * Uses Double.parseDouble alone, so any string it accepts counts as a number.
     */
    private boolean isNotNumber(String num) { //Determines whether num is not a valid number
        boolean status = false;

        try {
            Double.parseDouble(num);
        } catch (NumberFormatException nfe) {
            status = true;
        }

        num = null;

        return status;
    }

    /**
     * Unparsable text also returns true, but calculate reaches this only after isNotNumber has
     * passed.
     */
    private boolean isNegative(String number) { //Determines whether number is negative or invalid

        boolean status = false;

        try {
            if (Double.parseDouble(number) < 0) {
                status = true;
            }
        } catch (NumberFormatException nfe) {
            status = true;
        }

        number = null;

        return status;
    }

    /**
     * True only when the decoded separator string occurs nowhere in the text.
     */
    private boolean lacksSeparator(String number) { //Determines whether separator is absent
        boolean status = false;

        if (number.indexOf(decode(2349)) == -1) {
            status = true;
        }

        number = null;

        return status;
    }

    /**
     * indexOf equals lastIndexOf when the separator is absent (both are -1) or occurs once; with
     * separators at positions 1 and 3, the two results differ and this returns false.
     */
    private boolean hasAtMostOneSeparator(String number) { //Determines whether number has at most one separator
        boolean status = false;

        if (number.indexOf(decode(2349)) == number.lastIndexOf(decode(2349))) {
            status = true;
        }

        number = null;

        return status;
    }

    class MyMouseAdapter extends MouseAdapter { //MouseClick listener

        @Override
        public void mouseClicked(MouseEvent e) {
            super.mouseClicked(e);
        }
    }
}
