package com.zaldavia.chart;

import static text.StringDecoder.decode;

/**
 * Plots three series on the base graph: series 0 is the upper band, 1 the moving average and 2 the
 * lower band, the bands lying percent per cent above and below the average.
 */
public class Envelope extends TA_baseIndicator {
    private int period;
    private double percent;
    private int shift;
    private int maType;
    private int source;
    private double previousAverage;

    public Envelope(TechnicalChart qMcChart, int index) {
        super();
        this.chart = qMcChart;
        baseGraphHandle = index;
        indicatorName = decode(-27302);
        setCreateIndicator(true);

        kind = 3;
        // Param order is fixed as 0 period, 1 percent, 2 shift, 3 average type and 4 source,
        // because setLocalVars reads them by these indices.
        addParameter(decode(-28405), 0, 1D, 65500D, 20D, 20D, "");

        addParameter(decode(-27601), 0, -100D, 100D, 2D, 2D, "");

        addParameter(decode(-27585), 0, -65500D, 65500D, 0D, 0D, "");

        addParameter(decode(-28243), 1, 0D, 0D, 0D, 0D, decode(-28236));

        if (chart.isSecurity(baseGraphHandle)) {
            if (chart.isTickChart(baseGraphHandle)) {
                addParameter(decode(-28097), 1, 0D, 0D, 0D, 0D, decode(-30000));
            } else {
                addParameter(decode(-28097), 1, 0D, 0D, 0D, 0D, decode(-28085));
            }
        } else {
            addParameter(decode(-28097), 1, 0D, 0D, 0D, 0D, decode(-29759));
        }
    }

    /**
     * Source codes are 0 current, 1 low, 2 high and 3 open; a graph that is not a security gives
     * its y value.
     */
    private double price(int i, boolean isSecurity) {
        if (!isSecurity || source == 0) {
            return chart.getYValue(baseGraphHandle, i);
        } else if (source == 1) {
            return chart.getLow(baseGraphHandle, i);
        } else if (source == 2) {
            return chart.getHigh(baseGraphHandle, i);
        }
        return chart.getOpen(baseGraphHandle, i);
    }

    /**
     * Type codes are 0 simple, 1 exponential (seeded with the simple average) and 2 weighted,
     * newest bar heaviest.
     */
    private double movingAverage(int aIndex, boolean isSecurity) {
        double sum = 0;
        int weights = 0;
        if (maType == 1 && aIndex > period - 1) {
            return (price(aIndex, isSecurity) - previousAverage) * 2.0 / (period + 1.0) + previousAverage;
        }
        for (int i = 0; i < period; i++) {
            int weight = maType == 2 ? i + 1 : 1;
            sum += weight * price(aIndex - period + i + 1, isSecurity);
            weights += weight;
        }
        return sum / weights;
    }

    @Override
    public void add() {
        calculate(0);
    }

    public void calculate(int startIndex) {
        boolean isSecurity = chart.FindGraph(baseGraphHandle) instanceof TA_security;
        setLocalVars();

        for (int i = startIndex; i < chart.getNumOfDataPoints(baseGraphHandle); i++) {
            // With shift s, the bands at bar i come from the average ending s bars earlier.
            if (i >= shift && i - shift >= period - 1
                    && i - shift < chart.getNumOfDataPoints(baseGraphHandle)) {
                double middle = movingAverage(i - shift, isSecurity);
                previousAverage = middle;
                double date = chart.getDate(baseGraphHandle, i);
                chart.addDataToIndicator(indicatorHandle, 0, date, middle * (1 + percent / 100));
                chart.addDataToIndicator(indicatorHandle, 1, date, middle);
                chart.addDataToIndicator(indicatorHandle, 2, date, middle * (1 - percent / 100));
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
        percent = getParameterValue(1);
        shift = (int) getParameterValue(2);
        maType = (int) getParameterValue(3);
        source = (int) getParameterValue(4);
    }

    @Override
    public String getParamString() {
        return decode(-28392) + getParameterValue(0) + decode(26009)
                + getParameterValue(1) + decode(26009)
                + getValueLabel(3, false) + decode(26009)
                + getTypeName(4) + decode(8747);
    }

    @Override
    public String getIndicatorValues() {
        return decode(-28392) + getParameterValue(0) + decode(26009)
                + getParameterValue(1) + decode(26009)
                + getParameterValue(2) + decode(26009)
                + getParameterValue(3) + decode(26009)
                + getParameterValue(4) + decode(8747) + decode(-27293);
    }
}
