/*
 * Computes money flow over a window of period bars: the volume-weighted sum of each bar's close
 * position within its high-low range, divided by the window's total volume. The window length
 * comes from parameter 0, which setLocalVars copies into period at the start of each calculate
 * pass. add and update both run a full pass from bar 0 and plot one value per bar that has a full
 * window.
 */
package com.zaldavia.chart;

import text.StringDecoder;

public class ChaikinsMoneyFlow extends TA_baseIndicator
{   	
    public ChaikinsMoneyFlow(TechnicalChart c, int i)
    {
    	chart = c;
        baseGraphHandle = i;
        indicatorName = StringDecoder.decode(-27225);
        addParameter(StringDecoder.decode(-28405),0,1,65500,14,14, "");
    }   
    
    @Override
	public void add()
    {
    	calculate(0);
    }
    
    public void calculate(int start)
    {
        double cmf_cur = 0.0;
        double value = 0.0;
        
        setLocalVars();

        for(int x = start; x<chart.getNumOfDataPoints(baseGraphHandle); x++)
        {
        	// This admits bar period - 1, but moneyFlow returns MAX_VALUE there because period - 1
        	// - period is negative, so the first plotted bar is index period.
        	if (x >= period-1)
        	{
        		cmf_cur = moneyFlow(x);
	            if (cmf_cur != Double.MAX_VALUE)
	            	chart.addDataToIndicator(indicatorHandle, chart.getDate(baseGraphHandle, x), cmf_cur);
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
    }
    
    @Override
	public String getParamString(){
        return(StringDecoder.decode(-28392) + getParameterValue(0)+ StringDecoder.decode(8747));
    }
    
    @Override
	public String getIndicatorValues(){
        return(StringDecoder.decode(-28392) + getParameterValue(0) + StringDecoder.decode(8747) + StringDecoder.decode(-27205));
    }
    
    protected double moneyFlow(int peroid)
    {
        int x;
        double moneyFlow = 0,
                volume = 0;

        // The window covers bars peroid - period + 1 through peroid. For example, period 14 and
        // peroid 20 sum bars 7 to 20.
        if(peroid - period < 0)
            return(Double.MAX_VALUE);

        for(x = 1; x <= period ; x++)
        {
            volume += chart.getVolume(baseGraphHandle, peroid - period + x);
            double close = chart.getCurrent(baseGraphHandle, peroid - period + x);
            double high = chart.getHigh(baseGraphHandle, peroid - period + x);
            double low = chart.getLow(baseGraphHandle, peroid - period + x);
            // A zero-range bar adds its volume to the denominator but nothing to the numerator.
            if (high - low != 0)
            moneyFlow += ((close - low) - (high - close))/(high - low) * chart.getVolume(baseGraphHandle, peroid - period + x);
        }
        // Zero total volume returns MAX_VALUE, which calculate skips. Otherwise the result lies
        // between -1 and 1.
        return(volume == 0 ? Double.MAX_VALUE : moneyFlow/volume);
    }
    
    private int step = 1;   
    /**
     * period holds 21 only until setLocalVars overwrites it from parameter 0.
     */
    private int period = 21, count = 0;    
}
