package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static text.StringDecoder.decode;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import broker.BrokerServer;

import com.zaldavia.util.loggers.Logger;

/**
 * A login and a market order through the program's own connection classes (conLogin, the session
 * start over conInteractive and conBcast, the broadcast readers) against the broker stand-in, on
 * the main window as MainLogin starts it (needs a display).
 */
public class BrokerSessionGuiTest {

	private static BrokerServer server;
	private static int port;

	@BeforeClass
	public static void start() throws Exception {
		if (SDataStore.logger == null) {
			SDataStore.logger = Logger.getLogger("BrokerSessionGuiTest");
		}
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				SDataStore.parentFrame = SDataStore.mainFrame = new DeskTradeFrame();
				SDataStore.parentFrame.buildUi();
			}
		});
		server = new BrokerServer("stubs/broker/users.txt", "stubs/broker/symbols.txt");
		port = server.start(0);
	}

	@AfterClass
	public static void stop() throws Exception {
		conInteractive.disconnect();
		server.stop();
	}

	/** The client login request as MainLogin.loginLocal sends it. */
	private static String[] login(String user, String password, String transactionPassword) {
		SDataStore.sessionKey2 = "127.0.0.1";
		SDataStore.rowCount = port;
		conLogin login = new conLogin();
		OraclePswdHashImpl hash = new OraclePswdHashImpl();
		return login.sendRequest(decode(32570), user, hash.computeHash(user, password.toCharArray()), SDataStore.baseDir,
				hash.computeHash(user, transactionPassword.toCharArray()) + decode(-28065), decode(106225),
				transactionPassword, hash.scramble(password));
	}

	@Test
	public void aWrongPasswordIsRefused() {
		assertEquals(decode(4449), login("101", "demo1235", "123456")[1]);
	}

	/** Logs in, and starts the session as MainLogin.loginLocal and mainTask do with the reply. */
	private static synchronized void session() throws Exception {
		if (conInteractive.connected) {
			return;
		}
		String[] reply = login("101", "demo1234", "123456");
		assertEquals(decode(4444), reply[1]);
		// the reply fields as MainLogin.loginLocal reads them
		SDataStore.sessionToken = "101";
		SDataStore.statusCode = decode(8813);
		SDataStore.dateFormatPattern = reply[9];
		SDataStore.port = Integer.parseInt(reply[10]);
		SDataStore.fallbackPort = Integer.parseInt(reply[11]);
		SDataStore.serverHost2 = reply[12];
		SDataStore.columnCount = Integer.parseInt(reply[15]);
		StringTokenizer date = new StringTokenizer(reply[26], decode(26009));
		SDataStore.fileYear = date.nextToken();
		SDataStore.clientId2 = date.nextToken();
		SDataStore.exchange = date.nextToken();
		assertTrue(SDataStore.initializeSession());
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				SDataStore.parentFrame.showMessageCenter(0);
			}
		});
	}

	/** A command lost to a reconnect gets no reply of the reconnect's own commands; the next one gets its own. */
	@Test
	public void aReconnectKeepsTheRepliesInStep() throws Exception {
		session();
		// a code that does not parse is handled as a lost connection
		assertNull(conInteractive.sendCommand(decode(24828) + "X"));
		assertTrue(conInteractive.connected);
		assertEquals(decode(30), conInteractive.sendCommand(decode(30)));
	}

	@Test
	public void quotesOfTwoSymbolsKeepReachingTheWatchStore() throws Exception {
		session();
		String[] keys = { "ACME" + decode(4400) + decode(98411), "GLOBEX" + decode(4400) + decode(98411) };
		for (int k = 0; k < keys.length; k++) {
			packetMktWatch first = null;
			packetMktWatch last = null;
			for (int i = 0; i < 100 && (first == null || last == first || last.lastPrice == first.lastPrice); i++) {
				Thread.sleep(100);
				last = (packetMktWatch) SDataStore.lastWatches.get(keys[k]);
				if (first == null) {
					first = last;
				}
			}
			assertNotNull(first);
			assertTrue(last.lastPrice != first.lastPrice);
		}
	}

	/**
	 * An equity market buy of 5 ACME as OrderRequest builds it: account, product, symbol, side, type,
	 * price, quantity, ..., new order, exchange.
	 */
	static String marketBuy(String account) {
		String[] order = { decode(12328), account, decode(12312), "ACME", decode(4837), decode(2752), decode(2752),
				decode(5412), decode(2557), "5", decode(2557), decode(2557), decode(4841), decode(6931), decode(2557),
				decode(4851), decode(30), "", decode(2752), "0", decode(34), decode(34) };
		StringBuffer command = new StringBuffer(order[0]);
		for (int i = 1; i < order.length; i++) {
			command.append(decode(4400)).append(order[i]);
		}
		return command.toString();
	}

	@Test
	public void aMarketOrderTradesIntoTheClientsObligationsAndTheBooks() throws Exception {
		session();

		StringTokenizer accepted = new StringTokenizer(conInteractive.sendCommand(marketBuy("101")), decode(4400));
		accepted.nextToken();
		accepted.nextToken();
		String orderNumber = accepted.nextToken();

		// the confirmation, with the order's reference and side, and the trade on the message
		// center's tab of their exchange, in front
		JTabbedPane tabs = SDataStore.mainFrame.messageCenter.tabs;
		JTextPane pane = (JTextPane) ((JScrollPane) tabs.getComponentAt(0)).getViewport().getView();
		String confirmed = " REFERENCE NUMBER " + orderNumber + " ";
		for (int i = 0; i < 100 && (pane.getText().indexOf(confirmed) == -1 || pane.getText().indexOf(" ACME 5 OUT OF ") == -1); i++) {
			Thread.sleep(100);
		}
		assertTrue(pane.getText().indexOf(confirmed) != -1);
		assertTrue(pane.getText().indexOf(" OF " + decode(4894) + " ACME IN ") != -1);
		assertTrue(pane.getText().indexOf("TRADE : BUY") != -1);
		assertTrue(pane.getText().indexOf(" ACME 5 OUT OF ") != -1);
		assertEquals(0, tabs.getSelectedIndex());

		String obligationKey = "101" + decode(4400) + decode(12312) + decode(4400) + "ACME" + decode(148726)
				+ decode(4400) + decode(98411);
		for (int i = 0; i < 100 && !SDataStore.obligations.containsKey(obligationKey); i++) {
			Thread.sleep(100);
		}
		packetCurrObligation obligation = (packetCurrObligation) SDataStore.obligations.get(obligationKey);
		assertNotNull(obligation);
		assertEquals(5, obligation.buyQty);

		String book = conInteractive.sendCommand(decode(25944) + "101" + decode(4400) + decode(98411));
		assertTrue(book.indexOf(decode(4400) + orderNumber + decode(20559)) != -1);
		String trades = conInteractive.sendCommand(decode(24828) + "101" + decode(4400) + decode(98411));
		assertTrue(trades.indexOf(decode(4400) + orderNumber + decode(4400)) != -1);
		new FetchNetPositionData("101", "101", decode(11061));
		packetIntraday position = (packetIntraday) SDataStore.ratioTable.get("ACME" + decode(4400) + decode(4851)
				+ decode(4400) + decode(12312).substring(0, 3));
		assertNotNull(position);
		assertEquals(5, position.buyQty);
	}

	/**
	 * An equity buy typed in the order-entry window (the quantity in the digits the window's
	 * character check takes), confirmed in its confirmation dialog, reaches the order book.
	 */
	@Test
	public void anOrderEnteredInTheOrderEntryWindowIsConfirmedIntoTheOrderBook() throws Exception {
		session();
		final OrderRequest window = openOrderEntry("GLOBEX");
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				window.quantityField.setText(decode(18644).substring(0, 1));
				window.keyPressed(new KeyEvent(window.quantityField, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER,
						KeyEvent.CHAR_UNDEFINED));
			}
		});
		assertTrue(charges().indexOf("18% of brokerage ") != -1);
		confirm();
		assertTrue(booked("GLOBEX"));
	}

	/** Opens the equity order window of a symbol as a buy, as the equity task's buy button does. */
	private static OrderRequest openOrderEntry(final String symbol) throws Exception {
		final String d = decode(4907);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				SDataStore.parentFrame.openOrderEntry(decode(4894), symbol, d, d, d, d, decode(34), d, d, d, d, d,
						decode(4851), d, d, decode(6931));
			}
		});
		return (OrderRequest) SDataStore.parentFrame.orderEntryFrame;
	}

	/** Clicks the brokerage label of the order confirmation and returns the text of the charges it shows. */
	private static String charges() throws Exception {
		final DisplayConfirmation confirmation = shown();
		Field label = DisplayConfirmation.class.getDeclaredField("l");
		label.setAccessible(true);
		final JLabel l = (JLabel) label.get(confirmation);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				l.dispatchEvent(new MouseEvent(l, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
			}
		});
		for (int i = 0; i < 100; i++) {
			Thread.sleep(100);
			Window[] windows = Window.getWindows();
			for (int w = 0; w < windows.length; w++) {
				if (windows[w] instanceof JDialog && windows[w] != confirmation && windows[w].isShowing()) {
					final JDialog shown = (JDialog) windows[w];
					JOptionPane pane = (JOptionPane) shown.getContentPane().getComponent(0);
					SwingUtilities.invokeAndWait(new Runnable() {
						public void run() {
							shown.dispose();
						}
					});
					return String.valueOf(pane.getMessage());
				}
			}
		}
		return "";
	}

	/** The equity order window's last price follows the feed of its symbol's first market. */
	@Test
	public void theOrderWindowsLastPriceMovesWithTheFeed() throws Exception {
		session();
		OrderRequest window = openOrderEntry("ACME");
		Field field = OrderRequest.class.getDeclaredField("lblPriceA");
		field.setAccessible(true);
		JLabel price = (JLabel) field.get(window);
		String first = "";
		for (int i = 0; i < 100 && first.length() == 0; i++) {
			Thread.sleep(100);
			first = price.getText();
		}
		for (int i = 0; i < 100 && price.getText().equals(first); i++) {
			Thread.sleep(100);
		}
		assertTrue(first.length() > 0);
		assertTrue(!price.getText().equals(first));
	}

	/** A buy from the advanced order-entry window, its symbol picked from its list, is confirmed into the book. */
	@Test
	public void anAdvancedOrderIsConfirmedIntoTheOrderBook() throws Exception {
		session();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				SDataStore.parentFrame.openAdvanceOrder(decode(4894));
				JInternalFrame[] frames = SDataStore.parentFrame.desktopPane.getAllFrames();
				for (int i = 0; i < frames.length; i++) {
					if (frames[i] instanceof AdvanceOrderRequest) {
						AdvanceOrderRequest window = (AdvanceOrderRequest) frames[i];
						window.symbolCombo.setSelectedItem("UMBRELLA");
						window.quantityField.setText(decode(18644).substring(0, 1));
						window.keyPressed(new KeyEvent(window.quantityField, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER,
								KeyEvent.CHAR_UNDEFINED));
					}
				}
			}
		});
		confirm();
		assertTrue(booked("UMBRELLA"));
	}

	/** A zero target on the advanced form is refused by its check, which ends the submit without an error. */
	@Test
	public void aZeroTargetOfAnAdvancedOrderIsRefusedWithoutAnError() throws Exception {
		session();
		final Vector errors = new Vector();
		AppenderSkeleton appender = new AppenderSkeleton() {
			protected void append(LoggingEvent event) {
				if (event.getLevel() == Level.ERROR) {
					errors.add(event);
				}
			}

			public void close() {
			}

			public boolean requiresLayout() {
				return false;
			}
		};
		SDataStore.logger.addAppender(appender);
		final AdvanceOrderRequest[] window = new AdvanceOrderRequest[1];
		try {
			assertEquals(1, runClosingDialogs(new Runnable() {
				public void run() {
					SDataStore.parentFrame.openAdvanceOrder(decode(4894));
					JInternalFrame[] frames = SDataStore.parentFrame.desktopPane.getAllFrames();
					for (int i = 0; i < frames.length; i++) {
						if (frames[i] instanceof AdvanceOrderRequest) {
							window[0] = (AdvanceOrderRequest) frames[i];
						}
					}
					window[0].advancedRadio.doClick();
					window[0].symbolCombo.setSelectedItem("UMBRELLA");
					window[0].quantityField.setText(decode(18644).substring(0, 1));
					window[0].priceField.setText(decode(12791));
					window[0].targetField.setText("0");
					window[0].keyPressed(new KeyEvent(window[0].quantityField, KeyEvent.KEY_PRESSED, 0, 0,
							KeyEvent.VK_ENTER, KeyEvent.CHAR_UNDEFINED));
				}
			}) + runClosingDialogs(new Runnable() {
				public void run() {
				}
			}));
		} finally {
			SDataStore.logger.removeAppender(appender);
		}
		assertEquals(decode(-21928), window[0].targetField.getText());
		assertTrue(errors.isEmpty());
	}

	/**
	 * The two orders of the batch file (a market and a limit buy of INITECH) go out, after
	 * the confirmation, by the batch upload window's own submit button, both trade, and the file is
	 * removed once all are sent.
	 */
	@Test
	public void theBatchFilesOrdersGoOutByTheSubmitButtonAndTrade() throws Exception {
		session();
		File file = new File(SDataStore.baseDir2 + decode(12103) + File.separatorChar + decode(12108));
		file.getParentFile().mkdirs();
		String[][] orders = {
				{ decode(5412), "0" },
				{ decode(13459), "95.00" } };
		FileWriter out = new FileWriter(file);
		for (int o = 0; o < orders.length; o++) {
			String[] order = { decode(12328), "101", decode(12312), "INITECH", decode(4837), decode(2752), decode(2752),
					orders[o][0], orders[o][1], "3", "0", "0", decode(4841), decode(6931), decode(2557), decode(4851),
					decode(30), decode(34) };
			StringBuffer line = new StringBuffer((o + 1) + decode(4402) + order[0]);
			for (int i = 1; i < order.length; i++) {
				line.append(decode(4400)).append(order[i]);
			}
			out.write(line + "\n");
		}
		out.close();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				SDataStore.parentFrame.openBatchOrderUpload();
			}
		});
		BatchOrderUpload upload = (BatchOrderUpload) SDataStore.parentFrame.openWindow(decode(12215));
		assertEquals(2, upload.packetsById.size());
		final JButton submit = (JButton) first(upload, JButton.class);
		assertEquals(decode(12232), submit.getText());
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				submit.doClick();
			}
		});
		confirm();
		for (int i = 0; i < 100 && file.exists(); i++) {
			Thread.sleep(100);
			Window[] windows = Window.getWindows();
			for (int w = 0; w < windows.length; w++) {
				if (windows[w] instanceof JDialog && windows[w].isShowing()) {
					windows[w].dispose();
				}
			}
		}
		assertFalse(file.exists());
		JTable table = (JTable) first(upload, JTable.class);
		String trades = conInteractive.sendCommand(decode(24828) + "101" + decode(4400) + decode(98411));
		for (int row = 0; row < 2; row++) {
			String number = ((String) table.getValueAt(row, table.getColumnCount() - 1)).substring(decode(7508).length());
			assertTrue(trades.indexOf(decode(4400) + number + decode(4400)) != -1);
		}
	}

	/**
	 * The classic menu's order log and assignment position ask for the session account, so the
	 * command after them gets its own reply.
	 */
	@Test
	public void theClassicAccountItemsKeepTheRepliesInStep() throws Exception {
		session();
		runClosingDialogs(new Runnable() {
			public void run() {
				SDataStore.parentFrame.openEquityOrderLog();
			}
		});
		runClosingDialogs(new Runnable() {
			public void run() {
				SDataStore.parentFrame.openAssignmentPosition();
			}
		});
		assertEquals(decode(30), conInteractive.sendCommand(decode(30)));
	}

	/** The ribbon's daily MTM with no rows says so instead of putting an empty window on the desktop. */
	@Test
	public void anEmptyDailyMtmIsToldNotShown() throws Exception {
		session();
		assertEquals(1, runClosingDialogs(new Runnable() {
			public void run() {
				ActionHandler.openSettings();
			}
		}));
		JInternalFrame[] frames = SDataStore.parentFrame.desktopPane.getAllFrames();
		for (int i = 0; i < frames.length; i++) {
			assertFalse(frames[i] instanceof DisplayDailyMTM);
		}
	}

	/** Runs a job on the event thread, closing the message dialogs it shows; returns how many it showed. */
	static int runClosingDialogs(final Runnable job) throws Exception {
		final boolean[] done = new boolean[1];
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				try {
					job.run();
				} finally {
					done[0] = true;
				}
			}
		});
		int shown = 0;
		for (int i = 0; i < 100 && !done[0]; i++) {
			Thread.sleep(100);
			Window[] windows = Window.getWindows();
			for (int w = 0; w < windows.length; w++) {
				if (windows[w] instanceof JDialog && windows[w].isShowing()) {
					windows[w].dispose();
					shown++;
				}
			}
		}
		assertTrue(done[0]);
		return shown;
	}

	/** Waits for the order confirmation, laid out, and takes its first choice with Enter. */
	private static void confirm() throws Exception {
		DisplayConfirmation confirmation = shown();
		assertNotNull(confirmation);
		assertTrue(confirmation.getWidth() > 100);
		final JRadioButton ok = (JRadioButton) first(confirmation, JRadioButton.class);
		final DisplayConfirmation dialog = confirmation;
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				dialog.keyPressed(new KeyEvent(ok, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, KeyEvent.CHAR_UNDEFINED));
			}
		});
	}

	private static DisplayConfirmation shown() throws Exception {
		DisplayConfirmation confirmation = null;
		for (int i = 0; i < 100 && confirmation == null; i++) {
			Thread.sleep(100);
			Window[] windows = Window.getWindows();
			for (int w = 0; w < windows.length; w++) {
				if (windows[w] instanceof DisplayConfirmation && windows[w].isShowing()) {
					confirmation = (DisplayConfirmation) windows[w];
				}
			}
		}
		return confirmation;
	}

	private static boolean booked(String symbol) throws Exception {
		String book = "";
		for (int i = 0; i < 100 && book.indexOf(decode(4400) + symbol + decode(4400)) == -1; i++) {
			Thread.sleep(100);
			book = conInteractive.sendCommand(decode(25944) + "101" + decode(4400) + decode(98411));
		}
		return book.indexOf(decode(4400) + symbol + decode(4400)) != -1;
	}

	private static java.awt.Component first(java.awt.Container c, Class type) {
		for (int i = 0; i < c.getComponentCount(); i++) {
			if (type.isInstance(c.getComponent(i))) {
				return c.getComponent(i);
			}
			if (c.getComponent(i) instanceof java.awt.Container) {
				java.awt.Component found = first((java.awt.Container) c.getComponent(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void theIcebergOrderWindowListsTheFirstMarketsFnoContracts() throws Exception {
		session();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				String d = decode(4907);
				SDataStore.mainFrame.showQuickOrderEntry(decode(4894), d, d, d, d, d, d, d, d, d, d, d, decode(4851), d, d);
			}
		});
		FAOIceBerg iceberg = null;
		JInternalFrame[] frames = SDataStore.parentFrame.desktopPane.getAllFrames();
		for (int i = 0; i < frames.length; i++) {
			if (frames[i] instanceof FAOIceBerg) {
				iceberg = (FAOIceBerg) frames[i];
			}
		}
		assertNotNull(iceberg);
		// the futures are open to iceberg orders, the options are not
		assertEquals(1, iceberg.typeBox.getItemCount());
		assertEquals(decode(5822), iceberg.typeBox.getItemAt(0));
		assertEquals(5, iceberg.expiryBox.getItemCount());
		// every contract reaches the model the normal F&O order windows read
		assertEquals(4, ((Vector) SDataStore.storeMap.get(decode(5961))).size());
	}

	/** The F&O order window opened on a pending order keeps its dated condition, with the date and the price it was given. */
	@Test
	public void aDatedConditionLoadsIntoTheFnoOrderWindow() throws Exception {
		session();
		// the instrument type the configuration lists
		SDataStore.receivedItems.add(decode(5822));
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				String d = decode(4907);
				SDataStore.parentFrame.openOrderEntry(decode(4894), "101", d, "1", "101.50", "31DEC2030", d, d, d, "7",
						decode(4892), d, d, d, d);
			}
		});
		SDataStore.receivedItems.remove(decode(5822));
		JInternalFrame window = SDataStore.parentFrame.orderEntryFrame;
		assertEquals(decode(28999), ((JComboBox) field(window, "conditionCombo")).getSelectedItem());
		assertEquals("31DEC2030", ((JTextField) field(window, "conditionDateField")).getText());
		assertEquals("101.50", ((JTextField) field(window, "priceField")).getText());
	}

	private static Object field(Object o, String name) throws Exception {
		Field field = o.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(o);
	}

	/** The F&O square-off log, as the main terminal's square-off window builds it, opens on the session's F&O market. */
	@Test
	public void theFnoSquareOffLogOffersTheSessionsFnoMarket() throws Exception {
		session();
		final DisplayFNOSqrOffViewLog[] log = new DisplayFNOSqrOffViewLog[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				log[0] = new DisplayFNOSqrOffViewLog(decode(2752), decode(32));
			}
		});
		// the log loads on the event thread once built; that load ends here, not in a later case
		runClosingDialogs(new Runnable() {
			public void run() {
			}
		});
		Field mode = DisplayFNOSqrOffViewLog.class.getDeclaredField("modeCombo");
		mode.setAccessible(true);
		JComboBox markets = (JComboBox) mode.get(log[0]);
		assertEquals(1, markets.getItemCount());
		assertEquals(decode(98411), markets.getItemAt(0));
	}
}
