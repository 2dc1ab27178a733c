package core;

import text.StringDecoder;

class SecondSquareOffCancelLogOpener implements Runnable 
{
	String[] logArr;
	String userId;
	String sqrOff_Cancel;
	DeskTradeFrame frame;
	public void run() 
	{
		try
		{
			// A separate field from squareOffCancelLog, so both logs can be open at once. It is
			// cleared only if dispose succeeds.
			if(frame.curSquareOffCancelLog2!=null)
			{
				frame.curSquareOffCancelLog2.dispose();
				frame.curSquareOffCancelLog2=null;
			}
		}
		catch(Exception ex){ }
		// If dispose threw, the old window is kept and shown again instead of building one from
		// the new arguments.
		if(frame.curSquareOffCancelLog2==null)
		{
			frame.curSquareOffCancelLog2=new CurSquareOff_CancelLog(logArr,userId,sqrOff_Cancel);
			frame.curSquareOffCancelLog2.addInternalFrameListener(SDataStore.parentFrame);
			frame.desktopPane.add(frame.curSquareOffCancelLog2);
		}
		try
		{
			frame.curSquareOffCancelLog2.setVisible(true);
			frame.curSquareOffCancelLog2.setSelected(true);
		}
		catch(Exception ex)
		{
			SDataStore.logger.logError(StringDecoder.decode(4404),ex);
		}		
	}
}
