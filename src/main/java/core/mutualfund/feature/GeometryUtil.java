/*
 * Plain 2D geometry helpers for Point2D values: straight-line distance, the midpoint of two
 * points, and the point lying a given distance from one point toward another, each returning a new
 * Point2D.Double where a point is returned.
 */
package core.mutualfund.feature;

import java.awt.geom.Point2D;

/**
 * Geometry-related utility methods
 *
 */
public class GeometryUtil
{
  public static double distance(Point2D p1, Point2D p2)
  {
    double dx = p2.getX() - p1.getX();
    double dy = p2.getY() - p1.getY();

    return Math.sqrt(dx * dx + dy * dy);
  }

  public static Point2D midpoint(Point2D p1, Point2D p2)
  {
    double x = (p1.getX() + p2.getX()) / 2.0;
    double y = (p1.getY() + p2.getY()) / 2.0;

    return new Point2D.Double(x, y);
  }

  /**
   * Scales the unit vector from p1 to p2 by distance and adds it to p1, e.g. (0,0)→(3,4) with
   * distance 2.5 gives (1.5,2); coincident points divide zero by zero and yield NaN coordinates.
   */
  public static Point2D pointAlong(Point2D p1, Point2D p2, double distance)
  {
    double dx = p2.getX() - p1.getX();
    double dy = p2.getY() - p1.getY();
    double distance2 = Math.sqrt(dx * dx + dy * dy);

    double normal = (p2.getY() - p1.getY()) / distance2;
    dx = distance * ((p2.getX() - p1.getX()) / distance2);
    dy = distance * normal;

    return new Point2D.Double(p1.getX() + dx, p1.getY() + dy);
  }
}
