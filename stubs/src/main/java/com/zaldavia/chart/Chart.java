package com.zaldavia.chart;

import java.awt.Graphics;
import java.awt.Image;

/**
 * Stand-in for the missing chart library's Chart: owns the shared Globals (pixel size, display
 * list, string rotator, image), the background, the active plot area and legend, and the
 * visibility flags; a subclass builds its parts in initChart and draws them in drawGraph.
 */
public abstract class Chart
{
	protected String name;
	protected Globals globals;
	protected Plotarea plotarea;
	protected Background background;
	protected LegendInterface legend;
	protected Graphics canvas;
	protected boolean legendVisible = false, xAxisVisible = true, yAxisVisible = true;

	public Chart()
	{
	}

	public Chart(String name)
	{
		this.name = name;
	}

	/**
	 * A chart that draws onto a fixed Graphics: drawGraph() paints there.
	 */
	public Chart(String name, Graphics canvas)
	{
		this.name = name;
		this.canvas = canvas;
	}

	protected void initGlobals()
	{
		globals = new Globals();
		globals.displayList = new DisplayList(globals);
	}

	protected abstract void initChart();

	public Globals getGlobals()
	{
		return globals;
	}

	public Background getBackground()
	{
		return background;
	}

	public DisplayList getDisplayList()
	{
		return globals.displayList;
	}

	public void setUseDisplayList(boolean b)
	{
		globals.useDisplayList = b;
	}

	/**
	 * The image the chart is drawn into; rotated strings are written there.
	 */
	public void setImage(Image image)
	{
		globals.image = image;
	}

	public RotateString getStringRotator()
	{
		return globals.stringRotator;
	}

	public void setStringRotator(RotateString r)
	{
		globals.stringRotator = r;
	}

	public String getName()
	{
		return name;
	}

	/**
	 * The chart's new size in pixels.
	 */
	public void resize(int width, int height)
	{
		globals.maxX = width;
		globals.maxY = height;
		if (background != null)
		{
			background.gWidth = width;
			background.gHeight = height;
		}
	}

	public abstract void drawGraph();
	public abstract void drawGraph(Graphics g);
	public abstract AxisInterface getXAxis();
	public abstract void setXAxis(AxisInterface a);
	public abstract AxisInterface getYAxis();
	public abstract void setYAxis(AxisInterface a);
	public abstract Dataset getDataset(String name);
	public abstract Dataset[] getDatasets();
	public abstract void addDataset(Dataset d);
	public abstract void addDataSet(String name, double[] y);
	public abstract void addDataSet(String name, double[] x, double[] y);
	public abstract void addDataSet(String name, double[] x, double[] y, double[] y2, double[] y3);
	public abstract void addDataSet(String name, double[] y, String[] labels);
	public abstract void addDataSet(String name, double[] x, double[] y, String[] labels);
	public abstract void deleteDataSet(String name);
	public abstract void deleteDataSet(Dataset d);
	public abstract int getNumDatasets();
	public abstract boolean includesDataset(Dataset d);
	public abstract LegendInterface getLegend();
	public abstract void setLegend(LegendInterface l);
	public abstract boolean isLegendVisible();
	public abstract void setLegendVisible(boolean b);
	public abstract boolean isXAxisVisible();
	public abstract void setXAxisVisible(boolean b);
	public abstract boolean isYAxisVisible();
	public abstract void setYAxisVisible(boolean b);
}
