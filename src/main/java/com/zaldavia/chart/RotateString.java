/*
 * Draws a string at any whole-degree angle onto an AWT Image. It renders the text unrotated into
 * an offscreen image, then builds a rotated copy pixel by pixel. drawString pivots about the text
 * anchor (x, y). createImage takes the unrotated box from getBounds, turns it with
 * rotateRectangle, and maps each pixel of the turned box back into the offscreen text. Font and
 * colour come from setFont and setColor, or else from the target Graphics on the first draw, and
 * then stay in the fields.
 */
package com.zaldavia.chart;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.ColorModel;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;
import java.io.Serializable;

public class RotateString implements Serializable {

    /**
     * Scratch image: it holds the unrotated text first, then the rotated copy drawn to the target.
     * It is transient, so it is not serialized.
     */
    private transient Image image;
    /**
     * Null until setColor or the first draw, which fills it from the target Graphics or else uses
     * black.
     */
    private Color color;
    private Font font;
    /**
     * Supplies FontMetrics and creates the offscreen images, so it must be displayable when
     * drawing, because Component.createImage(int, int) returns null otherwise.
     */
    private Component parent;

    public RotateString(Component parent) {
        this.parent = parent;
        this.color = null;
        this.font = null;
    }// constructor

    void setFont(Font font) {
        this.font = font;
    }// setFont

    void setColor(Color color) {
        this.color = color;
    }// setColor

    /**
     * Rotates the four corners of bounds about (cx, cy) and shrinks bounds in place to the integer
     * box around them. Corners use width-1 and height-1, so sizes count pixels inclusively.
     * Example: (0,0,10,4) about (0,0) at -pi/2 (90 degrees from callers) maps the corners to about
     * (0,0), (0,-9), (3,0) and (3,-9), giving (0,-9,4,10), with the text running upward.
     */
    private Rectangle rotateRectangle(Rectangle bounds, int cx, int cy, double angle) {

        // x1..x2 and y1..y2 start at the rotated top-left corner and widen for each further
        // corner. else-if is enough because x1 <= x2 always holds.
        double  x1=(bounds.x-cx)*Math.cos(angle)-(bounds.y-cy)*Math.sin(angle),
                x2=x1, y1=(bounds.x-cx)*Math.sin(angle)+(bounds.y-cy)*Math.cos(angle), y2=y1, x, y;

        x = (bounds.x+bounds.width-1-cx)*Math.cos(angle)-(bounds.y-cy)*Math.sin(angle);
        y = (bounds.x+bounds.width-1-cx)*Math.sin(angle)+(bounds.y-cy)*Math.cos(angle);
        if (x<x1) x1 = x;
        else if (x>x2) x2 = x;
        if (y<y1) y1 = y;
        else if (y>y2) y2 = y;

        x = (bounds.x-cx)*Math.cos(angle)-(bounds.y+bounds.height-1-cy)*Math.sin(angle);
        y = (bounds.x-cx)*Math.sin(angle)+(bounds.y+bounds.height-1-cy)*Math.cos(angle);
        if (x<x1) x1 = x;
        else if (x>x2) x2 = x;
        if (y<y1) y1 = y;
        else if (y>y2) y2 = y;

        x = (bounds.x+bounds.width-1-cx)*Math.cos(angle)-(bounds.y+bounds.height-1-cy)*Math.sin(angle);
	 	y = (bounds.x+bounds.width-1-cx)*Math.sin(angle)+(bounds.y+bounds.height-1-cy)*Math.cos(angle);
		if (x<x1) x1 = x;
        else if (x>x2) x2 = x;
        if (y<y1) y1 = y;
        else if (y>y2) y2 = y;

        bounds.x = (int)x1+cx;
        bounds.y = (int)y1+cy;
        bounds.width = (int)(x2-x1+1);
        bounds.height = (int)(y2-y1+1);

        return bounds;
    }//rotateRectangle

    /**
     * Builds the unrotated box with its top at y - maxAscent + maxDescent and height maxAscent;
     * e.g. y=100, ascent 12 and descent 3 cover rows 91..102. Degrees are negated into radians, so
     * positive angles turn counterclockwise on screen.
     */
    private Rectangle getBoundsWithFont(String s, int x, int y, int cx, int cy, int angle, Font f) {

        Rectangle r = new Rectangle();
        FontMetrics fm = parent.getFontMetrics(f);
        int MaxDescent = fm.getMaxDescent();
        int MaxAscent = fm.getMaxAscent();

        r.x = x;
        r.y = y-MaxAscent+MaxDescent;
        r.width = fm.stringWidth(s);
        r.height = MaxAscent;
        if (angle!=0) {
            double rad = -Math.PI * angle / 180;
            r = rotateRectangle(r, cx, cy, rad);
        }//if
        return r;
    }//getBoundsWithFont

    /**
     * Same box as getBoundsWithFont, but from the given FontMetrics, so parent is not consulted.
     */
    private Rectangle getMetricsBounds(String s, int x, int y, int cx, int cy, int angle, FontMetrics fm) {

        Rectangle r = new Rectangle();
        int MaxDescent = fm.getMaxDescent();
        int MaxAscent = fm.getMaxAscent();

        r.x = x;
        r.y = y-MaxAscent+MaxDescent;
        r.width = fm.stringWidth(s);
        r.height = MaxAscent;
        if (angle!=0) {
            double rad = -Math.PI * angle / 180;
            r = rotateRectangle(r, cx, cy, rad);
        }//if
        return r;
    }//getMetricsBounds

    protected Rectangle getExtent(String s, int x, int y, int angle, FontMetrics fm) {
        return getMetricsBounds(s, x, y, x, y, angle, fm);
    }//getExtent

    private Rectangle getBounds(String s, int x, int y, int angle, Font f) {
        return getBoundsWithFont(s, x, y, x, y, angle, f);
    }//getBounds

    /**
     * The anchor (x, y) is also the pivot; image must supply a Graphics for the output.
     */
    protected void drawString(String s, int x, int y, int angle, Image image) {
        createImage(s, x, y, x, y, angle, image);
    }//drawString

    private void createImage(String s, int x, int y, int cx, int cy, int angle, Image image) {

    // A null string draws nothing and leaves font and colour untouched.
    if (s!=null) {
        double rad = -Math.PI*angle/180;
        Graphics g = image.getGraphics();
        // A missing font or colour is taken from the target once and kept, so later calls reuse it
        // even on another image.
        if (font==null) font = g.getFont();
        if (color==null) color = g.getColor();
        if (color==null) color = Color.black;

        // left, top, width and height are copied out first because rotateRectangle changes this
        // same Rectangle in place.
        Rectangle bounds = getBounds(s, x, y, 0, font);
        int left = bounds.x, top = bounds.y, width = bounds.width, height = bounds.height;
        Rectangle rotbounds;
        int rleft, rtop, rwidth, rheight;

        if (angle==0) {
            rleft=left; rtop=top; rwidth=width; rheight=height;
        } else {
            rotbounds = rotateRectangle(bounds, cx, cy, rad);
            rleft=rotbounds.x; rtop=rotbounds.y; rwidth=rotbounds.width; rheight=rotbounds.height;
        }//if

        // The canvas is exactly the unrotated box; drawing at (x-left, y-top) keeps the anchor at
        // the same offset inside the box as on the target.
        this.image = parent.createImage(width, height);
        Graphics ig = this.image.getGraphics();
        // white text is drawn in black so its pixels can be found; the output keeps the original colour
        int icolor = color.getRGB();
        int textcolor = icolor;
        if (icolor==Color.white.getRGB()) {
            ig.setColor(Color.black);
            icolor = Color.black.getRGB();
        } else {
            ig.setColor(color);
        }//if
        ig.setFont(font);
        ig.drawString(s, x-left, y-top);
        ig.dispose();

        // grabPixels fills oldpixels as default-model ARGB ints, row by row with scan width width;
        // an interrupt leaves it partly filled.
        int oldpixels[] = new int[width*height];
        PixelGrabber oldpw = new PixelGrabber(this.image, 0, 0, width, height, oldpixels, 0, width);
        try {
            oldpw.grabPixels();
        } catch (InterruptedException ex) {}

        // Inverse mapping: each target pixel (i, j) is turned back by -rad about (cx, cy), and +.5
        // then truncation picks the nearest source pixel. position equals (j-rtop)*rwidth +
        // (i-rleft).
        int tpixels[] = new int[rwidth*rheight];
        for (int j=rtop, position=0; j<rheight+rtop; j++)
        for (int i=rleft; i<rwidth+rleft; i++, position++) {
            double imagex = (.5+(i-cx)*Math.cos(-rad)-(j-cy)*Math.sin(-rad)+cx);
            double imagey = (.5+(i-cx)*Math.sin(-rad)+(j-cy)*Math.cos(-rad)+cy);
            int orix = (int)imagex-left;
            int oriy = (int)imagey-top;
            if ((orix>=0) && (oriy>=0) && (orix<width) && (oriy<height)) {
                // Only source pixels exactly equal to the drawing colour count as text. All others
                // stay 0, fully transparent in the default RGB model, so the target shows through.
                if (oldpixels[oriy*width+orix]==icolor) {
                    tpixels[position]=textcolor;
                }//if
            }//if
        }//for y, x

        // The rotated pixels are drawn at the rotated box's corner; g is disposed because it was
        // obtained here.
        this.image = parent.createImage(new MemoryImageSource(rwidth, rheight, ColorModel.getRGBdefault(), tpixels, 0, rwidth));
        g.drawImage(this.image, rleft, rtop, null);
        g.dispose();
    }//if            
    }//createImage
}
