/*
 * Downloads the text at a URL and splits it into trimmed fields at the terminator character.
 * fetchLines returns a fixed array of 65537 slots with null after the last field. It returns an
 * empty array when nothing was read or the fetch failed, and an empty response also notifies
 * SDataStore.parentFrame.
 */
package core;

import text.StringDecoder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.URL;

/**
 * Reads the content found at a particular URL location and returns it as an
 * array of strings split at the terminator character.
 */
class conHttps {

    /**Character separating the entries of the returned array*/
    protected int terminator = 35;

    public static void
    main(String args[]) {
        //test
        SDataStore.logger.logInfo(new conHttps().fetchLines(SDataStore.dataFileName));
    }

    public String[]
    fetchLines(String url) {
        char buffer[] = new char[64*1024];
        int b = -1;
        int index;
        String data;
        int maxIndex = 65536;//256*256;
        // One slot more than maxIndex; callers find the end of the data at the first null.
        String lines[] = new String[maxIndex + 1];
        data = "";
        BufferedReader buffIn = null;

        try {
            URL connection = new URL(url);        
                        
            buffIn = new BufferedReader(
              	new InputStreamReader(connection.openStream()));                                                                
            
            index = 0;
            while (index < maxIndex) {
                int i;
                // A field longer than 65535 characters fills the buffer and ends this loop with b
                // still an ordinary character, so the rest continues as the next field.
                for (i = 0; i < buffer.length - 1; i++){
                    b = buffIn.read();
                    if (b == terminator || b == -1){//-1 means the end of the stream
                        break;
                    }
                    // read() returns a char, which is stored whole.
                    buffer[i]=(char)b;
                }
                data = new String(buffer, 0, i);
                data = data.trim();
                // For "a#b#" with terminator 35 ('#'), lines[0] is "a" and lines[1] is "b", and
                // the final end of stream with no data stops the loop; for "a#b", "b" is stored
                // when the end of stream is reached.
                if(b!=-1){
                    lines[index]=data;
                    index++;
                }else if(data.length()>0){
                    lines[index]=data;
                    break;
                }else{
                    break;
                }
            }
            buffIn.close();
            data=null;
            buffer=null;
            // No fields at all, or a single empty field, counts as an empty response.
            if((lines[0]==null || lines[0].equals("")) && lines[1]==null){
                if(SDataStore.parentFrame!=null){
                    SDataStore.parentFrame.onEmptyResponse();
                }
                return new String[0];
            }
            return lines;                       
            
        } catch (ConnectException e) {
            SDataStore.logger.logInfo(StringDecoder.decode(216070));
            return new String[0];
        } catch (Exception e) {
            buffer = null;
            LogFileWriter.log(StringDecoder.decode(216098) + e.toString(), 1);
            return new String[0];
        } finally {
            // Covers the error paths; on success the reader was already closed, and closing it
            // again has no effect.
            if (buffIn != null) {
                try {
                    buffIn.close();
                } catch (IOException e) {
                }
            }
        }
    }    
}
