package core;

public class packetMktWatch extends packetMain {

	public String symbol = null;

	public String symbolId = null;

	public String typeCode = null;

	public int buyQuantity = 0;

	public float buyPrice = 0.0F;

	public int sellQuantity = 0;

	public float sellPrice = 0.0F;

	public float lastPrice = 0.0F;

	public int matchedQuantity = 0;

	public int volume = 0;

	public float closePrice = 0.0F;

	public float highPrice = 0.0F;

	public float lowPrice = 0.0F;

	public float openPrice = 0.0F;

	public int buyVolume = 0;

	public int sellVolume = 0;

	public String timestamp = null;

	public String closeDate = null;

	public float priceDelta = 0.0F;

	public float percentChange = 0.0F;

	public int volumeDelta = 0;

	public float dayHigh = 0.0F;

	public float dayLow = 0.0F;

	public float vwap = 0.0F;

	public float settlement = 0.0F;

	public long tradeQuantity = 0;

	public float tradePrice = 0.0F;

	public long buyOrders = 0;

	public long sellOrders = 0;

	public String dividend = null;

	public double impliedVolatility = 0.0;

	public float openInterest = 0.0F;

	public float previousOpenInterest = 0.0F;

	public float lowerCircuit = 0.0F;

	public float upperCircuit = 0.0F;

	public float bestBuyPrice = 0.0F;

	public float bestSellPrice = 0.0F;

	public float changeRatio = 0.0F;

	public int turnover = 0;

	public int tradeCount = 0;

	public float yieldValue = 0.0F;

	public String status = null;

	public float periodHigh = 0.0F;

	public float periodLow = 0.0F;

	public float referencePrice = 0.0F;

}
