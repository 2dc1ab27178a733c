/*
 * Plots momentum as a percentage: the source value at each bar divided by the value period bars
 * earlier, times 100. Parameter 0 holds the period and parameter 1 the source. setLocalVars reads
 * both at the start of every fillFrom, so changed settings take effect on the next add or update.
 * sourceValue picks the open, low, high or Y value for a bar, and it uses the Y value whenever the
 * base graph is itself an indicator.
 */
package com.zaldavia.chart;

import text.StringDecoder;

public class Momentum extends TA_baseIndicator {

    private int period = 12;
    /**
     * Used as the option index: 0 reads getYValue, 1 the low, 2 the high and 3 the open; any other
     * value makes sourceValue return 0.
     */
    private int source = 0;		// 0 close, 1 low, 2 high, 3 open

    public Momentum(TechnicalChart c, int index) {

        chart = c;
        baseGraphHandle = index;
        indicatorName = StringDecoder.decode(-27640);
        addParameter(StringDecoder.decode(-28405), 0, 1, 65500,
                period, period, "");

        // This is a big deal. If you have a security...
        if (chart.isSecurity(baseGraphHandle)) {

            if (chart.isTickChart(baseGraphHandle))
                addParameter(StringDecoder.decode(-28097),1,0,0,0,0,StringDecoder.decode(-30000));
            else
                addParameter(StringDecoder.decode(-28097),1,0,0,0,0,StringDecoder.decode(-28085));
        } else
            addParameter(StringDecoder.decode(-28097),1,0,0,0,0,StringDecoder.decode(-29759));
    }

    // M = (C/C n) * 100
    // where C= current closing price, n=Specified number of days ago.

    public void add() {

        fillFrom(0);
    }

    public void fillFrom(int startRow){

        double prevPrice = 0;
        double momentum = 0;

        // When the base graph is a TA_indicator, sourceValue ignores the source setting and uses
        // the Y value.
        boolean iftTA=(chart.FindGraph(baseGraphHandle) instanceof TA_indicator);

        setLocalVars();
        for (int i = startRow; i < chart.getNumOfDataPoints(baseGraphHandle); i++) {

            // A bar needs one period bars earlier, so the first point is at i = period; e.g. with
            // period 12, a value of 100 at bar 20 and 80 at bar 8 gives (100 / 80) * 100 = 125.
            if (i >= period) {
                prevPrice = sourceValue(i - period,source,iftTA);
                // Bars whose earlier value is zero get no point, which avoids dividing by zero.
                if( prevPrice == 0 )			// can not handle div by zero
                    continue;
                momentum = (sourceValue(i,source,iftTA) / prevPrice) * 100;
                if( momentum != Double.MAX_VALUE )
                    chart.addDataToIndicator(indicatorHandle, chart.getDate(baseGraphHandle, i), momentum);
            }
        }
    }

    protected double sourceValue(int index,int source,boolean iftTA){
        double result=0;

        if( iftTA==false ){
            if( source == 3)
                result=chart.getOpen(baseGraphHandle,index);
            if( source == 1)
                result=chart.getLow(baseGraphHandle,index);
            if( source == 2)
                result=chart.getHigh(baseGraphHandle,index);
            if( source == 0)
                result=chart.getYValue(baseGraphHandle,index);
        }
        else result=chart.getYValue(baseGraphHandle,index);
        return result;
    }

    public void update() {

        fillFrom(0);
    }

    public void setLocalVars() {

        // Parameter values come back as doubles and are truncated to int here.
        period = (int) getParameterValue(0);
        source = (int) getParameterValue(1);
    }

    public String getParamString() {

        return StringDecoder.decode(-28392) + getParameterValue(0) + StringDecoder.decode(26009) + getTypeName(1) + StringDecoder.decode(8747);
    }

    public String getIndicatorValues() {

        return StringDecoder.decode(-28392) + getParameterValue(0) + StringDecoder.decode(26009) + getParameterValue(1) + StringDecoder.decode(8747) + StringDecoder.decode(-27628);
    }
}
