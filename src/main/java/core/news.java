/*
 * Background thread, started by its own constructor, that updates SDataStore.parentFrame every
 * interval seconds. Each pass first handles the status text: it rotates through
 * TechnicalCallsPanel.tooltips while connected with a session, and clears it otherwise. It then
 * shows the next cached title/link pair from SDataStore.newsCache. The hint cache is refilled from
 * six sources on the first pass and again once eventCount * interval reaches maxCount.
 */
package core;

import text.StringDecoder;

import java.awt.Color;
import java.util.Vector;

public class news extends Thread {

	private int interval = 5;

	private int maxCount = 300;

	String[] lines;

	private conHttps httpsClient;

	boolean hintSynced = false;


	private String lastShown;

	public news(int interval, int maxCount) {

		super(StringDecoder.decode(158173));

		httpsClient = new conHttps();

		httpsClient.terminator = 64;

		this.maxCount = maxCount;

		this.interval = interval;

		this.hintSynced = false;

		// The thread runs as soon as construction ends; calling start again would throw
		// IllegalThreadStateException.
		start();

	}

	@Override
	public void run() {

		int int5 = 0;

		int eventCount = 0;

		Vector<?> v = new Vector<>();

		int k = 0;


		while (true) {

             if(conInteractive.connected && SDataStore.hasSession) {

 				if(TechnicalCallsPanel.tooltips != null) {

 					if(TechnicalCallsPanel.tooltips.size() == 0) {

 						SDataStore.parentFrame.setText("");

 					}


 					else {


 						try{

 							String cur;

 							// With tooltips t0, t1, t2 and lastShown null, passes show t0, t1,
 							// then t2; k then reaches size-1 and resets, so t0 shows again. With
 							// one tooltip the text stays on t0.
 							if(k >= TechnicalCallsPanel.tooltips.size()-1)
 								k = 0;

 							cur = (String) TechnicalCallsPanel.tooltips.get(k);

 							if(lastShown != null && lastShown.equals(cur) && k < TechnicalCallsPanel.tooltips.size()-1)
 								k++;
 							 else
 								k = 0;

             				cur = (String) TechnicalCallsPanel.tooltips.get(k);

             				lastShown = cur;

             					SDataStore.parentFrame.setText(cur);

 						}


 						catch (Exception e) {

 							SDataStore.logger.error(StringDecoder.decode(4404), e);

 						}


 					}


 				}




             }

             else {


 				SDataStore.parentFrame.setForeground((Color) null);

				SDataStore.parentFrame.setText("");

 			}




// With interval 5 and maxCount 300, reloading happens on the first pass and again when the counter
// reaches 60, about every 300 seconds. A missing hintKeyG entry also forces a reload on the next
// pass.
if(eventCount == 0 || eventCount * interval >= maxCount || v == null ) {


	eventCount = 0;

	loadHints(SDataStore.hintKeyF);
	loadHints(SDataStore.hintKeyA);
	loadHints(SDataStore.hintKeyB);
	loadHints(SDataStore.hintKeyC);
	loadHints(SDataStore.hintKeyD);
	loadHints(SDataStore.hintKeyE);

}

v = (Vector) SDataStore.newsCache.get(SDataStore.hintKeyG);

if (v != null) {

	// int5 moves through the cached pairs one per pass and wraps to 0 after the last.
	if (v.size() > int5) {

		String str = (String) v.elementAt(int5);

		String alphaStr = str.substring(0, str.indexOf(StringDecoder.decode(4400)));

		if (alphaStr == null) {

			String msg = StringDecoder.decode(216130);

			String url = SDataStore.layoutKey + StringDecoder.decode(216157) + SDataStore.sessionToken;

			SDataStore.parentFrame.setTipPair(msg, url);

			pause(interval);

			eventCount++;

			continue;
		}

		int5++;

		String encryptedSymbol = str.substring(str.indexOf(StringDecoder.decode(4400)) + 1, str.length());

		if (encryptedSymbol != null) {

			SDataStore.parentFrame.setTipPair(alphaStr, encryptedSymbol);

		} else {

			int5 = 0;

			continue;

		}

		alphaStr = null;

		encryptedSymbol = null;

	} else {

		int5 = 0;

	}

}

// Registers hintKeyG with the frame's key list once, after some hint cache exists.
if(SDataStore.newsCache.size() > 0 && SDataStore.parentFrame.indexKeys != null && !hintSynced) {

	SDataStore.parentFrame.indexKeys.keyList.addKey(SDataStore.hintKeyG);

	hintSynced = true;

}


				pause(interval);

				eventCount++;
             }

	}

	/**
	 * Skips the first fetched line, then reads title/link pairs. Five leading characters are
	 * dropped from each title and fifteen from each link. The link is then prefixed with hintKeyI,
	 * cut to remove a decoded marker and the character before it, and suffixed with a decoded
	 * piece and the session token. Reading stops at the first short or missing line, and duplicate
	 * pairs are skipped.
	 */
	protected void loadHints(String url) {

		int i = 1;

		String alphaStr = null;

		String urlStr = "";

		Vector<String> cache = new Vector<String>();

		lines = httpsClient.fetchLines(url);

		// Lines come in pairs: a title line followed by a link line
		while (lines != null && i < lines.length && lines.length > 0) {

			alphaStr = lines[i];

			if (alphaStr == null || alphaStr.length() < 5) {

				break;

			}

			alphaStr = alphaStr.substring(5, alphaStr.length());

			i++;

			urlStr = i < lines.length ? lines[i] : null;

			if (urlStr == null || urlStr.length() < 15) {

				break;

			}

			urlStr = SDataStore.hintKeyI + "" + urlStr.substring(15, urlStr.length());

			if (urlStr.indexOf(StringDecoder.decode(11012)) > 0) {

				urlStr = urlStr.substring(0, urlStr.indexOf(StringDecoder.decode(11012)) - 1);

			}

			urlStr = urlStr + StringDecoder.decode(216166) + SDataStore.sessionToken;

			i++;

			alphaStr = alphaStr + StringDecoder.decode(4400) + urlStr;

			if (!cache.contains(alphaStr))

				cache.add(alphaStr);

			// The same Vector is stored for every pair, so the entry grows in place; a fetch with
			// no complete pair leaves any earlier entry for this url as it was.
			SDataStore.newsCache.put(url, cache);

		}

	}

	/**
	 * The argument counts seconds; an interrupted sleep is ignored.
	 */
	private void pause(int millis) {

		try {

			sleep(millis * 1000);

		} catch (Exception ex) {

		}

	}

}
