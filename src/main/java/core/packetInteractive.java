package core;

class packetInteractive extends packetMain {

	public String text = null;

	public String source = null;

	public String sequence = null;

	public String time = null;

	public String placedBy = null;

	public String segment = null;

	public String clientId = null;

	public String product = null;

	public String expiry = null;

	public String optionType = null;

	public String strike = null;

	public boolean buy = false;

	public String side = null;

	public int quantity = 0;

	public String symbol = null;

	public float price = 0.0F;

	public int disclosedQuantity = 0;

	public float stopLossRate = 0.0F;

	public boolean success = false;

	public String timestamp = null;

	public String exchange = null;

	public int scripCode = 0;

	public int tradedQuantity = 0;

	public String tradeNumber = null;

	public String orderNumber = null;

	public String exchangeOrderNumber = null;

	public String exchangeTradeNumber = null;

	public String referenceNumber = null;

	public int remainingQuantity = 0;

	public int totalQuantity = 0;

	public String goodTillDate = null;

	public String scripName = null;

	public String validity = null;

	public String note = null;

	public String remark = null;

	public float averagePrice = 0.0F;

	public boolean closing = false;

	public String description = null;

	public String exchangeTime = null;

	public String extraInfo = null;

	public int filledQuantity = 0;

	public boolean isCurrency = false;

	public String lastModified = null;

	public boolean legTwoBuy = false;

	public float legTwoPrice = 0.0F;

	public boolean legThreeBuy = false;

	public float legThreePrice = 0.0F;

	public int lotSize = 0;

	public int multiplier = 0;

	public double netPrice = 0.0;

	public double netValue = 0.0;

	public String offline = "";

	public boolean open = false;

	public String securityInfo = null;

	public String contractKey = null;

	public String seriesCode = null;

	public String positionType = null;

	public boolean spreadBuy = false;

	public int spreadQuantity = 0;

	public int spreadPendingQuantity = 0;

	public int spreadTradedQuantity = 0;

	public int tradeDate = 0;

	public float tradePrice = 0.0F;

}
