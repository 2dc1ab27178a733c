/*
 * Plain holder for one contract record, with only public fields and no methods, so callers set and
 * read them directly and nothing here checks one field against another.
 */
package core;

import text.StringDecoder;

public class packetBSEFnO {

	public String instrument = null;

	public String symbol = null;

	public String expiryDate = null;

	public String optionType = null;

	public int lotSize = 0;

	/**
	 * tickSize is a float like price, so both carry only float precision.
	 */
	public float tickSize = 0;

	public float price = 0;

	public String orderType = null;

	public int buySell = 0;

	public int volume = 0;

	public int openInterest = 0;

	public String tradeId = null;

	public String clientCode = null;

	public String exchange = null;

	public String series = null;

	public String segment = null;

	public String remark = null;

	/**
	 * timeFormat has a decoded default and the rest start null or zero. price is a float, not a
	 * double.
	 */
	public String timeFormat = StringDecoder.decode(34);

	public String status = null;

	public String description = null;

	public String tradeAllowed = null;

	public String historyAllowed = null;

	/**
	 * strike is an int, so this field cannot hold a fractional value.
	 */
	public int strike = 0;

	public int scripCode = 0;

	public String scripName = null;

	public String contractKey = null;

	public int multiplier = 0;

	public int precision = 0;

	public String activeFlag = null;

	public String linkedCode = null;

	public String linkedFlag = null;

	public int linkedIndex = 0;

}
