package com.zaldavia.chart;

import text.StringDecoder;

/**
 * Plots a simple, exponential or weighted average of the last period values. setLocalVars reads
 * parameter 0 as the period, 3 as the average type and 4 as the price type, so the order of the
 * addParameter calls below fixes those indices.
 */
public class MovingAverage extends TA_baseIndicator{
    
    //variables used in this Indicator for storing the parameter values
    private int period = 2;
    private int priceType = 0; 
    //0: simple, 1: exponential, 2: weighted
    private int averageType = 0;
    private double param1Value = 0;
    private double param2Value = 0;
    //last average added, used by the exponential and weighted averages
    private double previousAverage = 0;
    
    //indicator constructor
    public MovingAverage(TechnicalChart b, int graphID)
    {
        //set the parent Technical Chart object that uses the class
        this.chart = b;
        
        //set the graph on which the current indicator has to be plotted
        this.baseGraphHandle = graphID;
        
        //set the name of the indicator
        this.indicatorName = StringDecoder.decode(-28317);

        this.setCreateIndicator(true);
        
        //add the parameters with parameter names and its default value 
        addParameter(StringDecoder.decode(-28405), 0,1,65500,14,14,"");
        
        addParameter(StringDecoder.decode(-27601), 0, -100, 100, 0, 0,"");
        addParameter(StringDecoder.decode(-27585), 0, -65500,65500, 0, 0,"");
        addParameter(StringDecoder.decode(-28243), 1, 0, 0,0, 0, StringDecoder.decode(-28236) );
        
        // The price-type choice list depends on the graph: tick security charts, other security
        // charts and non-security graphs each get their own. Whichever list is used, it is always
        // parameter 4.
        if( chart.isSecurity( baseGraphHandle ) )
        {
        	if(chart.isTickChart( baseGraphHandle ))
        	this.addParameter(StringDecoder.decode(-28097), 1, 0, 0, 0, 0, StringDecoder.decode(-30000));
            else
            this.addParameter(StringDecoder.decode(-28097), 1, 0, 0, 0, 0, StringDecoder.decode(-28085));
        }
        else
        {
        this.addParameter(StringDecoder.decode(-28097), 1, 0, 0, 0, 0, StringDecoder.decode(-29759));
        }
    }
    
    //function for weighted moving average
    private double weightedAverage(int i, boolean bdata) 
    {
    	// Weights run from 1 for the oldest bar to period for bar i, and the sum is divided by the
    	// total weight period*(period+1)/2. With period 3 this is (1*v[i-2] + 2*v[i-1] + 3*v[i]) /
    	// 6.
    	double newAverage = 0;
    	int maxUnitWeight=0;
    	double newValue = 0;
    	for(int j=0; j<this.period ; j++) 
    	{
    		if(!bdata)
    		{
    			{
	    			if(priceType ==0)
	    					newValue = (j+1) * chart.getCurrent(this.baseGraphHandle, i-this.period+j+1);
	    				else
	    					if(priceType ==2)
	    					newValue = (j+1) * chart.getHigh(this.baseGraphHandle, i-this.period+j+1);
	    				else 
	    					if(priceType ==1)
	    					newValue = (j+1) * chart.getLow(this.baseGraphHandle, i-this.period+j+1);
	    				else
	    					if(priceType ==3)
	    					newValue = (j+1) * chart.getOpen(this.baseGraphHandle, i-this.period+j+1);
	    		}
    		}
    		else
    			newValue = (j+1) * chart.getYValue(this.baseGraphHandle, i-this.period+j+1);
    		
    		newAverage += newValue; 
    		maxUnitWeight += (j+1);
    	}
    	newAverage/=maxUnitWeight;
    return newAverage;
    }
    
    
	//function for exponential moving average, seeded with the simple average
	private double exponentialAverage(int i, boolean bdata) 
	{
		double newValue = 0;
		// At the first bar with a full window (i == period-1), the simple average seeds the
		// series. Later bars use previousAverage, which append sets from the bar just before.
		if(i == this.period - 1)
		{
			newValue = this.simpleAverage(i,bdata);
		}
		else
		{
			if(!bdata)
			{
			{
			if(priceType ==0)
					newValue = chart.getCurrent(this.baseGraphHandle,i);
				else
					if(priceType ==2)
					newValue = chart.getHigh(this.baseGraphHandle,i);
				else 
					if(priceType ==1)
					newValue = chart.getLow(this.baseGraphHandle,i);
				else
					if(priceType ==3)
					newValue = chart.getOpen(this.baseGraphHandle,i);
			}
			}
			else
				newValue = chart.getYValue(this.baseGraphHandle,i);
			// The smoothing factor is 2/(period+1). With period 3 it is 0.5, so a previous average
			// of 10 and a value of 12 give 11.
			newValue = (newValue - (this.previousAverage)) * 2.0 / ((double) this.period + 1.0) + this.previousAverage;
		}
		return newValue;
	}
    //function which adds data to the indicator from the start point
    @Override
    public void add()
    {
    	append(0);
    }
    
    //function which adds data to the indicator from the start point
    public void append(int start) {
    	  double average = 0;
    	  // bData is true when the graph is not a TA_security. Then only Y values are read and
    	  // priceType is ignored.
    	  boolean bData = !(chart.FindGraph(baseGraphHandle) instanceof TA_security);
    	  // This reloads the parameters so a changed period or type takes effect before any bar is
    	  // computed.
    	  setLocalVars();
    	  // With exactly period-1 bars the check passes, but the loop below still skips every bar.
    	  if(chart.getNumOfDataPoints(this.baseGraphHandle) < this.period -1){
    	    return ;
    	  }
    	    
    	  for(int i=start; i< chart.getNumOfDataPoints(this.baseGraphHandle); i++) 
    	  {    	    	
    		  
    		  // Bars before index period-1 have no full window, so the first plotted point is at
    		  // index period-1.
    		  if(i < this.period-1) 
    	    continue;
    	    
    	    //calculate the value of Moving average for the ith bar 	    
    	  
    	  if(averageType == 0) {
    	      average = simpleAverage(i,bData);
    	      // Double.MAX_VALUE is treated as a no-data marker and is never plotted.
    	      if(average != Double.MAX_VALUE)
    	        chart.addDataToIndicator(this.indicatorHandle  , chart.getDate(this.baseGraphHandle, i), average);
    	  } 
    	  else if(averageType ==2) {
    		   average = weightedAverage(i,bData);
    	    if(average != Double.MAX_VALUE)
    	    {
    	      chart.addDataToIndicator(this.indicatorHandle  , chart.getDate(this.baseGraphHandle, i), average);
    	        this.previousAverage = average;
    		     }
    	    }
    	  else if(averageType ==1) {
   		   average = exponentialAverage(i,bData);
    	   if(average != Double.MAX_VALUE)
    	    {
    	      chart.addDataToIndicator(this.indicatorHandle  , chart.getDate(this.baseGraphHandle, i), average);
    	        // The next exponentialAverage call reads this value. Bars must therefore be
    	        // processed in increasing order, and a start past the seed bar depends on
    	        // previousAverage left by an earlier run.
    	        this.previousAverage = average;
    		     }
    	   }
    	           
    	   
    	  }
    	}

    	//function for simple moving average
    	private double simpleAverage(int i, boolean bdata) 
    	{
    	  double newAverage = 0;
    	  double newValue = 0;
    	  // An exception from a chart getter ends the summing. The partial sum is still divided by
    	  // the full period.
    	  try
    	  {
	    	  for(int j=0; j<this.period ; j++) 
	    	  {
	    		  if(!bdata)
	    		  {
	    			  
	    				if(priceType ==0)
	    					newValue = chart.getYValue(this.baseGraphHandle, i-this.period+j+1);
	    				else
	    					if(priceType ==2)
	    					newValue = chart.getHigh(this.baseGraphHandle, i-this.period+j+1);
	    				else 
	    					if(priceType ==1)
	    					newValue = chart.getLow(this.baseGraphHandle, i-this.period+j+1);
	    				else
	    					if(priceType ==3)
	    					newValue = chart.getOpen(this.baseGraphHandle, i-this.period+j+1);
	    				
	    				newAverage+= newValue ;
	    			}
	    		  
	    		  
	    		  else
	    		  {
	    			  newValue = chart.getYValue(this.baseGraphHandle, i-this.period+j+1);
	    			   newAverage += newValue; 
	    		  }
	    		  
	    	  }
    	  }
          catch(Exception e)
          {
        	  
          }
    	  // For example, period 3 with values 10, 11 and 12 gives 33 / 3 = 11.
    	  newAverage/=this.period;
    	  return newAverage;
    	
    }


    //adds all the data to the indicator again
    @Override
    public void update() {
       // Recomputes every bar from index 0, which also reseeds the exponential average.
       append(0);
	}
    
    
    //function for updating the local variables
    @Override
    public void setLocalVars()
    {
    	
    	this.period = (int) this.getParameterValue(0);
    	this.param1Value = this.getParameterValue(1);
    	this.param2Value =  this.getParameterValue(2);
    	this.averageType = (int) this.getParameterValue(3);
    	this.priceType = (int) this.getParameterValue(4);
    	
    	
    }
    
    //function for returning the string which contains the name of the parameters and its corresponding values
    @Override
    public String getParamString(){
    	return StringDecoder.decode(-28392)+this.getParameterValue(0)+StringDecoder.decode(26009)+this.getValueLabel(3,false) + StringDecoder.decode(26009)+this.getTypeName(4)+StringDecoder.decode(8747);
    }
    
    //function returns the string which contains the values of the various parameters that are a part of the indicator
    @Override
    public String getIndicatorValues(){
    	return StringDecoder.decode(-28392)+this.getParameterValue(0)+StringDecoder.decode(26009)+this.getParameterValue(1) + StringDecoder.decode(26009) + this.getParameterValue(2) + StringDecoder.decode(26009)+this.getParameterValue(3)+StringDecoder.decode(26009) + this.getParameterValue(4) + StringDecoder.decode(8747) + StringDecoder.decode(-27567);
    	
    }
}
