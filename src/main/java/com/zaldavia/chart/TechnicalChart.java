package com.zaldavia.chart;

import text.StringDecoder;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;
import java.text.NumberFormat;
import java.util.Vector;

/**
* <b>CLASS DESCRIPTION</b>
* This class is a collection of Technical indicators and provides
* users with common interface to access these.
 */

public class TechnicalChart extends Chart
{
    private Image Img;

    /**
     * Vector of {@link TA_graphobject} objects for all graphs/indicators to be plotted on this
     * object
     */
    public Vector Graphs = null;
    /**
     * Vector of {@link TA_windows} objects for all windows/plotareas for this object
     */
    public Vector PltAreas = null;
    /**
     * Top of area in which plotareas are to be plotted. Default value is 0.935
     */
    public double top = 0.935;
    /**
     * Left of area in which plotareas are to be plotted. Default value is 0.1
     */
    public double left = 0.1;
    /**
     * Right of area in which plotareas are to be plotted. Default value is 0.9
     */
    public double right = 0.9;
    /**
     * Bottom of area in which plotareas are to be plotted. Default value is 0.1
     */
    public double bottom = 0.1;
    /**
     * Width of separator between different plotareas in graph coordinates. Default value is 0
     */
    public double SeperatorWidth = 0.0;
    /**
     * Set through setPrintTitle. drawGraph converts it to SeperatorWidth using the current chart
     * height.
     */
    public double SeperatorWidthInPixels = 0.0;
    /**
     * Zero unless titles are printed; then it is one default font line in graph coordinates.
     */
    public double SeperatorDist          = 0.0;
    public boolean windowOnTop = false;

    //if any study item being edited this var will hold a reference to it
    protected TA_select Sel = null;

    //dataset holding the points of the x axis, null until the first point is added
    public TA_dataset xd;
    private TA_xaxis xAxis;
    private int iHandle = 0;
    //calculates next graph handle
    private int GraphHandle = 1000;
    //calculates next window handle
    private int WindowHandle = 0;
    //calculates handle for study objects
    protected int ObjectHandle = 5000;
    //handle of base security
    private int bHandle = 0;
    //handle of base window where base security resides
    private int bWindowHandle = 0;

    //Zoom in and out factors for Zoom recipe
    //zoom in 5% on left
    private int leftZoomInFactor = 5;
    //zoom in 0% on right
    private int rightZoomInFactor = 0;
    //zoom out 5% on left
    private int leftZoomOutFactor = 5;
    //zoom out 0% on right
    private int rightZoomOutFactor = 0;

    //if percentage zoom selected
    private  boolean PercentageZoom = true;
    //if splitter should be visible
    private boolean splitterVis = true;
    //plot type constants
    public static final int OHLC = 0;
    public static final int CANDLESTICK = 2;
    public static final int LINE = 1;
    public static final int MOUNTAIN = 3;

    private int heightOfXaxis = 0;
    protected Graphics g = null;
    /**
     * When true, separators get a text gap and a label background.
     */
    private boolean printTitle = false;
    //demand to redraw or not
    protected boolean redraw = true;

    //active window for zooming
    protected boolean zoomActiveWindow = false;
    //save original value of splitter visibility
    protected boolean zoomSplitterVis;
    //save original bottom of first plotarea while zooming in
    protected double zoomllY;
    //save original top of first plotarea while zooming in
    protected double zoomurY;
    //save xaxis plotarea for active window while zooming in
    protected Plotarea zoomXaxisPlotarea;
    private Toolkit toolkit = Toolkit.getDefaultToolkit();
    private Image bgImage;
    //file from which bg image should be loaded
    private String bgImageFile = null;
    private Font yFont = null;

    private boolean boxPlotarea = false;
    private Color boxLineColor = Color.white;
    /**
     * When true, a resize makes the next draw recompute margins from label and font sizes.
     */
    private boolean autoSizePlotarea = true;
    private boolean resize = false;
    private String chartTitle = null;
    private Font titleFont = null;
    private Color titleBg = Color.blue;
    private Color titleFg = Color.white;
    public Color indicatorUpColor = Color.green;
    public Color indicatorDownColor = Color.red;
    public Color volumeUpColor = Color.blue;
    public Color volumeDownColor = Color.yellow;
    private int titleAlignment = LEFT;
    private double titleOffset = 0.0;

    /**
    * Sets title alignment to left
    */
    public static final int LEFT = 1;

    /**
    * Sets title alignment to center
    */
    public static final int CENTER = 2;

    /**
    * Sets title alignment to right
    */
    public static final int RIGHT = 3;

    /**
    * Sets font to be used for labels for Y axis for this object
    * @param f Font to be used for labels for Y axis for this object
    */
    public void setYaxisFont(Font f)
    {
      yFont = f;
    }

    /**
    * Returns font to be used for labels for Y axis for this object
    * @return Font to be used for labels for Y axis for this object
    */
    public Font getYaxisFont()
    {
      return yFont;
    }

 /**
 * Get the Open value at a given index
 * @param handle handle of graph on which operation is to be done
 * @param index index of the value to be found
 * @return Open value at index
 */
 public double getOpen(int handle, int index)
 {
  Object obj = null;
  
  // Double.MAX_VALUE means no graph with this handle exists, or the graph is not a security.
  if( (obj = FindGraph(handle)) == null ) return Double.MAX_VALUE;
   
  if( obj instanceof TA_security )  
      return ((TA_security)obj).getOpen(index);
  else return Double.MAX_VALUE;
  
 }

/**
 * Gets the open value of the last data point for this series
 * @param handle handle of graph on which operation is to be done
 * @return Last Open value of this series
 */
 public double getLastOpen(int handle)
 {
  Object obj = null;
  
  // A missing handle returns Long.MAX_VALUE widened to double, about 9.22e18, while a graph that
  // is not a security returns Double.MAX_VALUE. Both are at or above Long.MAX_VALUE, which
  // convertDateToString treats as "no value".
  if( (obj = FindGraph(handle)) == null ) return Long.MAX_VALUE;
   
  if( obj instanceof TA_security )  
      return ((TA_security)obj).getLastOpen();
  else return Double.MAX_VALUE;
 }

/**
 * Get the Open value at date
 * @param handle handle of graph on which operation is to be done
 * @param date date for which value is to be found
 * @return Open value at date
 */
 public double getOpen(int handle, double date)
 {
  double jdate;
  Object obj = null;
  if( (obj = FindGraph(handle)) == null ) return Long.MAX_VALUE;
 
  jdate = ConvertDateToJdate(date);
 
  if( obj instanceof TA_security )  
      return ((TA_security)obj).getOpen(jdate);
  else return Double.MAX_VALUE;
  
 }

/**
* Sets the number of labels to be in X axis
* @param t number of labels to be in X axis
*/
 public void setXaxisNumOfLabels(int t)
 {
  xAxis.setNumLabels(t);
 }
 
 /**
 * Gets the number of labels in X axis
 * @return number of labels in X axis
 */
 public int getXaxisNumOfLabels() 
 {
  return xAxis.getNumLabels();
 }

 /**
 * Sets the color of specified window
 * @param wHandle handle of the windows
 * @param color color of the window
 */
 public void setWindowColor(int wHandle, Color color)
 {
  int i;
  
  //find the window in Plotareas vector with winHandle as the handle
  for(i=0;i<PltAreas.size();i++)
  {
   if( wHandle == ((TA_windows)PltAreas.elementAt(i)).getWindowIndex())
       break;
  }
  if( i==PltAreas.size()) return;
 
  ((TA_windows)PltAreas.elementAt(i)).setFillColor2(color);
 }

 /**
* Gets filled color of specified window
 * @param wHandle handle of window
 * @return filled color of specified window
 */
public Color getWindowColor(int wHandle)
{
  int i;
  
  //find the window in Plotareas vector with winHandle as the handle
  for(i=0;i<PltAreas.size();i++)
  {
   if( wHandle == ((TA_windows)PltAreas.elementAt(i)).getWindowIndex())
       break;
  }
  if( i==PltAreas.size()) return Color.white;
 
  return ((TA_windows)PltAreas.elementAt(i)).getDrawFillColor();
}

/**
 * Sets Y axis color for specified graph
 * @param handle handle of the graph
 * @param color color to be set
 */
 public void setGraphYaxisColor(int handle, Color color)
 {
  TA_graphobject obj = null;
  
  if( (obj = (TA_graphobject)FindGraph(handle)) == null ) return;
 
  obj.setYaxisColor(color);
 }

/**
* Gets the Y axis color for specified graph
 * @param handle handle of the graph
 * @return Y axis color
 */
 public Color getGraphYaxisColor(int handle) 
 {
  TA_graphobject obj = null;
  
  if( (obj = (TA_graphobject)FindGraph(handle)) == null ) return Color.black;
 
  return obj.getYaxisColor();
 }

 /**
* Sets the color to be used for line, tick and labels for X axis
 * @param color color to be used
 */
 public void setXaxisColor(Color color)
 {
  Gc gc = null;
 
  // Without a line Gc nothing changes, not even the label color. The tick color is set only when a
  // tick Gc exists.
  if( (gc = xAxis.getLineGc()) == null ) return;
 
  xAxis.setLabelColor(color);  
 
  gc.setLineColor(color);
 
  if( (gc = xAxis.getTickGc()) == null ) return;
 
  gc.setLineColor(color);
 }

/**
* Gets the color to be used for line, tick and labels for X axis
 * @return color to be used
 */
 public Color getXaxisColor()
 {
   return xAxis.getLabelColor();
 }

/**
 * Sets the colors to be used for selected study
 * @param lineColor color of line
 * @param rubberColor color of rubber band
 * @param handleColor color of handles
 */
 public void setSelectedStudyColor(Color lineColor, Color rubberColor, Color handleColor)
 {
  Object obj = null;
 
  if( Sel == null ) return;
 
  if( (obj = Sel.getSelection()) == null ) return ;
 
  if( obj instanceof TA_textobject )  
  {
      ((TA_textobject)obj).setForegroundColor(lineColor);
      return;
  }
 
  if( obj instanceof TA_linestudies )  
  {
      ((TA_linestudies)obj).setLineColor( lineColor);
      ((TA_linestudies)obj).setRubberColor( rubberColor);
      ((TA_linestudies)obj).setHandleColor( handleColor);
      return;
  }
  
 }

/**
 * Gets the colors being used for selected study
 * @return color being used for selected study
 */
 public Color getSelectedStudyColor()
 {
  Object obj = null;
 
  if( Sel == null ) return Color.white;
 
  if( (obj = Sel.getSelection()) == null ) return Color.white;
 
  if( obj instanceof TA_linestudies )  
      return ((TA_linestudies)obj).getLineColor();
 
  if( obj instanceof TA_textobject )  
      return ((TA_textobject)obj).getForegroundColor();
 
  return Color.white;
     
 }

/**
* Gets the length of last interval on X axis
 * @return length of last interval on X axis
 */
 public int getRightSpaceOnXaxis()
 {
  return xAxis.getRightSpace();
 }

/**
 * Sets the length of last interval on X axis
 * @param r length of last interval on X axis
 */
 public void setRightSpaceOnXaxis(int r)
 {
  xAxis.setRightSpace(r);
 }

 /**
* Gets the Xaxis of this chart
 * @return Xaxis object
 */
 public AxisInterface getXaxis()
 {
  return this.xAxis;
 }

 /**
 * Gets the Y axis of specified indicator
 * @param handle handle of indicators
 * @return Y axis of specified object
 */
 public AxisInterface getGraphYaxis(int handle)
 {
  TA_graphobject obj = null;
 
  if( (obj = ((TA_graphobject)FindGraph(handle))) == null )
  {
   return null;
  }
  return obj.getYaxis();
 }


 /**
* Gets the X axis of this chart
 * @return X axis of this chart
 */
 @Override
 public AxisInterface getXAxis()
 {
  return this.xAxis;
 }

/**
 * Sets the X axis of this chart
 * @param ai X axis of this chart
 */
 @Override
 public void setXAxis(AxisInterface ai)
 {
  this.xAxis = (TA_xaxis)ai;
 }

/**
 * turns on or off tick scaling on X axis
 * @param on set to true to turn on tick scaling else false
 */
 public void setXaxisTickScaling(boolean on)
 {
  xAxis.setTickScaling(on);
 }

/**
* adds specified point to X axis. points added on the axis would be overlaid on all graphs plotted in this objects 
* @param date date of the point
* @param open open value
* @param high high value
* @param low low value
* @param close close value
* @param vol volume
*/
 public void addPointToXaxis(double date, double open, double high, double low, double close, double vol)
 {
  TA_datum data = null;
 
  // The first point builds the dataset and stores it in slot 0 of the x axis dataset array, which
  // FindGraph() created with two slots.
  if( xd == null )
  {
   Dataset[] xdataset = null;
   double[] tempDate = null;
   double[] tempOpen = null;
   double[] tempHigh = null;
   double[] tempLow = null;
   double[] tempClose = null;
   double[] tempVol = null;
 
   tempDate = new double[1];
   tempOpen = new double[1];
   tempHigh = new double[1];
   tempLow = new double[1];
   tempClose = new double[1];
   tempVol = new double[1];

   tempDate[0] = date;
   tempOpen[0] = open;
   tempHigh[0] = high;
   tempLow[0] = low;
   tempClose[0] = close;
   tempVol[0] = vol;

   this.xd = new TA_dataset(getName(),tempDate, tempOpen, tempHigh, tempLow, tempClose,
                  tempVol, globals);
   xdataset = xAxis.getDatasets();
   xdataset[0] = (Dataset)xd;
   xAxis.setDatasets(xdataset);
   return;
  }
  // The datum takes its values in the order date, close, high, low, open, volume, which differs
  // from this method's parameter order.
  data = new TA_datum(date, close, high, low, open, vol, globals);	  

  // Keeps xd.data sorted by x with at most one point per x. A date equal to an existing point is
  // dropped, a date between two points goes between them, and a date past the last point is
  // appended. Example with x values 10, 20, 30: adding 25 inserts at index 2, adding 20 changes
  // nothing and adding 40 appends.
  if( xd.getData().size() > 0 )  
  {
   // After this insert the loop below finds date equal to element 0 and stops without inserting it
   // a second time.
   if( date < ((TA_datum)xd.data.firstElement()).getX())  
       xd.data.insertElementAt(data,0);
   int i;
   for(i=0; i<xd.data.size()-1; i++)  
   {
    if( (date >= ((TA_datum)xd.data.elementAt(i)).getX()) && (date <= ((TA_datum)xd.data.elementAt(i+1)).getX()))  
    {
     if( (date != ((TA_datum)xd.data.elementAt(i)).getX()) && (date != ((TA_datum)xd.data.elementAt(i+1)).getX()))
          xd.data.insertElementAt(data, i+1);
     break;
    }
   }
   
   // The loop ran to its end, so date lies beyond the last interval. It is appended only if it is
   // strictly greater than the last x.
   if( i >= (xd.data.size() - 1) )  
       if( date > ((TA_datum)xd.getDataElementAt (i)).getX())
           xd.data.addElement(data);
  }
  else 
     xd.data.addElement(data);
 }

  /**
 * deletes specified graph from this object
 * @param handle handle of graph to be deleted
 */
 public void deleteGraph(int handle)
 {
  TA_graphobject tempGraph;
  TA_indicator tempIndGph;
  Object obj = null;
  
  // The selection is cleared before the lookup, whichever graph it was on, even if the handle is
  // unknown.
  unselectChart();

  if( (obj = FindGraph(handle)) == null ){
      return;
  }
  if( obj instanceof TA_indicator )
  {
    tempIndGph = (TA_indicator)obj;
  
    // An indicator that shares another graph's Y axis is detached from every graph on that axis,
    // and each of them rescales.
    if( tempIndGph.inheritedYaxis )	
    {		
     for(int i=0; i<Graphs.size(); i++)	
     {			
      tempGraph = (TA_graphobject)Graphs.elementAt(i);			
      if( tempIndGph.getYaxis() == tempGraph.getYaxis())	
      {
          tempGraph.deleteDependentGraph(tempIndGph);				
          tempGraph.setYaxisScaleModified(true);			
      }		
     }	
    }
  }
  // Removal is by identity. Studies on the graph go with it.
  Graphs.removeElement(obj);
  
  if( Sel != null ) 
      if( Sel.getSelection() == ((TA_graphobject)obj).getPlotObject())  
          Sel = null;
  obj = null;
  }

  public int getWindowHandleFromGraph(int handle) {
    Plotarea plotarea = null;
    TA_graphobject obj = null;
    if ((obj = (TA_graphobject) FindGraph(handle)) == null) {
      return Integer.MAX_VALUE;
    }
    plotarea = obj.getPlotarea();
    return getWindowFromPlotarea(plotarea);
  }

/**
 * returns whether tick scaling is ON or not
 * @return true if on else false 
 */
 public boolean isXaxisTickScaling()
 {
  return xAxis.isTickScaling();
 }

    /**
    * selects specified object to appear in selected state 
    * @param obj object to appear in selected state
    */
	public void selectChart(Object obj)
	{
    	// Replaces any earlier selection. Img is handed over for painting the selection.
    	Sel = new TA_select();
		Sel.select(obj, Img);
	}

	/**
	* gets a list of values for specified date at the pointer position for all graphs in this object.
    * this method is useful for plotting an information box on chart at pointer position when user moves mouse on the chart
    * @param date date for which list of values is to be returned
    * @return list of values for speficied date for all graphs
    */
  public String[] getValues(double date)
  {
    String[] vals = null;
    String[] temp = null;
    String dateText = null;
    Vector v = new Vector();

    //put date string
    if( (dateText = convertDateToString(date)) == null )  
      return null;
    // The first element is always the date string.
    v.addElement(dateText);

    for(int i=0;i<Graphs.size();i++)
    {
      temp = ((TA_graphobject)Graphs.elementAt(i)).getValue(date);
      if( temp != null ){
          for(int j=0;j<temp.length;j++)  
            if( temp[j] != null)
              v.addElement(temp[j]);
      }
    }

    // Returns null when no graph adds a value, rather than a one-element array. Null entries from
    // graphs are skipped.
    if( v.size() <= 1)
	  return null;

    vals = new String[v.size()];
	for(int i=0; i<v.size(); i++)  
		vals[i] = (String)v.elementAt(i);
    
    v.removeAllElements();
    v=null;
    return vals;
  }

    /**
 * 
 * this method is used to find out whether this object has specified dataset added to it.
 * this method always returns true in case of TechnicalChart
 *
 * @param aDataset dataset whose name has to be found
 * @return always returns true
 * 
 */
  @Override
  public boolean includesDataset(Dataset aDataset)
  {
    return true;
  }

  /**
   * 
   * returns TA_Dataset of this object as only one dataset is supported 
   */
  @Override
  public Dataset getDataset(String name)
  {
	  // The name is ignored; there is only the x axis dataset, which is null before the first
	  // point.
	  return (Dataset)xd; 
  }

  protected int getWindowFromPlotarea(Plotarea plotarea) {
    for (int i = 0; i < PltAreas.size(); i++) {
      if (plotarea == ((TA_windows) PltAreas.elementAt(i)).getPlotarea()) {
        return ((TA_windows) PltAreas.elementAt(i)).getWindowIndex();
      }
    }
    return Integer.MAX_VALUE;
  }

  /**
   * to make the minor ticks on xaxis visible or not
   *
   * @param vis to set on or off visibility of minor ticks on xaxis
   * 
   */
  public void setXaxisMinTickVis(boolean vis) {
    xAxis.setMinTickVis(vis);
  }

  /**
   * to get visibility of minor ticks on xaxis
   *
   * @return <b>true</b>to set on,<br>
   *         <b>false</b> to set off visibility of minor ticks on xaxis
   */

  public boolean getXaxisMinTickVis() {
    return xAxis.getMinTickVis();
  }

  public int getIndexForGraphByDate(int handle, double date) {
    TA_indicator tempIndicator;
    TA_graphobject obj = null;
    if ((obj = ((TA_graphobject) FindGraph(handle))) == null) {
      return Integer.MAX_VALUE;
    }
    date = ConvertDateToJdate(date);

    if (obj instanceof TA_indicator) {
      tempIndicator = (TA_indicator) obj;
      return tempIndicator.getDatum(date, 0);
    }
    return obj.getDatum(date);
  }

  protected int getIndexByDate(double date) {
    int i = 0;
    date = ConvertDateToJdate(date);
    if (xd == null) {
      return Integer.MAX_VALUE;
    }
    // Finds i with x[i] <= date < x[i+1]. Example with x values 10, 20, 30: date 20 gives 1 and 35
    // gives 2. Date 5 also gives 2, because no interval matches and the loop stops at the last
    // index.
    for (i = 0; i < xd.getData().size() - 1; i++) {
      if (date >= ((TA_datum) xd.getData().elementAt(i)).getX()
          && date < ((TA_datum) xd.getData().elementAt(i + 1)).getX()) {
        break;
      }
    }

    // Empty data also gives 0, since the loop never runs.
    return i;
  }

  /**
   * Sets the end date for display on x axis
   * @param date x date value to be displayed at the last of x axis
   */

  public void setEndDate(double date) {
    date = ConvertDateToJdate(date);
    int index = 0;
    if (xd == null) {
      return;
    }
    xAxis.setAutoScale(false);

    // With tick scaling the axis end is a point index; otherwise it is the date itself.
    if (xAxis.isTickScaling()) {
      // Finds the interval containing date, with both ends inclusive, and uses its lower index.
      // Example with x values 10, 20, 30: date 25 gives 1.
      for (index = 0; index < xd.data.size() - 1; index++) {
        if ((date >= ((TA_datum) xd.data.elementAt(index)).getX())
            && (date <= ((TA_datum) xd.data.elementAt(index + 1)).getX())) {
          break;
        }
      }
      // A date outside every interval puts the axis end at the last point.
      if (index == xd.data.size() - 1) {
        xAxis.setAxisEnd(xd.data.size() - 1);
        return;
      }
      xAxis.setAxisEnd(index);
      return;
    }
    xAxis.setAxisEnd(date);
  }


   /**
   * sets the index number of the x axis data to be displayed as
   * the last x axis value
   * @param LocX index number of the x axis data to be displayed as
   * the last x axis value
   * note : this method does nothing unless tick scaling is on
   */

  public void setEndDate(int LocX) {

    if (xd == null) {
      return;
    }
    // Only acts with tick scaling, where the axis end is a point index.
    if (xAxis.isTickScaling() == false) {
      return;
    }
    xAxis.setAutoScale(false);
    if (xAxis.isTickScaling()) {
      xAxis.setAxisEnd(LocX);
      return;
    }
    xAxis.setAxisEnd(((TA_datum)xd.getDataElementAt(LocX)).getX());
  }

  /**
   * Gets the x value of last x axis point displayed
   * @return last x value of axis
   */
  public double getEndDate() {
    if (xd == null) {
      return Double.MAX_VALUE;
    }
    double XValue;
    if (xAxis.isTickScaling()) {
      // The axis end can point past the data, so it is clamped to the last point before the
      // lookup.
      int index = (int) xAxis.getAxisEnd();
      if (index >= getNumberOfXaxisPoints()) {
        index = getNumberOfXaxisPoints() - 1;
      }

      XValue = ((TA_datum)xd.getDataElementAt(index)).getX();
    }

    else {
      XValue = xAxis.getAxisEnd();

    }

    XValue = ConvertJdateToDate(XValue);
    return XValue;
  }

  /**
   * gets the side where Y axis of specified graph is currently placed
   * @param handle handle of specified graph
   * @return side where Y axis of specified graph is currently placed
   */
  public int getGraphYaxisSide(int handle) {
    TA_graphobject obj = null;
    if ((obj = (TA_graphobject) FindGraph(handle)) == null) {
      return Integer.MAX_VALUE;
    }
    return obj.getYaxisSide();
  }

  /**
   * Sets side where Y axis of specified graph to be placed
   * @param handle handle of specified graph
   * @param side side where Y axis of specified graph is to be placed
   */
  public void setGraphYaxisSide(int handle, int side) {
    TA_graphobject obj = null;
    if ((obj = (TA_graphobject) FindGraph(handle)) == null) {
      return;
    }
    obj.setYaxisSide(side);
  }

   /**
   * gets the x value of the first point of the x axis data
   * @return first x value of the x axis data
   */

  public double getFirstDate() {
    if (xd == null) {
      return Double.MAX_VALUE;
    }
    // Throws NoSuchElementException when xd exists but holds no points, for example after
    // clearXaxisData.
    return ConvertJdateToDate(((TA_datum)xd.data.firstElement()).getX());
  }

  //repositions the separators between windows
  private void ConvertDateToJdate() {
    // While zoomed, the active window covers the whole area and the separators are hidden, so they
    // keep their positions.
    if( zoomActiveWindow )  
        return;
    
    for(int i=0; i<PltAreas.size(); i++)
   {
   TA_seperator sep = null;
    if( (sep = ((TA_windows)PltAreas.elementAt(i)).getSeparator()) != null )
    {
     Plotarea p = sep.getFirstPlotarea();
     // The lower window's top sits below the upper window's bottom by the separator gap plus its
     // width.
     sep.getSecondPlotarea().urY = p.llY - SeperatorDist - SeperatorWidth;
     sep.setOffsets(SeperatorWidth, SeperatorDist);
     p = null;
    }
    sep = null;
   }     
     
  }

  /**
   * gets the datasets associated with this chart
   * @return array of datasets associated with this chart
   */
 @Override
 public Dataset[] getDatasets()
 {
  // Two slots, like the x axis dataset array. Slot 1 stays null.
  Dataset[] ds = new Dataset[2];
  ds[0] = (Dataset)xd;
  
  return ds;
 }


  /**
   * creates a new plot window in this object
   * @param Above to specify the position of new window
   * @return handle of the newly created window
   */
  public int createWindow(boolean Above) {
    TA_seperator seperate;
    // Window handles come from a counter that starts at 0 and only increases, so WindowHandle - 1
    // after this line is the new window's handle.
    TA_windows wind = new TA_windows(globals, WindowHandle++);

    Plotarea p = null;
    //if window is to be opened above the previous one
    if (Above) {
      // The new window always splits the last window in PltAreas in half. Example with that window
      // spanning 0.1 to 0.9 and a separator total s: "above" leaves the old window at 0.1..0.5-s
      // and gives the new one 0.5..0.9; "below" leaves the old one at 0.5+s..0.9 and gives the new
      // one 0.1..0.5.
      p = ((TA_windows) PltAreas.elementAt(PltAreas.size() - 1)).getPlotarea();
      double t = p.urY;
      //now reduce the area of the previous plot area
      p.urY = p.llY + ((p.urY - p.llY) / 2.0) - SeperatorWidth - SeperatorDist;
      wind.setBounds(left, t, right, p.urY + SeperatorWidth + SeperatorDist);
      // A separator's first plotarea is always the upper one and its second the lower one.
      // Re-layout, resizing and window deletion all rely on this order.
      seperate = new TA_seperator(wind.getPlotarea(), p, this);
    }
    else {

      //if window is to be opened below the previous one
      p = ((TA_windows) PltAreas.elementAt(PltAreas.size() - 1)).getPlotarea();
      double t = p.llY;
      p.llY = p.urY - ((p.urY - p.llY) / 2.0) + SeperatorWidth + SeperatorDist;
      wind.setBounds(left, p.llY - (SeperatorWidth + SeperatorDist), right, t);
      seperate = new TA_seperator(p, wind.getPlotarea(), this);
      // The x axis belongs to the lowest window, so it moves when that window gives up its lower
      // half.
      if (xAxis.plotarea == p) {
        xAxis.plotarea = wind.getPlotarea();
      }
    }
    // The new separator takes its title background, label font and fill from the chart settings at
    // the time of creation.
    seperate.setBackgroundEnabled(printTitle);
    if (yFont != null) {
      seperate.setLabelFont(yFont);
    }
    seperate.setFillEnabled(splitterVis);
    wind.setSeparator(seperate);
    PltAreas.addElement(wind);
    //return handle of window created
    return WindowHandle - 1;
  }

   /**
   * sets the specified window handle to be active plotarea on which events such modifying graph, adding /modifying  studies, zooming etc can take place
   * @param hdle handle of output window
   * @see getActiveWindow
   */

  public void setActiveWindow(int hdle) {
    Plotarea p = GraphHandle(hdle);
    // An unknown window handle leaves the active plotarea unchanged.
    if (p != null) {
      setActivePlotarea(p);
    }
    p = null;
  }

   /**
   * get the handle of active window
   * @return handle of active window
   * @see setActiveWindow
   */

  public int getActiveWindow() {
    // Gives Integer.MAX_VALUE if the active plotarea belongs to no window.
    return getWindowFromPlotarea(plotarea);

  }

  public TechnicalChart()
  {
    super();
    initChart();
  }

  public TechnicalChart(double iTop, double iLeft, double iBottom,
                        double iRight)
 {
   super();
   top = iTop;
   left = iLeft;
   bottom = iBottom;
   right = iRight;
   initChart();
 }

 public TechnicalChart(String name)
 {
  super(name);
  initChart();
 }

  public TechnicalChart(String name, Graphics graphics)
 {
  super(name, graphics);
  initChart();
 }

  public TechnicalChart(String aName, Graphics graphics, Image img) {
	    super(aName, graphics);
		Img = img;
	    initChart();
	  }


  /**
   * shows or hides specified study
   * @param graphHandle handle of graph where study is present
   * @param studyHandle handle of study to be shown or hidden
   * @param show if true shows the study else hides
   */
public void setStudyVisible(int graphHandle, int studyHandle, boolean show)
{
 TA_graphobject gph = null;
 Object obj = null;
 
 if( (gph = (TA_graphobject)FindGraph(graphHandle)) == null ) return;
 
 if( (obj = gph.getStudyObjectFromHandle(studyHandle)) == null) return;
 
 if( obj instanceof TA_linestudies )  
     ((TA_linestudies)obj).setVisible(show);
 else if( obj instanceof TA_textobject )  
     ((TA_textobject)obj).setVisible(show);
}

  /**
   * Returns <b>true</b> if Legend is visible else <b>false</b>
   * @see Legend
   */
  @Override
  public boolean isLegendVisible() {
    return legendVisible;
  }

  /**
   *returns a list of all window handles as a string
   *@return list of all windows
   */
  public String listWindowHandles() {
    String lst = new String();
    for (int i = 0; i < PltAreas.size(); i++) {
      // The separator goes only between handles, so a single window gives just its handle.
      if (i > 0) {
        lst = lst + StringDecoder.decode(4905);
      }
      lst = lst + ((TA_windows) PltAreas.elementAt(i)).getWindowIndex();
    }
    return lst;
  }

  /**
   * Draws the chart to fit within the size specified
   * @param width width of chart in pixels
   * @param height height of chart in pixels
   * @see getHeight
   * @see getWidth
   */
  @Override
  public void resize(int width, int height) {
    super.resize(width, height);

    //loop through Plotareas vector
    if (PltAreas == null) {
      // PltAreas is null until initChart has run.
      return;
    }
    for (int i = 0; i < PltAreas.size(); i++) {
      ((TA_windows)PltAreas.elementAt(i)).getPlotarea().resize(width,
          height);
    }
    // Makes the next drawGraph redo the layout when auto sizing is on.
    resize = true;
    xAxis.setGridUpperBound(top, background.gHeight);
  }

  /**
   * Checks whether there is a security added to this object with specified
   *graph handle exists or not
   *@return true if a security with specified handle exists
   */
  public boolean isSecurity(int LocCnt) {
    Object obj = null;
    if( ( (obj = FindGraph(LocCnt))) != null)
    {
      if( obj instanceof TA_security )  
        return true;
      else return false;
    }

    return false;
  }

  /**
  * Returns values at the pointer for selected trend study at specified
  * graph position point
  * @param graphPos graph position point for which value is required
  * @return value at graph position for selected trendline, empty string if nothing is selected
  * @see getValueForSelectedStudy
  */
 public String getValueForSelectedStudy(int graphPos)
 {
 Object obj = null;
 String retStr = null;
 
 if( Sel == null ) return "";
 
 if( (obj = Sel.getSelection()) == null ) return "";
 
 //if trendline... get value
 if( obj instanceof TA_linestudies )  
  retStr = ((TA_linestudies)obj).getValue(graphPos);
 else if( obj instanceof TA_textobject )  
  retStr = ((TA_textobject)obj).getText();
 return retStr;
}

/**
 * sets value for speciifed graph position
 * @param graphPos graph position number
 * @param value value for this graph position
 */
 public void setValueForSelectedStudy(int graphPos, String value)
 {
  Object obj = null;
 
  if( Sel == null ) return;
 
  if( (obj = Sel.getSelection()) == null ) return;
 
  if( obj instanceof TA_linestudies )  
      ((TA_linestudies)obj).setValue(graphPos, value);
  else if( obj instanceof TA_textobject )  
          ((TA_textobject)obj).setText(value);
 }
 


  /**
   * returns date field for the data point at specified index
   * for the xaxis
   *@param i specifies index from where date is to be returned
   *@return returns date from the specified date point
   */
  public double getDateByIndex(int i) {
    // Out-of-range indices and a missing x axis dataset both give Double.MAX_VALUE.
    if ((xd == null) || (xd.data.size() <= i) || (i < 0)) {
      return Double.MAX_VALUE;
    }
    return ((TA_datum)xd.data.elementAt(i)).getX();
  }

   /**
   * returns the index number of the x axis data being displayed as
   * the last x axis value
   */

  public int getEndIndex() {
    if (xd == null) {
      return 0;
    }
    if (xAxis.isTickScaling()) {
      return (int) xAxis.getAxisEnd();
    }
    // Without tick scaling the axis end is a date. Only an exact match with a point's x yields its
    // index; anything else gives Integer.MAX_VALUE.
    double axisEnd = xAxis.getAxisEnd();
    for (int i = 0; i < xd.data.size(); i++) {
      if (axisEnd == ((TA_datum)xd.data.elementAt(i)).getX()) {
        return i;
      }
    }
    return Integer.MAX_VALUE;

  }

  /**
   * Creates a parallel line to the selected trendline
   */
  public void createParallelLine()
  {
    // Only trend lines get a parallel copy; any other selection is ignored. The copy takes the
    // next study object handle and becomes the new selection.
    Object obj = getSelectedObject();
    if( obj instanceof TA_trendline )  
   {
    //unselect any selected trend line/ study item
    unselectChart();
    //create a parallel line to already selected trendline
    //some constant values to offset the parallel line from base line
    selectChart(((TA_trendline)obj).duplicate (StringDecoder.decode(-31875), ObjectHandle++, 0, 50, xd));
   }
  }

  //recalculates the bounds of all plotareas from label widths and font heights
  private void ConvertJdateToDate(Graphics g) {
    //maximum y values of graphs with a visible Y axis
    double maxYVal = 0, maxLeftYVal = 0;
    TA_graphobject tempGph = null;
    FontMetrics fm = null;
    double[] minmax;
    int labelWidth;
    int maxLength;

    try {
      // Separators are placed first so that inner window edges match the current separator sizes
      // before the outer bounds are recomputed.
      ConvertDateToJdate();

      if (yFont == null) {
        fm = g.getFontMetrics();
      }
      else {
        fm = g.getFontMetrics(yFont);
      }

      // Only graphs with a visible Y axis and known min and max affect the margins. Each of them
      // is also re-initialised for scaling.
      for (int i = 0; i < Graphs.size(); i++) {
        tempGph = (TA_graphobject) Graphs.elementAt(i);
        //only for graphs where yaxis is visible and min and max Y values exist
        if (tempGph.isYaxisVis && (minmax = tempGph.getMinMaxYvalues()) != null) {
          if (tempGph.getYaxis().getSide() == 1) {
            // Double.MAX_VALUE marks a graph that has no usable maximum. It is kept out of the
            // label width.
            if (minmax[1] < Double.MAX_VALUE) {
              // For a log axis minmax[1] is a log10 value, so 10^minmax[1] gives the number whose
              // printed width matters.
              maxLeftYVal = Math.max(maxLeftYVal,
                                     ( (TA_axis) tempGph.yAxis).getLogScale() ?
                                     Math.pow(10, minmax[1]) :
                                     minmax[1]);
            }
          }
          else if (minmax[1] < Double.MAX_VALUE) {
            maxYVal = Math.max(maxYVal,
                               ( (TA_axis) tempGph.yAxis).getLogScale() ?
                               Math.pow(10, minmax[1]) : minmax[1]);
          }
          tempGph.initScaling();
        }
      }
      NumberFormat nf = NumberFormat.getNumberInstance();
      nf.setMinimumFractionDigits(2);
      // tempGph is the last graph in Graphs at this point, so its axis formats the label. With no
      // graphs it is null, and the exception handler returns with every bound left unchanged.
      labelWidth = fm.stringWidth( ( (TA_axis) tempGph.yAxis).getLabelString(
          maxYVal, nf));
      maxLength = Math.max(xAxis.getLabelWidth(g, false) / 2,
                   fm.stringWidth( ( (TA_axis) tempGph.yAxis).getLabelString(
          maxLeftYVal, nf)));

    }

    catch (Exception e) {
      return;
    }

    // left and right are fractions of the background width. Example: with gWidth 800, a 60 px Y
    // label and an 80 px X label, maxLength = max(40, 60) = 60, so left = 0.075 and right = 1 -
    // 60/800 = 0.925.
    left = (double) maxLength / (double) background.gWidth;
    right = 1 - ( (double) labelWidth / (double) background.gWidth);

    //now set value of Top
    double titleArea;
		// Reserves one Y font line plus 2 px, and the title's line as well when a title is set.
		// Example: a 14 px font on a 400 px chart without a title gives 16/400 = 0.04, so newTop
		// is 0.96.
		if( chartTitle == null )
		  titleArea = ((double)(fm.getHeight() + 2))/(double)background.gHeight;
		else
		{
		  double ht = 0;
		  if( titleFont == null )
		    ht = g.getFontMetrics().getHeight();
		  else
		    ht = g.getFontMetrics(titleFont).getHeight();
		  titleArea = (fm.getHeight() + 2 + ht)/(double)background.gHeight;
		}

    // Graph coordinates grow upward from 0 at the bottom, so the top edge is 1 minus the reserved
    // fraction.
    double newTop = 1 - titleArea;

    Font f = null;
    double newBottom;

    if( (f = xAxis.getLabelFont()) == null )
    {
      // Leaves room for the major ticks and one line of X labels. An explicit label font adds 5 px
      // more.
      newBottom = ((double)(xAxis.getMajTickLength() + g.getFontMetrics().getHeight()))/(double)background.gHeight;      
    }
    else
    {
      newBottom = ((double)(xAxis.getMajTickLength() + g.getFontMetrics(f).getHeight() + 5))/(double)background.gHeight;
    }

    TA_windows tempPlotarea;

    // Only the outer edges that still equal the old top and bottom move to newTop and newBottom;
    // edges between windows stay where they are. For this reason top and bottom are assigned only
    // after this loop.
    for (int i = 0; i < PltAreas.size(); i++) {
      tempPlotarea = (TA_windows) PltAreas.elementAt(i);
      tempPlotarea.setBounds(left,
                             ( (tempPlotarea.getPlotarea().urY !=
                                top) ? (tempPlotarea.getPlotarea().urY) : newTop),
                             right,
                             ( (tempPlotarea.getPlotarea().llY !=
                                bottom) ? tempPlotarea.getPlotarea().llY :
                             newBottom)); 

			if( (printTitle == true) && (tempPlotarea.getSeparator() != null) )
			{
			  // A separator gets its label background only when its gap, converted to pixels, is
			  // at least one font line tall.
			  tempPlotarea.getSeparator().setBackgroundEnabled((SeperatorDist*background.gHeight) >= fm.getHeight());		
			}

    }

    //reset xaxis bounds also
    bottom = newBottom;
    top = newTop;

    xAxis.setGridUpperBound(top, background.gHeight);
    xAxis.plotarea.llX = left;
    xAxis.plotarea.urX = right;
  }


  /**
   * returns the y value from specified series of data points
   * specified by seriesno from the specified graph
   * @param handle specifies the graph
   * @param pos specifies the index of the data point
   * @param seriesno specifies the series
   * @return value from the data point
   */
  public double getYValueBySeries(int handle, int pos, int seriesno) {
    Object obj = null;
    if( (obj = FindGraph(handle)) == null ) return Double.MAX_VALUE;
   
    if( obj instanceof TA_security )  
        return ((TA_security)obj).getCurrent(pos);
    else if( obj instanceof TA_volume )  
            return ((TA_volume)obj).getVolume(pos);
    else if( obj instanceof TA_indicator )  
    {
        double[] value = null;
        if( (value = ((TA_indicator)obj).getIndicator(pos)) == null )  
          return Double.MAX_VALUE;
        
        // seriesno must lie within the indicator's value array; out-of-range values throw
        // ArrayIndexOutOfBoundsException. Securities and volumes ignore seriesno.
        return value[seriesno];
    }
    else return Double.MAX_VALUE;
    
 }


 /**
  * returns the last y value from specified series of data points
  * specified by seriesno from the specified graph
  * @param handle specifies the graph position
  * @param seriesno specifies the series
  * @return value from last data point
  */
 public double getLastYValueBySeries(int handle, int seriesno)
 {
  
  Object obj = null;
  
  if( (obj = FindGraph(handle)) == null ) return Double.MAX_VALUE;
   
  if( obj instanceof TA_security )  
      return ((TA_security)obj).getLastCurrent();
  else if( obj instanceof TA_volume )  
          return ((TA_volume)obj).getLastVolume();
  else if( obj instanceof TA_indicator )  
  {
   double[] value = null;
   
   if( (value = ((TA_indicator)obj).getLastIndicator()) == null )  
    return Double.MAX_VALUE;
   
   // Same range rule for seriesno as in getYValueBySeries.
   return value[seriesno];
  }
  else return Double.MAX_VALUE;
   
 }

 /**
 * return a value from the data point at date
 * specified by seriesno from the specified graph
 * @param handle specifies the graph position
 * @param date date at which value is to be returned
 * @param seriesno specifies the series
 * @return value from the data point at date
 */
 public double getYValueBySeries(int handle, double date, int seriesno)
 {
  double jdate;
  Object obj = null;
  
  if( (obj = FindGraph(handle)) == null ) return Long.MAX_VALUE;
 
  jdate = ConvertDateToJdate(date);
   
  if( obj instanceof TA_security )  
      return ((TA_security)obj).getCurrent(jdate);
  else if( obj instanceof TA_volume )  
          return ((TA_volume)obj).getVolume(jdate);
  else if( obj instanceof TA_indicator )  
  {
   double[] value = null;
   
   if( (value = ((TA_indicator)obj).getIndicator(jdate)) == null )  
    return Double.MAX_VALUE;
   
   return value[seriesno];
  }
  else return Double.MAX_VALUE;
   
 }

 public double ConvertDateToJdate(double date) {
    return date;
  }


  /**
   * returns the graph handle for the graph with specified name
   * @param name name of the graph
   * @return graph handle of the graph having specified name
   * @see getGraphName
   * @see setGraphName
   */
  public int getGraphHandleByName(String name) {
    TA_graphobject obj;
    int i = 0;
    if (Graphs == null) {
      return Integer.MAX_VALUE;
    }

    for (i = 0; i < Graphs.size(); i++) {
      obj = (TA_graphobject) Graphs.elementAt(i);
      // The match ignores case and the first match wins. name must not be null.
      if (name.equalsIgnoreCase(obj.getName())) {
        return obj.getHandle();
      }
    }
    return Integer.MAX_VALUE;
  }

 /**
 * sets the fill color of bars for upcandlestick and down candlestick of security
 * specified by obj
 * @param handle handle of the security object for which color is to be set
 * @param Upcolor color to be used for Up bars and candlesticks
 * @param Dncolor color to be used for Down bars and candlesticks
 */
 public void setSecurityFillColor(int handle, Color Upcolor, Color Dncolor)
 {
  Object obj = null;
  
  if( (obj = FindGraph(handle)) == null ) return;
  if( !(obj instanceof TA_security) )  
      return;
  //store the color
  ((TA_security)obj).setFillColor(Upcolor, Dncolor);
 }

  /**
   * sets the color grid used on y axis of this graph
   * @param handle handle of the graph
   * @param color color to be used for grid for Y axis
   * @see getGraphYaxisGridColor
   */
  public void setGraphYaxisGridColor(int handle, Color color) {
    TA_graphobject obj = null;

    if( (obj = (TA_graphobject) FindGraph(handle)) == null) {
      return;
    }
    obj.setYaxisGridColor(color);
  }

  /**
   * gets the color grid used on y axis of this graph
   * @param handle handle of the graph
   * @return color used on y axis for grid
   * @see setGraphYaxisGridColor
   */
  public Color getGraphYaxisGridColor(int handle)
  {
    TA_graphobject obj = null;
    if( (obj = (TA_graphobject)FindGraph(handle)) == null ) return null;
    return obj.getYaxisGridColor();
  }

  /**
   * sets the grid color for X axis
   * @param color grid color for X axis
   */
  public void setXaxisGridColor(Color color) {

    xAxis.getGridGc().setLineColor(color);
  }

  /**
   * gets the grid color for X axis
   * @return grid color for X axis
   * @see setXaxisGridColor
   */
  public Color getXaxisGridColor() {

    return xAxis.getGridGc().getLineColor();
  }

   /**
   * for a particular point or index, returns the string describing the prompt
   * for the value.
   * @param LineThreshold threshold number for prompt.
   * @return Prompt for value at threshold
   */


  public String getPromptForSelectedStudy(int LineThreshold)
  {
   Object obj = null;
   String retStr = null;
  
   if( Sel == null ) return "";
  
   if( (obj = Sel.getSelection()) == null ) return "";
  
   if( obj instanceof TA_linestudies )
   {
    retStr = ((TA_linestudies)obj).getPrompt(LineThreshold);
   }
   else if( obj instanceof TA_textobject )  
           retStr = StringDecoder.decode(-31621);
   return retStr;
  }


   /**
   * returns the type of value for the threshold at specified point or index.
   * @param LineThreshold threashold number.
   * @return type of value for the threshold
   */


  public int getValueTypeForSelectedStudy(int LineThreshold)
  {
   Object obj = null;
   // Stays -1 when the selection is neither a line study nor a text object. Integer.MAX_VALUE
   // means nothing is selected.
   int retVal = -1;
  
   if( Sel == null ) return Integer.MAX_VALUE;
  
   if( (obj = Sel.getSelection()) == null ) return Integer.MAX_VALUE;
  
   if( obj instanceof TA_linestudies )
   {
    retVal = ((TA_linestudies)obj).getValueType(LineThreshold);
   }
   else if( obj instanceof TA_textobject )  
           retVal = 41599;
   return retVal;
  }
  
  /**
   * gets the left indent (in percent) of zoom in recipe when zoom in happens
   * @return left indent percentage value while zoom in
   * @see getRightZoomInFactor
   */
  public int getLeftZoomInFactor()
  {
    return this.leftZoomInFactor;
  }

  /**
   * gets the right indent (in percent) of zoom in recipe when zoom in happens
   * @return right indent percentage value while zoom in
   * @see getLeftZoomInFactor
   */
  public int getRightZoomInFactor()
  {
    return this.rightZoomInFactor;
  }

  /**
   * sets the zoom in recipe values
   * @param leftFactor left indent percentage value while zoom in
   * @param rightFactor right indent percentage value while zoom in
   */
  public void setZoomInFactor(int leftFactor, int rightFactor)
  {
    this.leftZoomInFactor = leftFactor;
    this.rightZoomInFactor = rightFactor;
  }

  /**
   * deletes volume 'v' from this object
   * @param handle handle of volume object to be deleted
   * @return true if volume is found and deleted from this object
   */
  public boolean DeleteVolume(int handle)
  {
    TA_volume v = null;
   
    // handle must name a TA_volume. Any other graph type makes this cast throw ClassCastException.
    if( (v = (TA_volume)FindGraph(handle)) == null ) return false;
	//if basevolume, don´t allow deletion
	if ( handle == bHandle) return false;
   
    unselectChart();
    
    Graphs.removeElement(v);
    
    if( Sel != null  )
   if( v == Sel.getSelection())  
       Sel = null;
    
    v = null;
   
    return true;
  }

  /**
   * adds new volume data point to volume specified by key
   * @param handle handle of object to be modified
   * @param date date for point to be added
   * @param value value to be added as volume
   */
  public void addDataToVolume(int handle, double date, double value)
  {
    Object obj = null;
   
    if( (obj = FindGraph(handle)) == null ) return;
 
    //add a point to x axis data
    date = ConvertDateToJdate (date);
    // The volume value fills the close slot of the x axis point, with open, high, low and volume
    // set to zero.
    addPointToXaxis(date, 0,0,0, value, 0);
    if( obj instanceof TA_volume )  
        ((TA_volume)obj).addDataPoint(date, value);
    else if( obj instanceof TA_indicator )  
            ((TA_indicator)obj).addDataPoint(date, value);
  }

  /**
   * adds new volume data point to volume specified by key
   * @param handle handle of object to be modified
   * @param date date for point to be added
   * @param value value to be added as volume
   * @param color color to be used for the data point
   */
  public void addDataToVolume(int handle, double date, double value, Color color)
  {
    TA_volume v = null;
   
    // handle must name a TA_volume; any other graph type makes the cast throw.
    if( (v = (TA_volume)FindGraph(handle)) == null ) return;
   
    //add a point to x axis data
    date = ConvertDateToJdate (date);
    addPointToXaxis(date, 0,0,0, value, 0);
    v.addDataPoint(date, value, color);
  }

  /**
   * 
   * Gets AutoScale value for x axis
   * @return 
   */

  public boolean getXaxisAutoScale() {
    return xAxis.getAutoScale();
  }

  /**
   * 
   * Sets AutoScale value for x axis
   * @param AutoScale 
   */
  public void setXaxisAutoScale(boolean AutoScale) {
    xAxis.setAutoScale(AutoScale);
  }

  /**
   * sets the name of graph specified by key
   * @param handle handle of graph to be named
   * @param name name of the graph
   * @see getGraphName
   */
  public void setGraphName(int handle, String name)
  {
    TA_graphobject obj = null;
    if( (obj = (TA_graphobject)FindGraph(handle)) == null ) return;
    obj.setName(name);
  }

  /**
   * returns the name of graph specified by key
   * @param handle handle of graph to be named
   * @return name of specified object
   */
  public String getGraphName(int handle)
  {
    TA_graphobject obj = null;
    if( (obj = (TA_graphobject)FindGraph(handle)) == null ) return null;
    return obj.getName();
  }

 /**
 * get volume of security at specified index
 * @param handle handle of the security to be checked
 * @param index  index of the value to be checked
 * @return volume of security at speciufied index
 */
 public double getVolume(int handle, int index)
 {
  Object obj = null;
  
  if( (obj = FindGraph(handle)) == null ) return Long.MAX_VALUE;
   
  if( obj instanceof TA_security )  
      return ((TA_security)obj).getVolume(index);
  else if( obj instanceof TA_volume )  
          return ((TA_volume)obj).getVolume(index);
  else return Double.MAX_VALUE;
  
 }

 /**
 * gets the volume of last data point for this series
 * @param handle handle of graph on which operation is to be done
 * @return Last volume of this series
 */
 public double getLastVolume(int handle)
 {
  Object obj = null;
  
  if( (obj = FindGraph(handle)) == null ) return Long.MAX_VALUE;
   
  if( obj instanceof TA_security )  
      return ((TA_security)obj).getLastVolume();
  else if( obj instanceof TA_volume )  
          return ((TA_volume)obj).getLastVolume();
  else return Double.MAX_VALUE;
 }

 /**
 * Get the high value at a given index
 * @param handle handle of graph on which operation is to be done
 * @param index index of the value to be found
 * @return High value at index
 */
 public double getHigh(int handle, int index)
 {
  Object obj = null;
  
  if( (obj = FindGraph(handle)) == null ) return Long.MAX_VALUE;
   
  if( obj instanceof TA_security )  
      return ((TA_security)obj).getHigh(index);
  else return Double.MAX_VALUE;
  
 }

 /**
 * Gets the high value of the last data point for this series
 * @param handle handle of graph on which operation is to be done
 * @return Last High value of this series
 */
 public double getLastHigh(int handle)
 {
  Object obj = null;
  
  if( (obj = FindGraph(handle)) == null ) return Long.MAX_VALUE;
   
  if( obj instanceof TA_security )  
      return ((TA_security)obj).getLastHigh();
  else return Double.MAX_VALUE;
 }

  /**
   * sets title font for this chart
   *@param fontName name of the font
   *@param size of the font
   *@param style FontStyle Plain/Bold/Italics
   */
  public void setTitleFont( String fontName,int size, int style)
  {
   titleFont = new Font(fontName,style,size);
  }


 /**
 * Get the High value at date
 * @param handle handle of graph on which operation is to be done
 * @param date date for which value is to be found
 * @return High value at date
 */
 public double getHigh(int handle, double date)
 {
  double jdate;
  Object obj = null;
   
  if( (obj = FindGraph(handle)) == null ) return Long.MAX_VALUE;
 
  jdate = ConvertDateToJdate(date);
  
  if( obj instanceof TA_security )  
      return ((TA_security)obj).getHigh(jdate);
  else return Double.MAX_VALUE;
  
 }


 /**
 * Get the Volume value at date
 * @param handle handle of graph on which operation is to be done
 * @param date date for which value is to be found
 * @return Volume value at date
 */
 public double getVolume(int handle, double date)
 {
  double jdate = 0.00;
  Object obj = null;

  if( (obj = FindGraph(handle)) == null ) return Long.MAX_VALUE;
 
  jdate = ConvertDateToJdate(date);

  if( obj instanceof TA_security )  
      return ((TA_security)obj).getVolume(jdate);
  else if( obj instanceof TA_volume )  
      return ((TA_volume)obj).getVolume(jdate);
  else return Double.MAX_VALUE;   
 }


  /**
   * create a new volume on the specified window
   * @param type name of study
   * @param winHandle handle of window on which volume is to be created
   * @return handle of created volume or Integer.MAX_VALUE if operation failed
   * @see CreateIndicator
   * @see CreateIndicatorOnGraph
   */
  public int CreateVolume(String type, int winHandle)
  {
    TA_volume vol = null;
   
    //if winHandle is invalid then creation of volume cannot happen
    Plotarea plotarea = GraphHandle(winHandle);
    if( plotarea == null ) return Integer.MAX_VALUE;
   
    //create the volume
    vol = new TA_volume(type, xAxis, plotarea, background, globals, GraphHandle, this);
    vol.Initialize();
    vol.setColor(volumeUpColor, volumeDownColor);
    
    if( yFont != null )
      vol.setYaxisFont(yFont);
   
    Graphs.addElement(vol);
    // Shares bHandle with securities: whichever of the two is created first becomes the base
    // graph.
    if( bHandle == 0 )
    {
		bHandle = GraphHandle;
		vol.setYaxisVisible(true);
    }
    return GraphHandle++;
  }

  /**
   * updates the last data point of volume with new values
   * @param handle handle of the volume to be modified
   * @param date date for the data point to be updated
   * @param value value of the data point
   */
  public void updateLastDataPointOfVolume(int handle, double date, double value)
  {
    TA_volume obj;
       
    if( (obj = (TA_volume)FindGraph(handle)) == null ) return;
    date = ConvertDateToJdate (date);
    obj.updateLastDataPoint(date, value);
  }

  /**
   * updates the last data point of volume with new values
   * @param handle handle of the volume to be modified
   * @param date date for the data point to be updated
   * @param value value of the data point
   * @param color color to be used for the data point
   */
  public void updateLastDataPointOfVolume(int handle, double date, double value, Color color)
  {
    TA_volume obj;
       
    if( (obj = (TA_volume)FindGraph(handle)) == null ) return;
    date = ConvertDateToJdate (date);
    obj.updateLastDataPoint(date, value, color);
  }

  /**
  * gets the color being used for down candlesticks by the security denoted by specified handle
   * @param handle handle of security to be checked
   * @return color being used for down candlesticks of specified security
  */
 public Color getSecurityDnColor(int handle)
 {
  Object sec = null;
  Object obj = null;
  
  if( (obj = FindGraph(handle)) == null ) return null;
  if( !(obj instanceof TA_security) )  
      return null;
  sec = obj;
  return ((TA_security)sec).getDnColor();
 }


 /**
 * Gets color set for specified graph indicator
 * @param handle handle of indicator for which color value is needed
 * @return Color for specified graph object or white if specified doesn´t exist
 */
 public Color getGraphColor(int handle)
 {
  TA_graphobject obj = null;
 
  if( (obj = (TA_graphobject)FindGraph(handle)) == null ) return Color.white;
 
  return obj.getColor();
 }


 /**
 * Sets color for specified graph indicator
 * @param handle handle of indicator for which color value has to be set
 * @param color Color for specified Line indicator
 */
 public void setGraphColor(int handle, Color color)
 {
  TA_graphobject obj = null;
 
  if( (obj = (TA_graphobject)FindGraph(handle)) == null ) return;
 
  obj.setColor(color);
 }

  /**
   * replaces specified color with newcolor in graph
   * specified
   * @param handle handle of oscillator
   * @param oldCol color to be replaced
   * @param newCol color replacing the old colo
   */
  public void replaceGraphColor(int handle, Color oldCol, Color newCol)
  {
    TA_graphobject obj = null;
    
    if ((obj = (TA_graphobject)FindGraph(handle)) == null) {
      return;
    }
    obj.replaceIndividualColors(oldCol, newCol);
  }

  /**
   * Zooms in on chart using zoom in factors
   */
  public void ZoomIn()
  {
    int startIndex, endIndex;
    int tempStart, tempEnd;
    tempStart = 0;
    tempEnd = 0;
    
    // Expects x axis data, because xd is read below. The int overloads of setStartDate and
    // setEndDate are called, so zooming changes the view only when tick scaling is on.
    startIndex = getStartIndex();
    endIndex = getEndIndex();

    // In percent mode the factors are shares of the visible points; otherwise they are point
    // counts. Example: 100 visible points with factors 5 and 0 move the start in by 5 points and
    // leave the end.
    if( PercentageZoom )
    {
      tempStart = (int)(((double)leftZoomInFactor)/100.0d * (double)(endIndex - startIndex + 1));
      tempEnd = (int)(((double)rightZoomInFactor)/100.0d * (double)(endIndex - startIndex + 1));
    } else
    {
      tempStart = leftZoomInFactor;
      tempEnd = rightZoomInFactor;
    }

    //move leftZoomInFactor right from left
    if( startIndex + tempStart < xd.data.size() )
      //scroll only if more points are displayed than the zoom removes
      if( (endIndex - startIndex) > (tempStart + tempEnd))
        setStartDate(startIndex+tempStart);

    //move rightZoomInFactor left from right
    if( (endIndex - tempEnd) > 1 )
      //if there are more than 5 points displayed then scroll
      if( (endIndex - startIndex) > 5)
        setEndDate(endIndex - tempEnd);
  }


  /**
   * Gets the Y axis of default window´s yaxis
   * @return Y axis used for chart
   * @see setYAxis
   */
  @Override
  public AxisInterface getYAxis()
  {
    // Graphs must not be empty; the first graph's axis stands for the chart.
    return ((TA_graphobject)Graphs.elementAt(0)).getYaxis();
  }


/**
 * Creates and configures the X axis and the legend of this chart
 */
  private void FindGraph()
  {
    // Slot 0 receives xd when the first x axis point is added. The legend shares this same array.
    Dataset[] xdataset = new Dataset[2];

	//put a TA_xaxis instead of Xaxis
    xAxis  = new TA_xaxis(xdataset, true, plotarea);
	legend = new Legend(xdataset, getGlobals());
    // These settings are defaults. drawGraph overrides the label, tick and grid counts from the
    // chart width on every draw.
    xAxis.setBarScaling(true);
    xAxis.setNumLabels(10);
    xAxis.setGridVis(true);
    xAxis.getGridGc().setLineColor(Color.lightGray);
    xAxis.setMinTickVis(false);
    xAxis.setAutoScale(true);    
	xAxis.setGridUpperBound(top, background.gHeight);

  }
  
  /**
  * Does nothing; the Y axis belongs to each graph
  */
@Override
public void setYAxis(AxisInterface ai)
{
}

 /**
 * Gets the bottom position (in graph coordinates) of specified windows.
 * default windows for this chart has a handle of 0
 * @param handle handle of windows
 * @return bottom position (in graph coordinates) of specified windows
 * @see setActiveWindow
 * @see getActiveWindow
 * @see getWindowTop
 * @see changeWindowTop
 */
 public double getWindowBottom(int handle)
 {
  Plotarea plt = null;
  
  if( (plt = GraphHandle(handle)) == null )
      return Double.MAX_VALUE;
 
  return plt.llY;
 }

 /**
 * Sets the bottom of specified window at given position.
 * specified value is limited to the range between bottom and top
 * @param handle handle of window
 * @param pos bottom position
 * @see setActiveWindow
 * @see getActiveWindow
 * @see getWindowBottom
 * @see getWindowTop
 * @see changeWindowTop
 */
 public void changeWindowBottom(int handle, double pos)
 {
  TA_windows win = null;
  int i;
  // pos is clamped to the range from bottom to top.
  if( pos > top )	 
  {
   pos = top;	 
  }
  else if( pos < bottom )  
          pos = bottom;

  //find window specified by handle
  for(i=0;i<PltAreas.size();i++)
  {
   if( handle == ((TA_windows)PltAreas.elementAt(i)).getWindowIndex())  
   {
    win = (TA_windows)PltAreas.elementAt(i);
    break;
   }
  }
  if( i==PltAreas.size()) return;
  // If the base window does not reach the chart bottom, windows were added below it; otherwise
  // they were added above it. In both cases the lower neighbour's top moves to pos, and this
  // window's bottom moves to pos plus the separator width and gap.
  if( GraphHandle(bWindowHandle).llY != bottom )  
  {
   // The lowest window has no neighbour below it and stays unchanged.
   if( (i+1) >= PltAreas.size() ) return;
   TA_seperator sep = ((TA_windows)PltAreas.elementAt(i+1)).getSeparator();
   sep.getSecondPlotarea().urY = pos;
   sep.getFirstPlotarea().llY = pos + SeperatorWidth + SeperatorDist;
  }
  else
  {
   /*first check if the selected is not base window */
   if( i == 0 ) return;
   // Window 0 has no separator of its own, so the base window stays unchanged in this layout.
   TA_seperator sep = win.getSeparator();
   sep.getSecondPlotarea().urY = pos;
   sep.getFirstPlotarea().llY = pos + SeperatorWidth + SeperatorDist;
  }
 }

 /**
 * creates a study from its string form on the specified graph
 * @param study string describing the study
 * @param graphHandle handle of graph on which study is to be created
 */
 public void createStudyFromString(String study, int graphHandle)
 {
  TA_graphobject gph;
  
  for(int i=0; i<Graphs.size(); i++)
  {
   gph = (TA_graphobject)Graphs.elementAt(i);
   if( gph.getHandle() == graphHandle )
   {
    gph.createStudyFromString(study);
    return;
   }
  }
 }


  /**
   * forces a rescaling of all graphs
   */

  public void rescaleAllGraphs()
 {
  if (Graphs == null) return;
 
  for(int i=0; i<Graphs.size(); i++)
  {
   ((TA_graphobject)Graphs.elementAt(i)).setYaxisScaleModified(true);
  }
 }


  /**
   * returns a date and time in the form of string from the given date
   * @param date date to be converted to string
   * @return date and time in the form of string from the given date
   */
  public String convertDateToString(double date)
  {
    NumberFormat nf = NumberFormat.getNumberInstance();
    // Values at or above Long.MAX_VALUE are the "no value" results of the getters in this class,
    // so they give null instead of a date string.
    if( date >= Long.MAX_VALUE ) return null;
  
    String tempDate = new String();
    double tempDate1;
  
    // The year is padded to four digits and printed without grouping separators; the fields that
    // follow are padded to two digits.
    nf.setMinimumIntegerDigits(4);
    nf.setGroupingUsed(false);
    nf.setMaximumFractionDigits(0);

    // The value is read as decimal digit groups YYYYMMDDhhmmss. Example: 11203040506, read as
    // 00011203040506, gives year 0001, month 12, day 03, hour 04, minute 05 and second 06.
    // Dividing by 10^10 leaves the month and day digits as a fraction of at most 0.1231..., so
    // rounding to zero fraction digits never carries into the year.
    tempDate1 = date/(10000D * 1000000D);
    tempDate = tempDate + nf.format(tempDate1) + StringDecoder.decode(5579); //put year string

    nf.setMinimumIntegerDigits(2);
    nf.setMaximumFractionDigits(0);

    // Each field keeps the remainder below the higher fields and then drops the lower digits.
    // (date % 10^10) / 10^8 leaves just the two month digits.
    long k = (long)(date % (10000D * 1000000D))/(100000000L);
    tempDate = tempDate + nf.format(k) + StringDecoder.decode(5579);
    k = (long)(date % (10000D * 10000D))/(1000000L);
    tempDate = tempDate + nf.format(k) + StringDecoder.decode(-31625);
    k = (long)(date % (10000D * 100D))/(10000L);
    tempDate = tempDate + nf.format(k) + StringDecoder.decode(26009);
    k = (long)(date % (10000D))/(100L);
    tempDate = tempDate + nf.format(k) + StringDecoder.decode(26009);
    k = (long)(date % 100D);
    tempDate = tempDate + nf.format(k);

    nf = null;
    return tempDate;
  }

  /**
   * gets the display string for specified study
   * @param obj object whose display string is reqd
   * @return display string for specified study
   */

  public String getStudyDisplayString(Object obj)
  {
    if( obj == null ) return null;
  
    if( obj instanceof TA_textobject ) 
   	 return ((TA_textobject)obj).displayString();
  
    if( obj instanceof TA_linestudies )  
    	return ((TA_linestudies)obj).displayString();
  
    return null;
  }

  /**
   * returns all studies on specified graph in string format
   * @param graphHandle handle of specified graph whose studies string are reqd
   * @return study string for all studies on specified graph
   */
 public String studyToStringForGraph(int graphHandle)
 {
  TA_graphobject gph;
  
  for(int i=0; i<Graphs.size(); i++)
  {
   gph = (TA_graphobject)Graphs.elementAt(i);
   if( gph.getHandle() == graphHandle )
   {
    return gph.studyToString();
   }
  }
  return null;
 }

 /**
 * shows specified graph in the specified winHandle window
 * @param handle handle of graph to show
 * @param winHandle new binding window
 * @see hideGraph
 * @see setActiveWindow
 * @see getActiveWindow
 */
 public void showGraph(int handle, int winHandle)
 {
    TA_graphobject obj = null;

    if( (obj = (TA_graphobject)FindGraph(handle)) == null ) return;

    Plotarea p = GraphHandle(winHandle);
    // An unknown window handle keeps the graph's current plotarea but still makes it visible.
    if( p != null )  
  obj.P = p;
    obj.isVisible = true;
 }

  @Override
  public void drawGraph() {
    if (canvas == null) {
      return;
    }
    drawGraph(canvas);
  }

  /**
  * Draws graph on given Graphics
  * @param g Graphics where graph is to be drawn
  * @see drawGraph
  */
  @Override
  public void drawGraph(Graphics g)
  {
    //if graphics object is null then return
    if( (g == null) || (redraw == false) ) return;
   
    //store graphics object as global object so that all paint() functions can
    // access this
    this.g = g;
   
    if( PltAreas == null ) return;

    //empty the drawing vector
    if( globals.getDisplayList() != null )
     globals.getDisplayList().clear();
      
      
    // The background is painted first so that windows, axes and graphs appear on top of it.
    background.draw(g);

    // Recomputed on every draw because the chart height can change. Example: 4 px on a 400 px
    // chart gives 0.01.
    SeperatorWidth = SeperatorWidthInPixels/((double)background.gHeight);
    
    // With titles on, the gap below each separator holds one line of the default font.
    if( printTitle )
      SeperatorDist = ((double)(g.getFontMetrics().getHeight()))/((double)background.gHeight);
    else
      SeperatorDist = 0.0;
    
    // The layout is recomputed only after resize() has set the flag, and only once per resize.
    if( autoSizePlotarea && resize )  
    {
        ConvertJdateToDate(g);
        resize = false;
    }
    
    //draw all windows on back grounds   
    for(int i=0; i<PltAreas.size(); i++)
    {
      
      // While zoomed, only the active window is painted. Its separator is hidden for that paint
      // and shown again afterwards.
      if( (zoomActiveWindow == false) ||  (((TA_windows)PltAreas.elementAt(i)).getPlotarea() ==  this.plotarea ) )
      {
        if( zoomActiveWindow )  
            ((TA_windows)PltAreas.elementAt(i)).setSeparatorHidden(true);
        ((TA_windows)PltAreas.elementAt(i)).paint(g);
        if( zoomActiveWindow )  
            ((TA_windows)PltAreas.elementAt(i)).setSeparatorHidden(false);
      }
    }   
     //put a background picture if one has been specified
     if( bgImageFile != null )
     {
         imgObserver obs = new imgObserver();
         // The image is fetched again from bgImageFile on every draw.
         bgImage = toolkit.getImage(bgImageFile);
         if( bgImage != null )
         {
             // Repeats until drawImage reports the image complete or the observer records that
             // loading finished or failed.
             while( (obs.imageLoaded != true) && (obs.imageFailed != true) )
             {
                 if( g.drawImage(bgImage, 0, 0, background.gWidth, background.gHeight,
                                 obs) == true )
                     break;
             }
         }
         obs = null;
     }

    //draw x-Axis
    if ((xAxisVisible == true) && (xd != null)) {
      //calculate number of labels that fit into the width of the chart
      int t = xAxis.getLabelWidth(g, true);
      // Example: right 0.9, gWidth 800 and 60 px labels give 720 / 60 = 12 labels, 12 major ticks,
      // 24 minor ticks and 12 grid lines. This is integer division, so a label width of 0 throws
      // ArithmeticException.
      int numLabels = (int) (this.right * background.gWidth) / t;
      xAxis.setNumLabels(numLabels);
      xAxis.setNumMajTicks(numLabels);
      xAxis.setNumMinTicks(2 * numLabels);
      xAxis.setNumGrids(numLabels);
      xAxis.setMinTickLength(xAxis.getMajTickLength() / 2);
      xAxis.setMinTickVis(true);
      xAxis.draw(g);
    }


    //draw all graphs that have data points and are visible

    if( Graphs != null )
    {
      for(int i=0; i<Graphs.size(); i++)
      {
        TA_graphobject gph = (TA_graphobject)Graphs.elementAt(i);
        if( (zoomActiveWindow == false) ||  (gph.P ==  this.plotarea ) )
        {
              
          if( (gph.getNumOfDataPoints() > 0) && (gph.isVisible == true) )
          {
            gph.draw(g);
          }
        }
      }
    }
    
    if( Sel != null  )
      Sel.paint(g);

    //draw a box around plotareas if required
    if( boxPlotarea )
    {
      for(int i=0; i<PltAreas.size(); i++)
      {
        //if zoom window active then do not box all windows
        if( (zoomActiveWindow == false) ||  (((TA_windows)PltAreas.elementAt(i)).getPlotarea() ==  this.plotarea ) )
        {
          Plotarea plotarea = ((TA_windows)PltAreas.elementAt(i)).getPlotarea();
          g.setColor(boxLineColor);
          // The pixel top is (1 - urY) * gHeight because graph y grows upward. Example: urY 0.935
          // on a 400 px chart gives 26 px.
          g.drawRect((int)Math.round(plotarea.llX * background.gWidth), (int)Math.round((1 - plotarea.urY)*background.gHeight),
            (int)Math.round((plotarea.urX - plotarea.llX)*background.gWidth), (int)Math.round((plotarea.urY - plotarea.llY)*background.gHeight));
        }
      }
    }

		if( chartTitle != null )
		{
      int FontHeight = 0;
      Font origFont = g.getFont();
      FontMetrics fm = null;

      if( titleFont == null )
      {
       fm = g.getFontMetrics();
       // The default font gets 2 px of padding. The text baseline sits 1 px above the bottom of
       // the title band.
       FontHeight = fm.getHeight() + 2;
      }
      else
      {
       fm = g.getFontMetrics(titleFont);
       FontHeight = fm.getHeight();
       g.setFont(titleFont);
      }

			g.setColor(titleBg);
			g.fillRect(0,0,background.gWidth, FontHeight);
			g.setColor(titleFg);

			switch( titleAlignment )
			{
			  case LEFT:
          g.drawString(chartTitle,0,FontHeight - 1); break;

			  case CENTER:
          g.drawString(chartTitle,(background.gWidth - fm.stringWidth(chartTitle))/2, FontHeight - 1); break;

			  case RIGHT:
          g.drawString(chartTitle,background.gWidth - fm.stringWidth(chartTitle),FontHeight - 1); break;
			}
      // Restores the caller's font, which the titleFont branch replaced.
      g.setFont(origFont);
		}

    // Later drawGraph calls paint nothing until redraw is set back to true.
    redraw = false;
  }

  /**
   * Finds specified graph from this chart
   * @param LocCnt handle of graph to be found
   * @return graph specified by LocCnt
   */
  protected Object FindGraph(int LocCnt) {
    TA_graphobject obj;
    int i;
    for (i = 0; i < Graphs.size(); i++) {
      obj = (TA_graphobject) Graphs.elementAt(i);
      if (obj.getHandle() == LocCnt) {
        return obj;
      }
    }

    return null;
  }

    /**
   * removes all data points from specified graph
   * this method can be used to clear all data points after a graph has been
   * plotted
   * @param handle handle of graph to be cleared
   */
 public void clearDataPointsFromGraph(int handle)
 {
  TA_graphobject gph = null;
  
  if( (gph = (TA_graphobject)FindGraph(handle)) == null ) return;
  
  gph.clearAllDataPoints();
  gph = null;
 }

 /**
 * change plotting type of all security graphs on this chart
 * @param chartType type of chart- OHLC etc
 */
 public void changeAllSecurityPlotTypes(int chartType)
 {
  for(int i=0; i<Graphs.size(); i++)
  {   
   if( Graphs.elementAt(i) instanceof TA_security )  
       ((TA_security)Graphs.elementAt(i)).setPlottype(chartType);
  }
 }

 /**
 * returns value at given index
 * @param handle handle of graph to be checked
 * @param index index for which value is to be returned
 */
 public double getYValue(int handle, int index)
 {
  return getYValueBySeries(handle, index, 0);
 }

 /**
 * returns last value of this series
 * @param handle handle of graph to be modified
 * @return last y value of series
 */
 public double getLastYValue(int handle)
 {
  return getLastYValueBySeries(handle, 0);
 }


 /**
 * return a value at date
 * @param handle handle of graph to be modified
 * @param date date for which reqd value is to be returned
 * @return value for speciufied data point
 */
 public double getYValue(int handle, double date)
 {
  return getYValueBySeries(handle, date, 0);
 }


 /**
 * deletes indicator specified by handle from this object
 * and from the graphs it depends on
 * @param handle handle of indicator object to be deleted
 * @return true if indicator is found and deleted
 */
 public boolean DeleteIndicator(int handle)
 {
  TA_graphobject gph;
  TA_indicator ind;

  // handle must name a TA_indicator; any other graph type makes the cast throw ClassCastException.
  if( (ind = (TA_indicator)FindGraph(handle)) == null ) return false;

  if( ind.inheritedYaxis )
  {
   //delete indicator from graphs sharing its Y axis
   //and mark all graphs for Y axis rescaling
   for(int i=0; i<Graphs.size(); i++)
   {
    gph = (TA_graphobject)Graphs.elementAt(i);
    // Every graph is marked for rescaling, not only those sharing this indicator's axis.
    gph.setYaxisScaleModified(true);
    if( ind.getYaxis() == gph.getYaxis())
        gph.deleteDependentGraph(ind);
   }
  }
  unselectChart();
  Graphs.removeElement(ind);

  if(Sel != null )
   if( ind == Sel.getSelection())  
    Sel = null;

  ind = null;

  return true;
 }


  /**
   * adds new indicator data curve to indicator specified by
   * @param handle handle of indicator object
   * @param date date for point to be added
   * @param value value to be added as curve
   */

  public void addDataToIndicator(int handle, double date, double value)
  {
    TA_indicator ind;

    if( (ind = (TA_indicator)FindGraph(handle)) == null ) return;

    // Indicator points do not add x axis points, unlike security and volume points.
    ind.addDataPoint(ConvertDateToJdate(date), value);
  }


  /**
   * adds new indicator data curve to indicator specified by
   * @param handle handle of indicator object
   * @param date date for point to be added
   * @param value value to be added as curve
   * @param color color to be used for data point
   */

  public void addDataToIndicator(int handle, double date, double value, Color color)
  {
    TA_indicator ind;

    if( (ind = (TA_indicator)FindGraph(handle)) == null ) return;

    ind.addDataPoint(ConvertDateToJdate(date), value, color);
  }


 /**
  * changes the chart type to ticks or non ticks of security specified by handle
  * @param handle handle of security object
  * @param chartType If true changes to tick chart else to non tick chart.
  */

public void setTickChart(int handle, boolean chartType)
{
  TA_security sec = null;

  if( (sec = (TA_security)FindGraph(handle)) == null ) return;
  sec.setTickChart(chartType);
}


  /**
   * adds new indicator data curve to indicator specified by
   * @param handle handle of indicator object
   * @param dataSet index of data set
   * @param date date for point to be added
   * @param value value to be added as curve
   */
   public void addDataToIndicator(int handle, int dataSet, double date, double value)
  {
    TA_indicator ind;

    // Data set indices above 5 are dropped without any effect.
    if( dataSet > 5 ) return;
    if( (ind = (TA_indicator)FindGraph(handle)) == null ) return;

    ind.addDataPoint(dataSet, ConvertDateToJdate(date), value);
  }


 /**
  * adds new indicator data curve to indicator specified by
  * @param handle handle of indicator object
  * @param dataSet index of data set
  * @param date date for point to be added
  * @param value value to be added as curve
  * @param color Color to be used for the data point
  */
  public void addDataToIndicator(int handle, int dataSet, double date, double value, Color color)
 {
   TA_indicator ind;

   if( dataSet > 5 ) return;
   if( (ind = (TA_indicator)FindGraph(handle)) == null ) return;

   ind.addDataPoint(dataSet, ConvertDateToJdate(date), value, color);
 }


 /**
 * get openInterest of security at specified index
 * @param handle handle of the security to be checked
 * @param index  index of the value to be checked
 * @return openInterest of security at speciufied index
 */
 public double getOpenInterest(int handle, int index)
 {
  Object obj = null;
  
  if( (obj = FindGraph(handle)) == null ) return Long.MAX_VALUE;
   
  if( obj instanceof TA_security )  
      return ((TA_security)obj).getOpenInterest(index);
  else return Double.MAX_VALUE;
  
 }

 /**
 * gets the openInterest of last data point for this series
 * @param handle handle of graph on which operation is to be done
 * @return Last openInterest of this series
 */
 public double getLastOpenInterest(int handle)
 {
  Object obj = null;
  
  if( (obj = FindGraph(handle)) == null ) return Long.MAX_VALUE;
   
  if( obj instanceof TA_security )  
      return ((TA_security)obj).getLastOpenInterest();
  else return Double.MAX_VALUE;
 }


 /**
 * Get the openInterest value at date
 * @param handle handle of graph on which operation is to be done
 * @param date date for which value is to be found
 * @return openInterest value at date
 */
 public double getOpenInterest(int handle, double date)
 {
  double jdate;
  Object obj = null;
   
  if( (obj = FindGraph(handle)) == null ) return Long.MAX_VALUE;
 
  jdate = ConvertDateToJdate (date);
 
  if( obj instanceof TA_security )  
      return ((TA_security)obj).getOpenInterest(jdate);
  else return Double.MAX_VALUE;
  
 }


/**
 * get number of trades of security at specified index
 * @param handle handle of the security to be checked
 * @param index  index of the value to be checked
 * @return number of trades of security at speciufied index
 */
 public double getNoOfTrades(int handle, int index)
 {
  Object obj = null;
  
  if( (obj = FindGraph(handle)) == null ) return Long.MAX_VALUE;
   
  if( obj instanceof TA_security )  
      return ((TA_security)obj).getNoOfTrades(index);
  else return Double.MAX_VALUE;
  
 }

/**
 * puts a box on each plotarea in the specified color
 * @param boxp If true, a box is drawn around plot areas else boxes are removed
 * @param c color to be used for box
 */
 public void boxPlotarea(boolean boxp, Color c)
 {
  boxPlotarea = boxp;
  boxLineColor = c;
 }

 /**
 * Sets active plot area.
 * @param plotarea plot area to be active
 * @see getActivePlotarea
 */
 public void setActivePlotarea(Plotarea plotarea)
 {
  this.plotarea = plotarea;  
 }

 /**
 * Gets active plot area.
 * @return active plot area
 * @see setActivePlotarea
 */
 public Plotarea getActivePlotarea()
 {
  return this.plotarea;
 }

 /**
 * gets the number of trades of last data point for this series
 * @param handle handle of graph on which operation is to be done
 * @return Last number of trades of this series
 */
 public double getLastNoOfTrades(int handle)
 {
  Object obj = null;
  
  if( (obj = FindGraph(handle)) == null ) return Long.MAX_VALUE;
   
  if( obj instanceof TA_security )  
      return ((TA_security)obj).getLastNoOfTrades();
  else return Double.MAX_VALUE;
 }


 /**
 * gets the number of trades for security at date
 * @param handle handle of the security to be checked
 * @param date date for which reqd number of trades is to be returned
 * @return number of trades for security at specified date
 */
 public double getNoOfTrades(int handle, double date)
 {
  double jdate;
  Object obj = null;
  
  if( (obj = FindGraph(handle)) == null ) return Long.MAX_VALUE;
 
  jdate = ConvertDateToJdate (date);
  
  if( obj instanceof TA_security )  
      return ((TA_security)obj).getNoOfTrades(jdate);
  else return Double.MAX_VALUE;
  
 }


  /**
   * does nothing for this chart
   * @param aDataset dataset
   */
  @Override
  public void addDataset(Dataset aDataset)
  {
  }


    /**
    * returns start date of the chart viz date of first data point to be displayed on X axis of this chart
    * @return start date of this chart viz date of first data point to be displayed on X axis of this chart
    * @see getEndDate
    * @see setEndDate
    * @see setStartDate
    * @see getEndIndex
    * @see getStartIndex
    */
  public double getStartDate()
  {
   double stDate = Long.MAX_VALUE;
    if( xd == null ) return Double.MAX_VALUE;
  
    if( xAxis.isTickScaling())
    {
   // The axis start index is used as it is. It must lie within xd.data.
   stDate = ((TA_datum)xd.getDataElementAt((int)xAxis.getAxisStart())).getX();
    }
    else
   stDate = xAxis.getAxisStart();
      
    
   return ConvertJdateToDate(stDate);
 }

    /**
    * sets start date of the chart viz date of first data point to be displayed on X Auxis of this chart
    * @param date value to be set for date to be displayed on first position of x axis
    * @see getEndDate
    * @see setEndDate
    * @see getStartDate
    * @see getEndIndex
    * @see getStartIndex
    */
  public void setStartDate(double date)
  {
   date = ConvertDateToJdate(date);
    int index = 0;
    if( xd == null ) return;

    xAxis.setAutoScale(false);
    
    if( xAxis.isTickScaling())
    {
	    // Same interval search as setEndDate(double).
	    for(index = 0; index<xd.data.size()-1; index++)
	    {
  	    if( (date >= ((TA_datum)xd.data.elementAt(index)).getX()) && (date <= ((TA_datum)xd.data.elementAt(index + 1)).getX()))
    		break;
	    }    
  	  // A date outside every interval starts the axis at index 1, not at 0.
  	  if( index == xd.data.size()-1 )
	    {
  	    xAxis.setAxisStart(1.0);
	    return;
      }
	    xAxis.setAxisStart(index);
	    return;	  
	  }
	  xAxis.setAxisStart(date);
  }


    /**
    * sets start date of the chart --> index number in x axis data to be displayed at first position of the x axis
    * @param LocX index number in x axis data to be displayed at first position of the X axis
    * @see getEndDate
    * @see setEndDate
    * @see getStartDate
    * @see getEndIndex
    * @see getStartIndex
    */
  public void setStartDate(int LocX)
  {
    if( xd == null ) return;
    if( xAxis.isTickScaling() == false )
   return;

    xAxis.setAutoScale(false);
    // Negative indices are clamped to 0; the upper end is not limited here.
    if( LocX < 0 ) LocX = 0;
    if( xAxis.isTickScaling())
   xAxis.setAxisStart(LocX);
    else
   xAxis.setAxisStart( ((TA_datum)xd.getDataElementAt(LocX)).getX());

  }

  public void setPrintTitle(Component comp,  int seperatorWidthInPixels, boolean printTitle)
  {
    // Takes effect at the next drawGraph, where the separator width and gap are recomputed.
    this.printTitle = printTitle;
    this.SeperatorWidthInPixels = seperatorWidthInPixels;
  }

  /**
  * sets background image file name that should be displayed in image mode
  * @param iFileName image file name that should be displayed in image mode
  * @see drawGraph
  */
  public void setBackgroundImage(String iFileName)
  {
    bgImageFile = iFileName;
  }


  public void setSelectionImage(Image img)
  {
   this.Img = img;
  }
  
  public Image getSelectionImage()
  {
	  return this.Img;
  }

    /**
   * converts date used internally to normal date
   * @param date double value to be converted
   * @return date double value as converted
   */
  public double ConvertJdateToDate(double date)
  {
    return date;
  }


  /**
   * does nothing for this chart
   * @param datasetName name of the dataset
   * @param yData Array of y values in the dataset
   */
  @Override
  public void addDataSet(String datasetName, double[] yData)
  {
  }


  /**
    * does nothing for this chart
    * @param datasetName name of the dataset
    * @param xData Array of x values in the dataset
    * @param yData Array of y values in the dataset
   */
  @Override
  public void addDataSet(String datasetName, double[] xData, double[] yData)
  {
  }


   /**
    * does nothing for this chart
    * @param datasetName name of the dataset
    * @param xData Array of x values in the dataset
    * @param yData1 first array of values in the dataset
    * @param yData2 second array of values in the dataset
    * @param yData3 third array of values in the dataset
    */
  @Override
  public void addDataSet(String datasetName, double[] xData, double[] yData1, double[] yData2, double[] yData3)
  {
    
  }

   /**
   * does nothing for this chart
   * @param datasetName name of the dataset
   * @param yData Array of y values in the dataset
   *@param prompts prompts corresponding to each of the y values
   */
  @Override
  public void addDataSet(String datasetName, double yData[], String[] prompts)
  {
  }

   /**
   * does nothing for this chart
   * @param datasetName name of the dataset
   * @param xData Array of x values in the dataset
   * @param yData Array of y values in the dataset
   * @param prompts prompts corresponding to each of the y values
   */
  @Override
  public void addDataSet(String datasetName, double xData[], double yData[], String[] prompts)
  {
  }


 /**
 * turns on or off the Y axis line of specified graph
 * @param handle handle of graph
 * @param vis If true turns on the line else off
 */
 public void setGraphYaxisLineOn(int handle, boolean vis)
 {
  TA_graphobject obj = null;
  
  if( (obj = (TA_graphobject)FindGraph(handle)) == null ) return;
  
  obj.setYaxisLineOn(vis);
 }


 /**
  * Gets the legend object being used by this graph
  * @return Legend object
  * @see setLegend
  */
  @Override
  public LegendInterface getLegend()
  {
   return this.legend;
  }

  /**
  * Sets the legend object to be used by this chart
  * @param legend Legend object to be used
  * @see getLegend
  */
  @Override
  public void setLegend(LegendInterface legend)
  {
   this.legend = legend;
  }

  /**
   * returns the visibilty of the specified study
   * @param handle graph handle where study is present
   * @param studyHandle handle of stufy to be checked for visibilty
   * @return true if study is present and visible and vice versa
   */
 public boolean isStudyVisible(int handle, int studyHandle)
 {
  TA_graphobject gph = null;
  Object obj = null;
  boolean value = false;
  
  if( (gph = (TA_graphobject)FindGraph(handle)) == null ) return false;
  
  if( (obj = gph.getStudyObjectFromHandle(studyHandle)) == null) value = false;
   //if text then by default visible
  else if( obj instanceof TA_textobject )  
   value = true;
   else if( obj instanceof TA_linestudies )  
          value = ((TA_linestudies)obj).isVisible();
  return value;
 }

    /**
     * sets the visibility of Y axis for specified graph and side
     * @param handle handle of the graph on which y axis is to be set on particular side and visibility
     * @param vis visibility of the axis
     * @param side side where axis is to be drawn
     */
   public void setGraphYaxisVisible(int handle, boolean vis, int side)
   {
    TA_graphobject gph = null;

    if( (gph = (TA_graphobject)FindGraph(handle)) == null ) return;

    //set visibilty and side for Y axis
    gph.setYaxisVisible(vis);
    gph.setYaxisSide(side);

   }


    /**
    * sets the transparent property for the security. Fills it when set on else hollows it
    * @param handle handle of security object
    * @param trans to set on or off transparency
    */
  public void setSecurityTransparentFill(int handle, boolean trans)
  {
     Object obj = null;

     if( (obj = FindGraph(handle)) == null ) return;
     if( !(obj instanceof TA_security) )
         return;
     ((TA_security)obj).setTransparentFill(trans);

  }


    /**
     * gets the top position (in graph coordinates) of specified windows.
     * default windows for this chart has a handle of 0
     * @param handle handle of windows
     * @return top position (in graph coordinates) of specified windows
     * @see setActiveWindow
     * @see getActiveWindow
     * @see getWindowBottom
     * @see changeWindowTop
     */
    public double getWindowTop(int handle)
    {
     Plotarea plt = null;

     if( (plt = GraphHandle(handle)) == null )
         return Double.MAX_VALUE;

     // Includes the separator band above the plotarea, so this differs from plotarea.urY by the
     // separator gap plus its width.
     return (plt.urY + SeperatorDist + SeperatorWidth);
    }

  /**
 * Sets the top of specified window at given position.
 * specified value is limited to the range between bottom and top
 * @param handle handle of window
 * @param pos top position
 * @see setActiveWindow
 * @see getActiveWindow
 * @see getWindowTop
 * @see getWindowBottom
 * @see changeWindowBottom
 */
public void changeWindowTop(int handle, double pos)
{
  TA_windows win = null;
  TA_seperator sep = null;
  Plotarea plotarea = null;
  int i;
  if( pos > top )	 
  {
   pos = top;
  }
  else if( pos < bottom )  
          pos = bottom;

  //find window specified by handle
  for(i=0;i<PltAreas.size();i++)
  {
   if( handle == ((TA_windows)PltAreas.elementAt(i)).getWindowIndex())  
   {
    win = (TA_windows)PltAreas.elementAt(i);
    break;
   }
  }
  if( i==PltAreas.size()) return;

  // Same layout test as in changeWindowBottom. This window's top ends at pos minus the separator
  // width and gap, and the upper neighbour's bottom moves to pos.
  if( GraphHandle(bWindowHandle).llY != bottom )  
  {
   //operation to change top of the chart
   if( i == 0 ) return;

   // Only reached for i > 0, since the base window has no separator.
   sep = win.getSeparator();
   plotarea = win.getPlotarea ();
   plotarea.urY = pos;
   plotarea.urY = pos - SeperatorWidth - SeperatorDist;
   sep.getFirstPlotarea().llY = pos;

  }
  else
  {
   //change top of base chart which is different here
   if( (i+1) == PltAreas.size() ) return;
   // The separator of the next window pairs it, as the upper plotarea, with this window as the
   // lower one. The topmost window was excluded above.
   sep = ((TA_windows)PltAreas.elementAt(i+1)).getSeparator();
   plotarea = sep.getSecondPlotarea();
   plotarea.urY = pos;
   plotarea.urY = pos - SeperatorWidth - SeperatorDist;
   sep.getFirstPlotarea().llY = pos;
  }
 }

  /**
   * returns the visibilty of Y axis for specified graph
   * @param handle handle of the graph
   * @return vis visibility of the axis
   */

  public boolean getGraphYaxisVisible(int handle)
  {
    TA_graphobject gph = null;

    if( (gph = (TA_graphobject)FindGraph(handle)) == null ) return false;

	  return gph.getYaxisVisible();
  }

  @Override
  public void setXAxisVisible(boolean bool) {
    this.xAxisVisible = bool;
  }


  /**
   *returns a list of all graph handles as a string for the window specified by
   *locPltWindow
   *@return list of all graphs for the window specified
   *@param LocPltWindow window handle
   */
  public String listGraphHandles(int LocPltWindow) {
    int smallest = Integer.MAX_VALUE;
    TA_graphobject tempGraph;
    int currHandle;
    String lst = new String();
    Object obj = null;

    boolean first = true;

    for (int i = 0; i < Graphs.size(); i++) {
      tempGraph = (TA_graphobject) Graphs.elementAt(i);
      currHandle = tempGraph.getHandle();
      // Only graphs whose plotarea belongs to the given window are listed, in the order they were
      // added.
      if (LocPltWindow ==
          getWindowFromPlotarea(tempGraph.getPlotarea())) {
        lst = lst + (first ? "" : StringDecoder.decode(4905)) + currHandle;
        first = false;

      }
    }
    return lst;
  }

  /**
   * delete specified security object from this technical chart.
   * the base security cannot be deleted
   * @param handle handle of security to be removed
   * @return true if security is deleted else false
   */

  public boolean DeleteSecurity(int handle)
  {
   TA_security sec = null;

   // handle must name a TA_security; any other graph type makes the cast throw ClassCastException.
   if( (sec = (TA_security)FindGraph(handle)) == null ) return false;
   //cannot delete base security
   if( handle == bHandle ) return false;
   
   unselectChart();
   Graphs.removeElement(sec);
   
   //if this object was the selected one then reset selected object
   if( Sel != null )
    if( sec == Sel.getSelection())  
        Sel = null;
   
   sec = null;
   return true;
  }


  /**
   * adds new security data point to security specified by key
   * @param handle handle of object to be modified
   * @param date date for point to be added
   * @param open open value to be added
   * @param high high value to be added
   * @param low low value to be added
   * @param close close value to be added
   * @param volume volume to be added
   */

  public void addDataToSecurity(int handle, double date, double open, double high,
                                double low, double close, double volume)
  {
    TA_security sec = null;

    if( (sec = (TA_security)FindGraph(handle)) == null ) return;

    date = ConvertDateToJdate (date);
    // Every security point is also offered to the shared x axis, which drops it if that date is
    // already present.
    addPointToXaxis(date, open, high, low, close, volume);
    sec.addDataPoint(date, open, high, low, close, volume);
  }


  /**
   * adds new security data point to security specified by handle
   * @param handle handle of object to be modified
   * @param date date for point to be added
   * @param open open value to be added
   * @param high high value to be added
   * @param low low value to be added
   * @param close close value to be added
   * @param bid bid value to be added
   * @param bidQty bid quantity to be added
   * @param Ask ask value to be added
   * @param askQty ask quantity to be added
   */

  public void addDataToSecurity(int handle, double date, double open, double high,
                                double low, double close, double bid, double bidQty, double Ask, double askQty)
  {
    TA_security sec = null;

    if( (sec = (TA_security)FindGraph(handle)) == null ) return;

    date = ConvertDateToJdate (date);
    // The bid value fills the volume slot of the x axis point.
    addPointToXaxis(date, open, high, low, close, bid);
    sec.addDataPoint(date, open, high, low, close, bid, bidQty, Ask, askQty);
  }


    /**
   * adds new security data point to security specified by handle
   * @param handle handle of object to be modified
   * @param date date for point to be added
   * @param val value to be added
   */

  public void addDataToSecurity(int handle, double date, double val)
  {
    TA_security v = null;

    if( (v = (TA_security)FindGraph(handle)) == null ) return;

    //add a point to x axis data
    date = ConvertDateToJdate (date);
    addPointToXaxis(date, 0,0,0, val, 0);
    v.addDataPoint(date, val);
  }


   /**
   * adds new security data point to security specified by handle
   * @param handle handle of object to be modified
   * @param date date for point to be added
   * @param val value to be added as value
   * @param binaryinfo additional value at given point
   */

  public void addDataToSecurity(int handle, double date, double val, double binaryinfo)
  {
    TA_security v = null;

    if( (v = (TA_security)FindGraph(handle)) == null ) return;

    //add a point to x axis data
    date = ConvertDateToJdate (date);
    addPointToXaxis(date, 0,0,0, val, 0);
    v.addDataPoint(date, val, binaryinfo);
  }

    /**
   * adds new security data point to security specified by handle
   * @param handle handle of object to be modified
   * @param date date for point to be added
   * @param val value to be added
   * @param color color to be used for the data point
   */

  public void addDataToSecurity(int handle, double date, double val, Color color)
  {
    TA_security v = null;

    if( (v = (TA_security)FindGraph(handle)) == null ) return;

    //add a point to x axis data
    date = ConvertDateToJdate (date);
    addPointToXaxis(date, 0,0,0, val, 0);
    // Double.MAX_VALUE is passed where no binaryinfo value is supplied.
    v.addDataPoint(date, val, Double.MAX_VALUE, color);
  }

   /**
   * adds new security data point to security specified by handle
   * @param handle handle of object to be modified
   * @param date date for point to be added
   * @param val value to be added
   * @param color color to be used for the data point
   * @param binaryinfo additional value at given point
   */

  public void addDataToSecurity(int handle, double date, double val, double binaryinfo, Color color)
  {
    TA_security v = null;

    if( (v = (TA_security)FindGraph(handle)) == null ) return;

    //add a point to x axis data
    date = ConvertDateToJdate (date);
    addPointToXaxis(date, 0,0,0, val, 0);
    v.addDataPoint(date, val, binaryinfo, color);
  }


  /**
   * adds new security data point to security specified by key
   * @param handle handle of object to be modified
   * @param date date for point to be added
   * @param open open value to be added
   * @param high high value to be added
   * @param low low value to be added
   * @param close close value to be added
   * @param volume volume to be added
   * @param color color to be used for the data point
   */

  public void addDataToSecurity(int handle, double date, double open, double high,
                                double low, double close, double volume, Color color)
  {
    TA_security sec = null;

    if( (sec = (TA_security)FindGraph(handle)) == null ) return;

    date = ConvertDateToJdate (date);
    addPointToXaxis(date, open, high, low, close, volume);
    sec.addDataPoint(date, open, high, low, close, volume, color);
  }


  /**
   * adds new security data point to security specified by handle
   * @param handle handle of object to be modified
   * @param date date for point to be added
   * @param open open value to be added
   * @param high high value to be added
   * @param low low value to be added
   * @param close close value to be added
   * @param bid bid value to be added
   * @param bidQty bid quantity to be added
   * @param Ask ask value to be added
   * @param askQty ask quantity to be added
   * @param color color to be used for the data point
   */

  public void addDataToSecurity(int handle, double date, double open, double high,
                                double low, double close, double bid, double bidQty, double Ask, double askQty, Color color)
  {
    TA_security sec = null;

    if( (sec = (TA_security)FindGraph(handle)) == null ) return;

    date = ConvertDateToJdate (date);
    addPointToXaxis(date, open, high, low, close, bid);
    sec.addDataPoint(date, open, high, low, close, bid, bidQty, Ask, askQty, color);
  }

  /**
   * checks whether security specified by key uses an extended dataset or not
   * @param handle handle of the graph
   * @return true if security uses an extended dataset else false
   */
 public boolean isExtendedSecurity(int handle)
 {
  TA_graphobject gph = null;
  
  if( (gph = (TA_graphobject )FindGraph(handle)) == null ) return false;
  
  if( gph instanceof TA_security )  
      return ((TA_security)gph).isExtendedDataset();
  else
      return false;
 }

   /**
   * returns the index number of the x axis data which is being
   * displayed as the first x axis value
   */

  public int getStartIndex() {
    if (xd == null) {
      return 0;
    }
    if (xAxis.isTickScaling()) {
      return (int) xAxis.getAxisStart();
    }

    // Same exact-match rule as getEndIndex, applied to the axis start.
    double axisEnd = xAxis.getAxisStart();
    for (int i = 0; i < xd.data.size(); i++) {
      if (axisEnd == ((TA_datum)xd.data.elementAt(i)).getX()) {
        return i;
      }
    }
    return Integer.MAX_VALUE;

  }

   /**
   * Zooms out on chart using zoom out factors
   */
  public void ZoomOut() {
    int startIndex, endIndex;
    int tempStart, tempEnd;
    tempStart = 0;
    tempEnd = 0;
    // The start moves only while it stays above index 1, and the end only while it stays inside
    // the data.
    startIndex = getStartIndex();
    endIndex = getEndIndex();

    if (!PercentageZoom) {
      tempStart = leftZoomOutFactor;
      tempEnd = rightZoomOutFactor;
    }
    else {
      // Each side that zooms out moves by at least 2 points. Example: 20 visible points at 5% give
      // 1, which is raised to 2.
      if (leftZoomOutFactor > 0) {
        tempStart = Math.max( (int) ( ( (double) leftZoomOutFactor) / 100.0d *
                                     (double) (endIndex - startIndex + 1)), 2);
      }
      if (rightZoomOutFactor > 0) {
        tempEnd = Math.max( (int) ( ( (double) rightZoomOutFactor) / 100.0d *
                                   (double) (endIndex - startIndex + 1)), 2);
      }
    }
    //move left zoom out factor from left
    if ( (startIndex - tempStart) > 1) {
      setStartDate(startIndex - tempStart);
    }
    //move right zoom out factor from right
    if ( (endIndex + tempEnd) <
        xd.data.size()) {
      setEndDate(endIndex + tempEnd);
    }
  }

    /**
   * deletes selected study from this object
   * @return the selected study object, or null if nothing is selected
   * or its graph is not found
   */
  public Object deleteSelectedStudy()
  {
   Object obj = null;
   TA_graphobject  winobj = null;
   int Sht = Integer.MAX_VALUE;
   
   if( Sel == null ) return null;
   
   if( (obj = Sel.getSelection()) == null ) return null;
   
   //Sht contains handle of graph which has the sel item on it
   if( (Sht = getGraphHandleFromStudyObject(obj)) != Integer.MAX_VALUE )
   {
    if( (winobj = (TA_graphobject)FindGraph(Sht)) == null ) return null;
   
    //delete this item from the graph
    winobj.deleteStudy(obj);
    Sel = null;
   }
   // obj is returned even when no graph holds it, and in that case the selection is kept.
   return obj;
  }

    /**
   * gets the left indent (in percent) of zoom in recipe when zoom out happens
   * @return left indent percentage value while zoom out
   * @see getRightZoomOutFactor
   */
  public int getLeftZoomOutFactor()
  {
    return this.leftZoomOutFactor;
  }

  /**
   * gets the right indent (in percent) of zoom in recipe when zoom out happens
   * @return right indent percentage value while zoom out
   * @see getLeftZoomOutFactor
   */
  public int getRightZoomOutFactor()
  {
    return this.rightZoomOutFactor;
  }

  /**
   * sets the zoom out recipe values
   * @param leftFactor left indent percentage value while zoom out
   * @param rightFactor right indent percentage value while zoom out
   */
  public void setZoomOutFactor(int leftFactor, int rightFactor)
  {
    this.leftZoomOutFactor = leftFactor;
    this.rightZoomOutFactor = rightFactor;
  }



  /**
  * deletes specified window and all of its contents from display
  * @param temp handle of window to be deleted
  */
 public void deleteWindow(int temp)
 {
  TA_seperator sep = null;
  TA_windows win = null;
  Vector gByePlotarea = new Vector();
  
  int i;
  
  // The base window can never be deleted.
  if( temp == bWindowHandle ) 
      return;
  
  unselectChart();
  
  for(i=0;i<PltAreas.size();i++)
  {
   if( ((TA_windows)PltAreas.elementAt(i)).getWindowIndex()   == temp)
   {
     win = (TA_windows)PltAreas.elementAt(i);
     break;
   }
  }
  // An unknown handle leaves windows and graphs untouched, although the selection has already been
  // cleared.
  if( i >= PltAreas.size()) return;
  sep = win.getSeparator();
  // This window is the lower one of its separator, so the upper neighbour grows down over its
  // space. The next window's separator is then paired with window i-1, the window that grew.
  if( sep.getSecondPlotarea() == win.getPlotarea() )
  {
    Plotarea p = sep.getFirstPlotarea();
    p.llY = sep.getSecondPlotarea().llY;
    p.llX = sep.getSecondPlotarea().llX;
    if( i < (PltAreas.size()-1) )
    {
      TA_windows nxtWinTab = ((TA_windows)PltAreas.elementAt(i+1));
      nxtWinTab.getSeparator().setFirstPlotarea(((TA_windows)PltAreas.elementAt(i-1)).getPlotarea());
      p = null;
      nxtWinTab = null;
    }        
   }
  else
  {    
      // This window is the upper one, so the lower neighbour grows up over its space and becomes
      // the lower plotarea of the next window's separator.
      Plotarea p = sep.getSecondPlotarea();
      p.urY = sep.getFirstPlotarea().urY;
      p.urX = sep.getFirstPlotarea().urX;
      if( i < (PltAreas.size()-1))
      {
        TA_windows lastWindow = ((TA_windows)PltAreas.elementAt(i+1));
        lastWindow.getSeparator().setSecondPlotarea(p);
        p = null;
        lastWindow = null;
      }        
  }
  Plotarea plt = win.getPlotarea();
  //now delete all graphs/objects belonging to this plotarea
  //so that they no longer exist in the graph objects collection
  for(i=0; i<Graphs.size(); i++)
  {
   TA_graphobject obj = ((TA_graphobject)Graphs.elementAt(i));
   if( obj.getPlotarea() == plt)
       gByePlotarea.addElement(obj);
  }
  // Graphs on the deleted plotarea are collected first and removed afterwards, so the index loop
  // above does not skip elements while the vector shrinks.
  for(i=0; i<gByePlotarea.size(); i++)
   Graphs.removeElement(gByePlotarea.elementAt(i));
  
  gByePlotarea.removeAllElements();
  PltAreas.removeElement(win);
 }

 /**
 * returns the number of data points available for specified indicator
 * @param handle handle of indicator to be checked
 * @return number of data points for specified indicator
 */
 public int getNumOfDataPoints(int handle)
 {
  TA_graphobject ind = null;
  
  if( (ind = (TA_graphobject)FindGraph(handle)) == null ) return Integer.MAX_VALUE;
  
  return ind.getNumOfDataPoints();
 }


 /**
 * sets the horizontal alignment of chart title
 * @param align  LEFT/CENTER/RIGHT
 */
 public void setTitleAlignment(int align)
 {
	// Values outside LEFT..RIGHT leave the current alignment unchanged.
	if( (align >= LEFT) && (align <= RIGHT) )
			titleAlignment = align;
 }


 /**
 * sets the security plot type to OHLC/CANDLESTICK etc ...
 * @param handle handle of graph to be set
 * @param chartType -OHLC etc
 */
public void setSecurityChartType(int handle, int chartType)
{
 Object obj = null;

 if( (obj = FindGraph(handle)) == null ) return;
 if( !(obj instanceof  TA_security) )  
     return;
 // Tick charts keep their plot type.
 if( ((TA_security)obj).isTickChart == true )  
     return;
 ((TA_security)obj).setPlottype(chartType);

}


 /**
 * gets the security plot type --> OHLC/CANDLESTICK etc..
 * @param handle handle of graph to be checked
 * @return chartType -OHLC etc
 */
public int  getSecurityChartType(int handle)
{
 Object obj = null;

 if( (obj = FindGraph(handle)) == null ) return Integer.MAX_VALUE;
 if( !(obj instanceof TA_security) )  
  return Integer.MAX_VALUE;

 return ((TA_security)obj).getPlottype();
}


    /**
    * clears all data points of the x axis
    */

  public void clearXaxisData()
  {
    if( xd == null ) return;

    // xd itself is kept, so the next addPointToXaxis inserts into it instead of building a new
    // dataset.
    xd.getData().removeAllElements();
  }


  /**
 * get traded value of security specified by handle at index
 * @param handle handle of graph to be checked
 * @param index index of data point to be checked
 * @return traded value of security at specified index
 */
 public double getTradedValue(int handle, int index)
 {
  Object obj = null;

  if( (obj = FindGraph(handle)) == null ) return Long.MAX_VALUE;

  if( obj instanceof TA_security )
      return ((TA_security)obj).getTradedValue(index);
  else return Double.MAX_VALUE;
 }

 /**
 * gets the traded value of last data point for this series
 * @param handle handle of graph on which operation is to be done
 * @return Last traded value of this series
 */
 public double getLastTradedValue(int handle)
 {
  Object obj = null;
  
  if( (obj = FindGraph(handle)) == null ) return Long.MAX_VALUE;
   
  if( obj instanceof TA_security )  
      return ((TA_security)obj).getLastTradedValue();
  else return Double.MAX_VALUE;
 }


 /**
 * Get the traded value value at date
 * @param handle handle of graph on which operation is to be done
 * @param date date for which value is to be found
 * @return traded value at date
 */
 public double getTradedValue(int handle, double date)
 {
  double jdate;
  Object obj = null;
   
  if( (obj = FindGraph(handle)) == null ) return Long.MAX_VALUE;
 
  jdate = ConvertDateToJdate (date);
 
  if( obj instanceof TA_security )  
      return ((TA_security)obj).getTradedValue(jdate);
  else return Double.MAX_VALUE;
  
 }


 /**
 * gets the plotarea for specified graph handle
 * @param handle handle of graph
 * @return plotarea of graph
 */
 public Plotarea getPlotareaFromGraph(int handle)
 {
  TA_graphobject obj = null;
  
  if( (obj = (TA_graphobject)FindGraph(handle)) == null ) return null;
  
  return obj.getPlotarea();
 }


 /**
  * sets the name of study specified by studyHandle
  * @param handle handle of graph where study is present
  * @param studyHandle handle of stufy whose name is to be set
  * @param name study name
  */
  public void setStudyName(int handle, int studyHandle, String name)
  {
   TA_graphobject gph = null;
   Object obj = null;

   if( (gph = (TA_graphobject)FindGraph(handle)) == null ) return;

   if( (obj = gph.getStudyObjectFromHandle(studyHandle)) == null) return;

   if( obj instanceof TA_linestudies )
       ((TA_linestudies)obj).setName(name);
   else if( obj instanceof TA_textobject )
       ((TA_textobject)obj).setText(name);
  }


 /**
  * returns the name of study specified by studyHandle
  * @param handle handle of graph where study is present
  * @param studyHandle handle of stufy whose name is to be fetched
  * @return studyName study name
  * @see setStudyName
  */
 public String getStudyName(int handle, int studyHandle)
 {
  TA_graphobject gph = null;
  Object obj = null;

  if( (gph = (TA_graphobject)FindGraph(handle)) == null ) return null;

  if( (obj = gph.getStudyObjectFromHandle(studyHandle)) == null)  return null;

  if( obj instanceof TA_linestudies )  
   return ((TA_linestudies)obj).getName();
  else if( obj instanceof TA_textobject )  
          return ((TA_textobject)obj).getText();
  else
   return null;
 }


 /**
 * hide graphs but doesn´t delete it
 * @param handle handle of graph to be hidden
 * @see showGraph
 */
 public void hideGraph(int handle)
 {
  TA_graphobject obj = null;
  
  if( (obj = (TA_graphobject)FindGraph(handle)) == null ) return;
  
  obj.isVisible = false;
 }

  /**
   * create a new indicator on the specified graph
   * @param type name of study
   * @param graphHandle handle of graph on which indicator is to be created
   * @return handle of created indicator or Integer.MAX_VALUE if operation failed
   * @see CreateIndicator
   * @see CreateVolume
   */
  public int CreateIndicatorOnGraph(String type, int graphHandle)
  {
    TA_indicator ind = null;
    TA_graphobject obj = null;
    AxisInterface yaxis = null;
    Plotarea plotarea = null;

    //if graphHandle is invalid then creation of indicator cannot happen
    if( (obj = (TA_graphobject)FindGraph(graphHandle)) == null ) return Integer.MAX_VALUE;

    if( (yaxis = getGraphYaxis(graphHandle)) == null ) return Integer.MAX_VALUE;
    if( (plotarea = getPlotareaFromGraph(graphHandle)) == null ) return Integer.MAX_VALUE;
    //create the indicator
    ind = new TA_indicator(type, xAxis, yaxis, plotarea, background, globals, GraphHandle, this);
    ind.Initialize();
    ind.setIndicatorColors(0, indicatorUpColor, indicatorDownColor);
    Graphs.addElement(ind);
    
    //associate the newly created indicator with graph specified by graphHandle
    obj.addDependentGraph(ind);
    // Registered as a dependent so that deleteGraph and DeleteIndicator can detach it later. The
    // host graph rescales to include it.
    obj.setYaxisScaleModified(true);
    
    return GraphHandle++;
  }


  /**
   * to add a horizontal line to specified graph.
   * @param handle handle of graph to add line to
   * @param value y value where this line is to be added
   */

  public void addHorizLineToGraph(int handle, double value)
  {
   TA_graphobject obj = null;
  
   if( (obj = (TA_graphobject)FindGraph(handle)) == null ) return;
   
   obj.addHorizontalLine(value);
   
  }


  /**
   * to delete all horizontal lines from specified graph.
   * @param handle handle of graph to delete lines from
   */
    public void deleteHorizLineFromGraph(int handle)
    {
     TA_graphobject ind = null;

     if( (ind = (TA_graphobject)FindGraph(handle)) == null ) return;

     ind.deleteHorizontalLines();

    }


    public void setTitleOffset(double offset)
    {
      this.titleOffset = offset;
    }

    /**
    * sets XAxis font for given chart
    * @param font for XAxis of the chart
    */

    public void setXaxisFont(Font font)
    {
    	if( (xAxis == null) || (font == null) )
    		return;
    		
    		xAxis.setLabelFont(font);
    }

  /**
   * sets color to be used for drawing hotizontal lines on specified graph
   * @param handle handle of graph to be set
   * @param color color to be used for horizontal line
   */
   public void setHorizLineColorOfGraph(int handle, Color color)
   {
    TA_graphobject obj = null;

    if( (obj = (TA_graphobject)FindGraph(handle)) == null ) return;

    obj.setHorizontalLineColor(color);
   }


   /**
   * gets the color used for drawing hotizontal lines  for specified graph
   * @param handle handle of graph to be checked
   * @return Color color being used for horizontal line for specified graph
   */
   public Color getHorizLineColorOfGraph(int handle)
   {
    TA_graphobject ind = null;

    if( (ind = (TA_graphobject)FindGraph(handle)) == null ) return Color.white;

    return ind.getHorizontalLineColor();
   }

  /**
   * deletes all studies from specified graph
   * @param handle handle of graph from where studies are to be deleted
   */
  public void deleteAllStudiesOnGraph(int handle)
  {
    TA_graphobject obj = null;

    if( (obj = (TA_graphobject)FindGraph(handle)) == null ) return;

    obj.deleteAllStudies();
    unselectChart();
  }

    /**
   * check whether specified graph handle is for volume or not
   * @param handle handle of graph to be checked
   * @return true if this is for a volume else false
   */
 public boolean isVolume(int handle)
 {
  Object obj = null;
  
  if( (obj = FindGraph(handle)) == null ) return false;
  return obj instanceof TA_volume;
 }


/**
 * gets the handle of graph on which specified study is present
 * @param obj object to be checked
 * @return handle of graph on which specified study is present
 */
 public int getGraphHandleFromStudyObject(Object obj)
 {
  for(int i=0; i<Graphs.size(); i++)
  {
   //if found
   if( ((TA_graphobject)Graphs.elementAt(i)).obj.contains(obj))
       return ((TA_graphobject)Graphs.elementAt(i)).getHandle();
  }
  
  return Integer.MAX_VALUE;
 }

 /**
 * gets the handle of graph which represents specified object
 * @param obj object to be checked
 * @return handle of graph which represents specified object
 */
 public int getGraphHandleFromObject(Object obj)
 {
  TA_graphobject gph;
  
  // Matches the graphs' plot objects, unlike getGraphHandleFromStudyObject, which searches their
  // study lists.
  for(int i=0; (i<Graphs.size()) && ( (gph = (TA_graphobject)Graphs.elementAt(i)) != null); i++)
  {
   //if found
   if( gph.getPlotObject() == obj)
       return gph.getHandle();
  }
  
  return Integer.MAX_VALUE;
 }

 /**
 * gets currently selected object
 * @return currently selected object
 */
 public Object getSelectedObject()
 {
  if( Sel != null )
   return Sel.getSelection();
  else return null;
 }


  /**
  * sets title color
  * @param bgColor title background color
  * @param fgColor title font color
  */
  public void setTitleColor(Color bgColor, Color fgColor)
  {
    titleBg = bgColor;
    titleFg = fgColor;
  }

 //sets the color of bars for upcandlestick and down candlestick for security
//specified by obj
 public void setSecurityColor(int handle, Color Upcolor, Color Dncolor)
 {
  Object obj = null;
  
  if( (obj = FindGraph(handle)) == null ) return;
  if( !(obj instanceof TA_security) ) 
      return;
  //store the color
  ((TA_security)obj).setColor(Upcolor, Dncolor);
 }

  /**
   * gets the color being used for up candlesticks by the security
   * denoted by specified handle
   * @param handle handle of security to be checked
   * @return color being used for up candlesticks of specified security
   */
  public Color getSecurityUpColor(int handle) {
    Object sec = null;
    Object obj = null;

    if ( (obj = FindGraph(handle)) == null) {
      return null;
    }
    if (!(obj instanceof TA_security)) {
      return null;
    }
    return ( (TA_security)obj).getUpColor();
  }


  /**
   * gets the color to be fill the handles of currently selection object
   * @return color being used to fill handles of currently selection object
   */
  public Color getSelectedStudyHandleColor()
  {
  Object obj = null;

  if( Sel == null ) return Color.white;

  if( (obj = Sel.getSelection()) == null ) return Color.white;

  if( obj instanceof TA_cyclelines )
      return ((TA_cyclelines)obj).getHandleColor();
  else return Color.white;
  }


    /**
   * returns whether current object is using log scaling or not
   * @param handle handle of graph to be checked
   * @return true if graph is using log scaling of Y axis else returns false
   */
  public boolean getGraphLogscaling(int handle)
  {
    TA_graphobject gph = null;

    if( (gph = (TA_graphobject)FindGraph(handle)) == null ) return false;

    return ((TA_axis)gph.yAxis).getLogScale();
  }

  /**
   * to set scaling of Y axis to log scaling
   * @param handle handle of graph
   * @param LogScale If true uses log scaling else standard one
   */
  public void setGraphLogscaling(int handle, boolean LogScale)
  {
   TA_graphobject gph = null;

   if( (gph = (TA_graphobject)FindGraph(handle)) == null ) return;

   // Volumes keep their current scaling; only other graphs switch.
   if( gph instanceof TA_volume ) return;
   gph.setYaxisScaleModified(true);
   ((TA_axis)gph.yAxis).setLogScale(LogScale);
  }



    /**
   * deletes specified study from this graph
   * @param handle handle of graph where study is present
   * @param studyHandle handle of study to be deleted
   */
  public void deleteStudyFromGraph(int handle, int studyHandle)
  {
    TA_graphobject gph = null;
    Object obj = null;

    unselectChart();
    if( (gph = (TA_graphobject)FindGraph(handle)) == null ) return;

    if( (obj = gph.getStudyObjectFromHandle(studyHandle)) == null)  return;

    gph.deleteStudy(obj);
  }


    /**
   * create a new indicator on the specified window
   * @param type name of study
   * @param winHandle handle of window on which indicator is to be created
   * @return handle of created indicator or Integer.MAX_VALUE if operation failed
   * @see CreateVolume
   * @see CreateIndicatorOnGraph
   */
  public int CreateIndicator(String type, int winHandle)
  {
    TA_indicator ind = null;

    //if winHandle is invalid then creation of indicator cannot happen
    Plotarea plotarea = GraphHandle(winHandle);
    if( plotarea == null ) return Integer.MAX_VALUE;

    //create the indicator
    ind = new TA_indicator(type, xAxis, plotarea, background, globals, GraphHandle, this);
    ind.Initialize();
    ind.setIndicatorColors(0, indicatorUpColor, indicatorDownColor);

    if( yFont != null )
      ind.setYaxisFont(yFont);

    Graphs.addElement(ind);
    return GraphHandle++;
  }


    /**
   * updates the last data point of indicator with new values
   * @param handle handle of the indicator to be modified
   * @param date date for the data point to be updated
   * @param value value of the data point
   */
  public void updateLastDataPointOfIndicator(int handle, double date, double value)
  {
    TA_indicator ind;
       
    if( (ind = (TA_indicator)FindGraph(handle)) == null ) return;
    date = ConvertDateToJdate (date);
    ind.updateLastPointOfIndicator(date, value);
  }

  /**
   * updates the last data point of indicator with new values
   * @param handle handle of the indicator to be modified
   * @param date date for the data point to be updated
   * @param value value of the data point
   * @param color color to be used for the data point
   */
  public void updateLastDataPointOfIndicator(int handle, double date, double value, Color color)
  {
    TA_indicator ind;
       
    if( (ind = (TA_indicator)FindGraph(handle)) == null ) return;
    date = ConvertDateToJdate (date);
    ind.updateLastPointOfIndicator(date, value, color);
  }


    /**
 * updates the last data point of indicator with new values
 * @param handle handle of the indicator to be modified
 * @param dataSet data set id
 * @param date date for the data point to be updated
 * @param value value of the data point
 */
  public void updateLastDataPointOfIndicator(int handle, int dataSet, double date, double value)
  {
    TA_indicator ind;
       
    if( (ind = (TA_indicator)FindGraph(handle)) == null ) return;
    date = ConvertDateToJdate (date);
    ind.updateLastPointOfIndicator(dataSet, date, value);
  }

  /**
   * returns Active Zoom window
   * true if one of the windows is being zoomed
   */
  public boolean getZoomActive()
  {
     return zoomActiveWindow;
  }

 /**
  * updates the last data point of indicator with new values
  * @param handle handle of the indicator to be modified
  * @param dataSet data set id
  * @param date date for the data point to be updated
  * @param value value of the data point
  * @param color color to be used for the data point
  */
  public void updateLastDataPointOfIndicator(int handle, int dataSet, double date, double value, Color color)
  {
    TA_indicator ind;
       
    if( (ind = (TA_indicator)FindGraph(handle)) == null ) return;
    date = ConvertDateToJdate (date);
    ind.updateLastPointOfIndicator(dataSet, date, value, color);
  }


    /**
   * checks whether security is tick type data or not
   * @param handle handle of the graph
   * @return true if security is of type tick data else false
   */
  public boolean isTickChart(int handle)
  {
    TA_graphobject gph = null;

    if( (gph = (TA_graphobject )FindGraph(handle)) == null ) return false;

    if( gph instanceof TA_security )
        return ((TA_security)gph).isTickChart;
    else
      return false;
  }


  /**
  * Sets the number of grids to be in X axis
  * @param t number of grids to be in X axis
  */
   public void setXaxisNumOfGrids(int t)
   {
    xAxis.setNumGrids(t);
   }

   /**
   * gets the number of grids in X axis
   * @return number of grids in X axis
   */
   public int getXaxisNumOfGrids() 
   {
    return xAxis.getNumGrids();
   }

  /**
   * initializes chart
   */
  @Override
  protected void initChart() {
    initGlobals();

    Graphs = new Vector();
    PltAreas = new Vector();

    // The base window gets handle 0. It is recorded before the counter advances.
    bWindowHandle = WindowHandle;
    TA_windows wind = new TA_windows(globals, WindowHandle++);
    wind.setFillColor2(Color.white);
    PltAreas.addElement(wind);

    // The base window's plotarea is made active, and FindGraph() hands it to the x axis, so the x
    // axis starts in the base window.
    plotarea = wind.getPlotarea();
    //set background
    background = new Background(globals);
    background.getGc().setFillColor(Color.white);
    background.setUseDisplayList(false);

    FindGraph();
    // setBounds takes left, top, right, bottom in graph coordinates.
    wind.setBounds(left, top, right, bottom);
    wind = null;
  }

  /**
   * unselects currently selected object
   */
 public void unselectChart()
 {
  Sel = null;
 }

    /**
   * moves the graph of the selected object to the active plotarea
   */
  public void moveSelectedGraphToActivePlotarea()
  {
    Object obj = null;
	int handle;

    if( Sel == null ) return;

    if( (obj = Sel.getSelection()) == null ) return;

    // The selected object must be a graph's plot object. Selected studies find no handle here.
    if( (handle = getGraphHandleFromObject(obj)) == Integer.MAX_VALUE) return;

    if( (obj = FindGraph(handle)) == null ) return;

    ((TA_graphobject)obj).setPlotarea(plotarea);
  }


 /**
 * gets the handle of specified objec
 * @param obj object in question
 * @return handle of specified object
 */
 public int getStudyHandleFromObject(Object obj)
 {
  if( obj == null ) return Integer.MAX_VALUE;
  
  if( obj instanceof TA_textobject ) 
   return ((TA_textobject)obj).getHandle();
  
  if( obj instanceof TA_linestudies )  
   return ((TA_linestudies)obj).getHandle();
  
  return Integer.MAX_VALUE;
 }


/**
 * returns the date at a specified index on specified graph handle
 * @param handle handle of graph to be checked
 * @return date at specified index for graph
 */
 public double getDate(int handle, int index)
 {

  TA_graphobject obj = null;
  
  if( (obj = (TA_graphobject)FindGraph(handle)) == null ) return Double.MAX_VALUE;
  
  return ConvertJdateToDate( obj.getDate(index) );
 }

 /**
 * gets the date of last data point for this series
 * @param handle handle of graph on which operation is to be done
 * @return Last date of this series
 */
 public double getLastDate(int handle)
 {
  TA_graphobject obj = null;
  
  if( (obj = (TA_graphobject)FindGraph(handle)) == null ) return Long.MAX_VALUE;
  
  return ConvertJdateToDate(obj.getLastDate());
 }
 
 /**
  * Gets date of last data point of this chart
  */
 
 public double getLastDate()
 {
	 // Same rule as getFirstDate: xd present but empty makes lastElement throw.
	 if( this.xd == null )
		 return Double.MAX_VALUE;
	 else
	 	return ConvertJdateToDate(((TA_datum)xd.data.lastElement()).getX());
 }


 /**
 * check whether specified graph handle is for indicator or not
 * @param handle handle of graph to be checked
 * @return true if this is for a indicator else false
 */
 public boolean isIndicator(int handle)
 {
  Object obj = null;
  
  if( (obj = FindGraph(handle)) == null ) return false;
  return obj instanceof TA_indicator;
 }

 public void setChartTitle(String title)
 {
    this.chartTitle = title;
 }

 public String getChartTitle()
 {
 	return this.chartTitle;
 }

  /**
   *
   * does nothing for this chart
   *
   * @param yDataSetName name of the yaxis dataset
   *
   */
  @Override
  public void deleteDataSet(String yDataSetName) {
  }

    /**
   *
   * does nothing for this chart
   *
   * @param aDataSet dataset
   *
   */
  @Override
  public void deleteDataSet(Dataset aDataSet)
  {
  }

  /**
  * returns handle of base plotarea of this object
  * @return handle of base plotarea
  */
 public int getBaseWindowHandle()
 {
  return this.bWindowHandle;
 }

  public int getSelectedStudyHandle()
  {
   Object obj = null;

   if( Sel == null ) return Integer.MAX_VALUE;

   if( (obj = Sel.getSelection()) == null ) return Integer.MAX_VALUE;

   if( obj instanceof TA_textobject )
       return ((TA_textobject)obj).getHandle();
   else if( obj instanceof TA_linestudies )  
           return ((TA_linestudies)obj).getHandle();
   else return Integer.MAX_VALUE;
  }


  @Override
  public int getNumDatasets()
 {
  return 0;
 }

  public void zoomActiveWindow(boolean zoom)
  {
    TA_seperator sep = null;
    if( zoom )
    {
      // Saves the active window's bounds and stretches it over the whole plot area. Call with
      // false only after a call with true while the same plotarea is active, because restoring
      // writes the saved values into whichever plotarea is active at that time.
      zoomllY = plotarea.llY;
      zoomurY = plotarea.urY;
      plotarea.llY = bottom;
      plotarea.urY = top;
      zoomXaxisPlotarea = this.xAxis.plotarea;
      // The splitter visibility is saved so that leaving zoom restores it instead of forcing the
      // separators on.
      this.zoomSplitterVis = this.splitterVis;

      for(int i=0; i<PltAreas.size(); i++)
      {
       //hide the separators while zoomed
       if( (sep = ((TA_windows)PltAreas.elementAt(i)).getSeparator()) != null )
       {
           sep.setFillEnabled(false);
       }
      }
      // Set last, so that drawGraph and the separator re-layout see the zoom only after the bounds
      // have changed.
      this.zoomActiveWindow = true;
     }
     else
     {
      // Writes back the bounds saved when zooming in, together with the x axis plotarea.
      plotarea.llY = this.zoomllY;
      plotarea.urY = this.zoomurY;
      xAxis.plotarea = this.zoomXaxisPlotarea;

      for(int i=0; i<PltAreas.size(); i++)
      {
      //restore the saved separator visibility
        if( (sep = ((TA_windows)PltAreas.elementAt(i)).getSeparator()) != null )
        {
            sep.setFillEnabled(zoomSplitterVis);
        }
      }
      this.zoomActiveWindow = false;
     }
    }

     /**
    * get current of security at specified index
    * @param handle handle of the security to be checked
    * @param pos index of the value to be checked
    * @return current of security at speciufied graph position
    */
   public double getCurrent(int handle, int pos)
   {
   Object obj = null;

   if( (obj = FindGraph(handle)) == null ) return Long.MAX_VALUE;

   if( obj instanceof TA_security )
    return ((TA_security)obj).getCurrent(pos);
   else return Double.MAX_VALUE;

   }

   /**
    * gets the current of last data point for this series
    * @param handle handle of graph on which operation is to be done
    * @return Last current of this series
    */
   public double getLastCurrent(int handle)
   {
    Object obj = null;

    if( (obj = FindGraph(handle)) == null ) return Long.MAX_VALUE;

    if( obj instanceof TA_security )
     return ((TA_security)obj).getLastCurrent();
    else return Double.MAX_VALUE;
   }


    /**
     * Get the current value at date
     * @param handle handle of graph on which operation is to be done
     * @param date date for which value is to be found
     * @return current value at date
     */
    public double getCurrent(int handle, double date)
    {
     Object obj = null;

     if( (obj = FindGraph(handle)) == null ) return Long.MAX_VALUE;

    date = ConvertDateToJdate (date);

     if( obj instanceof TA_security )
      return ((TA_security)obj).getCurrent(date);
     else return Double.MAX_VALUE;

    }

 /**
 * checks whether specified graph is visible or not
 * @param handle handle of the graph to be checked
 * @return true if visible else false
 */
 public boolean isGraphvisible(int handle)
 {
  TA_graphobject gph = null;

  if( (gph = (TA_graphobject )FindGraph(handle)) == null ) return false;

  return gph.isVisible;
 }



  /**
   * sets visibility of Y axis
   *
   * @param setVis to set on or off visibility of Y axis
   *
   */
  @Override
  public void setYAxisVisible(boolean setVis)
  {
	  // Only the first graph in Graphs is affected.
	  if( Graphs != null && Graphs.size() > 0 )
		  ((TA_graphobject)Graphs.elementAt(0)).setYaxisVisible(setVis);
  }

    /**
   * sets Y axis grid visible or not for specified grid
   * @param handle handle of graph
   * @param gv If true turns on grid visibility else off
   * @see getGraphYaxisGridVisible
   */
  public void setGraphYaxisGridVisible(int handle, boolean gv)
  {
    TA_graphobject obj = null;

    if( (obj = (TA_graphobject)FindGraph(handle)) == null ) return;

    obj.setYaxisGridVisible(gv);
  }

  /**
   * returns whether Y axis grid vis or not for specified grid
   * @param handle handle of graph
   * @return true if grid of Yaxiis is turned on for specified grid else false
   * @see setGraphYaxisGridVisible
   */

  public boolean getGraphYaxisGridVisible(int handle)
  {
    TA_graphobject obj = null;

    if( (obj = (TA_graphobject)FindGraph(handle)) == null ) return false;

    return obj.getYaxisGridVisible();
  }

  /**
    * returns whether Y axis min tick vis or not for specified grid
    * @param handle handle of graph
    * @return true if minor tick vis of Y axis is turned on for specified grid else false
    * @see setGraphYaxisMinTickVisible
    */

  public boolean getGraphYaxisMinTickVisible(int handle)
  {
    TA_graphobject obj = null;

    if( (obj = (TA_graphobject)FindGraph(handle)) == null ) return false;

    return obj.getYaxisMinTickVisible();
  }


  /**
   *returns a list of all study handles as a string for the graph specified by
   *LocCnt
   *@return list of all study handles for the graph specified
   *@param LocCnt graph handle
   */
  public String listStudyHandles(int LocCnt) {
    TA_graphobject gph = null;

    if( (gph = (TA_graphobject) FindGraph(LocCnt)) == null) {
      return null;
    }
    return gph.listStudyHandles();
  }


  /**
   * sets Y axis min tick vis or not for specified grid
   * @param handle handle of graph
   * @param tickVis If true turns on min tick visibility of Y axis else off
   * @see getGraphYaxisMinTickVisible
   */
  public void setGraphYaxisMinTickVisible(int handle, boolean tickVis)
  {
    TA_graphobject obj = null;

    if( (obj = (TA_graphobject)FindGraph(handle)) == null ) return;

    obj.setYaxisMinTickVisible(tickVis);

  }

  /**
   * get the handle of base security
   * @return handle of base security
   */
  public int getBaseSecurity()
  {
   return this.bHandle;
  }


  /**
   * create a new security on the specified window
   * @param type name of study
   * @param winHandle handle of window on which security is to be created
   * @return handle of created security or Integer.MAX_VALUE if operation failed
   * @see getBaseSecurity
   */
  public int CreateSecurity(String type, int winHandle)
  {
  TA_security sec = null;

    //if winHandle is invalid then creation of security cannot happen
    Plotarea plotarea = GraphHandle(winHandle);
   if( plotarea == null ) return Integer.MAX_VALUE;

   //create the new secutiry object
   sec = new TA_security(type, xAxis, plotarea, background, globals, GraphHandle, this);
   sec.Initialize();

   if( yFont != null )
     sec.setYaxisFont(yFont);
    
   Graphs.addElement(sec);

   // Graph handles start at 1000, so 0 in bHandle means there is no base graph yet. The first
   // security or volume created becomes the base and shows its Y axis.
   if( bHandle == 0 )
   {
   	bHandle = GraphHandle;
   	sec.setYaxisVisible(true);
   }

   return GraphHandle++;
  }

  /**
   * updates the last data point of security with new values
   * @param handle handle of the security to be modified
   * @param date date for the data point to be updated
   * @param open open value of the data point
   * @param high high value of the data point
   * @param low low value of the data point
   * @param close close value of the data point
   * @param volume volume value of the data point
   */
  public void updateLastDataPointOfSecurity(int handle, double date, double open,
                                            double high, double low, double close, double volume)
  {
    TA_security obj = null;

    if( (obj = (TA_security)FindGraph(handle)) == null ) return;
    date = ConvertDateToJdate (date);
    obj.updateLastDataPoint(date, open, high, low, close, volume);
  }


    /**
   * updates the last data point of security with new values
   * @param handle handle of the security to be modified
   * @param date date for the data point to be updated
   * @param open open value of the data point
   * @param high high value of the data point
   * @param low low value of the data point
   * @param close close value of the data point
   * @param bid bid value of the data point
   * @param bidQty bid quantity of the data point
   * @param Ask Ask price at the data point
   * @param askQty Ask quantity  at the data point
   */
  public void updateLastDataPointOfSecurity(int handle, double date, double open,
                                            double high, double low, double close, double bid, double bidQty,
                                            double Ask, double askQty)
  {
    TA_security obj = null;

    if( (obj = (TA_security)FindGraph(handle)) == null ) return;
    date = ConvertDateToJdate (date);
    obj.updateLastDataPoint(date, open, high, low, close, bid, bidQty, Ask, askQty);
  }


/**
 * updates the last data point of security with new values
 * @param handle handle of the security to be modified
 * @param date date for the data point to be updated
 * @param value value of the data point
 */
  public void updateLastDataPointOfSecurity(int handle, double date, double value)
   {
     TA_security obj = null;

     if( (obj = (TA_security)FindGraph(handle)) == null ) return;
     date = ConvertDateToJdate (date);
     obj.updateLastDataPoint(date, value);
   }


 /**
 * updates the last data point of security with new values
 * @param handle handle of the security to be modified
 * @param date date for the data point to be updated
 * @param value value of the data point
 * @param binaryinfo additional value at given point
 */
  public void updateLastDataPointOfSecurity(int handle, double date, double value, double binaryinfo)
   {
     TA_security obj = null;

     if( (obj = (TA_security)FindGraph(handle)) == null ) return;
     date = ConvertDateToJdate (date);
     obj.updateLastDataPoint(date, value, binaryinfo);
   }


    /**
   * updates the last data point of security with new values
   * @param handle handle of the security to be modified
   * @param date date for the data point to be updated
   * @param value value of the data point
   * @param color Color to be used for the data point
   */
  public void updateLastDataPointOfSecurity(int handle, double date, double value, Color color)
   {
     TA_security obj = null;
     if( (obj = (TA_security)FindGraph(handle)) == null ) return;
     date = ConvertDateToJdate (date);
     // As in addDataToSecurity, Double.MAX_VALUE stands in for the missing binaryinfo.
     obj.updateLastDataPoint(date, value, Double.MAX_VALUE, color);
   }


    /**
     * updates the last data point of security with new values
     * @param handle handle of the security to be modified
     * @param date date for the data point to be updated
     * @param value value of the data point
     * @param binaryinfo additional value at given point
     * @param color Color to be used for the data point
     */
    public void updateLastDataPointOfSecurity(int handle, double date, double value, double binaryinfo, Color color)
     {
       TA_security obj = null;
       if( (obj = (TA_security)FindGraph(handle)) == null ) return;
       date = ConvertDateToJdate (date);
       obj.updateLastDataPoint(date, value, binaryinfo, color);
     }


  /**
   * updates the last data point of security with new values
   * @param handle handle of the security to be modified
   * @param date date for the data point to be updated
   * @param open open value of the data point
   * @param high high value of the data point
   * @param low low value of the data point
   * @param close close value of the data point
   * @param volume volume value of the data point
   * @param color Color to be used for the data point
   */
  public void updateLastDataPointOfSecurity(int handle, double date, double open,
                                            double high, double low, double close, double volume, Color color)
  {
    TA_security obj = null;

    if( (obj = (TA_security)FindGraph(handle)) == null ) return;
    date = ConvertDateToJdate (date);
    obj.updateLastDataPoint(date, open, high, low, close, volume, color);
  }


    /**
   * updates the last data point of security with new values
   * @param handle handle of the security to be modified
   * @param date date for the data point to be updated
   * @param open open value of the data point
   * @param high high value of the data point
   * @param low low value of the data point
   * @param close close value of the data point
   * @param bid bid value of the data point
   * @param bidQty bid quantity of the data point
   * @param Ask Ask price at the data point
   * @param askQty Ask quantity  at the data point
   * @param color Color to be used for the data point
   */
  public void updateLastDataPointOfSecurity(int handle, double date, double open,
                                            double high, double low, double close, double bid,double bidQty,
                                            double Ask, double askQty, Color color)
  {
    TA_security obj = null;

    if( (obj = (TA_security)FindGraph(handle)) == null ) return;
    date = ConvertDateToJdate (date);
    obj.updateLastDataPoint(date, open, high, low, close, bid,bidQty, Ask, askQty, color);
  }


  @Override
  public boolean isXAxisVisible()
  {
   return xAxisVisible;
  }

  public boolean getXaxisGridVisible()
  {
   return this.xAxis.getGridVis();
  }
  
  public void setXaxisGridVisible(boolean val)
  {
   this.xAxis.setGridVis(val);
  }

  /**
   * gets the number of properties available for the selected trend study(if any)
   *@return number of properties available
   */
  public int getNumberOfPropertiesForSelectedStudy()
  {
   Object obj = null;
   // Same results as getValueTypeForSelectedStudy: -1 for other selection types, Integer.MAX_VALUE
   // when nothing is selected.
   int numProps = -1;
  
   if( Sel == null ) return Integer.MAX_VALUE;
  
   if( (obj = Sel.getSelection()) == null ) return Integer.MAX_VALUE;
  
   if( obj instanceof TA_linestudies )  
    numProps = ((TA_linestudies)obj).getNumberOfProperties();
   else if( obj instanceof TA_textobject )  
    numProps = 1;
   return numProps;
  }
  
  /**
  * gets the color of indicator at threshold
  * @param handle handle of indicator object to be checked
  * @param LineThreshold threshold number
  * @return color used at specified thresold
  */
public Color getIndicatorColorFromSeries(int handle, int LineThreshold)
{
 Object obj = null;
 
 if( (obj = FindGraph(handle)) == null ) return Color.white;
 
 if( obj instanceof TA_indicator )  
     return ((TA_indicator)obj).getColor(LineThreshold);
 else return Color.white;
}

/**
 * sets the color for the indicator.
 * @param handle handle of indicator object to be checked
 * @param LineThreshold threshold number whose color is to be changed.
 * @param col color to be used for threshold
 */
 public void setIndicatorColorFromSeries(int handle, int LineThreshold, Color col)
 {
  Object obj = null;
  
  if( (obj = FindGraph(handle)) == null ) return;
  
  if( obj instanceof TA_indicator )  
      ((TA_indicator)obj).setColor(col, LineThreshold);
 }
  
  /**
 * replaces the highlight color for the indicator.
 * @param handle handle of indicator object to be checked
 * @param LineThreshold threshold number whose color is to be changed.
 * @param oldCol color to be replaced
 * @param ColorToHighLight color to be used for threshold
 */
 public void replaceIndicatorColorFromSeries(int handle, int LineThreshold, Color oldCol, Color ColorToHighLight)
 {
  Object obj = null;
  
  if( (obj = FindGraph(handle)) == null ) return;
  
  if( obj instanceof TA_indicator )  
      ((TA_indicator)obj).replaceIndividualColors(LineThreshold, oldCol, ColorToHighLight);
 }

  public int getNumberOfXaxisPoints()
  {
   return ((xd == null) ? 0 : xd.data.size());
  }

  //returns the plotarea of the window with specified handle
  private Plotarea GraphHandle(int num)
 {
  int i = 0;
  
  //find the window in Plotareas vector with winHandle as the handle
  for(i=0;i<PltAreas.size();i++)
  {
   if( num == ((TA_windows)PltAreas.elementAt(i)).getWindowIndex())
       break;
  }
  if( i==PltAreas.size()) return null;
  
  return ((TA_windows)PltAreas.elementAt(i)).getPlotarea();
  
 }

  /**
   * checks whether Y axis visible or not
   * @return true if Y axis is  visible else false
   */
  @Override
  public boolean isYAxisVisible()
  {
	  if( Graphs != null && Graphs.size() > 0 )
	  	return ((TA_graphobject)Graphs.elementAt(0)).getYaxisVisible();
	  else return false;
  }


  void setSplitterVisible(boolean vis)
  {
  	// Stored before the early return so that windows created later in createWindow use it.
  	this.splitterVis = vis;
    if( PltAreas.size() < 2 ) return;
  	
  	// Starts at 1 because the base window has no separator; createWindow gives every later window
  	// one.
  	for(int i=1; i<PltAreas.size(); i++)
    {
      ((TA_windows)PltAreas.elementAt(i)).getSeparator().setFillEnabled(vis);
    }
  }

  /**
   * Sets whether to show or hide the Legend
   * @param bool If true shows the Legend else hides it
   * @see isLegendVisible
   */
@Override
public void setLegendVisible(boolean bool)
{
  legendVisible = bool;
}


 /**
 * sets whether the windows should be on top of base windows or not
 * @param bool true if yes
 */
 public void setWindowOnTop(boolean bool)
 {
  windowOnTop = bool;
 }

 /**
 * gets whether the windows should be on top of base windows or not
 * @return bool true if yes
 */
 public boolean getWindowOnTop()
 {
  return windowOnTop;
 }

  /**
 * Gets the low value at a given index
 * @param handle handle of graph on which operation is to be done
 * @param index index of the value to be found
 * @return Low value at index
 */
 public double getLow(int handle, int index)
 {
  Object obj = null;
  
  if( (obj = FindGraph(handle)) == null ) return Long.MAX_VALUE;
   
  if( obj instanceof TA_security )  
      return ((TA_security)obj).getLow(index);
  else return Double.MAX_VALUE;
  
 }

  /**
   * Gets the low value of the last data point for this series
   * @param handle handle of graph on which operation is to be done
   * @return Last Low value of this series
   */
 public double getLastLow(int handle)
 {
  Object obj = null;
  
  if( (obj = FindGraph(handle)) == null ) return Long.MAX_VALUE;
   
  if( obj instanceof TA_security )  
      return ((TA_security)obj).getLastLow();
  else return Double.MAX_VALUE;
 }


  /**
 * Get the Low value at date
 * @param handle handle of graph on which operation is to be done
 * @param date date for which value is to be found
 * @return Low value at date
 */
 public double getLow(int handle, double date)
 {
  double jdate;
  Object obj = null;
   
  if( (obj = FindGraph(handle)) == null ) return Long.MAX_VALUE;
 
  jdate = ConvertDateToJdate (date);
 
  if( obj instanceof TA_security )  
      return ((TA_security)obj).getLow(jdate);
  else return Double.MAX_VALUE;
  
 }

 /**
  * gets name of selected study
  * @return name of selected study
  */
  public String getSelectedStudyName()
  {
	Object obj = null;
	
	if( Sel == null ) return "";
	
	if( (obj = Sel.getSelection()) == null ) return "";
	
	if( obj instanceof TA_linestudies )  
		return ((TA_linestudies)obj).getName();
	else if( obj instanceof TA_textobject )  
		return ((TA_textobject)obj).getText();
	else return "";
  }
  
  
      class imgObserver implements ImageObserver {

        public boolean imageFailed = false;
        public boolean imageLoaded = false;

        @Override
        public boolean imageUpdate(Image image, int infoflags,
                                   int x, int y, int w, int h)
        {
            // ALLBITS means the image is complete; ABORT or ERROR means it will not load.
            if( (infoflags & ALLBITS) != 0 )
            {
                imageLoaded = true;
            } else if((infoflags&(ABORT|ERROR)) != 0 )
            {
                imageFailed = true;
            }

            // Returning false tells the image producer that no further updates are wanted once
            // loading has finished or failed.
            return ((infoflags & (ALLBITS | ABORT | ERROR)) == 0);
        }

    }
}
