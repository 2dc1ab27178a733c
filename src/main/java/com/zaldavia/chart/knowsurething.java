/*
 * Combines four rate-of-change readings over different distances into one weighted average per bar
 * and appends it to the indicator series. calculate checks whether the base graph is itself an
 * indicator series. It then loads four distances, four integer weights and a mode, and for each
 * bar asks rateOfChange for every distance. rateOfChange reads getYValue for indicator series and
 * getCurrent otherwise. It returns a plain difference in mode 0 and a percentage change in any
 * other mode.
 */
package com.zaldavia.chart;

import text.StringDecoder;

public class knowsurething extends TA_baseIndicator {
	private int period1 = 3;
	private int period2 = 6;
	private int period3 = 9;
	private int period4 = 12;
	private int weight1 = 1;
	private int weight2 = 2;
	private int weight3 = 3;
	private int weight4 = 4;
	private int mode = 0;

	/**
	 * Parameters 0 to 3 are the distances and 4 to 7 their weights, paired in that order; index 8
	 * is the mode, all read by setLocalVars.
	 */
	knowsurething(TechnicalChart tcc, int graphIndex) {
		this.chart = tcc;
		this.baseGraphHandle = graphIndex;
		this.indicatorName = StringDecoder.decode(-27420);
		this.addParameter(StringDecoder.decode(-27416), 0, 1, 65500, 3, 3, "");
		this.addParameter(StringDecoder.decode(-27408), 0, 1, 65500, 6, 6, "");
		this.addParameter(StringDecoder.decode(-27400), 0, 1, 65500, 9, 9, "");
		this.addParameter(StringDecoder.decode(-27392), 0, 1, 65500, 12, 12, "");
		this.addParameter(StringDecoder.decode(-27384), 0, 1, 65500, 1, 1, "");
		this.addParameter(StringDecoder.decode(-27376), 0, 1, 65500, 2, 2, "");
		this.addParameter(StringDecoder.decode(-27368), 0, 1, 65500, 3, 3, "");
		this.addParameter(StringDecoder.decode(-27360), 0, 1, 65500, 4, 4, "");
		this.addParameter(StringDecoder.decode(-28243),1, 1, 1, 1, 1, StringDecoder.decode(-28197));
	}

	@Override
	public void add() {
		this.calculate(0);
	}

	public void calculate(int from) {
		double result = 0;
		double smooth = 0;
		boolean indicatorSeries = false;
		// The source type, fixed once per pass, decides which chart accessor rateOfChange uses for
		// every bar.
		indicatorSeries = this.chart.FindGraph(this.baseGraphHandle) instanceof TA_indicator;

		this.setLocalVars();
		for (int i = from; i < this.chart.getNumOfDataPoints(this.baseGraphHandle); i++) {
			// Every bar is appended, including early bars where some readings are 0 because their
			// distance is not yet available. With weights 1, 2, 3, 4 and readings 2, 4, 6, 8 the
			// result is (2+8+18+32)/10 = 6.
			result = (this.weight1 * this.rateOfChange(i, this.period1, indicatorSeries)) + (this.weight2 * this.rateOfChange(i, this.period2, indicatorSeries)) + (this.weight3 * this.rateOfChange(i, this.period3, indicatorSeries)) + (this.weight4 * this.rateOfChange(i, this.period4, indicatorSeries));

			result = result / (this.weight1 + this.weight2 + this.weight3 + this.weight4);
			this.chart.addDataToIndicator(this.indicatorHandle, this.chart.getDate(this.baseGraphHandle, i), result);
		}
	}

	@Override
	public void update() {
		this.calculate(0);
	}

	@Override
	public void setLocalVars() {
		this.period1 = (int)this.getParameterValue(0);
		this.period2 = (int)this.getParameterValue(1);
		this.period3 = (int)this.getParameterValue(2);
		this.period4 = (int)this.getParameterValue(3);
		this.weight1 = (int)this.getParameterValue(4);
		this.weight2 = (int)this.getParameterValue(5);
		this.weight3 = (int)this.getParameterValue(6);
		this.weight4 = (int)this.getParameterValue(7);
		this.mode = (int)this.getParameterValue(8);
	}

	@Override
	public String getParamString() {
		// Built from the fields rather than getParameterValue, so it reflects the values loaded by
		// the last setLocalVars; the mode fragment is inserted only when mode is non-zero.
		return (StringDecoder.decode(-32129) + (this.mode != 0 ? StringDecoder.decode(-27352) : "") + this.period1 + StringDecoder.decode(4905) + this.period2 + StringDecoder.decode(4905) + this.period3 + StringDecoder.decode(4905)
				+ this.period4 + StringDecoder.decode(4905) + StringDecoder.decode(8747));
	}
	@Override
	public String getIndicatorValues() {
		return (StringDecoder.decode(-28392) + this.getParameterValue(0) + StringDecoder.decode(26009) + this.getParameterValue(1) + StringDecoder.decode(26009) + this.getParameterValue(2) + StringDecoder.decode(26009) + this.getParameterValue(3) + StringDecoder.decode(26009) + this.getParameterValue(4) + StringDecoder.decode(26009) + this.getParameterValue(5) + StringDecoder.decode(26009) + this.getParameterValue(6)  + StringDecoder.decode(26009) + this.getParameterValue(7) + StringDecoder.decode(26009) + this.getParameterValue(8) + StringDecoder.decode(8747) + StringDecoder.decode(-27420));

   }
	/**
	 * Returns 0 when fewer than period earlier bars exist, and that 0 still enters the weighted
	 * sum. Example: 210 at bar i and 200 at bar i-period give 10 in mode 0 and (10/200)*100 = 5
	 * percent in the other mode.
	 */
	protected double rateOfChange(int i, int period, boolean indicatorSeries) {
		if (i < period)
		    return 0;

		else if (!indicatorSeries) {
			if (this.mode == 0) {
				return this.chart.getCurrent(this.baseGraphHandle, i) - this.chart.getCurrent(this.baseGraphHandle, i - period);
			}
			return ((this.chart.getCurrent(this.baseGraphHandle, i) - this.chart.getCurrent(this.baseGraphHandle, i - period)) / this.chart.getCurrent(this.baseGraphHandle, i - period)) * 100;
		}
		else {

			if (this.mode == 0) {
				return this.chart.getYValue(this.baseGraphHandle, i) - this.chart.getYValue(this.baseGraphHandle, i - period);
			}
			return ((this.chart.getYValue(this.baseGraphHandle, i) - this.chart.getYValue(this.baseGraphHandle, i - period)) / this.chart.getYValue(this.baseGraphHandle, i - period)) * 100;
		}
	}
}
