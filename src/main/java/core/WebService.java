/*
 * Sends a JSON request over HTTP to a URL built from SDataStore.userDir and a path, and hands the
 * parsed JSONObject reply back to the caller. Problems are reported through SDataStore.logger and
 * an error dialog on SDataStore.parentFrame.
 */
package core;

import text.StringDecoder;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.swing.JOptionPane;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

public class WebService {
	
	/**
	 * Posts request to SDataStore.userDir + path and returns the parsed reply. Every failure
	 * returns null after logging and showing an error dialog.
	 */
	public  static JSONObject postJson(String path, JSONObject request) {
		String url =SDataStore.userDir+path;
	
		SDataStore.logger.info(StringDecoder.decode(112744) + request);

		// Adds the date format pattern to the caller's own object, after the log line above, so
		// the logged request lacks it.
		request.put(StringDecoder.decode(112754),SDataStore.dateFormatPattern);
		
		JSONParser parser=new JSONParser();		
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setDoOutput(true);
			conn.setRequestMethod(StringDecoder.decode(112761));
			conn.setRequestProperty(StringDecoder.decode(112766), StringDecoder.decode(112779));
			
			if(request!=null) {
				// The serialized text has one substring replaced and is reparsed, so the body sent
				// is a changed copy and the caller's object keeps the original text.
				JSONObject request2= (JSONObject) parser.parse(request.toString().replace(StringDecoder.decode(-10936), StringDecoder.decode(104921)));	
				
				OutputStream os = conn.getOutputStream();
				// A fixed prefix goes before the JSON, and getBytes uses the platform default
				// charset.
				os.write((StringDecoder.decode(112813) + request2).getBytes());
				
				os.flush();
				os.close();
			}

			// Any status other than 200 counts as failure, and the body is not read.
			if (conn.getResponseCode() != 200) {
				
				SDataStore.logger.error(StringDecoder.decode(112822) + conn.getResponseCode());
				
				JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(112850), StringDecoder.decode(112890), JOptionPane.ERROR_MESSAGE);
				
				return null;
			} else {

				BufferedReader br = new BufferedReader(new InputStreamReader((conn.getInputStream())));
				
				try {
					
					JSONObject response = (JSONObject) parser.parse(br);
					SDataStore.logger.info(StringDecoder.decode(112908) + response.get(StringDecoder.decode(112596)).toString());
					
					// A matching status value, compared ignoring case, shows a dialog, but the
					// reply is still returned, so callers must check it too. If the field is
					// absent, toString throws and the catch returns null.
					if(response.get(StringDecoder.decode(112596)).toString().equalsIgnoreCase(StringDecoder.decode(4839))){
						
						JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(112850), StringDecoder.decode(112890), JOptionPane.ERROR_MESSAGE);
						
					}
					
					return response;
					
				}catch (Exception e) {
					
					SDataStore.logger.error(e);
					
					JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(112850), StringDecoder.decode(112890), JOptionPane.ERROR_MESSAGE);
					return null;
				
				} finally {
					// Closes the reader whether parsing succeeds or fails.
					br.close();
				}
				
			}
		} catch (Exception ex) {
			SDataStore.logger.error(ex);
			JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(112850), StringDecoder.decode(112890), JOptionPane.ERROR_MESSAGE);
			return null;
		}

	}

}
