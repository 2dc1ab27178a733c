package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.IOException;
import java.net.InetSocketAddress;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;

import broker.BrokerServer;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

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

	private static void openMainWindow() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				SDataStore.parentFrame = SDataStore.mainFrame = new DeskTradeFrame();
				SDataStore.parentFrame.buildUi();
				SDataStore.parentFrame.setVisible(true);
			}
		});
	}

	/** Starts the news poller and opens the news window once the feed has been read. */
	private static DisplayNews newsWindowOnceRead(String feed) throws Exception {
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
		return window[0];
	}

	@Test
	public void theNewsWindowListsTheHeadlinesOfTheFeed() throws Exception {
		if (SDataStore.logger == null) {
			SDataStore.logger = Logger.getLogger("NewsGuiTest");
		}
		BrokerServer server = new BrokerServer("stubs/broker/users.txt", "stubs/broker/symbols.txt");
		int port = server.start(0);
		try {
			openMainWindow();
			// the feeds as the login reply names them
			String feed = "http://127.0.0.1:" + (port + 3) + "/news";
			SDataStore.hintKeyA = SDataStore.hintKeyB = SDataStore.hintKeyC = SDataStore.hintKeyD = SDataStore.hintKeyE = feed;
			SDataStore.hintKeyF = SDataStore.hintKeyG = feed;
			DisplayNews window = newsWindowOnceRead(feed);
			JTable headlines = table(window.getContentPane());
			assertNotNull(headlines);
			assertEquals(4, headlines.getRowCount());
			assertTrue(((String) headlines.getValueAt(0, 0)).startsWith("ACME "));
			assertTrue(window.getWidth() > 0);
			// without technical calls the poller clears the ticker; the main window keeps its colour
			assertNotNull(SDataStore.parentFrame.getForeground());
		} finally {
			server.stop();
		}
	}

	@Test
	public void aHeadlineInAnotherScriptKeepsItsLettersPastAFeedWithAnEmptyOne() throws Exception {
		if (SDataStore.logger == null) {
			SDataStore.logger = Logger.getLogger("NewsGuiTest");
		}
		final String headline = "टाटा मोटर्स के शेयर चढ़े";
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange e) throws IOException {
				String story = e.getRequestURI().getPath().equals("/empty") ? "item " : "item " + headline;
				byte[] body = ("news@" + story + "@link           /news/TATAMOTORS@").getBytes("UTF-8");
				e.sendResponseHeaders(200, body.length);
				e.getResponseBody().write(body);
				e.close();
			}
		});
		server.start();
		try {
			openMainWindow();
			String feed = "http://127.0.0.1:" + server.getAddress().getPort() + "/news";
			SDataStore.hintKeyA = SDataStore.hintKeyB = SDataStore.hintKeyC = SDataStore.hintKeyD = SDataStore.hintKeyE = feed;
			SDataStore.hintKeyF = "http://127.0.0.1:" + server.getAddress().getPort() + "/empty";
			SDataStore.hintKeyG = feed;
			DisplayNews window = newsWindowOnceRead(feed);
			JTable headlines = table(window.getContentPane());
			assertNotNull(headlines);
			assertEquals(1, headlines.getRowCount());
			assertEquals(headline, headlines.getValueAt(0, 0));
		} finally {
			server.stop(0);
		}
	}
}
