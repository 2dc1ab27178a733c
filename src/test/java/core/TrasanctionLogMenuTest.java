package core;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.pushingpixels.flamingo.api.ribbon.RibbonTask;

import text.StringDecoder;

public class TrasanctionLogMenuTest {

	@Test
	public void taskIsBuiltWhenNoFlagAddsABand() {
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
}
