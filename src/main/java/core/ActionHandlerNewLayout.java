package core;

import text.StringDecoder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.pushingpixels.flamingo.api.common.AbstractCommandButton;

/**
 * Handles the buttons of the new layout: the File task's main and segment buttons, the market
 * watch buttons of the Market task, the layout buttons and the overflow button. It goes by the
 * label of the button that fired.
 */
public class ActionHandlerNewLayout implements ActionListener
{
	public void actionPerformed(ActionEvent e)
	{
		AbstractCommandButton button = (AbstractCommandButton) e.getSource();
		String label = button.getText();

		if (label.equals(StringDecoder.decode(88054)))
			ActionHandler.openFrame(new PswdChange(false, label, false));
		else if (label.equals(StringDecoder.decode(102477)))
			SDataStore.parentFrame.showMessageCenter(0);
		else if (label.equals(StringDecoder.decode(102514)))
			ActionHandler.openFrame(new AdvancedScripSearch());
		else if (label.equals(StringDecoder.decode(87838)) || label.equals(StringDecoder.decode(87851)))
			ActionHandler.openFrame(new mktWatchSelect());
		else if (label.equals(StringDecoder.decode(85878)))
			SDataStore.parentFrame.applyLayout();
		else if (label.equals(StringDecoder.decode(85895)))
			SDataStore.parentFrame.applyDefaultLayout();
		// The two view buttons work on the market watch selected last, at its selected row.
		else if (label.equals(StringDecoder.decode(87865)))
		{
			if (SDataStore.market != null)
				new InsertPort(SDataStore.market, SDataStore.market.table.getSelectedRow());
		}
		else if (label.equals(StringDecoder.decode(87913)))
			SDataStore.parentFrame.openAdvanceSearch();
		else if (label.equals(StringDecoder.decode(87880)))
		{
			SDataStore.mainFrame.flagOneSelected = button.getActionModel().isSelected();
			SDataStore.parentFrame.refreshOpenWindows();
		}
		else if (label.equals(StringDecoder.decode(87894)))
		{
			SDataStore.flagTwoSelected = button.getActionModel().isSelected();
			SDataStore.parentFrame.refreshOpenWindows();
		}
		else if (label.equals(StringDecoder.decode(102192)))
		{
			// The overflow button's own action opens the list it shows, for the selected task.
			SDataStore.mainFrame.openFavMenu(NewMenuBar.selectedTaskIndex());
		}
		else
			ActionHandler.openSegmentBook(label);
	}
}
