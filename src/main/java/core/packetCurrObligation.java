/*
 * Public-field holder for one obligation row, with no methods. Quantities are long and values are
 * double, while the three rate fields are kept as text.
 */
package core;

class packetCurrObligation {

		public String symbol = null;

		public String series = null;

		public String isin = null;

		public String exchange = null;

		public String settlement = null;

		public long buyQty = 0;

		public double buyValue = 0.0;

		public long sellQty = 0;

		public double sellValue = 0.0;

		/**
		 * netQty and netValue are stored separately and not derived here from the buy and sell
		 * figures.
		 */
		public long netQty = 0;

		public double netValue = 0.0;

		public String clientCode = null;

		public String segment = null;

		public boolean settled = false;

		public String remark = null;

		public String status = null;

		public String scripName = null;

		public boolean isCurrency = false;

		public String position = null;

		/**
		 * averageRate, lastRate and closeRate are Strings, so any arithmetic on them needs parsing
		 * first.
		 */
		public String averageRate = null;

		public String lastRate = null;

		public String closeRate = null;

}
