package com.zaldavia.chart;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Shape;

/**
 * Stand-in for the missing chart library's Bar: draws one bar per datum, from the baseline to its
 * y value and clusterWidth pixels wide, through the transform built from the two axes' ranges;
 * optionally clipped to the plot area and coloured per datum.
 */
public class Bar
{
	public Dataset[] datasets;
	public AxisInterface xAxis, yAxis;
	public Plotarea plotarea;
	protected Globals globals;
	protected Transform dataXfm;
	protected boolean useDisplayList = true;
	protected boolean doClip = false;
	protected double clusterWidth = 5;
	protected double baseline = 0;
	protected double xAxisStart, xAxisEnd, yAxisStart, yAxisEnd;

	public Bar(Dataset[] datasets, AxisInterface xAxis, AxisInterface yAxis, Plotarea plotarea)
	{
		this.datasets = datasets;
		this.xAxis = xAxis;
		this.yAxis = yAxis;
		this.plotarea = plotarea;
		this.globals = plotarea.globals;
	}

	protected void buildDataXfm()
	{
		dataXfm = new Transform(xAxisStart, yAxisStart, xAxisEnd, yAxisEnd,
			(int)Math.round(plotarea.llX * globals.maxX), (int)Math.round(plotarea.llY * globals.maxY),
			(int)Math.round(plotarea.urX * globals.maxX), (int)Math.round(plotarea.urY * globals.maxY));
	}

	public void draw(Graphics g)
	{
		bars(g, false);
	}

	/**
	 * Draws like draw, each bar in its own datum's colours.
	 */
	public void drawInd(Graphics g)
	{
		bars(g, true);
	}

	private void bars(Graphics g, boolean individual)
	{
		xAxisStart = xAxis.getAxisStart();
		xAxisEnd = xAxis.getAxisEnd();
		yAxisStart = yAxis.getAxisStart();
		yAxisEnd = yAxis.getAxisEnd();
		buildDataXfm();
		Shape clip = g.getClip();
		if (doClip)
			g.clipRect((int)Math.round(plotarea.llX * globals.maxX), (int)Math.round((1 - plotarea.urY) * globals.maxY),
				(int)Math.round((plotarea.urX - plotarea.llX) * globals.maxX), (int)Math.round((plotarea.urY - plotarea.llY) * globals.maxY));
		for (int i = 0; i < datasets.length; i++)
		{
			for (int j = 0; datasets[i] != null && j < datasets[i].data.size(); j++)
			{
				if (datasets[i].getDataElementAt(j).y >= baseline)
					doBar(g, baseline, i, j, individual);
				else
					doDBar(g, baseline, i, j, individual);
				doBarLabel(g, baseline, i, j);
			}
		}
		g.setClip(clip);
	}

	/**
	 * One bar rising from the baseline; eFlag takes the datum's own Gc instead of the dataset's.
	 */
	protected void doBar(Graphics g, double baseline, int i, int j, boolean eFlag)
	{
		Datum d = datasets[i].getDataElementAt(j);
		Gc gc = eFlag ? d.getGc() : datasets[i].getGc();
		Point base = dataXfm.point(d.x, baseline), top = dataXfm.point(d.x, d.y);
		Point p1 = new Point(base.x - (int)(clusterWidth / 2), base.y);
		Point p2 = new Point(base.x + (int)(clusterWidth / 2), top.y);
		gc.setFillColor(gc.getLineColor());
		gc.fillRect(g, p1, p2);
		if (useDisplayList && globals.useDisplayList)
			globals.displayList.addRectangle(d, p1, p2);
	}

	/**
	 * One bar falling below the baseline.
	 */
	protected void doDBar(Graphics g, double baseline, int i, int j, boolean eFlag)
	{
		doBar(g, baseline, i, j, eFlag);
	}

	/**
	 * Bars carry no labels unless a subclass writes them.
	 */
	protected void doBarLabel(Graphics g, double baseline, int i, int j)
	{
	}

	public void setDoClip(boolean b)
	{
		doClip = b;
	}

	public void setUseDisplayList(boolean b)
	{
		useDisplayList = b;
	}
}
