/*
 * Draws a JButton over a vertical gradient, lighter than the given base color at the top and
 * darker at the bottom, with bold white text.
 */
package core;

import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;

import javax.swing.JButton;

public class JGradientButton extends JButton {
    
    private static final long serialVersionUID = 1L;
    private Color brighter;

    public JGradientButton(String text,Color brighter) {
        super(text);
    	setForeground(Color.white);
        Font buttonFont = getFont();
    	setFont(new Font(buttonFont.getName(), Font.BOLD, buttonFont.getSize()));
    	this.brighter=brighter;
        setContentAreaFilled(false);
	}
    
    public void setBrighter(Color brighter) {
    	this.brighter=brighter;
    	setContentAreaFilled(false);
	}


    protected void paintComponent(Graphics g) {
        // A copy carries the gradient so g keeps its paint; the superclass then draws text and
        // border without refilling, since content-area filling is off.
        Graphics2D g2d = (Graphics2D)g.create();
        g2d.setPaint(new GradientPaint(new Point(0, 0), brighter.brighter(), new Point(0, getHeight()), 
        		brighter.darker()));
        g2d.fillRect(0, 0, getWidth(), getHeight());
        g2d.dispose();

        super.paintComponent(g);
    }
	
}
