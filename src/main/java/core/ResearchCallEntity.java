package core;

/**
 * One research call as the research call windows read it from a server reply. Each window fills
 * and shows its own subset of the fields; all are text.
 */
public class ResearchCallEntity {

	private String alterStatus;
	private String amount;
	private String buyAbove;
	private String callDate;
	private String callId;
	private String callKind;
	private String callPrice;
	private String callType;
	private String category;
	private String code;
	private String comment;
	private String commodity;
	private String condition;
	private String description;
	private String detail;
	private String endDate;
	private String entryPrice;
	private String exchange;
	private String expiry;
	private String firstPrice;
	private String group;
	private String holdingPeriod;
	private String lastPrice;
	private String pair;
	private String price;
	private String recordType;
	private String recoType;
	private String reference;
	private String remarks;
	private String secondPrice;
	private String segment;
	private String sellBelow;
	private String series;
	private String side;
	private String size;
	private String source;
	private String startDate;
	private String status;
	private String stopPrice;
	private String strike;
	private String symbol;
	private String targetPrice;
	private String thirdPrice;
	private String timeFrame;
	private String timestamp;
	private String title;
	private String type;
	private String validity;

	public String getAlterStatus() {
		return alterStatus;
	}

	public void setAlterStatus(String alterStatus) {
		this.alterStatus = alterStatus;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getBuyAbove() {
		return buyAbove;
	}

	public void setBuyAbove(String buyAbove) {
		this.buyAbove = buyAbove;
	}

	public String getCallDate() {
		return callDate;
	}

	public void setCallDate(String callDate) {
		this.callDate = callDate;
	}

	public String getCallId() {
		return callId;
	}

	public void setCallId(String callId) {
		this.callId = callId;
	}

	public String getCallKind() {
		return callKind;
	}

	public void setCallKind(String callKind) {
		this.callKind = callKind;
	}

	public String getCallPrice() {
		return callPrice;
	}

	public void setCallPrice(String callPrice) {
		this.callPrice = callPrice;
	}

	public String getCallType() {
		return callType;
	}

	public void setCallType(String callType) {
		this.callType = callType;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getCommodity() {
		return commodity;
	}

	public void setCommodity(String commodity) {
		this.commodity = commodity;
	}

	public String getCondition() {
		return condition;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getEntryPrice() {
		return entryPrice;
	}

	public void setEntryPrice(String entryPrice) {
		this.entryPrice = entryPrice;
	}

	public String getExchange() {
		return exchange;
	}

	public void setExchange(String exchange) {
		this.exchange = exchange;
	}

	public String getExpiry() {
		return expiry;
	}

	public void setExpiry(String expiry) {
		this.expiry = expiry;
	}

	public String getFirstPrice() {
		return firstPrice;
	}

	public void setFirstPrice(String firstPrice) {
		this.firstPrice = firstPrice;
	}

	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	public String getHoldingPeriod() {
		return holdingPeriod;
	}

	public void setHoldingPeriod(String holdingPeriod) {
		this.holdingPeriod = holdingPeriod;
	}

	public String getLastPrice() {
		return lastPrice;
	}

	public void setLastPrice(String lastPrice) {
		this.lastPrice = lastPrice;
	}

	public String getPair() {
		return pair;
	}

	public void setPair(String pair) {
		this.pair = pair;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setRecordType(String recordType) {
		this.recordType = recordType;
	}

	public String getRecoType() {
		return recoType;
	}

	public void setRecoType(String recoType) {
		this.recoType = recoType;
	}

	public String getReference() {
		return reference;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public String getSecondPrice() {
		return secondPrice;
	}

	public void setSecondPrice(String secondPrice) {
		this.secondPrice = secondPrice;
	}

	public String getSegment() {
		return segment;
	}

	public void setSegment(String segment) {
		this.segment = segment;
	}

	public String getSellBelow() {
		return sellBelow;
	}

	public void setSellBelow(String sellBelow) {
		this.sellBelow = sellBelow;
	}

	public String getSeries() {
		return series;
	}

	public void setSeries(String series) {
		this.series = series;
	}

	public String getSide() {
		return side;
	}

	public void setSide(String side) {
		this.side = side;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStopPrice() {
		return stopPrice;
	}

	public void setStopPrice(String stopPrice) {
		this.stopPrice = stopPrice;
	}

	public void setStrike(String strike) {
		this.strike = strike;
	}

	public String getSymbol() {
		return symbol;
	}

	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	public String getTargetPrice() {
		return targetPrice;
	}

	public void setTargetPrice(String targetPrice) {
		this.targetPrice = targetPrice;
	}

	public String getThirdPrice() {
		return thirdPrice;
	}

	public void setThirdPrice(String thirdPrice) {
		this.thirdPrice = thirdPrice;
	}

	public String getTimeFrame() {
		return timeFrame;
	}

	public void setTimeFrame(String timeFrame) {
		this.timeFrame = timeFrame;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getValidity() {
		return validity;
	}

	public void setValidity(String validity) {
		this.validity = validity;
	}
}
