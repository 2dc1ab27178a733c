/*
 * Computes a rolling least-squares line over the base graph's data and plots its end-point value
 * as an indicator series. addDataToIndicator walks every point from period-1 onward. For each
 * point, calculateRegression fits the window from startOffset to that point, then advances
 * startOffset so that consecutive calls slide a window of period points.
 */
package com.zaldavia.chart;

import text.StringDecoder;

public class LinearRegressionIndicator extends TA_baseIndicator {

	//params
	private int period = 12;
	private int priceType = 0;
	
	//locals
	private int startOffset = 0;

	//constructor
	public LinearRegressionIndicator(TechnicalChart techChart, int indicatorIndex) {
	
		chart = techChart;
		baseGraphHandle = indicatorIndex;
		
		indicatorName = StringDecoder.decode(-27476);
			
		addParameter(StringDecoder.decode(-28405), 0, 1, 65500, 14, 14, "");
			
		// The price-type option list depends on whether the base graph is a security and, if so, a
		// tick chart.
		if (chart.isSecurity(baseGraphHandle)) {
			if (!chart.isTickChart(baseGraphHandle)) {
				addParameter(StringDecoder.decode(-28097), 1, 0, 0, 0, 0, StringDecoder.decode(-28085));
			}
			else {
				addParameter(StringDecoder.decode(-28097), 1, 0, 0, 0, 0, StringDecoder.decode(-30000));
			}
		}
		else
			addParameter(StringDecoder.decode(-28097), 1, 0, 0, 0, 0, StringDecoder.decode(-29759));
	}

	// least-squares fit over the points from startOffset to endIndex, evaluated at x = period
	protected double calculateRegression(int endIndex, boolean isIndicatorSource) {
						
		double sumA = 0, sumX = 0, sumB = 0;
		double sumX2 = 0, sumY = 0, sumC = 0;
		double sumXY = 0, sumD = 0, x = 1;
		
		// x restarts at 1 in each window, so the fit uses positions 1..n rather than data indices.
		for (int i = this.startOffset; i <= endIndex; ++i) {
			
			sumX += x;
			sumX2 += x*x;
			double value = getSourceValue(i, this.priceType, isIndicatorSource);
			sumY += value;
			sumXY += x*value;
		
			++x;
		}
		
		// Here period stands for n, the point count. Example: period 3 with values 1,2,3 gives
		// sumX 6, sumX2 14, sumY 6, sumXY 14, denominator 6, intercept 0, slope 1, result 3.
		double denominator = (this.period*sumX2 - sumX*sumX);
		// A zero denominator, as with period 1, falls back to the mean with zero slope.
		double intercept = denominator == 0 ? sumY/this.period : (sumY*sumX2 - sumX*sumXY) / denominator;
		double slope = denominator == 0 ? 0 : (this.period*sumXY - sumX*sumY) / denominator;
		
		// The window moves one point per call, so calls must come for consecutive endIndex values
		// starting at period-1.
		++this.startOffset;
		
		return intercept + slope*this.period;
		
	}
	
	@Override
	public void add() {
		
		addDataToIndicator(0);
	}

	public void addDataToIndicator(int startIndex) {
		
		double initialValue = 0;
		int counter = 0;
		
		// An indicator source is read only through its y values.
		boolean isIndicator = (chart.FindGraph(baseGraphHandle) instanceof TA_indicator); 
		
		setLocalVars();
		
		
		for (int i = startIndex; i < chart.getNumOfDataPoints(baseGraphHandle); i++) {
			// Points before period-1 lack a full window and get no output.
			if (i < period-1) continue;
			double value = calculateRegression( i, isIndicator);
			if (value != Double.MAX_VALUE)
				chart.addDataToIndicator(indicatorHandle, chart.getDate(baseGraphHandle, i), value);
		}	
			
	}
	
	// sourceType: 0 = close, 1 = low, 2 = high, 3 = open
	protected double getSourceValue(int index, int sourceType, boolean useYValue) {
		
		double value = 0;
		
		if (!useYValue) {
			if (sourceType == 3) {
				value = chart.getOpen(this.baseGraphHandle, index);
			}
			if (sourceType == 1) {
				value = chart.getLow(this.baseGraphHandle, index);
			}
			if (sourceType == 2) {
				value = chart.getHigh(this.baseGraphHandle, index);
			}
			if (sourceType == 0) {
				value = chart.getYValue(this.baseGraphHandle, index);
			}
		}
		else
			value = chart.getYValue(this.baseGraphHandle, index);
			
		return value;
	}

	
	@Override
	public void update() {
		
		// update recomputes from index 0, so the window start must return to 0 as well.
		startOffset = 0;
		addDataToIndicator(0);
	}
			
	@Override
	public void setLocalVars() {
		
		period = (int)getParameterValue(0);
		priceType = (int)getParameterValue(1);
	}
		
	@Override
	public String getParamString() {
		
		return(StringDecoder.decode(-28392) + getParameterValue(0) + StringDecoder.decode(26009) + getTypeName(1) + StringDecoder.decode(8747));
	}
		
	@Override
	public String getIndicatorValues() {
		
		return(StringDecoder.decode(-28392) + getParameterValue(0) + StringDecoder.decode(26009) + getParameterValue(1) + StringDecoder.decode(8747) + StringDecoder.decode(-27446));
	}
	
}
