package text;

import static org.junit.Assert.*;

import java.util.HashSet;
import java.util.Set;
import java.util.StringTokenizer;

import org.junit.Test;

public class StringDecoderTest {

	@Test
	public void keysAreDistinctStableSeparatorsAndNumbers() {
		Set<String> seen = new HashSet<String>();
		for (int key = -32768; key < 220000; key += 7) {
			assertTrue(seen.add(StringDecoder.decode(key)));
		}
		assertSame(StringDecoder.decode(4404), StringDecoder.text(4404));
		assertSame(StringDecoder.lookup(-27064), StringDecoder.decodeString(-27064));

		String sep = StringDecoder.decode(5427);
		StringTokenizer st = new StringTokenizer("RELIANCE" + sep + "1234.50" + sep + "127.0.0.1:9000", sep);
		assertEquals("RELIANCE", st.nextToken());
		assertEquals("1234.50", st.nextToken());
		assertEquals("127.0.0.1:9000", st.nextToken());
		assertFalse(st.hasMoreTokens());

		assertEquals(203286, Integer.parseInt(StringDecoder.decode(203286)));
		assertEquals(65536 - 27064, Integer.parseInt(StringDecoder.decode(-27064)));
	}
}
