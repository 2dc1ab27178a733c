/*
 * Computes an oscillator from a cumulative accumulation/distribution line. Each bar's money flow
 * volume is summed into adLine, a 10-period and a 3-period exponential average are run over that
 * line, and the rounded short-minus-long difference is plotted for each bar from index 9 on.
 * recalculate sets needsRecalc, so the first calcOscillator call in its loop rebuilds every array,
 * and later calls in the same pass read the cached arrays. add and update both run a full pass
 * from bar 0.
 */
package com.zaldavia.chart;

import text.StringDecoder;

public class ChaikinsADOscillator extends TA_baseIndicator
{     
    public ChaikinsADOscillator(TechnicalChart c, int i)
    { 
    	chart = c;
        baseGraphHandle = i;
        indicatorName = StringDecoder.decode(-27200);
    }    
   
    /**
     * Seeds an EMA with the plain mean of the first p-1 A/D values. For example, p=10 averages
     * adLine[0..8] over 9. p must exceed 1.
     */
    private double seedAverage(int p)
    {
        double vol = 0;
        
        for(int x = 0; x< p -1; x++)
        	vol += adLine[x];    
        
        return vol/(p-1);
    }
    
    @Override
	public void add()
    {
    	recalculate(0);
    }
        
    protected double calcOscillator(int period)
    {
        double smoothLong,
                smoothShort,
                smoothShortFinal;
        double value = 0.0,
                volume = 0,
                sum = 0;
       
        // The arrays are rebuilt once per pass. recalculate calls this only when there are at
        // least 10 bars, which keeps numOfPoints - 10 from going negative.
        if (needsRecalc == true)
        {
            int numOfPoints = chart.getNumOfDataPoints(baseGraphHandle);
            emaLong = new double[numOfPoints - 10];
            emaShort = new double[numOfPoints - 10];
            emaFast = new double[numOfPoints - 3];
            adLine = new double[numOfPoints];
            
            for(int x = 0; x<numOfPoints; x++)
            {
                value = moneyFlowVolume(x);
                // A bar with equal high and low returns the MAX_VALUE marker and adds nothing, so
                // adLine carries the previous total for that bar.
                if (value != Double.MAX_VALUE) 
                 {
                     sum += value;
                 }
                adLine[x] = sum;
            }
            
            // Each average starts from the mean of its first p-1 values; see seedAverage.
            smoothLong = seedAverage(10);
            smoothShort = seedAverage(3);
            
            for(int x = 0; x<emaLong.length;x++)
            {
                // emaLong[x] belongs to bar x + 9. For example, emaLong[0] blends adLine[9] with
                // the mean of adLine[0..8] at weight 2/11.
                emaLong[x] = smooth(adLine[x + (10-1)], smoothLong, 10);
                smoothLong = emaLong[x];
            }
            
            for(int x = 0; x<emaFast.length; x++)
            {
                // emaFast[x] belongs to bar x + 2, with weight 2/4 = 0.5.
                emaFast[x] = smooth(adLine[x + (3-1)], smoothShort, 3);
                smoothShort = emaFast[x];
            }
            
            // Shifting by 7 lines emaShort up with emaLong, so index x in both arrays refers to
            // bar x + 9. For example, emaFast[7] is bar 9 and lands in emaShort[0].
            for(int x = 0; x<emaFast.length - 7;x++)
                emaShort[x] = emaFast[x + 7];
            
            
            needsRecalc = false;
        }
        
        // Bar period maps to index period - 9. The final bar n-1 reads the last entries instead,
        // which is the same slot n-10.
        if (period < chart.getNumOfDataPoints(baseGraphHandle) - 1)
   	     lastValue = Math.round((emaShort[period - (10-1)] - emaLong[period - (10-1)]));
        else
            lastValue = Math.round(emaShort[emaShort.length - 1] - emaLong[emaLong.length - 1]);
        
        return(lastValue);
    }
    
    private double smooth(double value, double smoothValue, int intParam)
    {
        // For intParam 10 the weight is 2/11 ≈ 0.18, so the new value contributes about 18% and
        // the prior average the rest.
        double weight = 2.0/(intParam + 1.0);
        return( (value * weight) + smoothValue * (1 - weight) );
    }     
    
	public void recalculate(int start)
    {
        double value = 0.0;
        needsRecalc = true;
        
        for(int x = start; x < chart.getNumOfDataPoints(baseGraphHandle); x++)
        {
        	// Bars before index 9 get no value, because the long average needs 9 seed values
        	// first.
        	if (x >= 9)
        	{
	            value = calcOscillator(x);
	            if (value != Double.MAX_VALUE)
	            	chart.addDataToIndicator(indicatorHandle, chart.getDate(baseGraphHandle, x), value);
        	}
        }
    }
    
    @Override
	public void update()
    {
    	recalculate(0);
    }
   
    @Override
	public void setLocalVars()
    {
    }
    
    @Override
	public String getParamString()
    {
        return("");
    }
    
    @Override
	public String getIndicatorValues()
    {
        return(StringDecoder.decode(-27176));
    }
        
    /**
     * Scales the bar's volume by where its close sits in its range, from -1 at the low to +1 at
     * the high. For example, high 12, low 10 and close 11.5 give (1.5 - 0.5) / 2 = 0.5 times
     * volume.
     */
    private double moneyFlowVolume(int period)
    {
        double index_moneyFlowMult = 0.0,
                index_high = 0.0,
                index_low = 0.0;
        double index_close = chart.getYValue(baseGraphHandle,period);
        
        index_high = chart.getHigh(baseGraphHandle,period);
        index_low = chart.getLow(baseGraphHandle,period);

     // Catch if divide by 0
     if(index_high - index_low == 0)
         return(Double.MAX_VALUE);

     index_moneyFlowMult = ((index_close - index_low) - (index_high - index_close))/(index_high - index_low);
     return(index_moneyFlowMult * chart.getVolume(baseGraphHandle,period));    
    }
    
    private int step = 1;
    private int count = 0;
    private double lastValue;
    /**
     * Set by recalculate and cleared once calcOscillator has rebuilt the arrays.
     */
    private boolean needsRecalc = true;
    private double[] emaLong,emaShort,
            emaFast,
            adLine;
}
