package core;

import text.StringDecoder;

class packet7DDASPerformAS {

		public String code = null;

		public String branch = null;

		public double bid = 0.0;

		public double price = 0.0;

		public double ask = 0.0;

		public double yieldPercent = 0.0;

		public String signoff = null;

		public double variation = 0.0;

		public double alertPrice = 0.0;

		public double signalPoints = 0.0;

		public String previousValue = null;

		/**
		 * remarkStatus, splitStatus and attachmentStatus share one decoded default, and status has
		 * another.
		 * The remaining fields start null or 0.0.
		 */
		public String remarkStatus = StringDecoder.decode(5391);

		public String splitStatus = StringDecoder.decode(5391);

		public String attachmentStatus = StringDecoder.decode(5391);

		public String status = StringDecoder.decode(-28065);

		public String date = null;

		public String remark = null;

		public double basePrice = 0.0;

}
