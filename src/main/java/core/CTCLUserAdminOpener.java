package core;

import text.StringDecoder;

import javax.swing.JInternalFrame;

class CTCLUserAdminOpener implements Runnable 
{
	DeskTradeFrame frame;
	public void run() 
	{
		
		// Any earlier window under this cache key is disposed. Failures are ignored so the new
		// window is still created.
		try
		{
			
			((JInternalFrame)SDataStore.openWindows.get(StringDecoder.decode(152177))).dispose();
		}
		
		catch(Exception exception){ }
				
		// A new window is made on every run, and the listener is attached before it joins the
		// desktop.
		frame.ctclUserAdmin = new DisplayCTCLUserAdmin();
		frame.ctclUserAdmin.addInternalFrameListener(SDataStore.parentFrame);
		frame.desktopPane.add(frame.ctclUserAdmin);
		
		
		// A veto or other error while showing is logged, and the window stays added.
		try
		{
			frame.ctclUserAdmin.setVisible(true);
			frame.ctclUserAdmin.setSelected(true);
			frame.ctclUserAdmin.setIcon(false);						
		}
		catch(Exception ex)
		{
			SDataStore.logger.logError(StringDecoder.decode(4404),ex);
		}
	}
}
