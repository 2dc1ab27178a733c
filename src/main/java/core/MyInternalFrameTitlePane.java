package core;

import text.StringDecoder;

import com.garralia.PIBBrowser;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.SwingUtilities;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.basic.BasicInternalFrameTitlePane;
import javax.swing.plaf.metal.MetalInternalFrameTitlePane;
import javax.swing.plaf.metal.MetalLookAndFeel;

/*
 * This class will provide an interface to create a help icon (a question mark) on the 
 * title bar of an Internal Window side by side a minimize, maximize and close buttons and
 * also handles Left Click on it by opening the help page of the Internal Window in a browser.
 */
 
class MyInternalFrameTitlePane extends MetalInternalFrameTitlePane {
	PibInternalFrame pibFrame = null;

  JButton helpButton = new JButton();

  Thread helpThread;
  /** Creates and adds a Help Icon to the JInternalFrameTitlePane.
   */
  public MyInternalFrameTitlePane(JInternalFrame f) {
    super(f);
    // Only PibInternalFrame instances can be passed here; any other frame fails this cast with a
    // ClassCastException.
    pibFrame = (PibInternalFrame) f;
    helpButton.setToolTipText(StringDecoder.decode(-30999));
    helpButton.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        if (SwingUtilities.isLeftMouseButton(e)) {
          // The browser is opened on a new thread so the click handler returns at once.
          helpThread = new Thread() {
            public void run() {
              try {
                // Mode 100 opens one fixed page. Any other mode is the lookup key into
                // SDataStore.recentTrades, and the session token goes in the second URL.
                if (pibFrame.mode == 100) {
                	PIBBrowser.browseUrl(StringDecoder.decode(216555));
                } else {
                  PIBBrowser.browseUrlPair(SDataStore.prefixCode+(String) SDataStore.recentTrades.get(pibFrame.mode), StringDecoder.decode(9100) + SDataStore.sessionToken);
                }
              } catch (Exception exp) {
                SDataStore.logger.error(StringDecoder.decode(4404), exp);
              }
            }
          };
          helpThread.start();
        }
      }
    });
    add(helpButton);

    // Adding Keyboard Listener on to the helpButton
    helpButton.addKeyListener(new KeyListener() {
      public void keyTyped(KeyEvent e) {
        pibFrame.keyTyped(e);
      }

      public void keyPressed(KeyEvent e) {
        pibFrame.keyPressed(e);
      }

      public void keyReleased(KeyEvent e) {
        pibFrame.keyReleased(e);
      }
    });

    // Adding KeyBoard Listener on to MyInternalFrameTitlePane which contains
    // minimize button, maximize button
    addKeyListener(new KeyListener() {
      public void keyTyped(KeyEvent e) {
        pibFrame.keyTyped(e);
      }

      public void keyPressed(KeyEvent e) {
        pibFrame.keyPressed(e);
      }

      public void keyReleased(KeyEvent e) {
        pibFrame.keyReleased(e);
      }
    });
     
    // add 3 to the original height
    this.setPreferredSize(new Dimension(getPreferredSize().width, getPreferredSize().height+3));
  }

  /**
   * Calls the layout manager created by the superclass.
   * 
   * @return New instance of the MyTitlePaneLayout class
   */
  protected LayoutManager createLayout() {
    // The superclass calls this while installing the pane, so the help button is placed by the
    // layout below.
    return new MyTitlePaneLayout();
  }

  class MyTitlePaneLayout extends BasicInternalFrameTitlePane.TitlePaneLayout {

    /**
     * Default Constructor. Used only for Super class initialization.
     */
    MyTitlePaneLayout() {
      super();
    }

    /**
     * This layout manger will overide the default implementation of
     * JInternalFrame and Add a help button to the left of the minimize button.
     */
    public void layoutContainer(Container c) {
      // Because leftToRight is always true, buttons start 22 px from the right edge and step
      // leftward.
      boolean leftToRight = true;

      int w = MyInternalFrameTitlePane.this.getWidth();
      int h = MyInternalFrameTitlePane.this.getHeight();
      // y vertically centers the buttons, using the frame icon's height.
      int y = (h - MyInternalFrameTitlePane.this.frame.getFrameIcon().getIconHeight()) / 2;
      // Example with width 300 and all three buttons shown: close at 278, max at 261, iconify at
      // 244, help at 227. Each step is 17 px, so the 18-px-wide buttons overlap by 1 px.
      int x = leftToRight ? w - 22 : 6;

      // setting backgorund for buttons
      if (MyInternalFrameTitlePane.this.frame.isSelected()) {
        MyInternalFrameTitlePane.this.maxButton.setContentAreaFilled(true);
        MyInternalFrameTitlePane.this.closeButton.setContentAreaFilled(true);
        MyInternalFrameTitlePane.this.iconButton.setContentAreaFilled(true);
        MyInternalFrameTitlePane.this.helpButton.setContentAreaFilled(true);
        MyInternalFrameTitlePane.this.helpButton.setBackground(MetalLookAndFeel.getWindowTitleBackground());
      } else {
        MyInternalFrameTitlePane.this.maxButton.setContentAreaFilled(false);
        MyInternalFrameTitlePane.this.closeButton.setContentAreaFilled(false);
        MyInternalFrameTitlePane.this.iconButton.setContentAreaFilled(false);
        MyInternalFrameTitlePane.this.helpButton.setContentAreaFilled(false);
        MyInternalFrameTitlePane.this.maxButton.setOpaque(true);
        MyInternalFrameTitlePane.this.iconButton.setOpaque(true);
        MyInternalFrameTitlePane.this.closeButton.setOpaque(true);
        MyInternalFrameTitlePane.this.helpButton.setOpaque(true);
        MyInternalFrameTitlePane.this.helpButton.setBackground(MetalLookAndFeel.getWindowTitleInactiveBackground());
        MyInternalFrameTitlePane.this.closeButton.setBackground(MetalLookAndFeel.getControl());
      }

      if (MyInternalFrameTitlePane.this.frame.isClosable()) {
        MyInternalFrameTitlePane.this.closeButton.setBounds(x, y, 18, 15);
        MyInternalFrameTitlePane.this.closeButton.setBorder(null);
        x += leftToRight ? -17 : 17;
      }

      if (MyInternalFrameTitlePane.this.frame.isMaximizable()) {
        MyInternalFrameTitlePane.this.maxButton.setBounds(x, y, 18, 15);
        MyInternalFrameTitlePane.this.maxButton.setBorder(null);
        x += leftToRight ? -17 : 17;
      }

      if (MyInternalFrameTitlePane.this.frame.isIconifiable()) {
          MyInternalFrameTitlePane.this.iconButton.setBounds(x, y, 18, 15);
	        MyInternalFrameTitlePane.this.iconButton.setBorder(null);

	        x += leftToRight ? -17 : 17;
      }
	  // The help button is only given bounds when SDataStore.mode2 is 0 and the frame mode is not
	  // -1. Otherwise it keeps its earlier bounds, which start at zero size.
	  if(SDataStore.mode2 == 0 && pibFrame.mode != -1) {
	  	    // A new icon is built on each layout pass; its size of 17 matches the button's 17-px
	  	    // width.
	  	    InternalFrameHelpIcon icon=new InternalFrameHelpIcon(17);
	        MyInternalFrameTitlePane.this.helpButton.setIcon(icon);
	        MyInternalFrameTitlePane.this.helpButton.setBorder(null);

	        MyInternalFrameTitlePane.this.helpButton.setBounds(x, y, 17, 15);
	  }
    }
  }
 
  /**
   * It will create a Icon which can be added to JButton.
   * This Icon is a help icon (a question mark icon)
   */
  class InternalFrameHelpIcon implements Icon{
      /**
       * Side length of the square icon in pixels; it is both the width and the height.
       */
      int drawLine =0;

      public InternalFrameHelpIcon(int s){
          drawLine = s;
      }

      public void paintIcon(Component c, Graphics g, int x, int y){
          final ColorUIResource shadowColor =
              MetalLookAndFeel.getPrimaryControlDarkShadow();
          final ColorUIResource blackColor =
              MetalLookAndFeel.getBlack();
          final ColorUIResource whiteColor =
              MetalLookAndFeel.getWhite();
          // Drawing happens in icon-local coordinates, and the translation is undone at the end so
          // the Graphics is left as it was received.
          g.translate(x, y);
          g.setColor(blackColor);
          // With size 17, the rectangles span 1..15 (black), 2..14 (black), 2..16 (white) and
          // 2..15 (shadow). Later colors overwrite shared pixels, so the order matters.
          g.drawRect(1,1,drawLine-3,drawLine-3);
          g.drawRect(2,2,drawLine-5,drawLine-5);
          g.setColor(whiteColor);
          g.drawRect(2,2,drawLine-3,drawLine-3);
          g.setColor(shadowColor);
          g.drawRect(2,2,drawLine-4,drawLine-4);
          g.drawLine(3,drawLine-3,3,drawLine-3);
          g.drawLine(drawLine-3,3,drawLine-3,3);
          g.setColor(blackColor);
          g.setFont(new Font(StringDecoder.decode(216611), Font.BOLD, 13));
          // The text baseline sits at drawLine - 4, which is 13 for a 17-px icon.
          g.drawString(StringDecoder.decode(204698), 5,drawLine-4);
          g.translate(-x, -y);
      }

      public int getIconWidth() {
          return drawLine;
      }

      public int getIconHeight() {
          return drawLine;
      }
  }
}
