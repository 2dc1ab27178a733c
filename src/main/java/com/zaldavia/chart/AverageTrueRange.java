/*
 * Computes average true range as an indicator. The first output, at index period-1, is the plain
 * mean of the true ranges over the preceding period points. Each later value smooths the previous
 * one as (previous × (period-1) + current true range) / period. setLocalVars reads the period from
 * parameter 0 at the start of every calculation.
 */
package com.zaldavia.chart;

import static text.StringDecoder.decode;

public class AverageTrueRange extends TA_baseIndicator {
    private int period;
    private int startOffset;

    public AverageTrueRange(TechnicalChart qMcChart, int index) {
        super();
        period = 14;
        startOffset = 0;
        this.chart = qMcChart;
        baseGraphHandle = index;
        indicatorName = decode(-27129);
        // Parameter 0 becomes period in setLocalVars, which overwrites the field default set
        // above.
        addParameter(decode(-28405), 0, 1D, 65500D, 14D, 14D, "");
    }

    @Override
    public void add() {
        calculate(0);
    }

    public void calculate(int startIndex) {

        boolean isFirstPoint = true;
        double lastPoint = 0;
        double tr = 0;
        setLocalVars();

        for (int i = startIndex; i < chart.getNumOfDataPoints(baseGraphHandle); i++) {
            // Indices before period-1 produce no output because fewer than period bars are
            // available.
            if (i >= period - 1) {
                // The seed is averaged over the period points ending at the first eligible index,
                // so a later startIndex seeds from that window instead.
                if (isFirstPoint) {
                    double expMovAve = averageTrueRange(i);
                    chart.addDataToIndicator(indicatorHandle, chart.getDate(baseGraphHandle, i), expMovAve);
                    lastPoint = expMovAve;
                    isFirstPoint = false;
                } else {
                    // With period 14, a previous value 2.0 and a true range 3.0, the result is
                    // (2.0×13+3.0)/14 = 29/14 ≈ 2.071.
                    double prevPoint = lastPoint * (period - 1D);
                    tr = trueRange(i);
                    double expMovAve = (prevPoint + tr) / (double) period;
                    chart.addDataToIndicator(indicatorHandle, chart.getDate(baseGraphHandle, i), expMovAve);

                    lastPoint = expMovAve;
                }
            }
        }
    }

    @Override
    public void update() {

        calculate(0);
    }

    @Override
    public void setLocalVars() {

        period = (int) getParameterValue(0);
    }

    @Override
    public String getParamString() {

        return decode(-28392) + getParameterValue(0) + decode(8747);
    }

    @Override
    public String getIndicatorValues() {

        return decode(-28392) + getParameterValue(0) + decode(8747) + decode(-27110);
    }

    protected double averageTrueRange(int startIndex) {
        double averageTrueRange = 0;
        if (period != 0) {
            // Walks backwards over exactly period bars, from startIndex down to
            // startIndex+1-period.
            for (int i = startIndex; i >= startIndex + 1 - period; i--) {
                double curHigh = chart.getHigh(baseGraphHandle, i);
                double curLow = chart.getLow(baseGraphHandle, i);
                // The first bar has no previous close, so only high minus low counts.
                if (i == 0) {
                    averageTrueRange = averageTrueRange + (curHigh - curLow);

                } else {
                    double prevClose = chart.getCurrent(baseGraphHandle, i - 1);

                    // The true range is the largest of high-low, |prevClose-low| and
                    // |prevClose-high|: high 12, low 10 and previous close 8 give max(2, 2, 4) =
                    // 4.
                    double trueHigh = Math.max((curHigh - curLow), Math.abs(prevClose - curLow));
                    double trueRange = Math.max(trueHigh, Math.abs(prevClose - curHigh));
                    averageTrueRange = averageTrueRange + (trueRange);

                }

            }
            averageTrueRange = averageTrueRange / period;
        } else {
            // A zero period returns the MAX_VALUE sentinel instead of dividing by zero.
            averageTrueRange = Double.MAX_VALUE;
        }

        return averageTrueRange;
    }

    private double trueRange(int index) {

        double curHigh = chart.getHigh(baseGraphHandle, index);
        double curLow = chart.getLow(baseGraphHandle, index);
        // Needs index of at least 1; calculate calls this only after the seed point, so index-1
        // always exists.
        double prevClose = chart.getCurrent(baseGraphHandle, index - 1);

        double trueHigh = Math.max((curHigh - curLow), Math.abs(prevClose - curLow));
        double trueRange = Math.max(trueHigh, Math.abs(prevClose - curHigh));
        return trueRange;
    }
}
