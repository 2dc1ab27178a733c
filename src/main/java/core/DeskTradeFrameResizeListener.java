package core;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class DeskTradeFrameResizeListener extends ComponentAdapter
{
	DeskTradeFrame frame;
	public void componentResized(ComponentEvent ce)
	{
		// Every resize of the frame triggers a refresh, always with true.
		frame.resizeHandler.refresh(true);
	}
}
