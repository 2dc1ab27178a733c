/*
 * Builds a resizable, closable, maximizable, iconifiable internal frame that holds a tabbed pane
 * of square-off views. The outstanding, open-position and failure-log panels are created first,
 * because the first tab is constructed with references to the tabbed pane and to the same two
 * panels that are added later as tabs.
 */
package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JInternalFrame;
import javax.swing.JTabbedPane;

public class DisplayFNOMainTerminalSquareOff extends JInternalFrame
  {
  
 protected Container contentPane;
 protected JTabbedPane tabbedPane;
 protected DisplayFNOOpenPositionSqrOff openPositionPanel;
 protected DisplayFNOOutstandingSqrOff outstandingPanel;
 protected DisplayFnOBSEOpenPosFailureLog failLogPanel;

  public DisplayFNOMainTerminalSquareOff()
   {
 // The four trailing booleans are the JInternalFrame flags for resizable, closable, maximizable
 // and iconifiable.
 super(StringDecoder.decode(-12739), true, true, true, true);
    
    contentPane = getContentPane();
  contentPane.setLayout(new BorderLayout());
  tabbedPane = new JTabbedPane();

    // All three panels get the same two decoded arguments; the second becomes each panel's
    // segment.
    openPositionPanel = new DisplayFNOOpenPositionSqrOff(StringDecoder.decode(2752),StringDecoder.decode(32));
 
  outstandingPanel = new DisplayFNOOutstandingSqrOff(StringDecoder.decode(2752),StringDecoder.decode(32));
   
  failLogPanel =new DisplayFnOBSEOpenPosFailureLog(StringDecoder.decode(2752),StringDecoder.decode(32));
  
  tabbedPane.addTab(StringDecoder.decode(-8086), new DisplayFNOIntradaySquareOff(tabbedPane,openPositionPanel,outstandingPanel));
  tabbedPane.addTab(StringDecoder.decode(-8059), outstandingPanel);
  tabbedPane.addTab(StringDecoder.decode(-8032), openPositionPanel);
  tabbedPane.addTab(StringDecoder.decode(-8010), new DisplayFNOSqrOffFailLog(StringDecoder.decode(32)));
  tabbedPane.addTab(StringDecoder.decode(-7998), failLogPanel);
  tabbedPane.addTab(StringDecoder.decode(-6776), new DisplayFNOSqrOffViewLog(StringDecoder.decode(2752),StringDecoder.decode(32)));

  contentPane.add(tabbedPane);
  contentPane.setVisible(true);

  // The frame spans the full screen width at a fixed height, so a 1920x1080 screen gives a
  // 1920x350 frame.
  Dimension dimension = Toolkit.getDefaultToolkit().getScreenSize();
  int width = new Double(dimension.getWidth()).intValue();
  int height = 350;

  this.setSize(width, height);
    
   }
}
