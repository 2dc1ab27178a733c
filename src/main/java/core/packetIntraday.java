package core;

class packetIntraday {

	public String accountCode = null;

	public String id = null;

	public String branchId = null;

	public String symbol = null;

	public String exchange = null;

	public String productType = null;

	public String positionType = null;

	public String openType = null;

	public String type = null;

	public long quantity = 0;

	public double price = 0.0;

	public double value = 0.0;

	public double amount = 0.0;

	public double rate = 0.0;

	public float lastPrice = 0.0F;

	public long tradedQty = 0;

	public long buyQty = 0;

	public double buyValue = 0.0;

	public double buyAvgPrice = 0.0;

	public long sellQty = 0;

	public double sellValue = 0.0;

	public double sellAvgPrice = 0.0;

	public long carryBuyQty = 0;

	public double carryBuyPrice = 0.0;

	public long carrySellQty = 0;

	public double carrySellPrice = 0.0;

	public long prevBuyQuantity = 0;

	public double prevBuyValue = 0.0;

	public long prevSellQuantity = 0;

	public double prevSellValue = 0.0;

}
