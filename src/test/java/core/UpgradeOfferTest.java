package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import upgrade.UpgradeServer;

public class UpgradeOfferTest {

	/**
	 * The updater reads the offer of the update server: the jar it downloads (its size sizes the
	 * read buffer), the image and progress steps, the new-features page and the banner images.
	 */
	@Test
	public void updaterReadsTheOfferOfTheUpdateServer() throws Exception {
		File jar = File.createTempFile("desktrade", ".jar");
		jar.deleteOnExit();
		byte[] content = new byte[70000];
		Files.write(jar.toPath(), content);

		UpgradeServer server = new UpgradeServer(jar, 2, 1500, 25);
		server.start(0);
		try {
			int images = SDataStore.vImageMoveLink.size();
			SDataStore.readXmlFile(server.base() + UpgradeServer.XML_PATH);

			assertEquals(server.base() + "/Pib/desktrade.jar", SDataStore.jarfileURL);
			assertEquals(content.length, SDataStore.ifileSize);
			assertEquals(1500, SDataStore.imgsleeptime);
			assertEquals(25, SDataStore.psleeptime);
			assertTrue(SDataStore.newFeatureFileURL.endsWith("?version="));
			assertEquals(images + 2, SDataStore.vImageMoveLink.size());
		} finally {
			server.stop();
		}
	}
}
