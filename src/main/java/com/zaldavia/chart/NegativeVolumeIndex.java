/*
 * Computes a negative volume index for each bar of the base graph and plots it. The index starts
 * at 1000 on the first bar, and on each later bar it moves by that bar's percentage price change
 * only when volume fell from the bar before. computeIndex keeps the running value in
 * previousIndex, so the loop in addDataToIndicator must visit bars in order from the first. add
 * and update both restart that loop from bar 0, after setLocalVars reads the price type.
 */
package com.zaldavia.chart;

import text.StringDecoder;

public class NegativeVolumeIndex extends TA_baseIndicator {

    private int priceType = 0;
    /**
     * Working values for the bar being computed; previousIndex carries the index from one call to
     * the next.
     */
    private double previousVolume, currentVolume,
        currentPrice,indexValue,
        previousPrice, previousIndex;

    public NegativeVolumeIndex(TechnicalChart b, int graphID) {

        chart = b;
        baseGraphHandle = graphID;
        indicatorName = StringDecoder.decode(-27737);

        //parameters of this indicator

        if( chart.isSecurity( baseGraphHandle ) )
        {
        	if(chart.isTickChart( baseGraphHandle ))
        	this.addParameter(StringDecoder.decode(-28097), 1, 0, 0, 0, 0, StringDecoder.decode(-30000));
            else
            this.addParameter(StringDecoder.decode(-28097), 1, 0, 0, 0, 0, StringDecoder.decode(-28085));
        }
        else
        {
        this.addParameter(StringDecoder.decode(-28097), 1, 0, 0, 0, 0, StringDecoder.decode(-29759));
        }

    }

    //index changes only on bars where the volume falls
    protected double computeIndex(int nPos, boolean bdata)
    {
        // Bar 0 seeds the running index, so every later value is measured from 1000.
        if (nPos == 0) {
            previousIndex = 1000L;
            return previousIndex;

        }
        currentVolume = chart.getVolume(this.baseGraphHandle, nPos);
        currentPrice = getPrice(nPos,priceType, bdata);
        previousVolume = chart.getVolume(this.baseGraphHandle, nPos - 1);
        previousPrice = getPrice(nPos - 1, priceType, bdata);
        // Example: with the index at 1000, price 50 to 55 and volume 200 to 150, the index becomes
        // 1000 + 5/50 × 1000 = 1100. Equal or higher volume keeps it at 1000.
        if (currentVolume < previousVolume) {
            indexValue = previousIndex +
                (currentPrice - previousPrice) / previousPrice * previousIndex;
        } else {

            indexValue = previousIndex;
        }

        previousIndex = indexValue;

        return indexValue;

    }

    @Override
    public void add() {
        addDataToIndicator(0);
    }

    public void addDataToIndicator(int start) {
        //addDataToIndicator function is called when data has to be added to this indicator

        double getData = 0L;

        // Graphs that are not TA_security are read only through getYValue, whatever the price
        // type.
        boolean bData = !(chart.FindGraph(baseGraphHandle) instanceof TA_security);

        setLocalVars();

        for (int i = start; i < chart.getNumOfDataPoints(this.baseGraphHandle); i++) {
            getData = computeIndex(i, bData);

            if (getData != Double.MAX_VALUE)
                chart.addDataToIndicator(this.indicatorHandle, chart.getDate(this.baseGraphHandle, i), getData);
        }

    }

    protected double getPrice(int nPos, int adjustmentMethod, boolean bdata) {

        double getData = 0L;
        // Code 0 reads getYValue, 1 the low, 2 the high and 3 the open.
        if (!bdata) {
            if (adjustmentMethod == 3)
                getData = chart.getOpen(this.baseGraphHandle, nPos);
            if (adjustmentMethod == 1)
                getData = chart.getLow(this.baseGraphHandle, nPos);
            if (adjustmentMethod == 2)
                getData = chart.getHigh(this.baseGraphHandle, nPos);
            if (adjustmentMethod == 0)
                getData = chart.getYValue(this.baseGraphHandle, nPos);

        } else
            getData = chart.getYValue(this.baseGraphHandle, nPos);

        return getData;
    }

    @Override
    public void update() {
        addDataToIndicator(0);
    }

    @Override
    public void setLocalVars() {
        priceType = (int) this.getParameterValue(0);

    }

    @Override
    public String getParamString() {
        return StringDecoder.decode(-28392) + getTypeName(0) + StringDecoder.decode(8747);
    }

    @Override
    public String getIndicatorValues() {
        return StringDecoder.decode(-28392) + this.getParameterValue(0) + StringDecoder.decode(8747) + StringDecoder.decode(-27713);
    }
}
