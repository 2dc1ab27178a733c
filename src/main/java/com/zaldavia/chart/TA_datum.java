/*
 * Extends Datum with a price bar. Close is the inherited y, high is y2, low is y3, open is y4 and
 * volume is y5. Trades, traded value and open interest are set only by the nine-value constructor.
 * The other constructors pass straight to Datum, so these extra fields stay at the Java default of
 * 0.0.
 */
package com.zaldavia.chart;

import java.io.Serializable;

public class TA_datum extends Datum implements Serializable
{
	double y4, y5, noOfTrades, tradedValue, openInterest;

	public double getClose()
	{
		return y;
	}

	public double getOpen()
	{
		return y4;
	}

	TA_datum(double x, double y, Globals globals)
	{
		super(x, y, globals);
	}

	TA_datum(double x, double y, double y2, double y3, Globals glob)
	{
		super(x, y, y2, y3, glob);
	}

	TA_datum(double x, double y, double y2, int xType, Globals glob)
	{
		super(x, y, y2, xType, glob);
	}

	TA_datum(double x, double y, double y2, String xLabel, int xType, Globals glob)
	{
		super(x, y, y2, xLabel, xType, glob);
	}

	TA_datum(double x, double y, String yLabel, int xType, Globals globals)
	{
		super(x, y, yLabel, xType, globals);
	}

	TA_datum(double x, String xLabel, int xType, Globals globals)
	{
		super(x, xLabel, xType, globals);
	}

	TA_datum(double x, double y, boolean line, Globals globals)
	{
		super(x, y, line, globals);
	}

	TA_datum(double x, double y, String yLabel, boolean line, Globals globals)
	{
		super(x, y, yLabel, line, globals);
	}

	/**
	 * creates a datum using the yIndex
	 */
	TA_datum(double x, double y, int yIndex, Globals globals)
	{
		super(x, y, yIndex, globals);
	}

	/**
	 * Open and volume are stored here because the parent constructor takes only x, y, y2 and y3.
	 */
	TA_datum(double x, double y, double y2, double y3, double y4, double y5,  Globals globals)
	{
		super(x, y,y2, y3, globals);
		this.y4 = y4;
		this.y5=y5;
	}

	/**
	 * y6, y7 and y8 become trades, traded value and open interest, in the same order TA_dataset's
	 * extended addDatum passes them.
	 */
	TA_datum(double x, double y, double y2, double y3, double y4, double y5,  double y6,  double y7,  double y8, Globals globals)
	{
		super(x, y,y2, y3, globals);
		this.y4 = y4;
		this.y5=y5;
		this.noOfTrades = y6;
		this.tradedValue=  y7;
		this.openInterest = y8;
	}

	public double getDate()
	{
		return x;
	}

	public double getVolume()
	{
		return y5;
	}

	public double getHigh()
	{
		return y2;
	}

	public double getLow()
	{
		return y3;
	}
}
