/*
 * Computes three-line bands as an indicator. For each eligible point, a moving average gives the
 * middle line, and the upper and lower lines sit deviations times the population standard
 * deviation of the last period prices above and below it. setLocalVars loads period, deviation
 * multiplier, shift, average type and price source from the five parameters before each
 * calculation. maType selects a simple, exponential or linearly weighted average, and source
 * selects the price field. The exponential average keeps its running value in smoothed between
 * calls, so points must be computed in ascending order.
 */
package com.zaldavia.chart;

import static text.StringDecoder.decode;

public class BBands extends TA_baseIndicator {
    private int maType;
    private int period;
    private double deviations;
    private int shift;
    /**
     * 0 reads current or Y values, 1 low, 2 high and 3 open; it is used only when isSecurity is
     * false.
     */
    private int source;
    /**
     * The last value returned by emaValue; the next exponential step smooths from it.
     */
    private double smoothed;

    public BBands(TechnicalChart qMcChart, int index) {
        super();
        maType = 0;
        period = 25;
        deviations = 2D;
        shift = 0;
        source = 0;
        smoothed = 0;

        this.chart = qMcChart;
        baseGraphHandle = index;
        indicatorName = decode(-27169);
        setCreateIndicator(true);

        kind = 3;
        // Parameters 0 to 4 map in order onto period, deviations, shift, maType and source in
        // setLocalVars, so the field defaults above are replaced on the first calculation.
        addParameter(decode(-28405), 0, 1D, 65500D, 20D, 20D, "");

        addParameter(decode(-27959), 0, -100D, 100D, 2D, 2D, "");

        addParameter(decode(-27153), 0, -65500D, 65500D, 0D, 0D, "");

        addParameter(decode(-28243), 1, 0D, 0D, 0D, 0D, decode(-28236));

        // The option list for the source parameter depends on whether the graph is a security and,
        // if so, whether it is a tick chart.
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

    private double weightedAverage(int aIndex, boolean isSecurity) {

        double denominator = 0;
        double weightedAverage = 0;
        int numerator = 0;
        // Weights run from 1 for the oldest bar in the window to period for the newest, and the
        // weighted sum is divided by the weight total period(period+1)/2.
        for (int i = 0; i < period; i++) {
            if (!isSecurity) {
                if (source == 0) {
                    denominator = denominator + (i + 1D) * chart.getCurrent(baseGraphHandle, aIndex - period + i + 1);
                } else if (source == 2) {
                    denominator = denominator + (i + 1D) * chart.getHigh(baseGraphHandle, aIndex - period + i + 1);
                } else if (source == 1) {
                    denominator = denominator + (i + 1D) * chart.getLow(baseGraphHandle, aIndex - period + i + 1);
                } else if (source == 3) {
                    denominator = denominator + (i + 1D) * chart.getOpen(baseGraphHandle, aIndex - period + i + 1);
                }
            } else {
                denominator += (i + 1) * chart.getYValue(baseGraphHandle, aIndex - period + i + 1);
            }

            numerator = numerator + (i + 1);
        }
        // With period 3 and prices 10, 11, 12, this gives (10+22+36)/6 = 68/6 ≈ 11.33.
        weightedAverage = denominator / numerator;
        return weightedAverage;
    }

    private double emaValue(int aIndex, boolean isSecurity) {

        double movingAverage = 0;
        // The exponential average is seeded with the simple average at the first full window, so
        // later calls depend on smoothed having been set there.
        if (aIndex == period - 1) {
            movingAverage = simpleAverage(aIndex, isSecurity);
        } else {
            double price = 0;
            if (!isSecurity) {
                if (source == 0) {
                    price = chart.getCurrent(baseGraphHandle, aIndex);
                } else if (source == 2) {
                    price = chart.getHigh(baseGraphHandle, aIndex);
                } else if (source == 1) {
                    price = chart.getLow(baseGraphHandle, aIndex);
                } else if (source == 3) {
                    price = chart.getOpen(baseGraphHandle, aIndex);
                }
            } else {
                price = chart.getYValue(baseGraphHandle, aIndex);
            }
            // Period 9 gives a multiplier of 0.2, so price 12 against smoothed 10 gives 10.4.
            double multiplier = 2.0 / (double) (period + 1);
            movingAverage = ((price - smoothed) * multiplier) + smoothed;
        }
        smoothed = movingAverage;
        return movingAverage;
    }

    @Override
    public void add() {
        calculate(0);
    }

    public void calculate(int startIndex) {
        double upperBand = 0;
        double middleBand = 0;
        double lowerBand = 0;
        double price = 0;
        double standardDeviation = 0;
        int i = 0;
        int sum2 = 0;
        // true when the graph is not a TA_security
        boolean isSecurity = !(chart.FindGraph(baseGraphHandle) instanceof TA_security);
        setLocalVars();

        for (i = startIndex; i < chart.getNumOfDataPoints(baseGraphHandle); i++) {
            // A point is drawn only when the shifted index has a full window behind it: with
            // period 20 and shift 3, the first point is at i = 22.
            if (i >= shift && i - shift >= period - 1
                    && i - shift < chart.getNumOfDataPoints(baseGraphHandle)) {

                // The middle line uses the shifted index, while the deviation below sums squared
                // distances from it over the window ending at i.
                middleBand = movingAverage(i - shift, isSecurity);
                standardDeviation = 0;
                double standardDeviationTotal = 0;
                for (int j = i - period + 1; j <= i; j++) {
                    if (!isSecurity) {
                        if (source == 0) {
                            price = chart.getYValue(baseGraphHandle, j);
                        } else if (source == 2) {
                            price = chart.getHigh(baseGraphHandle, j);
                        } else if (source == 1) {
                            price = chart.getLow(baseGraphHandle, j);
                        } else if (source == 3) {
                            price = chart.getOpen(baseGraphHandle, j);
                        }
                    } else {
                        price = chart.getYValue(baseGraphHandle, j);
                    }

                    standardDeviationTotal += (price - middleBand) * (price - middleBand);
                }

                // Divides by period, not period-1: a squared sum of 40 over period 10 gives
                // sqrt(4) = 2, so with deviations 2 the upper line is middle+4.
                upperBand = middleBand + deviations * Math.sqrt(standardDeviationTotal / period);
                // Series 0, 1 and 2 of the indicator hold the upper, middle and lower lines for
                // the same date.
                chart.addDataToIndicator(indicatorHandle, 0, chart.getDate(baseGraphHandle, i), upperBand);

                chart.addDataToIndicator(indicatorHandle, 1, chart.getDate(baseGraphHandle, i), middleBand);

                lowerBand = middleBand - deviations * Math.sqrt(standardDeviationTotal / period);
                chart.addDataToIndicator(indicatorHandle, 2, chart.getDate(baseGraphHandle, i), lowerBand);

            }
        }
    }

    private double simpleAverage(int aIndex, boolean isSecurity) {
        double denominator = 0;
        double simpleAverage = 0;
        try {
            for (int i = 0; i < period; i++) {
                if (!isSecurity) {
                    if (source == 0) {
                        denominator = denominator + chart.getYValue(baseGraphHandle, aIndex - period + i + 1);
                    } else if (source == 2) {
                        denominator += chart.getHigh(baseGraphHandle, aIndex - period + i + 1);
                    } else if (source == 1) {
                        denominator = denominator + chart.getLow(baseGraphHandle, aIndex - period + i + 1);
                    } else if (source == 3) {
                        denominator = denominator + chart.getOpen(baseGraphHandle, aIndex - period + i + 1);
                    }
                } else {
                    denominator = denominator + chart.getYValue(baseGraphHandle, aIndex - period + i + 1);
                }
            }
        } catch (Exception ex) {
        }

        simpleAverage = denominator / period;
        return simpleAverage;
    }

    private double movingAverage(int aIndex, boolean isSecurity) {

        double movingAverage = 0;
        if (maType == 0) {
            movingAverage = simpleAverage(aIndex, isSecurity);
        } else if (maType == 2) {
            movingAverage = weightedAverage(aIndex, isSecurity);
        } else if (maType == 1) {
            movingAverage = emaValue(aIndex, isSecurity);
        }
        return movingAverage;
    }

    @Override
    public void update() {

        calculate(0);
    }

    @Override
    public void setLocalVars() {

        period = (int) getParameterValue(0);
        deviations = getParameterValue(1);
        shift = (int) getParameterValue(2);
        maType = (int) getParameterValue(3);
        source = (int) getParameterValue(4);
    }

    @Override
    public String getParamString() {

        // Combines the period with the label of the average type and the name of the chosen
        // source.
        return decode(-28392) + getParameterValue(0) + decode(26009)
                + getValueLabel(3, false) + decode(26009)
                + getTypeName(4) + decode(8747);
    }

    @Override
    public String getIndicatorValues() {

        // Lists all five raw parameter values in order, followed by a fixed suffix.
        return decode(-28392) + getParameterValue(0) + decode(26009)
                + getParameterValue(1) + decode(26009)
                + getParameterValue(2) + decode(26009)
                + getParameterValue(3) + decode(26009)
                + getParameterValue(4) + decode(8747) + decode(-27136);
    }
}
