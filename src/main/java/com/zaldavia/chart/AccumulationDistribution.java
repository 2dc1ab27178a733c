/*
 * Builds an accumulation/distribution line on a TechnicalChart. For each data point, the volume is
 * weighted by where the current price sits between high and low, added to a running total, and the
 * total is added to the indicator series under that point's date. add computes from index 0;
 * update clears the series first so the points are not added twice.
 */
package com.zaldavia.chart;

import static text.StringDecoder.decode;

public class AccumulationDistribution extends TA_baseIndicator {
    public AccumulationDistribution(TechnicalChart qMcChart, int index) {
        super();
        this.chart = qMcChart;
        baseGraphHandle = index;
        indicatorName = decode(-27106);
    }

    @Override
    public void add() {
        calculateValues(0);
    }

    public void calculateValues(int start) {

        double prevIndexValue = 0;
        double moneyFlowVolume = 0;
        // The running total starts at zero at start, so a call with start above 0 does not carry
        // on from earlier points.
        for (int i = start; i < chart.getNumOfDataPoints(baseGraphHandle); i++) {
            moneyFlowVolume = moneyFlowVolume(i);
            // Points with high equal to low yield the MAX_VALUE sentinel and are skipped: no point
            // is added for that date and the total carries over.
            if (moneyFlowVolume != Double.MAX_VALUE) {
                prevIndexValue = moneyFlowVolume + prevIndexValue;
                chart.addDataToIndicator(indicatorHandle, chart.getDate(baseGraphHandle, i), prevIndexValue);
            }
        }
    }

    @Override
    public void update() {

        chart.clearDataPointsFromGraph(indicatorHandle);
        calculateValues(0);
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

        return decode(-27080);
    }

    protected double moneyFlowVolume(int index) {

        double currentPrice = chart.getCurrent(baseGraphHandle, index);
        double high = chart.getHigh(baseGraphHandle, index);
        double low = chart.getLow(baseGraphHandle, index);
        double moneyFlowVolume;
        if (high - low != 0) {
            // The multiplier lies between -1 and 1: low 10, high 20, current 17 gives (7-3)/10 =
            // 0.4, and with volume 1000 the value is 400.
            moneyFlowVolume = (((currentPrice - low) - (high - currentPrice)) / (high - low)) * chart.getVolume(baseGraphHandle, index);
        } else {
            moneyFlowVolume = Double.MAX_VALUE;
        }
        return moneyFlowVolume;
    }
}
