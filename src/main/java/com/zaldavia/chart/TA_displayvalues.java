/*
 * Draws a yellow box outlined in black, holding lines of text at a given point on a Graphics and
 * sized to the widest line and the number of lines. The constructor records the drawing bounds.
 * setLines measures the lines and moves the box above or to the left of the point when it would
 * cross those bounds, then calls draw.
 */
package com.zaldavia.chart;

import text.StringDecoder;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;

public class TA_displayvalues {
  private Graphics g;
  private FontMetrics fontMetrics;
  private int y, x;
  private int textWidth;
  private int lineHeight;
  private int boxHeight;
  private String[] lines = null;
  private int margin = 14;
  private int padding = 8;
  private Color  fillColor = Color.yellow;
  private int maxY;
  private int maxX;

  /**
   * Relies on setLines having stored and measured the lines. Rows stop at the first null entry,
   * and a row matching the decoded marker string (ignoring case) is drawn as a horizontal rule
   * instead of text.
   */
  public void draw() {
    g.setPaintMode();
    g.setColor(fillColor);
    g.fillRect(x, y, textWidth + padding, boxHeight);
    g.setColor(Color.black);
    g.drawRect(x, y, textWidth + padding, boxHeight);
    g.drawString(lines[0], x + padding/2, y + margin/2 + lineHeight/2);
    for(int i = 1; i < lines.length && lines[i] != null; i++)
      if(lines[i].equalsIgnoreCase(StringDecoder.decode( 5391) ))
        g.drawLine(x, y + margin/2 + lineHeight/2 + i*lineHeight,
                   x + textWidth + padding, y + margin/2 + lineHeight/2 + i*lineHeight);
      else
        g.drawString(lines[i], x + padding/2, y + margin/2 + lineHeight/2 + i*lineHeight);
  }


  TA_displayvalues(Graphics g, int x, int y){
    this.g = g;
    this.fontMetrics = this.g.getFontMetrics();
    this.maxY = y;
    this.maxX = x;
  }

  public void clearLines(){ lines = null; }

  public void setLines(String[] lines, int x, int y) {
    clearLines();
    this.y = y;
    this.x = x;
    this.textWidth = fontMetrics.stringWidth(lines[0]);
    int i = 1;
    while(i < lines.length && lines[i] != null){
      if(fontMetrics.stringWidth(lines[i]) > textWidth)
        textWidth = fontMetrics.stringWidth(lines[i]);
      i++;
    }

    this.lineHeight = fontMetrics.getHeight() + fontMetrics.getLeading();
    // The height covers the i counted rows plus the margin: three lines at 16 pixels give 3*16 +
    // 14 = 62. With y = 500 and maxY = 520, the box is shifted up to 438.
    this.boxHeight = i*this.lineHeight + this.margin;


    // What if we (or parts of us) are off the bottom or the right ??
    if(this.y + boxHeight > maxY) this.y = this.y - boxHeight;
    if(this.x + textWidth + padding > maxX) this.x = this.x - textWidth - padding;


    this.lines = lines;
    this.draw();
  }
}
