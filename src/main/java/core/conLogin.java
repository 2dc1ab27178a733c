/*
 * Opens one TCP connection in the constructor and carries request/reply exchanges over it until
 * closeConnection tears it down. Each request is built as separator-joined text, turned into
 * bytes, given a marker byte and written through a buffered stream. Each reply is a four-byte
 * length followed by that many compressed bytes, which HuffmanBcastDecompressor expands and which
 * are split into tokens. Results come back through the shared response and tokens fields, and the
 * synchronized send methods keep one exchange from overwriting another's result. Any failed write
 * or read clears connected and closes the connection.
 */
package core;

import text.StringDecoder;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.Socket;
import java.util.StringTokenizer;

/*
 * Make a TCP/IP connection to the IP & port specified in SDataStore.java
 */

class conLogin {

	private Socket socket;

	private DataInputStream inputStream;

	private DataOutputStream outputStream;

	/**
	 * Decompressed reply text of the latest exchange; set to null at the start of every
	 * sendAndReceive and by closeConnection.
	 */
	private String response;

	/**
	 * Trimmed pieces of the latest reply, split on a decoded delimiter; null when no reply was
	 * parsed.
	 */
	private String[] tokens;

	/**
	 * Set true as soon as a socket opens, and false by any failed write or read and by
	 * closeConnection; sendAndReceive does no I/O while it is false.
	 */
	protected boolean connected = false;

	/**
	 * Set true once a reply frame has been read and handled; nothing in this class resets it.
	 */
	protected boolean dataReceived = false;

	private HuffmanBcastDecompressor decompressor;

	/**
	 * Tries the host and port held in SDataStore first. If that fails at any step and the
	 * configured host equals a decoded value, it retries once against SDataStore.fallbackHost on
	 * the same port, with a read timeout of timeoutSeconds * 5000 milliseconds. A failed fallback
	 * sets connected false.
	 */
	public conLogin() {

		try {

			socket = new Socket(SDataStore.sessionKey2, SDataStore.rowCount);

			SDataStore.logger.info(StringDecoder.decode(32574));

			connected = true;

			// setSoTimeout takes milliseconds, so timeoutSeconds 30 gives a 30000 ms limit on each
			// blocking read; an expired read raises an InterruptedIOException that readResponse
			// handles.
			socket.setSoTimeout(SDataStore.timeoutSeconds * 1000);

			inputStream = new DataInputStream(new BufferedInputStream(socket.getInputStream()));

			outputStream = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));

			decompressor = new HuffmanBcastDecompressor();

		} catch (Exception ex) {

			SDataStore.logger.error(StringDecoder.decode(4404), ex);

			try {

			if(SDataStore.sessionKey2.equals(StringDecoder.decode(32595))) {

				socket = new Socket(SDataStore.fallbackHost, SDataStore.rowCount);

				SDataStore.logger.info(StringDecoder.decode(32574));

				connected = true;

				socket.setSoTimeout(SDataStore.timeoutSeconds * 5000);

				inputStream = new DataInputStream(new BufferedInputStream(socket.getInputStream()));

				outputStream = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));

				decompressor = new HuffmanBcastDecompressor();

			}
			} catch (Exception ex2) {
				SDataStore.logger.error(StringDecoder.decode(4404), ex2);
				connected = false;
			}
		}
	}

	/**
	 * Delegates with a null username, so for intervals in the second group only srcIP, when not
	 * blank, comes before the session keys, and for the first group nothing is appended.
	 */
	protected synchronized String[] sendRequest(String interval, String req, String userID, String sessionID, String srcIP,
			String sessionKey1, String sessionKey2, String sessionKey3) {

		return sendRequest(interval, req, userID, sessionID, srcIP, null, sessionKey1, sessionKey2, sessionKey3);
	}

	/**
	 * Builds interval, request, userID and sessionID joined by one decoded separator, then adds
	 * optional fields by interval. The tokens field is cleared before each send, so when no reply
	 * is parsed this returns null.
	 */
	protected synchronized String[] sendRequest(String interval, String request, String userID, String sessionID, String srcIP,

	String username, String sessionKey1, String sessionKey2, String sessionKey3) {

		String str = interval + StringDecoder.decode(4400) + request + StringDecoder.decode(4400) + userID + StringDecoder.decode(4400) + sessionID;

		// For these two intervals a username is appended only when it is non-blank; blank or
		// whitespace-only names are dropped.
		if ((StringDecoder.decode(32561).equals(interval) || StringDecoder.decode(32564).equals(interval)) && username != null && !username.trim().equals("")) {

			str += StringDecoder.decode(4400) + username;

		} else if ((StringDecoder.decode(4849).equals(interval) || StringDecoder.decode(32323).equals(interval)  || StringDecoder.decode(32567).equals(interval) || StringDecoder.decode(32570).equals(interval) )) {

			// srcIP always comes before username, and each is left out when null or blank, so this
			// branch yields seven to nine fields. With both present there are nine: interval,
			// request, userID, sessionID, srcIP, username and the three session keys.
			if (username != null && !username.trim().equals("") && srcIP != null && !srcIP.trim().equals("")) {

				str += StringDecoder.decode(4400) + srcIP;

				str += StringDecoder.decode(4400) + username;

			} else if (srcIP != null && !srcIP.trim().equals("")) {

				str += StringDecoder.decode(4400) + srcIP;

			} else if (username != null && !username.trim().equals("")) {

				str += StringDecoder.decode(4400) + username;

			}

			// The session keys are appended unchecked, so a null key becomes the text "null"
			// through string concatenation.
			str += StringDecoder.decode(4400) + sessionKey1;

			str += StringDecoder.decode(4400) + sessionKey2;

			str += StringDecoder.decode(4400) + sessionKey3;

		}

		// getBytes() uses the platform default charset.
		byte[] arr = str.getBytes();

		byte[] sendArr = new byte[arr.length + 1];

		System.arraycopy(arr, 0, sendArr, 0, arr.length);

		// Requests end with a 0xA7 marker byte
		sendArr[arr.length] = (byte) 0xA7;

		 // The returned string is ignored; the result is read from the tokens field this call has
		 // just filled.
		 sendAndReceive(sendArr, false);

		return tokens;

	}

	/**
	 * Builds the same message as the nine-argument sendRequest. For the second interval group it
	 * adds one more decoded piece after the session keys; for other intervals the message is
	 * identical.
	 */
	protected synchronized String[] sendRequestWithSuffix(String interval, String request, String userID, String sessionID, String srcIP,

	String username, String sessionKey1, String sessionKey2, String sessionKey3) {

		String str = interval + StringDecoder.decode(4400) + request + StringDecoder.decode(4400) + userID + StringDecoder.decode(4400) + sessionID;

		if ((StringDecoder.decode(32561).equals(interval) || StringDecoder.decode(32564).equals(interval)) && username != null && !username.trim().equals("")) {

			str += StringDecoder.decode(4400) + username;

		} else if ((StringDecoder.decode(4849).equals(interval) || StringDecoder.decode(32323).equals(interval)  || StringDecoder.decode(32567).equals(interval) || StringDecoder.decode(32570).equals(interval) )) {

			if (username != null && !username.trim().equals("") && srcIP != null && !srcIP.trim().equals("")) {

				str += StringDecoder.decode(4400) + srcIP;

				str += StringDecoder.decode(4400) + username;

			} else if (srcIP != null && !srcIP.trim().equals("")) {

				str += StringDecoder.decode(4400) + srcIP;

			} else if (username != null && !username.trim().equals("")) {

				str += StringDecoder.decode(4400) + username;

			}

			str += StringDecoder.decode(4400) + sessionKey1;

			str += StringDecoder.decode(4400) + sessionKey2;

			str += StringDecoder.decode(4400) + sessionKey3;

			// Appended directly after the last key, with no separator in front of it.
			str += StringDecoder.decode(203216);

		}

		byte[] arr = str.getBytes();

		byte[] sendArr = new byte[arr.length + 1];

		System.arraycopy(arr, 0, sendArr, 0, arr.length);

		// Requests end with a 0xA7 marker byte
		sendArr[arr.length] = (byte) 0xA7;

		sendAndReceive(sendArr, false);

		return tokens;

	}

	/**
	 * Clears response and tokens first, so a failed or skipped read yields null rather than a
	 * stale reply. With displayMsg true the message is only written and null is returned. If the
	 * connection is down after the attempt, closeConnection runs, and later calls on this instance
	 * return null without I/O.
	 */
	protected synchronized String sendAndReceive(byte[] sendArr, boolean displayMsg) {


		response = null;

		tokens = null;

		if (connected) {

			try {

				outputStream.write(sendArr, 0, sendArr.length);

				// The output stream is buffered, so without flush the request could stay in memory
				// while readResponse blocks waiting for a reply.
				outputStream.flush();

			} catch (Exception ex1) {

				connected = false;

				SDataStore.logger.error(StringDecoder.decode(4404), ex1);

			}

		}

		if (connected && !displayMsg) {

			try {

				readResponse(inputStream);

			} catch (Exception ex1) {

				connected = false;

				SDataStore.logger.error(StringDecoder.decode(4404), ex1);

			}

		}

		if (!connected) {

			closeConnection();

		}

		return response;

	}

	/**
	 * Reads one frame: a big-endian length from readInt, then exactly that many bytes through
	 * readFully. An out-of-range length is logged and skipped, leaving response and tokens null
	 * and connected unchanged. Timeouts and other I/O errors clear connected.
	 */
	private void readResponse(DataInputStream inStream) {

		try {

			response = null;

			int toRead = inStream.readInt();

			// The upper bound keeps 3 * toRead inside int range for the output buffer.
			if (toRead < 0 || toRead > Integer.MAX_VALUE / 3) {

				SDataStore.logger.info(StringDecoder.decode(32453));

				return;

			} else {

				byte[] bArr = new byte[toRead];

				// The output buffer is three times the input and pre-filled with spaces, which
				// trim removes from the unused tail; a 10-byte frame gets a 30-byte buffer.
				byte[] bOutArr = new byte[3 * toRead];

				for(int i = 0; i<bArr.length; i++) {

					bArr[i] = 0;

				}

				for(int i =0; i<bOutArr.length; i++) {

					bOutArr[i] = 0x20;

				}

				inStream.readFully(bArr, 0, toRead);

				response = decompressor.decode(bArr, bOutArr).trim();

				bArr = null;

				bOutArr = null;

			}

			if (response == null) {

				SDataStore.logger.info(StringDecoder.decode(32479));

				connected = false;

			} else {

				// StringTokenizer yields no empty token between adjacent delimiters, so an empty
				// field shifts the positions of the ones after it.
				StringTokenizer tokenizer = new StringTokenizer(response, StringDecoder.decode(4907));

				int totalTokens = tokenizer.countTokens();

				tokens = new String[totalTokens];

				for (int i = 0; i < totalTokens; i++) {

					tokens[i] = tokenizer.nextToken().trim();

				}

				tokenizer = null;

			}

			dataReceived = true;

		} catch (InterruptedIOException ioe) {

			SDataStore.logger.info(StringDecoder.decode(32519) + ioe.getMessage());

			connected = false;

		} catch (IOException ioe) {

			SDataStore.logger.info(StringDecoder.decode(32544) + ioe.getMessage());

			connected = false;

		} catch (Exception e){

			connected = false;

			SDataStore.logger.error(StringDecoder.decode(4404), e);

			LogFileWriter.log(StringDecoder.decode(32380) + e.toString(),0);

		}

	}

	/**
	 * Each close has its own try, so a failure in one still lets the others run. The null check
	 * makes repeat calls return early. Because the streams and decompressor are dropped, another
	 * connection needs a new instance.
	 */
	protected void closeConnection() {

		connected = false;

		if (socket == null) {

			return;

		}

		try {

			inputStream.close();

			} catch (Exception exception) {
				LogFileWriter.log(StringDecoder.decode(32380) + exception.toString(),0);

			}
		try {

			outputStream.close();

			} catch(Exception e) {
				LogFileWriter.log(StringDecoder.decode(32380) + e.toString(),0);

			}

		try {

			socket.close();

			} catch(Exception e) {
				LogFileWriter.log(StringDecoder.decode(32380) + e.toString(),0);

			}

		socket = null;

		outputStream = null;

		inputStream = null;

		response = null;

		decompressor = null;

		SDataStore.logger.info(StringDecoder.decode(32412));

	}

}
