/*
 * Computes a rolling population standard deviation of a chart series, scaled by a whole-number
 * multiplier, and adds one value per data point to the chart's indicator. Parameters 0, 1 and 2
 * hold period, multiplier and source, and setLocalVars copies them into fields before each pass.
 * addDataToIndicator slides a window ending at each point; sumSource gives the window mean and
 * calculateStdDev the deviation. Source 0, 1, 2 and 3 read Y, low, high and open; a base graph
 * that is itself an indicator is always read by Y value.
 */
package com.zaldavia.chart;

import text.StringDecoder;

public class StandardDeviation extends TA_baseIndicator {

    /**
     * These are defaults until setLocalVars overwrites them; mean, value and sample are scratch
     * fields overwritten by each calculateStdDev call.
     */
    private int period = 5;
    private int multiplier = 1;
    private double mean = 0;
    private double value;
    private double sample;
    private int sourceType=0;

    private String label = null;

    public StandardDeviation(TechnicalChart intrachart, int id) {

        this.chart = intrachart;
        this.baseGraphHandle = id;
        this.indicatorName = StringDecoder.decode(-27978);
        
        // Period and multiplier both range from 1 to 65500, with defaults 5 and 1. The third
        // parameter's default text depends on whether the graph is a security and a tick chart.
        addParameter(StringDecoder.decode(-28405), 0, 1.0, 65500.0, 5.0, 5.0, "");
        addParameter(StringDecoder.decode(-27959), 0, 1.0, 65500.0, 1.0, 1.0, "");
    
        // the default input data set depends on the kind of chart
        if (chart.isSecurity(id)) {
            if (chart.isTickChart(id)) addParameter(StringDecoder.decode(-28097), 1, 0.0, 0.0, 0.0, 0.0, StringDecoder.decode(-30000));
            else addParameter(StringDecoder.decode(-28097), 1, 0.0, 0.0, 0.0, 0.0, StringDecoder.decode(-28085));
        } else addParameter(StringDecoder.decode(-28097), 1, 0.0, 0.0, 0.0, 0.0, StringDecoder.decode(-29759));    
    }//constructor

    /**
     * Population deviation over rows start-period+1..start. For period 3 and values 2, 4, 6, the
     * mean is 4 and the squares sum to 4+0+4 = 8, so sqrt(8/3) ≈ 1.633, times multiplier 1.
     */
    protected double calculateStdDev(int start, boolean isIndicator) {

        mean = sumSource(start, isIndicator);
        value = 0;
        for (int i = 1; i <= period; i++) {
            sample = getSourceValue( start - period + i, sourceType, isIndicator);
            value = value + Math.pow((sample - mean), 2);
        }//for
        return Math.sqrt(value / period) * multiplier;

    }//calculateStdDev
    
    @Override
    public void add() {
        addDataToIndicator(0);
    }//add()

    public void addDataToIndicator(int start) {
        double MAvalue = 0.0;
        int loopStart = 0;
        boolean isIndicator = chart.FindGraph(baseGraphHandle) instanceof TA_indicator;
        this.setLocalVars();
        for (int i = start; i < chart.getNumOfDataPoints(baseGraphHandle); i++) {
            // Rows before period-1 are skipped because their window would start before row 0.
            if (i >= period - 1) {
                MAvalue = calculateStdDev(i, isIndicator);
                // A result equal to Double.MAX_VALUE is not added.
                if (MAvalue != Double.MAX_VALUE) {
                    chart.addDataToIndicator(this.indicatorHandle, chart.getDate(baseGraphHandle, i), MAvalue);
                }//if
            }//if
        }//for
    }//addDataToIndicator

    /**
     * Returns the window mean, not the sum: the sum is divided by period. Any other source type
     * adds nothing, and an exception ends the loop with the partial sum still divided by the full
     * period.
     */
    private double sumSource(int start, boolean isIndicator) {

        double sum = 0;
        double value;

        try {
        for (int i = 0; i < this.period; i++) {

            if (!isIndicator) {

                if (sourceType == 0) {
                    value = this.chart.getYValue(baseGraphHandle, start - this.period + i + 1);
                    sum = sum + value;
                } else if (sourceType == 2) {
                    value = this.chart.getHigh(baseGraphHandle, start - this.period + i + 1);
                    sum = sum + value;

                } else if (sourceType == 1) {
                    value = this.chart.getLow(baseGraphHandle, start - this.period + i + 1);
                    sum = sum + value;
                } else if (sourceType == 3) {
                    value = this.chart.getOpen(baseGraphHandle, start - this.period + i + 1);
                    sum = sum + value;
                }// else if

            } else {
                value = this.chart.getYValue(baseGraphHandle, start - this.period + i + 1);
                sum = sum + value;
            }//if

        }//for
        } catch (Exception e) {}
        
        return sum / this.period;
    }//sumSource

    /**
     * Uses the same source mapping as sumSource; an unknown type returns 0.
     */
    protected double getSourceValue(int i, int sourceType, boolean isIndicator) {

        double returnValue=0;
        if (!isIndicator) {
            if (sourceType == 3) returnValue=this.chart.getOpen(baseGraphHandle, i);
            if (sourceType == 1) returnValue=this.chart.getLow(baseGraphHandle, i);
            if (sourceType == 2) returnValue=this.chart.getHigh(baseGraphHandle, i);
            if (sourceType == 0) returnValue=this.chart.getYValue(baseGraphHandle, i);
        } else {
            returnValue = this.chart.getYValue(baseGraphHandle, i);
        }//if
        return returnValue;
    }//getSourceValue

    @Override
    public void update() {
        addDataToIndicator(0);
    }//update

    @Override
    public void setLocalVars() {
        // Casts each value to int, so fractional parameters truncate; a multiplier of 1.9 becomes
        // 1.
        this.period = (int)getParameterValue(0);
        this.multiplier = (int)getParameterValue(1);
        this.sourceType = (int)getParameterValue(2);
    }//setLocalVars

    @Override
    public String getParamString() {
        return StringDecoder.decode(-28392) + this.getParameterValue(0) + StringDecoder.decode(26009) + this.getTypeName(2) + StringDecoder.decode(8747);
    }//getParamString

    @Override
    public String getIndicatorValues() {
        return StringDecoder.decode(-28392) + this.getParameterValue(0) + StringDecoder.decode(26009) + this.getParameterValue(1) +
           StringDecoder.decode(26009) + this.getParameterValue(2) + StringDecoder.decode(8747) + StringDecoder.decode(-27948);
    }//getIndicatorValues
}
