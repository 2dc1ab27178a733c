package core;

/**
 * Expands the Huffman-coded frames of the login, interactive, broadcast and UDP connections.
 * The code is canonical: CODE_LENGTHS gives each byte value's code length, and codes are
 * handed out in order of length, then byte value. Bits are read from the high bit of each byte
 * down; the last byte is padded with one-bits, which begin no code. The shortest code is 5 bits,
 * so a frame of N bytes never gives more than 8N/5 bytes of text.
 */
public class HuffmanBcastDecompressor {

    public static final byte[] CODE_LENGTHS = {
        12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12,
        12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12,
         5,  9,  9,  9,  9,  9,  9,  9,  9,  9,  9,  9,  7,  7,  7,  7,
         6,  6,  6,  6,  6,  6,  6,  6,  6,  6,  7,  9,  9,  9,  9,  9,
         9,  7,  7,  7,  7,  7,  7,  7,  7,  7,  7,  7,  7,  7,  7,  7,
         7,  7,  7,  7,  7,  7,  7,  7,  7,  7,  7,  9,  9,  9,  7,  9,
         9,  8,  8,  8,  8,  8,  8,  8,  8,  8,  8,  8,  8,  8,  8,  8,
         8,  8,  8,  8,  8,  8,  8,  8,  8,  8,  8,  9,  7,  9,  9, 12,
         8,  8,  8,  8,  8,  8,  8,  8,  8,  8,  8,  8,  8,  8,  8,  8,
         8,  8,  8,  8,  8,  8,  8,  8,  8,  8,  8,  8,  8,  8,  8,  8,
         8,  8,  8,  8,  8,  8,  8,  8,  8,  8,  8,  8,  8,  8,  8,  8,
         8,  8,  8,  8,  8,  8,  8,  8,  8,  8,  8,  8,  8,  8,  8,  8,
        12, 12,  9,  9,  9,  9,  9,  9,  9,  9,  9,  9,  9,  9,  9,  9,
         9,  9,  9,  9,  9,  9,  9,  9,  9,  9,  9,  9,  9,  9,  9,  9,
         8,  8,  8,  8,  8,  8,  8,  8,  8,  8,  8,  8,  8,  8,  8,  8,
        12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12
    };

    private static final int MAX_LENGTH = 12;

    private int[] count = new int[MAX_LENGTH + 1];
    private int[] firstCode = new int[MAX_LENGTH + 1];
    private int[] firstIndex = new int[MAX_LENGTH + 1];
    private byte[] symbols = new byte[256];

    public HuffmanBcastDecompressor() {
        for (int i = 0; i < 256; i++) {
            count[CODE_LENGTHS[i]]++;
        }
        int n = 0;
        for (int len = 1; len <= MAX_LENGTH; len++) {
            firstCode[len] = (firstCode[len - 1] + count[len - 1]) << 1;
            firstIndex[len] = n;
            for (int i = 0; i < 256; i++) {
                if (CODE_LENGTHS[i] == len) {
                    symbols[n++] = (byte) i;
                }
            }
        }
    }

    /**
     * Decodes in into out, stopping at the end of in or when out is full, and returns the
     * decoded bytes as text in the platform charset, the one the client sends with.
     */
    public String decode(byte[] in, byte[] out) {
        int produced = 0;
        int code = 0;
        int len = 0;
        for (int bit = 0; bit < in.length * 8 && produced < out.length; bit++) {
            code = (code << 1) | ((in[bit >> 3] >> (7 - (bit & 7))) & 1);
            len++;
            if (code >= firstCode[len] && code - firstCode[len] < count[len]) {
                out[produced++] = symbols[firstIndex[len] + code - firstCode[len]];
                code = 0;
                len = 0;
            } else if (len == MAX_LENGTH) {
                break;
            }
        }
        return new String(out, 0, produced);
    }
}
