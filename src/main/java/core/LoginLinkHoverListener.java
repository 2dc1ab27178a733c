package core;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;

/**
 * Highlights the label in red with a hand cursor while the mouse is over it. The label must be set
 * first.
 */
final class LoginLinkHoverListener extends MouseAdapter {
  
   JLabel val$lblJavaclick;
	
	 public void mouseEntered(MouseEvent e) {
	  val$lblJavaclick.setForeground(Color.red);
	  val$lblJavaclick.setCursor(new Cursor(Cursor.HAND_CURSOR));
	 }
	 
	 public void mouseExited(MouseEvent e) {
			  val$lblJavaclick.setForeground(Color.BLACK);
			  val$lblJavaclick.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
		

}
