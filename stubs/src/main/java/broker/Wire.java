// Stands in for the message layouts of the broker's servers: every code and separator is taken
// from the program's own text.StringDecoder, so the terminal and this stand-in agree on them by
// construction.
package broker;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import text.StringDecoder;

class Wire {

	static final String FIELD = k(4400);
	static final String ROW = k(4402);
	static final String END = k(4907);

	static String k(int key) {
		return StringDecoder.decode(key);
	}

	/** Splits at every separator and keeps the empty fields, trimmed. */
	static List split(String text, String separator) {
		List fields = new ArrayList();
		int from = 0;
		int at;
		while ((at = text.indexOf(separator, from)) != -1) {
			fields.add(text.substring(from, at).trim());
			from = at + separator.length();
		}
		fields.add(text.substring(from).trim());
		return fields;
	}

	static String join(String[] fields, String separator) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < fields.length; i++) {
			if (i > 0) {
				sb.append(separator);
			}
			sb.append(fields[i]);
		}
		return sb.toString();
	}

	static String price(long hundredths) {
		return BigDecimal.valueOf(hundredths, 2).toPlainString();
	}

	static long hundredths(String price) {
		return new BigDecimal(price.trim()).movePointRight(2).longValue();
	}

	static String two(int n) {
		return n < 10 ? "0" + n : String.valueOf(n);
	}

	static String time(Calendar c) {
		return two(c.get(Calendar.HOUR_OF_DAY)) + k(26009) + two(c.get(Calendar.MINUTE)) + k(26009)
				+ two(c.get(Calendar.SECOND));
	}

	static String date(Calendar c) {
		return two(c.get(Calendar.DATE)) + k(5391) + two(c.get(Calendar.MONTH) + 1) + k(5391) + c.get(Calendar.YEAR);
	}

	static String stamp(Calendar c) {
		return date(c) + k(2557) + time(c);
	}

	static String side(boolean buy) {
		return buy ? k(4837) : k(4898);
	}

	/**
	 * The full quote the market watch, charts and order windows read (prices in hundredths), for
	 * the symbol under one of the codes a watch row is kept under.
	 */
	static String quote(Exchange.Symbol s, String type, Calendar now) {
		long spread = s.tick;
		return join(new String[] { 7208 + "^", s.name, String.valueOf(s.lot * 10), String.valueOf(s.last - spread),
				String.valueOf(s.lot * 12), String.valueOf(s.last + spread), String.valueOf(s.last),
				String.valueOf(s.lastQuantity), String.valueOf(s.volume), "0", String.valueOf(s.close),
				String.valueOf(s.high), String.valueOf(s.low), String.valueOf(s.open), String.valueOf(s.volume / 2),
				String.valueOf(s.volume - s.volume / 2), "0", time(now), "0", time(now), String.valueOf(s.last - s.close),
				s.name, type }, FIELD);
	}

	/**
	 * An order confirmation (2073), modification (2074) or cancellation (2075), in the order-book
	 * layout (the code plus 90000) that carries the order's side and reference number.
	 */
	static String order(int code, Exchange.Order o, Calendar now) {
		return join(new String[] { (90000 + code) + "^", o.product, o.account, o.user, k(98411), o.validity, k(2557),
				k(98411), o.symbol.name, stamp(now), side(o.buy), price(o.price), price(o.price * o.quantity),
				String.valueOf(o.quantity), String.valueOf(o.traded), "0", String.valueOf(o.quantity - o.traded),
				String.valueOf(o.disclosed), k(2557), k(2557), k(2557), k(2557), o.number, k(2557), k(2557),
				o.symbol.name, o.symbol.title, o.user }, FIELD);
	}

	static String trade(Exchange.Trade t) {
		Exchange.Order o = t.order;
		return join(new String[] { 2222 + "^", o.user, o.product, o.account, k(98411), k(2557), side(o.buy), k(2557),
				k(2557), o.symbol.name, String.valueOf(o.quantity), String.valueOf(t.quantity), price(t.price), t.number,
				k(32), time(t.time), stamp(t.time), "NSE", String.valueOf(o.symbol.code) }, FIELD);
	}
}
