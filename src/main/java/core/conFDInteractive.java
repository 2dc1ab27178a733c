package core;

import text.StringDecoder;

import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.Socket;
import java.net.SocketException;

/**
 * Socket connection class. Used to send requests to and receive responses from
 * the server.
 */
class conFDInteractive {

    /**True=connected, false otherwise*/
    protected static boolean connected = false;
    /**The socket to the server*/
    private static Socket socket;
    /**Input reader for the connection*/
    private static DataInputStream inputStream;
    private static BufferedWriter writer;
    /**Last message received from server*/
    private static String lastMessage;
    /**True if a connection is in use, false otherwise*/
    protected static boolean busy = false;

    /** Sends a request to the server */
    protected static synchronized String
    sendRequest(String in) {

        lastMessage = null;

        // All state is static, so one connection is shared. Because sendRequest is synchronized,
        // busy can only be true here when this thread re-enters sendRequest.
        if (connected) { //new input is ready to be sent

            if (busy) {
                // One particular request is dropped silently when busy. Any other shows a message.
                // Either way null is returned.
                if (!in.equals(StringDecoder.decode(30))) {
                    SDataStore.parentFrame.showMessage(StringDecoder.decode(8470));
                }
            }

            else {
                busy = true; //only one request at a time

                try {
                    //replace the server's delimiter so it is not sent
                    in = in.replace('#', '\u00f0');


                    //chunks the writes to 50K if necessary
                    writeChunks(in + StringDecoder.decode(4907));
                    SDataStore.logger.logInfo(StringDecoder.decode(26203) + in);
                    readMessage(inputStream);
                    SDataStore.logger.logInfo(StringDecoder.decode(26221) + lastMessage);
                }

                catch (Exception e) {
                    connected = false;
                    SDataStore.logger.logError(StringDecoder.decode(4404), e);
                }

                // Runs disconnect, which also calls handleDisconnect on the parent frame.
                if (!connected) {
                    disconnect();
                }

                busy = false;
            }

        }

        else {
            SDataStore.parentFrame.handleSessionEnd();
        }

        // Null when not connected, when busy, or when the request or response failed.
        return lastMessage;
    }

    /**
     * Reads a response from the server
     * @param in
     */
    private static void
    readMessage(DataInputStream in) {

        try {
            lastMessage = null;
            // Only a length of 0 gives a response. Any other value leaves lastMessage null, so the
            // check at the end marks the connection as down.
            int messageLength = in.readInt();
            if (messageLength < 0) {
                SDataStore.logger.logInfo(StringDecoder.decode(26318));
                return;
            }
            if (messageLength == 0) {
                // A response that fills all 655,360 bytes without a '#' leaves lastMessage null.
                byte resp[] = new byte[655360];
                int b = -1;

                for (int i = 0; i < resp.length; i++) {
                    b = in.read();

                    // read returns each byte as 0 to 255, so -1 here means end of stream.
                    // Other read errors throw, and the IOException handler catches them.
                    if (b == -1) { //not connected
                        connected = false;
                        break;
                    }

                    else if (b == 126) { //server ending the session
                        // The broadcast readers check incoming messages for this same session-end
                        // constant.
                        lastMessage = StringDecoder.decode(26344);
                        connected = false;
                        SDataStore.parentFrame.handleSessionEnd();
                        break;
                    }

                    else if (b == 35) { //terminating byte
                        // Bytes are decoded with the platform default charset.
                        lastMessage = new String(resp, 0, i);
                        b = -1;
                        break;
                    }

                    resp[i] = (byte) b;
                }

            }
        }

        catch (InterruptedIOException e) {
            SDataStore.logger.logInfo(StringDecoder.decode(26346) + e.getMessage());
            connected = false;
        }

        catch (IOException e) {
            SDataStore.logger.logInfo(StringDecoder.decode(26370) + e.getMessage());
            connected = false;
        }

        catch (Exception e) {
            connected = false;
            SDataStore.logger.logError(StringDecoder.decode(4404), e);
        }

        if (lastMessage == null) {
            SDataStore.logger.logInfo(StringDecoder.decode(26386));
            connected = false;
        }
    }

    /** Closes the connection to the server */
    protected static void
    disconnect() {
        connected = false;

        if (socket == null) {
            return;
        }

        try {
            if(inputStream!=null)
                inputStream.close();
        }
        catch (Exception e) {}

        try {
            if(writer!=null)
                writer.close();
        }
        catch (Exception e) {}

        try {
            if(socket!=null)
                socket.close();
        }
        catch (Exception e) {}

        socket = null;
        writer = null;
        inputStream = null;

        lastMessage = null;

        SDataStore.logger.logInfo(StringDecoder.decode(26301));
        SDataStore.parentFrame.handleSessionEnd();
    }

    /** Writes the request to the server */
    private static void
    writeChunks(String req) throws IOException, SocketException {
        String nextChunk = "";
        String remainToWrite = "";

        nextChunk = firstChunk(req);

        // A request of 50,000 characters or fewer is written in one piece. The loop ends when
        // firstChunk returns an empty string.
        if (req.length() >= 50000) {
            remainToWrite = req.substring(50000);
        } //remaining characters shortened in each iteration

        else {
            remainToWrite = "";
        }

        while (nextChunk.length() != 0) //while there are still characters to be transferred
        {
            writer.write(nextChunk);
            writer.flush();
            nextChunk = firstChunk(remainToWrite);

            if (remainToWrite.length() >= 50000) {
                remainToWrite = remainToWrite.substring(50000);
            } //remaining characters shortened in each iteration

            else {
                remainToWrite = "";
            }

        }
    }

    /**
     * This method returns the first 50K characters of a request.
     * @param req
     */
    private static String
    firstChunk(String req) {
        try {
            String toReturn = "";
            if (req.length() >= 50000) {
                toReturn = req.substring(0, 50000);
            }

            else if (req.length() < 50000 && req.length() != 0) {
                toReturn = req.substring(0, req.length());
            } else if (req.length() == 0) {
                toReturn = "";
            }

            return toReturn;
        }catch(Exception e){
            SDataStore.logger.logError(StringDecoder.decode(4404), e);
            return "";

        }
    }
}
