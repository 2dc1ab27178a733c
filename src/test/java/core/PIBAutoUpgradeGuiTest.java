package core;

import static org.junit.Assert.assertFalse;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.Test;

import upgrade.UpgradeServer;

/** The updater against the update-server stand-in (needs a display). */
public class PIBAutoUpgradeGuiTest {

	/**
	 * An empty jar from the update server is not a finished download, so Start would not put it
	 * in place of the working program.
	 */
	@Test
	public void anEmptyJarIsNotTakenForAFinishedDownload() throws Exception {
		File jar = File.createTempFile("desktrade", ".jar");
		jar.deleteOnExit();
		File out = File.createTempFile("desktrade_temp", ".jar");
		out.deleteOnExit();

		UpgradeServer server = new UpgradeServer(jar, 0, 1500, 1);
		server.start(0);
		try {
			PIBAutoUpgrade.main(new String[] { server.base() + UpgradeServer.XML_PATH, "4.2" });
			PIBAutoUpgrade updater = SDataStore.upgradeFrame;
			updater.downloadZip(out.getPath());

			Field success = PIBAutoUpgrade.class.getDeclaredField("blnsuccessDownload");
			success.setAccessible(true);
			assertFalse(success.getBoolean(updater));
		} finally {
			server.stop();
			if (SDataStore.upgradeFrame != null) {
				SDataStore.upgradeFrame.dispose();
				SDataStore.upgradeFrame = null;
			}
		}
	}
}
