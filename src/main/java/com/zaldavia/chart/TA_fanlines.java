/*
 * Models a fan-line study as one main trend line plus three trend lines whose ends are pulled back
 * toward the start by the ratios 0.382, 0.5 and 0.618. Mouse actions are forwarded to all four
 * lines. setStartPoint and startRubberBand record the starting y that setEndPoint and RubberBand
 * later scale against, so they must be called first. Property editing uses four indexes through
 * getPrompt, getValue and setValue. toString writes a delimited string that the second constructor
 * parses back in the same field order.
 */
package com.zaldavia.chart;

import text.StringDecoder;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.io.Serializable;
import java.util.StringTokenizer;

public class TA_fanlines implements TA_linestudies,Serializable {
  private String Name, Owner;
  private int Handle;
  private TA_trendline tmain, trendline1, trendline2, trendline3;
  private TechnicalChart chart;
  private TA_graphobject graphObject;
  private Plotarea plotarea;
  private Color clr=Color.black;
  private  Color RubberColor=Color.black;
  private boolean useDisplayList=true;
  public boolean isVisible = true;
  /**
   * These are the fractions of the main line's rise by which each fan line's end is moved back;
   * trendline1, trendline2 and trendline3 use Ratio1, Ratio2 and Ratio3 in turn.
   */
  private final double Ratio1=0.382,Ratio2=0.500,Ratio3=0.618;
  /**
   * startY is set by setStartPoint and read by setEndPoint; rubberStartY is set by startRubberBand
   * and read by RubberBand. Direction is 1 or 2, is serialised last and is applied as the fan
   * lines' extend mode.
   */
  private int  startY, rubberStartY, Direction;
  public static final int StudyType = 2;
  private static String[] prompts = {StringDecoder.decode( -31869) ,  StringDecoder.decode( 
        -31858) , StringDecoder.decode( -31841) , StringDecoder.decode( -31832) };
  /**
   * Property kinds, matched to prompts by index; the indexes of kind 2 are the ones getValue
   * returns as converted dates, and those of kind 1 come back as plain numbers.
   */
  private static int[] valueTypes = {2, 1, 2, 1};

  public String getOwner(){ return Owner; }
  public void setOwner(String o){ Owner = o; }
  public AxisInterface getyAxis(){ return graphObject.getyAxis(); }

  /**
   * All four lines share one start point; the y is kept so setEndPoint can offset the fan lines
   * from it.
   */
  public void setStartPoint(int x, int y, TA_dataset datums){
    this.tmain.setStartPoint(x, y, datums);
    this.trendline1.setStartPoint(x, y, datums);
    this.trendline2.setStartPoint(x, y, datums);
    this.trendline3.setStartPoint(x, y, datums);
    this.startY = y;
  }
  /**
   * Each fan line trails the pointer by its ratio of the vertical drag: with rubberStartY = 100
   * and y = 300, trendline2 is drawn to 300 - (int)(0.5*200) = 200.
   */
  public void RubberBand(Graphics g, int x, int y)
   {
    this.tmain.RubberBand( g, x, y);
    this.trendline1.RubberBand( g, x,y - ( int)(this.Ratio1*( y - this.rubberStartY)));
    this.trendline2.RubberBand( g, x, y - ( int)(this.Ratio2*( y - this.rubberStartY)));
    this.trendline3.RubberBand( g, x,y - ( int)(this.Ratio3*( y - this.rubberStartY)));
  }
  public int getHandle(){ return this.Handle; }
  public void setDisplayList(boolean dl){ this.useDisplayList = dl; }
  public void setSnapPoint(int flag){
    this.tmain.setSnapPoint(flag);
  }
  private String ConvertJdateToDate(double x){
    return String.valueOf(this.chart.ConvertJdateToDate(x));
  }
  public void setRubberColor(Color clr) {
    this.RubberColor = clr;
    this.tmain.setRubberColor(clr);
    this.trendline1.setRubberColor(clr);
    this.trendline2.setRubberColor(clr);
    this.trendline3.setRubberColor(clr);
  }
  public boolean isVisible(){ return this.isVisible; }
  public void setName(String n){
    this.Name = n;
    this.tmain.setName(n);
  }
  public void showName(int x, int y){
    this.tmain.showName(x, y);
  }
  public String getName() {return this.tmain.getName();}
  public int getStudyType(){ return StudyType; }
  public AxisInterface getxAxis(){ return graphObject.getxAxis(); }
  public Dataset getLinePoints(){
    if(this.tmain!=null) return this.tmain.getLinePoints();
    return null;
  }
  /**
   * Returns Integer.MAX_VALUE for any index outside the four properties.
   */
  public int getValueType(int index){
    if(index >=0 && index < prompts.length) return valueTypes[index];
    return Integer.MAX_VALUE;
  }

  public void Move(Graphics g, int x, int y, TA_dataset d, int index){
    this.tmain.Move( g, x, y, d, index);
    this.trendline1.Move( g,  x,  y,  d,  index);
    this.trendline2.Move( g,  x,  y,  d,  index);
    this.trendline3.Move( g,  x,  y,  d,  index);
  }
  /**
   * Indexes 0 and 1 are the main line's start date and value, and 2 and 3 its end date and value;
   * any other index gives an empty string.
   */
  public String getValue(int index){
    if(index == 0) return ConvertJdateToDate(this.tmain.datums[0].getX());
    else if(index == 1) return String.valueOf(this.tmain.datums[0].getY());
    else if(index == 2) return ConvertJdateToDate(this.tmain.datums[1].getX());
    else if(index == 3) return String.valueOf(this.tmain.datums[1].getY());
    return "";
  }

  /**
   * Dates and the start value are copied to every line unchanged. The end value (index 3) places
   * each fan line at its ratio between the new end and that line's own start value, so index 1
   * should be set before index 3. With ry = 50 and a start of 40, trendline1 gets 50 - 0.382*10 =
   * 46.18. A non-numeric string at index 3 throws NumberFormatException after the main line has
   * already taken it.
   */
  public void setValue(int index, String s){
    if(index == 0){
      this.tmain.setValue(0, s);
      this.trendline1.setValue(0, s);
      this.trendline2.setValue(0, s);
      this.trendline3.setValue(0, s);
    }
    else if(index == 1) {
      this.tmain.setValue(1, s);
      this.trendline1.setValue(1, s);
      this.trendline2.setValue(1, s);
      this.trendline3.setValue(1, s);
    }
    else if(index == 2) {
      this.tmain.setValue(2, s);
      this.trendline1.setValue(2, s);
      this.trendline2.setValue(2, s);
      this.trendline3.setValue(2, s);
    }
    else if(index == 3) {
      this.tmain.setValue(3, s);
      double ry = Double.valueOf(s).doubleValue();
      this.trendline1.setValue(3, String.valueOf(( ry -this.Ratio1 * ( ry - this.trendline1.datums[0].y))));
      this.trendline2.setValue(3, String.valueOf(( ry -this.Ratio2 * ( ry - this.trendline2.datums[0].y))));
      this.trendline3.setValue(3, String.valueOf(( ry -this.Ratio3 * ( ry - this.trendline3.datums[0].y))));
    }
  }

  /**
   * The main line is recoloured from clr on each call; only the fan lines receive the extend mode
   * from Direction.
   */
  public void draw(Graphics g){
    this.tmain.setLineColor(this.clr);
    this.tmain.draw(g);
    this.trendline1.setExtendMode(this.Direction);
    this.trendline1.draw(g);
    this.trendline2.setExtendMode(this.Direction);
    this.trendline2.draw(g);
    this.trendline3.setExtendMode(this.Direction);
    this.trendline3.draw(g);
  }
/**
 *
 * @return String
 *
 * The format of the returned string
 *
 * 1. Name
 * 2. tmain.toString()
 * 3. trendline1.toString()
 * 4. trendline2.toString()
 * 5. trendline3.toString()
 * 6. The current line color Red
 * 7. The current line color Green
 * 8. The current line color Blue
 * 9. The rubber line color Red
 * 10. The rubber line color Green
 * 11. The rubber line color Blue
 * 12. The extend mode
 *
 *
 */
  public String toString() {
    // Fields follow a decoded leading token, each ended by the same decoded separator. The parsing
    // constructor skips the first token and reads the rest in this exact order, so any change here
    // must be matched there.
    String s = new String(StringDecoder.decode( -31722) );
    s += this.Name + StringDecoder.decode( 4402);
    s += this.tmain.toString() + StringDecoder.decode( 4402);
    s += this.trendline1.toString() + StringDecoder.decode( 4402);
    s += this.trendline2.toString() + StringDecoder.decode( 4402);
    s += this.trendline3.toString() + StringDecoder.decode( 4402);
    s += this.clr.getRed() + StringDecoder.decode( 4402) + this.clr.getGreen() + StringDecoder.decode( 
        4402) + this.clr.getBlue() +  StringDecoder.decode( 4402);
    s += this.RubberColor.getRed() + StringDecoder.decode( 4402) +
        this.RubberColor.getGreen() + StringDecoder.decode( 4402) + this.RubberColor.getBlue() + StringDecoder.decode( 
        4402);
    s += this.Direction;
    return s;
  }

  /**
   * The pointer's y is kept so RubberBand can scale each fan line's offset from it.
   */
  public void startRubberBand(int MouseX, int MouseY) {
    this.tmain.startRubberBand( MouseX, MouseY);
    this.trendline1.startRubberBand( MouseX, MouseY);
    this.trendline2.startRubberBand( MouseX, MouseY);
    this.trendline3.startRubberBand( MouseX, MouseY);
    this.rubberStartY = MouseY;
  }
  public Color getLineColor(){
    return this.clr;
  }
  public void setLineColor(Color clr){
    this.clr = clr;
    this.tmain.setLineColor(this.clr);
    this.trendline1.setLineColor(this.clr);
    this.trendline2.setLineColor(this.clr);
    this.trendline3.setLineColor(this.clr);
  }
  public String displayString(){
    // Owner starts empty in both constructors, so the prefix and separator appear only after
    // setOwner supplies a non-empty owner.
    if(this.Owner.length() > 0) return this.Owner + StringDecoder.decode( 2349) + 
        this.tmain.describe(this.Name);
    else
      return this.tmain.describe(this.Name);
  }
  /**
   * Builds a new study with black line and rubber colors on the chart's active plotarea. Only the
   * main line skips its polyline, and each line is linked back to this study through setClone.
   */
  TA_fanlines(String n, int Handle, TA_graphobject graphObject, TechnicalChart chart) {
    this.Name = n;
    this.Owner  = new String("");
    this.chart = chart;
    this.graphObject = graphObject;
    this.Handle = Handle;

   // The plotarea is the chart's active plotarea when we add the study
    this.plotarea = this.chart.getActivePlotarea();

    this.tmain = new TA_trendline(n, this.Handle, this.graphObject, this.chart);
    this.tmain.setSkipPolyline(true);
    this.tmain.setClone(this);
    this.tmain.setRubberColor(this.RubberColor);
    this.tmain.setLineColor(this.clr);
    this.tmain.setPlotarea(this.plotarea);

    this.trendline1 = new TA_trendline(n, this.Handle, this.graphObject, this.chart);
    this.trendline1.setClone(this);
    this.trendline1.setRubberColor(this.RubberColor);
    this.trendline1.setLineColor(this.clr);
    this.trendline1.setPlotarea(this.plotarea);

    this.trendline2 = new TA_trendline(n, this.Handle, this.graphObject, this.chart);
    this.trendline2.setClone(this);
    this.trendline2.setRubberColor(this.RubberColor);
    this.trendline2.setLineColor(this.clr);
    this.trendline2.setPlotarea(this.plotarea);

    this.trendline3 = new TA_trendline(n, this.Handle, this.graphObject, this.chart);
    this.trendline3.setClone(this);
    this.trendline3.setRubberColor(this.RubberColor);
    this.trendline3.setLineColor(this.clr);
    this.trendline3.setPlotarea(this.plotarea);
  }
  public void setVisible(boolean f){
    this.isVisible = f;
  }
  public TechnicalChart getChart(){ return this.chart; }

//======================================================//
//======================================================//
// This is where the serialised string from toString()  //
// is parsed into components which are then used to     //
// construct a new object                               //
//======================================================//
//======================================================//
  TA_fanlines(String S, int Handle, TA_graphobject graphObject, TechnicalChart chart,
              Plotarea plotarea) {
    // Each trend line's serialised form is read as one token and handed to the TA_trendline
    // parsing constructor. StringTokenizer keeps the last delimiter passed to nextToken, so the
    // final plain nextToken call for Direction still splits on the same separator. A missing or
    // non-integer color field throws from the tokenizer or from Integer.
    StringTokenizer t = new StringTokenizer(S);
    int red, green, blue;
    this.chart = chart;
    this.graphObject = graphObject;
    this.Handle = Handle;
    this.plotarea = plotarea;
    // Discards the leading token written by toString.
    t.nextToken(StringDecoder.decode( 4402));
    this.Name = t.nextToken(StringDecoder.decode( 4402));

    // Owner is not part of the serialised string, so a parsed study always starts without one.
    this.Owner = new String("");

    this.tmain = new TA_trendline(t.nextToken(StringDecoder.decode( 4402)), this.Handle,
                                  this.graphObject, this.chart, this.plotarea);
    this.tmain.setClone(this);

    this.trendline1 = new TA_trendline(t.nextToken(StringDecoder.decode( 4402)), this.Handle,
                                       this.graphObject, this.chart, this.plotarea);
    this.trendline1.setClone(this);

    this.trendline2 = new TA_trendline(t.nextToken(StringDecoder.decode( 4402)), this.Handle,
                                       this.graphObject, this.chart, this.plotarea);
    this.trendline2.setClone(this);

    this.trendline3 = new TA_trendline(t.nextToken(StringDecoder.decode( 4402)), this.Handle,
                                       this.graphObject, this.chart, this.plotarea);
    this.trendline3.setClone(this);

    // The main line color
    red = new Integer(t.nextToken(StringDecoder.decode( 4402))).intValue();
    green = new Integer(t.nextToken(StringDecoder.decode( 4402))).intValue();
    blue = new Integer(t.nextToken(StringDecoder.decode( 4402))).intValue();
    this.clr = new Color(red, green, blue);
    // The rubber band color
    red = new Integer(t.nextToken(StringDecoder.decode( 4402))).intValue();
    green = new Integer(t.nextToken(StringDecoder.decode( 4402))).intValue();
    blue = new Integer(t.nextToken(StringDecoder.decode( 4402))).intValue();
    this.RubberColor = new Color(red, green, blue);
    // The extend mode
    this.Direction = (new Integer(t.nextToken())).intValue();
  }

  /**
   * There are four properties, one per prompt, and getValueType, getPrompt, getValue and setValue
   * all use the same indexes.
   */
  public int getNumberOfProperties(){ return prompts.length; }
  public String getPrompt(int index){
    if(index >=0 && index < prompts.length) return prompts[index];
    return "";
  }
  /**
   * Passes the plotarea to all four lines so they share it.
   */
  public void setPlotarea(Plotarea plotarea){
    this.plotarea = plotarea;
    this.tmain.setPlotarea(this.plotarea);
    this.trendline1.setPlotarea(this.plotarea);
    this.trendline2.setPlotarea(this.plotarea);
    this.trendline3.setPlotarea(this.plotarea);
  }
  public Plotarea getPlotarea(){ return this.plotarea; }


// <code>setEndPoint</code> sets the end of the main line and of the three fan lines
  public void setEndPoint(int x, int endY, TA_dataset datums){
    this.tmain.setEndPoint(x, endY, datums);
    this.trendline1.setEndPoint(x, endY - (int)(Ratio1 * (endY - this.startY)), datums );
    this.trendline2.setEndPoint(x, endY - (int)(Ratio2 * (endY - this.startY)), datums );
    this.trendline3.setEndPoint(x, endY - (int)(Ratio3 * (endY - this.startY)), datums );
    // Records which way the main line runs in data x: 1 when its start is at or left of its end,
    // otherwise 2.
    this.Direction = (this.tmain.datums[0].x <= this.tmain.datums[1].x) ? 1 : 2;
  }
  /**
   * Returns null only when there is no main line.
   */
  public Point getFixedPoint(int SnapMode, int Range){
    if(this.tmain!=null) return this.tmain.getFixedPoint(SnapMode, Range);
    return null;
  }
  public void setHandleColor(Color c){}

  public void startMove(int MouseX, int MouseY) {
    this.tmain.startMove( MouseX, MouseY);
    this.trendline1.startMove( MouseX, MouseY);
    this.trendline2.startMove( MouseX, MouseY);
    this.trendline3.startMove( MouseX, MouseY);
  }


}
