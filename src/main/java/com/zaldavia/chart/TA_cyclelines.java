/*
 * Draws a cycle-lines study. A delegated TA_trendline marks two points, and their horizontal
 * distance becomes the cycle period. Vertical lines are then repeated at that period across the
 * plot area, on both sides of the second point. During interactive editing (rubber banding and
 * moving), the repeated lines are painted in XOR mode before and after the call to the trendline:
 * the first pass erases the lines drawn last time and the second draws the new ones. toString and
 * the constructor that takes a text line form a round trip of name, trendline text, handle color,
 * line color and Period.
 */
package com.zaldavia.chart;

import text.StringDecoder;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.io.Serializable;
import java.util.StringTokenizer;

public class TA_cyclelines implements TA_linestudies, Serializable
{
	private TechnicalChart chart;
	private String Name;
	private String Owner;
	private TA_trendline trendline;
	private TA_graphobject graphObject;
	public int Handle;
	private Plotarea plotarea;
	private Color RubberColor = Color.black;
	private Color handleColor = Color.red;
	private Color lineColor = Color.blue;
	/**
	 * Spacing between repeated lines. It is in bar indices when the x axis uses tick scaling and
	 * in raw x units otherwise; setEndPoint and setValue replace a zero result with 1.
	 */
	private int Period;
	/**
	 * Set by startMove so that the first Move after it skips the erase pass, because no XOR lines
	 * from an earlier Move are on screen yet.
	 */
	private boolean startMove = false;

	/**
	 * Half-width in pixels of the hit band that snapPolygon builds around the handle line.
	 */
	private int snapArea = 7;
	private boolean useDisplayList = true;
	public static final int StudyType = 1;
	/**
	 * Two editable properties, at index 0 and 1, which getValue and setValue map to the
	 * trendline's start and end datums; valueTypes gives both the type 2.
	 */
	private static String prompts[] = { StringDecoder.decode(-31869), StringDecoder.decode(-31841)};
	private static int valueTypes[] = { 2, 2};
	public boolean isVisible = true;

	/**
	 * The trendline shares this study's name and handle and is bound to the chart's active plot
	 * area; setPlotarea rebinds both later.
	 */
	TA_cyclelines(String Name, int handle, TA_graphobject graph, TechnicalChart chart)
	{
		this.chart=chart;
		graphObject = graph;
		this.Name = Name;
		Owner = new String("");
		Handle = handle;
		this.trendline = new TA_trendline(this.Name, this.Handle, graphObject, this.chart);
		this.trendline.setSkipPolyline(true);
		this.trendline.setMode(2);
		Period = 1;	//default
		plotarea = this.chart.getActivePlotarea();
		trendline.setPlotarea(plotarea);
	}

	public String getOwner()
	{
		return Owner;
	}

	public void setOwner(String Owner)
	{
		this.Owner = Owner;
	}

	public AxisInterface getyAxis()
	{
		return graphObject.getyAxis();
	}

	public void setStartPoint(int startX, int startY, TA_dataset dataset)
	{
		trendline.setStartPoint(startX, startY, dataset);
	}

	/**
	 * Each XOR pass steps left from endX while x stays right of plotarea.llX, and right from
	 * endX+offset until plotarea.urX. The first pass uses the distance from before the trendline
	 * update, so it erases the lines drawn last time. Distances of 0 or 1 pixel draw nothing.
	 * Example: endX 300, startX 260, llX*gWidth 50 gives left lines at 300, 260, 220, 180, 140,
	 * 100 and 60.
	 */
	public void RubberBand(Graphics g, int deltaX, int deltaY)
	{
		int period;
		Color color = g.getColor();
		int xOffset = Math.abs(trendline.endX - trendline.startX);

		g.setColor(RubberColor);
		g.setXORMode(Color.white);
		if(xOffset > 1)
		{
			// Each line spans from (1 - bottom) to (1 - top) of the background height.
			for(int x = trendline.endX; x > (int) (plotarea.llX * chart.background.gWidth); x -= xOffset)
				g.drawLine(x, (int)((1 - chart.bottom) * chart.background.gHeight), x, (int)((1 - chart.top) * chart.background.gHeight));
			for(int x = trendline.endX + xOffset; x < (int) (plotarea.urX * chart.background.gWidth); x += xOffset)
				g.drawLine(x, (int)((1 - chart.bottom) * chart.background.gHeight), x, (int)((1 - chart.top) * chart.background.gHeight));
		}
		g.setPaintMode();
		g.setColor(color);

		trendline.RubberBand(g, deltaX, deltaY);

		g.setColor(RubberColor);
		g.setXORMode(Color.white);
		// The period is re-measured after trendline.RubberBand has moved the end point, so these
		// lines match the new drag position.
		period = Math.abs(trendline.endX - trendline.startX);
		if(period > 1)
		{
			for(int x = trendline.endX; x > (int) (plotarea.llX * chart.background.gWidth); x -= period)
				g.drawLine(x, (int)((1 - chart.bottom) * chart.background.gHeight), x, (int)((1 - chart.top) * chart.background.gHeight));
			for(int x = trendline.endX + period; x < (int) (plotarea.urX * chart.background.gWidth); x += period)
				g.drawLine(x, (int)((1 - chart.bottom) * chart.background.gHeight), x, (int)((1 - chart.top) * chart.background.gHeight));
		}
		g.setPaintMode();
		g.setColor(color);

	}

	public int getHandle()
	{
		return Handle;
	}

	public void setDisplayList(boolean status)
	{
		useDisplayList = status;
	}

	/**
	 * Widens a two-point segment into a four-corner band snapArea pixels either side of it. The
	 * offset is vertical when the x values differ and horizontal when they are equal. Example:
	 * (100,40)-(100,400) gives (107,40), (107,400), (93,400), (93,40).
	 */
	private Point[] snapPolygon(Point p[])
	{
		Point points[] = new Point[4];

		if(p[0].x != p[1].x)
		{
			points[0] = new Point(p[0].x, p[0].y + snapArea);
			points[1] = new Point(p[1].x, p[1].y + snapArea);
			points[2] = new Point(p[1].x, p[1].y - snapArea);
			points[3] = new Point(p[0].x, p[0].y - snapArea);
		} else
		{
			points[0] = new Point(p[0].x + snapArea, p[0].y);
			points[1] = new Point(p[1].x + snapArea, p[1].y);
			points[2] = new Point(p[1].x - snapArea, p[1].y);
			points[3] = new Point(p[0].x - snapArea, p[0].y);
		}
		return points;
	}

	public void setSnapPoint(int snap)
	{
	}

	private String formatDate(double d)
	{
		return String.valueOf(chart.ConvertJdateToDate(d));
	}

	public void setRubberColor(Color color)
	{
		RubberColor = color;
		trendline.setRubberColor(color);
	}

	public boolean isVisible()
	{
		return isVisible;
	}

	public void setName(String Name)
	{
		trendline.setName(Name);
		this.Name = Name;
	}
	


	public void showName(int x, int y)
	{
		trendline.showName(x,y);
	}

	public String getName()
	{
		return trendline.getName();
	}

	public int getStudyType()
	{
		return StudyType;
	}

	/**
	 * get the x axis of the graph object
	 */
	public AxisInterface getxAxis()
	{
		return graphObject.getxAxis();
	}

	public Dataset getLinePoints()
	{
		if(trendline!=null)
			return trendline.getLinePoints();
		else
			return null;
	}

	public int getValueType(int valueCount)
	{
		// Out-of-range indices return Integer.MAX_VALUE rather than a type.
		if(valueCount<0 || valueCount>=prompts.length)
			return Integer.MAX_VALUE;

		return valueTypes[valueCount];
	}

	/**
	 * Works like RubberBand, but the spacing comes from trendline.points. It is measured once,
	 * before trendline.Move, and used for both the erase and the redraw passes. A
	 * NullPointerException raised anywhere in the sequence is caught and ends the call.
	 */
	public void Move(Graphics g, int pixelx, int pixely, TA_dataset dataset, int highLowGridFlag)
	{
		try
		{
			int xOffset = Math.abs(trendline.points[1].x - trendline.points[0].x);
			Color color = g.getColor();

			g.setColor(RubberColor);
			g.setXORMode(Color.white);
			if(xOffset > 0 && !startMove)
			{
				for(int x = trendline.points[1].x; x > (int) (plotarea.llX * chart.background.gWidth); x -= xOffset)
					g.drawLine(x, (int)((1 - chart.bottom) * chart.background.gHeight), x, (int)((1 - chart.top) * chart.background.gHeight));
				for(int x = trendline.points[1].x + xOffset; x < (int) (plotarea.urX * chart.background.gWidth); x += xOffset)
					g.drawLine(x, (int)((1 - chart.bottom) * chart.background.gHeight), x, (int)((1 - chart.top) * chart.background.gHeight));
			}
			// Cleared after the first call so that every later Move erases the previous lines
			// before redrawing.
			startMove = false;
			g.setPaintMode();
			g.setColor(color);

			trendline.Move(g, pixelx, pixely, dataset, highLowGridFlag);

			g.setColor(RubberColor);
			g.setXORMode(Color.white);
			if(xOffset > 0)
			{
				for(int x = trendline.points[1].x; x > (int) (plotarea.llX * chart.background.gWidth); x -= xOffset)
					g.drawLine(x, (int)((1 - chart.bottom) * chart.background.gHeight), x, (int)((1 - chart.top) * chart.background.gHeight));
				for(int x = trendline.points[1].x + xOffset; x < (int) (plotarea.urX * chart.background.gWidth); x += xOffset)
					g.drawLine(x, (int)((1 - chart.bottom) * chart.background.gHeight), x, (int)((1 - chart.top) * chart.background.gHeight));
			}
			g.setPaintMode();
			g.setColor(color);
		} catch(java.lang.NullPointerException npe){	}
	}

	/**
	 * Formats the x of the start datum (0) or end datum (1) through chart.ConvertJdateToDate; any
	 * other index gives an empty string.
	 */
	public String getValue(int valueCount)
	{
		if(valueCount == 0)
			return formatDate(trendline.datums[0].getX());
		else if(valueCount == 1)
			return formatDate(trendline.datums[1].getX());
		return "";
	}

	public void setValue(int valueCount, String value)
	{
		if(valueCount == 0)
		{
			// Property 0 edits the trendline's start value; Period is then recomputed from the
			// index difference whatever the axis scaling.
			trendline.setValue(0, value);
			Period = Math.abs(trendline.endIndex - trendline.startIndex);
			Period = (Period != 0)?Period:1;
		}
		else if(valueCount == 1)
		{
			// Property 1 maps to trendline value index 2, not 1.
			trendline.setValue(2, value);
			Period = Math.abs(trendline.endIndex - trendline.startIndex);
			Period = (Period != 0)?Period:1;
		}
	}

	/**
	 * Clips to the plot area in pixels, with y flipped because urY is the top. It draws the
	 * trendline, then the handle line at datumX, then lines every Period in data units until the
	 * axis start or end. Example: datumX 50, Period 10 and axis 0..100 give left lines at 40, 30,
	 * 20, 10 (not 0, since the test is strict) and right lines at 60, 70, 80, 90.
	 */
	public void draw(Graphics g)
	{
		double datumX;
		double xEnd;
		Color color = plotarea.gc.getLineColor();
		Point points[] = new Point[2];
		Transform dataXm = graphObject.getDataXm();

		g.setClip((int) (plotarea.llX * chart.background.gWidth), (int) ((1.0 - plotarea.urY) * chart.background.gHeight),
			(int)((plotarea.urX - plotarea.llX) * chart.background.gWidth), (int) ((plotarea.urY - plotarea.llY) * chart.background.gHeight));

		trendline.setClone(this);
		trendline.setLineColor(this.lineColor);
		trendline.setDisplayList(useDisplayList);
		trendline.draw(g);

		// With tick scaling, x positions are bar indices, so the end index is used; otherwise the
		// end datum's raw x is used.
		if (((TA_xaxis)chart.getXAxis()).isTickScaling())
			datumX = trendline.endIndex;
		else
			datumX = trendline.datums[1].x;

		// The handle line goes from chart.bottom to chart.top in the handle color.
		plotarea.gc.setLineColor(handleColor);
		points[0] = dataXm.point(datumX, 0);
		points[0].y = (int)(chart.bottom * chart.background.gHeight);
		points[1] = new Point(points[0].x, (int)(chart.top * chart.background.gHeight));
		plotarea.gc.drawPolyline(g, points);
		if(useDisplayList == true)
		{
			// The snap polygon is registered over the plot area's llY..urY height rather than the
			// drawn chart height, so hit testing covers only this plot area.
			points[0].y = (int)(plotarea.llY * chart.background.gHeight);
			points[1].y = (int)(plotarea.urY * chart.background.gHeight);
			chart.globals.displayList.addPolygon(this,snapPolygon(points));
		}

		/**
		 * draw lines on the left side of the datumX
		 */
		plotarea.gc.setLineColor(this.lineColor);
		for (xEnd = datumX - Period; xEnd > chart.getXAxis().getAxisStart(); xEnd -= Period)
		{
			points[0] = dataXm.point(xEnd, 0);
			points[0].y = (int)(chart.bottom * chart.background.gHeight);
			points[1] = new Point(points[0].x, (int)(chart.top * chart.background.gHeight));
			plotarea.gc.drawPolyline(g, points);
		}

		/**
		 * draw lines on the right side of the datumX
		 */
		for (xEnd = datumX + Period; xEnd < chart.getXAxis().getAxisEnd(); xEnd += Period)
		{
			points[0] = dataXm.point(xEnd, 0);
			points[0].y = (int)(chart.bottom * chart.background.gHeight);
			points[1] = new Point(points[0].x, (int)(chart.top * chart.background.gHeight));
			plotarea.gc.drawPolyline(g, points);
		}

		// Restores the plot area's previous line color and resets the clip to the whole
		// background, so later painting is not confined to this plot area.
		plotarea.gc.setLineColor(color);
		g.setClip(0, 0, chart.background.gWidth, chart.background.gHeight);
	}

	
	public String toString()
	{
		// Fields are joined with the same separator that the parsing constructor splits on; the
		// order here must match that constructor.
		String s = new String(StringDecoder.decode(-31702) + Name + StringDecoder.decode(4402));
		s += trendline.toString() + StringDecoder.decode(4402);
		s += handleColor.getRed() + StringDecoder.decode(4402) + handleColor.getGreen() + StringDecoder.decode(4402) + handleColor.getBlue() + StringDecoder.decode(4402);
		s += lineColor.getRed() + StringDecoder.decode(4402) + lineColor.getGreen() + StringDecoder.decode(4402) + lineColor.getBlue() + StringDecoder.decode(4402);
		s += Period;
		return s;
	}

	public void startRubberBand(int x, int y)
	{
		trendline.startRubberBand(x, y);
	}

	public Color getLineColor()
	{
		return lineColor;
	}

	public void setLineColor(Color col)
	{
		lineColor = col;
		trendline.setLineColor(lineColor);
	}

	/**
	 * Builds a label: the owner (only when non-empty), the name, the graph object's name, Period,
	 * then the first line point's x shown as day, month, year and hours, minutes, seconds. The x
	 * is treated as epoch milliseconds, and getTimezoneOffset minutes times 60000 are added before
	 * the Date fields are read.
	 */
	public String displayString()
	{
		Dataset dataset = getLinePoints();
		int tz_min = new java.util.Date().getTimezoneOffset();
		java.util.Date date = new java.util.Date((long) (dataset.getDataElementAt(0).getX() + (tz_min * 60 * 1000)));
		String output = new String();

		if(Owner.length() > 0)
			output += Owner + StringDecoder.decode(2349);
		output += Name + StringDecoder.decode(5391) + graphObject.getName() + StringDecoder.decode(42) + StringDecoder.decode(-31719) + Period + StringDecoder.decode(-31708);
		output += date.getDate() + StringDecoder.decode(5579) + (date.getMonth() + 1) + StringDecoder.decode(5579) + (date.getYear() + 1900) + StringDecoder.decode(5391);
		output += date.getHours() + StringDecoder.decode(26009) + date.getMinutes() + StringDecoder.decode(26009) + date.getSeconds();
		return output;
	}

	public void setVisible(boolean flag)
	{
		this.isVisible = flag;
	}
	public TechnicalChart getChart()
	{
		return this.chart;
	}

	/**
	 * Reads fields in toString's order: a leading token that is discarded, then name, trendline
	 * text, three handle color ints, three line color ints and Period. The argument-less nextToken
	 * calls keep the delimiter set by the earlier nextToken(delim) calls. Period is taken as
	 * parsed, without the setters' zero check.
	 */
	TA_cyclelines(String line, int handle, TA_graphobject graph, TechnicalChart chart, Plotarea plotarea)
	{
		StringTokenizer st = new StringTokenizer(line);

		this.chart = chart;
		graphObject = graph;
		Handle = handle;
		Period = 1;	//default
		this.plotarea = plotarea;

		st.nextToken(StringDecoder.decode(4402));
		Name = st.nextToken(StringDecoder.decode(4402));
		Owner = new String("");
		trendline = new TA_trendline(st.nextToken(StringDecoder.decode(4402)), Handle, graphObject, this.chart, this.plotarea);
		trendline.setClone(this);
		handleColor = new Color((new Integer(st.nextToken(StringDecoder.decode(4402)))).intValue(), (new Integer(st.nextToken(StringDecoder.decode(4402)))).intValue(),
			(new Integer(st.nextToken(StringDecoder.decode(4402)))).intValue());
		lineColor = new Color((new Integer(st.nextToken(StringDecoder.decode(4402)))).intValue(), (new Integer(st.nextToken(StringDecoder.decode(4402)))).intValue(),
			(new Integer(st.nextToken())).intValue());
		Period = (new Integer(st.nextToken())).intValue();
	}

	public int getNumberOfProperties()
	{
		return prompts.length;
	}

	public String getPrompt(int valueCount)
	{
		if(valueCount < 0 || valueCount >= prompts.length)
			return "";

		return prompts[valueCount];
	}

	public void setPlotarea(Plotarea plotarea)
	{
		this.plotarea = plotarea;
		trendline.setPlotarea(this.plotarea);
	}

	public Plotarea getPlotarea()
	{
		return plotarea;
	}

	/**
	 * Under tick scaling, Period is the index difference; otherwise it is the truncated x
	 * difference of the datums. Example: x values 10.0 and 17.9 give (int) 7.9 = 7.
	 */
	public void setEndPoint(int endX, int endY, TA_dataset dataset)
	{
		trendline.setEndPoint(endX, endY, dataset);
		if (((TA_xaxis)chart.getXAxis()).isTickScaling())
			Period = Math.abs(trendline.endIndex - trendline.startIndex);
		else
			Period = Math.abs((int) (trendline.datums[1].x - trendline.datums[0].x));
		Period = (Period != 0)?Period:1;
	}

	public Point getFixedPoint(int xLoc, int yLoc)
	{
		if(trendline!=null)
			return trendline.getFixedPoint(xLoc,yLoc);
		else
			return null;
	}

	public void setHandleColor(Color color)
	{
		handleColor = color;
	}

	public Color getHandleColor()
	{
		return handleColor;
	}

	/**
	 * Must come before Move so that the first Move skips its erase pass.
	 */
	public void startMove(int xLoc, int yLoc)
	{
		trendline.startMove(xLoc, yLoc);
		startMove = true;
	}
}
