/*
 * Finds candidate programs by running probe commands, and opens URLs in the system's default
 * browser through java.awt.Desktop. detectBrowsers picks a branch from the prefix of a system
 * property and runs probes through runProbe, which drains the child's output with drain before
 * reading its exit status. It collects entries for each probe that exits 0. initBrowse stores the
 * result in the shared static browsers array, and browseUrl and browseUrlPair wrap one URL in an
 * array and hand it to browse.
 */
package com.garralia;

import static text.StringDecoder.decode;

import core.SDataStore;

import java.awt.Desktop;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.Vector;

public class PIBBrowser {

	/**
	 * Fetched once when the class initializes; Desktop.getDesktop throws on headless or
	 * unsupported platforms, and that would fail class initialization.
	 */
	static Desktop desktop = Desktop.getDesktop();
	/**
	 * Null until initBrowse runs, and still null afterwards when detection finds nothing.
	 */
	public static String[] browsers = null;

	public static void initBrowse() {
		browsers = detectBrowsers();
	}

	// runs probe commands and collects the entries whose probe exits with status 0
	public static String[] detectBrowsers() {
		String[] retValue = null;
		// Branches on the prefix of one system property; this first branch returns a fixed
		// one-element array without running any probe.
		if (System.getProperty(decode(-16199)).startsWith(decode(9349))) {
			retValue = new String[] { decode(207672) };
		} else if (System.getProperty(decode(-16199)).startsWith(decode(-16191))) {
			Vector<String> browsers = new Vector<String>();
			try {
				if (runProbe(decode(207713)) == 0) {
					browsers.add(decode(207724));
				}
			} catch (IOException e) {
			} catch (InterruptedException e) {
			}

			// An empty list is returned as null rather than an empty array, so callers must check
			// for null.
			if (browsers.size() == 0)
				retValue = null;
			else
				retValue = browsers.toArray(new String[0]);
		} else {
			// Each probe has its own try, so a failed exec or an interrupt only skips that
			// candidate and detection goes on with the next one; some probes add two entries.
			Vector<String> executables = new Vector<String>();

			try {
				if (runProbe(decode(207733)) == 0) {
					executables.add(decode(207748));
					executables.add(decode(207778));
				}
			} catch (IOException e) {
			} catch (InterruptedException e) {
			}
			try {
				if (runProbe(decode(207791)) == 0) {
					executables.add(decode(207805));
					executables.add(decode(207834));
				}
			} catch (IOException e) {
			} catch (InterruptedException e) {
			}
			try {
				if (runProbe(decode(207846)) == 0) {
					executables.add(decode(207858));
					executables.add(decode(207885));
				}
			} catch (IOException e) {
			} catch (InterruptedException e) {
			}
			try {
				if (runProbe(decode(207895)) == 0) {
					executables.add(decode(207908));
				}
			} catch (IOException e) {
			} catch (InterruptedException e) {
			}
			try {
				if (runProbe(decode(207919)) == 0) {
					executables.add(decode(207935));
				}
			} catch (IOException e) {
			} catch (InterruptedException e) {
			}
			try {
				if (runProbe(decode(207949)) == 0) {
					executables.add(decode(207964));
					executables.add(decode(207994));
				}
			} catch (IOException e) {
			} catch (InterruptedException e) {
			}
			try {
				if (runProbe(decode(208007)) == 0) {
					// The second probe runs only when the first exits 0, so this entry is added
					// only when both succeed.
					if (runProbe(decode(208019)) == 0)
						executables.add(decode(208030));
				}
			} catch (IOException e) {
			} catch (InterruptedException e) {
			}
			if (executables.size() == 0)
				retValue = null;
			else
				retValue = executables.toArray(new String[0]);
		}
		return retValue;
	}

	private static int runProbe(String command) throws IOException, InterruptedException {
		final Process process = Runtime.getRuntime().exec(command);
		// Closing the child's stdin at once means a probe that reads input sees end of stream
		// instead of waiting for it.
		process.getOutputStream().close();
		// Stderr is drained on a daemon thread while stdout is drained on this one; if either pipe
		// filled up, the child could block and waitFor would not return.
		Thread errDrain = new Thread() {
			public void run() {
				drain(process.getErrorStream());
			}
		};
		errDrain.setDaemon(true);
		errDrain.start();
		drain(process.getInputStream());
		// The exit status is returned as is; detectBrowsers treats 0 as found.
		return process.waitFor();
	}

	private static void drain(InputStream in) {
		byte[] buffer = new byte[1024];
		try {
			while (in.read(buffer) != -1) {
			}
		} catch (IOException e) {
		} finally {
			// The stream is closed even when reading fails, and errors from read or close are
			// ignored.
			try {
				in.close();
			} catch (IOException e) {
			}
		}
	}

	public static void browseUrl(String url) throws IOException {
		String[] urls = { url };
		browse(urls);
	}

	public static void browseUrlPair(String url, String aParam)
			throws IOException {
		String[] urls = { url };
		browse(urls);
	}

	/**
	 * Each URL is opened separately; a malformed URI or a failing browse call is logged and the
	 * loop goes on with the next one.
	 */
	public static void browse(String[] urls) {
		for (int loop = 0; loop < urls.length; loop++) {
			try {
				URI uri = new URI(urls[loop]);
				desktop.browse(uri);
			} catch (Exception e) {
				SDataStore.logger.error(decode(9104), e);
			}
		}
	}
}
