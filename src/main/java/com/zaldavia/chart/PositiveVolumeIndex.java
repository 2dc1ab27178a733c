/*
 * Builds a positive volume index series for a chart graph and pushes each defined value to the
 * indicator handle. The constructor registers one price-type parameter whose choice list depends
 * on whether the graph is a security and a tick chart. add and update both read the price type and
 * then recompute from bar 0, because calculateIndex carries the running index between calls in
 * previousIndex.
 */
package com.zaldavia.chart;

import text.StringDecoder;

public class PositiveVolumeIndex extends TA_baseIndicator 
{
	private int priceType = 0;	
	private double previousIndex,currentVolume,previousVolume,currentIndex;
	
	public PositiveVolumeIndex(TechnicalChart aChart,int aID)
	{
		chart = aChart;
		baseGraphHandle = aID;
		
		indicatorName = StringDecoder.decode(-27849);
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
		double indexValue = 0;
		
	    setLocalVars();
		for(int i=startIndex;i<chart.getNumOfDataPoints(baseGraphHandle);i++)
	    {
			// Must be called in increasing bar order, since the index at bar i builds on the value
			// left in previousIndex by bar i-1.
			indexValue = calculateIndex(i);
			if (indexValue != Double.MAX_VALUE)
				chart.addDataToIndicator(indicatorHandle,chart.getDate(baseGraphHandle,i),indexValue);
			
		}
	}
	/**
	 * Maps the price-type code to a chart series; codes other than 0 to 3 yield 0.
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
	       prcAt = chart.getCurrent(baseGraphHandle,i);
		
		return prcAt;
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
		return StringDecoder.decode(-28392) + getParameterValue(0) + StringDecoder.decode(8747) + StringDecoder.decode(-27827);
	}
	protected double calculateIndex (int i) // Helper method that computes new index
	{
		// Bar 0 seeds the index at 1000 and resets the carried value, so every pass that starts at
		// 0 restarts from the same base.
		if (i == 0) // Initial
		{
			previousIndex = 1000;
			return previousIndex;
		}
		currentVolume = chart.getVolume(baseGraphHandle,i);
		previousVolume = chart.getVolume(baseGraphHandle,i-1);
		double currentPrice = priceAt(i,priceType);
		double previousPrice = priceAt(i-1,priceType);
		
		// Only a volume rise moves the index, by the bar's fractional price change. For example,
		// index 1000 with price 50 to 51 on higher volume gives 1000 + 0.02 * 1000 = 1020. Equal
		// or lower volume keeps the previous value.
		if (currentVolume > previousVolume)
			currentIndex = previousIndex + ((currentPrice - previousPrice)/previousPrice) * previousIndex;	
		else 
			currentIndex = previousIndex;
		
		previousIndex = currentIndex;
		return currentIndex;
	}
}
