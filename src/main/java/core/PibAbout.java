/*
 * Shows a modal about dialog over SDataStore.parentFrame, holding an image loaded from a class
 * resource, a text label and a link line. createInfoPanel builds the label text by joining decoded
 * fragments with values from SDataStore, picking fragments by SDataStore.sortAscending and by
 * mode2 together with defaultStatus. Pressing the link label opens SDataStore.websiteUrl through
 * PIBBrowser with the session token appended to a decoded prefix, and Escape closes the dialog.
 */
package core;

import text.StringDecoder;

import com.garralia.PIBBrowser;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Package-private; the constructor builds the whole dialog, and because it is modal, making it
 * visible blocks the caller until it closes.
 */
class PibAbout extends JDialog {

	public PibAbout() {
		super(SDataStore.parentFrame);
		this.setTitle(StringDecoder.decode(117240));
		this.setModal(true);
		JPanel topPanel = new JPanel();
		topPanel.setBackground(SDataStore.backgroundColor);
		JLabel imageLabel = new JLabel(new ImageIcon(Toolkit.getDefaultToolkit().getImage(
                DeskTradeFrame.class.getResource(StringDecoder.decode(117250)))));
		JPanel infoPanel = createInfoPanel();
		topPanel.add(imageLabel);

		this.getContentPane().add(topPanel, StringDecoder.decode(12999));
		this.getContentPane().add(infoPanel, StringDecoder.decode(21598));

		// The position is fixed rather than centred on the parent frame.
		this.setLocation(160, 150);
		this.setResizable(false);

		// The listener sits on the dialog itself, so Escape closes it only when key events reach
		// the dialog.
		this.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent kre) {
				if (kre.getKeyCode() == KeyEvent.VK_ESCAPE) {
					PibAbout.this.dispose();
				}
			}
		});
	}

	private JPanel createInfoPanel() {
		JPanel panel = new JPanel();
		panel.setBackground(SDataStore.backgroundColor);
		BorderLayout bl = new BorderLayout();
		bl.setVgap(0);
		panel.setLayout(bl);

		String inforPanel = StringDecoder.decode(117263);
		// sortAscending swaps in a different first fragment.
		if (SDataStore.sortAscending) {
			inforPanel = StringDecoder.decode(117281);
		}

		inforPanel = StringDecoder.decode(117314)
				+ inforPanel + StringDecoder.decode(9960);
		// SDataStore.labelText is shown only when mode2 is non-zero and defaultStatus matches;
		// every other case shows defaultLabelText, and baseDir is appended in both branches.
		if (SDataStore.mode2 != 0 && StringDecoder.decode(8829).equals(SDataStore.defaultStatus)) {
			inforPanel = inforPanel + StringDecoder.decode(117343)
					+ SDataStore.labelText
					+ StringDecoder.decode(9960);
			inforPanel = inforPanel + StringDecoder.decode(117353)
					+ SDataStore.baseDir
					+ StringDecoder.decode(9960);
		} else {
			inforPanel = inforPanel + StringDecoder.decode(117343)
					+ SDataStore.defaultLabelText
					+ StringDecoder.decode(9960);
			inforPanel = inforPanel + StringDecoder.decode(117353)
					+ SDataStore.baseDir
					+ StringDecoder.decode(9960);
		}

		inforPanel = inforPanel + StringDecoder.decode(117361);
		inforPanel = inforPanel + StringDecoder.decode(117385);
		inforPanel = inforPanel + StringDecoder.decode(117407);
		inforPanel = inforPanel + StringDecoder.decode(117437);
		inforPanel = inforPanel + StringDecoder.decode(117464);
		inforPanel = inforPanel + StringDecoder.decode(117493)
				+ SDataStore.aboutDetailText
				+ StringDecoder.decode(9960);
		inforPanel = inforPanel
				+ StringDecoder.decode(117513);
		JLabel info = new JLabel();
		info.setText(inforPanel);
		panel.add(info, StringDecoder.decode(9517));

		JPanel web = new JPanel();
		web.setBackground(SDataStore.backgroundColor);
		web.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		JLabel left = new JLabel(StringDecoder.decode(117599));
		JLabel right = new JLabel(StringDecoder.decode(117637)
				+ SDataStore.websiteUrl + StringDecoder.decode(117675));
		// The hand cursor marks the label as a link.
		right.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		right.addMouseListener(new MouseAdapter() {
			// The browser opens on mouse press; any exception is logged through SDataStore.logger
			// instead of reaching the event thread.
			public void mousePressed(MouseEvent e) {
				try {
					PIBBrowser.browseUrlPair(
							SDataStore.websiteUrl,
							StringDecoder.decode(9100)
									+ SDataStore.sessionToken);
				} catch (Exception ex) {
					SDataStore.logger.logException(StringDecoder.decode(4404), ex);
				}
			}
		});
		web.add(left);
		web.add(right);
		panel.add(web, StringDecoder.decode(12999));
		return panel;
	}

}
