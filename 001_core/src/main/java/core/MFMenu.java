package core;

import text.StringDecoder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.pushingpixels.flamingo.api.common.JCommandButton;
import org.pushingpixels.flamingo.api.ribbon.JRibbonBand;
import org.pushingpixels.flamingo.api.ribbon.RibbonElementPriority;
import org.pushingpixels.flamingo.api.ribbon.RibbonTask;

/**
 * Builds the mutual fund task. Every button opens the mutual fund dashboard at one of its tabs,
 * the Ctrl+Alt letters in this order: D, P, S, M, I, C, T, R, A. The dashboard and portfolio
 * buttons are shown; the others are shortcut-only.
 */
public class MFMenu
{
	JCommandButton ctrlAltDButton;
	JCommandButton ctrlAltPButton;
	JCommandButton ctrlAltSButton;
	JCommandButton ctrlAltMButton;
	JCommandButton ctrlAltIButton;
	JCommandButton ctrlAltCButton;
	JCommandButton ctrlAltTButton;
	JCommandButton ctrlAltRButton;
	JCommandButton ctrlAltAButton;

	static ActionListener openTab(final int tab)
	{
		return new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				ActionHandler.openMutualFunds(tab);
			}
		};
	}

	static JCommandButton shortcutButton(int tab)
	{
		JCommandButton button = new JCommandButton(StringDecoder.decode(79252));
		button.addActionListener(openTab(tab));
		return button;
	}

	public RibbonTask createRibbonTask()
	{
		// The dashboard's heading and the portfolio report's title are the two labels.
		ctrlAltDButton = CMMenu.createButton(79252, 122349, 79252, 4837, openTab(0));
		ctrlAltPButton = CMMenu.createButton(2557, 123706, 2557, 4898, openTab(1));
		ctrlAltSButton = shortcutButton(2);
		ctrlAltMButton = shortcutButton(3);
		ctrlAltIButton = shortcutButton(4);
		ctrlAltCButton = shortcutButton(5);
		ctrlAltTButton = shortcutButton(6);
		ctrlAltRButton = shortcutButton(7);
		ctrlAltAButton = shortcutButton(8);

		JRibbonBand mainBand = CMMenu.createBand(StringDecoder.decode(79252), StringDecoder.decode(4837));
		mainBand.addCommandButton(ctrlAltDButton, RibbonElementPriority.TOP);
		mainBand.addCommandButton(ctrlAltPButton, RibbonElementPriority.TOP);

		RibbonTask task = new RibbonTask(StringDecoder.decode(79252), mainBand, NewMenuBar.overflowCopy());
		task.setKeyTip(StringDecoder.decode(4849));
		return task;
	}
}
