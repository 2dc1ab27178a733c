package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.swing.JInternalFrame;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import com.zaldavia.util.loggers.Logger;

/**
 * The main window as MainLogin starts it, and its bookkeeping of the windows on its desktop
 * (needs a display).
 */
public class DeskTradeFrameGuiTest {

	private static DeskTradeFrame frame;

	@BeforeClass
	public static void start() throws Exception {
		SDataStore.logger = Logger.getLogger("DeskTradeFrameGuiTest");
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				SDataStore.parentFrame = new DeskTradeFrame();
				SDataStore.parentFrame.buildUi();
				SDataStore.parentFrame.showLogin();
				frame = SDataStore.parentFrame;
			}
		});
	}

	@Test
	public void startsWithTheLoginWindowOnItsDesktop() throws Exception {
		assertSame(frame, SDataStore.mainFrame);
		assertTrue(frame.isVisible());
		MainLogin login = null;
		JInternalFrame[] frames = frame.desktopPane.getAllFrames();
		for (int i = 0; i < frames.length; i++) {
			if (frames[i] instanceof MainLogin) {
				login = (MainLogin) frames[i];
			}
		}
		assertNotNull(login);
		assertTrue(login.isVisible());
		assertEquals(DesktopUtils.reservedHeight, frame.symbolTable.getHeight());
	}

	@Test
	public void aClosedWindowIsNoLongerReused() throws Exception {
		final PibInternalFrame window = new PibInternalFrame("DeskTradeFrameGuiTest", true, true, true, true, 0);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				frame.showInternal(window);
			}
		});
		assertSame(window, frame.openWindow("DeskTradeFrameGuiTest"));
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				try {
					window.setClosed(true);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
		assertFalse(SDataStore.marketCache.containsKey("DeskTradeFrameGuiTest"));
		assertEquals(null, frame.openWindow("DeskTradeFrameGuiTest"));
	}
}
