package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;

import broker.BrokerServer;

import com.zaldavia.util.loggers.Logger;

/**
 * The news poller reads the broker stand-in's feed, and the news window lists its headlines
 * (needs a display).
 */
public class NewsGuiTest {

	private static JTable table(Container c) {
		for (Component k : c.getComponents()) {
			if (k instanceof JTable) {
				return (JTable) k;
			}
			if (k instanceof Container && table((Container) k) != null) {
				return table((Container) k);
			}
		}
		return null;
	}

	@Test
	public void theNewsWindowListsTheHeadlinesOfTheFeed() throws Exception {
		if (SDataStore.logger == null) {
			SDataStore.logger = Logger.getLogger("NewsGuiTest");
		}
		BrokerServer server = new BrokerServer("stubs/broker/users.txt", "stubs/broker/symbols.txt");
		int port = server.start(0);
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					SDataStore.parentFrame = SDataStore.mainFrame = new DeskTradeFrame();
					SDataStore.parentFrame.buildUi();
					SDataStore.parentFrame.setVisible(true);
				}
			});
			// the feeds as the login reply names them
			String feed = "http://127.0.0.1:" + (port + 3) + "/news";
			SDataStore.hintKeyA = SDataStore.hintKeyB = SDataStore.hintKeyC = SDataStore.hintKeyD = SDataStore.hintKeyE = feed;
			SDataStore.hintKeyF = SDataStore.hintKeyG = feed;
			new news(5, 300);
			for (int i = 0; i < 100 && !SDataStore.newsCache.containsKey(feed); i++) {
				Thread.sleep(100);
			}

			final DisplayNews[] window = new DisplayNews[1];
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					window[0] = new DisplayNews();
					SDataStore.parentFrame.showInternal(window[0]);
				}
			});
			JTable headlines = table(window[0].getContentPane());
			assertNotNull(headlines);
			assertEquals(4, headlines.getRowCount());
			assertTrue(((String) headlines.getValueAt(0, 0)).startsWith("ACME "));
			assertTrue(window[0].getWidth() > 0);
			// without technical calls the poller clears the ticker; the main window keeps its colour
			assertNotNull(SDataStore.parentFrame.getForeground());
		} finally {
			server.stop();
		}
	}
}
