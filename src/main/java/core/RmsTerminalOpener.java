package core;

import core.RMS.DisplayRMSTerminal;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

/**
 * Creates the RMS terminal on first use and reuses it afterwards.
 */
class RmsTerminalOpener implements ActionListener 
{
	JMenuItem rmsTerm;
	DeskTradeFrame frame;
	public void actionPerformed(ActionEvent ae) 
	{
		if(ae.getSource()==rmsTerm)
		{
			if(frame.rmsTerminal==null)
			{
				frame.rmsTerminal=new DisplayRMSTerminal();
				// Runs after the terminal is stored on the frame and before it is shown.
				SDataStore.prepareRmsTerminal();		
				frame.rmsTerminal.setVisible(true);
			}
			else
			{
				// State 1 is Frame.ICONIFIED, so a minimized terminal is restored first.
				if(frame.rmsTerminal.getExtendedState()==1)
					frame.rmsTerminal.setExtendedState(Frame.NORMAL);
				frame.rmsTerminal.show();
				frame.rmsTerminal.toFront();
			}
		}
	}
}
