/*
 * Startup dialog that fetches and checks remote resources, then shows a full-screen splash made of
 * an image and rows of labels. prepareResources runs the resource steps in a fixed order.
 * createDirectories makes the local folders, and downloadFiles writes fresh copies of two version
 * files. isVersionUpdateNeeded and isCacheUpdateNeeded then compare those copies with the stored
 * ones, which decides whether the two splash images are fetched again and whether the cache folder
 * is emptied. buildUi creates imageLabel and shows the bundled image, loadSplashImage later swaps
 * in downloaded images through the step field, and setStatusText updates the status line.
 */
package core;

import text.StringDecoder;

import com.garralia.PIBBrowser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class SplashScreen extends JDialog {
	private static final long serialVersionUID = 1L;
	/**
	 * Set by each downloadSplashImage call to the URL it is fetching, so after prepareResources it
	 * holds the last image URL tried.
	 */
	URL imageUrl = null;
	/**
	 * Placed in the top status row by buildUi and rewritten by setStatusText; it starts empty.
	 */
	public JLabel statusLabel = new JLabel("");
	private Font titleFont;
	private Font statusFont;
	JLabel imageLabel;
	/**
	 * Selects which image loadSplashImage shows: 1 and 2 pick a downloaded file, and 0 picks the
	 * bundled image. After each call it moves 1 → 2 → 0 → 1, so repeated calls rotate through
	 * image 1, image 2 and the bundled image.
	 */
	int step = 1;
	Container contentPane;
	Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

	/**
	 * Screen width fixed at construction and truncated to int; widths of 1024 and above pick the
	 * large image names, smaller ones the small names.
	 */
	int screenWidth = (new Double(screenSize.getWidth())).intValue();

	/**
	 * The owner is SDataStore.parentFrame; nothing is laid out here, so buildUi must run before
	 * the dialog shows anything and before loadSplashImage can place an image.
	 */
	SplashScreen() {
		super(SDataStore.parentFrame);

	}

	/**
	 * Creates the storage folder and its subfolder when missing; f1 is built from a decoded root
	 * while f2 is built from SDataStore.baseDir2. mkdir makes only the last path element, so each
	 * folder is created only if its parent already exists.
	 */
	protected static void createDirectories() {
		Object dw = null;
		Object file = null;
		File f1 = new File(StringDecoder.decode(2349) + File.separatorChar + StringDecoder.decode(144545));
		File f2 = new File(SDataStore.baseDir2 + StringDecoder.decode(144545) + File.separatorChar + StringDecoder.decode(144552));

		// A missing f1 means a fresh start, so both folders are made in that order; otherwise only
		// a missing f2 is made.
		if (!f1.isDirectory() && !f1.exists()) {
			f1.mkdir();
			f2.mkdir();
		} else if (!f2.isDirectory() && !f2.exists()) {
			f2.mkdir();
		}
		dw = null;
		file = null;

	}

	/**
	 * Shows one splash image chosen by step, preferring the downloaded file for that step and
	 * otherwise the bundled resource. Example: with step 1 and image 1 missing, step becomes 2
	 * inside the loop and image 2 is tried; if that is also missing, the bundled image is shown
	 * and step then wraps to 0.
	 */
	protected void loadSplashImage() {

		try {
			int width = 0;
			boolean isOk = false;
			File f = null;
			do {
				// At step 0, f stays null and isOk stays false, so the file test below is skipped
				// and the bundled branch runs.
				if (step > 0) {
					isOk = true;
					if (screenWidth >= 1024) {
						f = new File(StringDecoder.decode(2349) + File.separatorChar + StringDecoder.decode(144545)
								+ File.separatorChar + StringDecoder.decode(210939) + step + StringDecoder.decode(210952));
					} else {
						f = new File(StringDecoder.decode(2349) + File.separatorChar + StringDecoder.decode(144545)
								+ File.separatorChar + StringDecoder.decode(210957) + step + StringDecoder.decode(210952));
					}
				}
				if (isOk && f.exists()) {
					showIcon(new ImageIcon(f.getPath()));
					break;
				} else {
					// Only step 1 retries, moving on to image 2 within the same call; step 2 or 0
					// falls through to the bundled image.
					if (step < 2 && step != 0) {
						step++;
						continue;
					} else {
						// fall back to the bundled image
						Image img = null;
						// Same resource lookup that buildUi uses; an exception here is ignored and
						// leaves img null.
						try {
							if (screenWidth >= 1024) {
								img = Toolkit.getDefaultToolkit()
										.getImage(DeskTradeFrame.class.getResource(StringDecoder.decode(210969)));
							} else {
								img = Toolkit.getDefaultToolkit()
										.getImage(DeskTradeFrame.class.getResource(StringDecoder.decode(210985)));

							}
						} catch (Exception ex) {

						}
						showIcon(new ImageIcon(img));
						break;
					}
				}

			} while (true);
			// Advance for the next call: 2, whether reached directly or by the retry above, wraps
			// to 0, while 0 goes to 1 and 1 goes to 2.
			if (step >= 2) {
				step = 0;
			} else {
				step++;
			}

		} catch (Exception ex) {
			SDataStore.logger.logError(StringDecoder.decode(4404), ex);
		}

	}

	/**
	 * Fetches two files from decoded URLs. The first becomes the new version file that
	 * isVersionUpdateNeeded reads; the second becomes the new cache version file in the subfolder,
	 * which isCacheUpdateNeeded reads. Each download has its own try, so a failure in the first
	 * still lets the second run. If a connection fails before the output stream opens, no new file
	 * is written, and the checks then report an update as needed.
	 */
	public void downloadFiles() {
		DataInputStream in = null;
		OutputStream out = null;
		try {

			URL url = new URL(StringDecoder.decode(216422));
			URLConnection urlConnection = url.openConnection();
			in = new DataInputStream(urlConnection.getInputStream());

			// FileOutputStream truncates any file already at this path; a copy that fails midway
			// leaves only the bytes written so far.
			out = new FileOutputStream(StringDecoder.decode(2349) + File.separatorChar + StringDecoder.decode(144545)
					+ File.separatorChar + StringDecoder.decode(216401));
			byte[] buffer = new byte[100];
			int n = 0;
			// read returns -1 at end of stream, which ends the copy; each chunk of up to 100 bytes
			// is flushed as soon as it is written.
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
				out.flush();
			}
			// The finally block closes the streams again so they are released even when an
			// exception skips these lines.
			out.close();
			in.close();
		} catch (Exception ex) {
			SDataStore.logger.logError(StringDecoder.decode(4404), ex);
		} finally {
			closeQuietly(out);
			closeQuietly(in);
		}

		// Same copy for the cache version file, written under the subfolder path.
		DataInputStream cacheIn = null;
		OutputStream cacheOut = null;
		try {

			URL cacheUrl = new URL(StringDecoder.decode(216491));
			URLConnection cacheUrlConnection = cacheUrl.openConnection();
			cacheIn = new DataInputStream(cacheUrlConnection.getInputStream());

			cacheOut = new FileOutputStream(StringDecoder.decode(2349) + File.separatorChar
					+ StringDecoder.decode(144545) + File.separatorChar + StringDecoder.decode(144552) + File.separatorChar
					+ StringDecoder.decode(216364));
			byte[] cacheBuffer = new byte[100];
			int x = 0;
			while ((x = cacheIn.read(cacheBuffer)) > 0) {
				cacheOut.write(cacheBuffer, 0, x);
				cacheOut.flush();
			}
			cacheOut.close();
			cacheIn.close();
		} catch (Exception ex) {
			SDataStore.logger.logError(StringDecoder.decode(4404), ex);
		} finally {
			closeQuietly(cacheOut);
			closeQuietly(cacheIn);
		}

	}

	// Compares the stored version file with the downloaded one and keeps the newer.
	public boolean isVersionUpdateNeeded() {
		// Defaults to true, so any case that cannot be compared asks for an update.
		boolean isVersionupdate = true;
		try {
			File versionOldFile = new File(StringDecoder.decode(2349) + File.separatorChar + StringDecoder.decode(144545)
					+ File.separatorChar + StringDecoder.decode(216385));
			File versionNewFile = new File(StringDecoder.decode(2349) + File.separatorChar + StringDecoder.decode(144545)
					+ File.separatorChar + StringDecoder.decode(216401));

			// First run: the downloaded file becomes the stored one and an update is reported; if
			// nothing was downloaded either, renameTo just returns false.
			if (!versionOldFile.exists()) {
				versionNewFile.renameTo(versionOldFile);
				isVersionupdate = true;
			} else if (!versionNewFile.exists()) {
				isVersionupdate = true;
			} else {

				FileReader fileReader = new FileReader(versionOldFile);
				BufferedReader bufferReader = new BufferedReader(fileReader);
				String allversion = "";
				String oldversion = null;

				// Reads two lines per pass and keeps the first of each pair, stopping when the
				// second read is null. So a one-line file yields that line, a two-line file yields
				// null, and a three-line file yields its third line.
				do {
					oldversion = bufferReader.readLine();
					String line = bufferReader.readLine();
					if (line == null)
						break;

				} while (true);

				bufferReader.close();
				fileReader.close();
				fileReader = null;
				bufferReader = null;
				FileReader fileReader1 = new FileReader(versionNewFile);
				BufferedReader bufferReader1 = new BufferedReader(fileReader1);
				allversion = "";
				String newversion = null;
				do {
					newversion = bufferReader1.readLine();
					String line = bufferReader1.readLine();
					if (line == null)
						break;

				} while (true);

				bufferReader1.close();
				fileReader1.close();
				fileReader1 = null;
				bufferReader1 = null;

				// A null on either side counts as a change. Equal versions, ignoring case, keep
				// the stored file and drop the download. Otherwise the download replaces the
				// stored file under the same name, so the next run compares against it.
				if (oldversion != null && newversion != null && oldversion.equalsIgnoreCase(newversion)) {
					isVersionupdate = false;
					versionNewFile.delete();

				} else {
					isVersionupdate = true;
					versionOldFile.delete();
					versionNewFile.renameTo(
							new File(StringDecoder.decode(2349) + File.separatorChar + StringDecoder.decode(144545)
									+ File.separatorChar + StringDecoder.decode(216385)));
				}

				oldversion = null;
				newversion = null;
			}

		} catch (Exception ex) {
			// Any error while reading or renaming is logged and requests an update.
			isVersionupdate = true;
			SDataStore.logger.logError(StringDecoder.decode(4404), ex);
		}
		return isVersionupdate;
	}

	// Same comparison as isVersionUpdateNeeded, for the cache version file.
	public boolean isCacheUpdateNeeded() {
		boolean isVersionupdate = true;
		try {
			// Both files live in the subfolder; the new one is the second file written by
			// downloadFiles.
			File versionOldFile = new File(StringDecoder.decode(2349) + File.separatorChar + StringDecoder.decode(144545)
					+ File.separatorChar + StringDecoder.decode(144552) + File.separatorChar + StringDecoder.decode(216348));
			File versionNewFile = new File(StringDecoder.decode(2349) + File.separatorChar + StringDecoder.decode(144545)
					+ File.separatorChar + StringDecoder.decode(144552) + File.separatorChar + StringDecoder.decode(216364));

			// Same first-run rule as the version check; returning true here makes prepareResources
			// empty the cache folder.
			if (!versionOldFile.exists()) {
				versionNewFile.renameTo(versionOldFile);
				isVersionupdate = true;
			} else if (!versionNewFile.exists()) {
				isVersionupdate = true;
			} else {

				FileReader fileReader = new FileReader(versionOldFile);
				BufferedReader bufferReader = new BufferedReader(fileReader);
				String allversion = "";
				String oldversion = null;

				do {
					oldversion = bufferReader.readLine();
					String line = bufferReader.readLine();
					if (line == null) {
						break;
					}

				} while (true);

				bufferReader.close();
				fileReader.close();
				fileReader = null;
				bufferReader = null;
				FileReader fileReader1 = new FileReader(versionNewFile);
				BufferedReader bufferReader1 = new BufferedReader(fileReader1);
				allversion = "";
				String newversion = null;
				do {
					newversion = bufferReader1.readLine();
					String line = bufferReader1.readLine();
					if (line == null) {
						break;
					}

				} while (true);

				bufferReader1.close();
				fileReader1.close();
				fileReader1 = null;
				bufferReader1 = null;

				if (oldversion != null && newversion != null && oldversion.equalsIgnoreCase(newversion)) {
					isVersionupdate = false;
					versionNewFile.delete();
				} else {
					isVersionupdate = true;
					versionOldFile.delete();
					versionNewFile.renameTo(new File(StringDecoder.decode(2349) + File.separatorChar
							+ StringDecoder.decode(144545) + File.separatorChar + StringDecoder.decode(144552)
							+ File.separatorChar + StringDecoder.decode(216348)));
				}

				oldversion = null;
				newversion = null;
			}

		} catch (Exception ex) {
			isVersionupdate = true;
			SDataStore.logger.logError(StringDecoder.decode(4404), ex);
		}
		return isVersionupdate;
	}

	/**
	 * Runs the startup steps in the order they depend on: the version checks read the files
	 * downloadFiles just wrote, and their results decide the image and cache work. The whole
	 * sequence sits in one try, so an exception is logged and stops the remaining steps.
	 */
	public void prepareResources() {
		try {

			createDirectories();

			downloadFiles();

			boolean isVersionUpdateNeeded = isVersionUpdateNeeded();

			boolean isVersionUpdateNeeded1 = isCacheUpdateNeeded();

			// Same truncated width as screenWidth, used with the same 1024 threshold.
			int width = (new Double(screenSize.getWidth())).intValue();

			// On a version change both images are fetched again, with index 1 then 2, stopping at
			// 3. downloadSplashImage catches its own errors, so a failure on image 1 does not skip
			// image 2.
			if (isVersionUpdateNeeded) {

				try {
					int index = 1;
					do {
						downloadSplashImage(index, width);
						index++;
					} while (index < 3);

				} catch (Exception ex) {
					SDataStore.logger.logError(StringDecoder.decode(4404), ex);
				}

			} else {
				// With no version change, only images missing from disk are fetched, using the
				// same names loadSplashImage looks for.
				int index = 1;
				File f = null;
				do {
					if (width >= 1024) {
						f = new File(StringDecoder.decode(2349) + File.separatorChar + StringDecoder.decode(144545)
								+ File.separatorChar + StringDecoder.decode(210939) + index + StringDecoder.decode(210952));
					} else {
						f = new File(StringDecoder.decode(2349) + File.separatorChar + StringDecoder.decode(144545)
								+ File.separatorChar + StringDecoder.decode(210957) + index + StringDecoder.decode(210952));
					}

					if (!f.exists()) {
						downloadSplashImage(index, width);
					}
					index++;
				} while (index < 3);

			}

			File cacheDir = null;

			if (isVersionUpdateNeeded1) {

				cacheDir = new File(StringDecoder.decode(2349) + File.separatorChar + StringDecoder.decode(144545)
						+ File.separatorChar + StringDecoder.decode(144552));
				// listFiles returns null when the folder is missing, which ends in the outer
				// catch. Each entry whose name lacks the decoded prefix is deleted, and
				// File.delete removes a folder only when it is empty.
				File[] lstd = cacheDir.listFiles();
				String fileName = "";
				for (int i = 0; i < lstd.length; i++) {
					if (!lstd[i].getName().startsWith(StringDecoder.decode(216175))) {
						lstd[i].delete();
					}
				}
			}

		} catch (Exception ex) {

			SDataStore.logger.logError(StringDecoder.decode(4404), ex);
		}
	}

	/**
	 * Fetches splash image number index for the given width and stores it under the local name
	 * that loadSplashImage and prepareResources look for. Example: index 2 with width 1280 uses
	 * the large-screen URL prefix, and the local name is the large-screen prefix followed by 2 and
	 * the shared suffix. Width 800 uses the small-screen pair instead. Errors are logged and not
	 * rethrown.
	 */
	private void downloadSplashImage(int index, int width) {
		DataInputStream in = null;
		OutputStream out = null;
		try {

			// Default small-screen name, reassigned in both branches below.
			String localFileName = StringDecoder.decode(210957) + index + StringDecoder.decode(210952);
			if (width >= 1024) {
				imageUrl = new URL(StringDecoder.decode(216187) + index + StringDecoder.decode(210952));
				localFileName = StringDecoder.decode(210939) + index + StringDecoder.decode(210952);
			} else {

				imageUrl = new URL(StringDecoder.decode(216268) + index + StringDecoder.decode(210952));
				localFileName = StringDecoder.decode(210957) + index + StringDecoder.decode(210952);
			}

			URLConnection urlConnection = imageUrl.openConnection();

			in = new DataInputStream(urlConnection.getInputStream());

			out = new FileOutputStream(StringDecoder.decode(2349) + File.separatorChar + StringDecoder.decode(144545)
					+ File.separatorChar + localFileName);

			byte[] buffer = new byte[500];

			int n = 0;

			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);

				out.flush();
			}
			out.close();
			// Nulling each stream after closing makes the finally block skip it; when the copy
			// fails midway, they stay set and finally closes them.
			out = null;
			in.close();
			in = null;

			urlConnection = null;

		} catch (Exception ex) {
			SDataStore.logger.logError(StringDecoder.decode(4404), ex);

		} finally {
			closeQuietly(out);
			closeQuietly(in);
		}
	}

	/**
	 * Closes c when it is not null and swallows any exception from close, so cleanup in finally
	 * blocks never throws.
	 */
	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * Builds the full-screen dialog: the bundled image goes in one BorderLayout region, and a
	 * GridBagLayout panel goes in another. That panel holds the status row and rows of white
	 * labels, some with hand-cursor click handlers. It must run before loadSplashImage because it
	 * creates imageLabel, and it ends by making the dialog visible.
	 */
	public void buildUi() {

		contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout());
		contentPane.setBackground(Color.black);
		JPanel statusPanel = new JPanel();
		statusPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		statusPanel.setBackground(Color.black);
		// The base-dir text is wrapped in decoded pieces, and the middle piece is added only when
		// SDataStore.ready is set. When mode2 is non-zero and defaultStatus matches a decoded
		// value, labelText takes the place of baseDir.
		String ba = StringDecoder.decode(211000)
				 + SDataStore.baseDir + ((SDataStore.ready) ? StringDecoder.decode(211013) : "") + StringDecoder.decode(211019);
		if (SDataStore.mode2 != 0 && StringDecoder.decode(8829).equals(SDataStore.defaultStatus)){
			 ba = StringDecoder.decode(211000) + SDataStore.labelText + ((SDataStore.ready) ? StringDecoder.decode(211013) : "")
					+ StringDecoder.decode(211019);
		}
		
		JLabel baseDirLabel = new JLabel(ba);
		baseDirLabel.setForeground(Color.white);

		titleFont = baseDirLabel.getFont();
		// Sizes are relative to the label's default font: with a 12-point default, bigFont is 10
		// points and smallFont is 11.
		Font bigFont = new Font(titleFont.getFamily(), Font.PLAIN, titleFont.getSize() - 2);
		Font smallFont = new Font(titleFont.getFamily(), Font.PLAIN, titleFont.getSize() - 1);
		statusFont = statusLabel.getFont();
		// The base-dir label takes the status label's family and size so both halves of the status
		// row match.
		baseDirLabel.setFont(new Font(statusFont.getFamily(), Font.PLAIN, statusFont.getSize()));

		statusPanel.add(baseDirLabel);
		statusPanel.add(statusLabel);

		JPanel bottomPanel = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		bottomPanel.setLayout(gridbag);
		bottomPanel.setBackground(Color.black);

		// One GridBagConstraints object is reused for every cell, so insets and weightx carry over
		// until reassigned. For example, the 15-point top inset set for row 1 also applies to
		// tmLabel1, and weightx 1.0 holds from row 5 on. Likewise, the 10-point top inset set for
		// headLabel holds for all of row 6.
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 0.5;
		c.gridx = 0;
		c.gridy = 0;
		// The status row spans all four columns at row 0.
		c.gridwidth = 4;

		gridbag.setConstraints(statusPanel, c);
		bottomPanel.add(statusPanel);

		// for seconds row
		JLabel tmLabel = new JLabel("");
		tmLabel.setForeground(Color.white);
		tmLabel.setFont(bigFont);
		c.insets = new Insets(15, 0, 0, 10);
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;

		gridbag.setConstraints(tmLabel, c);
		bottomPanel.add(tmLabel);

		JLabel tmLabel1 = new JLabel("");
		tmLabel1.setForeground(Color.white);
		tmLabel1.setFont(bigFont);

		c.gridx = 1;
		c.gridy = 1;
		gridbag.setConstraints(tmLabel1, c);
		bottomPanel.add(tmLabel1);

		JLabel tmLabel2 = new JLabel("");
		tmLabel2.setForeground(Color.white);
		tmLabel2.setFont(bigFont);

		c.insets = new Insets(0, 0, 0, 0);
		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		gridbag.setConstraints(tmLabel2, c);
		bottomPanel.add(tmLabel2);

		JLabel tmLabel3 = new JLabel("" + SDataStore.serverHost + "" + SDataStore.copyrightText + "");
		tmLabel3.setForeground(Color.white);
		tmLabel3.setFont(bigFont);
		c.insets = new Insets(0, 0, 0, 0);
		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		gridbag.setConstraints(tmLabel3, c);
		bottomPanel.add(tmLabel3);

		JLabel tmLabel5 = new JLabel(StringDecoder.decode(211034));
		tmLabel5.setForeground(Color.white);
		tmLabel5.setFont(bigFont);
		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		gridbag.setConstraints(tmLabel5, c);
		bottomPanel.add(tmLabel5);

		JLabel tmLabel6 = new JLabel(StringDecoder.decode(211083));
		tmLabel6.setForeground(Color.white);
		tmLabel6.setFont(bigFont);
		c.gridx = 2;
		c.gridy = 3;
		c.gridwidth = 1;
		gridbag.setConstraints(tmLabel6, c);
		bottomPanel.add(tmLabel6);

		JLabel helpLabel = new JLabel(StringDecoder.decode(211122));
		helpLabel.setForeground(Color.white);
		helpLabel.setFont(bigFont);
		c.gridx = 3;
		c.gridy = 3;
		c.gridwidth = 1;
		gridbag.setConstraints(helpLabel, c);
		bottomPanel.add(helpLabel);

		c.weightx = 1.0;
		JLabel aboutLabel = new JLabel(StringDecoder.decode(211147));
		aboutLabel.setForeground(Color.white);
		aboutLabel.setFont(smallFont);
		JLabel privacyLabel = new JLabel(StringDecoder.decode(211201));
		privacyLabel.setForeground(Color.white);
		privacyLabel.setFont(smallFont);

		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 1;
		gridbag.setConstraints(privacyLabel, c);
		bottomPanel.add(privacyLabel);

		JLabel demoLabel = new JLabel(StringDecoder.decode(211253));
		demoLabel.setForeground(Color.white);
		demoLabel.setFont(bigFont);

		c.gridx = 2;
		c.gridy = 5;
		c.gridwidth = 1;
		gridbag.setConstraints(demoLabel, c);
		bottomPanel.add(demoLabel);

		JLabel techLabel = new JLabel(StringDecoder.decode(211321));
		techLabel.setForeground(Color.white);
		techLabel.setFont(bigFont);
		c.gridx = 3;
		c.gridy = 5;
		c.gridwidth = 1;
		gridbag.setConstraints(techLabel, c);
		bottomPanel.add(techLabel);

		JLabel headLabel = new JLabel(StringDecoder.decode(211383));
		headLabel.setForeground(Color.white);
		headLabel.setFont(bigFont);
		c.gridx = 0;
		c.gridy = 6;
		c.insets = new Insets(10, 0, 0, 10);
		gridbag.setConstraints(headLabel, c);
		bottomPanel.add(headLabel);

		JLabel suppLabel = new JLabel(StringDecoder.decode(211421));
		suppLabel.setForeground(Color.white);
		suppLabel.setFont(bigFont);
		c.gridx = 1;
		c.gridy = 6;
		c.gridwidth = 1;
		gridbag.setConstraints(suppLabel, c);
		bottomPanel.add(suppLabel);

		JLabel closeLabel = new JLabel(StringDecoder.decode(211473));
		closeLabel.setForeground(Color.white);
		closeLabel.setFont(bigFont);
		c.gridx = 2;
		c.gridy = 6;
		c.gridwidth = 1;
		gridbag.setConstraints(closeLabel, c);
		bottomPanel.add(closeLabel);

		JLabel closeLabel1 = new JLabel(StringDecoder.decode(211541)
				+ SDataStore.footerText + StringDecoder.decode(-5815));
		closeLabel1.setForeground(Color.white);
		closeLabel1.setFont(bigFont);
		c.gridx = 3;
		c.gridy = 6;
		c.gridwidth = 1;
		gridbag.setConstraints(closeLabel1, c);
		bottomPanel.add(closeLabel1);

		closeLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

		// Each click handler passes two decoded strings to PIBBrowser.browseUrlPair. Failures are
		// swallowed, except in headLabel's handler, which logs them and appends
		// SDataStore.sessionToken to the second string.
		closeLabel.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				try {

					PIBBrowser.browseUrlPair(StringDecoder.decode(9224), StringDecoder.decode(9100));

				} catch (Exception ex) {
				}
			}
		});

		aboutLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

		aboutLabel.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				try {

					PIBBrowser.browseUrlPair(StringDecoder.decode(9166), StringDecoder.decode(9100));

				} catch (Exception ex) {
				}
			}
		});

		privacyLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

		privacyLabel.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				try {

					PIBBrowser.browseUrlPair(StringDecoder.decode(9114), StringDecoder.decode(9100));

				} catch (Exception ex) {
				}
			}
		});

		headLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

		headLabel.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				try {

					PIBBrowser.browseUrlPair(StringDecoder.decode(9051), StringDecoder.decode(9100) + SDataStore.sessionToken);

				} catch (Exception ex) {
					SDataStore.logger.logError(StringDecoder.decode(4404), ex);
				}
			}
		});

		JPanel bottomRightPanel = new JPanel();
		bottomRightPanel.setLayout(new BorderLayout());
		bottomRightPanel.setBackground(Color.black);
		bottomRightPanel.add(bottomPanel, StringDecoder.decode(9517));

		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		try {
			// Full screen width and height, placed 25 pixels down. setUndecorated throws if the
			// dialog is already displayable, and the catch lets layout continue in that case.
			this.setBounds(0, 25, screenSize.width, screenSize.height);
			this.setUndecorated(true);
		} catch (Exception ex) {
		}

		Image img = null;

		try {
			// Same bundled-image choice as the fallback in loadSplashImage, here from a freshly
			// read screen size.
			int widths = (new Double(screenSize.getWidth())).intValue();
			if (widths >= 1024) {
				img = Toolkit.getDefaultToolkit()
						.getImage(DeskTradeFrame.class.getResource(StringDecoder.decode(210969)));
			} else {
				img = Toolkit.getDefaultToolkit()
						.getImage(DeskTradeFrame.class.getResource(StringDecoder.decode(210985)));

			}
		} catch (Exception ex) {

		}
		ImageIcon splashImage = new ImageIcon(img);

		// imageLabel is created only here, and showIcon and loadSplashImage rely on it.
		imageLabel = new JLabel();
		showIcon(splashImage);
		contentPane.add(imageLabel, StringDecoder.decode(9517));
		contentPane.add(bottomRightPanel, StringDecoder.decode(9523));
		// Shown last so the dialog appears with all its parts in place.
		setVisible(true);
	}

	/**
	 * Centers the icon in imageLabel; exceptions, including one from a null imageLabel, are
	 * ignored and leave the previous image.
	 */
	private void showIcon(final ImageIcon icon) {

		try {
			imageLabel.setHorizontalAlignment(SwingConstants.CENTER);
			imageLabel.setVerticalAlignment(SwingConstants.CENTER);
			imageLabel.setIcon(icon);
		} catch (Exception ex) {
		}

	}

	public void closeSplash() {
		this.dispose();
	}

	/**
	 * Clears the text, then sets the new text in white; the null check guards the label field, not
	 * the text argument.
	 */
	public void setStatusText(String text) {

		if (statusLabel != null) {
			statusLabel.setText("");
			statusLabel.setForeground(Color.white);
			statusLabel.setText(text);
		}

	}
}
