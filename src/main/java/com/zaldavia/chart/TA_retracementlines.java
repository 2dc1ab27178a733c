/*
 * Draws a trendline plus four horizontal lines across the plot area, each at a percentage of the
 * trendline's vertical span, with value labels and click bands for hit-testing. Point handling,
 * naming and the trendline's own drawing are delegated to a wrapped TA_trendline, which both
 * constructors create, and the four levels are computed from its endpoints. During a drag,
 * RubberBand and Move use XOR drawing: they erase the previous level lines by drawing them again,
 * let the trendline update, then draw the lines at the new position. startMove must be called
 * before a drag's first Move so that call has nothing to erase. State round-trips through toString
 * and the tokenizing constructor, and eight editable properties are exposed by index through
 * getValue and setValue.
 */
package com.zaldavia.chart;

import text.StringDecoder;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.io.Serializable;
import java.text.NumberFormat;
import java.util.StringTokenizer;

/**
 * A line study that owns one TA_trendline and adds four horizontal levels derived from its
 * endpoints; most point and naming calls are forwarded to that trendline.
 */
public class TA_retracementlines
implements TA_linestudies, Serializable{

  /**
   * setName keeps this in step with the trendline's name, but getName reads the trendline's copy;
   * toString and displayString use this field.
   */
  private String Name;
  private String Owner;
  /**
   * Created by both constructors and not reassigned in this class; the methods without a null
   * check rely on it existing.
   */
  private TA_trendline tmain;
  /**
   * Its fractional bounds (llX, urX, llY, urY) are multiplied by the background's pixel width and
   * height to get screen coordinates.
   */
  private Plotarea plotArea; // Plotarea object
  /**
   * Color of the trendline and level lines in draw; its RGB is written by toString.
   */
  private Color clr=Color.black;

  /**
   * Color XORed against white for the drag previews; its RGB is also written by toString.
   */
  private Color RubberColor=Color.black; // Color used for Rubber band
  private TechnicalChart chart;
  private TA_graphobject graphObject;

  public String getOwner() {
    return Owner;
  }

  public void setOwner(String Owner) {
    this.Owner=Owner;
  }

  private int Handle;

  /**
   * Half-height in pixels of each hit-test band that draw registers, so with 7 each band is 14
   * pixels tall.
   */
  private int snapArea=7;
  /**
   * Percent levels of the trendline's vertical span, exposed as properties 4 to 7; each is divided
   * by 100 before use, so 50.0 puts a line halfway between the endpoints.
   */
  private double ratio1=23.6,ratio2=38.2,ratio3=50.0,ratio4 =61.8;
  /**
   * When false, draw still renders but registers no hit-test polygons.
   */
  private boolean useDisplayList=true;
  private boolean displayText=true;
  /**
   * Set by startMove and cleared by Move, marking that the first Move of a drag has no XOR-drawn
   * level lines to erase yet.
   */
  private boolean startMove=false;
  /**
  * Integer constant denoting retracementline.
  */
  public final static int StudyType=9;
  public boolean isVisible=true;

  /**
   * Prompt strings for the eight properties, returned by getPrompt; its length also bounds
   * getValueType and is reported by getNumberOfProperties.
   */
  private static String ConvertJdateToDate[]={StringDecoder.decode(-31869),
                                             StringDecoder.decode(-31858),
                                             StringDecoder.decode(-31841),
                                             StringDecoder.decode(-31832),
                                             StringDecoder.decode(-31783),
                                             StringDecoder.decode(-31775),
                                             StringDecoder.decode(-31767),
                                             StringDecoder.decode(-31759)};

  /**
   * Per-property values returned by getValueType, matched by index to the eight properties.
   */
  private static int Move[]={2, 1, 2, 1,
                          1, 1, 1, 1};
  /**
  * Returns the Handle of the studyline.
  * @return Handle
  */
  public int getHandle() {
    return Handle;
  }

  public void setDisplayList(boolean useDisplayList){
    this.useDisplayList=useDisplayList;
  }

  public void setSnapPoint(int index){
    tmain.setSnapPoint(index);
  }

  /**
   * Turns a date-axis x value into text through the chart's conversion; used for properties 0 and
   * 2.
   */
  private String ConvertJdateToDate(double ddate){
    return(String.valueOf(chart.ConvertJdateToDate(ddate)));
  }
  /**
  * Sets the Rubber band color for this studyline
  */
  public void setRubberColor(Color RubberColor) {
    this.RubberColor=RubberColor;
    // Guarded here, but RubberBand and Move push this color to the trendline again before drawing
    // anyway.
    if (tmain!=null)tmain.setRubberColor(RubberColor);
  }

  public boolean isVisible() {
    return(isVisible);
  }

  public void setName(String Name){
    this.Name=Name;
    // getName returns the trendline's name, so it must be updated along with the field.
    tmain.setName(Name);
  }

  public void showName(int upperX, int upperY){
    tmain.showName(upperX, upperY);
  }

  public String getName(){
    return(tmain.getName());
  }
  /**
  * Return the StudyType as int corresponding to the studyline.
  * @return StudyType
  */
  public int getStudyType(){
    return(StudyType);
   }

  public AxisInterface getyAxis(){
    return(graphObject.getyAxis());
  }

  public AxisInterface getxAxis(){
    return(graphObject.getxAxis());
  }

  public Dataset getLinePoints() {
    // Null only when no trendline exists.
    return(tmain!=null?tmain.getLinePoints():null);
  }

  public int getValueType(int i){
    // Indices outside 0 to 7 yield Integer.MAX_VALUE rather than throwing.
    return(i>=0&&i<(ConvertJdateToDate.length)?Move[i]:Integer.MAX_VALUE);
  }

  /**
  * Draws the ratio lines in XOR mode around the rubber band of the trendline.
  *
  *@param g The Graphics to draw to.
  *@param upperX The x coordinate of the current point
  *@param upperY The y coordinate of the current point
  */
  public void RubberBand(Graphics g,int upperX, int upperY) {

    // Saved so the caller's color is restored after both XOR passes.
    Color clr=g.getColor();

    int lwY;
    int width;

    tmain.setRubberColor(RubberColor);

    // Under XOR against white, drawing the same line twice in the same color restores the pixels,
    // so this first pass erases the lines left at the trendline's previous endpoints.
    g.setXORMode(Color.white);
    g.setColor(RubberColor);

    // Level y is endY minus ratio/100 times (endY minus startY); with startY 100 and endY 300, lwY
    // is 200, and ratio1 23.6 gives 300 minus (int)47.2, which is 253.
    lwY=tmain.endY-tmain.startY;
    // Holds the end point's y, the base from which each level is measured.
    width=tmain.endY;

    // Each level spans the full plot width, from llX to urX.
    g.drawLine((int)(plotArea.llX*chart.background.gWidth),
             width-(int)((ratio1/100) * lwY),
             (int)(plotArea.urX*chart.background.gWidth),
             width-(int)((ratio1/100) * lwY));

    g.drawLine((int)(plotArea.llX*chart.background.gWidth),
             width-(int)((ratio2/100) * lwY),
             (int)(plotArea.urX*chart.background.gWidth),
             width-(int)((ratio2/100) * lwY));

    g.drawLine((int)(plotArea.llX*chart.background.gWidth),
             width-(int)((ratio3/100) * lwY),
             (int)(plotArea.urX*chart.background.gWidth),
             width-(int)((ratio3/100) * lwY));

    g.drawLine((int)(plotArea.llX*chart.background.gWidth),
             width-(int)((ratio4/100) * lwY),
             (int)(plotArea.urX*chart.background.gWidth),
             width-(int)((ratio4/100) * lwY));

    // Paint mode is restored so the trendline draws its own rubber band normally.
    g.setPaintMode();
    g.setColor(clr);

    // The trendline updates its endpoints here, so the second pass below reads the new startY and
    // endY.
    tmain.RubberBand(g,upperX,upperY);

    g.setXORMode(Color.white);
    g.setColor(RubberColor);

    // This pass draws the new preview, which the next call's first pass erases.
    lwY=tmain.endY-tmain.startY;
    width=tmain.endY;

    g.drawLine((int)(plotArea.llX*chart.background.gWidth),
             width-(int)((ratio1/100) * lwY),
             (int)(plotArea.urX*chart.background.gWidth),
             width-(int)((ratio1/100) * lwY));

    g.drawLine((int)(plotArea.llX*chart.background.gWidth),
             width-(int)((ratio2/100) * lwY),
             (int)(plotArea.urX*chart.background.gWidth),
             width-(int)((ratio2/100) * lwY));

    g.drawLine((int)(plotArea.llX*chart.background.gWidth),
             width-(int)((ratio3/100) * lwY),
             (int)(plotArea.urX*chart.background.gWidth),
             width-(int)((ratio3/100) * lwY));

    g.drawLine((int)(plotArea.llX*chart.background.gWidth),
             width-(int)((ratio4/100) * lwY),
             (int)(plotArea.urX*chart.background.gWidth),
             width-(int)((ratio4/100) * lwY));

    g.setPaintMode();
    g.setColor(clr);
  }

  /**
  * Called when a Object is finished draging the different graphics
  *
  *@param g The Graphics to draw to.
  *@param upperX The x coordinate of the finish point
  *@param upperY The y coordinate of the finish point
  */
  public void Move(Graphics g,int upperX, int upperY,TA_dataset dataset,int FixedIndex) {

    Color clr=g.getColor();

    // t1 is only an alias of tmain.
    TA_trendline t1;
    t1=tmain;
    int lwY;
    int width;

    t1.setRubberColor(RubberColor);

    g.setXORMode(Color.white);
    g.setColor(RubberColor);

    lwY=t1.endY-t1.startY;
    width=t1.endY;

    // On the first Move after startMove nothing has been XOR-drawn yet, so drawing here would
    // leave a stray line instead of erasing one.
    if (!startMove){

    g.drawLine((int)(plotArea.llX*chart.background.gWidth),
             width-(int)((ratio1/100) * lwY),
             (int)(plotArea.urX*chart.background.gWidth),
             width-(int)((ratio1/100) * lwY));

    g.drawLine((int)(plotArea.llX*chart.background.gWidth),
             width-(int)((ratio2/100) * lwY),
             (int)(plotArea.urX*chart.background.gWidth),
             width-(int)((ratio2/100) * lwY));

    g.drawLine((int)(plotArea.llX*chart.background.gWidth),
             width-(int)((ratio3/100) * lwY),
             (int)(plotArea.urX*chart.background.gWidth),
             width-(int)((ratio3/100) * lwY));

    g.drawLine((int)(plotArea.llX*chart.background.gWidth),
             width-(int)((ratio4/100) * lwY),
             (int)(plotArea.urX*chart.background.gWidth),
             width-(int)((ratio4/100) * lwY));
    }
    // Later Moves in the same drag do erase the previous preview.
    startMove=false;

    g.setPaintMode();

    g.setColor(clr);

    // The trendline relocates its endpoints using the dataset and FixedIndex; t1 reads them below.
    tmain.Move(g,upperX, upperY,dataset,FixedIndex);

    g.setXORMode(Color.white);
    g.setColor(RubberColor);

    lwY=t1.endY-t1.startY;
    width=t1.endY;

    // Draws the preview at the moved position; the next Move's first pass erases it.
    g.drawLine((int)(plotArea.llX*chart.background.gWidth),
             width-(int)((ratio1/100) * lwY),
             (int)(plotArea.urX*chart.background.gWidth),
             width-(int)((ratio1/100) * lwY));

    g.drawLine((int)(plotArea.llX*chart.background.gWidth),
             width-(int)((ratio2/100) * lwY),
             (int)(plotArea.urX*chart.background.gWidth),
             width-(int)((ratio2/100) * lwY));

    g.drawLine((int)(plotArea.llX*chart.background.gWidth),
             width-(int)((ratio3/100) * lwY),
             (int)(plotArea.urX*chart.background.gWidth),
             width-(int)((ratio3/100) * lwY));

    g.drawLine((int)(plotArea.llX*chart.background.gWidth),
             width-(int)((ratio4/100) * lwY),
             (int)(plotArea.urX*chart.background.gWidth),
             width-(int)((ratio4/100) * lwY));

    g.setPaintMode();
    g.setColor(clr);

    }

  /**
   * Indices 0 to 3 are the trendline's two points (x as date text, y as a raw number) and 4 to 7
   * are the ratios; any other index yields an empty string.
   */
  public String getValue(int PropertyIndex){

    if (PropertyIndex==0) return(ConvertJdateToDate(tmain.datums[0].getX()));
    else if(PropertyIndex==1) return(String.valueOf(tmain.datums[0].getY()));
    else if(PropertyIndex==2)return(ConvertJdateToDate(tmain.datums[1].getX()));
    else if (PropertyIndex==3) return(String.valueOf(tmain.datums[1].getY()));
    else if(PropertyIndex==4) return(String.valueOf(ratio1));
    else if(PropertyIndex==5) return(String.valueOf(ratio2));
    else if(PropertyIndex==6) return(String.valueOf(ratio3));
    else if(PropertyIndex==7) return(String.valueOf(ratio4));
    return("");
  }

  /**
   * Point properties are parsed by the trendline. Ratios go through Double.valueOf, which throws
   * NumberFormatException on non-numeric text before the field is assigned. Other indices are
   * ignored, and nothing is redrawn here.
   */
  public void setValue(int PropertyIndex,String value){
    if (PropertyIndex==0) tmain.setValue(0,value);
    else if(PropertyIndex==1) tmain.setValue(1,value);
    else if(PropertyIndex==2) tmain.setValue(2,value);
    else if (PropertyIndex==3) tmain.setValue(3,value);
    else if(PropertyIndex==4) ratio1=Double.valueOf(value).doubleValue();
    else if(PropertyIndex==5) ratio2=Double.valueOf(value).doubleValue();
    else if(PropertyIndex==6) ratio3=Double.valueOf(value).doubleValue();
    else if(PropertyIndex==7) ratio4=Double.valueOf(value).doubleValue();
  }

  /**
  * Render the Object on the requested graphics context
  *
  *@param g The Graphics to draw to.
  */
  public void draw(Graphics g){
    double difvalue,startP,endP,masterDif;
    double firstY,firstX;
    Point p[]=new Point[2];
    boolean islog;
    // Saved so the shared graphics context's fill color is restored at the end.
    Color fillClr=plotArea.getGc().getFillColor();
    Transform tr;
    double startIndex=0.0;
    double endIndex=0.0;
    // Maps data coordinates to pixels through point, and pixel y back to data values through
    // yValue.
    tr=graphObject.getDataXm();

    NumberFormat formatter=NumberFormat.getInstance();

    // On a log axis, y values go into the transform as base-10 logs (a price of 100 maps as 2),
    // and labels convert back with 10 to the power.
    islog=(((TA_axis)graphObject.yAxis).getLogScale());

    // The trendline draws first, so the level lines are drawn over it.
    tmain.draw(g);

    // With tick scaling, the stored x values are swapped for the trendline's startIndex and
    // endIndex while mapping and restored right after, so the datums are unchanged when draw
    // returns.
    if (((TA_xaxis)chart.getXAxis()).isTickScaling()){
      startIndex=tmain.datums[0].x;
      tmain.datums[0].x=tmain.startIndex;
      endIndex=tmain.datums[1].x;
      tmain.datums[1].x=tmain.endIndex;
    }

    p[0]=tr.point(tmain.datums[0].x,(islog) ? (Math.log(tmain.datums[0].y) / Math.log(10)) : (tmain.datums[0].y));
    p[1]=tr.point(tmain.datums[1].x,(islog) ? (Math.log(tmain.datums[1].y) / Math.log(10)) : (tmain.datums[1].y));

    if (((TA_xaxis)chart.getXAxis()).isTickScaling()){
      tmain.datums[0].x=startIndex;
      tmain.datums[1].x=endIndex;
    }

    plotArea.getGc().setFillColor(clr);
    plotArea.getGc().setLineColor(clr);
    formatter.setMaximumFractionDigits(2);

    // Clips to the plot rectangle; screen y grows downward, so the top edge is (1 minus urY) times
    // the height.
    g.setClip((int)(plotArea.llX*chart.background.gWidth),(int)((1-plotArea.urY)*chart.background.gHeight),
              (int)((plotArea.urX-plotArea.llX)*chart.background.gWidth),(int)((plotArea.urY-plotArea.llY)*chart.background.gHeight));

    // Each level is at startP minus ratio/100 times difvalue; with p0.y 100 and p1.y 300, difvalue
    // is 200, ratio2 38.2 gives (int)(300 minus 76.4), which is 223, and 50.0 gives 200.
    difvalue=p[1].y-p[0].y; // Ratio1,2,3,4 gets calculated with respect to this
    // startP holds the end point's pixel y and endP its pixel x.
    startP=p[1].y;
    endP=p[1].x;

    // The start point's pixel position, used only to place its value label.
    firstY=p[0].y;
    firstX=p[0].x;
    masterDif=tmain.datums[1].y;
    masterDif=tmain.datums[0].y;
    masterDif=tmain.datums[1].y-tmain.datums[0].y;

    plotArea.getGc().drawLine(g,(int)(plotArea.llX*chart.background.gWidth),
                        (int)(startP-ratio1/100*difvalue),
                        (int)(plotArea.urX*chart.background.gWidth),
                        (int)(startP-ratio1/100*difvalue));

    // A rectangle snapArea pixels above and below the level, across the plot width, registered
    // with this study as owner so a click near the line finds it.
    Point pgn1[]=new Point[4];
    pgn1[0]=new Point((int)(plotArea.llX*chart.background.gWidth),(int)(startP-ratio1/100*difvalue)+snapArea);
    pgn1[1]=new Point((int)(plotArea.urX*chart.background.gWidth),(int)(startP-ratio1/100*difvalue)+snapArea);
    pgn1[2]=new Point((int)(plotArea.urX*chart.background.gWidth),(int)(startP-ratio1/100*difvalue)-snapArea);
    pgn1[3]=new Point((int)(plotArea.llX*chart.background.gWidth),(int)(startP-ratio1/100*difvalue)-snapArea);

    if (useDisplayList) chart.getGlobals().displayList.addPolygon(this,pgn1);

    plotArea.getGc().drawLine(g,(int)(plotArea.llX*chart.background.gWidth),
                        (int)(startP-ratio2/100*difvalue),
                        (int)(plotArea.urX*chart.background.gWidth),
                        (int)(startP-ratio2/100*difvalue));

    Point pgn2[]=new Point[4];
    pgn2[0]=new Point((int)(plotArea.llX*chart.background.gWidth),(int)(startP-ratio2/100*difvalue)+snapArea);
    pgn2[1]=new Point((int)(plotArea.urX*chart.background.gWidth),(int)(startP-ratio2/100*difvalue)+snapArea);
    pgn2[2]=new Point((int)(plotArea.urX*chart.background.gWidth),(int)(startP-ratio2/100*difvalue)-snapArea);
    pgn2[3]=new Point((int)(plotArea.llX*chart.background.gWidth),(int)(startP-ratio2/100*difvalue)-snapArea);

    if (useDisplayList) chart.getGlobals().displayList.addPolygon(this,pgn2);

    plotArea.getGc().drawLine(g,(int)(plotArea.llX*chart.background.gWidth),
                        (int)(startP-ratio3/100*difvalue),
                        (int)(plotArea.urX*chart.background.gWidth),
                        (int)(startP-ratio3/100*difvalue));

    Point pgn3[]=new Point[4];
    pgn3[0]=new Point((int)(plotArea.llX*chart.background.gWidth),(int)(startP-ratio3/100*difvalue)+snapArea);
    pgn3[1]=new Point((int)(plotArea.urX*chart.background.gWidth),(int)(startP-ratio3/100*difvalue)+snapArea);
    pgn3[2]=new Point((int)(plotArea.urX*chart.background.gWidth),(int)(startP-ratio3/100*difvalue)-snapArea);
    pgn3[3]=new Point((int)(plotArea.llX*chart.background.gWidth),(int)(startP-ratio3/100*difvalue)-snapArea);

    if (useDisplayList) chart.getGlobals().displayList.addPolygon(this,pgn3);

    plotArea.getGc().drawLine(g,(int)(plotArea.llX*chart.background.gWidth),
                        (int)(startP-ratio4/100*difvalue),
                        (int)(plotArea.urX*chart.background.gWidth),
                        (int)(startP-ratio4/100*difvalue));

    Point pgn4[]=new Point[4];
    pgn4[0]=new Point((int)(plotArea.llX*chart.background.gWidth),(int)(startP-ratio4/100*difvalue)+snapArea);
    pgn4[1]=new Point((int)(plotArea.urX*chart.background.gWidth),(int)(startP-ratio4/100*difvalue)+snapArea);
    pgn4[2]=new Point((int)(plotArea.urX*chart.background.gWidth),(int)(startP-ratio4/100*difvalue)-snapArea);
    pgn4[3]=new Point((int)(plotArea.llX*chart.background.gWidth),(int)(startP-ratio4/100*difvalue)-snapArea);

    // Each level label shows the value read back from the level's truncated pixel y, followed by
    // the ratio, and is right-aligned to the plot edge by subtracting its pixel width.
    if (displayText){
      double temp;
      String strdesc;

      // Because the pixel is truncated before conversion, the label can differ slightly from the
      // exact level value.
      temp=tr.yValue((int)(startP-ratio1/100*difvalue));

      strdesc=formatter.format((islog)?(Math.pow(10,temp)):(temp))+
              StringDecoder.decode(8815)+
              ratio1+
              StringDecoder.decode(-31728);
      plotArea.getGc().drawString(g,(int)(plotArea.urX*chart.background.gWidth-g.getFontMetrics().stringWidth(strdesc)),
                                (int)(startP-ratio1/100*difvalue),
                                strdesc);

      temp=tr.yValue((int)(startP-ratio2/100*difvalue));

      strdesc=formatter.format((islog)?(Math.pow(10,temp)):(temp))+
              StringDecoder.decode(8815)+
              ratio2+
              StringDecoder.decode(-31728);
      plotArea.getGc().drawString(g,(int)(plotArea.urX*chart.background.gWidth-g.getFontMetrics().stringWidth(strdesc)),
                                (int)(startP-ratio2/100*difvalue),
                                strdesc);

     temp=tr.yValue((int)(startP-ratio3/100*difvalue));

     strdesc=formatter.format((islog)?(Math.pow(10,temp)):(temp))+
              StringDecoder.decode(8815)+
              ratio3+
              StringDecoder.decode(-31728);
     plotArea.getGc().drawString(g,(int)(plotArea.urX*chart.background.gWidth-g.getFontMetrics().stringWidth(strdesc)),
                                (int)(startP-ratio3/100*difvalue),
                                strdesc);

      temp=tr.yValue((int)(startP-ratio4/100*difvalue));

      strdesc=formatter.format((islog)?(Math.pow(10,temp)):(temp))+
              StringDecoder.decode(8815)+
              ratio4+
              StringDecoder.decode(-31728);
      plotArea.getGc().drawString(g,(int)(plotArea.urX*chart.background.gWidth-g.getFontMetrics().stringWidth(strdesc)),
                                (int)(startP-ratio4/100*difvalue),
                                strdesc);


      // Endpoint value labels: the start label sits one font height above the start point, and the
      // end label one descent below the end point.
      temp=tr.yValue((int)(firstY));
      strdesc=formatter.format((islog)?(Math.pow(10,temp)):(temp));
      plotArea.getGc().drawString(g,(int)firstX,
                                  (int)(firstY-g.getFontMetrics().getHeight()),
                                  strdesc);

      temp=tr.yValue( (int) ( startP ) );
      strdesc=formatter.format((islog)?Math.pow(10,temp):temp);
      plotArea.getGc().drawString(g,(int)endP,
                                  (int)(startP+g.getFontMetrics().getDescent()),
                                  strdesc);
    }

    // The fourth band is registered after the labels, still only when useDisplayList is set.
    if (useDisplayList) chart.getGlobals().displayList.addPolygon(this,pgn4);


    // Only the fill color is restored; the line color set above stays as this study's color.
    plotArea.getGc().setFillColor(fillClr);

    // The clip is reset to the full chart area, not to any clip the caller had set.
    g.setClip(0,0,chart.background.gWidth,chart.background.gHeight);

  }

  /**
  * Return a String representation of the Object
  *@return String The String containing information of the TA_study.
  */
  public String toString() {
    // Joins the fields with one delimiter in the order the parsing constructor reads them: a
    // leading tag, Name, the four ratios, the trendline's own string, then the RGB of the line and
    // rubber-band colors. Alpha is not written.
    String str=new String(
    StringDecoder.decode(-31731)+Name+StringDecoder.decode(4402));
    str+=String.valueOf(ratio1)+StringDecoder.decode(4402);
    str+=String.valueOf(ratio2)+StringDecoder.decode(4402);
    str+=String.valueOf(ratio3)+StringDecoder.decode(4402);
    str+=String.valueOf(ratio4)+StringDecoder.decode(4402);
    str+=tmain.toString()+StringDecoder.decode(4402);
    str+=clr.getRed()+StringDecoder.decode(4402)+
         clr.getGreen()+StringDecoder.decode(4402)+
         clr.getBlue()+StringDecoder.decode(4402);
    str+=RubberColor.getRed()+StringDecoder.decode(4402)+
         RubberColor.getGreen()+StringDecoder.decode(4402)+
         RubberColor.getBlue()+StringDecoder.decode(4402);
    return str;
   }

  /**
  * Called when a Object is first created via a mouse down click.
  * @param upperX The x coordinate of the strat point.
  * @param upperY The y coordinate of the start point.
  */
  public void startRubberBand(int upperX,int upperY){
    if (tmain!=null) tmain.startRubberBand(upperX,upperY);
  }

  /**
  * Return the color of the trendline.
  * @return line color.
  */
  public Color getLineColor() {
    return(clr);
  }

  /**
  * Set the color of the trendline.
  */
  public void setLineColor(Color clr){
    this.clr=clr;
    // Forwarded so the trendline and the level lines share one color.
    tmain.setLineColor(this.clr);
  }

  public String displayString(){
    // Owner and a separator are prefixed to the trendline's description only when Owner is
    // non-empty.
    return((Owner.length()>0)?(Owner+StringDecoder.decode(2349)+tmain.describe(Name)):(tmain.describe(Name)));
  }

  /**
   * Uses the chart's active plot area and creates a trendline with the same name and handle;
   * setClone links that trendline back to this study.
   */
  TA_retracementlines(String Name,int Handle,TA_graphobject graphObject,TechnicalChart chart) {
    this.Name=Name;
    Owner=new String("");
    this.chart=chart;
    this.graphObject=graphObject;
    this.Handle=Handle;
    plotArea=this.chart.getActivePlotarea();
    tmain=new TA_trendline(Name,Handle,this.graphObject,this.chart);
    tmain.setClone(this);
    tmain.setPlotarea(plotArea);
  }

  public void setVisible(boolean isVisible){
    this.isVisible=isVisible;
  }

  public TechnicalChart getChart(){
    return(chart);
  }

  /**
   * Parses the toString format. The first token is skipped, and the trendline is rebuilt from
   * exactly one token, so its string must not contain the delimiter characters or the color fields
   * after it are misread. Too few tokens throw NoSuchElementException, and bad numbers throw
   * NumberFormatException. Owner is not stored in the string and starts empty.
   */
  TA_retracementlines(String stringlinestudy,int Handle,TA_graphobject graphObject,TechnicalChart chart,Plotarea pa){

    StringTokenizer StrTok=new StringTokenizer(stringlinestudy,StringDecoder.decode(4402));

    this.chart=chart;
    this.graphObject=graphObject;
    this.Handle=Handle;
    plotArea=pa;

    StrTok.nextToken();

    Name=StrTok.nextToken();
    Owner=new String("");
    ratio1 =Double.valueOf(StrTok.nextToken()).doubleValue();
    ratio2 =Double.valueOf(StrTok.nextToken()).doubleValue();
    ratio3 =Double.valueOf(StrTok.nextToken()).doubleValue();
    ratio4 =Double.valueOf(StrTok.nextToken()).doubleValue();

    tmain=new TA_trendline(StrTok.nextToken(),this.Handle,this.graphObject,this.chart,pa);
    tmain.setClone(this);

    // The colors are rebuilt opaque. Color throws IllegalArgumentException for a component outside
    // 0 to 255.
    clr=new Color(
    (new Integer(StrTok.nextToken())).intValue(),
    (new Integer(StrTok.nextToken())).intValue(),
    (new Integer(StrTok.nextToken())).intValue());

    RubberColor=new Color(
    (new Integer(StrTok.nextToken())).intValue(),
    (new Integer(StrTok.nextToken())).intValue(),
    (new Integer(StrTok.nextToken())).intValue());
  }

  public int getNumberOfProperties(){
    return(ConvertJdateToDate.length);
  }

  public String getPrompt(int i){
    return( (i>=0&&i<ConvertJdateToDate.length)? ConvertJdateToDate[i]:"");
  }
  /**
  * Sets the Plotarea for this object.
  * @param pa The Plotarea object.
  *
  */
  public void setPlotarea(Plotarea pa){
    this.plotArea=pa;
    // Keeps the wrapped trendline on the same plot area as the levels.
    tmain.setPlotarea(plotArea);
  }
  /**
  * Return the Plotarea for this object.
  *
  */
  public Plotarea getPlotarea(){
    return(plotArea);
  }

  public void setStartPoint(int upperX,int upperY,TA_dataset dataset){
    if (tmain!=null) tmain.setStartPoint(upperX,upperY,dataset);
  }

  public void setEndPoint(int upperX,int upperY,TA_dataset dataset){
    if (tmain!=null) tmain.setEndPoint(upperX,upperY,dataset);
  }

  public Point getFixedPoint(int upperX, int upperY){
    // Returns null when no trendline exists.
    if (tmain!=null) return(tmain.getFixedPoint(upperX,upperY));
    return(null);
  }

  public void setHandleColor(Color clr){
  }

  public void startMove(int upperX,int upperY){
   if (tmain!=null) tmain.startMove(upperX,upperY);
   // Must come before a drag's first Move, so that call skips the erase pass.
   startMove=true;
  }
}
