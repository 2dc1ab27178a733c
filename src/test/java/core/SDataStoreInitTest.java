package core;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;

import org.junit.Test;

public class SDataStoreInitTest {

	@Test
	public void staticInitialisationEndsWithoutException() throws Exception {
		System.setProperty("java.awt.headless", "true");
		Class.forName("core.SDataStore", true, SDataStoreInitTest.class.getClassLoader());
		assertNotNull(SDataStore.messageQueue);
		assertNotNull(SDataStore.dataQueue);
		assertNotSame(SDataStore.messageQueue, SDataStore.dataQueue);
	}
}
