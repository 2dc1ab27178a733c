/*
 * Shows a fixed six-row, six-column table of text cells in a scrolling Swing panel and fills it
 * from the key/value pairs in SDataStore.uS. The constructor schedules updateTable on the event
 * thread, which builds the JTable and its renderers once and then resets every cell through
 * initData. fillSummary later writes columns 2 to 4 of rows 0 to 4 from matching keys, sums them
 * into row 5 and derives column 5. It reads cells through the table, so the scheduled build must
 * have run first.
 */
package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.util.Enumeration;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class DisplayRMS_CategoryViewPortfolio extends JPanel {

  private TableModel model;
  private JTable table;
  /**
   * Set on the first build so that updateTable adds the scroll pane only once. Later refreshes
   * only reset the data.
   */
  private boolean tableCreated = false;

  public DisplayRMS_CategoryViewPortfolio() {
    setLayout(new BorderLayout());

    // The model has no data until initData runs in the deferred task.
    model = new TableModel();
    get();
  }

  /**
   * Builds the table on the first call, then restores every cell to its initData value. Anything
   * that fillSummary or an edit wrote is discarded.
   */
  private void updateTable() {
    if (!tableCreated) {
      createTable();
    }
    model.initData();
    model.fireTableDataChanged();
    table.setModel(model);

  }

  /**
   * Defers the refresh to the Swing event thread through invokeLater, so the table does not exist
   * yet when the constructor returns.
   */
  public void get() {

    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        updateTable();
      }
    });
  }

  /**
   * Data is filled before the JTable gets the model because the table asks for the row count once
   * the model is set, and data is null until initData runs.
   */
  private void createTable() {

    tableCreated = true;
    model.initData();
    table = new JTable() {
      public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {

        // The background is set after the default renderer has run, so it replaces any colour
        // chosen there, including the selection colour.
        Component component = super.prepareRenderer(renderer, row, column);

        // The last row (totals) is shaded grey
        if (row == 5) {
          ((JComponent) component).setBackground(new Color(206,207,206));
        } else {
          ((JComponent) component).setBackground(Color.white);
        }
        return component;
      }
    };

    table.setModel(model);
    // Must follow setModel, because the lookups by header name throw IllegalArgumentException
    // until the model's columns exist.
    getTableHeader();

    JTableHeader tableHeader = table.getTableHeader();
    // Column order stays fixed because fillSummary and the renderers address cells by index.
    tableHeader.setReorderingAllowed(false);

    table.getColumnModel();

    // Display it all in a scrolling window and make the window appear

    JScrollPane scrollPane = new JScrollPane(table);
    scrollPane.setPreferredSize(new Dimension(600, 175));

    add(scrollPane);


  }


  /**
   * Gives one column a renderer that left-aligns column 0 and centres every other column. The
   * alignment is chosen from the column index that the table passes in.
   */
  private void setupRenderer(TableColumn tableColumn) {
    tableColumn.setCellRenderer(new DefaultTableCellRenderer() {
      public Component getTableCellRendererComponent(JTable t, Object value, boolean isSelected,
                                                     boolean hasFocus, int row, int col) {

        JLabel l = (JLabel) super.getTableCellRendererComponent(t, value, isSelected, hasFocus,
                row, col);

        String val = cellValue(row, col);
        if (col == 0) {
          l.setHorizontalAlignment(SwingConstants.LEFT);

        } else {
          l.setHorizontalAlignment(SwingConstants.CENTER);

        }
        return l;
      }
    });
  }


  /**
   * Reads through the JTable rather than the model. With reordering disabled, view and model
   * column indexes match.
   */
  private String cellValue(int row, int col) {
    return ((String) table.getValueAt(row, col));
  }

  /**
   * Each key is compared, ignoring case, with five decoded names, one per row. Unmatched keys are
   * ignored, and a row whose key is absent keeps its current cells.
   */
  public void fillSummary() {
    Enumeration e = SDataStore.uS.keys();
    int totjrr = 0;
    int totjrt = 0;
    int totbor = 0;

    while (e.hasMoreElements()) {
      String key = (String) e.nextElement();
      String val = ((String) SDataStore.uS.get(key));

      if (key.equalsIgnoreCase(StringDecoder.decode(99285))) {
        model.setValueAt(cellValue(0, 1), 0, 2);
        model.setValueAt(val, 0, 3);
        model.setValueAt(val, 0, 4);

      } else if (key.equalsIgnoreCase(StringDecoder.decode(99296))) {
        // Integer division by three. With column 1 at 9 and a stored value of 7, column 2 becomes
        // 3, column 3 becomes 7 and column 4 becomes 2. Non-numeric text throws
        // NumberFormatException.
        int t = Integer.parseInt(cellValue(2, 1)) / 3;
        int b = Integer.parseInt(val) / 3;
        model.setValueAt(String.valueOf(t), 2, 2);
        model.setValueAt(val, 2, 3);
        model.setValueAt(String.valueOf(b), 2, 4);


      } else if (key.equalsIgnoreCase(StringDecoder.decode(99305))) {
        // This row ignores the stored value and copies column 1 into columns 2 to 4.
        model.setValueAt(cellValue(1, 1), 1, 2);
        model.setValueAt(cellValue(1, 1), 1, 3);
        model.setValueAt(cellValue(1, 1), 1, 4);

      } else if (key.equalsIgnoreCase(StringDecoder.decode(99330))) {
        model.setValueAt(cellValue(4, 1), 4, 2);
        model.setValueAt(val, 4, 3);
        model.setValueAt(val, 4, 4);

      } else if (key.equalsIgnoreCase(StringDecoder.decode(99361))) {
        model.setValueAt(cellValue(3, 1), 3, 2);
        model.setValueAt(val, 3, 3);
        model.setValueAt(val, 3, 4);
      }
    }

    // Row 5 holds the sums of rows 0-4
    for (int i = 0; i < 5; i++) {
      // Each summed cell must parse as an integer.
      totjrr += Integer.parseInt(cellValue(i, 2));
      totjrt += Integer.parseInt(cellValue(i, 3));
      totbor += Integer.parseInt(cellValue(i, 4));
    }
    model.setValueAt(String.valueOf(totjrr), 5, 2);
    model.setValueAt(String.valueOf(totjrt), 5, 3);
    model.setValueAt(String.valueOf(totbor), 5, 4);

    // Column 5 is column 1 minus column 3
    for (int i = 0; i < 6; i++) {
      // This loop also covers row 5, which uses its column 3 total but its own column 1 value from
      // initData. For example, a limit of 10 and a column 3 value of 4 give 6.
      int limit = Integer.parseInt(cellValue(i, 1));
      int mark = Integer.parseInt(cellValue(i, 3));
      int surplus = limit - mark;
      model.setValueAt(String.valueOf(surplus), i, 5);
    }
  }

  public Object getTableHeader() {
    // These lookups use the same decoded names as columnNames because JTable takes column
    // identifiers from the header values.
    setupRenderer(table.getColumn(StringDecoder.decode(11964)));
    setupRenderer(table.getColumn(StringDecoder.decode(98711)));
    setupRenderer(table.getColumn(StringDecoder.decode(98737)));
    setupRenderer(table.getColumn(StringDecoder.decode(85260)));
    setupRenderer(table.getColumn(StringDecoder.decode(98759)));
    setupRenderer(table.getColumn(StringDecoder.decode(98779)));
    // One renderer instance is shared by every column header.
    MultiLineHeaderRenderer dtr = new MultiLineHeaderRenderer();
    Enumeration e = table.getColumnModel().getColumns();
    while (e.hasMoreElements()) {
      ((TableColumn) e.nextElement()).setHeaderRenderer(dtr);
    }

    return null;
  }


  /**
   * data stays null until initData runs, so getRowCount fails if it is called earlier.
   */
  class TableModel extends AbstractTableModel {
    Object[][] data = null;
    final String[] columnNames = {StringDecoder.decode(11964), StringDecoder.decode(98711), StringDecoder.decode(98737), StringDecoder.decode(85260),
                                  StringDecoder.decode(98759), StringDecoder.decode(98779)};

    private void initData() {
      // Replaces the whole array. In every row, columns 2 to 4 start from one decoded constant and
      // column 5 starts equal to column 1.
      data = new Object[6][columnNames.length];

      data[0][0] = StringDecoder.decode(98798);
      data[0][1] = StringDecoder.decode(98842);
      data[0][2] = StringDecoder.decode(30);
      data[0][3] = StringDecoder.decode(30);
      data[0][4] = StringDecoder.decode(30);
      data[0][5] = StringDecoder.decode(98842);

      data[1][0] = StringDecoder.decode(98848);
      data[1][1] = StringDecoder.decode(98905);
      data[1][2] = StringDecoder.decode(30);
      data[1][3] = StringDecoder.decode(30);
      data[1][4] = StringDecoder.decode(30);
      data[1][5] = StringDecoder.decode(98905);

      data[2][0] = StringDecoder.decode(98911);
      data[2][1] = StringDecoder.decode(98955);
      data[2][2] = StringDecoder.decode(30);
      data[2][3] = StringDecoder.decode(30);
      data[2][4] = StringDecoder.decode(30);
      data[2][5] = StringDecoder.decode(98955);

      data[3][0] = StringDecoder.decode(98961);
      data[3][1] = StringDecoder.decode(98842);
      data[3][2] = StringDecoder.decode(30);
      data[3][3] = StringDecoder.decode(30);
      data[3][4] = StringDecoder.decode(30);
      data[3][5] = StringDecoder.decode(98842);

      data[4][0] = StringDecoder.decode(98998);
      data[4][1] = StringDecoder.decode(99039);
      data[4][2] = StringDecoder.decode(30);
      data[4][3] = StringDecoder.decode(30);
      data[4][4] = StringDecoder.decode(30);
      data[4][5] = StringDecoder.decode(99039);

      data[5][0] = StringDecoder.decode(99044);
      data[5][1] = StringDecoder.decode(99089);
      data[5][2] = StringDecoder.decode(30);
      data[5][3] = StringDecoder.decode(30);
      data[5][4] = StringDecoder.decode(30);
      data[5][5] = StringDecoder.decode(99089);
    }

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

    /**
     * A null value is dropped with no event. Otherwise only the updated cell is announced.
     */
    public void setValueAt(Object value, int row, int col) {

      if (value != null) {
        data[row][col] = value;

        fireTableCellUpdated(row, col);
      }
    }


    /**
     * fillSummary writes other columns directly through the model, which bypasses this check.
     */
    public boolean isCellEditable(int rowIndex, int columnIndex) {

      if (columnIndex == 2) return true;

      return false;
    }
  }


}
