package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;

import org.junit.Test;

import text.StringDecoder;

public class SDataStoreSymbolMasterTest {

	private static String row(String[] fields) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < fields.length; i++) {
			if (i > 0) {
				sb.append(StringDecoder.decode(4400));
			}
			sb.append(fields[i]);
		}
		return sb.toString();
	}

	@Test
	public void symbolMasterReplyFillsTheListsAndMapsOrderWindowsRead() throws Exception {
		System.setProperty("java.awt.headless", "true");
		String primary = StringDecoder.decode(98411);
		String secondary = StringDecoder.decode(98424);
		String equity = StringDecoder.decode(2351);
		String reply = row(new String[] {"AAA", primary, "C1", "IN1", equity, "S1", "E1", "0", "10", "5", "T"})
				+ StringDecoder.decode(4402)
				+ row(new String[] {"BBB", secondary, "C2", "IN2", "N2", "S2", "E2", "100", "20", "5", "T", "X", "I"});

		Method parse = SDataStore.class.getDeclaredMethod("parseSymbolData", String.class);
		parse.setAccessible(true);
		parse.invoke(null, reply);

		String sep = StringDecoder.decode(4400);
		assertTrue(SDataStore.symbolData.containsKey("AAA" + sep + primary));
		assertTrue(SDataStore.symbolData.containsKey("BBB" + sep + secondary));
		assertEquals(Integer.valueOf(10), SDataStore.primaryTable.get("AAA" + sep + primary));
		assertTrue(SDataStore.auditLog.contains("AAA") && SDataStore.auditLog.contains("BBB"));
		assertTrue(SDataStore.activeSymbols2.contains("AAA"));
		assertFalse(SDataStore.activeSymbols2.contains("BBB"));
		assertTrue(SDataStore.dayList.contains("BBB"));
		assertTrue(SDataStore.equityNames.contains("AAA"));
		assertTrue(SDataStore.dialogPanels.contains("BBB"));
		assertFalse(SDataStore.dialogPanels.contains("AAA"));
		assertEquals("AAA", SDataStore.symbolByCode.get("C1" + "IN1"));
	}
}
