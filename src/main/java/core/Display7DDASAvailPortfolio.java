/*
 * Shows one client code's portfolio in an internal frame and lets the user queue and submit a
 * change of series for each entry. A server reply from conInteractive.sendCommand is split by
 * queryPortfolio and parseItems into packetAvailPortfolio entries in portfolioItems. groupItems
 * sorts those entries into three series groups, each split by membership in
 * SDataStore.equityNames. buildTableData then writes a six-column TableModel with a header row
 * before each non-empty group. A per-row combo box in column 4 records the chosen type in
 * pendingChanges, and a click on the action cell in column 5 sends it through submitOrder, updates
 * the entry locally and rebuilds the table through clearState and refreshTable. Print and CSV
 * export work from the first five columns of the shown table.
 */
package core;

import static text.StringDecoder.decode;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class Display7DDASAvailPortfolio
    extends JInternalFrame implements FocusListener, KeyListener {

  private GridBagLayout gridLayout;
  private GridBagConstraints constraints;

  private Container contentPane;
  private JLabel codeLabel;
  private JTextField codeField;
  private JButton loadButton;
  private JButton printButton;
  private JButton exportButton;
  private JLabel hintLabel;
  private JCheckBox checkBox;

  private JLabel statusLabel;
  private JLabel emptyLabel;
  private JPanel emptyPanel;

  private TableModel portfolioModel;
  private JTable portfolioTable;
  private JScrollPane tableScroll;

  private PrinterJob printerJob = PrinterJob.getPrinterJob();
  private JTable2CSV csvExporter;

  /**
   * Number of entries placed in the six group lists, not counting header rows; groupItems adds to
   * it, so callers reset it to 0 first.
   */
  private int itemCount = 0;
  /**
   * True while the table is shown and false while the empty panel is shown; it gates print, export
   * and submit, and selects the branch taken in refreshTable.
   */
  private boolean hasData = false;

  /**
   * Scratch reference shared by groupItems and buildTableData; each loop sets it to null after
   * using it.
   */
  private packetAvailPortfolio currentItem;

  /**
   * Entries whose series is decode(8656), split by whether their client code is in
   * SDataStore.equityNames; the B and C pairs below hold the other series sets chosen in
   * groupItems.
   */
  private ArrayList equityGroupA;
  private ArrayList otherGroupA;

  private ArrayList equityGroupB;
  private ArrayList otherGroupB;

  private ArrayList equityGroupC;
  private ArrayList otherGroupC;

  /**
   * Maps a row's column-0 code to the label last picked in that row's combo box; it is read when
   * the action cell is clicked and cleared on every load and after a successful submit.
   */
  private HashMap pendingChanges = new HashMap();

  /**
   * Entries from parseItems keyed by client code; a later record with the same code replaces the
   * earlier one.
   */
  private Hashtable portfolioItems = new Hashtable();

  /**
   * One combo box per table row index, created lazily by the column 4 renderer; renderer and
   * editor return the same instance, so a selection shows in both.
   */
  private JComboBox[] comboBoxes;

  /**
   * Raw records from the latest queryPortfolio call.
   */
  private String[] symbols;
  /**
   * Client code of the portfolio on display; submitOrder refuses to send when the text field no
   * longer matches it.
   */
  private String code;

  private PrintTableModel printModel;

  /**
   * Rebuilt on each printView call, with a header that can group columns.
   */
  JTable printTable;

 

  public Display7DDASAvailPortfolio(String code) {
    super(decode(152388), true, true, true, true);

    setCode(code);

    // statusLabel must exist before queryPortfolio runs, because queryPortfolio sets its text.
    statusLabel = new JLabel("");
    emptyLabel = new JLabel();
    emptyPanel = new JPanel();

    emptyPanel.add(emptyLabel);

    // Only portfolioItems is filled here; grouping waits for initTable, since the group lists are
    // created below.
    symbols = queryPortfolio(getCode());

    if (symbols.length != 0) {
      parseItems(symbols);
    }

    itemCount = 0;
    equityGroupA = new ArrayList();
    otherGroupA = new ArrayList();
    equityGroupB = new ArrayList();
    otherGroupB = new ArrayList();
    equityGroupC = new ArrayList();
    otherGroupC = new ArrayList();

    contentPane = getContentPane();
    contentPane.setLayout(new BorderLayout());
    contentPane.addKeyListener(this);

    codeLabel = new JLabel(decode(2893));

    codeField = new JTextField(10);
    codeField.setText(getCode());
    codeField.addFocusListener(this);
    codeField.addKeyListener(this);

    // Pressing Enter in the field fires this action event, so Enter in the field loads just as the
    // load button does.
    codeField.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        loadPortfolio();
      }

    });

    loadButton = new JButton(decode(12061));
    loadButton.addKeyListener(this);

    loadButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        loadPortfolio();
      }

    });

    printButton = new JButton(decode(12253));
    printButton.addKeyListener(this);

    printButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        printView();
      }

    });

    exportButton = new JButton(decode(12259));
    exportButton.addKeyListener(this);

    exportButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        exportCsv();
      }

    });

    hintLabel = new JLabel("<html><p align = \"center\" > <table width=\"200\" border=\"0\">  " +
        "<tr> <td align=\"right\"> <FONT face=\"Arial\" SIZE=\"2\"><b> A Category </b></font></td> <td bgcolor=\"#BBA3B0\" width=\"5%\"> </td> " +
        "<td align=\"right\"> <FONT face=\"Arial\" SIZE=\"2\"><b> Z Category </b></font></td> <td bgcolor=\"#FFFFFF\" width=\"5%\"> </td></table> </p></html>");

    JPanel panel = new JPanel();

    gridLayout = new GridBagLayout();
    panel.setLayout(gridLayout);

    // A single constraints object is reused; GridBagLayout.setConstraints stores a copy, so later
    // edits do not move placed components, but every field set earlier carries over, e.g. checkBox
    // inherits the label's 150-pixel left inset and LINE_END anchor.
    constraints = new GridBagConstraints();
    constraints.fill = GridBagConstraints.HORIZONTAL;

    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.insets = new Insets(5, 150, 5, 5);
    constraints.anchor = GridBagConstraints.LINE_END;

    gridLayout.setConstraints(codeLabel, constraints);
    panel.add(codeLabel);

    checkBox = new JCheckBox(decode(175641));
    constraints.gridx = 0;
    constraints.gridy = 1;

    gridLayout.setConstraints(checkBox, constraints);
    panel.add(checkBox);

    checkBox.setVisible(true);

    constraints.gridx = 1;
    constraints.gridy = 0;
    // ipady 4 makes the text field taller; it is reset to 0 below so the buttons do not inherit
    // it.
    constraints.ipady = 4;
    constraints.anchor = GridBagConstraints.LINE_START;
    constraints.insets = new Insets(5, 0, 5, 5);

    gridLayout.setConstraints(codeField, constraints);
    panel.add(codeField);

    constraints.gridx = 2;
    constraints.gridy = 0;
    constraints.ipady = 0;
    constraints.insets = new Insets(5, 10, 5, 5);

    gridLayout.setConstraints(loadButton, constraints);
    panel.add(loadButton);

    constraints.gridx = 3;
    constraints.gridy = 0;
    constraints.insets = new Insets(5, 10, 5, 5);

    gridLayout.setConstraints(printButton, constraints);
    panel.add(printButton);

    constraints.gridx = 4;
    constraints.gridy = 0;
    constraints.insets = new Insets(5, 10, 5, 5);

    gridLayout.setConstraints(exportButton, constraints);
    panel.add(exportButton);

    constraints.gridx = 5;
    constraints.gridy = 0;
    constraints.insets = new Insets(5, 10, 5, 5);

    gridLayout.setConstraints(hintLabel, constraints);
    panel.add(hintLabel);

    // The status label spans seven cells of row 1, and weightx 1.0 lets it take the spare width.
    constraints.weightx = 1.0;
    constraints.gridx = 0;
    constraints.gridy = 1;
    constraints.gridwidth = 7;
    constraints.anchor = GridBagConstraints.LINE_START;
    constraints.insets = new Insets(5, 5, 5, 5);

    gridLayout.setConstraints(statusLabel, constraints);
    panel.add(statusLabel);

    contentPane.add(panel, decode(9517));

    // The model must exist before initTable, because configureTable looks up the table columns by
    // their header names.
    portfolioModel = new TableModel();

    // A failure while building the table is logged instead of thrown, so the frame is still
    // created.
    try {
      initTable();
    }
    catch (Exception ex) {
      SDataStore.logger.error(decode(4404), ex);
    }

  }

  /**
   * Needs comboBoxes to be non-null, which holds once buildTableData has run; callers follow with
   * refreshTable, which regroups the entries and allocates a fresh comboBoxes array.
   */
  private void clearState() {
    itemCount = 0;

    equityGroupA.clear();
    otherGroupA.clear();

    equityGroupB.clear();
    otherGroupB.clear();

    equityGroupC.clear();
    otherGroupC.clear();

    for (int i = 0; i < comboBoxes.length; i++) {
      comboBoxes[i] = null;
    }

    comboBoxes = null;

  }

  /**
   * Sends the chosen type for one entry of the loaded code and shows a dialog for each known
   * reply; it returns the raw reply, or "" when nothing was sent.
   */
  private String submitOrder(String code, String type) {
    String returnPacket = "";
    String clientCode = "";

    if (!hasData) return "";

    clientCode = codeField.getText().trim();

    // The field must still hold the loaded code: if the user typed another code without loading
    // it, an error is shown and nothing is sent.
    if (clientCode.equals("") || !getCode().equals(clientCode)) {
      SDataStore.mainFrame.showMessage(decode(5519), decode(5564));
      return "";
    }

    if (getCode().equals(clientCode)) {
      StringBuffer buffer = new StringBuffer();

      buffer.append(code);
      buffer.append(decode(4400));

      // Maps a type label to its series code, the same mapping setItemSide applies locally; an
      // unknown type adds nothing after the delimiter.
      if (decode(175653).equals(type)) {
        buffer.append(decode(8656));
      }
      else if (decode(175685).equals(type)) {
        buffer.append(decode(13459));
      }
      else if (decode(175712).equals(type)) {
        buffer.append(decode(4837));
      }

      // Command is prefix + loaded code + delimiter + entry code + delimiter + series, e.g. code
      // C1, entry E1 and type decode(175685) give decode(175911)+"C1"+d+"E1"+d+decode(13459),
      // where d is decode(4400).
      returnPacket = conInteractive.sendCommand(decode(175911) + getCode() + decode(4400) + buffer.toString());

      buffer = null;
      String tempStr = null;

      if (returnPacket.equals(decode(40))) {
        JOptionPane.
            showMessageDialog(SDataStore.mainFrame, decode(175918) + clientCode,
                              decode(5564), JOptionPane.ERROR_MESSAGE);
      }
      else if (returnPacket.equals(decode(4898))) {
        JOptionPane.
            showMessageDialog(SDataStore.mainFrame, decode(175976) + clientCode,
                              decode(-30872), JOptionPane.INFORMATION_MESSAGE);
      }
      else if (returnPacket.equals(decode(4892))) {
        JOptionPane.
            showMessageDialog(SDataStore.mainFrame, decode(176021) + clientCode,
                              decode(-30872), JOptionPane.INFORMATION_MESSAGE);
      }
      else if (returnPacket.startsWith(decode(7322))) {
        tempStr = returnPacket.substring(returnPacket.indexOf(decode(4400)) + 1);
        JOptionPane.showMessageDialog(SDataStore.mainFrame, tempStr, decode(7325),
                                      JOptionPane.ERROR_MESSAGE);
      }

    }

    // The caller compares this reply with decode(4898) to decide whether to apply the change to
    // the local entry.
    return returnPacket;
  }

  private void setCode(String code) {
    this.code = code;
  }

  private String getCode() {
    return this.code;
  }

  /**
   * Copies the rows on screen into a separate five-column table, so the action column never
   * reaches the printout.
   */
  private void printView() {
    if (!hasData) return;

    int rows = portfolioTable.getRowCount();
    String[][] data = new String[rows][5];
    for (int i = 0; i < rows; i++) {
      for (int j = 0; j < 5; j++) {
        // The loops cover columns 0 to 4 only; the cast holds because buildTableData stores only
        // strings or null.
        data[i][j] = (String) portfolioTable.getValueAt(i, j);
      }
    }

    printModel = new PrintTableModel();

    printModel.loadData(data);

    // Overrides header creation so the print table uses GroupableTableHeader over its own column
    // model.
    printTable = new JTable() {
      protected JTableHeader createDefaultTableHeader() {
        return new GroupableTableHeader(columnModel);
      }
    };

    printTable.setModel(printModel);
    printTable.getTableHeader().setReorderingAllowed(false);

    // Must run after setModel, because applyPrintHeaders finds the columns by header name.
    applyPrintHeaders();

    SDataStore.mainFrame.printTable(printTable, 1);

  }

  private void loadPortfolio() {

    // The work is queued on the event dispatch thread, so it runs after the current event has
    // finished.
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {

        String newCode = "";

        pendingChanges.clear();

        newCode = codeField.getText().trim();
        // Rejects an empty code, any code SDataStore.containsNonAlphanumeric flags, or one longer
        // than 30 characters, e.g. a 31-character code; the list is cleared so the refresh shows
        // the empty view, while code keeps its old value.
        if (newCode.equals("") || SDataStore.containsNonAlphanumeric(newCode) || newCode.length() > 30) {
          JOptionPane.
              showMessageDialog(SDataStore.mainFrame, decode(11021),
                                decode(11051), JOptionPane.ERROR_MESSAGE);
          portfolioItems.clear();
        }
        else {
          // showOrderResult runs before setCode, so it queries the previously loaded code; the box
          // is then unticked so this happens once per tick.
          if (checkBox.isSelected()) {
            showOrderResult();
            checkBox.setSelected(false);
          }
          setCode(newCode);

          symbols = queryPortfolio(newCode);
          if (symbols.length != 0) {
            parseItems(symbols);
          }
          else {
            portfolioItems.clear();
          }
        }
        newCode = null;

        // Runs after both the invalid and the valid branch, so the view always matches
        // portfolioItems.
        refreshTable();
      }
    });

  }

  private void exportCsv() {
    if (!hasData) return;

    // The exported file name is the frame title with decode(10665) appended.
    csvExporter.export(titleText() + decode(10665), SDataStore.mainFrame);

  }

  private String titleText() {
    String fileTitle = getTitle();

    return fileTitle;
  }

  /**
   * Builds the main table and shows it or the empty panel, depending on whether any grouped rows
   * exist.
   */
  private void initTable() {
    portfolioTable = new JTable() {
      public Component prepareRenderer(TableCellRenderer renderer,
                                       int rowIndex, int columnIndex) {
        Component component = super.prepareRenderer(renderer, rowIndex,
            columnIndex);

        String symbol = "";
        try {
          // A null cell in column 0 is treated as empty.
          symbol = ( (String) portfolioTable.getValueAt(rowIndex, 0)).trim();
        }
        catch (NullPointerException ex) {
          symbol = "";
        }

        // Column 0 holding one of the three type labels, in any case, marks a header row written
        // by buildTableData; these rows get bold text on the grey background.
        if (symbol.equalsIgnoreCase(decode(175653)) ||
            symbol.equalsIgnoreCase(decode(175685)) ||
            symbol.equalsIgnoreCase(decode(175712))) {
          component.setBackground(Color.white);
          component.setForeground(Color.BLACK);

          JComponent aLabel = (JComponent) component;
          Font font = aLabel.getFont();
          Font newFont = new Font(font.getName(), Font.BOLD, font.getSize());
          aLabel.setFont(newFont);

          component.setBackground(new Color(14474460));
          aLabel = null;
          font = null;
        }
        else if (columnIndex < 4) {
          if (SDataStore.equityNames.contains(symbol)) {
            component.setBackground(new Color(12297136));
            component.setForeground(Color.black);
          }
          else {
            component.setBackground(Color.white);
          }
        }

        return component;
      }
    };

    // Set the model first, so configureTable can find the six columns by name.
    portfolioTable.setModel(portfolioModel);

    configureTable();

    tableScroll = new JScrollPane(portfolioTable);
    csvExporter = new JTable2CSV(portfolioTable);
    csvExporter.setColumnCount(5);

    // Column 4 is widened for the combo box, and the action column 5 is kept narrow.
    TableColumnModel columnModel = portfolioTable.getColumnModel();
    TableColumn commandColumn = columnModel.getColumn(5);
    TableColumn orderColumn = columnModel.getColumn(4);
    orderColumn.setPreferredWidth(120);
    commandColumn.setPreferredWidth(5);

    // First grouping; with zero rows the empty panel is shown and hasData stays false.
    groupItems();

    int symbolRows = countRows();
    if (symbolRows == 0) {
      showEmptyView();
    }
    else {
      buildTableData(symbolRows);
      resizeWindow(symbolRows);

      // The table goes in the same layout position as emptyPanel; refreshTable swaps the two when
      // the row count changes between zero and non-zero.
      contentPane.add(tableScroll, decode(9523));

    }

  }

  /**
   * Hides the checkbox, shows the message, fixes the frame at 800x120 and clears hasData, which
   * blocks print, export and submit.
   */
  private void showEmptyView() {
    checkBox.setVisible(false);
    emptyLabel.setText(decode(-7387));
    emptyLabel.setHorizontalAlignment(SwingConstants.CENTER);

    contentPane.add(emptyPanel, decode(9523));
    repaint();

    setSize(800, 120);
    hasData = false;
  }

  /**
   * Height is rowHeight times (rows + 6) plus an offset, capped at 28 row heights from 25 rows up;
   * e.g. 10 rows at height 16 with an empty status gives 16*16+45 = 301, and a status text raises
   * the offset to 60.
   */
  private void resizeWindow(int rows) {
    int offset = 45;
    if (!"".equals(statusLabel.getText())) offset = 60;

    if (rows < 25) {
      setSize(800, (portfolioTable.getRowHeight() * (rows + 6)) + offset);
    }
    else {
      setSize(800, (portfolioTable.getRowHeight() * 28) + offset);
    }

    hasData = true;
  }

  /**
   * Applies the renderers and selection rules, and wires the mouse handling that makes column 5
   * act as a button.
   */
  private void configureTable() {
    applyHeaders();

    portfolioTable.setPreferredScrollableViewportSize(new Dimension(750, 320));

    portfolioTable.addKeyListener(this);

    portfolioTable.setCellSelectionEnabled(true);
    portfolioTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

    portfolioTable.getTableHeader().setReorderingAllowed(false);

    portfolioTable.addMouseMotionListener(
        new MouseMotionAdapter() {
      public void mouseMoved(MouseEvent event) {
        int x = event.getX();
        int y = event.getY();
        int col = columnAt(x, y);
        int row = rowAt(x, y);

        String value = cellValue(row, col);

        // The hand cursor shows only over column-5 cells that hold the action text, i.e. rows that
        // can be submitted.
        if (col == 5 && decode(71415).equals(value)) {
          portfolioTable.setCursor(Cursor.getPredefinedCursor(Cursor.
              HAND_CURSOR));
        }
        else {
          portfolioTable.setCursor(Cursor.getDefaultCursor());
        }
        value = null;
      }
    });

    portfolioTable.addMouseListener(
        new MouseAdapter() {
      // A click on an action cell submits the type queued for that row's column-0 code in
      // pendingChanges.
      public void mouseClicked(MouseEvent event) {
        int x = event.getX();
        int y = event.getY();
        int col = columnAt(x, y);
        int row = rowAt(x, y);

        String value = cellValue(row, col);
        if (col == 5 && decode(71415).equals(value)) {
          String code = cellValue(row, 0);

          // A row whose combo box was never changed has no entry, so the click only shows an
          // error.
          String type = (String) pendingChanges.get(code);
          if (type != null) {

            // A queued label starting with decode(176073) is rejected the same way as no choice at
            // all.
            if (type.startsWith(decode(176073))) {
              JOptionPane.
                  showMessageDialog(SDataStore.mainFrame, decode(176078),
                                    decode(5564), JOptionPane.ERROR_MESSAGE);
            }
            else {
              String result = submitOrder(code, type);

              // Only reply decode(4898) applies the change: the local series is updated,
              // clearState drops the old combo boxes so they are rebuilt with the new options, and
              // the table is regrouped.
              if (result.equals(decode(4898))) {
                setItemSide(code, type);
                clearState();
                refreshTable();
                pendingChanges.clear();
              }

              result = null;
            }
          }
          else {
            JOptionPane.
                showMessageDialog(SDataStore.mainFrame, decode(176078),
                                  decode(5564), JOptionPane.ERROR_MESSAGE);
          }
          type = null;
          code = null;
        }

        value = null;
      }
    });

  }

  /**
   * Returns -1 when the point is below the last row.
   */
  private int rowAt(int x, int y) {
    return portfolioTable.rowAtPoint(new Point(x, y));
  }

  private int columnAt(int x, int y) {
    return portfolioTable.columnAtPoint(new Point(x, y));
  }

  /**
   * Returns null for column 5 of a header row, since buildTableData leaves that cell unset.
   */
  private String cellValue(int row, int col) {
    return (String) portfolioTable.getValueAt(row, col);
  }

  /**
   * Installed on all six columns: column 4 may become a combo box, column 3 is right-aligned,
   * column 5 is styled as a button and the rest are left-aligned.
   */
  private void applyCellRenderer(TableColumn column) {
    column.setCellRenderer(new DefaultTableCellRenderer() {

      public Component
          getTableCellRendererComponent(
              JTable table, Object value, boolean isSelected, boolean hasFocus,
              int row, int column) {
        Component component = super.getTableCellRendererComponent(table, value,
            isSelected, hasFocus, row, column);

        String symbol = "";
        try {
          symbol = ( (String) portfolioTable.getValueAt(row, 0)).trim();
        }
        catch (NullPointerException ex) {
          symbol = "";
        }

        // Looked up by column-0 text, so header rows, whose column 0 holds an upper-cased label,
        // normally find no entry here.
        packetAvailPortfolio portfolioItem = (packetAvailPortfolio)
            portfolioItems.get(symbol);

        // Combo boxes appear only for entries whose series is not one of the four fixed ones;
        // buildTableData gives those fixed rows a plain label, and TableModel.isCellEditable keeps
        // them read-only.
        if (column == 4 && portfolioItem != null &&
            !portfolioItem.series.equals(decode(4892)) &&
            !portfolioItem.series.equals(decode(34)) &&
            !portfolioItem.series.equals(decode(8813)) &&
            !portfolioItem.series.equals(decode(6278))
            ) {

          // The options are the default label plus the two types other than the entry's own; e.g.
          // series decode(13459) offers decode(175674), decode(175653) and decode(175712).
          Vector items = new Vector(2);
          items.add(decode(175674));

          if (portfolioItem.series.equals(decode(8656))) {
            items.add(decode(175685));
            items.add(decode(175712));
          }
          else if (portfolioItem.series.equals(decode(13459))) {
            items.add(decode(175653));
            items.add(decode(175712));
          }
          else if (portfolioItem.series.equals(decode(4837))) {
            items.add(decode(175653));
            items.add(decode(175685));
          }
          // Created only once per row, so the chosen item survives repaints; its listener passes
          // each selection to onSideChanged.
          if (comboBoxes[row] == null) {
            comboBoxes[row] = new JComboBox(items);
            comboBoxes[row].addActionListener(new ActionListener() {
              public void actionPerformed(ActionEvent event) {
                JComboBox comboBox = (JComboBox) event.getSource();
                onSideChanged(comboBox);
              }
            });
          }

          items = null;
          portfolioItem = null;

          return comboBoxes[row];
        }
        else if (column == 3) {
            JLabel aLabel = (JLabel) component;
            aLabel.setHorizontalAlignment(SwingConstants.RIGHT);
          return component;
        }
        else if (column == 5) {
          String value1 = "";
          try {
            value1 = ( (String) portfolioTable.getValueAt(row, column)).trim();
          }
          catch (NullPointerException ex) {
            value1 = "";
          }

          if (decode(71415).equals(value1)) {
            ( (JComponent) component).
                setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED,
                Color.white, SDataStore.bevelColor, SDataStore.bevelColor, SDataStore.highlightColor));
            ( (JLabel) component).setHorizontalAlignment(SwingConstants.CENTER);
            Font font = component.getFont();
            int fontSize = font.getSize() - 1;
            Font newFont = new Font(font.getFamily(), font.getStyle(),
                                    fontSize);
            component.setFont(newFont);
            component.setBackground(SDataStore.highlightColor);
          }
          else {
            component.setBackground(new Color(14474460));
          }
          component.setForeground(Color.black);

          return component;
        }
        else {
          JLabel aLabel = (JLabel) component;

          aLabel.setHorizontalAlignment(SwingConstants.LEFT);
          aLabel = null;
          return component;
        }
      }

    });

  }

  /**
   * Applies a confirmed type to the local entry using the same mapping as submitOrder; an unknown
   * code or label leaves everything unchanged.
   */
  private void setItemSide(String code, String seriesStr) {
    packetAvailPortfolio portfolioItem = (packetAvailPortfolio)
        portfolioItems.
        get(code);

    if (portfolioItem != null) {
      if (decode(175653).equals(seriesStr)) {
        portfolioItem.series = decode(8656);
      }
      else if (decode(175685).equals(seriesStr)) {
        portfolioItem.series = decode(13459);
      }
      else if (decode(175712).equals(seriesStr)) {
        portfolioItem.series = decode(4837);
      }
    }

  }

  /**
   * Records the combo box's current item under its row's code, overwriting any earlier choice for
   * that row.
   */
  private void onSideChanged(JComboBox comboBox) {
    int row = indexOfComboBox(comboBox);

    if (row >= 0) {
      String code = (String) portfolioModel.getValueAt(row, 0);
      String seriesStr = (String) comboBox.getSelectedItem();

      pendingChanges.put(code, seriesStr);

      code = null;
      seriesStr = null;
    }

  }

  /**
   * Finds the row by identity of the combo box, not equality; it returns -1 when the box is not in
   * the current array, and onSideChanged then ignores the event.
   */
  private int indexOfComboBox(JComboBox comboBox) {
    int rowIdx = -1;

    for (int i = 0; i < comboBoxes.length; i++) {
      if (comboBoxes[i] == null) {
        continue;
      }
      if (comboBoxes[i] == comboBox) {
        rowIdx = i;
        break;
      }
    }

    return rowIdx;
  }

  /**
   * Regroups portfolioItems and moves between table and empty panel: table to table rebuilds in
   * place, table to empty swaps panels, empty to table swaps back, and empty to empty re-shows the
   * message.
   */
  protected void refreshTable() {

    itemCount = 0;
    groupItems();

    int rows = countRows();

    if (hasData) {
      if (rows > 0) {
        checkBox.setVisible(true);
        buildTableData(rows);
        resizeWindow(rows);
      }
      else {
        contentPane.remove(tableScroll);
        portfolioTable.setVisible(false);
        contentPane.add(emptyPanel, decode(9523));
        showEmptyView();
      }
    }
    else {
      if (rows > 0) {
        contentPane.remove(emptyPanel);
        buildTableData(rows);
        resizeWindow(rows);
        portfolioTable.setVisible(true);
        checkBox.setVisible(true);
        contentPane.add(tableScroll, decode(9523));
      }
      else {
        showEmptyView();
      }
    }

    // validate lays out the components added or removed above before the repaint.
    validate();
    repaint();

  }

  /**
   * The cast holds because this listener is registered only on codeField; selecting all lets the
   * next keystroke replace the code.
   */
  public void focusGained(FocusEvent event) {
    JTextField focusedObject = (JTextField) event.getComponent();
    if (focusedObject.isEditable()) {
      focusedObject.selectAll();
    }
    focusedObject = null;
  }

  public void focusLost(FocusEvent event) {

  }

  /**
   * Registered on the content pane, the code field, the three buttons and the table, so these keys
   * work from any of them.
   */
  public void keyPressed(KeyEvent event) {
    int keyCode = event.getKeyCode();

    if (keyCode == KeyEvent.VK_ESCAPE) {
      try {
        dispose();
      }
      catch (Exception ex) {
      }

    }
    else if (keyCode == KeyEvent.VK_ENTER) {
      // Enter on a focused button triggers it; Enter in the code field is handled by the field's
      // action listener.
      if (event.getSource() == printButton) {
        printView();

      }
      else if (event.getSource() == exportButton) {
        exportCsv();

      }
      else if (event.getSource() == loadButton) {
        loadPortfolio();
      }

    }

    // Ctrl+P and Ctrl+S are checked apart from the chain above, so they work from any listened
    // component.
    if (keyCode == KeyEvent.VK_P && event.isControlDown()) printView();
    else if (keyCode == KeyEvent.VK_S && event.isControlDown()) exportCsv();

  }

  public void keyReleased(KeyEvent event) {

  }

  public void keyTyped(KeyEvent event) {}

  /**
   * Writes header and entry rows in group order A, B, C, equity before other within each; e.g. two
   * A entries and one C entry give rows header A, A1, A2, header C, C1, five in all.
   */
  private void buildTableData(int symbolRows) {

    String[][] data = new String[symbolRows][6];
    // The combo box cache is reallocated to match the new row count, with every slot null until
    // the renderer fills it.
    comboBoxes = new JComboBox[symbolRows];

    int j = 0;

    // Header row: column 0 is the upper-cased type label, columns 1-4 are empty, and column 5
    // stays null.
    if (equityGroupA.size() > 0 || otherGroupA.size() > 0) {
      for (int x = 0; x < 5; x++) {
        switch (x) {
          case 0:
            data[j][x] = decode(175653).toUpperCase();
            break;
          default:
            data[j][x] = "";
        }

      }
      j++;
    }

    // Every group A entry gets the default combo label and an action cell.
    int size = equityGroupA.size();
    for (int i = 0; i < size; i++) {
      currentItem =
          (packetAvailPortfolio) ( (Sortable) equityGroupA.get(i)).getO();
      data[j][0] = currentItem.clientCode;
      data[j][1] = currentItem.symbol;
      data[j][2] = currentItem.isin;
      data[j][3] = String.valueOf(currentItem.quantity);
      data[j][4] = decode(175674);
      data[j][5] = decode(71415);

      j++;
      currentItem = null;
    }

    size = otherGroupA.size();
    for (int i = 0; i < size; i++) {
      currentItem =
          (packetAvailPortfolio) ( (Sortable) otherGroupA.get(i)).getO();
      data[j][0] = currentItem.clientCode;
      data[j][1] = currentItem.symbol;
      data[j][2] = currentItem.isin;
      data[j][3] = String.valueOf(currentItem.quantity);
      data[j][4] = decode(175674);
      data[j][5] = decode(71415);

      j++;
      currentItem = null;
    }

    if (equityGroupB.size() > 0 || otherGroupB.size() > 0) {
      for (int x = 0; x < 5; x++) {
        switch (x) {
          case 0:
            data[j][x] = decode(175685).toUpperCase();
            break;
          default:
            data[j][x] = "";
        }

      }
      j++;
    }

    size = equityGroupB.size();
    for (int i = 0; i < size; i++) {
      currentItem =
          (packetAvailPortfolio) ( (Sortable) equityGroupB.get(i)).getO();
      data[j][0] = currentItem.clientCode;
      data[j][1] = currentItem.symbol;
      data[j][2] = currentItem.isin;
      data[j][3] = String.valueOf(currentItem.quantity);
      // Series decode(4892) in group B gets a fixed label and no action; every other B entry can
      // be changed.
      if (currentItem.series.equals(decode(4892))) {
        data[j][4] = decode(175705);
        data[j][5] = "";
      }
      else {
        data[j][4] = decode(175674);
        data[j][5] = decode(71415);
      }

      j++;
      currentItem = null;
    }

    size = otherGroupB.size();
    for (int i = 0; i < size; i++) {
      currentItem =
          (packetAvailPortfolio) ( (Sortable) otherGroupB.get(i)).getO();
      data[j][0] = currentItem.clientCode;
      data[j][1] = currentItem.symbol;
      data[j][2] = currentItem.isin;
      data[j][3] = String.valueOf(currentItem.quantity);
      if (currentItem.series.equals(decode(4892))) {
        data[j][4] = decode(175705);
        data[j][5] = "";
      }
      else {
        data[j][4] = decode(175674);
        data[j][5] = decode(71415);
      }

      j++;
      currentItem = null;
    }

    if (equityGroupC.size() > 0 || otherGroupC.size() > 0) {
      for (int x = 0; x < 5; x++) {
        switch (x) {
          case 0:
            data[j][x] = decode(175712).toUpperCase();
            break;
          default:
            data[j][x] = "";
        }

      }
      j++;
    }

    size = equityGroupC.size();
    for (int i = 0; i < size; i++) {
      currentItem =
          (packetAvailPortfolio) ( (Sortable) equityGroupC.get(i)).getO();
      data[j][0] = currentItem.clientCode;
      data[j][1] = currentItem.symbol;
      data[j][2] = currentItem.isin;
      data[j][3] = String.valueOf(currentItem.quantity);
      // The three fixed series of group C get their own labels and no action; the remaining C
      // entries can be changed.
      if (currentItem.series.equals(decode(34))) {
        data[j][4] = decode(175726);
        data[j][5] = "";
      }
      else if (currentItem.series.equals(decode(8813))) {
        data[j][4] = decode(175738);
        data[j][5] = "";
      }
      else if (currentItem.series.equals(decode(6278))) {
        data[j][4] = decode(175757);
        data[j][5] = "";
      }
      else {
        data[j][4] = decode(175674);
        data[j][5] = decode(71415);
      }

      j++;
      currentItem = null;
    }

    size = otherGroupC.size();
    for (int i = 0; i < size; i++) {
      currentItem =
          (packetAvailPortfolio) ( (Sortable) otherGroupC.get(i)).getO();
      data[j][0] = currentItem.clientCode;
      data[j][1] = currentItem.symbol;
      data[j][2] = currentItem.isin;
      data[j][3] = String.valueOf(currentItem.quantity);
      if (currentItem.series.equals(decode(34))) {
        data[j][4] = decode(175726);
        data[j][5] = "";
      }
      else if (currentItem.series.equals(decode(8813))) {
        data[j][4] = decode(175738);
        data[j][5] = "";
      }
      else if (currentItem.series.equals(decode(6278))) {
        data[j][4] = decode(175757);
        data[j][5] = "";
      }
      else {
        data[j][4] = decode(175674);
        data[j][5] = decode(71415);
      }

      j++;
      currentItem = null;
    }

    // A new editor is installed on each rebuild; for null, empty or fixed values it edits with a
    // plain default combo, otherwise it returns the row's cached combo box.
    portfolioTable.getColumnModel().getColumn(4).setCellEditor(new DefaultCellEditor(new JComboBox()) {

      public Component getTableCellEditorComponent(JTable table, Object value,
                                                   boolean isSelected, int row, int column) {
        if (value == null || value.equals("") ||  decode(175705).equals(value) ||  decode(175726).equals(value) ||  decode(175738).equals(value) ||  decode(175757).equals(value)) {
          return super.getTableCellEditorComponent(table, value, isSelected, row, column);
        }
        // The editor listeners are attached to each cached box only once.
        if (comboBoxes[row].getClientProperty("editorListeners") == null) {
        // The flag is stored on the combo box itself, so a box reused across renders and edits
        // gets the focus listener once; losing focus ends the edit.
        comboBoxes[row].putClientProperty("editorListeners", Boolean.TRUE);
        comboBoxes[row].addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent event) {
          }
        });
        comboBoxes[row].addFocusListener(new FocusListener() {
          public void focusGained(FocusEvent event) {}

          public void focusLost(FocusEvent event) {
            fireEditingStopped();
          }
        });
        }

        return comboBoxes[row];
      }
    });

    // The model replaces its whole array and notifies the table, which repaints with the new rows.
    portfolioModel.loadData(data);
    data = null;
  }

  /**
   * Clears and refills the six group lists from portfolioItems, sorts them and adds their sizes to
   * itemCount.
   */
  private void groupItems() {
    equityGroupA.clear();
    otherGroupA.clear();

    equityGroupB.clear();
    otherGroupB.clear();

    equityGroupC.clear();
    otherGroupC.clear();

    String code = null;
    Sortable item = null;

    boolean flag = false;
    // The checkbox starts disabled and is enabled by the first entry whose series is decode(8656)
    // or decode(13459); the flag stops it being enabled again.
    if (this.checkBox != null) {
      this.checkBox.setEnabled(false);
    }

    for (Enumeration keys = portfolioItems.keys(); keys.hasMoreElements(); ) {
      code = (String) keys.nextElement();

      currentItem =
          (packetAvailPortfolio) portfolioItems.get(code);

      item = new Sortable(code, currentItem);

      if (flag == false &&
          (decode(8656).equals(currentItem.series) ||
           decode(13459).equals(currentItem.series))) {
        if (this.checkBox != null) {
          this.checkBox.setEnabled(true);
        }
        flag = true;
      }

      // An entry whose series matches none of the listed values goes into no group, so it is
      // neither counted nor shown.
      if (currentItem.series.equals(decode(8656))) {
        if (SDataStore.equityNames.contains(currentItem.clientCode)) {
          equityGroupA.add(item);
        }
        else {
          otherGroupA.add(item);
        }

      }
      else if (currentItem.series.equals(decode(13459)) ||
               currentItem.series.equals(decode(4892))) {
        if (SDataStore.equityNames.contains(currentItem.clientCode)) {
          equityGroupB.add(item);
        }
        else {
          otherGroupB.add(item);
        }

      }
      else if (currentItem.series.equals(decode(4837)) ||
               currentItem.series.equals(decode(34)) ||
               currentItem.series.equals(decode(8813)) ||
               currentItem.series.equals(decode(6278))
          ) {
        if (SDataStore.equityNames.contains(currentItem.clientCode)) {
          equityGroupC.add(item);
        }
        else {
          otherGroupC.add(item);
        }
      }
      code = null;
      currentItem = null;
      item = null;
    }

    // Each list is ordered by the comparison defined in Sortable.
    Collections.sort(equityGroupA);
    Collections.sort(otherGroupA);

    Collections.sort(equityGroupB);
    Collections.sort(otherGroupB);

    Collections.sort(equityGroupC);
    Collections.sort(otherGroupC);

    // Adds to itemCount rather than setting it, which is why refreshTable resets it first.
    itemCount += equityGroupA.size();
    itemCount += otherGroupA.size();

    itemCount += equityGroupB.size();
    itemCount += otherGroupB.size();

    itemCount += equityGroupC.size();
    itemCount += otherGroupC.size();

  }

  /**
   * Adds one header row per non-empty series group; e.g. A with 2 equity and 1 other, B empty, and
   * C with 1 other gives 4 + 2 = 6 rows.
   */
  private int countRows() {
    int rows = itemCount;

    if (equityGroupA.size() > 0 || otherGroupA.size() > 0) {
      rows++;
    }

    if (equityGroupB.size() > 0 || otherGroupB.size() > 0) {
      rows++;
    }

    if (equityGroupC.size() > 0 || otherGroupC.size() > 0) {
      rows++;
    }

    return rows;
  }

  /**
   * Each record holds five decode(4400)-delimited fields: client code, symbol, isin, integer
   * quantity and series. A record with fewer fields or a non-numeric quantity throws.
   */
  private void parseItems(String[] symbols) {
    StringTokenizer tokenizer;
    packetAvailPortfolio portfolioItem;
    portfolioItems.clear();

    for (int i = 0; i < symbols.length; i++) {
      portfolioItem = new packetAvailPortfolio();
      tokenizer = new StringTokenizer(symbols[i], decode(4400));
      portfolioItem.clientCode = tokenizer.nextToken().trim();
      portfolioItem.symbol = tokenizer.nextToken().trim();
      portfolioItem.isin = tokenizer.nextToken().trim();
      portfolioItem.quantity = Integer.parseInt(tokenizer.nextToken().trim());
      portfolioItem.series = tokenizer.nextToken().trim();

      // Keyed by client code, so duplicates collapse to the last record read.
      portfolioItems.put(portfolioItem.clientCode, portfolioItem);
      portfolioItem = null;
      tokenizer = null;
    }

  }

  /**
   * Sends the query and returns its records, or an empty array after reply decode(11074), an error
   * reply or reply decode(40); those three cases also clear the status text.
   */
  private String[] queryPortfolio(String clientCode) {
    StringTokenizer strTokens;
    short count = 0;
    String returnPacket = null;
    String tempStr = null;

    returnPacket = conInteractive.sendCommand(decode(175800) + clientCode);

    if (returnPacket.equals(decode(11074))) {
      statusLabel.setText("");
      return new String[0];
    }

    if (returnPacket.startsWith( decode(7322))) {
      tempStr = returnPacket.substring(returnPacket.indexOf(decode(4400)) + 1);
      JOptionPane.showMessageDialog(this, tempStr, decode(5564), JOptionPane.ERROR_MESSAGE);
      tempStr = null;
      statusLabel.setText("");
      return new String[0];
    }

    if (returnPacket.equals(decode(40))) {
      JOptionPane.
          showMessageDialog(SDataStore.mainFrame, decode(11077) + clientCode,
                            decode(5564), JOptionPane.ERROR_MESSAGE);
      statusLabel.setText("");
      return new String[0];
    }

    // The reply up to the first decode(4402) is a status token; decode(34) sets the status text,
    // which also raises resizeWindow's offset from 45 to 60.
    tempStr =
        returnPacket.substring(0, returnPacket.indexOf(decode(4402)));

    if (tempStr.equals(decode(34))) {
        statusLabel.setText(decode(175807));
    }
    else {
      statusLabel.setText("");
    }

    tempStr = null;

    // The rest is split on decode(4402) into records; e.g. S + d + r1 + d + r2, where d is
    // decode(4402), gives status S and records r1 and r2.
    String infoPacket = returnPacket.substring(returnPacket.indexOf(decode(4402)) + 1);
    strTokens = new StringTokenizer(infoPacket, decode(4402));

    // countTokens sizes the array exactly before any token is consumed.
    String[] tokens = new String[strTokens.countTokens()];

    while ( (strTokens.hasMoreTokens())) {
      tokens[count++] = strTokens.nextToken();
    }

    strTokens = null;
    infoPacket = null;

    return tokens;
  }

  /*Header Renderer */
  public Object applyHeaders() {
    // Columns are found by header name, so these names must match TableModel's; JTable.getColumn
    // throws IllegalArgumentException for a missing name. The method always returns null.
    applyCellRenderer(portfolioTable.getColumn(decode(24538)));

    applyCellRenderer(portfolioTable.getColumn(decode(175771)));

    applyCellRenderer(portfolioTable.getColumn(decode(175782)));

    applyCellRenderer(portfolioTable.getColumn(decode(-22120)));

    applyCellRenderer(portfolioTable.getColumn(decode(175792)));

    applyCellRenderer(portfolioTable.getColumn(decode(9665)));

    // Use the multi-line renderer for every column header.
    MultiLineHeaderRenderer renderer = new MultiLineHeaderRenderer();
    // One header renderer instance is shared by all columns.
    Enumeration columns = portfolioTable.getColumnModel().getColumns();
    while (columns.hasMoreElements()) {
      ( (TableColumn) columns.nextElement()).setHeaderRenderer(renderer);
    }
    columns = null;
    renderer = null;

    return null;
  }

  /**
   * Right-aligns column 3 and left-aligns the rest, without the colours or combo boxes of the
   * screen renderer.
   */
  private void applyAlignRenderer(TableColumn column) {
    column.setCellRenderer(new DefaultTableCellRenderer() {

      public Component
          getTableCellRendererComponent(
              JTable table, Object value, boolean isSelected, boolean hasFocus,
              int row, int column) {
        Component component = super.getTableCellRendererComponent(table, value,
            isSelected, hasFocus, row, column);

        if (column == 3) {
            JLabel aLabel = (JLabel) component;
            aLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        } else {
          JLabel aLabel = (JLabel) component;

          aLabel.setHorizontalAlignment(SwingConstants.LEFT);
          aLabel = null;
        }
        return component;
      }

    });

  }

  public Object applyPrintHeaders() {
    // Only the first four print columns get this renderer; the fifth keeps the default cell
    // renderer.
    applyAlignRenderer(printTable.getColumn(decode(24538)));
    applyAlignRenderer(printTable.getColumn(decode(175771)));
    applyAlignRenderer(printTable.getColumn(decode(175782)));
    applyAlignRenderer(printTable.getColumn(decode(-22120)));

    // Use the multi-line renderer for every column header.
    MultiLineHeaderRenderer renderer = new MultiLineHeaderRenderer();
    Enumeration columns = printTable.getColumnModel().getColumns();
    while (columns.hasMoreElements()) {
      ( (TableColumn) columns.nextElement()).setHeaderRenderer(renderer);
    }
    columns = null;
    renderer = null;

    return null;
  }

  /**
   * Sends decode(176066) with the loaded code and shows the reply with the same dialogs as
   * submitOrder; the reply is not returned.
   */
  private void showOrderResult() {
    String returnPacket = conInteractive.
        sendCommand(decode(176066) + getCode());
    if (returnPacket.equals(decode(40))) {
      JOptionPane.
          showMessageDialog(SDataStore.mainFrame, decode(175918) + getCode(),
                            decode(5564), JOptionPane.ERROR_MESSAGE);
    }
    else if (returnPacket.equals(decode(4898))) {
      JOptionPane.
          showMessageDialog(SDataStore.mainFrame, decode(175976) + getCode(),
                            decode(-30872), JOptionPane.INFORMATION_MESSAGE);
    }
    else if (returnPacket.equals(decode(4892))) {
      JOptionPane.
          showMessageDialog(SDataStore.mainFrame, decode(176021) + getCode(),
                            decode(-30872), JOptionPane.INFORMATION_MESSAGE);
    }
    else if (returnPacket.startsWith(decode(7322))) {
      String tempStr = returnPacket.substring(returnPacket.indexOf(decode(4400)) + 1);
      JOptionPane.showMessageDialog(SDataStore.mainFrame, tempStr, decode(7325),
                                    JOptionPane.ERROR_MESSAGE);
    }
  }

  /**
   * Read-only five-column model for the print table; its headers match the first five of
   * TableModel.
   */
  class PrintTableModel
      extends AbstractTableModel {
    Object[][] data = new Object[0][0];
    final String[] columnNames = {
        decode(24538),
        decode(175771),
        decode(175782),
        decode(-22120),
        decode(175792)
    };

    public PrintTableModel() {}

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

    /**
     * Copies the first getColumnCount() entries of each input row, so wider rows are cut to five
     * columns.
     */
    private void loadData(String[][] dataArray) {
      data = new Object[dataArray.length][getColumnCount()];
      for (int i = 0; i < dataArray.length; i++) {
        for (int j = 0; j < getColumnCount(); j++) {
          data[i][j] = dataArray[i][j];
          fireTableDataChanged();
        }
      }

    }

  }

  /**
   * Six-column model behind the main table; column 4 holds combo labels and column 5 the action
   * text.
   */
  class TableModel
      extends AbstractTableModel {
    Object[][] data = new Object[0][0];
    final String[] columnNames = {
        decode(24538),
        decode(175771),
        decode(175782),
        decode(-22120),
        decode(175792),
        decode(9665)
    };

    public TableModel() {}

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

    public void setValueAt(Object value, int row, int col) {
      // A null value is ignored, so an edit that ends with no value leaves the cell unchanged.
      if (value == null) return;
      data[row][col] = value;
      fireTableCellUpdated(row, col);
    }

    /**
     * Only column 4 is editable, and only when it holds a non-empty label other than the four
     * fixed ones, so header rows and fixed entries stay read-only.
     */
    public boolean isCellEditable(int row, int col) {
      String value = (String)this.getValueAt(row, col);

      if (col == 4 && value != null && !value.equals("") && !value.equals(decode(175726)) && !value.equals(decode(175705)) && !value.equals(decode(175738)) && !value.equals(decode(175757))) return true;

      return false;
    }

    private void loadData(String[][] dataArray) {
      // Copies all six columns, keeping the null column-5 cells of header rows, then notifies the
      // table once.
      data = new Object[dataArray.length][6];
      for (int i = 0; i < dataArray.length; i++) {
        for (int j = 0; j < 6; j++) {
          data[i][j] = dataArray[i][j];
        }
      }
      fireTableDataChanged();

    }

  }

}
