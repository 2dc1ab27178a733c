/*
 * Copies each bar's number of trades from the base graph into the indicator through
 * addDataToVolume rather than addDataToIndicator, skipping values equal to Double.MAX_VALUE. It
 * has no parameters, so setLocalVars does nothing and the parameter string is empty. add and
 * update both refill from bar 0.
 */
package com.zaldavia.chart;

import text.StringDecoder;

public class NoOfTrades extends TA_baseIndicator {

    public NoOfTrades(TechnicalChart b, int graphID) {

        chart = b;
        baseGraphHandle = graphID;
        indicatorName = StringDecoder.decode(-27709);

    }

    @Override
    public void add() {
        addTradesToVolume(0);
    }

    public void addTradesToVolume(int start) {

        double getData = 0L;

        for (int i = start; i < chart.getNumOfDataPoints(this.baseGraphHandle); i++) {
        	
            getData = chart.getNoOfTrades(this.baseGraphHandle, i);
            
            if (getData != Double.MAX_VALUE)
                chart.addDataToVolume(this.indicatorHandle, chart.getDate(this.baseGraphHandle, i), getData);
        }

    }

    @Override
    public void update() {
        addTradesToVolume(0);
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
        return StringDecoder.decode(-27692);
    }
}
