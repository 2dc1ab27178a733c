/*
 * A Swing panel that lets the user pick a server, enter filter values and page through matching
 * records sent back by conInteractive.sendCommand, shown in a sortable table that can be exported
 * to CSV. The search, next and previous actions move a paging window, then runQuery checks the
 * inputs, sends one command and fills resultLines. After that, refresh rebuilds the panel, and
 * buildTable makes a new JTable whose model reads resultLines through loadRows. pageNumber,
 * offset, totalCount, resultLines, noResults and validationFailed are shared by these steps, so
 * runQuery must run before refresh.
 */
package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class DisplayCapOpenPosFailureLog
    extends JPanel
    implements ActionListener {

  /**
   * Created once in the constructor; the sorter wraps this model and is reused by every JTable
   * that buildTable creates.
   */
  private TableModel tableModel;
  private JTable table;
  private boolean tableBuilt = false;
  private TableSorter sorter;
  JLabel serverLabel = new JLabel(StringDecoder.decode(-5538));
  JComboBox serverCombo;
  JLabel codeLabel = new JLabel(StringDecoder.decode(-7618));
  JTextField codeField;
  JComboBox typeCombo;
  JLabel sourceLabel = new JLabel(StringDecoder.decode(-5489));
  JTextField sourceField;
  JLabel descLabel = new JLabel(StringDecoder.decode(-7533));
  JTextField descField;
  JLabel statusLabel = new JLabel();
  JButton searchButton = new JButton(StringDecoder.decode(12061));
  JButton exportButton = new JButton(StringDecoder.decode(12259));
  JButton previousButton = new JButton(StringDecoder.decode(-5450));
  JButton nextButton = new JButton(StringDecoder.decode(-5441));
  /**
   * Filled by runQuery with one entry per reply line; loadRows turns all but the last entry into
   * rows and reads the last entry as the total count.
   */
  private Vector resultLines;
  /**
   * Starts true, so refresh shows the empty panel until a reply with data has been parsed.
   */
  private boolean noResults = true;
  private boolean validationFailed = false;
  private JPanel topPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 5));
  private JPanel bottomPanel = new JPanel(new GridLayout());
  private JPanel emptyPanel = new JPanel();
  private String selectedServer = "";
  /**
   * pageNumber holds the 1-based first row of the current window and offset holds its last row;
   * with a step of 50 the first window is 1 and 50.
   */
  private int pageNumber = 0;
  private int offset = 0;
  private int totalCount = 0;

  private SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder.decode(26011));
  String hostName = SDataStore.mailHost;
  private JTable2CSV csvExporter;

  public DisplayCapOpenPosFailureLog(String selectedServer) {
    // replaceAll treats the decoded text as a regular expression; the trimmed host name is only
    // used in the export file name.
    hostName = hostName.replaceAll(StringDecoder.decode(5391), "");
    this.selectedServer = selectedServer;
    serverCombo = new JComboBox();
    // The combo must be filled here because runQuery reads its selected item.
    loadServers();
    typeCombo = new JComboBox();
    typeCombo.addItem(StringDecoder.decode(-5436));
    typeCombo.addItem(StringDecoder.decode(-5423));
    codeField = new JTextField(10);
    descField = new JTextField(10);
    sourceField = new JTextField(5);
    topPanel.add(serverLabel);
    topPanel.add(serverCombo);
    topPanel.add(codeLabel);
    topPanel.add(codeField);
    topPanel.add(typeCombo);
    topPanel.add(sourceLabel);
    topPanel.add(sourceField);
    topPanel.add(descLabel);
    topPanel.add(descField);
    topPanel.add(searchButton);
    searchButton.addActionListener(this);
    exportButton.addActionListener(this);
    nextButton.addActionListener(this);
    previousButton.addActionListener(this);
    JPanel statusPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    statusPanel.add(statusLabel);
    statusPanel.add(previousButton);
    statusPanel.add(nextButton);
    JPanel down = new JPanel(new FlowLayout(FlowLayout.LEFT));
    down.add(exportButton);
    bottomPanel.add(down);
    bottomPanel.add(statusPanel);
    emptyPanel.add(new JLabel(StringDecoder.decode(-7387)));

    setLayout(new BorderLayout());
    tableModel = new TableModel();
    sorter = new TableSorter(tableModel);
    // At first only the filter bar is shown; refresh adds the table or empty panel under the same
    // constraint layout.
    add(topPanel, StringDecoder.decode(9517));
  }

  private void loadServers() {
    // When secondaryHost contains the separator it is split into one combo entry per token;
    // otherwise the whole value becomes the only entry.
    if (SDataStore.secondaryHost.indexOf(StringDecoder.decode(4400)) != -1) {
      StringTokenizer st = new StringTokenizer(SDataStore.secondaryHost, StringDecoder.decode(4400));
      while (st.hasMoreTokens())
        serverCombo.addItem(st.nextToken());
      st = null;
    } else {
      serverCombo.addItem(SDataStore.secondaryHost);
    }
  }

  /**
   * Every call removes all children and adds them back, and the table branch builds a fresh JTable
   * each time. repaint and revalidate are needed because the component tree changes while it is on
   * screen.
   */
  private void refresh() {
    if (noResults == false) {
      removeAll();
      add(topPanel, StringDecoder.decode(9517));
      buildTable();
      add(bottomPanel, StringDecoder.decode(5028));
    } else {
      removeAll();
      add(topPanel, StringDecoder.decode(9517));
      showEmptyPanel();
    }
    repaint();
    revalidate();
  }

  private void showEmptyPanel() {
    add(emptyPanel, StringDecoder.decode(9523));
  }

  /**
   * The work is posted to the event thread, and paging is reset there. nextPage then moves from
   * (0,0) to the first window, 1 and step, before the query. A segment equal to the decoded
   * sentinel does nothing.
   */
  public void search(final String segment) {
    selectedServer = segment;
    javax.swing.SwingUtilities.invokeLater(new Runnable() { public void run() {
      pageNumber = 0;
      offset = 0;
      totalCount = 0;
      if (segment.equals(StringDecoder.decode(2752)) == false) {
        nextPage();
        runQuery(pageNumber, offset);
        if (!validationFailed) {
          refresh();
        }
        // totalCount is only set by loadRows, so it stays 0 after a failed check or an empty reply
        // and both buttons turn off. With 30 matches and a step of 50, offset is clamped to 30, 30
        // <= 30, and next is disabled.
        if (totalCount <= offset) {
          nextButton.setEnabled(false);
          previousButton.setEnabled(false);
        } else {
          nextButton.setEnabled(true);
          previousButton.setEnabled(false);
        }
      }
    }});
  }

  private void runQuery(int page, int currentOffset) {
    String cycle = "";
    validationFailed = false;
    String selectedMonitor;
    if (selectedServer.equals(StringDecoder.decode(2752)))
      selectedMonitor = (String) serverCombo.getSelectedItem();
    else
      selectedMonitor = selectedServer;
    serverCombo.setSelectedItem(selectedMonitor);
    // The fields map to the command out of label order: codeField becomes oid, descField becomes
    // source and sourceField becomes circuit.
    String oid = codeField.getText().trim();
    String source = descField.getText().trim();
    String circuit = sourceField.getText().trim();
    String status = "";
    // Each check shows an error dialog, sets validationFailed, focuses the field and returns
    // before any command is sent, so resultLines and noResults keep their earlier values.
    if (oid.length() > 30) {
      // error message
      JOptionPane.showMessageDialog(this,
                                    StringDecoder.decode(-7807),
                                    StringDecoder.decode(20482),
                                    JOptionPane.ERROR_MESSAGE);
      validationFailed = true;
      codeField.requestFocus();
      return;
    }
    if (source.length() > 30) {
      // error message
      JOptionPane.showMessageDialog(this,
                                    StringDecoder.decode(-7753),
                                    StringDecoder.decode(20482),
                                    JOptionPane.ERROR_MESSAGE);
      validationFailed = true;
      descField.requestFocus();
      return;
    }
    if (circuit.startsWith(StringDecoder.decode(5391))) {
      // error message
      JOptionPane.showMessageDialog(this,
                                    StringDecoder.decode(-5373),
                                    StringDecoder.decode(20482),
                                    JOptionPane.ERROR_MESSAGE);
      validationFailed = true;
      sourceField.requestFocus();
      return;
    }
    // Blank fields are replaced by fixed default tokens so that every slot in the command has a
    // value.
    if (oid.equals(""))
      oid = StringDecoder.decode(4759);
    if (source.equals(""))
      source = StringDecoder.decode(2752);
    if (circuit.equals(""))
      circuit = StringDecoder.decode(2752);
    // The status comes from typeCombo only when a circuit value was entered; otherwise it gets the
    // same default token as a blank field.
    if (!circuit.equals(StringDecoder.decode(2752))) {
      if ( ((String) typeCombo.getSelectedItem()).equals(StringDecoder.decode(-5436)) )
        status = StringDecoder.decode(6278);
      else
        status = StringDecoder.decode(8813);
    } else {
      status = StringDecoder.decode(2752);
    }
    // resultLines is cleared before sending so lines from an earlier reply never mix with the new
    // ones.
    resultLines = new Vector();
    // The command is a fixed prefix followed by monitor, oid, source, circuit, status, page and
    // offset, in that order, joined by the same separator used for servers and row fields.
    String result = conInteractive.sendCommand(StringDecoder.decode(-5342) +
        selectedMonitor + StringDecoder.decode(4400) + oid + StringDecoder.decode(4400) +
        source +
        StringDecoder.decode(4400) + circuit + StringDecoder.decode(4400) + status + StringDecoder.decode(4400) + page + StringDecoder.decode(4400) + currentOffset);
    // With no monitor selected, the reply is replaced by the no-results marker whatever the server
    // answered.
    if (selectedMonitor.equals(""))
      result = StringDecoder.decode(11074);

    if (result.startsWith(StringDecoder.decode(11074)))
      noResults = true;
    else if (result.startsWith(StringDecoder.decode(7322))) {
      // For an error reply, the dialog shows only the text after the first separator.
      JOptionPane.showMessageDialog(this,
                                    result.substring(result.indexOf(StringDecoder.decode(4400)) + 1),
                                    StringDecoder.decode(5564),
                                    JOptionPane.ERROR_MESSAGE);
      result = null;
      noResults = true;
    } else {
      // Any other reply is split into lines on a second separator, and every line is kept, the
      // last one being the count that loadRows expects.
      StringTokenizer st1 = new StringTokenizer(result, StringDecoder.decode(4402));
      while (st1.hasMoreTokens()) {
        resultLines.add(st1.nextToken());
      }
      noResults = false;
    }
  }

  private void buildTable() {
    tableBuilt = true;
    tableModel.loadRows();
    // An anonymous JTable subclass adds the grouped header and a tooltip on every cell.
    table = new JTable(sorter) {
      protected JTableHeader createDefaultTableHeader() {
        return new GroupableTableHeader(columnModel);
      }
      public Component prepareRenderer(TableCellRenderer renderer, int Index_row, int Index_col) {
        Component comp = super.prepareRenderer(renderer, Index_row, Index_col);
        // The tooltip text is read in view coordinates through table.getValueAt, so it matches the
        // sorted row under the mouse.
        String tmp = cellText(Index_row, Index_col);
        ((JComponent) comp).setToolTipText(tmp);
        return comp;
      }
    };
    table.setModel(sorter);
    styleColumns();
    table.getTableHeader().setReorderingAllowed(false);
    // The sorter is attached to each new header so that header clicks on the current table reach
    // it.
    sorter.setTableHeader(table.getTableHeader());
    table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    table.getColumnModel();
    JScrollPane pane = new JScrollPane(table);
    pane.setPreferredSize(new Dimension(900, 400));
    add(pane, StringDecoder.decode(9523));
  }

  public void actionPerformed(ActionEvent event) {
    if (event.getSource() == searchButton)
      search( (String) serverCombo.getSelectedItem());
    else if (event.getSource() == nextButton)
      goNext();
    else if (event.getSource() == previousButton)
      goPrevious();
    else if (event.getSource() == exportButton)
      exportCsv();
  }

  /**
   * Moves the window forward one step: with a step of 50, (1,50) becomes (51,100), since
   * pageNumber is set from the old offset before offset grows.
   */
  private void nextPage() {
    pageNumber = offset + 1;
    offset += SDataStore.secondaryPort;
  }

  /**
   * Reverses nextPage: with a step of 50, (51,100) becomes (1,50).
   */
  private void previousPage() {
    offset = pageNumber - 1;
    pageNumber -= SDataStore.secondaryPort;
  }

  private void goNext() {
    previousButton.setEnabled(true);
    nextPage();
    runQuery(pageNumber, offset);
    if (!validationFailed) {
      refresh();
    } else {
      // On a failed check the window is moved back, and the table still shows the earlier result.
      previousPage();
      previousButton.setEnabled(pageNumber > 1);
    }
    // totalCount here is the value from the last successful loadRows.
    if (totalCount > offset) {
      nextButton.setEnabled(true);
    } else {
      nextButton.setEnabled(false);
    }
  }

  private void goPrevious() {
    // The saved values restore the exact window even when loadRows had clamped offset, which
    // nextPage would not. For example, (101,120) goes to (51,100) through previousPage, and
    // nextPage would then give (101,150).
    int oldNumber = pageNumber;
    int oldOffset = offset;
    nextButton.setEnabled(true);
    previousPage();
    runQuery(pageNumber, offset);
    if (!validationFailed) {
      refresh();
    } else {
      pageNumber = oldNumber;
      offset = oldOffset;
      nextButton.setEnabled(totalCount > offset);
    }
    // A pageNumber of 1 or less means the first window, so there is nothing before it.
    if (pageNumber <= 1) {
      previousButton.setEnabled(false);
    } else {
      previousButton.setEnabled(true);
    }
  }

  public void exportCsv() {
    try {
      Date now = new Date();
      // The default name is a prefix, the trimmed host name, a separator, the current time in
      // dateFormat and a suffix.
      String defaultFileName = StringDecoder.decode(-5401) +
          hostName + StringDecoder.decode(20666) +
          dateFormat.format(now) + StringDecoder.decode(10665);
      csvExporter = new JTable2CSV(table);
      csvExporter.export(defaultFileName, SDataStore.parentFrame);
    } catch (Exception ex) {
      JOptionPane.showMessageDialog(SDataStore.parentFrame,
                                    StringDecoder.decode(10773),
                                    StringDecoder.decode(10800),
                                    JOptionPane.ERROR_MESSAGE);
      SDataStore.logger.logError(StringDecoder.decode(4404), ex);
    }
  }

  private void styleColumn(TableColumn column) {
    // The renderer centres every cell in the column and otherwise keeps the default look.
    column.setCellRenderer(new DefaultTableCellRenderer() {
      public Component getTableCellRendererComponent(JTable t, Object value,
                                                     boolean isSelected, boolean hasFocus, int row, int col) {
        Component temp = super.getTableCellRendererComponent(t, value, isSelected,
            hasFocus, row, col);
        String tmp = cellText(row, col);
        ( (JLabel) temp).setHorizontalAlignment(SwingConstants.CENTER);
        return temp;
      }
    });
  }

  private String cellText(int row, int col) {
    // The cast holds because every stored cell comes from StringTokenizer tokens.
    return (String) table.getValueAt(row, col);
  }

  public Object styleColumns() {
    // JTable.getColumn looks columns up by identifier, and these names are the same decoded values
    // as columnNames. A name with no matching column makes getColumn throw
    // IllegalArgumentException. The method always returns null.
    styleColumn(table.getColumn(StringDecoder.decode(2893)));
    styleColumn(table.getColumn(StringDecoder.decode(24538)));
    styleColumn(table.getColumn(StringDecoder.decode(22052)));
    styleColumn(table.getColumn(StringDecoder.decode(-5436)));
    styleColumn(table.getColumn(StringDecoder.decode(-5423)));
    styleColumn(table.getColumn(StringDecoder.decode(3687)));
    return null;
  }

  /*--------------------------------------------------------------------------------*
   |TableModel                                                                      | 
   *--------------------------------------------------------------------------------*/
  class TableModel extends AbstractTableModel {

    /**
     * Starts empty so getRowCount is 0 before the first load.
     */
    Object[][] rows = new Object[0][0];
    final String[] columnNames = {
        StringDecoder.decode(2893),
        StringDecoder.decode(24538),
        StringDecoder.decode(22052),
        StringDecoder.decode(-5436),
        StringDecoder.decode(-5423),
        StringDecoder.decode(3687)
    };

    public TableModel() {
    }

    // the last result line holds the total number of matches
    private void loadRows() {
      // One row is made per reply line except the last. Each line is split on the separator and
      // fills columns from left to right, so a line with fewer than six tokens leaves its trailing
      // cells null.
      rows = new Object[resultLines.size() - 1][columnNames.length];
      for (int i = 0; i < resultLines.size() - 1; i++) {
        int col = 0;
        StringTokenizer st = new StringTokenizer( (String) resultLines.elementAt(i), StringDecoder.decode(4400));
        while (st.hasMoreTokens()) {
          rows[i][col] = st.nextToken();
          col++;
        }
      }
      String tmp = (String) resultLines.elementAt(resultLines.size() - 1);
      // After the count is read, offset is clamped to it. With 120 matches and the window 101 to
      // 150, offset becomes 120 and the status label shows 101, 120 and 120.
      totalCount = Integer.parseInt(tmp);
      if (offset > totalCount)
        offset = totalCount;
      statusLabel.setText(StringDecoder.decode(-5335) + pageNumber + StringDecoder.decode(-5307) + offset + StringDecoder.decode(-5302)
          + totalCount + StringDecoder.decode(-5815));
      // Notifies the sorter and the table that all rows were replaced.
      fireTableDataChanged();
    }

    public int getColumnCount() {
      return columnNames.length;
    }

    public int getRowCount() {
      return rows.length;
    }

    public String getColumnName(int col) {
      return columnNames[col];
    }

    /**
     * The type is taken from the first row's cell, which is a String whenever rows were loaded
     * from tokens.
     */
    public Class getColumnClass(int c) {
      if (rows != null && rows.length > 0)
        return rows[0][c].getClass();
      else
        return String.class;
    }

    public Object getValueAt(int row, int col) {
      return rows[row][col];
    }

    public void setValueAt(Object value, int row, int col) {
      // A null value is ignored, so a cell is never cleared through this method.
      if (value == null)
        return;
      rows[row][col] = value;
      fireTableCellUpdated(row, col);
    }

    public boolean isCellEditable(int row, int col) {
      // No cell is ever editable, so setValueAt is reached only from code.
      return false;
    }
  }

}
