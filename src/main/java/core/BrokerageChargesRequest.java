/*
 * Holds the inputs of one brokerage-charges request: eleven values set by the full constructor,
 * plus an account code set only through its setter. Validity and account code are upper-cased when
 * set through setters, while the constructor stores its arguments as given.
 */
package core;

import text.StringDecoder;

public class BrokerageChargesRequest {

    private String segment;
    private String exchange;
    private String symbol;
    private String scripCode;
    private int quantity;
    private String price;
    private String orderType;
    private String productType;
    private String validity;
    private String channel;
    private String remarks;
    /**
     * Set by neither constructor; stays null until setAccountCode is called.
     */
    private String accountCode;


    /**
     * Leaves every string field null and quantity 0; only validity and accountCode can be filled
     * afterwards.
     */
    public BrokerageChargesRequest() {

    }

    public BrokerageChargesRequest(String segment, String exchange, String symbol, String scripCode, int quantity, String price,
                                   String orderType, String productType, String validity, String channel, String remarks) {
        this.segment = segment;
        this.exchange = exchange;
        this.symbol = symbol;
        this.scripCode = scripCode;
        this.quantity = quantity;
        this.price = price;
        this.orderType = orderType;
        this.productType = productType;
        this.validity = validity;
        this.channel = channel;
        this.remarks = remarks;
    }

    public String getSegment() {
        return segment;
    }

    public String getExchange() {
        return exchange;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getScripCode() {
        return scripCode;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getPrice() {
        return price;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getProductType() {
        return productType;
    }

    public String getValidity() {
        return validity;
    }

    /**
     * A null argument throws NullPointerException from toUpperCase; a value given to the
     * constructor keeps its case, so "day" stays "day" there but becomes "DAY" here.
     */
    public void setValidity(String validity) {
        this.validity = validity.toUpperCase();
    }

    public String getChannel() {
        return channel;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getAccountCode() {
        return accountCode;
    }

    public void setAccountCode(String accountCode) {
        this.accountCode = accountCode.toUpperCase();
    }

    /**
     * Fields appear in declaration order between fixed labels, and unset fields print as "null".
     */
    @Override
    public String toString() {
        return StringDecoder.decode(143984) + segment + StringDecoder.decode(144019) + exchange + StringDecoder.decode(144030)
                + symbol + StringDecoder.decode(144042) + scripCode + StringDecoder.decode(144061) + quantity + StringDecoder.decode(144073)
                + price + StringDecoder.decode(144082) + orderType + StringDecoder.decode(144093)
                + productType + StringDecoder.decode(144111) + validity + StringDecoder.decode(144122)
                + channel + StringDecoder.decode(144132) + remarks + StringDecoder.decode(144144) + accountCode + StringDecoder.decode(11019);
    }

}
