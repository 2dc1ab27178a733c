/*
 * Computes a weighted oscillator over three look-back lengths from the base graph's highs, lows
 * and current values, and appends one point per bar to the indicator series. calculate loads the
 * three lengths through setLocalVars and skips bars until the longest length has enough history.
 * For each later bar, oscillatorValue combines three pressureRatio results. A bar with zero range
 * in any window gets no point. add and update both rerun calculate from bar zero.
 */
package com.zaldavia.chart;

import text.StringDecoder;

public class UltimateOscillator extends TA_baseIndicator {
	// Input Values
	private int shortPeriod = 2;
	private int midPeriod = 4;
	private int longPeriod = 8;
	private double lastValue;
	private int startIndex = 0;
	private int minStart = 0;

	public UltimateOscillator(TechnicalChart tcc, int graphIndex) {
		this.chart = tcc;
		this.baseGraphHandle = graphIndex;
		this.indicatorName = StringDecoder.decode(-28175);
		// Registers three lengths in order 0, 1, 2; setLocalVars reads them back by these indices,
		// so reordering or inserting parameters changes which field each value lands in.
		this.addParameter(StringDecoder.decode(-28154), 0, 2, 65500, 7, 7,
				"");
		this.addParameter(StringDecoder.decode(-28142),0, 8, 65500, 14, 14, "");
		this.addParameter(StringDecoder.decode(-28129),0, 15, 65500, 28, 18, "");

	}

	@Override
	public void add() {
		calculate(0);
	}

	/**
	 * Sums buying pressure and range over period-1 bars, i down to i-period+2, each paired with
	 * its previous bar, and returns their ratio. For period 4 at i=10 it covers bars 10, 9, 8
	 * against 9, 8, 7. A zero total range returns Double.MAX_VALUE as a no-value marker that
	 * oscillatorValue tests for.
	 */
	private double pressureRatio(int i, int period) {
		double bp = 0, tr = 0;
		double high = 0, low = 0;
		for (int k = 0; k < (period - 1); k++) {
			// buying pressure: current value minus the lower of this and the previous low
			bp += Math.max(chart.getCurrent(baseGraphHandle, i-k)- chart.getLow(baseGraphHandle, i-k), chart.getCurrent(baseGraphHandle, i-k)- chart.getLow(baseGraphHandle, i-k-1));

			// range: largest spread between this and the previous bar's high and low
			tr += Math.max(Math.max(chart.getHigh(baseGraphHandle, i-k)-chart.getLow(baseGraphHandle, i-k),chart.getHigh(baseGraphHandle, i-k)-chart.getLow(baseGraphHandle, i-k-1)), Math.max(chart.getHigh(baseGraphHandle, i-k-1)-chart.getLow(baseGraphHandle, i-k),chart.getHigh(baseGraphHandle, i-k-1)-chart.getLow(baseGraphHandle, i-k-1)));

		}
		if (tr != 0) {
			return (bp / tr);
		}
		else {
			return (Double.MAX_VALUE);
		}
	}

	public void calculate(int from) {
		double high = 0, low = 0;
		setLocalVars();
		// The largest of the three lengths sets the first usable bar, since no order among them is
		// enforced. With lengths 7, 14, 28 the first computed bar is index 27, whose earliest
		// previous-bar pair reaches bar 0.
		minStart = Math.max(shortPeriod, Math.max(midPeriod, longPeriod));
		for (int i = from; i < chart.getNumOfDataPoints(baseGraphHandle); i++) {
			if (i < (minStart-1))
				continue;

			//UO = 100 [(4 * Average7) + (2 * Average14) + Average28] / (4 + 2 + 1) 

			double current = oscillatorValue(i);

			// The MAX_VALUE marker means at least one window had zero range; such bars are
			// skipped, leaving a gap rather than a huge value.
			if (current != Double.MAX_VALUE)
				this.chart.addDataToIndicator(indicatorHandle, chart.getDate(baseGraphHandle, i), current);
		}
	}

	@Override
	public void update() {
		this.calculate(0);
	}

	@Override
	public void setLocalVars() {
		// Parameter values are truncated to int by the cast.
		this.shortPeriod = (int)this.getParameterValue(0);
		this.midPeriod = (int)this.getParameterValue(1);
		this.longPeriod = (int)this.getParameterValue(2);

	}

	@Override
	public String getParamString() {

	     return (StringDecoder.decode(-28392) + this.getParameterValue(0) + StringDecoder.decode(26009) + this.getParameterValue(1) + StringDecoder.decode(26009) + this.getParameterValue(2) + StringDecoder.decode(8747));
	}
	
	@Override
	public String getIndicatorValues() {

		return (StringDecoder.decode(-28392) + this.getParameterValue(0) + StringDecoder.decode(26009) + this.getParameterValue(1) + StringDecoder.decode(26009) + this.getParameterValue(2) + StringDecoder.decode(8747) + StringDecoder.decode(-28117));
   }

	/**
	 * Blends the three ratios with weights 4, 2, 1 and scales by 100; for example s=0.5, m=0.6,
	 * l=0.7 gives (2.0+1.2+0.7)/7*100 ≈ 55.71. Any marker input returns the marker without
	 * touching lastValue.
	 */
	private double oscillatorValue(int i) {
		double current = 0;
		double s = pressureRatio(i, shortPeriod), m = pressureRatio(i, midPeriod), l = pressureRatio(i, longPeriod);
		if (s == Double.MAX_VALUE || m == Double.MAX_VALUE || l == Double.MAX_VALUE)
			return (Double.MAX_VALUE);
		// The integer 7 divides a double numerator, so no integer truncation occurs.
		current = ((4 * s) + (2 * m) + (l)) / (4 + 2 + 1) * 100;
		lastValue = current;
		return (current);
	}
}
