/*
 * Computes a cumulative price-volume trend for a chart graph and adds each value to the indicator.
 * add and update both read the price type and then recalculate from bar 0. calculateValue keeps
 * the previous price and the running total in fields, so it must see bars in increasing order
 * starting at 0.
 */
package com.zaldavia.chart;

import text.StringDecoder;

public class PriceVolumeTrend extends TA_baseIndicator 
{
	private int priceType = 0;
	private double currentPrice,currentVolume,previousPrice,runningTotal;
	
	public PriceVolumeTrend(TechnicalChart aChart,int aID)
	{
		chart = aChart;
		baseGraphHandle = aID;
		
		indicatorName = StringDecoder.decode(-27874);
		if (chart.isSecurity(baseGraphHandle))
		{
			if (chart.isTickChart(baseGraphHandle))
				addParameter(StringDecoder.decode(-28097), 1, 0, 0, 0, 0, StringDecoder.decode(-30000));
			else
				addParameter(StringDecoder.decode(-28097), 1, 0, 0, 0, 0, StringDecoder.decode(-28085));
		}
		else
			addParameter(StringDecoder.decode(-28097), 1, 0, 0, 0, 0, StringDecoder.decode(-29759));
	}
	
	@Override
	public void add()
	{
		addDataToIndicator(0);
	}
	public void addDataToIndicator(int startIndex) 
	{
		double indexValue = 0,previous = 0;
		
	    setLocalVars();
		for(int i=startIndex;i<chart.getNumOfDataPoints(baseGraphHandle);i++)
	    {
			indexValue = calculateValue(i); 
			// Bar 0 returns Double.MAX_VALUE, so the plotted series starts at bar 1.
			if (indexValue != Double.MAX_VALUE) // Initially i == 0
			{
				chart.addDataToIndicator(indicatorHandle,chart.getDate(baseGraphHandle,i),indexValue); 
				previous = indexValue;
			}
		}
	}
	/**
	 * Price-type codes outside 0 to 3 return 0.
	 */
	protected double priceAt (int i,int pType)
	{
		double prcAt = 0;
		
		if (pType == 3) // Open 
		   prcAt = chart.getOpen(baseGraphHandle,i);
		if (pType == 1) // Low 
		   prcAt = chart.getLow(baseGraphHandle,i);
		if (pType == 2) // High 
		   prcAt = chart.getHigh(baseGraphHandle,i);
		if (pType == 0) // Close 
	       prcAt = chart.getYValue(baseGraphHandle,i);
			
		return prcAt;
	}
	protected double calculateValue (int i) // Helper method that computes new index
	{
		// The first bar only seeds the previous price and clears the total, so a fresh pass never
		// adds onto an old sum.
		if (i <= 0) // Initial
		{
			previousPrice = priceAt(i,priceType);
			runningTotal = 0;
			return Double.MAX_VALUE;
		}
		currentPrice = priceAt(i,priceType);
		currentVolume = chart.getVolume(baseGraphHandle,i);
		
		// Adds the fractional price change times this bar's volume. For example, price 20 to 21
		// with volume 1000 adds 0.05 * 1000 = 50.
		runningTotal += ((currentPrice - previousPrice)/previousPrice) * currentVolume;
		
		previousPrice = currentPrice;
		
		return runningTotal;
	}
	@Override
	public void update()
	{
		addDataToIndicator(0);
	}
	@Override
	public void setLocalVars()
    {
	   priceType = (int)getParameterValue(0);
	}
	@Override
	public String getParamString()
	{
		return StringDecoder.decode(-28392) + getTypeName(0) + StringDecoder.decode(8747);
	}
	@Override
	public String getIndicatorValues()
	{
		return StringDecoder.decode(-28392) + getParameterValue(0) + StringDecoder.decode(8747) + StringDecoder.decode(-27853);
	}
}
