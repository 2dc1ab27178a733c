/*
 * Computes the Chande momentum oscillator: over the last period bar-to-bar changes, it takes the
 * sum of rises minus the sum of falls, divides by their total, and scales the result to the range
 * -100 to 100. Parameter 0 sets period and parameter 1 selects the price field, and setLocalVars
 * copies both into fields at the start of each calculate pass. When the base graph is an
 * indicator, price reads its Y value and ignores the field choice. add and update both run a full
 * pass from bar 0.
 */
package com.zaldavia.chart;

import text.StringDecoder;

public class ChandeMomentumOscillator extends TA_baseIndicator
{   
    public ChandeMomentumOscillator(TechnicalChart c, int i)
    {
    	chart = c;
        baseGraphHandle = i;
        indicatorName = StringDecoder.decode(-27257);
        addParameter(StringDecoder.decode(-28405),0,1,65500,20,20,"");
        // The choice offered for parameter 1 depends on whether the base graph is a security and,
        // if so, whether it is a tick chart.
        if (chart.isSecurity(baseGraphHandle))
        {
            if (chart.isTickChart(baseGraphHandle))
                addParameter(StringDecoder.decode(-28097),1,0,0,0,0,StringDecoder.decode(-30000));   
            else
            	addParameter(StringDecoder.decode(-28097),1,0,0,0,0,StringDecoder.decode(-28085));   
        }
        else
        	addParameter(StringDecoder.decode(-28097),1,0,0,0,0,StringDecoder.decode(-29759));   
    }    
            
    @Override
	public void add()
    {
    	calculate(0);
    }   
       
    protected double computeCmo(int pos, boolean is_ind)
    {
        double cmo = 0,
                curPrice,
                prevPrice;
        double value = 0.0;
        // Resetting the sums makes each call work only on its own window.
        upSum = 0;
        downSum = 0;
        // The window covers bars pos - period + 1 to pos, each compared with the bar before it.
        // For example, period 20 and pos 25 use the changes into bars 6 through 25. Bar 0 has no
        // predecessor and is skipped.
        for(int x = pos - period + 1; x <= pos; x++)
        {
            if( x != 0 )
            {
                curPrice = price(x, priceType, is_ind);
                prevPrice = price(x - 1, priceType, is_ind);
                // An unchanged price falls to the else branch and adds 0 to upSum.
                if (curPrice < prevPrice)
                {
                    value = Math.abs(curPrice - prevPrice);
                    downSum += value;
                }
                else
                    upSum += (curPrice - prevPrice);
            }
        }
        initial = false;
		// For example, up 6 and down 2 give (4 / 8) * 100 = 50. If every change is zero, MAX_VALUE
		// marks the bar so that calculate does not plot it.
		if( upSum + downSum != 0)
        	cmo = ((upSum - downSum) / (upSum + downSum)) * 100;
        else 
           	cmo = Double.MAX_VALUE;
        return(cmo);
    }
    
    public void calculate(int start)
    {
        double cmo_cur = 0.0,
        	   last = 0;
        
        initial = true;
        upSum = 0;
        downSum = 0;
        int count = 0; 
       
        // Checked once per pass and passed down to price.
        boolean is_ind = (chart.FindGraph(baseGraphHandle) instanceof TA_indicator);
        setLocalVars();
        for(int x = start; x<chart.getNumOfDataPoints(baseGraphHandle); x++)
        {
        	// Starting at bar period keeps the window's first bar at 1 or more, so every window
        	// holds period full changes.
        	if (x >= period)
        	{
	            cmo_cur = computeCmo(x, is_ind);  
	            if (cmo_cur != Double.MAX_VALUE)
	            {
	            	chart.addDataToIndicator(indicatorHandle, chart.getDate(baseGraphHandle, x), cmo_cur);
	            	last = cmo_cur;
	            }
        	}
        }
    }
    
    /**
     * Type 0 reads the Y value, 1 the low, 2 the high and 3 the open. Any other type returns 0.0.
     */
    protected double price(int pos, int type, boolean is_ind)
    {
        double value = 0.0;
        if (!is_ind)
        {
            if (type == 3)
                value = chart.getOpen(baseGraphHandle, pos);
            if (type == 1)
                value = chart.getLow(baseGraphHandle, pos);
            if (type == 2)
                value = chart.getHigh(baseGraphHandle, pos);
            if (type == 0)
                value = chart.getYValue(baseGraphHandle, pos);
        }
        else
        	 value = chart.getYValue(baseGraphHandle, pos);
            
        return value;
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
	public String getParamString(){
		return(StringDecoder.decode(-28392) + getParameterValue(0) + StringDecoder.decode(26009) + getTypeName(1) + StringDecoder.decode(8747));
    }
    
    @Override
	public String getIndicatorValues(){
		return(StringDecoder.decode(-28392) + getParameterValue(0) + StringDecoder.decode(26009) + getParameterValue(1) + StringDecoder.decode(8747) + StringDecoder.decode(-27229));
    }    

    /**
     * These defaults hold only until setLocalVars reads parameters 0 and 1.
     */
    private int period = 20, priceType = 0;
    private boolean initial = true;
    private double upSum, downSum;
}
