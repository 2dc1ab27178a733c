package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static text.StringDecoder.decode;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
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
		assertFalse(SDataStore.openWindows.containsKey("DeskTradeFrameGuiTest"));
		assertEquals(null, frame.openWindow("DeskTradeFrameGuiTest"));
	}

	@Test
	public void aFreshStartSavesTheLoginSettings() throws Exception {
		String dataPath = Files.createTempDirectory("DeskTradeFrameGuiTest").toString() + File.separatorChar + "fresh" + File.separatorChar;
		SDataStore.dataPath2 = dataPath;
		SDataStore.ensureDataDirs();
		final List typed = new ArrayList();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				frame.showLogin();
				MainLogin login = (MainLogin) frame.desktopPane.getSelectedFrame();
				// the settings tab, its fields and its save button, as a user fills them
				((JTabbedPane) AdminSessionGuiTest.find(login.getContentPane(), JTabbedPane.class).get(0)).setSelectedIndex(1);
				for (Object f : AdminSessionGuiTest.find(login.getContentPane(), JTextField.class)) {
					if (((JTextField) f).isShowing() && ((JTextField) f).isEnabled()) {
						((JTextField) f).setText("70" + typed.size());
						typed.add(((JTextField) f).getText());
					}
				}
				for (Object b : AdminSessionGuiTest.find(login.getContentPane(), JButton.class)) {
					if (decode(-11409).equals(((JButton) b).getText())) {
						((JButton) b).doClick();
					}
				}
			}
		});
		String saved = new String(Files.readAllBytes(new File(dataPath + decode(2858) + File.separatorChar + decode(2864)).toPath()), "UTF-8");
		assertTrue(typed.size() >= 4);
		for (int i = 0; i < typed.size(); i++) {
			assertTrue(saved.indexOf(decode(17) + typed.get(i) + decode(42)) != -1);
		}
		// and the level of the log its login starts (initLogging)
		assertTrue(saved.indexOf(decode(451) + decode(17) + SDataStore.loglevel + decode(42)) != -1);
	}

	@Test
	public void restoringTheLayoutWithNoWindowOpen() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				JInternalFrame[] open = frame.desktopPane.getAllFrames();
				for (int i = 0; i < open.length; i++) {
					open[i].dispose();
				}
				DesktopUtils.layoutMode = 2;
				frame.restoreLayout();
				frame.showLogin();
			}
		});
		assertEquals(-1, DesktopUtils.layoutMode);
	}

	@Test
	public void tilingLeavesTheIconRowFree() throws Exception {
		final PibInternalFrame[] windows = new PibInternalFrame[3];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				for (int i = 0; i < windows.length; i++) {
					windows[i] = new PibInternalFrame("DeskTradeFrameGuiTest tile " + i, true, true, true, true, 0);
					frame.showInternal(windows[i]);
				}
				try {
					windows[2].setIcon(true);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
				// a click on the icon brings it to the front of the desktop
				windows[2].moveToFront();
				DesktopUtils.tileFramesHorizontally(frame.desktopPane);
			}
		});
		int iconTop = windows[2].getDesktopIcon().getY();
		JInternalFrame[] open = frame.desktopPane.getAllFrames();
		for (int i = 0; i < open.length; i++) {
			if (!open[i].isIcon()) {
				assertTrue(open[i].getY() + open[i].getHeight() <= iconTop);
			}
		}
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				for (int i = 0; i < windows.length; i++) {
					windows[i].dispose();
				}
			}
		});
	}
}
