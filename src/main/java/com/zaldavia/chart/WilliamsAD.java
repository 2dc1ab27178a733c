/*
 * Accumulates a running total of each bar's close movement, measured against a true high or true
 * low that takes in the previous close, and appends the total per bar. amount is the shared
 * running sum. calculate clears it only when starting at bar zero, and each
 * accumulationDistribution call adds to it, so a pass must visit bars in order without repeats.
 */
package com.zaldavia.chart;

import text.StringDecoder;

public class WilliamsAD extends TA_baseIndicator {

	private double high = 0;
	private double low = 0;
	private double close = 0;
	private double pclose = 0;
	private double amount = 0;
	private double trueHigh = 0;
	private double trueLow = 0;
	private double change = 0;

	public WilliamsAD(TechnicalChart tcc, int graphIndex) {
		this.chart = tcc;
		this.baseGraphHandle = graphIndex;
		this.indicatorName = StringDecoder.decode(-28339);
	}

	protected double accumulationDistribution(int i) {
		this.high = this.chart.getHigh(this.baseGraphHandle, i);
		this.low = this.chart.getLow(this.baseGraphHandle, i);
		this.close = this.chart.getCurrent(this.baseGraphHandle, i);
		this.pclose = this.chart.getCurrent(this.baseGraphHandle, i - 1);

		// The true high and low widen the bar's range to include the previous close; high 10, low
		// 8 and previous close 11 give true high 11 and true low 8.
		if (this.pclose > this.high)
			this.trueHigh = this.pclose;
		else this.trueHigh = this.high;

		if (this.pclose < this.low)
			this.trueLow = this.pclose;
		else this.trueLow = this.low;

		// An up close adds close minus true low, a down close adds close minus true high (a
		// negative amount), and an unchanged close adds nothing. A close of 9 after 11 with true
		// high 11 adds -2.
		if (this.close > this.pclose)
			this.change = this.close - this.trueLow;
		else if (this.close < this.pclose)
			this.change = this.close - this.trueHigh;
		else this.change = 0;

		this.amount = this.change + this.amount;

		return this.amount;
	}

	@Override
	public void add() {
		this.calculate(0);
	}

	public void calculate(int from) {
		double sum = 0;
		if (from == 0)
			this.amount = 0;
		for (int i = from; i < this.chart.getNumOfDataPoints(this.baseGraphHandle); i++) {
			// Bar 0 has no previous close, so accumulation starts at bar 1.
			if (i == 0)
				continue;
			{
				double d = this.accumulationDistribution(i);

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

	}

	@Override
	public String getParamString() {
		return "";
	}
	
	@Override
	public String getIndicatorValues() {
		return (StringDecoder.decode(-28327));

   }
}
