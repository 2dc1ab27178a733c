package com.zaldavia.chart;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Stroke;

/**
 * Stand-in for the missing chart library's Gc: line/fill colours, line width and marker image of
 * one drawable, and the drawing primitives. Coordinates count y up from the bottom of the chart
 * (globals.maxY), as the library's Transform gives them.
 */
public class Gc
{
	public Globals globals;
	private Color lineColor = Color.black;
	private Color fillColor = Color.lightGray;
	private int lineWidth = 1;
	private Image image;

	public Gc(Globals globals)
	{
		this.globals = globals;
	}

	private int y(int y)
	{
		return globals.maxY - y;
	}

	private Stroke begin(Graphics g)
	{
		g.setColor(lineColor);
		if (lineWidth == 1 || !(g instanceof Graphics2D))
			return null;
		Stroke old = ((Graphics2D)g).getStroke();
		((Graphics2D)g).setStroke(new BasicStroke(lineWidth));
		return old;
	}

	private void end(Graphics g, Stroke old)
	{
		if (old != null)
			((Graphics2D)g).setStroke(old);
	}

	public void drawLine(Graphics g, int x1, int y1, int x2, int y2)
	{
		Stroke old = begin(g);
		g.drawLine(x1, y(y1), x2, y(y2));
		end(g, old);
	}

	public void drawLine(Graphics g, Point p1, Point p2)
	{
		drawLine(g, p1.x, p1.y, p2.x, p2.y);
	}

	public void drawPolyline(Graphics g, Point[] points)
	{
		int[] xs = new int[points.length];
		int[] ys = new int[points.length];
		for (int i = 0; i < points.length; i++)
		{
			xs[i] = points[i].x;
			ys[i] = y(points[i].y);
		}
		Stroke old = begin(g);
		g.drawPolyline(xs, ys, points.length);
		end(g, old);
	}

	/**
	 * An arc centred on center, size.x wide and size.y high, angles in degrees.
	 */
	public void drawArc(Graphics g, Point center, Point size, int start, int extent)
	{
		Stroke old = begin(g);
		g.drawArc(center.x - size.x / 2, y(center.y) - size.y / 2, size.x, size.y, start, extent);
		end(g, old);
	}

	public void fillRect(Graphics g, Point p1, Point p2)
	{
		g.setColor(fillColor);
		g.fillRect(Math.min(p1.x, p2.x), Math.min(y(p1.y), y(p2.y)),
			Math.abs(p2.x - p1.x), Math.abs(p2.y - p1.y));
	}

	public void drawString(Graphics g, int x, int y, String s)
	{
		g.setColor(lineColor);
		g.drawString(s, x, y(y));
	}

	/**
	 * Draws s with its baseline at (x, y); a non-zero angle (degrees) goes through the string
	 * rotator onto the chart's image when both are set.
	 */
	public void drawSmartString(Graphics g, int x, int y, int justify, int angle, FontMetrics fm, String s)
	{
		if (angle != 0 && globals.stringRotator != null && globals.image != null)
		{
			globals.stringRotator.setColor(lineColor);
			globals.stringRotator.setFont(fm.getFont());
			globals.stringRotator.drawString(s, x, y(y), angle, globals.image);
			return;
		}
		g.setColor(lineColor);
		g.setFont(fm.getFont());
		g.drawString(s, x, y(y));
	}

	/**
	 * Draws the marker image centred on p.
	 */
	public void drawImage(Graphics g, Point p)
	{
		if (image == null)
			return;
		g.drawImage(image, p.x - image.getWidth(null) / 2, y(p.y) - image.getHeight(null) / 2, null);
	}

	public Image getImage()
	{
		return image;
	}

	public void setImage(Image image)
	{
		this.image = image;
	}

	public Color getLineColor()
	{
		return lineColor;
	}

	public void setLineColor(Color c)
	{
		lineColor = c;
	}

	public Color getFillColor()
	{
		return fillColor;
	}

	public void setFillColor(Color c)
	{
		fillColor = c;
	}

	public void setLineWidth(int w)
	{
		lineWidth = w;
	}
}
