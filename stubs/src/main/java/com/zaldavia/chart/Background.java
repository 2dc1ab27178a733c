package com.zaldavia.chart;

import java.awt.Graphics;

/**
 * Stand-in for the missing chart library's Background: the whole chart area in pixels, painted
 * with its Gc's fill colour.
 */
public class Background
{
	public int gWidth, gHeight;
	private Gc gc;
	private Globals globals;
	private boolean useDisplayList = false;

	public Background(Globals globals)
	{
		this.globals = globals;
		gc = new Gc(globals);
	}

	public Gc getGc()
	{
		return gc;
	}

	public void setUseDisplayList(boolean b)
	{
		useDisplayList = b;
	}

	public void draw(Graphics g)
	{
		g.setColor(gc.getFillColor());
		g.fillRect(0, 0, gWidth, gHeight);
		if (useDisplayList && globals.useDisplayList && globals.displayList != null)
			globals.displayList.addRectangle(this, new java.awt.Point(0, 0), new java.awt.Point(gWidth, gHeight));
	}
}
