package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static text.StringDecoder.decode;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.pushingpixels.flamingo.api.common.AbstractCommandButton;
import org.pushingpixels.flamingo.api.ribbon.JRibbon;
import org.pushingpixels.flamingo.api.ribbon.RibbonTask;

import broker.BrokerServer;

import com.zaldavia.util.loggers.Logger;

import core.RMS.DisplayRMSTerminal;
import core.RMS.RMS_ChangePass;
import core.RMS.RMS_DisplayClientAdm;

/**
 * An admin session as the admin launcher starts it (ad_adminLogin against the broker stand-in):
 * the login is refused by the expiry check, and behind it the session goes on as MainLogin goes on
 * after an accepted admin login, on to the classic menu that the File task's compact toggle and the
 * Settings task's exit reach (needs a display).
 */
public class AdminSessionGuiTest {

	private static BrokerServer server;
	private static boolean ribbonShown;
	private static boolean finished;

	@BeforeClass
	public static void login() throws Exception {
		if (SDataStore.logger == null) {
			SDataStore.logger = Logger.getLogger("AdminSessionGuiTest");
		}
		server = new BrokerServer("stubs/broker/users.txt", "stubs/broker/symbols.txt");
		int port = server.start(0);
		ad_adminLogin.main(new String[0]);
		SDataStore.sessionKey2 = "127.0.0.1";
		SDataStore.rowCount = port;
		// as MainLogin's login for the admin launcher
		assertEquals(1, ad_adminLogin.runLogin("901", "demo1234".toCharArray()));
		SDataStore.hasPendingOrders = true;
		// behind the check, as MainLogin goes on after an accepted admin login
		JInternalFrame[] frames = SDataStore.parentFrame.desktopPane.getAllFrames();
		for (int i = 0; i < frames.length; i++) {
			if (frames[i] instanceof MainLogin) {
				MainLogin login = (MainLogin) frames[i];
				new Thread(login.new mySplashScreen(1)).start();
				new Thread(login.new mySplashScreen(2)).start();
				login.new mainTask("901", "demo1234".toCharArray(), 2).execute();
			}
		}
		JRibbon ribbon = SDataStore.parentFrame.ribbonFrame.getRibbon();
		ribbonShown = ribbon.isShowing() && ribbon.isEnabled();
		// filled by the session start's finishStartup
		finished = !SDataStore.whatsNewList.isEmpty();
		final AbstractCommandButton compact = button(88018, 132144);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				compact.doActionClick();
			}
		});
		final AbstractCommandButton exit = button(85840, 117723);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				exit.doActionClick();
			}
		});
	}

	/** The button with the given label on the ribbon task with the given title. */
	private static AbstractCommandButton button(int title, int label) {
		JRibbon ribbon = SDataStore.parentFrame.ribbonFrame.getRibbon();
		for (int i = 0; i < ribbon.getTaskCount(); i++) {
			RibbonTask task = ribbon.getTask(i);
			for (int j = 0; j < task.getBandCount(); j++) {
				for (Object b : find(task.getBand(j), AbstractCommandButton.class)) {
					if (task.getTitle().equals(decode(title)) && decode(label).equals(((AbstractCommandButton) b).getText())) {
						return (AbstractCommandButton) b;
					}
				}
			}
		}
		return null;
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

	/** The newest window of a type that shows within ten seconds, or null. */
	static Window showing(Class type) throws InterruptedException {
		Window shown = null;
		for (int i = 0; i < 100 && shown == null; i++) {
			Thread.sleep(100);
			for (Window w : Window.getWindows()) {
				if (type.isInstance(w) && w.isShowing()) {
					shown = w;
				}
			}
		}
		return shown;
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
	public void theSessionStartBuildsTheRibbonAndFinishes() {
		assertTrue(ribbonShown);
		assertTrue(finished);
	}

	@Test
	public void theAdminMenuOpensTheAdminWindows() throws Exception {
		JMenu admin = null;
		JMenuBar bar = SDataStore.parentFrame.getJMenuBar();
		for (int i = 0; i < bar.getMenuCount(); i++) {
			if (decode(88301).equals(bar.getMenu(i).getText())) {
				admin = bar.getMenu(i);
			}
		}
		int[] items = { 88456, 152177, 88391, 88767 };
		Class[] windows = { DisplayBackOffQueries.class, DisplayCTCLUserAdmin.class, GetClientDetailsHierarchy.class,
				GetClientDetailsHierarchy.class };
		for (int i = 0; i < items.length; i++) {
			JInternalFrame before = SDataStore.parentFrame.desktopPane.getSelectedFrame();
			for (int j = 0; j < admin.getItemCount(); j++) {
				if (decode(items[i]).equals(admin.getItem(j).getText())) {
					click(admin.getItem(j));
				}
			}
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
				}
			});
			JInternalFrame opened = SDataStore.parentFrame.desktopPane.getSelectedFrame();
			assertTrue(opened != before && windows[i].isInstance(opened));
		}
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
		final JDialog shown = (JDialog) showing(JDialog.class);
		assertNotNull(shown);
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

	/** The message center of an admin session keeps the confirmations of the orders the admin placed. */
	@Test
	public void theMessageCenterKeepsTheAdminsOwnOrders() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				SDataStore.parentFrame.showMessageCenter(0);
			}
		});
		// a market buy for the admin's account
		conInteractive.sendCommand(BrokerSessionGuiTest.marketBuy("201"));
		// the equity pane, whose tab an admin session does not show
		Field field = MessageCenter.class.getDeclaredField("nsePane");
		field.setAccessible(true);
		JTextPane pane = (JTextPane) field.get(SDataStore.mainFrame.messageCenter);
		for (int i = 0; i < 100 && pane.getText().indexOf("ACME") == -1; i++) {
			Thread.sleep(100);
		}
		assertTrue(pane.getText().indexOf("ACME") != -1);
	}
}
