/*
 * Keeps a single socket connection to the server in static fields and runs request and reply
 * exchanges over it one at a time. connect opens the socket, sends a handshake line and two
 * further messages, and reads a reply after each. sendCommand rewrites and filters a command,
 * writes it through sendData, and reads the reply with readResponse, which stores it in the shared
 * response field. readResponse chooses from a leading length and messageType whether the reply is
 * a '#'-terminated string, a zip file unpacked to disk, or a Huffman-compressed block. A failed
 * exchange clears connected, and sendCommand then reconnects through SDataStore; checkConnectivity
 * separately probes an HTTP address and records the result.
 */
package core;

import text.StringDecoder;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.SocketException;
import java.net.URL;
import java.util.StringTokenizer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 
 * Communicates with the server over a socket.
 *
 */
class conInteractive {
	/**
	 * Set true by connect and cleared by failed reads, end of stream, the termination byte and
	 * disconnect; sendCommand only sends while it is true.
	 */
	protected static boolean connected = false;
	private static Socket socket;
	private static DataInputStream inputStream;
	private static BufferedWriter writer;
	private static String response;
	/**
	 * Stops overlapping exchanges: sendCommand sets it before writing and clears it before its
	 * early returns and after the exchange.
	 */
	protected static boolean busy = false;
	/**
	 * Chosen by sendCommand from the outgoing command and read by readResponse to decide whether a
	 * length-prefixed reply is a zip file; connect does not reset it, so its reads see the value
	 * left by the last command.
	 */
	private static int messageType = 0;
	/**
	 * The command as the caller passed it, before any rewriting, so it can be resent after a
	 * reconnect.
	 */
	private static String lastCommand;

	/**
	 * One shared instance that readResponse uses to unpack every compressed reply.
	 */
	private static HuffmanBcastDecompressor decoder = new HuffmanBcastDecompressor();

	/**
	 * Establishes connection with the server.
	 */
	public static void connect() {
		try {
			// Host and port come from SDataStore; an IOException here reaches the catch at the end
			// and closes whatever was opened.
			socket = new Socket(SDataStore.serverHost2, SDataStore.port);
			SDataStore.logger.info(StringDecoder.decode(143556));
			connected = true;
			// These two counters restart for the new connection: readResponse adds received byte
			// counts to lastHeartbeat and sendData adds sent byte counts to lastReconnect.
			SDataStore.lastHeartbeat = 0;
			SDataStore.lastReconnect = 0;
			busy = false;

			// The timeout is given in milliseconds; a read that waits longer throws an
			// InterruptedIOException, which readResponse catches and treats as a lost connection.
			socket.setSoTimeout(SDataStore.timeoutSeconds * 1000);
			writer = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream()));
			inputStream = new DataInputStream(new BufferedInputStream(socket.getInputStream()));

			// The handshake joins four settings with one separator into a single line; it is
			// written directly, not through sendData, so it is not added to lastReconnect.
			writer.write(StringDecoder.decode(143578) + SDataStore.sessionToken + StringDecoder.decode(143581)
					+ SDataStore.dateFormatPattern + StringDecoder.decode(143581) + SDataStore.baseDir
					+ StringDecoder.decode(143581) + SDataStore.mode2 + StringDecoder.decode(4907));
			writer.flush();

			SDataStore.logger.info(StringDecoder.decode(143583) + SDataStore.sessionToken);
			readResponse(inputStream);

			SDataStore.logger.info(StringDecoder.decode(143598));

			// When the handshake reply starts with this prefix, everything after its first
			// character is parsed as the detail level, so a reply of the prefix followed by 5
			// gives detailLevel 5; a rest that is not a number falls back to 0.
			if (response.startsWith(StringDecoder.decode(32))) {
				SDataStore.showDetails = true;
				SDataStore.bufferSize = 1000;
				try {
					SDataStore.detailLevel = Integer.parseInt(response.substring(1, response.length()));
				} catch (Exception e) {
					SDataStore.detailLevel = 0;
					SDataStore.logger.error(StringDecoder.decode(4404), e);
				}
			}

			// The command is empty, so only the terminator goes out, but its reply is still read
			// before the history is sent.
			String cmd1;
			cmd1 = "";
			sendData(cmd1 + StringDecoder.decode(4907));
			SDataStore.logger.info(StringDecoder.decode(143619) + cmd1);
			readResponse(inputStream);

			SDataStore.logger.info(StringDecoder.decode(143640));

			// History entries are joined with the separator that sendCommand tokenizes on, so they
			// go through the normal command path, including its reconnect handling.
			String cmd2 = StringDecoder.decode(109541);
			for (int i = 0; i < SDataStore.historyEntries.size(); i++) {
				cmd2 += StringDecoder.decode(4400) + (String) SDataStore.historyEntries.elementAt(i);
			}
			sendCommand(cmd2);

			SDataStore.sendDiagnostics();

		} catch (Exception e) {
			SDataStore.logger.error(StringDecoder.decode(4404), e);
			LogFileWriter.log(StringDecoder.decode(143667) + e.toString(), 1);
			if (e instanceof IOException)
				disconnect();
		}
	}

	/**
	 * Sends a command to the server.
	 *
	 * @param cmd
	 *            the command to send
	 *
	 * @return the server's response
	 */
	synchronized protected static String sendCommand(String cmd) {
		lastCommand = cmd;

		response = null;

		String parsedData = "";

		// With no connection nothing is sent; unless offline the frame is updated, and the
		// response cleared above is returned as null.
		if (connected) {
			// While another exchange is running the command is dropped and the user shown a
			// message, except for one fixed command that is dropped silently.
			if (!busy) {
				busy = true;
				try {

					// Every '#' in the outgoing text is replaced, by '-' for commands with this
					// prefix and by character 240 for all others.
					if (cmd.startsWith(StringDecoder.decode(7593))) {
						cmd = cmd.replace('#', '-');
					} else {
						cmd = cmd.replace('#', (char) 240);
					}

					// When the whole command equals one of these fixed strings, its integer value
					// becomes messageType; other commands reset it to 0 unless their leading code
					// below is 10282 or 10316.
					if (cmd.equals(StringDecoder.decode(7600)) || cmd.equals(StringDecoder.decode(7606))
							|| cmd.equals(StringDecoder.decode(7612)) || cmd.equals(StringDecoder.decode(7618))
							|| cmd.equals(StringDecoder.decode(7624)) || cmd.equals(StringDecoder.decode(7630))
							|| cmd.equals(StringDecoder.decode(7636)) || cmd.equals(StringDecoder.decode(7642))
							|| cmd.equals(StringDecoder.decode(7648)) || cmd.equals(StringDecoder.decode(7654))
							|| cmd.equals(StringDecoder.decode(7660)) || cmd.equals(StringDecoder.decode(7666))
							|| cmd.equals(StringDecoder.decode(7672)) || cmd.equals(StringDecoder.decode(7678))
							|| cmd.equals(StringDecoder.decode(7684)) || cmd.equals(StringDecoder.decode(7690))
							|| cmd.equals(StringDecoder.decode(7696)) || cmd.equals(StringDecoder.decode(7702))
							|| cmd.equals(StringDecoder.decode(7708))) {
						messageType = Integer.parseInt(cmd);
					} else {
						messageType = 0;
					}

					// the first token of the command is its numeric code
					StringTokenizer st = null;
					int commandCode = 0;
					String symbol_periodid = "";
					// The first token must be an integer; otherwise Integer.valueOf throws and the
					// catch below treats the exchange as a lost connection.
					st = new StringTokenizer(cmd, StringDecoder.decode(4400));
					if (st.hasMoreTokens()) {
						commandCode = Integer.valueOf(st.nextToken()).intValue();
						if (commandCode == 10282 || commandCode == 10316) {
							messageType = commandCode;
						}
					}

					switch (commandCode) {
					// symbolIndex counts subscribers per symbol, and only symbols going from 0 to
					// 1 are added to the rebuilt command: subscribing A and then A and B sends A
					// the first time, only B the second time, and leaves A at 2.
					case 10003:
						// count subscriptions; only new symbols are sent
						Integer symfreq;
						cmd = StringDecoder.decode(7716);
						while (st.hasMoreTokens()) {
							symbol_periodid = st.nextToken();
							symfreq = (Integer) SDataStore.symbolIndex.get(symbol_periodid);
							if (symfreq == null)
								symfreq = 0;
							if (symfreq != 0) {
								SDataStore.symbolIndex.put(symbol_periodid, symfreq + 1);
							} else {
								SDataStore.symbolIndex.put(symbol_periodid, 1);
								cmd = cmd + StringDecoder.decode(4400) + symbol_periodid;
							}
						}
						break;

					case 10004:
						// release subscriptions; only symbols no longer used are sent
						cmd = StringDecoder.decode(7722);
						while (st.hasMoreTokens()) {
							symbol_periodid = st.nextToken();
							symfreq = (Integer) SDataStore.symbolIndex.get(symbol_periodid);
							if (symfreq == null)
								symfreq = 0;
							if (symfreq > 1) {
								SDataStore.symbolIndex.put(symbol_periodid, symfreq - 1);
							} else {
								SDataStore.symbolIndex.remove(symbol_periodid);
								cmd = cmd + StringDecoder.decode(4400) + symbol_periodid;
							}
						}
						break;

					case 10007:
					case 10008:
					case 10028:
					case 10031:
					case 10032:
					case 10033:
					case 10034:
					case 10036:
					case 10038:
					case 10040:
					case 10062:
					case 10063:
					case 10064:
					case 10065:
					case 10068:
					case 10208:
					case 10210:
					case 10253:
					case 10260:
					case 10263:
					case 10305:
					case 10309:
					case 10310:
					case 10311:
					case 10314:
					case 10317:
					case 10332:
					case 10333:
					case 10356:
					case 10359:
					case 10384:
					case 10509: {
						// For these codes, when statusCode equals this fixed value, nothing is
						// sent and a fixed string is returned in place of a reply.
						if (SDataStore.statusCode.equals(StringDecoder.decode(7714))) {
							busy = false;
							return StringDecoder.decode(5816);

						}
						break;
					}
					case 10205: {
						// answer from the cache when possible
						if (SDataStore.mode2 > 0) {
							try {
								if (st.hasMoreTokens()) {
									parsedData = st.nextToken();
									String cachedData = (String) SDataStore.responseCache.get(parsedData);

									if (cachedData != null) {
										busy = false;
										return cachedData;
									}
								}
							} catch (Exception e) {

							}
						}
						break;
					}
					default:
						break;
					}
					// A subscribe or release that added no symbols leaves only the bare prefix, so
					// there is nothing to send and null is returned.
					if (cmd.equalsIgnoreCase(StringDecoder.decode(7716))
							|| cmd.equalsIgnoreCase(StringDecoder.decode(7722))) {
						busy = false;
						return null;
					} else {
						// The exchange is synchronous: the command goes out with its terminator
						// and readResponse blocks until the reply is in response.
						sendData(cmd + StringDecoder.decode(4907));
						SDataStore.logger.info(StringDecoder.decode(7728) + cmd);

						readResponse(inputStream);

						// Commands with these prefixes only log a fixed debug line; only other
						// commands log the full reply, and those with the last prefix also store
						// it in responseCache under parsedData.
						if (cmd.startsWith(StringDecoder.decode(7744))) {
							SDataStore.logger.debug(StringDecoder.decode(7750));
						} else if (cmd.startsWith(StringDecoder.decode(7766))) {
							SDataStore.logger.debug(StringDecoder.decode(7772));
						} else if (cmd.startsWith(StringDecoder.decode(7788))) {
							SDataStore.logger.debug(StringDecoder.decode(7794));
						} else if (cmd.startsWith(StringDecoder.decode(7823))) {
							SDataStore.logger.debug(StringDecoder.decode(7829));
						} else if (cmd.startsWith(StringDecoder.decode(7855))) {
							SDataStore.logger.debug(StringDecoder.decode(7861));
						} else if (cmd.startsWith(StringDecoder.decode(7618))) {
							SDataStore.logger.debug(StringDecoder.decode(7881));
						} else if (cmd.startsWith(StringDecoder.decode(7624))) {
							SDataStore.logger.debug(StringDecoder.decode(7900));
						} else if (cmd.startsWith(StringDecoder.decode(7636))) {
							SDataStore.logger.debug(StringDecoder.decode(7925));
						} else if (cmd.startsWith(StringDecoder.decode(7642))) {
							SDataStore.logger.debug(StringDecoder.decode(7958));
						} else if (cmd.startsWith(StringDecoder.decode(8006))) {
							SDataStore.logger.debug(StringDecoder.decode(8012));
						} else if (cmd.startsWith(StringDecoder.decode(7630))) {
							SDataStore.logger.debug(StringDecoder.decode(8033));
						} else if (cmd.startsWith(StringDecoder.decode(7648))) {
							SDataStore.logger.debug(StringDecoder.decode(8070));
						} else if (cmd.startsWith(StringDecoder.decode(7654))) {
							SDataStore.logger.debug(StringDecoder.decode(8103));
						} else if (cmd.startsWith(StringDecoder.decode(7660))) {
							SDataStore.logger.debug(StringDecoder.decode(8135));
						} else if (cmd.startsWith(StringDecoder.decode(7666))) {
							SDataStore.logger.debug(StringDecoder.decode(8165));
						} else if (cmd.startsWith(StringDecoder.decode(8191))) {
							SDataStore.logger.debug(StringDecoder.decode(8197));
						} else if (cmd.startsWith(StringDecoder.decode(7672))) {
							SDataStore.logger.debug(StringDecoder.decode(8225));
						} else if (cmd.startsWith(StringDecoder.decode(7678))) {
							SDataStore.logger.debug(StringDecoder.decode(8261));
						} else if (cmd.startsWith(StringDecoder.decode(7684))) {
							SDataStore.logger.debug(StringDecoder.decode(8297));
						} else if (cmd.startsWith(StringDecoder.decode(8333))) {
							SDataStore.logger.debug(StringDecoder.decode(8341));
						} else if (cmd.startsWith(StringDecoder.decode(8354))) {
							SDataStore.logger.debug(StringDecoder.decode(8360));
						} else if (cmd.startsWith(StringDecoder.decode(7690))) {
							SDataStore.logger.debug(StringDecoder.decode(8389));
						} else if (cmd.startsWith(StringDecoder.decode(7702))) {
							SDataStore.logger.debug(StringDecoder.decode(8427));
						}

						else {
							if (cmd.startsWith(StringDecoder.decode(8456))) {
								try {
									SDataStore.responseCache.put(parsedData, response);
								} catch (Exception e) {
									SDataStore.logger.error(StringDecoder.decode(4404), e);
								}
							}
							SDataStore.logger.info(StringDecoder.decode(8462) + response);
						}
					}
				} catch (Exception e) {
					// Any failure in the exchange, including a non-numeric command code, is
					// treated as a lost connection.
					connected = false;
					SDataStore.logger.error(StringDecoder.decode(4404), e);
				}

				// The saved reply is restored after SDataStore.connect, so the caller gets this
				// exchange's reply; the command is resent once only when retryLimit is at most 1,
				// and that call's reply is returned.
				if (!connected) {
					String command = lastCommand, reply = response;
					SDataStore.connect();
					response = reply;
					if (connected) {
						if (SDataStore.retryLimit <= 1) {
							return sendCommand(command);
						}
					}
				}
				busy = false;

			} else if (!cmd.equals(StringDecoder.decode(30))) {
				SDataStore.parentFrame.showMessage(StringDecoder.decode(8470));
			}

		} else {
			if (!SDataStore.offline) {
				SDataStore.parentFrame.stopActivity();
				SDataStore.parentFrame.updateConnectionStatus();
			}
		}

		// Every command but the one fixed command interrupts the pinger thread, if there is one.
		if (!cmd.equals(StringDecoder.decode(30)) && SDataStore.pingerThread != null) {
			SDataStore.pingerThread.interrupt();
		}

		return response;
	}

	/*
	 * A zero length announces a string terminated by '#'. For some message
	 * types the data is a zip file; otherwise it is a Huffman-compressed
	 * string.
	 */
	/**
	 * Gets the server response.
	 *
	 * @param in
	 *            the input source
	 */
	private static void readResponse(DataInputStream in) {

		try {
			response = null;

			if (!SDataStore.serverReachable && !SDataStore.offline) {
				SDataStore.parentFrame.stopActivity();
				SDataStore.parentFrame.updateConnectionStatus();
			}

			// The length is a 4-byte big-endian integer; a negative length returns at once,
			// skipping the null check at the end, so response stays null and connected unchanged.
			int dataLength = in.readInt();

			if (dataLength < 0) {
				SDataStore.logger.info(StringDecoder.decode(26318));
				return;
			} else if (dataLength == 0) {
				// A zero length means the reply is read byte by byte into a 655360-byte buffer
				// until '#'; end of stream or byte 126 clears connected, and a buffer filled
				// without a terminator leaves response null.
				byte[] bytes = new byte[655360];
				int i;
				int c = -1;
				for (i = 0; i < bytes.length; i++) {
					c = in.read();

					if (c == -1) {
						connected = false;
						break;
					} else if (c == 126) {
						// termination flag sent by the server
						response = StringDecoder.decode(26344);
						connected = false;
						SDataStore.parentFrame.handleSessionEnd();
						break;
					} else if (c == 35) { // '#' ends the response
						response = new String(bytes, 0, i);
						break;
					}
					bytes[i] = (byte) c;

				}
			} else if (messageType == 10001 || messageType == 10002
					|| messageType == 10282 || messageType == 10067
					|| messageType == 10151 || messageType == 10152
					|| messageType == 10153 || messageType == 10197
					|| messageType == 10198 || messageType == 10255
					|| messageType == 10265 || messageType == 10289
					|| messageType == 10290 || messageType == 10316
					|| messageType == 10324 || messageType == 10325
					|| messageType == 10351 || messageType == 10362
					|| messageType == 10370 || messageType == 10375
					|| messageType == 10401) {

				// for these message types the data is a zip file
				byte[] zipData = new byte[dataLength];
				for (int i = 0; i < zipData.length; i++)
					zipData[i] = 0;

				int x = 0;
				int c;
				// A single read can return fewer bytes than asked, so the loop repeats until
				// exactly dataLength bytes are in place.
				while (x != dataLength) {
					c = in.read(zipData, x, zipData.length - x);
					x += c;
				}

				SDataStore.lastHeartbeat += x;
				// The archive is written to a fixed file, reopened as a zip stream, and only its
				// first entry is extracted.
				File zipFile = new File(SDataStore.dataPath2 + StringDecoder.decode(2858) + File.separatorChar
						+ StringDecoder.decode(143832));

				FileOutputStream outputStream = new FileOutputStream(zipFile);
				outputStream.write(zipData, 0, zipData.length);
				outputStream.close();

				String inputLine;

				zipData = null;
				outputStream = null;
				inputLine = null;

				ZipInputStream zin = new ZipInputStream(new FileInputStream(zipFile));
				ZipEntry zipEntry = zin.getNextEntry();

				// The entry goes under the session token directory for message type 10316 and
				// under a fixed subdirectory otherwise.
				String entryDir = SDataStore.dataPath2
						+ (messageType == 10316 ? SDataStore.sessionToken : StringDecoder.decode(2858));
				File temp = new File(entryDir + File.separatorChar + zipEntry.getName());
				// An entry name such as "../x" that resolves outside the target directory is not
				// written; the temporary archive is deleted and the IOException thrown here is
				// caught below, clearing connected.
				if (!isInsideDirectory(new File(entryDir), temp)) {
					zin.close();
					zipFile.delete();
					throw new IOException("Zip entry is outside the target directory: " + zipEntry.getName());
				}

				FileOutputStream fout = null;
				byte[] newBuffer = new byte[1024];
				int len;
				// The nested finally closes the output file and then the zip stream even when the
				// copy fails.
				try {
					fout = new FileOutputStream(temp);
					while ((len = zin.read(newBuffer)) > 0) {
						fout.write(newBuffer, 0, len);
					}
				} finally {
					try {
						if (fout != null)
							fout.close();
					} finally {
						zin.close();
					}
				}

				zipFile.delete();

				zipEntry = null;
				zin = null;
				newBuffer = null;
				fout = null;

				// only the first line of the unpacked file becomes the response
				BufferedReader in2 = new BufferedReader(new FileReader(temp));

				while ((inputLine = in2.readLine()) != null) {
					response = inputLine;
					break;
				}
				in2.close();
				in2 = null;

				// For message type 10316, when that line lacks this prefix, the frame is given the
				// whole file before it is deleted below.
				if (response != null) {
					if (!response.startsWith(StringDecoder.decode(7322)) && messageType == 10316) {
						SDataStore.parentFrame.loadResults(temp, SDataStore.parentFrame);
					}
				}
				temp.delete();
				temp = null;
			} else {

				byte buffer[] = new byte[dataLength];
				// The unpacked buffer is three times the packed size and pre-filled with spaces,
				// so the unused tail is removed by trim; 100 packed bytes give a 300-byte buffer.
				byte buffer2[] = new byte[dataLength * 3];

				for (int i = 0; i < buffer.length; i++)
					buffer[i] = 0;

				// Expand the unpacked version out to 3x the size of the packed
				// version.
				for (int i = 0; i < buffer2.length; i++)
					buffer2[i] = 32;
				// Read the compressed array and convert it to the unpacked
				// array.
				int totalBytesRead = 0, numBytesRead = 0;

				while (totalBytesRead != dataLength) {
					numBytesRead = in.read(buffer, totalBytesRead, (dataLength - totalBytesRead));
					totalBytesRead += numBytesRead;
				}
				SDataStore.lastHeartbeat += totalBytesRead;
				// Only the text before the last terminator is kept; with no terminator the method
				// returns early, leaving the whole decoded text in response and connected
				// unchanged.
				response = decoder.decode(buffer, buffer2).trim();

				int idx = response.lastIndexOf(StringDecoder.decode(4907));
				if (idx == -1) {
					SDataStore.logger.info(StringDecoder.decode(143845));
					return;
				} else {
					response = response.substring(0, idx);
					buffer2 = null;
				}
			}

		} catch (InterruptedIOException e) {

			SDataStore.logger.error(StringDecoder.decode(4404), e);
			connected = false;
		} catch (IOException e) {

			SDataStore.logger.error(StringDecoder.decode(4404), e);
			connected = false;

		}

		catch (Exception e) {
			connected = false;
			SDataStore.logger.error(StringDecoder.decode(4404), e);

		}

		// A reply still missing once one of the framings has run, or after an exception, marks the
		// connection lost.
		if (response == null) {
			SDataStore.logger.info(StringDecoder.decode(26386));
			connected = false;
		}

	}

	/**
	 * Tells whether the given file lies inside the given directory.
	 *
	 * @param dir
	 *            the directory
	 * @param file
	 *            the file
	 * @return true if the file is inside the directory
	 */
	private static boolean isInsideDirectory(File dir, File file) throws IOException {
		// Canonical paths resolve ".." and symbolic links, and the added separator keeps a sibling
		// such as /data/dir2 from passing as inside /data/dir.
		String base = dir.getCanonicalPath();
		if (!base.endsWith(File.separator)) {
			base = base + File.separator;
		}
		return file.getCanonicalPath().startsWith(base);
	}

	/**
	 * Closes socket.
	 */
	protected static void disconnect() {
		// connected is cleared first, so even with no socket later exchanges are refused.
		connected = false;
		if (socket == null)
			return;

		// Each close runs in its own try, so a failure on one stream does not stop the others from
		// closing.
		try {
			inputStream.close();
		} catch (Exception e) {
		}
		;
		try {
			writer.close();
		} catch (Exception e) {
		}
		;
		try {
			socket.close();
		} catch (Exception e) {
		}
		;
		socket = null;
		writer = null;
		inputStream = null;

		response = null;

		// The frame is told about the lost connection only when not offline, not closing, not in
		// debug mode and no exit is pending.
		if (!SDataStore.offline && !SDataStore.closing && !SDataStore.debugMode2) {
			if (!SDataStore.pendingExit)
				SDataStore.parentFrame.updateConnectionStatus();
		}
	}

	/**
	 * Sends the data in chunks of at most 50000 characters.
	 *
	 * @param s
	 *            the data
	 */
	private static void sendData(String s) throws IOException, SocketException {
		// The default-charset byte count is added to lastReconnect, while the chunks are measured
		// in characters; 120000 characters go out as 50000, 50000 and 20000, and an empty string
		// writes nothing.
		byte data[] = s.getBytes();
		SDataStore.lastReconnect += data.length;
		String FIXED = firstChunk(s);
		String SUBBED = s.length() >= 50000 ? s.substring(50000) : "";
		while (FIXED.length() != 0) {
			writer.write(FIXED);
			writer.flush();
			FIXED = firstChunk(SUBBED);
			SUBBED = SUBBED.length() >= 50000 ? SUBBED.substring(50000) : "";
		}
	}

	/**
	 * Returns the first 50000 characters of the given text, or all of it when
	 * shorter.
	 *
	 * @param s
	 *            the text
	 * @return the first chunk, empty if the text is empty
	 */
	private static String firstChunk(String s) {
		// A string of 50000 characters or more yields its first 50000, a shorter one yields
		// itself, and a null string throws inside the try, so it is logged and yields an empty
		// chunk.
		try {
			String FIXED = "";
			if (s.length() >= 50000) {
				FIXED = s.substring(0, 50000);
			} else if (s.length() < 50000 && s.length() != 0) {
				FIXED = s.substring(0, s.length());
			} else if (s.length() == 0) {
				FIXED = "";
			}
			return FIXED;
		} catch (Exception e) {
			SDataStore.logger.error(StringDecoder.decode(4404), e);
			return "";
		}
	}

	/**
	 * Sets serverReachable to true only when the probe returns a status from 200 to 399 within the
	 * 5-second connect and read timeouts; any other status or any exception sets it to false, and
	 * the connection is closed either way.
	 */
	public static void checkConnectivity() {
		HttpURLConnection connection = null;
		try {
			int connectionTimeout = 5000;
			URL url = new URL(StringDecoder.decode(4943));

			connection = (HttpURLConnection) url.openConnection();
			connection.setRequestMethod(StringDecoder.decode(4966));
			connection.setConnectTimeout(connectionTimeout);
			connection.setReadTimeout(connectionTimeout);
			int status = connection.getResponseCode();

			if (200 <= status && status <= 399) {
				SDataStore.serverReachable = true;
			} else {
				SDataStore.serverReachable = false;
			}
		} catch (Exception ex) {
			SDataStore.serverReachable = false;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
