/*
 * Builds an internal frame in which the user types option inputs, sees results from an
 * FNOOptionPosition object and views one result plotted against the underlying price. Typed text
 * reaches the stored fields through applyField. recalculate pushes those fields into the shared
 * option object and writes amount times its price, delta, gamma, theta, vega and rho back to
 * labels. drawChart samples the selected quantity between lowerBound and upperBound into an
 * off-screen buffer. Enter in a field, a combo change, a radio choice or a mouse press or drag in
 * the plot each start part of that path, and the constructing flag holds it off until the option
 * object exists.
 */
package core;

import text.StringDecoder;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Date;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Every control sits at fixed pixel bounds on a null-layout content pane, and the frame listens to
 * its own widgets. actionPerformed, focusGained and keyPressed store the event source in
 * sourceComponent and pick the action by identity comparison against the widget fields. The text
 * fields are only a view: the double and Date fields below hold what recalculate and drawChart
 * actually use, and applyField and refreshFields copy values between the two.
 */
public class FNOOptCalculatorNew extends PibInternalFrame implements ActionListener,
                    FocusListener, KeyListener {
  private Container contentPane;
  /**
   * True until drawChart first runs; that run creates the off-screen buffer. Creating it there
   * rather than in the constructor avoids createImage returning null while the frame is not yet
   * displayable.
   */
  private boolean firstPaint;
  /**
   * Held true for the whole constructor so recalculate and drawChart skip their work. Combo
   * setSelectedItem calls made while building can fire handlers that reach recalculate before
   * option has been created.
   */
  private boolean constructing;

  /**
   * Scratch reference overwritten by each listener method with the current event's source; it is
   * only meaningful inside the handler that just set it.
   */
  private Component sourceComponent;

  // Color Settings
  private Color backgroundColor, panelColor, lineColor, gridColor, axisColor, markerColor;

  /**
   * Off-screen image of imageBounds size; drawChart paints the whole chart into it and copies it
   * to the screen in one drawImage call. Buffer coordinates are frame coordinates minus
   * imageBounds.x and imageBounds.y, which is why every draw call subtracts those offsets.
   */
  private Image buffer;
  private Graphics bufferGraphics;
  private Rectangle imageBounds;
  /**
   * Plot area in frame coordinates, like imageBounds. toPixelX, toPixelY and the mouse handlers
   * work in these coordinates, and it stays null until the first drawChart.
   */
  private Rectangle plotBounds;
  private FontMetrics fontMetrics;

  /**
   * Used both when formatting in formatNumber and when reading back in normalizeNumber; the two
   * must agree so that text written into a field parses back to the same number.
   */
  private String decimalSeparator, groupSeparator;

  private JLabel startDateLabel;
  private JTextField startDateField;

  private JLabel dayCountLabel;

  private JLabel amountLabel;
  private JTextField amountField;

  private JComboBox optionTypeCombo;
  /**
   * Temporary array reused to build each combo's items and reset to null after the combo is
   * constructed.
   */
  private String[] comboItems = null;

  private JComboBox boundTypeCombo;

  private JLabel endDateLabel;
  private JTextField endDateField;

  private JLabel strikeLabel;
  private JTextField strikeField;

  private JLabel volatilityLabel;
  private JTextField volatilityField;

  private JLabel rateLabel;
  private JTextField rateField;

  private JLabel rangeLabel;
  private JTextField rangeField;

  private JTextField gainField;

  private ButtonGroup viewGroup;
  private JRadioButton valueRadio;
  private JRadioButton volatilityRadio;
  private JRadioButton timeRadio;

  private JRadioButton yearRadio;
  private JRadioButton growthRadio;
  private JRadioButton decayRadio;
  private JRadioButton riskRadio;

  private JLabel labelValueOne;
  private JLabel labelValueTwo;
  private JLabel labelValueThree;
  private JLabel labelValueFour;
  private JLabel labelValueFive;
  private JLabel labelValueSix;

  private JTextField lowerBoundField;
  private JTextField upperBoundField;

  /**
   * Construction day with hours, minutes and seconds cleared. It is the default for both dates and
   * the fallback when a date field's text cannot be used.
   */
  private Date today;
  /**
   * Nothing in this class sets it back to false, so every recalculate and every drawChart first
   * re-reads all input fields through applyField.
   */
  private boolean needsRefresh;
  /**
   * The mode field holds one of the values 1 to 7 declared here. drawChart switches on it, and any
   * value without its own case is reset to MODE_VALUE there.
   */
  private final int MODE_VALUE = 1;
  private final int MODE_RATE = 2;
  private final String CAPTION_FIRST = StringDecoder.decode(184117);
  private final String CAPTION_SECOND = StringDecoder.decode(184122);
  private final String CAPTION_THIRD = StringDecoder.decode(184126);
  private final String CAPTION_FOURTH = StringDecoder.decode(184135);
  private final int MODE_VALUE_ALT = 1;
  private final int MODE_RATE_ALT = 2;
  private final int MODE_TIME = 3;
  private final int MODE_YEAR = 4;
  private final int MODE_GROWTH = 5;
  private final int MODE_DECAY = 6;
  private final int MODE_RISK = 7;

  private int mode;
  private String fontName;


  /**
   * Single calculation object, created near the end of the constructor and reconfigured in full by
   * each recalculate. drawChart calls its methods with whatever settings the last recalculate
   * left.
   */
  private FNOOptionPosition     option;
  private Date startDate;
  /**
   * Whole days from startDate to endDate, negative when the end date comes first; recalculate also
   * passes it to the option as its time to expiry.
   */
  private long dayCount;
  private double amount;
  private String optionType;
  private String boundType;
  private Date endDate;
  private double strike;
  private double volatility;
  private double interestRate;
  private double underlyingPrice;
  /**
   * Has two roles. A normal recalculation stores amount times the option price here. In the
   * reverse search it is the target read from gainField, replaced by the reachable end value when
   * the target lies outside the search range.
   */
  private double priceValue;
  private double priceRatio;
  private double deltaValue;
  private double gammaValue;
  private double thetaValue;
  private double vegaValue;
  /**
   * Holds amount times option.rho at the current underlying price; shown in labelValueSix and
   * plotted in MODE_RISK.
   */
  private double yieldBottom;
  /**
   * Number of samples drawChart evaluates between the bounds, clamped to 3..50 in the constructor.
   */
  private int pointCount;

  /**
   * X range of the chart. Besides the bound fields, applyField widens these in steps of 100 when
   * an entered range or strike value falls outside them.
   */
  private double                lowerBound;
  private double                upperBound;

  /**
   * Y range of the chart, rebuilt on each drawChart and then rounded outward to grid lines.
   * toPixelY reads them, so it gives sensible pixels only after that step.
   */
  private double minValue;
  private double maxValue;

  /**
   * Construction order matters: widgets come first, then stored values from defaultFor, then
   * refreshFields to show them, then the option object. The first recalculate runs only after
   * constructing is cleared.
   */
  public FNOOptCalculatorNew() {
    super(StringDecoder.decode(183942), false, true, false,false,40);

    // Full screen width and half the screen height.
    Dimension defaultSize = Toolkit.getDefaultToolkit().getScreenSize();
    setSize(defaultSize.width, defaultSize.height / 2);
    contentPane = getContentPane();
    // With no layout manager, the setBounds calls below alone decide where each control appears.
    contentPane.setLayout(null);
    constructing = true;
    firstPaint = true;
    needsRefresh = true;

    decimalSeparator = StringDecoder.decode(2349);
    groupSeparator = StringDecoder.decode(4905);
    fontName = StringDecoder.decode(184144);
    today = new Date();
    today.setHours(0);
    today.setMinutes(0);
    today.setSeconds(0);

    backgroundColor = new Color(12632256);
    panelColor = new Color(4210752);
    gridColor = new Color(0);
    axisColor = new Color(255);
    lineColor = new Color(16711680);
    markerColor = new Color(16776960);

    setBackground(backgroundColor);
    /////////////////////////////////////////////////////////
    // Input fields and labels
    /////////////////////////////////////////////////////////

    startDateLabel = new JLabel(StringDecoder.decode(184162), SwingConstants.LEFT);
    startDateLabel.setBounds(16, 15, 86, 20);
    contentPane.add(startDateLabel);

    startDateField = new JTextField(11);
    // With no transfer handler the field has no paste or drop support. Text can only arrive
    // through typed keys, which keyTyped filters, or through setText.
    startDateField.setTransferHandler(null);
    startDateField.setBounds(106, 15, 98, 20);
    contentPane.add(startDateField);
    startDateField.addKeyListener(this);
    startDateField.addFocusListener(this);
    startDateField.grabFocus();

    rangeLabel = new JLabel(StringDecoder.decode(184036), SwingConstants.LEFT);
    rangeLabel.setBounds(250, 15, 42, 20);
    contentPane.add(rangeLabel);

    rangeField = new JTextField(11);
    rangeField.setTransferHandler(null);
    rangeField.setBounds(304, 15, 90, 20);
    contentPane.add(rangeField);
    rangeField.addKeyListener(this);
    rangeField.addFocusListener(this);

    dayCountLabel = new JLabel(StringDecoder.decode(184174), SwingConstants.LEFT);
    dayCountLabel.setBounds(106, 40, 98, 20);
    dayCountLabel.setFont(SDataStore.bodyFont);
    dayCountLabel.setForeground(new Color(255));
    contentPane.add(dayCountLabel);

    amountLabel = new JLabel(StringDecoder.decode(184178), SwingConstants.LEFT);
    amountLabel.setBounds(16, 65, 84, 20);
    contentPane.add(amountLabel);

    amountField = new JTextField(11);
    amountField.setTransferHandler(null);
    amountField.setBounds(106, 65, 98, 20);
    contentPane.add(amountField);
    amountField.addKeyListener(this);
    amountField.addFocusListener(this);

    comboItems = new String[] {StringDecoder.decode(184188),StringDecoder.decode(184193)};
    optionTypeCombo = new JComboBox(comboItems);
    optionTypeCombo.setBounds(16, 90, 70, 20);
    contentPane.add(optionTypeCombo);
    comboItems = null;
    optionTypeCombo.addActionListener(this);
    optionTypeCombo.addFocusListener(this);

    comboItems = new String[] {StringDecoder.decode(184197),StringDecoder.decode(184206)};
    boundTypeCombo = new JComboBox(comboItems);
    boundTypeCombo.setBounds(85, 90, 119, 20);
    contentPane.add(boundTypeCombo);
    comboItems = null;
    boundTypeCombo.addActionListener(this);
    boundTypeCombo.addFocusListener(this);

    endDateLabel = new JLabel(StringDecoder.decode(184215), SwingConstants.LEFT);
    endDateLabel.setBounds(16, 120, 84, 20);
    contentPane.add(endDateLabel);

    endDateField = new JTextField(11);
    endDateField.setTransferHandler(null);
    endDateField.setBounds(106, 115, 98, 20);
    contentPane.add(endDateField);
    endDateField.addKeyListener(this);
    endDateField.addFocusListener(this);

    strikeLabel = new JLabel(StringDecoder.decode(184049), SwingConstants.LEFT);
    strikeLabel.setBounds(16, 140, 84, 20);
    contentPane.add(strikeLabel);

    strikeField = new JTextField(11);
    strikeField.setTransferHandler(null);
    strikeField.setBounds(106, 140, 98, 20);
    contentPane.add(strikeField);
    strikeField.addKeyListener(this);
    strikeField.addFocusListener(this);

    volatilityLabel = new JLabel(StringDecoder.decode(184225), SwingConstants.LEFT);
    volatilityLabel.setBounds(16, 165, 84, 20);
    contentPane.add(volatilityLabel);

    volatilityField = new JTextField(11);
    volatilityField.setTransferHandler(null);
    volatilityField.setBounds(106, 165, 98, 20);
    contentPane.add(volatilityField);
    volatilityField.addKeyListener(this);
    volatilityField.addFocusListener(this);

    rateLabel = new JLabel(StringDecoder.decode(184240), SwingConstants.LEFT);
    rateLabel.setBounds(16, 190, 84, 20);
    contentPane.add(rateLabel);

    rateField = new JTextField(11);
    rateField.setTransferHandler(null);
    rateField.setBounds(106, 190, 98, 20);
    contentPane.add(rateField);
    rateField.addKeyListener(this);
    rateField.addFocusListener(this);




    gainField = new JTextField(11);
    gainField.setTransferHandler(null);
    gainField.setBounds(304, 40, 90, 20);
    contentPane.add(gainField);
    gainField.addKeyListener(this);
    gainField.addFocusListener(this);

    valueRadio = new JRadioButton(StringDecoder.decode(32765),true);
    valueRadio.setBounds(232, 40, 78, 20);
    valueRadio.setContentAreaFilled(false);
    contentPane.add(valueRadio);
    valueRadio.addActionListener(this);
    valueRadio.addFocusListener(this);

    volatilityRadio = new JRadioButton(StringDecoder.decode(184080),false);
    volatilityRadio.setBounds(232, 65, 78, 20);
    volatilityRadio.setContentAreaFilled(false);
    contentPane.add(volatilityRadio);
    volatilityRadio.addActionListener(this);
    volatilityRadio.addFocusListener(this);


    timeRadio = new JRadioButton(StringDecoder.decode(184090),false);
    timeRadio.setBounds(232, 90, 78, 20);
    timeRadio.setContentAreaFilled(false);
    contentPane.add(timeRadio);
    timeRadio.addActionListener(this);
    timeRadio.addFocusListener(this);

    yearRadio = new JRadioButton(StringDecoder.decode(184096),false);
    yearRadio.setBounds(232, 115, 78, 20);
    yearRadio.setContentAreaFilled(false);
    contentPane.add(yearRadio);
    yearRadio.addActionListener(this);
    yearRadio.addFocusListener(this);

    growthRadio = new JRadioButton(StringDecoder.decode(184102),false);
    growthRadio.setBounds(232, 140, 78, 20);
    growthRadio.setContentAreaFilled(false);
    contentPane.add(growthRadio);
    growthRadio.addActionListener(this);
    growthRadio.addFocusListener(this);

    decayRadio = new JRadioButton(StringDecoder.decode(184108),false);
    decayRadio.setBounds(232, 165, 78, 20);
    decayRadio.setContentAreaFilled(false);
    contentPane.add(decayRadio);
    decayRadio.addActionListener(this);
    decayRadio.addFocusListener(this);

    riskRadio = new JRadioButton(StringDecoder.decode(184113),false);
    riskRadio.setBounds(232, 190, 78, 20);
    riskRadio.setContentAreaFilled(false);
    contentPane.add(riskRadio);
    riskRadio.addActionListener(this);
    riskRadio.addFocusListener(this);

    // Makes the seven view radios mutually exclusive; valueRadio starts selected, matching the
    // initial mode of MODE_VALUE.
    viewGroup = new ButtonGroup();
    viewGroup.add(valueRadio);
    viewGroup.add(volatilityRadio);
    viewGroup.add(timeRadio);
    viewGroup.add(yearRadio);
    viewGroup.add(growthRadio);
    viewGroup.add(decayRadio);
    viewGroup.add(riskRadio);


    // The six result labels start with the same text. recalculate fills them, in order, with
    // priceRatio, deltaValue, gammaValue, thetaValue, vegaValue and yieldBottom.
    labelValueOne = new JLabel(StringDecoder.decode(30), SwingConstants.LEFT);
    labelValueOne.setBounds(307, 65, 93, 20);
    labelValueOne.setForeground(new Color(255));
    contentPane.add(labelValueOne);

    labelValueTwo = new JLabel(StringDecoder.decode(30), SwingConstants.LEFT);
    labelValueTwo.setBounds(307, 90, 93, 20);
    labelValueTwo.setForeground(new Color(255));
    contentPane.add(labelValueTwo);

    labelValueThree = new JLabel(StringDecoder.decode(30), SwingConstants.LEFT);
    labelValueThree.setBounds(307, 115, 93, 20);
    labelValueThree.setForeground(new Color(255));
    contentPane.add(labelValueThree);

    labelValueFour = new JLabel(StringDecoder.decode(30), SwingConstants.LEFT);
    labelValueFour.setBounds(307, 140, 93, 20);
    labelValueFour.setForeground(new Color(255));
    contentPane.add(labelValueFour);

    labelValueFive = new JLabel(StringDecoder.decode(30), SwingConstants.LEFT);
    labelValueFive.setBounds(307, 165, 93, 20);
    labelValueFive.setForeground(new Color(255));
    contentPane.add(labelValueFive);

    labelValueSix = new JLabel(StringDecoder.decode(30), SwingConstants.LEFT);
    labelValueSix.setBounds(307, 190, 93, 20);
    labelValueSix.setForeground(new Color(255));
    contentPane.add(labelValueSix);

    lowerBoundField = new JTextField(11);
    lowerBoundField.setTransferHandler(null);
    lowerBoundField.setBounds(106, 215, 100, 20);
    contentPane.add(lowerBoundField);
    lowerBoundField.addKeyListener(this);


    upperBoundField = new JTextField(11);
    upperBoundField.setTransferHandler(null);
    upperBoundField.setBounds(232, 215, 100, 20);
    contentPane.add(upperBoundField);
    upperBoundField.addKeyListener(this);




    // defaultFor returns today's formatted date for both date keys, so both dates start as today
    // and the first day count is zero.
    startDate = parseDate(defaultFor(StringDecoder.decode(184254)));
    startDate.setHours(0);
    startDate.setMinutes(0);
    startDate.setSeconds(0);

    endDate = parseDate(defaultFor(StringDecoder.decode(184265)));
    endDate.setHours(0);
    endDate.setMinutes(0);
    endDate.setSeconds(0);

    // Integer division truncates here. recalculate recomputes the count with rounding, which still
    // yields the full day when a span is an hour short, as across a daylight-saving change.
    dayCount = (endDate.getTime() - startDate.getTime()) / (24 * 60 * 60 * 1000);
    // Each default parsed here must be numeric text. defaultFor returns null for a key it does not
    // know, and parsing that would throw out of the constructor.
    amount = Double.parseDouble(defaultFor(StringDecoder.decode(184277)));

    optionType = defaultFor(StringDecoder.decode(184289));
    boundType = defaultFor(StringDecoder.decode(184298));
    strike = Double.parseDouble(defaultFor(StringDecoder.decode(184308)));
    volatility = Double.parseDouble(defaultFor(StringDecoder.decode(184319)));
    interestRate = Double.parseDouble(defaultFor(StringDecoder.decode(184334)));
    underlyingPrice = Double.parseDouble(defaultFor(StringDecoder.decode(184346)));
    priceValue = 0.0;

    lowerBound = Double.parseDouble(defaultFor(StringDecoder.decode(184363)));
    upperBound = Double.parseDouble(defaultFor(StringDecoder.decode(184374)));

    // The lower limit keeps at least three samples, so the pointCount - 1.0 divisor in drawChart
    // is never zero.
    pointCount = Integer.parseInt(defaultFor(StringDecoder.decode(184385)));
    if(pointCount < 3)
      pointCount = 3;
    if(pointCount > 50)
      pointCount = 50;

    mode = MODE_VALUE;

    // refreshFields does not write the date fields, so they are filled here once.
    startDateField.setText(formatDate(startDate));
    endDateField.setText(formatDate(endDate));
    refreshFields();
    // Create an object to be used for calculations
    option = new FNOOptionPosition();
    constructing = false;

    // Call the function which does the calculations.
    recalculate(false);
  }


  /**
   * Radio buttons only change the plotted mode and repaint, since the curve is re-evaluated on
   * every paint. Combo changes go through handlers that recalculate only when the selection really
   * differs.
   */
  public void actionPerformed(ActionEvent event) {
    sourceComponent = (Component) event.getSource();
    if(sourceComponent == valueRadio)
      selectValueMode();
   else  if(sourceComponent == volatilityRadio)
        selectRateMode();
    else if(sourceComponent == timeRadio)
      selectTimeMode();
    else if(sourceComponent == yearRadio)
          selectYearMode();
    else if(sourceComponent == growthRadio)
          selectGrowthMode();
    else if(sourceComponent == decayRadio)
            selectDecayMode();

    else if(sourceComponent == riskRadio)
              selectRiskMode();
    else if(sourceComponent == boundTypeCombo)
      onBoundTypeChanged();
    else if(sourceComponent == optionTypeCombo)
      onOptionTypeChanged();
  }




  /////////////////////////////////////////////////////////////////
  // This method is called whenever a text field gains focus.
  // Simply select all text within it.
  /////////////////////////////////////////////////////////////////
  public void focusGained(FocusEvent event) {
    // Selecting all text on focus lets the next typed digit replace the whole old value.
    sourceComponent = event.getComponent();
    if(sourceComponent == startDateField ||
       sourceComponent == amountField ||
       sourceComponent == endDateField ||
       sourceComponent == strikeField ||
       sourceComponent == volatilityField ||
       sourceComponent == rateField ||
       sourceComponent == rangeField ||
       sourceComponent == gainField ||
       sourceComponent == lowerBoundField ||
       sourceComponent == upperBoundField
       )
      ((JTextField)(sourceComponent)).selectAll();

  }

  /////////////////////////////////////////////////////////////////
  // This method is called whenever a text field focus is lost.
  // Right now it is blank
  /////////////////////////////////////////////////////////////////
  public void focusLost(FocusEvent event) {  }

  /////////////////////////////////////////////////////////////////
  // This method is called whenever a key is pressed.
  // If eNTER was pressed, determine which control it was and call
  // the designated method.
  // If esc was pressed, close the window.
  /////////////////////////////////////////////////////////////////
  public void keyPressed(KeyEvent event) {
    int keyCode = event.getKeyCode();
    sourceComponent = (Component) event.getSource();
    // Escape closes the frame from any field that has this key listener; any exception from
    // dispose is ignored.
    if(keyCode == KeyEvent.VK_ESCAPE)
    {
        try {
            this.dispose();
        } catch(Exception ecp)
        {}
    }
    else if(keyCode == KeyEvent.VK_ENTER)
    {
      // Enter commits only the field it was pressed in. The bound fields just repaint, the gain
      // field starts the reverse search, and the others recalculate when applyField reports a
      // change.
      if(sourceComponent == upperBoundField)
        onUpperEnter(event);
      else if(sourceComponent == lowerBoundField)
        onLowerEnter(event);
      else if(sourceComponent == gainField)
        onGainEnter(event);
      else if(sourceComponent == rangeField)
        onRangeEnter(event);

      else if(sourceComponent == rateField)
        onRateEnter(event);
      else if(sourceComponent == volatilityField)
        onVolatilityEnter(event);
      else if(sourceComponent == strikeField)
        onStrikeEnter(event);
      else if(sourceComponent == endDateField)
        onEndDateEnter(event);
      else if(sourceComponent == amountField)
        onAmountEnter(event);
      else if(sourceComponent == startDateField)
        onStartDateEnter(event);
    }
  }

  /////////////////////////////////////////////////////////////////
  // This method is called whenever is key is typed.  It is used
  // to restrict the keys to numeric digits.
  /////////////////////////////////////////////////////////////////
  public void keyTyped(KeyEvent event) {
    // Any character that Character.isDigit rejects is consumed, so decimal separators, signs and
    // letters never reach the field from the keyboard. Fractional values appear only through text
    // the code writes, such as refreshFields output.
    if(!Character.isDigit(event.getKeyChar()))
      event.consume();
    if(event.getKeyChar() == '.')
    	event.consume();
    	
  }

  /////////////////////////////////////////////////////////////////
  // This method is called whenever a key is released
  // Right now it is blank
  /////////////////////////////////////////////////////////////////
  public void keyReleased(KeyEvent e) {  }

  /////////////////////////////////////////////////////////////////
  // This is the event-handler which dispatches events to the
  // proper handlers.
  /////////////////////////////////////////////////////////////////
  public boolean handleEvent(Event event) {
    // Uses the AWT 1.0 Event model: only drags and presses whose target is this frame are routed,
    // and returning false leaves every other event to the default handling.
    boolean processed = false;

    if(event.id == Event.MOUSE_DRAG && event.target == this) {
      onMouseDrag(event);
      processed = true;
    } else if(event.id == Event.MOUSE_DOWN && event.target == this) {
      onMouseDown(event);
      processed = true;
    }
    return processed;
  }

  /**
   * Saves the selection, selects all, sets the colour and restores the selection, so the user's
   * cursor position survives the call. holding true paints the text blue. false paints it black,
   * first hiding and showing the field to force a redraw when it was another colour. The check
   * compares Color references, so an equal colour held in another Color instance still triggers
   * the hide and show.
   */
  public void setFieldColor(JTextField field, boolean holding) {
    int selStart = field.getSelectionStart();
    int selEnd = field.getSelectionEnd();
    field.selectAll();
    if(holding)
      field.setForeground(Color.blue);
    else {
      // Hide and show the field so that it is redrawn.
      Color fgColor = field.getForeground();
      if(fgColor != Color.black) {
        field.hide();
        field.show();
      }
      field.setForeground(Color.black);
    }
    field.select(selStart, selEnd);
  }

  /////////////////////////////////////////////////////////////////
  // Apply changes for the specified control.  Return true if the
  // changes require the calculations to be redone.
  /////////////////////////////////////////////////////////////////
  public boolean applyField(String fieldName) {
          // Reads one input field, chosen by a key compared case-insensitively, into its stored
          // value, and returns true only when that value changed. Unparseable numbers become 0.0
          // and unusable dates become today. The all-fields key applies each field in a fixed
          // order, with the bound fields before the range and strike fields so those see current
          // bounds. It then falls through to return false whatever changed.
          String strystr=null;
      
  Date date = null;
      
  double value = 0.0;;



    // Check the field name and update the corresponding instance
    // variable.  Check if the variable changed in the process.
    if(fieldName.equalsIgnoreCase(StringDecoder.decode(184008))) {
      setFieldColor(startDateField, false);
      // parseDate seldom fails outright. Text like 15 keeps today's month and year and gives day
      // 15, and text with no leading number gives today itself.
      date = parseDateOr(startDateField.getText(), today);
      try {
        if(!date.equals(startDate)) {
          // Copies the time into the existing startDate object instead of replacing it. A change
          // counts whenever the two millisecond values differ.
          startDate.setTime(date.getTime());
          return true;
        }
      } catch(Exception e) { }
    } else if(fieldName.equalsIgnoreCase(StringDecoder.decode(184018))) {
      setFieldColor(endDateField, false);
      date = parseDateOr(endDateField.getText(), today);
      try {
        if(!date.equals(endDate)) {
          endDate.setTime(date.getTime());
          return true;
        }
      } catch(Exception e) { }
    } else if(fieldName.equalsIgnoreCase(StringDecoder.decode(184026))) {
      setFieldColor(lowerBoundField, false);
      // An empty or unreadable bound becomes 0.0 through parseValue's default.
      value = parseValue(lowerBoundField.getText(), 0.0);
      if(value != lowerBound) {
        lowerBound = value;
        return true;
      }
    } else if(fieldName.equalsIgnoreCase(StringDecoder.decode(184031))) {
      setFieldColor(upperBoundField, false);
      value = parseValue(upperBoundField.getText(), 0.0);
      if(value != upperBound) {
        upperBound = value;
        return true;
      }
    } else if(fieldName.equalsIgnoreCase(StringDecoder.decode(32765))) {
      setFieldColor(gainField, false);
      value = parseValue(gainField.getText(), 0.0);
      if(value != priceValue) {
        priceValue = value;
        return true;
      }
    } else if(fieldName.equalsIgnoreCase(StringDecoder.decode(184036))) {
      setFieldColor(rangeField, false);
      // The range value also drives the chart's x range. It is stored only after the bounds are
      // adjusted, and the return value reports only whether the value itself changed.
      value = parseValue(rangeField.getText(), 0.0);
      
                  try {
                      
                      // Below the range, the lower bound steps down by 100 until it is at or below
                      // the value, never under zero. Example: lowerBound 500 and value 270 give
                      // 400, 300 and 200, stopping at 200; a value of -50 with lowerBound 100
                      // stops at 0.
                      if(value < lowerBound)
                      {
                          double calc = lowerBound;

                          while(calc > value && calc > 0.0)
                          {
                              calc -= 100.0;
                          }
                          if(calc < 0.0)
                              calc = 0.0;

                          // formatFixed drops fractional digits that are zero, so a bound of 200
                          // is written with no fraction.
                          strystr = formatFixed(calc, 2);
                          lowerBoundField.setText(strystr);
                          lowerBound = calc;
                      } else if(value > upperBound)
                      {
                          // Above the range, the upper bound steps up by 100 until it reaches the
                          // value. Example: upperBound 1000 and value 1250 give 1100, 1200 and
                          // 1300.
                          double calc = upperBound;

                          while(calc < value )
                          {
                              calc += 100.0;
                          }

                          strystr = formatFixed(calc, 2);
                          upperBoundField.setText(strystr);
                          upperBound = calc;
                      }

                  } catch(Exception eX)
                  {}

      if(value != underlyingPrice) {
        underlyingPrice = value;
        return true;
      }
    } else if(fieldName.equalsIgnoreCase(StringDecoder.decode(184041))) {
      setFieldColor(amountField, false);
      value = parseValue(amountField.getText(), 0.0);
      if(value != amount) {
        amount = value;
        return true;
      }
    } else if(fieldName.equalsIgnoreCase(StringDecoder.decode(184049))) {
      setFieldColor(strikeField, false);
      value = parseValue(strikeField.getText(), 0.0);
                  try {
                      // The strike gets the same outward widening of the bounds as the range
                      // value, so a strike outside the plotted x range widens it, with the lower
                      // bound still stopping at 0.
                      if(value < lowerBound)
                      {
                          double calc = lowerBound;

                          while(calc > value && calc > 0.0)
                          {
                              calc -= 100.0;
                          }
                          if(calc < 0.0)
                              calc = 0.0;
                          strystr = formatFixed(calc, 2);
                          lowerBoundField.setText(strystr);
                          lowerBound = calc;
                      } else if(value > upperBound)
                      {
                          double calc = upperBound;

                          while(calc < value )
                          {
                              calc += 100.0;
                          }

                          strystr = formatFixed(calc, 2);
                          upperBoundField.setText(strystr);
                          upperBound = calc;
                      }

                  } catch(Exception eX)
                  {}

      if(value != strike) {
        strike = value;
        return true;
      }
    } else if(fieldName.equalsIgnoreCase(StringDecoder.decode(184056))) {
      setFieldColor(volatilityField, false);
      value = parseValue(volatilityField.getText(), 0.0);
      if(value != volatility) {
        volatility = value;
        return true;
      }
    } else if(fieldName.equalsIgnoreCase(StringDecoder.decode(184061))) {
      setFieldColor(rateField, false);
      value = parseValue(rateField.getText(), 0.0);
      if(value != interestRate) {
        interestRate = value;
        return true;
      }
    } else if(fieldName.equalsIgnoreCase(StringDecoder.decode(10661))) {
      applyField(StringDecoder.decode(184008));
      applyField(StringDecoder.decode(184018));
      applyField(StringDecoder.decode(184026));
      applyField(StringDecoder.decode(184031));
      applyField(StringDecoder.decode(32765));
      applyField(StringDecoder.decode(184036));
      applyField(StringDecoder.decode(184041));
      applyField(StringDecoder.decode(184049));
      applyField(StringDecoder.decode(184056));
      applyField(StringDecoder.decode(184061));
    }
         
    strystr =null;
    date = null;
    
    // If there was no change, return false.
    return false;
  }

  public void onOptionTypeChanged() {
    // The equality check stops a loop: recalculate ends with refreshFields, which re-selects the
    // stored item. Any action event fired by that finds the same text here and does nothing.
    if(!optionType.equalsIgnoreCase((String)optionTypeCombo.getSelectedItem())) {
      optionType = (String)optionTypeCombo.getSelectedItem();
      recalculate(false);
    }
  }

  public void onBoundTypeChanged() {
    if(!boundType.equalsIgnoreCase((String)boundTypeCombo.getSelectedItem())) {
      boundType = (String)boundTypeCombo.getSelectedItem();
      recalculate(false);
    }
  }

  public void onStartDateEnter(KeyEvent event) {
    // Each Enter handler recalculates only when applyField reports that its value changed, so
    // pressing Enter on unchanged text does no work.
    if(applyField(StringDecoder.decode(184008)))
      recalculate(false);
  }

  public void onAmountEnter(KeyEvent event) {
    if(applyField(StringDecoder.decode(184041)))
      recalculate(false);
  }

  public void onEndDateEnter(KeyEvent event) {
    if(applyField(StringDecoder.decode(184018)))
      recalculate(false);
  }

  public void onStrikeEnter(KeyEvent event) {
    if(applyField(StringDecoder.decode(184049)))
      recalculate(false);
  }

  public void onVolatilityEnter(KeyEvent event) {

    if(applyField(StringDecoder.decode(184056)))
      recalculate(false);
  }


  public void onRateEnter(KeyEvent event) {
    if(applyField(StringDecoder.decode(184061)))
      recalculate(false);
  }

  public void onRangeEnter(KeyEvent event) {


    if(applyField(StringDecoder.decode(184036)))
      recalculate(false);
  }

  public void onGainEnter(KeyEvent event) {


    // reverse is true here: the entered amount is taken as a target, and recalculate searches for
    // the volatility that produces it.
    if(applyField(StringDecoder.decode(32765)))
      recalculate(true);
  }


  public void onLowerEnter(KeyEvent event) {
    // The bounds only affect the chart, so a repaint is enough and option needs no new settings.
    if(applyField(StringDecoder.decode(184026)))
      repaint();
  }


  public void onUpperEnter(KeyEvent event) {
    if(applyField(StringDecoder.decode(184031)))
      repaint();
  }


  /**
   * Reads all inputs and configures option. It then either prices option (reverse false) or
   * searches for the volatility that matches priceValue (reverse true), writes the ratio and
   * scaled results to the labels, and rewrites the input fields. Any exception silently skips the
   * remaining updates, but the repaint at the end still runs.
   */
  public void recalculate(boolean reverse) {
    // Set when the reverse search ends at one end of the volatility range.
    boolean outOfRange = false;

    // If the construction has not finished, do nothing.
    if(constructing) return;

    try {
                  if(needsRefresh)
      
                {
      
                  // In forward mode this also reads gainField into priceValue, but the forward
                  // branch below overwrites it with the computed price.
                  applyField(StringDecoder.decode(10661));
      
                }
      

        // Milliseconds between the dates, rounded to whole days. Example: 30 days apart is
        // 2,592,000,000 ms, which divided by 86,400,000 gives 30; a span of 29 days and 23 hours
        // also rounds to 30.
        dayCount = endDate.getTime() - startDate.getTime();
        dayCount = java.lang.Math.round(dayCount / (24.0 * 60 * 60 * 1000));
        double maturityTime = dayCount / 365.0;
        dayCountLabel.setText(formatNumber(dayCount, 0, true) + StringDecoder.decode(183960));

        // All settings are pushed on every call, so after a successful pass the option matches the
        // stored fields. Dividend yield is fixed at 0 and both bases at 365.
        option.setModelType(1);
        option.setOptionType(optionType);
        option.setBoundType(boundType);
        option.setStrike(strike);
        option.setVolatility(volatility);
        option.setInterestRate(interestRate);
        option.setDividendYield(0.0);
        option.setYearBasis(365.0);
        option.setCarryBasis(365.0);
        option.setTimeToExpiry(dayCount);


        // With the necessary parameters set, calculate the option value
          if(reverse)
          {
              // Search the volatility that gives the entered option value.
              double valueMin  = 0.0;
              // The search is bracketed by volatility 0 and 1000 and the scaled prices there. It
              // relies on the scaled price rising with volatility between these ends.
              option.setVolatility(valueMin);
              double priceMin  = amount * option.price(underlyingPrice);
              
              double valueMax  = 1000.0;
              option.setVolatility(valueMax);
              double priceMax  = amount * option.price(underlyingPrice);

              double value;
              boolean done=false;
              while(!done)
              {
                  // A target outside the bracket ends the search at the nearer end: volatility and
                  // priceValue take that end's values, and outOfRange later marks the gain field
                  // red. With amount 0 both end prices are 0, so any target ends here without
                  // dividing by zero.
                  if(priceValue <= priceMin)
                  {
                      volatility = valueMin;
                      priceValue = priceMin;

                      outOfRange=true;
                      done= true;
                  } else if(priceValue >= priceMax)
                  {
                      volatility = valueMax;
                      priceValue = priceMax;
                      outOfRange=true;
                      done= true;
                  } else if(valueMax - valueMin < 0.001)
                  {
                      volatility = (valueMax + valueMin)/2.0;
                      done = true;
                  } else {
                      // False-position step: interpolate linearly between the bracket ends.
                      // Example: prices 10 at volatility 0 and 110 at 1000 with target 35 give 0 +
                      // (25 / 100) * 1000 = 250. If the price at 250 is 60, that becomes the new
                      // upper end, and the next guess is 250 * 25 / 50 = 125.
                      value = valueMin + ((priceValue - priceMin) / (priceMax - priceMin)) * (valueMax - valueMin);
                      option.setVolatility(value);
                      double price = amount * option.price(underlyingPrice);
                      
                      
                      // Replaces the end on the same side of the target, so the target stays
                      // between priceMin and priceMax.
                      if(price > priceValue)
                      {
                          priceMax = price;
                          valueMax = value;
                      }else
                      {
                          priceMin = price;
                          valueMin = value;
                      }
                  }
              }
              // Leaves option at the found volatility so the results computed next use it.
              option.setVolatility(volatility);
          } else
              priceValue  = amount * option.price(underlyingPrice);

        // A zero strike would divide by zero, so the ratio is shown as 0 instead.
        if(strike == 0.0)
          priceRatio = 0;
        else
          priceRatio = priceValue / strike;
        // Each result is evaluated at the current underlyingPrice and scaled by amount, like the
        // price.
        deltaValue = amount * option.delta(underlyingPrice);
        gammaValue = amount * option.gamma(underlyingPrice);
        thetaValue = amount * option.theta(underlyingPrice);
        vegaValue = amount * option.vega(underlyingPrice);
        yieldBottom = amount * option.rho(underlyingPrice);

        if(reverse)
        {
            // Red marks a target the search could not reach and black a normal result; the colour
            // is set only when it differs by reference.
            if(outOfRange)
            {
              if(gainField.getForeground() != Color.red)
                gainField.setForeground(Color.red);
            } else
            {
              if(gainField.getForeground() != Color.black)
                gainField.setForeground(Color.black);
            }
            // In reverse mode the gain field shows the value reached and the volatility field the
            // volatility found. refreshFields below rewrites the volatility field again with
            // formatFixed.
            gainField.setText(formatNumber(priceValue, 2, true));

            volatilityField.setText(formatNumber(volatility, 2, true));
        } else
        {
            if(gainField.getForeground() != Color.black)
                gainField.setForeground(Color.black);
            gainField.setText(formatNumber(priceValue, 2, true));
        }


        labelValueOne.setText(formatNumber(priceRatio, 2, true));


        labelValueTwo.setText(formatNumber(deltaValue, 2, true));
        labelValueThree.setText(formatNumber(gammaValue, 2, true));
          labelValueFour.setText(formatNumber(thetaValue, 2, true));
          labelValueFive.setText(formatNumber(vegaValue, 2, true));
          labelValueSix.setText(formatNumber(yieldBottom, 2, true));
        // Rewrites the input fields from the stored values, so text the user typed is replaced by
        // its parsed and formatted form.
        refreshFields();

    } catch(Exception e) { }

      // The repaint also redraws the chart, which samples option with the settings just applied.
      repaint();
  }



  /////////////////////////////////////////////////////////////////
  // Mouse adapter that passes clicks on to the superclass.
  /////////////////////////////////////////////////////////////////
  class MyMouseAdapter extends MouseAdapter{
    //////////////////////////////////////////////////////////////
    // Simply call super class method for now.
    //////////////////////////////////////////////////////////////
    public void mouseClicked(MouseEvent event) {
      // MouseAdapter.mouseClicked has an empty body, so this handler performs no action.
      super.mouseClicked(event);
    }
  }




  /**
   * The mode setters only store the mode and repaint; the curve and the header are derived from it
   * inside drawChart.
   */
  public void selectValueMode() {
    mode = (MODE_VALUE);
    repaint();
  }




  public void selectRateMode() {
    mode = (MODE_RATE);
    repaint();
  }




  public void selectTimeMode() {
    mode = (MODE_TIME);
    repaint();
  }


    public void selectYearMode() {
      mode = (MODE_YEAR);
      repaint();
    }


    public void selectGrowthMode() {
      mode = (MODE_GROWTH);
      repaint();
    }


    public void selectDecayMode() {
              mode = (MODE_DECAY);
              repaint();
    }


    public void selectRiskMode() {
              mode = (MODE_RISK);
              repaint();
    }


    /**
     * Components are painted first, then the chart image is drawn over the area imageBounds
     * covers.
     */
    public void paint(Graphics g) {
        super.paint(g);
      drawChart(g);
    }


    /**
     * Samples the selected result across the x range, scales the y axis to round grid steps, and
     * renders grid, axes, curve and markers into the buffer before copying it to the screen in one
     * call. Every failure is swallowed, leaving the chart area as super.paint left it.
     */
    public void drawChart(Graphics g) {
    try {
      // Because needsRefresh stays true, edited text that was never confirmed with Enter reaches
      // the stored values here on any paint. option keeps its settings until the next recalculate.
      if(needsRefresh)
        applyField(StringDecoder.decode(10661));

      String label;
      double currentValue;
      int lineThickness;
      int decimals;
      String xComponent;
      int oldAxisY = 0;
      int xPoint = 0;
      int yPoint;

      // perform some initialization
      minValue = 0;
      maxValue = 0;
      double interval = 0.0;

    if(constructing) return;

    // Initial set up for the first draw.  First a full image is drawn in a buffer,
    // and then drawn on the screen all at once.

    // First, initialize our handle to the buffer graphics.
    if(firstPaint) {

      // Fixed chart geometry: the image covers x 400..780 and y 50..280 of the frame. The plot
      // inside it starts at (455, 75) with size 300 by 170, which is (55, 25) in buffer
      // coordinates.
      imageBounds = new Rectangle(400,50,380,230);
      setBackground(backgroundColor);
      buffer = createImage(imageBounds.width, imageBounds.height);
      bufferGraphics = buffer.getGraphics();
      fontMetrics = bufferGraphics.getFontMetrics();

      plotBounds = new Rectangle(455, imageBounds.y + 25,300, imageBounds.height - 60);
      firstPaint = false;
    } else
      fontMetrics = bufferGraphics.getFontMetrics();

      String xLabel = StringDecoder.decode(184069);

    // Pick the label and the current value for the drawing mode
    switch(mode)
    {
      case MODE_RATE:
            label = StringDecoder.decode(184080);
            currentValue = priceRatio;
            break;
      case MODE_TIME:
            label = StringDecoder.decode(184090);
            currentValue = deltaValue;
            break;
      case MODE_YEAR:
            label = StringDecoder.decode(184096);
            currentValue = gammaValue;
            break;
      case MODE_GROWTH:
            label = StringDecoder.decode(184102);
            currentValue = thetaValue;
            break;
      case MODE_DECAY:
            label = StringDecoder.decode(184108);
            currentValue = vegaValue;
            break;
        case MODE_RISK:
            label = StringDecoder.decode(184113);
            currentValue = yieldBottom;
            break;
      default:
        // MODE_VALUE has no case of its own and reaches this default, which also repairs any
        // unknown mode. currentValue is the stored result that matches the plotted curve at
        // underlyingPrice.
        mode = MODE_VALUE;
        label = StringDecoder.decode(32765);
        currentValue = priceValue;
        break;
    }

    String header = label + StringDecoder.decode(17) + formatNumber(currentValue, 2, true);

    double[] yPoints = new double[pointCount];
    int i;

    // Calculate the y-values of the points we are going to plot
    double xPoint2;
    double yValue;
    for(i = 0; i < pointCount; i++) {
      // Evenly spaced x values from lowerBound to upperBound inclusive; the 1.0 keeps the division
      // in double arithmetic. Example: bounds 100 and 500 with 5 points give 100, 200, 300, 400
      // and 500.
      xPoint2 = lowerBound + i / ((pointCount - 1.0)) * (upperBound - lowerBound);

      switch(mode) {
        case MODE_VALUE:
            yValue = amount * option.price(xPoint2);
            break;
        case MODE_RATE:
          {
            double baseValue = amount * option.price(xPoint2);
            if(strike == 0.0)
                yValue = 0.0;
            else
                yValue = baseValue / strike;
            break;
          }
        case MODE_TIME:
            yValue = amount * option.delta(xPoint2);
            break;

        case MODE_YEAR:
            yValue = amount * option.gamma(xPoint2);
            break;
        case MODE_GROWTH:
            yValue = amount * option.theta(xPoint2);
            break;
        case MODE_DECAY:
            yValue = amount * option.vega(xPoint2);
            break;
        case MODE_RISK:
            yValue = amount * option.rho(xPoint2);
            break;
            
        default:
          yValue = 0.0;
          break;
      }
      yPoints[i] = yValue;

      // Record the min and max values for the purpose of scaling the y-axis
      if(i == 0) {
        // The first sample seeds both extremes, so they come from real data rather than from the
        // zeros set earlier.
        minValue = maxValue = yValue;
      } else {
        if(minValue > yValue) minValue = yValue;
        if(maxValue < yValue) maxValue = yValue;
      }
    }

    // Next we draw our chart elements into the buffer.

    // The zero line must always show.
    if(minValue > 0) minValue = 0;
    if(maxValue < 0) maxValue = 0;

    // Clear the buffer and draw the grid
    bufferGraphics.setColor(backgroundColor);
    bufferGraphics.fillRect(0, 0, imageBounds.width, imageBounds.height);

    bufferGraphics.setColor(panelColor);
    bufferGraphics.fillRect(plotBounds.x - imageBounds.x, plotBounds.y - imageBounds.y,
                            plotBounds.width, plotBounds.height);
    bufferGraphics.setColor(axisColor);

    // The interval should be initially large, then decrease until it is enough

    interval = 1.0E+20;
    // Shrinks the grid step by powers of ten until the range holds at least two steps. Example:
    // range 0..37 fails at step 100 (0.37 steps) and stops at 10 (3.7 steps). If every sample is
    // zero, the step shrinks until it becomes 0; the ratio is then NaN, the loop ends, and the
    // all-zero check below returns.
    for(; (maxValue - minValue) / interval < 2.0; interval = interval / 10.0)
      ;
    // Rounds the extremes outward to whole steps. Example: max 37 with step 10 gives (3 + 1) * 10
    // = 40, and min -4.2 gives (0 - 1) * 10 = -10; a zero minimum stays 0.
    maxValue = ((long) (maxValue / interval) + 1L) * interval;
    if(minValue < 0)
      minValue = ((long) (minValue / interval) - 1L) * interval;

    // Grid-label decimals follow the step: step 0.01 has log10 -2 and so shows 2 decimals, while
    // steps of 1 or more show none.
    decimals = (int) java.lang.Math.round(java.lang.Math.log(interval) / java.lang.Math.log(10.0));
    if(decimals < 0) {
      decimals = -decimals;
    } else
      decimals = 0;

    // Need to correct for an error condition where everything is zero.
    if(interval == 0 && minValue == 0.0 && maxValue == 0.0)
      return;


    // Draw the horizontal grid lines.
    for(double gridValue = minValue; gridValue <= maxValue; gridValue += interval) {

      // toPixelY returns frame coordinates, so the buffer offset is removed here.
      yPoint = toPixelY(gridValue) - imageBounds.y;

      bufferGraphics.setColor(gridColor);

        bufferGraphics.drawLine(plotBounds.x - imageBounds.x, yPoint,
                               plotBounds.x + plotBounds.width - imageBounds.x, yPoint);

      // Draw the value tick mark
      bufferGraphics.setColor(axisColor);
      bufferGraphics.drawLine(plotBounds.x - 4 - imageBounds.x, yPoint,
                              plotBounds.x - imageBounds.x, yPoint);
      // Draw the value label.
      xComponent = formatNumber(gridValue, decimals, true);
      xPoint = plotBounds.x - 8 - fontMetrics.stringWidth(xComponent) - imageBounds.x;
      // Moves the label baseline down a quarter of the font height so the text sits roughly
      // centred on its grid line.
      yPoint += fontMetrics.getHeight() / 4;
      bufferGraphics.drawString(xComponent, xPoint, yPoint);
    }

    // Draw the horizontal axis tick marks at both ends
    bufferGraphics.drawLine(plotBounds.x - imageBounds.x, plotBounds.y + plotBounds.height - imageBounds.y,
                            plotBounds.x - imageBounds.x, plotBounds.y + plotBounds.height - imageBounds.y + 4);
    bufferGraphics.drawLine(plotBounds.x + plotBounds.width - imageBounds.x, plotBounds.y + plotBounds.height - imageBounds.y,
                            plotBounds.x + plotBounds.width - imageBounds.x, plotBounds.y + plotBounds.height - imageBounds.y + 4);


    // Draw the x-axis at zero with its arrow.
    yPoint = toPixelY(0.0);
    // The x-axis is drawn at value zero, which the earlier widening of minValue and maxValue keeps
    // inside the plot. It extends 20 pixels past the plot and ends in an arrow head made of two
    // short strokes.
    bufferGraphics.drawLine(plotBounds.x - 4 - imageBounds.x, yPoint - imageBounds.y,
                            plotBounds.x + plotBounds.width + 20 - imageBounds.x, yPoint - imageBounds.y);
    bufferGraphics.drawLine(plotBounds.x + plotBounds.width + 12 - imageBounds.x, yPoint - 4 - imageBounds.y,
                            plotBounds.x + plotBounds.width + 20 - imageBounds.x, yPoint - imageBounds.y);
    bufferGraphics.drawLine(plotBounds.x + plotBounds.width + 12 - imageBounds.x, yPoint + 4 - imageBounds.y,
                            plotBounds.x + plotBounds.width + 20 - imageBounds.x, yPoint - imageBounds.y);

    // Print the x-axis label.
    lineThickness = plotBounds.y + plotBounds.height + 4 - imageBounds.y + fontMetrics.getHeight();
    // lineThickness serves here as the y baseline, one font height below the plot's lower tick
    // marks.
    bufferGraphics.drawString(xLabel, plotBounds.x + plotBounds.width + 16 - fontMetrics.stringWidth(xLabel) - imageBounds.x, lineThickness);


    // Draw the y-axis with its arrow.
    bufferGraphics.drawLine(plotBounds.x - imageBounds.x, plotBounds.y + plotBounds.height + 4 - imageBounds.y,
                            plotBounds.x - imageBounds.x, plotBounds.y - 20 - imageBounds.y);
    bufferGraphics.drawLine(plotBounds.x - 4 - imageBounds.x, plotBounds.y - 12 - imageBounds.y,
                            plotBounds.x - imageBounds.x, plotBounds.y - 20 - imageBounds.y);
    bufferGraphics.drawLine(plotBounds.x + 4 - imageBounds.x, plotBounds.y - 12 - imageBounds.y,
                            plotBounds.x - imageBounds.x, plotBounds.y - 20 - imageBounds.y);

    // Print the label and the main data value.
    bufferGraphics.drawString(header, plotBounds.x + 12 - imageBounds.x, imageBounds.y + fontMetrics.getHeight() - imageBounds.y);


    // Draw the points
    bufferGraphics.setColor(lineColor);
    // Connects consecutive samples with straight segments. The first pass only records its point,
    // so the starting value of oldPointX does not matter.
    int oldPointX = xPoint;
    oldAxisY = toPixelY(0.0);
    for(i = 0; i < pointCount; i++) {
        xPoint2 = lowerBound + i / ((pointCount -1.0)) * (upperBound - lowerBound);
        xPoint =toPixelX(xPoint2);
          yPoint=toPixelY(yPoints[i]);
      if(i > 0) {
        bufferGraphics.drawLine(oldPointX - imageBounds.x, oldAxisY - imageBounds.y,
                                xPoint - imageBounds.x, yPoint - imageBounds.y);
      }
      oldPointX = xPoint;
      oldAxisY = yPoint;
    }


    // Draw a mark for the current set value.
    bufferGraphics.setColor(markerColor);
    // The marker is a short tick at the left edge of the plot, at the height of currentValue, the
    // result at the current underlying price.
    oldPointX = plotBounds.x - imageBounds.x;
    oldAxisY= toPixelY(currentValue) - imageBounds.y;
    bufferGraphics.drawLine(oldPointX, oldAxisY,oldPointX + 4, oldAxisY);
    // Draw a mark for the market value

    if(underlyingPrice >= lowerBound && underlyingPrice <= upperBound)
    {
      // When the underlying price lies inside the x range, more marks are drawn: a tick at its x
      // position and the same height, a vertical guide through the plot, and the price centred
      // below it. Together they mark the current point on the curve.
      oldPointX = toPixelX(underlyingPrice) - imageBounds.x;
      bufferGraphics.drawLine(oldPointX - 4 , oldAxisY, oldPointX + 4, oldAxisY);

      // Draw an indicator line to the x-axis

      lineThickness = plotBounds.y + plotBounds.height + 4 - imageBounds.y + fontMetrics.getHeight();
      bufferGraphics.drawLine(oldPointX, plotBounds.y - imageBounds.y, oldPointX, plotBounds.y + plotBounds.height + 4 - imageBounds.y);
      xComponent = formatFixed(underlyingPrice, 2);
      bufferGraphics.drawString(xComponent, oldPointX - fontMetrics.stringWidth(xComponent)/ 2, lineThickness);
    }
    // Now that the off screen buffer is done, draw the whole image to the screen
    g.drawImage(buffer, imageBounds.x, imageBounds.y, this);
    } catch(Exception x) {
    }
  }

  /**
   * Inverse of toPixelX. Example: with plot x 455, width 300 and bounds 100..500, a press at x 530
   * gives 100 + 75 / 300 * 400 = 200.
   */
  void setValueFromX(int x) {
    underlyingPrice = lowerBound + (double) (x - plotBounds.x) / plotBounds.width * (upperBound - lowerBound);
    rangeField.setText(formatNumber(underlyingPrice, 0, true));
      
    // Formatting with no decimals and parsing back rounds the price to a whole number, so the
    // stored value matches the text shown in rangeField.
    underlyingPrice = parseValue(rangeField.getText(), 0.0);
    recalculate(false);
  }

  /**
   * Linear map from lowerBound..upperBound to plotBounds.x..plotBounds.x + width; it needs
   * lowerBound to differ from upperBound.
   */
  int toPixelX(double xValue) {
    return plotBounds.x + (int) ((xValue - lowerBound) / (upperBound - lowerBound) * plotBounds.width);
  }

  /**
   * maxValue maps to the plot's top edge and minValue to its bottom, since the denominator is
   * negative. Example: min -10, max 40 and height 170 place 0 at plotBounds.y + 136.
   */
  int toPixelY(double yValue) {
    return plotBounds.y + (int) ((yValue - maxValue) / (minValue - maxValue) * plotBounds.height);
  }

  /////////////////////////////////////////////////////////////////
  // When the user clicks the mouse, determine if they moved the
  // current value by moving the mouse in the plot region.  If so,
  // supply the appropriate x-value.  Handle it as a drag as well.
  /////////////////////////////////////////////////////////////////
  public void onMouseDown(Event event) {

    // A press inside the plot moves the underlying price to the pressed x position and
    // recalculates.
    if(plotBounds.inside(event.x, event.y))
            {
          
      setValueFromX(event.x);
      return;
    }
  }

  public void onMouseDrag(Event event) {
    // plotBounds stays null until the first drawChart, so the check guards drags that arrive
    // before that.
    if(plotBounds != null && plotBounds.inside(event.x, event.y))
    {
      setValueFromX(event.x);
      
    }
        }

  /////////////////////////////////////////////////////////////////
  // Format a date as day, month and year joined by the date separator.
  /////////////////////////////////////////////////////////////////
  String formatDate(Date date) {
    // Writes day, month and year joined by the separator from StringDecoder, with no zero padding.
    // getMonth counts from 0 and getYear from 1900, hence the corrections.
    String ending =
      "" + (new Integer(date.getDate())).toString() + StringDecoder.decode(5579) +
      (new Integer(1 + date.getMonth())).toString() + StringDecoder.decode(5579) +
      (new Integer(date.getYear() + 1900)).toString();
    return ending;
  }

  /////////////////////////////////////////////////////////////////
  // Parse a string of day, month and year joined by the date
  // separator into a Date object.
  /////////////////////////////////////////////////////////////////
  Date parseDate(String dateString) {
    // Starts from today with the clock fields cleared, so any part that is missing or unreadable
    // keeps today's value. A part that fails also leaves every later part at today's value.
    Date date = new Date();
    date.setHours(0);
    date.setMinutes(0);
    date.setSeconds(0);
    int day = date.getDate();
    // Day 1 is set before month and year change, so a day that does not exist in the new month
    // cannot roll the date into the next one; the real day is set last.
    date.setDate(1);
    int start = 0;
    int end;
    int value;
    try {
      end = dateString.indexOf(StringDecoder.decode(5579), start);
      if(end >= 0) {
        value = Integer.parseInt(dateString.substring(start, end));
        start = end + 1;
      } else {
        value = Integer.parseInt(dateString.substring(start, dateString.length()));
        start = -1;
      }
      day = value;
    } catch(Exception e) { }
    if(start > 0) {
      try {
        end = dateString.indexOf(StringDecoder.decode(5579), start);
        if(end >= 0) {
          value = Integer.parseInt(dateString.substring(start, end));
          start = end + 1;
        } else {
          value = Integer.parseInt(dateString.substring(start, dateString.length()));
          start = -1;
        }
        // Date is lenient, so out-of-range numbers roll over instead of failing: month 13 becomes
        // January of the following year.
        date.setMonth(value - 1);
      } catch(Exception e) { }
    }
    if(start > 0) {
      try {
        value = Integer.parseInt(dateString.substring(start, dateString.length()));
        // The year is taken literally, so a two-digit year such as 24 means year 24.
        date.setYear(value - 1900);
      } catch(Exception e) { }
    }
    date.setDate(day);
    return date;
  }

  /////////////////////////////////////////////////////////////////
  // Format a number for a given number of decimal places and
  // group separators if desired.
  /////////////////////////////////////////////////////////////////
  String formatNumber(double value, int decimals, boolean grouping) {
    // Builds the text digit by digit, from the highest power of ten down to the requested decimal
    // place. It inserts decimalSeparator once after the units digit and, when grouping is on,
    // groupSeparator after the thousands, millions and higher groups up to 10^15. Example: 1234.5
    // with 2 decimals yields 1, a group separator, 234, the decimal separator and 50.
    double minLength;
    double minValue;
    int logFactor;
    String ending = "";
    double  currentDigit = 0;
    boolean pointDrawn=false;
      double  constant1=1.0;
      double  constant10=10.0;
      double  constant100=100.0;
      
    // Negative decimal counts are treated as zero.
    if(decimals < 0) decimals = 0;

    // A zero value is written directly with the requested decimals.
    if(value == 0.0) {
      // Zero is written from fixed pieces around decimalSeparator; decimal counts above five use
      // the same text as none.
      switch(decimals) {
        case 1:  ending = StringDecoder.decode(30) + decimalSeparator + StringDecoder.decode(30); break;
        case 2:  ending = StringDecoder.decode(30) + decimalSeparator + StringDecoder.decode(-22274); break;
        case 3:  ending = StringDecoder.decode(30) + decimalSeparator + StringDecoder.decode(183993); break;
        case 4:  ending = StringDecoder.decode(30) + decimalSeparator + StringDecoder.decode(183997); break;
        case 5:  ending = StringDecoder.decode(30) + decimalSeparator + StringDecoder.decode(184002); break;
        default: ending = StringDecoder.decode(30); break;
      }
      return ending;
    }

    // Determine the scale for the requested decimals and the size of the smallest digit.
    minLength = 1;
    // minLength becomes 10^decimals and constant1 becomes 10^-decimals, the place value of the
    // last digit to write.
    for(int i = 1; i <= decimals; i++) {
      minLength = minLength * constant10;
      constant1 = constant1 / constant10;
    }

      // Rounds to the requested decimals before digits are extracted. Example: 2.346 with 2
      // decimals becomes 234.6, rounds to 235 and returns to 2.35.
      double m=  Math.round(value *minLength);
      m= m / minLength;

    value = m;

    // Add a negative sign and continue with the absolute value.
    if(value < 0.0) {
      value = -value;
      ending += StringDecoder.decode(5391);
    }

    // Increase constant1 until it is a power of ten larger than the value
    // we are displaying.
    minValue = value + 1.0 /  (constant100 * minLength);
    // minValue is nudged up by a hundredth of the last place to absorb floating-point error in the
    // digit subtraction. constant1 then climbs to the first power of ten above it and steps back
    // one, landing on the leading digit's place, 1000 for 1234.5.
    for(; constant1 <= minValue; constant1 = constant1* constant10)
      ;
    constant1 = constant1 / constant10;

    // If the magnitude is less than 1, write the leading zero and the
    // fractional zeros before the digits.
    logFactor =(int) java.lang.Math.round(java.lang.Math.log(constant1) /  java.lang.Math.log(constant10));
    // For values below 1, the leading zero, the separator and any zeros before the first
    // significant digit are written here, with pointDrawn keeping the digit loop from writing the
    // separator again.
    if(constant1 < 1.0) {
      switch(-logFactor) {
        case 1: ending += StringDecoder.decode(30) + decimalSeparator; pointDrawn = true; break;
        case 2: ending += StringDecoder.decode(30) + decimalSeparator + StringDecoder.decode(30); pointDrawn = true; break;
        case 3: ending += StringDecoder.decode(30) + decimalSeparator + StringDecoder.decode(-22274); pointDrawn = true; break;
        case 4: ending += StringDecoder.decode(30) + decimalSeparator + StringDecoder.decode(183993); pointDrawn = true; break;
        case 5: ending += StringDecoder.decode(30) + decimalSeparator + StringDecoder.decode(183997); pointDrawn = true; break;
        case 6: ending += StringDecoder.decode(30) + decimalSeparator + StringDecoder.decode(184002); pointDrawn = true; break;
      }
    }

    // Now write out the digits down to the requested precision
    while(constant1 * minLength >= 1.0) {
        // Each pass finds the largest digit d whose value times the place value does not exceed
        // the remainder, appends it and subtracts it, then moves one place lower. The loop stops
        // after the 10^-decimals place.
        currentDigit = constant10;

          while(currentDigit*constant1 > minValue)
          {
            currentDigit-=1.0;
        }
      // String.valueOf of a whole double such as 4.0 begins with that digit, so its first
      // character is the digit itself.
      ending += String.valueOf(currentDigit).substring(0, 1);
      minValue = minValue - (currentDigit*constant1);
      // Draw a separator sign or decimal point if appropriate
      logFactor = (int)java.lang.Math.round(java.lang.Math.log(constant1) / java.lang.Math.log(constant10));
      // logFactor 0 is the units place, after which the decimal separator is added when decimals
      // are requested.
      switch(logFactor) {
        case 0:
          if(pointDrawn) break;
            if(decimals> 0)
                ending += decimalSeparator;
          pointDrawn = true; break;
        case 3:
        case 6:
        case 9:
        case 12:
        case 15: if(grouping) ending += groupSeparator; break;
        default: break;
      }
        constant1 = constant1 / (constant10);
      }
    return ending;
  }



  // Convert a formatted input string into the standard java format with
  // no group separators and a decimal point separator.
  String normalizeNumber(String text) {
    // Remove all group separators if they aren't zero length.
    if(groupSeparator.length() > 0)
      text = replaceAll(text, groupSeparator, "");

    // Now translate the decimal separator if it isn't a decimal point.
    if(decimalSeparator.length() > 0 && decimalSeparator.charAt(0) != '.')
      text = replaceAll(text, decimalSeparator, StringDecoder.decode(2349));
    // Group separators are removed before the decimal separator is translated. Example: with a
    // comma as group separator, 1,234 becomes 1234 before parsing.
    return text;
  }

  // Replace all instances of oldPart in target with newPart.
  String replaceAll(String target, String oldPart, String newPart) {
    // Walks target one position at a time, appending newPart for each case-insensitive match of
    // oldPart and the current character otherwise, so matches never overlap. Example: replacing
    // the commas in 1,234,567 with nothing gives 1234567.
    int oldLen = oldPart.length();
    int newLen = newPart.length();
    int length = target.length();
    String result = "";
    int i;
    // Don't make a mess for empty strings.  We will assume that oldLen >= 0
    if(oldLen == 0)
      return target;

    // As long as we haven't searched the whole string, look for more matches.
    for(i = 0; i < length;) {
      if(target.substring(i, i + oldLen).equalsIgnoreCase(oldPart)) {
        result += newPart;
        i += oldLen;
      } else {
        result += target.substring(i, i + 1);
        i++;
      }
    }

    return result;
  }

  /**
   * Null, empty or unreadable text returns defaultValue, because the caught exception covers every
   * parse failure. Example: an empty field gives 0.0 for every caller in applyField.
   */
  double parseValue(String text, double defaultValue) {
    double value;
    if(text == null) return defaultValue;

    // The try-catch handles the case when the text cannot be translated into a number.
    try {
      // Translate the group and decimal separators to the standard java form.
      text = normalizeNumber(text);
      value = new Double(text).doubleValue();
    } catch(Exception e) {
      value = defaultValue;
    }
    return value;
  }

  /////////////////////////////////////////////////////////////////
  // Format a floating point value with at most the specified
  // number of decimal places.
  /////////////////////////////////////////////////////////////////
  String formatFixed(double value, int digits) {
    StringDecoder.decode(30);
    // Counts how many fractional digits the value really has, up to digits, and formats with that
    // many, so whole numbers show no decimals. Example: 2.5 with digits 2 needs one place, 200
    // needs none, and 2.125 stops at two.
    int places = 0;
    double factor = 10.0;
    double multiple;
    double fraction;

    // Count the number of digits we'd have to round to
    fraction = java.lang.Math.abs(value);
    fraction = fraction - java.lang.Math.floor(fraction);
    // The 1e-10 tolerance ends the count when only floating-point residue remains.
    while(fraction > 1.0e-10 && places < digits) {
      fraction *= factor;
      multiple = java.lang.Math.floor(fraction);
      fraction = fraction - multiple;
      places++;
    }

    // Format the value with the grouping characters.
    return formatNumber(value, places, true);
  }


  /**
   * Returns defaultValue for null text and for any exception that parseDate lets through.
   */
  Date parseDateOr(String dateString, Date defaultValue) {
    Date parsed = defaultValue;
    if(dateString == null) return defaultValue;
    try {
      parsed = parseDate(dateString);
    } catch( Exception e) {
      parsed = defaultValue;
    }
    return parsed;
  }

  /**
   * Writes every stored input except the two dates and the gain value back into its widget; the
   * combos take the stored strings through setSelectedItem.
   */
  void refreshFields() {

    amountField.setText(formatFixed(amount, 2));
    optionTypeCombo.setSelectedItem(optionType);
    boundTypeCombo.setSelectedItem(boundType);
    strikeField.setText(formatFixed(strike, 2));
    volatilityField.setText(formatFixed(volatility, 2));
    rateField.setText(formatFixed(interestRate,2));
    rangeField.setText(formatFixed(underlyingPrice, 2));
    lowerBoundField.setText(formatFixed(lowerBound, 2));
    upperBoundField.setText(formatFixed(upperBound, 2));
  }

  /**
   * Maps each key to the text of its default value. Both date keys yield today's formatted date,
   * and any key not listed returns null.
   */
  public String defaultFor(String attribute) {


    if (attribute.equals(StringDecoder.decode(184289))) {
      return StringDecoder.decode(184188);
    }

    if (attribute.equals(StringDecoder.decode(184298))) {
      return StringDecoder.decode(184206);
    }

    if (attribute.equals(StringDecoder.decode(184254))) {
      return formatDate(today);
    }

    if (attribute.equals(StringDecoder.decode(184265))) {
      return formatDate(today);
    }
    if (attribute.equals(StringDecoder.decode(184277))) {
      return StringDecoder.decode(40);
    }
    if (attribute.equals(StringDecoder.decode(184308))) {
      return StringDecoder.decode(30);
    }
    if (attribute.equals(StringDecoder.decode(184319))) {
      return StringDecoder.decode(30);
    }
    if (attribute.equals(StringDecoder.decode(184334))) {
      return StringDecoder.decode(30);
    }
    
    if (attribute.equals(StringDecoder.decode(184402))) {
      return StringDecoder.decode(184144);
    }
    if (attribute.equals(StringDecoder.decode(184346))) {
      return StringDecoder.decode(30);
    }

    if (attribute.equals(StringDecoder.decode(184363))) {
      return StringDecoder.decode(30);
    }
    if (attribute.equals(StringDecoder.decode(184374))) {
      return StringDecoder.decode(17497);
    }

    if (attribute.equals(StringDecoder.decode(184414))) {
      return StringDecoder.decode(184090);
    }
    if (attribute.equals(StringDecoder.decode(184430))) {
      return StringDecoder.decode(184446);
    }
    if (attribute.equals(StringDecoder.decode(184453))) {
      return StringDecoder.decode(184474);
    }
    if (attribute.equals(StringDecoder.decode(184481))) {
      return StringDecoder.decode(184498);
    }
    if (attribute.equals(StringDecoder.decode(184505))) {
      return StringDecoder.decode(184521);
    }
    if (attribute.equals(StringDecoder.decode(184528))) {
      return StringDecoder.decode(184544);
    }
    if (attribute.equals(StringDecoder.decode(184551))) {
      return StringDecoder.decode(184567);
    }
    if (attribute.equals(StringDecoder.decode(184385))) {
      return StringDecoder.decode(184574);
    }
    return null;
  }



}
