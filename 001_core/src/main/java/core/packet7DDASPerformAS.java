package core;

import text.StringDecoder;

class packet7DDASPerformAS {

		public String clientName = null;

		public String accountCode = null;

		public double netValue = 0.0;

		public double grossValue = 0.0;

		public double charges = 0.0;

		public double tax = 0.0;

		public String symbol = null;

		public double quantity = 0.0;

		public double averagePrice = 0.0;

		public double lastPrice = 0.0;

		public String orderType = null;

		/**
		 * exchange, segment and productType share one decoded default, and validity has another.
		 * The remaining fields start null or 0.0.
		 */
		public String exchange = StringDecoder.decode(5391);

		public String segment = StringDecoder.decode(5391);

		public String productType = StringDecoder.decode(5391);

		public String validity = StringDecoder.decode(-28065);

		public String orderId = null;

		public String remark = null;

		public double profitLoss = 0.0;

}
