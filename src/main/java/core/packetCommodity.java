/*
 * Plain holder for commodity contract data; strings start empty and numbers zero, with price and
 * high stored as float.
 */
package core;

public class packetCommodity {

	public String symbol = "";

	public String series = "";

	public int lotSize = 0;

	public String expiry = "";

	public int tickSize = 0;

	public String instrument = "";

	public float price = 0;

	public int openQty = 0;

	public float high = 0;

	public int volume = 0;

	public int openInterest = 0;

	public String exchange = "";

	public int trades = 0;

	public int priceQuantity = 0;

	public String priceUnit = "";

	public int multiplier = 0;

}
