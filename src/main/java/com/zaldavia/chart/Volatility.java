/*
 * Measures the percentage change of an exponentially smoothed high-low range across a look-back
 * distance. calculate loads both lengths and marks the cached series stale. It then calls
 * volatility for each bar with enough history. The first such call rebuilds the whole smoothed
 * array, and later calls in the same pass reuse it. A bar whose earlier smoothed value is zero
 * yields no point.
 */
package com.zaldavia.chart;

import text.StringDecoder;

public class Volatility extends TA_baseIndicator {

	//
	// Internal Variables
	//
	private int shortPeriod = 10;
	private int longPeriod = 10;
	private int startIndex = 0;
	private int indexOfPeriod = 10;
	private double lastChange = 0.0;
	private double k = 0.0;
	/**
	 * Smoothed range per bar, indexed like the base graph and sized to its bar count at rebuild
	 * time.
	 */
	private double[] values;
	/**
	 * Set by calculate before every pass and cleared once values is filled, so the array follows
	 * the current bar count and smoothing length.
	 */
	private boolean needsRecalc = true;

	public Volatility(TechnicalChart tcc, int graphIndex) {
		this.chart = tcc;
		this.baseGraphHandle = graphIndex;
		this.indicatorName = StringDecoder.decode(-29037);
		this.addParameter(StringDecoder.decode(-28317), 0, 1, 65500, 10, 10, "");
		this.addParameter(StringDecoder.decode(-28302), 0, 1, 65500, 10, 10, "");
	}

	@Override
	public void add() {
		this.calculate(0);
	}

	/**
	 * Uses factor 2/(n+1) from the first length. With 10 the factor is 2/11 ≈ 0.1818, so a new
	 * range of 5 over a previous average of 3 gives about 0.909+2.455 ≈ 3.36.
	 */
	protected double exponentialAverage(double d, double lastValue) {
		double theFactor = 2.0 / (this.shortPeriod + 1);

		return (d * theFactor + (lastValue * (1.0 - theFactor)));
	}

	public void calculate(int from) {
		double d = 0.0;
		double lastValue = 0.0;
		this.needsRecalc = true;

		this.setLocalVars();

		for (int i = from; i < this.chart.getNumOfDataPoints(this.baseGraphHandle); i++) {
		    // Bars before shortPeriod+longPeriod-1 are skipped; with 10 and 10 the first bar is
		    // 19, keeping i-longPeriod at 9 or more.
		    if (i < ((this.shortPeriod + this.longPeriod) - 1))
			   continue;
			{
				d = this.volatility(i);

				if (d != Double.MAX_VALUE)
					this.chart.addDataToIndicator(this.indicatorHandle, this.chart.getDate(this.baseGraphHandle, i), d);
			}
		}
	}

	@Override
	public void update() {
		this.calculate(0);
	}

	@Override
	public void setLocalVars() {
		this.shortPeriod = (int)this.getParameterValue(0);
		this.longPeriod = (int)this.getParameterValue(1);

	}

	@Override
	public String getParamString() {
		return (StringDecoder.decode(-28392) + this.getParameterValue(0) + StringDecoder.decode(26009) + this.getParameterValue(1) + StringDecoder.decode(8747));
   }
	
	@Override
	public String getIndicatorValues() {
		return (StringDecoder.decode(-28392) + this.getParameterValue(0) + StringDecoder.decode(26009) + this.getParameterValue(1) + StringDecoder.decode(8747) + StringDecoder.decode(-28287));

   }

	protected double volatility(int i) {
		double d = 0;
		double lastValue = 0;
		if (this.needsRecalc) {
			int numOfDataPoints = this.chart.getNumOfDataPoints(this.baseGraphHandle);
			this.values = new double[numOfDataPoints];

			for (int x = 0; x < numOfDataPoints; x++) {

				double range = this.chart.getHigh(this.baseGraphHandle, x) - this.chart.getLow(this.baseGraphHandle, x);

				// Seeding lastValue with the first range makes the first smoothed value equal that
				// range, since blending a value with itself returns it.
				if (x == 0) {
					lastValue = range;
					this.values[x] = range;
				}

				double average = this.exponentialAverage(range, lastValue);
				lastValue = average;
				this.values[x] = average;
			}

			this.needsRecalc = false;
		}

		// A zero earlier smoothed range would be a division by zero, so the marker is returned and
		// calculate skips the bar.
		if (this.values[i - this.longPeriod] == 0.0)
			return (Double.MAX_VALUE);
		// Example: values[i]=3.3 and values[i-10]=3.0 give (0.3/3.0)*100 = 10 percent.
		this.lastChange = ((this.values[i] - this.values[i - this.longPeriod]) / this.values[i - this.longPeriod]) * 100.0;

		return (this.lastChange);
	}
}
