package core;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.Test;

import text.StringDecoder;

/** Every image the code loads through a key has its file among the resources; lists those that do not. */
public class ImageResourcesTest {

	private static final String KEY = "\\(*\\s*(?:StringDecoder\\s*\\.\\s*)?(?:decode|text|lookup|decodeString)\\s*\\(\\s*\\(?\\s*(-?\\d+)\\s*\\)?\\s*\\)";

	@Test
	public void everyLoadedImageIsBundled() throws Exception {
		TreeSet<String> missing = new TreeSet<String>();
		List<Path> sources;
		try (Stream<Path> s = Files.walk(Paths.get("src/main/java"))) {
			sources = s.filter(p -> p.toString().endsWith(".java")).collect(Collectors.toList());
		}
		for (Path p : sources) {
			String s = new String(Files.readAllBytes(p), StandardCharsets.UTF_8);
			Matcher pk = Pattern.compile("package\\s+([\\w.]+)\\s*;").matcher(s);
			String pkg = pk.find() ? pk.group(1).replace('.', '/') + "/" : "";
			Matcher m = Pattern.compile("(\\w+)\\s*\\.\\s*class\\s*\\)?\\s*\\.\\s*getResource(?:AsStream)?\\s*\\(\\s*" + KEY + "\\s*\\)").matcher(s);
			while (m.find()) {
				if (!m.group(2).equals("2878")) {
					check("core/" + key(m.group(2)), missing);
				}
			}
			m = Pattern.compile("getClass\\s*\\(\\s*\\)\\s*\\.\\s*getResource(?:AsStream)?\\s*\\(\\s*" + KEY + "\\s*(\\+\\s*\\w+\\s*)?\\)").matcher(s);
			String prefix = key("85390");
			while (m.find()) {
				if (m.group(2) == null) {
					check(pkg + key(m.group(1)), missing);
				} else {
					prefix = pkg + key(m.group(1));
				}
			}
			m = Pattern.compile("(\\w+\\s*\\.\\s*)?(?:loadIcon|createIcon)\\s*\\(\\s*" + KEY).matcher(s);
			while (m.find()) {
				check((m.group(1) == null ? prefix : key("85390")) + key(m.group(2)), missing);
			}
		}
		assertEquals("images the code loads and the resources lack", "[]", missing.toString());
	}

	private static String key(String n) {
		return StringDecoder.decode(Integer.parseInt(n));
	}

	private static void check(String path, TreeSet<String> missing) {
		if (ImageResourcesTest.class.getClassLoader().getResource(path) == null) {
			missing.add(path + " (" + new File("src/main/resources", path) + ")");
		}
	}
}
