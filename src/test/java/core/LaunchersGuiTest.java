package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JInternalFrame;
import javax.swing.JTextField;

import org.junit.Test;

import broker.BrokerServer;

import com.zaldavia.util.loggers.Logger;

import text.StringDecoder;

/**
 * The launchers against the broker stand-in: the terminal's login window, and the admin and CIS
 * logins, which the stand-in as their licence server always refuses (needs a display).
 */
public class LaunchersGuiTest {

	@Test
	public void everyAdminDealerAndCisLoginIsRefused() throws Exception {
		if (SDataStore.logger == null) {
			SDataStore.logger = Logger.getLogger("LaunchersGuiTest");
		}
		BrokerServer server = new BrokerServer("stubs/broker/users.txt", "stubs/broker/symbols.txt");
		int port = server.start(0);
		try {
			ad_adminLogin.main(new String[0]);
			SDataStore.sessionKey2 = "127.0.0.1";
			SDataStore.rowCount = port;
			String[] users = { "901", "902", "903" };
			for (int i = 0; i < users.length; i++) {
				assertEquals(1, ad_adminLogin.runLogin(users[i], "demo1234".toCharArray()));
				// the reply's session fields are read: the expiry check refused it
				assertEquals(users[i], SDataStore.sessionToken);
				// each attempt after a refusal keeps the files under one directory of its user
				assertEquals(SDataStore.dataPath2 + users[i] + File.separatorChar, SDataStore.baseDir2);
			}
			CISAdminLogin.main(new String[0]);
			assertEquals(1, CISAdminLogin.performLogin("901", "demo1234".toCharArray()));
		} finally {
			server.stop();
			SDataStore.mode2 = 0;
			SDataStore.darkTheme = false;
			SDataStore.baseDir = StringDecoder.decode(549);
		}
	}

	/**
	 * The terminal's transaction password step against a login server that closes the connection
	 * unanswered: the login window says so once and takes input again.
	 */
	@Test
	public void anUnansweredLoginIsToldOnce() throws Exception {
		if (SDataStore.logger == null) {
			SDataStore.logger = Logger.getLogger("LaunchersGuiTest");
		}
		BrokerServer server = new BrokerServer("stubs/broker/users.txt", "stubs/broker/symbols.txt");
		int port = server.start(0);
		final ServerSocket silent = new ServerSocket(0);
		final AtomicInteger accepted = new AtomicInteger();
		new Thread() {
			public void run() {
				try {
					while (true) {
						Socket s = silent.accept();
						accepted.incrementAndGet();
						s.close();
					}
				} catch (Exception e) {
				}
			}
		}.start();
		try {
			MainLogin.main(new String[0]);
			MainLogin login = null;
			JInternalFrame[] frames = SDataStore.parentFrame.desktopPane.getAllFrames();
			for (int i = 0; i < frames.length; i++) {
				if (frames[i] instanceof MainLogin) {
					login = (MainLogin) frames[i];
				}
			}
			// the login host setting, which the terminal's hosts file resolves to the stand-in
			Field host = MainLogin.class.getDeclaredField("cfgPort");
			host.setAccessible(true);
			host.set(login, "127.0.0.1");
			field(login, "userIdField").setText("101");
			field(login, "passwordField").setText("demo1234");
			field(login, "feedPortField").setText(String.valueOf(port));
			field(login, "userDirField").setText("1");
			// the stand-in asks for the transaction password
			assertEquals(1, BrokerSessionGuiTest.runClosingDialogs(enter(login, "passwordField")));
			field(login, "feedPortField").setText(String.valueOf(silent.getLocalPort()));
			field(login, "transactionPasswordField").setText("123456");
			assertEquals(1, BrokerSessionGuiTest.runClosingDialogs(enter(login, "transactionPasswordField")));
			assertEquals(1, accepted.get());
			assertTrue(field(login, "transactionPasswordField").isEnabled());
		} finally {
			silent.close();
			server.stop();
		}
	}

	private static JTextField field(MainLogin login, String name) throws Exception {
		Field f = MainLogin.class.getDeclaredField(name);
		f.setAccessible(true);
		return (JTextField) f.get(login);
	}

	/** Enter in a field of the login window, as its key listeners get it. */
	private static Runnable enter(MainLogin login, String name) throws Exception {
		final JTextField f = field(login, name);
		return new Runnable() {
			public void run() {
				KeyEvent e = new KeyEvent(f, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, KeyEvent.CHAR_UNDEFINED);
				for (int i = 0; i < f.getKeyListeners().length; i++) {
					f.getKeyListeners()[i].keyPressed(e);
				}
			}
		};
	}

	@Test
	public void theCisLauncherOpensTheCisLogin() throws Exception {
		try {
			CISAdminLogin.main(new String[0]);
			// MainLogin.doLogin takes the CIS login for an admin mode with the dark login window
			assertTrue(SDataStore.mode2 != 0);
			assertTrue(SDataStore.darkTheme);
			MainLogin login = null;
			JInternalFrame[] frames = SDataStore.parentFrame.desktopPane.getAllFrames();
			for (int i = 0; i < frames.length; i++) {
				if (frames[i] instanceof MainLogin) {
					login = (MainLogin) frames[i];
				}
			}
			assertNotNull(login);
			assertEquals(460, login.getWidth());
		} finally {
			SDataStore.mode2 = 0;
			SDataStore.darkTheme = false;
		}
	}
}
