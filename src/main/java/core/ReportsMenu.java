package core;

import text.StringDecoder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.pushingpixels.flamingo.api.common.JCommandButton;
import org.pushingpixels.flamingo.api.ribbon.JRibbonBand;
import org.pushingpixels.flamingo.api.ribbon.RibbonElementPriority;
import org.pushingpixels.flamingo.api.ribbon.RibbonTask;

/**
 * Builds the reports task of the restricted layout: the turnover dashboards, client details and
 * messages, the main-terminal square-off windows and the commodity admin books. Each button is
 * labelled with its window's title.
 */
public class ReportsMenu
{
	public RibbonTask createRibbonTask()
	{
		JCommandButton turnoverButton = CMMenu.createButton(166506, 123706, 166506, 4837, new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				ActionHandler.openFrame(new TurnOverReports(false));
			}
		});
		JCommandButton clientButton = CMMenu.createButton(-12782, 125665, -12782, 4898, new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				ActionHandler.openFrame(new DisplayClientDetail());
			}
		});
		JCommandButton messageButton = CMMenu.createButton(190639, 122314, 190639, 4849, new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				ActionHandler.openFrame(new GetMsgrCenterTabs(StringDecoder.decode(4839)));
			}
		});

		JRibbonBand reportBand = CMMenu.createBand(StringDecoder.decode(126066), StringDecoder.decode(126081));
		reportBand.addCommandButton(turnoverButton, RibbonElementPriority.TOP);
		reportBand.addCommandButton(clientButton, RibbonElementPriority.TOP);
		reportBand.addCommandButton(messageButton, RibbonElementPriority.TOP);

		JCommandButton capitalButton = CMMenu.createButton(-12707, -17916, -12707, 4839, new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				ActionHandler.openFrame(new DisplayCapitalMainTerminalSquareOff());
			}
		});
		JCommandButton fnoButton = CMMenu.createButton(-12739, -17916, -12739, 4892, new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				ActionHandler.openFrame(new DisplayFNOMainTerminalSquareOff());
			}
		});
		JCommandButton currencyButton = CMMenu.createButton(164432, -17916, 164432, 4890, new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				ActionHandler.openFrame(new DisplayCurrencyMainTerminalSquareOff());
			}
		});

		JRibbonBand squareOffBand = CMMenu.createBand(StringDecoder.decode(102186), StringDecoder.decode(-31668));
		squareOffBand.addCommandButton(capitalButton, RibbonElementPriority.TOP);
		squareOffBand.addCommandButton(fnoButton, RibbonElementPriority.TOP);
		squareOffBand.addCommandButton(currencyButton, RibbonElementPriority.TOP);

		JCommandButton ordersButton = CMMenu.createButton(10722, 123706, 10722, 2351, new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				ActionHandler.openFrame(new DisplayComAdminOrdBooks());
			}
		});
		JCommandButton tradesButton = CMMenu.createButton(10743, 123722, 10743, 8813, new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				ActionHandler.openFrame(new DisplayComAdminTrdBooks());
			}
		});

		JRibbonBand bookBand = CMMenu.createBand(StringDecoder.decode(66125), StringDecoder.decode(-30656));
		bookBand.addCommandButton(ordersButton, RibbonElementPriority.TOP);
		bookBand.addCommandButton(tradesButton, RibbonElementPriority.TOP);

		RibbonTask task = NewMenuBar.createTask(StringDecoder.decode(166506), reportBand, squareOffBand, bookBand);
		task.setKeyTip(StringDecoder.decode(6278));
		return task;
	}
}
