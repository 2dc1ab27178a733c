package core;

import text.StringDecoder;

class TransferPositionLogOpener implements Runnable 
{
	String strClientid;
	DeskTradeFrame frame;
	public void run() 
	{
		try
		{
			// The previous log window is disposed and cleared before a new one for strClientid
			// replaces it.
			if(frame.transferPositionLog!=null)
			{
				frame.transferPositionLog.dispose();
				frame.transferPositionLog=null;
			}
		}
		catch(Exception ex)
		{
			SDataStore.logger.logError(StringDecoder.decode(4404),ex);
		}
		frame.transferPositionLog=new CurTransferPositionLog(strClientid);
		frame.desktopPane.add(frame.transferPositionLog);
		frame.transferPositionLog.addInternalFrameListener(SDataStore.parentFrame);
		try
		{
			frame.transferPositionLog.setVisible(true);
			frame.transferPositionLog.setSelected(true);
			// Focus moves to the editor field only when mode2 is non-zero.
			if(SDataStore.mode2!=0)
			{
				frame.transferPositionLog.editorField.requestFocus();
			}
		}
		catch(Exception ex)
		{
			SDataStore.logger.logError(StringDecoder.decode(4404),ex);
		}
	}
}
