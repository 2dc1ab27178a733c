package core;

import static org.junit.Assert.assertArrayEquals;
import static text.StringDecoder.decode;

import broker.HuffmanEncoder;

import com.zaldavia.util.loggers.Logger;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;

public class HuffmanFrameTest {

	@Test
	public void loginReplyOfShortestCodesDecodesWhole() throws Exception {
		StringBuffer reply = new StringBuffer(decode(4444));
		for (int i = 0; i < 5000; i++) {
			reply.append(' ');
		}
		reply.append(decode(4907)).append(decode(32570));
		final byte[] body = new HuffmanEncoder().encode(reply.toString());
		final ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		Thread broker = new Thread() {
			public void run() {
				try {
					Socket socket = server.accept();
					DataInputStream in = new DataInputStream(socket.getInputStream());
					while (in.readByte() != (byte) 0xA7) {
					}
					DataOutputStream out = new DataOutputStream(socket.getOutputStream());
					out.writeInt(body.length);
					out.write(body);
					out.flush();
				} catch (Exception e) {
				}
			}
		};
		broker.start();
		SDataStore.logger = Logger.getLogger(HuffmanFrameTest.class.getName());
		SDataStore.sessionKey2 = server.getInetAddress().getHostAddress();
		SDataStore.rowCount = server.getLocalPort();

		String[] tokens = new conLogin().sendRequest(decode(32570), decode(4849), decode(4837), decode(549), null,
				decode(4849), decode(4849), decode(4849));

		assertArrayEquals(new String[] { decode(4444), decode(32570) }, tokens);
		server.close();
	}
}
