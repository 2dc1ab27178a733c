package com.zaldavia.chart;

import java.awt.Image;

/**
 * Stand-in for the missing chart library's Globals: the chart's size in pixels and the state the
 * drawing classes share (display list, string rotator, offscreen image).
 */
public class Globals
{
	public int maxX = 0, maxY = 0;
	public boolean useDisplayList = false;
	public DisplayList displayList;
	public RotateString stringRotator;
	public Image image;

	public DisplayList getDisplayList()
	{
		return displayList;
	}

	public int getMaxY()
	{
		return maxY;
	}
}
