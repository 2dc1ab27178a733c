/*
 * Computes a positive directional indicator for one chart series. calculateFrom resets the seeding
 * flag, reads the period and, for each index from period on, calls positiveDi and adds each result
 * other than Double.MAX_VALUE by date. positiveDi carries a smoothed up-move sum and a smoothed
 * true-range sum in fields. It seeds them on its first call from the period-1 earlier bars, so
 * calls must advance one index at a time after a reset.
 */
package com.zaldavia.chart;

import text.StringDecoder;

public class DirectnlMovementPDI extends TA_baseIndicator {

	public DirectnlMovementPDI(TechnicalChart chart, int seriesIndex) {
		this.chart = chart;
		this.baseGraphHandle = seriesIndex;
		indicatorName = StringDecoder.decode(-27791);
		addParameter(StringDecoder.decode(-28405), 0, 1, 65500, 14, 14, "");
	}

	/**
	 * Running smoothed up-move and true-range sums carried from one positiveDi call to the next.
	 */
	private double dmSum;
	private double trSum;
	private boolean dmFlag = false;
	/**
	 * True until positiveDi has seeded its sums; calculateFrom sets it back.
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
	 * @return the Positive Directional indicator if it was not a maximum
	 *         infinity value; otherwise return Double.MAX_VALUE
	 */
	protected double positiveDi(int i) {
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
		// Up move counts when both high and low rise, or when the high's rise is at least the
		// low's drop. An inside bar gives 0.
		if (High > previousHigh && Low > previousLow) {
			trendp = High - previousHigh;
		}
		if (High > previousHigh && Low <= previousLow) {
			if (High - previousHigh >= previousLow - Low) {
				trendp = High - previousHigh;
			}
		}
		if (High <= previousHigh && Low >= previousLow) {
			trendp = 0;
		}
		tr = Math.max(Math.max(High - Low, High - previousClose), previousClose
				- Low);
		// Seeds from bars j = i-1 down to i-period+1, reading back to bar i-period.
		if (firstCall) {
			trSum = 0;
			dmSum = 0;
			double ltrendp = 0;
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
				if (High > previousHigh && Low > previousLow) {
					ltrendp = High - previousHigh;
					dmFlag = true;
				}
				if (High > previousHigh && Low <= previousLow) {
					if (High - previousHigh >= previousLow - Low) {
						ltrendp = High - previousHigh;
					} else {
						ltrendp = 0;
					}
					dmFlag = true;
				}
				if (High <= previousHigh && Low >= previousLow) {
					ltrendp = 0;
					dmFlag = true;
				}
				// A bar that fits none of the cases adds 0 instead of keeping the previous bar's
				// move.
				if (!dmFlag) {
					ltrendp = 0;
				}
				dmSum += ltrendp; // tp increases
				dmFlag = false;
			}
			firstCall = false;
		}
		// Same decay as the seed: sum*(1-1/period) plus the current bar's value.
		dmSum = dmSum * (1 - 1. / period) + trendp;
		trSum = trSum * (1 - 1. / period) + tr;
		// DI is the smoothed up move over the smoothed true range times 100, rounded.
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
			// Starts at index period, the lowest index whose seed window stays at or above bar 0.
			if (i > period - 1) {
				double rtd = positiveDi(i);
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
		String str = StringDecoder.decode(-28392) + getParameterValue(0)
				+ StringDecoder.decode(8747) + StringDecoder.decode(-27765);
		return str;
	}
}
