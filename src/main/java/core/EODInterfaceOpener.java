package core;

import text.StringDecoder;

import javax.swing.JInternalFrame;

class EODInterfaceOpener implements Runnable 
{
	DeskTradeFrame frame;
	public void run() 
	{
		
		// Any earlier window under this cache key is disposed. Failures are ignored so the new
		// window is still created.
		try
		{
			((JInternalFrame)SDataStore.openWindows.get(StringDecoder.decode(152202))).dispose();
		}
		
		catch(Exception exception){ }		
		// A new window is made on every run, and the listener is attached before it joins the
		// desktop.
		frame.eodInterface = new DisplayEODInterface();
		frame.eodInterface.addInternalFrameListener(SDataStore.parentFrame);
		frame.desktopPane.add(frame.eodInterface);
		
		
		// setSelected and setIcon can throw PropertyVetoException. It is logged, and the window
		// stays on the desktop.
		try
		{
			frame.eodInterface.setVisible(true);
			frame.eodInterface.setSelected(true);
			frame.eodInterface.setIcon(false);						
		}
		catch(Exception ex)
		{
			SDataStore.logger.logError(StringDecoder.decode(4404),ex);
		}
	}
}
