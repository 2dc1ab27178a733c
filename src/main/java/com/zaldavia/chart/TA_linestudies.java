/*
 * Declares what a line study drawn over an indicator's lines must offer: identity and ownership,
 * axes and plot area, colors, drawing, placing by rubber band and moving against a calendar
 * dataset, snapping, and properties read and written as strings. TA_indicator.setPlotarea passes
 * its new plot area to each study it holds through setPlotarea, without changing the study's
 * positions.
 */
package com.zaldavia.chart;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;

/** TA_linestudies - common functions and properties for objects that plot on top of the lines.
*/

public interface TA_linestudies{

	int getHandle();

	boolean isVisible();

	String getName();

	TechnicalChart getChart();

	AxisInterface getyAxis();

	Plotarea getPlotarea();

	AxisInterface getxAxis();

	Color getLineColor();

	void setOwner(String owner);
	
	void setLineColor(Color c);

	void setHandleColor(Color color);

	void setPlotarea(Plotarea pArea);

	void setDisplayList(boolean UseDisplayList);

	void setSnapPoint(int snapDist);

	void setStartPoint(int x, int y, TA_dataset calendar);

	void setEndPoint(int x, int y,  TA_dataset calendar);

	void startRubberBand(int x, int y);

	void RubberBand(Graphics g, int x, int y);

	void startMove(int xSave, int ySave);

	void Move(Graphics g, int x, int y, TA_dataset calendar, int snapDist);

	void draw(Graphics g);

	/**
	 * getValueType, getValue, setValue and getPrompt each take the same property index i, and
	 * values pass as strings.
	 */
	int getValueType(int i);

	String getValue(int i);
	
	void setValue(int i, String value);

	String displayString();

	@Override
	String toString();

	String getPrompt(int i);

	void setName(String name);	

	void setVisible(boolean visible);	

	int getNumberOfProperties();

	int getStudyType();

	void setRubberColor(Color col);

	Dataset getLinePoints();

	Point getFixedPoint(int snapDist, int snapPar);

	String getOwner();

	void showName(int x, int y); 
}
