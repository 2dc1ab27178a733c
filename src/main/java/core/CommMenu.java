package core;

import text.StringDecoder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.pushingpixels.flamingo.api.common.JCommandButton;
import org.pushingpixels.flamingo.api.ribbon.JRibbonBand;
import org.pushingpixels.flamingo.api.ribbon.RibbonElementPriority;
import org.pushingpixels.flamingo.api.ribbon.RibbonTask;

/**
 * Builds the commodity task: order entry, the books, the net position and the commodity reports.
 * The Alt shortcuts in NewMenuBar click the button fields; altPlus, altMinus, altF1 and altF2 are
 * shortcut-only.
 */
public class CommMenu
{
	JCommandButton altF11Button;
	JCommandButton altF12Button;
	JCommandButton altPlusButton;
	JCommandButton altMinusButton;
	JCommandButton altF1Button;
	JCommandButton altF2Button;
	JCommandButton altF3Button;
	JCommandButton altWButton;
	JCommandButton altOButton;
	JCommandButton altF6Button;

	public RibbonTask createRibbonTask()
	{
		ActionListener buy = new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				SDataStore.parentFrame.openCommodityOrder(StringDecoder.decode(4894));
			}
		};
		ActionListener sell = new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				SDataStore.parentFrame.openCommodityOrder(StringDecoder.decode(4900));
			}
		};
		altF11Button = CMMenu.createButton(98437, -18052, 124156, 4837, buy);
		altF12Button = CMMenu.createButton(98451, -18035, 124242, 4898, sell);
		altPlusButton = new JCommandButton(StringDecoder.decode(98437));
		altPlusButton.addActionListener(buy);
		altMinusButton = new JCommandButton(StringDecoder.decode(98451));
		altMinusButton.addActionListener(sell);
		altF1Button = new JCommandButton(StringDecoder.decode(98437));
		altF1Button.addActionListener(buy);
		altF2Button = new JCommandButton(StringDecoder.decode(98451));
		altF2Button.addActionListener(sell);

		JRibbonBand windowBand = CMMenu.createBand(StringDecoder.decode(102186), StringDecoder.decode(4837));
		windowBand.addCommandButton(altF11Button, RibbonElementPriority.TOP);
		windowBand.addCommandButton(altF12Button, RibbonElementPriority.TOP);

		// Alt+F3 and Alt+F8 are the order and trade books, as F3 and F8 are elsewhere; Alt+F6 is the
		// net position.
		altF3Button = CMMenu.createButton(-12675, 123706, -12675, -31668, new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				ActionHandler.showHistory();
			}
		});
		altWButton = CMMenu.createButton(199271, 123722, 199271, 8813, new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				ActionHandler.showHoldings();
			}
		});
		altOButton = CMMenu.createButton(10670, 123706, 10670, 4849, new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				ActionHandler.openFrame(new DisplayComOutstandingOrder(SDataStore.sessionToken));
			}
		});
		altF6Button = CMMenu.createButton(-12652, 125665, -12652, 4890, new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				ActionHandler.openFrame(new DisplayCommodityNetPositionNew(SDataStore.sessionToken));
			}
		});
		JCommandButton positionButton = CMMenu.createButton(10694, 125665, 10694, 4892, new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				ActionHandler.openFrame(new DisplayCommNetPosBuk(SDataStore.sessionToken));
			}
		});

		JRibbonBand viewBand = CMMenu.createBand(StringDecoder.decode(87126), StringDecoder.decode(-30656));
		viewBand.addCommandButton(altF3Button, RibbonElementPriority.TOP);
		viewBand.addCommandButton(altWButton, RibbonElementPriority.TOP);
		viewBand.addCommandButton(altOButton, RibbonElementPriority.TOP);
		viewBand.addCommandButton(altF6Button, RibbonElementPriority.TOP);
		viewBand.addCommandButton(positionButton, RibbonElementPriority.TOP);

		JCommandButton marginButton = CMMenu.createButton(-12629, 122314, -12629, 2351, new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				ActionHandler.openFrame(new CommodityMarginReport(""));
			}
		});
		JCommandButton statsButton = CMMenu.createButton(106770, 121619, 106770, 6278, new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				ActionHandler.openFrame(new DisplayCommStats());
			}
		});

		JRibbonBand reportBand = CMMenu.createBand(StringDecoder.decode(126066), StringDecoder.decode(126081));
		reportBand.addCommandButton(marginButton, RibbonElementPriority.TOP);
		reportBand.addCommandButton(statsButton, RibbonElementPriority.TOP);

		RibbonTask task = NewMenuBar.createTask(StringDecoder.decode(66125), windowBand, viewBand, reportBand);
		task.setKeyTip(StringDecoder.decode(-4381));
		return task;
	}
}
