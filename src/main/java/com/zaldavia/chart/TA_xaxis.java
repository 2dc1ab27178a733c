/*
 * Draws a date X axis whose scale runs over data point indices rather than the raw X values, so
 * ticks are evenly spaced no matter how the dates are distributed. With TickScaling on, draw first
 * sets up the tick positions through computeTickPositions, then draws the axis line, ticks,
 * labels, optional grid lines and title, all of which read the shared majTickPos and minTickPos
 * arrays. Each X value packs a timestamp as YYYYMMDDhhmmss digits, and the static getters unpack
 * it. computeDateType picks the label format, and getLabel and getLabelWidth both follow it. With
 * TickScaling off, most methods defer to DateAxis.
 */
package com.zaldavia.chart;

import text.StringDecoder;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.Serializable;

/**
 * Class to add TickScaling  and TransparentChart to date Axis label 
 */

public class TA_xaxis extends DateAxis implements Serializable {
	
	/**
	 * Chooses index-based tick placement; when false the DateAxis behaviour is used.
	 */
	protected boolean TickScaling = true;
	protected boolean TransparentChart = true;
	/**
	 * Pixel height of the grid region, derived in setGridUpperBound; drawGrids uses its own grid
	 * drawing only when this is positive.
	 */
	private int gridTop = 0;
	private double gHeight;
	private double gTop;
	/**
	 * Label format chosen by computeDateType: 1 when the year changes across the visible span, 2
	 * the month, 3 the day, 4 within one day, 5 otherwise.
	 */
	private int dateType = 0;
	
	/**
	 * Pixel X positions of major and minor ticks, rebuilt on each draw; Integer.MAX_VALUE marks
	 * the end of the valid entries.
	 */
	private int[] majTickPos = null;
	private int[] minTickPos = null;
	/**
	 * Empty margin kept to the right of the last data point, converted to index units in
	 * computeTickPositions.
	 */
	private int rightSpaceInPixels = 10;
	
	TA_xaxis (Dataset [] data, boolean host, Plotarea area) {
		
		super (data, host, area);
	}	

	
	/**
	 * Each getter peels off one digit pair by modulo and division; for example 12345678901234
	 * gives year 1234, month 56, date 78, hours 90, minutes 12 and seconds 34.
	 */
	public static int getYear(double y) {
		return (int) (y/(10000000000d));
	}

	public static int getMonth(double y) {
		return (int) ((y%(10000000000d))/(100000000d));
	}

	public static int getDate(double y) {
		return (int) ((y%(100000000d))/(1000000d));
	}

	public static int getHours(double y) {
		// The cast covers only the modulo, so the division by 10000 is integer division.
		return (int) (y%1000000d)/10000;
	}
	
	public static int getMinutes(double y) {
		return ((int) (y%10000))/100;
	}
	
	public static int getSeconds(double y) {
		return (int )(y%100);
	}
                	
	@Override
	public void draw(Graphics gc) {
		int tickHeight = 0;
		if (!TickScaling) {
			super.draw(gc);
			return;
		}
		int axisStart = (int) getAxisStart();
		int axisEnd = (int) getAxisEnd();

		// Caps the label count at the index range so no two major ticks map to the same index.
		numLabels = Math.min(numLabels, axisEnd-axisStart);
	
		computeTickPositions();
		
		if(majTickPos == null || minTickPos == null) {	
			return;
		}
		if(!getLineVis()) {
			return;
		}
		gc.setColor(getLineGc().getLineColor());
		int x1, y1, x2, y2;
		// The axis line runs along the plot area's bottom edge; the plot fractions are scaled to
		// pixels by globals.maxX and maxY.
		x1 = (int)(globals.maxX * plotarea.llX);
		y1 = (int)(globals.maxY * (1-plotarea.llY));
		x2 = (int)(globals.maxX * plotarea.urX);
		y2 = y1;
		gc.drawLine(x1,y1,x2,y2);
		
		drawTicks(gc);
		drawLabels(gc);

		if(getGridVis()) {
			drawGrids(gc);
		}
		
		// tickHeight becomes the longer visible tick plus one label line height, so the title is
		// drawn below both.
		if(minTickVis) {
			tickHeight = minTickLength;
		}
		if(majTickVis) { 
			tickHeight = Math.max(tickHeight, majTickLength);
		}
		if(getLabelVis()) {
			Font f;
			FontMetrics fm;
			if((f = getLabelFont()) == null) {
				fm = gc.getFontMetrics();
			} else { 
				fm = gc.getFontMetrics(f);
			}
			tickHeight += fm.getHeight();
		}
		if (getTitleString() != null) {
			drawTitle(gc,tickHeight);
		}
		 
				
	}

	
	@Override
	protected void drawTicks(Graphics gc) {
		if (!TickScaling) {
			super.draw(gc);
			return;
		}
		
		int x1, x2, y1, y2;
		y1 = (int)(globals.maxY* (1-plotarea.llY));
		// Ticks hang down from the axis line by their own lengths, and each loop stops at the
		// first sentinel.
		y2 = y1 + majTickLength;
		gc.setColor(getLineGc().getLineColor());
		for(int i=0; i < majTickPos.length; i++) {
			if(majTickPos[i] == Integer.MAX_VALUE)
				break;
				
			if(majTickVis) {
				x1 = majTickPos[i];
				x2 = x1;
				gc.drawLine(x1,y1,x2,y2);
			}
		}

		y1 = (int)(globals.maxY* (1-plotarea.llY));
		y2 = y1 + minTickLength;
		for(int i=0; i < minTickPos.length; i++) {
			if(minTickPos[i] == Integer.MAX_VALUE)
				break;
				
			if(minTickVis) {
				x1 = minTickPos[i];
				x2 = x1;
				gc.drawLine(x1,y1,x2,y2);
			}
		}
		
	}

	public void setGridUpperBound (double y, double height) {
		this.gTop = y;
		this.gHeight = height;
		// Converts the fractional top to pixels; for example y 0.8 and height 500 give gridTop
		// 400.
		gridTop = (int) (gTop*gHeight);
	}
	
	public void setTransparentChart (boolean flag) {
		TransparentChart=flag;
	}
	
	/**
	 * Sets dateType from the span between the first and last visible data points.
	 */
	private void computeDateType () {
		// Compares the X value at the axis start with the one at the axis end, or with the last
		// point when the end lies past the data.
		double x1 = ((TA_datum)getDatasets()[0].getDataElementAt((int)getAxisStart())).getX();
		double x2;
		if(getAxisEnd () < getDatasets()[0].data.size()) 
			x2 = ((TA_datum)getDatasets()[0].getDataElementAt((int)(getAxisEnd()))).getX();
		else
			x2 = ((TA_datum)getDatasets()[0].getDataElementAt(getDatasets()[0].data.size()-1)).getX();
		
		if (getYear(x2)>getYear(x1)) {
			dateType = 1;
			return;
		}
		
		if (getYear(x2) == getYear(x1) && getMonth(x2)>getMonth(x1)) {
			dateType = 2;
			return;
		}

		if (getYear(x2) == getYear(x1) && getMonth(x2) == getMonth(x1) && getDate(x2)>getDate(x1)) {
			dateType = 3;
			return;
		}

		if (getYear(x2) == getYear(x1) && getMonth(x2) == getMonth(x1) && getDate(x2)==getDate(x1) ){
			dateType = 4;
			return;
		}	
		
		// Reached when the span goes backwards, for example when a later year or month is smaller.
		dateType = 5;
	}
	@Override
	protected double getMinValsFromData(int S_ID) {
		if (TickScaling) {
		 // Under tick scaling the axis range is the index range 0 to size-1, not the data's X
		 // values.
		 return 0.0;
		}
		return super.getMinValsFromData(S_ID);
	}

	@Override
	protected void drawGrids(Graphics mg) {
		if (!TickScaling || gridTop<=0 ) {
			super.drawGrids(mg);
			return;
		}
		int x1, y1, x2, y2;
		
		Rectangle clipBounds = mg.getClipBounds();
		
		// Limits drawing to the region starting gridTop pixels above the clip's height; the
		// original clip is restored after the loops.
		mg.setClip(clipBounds.x, clipBounds.height-gridTop, clipBounds.width, clipBounds.height);
		

		Color old = mg.getColor();
				
		mg.setColor(gridGc.getLineColor());
		
		for(int i=0; i < minTickPos.length; i++) {
			if(minTickPos[i] == Integer.MAX_VALUE) 
				break;
				
			x1=minTickPos[i];
			// Grid lines span from the upper bound (1-gTop)*gHeight down to the plot area's bottom
			// edge.
			y1=(int)((1-gTop) * gHeight);
			x2=x1;
			y2=(int)((1-plotarea.llY) * gHeight);
			mg.drawLine(x1,y1,x2,y2);
		
		}

		for(int i=0; i < majTickPos.length; i++) {
			if(majTickPos[i] == Integer.MAX_VALUE)
				break;

			x1=majTickPos[i];
			y1=(int)((1-gTop) * gHeight);
			x2=x1;
			y2=(int)((1-plotarea.llY) * gHeight);
			mg.drawLine(x1,y1,x2,y2);
		}
		
		mg.setClip(clipBounds.x, clipBounds.y, clipBounds.width, clipBounds.height);
		
		mg.setColor(old);

		
	}
	
	@Override
	protected double getMaxValsFromData(int S_ID) {
		if (TickScaling) {
		 // S_ID is one-based, so dataset S_ID-1 is read; the maximum is its last index.
		 return getDatasets()[S_ID-1].getData().size()-1;
		}
		return super.getMaxValsFromData(S_ID);
	}
	

	public void setTickScaling (boolean flag ) {
		
		TickScaling = flag;
		
	}
	
	
	public int getLabelWidth(Graphics gc, boolean auto) {
		// Calls computeDateType first, so dateType is also refreshed as a side effect of
		// measuring.
		String word = StringDecoder.decode(-32104);
		computeDateType();
		String str;

		// A sample string sized for the current format is measured; when auto is set, an extra
		// decoded word is appended.
		switch (dateType) {
			case 1: //years

					str = StringDecoder.decode(-32099)+(auto?word:"");
				break;
			case 2: //months
					str = StringDecoder.decode(-32088)+(auto?word:"");
				break;
			case 3: //days
					str = StringDecoder.decode(-32088)+(auto?word:"");
				break;
			case 4: //hours
					str = StringDecoder.decode(-32082)+(auto?word:"");
				break;
			default:
			
					str = StringDecoder.decode(-32082)+(auto?word:"");
					
					break;
					
		}
		
		Font f;
		FontMetrics fm;
		
		// Measures with the label font when one is set, otherwise with the graphics context's
		// current font.
		if((f=getLabelFont()) != null) {
			fm =gc.getFontMetrics(f);
			return fm.stringWidth(str);
		} else {
			fm= gc.getFontMetrics();
			return fm.stringWidth(str);
		}

	}

	@Override
	protected void drawLabels(Graphics g) {

	if (! TickScaling) {
		super.draw(g);
		return;
	}	
	FontMetrics fm;
	Font f;
	if((f=getLabelFont()) == null) {
		fm = g.getFontMetrics();
	} else {
		fm = g.getFontMetrics(f);
	}

	for (int i=0;i<majTickPos.length;i++) {
			if (majTickPos[i] == Integer.MAX_VALUE)
				break;
				
			int Xcoord = majTickPos[i];
			// Maps a tick's pixel back to an axis index; for example a plot from 50 to 450 px over
			// indices 0 to 100 puts a tick at 250 px at index 50.
			double j = (Xcoord - plotarea.llX*globals.maxX)*(getAxisEnd()-getAxisStart())/(globals.maxX*(plotarea.urX-plotarea.llX));
			if (j <= 0.0) 
				j = getAxisStart();
			else
				j = getAxisStart() + j;
			
			String s=getLabel(j,i);
			
			// The baseline sits one font height below the major ticks, and the text is centred on
			// its tick.
			int y =  (int) (globals.maxY * (1-plotarea.llY)) + majTickLength+ fm.getHeight();
			int x = Xcoord -  fm.stringWidth(s)/2;
			g.setColor(getLabelColor());
			g.drawString(s, x, y);			
		}		
	}
	
	public boolean isTransparentChart () {
		return TransparentChart;
	}
		
	/**
	 * Extends the axis end by the right space and fills the major and minor tick positions.
	 */
	private void computeTickPositions () {
		// When the axis reaches the last data index, the end is clamped there and then pushed out
		// by the right margin in index units; for example 200 points, start 0, a 398 px plot and a
		// 10 px margin give ceil(199/398*10)=5, so the end becomes 204.
		if (getAxisEnd ()>=(double)(datasets[0].data.size()-1) && ((plotarea).urX-(plotarea).llX)*(double)globals.maxX>1) {
			setAxisEnd ((double)(datasets[0].data.size()-1));
			int startPos = (int)getAxisStart ();
			int diffPixel = (int)Math.ceil( (( (datasets[0].data.size()-1) - startPos)/(((plotarea).urX-(plotarea).llX)*globals.maxX))*rightSpaceInPixels );
			setAxisEnd (getAxisEnd()+diffPixel);
		}
		
		int axisStart = (int) getAxisStart();
		int axisEnd = (int) getAxisEnd();
		
		// scaler is pixels per index unit and dx is index units per label; for example indices 0
		// to 100 over 400 px with 4 labels give scaler 4 and dx 25.
		double scaler = (plotarea.urX-plotarea.llX)*(double)globals.maxX/(double)(axisEnd-axisStart);
		
		double dx = (double)(axisEnd-axisStart)/(double)numLabels;
		
		majTickPos = new int[numLabels+1];
		minTickPos = new int[numLabels];

		majTickPos[0] = (int)Math.round(plotarea.llX*globals.maxX);
		int i = 1;
		for(i=1; i<numLabels; i++) {
			// Majors are placed from the left edge at rounded multiples of dx*scaler, so they fall
			// at +0, +100, +200 and +300 in that example; each minor is the midpoint of its two
			// neighbouring majors.
			majTickPos[i] = majTickPos[0] + (int)Math.round((double)i*dx*scaler);
			minTickPos[i-1] = majTickPos[i-1] +
				((majTickPos[i]-majTickPos[i-1])/2);
		}
		// Adds one closing major at i=numLabels unless the previous major already sits on the last
		// data index; in the example 75 is not 199, so a tick goes at +400 with a minor at +350.
		if(numLabels > 0 && numLabels < (axisEnd-axisStart)
			&& (axisStart + (int)Math.round(dx*(double)(i-1)) != getDatasets()[0].data.size() - 1)) {
			
			majTickPos[i] = majTickPos[0] + (int)Math.round((double)i*dx*scaler);
			if(i > 1) {
				minTickPos[i-1] = majTickPos[i-1] +
					((majTickPos[i]-majTickPos[i-1])/2);
			} else {
				minTickPos[i-1] = Integer.MAX_VALUE;
			}
			return;
		}
		// Otherwise the slot after the last major, and the matching minor, are set to the
		// sentinel.
		if(numLabels > 0) {
			majTickPos[i] = Integer.MAX_VALUE;
			if(i >= 1) {
				minTickPos[i-1] = Integer.MAX_VALUE;
			}
		}
		
	}
	
	public boolean isTickScaling() {
		return TickScaling;
	}
	
	public  int getRightSpace() {
		return rightSpaceInPixels;
	}
	
	public void setRightSpace (int space) {
		rightSpaceInPixels=space;
	}
	@Override
	protected String getLabel(double x0,int index) {
		int x;
		String s = new String();
		if (!TickScaling) {
			s =  super.getLabel(x0,index);
			return s;
		}
		
		// Rounds the axis position to a data index clamped to 0 through size-1, then unpacks that
		// point's timestamp.
		x = (int)Math.round(x0);
		
		if (x>getDatasets()[0].data.size()-1) {
			x = getDatasets()[0].data.size()-1;
		}
		if (x<=0) {
			x=0;
		}
		double xCurr = ((TA_datum)getDatasets()[0].getDataElementAt(x)).getX();
		double xNext;
		int min, hour, sec, year, month, date;
		
		if (x<getDatasets()[0].data.size()-1) {
			xNext = ((TA_datum)getDatasets()[0].getDataElementAt(x+1)).getX();
		} else {
			xNext = xCurr;
		}
		
		//Calculate hours minutes etc

		
		date = getDate(xCurr);
		month = getMonth(xCurr);
		year = getYear (xCurr);
		hour = getHours (xCurr);
		min = getMinutes(xCurr);
		sec = getSeconds(xCurr);

		// Fields below 10 get a fixed decoded prefix so each field has a steady width.
		String sdate = ((date<10)? (StringDecoder.decode(30)+String.valueOf (date)):(String.valueOf(date)));
		String sMonth = ((month<10)? (StringDecoder.decode(30)+String.valueOf (month)):(String.valueOf(month)));
		String sYear = String.valueOf (year);
		String sHour = ((hour<10)?(StringDecoder.decode(30)+String.valueOf (hour)):(String.valueOf(hour)));
		String sMin = ((min<10)?(StringDecoder.decode(30)+String.valueOf (min)):(String.valueOf(min)));
		String sSec = ((sec<10)?(StringDecoder.decode(30)+String.valueOf (sec)):(String.valueOf(sec)));
		// Formats 2 and 3 add the year only to the first and last labels (index 0 and
		// numLabels-1); format 5 shows day and month there and the time elsewhere.
		switch (dateType) {
			
			case 1: 
				s=sdate+(StringDecoder.decode(5579))+sMonth+(StringDecoder.decode(5579))+sYear; //day, month, year
				 break;
			
			case 2: if (index==0 || index==numLabels-1) {
						s=sdate+(StringDecoder.decode(5579))+sMonth+(StringDecoder.decode(5579))+sYear; //day, month, year
				} else 
					s=sdate+(StringDecoder.decode(5579))+sMonth; //day, month
				break;
			case 3: if (index==0 || index==numLabels-1) {
						s=sdate+(StringDecoder.decode(5579))+sMonth+(StringDecoder.decode(5579))+sYear; //day, month, year
				} else 
					s=sdate+(StringDecoder.decode(5579))+sMonth; //day, month
				break;
			case 4:
				s=sHour +(StringDecoder.decode(26009)) +sMin+(StringDecoder.decode(26009))+sSec; //hours, minutes, seconds
				break;
			default: if (index==0 || index==numLabels-1) {
						s=sdate+(StringDecoder.decode(5579))+sMonth; //day, month
				} else 
					s=sHour +(StringDecoder.decode(26009)) +sMin+(StringDecoder.decode(26009))+sSec; //hours, minutes, seconds
				
		}
		
		
		return s;
	}

}
