package core;

import static text.StringDecoder.decode;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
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
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

// Internal frame that lists the rows received for a key
// and sends a request for a selected row.

public class DisplayFNOExercise extends PibInternalFrame
  implements FocusListener, KeyListener {

  private String currentKey;
  private String[] rows;
  public boolean noResults = true;

  // Instance variables used in initialization
  private Container           contentPane;
  private JLabel              statusLabel;
  private RowTableModel       tableModel;
  private JPanel              centerPanel;
  protected JTable             table;
  private JScrollPane         scrollPane;
  protected JComboBox          comboBox;
  private BorderLayout        layout;
  private PrinterJob          printerJob = PrinterJob.getPrinterJob();

  // Instance variables needed in the event handlers
  private JComboBox        sourceComboBox       = null;
  private String              chosenKey            = null;
  private String[]            fetchedRows          = null;
  private boolean             tableShown           = false;
  private StringBuffer        buffer               = new StringBuffer();
  private JLabel              messageLabel         = new JLabel();
  private JButton             queryButton, printButton;
  protected JTextField         keyTextField;
  private JButton             exportButton;
  private String              requestLine, response;
  private String              recordType, recordValue;
  private StringTokenizer     tokenizer;
  private String              keyValue;
  private String              cell0, cell1, cell2, cell3, cell5,
                              cell6, cell7, cell8;
  private JTable2CSV          csvExporter;
  private String              queryKey;

  public DisplayFNOExercise() {

    super(decode(154581), true, true, false, true, 19);

    addKeyListener(this);

    setCurrentKey(SDataStore.sessionToken);
    rows = fetchRows(SDataStore.sessionToken);
    // If the session key has no rows, the frame is left without content and noResults stays true.
    // Callers check that flag before showing the frame.
    if (rows.length == 0) return;

    noResults = false;

    // GUI initialization
    contentPane = getContentPane();
    layout = new BorderLayout();
    contentPane.setLayout(layout);
    contentPane.addKeyListener(this);

    centerPanel = new JPanel();
    statusLabel = new JLabel();
    tableModel  = new RowTableModel();
    table       = new JTable() {
             //highlight selected row

      public Component prepareRenderer(TableCellRenderer renderer,int row,int column)
      {
        // The whole selected row is painted green and every other row white, whatever the default
        // selection colours are.
        Component c = super.prepareRenderer(renderer,row,column);
        if(table.getSelectedRow() == row)
        {
          c.setBackground(Color.green);

        }
        else c.setBackground(Color.white);
        return c;
      }
    };

    scrollPane  = new JScrollPane(table);
    csvExporter = new JTable2CSV(table);

    JLabel  label = new JLabel();
    label.setText(decode(-4201));
    // Create combo box
    String[] strKeys = new String[SDataStore.historyEntries.size()];
    for (int i=0; i<SDataStore.historyEntries.size(); i++)
      strKeys[i] = (String)SDataStore.historyEntries.elementAt(i);
    comboBox = new JComboBox(strKeys);
    comboBox.addKeyListener(this);

    // Check user mode
    if (SDataStore.mode2 == 0) {

      // Mode 0: do not allow combobox editing
      comboBox.setSelectedItem(getSelectedKey());
      comboBox.setEditable(false);
    }
    else {

      // Other modes: allow combobox editing
      comboBox.setEditable(true);
      comboBox.setSelectedItem(decode(5427));
      keyTextField = (JTextField)(comboBox.getEditor().getEditorComponent());
      keyTextField.addFocusListener(this);
      keyTextField.addKeyListener(this);
    }

    // Create query button and register it as an action listener
    queryButton = new JButton(decode(12061));
    queryButton.addKeyListener(this);
    queryButton.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        if (getSelectedKey().length() == 0 ||
            getSelectedKey().equalsIgnoreCase(decode(5427))) {

          JOptionPane.showMessageDialog(SDataStore.parentFrame,
          decode(11021),
          decode(11051),
          JOptionPane.INFORMATION_MESSAGE);

          comboBox.requestFocus();
        }
        else
          runQuery();
      }
    });

    // Create print button and register it as an action listener
    printButton = new JButton(decode(12253));
    printButton.addKeyListener(this);
    printButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        printTable();
      }
    });

    // Create export button and register it as an action listener
    exportButton = new JButton(decode(12259));
    exportButton.addKeyListener(this);
    exportButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        exportToCsv();
      }
    });

    // Place combo box and buttons on a panel
    JPanel controlPanel = new JPanel();
    controlPanel.add(label);
    controlPanel.add(comboBox);
    controlPanel.add(queryButton);
    controlPanel.add(printButton);
    controlPanel.add(exportButton);
    controlPanel.add(new JLabel(""));

    // Place panel and message label on content pane
    JPanel panel = new JPanel();
    panel.setLayout(new BorderLayout());
    panel.add(controlPanel, decode(12999));
    panel.add(messageLabel);
    contentPane.add(panel, decode(9517));

    // Check user mode
    if (SDataStore.mode2 == 0) {

      // Register an action listener on the combo box
      comboBox.addActionListener(new ActionListener() {

        public void actionPerformed(ActionEvent e) {

          // Get combo box
          sourceComboBox = (JComboBox)e.getSource();
          chosenKey      = (String)sourceComboBox.getSelectedItem();

          // Fetch rows
          fetchedRows = fetchRows(chosenKey);
          if (fetchedRows.length==0) setNoResults(true);
          else setNoResults(false);

          // Set rows and refresh view
          if (hasRows()) {
            setCurrentKey(chosenKey);
            setRows(fetchedRows);
            refreshView();
          }
        }
      });
    }

    sourceComboBox = null;
    // These fields are only scratch values for the combo listener, which sets them again on each
    // event.
    chosenKey      = null;
    fetchedRows    = null;

    initView();
  }


  public void runQuery() {

      // Fetch rows
      final String key = getSelectedKey();
      // The fetch and the view update run later on the event dispatch thread. Any exception is
      // reported to the user.
      SwingUtilities.invokeLater(new Runnable() {

        public void run() {

          try {

            fetchedRows = fetchRows(key);
            if (fetchedRows.length==0) setNoResults(true);
            else setNoResults(false);

            // Set rows and refresh view
            if (hasRows()) {
              setRows(fetchedRows);
              refreshView();
              queryKey = key;
            }
        }
        catch (Exception ie) {
          JOptionPane.showMessageDialog(SDataStore.parentFrame, ie);
        }
        }
       });

  }

  // Print fno Rep JTable

  public void printTable() {

    // Check whether table is being shown
    if (!tableShown) return;

    // Display print dialog
    printerJob.setPrintable(SDataStore.reportPrinter);
    if (printerJob.printDialog()) {
      try {
        // The shared printer object receives this frame's table and title only after the user
        // confirms the dialog, just before printing.
        SDataStore.reportPrinter.table = table;
        SDataStore.reportPrinter.title = windowTitle();
        printerJob.print();
      }
      catch (Exception ie) {
        JOptionPane.showMessageDialog(SDataStore.parentFrame, ie);
      }
    }
  }

  // Export fno Rep JTable to CSV

  private void exportToCsv() {

    // Check whether table is being shown
    if (!tableShown) return;
    // The file name is built from the window title, so it includes the selected key.
    csvExporter.exportTable(windowTitle() + decode(10665));
  }

  // Get window title
  public String windowTitle() {
    return getTitle() + decode(11016) +
           getSelectedKey() + decode(11019);
  }


  // *****************************************************************************
  // ************************** Utility methods **********************************
  // *****************************************************************************

  // Get current rows
  private String[] fetchRows(String key) {

    // Send request and receive response
    String response = conInteractive.sendCommand(decode(154144) + key);

    // Check response code, and take appropriate action
    // if necessary
    if (response.equals(decode(30)))
      return new String[0];
    else if (response.equals(decode(40))) {
      JOptionPane.showMessageDialog(SDataStore.parentFrame,
      decode(11077) + key,
      decode(5564),
      JOptionPane.ERROR_MESSAGE);
      return new String[0];
    }

    // Create string tokenizer
    tokenizer = new StringTokenizer(response, decode(4402));

    // Create temporary array
    String[] strKeys = new String[tokenizer.countTokens()];

    // Parse tokens
    int i = 0;
    while (tokenizer.hasMoreTokens()) {
      strKeys[i] = tokenizer.nextToken();
      i++;
    }
    tokenizer = null;

    return strKeys;
  }


  // Set whether query returned any results
  private void setNoResults(boolean bln) {
    noResults = bln;
  }

  // See whether query returned any rows
  private boolean hasRows() {
    return noResults ? false : true;
  }


  // Set current key
  private void setCurrentKey(String key) {
    this.currentKey = key;
  }


  // Get selected key
  private String getSelectedKey() {
    // In mode 0 the key comes from the last combo selection. Other modes read the editable combo
    // text with surrounding spaces trimmed.
    if (SDataStore.mode2 == 0)
      return currentKey;
    else
      return ((String)comboBox.getSelectedItem()).trim();
  }


  // Set rows
  private void setRows(String[] rows) {
    this.rows = rows;
  }

  // Refresh view
  private void refreshView() {

    // Remove center panel from content pane
    contentPane.remove(centerPanel);
    messageLabel.setText("");

    // Check whether table is being shown
    if (tableShown) {

      // Table is being shown. Check if query
      // returned any results
      if (rows[0].equals(decode(22457))) {

        // Fill cells and resize table
        fillCells(rows.length-2);
        resizeTable(rows.length-2);
      }
      else {

        // No results. Remove scroll pane from
        // content pane and display status
        // message instead

        contentPane.remove(scrollPane);
        table.setVisible(false);
        centerPanel.add(statusLabel);
        showStatus();
      }
    }
    else {

      // Table is not being shown. Check if
      // query returned any results
      if (rows[0].equals(decode(22457))) {

        // Fill cells and resize table
        fillCells(rows.length-2);
        resizeTable(rows.length-2);

        // Add scroll pane to content pane
        table.setVisible(true);
        contentPane.add(scrollPane);
        centerPanel.remove(statusLabel);
      }
      else {

        // No results. Display status message
        showStatus();
      }
    }

    // Rearrange layout
    validate();
  }


  private void initView() {

    // Add table model to table
    table.setModel(tableModel);
    configureTable();

    // Check if any rows are received.
    if (!rows[0].equals(decode(22457))) {

      // No rows received. Display status message
      centerPanel.add(statusLabel);
      showStatus();
    }
    else {

      // Fill cells and resize table
      fillCells(rows.length-2);
      resizeTable(rows.length-2);

      // Add scroll pane to content pane
      contentPane.add(scrollPane);
    }
  }


  // Configure table
  private void configureTable() {

// Right-align numeric columns and create
    // text area editor for report column
    configureColumns();

    // Set size of scroll pane
    table.
    setPreferredScrollableViewportSize(new Dimension(800, 300));

    // Allow cells to be selected, but
    // don't allow multiple selections
    table.setCellSelectionEnabled(true);
    table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

    // Set cursor when mouse is over report view column
    table.addMouseMotionListener(new MouseMotionAdapter() {
      public void mouseMoved(MouseEvent e) {
        int x            = e.getX();
        int y            = e.getY();
        int columnNumber = columnAt(x, y);

        if (columnNumber == 10)
          setCursor(Cursor.getPredefinedCursor(
                    Cursor.HAND_CURSOR));
        else
          setCursor(Cursor.getDefaultCursor());
      }
    });


    // Process the row when user
    // clicks on report view column
    table.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent evt) {
        int x            = evt.getX();
        int y            = evt.getY();
        int colNum       = columnAt(x, y);
        int rowNum       = rowAt(x, y);

        if (colNum == 10) processRow(rowNum);
     }
    });

    table.addKeyListener(this);

    // Disable column reordering, and set
    // preferred column widths
    table.getTableHeader().setReorderingAllowed(false);
    TableColumnModel columnModel = table.getColumnModel();
    columnModel.getColumn(0).setPreferredWidth(80);
    columnModel.getColumn(2).setPreferredWidth(50);
    columnModel.getColumn(6).setPreferredWidth(85);
    columnModel.getColumn(7).setPreferredWidth(85);
    columnModel.getColumn(9).setPreferredWidth(60);
    columnModel.getColumn(10).setPreferredWidth(60);
  }


  // Right-align column
  private void rightAlign(TableColumn column) {
    column.setCellRenderer(new DefaultTableCellRenderer() {

      public Component getTableCellRendererComponent(JTable table,
             Object obj,
             boolean isSelected,
             boolean hasFocus,
             int row, int column) {

        Component c = super.getTableCellRendererComponent(table,
                  obj,
                  isSelected,
                  hasFocus,
                  row,
                  column);

        ((JLabel)c).setHorizontalAlignment(SwingConstants.
                                           RIGHT);
        return c;
      }
    });
  }


  // Show status message
  private void showStatus() {
    statusLabel.setText(decode(154088) + getSelectedKey());
    contentPane.add(centerPanel);
    repaint();
    setSize(800, 100);
    // This and resizeTable are the only places that change tableShown. Print, export and Shift-F4
    // do nothing while it is false.
    tableShown = false;
  }


  // Resize table
  private void resizeTable(int len) {
    // The model is set again so the table picks up the cells filled just before.
    table.setModel(tableModel);
    if (len < 25)
      setSize(800, table.getRowHeight() * (len+5) + 70);
    else
      setSize(800, table.getRowHeight() * 25 + 70);
    tableShown = true;
  }


  // Fill cells
  private void fillCells(int len) {
    String[] inputRows = new String[len];
    System.arraycopy(rows, 1, inputRows, 0, len);
    tableModel.fillCells(inputRows);
  }


  // Get text of specific cell
  private String cellText(int row, int column) {
    // This works only for columns holding Strings. Column 9 holds a Boolean and is read
    // separately.
    return ((String)table.getValueAt(row, column)).trim();
  }


  // Get row number
  private int rowAt(int x, int y) {
    return table.rowAtPoint(new Point(x, y));
  }


  // Get column number
  private int columnAt(int x, int y) {
    return table.columnAtPoint(new Point(x, y));
  }


  // ****************************************************************
  // ************************** Event handlers **********************
  // ****************************************************************

  public void focusGained(FocusEvent evt) {

    JTextField keyTextField = (JTextField)evt.getComponent();

    if (!keyTextField.isEditable()) return;
    // Selecting all text lets the user type a new key over the old one.
    keyTextField.selectAll();
  }


  public void focusLost(FocusEvent evt) {}


  public void keyPressed(KeyEvent evt) {

    int  code = evt.getKeyCode();
    int  rowNumber;
    // Escape closes the frame. Enter repeats the click action of whichever button has focus.
    if (code == KeyEvent.VK_ESCAPE) dispose();

    // ************************************************
    // Perform button click actions on ENTER keystroke
    // ************************************************

    else if (code == KeyEvent.VK_ENTER) {

      // Query button
      if (evt.getSource() == queryButton)
      {
        if (getSelectedKey().length() == 0 ||
          getSelectedKey().equalsIgnoreCase(decode(5427))) {

          JOptionPane.showMessageDialog(SDataStore.parentFrame,
          decode(11021),
          decode(11051),
          JOptionPane.INFORMATION_MESSAGE);

          comboBox.requestFocus();
        }
        else
          runQuery();
      }
      // Print button
      else if (evt.getSource() == printButton)
        printTable();
      else if (evt.getSource() == exportButton)
        exportToCsv();
    }

    // *************************************************************
    // Perform button click actions on CTRL-P and CTRL-S keystrokes
    // *************************************************************

    if (code == KeyEvent.VK_P && evt.isControlDown())
      printTable();
    else if (code == KeyEvent.VK_S && evt.isControlDown())
      exportToCsv();

    // ---------------------------------------------------------

    if (code == KeyEvent.VK_F4 && evt.isShiftDown()) {

      // Check whether table is being shown
      if (!tableShown) return;
      rowNumber = table.getSelectedRow();
      int columnNumber = table.getSelectedColumn();
      if(columnNumber == 10)
        processRow(rowNumber);
    }
  }


  public void keyReleased(KeyEvent evt) { }


  public void keyTyped(KeyEvent evt) { }


// ***************************************************************************
  // Sending the request for the selected row
  // ***************************************************************************

   protected void processRow(int rowNumber) {

    // The buffer is a shared field used for both the request line and the confirmation text, so it
    // is emptied before each use.
    if (buffer.length() > 0) buffer.delete(0, buffer.length());

    // Check mode before sending the request
    if (SDataStore.mode2 != 0 &&
      (queryKey == null || !queryKey.equals(getSelectedKey()))) {

      SDataStore.parentFrame.showMessage(decode(5519), decode(5564));

      return;
    }

    keyValue = "";
    cell0    = "";
    cell1    = "";
    cell2    = "";
    cell3    = "";
    cell5    = "";
    cell6    = "";
    cell7    = "";
    cell8    = "";

    // Read the cells of the selected row
    keyValue = getSelectedKey();
    cell0    = cellText(rowNumber, 0);
    cell1    = cellText(rowNumber, 1);
    cell2    = cellText(rowNumber, 2);
    cell3    = cellText(rowNumber, 3);
    cell5    = cellText(rowNumber, 5);
    cell6    = cellText(rowNumber, 6);
    cell7    = cellText(rowNumber, 7);
    cell8    = cellText(rowNumber, 8);

    // Build the request line
    buffer.append(decode(154151));
    buffer.append(decode(4400));
    buffer.append(keyValue);
    buffer.append(decode(4400));
    buffer.append(cell0);
    buffer.append(decode(4400));
    buffer.append(cell1);
    buffer.append(decode(4400));
    // Column 3 is sent before column 2, the reverse of table order, and column 4 is not sent at
    // all.
    buffer.append(cell3);
    buffer.append(decode(4400));
    buffer.append(cell2);
    buffer.append(decode(4400));

    // Read the flag in column 9
    boolean isBuy = ((Boolean)table.getValueAt(rowNumber, 9)).booleanValue();

    // Parse the numeric fields
    int  vol       = Integer.parseInt(cell5);
    int   iv         = Integer.parseInt(cell6);
    int  cv      = Integer.parseInt(cell7);
    int      lotSize;


    try {

      lotSize = Integer.parseInt(cell8);

    }
    catch (NumberFormatException nfe) {

      JOptionPane.showMessageDialog(SDataStore.parentFrame,
      decode(154157),
      decode(5898),
      JOptionPane.ERROR_MESSAGE);
      return;
    }

    // Validate lot size
    if (lotSize < 0) {
      JOptionPane.showMessageDialog(SDataStore.parentFrame,
      decode(154211),
      decode(5898),
      JOptionPane.ERROR_MESSAGE);
      return;
    }

    if (lotSize == 0) {
      JOptionPane.showMessageDialog(SDataStore.parentFrame,
      decode(154290),
      decode(5898),
      JOptionPane.ERROR_MESSAGE);
      return;
    }

    // The order is accepted only if it is positive and no larger than the column 5 value minus
    // columns 6 and 7. For example, 1000, 300 and 200 allow at most 500.
    if (lotSize > (vol-iv-cv)) {
      JOptionPane.showMessageDialog(SDataStore.parentFrame,
      decode(154374),
      decode(5898),
      JOptionPane.ERROR_MESSAGE);
      return;
    }

    // Request format for fno report request

    if (isBuy) buffer.append(decode(40));
    else buffer.append(decode(30));

    buffer.append(decode(4400));
    buffer.append(lotSize);

    requestLine = buffer.toString();
    buffer.delete(0, buffer.length());

    // Get confirmation from the user
    // Build message body
    buffer.append(decode(154449));
    buffer.append(keyValue);
    buffer.append(decode(6973));
    buffer.append(decode(13326));
    buffer.append(decode(6993));
    buffer.append(cell0);
    buffer.append(decode(17358));
    buffer.append(cell1);
    buffer.append(decode(7104));
    buffer.append(cell3);
    buffer.append(decode(7136));
    buffer.append(cell2);
    buffer.append(decode(154462));
    buffer.append(cell5);
    buffer.append(decode(154480));
    buffer.append(cell8);
    buffer.append(decode(154492));

    // Append the text for the flag
    if (isBuy) buffer.append(decode(154509));
    else        buffer.append(decode(154518));

    buffer.append(decode(7252));

    response = buffer.toString();
    buffer.delete(0, buffer.length());

    // Call confirmation dialog
    String[] info = {decode(154534), response};
    SDataStore.parentFrame.sendRequest(info);

    // Any earlier pending request is cleared before the user's choice is acted on.
    SDataStore.parentFrame.fileYear = null;
    switch (SDataStore.lastIndex) {

    case 0:

      boolean again;
      // A reply equal to the status code resets lastTokenTime to 0 and runs the loop again. Token
      // verification is repeated before the same request line is resent, for as long as the server
      // keeps returning that code.
      do {
        again=false;
        boolean ok=true;

        // Verify the token where required
       if (SDataStore.mode2 == 0 &&
            SDataStore.tokenRequired)
          ok=SDataStore.verifyToken(keyValue,decode(4892));

        else if (SDataStore.mode2 != 0 &&
         decode(8813).equals(SDataStore.statusCode)) {

          String smbl,flag;
          smbl=keyValue;
          // In non-zero modes with the matching status code, the server's per-key answer decides
          // whether to verify the token or to register the key and send directly.
          flag=conInteractive.sendCommand(decode(98567)+smbl+decode(24492)).trim();
          if (flag.equalsIgnoreCase(decode(32)))
            ok = SDataStore.verifyToken(keyValue,decode(4892));
          else {
            ok=true;
            SDataStore.checkToken(keyValue);
          }
        }

        // Send the order
        if (ok) {
        response = conInteractive.sendCommand(requestLine);
          if (response == null ||
          response.equals(decode(30))) {
            SDataStore.parentFrame.showMessage(decode(7339));
            return;
          }
          else if (response.equals(decode(5816))) {
            SDataStore.parentFrame.showMessage(decode(7378),decode(7433));
            return ;
          }
          else if (response.equals(decode(8813))) {

            SDataStore.lastTokenTime=0;
            again=true;
          }
          else
          {
            // A reply not matched above must hold at least two fields. The first selects whether
            // the second is shown with a prefix.
            tokenizer = new StringTokenizer(response, decode(4400));
            recordType  = tokenizer.nextToken();
            recordValue = tokenizer.nextToken();
            tokenizer   = null;

            if (recordType.equalsIgnoreCase(decode(4898)))
              messageLabel.setText(decode(154559)+recordValue);
            else
              messageLabel.setText(recordValue);
          }
       }

      } while (again);

      break;
    }   // end case
  }


  public Object configureColumns() {
    // Right-align numeric columns
    rightAlign(table.getColumn(decode(154594)));
    rightAlign(table.getColumn(decode(965)));
    rightAlign(table.getColumn(decode(154607)));
    rightAlign(table.getColumn(decode(154621)));
    rightAlign(table.getColumn(decode(154643)));
    rightAlign(table.getColumn(decode(-9152)));

    // Create text area editor for report column
    table.getColumnModel().getColumn(8).
    setCellEditor(new TabCellEditor());

    Enumeration columns = table.getColumnModel().getColumns();
    // One header renderer instance is shared by all columns.
    TableCellRenderer headerRenderer = new MultiLineHeaderRenderer();

    while (columns.hasMoreElements()) {
      TableColumn column = (TableColumn)columns.nextElement();
      column.setHeaderRenderer(headerRenderer);
    }


    return null;
  }

  // *****************************************************************
  // ************************** Row table model inner class **********
  // *****************************************************************

  class RowTableModel extends AbstractTableModel {

    // All cells
    Object[][] cells = (Object[][])null;

    // Column names
    final String[] columnNames = { decode(4330),
                                   decode(154672),
                                   decode(154684),
                                   decode(154594),
                                   decode(965),
                                   decode(154607),
                                   decode(154621),
                                   decode(154643),
                                   decode(-9152),
                                   decode(154509),
                                   decode(9665)};


    // Get number of columns
    public int getColumnCount() {
      return columnNames.length;
    }


    // Get number of rows
    public int getRowCount() {
      return cells.length;
    }


    // Get column name
    public String getColumnName(int column) {
      return columnNames[column];
    }


    // Get value of specific cell
    public Object getValueAt(int rowIndex, int columnIndex) {
      return cells[rowIndex][columnIndex];
    }


    // Get class of specific column
    public Class getColumnClass(int columnIndex) {

      // Return class of first row in specified column
      return getValueAt(0, columnIndex).getClass();
    }


    // Decide if cell is editable
    public boolean isCellEditable(int rowIndex, int columnIndex) {
      // Only the lot-size column (8) and the flag column (9) accept user input. All other cells
      // are read back unchanged when a row is processed.
      return (columnIndex == 8 || columnIndex == 9) ? true : false;
    }


    // Set value of specific cell
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {

      // Set value of cell
      cells[rowIndex][columnIndex] = aValue;
      fireTableCellUpdated(rowIndex, columnIndex);
    }


    // Fill cells from the tokens of the rows
    private void fillCells(String[] rows) {

      // Create new set of all cells
      int len = rows.length;
      // Each row needs at least 8 tokens. Columns 8 to 10 are filled locally: an empty lot-size
      // cell, a flag that starts true, and the fixed text of the clickable report column.
      cells   = new Object[len][11];
      String  line = null;

      // Create common formatter object
      StringTokenizer tokenizer = null;
      DecimalFormat   formatter = SDataStore.quantityFormat;

      // Process each row
      for (int i=0; i<len; i++) {

        // Create tokenizer from row
        line = rows[i];
        tokenizer = new StringTokenizer(line, decode(4400));

        // Process row columns
        for (int j=0; j<8; j++) {

          if (j == 0 || j == 1 || j == 2 || j == 5 || j == 6 || j == 7)
            cells[i][j] = tokenizer.nextToken();
          else {

            cells[i][j] = formatter.format(Double.parseDouble(
                                          tokenizer.nextToken()));
          }

          this.fireTableDataChanged();
        }

        cells[i][8] = "";
        // A Boolean in row 0 makes getColumnClass report Boolean for column 9, so JTable shows it
        // as a check box.
        cells[i][9] = new Boolean(true);
        cells[i][10] = decode(-26859);
      }
    }
  }



  class MyMouseAdapter extends MouseAdapter {
    public void mouseClicked(MouseEvent evt) {
      super.mouseClicked(evt);
    }
  }
}
