package com.zaldavia.chart;

import text.StringDecoder;

/**
 * Class to calculate Highest Traded rate over the specified time range. 
 */
public class HighestHighValue extends TA_baseIndicator {
    /** Time range which to calculate highest traded rate */
    private int period;
    
    /** One point containing the current highest traded rate */
    private double currentHigh;
    
    /**
     * The chart and security must be set before the parameter is added, because add() and update()
     * read both on every pass.
     */
    public HighestHighValue(TechnicalChart chart, int security) {
        this.chart = chart;
        baseGraphHandle = security;
        indicatorName = StringDecoder.decode(-27347);
        addParameter(StringDecoder.decode(-28405), 0, 1, 65500, 14, 14, "");
    }
    
    public void add() {
        addDataToIndicator(0);
    }

    public void addDataToIndicator(int StartID) {
        // Reads period first so that a changed parameter value takes effect on this pass.
        setLocalVars();
        for (int i = StartID; i < chart.getNumOfDataPoints(baseGraphHandle); i++) {
            // The first period-1 points get no value, so the indicator line starts at index
            // period-1.
            if (i >= period - 1) {
                double value = calculateHigh(i);
                if(value != Double.MAX_VALUE)
                    chart.addDataToIndicator(indicatorHandle, chart.getDate(baseGraphHandle, i), value);
            }
        }
    }

    public void update() {
        addDataToIndicator(0);
    }
//    Getting the values set back to the parameter
    public void setLocalVars() {
        period = (int) getParameterValue(0);
    }

//    Build the parameter string shown in the chart
    public String getParamString() {
        return StringDecoder.decode(-28392) +getParameterValue(0)+StringDecoder.decode(8747);
    }
    
    /** Build the indicator value string */
    public String getIndicatorValues() {
        return StringDecoder.decode(-28392)  +getParameterValue(0)+StringDecoder.decode(8747)+StringDecoder.decode(-27328);
    }

    /**
     * From the current index fetch the Highest Traded rate from the chart
     * @param pos index
     */
    protected double calculateHigh(int pos) {
        if (pos - period + 1 < 0)
            return Double.MAX_VALUE;
        currentHigh =chart.getHigh(baseGraphHandle, pos);
        // The window is the period points ending at pos. For example, period 3 and pos 10 compare
        // the highs at 8, 9 and 10; the high at 10 is read twice.
        for (int i = 1; i <= period; i++) {
            currentHigh = Math.max(currentHigh, chart.getHigh(baseGraphHandle, pos - period + i));
        }
        return currentHigh;
    }
}
