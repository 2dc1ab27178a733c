package com.zaldavia.chart;

import text.StringDecoder;

public class WAP extends TA_baseIndicator {

	public WAP(TechnicalChart tcc, int graphIndex) {
		this.background = tcc;
		this.graphIndex = graphIndex;
		this.name = StringDecoder.decode(-28367);
	}

	@Override
	public void add() {
		this.addWeightedAveragePrices(0);
	}

	/**
	 * Bars whose price comes back as Double.MAX_VALUE are left out rather than plotted.
	 */
	public void addWeightedAveragePrices(int from) {
		double lastValue = 0;
		double sum = 0;
		for (int i = from; i < this.background.getNumOfDataPoints(this.graphIndex); i++) {
			double av = this.weightedAveragePrice(i);

			if (av != Double.MAX_VALUE) {
				this.background.addDataToIndicator(this.seriesData, this.background.getDate(this.graphIndex, i), av);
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
	 * Traded value divided by volume gives the average price per unit: 5000 over 100 is 50. Zero
	 * volume or a Double.MAX_VALUE traded value returns the MAX_VALUE marker.
	 */
	protected double weightedAveragePrice(int i) {
		double dpAmount = 0, dpVol = 0, result = 0;
		dpAmount = this.background.getTradedValue(this.graphIndex, i);
		dpVol = this.background.getVolume(this.graphIndex, i);
		if ((dpVol != 0) && (dpAmount != Double.MAX_VALUE)) {
			result = dpAmount / dpVol;
		}
		else {
			result = Double.MAX_VALUE;
		}

		return result;
	}
}
