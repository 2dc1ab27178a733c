package com.zaldavia.chart;

import java.awt.Graphics;
import java.awt.Point;

/**
 * Stand-in for the missing chart library's Line: plots each dataset as a polyline (or, as a
 * scatter plot, only its markers) through the transform built from the two axes' ranges.
 */
public class Line
{
	public Dataset[] datasets;
	public AxisInterface xAxis, yAxis;
	public Plotarea plotarea;
	protected Globals globals;
	protected Transform dataXfm;
	protected boolean useDisplayList = true;
	protected boolean scatterPlot = false;
	protected double xAxisStart, xAxisEnd, yAxisStart, yAxisEnd;

	public Line(Dataset[] datasets, AxisInterface xAxis, AxisInterface yAxis, Plotarea plotarea)
	{
		this.datasets = datasets;
		this.xAxis = xAxis;
		this.yAxis = yAxis;
		this.plotarea = plotarea;
		this.globals = plotarea.globals;
	}

	/**
	 * Maps the axis ranges onto the plot area's pixels.
	 */
	protected void buildDataXfm()
	{
		dataXfm = new Transform(xAxisStart, yAxisStart, xAxisEnd, yAxisEnd,
			(int)Math.round(plotarea.llX * globals.maxX), (int)Math.round(plotarea.llY * globals.maxY),
			(int)Math.round(plotarea.urX * globals.maxX), (int)Math.round(plotarea.urY * globals.maxY));
	}

	public void draw(Graphics g)
	{
		xAxisStart = xAxis.getAxisStart();
		xAxisEnd = xAxis.getAxisEnd();
		yAxisStart = yAxis.getAxisStart();
		yAxisEnd = yAxis.getAxisEnd();
		buildDataXfm();
		for (int i = 0; i < datasets.length; i++)
		{
			if (datasets[i] == null)
				continue;
			if (!scatterPlot)
				doLine(g, i);
			doMarkers(g, i);
		}
	}

	protected void doLine(Graphics g, int offset)
	{
		Dataset d = datasets[offset];
		Point[] p = new Point[d.data.size()];
		for (int i = 0; i < p.length; i++)
			p[i] = dataXfm.point(d.getDataElementAt(i).x, d.getDataElementAt(i).y);
		d.getGc().drawPolyline(g, p);
		for (int i = 1; useDisplayList && globals.useDisplayList && i < p.length; i++)
			globals.displayList.addLine(this, p[i - 1], p[i]);
	}

	protected void doMarkers(Graphics g, int offset)
	{
		Dataset d = datasets[offset];
		if (d.getGc().getImage() == null)
			return;
		for (int i = 0; i < d.data.size(); i++)
			d.getGc().drawImage(g, dataXfm.point(d.getDataElementAt(i).x, d.getDataElementAt(i).y));
	}

	public Dataset[] getDatasets()
	{
		return datasets;
	}

	public void setUseDisplayList(boolean b)
	{
		useDisplayList = b;
	}

	public void setScatterPlot(boolean b)
	{
		scatterPlot = b;
	}
}
