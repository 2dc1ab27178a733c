package com.zaldavia.chart;

import text.StringDecoder;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Shape;
import java.text.NumberFormat;

/** Technical indicator made of up to six series of data, drawn as lines against a shared x axis and its own
 * (or an inherited) y axis.
 */
public class TA_indicator extends TA_graphobject{

	/**
	 * Six slots, indices 0 to MAXNUMBEROFSERIES. Series fill from slot 0 upward, so most loops
	 * stop at the first null slot. Series after a gap are never seen.
	 */
	private transient TA_dataset[] seriesData;
	public boolean inheritedYaxis = false;
	/**
	 * This is the highest valid series index, not the count. Arrays indexed by series are sized
	 * MAXNUMBEROFSERIES+1.
	 */
	public static final int MAXNUMBEROFSERIES = 5;

	@Override
	public void Initialize(){

		// This two-slot array is only a placeholder. The first addDataPoint hands the real
		// seriesData array to both the y axis and the line.
		Dataset[] ds = new Dataset[2];

		// A y axis passed to the inheriting constructor is kept. Only an indicator without one
		// gets its own axis.
		if(yAxis == null){
			yAxis = new TA_axis(ds, false, P);
			// Autoscale is off because scaleYaxis sets the range from getMinMaxYvalues.
			yAxis.setAutoScale(false);
		}
		// The line keeps up and down colors for indices 0 to MAXNUMBEROFSERIES, one per series
		// slot. For any other index it returns null.
		pObj = new TA_line(ds, xAxis, yAxis, P, MAXNUMBEROFSERIES+1);
		((TA_line) pObj).setUseDisplayList(false);
	}

	/** Return current value of the datum represented by the input parameter.
	@param	index the index of the datum.
	*/
	public double getCurrentValue(int index){
		// Reads series 0 only. An index outside its size throws from the Vector lookup.
		return ((TA_datum)seriesData[0].data.elementAt(index)).getY();
	}

	/** Return the down color of a particular series.
	@param	series the series.
	*/
	public Color getIndicatorDnColor(int series){
		return pObj.getDnColor(series);
	}

	/** Replace all instances of color c with color c2.
	@param	series the series.
	@param	c the color to replace.
	@param	c2 the color to replace color c.
	*/
	public void replaceIndividualColors(int series, Color c, Color c2){

		if(series > MAXNUMBEROFSERIES)return;
		if(seriesData == null)return;
		if(seriesData[series] == null)return;
		for(int i=0;i<seriesData[series].data.size();i++){
			TA_datum td = (TA_datum)seriesData[series].getDataElementAt(i);
			if(td.getGc().getLineColor() == c || (c != null && c.equals(td.getGc().getLineColor())))td.getGc().setLineColor(c2);
		}
	}

	/** Replace all instances of color c with color c2.
	@param	c the color to replace.
	@param	c2 the color to replace color c.
	*/
	@Override
	public void replaceIndividualColors(Color c, Color c2){
		replaceIndividualColors(0, c, c2);
	}

	/** Return the index found by a binary search for date d in seriesData[series].
	@param	d date to search for.
	@param	series the series.
	*/
	public int getDatum(double d, int series){

		// Integer.MAX_VALUE marks an absent series. getIndicator(double) tests for it.
		if(seriesData[series] == null) return Integer.MAX_VALUE;
		return seriesData[series].bSearch(d);

	}

	/** Return the up color of a particular series.
	@param	series the series.
	*/
	public Color getIndicatorUpColor(int series){
		return pObj.getUpColor(series);
	}

	/** Update last point of series seriesno to the new value (ymod) and date (xmod).
	@param	seriesno the series.
	@param	xmod the new x value (date).
	@param	ymod the new y value.
	*/
	public void updateLastPointOfIndicator(int seriesno, double xmod, double ymod){
		updateLastPointOfIndicator(seriesno, xmod, ymod, null);
	}

	/** Update last point of series 0 to the new value (ymod) and date (xmod).
	@param	xmod the new x value (date).
	@param	ymod the new y value.
	*/
	public void updateLastPointOfIndicator(double xmod, double ymod){
		updateLastPointOfIndicator(0, xmod, ymod);
	}

	/** Update last point of series seriesno to the new value (ymod), date (xmod) and color.
	@param	seriesno the series.
	@param	xmod the new x value (date).
	@param	ymod the new y value.
	@param	newcolor The color.
	*/
	public void updateLastPointOfIndicator(int seriesno, double xmod, double ymod, Color newcolor){

		if(seriesno > MAXNUMBEROFSERIES)return;
		if(seriesData == null)return;
		if(seriesData[seriesno] == null)return;

		// lastElement throws on an empty series. The null check below only covers a stored null.
		TA_datum aTD = (TA_datum)seriesData[seriesno].data.lastElement();
		if(aTD == null)return;
		seriesData[seriesno].data.removeElement(aTD);
		// The last datum is replaced by a new one, not changed in place. Its line color reverts to
		// the default unless newcolor is given.
		aTD = new TA_datum(xmod, ymod, G);
		if(newcolor != null)aTD.getGc().setLineColor(newcolor);
		seriesData[seriesno].data.addElement(aTD);
	}

	/** Update last point of series 0 to the new value (ymod), date (xmod) and color.
	@param	xmod the new x value (date).
	@param	ymod the new y value.
	@param	newcolor The color.
	*/
	public void updateLastPointOfIndicator(double xmod, double ymod, Color newcolor){
		updateLastPointOfIndicator(0, xmod, ymod, newcolor);
	}

	/** Return all values for this indicator at the input date xval.
	@param	xval the date.
	*/
	@Override
	public String[] getValue(double xval){

		int count;
		// Slot 0 holds the header. Slots 1 to 6 hold one entry per series; slots for missing
		// series stay null.
		String[] s = new String[7];
		NumberFormat nf = NumberFormat.getNumberInstance();
		nf.setMaximumFractionDigits(2);

		// The header is built before the null check below. It reads series 0's up color from the
		// line.
		s[0] = Name + StringDecoder.decode(4400) + pObj.getUpColor(0).getRGB();

		/* First find element where xval matches, if it is not there return null */

		if(seriesData == null || seriesData[0] == null)return null;
		for(count = 0;count < seriesData[0].data.size();count++){
			// Dates are matched by exact double equality. A near miss counts as not found.
			if(xval == seriesData[0].getDataElementAt(count).getX()){

				/* Found a value so get the data of every series that exists */

				for(int i=0;i<MAXNUMBEROFSERIES+1;i++){
					if(seriesData[i] == null)break;
					// Series are taken to be aligned by index. Series i is read at the position
					// where series 0 matched.
					s[i+1] = StringDecoder.decode(-31646)+(i+1)+StringDecoder.decode(-31638) + nf.format(seriesData[i].getDataElementAt(count).getY()) + 
					StringDecoder.decode(4400) + pObj.getUpColor(i).getRGB();

				}
				// Breaking leaves count below size, which is how the check after the loop tells
				// found from not found.
				break;
			}
		}

		if(count == seriesData[0].data.size()){

			/* Did not find a value at input xval so return null */

			return null;
		}
		else{
			return s;
		}

	}

	/** Set the colors for series seriesno.
	@param	seriesno The series.
	@param	upColor The Up color.
	@param	dnColor The Down color.
	*/
	public void setIndicatorColors(int seriesno, Color upColor, Color dnColor){

		if(pObj == null)return;
		pObj.setColors(seriesno, upColor, dnColor);
	}

	/** Constructor.
	@param s name of the indicator.
	@param x x axis to plot it against (calendar).
	@param p plot area that contains this indicator.
	@param b chart background.
	@param globals global settings.
	@param handle handle of this object.
	@param chart container.
	*/
	TA_indicator(String s, AxisInterface x, Plotarea p, Background b, Globals globals, int handle, TechnicalChart chart){
		super(s, x, p, b, globals, handle, chart);
		inheritedYaxis = false;
		// All slots stay null until addDataPoint creates each series from its first point.
		seriesData = new TA_dataset[MAXNUMBEROFSERIES+1];
	}

	/** Constructor using an inherited y axis.
	@param s name of the indicator.
	@param x x axis to plot it against (calendar).
	@param y y axis to plot it against.
	@param p plot area that contains this indicator.
	@param b chart background.
	@param globals global settings.
	@param handle handle of this object.
	@param chart container.
	*/
	TA_indicator(String s, AxisInterface x, AxisInterface y, Plotarea p, Background b, Globals globals, int handle, TechnicalChart chart){
		super(s, x, p, b, globals, handle, chart);
		yAxis = y;
		// With an inherited axis, scaleYaxis leaves its range alone and setPlotarea leaves its
		// plot area alone.
		inheritedYaxis = true;
		Handle = handle;
		seriesData = new TA_dataset[MAXNUMBEROFSERIES+1];
	}

	/** Get current line color of a series.
	@param	series the series.
	*/
	public Color getColor(int series){

		if(seriesData == null)return null;
		if(series > MAXNUMBEROFSERIES)return null;

		if(seriesData[series] != null){

			if(!pObj.getIndividualColors()){
				return seriesData[series].getGc().getLineColor();
			}
			else{

				/* Individual colors are set, so take the color of the second to last datum if there is one */

				if(seriesData[series].data.size() > 2){
					// With per-datum colors, takes the second to last datum when there are more
					// than two. Sizes 3, 2 and 1 read indices 1, 1 and 0.
					return ((TA_datum)seriesData[series].data.elementAt(seriesData[series].data.size() - 2)).getGc().getLineColor();
				}else
				if(seriesData[series].data.size() > 0){
					return ((TA_datum)seriesData[series].data.elementAt(seriesData[series].data.size() - 1)).getGc().getLineColor();
				}else return Color.black;
			}
		}
		return null;
	}

	/** Get line color of series zero.
	*/
	@Override
	public Color getColor(){
		return getColor(0);
	}

	/** Set line color of a series.
	@param	col color.
	@param	series the series.
	*/
	public void setColor(Color col, int series){

		if(seriesData == null)return;
		if(series > MAXNUMBEROFSERIES || seriesData[series] == null)return;
		seriesData[series].getGc().setLineColor(col);
	}

	/** Set line color of series zero.
	@param	col color.
	*/
	@Override
	public void setColor(Color col){
		setColor(col, 0);
	}

	/** Add Datum to column series. The indicator holds a fixed number of series, allocated when it is created.
	@param	seriesno series.
	@param	d date.
	@param	val value.
	*/
	public void addDataPoint(int seriesno, double d, double val){
		addDataPoint(seriesno, d, val, null);
	}

	/** Add Datum to column zero.
	@param	d date.
	@param	val value.
	*/
	public void addDataPoint(double d, double val){
		addDataPoint(0, d, val);
	}

	/** Add Datum to column.
	@param	column column.
	@param	d date.
	@param	val value.
	@param	newcolor color.
	*/
	public void addDataPoint(int column, double d, double val, Color newcolor){

		if(column > MAXNUMBEROFSERIES)return;
		// A first point creates the dataset holding only that point and returns. insertDatum is
		// used only for later points.
		if(seriesData[column] == null){

			/* Initialize empty indicator */

			double[] x1 = new double[1];
			double[] y1 = new double[1];
			x1[0] = d;
			y1[0] = val;

			seriesData[column] = new TA_dataset(Name, x1, y1, G);
			seriesData[column].setName(Name);

			// A new series starts with a red line.
			seriesData[column].getGc().setLineColor(Color.red);

			/* If this series uses individual colors, tell the line */

			if(newcolor != null){
				((TA_line)pObj).setIndividualColors(true);
			}

			// The same array reference goes to the axis and the line, so series created later are
			// seen by both without handing it over again.
			yAxis.setDatasets(seriesData);			

			((TA_line)pObj).datasets = seriesData;

			return;
		}
		TA_datum aTD = new TA_datum(d, val, G);

		if(newcolor != null)aTD.getGc().setLineColor(newcolor);

		seriesData[column].insertDatum(aTD);
	}

	/** Add Datum to column zero.
	@param	d date.
	@param	val value.
	@param	newcolor color.
	*/
	public void addDataPoint(double d, double val, Color newcolor){
		addDataPoint(0, d, val, newcolor);
	}

	/** Return date of column 0 at index id.
	@param	id index.
	*/
	@Override
	public double getDate(int id){
		// Double.MAX_VALUE means "no date" for an absent series 0 or an index past its end.
		if(seriesData == null || seriesData[0] == null) return Double.MAX_VALUE;	
		if(id >= seriesData[0].data.size())return Double.MAX_VALUE;
		return ((TA_datum) seriesData[0].getDataElementAt(id)).getX();
	}

	/** Return date of last added element of column 0.
	*/
	@Override
	public double getLastDate(){

		if(seriesData == null || seriesData[0] == null) return Double.MAX_VALUE;	
		return ((TA_datum) seriesData[0].getDataElementAt(seriesData[0].data.size() - 1)).getX();
	}

	/** Calculate Y axis range, from datasets or from dependent graphs.
	*/
	@Override
	public double[] getMinMaxYvalues(){

		double ymin = Double.MAX_VALUE;
		// -Double.MAX_VALUE is the most negative double. Starting at the extremes lets the first
		// value found replace both bounds.
		double ymax = -Double.MAX_VALUE;
		double xmin;
		double xmax;
		double[] ret = new double[2];

		// startDate and endDate are saved here so scaleYaxis can tell when the x range has moved.
		xmin = startDate = xAxis.getAxisStart();
		xmax = endDate = xAxis.getAxisEnd();

		/* Initialize params from x axis */

		if(((TA_xaxis)xAxis).isTickScaling()){
			// Under tick scaling, axis start and end are calendar indices. They are turned into
			// dates, and the end is clamped to the last calendar element.
			xmin = ((TA_datum) xAxis.getDatasets()[0].getDataElementAt((int) xmin)).getX();
			if(xmax < xAxis.getDatasets()[0].data.size()){
				xmax = ((TA_datum) xAxis.getDatasets()[0].getDataElementAt((int) xmax)).getX();
			}else{
				xmax = ((TA_datum) xAxis.getDatasets()[0].getDataElementAt(xAxis.getDatasets()[0].data.size() - 1)).getX();
			}
		}

		/* Get min and max Y values from the dependent graphs */

		if(dependentGraphs != null){
			for(int c = 0;c < dependentGraphs.size();c++){
				double[] valrange = ((TA_graphobject) dependentGraphs.elementAt(c)).getMinMaxYvalues();
				ymin = Math.min(valrange[0], ymin);
				ymax = Math.max(valrange[1], ymax);
			}

			/* On a log scale the dependent graphs return log values, so convert them back */

			if(((TA_axis)yAxis).getLogScale()){
				// Dependent graphs report log10 values on a log axis. These are turned back to
				// linear to merge with the raw series values, then converted again further down.
				ymin = Math.pow(10, ymin);
				ymax = Math.pow(10, ymax);
			}
		}

		for(int col = 0;col < seriesData.length;col++){
			// Stops at the first empty slot.
			if(seriesData[col] == null)break;

			for(int c = 0;c < seriesData[col].data.size();c++){

				if(((TA_datum) seriesData[col].data.elementAt(c)).getX() >= xmin &&
					((TA_datum) seriesData[col].data.elementAt(c)).getX() <= xmax){

						ymin = Math.min(ymin, ((TA_datum) seriesData[col].data.elementAt(c)).y);
						ymax = Math.max(ymax, ((TA_datum) seriesData[col].data.elementAt(c)).y);
				}			

				// Assumes x ascends within a series. Nothing past xmax is read.
				if(((TA_datum) seriesData[col].data.elementAt(c)).getX() >= xmax) break;
			}
		}

		/* Check if y Axis has some horizontal lines to draw */

		for (int i = 0; HorizPoints != null && i < HorizPoints.size(); i++) {
			// Horizontal lines are included so they stay inside the visible range.
			ymin = Math.min(ymin, ((Double) HorizPoints.elementAt(i)).doubleValue());
			ymax = Math.max(ymax, ((Double) HorizPoints.elementAt(i)).doubleValue());
		}

		// Defaults give 0 to 1 when no value lies in range.
		if(ymin == Double.MAX_VALUE) ymin = 0; // nothing was found
		if(ymax == -Double.MAX_VALUE) ymax = 1;

		// A flat range is widened to avoid a zero-height axis. All values at 50 give 49 to 51.
		if(ymin == ymax){
			ymin -= 1;
			ymax = ymax + 1;
		}

		// A log axis needs a positive range. Otherwise the axis is switched to linear for good,
		// and the values stay linear.
		if(((TA_axis)yAxis).getLogScale()){

			/* A log scale needs positive values, otherwise fall back to a linear scale */

			if(ymin <= 0 || ymax <= 0){
				((TA_axis)yAxis).setLogScale(false);
			}else{
				ymin = Math.log(ymin)/Math.log(10); // convert to log base 10
				ymax = Math.log(ymax)/Math.log(10);
			}
		}

		/* Add some room at the top and bottom of the plot, about 5 pixels of the plot area height */

		double extraspace;
		// Guards against an inverted plot area or a pixel height of 1 or less, which would divide
		// by zero or give negative room.
		if(P.urY > P.llY && (P.urY - P.llY) * B.gHeight > 1){
			// The margin is 5 pixels expressed in data units. A range of 0 to 100 over 0.5 of a
			// 400 pixel background (200 px) gives 2.5 on each side.
			extraspace = 5 *(ymax - ymin)/((P.urY - P.llY) * B.gHeight);
		}else{
			extraspace = 0;
		}

		ymin -= extraspace;
		ymax = ymax + extraspace;

		ret[0] = ymin;
		ret[1] = ymax;

		return ret;
	}

	/** Scale y axis. If not inherited, set min max according to datasets when the x axis range has changed or the scale was modified.
	*/
	@Override
	public void scaleYaxis(){

		if(seriesData == null)return;

		if(!inheritedYaxis){

			// Only an own axis is rescaled, and only when the x range changed or a rescale was
			// asked for.
			if(xAxis.getAxisEnd() != endDate 
				|| xAxis.getAxisStart() != startDate
				|| yAxisScaleModified){

				// The flag is cleared first, so a single request causes a single rescale.
				yAxisScaleModified = false;

				double[] ret = getMinMaxYvalues();

				yAxis.setAxisStart(ret[0]);
				yAxis.setAxisEnd(ret[1]);				
			}
		}
	}

	/** Repaints the indicator.
	@param g graphic context.
	*/
	@Override
	public void draw(Graphics g){

		/* Before drawing line set up y axis, because if we are using existing y axis it may be modified */

		scaleYaxis();

		Shape saveclip = g.getClip();

		// Clipped to the whole background for the y axis labels, which lie outside the plot body.
		g.setClip(0, 0, B.gWidth, B.gHeight);

		/* If y axis is visible set up labels. */

		if(isYaxisVis){

			/* Display only max ytics that will fit, don't want to overwrite them */

			double totalheight = (P.getUrY() - P.getLlY()) * chart.getBackground().gHeight;
			double fontheight;

			if(yAxis.getLabelFont() != null){
				fontheight = g.getFontMetrics(yAxis.getLabelFont()).getHeight();
			}else{
				fontheight = g.getFontMetrics().getHeight();
			}

			// Limits labels to as many as fit. A 300 px plot with a 15 px font allows 20.
			int maxytics = (int)Math.floor(totalheight/fontheight);

			yAxis.setNumLabels(Math.min(maxytics, yAxis.getNumMajTicks()));
			yAxis.setNumGrids(yAxis.getNumMajTicks());
			yAxis.setLabelFormat(1);

			double ymin, ymax;
			// A log axis stores log10 bounds. The precision below is chosen from the linear range.
			if(((TA_axis)yAxis).getLogScale()){
				ymin = Math.pow(10, yAxis.getAxisStart());
				ymax = Math.pow(10, yAxis.getAxisEnd());
			}else{
				ymin = yAxis.getAxisStart();
				ymax = yAxis.getAxisEnd();
			}

			/* Determine label precision */

			if(ymax - ymin < 10){
				yAxis.setLabelPrecision(2);
			}else{
				yAxis.setLabelPrecision(0);
			}

			/* Let the y axis labels reach one font height above the plot area */

			g.setClip(0, (int) ((1 - P.urY) * B.gHeight) - (int) fontheight,
						B.gWidth, 
						(int) ((P.urY - P.llY) * B.gHeight + fontheight - 1));

			yAxis.draw(g);
		}

		/* Draw lines on top of axis lines, but in the body of the plot area. This is the clip area. Add in a little bit of room at
		the top for small ticks at the end of vlines */

		g.setClip((int) (P.llX * B.gWidth),
			(int) ((1 - P.urY) * B.gHeight), 
			(int) ((P.urX - P.llX) * B.gWidth), 
			(int) ((P.urY - P.llY + .02) * B.gHeight));

		pObj.draw(g);

		/* Draw any horizontal lines that are associated with the Y Axis */

		drawHorizontalLines(g);

		/* Draw studies over the lines */

		super.drawStudies(g);

		// The caller's clip is restored after all the temporary clips set above.
		g.setClip(saveclip);
	}	

	/** Get Dataset of this indicator
	@param	series the series.
	*/
	public Dataset getDataset(int series){
		if(series > MAXNUMBEROFSERIES)return null;
		return seriesData[series];
	
	}

	/** Get dataset of column zero of this indicator.
	*/
	@Override
	public Dataset getDataset(){
		return getDataset(0);
	
	}

	/** Remove all data points from the series, keeping the series themselves.
	*/
	@Override
	public void clearAllDataPoints(){
		int datasetctr = 0;

		// Only the points are removed. The datasets stay, so the references held by the axis and
		// the line and the series line colors remain.
		while(seriesData[datasetctr] != null){
			seriesData[datasetctr].getData().removeAllElements();
			if(++datasetctr > MAXNUMBEROFSERIES)break;
		}
	}

	/** Return number of data points being graphed.
	*/
	@Override
	public int getNumOfDataPoints(){

		if(seriesData == null || seriesData[0] == null)return 0;
		return seriesData[0].data.size();
	}

	/** Set new pArea of graph, by resetting pObj object.
	*/
	@Override
	public void setPlotarea(Plotarea p){

		P = p;

		/* If y axis for this graph is being inherited from another graph, leave its plot area alone */

		if(inheritedYaxis == false){ 
			((TA_axis) yAxis).setPlotarea(P);
		}

		pObj.setPlotarea(P);

		// Only linestudies and text objects get the new plot area. Other entries in obj are
		// skipped.
		if(obj == null)return;

		for(int c = 0;c < obj.size();c++){
			Object der = obj.elementAt(c);

			/* Note that positions will not be altered, and this may cause the data to be off panel if 
			plot area was changed. */

			if(der instanceof TA_linestudies){
				((TA_linestudies) der).setPlotarea(P);
			}
			else if(der instanceof TA_textobject){
				((TA_textobject) der).setPlotarea(P);
			}
		}	
	}

	/** Get array of indicator values that represent a given point in time.
	@param par index of the column containing all values.
	*/
	public double[] getIndicator(int par){

		// Slots for missing series, and for series shorter than par, stay 0.0.
		double[] ar = new double[MAXNUMBEROFSERIES+1];

		if(seriesData == null || seriesData[0] == null)return null;

		if(par >= seriesData[0].data.size())return null;

		for(int i=0;i<MAXNUMBEROFSERIES+1;i++){
			if(seriesData[i] == null)break;

			if(par < seriesData[i].data.size()){
				ar[i] = ((TA_datum) seriesData[i].getDataElementAt(par)).getY();
			}
		}

		return ar;

	}

	/** Get Datatransform of this ta_indicator's underlying line.
	*/
	@Override
	public Transform getDataXm(){

		return ((TA_line)pObj).dataXfm;
	}

	/** Get array of latest indicator values that represent the most recent values.
	*/
	public double[] getLastIndicator(){

		double[] ar = new double[MAXNUMBEROFSERIES+1];

		if(seriesData == null)return null;

		for(int i=0;i<MAXNUMBEROFSERIES+1;i++){
			if(seriesData[i] == null)break;

			ar[i] = ((TA_datum) seriesData[i].getDataElementAt(seriesData[i].data.size() -1 )).getY();

		}

		return ar;

	}


	/** Get array of indicator values that represent a given point in time.
	@param d the date.
	*/
	public double[] getIndicator(double d){

		double[] ar = new double[MAXNUMBEROFSERIES+1];
		int index;

		if(seriesData == null || seriesData[0] == null)return null;

		// Slots 0 to MAXNUMBEROFSERIES are filled. An absent series reports Double.MAX_VALUE.
		for(int i=0;i<MAXNUMBEROFSERIES+1;i++){
			index = getDatum(d, i);

			if(index >= Integer.MAX_VALUE){
				ar[i] = Double.MAX_VALUE;
			}
			else
			ar[i] = ((TA_datum) seriesData[i].data.elementAt(index)).getY();
		}

		return ar;
	}
}
