package core;

import text.StringDecoder;

import com.garralia.PIBBrowser;

import java.awt.BorderLayout;
import java.awt.Cursor;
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
 * Modal contact dialog owned by the main frame. Escape closes it while the dialog itself has
 * focus.
 */
class ContactUS
    extends JDialog {
  private static final long serialVersionUID = 1;

  public ContactUS() {
    // The owner comes from SDataStore, so parentFrame must already be set when the dialog is
    // built.
    super(SDataStore.parentFrame);

    setTitle(StringDecoder.decode(136446));
    // A modal dialog makes setVisible(true) block the calling thread until the dialog is disposed.
    setModal(true);

    // The image is looked up relative to DeskTradeFrame's class, so the resource must sit where
    // that class is loaded from.
    JLabel logo = new JLabel(new ImageIcon(Toolkit.getDefaultToolkit()
        .getImage(DeskTradeFrame.class.getResource(StringDecoder.decode(136457)))));
    JPanel infoPanel = createInfoPanel();
    JPanel buttonPanel = createFooterPanel();

    this.getContentPane().add(logo, StringDecoder.decode(9517));
    this.getContentPane().add(infoPanel, StringDecoder.decode(9523));
    this.getContentPane().add(buttonPanel, StringDecoder.decode(5028));
    // The dialog opens at a fixed screen position rather than centred on its owner.
    this.setLocation(160, 150);
    this.setResizable(false);
    addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
          dispose();
        }
      }
    });
  }

  private JPanel createInfoPanel() {
    JPanel panel = new JPanel();
    JPanel headerPanel = new JPanel();
    JLabel headerLabel = new JLabel();
    JLabel labelText = new JLabel();
    panel.setLayout(new BorderLayout());
    headerPanel.setLayout(new BorderLayout());
    // Only the three middle pieces differ between the two branches. The first three and last three
    // pieces are shared.
    String text = StringDecoder.decode(136605);
    text += StringDecoder.decode(136758);
    text += StringDecoder.decode(136863);
    // The middle block of text depends on the client type and on mode2 being zero or below. Both
    // variants include the client id.
    if (SDataStore.clientType.equals(StringDecoder.decode(32)) &&
        SDataStore.mode2 <= 0) {
      text += StringDecoder.decode(136913) + SDataStore.sessionToken +
          StringDecoder.decode(136969);
      text += StringDecoder.decode(137418);
      text += StringDecoder.decode(137539);
      text += StringDecoder.decode(137670);
    }
    else {
      text += StringDecoder.decode(136913) + SDataStore.sessionToken +
          StringDecoder.decode(136969);
      text += StringDecoder.decode(137028);
      text += StringDecoder.decode(137158);
      text += StringDecoder.decode(137292);
    }
    text += StringDecoder.decode(137787);
    text += StringDecoder.decode(137895);
    text += StringDecoder.decode(137928);

    String footerText = StringDecoder.decode(137989);
    footerText += StringDecoder.decode(138048);
    footerText += StringDecoder.decode(138108) + SDataStore.serverHost + "" +
        SDataStore.copyrightText + StringDecoder.decode(9960);
    footerText += StringDecoder.decode(138121);
    footerText += StringDecoder.decode(138162);
    footerText += StringDecoder.decode(138221);

    // Set text to components
    headerLabel.setText(text);
    labelText.setText(footerText);
    headerPanel.add(headerLabel, StringDecoder.decode(9517));
    // The header label sits above a clickable link label inside the header panel.
    headerPanel.add(createLinkLabel(), StringDecoder.decode(12999));
    panel.add(headerPanel, StringDecoder.decode(9517));
    panel.add(labelText, StringDecoder.decode(12999));
    return panel;
  }

  private JLabel createLinkLabel() {
    JLabel linkLabel = new JLabel(StringDecoder.decode(138288));
    linkLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    // mousePressed fires on the press itself, so the browser opens even if the mouse is released
    // outside the label.
    linkLabel.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        try {
          // The link opens a browser page with the session token appended. Failures are logged and
          // the dialog stays open.
          PIBBrowser.browseUrlPair(StringDecoder.decode(9051),
                                   StringDecoder.decode(9100) + SDataStore.sessionToken);
        }
        catch (Exception ex) {
          SDataStore.logger.logError(StringDecoder.decode(4404), ex);
        }
      }
    });
    return linkLabel;
  }

  private JPanel createFooterPanel() {
    // A new JPanel uses FlowLayout by default, so the single label is centred in the footer.
    JPanel panel = new JPanel();
    JLabel visitLabel = new JLabel(StringDecoder.decode(136471));
    panel.add(visitLabel);
    return panel;
  }
}
