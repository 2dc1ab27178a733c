/*
 * Computes, for each bar, the squared correlation between price and a 1-based bar counter over a
 * sliding window, and adds each defined value to the indicator. addDataToIndicator reads the
 * parameters and then calls calculateRSquare for every bar from period - 1 on. The window's first
 * bar is the startIndex field, which each call advances by one, so the window slides along with
 * the end bar. update clears startIndex before it recomputes.
 */
package com.zaldavia.chart;

import text.StringDecoder;

public class RSquare extends TA_baseIndicator 
{

	private int period = 12;
	/**
	 * First bar of the current window. It has to be 0 when a pass reaches bar period - 1 for the
	 * window to hold exactly period bars.
	 */
	private int startIndex;
	private int priceType = 0; 
	private double varianceY,varianceX,covariance;
	
	public RSquare(TechnicalChart aChart,int aID)
	{
		chart = aChart;
		baseGraphHandle = aID;
		indicatorName = StringDecoder.decode(-27945);
		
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
		addDataToIndicator(0);
	}
	protected double calculateRSquare (int end,boolean isIndic)
	{
		double p1P2,sumX,sumP,sumX2,sumP2,sumP1P2,p2;
		double linDif,sqLin,ratio;
		
		p1P2 = sumX = sumP = sumX2 = sumP2 = sumP1P2 = p2 =0.0;
		
		// The x values run 1, 2, 3 and so on within the window, so the result does not depend on
		// the bar's absolute position.
		linDif=1.0;
	
		for(int i=startIndex; i<=end; i++) 
		{
		   p1P2 += linDif;
		   sumX += linDif * linDif;
		   p2 = getPrice(i,priceType,isIndic);
		   sumP += p2;
		   sumP2 += p2 * p2; 
		   sumP1P2 += linDif * p2; 
		   linDif += 1.0;
		}
		// The sums are centred by dividing by period, which assumes the window holds exactly
		// period bars.
		covariance = sumP1P2 - (p1P2 * sumP) / (double)period;  
		varianceX = sumX - (p1P2 * p1P2) / (double)period;     
		varianceY = sumP2 - (sumP * sumP) / (double)period;
		
		// Advanced before the zero-variance check so the window still slides when this bar yields
		// no value.
		startIndex ++;
		
		// A flat window has zero variance and returns Double.MAX_VALUE, which the caller skips.
		// For example, prices 1, 2, 3 against x values 1, 2, 3 give covariance 2 and both
		// variances 2, so the ratio is 4 / 4 = 1.
		if (varianceX * varianceY == 0.0) 
			return Double.MAX_VALUE;
		
		sqLin = covariance * covariance;
		ratio = sqLin / (varianceX * varianceY);
		
		return ratio;
	}
	public void addDataToIndicator(int start)
	{
		double indexValue = 0,previous = 0;
		// When the base graph is itself an indicator, its plotted y value is used and the price
		// type is ignored.
		boolean isIndic = chart.FindGraph(baseGraphHandle) instanceof TA_indicator;
		
		setLocalVars();
	   	for(int i=start;i<chart.getNumOfDataPoints(baseGraphHandle);i++)
	    {
			if (i >= period - 1)
			{     	
				indexValue = calculateRSquare(i,isIndic); 
				if (indexValue != Double.MAX_VALUE)
				{
					previous = indexValue;
					chart.addDataToIndicator(indicatorHandle,chart.getDate(baseGraphHandle,i),indexValue); 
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
	   startIndex = 0;
	   addDataToIndicator(0);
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
		// The label uses choice-list index 0 on tick charts and 1 otherwise; non-security graphs
		// get an empty string.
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
		return StringDecoder.decode(-28392) + getParameterValue(0) + StringDecoder.decode(26009) + getParameterValue(1) + StringDecoder.decode(8747) + StringDecoder.decode(-27937);
	}
}
