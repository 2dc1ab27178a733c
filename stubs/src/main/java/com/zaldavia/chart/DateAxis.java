package com.zaldavia.chart;

/**
 * Stand-in for the missing chart library's DateAxis: an Axis whose values are dates written as
 * yyyyMMddHHmmss numbers, labelled as day-month-year (or hour:minute within one day).
 */
public class DateAxis extends Axis
{
	public DateAxis(Dataset[] datasets, boolean isX, Plotarea plotarea)
	{
		super(datasets, isX, plotarea);
	}

	@Override
	protected String getLabel(double value, int index)
	{
		long v = (long)value;
		long day = v / 1000000 % 100, month = v / 100000000 % 100, year = v / 10000000000L;
		if (getAxisEnd() - getAxisStart() < 1000000)
			return two(v / 10000 % 100) + ":" + two(v / 100 % 100);
		return two(day) + "-" + two(month) + "-" + year;
	}

	private static String two(long n)
	{
		return (n < 10 ? "0" : "") + n;
	}
}
