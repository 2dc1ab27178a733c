package com.zaldavia.chart;

import text.StringDecoder;

import java.awt.Color;

public class RateOfChange extends TA_baseIndicator
{
	private int period = 12;
	private int mode = 1;
	
	public RateOfChange(TechnicalChart aChart,int aID)
	{
		background = aChart;
		graphId = aID;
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
		boolean isIndic = background.FindGraph(graphId) instanceof TA_indicator;
		
		setLocalVars();
		// With fewer points than period, nothing is plotted.
		if (background.getNumOfDataPoints(graphId) < period)
			 return;

	    for(int i=start;i<background.getNumOfDataPoints(graphId);i++)
	    {
			// The first value is at bar period, because each bar is compared with bar i-period.
			if (i >= period)
			{	
				indexValue = rateOfChange(i,isIndic); 
				background.addDataToIndicator(seriesData,background.getDate(graphId,i),indexValue,Color.red);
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
	   return StringDecoder.decode(-28392) + getParameterValue(0) + StringDecoder.decode(26009) + getParamLabel(1,true) + StringDecoder.decode(8747);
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
		
		// A price series is read through getCurrent, and an indicator source through getYValue.
		if (!isIndic)
		{
			// Mode 0 gives the absolute change; any other mode gives the percent change. For
			// example, 110 against 100 gives 10 in both modes. A zero earlier value gives an
			// infinite or NaN percent.
			if (mode == 0) // Absolute
				return background.getCurrent(graphId,i) - background.getCurrent(graphId,i-period);
			else
				return (background.getCurrent(graphId,i) - background.getCurrent(graphId,i-period)) / background.getCurrent(graphId,i-period) * 100.0;
		}
		else
		{
			if (mode == 0) // Absolute
				return background.getYValue(graphId,i) - background.getYValue(graphId,i-period);
			else
				return (background.getYValue(graphId,i) - background.getYValue(graphId,i-period)) / background.getYValue(graphId,i-period) * 100;
		}
	}
}
