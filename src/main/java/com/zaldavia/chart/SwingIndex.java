package com.zaldavia.chart;

import text.StringDecoder;

/**
 * Writes one value per source bar into outputSeries, skipping bars where calculateIndex returns
 * Double.MAX_VALUE.
 */
public class SwingIndex extends TA_baseIndicator
{		
	//local variables
	
	private double period = 3.0; // period entered by the user
	
	private double open;   // open of current day
	private double high;   // high of current day
	private double low;	   // low of current day
	private double close;  // closing price of current day
	
	private double prevLowBefore; // low before two days of the current day
	private double prevOpen;      // open before one day of the current day
	private double prevHigh;      // high before one day of the current day 
	private double prevLow;   	  // low before one day of the current day
	private double prevClose; 	  // closing price before one day of the current day
	
	private double maxRange;    // larger of |prevHigh - close| and |prevLow - close|
	
	private double swingRange = 0.0; // swing range, chosen by the largest of the three differences
	
	private double numerator;  // intermediate value
	
	private double swingIndex;
	
	/*
	 * Parameterized constructor of SwingIndex class
	 */
	
	public SwingIndex(TechnicalChart chart, int index)
	{		
		this.chart = chart;
		this.baseGraphHandle = index;
		
		indicatorName = StringDecoder.decode(-29097);
		
		addParameter(StringDecoder.decode(-27992), 0, 1.0, 65500.0, 3.0, 3.0, "");
	}
	
	/*
	 * Add function used when user add the indicator to chart
	 * 
	 */
	
	@Override
	public void add()
	{
		calculate(0);
	}
	
	/*
	 * In this function we are using the previous period's values to get the current swing index value
	 * 
	 *  Swing Index = 50 x (PrevClose - Close + 0.5 x (PrevClose - PrevOpen) + 0.25 x (Close - Open)) x MaxRange / (SwingRange x period)
	 */
	
    protected double calculateIndex(int index1)
    {
        // Bar 0 has no previous bar, so it gets the sentinel and no point.
        if(index1 == 0) 
            return Double.MAX_VALUE;
        
        //getting open high low and close data of the current period/current day
        open = chart.getOpen(this.baseGraphHandle, index1);	
	    high = chart.getHigh(this.baseGraphHandle, index1);
		low = chart.getLow(this.baseGraphHandle, index1);
        close = chart.getCurrent(this.baseGraphHandle, index1);
            
        //the previous day data is read at index1-1
       
        prevOpen =  chart.getOpen(this.baseGraphHandle, index1 - 1); 
		prevHigh  = chart.getHigh(this.baseGraphHandle, index1 - 1);
		
		prevLow = chart.getLow(this.baseGraphHandle, index1 - 1);
		prevClose = chart.getCurrent(this.baseGraphHandle, index1 - 1);
			
		// Bar 1 has no bar two back, so the previous low stands in.
		if (index1 != 1)
		    prevLowBefore = chart.getLow(this.baseGraphHandle, index1 - 2);
		else
		    prevLowBefore = prevLow;
        
        maxRange = Math.max(Math.abs(prevHigh - close), Math.abs(prevLow - close) );
               
        // One of the three differences is always the largest, so at least one branch assigns
        // swingRange. On ties a later branch overwrites an earlier one, so the last branch takes
        // priority.
        if( Math.abs(prevHigh - close) >= Math.abs(prevLow - close) && Math.abs(prevHigh - close) >= (prevHigh - prevLow))
        	swingRange = Math.abs(prevHigh - close) - 0.5*Math.abs(prevLow -close) + 0.25*(close - open);
    
        if( Math.abs(prevLow - close) >= Math.abs(prevHigh - close) && Math.abs(prevLow - close) >= (prevHigh - prevLow))
        	swingRange = Math.abs(prevLow - close) - 0.5*Math.abs(prevHigh -close) + 0.25*(close - open);
        
        if((prevHigh - prevLow) >= Math.abs(prevHigh - close)  && (prevHigh - prevLow) >= Math.abs(prevLow - close))
        	swingRange = prevHigh - prevLowBefore  + 0.25*(close - open);
        
        numerator = prevClose - close + 0.5*( prevClose - prevOpen) + 0.25*(close - open); 
            
        // A zero range or period yields the sentinel instead of dividing by zero.
        if((swingRange * period) != 0) 
        {
            // Example: prevOpen 10, prevHigh 12, prevLow 9, prevClose 11, open 10, close 10, low
            // two bars back 8, period 3. That gives maxRange 2, swingRange 4, numerator 1.5 and a
            // result of 50*1.5*2/12 = 12.5.
            swingIndex = 50.0 * numerator * maxRange / (swingRange * period) ;   
            return swingIndex;
        }
        else
            return Double.MAX_VALUE;   

    }
	
	/*
	 * Calculate function of SwingIndex calculator
	 * 
	 * 
	 */
	
	public void calculate(int start)
	{
		double swingVal = 0.0;
		setLocalVars();  					// user input of period
	
		for(int i = start; i < chart.getNumOfDataPoints(baseGraphHandle); i++)
		{
		    swingVal = calculateIndex(i);		
			
			if ( swingVal != Double.MAX_VALUE)
				chart.addDataToIndicator(indicatorHandle, chart.getDate(baseGraphHandle, i), swingVal);
		}
	}
	
	/*
	 * Add function when user updates the indicator ex period is changed
	 * 
	 */
	
	@Override
	public void update()
	{
		calculate(0);
	}
	
	
	/*
	 * Function used to set the period values
	 * 
	 */
	
	@Override
	public void setLocalVars()
	{
		// The parameter is truncated to a whole number, then stored as a double.
		period = (int)getParameterValue(0); 
	}
	
	@Override
	public String getParamString()
	{
		return StringDecoder.decode(-28392) + getParameterValue(0) + StringDecoder.decode(8747);
	}
	
	@Override
	public String getIndicatorValues()
	{
		return StringDecoder.decode(-28392) + getParameterValue(0) + StringDecoder.decode(8747) +
		StringDecoder.decode(-27981);
	}
}
