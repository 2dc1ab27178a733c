package com.zaldavia.chart;

import java.awt.BasicStroke;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Shape;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.Vector;

/**
 * Stand-in for the missing chart library's display list: remembers what was drawn where, in the
 * library's pixel space (y counted up from the bottom), and finds the owners under a screen point.
 */
public class DisplayList
{
	private static final BasicStroke SNAP = new BasicStroke(6);

	private Globals globals;
	private Vector owners = new Vector();
	private Vector shapes = new Vector();

	public DisplayList(Globals globals)
	{
		this.globals = globals;
	}

	private void add(Object owner, Shape shape)
	{
		owners.addElement(owner);
		shapes.addElement(shape);
	}

	public void addLine(Object owner, Point p1, Point p2)
	{
		add(owner, SNAP.createStrokedShape(new Line2D.Double(p1.x, p1.y, p2.x, p2.y)));
	}

	/**
	 * An arc centred on center, size.x wide and size.y high; a full circle is hit inside, a part
	 * arc near its curve.
	 */
	public void addArc(Object owner, Point center, Point size, int start, int extent)
	{
		if (Math.abs(extent) >= 360)
			add(owner, new Ellipse2D.Double(center.x - size.x / 2.0, center.y - size.y / 2.0, size.x, size.y));
		else
			add(owner, SNAP.createStrokedShape(new Arc2D.Double(center.x - size.x / 2.0, center.y - size.y / 2.0,
				size.x, size.y, start, extent, Arc2D.OPEN)));
	}

	public void addRectangle(Object owner, Point p1, Point p2)
	{
		add(owner, new Rectangle2D.Double(Math.min(p1.x, p2.x), Math.min(p1.y, p2.y),
			Math.abs(p2.x - p1.x) + 1, Math.abs(p2.y - p1.y) + 1));
	}

	public void addPolygon(Object owner, Point[] points)
	{
		Polygon p = new Polygon();
		for (int i = 0; i < points.length; i++)
			p.addPoint(points[i].x, points[i].y);
		add(owner, p);
	}

	public void clear()
	{
		owners.removeAllElements();
		shapes.removeAllElements();
	}

	/**
	 * Adds to hits, in drawing order, every owner whose shape lies under the screen point.
	 */
	public boolean contains(Point point, Vector hits)
	{
		double x = point.x, y = globals.maxY - point.y;
		boolean found = false;
		for (int i = 0; i < shapes.size(); i++)
		{
			if (((Shape)shapes.elementAt(i)).contains(x, y))
			{
				hits.addElement(owners.elementAt(i));
				found = true;
			}
		}
		return found;
	}
}
