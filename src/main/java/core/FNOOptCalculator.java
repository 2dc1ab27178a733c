/*
 * Builds a fixed-layout AWT window that prices an option position and plots one chosen measure
 * across a range of underlying values. The constructor places the widgets, loads defaults through
 * lookupText, writes them into the fields with refreshFields, creates the FNOOptionPosition and
 * runs the first recalculate. Pressing Enter in a text field goes through keyPressed to an on…Key
 * handler, which calls applyField to copy that field's text into its numeric or date member; a
 * change then triggers recalculate, or only repaint for the range fields. recalculate loads every
 * input into the position, stores the result and the sensitivities multiplied by quantity, and
 * repaints. paint then runs drawPlot, which samples the position over rangeMin..rangeMax into an
 * off-screen image, while clicks and drags inside the plot move the pivot.
 */
package core;

import static text.StringDecoder.decode;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Event;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Date;

/**
 * Acts as its own focus and key listener for the text fields, while mouse and action events still
 * arrive through the older handleEvent model.
 */
public class FNOOptCalculator
    extends Frame
    implements FocusListener, KeyListener {

    /**
     * The model that recalculate configures from the inputs before each call to price or to a
     * sensitivity. It is created near the end of the constructor, after refreshFields, because
     * refreshFields never touches it.
     */
    private FNOOptionPosition position;

    /**
     * True while the constructor runs. recalculate returns at once, and drawPlot returns before
     * creating its image, until the widgets and inputs all exist.
     */
    private boolean initializing;
    /**
     * Makes drawPlot create the off-screen image and the layout rectangles on its first real draw
     * only.
     */
    private boolean firstPaint;
    /**
     * While set, recalculate and drawPlot first reapply every field, so text typed without
     * pressing Enter is still read.
     */
    private boolean needsValidate;
    /**
     * Today at midnight. It provides the default start and end dates and is the fallback in
     * applyField when a date cannot be read.
     */
    private Date defaultDate;
    private String defaultValue;
    /**
     * Used by formatNumber for output and removed or mapped back by stripSeparators, so parsed
     * text must use these same separators.
     */
    private String decimalSeparator;
    private String groupSeparator;
    /**
     * applyField changes these in place with setTime rather than replacing the objects.
     */
    private Date startDate;
    private Date endDate;

    /**
     * Selected Choice labels. recalculate passes them to the position as option type and bound
     * type, and refreshFields selects them again by label.
     */
    private String dayBasisValue;
    private String frequencyValue;

    /**
     * mode holds one of these values. The select… methods set it and drawPlot switches on it to
     * pick the header, the current value and the sampled function.
     */
    private final int MODE_PRICE=1;
    private final int MODE_RATIO=2;

    private final int MODE_PRICE_2=1;
    private final int MODE_RATIO_2=2;
    private final int MODE_DELTA=3;
    private final int MODE_GAMMA=4;
    private final int MODE_THETA=5;
    private final int MODE_VEGA=6;
    private final int MODE_RHO=7;
    private int mode;
    /**
     * Whole days from startDate to endDate, recomputed at each recalculate and passed to the
     * position as time to expiry.
     */
    private long dayCount;
    /**
     * Number of samples across the plot range. The constructor clamps it to 3..50.
     */
    private int pointCount;

    private double quantity;
    private double cost;
    /**
     * Used as the volatility input. When a result is solved, it receives the solved volatility.
     */
    private double target;
    private double rate;
    private double pivot;
    /**
     * Quantity times the position's price at pivot. In solve mode it is instead the value the user
     * typed.
     */
    private double result;
    private double ratioValue;
    private double deltaValue;
    private double gammaValue;
    private double thetaValue;
    private double vegaValue;
    private double rhoValue;
    /**
     * Horizontal range of the plot in underlying values. applyField may widen it in steps of 100
     * so that an entered pivot or cost fits inside.
     */
    private double rangeMin;
    private double rangeMax;

    /**
     * Vertical bounds of the plot, rounded outward to grid units by drawPlot and read by
     * yForValue. recalculate declares locals with the same names, which hide these fields there.
     */
    private double valueMin;
    private double valueMax;
    private Color backgroundColor;
    private Color plotColor;
    private Color gridColor;
    private Color axisColor;
    private Color curveColor;
    private Color markerColor;
    /**
     * Last component that gained focus or raised a key event. keyPressed uses it to pick the
     * handler for Enter.
     */
    private Component lastSource;

    /**
     * canvasRect is the frame area covered by the off-screen image. plotRect is the inner plotting
     * area in frame coordinates, so drawing into the image subtracts canvasRect.x and
     * canvasRect.y.
     */
    private Rectangle canvasRect;
    private Rectangle plotRect;
    private Image plotImage;

    private Graphics plotGraphics;
    private FontMetrics fontMetrics;

    private final String selectedItemText = decode(184188);
    private final String selectionEndText = decode(184193);
    private final String selectionStartText = decode(184197);
    private final String sourceText = decode(184206);

    /**
     * Builds the window, loads and clamps the defaults, and performs the first calculation. The
     * first calculation can only run after initializing is cleared.
     */
    public FNOOptCalculator() {
        initializing = true;
        firstPaint = true;
        initializing = true;
        firstPaint = true;
        needsValidate = true;

        decimalSeparator = decode(2349);
        groupSeparator = decode(4905);
        defaultValue = decode(184144);

        // Midnight today, so later comparisons between dates see whole days only.
        defaultDate = new java.util.Date();
        defaultDate.setHours(0);
        defaultDate.setMinutes(0);
        defaultDate.setSeconds(0);

        backgroundColor = new Color(0xc0c0c0);
        plotColor = new Color(0x404040);
        gridColor = new Color(0);
        axisColor = new Color(0x0000ff);
        curveColor = new Color(0xff0000);
        markerColor = new Color(0xffff00);

        setBackground(backgroundColor);

        setTitle(decode(183942));
        // With no layout manager, every widget keeps the exact bounds given to reshape. The plot
        // coordinates in drawPlot assume these positions.
        setLayout(null);
        // Creates the native peer now. drawPlot later needs it, because createImage needs a
        // displayable component to return an image.
        addNotify();
        // 400 by 520 leaves room for the input rows, the 230-pixel plot canvas starting at y 250,
        // and the range fields below it at y 483.
        resize(400, 520);

        // START STATIC UI LAYOUT //
        startDateLabel = new Label(decode(184577), Label.RIGHT);
        startDateLabel.setFont(SDataStore.bodyFont);
        startDateLabel.reshape(6, 54, 86, 15);
        add(startDateLabel);

        // Each text field gets both listeners. Focus selects its whole text, and Enter applies it
        // through keyPressed.
        startDateField = new TextField(11);
        startDateField.reshape(96, 48, 98, 23);
        startDateField.addFocusListener(this);
        startDateField.addKeyListener(this);
        add(startDateField);

        pivotLabel = new Label(decode(184036), Label.RIGHT);
        pivotLabel.setFont(SDataStore.bodyFont);
        pivotLabel.reshape(222, 54, 42, 15);
        add(pivotLabel);

        pivotField = new TextField(11);
        pivotField.reshape(294, 48, 98, 23);
        pivotField.addFocusListener(this);
        pivotField.addKeyListener(this);
        add(pivotField);

        summaryLabel = new Label(decode(184174), Label.RIGHT);
        summaryLabel.reshape(6, 75, 186, 15);
        summaryLabel.setFont(SDataStore.bodyFont);
        add(summaryLabel);

        quantityLabel = new Label(decode(184589), Label.RIGHT);
        quantityLabel.setFont(SDataStore.bodyFont);
        quantityLabel.reshape(6, 99, 84, 15);
        add(quantityLabel);

        quantityField = new TextField(11);
        quantityField.reshape(96, 93, 98, 22);
        quantityField.addFocusListener(this);
        quantityField.addKeyListener(this);
        add(quantityField);

        // The two Choice items are the values later sent as option type. A selection reaches
        // onDayBasisChanged through handleEvent.
        dayBasisChoice = new Choice();
        dayBasisChoice.addItem(decode(184599));
        dayBasisChoice.addItem(decode(184604));
        add(dayBasisChoice);
        dayBasisChoice.reshape(6, 120, 63, 21);

        frequencyChoice = new Choice();
        frequencyChoice.addItem(decode(184608));
        frequencyChoice.addItem(decode(184617));
        add(frequencyChoice);
        frequencyChoice.reshape(75, 120, 119, 21);

        endDateLabel = new Label(decode(184626), Label.RIGHT);
        endDateLabel.setFont(SDataStore.bodyFont);
        endDateLabel.reshape(6, 150, 84, 15);
        add(endDateLabel);

        endDateField = new TextField(11);
        endDateField.reshape(96, 144, 98, 22);
        endDateField.addFocusListener(this);
        endDateField.addKeyListener(this);
        add(endDateField);

        costLabel = new Label(decode(184049), Label.RIGHT);
        costLabel.setFont(SDataStore.bodyFont);
        costLabel.reshape(6, 174, 84, 15);
        add(costLabel);

        costField = new TextField(11);
        costField.reshape(96, 168, 98, 22);
        costField.addFocusListener(this);
        costField.addKeyListener(this);
        add(costField);

        targetLabel = new Label(decode(184225), Label.RIGHT);
        targetLabel.setFont(SDataStore.bodyFont);
        targetLabel.reshape(6, 198, 84, 15);
        add(targetLabel);

        targetField = new TextField(11);
        targetField.reshape(96, 192, 98, 22);
        targetField.addFocusListener(this);
        targetField.addKeyListener(this);
        add(targetField);

        rateLabel = new Label(decode(184636), Label.RIGHT);
        rateLabel.setFont(SDataStore.bodyFont);
        rateLabel.reshape(6, 222, 84, 15);
        add(rateLabel);

        rateField = new TextField(11);
        rateField.reshape(96, 216, 98, 22);
        rateField.addFocusListener(this);
        rateField.addKeyListener(this);
        add(rateField);

        // Editable so a price can be typed here. Enter then makes recalculate solve for the
        // volatility that produces it.
        resultField = new TextField(11);
        resultField.reshape(294, 72, 98, 22);
        resultField.setEditable(true);
        resultField.addFocusListener(this);
        resultField.addKeyListener(this);
        add(resultField);

        // All seven radios share one group, so only one measure is active. priceRadio starts
        // checked to match mode = MODE_PRICE below.
        modeGroup = new CheckboxGroup();
        priceRadio = new Checkbox(decode(32765), modeGroup, true);
        priceRadio.setFont(SDataStore.bodyFont);
        priceRadio.reshape(222, 78, 70, 15);
        add(priceRadio);

        ratioRadio = new Checkbox(decode(184080),
                                  modeGroup, false);
        ratioRadio.setFont(SDataStore.bodyFont);
        ratioRadio.reshape(222, 102, 70, 15);
        add(ratioRadio);

        deltaRadio = new Checkbox(decode(184090),
                                  modeGroup, false);
        deltaRadio.setFont(SDataStore.bodyFont);
        deltaRadio.reshape(222, 126, 70, 15);
        add(deltaRadio);

        gammaRadio = new Checkbox(decode(184096),
                                  modeGroup, false);
        gammaRadio.setFont(SDataStore.bodyFont);
        gammaRadio.reshape(222, 150, 70, 15);
        add(gammaRadio);

        thetaRadio = new Checkbox(decode(184102),
                                  modeGroup, false);
        thetaRadio.setFont(SDataStore.bodyFont);
        thetaRadio.reshape(222, 174, 70, 15);
        add(thetaRadio);

        vegaRadio = new Checkbox(decode(184108),
                                 modeGroup, false);
        vegaRadio.setFont(SDataStore.bodyFont);
        vegaRadio.reshape(222, 198, 70, 15);
        add(vegaRadio);

        rhoRadio = new Checkbox(decode(184113),
                                modeGroup, false);
        rhoRadio.setFont(SDataStore.bodyFont);
        rhoRadio.reshape(222, 222, 70, 15);
        add(rhoRadio);

        // Read-only outputs, blue to set them apart from the inputs. recalculate overwrites their
        // text.
        ratioLabel = new Label(decode(5645), Label.RIGHT);
        ratioLabel.reshape(297, 102, 93, 15);
        ratioLabel.setFont(SDataStore.bodyFont);
        ratioLabel.setForeground(new Color(0x0000ff));
        add(ratioLabel);

        deltaLabel = new Label(decode(5645), Label.RIGHT);
        deltaLabel.reshape(297, 126, 93, 15);
        deltaLabel.setFont(SDataStore.bodyFont);
        deltaLabel.setForeground(new Color(0x0000ff));
        add(deltaLabel);

        gammaLabel = new Label(decode(5645), Label.RIGHT);
        gammaLabel.reshape(297, 150, 93, 15);
        gammaLabel.setFont(SDataStore.bodyFont);
        gammaLabel.setForeground(new Color(0x0000ff));
        add(gammaLabel);

        vegaLabel = new Label(decode(5645), Label.RIGHT);
        vegaLabel.reshape(297, 174, 93, 15);
        vegaLabel.setFont(SDataStore.bodyFont);
        vegaLabel.setForeground(new Color(0x0000ff));
        add(vegaLabel);

        thetaLabel = new Label(decode(5645), Label.RIGHT);
        thetaLabel.reshape(297, 198, 93, 15);
        thetaLabel.setFont(SDataStore.bodyFont);
        thetaLabel.setForeground(new Color(0x0000ff));
        add(thetaLabel);

        rhoLabel = new Label(decode(5645), Label.RIGHT);
        rhoLabel.reshape(297, 222, 93, 15);
        rhoLabel.setFont(SDataStore.bodyFont);
        rhoLabel.setForeground(new Color(0x0000ff));
        add(rhoLabel);

        rangeMinLabel = new Label(decode(184650), Label.RIGHT);
        rangeMinLabel.setFont(SDataStore.bodyFont);
        rangeMinLabel.reshape(6, 491, 86, 15);
        add(rangeMinLabel);

        rangeMinField = new TextField(11);
        rangeMinField.reshape(96, 483, 98, 23);
        rangeMinField.addFocusListener(this);
        rangeMinField.addKeyListener(this);
        add(rangeMinField);

        rangeMaxLabel = new Label(decode(184657), Label.RIGHT);
        rangeMaxLabel.setFont(SDataStore.bodyFont);
        rangeMaxLabel.reshape(215, 491, 42, 15);
        add(rangeMaxLabel);

        rangeMaxField = new TextField(11);
        rangeMaxField.reshape(261, 483, 98, 23);
        rangeMaxField.addFocusListener(this);
        rangeMaxField.addKeyListener(this);
        add(rangeMaxField);

        // END STATIC UI LAYOUT //

        startDate = parseDate(
                  lookupText(decode(184254)));
        startDate.setHours(0);
        startDate.setMinutes(0);
        startDate.setSeconds(0);
        endDate = parseDate(
                    lookupText(decode(184265)));
        endDate.setHours(0);
        endDate.setMinutes(0);
        endDate.setSeconds(0);
        // 86,400,000 ms is one day. The integer division drops any partial day.
        dayCount = (endDate.getTime() - startDate.getTime()) /
            (long) 86400000;

        // These lookupText keys must map to numeric text. A null or non-numeric value makes
        // Double.valueOf throw, and the constructor fails.
        quantity = Double.valueOf(lookupText(decode(184277)))
            .doubleValue();
        dayBasisValue = lookupText(decode(184289));
        frequencyValue = lookupText(decode(184298));
        cost = Double.valueOf(lookupText(decode(184308)))
            .doubleValue();
        target = Double.valueOf(lookupText(decode(184319)))
            .doubleValue();
        rate = Double.valueOf(lookupText(decode(184334)))
            .doubleValue();
        pivot = Double.valueOf(lookupText(decode(184346)))
            .doubleValue();
        result = 0.0;

        rangeMin = Double.valueOf(
            lookupText(decode(184363)))
            .doubleValue();
        rangeMax = Double.valueOf(
            lookupText(decode(184374)))
            .doubleValue();
        // Integer.valueOf likewise throws if the default text is not an integer.
        pointCount=Integer.valueOf(
                lookupText(decode(184385)))
                .intValue();

        // At least 3 points keeps pointCount - 1 nonzero in the sampling fractions and gives the
        // curve at least two segments. For example, 2 becomes 3 and 80 becomes 50.
        if (pointCount<3) {
            pointCount=3;
        }

        if (pointCount>50) {
            pointCount=50;
        }

        mode = MODE_PRICE;

        // Fills the fields from the loaded values first, so the full reapply inside recalculate
        // reads back the same values.
        refreshFields();

        position = new FNOOptionPosition();

        // Cleared before the call, because recalculate does nothing while initializing is true.
        initializing = false;
        recalculate(false);

        // Closing the window only disposes this frame.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                dispose();  // close button
            }
        });

    }


    /**
     * Mouse events count only when the frame itself is the target, so clicks on child widgets do
     * not move the pivot. Returning true marks an event as handled. Anything unmatched goes to
     * Frame's handler.
     */
    public boolean handleEvent(Event e) {
        if (e.id == Event.MOUSE_DRAG && e.target == this) {
            onMouseDrag(e);
            return true;
        }
        else if (e.id == Event.MOUSE_DOWN && e.target == this) {
            onMouseDown(e);
            return true;
        }

        else if (e.id == Event.ACTION_EVENT && e.target == rhoRadio) {
            selectRho();
            return true;
        }
        else if (e.id == Event.ACTION_EVENT && e.target == vegaRadio) {
            selectVega();
            return true;
        }
        else if (e.id == Event.ACTION_EVENT && e.target == thetaRadio) {
            selectTheta();
            return true;
        }
        else if (e.id == Event.ACTION_EVENT && e.target == gammaRadio) {
            selectGamma();
            return true;
        }
        else if (e.id == Event.ACTION_EVENT && e.target == deltaRadio) {
            selectDelta();
            return true;
        }
        else if (e.id == Event.ACTION_EVENT && e.target == ratioRadio) {
            selectRatio();
            return true;
        }
        else if (e.id == Event.ACTION_EVENT && e.target == priceRadio) {
            selectPrice();
            return true;
        }

        else if (e.id == Event.ACTION_EVENT && e.target == frequencyChoice) {
            onFrequencyChanged();
            return true;
        }
        else if (e.id == Event.ACTION_EVENT && e.target == dayBasisChoice) {
            onDayBasisChanged();
            return true;
        }

        else {
            return super.handleEvent(e);
        }
    }

    /**
     * Selecting all text on focus lets new typing replace the old value in one step.
     */
    public void focusGained(FocusEvent e) {
        lastSource = e.getComponent();
        if (lastSource == startDateField || lastSource == quantityField ||
            lastSource == endDateField || lastSource == costField ||
            lastSource == targetField || lastSource == rateField ||
            lastSource == pivotField ||
            lastSource == resultField || lastSource == rangeMinField ||
            lastSource == rangeMaxField) {
            ((TextField) lastSource).selectAll();
        }
    }

    public void focusLost(FocusEvent e) {
    }

    /**
     * Escape closes the window. Enter applies only the field that raised the key, and other keys
     * are ignored, so edits take effect only on Enter or through the full reapply.
     */
    public void keyPressed(KeyEvent e) {
        int keyCode = e.getKeyCode();
        lastSource = (Component) e.getSource();

        if (keyCode == KeyEvent.VK_ESCAPE) {
            try {
                dispose();
            }
            catch (Exception exc) {
            }
        }
        else if (keyCode == KeyEvent.VK_ENTER) {
            if (lastSource == rangeMaxField) {
                onRangeMaxKey(e);
            }
            else if (lastSource == rangeMinField) {
                onRangeMinKey(e);
            }
            else if (lastSource == resultField) {
                onResultKey(e);
            }
            else if (lastSource == pivotField) {
                onPivotKey(e);
            }
            else if (lastSource == rateField) {
                onRateKey(e);
            }
            else if (lastSource == targetField) {
                onTargetKey(e);
            }
            else if (lastSource == costField) {
                onCostKey(e);
            }
            else if (lastSource == endDateField) {
                onEndDateKey(e);
            }
            else if (lastSource == quantityField) {
                onQuantityKey(e);
            }
            else if (lastSource == startDateField) {
                onStartDateKey(e);
            }
        }
    }

    public void keyTyped(KeyEvent e) {
    }

    public void keyReleased(KeyEvent e) {
    }

    /**
     * Saves the selection before selectAll and restores it afterwards, so the caret position
     * survives the color change. The caller gets the same selection back with only the color
     * changed.
     */
    public void setHighlight(TextField field, boolean on) {
        int frontPos = field.getSelectionStart();
        int endPos = field.getSelectionEnd();

        field.selectAll();
        if (on) {
            field.setForeground(Color.blue);
        }
        else {
            if (field.getForeground() != Color.black) {

                // Hide and show the field again so it repaints in black.

                field.hide();
                field.show();
            }
            field.setForeground(Color.black);
        }
        field.select(frontPos, endPos);
    }

    /**
     * Matches name case-insensitively against decoded keys. It parses that field's text with a
     * fallback (0.0 for numbers, defaultDate for dates), stores the value if it differs, and
     * returns true only when a stored value changed. For the key that reapplies every field, the
     * return is false, because the results of the recursive calls are discarded.
     */
    public boolean applyField(String name) {
        String validateMsg = null;
        boolean validateFlag = false;
        double value = 0,
            value2 = 0;
        Date date = null;
        FNOOptionPosition validatePos;

        if (name.equalsIgnoreCase(decode(184008))) {
            setHighlight(startDateField, false);
            // parseDate recovers from bad parts by itself, so the defaultDate fallback applies
            // mainly to null text.
            date = parseDateOr(startDateField.getText(), defaultDate);
            try {
                if (!date.equals(startDate)) {
                    startDate.setTime(date.getTime());
                    validateFlag = true;
                }
            }
            catch (Exception exc) {
                validateFlag = false;
            }
        }
        else if (name.equalsIgnoreCase(decode(184018))) {
            setHighlight(endDateField, false);
            date = parseDateOr(endDateField.getText(), defaultDate);
            try {
                if (!date.equals(endDate)) {
                    endDate.setTime(date.getTime());
                    validateFlag = true;
                }
            }
            catch (Exception exc) {
                validateFlag = false;
            }
        }
        else if (name.equalsIgnoreCase(decode(184026))) {
            setHighlight(rangeMinField, false);
            value = parseDouble(rangeMinField.getText(), 0.0);
            if (value != rangeMin) {
                rangeMin = value;
                validateFlag = true;
            }
        }
        else if (name.equalsIgnoreCase(decode(184031))) {
            setHighlight(rangeMaxField, false);
            value = parseDouble(rangeMaxField.getText(), 0.0);
            if (value != rangeMax) {
                rangeMax = value;
                validateFlag = true;
            }
        }
        else if (name.equalsIgnoreCase(decode(32765))) {
            setHighlight(resultField, false);
            value = parseDouble(resultField.getText(), 0.0);
            if (value != result) {
                result = value;
                validateFlag = true;
            }
        }
        else if (name.equalsIgnoreCase(decode(184036))) {
            setHighlight(pivotField, false);
            value = parseDouble(pivotField.getText(), 0.0);

            try {
                // A pivot outside the plot range widens that one side in steps of 100. For
                // example, rangeMin 250 and pivot 120 give 150, then 50. A pivot of -30 runs 150,
                // 50, -50; the loop stops at the first non-positive value and the clamp leaves 0.
                // On the upper side, rangeMax 400 and pivot 630 give 700.
                if (value < rangeMin) {
                    double value1 = rangeMin;

                    // The loop stops once the bound reaches the value or drops to zero or below,
                    // so the lower bound never goes negative after the clamp.
                    while (value1 > value && value1 > 0.0) {
                        value1 -= 100.0;
                    }

                    if (value1 < 0.0) {
                        value1 = 0.0;
                    }

                    // The adjusted bound is written back to its field at once. Otherwise a later
                    // full reapply would read the old text and undo the change.
                    String num = formatFixed(value1, 2);

                    rangeMinField.setText(num);
                    rangeMin = value1;
                }
                else if (value > rangeMax) {
                    value2 = rangeMax;

                    while (value2 < value) {
                        value2 += 100.0;
                    }

                    String num = formatFixed(value2, 2);

                    rangeMaxField.setText(num);
                    rangeMax = value2;
                }
            }
            catch (Exception exc) {}

            if (value != pivot) {
                pivot = value;
                validateFlag = true;
            }
        }
        else if (name.equalsIgnoreCase(decode(184041))) {
            setHighlight(quantityField, false);
            value = parseDouble(quantityField.getText(), 0.0);
            if (value != quantity) {
                quantity = value;
                validateFlag = true;
            }
        }
        else if (name.equalsIgnoreCase(decode(184049))) {
            // Cost widens the plot range by the same stepping rule as pivot, so the cost level is
            // visible on the plot.
            setHighlight(costField, false);
            value = parseDouble(costField.getText(), 0.0);
            try {
                if (value < rangeMin) {
                    double value1 = rangeMin;

                    while (value1 > value && value1 > 0.0) {
                        value1 -= 100.0;
                    }

                    if (value1 < 0.0) {
                        value1 = 0.0;
                    }

                    String num = formatFixed(value1, 2);

                    rangeMinField.setText(num);
                    rangeMin = value1;
                }
                else if (value > rangeMax) {
                    value2 = rangeMax;

                    while (value2 < value) {
                        value2 += 100.0;
                    }

                    String num = formatFixed(value2, 2);

                    rangeMaxField.setText(num);
                    rangeMax = value2;
                }
            }
            catch (Exception exc) {}

            if (value != cost) {
                cost = value;
                validateFlag = true;
            }
        }
        else if (name.equalsIgnoreCase(decode(184056))) {
            setHighlight(targetField, false);
            value = parseDouble(targetField.getText(), 0.0);
            if (value != target) {
                target = value;
                validateFlag = true;
            }
        }
        else if (name.equalsIgnoreCase(decode(184061))) {
            setHighlight(rateField, false);
            value = parseDouble(rateField.getText(), 0.0);
            if (value != rate) {
                rate = value;
                validateFlag = true;
            }
        }
        else if (name.equalsIgnoreCase(decode(10661))) {

            // Dates and the range come first, so the range checks in the pivot and cost branches
            // compare against the range just read from its fields.
            applyField(decode(184008));
            applyField(decode(184018));

            applyField(decode(184026));
            applyField(decode(184031));
            applyField(decode(32765));
            applyField(decode(184036));

            applyField(decode(184041));
            applyField(decode(184049));
            applyField(decode(184056));
            applyField(decode(184061));
        }

        date = null;
        validatePos = null;
        validateMsg = null;

        return validateFlag;
    }

    public void onDayBasisChanged() {
        // Compared without regard to case, and recalculated only when the selection really
        // changed.
        if (!dayBasisValue.equalsIgnoreCase(dayBasisChoice.getSelectedItem())) {
            dayBasisValue = dayBasisChoice.getSelectedItem();
            recalculate(false);
        }
    }

    public void onFrequencyChanged() {
        if (!frequencyValue.equalsIgnoreCase(frequencyChoice.getSelectedItem())) {
            frequencyValue = frequencyChoice.getSelectedItem();
            recalculate(false);
        }
    }

    public void onStartDateKey(KeyEvent e) {
        if (applyField(decode(184008))) {
            recalculate(false);
        }
    }

    public void onQuantityKey(KeyEvent e) {
        if (applyField(decode(184041))) {
            recalculate(false);
        }
    }

    public void onEndDateKey(KeyEvent e) {
        if (applyField(decode(184018))) {
            recalculate(false);
        }
    }

    public void onCostKey(KeyEvent e) {
        if (applyField(decode(184049))) {
            recalculate(false);
        }
    }

    public void onTargetKey(KeyEvent e) {
        if (applyField(decode(184056))) {
            recalculate(false);
        }
    }

    public void onRateKey(KeyEvent e) {
        if (applyField(decode(184061))) {
            recalculate(false);
        }
    }

    public void onPivotKey(KeyEvent e) {
        if (applyField(decode(184036))) {
            recalculate(false);
        }
    }

    /**
     * Passing true makes recalculate solve the volatility from the typed result instead of pricing
     * from the volatility.
     */
    public void onResultKey(KeyEvent e) {
        if (applyField(decode(32765))) {
            recalculate(true);
        }
    }

    /**
     * The range affects only the plot, not the priced values, so a repaint is enough.
     */
    public void onRangeMinKey(KeyEvent e) {
        if (applyField(decode(184026))) {
            repaint();
        }
    }

    public void onRangeMaxKey(KeyEvent e) {
        if (applyField(decode(184031))) {
            repaint();
        }
    }

    /**
     * Pushes every input into the position, then sets result and each sensitivity times quantity
     * and refreshes all displays. With solveFlag set, it first searches for the volatility whose
     * value equals the typed result. Any exception is swallowed, so the outputs may be left partly
     * updated, and repaint still runs.
     */
    public void recalculate(boolean solveFlag) {
        boolean solved = false;
        double valueMin;
        double valueMax;
        double volMin,
            volMax;

        if (initializing) {
            return;
        }

        try {
            if (needsValidate) {
                applyField(decode(10661));
            }

            // The difference is in milliseconds and is rounded rather than truncated. For example,
            // 30 days less one hour is 2,588,400,000 ms, which is about 29.96 days and rounds to
            // 30.
            dayCount = endDate.getTime() - startDate.getTime();
            dayCount = Math.round(dayCount / 86400000.00);
            double pivDays = (double) dayCount / 365.00;

            // Shows the day count with no decimals, followed by a decoded suffix.
            summaryLabel.setText(formatNumber((double) dayCount, 0, true) + decode(183960));

            // Cost is the strike and target is the volatility. The dividend yield is fixed at 0,
            // both year bases are 365, and the time to expiry is given in days.
            position.setModelType(1);
            position.setOptionType(dayBasisValue);
            position.setBoundType(frequencyValue);
            position.setStrike(cost);

            position.setVolatility(target);
            position.setInterestRate(rate);
            position.setDividendYield(0.0);

            position.setYearBasis(365.0);
            position.setCarryBasis(365.0);
            position.setTimeToExpiry(dayCount);

            if (solveFlag) {
                // Solve for the volatility that gives the entered result
                volMin = 0.00;

                // Brackets the search between volatility 0 and 1000, storing the position value at
                // each end.
                position.setVolatility(volMin);
                valueMin = quantity * position.price(pivot);

                volMax = 1000.00;
                position.setVolatility(volMax);
                valueMax = quantity * position.price(pivot);

                boolean found = false;

                while (found == false) {
                    // A typed result outside the bracket values is clamped to the nearer end.
                    // solved then turns the result field red to show that the typed value could
                    // not be reached.
                    if (result <= valueMin) {
                        target = volMin;
                        result = valueMin;
                        found = true;
                        solved = true;
                    }
                    else if (result >= valueMax) {
                        target = volMax;
                        result = valueMax;
                        found = true;
                        solved = true;
                    }
                    else if ( (volMax - volMin) < 0.001) {
                        target = (volMin + volMax) / 2;
                        found = true;
                    }
                    else {

                        // Linear interpolation between the bracket ends. For example, values 2 and
                        // 42 with result 12 give 0 + (10 / 40) × 1000 = 250. The new point then
                        // replaces whichever end lies on the same side of the result.
                        double volSrch = volMin + (result - valueMin) /
                            (valueMax - valueMin) *
                            (volMax - volMin);

                        position.setVolatility(volSrch);
                        double valueSrch = quantity * position.price(pivot);

                        if (valueSrch > result) {
                            volMax = volSrch;
                            valueMax = valueSrch;
                        }
                        else {
                            volMin = volSrch;
                            valueMin = valueSrch;
                        }
                    }
                }

                // Leaves the position at the chosen volatility, so the sensitivities below use it.
                position.setVolatility(target);

            }
            else {
                result = quantity * position.price(pivot);
            }

            // A zero cost gives a ratio of 0 instead of dividing by zero.
            if (cost == 0) {
                ratioValue = 0;
            }
            else {
                ratioValue = result / cost;
            }
            deltaValue = quantity * position.delta(pivot);
            gammaValue = quantity * position.gamma(pivot);
            thetaValue = quantity * position.theta(pivot);
            vegaValue = quantity * position.vega(pivot);
            rhoValue = quantity * position.rho(pivot);

            // In solve mode, the result field shows the result that was reached and the target
            // field shows the volatility found. Red marks a clamped result and black an interior
            // one.
            if (solveFlag) {

                if (solved) {
                    if (resultField.getForeground() != Color.red) {
                        resultField.setForeground(Color.red);
                    }
                    resultField.setText(formatNumber(result, 2, true));
                }
                else {

                    if (resultField.getForeground() != Color.black) {
                        resultField.setForeground(Color.black);
                    }
                    resultField.setText(formatNumber(result, 2, true));
                }
                targetField.setText(formatNumber(target, 2, true));
            }
            else {
                if (resultField.getForeground() != Color.black) {
                    resultField.setForeground(Color.black);
                }
                resultField.setText(formatNumber(result, 2, true));
            }
            ratioLabel.setText(formatNumber(ratioValue, 2, true));
            deltaLabel.setText(formatNumber(deltaValue, 2, true));
            gammaLabel.setText(formatNumber(gammaValue, 2, true));
            vegaLabel.setText(formatNumber(thetaValue, 2, true));
            thetaLabel.setText(formatNumber(vegaValue, 2, true));
            rhoLabel.setText(formatNumber(rhoValue, 2, true));
            // Rewrites every input field in the canonical format, for example with grouping
            // separators, so the fields show exactly what was used.
            refreshFields();
        }
        catch (Exception exc) {

        }

        repaint();
    }

    /**
     * Synchronized like drawPlot, so mode cannot change in the middle of a draw.
     */
    public synchronized void selectPrice() {
        mode = MODE_PRICE;
        repaint();
    }

    public synchronized void selectRatio() {
        mode = MODE_RATIO;
        repaint();
    }

    public synchronized void selectDelta() {
        mode = MODE_DELTA;
        repaint();
    }

    public synchronized void selectGamma() {
        mode = MODE_GAMMA;
        repaint();
    }

    public synchronized void selectTheta() {
        mode = MODE_THETA;
        repaint();
    }

    public synchronized void selectVega() {
        mode = MODE_VEGA;
        repaint();
    }

    public synchronized void selectRho() {
        mode = MODE_RHO;
        repaint();
    }

    // PLOT STUFF //
    public void paint(Graphics g) {
        super.paint(g);
        drawPlot(g);
    }

    /**
     * Samples the selected measure at pointCount evenly spaced underlying values and picks a round
     * grid step. It then draws the grid, axes, curve and pivot marker into the off-screen image
     * and copies the image onto g. It also sets the valueMin and valueMax fields that yForValue
     * reads. Exceptions are logged rather than thrown.
     */
    public synchronized void drawPlot(Graphics p1) {
        try {
            if (needsValidate) {
                applyField(decode(10661));
            }

            String header = null,
                xMinLabel = null,
                xMaxLabel = null;
            int nLast = 0,
                yWant,
                xWant,
                leastY = 0;
            double valueSrch;

            String yMinLabel = null,
                yMaxLabel = null;
            String header2 = null;
            double[] values = new double[pointCount];

            valueMin = 0;
            valueMax = 0;
            xMaxLabel = "";

            int yMaxPos;
            int decPlaces;
            double exp, test, unit;

            if (initializing) {
                return;
            }

            // Built once: a 380 by 230 canvas at (5, 250), with an inner plot 300 pixels wide and
            // 170 tall starting at x 60 and y 275.
            if (firstPaint) {
                canvasRect = new Rectangle(5, 250, 380, 230);

                setBackground(backgroundColor);
                plotImage = createImage(canvasRect.width, canvasRect.height);
                plotGraphics = plotImage.getGraphics();
                fontMetrics = plotGraphics.getFontMetrics();
                plotRect = new Rectangle(60, canvasRect.y + 25, 300,
                                         canvasRect.height - 60);

                firstPaint = false;
            }
            else {
                fontMetrics = plotGraphics.getFontMetrics();
            }

            String xAxisLabel = decode(184069);

            // exp is the current value of the selected measure. It feeds the header text and the
            // marker height. An unknown mode falls back to price.
            switch (mode) {
                case MODE_RATIO:
                    header2 = decode(184080);
                    exp = ratioValue;
                    break;

                case MODE_DELTA:
                    header2 = decode(184090);
                    exp = deltaValue;
                    break;

                case MODE_GAMMA:
                    header2 = decode(184096);
                    exp = gammaValue;
                    break;

                case MODE_THETA:
                    header2 = decode(184102);
                    exp = thetaValue;
                    break;

                case MODE_VEGA:
                    header2 = decode(184108);
                    exp = vegaValue;
                    break;

                case MODE_RHO:
                    header2 = decode(184113);
                    exp = rhoValue;
                    break;

                default:
                    mode = MODE_PRICE;
                    header2 = decode(32765);
                    exp = result;

            }

            header = header2 + decode(17) +
                formatNumber(exp, 2, true);

            // Sample i lies at rangeMin + i / (pointCount - 1) × (rangeMax - rangeMin). For
            // example, range 0..100 with 3 points gives 0, 50 and 100.
            for (int yScanPos = 0; yScanPos < pointCount; ++yScanPos) {

                valueSrch = rangeMin + ( (double) yScanPos / (double) (pointCount - 1)) *
                    (rangeMax - rangeMin);

                switch (mode) {

                    case MODE_PRICE:
                        test = quantity * position.price(valueSrch);
                        break;

                    case MODE_RATIO:
                        test = quantity * position.price(valueSrch);
                        // Same zero-cost rule as in recalculate.
                        if (cost == 0) {
                            test = 0;
                        }
                        else {
                            test = test / cost;
                        }
                        break;

                    case MODE_DELTA:
                        test = quantity * position.delta(valueSrch);
                        break;

                    case MODE_GAMMA:
                        test = quantity * position.gamma(valueSrch);
                        break;

                    case MODE_THETA:
                        test = quantity * position.theta(valueSrch);
                        break;

                    case MODE_VEGA:
                        test = quantity * position.vega(valueSrch);
                        break;

                    case MODE_RHO:
                        test = quantity * position.rho(valueSrch);
                        break;

                    default:
                        test = 0;
                        break;
                }

                values[yScanPos] = test;

                if (yScanPos == 0) {
                    valueMin = test;
                    valueMax = test;

                }
                else {
                    if (valueMin > test) {
                        valueMin = test;
                    }
                    if (valueMax < test) {
                        valueMax = test;
                    }
                }
            }

            // The vertical range is stretched to include zero so the zero axis is drawn. For
            // example, values 5..20 become 0..20.
            if (valueMin > 0) {
                valueMin = 0;
            }
            if (valueMax < 0) {
                valueMax = 0;
            }

            plotGraphics.setColor(backgroundColor);
            plotGraphics.fillRect(0, 0, canvasRect.width, canvasRect.height);
            plotGraphics.setColor(plotColor);
            plotGraphics.fillRect(plotRect.x - canvasRect.x, plotRect.y - canvasRect.y,
                                  plotRect.width, plotRect.height);
            plotGraphics.setColor(axisColor);

            // Shrinks the grid unit by powers of ten until the span holds at least two units. For
            // example, a span of 20 stops at 10. A zero span drives unit down to 0.0, and the
            // check below returns without drawing.
            unit = 1.00e+20;
            while ( (valueMax - valueMin) / unit < 2) {
                unit /= 10.00;
            }

            // Rounds the top up by one unit past its truncated multiple and rounds a negative
            // bottom down likewise. For example, unit 10 makes 20 into 30 and -3 into -10.
            valueMax = unit * ( (long) (valueMax / unit) + 1);
            if (valueMin < 0.00) {
                valueMin = unit * ( (long) (valueMin / unit) - 1);
            }

            // Units below 1 get as many decimals as their power of ten. For example, 0.1 gives 1.
            // Units of 1 or more get 0.
            decPlaces = (int) Math.round(Math.log(unit) / Math.log(10));
            if (decPlaces < 0) {
                decPlaces = -decPlaces;
            }
            else {
                decPlaces = 0;
            }

            if (unit == 0 && valueMin == 0 && valueMax == 0) {
                return;
            }

            yMinLabel = null;
            // Draws one grid line, tick and right-aligned label for each multiple of unit from
            // bottom to top. The label sits 8 pixels left of the plot and is centered on the line
            // by a quarter of the font height.
            for (double folYVal = valueMin; folYVal <= valueMax; folYVal += unit) {

                yMaxLabel = "";
                yMaxPos = yForValue(folYVal) - canvasRect.y;

                plotGraphics.setColor(gridColor);
                plotGraphics.drawLine(plotRect.x - canvasRect.x, yMaxPos,
                                      plotRect.x + plotRect.width - canvasRect.x, yMaxPos);
                plotGraphics.setColor(axisColor);
                plotGraphics.drawLine(plotRect.x - 4 - canvasRect.x, yMaxPos,
                                      plotRect.x - canvasRect.x, yMaxPos);

                double useValue = folYVal;
                String yLabel = formatNumber(useValue, decPlaces, true);
                nLast = plotRect.x - 8 - fontMetrics.stringWidth(yLabel) - canvasRect.x;
                int labelY = yMaxPos + fontMetrics.getHeight() / 4;

                plotGraphics.drawString(yLabel, nLast, labelY);
            }

            // Short ticks below the two ends of the horizontal range.
            plotGraphics.drawLine(plotRect.x - canvasRect.x, plotRect.y + plotRect.height - canvasRect.y,
                                  plotRect.x - canvasRect.x, plotRect.y + plotRect.height - canvasRect.y + 4);
            plotGraphics.drawLine(plotRect.x + plotRect.width - canvasRect.x, plotRect.y + plotRect.height - canvasRect.y,
                                  plotRect.x + plotRect.width - canvasRect.x, plotRect.y + plotRect.height - canvasRect.y + 4);

            // The horizontal axis is drawn at value zero, reaching 20 pixels past the plot and
            // ending in a two-stroke arrowhead.
            leastY = yForValue(0.00);

            plotGraphics.drawLine(plotRect.x - 4 - canvasRect.x, leastY - canvasRect.y,
                                  plotRect.x + plotRect.width + 20 - canvasRect.x, leastY - canvasRect.y);

            plotGraphics.drawLine(plotRect.x + plotRect.width + 12 - canvasRect.x, leastY - 4 - canvasRect.y,
                                  plotRect.x + plotRect.width + 20 - canvasRect.x, leastY - canvasRect.y);
            plotGraphics.drawLine(plotRect.x + plotRect.width + 12 - canvasRect.x, leastY + 4 - canvasRect.y,
                                  plotRect.x + plotRect.width + 20 - canvasRect.x, leastY - canvasRect.y);

            plotGraphics.drawString(xAxisLabel,
                                    plotRect.x + plotRect.width + 16 - fontMetrics.stringWidth(xAxisLabel) -
                                    canvasRect.x,
                                    canvasRect.y + canvasRect.height - 4 - canvasRect.y);

            // The vertical axis rises 20 pixels above the plot and ends in an arrowhead, with the
            // header text beside it.
            plotGraphics.drawLine(plotRect.x - canvasRect.x, plotRect.y + plotRect.height + 4 - canvasRect.y,
                                  plotRect.x - canvasRect.x, plotRect.y - 20 - canvasRect.y);
            plotGraphics.drawLine(plotRect.x - 4 - canvasRect.x, plotRect.y - 12 - canvasRect.y,
                                  plotRect.x - canvasRect.x, plotRect.y - 20 - canvasRect.y);
            plotGraphics.drawLine(plotRect.x + 4 - canvasRect.x, plotRect.y - 12 - canvasRect.y,
                                  plotRect.x - canvasRect.x, plotRect.y - 20 - canvasRect.y);

            plotGraphics.drawString(header, plotRect.x + 12 - canvasRect.x,
                                    canvasRect.y + fontMetrics.getHeight() - canvasRect.y);

            plotGraphics.setColor(curveColor);

            // Connects consecutive samples. nLast and leastY are reused here to hold the previous
            // point, so the first sample only sets them.
            for (int xScanPos = 0; xScanPos < pointCount; ++xScanPos) {
                valueSrch = rangeMin + ( (double) xScanPos / (double) (pointCount - 1)) *
                    (rangeMax - rangeMin);
                xWant = xForValue(valueSrch);
                yWant = yForValue(values[xScanPos]);
                if (xScanPos > 0) {
                    plotGraphics.drawLine(nLast - canvasRect.x, leastY - canvasRect.y,
                                          xWant - canvasRect.x, yWant - canvasRect.y);

                }
                nLast = xWant;
                leastY = yWant;
            }

            // A small tick at the left edge marks the current value's height. If the pivot lies
            // inside the range, a tick, a vertical line and a pivot label below the axis are also
            // drawn there.
            plotGraphics.setColor(markerColor);
            xWant = plotRect.x - canvasRect.x;
            yWant = yForValue(exp) - canvasRect.y;
            plotGraphics.drawLine(xWant, yWant,
                                  xWant + 4, yWant);

            if (pivot >= rangeMin && pivot <= rangeMax) {
                xWant = xForValue(pivot) - canvasRect.x;
                plotGraphics.drawLine(xWant - 4, yWant,
                                      xWant + 4, yWant);
                int labelY = plotRect.y + plotRect.height + 4 - canvasRect.y +
                    fontMetrics.getHeight();
                plotGraphics.drawLine(xWant, plotRect.y - canvasRect.y,
                                      xWant,
                                      plotRect.y + plotRect.height + 4 - canvasRect.y);
                xMinLabel = formatFixed(pivot, 2);
                plotGraphics.drawString(xMinLabel, xWant - fontMetrics.stringWidth(xMinLabel) / 2,
                                        labelY);
            }

            p1.drawImage(plotImage, canvasRect.x, canvasRect.y, this);
        }
        catch (Exception exc) {
            SDataStore.logger.logError(decode(4404), exc);

        }
    }

    /**
     * The inverse of xForValue. For example, with range 0..200 and width 300, a click 150 pixels
     * into the plot gives 100. The pivot is shown with 0 decimals and read back, so it matches the
     * text exactly before recalculating.
     */
    void setPivotFromX(int xPos) {

        pivot = rangeMin + ( (double) (xPos - plotRect.x) / (double) plotRect.width) *
            (rangeMax - rangeMin);
        pivotField.setText(formatNumber(pivot, 0, true));
        pivot = parseDouble(pivotField.getText(), 0.0);
        recalculate(false);
    }

    /**
     * Maps rangeMin to the plot's left edge and rangeMax to its right edge. For example, with
     * range 0..200, the value 50 gives 60 + 75 = 135.
     */
    int xForValue(double value) {
        return plotRect.x + (int) ( (value - rangeMin) / (rangeMax - rangeMin) *
                                   (double) plotRect.width);
    }

    /**
     * Maps valueMax to the top of the plot and valueMin to its bottom, so larger values are drawn
     * higher. It depends on drawPlot having set both fields.
     */
    int yForValue(double value) {
        return plotRect.y + (int) ( (value - valueMax) / (valueMin - valueMax) *
                                   (double) plotRect.height);
    }

    /**
     * Only clicks inside the plot area move the pivot. Event coordinates and plotRect are both in
     * frame coordinates.
     */
    public void onMouseDown(Event e) {
        if (!plotRect.inside(e.x, e.y)) {
            return;
        }
        setPivotFromX(e.x);
    }

    public void onMouseDrag(Event e) {
        if (plotRect != null && plotRect.inside(e.x, e.y)) {
            setPivotFromX(e.x);
        }
    }

    /**
     * Writes day, month (getMonth is zero-based, hence + 1) and four-digit year, without zero
     * padding, joined by the separator that parseDate splits on.
     */
    String formatDate(Date date) {
        return String.valueOf(date.getDate()) + decode(5579) + String.valueOf(date.getMonth() + 1) + decode(5579) +
            String.valueOf(date.getYear() + 1900);
    }

    /**
     * Starts from today and overwrites the day, month and year, each parsed from
     * text split on the separator formatDate writes. A part that is missing or does not parse
     * keeps today's value, so this never reports bad text.
     */
    Date parseDate(String date) {
        Date date2 = new Date();
        int pos1 = -1;
        int pos2;

        date2.setHours(0);
        date2.setMinutes(0);
        date2.setSeconds(0);
        // The day of month is set last. Day 1 is used meanwhile so that changing the month cannot
        // roll over, for example when today is the 31st and the parsed month has 30 days.
        int day = date2.getDate();
        date2.setDate(1);

        pos1 = 0;
        try { // Day
            pos2 = date.indexOf(decode(5579), pos1);
            int value;
            if (pos2 >= 0) {
                value = Integer.parseInt(date.substring(pos1, pos2));
                pos1 = pos2 + 1;
            }
            else {
                value = Integer.parseInt(date.substring(pos1, date.length()));
                // pos1 = -1 marks that no parts remain, so the month and year steps are skipped.
                pos1 = -1;
            }
            day = value;
        }
        catch (Exception exc) {}

        if (pos1 > 0) {
            try {
                pos2 = date.indexOf(decode(5579), pos1); // Month
                int value;
                if (pos2 >= 0) {
                    value = Integer.parseInt(date.substring(pos1, pos2));
                    pos1 = pos2 + 1;
                }
                else {
                    value = Integer.parseInt(date.substring(pos1, date.length()));
                    pos1 = -1;
                }
                date2.setMonth(value - 1);
            }
            catch (Exception exc) {}
        }

        if (pos1 > 0) {
            try { // Year
                date2.setYear(Integer.parseInt(date.substring(pos1, date.length())) - 1900);
            }
            catch (Exception exc) {}
        }

        // Date is lenient, so a day past the month's end rolls into the next month. For example,
        // day 31 in a 30-day month becomes the 1st of the following month.
        date2.setDate(day);
        return date2;
    }

    /**Format a double as a String for display with the given number of decimal places.
     *
     @param value Value to format as String
     @param decPlaces Number of decimal places for display (negative interpreted
     * as zero).
     @param digitGrouping Flag: if true, group separators are inserted in the
     * integral part.
     */
    String formatNumber(double value, int decPlaces, boolean digitGrouping) {
        double anchor = 1.0,
            test = 1.0,
            exp;
        StringBuffer method = new StringBuffer();
        boolean firstZapd = true;

        // Values at 0 and below all mean no decimal places.
        if (decPlaces < 0) {
            decPlaces = 0;
        }

        // Zero gets a fixed string for each decimal count from 1 to 5. Any other count returns the
        // bare leading string.
        if (value == 0) {
            switch (decPlaces) {
                case 1:
                    return decode(30) + decimalSeparator + decode(30);

                case 2:
                    return decode(30) + decimalSeparator + decode(-22274);

                case 3:
                    return decode(30) + decimalSeparator + decode(183993);

                case 4:
                    return decode(30) + decimalSeparator + decode(183997);

                case 5:
                    return decode(30) + decimalSeparator + decode(184002);

                default:
                    return decode(30);

            }
        }

        // anchor becomes 10^decPlaces and test becomes 10^-decPlaces. For example, 2 places give
        // 100 and 0.01.
        for (int nScanPos = 1; nScanPos <= decPlaces; ++nScanPos) {
            anchor *= 10.0;
            test /= 10.0;
        }

        value = Math.round(value * anchor) / anchor;
        if (value < 0) {
            value = -value;
            method.append(decode(5391));
        }

        // Adds a nudge far below the last shown place. The digit loop truncates, so this stops
        // binary rounding from turning a digit such as 5 into 4 followed by nines. With 2 places
        // it adds 0.0001.
        value += 1.00 / (100.00 * anchor);
        // Finds the first power of ten above the value. exp is then the place value of the leading
        // digit. For example, 1234.5 gives test 10000 and exp 1000.
        while (test <= value) {
            test *= 10.0;
        }

        exp = test;
        exp /= 10.0;

        // When the leading digit lies below the units place, a fixed prefix with the decimal
        // separator is written, chosen by how many places down that digit is. firstZapd is cleared
        // so the separator is not written again.
        if (exp < 1) {
            switch ( -(int) Math.round(Math.log(exp) / Math.log(10))) {

                case 1:
                    method.append(decode(30) + decimalSeparator);
                    firstZapd = false;
                    break;

                case 2:
                    method.append(decode(30) + decimalSeparator + decode(30));
                    firstZapd = false;
                    break;

                case 3:
                    method.append(decode(30) + decimalSeparator + decode(-22274));
                    firstZapd = false;
                    break;

                case 4:
                    method.append(decode(30) + decimalSeparator + decode(183993));
                    firstZapd = false;
                    break;

                case 5:
                    method.append(decode(30) + decimalSeparator + decode(183997));
                    firstZapd = false;
                    break;

                case 6:
                    method.append(decode(30) + decimalSeparator + decode(184002));
                    firstZapd = false;
                    break;

                default:
                    break;

            }
        }

        // Emits one digit for each place down to 10^-decPlaces: the largest digit d with d × exp ≤
        // value. For example, 1234.5 with 2 places yields 1, a group separator, 234, the decimal
        // separator, then 5 and 0.
        while (exp * anchor >= 1) {
            test = 10.0;

            while (test * exp > value) {
                test -= 1.0;
            }

            // A digit from 0 to 9 prints as one character followed by ".0", so the first character
            // is the digit.
            method.append(new Double(test).toString().substring(0, 1));

            value -= test * exp;
            // After the units digit comes the decimal separator, if there are any decimals. After
            // the thousands, millions and so on up to 10^15 comes the group separator, if grouping
            // is on.
            switch ( (int) Math.round(Math.log(exp) / Math.log(10))) {
                case 0:
                    if (firstZapd) {
                        firstZapd = false;
                        if (decPlaces > 0) {
                            method.append(decimalSeparator);
                        }
                    }
                    break;

                case 3:
                case 6:
                case 9:
                case 12:
                case 15:
                    if (digitGrouping) {
                        method.append(groupSeparator);
                    }
                    break;

            }

            exp /= 10.0;
        }

        return method.toString();
    }

    /**Strip all group separators and replace the decimal separator with a decimal point.
     @param value String to strip
     @return Stripped string*/
    String stripSeparators(String value) {
        // The decimal separator is replaced with the same decoded text the constructor assigns to
        // decimalSeparator, and only when the separator does not start with '.'.
        String temp = value;
        if (groupSeparator.length() > 0) {
            temp = replaceIgnoreCase(temp, groupSeparator, "");
        }
        if (decimalSeparator.length() > 0 && decimalSeparator.charAt(0) != '.') {
            temp = replaceIgnoreCase(temp, decimalSeparator, decode(2349));
        }
        return temp;
    }

    /**
     * Walks the string one position at a time, comparing an oldValue-length window without regard
     * to case. A match is replaced and skipped over. For example, "1,234" with "," and "" gives
     * "1234".
     */
    String replaceIgnoreCase(String value, String oldValue, String newValue) {
        final int strLen = value.length(),
            lenOld = oldValue.length(),
            lenNew = newValue.length();
        int nSrch = 0;
        StringBuffer dest = new StringBuffer();

        if (lenOld == 0) {
            dest.append(value);
        }
        else {
            for (nSrch = 0; nSrch < strLen; nSrch++) {
                if (value.substring(nSrch, nSrch + lenOld).equalsIgnoreCase(oldValue)) {
                    dest.append(newValue);
                    nSrch = nSrch + lenOld - 1;
                }
                else {
                    dest.append(value.substring(nSrch, nSrch + 1));
                }
            }
        }
        return dest.toString();
    }

    /**
     * Returns the default for null or unparsable text. For example, "abc" in a numeric field reads
     * as 0.0 in applyField.
     */
    double parseDouble(String value, double defaultIn) {
        if (value == null) {
            return defaultIn;
        }
        try {
            return (new Double(stripSeparators(value))).doubleValue();
        }
        catch (Exception exc) {
            return defaultIn;
        }
    }

    /**
     * Counts the fractional digits needed, up to maxFrac, ignoring noise below 1e-10, then formats
     * with that many decimals and grouping. For example, 2.5 gives 1 place, 3.0 gives 0 places,
     * and 1.2345 with maxFrac 2 gives 2 places.
     */
    String formatFixed(double value, int maxFrac) {
        int nFrac = 0;
        decode(30);
        String returnString;
        double num;

        num = Math.abs(value);
        num = num - Math.floor(num);
        while (num > 0.0000000001 && nFrac < maxFrac) {
            num *= 10;
            num = num - Math.floor(num);
            nFrac++;
        }

        returnString = formatNumber(value, nFrac, true);
        return returnString;
    }

    /**
     * Falls back only for null text or a thrown exception. parseDate handles bad parts itself by
     * keeping today's values.
     */
    Date parseDateOr(String date, Date defaultIn) {
        if (date == null) {
            return defaultIn;
        }
        try {
            return parseDate(date);
        }
        catch (Exception exc) {
            return defaultIn;
        }
    }

    /** Replace text fields with values from underlying data. */
    void refreshFields() {
        // Numbers are written with up to 2 decimals. The Choice items are selected by label, so
        // the stored values must match an item's text.
        quantityField.setText(formatFixed(quantity, 2));
        dayBasisChoice.select(dayBasisValue);
        frequencyChoice.select(frequencyValue);
        costField.setText(formatFixed(cost, 2));
        targetField.setText(formatFixed(target, 2));
        rateField.setText(formatFixed(rate, 2));
        pivotField.setText(formatFixed(pivot, 2));
        rangeMinField.setText(formatFixed(rangeMin, 2));
        rangeMaxField.setText(formatFixed(rangeMax, 2));
        startDateField.setText(formatDate(startDate));
        endDateField.setText(formatDate(endDate));
    }

    /** Look up the default text for a key.
     @param key String key to find.
     @return Found string, or null if not found.*/
    public String lookupText(String key) {
        // Fixed defaults keyed by decoded strings. The constructor reads only some of these keys,
        // and any key not listed gets null.
        if (key.equals(decode(184289))) {
            return decode(184599);
        }
        if (key.equals(decode(184298))) {
            return decode(184617);
        }
        // Both default dates come from defaultDate, so a fresh window starts with zero days to
        // expiry.
        if (key.equals(decode(184254))) {
            return formatDate(defaultDate);
        }
        if (key.equals(decode(184265))) {
            return formatDate(defaultDate);
        }
        if (key.equals(decode(184277))) {
            return decode(40);
        }
        if (key.equals(decode(184308))) {
            return decode(30);
        }
        if (key.equals(decode(184319))) {
            return decode(30);
        }
        if (key.equals(decode(184334))) {
            return decode(30);
        }
        if (key.equals(decode(184402))) {
            return defaultValue;
        }
        if (key.equals(decode(184346))) {
            return decode(30);
        }
        if (key.equals(decode(184363))) {
            return decode(30);
        }
        if (key.equals(decode(184374))) {
            return decode(17497);
        }
        if (key.equals(decode(184414))) {
            return decode(184090);
        }
        if (key.equals(decode(184430))) {
            return decode(184446);
        }
        if (key.equals(decode(184453))) {
            return decode(184474);
        }
        if (key.equals(decode(184481))) {
            return decode(184498);
        }
        if (key.equals(decode(184505))) {
            return decode(184521);
        }
        if (key.equals(decode(184528))) {
            return decode(184544);
        }
        if (key.equals(decode(184551))) {
            return decode(184567);
        }
        if (key.equals(decode(184385))) {
            return decode(184574);
        }

        return null;
    }

    /**
     * Widgets created and placed in the constructor and read or updated by the event handlers and
     * recalculate.
     */
    private Label startDateLabel;
    private Label endDateLabel;
    private Label summaryLabel;
    private Label quantityLabel;
    private Label costLabel;
    private Label targetLabel;
    private Label rateLabel;
    private Label pivotLabel;
    private Label ratioLabel;
    private Label deltaLabel;
    private Label gammaLabel;
    private Label vegaLabel;
    private Label thetaLabel;
    private Label rhoLabel;
    private Label rangeMinLabel;
    private Label rangeMaxLabel;

    private CheckboxGroup modeGroup;
    private Checkbox priceRadio;
    private Checkbox ratioRadio;
    private Checkbox deltaRadio;
    private Checkbox gammaRadio;
    private Checkbox vegaRadio;
    private Checkbox thetaRadio;
    private Checkbox rhoRadio;

    /**
     * Inputs read by applyField and rewritten by refreshFields. resultField is also an input when
     * a result is typed to solve for volatility.
     */
    private Choice dayBasisChoice;
    private Choice frequencyChoice;
    private TextField startDateField;
    private TextField endDateField;
    private TextField quantityField;
    private TextField pivotField;
    private TextField costField;
    private TextField targetField;
    private TextField rateField;
    private TextField resultField;
    private TextField rangeMinField;
    private TextField rangeMaxField;
}
