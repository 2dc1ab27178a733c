/*
 * Derives a per-bar average price by dividing the base graph's traded value by its volume, and
 * appends it to the indicator series. add and update both rerun addWeightedAveragePrices from bar
 * zero. Bars with zero volume or a MAX_VALUE traded value are left out.
 */
package com.zaldavia.chart;

import text.StringDecoder;

public class WAP extends TA_baseIndicator {

	public WAP(TechnicalChart tcc, int graphIndex) {
		this.chart = tcc;
		this.baseGraphHandle = graphIndex;
		this.indicatorName = StringDecoder.decode(-28367);
	}

	@Override
	public void add() {
		this.addWeightedAveragePrices(0);
	}

	public void addWeightedAveragePrices(int from) {
		double lastValue = 0;
		double sum = 0;
		for (int i = from; i < this.chart.getNumOfDataPoints(this.baseGraphHandle); i++) {
			double av = this.weightedAveragePrice(i);

			if (av != Double.MAX_VALUE) {
				this.chart.addDataToIndicator(this.indicatorHandle, this.chart.getDate(this.baseGraphHandle, i), av);
				lastValue = av;
			}
		}
	}

	@Override
	public void update() {
		this.addWeightedAveragePrices(0);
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
		return (StringDecoder.decode(-28344));
	}

	/**
	 * Example: traded value 5000 over volume 200 gives 25. Double.MAX_VALUE serves as both the
	 * incoming no-data value for the traded amount and the result marker the caller skips.
	 */
	protected double weightedAveragePrice(int i) {
		double dpAmount = 0, dpVol = 0, result = 0;
		dpAmount = this.chart.getTradedValue(this.baseGraphHandle, i);
		dpVol = this.chart.getVolume(this.baseGraphHandle, i);
		if ((dpVol != 0) && (dpAmount != Double.MAX_VALUE)) {
			result = dpAmount / dpVol;
		}
		else {
			result = Double.MAX_VALUE;
		}

		return result;
	}
}
