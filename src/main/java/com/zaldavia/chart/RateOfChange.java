/*
 * Plots, for each bar, how far the value has moved since the bar that lies period steps earlier,
 * either as a plain difference or as a percentage, in red. calculate reads the parameters and
 * returns without output when there are fewer bars than the period. It then evaluates every bar
 * that has a bar period steps back.
 */
package com.zaldavia.chart;

import text.StringDecoder;

import java.awt.Color;

public class RateOfChange extends TA_baseIndicator
{
	private int period = 12;
	private int mode = 1;
	
	public RateOfChange(TechnicalChart aChart,int aID)
	{
		chart = aChart;
		baseGraphHandle = aID;
		indicatorName = StringDecoder.decode(-27900);
		
		addParameter(StringDecoder.decode(-28405), 0, 1, 0xFFDC, 14, 14, "");
		
		addParameter(StringDecoder.decode(-28243), 1, 1, 1, 1, 1, StringDecoder.decode(-28197));
	}
	
	@Override
	public void add()
	{
		calculate(0);
	}
	public void calculate(int start)
	{
		double indexValue = 0,previous = 0;
		// Indicator base graphs are read through getYValue, and other graphs through getCurrent.
		boolean isIndic = chart.FindGraph(baseGraphHandle) instanceof TA_indicator;
		
		setLocalVars();
		if (chart.getNumOfDataPoints(baseGraphHandle) < period)
			 return;

	    for(int i=start;i<chart.getNumOfDataPoints(baseGraphHandle);i++)
	    {
			// Bar period is the first one whose look-back bar, period steps earlier, is at index
			// 0.
			if (i >= period)
			{	
				indexValue = rateOfChange(i,isIndic); 
				chart.addDataToIndicator(indicatorHandle,chart.getDate(baseGraphHandle,i),indexValue,Color.red);
				previous = indexValue;
			}
		}
	}
	@Override
	public void update()
	{
		calculate(0);
	}
	
	@Override
	public void setLocalVars()
	{
		period = (int)getParameterValue(0);
		mode = (int)getParameterValue(1);
	}
	@Override
	public String getParamString()
	{
	   return StringDecoder.decode(-28392) + getParameterValue(0) + StringDecoder.decode(26009) + getValueLabel(1,true) + StringDecoder.decode(8747);
	}
	@Override
	public String getIndicatorValues()
	{
	  return StringDecoder.decode(-28392) + getParameterValue(0) + StringDecoder.decode(26009) + getParameterValue(1) + StringDecoder.decode(8747) + StringDecoder.decode(-27885);
	}
	protected double rateOfChange(int i,boolean isIndic)
	{
		if (i < period) 
			return Double.MAX_VALUE;
		
		if (!isIndic)
		{
			// Mode 0 gives the raw change and any other mode gives the percentage. For example,
			// 110 now against 100 gives 10 either way, while 110 against 50 gives 60 or 120.
			if (mode == 0) // Absolute
				return chart.getCurrent(baseGraphHandle,i) - chart.getCurrent(baseGraphHandle,i-period);
			else
				return (chart.getCurrent(baseGraphHandle,i) - chart.getCurrent(baseGraphHandle,i-period)) / chart.getCurrent(baseGraphHandle,i-period) * 100.0;
		}
		else
		{
			if (mode == 0) // Absolute
				return chart.getYValue(baseGraphHandle,i) - chart.getYValue(baseGraphHandle,i-period);
			else
				return (chart.getYValue(baseGraphHandle,i) - chart.getYValue(baseGraphHandle,i-period)) / chart.getYValue(baseGraphHandle,i-period) * 100;
		}
	}
}
