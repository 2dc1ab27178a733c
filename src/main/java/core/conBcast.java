/*
 * Runs a background thread that reads length-prefixed, Huffman-compressed broadcasts from a second
 * server socket and sorts them into SDataStore.messageQueue or dataQueue by their numeric type.
 * connect opens the socket, sends the session token and sets connected; run reads only while that
 * flag and conInteractive.connected are both true. A body read cut off by the socket timeout
 * resumes on the next call through the readingHeader, bytesRead and compressed fields. disconnect
 * closes this connection and then conInteractive as well.
 */
package core;

import text.StringDecoder;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.OutputStreamWriter;
import java.net.Socket;

/**
 * "Background" connection class. Used to stream broadcasted messages from the
 * server to SDataStore.messageQueue (and/or dataQueue).
 */
class conBcast extends Thread {

    /**True=connected, false otherwise*/
    public boolean connected = false;
    /**The socket to the server*/
    private Socket socket;
    /**Input reader for the connection*/
    private DataInputStream inputStream;
    private BufferedWriter writer = null;

    /**Last message received from server*/
    String lastMessage = null;
    /**
     * Kept for the thread's lifetime; disconnect sets it to null.
     */
    private HuffmanBcastDecompressor decompressor;
    private byte[] compressed;
    private byte[] output;
    /**
     * Length and bytes received so far for the message being read; kept in fields so a timed-out
     * read can resume in the next readMessage call.
     */
    private int messageLength = 0, bytesRead = 0;
    /**
     * True when the next call must read a fresh two-byte length header; it is false only while a
     * body read has been interrupted.
     */
    private boolean readingHeader = true;

    /** Constructor */
    conBcast() {
        connected = false;
        socket = null;
        inputStream = null;
        decompressor = new HuffmanBcastDecompressor();
    }

    /**
     * Creates a new streaming connection to the server
     */
    public void
    connect() {
        int attempts = 0;

        //try 10 times to connect
        while (attempts < 10 && !connected) {
            try {
                // Opens the socket on serverHost2 and fallbackPort, making up to 10 attempts back
                // to back; a failure before connected is set leaves it false for the next attempt.
                socket = new Socket(SDataStore.serverHost2, SDataStore.fallbackPort);
                // Reads block at most pollIntervalSec seconds, so a value of 5 gives 5000 ms; a
                // timeout reaches readMessage as an InterruptedIOException.
                socket.setSoTimeout(1000 * SDataStore.pollIntervalSec);
                connected = true;
                // Resets the counter that readMessage adds each message's byte count to.
                SDataStore.startTimeMillis = 0;
                writer = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream()));
                // The session token followed by a decoded suffix is the first data sent on the new
                // socket.
                writer.write(SDataStore.sessionToken + StringDecoder.decode(4907));
                writer.flush();
                inputStream = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            }

            catch (Exception e) {
                SDataStore.logger.logError(StringDecoder.decode(4404), e);
            }
            attempts++;
        }
    }

    /**
     * Thread method. Loops while reading incoming messages,
     * calls disconnect()upon an error.
     */
    @Override
    public void
    run() {
        // The loop also ends when conInteractive drops its connection, because that flag is
        // checked before every read.
        while (connected && conInteractive.connected) {
            readMessage(inputStream);
        }

        disconnect();
    }

    /**
     * Actual method for reading input from the server, which decompresses the
     * messages and places them in one of the message queues.
     * @param in
     */
    private void
    readMessage(DataInputStream in) {
        try {
            if (readingHeader){
                // The length is a signed 16-bit big-endian value, so a message body is at most
                // 32767 bytes.
                messageLength = in.readShort();
                // A negative length is treated like a timeout: it is logged and skipped without
                // dropping the connection.
                if (messageLength < 0)
                    throw new InterruptedIOException(StringDecoder.decode(200708));

                compressed = new byte[messageLength];
                // The output gets four bytes per compressed byte, pre-filled with spaces (32) so
                // the trim after decoding removes any unused tail; a 100-byte message gets a
                // 400-byte output buffer.
                output = new byte[4 * messageLength];
                for (int i = 0; i < compressed.length; i++)
                    compressed[i] = 0;
                for (int i = 0; i < output.length; i++)
                    output[i] = 32;
                bytesRead = 0;
            }

            //a read interrupted by the timeout resumes here on the next call
            while (bytesRead != messageLength) {
                // readingHeader is false only during the blocking read. If that read times out the
                // flag stays false, so the next call skips the header and continues at bytesRead
                // into the same compressed array.
                readingHeader = false;
                bytesRead += in.read(compressed, bytesRead, compressed.length-bytesRead);
                readingHeader = true;
            }
            // Adds this message's byte count to SDataStore.startTimeMillis, which connect resets
            // to zero.
            SDataStore.startTimeMillis+= bytesRead;
        }

        catch (InterruptedIOException e) {
            // A timeout keeps the connection open, and run simply calls again.
            SDataStore.logger.logInfo(StringDecoder.decode(200674) + e.getMessage());
            return;
        }

        catch (IOException e) {
            // Any other I/O error clears connected, so run leaves its loop and disconnects.
            SDataStore.logger.logInfo(StringDecoder.decode(200733) + e.getMessage());
            connected = false;
            return;
        }

        catch (Exception e) {
            connected = false;
            SDataStore.logger.logError(StringDecoder.decode(4404), e);
            return;
        }

        //decompress the received bytes
        lastMessage = decompressor.decode(compressed, output).trim(); 
        // A message with the session-end prefix triggers handleSessionEnd but is still parsed and
        // may be queued below.
        if (lastMessage.startsWith(StringDecoder.decode(26344))) {
            SDataStore.parentFrame.handleSessionEnd();
        }

        // The type is the decimal number before the first '^'. A message without '^' or with a
        // non-numeric prefix is dropped; for example, 2012^... goes to messageQueue and 7200^...
        // to dataQueue.
        int idx = lastMessage.indexOf('^');
        if(idx==-1)
            return;

        //parse the type out of the string
        String in_msg = lastMessage.substring(0, idx);
        int type;

        try{
            type = Integer.parseInt(in_msg);
        }catch (NumberFormatException e){
            return;
        }

        //evaluate message type and set it in the appropriate queue
        String name = null;
        // Types in neither list are dropped without logging.
        switch (type) {
            //Broadcast MESSAGE types - set in messageQueue
            case 2012:
            case 2042:
            case 2072:
            case 2073:
            case 2074:
            case 2075:
            case 2170:
            case 2212:
            case 2222:
            case 2231:
            case 3333:
            case 8888:
            case 9998:
            case 9999:
            case 10085:
            case 12012:
            case 12042:
            case 12072:
            case 12073:
            case 12074:
            case 12075:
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
            case 12170:
            case 12212:
            case 12222:
            case 12231:
            case 14000:
            case 14002:
            case 14005:
            case 14007:
            case 14008:
            case 14010:
            case 14012:
            case 14013:
            case 14014:
            case 20730:
            case 20750:
            case 22042:
            case 22043:
            case 22070:
            case 22072:
            case 22073:
            case 22074:
            case 22075:
            case 22170:
            case 22212:
            case 22213:
            case 22220:
            case 22222:
            case 22231:
            case 22310:
            case 42012:
            case 42042:
            case 42072:
            case 42073:
            case 42074:
            case 42075:
            case 42170:
            case 42212:
            case 42222:
            case 42231:
            case 82012:
            case 82042:
            case 82072:
            case 82073:
            case 82074:
            case 82075:
            case 82170:
            case 82212:
            case 82222:
            case 82231:
            case 92042:
            case 92043:
            case 92070:
            case 92072:
            case 92073:
            case 92074:
            case 92075:
            case 92170:
            case 92212:
            case 92213:
            case 92222:
            case 92231: SDataStore.messageQueue.insertLast(lastMessage);
                        break;

            //Data types - set in dataQueue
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
            case 872000: SDataStore.dataQueue.insertLast(lastMessage);
                         break;
        }
        lastMessage = null;
    }

    /**
     * Disconnects from the server
     */
    public void
    disconnect() {
        connected = false;

        // With no socket there is nothing to close, and conInteractive is left as it is.
        if (socket == null) {
            return;
        }

        // Each close has its own try, so a failing close does not stop the others.
        try {
            inputStream.close();
        }

        catch (Exception e) {}

        try {
            writer.close();
        }

        catch (Exception e) {}

        try {
            socket.close();
        }

        catch (Exception e) {}

        socket = null;
        inputStream = null;
        writer = null;
        decompressor = null;

        // connected was cleared on entry, so any call that gets here also disconnects
        // conInteractive and logs the closure.
        if (!connected) {
            conInteractive.disconnect();
            SDataStore.logger.logInfo(StringDecoder.decode(116367));
        }

    }
}
