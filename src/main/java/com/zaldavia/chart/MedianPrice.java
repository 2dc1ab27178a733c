/*
 * Plots each bar's midpoint, the average of its high and low, on an indicator tied to the base
 * graph. add and update both recompute from the first bar through fillFrom(0), and the indicator
 * has no parameters.
 */
package com.zaldavia.chart;

import text.StringDecoder;

/*
    MEDIAN PRICE

    This class is used to calculate the midpoint of each bar's high and low
*/

public class MedianPrice extends TA_baseIndicator {

    public MedianPrice(TechnicalChart c, int index) {

        chart = c;
        baseGraphHandle = index;
        indicatorName = StringDecoder.decode(-27657);
        setCreateIndicator(true);	// nothing changes for this indicator...
    }

    public void add() {

        fillFrom(0);
    }

    public void fillFrom(int startRow){

        double sum = 0;
        double priceAtIndex;
        // Walks from startRow to the last bar of the base graph and adds one point per bar, dated
        // with that bar's date.
        for (int i = startRow; i < chart.getNumOfDataPoints(baseGraphHandle); i++) {
            priceAtIndex = medianPrice(i);
            if(priceAtIndex != Double.MAX_VALUE )
                chart.addDataToIndicator(indicatorHandle, chart.getDate(baseGraphHandle, i), priceAtIndex);
        }

    }

    public void update() {

        fillFrom(0);
    }

    public void setLocalVars() {

    }

    public String getParamString() {
        return "";
    }

    public String getIndicatorValues(){
        return StringDecoder.decode(-27644);
    }

    /**
     * e.g. a bar with high 12 and low 8 gives (12 + 8) / 2 = 10.
     */
    protected double medianPrice(int i) {

        double d = 0;
        d += chart.getHigh(baseGraphHandle,i);
        d += chart.getLow(baseGraphHandle,i);
        d /= 2;
        return d;
    }
}
