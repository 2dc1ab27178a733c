package com.zaldavia.chart;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.text.NumberFormat;

/**
 * Stand-in for the missing chart library's Axis: a linear axis along the bottom (x) or a side (y)
 * of a plot area, with its range set by hand or scaled to its datasets, drawn as line, ticks,
 * labels and grid lines. Pixels count y up from the bottom, as the library's Gc expects.
 */
public class Axis implements AxisInterface
{
	protected Dataset[] datasets;
	protected Plotarea plotarea;
	protected Globals globals;
	protected boolean isX;
	protected double axisStart = 0, axisEnd = 1;
	protected boolean autoScale = true;
	protected boolean barScaling = false;
	protected int numLabels = 5, numMajTicks = 5, numMinTicks = 10, numGrids = 5;
	protected int majTickLength = 6, minTickLength = 3;
	protected int side = 1;
	protected boolean lineVis = true, labelVis = true, gridVis = false, majTickVis = true, minTickVis = false;
	protected Gc lineGc, gridGc, tickGc;
	protected Font labelFont;
	protected Color labelColor = Color.black;
	protected int labelFormat = 0, labelPrecision = 2;
	protected String titleString;

	public Axis(Dataset[] datasets, boolean isX, Plotarea plotarea)
	{
		this.datasets = datasets;
		this.isX = isX;
		this.plotarea = plotarea;
		this.globals = plotarea.globals;
		lineGc = new Gc(globals);
		gridGc = new Gc(globals);
		gridGc.setLineColor(Color.lightGray);
		tickGc = new Gc(globals);
	}

	/**
	 * The smallest x (x axis) or y (y axis) of dataset S_ID, counted from 1.
	 */
	protected double getMinValsFromData(int S_ID)
	{
		double min = Double.MAX_VALUE;
		Dataset d = datasets[S_ID - 1];
		for (int i = 0; i < d.data.size(); i++)
			min = Math.min(min, isX ? d.getDataElementAt(i).x : d.getDataElementAt(i).y);
		return min;
	}

	protected double getMaxValsFromData(int S_ID)
	{
		double max = -Double.MAX_VALUE;
		Dataset d = datasets[S_ID - 1];
		for (int i = 0; i < d.data.size(); i++)
			max = Math.max(max, isX ? d.getDataElementAt(i).x : d.getDataElementAt(i).y);
		return max;
	}

	/**
	 * The range over all datasets that hold data; null when none does. Bar scaling widens an x
	 * range by half a bar at each end.
	 */
	private double[] dataRange()
	{
		double[] r = null;
		for (int i = 0; datasets != null && i < datasets.length; i++)
		{
			if (datasets[i] == null || datasets[i].data.size() == 0)
				continue;
			double min = getMinValsFromData(i + 1), max = getMaxValsFromData(i + 1);
			if (r == null)
				r = new double[] {min, max};
			r[0] = Math.min(r[0], min);
			r[1] = Math.max(r[1], max);
		}
		if (r != null && isX && barScaling)
		{
			r[0] -= 0.5;
			r[1] += 0.5;
		}
		return r;
	}

	public double getAxisStart()
	{
		double[] r;
		if (autoScale && (r = dataRange()) != null)
			return r[0];
		return axisStart;
	}

	public double getAxisEnd()
	{
		double[] r;
		if (autoScale && (r = dataRange()) != null)
			return r[1];
		return axisEnd;
	}

	/**
	 * Setting one end by hand ends auto scaling; the other end keeps its scaled value.
	 */
	public void setAxisStart(double d)
	{
		if (autoScale)
			axisEnd = getAxisEnd();
		autoScale = false;
		axisStart = d;
	}

	public void setAxisEnd(double d)
	{
		if (autoScale)
			axisStart = getAxisStart();
		autoScale = false;
		axisEnd = d;
	}

	public boolean getAutoScale()
	{
		return autoScale;
	}

	public void setAutoScale(boolean b)
	{
		autoScale = b;
	}

	public void setBarScaling(boolean b)
	{
		barScaling = b;
	}

	public Dataset[] getDatasets()
	{
		return datasets;
	}

	public void setDatasets(Dataset[] d)
	{
		datasets = d;
	}

	public Gc getLineGc()
	{
		return lineGc;
	}

	public Gc getGridGc()
	{
		return gridGc;
	}

	public Gc getTickGc()
	{
		return tickGc;
	}

	public boolean getLineVis()
	{
		return lineVis;
	}

	public boolean getLabelVis()
	{
		return labelVis;
	}

	public boolean getGridVis()
	{
		return gridVis;
	}

	public void setGridVis(boolean b)
	{
		gridVis = b;
	}

	public boolean getMinTickVis()
	{
		return minTickVis;
	}

	public void setMinTickVis(boolean b)
	{
		minTickVis = b;
	}

	public int getNumMajTicks()
	{
		return numMajTicks;
	}

	public void setNumMajTicks(int n)
	{
		numMajTicks = n;
	}

	public void setNumMinTicks(int n)
	{
		numMinTicks = n;
	}

	public int getNumGrids()
	{
		return numGrids;
	}

	public void setNumGrids(int n)
	{
		numGrids = n;
	}

	public int getNumLabels()
	{
		return numLabels;
	}

	public void setNumLabels(int n)
	{
		numLabels = n;
	}

	public int getMajTickLength()
	{
		return majTickLength;
	}

	public void setMinTickLength(int n)
	{
		minTickLength = n;
	}

	public Font getLabelFont()
	{
		return labelFont;
	}

	public void setLabelFont(Font f)
	{
		labelFont = f;
	}

	public Color getLabelColor()
	{
		return labelColor;
	}

	public void setLabelColor(Color c)
	{
		labelColor = c;
	}

	/**
	 * 0 writes plain numbers, any other format groups the digits.
	 */
	public void setLabelFormat(int f)
	{
		labelFormat = f;
	}

	public int getLabelPrecision()
	{
		return labelPrecision;
	}

	public void setLabelPrecision(int p)
	{
		labelPrecision = p;
	}

	/**
	 * 1 puts a y axis on the left of its plot area, any other side on the right.
	 */
	public int getSide()
	{
		return side;
	}

	public void setSide(int side)
	{
		this.side = side;
	}

	public String getTitleString()
	{
		return titleString;
	}

	protected String getLabel(double value, int index)
	{
		NumberFormat f = NumberFormat.getNumberInstance();
		f.setGroupingUsed(labelFormat != 0);
		f.setMaximumFractionDigits(labelPrecision);
		return f.format(value);
	}

	/**
	 * Pixel position along the axis of value.
	 */
	private int position(double value)
	{
		double start = getAxisStart(), end = getAxisEnd();
		double frac = (end == start) ? 0 : (value - start) / (end - start);
		if (isX)
			return (int)Math.round((plotarea.llX + frac * (plotarea.urX - plotarea.llX)) * globals.maxX);
		return (int)Math.round((plotarea.llY + frac * (plotarea.urY - plotarea.llY)) * globals.maxY);
	}

	private double valueAt(int i, int count)
	{
		double start = getAxisStart(), end = getAxisEnd();
		return (count <= 1) ? start : start + i * (end - start) / (count - 1);
	}

	/**
	 * The edge the axis sits on: the bottom of the plot area for x, the left or right side for y.
	 */
	private int edge()
	{
		if (isX)
			return (int)Math.round(plotarea.llY * globals.maxY);
		return (int)Math.round((side == 1 ? plotarea.llX : plotarea.urX) * globals.maxX);
	}

	private void tick(Graphics g, Gc gc, int pos, int length)
	{
		int e = edge();
		if (isX)
			gc.drawLine(g, pos, e, pos, e - length);
		else if (side == 1)
			gc.drawLine(g, e - length, pos, e, pos);
		else
			gc.drawLine(g, e, pos, e + length, pos);
	}

	public void draw(Graphics g)
	{
		if (lineVis)
		{
			if (isX)
				lineGc.drawLine(g, position(getAxisStart()), edge(), position(getAxisEnd()), edge());
			else
				lineGc.drawLine(g, edge(), position(getAxisStart()), edge(), position(getAxisEnd()));
		}
		if (majTickVis || minTickVis)
			drawTicks(g);
		if (labelVis)
			drawLabels(g);
		if (gridVis)
			drawGrids(g);
		if (titleString != null)
			drawTitle(g, majTickLength + g.getFontMetrics(labelFont != null ? labelFont : g.getFont()).getHeight());
	}

	protected void drawTicks(Graphics g)
	{
		for (int i = 0; majTickVis && i < numMajTicks; i++)
			tick(g, tickGc, position(valueAt(i, numMajTicks)), majTickLength);
		for (int i = 0; minTickVis && i < numMinTicks; i++)
			tick(g, tickGc, position(valueAt(i, numMinTicks)), minTickLength);
	}

	protected void drawLabels(Graphics g)
	{
		FontMetrics fm = g.getFontMetrics(labelFont != null ? labelFont : g.getFont());
		g.setFont(fm.getFont());
		g.setColor(labelColor);
		for (int i = 0; i < numLabels; i++)
		{
			double v = valueAt(i, numLabels);
			String s = getLabel(v, i);
			int pos = position(v);
			if (isX)
				g.drawString(s, pos - fm.stringWidth(s) / 2, globals.maxY - edge() + majTickLength + fm.getAscent());
			else if (side == 1)
				g.drawString(s, edge() - majTickLength - fm.stringWidth(s) - 2, globals.maxY - pos + fm.getAscent() / 2);
			else
				g.drawString(s, edge() + majTickLength + 2, globals.maxY - pos + fm.getAscent() / 2);
		}
	}

	protected void drawGrids(Graphics g)
	{
		for (int i = 0; i < numGrids; i++)
		{
			int pos = position(valueAt(i, numGrids));
			if (isX)
				gridGc.drawLine(g, pos, (int)Math.round(plotarea.llY * globals.maxY), pos, (int)Math.round(plotarea.urY * globals.maxY));
			else
				gridGc.drawLine(g, (int)Math.round(plotarea.llX * globals.maxX), pos, (int)Math.round(plotarea.urX * globals.maxX), pos);
		}
	}

	/**
	 * Draws the title centred below an x axis (offset pixels below its edge) or above a y axis.
	 */
	protected void drawTitle(Graphics g, int offset)
	{
		FontMetrics fm = g.getFontMetrics();
		g.setColor(labelColor);
		if (isX)
		{
			int mid = (int)Math.round((plotarea.llX + plotarea.urX) / 2 * globals.maxX);
			g.drawString(titleString, mid - fm.stringWidth(titleString) / 2, globals.maxY - edge() + offset + fm.getAscent());
		}
		else
			g.drawString(titleString, edge() - fm.stringWidth(titleString) / 2, (int)Math.round((1 - plotarea.urY) * globals.maxY) - fm.getDescent());
	}
}
