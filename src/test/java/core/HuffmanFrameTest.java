package core;

import static org.junit.Assert.assertEquals;
import static text.StringDecoder.decode;

import broker.HuffmanEncoder;

import java.util.Arrays;

import org.junit.Test;

public class HuffmanFrameTest {

	@Test
	public void frameOfShortestCodesDecodesWholeInTheCallersBuffers() {
		StringBuffer text = new StringBuffer(decode(4444));
		for (int i = 0; i < 5000; i++) {
			text.append(' ');
		}
		text.append(decode(4907)).append(decode(32570));
		byte[] body = new HuffmanEncoder().encode(text.toString());

		// conLogin and conInteractive give 3 bytes per frame byte, conBcast and conUDP 4.
		for (int factor = 3; factor <= 4; factor++) {
			byte[] out = new byte[factor * body.length];
			Arrays.fill(out, (byte) ' ');
			assertEquals(text.toString(), new HuffmanBcastDecompressor().decode(body, out).trim());
		}
	}
}
