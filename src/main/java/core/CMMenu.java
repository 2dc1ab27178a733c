package core;

import text.StringDecoder;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;

import org.pushingpixels.flamingo.api.common.JCommandButton;
import org.pushingpixels.flamingo.api.common.RichTooltip;
import org.pushingpixels.flamingo.api.common.icon.ImageWrapperResizableIcon;
import org.pushingpixels.flamingo.api.common.icon.ResizableIcon;
import org.pushingpixels.flamingo.api.ribbon.JRibbonBand;
import org.pushingpixels.flamingo.api.ribbon.RibbonElementPriority;
import org.pushingpixels.flamingo.api.ribbon.RibbonTask;
import org.pushingpixels.flamingo.api.ribbon.resize.BaseRibbonBandResizePolicy;
import org.pushingpixels.flamingo.api.ribbon.resize.CoreRibbonResizePolicies;
import org.pushingpixels.flamingo.api.ribbon.resize.IconRibbonBandResizePolicy;
import org.pushingpixels.flamingo.internal.ui.ribbon.JBandControlPanel;

/**
 * Builds the capital market (equity) task: order entry, the books and positions, and the market
 * views. Every button field is bound to a shortcut in NewMenuBar; helpButton and renameButton
 * (F1 and F2) are shortcut-only, like CurrMenu's quick buttons.
 */
public class CMMenu
{
	JCommandButton fullScreenButton;
	JCommandButton layoutButton;
	JCommandButton helpButton;
	JCommandButton renameButton;
	JCommandButton altHelpButton;
	JCommandButton altF2Button;
	JCommandButton exitButton;
	JCommandButton buyButton;
	JCommandButton findButton;
	JCommandButton f8Button;
	JCommandButton tradeButton;
	JCommandButton openButton;
	JCommandButton userButton;
	JCommandButton printButton;
	JCommandButton boardButton;
	JCommandButton depthButton;
	JCommandButton marketButton;
	JCommandButton optionsButton;
	JCommandButton tradeTwoButton;

	public static ResizableIcon loadIcon(final String path)
	{
		return ImageWrapperResizableIcon.getIcon((NewMenuBar.class).getClassLoader().getResource(StringDecoder.decode(85390)+path), new Dimension(48, 48));
	}

	/**
	 * A band whose buttons collapse to its icon when space runs out, as in the other tasks.
	 */
	static JRibbonBand createBand(String title, String keyTip)
	{
		JRibbonBand band = new JRibbonBand(title, null);
		band.setExpandButtonKeyTip(keyTip);
		band.setResizePolicies(Arrays.asList(
				new BaseRibbonBandResizePolicy[]{
						new CoreRibbonResizePolicies.None(band.getControlPanel()),
						new IconRibbonBandResizePolicy(band.getControlPanel())}));
		return band;
	}

	/**
	 * A button labelled with the key label, with the same key as its tooltip title, its action key
	 * tip and its listener.
	 */
	static JCommandButton createButton(int label, int icon, int tooltip, int keyTip, ActionListener listener)
	{
		JCommandButton button = new JCommandButton(StringDecoder.decode(label), loadIcon(StringDecoder.decode(icon)));
		button.setActionKeyTip(StringDecoder.decode(keyTip));
		button.setActionRichTooltip(new RichTooltip(StringDecoder.decode(label), StringDecoder.decode(tooltip)));
		button.addActionListener(listener);
		return button;
	}

	public RibbonTask createRibbonTask()
	{
		// Buy and sell use the labels and icons of the F&O and currency tasks; F11/F12 and F1/F2
		// both buy and sell, as the same keys do with Shift, Ctrl and Alt in the other segments.
		ActionListener buy = new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				ActionHandler.buy();
			}
		};
		ActionListener sell = new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				ActionHandler.sell();
			}
		};
		fullScreenButton = createButton(98437, -18052, 124156, 4837, buy);
		layoutButton = createButton(98451, -18035, 124242, 4898, sell);
		helpButton = new JCommandButton(StringDecoder.decode(98437));
		helpButton.addActionListener(buy);
		renameButton = new JCommandButton(StringDecoder.decode(98451));
		renameButton.addActionListener(sell);

		altHelpButton = createButton(125601, -18052, 124156, 124696, new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				SDataStore.parentFrame.openAdvanceOrder(StringDecoder.decode(4894));
			}
		});
		altF2Button = createButton(124069, -18035, 124242, 124713, new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				SDataStore.parentFrame.openAdvanceOrder(StringDecoder.decode(4900));
			}
		});
		// The order dialog that FNOMenu and CurrMenu open under the same label, for equity.
		exitButton = createButton(87543, -17916, 124763, 4839, new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				ActionHandler.orderDialog(StringDecoder.decode(11058));
			}
		});
		buyButton = createButton(12215, 131997, 12215, 2752, new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				ActionHandler.openFrame(new BatchOrderUpload());
			}
		});

		JRibbonBand windowBand = createBand(StringDecoder.decode(102186), StringDecoder.decode(4837));
		windowBand.addCommandButton(fullScreenButton, RibbonElementPriority.TOP);
		windowBand.addCommandButton(layoutButton, RibbonElementPriority.TOP);
		windowBand.addCommandButton(altHelpButton, RibbonElementPriority.TOP);
		windowBand.addCommandButton(altF2Button, RibbonElementPriority.TOP);
		windowBand.addCommandButton(exitButton, RibbonElementPriority.TOP);
		windowBand.addCommandButton(buyButton, RibbonElementPriority.TOP);

		// The books and positions: each button's label is its window's title, or the part of it
		// the window appends to the account or exchange.
		findButton = createButton(25748, 123706, 25748, -31668, new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				ActionHandler.openEquityOrders();
			}
		});
		f8Button = createButton(24511, 123722, 24511, 8813, new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				ActionHandler.openEquityTrades();
			}
		});
		tradeButton = createButton(183601, 123706, 183601, 4849, new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				SDataStore.parentFrame.openEquityOrderLog(SDataStore.sessionToken, SDataStore.sessionToken, true);
			}
		});
		openButton = createButton(85721, 125665, 85721, 4890, new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				ActionHandler.openFrame(new DisplayNetPosition(StringDecoder.decode(85721), false));
			}
		});
		userButton = createButton(194242, 125665, 194242, 4892, new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				ActionHandler.openFrame(new DisplayIntradayPosition(SDataStore.sessionToken, StringDecoder.decode(4907), StringDecoder.decode(4907)));
			}
		});
		printButton = createButton(9367, 122349, 9367, 2351, new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				ActionHandler.openFrame(new DisplayNetPortfolio());
			}
		});
		JCommandButton exposureButton = createButton(191634, 122314, 191634, 6278, new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				SDataStore.parentFrame.openNetExposure();
			}
		});

		JRibbonBand viewBand = createBand(StringDecoder.decode(87126), StringDecoder.decode(-30656));
		viewBand.addCommandButton(findButton, RibbonElementPriority.TOP);
		viewBand.addCommandButton(f8Button, RibbonElementPriority.TOP);
		viewBand.addCommandButton(tradeButton, RibbonElementPriority.TOP);
		viewBand.addCommandButton(openButton, RibbonElementPriority.TOP);
		viewBand.addCommandButton(userButton, RibbonElementPriority.TOP);
		viewBand.addCommandButton(printButton, RibbonElementPriority.TOP);
		viewBand.addCommandButton(exposureButton, RibbonElementPriority.TOP);

		boardButton = createButton(147292, 121619, 147292, 12312, new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				ActionHandler.openFrame(new DisplayMktStats());
			}
		});
		depthButton = createButton(154976, 121619, 154976, 7714, new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				ActionHandler.openFrame(new DisplayMktSummary());
			}
		});
		marketButton = createButton(152577, 121619, 152577, 8656, new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				ActionHandler.openFrame(new DisplayPreOpenScrips());
			}
		});
		// Ctrl+Shift+O and Ctrl+Shift+T go to IpoCISMenu's IPO and OFS buttons in the restricted
		// layout; here they open the same windows.
		optionsButton = createButton(155085, 122301, 155085, 13459, new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				ActionHandler.openFrame(new DisplayIPOMenu());
			}
		});
		tradeTwoButton = createButton(187313, 122301, 187313, 126081, new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				ActionHandler.openFrame(new OFSDetail(0));
			}
		});

		JRibbonBand marketBand = createBand(StringDecoder.decode(12321), StringDecoder.decode(2351));
		marketBand.addCommandButton(boardButton, RibbonElementPriority.TOP);
		marketBand.addCommandButton(depthButton, RibbonElementPriority.TOP);
		marketBand.addCommandButton(marketButton, RibbonElementPriority.TOP);
		marketBand.addCommandButton(optionsButton, RibbonElementPriority.TOP);
		marketBand.addCommandButton(tradeTwoButton, RibbonElementPriority.TOP);

		RibbonTask task = NewMenuBar.createTask(StringDecoder.decode(66135), windowBand, viewBand, marketBand);
		task.setKeyTip(StringDecoder.decode(-28065));
		return task;
	}
}
