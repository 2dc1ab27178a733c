/*
 * Averages each bar's close-minus-open difference over a period and plots the result per bar.
 * computeIndicator sets recalculate, reads the period and smoothing type, and then asks
 * calculateValue for every bar from period - 1 on. The first such call fills the difference and
 * exponential arrays for all bars, and later calls in the same pass reuse them. Simple and
 * weighted averages look back over the last period differences, while the exponential choice reads
 * the precomputed series.
 */
package com.zaldavia.chart;

import text.StringDecoder;

public class QStick extends TA_baseIndicator

{
	private int dataOffset = 0;
	private int period = 8;
	private int smoothingType = 0; // simple
	private double[] values; 
	private double[] smoothed; 
	/**
	 * When true, calculateValue rebuilds both arrays on its next call; computeIndicator sets it at
	 * the start of each pass.
	 */
	private boolean recalculate = true;

	public QStick(TechnicalChart aChart,int aID)
	{
		chart = aChart;
		baseGraphHandle = aID;
		
		indicatorName = StringDecoder.decode(-29125);
		
		addParameter(StringDecoder.decode(-28405), 0, 1, 0xFFDC, 8, 8, "");
		addParameter(StringDecoder.decode(-28243), 1, 0, 0, 0, 0, StringDecoder.decode(-28236));
	}
	@Override
	public void add()
	{
		computeIndicator(0);
	}
	protected double ema(double current,double previous)
	{
	    // The smoothing factor is 2 / (period + 1). With period 8 it is 2/9, so the newest value
	    // gets about 22% of the weight.
	    double smoothing = 2.0/(period + 1.0);
	    double valueToReturn = (current * smoothing) + (previous * (1-smoothing));		    
	    
	    return valueToReturn;
	}	
	protected double difference(int i) // Helper method that computes difference b/w open and close
	{
		return chart.getCurrent(baseGraphHandle,i) - chart.getOpen(baseGraphHandle,i);
	}
	
	public void computeIndicator(int start)
	{
		double indexValue = 0,previous = 0;
		// Set before setLocalVars and the loop so that the arrays are rebuilt with this pass's bar
		// count and period.
		recalculate = true;
		setLocalVars();
		for(int i=start;i<chart.getNumOfDataPoints(baseGraphHandle);i++)
	    {
			// Earlier bars lack a full window; bar period - 1 is the first whose look-back stays
			// at index 0 or above.
			if (i >= period - 1)
			{	
				indexValue = calculateValue(i); 
				if (indexValue != Double.MAX_VALUE)
					chart.addDataToIndicator(indicatorHandle,0,chart.getDate(baseGraphHandle,i),indexValue);
			}
		}
	}
	@Override
	public void update()
    {
		computeIndicator(0);
    }

	@Override
	public void setLocalVars()
	{
		period = (int)(getParameterValue(0));
		smoothingType = (int)(getParameterValue(1));
	}
	@Override
	public String getParamString()
	{
	   return StringDecoder.decode(-28392) + getParameterValue(0) + StringDecoder.decode(26009) + getValueLabel(1,false) + StringDecoder.decode(8747);
	}
	@Override
	public String getIndicatorValues()
	{
      return StringDecoder.decode(-28392) + getParameterValue(0) + StringDecoder.decode(26009) + getParameterValue(1) + StringDecoder.decode(8747) + StringDecoder.decode(-27881);
	}
	protected double calculateValue(int i) // Helper method that calculates values
	{
		double ret = 0;
		double sum = 0,sma = 0,ema = 0;
		int count,weight;
		double prevEMA = 0;
		
		if (recalculate == true) // Initial
		{   
			count = chart.getNumOfDataPoints(baseGraphHandle);
			values = new double[count]; 
			smoothed = new double[count]; 
			   
			for (int k = 0; k < count; k ++)
			{
				double val = difference(k);
				values[k] = val;
				// The exponential series starts from the first difference itself, with no warm-up.
				if (k == 0) 
				{  
					prevEMA = val;
				    smoothed[k] = val;
				}
				else
				{    
					ema = ema(val,prevEMA);
					prevEMA = ema;
					smoothed[k] = ema;
				}			
			}
			recalculate = false;
		}
		// Smoothing codes outside 0 to 2 leave the result at 0.
		if (smoothingType == 0) // Simple 
		{
			for (int k = i; k >= i - period + 1; k --)
				sum += values[k];
			sma = sum/(double)period;
			ret = sma;
		}
		if (smoothingType == 1) // Exponential 
			ret = smoothed[i];
		// Weights run from period on the newest bar down to 1 on the oldest. With period 3 they
		// are 3, 2 and 1, and the divisor is 6.
		if (smoothingType == 2) // Weighted 
		{	
			count = 0;
			weight = period;
			for (int k = i; k >= i - period + 1; k --)
			{	
				sum += weight * values[k];
				count += weight;
				weight --;
			}
			ret = sum/(double)count;
		}
		return ret;
	}
}
