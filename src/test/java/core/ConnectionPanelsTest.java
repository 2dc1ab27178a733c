package core;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.Hashtable;

import org.junit.Test;

import text.StringDecoder;

public class ConnectionPanelsTest {

	@Test
	public void savingTheTargetKeepsTheSettingsSavedBefore() throws Exception {
		System.setProperty("java.awt.headless", "true");
		SDataStore.userDir = "connectionPanelsTest" + System.nanoTime();
		File dir = new File(StringDecoder.decode(2349), SDataStore.userDir);
		dir.mkdirs();
		try {
			// The first start saves every setting, as SDataStore does when the file is missing.
			Hashtable all = new Hashtable();
			all.put(StringDecoder.decode(108188), "server");
			all.put(StringDecoder.decode(108198), "4000");
			all.put(StringDecoder.decode(108207), "4");
			all.put(StringDecoder.decode(108215), "5");
			all.put(StringDecoder.decode(108224), "5");
			all.put(StringDecoder.decode(108232), "target");
			all.put(StringDecoder.decode(108251), "3000");
			all.put(StringDecoder.decode(108268), "30");
			new ConnectionPanels(true).storeSettings(all);

			// A connection window's target tab then saves its own three settings.
			Hashtable target = new Hashtable();
			target.put(StringDecoder.decode(108232), "other");
			target.put(StringDecoder.decode(108251), "2");
			target.put(StringDecoder.decode(108268), "1");
			new ConnectionPanels(false).storeSettings(target);

			assertEquals(4000, SDataStore.timeoutMillis);
			assertEquals(4, SDataStore.threadCount);
			assertEquals("other", SDataStore.exchangeName);
		} finally {
			for (File f : dir.listFiles()) {
				f.delete();
			}
			dir.delete();
		}
	}
}
