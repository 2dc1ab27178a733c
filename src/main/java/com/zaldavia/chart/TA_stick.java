/*
 * Draws the first dataset as vertical sticks that run from the y-axis start up to each point's y
 * value. Each stick is coloured by whether its value rose or fell from the previous stick. draw
 * and drawInd read the axis ranges and rebuild the data transform, then walk the points and pass
 * each one to doBar. With tick scaling they skip points before the axis start and stop at the axis
 * end. startIndex and prevVal are shared with doBar: startIndex is the axis index matched to the
 * current stick, and prevVal is the previous y used for the up/down test.
 */
package com.zaldavia.chart;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;

/*
 * provides feature to display a tick with different colors.
*/
public class TA_stick extends Stick implements TA_plotobject {

   /**
    * Moves only forward while one draw pass runs, so the axis search in doBar resumes where the
    * previous stick matched.
    */
   private int startIndex = 0;
   /**
    * Previous stick's raw y value, compared before any log scaling.
    */
   private double prevVal; 

   private Color upColor = Color.green, dnColor = Color.red;
   private boolean individualColors = false;

   @Override
   public void setPlotarea(Plotarea g) {
      plotarea = g;
   }

   /*
   * set the colors for the stick
   * @param dataset index
   * @param up color
   * @param down color
   */
   @Override
   public void setColors(int i, Color uc, Color dc) {
      // The index is ignored, so one colour pair applies to every dataset.
      upColor =uc;
      dnColor= dc;
   }

   @Override
   public Color getUpColor(int i) {
      return upColor;
   }

   @Override
   public Color getDnColor(int i) {
      return dnColor;
   }

   /*
   * draw the object
   * @param Graphics object
   */
   @Override
   public void draw(Graphics gr) {
      if (individualColors == true) {
         drawInd(gr);
         return;
      }

      xAxisStart = xAxis.getAxisStart();
      xAxisEnd = xAxis.getAxisEnd();
      yAxisStart = yAxis.getAxisStart();
      yAxisEnd = yAxis.getAxisEnd();

      buildDataXfm();

      // Resetting here restarts the forward axis search for each pass.
      startIndex = (int) xAxisStart;
      for (int i = 0; i < datasets[0].data.size(); i++) {

         if (((TA_xaxis) xAxis).isTickScaling()) {
            if (datasets[0].getDataElementAt(i).getX() >=
                   xAxis.getDatasets()[0].getDataElementAt((int) xAxisStart).getX()) {
               // With tick scaling, only points at or after the x of the first visible axis
               // element are drawn.
               doBar(gr, clusterWidth, 0, i, false);
            }

            // When the axis end is at or beyond the data count, the end checks are skipped and the
            // loop goes on to the next point.
            if (xAxisEnd >= datasets[0].data.size()) {
               continue;
            }

            if (datasets[0].getDataElementAt(i).getX() > xAxis.getDatasets()[0].getDataElementAt((int) xAxisEnd).getX()) {
               break; // finished
            }

            if (startIndex > xAxisEnd) {
               break;
            }
         } else {
            doBar(gr, clusterWidth, 0, i, false);
         }
      }
   }

   /*
   * constructor
   */
   TA_stick(Dataset[] data, AxisInterface xAxis, AxisInterface yAxis,
               Plotarea plotarea) {
      super(data, xAxis, yAxis, plotarea);
   }

   /*
   * draw the object with individual colors
   */
   @Override
   public void drawInd(Graphics gr) {
      // Zero as the starting value means the first stick counts as up unless its y is negative.
      prevVal = 0;  

      xAxisStart = xAxis.getAxisStart();
      xAxisEnd = xAxis.getAxisEnd();
      yAxisStart = yAxis.getAxisStart();
      yAxisEnd = yAxis.getAxisEnd();

      buildDataXfm();

      startIndex = (int) xAxisStart;
      for (int i = 0; i < datasets[0].data.size(); i++) {

         if (((TA_xaxis) xAxis).isTickScaling()) {
            if (datasets[0].getDataElementAt(i).getX() >=
                   xAxis.getDatasets()[0].getDataElementAt((int) xAxisStart).getX()) {
               doBar(gr, clusterWidth, 0, i, true);
            }

            if (xAxisEnd >= datasets[0].data.size()) {
               continue;
            }

            // Stops one axis element earlier than draw, and also on an equal x.
            if (datasets[0].getDataElementAt(i).getX() >= xAxis.getDatasets()[0].getDataElementAt((int) xAxisEnd -
                   1)
                   .getX()) {
               break; // finished
            }

            if (startIndex >= xAxisEnd) {
               break;
            }
         } else {
            doBar(gr, clusterWidth, 0, i, true);
         }
      }
   }

   /*
   * set the indivisual colors 
   */
   @Override
   public void setIndividualColors(boolean b) { individualColors = b; }

   /*
   * indicates whether indivisual colors or not ?
   */
   @Override
   public boolean getIndividualColors() { return individualColors; }

   /*
   * draw *one* bar for the coordinate
   */
   @Override
   public void doBar(Graphics g, double clusterWidth, int dataset,
                        int index, boolean individual) {
      double[] dx = new double[2];
      double[] dy = new double[2];
      double xval = datasets[dataset].getDataElementAt(index).getX();

      Point[] p;
      Color lc;

      if (((TA_xaxis) xAxis).isTickScaling() &&
             ((TA_xaxis) xAxis).isTransparentChart()) {
         // startIndex only moves forward, so each search starts where the previous stick matched.
         // If nothing matches, it stops just past xAxisEnd.
         while (startIndex <= (int) xAxisEnd) {
            if (xAxis.getDatasets()[0].getDataElementAt(startIndex).
                   getX() == xval) {
               break;
            }

            startIndex++;
         }

         if (startIndex > (int) xAxis.getAxisEnd()) {
            return;
         }
      }

      // With tick scaling, the stick sits at axis index startIndex rather than at its own x value.
      dx[0] = ((TA_xaxis) xAxis).isTickScaling() ? startIndex : xval;
      // The stick's foot is always the bottom of the visible y range.
      dy[0] = yAxisStart;
      dx[1] = dx[0];
      dy[1] = datasets[dataset].getDataElementAt(index).y;

      if (upColor != null) {
         // Example: prevVal 10 and y 12 gives the up colour. If the next y is 11, it gets the down
         // colour. An equal value counts as up.
         if (dy[1] >= prevVal) {
            datasets[dataset].getDataElementAt(index).getGc().
                      setLineColor(upColor);
         }
      }

      if (dnColor != null) {
         if (dy[1] < prevVal) {
            datasets[dataset].getDataElementAt(index).getGc().setLineColor(
                   dnColor);
         }
      }

      // Stored before the log step, so the next comparison uses raw values.
      prevVal = dy[1];

      // Both ends are turned into base-10 logs, so on a log axis they need values above zero.
      if (((TA_axis) yAxis).getLogScale()) {
         dy[0] = Math.log(dy[0]) / Math.log(10);
         dy[1] = Math.log(dy[1]) / Math.log(10);
      }

      p = dataXfm.pointList(dx, dy);
      datasets[dataset].getGc().globals = globals;

      // The per-element colour was just set above, so individual mode shows the up/down colour.
      // Otherwise the dataset's single line colour is used.
      if (individual) {
         lc = datasets[dataset].getDataElementAt(index).getGc().getLineColor();
      } else {
         lc = datasets[dataset].getGc().getLineColor();
      }

      plotarea.getGc().setLineColor(lc);

      plotarea.getGc().drawLine(g, p[0], p[1]);

      if (useDisplayList) {
         // The same segment is recorded twice, once under the data element and once under this
         // stick.
         globals.displayList.addLine(datasets[dataset].getDataElementAt(index),
                                         p[0], p[1]);
         globals.displayList.addLine(this, p[0], p[1]);
      }
   }

   @Override
   public Dataset[] getDatasets() {
      return datasets;
   }

   @Override
   public Transform getDataXm() {
      return dataXfm;
   }
}
