/*
 * Plots the money flow index over a trailing window of period bars. For each bar in the window,
 * the typical price (high + low + current) / 3 is compared with the previous bar's. Volume times
 * typical price is added to negative flow when it fell and to positive flow otherwise. flowIndex
 * returns 100 - 100 / (1 + positive / negative), or Double.MAX_VALUE when no value can be given,
 * and fillFrom skips those bars. The calculation fields are scratch state shared by flowIndex and
 * overwritten on every call.
 */
package com.zaldavia.chart;

import text.StringDecoder;

public class MoneyFlowIndex extends TA_baseIndicator {

    private int period = 14;
    private int mode = 0;

    // calculation variables
    private double high;
    private double low;
    private double close;
    private double volume;
    private double typical;
    private double prevTypical;
    private double positiveFlow;
    private double negativeFlow;
    private double moneyRatio;

    public MoneyFlowIndex(TechnicalChart c, int index) {

        chart = c;
        baseGraphHandle = index;
        indicatorName = StringDecoder.decode(-27624);
        addParameter(StringDecoder.decode(-28405), 0, 1, 65500,
                period, period, "");
    }

    protected double flowIndex(int index) {

        // The first window bar is compared with the bar before it, at index - period, so that bar
        // must exist.
        if (index-period < 0)
            return Double.MAX_VALUE;

        negativeFlow = 0;
        positiveFlow = 0;

        // For index 14 and period 14, bars 1 to 14 are each compared with bars 0 to 13.
        for (int i = 1; i <= period; i++) {

            high   = chart.getHigh(baseGraphHandle,index-period+i);
            low    = chart.getLow(baseGraphHandle,index-period+i);
            close  = chart.getCurrent(baseGraphHandle,index-period+i);
            volume = chart.getVolume(baseGraphHandle,index-period+i);
            typical = (high+low+close) / 3;

            high   = chart.getHigh(baseGraphHandle,index-period+i-1);
            low    = chart.getLow(baseGraphHandle,index-period+i-1);
            close  = chart.getCurrent(baseGraphHandle,index-period+i-1);
            prevTypical = (high+low+close) / 3;

            // Now you determine how you add it up...
            if (typical < prevTypical) {
                negativeFlow += volume*typical;
            } else {
                positiveFlow += volume*typical;
            }
        }

        // With no negative flow the ratio cannot be formed, so a window with no falling bars gives
        // no point.
        if (negativeFlow==0) return Double.MAX_VALUE;

        moneyRatio = positiveFlow / negativeFlow;
        // e.g. positive flow 300 and negative flow 100 give ratio 3 and 100 - 100 / 4 = 75.
        return (100 - (100 / (1 + moneyRatio)));
    }

    public void add() {

        fillFrom(0);
    }

    public void fillFrom(int startRow) {

        double sum = 0, val = 0;

        setLocalVars();
        for (int i = startRow; i < chart.getNumOfDataPoints(baseGraphHandle); i++) {

            // flowIndex also rejects i below period, so the first plotted point is at i = period,
            // e.g. bar 14 for period 14.
            if (i >= period-1) {
                // Put it on the chart...
                val = flowIndex(i);
                if( val != Double.MAX_VALUE ){
                    chart.addDataToIndicator(indicatorHandle, chart.getDate(baseGraphHandle, i), val);
                }
            }
        }
    }

    public void update() {

        fillFrom(0);
    }

    public void setLocalVars() {

        // Re-read before each fill so a changed period applies on the next add or update.
        period = (int) getParameterValue(0);
    }

    public String getParamString(){
        return StringDecoder.decode(-28392) + getParameterValue(0) + StringDecoder.decode(8747);
    }

    public String getIndicatorValues() {

        return StringDecoder.decode(-28392) + getParameterValue(0) + StringDecoder.decode(8747) + StringDecoder.decode(-27605);
    }
}
