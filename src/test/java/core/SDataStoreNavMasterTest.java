package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.lang.reflect.Method;

import org.junit.Test;

import core.mutualfund.SchNavMasterModel;
import text.StringDecoder;

public class SDataStoreNavMasterTest {

	@Test
	public void navMasterRecordIsKeyedAsTheFundWindowsLookItUp() throws Exception {
		System.setProperty("java.awt.headless", "true");
		String sep = StringDecoder.decode(4400);
		String record = "SC1" + sep + "AMC1" + sep + "Scheme One" + sep + "CAT" + sep + "PLAN1" + sep + "GRP1" + sep
				+ "ISIN1" + sep + "12.5" + sep + "Fund House" + sep + "500" + sep + "ACTIVE" + sep + "01-01-2020";
		Method parse = SDataStore.class.getDeclaredMethod("loadEqualsList", String.class);
		parse.setAccessible(true);
		parse.invoke(null, record);

		SchNavMasterModel model = (SchNavMasterModel) SDataStore.navModels.get("AMC1" + sep + "GRP1" + sep + "PLAN1");
		assertNotNull(model);
		assertEquals("Scheme One", model.getNav());
		assertEquals("500", model.getLow());
	}
}
