/*
 * Draws three concentric half-circle arcs centred on the end point of a two-point line, with radii
 * of 0.382, 0.5 and 0.618 of the distance between the points. An internal TA_trendline holds both
 * points and does all point capture, snapping, naming, value editing and hit testing, while this
 * class adds the arcs around it. Interactive drawing uses XOR mode, so each RubberBand or Move
 * pass draws the arcs once to erase the old image, lets the trend line update its end points, then
 * draws them again at the new place. draw() maps the datums to pixels, clips to the plot area,
 * labels the two prices and records the arcs in the chart's display list.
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
 * StudyType is fixed at 3. prompts and valueTypes are parallel arrays indexed 0..3, in the same
 * order getValue and setValue use.
 */
public class TA_fibonacciarcs implements TA_linestudies ,Serializable{
	private String Name;
	private String Owner;
	private int Handle;
	private TA_trendline tmain;
	private Plotarea plotarea;
	private java.awt.Color lineColor=Color.black;
	private java.awt.Color RubberColor=Color.black;
	private TechnicalChart chart;
	private TA_graphobject graphObject;
	private boolean useDisplayList =true;
	private boolean displayText = true;
	/**
	 * Set by startMove() and cleared by the first Move() call that follows it, so that call skips
	 * its erase pass.
	 */
	private boolean startMove =false;
    public final static int StudyType = 3;
    public boolean isVisible = true;
    private static String[] prompts = {StringDecoder.decode(-31869),StringDecoder.decode(-31858),StringDecoder.decode(-31841),StringDecoder.decode(-31832)};
    private static int[] valueTypes = {2, 1, 2, 1};

    public String getOwner(){
    	return Owner;
    }
    
	public void setOwner(String owner) {
		Owner = owner;
	}
    
    public AxisInterface getyAxis() {
    	return graphObject.getyAxis();
	}

    public void setStartPoint(int x, int y, TA_dataset tads){
        if(tmain != null)
        	tmain.setStartPoint(x, y, tads);
      }

    /**
     * Call sequence: erase the arcs at the current end points, let tmain redraw its rubber band,
     * then draw the arcs again at its updated end points. XOR with white means drawing the same
     * arc twice restores the pixels underneath.
     */
    public void RubberBand(Graphics g,int x,int y){
    	// reverse image 
        Color c=g.getColor();
        tmain.setRubberColor(RubberColor);
        g.setXORMode(java.awt.Color.white);
        g.setColor(RubberColor);
        // Radius is the pixel distance between the end points, truncated to int; e.g. start
        // (100,200) and end (130,160) give sqrt(900+1600)=50.
        int radius = (int)Math.sqrt(Math.pow((tmain.endX - tmain.startX), 2) + Math.pow((tmain.endY - tmain.startY), 2));
        // For radius 50, 0.382 gives an offset of 19 and a box width of (int)38.2=38, so the box
        // starts at x=111. An end point at or above the start on screen gives -180, a clockwise
        // sweep over the lower half; otherwise the upper half is drawn.
        g.drawArc(tmain.endX - (int)(0.382 * radius),tmain.endY - (int)(0.382 * radius), (int)(0.382 * radius * 2),(int)(0.382 * radius * 2),0,tmain.endY <= tmain.startY ? -180 : 180);
        g.drawArc(tmain.endX - (int)(0.5 * radius),tmain.endY - (int)(0.5 * radius), (int)(0.5 * radius * 2),(int)(0.5 * radius * 2),0,tmain.endY <= tmain.startY ? -180 : 180);
        g.drawArc(tmain.endX - (int)(0.618 * radius),tmain.endY - (int)(0.618 * radius), (int)(0.618 * radius * 2),(int)(0.618 * radius * 2),0,tmain.endY <= tmain.startY ? -180 : 180);
        g.setPaintMode();
        g.setColor(c);
        tmain.RubberBand(g, x, y);
        g.setXORMode(java.awt.Color.white);
        g.setColor(RubberColor);
        // The radius is recomputed because tmain.RubberBand may have moved the end points.
        radius = (int)Math.sqrt(Math.pow((tmain.endX - tmain.startX), 2) + Math.pow((tmain.endY - tmain.startY), 2));
        g.drawArc(tmain.endX - (int)(0.382 * radius),tmain.endY - (int)(0.382 * radius), (int)(0.382 * radius * 2),(int)(0.382 * radius * 2),0,tmain.endY <= tmain.startY ? -180 : 180);
        g.drawArc(tmain.endX - (int)(0.5 * radius),tmain.endY - (int)(0.5 * radius), (int)(0.5 * radius * 2),(int)(0.5 * radius * 2),0,tmain.endY <= tmain.startY ? -180 : 180);
        g.drawArc(tmain.endX - (int)(0.618 * radius),tmain.endY - (int)(0.618 * radius), (int)(0.618 * radius * 2),(int)(0.618 * radius * 2),0,tmain.endY <= tmain.startY ? -180 : 180);
        g.setPaintMode();
        g.setColor(c);
      }
    public int getHandle(){
        return Handle;
      }
    
    public void setDisplayList(boolean f){
    	useDisplayList = f;
    }

    /**
     * tmain is created in both constructors, so it is not null here after construction.
     */
    public void setSnapPoint(int s){
        tmain.setSnapPoint(s);
      }
    private String ConvertJdateToDate(double jDate){
        return String.valueOf(chart.ConvertJdateToDate(jDate));
      }
    public void setRubberColor(java.awt.Color color){
        RubberColor=color;
        if(tmain != null)
        	tmain.setRubberColor(color);
      }
    public boolean isVisible(){
      	return isVisible;
      }

    public void setName(String name){
        Name=name;
        tmain.setName(name);
      }
    public void showName(int x,int y){
    	tmain.showName(x, y);
      }
    public String getName(){
      	return tmain.getName();
    }
    
    public int getStudyType(){	        	
        return StudyType;
    }
      
    public AxisInterface getxAxis() {
        return graphObject.getxAxis();
    }
    
    public Dataset getLinePoints(){
    	if(tmain != null)
    		return tmain.getLinePoints();
    	return null;
	}
    
   	/**
   	 * Any index outside 0..3 returns Integer.MAX_VALUE rather than throwing.
   	 */
   	public int getValueType(int index){
	     	if(index >= 0 && index < prompts.length)
	     		return valueTypes[index];
	     	else
					return Integer.MAX_VALUE;
	 	}
   	/**
   	 * Uses the same erase, update and redraw order as RubberBand, with one difference. On the
   	 * first call after startMove() the erase pass is skipped, and every later call removes the
   	 * arcs drawn by the call before it.
   	 */
   	public void Move(Graphics g,int x,int y,TA_dataset tads,int edge) {
        Color c=g.getColor();
        tmain.setRubberColor(RubberColor);
        g.setXORMode(java.awt.Color.white);
        g.setColor(RubberColor);
        int radius = (int)Math.sqrt(Math.pow((tmain.endX - tmain.startX), 2) + Math.pow((tmain.endY - tmain.startY), 2));
        // remove image 
        if(!startMove) {
            g.drawArc(tmain.endX - (int)(0.382 * radius),tmain.endY - (int)(0.382 * radius), (int)(0.382 * radius * 2),(int)(0.382 * radius * 2),0,tmain.endY <= tmain.startY ? -180 : 180);
            g.drawArc(tmain.endX - (int)(0.5 * radius),tmain.endY - (int)(0.5 * radius), (int)(0.5 * radius * 2),(int)(0.5 * radius * 2),0,tmain.endY <= tmain.startY ? -180 : 180);
            g.drawArc(tmain.endX - (int)(0.618 * radius),tmain.endY - (int)(0.618 * radius), (int)(0.618 * radius * 2),(int)(0.618 * radius * 2),0,tmain.endY <= tmain.startY ? -180 : 180);
        }
        startMove = false;
        g.setPaintMode();
        g.setColor(c);
        tmain.Move(g, x, y, tads, edge);
        // redraw image 
        g.setXORMode(java.awt.Color.white);
        g.setColor(RubberColor);
        radius = (int)Math.sqrt(Math.pow((tmain.endX - tmain.startX), 2) + Math.pow((tmain.endY - tmain.startY), 2));
        g.drawArc(tmain.endX - (int)(0.382 * radius),tmain.endY - (int)(0.382 * radius), (int)(0.382 * radius * 2),(int)(0.382 * radius * 2),0,tmain.endY <= tmain.startY ? -180 : 180);
        g.drawArc(tmain.endX - (int)(0.5 * radius),tmain.endY - (int)(0.5 * radius), (int)(0.5 * radius * 2),(int)(0.5 * radius * 2),0,tmain.endY <= tmain.startY ? -180 : 180);
        g.drawArc(tmain.endX - (int)(0.618 * radius),tmain.endY - (int)(0.618 * radius), (int)(0.618 * radius * 2),(int)(0.618 * radius * 2),0,tmain.endY <= tmain.startY ? -180 : 180);
        g.setPaintMode();
        g.setColor(c);
   	}
   	/**
   	 * Indices 0 and 2 are the two datums' x values, returned as dates through the chart. Indices 1
   	 * and 3 are their y values. Any other index gives an empty string.
   	 */
   	public String getValue(int index){
    	if(index == 0)
    	 return ConvertJdateToDate(tmain.datums[0].getX());
    	else if(index == 1) 
     return String.valueOf(tmain.datums[0].getY());
    	else if(index == 2) 
     return ConvertJdateToDate(tmain.datums[1].getX());
    	else if(index == 3) 
     return String.valueOf(tmain.datums[1].getY());
    	else
     return "";
	}

    /**
     * Passes indices 0..3 on to tmain unchanged and ignores any other index.
     */
    public void setValue(int index,String value){
    	if(index == 0){
     tmain.setValue(0 ,value);
    	return;
    	}
    	if(index == 1){
     tmain.setValue(1 ,value);
    	return;
    	}
    	if(index == 2){
     tmain.setValue(2 ,value);
    	return;
    	}
    	if(index == 3){
     tmain.setValue(3 ,value);
    	return;
    	}
   	}

    /**
     * Full repaint. The arcs are centred on the second datum's pixel position, the diameter is
     * carried as both x and y of a reused Point, and the graphics context's fill colour is
     * restored at the end.
     */
    public void draw(Graphics g) {
        double tmpX0 = 0, tmpX1 = 0;
    	Point pxy[] = new Point[2];	
    	Color fillcolor = plotarea.getGc().getFillColor();
    	Transform xm = graphObject.getDataXm();
    	boolean logScale = ((TA_axis)graphObject.yAxis).getLogScale();
        NumberFormat formatter = NumberFormat.getInstance();
        tmain.draw(g);
    	// With tick scaling, the datum x values are swapped for the trend line's start and end
    	// indices so the transform maps index positions. They are restored before any other read,
    	// so the stored datums keep their original x.
    	if(((TA_xaxis)chart.getXAxis()).isTickScaling()){
           	tmpX0 = tmain.datums[0].x;
           	tmain.datums[0].x = tmain.startIndex;
           	tmpX1 = tmain.datums[1].x;
           	tmain.datums[1].x = tmain.endIndex;
    	}
        // On a log scale, y is mapped as its base-10 logarithm, so a price of 100 is passed as 2.
        pxy[0]=xm.point(tmain.datums[0].x,(logScale ? Math.log(tmain.datums[0].y)/Math.log(10) : tmain.datums[0].y));
        pxy[1]=xm.point(tmain.datums[1].x,(logScale ? Math.log(tmain.datums[1].y)/Math.log(10) : tmain.datums[1].y));
        // 180 when the second point is at or above the first on screen. That picks start angle 0,
        // otherwise start angle 180, with a 180-degree extent in both cases.
        int degrees = pxy[1].y <= pxy[0].y ? 180 : 360;
    	if(((TA_xaxis)chart.getXAxis()).isTickScaling()){
           	tmain.datums[0].x = tmpX0;
           	tmain.datums[1].x = tmpX1;
    	}
        formatter.setMaximumFractionDigits(2);
        // Each price/xPerc pair takes the pixel coordinates of the point with the smaller or
        // larger screen y, and these set where the labels go.
        double price1 = pxy[1].y <= pxy[0].y ? pxy[1].y : pxy[0].y; 
        double xPerc1 = pxy[1].y <= pxy[0].y ? pxy[1].x : pxy[0].x; 
        double price2 = pxy[1].y <= pxy[0].y ? pxy[0].y : pxy[1].y; 
        double xPerc2 = pxy[1].y <= pxy[0].y ? pxy[0].x : pxy[1].x; 
        // val1 and val2 hold the smaller and larger data y values, and these are the label texts.
        double val1 = tmain.datums[1].y <= tmain.datums[0].y ? tmain.datums[1].y : tmain.datums[0].y; 
        double val2 = tmain.datums[1].y <= tmain.datums[0].y ? tmain.datums[0].y : tmain.datums[1].y; 
        plotarea.getGc().setFillColor(lineColor);
        plotarea.getGc().setLineColor(lineColor);
    	double radius = Math.sqrt(Math.pow((pxy[1].x - pxy[0].x), 2) + Math.pow((pxy[1].y - pxy[0].y), 2));
    	// pxy[0] no longer holds the first point from here on. Each arc overwrites both of its
    	// coordinates with the diameter; e.g. a radius of 50 gives 38 for the 0.382 arc.
    	pxy[0].x = (int)(0.382 * radius * 2); pxy[0].y = (int)(0.382 * radius * 2);
    	// The plot area's fractional bounds are scaled by the background size, and y is flipped
    	// through 1-urY. For example, llX 0.1 and a width of 800 give a clip left edge of 80.
    	g.setClip((int)(plotarea.llX * chart.background.gWidth),(int)((1d - plotarea.urY) * chart.background.gHeight),(int)((plotarea.urX - plotarea.llX) * chart.background.gWidth),(int)((plotarea.urY - plotarea.llY) * chart.background.gHeight));
    	plotarea.getGc().drawArc(g,pxy[1],pxy[0],degrees <= 180 ? 0 : 180,180);
        if(useDisplayList)
        	chart.getGlobals().displayList.addArc(this,pxy[1],pxy[0],degrees <= 180 ? 0 : 180,180);
    	pxy[0].x = (int)(0.5 * radius * 2); pxy[0].y = (int)(0.5 * radius * 2);
    	plotarea.getGc().drawArc(g,pxy[1],pxy[0],degrees <= 180 ? 0 : 180,180);
        if(useDisplayList)
        	chart.getGlobals().displayList.addArc(this,pxy[1],pxy[0],degrees <= 180 ? 0 : 180,180);
    	pxy[0].x = (int)(0.618 * radius * 2); pxy[0].y = (int)(0.618 * radius * 2);
    	plotarea.getGc().drawArc(g,pxy[1],pxy[0],degrees <= 180 ? 0 : 180,180);
        String label = formatter.format(val1);
        // The lower-value label is lifted by one font height above price1, and the higher-value
        // label goes just below price2.
        plotarea.getGc().drawString(g,(int)xPerc1,(int)(price1 - g.getFontMetrics().getHeight()),label);

        label = formatter.format(val2);
        plotarea.getGc().drawString(g,(int)xPerc2,(int)(price2 + g.getFontMetrics().getDescent()),label);
        if(useDisplayList)
        	chart.getGlobals().displayList.addArc(this,pxy[1],pxy[0],degrees <= 180 ? 0 : 180,180);
        plotarea.getGc().setFillColor(fillcolor);
        // Resets the clip to the whole background so later drawing is not limited to the plot
        // area.
        g.setClip(0,0,chart.background.gWidth,chart.background.gHeight);
      }
    public String toString(){
        String tmpTr = new String(StringDecoder.decode(-31725)+Name+StringDecoder.decode(4402));
        tmpTr +=tmain.toString() + StringDecoder.decode(4402);
        tmpTr +=lineColor.getRed() + StringDecoder.decode(4402)+lineColor.getGreen()+StringDecoder.decode(4402)+lineColor.getBlue()+StringDecoder.decode(4402);
        tmpTr +=RubberColor.getRed() + StringDecoder.decode(4402)+RubberColor.getGreen()+StringDecoder.decode(4402)+RubberColor.getBlue()+StringDecoder.decode(4402);
        return tmpTr;
      }
    public void startRubberBand(int x,int y){
        if(tmain != null)
        	tmain.startRubberBand(x, y);
      }
    public java.awt.Color getLineColor(){
        return lineColor;
      }
    public void setLineColor(java.awt.Color color){
    	lineColor=color;
        tmain.setLineColor(this.lineColor);
    }
    /**
     * Owner starts as an empty string in both constructors, so the prefix is added only after
     * setOwner sets something non-empty.
     */
    public String displayString(){
       	 if(Owner.length() > 0)
       	 	return Owner +StringDecoder.decode(2349)+ tmain.describe(Name);
       	 else
       	 	return tmain.describe(Name);
    }
    /**
     * The plot area is taken from the chart's active plot area at construction. The trend line
     * gets this object as its clone and is given the same plot area.
     */
    TA_fibonacciarcs(String name, int handle , TA_graphobject ta1, TechnicalChart chart){
        Name=name;
        Owner = new String("");
        this.chart = chart;
        graphObject = ta1;
        Handle=handle;
        plotarea = this.chart.getActivePlotarea();
        tmain=new TA_trendline(Name, Handle , graphObject, this.chart);
        tmain.setClone(this);
        tmain.setPlotarea(plotarea);
      }

    public void setVisible(boolean visible){
		isVisible = visible;
    }

    public TechnicalChart getChart(){
      	return chart;
    }

    /**
     * Rebuilds the study from text. After one leading token that is read and ignored, the tokens
     * are: name, trend line text, three line colour components, then three rubber colour
     * components. Too few tokens throw NoSuchElementException, and a non-numeric colour throws
     * NumberFormatException.
     */
    TA_fibonacciarcs(String s, int i, TA_graphobject ta1, TechnicalChart c, Plotarea parea){
        StringTokenizer st= new StringTokenizer(s);
    	chart = c;
        graphObject = ta1;
        Handle=i;
        plotarea = parea;
        st.nextToken(StringDecoder.decode(4402)); //Token not used here
        Name = st.nextToken(StringDecoder.decode(4402));
        Owner = new String("");
        tmain=new TA_trendline(st.nextToken(StringDecoder.decode(4402)), Handle , graphObject, chart, plotarea);
        tmain.setClone(this);
        lineColor=new Color(new Integer(st.nextToken(StringDecoder.decode(4402))).intValue(), new Integer(st.nextToken(StringDecoder.decode(4402))).intValue(), new Integer(st.nextToken(StringDecoder.decode(4402))).intValue());
        // The final nextToken() has no argument but still splits on the decoded separator, because
        // StringTokenizer keeps the last delimiter set passed to nextToken.
        RubberColor=new Color((new Integer(st.nextToken(StringDecoder.decode(4402)))).intValue(), (new Integer(st.nextToken(StringDecoder.decode(4402)))).intValue(), (new Integer(st.nextToken())).intValue());
    }

	public int getNumberOfProperties(){
 		return prompts.length;
 	}
	
	public String getPrompt(int index){
 		if(index >= 0 && index < prompts.length)
 			return prompts[index];
 		else
				return "";
 	}

	/**
	 * Keeps tmain on the same plot area so both draw into one region.
	 */
	public void setPlotarea(Plotarea plotarea) {
		this.plotarea = plotarea;
		tmain.setPlotarea(this.plotarea);
		
	}

	public Plotarea getPlotarea() {
		return plotarea;
	}

	@Override
	public void setEndPoint(int x, int y, TA_dataset tads) {
		if(tmain != null)
			tmain.setEndPoint(x, y, tads);
		
	}

	@Override
	public Point getFixedPoint(int x, int y) {
		if(tmain != null)
			return tmain.getFixedPoint(x, y);
		return null;
	}

	@Override
	public void setHandleColor(Color color) {
		
	}

	/**
	 * Arms the skipped erase for the next Move() call.
	 */
	@Override
	public void startMove(int x, int y) {
        if(tmain != null)
        	tmain.startMove(x, y);
        startMove = true;
	}
    }
