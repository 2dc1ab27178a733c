package core;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;

import text.StringDecoder;

/**
 * Internal frame that checks the filter inputs, reloads the row lists for the current filter
 * tokens, and holds the popup menus and table models for its table.
 */
public class DisplayRMSAdministration extends JInternalFrame implements ActionListener, FocusListener, KeyListener {
  public JTabbedPaneWithCloseIcons tabbedPane = new JTabbedPaneWithCloseIcons();
  public DisplayRMS_Tabs rmsTabs;

  private JPanel mainPanel;
  private JLabel addLabel;
  private JComboBox sourceCombo;

  private JComboBox sortCombo;
  private JLabel countLabel;
  private JComboBox typeCombo;
  private JTextField columnField;
  private JTextField searchField;
  private JLabel infoLabel;
  private JTextField headerField;
  private JTextField instanceField;

  private JLabel modelLabel;
  private JComboBox modelCombo;
  private JLabel rowCountLabel;
  private JCheckBox checkBox;
  private boolean useGrid = false;

  private JLabel gridLabel;

  private JTextField filterField;
  private JLabel tokenLabel;
  private JTextField valueField;
  private JLabel removeLabel;
  private JLabel statusLabel;

  protected JTextArea textArea;
  private JLabel sizeLabel;
  protected JTextField keyField;
  protected JComboBox firstCombo;
  protected JComboBox categoryCombo;

  private JTable table;
  private Vector tokens;
  private Vector columnNames = new Vector();

  private Vector otherNames = new Vector();

  private JPanel panel;
  private TableDataPopup tableDataPopup;

  private Point location;

  private Action processColumnAction;
  private Action columnAction;
  private Action headerAction;
  private Action columnDataAction;
  private Action firstMenuAction;
  private Action secondMenuAction;
  private Action thirdMenuAction;
  private Action reattachAction;

  private boolean cleared = true;
  private boolean valid = true;
  private boolean colorMode = true;
  private boolean ascending = true;
  private Object selectedSource = null;
  private String emptyStringB = "";
  private String modeKey = StringDecoder.decode(85313);

  /**
   * Validates the input data.
   *
   * @return boolean <code>true</code> if the data is validated, <code>false</code>
   *         otherwise.
   */
  private boolean validateInput() {
    boolean flag = false;
    String tabTextString = textArea.getText().trim();
    // The category is upper-cased before it is split, so the entries are joined in upper case.
    String categoryString = keyField.getText().trim().toUpperCase();
    String sourceString = null;
    String msgtypeString = null;
    String packetString = null;

    // validate the text area entries
    try {
      if (!"".equals(tabTextString)) {
        boolean delimiter = false;
        if (tabTextString.indexOf(StringDecoder.decode(4905)) != -1) {
          delimiter = true;
        }

        // other separators are replaced by the main one
        if ((tabTextString.indexOf(StringDecoder.decode(2557))) != -1) {
          delimiter = true;
          tabTextString = tabTextString.replaceAll(
              StringDecoder.decode(2557), StringDecoder.decode(4905));
        }

        if ((tabTextString.indexOf(StringDecoder.decode(42))) != -1) {
          delimiter = true;
          tabTextString = tabTextString.replaceAll(
              StringDecoder.decode(42), StringDecoder.decode(4905));
        }
        // Text with no separator of any kind is accepted as it is, and true is returned at once,
        // so the combo-box checks further down do not run.
        if (delimiter == false) {
          return true;
        }
        String tempString;
        int ct = 0;
        String textString = null;

        StringTokenizer tokens = new StringTokenizer(tabTextString,
                                                     StringDecoder.decode(4905));

        // counts every non-empty entry; only the allowed number is kept
        int inputCount = 0;
        boolean hasToken = false;

        // Entries are trimmed, and blank entries between adjacent separators are neither counted
        // nor kept. With retryLimit 3, the entries a, blank, b, c, d give inputCount 4 and keep
        // only "a", "b" and "c".
        while (tokens.hasMoreTokens()) {
          hasToken = true;
          String str = tokens.nextToken().trim();
          if (str.length() > 0) {
            inputCount++;
          }

          // Once ct reaches retryLimit, later tokens are only counted and are no longer joined
          // into textString.
          if (ct < SDataStore.retryLimit) {
            if (str.length() > 0) {
              ++ct;
              if (textString != null) {
                textString += StringDecoder.decode(4905) + str;
              }
              else {
                textString = str;
              }
            }
            tempString = null;
            continue;
          }

          flag = false;
        }
        // More non-empty entries than retryLimit rejects the whole input, and flag is still false
        // here.
        if (inputCount > SDataStore.retryLimit) {
          JOptionPane.showMessageDialog(SDataStore.parentFrame,
                                        StringDecoder.decode(100106) + inputCount +
                                        StringDecoder.decode(100124) +
                                        SDataStore.retryLimit + StringDecoder.decode(100165), "",
                                        JOptionPane.ERROR_MESSAGE);
          return flag;
        }
        // This is reached only when the text holds nothing but separators, because the tokenizer
        // then yields no token at all.
        if (!hasToken) {
          JOptionPane.showMessageDialog(SDataStore.parentFrame,
                                        StringDecoder.decode(100180), "",
                                        JOptionPane.ERROR_MESSAGE);
          return false;
        }
        // tabTextString now holds at most retryLimit trimmed entries joined by the main separator.
        // If every entry was blank it is null, and the category check below is then skipped
        // because it is no longer equal to "".
        tabTextString = textString;
      }
    }
    catch (Exception e) {
      // A failure is only logged, and validation goes on with the next section.
      SDataStore.logger.log(StringDecoder.decode(4404), e);
    }

    // validate category string
    try {
      // only checked when the text area is empty
      if (! ("".equalsIgnoreCase(categoryString)) && "".equals(tabTextString)) {
        boolean delimiter = false;
        if (categoryString.indexOf(StringDecoder.decode(4905)) != -1) {
          delimiter = true;
        }
        // A category without the separator is accepted at once, and the combo-box checks are
        // skipped.
        if (delimiter == false) {
          return true;
        }
        String tempString;
        int count = 0;
        String textString = null;
        StringTokenizer tokens = new StringTokenizer(categoryString,
                                                     StringDecoder.decode(4905));
        boolean hasToken = false;
        while (tokens.hasMoreTokens()) {
          hasToken = true;
          // The limit is checked before each token is read, so exactly initialDelay tokens pass.
          // With initialDelay 2, a third token is rejected even if it is blank.
          if (count >= SDataStore.initialDelay) {
            JOptionPane.showMessageDialog(SDataStore.parentFrame,
                                          StringDecoder.decode(100212) + SDataStore.initialDelay +
                                          StringDecoder.decode(100240), "",
                                          JOptionPane.ERROR_MESSAGE);
            return false;
          }
          String str = tokens.nextToken().trim();
          if (str.length() > 0) {
            ++count;
            if (textString != null) {
              textString += StringDecoder.decode(4905) + str;
            }
            else {
              textString = str;
            }
          }
          tempString = null;
        }
        if (!hasToken) {
          JOptionPane.showMessageDialog(SDataStore.parentFrame,
                                        StringDecoder.decode(100249),
                                        "",JOptionPane.ERROR_MESSAGE);
          return false;
        }
        tabTextString = textString;
      }
    }
    catch (Exception e) {
      SDataStore.logger.log(StringDecoder.decode(4404), e);
    }

    // Read the three combo boxes; an empty selection is reset to the default entry.
    try {
      // The raw selection is kept in selectedSource as well as the parsed sourceString.
      selectedSource = sourceCombo.getSelectedItem();
      if (StringDecoder.decode(4759).equals(selectedSource) ||
          "".equals(selectedSource)) {
        sourceString = StringDecoder.decode(4759);
        sourceCombo.setSelectedItem(StringDecoder.decode(4759));
      }
      else {
        String temp = (String) selectedSource;
        // Only the text after the first marker character is kept. If the marker is absent, indexOf
        // gives -1, the start becomes 0, and the whole entry is used.
        sourceString = temp.substring(temp.indexOf(StringDecoder.decode(26009)) +
                                      1);
      }
    }
    catch (Exception e) {
      SDataStore.logger.log(StringDecoder.decode(4404), e);
    }

    try {
      Object temp = firstCombo.getSelectedItem();
      if (StringDecoder.decode(4759).equals(temp) ||
          "".equals(temp)) {
        packetString = StringDecoder.decode(4759);
        firstCombo.setSelectedItem(StringDecoder.decode(4759));
      }
      else {
        packetString = (String) temp;
      }
    }
    catch (Exception e) {
      SDataStore.logger.log(StringDecoder.decode(4404), e);
    }

    try {
      Object temp = categoryCombo.getSelectedItem();
      if (StringDecoder.decode(4759).equals(temp) ||
          "".equals(temp)) {
        msgtypeString = StringDecoder.decode(4759);
        categoryCombo.setSelectedItem(StringDecoder.decode(4759));
      }
      else {
        msgtypeString = (String) temp;
      }
    }
    catch (Exception e) {
      SDataStore.logger.log(StringDecoder.decode(4404), e);
    }

    // Below this point, true is returned only when the combo-box selections pass both rules.
    boolean stop = false;
    // a source selection cannot be combined with the other two selections
    if (!sourceString.equals(StringDecoder.decode(4759)) &&
        (!packetString.equals(StringDecoder.decode(4759)) ||
         !msgtypeString.equals(StringDecoder.decode(4759)))) {
      JOptionPane.showMessageDialog(SDataStore.parentFrame,
                                    StringDecoder.decode(100276),
                                    StringDecoder.decode(20482),
                                    JOptionPane.WARNING_MESSAGE);
      stop = true;
    }

    // the third selection requires the second one
    else if ( (packetString.equals(StringDecoder.decode(4759))) &&
             (!msgtypeString.equals(StringDecoder.decode(4759)))) {
      JOptionPane.showMessageDialog(SDataStore.parentFrame,
                                    StringDecoder.decode(100326),
                                    StringDecoder.decode(20482),
                                    JOptionPane.WARNING_MESSAGE);
      stop = true;
    }
    if (stop) {
      flag = false;
    }
    else {
      flag = true;
    }
    return flag;
  }

  /**
   * Reloads the row lists according to the current filter tokens.
   *
   * @param disable not used
   * @param name not used
   */
  protected void refreshData(boolean disable, String name) {
    tokens = new Vector();
    tokens.clear();

    if (StringDecoder.decode(85313).equals(modeKey)) {
      colorMode = false;
      columnNames.clear();
      columnNames.addAll(SDataStore.serverList);

      // reconnectList is shared through SDataStore. It is overwritten here with a copy of the
      // server list, and the popup actions size their loops by it.
      SDataStore.reconnectList.clear();
      SDataStore.reconnectList.addAll(columnNames);
    }
    else {
      colorMode = true;
      refreshColumns();
    }

    // ascending is true only when the trimmed selection equals that entry; any other selection
    // sorts in descending order.
    String temp = ((String) sortCombo.getSelectedItem()).trim();
    if (StringDecoder.decode(2544).equals(temp)) {
      ascending = true;
    }
    else {
      ascending = false;
    }

    String emptyString = null;
    emptyStringB = getFilterString();

    // The tokens field is rebuilt on every call from the current filter string.
    StringTokenizer tokenizer = new StringTokenizer(emptyStringB, StringDecoder.decode(4402));
    while (tokenizer.hasMoreTokens()) {
      tokens.add(tokenizer.nextToken());
    }

    // The markers are tested in this order, so a clear marker wins over the load marker. If no
    // marker is present, the lists, the status text and cleared are left as they were.
    if (tokens.contains(StringDecoder.decode(30)) ||
        tokens.contains(StringDecoder.decode(67936))) {
      columnNames.clear();
      otherNames.clear();
      statusLabel.setText("");
      cleared = true;
    }
    else if (tokens.contains(StringDecoder.decode(34))) {
      columnNames.clear();
      otherNames.clear();
      statusLabel.setText("");
      cleared = true;
    }
    else if (tokens.contains(StringDecoder.decode(22457))) {
      // In color mode, columnNames is restored from reconnectList before rows are loaded.
      // Otherwise it keeps the server list copied above.
      if (colorMode) {
        columnNames.clear();
        columnNames.addAll(SDataStore.reconnectList);
      }
      otherNames.clear();
      statusLabel.setText("");
      if (colorMode) {
        loadRows(tokens);
      }
      else {
        loadServerRows(tokens);
      }
      // cleared is false only after rows were loaded, and true after either clear branch.
      cleared = false;
    }
  }

  /**
   * Validates the input value passed through the input field.
   *
   * @param str the input value from the resepctive field
   * @return boolean flag
   */
  private boolean isNumeric(String str) {
    // Besides returning the result, this sets the valid field. Double.parseDouble trims
    // surrounding whitespace and accepts forms such as "1e3", "NaN", "Infinity" and "0x1p3". A
    // null argument fails inside the try, so it shows the same dialog.
    double number = 0;
    boolean flag = true;
    try {
      number = Double.parseDouble(str);
      valid = true;
    } catch (Exception exception) {
      JOptionPane.showMessageDialog(SDataStore.parentFrame,
                                    StringDecoder.decode(100080),
                                    StringDecoder.decode(20482),
                                    JOptionPane.ERROR_MESSAGE);
      flag = false;
      valid = false;
    }
    return flag;
  }

  /**
   * Validates the input values in the respective fields.
   *
   * @param field the text field which need to be validated
   * @param fieldName the name of the field, which is used for specific messages
   * @return boolean flag
   */
  private boolean validateField(JTextField field, String fieldName) {
    // Every character of the trimmed text must occur in the reference string, and an empty field
    // passes. The first character not found there shows one dialog, sets valid to false and
    // returns focus to the field.
    String str = field.getText().trim();
    String refStr = StringDecoder.decode(18644);
    boolean flag = true;
    for (int i = 0; i < str.length(); i++) {
      if (refStr.indexOf(String.valueOf(str.charAt(i))) < 0) {
        JOptionPane.showMessageDialog(SDataStore.parentFrame,
                                      StringDecoder.decode(100034) + fieldName +
                                      StringDecoder.decode(18542),
                                      StringDecoder.decode(5898),
                                      JOptionPane.ERROR_MESSAGE);
        flag = false;
        valid = false;
        field.grabFocus();
        return false;
      }
    }
    valid = true;
    str = null;
    refStr = null;
    return flag;
  }

  /**
   * Rejoins the entries of the text area with the separator, dropping empty entries.
   *
   * @param fTextArea The text area. This text area will be normalized.
   * @param delim The delimiter used to split the text area.
   */
  private void normalizeText(JTextArea fTextArea, String delim) {
    String tempStr = "";
    int size = 0;
    String parseStr = fTextArea.getText();
    // Text without delim is left untouched.
    if (parseStr.indexOf(delim) != -1) {
      StringTokenizer tok = new StringTokenizer(parseStr, delim);
      StringBuffer buf = new StringBuffer();
      int tokens = tok.countTokens();
      // All tokens but the last are trimmed, blank ones are dropped, and the main separator is
      // appended unless the entry already ends with it. With delim D and main separator S,
      // "aDDbDc" becomes "aSbSc".
      for (int i = 0; i < tokens - 1; i++) {
        String str = tok.nextToken().trim();
        if (str != null && str.length() > 0) {
          buf.append(str);
          if (!StringDecoder.decode(4905).equals(str.substring(str.length() - 1))) {
            buf.append(StringDecoder.decode(4905));
          }
        }
      }
      // The last token is appended untrimmed and without a separator check.
      buf.append(tok.nextToken());
      fTextArea.setText(buf.toString());
      buf.delete(0, buf.length());
    }
  }

  class MyDefaultTableModel
      extends DefaultTableModel

  {
    public Vector getColumnIdentifiers() {
      return super.columnIdentifiers;
    }

    /**
     * Only the first column, the Boolean check-box column, can be edited.
     */
    public boolean isCellEditable(int rowIndex, int columnIndex) {
      if (columnIndex == 0) {
        return true;
      }
      else {
        return false;
      }
    }

    public Class getColumnClass(int columnIndex) {
      if (columnIndex == 0) {
        return Boolean.class;
      }
      else if (columnIndex > 0) {
        // The class comes from row 0, so the model needs at least one row with a non-null value in
        // that column, or this call throws.
        return getValueAt(0, columnIndex).getClass();
      }
      else {
        return String.class;
      }
    }

  }

  /**
   * PopupMenu for the data table.
   *
   */
  class TableDataPopup
      extends JPopupMenu {
    /**
     * The anchor indices are refreshed on every rebuild; clickedIndex is the index passed to
     * rebuild.
     */
    int anchorRow;
    int anchorColumn;
    int clickedIndex;
    packetRMSMonitorTab monitorTab = null;

    /**
     * Constructor.
     */
    TableDataPopup() {
      super();
      createActions();
    }

    /**
     * Rebuilds the PopupMenu Items.
     *
     * @param column Column Index.
     */
    private void rebuild(int column) {
      // Clearing before adding keeps items from piling up when the popup is rebuilt for each
      // click.
      removeAll();
      clickedIndex = column;
      updateAnchor();
      addItems();
    }

    /**
     * Stores the anchor row and column of the table selection.
     */
    void updateAnchor() {
      anchorRow = table.getSelectionModel().getAnchorSelectionIndex();
      anchorColumn = table.getColumnModel().getSelectionModel().
          getAnchorSelectionIndex();
    }

    /**
     * Intitializes the Action Objects.
     */
    void createActions() {
      // These actions are stored in fields of the enclosing frame, so creating another popup
      // replaces them.
      columnDataAction = new AbstractAction(StringDecoder.decode(93886)) {
        public void actionPerformed(ActionEvent e) {
          Vector vec = new Vector();
          if (!colorMode) {
            // This collects one cell per reconnectList entry, at indices 1 through size, from the
            // clicked index. With 3 entries it reads indices 1, 2 and 3.
            for (int i = 1; i < SDataStore.reconnectList.size() + 1; i++) {
              vec.add(getCellText(clickedIndex, i));
            }
            SDataStore.parentFrame.showData(StringDecoder.decode(72030), vec,
                                            monitorTab, colorMode);
          }
          else {
            for (int i = 1; i < SDataStore.reconnectList.size() + 1; i++) {
              vec.add(getCellText(clickedIndex, i));
            }
            SDataStore.parentFrame.showData(StringDecoder.decode(72030), vec,
                                            monitorTab, colorMode);
          }
        }
      };

      firstMenuAction = new AbstractAction(StringDecoder.decode(93901)) {
        public void actionPerformed(ActionEvent e) {
          Vector vec = new Vector();
          if (!colorMode) {
            for (int i = 1; i < SDataStore.reconnectList.size() + 1; i++) {
              vec.add(getCellText(clickedIndex, i));
            }
            SDataStore.parentFrame.showData(StringDecoder.decode(93901), vec,
                                            monitorTab, colorMode);
          }
          else {
            for (int i = 1; i < SDataStore.reconnectList.size() + 1; i++) {
              vec.add(getCellText(clickedIndex, i));
            }
            SDataStore.parentFrame.showData(StringDecoder.decode(93901), vec,
                                            monitorTab, colorMode);
          }
        }
      };

      secondMenuAction = new AbstractAction(StringDecoder.decode(101768)) {
        public void actionPerformed(ActionEvent e) {
          Vector vec = new Vector();
          if (!colorMode) {
            for (int i = 1; i < SDataStore.reconnectList.size() + 1; i++) {
              vec.add(getCellText(clickedIndex, i));
            }
            SDataStore.parentFrame.showData(StringDecoder.decode(101768), vec,
                                            monitorTab, colorMode);
          }
          else {
            for (int i = 1; i < SDataStore.reconnectList.size() + 1; i++) {
              vec.add(getCellText(clickedIndex, i));
            }
            SDataStore.parentFrame.showData(StringDecoder.decode(101768), vec,
                                            monitorTab, colorMode);
          }
        }
      };

      thirdMenuAction = new AbstractAction(StringDecoder.decode(93953)) {
        public void actionPerformed(ActionEvent e) {
          Vector vec = new Vector();
          if (!colorMode) {
            for (int i = 1; i < SDataStore.reconnectList.size() + 1; i++) {
              vec.add(getCellText(clickedIndex, i));
            }
            SDataStore.parentFrame.showData(StringDecoder.decode(96772), vec,
                                            monitorTab, colorMode);
          }
          else {
            for (int i = 1; i < SDataStore.reconnectList.size() + 1; i++) {
              vec.add(getCellText(clickedIndex, i));
            }
            SDataStore.parentFrame.showData(StringDecoder.decode(96772), vec,
                                            monitorTab, colorMode);
          }
        }
      };
    }

    /**
     * Adds items to the TableDataPopup.
     */
    void addItems() {
      add(firstMenuAction);
      addSeparator();
      add(secondMenuAction);
      addSeparator();
      add(thirdMenuAction);
      addSeparator();
    }
  }

  /**
   * Popup for the RMS Table.
   */
  class TablePopup
      extends JPopupMenu {
    int anchorRow;
    int anchorColumn;
    int clickedIndex;

    /**
     * Creates the new instance of the TablePopup.
     */
    TablePopup() {
      super();
      createActions();
    }

    /**
     * Rebuilds the PopUp Items.
     *
     * @param row not used
     * @param column Column Index.
     *
     */
    private void rebuild(boolean row, int column) {
      removeAll();
      clickedIndex = column;
      updateAnchor();
      addItems();
    }

    /**
     * Stores the anchor row and column of the table selection.
     */
    void updateAnchor() {
      anchorRow = table.getSelectionModel().getAnchorSelectionIndex();
      anchorColumn = table.getColumnModel().getSelectionModel().
          getAnchorSelectionIndex();
    }

    /**
     * Intitializes the Action Objects.
     */
    void createActions() {
      // This also assigns fields of the enclosing frame, which are shared with any other
      // TablePopup instance.
      processColumnAction = new AbstractAction(StringDecoder.decode(-17383)) {
        public void actionPerformed(ActionEvent e) {
          processColumn(clickedIndex);
        }
      };

      columnAction = new AbstractAction(StringDecoder.decode(-17351)) {
        public void actionPerformed(ActionEvent e) {
          SDataStore.parentFrame.showItem(DisplayRMSAdministration.this, clickedIndex,
                                          4);
        }
      };

      headerAction = new AbstractAction(StringDecoder.decode(-30380)) {
        public void actionPerformed(ActionEvent e) {
          updateHeader();
        }
      };

      // The panel is removed and added again under the layout constraint, then repainted, so that
      // it shows in that position again.
      reattachAction = new AbstractAction(StringDecoder.decode(-17318)) {
        public void actionPerformed(ActionEvent e) {
          reattachTable(table);
          mainPanel.remove(panel);
          mainPanel.add(panel, StringDecoder.decode(9523));
          mainPanel.repaint();
        }
      };
    }

    /**
     * Adds the Menu Items to the TablePopup.
     */
    void addItems() {
      // The items depend on the column count: 1 column offers the column item, 24 columns offer
      // the process item, and any other count offers both. Outside color mode only the reattach
      // item is shown.
      if (table.getColumnCount() == 1) {
        if (colorMode) {
          add(columnAction);
          addSeparator();
          add(headerAction);
          addSeparator();
          add(reattachAction);
        }
        else {
          add(reattachAction);
        }
      }
      else if (table.getColumnCount() == 24) {
        if (colorMode) {
          add(processColumnAction);
          addSeparator();
          add(headerAction);
          addSeparator();
          add(reattachAction);
        }
        else {
          add(reattachAction);
        }
      }
      else {
        if (colorMode) {
          add(processColumnAction);
          add(columnAction);
          addSeparator();
          add(headerAction);
          addSeparator();
          add(reattachAction);
        }
        else {
          add(reattachAction);
        }
      }
    }
  }

  class TableModel_rms_job
      extends AbstractTableModel
  {
    /**
     * data stays null until setRows runs, so the row count and cell values are available only
     * after the first call.
     */
    Object[][] data = null;

    final String[] columnNames = new String[] {
        StringDecoder.decode(100747),
        StringDecoder.decode(22063),
        StringDecoder.decode(100752),
        StringDecoder.decode(100766),
        StringDecoder.decode(5314),
        StringDecoder.decode(-4820),
        StringDecoder.decode(100776),
        StringDecoder.decode(100790),
        StringDecoder.decode(-7873)
    };

    public int getColumnCount() {
      return columnNames.length;
    }

    public int getRowCount() {
      return data.length;
    }

    public String getColumnName(int col) {
      return columnNames[col];
    }

    public Object getValueAt(int row, int col) {
      return data[row][col];
    }

    public boolean isCellEditable(int row, int col) {
      return false;
    }

    public void setRows(String[][] vector) {
      int i = 0;
      int col = 0;

      // Each input row must hold at least 9 entries, one per header name; any extra entries are
      // ignored.
      data = new Object[vector.length][9];
      for (; i < vector.length; i++) {
        col = 0;
        data[i][col] = vector[i][col];
        fireTableDataChanged();
        col++;

        data[i][col] = vector[i][col];
        fireTableDataChanged();
        col++;

        data[i][col] = vector[i][col];
        fireTableDataChanged();
        col++;

        data[i][col] = vector[i][col];
        fireTableDataChanged();
        col++;

        data[i][col] = vector[i][col];
        fireTableDataChanged();
        col++;

        data[i][col] = vector[i][col];
        fireTableDataChanged();
        col++;

        data[i][col] = vector[i][col];
        fireTableDataChanged();
        col++;

        data[i][col] = vector[i][col];
        fireTableDataChanged();
        col++;

        data[i][col] = vector[i][col];
        fireTableDataChanged();
        col++;
      }
    }
  }

  class TableModel
      extends AbstractTableModel
  {
    Object[][] data = null;

    final String[] columnNames = new String[] {
        StringDecoder.decode(92477),
        StringDecoder.decode(92486),
        StringDecoder.decode(4207),
        StringDecoder.decode(92497),
        StringDecoder.decode(92510)
    };

    public int getColumnCount() {
      return columnNames.length;
    }

    public int getRowCount() {
      return data.length;
    }

    public String getColumnName(int col) {
      return columnNames[col];
    }

    public Object getValueAt(int row, int col) {
      return data[row][col];
    }

    public boolean isCellEditable(int row, int col) {
      return false;
    }

    public void setRows(String[][] vector) {
      int i = 0;
      int col = 0;

      // Each input row must hold at least 5 entries, matching the 5 header names; any extra
      // entries are ignored.
      data = new Object[vector.length][5];
      for (; i < vector.length; i++) {
        col = 0;
        data[i][col] = vector[i][col];
        fireTableDataChanged();
        col++;

        data[i][col] = vector[i][col];
        fireTableDataChanged();
        col++;

        data[i][col] = vector[i][col];
        fireTableDataChanged();
        col++;

        data[i][col] = vector[i][col];
        fireTableDataChanged();
        col++;

        data[i][col] = vector[i][col];
        fireTableDataChanged();
        col++;
      }
    }
  }

}
