/*
 * Gives a link label hover feedback: on mouse entry the label turns red with a hand cursor, and on
 * exit it returns to black with the default cursor.
 */
package core;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;

final class LoginLinkHoverListener extends MouseAdapter {
  
   JLabel lblJavaclick;
	
	 public void mouseEntered(MouseEvent e) {
	  lblJavaclick.setForeground(Color.red);
	  lblJavaclick.setCursor(new Cursor(Cursor.HAND_CURSOR));
	 }
	 
	 public void mouseExited(MouseEvent e) {
			  lblJavaclick.setForeground(Color.BLACK);
			  lblJavaclick.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
		

}
