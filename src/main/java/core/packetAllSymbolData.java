/*
 * Plain holder for one instrument's reference data; expiry and strike are strings, lotSize and
 * tickSize ints.
 */
package core;

class packetAllSymbolData {

	protected String symbol;

	protected String series;

	protected String isin;

	protected String name;

	protected String expiry;

	protected String strike;

	protected int lotSize;

	protected int tickSize;

	protected String type;

	protected String exchange;

	protected String instrument;

	protected String announcement;

	protected String settlementDate;

	protected int segmentType;

}
