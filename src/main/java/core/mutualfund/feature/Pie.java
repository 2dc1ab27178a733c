package core.mutualfund.feature;

import text.StringDecoder;

import core.SDataStore;

import java.awt.Color;
import java.awt.geom.Arc2D;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

/**
 * Represents a slice of a 3D pie chart
 *
 */
class Pie
{
  private Arc2D arc;
  private Area area;
  private Area leftArea;
  private Area rightArea;
  private Color color;
  private Pie explodedPie;
  private Point2D arcMid;
  private Point2D labelPoint;
  private double value;
  /**
   * offset is how far the bottom arc sits below the top; depth is how far the slice moves out when
   * exploded.
   */
  private int offset;
  private double depth;

  /**
   * All outline areas are built once here from arc; nothing recomputes them later.
   */
  public Pie(Arc2D arc, Color color, double value, int offset, double depth)
  {
    this.arc = arc;
    this.color = color;
    this.value = value;
    this.depth = depth;
    this.offset = offset;

    // generate the bottom arc, shifted down by the offset
    Arc2D offsetArc = new Arc2D.Double(arc.getX(), arc.getY() + offset,
                                       arc.getWidth(), arc.getHeight() + 0, arc.getAngleStart(),
                                       arc.getAngleExtent(), Arc2D.CHORD);

    // determine the points of the two arcs
    Point2D[] points = arcPoints(arc);
    // Index 0 is the center, 1 the start point and 2 the end point, as arcPoints returns them.
    Point2D[] offsetPoints = arcPoints(offsetArc);

    // generate the outer side of the pie
    GeneralPath path = new GeneralPath();
    // move to the start of the arc
    path.moveTo((float)points[1].getX(), (float)points[1].getY());
    // line to the end of the arc
    path.lineTo((float)points[2].getX(), (float)points[2].getY());
    // line to the end of the bottom arc
    path.lineTo((float)offsetPoints[2].getX(), (float)offsetPoints[2].getY());
    // line to the start of the bottom arc
    path.lineTo((float)offsetPoints[1].getX(), (float)offsetPoints[1].getY());
    path.closePath();

    // add the bottom arc and side areas together to complete the pie
    this.area = new Area(offsetArc);
    // Bottom chord region plus the band between the top and bottom chord ends forms the visible
    // outer wall.
    this.area.add(new Area(path));

    // generate the left side of the pie
    path = new GeneralPath();
    // move to the center of the top ellipse
    path.moveTo((float)points[0].getX(), (float)points[0].getY());
    // line to the start of the top arc
    path.lineTo((float)points[1].getX(), (float)points[1].getY());
    // line to the start of the bottom arc
    path.lineTo((float)offsetPoints[1].getX(), (float)offsetPoints[1].getY());
    // line to 3 pixels below the center of the top ellipse
    path.lineTo((float)points[0].getX(), (float)points[0].getY() + 3);
    path.closePath();
    // Cut face from the center to the start edge, shown where a neighbouring slice has moved away.
    this.leftArea = new Area(path);

    // generate the right side of the pie
    path = new GeneralPath();
    // move to the center of the top ellipse
    path.moveTo((float)points[0].getX(), (float)points[0].getY());
    // line to the end of the top arc
    path.lineTo((float)points[2].getX(), (float)points[2].getY());
    // line to the end of the bottom arc
    path.lineTo((float)offsetPoints[2].getX(), (float)offsetPoints[2].getY());
    // line to 3 pixels below the center of the top ellipse
    path.lineTo((float)points[0].getX(), (float)points[0].getY() + 3);
    path.closePath();
    this.rightArea = new Area(path);

    // calculate the middle of the entire arc
    this.arcMid = computeArcMid();

    // calculate the point where the label should be placed
    Point2D center = getCenter();
    Point2D temp = this.arcMid;
    double arcRadius = GeometryUtil.distance(center, temp);
    // Label sits 80% of the way from the center to the middle of the outer arc, e.g. 80 pixels out
    // when that distance is 100.
    this.labelPoint = GeometryUtil.pointAlong(center, temp, arcRadius * .80);
  }

  /** Return the center, start and end points of the specified arc */
  public static Point2D[] arcPoints(Arc2D arc)
  {
    Point2D center = new Point2D.Double(arc.getCenterX(), arc.getCenterY());
    Point2D start = arc.getStartPoint();
    Point2D end = arc.getEndPoint();

    return new Point2D[] { center, start, end };
  }

  /** Get a Pie instance representing an exploded version of this Pie */
  public Pie getExplodedPie()
  {
    // Built lazily and kept, so repeated repaints reuse the same exploded geometry.
    if (this.explodedPie == null)
    {
      this.explodedPie = createExploded();
    }

    return this.explodedPie;
  }

  /** Create a new Pie representing an exploded version of the Pie */
  private Pie createExploded()
  {
    Point2D center = getCenter();
    Point2D midpoint = getChordMidpoint();

    // Moves from the center toward the chord midpoint by depth pixels, i.e. along the slice's
    // middle direction.
    Point2D temp = GeometryUtil.pointAlong(center, midpoint, this.depth);

    // calculate offset from center to temp
    double xOffset = temp.getX() - center.getX();
    double yOffset = temp.getY() - center.getY();

    // calculate the new arc location
    double x = this.arc.getX() + xOffset;
    double y = this.arc.getY() + yOffset;

    // The clone keeps the angles and closure type; setFrame only shifts the bounds.
    Arc2D temp2 = (Arc2D)this.arc.clone();
    temp2.setFrame(x, y, this.arc.getWidth(), this.arc.getHeight());

    // return a new pie based on the temp arc
    return new Pie(temp2, this.color, this.value, this.offset, this.depth);
  }

  // accessor methods

  public Arc2D getArc()
  {
    return this.arc;
  }

  public Area getArea()
  {
    return this.area;
  }

  public Area getLeftArea()
  {
    return this.leftArea;
  }

  public Area getRightArea()
  {
    return this.rightArea;
  }

  public Color getColor()
  {
    return this.color;
  }

  public Point2D getLabelPoint()
  {
    return this.labelPoint;
  }

  public String getLabel()
  {
    // Value formatted with SDataStore.priceFormat followed by a fixed StringDecoder suffix.
    return SDataStore.priceFormat.format(this.value) + StringDecoder.text(-28179);
  }

  public Point2D getChordMidpoint()
  {
    Point2D start = this.arc.getStartPoint();
    Point2D end = this.arc.getEndPoint();

    return GeometryUtil.midpoint(start, end);
  }

  public Point2D getCenter()
  {
    return new Point2D.Double(this.arc.getCenterX(), this.arc.getCenterY());
  }

  /** Calculate the midpoint of the Pie's outer arc */
  private Point2D computeArcMid()
  {
    // create an arc with half the extent of the pie's arc and get the arc's endpoint
    Arc2D temp = new Arc2D.Double(this.arc.getX(), this.arc.getY(),
                                  this.arc.getWidth(), this.arc.getHeight(), this.arc.getAngleStart(),
                                  this.arc.getAngleExtent() / 2.0, Arc2D.PIE);

    return temp.getEndPoint();
  }
}
