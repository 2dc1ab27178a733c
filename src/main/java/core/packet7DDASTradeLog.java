/*
 * Plain holder for one trade record; quantity is an int, price a double, the rest strings.
 */
package core;

class packet7DDASTradeLog {

	public String clientCode = null;

	public String side = null;

	public String symbol = null;

	public String series = null;

	public int quantity = 0;

	public double price = 0;

	public String orderNo = null;

	public String exchange = null;

	public String tradeTime = null;

	public String tradeNo = null;

}
