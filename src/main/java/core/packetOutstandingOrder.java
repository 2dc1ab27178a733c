package core;

class packetOutstandingOrder {

	public String orderNumber = null;

	public String orderId = null;

	public String clientId = null;

	public String accountSuffix = null;

	public String symbol = null;

	public String scripName = null;

	public String securityId = null;

	public String segment = null;

	public String segmentText = null;

	public String exchange = null;

	public String exchOrderNo = null;

	public String productType = null;

	public String productCode = null;

	public String seriesCode = null;

	public String requestType = null;

	public String priceType = null;

	public String price = null;

	public String limitPrice = null;

	public String quantity = null;

	public int orderQuantity = 0;

	public String disclosedQuantity = null;

	public String pendingQuantity = null;

	public String filledQty = null;

	public String triggerPrice = null;

	public String validity = null;

	public String gtdDate = null;

	public String status = null;

	public String statusCode = null;

	public String orderMode = null;

	public String entryTime = null;

	public String lastModified = null;

	public int tradeDate = 0;

	public String tradeNumber = null;

	public String referenceId = null;

	public String refOrderNo = null;

	public String refSequence = null;

	public String remarks = null;

	public String userId = null;

	public String bucket = null;

	public String key = null;

	public int sequence = 0;

	public boolean isBuy = false;

	public boolean isSell = false;

	public boolean isCurrency = false;

	public boolean isConfirmed = false;

	public boolean modifiable = false;

	public boolean cancellable = false;

	public boolean inLimit = false;

	public boolean marked = false;

	public boolean routeStatus = false;

}
