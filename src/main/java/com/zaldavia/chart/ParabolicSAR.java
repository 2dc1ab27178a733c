package com.zaldavia.chart;

import text.StringDecoder;

/**
 * Plots stop-and-reverse points from bar 3 onward. setLocalVars reads parameter 0 as the
 * acceleration step and parameter 1 as its maximum.
 */
public class ParabolicSAR extends TA_baseIndicator{
    
    /**
     * These public fields are overwritten from parameters 0 and 1 each time setLocalVars runs.
     */
    public double acceleration = .02, maxAcceleration = .2;
    private double sarValue = 0, accelerationFactor =.02, extremePoint = 0;
    
    //true while the trend is up
    public boolean upTrend=false;
    
    public ParabolicSAR(TechnicalChart b, int graphID) {
        chart = b;
        indicatorName = StringDecoder.decode(-27823);
        baseGraphHandle = graphID;
        
        addParameter(StringDecoder.decode(-27809), 0, .02, 65500.0, .02, .02, "");
		addParameter(StringDecoder.decode(-27804), 0, 0.2, 100.0, 0.2, 0.2, "");
		
    }
    
    //computes the SAR of bar i from the previous SAR s
    protected double computeSar(int i, double s)
    {
        double sar = 0.0, m = 0.0;
        // If a chart getter throws, the value computed so far is returned, which is 0.0 if nothing
        // was computed yet.
        try{
       
        if(upTrend)
        {
            double r = highestHigh(i-1);
            
            // The limit is checked before the step is added, so the factor can end one step above
            // the maximum. For example, 0.20 + 0.02 = 0.22.
            if(r> extremePoint && accelerationFactor <= maxAcceleration)
                accelerationFactor += acceleration;
            
            // The SAR moves toward the extreme by the factor. With s = 100, r = 110 and a factor
            // of 0.02 it becomes 100.2.
            sar = (r-s)*accelerationFactor + s;
                       
            // In an uptrend the SAR is kept at or below the lows of the previous and current bars.
            if(sar >= chart.getLow(baseGraphHandle, i-1) || sar >= chart.getLow(baseGraphHandle,i))
                sar = Math.min(chart.getLow(baseGraphHandle, i-1),chart.getLow(baseGraphHandle,i));
            
            
            extremePoint = r;
            
            // A low at or under the SAR reverses the trend: the SAR goes to the highest high, the
            // factor starts again and this bar's low becomes the extreme.
            if(chart.getLow(baseGraphHandle, i) <= sar)
            {
                upTrend = false;
                sar = r;
                accelerationFactor = acceleration;
                extremePoint = chart.getLow(baseGraphHandle, i);
            }
            
        }
        else
        {
            double r = lowestLow(i-1);
            
            if(r<extremePoint)
                accelerationFactor = Math.min(accelerationFactor + acceleration, maxAcceleration);
            
            sar = (r-s)*accelerationFactor + s;

            // In a downtrend the SAR is kept at or above the higher of the two bars' highs.
            if(sar <= chart.getHigh(baseGraphHandle, i-1) || sar <= chart.getHigh(baseGraphHandle,i))
                sar = Math.max(chart.getHigh(baseGraphHandle, i-1),chart.getHigh(baseGraphHandle,i));
            
            extremePoint = r;
            
            // A high at or over the SAR reverses the trend the same way, to the lowest low.
            if(chart.getHigh(baseGraphHandle, i) >= sar)
            {
                upTrend = true;
                sar = r;
                accelerationFactor = acceleration;
                extremePoint = chart.getHigh(baseGraphHandle, i);
            }
           
        }
    }catch(Exception e){}
        
        return sar;
        
    }
    
    @Override
    public void add(){
       //add function is called when the indicator must be added to the frame
        addDataToIndicator(0);
    }
    
    public void addDataToIndicator(int start) {
        //addDataToIndicator function is called when data has to be added to this indicator
        
        
        double hmax = 0, lmax = Double.MAX_VALUE;
        
        double s = 0, sar =0;
       
        setLocalVars();
        accelerationFactor = acceleration;
        extremePoint = 0;
        
        if(chart.getNumOfDataPoints(this.baseGraphHandle) < 5)
            return;
       
        //first find the maximum value and the minimum value of the first three candles
        for(int i=start; i<3;i++)
        {
          
            hmax = Math.max(chart.getHigh(baseGraphHandle, i),hmax);
            lmax = Math.min(chart.getLow(baseGraphHandle, i),lmax);
        
        }
         
           
        // The trend starts up only if bar 3's high exceeds the first three highs. Bars 3 and 4 are
        // read directly, as at least five bars are present here.
        if(chart.getHigh(baseGraphHandle, 3)>hmax)
        upTrend = true;
        else
        upTrend = false;
        
            for(int i=3; i<chart.getNumOfDataPoints(this.baseGraphHandle); i++)
            {
                // Bar 3 plots the seed. In an uptrend that is the lower of bar 4's low and the
                // first three lows. Otherwise it is the higher of bar 4's high and the first three
                // highs.
                if(i == 3)
                {
                    sar = s;
                    
                    //starting value of the SAR
                    if(upTrend)
                    {
                        s = Math.min(chart.getLow(baseGraphHandle, 4),lmax);
                        
                    }
                    else
                    {
                        s = Math.max(chart.getHigh(baseGraphHandle, 4),hmax);
                        
                    }
                }
                else
                {  
                    // Each later bar takes the value plotted for the previous bar as its prior
                    // SAR.
                    sar = s;
                    s = computeSar(i,sar);
                    
                }
               
                chart.addDataToIndicator(this.indicatorHandle, chart.getDate(this.baseGraphHandle, i), s);
       
            }
   
    } 
	
    
    // lowest low from the first bar up to bar i
    public double lowestLow(int i) {
    	// This scans from bar 0 on every call, so a full run takes time quadratic in the number of
    	// bars.
    	double k = Double.MAX_VALUE;
    	for( int j=0 ;j<=i;j++)
    	{
    		k = Math.min(k, chart.getLow(baseGraphHandle, j));
    	} 
    	return k;
    }
  
    @Override
    public void update(){
       //update function is called when the indicator must be updated because of changing of any of its parameters.All the data will be again added to it
        addDataToIndicator(0);
    }
    
    
    @Override
    public void setLocalVars()
    {
    	acceleration = this.getParameterValue(0);
    	maxAcceleration = this.getParameterValue(1);
    }
    
    @Override
    public String getParamString()
    {
        return StringDecoder.decode(-28392)+this.getParameterValue(0)+StringDecoder.decode(8747);
    }
    
    //function returns the string which contains the values of the various parameters that are a part of the indicator
    @Override
    public String getIndicatorValues(){
        return StringDecoder.decode(-28392)+this.getParameterValue(0)+StringDecoder.decode(26009)+this.getParameterValue(1) + StringDecoder.decode(8747)+StringDecoder.decode(-27796);
    	
    }
    
    //helper function: highest high from the first bar up to bar i
    public double highestHigh(int i) {
		// Starting at 0 means the result is never below 0. The scan runs from bar 0 on every call.
		double k=0;
		for( int j=0 ;j<=i;j++)
		{
		k = Math.max(k, chart.getHigh(baseGraphHandle, j));
		} 
		return k;
	}
}
