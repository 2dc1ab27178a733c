package com.zaldavia.chart;

import java.awt.Point;

/**
 * Stand-in for the missing chart library's Transform: the linear map from data values to pixels
 * (y counted up from the bottom of the chart) and back.
 */
public class Transform
{
	private double x0, y0, xScale, yScale;
	private int px0, py0;

	/**
	 * Data point (x0, y0) lands on pixel (px0, py0) and (x1, y1) on (px1, py1).
	 */
	public Transform(double x0, double y0, double x1, double y1, int px0, int py0, int px1, int py1)
	{
		this.x0 = x0;
		this.y0 = y0;
		this.px0 = px0;
		this.py0 = py0;
		xScale = (x1 == x0) ? 0 : (px1 - px0) / (x1 - x0);
		yScale = (y1 == y0) ? 0 : (py1 - py0) / (y1 - y0);
	}

	public Point point(double x, double y)
	{
		return new Point((int)Math.round(px0 + (x - x0) * xScale), (int)Math.round(py0 + (y - y0) * yScale));
	}

	public Point[] pointList(double[] x, double[] y)
	{
		Point[] p = new Point[x.length];
		for (int i = 0; i < x.length; i++)
			p[i] = point(x[i], y[i]);
		return p;
	}

	public double xValue(int px)
	{
		return (xScale == 0) ? x0 : x0 + (px - px0) / xScale;
	}

	public double yValue(int py)
	{
		return (yScale == 0) ? y0 : y0 + (py - py0) / yScale;
	}
}
