package com.zaldavia.chart;

import text.StringDecoder;

import java.awt.Graphics;
import java.awt.Image;

/*
 * TA_select is used to select a chart object.
 * A new line with only a few points in it is created on the selected object (original line)
 * and drawn as a scatter plot with the given image as marker.
*/ 

public class TA_select {
   /**
    * Holds the marker line built from the selected object; it is rebuilt on each successful
    * select.
    */
   private TA_dataset selectionDataset;
   private TA_line    selectionLine;
   private TA_stick   selectedStick;
   private TA_linestudies  selectedStudy;
   private TA_textobject   selectedText;
   /**
    * Set before the line is built, so it names the new object even when building the line fails or
    * the type is not handled.
    */
   private Object     selection;
   private int        linePoints = 4;
   
   /*
    * paint the selected line
   */
   public void paint(Graphics g) {
      // Nothing is drawn until a select has built a line.
      if (selectionLine != null) {
         selectionLine.draw(g);
      }
   }
   
   TA_select() {
      selectionDataset = null;
      selectionLine = null;
   }

   /*
   * create a new line with linePoints data points.
   */
   public void select(Object selected, Image img) {
      // Any exception is swallowed, and selectionLine keeps the line from the previous selection.
      try {
         this.selection = selected;

         if (selected instanceof TA_line) {
            TA_line theLine = (TA_line) selected;

            // Example: 100 points give interval 4. createSelectionLine then takes 4 points,
            // every 25th index (0, 25, 50, 75). An empty dataset gives interval 1.
            int interval = Math.min(linePoints,
                   theLine.getDatasets()[0].getData().size());

            // set the increment at least one
            if (interval <= 1) {
               interval = 1;
            }

            // create a new line with only linePoints data points
            createSelectionLine(theLine.getDatasets()[0], interval,
                        theLine.xAxis, theLine.yAxis,
                        theLine.plotarea, img);
         } else if (selected instanceof TA_ohlc) {
            // TA_ohlc is handled through its Bar fields datasets, xAxis, yAxis and plotarea.
            Bar theLine = (TA_ohlc) selected;

            int interval = Math.min(linePoints,
                   theLine.datasets[0].getData().size());

            // set the increment at least one
            if (interval <= 1) {
               interval = 1;
            }

            // create a new line with only linePoints data points
            createSelectionLine(theLine.datasets[0], interval,
                        theLine.xAxis, theLine.yAxis,
                        theLine.plotarea, img);
         } else if(selected instanceof TA_linestudies){
             selectedStudy = (TA_linestudies) selected;
             // Studies and text objects give their own point sets, and take 2 and 4 of their
             // points.
             createSelectionLine(selectedStudy.getLinePoints(), 2,
                        selectedStudy.getxAxis(),
                        selectedStudy.getyAxis(),
                        selectedStudy.getPlotarea(),
                        img);
         }
         else if(selected instanceof TA_textobject){
             selectedText = (TA_textobject) selected;
             createSelectionLine(selectedText.getLinePoints(), 4,
                        selectedText.getxAxis(),
                        selectedText.getyAxis(),
                        selectedText.getPlotarea(),
                        img);
         }else if (selected instanceof TA_stick) {
            selectedStick = (TA_stick) selected;

            int interval = Math.min(linePoints,
                   selectedStick.datasets[0].getData().size());

            // set the increment at least one
            if (interval <= 1) {
               interval = 1;
            }

            // create a new line with only linePoints data points
            createSelectionLine(selectedStick.datasets[0], interval,
                        selectedStick.xAxis,
                        selectedStick.yAxis,
                        selectedStick.plotarea, img);
         } else {
            selectionLine = null;
         }
      } catch (Exception e) {
      }
   }

   /*
   * return the object that is selected
   */
   public Object getSelection() {
      return selection;
   }

   /*
   * create a line that is represented by a set of points depending on increment(increase)
   */
   protected void createSelectionLine(Dataset l, int increase, AxisInterface xAxis,
                              AxisInterface yAxis, Plotarea plotarea, Image im) {
      Dataset[] d = new Dataset[2];
      // One slot per point taken. If the dataset is empty, the loop never runs and the single
      // point stays at (0, 0).
      double[] px = new double[increase];
      double[] py = new double[increase];
      // The step is size / increase. When size < increase the step is 0, so index 0 is repeated
      // and only j ends the loop.
      for (int i = 0, j = 0; i < l.getData().size() && j < increase;
              i += l.getData().size() / increase, j++) {
         px[j] = l.getDataElementAt(i).getX();
         py[j] = l.getDataElementAt(i).getY();
      }

      selectionDataset = new TA_dataset(StringDecoder.decode(12784), px, py, plotarea.globals);

      selectionDataset.getGc().setImage(im);
      d[0] = selectionDataset;

      // call the TA_line
      selectionLine = new TA_line(d, xAxis, yAxis, plotarea, 1);
      // Keeps the marker line out of the display list.
      selectionLine.setUseDisplayList(false);

      // display the line with scatter
      selectionLine.setScatterPlot(true);
   }
}
