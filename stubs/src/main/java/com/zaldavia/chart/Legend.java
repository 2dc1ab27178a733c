package com.zaldavia.chart;

import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * Stand-in for the missing chart library's Legend: one line per dataset, a colour swatch and the
 * dataset's name, at the chart's top left.
 */
public class Legend implements LegendInterface
{
	private Dataset[] datasets;

	public Legend(Dataset[] datasets, Globals globals)
	{
		this.datasets = datasets;
	}

	public void draw(Graphics g)
	{
		FontMetrics fm = g.getFontMetrics();
		int y = fm.getHeight();
		for (int i = 0; i < datasets.length; i++)
		{
			if (datasets[i] == null || datasets[i].getName() == null)
				continue;
			g.setColor(datasets[i].getGc().getLineColor());
			g.fillRect(4, y - fm.getAscent(), 8, fm.getAscent());
			g.drawString(datasets[i].getName(), 16, y);
			y += fm.getHeight();
		}
	}
}
