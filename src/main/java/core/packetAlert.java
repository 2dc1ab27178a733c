/*
 * Plain holder for an alert with quote fields: prices as doubles, counts and times as longs, all
 * starting at zero. It carries two separate sequence counters, and active starts true.
 */
package core;

class packetAlert {

	protected String message;

	protected double lastPrice = (double) 0;

	protected double changePercent = (double) 0;

	protected long timestamp = 0;

	protected long volume = 0;

	protected long openInterest = 0;

	protected long openTime = 0;

	protected double high = (double) 0;

	protected double low = (double) 0;

	protected long expiry = 0;

	protected long sequence = 0;

	protected double bid = (double) 0;

	protected double ask = (double) 0;

	protected long bidQty = 0;

	protected long askQty = 0;

	protected double open = (double) 0;

	protected double close = (double) 0;

	protected double vwap = (double) 0;

	protected double prevClose = (double) 0;

	protected long sequence2 = 0;

	protected long lastTradeTime = 0;

	protected double upperLimit = (double) 0;

	protected double lowerLimit = (double) 0;

	protected boolean active = true;

	protected String alertText;

}
