/*
 * Listens on a UDP port and routes each decompressed text message to one of two queues in
 * SDataStore. When SDataStore.packetLength is 0, a datagram holds one compressed message.
 * Otherwise it holds a count byte followed by length-prefixed messages in a buffer of packetLength
 * bytes. The thread keeps receiving while conInteractive.connected is true and closes the socket
 * once that loop exits.
 */
package core;

import text.StringDecoder;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;

public class conUDP extends Thread {

	private String last2ndTick;

	private HuffmanBcastDecompressor decompressor = new HuffmanBcastDecompressor();

	private DatagramSocket socket;

	public conUDP() {

		try {

			// The socket is created unbound so that the reuse-address option can be set before
			// bind, because the option's effect is undefined once the socket is bound.
			socket = new DatagramSocket(null);

			socket.setReuseAddress(true);

			socket.bind(new InetSocketAddress(SDataStore.columnCount));

			SDataStore.logger.info(StringDecoder.decode(109581));

		} catch (Exception ex) {

			SDataStore.logger.error(StringDecoder.decode(4404), ex);

		}

	}

	@Override
	public void run() {


		// receive blocks, so a cleared connected flag is only noticed after the next datagram
		// arrives or receive fails.
		while (conInteractive.connected) {

			receivePackets();

		}

		closeSocket();

	}

	private void receivePackets() {

		try {

			if (SDataStore.packetLength == 0) {

				byte[] sendArr = new byte[1024];

				DatagramPacket packet = new DatagramPacket(sendArr, sendArr.length);

				for (int i = 0; i < sendArr.length; i++) {

					sendArr[i] = 0;

				}

				/* Blocking */

				socket.receive(packet);

				// Only the bytes actually received are decompressed; a longer datagram is cut to
				// the 1024-byte buffer by DatagramSocket.
				byte[] b = new byte[packet.getLength()];

				System.arraycopy(sendArr, 0, b, 0, packet.getLength());

				byte[] outArr = new byte[4 * b.length];

				for (int i = 0; i < outArr.length; i++) {

					outArr[i] = 0x20;

				}

				last2ndTick = decompressor.decode(b, outArr).trim();

				b = null;

				sendArr = null;

				packet = null;

				outArr = null;

				dispatch(last2ndTick);

			} else {

				int pointer = 0;

				int toRead = 0;

				String tickStr = null;

				byte[] sendArr = new byte[SDataStore.packetLength];

				DatagramPacket packet = new DatagramPacket(sendArr, sendArr.length);

				/* Blocking */

				socket.receive(packet);

				/* First byte holds the number of messages, each message is prefixed by its length - 128 */

				int received = packet.getLength();

				// The count is a signed byte, so a value above 127 reads as negative and no
				// message is dispatched.
				byte count = sendArr[pointer++];

				/* Read each message and dispatch it */

				for (int i = 0; i < count; i++) {

					if (pointer >= received) {

						break;

					}

					// Length bytes are signed, so adding 128 maps -128..127 to 0..255; a stored
					// 0x85 (-123) means a 5-byte message.
					toRead = sendArr[pointer++] + 128;

					// Stops at a truncated message instead of reading past the received data.
					if (toRead > received - pointer) {

						break;

					}

					byte[] b = new byte[toRead];

					System.arraycopy(sendArr, pointer, b, 0, toRead);

					pointer += toRead;

					byte[] outArr = new byte[4 * b.length];

					last2ndTick = decompressor.decode(b, outArr).trim();

					dispatch(last2ndTick);

				}

				sendArr = null;

				packet = null;

				tickStr = null;

			}

		} catch (Exception ex) {

			// Receive and decode errors are logged here and the run loop keeps going.
			SDataStore.logger.error(StringDecoder.decode(4404), ex);

		}

	}

	/**
	 * A message is a numeric code, a caret, then the rest; the code picks the queue and the whole
	 * string is queued. A session-end prefix calls handleSessionEnd and is still routed by its
	 * code. Strings without a caret, or with a non-numeric or unlisted code, are dropped: "7200^x"
	 * goes to dataQueue, "14000^x" to messageQueue.
	 */
	private void dispatch(String str) {


		if (str.startsWith(StringDecoder.decode(26344))) {

			SDataStore.parentFrame.handleSessionEnd();

		}

		int carIndex = str.indexOf('^');

		if (carIndex == -1) {

			return;

		}


		String subStr = str.substring(0, carIndex);

		int idx = 0;

		try {

			idx = Integer.parseInt(subStr);

		} catch (NumberFormatException e) {

			SDataStore.logger.info(StringDecoder.decode(109561) + str.trim());

			return;

		}

		switch (idx) {


		case 6501:
		case 6511:
		case 6521:
		case 6583:
		case 6584:

		case 7200:
		case 7201:
		case 7206:
		case 7207:
		case 7208:
		case 7209:

		case 17200:
		case 17201:
		case 17202:
		case 17208:

		case 27200:
		case 27202:
		case 27206:
		case 27208:

		case 37200:
		case 37201:
		case 37207:
		case 37208:
		case 37210:
		case 37211:

		case 46511:

		case 46521:
		case 46522:
		case 46531:
		case 46571:

		case 47200:
		case 47202:
		case 47208:
		case 47213:

		case 72000:

		case 86511:

		case 86521:
		case 87200:
		case 87202:
		case 87208:

		case 172000:
		case 372000:
		case 472000:
		case 872000:

			SDataStore.dataQueue.insertLast(str);

			break;

		case 2012:
		case 2042:
		case 2072:
		case 2073:
		case 2074:
		case 2075:
		case 12072:
		case 12073:
		case 12074:
		case 12075:

		case 2212:
		case 2222:
		case 12212:
		case 12222:

		case 2231:
		case 12231:

		case 2170:
		case 12170:

		case 12124:
		case 12125:
		case 12126:
		case 12127:

		case 12130:
		case 12131:
		case 12132:
		case 12133:

		case 12136:

		case 12154:
		case 12155:
		case 12156:

		case 3333:

		case 9999:
		case 9998:

		case 12012:
		case 12042:

		case 14000:
		case 14002:
		case 14005:
		case 14007:
		case 14008:
		case 14010:

			SDataStore.messageQueue.insertLast(str);

			break;


		default:

			break;

		}

	}

	/**
	 * Returns at once when already closed; errors from close are ignored.
	 */
	public void closeSocket() {

		if (socket == null) {

			return;

		}

		try {

			socket.close();

		} catch (Exception ex) {

		}

		socket = null;

		decompressor = null;

		SDataStore.logger.info(StringDecoder.decode(109547));

	}

}
