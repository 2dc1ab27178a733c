/*
 * Computes the TRIX indicator: the base graph's price is smoothed by three chained exponential
 * moving averages, and each output is the percent change of that triple-smoothed value from one
 * point to the next. addTrixValues reads the parameters, flags the series for rebuilding and walks
 * the points. On the first call to calculateTrix the whole tripleEma array is built, and later
 * calls read from it. add and update both rebuild from index 0.
 */
package com.zaldavia.chart;

import text.StringDecoder;

public class TRIX extends TA_baseIndicator {

	private int period = 12;
	private int priceField = 0;
	private double lastValue = 0;
	/**
	 * When true, the next calculateTrix call rebuilds tripleEma over every data point before
	 * reading from it.
	 */
	private boolean recompute =  true;
  	private double tripleEma[];
    
    public TRIX(TechnicalChart d, int s) {
       
    	chart = d;
    	baseGraphHandle = s;
    	indicatorName =  StringDecoder.decode(-29074);
    	
    	addParameter (StringDecoder.decode(-28405), 0, 1, 65500, 12, 12, "");
    	
    	// The price field parameter gets a type label that depends on whether the base is a
    	// security and, if so, whether it is a tick chart.
    	if (chart.isSecurity(s)) {
       		if (chart.isTickChart(baseGraphHandle)) {	
	        	addParameter (StringDecoder.decode(-28097), 1, 0,0,0,0, StringDecoder.decode(-30000));
	        } else {
	        	addParameter (StringDecoder.decode(-28097), 1, 0,0,0,0, StringDecoder.decode(-28085));
	        }
        } else {
        	addParameter (StringDecoder.decode(-28097), 1, 0,0,0,0, StringDecoder.decode(-29759));
        }	
    }

    @Override
    public void add() {
  		addTrixValues(0);
   	}

  	protected double calculateTrix(int index, boolean indicator) {
    	double EMA1 = 0.0, EMA2 = 0, EMA3 = 0;
    	if(recompute) { // first call after a reset: compute the triple smoothed series
      		int numDataPoints = chart.getNumOfDataPoints(baseGraphHandle);
      		tripleEma = new double[numDataPoints];
      		for (int i =0 ; i<numDataPoints;i++) {
        		double ad = getPrice(i,priceField,indicator);
        		// The first point seeds the first EMA, the second seeds the second and the third
        		// seeds the third; from the fourth point on, each layer smooths the one below it.
        		if (i==0) {
         			EMA1 = ad;
          			tripleEma[i] = ad;
       			} else {
          			double d1 = ema(ad,EMA1);
          			EMA1 = d1;
          			if (i==1) {
           	 			EMA2 = EMA1;
            			tripleEma[i] = EMA2;
          			} else {
            			double d2 = ema(EMA1, EMA2);
            			EMA2 = d2;
            			if (i==2) {
              				EMA3 = EMA2;
              				tripleEma[i] = EMA3;
            			} else {
              				double d3 = ema(EMA2,EMA3);
              				EMA3 = d3;
              				tripleEma[i] = EMA3;
            			}
          			}
        		}
      		}
      		recompute = false;
    	}	
        // For example, triple EMA values 100 then 101 give (101-100)/100*100 = 1.0.
        return (((tripleEma[index]-tripleEma[index-1])/tripleEma[index-1])*100);
  	}
      protected double ema( double val, double EMA) {
        // The standard EMA weight; a period of 12 gives k = 2/13 ≈ 0.154.
        double k = 2.0/(period + 1.0);
        double EMAAD = val*k + EMA*(1-k);
        return EMAAD;
  	}

  	public void addTrixValues(int index) {
    	double val1 =0, val2=0;
    	int temp1 =0;
    	boolean indicator = (chart.FindGraph(baseGraphHandle) instanceof TA_indicator);
    	setLocalVars();
   		recompute = true;
    	for (int i =index;i<chart.getNumOfDataPoints(baseGraphHandle);i++) {
      		// Output starts at index 3*period-2 (34 for period 12), so each of the three EMA
      		// layers has had a warm-up span first.
      		if (i>=3*period -2) {
        		double ad = calculateTrix(i,indicator);
	  			if (ad!= Double.MAX_VALUE) {
		   			chart.addDataToIndicator(indicatorHandle,chart.getDate(baseGraphHandle,i),ad);
		   			val1 = ad;
	    		}
      		}
    	}
  	}

  	protected double getPrice(int index, int set, boolean indicator) {
  		double val =0;
  		
  		// On a price graph, field 0 is the Y value, 1 the low, 2 the high and 3 the open; an
  		// indicator base always gives its Y value.
  		if (!indicator) 
  		{
  			if(set == 3) val =chart.getOpen(baseGraphHandle,index);
  			if(set == 1) val =chart.getLow(baseGraphHandle,index);
  			if(set == 2) val =chart.getHigh(baseGraphHandle,index);
  			if(set == 0) val =chart.getYValue(baseGraphHandle,index);
  		}
  		else
  			val = chart.getYValue(baseGraphHandle,index);
  		
  		return val;
  	}

  	@Override
  	public void update() {
  		addTrixValues(0);
  	}

  	@Override
  	public void setLocalVars() {
    	period =(int) getParameterValue(0);
    	priceField =(int) getParameterValue(1);
  	}

  	@Override
  	public String getParamString() {
  		// Shows the period and the type name of the price field, while getIndicatorValues shows
  		// the raw field value and appends the indicator name.
  		return StringDecoder.decode(-28392)+getParameterValue(0)+StringDecoder.decode(26009)
  		    +getTypeName(1)+StringDecoder.decode(8747);
  	}
  	
  	@Override
  	public String getIndicatorValues() {
 		return StringDecoder.decode(-28392)+getParameterValue(0)+StringDecoder.decode(26009)
  		    +getParameterValue(1)+StringDecoder.decode(8747)+StringDecoder.decode(-29074);
    }

}
