/*
 * Plain holder for a spread contract's quote and contract details, with a toString that flattens
 * part of it into one line.
 */
package core;

import text.StringDecoder;

public class packetFnOSpread {

	public String symbol;

	public long bidQty;

	public long askQty;

	public String expiry;

	public String series;

	public String strike;

	public String exchange;

	public double spread;

	public String remark;

	public int ratio;

	public int lotSize;

	public double basis;

	public int bidTotal;

	public boolean active;

	public String instrument;

	public String underlying;

	public String farExpiry;

	public String referenceLabel;

	public double referencePrice;

	public double tickSize;

	public int firstLegCode;

	public int secondLegCode;

	public int scripCode;

	public int maxQuantity;

	public boolean listed;

	/**
	 * Joins fourteen fields, from symbol through active, with one decoded separator between each.
	 * instrument, underlying, farExpiry, the reference and tick values, the leg and scrip codes,
	 * maxQuantity and listed are left out, and null strings print as "null".
	 */
	@Override
	public String toString() {

		return symbol + StringDecoder.decode(5816) + bidQty + StringDecoder.decode(5816) + askQty + StringDecoder.decode(5816)
				+ expiry + StringDecoder.decode(5816) + series + StringDecoder.decode(5816) + strike + StringDecoder.decode(5816) + exchange + StringDecoder.decode(5816)
				+ spread + StringDecoder.decode(5816) + remark + StringDecoder.decode(5816) + ratio + StringDecoder.decode(5816) + lotSize + StringDecoder.decode(5816) + basis + StringDecoder.decode(5816)
				+ bidTotal + StringDecoder.decode(5816) + active;

	}

}
