package core;

class packetWorldIndices {

	public String symbol = null;

	public String groupName = null;

	public boolean isGroup = false;

	public String selectionId = null;

	public String region = null;

	public String country = null;

	public String description = null;

	public String currency = null;

	public String last = null;

	public String open = null;

	public String high = null;

	public String low = null;

	public String closePrice = null;

	public String referencePrice = null;

	public String bid = null;

	public String ask = null;

	public String average = null;

	public String change = null;

	public String percentChange = null;

	public String indicator = null;

	public String tradeTime = null;

}
