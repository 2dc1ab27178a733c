package com.zaldavia.chart;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

/**
 * Stand-in for the missing chart library's AxisInterface: what the chart asks of an axis.
 */
public interface AxisInterface
{
	void draw(Graphics g);

	double getAxisStart();
	double getAxisEnd();
	void setAxisStart(double d);
	void setAxisEnd(double d);
	boolean getAutoScale();
	void setAutoScale(boolean b);

	Dataset[] getDatasets();
	void setDatasets(Dataset[] d);

	Gc getLineGc();
	Gc getGridGc();
	Gc getTickGc();

	boolean getGridVis();
	void setGridVis(boolean b);
	boolean getMinTickVis();
	void setMinTickVis(boolean b);

	int getNumMajTicks();
	void setNumMajTicks(int n);
	void setNumMinTicks(int n);
	int getNumGrids();
	void setNumGrids(int n);
	int getNumLabels();
	void setNumLabels(int n);

	Font getLabelFont();
	void setLabelFont(Font f);
	Color getLabelColor();
	void setLabelColor(Color c);
	void setLabelFormat(int f);
	void setLabelPrecision(int p);

	int getSide();
	void setSide(int side);
}
