// Stands in for one connection to the broker's interactive server: the connect handshake, then one
// reply per command (a 32-bit length and the Huffman-coded text ending in the terminator). Orders,
// cancellations, the charges of an order, the order and trade books, the net position and, for admins, the user and client
// lists and password changes are answered from the stand-in's own state; every other request gets
// the reply the terminal reads as "nothing found".
package broker;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

class Desk {

	/** Request keys answered here, matched as the longest key the command starts with. */
	private static final int[] KEYS = { 30, 109541, 143705, 212528, 161837, 98842, 108848, 114593, 107462, 107416, 108836, 107520,
			107530, 108100, 108128, 116302, -2226, 107306, 116321, 7600, 7606, 7612, 7618, 7624, 7630, 7636, 7642,
			7648, 7654, 7660, 7666, 7672, 7678, 7684, 7690, 7696, 7702, 7708, 12328, 181384, 181394, 25944, 183663,
			24828, 11067, -25086, 27338, 7716, 11831, -18555, 7722, 108780, 183912, 200385, 116327, 113834, 113864, 195190, 105069,
			-2936, 162959 };

	private final BrokerServer server;
	private final Exchange exchange;
	private final Reader in;
	private final OutputStream out;
	private final StringBuffer pending = new StringBuffer();
	private BrokerServer.User user;
	private Exchange.Order confirm;
	private int confirmCode;

	Desk(BrokerServer server, Socket socket) throws IOException {
		this.server = server;
		this.exchange = server.exchange;
		in = new InputStreamReader(socket.getInputStream(), "UTF-8");
		out = socket.getOutputStream();
	}

	private static String k(int key) {
		return Wire.k(key);
	}

	/** The next command: the text up to the terminator, or null at the end of the stream. */
	private String next() throws IOException {
		char[] buffer = new char[4096];
		int n;
		while (pending.indexOf(Wire.END) == -1) {
			if ((n = in.read(buffer)) == -1) {
				return null;
			}
			pending.append(buffer, 0, n);
		}
		int at = pending.indexOf(Wire.END);
		String command = pending.substring(0, at);
		pending.delete(0, at + Wire.END.length());
		return command;
	}

	void serve() throws IOException {
		String hello = next();
		if (hello == null) {
			return;
		}
		if (hello.startsWith(k(143578))) {
			List f = Wire.split(hello.substring(k(143578).length()), k(143581));
			user = server.session((String) f.get(0), f.size() > 1 ? (String) f.get(1) : "");
		}
		if (user == null) {
			// the raw reply form: length 0, then the byte that tells the terminal its session ended
			out.write(new byte[] { 0, 0, 0, 0, '~' });
			out.flush();
			return;
		}
		BrokerServer.reply(out, k(34) + Wire.END);
		String command;
		while ((command = next()) != null) {
			BrokerServer.reply(out, answer(command.trim()) + Wire.END);
			if (confirm != null) {
				exchange.confirm(confirm, confirmCode);
				confirm = null;
			}
		}
	}

	private int key(String command) {
		int found = 0;
		int length = 0;
		for (int i = 0; i < KEYS.length; i++) {
			String key = k(KEYS[i]);
			if (command.startsWith(key) && key.length() > length) {
				found = KEYS[i];
				length = key.length();
			}
		}
		return found;
	}

	String answer(String command) {
		if (command.length() == 0) {
			return k(34);
		}
		int key = key(command);
		String args = key == 0 ? command : command.substring(k(key).length());
		List f = Wire.split(command, Wire.FIELD);
		switch (key) {
		// heartbeat, keep-alive, diagnostics, session refresh
		case 30:
			return command.equals(k(30)) ? k(30) : k(11074);
		case 109541:
		case 143705:
			return k(32);
		case 212528:
		case 161837:
			return k(2557) + Wire.ROW + user.session;
		// the session start (SDataStore.initializeSession) in the shapes its parsers read
		case 98842:
			return Wire.join(new String[] { k(2557), k(34), "50", "500", "1" + Wire.ROW + "1", "2" + Wire.ROW + "2",
					"3" + Wire.ROW + "3", "4" + Wire.ROW + "4" }, Wire.FIELD);
		case 108848:
			return Wire.join(new String[] { k(34), k(34), user.session }, Wire.FIELD);
		case 114593:
			return k(2557) + k(5584) + k(2557) + k(5584) + k(2557);
		case 107462:
			return switches();
		// the trading date, as the login reply gives it
		case 108836:
			return Wire.date(Exchange.now());
		// two session start times (the stand-in trades from midnight), then the client detail
		// checks: the lengths a number may have, its least and greatest length, its first digits
		case 107416:
			String start = "00" + k(26009) + "00" + k(26009) + "00";
			return Wire.join(new String[] { start, start, "10", "10" + Wire.FIELD + "10", "6" + k(5633) + "7" + k(5633) + "8" + k(5633) + "9" }, Wire.ROW);
		case 107530:
			return "0" + Wire.ROW + Wire.time(Exchange.now());
		// the currency session's mark: id, label, count
		case 108780:
			return "0" + Wire.ROW + k(2557) + Wire.ROW + "0";
		case 7618:
			return symbolMaster();
		case 105069:
			return contracts();
		case 7642:
			return command.equals(k(key)) ? pool() : k(11074);
		case 108128:
			return watch();
		case 7600:
		case 7606:
		case 7612:
		case 7624:
		case 7630:
		case 7636:
		case 7648:
		case 7654:
		case 7660:
		case 7666:
		case 7672:
		case 7678:
		case 7684:
		case 7690:
		case 7696:
		case 7702:
		case 7708:
			return command.equals(k(key)) ? "" : k(11074);
		case 108100:
			return "";
		case -2226:
			return account();
		case 107306:
			return k(34);
		case 107520:
			return "0" + k(11472) + k(2557) + k(11472) + k(7322);
		case 116321:
			return k(-19631);
		case -2936:
			return heatMap();
		// the what's-new list: name, page, which site, bold
		case 116327:
			return Wire.join(new String[] { "1", "1", k(34), k(32) }, Wire.FIELD);
		case 116302:
			return Wire.join(new String[] { k(34), Wire.stamp(Exchange.now()), "0", k(34), k(34) }, Wire.FIELD);
		// trading
		case 12328:
			return order(f);
		case 181384:
		case 181394:
			return cancel(f.size() > 1 ? (String) f.get(1) : "");
		case 25944:
		case 183663:
			return orderBook(args);
		case 24828:
			return tradeBook(args);
		// the account holds no F&O positions: assignments, daily MTM
		case 183912:
		case 200385:
			return k(30);
		case 11067:
			return positions(args);
		// a commodity fund withdrawal: the minimum, the currency, then the account holds no
		// withdrawal periods, no available amount and no pending withdrawals
		case 162959:
			return !args.equals(user.account) ? k(7322) + Wire.FIELD + "no account " + args
					: Wire.join(new String[] { "0", k(2557), k(162966), k(162969), k(162972) }, Wire.ROW);
		case -25086:
			return charges(f);
		// the RMS terminal's user and client administration, for admin sessions
		case 113834:
		case 113864:
		case 195190:
			return user.role == null ? k(7322) + Wire.FIELD + "not an administrator" : administer(key, f);
		// subscriptions: the feed carries every symbol until one is taken off
		case 27338:
		case 7716:
		case 11831:
			subscribe(args, !command.endsWith(k(11838)));
			return k(32);
		case -18555:
		case 7722:
			subscribe(args, false);
			return k(32);
		default:
			return k(11074);
		}
	}

	/**
	 * The feature switches the session start reads in fixed order: equity trading on the first
	 * market, F&O on the first market (with iceberg orders, the last switch), currency and the compact view.
	 */
	private String switches() {
		String F = Wire.FIELD;
		return Wire.join(new String[] { k(34), k(34), k(32), k(34), k(32), k(32), user.account, user.account, k(34),
				k(32), k(34) + k(34), k(32), k(2557) + F + "0" + F + k(2557) + F + "0", k(34), k(7322), k(34), k(2557),
				k(34), "0", k(34), k(34), k(2557), k(34), k(32), k(34), k(32), "2", k(34), k(678), k(2557), k(2557),
				k(2557), k(34), k(32) }, Wire.ROW);
	}

	/**
	 * The heat map's settings: the refresh interval in seconds, then each threshold of the change
	 * in per cent with its colour (red, green, blue in hex digits).
	 */
	private String heatMap() {
		String F = Wire.FIELD;
		return "60" + k(11472) + Wire.join(new String[] { "3" + F + "008000", "1" + F + "90EE90", "0" + F + "FFFFFF",
				"-1" + F + "FFA07A", "-3" + F + "FF0000" }, Wire.ROW);
	}

	/** The account record: a header, the account the session's books are kept for, and three trailer records. */
	private String account() {
		String F = Wire.FIELD;
		String a = user.account;
		return Wire.join(new String[] { k(34) + F + BrokerServer.HOST + F + k(2557) + F + k(34),
				k(2557) + F + a + F + k(2557) + F + a + F + k(2557) + F + a + F + k(2557) + F + a + F + k(2557) + F + "0",
				k(2557), k(2557), k(2557) }, Wire.ROW);
	}

	/** One index pool holding every symbol, so a market watch can be made of it. */
	private String pool() {
		StringBuffer sb = new StringBuffer("ALL" + Wire.FIELD + k(98411));
		for (Iterator i = exchange.symbols.keySet().iterator(); i.hasNext();) {
			sb.append(Wire.FIELD).append(i.next());
		}
		return sb.toString();
	}

	/** One market watch setting (the first watch key): its title, layout, one tab and the price columns. */
	private String watch() {
		String F = Wire.FIELD;
		int[] columns = { 987, 977, 995, 1007, 965, 1044, 1017, 1029, 1034, 1038, 1053 };
		StringBuffer sb = new StringBuffer(k(-32633) + F + k(2557) + F + k(-32633) + "1" + F + "0" + F + k(27151) + "1"
				+ k(26009) + k(34) + k(108134));
		for (int i = 0; i < columns.length; i++) {
			sb.append(F).append(k(columns[i]));
		}
		return sb.toString();
	}

	/** One row per symbol under the quote type, and one under the order exchange the order windows look up. */
	private String symbolMaster() {
		StringBuffer sb = new StringBuffer();
		for (Iterator i = exchange.symbols.values().iterator(); i.hasNext();) {
			Exchange.Symbol s = (Exchange.Symbol) i.next();
			int[] types = { 98411, 4851 };
			for (int t = 0; t < types.length; t++) {
				if (sb.length() > 0) {
					sb.append(Wire.ROW);
				}
				sb.append(Wire.join(new String[] { s.name, k(types[t]), String.valueOf(s.code), "X" + s.code, s.title,
						k(2557), k(2557), k(2557), String.valueOf(s.lot), String.valueOf(s.tick), k(98411), k(4851),
						k(17524) }, Wire.FIELD));
			}
		}
		return sb.toString();
	}

	/**
	 * The first market's F&O contracts: a future per symbol, open to iceberg orders, and an option
	 * per symbol, each expiring at the month's end. A contract is instrument, symbol and expiry
	 * (ddMMMyyyy) joined by the contract separator, then its type, lot size, three texts, a number,
	 * the iceberg flag and the account.
	 */
	private String contracts() {
		Calendar end = Exchange.now();
		end.set(Calendar.DATE, end.getActualMaximum(Calendar.DATE));
		String expiry = new SimpleDateFormat("ddMMMyyyy", Locale.ENGLISH).format(end.getTime()).toUpperCase();
		StringBuffer sb = new StringBuffer();
		for (Iterator i = exchange.symbols.values().iterator(); i.hasNext();) {
			Exchange.Symbol s = (Exchange.Symbol) i.next();
			String[] instruments = { k(5822), k(5961) };
			for (int t = 0; t < instruments.length; t++) {
				if (sb.length() > 0) {
					sb.append(Wire.FIELD);
				}
				sb.append(Wire.join(new String[] { instruments[t] + k(5391) + s.name + k(5391) + expiry, instruments[t],
						String.valueOf(s.lot), s.title, s.name, k(2557), "0", t == 0 ? k(32) : k(34), user.account }, k(5816)));
			}
		}
		return sb.toString();
	}

	private static String field(List f, int i) {
		return i < f.size() ? (String) f.get(i) : "";
	}

	private static boolean given(String value) {
		return value.length() > 0 && !value.equals(k(2557)) && !value.equals(k(30));
	}

	/** A new order or a modification (account, product, symbol, side, .., type, price, quantity, ...). */
	private String order(List f) {
		String account = field(f, 1);
		if (!account.equals(user.account)) {
			return k(40);
		}
		Exchange.Symbol symbol = exchange.symbol(field(f, 3));
		if (symbol == null || !field(f, 15).equals(k(4851))) {
			return k(7322) + Wire.FIELD + "unknown symbol " + field(f, 3);
		}
		String type = field(f, 7);
		int quantity;
		int disclosed;
		long price;
		long trigger;
		try {
			quantity = Integer.parseInt(field(f, 9));
			disclosed = given(field(f, 10)) ? Integer.parseInt(field(f, 10)) : 0;
			price = type.equals(k(13459)) || type.equals(k(13461)) ? Wire.hundredths(field(f, 8)) : 0;
			trigger = type.equals(k(13461)) || type.equals(k(13464)) ? Wire.hundredths(field(f, 11)) : 0;
		} catch (NumberFormatException e) {
			return k(7322) + Wire.FIELD + "quantity or price is not a number";
		}
		if (quantity <= 0 || quantity % symbol.lot != 0 || price < 0 || trigger < 0 || disclosed < 0) {
			return k(7322) + Wire.FIELD + "quantity, price or trigger out of range";
		}
		boolean buy = field(f, 4).equals(k(4837));
		Exchange.Order o;
		if (field(f, 13).equals(k(5587))) {
			o = exchange.order(field(f, 14));
			if (o == null || !o.account.equals(account) || !Exchange.open(o)) {
				return k(7322) + Wire.FIELD + "order " + field(f, 14) + " is not open";
			}
			synchronized (exchange) {
				o.type = type;
				o.price = price;
				o.trigger = trigger;
				o.triggered = trigger == 0;
				o.quantity = Math.max(quantity, o.traded);
				o.disclosed = disclosed;
				o.validity = field(f, 12);
			}
			confirmCode = 2074;
		} else {
			o = exchange.place(user.id, account, field(f, 2), symbol, buy, type, price, trigger, quantity, disclosed,
					field(f, 12));
			confirmCode = 2073;
		}
		confirm = o;
		return Wire.join(new String[] { k(12328), account, o.number, symbol.name, k(32), "order " + o.number
				+ " accepted" }, Wire.FIELD);
	}

	private String cancel(String number) {
		Exchange.Order o = exchange.order(number);
		if (o == null || !o.account.equals(user.account) || !Exchange.open(o)) {
			return k(2557) + Wire.FIELD + "order " + number + " is not open";
		}
		synchronized (exchange) {
			o.cancelled = true;
		}
		confirm = o;
		confirmCode = 2075;
		return k(4898);
	}

	private static String status(Exchange.Order o) {
		return o.cancelled ? "cancelled" : o.traded == o.quantity ? "traded" : "open";
	}

	/** The account's orders: rows of 20 fields, then the trailer. */
	private String orderBook(String args) {
		if (!Wire.split(args, Wire.FIELD).get(0).equals(user.account)) {
			return k(40);
		}
		StringBuffer sb = new StringBuffer();
		synchronized (exchange) {
			for (Iterator i = exchange.orders.iterator(); i.hasNext();) {
				Exchange.Order o = (Exchange.Order) i.next();
				if (!o.account.equals(user.account)) {
					continue;
				}
				if (sb.length() > 0) {
					sb.append(Wire.ROW);
				}
				sb.append(Wire.join(new String[] { o.product, k(98411), o.symbol.name, o.account, o.symbol.name,
						o.buy ? k(5842) : k(5357), String.valueOf(o.quantity), Wire.price(o.price),
						String.valueOf(o.traded), String.valueOf(o.quantity - o.traded), o.type,
						Wire.price(o.traded == 0 ? 0 : o.tradedValue / o.traded), o.validity, Wire.price(o.trigger),
						Wire.stamp(o.time), status(o), k(5391), o.number, k(2557), o.number }, Wire.FIELD));
			}
		}
		return sb.length() == 0 ? k(30) : sb + k(20559) + k(2557);
	}

	/** The account's trades: rows of 12 fields, then the trailer. */
	private String tradeBook(String args) {
		if (!Wire.split(args, Wire.FIELD).get(0).equals(user.account)) {
			return k(40);
		}
		StringBuffer sb = new StringBuffer();
		synchronized (exchange) {
			for (Iterator i = exchange.trades.iterator(); i.hasNext();) {
				Exchange.Trade t = (Exchange.Trade) i.next();
				Exchange.Order o = t.order;
				if (!o.account.equals(user.account)) {
					continue;
				}
				if (sb.length() > 0) {
					sb.append(Wire.ROW);
				}
				sb.append(Wire.join(new String[] { t.number, o.number, o.account, k(98411), o.symbol.name,
						Wire.side(o.buy), String.valueOf(t.quantity), o.product, Wire.price(t.price), Wire.stamp(t.time),
						k(2557), Wire.side(o.buy) + k(2557) + k(98411) }, Wire.FIELD));
			}
		}
		return sb.length() == 0 ? k(30) : sb + k(20559) + k(2557);
	}

	/**
	 * The charges of an order (account, exchange, .., side, quantity, price, .., symbol) at the
	 * stand-in's rates, on its price or, for a market order, the symbol's last price: brokerage,
	 * trade value, then turnover charge, STT, GST, stamp duty and SEBI fee, each with its working.
	 */
	private String charges(List f) {
		Exchange.Symbol symbol = exchange.symbol(field(f, 9));
		if (symbol == null) {
			return k(11074);
		}
		long value;
		try {
			value = Integer.parseInt(field(f, 4)) * (given(field(f, 5)) ? Wire.hundredths(field(f, 5)) : symbol.last);
		} catch (NumberFormatException e) {
			return k(11074);
		}
		long brokerage = value * 3 / 10000;
		long turnover = value * 325 / 10000000;
		long stt = value * 25 / 100000;
		long gst = (brokerage + turnover) * 18 / 100;
		long stamp = value * 3 / 100000;
		long sebi = value / 1000000;
		String on = " of " + Wire.price(value) + " = ";
		return Wire.join(new String[] { k(4898), Wire.price(brokerage), Wire.price(value), Wire.price(turnover),
				"0.00325%" + on + Wire.price(turnover), Wire.price(stt), "0.025%" + on + Wire.price(stt), Wire.price(gst),
				"18% of brokerage " + Wire.price(brokerage) + " + turnover charge " + Wire.price(turnover) + " = "
						+ Wire.price(gst), Wire.price(stamp), "0.003%" + on + Wire.price(stamp), Wire.price(sebi),
				"0.0001%" + on + Wire.price(sebi), k(2557) }, Wire.FIELD);
	}

	/** Net position rows per symbol and product of the account. */
	private String positions(String args) {
		if (!Wire.split(args, Wire.FIELD).get(0).equals(user.account)) {
			return k(40);
		}
		Map rows = new LinkedHashMap();
		synchronized (exchange) {
			for (Iterator i = exchange.trades.iterator(); i.hasNext();) {
				Exchange.Trade t = (Exchange.Trade) i.next();
				Exchange.Order o = t.order;
				if (!o.account.equals(user.account)) {
					continue;
				}
				String key = o.symbol.name + Wire.FIELD + o.product;
				long[] p = (long[]) rows.get(key);
				if (p == null) {
					rows.put(key, p = new long[5]);
				}
				p[o.buy ? 0 : 2] += t.quantity;
				p[o.buy ? 1 : 3] += t.quantity * t.price;
				p[4] = o.symbol.last;
			}
		}
		StringBuffer sb = new StringBuffer();
		for (Iterator i = rows.entrySet().iterator(); i.hasNext();) {
			Map.Entry e = (Map.Entry) i.next();
			List key = Wire.split((String) e.getKey(), Wire.FIELD);
			long[] p = (long[]) e.getValue();
			long net = p[0] - p[2];
			long value = p[3] - p[1];
			long average = net > 0 ? p[1] / p[0] : net < 0 ? p[3] / p[2] : 0;
			if (sb.length() > 0) {
				sb.append(Wire.ROW);
			}
			sb.append(Wire.join(new String[] { (String) key.get(0), String.valueOf(net), Wire.price(average),
					Wire.price(value), String.valueOf(p[0] + p[2]), Wire.price(p[1]), String.valueOf(p[0]),
					Wire.price(p[3]), String.valueOf(p[2]), (String) key.get(1), k(4851), Wire.price(p[4]) },
					Wire.FIELD));
		}
		return sb.length() == 0 ? k(11074) : sb.toString();
	}

	/**
	 * The admin users (113834), the client accounts (113864), or a user's new password hash
	 * (195190: user, hash), which the next login of that user is checked against.
	 */
	private String administer(int key, List f) {
		TreeSet rows = new TreeSet();
		synchronized (server.users) {
			if (key == 195190) {
				String id = ((String) f.get(0)).substring(k(key).length());
				BrokerServer.User u = (BrokerServer.User) server.users.get(id);
				if (u == null || f.size() < 2) {
					return k(7322) + Wire.FIELD + "no user " + id;
				}
				u.passwordHash = (String) f.get(1);
				return k(195197);
			}
			for (Iterator i = server.users.values().iterator(); i.hasNext();) {
				BrokerServer.User u = (BrokerServer.User) i.next();
				if (key == 113864 && u.role == null) {
					rows.add(u.account);
				} else if (key == 113834 && u.role != null) {
					rows.add(u.id);
				}
			}
		}
		return Wire.join((String[]) rows.toArray(new String[rows.size()]), Wire.ROW);
	}

	/** Items are symbol, the row separator and a type, joined by the field separator. */
	private void subscribe(String args, boolean on) {
		Feed f = exchange.feed(user.id);
		if (f == null) {
			return;
		}
		List items = Wire.split(args, Wire.FIELD);
		for (Iterator i = items.iterator(); i.hasNext();) {
			String item = (String) i.next();
			int at = item.indexOf(Wire.ROW);
			if (at > 0) {
				f.subscribe(item.substring(0, at).toUpperCase(), on);
			}
		}
	}
}
