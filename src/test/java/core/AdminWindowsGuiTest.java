package core;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.zaldavia.util.loggers.Logger;

import core.RMS.RMS_DisplayClientAdm;
import text.StringDecoder;

/**
 * The CTCL, RMS and commodity windows of the main window, over the interactive connection to a
 * peer that answers each request code with a reply given by the test (needs a display).
 */
public class AdminWindowsGuiTest {

	static final String F = StringDecoder.decode(4400), R = StringDecoder.decode(4402);

	private ServerSocket serverSocket;
	private final Map replies = new LinkedHashMap();
	private final Vector requests = new Vector();

	@BeforeClass
	public static void mainWindow() throws Exception {
		SDataStore.logger = Logger.getLogger("AdminWindowsGuiTest");
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				SDataStore.parentFrame = SDataStore.mainFrame = new DeskTradeFrame();
				SDataStore.parentFrame.buildUi();
			}
		});
	}

	@Before
	public void connect() throws Exception {
		serverSocket = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
		Thread peer = new Thread() {
			public void run() {
				try {
					answer(serverSocket.accept());
				} catch (Exception e) {
				}
			}
		};
		peer.setDaemon(true);
		peer.start();
		SDataStore.serverHost2 = "127.0.0.1";
		SDataStore.port = serverSocket.getLocalPort();
		conInteractive.connect();
	}

	@After
	public void close() throws Exception {
		conInteractive.disconnect();
		serverSocket.close();
	}

	/**
	 * Reads each request up to the end marker and answers in the raw form: a zero length, the text,
	 * then '#'.
	 */
	private void answer(Socket socket) throws Exception {
		InputStream in = socket.getInputStream();
		DataOutputStream out = new DataOutputStream(socket.getOutputStream());
		String end = StringDecoder.decode(4907);
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		int c;
		while ((c = in.read()) != -1) {
			buffer.write(c);
			String text = new String(buffer.toByteArray(), "UTF-8");
			if (!text.endsWith(end))
				continue;
			String request = text.substring(0, text.length() - end.length());
			buffer.reset();
			requests.add(request);
			String reply = StringDecoder.decode(11074);
			for (Object code : replies.keySet()) {
				if (request.startsWith((String) code)) {
					reply = (String) replies.get(code);
					break;
				}
			}
			out.writeInt(0);
			out.write(reply.getBytes("UTF-8"));
			out.write('#');
			out.flush();
		}
	}

	private static Component find(Container root, Class type, String text) {
		for (Component c : root.getComponents()) {
			if (type.isInstance(c) && (text == null || text.equals(((AbstractButton) c).getText())))
				return c;
			if (c instanceof Container) {
				Component found = find((Container) c, type, text);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	@Test
	public void memberDetailsKeepTheRowsOfTheCtclIdAsked() {
		replies.put(StringDecoder.decode(176715), "CT01" + F + "a" + F + "NSE" + F + "CM" + F + "up" + F + "d" + F + "t" + F + "r" + R
				+ "CT02" + F + "b" + F + "BSE" + F + "FO" + F + "down" + F + "d" + F + "t" + F + "r");
		JScrollPane pane = new DisplayCTCLMemDetails().createScrollPane("", "CT02");
		JTable table = (JTable) pane.getViewport().getView();
		assertEquals(1, table.getRowCount());
		assertEquals("BSE", table.getValueAt(0, 2));
		assertEquals(StringDecoder.decode(176715), requests.lastElement());
	}

	@Test
	public void ctclStatusShowsTheLastLineOfEachExchangeAndSegment() {
		replies.put(StringDecoder.decode(155742), "CT01" + F + "up" + F + "NSE" + F + "CM" + F + "m" + F + "d" + F + "09" + F + "0" + R
				+ "CT01" + F + "up" + F + "BSE" + F + "FO" + F + "m" + F + "d" + F + "09" + F + "0" + R
				+ "CT01" + F + "down" + F + "NSE" + F + "CM" + F + "m" + F + "d" + F + "11" + F + "7");
		DisplayCTCLStatus status = new DisplayCTCLStatus();
		status.showStatus("");
		JTable table = (JTable) find(status, JTable.class, null);
		assertEquals(2, table.getRowCount());
		assertEquals("down", table.getValueAt(0, 1));
		assertEquals("FO", table.getValueAt(1, 3));
	}

	@Test
	public void clientAdminReloadsCodesAndUsers() {
		replies.put(StringDecoder.decode(113864), "C2" + R + "C1");
		replies.put(StringDecoder.decode(113834), "U1");
		RMS_DisplayClientAdm window = new RMS_DisplayClientAdm();
		((AbstractButton) find(window.getContentPane(), AbstractButton.class, StringDecoder.decode(12061))).doClick();
		JList codes = (JList) find(window.getContentPane(), JList.class, null);
		assertEquals(2, codes.getModel().getSize());
		assertEquals("C1", codes.getModel().getElementAt(0));
		assertEquals("U1", SDataStore.activeList.elementAt(0));
	}

	@Test
	public void commodityInfoShowsTheSevenRowsOfAnOtherType() {
		replies.put(StringDecoder.decode(20668), "a" + F + "b" + F + "c" + F + "d" + F + "e" + F + "f" + F + "g");
		DisplayCommodityInfo info = new DisplayCommodityInfo(StringDecoder.decode(20742), "T", 0);
		JTable table = (JTable) find(info.getContentPane(), JTable.class, null);
		assertEquals(7, table.getRowCount());
		assertEquals("g", table.getValueAt(6, 1));
	}
}
