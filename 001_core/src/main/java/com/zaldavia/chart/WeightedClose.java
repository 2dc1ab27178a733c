package com.zaldavia.chart;

import text.StringDecoder;

public class WeightedClose extends TA_baseIndicator {

	public WeightedClose(TechnicalChart tcc, int graphIndex) {
		this.background = tcc;
		this.graphIndex = graphIndex;
		this.name = StringDecoder.decode(-28386);
		// Flagged as an overlay, unlike the indicators drawn with their own scale.
		this.setOverlay(true);
	}

	protected double weightedClose(int i) {
		double wc = 0;

		// Close is counted twice: (2*close + high + low) / 4. High 12, low 8 and close 10 give 10.
		wc = ((0 + (2 * this.background.getCurrent(this.graphIndex, i)) + this.background.getHigh(this.graphIndex, i) + this.background.getLow(this.graphIndex, i)) / 4);
		return (wc);
	}

	@Override
	public void add() {
		this.calculate(0);
	}

	public void calculate(int from) {
		double sum = 0;
		for (int i = from; i < this.background.getNumOfDataPoints(this.graphIndex); i++) {
			double d = this.weightedClose(i);

			if (d != Double.MAX_VALUE)
				this.background.addDataToIndicator(this.seriesData, this.background.getDate(this.graphIndex, i), d);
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
