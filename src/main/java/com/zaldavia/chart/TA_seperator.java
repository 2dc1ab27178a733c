package com.zaldavia.chart;

import text.StringDecoder;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Shape;
import java.util.StringTokenizer;

/*
 * class for handling the separators in between plotareas.
 * provides feature for growing / gaining plotareas and moving seperator.
 */
public class TA_seperator {

   /**
    * offsetX is the gap between the plotareas as a fraction of background.gHeight. Plotarea y
    * fractions grow upward, so screen y = (1 - fraction) * gHeight.
    */
   private double offsetX, offsetY; 
   private Plotarea secondPlotarea; 

   private TechnicalChart chart;
   private Plotarea firstPlotarea; 
   private Background background;
   private int width; 
   private int separatorWidth;

   private boolean fillEnabled = true;
   private boolean widthChanged = false;
   private double topBound, bottomBound;
   private Font labelFont = null;
   private boolean backgroundEnabled = false;
   private int offset, position;


   /*
   * set the offsets
   * @param slope
   * @param intercept
   */
   public void setOffsets(double slope, double intercept) {
      this.offsetX = slope;
      this.offsetY = intercept;
   }

   /*
   * sets the width of separator
   * @param the size of separator
   * @param the start position of the separator
   */
   public void setWidth(int width, int distance) { 
      this.separatorWidth = width;
      this.width = width;
      // offset is the start position that moves are measured from. position is where the last
      // highlight was drawn.
      this.offset = distance;
      this.position = distance;
      // Tells the next highlight that no earlier XOR rectangle is on screen to erase.
      widthChanged = true;
   }

/*
   * draw graph labels for a plotarea
   * @param Graphics context
   * @param flag indicating whether the plotarea is first or not
   */
   private void drawGraphLabels(Graphics g, boolean first) {
      int index1;

      if (first) {
         index1 = chart.getWindowFromPlotarea(firstPlotarea);
      } else {
         index1 = chart.getWindowFromPlotarea(secondPlotarea);
      }
      int index2;
      Point[] p = new Point[2];
      String childHandle;
      Font oldFont = null;
      TA_graphobject obj;

      // MAX_VALUE means the plotarea has no window, so there are no labels.
      if ((index1 == Integer.MAX_VALUE)) {
         return;
      }

      if ((childHandle = chart.listGraphHandles(index1)) == null) {
         return; }

      StringTokenizer stz = new StringTokenizer(childHandle,
                                                   StringDecoder.decode(4905));
      int position1 = 5;
      int vadj;

      if (first) {
         // Baseline at the top of the first plotarea. For the second plotarea it is just below the
         // gap, moved down by the font ascent.
         vadj = (int) ((1.0 - firstPlotarea.urY) * background.gHeight);
      } else {
         vadj = (int) ((1.0 - (firstPlotarea.llY - offsetX)) * background.gHeight) +
                   g.getFontMetrics().getHeight() - g.getFontMetrics().getDescent();
      }

      if (first) {
         index2 = (int) ((firstPlotarea.urY) * background.gHeight +
                   g.getFontMetrics().getHeight());
      } else {
         index2 = (int) ((firstPlotarea.llY - offsetX) * background.gHeight);
      }

      if (labelFont != null) {
         oldFont = g.getFont();
         g.setFont(labelFont); 
      }

      while (stz.hasMoreTokens()) {
         // Handles are numeric tokens; a non-numeric token throws NumberFormatException.
         index1 = Integer.parseInt(stz.nextToken());

         // Stops at the first handle with no graph, so the remaining labels are skipped.
         if ((obj = (TA_graphobject) chart.FindGraph(index1)) == null) {
            break;
         }

         g.setColor(obj.getUpColor());
         childHandle = StringDecoder.decode(-32129) + obj.getName() + StringDecoder.decode(11019);
         g.drawString(childHandle, position1, vadj);

         p[0] = new Point(position1, index2);
         // The hit rectangle is one font line high and as wide as the label plus one space.
         p[1] = new Point(position1 + g.getFontMetrics().stringWidth(childHandle) + 
                             g.getFontMetrics().charWidth(' '),
                             index2 - g.getFontMetrics().getHeight()); 
         chart.getGlobals().displayList.addRectangle(obj, p[0], p[1]);
         // Labels run left to right from x = 5, each followed by one space width.
         position1 += g.getFontMetrics().stringWidth(childHandle) + 
                        g.getFontMetrics().charWidth(' ');
      }

      if (oldFont != null) {
         g.setFont(oldFont);
      }
   }

   /*
   * set second plotarea
   * @param  secondPlotarea
   */
   public void setSecondPlotarea(Plotarea g) {
      secondPlotarea = g;
   }
/*
   * get second plotarea
   */
   public Plotarea getSecondPlotarea() {
      return secondPlotarea;
   }

   /*
   * set label font
   * @param font
   */   
   public void setLabelFont(Font f) {
      labelFont = f;
   }


   /*
   * paint the separator with colors
   * @param The Graphics context
   */   
   public void paint(Graphics g) {
      Point[] p = new Point[2];
      Color c = g.getColor();
      Shape shape = null;
      g.setColor(Color.lightGray);

      // Clip and color are saved and restored, so the caller's Graphics state is unchanged.
      Shape s = g.getClip();
      g.setClip(0, 0, background.gWidth,
                   background.gHeight);

      // fill the gap
      if (fillEnabled) {
         // Example: llY 0.5, offsetX 0.02, gHeight 400 gives a bar at y = 204, 8 pixels high.
         g.fill3DRect(0,
               (int) ((1.0 - (firstPlotarea.llY - offsetX / 2.0)) * background.gHeight),
               background.gWidth,
               (int) (offsetX * background.gHeight),
               true);
      }  

      p[0] = new Point(0, (int) (firstPlotarea.llY * background.gHeight));
      p[1] = new Point(background.gWidth,
                          (int) (secondPlotarea.urY * background.gHeight));
      // Registers the separator band so it can be found by position.
      chart.getGlobals().displayList.addRectangle(this, p[0], p[1]);

      if (backgroundEnabled == true) {
         drawGraphLabels(g, false); // labels of the second plotarea
         // The first plotarea's labels are drawn here only when it starts at chart.top, the
         // topmost plotarea.
         if (firstPlotarea.getUrY() == chart.top) {
            drawGraphLabels(g, true); // labels of the first plotarea
         }
      }

      g.setClip(s);
      g.setColor(c);
   }

   /*
   * constructor
   * @param first plot area
   * @param second plot area
   * @param chart
   */   
   TA_seperator(Plotarea g, Plotarea g1, TechnicalChart chart) {
      firstPlotarea = g;
      secondPlotarea = g1;
      background = chart.getBackground(); 
      this.chart = chart;
      offsetX = chart.SeperatorWidth; 
      offsetY = chart.SeperatorDist; 
      topBound = chart.top;
      bottomBound = chart.bottom;
   }
/*
 * Enable or disable fill into gap between the two plotareas.
 */
   public void setFillEnabled(boolean b) {
      fillEnabled = b; }

   /*
   * increase or decrease the height of the plotareas
   * @param x position (not used)
   * @param the new position of the separator
   */
   public void moveSeparator(int x, int y) { /// mouse Y only
      // Clamps to the chart bounds first and then to the span of the two plotareas; the later
      // clamps win.
      if (y < (int) ((1.0 - topBound) * background.gHeight)) {
         y = (int) ((1.0 - topBound) * background.gHeight);
      }
      if (y > (int) ((1.0 - bottomBound) * background.gHeight)) {
         y = (int) ((1.0 - bottomBound) * background.gHeight);
      }

      if (y < (int) ((1.0 - firstPlotarea.urY) * background.gHeight)) {
         y = (int) ((1.0 - firstPlotarea.urY) * background.gHeight);
      }
      if (y > (int) ((1.0 - secondPlotarea.llY) * background.gHeight)) {
         y = (int) ((1.0 - secondPlotarea.llY) * background.gHeight);
      }

      // Both edges shift by the same fraction. Example: gHeight 400, offset 200, y
      // 220 lower llY by 0.05. Mouse y grows downward while fractions grow upward.
      firstPlotarea.llY = firstPlotarea.llY - (double) (y - offset) / background.gHeight;
      secondPlotarea.urY = secondPlotarea.urY - (double) (y - offset) / background.gHeight;
   }

   public void setFirstPlotarea(Plotarea g) {
      firstPlotarea = g; 
   }

 
   public Plotarea getFirstPlotarea() {
      return firstPlotarea; 
   }

   public void highlight(Graphics g, int x, int y) { 
      Color c = g.getColor();

      // if seperator position outside top and bottom bounds then no highlight
      if (y < (int) ((1.0 - topBound) * background.gHeight)) {
                                 
         // Returns before touching position, so the last drawn highlight stays recorded.
         return;
      }

      if (y > (int) ((1.0 - bottomBound) * background.gHeight)) {
                                
         return;
      }

      // if seperator position outside two plotareas then no highlight
      if (y < (int) ((1.0 - firstPlotarea.urY) * background.gHeight)) {
                                
         return;
      }

      if (y > (int) ((1.0 - secondPlotarea.llY) * background.gHeight)) {
                                
         return;
      }

      // In XOR mode, drawing the same rectangle twice restores the pixels. The first fill erases
      // the old highlight and the second draws the new one.
      g.setXORMode(background.getGc().getFillColor());
      g.setColor(Color.gray);
      Shape shape = null;
      shape = g.getClip();
      g.setClip(0, 0, background.gWidth,
                   background.gHeight);

      if (!widthChanged)
         g.fill3DRect(0,
            (int) ((1.0 - (firstPlotarea.llY - offsetX / 2.0)) * background.gHeight) + 
              this.position - offset, background.gWidth,
            (int) (offsetX * background.gHeight),
            true);

      this.position = y;
      widthChanged = false;

      g.fill3DRect(0,
           (int) ((1.0 - (firstPlotarea.llY - offsetX / 2.0)) * background.gHeight) + 
              this.position - offset, background.gWidth,
           (int) (offsetX * background.gHeight),
           true);
      g.setClip(shape);
      g.setColor(c);
      // Returns the Graphics to normal painting after the XOR drawing.
      g.setPaintMode();
   }
/*
 * Enable or disable Background.
 */
   public void setBackgroundEnabled(boolean b) { 
      backgroundEnabled = b; }
   
}
