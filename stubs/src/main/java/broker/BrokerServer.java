// Stands in for the broker's servers the terminal talks to, all on 127.0.0.1: the login server
// (port P), the interactive server (P+1), the broadcast feed (P+2) and the HTTP server the
// terminal's news feeds point at (P+3). Users come from a users file of its own (passwords hashed
// with the program's OraclePswdHashImpl), symbols from a symbols file of its own. It also writes a
// hosts file that resolves the login hosts the login window uses to 127.0.0.1, for the terminal's
// -Djdk.net.hosts.file setting.
//   java -Dfile.encoding=UTF-8 -cp target/desktrade.jar broker.BrokerServer [P] [users file] [symbols file] [hosts file]
//   java -Dfile.encoding=UTF-8 -cp target/desktrade.jar broker.BrokerServer adduser <users file> <user> <password>
//        <transaction password> <account> [admin|dealer]
package broker;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.StringTokenizer;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import core.OraclePswdHashImpl;

public class BrokerServer {

	static final String HOST = "127.0.0.1";

	static class User {
		String id;
		String passwordHash;
		String transactionHash;
		String account;
		String role;
		String session;
	}

	static class Hash extends OraclePswdHashImpl {
		String of(String user, String password) {
			return computeHash(user, password.toCharArray());
		}
	}

	final Map users = new HashMap();
	final Exchange exchange;
	final String version = Wire.k(549);
	private final Random random = new Random();
	private ServerSocket login;
	private ServerSocket interactive;
	private ServerSocket broadcast;
	private HttpServer http;
	private volatile boolean running = true;

	public BrokerServer(String usersFile, String symbolsFile) throws IOException {
		BufferedReader in = new BufferedReader(new FileReader(usersFile));
		String line;
		while ((line = in.readLine()) != null) {
			line = line.trim();
			if (line.length() == 0 || line.startsWith("#")) {
				continue;
			}
			StringTokenizer st = new StringTokenizer(line);
			User u = new User();
			u.id = st.nextToken();
			u.passwordHash = st.nextToken();
			u.transactionHash = st.nextToken();
			u.account = st.nextToken();
			u.role = st.hasMoreTokens() ? st.nextToken() : null;
			users.put(u.id, u);
		}
		in.close();
		exchange = new Exchange(symbolsFile);
	}

	/** Opens the four listeners on P..P+3 (P 0: any free ports) and returns P. */
	public int start(int port) throws IOException {
		InetAddress host = InetAddress.getByName(HOST);
		for (int attempt = 0;; attempt++) {
			login = new ServerSocket(port, 50, host);
			int p = login.getLocalPort();
			try {
				interactive = new ServerSocket(p + 1, 50, host);
				broadcast = new ServerSocket(p + 2, 50, host);
				http = HttpServer.create(new InetSocketAddress(host, p + 3), 0);
				port = p;
				break;
			} catch (IOException e) {
				// any free P: the ports after it may be taken, then another P is tried
				login.close();
				close(interactive);
				close(broadcast);
				interactive = broadcast = null;
				if (port != 0 || attempt == 20) {
					throw e;
				}
			}
		}
		http.createContext("/", new HttpHandler() {
			public void handle(HttpExchange e) throws IOException {
				answerHttp(e);
			}
		});
		http.start();
		accept(login, 0);
		accept(interactive, 1);
		accept(broadcast, 2);
		Thread ticker = new Thread() {
			public void run() {
				while (running) {
					try {
						sleep(1000);
					} catch (InterruptedException e) {
						return;
					}
					exchange.tick();
				}
			}
		};
		ticker.setDaemon(true);
		ticker.start();
		return port;
	}

	public void stop() throws IOException {
		running = false;
		login.close();
		interactive.close();
		broadcast.close();
		http.stop(0);
	}

	int port() {
		return login.getLocalPort();
	}

	private void accept(final ServerSocket server, final int kind) {
		Thread t = new Thread() {
			public void run() {
				while (running) {
					try {
						final Socket s = server.accept();
						Thread c = new Thread() {
							public void run() {
								try {
									if (kind == 0) {
										serveLogin(s);
									} else if (kind == 1) {
										new Desk(BrokerServer.this, s).serve();
									} else {
										serveFeed(s);
									}
								} catch (IOException e) {
								} finally {
									if (kind != 2) {
										close(s);
									}
								}
							}
						};
						c.setDaemon(true);
						c.start();
					} catch (IOException e) {
						return;
					}
				}
			}
		};
		t.setDaemon(true);
		t.start();
	}

	static void close(ServerSocket s) {
		try {
			if (s != null) {
				s.close();
			}
		} catch (IOException e) {
		}
	}

	static void close(Socket s) {
		try {
			s.close();
		} catch (IOException e) {
		}
	}

	/**
	 * A login request ends with the byte 0xA7 that is not part of a character: the client's key
	 * characters are UTF-8 and some hold 0xA7 as a continuation byte.
	 */
	static String readLoginRequest(InputStream in) throws IOException {
		ByteArrayOutputStream request = new ByteArrayOutputStream();
		int following = 0;
		int b;
		while ((b = in.read()) != -1) {
			if (following > 0) {
				following--;
			} else if (b == 0xA7) {
				return new String(request.toByteArray(), "UTF-8");
			} else if (b >= 0xF0) {
				following = 3;
			} else if (b >= 0xE0) {
				following = 2;
			} else if (b >= 0xC0) {
				following = 1;
			}
			request.write(b);
		}
		return null;
	}

	static void reply(OutputStream out, String text) throws IOException {
		byte[] body = new HuffmanEncoder().encode(text);
		DataOutputStream data = new DataOutputStream(out);
		data.writeInt(body.length);
		data.write(body);
		data.flush();
	}

	private void serveLogin(Socket s) throws IOException {
		InputStream in = new BufferedInputStream(s.getInputStream());
		String request;
		while ((request = readLoginRequest(in)) != null) {
			if (request.trim().length() > 0) {
				reply(s.getOutputStream(), Wire.join(login(Wire.split(request, Wire.FIELD)), Wire.END));
			}
		}
	}

	/**
	 * A client login: interval, user, password hash, version, second factor, ... The first request
	 * (its last field ends with the suffix key) checks the password and asks for the second factor;
	 * the second one checks both and opens the session.
	 */
	String[] login(List f) {
		if (f.size() >= 4 && f.get(0).equals(Wire.k(32561))) {
			return adminLogin(f);
		}
		if (f.size() < 5 || !f.get(0).equals(Wire.k(32570))) {
			// the CIS login reads the status first and the reason after it
			return new String[] { Wire.k(4449), "the CIS licence has ended" };
		}
		boolean first = ((String) f.get(f.size() - 1)).endsWith(Wire.k(203216));
		String id = (String) f.get(1);
		User u = (User) users.get(id);
		if (u == null || !u.passwordHash.equals(f.get(2)) || !first && !secondFactor(u, (String) f.get(4))) {
			return refusal(first, "wrong user id or password");
		}
		Calendar today = Exchange.now();
		String date = today.get(Calendar.YEAR) + "-" + Wire.two(today.get(Calendar.MONTH) + 1) + "-"
				+ Wire.two(today.get(Calendar.DATE));
		if (!version.equals(f.get(3))) {
			return refusal(first, "this client version is not served");
		}
		if (first) {
			return new String[] { Wire.k(4898), "enter the transaction password of user " + id, Wire.k(34) };
		}
		u.session = String.valueOf(10000000 + random.nextInt(90000000));
		int port = port();
		return new String[] { id, Wire.k(4444), id, date, "1", id, Wire.k(2557), Wire.k(2557), Wire.k(32), u.session,
				String.valueOf(port + 1), String.valueOf(port + 2), HOST, HOST, u.account, String.valueOf(port + 4),
				Wire.k(2557), Wire.k(2557), http() + "/news", Wire.k(2557), http() + "/news", http() + "/news",
				http() + "/news", http() + "/news", http() + "/news", http() + "/news",
				(today.get(Calendar.YEAR) - 1900) + Wire.k(26009) + today.get(Calendar.MONTH) + Wire.k(26009)
						+ today.get(Calendar.DATE),
				Wire.k(2557), Wire.k(34), Wire.k(2557), "true" };
	}

	/**
	 * An admin or dealer login (interval, user, password hash, version), answered in the order
	 * ad_adminLogin.runLogin reads it: the tag under which the terminal checks the licence, both F&O markets on, the
	 * session and its ports, today's date, then the licence section: every one of the seven licence keys spent and none
	 * licensed. As the licence server the stand-in always answers spent, so the terminal's own check refuses the login.
	 */
	String[] adminLogin(List f) {
		String id = (String) f.get(1);
		User u = (User) users.get(id);
		if (u == null || u.role == null || !u.passwordHash.equals(f.get(2))) {
			return new String[] { Wire.k(4449), "wrong user id or password" };
		}
		if (!Wire.k(562).equals(f.get(3))) {
			return new String[] { Wire.k(4449), "this client version is not served" };
		}
		Calendar today = Exchange.now();
		int[] keys = { 202588, 202595, 202772, 202779, 202928, 202937, 202948 };
		StringBuffer spent = new StringBuffer("0");
		for (int i = 0; i < keys.length; i++) {
			spent.append(Wire.k(4905)).append(-1).append(Wire.k(4905)).append(Wire.k(keys[i]));
		}
		u.session = String.valueOf(10000000 + random.nextInt(90000000));
		int port = port();
		return new String[] { id, Wire.k(4849), Wire.k(8813), Wire.k(32), Wire.k(34), Wire.k(106305),
				u.session, String.valueOf(port + 1), String.valueOf(port + 2), HOST, HOST, u.account,
				String.valueOf(port + 4), Wire.k(2557), Wire.k(2557), Wire.k(2557), Wire.k(2557), http() + "/news",
				http() + "/news", http() + "/news", http() + "/news", http() + "/news", http() + "/news",
				(today.get(Calendar.YEAR) - 1900) + Wire.k(26009) + today.get(Calendar.MONTH) + Wire.k(26009)
						+ today.get(Calendar.DATE),
				Wire.k(2557), Wire.k(34), spent.toString(), Wire.k(12343), "true" };
	}

	/** The transaction password as typed, or its hash, followed by the key for a 6-character one. */
	private static boolean secondFactor(User u, String field) {
		String suffix = Wire.k(-28065);
		if (!field.endsWith(suffix)) {
			return false;
		}
		String value = field.substring(0, field.length() - suffix.length());
		return value.equals(u.transactionHash) || new Hash().of(u.id, value).equals(u.transactionHash);
	}

	private static String[] refusal(boolean first, String message) {
		return first ? new String[] { "=" + message, message } : refusal(message);
	}

	private static String[] refusal(String message) {
		return new String[] { "=" + message, Wire.k(4449) };
	}

	String http() {
		return "http://" + HOST + ":" + (port() + 3);
	}

	User session(String id, String session) {
		User u = (User) users.get(id);
		return u != null && session.equals(u.session) ? u : null;
	}

	private void serveFeed(Socket s) throws IOException {
		InputStream in = s.getInputStream();
		StringBuffer user = new StringBuffer();
		byte[] buffer = new byte[256];
		int n;
		while (user.indexOf(Wire.END) == -1 && (n = in.read(buffer)) != -1) {
			user.append(new String(buffer, 0, n, "UTF-8"));
		}
		if (user.indexOf(Wire.END) == -1) {
			close(s);
			return;
		}
		String id = user.substring(0, user.indexOf(Wire.END)).trim();
		User u = (User) users.get(id);
		if (u == null || u.session == null) {
			close(s);
			return;
		}
		final Feed feed = new Feed(s);
		exchange.addFeed(id, feed);
		while (in.read(buffer) != -1) {
		}
		exchange.removeFeed(id, feed);
		close(s);
	}

	/** The news feeds the login reply names: no entries. */
	/**
	 * A news feed is one entry per '@': a header entry, then a headline entry (five characters of
	 * prefix) and its link entry (fifteen characters of prefix) per story, as news.loadHints reads them.
	 */
	private void answerHttp(HttpExchange e) throws IOException {
		if (!e.getRequestURI().getPath().startsWith("/news")) {
			e.sendResponseHeaders(200, -1);
			e.close();
			return;
		}
		StringBuffer feed = new StringBuffer("news@");
		for (Iterator i = exchange.symbols.keySet().iterator(); i.hasNext();) {
			String symbol = (String) i.next();
			feed.append("item " + symbol + " trades on the stand-in exchange@");
			feed.append("link           /news/" + symbol + "@");
		}
		byte[] body = feed.toString().getBytes("UTF-8");
		e.sendResponseHeaders(200, body.length);
		e.getResponseBody().write(body);
		e.close();
	}

	static void addUser(String file, String id, String password, String transaction, String account, String role)
			throws IOException {
		Hash hash = new Hash();
		PrintWriter out = new PrintWriter(new FileWriter(file, true));
		out.println(id + "\t" + hash.of(id, password) + "\t" + hash.of(id, transaction) + "\t" + account
				+ (role == null ? "" : "\t" + role));
		out.close();
	}

	/**
	 * The login window connects to its settings' test or live host (the names below when unset),
	 * whatever its host field shows; this file resolves them, and this machine's own name, here.
	 */
	static void writeHosts(String file) throws IOException {
		InetAddress self = InetAddress.getLocalHost();
		new File(file).getAbsoluteFile().getParentFile().mkdirs();
		PrintWriter out = new PrintWriter(new FileWriter(file));
		out.println(HOST + "\tlocalhost\t" + Wire.k(647) + "\t" + Wire.k(207097) + "\t" + Wire.k(207131));
		out.println(self.getHostAddress() + "\t" + self.getHostName());
		out.close();
	}

	public static void main(String[] args) throws IOException {
		if (args.length > 0 && args[0].equals("adduser")) {
			addUser(args[1], args[2], args[3], args[4], args[5], args.length > 6 ? args[6] : null);
			return;
		}
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 7000;
		BrokerServer server = new BrokerServer(args.length > 1 ? args[1] : "stubs/broker/users.txt",
				args.length > 2 ? args[2] : "stubs/broker/symbols.txt");
		String hosts = args.length > 3 ? args[3] : "target/broker.hosts";
		writeHosts(hosts);
		port = server.start(port);
		System.out.println("broker stand-in: login " + HOST + ":" + port + ", interactive " + (port + 1)
				+ ", broadcast " + (port + 2) + ", news " + server.http() + "; terminal: java -Dfile.encoding=UTF-8 "
				+ "-Djdk.net.hosts.file=" + hosts + " -jar target/desktrade.jar");
	}
}
