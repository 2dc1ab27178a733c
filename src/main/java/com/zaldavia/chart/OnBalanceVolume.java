/*
 * Builds an on-balance volume line. Starting from zero, each bar's volume is added when the chosen
 * price rises from the previous bar and subtracted when it falls. computeBalance keeps
 * previousPrice and balance between calls, so bars must be fed in order from bar 0, which resets
 * both.
 */
package com.zaldavia.chart;

import text.StringDecoder;

public class OnBalanceVolume extends TA_baseIndicator {

	private int priceType = 0;
	/**
	 * Running state shared across computeBalance calls; balance is the value that gets plotted.
	 */
	private double currentPrice, previousPrice, balance = 0L, volume;

	public OnBalanceVolume(TechnicalChart b, int graphID) {

		chart = b;
		baseGraphHandle = graphID;
		indicatorName = StringDecoder.decode(-27761);

		// parameters of the indicator

		if (chart.isSecurity(baseGraphHandle)) {
			if (chart.isTickChart(baseGraphHandle))
				addParameter(StringDecoder.decode(-28097), 1, 0, 0, 0, 0, StringDecoder.decode(-30000));
			else
				addParameter(StringDecoder.decode(-28097), 1, 0, 0, 0, 0, StringDecoder.decode(-28085));
		} else {
			addParameter(StringDecoder.decode(-28097), 1, 0, 0, 0, 0, StringDecoder.decode(-29759));
		}

	}

	// function adds OBV data to this indicator
	@Override
	public void add() {
		addDataToIndicator(0);
	}

	// function adds OBV data to this indicator
	public void addDataToIndicator(int start) {

		double getData = 0L;

		// Uses priceType as last set by setLocalVars.
		for (int i = start; i < chart.getNumOfDataPoints(this.baseGraphHandle); i++) {

			getData = computeBalance(i);

			// Bar 0 returns Double.MAX_VALUE, so the first plotted point is bar 1.
			if (getData != Double.MAX_VALUE)
				chart.addDataToIndicator(this.indicatorHandle, chart.getDate(this.baseGraphHandle, i), getData);
		}
	}

	// function to return the price of the security depending on the
	// price type it is called with
	protected double getPrice(int nPos, int adjustmentMethod) {

		double getData = 0L;

		// Code 0 reads getYValue, 1 the low, 2 the high and 3 the open.
		if (adjustmentMethod == 3)
			getData = chart.getOpen(baseGraphHandle, nPos);
		if (adjustmentMethod == 1)
			getData = chart.getLow(baseGraphHandle, nPos);
		if (adjustmentMethod == 2)
			getData = chart.getHigh(baseGraphHandle, nPos);
		if (adjustmentMethod == 0)
			getData = chart.getYValue(baseGraphHandle, nPos);

		return getData;
	}

	@Override
	public void update() {
		addDataToIndicator(0);
	}

	@Override
	public void setLocalVars() {
		priceType = (int) this.getParameterValue(0);
	}

	@Override
	public String getParamString() {
		return StringDecoder.decode(-28392) + getTypeName(0) + StringDecoder.decode(8747);
	}

	@Override
	public String getIndicatorValues() {
		return StringDecoder.decode(-28392) + this.getParameterValue(0) + StringDecoder.decode(8747) + StringDecoder.decode(-27741);
	}

	// running balance: volume is added on up bars and subtracted on down bars
	protected double computeBalance(int nPos) {

		if (nPos == 0) {

			this.previousPrice = getPrice(nPos, priceType);
			balance = 0L;
			return Double.MAX_VALUE;

		}

		volume = chart.getVolume(this.baseGraphHandle, nPos);

		currentPrice = getPrice(nPos, priceType);

		// Example: price 10 to 12 with volume 500 makes the balance 500, and then 12 to 11 with
		// volume 300 brings it to 200.
		if (currentPrice > previousPrice) {

			balance += volume;
		}
		if (currentPrice < previousPrice) {

			balance -= volume;
		}
		if (currentPrice == previousPrice) {

			balance = balance;
		}

		previousPrice = currentPrice;
		return balance;

	}

}
