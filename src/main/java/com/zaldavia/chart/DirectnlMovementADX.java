/*
 * Computes an ADX line for one price series of a TechnicalChart. calculateFrom resets the
 * first-call flags, reads the period and, from index 2*period-1 on, asks computeAdx for a value
 * per bar, adding each result other than Double.MAX_VALUE to the indicator by date. computeAdx
 * gets rounded plus and minus DI values from plusDi and minusDi and turns them into a rounded DX.
 * plusDi and minusDi keep running DM and true-range sums in fields between calls and seed them
 * from earlier bars on their first call. Calls must therefore move forward one index at a time
 * after a reset.
 */
package com.zaldavia.chart;

import text.StringDecoder;

public class DirectnlMovementADX extends TA_baseIndicator {

	/**
	 * The one parameter registered here sits at slot 0, and setLocalVars reads it back as the
	 * period.
	 */
	public DirectnlMovementADX(TechnicalChart chart, int seriesIndex) {
		this.chart = chart;
		this.baseGraphHandle = seriesIndex;
		indicatorName = StringDecoder.decode(-27289);
		addParameter(StringDecoder.decode(-28405), 0, 1, 65500, 14, 14, "");
	}

	/**
	 * Running sums carried between calls: the plus pair belongs to plusDi and the minus pair to
	 * minusDi.
	 */
	private double plusTrSum;
	private double plusDmSum;
	private double minusTrSum;
	private double minusDmSum;
	/**
	 * Set only inside the seeding loops when a bar matched one of the move cases, and cleared
	 * after each bar.
	 */
	private boolean plusFlag = false;
	private boolean minusFlag = false;
	/**
	 * True until the matching method has seeded its sums; calculateFrom sets them back to true.
	 */
	private boolean firstPlus = true;
	private boolean firstMinus = true;
	private boolean firstAdx = true;
	private int period = 14;
	private int offset = 0;
	/**
	 * Written by both plusDi and minusDi, so they hold whichever ran last.
	 */
	private double lastDi, lastDx;
	/**
	 * Previous ADX, used by the smoothing step in computeAdx.
	 */
	private double adx;

	/**
	 * 
	 * @param i
	 *            the index of the day for which data should be calculated
	 * @param p
	 *            this variables denotes the #of days over which data should be
	 *            calculated
	 * @return the Positive Directional indicator if it was not a maximum
	 *         infinity value; otherwise return Double.MAX_VALUE
	 */
	protected double plusDi(int i, int p) {
		double trendm = 0;
		double trendp = 0;
		double tr = 0;
		// Index 0 has no previous bar, so it returns the Double.MAX_VALUE sentinel that callers
		// skip.
		if (i == 0) {
			return Double.MAX_VALUE;
		}
		double High = chart.getHigh(baseGraphHandle, i);
		double Low = chart.getLow(baseGraphHandle, i);
		double Close = chart.getCurrent(baseGraphHandle, i);
		double previousHigh = chart.getHigh(baseGraphHandle, i - 1);
		double previousLow = chart.getLow(baseGraphHandle, i - 1);
		double previousClose = chart.getCurrent(baseGraphHandle, i - 1);
		// Up move counts when both high and low rise, or when the high's rise is at least the
		// low's drop. For example, high 10 to 12 and low 8 to 7 gives an up move of 2 against a
		// drop of 1, so trendp is 2. An inside bar gives 0.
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
		// True range is the largest of the bar range, the high above the prior close and the prior
		// close above the low. For example, H=12, L=7 and prior close 13 give max(5, -1, 6) = 6.
		tr = Math.max(Math.max(High - Low, High - previousClose), previousClose
				- Low);
		// Seeds the sums from the p-1 bars j = i-1 down to i-p+1, which reads bars back to i-p, so
		// i must be at least p.
		if (firstPlus) {
			plusTrSum = 0;
			plusDmSum = 0;
			double ltrendp = 0;
			double ltr;
			for (int j = i - 1; j > i - p; j--) {
				High = chart.getHigh(baseGraphHandle, j);
				Low = chart.getLow(baseGraphHandle, j);
				Close = chart.getCurrent(baseGraphHandle, j);
				previousHigh = chart.getHigh(baseGraphHandle, j - 1);
				previousLow = chart.getLow(baseGraphHandle, j - 1);
				previousClose = chart.getCurrent(baseGraphHandle, j - 1);
				ltr = Math.max(Math.max(High - Low, High - previousClose), previousClose
						- Low);
				plusTrSum += ltr; // tr increases
				if (High > previousHigh && Low > previousLow) {
					ltrendp = High - previousHigh;
					plusFlag = true;
				}
				if (High > previousHigh && Low <= previousLow) {
					if (High - previousHigh >= previousLow - Low) {
						ltrendp = High - previousHigh;
					} else {
						ltrendp = 0;
					}
					plusFlag = true;
				}
				if (High <= previousHigh && Low >= previousLow) {
					ltrendp = 0;
					plusFlag = true;
				}
				// A bar that fits none of the cases, such as a lower high with a lower low, adds 0
				// instead of reusing the previous bar's value.
				if (!plusFlag) {
					ltrendp = 0;
				}
				plusDmSum += ltrendp; // tp increases
				plusFlag = false;
			}
			firstPlus = false;
		}
		// Smooths as sum*(1-1/p)+new. With p=14, a sum of 28 and a new move of 2, this gives
		// 28*13/14+2 = 28.
		plusDmSum = plusDmSum * (1 - 1. / p) + trendp;
		plusTrSum = plusTrSum * (1 - 1. / p) + tr;
		// DI is the smoothed DM over the smoothed true range times 100, rounded to a whole number.
		lastDx = plusDmSum / plusTrSum * 100;
		lastDi = Math.round(lastDx);
		return lastDi;
	}

	/**
	 * 
	 * @param i
	 *            the index of the day for which data should be calculated
	 * @param p
	 *            this variables denotes the #of days over which data should be
	 *            calculated
	 * @return the Negative Directional indicator if it was not a maximum
	 *         infinity value; otherwise return Double.MAX_VALUE
	 */
	protected double minusDi(int i, int p) {
		double trendm = 0;
		double trendp = 0;
		double tr = 0;
		if (i == 0) {
			return Double.MAX_VALUE;
		}
		double High = chart.getHigh(baseGraphHandle, i);
		double Low = chart.getLow(baseGraphHandle, i);
		double Close = chart.getCurrent(baseGraphHandle, i);
		double previousHigh = chart.getHigh(baseGraphHandle, i - 1);
		double previousLow = chart.getLow(baseGraphHandle, i - 1);
		double previousClose = chart.getCurrent(baseGraphHandle, i - 1);
		// Down move counts when the low drops and the high does not rise, or when the drop is at
		// least the rise. Drop and rise that match after scaling by 10000 and rounding count as 0:
		// 0.50004 against 0.50001 gives 5000 - 5000, so trendm is 0.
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
		// Seeds the minus sums over the same p-1 earlier bars as plusDi does.
		if (firstMinus) {
			minusTrSum = 0;
			minusDmSum = 0;
			double ltrendm = 0;
			double ltr;
			for (int j = i - 1; j > i - p; j--) {
				High = chart.getHigh(baseGraphHandle, j);
				Low = chart.getLow(baseGraphHandle, j);
				Close = chart.getCurrent(baseGraphHandle, j);
				previousHigh = chart.getHigh(baseGraphHandle, j - 1);
				previousLow = chart.getLow(baseGraphHandle, j - 1);
				previousClose = chart.getCurrent(baseGraphHandle, j - 1);
				ltr = Math.max(Math.max(High - Low, High - previousClose), previousClose
						- Low);
				minusTrSum += ltr; // tr increases
				if (Low < previousLow && High <= previousHigh) {
					ltrendm = previousLow - Low;
					minusFlag = true;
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
					minusFlag = true;
				}
				if (High <= previousHigh && Low >= previousLow) {
					ltrendm = 0;
					minusFlag = true;
				}
				if (!minusFlag) {
					ltrendm = 0;
				}
				minusDmSum += ltrendm; // tm increases
				minusFlag = false;
			}
			firstMinus = false;
		}
		minusDmSum = minusDmSum * (1 - 1. / p) + trendm;
		minusTrSum = minusTrSum * (1 - 1. / p) + tr;
		lastDx = minusDmSum / minusTrSum * 100;
		lastDi = Math.round(lastDx);
		return lastDi;
	}

	// first call averages the DX over the period, later calls smooth it
	protected double computeAdx(int i, int p) {
		double ltrendm = 0;
		double ltrendp = 0;
		double dx = 0;
		if (i == 0) {
			return Double.MAX_VALUE;
		}
		// The first plusDi and minusDi calls here, at j = i-p+1, seed their sums, and the later j
		// values smooth them forward. For example, DIs of 30 and 10 give |20/40|*100 = 50.
		if (firstAdx) {
			double plusDi = 0;
			double minusDi = 0;
			double dxSum = 0;
			for (int j = i - p + 1; j <= i; j++) {
				plusDi = plusDi(j, p);
				minusDi = minusDi(j, p);
				// A sentinel from either DI ends the whole first pass with no value.
				if (plusDi == Double.MAX_VALUE || minusDi == Double.MAX_VALUE) {
					return Double.MAX_VALUE;
				}
				// Both DI at 0 would divide by zero, so that index adds no DX.
				if ((plusDi + minusDi) == 0) {
					continue;
				}
				dx = Math.abs((plusDi - minusDi) / (plusDi + minusDi)) * 100;
				dx = Math.round(dx);
				dxSum += dx;
			}
			// Divides by p even when indices were skipped, so a skipped index counts as a DX of 0.
			adx = Math.round(dxSum / p);
			firstAdx = false;
			return adx;
		} else {
			double plusDi = plusDi(i, p);
			double minusDi = minusDi(i, p);
			if (plusDi == Double.MAX_VALUE || minusDi == Double.MAX_VALUE) {
				return Double.MAX_VALUE;
			}
			// Both DI at 0 here yields the sentinel, so no point is added and adx stays as it was.
			if ((plusDi + minusDi) == 0) {
				return Double.MAX_VALUE;
			}
			dx = Math.abs((plusDi - minusDi) / (plusDi + minusDi)) * 100;
			dx = Math.round(dx);
			// Smoothing: with p=14, a previous adx of 20 and dx 34, (20*13+34)/14 = 21 after
			// rounding.
			adx = Math.round((adx * (p - 1) + dx) / p);
			return adx;
		}
	}

	@Override
	public void add() {
		calculateFrom(0);
	}

	/**
	 * Clears the first-call flags so that both DI sums and the ADX are seeded again from the bars.
	 */
	public void calculateFrom(int startIndex) {
		firstAdx = true;
		firstMinus = true;
		firstPlus = true;
		minusFlag = false;
		plusFlag = false;
		this.setLocalVars();
		for (int i = startIndex; i < chart.getNumOfDataPoints(baseGraphHandle); i++) {
			// The first ADX at i = 2p-1 seeds DI sums that reach back to bar i-2p+1 = 0. With p=14
			// the first point is index 27.
			if (i >= (2 * period - 1)) {
				double rtd = computeAdx(i, period);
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
		// Builds the label from decoded text around parameter 0's value.
		String str = StringDecoder.decode(-28392) + getParameterValue(0)
				+ StringDecoder.decode(8747);
		return str;
	}

	@Override
	public String getIndicatorValues() {
		String str = StringDecoder.decode(-28392) + getParameterValue(0)
				+ StringDecoder.decode(8747)
				+ StringDecoder.decode(-27263);
		return str;
	}
}
