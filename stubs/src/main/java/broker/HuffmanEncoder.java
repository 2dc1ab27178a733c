package broker;

import core.HuffmanBcastDecompressor;

/**
 * Stands in for the broker servers' frame compressor: encodes text with the canonical Huffman
 * code whose lengths core.HuffmanBcastDecompressor holds, the last byte padded with one-bits.
 */
public class HuffmanEncoder {

    private final int[] codes = new int[256];

    public HuffmanEncoder() {
        byte[] lengths = HuffmanBcastDecompressor.CODE_LENGTHS;
        int code = 0;
        int previous = 0;
        for (int len = 1; len <= 32; len++) {
            for (int i = 0; i < 256; i++) {
                if (lengths[i] == len) {
                    code <<= len - previous;
                    previous = len;
                    codes[i] = code++;
                }
            }
        }
    }

    /** The frame body for text, in the platform charset (run with -Dfile.encoding=UTF-8). */
    public byte[] encode(String text) {
        byte[] lengths = HuffmanBcastDecompressor.CODE_LENGTHS;
        byte[] plain = text.getBytes();
        int bits = 0;
        for (int i = 0; i < plain.length; i++) {
            bits += lengths[plain[i] & 0xFF];
        }
        byte[] out = new byte[(bits + 7) / 8];
        int pos = 0;
        for (int i = 0; i < plain.length; i++) {
            int symbol = plain[i] & 0xFF;
            for (int b = lengths[symbol] - 1; b >= 0; b--, pos++) {
                if (((codes[symbol] >> b) & 1) != 0) {
                    out[pos >> 3] |= 0x80 >> (pos & 7);
                }
            }
        }
        for (; pos < out.length * 8; pos++) {
            out[pos >> 3] |= 0x80 >> (pos & 7);
        }
        return out;
    }
}
