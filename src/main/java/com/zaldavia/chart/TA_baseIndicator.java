/*
 * Holds the state shared by chart indicators and handles their numbered parameters, their graph
 * creation, naming and removal. Parameters are IndicatorParameter objects in a Vector and are
 * accessed by position. Subclasses supply the calculation and text methods. createIndicator either
 * overlays the indicator on the base graph, or opens a new window that copies the base graph's
 * window colour and y-axis colour and side. The resulting handle is kept in indicatorHandle and
 * used by the naming, clearing and deleting calls.
 */
package com.zaldavia.chart;

import text.StringDecoder;

import java.util.Vector;

public abstract class TA_baseIndicator {
    protected TechnicalChart chart;
    protected String indicatorName;
    protected int indicatorHandle;
    protected int sourceIndex;
    protected int kind;
    protected Vector parameters;
    protected int baseGraphHandle;
    protected boolean CreateIndicator;
    private String CreateIndicatorOnGraph;

    /**
     * The defaults are window mode, kind 1, no parameters and both handles 0.
     */
    TA_baseIndicator() {
        super();
        CreateIndicator = false;
        CreateIndicatorOnGraph = null;
        kind = 1;
        parameters = new Vector();
        indicatorHandle = 0;
        baseGraphHandle = 0;
    }

    public abstract void add();

    public abstract void update();

    public abstract void setLocalVars();

    public abstract String getParamString();

    public abstract String getIndicatorValues();

    public void setCreateIndicator(boolean b) {
        CreateIndicator = b;
    }

    /**
     * Stores the prefix and renames the indicator's graph as prefix, parameter string, a fixed
     * decoded separator, the base graph's name and a fixed decoded ending.
     */
    public void setGraphPrefix(String prefix) {
        CreateIndicatorOnGraph = prefix;
        String graphname = CreateIndicatorOnGraph + getParamString() + StringDecoder.decode(-32129) + chart.getGraphName(baseGraphHandle) + StringDecoder.decode(11019);
        chart.setGraphName(indicatorHandle, graphname);
    }

    /**
     * Integer.MAX_VALUE means failure. sourceIndex is stored before either path runs.
     */
    public int createIndicator(String Prefix, int parameter) {
        sourceIndex = parameter;

        if (CreateIndicator) {

            if (baseGraphHandle == Integer.MAX_VALUE) {
                return Integer.MAX_VALUE;
            }
            // In overlay mode the prefix is passed to the chart, not indicatorName.
            indicatorHandle = chart.CreateIndicatorOnGraph(Prefix, baseGraphHandle);
            return indicatorHandle;

        } else {
            int newhandle = chart.createWindow(chart.getWindowOnTop());
            indicatorHandle = chart.CreateIndicator(indicatorName, newhandle);
            // When creating the indicator fails, the window just opened is deleted, so no empty
            // window is left behind.
            if (indicatorHandle == Integer.MAX_VALUE) {
                chart.deleteWindow(newhandle);
                return Integer.MAX_VALUE;
            }
            chart.setWindowColor(newhandle, chart.getWindowColor(chart.getWindowHandleFromGraph(baseGraphHandle)));
            chart.setGraphYaxisColor(indicatorHandle, chart.getGraphYaxisColor(baseGraphHandle));
            chart.setGraphYaxisVisible(indicatorHandle, true, chart.getGraphYaxisSide(baseGraphHandle));
            return indicatorHandle;
        }
    }

    public double getParameterValue(int i) {
        // elementAt throws for an index outside the Vector; the sentinel return covers only a
        // stored null.
        IndicatorParameter param = (IndicatorParameter) parameters.elementAt(i);
        if (param == null) return Double.MAX_VALUE;
        return param.getValue();
    }

    public void setParameterValue(int i, double value) {
        IndicatorParameter param = (IndicatorParameter) parameters.elementAt(i);
        if (param == null) return;
        param.setValue(value);
    }

    /**
     * IndicatorParameter's constructor takes the minimum before the default and the value type
     * after them, which differs from this method's order.
     */
    public void addParameter(String paramname, int valueType, double defaultValue, double minValue, double maxValue, double MaxVal, String Unit) {
        IndicatorParameter param = new IndicatorParameter(paramname, minValue, defaultValue, valueType, maxValue, MaxVal, Unit);
        parameters.addElement(param);
    }

    /**
     * Uses the prefix stored by setGraphPrefix; if none was stored, string concatenation puts the
     * text null at the front.
     */
    public void refreshGraphName() {
        String graphname = CreateIndicatorOnGraph + getParamString() + StringDecoder.decode(-32129) + chart.getGraphName(baseGraphHandle) + StringDecoder.decode(11019);
        chart.setGraphName(indicatorHandle, graphname);
    }

    public int getBaseGraphHandle() {
        return baseGraphHandle;
    }

    public int getKind() {
        return kind;
    }

    public String getParameterUnit(int i) {
        IndicatorParameter param = (IndicatorParameter) parameters.elementAt(i);
        if (param == null) return null;
        return param.getUnit();
    }

    public double getParameterStep(int i) {
        IndicatorParameter param = (IndicatorParameter) parameters.elementAt(i);
        if (param == null) return Double.MAX_VALUE;
        return param.getStep();
    }

    public String getParameterName(int i) {
        IndicatorParameter param = (IndicatorParameter) parameters.elementAt(i);
        if (param == null) return null;
        return param.getName();
    }

    public int getParameterMaxValue(int i) {
        IndicatorParameter param = (IndicatorParameter) parameters.elementAt(i);
        if (param == null) return Integer.MAX_VALUE;
        return param.getMaxValue();
    }

    public String getIndicatorName() {
        return indicatorName;
    }

    public void clearDataPoints() {
        chart.clearDataPointsFromGraph(indicatorHandle);
    }

    public void deleteGraph() {
        chart.deleteGraph(indicatorHandle);
    }

    /**
     * The parameter is cut to an int. In indicator mode 0 has one label and every other value
     * another; otherwise 0, 1 and 2 each have a label and all other values share a fourth.
     */
    public String getValueLabel(int i, boolean indicator) {
        int value = (int) getParameterValue(i);
        if (indicator) {
            if (value == 0)
                return StringDecoder.decode(6278);
            else
                return StringDecoder.decode(-28179);
        } else {
            if (value == 0)
                return StringDecoder.decode(4898);
            else if (value == 1)
                return StringDecoder.decode(4839);
            else if (value == 2)
                return StringDecoder.decode(-28177);
            else
                return StringDecoder.decode(8813);
        }
    }

    /**
     * Types 1, 2 and 3 have their own names; any other value, including 0, gets the default name.
     */
    public String getTypeName(int i) {
        int type = (int) getParameterValue(i);
        switch (type) {
            case 1:
                return StringDecoder.decode(8656);
            case 2:
                return StringDecoder.decode(13459);
            case 3:
                return StringDecoder.decode(-28065);
            default:
                return StringDecoder.decode(4849);
        }
    }


    /**
     * Returns the indicator's own graph handle, not the base graph's.
     */
    public int getGraphHandle() {
        return indicatorHandle;
    }
}
