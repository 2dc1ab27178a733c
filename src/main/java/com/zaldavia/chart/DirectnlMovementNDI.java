/*
 * Computes a negative directional indicator for one chart series. calculateFrom resets the seeding
 * flag, reads the period and, for each index from period on, calls negativeDi and adds each result
 * other than Double.MAX_VALUE by date. negativeDi keeps a smoothed down-move sum and a smoothed
 * true-range sum in fields. It seeds them on its first call from the period-1 earlier bars, so
 * calls must go forward one index at a time after a reset.
 */
package com.zaldavia.chart;

import text.StringDecoder;

public class DirectnlMovementNDI extends TA_baseIndicator {

	public DirectnlMovementNDI(TechnicalChart chart, int seriesIndex) {
		this.chart = chart;
		this.baseGraphHandle = seriesIndex;
		indicatorName = StringDecoder.decode(-27687);
		addParameter(StringDecoder.decode(-28405), 0, 1, 65500, 14, 14, "");
	}

	/**
	 * Running smoothed down-move and true-range sums carried from one negativeDi call to the next.
	 */
	private double dmSum;
	private double trSum;
	private boolean dmFlag = false;
	/**
	 * True until negativeDi has seeded its sums; calculateFrom sets it back.
	 */
	private boolean firstCall = true;
	private int period = 14;
	private int offset = 0;
	private double di;
	private double roundedDi;

	/**
	 * 
	 * @param i
	 *            the index of the day for which data should be calculated
	 * @return the Negative Directional indicator if it was not a maximum
	 *         infinity value; otherwise return Double.MAX_VALUE
	 */
	protected double negativeDi(int i) {
		double trendm = 0;
		double trendp = 0;
		double tr = 0;
		if (i == 0) {
			return Double.MAX_VALUE;
		}
		double High = chart.getHigh(baseGraphHandle, i); // current High
		double Low = chart.getLow(baseGraphHandle, i); // current Low
		double Close = chart.getCurrent(baseGraphHandle, i); // current Close
		double previousHigh = chart.getHigh(baseGraphHandle, i - 1); // last high
		double previousLow = chart.getLow(baseGraphHandle, i - 1); // last low
		double previousClose = chart.getCurrent(baseGraphHandle, i - 1); // last close
		// Down move counts when the low drops and the high does not rise, or when the drop is at
		// least the rise. A tie after scaling by 10000 and rounding gives 0.
		if (Low < previousLow && High <= previousHigh) {
			trendm = previousLow - Low;
		}
		if (Low < previousLow && High > previousHigh) {
			if (previousLow - Low >= High - previousHigh) {
				if ((int) Math.round((previousLow - Low) * 10000)
						- (int) Math.round((High - previousHigh) * 10000) == 0) {
					trendm = 0;
				} else {
					trendm = previousLow - Low;
				}
			}
		}
		if (High <= previousHigh && Low >= previousLow) {
			trendm = 0;
		}
		tr = Math.max(Math.max(High - Low, High - previousClose), previousClose
				- Low);
		// Seeds from bars j = i-1 down to i-period+1, reading back to bar i-period, which needs i
		// of at least period.
		if (firstCall) {
			trSum = 0;
			dmSum = 0;
			double ltrendm = 0;
			double ltr;
			for (int j = i - 1; j > i - period; j--) {
				High = chart.getHigh(baseGraphHandle, j); // current High
				Low = chart.getLow(baseGraphHandle, j); // current Low
				Close = chart.getCurrent(baseGraphHandle, j); // current Close
				previousHigh = chart.getHigh(baseGraphHandle, j - 1); // last high
				previousLow = chart.getLow(baseGraphHandle, j - 1); // last low
				previousClose = chart.getCurrent(baseGraphHandle, j - 1); // last close
				ltr = Math.max(Math.max(High - Low, High - previousClose), previousClose
						- Low);
				trSum += ltr; // tr increases
				if (Low < previousLow && High <= previousHigh) {
					ltrendm = previousLow - Low;
					dmFlag = true;
				}
				if (Low < previousLow && High > previousHigh) {
					if (previousLow - Low >= High - previousHigh) {
						if ((int) Math.round((previousLow - Low) * 10000)
								- (int) Math.round((High - previousHigh) * 10000) == 0) {
							ltrendm = 0;
						} else {
							ltrendm = previousLow - Low;
						}
					} else {
						ltrendm = 0;
					}
					dmFlag = true;
				}
				if (High <= previousHigh && Low >= previousLow) {
					ltrendm = 0;
					dmFlag = true;
				}
				// A bar that fits none of the cases adds 0 instead of keeping the previous bar's
				// move.
				if (!dmFlag) {
					ltrendm = 0;
				}
				dmSum += ltrendm; // tm increases
				dmFlag = false;
			}
			firstCall = false;
		}
		// Smooths as sum*(1-1/period)+new. With period 14, a sum of 14 and a new move of 1, this
		// gives 14*13/14+1 = 14.
		dmSum = dmSum * (1 - 1. / period) + trendm;
		trSum = trSum * (1 - 1. / period) + tr;
		// DI is the smoothed down move over the smoothed true range times 100, rounded.
		di = dmSum / trSum * 100;
		roundedDi = Math.round(di);
		return roundedDi;
	}

	@Override
	public void add() {
		calculateFrom(0);
	}

	public void calculateFrom(int startIndex) {
		firstCall = true;
		dmFlag = false;
		this.setLocalVars();
		for (int i = startIndex; i < chart.getNumOfDataPoints(baseGraphHandle); i++) {
			// The first value comes at index period (14 by default), the lowest index whose seed
			// window starts at bar 0.
			if (i > period - 1) {
				double rtd = negativeDi(i);
				if (rtd != Double.MAX_VALUE) {
					chart.addDataToIndicator(indicatorHandle, chart.getDate(baseGraphHandle, i), rtd);
				}
			}
		}
	}

	@Override
	public void update() {
		calculateFrom(0);
	}

	@Override
	public void setLocalVars() {
		this.period = (int) getParameterValue(0);
	}

	@Override
	public String getParamString() {
		String str = StringDecoder.decode(-28392) + getParameterValue(0)
				+ StringDecoder.decode(8747);
		return str;
	}

	@Override
	public String getIndicatorValues() {
		// Label text is decoded and placed around parameter 0's value.
		String str = StringDecoder.decode(-28392)
				+ getParameterValue(0) + StringDecoder.decode(8747)
				+ StringDecoder.decode(-27661);
		return str;
	}
}
