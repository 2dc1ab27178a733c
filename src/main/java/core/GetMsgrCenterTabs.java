/*
 * Shows a paged, searchable list of messages in an internal frame, fetched from a server through
 * text commands. The constructor builds a two-row filter panel and a paging bar. Load resets the
 * page range, loadMessages turns the combo choices into one delimited command, and the reply is
 * split into rows plus a trailing total count. The first successful reply creates the table
 * through showResults, and later replies refill the same TableModel until resetResults swaps the
 * table for an empty panel. Clicking a first-column cell sends a second command for that message
 * and opens a MessageCenterLog with the reply.
 */
package core;

import text.StringDecoder;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Registers itself as the action, focus and key listener for every control, so actionPerformed and
 * keyPressed dispatch on the event source rather than using separate listener objects.
 */
class GetMsgrCenterTabs extends PibInternalFrame implements ActionListener, FocusListener, KeyListener {
  protected Container contentPane;
  private String selectedValue;

  private JPanel filterPanel;
  private JLabel typeLabel;
  private JLabel dateLabel;
  private JLabel historyLabel;
  private JLabel modeLabel;
  private JLabel actionLabel;

  /**
   * Used by validateDate to parse the typed date and write it back in the same pattern, so the
   * server always receives it in one format.
   */
  SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder.decode(20157));
  /**
   * rangeStart and rangeEnd are the inclusive, 1-based bounds of the current page. They are reset
   * to 0 before each fresh load so that nextRange yields 1..pageSize.
   */
  private int rangeStart = 0;
  private int rangeEnd = 0;
  JButton prevButton = new JButton(StringDecoder.decode(-5450));
  JButton nextButton = new JButton(StringDecoder.decode(-5441));
  JLabel statusLabel = new JLabel();

  private JComboBox typeCombo;
  private JComboBox statusCombo;
  private JComboBox filterCombo;

  private JComboBox actionCombo;

  private JLabel filterLabel;
  private JTextField dateField;
  protected JTextField historyEditor;
  private String selectedStatus;
  private String selectedFilter;
  private String selectedAction;
  private String selectedType;

  private boolean editorActive = false;
  private JButton loadButton;
  private JButton saveButton;
  private JComboBox historyCombo;
  private TableModel tableModel;
  private GridBagLayout gridBag;
  private GridBagConstraints constraints;
  private JTable table;
  private TableSorter sorter;
  /**
   * Holds the reply split into row tokens, with the total count as its last element.
   * TableModel.loadRows reads that last element from this field, not from its parameter.
   */
  private Vector responseTokens;
  private JScrollPane scrollPane;
  private JTable2CSV csvExporter;
  /**
   * tableShown, emptyShown and resultAreaAdded track which widget occupies the result area.
   * showResults and resetResults use them to decide whether to add, remove or keep the scroll pane
   * or the empty panel.
   */
  private boolean tableShown = false;
  private boolean emptyShown = false;
  private boolean resultAreaAdded = false;
  private JPanel emptyPanel;
  private JLabel noRowsLabel;
  /**
   * Number of data rows in the last reply, which is the token count minus the trailing total.
   */
  private int rowCount = 0;
  /**
   * rowMarked and messageIds run parallel to TableModel.rows and are indexed by model row.
   * Renderer and click code must go through modelRow so that sorting does not misalign them.
   */
  private boolean[] rowMarked;
  private int frameWidth = 0;
  private String[] messageIds;
  private String defaultText = StringDecoder.decode(4759);
  private String defaultStatus = StringDecoder.decode(98411);
  /**
   * Total matching messages as reported by the server. It drives the Next button, the status label
   * and whether Save does anything, and resetResults sets it back to 0.
   */
  private int totalCount = 0;

  /**
   * The mode argument is compared against three decoded values. Each value fixes the title, the
   * preselected type and status, and which combos stay editable.
   */
  GetMsgrCenterTabs(String mode) {
    super(StringDecoder.decode(190639), true, true, false, true, 82);
    // The title is set only when SDataStore.marketOpen is true. Otherwise the frame keeps the
    // title passed to the superclass.
    if (SDataStore.marketOpen) {
      if (SDataStore.autoRefresh2 || SDataStore.hasPendingOrders || SDataStore.hideGrid) {
        if (StringDecoder.decode(4839).equals(mode)) {
          setTitle(StringDecoder.decode(190659));
        } else if (StringDecoder.decode(4892).equals(mode)) {
          setTitle(StringDecoder.decode(190680));
        } else if (StringDecoder.decode(4849).equals(mode)) {
          setTitle(StringDecoder.decode(190697));
        } else {
          setTitle(StringDecoder.decode(190714));
        }
      } else {
        setTitle(StringDecoder.decode(190697));
      }
    }

    this.contentPane = getContentPane();

    Toolkit toolkit = Toolkit.getDefaultToolkit();
    Dimension screenSize = toolkit.getScreenSize();
    // The frame spans the full screen width at y=30 and starts 200 pixels tall. Later resizes keep
    // this width and change only the height.
    frameWidth = (new Double(screenSize.getWidth())).intValue();
    setBounds(0, 30, frameWidth, 200);
    gridBag = new GridBagLayout();
    constraints = new GridBagConstraints();
    // One constraints object is mutated and reused for every component. Insets, anchor and
    // gridwidth carry over to the next component until changed again, and setConstraints stores
    // its own copy for each component.
    constraints.fill = GridBagConstraints.BOTH;
    filterPanel = new JPanel(gridBag);
    historyLabel = new JLabel();
    historyLabel.setText(StringDecoder.decode(2893));
    constraints.insets = new Insets(10, 5, 5, 5);
    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.anchor = GridBagConstraints.EAST;
    gridBag.setConstraints(historyLabel, constraints);
    filterPanel.add(historyLabel);

    // Copies the shared history entries into an array because the JComboBox constructor takes a
    // plain array. An empty history gives an empty list.
    int size = SDataStore.historyEntries.size();
    String[] history = new String[size];
    for (int i = 0; i < size; i++) {
      history[i] = (String) SDataStore.historyEntries.elementAt(i);
    }

    historyCombo = new JComboBox<>(history);
    // When mode2 is 0 the user cannot choose a filter value, and the combo is locked to the
    // session token. Otherwise the combo is editable and starts on a placeholder entry that
    // getInputText treats as "nothing typed".
    if (SDataStore.mode2 == 0) {
      historyCombo.setSelectedItem(SDataStore.sessionToken);
      historyCombo.setEditable(false);
      setSelectedValue(SDataStore.sessionToken);
    } else {
      historyCombo.setEditable(true);
      historyCombo.setSelectedItem(StringDecoder.decode(5427));
      setSelectedValue(StringDecoder.decode(5427));
    }

    // The editor text field exists even when the combo is not editable, so the key and focus
    // listeners are always attached. focusGained and focusLost can cast their source to JTextField
    // because only this editor registers as a focus listener.
    historyEditor = (JTextField) historyCombo.getEditor().getEditorComponent();
    historyEditor.addKeyListener(this);
    historyEditor.addFocusListener(this);

    constraints.gridx = 1;
    constraints.gridy = 0;
    constraints.anchor = GridBagConstraints.WEST;
    gridBag.setConstraints(historyCombo, constraints);
    filterPanel.add(historyCombo);

    typeLabel = new JLabel(StringDecoder.decode(11964));
    constraints.gridx = 2;
    constraints.gridy = 0;
    constraints.anchor = GridBagConstraints.EAST;
    gridBag.setConstraints(typeLabel, constraints);
    filterPanel.add(typeLabel);

    typeCombo = new JComboBox<>();
    // Which type entries exist depends on the SDataStore flags, so the list can be empty when none
    // of them is set.
    if (SDataStore.autoRefresh2 || SDataStore.hasPendingOrders || SDataStore.hideGrid) {
      typeCombo.addItem(StringDecoder.decode(66135));
    }

    if (SDataStore.marketOpen) {
      typeCombo.addItem(StringDecoder.decode(85686));
    }

    constraints.gridx = 3;
    constraints.gridy = 0;
    // The negative left inset pulls the type combo toward its label. The next label resets the
    // insets to the normal 10,5,5,5.
    constraints.insets = new Insets(10, -20, 5, 5);
    constraints.anchor = GridBagConstraints.WEST;
    gridBag.setConstraints(typeCombo, constraints);
    filterPanel.add(typeCombo);

    actionLabel = new JLabel(StringDecoder.decode(190739));
    constraints.gridx = 4;
    constraints.gridy = 0;
    constraints.insets = new Insets(10, 5, 5, 5);
    constraints.anchor = GridBagConstraints.EAST;
    gridBag.setConstraints(actionLabel, constraints);
    filterPanel.add(actionLabel);

    actionCombo = new JComboBox<>();
    actionCombo.addItem(StringDecoder.decode(20283));
    actionCombo.addItem(StringDecoder.decode(20299));
    actionCombo.addItem(StringDecoder.decode(20252));
    actionCombo.addItem(StringDecoder.decode(156085));
    constraints.gridx = 5;
    constraints.gridy = 0;
    constraints.anchor = GridBagConstraints.WEST;
    gridBag.setConstraints(actionCombo, constraints);
    filterPanel.add(actionCombo);

    modeLabel = new JLabel(StringDecoder.decode(11927));
    constraints.gridx = 6;
    constraints.gridy = 0;
    constraints.anchor = GridBagConstraints.EAST;
    gridBag.setConstraints(modeLabel, constraints);
    filterPanel.add(modeLabel);

    statusCombo = new JComboBox<>();
    // Status entries are added independently per flag, so any subset can appear. The mode block
    // below and the type-combo handler rebuild this list with different rules.
    if (SDataStore.autoRefresh2 || SDataStore.marketOpen) {
      statusCombo.addItem(StringDecoder.decode(98411));
    }

    if (SDataStore.hasPendingOrders) {
      statusCombo.addItem(StringDecoder.decode(98424));
    }

    if (SDataStore.hideGrid) {
      statusCombo.addItem(StringDecoder.decode(156103));
    }

    if (SDataStore.optionTwo) {
      statusCombo.addItem(StringDecoder.decode(156110));
    }
    constraints.gridx = 7;
    constraints.gridy = 0;
    constraints.anchor = GridBagConstraints.WEST;
    gridBag.setConstraints(statusCombo, constraints);
    filterPanel.add(statusCombo);

    dateLabel = new JLabel(StringDecoder.decode(5309));
    constraints.gridx = 0;
    constraints.gridy = 1;
    constraints.anchor = GridBagConstraints.EAST;
    gridBag.setConstraints(dateLabel, constraints);
    filterPanel.add(dateLabel);

    String userEmail = SDataStore.mailHost;
    // validateDate later insists on exactly 10 characters. The initial text is taken from
    // SDataStore.mailHost.
    LengthLimitedDocument doc = new LengthLimitedDocument(10);
    dateField = new JTextField();
    dateField.setDocument(doc);
    dateField.setText(userEmail);

    constraints.gridx = 1;
    constraints.gridy = 1;
    constraints.anchor = GridBagConstraints.WEST;
    gridBag.setConstraints(dateField, constraints);
    filterPanel.add(dateField);

    filterLabel = new JLabel(StringDecoder.decode(190752));
    constraints.gridx = 2;
    constraints.gridy = 1;
    constraints.anchor = GridBagConstraints.EAST;
    gridBag.setConstraints(filterLabel, constraints);
    filterPanel.add(filterLabel);

    filterCombo = new JComboBox<>();
    filterCombo.addItem(StringDecoder.decode(156139));
    filterCombo.addItem(StringDecoder.decode(156146));
    filterCombo.addItem(StringDecoder.decode(10661));

    constraints.gridx = 3;
    constraints.gridy = 1;
    constraints.anchor = GridBagConstraints.WEST;
    gridBag.setConstraints(filterCombo, constraints);
    filterPanel.add(filterCombo);

    loadButton = new JButton(StringDecoder.decode(12061));
    constraints.gridx = 5;
    constraints.gridy = 1;
    // The Load and Save buttons get wider right and left insets to push them apart. Save also
    // spans two grid columns, and that gridwidth is the last change made to the shared
    // constraints.
    constraints.insets = new Insets(10, 5, 5, 35);
    gridBag.setConstraints(loadButton, constraints);
    filterPanel.add(loadButton);

    saveButton = new JButton(StringDecoder.decode(12259));
    constraints.gridx = 6;
    constraints.gridy = 1;
    constraints.gridwidth = 2;
    constraints.insets = new Insets(10, 35, 5, 5);
    gridBag.setConstraints(saveButton, constraints);
    filterPanel.add(saveButton);

    // Applies the mode after all combos are filled. No listener is attached yet, so these
    // selections do not reach actionPerformed and the selected* fields stay null until the user
    // changes a combo.
    if (StringDecoder.decode(4839).equals(mode)) {
      typeCombo.setSelectedItem(StringDecoder.decode(66135));
      // Clearing and refilling the status list here drops the entries that belong only to the
      // other modes.
      statusCombo.removeAllItems();
      if (SDataStore.autoRefresh2 || SDataStore.marketOpen) {
        statusCombo.addItem(StringDecoder.decode(98411));
      }
      if (SDataStore.hasPendingOrders) {
        statusCombo.addItem(StringDecoder.decode(98424));
      }
      statusCombo.setSelectedItem(StringDecoder.decode(98411));
      typeCombo.setEnabled(false);
    } else if (StringDecoder.decode(4892).equals(mode)) {
      typeCombo.setSelectedItem(StringDecoder.decode(66135));
      statusCombo.removeAllItems();
      if (SDataStore.hideGrid) {
        statusCombo.addItem(StringDecoder.decode(156103));
      }
      if (SDataStore.optionTwo) {
        statusCombo.addItem(StringDecoder.decode(156110));
      }
      typeCombo.setEnabled(false);
    } else if (StringDecoder.decode(4849).equals(mode)) {
      typeCombo.setSelectedItem(StringDecoder.decode(85686));
      statusCombo.setSelectedItem(StringDecoder.decode(98411));
      typeCombo.setEnabled(false);
      statusCombo.setEnabled(false);
    } else {
      typeCombo.setEnabled(true);
      statusCombo.setEnabled(true);
    }

    // Listeners are registered only after the initial selections have been made, which keeps the
    // constructor's setup from triggering the handlers.
    historyCombo.addActionListener(this);historyCombo.addKeyListener(this);
    statusCombo.addActionListener(this);statusCombo.addKeyListener(this);
    filterCombo.addActionListener(this);filterCombo.addKeyListener(this);
    actionCombo.addActionListener(this);actionCombo.addKeyListener(this);
    typeCombo.addActionListener(this);typeCombo.addKeyListener(this);
    dateField.addActionListener(this);dateField.addKeyListener(this);
    loadButton.addActionListener(this);loadButton.addKeyListener(this);
    saveButton.addActionListener(this);saveButton.addKeyListener(this);
    nextButton.addActionListener(this);nextButton.addKeyListener(this);
    prevButton.addActionListener(this);prevButton.addKeyListener(this);

    // status label with paging buttons
    JPanel getMessages = new JPanel(new FlowLayout(FlowLayout.CENTER));

    // Paging stays disabled until a load returns a total larger than the page.
    nextButton.setEnabled(false);
    prevButton.setEnabled(false);

    getMessages.add(statusLabel);
    getMessages.add(prevButton);
    getMessages.add(nextButton);

    // The filter panel and the paging bar take two fixed regions of the content pane. The third
    // region is filled later by either the table's scroll pane or the empty panel.
    contentPane.add(filterPanel, StringDecoder.decode(9517));
    contentPane.add(getMessages, StringDecoder.decode(5028));
  }

  /**
   * Returns the value to validate before a load. With mode2 equal to 0 it is always the stored
   * selection. Otherwise it is the trimmed editor text, with a blank or placeholder entry falling
   * back to the last value chosen from the list. A null selection yields the empty string.
   */
  private String getInputText() {
    if (SDataStore.mode2 == 0) {
      return selectedValue;
    } else {
      if (historyCombo.getSelectedItem() == null) {
        return "";
      } else {
        if (historyEditor != null) {
          String textField = historyEditor.getText().trim();
          if (textField.equals(StringDecoder.decode(5427)) || textField.equals("")) {
            textField = selectedValue;
          }
          return textField;
        } else {
          return ((String) historyCombo.getSelectedItem()).trim();
        }
      }
    }
  }

  private void setSelectedValue(String value) {
    selectedValue = value;
  }

  private void setSelectedStatus(String selectedMode) {
    this.selectedStatus = selectedMode;
  }

  private void setSelectedFilter(String selectedAction) {
    this.selectedFilter = selectedAction;
  }

  private void setSelectedAction(String selectedClear) {
    this.selectedAction = selectedClear;
  }

  private void setSelectedType(String selectedFill) {
    this.selectedType = selectedFill;
  }

  /**
   * rowAt and columnAt map a mouse position to view indices. They return -1 when the point is
   * outside the table.
   */
  private int rowAt(int e, int r) {
    int row = table.rowAtPoint(new Point(e, r));
    return row;
  }

  private int columnAt(int e, int r) {
    int col = table.columnAtPoint(new Point(e, r));
    return col;
  }

  /**
   * Reads through the sorted view, so the text matches what the user sees at that row.
   */
  private String cellText(int row, int col) {
    String value = (String) table.getValueAt(row, col);
    return value;
  }

  // Finds the model row whose first-column value is the same object shown at this view row.
  private int modelRow(int viewRow) {
    // The comparison is by reference, not equals. Each cell holds its own token object, so two
    // rows with identical first-column text still resolve to their own model rows.
    Object key = table.getValueAt(viewRow, 0);
    for (int i = 0; i < tableModel.getRowCount(); i++) {
      if (tableModel.getValueAt(i, 0) == key) return i;
    }
    // If no match is found, the view row is returned unchanged, which equals the model row when
    // the table is unsorted.
    return viewRow;
  }

  /**
   * Dispatches on the event source. Combo changes update state and dependent lists, while Load,
   * Next, Prev and Save fetch or export data.
   */
  public void actionPerformed(ActionEvent keyEvent) {
    JComponent actionComboBox = (JComponent) keyEvent.getSource();
    String sessionTokenInput = null;
    String userMode = null;
    // Stores the chosen history entry so getInputText can fall back to it when the editor is
    // blank.
    if (actionComboBox == historyCombo) {
      setSelectedValue((String) historyCombo.getSelectedItem());
    } else if (actionComboBox == statusCombo) {

      String sessionToken = (String)statusCombo.getSelectedItem();
      setSelectedStatus(sessionToken);
      // Rebuilding the action list returns the action choice to its first entry whenever the
      // status changes.
      actionCombo.removeAllItems();
      actionCombo.addItem(StringDecoder.decode(20283));
      actionCombo.addItem(StringDecoder.decode(20299));
      actionCombo.addItem(StringDecoder.decode(20252));
      actionCombo.addItem(StringDecoder.decode(156085));

    } else if (actionComboBox == filterCombo) {
      String sessionChannel = (String)filterCombo.getSelectedItem();
      setSelectedFilter(sessionChannel);
    } else if (actionComboBox == actionCombo) {
      String sessionProfileAdd = (String)actionCombo.getSelectedItem();

      // This action entry switches to a mode where the history value and date are not used. The
      // filter is forced to its third entry and locked, and a table click then opens the log
      // directly from the cell text without a server request.
      if (StringDecoder.decode(156085).equals(sessionProfileAdd)) {
        historyCombo.setEnabled(false);
        typeCombo.grabFocus();
        filterCombo.setSelectedIndex(2);
        filterCombo.setEnabled(false);
        // disable filter date
        dateField.setEnabled(false);
      } else {
        historyCombo.setEnabled(true);
        historyCombo.grabFocus();
        filterCombo.setSelectedIndex(0);
        filterCombo.setEnabled(true);
        dateField.setEnabled(true);
      }

      setSelectedAction(sessionProfileAdd);
    }
    else if (actionComboBox == typeCombo) {
      // Rebuilds the status list for the chosen type. One type gets the flag-dependent entries and
      // the other gets a single entry, and any other type leaves the list empty.
      String sessionTabProfile = (String)typeCombo.getSelectedItem();
      setSelectedType(sessionTabProfile);
      statusCombo.removeAllItems();
      if (StringDecoder.decode(66135).equals(sessionTabProfile)) {
        if (SDataStore.autoRefresh2) {
          statusCombo.addItem(StringDecoder.decode(98411));
        }
        if (SDataStore.hasPendingOrders) {
          statusCombo.addItem(StringDecoder.decode(98424));
        }
        if (SDataStore.hideGrid) {
          statusCombo.addItem(StringDecoder.decode(156103));
        }
        if (SDataStore.optionTwo) {
          statusCombo.addItem(StringDecoder.decode(156110));
        }
      } else if (StringDecoder.decode(85686).equals(sessionTabProfile)) {
        statusCombo.addItem(StringDecoder.decode(98411));
      }
    } else if (actionComboBox == loadButton) {
      // Upper-cases the typed value before it is read, so the command always carries it in upper
      // case.
      historyEditor.setText(historyEditor.getText().toUpperCase());
      // Validation is skipped when the history combo is disabled, which is the case under the
      // special action entry. A blank or placeholder value shows a message and returns focus to
      // the combo without loading.
      if (historyCombo.isEnabled()
          && (getInputText().length() == 0 || getInputText().equalsIgnoreCase(StringDecoder.decode(5427)))) {

        JOptionPane.showMessageDialog(SDataStore.parentFrame,
            StringDecoder.decode(11021),
            StringDecoder.decode(11051), JOptionPane.INFORMATION_MESSAGE);
        historyCombo.requestFocus();
      } else {
        // Starting from 0/0 makes nextRange produce the first page. For example, with pageSize 50
        // it produces 1..50.
        rangeStart = 0;
        rangeEnd = 0;
        nextRange();
        loadMessages(rangeStart, rangeEnd);
        // Paging state is updated only when the reply carried rows. With total 73 and rangeEnd 50,
        // Next is enabled. With total 40, both buttons stay off.
        if (totalCount > 0) {
          if (totalCount <= rangeEnd) {
            nextButton.setEnabled(false);
            prevButton.setEnabled(false);
          } else {
            // has more
            nextButton.setEnabled(true);
            prevButton.setEnabled(false);
          }
        }
      }
    } else if (actionComboBox == nextButton) {
      // next page
      showNextPage();
    } else if (actionComboBox == prevButton) {
      // previous page
      showPreviousPage();
    } else if (actionComboBox == saveButton) {
      // totalCount is 0 before any load and after an empty reply, so Save shows a notice instead
      // of exporting.
      if (totalCount > 0) {
        saveTable();
      } else {
        JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(24791),
            StringDecoder.decode(11051), JOptionPane.INFORMATION_MESSAGE);
      }
    }
  
  }

  /**
   * Selecting all on focus lets typing replace the current value in one step.
   */
  public void focusGained(FocusEvent keyEvent) {
    JTextField keyEvent1 = (JTextField) keyEvent.getComponent();
    if (keyEvent1.isEditable()) {
      keyEvent1.selectAll();
    }
  }

  /**
   * An emptied editor is refilled with the default text, and the combo is moved back to the
   * placeholder entry, which getInputText treats as unset.
   */
  public void focusLost(FocusEvent keyEvent) {
    JTextField keyEvent1 = (JTextField) keyEvent.getComponent();
    String s1 = keyEvent1.getText().trim();
    if (s1.equals("")) {
      keyEvent1.setText(StringDecoder.decode(4759));
      historyCombo.setSelectedItem(StringDecoder.decode(5427));
    }
  }

  /**
   * The checks run in order. Escape closes the frame and Enter clicks Save or Load. Any other key
   * while Next or Prev has focus clicks that button, which is checked before Ctrl+S and Ctrl+Z, so
   * those shortcuts do not reach their branches while a paging button has focus.
   */
  public void keyPressed(KeyEvent keyEvent) {
    int keyCode = keyEvent.getKeyCode();
    if (keyCode == KeyEvent.VK_ESCAPE) {
      try {
        dispose();
      } catch (Exception e) {
        SDataStore.logger.error(StringDecoder.decode(4404), e);
      }
    } else if (keyCode == KeyEvent.VK_ENTER) {
      if (keyEvent.getSource() == saveButton) {
        saveButton.doClick();
      } else {
        loadButton.doClick();
      }
    } else if (keyEvent.getSource() == nextButton) {
      // key on Next
      nextButton.doClick();
    } else if (keyEvent.getSource() == prevButton) {
      // key on Prev
      prevButton.doClick();
    } else if (keyCode == KeyEvent.VK_S && keyEvent.isControlDown()) {
      // Ctrl+S saves the table
      saveTable();
    } else if (keyCode == KeyEvent.VK_Z && keyEvent.isControlDown()) {
      // Ctrl+Z focuses the history combo
      historyCombo.grabFocus();
    }
    // Revalidates after every key, since a load or page change may have swapped or resized the
    // result area.
    revalidate();
  }

  /**
   * Fetches one page. It reads the current combos and date field, builds a command whose fields
   * are joined by one decoded separator, sends it, and routes the reply. Two reply prefixes clear
   * the results, and any other reply becomes either a new table or a refill of the current model.
   * Any exception is logged and the display is left as it was.
   */
  public void loadMessages(int offset, int limit) {
    try {

      // The filter value comes from the session token or the editor, depending on mode2, which
      // matches getInputText except for the placeholder fallback.
      String typedText = getUserFilter();
  
      String status = (String)typeCombo.getSelectedItem();
      String readcode = (String)actionCombo.getSelectedItem();

      // Maps each of the four action entries to the code the server expects. An entry not listed
      // here is sent as its displayed text.
      if (StringDecoder.decode(20299).equals(readcode)) {
        readcode = StringDecoder.decode(156130);
      } else if (StringDecoder.decode(20283).equals(readcode)) {
        readcode = StringDecoder.decode(156133);
      } else if (StringDecoder.decode(20252).equals(readcode)) {
        readcode = StringDecoder.decode(128150);
      } else if (StringDecoder.decode(156085).equals(readcode)) {
        readcode = StringDecoder.decode(156136);
      }

      // The status is sent as the displayed combo text. It is null if the status list is empty.
      String convertCase = (String)statusCombo.getSelectedItem();

      // validateDate returns a dedicated value when it has already shown an error. In that case
      // the load stops and focus returns to the date field.
      String convertCaseUnread = validateDate(dateField);
      if (StringDecoder.decode(30).equals(convertCaseUnread)) {
        dateField.grabFocus();
        return;
      }

      // The first two filter entries map to their own codes, and every other entry, including the
      // third, maps to the default code.
      String hasHistory = (String)filterCombo.getSelectedItem();
      String showHistory;
      if (StringDecoder.decode(156139).equals(hasHistory)) {
        showHistory = StringDecoder.decode(30);
      } else if (StringDecoder.decode(156146).equals(hasHistory)) {
        showHistory = StringDecoder.decode(40);
      } else {
        showHistory = StringDecoder.decode(2557);
      }

      // Values longer than 30 characters are rejected before anything is sent.
      if (typedText.length() > 30) {
        JOptionPane.showMessageDialog(this, StringDecoder.decode(-7807),
            StringDecoder.decode(20482), JOptionPane.ERROR_MESSAGE);
        historyEditor.requestFocus();
        return;
      }

      // A blank filter is replaced with the default text, so the command never has an empty field
      // between separators.
      if (typedText.equals("")) {
        typedText = StringDecoder.decode(4759);
      }
      // Field order is type, filter value, action code, status, date, filter code, offset, limit.
      // For example, the first page with pageSize 50 ends in offset 1 and limit 50.
      String command = StringDecoder
          .decode(156151) + status
          + StringDecoder.decode(4400) + typedText
          + StringDecoder.decode(4400) + readcode
          + StringDecoder.decode(4400) + convertCase
          + StringDecoder.decode(4400) + convertCaseUnread
          + StringDecoder.decode(4400) + showHistory
          + StringDecoder.decode(4400) + offset
          + StringDecoder.decode(4400) + limit;

      // sendCommand blocks until the reply arrives, and a null or empty reply leaves the current
      // display untouched.
      String tokenizerOut = conInteractive.sendCommand(command);
      responseTokens = new Vector<>();
      responseTokens.clear();
      if (tokenizerOut != null && tokenizerOut.length() > 0) {
        // This prefix marks a reply with no rows. The table is replaced by the empty panel and the
        // model dropped, so the next load builds a fresh table.
        if (tokenizerOut.startsWith(StringDecoder.decode(11074))) {
          rowCount = 0;
          resetResults();
          tableModel = null;
        } else if (tokenizerOut.startsWith(StringDecoder.decode(7322))) {
          StringTokenizer strtok1 = new StringTokenizer(tokenizerOut,StringDecoder.decode(4400));
          String txnId = strtok1.nextToken();
          JOptionPane.showMessageDialog(SDataStore.parentFrame,
              StringDecoder.decode(-10818), StringDecoder.decode(5564),
              JOptionPane.ERROR_MESSAGE);
          resetResults();
          tableModel = null;
        } else {
          // Splits the reply into row tokens with a second separator. The last token is the total
          // count, not a row.
          StringTokenizer orderTokenizer = new StringTokenizer(tokenizerOut,
              StringDecoder.decode(4402));
          while (orderTokenizer.hasMoreTokens()) {
            String messageToken = orderTokenizer.nextToken();
            responseTokens.add(messageToken);
          }
          // For example, 11 tokens means 10 rows plus the total.
          rowCount = responseTokens.size() - 1;
          // With no table on screen, a new one is built. Otherwise the current model is refilled
          // in place, keeping the sorter and listeners. The token vector is cleared after building
          // because the model has already copied the fields it needs.
          if (!tableShown) {
            if (responseTokens.size() > 0 && responseTokens != null) {
              showResults(responseTokens);
            } else {
              rowCount = 0;
              resetResults();
              tableModel = null;
            }
            responseTokens.clear();
          } else {
            if (tableModel != null) {
              tableModel.loadRows(responseTokens);
            }
          }
        }
      }
    } catch (Exception p) {
      SDataStore.logger.error(StringDecoder.decode(4404), p);
    }
  }

  /**
   * Returns the date in dateFormat's pattern, the default code when the field is blank, or the
   * error value after showing a dialog. Anything not exactly 10 characters, not matching the
   * pattern, or failing to parse is refused.
   */
  public String validateDate(JTextField input1) {
    String dates = input1.getText().trim();
    String regex = StringDecoder.decode(139521);
    String parsedDate = "";
    if (dates.length() == 0) {
      parsedDate = StringDecoder.decode(2557);
    } else if (dates.length() != 10) {
      JOptionPane.showMessageDialog(SDataStore.parentFrame,
          StringDecoder.decode(-10639),
          StringDecoder.decode(20482), JOptionPane.ERROR_MESSAGE);
      return StringDecoder.decode(30);

    } else {
      try {
        // The regex checks the shape first. Parsing then rejects text that has the right shape but
        // does not parse, and that exception is routed to the same length/format dialog.
        if (dates.matches(regex)) {
          Date date = dateFormat.parse(dates);
          parsedDate = dateFormat.format(date);
        } else {
          JOptionPane.showMessageDialog(SDataStore.parentFrame,
              StringDecoder.decode(156158),
              StringDecoder.decode(20482), JOptionPane.ERROR_MESSAGE);
          return StringDecoder.decode(30);
        }
      } catch (Exception p) {
        JOptionPane.showMessageDialog(SDataStore.parentFrame,
            StringDecoder.decode(-10639),
            StringDecoder.decode(20482), JOptionPane.ERROR_MESSAGE);
        return StringDecoder.decode(30);
      }
    }
    return parsedDate;
  }

  /**
   * Steps back one page. From 51..100 with pageSize 50, it gives rangeEnd 50 and rangeStart 1.
   */
  private void previousRange() {
    rangeEnd = rangeStart - 1;
    rangeStart -= SDataStore.pageSize;
  }

  /**
   * Steps forward one page. From 1..50 with pageSize 50, it gives 51..100.
   */
  private void nextRange() {
    rangeStart = rangeEnd + 1;
    rangeEnd += SDataStore.pageSize;
  }

  /**
   * Prev is enabled before loading, since any page after the first has one before it. Next stays
   * on only while the total exceeds the new page end, so with total 73 the page 51..100 disables
   * it.
   */
  private void showNextPage() {
    prevButton.setEnabled(true);
    nextRange();
    loadMessages(rangeStart, rangeEnd);
    if (totalCount > rangeEnd) {
      // has more
      nextButton.setEnabled(true);
    } else {
      nextButton.setEnabled(false);
    }
  }

  /**
   * Next is re-enabled because the page being left was later in the list. Prev turns off once the
   * first page, starting at 1, is reached.
   */
  private void showPreviousPage() {
    nextButton.setEnabled(true);
    previousRange();
    loadMessages(rangeStart, rangeEnd);
    if (rangeStart <= 1) {
      prevButton.setEnabled(false);
    } else {
      prevButton.setEnabled(true);
    }
  }

  /**
   * Exports only when a table exists and is on screen. After resetResults the old table object may
   * still exist, which is why emptyShown is checked too.
   */
  private void saveTable() {
    if (this.table == null) {
      return;
    }

    if (emptyShown) {
      // no records shown
      return;
    }

    // The file name combines the current filter value with fixed decoded parts, and the exporter
    // is given the parent frame.
    csvExporter.export(exportFileName() + StringDecoder.decode(10665), SDataStore.parentFrame);

  }

  /**
   * file name for the exported table
   */
  private String exportFileName() {
    return StringDecoder.decode(156117) + getUserFilter() + StringDecoder.decode(8747);
  }

  /**
   * With mode2 equal to 0, the session token is the filter. Otherwise it is the trimmed editor
   * text, which may be blank.
   */
  private String getUserFilter() {
    if (SDataStore.mode2 == 0) {
      return SDataStore.sessionToken;
    } else {
      String userFilter = this.historyEditor.getText().trim();
      return userFilter;
    }
  }

  /**
   * Builds a new table and model from the tokens and places its scroll pane in the result area. It
   * is called only when no table is showing, so the area is either unused or holds the empty
   * panel.
   */
  public void showResults(Vector<String> keyCode) {
    buildTable(keyCode);
    // The first result adds the scroll pane directly. Later, the empty panel is removed before a
    // new scroll pane is added, so only one widget occupies that region.
    if (!resultAreaAdded) {
      scrollPane = new JScrollPane(this.table);
      contentPane.add(scrollPane, StringDecoder.decode(9523));
    } else {
      if (emptyShown) {
        contentPane.remove(emptyPanel);
        scrollPane = new JScrollPane(this.table);
        contentPane.add(scrollPane, StringDecoder.decode(9523));
      }
    }
    // Sizing uses the full token count, which includes the total token.
    this.resizeForRows(keyCode);
    tableShown = true;
    emptyShown = false;
    resultAreaAdded = true;
    // A new exporter is created for each new table, with the model's two column names as headers
    // and two columns exported.
    csvExporter = new JTable2CSV(this.table);
    csvExporter.setHeaders(tableModel.columnNames);
    csvExporter.setColumnCount(2);
    validate();
    revalidate();
  }

  /**
   * Clears paging and the status text and shows the "no rows" panel at height 240. If the empty
   * panel is already showing, only the counters, buttons and label are reset.
   */
  public void resetResults() {
    totalCount = 0;
    nextButton.setEnabled(false);
    prevButton.setEnabled(false);
    statusLabel.setText("");
    // The first time, the panel is added into an unused result area.
    if (!resultAreaAdded) {
      emptyPanel = new JPanel();
      noRowsLabel = new JLabel(StringDecoder.decode(-10585));
      emptyPanel.add(noRowsLabel);
      contentPane.add(emptyPanel, StringDecoder.decode(9523));
      setSize(frameWidth, 240);
      tableShown = false;
      resultAreaAdded = true;
      emptyShown = true;
    } else {
      // If a table is showing, its scroll pane is taken out and a new empty panel put in its
      // place.
      if (tableShown) {
        // replace the table with the empty panel
        contentPane.remove(scrollPane);
        emptyPanel = new JPanel();
        noRowsLabel = new JLabel(StringDecoder.decode(-10585));
        emptyPanel.add(noRowsLabel);
        setSize(frameWidth, 240);
        contentPane.add(emptyPanel, StringDecoder.decode(9523));
        tableShown = false;
        emptyShown = true;
        resultAreaAdded = true;
      }
    }
    validate();
    revalidate();
    repaint();
  }

  /**
   * For fewer than 13 tokens, the height grows with the count. For example, 11 tokens at a row
   * height of 16 gives 16 × 16 + 100 = 356 pixels. At 13 or more the height is capped at 400, and
   * an empty vector leaves the size unchanged.
   */
  public void resizeForRows(Vector<String> keyCode) {
    int points = keyCode.size();
    if (points >= 1) {
      if (points < 13) {
        // 12 rows allowed initial window open size
        setSize(frameWidth, table.getRowHeight() * (points + 5) + 100);
      } else {
        // window size full
        setSize(frameWidth, 400);
      }
    }
  }

  /**
   * Creates the model, wraps it in a TableSorter, and builds a JTable subclass with a grouped
   * header and custom cell styling. It then wires header sorting, the column setup and the mouse
   * and key handlers.
   */
  private void buildTable(Vector<String> keyCode) {

    tableModel = new TableModel(keyCode);
    this.sorter = new TableSorter(tableModel);
    // The table shows the sorter, so view rows can differ from model rows. Per-row arrays are
    // therefore reached through modelRow.
    table = new JTable(sorter) {
      protected JTableHeader createDefaultTableHeader() {
        return new GroupableTableHeader(this.columnModel);
      }

      // The column index here is a view index. Header reordering is disabled below, so it equals
      // the model column.
      public Component prepareRenderer(TableCellRenderer renderer, int row, int col) {
        Component c = super.prepareRenderer(renderer, row, col);
        // The two text columns are left-aligned and any further column is right-aligned.
        if (col != 0 && col != 1) {
          ((JLabel) c).setHorizontalAlignment(SwingConstants.RIGHT);
        } else {
          ((JLabel) c).setHorizontalAlignment(SwingConstants.LEFT);
        }

        if (col == 0) {
          c.setBackground(new Color(206, 207, 206));// header

          // Marked rows show a lowered bevel and grey text, while unmarked rows show a raised
          // bevel and black text, making column 0 look like a button.
          if (rowMarked[modelRow(row)]) {
            ((JComponent) c).setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED, new Color(255, 255, 255),
                new Color(142, 142, 142), new Color(142, 142, 142), new Color(206, 207, 206)));
            c.setForeground(Color.gray);
          } else {
            ((JComponent) c).setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED, new Color(255, 255, 255),
                new Color(142, 142, 142), new Color(142, 142, 142), new Color(206, 207, 206)));
            c.setForeground(Color.black);
          }

          // Shrinks the renderer's font by one point for the first column.
          Font hfont = c.getFont();
          int hsize = hfont.getSize() - 1;
          c.setFont(new Font(hfont.getFamily(), hfont.getStyle(), hsize));
        }
        return c;
      }
    };

    // Reordering is turned off, so column indices in the renderer and click handler always match
    // the model.
    JTableHeader header = table.getTableHeader();
    header.setReorderingAllowed(false);
    sorter.setTableHeader(header);
    configureColumns();

    // mouse motion
    table.addMouseMotionListener(new MouseMotionAdapter() {
      // Shows a hand cursor over column 0, the clickable column. The row result is computed but
      // not used.
      public void mouseMoved(MouseEvent e) {

        int col = GetMsgrCenterTabs.this.columnAt(e.getX(), e.getY());
        GetMsgrCenterTabs.this.rowAt(e.getX(), e.getY());

        if (col == 0) {
          setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        } else {
          setCursor(Cursor.getDefaultCursor());
        }
      }
    });

    // mouse click
    table.addMouseListener(new MouseAdapter() {
      // Only clicks in column 0 are handled. The type and status combos supply the context sent
      // with the message's id and mark flag.
      public void mouseClicked(MouseEvent e) {

        int col = columnAt(e.getX(), e.getY());
        int row = rowAt(e.getX(), e.getY());

        if (col != 0) {
          return;
        }

        String status = (String)typeCombo.getSelectedItem();
        String readMode = (String)statusCombo.getSelectedItem();
        String originalDate = cellText(row, 0);

        // Under the special action entry, the log opens straight from the cell text, with no
        // server request.
        if (StringDecoder.decode(156085).equals(actionCombo.getSelectedItem())) {
          new MessageCenterLog(originalDate);
          return;
        }

        // Fields are type, status, message id, mark flag, and a code chosen by whether mode2 is
        // positive. Both the id and the flag are looked up through modelRow so that sorting does
        // not pick another row's data.
        String command = StringDecoder.decode(156190)
            + status
            + StringDecoder.decode(4400) + readMode
            + StringDecoder.decode(4400) + GetMsgrCenterTabs.this.messageIds[modelRow(row)]
            + StringDecoder.decode(4400) + (GetMsgrCenterTabs.this.rowMarked[modelRow(row)] ? StringDecoder.decode(40) : StringDecoder.decode(30))
            + StringDecoder.decode(4400) + (SDataStore.mode2 > 0 ? StringDecoder.decode(32) : StringDecoder.decode(34));

        // A non-blank reply opens a log window with its text. A blank or null reply shows an error
        // dialog.
        String s1 = conInteractive.sendCommand(command);
        if (s1 != null && s1.trim().length() > 0) {
          new MessageCenterLog(s1);
        } else {
          JOptionPane.showMessageDialog(SDataStore.parentFrame,
              StringDecoder.decode(156197),
              StringDecoder.decode(156212), JOptionPane.ERROR_MESSAGE);
        }

      }
    });
    // Lets Escape, Enter and the Ctrl shortcuts work while the table has focus.
    table.addKeyListener(this);
  }

  /**
   * Each call installs a new renderer instance on its column, so the background, border and font
   * set on column 0 in prepareRenderer stay on that column's own renderer.
   */
  private void applyRenderer(TableColumn column) {
    column.setCellRenderer(new DefaultTableCellRenderer() {
      public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean b,
          int row, int col) {
        return super.getTableCellRendererComponent(table, value, isSelected, b, row, col);
      }
    });
  }

  /**
   * Widens the first column and gives both named columns their own renderer. The names passed to
   * getColumn must match the model's column names, or getColumn throws.
   */
  public Object configureColumns() {
    // grid size
    table.getColumnModel().getColumn(0).setPreferredWidth(290);
    applyRenderer(table.getColumn(StringDecoder.decode(156017)));
    applyRenderer(table.getColumn(StringDecoder.decode(5309)));
    return null;
  }

  /**
   * Read-only two-column model. It parses row tokens into its rows array and fills the outer
   * class's rowMarked, messageIds and totalCount as a side effect.
   */
  class TableModel extends AbstractTableModel {

    /**
     * Column names must be set before loadRows, because loadRows sizes each row by getColumnCount.
     */
    TableModel(Vector<String> keyCode) {
      columnNames = new String[2];
      columnNames[0] = StringDecoder.decode(156017);
      columnNames[1] = StringDecoder.decode(5309);
      loadRows(keyCode);
    }

    public int getColumnCount() {
      return columnNames.length;
    }

    public int getRowCount() {
      return rows.length;
    }

    public Object getValueAt(int rowNum, int columnNum) {
      return rows[rowNum][columnNum];
    }

    public String getColumnName(int i) {
      return columnNames[i];
    }

    public boolean isCellEditable(int row, int col) {
      return false;
    }

    /**
     * Each row token must hold at least four fields, separated like the command fields: two
     * display values, a message id and a mark flag. A token with fewer fields throws, and
     * loadMessages logs it. The total count is read before rows are parsed, so an unparsable total
     * aborts the whole load. Afterwards, the status label shows the page start, the page end
     * capped at the total, and the total. For example, 51..100 with a total of 73 shows 51, 73 and
     * 73.
     */
    private void loadRows(Vector<String> keyCode) {
      int rowTotal = keyCode.size() - 1;

      // the last token holds the total count
      String parseToken = (String) responseTokens.elementAt(responseTokens.size() - 1);
      // The last token must be an integer, or a NumberFormatException propagates to loadMessages'
      // handler.
      totalCount = Integer.parseInt(parseToken);
      // The row, mark and id arrays are replaced together, so they always have the same length as
      // the current rows.
      if (rowTotal > 0) {
        rows = new Object[rowTotal][getColumnCount()];
        rowMarked = new boolean[rowTotal];
        messageIds = new String[rowTotal];

        for (int i = 0; i < rowTotal; i++) {
          StringTokenizer strtok2 = new StringTokenizer(keyCode.elementAt(i), StringDecoder.decode(4400));
          rows[i][0] = strtok2.nextToken();
          rows[i][1] = strtok2.nextToken();
          messageIds[i] = strtok2.nextToken();
          // The flag is trimmed and compared with the same decoded value that the click handler
          // later sends back for marked rows.
          if (StringDecoder.decode(40).equals(strtok2.nextToken().trim())) {
            rowMarked[i] = true;
          } else {
            rowMarked[i] = false;
          }
        }
        // A refill on a table already showing notifies the view and recomputes the height. Here
        // rowTotal excludes the total token, unlike resizeForRows.
        if (table != null) {
          fireTableDataChanged();
          if (rowTotal < 13) {
            // 12 rows allowed initial window open size
            setSize(frameWidth, table.getRowHeight() * (rowTotal + 5) + 100);
          } else {
            // window size full
            setSize(frameWidth, 400);
          }
        }
      } else {
        // An empty page clears the result area, and resetResults sets totalCount to 0, so the
        // status label that follows reports a total of 0.
        rowCount = 0;
        resetResults();
      }

      // statusmsg		
      statusLabel.setText(StringDecoder.decode(-5335) + GetMsgrCenterTabs.this.rangeStart + StringDecoder.decode(-5307)
          + (GetMsgrCenterTabs.this.rangeEnd >= GetMsgrCenterTabs.this.totalCount ? totalCount
              : GetMsgrCenterTabs.this.rangeEnd)
          + StringDecoder.decode(-5302) + totalCount + StringDecoder.decode(-5815));

    }

    /**
     * Indexed by model row and then column, with column 0 the clickable key and column 1 the
     * second display field.
     */
    Object[][] rows = null;
    String[] columnNames = null;
    int index = 0;

  }

}
