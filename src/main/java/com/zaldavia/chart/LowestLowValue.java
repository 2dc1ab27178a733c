/*
 * Produces, for each data point from period - 1 on, the lowest low of the base graph over the last
 * period points and adds it to the indicator. The period is re-read from parameter 0 at the start
 * of every calculate call, so parameter changes take effect on the next add or update.
 */
package com.zaldavia.chart;

import text.StringDecoder;

public class LowestLowValue extends TA_baseIndicator {
	// --- Class Variables -------------------------------------------------------
	public int period;
	private int nextIndex = 0;
	private double lowest;

	// --- Constructor -----------------------------------------------------------
	public LowestLowValue(TechnicalChart tc, int idx) {
		chart = tc;
		baseGraphHandle = idx;
		indicatorName = StringDecoder.decode(-27442);

		addParameter(StringDecoder.decode(-28405), 0, 1, 65500, 14, 14, "");
	}

	// --- Public Methods --------------------------------------------------------
	@Override
	public void add() {
		calculate(0);
	}

	/**
	 * Finds the lowest low over a given period.
	 */
	protected double lowestLow(int mIndex) {
		// Fewer than period points up to mIndex: the sentinel tells calculate to skip this index.
		if ((mIndex - period + 1) < 0)
			return Double.MAX_VALUE;

		lowest = chart.getLow(baseGraphHandle, mIndex);

		// Reads indices mIndex - period + 1 through mIndex, e.g. 3, 4 and 5 for period 3 at mIndex
		// 5; seeding with the low at mIndex means a period of 0 returns that single low.
		for (int i = 1; i <= period; i++) {
			lowest = Math.min(lowest, chart.getLow(baseGraphHandle, (mIndex - period) + i));
		}

		return lowest;
	}

	public void calculate(int startIdx) {
		double yValue = 0.0;

		// get local copy of variables
		setLocalVars();

		for (int i = startIdx; i < chart.getNumOfDataPoints(baseGraphHandle); i++) {
			// Output begins at index period - 1, the first index lowestLow itself allows.
			if (i >= period - 1) {
				yValue = lowestLow(i);

				if (yValue != Double.MAX_VALUE) {
					chart.addDataToIndicator(indicatorHandle, chart.getDate(baseGraphHandle, i), yValue);

					double lastValue = yValue;
				}
			}
		}
	}

	@Override
	public void update() {
		calculate(0);
	}

	@Override
	public void setLocalVars() {
		period = (int) getParameterValue(0);
	}

	@Override
	public String getParamString() {
		return StringDecoder.decode(-28392) + getParameterValue(0) + StringDecoder.decode(8747);
	}

	@Override
	public String getIndicatorValues() {
		return StringDecoder.decode(-28392) + getParameterValue(0) + StringDecoder.decode(8747)
				+ StringDecoder.decode(-27424);
	}
}
