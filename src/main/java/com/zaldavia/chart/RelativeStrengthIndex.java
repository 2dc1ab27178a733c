/*
 * Computes a relative strength index for a chart graph, using either a chosen price series or,
 * when the base graph is an indicator, its plotted value. calculate resets the averages, sets
 * initializing, reads the parameters and then calls computeRsi for each bar from period - 1 on.
 * The first call seeds the average gain and loss from bars 0 to period - 1. Each later call
 * smooths those averages with the new bar's change, so bars must arrive in order within one pass.
 */
package com.zaldavia.chart;

import text.StringDecoder;

public class RelativeStrengthIndex extends TA_baseIndicator
{
	private int period = 14;
	private int priceType = 0;
	/**
	 * While true, the next computeRsi call seeds the averages instead of smoothing them.
	 */
	private boolean initializing = false;
	
	private double averageGain,averageLoss,currentPrice,previousPrice;
	
	public RelativeStrengthIndex(TechnicalChart aChart,int aID)
	{
		chart = aChart;
		baseGraphHandle = aID;
		
		indicatorName = StringDecoder.decode(-27929);
		
		addParameter(StringDecoder.decode(-28405), 0, 1, 0xFFDC, 14, 14, "");
		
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
		calculate(0);
	}
	
	public void calculate(int start)
	{
		double indexValue = 0,previous = 0;
		initializing = true;
		// Cleared here because the seeding loop adds into these fields rather than assigning them.
		averageGain = averageLoss = 0;
		boolean isIndic = chart.FindGraph(baseGraphHandle) instanceof TA_indicator;
		
		setLocalVars();
		for(int i=start;i<chart.getNumOfDataPoints(baseGraphHandle);i++)
	    {
			if (i >= period - 1)
			{	
				indexValue = computeRsi(i,isIndic);
				
				if (indexValue != Double.MAX_VALUE)
				{
					chart.addDataToIndicator(indicatorHandle,chart.getDate(baseGraphHandle,i),indexValue);
					previous = indexValue;
				}
			}
	    }
	}
	protected double getPrice (int i,int pType,boolean isIndic)
	{
		double prcAt = 0;
		
		if (!isIndic)
		{ 
			if (pType == 3) // Open 
			   prcAt = chart.getOpen(baseGraphHandle,i);
			if (pType == 1) // Low 
			   prcAt = chart.getLow(baseGraphHandle,i);
			if (pType == 2) // High 
			   prcAt = chart.getHigh(baseGraphHandle,i);
			if (pType == 0) // Close 
		       prcAt = chart.getYValue(baseGraphHandle,i);
		}
		else
			prcAt = chart.getYValue(baseGraphHandle,i);  
		
		return prcAt;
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
	   priceType = (int)getParameterValue(1);
	}
	@Override
	public String getParamString()
	{
		if (chart.isSecurity(baseGraphHandle))
			if (chart.isTickChart(baseGraphHandle))
			   return StringDecoder.decode(-28392) + getTypeName(0) + StringDecoder.decode(8747);
			else
			   return StringDecoder.decode(-28392) + getTypeName(1) + StringDecoder.decode(8747);
		else
			return "";
	}
	@Override
	public String getIndicatorValues()
	{
		return StringDecoder.decode(-28392) + getParameterValue(0) + StringDecoder.decode(26009) + getParameterValue(1) + StringDecoder.decode(8747) + StringDecoder.decode(-27904);
	}
	protected double computeRsi(int i,boolean isIndic) // Helper method that computes rsi
	{
		double rsi = 0;
		
		// Reached only when period is 1 or less, since calculate starts at period - 1; bar 0 has
		// no prior bar to compare with.
		if (i == 0)
			return Double.MAX_VALUE; 
		
		if (initializing) // Initial value
		{
			// Sums period - 1 bar-to-bar changes from bars 0 to period - 1 into gains and losses;
			// an unchanged price counts as a gain of 0.
			for(int j=1;j<period;j++) 
			{
				currentPrice = getPrice(j,priceType,isIndic);
				previousPrice = getPrice(j-1,priceType,isIndic);
				
				if (currentPrice >= previousPrice) //Accumulate averages
					averageGain += currentPrice - previousPrice;
				else
					averageLoss += previousPrice - currentPrice; //Positive by absolute value							
			}
			initializing = false;
			// Both sums are divided by period rather than by the number of changes summed.
			averageGain /= period;
			averageLoss /= period;
			
			// With no losses, rsi stays 0 and the result is 100. Otherwise, for example, a gain of
			// 2 and a loss of 1 give 100 / 3 = 33.33 and a result of 66.67.
			if (averageLoss != 0.0)
				rsi = 100 / (1 + (averageGain/averageLoss));
			
			return 100 - rsi;
		}
		currentPrice = getPrice(i,priceType,isIndic);
		previousPrice = getPrice(i-1,priceType,isIndic);
		
		if (currentPrice >= previousPrice) //Accumulate averages
		{
			// Each average becomes (old * (period - 1) + this bar's move) / period, and the side
			// that did not move takes 0 as its move. For example, with period 14 and an average
			// gain of 1.0, a rise of 2.4 gives (13 + 2.4) / 14 = 1.1.
			averageGain = averageGain * (period-1) + currentPrice - previousPrice;
			averageLoss *= (period-1);
		}
		else
		{
			averageLoss = averageLoss * (period-1) + previousPrice - currentPrice;
			averageGain *= (period-1);
		}
		averageLoss /= period;
		averageGain /= period;
		
		if (averageLoss != 0.0)
			 rsi = 100 / (1 + (averageGain/averageLoss));
		
		return 100 - rsi;
	}	
}
