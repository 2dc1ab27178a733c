package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static text.StringDecoder.decode;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.pushingpixels.flamingo.api.common.AbstractCommandButton;
import org.pushingpixels.flamingo.api.ribbon.JRibbon;
import org.pushingpixels.flamingo.api.ribbon.RibbonTask;

import broker.BrokerServer;

import com.zaldavia.util.loggers.Logger;

/**
 * The session start after a login (MainLogin's mainTask against the broker stand-in) and the
 * settings jobs on the ribbon it builds (needs a display).
 */
public class SessionStartGuiTest {

	private static BrokerServer server;
	private static boolean ribbonShown;

	private static NewMenuBar ribbon;

	@BeforeClass
	public static void start() throws Exception {
		if (SDataStore.logger == null) {
			SDataStore.logger = Logger.getLogger("SessionStartGuiTest");
		}
		server = new BrokerServer("stubs/broker/users.txt", "stubs/broker/symbols.txt");
		int port = server.start(0);
		MainLogin.main(new String[0]);
		SDataStore.sessionKey2 = "127.0.0.1";
		SDataStore.rowCount = port;
		OraclePswdHashImpl hash = new OraclePswdHashImpl();
		String[] reply = new conLogin().sendRequest(decode(32570), "101", hash.computeHash("101", "demo1234".toCharArray()),
				SDataStore.baseDir, hash.computeHash("101", "123456".toCharArray()) + decode(-28065), decode(106225), "123456",
				hash.scramble("demo1234"));
		assertEquals(decode(4444), reply[1]);
		// the reply fields as MainLogin.loginLocal reads them
		SDataStore.sessionToken = "101";
		File home = Files.createTempDirectory("SessionStartGuiTest").toFile();
		home.deleteOnExit();
		SDataStore.baseDir2 = home.getPath() + File.separatorChar + "101" + File.separatorChar;
		SDataStore.ensureAllDirs();
		SDataStore.statusCode = decode(8813);
		SDataStore.dateFormatPattern = reply[9];
		SDataStore.port = Integer.parseInt(reply[10]);
		SDataStore.fallbackPort = Integer.parseInt(reply[11]);
		SDataStore.serverHost2 = reply[12];
		SDataStore.columnCount = Integer.parseInt(reply[15]);
		StringTokenizer date = new StringTokenizer(reply[26], decode(26009));
		SDataStore.fileYear = date.nextToken();
		SDataStore.clientId2 = date.nextToken();
		SDataStore.exchange = date.nextToken();

		JInternalFrame[] frames = SDataStore.parentFrame.desktopPane.getAllFrames();
		for (int i = 0; i < frames.length; i++) {
			if (frames[i] instanceof MainLogin) {
				((MainLogin) frames[i]).new mainTask("101", "demo1234".toCharArray(), 2).execute();
			}
		}
		ribbonShown = SDataStore.parentFrame.ribbonFrame != null && SDataStore.parentFrame.ribbonFrame.getRibbon().isShowing();
		ribbon = SDataStore.parentFrame.menuBar;
	}

	@AfterClass
	public static void stop() throws Exception {
		conInteractive.disconnect();
		server.stop();
	}

	private static AbstractCommandButton button(RibbonTask task, int label) {
		for (int i = 0; i < task.getBandCount(); i++) {
			AbstractCommandButton b = find(task.getBand(i), decode(label));
			if (b != null) {
				return b;
			}
		}
		return null;
	}

	private static AbstractCommandButton find(Container c, String text) {
		for (Component k : c.getComponents()) {
			if (k instanceof AbstractCommandButton && text.equals(((AbstractCommandButton) k).getText())) {
				return (AbstractCommandButton) k;
			}
			if (k instanceof Container && find((Container) k, text) != null) {
				return find((Container) k, text);
			}
		}
		return null;
	}

	private static RibbonTask task(int title) {
		JRibbon ribbon = SDataStore.parentFrame.ribbonFrame.getRibbon();
		for (int i = 0; i < ribbon.getTaskCount(); i++) {
			if (ribbon.getTask(i).getTitle().equals(decode(title))) {
				return ribbon.getTask(i);
			}
		}
		return null;
	}

	@Test
	public void theSessionStartShowsTheRibbonWithTheServersWhatsNew() {
		assertTrue(ribbonShown);
		assertNotNull(task(88018));
		assertNotNull(task(86711));
		assertNotNull(button(task(85840), 86058));
		assertEquals("1" + decode(4400) + "1" + decode(4400) + decode(34) + decode(4400) + decode(32), SDataStore.whatsNewList.get(0));
		assertNotNull(button(task(88018), 85933));
	}

	@Test
	public void theMarketTaskShowsTheSessionButtonForTheSessionsCurrencyAndFnoSegments() {
		assertNotNull(button(task(87830), 129688));
	}

	@Test(expected = NumberFormatException.class)
	public void theHeatMapReadsItsSettingsUpToTheColourAfterAKey() {
		SDataStore.parentFrame.handleQuitOnError();
	}

	@Test
	public void theCommodityWithdrawalReadsTheAccountsFundsUpToItsLayout() {
		try {
			SDataStore.parentFrame.openCommodityWithdrawal();
			fail();
		} catch (IllegalArgumentException e) {
			assertTrue(e.getMessage().startsWith("cannot add to layout"));
		}
	}

	@Test
	public void aShortcutOpensItsWindow() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				ribbon.handleKeyEvent(new KeyEvent(SDataStore.parentFrame, KeyEvent.KEY_PRESSED, System.currentTimeMillis(),
						KeyEvent.CTRL_DOWN_MASK, KeyEvent.VK_Q, KeyEvent.CHAR_UNDEFINED));
			}
		});
		boolean opened = false;
		JInternalFrame[] frames = SDataStore.parentFrame.desktopPane.getAllFrames();
		for (int i = 0; i < frames.length; i++) {
			opened |= frames[i] instanceof AdvanceOrderRequest;
		}
		assertTrue(opened);
	}

	@Test
	public void tileSetsTheOpenWindowsSideBySide() throws Exception {
		final JInternalFrame[] windows = { new PibInternalFrame("one", true, true, true, true, 0),
				new PibInternalFrame("two", true, true, true, true, 0) };
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				for (int i = 0; i < windows.length; i++) {
					windows[i].setSize(100, 100);
					SDataStore.parentFrame.showInternal(windows[i]);
				}
				button(task(85840), 86084).doActionClick();
			}
		});
		assertTrue(windows[0].getWidth() > 100);
		assertTrue(windows[1].getWidth() > 100);
		assertTrue(!windows[0].getBounds().intersects(windows[1].getBounds()));
	}

	@Test
	public void aSavedQuickAccessListFillsTheOverflowPopup() throws Exception {
		final int before = NewMenuBar.overflowButtons.size();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// as FavMenu saves the chosen buttons and rebuilds the popup
				SDataStore.overflowButtonNames = (String) NewMenuBar.commandNames.get(decode(85840) + decode(5391) + decode(86058))
						+ decode(4402);
				NewMenuBar.populateRibbon(SDataStore.parentFrame.ribbonFrame, false);
			}
		});
		assertEquals(before + 1, NewMenuBar.overflowButtons.size());
	}

	@Test
	public void theSettingsExitSwitchesToTheClassicMenuBar() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				NewMenuBar.settingsMenu.exitButton.doActionClick();
			}
		});
		assertNull(SDataStore.parentFrame.menuBar);
		assertNotNull(SDataStore.parentFrame.getJMenuBar());
		assertEquals(decode(88018), SDataStore.parentFrame.getJMenuBar().getMenu(0).getText());
		// the session's segments as the ribbon has them: equity, F&O and currency, no commodity
		assertNotNull(menu(66135));
		assertNotNull(menu(85686));
		assertNull(menu(66125));
	}

	private static JMenu menu(int title) {
		JMenuBar bar = SDataStore.parentFrame.getJMenuBar();
		for (int i = 0; bar != null && i < bar.getMenuCount(); i++) {
			if (bar.getMenu(i).getText().equals(decode(title))) {
				return bar.getMenu(i);
			}
		}
		return null;
	}

	/** The classic menu's way back: the ribbon again, and the layout setting the next login reads set back. */
	@Test
	public void theClassicMenuSwitchesBackToTheRibbon() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				NewMenuBar.settingsMenu.exitButton.doActionClick();
				JMenu window = menu(9349);
				for (int i = 0; i < window.getItemCount(); i++) {
					if (window.getItem(i).getText().equals(decode(85861))) {
						window.getItem(i).doClick();
					}
				}
			}
		});
		assertTrue(SDataStore.initialized);
		assertNull(SDataStore.parentFrame.getJMenuBar());
		assertTrue(SDataStore.parentFrame.menuBar.getRibbon().isShowing());
		String layout = new String(Files.readAllBytes(new File(SDataStore.baseDir2 + decode(85435)).toPath()), "UTF-8");
		assertTrue(layout.startsWith(decode(85456) + decode(17) + decode(32)));
	}

	@Test
	public void theMarketWatchButtonsDoNothingWithNoMarketWatchOpen() throws Exception {
		final int before = SDataStore.parentFrame.desktopPane.getAllFrames().length;
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				button(task(87830), 87865).doActionClick();
				button(task(87830), 87913).doActionClick();
			}
		});
		assertEquals(before, SDataStore.parentFrame.desktopPane.getAllFrames().length);
	}

	@Test
	public void thePriceAlertKeyWithNoMarketWatchOpenOpensNothing() throws Exception {
		final int before = SDataStore.parentFrame.desktopPane.getAllFrames().length;
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				ribbon.handleKeyEvent(new KeyEvent(SDataStore.parentFrame, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0,
						KeyEvent.VK_F6, KeyEvent.CHAR_UNDEFINED));
			}
		});
		assertEquals(before, SDataStore.parentFrame.desktopPane.getAllFrames().length);
	}

	/** With no scrip selected the scrip detail asks nothing, so no answer is shown and the next command gets its own reply. */
	@Test
	public void theScripDetailWithNoScripSelectedAsksNothing() throws Exception {
		int before = showingDialogs();
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				button(task(66135), 191634).doActionClick();
			}
		});
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
		assertEquals(before, showingDialogs());
		assertEquals(decode(30), conInteractive.sendCommand(decode(30)));
	}

	private static int showingDialogs() {
		int showing = 0;
		for (Window w : Window.getWindows()) {
			if (w instanceof JDialog && w.isShowing()) {
				showing++;
			}
		}
		return showing;
	}

	@Test
	public void theOfflineBooksAreBuiltForTheChosenSecurityType() throws Exception {
		JInternalFrame[] books = { offlineBook(0, 0, DisplayMyPendingOrder.class), offlineBook(1, 1, DisplayMyTradeBook.class) };
		int[] columns = { SDataStore.pendingSubscriptions.size(), SDataStore.taskList.size() };
		for (int b = 0; b < books.length; b++) {
			List tables = AdminSessionGuiTest.find(books[b], JTable.class);
			assertEquals(2, tables.size());
			for (int t = 0; t < tables.size(); t++) {
				assertEquals(columns[b], ((JTable) tables.get(t)).getColumnCount());
			}
		}
	}

	/** Opens an offline book of a mode as the main window does, taking a choice of its security type chooser with Enter. */
	private static JInternalFrame offlineBook(final int mode, int choice, Class type) throws Exception {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				SDataStore.parentFrame.setMode(mode);
			}
		});
		final SelectSecurityType dialog = (SelectSecurityType) AdminSessionGuiTest.showing(SelectSecurityType.class);
		final JRadioButton radio = (JRadioButton) AdminSessionGuiTest.find(dialog.getContentPane(), JRadioButton.class).get(choice);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				dialog.keyPressed(new KeyEvent(radio, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, KeyEvent.CHAR_UNDEFINED));
			}
		});
		for (int i = 0; i < 100 && !type.isInstance(SDataStore.parentFrame.desktopPane.getSelectedFrame()); i++) {
			Thread.sleep(100);
		}
		assertTrue(type.isInstance(SDataStore.parentFrame.desktopPane.getSelectedFrame()));
		return SDataStore.parentFrame.desktopPane.getSelectedFrame();
	}
}
