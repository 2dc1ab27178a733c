package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static text.StringDecoder.decode;

import com.zaldavia.util.loggers.Logger;

import java.lang.reflect.Field;
import java.util.Enumeration;

import org.junit.BeforeClass;
import org.junit.Test;

public class BroadcastDispatchTest {

	@BeforeClass
	public static void setUp() {
		SDataStore.logger = Logger.getLogger(BroadcastDispatchTest.class.getName());
		SDataStore.baseYear = "2024";
		SDataStore.baseMonth = "0";
		SDataStore.baseDay = "15";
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

	@Test
	public void orderConfirmationThroughQReaderThreadReachesOutstandingOrders() throws Exception {
		// DeskTradeFrame is a JFrame, which cannot be built headless; the order path needs only its message center.
		Field unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
		unsafeField.setAccessible(true);
		Object unsafe = unsafeField.get(null);
		DeskTradeFrame frame = (DeskTradeFrame) unsafe.getClass().getMethod("allocateInstance", Class.class)
				.invoke(unsafe, DeskTradeFrame.class);
		frame.messageCenter = new MessageCenter();
		SDataStore.mainFrame = frame;
		SDataStore.parentFrame = frame;

		SDataStore.messageQueue.insertLast(fields("2073", new String[] { "ORD7", "SEG1", "ACC1", decode(98411),
				decode(2557), decode(2557), decode(2557), decode(4837), "25", "ACME", "123.5", "0", decode(4839),
				decode(34), decode(2557), decode(32), "10" + decode(26009) + "15", "10" + decode(26009) + "16",
				decode(4851), "500" }));

		packetOutstandingOrder order = null;
		for (int i = 0; i < 50 && order == null; i++) {
			Thread.sleep(100);
			for (Enumeration e = SDataStore.stopTable.elements(); e.hasMoreElements();) {
				packetOutstandingOrder o = (packetOutstandingOrder) e.nextElement();
				if ("ACME".equals(o.symbol)) {
					order = o;
				}
			}
		}
		assertNotNull(order);
		assertEquals("25", order.quantity);
		assertEquals("ACC1", order.clientId);
		assertTrue(order.isBuy);
	}
}
