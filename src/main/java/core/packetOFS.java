package core;

class packetOFS {

	public String code = null;

	public String label = null;

	public String kind = null;

	public String id = null;

	public String account = null;

	public String exchange = null;

	public String side = null;

	public boolean isBuy = false;

	public int quantity = 0;

	public int minimum = 0;

	public double price = 0.0;

	public double alternatePrice = 0.0;

	public double step = 0.0;

	public double triggerPrice = 0.0;

	public double limitPrice = 0.0;

	public double stopLoss = 0.0;

	public double total = 0.0;

	public String status = null;

	public String stamp = null;

	public String startDate = null;

	public String endDate = null;

	public boolean active = false;

}
