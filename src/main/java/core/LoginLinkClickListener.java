/*
 * Handles a click on the login link by asking the shared browser helper to open a pair of decoded
 * URL strings, logging any failure instead of rethrowing it.
 */
package core;

import text.StringDecoder;

import com.garralia.PIBBrowser;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class LoginLinkClickListener extends MouseAdapter {
	
	public void mouseClicked(MouseEvent e) {
		try {
			PIBBrowser.browseUrlPair(StringDecoder.decode(210750), StringDecoder.decode(9100));
			
		} catch (Exception e2) {
			SDataStore.logger.error(StringDecoder.decode(4404), e2);
		}
		
	}

}
