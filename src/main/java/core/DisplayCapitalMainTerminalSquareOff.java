/*
 * Internal frame that gathers five square-off tabs. It creates the outstanding, open-position and
 * failure-log panels once with the sentinel code that means "use the current combo selection". It
 * hands the first two panels and the tab pane to the first tab, so that tab can drive them.
 */
package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JInternalFrame;
import javax.swing.JTabbedPane;

public class DisplayCapitalMainTerminalSquareOff extends JInternalFrame
{
	protected Container container=getContentPane();
	protected JTabbedPane tabs;
	protected DisplayCapitalOpenPositionSqrOff openPositionPanel;
	protected DisplayCapOutstandingSqrOff outstandingPanel;
	protected DisplayCapOpenPosFailureLog failureLogPanel;

	public DisplayCapitalMainTerminalSquareOff()
	{
		// The four booleans make the frame resizable, closable, maximizable and iconifiable.
		super(StringDecoder.decode(-12707),true,true,true,true);
		container.setLayout(new BorderLayout());
		
		tabs=new JTabbedPane();
		openPositionPanel=new DisplayCapitalOpenPositionSqrOff(StringDecoder.decode(2752));
		outstandingPanel=new DisplayCapOutstandingSqrOff(StringDecoder.decode(2752));
		failureLogPanel=new DisplayCapOpenPosFailureLog(StringDecoder.decode(2752));
		
		// The same outstandingPanel instance is added as the second tab, so calls made through
		// DisplayCapitalSquareOff change the visible tab.
		tabs.addTab(StringDecoder.decode(-8086),new DisplayCapitalSquareOff(tabs,openPositionPanel,outstandingPanel));
		tabs.addTab(StringDecoder.decode(-8059),outstandingPanel);
		tabs.addTab(StringDecoder.decode(-8032),openPositionPanel);	
		tabs.addTab(StringDecoder.decode(-8010),new DisplayCapitalSqrOffFailLog());
		tabs.addTab(StringDecoder.decode(-7998),failureLogPanel);
		
		container.add(tabs);		
		container.setVisible(true);
		
		Dimension dimension=Toolkit.getDefaultToolkit().getScreenSize();
		// Width spans the full screen; height is fixed at 350 pixels.
		setSize(new Double(dimension.getWidth()).intValue(),350);
	}	
}
