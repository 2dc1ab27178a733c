/*
 * Opens an internal frame that asks the server, through conInteractive, for details of one key and
 * type, and shows the reply as a read-only two-column label/value table. The constructor resolves
 * an alias and sends the command. It reports an empty or error-prefixed reply in a dialog and
 * stops. Otherwise it fills the inner TableModel by one of two parsers: buildFromResponse when the
 * key is in SDataStore.bseFnoData or bseFnoIndexes, loadRows for the rest. createTable and
 * showTable then build the JTable over that model and size the window from rowCount, which the
 * parsers set.
 */
package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

public class DisplayCommodityInfo extends PibInternalFrame implements
    KeyListener {
  private Container contentPane;

  private boolean tableShown = false;

  private boolean tableBuilt = false;

  private TableModel tableModel;

  private JTable table;

  private JScrollPane scrollPane;

  /**
   * Key sent to the server; replaced by its SDataStore.aliasMap entry when one exists.
   */
  private String key = "";

  private String type = "";

  private String spare1 = "", spare2 = "", spare3 = "", spare4 = "",
      spare5 = "", spare6 = "", spare7 = "", spare8 = "", spare9 = "",
      spare10 = "", spare11 = "", spare12 = "", spare13 = "", spare14 = "";

  private String response;

  /**
   * Number of table rows, set by loadRows or buildFromResponse and read by resizeWindow.
   */
  private int rowCount = 0;

  /**
   * Zero or less sends a two-field command, above zero appends mode as a third field; modes 1 and
   * 2 also select fixed row layouts in loadRows.
   */
  private int mode = 0;

  protected DisplayCommodityInfo(String key, String type, int mode) {
    super(StringDecoder.decode(20644) + key + StringDecoder.decode(20666) + type, true, true, true, true,
        84);
    contentPane = getContentPane();
    contentPane.setLayout(new BorderLayout());
    this.key = key;
    this.type = type;
    this.mode = mode;
    // The alias replaces only the field, so the command and loadRows use it while the frame title
    // keeps the key as passed.
    String aliasString = (String) SDataStore.aliasMap.get(key);
    if (aliasString != null) {
      this.key = aliasString;
    }
    if (mode > 0) {
      response = conInteractive
          .sendCommand(StringDecoder.decode(20668) + this.key + StringDecoder.decode(4400) + type
              + StringDecoder.decode(4400) + mode);
    } else {
      response = conInteractive
          .sendCommand(StringDecoder.decode(20668) + this.key + StringDecoder.decode(4400) + type);
    }
    // A missing or empty reply ends construction here, so no table or scroll pane is added and the
    // frame has no content.
    if (response == null || response.length() <= 0) {
      JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(
              20675), StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
      return;
    }
    // A reply with this prefix is split on the field delimiter; the first token is skipped and the
    // second is shown as the error text.
    if (response.startsWith(StringDecoder.decode(7322))) {
      StringTokenizer st = new StringTokenizer(response, StringDecoder.decode(4400));
      st.nextToken();
      JOptionPane.showMessageDialog(SDataStore.parentFrame, st
          .nextToken(), StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
      return;
    }
    tableModel = new TableModel(type);
    // This test uses the key parameter as passed, not the alias-resolved field that loadRows
    // checks.
    if (SDataStore.bseFnoData.containsKey(key)
        || SDataStore.bseFnoIndexes.containsKey(key)) {
      buildFromResponse();
    } else {
      loadRows();
    }
    
    // The model must hold data before this point, because configureTable selects row 0 and
    // showTable sizes the window from rowCount.
    createTable();
    showTable();
    contentPane.add(scrollPane);
    validate();
  }

  private void resizeWindow() {
    // Leaves room for two extra rows plus 20 pixels; with 14 rows and a row height of 16 this
    // gives (14 + 2) * 16 + 20 = 276 pixels.
    int height = ((rowCount + 2) * table.getRowHeight()) + 20;
    setSize(800, height);
  }

  public void keyPressed(KeyEvent ke) {
    int keyCode = ke.getKeyCode();
    // Escape pressed while the table has focus closes the frame; any exception from dispose is
    // ignored.
    if (keyCode == KeyEvent.VK_ESCAPE) {
      try {
        this.dispose();
      } catch (Exception ex) {
      }
    }
  }

  public void keyReleased(KeyEvent ke) {
  }

  public void keyTyped(KeyEvent ke) {
  }

  /**
   * Builds a fixed list of row labels chosen by key and mode, then fills the value column from the
   * reply tokens in order.
   */
  private void loadRows() {
    int iRowCount = 7;
    double price = 0.0D;
    String tempString = "";
    String[][] tableData = null;
    // This chain only sets the row count; the label chain below must pick the same case, or its
    // label assignments run past the array.
    if (SDataStore.entryKeys
        .contains(key)) {
      rowCount = 14;
      iRowCount = rowCount;
    } else if (SDataStore.fileList.contains(key)) {
      rowCount = 8;
      iRowCount = rowCount;
    } else if (mode != 1 && mode != 2 && (key.startsWith(StringDecoder.decode(20742))
        || key.startsWith(StringDecoder.decode(5822)) || key
        .startsWith(StringDecoder.decode(20749)))
        && (StringDecoder.decode(20756).equalsIgnoreCase(type) || StringDecoder.decode(
            20760).equalsIgnoreCase(type))) {
      if (StringDecoder.decode(20756).equalsIgnoreCase(type)) {
        iRowCount = 22;
      } else {
        iRowCount = 11;
      }
      rowCount = iRowCount;
    } else {
      // Any other mode keeps the default of seven rows, matching the seven labels of the last
      // label branch.
      if (mode == 2) {
        iRowCount = 11;
      } else if (mode == 1) {
        iRowCount = 18;
      }

      rowCount = iRowCount;
    }
    // Column 0 gets the labels set below, column 1 the reply values.
    tableData = new String[rowCount][tableModel.getColumnCount()];
    if (SDataStore.entryKeys
        .contains(key)) {
      tableData[0][0] = StringDecoder.decode(11927);
      tableData[1][0] = StringDecoder.decode(20766);
      tableData[2][0] = StringDecoder.decode(4330);
      tableData[3][0] = StringDecoder.decode(13152);
      tableData[4][0] = StringDecoder.decode(20780);
      tableData[5][0] = StringDecoder.decode(20798);
      tableData[6][0] = StringDecoder.decode(20808);
      tableData[7][0] = StringDecoder.decode(20823);
      tableData[8][0] = StringDecoder.decode(20836);
      tableData[9][0] = StringDecoder.decode(13183);
      tableData[10][0] = StringDecoder.decode(20856);
      tableData[11][0] = StringDecoder.decode(20867);
      tableData[12][0] = StringDecoder.decode(20886);
      tableData[13][0] = StringDecoder.decode(1084);
    } else if (SDataStore.fileList.contains(key)) {
      tableData[0][0] = StringDecoder.decode(11927);
      tableData[1][0] = StringDecoder.decode(20766);
      tableData[2][0] = StringDecoder.decode(4330);
      tableData[3][0] = StringDecoder.decode(13152);
      tableData[4][0] = StringDecoder.decode(20780);
      tableData[5][0] = StringDecoder.decode(20798);
      tableData[6][0] = StringDecoder.decode(20886);
      tableData[7][0] = StringDecoder.decode(1084);
    } else if (mode == 2) {
      tableData[0][0] = StringDecoder.decode(11927);
      tableData[1][0] = StringDecoder.decode(20897);
      tableData[2][0] = StringDecoder.decode(20911);
      tableData[3][0] = StringDecoder.decode(13152);
      tableData[4][0] = StringDecoder.decode(4330);
      tableData[5][0] = StringDecoder.decode(20925);
      tableData[6][0] = StringDecoder.decode(20934);
      tableData[7][0] = StringDecoder.decode(20943);
      tableData[8][0] = StringDecoder.decode(20798);
      tableData[9][0] = StringDecoder.decode(20867);
      tableData[10][0] = StringDecoder.decode(20964);
    } else if (mode == 1) {
      tableData[0][0] = StringDecoder.decode(11927);
      tableData[1][0] = StringDecoder.decode(20897);
      tableData[2][0] = StringDecoder.decode(20911);
      tableData[3][0] = StringDecoder.decode(13152);
      tableData[4][0] = StringDecoder.decode(4330);
      tableData[5][0] = StringDecoder.decode(13183);
      tableData[6][0] = StringDecoder.decode(13195);
      tableData[7][0] = StringDecoder.decode(13208);
      tableData[8][0] = StringDecoder.decode(20982);
      tableData[9][0] = StringDecoder.decode(20798);
      tableData[10][0] = StringDecoder.decode(20808);
      tableData[11][0] = StringDecoder.decode(20823);
      tableData[12][0] = StringDecoder.decode(20836);
      tableData[13][0] = StringDecoder.decode(20867);
      tableData[14][0] = StringDecoder.decode(20886);
      tableData[15][0] = StringDecoder.decode(20964);
      tableData[16][0] = StringDecoder.decode(21001);
      tableData[17][0] = StringDecoder.decode(3687);
    } else if ((key.startsWith(StringDecoder.decode(20742))
        || key.startsWith(StringDecoder.decode(5822))
        || key.startsWith(StringDecoder.decode(20749)))
        && (StringDecoder.decode(20756).equalsIgnoreCase(type) || StringDecoder.decode(
            20760).equalsIgnoreCase(type))) {
      if (StringDecoder.decode(20756).equalsIgnoreCase(type)) {
        tableData[0][0] = StringDecoder.decode(11927);
        tableData[1][0] = StringDecoder.decode(21009);
        tableData[2][0] = StringDecoder.decode(13183);
        tableData[3][0] = StringDecoder.decode(21093);
        tableData[4][0] = StringDecoder.decode(21103);
        tableData[5][0] = StringDecoder.decode(1084);
        tableData[6][0] = StringDecoder.decode(20798);
        tableData[7][0] = StringDecoder.decode(21053);
        tableData[8][0] = StringDecoder.decode(21064);
        tableData[9][0] = StringDecoder.decode(21073);
        tableData[10][0] = StringDecoder.decode(21115);
        tableData[11][0] = StringDecoder.decode(21131);
        tableData[12][0] = StringDecoder.decode(21156);
        tableData[13][0] = StringDecoder.decode(21176);
        tableData[14][0] = StringDecoder.decode(21193);
        tableData[15][0] = StringDecoder.decode(21211);
        tableData[16][0] = StringDecoder.decode(21227);
        tableData[17][0] = StringDecoder.decode(21247);
        tableData[18][0] = StringDecoder.decode(21265);
        tableData[19][0] = StringDecoder.decode(21277);
        tableData[20][0] = StringDecoder.decode(21295);
        tableData[21][0] = StringDecoder.decode(21317);
      } else {
        tableData[0][0] = StringDecoder.decode(11927);
        tableData[1][0] = StringDecoder.decode(21009);
        tableData[2][0] = StringDecoder.decode(13183);
        tableData[3][0] = StringDecoder.decode(21103);
        tableData[4][0] = StringDecoder.decode(1084);
        tableData[5][0] = StringDecoder.decode(20798);
        tableData[6][0] = StringDecoder.decode(21053);
        tableData[7][0] = StringDecoder.decode(21064);
        tableData[8][0] = StringDecoder.decode(21340);
        tableData[9][0] = StringDecoder.decode(21073);
        tableData[10][0] = StringDecoder.decode(21265);
      }
    } else {
      tableData[0][0] = StringDecoder.decode(11927);
      tableData[1][0] = StringDecoder.decode(21009);
      tableData[2][0] = StringDecoder.decode(21030);
      tableData[3][0] = StringDecoder.decode(20798);
      tableData[4][0] = StringDecoder.decode(21053);
      tableData[5][0] = StringDecoder.decode(21064);
      tableData[6][0] = StringDecoder.decode(21073);
    }

    // Tokens fill column 1 from row 0 onward, one per row, with no header token skipped. A reply
    // with fewer than iRowCount tokens throws on nextToken; that is logged, the rows filled so far
    // are kept and later values stay null.
    try {
      StringTokenizer st = new StringTokenizer(response, StringDecoder.decode(
              4400));
      int count = 0;
      if (st.hasMoreTokens()) {
        for (count = 0; count < iRowCount; count++) {
          tableData[count][1] = st.nextToken();
        }
      }
    } catch (Exception ex) {
      SDataStore.logger.error(StringDecoder.decode(4404), ex);
    }
    // The model is given the table even after a parse failure.
    tableModel.setData(tableData);
  }

  /**
   * Parses replies in which each delimited token is a row of label/value pairs, so the row count
   * comes from the reply instead of a fixed layout. Labels are trimmed, lower-cased and then
   * capitalized word by word.
   */
  private void buildFromResponse() {
    String[][] tableData = null;
    try {
      StringTokenizer st = new StringTokenizer(response, StringDecoder.decode(
              4400));
      // One row per top-level token, e.g. five tokens give five rows.
      rowCount = st.countTokens();
      tableData = new String[rowCount][tableModel.getColumnCount()];
      int count = 0;
      // The inner for loop consumes every token, so this while runs only once.
      while (st.hasMoreTokens()) {
        for (count = 0; count < rowCount; count++) {
          StringTokenizer rowTokens = new StringTokenizer(st
              .nextToken(), StringDecoder.decode(4402));
          String romanString = "";
          // If a row token holds more than one pair, later pairs overwrite the same row.
          while (rowTokens.hasMoreTokens()) {
            String tempString = rowTokens.nextToken().trim()
                .toLowerCase();
            // A label matching this word is upper-cased whole instead of capitalized word by word.
            if (!StringDecoder.decode(1084).equalsIgnoreCase(tempString)) {
              // Capitalize each word of the label; marker words are upper-cased entirely
              StringTokenizer internalTokenizer = new StringTokenizer(
                  tempString, StringDecoder.decode(2557));
              while (internalTokenizer.hasMoreTokens()) {
                String internalToken = internalTokenizer
                    .nextToken();
                // This one marker word is upper-cased entirely; every other word gets only its
                // first letter raised.
                if (!StringDecoder.decode(21354)
                    .equalsIgnoreCase(internalToken)) {
                  char[] charArray = internalToken
                      .toCharArray();
                  charArray[0] = Character
                      .toUpperCase(charArray[0]);
                  internalToken = new String(charArray);
                  // Each word is prefixed with the separator, so the finished label begins with
                  // one separator before its first word.
                  romanString = romanString
                      + StringDecoder.decode(2557)
                      + internalToken;
                } else {
                  romanString = romanString
                      + StringDecoder.decode(2557)
                      + internalToken
                          .toUpperCase();
                }
              }
              tableData[count][0] = romanString;
            } else {
              tableData[count][0] = tempString.toUpperCase();
            }
            // The value is the next token after the label; a label with no value throws, and the
            // catch below keeps the rows parsed so far.
            tableData[count][1] = rowTokens.nextToken();
            romanString = null;
          }
        }
      }
    } catch (Exception ex) {
      SDataStore.logger.error(StringDecoder.decode(4404), ex);
    }
    tableModel.setData(tableData);
  }

  private void createTable() {
    // Subclasses JTable only to color rows: the selected row green, all others white, both with
    // black text.
    table = new JTable(tableModel) {
      public Component prepareRenderer(TableCellRenderer renderer,
          int rowIndex, int columnIndex) {
        Component component = super.prepareRenderer(renderer, rowIndex,
            columnIndex);
        // Uses the outer table field, which is assigned when this constructor returns; renderers
        // are prepared only at paint time, after that.
        if (table.getSelectedRow() == rowIndex) {
          component.setBackground(Color.green);
          component.setForeground(Color.black);
        } else {
          component.setBackground(Color.white);
          component.setForeground(Color.black);
        }
        return component;
      }
    };

    configureTable();
    scrollPane = new JScrollPane(table);
    // tableBuilt and tableShown are set once the matching step has finished.
    tableBuilt = true;
  }

  private void configureTable() {
    table.setPreferredScrollableViewportSize(new Dimension(750, 300));
    // Cell selection with single selection lets only one cell be selected at a time, and column
    // order is fixed.
    table.setCellSelectionEnabled(true);
    table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    table.getTableHeader().setReorderingAllowed(false);
    table.addKeyListener(this);
    // Starts with cell (0,0) selected, so the model must hold at least one row; JTable rejects the
    // interval otherwise.
    table.setColumnSelectionInterval(0, 0);
    table.setRowSelectionInterval(0, 0);
  }

  private void showTable() {
    table.setModel(tableModel);
    resizeWindow();
    table.setVisible(true);
    tableShown = true;
  }

  /**
   * Read-only model of label and value columns; data stays null until setData runs, so it must be
   * filled before the table asks for its row count.
   */
  class TableModel extends AbstractTableModel {
    Object[][] data = (Object[][]) null;

    String[] columnNames = null;

    /**
     * Headers are fixed at two columns, label then value; each row array passed to setData needs
     * at least that many entries.
     */
    TableModel(String type) {
      columnNames = new String[] { StringDecoder.decode(21359), StringDecoder.decode(
              21103) };
    }

    public int getColumnCount() {
      return columnNames.length;
    }

    public int getRowCount() {
      return data.length;
    }

    public String getColumnName(int column) {
      return columnNames[column];
    }

    public Object getValueAt(int row, int column) {
      return data[row][column];
    }

    public boolean isCellEditable(int row, int column) {
      return false;
    }

    /**
     * Copies the first two entries of each row into a new array, so later writes to dataPassed do
     * not change the model.
     */
    public void setData(String[][] dataPassed) {
      data = new Object[dataPassed.length][getColumnCount()];
      for (int i = 0; i < dataPassed.length; i++) {
        for (int j = 0; j < getColumnCount(); j++) {
          data[i][j] = dataPassed[i][j];
          // Fires a full data-changed event after each copied cell, so a 14-row load fires 28
          // events.
          fireTableDataChanged();
        }
      }
    }
  }
}
