package core;

import text.StringDecoder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.pushingpixels.flamingo.api.common.JCommandButton;
import org.pushingpixels.flamingo.api.ribbon.JRibbonBand;
import org.pushingpixels.flamingo.api.ribbon.RibbonElementPriority;
import org.pushingpixels.flamingo.api.ribbon.RibbonTask;

/**
 * Builds the mutual fund task. Each button opens the mutual fund dashboard at the tab whose title
 * is the button's label; NewMenuBar clicks them on Ctrl+Alt and the letter of the field name.
 */
public class MFMenu
{
	JCommandButton ctrlAltDButton;
	JCommandButton ctrlAltIButton;
	JCommandButton ctrlAltSButton;
	JCommandButton ctrlAltPButton;
	JCommandButton ctrlAltTButton;
	JCommandButton ctrlAltAButton;
	JCommandButton ctrlAltRButton;
	JCommandButton ctrlAltMButton;
	JCommandButton ctrlAltCButton;

	static JCommandButton createButton(final int title, int icon, int keyTip)
	{
		return CMMenu.createButton(title, icon, title, keyTip, new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				ActionHandler.openMutualFunds(StringDecoder.decode(title));
			}
		});
	}

	public RibbonTask createRibbonTask()
	{
		ctrlAltDButton = createButton(79252, 122349, 4837);
		ctrlAltIButton = createButton(80242, -18052, 4898);
		ctrlAltSButton = createButton(74899, -18052, -31668);
		ctrlAltRButton = createButton(79485, -18035, 4839);

		JRibbonBand orderBand = CMMenu.createBand(StringDecoder.decode(102186), StringDecoder.decode(4837));
		orderBand.addCommandButton(ctrlAltDButton, RibbonElementPriority.TOP);
		orderBand.addCommandButton(ctrlAltIButton, RibbonElementPriority.TOP);
		orderBand.addCommandButton(ctrlAltSButton, RibbonElementPriority.TOP);
		orderBand.addCommandButton(ctrlAltRButton, RibbonElementPriority.TOP);

		ctrlAltPButton = createButton(79301, 122349, 8813);
		ctrlAltTButton = createButton(79275, 123706, 4849);
		ctrlAltAButton = createButton(79391, 123722, 4890);
		ctrlAltMButton = createButton(79571, 123722, 2351);
		ctrlAltCButton = createButton(79692, 125665, 6278);

		JRibbonBand reportBand = CMMenu.createBand(StringDecoder.decode(126066), StringDecoder.decode(126081));
		reportBand.addCommandButton(ctrlAltPButton, RibbonElementPriority.TOP);
		reportBand.addCommandButton(ctrlAltTButton, RibbonElementPriority.TOP);
		reportBand.addCommandButton(ctrlAltAButton, RibbonElementPriority.TOP);
		reportBand.addCommandButton(ctrlAltMButton, RibbonElementPriority.TOP);
		reportBand.addCommandButton(ctrlAltCButton, RibbonElementPriority.TOP);

		RibbonTask task = NewMenuBar.createTask(StringDecoder.decode(79252), orderBand, reportBand);
		task.setKeyTip(StringDecoder.decode(4849));
		return task;
	}
}
