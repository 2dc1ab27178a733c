package com.zaldavia.chart;

import java.awt.Graphics;

/**
 * Stand-in for the missing chart library's LegendInterface.
 */
public interface LegendInterface
{
	void draw(Graphics g);
}
