package core;

import text.StringDecoder;

class SquareOffCancelLogOpener implements Runnable 
{
	String[] logArr;
	String userId;
	String sqrOff_Cancel;
	DeskTradeFrame frame;
	public void run() 
	{
		try
		{
			// The field is cleared only if dispose succeeds.
			if(frame.squareOffCancelLog!=null)
			{
				frame.squareOffCancelLog.dispose();
				frame.squareOffCancelLog=null;
			}
		}
		catch(Exception ex){ }
		// If dispose threw, the old window is kept and shown again instead of building one from
		// the new logArr.
		if(frame.squareOffCancelLog==null)
		{
			frame.squareOffCancelLog=new CurSquareOff_CancelLog(logArr,userId,sqrOff_Cancel);
			frame.squareOffCancelLog.addInternalFrameListener(SDataStore.parentFrame);
			frame.desktopPane.add(frame.squareOffCancelLog);
		}
		try
		{
			frame.squareOffCancelLog.setVisible(true);
			frame.squareOffCancelLog.setSelected(true);
		}
		catch(Exception ex)
		{
			SDataStore.logger.logError(StringDecoder.decode(4404),ex);
		}		
	}
}
