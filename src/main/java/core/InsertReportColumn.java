/*
 * Internal frame that offers the entries of one shared SDataStore list, minus those already in a
 * paired list, and hands the selected ones back to the owning frame at a given index. The kind
 * argument picks which of five list pairs is used. OK or Enter calls applySelection, which casts
 * the owner to DisplayMyPendingOrder for kinds 0 and 1 or to DisplayMyTradeBook for kinds 2 and 3,
 * then closes. The constructor fills available and excluded first, then builds the list, the
 * buttons and the contents in that order.
 */
package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class InsertReportColumn
  extends JInternalFrame
  implements ActionListener, KeyListener, ListSelectionListener {
  private JPanel contentPanel;
  private JList list;
  private Vector items;
  private JButton okButton;
  private JButton cancelButton;
  private JScrollPane scrollPane;
  private JInternalFrame owner;
  /**
   * Position forwarded unchanged to the owner's addEntries or registerNames.
   */
  private int index = 0;
  /**
   * Selects the source list pair and the owner method. Values other than 0 to 4 leave both lists
   * empty, so the list shows nothing.
   */
  private int kind;
  /**
   * Filled by addAll in the constructor, so later changes to the shared lists do not show up here.
   */
  private Vector available = new Vector();
  private Vector excluded = new Vector();

  public InsertReportColumn(JInternalFrame owner, int index, int kind) {
    // Arguments are the title, not resizable, closable, not maximizable and not iconifiable;
    // setTitle below replaces this title.
    super(StringDecoder.text(-17351), false, true, false, false);
    setBackground(Color.gray);
    this.owner = owner;
    this.index = index;
    this.kind = kind;
    if (this.kind == 0) {
      this.available.clear();
      this.excluded.clear();
      this.available.addAll(SDataStore.pendingSubscriptions);
      this.excluded.addAll(SDataStore.activeSubscriptions);
    } else if (this.kind == 1) {
      this.available.clear();
      this.excluded.clear();
      this.available.addAll(SDataStore.settingsList);
      this.excluded.addAll(SDataStore.scheduleList);
    } else if (this.kind == 2) {
      this.available.clear();
      this.excluded.clear();
      this.available.addAll(SDataStore.closedSubscriptions);
      this.excluded.addAll(SDataStore.subscriptionQueue);
    } else if (this.kind == 3) {
      this.available.clear();
      this.excluded.clear();
      this.available.addAll(SDataStore.taskList);
      this.excluded.addAll(SDataStore.jobList);
    } else if (this.kind == 4) {
      this.available.clear();
      this.excluded.clear();
      this.available.addAll(SDataStore.heartbeatList);
      this.excluded.addAll(SDataStore.reconnectList);
    }
    this.contentPanel = new JPanel();
    this.contentPanel.setLayout(new BorderLayout());
    getContentPane().add(this.contentPanel);
    this.items = new Vector();
    this.list = new JList();
    this.list.addListSelectionListener(this);
    this.list.addKeyListener(this);
    // Several entries can be handed back at once.
    this.list.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    this.scrollPane = new JScrollPane(this.list);
    this.list.setAutoscrolls(true);
    this.list.setSelectedIndex(0);
    this.contentPanel.add(this.scrollPane, StringDecoder.text(9523));
    // Fixed size of 150 by 400 instead of pack().
    setSize(150, 400);
    setTitle(StringDecoder.text(190778));
    buildButtons();
    // Runs last because fillList writes into the list and the scroll pane created above.
    fillList();
  }

  // Lists only the entries that are not already excluded
  private void fillList() {
    // Keeps the order of available and keeps duplicates. For example, available [A, B, C] with
    // excluded [B] yields [A, C]. items is not cleared first, so this relies on a single call.
    for (int i = 0; i < this.available.size(); i++) {
      String str = (String) this.available.elementAt(i);
      if (!this.excluded.contains(str)) {
        this.items.addElement(str);
      }
    }
    this.list.setListData(this.items);
    this.scrollPane.revalidate();
    this.scrollPane.repaint();
  }

  private void buildButtons() {
    JPanel buttonPanel = new JPanel();
    this.contentPanel.add(buttonPanel, StringDecoder.text(5028));
    this.okButton = new JButton(StringDecoder.text(-26859));
    buttonPanel.add(this.okButton);
    this.okButton.addActionListener(this);
    this.okButton.addKeyListener(this);
    this.cancelButton = new JButton(StringDecoder.text(12246));
    buttonPanel.add(this.cancelButton);
    this.cancelButton.addActionListener(this);
    this.cancelButton.addKeyListener(this);
  }

  public void valueChanged(ListSelectionEvent e) {
    // Scrolls only for a settled single selection; multi-selections and intermediate drag events
    // are ignored.
    if ((e.getSource() == this.list) && (!e.getValueIsAdjusting()) &&
      (this.list.getSelectedIndices().length == 1)) {
      this.list.ensureIndexIsVisible(this.list.getSelectedIndex());
    }
  }

  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == this.okButton) {
      applySelection();
    }
    if (e.getSource() == this.cancelButton) {
      setVisible(false);
      dispose();
    }
  }

  public void keyPressed(KeyEvent e) {
    int i = e.getKeyCode();
    // Escape closes, Enter applies
    if (i == KeyEvent.VK_ESCAPE) {
      dispose();
    }
    if (i == KeyEvent.VK_ENTER) {
      applySelection();
    }
  }

  public void keyReleased(KeyEvent e) {}

  public void keyTyped(KeyEvent e) {}

  private void applySelection() {
    try {
      // Kind 4 sends nothing and only closes the frame. If the owner is not of the expected class,
      // the cast throws, the exception is logged and the frame stays open.
      if ((this.kind == 0) || (this.kind == 1)) {
        ((DisplayMyPendingOrder) this.owner).addEntries(this.list
          .getSelectedValues(), this.index);
      } else if ((this.kind == 2) || (this.kind == 3)) {
        ((DisplayMyTradeBook) this.owner).registerNames(this.list
          .getSelectedValues(), this.index);
      }
      setVisible(false);
      dispose();
    } catch (Exception e) {
      SDataStore.logger.log(StringDecoder.text(4404), e);
    }
  }
}
