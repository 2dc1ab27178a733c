package core;

import text.StringDecoder;

import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.Socket;

/**
 * "Background" connection class. Used to stream broadcasted messages from the
 * server to SDataStore.dataQueue.
 */
class
        conFDBcast extends Thread {

    /**True=connected, false otherwise*/
    public boolean running = false;
    /**The socket to the server*/
    private Socket socket;
    /**Input reader for the connection*/
    private DataInputStream inputStream;
    private BufferedWriter writer = null;

    /**Last message received from server*/
    String lastMessage = null;
    private HuffmanBcastDecompressor decompressor;
    private byte compressed[];
    private byte output[];
    private String previousMessage;

    /** Constructor */
    conFDBcast() {
        running = false;
        socket = null;
        inputStream = null;
        decompressor = new HuffmanBcastDecompressor();
    }


    /**
     * Thread method. Loops while reading incoming messages,
     * calls disconnect()upon an error.
     */
    @Override
    public void
    run() {
        while (running && conFDInteractive.connected) {
            readMessage(inputStream);
        }

        disconnect();
    }

    /**
     * Actual method for reading input from the server, which decompresses the
     * messages and places them in the data queue.
     * @param in
     */
    private void
    readMessage(DataInputStream in) {
        try {
            // Reads a 2-byte signed length. A negative value is logged and skipped, and the
            // connection stays up.
            short messageLength = in.readShort();
            if (messageLength < 0) {
                throw new InterruptedIOException();
            }
            compressed = new byte[messageLength];
            output = new byte[4 * messageLength];
            for (int i = 0; i < compressed.length; i++) {
                compressed[i] = 0;
            }
            for (int i = 0; i < output.length; i++) {
                output[i] = 32;
            }
            // A timeout inside the body loop keeps the bytes read so far and the read is
            // retried, so the following two bytes are never mistaken for a header.
            int remainingBytes = messageLength;
            int nBytesRecvdInCurrentLoop = 0;
            for (int totalBytesRecvd = 0; 
                    totalBytesRecvd != messageLength; 
                    totalBytesRecvd += nBytesRecvdInCurrentLoop) {
                // read may return fewer bytes than asked for, so the loop continues until the
                // whole body has arrived.
                try {
                    nBytesRecvdInCurrentLoop = in.read(
                            compressed, 
                            totalBytesRecvd, 
                            remainingBytes);
                } catch (InterruptedIOException e) {
                    if (!running || !conFDInteractive.connected) {
                        throw e;
                    }
                    nBytesRecvdInCurrentLoop = 0;
                }
                remainingBytes -= nBytesRecvdInCurrentLoop;
            }
        }

        catch (InterruptedIOException e) {
            SDataStore.logger.logInfo(StringDecoder.decode(200674) + e.getMessage());
            return;
        }

        catch (IOException e) {
            SDataStore.logger.logInfo(StringDecoder.decode(200690) + e.getMessage());
            running = false;
            return;
        }

        catch (Exception e) {
            running = false;
            SDataStore.logger.logError(StringDecoder.decode(4404), e);
            return;
        }

        //decompress the received bytes
        lastMessage = decompressor.decode(compressed, output).trim(); 
        // Messages with this prefix are dropped before any other handling, including the
        // session-end check.
        if (lastMessage.startsWith(StringDecoder.decode(-10936))) {
            return;
        }

        if (lastMessage.startsWith(StringDecoder.decode(26344))) {
            SDataStore.parentFrame.handleSessionEnd();
        }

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
        // Only data types are queued here. This is the same list as the data branch in conBcast.
        switch (type) {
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

        previousMessage = lastMessage;
        lastMessage = null;
    }

    /**
     * Disconnects from the server
     */
    public void
    disconnect() {
        try{
            // running is cleared and the interactive connection is closed even when no socket
            // exists.
            running = false;
            conFDInteractive.disconnect();

            if (socket == null) {
                return;
            }

            // Each close is guarded on its own, so one failure does not skip the others.
            try {
                if(inputStream!=null)
                    inputStream.close();
            }catch (Exception e) {
                SDataStore.logger.logError(StringDecoder.decode(4404), e);
            }

            try {
                if(writer!=null)
                    writer.close();
            }catch (Exception e) {
                SDataStore.logger.logError(StringDecoder.decode(4404), e);
            }

            try {
                if(socket!=null)
                    socket.close();
            }catch (Exception e) {
                SDataStore.logger.logError(StringDecoder.decode(4404), e);
            }

            socket = null;
            inputStream = null;
            writer = null;
            decompressor = null;

            SDataStore.logger.logInfo(StringDecoder.decode(116352));
        }catch(Exception e){
            SDataStore.logger.logError(StringDecoder.decode(4404), e);
        }
    }
    
}
