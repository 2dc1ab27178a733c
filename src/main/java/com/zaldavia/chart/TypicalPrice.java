/*
 * Turns each data point of the base graph into one overlay value, found by summing current, high
 * and low and dividing by three. Each value goes to the chart under indicatorHandle with the base
 * point's date. Both add and update call addTypicalPrices from index 0, and there are no
 * parameters, so setLocalVars does nothing and getParamString returns an empty string.
 */
package com.zaldavia.chart;

import text.StringDecoder;

/**
 * Overlays the average of current, high and low on the price chart.
 */
public class TypicalPrice extends TA_baseIndicator {

    public TypicalPrice(TechnicalChart d, int s) {
        chart = d;
        baseGraphHandle = s;
        setCreateIndicator(true);

        indicatorName = StringDecoder.decode(-28063);
    }

    @Override
    public void add() {
        addTypicalPrices(0);
    }

    /**
     * index is the first data point processed; the loop then runs to the base graph's point count,
     * read again on each pass.
     */
    public void addTypicalPrices(int index) {
        double TPrice = 0.0;
        for (int i = index; i < chart.getNumOfDataPoints(baseGraphHandle); i++) {
            TPrice = calculateTypicalPrice(i);
            // A Double.MAX_VALUE result is treated as no value and not plotted.
            if (TPrice != Double.MAX_VALUE) {
                chart.addDataToIndicator(indicatorHandle, chart.getDate(baseGraphHandle, i), TPrice);
            }
        }
    }

    protected double calculateTypicalPrice(int m) {
        double result = 0.0;
        result = result + chart.getCurrent(baseGraphHandle, m);
        result = result + chart.getHigh(baseGraphHandle, m);
        result = result + chart.getLow(baseGraphHandle, m);
        // Current 102, high 105 and low 99 give 306/3 = 102.
        result = result/3;
        return result;
    }

    @Override
    public void update() {
        addTypicalPrices(0);
    }

    @Override
    public void setLocalVars() {

    }

    @Override
    public String getParamString() {
        return "";
    }
    
    @Override
    public String getIndicatorValues() {
 		return StringDecoder.decode(-28049);
    }
}
