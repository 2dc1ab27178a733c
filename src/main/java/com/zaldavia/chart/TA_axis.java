/*
 * Computes and draws a vertical axis for one plot area: tick positions, tick values, labels, grid
 * lines and an optional axis line. draw first calls drawString, which fills the major-tick,
 * minor-tick and value arrays and marks their end with a Double.MAX_VALUE sentinel; ticks, labels
 * and grids are then drawn from those arrays. Pixel positions come from the plot area's fractional
 * bounds scaled by globals.maxX and globals.maxY. Side 1 puts ticks and labels to the left of llX,
 * and any other side puts them to the right of urX. In log scale the axis start and end are
 * base-10 exponents, so tick values are stored as logarithms and raised back to powers of ten for
 * labels.
 */
package com.zaldavia.chart;

import text.StringDecoder;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.text.NumberFormat;

public class TA_axis extends Axis {
    /**
     * These three arrays are rebuilt by every drawString call with maxlabs + 1 slots, so the
     * sentinel always has room after the last tick.
     */
    private double[] minTicksPos;
    private double[] majTicksPos;
    private double[] tickValues;
    /**
     * Set by setAxisLineOn; the axis line is drawn only when both this flag and lineVis are true.
     */
    private boolean drawLine = false;

    private boolean mylogScale;

    TA_axis(Dataset[] dataset, boolean yOrientation, Plotarea plotarea) {
        super(dataset, yOrientation, plotarea);
        mylogScale = false;
    }

    public boolean getLogScale() {
        return mylogScale;
    }

    /**
     * Gives the plot height in pixels divided by one text line height, rounded. For example, a
     * height fraction of 0.5 with maxY 400 gives 200 px, and a 16 px line gives 12.5, which rounds
     * to 13. It returns 0 for an empty or inverted area.
     */
    private int computeMaxLabels(Graphics g) {
        if (plotarea.urY <= plotarea.llY)
            return 0;
        double height = (plotarea.urY - plotarea.llY) * globals.maxY;
        Font font = getLabelFont();
        FontMetrics fm;
        if (font == null)
            fm = g.getFontMetrics();
        else
            fm = g.getFontMetrics(font);
        return (int) Math.round(height / fm.getHeight());
    }


    @Override
    public void draw(Graphics g) {
        // This has to run first, because the tick arrays and label count used by every later step
        // are computed here.
        drawString(g);

        if (lineVis) {
            g.setColor(getLineGc().getLineColor());
            if (drawLine) {
                if (side == 1) {
                    // The y values are flipped with 1.0 minus the fraction, because the plot
                    // area's fractions grow upward while screen y grows downward.
                    g.drawLine((int) (plotarea.llX * globals.maxX), (int) ((1.0 - plotarea.llY) * globals.maxY),
                            (int) (plotarea.llX * globals.maxX), (int) ((1.0 - plotarea.urY) * globals.maxY));
                } else {
                    g.drawLine((int) (plotarea.urX * globals.maxX), (int) ((1.0 - plotarea.llY) * globals.maxY),
                            (int) (plotarea.urX * globals.maxX), (int) ((1.0 - plotarea.urY) * globals.maxY));
                }
            }
        }

        if (majTickVis) {
            drawTicks(g);
        }

        if (labelVis) {
            drawLabels(g);
        }

        if (gridVis) {
            drawGrids(g);
        }
    }

    public void setAxisLineOn(boolean val) {
        drawLine = val;
    }

    @Override
    protected void drawGrids(Graphics g) {
        Gc gc = getGridGc();
        for (int i = 0; i < numLabels; i++) {
            gc.drawLine(g, (int) (plotarea.llX * globals.maxX), (int) majTicksPos[i],
                    (int) (plotarea.urX * globals.maxX), (int) majTicksPos[i]);
        }
    }

    /**
     * Works through natural logarithms, so 0 gives negative infinity and a negative value gives
     * NaN.
     */
    private double log10(double val) {
        return Math.log(val) / Math.log(10.0);
    }

    private double powerOf10(double val) {
        return Math.pow(10.0, val);
    }


    @Override
    protected void drawLabels(Graphics g) {
        FontMetrics fontMetrics;

        // A new formatter for the default locale is made on each draw and capped at the axis's
        // label precision.
        NumberFormat format = NumberFormat.getInstance();
        format.setMaximumFractionDigits(getLabelPrecision());

        g.setColor(getLabelColor());
        Font font = getLabelFont();
        if (font != null) {
            g.setFont(font);
            fontMetrics = g.getFontMetrics(font);
        } else {
            fontMetrics = g.getFontMetrics();
        }

        for (int i = 0; i < numLabels; i++) {
            double normValue;
            // The sentinel placed after the last real tick ends the loop.
            if (majTicksPos[i] == Double.MAX_VALUE)
                break;
            if (getLogScale()) {
                // In log scale the stored value is an exponent, so an exponent of 2 is labelled
                // 100.
                normValue = Math.pow(10.0, tickValues[i]);
            } else {
                normValue = tickValues[i];
            }
            String label = getLabelString(normValue, format);
            // Half of the height above the descent centres the text on the tick: a 16 px line with
            // a 4 px descent gives a shift of 6.
            int shift = (fontMetrics.getHeight() - fontMetrics.getDescent()) / 2;
            // The tick position counts up from the bottom, so it is subtracted from maxY to get a
            // screen y.
            int _y = globals.maxY - (int) majTicksPos[i] + shift;
            // A label whose baseline falls below the plot area's bottom edge is not drawn.
            if (_y < (1.0 - plotarea.llY) * globals.maxY) {
                if (side == 1) {
                    // On the left side the label's width is subtracted, so the text ends where the
                    // major tick ends.
                    g.drawString(label, (int) (plotarea.llX * globals.maxX - majTickLength - fontMetrics.stringWidth(label)), _y);
                } else {
                    g.drawString(label, (int) (plotarea.urX * globals.maxX + majTickLength), _y);
                }
            }
        }
    }


    @Override
    protected void drawTicks(Graphics g) {
        Gc gc = getTickGc();
        for (int i = 0; i < numLabels; i++) {
            if (majTicksPos[i] == Double.MAX_VALUE)
                break;
            if (side == 1) {
                gc.drawLine(g, (int) (plotarea.llX * globals.maxX - majTickLength),
                        (int) majTicksPos[i],
                        (int) (plotarea.llX * globals.maxX),
                        (int) majTicksPos[i]);
                // Each minor tick is half as long as a major tick and sits midway between two
                // major ticks.
                gc.drawLine(g, (int) (plotarea.llX * globals.maxX - minTickLength),
                        (int) minTicksPos[i],
                        (int) (plotarea.llX * globals.maxX),
                        (int) minTicksPos[i]);
            } else {
                gc.drawLine(g, (int) (plotarea.urX * globals.maxX + majTickLength),
                        (int) majTicksPos[i],
                        (int) (plotarea.urX * globals.maxX),
                        (int) majTicksPos[i]);
                gc.drawLine(g, (int) (plotarea.urX * globals.maxX + minTickLength),
                        (int) minTicksPos[i],
                        (int) (plotarea.urX * globals.maxX),
                        (int) minTicksPos[i]);
            }
        }
    }

    public void setPlotarea(Plotarea plotarea) {
        this.plotarea = plotarea;
    }

    /**
     * Computes ticks rather than drawing text. It scales the range up to at least 10. A range of
     * 0.5 ends with cha 50 and ratio 100, while a range of 10 or more keeps ratio 1.
     */
    private void drawString(Graphics g) {
        int ratio = 1;
        int maxlabs = computeMaxLabels(g);
        int numlabs = 0;
        int exp = 10000;
        double num = Double.MAX_VALUE;

        double End = getLogScale() ? powerOf10(getAxisEnd()) : getAxisEnd();
        double Start = getLogScale() ? powerOf10(getAxisStart()) : getAxisStart();
        double cha = Math.abs(End - Start);
        while (cha > 0.0 && cha < 10.0) {
            cha *= 10.0;
            ratio *= 10;
        }
        // Searches exp from 10000 down to 1 for the largest value where the scaled range is at
        // least ten times exp. A range of 50 stops at exp 1 and one of 250 stops at exp 10, so num
        // is 10 and the interval is 100. Ranges of 100000 or more keep exp at 10000.
        while (true) {
            if ((int) (cha) / (10 * exp) >= 1) {
                num = 10.0;
                break;
            }
            exp /= 10;
            if (exp < 1)
                break;
        }
        // The search by fives runs only when the search by tens found nothing.
        if (num == Double.MAX_VALUE) {
            exp = 10000;
            while (true) {
                if ((int) (cha) / (5 * exp) >= 1) {
                    num = 5.0;
                    break;
                }
                exp /= 10;
                if (exp < 1)
                    break;
            }
        }

        // snap both ends of the range to multiples of the step
        int step = (int) num;
        double interval = num * exp;
        // Rounds the scaled end down to a multiple of step and then moves it up past the end. With
        // End 123.4, ratio 1 and step 10, 123 minus 3 gives 120, which then steps up to 130.
        double upper = Math.round(End * ratio) - Math.round(End * ratio) % step;
        if (End >= 0.0) {
            while (upper < End)
                upper += step;
        } else {
            while (upper < End * ratio)
                upper += step;
        }
        // With Start 87.6 and step 10, 88 minus 8 gives 80; since 90 is not below 87.6, lower
        // stays at 80, the multiple at or below the start.
        double lower = Math.round(Start * ratio) - Math.round(Start * ratio) % step;
        if (Start >= 0.0) {
            while (lower + step < Start)
                lower += step;
        } else {
            while (lower > Start)
                lower -= step;
        }

        // widen or narrow the tick interval so the label count fits maxlabs
        if (maxlabs > 0) {
            // With upper 130, lower 80 and interval 10 this gives 5 labels. When maxlabs is 13,
            // the tenfold and fivefold refinements would pass 13, but doubling gives 10 labels at
            // interval 5.
            numlabs = (int) ((upper - lower) / interval);
            if (numlabs > maxlabs) {
                while (numlabs > maxlabs && numlabs / step > 1) {
                    interval *= step;
                    numlabs = (int) ((upper - lower) / interval);
                }
                while (numlabs > maxlabs && numlabs / 5 > 1) {
                    numlabs /= 5;
                    interval *= 5.0;
                }
                while (numlabs > maxlabs && numlabs / 2 > 1) {
                    numlabs /= 2;
                    interval *= 2.0;
                }
            } else {
                while (numlabs > 0 && numlabs < maxlabs && numlabs * step < maxlabs) {
                    interval /= step;
                    numlabs = (int) ((upper - lower) / interval);
                }
                while (numlabs > 0 && numlabs < maxlabs && numlabs * 5 < maxlabs) {
                    numlabs *= 5;
                    interval /= 5.0;
                }
                while (numlabs > 0 && numlabs < maxlabs && numlabs * 2 < maxlabs) {
                    numlabs *= 2;
                    interval /= 2.0;
                }
            }
        }

        if (numlabs < maxlabs) numlabs = maxlabs;
        // The arrays are sized by maxlabs, not by numlabs, so at most maxlabs ticks are stored.
        majTicksPos = new double[maxlabs + 1];
        minTicksPos = new double[maxlabs + 1];
        tickValues = new double[maxlabs + 1];
        minTickLength = majTickLength / 2;
        double major;
        double minor;
        if (getLogScale()) {
            // major is pixels per unit of value and minor is the pixel position of value 0, so a
            // tick sits at minor + value * major. With llY 0.1, urY 0.9, maxY 500 and values 80 to
            // 130, major is 8, minor is -590, and value 90 lands at 130 px.
            major = (plotarea.urY - plotarea.llY) * globals.maxY / (getAxisEnd() - getAxisStart());
            minor = plotarea.llY * globals.maxY - log10(Start) * major;
        } else {
            major = (plotarea.urY - plotarea.llY) * globals.maxY / (End - Start);
            minor = plotarea.llY * globals.maxY - Start * major;
        }
        int i;
        // The ticks start one interval above lower, and the loop stops at the first tick past the
        // plot area's top.
        for (i = 0; i < maxlabs; i++) {
            if (getLogScale()) {
                tickValues[i] = log10((lower + (i + 1) * interval) / ratio);
            } else {
                tickValues[i] = (lower + (i + 1) * interval) / ratio;
            }

            double Major = minor + tickValues[i] * major;
            if (Major > plotarea.urY * globals.maxY)
                break;
            majTicksPos[i] = Major;
            // The minor slot for a major tick is filled only once the next major tick is known, so
            // the last stored major tick has its minor slot set to the sentinel below.
            if (i > 0)
                minTicksPos[i - 1] = majTicksPos[i - 1] + (majTicksPos[i] - majTicksPos[i - 1]) / 2;
        }
        // The sentinel is written at the first unused index; drawTicks and drawLabels stop when
        // they reach it.
        majTicksPos[i] = Double.MAX_VALUE;
        tickValues[i] = Double.MAX_VALUE;
        if (i > 0)
            minTicksPos[i - 1] = Double.MAX_VALUE;
        setNumLabels(i);
    }

    /**
     * Values of one million or more are divided by a tenth of the threshold they pass and get a
     * suffix. For example, 2500000 is at least 1000000, so it is divided by 100000, gives 25, and
     * gets the fourth suffix. Smaller and negative values are formatted unchanged.
     */
    public String getLabelString(double a, NumberFormat b) {
        double Acopy = a;
        String append = "";
        if (Acopy >= 1000000000) {
            Acopy /= 100000000;
            append = StringDecoder.decode(4837);
        } else if (Acopy >= 100000000) {
            Acopy /= 10000000;
            append = StringDecoder.decode(4849);
        } else if (Acopy >= 10000000) {
            Acopy /= 1000000;
            append = StringDecoder.decode(12312);
        } else if (Acopy >= 1000000) {
            Acopy /= 100000;
            append = StringDecoder.decode(13459);
        }
        return b.format(Acopy) + append;
    }

    @Override
    public String getLabel(double value, int i) {
        // Linear axes use Axis's label; in log scale the value is an exponent and is turned back
        // with 10 raised to it.
        if (mylogScale == false) {
            return super.getLabel(value, i);
        } else {
            double normalValue = Math.pow(10.0, value);
            NumberFormat format = NumberFormat.getInstance();
            format.setMaximumFractionDigits(getLabelPrecision());
            return format.format(normalValue);
        }
    }

    /**
     * Only the flag changes; the next draw recomputes ticks under the new scale.
     */
    public void setLogScale(boolean v) {
        mylogScale = v;
    }
}
