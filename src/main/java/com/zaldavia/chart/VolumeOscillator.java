/*
 * Compares a short and a long moving average of the base graph's volume. It appends either their
 * difference or that difference as a percent of the long average. calculate reads two lengths, an
 * averaging method (0 simple, 1 exponential, 2 weighted) and an output mode. Walking from the
 * given bar, it updates the first average once the first length fits and the second once the
 * second length fits. Exponential averages carry their previous value across bars in local
 * variables and are seeded only when the pass reaches bar period-1.
 */
package com.zaldavia.chart;

import text.StringDecoder;

public class VolumeOscillator  extends TA_baseIndicator {

	private int firstPeriod = 1;
	private int secondPeriod = 25;
	private int method = 0;
	private int outputMode = 1;

	public VolumeOscillator(TechnicalChart tcc, int graphIndex) {
		this.chart = tcc;
		this.baseGraphHandle = graphIndex;
		this.indicatorName = StringDecoder.decode(-28282);
		this.addParameter(StringDecoder.decode(-28264), 0, 1, 65500, 1, 1, "");
		this.addParameter(StringDecoder.decode(-28253), 0, 1, 65500, 25, 25, "");
		// Indices 2 and 3 are read by setLocalVars as the averaging method and the output mode
		// respectively.
		this.addParameter(StringDecoder.decode(-28243),1, 0, 0, 0, 0, StringDecoder.decode(-28236));
		this.addParameter(StringDecoder.decode(-28243),1, 1, 1, 1, 1, StringDecoder.decode(-28197));
	}

	/**
	 * Linearly weighted mean of the last period volumes ending at bar i, oldest weight 1 and
	 * newest weight period. For period 3 with volumes 10, 20, 30 it gives (10+40+90)/6 ≈ 23.33.
	 */
	protected double weightedAverage(int i, int period) {
		double volume = 0;
		int nom = 0;
		for (int k = 0; k < period; k++) {
			volume += (k + 1) * this.chart.getVolume(this.baseGraphHandle, i - period + k + 1);
			nom += k + 1;
		}
		volume /= nom;
		return (volume);
	}

	@Override
	public void add() {
		this.calculate(0);
	}

	public void calculate(int from) {
		double firstLength = 0;
		double secondLength = 0;
		double lastFirst = 0;
		double lastSecond = 0;
		double result = 0;
		this.setLocalVars();
		for (int i = from; i < this.chart.getNumOfDataPoints(this.baseGraphHandle); i++) {

			// Bars before the first length is filled do nothing; with the first length 1 every bar
			// qualifies.
			if (i < (- 1 + this.firstPeriod))
				continue;
			{
				if (this.method == 0)
					firstLength = simpleAverage(i, this.firstPeriod);
				if (this.method == 2)
					firstLength = weightedAverage(i, this.firstPeriod);

				if (this.method == 1) {
					firstLength = exponentialAverage(i, this.firstPeriod, lastFirst);

					if (firstLength != Double.MAX_VALUE) {
						lastFirst = firstLength;
					}
				}

			}
			// Until the second length fits, only the first average advances; this continue skips
			// output but still lets the exponential first average carry forward.
			if (i < (- 1 + this.secondPeriod))
				continue;
			{
				if (this.method == 0)
					secondLength = simpleAverage(i, this.secondPeriod);
				if (this.method == 2)
					secondLength = weightedAverage(i, this.secondPeriod);

				if (this.method == 1) {
					secondLength = exponentialAverage(i, this.secondPeriod, lastSecond);

					if (secondLength != Double.MAX_VALUE) {
						lastSecond = secondLength;
					}
				}

				// A point is written only when neither average is the MAX_VALUE marker, and
				// percent mode skips bars with a zero second average. Example: first 120 and
				// second 100 give 20 in mode 0, and (20/100)*100 = 20 percent otherwise.
				if ((firstLength != Double.MAX_VALUE) && (secondLength != Double.MAX_VALUE)) {
					if (this.outputMode == 0)
						result = firstLength - secondLength;
					else if (secondLength != 0)
						result = ((firstLength - secondLength) / secondLength) * 100;
					else continue;

					this.chart.addDataToIndicator(this.indicatorHandle, this.chart.getDate(this.baseGraphHandle, i), result);
				}
			}
		}
	}

	/**
	 * Outside the seed bar it moves the previous value toward the bar's volume by factor
	 * 2/(period+1); with period 25 the factor is 2/26 ≈ 0.0769.
	 */
	protected double exponentialAverage(int i, int period, double lastValue) {
		// seed with the simple average at the first full period
		if (i == period - 1)
			return (simpleAverage(i, period));

		double volume = (this.chart.getVolume(this.baseGraphHandle, i) - lastValue) * 2.0 / (period + 1.0) + lastValue;
		return (volume);
	}

	/**
	 * Mean of volumes at bars i-period+1 through i; it needs i >= period-1, which the skip checks
	 * in calculate ensure.
	 */
	protected double simpleAverage(int i, int period) {
		double volume = 0;
		for (int k = 0; k < period; k++) {
			volume += this.chart.getVolume(this.baseGraphHandle, i - period + k + 1);
		}
		volume /= period;
		return (volume);
	}

	@Override
	public void update() {
		this.calculate(0);
	}

	@Override
	public void setLocalVars() {
		// All four parameter values are truncated to int.
		this.firstPeriod = (int)this.getParameterValue(0);
		this.secondPeriod = (int)this.getParameterValue(1);
		this.method = (int)this.getParameterValue(2);
		this.outputMode = (int)this.getParameterValue(3);
	}

	@Override
	public String getParamString() {
		return (StringDecoder.decode(-28392) + this.getParameterValue(0) + StringDecoder.decode(26009) + this.getParameterValue(1) + StringDecoder.decode(26009) + getValueLabel(2, false) + StringDecoder.decode(26009)
				+ getValueLabel(3, true) + StringDecoder.decode(8747));
	}
	
	@Override
	public String getIndicatorValues() {
		return (StringDecoder.decode(-28392) + this.getParameterValue(0) + StringDecoder.decode(26009) + this.getParameterValue(1) + StringDecoder.decode(26009) + this.getParameterValue(2) + StringDecoder.decode(26009) + this.getParameterValue(3) + StringDecoder.decode(8747) + StringDecoder.decode(-28182));

   }
}
