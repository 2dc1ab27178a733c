/*
 * Modal dialog that picks a session entry and a type, then inserts into one row of the given
 * Market every portfolio name held under that entry for which symbol data exists for that type.
 * The constructor builds both combos from shared SDataStore state and blocks in show() until the
 * dialog closes. OK, Enter and combo selections go through the listener methods to either submit()
 * or an update of the selected key. submit() disposes the dialog once names are inserted or
 * nothing matched.
 */
package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class InsertPort
  extends JDialog
  implements ActionListener, KeyListener {
  private JComboBox nameBox;
  private JLabel label;
  private JPanel topPanel;
  private JPanel buttonPanel;
  private JButton okButton;
  private JButton cancelButton;
  /**
   * Entry used as the portfolio key prefix in submit(); starts as SDataStore.sessionToken and
   * follows later selections in nameBox.
   */
  private String key;
  private Market market;
  /**
   * Row of market at which submit() inserts the collected names.
   */
  private int row;
  private JComboBox typeBox;

  InsertPort(Market market, int row) {
    super(SDataStore.parentFrame, StringDecoder.text(134848), true);
    this.market = market;
    this.row = row;
    this.key = SDataStore.sessionToken;
    this.topPanel = new JPanel();
    this.buttonPanel = new JPanel();
    this.label = new JLabel(StringDecoder.text(134869));
    // Copies the shared history entries into an array for the combo; every element must be a
    // String or the cast throws.
    String[] arrayOfString1 = new String[SDataStore.historyEntries.size()];
    for (int i = 0; i < SDataStore.historyEntries.size(); i++) {
      arrayOfString1[i] = ((String) SDataStore.historyEntries.elementAt(i));
    }
    this.nameBox = new JComboBox(arrayOfString1);
    this.nameBox.setEditable(false);
    this.nameBox.addKeyListener(this);
    this.nameBox.setSelectedItem(this.key);
    String[] arrayOfString2 = null;
    // The choices depend on two flags: with both set there are three options, otherwise one. Index
    // 0 is preselected, so in the three-option case the default is the text(11927) option that
    // submit() rejects with a message.
    if ((SDataStore.autoRefresh2) && (SDataStore.hasPendingOrders)) {
      arrayOfString2 = new String[]{
        StringDecoder.text(11927),
        StringDecoder.text(98411),
        StringDecoder.text(98424)
      };
    } else if (SDataStore.hasPendingOrders) {
      arrayOfString2 = new String[]{
        StringDecoder.text(98424)
      };
    } else {
      arrayOfString2 = new String[]{
        StringDecoder.text(98411)
      };
    }
    this.typeBox = new JComboBox(arrayOfString2);
    this.typeBox.setEditable(false);
    this.typeBox.setSelectedIndex(0);
    arrayOfString1 = null;
    this.topPanel.add(this.label);
    this.topPanel.add(this.nameBox);
    this.topPanel.add(this.typeBox);
    this.okButton = new JButton(StringDecoder.text(-26859));
    this.cancelButton = new JButton(StringDecoder.text(12246));
    this.buttonPanel.add(this.okButton);
    this.buttonPanel.add(this.cancelButton);
    Container contentPane = getContentPane();
    contentPane.setLayout(new BorderLayout());
    contentPane.add(this.topPanel);
    contentPane.add(this.buttonPanel, StringDecoder.text(5028));
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        dispose();
      }
    });
    this.okButton.addActionListener(this);
    this.cancelButton.addActionListener(this);
    // A selection in nameBox fires actionPerformed, which copies the choice into key before any
    // submit.
    this.nameBox.addActionListener(this);
    // Key listeners on nameBox and both buttons let keyPressed react to Enter and Escape wherever
    // focus sits among them.
    this.okButton.addKeyListener(this);
    this.cancelButton.addKeyListener(this);
    pack();
    setLocationRelativeTo(SDataStore.parentFrame);
    // The dialog is modal, so this call does not return until the dialog is hidden or disposed.
    show();
  }

  public void keyReleased(KeyEvent e) {}

  public void keyTyped(KeyEvent e) {}

  public void keyPressed(KeyEvent e) {
    int i = e.getKeyCode();
    // Enter submits, Escape closes
    if (i == KeyEvent.VK_ENTER) {
      submit();
    } else if (i == KeyEvent.VK_ESCAPE) {
      dispose();
    }
  }

  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == this.okButton) {
      submit();
    } else if (e.getSource() == this.cancelButton) {
      dispose();
    } else if (e.getSource() == this.nameBox) {
      this.key = (String) this.nameBox.getSelectedItem();
    }
  }

  private void submit() {
    Vector names = new Vector();
    String portfolioKey = null;
    String name = null;
    // Loads the portfolio when the shared table is empty, so the scan below has entries to read.
    if (SDataStore.netPortfolio.size() == 0) {
      SDataStore.parentFrame.loadPortfolio();
    }
    String type = (String) this.typeBox.getSelectedItem();
    if (type.equals(StringDecoder.text(11927))) {
      JOptionPane.showMessageDialog(this,
        StringDecoder.text(134880),
        StringDecoder.text(91405), JOptionPane.INFORMATION_MESSAGE);
      return;
    }
    Enumeration keys = SDataStore.netPortfolio.keys();
    while (keys.hasMoreElements()) {
      portfolioKey = (String) keys.nextElement();
      name = ((packetNetPortfolio) SDataStore.netPortfolio.get(portfolioKey)).name;
      // An entry counts when its key starts with the selected key plus the separator text(4400),
      // its name is not yet collected, and symbolData holds name + separator + type. For key K, an
      // entry keyed K+sep+1 named N with type T needs the symbolData key N+sep+T; a second entry
      // with name N is skipped.
      if ((portfolioKey.startsWith(this.key + StringDecoder.text(4400))) && (!names.contains(name))) {
        if (SDataStore.symbolData.containsKey(name + StringDecoder.text(4400) + type)) {
          names.add(name);
        }
      }
    }
    portfolioKey = null;
    name = null;
    if (names.size() != 0) {
      // Sorting and then reversing gives descending order: [b, c, a] becomes [a, b, c] and then
      // [c, b, a].
      Collections.sort(names);
      Collections.reverse(names);
      Object nameArray = (String[]) names.toArray(new String[0]);
      type = (String) this.typeBox.getSelectedItem();
      if (type.equals(StringDecoder.text(11927))) {
        JOptionPane.showMessageDialog(this,
          StringDecoder.text(134880),
          StringDecoder.text(91405), JOptionPane.INFORMATION_MESSAGE);
      } else {
        // Hands the names, type and row to the market with a final argument of 1, then closes the
        // dialog.
        this.market.addItems((String[]) nameArray, type, this.row, 1);
        dispose();
      }
      nameArray = null;
    } else {
      // No match: the message embeds the chosen type, and the dialog closes anyway.
      JOptionPane.showMessageDialog(this,
        StringDecoder.text(134900) + type + StringDecoder.text(2349),
        StringDecoder.text(91405), JOptionPane.INFORMATION_MESSAGE);
      dispose();
    }
    names = null;
  }
}
