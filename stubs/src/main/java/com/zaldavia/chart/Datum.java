package com.zaldavia.chart;

/**
 * Stand-in for the missing chart library's Datum: one data point (x and up to three y values) with
 * its own Gc, so a point can carry its own colour.
 */
public class Datum
{
	public double x, y, y2, y3;
	public Gc gc;

	public Datum(double x, double y, Globals globals)
	{
		this.x = x;
		this.y = y;
		gc = new Gc(globals);
	}

	public Datum(double x, double y, double y2, double y3, Globals globals)
	{
		this(x, y, globals);
		this.y2 = y2;
		this.y3 = y3;
	}

	public Datum(double x, double y, double y2, int xType, Globals globals)
	{
		this(x, y, globals);
		this.y2 = y2;
	}

	public Datum(double x, double y, double y2, String xLabel, int xType, Globals globals)
	{
		this(x, y, y2, xType, globals);
	}

	public Datum(double x, double y, String yLabel, int xType, Globals globals)
	{
		this(x, y, globals);
	}

	public Datum(double x, String xLabel, int xType, Globals globals)
	{
		this(x, 0, globals);
	}

	public Datum(double x, double y, boolean line, Globals globals)
	{
		this(x, y, globals);
	}

	public Datum(double x, double y, String yLabel, boolean line, Globals globals)
	{
		this(x, y, globals);
	}

	public Datum(double x, double y, int yIndex, Globals globals)
	{
		this(x, y, globals);
	}

	public double getX()
	{
		return x;
	}

	public double getY()
	{
		return y;
	}

	public Gc getGc()
	{
		return gc;
	}
}
