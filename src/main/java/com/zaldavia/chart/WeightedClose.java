/*
 * Plots, for each bar of the base graph, a weighted value built from the bar's current value, high
 * and low. add and update both recompute from bar 0 through calculate, which gets each bar's value
 * from weightedClose and passes it to the chart unless it equals Double.MAX_VALUE.
 */
package com.zaldavia.chart;

import text.StringDecoder;

public class WeightedClose extends TA_baseIndicator {

	public WeightedClose(TechnicalChart tcc, int graphIndex) {
		this.chart = tcc;
		this.baseGraphHandle = graphIndex;
		this.indicatorName = StringDecoder.decode(-28386);
		// Flagged as an overlay, unlike the indicators drawn with their own scale.
		this.setCreateIndicator(true);
	}

	/**
	 * Reads only bar i and needs no earlier bars, so output can start at bar 0.
	 */
	protected double weightedClose(int i) {
		double wc = 0;

		// Close is counted twice: (2*close + high + low) / 4. High 12, low 8 and close 10 give 10.
		wc = ((0 + (2 * this.chart.getCurrent(this.baseGraphHandle, i)) + this.chart.getHigh(this.baseGraphHandle, i) + this.chart.getLow(this.baseGraphHandle, i)) / 4);
		return (wc);
	}

	@Override
	public void add() {
		this.calculate(0);
	}

	public void calculate(int from) {
		double sum = 0;
		for (int i = from; i < this.chart.getNumOfDataPoints(this.baseGraphHandle); i++) {
			double d = this.weightedClose(i);

			if (d != Double.MAX_VALUE)
				this.chart.addDataToIndicator(this.indicatorHandle, this.chart.getDate(this.baseGraphHandle, i), d);
		}
	}

	@Override
	public void update() {
		this.calculate(0);
	}

	@Override
	public void setLocalVars() {

	}

	@Override
	public String getParamString() {
		return "";
	}
	
	@Override
	public String getIndicatorValues() {
		return (StringDecoder.decode(-28371));
	}
}
