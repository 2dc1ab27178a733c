package com.zaldavia.chart;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;

/** Line plot for indicator series, with separate up and down colors for each series. */

public class TA_line extends Line implements TA_plotobject{

	public int MarkerSize = 4;
	private transient int calendarIndex = 0;
	/**
	 * lastX and lastY hold the previous point, so each plotPoint call draws one segment ending at
	 * the current datum.
	 */
	private transient double lastX;// used to remember last value when traversing the datasets
	private transient double lastY;
	private boolean doMarkers = false;// set while drawing marker images
	private int	SnapDist = 20;
	private boolean individualColors = false;
	private double prevVal;
	/**
	 * Indexed by series. Sized maxSeries when the line is constructed.
	 */
	private Color upColor[];
	private Color dnColor[];
	private int maxSeries;

	/** Draw segments of a line that have individual colors associated with each data point.
	*/	
	private void drawIndividualSegment(Graphics g, Point[] scrPt, double[] xm, double[] ym, int offset, int i){

		/* Don't do anything for first point as this has not yet necessarily been initialized. Don't draw segments
		that lie before the start date of the chart. */

		if( i > 0 && (!((TA_xaxis) xAxis).isTickScaling() || 
			!(datasets[offset].getDataElementAt(i).getX() <=
			xAxis.getDatasets()[0].getDataElementAt((int) xAxisStart).getX())) ){

			/* If individualColors are set, use those. */

			if(individualColors){

				/* A segment going up is drawn with the up color */

				if(upColor[offset] != null && ym[0] >= prevVal){
					// Reached only for i > 0 and, under tick scaling, only for points dated after
					// the calendar start. A flat step counts as up.
					datasets[offset].getDataElementAt(i).getGc().setLineColor(upColor[offset]);
				}

				/* A segment going down is drawn with the down color */

				if(dnColor[offset] != null && ym[0] < prevVal){
					datasets[offset].getDataElementAt(i).getGc().setLineColor(dnColor[offset]);
				}

				datasets[offset].getDataElementAt(i).getGc().globals = globals;
				// The chosen color is stored on the datum, so it stays with the point after the
				// segment is drawn. Draws from the previous screen point to the current one.
				datasets[offset].getDataElementAt(i).getGc().drawLine(g, scrPt[1], scrPt[0]);
	
				/* Add this line to the display list */

				if(useDisplayList){
					globals.displayList.addLine(this, scrPt[1], scrPt[0]);

					/* Also want to be able to snap to this datum */

					Point pt = new Point(SnapDist, SnapDist);
					// A snap target centered on the current point, SnapDist pixels in each
					// direction.
					globals.displayList.addArc(datasets[offset].getDataElementAt(i), scrPt[0], pt, 0, 360);
				}
			}
			else{
				datasets[offset].getGc().globals = globals;
				datasets[offset].getGc().drawLine(g, scrPt[1], scrPt[0]);

				/* Add this line to the display list */

				if(useDisplayList){
					globals.displayList.addLine(this, scrPt[1], scrPt[0]);

					/* Also want to be able to snap to this datum */

					Point pt = new Point(SnapDist, SnapDist);
					globals.displayList.addArc(datasets[offset].getDataElementAt(i), scrPt[0], pt, 0, 360);
				}
			}
		}
	}

	/** Draw the line of one dataset, or its marker images when markers are being drawn.
	@param g graphic context.
	@param offset offset of the dataset to use.
	*/
	@Override
	protected void doLine(Graphics g, int offset){

		// The calendar cursor restarts at the axis start for every series drawn.
		calendarIndex = (int) xAxisStart; // if using tickscaling need index into xAxis calendar, remember which one and where we are
		// The previous point is reset to (0,0) for each series. The segment ending at index 0 is
		// never drawn.
		lastX = 0; // used to remember last value when traversing the datasets
		lastY = 0; // used to remember last value when traversing the datasets

		for(int i=0;i< datasets[offset].data.size();i++){

			// Without tick scaling every point is handed on, the transform clips to the axis range

			if(!((TA_xaxis) xAxis).isTickScaling()){
				plotPoint(g, offset, i);
			}

			/* With tick scaling we quit as soon as our x value goes above that of the calendar */

			else{

				/* Skip points before the start of the xaxis */

				if(datasets[offset].getDataElementAt(i).getX() >= 
					xAxis.getDatasets()[0].getDataElementAt((int) xAxisStart).getX())
					plotPoint(g, offset, i);

				// The end check runs only when xAxisEnd is below this series' size.
				if( !( xAxisEnd >= datasets[offset].data.size() ) ){

					/* The calendar end lies within this series, stop once past it */
				
					if(datasets[offset].getDataElementAt(i).getX() > 
						xAxis.getDatasets()[0].getDataElementAt((int) xAxisEnd).getX()) return;

					/* We have gone up to the last index contained in the calendar. */

					if(calendarIndex > xAxisEnd) return;

				}
			}
		}
	}


	/** Constructor.
	@param datasets dataset to be plotted.
	@param xAxis horizontal axis.
	@param yAxis vertical axis.
	@param plotarea plotarea.
	@param maxseries, number of series that may be represented.
	*/
	TA_line(Dataset[] datasets, AxisInterface xAxis, AxisInterface yAxis, Plotarea plotarea, int maxSeries){
		super(datasets, xAxis, yAxis, plotarea);
		this.maxSeries = maxSeries;
		// Defaults are blue for up and red for down on every series.
		upColor = new Color[this.maxSeries];
		dnColor = new Color[this.maxSeries];
		for(int i=0;i<this.maxSeries;i++){
			upColor[i] = Color.blue;
			dnColor[i] = Color.red;
		}
	}

	/** Return up color of input series.
	@param series series.
	*/
	@Override
	public Color getUpColor(int series){
		// Indices outside 0 to maxSeries-1 give null. setColors ignores them.
		if(series >= maxSeries || series < 0)return null;
		return upColor[series];
	}

	/** Set whether individual colors should be used.
	@param set true/false.
	*/
	@Override
	public void setIndividualColors(boolean set){
		individualColors = set;
	}

	/** Get whether individual colors are being used.
	*/
	@Override
	public boolean getIndividualColors(){
		return individualColors;
	}

	/** Set Plot area.
	@param p plotarea.
	*/
	@Override
	public void setPlotarea(Plotarea p){
		plotarea = p;
	}

	/** Return dn color of input series.
	@param series series.
	*/
	@Override
	public Color getDnColor(int series){
		if(series >= maxSeries || series < 0)return null;
		return dnColor[series];
	}

	/** Set colors of input series.
	@param series series.
	@param up up Color.
	@param dn down color.
	*/
	@Override
	public void setColors(int series, Color up, Color dn){
		if(series >= maxSeries || series < 0)return;
		upColor[series] = up;
		dnColor[series] = dn;
	}

	/** Called by doLine method to plot one datum, as a line segment or as a marker image.
	*/
	private void plotPoint(Graphics g, int offset, int i){

		double[] x = new double[2];
		double[] y = new double[2];

		double xlast = datasets[offset].getDataElementAt(i).getX();  // save x date being drawn

		// In tick scaling, we must search for the next x calendar index after the last one matched

		if(((TA_xaxis) xAxis).isTickScaling() && ((TA_xaxis) xAxis).isTransparentChart()){

			// The cursor only moves forward and persists across points within one doLine. Each
			// search starts at the previous match.
			while(calendarIndex <= (int) xAxisEnd && xAxis.getDatasets()[0].getDataElementAt(calendarIndex).getX() != xlast)
				calendarIndex++; // leaves cursor at calendar that matches the dataset x

			// If we found the end of the axis, then we are done

			if(calendarIndex > (int) xAxis.getAxisEnd()) return;
		}

		// Under tick scaling, x is the calendar index; otherwise it is the date.
		x[0] = ((TA_xaxis) xAxis).isTickScaling() ? calendarIndex : xlast;  // x value of current dataset 
		y[0] = y[0] = datasets[offset].getDataElementAt(i).y;
		x[1] = lastX; // x value of last dataset
		y[1] = lastY;
		// prevVal is the previous y. The segment coloring compares against it to pick up or down.
		prevVal = lastY;

		// Saved before the log conversion below, so lastY stays linear and is converted again on
		// the next call.
		lastX = x[0];  // Remember current values for subsequent calls. This one is going to be the last one.
		lastY = y[0];

		if( ((TA_axis) yAxis).getLogScale() ){
			y[0] = Math.log(y[0])/Math.log(10); // convert to log base 10
			y[1] = Math.log(y[1])/Math.log(10);
			prevVal = y[1];
		}

		Point[] scrPt = dataXfm.pointList(x, y); // convert dataset coords into screen coords from two x, y points

		if(!doMarkers){
			drawIndividualSegment(g, scrPt, x, y, offset, i);
			return;
		}

		double x1;

		/* If the axis end is past the calendar data, use the calendar value of the last item */

		if(xAxisEnd > (xAxis.getDatasets()[0].data.size() - 1)){
			// Clamps an axis end past the calendar to its last element.
			x1 = xAxis.getDatasets()[0].getDataElementAt(xAxis.getDatasets()[0].data.size() - 1).getX();
		}else x1 = xAxis.getDatasets()[0].getDataElementAt((int) xAxisEnd).getX();

		// If this x is greater than last point of the xAxis then we stop plotting
		if(	xlast > x1) return;

		drawMarker(g, scrPt, x, y, offset, i);
	}

	/** Draw the point with the Image
	@param g graphic context.
	@param scrPt point.
	@param x xaxis point.
	@param y yaxis point.
	@param offset the series.
	@param i Row in the offset series to process.
	*/
	private void drawMarker(Graphics g, Point[] scrPt, double[] x, double[] y, int offset, int i){ 

		datasets[offset].getGc().globals = globals;
		datasets[offset].getGc().drawImage(g, scrPt[0]);

		/* Add this datum into display list to handle snap dist. */

		if(useDisplayList){

			/* Create a rectangle around this image to facilitate selection of points */

			Point ll = new Point(scrPt[0].x - MarkerSize, scrPt[0].y - MarkerSize);
			// The selection box is 2*MarkerSize pixels square, 8 px at the default size.
			Point ur = new Point(scrPt[0].x + MarkerSize, scrPt[0].y + MarkerSize);	

			globals.displayList.addRectangle(datasets[offset].getDataElementAt(i), ll, ur);
		}
	}


	/** Draw marker images of a dataset, if it has an image.
	@param g graphic context.
	@param offset offset of the dataset to use.
	*/
	@Override
	protected void doMarkers(Graphics g, int offset){

		// Without an image nothing is drawn, and doMarkers is left unchanged.
		if(datasets[offset].getGc().getImage() == null) return; // is not defined
	
		doMarkers = true; // so that we know in doLine to do images
		doLine(g, offset);
		doMarkers = false;
	}


	/** Get TA data transform.
	*/
	@Override
	public Transform getDataXm(){

		return dataXfm;
	}
}
