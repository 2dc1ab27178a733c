package core;

import static org.junit.Assert.*;

import org.junit.Test;
import org.pushingpixels.flamingo.api.common.JCommandButton;
import org.pushingpixels.flamingo.api.ribbon.AbstractRibbonBand;
import org.pushingpixels.flamingo.api.ribbon.RibbonTask;
import org.pushingpixels.flamingo.internal.ui.ribbon.JBandControlPanel;

import text.StringDecoder;

/** The segment tasks build on flamingo 7.3 with their bands, key tips and the overflow band last. */
public class RibbonTasksTest {

	@Test
	public void tasksHoldTheirBandsKeyTipsAndTheOverflowBand() {
		NewMenuBar.overflowBand = NewMenuBar.createOverflowBand();
		CurrMenu currMenu = new CurrMenu();
		RibbonTask curr = currMenu.buildRibbonTask();
		CMMenu cmMenu = new CMMenu();
		RibbonTask cm = cmMenu.createRibbonTask();

		assertEquals(StringDecoder.decode(4839), curr.getKeyTip());
		assertEquals(4, curr.getBandCount());
		assertEquals(4, cm.getBandCount());
		JCommandButton overflow = overflowButton(NewMenuBar.overflowBand);
		for (RibbonTask task : new RibbonTask[] { curr, cm }) {
			AbstractRibbonBand<?> last = task.getBand(task.getBandCount() - 1);
			assertEquals(StringDecoder.decode(102192), last.getTitle());
			assertSame(overflow.getActionModel(), overflowButton(last).getActionModel());
		}

		// Key tips of action-only buttons are action key tips, so pressing them clicks the button.
		assertEquals(StringDecoder.decode(4837), currMenu.openButton.getActionKeyTip());
		assertNull(currMenu.openButton.getPopupKeyTip());
		assertEquals(StringDecoder.decode(4837), cmMenu.fullScreenButton.getActionKeyTip());
		assertSame(curr.getBand(0), currMenu.openButton.getParent().getParent());
	}

	@Test
	public void theTransactionLogTaskIsBuiltWhenNoFlagAddsABand() {
		SDataStore.autoRefresh2 = false;
		SDataStore.hideGrid = false;
		SDataStore.intradayFlag = false;
		SDataStore.optionFlag = false;
		SDataStore.marketOpen = false;
		NewMenuBar.overflowBand = NewMenuBar.createOverflowBand();
		RibbonTask task = new TrasanctionLogMenu().createTask();
		assertEquals(StringDecoder.decode(13459), task.getKeyTip());
		assertEquals(1, task.getBandCount());
	}

	private static JCommandButton overflowButton(AbstractRibbonBand<?> band) {
		return (JCommandButton) ((JBandControlPanel) band.getControlPanel()).getComponent(0);
	}
}
