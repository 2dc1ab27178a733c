package core;

import static org.junit.Assert.assertEquals;
import static text.StringDecoder.decode;

import org.junit.Test;

/**
 * The option calculator's pricing, set up as FNOOptCalculatorNew sets it (whose window the
 * decoder stand-in keeps from being built: its defaults are parsed as numbers from keys).
 */
public class FNOOptionPositionTest {

	private static FNOOptionPosition option(int type) {
		FNOOptionPosition option = new FNOOptionPosition();
		option.setModelType(1);
		option.setOptionType(decode(type));
		option.setBoundType(decode(183967));
		option.setStrike(100);
		option.setVolatility(20);
		option.setInterestRate(10);
		option.setDividendYield(0.0);
		option.setYearBasis(365.0);
		option.setCarryBasis(365.0);
		option.setTimeToExpiry(365);
		return option;
	}

	@Test
	public void aYearlyAtTheMoneyCallAndPutKeepPutCallParity() {
		double call = option(156798).price(100);
		double put = option(156803).price(100);
		// Black-Scholes at the continuous rate ln(1.1): d1 = 0.5766, d2 = 0.3766
		assertEquals(12.99, call, 0.01);
		assertEquals(100 - 100 / 1.1, call - put, 1e-6);
	}

	@Test
	public void thetaOnTheExpiryDayIsTheValueLostOverTheLastDay() {
		FNOOptionPosition option = option(156798);
		option.setTimeToExpiry(1);
		double dayBefore = option.price(110);
		option.setTimeToExpiry(0);
		// the sign of other days, price(t - 1) - price(t): here price(0) - price(1)
		assertEquals(option.price(110) - dayBefore, option.theta(110), 1e-9);
	}
}
