/*
 * Holds one indicator parameter: its name, a unit string, several numeric settings and the current
 * value. The current value is the only field that can change after construction.
 */
package com.zaldavia.chart;

/**
 *         Uses to set the parameters of indicator
 */
public class IndicatorParameter {
    private String name;
    private String unit;
    private double defaultValue; 
    private double minValue;
    /**
     * IndicatorDialog reads this to choose the input: 0 gives a text field, 1 gives a combo box
     * whose choices come from unit.
     */
    private int maxValue;
    private double value;
    private double step;
    
    IndicatorParameter(String name, double defaultValue, double minValue,
            int maxValue, double step, double value, String unit) {
        this.name = name;
        this.defaultValue = defaultValue;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.step = step;
        this.value = value;
        this.unit = unit;
    }
    public double getValue() {
        return value;
    }
    public void setValue(double value) {
        this.value = value;
    }
    public double getStep() {
        return step;
    }
    public String getUnit() {
        return unit;
    }
    public String getName() {
        return name;
    }
    public int getMaxValue() {
        return maxValue;
    }
}
