package com.zaldavia.chart;

import java.awt.Color;
import java.awt.Graphics;

/**
 * One chart window: a plot area and an optional separator drawn over it.
 */
public class TA_windows{
    private int windowIndex;    //the window Index
    private Plotarea draw;      //the window draw area
    private TA_seperator separator = null;      //separator for window
    private boolean separatorHidden = false;    //is separator hidden

    public void paint(Graphics g){
        // The plot area is drawn first so the separator appears on top.
        draw.draw(g);   //draw the window
        if(separator != null && !separatorHidden)   //if separator not null and is not hidden
            separator.paint(g);                     //paint the separator
    }

    TA_windows(Globals gl,int i){

        draw = new Plotarea(gl);                //make the draw area
        draw.setUseDisplayList(true);           //set that display list is used
        windowIndex = i;                        //set the window index

    }

    public int getWindowIndex(){
        return windowIndex;                     //return the window index
    }


    /**
     * The argument order is llX, urY, urX, llY. Values are fractions of the background size, as
     * the other chart classes use them.
     */
    public void setBounds(double llX, double urY, double urX, double llY){
        if(draw == null)                        //if draw is null return
            return;
        draw.urX = urX;
        draw.urY = urY;
        draw.llX = llX;
        draw.llY = llY;                         //set the bounds of draw window
    }

    public void setSeparator(TA_seperator seperator){
        this.separator = seperator;             //set the seperator for this window
    }

    public TA_seperator getSeparator(){
        return this.separator;                  //return the seperator for this window
    }
    public void setFillColor2(Color color){
        if(draw == null)                        //if draw is null return
            return;
        draw.getGc().setFillColor(color);
    }

    public Color getDrawFillColor(){

        return (draw==null)?null:draw.getGc().getFillColor();     //get the fillcolor of the window

    }
    public	Plotarea	getPlotarea(){

        return	draw;                               //return the draw window

   }
   public void setSeparatorHidden(boolean isHidden){

        this.separatorHidden = isHidden;            //set the visibility for separator

   }

}
