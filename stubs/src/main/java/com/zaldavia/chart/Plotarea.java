package com.zaldavia.chart;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;

/**
 * Stand-in for the missing chart library's Plotarea: a rectangle given in fractions of the chart
 * (llX, llY lower left, urX, urY upper right, y counted up), filled with its Gc's fill colour and
 * registered in the display list so a point can be traced back to it.
 */
public class Plotarea
{
	public double llX = 0.1, llY = 0.1, urX = 0.9, urY = 0.9;
	public Gc gc;
	public Globals globals;
	private boolean useDisplayList = false;

	public Plotarea(Globals globals)
	{
		this.globals = globals;
		gc = new Gc(globals);
		gc.setFillColor(Color.white);
	}

	public Gc getGc()
	{
		return gc;
	}

	public double getLlY()
	{
		return llY;
	}

	public double getUrY()
	{
		return urY;
	}

	/**
	 * The bounds are fractions, so a new chart size moves the area with the chart; only the
	 * pixel size in globals follows it.
	 */
	public void resize(int width, int height)
	{
		globals.maxX = width;
		globals.maxY = height;
	}

	public void setUseDisplayList(boolean b)
	{
		useDisplayList = b;
	}

	public void draw(Graphics g)
	{
		Point ll = new Point((int)Math.round(llX * globals.maxX), (int)Math.round(llY * globals.maxY));
		Point ur = new Point((int)Math.round(urX * globals.maxX), (int)Math.round(urY * globals.maxY));
		gc.fillRect(g, ll, ur);
		if (useDisplayList && globals.useDisplayList && globals.displayList != null)
			globals.displayList.addRectangle(this, ll, ur);
	}
}
