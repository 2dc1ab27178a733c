package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import text.StringDecoder;

public class AdvFnoOrderRequestTest {

	@After
	public void clearSharedLists() {
		SDataStore.receivedItems.clear();
		SDataStore.excludedSymbols.clear();
		SDataStore.activeFunds.clear();
		SDataStore.openWindows.clear();
	}

	/** A buy order window filled with no record values. */
	private static AdvFnoOrderRequest buyForm() {
		String none = StringDecoder.decode(4907);
		AdvFnoOrderRequest w = new AdvFnoOrderRequest();
		w.populateForm(StringDecoder.decode(5842), none, none, none, none, none, none, none, none, none, none,
				none, none, none, none, none, StringDecoder.decode(4851), StringDecoder.decode(5362), none, false, none);
		return w;
	}

	@Test
	public void sideButtonsSwitchPanelsAndOrderTypeShowsItsOptionalFields() throws Exception {
		System.setProperty("java.awt.headless", "true");
		SDataStore.receivedItems.add(StringDecoder.decode(5822));
		SDataStore.excludedSymbols.add("FUTIDX");
		SDataStore.activeFunds.add("FUTIDX");
		final boolean[] seen = new boolean[8];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				AdvFnoOrderRequest w = buyForm();
				w.sellButton.doClick();
				seen[0] = w.rightPanel.isVisible();
				seen[1] = w.firstPanel.isVisible();
				w.buyButton.doClick();
				seen[2] = w.firstPanel.isVisible();
				seen[3] = w.rightPanel.isVisible();
				seen[4] = w.extraField.isVisible();
				w.orderTypeBox.addItem(StringDecoder.decode(4909));
				w.orderTypeBox.setSelectedIndex(1);
				seen[5] = w.extraField.isVisible();
				seen[6] = w.extraField.getParent() == w.getContentPane();
				w.orderTypeBox.setSelectedIndex(0);
				seen[7] = w.extraField.isVisible();
			}
		});
		assertTrue("sell shows the sell panel", seen[0]);
		assertFalse("sell hides the buy panel", seen[1]);
		assertTrue("buy shows the buy panel", seen[2]);
		assertFalse("buy hides the sell panel", seen[3]);
		assertFalse("the first order type hides the optional fields", seen[4]);
		assertTrue("the second order type shows them", seen[5]);
		assertTrue("the optional fields are laid out in the form", seen[6]);
		assertFalse("back on the first type they are hidden again", seen[7]);
	}

	@Test
	public void secondOrderTypeWithNoProductsOpensEmpty() throws Exception {
		System.setProperty("java.awt.headless", "true");
		SDataStore.receivedItems.add(StringDecoder.decode(5822));
		final int[] items = { -1 };
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				AdvFnoOrderRequest w = buyForm();
				w.orderTypeBox.addItem(StringDecoder.decode(4909));
				w.orderTypeBox.setSelectedIndex(1);
				items[0] = w.exchangeCombo.getItemCount();
			}
		});
		assertEquals(0, items[0]);
	}
}
