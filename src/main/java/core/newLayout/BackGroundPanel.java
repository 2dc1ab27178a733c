/*
 * Paints drawImage at the panel's top-left corner only while flag is true, and otherwise draws
 * nothing.
 */
package core.newLayout;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

public class BackGroundPanel extends JPanel {
	Image		drawImage;
	boolean	flag	= false;

	@Override
	public void paintComponent(Graphics graphics) {
		if (this.flag) {
			graphics.drawImage(this.drawImage, 0, 0, null);
		}
	}
}
