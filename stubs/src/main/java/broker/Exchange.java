// Stands in for the broker's trading back end: the symbols of a symbols file with prices that move
// by a small random walk, orders kept as real state (a market order trades at the current price, a
// limit order once the price crosses it, a stop order once the price reaches its trigger), trades
// and net positions per account, and the broadcast feeds the terminal reads them from.
package broker;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.StringTokenizer;

class Exchange {

	static class Symbol {
		String name;
		String title;
		int code;
		int lot;
		int tick;
		long close;
		long open;
		long high;
		long low;
		long last;
		long volume;
		int lastQuantity;
	}

	static class Order {
		String number;
		String user;
		String account;
		String product;
		Symbol symbol;
		boolean buy;
		String type;
		long price;
		long trigger;
		boolean triggered;
		int quantity;
		int disclosed;
		String validity;
		int traded;
		long tradedValue;
		boolean cancelled;
		Calendar time;
	}

	static class Trade {
		String number;
		Order order;
		int quantity;
		long price;
		Calendar time;
	}

	final Map symbols = new LinkedHashMap();
	final List orders = new ArrayList();
	final List trades = new ArrayList();
	private final Map feeds = new LinkedHashMap();
	private final Random random = new Random();
	private int nextOrder = 1000;
	private int nextTrade = 5000;

	Exchange(String symbolsFile) throws IOException {
		BufferedReader in = new BufferedReader(new FileReader(symbolsFile));
		String line;
		int code = 100;
		while ((line = in.readLine()) != null) {
			line = line.trim();
			if (line.length() == 0 || line.startsWith("#")) {
				continue;
			}
			StringTokenizer st = new StringTokenizer(line);
			Symbol s = new Symbol();
			s.name = st.nextToken().toUpperCase();
			s.close = Math.round(Double.parseDouble(st.nextToken()) * 100);
			s.lot = Integer.parseInt(st.nextToken());
			s.tick = Integer.parseInt(st.nextToken());
			s.title = st.hasMoreTokens() ? st.nextToken("").trim() : s.name;
			s.code = ++code;
			s.open = s.high = s.low = s.last = s.close;
			symbols.put(s.name, s);
		}
		in.close();
	}

	Symbol symbol(String name) {
		return (Symbol) symbols.get(name.trim().toUpperCase());
	}

	/** The newest feed of a user takes over; an older one is left open but gets nothing more. */
	synchronized void addFeed(String user, Feed feed) {
		feeds.put(user, feed);
	}

	synchronized void removeFeed(String user, Feed feed) {
		if (feeds.get(user) == feed) {
			feeds.remove(user);
		}
	}

	synchronized Feed feed(String user) {
		return (Feed) feeds.get(user);
	}

	/** One step of the random walk for every symbol, its quote to every feed, then the matching. */
	synchronized void tick() {
		for (Iterator i = symbols.values().iterator(); i.hasNext();) {
			Symbol s = (Symbol) i.next();
			long step = Math.round(s.last * 0.002 * random.nextGaussian() / s.tick) * s.tick;
			s.last = Math.max(s.tick, s.last + step);
			s.high = Math.max(s.high, s.last);
			s.low = Math.min(s.low, s.last);
			s.lastQuantity = s.lot * (1 + random.nextInt(20));
			s.volume += s.lastQuantity;
		}
		for (Iterator f = new ArrayList(feeds.values()).iterator(); f.hasNext();) {
			Feed feed = (Feed) f.next();
			for (Iterator i = symbols.values().iterator(); i.hasNext();) {
				Symbol s = (Symbol) i.next();
				if (feed.subscribed(s.name)) {
					feed.send(Wire.quote(s, Wire.k(98411), now()));
					feed.send(Wire.quote(s, Wire.k(4851), now()));
				}
			}
		}
		for (Iterator i = new ArrayList(orders).iterator(); i.hasNext();) {
			match((Order) i.next());
		}
	}

	synchronized Order place(String user, String account, String product, Symbol symbol, boolean buy, String type,
			long price, long trigger, int quantity, int disclosed, String validity) {
		Order o = new Order();
		o.number = String.valueOf(++nextOrder);
		o.user = user;
		o.account = account;
		o.product = product;
		o.symbol = symbol;
		o.buy = buy;
		o.type = type;
		o.price = price;
		o.trigger = trigger;
		o.triggered = trigger == 0;
		o.quantity = quantity;
		o.disclosed = disclosed;
		o.validity = validity;
		o.time = now();
		orders.add(o);
		return o;
	}

	synchronized Order order(String number) {
		for (Iterator i = orders.iterator(); i.hasNext();) {
			Order o = (Order) i.next();
			if (o.number.equals(number)) {
				return o;
			}
		}
		return null;
	}

	static boolean open(Order o) {
		return !o.cancelled && o.traded < o.quantity;
	}

	/** Sends the confirmation of a new, modified or cancelled order, then tries to fill it. */
	synchronized void confirm(Order o, int code) {
		send(o.user, Wire.order(code, o, now()));
		match(o);
	}

	private void match(Order o) {
		if (!open(o)) {
			return;
		}
		long last = o.symbol.last;
		if (!o.triggered) {
			if (o.buy ? last < o.trigger : last > o.trigger) {
				return;
			}
			o.triggered = true;
		}
		if (o.price != 0 && (o.buy ? last > o.price : last < o.price)) {
			return;
		}
		Trade t = new Trade();
		t.number = String.valueOf(++nextTrade);
		t.order = o;
		t.quantity = o.quantity - o.traded;
		t.price = last;
		t.time = now();
		o.traded += t.quantity;
		o.tradedValue += t.quantity * t.price;
		o.symbol.volume += t.quantity;
		trades.add(t);
		send(o.user, Wire.trade(t));
	}

	private void send(String user, String message) {
		Feed feed = (Feed) feeds.get(user);
		if (feed != null) {
			feed.send(message);
		}
	}

	static Calendar now() {
		return new GregorianCalendar();
	}
}
