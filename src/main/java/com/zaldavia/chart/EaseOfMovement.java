/*
 * Computes an ease-of-movement line for one chart series. ensureRatios builds, once per pass, a
 * per-bar ratio of the midpoint change to volume over range. calculateFrom then averages the
 * previous period ratios for each bar. Parameter 1 selects the averaging: 0 for simple, 1 for
 * exponential and 2 for weighted. The exponential mode carries its previous value in lastValue.
 */
package com.zaldavia.chart;

import text.StringDecoder;

public class EaseOfMovement extends TA_baseIndicator {
	
	public EaseOfMovement(TechnicalChart chart, int seriesIndex) {
		this.chart = chart;
		this.baseGraphHandle = seriesIndex;
		indicatorName = StringDecoder.decode(-27324);
		addParameter(StringDecoder.decode(-28405), 0, 1, 65500, 14, 14, ""); 
		addParameter(StringDecoder.decode(-28243), 1, 0, 0, 0, 0, StringDecoder.decode(-28236));
	}
	
	private int period = 14;
	private int mode = 0;
	private double lastValue;
	/**
	 * Per-bar ratios, cleared by calculateFrom and rebuilt by ensureRatios.
	 */
	private double [] ratios;

	public void calculateFrom(int startIndex) {
		lastValue = 0;
		ratios = null;
		setLocalVars();
		// The loop stops before the last bar, so that bar never gets a point. The first point at i
		// = period averages ratios[0..period-1].
		for (int i = startIndex; i < chart.getNumOfDataPoints(baseGraphHandle) -1; i++) {
			if (i >= period) {
				double value = Double.MAX_VALUE;
				ensureRatios();
				if (mode == 0) {
					value = simpleAverage(i);
					if (value != Double.MAX_VALUE) {
						chart.addDataToIndicator(indicatorHandle, chart.getDate(baseGraphHandle, i), value);
					}
				} else if (mode == 2) {
					value = weightedAverage(i);
					if (value != Double.MAX_VALUE) {
						chart.addDataToIndicator(indicatorHandle, chart.getDate(baseGraphHandle, i), value);
					}
				} else if (mode == 1) {
					value = smooth(i);
					if (value != Double.MAX_VALUE) {
						chart.addDataToIndicator(indicatorHandle, chart.getDate(baseGraphHandle, i), value);
						lastValue = value;
					}
				}
			}
		}
	}
	
	/**
	 * Covers the period ratios that simpleAverage covers, weighted from 1 for the oldest to
	 * period for the newest.
	 */
	private double weightedAverage(int i){
		double num = 0;
		int den = 0;
		for(int j = i - period; j < i; j++){
			// Weight j-i+period+1 runs from 1 to period, so den is period*(period+1)/2, which is
			// 105 for 14.
			num += (j - i + period + 1)*ratios[j];
			den += (j - i + period + 1);
		}
		return num/den;
	}
	
	private double smooth(int i){
		double value = 0;
		// The first exponential value at i == period is a simple average, and later values build
		// on lastValue.
		if(i == period){
			value = simpleAverage(i);
		} else {
			
			// Factor 2/(period+1) is about 0.133 for 14, applied to the newest ratio in the
			// window.
			value = (ratios[i - 1] - lastValue) * 2. / (period + 1.) + lastValue;
			
		}
		return value;
	}
	
	private double simpleAverage(int i){
		double total = 0; 
		for(int j = i - period; j < i ;j++){
			total += ratios[j];
		}
		return total/period;
	}
	
	public void ensureRatios(){
		// Built while ratios is null; calculateFrom clears it on each pass. ratios[i-1] holds the
		// move from bar i-1 to bar i.
		if(ratios == null){
			// Sized to the bar count; the last slot is never filled by the loop below.
			ratios = new double[chart.getNumOfDataPoints(baseGraphHandle)];
			double highMid, lowMid, ratio; 
			for(int i = 1; i < chart.getNumOfDataPoints(baseGraphHandle); i++){
				highMid = midPoint(i);
				lowMid = midPoint(i -1);
				ratio = highMid - lowMid;
				double volRatio = volumeRatio(i);
				// A volume ratio of 0, as with zero volume, gives a ratio of 0 instead of dividing
				// by it.
				ratio = volRatio == 0 ? 0 : ratio / volRatio;
				ratios[i-1] = ratio;
			}
		}
	}

	@Override
	public void update() {
		calculateFrom(0);
	}

	@Override
	public void setLocalVars() {
		this.period = (int)getParameterValue(0);
		this.mode = (int)getParameterValue(1);
	}
	
	@Override
	public String getParamString() {
		String str = StringDecoder.decode(-28392)+ getParameterValue(0) + StringDecoder.decode(26009) + getValueLabel(1, false) + StringDecoder.decode(8747);
		return str;
	}
	
	@Override
	public String getIndicatorValues() {
		String str = StringDecoder.decode(-28392)+ getParameterValue(0) + StringDecoder.decode(26009) + getParameterValue(1) + StringDecoder.decode(8747) + StringDecoder.decode(-27306);
		return str;
	}
	
	protected double midPoint(int i) {
		double middle = 0;
		double High = chart.getHigh(baseGraphHandle, i);
		double Low = chart.getLow(baseGraphHandle, i);
		middle = (High + Low) / 2;
		return middle;
	}

	/**
	 * 
	 * @param i
	 *            Index for which volume ratio is to be calculated
	 * @return the volume ratio for the given day.
	 */
	protected double volumeRatio(int i) {
		double ratio = 0;
		double High = chart.getHigh(baseGraphHandle, i);
		double Low = chart.getLow(baseGraphHandle, i);
		double basicRange = High - Low;
		double volume = chart.getVolume(baseGraphHandle, i);
		// Volume over range scaled by 10000. For example, volume 50000 and range 2 give
		// 50000/20000 = 2.5.
		ratio = volume / (basicRange*10000);
		return ratio;
	}
	
	@Override
	public void add() {
		calculateFrom(0);
	}
}
