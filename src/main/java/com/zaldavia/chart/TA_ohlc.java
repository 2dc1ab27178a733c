/*
 * Draws one price series as OHLC bars, candlesticks, a line or a filled mountain, chosen by
 * PlotType. draw and drawInd read the axis ranges, rebuild the data transform, then walk
 * datasets[0] and call doBar for each datum; draw paints with the dataset's graphics context,
 * while drawInd uses each datum's own context, up and down colors, and the mountain polygon. doBar
 * turns a datum into x and y pairs, applies log10 when the y axis is log scaled, and hands the
 * transformed points to one of four private drawers. Under tick scaling, x is the axis slot
 * tickIndex rather than the datum's x, and tickIndex, prevX, prevY, prevVal and the mountain
 * buffers carry state from one doBar call to the next, so they only make sense within one draw
 * pass.
 */
package com.zaldavia.chart;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;

/**
 * extends openhighlowclose for flexibility.
 * PlotType Add values for line, mountain , can be extended
 */
public class TA_ohlc extends HiLoClose implements TA_plotobject{
	
	/** Current x axis index while walking the data in tick scaling mode */
	private transient int tickIndex =0;
	/** Data Plot styles **/
	public int PlotType = OHLC;

	/** PlotType Can take values OHLC, LINE, CANDLESTICK, MOUNTAIN **/
	
	
	/** Constant for plot style in OHLC format */
	public static final int OHLC = 0;
	
	/**Line charts*/
	public static final int LINE = 1;

	/** Constant for plot style in Candlestick format. */
	public static final int CANDLESTICK = 2;
	
	/** Mountain chart */
	public static final int MOUNTAIN= 3;
	
	/** x value of the previous point for line and mountain charts */
	private transient double prevX;
	/** y value of the previous point for line and mountain charts */
	private transient double prevY;
	/**
	 * Radius in pixels of the circle registered in the display list around each line point.
	 */
	private int SnapDist = 20;
	/**
	 * When true, draw hands off to drawInd, which paints with each datum's own graphics context
	 * and the up and down colors.
	 */
	private boolean Ind = false;
	/**
	 * Fill and top-outline colors of the mountain polygon, set together through setFillColor.
	 */
	private Color fillColor = Color.yellow;
	private Color lineColor = Color.white;
	/**
	 * Color overrides for rising and falling data; null leaves the datum's own color unchanged.
	 * For candles they also set the body fill.
	 */
	private Color upColor = null;
	private Color dnColor = null;
	/**
	 * Previous datum's y, in log10 when the y axis is log scaled, compared with the current value
	 * to choose upColor or dnColor; it stays 0.0 for the first datum.
	 */
	private double prevVal;
	/**
	 * Mountain polygon vertices, sized in drawInd to one slot per datum plus two closing corners,
	 * and set back to null once the polygon is painted.
	 */
	private int[] xPoints;
	private int[] yPoints;
	/**
	 * Number of vertices written so far into xPoints and yPoints.
	 */
	private int currIndex;
	/**
	 * Switches the mountain fill to XOR mode and, for rising candles, can replace the body fill
	 * with the plot area's fill color.
	 */
	private boolean transparentFill = false;

	
	/**
	 * Draws one OHLC bar: the vertical y2 to y3 line already in ptPoints, a tick at y4 pointing
	 * left and a tick at y pointing right. dblX still holds the bar's x in both entries, so only
	 * dblY is refilled for each tick; each tick is cluster pixels long, capped at 5.
	 */
	private void drawOhlcBar(Graphics g,Point[] ptPoints, double[] dblX, double[] dblY,
            int set, int index, double cluster, boolean bool) {
		
		
		
		
		// Both ends at y4 give a zero-length segment at the bar, and moving the second end
		// sideways turns it into the tick.
		dblY[0] = dblY[1] = ((TA_datum) datasets[set].getDataElementAt(index)).y4;
		if (((TA_axis) yAxis).getLogScale()) {
				dblY[0] = Math.log(dblY[0]) / Math.log(10);
				dblY[1] = Math.log(dblY[1]) / Math.log(10);
		}	
		Point[] htPoints = dataXfm.pointList(dblX, dblY);
		// The compound assignment truncates the double back to int: with x at 100, a cluster of
		// 3.7 puts the end at 96, and a cluster of 12 is capped to give 95.
		htPoints[1].x -= Math.min(cluster, 5);
		
		dblY[0] = dblY[1] = datasets[set].getDataElementAt(index).y;
		if (((TA_axis) yAxis).getLogScale()) {
			dblY[0] = Math.log(dblY[0]) / Math.log(10);
			dblY[1] = Math.log(dblY[1]) / Math.log(10);
		}	
		Point[] loPoints = dataXfm.pointList(dblX, dblY);
		loPoints[1].x += Math.min(cluster, 5);

		// With individual colors, the datum's own context is recolored by comparing this datum's
		// y, just loaded into dblY[0], with prevVal; a tie counts as up.
		if (bool) {
			
			datasets[set].getDataElementAt(index).getGc().globals = globals;
			
			if (upColor != null && dblY[0] >= prevVal)
				datasets[set].getDataElementAt(index).getGc().setLineColor(upColor);
			if (dnColor != null && dblY[0] < prevVal)
				datasets[set].getDataElementAt(index).getGc().setLineColor(dnColor);
			datasets[set].getDataElementAt(index).getGc().drawLine(g, ptPoints[0],
					ptPoints[1]);
			// Only the vertical line is registered, once for the datum and once for this plot
			// object; the ticks are not.
			if (useDisplayList) {
				globals.displayList.addLine(datasets[set].getDataElementAt(index), ptPoints[0], ptPoints[1]);
				globals.displayList.addLine(this, ptPoints[0], ptPoints[1]);
			}

			datasets[set].getDataElementAt(index).getGc().drawLine(g, loPoints[0],
					loPoints[1]);
			datasets[set].getDataElementAt(index).getGc().drawLine(g, htPoints[0],
					htPoints[1]);
			
		} else {
			
			datasets[set].getGc().globals = globals;
			datasets[set].getGc().drawLine(g, ptPoints[0],
					ptPoints[1]);
			
			if (useDisplayList) {
				globals.displayList.addLine(datasets[set].getDataElementAt(index), ptPoints[0], ptPoints[1]);
				globals.displayList.addLine(this, ptPoints[0], ptPoints[1]);
			}

			
			datasets[set].getGc().drawLine(g, loPoints[0], loPoints[1]);
			datasets[set].getGc().drawLine(g, htPoints[0], htPoints[1]);
		
		}	
		
	
	}
	
	public void setPlotType(int pType){
		PlotType = pType;
	}
	
	/**
	 * Draws the segment from the previous point ptPoints[1] to the current point ptPoints[0].
	 * Index 0 gets nothing, because its previous point does not come from a datum.
	 */
	private void drawLineSegment(Graphics g, Point[] ptPoints, double[] dblX,
            double[] dblY, int set, int index, double cluster, boolean bool) {

		
		if(index > 0 ){
			// Under tick scaling, a datum at or before the axis start gets no segment, so the
			// first visible point is not joined to prevX and prevY, which there do not come from a
			// drawn datum.
			if(((TA_xaxis) xAxis).isTickScaling()
				&& datasets[0].getDataElementAt(index).getX() <= xAxis.getDatasets()[0]
	                 .getDataElementAt((int) xAxisStart).getX()) 
			 	return;
			
			if (bool) {
				
				// dblY[0] is the current y, already in log10 under log scale, matching how prevVal
				// is computed.
				if (upColor != null && dblY[0] >= prevVal)
					datasets[set].getDataElementAt(index).getGc().setLineColor(upColor);
				if (dnColor != null && dblY[0] < prevVal)
					datasets[set].getDataElementAt(index).getGc().setLineColor(dnColor);
				
				datasets[set].getDataElementAt(index).getGc().globals = globals;
				datasets[set].getDataElementAt(index).getGc().drawLine(g, ptPoints[1],
						ptPoints[0]);
			

				// Registers a full circle of SnapDist at the current point, once for the datum and
				// once for this plot object.
				if (useDisplayList) {
					Point addPt= new Point(SnapDist, SnapDist);
					globals.displayList.addArc(datasets[set].getDataElementAt(index), ptPoints[0], addPt, 0, 360);
					globals.displayList.addArc(this, ptPoints[0], addPt, 0, 360);
				}
				
				
			} else {
				
				datasets[set].getGc().globals = globals;
				datasets[set].getGc().drawLine(g, ptPoints[1],
						ptPoints[0]);
				
				if (useDisplayList) {
					Point addPt= new Point(SnapDist, SnapDist);
					globals.displayList.addArc(datasets[set].getDataElementAt(index), ptPoints[0], addPt, 0, 360);
					globals.displayList.addArc(this, ptPoints[0], addPt, 0, 360);
				}
			}
		

		}
		
		
	}

	/**
	 * Only datasets[0] is walked. Under tick scaling, a datum is drawn once its x reaches the x of
	 * the axis dataset element at xAxisStart. The walk stops when x passes the element at xAxisEnd
	 * or when tickIndex reaches xAxisEnd, but that test runs only while xAxisEnd is below the data
	 * size, because it reads the element at xAxisEnd.
	 */
	@Override
	public void draw(Graphics g) {

		if (Ind) {
			drawInd(g);
			return;
		}
		xAxisStart = xAxis.getAxisStart();
		xAxisEnd = xAxis.getAxisEnd();

		yAxisStart = yAxis.getAxisStart();
		yAxisEnd = yAxis.getAxisEnd();


		// The transform has to be rebuilt after the axis ranges are read, since every pointList
		// call below depends on it.
		buildDataXfm();
		tickIndex = (int) xAxisStart;
		for (int i = 0; i < datasets[0].data.size(); i++) {
			if (((TA_xaxis) xAxis).isTickScaling()) {

				// Plot width times (globals.maxX - 5) divided by the number of visible slots; with
				// double division, equal start and end give an infinite width.
				double tickWidth = (plotarea.urX - plotarea.llX) * (globals.maxX - 5) / (xAxisEnd - xAxisStart);
				
				
				if (datasets[0].getDataElementAt(i).getX() >= xAxis.getDatasets()[0]
					                 .getDataElementAt((int) xAxisStart).getX()) 
					doBar(g, tickWidth, 0, i, false);
					                        
				
				if (xAxisEnd < datasets[0].data.size()){
					if(datasets[0].getDataElementAt(i).getX() > 
					xAxis.getDatasets()[0].getDataElementAt((int) xAxisEnd).getX())
						break;
					
					
					if (tickIndex >= xAxisEnd)
						break;
				}	
			} else {
				doBar(g, clusterWidth, 0 , i, false);
			}
		}
	}
	
	

	/**
	 * Package-private, so only code in this package can create the plot.
	 */
	TA_ohlc(Dataset[] dataset, AxisInterface xaxis, AxisInterface yaxis,
			Plotarea plotarea) {
		super(dataset, xaxis, yaxis, plotarea);
	}
	
	
	/**
	 * Same walk as draw, but prevVal is set from the previous datum before each doBar so up and
	 * down colors can be chosen, and for MOUNTAIN the points are collected and filled as one
	 * polygon after the walk. Here the tick-scaling stop test compares against the element at
	 * xAxisEnd - 1 and lets tickIndex equal xAxisEnd.
	 */
	@Override
	public void drawInd(Graphics g){
		
		xAxisStart = xAxis.getAxisStart();
		xAxisEnd = xAxis.getAxisEnd();

		yAxisStart = yAxis.getAxisStart();
		yAxisEnd = yAxis.getAxisEnd();
		
		buildDataXfm();
		tickIndex = (int) xAxisStart;
		// Resets the running values so that one pass does not carry into the next.
		prevX = 0.0;
		prevY = 0.0;
		prevVal = 0.0;
		if(PlotType == MOUNTAIN){
			xPoints = new int[datasets[0].data.size()+2];
			yPoints = new int[datasets[0].data.size()+2];
			currIndex = 0;
		}
		for (int i = 0; i < datasets[0].data.size(); i++) {
			if (((TA_xaxis) xAxis).isTickScaling()) {
				// Example: a maxX of 2, a 400-pixel plot and 100 visible slots give 4.0, which is
				// trimmed to 3.0; a value of 1.8 would floor to 1.0.
				double tickWidth = globals.maxX * (plotarea.urX - plotarea.llX) / (xAxisEnd - xAxisStart)/2;
				if(tickWidth > 2)
					tickWidth = Math.floor(tickWidth - 1);
				else tickWidth = Math.floor(tickWidth);
				
				
				if ((datasets[0].getDataElementAt(i).getX()) >= xAxis.getDatasets()[0]
				                          .getDataElementAt((int) xAxisStart).getX())  {
					
					// Log10 here keeps prevVal in the same units as the dblY[0] it is compared
					// with.
					if (i > 0)
						prevVal = (((TA_axis) yAxis).getLogScale()) ? (Math
									.log(datasets[0].getDataElementAt(i - 1)
									.getY()) / Math.log(10))
									: datasets[0].getDataElementAt(i - 1).getY();
					
					
					doBar(g, tickWidth, 0 , i, true);
					
				}
				
				if (xAxisEnd < datasets[0].data.size()
						&& (datasets[0].getDataElementAt(i)
								.getX() > xAxis.getDatasets()[0]
		                         .getDataElementAt((int) xAxisEnd - 1).getX() || tickIndex > xAxisEnd))
					break;
			} else {
				if (i > 0)
					prevVal = (((TA_axis) yAxis).getLogScale()) ? (Math
								.log(datasets[0].getDataElementAt(i - 1)
								.getY()) / Math.log(10))
								: datasets[0].getDataElementAt(i - 1).getY();
				doBar(g, clusterWidth, 0 , i, true);
			}
		}
		if(((TA_xaxis) xAxis).isTickScaling() && PlotType == MOUNTAIN ){
			// close the mountain polygon along the bottom of the y axis
			double[] dblX = new double[2];
			double[] dblY = new double[2];
			// The first corner sits one slot right of the last point (prevX + 1) and the second
			// back at the axis start, both at the y axis start; with slots 10 to 19, the corners
			// are at x 20 and 10.
			dblX[0] = prevX+1;
			dblY[0] = yAxis.getAxisStart();
			dblX[1] = xAxis.getAxisStart();
			dblY[1] = yAxis.getAxisStart();
			
			Point[] addPts = dataXfm.pointList(dblX, dblY);
			
			xPoints[currIndex] = addPts[0].x; 
			
			// Same y flip against globals.getMaxY() that addMountainPoint uses.
			yPoints[currIndex] = globals.getMaxY() - addPts[0].y;
			
			currIndex += 1;
			
			xPoints[currIndex] = addPts[1].x; 
			
			yPoints[currIndex] = globals.getMaxY() - addPts[1].y;
			
			currIndex += 1;
			
			if(transparentFill){
				
				// ORing with black's RGB value, 0xFF000000, forces full alpha, and XOR mode
				// against black then combines the fill with whatever is already drawn.
				g.setColor(new Color(fillColor.getRGB()|Color.black.getRGB()));
				g.setXORMode(Color.black);
			}
			else g.setColor(fillColor);
			g.fillPolygon(xPoints, yPoints, currIndex);
			// Paint mode is restored before the outline, and currIndex - 2 leaves out the two
			// bottom corners, so only the top edge is outlined.
			g.setColor(lineColor);
			g.setPaintMode();
			g.drawPolyline(xPoints, yPoints,currIndex-2);
			// Clearing the buffers makes addMountainPoint do nothing until the next drawInd
			// allocates them.
			xPoints = null;
			yPoints = null;
		}
		
	}

	/**
	 * The index is ignored; one up color serves every dataset.
	 */
	@Override
	public Color getUpColor(int i){
		return upColor;
	}
	
	/**
	 * Draws a candle: the y2 to y3 line in ptPoints and a body spanning y and y4, widened on each
	 * side by cluster capped at 5 pixels. The values are ordered so that loPoints[0] is at the
	 * larger one: y above y4 takes the up branch, otherwise the two are swapped and the down
	 * branch runs, so equal values count as down. Both the line and the body are registered in the
	 * display list.
	 */
	private void drawCandlestick(Graphics g, Point[] ptPoints, double[] dblX,
            double[] dblY, int set, int index, double cluster, boolean bool) {
		
		
		
		dblY[0] = datasets[set].getDataElementAt(index).y;
		dblY[1] = ((TA_datum) datasets[set].getDataElementAt(index)).y4;
		if (((TA_axis) yAxis).getLogScale()) {
			dblY[0] = Math.log(dblY[0]) / Math.log(10);
			dblY[1] = Math.log(dblY[1]) / Math.log(10);
		}
		Point[] loPoints;
		
		if (bool) {
			
			datasets[set].getDataElementAt(index).getGc().globals = globals;
			
			if (dblY[0] > dblY[1]) {
				loPoints = dataXfm.pointList(dblX, dblY);
				loPoints[0].x -= Math.min(cluster, 5);
				loPoints[1].x += Math.min(cluster, 5);
			
				if (upColor != null){
					datasets[set].getDataElementAt(index).getGc().setFillColor(upColor);
					datasets[set].getDataElementAt(index).getGc().setLineColor(upColor);
				}
				datasets[set].getDataElementAt(index).getGc().drawLine(g, ptPoints[0],
						ptPoints[1]);
				
				
				// With transparentFill, the rising body is filled with the plot area's fill color
				// unless an upColor was set just above.
				if(!transparentFill)
					datasets[set].getDataElementAt(index).getGc().fillRect(g, loPoints[0], loPoints[1]);
				else{
					
					if (upColor == null)
						datasets[set].getDataElementAt(index).getGc().setFillColor(plotarea.getGc().getFillColor());
					
					
					datasets[set].getDataElementAt(index).getGc().fillRect(g, loPoints[0], loPoints[1]);
				}					
				
				
				
			
				// A closed five-point outline drawn over the body.
				datasets[set].getDataElementAt(index).getGc().drawPolyline(g,rectangleOutline(loPoints[0],loPoints[1] ));
			} else {
				double val = dblY[0];
				dblY[0] = dblY[1];
				dblY[1] = val;
				loPoints = dataXfm.pointList(dblX, dblY);
				loPoints[0].x -= Math.min(cluster, 5);
				loPoints[1].x += Math.min(cluster, 5);
				if (dnColor != null){
					datasets[set].getDataElementAt(index).getGc().setFillColor(dnColor);
					datasets[set].getDataElementAt(index).getGc().setLineColor(dnColor);
				}
				datasets[set].getDataElementAt(index).getGc().drawLine(g, ptPoints[0],
						ptPoints[1]);
				datasets[set].getDataElementAt(index).getGc().fillRect(g, loPoints[0], loPoints[1]);
				datasets[set].getDataElementAt(index).getGc().drawPolyline(g,rectangleOutline(loPoints[0],loPoints[1] ));
			}
			if (useDisplayList) {
				globals.displayList.addLine(datasets[set].getDataElementAt(index), ptPoints[0], ptPoints[1]);
				globals.displayList.addRectangle(datasets[set].getDataElementAt(index), loPoints[0], loPoints[1]);
				globals.displayList.addLine(this, ptPoints[0], ptPoints[1]);
				globals.displayList.addRectangle(this, loPoints[0], loPoints[1]);
			}
		} else {
			// Without individual colors, the line and outline use the dataset context, but the
			// rising body is filled through the datum's context.
			if (dblY[0] > dblY[1]) {
				loPoints = dataXfm.pointList(dblX, dblY);
				loPoints[0].x -= Math.min(cluster, 5);
				loPoints[1].x += Math.min(cluster, 5);
				datasets[set].getGc().drawLine(g, ptPoints[0],
						ptPoints[1]);
				if(!transparentFill)
					datasets[set].getDataElementAt(index).getGc().fillRect(g, loPoints[0], loPoints[1]);
				else{
					datasets[set].getDataElementAt(index).getGc().setFillColor(plotarea.getGc().getFillColor());	
					datasets[set].getDataElementAt(index).getGc().fillRect(g, loPoints[0], loPoints[1]);
				}					
				
				
				datasets[set].getGc().drawPolyline(g,rectangleOutline(loPoints[0],loPoints[1] ));
			} else {
				double val = dblY[0];
				dblY[0] = dblY[1];
				dblY[1] = val;
				loPoints = dataXfm.pointList(dblX, dblY);
				loPoints[0].x -= Math.min(cluster, 5);
				loPoints[1].x += Math.min(cluster, 5);
			
				datasets[set].getGc().globals = globals;
				datasets[set].getGc().drawLine(g, ptPoints[0],
						ptPoints[1]);
				datasets[set].getGc().fillRect(g, loPoints[0], loPoints[1]);
				datasets[set].getGc().drawPolyline(g,rectangleOutline(loPoints[0],loPoints[1] ));
			}
			if (useDisplayList) {
				globals.displayList.addLine(datasets[set].getDataElementAt(index), ptPoints[0], ptPoints[1]);
				globals.displayList.addRectangle(datasets[set].getDataElementAt(index), loPoints[0], loPoints[1]);
				globals.displayList.addLine(this, ptPoints[0], ptPoints[1]);
				globals.displayList.addRectangle(this, loPoints[0], loPoints[1]);
			}
		}
	
	}
 
	/** Closed outline of the rectangle spanned by the two corners. */
	private Point[] rectangleOutline(Point pt1, Point pt2){
		// The fifth point repeats the first so that drawPolyline closes the shape; corners (0,0)
		// and (4,2) give (0,0), (4,0), (4,2), (0,2), (0,0).
		Point[] rr = new Point[5];
		rr[0] = new Point(pt1.x, pt1.y);
		rr[1] = new Point(pt2.x, pt1.y);
		rr[2] = new Point(pt2.x, pt2.y);
		rr[3] = new Point(pt1.x, pt2.y);
		rr[4] = new Point(pt1.x, pt1.y);
		return rr;
		
	}
	
	/**
	 * Appends the current point to the mountain buffers, storing y as globals.getMaxY() minus the
	 * transformed y. Nothing is stored while the buffers are null or full.
	 */
	private void addMountainPoint(Graphics g, Point[] ptPoints, double[] dblX, double[] dblY,
            int set, int index, double cluster, boolean bool){
		
		if(xPoints != null && yPoints != null && currIndex < xPoints.length){
			xPoints[currIndex] = ptPoints[0].x; 
			
			yPoints[currIndex] = globals.getMaxY() - ptPoints[0].y;
			
			currIndex += 1;
		}
		
	}
	
	@Override
	public void setIndividualColors(boolean bool) {
		Ind = bool;
	}
	
	
	@Override
	public boolean getIndividualColors() {
		return Ind;
	}
	
	/**
	 * Colors of the mountain fill and of its top outline.
	 */
	public void setFillColor(Color fcolor, Color lcolor) {
		fillColor = fcolor;
		lineColor = lcolor;
	}
	
	public void setTransparentFill(boolean fill){
		transparentFill = fill;
	}
	
	@Override
	 public void setPlotarea(Plotarea p){
		plotarea=p;
	}
	
	public int getPlotType(){
			return PlotType;
	}
	
	/**
	 * Places one datum and dispatches it to the drawer for PlotType; x is tickIndex under tick
	 * scaling and the datum's own x otherwise. OHLC and candlestick build the vertical line from
	 * y2 to y3, while line and mountain pair the current y with the previous point. Log scale is
	 * applied as log10, so 100 becomes 2, and zero or negative values become infinity or NaN.
	 */
	@Override
	public void doBar(Graphics g, double cluster, int set, int index,
    	    boolean bool) {
		
		double[] dblX = new double[2];
		double[] dblY = new double[2];

		double x = datasets[set].getDataElementAt(index).getX();
		if(((TA_xaxis)xAxis).isTickScaling() && ((TA_xaxis)xAxis).isTransparentChart()){
			
			// Moves tickIndex to the axis slot whose x matches this datum, so gaps in the data
			// keep their place. The scan only moves forward and stops just past xAxisEnd, so data
			// must arrive in the axis's x order.
			while( tickIndex <= (int)xAxisEnd  && xAxis.getDatasets()[0].getDataElementAt(tickIndex).getX() != x)
				tickIndex += 1;
			
			// No slot with this x before the axis end: the datum is outside the visible range and
			// nothing is drawn.
			if (tickIndex > (int)xAxis.getAxisEnd()) 
				return;
				
		}
		Point[] ptPoints;
		if (PlotType == OHLC || PlotType == CANDLESTICK) {
		
			dblX[0] = ((TA_xaxis) xAxis).isTickScaling() ? tickIndex : x;
			dblY[0] = datasets[set].getDataElementAt(index).y2;
			

			dblX[1] = (((TA_xaxis) xAxis).isTickScaling()) ? tickIndex : x;
			dblY[1] = datasets[set].getDataElementAt(index).y3;

			if (((TA_axis) yAxis).getLogScale()) {
				dblY[0] = Math.log(dblY[0]) / Math.log(10);
				dblY[1] = Math.log(dblY[1]) / Math.log(10);
			}
			ptPoints = dataXfm.pointList(dblX, dblY);
			
			if(PlotType == OHLC)
				drawOhlcBar(g, ptPoints, dblX, dblY, set, index, cluster, bool);
			else if(PlotType == CANDLESTICK) 
				drawCandlestick(g, ptPoints, dblX, dblY, set, index, cluster, bool);
			// Without transparent-chart matching, each drawn datum simply takes the next slot.
			if(((TA_xaxis)xAxis).isTickScaling() && !((TA_xaxis)xAxis).isTransparentChart())
				tickIndex += 1;
			
		
		}else if(PlotType == LINE || PlotType == MOUNTAIN){

			dblX[0] = ((TA_xaxis) xAxis).isTickScaling() ? tickIndex : x;
			dblY[0] = datasets[set].getDataElementAt(index).y;
			// prevX and prevY are saved before the log step, so they hold raw values and are
			// logged again on the next call.
			dblX[1] = prevX;
			dblY[1] = prevY;
			prevX = dblX[0]; 
			prevY = dblY[0];

			
			if (((TA_axis) yAxis).getLogScale()) {
					dblY[0] = Math.log(dblY[0]) / Math.log(10);
					dblY[1] = Math.log(dblY[1]) / Math.log(10);
			}
			ptPoints = dataXfm.pointList(dblX, dblY);
			
			if(PlotType == LINE)
				drawLineSegment(g, ptPoints, dblX, dblY, set, index, cluster, bool);
			else 
				addMountainPoint(g, ptPoints, dblX, dblY, set, index, cluster, bool);
			if(((TA_xaxis)xAxis).isTickScaling() && !((TA_xaxis)xAxis).isTransparentChart())
				tickIndex += 1;
		
		
		}
			
		

		
				
	}
	
	@Override
	public Dataset[] getDatasets(){
		
		return datasets;
	}
	
	/**
	 * The index is ignored; the one pair of colors applies to every dataset.
	 */
	@Override
	public void setColors(int i, Color up, Color dn){
		upColor = up;
		dnColor = dn;
	}
	
	@Override
	public Color getDnColor(int i){
		
		return dnColor;
		
	}
	
	@Override
	public Transform getDataXm(){
	return dataXfm;
}
}
