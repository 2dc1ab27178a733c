/*
 * Plain holder for one holding: client, instrument identifiers and a long quantity.
 */
package core;

class packetAvailPortfolio {

		public String clientCode = null;

		public String symbol = null;

		public String isin = null;

		public long quantity = 0;

		public String exchange = null;

		public String series = null;

}
