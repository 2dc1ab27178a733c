package com.zaldavia.chart;

import text.StringDecoder;

/**
 * The MACD line (fast EMA minus slow EMA) goes to series 0; the signal line (an EMA of the MACD
 * values) goes to series 1.
 */
public class Macd extends TA_baseIndicator {
	// --- Class Variables -------------------------------------------------------
	int signalPeriod = 9;
	int slowPeriod = 26;
	int fastPeriod = 12;

	// --- Constructor -----------------------------------------------------------
	/**
	 * Macd Indicator Constructor
	 * 
	 * @param tc
	 *            The Technical Chart
	 * @param idx
	 *            The index of the graph
	 */
	public Macd(TechnicalChart tc, int idx) {
		// Initialization
		chart = tc;
		baseGraphHandle = idx;
		indicatorName = StringDecoder.decode(-27562);

		kind = 2;

		addParameter(StringDecoder.decode(-27556), 0, 1, 65500, 26, 26, "");
		addParameter(StringDecoder.decode(-27543), 0, 1, 65500, 12, 12, "");
		addParameter(StringDecoder.decode(-27529), 0, 1, 65500, 9, 9, "");
	}

	// --- Public Methods --------------------------------------------------------
	@Override
	public void add() {
		calculate(0);
	}

	public void calculate(int startIdx) {
		double yValue = 0;
		double ySlowMa = 0;
		double yFastMa = 0;
		double ysignalLineMa = 0;

		// get local copy of variables
		setLocalVars();

		for (int i = startIdx; i < chart.getNumOfDataPoints(baseGraphHandle); i++) {
			if (i >= fastPeriod - 1) {
				double fastValue = ema(i, fastPeriod, yFastMa, true);
				if (fastValue != Double.MAX_VALUE) {
					yFastMa = fastValue;
				}

				// setLocalVars keeps fastPeriod below slowPeriod, so here both EMAs are past their
				// warm-up and neither is the sentinel.
				if (i >= slowPeriod - 1) {
					double slowValue = ema(i, slowPeriod, ySlowMa, true);
					if (slowValue != Double.MAX_VALUE) {
						ySlowMa = slowValue;
					}

					yValue = fastValue - slowValue;

					// The signal EMA reads series 0 at i - slowPeriod + 1 and stays the sentinel until
					// that index reaches signalPeriod - 1. It first appears at i = slowPeriod +
					// signalPeriod - 2, which is 33 with the defaults.
					if (yValue != Double.MAX_VALUE) {
						// add MACD plot
						chart.addDataToIndicator(indicatorHandle, 0, chart.getDate(baseGraphHandle, i), yValue);

						// calculate EMA of the MACD data
						double signalValue = ema(i - slowPeriod + 1, signalPeriod, ysignalLineMa, false);

						// add signal line
						if (signalValue != Double.MAX_VALUE) {
							ysignalLineMa = signalValue;
							chart.addDataToIndicator(indicatorHandle, 1, chart.getDate(baseGraphHandle, i), signalValue);
						}

					}
				}
			}

		}
	}

	/**
	 * Returns Double.MAX_VALUE before period - 1. At exactly period - 1 the previous value is
	 * seeded with the mean of the period - 1 values ending at mIndex. isCurrent chooses chart data
	 * or this indicator's own series 0.
	 */
	protected double ema(int mIndex, int period, double prevValue, boolean isCurrent) {
		double yValue = Double.MAX_VALUE;
		double currentValue = 0.0;

		if (mIndex < period - 1) {
			return yValue;
		}

		if (mIndex == period - 1) {
			prevValue = sma(mIndex, period - 1, isCurrent);
		}

		if (isCurrent) {
			currentValue = chart.getCurrent(baseGraphHandle, mIndex);
		} else {
			currentValue = chart.getYValueBySeries(indicatorHandle, mIndex, 0);
		}

		// The smoothing factor is 2/(period+1). Example: period 12, previous 100 and current 113
		// give 13*2/13 + 100 = 102.
		yValue = ((currentValue - prevValue) * 2) / (period + 1) + prevValue;

		if (yValue != Double.MAX_VALUE) {
			prevValue = yValue;
		}

		return yValue;
	}

	/**
	 * Simple moving Average
	 */
	protected double sma(int mIndex, int period, boolean isCurrent) {
		double yValue = 0;

		// A period of 0 would divide by zero below, so the sentinel is returned instead.
		if (mIndex < period - 1 || period == 0) {
			return Double.MAX_VALUE;
		}

		// Sums indices mIndex-period+1..mIndex; for example, mIndex 11 with period 11 covers
		// 1..11.
		for (int i = 0; i < period; i++) {
			if (isCurrent) {
				yValue += chart.getCurrent(baseGraphHandle, ((mIndex - period) + i) + 1);
			} else {
				yValue += chart.getYValueBySeries(indicatorHandle, ((mIndex - period) + i) + 1, 0);
			}

		}

		return (yValue / period);
	}

	@Override
	public void update() {
		calculate(0);
	}

	@Override
	public void setLocalVars() {
		slowPeriod = (int) getParameterValue(0);
		fastPeriod = (int) getParameterValue(1);

		// make sure the slow period is always longer than the fast one
		if (fastPeriod >= slowPeriod) {
			slowPeriod = 26;
			setParameterValue(0, 26);
			fastPeriod = 12;
			setParameterValue(1, 12);
		}

		signalPeriod = (int) getParameterValue(2);
	}

	@Override
	public String getParamString() {
		return StringDecoder.decode(-28392) + getParameterValue(0) + StringDecoder.decode(8747);
	}

	@Override
	public String getIndicatorValues() {
		return StringDecoder.decode(-28392) + getParameterValue(0) + StringDecoder.decode(26009) + getParameterValue(1)
				+ StringDecoder.decode(26009) + getParameterValue(2) + StringDecoder.decode(8747)
				+ StringDecoder.decode(-27509);
	}
}
