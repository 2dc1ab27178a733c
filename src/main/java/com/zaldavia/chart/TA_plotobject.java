/*
 * The contract a chart plot object meets: drawing onto a Graphics, exposing its datasets and data
 * transform, and holding a plot area and up and down colors.
 */
package com.zaldavia.chart;

import java.awt.Color;
import java.awt.Graphics;

public interface TA_plotobject {

	abstract Color getUpColor(int i);

	abstract void setIndividualColors(boolean bool);

	abstract boolean getIndividualColors();

	abstract public void setPlotarea(Plotarea plotarea1);
	abstract public void setColors(int colorMode, Color upColor, Color dnColor);
	
    abstract public void draw(Graphics g);
	
	abstract public Dataset[] getDatasets();
	
	
	abstract public Color getDnColor(int i);
	
	
	abstract public Transform getDataXm();



}
