package core;

import text.StringDecoder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.pushingpixels.flamingo.api.common.JCommandButton;
import org.pushingpixels.flamingo.api.ribbon.JRibbonBand;
import org.pushingpixels.flamingo.api.ribbon.RibbonElementPriority;
import org.pushingpixels.flamingo.api.ribbon.RibbonTask;

/**
 * Builds the IPO and OFS task of the restricted layout. ipoOpenButton and ipoTradeButton take
 * Ctrl+Shift+O and Ctrl+Shift+T there, which open the same windows through CMMenu otherwise.
 */
public class IpoCISMenu
{
	JCommandButton ipoOpenButton;
	JCommandButton ipoTradeButton;

	public RibbonTask createRibbonTask()
	{
		ipoOpenButton = CMMenu.createButton(155085, 122301, 155085, 4837, new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				ActionHandler.openFrame(new DisplayIPOMenu());
			}
		});
		ipoTradeButton = CMMenu.createButton(187313, 122301, 187313, 4898, new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				ActionHandler.openFrame(new OFSDetail(0));
			}
		});
		JCommandButton bidButton = CMMenu.createButton(80728, -18052, 80728, 4849, new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				ActionHandler.openFrame(new OFSOE());
			}
		});

		JRibbonBand band = CMMenu.createBand(StringDecoder.decode(155085), StringDecoder.decode(4837));
		band.addCommandButton(ipoOpenButton, RibbonElementPriority.TOP);
		band.addCommandButton(ipoTradeButton, RibbonElementPriority.TOP);
		band.addCommandButton(bidButton, RibbonElementPriority.TOP);

		RibbonTask task = NewMenuBar.createTask(StringDecoder.decode(155085), band);
		task.setKeyTip(StringDecoder.decode(7714));
		return task;
	}
}
