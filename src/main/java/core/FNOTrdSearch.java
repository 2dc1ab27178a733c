/*
 * Provides a window for searching trades in contracts with expiry, strike and option type. The
 * user sets filters for symbol, client code, instrument, option type, side, trade dates, expiry
 * months, exchange and report. The matching rows come back through conInteractive.sendCommand and
 * are shown in a table wrapped in TableSorter, which can then be printed or exported. A search
 * runs runSearch, which calls fetchRows to check the fields, send one delimited command and split
 * the reply into row strings; buildRowData turns those rows into packets for text export, while
 * showTable or refreshTable pass them through fillTableModel and TableModel.setRows into a new
 * table built by createTable. The row vectors, the table, the model and the tableLoaded,
 * tableShown and tableCreated flags are shared across these steps, and print and export stay
 * disabled until a table is shown. Shift+P on a row asks for that trade's details and hands them
 * to the parent frame.
 */
package core;

import core.corporateAction.ComboAutoFill;
import text.StringDecoder;

import java.awt.BorderLayout;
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
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.print.PrinterJob;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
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
import javax.swing.ToolTipManager;
import javax.swing.border.BevelBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Class for Trade search part of Deskop trade goes here.
 * All trades against selected filters are downloaded from
 * host and shown in tabular form. It also provide options to
 * print and export data.
 */

public class FNOTrdSearch extends PibInternalFrame
    implements ActionListener, FocusListener, KeyListener {
	private static final long serialVersionUID = 1L;
	private Container contentPane;
  private BorderLayout borderLayout;
  private JPanel gridPanel;
  private JLabel symbolLabel = null;
  protected JComboBox symbolCombo = null;
  private JLabel exchangeLabel;
  private JComboBox exchangeCombo;
  private JLabel instrumentLabel;
  private JComboBox instrumentCombo;
  private JLabel optionTypeLabel = null;
  private JComboBox optionTypeCombo = null;
  private JLabel sideLabel;
  private JComboBox sideCombo;
  /**
   * Client code choice, appended unchanged as the last field of the search command; the first
   * combo entry is stored under the same text it shows.
   */
  private String clientCodeFilter;
  private JLabel fromDateLabel;
  private JTextField fromDateField;
  private JLabel toDateLabel;
  private JTextField toDateField;
  private JLabel tradeNoLabel;
  private JTextField expiryFromField;
  private JButton searchButton;
  private JButton printButton;
  private JButton exportButton;
  private TableModel tableModel;
  private JTable tradeTable;
  private JScrollPane tableScroll;
  private Font labelFont;
  private PrinterJob printerJob;
  private JPanel messagePanel;
  private JLabel messageLabel;
  private JPanel hintPanel;
  private JLabel hintLabel;
  private GridBagLayout gridBag;
  private GridBagConstraints constraints;
  private JTextField exchangeEditor;
  /**
   * Filter values read when the command is built. The handlers in actionPerformed store mapped
   * values here, not always the shown text, and they change them only when a combo fires an
   * action.
   */
  private String symbolValue;
  private String exchangeValue;
  private String instrumentValue;
  private String optionTypeValue;
  private String sideValue;
  private String reportName;
  /**
   * Row strings from the latest reply, one per trade. fillTableModel expects nine fields per row
   * split by the decode(4400) delimiter and buildRowData reads the first eight. A single
   * decode(34) entry marks a reply with nothing to list.
   */
  private Vector symbolRows;
  /**
   * Scratch tokenizer shared by several methods; each one replaces it and nulls it when done, so
   * no value carries over between calls.
   */
  private StringTokenizer rowTokenizer;
  private DecimalFormat quantityFormat;
  private DecimalFormat amountFormat;
  private SimpleDateFormat expiryDateFormat;
  private SimpleDateFormat tradeDateFormat;
  SimpleDateFormat displayDateFormat;
  /**
   * tableLoaded sends the first search to showTable and later ones to refreshTable. tableShown is
   * set by resizeForRows and cleared by hideTable. tableCreated records that createTable has run
   * at least once.
   */
  private boolean tableLoaded = false;
  private boolean tableShown = false;
  private boolean tableCreated = false;
  int rowCount = 0;
  protected JTextField symbolEditor;
  /**
   * Rebuilt by every createTable call, so a CSV export reads the table that is on screen now.
   */
  private JTable2CSV csvExporter;
  /**
   * Symbol used by the latest search; confirmTrade compares it with the current symbol before it
   * queries a row.
   */
  private String lastSymbol;
  private packetFNOTradeSearch rowData;
  /**
   * Packets built by buildRowData from the same rows as the table. exportTextFile writes from
   * these, not from the table, so a text export keeps the reply order whatever the table's sort.
   */
  private Vector orderRows;
  private JPanel buttonPanel = new JPanel();
  private String toDateText;
  private String fromDateText;
  int screenWidth = 0;
  private TableSorter sorter;
   private String hintText = StringDecoder.decode(22490);

  private String tradeNoHint = "<html><body><b><table><tr>* Trade No. (Unique for each scrip)- First Six digits of Trade no. denote the scrip code and the last few non-zero digits denote the Trade no.<br>* You can click on Contract Description to view detailed contract information.</tr></body></html>";

  private String expiryFromText;
  private String expiryToText;
  private JComboBox reportCombo;
  private JLabel reportLabel;
  private JComboBox clientCodeCombo;
  private JLabel clientCodeLabel;

  /**
   * Twelve pairs keyed by the uppercased middle part of the reference date. The constructor parses
   * the looked-up value as an integer month, so each value must be numeric text; a key missing
   * from this map gives null and the constructor throws NumberFormatException.
   */
  private Hashtable monthCodes = new Hashtable() {
		private static final long serialVersionUID = 1L;
		{
      put(StringDecoder.decode(20168), StringDecoder.decode(20172));
      put(StringDecoder.decode(20175), StringDecoder.decode(20179));
      put(StringDecoder.decode(20182), StringDecoder.decode(20186));
      put(StringDecoder.decode(20189), StringDecoder.decode(20193));
      put(StringDecoder.decode(20196), StringDecoder.decode(20200));
      put(StringDecoder.decode(20203), StringDecoder.decode(20207));
      put(StringDecoder.decode(20210), StringDecoder.decode(20214));
      put(StringDecoder.decode(20217), StringDecoder.decode(20221));
      put(StringDecoder.decode(20224), StringDecoder.decode(20228));
      put(StringDecoder.decode(20231), StringDecoder.decode(20235));
      put(StringDecoder.decode(20238), StringDecoder.decode(20242));
      put(StringDecoder.decode(20245), StringDecoder.decode(20249));
    }
  };

  /**
   * Builds every filter control with its defaults, wires listeners, lays the controls on a grid
   * and sizes the frame to the screen width; no table exists until the first search. When the
   * symbol combo is fixed, the symbol argument is its selection.
   */
  protected FNOTrdSearch(String symbol) {
    super(StringDecoder.decode(22473), true, true, true, true,
        24);

    // The screen width is kept because the frame is set to full width here and again in hideTable.
    screenWidth = Toolkit.getDefaultToolkit().getScreenSize().width;

    // Quantities use the shared format from SDataStore. The amount, expiry, trade date and display
    // formats are built from decoded patterns, and the display pattern also gives the default
    // trade dates below.
    quantityFormat = SDataStore.quantityFormat;
    amountFormat = new DecimalFormat(StringDecoder.decode(12266));
    expiryDateFormat = new SimpleDateFormat(StringDecoder.decode(20562));
    tradeDateFormat = new SimpleDateFormat(StringDecoder.decode(22539));
    displayDateFormat = new SimpleDateFormat(StringDecoder.decode(2386));

    printerJob = PrinterJob.getPrinterJob();
    contentPane = getContentPane();
    borderLayout = new BorderLayout();
    contentPane.setLayout(borderLayout);
    gridBag = new GridBagLayout();
    gridPanel = new JPanel();
    gridPanel.setLayout(gridBag);
    symbolLabel = new JLabel(StringDecoder.decode(2893));
    // The symbol combo is seeded with a copy of SDataStore.historyEntries, cast to strings, in
    // stored order.
    int historyEntryCount = SDataStore.historyEntries.size();
    String[] historyEntryArray = new String[historyEntryCount];
    for (int i = 0; i < historyEntryCount; i++) {
      historyEntryArray[i] = (String)SDataStore.historyEntries.elementAt(i);
    }
    symbolCombo = new JComboBox(historyEntryArray);
    symbolEditor = null;
    setSymbolValue(symbol);
    // With mode2 equal to 0 the symbol is fixed to the argument and read back from symbolValue.
    // Otherwise the combo is editable and starts on the decode(5427) placeholder. Its editor gets
    // this frame as focus and key listener, so a focused symbol is fully selected and Enter,
    // Escape and the shortcuts work while typing.
    if (SDataStore.mode2 == 0) {
      symbolCombo.setEditable(false);
      symbolCombo.setSelectedItem(symbol);
    }
    else {
      symbolCombo.setEditable(true);
      symbolCombo.setSelectedItem(StringDecoder.decode(5427));
      symbolEditor = (JTextField)symbolCombo.getEditor().getEditorComponent();
      symbolEditor.addFocusListener(this);
      symbolEditor.addKeyListener(this);
    }
    exchangeLabel = new JLabel(StringDecoder.decode(4330));
    exchangeCombo = new JComboBox();
    exchangeCombo.addItem(StringDecoder.decode(4759));
    // The exchange list starts with the decode(4759) entry, followed by the names from
    // SDataStore.iconMap. fetchRows sends decode(2349) in place of that first entry or of an empty
    // value.
    for (int i = 0; i < SDataStore.iconMap.size(); i++) {
      String exchName = (String)SDataStore.iconMap.elementAt(i);
      exchangeCombo.addItem(exchName);
    }
    exchangeCombo.setMaximumRowCount(6);
    // The combo is editable. Its editor field is kept so that a search can uppercase typed text
    // before it runs.
    exchangeCombo.setEditable(true);
    exchangeCombo.setSelectedIndex(0);
    setExchangeValue(StringDecoder.decode(4759));
    exchangeEditor =
        (JTextField)exchangeCombo.getEditor().getEditorComponent();
    instrumentLabel = new JLabel(StringDecoder.decode(22549));
    instrumentCombo = new JComboBox();
    instrumentCombo.addItem(StringDecoder.decode(4759));
    for (int i = 0; i < SDataStore.receivedItems.size(); i++) {
      String instrument = (String)SDataStore.receivedItems.elementAt(i);
      instrumentCombo.addItem(instrument);
    }
    setInstrumentValue(StringDecoder.decode(4759));
    instrumentCombo.setEditable(false);
    optionTypeLabel = new JLabel(StringDecoder.decode(22287));
    String[] optionTypes =
        new String[] {StringDecoder.decode(22042), StringDecoder.decode(5636), StringDecoder.decode(5641)
    };
    optionTypeCombo = new JComboBox(optionTypes);
    optionTypeCombo.setEditable(false);
    // Option type stays disabled until an instrument whose text starts with decode(5961) is
    // picked. The stored value starts as decode(9538), the value the first item maps to, and
    // fetchRows sends it as decode(2349).
    optionTypeCombo.setEnabled(false);
    optionTypeCombo.setSelectedIndex(0);
    setOptionTypeValue(StringDecoder.decode(9538));

    reportLabel = new JLabel(StringDecoder.decode(11927));
    String[] reportArray = null;
    // The report list depends on two SDataStore flags. With both set, two reports are offered and
    // decode(20545) is the default name; with one flag set, only that flag's report is offered. In
    // each case the stored name matches the report shown first.
    if (SDataStore.hideGrid == true && SDataStore.optionTwo == true) {
      reportArray = new String[] {
          StringDecoder.decode(4851), StringDecoder.decode(4909)};
      setReportName(StringDecoder.decode(20545));
    }
    else if (SDataStore.hideGrid == true) {
      reportArray = new String[] {StringDecoder.decode(4851)};
      setReportName(StringDecoder.decode(20545));
    }
    else if (SDataStore.optionTwo == true) {
      reportArray = new String[] {StringDecoder.decode(4909)};
      setReportName(StringDecoder.decode(20552));
    }
    reportCombo = new JComboBox(reportArray);
    reportCombo.setEditable(false);
    reportCombo.setSelectedIndex(0);

    sideLabel = new JLabel(StringDecoder.decode(22561));
    String[] sideTypes = new String[] {
        StringDecoder.decode(9538), StringDecoder.decode(5353), StringDecoder.decode(5357)};
    sideCombo = new JComboBox(sideTypes);
    sideCombo.setEditable(false);
    sideCombo.setSelectedIndex(0);
    setSideValue(StringDecoder.decode(9538));

    clientCodeLabel = new JLabel(StringDecoder.decode(11972));
    String[] codeArray = null;
    // An extra decode(5453) client code choice is offered when extended client codes are enabled
    // or mode2 is not 0.
    if (SDataStore.extendedClientCodes != true && SDataStore.mode2 == 0) {
      codeArray = new String[] {
          StringDecoder.decode(10661), StringDecoder.decode(5462), StringDecoder.decode(5362), StringDecoder.decode(5368)
      };
    }
    else {
      codeArray = new String[] {
          StringDecoder.decode(10661), StringDecoder.decode(5462), StringDecoder.decode(5453), StringDecoder.decode(5362), StringDecoder.decode(5368)
      };
    }
    clientCodeCombo = new JComboBox(codeArray);
    clientCodeCombo.setEditable(false);
    clientCodeCombo.setSelectedIndex(0);
    setClientCodeFilter(StringDecoder.decode(10661));
    tradeNoLabel = new JLabel(StringDecoder.decode(19715));

    String recentPendingOrder = "";
    String lastPktDate = "";
    String tempTime = "";
    String monthStartDate = "";

    // The reference date for the default expiry window is the first entry of SDataStore.rowBuffer
    // when it is present and not empty; any failure while reading it counts as absent.
    String lastUpdatedPkt = null;
    try {
      lastUpdatedPkt = (String)SDataStore.rowBuffer.get(0);
    }
    catch (Exception e) {
      lastUpdatedPkt = null;
    }
    // The first pending row is read without a guard, so SDataStore.pendingRows must hold at least
    // one entry when the frame is built.
    recentPendingOrder = (String)SDataStore.pendingRows.get(0);
    if (lastUpdatedPkt == null || lastUpdatedPkt.length() == 0) {
      tempTime = recentPendingOrder;
    }
    else {
      try {
        // With both dates present, earlierDate keeps the earlier one; if it throws, the pending
        // row is used and the error is logged.
        tempTime = earlierDate(lastUpdatedPkt, recentPendingOrder);
      }
      catch (Exception e) {
        tempTime = recentPendingOrder;
        SDataStore.logger.logError(StringDecoder.decode(4404),
                                          e);
      }
    }

    //parse various components of date-time
    StringTokenizer tempTimeTk = new StringTokenizer(tempTime,
        StringDecoder.decode(5391));
    // The reference date must split on decode(5391) into at least three parts. The second part is
    // uppercased and mapped through monthCodes to a month number, and the third is used as the
    // year.
    String first = tempTimeTk.nextToken();
    String second = (tempTimeTk.nextToken()).toUpperCase();
    String third = tempTimeTk.nextToken();
    second = (String)monthCodes.get(second);

    if (Integer.parseInt(first) < 10) {
      monthStartDate = StringDecoder.decode(30) + String.valueOf(Integer.parseInt(first));
    }
    else {
      String lastWkDay = String.valueOf(Integer.parseInt(first) - 1);
      if (Integer.parseInt(lastWkDay) < 10) {
        monthStartDate = StringDecoder.decode(30) + String.valueOf(Integer.parseInt(lastWkDay));
      }
    }

    //creating component
    expiryFromField = new JTextField(second + StringDecoder.decode(5391) + third, 5);

    // Once the text reaches seven characters, every typed character is consumed. Below that,
    // characters from '\n' upward that are not digits are dropped, while Backspace, Delete, Enter,
    // Tab and codes below '\n' pass.
    expiryFromField.addKeyListener(new KeyAdapter() {

      public void keyTyped(KeyEvent e) {
        if (expiryFromField.getText().length() == 7) {
          e.consume();

        }
        else {

          char c = e.getKeyChar();

          if (! ( (c == KeyEvent.VK_BACK_SPACE) ||
                 (c == KeyEvent.VK_DELETE) ||
                 (c == KeyEvent.VK_ENTER) ||
                 (c == KeyEvent.VK_TAB))) {
            if (c >= '\n' && !Character.isDigit(c)) {
              e.consume();
            }
          }
        }
      }
    });

    expiryFromText = expiryFromField.getText();
    expiryFromLabel = new JLabel(StringDecoder.decode(22295));
    String expiryTo = "";
    // The default expiry window ends two months after the start month. Start month 4 gives
    // month 6 of the same year. Month 11 wraps to 1 and month 12 to 2, of year + 1. Months below
    // 10 get the decode(30) prefix.
    if (Integer.parseInt(second) <= 10) {
      if ( (Integer.parseInt(second) + 2) < 10) {
        expiryTo = StringDecoder.decode(30) + String.valueOf(Integer.parseInt(second) + 2) +
            StringDecoder.decode(5391) +
            String.valueOf(Integer.parseInt(third));
      }
      else {
        expiryTo = String.valueOf(Integer.parseInt(second) + 2) +
            StringDecoder.decode(5391) +
            String.valueOf(Integer.parseInt(third));
      }
    }
    else {
      expiryTo = StringDecoder.decode(30) + String.valueOf(Integer.parseInt(second) + 2 - 12 ) + StringDecoder.decode(5391) + String.valueOf(Integer.parseInt(third) + 1);
    }
    
    expiryToField = new JTextField(expiryTo, 5);

    // Expiry-to has the same seven-character cap. Below it a '-' is also let through, and every
    // other non-digit outside the listed keys is dropped, whatever its code.
    expiryToField.addKeyListener(new KeyAdapter() {

              public void keyTyped(KeyEvent e) {
                if (expiryToField.getText().length() == 7) {
                  e.consume();

                }
                else {

                  char c = e.getKeyChar();

                  if (! ( (c == KeyEvent.VK_BACK_SPACE) ||
                         (c == KeyEvent.VK_DELETE) ||
                         (c == KeyEvent.VK_ENTER) ||
                         (c == KeyEvent.VK_TAB))) {
                    if (c != '-') {
                      if (expiryToField.getText().length() != 7) {
                        if (!Character.isDigit(c)) {
                          e.consume();
                        }
                      }
                    }
                  }
                }
              }

            });

    expiryToText = expiryToField.getText();

    // Both trade dates default to today in the display pattern, and the tooltip shows that same
    // pattern string.
    Date transDate = new Date();
    fromDateLabel = new JLabel(StringDecoder.decode(22573));
    fromDateField =
        new JTextField(displayDateFormat.format(transDate), 7);
    fromDateField.setToolTipText(StringDecoder.decode(2386));

    // Both trade date fields use this filter, which accepts digits, '-', the listed control keys
    // and codes below '\n'. There is no length cap here because fullDate later requires exactly
    // ten characters.
    fromDateField.addKeyListener(new KeyAdapter() {
      public void keyTyped(KeyEvent e) {
        char c = e.getKeyChar();
        if (! ( (c == KeyEvent.VK_BACK_SPACE) ||
               (c == KeyEvent.VK_DELETE) ||
               (c == KeyEvent.VK_ENTER) ||
               (c == KeyEvent.VK_TAB))) {
          if (c >= '\n' && !Character.isDigit(c)) {
            if (c != '-') {
              e.consume();
            }
          }
        }
      }
    });
    fromDateText = fromDateField.getText();
    toDateLabel = new JLabel(StringDecoder.decode(22295));
    toDateField = new JTextField(displayDateFormat.format(transDate), 7);
    toDateField.setToolTipText(StringDecoder.decode(2386));
    toDateField.addKeyListener(new KeyAdapter() {
      public void keyTyped(KeyEvent e) {
        char c = e.getKeyChar();
        if (! ( (c == KeyEvent.VK_BACK_SPACE) ||
               (c == KeyEvent.VK_DELETE) ||
               (c == KeyEvent.VK_ENTER) ||
               (c == KeyEvent.VK_TAB))) {
          if (c >= '\n' && !Character.isDigit(c)) {
            if (c != '-') {
              e.consume();
            }
          }
        }
      }
    });
    toDateText = toDateField.getText();

    searchButton = new JButton(StringDecoder.decode(19756));
    printButton = new JButton(StringDecoder.decode(12253));
    exportButton = new JButton(StringDecoder.decode(12259));
    ComboAutoFill.install(exchangeCombo, searchButton);

    // Print and export stay off until a table is shown. showTable and refreshTable turn them on
    // and hideTable turns them off.
    printButton.setEnabled(false);
    exportButton.setEnabled(false);

    labelFont = new Font(StringDecoder.decode(2199), Font.BOLD, 11);

    // One constraints object is reused for every cell. GridBagLayout copies it on setConstraints,
    // so each placement resets only the fields that change, and values such as fill, anchor and
    // ipadx carry over to later cells.
    constraints = new GridBagConstraints();

    constraints.gridx = 0;
    constraints.gridy = 0;
    // Labels get a 40-pixel left inset and fields a 1-pixel one, so each label stands apart from
    // the previous field and sits right next to its own.
    constraints.insets = new Insets(5, 40, 0, 0);
    constraints.anchor = GridBagConstraints.EAST;
    gridBag.setConstraints(symbolLabel, constraints);
    gridPanel.add(symbolLabel);

    constraints.gridx = 1;
    constraints.gridy = 0;
    constraints.insets = new Insets(5, 1, 0, 0);
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.anchor = GridBagConstraints.WEST;
    gridBag.setConstraints(symbolCombo, constraints);
    gridPanel.add(symbolCombo);

    constraints.gridx = 2;
    constraints.gridy = 0;
    constraints.insets = new Insets(5, 40, 0, 0);
    gridBag.setConstraints(clientCodeLabel, constraints);
    gridPanel.add(clientCodeLabel);

    constraints.gridx = 3;
    constraints.gridy = 0;
    constraints.insets = new Insets(5, 1, 0, 0);
    gridBag.setConstraints(clientCodeCombo, constraints);
    gridPanel.add(clientCodeCombo);

    constraints.gridx = 4;
    constraints.gridy = 0;
    constraints.insets = new Insets(5, 40, 0, 0);
    gridBag.setConstraints(instrumentLabel, constraints);
    gridPanel.add(instrumentLabel);

    constraints.gridx = 5;
    constraints.gridy = 0;
    constraints.insets = new Insets(5, 1, 0, 0);
    gridBag.setConstraints(instrumentCombo, constraints);
    gridPanel.add(instrumentCombo);

    constraints.gridx = 6;
    constraints.gridy = 0;
    constraints.insets = new Insets(5, 40, 0, 0);
    gridBag.setConstraints(tradeNoLabel, constraints);
    gridPanel.add(tradeNoLabel);

    constraints.gridx = 7;
    constraints.gridy = 0;
    constraints.insets = new Insets(5, 1, 0, 0);
    gridBag.setConstraints(expiryFromField, constraints);
    gridPanel.add(expiryFromField);

    Toolkit tk = Toolkit.getDefaultToolkit();
    // Each calendar icon is loaded from a resource beside DeskTradeFrame. The four pickers differ
    // in calendar mode, target field and the rule used to check the picked value.
    URL url = DeskTradeFrame.class.getResource(StringDecoder.decode(19740));
    JLabel cal = new JLabel(new ImageIcon(tk.getImage(url)));
    // A null result, or one equal to decode(17524) ignoring case, changes nothing. Otherwise the
    // picked value and the expiry-to text are split on decode(5391). Element 1 is compared first
    // and element 0 only when element 1 is equal, so a value that would come after expiry-to is
    // refused with a message. For example, parts 5 and 24 against 3 and 25 pass, because 24 is
    // below 25.
    cal.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent evt) {
        String result = core.PIBCalendar.showCalendar(SDataStore.parentFrame, 1,
            StringDecoder.decode(5391), (JLabel) evt.getSource());
        if (result != null && !(StringDecoder.decode(17524).equalsIgnoreCase(result))) {
          String[] from = result.split(StringDecoder.decode(5391));
          String to[] = expiryToField.getText().split(StringDecoder.decode(5391));
          try {
          if (Integer.parseInt(from[1]) > Integer.parseInt(to[1])) {
            JOptionPane.showMessageDialog(SDataStore.parentFrame,
                                          StringDecoder.decode(21650),
                                          StringDecoder.decode(21410), JOptionPane.ERROR_MESSAGE);
          }
          else if ( (Integer.parseInt(from[0]) > Integer.parseInt(to[0])) &&
                   (Integer.parseInt(from[1]) == Integer.parseInt(to[1]))) {
            JOptionPane.showMessageDialog(SDataStore.parentFrame,
                                          StringDecoder.decode(21424),
                                          StringDecoder.decode(21410), JOptionPane.ERROR_MESSAGE);

          }
          else {
            expiryFromField.setText(result);
          expiryFromField.grabFocus();

          }
          } catch (RuntimeException ex) {
            // If either value does not split into two numeric parts, the picked value is taken
            // without any check.
            expiryFromField.setText(result);
            expiryFromField.grabFocus();
          }
        }
      }
    });

    cal.setHorizontalAlignment(SwingConstants.LEFT);
    cal.setIconTextGap(0);
    cal.setPreferredSize(new Dimension(20, 20));
    cal.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    constraints.gridx = 8;
    constraints.gridy = 0;
    constraints.insets = new Insets(5, 1, 0, 0);
    gridBag.setConstraints(cal, constraints);
    gridPanel.add(cal);

    constraints.gridx = 9;
    constraints.gridy = 0;
    constraints.weightx = 0;
    constraints.ipady = 0;
    constraints.insets = new Insets(5, 40, 0, 0);
    gridBag.setConstraints(expiryFromLabel, constraints);
    gridPanel.add(expiryFromLabel);

    constraints.gridx = 10;
    constraints.gridy = 0;
    constraints.insets = new Insets(5, 1, 0, 0);
    gridBag.setConstraints(expiryToField, constraints);
    gridPanel.add(expiryToField);

    Toolkit tk1 = Toolkit.getDefaultToolkit();
    URL url1 = DeskTradeFrame.class.getResource(StringDecoder.decode(19740));
    JLabel cal1 = new JLabel(new ImageIcon(tk1.getImage(url1)));
    // Expiry-to picker: the same two-part check with the picked value on the other side, so the
    // value is refused when expiry-from would come after it.
    cal1.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent evt) {
        String result = core.PIBCalendar.showCalendar(SDataStore.parentFrame, 1,
            StringDecoder.decode(5391), (JLabel) evt.getSource());
        if (result != null && !(StringDecoder.decode(17524).equalsIgnoreCase(result))) {
          String from[] = expiryFromField.getText().split(StringDecoder.decode(5391));
          String to[] = result.split(StringDecoder.decode(5391));
          try {
          if (Integer.parseInt(from[1]) > Integer.parseInt(to[1])) {
            JOptionPane.showMessageDialog(SDataStore.parentFrame,
                                          StringDecoder.decode(21371),
                                          StringDecoder.decode(21410), JOptionPane.ERROR_MESSAGE);
          }
          else if ( (Integer.parseInt(from[0]) > Integer.parseInt(to[0])) &&
                   (Integer.parseInt(from[1]) == Integer.parseInt(to[1]))) {
            JOptionPane.showMessageDialog(SDataStore.parentFrame,
                                          StringDecoder.decode(21424),
                                          StringDecoder.decode(21410), JOptionPane.ERROR_MESSAGE);

          }
          else {
            expiryToField.setText(result);
            expiryToField.grabFocus();

          }
          } catch (RuntimeException ex) {
            expiryToField.setText(result);
            expiryToField.grabFocus();
          }
        }
      }
    });

    cal1.setHorizontalAlignment(SwingConstants.LEFT);
    cal1.setIconTextGap(0);
    cal1.setPreferredSize(new Dimension(20, 20));
    cal1.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    constraints.gridx = 11;
    constraints.gridy = 0;
    constraints.insets = new Insets(5, 1, 0, 0);
    gridBag.setConstraints(cal1, constraints);
    gridPanel.add(cal1);

    constraints.gridx = 0;
    constraints.gridy = 1;
    constraints.insets = new Insets(5, 40, 0, 0);
    constraints.anchor = GridBagConstraints.EAST;
    constraints.fill = GridBagConstraints.NONE;
    gridBag.setConstraints(exchangeLabel, constraints);
    gridPanel.add(exchangeLabel);

    constraints.gridx = 1;
    constraints.gridy = 1;
    constraints.insets = new Insets(5, 1, 0, 0);
    constraints.anchor = GridBagConstraints.WEST;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    gridBag.setConstraints(exchangeCombo, constraints);
    gridPanel.add(exchangeCombo);

    constraints.gridx = 0;
    constraints.gridy = 2;
    constraints.insets = new Insets(5, 40, 0, 0);
    gridBag.setConstraints(reportLabel, constraints);
    gridPanel.add(reportLabel);

    constraints.gridx = 1;
    constraints.gridy = 2;
    constraints.insets = new Insets(5, 1, 0, 0);
    gridBag.setConstraints(reportCombo, constraints);
    gridPanel.add(reportCombo);

    constraints.gridx = 2;
    constraints.gridy = 1;
    constraints.ipady = 0;
    constraints.weightx = 0;
    constraints.insets = new Insets(5, 40, 0, 0);
    gridBag.setConstraints(optionTypeLabel, constraints);
    gridPanel.add(optionTypeLabel);

    constraints.gridx = 3;
    constraints.gridy = 1;
    constraints.insets = new Insets(5, 1, 0, 0);
    gridBag.setConstraints(optionTypeCombo, constraints);
    gridPanel.add(optionTypeCombo);

    constraints.gridx = 4;
    constraints.gridy = 1;
    constraints.insets = new Insets(5, 40, 0, 0);
    gridBag.setConstraints(sideLabel, constraints);
    gridPanel.add(sideLabel);

    constraints.gridx = 5;
    constraints.gridy = 1;
    constraints.insets = new Insets(5, 1, 0, 0);
    gridBag.setConstraints(sideCombo, constraints);
    gridPanel.add(sideCombo);

    constraints.gridx = 6;
    constraints.gridy = 1;
    constraints.insets = new Insets(5, 40, 0, 0);
    gridBag.setConstraints(fromDateLabel, constraints);
    gridPanel.add(fromDateLabel);

    constraints.gridx = 7;
    constraints.gridy = 1;
    constraints.insets = new Insets(5, 1, 0, 0);
    gridBag.setConstraints(fromDateField, constraints);
    gridPanel.add(fromDateField);

    Toolkit tk2 = Toolkit.getDefaultToolkit();
    URL url2 = DeskTradeFrame.class.getResource(StringDecoder.decode(19740));
    JLabel cal2 = new JLabel(new ImageIcon(tk2.getImage(url2)));
    // From-date picker, calendar mode 0. The picked value and the to-date text split on
    // decode(5391) into three parts, compared from element 2 down to element 0 in the same order
    // validateDates uses. A refusal leaves the field as it was.
    cal2.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent evt) {
        String result = core.PIBCalendar.showCalendar(SDataStore.parentFrame, 0,
            StringDecoder.decode(5391), (JLabel) evt.getSource());
        if (result != null && !(StringDecoder.decode(17524).equalsIgnoreCase(result))) {
          String from[] = result.split(StringDecoder.decode(5391));
          String to[] = toDateField.getText().split(StringDecoder.decode(5391));
          try {
          if (Integer.parseInt(from[2]) > Integer.parseInt(to[2])) {
            JOptionPane.showMessageDialog(SDataStore.parentFrame,
                                          StringDecoder.decode(21371),
                                          StringDecoder.decode(21410), JOptionPane.ERROR_MESSAGE);
          }
          else if ( (Integer.parseInt(from[1]) > Integer.parseInt(to[1])) &&
                   (Integer.parseInt(from[2]) == Integer.parseInt(to[2]))) {
            JOptionPane.showMessageDialog(SDataStore.parentFrame,
                                          StringDecoder.decode(21424),
                                          StringDecoder.decode(21410), JOptionPane.ERROR_MESSAGE);

          }
          else if ( (Integer.parseInt(from[1]) >= Integer.parseInt(to[1])) &&
                   (Integer.parseInt(from[2]) >= Integer.parseInt(to[2])) &&
                   (Integer.parseInt(from[0]) > Integer.parseInt(to[0]))) {
            // This branch fires only when elements 2 and 1 are equal and element 0 is greater,
            // because the earlier branches already caught a greater element 2, and a greater
            // element 1 with an equal element 2. For example, parts 15, 3, 24 against 10, 3, 24
            // land here.
            JOptionPane.showMessageDialog(SDataStore.parentFrame,
                                          StringDecoder.decode(23286),
                                          StringDecoder.decode(21410),
                                          JOptionPane.ERROR_MESSAGE);

          }
          else {
            fromDateField.setText(result);
            fromDateField.grabFocus();

          }
          } catch (RuntimeException ex) {
            // A malformed part in either value lets the picked date through unchecked; the search
            // still runs validateDates later.
            fromDateField.setText(result);
            fromDateField.grabFocus();
          }
        }
      }
    });
    cal2.setHorizontalAlignment(SwingConstants.LEFT);
    cal2.setIconTextGap(0);
    cal2.setPreferredSize(new Dimension(20, 20));
    cal2.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    constraints.gridx = 8;
    constraints.gridy = 1;
    constraints.insets = new Insets(5, 1, 0, 0);
    gridBag.setConstraints(cal2, constraints);
    gridPanel.add(cal2);

    constraints.gridx = 9;
    constraints.gridy = 1;
    constraints.ipady = 0;
    constraints.insets = new Insets(5, 40, 0, 0);
    gridBag.setConstraints(toDateLabel, constraints);
    gridPanel.add(toDateLabel);

    constraints.gridx = 10;
    constraints.gridy = 1;
    constraints.insets = new Insets(5, 1, 0, 0);
    gridBag.setConstraints(toDateField, constraints);
    gridPanel.add(toDateField);

    Toolkit tk3 = Toolkit.getDefaultToolkit();
    URL url3 = DeskTradeFrame.class.getResource(StringDecoder.decode(19740));
    JLabel cal3 = new JLabel(new ImageIcon(tk3.getImage(url3)));
    cal3.addMouseListener(new MouseAdapter() {

                            public void mouseClicked(MouseEvent evt) {
      // To-date picker: the same three-part check as the from-date picker, with the picked value
      // as the later date.
      String result = core.PIBCalendar.showCalendar(SDataStore.parentFrame, 0,
          StringDecoder.decode(5391), (JLabel) evt.getSource());
      if (result != null && !(StringDecoder.decode(17524).equalsIgnoreCase(result))) {
        String from[] = fromDateField.getText().split(StringDecoder.decode(5391));
        String to[] = result.split(StringDecoder.decode(5391));
        try {
        if (Integer.parseInt(from[2]) > Integer.parseInt(to[2])) {
          JOptionPane.showMessageDialog(SDataStore.parentFrame,
                                        StringDecoder.decode(21371),
                                        StringDecoder.decode(21410), JOptionPane.ERROR_MESSAGE);
        }
        else if ( (Integer.parseInt(from[1]) > Integer.parseInt(to[1])) &&
                 (Integer.parseInt(from[2]) == Integer.parseInt(to[2]))) {
          JOptionPane.showMessageDialog(SDataStore.parentFrame,
                                        StringDecoder.decode(21424),
                                        StringDecoder.decode(21410), JOptionPane.ERROR_MESSAGE);

        }
        else if ( (Integer.parseInt(from[1]) >= Integer.parseInt(to[1])) &&
                 (Integer.parseInt(from[2]) >= Integer.parseInt(to[2])) &&
                 (Integer.parseInt(from[0]) > Integer.parseInt(to[0]))) {
          JOptionPane.showMessageDialog(SDataStore.parentFrame,
                                        StringDecoder.decode(23286),
                                        StringDecoder.decode(21410), JOptionPane.ERROR_MESSAGE);

        }
        else {
          toDateField.setText(result);
          toDateField.grabFocus();

        }
        } catch (RuntimeException ex) {
          toDateField.setText(result);
          toDateField.grabFocus();
        }
      }
    }
                          });

    cal3.setHorizontalAlignment(SwingConstants.LEFT);
    cal3.setIconTextGap(0);
    cal3.setPreferredSize(new Dimension(20, 20));
    cal3.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    constraints.gridx = 11;
    constraints.gridy = 1;
    constraints.insets = new Insets(5, 1, 0, 0);
    gridBag.setConstraints(cal3, constraints);
    gridPanel.add(cal3);

    // Search, print and export sit right-aligned with 10-pixel gaps in their own panel, which
    // spans the rest of the grid with 580 pixels of extra width.
    buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 10, 10));
    buttonPanel.add(searchButton);
    buttonPanel.add(printButton);
    buttonPanel.add(exportButton);

    constraints.gridx = 0;
    constraints.gridy = 2;
    constraints.ipady = 0;
    constraints.ipadx = 580;
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    constraints.insets = new Insets(1, 0, 1, 0);
    gridBag.setConstraints(buttonPanel, constraints);
    gridPanel.add(buttonPanel);

    // Only the filter grid goes into the content pane here. The table scroll, the hint panel and
    // the message panel are added and removed on each search.
    contentPane.add(gridPanel, StringDecoder.decode(9517));

    // This frame listens for keys on every control, so Escape, Enter and the Ctrl and Shift
    // shortcuts in keyPressed work wherever the focus is.
    symbolCombo.addKeyListener(this);
    exchangeCombo.addKeyListener(this);
    exchangeEditor.addKeyListener(this);
    instrumentCombo.addKeyListener(this);
    optionTypeCombo.addKeyListener(this);
    sideCombo.addKeyListener(this);
    fromDateField.addKeyListener(this);
    toDateField.addKeyListener(this);
    expiryFromField.addKeyListener(this);
    expiryToField.addKeyListener(this);
    clientCodeCombo.addKeyListener(this);
    searchButton.addKeyListener(this);
    printButton.addKeyListener(this);
    exportButton.addKeyListener(this);
    reportCombo.addKeyListener(this);

    // Combos and buttons send selections and clicks to actionPerformed, which keeps the stored
    // filter values in step with the combos.
    symbolCombo.addActionListener(this);
    exchangeCombo.addActionListener(this);
    instrumentCombo.addActionListener(this);
    optionTypeCombo.addActionListener(this);
    sideCombo.addActionListener(this);
    clientCodeCombo.addActionListener(this);
    searchButton.addActionListener(this);
    printButton.addActionListener(this);
    exportButton.addActionListener(this);
    reportCombo.addActionListener(this);

    // The message panel is what hideTable shows in place of the table when a search returns
    // nothing to list.
    messagePanel = new JPanel();
    messageLabel = new JLabel(StringDecoder.decode(12067));
    messagePanel.add(messageLabel);

    constraints.fill = GridBagConstraints.VERTICAL;

    hintPanel = new JPanel();
    hintPanel.setLayout(new BorderLayout());

    hintLabel = new JLabel();
    hintLabel.setFont(labelFont);
    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.insets = new Insets(5, 0, 0, 0);

    gridBag.setConstraints(hintLabel, constraints);
    hintPanel.add(hintLabel);

    // The hint text is set here, but its panel is added to the frame only by showTable and
    // refreshTable, together with the table.
    hintLabel.setText(hintText);

    exchangeLabel.setText(StringDecoder.decode(4330));

    // The initial height of 130 fits only the filter grid; resizeForRows and hideTable change it
    // once a search runs.
    this.setSize(screenWidth, 130);

  }

  private JLabel expiryFromLabel;
  private JTextField expiryToField;

  /**
   * Dispatches on the component that fired the event. Combo events only copy or map the selection
   * into the stored filter values that fetchRows reads later; button events start print, search or
   * export.
   */
  public void actionPerformed(ActionEvent e) {

    JComponent src = (JComponent) e.getSource();
    if (src == symbolCombo) {
      setSymbolValue( (String) symbolCombo.getSelectedItem());
    }
    else if (src == exchangeCombo) {
      setExchangeValue( (String) exchangeCombo.getSelectedItem());
    }
    else if (src == instrumentCombo) {
      String selectedInstrument = (String) instrumentCombo.getSelectedItem();
      // Instruments starting with decode(5961) unlock the option type. For any other instrument,
      // moving the option combo back to its first item fires this method again when the selection
      // changes, and the branch below then stores decode(9538).
      if (selectedInstrument.startsWith(StringDecoder.decode(5961))) {
        optionTypeCombo.setEnabled(true);
      }
      else {
        optionTypeCombo.setSelectedIndex(0);
        optionTypeCombo.setEnabled(false);
      }
      setInstrumentValue(selectedInstrument);
    }
    else if (src == optionTypeCombo) {
      String selectedOptionType = (String) optionTypeCombo.getSelectedItem();
      // Maps the shown option type to the command value. The first item becomes decode(9538),
      // which fetchRows replaces with decode(2349); the other two become decode(10630) and
      // decode(12340).
      if (selectedOptionType.equals(StringDecoder.decode(22042))) {
        setOptionTypeValue(StringDecoder.decode(9538));
      }
      else if (selectedOptionType.equals(StringDecoder.decode(5636))) {
        setOptionTypeValue(StringDecoder.decode(10630));

      }
      else if (selectedOptionType.equals(StringDecoder.decode(5641))) {
        setOptionTypeValue(StringDecoder.decode(12340));

      }
    }
    else if (src == reportCombo) {
      JComboBox comp = reportCombo;
      String reportValue = (String) reportCombo.getSelectedItem();
      if (reportValue.equals(StringDecoder.decode(4909))) {
        setReportName(StringDecoder.decode(20552));
      }
      else if (reportValue.equals(StringDecoder.decode(4851))) {
        setReportName(StringDecoder.decode(20545));
      }
    }
    else if (src == sideCombo) {
      // Side choices map to decode(5440), decode(4837) or decode(4898), and the mapped value is
      // sent as it is in the search command.
      String selectedSide = (String) sideCombo.getSelectedItem();
      if (selectedSide.equals(StringDecoder.decode(9538))) {
        setSideValue(StringDecoder.decode(5440));
      }
      else if (selectedSide.equals(StringDecoder.decode(5353))) {
        setSideValue(StringDecoder.decode(4837));

      }
      else if (selectedSide.equals(StringDecoder.decode(5357))) {
        setSideValue(StringDecoder.decode(4898));

      }
    }
    else if (src == clientCodeCombo) {

      String selectedClientCode = (String) clientCodeCombo.getSelectedItem();
      // Every client code is stored under its own text; the first branch only names the default
      // case.
      if (selectedClientCode.equals(StringDecoder.decode(10661))) {
        setClientCodeFilter(StringDecoder.decode(10661));
      }
      else {
        setClientCodeFilter(selectedClientCode);

      }

    }
    else if (src == printButton) {
      printTrades();
    }
    else if (src == searchButton) {
      // The exchange editor text is uppercased first. A search with no symbol, or with the
      // decode(5427) placeholder, stops here with a message and puts focus back on the symbol.
      exchangeEditor.setText(exchangeEditor.getText().toUpperCase());
      if (getSymbol().length() == 0 ||
          getSymbol().equalsIgnoreCase(StringDecoder.decode(5427))) {
        JOptionPane.showMessageDialog(SDataStore.parentFrame,
                                      StringDecoder.decode(11021),
                                      StringDecoder.decode(11051), JOptionPane.INFORMATION_MESSAGE);
        symbolCombo.requestFocus();
        return;
      }
      runSearch();
    }
    else if (src == exportButton) {
      exportTrades();
    }

  }

  /** focusGained - called everytime a field gets focus.*/
  public void focusGained(FocusEvent e) {
    // Only the symbol editor registers this listener, so the cast to JTextField holds. Selecting
    // all lets a newly typed symbol replace the old one.
    JTextField c = (JTextField) e.getComponent();
    if (c.isEditable())
      c.selectAll();
  }

  public void focusLost(FocusEvent e) {}

  // called whenever a key is pressed on one of the registered components
  public void keyPressed(KeyEvent e) {
    // Escape closes the frame, and any error from dispose is ignored. Enter on the search button
    // runs the same checks as a click, Enter on print or export runs those actions directly, and
    // Enter anywhere else clicks search.
    int code = e.getKeyCode();
    if (code == KeyEvent.VK_ESCAPE) {
      try {
        this.dispose();
      }
      catch (Exception dispose_ex) {
      }
    }
    else if (code == KeyEvent.VK_ENTER) {
      if (e.getSource() == searchButton) {
        exchangeEditor.setText(exchangeEditor.getText().toUpperCase());
        if (getSymbol().length() == 0 ||
            getSymbol().equalsIgnoreCase(StringDecoder.decode(5427))) {
          JOptionPane.showMessageDialog(SDataStore.parentFrame,
                                        StringDecoder.decode(11021),
                                        StringDecoder.decode(11051), JOptionPane.INFORMATION_MESSAGE);
          symbolCombo.requestFocus();
          return;
        }
        runSearch();
      }
      else if (e.getSource() == printButton) {
        printTrades();
      }
      else if (e.getSource() == exportButton) {
        exportTrades();
      }
      else {
        searchButton.doClick();
      }
    }

    // Ctrl+P and Ctrl+S respect the button states, so they do nothing before a table is shown.
    // Ctrl+Z puts focus back on the symbol combo. These checks run after the Enter handling, not
    // instead of it.
    if ( (code == KeyEvent.VK_P) && e.isControlDown()) {
      if (printButton.isEnabled()) {
        printTrades();
      }
    }
    else if ( (code == KeyEvent.VK_S) && e.isControlDown()) {
      if (exportButton.isEnabled()) {
        exportTrades();
      }

    }
    else if ( (code == KeyEvent.VK_Z) && e.isControlDown()) {
      symbolCombo.grabFocus();

    }
    // Shift+P opens the trade detail for the selected table row, or for row 0 when none is
    // selected, but only once a table exists.
    if ( (code == KeyEvent.VK_P) && e.isShiftDown()) {
      if (tradeTable == null) {
        return;
      }
      else {
        int row = tradeTable.getSelectedRow();
        if (row == -1) {
          row = 0;
        }

        // Shift+P is ignored while typing in the editable symbol or in the exchange, date and
        // expiry fields, so a capital P can still be entered there.
        if (SDataStore.mode2 != 0 &&
            (e.getSource() == symbolCombo || e.getSource() == symbolEditor)) {
          return;
        }
        else if (e.getSource() == exchangeCombo ||
                 e.getSource() == exchangeEditor ||
                 e.getSource() == fromDateField ||
                 e.getSource() == toDateField ||
                 e.getSource() == expiryFromField ||
                 e.getSource() == expiryToField) {
          return;
        }
        else {
          confirmTrade(row);

        }
      }
    }
  }

  public void keyReleased(KeyEvent e) {}
  public void keyTyped(KeyEvent e) {}

  private void printTrades() {
    // There is nothing to print before the first table is created.
    if (tradeTable == null) {
      return;
    }
    // The printer gets its table and title only after the dialog is accepted; print failures are
    // shown in a message.
    printerJob.setPrintable(SDataStore.reportPrinter);
    if (printerJob.printDialog()) {
      try {
        if (tradeTable != null) {
          SDataStore.reportPrinter.table = tradeTable;
          SDataStore.reportPrinter.title = buildTitle();
          printerJob.print();
        }
      }
      catch (Exception exp) {
        JOptionPane.showMessageDialog(SDataStore.parentFrame, exp);
      }
    }
  }

  private void exportTrades() {
    // A non-null tradeTable means createTable has run, so csvExporter exists for the CSV branch.
    if (tradeTable == null) {
      return;
    }
    // The export dialog gets the current report name, and a null result means nothing was chosen.
    // A decode(22619) result exports the on-screen table as CSV; any other result writes orderRows
    // as a text file. Both file names start with buildTitle.
    SelectTradeExportType theDialog = new SelectTradeExportType(reportName);
    if (theDialog.result == null) {
      return;
    }
    if (theDialog.result.equals(StringDecoder.decode(22619))) {
      csvExporter.export(buildTitle() + StringDecoder.decode(10665),
                                             SDataStore.parentFrame);
    }
    else {
      exportTextFile(buildTitle() + StringDecoder.decode(10845));
    }
    theDialog = null;
  }

  /**
   * Runs one search from start to finish. The model is replaced before any check. A failed field
   * check takes down an existing table; otherwise the rows are parsed for export and then shown.
   */
  private void runSearch() {
    lastSymbol = getSymbol();
    hintLabel.setText(hintText);
    // fetchRows returns the reply rows, an empty array, a lone decode(11472) when a field check
    // failed, or a lone decode(34) when the reply holds nothing to list; each case is handled
    // below.
    symbolRows = new Vector(Arrays.asList(fetchRows()));
    tableModel = new TableModel(); // reset the empty table
    // show that no data on the client;
    if (symbolRows.size() == 0) {
      SDataStore.parentFrame.showMessage(
          StringDecoder.decode(20375),
          StringDecoder.decode(5564));
      return;
    }
    // validation of the filters failed
    else if (symbolRows.contains(StringDecoder.decode(11472))) {
      // A failed field check removes any table from the previous search and disables print and
      // export.
      if (tableShown) {
        contentPane.remove(tableScroll);
        contentPane.remove(hintPanel);
        tradeTable.setVisible(false);
        printButton.setEnabled(false);
        exportButton.setEnabled(false);
        hideTable();
      }
      return;
    }
    // orderRows is rebuilt for every search so that the text export matches the latest rows.
    orderRows = new Vector();
    orderRows.clear();
    buildRowData();
    // create table and display data
    try {
      // The first search that reaches this point builds the table through showTable, and later
      // ones go through refreshTable. Errors while filling or building, such as a row with fewer
      // than nine fields or a price that does not parse, are only logged.
      if (tableLoaded == false) {
        showTable();
      }
      else {
        refreshTable();
      }
    }
    catch (Exception exp) {
      SDataStore.logger.logError(StringDecoder.decode(4404), exp);
    }
  }

  /**
   * Turns each row into a packetFNOTradeSearch for text export. The first eight
   * decode(4400)-separated fields fill contract description, order number, scrip code, side,
   * quantity, price, status and trade number in that order, and a missing field becomes an empty
   * string.
   */
  private void buildRowData() {
    for (int i = 0; i < symbolRows.capacity(); i++) {
      String row = (String) symbolRows.elementAt(i);
      rowTokenizer = new StringTokenizer(row, StringDecoder.decode(4400));
      rowData = new packetFNOTradeSearch();
      try {
        rowData.contractDescription = rowTokenizer.nextToken();
      }
      catch (Exception e) {
        rowData.contractDescription = "";
      }
      try {
        rowData.orderNo = rowTokenizer.nextToken();
      }
      catch (Exception e) {
        rowData.orderNo = "";
      }
      try {
        rowData.scripCode = rowTokenizer.nextToken();
      }
      catch (Exception e) {
        rowData.scripCode = "";
      }
      try {
        rowData.side = rowTokenizer.nextToken();
      }
      catch (Exception e) {
        rowData.side = "";
      }
      try {
        rowData.quantity = rowTokenizer.nextToken();
      }
      catch (Exception e) {
        rowData.quantity = "";
      }
      try {
        rowData.price = rowTokenizer.nextToken();
      }
      catch (Exception e) {
        rowData.price = "";
      }
      try {
        rowData.status = rowTokenizer.nextToken();
      }
      catch (Exception e) {
        rowData.status = "";
      }
      try {
        rowData.tradeNo = rowTokenizer.nextToken();
      }
      catch (Exception e) {
        rowData.tradeNo = "";
      }
      // The contract description splits on decode(5391) into instrument, symbol and expiry,
      // followed by an optional strike and an optional option type; an absent strike or type is
      // kept as null.
      try {
        StringTokenizer tokens = new StringTokenizer(rowData.contractDescription,
            StringDecoder.decode(5391));
        rowData.instrument = tokens.nextToken();
        rowData.symbol = tokens.nextToken();
        rowData.expiry = tokens.nextToken();
        if (tokens.hasMoreTokens()) {
          rowData.strike = tokens.nextToken();
        }
        else {
          rowData.strike = null;
        }
        if (tokens.hasMoreTokens()) {
          rowData.optionType = tokens.nextToken();
        }
        else {
          rowData.optionType = null;
        }
        // contractCode joins, in order, the symbol, expiry characters 7 and 8, expiry characters 2
        // to 4, the strike (or decode(5818) when there is none) and the option type if there is
        // one. For symbol S, expiry text e0 to e8 and strike 100, the code is S, e7e8, e2e3e4 and
        // 100 run together.
        String temp = rowData.symbol + rowData.expiry.substring(7, 9) +
            rowData.expiry.substring(2, 5);
        if (rowData.strike == null) {
          temp += StringDecoder.decode(5818);
        }
        else {
          temp += rowData.strike;
        }

        if (rowData.optionType != null) {
          temp += rowData.optionType;
        }
        rowData.contractCode = temp;
      }
      catch (Exception e) {
        // A description with fewer than three parts, or an expiry shorter than nine characters, is
        // logged. The packet is still added with the fields read so far and no contract code.
        SDataStore.logger.logError(StringDecoder.decode(4404), e);
      }
      orderRows.add(rowData);
      rowData = null;
      rowTokenizer = null;
    }
  }

  /** query the host for the trades matching the selected filters.*/
  private Object[] fetchRows() {

    // fullDate returns decode(40) when the text is not ten characters and decode(30) when it will
    // not parse. Either result stops the search with a message, moves focus to the field and
    // returns the decode(11472) marker.
    String startDate = fullDate(fromDateField);
    if (startDate.equals(StringDecoder.decode(30)) || startDate.equals(StringDecoder.decode(40))) {
      JOptionPane.showMessageDialog(SDataStore.parentFrame,
                                    StringDecoder.decode(23171),
                                    StringDecoder.decode(20482), JOptionPane.ERROR_MESSAGE);
      fromDateField.requestFocus();
      return new String[] {
          StringDecoder.decode(11472)};
    }
    String endDate = fullDate(toDateField);
    if (endDate.equals(StringDecoder.decode(30)) || endDate.equals(StringDecoder.decode(40))) {
      JOptionPane.showMessageDialog(SDataStore.parentFrame,
                                    StringDecoder.decode(23226),
                                    StringDecoder.decode(20482), JOptionPane.ERROR_MESSAGE);
      toDateField.requestFocus();
      return new String[] {
          StringDecoder.decode(11472)};
    }

    // the from date must not be later than the to date
    if (validateDates().equals(StringDecoder.decode(30))) {
      return new String[] {
          StringDecoder.decode(11472)};
    }

    // Expiry months go through monthStartDate and monthEndDate, which return the same two markers
    // on failure.
    String expiryStartDate = monthStartDate(expiryFromField);
    if (expiryStartDate.equals(StringDecoder.decode(30)) || expiryStartDate.equals(StringDecoder.decode(40))) {
      JOptionPane.showMessageDialog(SDataStore.parentFrame,
                                    StringDecoder.decode(20430),
                                    StringDecoder.decode(20482), JOptionPane.ERROR_MESSAGE);
      expiryFromField.requestFocus();
      return new String[] {
          StringDecoder.decode(11472)};
    }
    String expiryEndDate = monthEndDate(expiryToField);
    if (expiryEndDate.equals(StringDecoder.decode(30)) || expiryEndDate.equals(StringDecoder.decode(40))) {
      JOptionPane.showMessageDialog(SDataStore.parentFrame,
                                    StringDecoder.decode(20488),
                                    StringDecoder.decode(20482), JOptionPane.ERROR_MESSAGE);
      expiryToField.requestFocus();
      return new String[] {
          StringDecoder.decode(11472)};
    }

    // The command is decode(23279) followed by eleven fields joined by decode(4400): symbol, start
    // date, end date, side, exchange, instrument, option type, expiry start, expiry end, report
    // name and client code. The decode(4759) exchange entry and an empty exchange are both sent as
    // decode(2349), and so is the option type decode(9538).
    String encode = StringDecoder.decode(23279) + getSymbol() + StringDecoder.decode(4400) + startDate + StringDecoder.decode(
        4400) +
        endDate + StringDecoder.decode(4400) + getSideValue() +
        StringDecoder.decode(4400) +
        (getExchangeValue().equals(StringDecoder.decode(4759))
         ? StringDecoder.decode(2349)
         : ( (getExchangeValue().length() == 0) ? StringDecoder.decode(2349) :
            getExchangeValue())) + StringDecoder.decode(
        4400) +
        getInstrumentValue() + StringDecoder.decode(4400) +
        ( (getOptionTypeValue().equals(StringDecoder.decode(9538))) ? StringDecoder.decode(2349) : getOptionTypeValue()) +
        StringDecoder.decode(4400) + expiryStartDate.trim() + StringDecoder.decode(
        4400) +
        expiryEndDate.trim() +
        StringDecoder.decode(4400) + getReportName() + StringDecoder.decode(4400) +
        clientCodeFilter;

    // A reply starting with decode(7322) is an error. The text after the marker, which is skipped
    // as two characters, is shown, and decode(34) is returned so that the table is hidden.
    String reply = conInteractive.sendCommand(encode);
    if (reply.startsWith(StringDecoder.decode(7322))) {
      String errormsg = reply.substring(reply.indexOf(StringDecoder.decode(7322)) + 2);
      JOptionPane.showMessageDialog(SDataStore.parentFrame, errormsg,
                                    StringDecoder.decode(7325),
                                    JOptionPane.ERROR_MESSAGE);
      return new String[] {
          StringDecoder.decode(34)};
    }
    // A decode(30) reply means there is nothing to list and is handled silently; a decode(40)
    // reply shows a message naming the symbol. Both return the decode(34) marker.
    if (reply.equals(StringDecoder.decode(30))) {
      return new String[] {
          StringDecoder.decode(34)};
    }
    else if (reply.equals(StringDecoder.decode(40))) {
      JOptionPane.showMessageDialog(SDataStore.parentFrame,
                                    StringDecoder.decode(11077) + getSymbol(),
                                    StringDecoder.decode(5564),
                                    JOptionPane.ERROR_MESSAGE);
      return new String[] {
          StringDecoder.decode(34)};
    }

    // The rows are the part before the first decode(20559) marker, which is skipped as two
    // characters; the rest is split once more at decode(2557).
    int endTag = reply.indexOf(StringDecoder.decode(20559));
    String localPrevBuffer = reply.substring(0, endTag);
    String localRowBuffer = reply.substring(endTag + 2);
    endTag = localRowBuffer.indexOf(StringDecoder.decode(2557));
    String pktBalance = localRowBuffer.substring(0, endTag);
    String pktLedger = localRowBuffer.substring(endTag + 1);

    // Row strings are separated by decode(4402), and the tokenizer drops empty pieces. A row part
    // that is not empty but holds only separators gives the decode(34) marker instead of an empty
    // array. That marker hides the table rather than raising the empty-reply message.
    rowTokenizer = new StringTokenizer(localPrevBuffer, StringDecoder.decode(4402));
    ArrayList pendingOrderBuffer = new ArrayList();
    while (rowTokenizer.hasMoreTokens()) {
      pendingOrderBuffer.add(rowTokenizer.nextToken());
    }
    if (pendingOrderBuffer.size() == 0) {
      if (localPrevBuffer.length() != 0) {
        pendingOrderBuffer.add(StringDecoder.decode(34));
      }
    }
    rowTokenizer = null;
    localRowBuffer = null;
    localPrevBuffer = null;
    return pendingOrderBuffer.toArray();
  }


  /**
   * First display path. It sets tableLoaded so that later searches use refreshTable, then either
   * shows the message panel for the decode(34) marker or fills the model, builds the table, sizes
   * the frame and adds the table and hint panel. validate lays out the content pane again after
   * these additions.
   */
  private void showTable() {
    tableLoaded = true;
    if (symbolRows.contains(StringDecoder.decode(34))) {
      hideTable();
    }
    else {
      rowCount = countRows();
      fillTableModel(rowCount);
      createTable();
      resizeForRows(rowCount);
      contentPane.add(tableScroll);
      // The table scroll goes to the center, because BorderLayout puts components added without a
      // constraint there; the hint panel takes the decode(5028) position.
      contentPane.add(hintPanel, StringDecoder.decode(5028));
      printButton.setEnabled(true);
      exportButton.setEnabled(true);
    }
    validate();
  }

  /**
   * Later searches take one of three paths. If no table is on screen, a listable result removes
   * the message panel and builds a new table. If a table is shown, a decode(34) result takes the
   * table and hint down and shows the message, and any other result swaps in a new table scroll.
   */
  private void refreshTable() {
    if (tableShown == false) {
      if (! (symbolRows.contains(StringDecoder.decode(34)))) {
        contentPane.remove(messagePanel);
        rowCount = countRows();
        fillTableModel(rowCount);
        if (tableCreated == false) {
          createTable();
        }
        createTable();
        resizeForRows(rowCount);
        contentPane.add(tableScroll);
        contentPane.add(hintPanel, StringDecoder.decode(5028));
        printButton.setEnabled(true);
        exportButton.setEnabled(true);
      }
    }
    else {
      if (symbolRows.contains(StringDecoder.decode(34))) {
        contentPane.remove(tableScroll);
        contentPane.remove(hintPanel);
        tradeTable.setVisible(false);
        printButton.setEnabled(false);
        exportButton.setEnabled(false);
        hideTable();
      }
      else {
        contentPane.remove(tableScroll);
        rowCount = countRows();
        fillTableModel(rowCount);
        createTable();
        resizeForRows(rowCount);
        contentPane.add(tableScroll);
        contentPane.add(hintPanel, StringDecoder.decode(5028));
        printButton.setEnabled(true);
        exportButton.setEnabled(true);
      }
    }
    validate();
  }


  /**
   * The row count comes from the Vector's capacity. runSearch builds symbolRows directly from an
   * array, which makes the capacity equal to the element count.
   */
  private int countRows() {
    return symbolRows.capacity();
  }

  /**
   * Shows the message panel in place of the table, sets a fixed height of 160 pixels, disables
   * print and export, and clears tableShown so that the next search rebuilds the table.
   */
  private void hideTable() { // there is no data to display
    contentPane.add(messagePanel);
    setSize(screenWidth, 160);
    printButton.setEnabled(false);
    exportButton.setEnabled(false);
    tableShown = false;
  }


  /**
   * Reads nine decode(4400)-separated fields per row into the cell grid. The second field goes to
   * column 2 and the third to column 1; the rest keep their order. A row with fewer than nine
   * fields throws NoSuchElementException, which runSearch logs.
   */
  private void fillTableModel(int rowCount) {

    String[][] cellValues = new String[rowCount][9];
    String token = "";
    int rowNumber = 0;
    for (int i = 0; i < symbolRows.capacity(); i++) {
      String row = (String) symbolRows.elementAt(i);
      rowTokenizer = new StringTokenizer(
          row, StringDecoder.decode(4400));
      cellValues[rowNumber][0] = rowTokenizer.nextToken();
      cellValues[rowNumber][2] = rowTokenizer.nextToken();
      cellValues[rowNumber][1] = rowTokenizer.nextToken();
      cellValues[rowNumber][3] = rowTokenizer.nextToken();
      cellValues[rowNumber][4] = rowTokenizer.nextToken();
      cellValues[rowNumber][5] = rowTokenizer.nextToken();
      cellValues[rowNumber][6] = rowTokenizer.nextToken();
      cellValues[rowNumber][7] = rowTokenizer.nextToken();
      cellValues[rowNumber][8] = rowTokenizer.nextToken();
      rowNumber++;
    }
    rowTokenizer = null;
    // setRows formats side, quantity and price before the model is handed to a table.
    tableModel.setRows(cellValues);
  } // end fillTableModel


  private void createTable() {

    // use the renderer to render the table
    sorter = new TableSorter(tableModel, 7, -1);
    // Builds a new sorter and table over tableModel on each call. configureTable must come after
    // this, because the header renderer is built from the sorter. The renderer clears per-cell
    // tooltips, paints the selected row green, colours text blue when column 3 equals decode(4894)
    // ignoring case and red otherwise, and gives column 0 a raised grey bevel with black text.
    tradeTable = new JTable(sorter) {
    	
	private static final long serialVersionUID = 1L;

		// selected row in green, side decides the text color,
		// quantity and price right-aligned, all else left-aligned
		public Component prepareRenderer(TableCellRenderer renderer,int row,int column) {
		    Component comp = super.prepareRenderer(renderer, row, column);
		    ((javax.swing.JComponent)comp).setToolTipText(null);
		    
		    if(tradeTable.getSelectedRow()==row){
		    	comp.setBackground(Color.green);
				comp.setForeground(Color.black);
		    }else{
		    	comp.setBackground(Color.white);
				comp.setForeground(Color.black);
		    }
		    
		    // This colour replaces the black set just above, so selected rows outside column 0
		    // also show blue or red text.
		    if(StringDecoder.decode(4894).equalsIgnoreCase((String)tradeTable.getValueAt(row, 3))){
		            comp.setForeground(Color.BLUE);
		    }else{
		    comp.setForeground(Color.RED);
		    }
		    
		    // Columns 4 and 5 hold the formatted quantity and price, and they are right-aligned.
		    if (column != 4 && column != 5) {
		      ( (JLabel) comp).setHorizontalAlignment(JLabel.LEFT);
		    }
		    else {
		      ( (JLabel) comp).setHorizontalAlignment(JLabel.RIGHT);
		    }
		    
		    if (column == 0) {
				((JComponent)comp).setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED,
					new Color(255, 255, 255),
					new Color(142, 142, 142),
					new Color(142, 142, 142),
					new Color(206, 207, 206)));

				if(tradeTable.getSelectedRow()==row){
					 comp.setBackground(Color.green);
					 comp.setForeground(Color.black);
				} else {
				 ((JComponent)comp).setBackground(new Color(206, 207, 206));
				 ((JComponent)comp).setForeground(Color.black);
				}
			  }
		    
		    return comp;
		  } 	
  };

  configureTable();
  JTableHeader tradeHeader = tradeTable.getTableHeader();
  tradeHeader.setReorderingAllowed(false);
  sorter.setTableHeader(tradeHeader);
  tableScroll = new JScrollPane(tradeTable);
  // The CSV exporter is given nine columns, matching the model's column count.
  csvExporter = new JTable2CSV(tradeTable);
  csvExporter.setColumnCount(9);
  ToolTipManager.sharedInstance().registerComponent(tradeTable);

  tradeTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
  
  new TableColumnAdjuster(tradeTable).adjustColumns();

  tableCreated = true;
  }

  /**
   * Sets the header renderers, a 750 by 300 viewport, a hand cursor and a click handler for column
   * 0, and this frame as key listener so the shortcuts work from the table. It then selects cell
   * 0,0, which needs at least one row; showTable and refreshTable call this only for a listable,
   * non-empty result.
   */
  private void configureTable() {
    applyHeaderRenderer();
    tradeTable.setPreferredScrollableViewportSize(new Dimension(750, 300));

    tradeTable.addMouseMotionListener(new MouseMotionAdapter() {
      public void mouseMoved(MouseEvent e) {
        int x = e.getX();
        int y = e.getY();
        int columnIndex = columnIndexAt(x, y);
        if (columnIndex == 0) {
          setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        }
        else {
          setCursor(Cursor.getDefaultCursor());
        }
      }
    });

    tradeTable.addMouseListener(new MouseAdapter() {

      public void mouseClicked(MouseEvent e) {
        int x = e.getX();
        int y = e.getY();
        int columnIndex = columnIndexAt(x, y);
        int row = rowIndexAt(x, y);
        if (columnIndex == 0) {
          try {
            String key = cellText(row, 0);
            String reportName1 = reportName;
            // The column 0 text opens the info window with type 2 when it is in
            // SDataStore.fundKeys, and with type 1 when it is in SDataStore.entryNames; other keys
            // do nothing. A click below the last row gives row -1, and cellText then returns null.
            if (SDataStore.fundKeys.contains(key)) {
              SDataStore.parentFrame.showCommodityInfoWindow(key, reportName1, 2);
            }
            else if (SDataStore.entryNames.contains(key)) {
              SDataStore.parentFrame.showCommodityInfoWindow(key, reportName1, 1);
            }
            reportName1 = null;
            key = null;

          }
          catch (Exception exp) {
            SDataStore.logger.logError(StringDecoder.decode(4404),
                                              exp);
          }
        }
      }
    });

    tradeTable.addKeyListener(this);
    tradeTable.setColumnSelectionInterval(0, 0);
    tradeTable.setRowSelectionInterval(0, 0);
  }

  /** pass the details of the trade in the given row to the parent frame.*/
  private void confirmTrade(int row) {
    // With an editable symbol the rows belong to lastSymbol, so a detail request is refused if the
    // symbol text has changed since that search.
    if (SDataStore.mode2 != 0 && lastSymbol.equals(getSymbol()) == false) {
      SDataStore.parentFrame.showMessage(
          StringDecoder.decode(20583),
          StringDecoder.decode(5564));
      return;
    }
    // The detail query takes the trimmed column 1 text, the first character of column 3, and
    // column 7, all read from the view row.
    String[] reply = queryTradeDetail(cellText(row, 1),
                                      cellText(row, 3).substring(0, 1),
                                      cellText(row, 7));
    String pktex_instType;
    String pktex_minSize;
    String pktex_tickSize;
    String pktex_dnlimit;
    String pktex_uplimit;
    String pktex_multiplier;
    String pktex_secID;
    String pktex_instrument;

    // Only the first reply record is read. It must hold eight decode(4400)-separated fields, in
    // the order of the locals below.
    rowTokenizer = new StringTokenizer(reply[0], StringDecoder.decode(4400));
    pktex_instType = rowTokenizer.nextToken();
    pktex_minSize = rowTokenizer.nextToken();
    pktex_tickSize = rowTokenizer.nextToken();
    pktex_dnlimit = rowTokenizer.nextToken();
    pktex_uplimit = rowTokenizer.nextToken();
    pktex_multiplier = rowTokenizer.nextToken();
    pktex_secID = rowTokenizer.nextToken();
    pktex_instrument = rowTokenizer.nextToken();
    rowTokenizer = null;
    // The instrument type splits on decode(2557). With no parts, both derived values become
    // decode(2557). Otherwise the first part is the security type and the next two, joined again
    // by decode(2557), form the option type, so a non-empty value needs three parts.
    rowTokenizer = new StringTokenizer(pktex_instType, StringDecoder.decode(2557));
    String pktex_secType = null;
    String pktex_optionType = null;
    if (rowTokenizer.countTokens() == 0) {
      pktex_secType = StringDecoder.decode(2557);
      pktex_optionType = StringDecoder.decode(2557);
    }
    else {
      pktex_secType = rowTokenizer.nextToken();
      pktex_optionType = rowTokenizer.nextToken() + StringDecoder.decode(2557) + rowTokenizer.nextToken();
    }
    rowTokenizer = null;
    // joinKeyParts turns the security type into the expiry value that is passed on.
    String pktex_expiryDate = joinKeyParts(pktex_secType);
    // Fourteen fields go to showTradeDetail in this order: column 1, pktex_dnlimit, pktex_uplimit,
    // multiplier, security id, instrument, columns 3, 4 and 5, option type, expiry, the stored
    // symbolValue, minimum size and tick size.
    String[] fieldArray = new String[] {
        cellText(row, 1), pktex_dnlimit, pktex_uplimit, pktex_multiplier,
        pktex_secID, pktex_instrument, cellText(row, 3), cellText(row, 4), cellText(row, 5),
        pktex_optionType, pktex_expiryDate, symbolValue, pktex_minSize, pktex_tickSize
    };

    pktex_instType = null;
    pktex_minSize = null;
    pktex_tickSize = null;
    pktex_dnlimit = null;
    pktex_uplimit = null;
    pktex_multiplier = null;
    pktex_secID = null;
    pktex_instrument = null;
    pktex_secType = null;
    pktex_optionType = null;
    pktex_expiryDate = null;

    SDataStore.parentFrame.showTradeDetail(fieldArray);
  }

  /** fetch the details of the given trade from the host.*/
  private String[] queryTradeDetail(String symbol, String side, String tradeNo) {
    // Sends decode(24485), then the trimmed symbol, side and trade number joined by decode(4400),
    // then decode(24492). A decode(30) or decode(11074) reply becomes a single decode(24495)
    // entry; any other reply is split on decode(4402) into records.
    String reply = conInteractive.sendCommand(
      StringDecoder.decode(24485) + symbol.trim() + 
      StringDecoder.decode(4400) + side.trim() + 
      StringDecoder.decode(4400) + tradeNo.trim() +
      StringDecoder.decode(24492));
    if (reply.equals(StringDecoder.decode(30)) || reply.equals(StringDecoder.decode(11074))) {
      return new String[] {
          StringDecoder.decode(24495)};
    }
    else {
      rowTokenizer = new StringTokenizer(reply, StringDecoder.decode(4402));
      String[] trxnData = new String[rowTokenizer.countTokens()];
      int i = 0;

      while (rowTokenizer.hasMoreTokens()) {
        trxnData[i] = rowTokenizer.nextToken();
        i++;
      }
      rowTokenizer = null;
      reply = null;
      i = 0;
      return trxnData;
    }
  }

  /** change the format of the given string.*/
  private String joinKeyParts(String pktex_secType) {
    // A value equal to decode(2557) comes back unchanged. Otherwise three decode(5391)-separated
    // parts a, b and c are joined again as a, decode(2557), b, decode(2557), c. Fewer than three
    // non-empty parts throw NoSuchElementException.
    if (pktex_secType.equals(StringDecoder.decode(2557))) {
      return StringDecoder.decode(2557);
    }

    rowTokenizer = new StringTokenizer(pktex_secType, StringDecoder.decode(5391));

    if (rowTokenizer.countTokens() != 0) {
      String one = rowTokenizer.nextToken();
      String two = rowTokenizer.nextToken();
      String three = rowTokenizer.nextToken();
      pktex_secType = one + StringDecoder.decode(2557) + two + StringDecoder.decode(2557) + three;
    }
    rowTokenizer = null;
    return pktex_secType;
  }

  /** return the column index at the point requested.*/
  private int columnIndexAt(int x, int y) {
    // Returns -1 when the point is outside every column, which the cursor and click handlers treat
    // as not being column 0.
    return tradeTable.columnAtPoint(new Point(x, y));
  }

  /**
   * Returns the trimmed cell text, or null for any failure, such as a row of -1 or a value that is
   * not a string.
   */
  private String cellText(int row, int column) {
    try {
      return ( ( (String) tradeTable.getValueAt(row, column)).trim());
    }
    catch (Exception exp) {
      return null;
    }
  }

  /** return the row number at the point requested.*/
  private int rowIndexAt(int x, int y) {
    return tradeTable.rowAtPoint(new Point(x, y));
  }

  /** resize the tableframe according to number of rows in the table.*/
  private void resizeForRows(int rows) {
    // Below 15 rows, the height is the row count plus seven, times the row height, plus 104
    // pixels; from 15 rows up it is fixed at 20 row heights plus 104. With 16-pixel rows, 5 rows
    // give 16 × 12 + 104 = 296 and 30 rows give 16 × 20 + 104 = 424.
    if (rows < 15) {
      setSize(getWidth(), tradeTable.getRowHeight() * (rows + 7) + 104);
    }
    else {
      setSize(getWidth(), tradeTable.getRowHeight() * 20 + 104);
    }
    tradeTable.setVisible(true);
    tableShown = true;
  }

  /**
   * Title shared by print and both exports: the frame title, the report name and the current
   * symbol, with decoded pieces between them.
   */
  private String buildTitle() {
    return getTitle() + StringDecoder.decode(20666) + reportName +
        StringDecoder.decode(11016) + getSymbol() + StringDecoder.decode(11019);
  }

  // Helper Methods

  private void setSymbolValue(String value) {
    symbolValue = value;
  }

  private void setExchangeValue(String value) {
    exchangeValue = value;
  }

  private void setReportName(String value) {
    reportName = value;
  }

  public String getReportName() {
    return reportName;
  }

  private void setInstrumentValue(String value) {
    instrumentValue = value;
  }

  private void setOptionTypeValue(String value) {
    optionTypeValue = value;
  }

  private void setSideValue(String value) {
    sideValue = value;
  }

  private void setClientCodeFilter(String value) {
    clientCodeFilter = value;
  }

  /**
   * With mode2 equal to 0 the fixed symbol is returned. Otherwise the typed editor text is used,
   * trimmed, unless it is empty or the decode(5427) placeholder, in which case the combo's
   * selected item is used; for example, typing " ABC " returns ABC.
   */
  private String getSymbol() {
    if (SDataStore.mode2 == 0) {
      return symbolValue;
    }
    if (symbolEditor != null) {
      String symbolText = symbolEditor.getText().trim();
      if (symbolText.equals(StringDecoder.decode(5427)) || symbolText.equals("")) {
        return ( (String) symbolCombo.getSelectedItem()).trim();
      }
      return symbolText;
    }
    else {
      return ( (String) symbolCombo.getSelectedItem()).trim();
    }
  }

  private String getExchangeValue() {
    return exchangeValue;
  }

  private String getInstrumentValue() {
    return instrumentValue;
  }

  private String getOptionTypeValue() {
    return optionTypeValue;
  }

  private String getSideValue() {
    return sideValue;
  }

  /***  check and reformat the date in the given field.
    *
    * @param dateField dateField.
    * @return date string
    */

  private String fullDate(JTextField dateField) {
    // Requires exactly ten characters, otherwise it returns decode(40); it then parses and
    // reformats the text with the display pattern, returning decode(30) if that fails.
    // SimpleDateFormat is lenient by default, so out-of-range parts roll over instead of failing,
    // and the returned date can differ from the field text.
    String text = dateField.getText().trim();
    String fullDate = null;
    SimpleDateFormat df = new SimpleDateFormat(StringDecoder.decode(2386));
    if (text.length() == 0 || text.length() != 10) {
      fullDate = StringDecoder.decode(40);
    }
    else {
      try {
        fullDate = df.format(df.parse(text));
      }
      catch (Exception exp) {
        fullDate = StringDecoder.decode(30);
      }
    }
    df = null;
    return fullDate;
  }

  /**
   * The seven-character field splits on decode(5391) into month and year, is rebuilt as month,
   * decode(20578) and year, and is then parsed and formatted with the expiry pattern. A wrong
   * length gives decode(40); a missing part or a failed parse gives decode(30).
   */
  private String monthStartDate(JTextField dateField) {
    String text = dateField.getText().trim();
    String fullDate = null;
    SimpleDateFormat df = new SimpleDateFormat(StringDecoder.decode(20562));
    if (text.length() == 0 || text.length() != 7) {
      fullDate = StringDecoder.decode(40);
    }
    else {
      try {
        StringTokenizer st = new StringTokenizer(text, StringDecoder.decode(5391));
        String month = st.nextToken();
        String year = st.nextToken();
        text = month + StringDecoder.decode(20578) + year;
        fullDate = df.format(df.parse(text));
      }
      catch (Exception exp) {
        fullDate = StringDecoder.decode(30);
      }
    }
    df = null;
    return fullDate;
  }

  /**
   * Same as monthStartDate, except that decode(20573) goes between month and year.
   */
  private String monthEndDate(JTextField dateField) {
    String text = dateField.getText().trim();
    String fullDate = null;
    SimpleDateFormat df = new SimpleDateFormat(StringDecoder.decode(20562));
    if (text.length() == 0 || text.length() != 7) {
      fullDate = StringDecoder.decode(40);
    }
    else {
      try {
        StringTokenizer st = new StringTokenizer(text, StringDecoder.decode(5391));
        String month = st.nextToken();
        String year = st.nextToken();
        text = month + StringDecoder.decode(20573) + year;
        fullDate = df.format(df.parse(text));
      }
      catch (Exception exp) {
        fullDate = StringDecoder.decode(30);
      }
    }
    df = null;
    return fullDate;
  }

  /**
   * Compares the raw trade date texts split on decode(5391): element 2 first, then element 1, then
   * element 0. When the from date is later, it shows a message and returns decode(30); otherwise
   * it moves focus to the to field and returns decode(40). For example, parts 5, 3, 24 against 4,
   * 3, 24 fail on element 0.
   */
  private String validateDates() {

    String from[] = fromDateField.getText().split(StringDecoder.decode(5391));
    String to[] = toDateField.getText().split(StringDecoder.decode(5391));
    if (Integer.parseInt(from[2]) > Integer.parseInt(to[2])) {
      JOptionPane.showMessageDialog(SDataStore.parentFrame,
                                    StringDecoder.decode(21371),
                                    StringDecoder.decode(21410), JOptionPane.ERROR_MESSAGE);
      return StringDecoder.decode(30);
    }
    else if ( (Integer.parseInt(from[1]) > Integer.parseInt(to[1])) &&
             (Integer.parseInt(from[2]) == Integer.parseInt(to[2]))) {
      JOptionPane.showMessageDialog(SDataStore.parentFrame,
                                    StringDecoder.decode(21424),
                                    StringDecoder.decode(21410), JOptionPane.ERROR_MESSAGE);
      return StringDecoder.decode(30);
    }
    else if ( (Integer.parseInt(from[1]) >= Integer.parseInt(to[1])) &&
             (Integer.parseInt(from[2]) >= Integer.parseInt(to[2])) &&
             (Integer.parseInt(from[0]) > Integer.parseInt(to[0]))
             ) {
      JOptionPane.showMessageDialog(SDataStore.parentFrame,
                                    StringDecoder.decode(23286),
                                    StringDecoder.decode(21410), JOptionPane.ERROR_MESSAGE);
      return StringDecoder.decode(30);
    }
    else {
      fromDateField.setText(fromDateField.getText());
      toDateField.grabFocus();
      return StringDecoder.decode(40);
    }
  }

  /**
   * Wraps a MultiLineHeaderRenderer in the sorter's sortable header renderer and sets that single
   * instance on every column; sorter and tradeTable must already exist. Returns null in every
   * case.
   */
  public Object applyHeaderRenderer() {
    TableSorter.SortableHeaderRenderer defaultRenderer = sorter.new SortableHeaderRenderer(new
        MultiLineHeaderRenderer());
    Enumeration list = tradeTable.getColumnModel().getColumns();
    while (list.hasMoreElements()) {
      ( (TableColumn) (list.nextElement())).setHeaderRenderer(defaultRenderer);
    }
    list = null;
    return null;
  }

  /** export the trades in text file.*/
  protected void exportTextFile(String filename) {
    // Writes one line per packet in orderRows, in reply order, with fields joined by decode(4905)
    // and packet values mixed with fixed decoded values. A side starting with decode(4837) is
    // written as decode(40), any other as decode(5378). Lines are separated by decode(22639), with
    // none after the last, and the result is saved under SDataStore.baseDir2 plus the file name.
    try {
      StringBuffer finalString = new StringBuffer();
      finalString.delete(0, finalString.length());
      int counter = orderRows.size();
      for (int i = 0; i < counter; i++) {
        rowData = (packetFNOTradeSearch) orderRows.elementAt(i);
        finalString.append(rowData.scripCode);
        finalString.append(StringDecoder.decode(4905));
        finalString.append(StringDecoder.decode(20242));
        finalString.append(StringDecoder.decode(4905));
        finalString.append(rowData.instrument);
        finalString.append(StringDecoder.decode(4905));
        finalString.append(rowData.symbol);
        finalString.append(StringDecoder.decode(4905));
        finalString.append(rowData.expiry);
        finalString.append(StringDecoder.decode(4905));
        finalString.append(rowData.strike);
        finalString.append(StringDecoder.decode(4905));
        finalString.append(rowData.optionType);
        finalString.append(StringDecoder.decode(4905));
        finalString.append(rowData.contractCode);
        finalString.append(StringDecoder.decode(4905));
        finalString.append(StringDecoder.decode(40));
        finalString.append(StringDecoder.decode(4905));
        finalString.append(StringDecoder.decode(22623));
        finalString.append(StringDecoder.decode(4905));
        finalString.append(StringDecoder.decode(40));
        finalString.append(StringDecoder.decode(4905));
        finalString.append(StringDecoder.decode(2557));
        finalString.append(StringDecoder.decode(4905));
        finalString.append(StringDecoder.decode(22626));
        finalString.append(StringDecoder.decode(4905));
        if (rowData.side.trim().startsWith(StringDecoder.decode(4837))) {
          finalString.append(StringDecoder.decode(40));
        }
        else {
          finalString.append(StringDecoder.decode(5378));
        }
        finalString.append(StringDecoder.decode(4905));
        finalString.append(rowData.price);
        finalString.append(StringDecoder.decode(4905));
        finalString.append(rowData.quantity);
        finalString.append(StringDecoder.decode(4905));
        finalString.append(StringDecoder.decode(40));
        finalString.append(StringDecoder.decode(4905));
        finalString.append(getSymbol());
        finalString.append(StringDecoder.decode(4905));
        finalString.append(StringDecoder.decode(22629));
        finalString.append(StringDecoder.decode(4905));
        finalString.append(StringDecoder.decode(1024));
        finalString.append(StringDecoder.decode(4905));
        finalString.append(rowData.status);
        finalString.append(StringDecoder.decode(4905));
        // The trade number appears twice, with '-' turned into a space and letters uppercased, so
        // ab-12 is written as AB 12.
        finalString.append(rowData.tradeNo.replace('-', ' ').toUpperCase());
        finalString.append(StringDecoder.decode(4905));
        finalString.append(rowData.tradeNo.replace('-', ' ').toUpperCase());
        finalString.append(StringDecoder.decode(4905));
        finalString.append(rowData.orderNo);
        finalString.append(StringDecoder.decode(4905));
        finalString.append(StringDecoder.decode(22635));
        if (i != counter - 1) {
          finalString.append(StringDecoder.decode(22639));
        }
        rowData = null;
      }
      String reportString = finalString.toString();
      finalString.delete(0, finalString.length());
      SDataStore.parentFrame.saveFile(SDataStore.baseDir2 + filename,
          reportString, SDataStore.parentFrame);
      reportString = null;
    }
    catch (Exception exp) {
      // Any failure while building or saving shows a message and is logged.
      JOptionPane.showMessageDialog(SDataStore.parentFrame,
                                    StringDecoder.decode(10773),
                                    StringDecoder.decode(10800), JOptionPane.ERROR_MESSAGE);
      SDataStore.logger.logError(StringDecoder.decode(4404), exp);
    }
  }
  
  /**
   * Parses both texts with the decode(20145) pattern. It returns priceLevel2 when priceLevel3 is
   * on or after it, otherwise priceLevel3, so the earlier date wins and equal dates give
   * priceLevel2. If either parse fails, the error is logged and SDataStore.mailHost, parsed with
   * decode(20157), is returned in the decode(20145) pattern; a failure there throws to the caller.
   */
  private String earlierDate(String priceLevel2,String priceLevel3) throws Exception{
		String newDate="";
		SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder.decode(20145));
 		try{			
			Date date2=dateFormat.parse(priceLevel3);
			Date date1=dateFormat.parse(priceLevel2); 
			if(date2.compareTo(date1)>=0){
				 newDate=priceLevel2;
			}
			else{
				newDate=priceLevel3;
			}	
 		}
		 catch(Exception exp){
			 SDataStore.logger.logError(StringDecoder.decode(4404), exp);
			 SimpleDateFormat sourceFormat = new SimpleDateFormat(StringDecoder.decode(20157));
			 Date date1=sourceFormat.parse(SDataStore.mailHost); 
			 newDate =dateFormat.format(date1); 
		 }	
		return newDate;
	}

  /** TableModel class mainly to present data values.*/
  class TableModel
      extends AbstractTableModel {
	private static final long serialVersionUID = 1L;
	/**
	 * rows stays null until setRows runs, and getRowCount reads its length, so the model must be
	 * filled before a table uses it; fillTableModel does this before createTable.
	 */
	Object rows[][] = null;
    String columnNames[] = null;

    public TableModel() {
      columnNames = new String[] {
          StringDecoder.decode(19959), StringDecoder.decode(23077),
          StringDecoder.decode(19980), StringDecoder.decode(23096),
          StringDecoder.decode(23106), StringDecoder.decode(23118),
          StringDecoder.decode(22132), StringDecoder.decode(23129),
          StringDecoder.decode(23156)
      };
    }

    public int getColumnCount() {
      return columnNames.length;
    }

    public int getRowCount() {
      return rows.length;
    }

    public String getColumnName(int column) {
      return columnNames[column];
    }

    public Object getValueAt(int row, int column) {
      return rows[row][column];
    }

    /**
     * With nine columns every index is below 9, so no cell is editable.
     */
    public boolean isCellEditable(int row, int column) {
      if (column < 9) {
        return false;
      }
      else {
        return true;
      }
    }

    /**
     * Copies each nine-field row into display form. Columns 0 to 2 and 6 to 8 are taken as given,
     * column 3 is mapped from the side, column 4 is the formatted quantity and column 5 the
     * formatted price. A change event is fired after every cell.
     */
    public void setRows(String[][] data) {
      double qty =0, amount = 0;
      int position = 0, part = 0;
      rows = new Object[data.length][9];
      for (int i = 0; i < data.length; i++) {

        int k = 0, m = 0;
        rows[i][m] = data[i][k];
        fireTableDataChanged();

        k++;
        m++;
        rows[i][m] = data[i][k];
        fireTableDataChanged();
        k++;
        m++;
        rows[i][m] = data[i][k];
        fireTableDataChanged();
        k++;
        m++;
        // A side starting with decode(4837) shows decode(5353); anything else shows decode(5357).
        if (data[i][k].startsWith(StringDecoder.decode(4837))) {
          rows[i][m] = StringDecoder.decode(5353);
        }
        else {
          rows[i][m] = StringDecoder.decode(5357);
        }
        fireTableDataChanged();
        k++;
        m++;
        // A quantity of decode(20426) ignoring case, an empty quantity, or decode(5436) shows
        // decode(5412). Other text is parsed as a double, so 1500 becomes 1500.0 before
        // formatting, and text that is not a number throws NumberFormatException.
        if (data[i][k].
            equalsIgnoreCase(StringDecoder.decode(20426)) || data[i][k].equals("") ||
            data[i][k].equals(StringDecoder.decode(5436))) {
          rows[i][m] = StringDecoder.decode(5412);
        }
        else {
          qty = (new Double(data[i][k])).doubleValue();
          rows[i][m] = quantityFormat.format(qty);
        }
        fireTableDataChanged();
        k++;
        m++;
        // The price must parse as a double; a NumberFormatException reaches runSearch, which logs
        // it.
        amount = (new Double(data[i][k])).doubleValue();
        rows[i][m] = amountFormat.format(amount);
        fireTableDataChanged();
        k++;
        m++;
        rows[i][m] = data[i][k];
        fireTableDataChanged();
        k++;
        m++;
        rows[i][m] = data[i][k];
        fireTableDataChanged();
        k++;
        m++;
        rows[i][m] = data[i][k];
        fireTableDataChanged();
        k++;
        m++;
      }

      qty = 0;
      amount = 0;
      position = 0;
      part = 0;
      data = null;
    }
  }

  /**
   * Forwards clicks to MouseAdapter, whose handler does nothing.
   */
  class MyMouseAdapter
      extends MouseAdapter {
    public void mouseClicked(MouseEvent e) {
      super.mouseClicked(e);
    }
  }
}
