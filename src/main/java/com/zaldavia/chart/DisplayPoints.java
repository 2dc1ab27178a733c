/*
 * Contract for an object that displays a chart value and activates or deactivates a TA_events.
 */
package com.zaldavia.chart;

public interface DisplayPoints {

	public abstract void displayValue(int chartId, TechnicalChart b);

	public void activateEventInterface(TA_events b);

	public void deActivateEventInterface(TA_events b);
}
