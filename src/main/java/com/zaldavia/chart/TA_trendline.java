/*
 * A two-endpoint line study that is drawn on a chart plot area and edited with the mouse. Each end
 * is kept as a data-space Datum, plus a bar index used when the x axis is tick scaled. While the
 * line is being created, startRubberBand and RubberBand draw it in XOR mode in screen pixels.
 * setStartPoint and setEndPoint then turn pixel positions into data values through the graph
 * object's transform and snap x to a dataset bar; startMove and Move drag an existing line the
 * same way. draw projects the datums back to pixels, may extend the line to the axis ends, and
 * registers a hit polygon in the chart's display list. toString writes a delimited record that the
 * second constructor parses back, and getValue/setValue expose six editable properties.
 */
package com.zaldavia.chart;

import text.StringDecoder;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.text.NumberFormat;
import java.util.Date;
import java.util.StringTokenizer;

public class TA_trendline implements TA_linestudies {
  private String name;
  private String owner;
  private int handle;
  public TA_graphobject graphObject;
  public TechnicalChart chart;
  /**
   * The two endpoints in data space; x is a dataset x value and y is the real price, never its
   * log10, even on a log scale.
   */
  public Datum[] datums = null;
  /**
   * Bar indices of the two ends; they replace the datum x values whenever the x axis uses tick
   * scaling.
   */
  public int startIndex, endIndex;
  /**
   * Pixel endpoints with y measured upward from the bottom of the background, as written by
   * setStartPoint and setEndPoint.
   */
  public Point[] points;
  private Plotarea plotarea;
  private Color lineColor = Color.black;
  private Color rubberColor = Color.black;
  /**
   * Cursor position at the previous Move step; Move shifts the line by the difference from it.
   */
  private int lastX, lastY;
  /**
   * Half-width in pixels of the hit polygon built by toPolygon and of the box tested by nearPoint.
   */
  private int tolerance = 7;
  /**
   * 0 means no extension, 1 extends forward to the x-axis end once, 2 extends back to the x-axis
   * start once; draw resets it to 0 after rewriting the datums.
   */
  private int extendMode = 0;
  /**
   * 0 is free, 1 and 4 tie both ends to one x, 2 and 3 tie them to one y; 3 spans the plot width
   * and 4 spans its height.
   */
  private int mode = 0;
  /**
   * When non-null, this object is registered in the display list in place of this line.
   */
  private Object cloneOf = null;
  private boolean listed = true;
  private boolean skipPolyline = false;
  /**
   * Screen pixels with y measured down from the top, used only while rubber banding or moving.
   */
  protected int startX;
  protected int startY;
  protected int endX;
  protected int endY;
  protected int snapPoint = 5;
  private boolean labelShown = false;
  private double labelX;
  private double labelY;
  /**
   * Screen position of the name label; Move shifts it, and showName turns it into labelX/labelY
   * data values.
   */
  private Point labelPoint;
  /**
   * Set by startMove so the first Move does not XOR-erase a line that was never drawn in XOR mode.
   */
  private boolean suppressLine = false;

  public boolean visible = true;
  /**
   * Six property prompts; an index here is the same property number used by getValue, setValue and
   * valueTypes.
   */
  private static String[] prompts = {StringDecoder.decode(-31869),
      StringDecoder.decode(-31858), StringDecoder.decode(-31841),
      StringDecoder.decode(-31832), StringDecoder.decode(-31817),
      StringDecoder.decode(-31802)};
  /**
   * Type code per property: properties 0 and 2 are dates and get 2, 1 and 3 are prices and get 1,
   * 4 and 5 are the boolean extend flags and get 3.
   */
  private static int[] valueTypes = {2, 1, 2, 1, 3, 3};

  public void setClone(Object _cloneOf) {
    this.cloneOf = _cloneOf;
  }

  @Override
  public String getOwner() {
    return owner;
  }

  @Override
  public void setOwner(String _owner) {
    this.owner = _owner;
  }

  @Override
  public AxisInterface getyAxis() {
    return graphObject.getyAxis();
  }

  /**
   * y is a top-down pixel. Its height above the bottom is clamped between llY and urY of gHeight.
   * Example: gHeight 400, llY 0.1, urY 0.9 allow y 40..360, so y 390 (height 10) returns 360.
   */
  private int clampY(int y) {
    if ( (chart.background.gHeight - y) < (plotarea.llY) *
        chart.background.gHeight) {
      return (int) ( (chart.background.gHeight) -
                    (plotarea.llY) * chart.background.gHeight);
    }
    else if ( (chart.background.gHeight - y) > (plotarea.urY) *
             chart.background.gHeight) {
      return (int) ( (chart.background.gHeight) -
                    (plotarea.urY) * chart.background.gHeight);
    }
    else {
      return y;
    }
  }

  @Override
  public void setStartPoint(int x, int y, TA_dataset dataset) {
    Transform m = graphObject.getDataXm();
    boolean isLogScale = ( (TA_axis) graphObject.yAxis).getLogScale();

    x = clampX(x);
    y = clampY(y);

    // points keep y measured from the bottom, which is what the transform expects.
    points[0] = new Point(x, chart.background.gHeight - y);
    points[1] = new Point(x, chart.background.gHeight - y);
    datums[0] = new Datum(m.xValue(points[0].x),
                          (isLogScale ? Math.pow(10, m.yValue(points[0].y)) :
                           m.yValue(points[0].y)), this.chart.getGlobals());
    datums[1] = new Datum(m.xValue(points[1].x),
                          (isLogScale ? Math.pow(10, m.yValue(points[1].y)) :
                           m.yValue(points[1].y)), this.chart.getGlobals());
    // Finds the bar whose x equals datums[0].x or comes just before it. Example: bars at 10, 20,
    // 30 and x 25 give i 1, so x becomes 20. The loop stops before the last index, so when nothing
    // matches, i ends on the last bar.
    if (!( (TA_xaxis) this.chart.getXAxis()).isTickScaling()) {
      int i;
      for (i = 0; i < dataset.getData().size() - 1; i++) {
        double d = dataset.getDataElementAt(i).getX();
        if ( (datums[0].x == d) ||
            ( (datums[0].x > d) &&
             (datums[0].x < dataset.getDataElementAt(i + 1).getX()))) {
          datums[0].x = d;
          break;
        }
      }
      datums[1].x = datums[0].x = dataset.getDataElementAt(i).getX();
    }
    else {
      // Under tick scaling the transform x is a bar index; it is rounded and held within
      // 0..size-1. Example: 3.6 becomes bar 4.
      int i = (int) Math.rint(datums[0].x);
      if (i >= dataset.data.size()) {
        i = dataset.data.size() - 1;
      }
      if (i <= 0) {
        i = 0;
      }
      startIndex = i;
      endIndex = i;
      datums[1].x = datums[0].x = dataset.getDataElementAt(i).getX();
    }
  }

  /**
   * In modes 3 and 4 the whole line is moved with the cursor.<p>
   * Otherwise the rubber band is drawn from the start point to the cursor;
   * in mode 1 its x stays at the start, in mode 2 its y stays at the start.
   * @param g Graphics context into which the rubber band will be drawn.
   * @param x The horizontal position of the cursor in screen coordinates.
   * @param y The vertical position of the cursor in screen coordinates.
   */
  @Override
  public void RubberBand(Graphics g, int x, int y) {
    // The caller's colour is saved and restored at the end, because XOR drawing changes it.
    Color lineColor = g.getColor();

    if (mode == 3 || mode == 4) {
      Move(g, x, y, chart.xd, 0);
    }
    else {
      x = clampX(x);
      y = clampY(y);

      // Clips to the plot area; the top edge is (1 - urY) of the height because the fractions
      // count from the bottom.
      g.setClip( (int) (plotarea.llX * chart.background.gWidth),
                (int) ( (1 - plotarea.urY) *
                       chart.background.gHeight),
                (int) ( (plotarea.urX - plotarea.llX) *
                       chart.background.gWidth),
                (int) ( (plotarea.urY - plotarea.llY) *
                       chart.background.gHeight));
      g.setXORMode(Color.white);
      g.setColor(rubberColor);

      // Drawing the previous segment again in XOR mode erases it before the new one is drawn.
      g.drawLine(startX, startY, endX, endY);
      // Mode 1 keeps the band's x at the start point and mode 2 keeps its y, giving vertical and
      // horizontal bands.
      int end_x = mode == 1 ? startX : x;
      int end_y = mode == 2 ? startY : y;

      g.drawLine(startX, startY, end_x, end_y);

      // The drawn end is remembered so the next call can erase exactly this segment.
      endX = end_x;
      endY = end_y;
      g.setPaintMode();
      g.setColor(lineColor);
      g.setClip(0, 0, chart.background.gWidth, chart.background.gHeight);
    }
  }

  /**
   * Collapses both ends onto one data point and index, giving a zero-length line for later
   * placement of the end.
   */
  public void setPointValues(double x, double y, int index) {
    datums[0] = new Datum(x, y, this.chart.getGlobals());
    datums[1] = new Datum(x, y, this.chart.getGlobals());
    endIndex = index;
    startIndex = index;
  }

  /**
   * Builds a copy registered with the same graph object. The array clone shares the Datum objects
   * until setStartPoint and setEndPoint replace them.
   */
  public TA_trendline duplicate(String name, int handle, int delta_x,
                                int delta_y, TA_dataset dataset) {
    TA_trendline new_trendline = new TA_trendline(name != null ? name :
        this.name, handle, graphObject, chart);
    new_trendline.datums = datums.clone();
    new_trendline.chart = this.chart;
    new_trendline.lineColor = this.lineColor;
    new_trendline.mode = this.mode;
    new_trendline.tolerance = this.tolerance;
    // A full-width horizontal copy goes at least 20 pixels below this line, and a mode 4 vertical
    // copy goes at least 10 pixels to the right.
    if (mode == 3) {
      new_trendline.setStartPoint( (int) (this.chart.background.gWidth *
          plotarea.llX),
                                  this.startY + Math.max(delta_y, 20),
                                  this.chart.xd);
      new_trendline.setEndPoint( (int) (this.chart.background.gWidth *
          plotarea.urX),
                                this.startY + Math.max(delta_y, 20), this.chart.xd);
    }
    else if (mode == 4) {
      new_trendline.setStartPoint(this.startX + Math.max(delta_x, 10),
                                  (int) (this.chart.background.gHeight *
                                         (1 - plotarea.llY)),
                                  this.chart.xd);
      new_trendline.setEndPoint(this.startX + Math.max(delta_x, 10),
                                (int) (this.chart.background.gHeight *
                                       (1 - plotarea.urY)),
                                this.chart.xd);
    }
    else {
      // startMove(0, 0) recomputes this line's own pixel ends from its datums. The offsets are
      // added to them here, and subtracting delta_y moves the copy up on screen.
      startMove(0, 0);
      startX += delta_x;
      startY -= delta_y;
      endX += delta_x;
      endY -= delta_y;

      new_trendline.setStartPoint(startX, startY, dataset);
      new_trendline.setEndPoint(endX, endY, dataset);
    }
    graphObject.addStudyObj(new_trendline);
    return new_trendline;
  }

  @Override
  public int getHandle() {
    return handle;
  }

  @Override
  public void setDisplayList(boolean lst) {
    listed = lst;
  }

  /**
   * Builds a band around the segment for hit testing, offset vertically by tolerance, or
   * horizontally when both ends share x. Example: (0,100)-(50,120) with tolerance 7 gives (0,107),
   * (50,127), (50,113), (0,93).
   */
  private Point[] toPolygon(Point[] points) {
    Point[] poly = new Point[4];

    if (points[0].x != points[1].x) {
      poly[0] = new Point(points[0].x, points[0].y + tolerance);
      poly[1] = new Point(points[1].x, points[1].y + tolerance);
      poly[2] = new Point(points[1].x, points[1].y - tolerance);
      poly[3] = new Point(points[0].x, points[0].y - tolerance);
    }
    else {
      poly[0] = new Point(points[0].x + tolerance, points[0].y);
      poly[1] = new Point(points[1].x + tolerance, points[1].y);
      poly[2] = new Point(points[1].x - tolerance, points[1].y);
      poly[3] = new Point(points[0].x - tolerance, points[0].y);
    }

    return poly;
  }

  @Override
  public void setSnapPoint(int snapPixels) {
    snapPoint = snapPixels;
  }

  private String formatDate(double date) {
    return String.valueOf(this.chart.ConvertJdateToDate(date));
  }

  @Override
  public void setRubberColor(Color c) {
    rubberColor = c;
  }

  @Override
  public boolean isVisible() {
    return this.visible;
  }

  @Override
  public void setName(String NAME) {
    name = new String(NAME);
  }

  @Override
  public void showName(int x, int y) {
    if (graphObject == null) {
      return;
    }
    Transform yx;
    if ( (yx = graphObject.getDataXm()) == null) {
      return;
    }

    // The label's screen point is kept for Move, and its data coordinates are taken at the clamped
    // point so it follows the data on redraw.
    labelPoint = new Point(x, y);
    labelShown = true;

    x = clampX(x);
    y = clampY(y);

    labelX = yx.xValue(x);
    labelY = ( (TA_axis) graphObject.yAxis).getLogScale() ?
        Math.pow(10, yx.yValue(chart.background.gHeight - y)) :
        yx.yValue(chart.background.gHeight - y);
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public int getStudyType() {
    return 5;
  }

  @Override
  public AxisInterface getxAxis() {
    return graphObject.getxAxis();
  }

  @Override
  public Dataset getLinePoints() {
    double[] x, y;

    x = new double[2];
    y = new double[2];
    if (datums[0].getX() > datums[1].getX()) {
      x[1] = datums[0].getX();
      x[0] = datums[1].getX();

      y[1] = datums[0].getY();
      y[0] = datums[1].getY();
    }
    else {
      x[0] = datums[0].getX();
      x[1] = datums[1].getX();

      y[0] = datums[0].getY();
      y[1] = datums[1].getY();
    }
    return new Dataset(StringDecoder.decode(-31735), x, y,
                       this.chart.getGlobals());
  }

  @Override
  public int getValueType(int no) {
    if (no >= 0 && no < prompts.length) {
      return valueTypes[no];
    }

    // Out-of-range property numbers get Integer.MAX_VALUE rather than a type code.
    return Integer.MAX_VALUE;
  }

  private void drawLabel(Graphics g) {
    if (labelShown == false) {
      return;
    }

    if (graphObject == null) {
      return;
    }
    Transform yx;
    if ( (yx = graphObject.getDataXm()) == null) {
      return;
    }

    // labelY is stored as a real value, so on a log scale it is turned back into log10 before it
    // goes through the transform.
    double ylabelY = ( (TA_axis) graphObject.yAxis).getLogScale() ?
        Math.log(labelY) / Math.log(10) : labelY;
    Point yPoint = yx.point(labelX, ylabelY);

    g.setColor(lineColor);
    this.plotarea.getGc().drawString(g, yPoint.x, yPoint.y, name);
  }

  /**
   * Values outside 0..4 are ignored, leaving the mode unchanged.
   */
  public void setMode(int mode_value) {
    if (mode_value >= 0 && mode_value <= 4) {
      mode = mode_value;
    }
  }

  public int getMode() {
    return mode;
  }

  private int clampX(int x) {
    // Pixel x is held between the llX and urX fractions of the background width, truncated to int.
    if (x < (int) (plotarea.llX * chart.background.gWidth)) {
      return (int) (plotarea.llX * chart.background.gWidth);
    }
    else if (x > (int) (plotarea.urX * chart.background.gWidth)) {
      return (int) (plotarea.urX * chart.background.gWidth);
    }
    else {
      return x;
    }
  }

  @Override
  public void Move(Graphics g, int x, int y, TA_dataset dataset, int offset) {
    // Drags the line by the cursor movement since the last call,
    // redrawing it in XOR mode.
    Color lineColor = g.getColor();
    int height = chart.background.gHeight;
    int width = chart.background.gWidth;

    NumberFormat formatter = NumberFormat.getNumberInstance();
    Transform yx = graphObject.getDataXm();

    // offset shifts the cursor's y for this drag; it is subtracted again when the ends are stored
    // at the end of the method.
    y = y + offset;
    formatter.setMaximumFractionDigits(2);
    g.setXORMode(Color.white);
    g.setColor(rubberColor);

    g.setClip( (int) (plotarea.llX * chart.background.gWidth),
              (int) ( (1 - plotarea.urY) *
                     chart.background.gHeight),
              (int) ( (plotarea.urX - plotarea.llX) *
                     chart.background.gWidth),
              (int) ( (plotarea.urY - plotarea.llY) *
                     chart.background.gHeight));

    // Erases the line, and in mode 3 its price label, from the previous step by drawing them again
    // in XOR mode.
    if (suppressLine == false) {
      g.drawLine(startX, startY, endX, endY);
    }

    Font labelFont = new Font(StringDecoder.decode(2199), Font.PLAIN, 10);
    g.setFont(labelFont);
    FontMetrics fontmetrics = g.getFontMetrics(labelFont);

    if (mode == 3 && suppressLine == false) {
      double labelValue;

      if ( ( (TA_axis) graphObject.yAxis).getLogScale()) {
        labelValue = (Math.pow(10, yx.yValue(chart.background.gHeight - endY)));
      }
      else {
        labelValue = yx.yValue(height - endY);
      }
      g.drawString(formatter.format(labelValue),
                   (int) (plotarea.llX * chart.background.gWidth),
                   endY - fontmetrics.getDescent());
    }

    suppressLine = false;

    // The drag delta is applied only while the cursor is inside the plot area. lastX and lastY are
    // not updated outside it, so the delta on re-entry is measured from the last inside position.
    if ( (x > (width * plotarea.llX)) &&
        (x < (width * plotarea.urX))) {
      if ( (height - y > (height * plotarea.llY)) &&
          (height - y < (height * plotarea.urY))) {
        // Mode 3 lines span the full width and only move up or down; mode 4 lines span the full
        // height and only move sideways.
        if (mode != 3) {
          startX += x - lastX;
          endX += x - lastX;
        }

        if (mode != 4) {
          startY += y - lastY;
          endY += y - lastY;
        }

        // The label moves by the same delta, and showName recomputes its data position.
        if (labelShown) {
          labelPoint.x += x - lastX;
          labelPoint.y += y - lastY;
          showName(labelPoint.x, labelPoint.y);
        }

        lastX = x;
        lastY = y;
      }
    }

    g.drawLine(startX, startY, endX, endY);
    if (mode == 3) {
      double labelValue;

      if ( ( (TA_axis) graphObject.yAxis).getLogScale()) {
        labelValue = (Math.pow(10, yx.yValue(chart.background.gHeight - endY)));

      }
      else {
        labelValue = yx.yValue(height - endY);
      }
      g.drawString(formatter.format(labelValue),
                   (int) (plotarea.llX * chart.background.gWidth),
                   endY - fontmetrics.getDescent());
    }
    // Writes the new pixel ends back into the datums, which clamps them to the plot and snaps x to
    // a bar.
    setStartPoint(startX, startY - offset, dataset);
    setEndPoint(endX, endY - offset, dataset);
    g.setPaintMode();
    g.setColor(lineColor);
    g.setClip(0, 0, chart.background.gWidth, chart.background.gHeight);
  }

  public void setExtendMode(int mode_value) {
    // Only 0, 1 and 2 are accepted; any other value is ignored.
    if (mode_value >= 0 && mode_value <= 2) {
      extendMode = mode_value;
    }
  }

  @Override
  public String getValue(int propertyNo) {
    if (propertyNo == 0) {
      return formatDate(this.datums[0].getX());
    }

    if (propertyNo == 1) {
      return String.valueOf(this.datums[0].getY());
    }

    if (propertyNo == 2) {
      return formatDate(this.datums[1].getX());
    }

    if (propertyNo == 3) {
      return String.valueOf(this.datums[1].getY());
    }

    if (propertyNo == 4) {
      return String.valueOf(extendMode == 2);
    }

    if (propertyNo == 5) {
      return String.valueOf(extendMode == 1);
    }

    return "";
  }

  @Override
  public void setValue(int propertyNo, String value) {
    if (propertyNo == 0) {
      // The string is a date number; the chart maps it both to a bar index and to the stored x
      // value.
      this.startIndex = this.chart.getIndexByDate(Double.parseDouble(value));
      this.datums[0].x = this.chart.ConvertDateToJdate(Double.parseDouble(value));
      return;
    }

    if (propertyNo == 1) {
      // Every occurrence of the separator string is removed from the text before it is parsed as a
      // number.
      this.datums[0].y = Double.parseDouble(
          value.replaceAll(StringDecoder.decode(4905), ""));
      return;
    }

    if (propertyNo == 2) {
      this.endIndex = this.chart.getIndexByDate(Double.parseDouble(value));
      this.datums[1].x = this.chart.ConvertDateToJdate(Double.parseDouble(value));
      return;
    }

    if (propertyNo == 3) {
      this.datums[1].y = Double.parseDouble(
          value.replaceAll(StringDecoder.decode(4905), ""));
      return;
    }

    if (propertyNo == 4) {
      // Only a true value sets the flag. Both flags share extendMode, so false leaves it
      // unchanged, and the later true one wins.
      if (Boolean.valueOf(value).booleanValue()) {
        this.extendMode = 2;
      }

      return;
    }

    if (propertyNo == 5) {
      if (Boolean.valueOf(value).booleanValue()) {
        this.extendMode = 1;
      }

      return;
    }
  }

  @Override
  public void draw(Graphics g) {
    double temp_start_x = 0;
    double temp_end_x = 0;
    Point[] points = new Point[2];
    Color lineColor = this.plotarea.getGc().getLineColor();
    Transform yx = graphObject.getDataXm();
    boolean isLogscale = ( (TA_axis) graphObject.yAxis).getLogScale();

    // Under tick scaling the transform works on bar indices, so the datum x values are swapped for
    // indices here and restored after projection.
    if ( ( (TA_xaxis) this.chart.getXAxis()).isTickScaling()) {
      temp_start_x = datums[0].x;
      datums[0].x = startIndex;
      temp_end_x = datums[1].x;
      datums[1].x = endIndex;

    }

    // Works in log10 space on a log scale. The earlier end moves to the x-axis start along the
    // line. Example: (10,100) and (20,150) give slope 5 and intercept 50, so an axis start of 0
    // puts the start at y 50.
    if (extendMode == 2 || mode == 3 || mode == 4) { // extend back to the x axis start
      double slope, intercept, y_val1, y_val2;
      y_val2 = isLogscale ? Math.log(datums[1].y) / Math.log(10) : datums[1].y;

      y_val1 = isLogscale ? Math.log(datums[0].y) / Math.log(10) : datums[0].y;

      slope = datums[0].x != datums[1].x ?
          (y_val2 - y_val1) / (datums[1].x - datums[0].x) : 0;
      intercept = datums[0].x != datums[1].x ? y_val1 - slope * datums[0].x :
          (this.graphObject.getYaxis()).getAxisEnd();
      if (datums[0].x < datums[1].x) { // move the start point
        datums[0].x = datums[0].x != datums[1].x ?
            ( (TA_xaxis) this.chart.getXAxis()).getAxisStart() : datums[0].x;
        datums[0].y = slope * datums[0].x + intercept;
        datums[0].y = isLogscale ? Math.pow(10, datums[0].y) : datums[0].y;
        // temp_start_x becomes the x of the new first bar, so the restore after projection stores
        // the extended date, not the old one.
        if ( ( (TA_xaxis) this.chart.getXAxis()).isTickScaling()) {
          temp_start_x = ( (TA_xaxis) this.chart.getXAxis()).getDatasets()[0].
              getDataElementAt( (int) datums[0].x).getX();
          startIndex = (int) datums[0].x;
        }
      }
      else if (datums[0].x > datums[1].x) { // move the end point
        datums[1].x = datums[0].x != datums[1].x ?
            ( (TA_xaxis) this.chart.getXAxis()).getAxisStart() : datums[1].x;
        datums[1].y = slope * datums[1].x + intercept;
        datums[1].y = isLogscale ? Math.pow(10, datums[1].y) : datums[1].y;
        if ( ( (TA_xaxis) this.chart.getXAxis()).isTickScaling()) {
          temp_end_x = ( (TA_xaxis) this.chart.getXAxis()).getDatasets()[0].
              getDataElementAt( (int) datums[1].x).getX();
          endIndex = (int) datums[1].x;
        }
      }
      else { // vertical line
        // For a vertical line the lower value stays as one end and the other end goes to the
        // y-axis end.
        datums[0].y = Math.min(datums[0].y, datums[1].y);
        datums[1].y = intercept;
      }
      // The rewritten datums persist, so the extension happens only once. Modes 3 and 4 extend on
      // every draw, whatever extendMode is.
      extendMode = 0;
    }

    // The later end moves to the x-axis end. Under tick scaling it is held to the last bar index
    // so getDataElementAt stays in range.
    if (extendMode == 1 || mode == 3 || mode == 4) { // extend forward to the x axis end
      double slope, intercept, y_val1, y_val2;
      y_val2 = isLogscale ? Math.log(datums[1].y) / Math.log(10) : datums[1].y;

      y_val1 = isLogscale ? Math.log(datums[0].y) / Math.log(10) : datums[0].y;

      slope = datums[0].x != datums[1].x ?
          (y_val2 - y_val1) / (datums[1].x - datums[0].x) : 0;
      intercept = datums[0].x != datums[1].x ? y_val1 - slope * datums[0].x :
          (this.graphObject.getYaxis()).getAxisStart();
      if (datums[0].x < datums[1].x) { // move the end point
        datums[1].x = ( (TA_xaxis) this.chart.getXAxis()).getAxisEnd();
        if ( ( (TA_xaxis) this.chart.getXAxis()).isTickScaling() &&
            (int) datums[1].x >= ( (TA_xaxis) this.chart.getXAxis()).
            getDatasets()[0].data.size()) {
          datums[1].x = ( (TA_xaxis) this.chart.getXAxis()).getDatasets()[0].
              data.size() - 1;
        }
        datums[1].y = slope * datums[1].x + intercept;
        datums[1].y = isLogscale ? Math.pow(10, datums[1].y) : datums[1].y;
        if ( ( (TA_xaxis) this.chart.getXAxis()).isTickScaling()) {
          temp_end_x = ( (TA_xaxis) this.chart.getXAxis()).getDatasets()[0].
              getDataElementAt( (int) datums[1].x).getX();
          endIndex = (int) datums[1].x;
        }
      }
      else if (datums[0].x > datums[1].x) { // move the start point
        datums[0].x = ( (TA_xaxis) this.chart.getXAxis()).getAxisEnd();
        if ( ( (TA_xaxis) this.chart.getXAxis()).isTickScaling() &&
            (int) datums[0].x >= ( (TA_xaxis) this.chart.getXAxis()).
            getDatasets()[0].data.size()) {
          datums[0].x = ( (TA_xaxis) this.chart.getXAxis()).getDatasets()[0].
              data.size() - 1;
        }
        datums[0].y = slope * datums[0].x + intercept;
        datums[0].y = isLogscale ? Math.pow(10, datums[0].y) : datums[0].y;
        if ( ( (TA_xaxis) this.chart.getXAxis()).isTickScaling()) {
          temp_start_x = ( (TA_xaxis) this.chart.getXAxis()).getDatasets()[0].
              getDataElementAt( (int) datums[0].x).getX();
          startIndex = (int) datums[0].x;
        }
      }
      else { // vertical line
        // For a vertical line the higher value stays as one end and the other end goes to the
        // y-axis start.
        datums[0].y = Math.max(datums[0].y, datums[1].y);
        datums[1].y = intercept;
      }
      extendMode = 0;
    }

    // Projects the ends to bottom-up pixels; the transform takes log10 y on a log scale.
    points[0] = yx.point(datums[0].getX(),
                         isLogscale ?
                         Math.log(datums[0].getY()) / Math.log(10) :
                         datums[0].getY());
    points[1] = yx.point(datums[1].getX(),
                         isLogscale ?
                         Math.log(datums[1].getY()) / Math.log(10) :
                         datums[1].getY());
    if ( ( (TA_xaxis) this.chart.getXAxis()).isTickScaling()) {
      datums[0].x = temp_start_x;
      datums[1].x = temp_end_x;
    }

    g.setClip( (int) (plotarea.llX * chart.background.gWidth),
              (int) ( (1 - plotarea.urY) *
                     chart.background.gHeight),
              (int) ( (plotarea.urX - plotarea.llX) *
                     chart.background.gWidth),
              (int) ( (plotarea.urY - plotarea.llY) *
                     chart.background.gHeight));
    drawLabel(g);

    // The shared graphics context is given this line's colour and then returned to its previous
    // colour, so other studies are unaffected.
    this.plotarea.getGc().setLineColor(this.lineColor);
    if (skipPolyline == false) {
      this.plotarea.getGc().drawPolyline(g, points);
      // In mode 3 the price of the horizontal line is written at its left end, with two decimals.
      if (mode == 3) {
        NumberFormat formatter = NumberFormat.getNumberInstance();
        formatter.setMaximumFractionDigits(2);
        this.plotarea.getGc().drawString(g, points[0].x, points[0].y,
                                         formatter.format(datums[0].y));
      }
    }
    this.plotarea.getGc().setLineColor(lineColor);
    g.setClip(0, 0, chart.background.gWidth, chart.background.gHeight);

    // Registers the hit band so a click near the drawn line finds this study, or the object it
    // clones.
    if (listed) {
      chart.getGlobals().displayList.addPolygon( (cloneOf == null) ? this :
                                                cloneOf, toPolygon(points));
    }
  }

  @Override
  public String toString() {
    String s = new String(StringDecoder.decode(-31786) + this.name +
                          StringDecoder.decode(4905));

    if (datums == null) {
      return null;
    }

    s += (datums[0].x + StringDecoder.decode(4905) + datums[0].y +
          StringDecoder.decode(4905));
    s += (datums[1].x + StringDecoder.decode(4905) + datums[1].y +
          StringDecoder.decode(4905));
    s += (startIndex + StringDecoder.decode(4905) + endIndex +
          StringDecoder.decode(4905));
    s += (lineColor.getRGB() + StringDecoder.decode(4905));
    s += (rubberColor.getRGB() + StringDecoder.decode(4905));
    s += (tolerance + StringDecoder.decode(4905));
    s += (extendMode + StringDecoder.decode(4905));
    s += (mode + StringDecoder.decode(4905));
    s += (skipPolyline);
    s += (StringDecoder.decode(4905) + labelX);
    s += (StringDecoder.decode(4905) + labelY);
    s += (StringDecoder.decode(4905) + labelShown);

    return s;
  }

  @Override
  public void startRubberBand(int x, int y) {
    if (mode == 3 || mode == 4) {
      startMove(x, y);
    }
    else {
      x = clampX(x);
      y = clampY(y);

      endX = startX = x;
      endY = startY = y;
    }
  }

  @Override
  public Color getLineColor() {
    return lineColor;
  }

  @Override
  public void setLineColor(Color c) {
    lineColor = c;
  }

  @Override
  public String displayString() {
    if (owner.length() > 0) {
      return owner + StringDecoder.decode(2349) + describe(name);
    }
    else {
      return describe(name);
    }
  }

  /**
   * datums and points are allocated but hold no objects. setStartPoint has to run before
   * setEndPoint, which changes points[1] in place.
   */
  TA_trendline(String _name, int _handle, TA_graphobject obj,
               TechnicalChart target) {
    super();
    handle = _handle;
    owner = new String("");
    chart = target;
    name = new String(_name);
    datums = new Datum[2];
    points = new Point[2];
    plotarea = chart.getActivePlotarea();
    graphObject = obj;
  }

  @Override
  public void setVisible(boolean state) {
    this.visible = state;
  }

  @Override
  public TechnicalChart getChart() {
    return this.chart;
  }

  TA_trendline(String displayString, int _handle, TA_graphobject obj,
               TechnicalChart _chart, Plotarea _plotarea) {
    // Parses a record written by toString. Passing a delimiter to nextToken also sets it for later
    // calls, so the calls with no argument use the same separator.
    StringTokenizer s = new StringTokenizer(displayString);

    chart = _chart;
    graphObject = obj;
    handle = _handle;
    datums = new Datum[2];
    points = new Point[2];
    plotarea = _plotarea;

    // The leading field is skipped, so the record's header is not checked.
    s.nextToken(StringDecoder.decode(4905)); // skip the leading field
    name = s.nextToken(StringDecoder.decode(4905));
    owner = new String("");
    datums[0] = new Datum(new Double(s.nextToken(StringDecoder.decode(4905))).doubleValue(),
                          new Double(s.nextToken(StringDecoder.decode(4905))).doubleValue(),
                          chart.getGlobals());
    datums[1] = new Datum(new Double(s.nextToken(StringDecoder.decode(4905))).doubleValue(),
                          new Double(s.nextToken(StringDecoder.decode(4905))).doubleValue(),
                          chart.getGlobals());
    startIndex = (new Integer(s.nextToken(StringDecoder.decode(4905)))).intValue();
    endIndex = (new Integer(s.nextToken(StringDecoder.decode(4905)))).intValue();
    lineColor = new Color( ( (new Integer(s.nextToken(StringDecoder.decode(4905)))).intValue()));
    rubberColor = new Color( ( (new Integer(s.nextToken(StringDecoder.decode(4905)))).intValue()));
    tolerance = ( (new Integer(s.nextToken(StringDecoder.decode(4905)))).intValue());
    extendMode = ( (new Integer(s.nextToken(StringDecoder.decode(4905)))).intValue());
    mode = ( (new Integer(s.nextToken(StringDecoder.decode(4905)))).intValue());
    skipPolyline = ( (new Boolean(s.nextToken())).booleanValue());
    // The three label fields are optional, so records written without them still parse.
    if (s.hasMoreTokens()) {
      labelX = (new Double(s.nextToken())).doubleValue();
      labelY = (new Double(s.nextToken())).doubleValue();
      labelShown = ( (new Boolean(s.nextToken())).booleanValue());
    }
  }

  /**
   * Clamps both bottom-up pixel ends to the plot rectangle while keeping them on the same line. A
   * vertical line is marked by slope Integer.MAX_VALUE, with intercept holding its x. Example:
   * (0,0)-(100,50) with a left edge at 20 moves the first point to (20,10).
   */
  private void clipToPlot(Point[] polygon) {
    double slope = 0, intercept = 0;

    if (polygon[0].x == polygon[1].x) {
      slope = Integer.MAX_VALUE;
      intercept = polygon[0].x;
    }
    else {
      slope = (double) (polygon[1].y - polygon[0].y) /
          (polygon[1].x - polygon[0].x);
      intercept = polygon[0].y - slope * (polygon[0].x);
    }

    for (int i = 0; i < polygon.length; i++) {
      if (polygon[i].x < (int) (plotarea.llX *
                                chart.background.gWidth)) {
        polygon[i].x = (int) (plotarea.llX * chart.background.gWidth);
        polygon[i].y =
            (slope != Integer.MAX_VALUE) ? (int) (slope * polygon[i].x +
            intercept) : polygon[i].y;
      }
      else if (polygon[i].x > (int) (plotarea.urX *
                                     chart.background.gWidth)) {
        polygon[i].x = (int) (plotarea.urX *
                              chart.background.gWidth);
        polygon[i].y =
            (slope != Integer.MAX_VALUE) ? (int) (slope * polygon[i].x +
            intercept) : polygon[i].y;
      }
    }

    // The y pass moves x along the line, except for horizontal (slope 0) and vertical lines, whose
    // x stays put.
    for (int i = 0; i < polygon.length; i++) {
      if (polygon[i].y < (int) (plotarea.llY *
                                chart.background.gHeight)) {
        polygon[i].y = (int) (plotarea.llY *
                              chart.background.gHeight);
        polygon[i].x =
            (slope != Integer.MAX_VALUE) ? (slope != 0 ? (int) ( (polygon[i].y
            - intercept) / slope) : polygon[i].x) : polygon[i].x;
      }
      else if (polygon[i].y > (int) (plotarea.urY *
                                     chart.background.gHeight)) {
        polygon[i].y = (int) (plotarea.urY *
                              chart.background.gHeight);
        polygon[i].x =
            (slope != Integer.MAX_VALUE) ? (slope != 0 ? (int) ( (polygon[i].y
            - intercept) / slope) : polygon[i].x) : polygon[i].x;
      }
    }
  }

  @Override
  public int getNumberOfProperties() {
    return prompts.length;
  }

  private boolean nearPoint(Point a, Point b) {
    // Strict box test: with tolerance 7, both offsets must be under 7 pixels.
    return (a.x > b.x - tolerance
            && a.y > b.y - tolerance
            && a.x < b.x + tolerance
            && a.y < b.y + tolerance);
  }

  public String describe(String displayString) {
    // Writes each end as day, month, year, hours, minutes and seconds plus the value to two
    // decimals, with the ordered ends from getLinePoints.
    NumberFormat formatter = NumberFormat.getInstance();
    Dataset line_points = getLinePoints();

    Date date1 = new java.util.Date();
    int localTimeDiff = date1.getTimezoneOffset();

    // x is used as milliseconds and shifted by the local time-zone offset, in minutes times 60000,
    // so the Date fields show the stored time.
    Date date = new Date( (long) (line_points.getDataElementAt(0).getX() + localTimeDiff * 60 * 1000));
    Date date2 = new Date( (long) (line_points.getDataElementAt(1).getX() + localTimeDiff * 60 * 1000));
    formatter.setMaximumFractionDigits(2);
    displayString += StringDecoder.decode( -31751); // start point
    // Date counts months from 0 and years from 1900, so 1 and 1900 are added back.
    displayString = displayString + date.getDate() + StringDecoder.decode(5579) +
        (date.getMonth() + 1) + StringDecoder.decode(5579) + (date.getYear() + 1900) +
        StringDecoder.decode(5391) +
        date.getHours() + StringDecoder.decode(26009) + date.getMinutes() +
        StringDecoder.decode(26009) + date.getSeconds();
    displayString = displayString + StringDecoder.decode(4905) +
        formatter.format(line_points.getDataElementAt(0).getY());
    displayString += StringDecoder.decode( -31742); // end point
    displayString = displayString + date2.getDate() + StringDecoder.decode(5579) +
        (date2.getMonth() + 1) + StringDecoder.decode(5579) + (date2.getYear() + 1900) +
        StringDecoder.decode(5391) +
        date2.getHours() + StringDecoder.decode(26009) + date2.getMinutes() +
        StringDecoder.decode(26009) + date2.getSeconds();
    displayString = displayString + StringDecoder.decode(4905) +
        formatter.format(line_points.getDataElementAt(1).getY());
    return displayString;
  }

  @Override
  public String getPrompt(int i) {
    // Out-of-range indices get an empty prompt.
    if (i >= 0 && i < prompts.length) {
      return prompts[i];
    }
    return "";
  }

  @Override
  public void setPlotarea(Plotarea value) {
    plotarea = value;
  }

  @Override
  public Plotarea getPlotarea() {
    return plotarea;
  }

  @Override
  public void setEndPoint(int x, int y, TA_dataset dataset) {
    Transform m = graphObject.getDataXm();
    boolean isLogScale = ( (TA_axis) graphObject.yAxis).getLogScale();

    points[1].x = x;
    points[1].y = chart.background.gHeight - y;

    clipToPlot(points);
    datums[1] = new Datum(m.xValue(points[1].x),
                          (isLogScale ? Math.pow(10, m.yValue(points[1].y)) :
                           m.yValue(points[1].y)), this.chart.getGlobals());
    // Without tick scaling, x snaps to a bar with the same rule as setStartPoint.
    if (!( (TA_xaxis) this.chart.getXAxis()).isTickScaling()) {
      int i;
      for (i = 0; i < dataset.getData().size() - 1; i++) {
        double d = dataset.getDataElementAt(i).getX();
        if ( (datums[1].x == d) ||
            ( (datums[1].x > d) &&
             (datums[1].x < dataset.getDataElementAt(i + 1).getX()))) {
          datums[1].x = d;
          break;
        }
      }
      datums[1].x = dataset.getDataElementAt(i).getX();
    }
    else {
      Datum startD = new Datum(m.xValue(points[0].x),
                               (isLogScale ? Math.pow(10, m.yValue(points[0].y)) :
                                m.yValue(points[0].y)), this.chart.getGlobals());
      int i;
      // When the end is less than one bar from the start, it is pushed to the next whole bar away
      // from the start so the line keeps some width. Example: a start at 5.0 with an end at 5.3
      // gives 6, and with 4.8 gives 4.
      if ( (Math.abs(datums[1].x - startD.x) > 0) &&
          (Math.abs(datums[1].x - startD.x) < 1)) {
        if (datums[1].x >= startD.x) {
          endIndex = i = (int) Math.ceil(datums[1].x);
        }
        else {
          endIndex = i = (int) Math.floor(datums[1].x);
        }
      }
      else {
        endIndex = i = (int) Math.round(datums[1].x);
      }
      if (i >= dataset.data.size()) {
        endIndex = i = dataset.data.size() - 1;
      }
      datums[1].x = dataset.getDataElementAt(i).getX();
    }

    // Modes 1 and 4 give the start the end's x, and under tick scaling the end takes the start's
    // index.
    if (mode == 1 || mode == 4) {
      datums[0].x = datums[1].x;
      if ( ( (TA_xaxis) this.chart.getXAxis()).isTickScaling()) {
        endIndex = startIndex;
      }
    }
    // Modes 2 and 3 give the start the end's y, making the line horizontal.
    if (mode == 2 || mode == 3) {
      datums[0].y = datums[1].y;
    }
  }

  @Override
  public Point getFixedPoint(int x, int y) {
    double temp_start_x = 0;
    double temp_end_x = 0;
    Transform yx = graphObject.getDataXm();
    boolean isLogScale = ( (TA_axis) graphObject.yAxis).getLogScale();

    y = chart.background.gHeight - y;

    if ( ( (TA_xaxis) this.chart.getXAxis()).isTickScaling()) {
      temp_start_x = datums[0].x;
      datums[0].x = startIndex;
      temp_end_x = datums[1].x;
      datums[1].x = endIndex;
    }
    Point A = yx.point(datums[0].getX(),
                       isLogScale ?
                       Math.log(datums[0].getY()) / Math.log(10) :
                       datums[0].getY());
    Point B = yx.point(datums[1].getX(),
                       isLogScale ?
                       Math.log(datums[1].getY()) / Math.log(10) :
                       datums[1].getY());

    if ( ( (TA_xaxis) this.chart.getXAxis()).isTickScaling()) {
      datums[0].x = temp_start_x;
      datums[1].x = temp_end_x;
    }

    Point c = new Point(x, y);

    if (nearPoint(c, A)) {
      B.y = chart.background.gHeight - B.y;
      return B;
    }
    else if (nearPoint(c, B)) {
      A.y = chart.background.gHeight - A.y;
      return A;
    }

    return null;
  }

  public void setSkipPolyline(boolean state) {
    skipPolyline = state;
  }

  public void setEndDatum(double x2, double y2, int endNo) {
    // Sets the end, then swaps the ends if the end's index is before the start's. Example: start
    // index 8 and end index 3 leave start 3 and end 8, each with its own x and y.
    datums[1] = new Datum(x2, y2, this.chart.getGlobals());
    endIndex = endNo;
    if (endIndex < startIndex) {
      int temp = endIndex;
      double d1 = datums[1].x, d2 = datums[1].y;
      endIndex = startIndex;
      datums[1].x = datums[0].x;
      datums[1].y = datums[0].y;
      startIndex = temp;
      datums[0].x = d1;
      datums[0].y = d2;
    }
  }

  @Override
  public void setHandleColor(Color newColor) {
  }

  @Override
  public void startMove(int x, int y) {
    double temp_start_x = 0;
    double temp_end_x = 0;
    Transform yx = graphObject.getDataXm();
    boolean isLogScale = ( (TA_axis) graphObject.yAxis).getLogScale();

    // Modes 3 and 4 first rebuild the line across the full plot width at the cursor y, or the full
    // plot height at the cursor x.
    if (mode == 3) {
      setStartPoint( (int) (chart.background.gWidth * plotarea.llX),
                    y, this.chart.xd);
      setEndPoint( (int) (chart.background.gWidth * plotarea.urX),
                  y, this.chart.xd);
    }
    else if (mode == 4) {
      setStartPoint(x,
                    (int) (chart.background.gHeight *
                           (1 - plotarea.llY)), this.chart.xd);
      setEndPoint(x,
                  (int) (chart.background.gHeight * (1 - plotarea.urY)),
                  this.chart.xd);
    }

    // Computes the top-down pixel ends that Move erases and redraws, using indices under tick
    // scaling as draw does.
    if ( ( (TA_xaxis) this.chart.getXAxis()).isTickScaling()) {
      temp_start_x = datums[0].x;
      datums[0].x = startIndex;
      temp_end_x = datums[1].x;
      datums[1].x = endIndex;
    }

    Point A = yx.point(datums[0].getX(),
                       isLogScale ?
                       Math.log(datums[0].getY()) / Math.log(10) :
                       datums[0].getY());
    startX = A.x;
    startY = chart.background.gHeight - A.y;
    Point B = yx.point(datums[1].getX(),
                       isLogScale ?
                       Math.log(datums[1].getY()) / Math.log(10) :
                       datums[1].getY());
    endX = B.x;
    endY = chart.background.gHeight - B.y;

    if ( ( (TA_xaxis) this.chart.getXAxis()).isTickScaling()) {
      datums[0].x = temp_start_x;
      datums[1].x = temp_end_x;
    }
    lastX = x;
    lastY = y;
    // The first Move must not erase, because nothing has yet been drawn in XOR mode.
    suppressLine = true;
  }
}
