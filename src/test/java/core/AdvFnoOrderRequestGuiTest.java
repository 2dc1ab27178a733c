package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static text.StringDecoder.decode;

import javax.swing.SwingUtilities;

import org.junit.Test;

import com.zaldavia.util.loggers.Logger;

/**
 * The F&O task's advanced buy and sell (Ctrl+Shift+F1/F2) open the advanced F&O order window on
 * the main window's desktop for that side (needs a display).
 */
public class AdvFnoOrderRequestGuiTest {

	/** As the F&O task's advanced buy (Ctrl+Shift+F1) and sell (Ctrl+Shift+F2) buttons call it. */
	private static void openEntry(DeskTradeFrame frame, int side) {
		String d = decode(4907);
		frame.openEntry(decode(side), d, frame.getSelectedSymbol(), d, d, d, d, d, d, d, d, d, frame.getSelectedSegment(), d,
				d, d, d);
	}

	private static AdvFnoOrderRequest window(DeskTradeFrame frame) {
		for (javax.swing.JInternalFrame f : frame.desktopPane.getAllFrames()) {
			if (f instanceof AdvFnoOrderRequest) {
				return (AdvFnoOrderRequest) f;
			}
		}
		return null;
	}

	@Test
	public void advancedBuyAndSellOpenTheWindowForTheirSideWhoseSideButtonsSwitchThePanels() throws Exception {
		if (SDataStore.logger == null) {
			SDataStore.logger = Logger.getLogger("AdvFnoOrderRequestGuiTest");
		}
		// the instrument type the configuration lists
		SDataStore.receivedItems.add(decode(5822));
		final Object[] seen = new Object[10];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				DeskTradeFrame frame = new DeskTradeFrame();
				SDataStore.parentFrame = SDataStore.mainFrame = frame;
				frame.buildUi();
				openEntry(frame, 4894);
				AdvFnoOrderRequest w = window(frame);
				seen[0] = w;
				seen[1] = w.getDesktopPane();
				seen[2] = w.getTitle();
				seen[3] = w.buyButton.isSelected() && w.firstPanel.isVisible() && !w.rightPanel.isVisible();
				seen[4] = w.extraField.isVisible();
				w.sellButton.doClick();
				seen[5] = w.rightPanel.isVisible() && !w.firstPanel.isVisible();
				openEntry(frame, 4900);
				seen[6] = window(frame);
				seen[7] = w.getTitle();
				seen[8] = frame.desktopPane;
				seen[9] = w.exchangeCombo.getSelectedItem();
			}
		});
		SDataStore.receivedItems.remove(decode(5822));
		assertNotNull(seen[0]);
		assertSame(seen[8], seen[1]);
		assertEquals(decode(-12982), seen[2]);
		assertTrue("buy selected with the buy panel", (Boolean) seen[3]);
		assertFalse("the first order type hides the optional fields", (Boolean) seen[4]);
		assertTrue("sell shows the sell panel", (Boolean) seen[5]);
		assertSame("sell reuses the open window", seen[0], seen[6]);
		assertEquals(decode(-12953), seen[7]);
		assertEquals(decode(5822), seen[9]);
	}
}
