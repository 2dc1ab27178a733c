package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static text.StringDecoder.decode;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import broker.BrokerServer;

import com.zaldavia.util.loggers.Logger;

import core.RMS.DisplayRMSTerminal;
import core.RMS.RMS_ChangePass;
import core.RMS.RMS_DisplayClientAdm;

/**
 * An admin session as the admin launcher starts it (ad_adminLogin against the broker stand-in),
 * on the main window with the classic menu the settings task switches to (needs a display).
 */
public class AdminSessionGuiTest {

	private static BrokerServer server;
	private static int expiredOutcome;

	@BeforeClass
	public static void login() throws Exception {
		if (SDataStore.logger == null) {
			SDataStore.logger = Logger.getLogger("AdminSessionGuiTest");
		}
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				SDataStore.parentFrame = SDataStore.mainFrame = new DeskTradeFrame();
				SDataStore.parentFrame.buildUi();
			}
		});
		server = new BrokerServer("stubs/broker/users.txt", "stubs/broker/symbols.txt");
		SDataStore.sessionKey2 = "127.0.0.1";
		SDataStore.rowCount = server.start(0);
		// as ad_adminLogin.main
		SDataStore.mode2 = 1;
		SDataStore.debugMode2 = false;
		SDataStore.baseDir = SDataStore.footerText;
		expiredOutcome = ad_adminLogin.runLogin("903", "demo1234".toCharArray());
		assertEquals(2, ad_adminLogin.runLogin("901", "demo1234".toCharArray()));
		assertTrue(SDataStore.initializeSession());
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				SDataStore.parentFrame.initMenuBar();
				SDataStore.parentFrame.setMenusEnabled(true);
			}
		});
	}

	@AfterClass
	public static void logout() throws Exception {
		for (Window w : Window.getWindows()) {
			if (w instanceof DisplayRMSTerminal) {
				w.dispose();
			}
		}
		conInteractive.disconnect();
		server.stop();
		SDataStore.mode2 = 0;
		SDataStore.baseDir = decode(549);
	}

	private static JMenuItem item(JMenuBar bar, int key) {
		for (int i = 0; i < bar.getMenuCount(); i++) {
			JMenu menu = bar.getMenu(i);
			for (int j = 0; j < menu.getItemCount(); j++) {
				if (menu.getItem(j) != null && decode(key).equals(menu.getItem(j).getText())) {
					return menu.getItem(j);
				}
			}
		}
		return null;
	}

	private static void click(final AbstractButton b) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				b.doClick();
			}
		});
	}

	static List find(Container root, Class type) {
		List found = new ArrayList();
		for (Component c : root.getComponents()) {
			if (type.isInstance(c)) {
				found.add(c);
			}
			if (c instanceof Container) {
				found.addAll(find((Container) c, type));
			}
		}
		return found;
	}

	/** The RMS terminal of the admin menu, and the window its item with the given label opens. */
	private static Component terminalWindow(int itemKey, Class type) throws Exception {
		click(item(SDataStore.parentFrame.getJMenuBar(), 136311));
		DisplayRMSTerminal terminal = null;
		for (Window w : Window.getWindows()) {
			if (w instanceof DisplayRMSTerminal && w.isShowing()) {
				terminal = (DisplayRMSTerminal) w;
			}
		}
		assertNotNull(terminal);
		click(item(terminal.getJMenuBar(), itemKey));
		List windows = find(terminal.getContentPane(), type);
		assertEquals(1, windows.size());
		return (Component) windows.get(0);
	}

	@Test
	public void anAdminWhoseLicenceHasEndedIsRefused() {
		assertEquals(1, expiredOutcome);
	}

	@Test
	public void theRmsTerminalsClientAdministrationListsTheClientsAndAdmins() throws Exception {
		RMS_DisplayClientAdm window = (RMS_DisplayClientAdm) terminalWindow(198826, RMS_DisplayClientAdm.class);
		for (Object b : find(window.getContentPane(), AbstractButton.class)) {
			if (decode(12061).equals(((AbstractButton) b).getText())) {
				click((AbstractButton) b);
			}
		}
		List lists = find(window.getContentPane(), JList.class);
		JList codes = (JList) lists.get(0);
		assertEquals(2, codes.getModel().getSize());
		assertEquals("101", codes.getModel().getElementAt(0));
		assertEquals("102", codes.getModel().getElementAt(1));
		JList admins = (JList) lists.get(1);
		assertEquals(3, admins.getModel().getSize());
		assertEquals("901", admins.getModel().getElementAt(0));
	}

	@Test
	public void anAdminChangesAUsersPasswordForItsNextLogin() throws Exception {
		RMS_ChangePass form = (RMS_ChangePass) terminalWindow(88054, RMS_ChangePass.class);
		((JTextField) find(form, JTextField.class).get(0)).setText("101");
		List passwords = find(form, JPasswordField.class);
		((JPasswordField) passwords.get(0)).setText("fresh123");
		((JPasswordField) passwords.get(1)).setText("fresh123");
		AbstractButton button = null;
		for (Object b : find(form, AbstractButton.class)) {
			if (decode(71415).equals(((AbstractButton) b).getText())) {
				button = (AbstractButton) b;
			}
		}
		final AbstractButton submit = button;
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				submit.doClick();
			}
		});
		// the reply is shown in a message dialog
		JDialog message = null;
		for (int i = 0; i < 100 && message == null; i++) {
			Thread.sleep(100);
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()) {
					message = (JDialog) w;
				}
			}
		}
		assertNotNull(message);
		final JDialog shown = message;
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				shown.dispose();
			}
		});

		OraclePswdHashImpl hash = new OraclePswdHashImpl();
		String[] reply = new conLogin().sendRequest(decode(32570), "101", hash.computeHash("101", "fresh123".toCharArray()),
				decode(549), "", null, "", "", decode(203216));
		assertEquals(decode(4898), reply[0]);
	}
}
