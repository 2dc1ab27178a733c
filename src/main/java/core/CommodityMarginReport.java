/*
 * Builds a form that requests a margin report for one contract through conInteractive.sendCommand
 * and shows it as a read-only two-column JTable. It also offers printing and CSV export of that
 * table. The constructor picks the starting contract by SDataStore.mode2, runs a first query,
 * builds the controls and calls initTable to fill the model. Later loads go through loadReport or
 * the combo listener, then through queryReport, applyReportText and refreshTable. They share
 * reportText, noReport, reportLoaded and loadedContract, and reportLoaded alone decides whether
 * print and save do anything.
 */
package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.print.PrinterJob;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class CommodityMarginReport
    extends PibInternalFrame
    implements FocusListener, KeyListener {
  private String contractValue; // Contract selected when form is opened
  private String reportText; // Report text
  /**
   * Stays true if the constructor returns early; afterwards each query sets it from whether the
   * returned text is empty.
   */
  public boolean noReport = true;
  private Container contentPane; // Container for the form
  private TableModel tableModel; // TableModel
  private JTable reportTable; // JTable containing the report
  private JScrollPane tableScroll; // JScrollPane wrapper for the JTable
  protected JComboBox contractBox;
  private BorderLayout layout;
  /**
   * One printer job is created with the frame and reused for every print.
   */
  private PrinterJob printerJob = PrinterJob.getPrinterJob();
  /**
   * selectedCombo, selectedItem and reportResult are scratch values for the listeners; the
   * constructor clears them once the form is built.
   */
  private JComboBox selectedCombo = null;
  private String selectedItem = null;
  private String reportResult = null;
  private JButton okButton;
  private JButton printButton;
  protected JTextField contractField;
  private JButton saveButton;
  /**
   * Created in initTable; saveReport calls it without a null check, relying on its reportTable
   * check instead.
   */
  private JTable2CSV csvExporter;
  private String currentContract = "";
  /**
   * Changes only when queryReport succeeds, so the report title keeps naming the data on screen
   * even after a failed query.
   */
  private String loadedContract = ""; // Contract whose report data is currently shown
  /**
   * Sizes the model's row array; it is 0 until the constructor sets it, and fillRows writes six
   * rows.
   */
  private int rowCount = 0;
  /**
   * queryReport returns this text on every failure; applyReportText compares against it to disable
   * print and save.
   */
  private String noReportText = StringDecoder.decode(199161);
  private boolean reportLoaded = false;
  private String reportHeader = "";
  private JPanel flowPanel;
  JLabel headerLabel;

  class MyMouseAdapter extends MouseAdapter {
    public void mouseClicked(MouseEvent e) {
      super.mouseClicked(e);
    }

  }

  public CommodityMarginReport(String contract) {
    // In mode 0 the given contract is stored and queried at once, and an empty data part makes the
    // constructor return before any layout exists. In the other mode a contract equal to
    // SDataStore.sessionToken only stores a decoded placeholder and sends no query, so reportText
    // stays noReportText.
    super(StringDecoder.decode(-12629), false, true, false, true, 65);
    addKeyListener(this);
    headerLabel = new JLabel();
    reportText = noReportText;
    if (SDataStore.mode2 == 0) {
      this.currentContract = contract;
      setContract(contract);
      reportText = queryReport(contract);
      if (reportText.length() == 0) {
        return;
      }
    }
    else {
      if (contract.equals(SDataStore.sessionToken)) {
        setContract(StringDecoder.decode(5427));
      }
      else {
        reportText = queryReport(contract);
        setContract(contract);
        this.currentContract = contract;
      }
    }
    // From here the form is always built, and noReport is false whatever the query returned.
    noReport = false;
    //Initialize form
    contentPane = getContentPane();
    layout = new BorderLayout();
    contentPane.setLayout(layout);
    contentPane.addKeyListener(this);
    tableModel = new TableModel(); //Initialize TableModel
    JLabel contractLabel = new JLabel();
    contractLabel.setText(StringDecoder.decode(-4201));
    // The combo choices are copied from SDataStore.historyEntries, casting each element to String.
    String[] contracts = new String[SDataStore.historyEntries.size()];
    for (int i = 0; i < SDataStore.historyEntries.size(); i++) {
      contracts[i] = (String) SDataStore.historyEntries.elementAt(i);
    }
    contractBox = new JComboBox(contracts);
    contractBox.addKeyListener(this);
    Dimension size = null;
    okButton = new JButton(StringDecoder.decode(12061));
    okButton.addKeyListener(this);
    okButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // An empty contract or the placeholder, compared ignoring case, is rejected with a dialog.
        // keyPressed repeats this check when Enter is pressed on this button.
        if ( (getSelectedContract()).length() == 0 ||
            getSelectedContract().equalsIgnoreCase(StringDecoder.decode(5427))) {
          JOptionPane.showMessageDialog(SDataStore.parentFrame,
                                        StringDecoder.decode(11021),
                                        StringDecoder.decode(11051),
                                        JOptionPane.ERROR_MESSAGE);
          contractBox.requestFocus();
        }
        else {
          loadReport();
        }
      }
    });

    printButton = new JButton(StringDecoder.decode(12253));
    printButton.addKeyListener(this);
    printButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        printReport();
      }
    });
    saveButton = new JButton(StringDecoder.decode(12259));
    saveButton.addKeyListener(this);
    saveButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        saveReport();
      }
    });

    JPanel qryPanel = new JPanel();
    qryPanel.add(contractLabel);
    qryPanel.add(contractBox);
    qryPanel.add(okButton);
    qryPanel.add(printButton);
    qryPanel.add(saveButton);

    contentPane.add(qryPanel, StringDecoder.decode(9517));
    flowPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    flowPanel.add(headerLabel);
    contentPane.add(flowPanel, StringDecoder.decode(5028));

    // In mode 0 the combo is fixed to its list, and picking an item queries at once on the event
    // thread, unlike loadReport, which defers the query.
    if (SDataStore.mode2 == 0) {
      contractBox.setSelectedItem(SDataStore.sessionToken);
      contractBox.setEditable(false);
      contractBox.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          selectedCombo = (JComboBox) e.getSource(); //get input component
          selectedItem = (String) selectedCombo.getSelectedItem(); //get input value
          setContract(selectedItem);
          //Send contract selection message
          reportResult = queryReport(selectedItem);
          // An empty data part marks no report and leaves the table as it was.
          if (reportResult.length() == 0) {
            setNoReport(true);
          }
          else {
            setNoReport(false);
          }
          if (hasReport()) {
            applyReportText(reportResult);
            refreshTable();
          }
        }
      });
      saveButton.setEnabled(true);
      printButton.setEnabled(true);
    }
    else {
      // Report request for other contracts
      contractBox.setEditable(true);
      // In the other mode the combo's text editor supplies the contract, and getSelectedContract
      // reads its trimmed text.
      contractField = (JTextField) contractBox.getEditor().getEditorComponent();
      // This call already reads the new editor field and falls back to contractValue when the
      // field is empty or holds the placeholder.
      if (getSelectedContract().length() == 0) {
        contractField.setText(StringDecoder.decode(5427));
      }
      else if (getSelectedContract().equalsIgnoreCase(StringDecoder.decode(5427))) {
        contractField.setText(StringDecoder.decode(5427));
      }
      else {
        setContract(contract);
        contractField.setText(contract);
      }
      contractField.addFocusListener(this);
      contractField.addKeyListener(this);
      // Print and save stay disabled until applyReportText enables them after a successful load.
      saveButton.setEnabled(false);
      printButton.setEnabled(false);
    }
    //Clear temp variables
    selectedCombo = null;
    selectedItem = null;
    reportResult = null;
    // This must come before initTable, because fillRows allocates rows[rowCount][2] and writes
    // indices 0 to 5.
    rowCount = getDefaultRowCount();
    // Finish loading Form
    initTable();
  }

  private int getDefaultRowCount() {
    // Six rows: one heading row plus five value rows.
    return 6;
  }

  public void loadReport() {
    currentContract = getSelectedContract();
    // The format check uses String.matches, so the whole contract must fit the decoded pattern. On
    // failure focus returns to the combo and nothing is queried.
    if (!isValidContract(currentContract)) {
      //display invalid contract message
      JOptionPane.showMessageDialog(SDataStore.parentFrame,
                                    StringDecoder.decode(26690),
                                    StringDecoder.decode(5898),
                                    JOptionPane.ERROR_MESSAGE);
      contractBox.grabFocus();
      return; //make sure you cannot continue
    }
    // The query is queued to run after the current event finishes. It re-reads the selection at
    // run time rather than using currentContract.
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        selectedItem = getSelectedContract();
        //Send contract selection message
        reportResult = queryReport(selectedItem);
        if (reportResult.length() == 0) {
          setNoReport(true);
        }
        else {
          setNoReport(false);
        }

        if (hasReport()) {
          applyReportText(reportResult);
          refreshTable();

        }

      }
    });
  }

  private boolean isValidContract(String value) {
    int i = 0;
    return value.matches(StringDecoder.decode(26763));
  }

  public void printReport() {
    if (reportTable == null) {
      return;
    }
    // Both guards return silently: there may be no table yet, or the last query may have failed.
    if (!reportLoaded) {
      return;
    }
    printerJob.setPrintable(SDataStore.reportPrinter);
    if (printerJob.printDialog()) {
      try {
        // The shared printer's table and title are set only after the dialog is accepted, so the
        // print uses the current grid and loadedContract. Any exception, printing included, is
        // shown as an error dialog titled with the frame title.
        SDataStore.reportPrinter.table = reportTable;
        SDataStore.reportPrinter.title = getReportTitle();
        printerJob.print();
      }
      catch (Exception e) {
        JOptionPane.showMessageDialog(SDataStore.parentFrame,
                                      String.valueOf(e), getTitle(),
                                      JOptionPane.ERROR_MESSAGE);
      }
    }
  }

  private void saveReport() {
    if (reportTable == null) {
      return;
    }
    if (!reportLoaded) {
      return;
    }

    // The export file name is the report title followed by a decoded suffix.
    csvExporter.export(getReportTitle() + StringDecoder.decode(10665),
                           SDataStore.parentFrame);
  }

/**
 * getReportTitle this function is used to determine the report name
 * @return the report name
 */
  public String getReportTitle() {
    // Built from the frame title and loadedContract, not the current selection.
    return (this.getTitle() + StringDecoder.decode(11016) + loadedContract +
            StringDecoder.decode(11019));
  }

  /**
   * Requests the margin report for a contract and returns its data part.
   */
  private String queryReport(String contract) {
    String result = "";
    // The reply is sorted into four outcomes. An error prefix shows the text from two characters
    // past that marker. An exact-match reply shows a message naming the contract. A third prefix
    // fails silently. Anything else is split into data and header. Each failure sets reportLoaded
    // false and returns noReportText, leaving loadedContract and the header label unchanged.
    result = conInteractive.sendCommand(StringDecoder.decode(-8418) + contract);
    if (result.startsWith(StringDecoder.decode(7322))) {
      // display error message
      String msg = result.substring(result.indexOf(StringDecoder.decode(7322)) + 2);
      JOptionPane.showMessageDialog(SDataStore.parentFrame,
                                    msg, StringDecoder.decode(7325),
                                    JOptionPane.ERROR_MESSAGE);
      reportLoaded = false;
      return noReportText;
    }
    else if (result.equals(StringDecoder.decode(40))) {
      //display error message
      String msg = StringDecoder.decode(11077) + contract;
      JOptionPane.showMessageDialog(SDataStore.parentFrame,
                                    msg, StringDecoder.decode(5564),
                                    JOptionPane.ERROR_MESSAGE);
      reportLoaded = false;
      return noReportText;

    }
    else if (result.startsWith(StringDecoder.decode(11074))) {
      reportLoaded = false;
      return noReportText;
    }
    else {
      // The data part is everything before the first occurrence of one marker. The header is
      // everything from two characters past another marker, wrapped in decoded text for the label.
      String reportText = result.substring(0, result.indexOf(StringDecoder.decode(5816)));
      reportHeader = result.substring(result.indexOf(StringDecoder.decode(-8411)) + 2);
      headerLabel.setText(StringDecoder.decode(-8408) + reportHeader + StringDecoder.decode(2349));
      reportLoaded = true;
      loadedContract = contract;
      return reportText;
    }
  }
/**
 * setNoReport this function is used to mark whether a report is available or not
 * @param flag
 */
  private void setNoReport(boolean flag) {
    noReport = flag;
  }

/**
 * hasReport this function is used to validate if a report is available or not
 * @return boolean
 */
  private boolean hasReport() {
    if (noReport) {
      return false;
    }
    return true;
  }

/**
 * setContract this function stores the current contract
 * @param contract
 */
  private void setContract(String contract) {
    contractValue = contract;
  }

/**
 * getSelectedContract this function returns the selected contract
 * @return contractValue String
 */
  private String getSelectedContract() {
    // In the other mode the editor text is trimmed, so "  ABC " gives "ABC". An empty value or an
    // exact, case-sensitive placeholder falls back to the stored contract.
    if (SDataStore.mode2 == 0) {
      return contractValue;
    }
    else {
      if (contractField != null) {
        String value = contractField.getText().trim();
        if (value.equals(StringDecoder.decode(5427)) || value.equals("")) {
          return contractValue;
        }
        else {
          return value;
        }
      }
      else {
        return contractValue;
      }
    }
  }

/**
 * applyReportText this function is used to apply the report and update the buttons
 * @param rep the report to apply
 */
  private void applyReportText(String rep) {
    this.reportText = rep;
    // The comparison ignores case. Because failed queries return noReportText, their results
    // disable print and save even though hasReport is true for them.
    if (this.reportText.equalsIgnoreCase(noReportText)) {
      printButton.setEnabled(false);
      saveButton.setEnabled(false);
    }
    else {
      printButton.setEnabled(true);
      saveButton.setEnabled(true);
    }
  }

/**
 * refreshTable This is used to refresh the table
 */
  private void refreshTable() {
    // fillRows replaces the whole row array and fires a data-changed event. validate then redoes
    // the frame layout.
    tableModel.fillRows(reportText);
    validate();

  }

/**
 * initTable this is used to create the grid
 */
  private void initTable() {
    // The model is filled before the JTable exists, so the table's first render already has rows.
    tableModel.fillRows(reportText); //initialize table
    reportTable = new JTable() {
      //first row gets a grey background
      public Component prepareRenderer(TableCellRenderer renderer, int row,
                                       int column) {
        Component returnComp = super.prepareRenderer(renderer, row, column);
        // Row 0 is the heading row written by fillRows. The background is set after super's
        // renderer, so selected cells keep grey or white instead of the selection colour.
        if (row == 0) {
          returnComp.setBackground(new Color(206, 207, 206));
          ( (JComponent) returnComp).setForeground(Color.BLACK);
        }
        else {
          returnComp.setBackground(Color.white);
          ( (JComponent) returnComp).setForeground(Color.BLACK);

        }
        return returnComp;
      }
    };
    reportTable.setModel(tableModel);

    //Setup JTable2CSV
    csvExporter = new JTable2CSV(reportTable);
    // The exporter is told two columns, matching the model's fixed columnNames.
    csvExporter.setColumnCount(2);

    //Apply header renderers
    styleHeaders();
    // Only a 32-pixel preferred viewport height is requested; the frame itself is sized at the end
    // of this method.
    reportTable.setPreferredScrollableViewportSize(new Dimension(500, 32));

    reportTable.addKeyListener(this);
    reportTable.getTableHeader().setReorderingAllowed(false);

    //Create JScrollPane to wrap table
    tableScroll = new JScrollPane(reportTable);
    contentPane.add(tableScroll); //add to form

    //set listener
    reportTable.addMouseMotionListener(new MouseMotionAdapter() {
      public void mouseMoved(MouseEvent e) {
        int x = e.getX();
        int y = e.getY();

        columnAt(x, y);
        rowAt(x, y);

      }
    });

    //Set column width
    TableColumnModel tcmp = reportTable.getColumnModel();
    // Both lookups rely on the model, which is set above, exposing two columns.
    TableColumn tc0 = tcmp.getColumn(0);
    TableColumn tc1 = tcmp.getColumn(1);

    tc0.setResizable(true);
    tc0.setPreferredWidth(230);
    tc1.setPreferredWidth(160);
    setSize(700, 200);
  }

  private int columnAt(int x, int y) {
    return reportTable.columnAtPoint(new Point(x, y));
  }

  private int rowAt(int x, int y) {
    return reportTable.rowAtPoint(new Point(x, y));
  }

/**
 * applyRenderer this function sets a default cell renderer on the given column.
 * @param tc TableColumn
 */
  private void applyRenderer(TableColumn tc) {
    // The subclass returns the default component unchanged.
    tc.setCellRenderer(new DefaultTableCellRenderer() {
      public Component getTableCellRendererComponent(JTable reportTable,
                                                     Object value,
                                                     boolean isSelected,
                                                     boolean hasFocus,
                                                     int row, int column) {

        Component c = super.getTableCellRendererComponent(reportTable, value,
            isSelected, hasFocus, row, column);

        return c;
      }
    });
  }

  //implement FocusListener
  /**
   * When the focus is gained from other fields, the relative contents in the
   * field will be selected automatically. So when the user begins typing,
   * it will replace the old data in the control.
   *
   * @param e FocusEvent
   */
  public void focusGained(FocusEvent e) {
    // The cast holds because this listener is added only to contractField; selecting all lets
    // typing replace the old contract.
    JTextField tempField = (JTextField) e.getComponent();
    if (tempField.isEditable()) {
      tempField.selectAll();
    }
  }

/**
 * focusLost
 *
 * @param e FocusEvent
 */
  public void focusLost(FocusEvent e) {

  }

  //implement KeyListener
  public void keyPressed(KeyEvent e) {
    // This listener is registered on the frame, content pane, combo, all three buttons, the table
    // and the editor field, so it sees keys from each.
    int key = e.getKeyCode();
    if (key == KeyEvent.VK_ESCAPE) {
      dispose();
    }
    else if (key == KeyEvent.VK_ENTER) {

      if (e.getSource() == okButton) {
        if ( (getSelectedContract()).length() == 0 ||
            getSelectedContract().equalsIgnoreCase(StringDecoder.decode(5427))) {
          JOptionPane.showMessageDialog(SDataStore.parentFrame,
                                        StringDecoder.decode(11021),
                                        StringDecoder.decode(11051),
                                        JOptionPane.ERROR_MESSAGE);
          contractBox.requestFocus();
        }
        else {
          loadReport();
        }
      }
      else if (e.getSource() == printButton) {
        printReport();
      }
      else if (e.getSource() == saveButton) {
        saveReport();
      }
      else {
        // Enter from any other source, such as the editor field, clicks OK and runs the same
        // validation.
        okButton.doClick();
      }
    }
    // The Ctrl shortcuts are checked separately from the Escape/Enter chain, after it.
    if (key == KeyEvent.VK_P && e.isControlDown()) {
      printReport();
    }
    else if (key == KeyEvent.VK_S && e.isControlDown()) {
      saveReport();
    }
    else if (key == KeyEvent.VK_Z && e.isControlDown()) {
      contractBox.grabFocus();

    }

  }

  public void keyReleased(KeyEvent e) {}

  public void keyTyped(KeyEvent e) {}

  /**
   * The following methods are used to style the header so we can support
   * carriage returns.
   * @return Object
   */
  public Object styleHeaders() {
    // Both columns have the identifier "", and JTable.getColumn returns the first match, so only
    // column 0 gets the renderer from applyRenderer.
    TableColumn tc = reportTable.getColumn("");
    applyRenderer(tc);

    // Here we create our custom renderer
    MultiLineHeaderRenderer renderer = new MultiLineHeaderRenderer();
    Enumeration<TableColumn> en = reportTable.getColumnModel().getColumns();
    // One MultiLineHeaderRenderer instance is shared by every column header.
    while (en.hasMoreElements()) { // now we assign renderer for every column
      tc = en.nextElement();
      tc.setHeaderRenderer(renderer);
    }
    renderer = null;
    tc = null;
    // The return value is always null.
    return null;
  }

  class TableModel
      extends AbstractTableModel { //table model class
    /**
     * Replaced wholesale by fillRows. getRowCount dereferences it, so fillRows must run before the
     * table asks for rows, as initTable ensures.
     */
    Object[][] rows = null;
    final String[] columnNames = { "", "" };

    public int getColumnCount() {
      return columnNames.length;
    }

    public int getRowCount() {
      return rows.length;
    }

    public String getColumnName(int col) {
      return columnNames[col];
    }

    public Object getValueAt(int row, int col) {
      return rows[row][col];
    }

    public boolean isCellEditable(int row, int col) {
      return false;
    }

    private void fillRows(String report) {
      final int COL_TITLE = 0;
      final int COL_BUY = 1;
      int rNum = 0;
      int len = report.length();
      rows = null;
      // Each call allocates a fresh array; rows past index 5 stay null if rowCount is ever larger
      // than six.
      rows = new Object[rowCount][2];
      StringTokenizer tk = null;
      DecimalFormat df = SDataStore.priceFormat;

      double price = 0;
      // Row 0 is a fixed heading pair. Rows 1 to 5 each pair a label with the next token parsed as
      // a double and formatted by SDataStore.priceFormat. With tokens 1.5, 2, 3, 4, 5, rows 1 to 5
      // show those five values in order. Extra tokens are ignored. Fewer than five throws
      // NoSuchElementException, and a non-numeric token throws NumberFormatException.
      tk = new StringTokenizer(report, StringDecoder.decode(4400));
      // initialize title first of all
      rows[rNum][COL_TITLE] = StringDecoder.decode(-8372);
      rows[rNum++][COL_BUY] = StringDecoder.decode(-8358);
      rows[rNum][COL_TITLE] = StringDecoder.decode(-8348);
      rows[rNum++][COL_BUY] = df.format(Double.parseDouble(tk.nextToken()));
      rows[rNum][COL_TITLE] = StringDecoder.decode(-8333);
      rows[rNum++][COL_BUY] = df.format(Double.parseDouble(tk.nextToken()));
      rows[rNum][COL_TITLE] = StringDecoder.decode(-8315);
      rows[rNum++][COL_BUY] = df.format(Double.parseDouble(tk.nextToken()));

      rows[rNum][COL_TITLE] = StringDecoder.decode(-8304);
      price = Double.parseDouble(tk.nextToken());
      rows[rNum++][COL_BUY] = df.format(price);

      rows[rNum][COL_TITLE] = StringDecoder.decode(-8291);
      rows[rNum++][COL_BUY] = df.format(Double.parseDouble(tk.nextToken()));
      // This makes the JTable re-read the row count and every value.
      fireTableDataChanged();
      tk = null;
      df = null;
      report = null;
    }
  }

}
