package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static text.StringDecoder.decode;

import java.io.File;
import java.util.Hashtable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The per-client obligation report file: written by ReportsHash as updOutStanding does, read back
 * as the session start does.
 */
public class ReportsHashTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private static packetCurrObligation obligation(String symbol, String exchange, long buyQty, double buyValue) {
		packetCurrObligation o = new packetCurrObligation();
		o.symbol = symbol;
		o.isin = "IN" + symbol;
		o.series = decode(12312);
		o.exchange = exchange;
		o.buyQty = buyQty;
		o.buyValue = buyValue;
		o.netQty = buyQty;
		o.netValue = -buyValue;
		o.settlement = decode(34);
		o.remark = decode(2557);
		o.status = decode(32);
		return o;
	}

	@Test
	public void obligationsOfAClientAreReadBackUnderTheirExchange() {
		SDataStore.baseDir2 = folder.getRoot().getPath() + File.separator;
		SDataStore.ensureAllDirs();
		Hashtable obligations = new Hashtable();
		obligations.put("a", obligation("ACME", decode(-31668), 5, 512.5));
		obligations.put("b", obligation("GLOBEX", decode(12312), 10, 2000));
		new ReportsHash(0, "201", obligations);

		Hashtable loaded = new Hashtable();
		new ReportsHash().load("201", 0, loaded);
		assertEquals(2, loaded.size());
		String F = decode(4400);
		packetCurrObligation acme = (packetCurrObligation) loaded.get("201" + F + decode(-31668) + F + "INACME" + F
				+ decode(113921) + F + "ACME");
		assertNotNull(acme);
		assertEquals(5, acme.buyQty);
		assertEquals(-512.5, acme.netValue, 0);
		assertEquals("201", acme.clientCode);
		packetCurrObligation globex = (packetCurrObligation) loaded.get("201" + F + decode(12312) + F + "INGLOBEX" + F
				+ decode(113921) + F + "GLOBEX");
		assertNotNull(globex);
		assertEquals(2000, globex.buyValue, 0);
	}
}
