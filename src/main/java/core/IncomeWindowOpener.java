package core;

import text.StringDecoder;

import javax.swing.JInternalFrame;

class IncomeWindowOpener implements Runnable 
{
	DeskTradeFrame frame;
	public void run() 
	{
		
		// Failures while disposing the cached window are ignored.
		try
		{
			((JInternalFrame)SDataStore.openWindows.get(StringDecoder.decode(157494))).dispose();
		}
		catch(Exception exception){ }
		
		frame.incomeWindow= new DisplayIncome();
		frame.desktopPane.add(frame.incomeWindow);
		// Here the listener is attached after the window joins the desktop, and errors while
		// showing are dropped without logging.
		frame.incomeWindow.addInternalFrameListener(SDataStore.parentFrame);
		try
		{
			frame.incomeWindow.setVisible(true);
			frame.incomeWindow.setSelected(true);
		}
		catch(Exception ex){}
	}
}
