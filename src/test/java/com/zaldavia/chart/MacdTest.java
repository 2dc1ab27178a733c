package com.zaldavia.chart;

import static org.junit.Assert.*;

import org.junit.Test;

/**
 * MACD on a price that sits at 100 for 40 bars and then steps to 127: both averages start from
 * the flat level, so the step gives fast minus slow = 27*2/13 - 27*2/27 at once, and the signal
 * line (an EMA over the MACD line) follows on the same bar.
 */
public class MacdTest {
	private TechnicalChart chart;
	private int security;

	private double date(int bar) {
		return 20240102091500d + bar * 100;
	}

	private void steppedPrice() {
		new ParametersInfo();
		chart = new TechnicalChart("MACD");
		security = chart.CreateSecurity("ACME", chart.getBaseWindowHandle());
		for (int bar = 0; bar < 60; bar++) {
			double price = bar < 40 ? 100 : 127;
			chart.addDataToSecurity(security, date(bar), price, price, price, price, 1000);
		}
	}

	private Macd macd(double slow, double fast) {
		steppedPrice();
		Macd macd = new Macd(chart, security);
		macd.setParameterValue(0, slow);
		macd.setParameterValue(1, fast);
		macd.createIndicator(ParametersInfoStub.parameterTable[18][1], 18);
		macd.setLocalVars();
		macd.add();
		return macd;
	}

	@Test
	public void lineAndSignalFollowAStep() {
		int h = macd(26, 12).getGraphHandle();
		double step = 27 * 2.0 / 13 - 27 * 2.0 / 27;

		assertEquals(60 - 25, chart.getNumOfDataPoints(h));
		assertEquals(0, chart.getYValueBySeries(h, date(39), 0), 1e-9);
		assertEquals(step, chart.getYValueBySeries(h, date(40), 0), 1e-9);

		assertEquals(Double.MAX_VALUE, chart.getYValueBySeries(h, date(32), 1), 0);
		assertEquals(0, chart.getYValueBySeries(h, date(33), 1), 1e-9);
		assertEquals(0, chart.getYValueBySeries(h, date(39), 1), 1e-9);
		assertEquals(step * 2 / 10, chart.getYValueBySeries(h, date(40), 1), 1e-9);
	}

	@Test
	public void fastPeriodNotBelowSlowFallsBackToDefaults() {
		Macd macd = macd(10, 20);
		assertEquals(26, macd.getParameterValue(0), 0);
		assertEquals(12, macd.getParameterValue(1), 0);
		assertEquals(60 - 25, chart.getNumOfDataPoints(macd.getGraphHandle()));
	}

	@Test
	public void exponentialBollingerMiddleBandFollowsThePrice() {
		steppedPrice();
		BBands bands = new BBands(chart, security);
		bands.setParameterValue(3, 1);
		bands.createIndicator(ParametersInfoStub.parameterTable[6][1], 6);
		bands.add();
		int h = bands.getGraphHandle();

		assertEquals(100, chart.getYValueBySeries(h, date(39), 1), 1e-9);
		assertEquals(100 + 27 * 2.0 / 21, chart.getYValueBySeries(h, date(40), 1), 1e-9);
	}

	@Test
	public void easeOfMovementRecalculatesAfterNewBars() {
		steppedPrice();
		EaseOfMovement emv = new EaseOfMovement(chart, security);
		emv.createIndicator(ParametersInfoStub.parameterTable[9][1], 9);
		emv.add();
		for (int bar = 60; bar < 65; bar++)
			chart.addDataToSecurity(security, date(bar), 127, 128, 126, 127, 1000);
		emv.clearDataPoints();
		emv.update();

		assertEquals(65 - 1 - 14, chart.getNumOfDataPoints(emv.getGraphHandle()));
	}

	/**
	 * Ease of movement in the given mode on a range of 2 and volume 20000, so each bar's ratio is
	 * its midpoint move: 1 into bar 40, 0 elsewhere.
	 */
	private int easeOfMovement(int mode) {
		new ParametersInfo();
		chart = new TechnicalChart("EMV");
		security = chart.CreateSecurity("ACME", chart.getBaseWindowHandle());
		for (int bar = 0; bar < 60; bar++) {
			int step = bar < 40 ? 0 : 1;
			chart.addDataToSecurity(security, date(bar), 100 + step, 101 + step, 99 + step, 100 + step, 20000);
		}
		EaseOfMovement emv = new EaseOfMovement(chart, security);
		emv.setParameterValue(1, mode);
		emv.createIndicator(ParametersInfoStub.parameterTable[9][1], 9);
		emv.add();
		return emv.getGraphHandle();
	}

	@Test
	public void weightedEaseOfMovementWeighsTheNewestMoveMost() {
		int h = easeOfMovement(2);
		assertEquals(0, chart.getYValueBySeries(h, date(39), 0), 1e-9);
		assertEquals(14 / 105.0, chart.getYValueBySeries(h, date(40), 0), 1e-9);
		assertEquals(1 / 105.0, chart.getYValueBySeries(h, date(53), 0), 1e-9);
		assertEquals(0, chart.getYValueBySeries(h, date(54), 0), 1e-9);
	}

	@Test
	public void smoothedEaseOfMovementTakesEachBarsOwnMove() {
		int h = easeOfMovement(1);
		assertEquals(0, chart.getYValueBySeries(h, date(39), 0), 1e-9);
		assertEquals(2 / 15.0, chart.getYValueBySeries(h, date(40), 0), 1e-9);
	}

	@Test
	public void swingIndexKeepsItsSignOnAGapUp() {
		new ParametersInfo();
		chart = new TechnicalChart("SI");
		security = chart.CreateSecurity("ACME", chart.getBaseWindowHandle());
		chart.addDataToSecurity(security, date(0), 100, 100, 100, 100, 1000);
		chart.addDataToSecurity(security, date(1), 100, 101, 99, 100, 1000);
		chart.addDataToSecurity(security, date(2), 110, 112, 109, 111, 1000);
		SwingIndex si = new SwingIndex(chart, security);
		si.createIndicator(ParametersInfoStub.parameterTable[34][1], 34);
		si.setLocalVars();
		si.add();

		// close 111 against the bar before (100, 101, 99, 100): range 12 - 0.5*10 + 0.25*1
		assertEquals(50 * (-11 + 0.25) * 12 / (7.25 * 3), chart.getYValueBySeries(si.getGraphHandle(), date(2), 0), 1e-9);
	}

	@Test
	public void removingASecurityRemovesEveryIndicatorOnIt() {
		macd(26, 12);
		TA_indicatorCalculator calculator = new TA_indicatorCalculator(chart);
		for (int n = 0; n < 2; n++)
			calculator.computeIndicator(calculator.createIndicator(20, security), 20);

		calculator.removeIndicator(security);

		assertTrue(calculator.indicators.isEmpty());
	}

	@Test
	public void williamsRSkipsBarsWithNoRange() {
		steppedPrice();
		WilliamsR r = new WilliamsR(chart, security);
		r.createIndicator(ParametersInfoStub.parameterTable[45][1], 45);
		r.add();
		assertEquals(13, chart.getNumOfDataPoints(r.getGraphHandle()));
		assertEquals(0, chart.getYValueBySeries(r.getGraphHandle(), date(40), 0), 1e-9);
	}

	@Test
	public void williamsADIsTheSameWhenRecomputed() {
		steppedPrice();
		WilliamsAD ad = new WilliamsAD(chart, security);
		ad.createIndicator(ParametersInfoStub.parameterTable[44][1], 44);
		ad.add();
		ad.clearDataPoints();
		ad.update();
		assertEquals(27, chart.getYValueBySeries(ad.getGraphHandle(), date(59), 0), 1e-9);
	}

	@Test
	public void parabolicSarReversesWhenThePriceFallsThroughIt() {
		new ParametersInfo();
		chart = new TechnicalChart("SAR");
		security = chart.CreateSecurity("ACME", chart.getBaseWindowHandle());
		for (int bar = 0; bar < 10; bar++)
			chart.addDataToSecurity(security, date(bar), 101 + bar, 102 + bar, 100 + bar, 101 + bar, 1000);
		for (int bar = 10; bar < 13; bar++)
			chart.addDataToSecurity(security, date(bar), 96 - 5 * (bar - 10), 97 - 5 * (bar - 10), 95 - 5 * (bar - 10), 96 - 5 * (bar - 10), 1000);
		ParabolicSAR sar = new ParabolicSAR(chart, security);
		sar.createIndicator(ParametersInfoStub.parameterTable[24][1], 24);
		sar.add();

		// bar 10's low of 95 meets the stop: it goes to the highest high, 111, then steps 2% toward the low
		assertEquals(111, chart.getYValueBySeries(sar.getGraphHandle(), date(10), 0), 1e-9);
		assertEquals(111 + (95 - 111) * 0.02, chart.getYValueBySeries(sar.getGraphHandle(), date(11), 0), 1e-9);
	}
}
