/*
 * Draws each data point of a bar plot as one vertical line from the baseline to its y value,
 * reusing Bar's datasets, transform and display list; double bars are drawn the same way, and no
 * labels are drawn.
 */
package com.zaldavia.chart;

import java.awt.Graphics;

public class Stick extends Bar    {

    public Stick(Dataset datasets[], AxisInterface xaxis, AxisInterface yaxis, Plotarea plotarea)    {
		super(datasets, xaxis, yaxis, plotarea);
    }//constructor
    
    @Override
    protected void doBar(Graphics g, double baseline, int i, int j, boolean eFlag)    {
        double x1, y1, y2, x2;
        try {
            // An element index out of range ends the call without drawing.
            y1 = this.baseline;
            x1 = datasets[i].getDataElementAt(j).x;
            y2 = datasets[i].getDataElementAt(j).y;
    		x2 = x1;
        } catch (ArrayIndexOutOfBoundsException e)    {   return; }
        
        // eFlag picks the element's own graphics context instead of the dataset's.
        if (eFlag == false)    
            datasets[i].gc.drawLine(g, dataXfm.point(x1, y1), dataXfm.point(x2, y2));
        else
            datasets[i].getDataElementAt(j).gc.drawLine(g, dataXfm.point(x1, y1), dataXfm.point(x2, y2));
        
        // With display lists on for both this plot and globals, the line is recorded for the
        // element, for the dataset (as a rectangle when eFlag is true) and for this plot.
        if (this.useDisplayList && globals.useDisplayList)    {
            if (eFlag == true)    {
                globals.displayList.addLine(datasets[i].getDataElementAt(j), dataXfm.point(x1, y1), dataXfm.point(x2, y2));
                globals.displayList.addRectangle(datasets[i], dataXfm.point(x1, y1), dataXfm.point(x2, y2));
            }    else    {
                globals.displayList.addLine(datasets[i],      dataXfm.point(x1, y1), dataXfm.point(x2, y2));
                globals.displayList.addLine(datasets[i].getDataElementAt(j), dataXfm.point(x1, y1), dataXfm.point(x2, y2));
            }//else
            globals.displayList.addLine(this, dataXfm.point(x1, y1), dataXfm.point(x2, y2));
        }//if
    }//doBar
    
	@Override
	protected void doDBar(Graphics g, double baseline, int i, int j, boolean eFlag)    {
        doBar(g, baseline, i, j, eFlag);
	}//doDBar

    @Override
    protected void doBarLabel(Graphics g, double baseline, int i, int j)    {
    }//doBarLabel
}
