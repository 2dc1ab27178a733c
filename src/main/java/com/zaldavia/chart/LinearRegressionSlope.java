/*
 * Computes a rolling least-squares slope of the base graph's prices and adds each value to the
 * chart as an indicator point. calculate walks the data points from period - 1 on, regressionSlope
 * fits a line over a window of period prices, and getPrice picks close, low, high or open, or the
 * plain y value when the base graph is itself an indicator. The window's start lives in nextIndex,
 * which each slope call advances by one, so calls must come for consecutive indices starting where
 * nextIndex was reset; update resets it to zero before recalculating.
 */
package com.zaldavia.chart;

import text.StringDecoder;

public class LinearRegressionSlope extends TA_baseIndicator {
	// --- Class Variables -------------------------------------------------------
	private int period = 12;
	/**
	 * Selects the price read by getPrice: 0 close, 1 low, 2 high, 3 open; any other value yields
	 * 0.0 when the base graph is not an indicator.
	 */
	private int priceField = 0;
	/**
	 * First index of the next regression window; regressionSlope increments it after every call
	 * and update sets it back to zero.
	 */
	private int nextIndex;

	// --- Constructor -----------------------------------------------------------
	/**
	 * Linear Regression Slope Indicator Constructor
	 * 
	 * @param tc
	 *            The Technical Chart
	 * @param idx
	 *            The index of the graph
	 */
	public LinearRegressionSlope(TechnicalChart tc, int idx) {
		chart = tc;
		baseGraphHandle = idx;
		indicatorName = StringDecoder.decode(-27504);

		addParameter(StringDecoder.decode(-28405), 0, 1, 65500, 14, 14, "");

		// All three branches add the same second parameter except for its last argument, chosen by
		// whether the base graph is a security and, if so, a tick chart.
		if (chart.isSecurity(baseGraphHandle)) {
			if (chart.isTickChart(baseGraphHandle)) {
				addParameter(StringDecoder.decode(-28097), 1, 0, 0, 0, 0, StringDecoder.decode(-30000));
			} else {
				addParameter(StringDecoder.decode(-28097), 1, 0, 0, 0, 0, StringDecoder.decode(-28085));
			}
		} else {
			addParameter(StringDecoder.decode(-28097), 1, 0, 0, 0, 0, StringDecoder.decode(-29759));
		}
	}

	// --- Public Methods --------------------------------------------------------
	@Override
	public void add() {
		calculate(0);
	}

	public void calculate(int startIdx) {
		double yValue = 0.0;
		int seriesIdx = 0;
		boolean isIndicator = chart.FindGraph(baseGraphHandle) instanceof TA_indicator;

		// get local copy of variables
		setLocalVars();

		for (int i = startIdx; i < chart.getNumOfDataPoints(baseGraphHandle); i++) {
			if (i >= period - 1) {
				yValue = regressionSlope(i, isIndicator);
				// Double.MAX_VALUE is the zero-denominator sentinel from regressionSlope, so that
				// index gets no point.
				if (yValue != Double.MAX_VALUE) {
					chart.addDataToIndicator(indicatorHandle, chart.getDate(baseGraphHandle, i), yValue);
				}
			}
		}

	}

	protected double getPrice(int mIndex, int priceField, boolean isIndicator) {
		double returnPrice = 0.0;

		if (!isIndicator) {
			if (priceField == 3) { // open
				returnPrice = chart.getOpen(baseGraphHandle, mIndex);
			}
			if (priceField == 1) { // low
				returnPrice = chart.getLow(baseGraphHandle, mIndex);
			}
			if (priceField == 2) { // high
				returnPrice = chart.getHigh(baseGraphHandle, mIndex);
			}
			if (priceField == 0) { // close
				returnPrice = chart.getYValue(baseGraphHandle, mIndex);
			}
		} else {
			returnPrice = chart.getYValue(baseGraphHandle, mIndex);
		}

		return returnPrice;
	}

	@Override
	public void update() {
		nextIndex = 0;
		calculate(0);
	}

	@Override
	public void setLocalVars() {
		period = (int) getParameterValue(0);
		priceField = (int) getParameterValue(1);
	}

	@Override
	public String getParamString() {
		return StringDecoder.decode(-28392) + getValueLabel(0, false) + StringDecoder.decode(8747);
	}

	@Override
	public String getIndicatorValues() {
		return StringDecoder.decode(-28392) + getParameterValue(0) + StringDecoder.decode(26009) + getParameterValue(1)
				+ StringDecoder.decode(8747) + StringDecoder.decode(-27480);

	}

	// --- Private Methods -------------------------------------------------------
	protected double regressionSlope(int mIndex, boolean isIndicator) {
		double xySum = 0.0;
		double xSum = 0.0;
		double xSquareSum = 0.0;
		double ySum = 0.0;
		double yValue = 0.0;
		double tempValue = 0.0;

		// index increment
		int i;

		// x value for linear regression
		double x = 1.0;

		for (i = nextIndex; i <= mIndex; i++) {
			xSum += x;
			xSquareSum += (x * x);
			tempValue = getPrice(i, priceField, isIndicator);
			ySum += tempValue;
			xySum += (x * tempValue);
			x++;
		}

		// primary calculation
		double numerator = xySum - ((xSum * ySum) / period);
		// Worked example, period 3 over prices 10, 12, 14: x sums 6, x squares 14, y sum 36, xy
		// sum 76, numerator 76 - 72 = 4, denominator 14 - 12 = 2, slope 2; with period 1 the
		// denominator is 1 - 1 = 0.
		double denumerator = xSquareSum - ((xSum * xSum) / period);

		nextIndex += 1;

		if (denumerator == 0.0) {
			yValue = Double.MAX_VALUE;
		} else {
			yValue = numerator / denumerator;
		}

		return yValue;
	}
}
