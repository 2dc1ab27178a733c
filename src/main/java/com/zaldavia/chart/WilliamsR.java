/*
 * Rates the base graph's Y value against the high-low range of a sliding window of period bars, on
 * a scale from 0 to -100. calculate reloads period from parameter 0, skips bars before a full
 * window, and gets each later value from percentR, which combines highestHigh and lowestLow. A
 * flat window returns Double.MAX_VALUE, and that bar is not plotted. The value field is shared
 * scratch that all three helpers overwrite.
 */
package com.zaldavia.chart;

import text.StringDecoder;

public class WilliamsR extends TA_baseIndicator {

	private int period = 14;
	private double close = 0;
	private double value = 0;

	public WilliamsR(TechnicalChart tcc, int graphIndex) {
	this.chart = tcc;
	this.baseGraphHandle = graphIndex;
	this.indicatorName = StringDecoder.decode(-28417);
		this.addParameter(StringDecoder.decode(-28405),0, 1, 65500, 14, 14, "");
	}

	@Override
	public void add() {
		this.calculate(0);
	}

	/**
	 * Covers the period bars from i-period+1 to i inclusive, so i must be at least period-1, which
	 * calculate ensures.
	 */
	protected double lowestLow(int i) {
		this.value = this.chart.getLow(this.baseGraphHandle, i);
		// k runs from 1 to period, so the loop reaches i-period+1 through i, and bar i is checked
		// again at k = period.
		for (int k = 1; k <= this.period; k++) {
				this.value = Math.min(this.value, this.chart.getLow(this.baseGraphHandle, i - this.period + k));
		}
		return (this.value);
}

	public void calculate(int from) {
		double lastValue = 0;
		this.setLocalVars();
		for (int i = from; i < this.chart.getNumOfDataPoints(this.baseGraphHandle); i++) {
			// Earlier bars lack a full window and are not plotted.
			if (i < (this.period - 1))
				continue;
			{
				double d = this.percentR(i);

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
		this.period = (int)this.getParameterValue(0);
	}

	@Override
	public String getParamString() {
		return (StringDecoder.decode(-28392) + this.getParameterValue(0) + StringDecoder.decode(8747));
   }
	
	@Override
	public String getIndicatorValues() {
		return (StringDecoder.decode(-28392) + this.getParameterValue(0) + StringDecoder.decode(8747) + StringDecoder.decode(-28390));

   }

	protected double percentR(int i) {
		// The close comes from getYValue, while the window bounds use getHigh and getLow.
		this.close = this.chart.getYValue(this.baseGraphHandle, i);
		// Ranges from 0 at the highest high to -100 at the lowest low. Highest 20, lowest 10 and
		// close 15 give -50.
		double range = this.highestHigh(i) - this.lowestLow(i);
		if (range == 0)
			return (Double.MAX_VALUE);
		this.value = ((this.highestHigh(i) - this.close) / range) * - 100;
		return (this.value);
	}

	/**
	 * Same window as lowestLow: with period 14 and i = 13 it scans bars 0 to 13.
	 */
	protected double highestHigh(int i) {
		this.value = this.chart.getHigh(this.baseGraphHandle, i);
		for (int k = 1; k <= this.period; k++) {
			this.value = Math.max(this.value, this.chart.getHigh(this.baseGraphHandle, i - this.period + k));
		}
		return (this.value);
	}
}
