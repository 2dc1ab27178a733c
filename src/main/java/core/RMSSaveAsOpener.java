package core;

class RMSSaveAsOpener implements Runnable 
{
	DeskTradeFrame frame;
	public void run() 
	{
		// A new save-as window on every run. It is de-iconified before being shown, and errors are
		// ignored.
		DisplayRMS_SaveAs saveAs = new DisplayRMS_SaveAs();
		frame.desktopPane.add(saveAs);		
		try
		{
			saveAs.setIcon(false);
			saveAs.setVisible(true);
			saveAs.setSelected(true);
		}
		catch(Exception ex) { }
		
	}
}
