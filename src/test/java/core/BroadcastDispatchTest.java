package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static text.StringDecoder.decode;

import com.zaldavia.util.loggers.Logger;

import org.junit.BeforeClass;
import org.junit.Test;

public class BroadcastDispatchTest {

	@BeforeClass
	public static void setUp() {
		SDataStore.logger = Logger.getLogger(BroadcastDispatchTest.class.getName());
		// the login reply's trading date: years since 1900, month from 0, day
		SDataStore.fileYear = "124";
		SDataStore.clientId2 = "0";
		SDataStore.exchange = "15";
	}

	private static String fields(String code, String[] values) {
		StringBuffer message = new StringBuffer(code + "^");
		for (int i = 0; i < values.length; i++) {
			message.append(decode(4400)).append(values[i]);
		}
		return message.toString();
	}

	@Test
	public void quoteThroughPacketHandlerUpdatesLastWatches() {
		new PacketHandler().run(fields("17208", new String[] { "ACME", "100", "12300", "50", "12350", "12325", "10",
				"5000", "0", "12000", "12400", "12100", "12200", "300", "200", "0", "10" + decode(26009) + "15"
						+ decode(26009) + "00", "1", "15" + decode(26009) + "30" + decode(26009) + "00", "125" }), 0);

		packetMktWatch watch = (packetMktWatch) SDataStore.lastWatches.get("ACME" + decode(4400) + decode(98411));
		assertNotNull(watch);
		assertEquals(123.25F, watch.lastPrice, 0.001F);
		assertEquals(5000, watch.volume);
	}
}
