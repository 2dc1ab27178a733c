package com.zaldavia.chart;

import text.StringDecoder;

/**
 * Two-column output. Column 0 holds raw %K per source bar, and column 1 holds the %D smoothing of
 * column 0. Both add and update refill it from bar 0.
 */
public class StochasticOscillator extends TA_baseIndicator
{
			//Local variables
	
	private int extraParam      = 0;  //not used in the calculation
	private int lookback        = 5;  //low-high lookback period    
	private int kPeriod         = 3;  //period for K smoothing
	private int dPeriod         = 3;  //period for D smoothing
	private int	smoothMode      = 0;  //Smoothing mode(SMA, EMA, Weighted)

			    // Constructor
	
	public StochasticOscillator(TechnicalChart chart, int index)
	{
		this.chart = chart;
		this.baseGraphHandle = index;
		
		indicatorName = StringDecoder.decode(-28045);
		
		addParameter(StringDecoder.decode(-28405), 0, 1.0, 65500.0, 5.0, 5.0, "");
		addParameter(StringDecoder.decode(-28022), 0, 1.0, 65500.0, 3.0, 3.0, "");
		addParameter(StringDecoder.decode(-28014), 0, 1.0, 65500.0, 3.0, 3.0, "");
		addParameter(StringDecoder.decode(-28243),  1, 0.0, 0.0, 0.0, 0.0,  StringDecoder.decode(-28236));
	}
	
	/*
	 * The %K line measures the difference between the current price and the lowest price over a period of time
	 * N is the look back period
	 * 
	 * %K = 100( sum(Close - LowestLow(in N)) / sum(HighestHigh(in N) - LowestLow(in N)) ), summed over the last kPeriod periods
	 */
	
	private double calculateK(int index1)
	{
		double num = 0.0;
		double denom = 0.0;
		double close;
		double min;
		
		// Double.MAX_VALUE is a "no value" sentinel that calculate filters out instead of
		// plotting.
		if ( index1 - lookback < 0 || index1 - dPeriod < 0 )
		{
			return Double.MAX_VALUE;
		}
		else
		{			
			//Calculate denominator and numerator for the period kPeriod in order to get raw K value	
			
			for( int counter = 0 ; counter != kPeriod ; counter++ )
			{
				close = chart.getCurrent(baseGraphHandle, index1 - counter);
				min = lowestLow(index1-counter);
			
				// The sums run over kPeriod bars ending at index1, each with its own lookback
				// window. Example with kPeriod 2: close-minus-low of 2 and 3 over ranges of 4 and
				// 6 gives 5/10*100 = 50.
				num = num +  close - min;
				denom = denom + highestHigh(index1 - counter) - min;
	
				// A zero running range from flat bars is replaced by 1.0 so the final division
				// stays defined. Later ranges are added on top of that 1.0.
				if(denom == 0) denom = 1.0;
			}	
			
		return num/denom * 100.0;
		}
	}
	
	/*
	 * Weighted Mode
	 * 
	 */
	
		 
	private double calculateWeighted(int index1)
	{
		if ( index1 < dPeriod || dPeriod == 0 ) return Double.MAX_VALUE;
		else
		{
			double wma = 0.0;
			int den = 0;		
				
			for (int counter = 0; counter < dPeriod; counter++)
			{
				// Weights run 1..dPeriod, heaviest on index1-1. For dPeriod 3 with values 10, 20,
				// 30: (10+40+90)/6 = 23.33.
				wma += (counter + 1) * chart.getYValueBySeries(indicatorHandle, index1 - dPeriod + counter, 0);
				den += counter + 1;
			}
		
		return wma/den;
		}
	}
	
	/*
	 * Add function when user adds the indicator to chart
	 * 
	 */
	
	@Override
	public void add()
	{
		calculate(0);
	}
	
	/*
	 * 
	 * Helper function which returns the lowest low value from a given period of days 
	 * By looping back over the lookback period from the given index
	 * 
	 */
	
	private double lowestLow(int index1)
	{
		//Getting current  low
		
		double low = chart.getLow(baseGraphHandle, index1);

	// The window is lookback bars including index1, so index1 must be at least lookback-1.
	for(int counter = 1; counter < lookback ; counter++)
		{
			//Getting value of low of previous period (up to lookback/input[0] period)   
			low = Math.min(low, chart.getLow(baseGraphHandle, index1 - counter));
		}
		return low;
	}
	/*
	 * Calculate function of stochastic calculator
	 * 
	 * 
	 */
	 
	public void calculate(int start)
	{
		//Calculated values of %K
		
		double K;		
		double sum = 0.0;
		double ema_prev = 0.0;
		
		/**************  C a l c u l a t i o n   o f  t h e   %K   **************/
		
		setLocalVars();
		    
		
		// Looping through the data and calculating K
		
		for (int i = start; i < chart.getNumOfDataPoints(baseGraphHandle); i++)
		{	
			// Getting the K value
			if(i >= (lookback + kPeriod))
			{
				K = calculateK(i);
				if (K != Double.MAX_VALUE)
					chart.addDataToIndicator(indicatorHandle, 0 , chart.getDate(baseGraphHandle, i) , K);
			}
		}

		// This loop indexes the output series, not the source, so i counts %K points and their
		// dates come from the output series.
		for (int i = start; i < chart.getNumOfDataPoints(indicatorHandle); i++)
		{
			// The helpers return the sentinel below dPeriod, so the first smoothed point lands at
			// i == dPeriod.
			if (i >= dPeriod - 1)
			{
				//Simple Moving Average
				if (smoothMode == 0)
					sum = calculateSma(i);
				if (smoothMode == 2)
					sum = calculateWeighted(i);
				if (smoothMode == 1)
					sum = calculateEma(i, ema_prev);
				
				if (sum != Double.MAX_VALUE)
				{
					chart.addDataToIndicator(indicatorHandle, 1, chart.getDate(indicatorHandle,i), sum);
					// Only a real value becomes the EMA seed for the next bar.
					ema_prev = sum;
				}
			}
		}

	}
		
	private double calculateEma(int index1, double EmaPrevious)
	{
		//no calculation for values before there is enough info
		
		if (index1 < dPeriod)
			return Double.MAX_VALUE;
			
		// The first EMA equals the SMA at that index. Later ones step from the previous written
		// value with multiplier 2/(dPeriod+1), e.g. 0.5 for dPeriod 3.
		if (index1 == dPeriod)  return calculateSma(index1);
		else
		{
			//exponential moving average calculation
			
			double ema = (chart.getYValueBySeries(indicatorHandle, index1, 0) - EmaPrevious) * 2.0 / (dPeriod + 1) + EmaPrevious;
			
			if (ema != Double.MAX_VALUE)
				return ema;
			else
				return ema;
		}
	}
	
	private double calculateSma(int index1)
	{
		//calculating the average from its previous values (upto no of values in average period or dPeriod)
		
		if ( index1 < dPeriod || dPeriod == 0 ) return Double.MAX_VALUE;
		else
		{
			double sma = 0.0;
			
			for(int counter = 0; counter < dPeriod; counter++)
			{
				// The window is the dPeriod points before index1, not including index1. With
				// dPeriod 3 at index 5 it averages points 2, 3 and 4.
				sma = sma + chart.getYValueBySeries(indicatorHandle , (index1 - dPeriod + counter ), 0);
			}
			sma = sma / dPeriod;
		
			return sma;
		}
	}
	
	/*
	 * Add function when user updates the indicator ex period is changed or modes are changed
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
		// The casts truncate, so an entry of 5.9 becomes 5.
		lookback    = (int)getParameterValue(0);	
		kPeriod     = (int)getParameterValue(1);
		dPeriod     = (int)getParameterValue(2);
		smoothMode  = (int)getParameterValue(3);
	}
	
	@Override
	public String getParamString()
	{
		return  StringDecoder.decode(-28392) + getParameterValue(0) + StringDecoder.decode(26009) + getParameterValue(1) + StringDecoder.decode(26009) + getValueLabel(3,false) + StringDecoder.decode(8747);	
	}
	
	@Override
	public String getIndicatorValues()
	{
		return  StringDecoder.decode(-28392) + getParameterValue(0) + StringDecoder.decode(26009) + getParameterValue(1) + StringDecoder.decode(26009) + getParameterValue(2) + StringDecoder.decode(26009) + getParameterValue(3) + StringDecoder.decode(8747) +
		StringDecoder.decode(-27998);
	}
	
	/*
	 * 
	 * Helper function which returns the highest high value from a given period of days 
	 * By looping back over the lookback period from the given index
	 * 
	 */
	 
	private double highestHigh(int index1)
	{
		// calling high data of current index from getHigh() i.e of the current period/ current day
		double high = chart.getHigh(baseGraphHandle, index1);

		for(int counter = 1; counter < lookback ; counter++)					
		{
			//calling high data of last lookback(given in input[0] counter period  		
			high = Math.max(high, chart.getHigh(baseGraphHandle, index1 - counter));
		}
		return high;	
	}
}
