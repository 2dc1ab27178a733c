/*
 * Plain holder for one derivatives trade search result. Each of its twenty fields is a string
 * starting null, including price and quantity, so callers must parse numbers themselves.
 */
package core;

class packetFNOTradeSearch {

	public String tradeNo = null;

	public String symbol = null;

	public String instrument = null;

	public String expiry = null;

	public String strike = null;

	public String optionType = null;

	public String orderNo = null;

	public String clientCode = null;

	public String price = null;

	public String quantity = null;

	public String tradeTime = null;

	public String exchange = null;

	public String series = null;

	public String segment = null;

	public String product = null;

	public String status = null;

	public String side = null;

	public String contractDescription = null;

	public String contractCode = null;

	public String scripCode = null;

}
