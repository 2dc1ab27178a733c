package com.zaldavia.chart;

/**
 * Stand-in for the missing chart library's HiLoClose: a Bar whose datums carry high (y2), low (y3)
 * and close (y); the product's TA_ohlc draws them.
 */
public class HiLoClose extends Bar
{
	public HiLoClose(Dataset[] datasets, AxisInterface xAxis, AxisInterface yAxis, Plotarea plotarea)
	{
		super(datasets, xAxis, yAxis, plotarea);
	}
}
