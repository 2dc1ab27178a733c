package core;

class packetNetPortfolio {

	public String clientId = null;

	public String symbol = null;

	public String scripName = null;

	public String name = null;

	public String segment = null;

	public String category = null;

	public String productType = null;

	public String positionType = null;

	public String marketType = null;

	public String costPrice = null;

	public double price = 0.0;

	public float lastPrice = 0.0F;

	public long quantity = 0;

	public long netQuantity = 0;

	public long tradedQuantity = 0;

	public long holdingQuantity = 0;

	public long openingQuantity = 0;

	public long previousQuantity = 0;

	public long primaryQuantity = 0;

	public long primaryOpenQuantity = 0;

	public long alternateQuantity = 0;

	public long alternateOpenQuantity = 0;

	public long broughtForwardQuantity = 0;

	public long broughtForwardAltQuantity = 0;

	public long carriedForwardQuantity = 0;

	public long carriedForwardAltQuantity = 0;

	public long buyQuantity = 0;

	public long sellQuantity = 0;

	public long carryQuantity = 0;

	public long freeQuantity = 0;

	public long normalPosition = 0;

	public double normalRate = 0.0;

	public double normalValue = 0.0;

	public String holdingInfo = null;

	public String instrumentInfo = null;

	public long buyAppBlQty = 0;

	public long sellAppBlQty = 0;

	public long buyExBlQty = 0;

	public long sellExBlQty = 0;

	public long realizedDayQty = 0;

	public double realizedValue = 0.0;

	public long futureNetQty = 0;

	public long futureOpenQty = 0;

	public long futurePrimaryQty = 0;

	public long futureSecondaryQty = 0;

	public long optionBuyQty = 0;

	public long optionSellQty = 0;

	public long optionNetQty = 0;

}
