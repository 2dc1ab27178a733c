// Stands in for one broadcast feed connection of the broker's servers: frames of a 16-bit length
// and the Huffman-coded message, for the quotes of the symbols the session takes and its order and
// trade messages.
package broker;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.HashSet;
import java.util.Set;

class Feed {

	private final Socket socket;
	private final DataOutputStream out;
	private final HuffmanEncoder encoder = new HuffmanEncoder();
	private final Set unsubscribed = new HashSet();
	private boolean closed;

	Feed(Socket socket) throws IOException {
		this.socket = socket;
		out = new DataOutputStream(socket.getOutputStream());
	}

	synchronized boolean subscribed(String symbol) {
		return !unsubscribed.contains(symbol);
	}

	synchronized void subscribe(String symbol, boolean on) {
		if (on) {
			unsubscribed.remove(symbol);
		} else {
			unsubscribed.add(symbol);
		}
	}

	synchronized void send(String message) {
		if (closed) {
			return;
		}
		byte[] body = encoder.encode(message);
		try {
			out.writeShort(body.length);
			out.write(body);
			out.flush();
		} catch (IOException e) {
			closed = true;
			try {
				socket.close();
			} catch (IOException ignored) {
			}
		}
	}

	synchronized boolean closed() {
		return closed;
	}
}
