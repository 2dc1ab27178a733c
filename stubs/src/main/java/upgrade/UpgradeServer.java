// Stands in for the download server of the auto-updater core.PIBAutoUpgrade: serves on 127.0.0.1 the
// update XML, the new desktrade.jar, the banner images and the new-features page that the updater asks for.
package upgrade;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Date;

import javax.imageio.ImageIO;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class UpgradeServer implements HttpHandler {

	public static final String XML_PATH = "/Pib/upgrade.xml";
	static final String JAR_PATH = "/Pib/desktrade.jar";
	static final String FEATURE_PATH = "/Pib/PIBFeature/PIBVersionFeature.jsp";
	static final String IMAGE_PREFIX = "/Pib/img";

	private final File jar;
	private final int images;
	private final long imageSleep;
	private final long progressSleep;
	private HttpServer server;

	public UpgradeServer(File jar, int images, long imageSleep, long progressSleep) {
		this.jar = jar;
		this.images = images;
		this.imageSleep = imageSleep;
		this.progressSleep = progressSleep;
	}

	public int start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this);
		server.start();
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public String base() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		try {
			if (path.equals(XML_PATH)) {
				send(exchange, 200, "text/xml", xml().getBytes(StandardCharsets.UTF_8));
			} else if (path.equals(JAR_PATH) && jar.isFile()) {
				send(exchange, 200, "application/java-archive", Files.readAllBytes(jar.toPath()));
			} else if (path.equals(FEATURE_PATH)) {
				send(exchange, 200, "text/html", featurePage(exchange.getRequestURI().getQuery()).getBytes(StandardCharsets.UTF_8));
			} else if (path.startsWith(IMAGE_PREFIX) && path.endsWith(".png") && imageNumber(path) > 0) {
				send(exchange, 200, "image/png", image(imageNumber(path)));
			} else {
				send(exchange, 404, "text/plain", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
			}
		} finally {
			exchange.close();
		}
	}

	private void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	String xml() {
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<upgrade>\n");
		sb.append(" <jarurl><desktradeurl>").append(base()).append(JAR_PATH).append("</desktradeurl></jarurl>\n");
		sb.append(" <jarsize><desktradesize>").append(Math.max(1, jar.length())).append("</desktradesize></jarsize>\n");
		sb.append(" <imagesleeptime><imgsleeptime>").append(imageSleep).append("</imgsleeptime></imagesleeptime>\n");
		sb.append(" <progreessleeptime><psleeptime>").append(progressSleep).append("</psleeptime></progreessleeptime>\n");
		sb.append(" <newfeaturefileurl><jspurl>").append(base()).append(FEATURE_PATH).append("?version=</jspurl></newfeaturefileurl>\n");
		sb.append(" <imageurl>\n");
		for (int i = 1; i <= images; i++) {
			sb.append("  <image><url>").append(base()).append(IMAGE_PREFIX).append(i).append(".png</url></image>\n");
		}
		sb.append(" </imageurl>\n</upgrade>\n");
		return sb.toString();
	}

	private String featurePage(String query) {
		String version = "";
		if (query != null && query.startsWith("version=")) {
			version = query.substring("version=".length());
		}
		return "<html><body><h3>New features</h3><p>Installed version: " + escape(version) + "</p>"
				+ "<p>Offered: " + escape(jar.getName()) + ", " + jar.length() + " bytes, built "
				+ new Date(jar.lastModified()) + "</p></body></html>";
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private int imageNumber(String path) {
		try {
			int n = Integer.parseInt(path.substring(IMAGE_PREFIX.length(), path.length() - ".png".length()));
			return n <= images ? n : -1;
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	private byte[] image(int n) throws IOException {
		BufferedImage img = new BufferedImage(648, 400, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.getHSBColor((float) n / (images + 1), 0.6f, 0.5f));
		g.fillRect(0, 0, 648, 400);
		g.setColor(Color.white);
		g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 48));
		g.drawString(n + " / " + images, 260, 200);
		g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 18));
		g.drawString(jar.getName() + "  " + jar.length() + " bytes", 40, 360);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	// args: port (0 = any free port), the jar to offer, number of images, image and progress step in ms
	public static void main(String[] args) throws IOException {
		System.setProperty("java.awt.headless", "true");
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 18083;
		File jar = new File(args.length > 1 ? args[1] : "target/desktrade.jar");
		int images = args.length > 2 ? Integer.parseInt(args[2]) : 3;
		long imageSleep = args.length > 3 ? Long.parseLong(args[3]) : 2000;
		long progressSleep = args.length > 4 ? Long.parseLong(args[4]) : 50;
		if (!jar.isFile()) {
			System.err.println("no jar to offer: " + jar.getAbsolutePath());
			System.exit(1);
		}
		UpgradeServer upgradeServer = new UpgradeServer(jar.getAbsoluteFile(), images, imageSleep, progressSleep);
		upgradeServer.start(port);
		System.out.println(upgradeServer.base() + XML_PATH);
	}
}
