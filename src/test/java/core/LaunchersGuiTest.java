package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import javax.swing.JInternalFrame;

import org.junit.Test;

import broker.BrokerServer;

import com.zaldavia.util.loggers.Logger;

import text.StringDecoder;

/** The admin and CIS launchers against the broker stand-in, which as their licence server always refuses (needs a display). */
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
