/*
 * Paints a grey 14-pixel box with an X inside, then paints the optional wrapped icon to its right.
 * It keeps where the box was last painted so callers can test clicks against the box alone.
 */
package core;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.Icon;

class CloseTabIcon implements Icon {
    private Icon fileIcon;
    private int iconX, iconY,width,height;

    public CloseTabIcon(final Icon fileIcon) {
        this.fileIcon = fileIcon;
        width  = 16;
        height= 16;
    }

    public void paintIcon(final Component c, final Graphics g, final int x, final int y) {
        iconX = x;
        iconY = y;

        final Color col = g.getColor();
        g.setColor(Color.GRAY);
        // Drawing starts 2 pixels down, so the box runs from y+2 to y+15 and stays inside the
        // 16-pixel height.
        final int ten = y+2;
        g.drawLine(x+1 , ten   , x+12, ten   ); //        ----
        g.drawLine(x+1 , ten+13, x+12, ten+13); //        ----
        g.drawLine(x   , ten+1 , x   , ten+12); //       |
        g.drawLine(x+13, ten+1 , x+13, ten+12); //             |
        g.drawLine(x+3 , ten+3 , x+10, ten+10); //        \
        g.drawLine(x+3 , ten+4 , x+9 , ten+10); //        \
        g.drawLine(x+4 , ten+3 , x+10, ten+9 ); //         \
        g.drawLine(x+10, ten+3 , x+3 , ten+10); //         /
        g.drawLine(x+10, ten+4 , x+4 , ten+10); //        /
        g.drawLine(x+9 , ten+3 , x+3 , ten+9 ); //        /

        // The caller's colour is restored before the wrapped icon paints.
        g.setColor(col);
        if (fileIcon != null) {
            fileIcon.paintIcon(c, g, x+width, y);
        }
    }

    /**
     * The width includes the wrapped icon, but the height stays 16 even if that icon is taller.
     */
    public int getIconWidth() {return width+ (fileIcon != null? fileIcon.getIconWidth(): 0);}
    public int getIconHeight() {return height;}
    /**
     * Covers only the close box, at its last painted position, which is 0,0 until the first paint.
     */
    public Rectangle getBounds() {return new Rectangle(iconX, iconY, width, height);}
}// end class CloseTabIcon
