package core;

import text.StringDecoder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

import org.pushingpixels.flamingo.api.common.JCommandButton;
import org.pushingpixels.flamingo.api.ribbon.JRibbonBand;
import org.pushingpixels.flamingo.api.ribbon.RibbonElementPriority;
import org.pushingpixels.flamingo.api.ribbon.RibbonTask;

/**
 * Builds the help task: shortcut keys, about and contact, and the connection, log-in log and
 * news windows. Each button is labelled with its window's title.
 */
public class HelpMenu
{
	static void showDialog(JDialog dialog)
	{
		dialog.pack();
		dialog.setVisible(true);
	}

	public RibbonTask createHelpTask()
	{
		JCommandButton shortcutButton = CMMenu.createButton(157929, 122301, 157929, 4837, new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				ActionHandler.openFrame(new ShortcutKeyHelp());
			}
		});
		JCommandButton welcomeButton = CMMenu.createButton(87392, -17659, 87392, 4898, new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				ActionHandler.openHelp();
			}
		});
		JCommandButton aboutButton = CMMenu.createButton(117240, 122301, 117240, 4849, new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				showDialog(new PibAbout());
			}
		});
		JCommandButton contactButton = CMMenu.createButton(136446, 122301, 136446, 4890, new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				showDialog(new ContactUS());
			}
		});

		JRibbonBand helpBand = CMMenu.createBand(StringDecoder.decode(124133), StringDecoder.decode(4890));
		helpBand.addCommandButton(shortcutButton, RibbonElementPriority.TOP);
		helpBand.addCommandButton(welcomeButton, RibbonElementPriority.TOP);
		helpBand.addCommandButton(aboutButton, RibbonElementPriority.TOP);
		helpBand.addCommandButton(contactButton, RibbonElementPriority.TOP);

		JCommandButton connectionButton = CMMenu.createButton(86005, 124116, 86005, 4839, new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				ActionHandler.openFrame(new DisplayConnectionDetails());
			}
		});
		JCommandButton logButton = CMMenu.createButton(156025, 123722, 156025, 2351, new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				ActionHandler.openFrame(new GetLoginLogMessgerCenterTabs());
			}
		});
		JCommandButton newsButton = CMMenu.createButton(-12908, 122314, -12908, 6278, new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				ActionHandler.openFrame(new DisplayNews());
			}
		});

		JRibbonBand infoBand = CMMenu.createBand(StringDecoder.decode(87126), StringDecoder.decode(-30656));
		infoBand.addCommandButton(connectionButton, RibbonElementPriority.TOP);
		infoBand.addCommandButton(logButton, RibbonElementPriority.TOP);
		infoBand.addCommandButton(newsButton, RibbonElementPriority.TOP);

		RibbonTask task = NewMenuBar.createTask(StringDecoder.decode(124133), helpBand, infoBand);
		task.setKeyTip(StringDecoder.decode(4890));
		return task;
	}
}
