/*
 * Shows the rows of a server inquiry in a sortable table with a leading check-box column. Users
 * can page through ranges of 200, run actions on checked rows and save the visible columns as a
 * named filter. The constructor parses the reply it is given; paging and refreshes send a range
 * spec built by buildRangeSpec through conInteractive, and loadRows turns the reply into rowData.
 * refreshTable then rebuilds model, sorter and table in clear(), copying a window of rowData into
 * tabRows and each row's flags into colorMap, and refreshRows writes the cells. columnNames,
 * standardMode, removeMode and SDataStore.currentColumns are shared by these steps, so loadRows
 * must run before each rebuild.
 */
package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Model column 0 holds each row's check box, and model column k+1 shows element k of columnNames.
 * Table row i shows element i of tabRows. That is why loops over the table run to tabRows.size()
 * and read the row key from view column 1.
 */
public class DisplayRMS_Tabs extends JPanel implements ActionListener {
  private JPanel optionsPanel;
  private JPanel headerPanel;
  private JPanel tablePanel;
  private JScrollPane tableScroll;
  protected JScrollBar verticalScrollBar;
  private JCheckBox selectAllBox;
  private JLabel legendLabel;
  private JButton countButton;
  private JButton detailsButton;
  private JButton backButton;
  private JComboBox actionCombo;
  private JTextField nameField;
  private JButton saveButton;
  private JLabel actionLabel;
  private Point lastPoint;
  private String message = "";

  private JTable table;

  private Action deleteAction;
  private Action sendAction;
  private Action saveHeaderAction;
  private Action detailAction;
  private Action emailAction;
  private Action faxAction;
  private Action pdfAction;
  private Action mailAction;
  private Action exportAction;
  private Action refreshAction;

  int releasedRow = 0;
  int pressedRow = 0;
  int selectedColumn = 0;
  int pressedColumn = 0;
  /**
   * Stays true until loadRows parses at least one data line. While it is true, refreshTable shows
   * a no-data dialog and exportTable does nothing.
   */
  private boolean emptyRows = true;
  /**
   * Set false by a failed range check, which has already shown its own error dialog, so
   * refreshTable skips the no-data dialog that would otherwise follow.
   */
  private boolean validInput = true;

  /**
   * True when rows are parsed into packetRMSMonitorTab objects and placed by column name. False
   * when each row is a plain Vector of strings shown in reply order, which loadRows chooses for
   * the view type StringDecoder.decode(85313).
   */
  private boolean standardMode = true;

  boolean columnSorted = false;
  private boolean selectAll;

  private MyDefaultTableModel tableModel;
  private DefaultTableColumnModel columnModel;

  /**
   * Visible column names in display order, without the check-box column. They are rebuilt by
   * loadRows and loadFilter and shortened by deleteColumn through updateModel.
   */
  private Vector columnNames = new Vector();
  /**
   * Every row parsed from the last reply: packetRMSMonitorTab objects in standard mode, Vectors of
   * strings otherwise.
   */
  private Vector rowData = new Vector();
  /**
   * The slice of rowData that clear() copied for the current table, one element per table row, in
   * the same order.
   */
  private Vector tabRows = new Vector();
  private Vector tokens;
  /**
   * clear() shows rowData from startIndex up to, but not including, startIndex+500. The defaults
   * are restored when startIndex falls outside rowData.
   */
  private int startIndex;
  private int endIndex;
  private int defaultStart;
  private int defaultEnd;
  private String columnName;
  private Dimension viewportSize;
  private TableColumn tableColumn;
  private JTable2CSV csvExporter;
  private JTableHeader tableHeader;
  private TablePopup tablePopup;
  private TableDataPopup dataPopup;
  private int titleHeight;
  private int screenHeight;
  private int menuHeight;
  /**
   * Space kept below a popup when checking whether it would run past the bottom of the main frame;
   * see showTableMenu for the arithmetic.
   */
  private final int POPUP_MARGIN = 140;
  private int popupY;
  private String response = "";
  private String filterName;
  private Object matchValue = null;

  private TableColumn column;
  private TableColumn enumColumn;
  private Vector identifiers;
  private Vector dataRows;
  private Vector rowVector;
  private DisplayRMSAdministration admin;
  private ReadWriteToXML xmlStore;
  private packetRmsFilter currentFilter = null;
  private String filterDefinition = "";
  private boolean focusOnLoad = false;
  private boolean allowEdit = false;
  private boolean setMode = false;
  int lastIndex = 0;
  String selectedDataType = "";
  private JLabel fromLabel = new JLabel(StringDecoder.decode(93729));
  private JLabel toLabel = new JLabel(StringDecoder.decode(19737));
  private JTextField endField = new JTextField(5);
  private JTextField startField = new JTextField(5);
  private JButton submitButton;
  private JButton nextButton = new JButton(StringDecoder.decode(-5441));
  private JButton prevButton =  new JButton(StringDecoder.decode(-5450));
  private boolean rangeValid = true;
  /**
   * Total count taken from the first data line of a reply. Until one has been parsed it is null,
   * so Integer.parseInt throws and every range check in refresh and stepUp fails.
   */
  private String maxValue;
  private String rangeSpec;
  private JLabel rangeLabel =  new JLabel("");
  private int minRange = 0;
  private int maxRange = 0;
  /**
   * Maps a row key to its three flags joined by StringDecoder.decode(4400), in the order
   * prepareRenderer tests them. It is filled by clear() and, when merging non-standard rows, by
   * parseRowsReplace.
   */
  private Hashtable colorMap = new Hashtable();
  /**
   * Each of these flags is true only while the matching popup action is inside its showData call,
   * and is reset right after it returns.
   */
  protected boolean detailSending = false;
  protected boolean emailSending = false;
  protected boolean faxSending = false;
  protected boolean pdfSending = false;
  public String currentValue = "";
  /**
   * True while a refresh is limited to a key list. loadRows then merges the reply into the
   * existing rows instead of replacing them.
   */
  private boolean removeMode = false;
  /**
   * Passed to processKeys from listeners and popup actions, where the keyword this would name the
   * inner object instead of the panel.
   */
  DisplayRMS_Tabs self = this;
  private TableSorter sorter;
    
  /**
   * Expects filterDef to be the 61-token definition that buildRangeSpec and saveFilter split by
   * position. pattern must be a String or null because saveFilter casts it. rmsInquiry is a reply
   * already received, which loadRows parses without sending a command.
   */
  public DisplayRMS_Tabs(String rmsInquiry, String filterName,
                              DisplayRMSAdministration admin, String filterDef, Object pattern,
                              boolean custom, boolean allowUserEdit, boolean preload ) {
      super(new BorderLayout());
      headerPanel = new JPanel();
      tablePopup = new TablePopup();
   
      // In refresh, the local start is read from endField and end from startField. Its end > start
      // test therefore rejects a startField value above the endField value, the same rule that
      // stepUp and buildRangeSpec check as start > end.
      endField.setText(admin.valueField.getText().trim());
      startField.setText(admin.minWidthField.getText().trim());
 
      // This first build runs before loadRows, while columnNames and rowData are still empty, so
      // it yields a table with only the check-box column. refreshTable replaces it once rows are
      // loaded.
      buildTable();
      dataPopup = new TableDataPopup();
      response = rmsInquiry;
      this.filterName = filterName;
      this.admin = admin;
      filterDefinition = filterDef;
      matchValue = pattern;
      focusOnLoad = custom;
      allowEdit = allowUserEdit;
      setMode = preload;
      xmlStore = new ReadWriteToXML();
      
      // newfilter is false, so no command is sent and the reply already stored in response is
      // parsed; the first argument is not read on this path.
      loadRows(filterDef,false);
      refreshTable();
      
      // The decoded strings act as BorderLayout constraints, placing the options bar, the table
      // and the paging controls in separate regions.
      add(buildOptionsPanel(), StringDecoder.decode(9517));
      add(tablePanel, StringDecoder.decode(9523));
      add(buildButtonPanel(), StringDecoder.decode(5028));
      
  }

   /**
    * refreshTable removes the old tablePanel and buildTable creates a new one, so adding it here
    * puts the new table back into the table region. revalidate and repaint make the change
    * visible.
    */
   public void refreshPanel() {
      add(tablePanel, StringDecoder.decode(9523));
      revalidate();
      repaint();
   }

  /**
   * Creates and wires the option controls. backButton, countButton, submitButton and saveButton
   * report to actionPerformed; detailsButton, the combo and the select-all box have their own
   * listeners.
   */
  public JPanel buildOptionsPanel() {
      optionsPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,10, 0));
      // Toggling the box rewrites column 0 of every table row with the new selectAll value.
      // refreshRows also refills the other cells, and in non-standard mode it simply calls
      // refreshAllRows.
      AbstractAction o = new AbstractAction(StringDecoder.decode(26860)) {
         public void actionPerformed(ActionEvent e) {
            JCheckBox cb = (JCheckBox)e.getSource();
            selectAll = cb.isSelected();
            if (standardMode) {
               refreshRows();
            } else {
               refreshAllRows();
            }
         }
      };
      selectAllBox = new JCheckBox(o);

      legendLabel =new JLabel("<html><p align = \"center\" > <table width=\"100\" border=\"0\"> "+
                              " <tr> <td> "+
                              "<FONT face=\"Arial\" SIZE=\"2\"><b> O.O.P </b></font></td> <td bgcolor=\"B3B55B\" width=\"5%\">&nbsp;</td> <td> "+
                              "<FONT face=\"Arial\" SIZE=\"2\"><b> Special </b></font></td> <td bgcolor=\"C0C0C0\" width=\"5%\">&nbsp;</td> <td >"+
                              "<FONT face=\"Arial\" SIZE=\"2\"><b> Hold </b></font></td> <td bgcolor=\"EE82EE\" width=\"5%\">&nbsp;</td> <td >"+
                              "<FONT face=\"Arial\" SIZE=\"2\"><b> M.P </b></font></td> <td bgcolor=\"FFFF00\" width=\"5%\">&nbsp;</td></tr></table> </p></html>");
      countButton = new JButton(StringDecoder.decode(93743));
      detailsButton = new JButton(StringDecoder.decode(12259));
      backButton = new JButton(StringDecoder.decode(93750));
      actionCombo = new JComboBox();
      actionCombo.addItem(StringDecoder.decode(93762));
      actionCombo.addItem(StringDecoder.decode(93779));
      actionCombo.addItem(StringDecoder.decode(93784));
      actionCombo.addItem(StringDecoder.decode(93792));
      actionCombo.addItem(StringDecoder.decode(93812));
      saveButton = new JButton(StringDecoder.decode(-11409));
      submitButton = new JButton(StringDecoder.decode(12061));
      nameField = new JTextField(8);
      // These two reserved names are not put into the field for editing. saveName refuses them
      // too, and loadRows treats them as view types rather than stored filters.
      if (!filterName.equalsIgnoreCase(StringDecoder.decode(85313))&&
          !(filterName.equalsIgnoreCase(StringDecoder.decode(93827)))) {
          nameField.setText(filterName);
      }
      actionLabel = new JLabel(StringDecoder.decode(93836));

      optionsPanel.add(selectAllBox);
      optionsPanel.add(countButton);
      optionsPanel.add(detailsButton);
      optionsPanel.add(backButton);
      optionsPanel.add(actionCombo);
      optionsPanel.add(actionLabel);
      optionsPanel.add(nameField);
      optionsPanel.add(saveButton);
      optionsPanel.add(submitButton);
      optionsPanel.add(legendLabel);

      backButton.addActionListener(this);
      countButton.addActionListener(this);
      submitButton.addActionListener(this);
      saveButton.addActionListener(this);

      // Maps combo items to performAction codes: item 93784 gives 0, 93779 gives 1, 93792 gives 2
      // and 93812 gives 3. Selecting the first item afterwards makes the combo behave like a menu;
      // that item matches no branch, so the event it fires does nothing.
      actionCombo.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            String cmd = (String)actionCombo.getSelectedItem();
            if (cmd != null) {
               if (cmd.equals(StringDecoder.decode(93792))) {
                  performAction(2);
               } else if (cmd.equals(StringDecoder.decode(93779))) {
                  performAction(1);
               } else if (cmd.equals(StringDecoder.decode(93784))) {
                  performAction(0);
               } else if (cmd.equals(StringDecoder.decode(93812))) {
                  performAction(3);
               }
               actionCombo.setSelectedItem(StringDecoder.decode(93762));
            }
         }
      });

      // The details button exports the table to CSV through exportTable rather than going through
      // actionPerformed.
      detailsButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
         exportTable();
      }
      });

      return optionsPanel;
  }

  /**
   * Stops at the first checked row and returns the server's reply to a query for its key, or an
   * empty string when no row is checked. A reply equal to StringDecoder.decode(11074), or one
   * starting with the prefix that elsewhere in this class leads to an error dialog, is replaced by
   * a fixed text.
   */
  public String getSelectedValue() {
      String str = "";
      String key = "";
      boolean valueSelected = false;

      int max = tabRows.size();
      int x = 0;
      for (x=0; x < max; x++) {
         valueSelected = ((Boolean)table.getValueAt(x,0)).booleanValue();
         key = (String)table.getValueAt(x,1);
         if (!valueSelected) {
            continue;
         } else {
            str = StringDecoder.decode(174726) + key;
            str = conInteractive.sendCommand(str);
            if ((StringDecoder.decode(11074).equals(str)) || (str.startsWith(StringDecoder.decode(7322)))) {
               str = StringDecoder.decode(174733);
            }
           break;
         }
      }
   return str;
}


  /**
   * Dispatches on the event source. backButton switches admin's tabbed pane to its first tab,
   * submitButton reloads the full range, saveButton stores the filter under the typed name and
   * countButton runs addSelected.
   */
  public void actionPerformed(ActionEvent e) {
     JComponent cmd = (JComponent)e.getSource();
     if (cmd == backButton) {
         admin.tabbedPane.setSelectedIndex(0);
     } else if (cmd==submitButton) {
         refresh(StringDecoder.decode(4759));
     } else if (cmd == saveButton) {
         saveName();
     } else if (cmd == countButton) {
         addSelected();
     }
     this.validate();
  }

  /**
   * category is either StringDecoder.decode(4759), which reloads the full range, or a key list
   * from addSelected. buildRangeSpec puts a key list into the definition, and removeMode is set so
   * loadRows merges the reply into the rows already shown.
   */
  protected void refresh(String category) {
      int start=0;
      int end=0;
      int max=0;
      try {
         start = Integer.parseInt(endField.getText().trim());
         end = Integer.parseInt(startField.getText().trim());
         // maxValue is null before any header line has been parsed. parseInt then throws and the
         // range counts as invalid.
         max = Integer.parseInt(maxValue);
         // Example: startField 201 and endField 400 give end 201 and start 400 here, which passes.
         // startField 400 and endField 201 fail on end > start.
         if ((start < 0) || (end< 0) || (max < 0) || (end > start)) {
            rangeValid = false;
         } else {
            rangeValid = true;
         }
      } catch (Exception eb) {
         rangeValid = false;
      }
      if (!rangeValid) {
         JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(96159),
                StringDecoder.decode(20482), JOptionPane.ERROR_MESSAGE);
         startField.requestFocus();
         validInput = false;
      } else {
         rangeSpec = buildRangeSpec(category);
         if (StringDecoder.decode(4759).equalsIgnoreCase(category)) {
            removeMode = false;
         } else {
            removeMode = true;
         }
         loadRows(rangeSpec,true);
         // start here holds the endField value, so Next is enabled while the range ends below the
         // total, for example 400 against a total of 950.
         if (start < max) {
            nextButton.setEnabled(true);
         }
         // end holds the startField value. A range starting at 1 or below disables Prev; one
         // starting at or above the lowest row number the server last reported enables it.
         if (end <= 1) {
            prevButton.setEnabled(false);
         } else if (end >= minRange) {
            prevButton.setEnabled(true);
         }
         // The rebuilt rows come back unchecked, so the select-all box is cleared to match them.
         selectAll=false;
         selectAllBox.setSelected(false);
         refreshTable();
         refreshPanel();
      }
   }

 /**
  * Order matters: the old tablePanel must be removed before buildTable replaces the field, and
  * refreshRows needs the new model that clear() created.
  */
 protected void refreshTable() {
      remove(tablePanel);
      buildTable();
      refreshRows();
      // A non-empty message comes from a reply with the failure prefix in loadRows; otherwise a
      // generic no-data text is shown. Both branches set the same size, so emptiness only decides
      // the dialog.
      if (emptyRows) {
         setSize(950, 550);
         if (validInput) {
            if (!(message.equals(""))) {
               JOptionPane.showMessageDialog(SDataStore.mainFrame,message,"",
                                          JOptionPane.ERROR_MESSAGE);
            } else {
               JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(12067),
                     StringDecoder.decode(80892), JOptionPane.ERROR_MESSAGE);
            }
         }
      } else {
         setSize(950,550);
      }
   }

  /**
   * Collects the keys of checked rows and checks their count against SDataStore.quoteLimit. The
   * server reply is shown in a dialog, and only the reply lines whose second field has the prefix
   * StringDecoder.decode(4898) are refreshed.
   */
  private void addSelected() {
      int rows = table.getRowCount();
      StringBuffer sb = new StringBuffer();
      boolean selected = false;
      int items =0;
      String keyNames="";

      for (int x=0; x < rows; x++) {
         selected = ((Boolean)table.getValueAt(x,0)).booleanValue();
         if (selected) {
            items++;
            sb.append(((String)table.getValueAt(x,1)).trim());
            sb.append(StringDecoder.decode(4905));
         }
      }
      if (sb.length()>1) {
         sb.deleteCharAt(sb.length()-1);  //strip final separator
      }
      keyNames = sb.toString().trim();
      if (keyNames.length() > 0) {
          StringTokenizer st = new StringTokenizer(keyNames,StringDecoder.decode(4905));
          if (st.countTokens() < 1) {
             JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(93102),
                                           StringDecoder.decode(20482),
                                           JOptionPane.INFORMATION_MESSAGE);
             return;
         } else if (st.countTokens() > SDataStore.quoteLimit) {
            JOptionPane.showMessageDialog(SDataStore.mainFrame,StringDecoder.decode(93160) +
                                          SDataStore.quoteLimit +
                                          StringDecoder.decode(93209),
                                          StringDecoder.decode(20482),
                                          JOptionPane.INFORMATION_MESSAGE);
            return;
         }
         // The reply holds one line per key, separated by StringDecoder.decode(4402). Every line
         // is shown to the user, but only lines passing the tests below are collected into names.
         String keyList = conInteractive.sendCommand(StringDecoder.decode(93219) + keyNames +
                                      StringDecoder.decode(94059));
         StringTokenizer stk = new StringTokenizer(keyList,StringDecoder.decode(4402));
         StringBuffer msgs = new StringBuffer();
         StringBuffer names = new StringBuffer();
         String buff;
         String name="";

         while (stk.hasMoreTokens()) {
             buff = stk.nextToken();
             msgs.append(buff);
             msgs.append(StringDecoder.decode(42));
             // Each line's first field is the key. Lines whose key equals StringDecoder.decode(34)
             // or starts with the failure prefix are skipped. Other lines must carry a second
             // field, since nextToken throws when it is missing.
             StringTokenizer st2 = new StringTokenizer(buff,StringDecoder.decode(26009));
             name = st2.nextToken();
             if (!(StringDecoder.decode(34).equals(name)) &&
                 !(name.startsWith(StringDecoder.decode(7322)))) {
                if (st2.nextToken().startsWith(StringDecoder.decode(4898))) {
                    names.append(name);
                    names.append(StringDecoder.decode(4905));
                }
            }
         }

         if (names.length()>1) {
            names.deleteCharAt(names.length()-1);  //strip final separator
         }

         JTextArea jta = new JTextArea(50,60);
         jta.setText(msgs.toString());
         jta.setEditable(false);
         JScrollPane scrollPane = new JScrollPane(jta);
         scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
         scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
         scrollPane.setPreferredSize(new Dimension(250,300));
         JOptionPane.showMessageDialog(SDataStore.mainFrame,scrollPane,
                                       StringDecoder.decode(94082),
                                       JOptionPane.INFORMATION_MESSAGE);
         // With every table row checked the whole range is reloaded. Otherwise only the accepted
         // names are reloaded, as a key list in refresh.
         if (names.length() > 0) {
            if (items==rows) {
               refresh(StringDecoder.decode(4759));
            } else {
               refresh(names.toString());
            }
         }
         names.delete(0,names.length());
      } else {
          JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(93102),
                                        StringDecoder.decode(20482),
                                        JOptionPane.INFORMATION_MESSAGE);
          return;
      }
   }

  /**
   * Sets the mode and columns from the filter, optionally sends rmsInquiry, then classifies the
   * reply. A reply with none of the recognised marker lines changes neither rowData nor emptyRows,
   * so the previous rows stay.
   */
  protected void loadRows(String rmsInquiry, boolean newfilter) {
        tokens = new Vector();
        tokens.clear();
        String fn="";
        // A stored filter's view type decides the mode. The name must exist in SDataStore.filters,
        // because a missing name gives null and reading filter.name then throws.
        if ( !(filterName.equalsIgnoreCase(StringDecoder.decode(85313)))
             && !(filterName.equalsIgnoreCase(StringDecoder.decode(93827)))) {
            packetRmsFilter filter = (packetRmsFilter)SDataStore.filters.get(filterName);
            filterName = filter.name;
            fn = filter.viewType;
        } else {
            fn = filterName;
        }
        // Non-standard mode shows every column in SDataStore.allColumns and mirrors that list into
        // currentColumns, which saveFilter later writes as the column list.
        if (StringDecoder.decode(85313).equals(fn)) {
            standardMode = false;
            columnNames.clear();
            columnNames.addAll(SDataStore.allColumns);
            SDataStore.currentColumns.clear();
            SDataStore.currentColumns.addAll(columnNames);

        } else {
            standardMode = true;
            loadFilter(filterName);
        }

        // When true, the inquiry is sent and its reply replaces response. When false, the stored
        // reply is parsed again.
        if (newfilter) {
           response = conInteractive.sendCommand(rmsInquiry);
        }
        // Failure reply: the text after the first StringDecoder.decode(4400) separator becomes the
        // message that refreshTable shows. If the separator is missing, indexOf gives -1 and
        // substring(0) keeps the whole reply.
        if (response.startsWith(StringDecoder.decode(7322))) {
            columnNames.clear();
            rowData.clear();
            rangeLabel.setText("");
            emptyRows = true;
            int start = response.indexOf(StringDecoder.decode(4400));
            message = response.substring(start+1);
        } else {
            // Each reply line becomes one token. The tests below look for whole lines equal to
            // marker strings, not for substrings.
            StringTokenizer st = new StringTokenizer(response,StringDecoder.decode(4402));
            while (st.hasMoreTokens()) {
                tokens.add(st.nextToken());
            }
            // Any of these marker lines clears columns and rows and sets emptyRows, so
            // refreshTable shows its no-data dialog.
            if (tokens.contains(StringDecoder.decode(30)) ||
               (tokens.contains(StringDecoder.decode(67936)))) {
               columnNames.clear();
               rowData.clear();
               rangeLabel.setText("");
               emptyRows = true;
            } else if (tokens.contains(StringDecoder.decode(34))) {
               columnNames.clear();
               rowData.clear();
               rangeLabel.setText("");
               emptyRows = true;

            } else if (tokens.contains(StringDecoder.decode(22457))) {
               // Merging: parseRowsFiltered and parseRowsReplace replace existing rows that have
               // the same key and drop reply rows whose key is not already shown.
               if (removeMode) {   //remove selected rows from data display
                  if (standardMode) {
                     parseRowsFiltered(tokens);
                  } else {
                     parseRowsReplace(tokens);
                  }
               } else {
                  // Replacing: standard mode resets columnNames from currentColumns, which
                  // loadFilter or updateModel last set. Non-standard mode keeps the full column
                  // list set above.
                  if (standardMode) {   //default behavior for standard filter display
                     columnNames.clear();
                     columnNames.addAll(SDataStore.currentColumns);
                  }
                  rowData.clear();
                  rangeLabel.setText("");
                  selectedDataType = ((String)admin.dataCombo.getSelectedItem()).trim();
                  if (standardMode) {
                     parseRowsWithHeader(tokens);
                  } else {
                     parseRowsTokens(tokens);
                  }
               }
               emptyRows = false;
            }
        }
   }

  /**
   * clear() must run first, because it creates the model, sorter and table that the listeners and
   * the scroll pane below attach to.
   */
  private void buildTable() {
    clear();


    // Left clicks on view column 6 or 7 act on the row's key directly, and right clicks on other
    // data cells open the data popup. A click on column 0 also makes that row the selected one.
    table.addMouseListener(new MouseAdapter() {
        public void mouseClicked(MouseEvent e) {
            lastPoint = e.getPoint();
            int row = table.rowAtPoint(lastPoint);
            int column = table.columnAtPoint(lastPoint);
            if (column==0) {
                table.changeSelection(row,0,false,false);
            }
            if (row == -1) {
               showTableMenu(e);
            } else {
               showDataMenu(e);
            }
               String keyName = cellValue(row,1);
               Vector toks = new Vector();
               toks.add(keyName);
               // Column 6 asks the server about the row's key with the same command performAction
               // sends for code 3. A usable reply goes to processKeys with code 3; an empty reply
               // or StringDecoder.decode(34) gives an information dialog.
               if (column==6) {
                  String reason = conInteractive.sendCommand(StringDecoder.decode(96313) + keyName);
                  if ((reason==null) || (reason.trim().length()==0) ||
                      (StringDecoder.decode(34).equalsIgnoreCase(reason))) {
                      JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(96322),
                                                    StringDecoder.decode(-30872),
                                                    JOptionPane.INFORMATION_MESSAGE);
                  } else if (reason.startsWith(StringDecoder.decode(7322))) {

                      // Failure replies show their second field, split on
                      // StringDecoder.decode(4400). A reply without that field makes the second
                      // nextToken throw.
                      StringTokenizer st = new StringTokenizer(reason,StringDecoder.decode(4400));
                      st.nextToken();
                      JOptionPane.showMessageDialog(SDataStore.mainFrame, st.nextToken(),
                                                    StringDecoder.decode(20482),
                                                    JOptionPane.ERROR_MESSAGE);
                  } else {
                      SDataStore.mainFrame.processKeys(3,joinTokens(toks),reason,self);
                  }
               }
               // Column 7 goes straight to processKeys with code 4, without a server query.
               if (column==7) {
                  SDataStore.mainFrame.processKeys(4, joinTokens(toks),"",self);
               }
        }
        // pressedRow and releasedRow record the row under the mouse on press and release; -1 means
        // no row was under it.
        public void mousePressed(MouseEvent e) {
            try {
               lastPoint = e.getPoint();
               pressedRow = table.rowAtPoint(lastPoint);

            } catch (Exception ex) {
               //ignore
            }
        }
        public void mouseReleased(MouseEvent e)  {
            try {
               lastPoint = e.getPoint();
               releasedRow = table.rowAtPoint(lastPoint);
            } catch (Exception ex) {
                 ex.printStackTrace();
            }
         }
       });

      table.addMouseListener(new MouseAdapter() {
        public void mouseClicked(MouseEvent e) {
            int mouseX = e.getX();
            int mouseY = e.getY();
            int column = columnAt(mouseX, mouseY);
            int row = rowAt(mouseX, mouseY);
            Vector toks = new Vector();
            if ((e.getClickCount() == 2) && (column != -1) && (SwingUtilities.isLeftMouseButton(e))) {
            }

        }
      });

      tablePanel = new JPanel();
      tablePanel.setLayout(new BorderLayout());
      // With automatic column creation off, the column model built in clear() survives the
      // structure change fired by deleteColumn instead of being rebuilt from the model. Resizing
      // is off, so columns keep their widths and the scroll pane scrolls sideways.
      table.setAutoCreateColumnsFromModel(false);
      table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

      tableScroll = new JScrollPane(table);
      // Kept so that popup placement can subtract the scroll offset from click coordinates.
      verticalScrollBar = tableScroll.getVerticalScrollBar();
      tablePanel.add(tableScroll);
      columnModel = (DefaultTableColumnModel)table.getColumnModel();
  }

  /**
   * Prev starts disabled; stepUp and refresh enable it later. Pressing Enter on a focused Next or
   * Prev button steps the range just as a click does.
   */
  private JPanel buildButtonPanel() {
      JPanel panel = new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 5));

      panel.add(rangeLabel);
      panel.add(prevButton);
      prevButton.setEnabled(false);
      panel.add(fromLabel);
      panel.add(startField);
      panel.add(toLabel);
      panel.add(endField);
      panel.add(nextButton);

      nextButton.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            stepUp();
         }
      });

      nextButton.addKeyListener(new KeyListener() {
      public void keyPressed(KeyEvent e) {
         int keyCode = e.getKeyCode();
         if (keyCode == KeyEvent.VK_ENTER) {
            stepUp();
         }
      }
      public void keyReleased(KeyEvent e) {
      }
      public void keyTyped(KeyEvent e) {
      }
      });

      prevButton.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            stepDown();
         }
      });

      prevButton.addKeyListener(new KeyListener() {
      public void keyPressed(KeyEvent e) {
         int keyCode = e.getKeyCode();
         if (keyCode == KeyEvent.VK_ENTER) {
            stepDown();
         }
      }
      public void keyReleased(KeyEvent e) {
      }
      public void keyTyped(KeyEvent e) {
      }
      });

    return panel;
  }

  /**
   * Moves the range forward by 200. With startField 201, endField 400 and a total of 950, the
   * fields become 401 and 600 and that range is loaded. When end already reaches the total,
   * nothing is loaded, although Prev has already been enabled.
   */
  private void stepUp() {
      if (("".equals(startField)) || (("".equals(endField)))) {
         return;
      } else {
         prevButton.setEnabled(true);
         int start=0;
         int end=0;
         int max=0;
         try {
            start = Integer.parseInt(startField.getText().trim());
            end = Integer.parseInt(endField.getText().trim());
            max = Integer.parseInt(maxValue);
            if ((start < 0) || (end< 0) || (start > end)) {
               rangeValid = false;
            } else {
               rangeValid = true;
            }
         } catch (Exception ea) {
            rangeValid = false;
         }
         if (!rangeValid) {
            JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(96159),
                   StringDecoder.decode(20482), JOptionPane.ERROR_MESSAGE);
            startField.requestFocus();
            validInput = false;
         } else {
            validInput = true;
            // Example: end 400, below max 950, gives start 401 and end 600.
            if (end < max) {
               start = end +1;
               end += 200;
               if (start <= 0) {
                  startField.setText(StringDecoder.decode(40));
                  endField.setText(StringDecoder.decode(96309));
               } else {
                   startField.setText(String.valueOf(start));
                   endField.setText(String.valueOf(end));
                }
                rangeSpec = buildRangeSpec(StringDecoder.decode(4759));
                removeMode = false;
                loadRows(rangeSpec,true);
                refreshTable();
                refreshPanel();
                // Uses the new end. With a total of 950, reaching 801 to 1000 disables Next, while
                // 601 to 800 leaves it on because 800 is not above 950. parseRowsWithHeader also
                // disables Next when the server's upper bound exceeds the total.
                if ((end+200 > Integer.parseInt(maxValue)) && (end > Integer.parseInt(maxValue)) ) {
                   nextButton.setEnabled(false);
                }
            }
         }
     }
  }


  /**
   * Moves the range back by 200: startField 401 and endField 600 become 201 and 400. Nothing is
   * loaded when the range already starts at 1.
   */
  private void stepDown() {
      if (("".equals(startField)) || (("".equals(endField)))) {
         return;
      } else {
         nextButton.setEnabled(true);
         int start=0;
         int end=0;
         try {
            start = Integer.parseInt(startField.getText().trim());
            end = Integer.parseInt(endField.getText().trim());
            if ((start < 0) || (end< 0) || (start > end)) {
               rangeValid = false;
            } else {
               rangeValid = true;
            }
         } catch (Exception eb) {
            rangeValid = false;
         }
         if (!rangeValid) {
            JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(96159),
                   StringDecoder.decode(20482), JOptionPane.ERROR_MESSAGE);
            startField.requestFocus();
            validInput = false;
         } else {
            validInput = true;
            if (start >= 2) {
               end = start -1;
               start -= 200;
               // Going back from 101 to 300 gives start -99, so the fields get fixed texts
               // instead. buildRangeSpec reads those fields, not the local values.
               if (start <= 0) {
                  startField.setText(StringDecoder.decode(40));
                  endField.setText(StringDecoder.decode(96309));
               } else {
                   startField.setText(String.valueOf(start));
                   endField.setText(String.valueOf(end));
                }
                rangeSpec = buildRangeSpec(StringDecoder.decode(4759));
                removeMode = false;
                loadRows(rangeSpec,true);
                refreshTable();
                refreshPanel();
                // Example: stepping back to 201 to 400 leaves Prev on, since end-200 is 200.
                // Stepping back to 1 to 200 turns it off because start is 1.
                if ((end -200 <=1)||(start == 1)) {
                   prevButton.setEnabled(false);
                }
            }
         }
     }
  }


  /**
   * Returns an empty string, after showing the error dialog, when the fields fail the range check.
   * Otherwise it copies the first 59 tokens of filterDefinition, drops the next two and appends
   * the startField and endField values, with the separator after each copied token and between the
   * two numbers.
   */
  private String buildRangeSpec(String code) {
      int pos=0;
      int start=0;
      int end=0;
      String rng="";
      
      StringBuffer sb = new StringBuffer();
      try {
         start = Integer.parseInt(startField.getText().trim());
         end = Integer.parseInt(endField.getText().trim());
         if ((start < 0) || (end< 0) || (start > end)) {
            rangeValid = false;
         } else {
            rangeValid = true;
         }
      } catch (Exception ec) {
         rangeValid = false;
      }
      if (!rangeValid) {
         JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(96159),
                StringDecoder.decode(20482), JOptionPane.ERROR_MESSAGE);
         startField.requestFocus();
         validInput = false;
      } else {
         validInput = true;
         // Only the first pass of the outer loop copies tokens, because pos stays at 59
         // afterwards. Each pass drops two tokens, so a 61-token definition gives exactly one
         // pass.
         StringTokenizer st = new StringTokenizer(filterDefinition,StringDecoder.decode(4400));
         while (st.hasMoreTokens()) {
            while (pos < 59) {
               // With a key list as code, the token at zero-based position 3 is replaced by that
               // list; StringDecoder.decode(4759) keeps every token. Example: start 201 and end
               // 400 end the spec with the 59th token, the separator, 201, the separator and 400.
               if (StringDecoder.decode(4759).equals(code) || (pos!=3)) {
                  pos++;
                  sb.append(st.nextToken());
                  sb.append(StringDecoder.decode(4400));
               } else {
                  pos++;
                  st.nextToken();
                  sb.append(code);
                  sb.append(StringDecoder.decode(4400));
               }
            }

            //skip the two trailing tokens
            st.nextToken();
            st.nextToken();
         }
         sb.append(String.valueOf(start));
         sb.append(StringDecoder.decode(4400));
         sb.append(String.valueOf(end));
         rng = sb.toString();
      }
      return rng;
   }

  private int rowAt(int mouseX, int mouseY) {
      Point point = new Point(mouseX, mouseY);
      int row = table.rowAtPoint(point);
      return row;
    }

  private int columnAt(int mouseX, int mouseY) {
    Point point = new Point(mouseX, mouseY);
    int column = table.columnAtPoint(point);
    return column;
  }

  /**
   * Column 0 holds a Boolean, so an empty string is returned there instead of casting it to
   * String.
   */
  private String cellValue(int row,int col) {
     if (col==0) {
        return "";
     } else {
        return (String)table.getValueAt(row, col);
     }
  }

  private JTable getTable() {
     return table;
  }

  /**
   * Replaces the model, sorter, column model and table with new ones built from columnNames and
   * the current window of rowData. The old table stays inside the old tablePanel until
   * refreshTable removes it.
   */
  private void clear() {
      tableModel = null;
      columnModel = null;
      table = null;
      tableModel = new MyDefaultTableModel();
      sorter = new TableSorter(tableModel);
      // The unnamed first column becomes the check-box column, so model column k+1 matches element
      // k of columnNames.
      tableModel.addColumn("");
      int max = columnNames.size();
      for (int x=0; x< max; x++) {
          tableModel.addColumn((String)columnNames.elementAt(x));
      }
      endIndex=0;
      endIndex=(startIndex + 500);
      // Out-of-range start: the defaults are restored and a dialog is shown. tabRows is not
      // cleared, so the table is built from the rows of the previous build.
      if (startIndex > rowData.size()) {
         startIndex = defaultStart;
         endIndex = defaultEnd;
         JOptionPane.showMessageDialog(SDataStore.mainFrame,
                                       StringDecoder.decode(93963),
                                       StringDecoder.decode(11051),
                                       JOptionPane.INFORMATION_MESSAGE);
      } else if (startIndex < 0) {
         startIndex = defaultStart;
         endIndex = defaultEnd;
         JOptionPane.showMessageDialog(SDataStore.mainFrame,
                                StringDecoder.decode(93983),
                                StringDecoder.decode(11051),
                                JOptionPane.INFORMATION_MESSAGE);
      } else {
         
          tabRows.clear();
          // In removeMode the non-standard branch below does not run. parseRowsReplace has already
          // stored the flags of replaced rows in colorMap and stripped them from the vectors, so
          // colorMap is kept rather than cleared.
          if (!removeMode) {
             colorMap.clear();
          }
         // Stops at endIndex or at the end of rowData, whichever comes first. For example, 120
         // rows with startIndex 0 give 120 table rows, and 900 rows give 500.
         for (int i = startIndex; ((i < endIndex)&&(i!=rowData.size())&&(i <= rowData.size())); i++) {
            // Rows from parseRowsTokens carry three trailing flags after their visible fields.
            // With N model columns, the fields sit at indices 0 to N-2 and the flags at N-1, N and
            // N+1. Example: five names give N=6; an eight-element vector loses index 6, index 6
            // again, then index 5, leaving five values. The vector is trimmed in place, so this
            // relies on loadRows having refilled rowData before each rebuild.
            if ((!standardMode)&&(!removeMode)) {
               Vector vec = (Vector)rowData.elementAt(i);
               String nm = (String)vec.get(0);
               String first = (String)vec.get(tableModel.getColumnCount()-1);
               String second = (String)vec.get(tableModel.getColumnCount());
               String third = (String)vec.get(tableModel.getColumnCount()+1);
               vec.remove(tableModel.getColumnCount());
               vec.remove(tableModel.getColumnCount());
               vec.remove(tableModel.getColumnCount()-1);
               rowData.set(i,vec);
               colorMap.put(nm,first + StringDecoder.decode(4400) + second + StringDecoder.decode(4400) + third);
            } else if (standardMode){
               packetRMSMonitorTab tab = (packetRMSMonitorTab)rowData.elementAt(i);
               String nm = tab.key;
               String first = tab.oopFlag;
               String second = tab.specialFlag;
               String third = tab.mpFlag;
               colorMap.put(nm,first + StringDecoder.decode(4400) + second + StringDecoder.decode(4400) + third);
            }
            tabRows.add(rowData.elementAt(i));
         }
      }
      // Each row starts as a placeholder in column 0 only. DefaultTableModel pads it with nulls,
      // and refreshRows overwrites every cell it maps.
      int mx = tabRows.size();
      for (int i = 0; i < mx; i++) {
          tableModel.addRow(new Object[] {StringDecoder.decode(94004)});
      }
      // The column model is built by hand so each TableColumn keeps its model index, and the
      // check-box column is narrowed to 20 pixels.
      columnModel = new DefaultTableColumnModel();
      int maxCount = tableModel.getColumnCount();
      for (int i = 0; i < maxCount; i++) {
          tableColumn = new TableColumn(i);
          columnName = tableModel.getColumnName(i);
          tableColumn.setHeaderValue(columnName);
          columnModel.addColumn(tableColumn);
      }
      columnModel.getColumn(0).setPreferredWidth(20);
      table = new JTable(sorter)  {
          // Asks for a viewport 20 rows high and as wide as the main frame.
          public Dimension getPreferredScrollableViewportSize() {
            viewportSize = super.getPreferredScrollableViewportSize();
            viewportSize.height = (getRowHeight() * 20);
            viewportSize.width = SDataStore.mainFrame.getWidth();
            return viewportSize;
          }

          // Recolours each cell from its row's flags and category. The key is read from view
          // column 1, the same value clear() used as the colorMap key.
          public Component prepareRenderer(TableCellRenderer renderer, int rowIndex, int vColIndex) {
            Component c = super.prepareRenderer(renderer, rowIndex, vColIndex);
            int category = categoryIndex(rowIndex);
            String key = (String)table.getValueAt(rowIndex,1);
            currentValue = key;
            String cmp = (String)colorMap.get(key);
            if (cmp != null) {
                StringTokenizer st = new StringTokenizer(cmp,StringDecoder.decode(4400));
                String seg1 = st.nextToken();
                String seg2 = st.nextToken();
                String seg3 = st.nextToken();
                // Flags are tested in order, and the first equal to StringDecoder.decode(32) wins.
                // The first flag gives the olive of the legend's first swatch, the second light
                // gray and the third yellow; otherwise white. Columns 3, 6 and 7 keep their own
                // colours.
                if (StringDecoder.decode(32).equalsIgnoreCase(seg1)) {
                   if ((vColIndex!= 3) && (vColIndex!=6) && (vColIndex!=7)){
                      c.setBackground(new Color(179,181,91));
                   }
                } else if (StringDecoder.decode(32).equalsIgnoreCase(seg2)) {
                   if ((vColIndex!= 3) && (vColIndex!=6)&& (vColIndex!=7)){
                        c.setBackground(Color.lightGray);
                   }
                } else if (StringDecoder.decode(32).equalsIgnoreCase(seg3)) {
                    if ((vColIndex!= 3) && (vColIndex!=6)&& (vColIndex!=7)){
                        c.setBackground(Color.yellow);
                    }
               }  else {
                   if ((vColIndex!= 3) && (vColIndex!=6)&& (vColIndex!=7)){
                       c.setBackground(Color.white);
                   }
               }
            }
            // Column 3 is coloured by categoryIndex: 1 to 4 give pink, green, light blue and cyan,
            // and anything else gives white. The standard and non-standard branches apply the same
            // colours.
            if (standardMode) {
                  if (vColIndex==3) {
                     if (category==1) {
                        c.setBackground(new Color(255, 128, 192)); //pink
                     } else if (category==2) {
                        c.setBackground(new Color(128, 255, 128));  //green
                     } else if (category==3) {
                        c.setBackground(new Color(128, 255, 255)); //lightblue
                     } else if (category==4) {
                        c.setBackground(new Color(0, 255, 255));
                     } else {
                        c.setBackground(Color.white);
                     }
                    
                  } else if (vColIndex == SDataStore.currentColumns.size()) {
                  }
            } else {
                if (vColIndex == 3) {
                   if (category==1) {
                     c.setBackground(new Color(255, 128, 192));
                   } else if (category==2) {
                     c.setBackground(new Color(128, 255, 128));
                   } else if (category==3) {
                     c.setBackground(new Color(128, 255, 255));
                     } else if (category==4) {
                        c.setBackground(new Color(0, 255, 255));
                     } else {
                        c.setBackground(Color.white);
                     }
                } else if (vColIndex == columnNames.size()) {
                }
            }
            return c;
          }
      };
      table.setColumnModel(columnModel);
      table.setVisible(true);
      table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      
      int col = -1;
      // Standard mode attaches the renderer only to known column names that appear in columnNames.
      // Names found there are then fetched with getColumn, which matches the header identifier
      // exactly, while columnIndex ignores case.
      if (standardMode) {
             col = -1;
             col = columnIndex(StringDecoder.decode(2893));
             if (col!= -1) {
               applyRenderer(table.getColumn(StringDecoder.decode(2893)));
            }
            col = columnIndex(StringDecoder.decode(3014));
            if (col!= -1) {
               applyRenderer(table.getColumn(StringDecoder.decode(3014)));
            }
            col = columnIndex(StringDecoder.decode(2903));
            if (col!= -1) {
               applyRenderer(table.getColumn(StringDecoder.decode(2903)));
            }
            col = columnIndex(StringDecoder.decode(2915));
            if (col!= -1) {
               applyRenderer(table.getColumn(StringDecoder.decode(2915)));
            }
            col = columnIndex(StringDecoder.decode(94007));
            if (col!= -1) {
               applyRenderer(table.getColumn(StringDecoder.decode(94007)));
            }
            col = columnIndex(StringDecoder.decode(2933));
            if (col!= -1) {
               applyRenderer(table.getColumn(StringDecoder.decode(2933)));
            }
            col = columnIndex(StringDecoder.decode(94016));
            if (col!= -1) {
               applyRenderer(table.getColumn(StringDecoder.decode(94016)));
            }
            col = columnIndex(StringDecoder.decode(2966));
            if (col!= -1) {
               applyRenderer(table.getColumn(StringDecoder.decode(2966)));
            }
            col = columnIndex(StringDecoder.decode(2994));
            if (col!= -1) {
               applyRenderer(table.getColumn(StringDecoder.decode(2994)));
            }
            col = columnIndex(StringDecoder.decode(3035));
            if (col!= -1) {
               applyRenderer(table.getColumn(StringDecoder.decode(3035)));
            }
            col = columnIndex(StringDecoder.decode(3047));
            if (col!= -1) {
               applyRenderer(table.getColumn(StringDecoder.decode(3047)));
            }
            col = columnIndex(StringDecoder.decode(3055));
            if (col!= -1) {
               applyRenderer(table.getColumn(StringDecoder.decode(3055)));
            }
            col = columnIndex(StringDecoder.decode(3064));
            if (col!= -1) {
               applyRenderer(table.getColumn(StringDecoder.decode(3064)));
            }
            col = columnIndex(StringDecoder.decode(3072));
            if (col!= -1) {
               applyRenderer(table.getColumn(StringDecoder.decode(3072)));
            }
            col = columnIndex(StringDecoder.decode(3093));
            if (col!= -1) {
               applyRenderer(table.getColumn(StringDecoder.decode(3093)));
            }
            col = columnIndex(StringDecoder.decode(3101));
            if (col!= -1) {
               applyRenderer(table.getColumn(StringDecoder.decode(3101)));
            }
            col = columnIndex(StringDecoder.decode(3123));
            if (col!= -1) {
               applyRenderer(table.getColumn(StringDecoder.decode(3123)));
            }
            col = columnIndex(StringDecoder.decode(3142));
            if (col!= -1) {
               applyRenderer(table.getColumn(StringDecoder.decode(3142)));
            }
            col = columnIndex(StringDecoder.decode(3161));
            if (col!= -1) {
               applyRenderer(table.getColumn(StringDecoder.decode(3161)));
            }
            col = columnIndex(StringDecoder.decode(3176));
            if (col!= -1) {
               applyRenderer(table.getColumn(StringDecoder.decode(3176)));
            }
            col = columnIndex(StringDecoder.decode(3101));
            if (col!= -1) {
               applyRenderer(table.getColumn(StringDecoder.decode(3101)));
            }
            col = columnIndex(StringDecoder.decode(3234));
            if (col!= -1) {
               applyRenderer(table.getColumn(StringDecoder.decode(3234)));
            }
            col = columnIndex(StringDecoder.decode(3286));
            if (col!= -1) {
               applyRenderer(table.getColumn(StringDecoder.decode(3286)));
            }
            col = columnIndex(StringDecoder.decode(3260));
            if (col!= -1) {
               applyRenderer(table.getColumn(StringDecoder.decode(3260)));
            }
            col = columnIndex(StringDecoder.decode(3301));
            if (col!= -1) {
               applyRenderer(table.getColumn(StringDecoder.decode(3301)));
            }
            col = columnIndex(StringDecoder.decode(3317));
            if (col!= -1) {
               applyRenderer(table.getColumn(StringDecoder.decode(3317)));
            }
            col = columnIndex(StringDecoder.decode(3333));
            if (col!= -1) {
               applyRenderer(table.getColumn(StringDecoder.decode(3333)));
            }
            col = columnIndex(StringDecoder.decode(3353));
            if (col!= -1) {
               applyRenderer(table.getColumn(StringDecoder.decode(3353)));
            }
            col = columnIndex(StringDecoder.decode(3373));
            if (col!= -1) {
               applyRenderer(table.getColumn(StringDecoder.decode(3373)));
            }
            col = columnIndex(StringDecoder.decode(3388));
            if (col!= -1) {
               applyRenderer(table.getColumn(StringDecoder.decode(3388)));
            }
            col = columnIndex(StringDecoder.decode(3403));
            if (col!= -1) {
               applyRenderer(table.getColumn(StringDecoder.decode(3403)));
            }
            col = columnIndex(StringDecoder.decode(3431));
            if (col!= -1) {
               applyRenderer(table.getColumn(StringDecoder.decode(3431)));
            }
            col = columnIndex(StringDecoder.decode(3459));
            if (col!= -1) {
               applyRenderer(table.getColumn(StringDecoder.decode(3459)));
            }
            col = columnIndex(StringDecoder.decode(3481));
            if (col!= -1) {
               applyRenderer(table.getColumn(StringDecoder.decode(3481)));
            }
            col = columnIndex(StringDecoder.decode(3497));
            if (col!= -1) {
               applyRenderer(table.getColumn(StringDecoder.decode(3497)));
            }
            col = columnIndex(StringDecoder.decode(3514));
            if (col!= -1) {
               applyRenderer(table.getColumn(StringDecoder.decode(3514)));
            }
            col = columnIndex(StringDecoder.decode(3532));
            if (col!= -1) {
               applyRenderer(table.getColumn(StringDecoder.decode(3532)));
            }
            col = columnIndex(StringDecoder.decode(3543));
            if (col!= -1) {
               applyRenderer(table.getColumn(StringDecoder.decode(3543)));
            }
            col = columnIndex(StringDecoder.decode(3561));
            if (col!= -1) {
               applyRenderer(table.getColumn(StringDecoder.decode(3561)));
            }
            col = columnIndex(StringDecoder.decode(3572));
            if (col!= -1) {
               applyRenderer(table.getColumn(StringDecoder.decode(3572)));
            }
            col = columnIndex(StringDecoder.decode(3589));
            if (col!= -1) {
               applyRenderer(table.getColumn(StringDecoder.decode(3589)));
            }
            col = columnIndex(StringDecoder.decode(3606));
            if (col!= -1) {
               applyRenderer(table.getColumn(StringDecoder.decode(3606)));
            }
            col = columnIndex(StringDecoder.decode(3623));
            if (col!= -1) {
               applyRenderer(table.getColumn(StringDecoder.decode(3623)));
            }
            col = columnIndex(StringDecoder.decode(2980));
            if (col!= -1) {
               applyRenderer(table.getColumn(StringDecoder.decode(2980)));
            }
            col = columnIndex(StringDecoder.decode(3639));
            if (col!= -1) {
               applyRenderer(table.getColumn(StringDecoder.decode(3639)));
            }
            col = columnIndex(StringDecoder.decode(3660));
            if (col!= -1) {
               applyRenderer(table.getColumn(StringDecoder.decode(3660)));
            }
            col = columnIndex(StringDecoder.decode(3687));
            if (col!= -1) {
               applyRenderer(table.getColumn(StringDecoder.decode(3687)));
            }
            col = columnIndex(StringDecoder.decode(3695));
            if (col!= -1) {
               applyRenderer(table.getColumn(StringDecoder.decode(3695)));
            }
            col = columnIndex(StringDecoder.decode(3711));
            if (col!= -1) {
               applyRenderer(table.getColumn(StringDecoder.decode(3711)));
            }
            col = columnIndex(StringDecoder.decode(3729));
            if (col!= -1) {
               applyRenderer(table.getColumn(StringDecoder.decode(3729)));
            }
            col = columnIndex(StringDecoder.decode(3748));
            if (col!= -1) {
               applyRenderer(table.getColumn(StringDecoder.decode(3748)));
            }
            col = columnIndex(StringDecoder.decode(3757));
            if (col!= -1) {
               applyRenderer(table.getColumn(StringDecoder.decode(3757)));
            }
            col = columnIndex(StringDecoder.decode(3766));
            if (col!= -1) {
               applyRenderer(table.getColumn(StringDecoder.decode(3766)));
            }
            col = columnIndex(StringDecoder.decode(3785));
            if (col!= -1) {
               applyRenderer(table.getColumn(StringDecoder.decode(3785)));
            }
            col = columnIndex(StringDecoder.decode(3804));
            if (col!= -1) {
               applyRenderer(table.getColumn(StringDecoder.decode(3804)));
            }
            col = columnIndex(StringDecoder.decode(3812));
            if (col!= -1) {
               applyRenderer(table.getColumn(StringDecoder.decode(3812)));
            }
            col = columnIndex(StringDecoder.decode(3820));
            if (col!= -1) {
               applyRenderer(table.getColumn(StringDecoder.decode(3820)));
            }
            col = columnIndex(StringDecoder.decode(3835));
            if (col!= -1) {
               applyRenderer(table.getColumn(StringDecoder.decode(3835)));
            }
            col = columnIndex(StringDecoder.decode(3850));
            if (col!= -1) {
               applyRenderer(table.getColumn(StringDecoder.decode(3850)));
            }
            col = columnIndex(StringDecoder.decode(3866));
            if (col!= -1) {
               applyRenderer(table.getColumn(StringDecoder.decode(3866)));
            }
            col = columnIndex(StringDecoder.decode(3877));
            if (col!= -1) {
               applyRenderer(table.getColumn(StringDecoder.decode(3877)));
            }
            col = columnIndex(StringDecoder.decode(3901));
            if (col!= -1) {
               applyRenderer(table.getColumn(StringDecoder.decode(3901)));
            }
            col = columnIndex(StringDecoder.decode(3920));
            if (col!= -1) {
               applyRenderer(table.getColumn(StringDecoder.decode(3920)));
            }
            col = columnIndex(StringDecoder.decode(3939));
            if (col!= -1) {
               applyRenderer(table.getColumn(StringDecoder.decode(3939)));
            }
            col = columnIndex(StringDecoder.decode(3968));
            if (col!= -1) {
               applyRenderer(table.getColumn(StringDecoder.decode(3968)));
            }
            col = columnIndex(StringDecoder.decode(94030));
            if (col!= -1) {
               applyRenderer(table.getColumn(StringDecoder.decode(94030)));
            }
            col = columnIndex(StringDecoder.decode(3997));
            if (col!= -1) {
               applyRenderer(table.getColumn(StringDecoder.decode(3997)));
            }
            col = columnIndex(StringDecoder.decode(4004));
            if (col!= -1) {
               applyRenderer(table.getColumn(StringDecoder.decode(4004)));
            }
            col = columnIndex(StringDecoder.decode(4020));
            if (col!= -1) {
               applyRenderer(table.getColumn(StringDecoder.decode(4020)));
            }
            col = columnIndex(StringDecoder.decode(4039));
            if (col!= -1) {
               applyRenderer(table.getColumn(StringDecoder.decode(4039)));
            }
            col = columnIndex(StringDecoder.decode(4059));
            if (col!= -1) {
               applyRenderer(table.getColumn(StringDecoder.decode(4059)));
            }
            col = columnIndex(StringDecoder.decode(4077));
            if (col!= -1) {
               applyRenderer(table.getColumn(StringDecoder.decode(4077)));
            }
            col = columnIndex(StringDecoder.decode(4097));
            if (col!= -1) {
               applyRenderer(table.getColumn(StringDecoder.decode(4097)));
            }
            col = columnIndex(StringDecoder.decode(4120));
            if (col!= -1) {
               applyRenderer(table.getColumn(StringDecoder.decode(4120)));
            }
            col = columnIndex(StringDecoder.decode(4139));
            if (col!= -1) {
               applyRenderer(table.getColumn(StringDecoder.decode(4139)));
            }
            col = columnIndex(StringDecoder.decode(3189));
            if (col!= -1) {
               applyRenderer(table.getColumn(StringDecoder.decode(3189)));
            }
            col = columnIndex(StringDecoder.decode(3203));
            if (col!= -1) {
               applyRenderer(table.getColumn(StringDecoder.decode(3203)));
            }
            col = columnIndex(StringDecoder.decode(94044));
            if (col!= -1) {
               applyRenderer(table.getColumn(StringDecoder.decode(94044)));
            }
            col = columnIndex(StringDecoder.decode(2949));
            if (col!= -1) {
               applyRenderer(table.getColumn(StringDecoder.decode(2949)));
            }
       } else {
          // Non-standard mode gives every named column the renderer; the unnamed check-box column
          // keeps JTable's Boolean renderer.
          for (int x=0; x < columnNames.size(); x++) {
             applyRenderer(table.getColumn(columnNames.elementAt(x)));
          }
       }

      table.setAutoCreateColumnsFromModel( false );
      table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      installHeaderListener();
      styleTable();
  }

  /**
   * Reordering is disabled because other code addresses view columns by fixed position (1, 3, 6,
   * 7), and deleteColumn maps the clicked view column to a model index. setTableHeader lets the
   * sorter handle header clicks itself.
   */
  private void installHeaderListener() {
      tableHeader = table.getTableHeader();
      tableHeader.setReorderingAllowed(false);
      sorter.setTableHeader(table.getTableHeader());
      MouseAdapter mouseListener = new MouseAdapter() {

        public void mousePressed(MouseEvent e) {
              if (standardMode)  {
                  lastPoint = e.getPoint();
                  pressedColumn = getTable().columnAtPoint(lastPoint);
              }
        }

        public void mouseReleased(MouseEvent e) {
        }

        public void mouseClicked(MouseEvent e) {
           columnModel = (DefaultTableColumnModel)getTable().getColumnModel();
           int index = columnModel.getColumnIndexAtX(e.getX());
           int columnIndex = getTable().convertColumnIndexToModel(index);
           int r = -1;
           int c = -1;

           lastPoint = e.getPoint();
           // r is found from the header-relative point through the table, so with no rows it is -1
           // and the click shows nothing.
           r=getTable().rowAtPoint(lastPoint);
           c=getTable().columnAtPoint(lastPoint);
           screenHeight = new Double(SDataStore.mainFrame.getSize().getHeight()).intValue();
           if ((e.getClickCount() == 1) && (columnIndex != -1) )  {
              if (r == -1 || c == -1) {
                return; //invalid columnAt index
              }
              // A right click opens the header menu, with the clicked view column stored as the
              // popup's selectedRow.
              if (SwingUtilities.isRightMouseButton(e) ) {
                 tablePopup.showMenu(true, c);
                 tablePopup.show(e.getComponent(), e.getX(), e.getY());
              }
           } else if ((e.getClickCount() == 2) && (columnIndex != -1) )  {
              if (SwingUtilities.isLeftMouseButton(e) ) {
                 // This toggles only the flag; the actual sorting is wired in by
                 // sorter.setTableHeader.
                 columnSorted = !columnSorted;
              }
           }
        }
      };
      tableHeader.addMouseListener(mouseListener);
  }

  private void styleTable() {
        table.setPreferredScrollableViewportSize(table.getPreferredSize());
        Color unselectedForeground = new Color(105, 120, 141);
        Color unselectedBackground = new Color(0, 0, 0);
        Color alternatingColor = new Color(255, 255, 255);
        table.setBackground(Color.white);
        table.setForeground(Color.black);
  }

  /**
   * In standard mode, each table row is blanked and refilled from the tabRows element at the same
   * index. An exception is printed and ends the loop, leaving later rows with their placeholders.
   */
  public void refreshRows() {
      if (!standardMode) {
         refreshAllRows();
      } else {
         try {
            for (int i = 0; i < tabRows.size(); i++) {
               packetRMSMonitorTab tab = (packetRMSMonitorTab)tabRows.elementAt(i);
               clearRow(i);
               setRowValues(tab, i);
               tab=null;
            }
        } catch (Exception e) {
                e.printStackTrace();
        }
      }
   }

   /**
    * A gsize of StringDecoder.decode(-29749) removes the first column with that name, and
    * StringDecoder.decode(-18548) inserts it at index. Either way currentColumns is overwritten
    * with the result, so a later saveFilter stores the new list. Other gsize values change
    * nothing.
    */
   public void updateModel(String name,String gsize,int index) {
      try {
         if (gsize.equalsIgnoreCase(StringDecoder.decode(-29749))) {
            columnNames.remove(name);
            SDataStore.currentColumns.clear();
            SDataStore.currentColumns.addAll(columnNames);
         }
         if (gsize.equalsIgnoreCase(StringDecoder.decode(-18548))) {
            columnNames.add(index,name);
            SDataStore.currentColumns.clear();
            SDataStore.currentColumns.addAll(columnNames);
         }
     } catch (Exception e) {
        e.printStackTrace();
     }
   }

   /**
    * columnIndex is a view index from the header menu. The column is removed from the view, and
    * its identifier and its cell in every data row are dropped. Each remaining column whose model
    * index lay above the removed one is shifted down by one, so view and model stay aligned.
    */
   private void deleteColumn(int columnIndex) {
      int idx = 0;
      column = table.getColumnModel().getColumn(columnIndex);
      sorter = (TableSorter)table.getModel();
      tableModel = (MyDefaultTableModel)sorter.getTableModel();
      idx = column.getModelIndex();
      dataRows = tableModel.getDataVector();
      identifiers = tableModel.getIdentifiers();
      // Refuses when the model has 9 columns or fewer, that is the check box plus eight. With 10
      // columns the delete succeeds and leaves 9.
      if (identifiers.size() > 9) {
         table.removeColumn(column);
         identifiers.removeElementAt(idx);
         for (int cnt=0; cnt < dataRows.size(); cnt++) {
            rowVector = (Vector)dataRows.get(cnt);
            rowVector.removeElementAt(idx);
         }
         tableModel.setDataVector(dataRows, identifiers);
         identifiers = null;
         dataRows = null;
         Enumeration enumeration = table.getColumnModel().getColumns();
         while (enumeration.hasMoreElements()) {
            enumColumn = (TableColumn)enumeration.nextElement();
            // Example: deleting model column 4 renumbers columns 5, 6 and onward to 4, 5 and
            // onward; lower columns keep their index.
            if (enumColumn.getModelIndex() >= idx ) {
               enumColumn.setModelIndex(enumColumn.getModelIndex()-1);
            }
            enumColumn = null;
        }
        enumeration = null;
        tableModel.fireTableStructureChanged();
        // Keeps columnNames in step with the model, so model column k+1 still shows name k.
        updateModel((String)column.getHeaderValue(),StringDecoder.decode(-29749),columnIndex);
     }else{
         JOptionPane.showMessageDialog(SDataStore.mainFrame,StringDecoder.decode(96269),
                                                    StringDecoder.decode(96294),
                                                    JOptionPane.INFORMATION_MESSAGE);
     }
   }

   /**
    * Compares the row's view-column-3 text with the requested item. Codes 1, 2, 3 and 5 mean both
    * equal the same constant, 0 and 4 are cross matches, and -1 is anything else. Order matters:
    * category and item both 93779 return 1 before the 4 branch is tried, while category 93779 with
    * item 93792 returns 4. A null cell throws inside the try and gives -1.
    */
   private int categoryCode(int row, String item) {
      int value = -1;
      String category = "";

      try {
        category = this.cellValue(row,3);
        if (category==null) {
           value = -1;
        }
        if  (category.equals(StringDecoder.decode(93779)) && StringDecoder.decode(93779).equals(item)) {
           value = 1;
        }  else if (category.equals(StringDecoder.decode(2752)) && StringDecoder.decode(2752).equals(item)) {
           value = 2;
        }  else if (category.equals(StringDecoder.decode(96761)) && StringDecoder.decode(96761).equals(item)) {
           value = 3;
        }  else if (category.equals(StringDecoder.decode(-30014)) && StringDecoder.decode(93784).equals(item)) {
           value = 0;
        } else if ((category.equals(StringDecoder.decode(96302)) ||
                  (category.equals(StringDecoder.decode(93779)))) &&
                  ((StringDecoder.decode(-30014).equals(item)) ||
                  (StringDecoder.decode(93779).equals(item)) ||
                  (StringDecoder.decode(93792).equals(item)))) {
            value = 4;
        } else if  (category.equals(StringDecoder.decode(93792)) && StringDecoder.decode(93792).equals(item)) {
            value = 5;
        }
      } catch (Exception e) {
        value = -1;
      }
      category = null;
      return value;
   }

   /**
    * Maps the column-3 text, ignoring case, to 1 to 4 for the four known values and to 0
    * otherwise, including null cells and exceptions. prepareRenderer uses the result to colour
    * column 3.
    */
   private int categoryIndex(int row) {
      int value = 0;
      String category = "";
      try {
         category = this.cellValue(row,3);
         if (category==null) {
           value =0;
         } else if (category.equalsIgnoreCase(StringDecoder.decode(93779))) {
           value = 1;
         }  else if (category.equalsIgnoreCase(StringDecoder.decode(96302))) {
           value = 2;
         }  else if (category.equalsIgnoreCase(StringDecoder.decode(-30014))) {
            value = 3;
         }  else if (category.equalsIgnoreCase(StringDecoder.decode(93792))) {
            value = 4;
         } else {
            value =0;
         }
   } catch (Exception e) {
      value =0;
   }
   category = null;
   return value;
  }

      /**
       * Case-insensitive position in columnNames, or -1 when absent; the model column is that
       * position plus one.
       */
      private int columnIndex(String term) {
         for (int x = 0; x < columnNames.size(); x++) {
           if (term.equalsIgnoreCase((String)columnNames.get(x))) {
                 return x;
           }
        }
         return -1;
      }

   /**
    * The renderer uses each cell's text as its tooltip and draws view columns 6 and 7 as raised
    * buttons with text one point smaller. Each call also adds its own motion listener; all of them
    * set the same cursor, so the hand cursor over columns 6 and 7 does not depend on how many were
    * added.
    */
   private void applyRenderer(TableColumn tc) {
        tc.setCellRenderer(new DefaultTableCellRenderer() {
           public Component getTableCellRendererComponent(JTable t, Object value, boolean isSelected,boolean hasFocus, int row, int column) {
           Component c = super.getTableCellRendererComponent(t, value, isSelected, hasFocus, row, column);
           setToolTipText(String.valueOf(table.getValueAt(row, column)));
           if (column == 0) {
           } else if ((column == 6) || (column == 7)) {
              ((JComponent)c).setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED,
                                                                        Color.white,
                                                                        SDataStore.bevelColor,
                                                                        SDataStore.bevelColor,
                                                                        SDataStore.buttonColor));
              ((JLabel) c).setHorizontalAlignment(JLabel.CENTER);
              Font f = c.getFont();
              int sz = f.getSize();
              sz = sz-1;
              c.setFont(new Font(f.getFamily(), f.getStyle(), sz));
              c.setBackground(SDataStore.buttonColor);
              c.setForeground(Color.black);
            }
              return c;
         }
      });
      table.addMouseMotionListener(new MouseMotionAdapter(){
         @Override
         public void mouseMoved(MouseEvent e) {
         int mouseX = e.getX();
         int mouseY = e.getY();
         int column = columnAt(mouseX, mouseY);
         int row = rowAt(mouseX, mouseY);
         if ((column==6) || (column==7)) {
            table.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
         } else {
            table.setCursor(Cursor.getDefaultCursor());
         }
       }
      });
   }

   /**
    * Non-standard rows are written in order: the check box is set first, then vector element y
    * goes to model column y+1. Any exception is logged and ends the loop.
    */
   public void refreshAllRows() {
      try {
         for (int x=0; x < tabRows.size(); x++) {
            Vector vec = (Vector)tabRows.elementAt(x);
            clearRow(x);
            if (selectAll) {
               tableModel.setValueAt(new Boolean(true),x, 0);
            } else {
               tableModel.setValueAt(new Boolean(false), x, 0);
            }
            for (int y=0; y < vec.size(); y++) {
               String val = (String)vec.elementAt(y);
               tableModel.setValueAt(val,x,y+1);
            }
        }
     } catch (Exception e) {
         SDataStore.logger.logError(StringDecoder.decode(4404),e);
      }
   }

  /**
   * Places each packet field in the model column of its name. If the name for row.key is at
   * position 2 of columnNames, the key goes to model column 3. Names missing from columnNames are
   * skipped, so the visible columns decide which fields appear.
   */
  public void setRowValues(packetRMSMonitorTab tab, int rowIndex) {
      packetRMSMonitorTab row = tab;
      int col = -1;
      try {

           if (selectAll) {
               tableModel.setValueAt(new Boolean(true),rowIndex,0);
           } else {
               tableModel.setValueAt(new Boolean(false), rowIndex,0);
           }

           col = columnIndex(StringDecoder.decode(2893));
           if (col!=-1) {
              tableModel.setValueAt(row.key,rowIndex,col+1);
           }
           col = columnIndex(StringDecoder.decode(3014));
           if (col!=-1) {
              tableModel.setValueAt(row.field08,rowIndex,col+1);
           }
           col = columnIndex(StringDecoder.decode(2903));
           if (col!=-1) {
              tableModel.setValueAt(row.field02,rowIndex,col+1);
           }
           col = columnIndex(StringDecoder.decode(2933));
           if (col!=-1) {
              tableModel.setValueAt(row.field04,rowIndex,col+1);
           }
           col = columnIndex(StringDecoder.decode(2966));
           if (col!=-1) {
              tableModel.setValueAt(row.field06,rowIndex,col+1);
           }
           col = columnIndex(StringDecoder.decode(2994));
           if (col!=-1) {
              tableModel.setValueAt(row.field07,rowIndex,col+1);
           }
           col = columnIndex(StringDecoder.decode(2915));
           if (col!=-1) {
              tableModel.setValueAt(row.field03,rowIndex,col+1);
           }
           col = columnIndex(StringDecoder.decode(3023));
           if (col!=-1) {
              tableModel.setValueAt(row.field09,rowIndex,col+1);
           }
           col = columnIndex(StringDecoder.decode(3035));
           if (col!=-1) {
              tableModel.setValueAt(row.field10,rowIndex,col+1);
           }
           col = columnIndex(StringDecoder.decode(3047));
           if (col!=-1) {
              tableModel.setValueAt(row.field11,rowIndex,col+1);
           }
           col = columnIndex(StringDecoder.decode(3055));
           if (col!=-1) {
              tableModel.setValueAt(row.field12,rowIndex,col+1);
           }
           col = columnIndex(StringDecoder.decode(3064));
           if (col!=-1) {
              tableModel.setValueAt(row.field13,rowIndex,col+1);
           }
           col = columnIndex(StringDecoder.decode(3072));
           if (col!=-1) {
              tableModel.setValueAt(row.field14,rowIndex,col+1);
           }
           col = columnIndex(StringDecoder.decode(3093));
           if (col!=-1) {
              tableModel.setValueAt(row.field15,rowIndex,col+1);
           }
           col = columnIndex(StringDecoder.decode(3101));
           if (col!=-1) {
              tableModel.setValueAt(row.field16,rowIndex,col+1);
           }
           col = columnIndex(StringDecoder.decode(3123));
           if (col!=-1) {
              tableModel.setValueAt(row.field17,rowIndex,col+1);
           }
           col = columnIndex(StringDecoder.decode(3142));
           if (col!=-1) {
              tableModel.setValueAt(row.field18,rowIndex,col+1);
           }
           col = columnIndex(StringDecoder.decode(3161));
           if (col!=-1) {
              tableModel.setValueAt(row.field19,rowIndex,col+1);
           }
           col = columnIndex(StringDecoder.decode(3176));
           if (col!=-1) {
              tableModel.setValueAt(row.field20,rowIndex,col+1);
           }
           col = columnIndex(StringDecoder.decode(3234));
           if (col!=-1) {
              tableModel.setValueAt(row.field23,rowIndex,col+1);
           }
           col = columnIndex(StringDecoder.decode(3260));
           if (col!=-1) {
              tableModel.setValueAt(row.field24,rowIndex,col+1);
           }
           col = columnIndex(StringDecoder.decode(3286));
           if (col!=-1) {
              tableModel.setValueAt(row.field25,rowIndex,col+1);
           }
           col = columnIndex(StringDecoder.decode(3301));
           if (col!=-1) {
              tableModel.setValueAt(row.field26,rowIndex,col+1);
           }
           col = columnIndex(StringDecoder.decode(3317));
           if (col!=-1) {
              tableModel.setValueAt(row.field27,rowIndex,col+1);
           }
           col = columnIndex(StringDecoder.decode(3333));
           if (col!=-1) {
              tableModel.setValueAt(row.field28,rowIndex,col+1);
           }
           col = columnIndex(StringDecoder.decode(3353));
           if (col!=-1) {
              tableModel.setValueAt(row.field29,rowIndex,col+1);
           }
           col = columnIndex(StringDecoder.decode(3373));
           if (col!=-1) {
              tableModel.setValueAt(row.field30,rowIndex,col+1);
           }
           col = columnIndex(StringDecoder.decode(3388));
           if (col!=-1) {
              tableModel.setValueAt(row.field31,rowIndex,col+1);
           }
           col = columnIndex(StringDecoder.decode(3403));
           if (col!=-1) {
              tableModel.setValueAt(row.field32,rowIndex,col+1);
           }
           col = columnIndex(StringDecoder.decode(3431));
           if (col!=-1) {
               tableModel.setValueAt(row.field33,rowIndex,col+1);
           }
           col = columnIndex(StringDecoder.decode(3459));
           if (col!=-1) {
               tableModel.setValueAt(row.field34,rowIndex,col+1);
           }
           col = columnIndex(StringDecoder.decode(3481));
           if (col!=-1) {
               tableModel.setValueAt(row.field35,rowIndex,col+1);
           }
           col = columnIndex(StringDecoder.decode(3497));
           if (col!=-1) {
               tableModel.setValueAt(row.field36,rowIndex,col+1);
           }
           col = columnIndex(StringDecoder.decode(3514));
           if (col!=-1) {
               tableModel.setValueAt(row.field37,rowIndex,col+1);
           }
           col = columnIndex(StringDecoder.decode(3532));
           if (col!=-1) {
               tableModel.setValueAt(row.field38,rowIndex,col+1);
           }
           col = columnIndex(StringDecoder.decode(3543));
           if (col!=-1) {
               tableModel.setValueAt(row.field39,rowIndex,col+1);
           }
           col = columnIndex(StringDecoder.decode(3561));
           if (col!=-1) {
               tableModel.setValueAt(row.field40,rowIndex,col+1);
           }
           col = columnIndex(StringDecoder.decode(3572));
           if (col!=-1) {
               tableModel.setValueAt(row.field41,rowIndex,col+1);
           }
           col = columnIndex(StringDecoder.decode(3589));
           if (col!=-1) {
           tableModel.setValueAt(row.field42,rowIndex,col+1);
           }
           col = columnIndex(StringDecoder.decode(3606));
           if (col!=-1) {
               tableModel.setValueAt(row.field43,rowIndex,col+1);
           }
           col = columnIndex(StringDecoder.decode(3623));
           if (col!=-1) {
               tableModel.setValueAt(row.field44,rowIndex,col+1);
           }
           col = columnIndex(StringDecoder.decode(2980));
           if (col!=-1) {
              tableModel.setValueAt(row.field45,rowIndex,col+1);
           }
           col = columnIndex(StringDecoder.decode(3639));
           if (col!=-1) {
              tableModel.setValueAt(row.field46,rowIndex,col+1);
           }
           col = columnIndex(StringDecoder.decode(3660));
           if (col!=-1) {
              tableModel.setValueAt(row.field47,rowIndex,col+1);
           }
           col = columnIndex(StringDecoder.decode(3687));
           if (col!=-1) {
              tableModel.setValueAt(row.field48,rowIndex,col+1);
           }
           col = columnIndex(StringDecoder.decode(3695));
           if (col!=-1) {
              tableModel.setValueAt(row.field49,rowIndex,col+1);
           }
           col = columnIndex(StringDecoder.decode(3711));
           if (col!=-1) {
              tableModel.setValueAt(row.field50,rowIndex,col+1);
           }
           col = columnIndex(StringDecoder.decode(3729));
           if (col!=-1) {
              tableModel.setValueAt(row.field51,rowIndex,col+1);
           }
           col = columnIndex(StringDecoder.decode(3748));
           if (col!=-1) {
              tableModel.setValueAt(row.field52,rowIndex,col+1);
           }
           col = columnIndex(StringDecoder.decode(3757));
           if (col!=-1) {
              tableModel.setValueAt(row.field53,rowIndex,col+1);
           }
           col = columnIndex(StringDecoder.decode(3766));
           if (col!=-1) {
              tableModel.setValueAt(row.field54,rowIndex,col+1);
           }
           col = columnIndex(StringDecoder.decode(3785));
           if (col!=-1) {
              tableModel.setValueAt(row.field55,rowIndex,col+1);
           }
           col = columnIndex(StringDecoder.decode(3804));
           if (col!=-1) {
              tableModel.setValueAt(row.field56,rowIndex,col+1);
           }
           col = columnIndex(StringDecoder.decode(3812));
           if (col!=-1) {
              tableModel.setValueAt(row.field57,rowIndex,col+1);
           }
           col = columnIndex(StringDecoder.decode(3820));
           if (col!=-1) {
              tableModel.setValueAt(row.field58,rowIndex,col+1);
           }
           col = columnIndex(StringDecoder.decode(3835));
           if (col!=-1) {
              tableModel.setValueAt(row.field59,rowIndex,col+1);
           }
           col = columnIndex(StringDecoder.decode(3850));
           if (col!=-1) {
              tableModel.setValueAt(row.field60,rowIndex,col+1);
           }
           col = columnIndex(StringDecoder.decode(3866));
           if (col!=-1) {
              tableModel.setValueAt(row.field61,rowIndex,col+1);
           }
           col = columnIndex(StringDecoder.decode(3877));
           if (col!=-1) {
              tableModel.setValueAt(row.field62,rowIndex,col+1);
           }
           col = columnIndex(StringDecoder.decode(3901));
           if (col!=-1) {
              tableModel.setValueAt(row.field63,rowIndex,col+1);
           }
           col = columnIndex(StringDecoder.decode(3920));
           if (col!=-1) {
              tableModel.setValueAt(row.field64,rowIndex,col+1);
           }
           col = columnIndex(StringDecoder.decode(3939));
           if (col!=-1) {
              tableModel.setValueAt(row.field65,rowIndex,col+1);
           }
           col = columnIndex(StringDecoder.decode(3968));
           if (col!=-1) {
              tableModel.setValueAt(row.field66,rowIndex,col+1);
           }
           col = columnIndex(StringDecoder.decode(3997));
           if (col!=-1) {
              tableModel.setValueAt(row.field67,rowIndex,col+1);
           }
           col = columnIndex(StringDecoder.decode(4004));
           if (col!=-1) {
              tableModel.setValueAt(row.field68,rowIndex,col+1);
           }
           col = columnIndex(StringDecoder.decode(4020));
           if (col!=-1) {
              tableModel.setValueAt(row.field69,rowIndex,col+1);
           }
           col = columnIndex(StringDecoder.decode(4039));
           if (col!=-1) {
              tableModel.setValueAt(row.field70,rowIndex,col+1);
           }
           col = columnIndex(StringDecoder.decode(4059));
           if (col!=-1) {
              tableModel.setValueAt(row.field71,rowIndex,col+1);
           }
           col = columnIndex(StringDecoder.decode(4077));
           if (col!=-1) {
              tableModel.setValueAt(row.field72,rowIndex,col+1);
           }
           col = columnIndex(StringDecoder.decode(4097));
           if (col!=-1) {
              tableModel.setValueAt(row.field73,rowIndex,col+1);
           }
           col = columnIndex(StringDecoder.decode(4120));
           if (col!=-1) {
              tableModel.setValueAt(row.field74,rowIndex,col+1);
           }
           col = columnIndex(StringDecoder.decode(4139));
           if (col!=-1) {
              tableModel.setValueAt(row.field75,rowIndex,col+1);
           }
           col = columnIndex(StringDecoder.decode(3189));
           if (col!=-1) {
              tableModel.setValueAt(row.field21,rowIndex,col+1);
           }
           col = columnIndex(StringDecoder.decode(3203));
           if (col!=-1) {
              tableModel.setValueAt(row.field22,rowIndex,col+1);
           }
           col = columnIndex(StringDecoder.decode(2949));
           if (col!=-1) {
              tableModel.setValueAt(row.field05,rowIndex,col+1);
           }
     } catch (Exception ep) {
        ep.printStackTrace();
     }
     col = -1;
     row = null;
   }

  /**
   * Writes an empty string through the JTable for each entry of columnNames, using the entry's
   * position in columnNames as the column index.
   */
  private void clearRow(int rowIndex) {
       int col = -1;
       String colName;

       for (int y=0; y < columnNames.size(); y++) {
           colName = (String)columnNames.get(y);
           col = columnIndex(colName);
           if (col!=-1) {
                table.setValueAt("", rowIndex, col);
           }
           colName = null;
       }
       col = -1;
  }

  /**
   * Takes the stored filter's column list, split on StringDecoder.decode(4400). A missing filter,
   * a list equal to StringDecoder.decode(30) or any exception falls back to
   * SDataStore.defaultColumns. A null name leaves columnNames unchanged, and each branch that
   * changes columnNames copies it into currentColumns.
   */
  protected void loadFilter(String filterName) {
      try {
         String buf=StringDecoder.decode(30);
         packetRmsFilter filter = null;
         if (filterName != null) {
            filter = (packetRmsFilter)SDataStore.filters.get(filterName);
            if (filter != null) {
               buf = filter.columnList;
            } else {
               buf=StringDecoder.decode(30);
            }
            columnNames.clear();
            if (!buf.equals(StringDecoder.decode(30))) {
               StringTokenizer st = new StringTokenizer(buf,StringDecoder.decode(4400));
               filter=null;
               String str;
               while (st.hasMoreElements()) {
                  str=st.nextToken();
                  columnNames.add(str);
                  str=null;
               }
               SDataStore.currentColumns.clear();
               SDataStore.currentColumns.addAll(columnNames);
            } else {
                columnNames.clear();
                columnNames.addAll(SDataStore.defaultColumns);
                SDataStore.currentColumns.clear();
                SDataStore.currentColumns.addAll(columnNames);
            }
         }
      } catch (Exception e2) {
         columnNames.clear();
         columnNames.addAll(SDataStore.defaultColumns);
         SDataStore.currentColumns.clear();
         SDataStore.currentColumns.addAll(columnNames);
         e2.printStackTrace();
      }
  }

  /**
   * Expects each data line to hold 78 tokens: the key, field02 to field75 in order, then the three
   * flags. The first data line is preceded by three more: total, upper and lower. Lines equal to
   * the two marker strings are skipped, and a short line makes nextToken throw.
   */
  private void parseRowsWithHeader(Vector toks) {
       packetRMSMonitorTab tab = null;
       boolean first = true;
       for (int x=0; x < toks.size(); x++) {
          tab = null;
          String tok = (String)toks.elementAt(x);
          if  (!tok.equals(StringDecoder.decode(22457)) && !tok.equals(StringDecoder.decode(22461))) {
             StringTokenizer st = new StringTokenizer(tok,StringDecoder.decode(4400));
             if (first) {
                  String total = st.nextToken();
                  maxValue = total;
                  String upper = st.nextToken();
                  String lower = st.nextToken();
                  int iupper = Integer.parseInt(upper);
                  int itotal = Integer.parseInt(total);
                  // Example: total 950, upper 1000 and lower 801 put 801, 950 and 950 into the
                  // range label and disable Next; minRange and maxRange become 801 and 950.
                  if (iupper > itotal) {
                     upper = total;
                     nextButton.setEnabled(false);
                  }
                  rangeLabel.setText(StringDecoder.decode(93848) + lower + StringDecoder.decode(-5307) + upper + StringDecoder.decode(-5302) + total + StringDecoder.decode(93864));
                  minRange = Integer.parseInt(lower);
                  maxRange = Integer.parseInt(upper);
                  first = false;
              }
              tab = new packetRMSMonitorTab();
              tab.key = st.nextToken();
              tab.field02 = st.nextToken();
              tab.field03 = st.nextToken();
              tab.field04 = st.nextToken();
              tab.field05 = st.nextToken();
              tab.field06 = st.nextToken();
              tab.field07 = st.nextToken();
              tab.field08 = st.nextToken();
              tab.field09 = st.nextToken();
              tab.field10 = st.nextToken();
              tab.field11 = st.nextToken();
              tab.field12 = st.nextToken();
              tab.field13 = st.nextToken();
              tab.field14 = st.nextToken();
              tab.field15 = st.nextToken();
              tab.field16 = st.nextToken();
              tab.field17 = st.nextToken();
              tab.field18 = st.nextToken();
              tab.field19 = st.nextToken();
              tab.field20 = st.nextToken();

              tab.field21 = st.nextToken();
              tab.field22 = st.nextToken();
              tab.field23 = st.nextToken();
              tab.field24 = st.nextToken();

              tab.field25 = st.nextToken();
              tab.field26 = st.nextToken();
              tab.field27 = st.nextToken();
              tab.field28 = st.nextToken();
              tab.field29 = st.nextToken();
              tab.field30 = st.nextToken();
              tab.field31 = st.nextToken();
              tab.field32 = st.nextToken();
              tab.field33 = st.nextToken();
              tab.field34 = st.nextToken();
              tab.field35 = st.nextToken();
              tab.field36 = st.nextToken();
              tab.field37 = st.nextToken();
              tab.field38 = st.nextToken();
              tab.field39 = st.nextToken();
              tab.field40 = st.nextToken();
              tab.field41 = st.nextToken();
              tab.field42 = st.nextToken();
              tab.field43 = st.nextToken();
              tab.field44 = st.nextToken();
              tab.field45 = st.nextToken();
              tab.field46 = st.nextToken();
              tab.field47 = st.nextToken();
              tab.field48 = st.nextToken();
              tab.field49 = st.nextToken();
              tab.field50 = st.nextToken();
              tab.field51 = st.nextToken();
              tab.field52 = st.nextToken();
              tab.field53 = st.nextToken();
              tab.field54 = st.nextToken();
              tab.field55 = st.nextToken();
              tab.field56 = st.nextToken();
              tab.field57 = st.nextToken();
              tab.field58 = st.nextToken();
              tab.field59 = st.nextToken();
              tab.field60 = st.nextToken();
              tab.field61 = st.nextToken();
              tab.field62 = st.nextToken();
              tab.field63 = st.nextToken();
              tab.field64 = st.nextToken();
              tab.field65 = st.nextToken();
              tab.field66 = st.nextToken();
              tab.field67 = st.nextToken();
              tab.field68 = st.nextToken();
              tab.field69 = st.nextToken();
              tab.field70 = st.nextToken();
              tab.field71 = st.nextToken();
              tab.field72 = st.nextToken();
              tab.field73 = st.nextToken();
              tab.field74 = st.nextToken();
              tab.field75 = st.nextToken();
              tab.oopFlag = st.nextToken();
              tab.specialFlag = st.nextToken();
              tab.mpFlag = st.nextToken();

             rowData.add(tab);
             tab=null;
          }
          tok = null;
       }
    }

    /**
     * Same layout as parseRowsWithHeader, but the three header tokens are skipped without touching
     * maxValue or the label. Each parsed row replaces every existing row with the same key,
     * keeping order, and a row whose key is not present is dropped. Example: keys A, B, C and a
     * reply row for B give A, the new B, C.
     */
    private void parseRowsFiltered(Vector toks) {
       packetRMSMonitorTab tab = null;
       boolean first = true;
       for (int x=0; x < toks.size(); x++) {
          tab = null;
          String tok = (String)toks.elementAt(x);
          if  (!tok.equals(StringDecoder.decode(22457)) && !tok.equals(StringDecoder.decode(22461))){
              StringTokenizer st;
              st = new StringTokenizer(tok,StringDecoder.decode(4400));
             if (first) {
                  st.nextToken();
                  st.nextToken();
                  st.nextToken();
                  first = false;
             }
             tab = new packetRMSMonitorTab();
             tab.key = st.nextToken();
             tab.field02 = st.nextToken();
             tab.field03 = st.nextToken();
             tab.field04 = st.nextToken();
             tab.field05 = st.nextToken();
             tab.field06 = st.nextToken();
             tab.field07 = st.nextToken();
             tab.field08 = st.nextToken();
             tab.field09 = st.nextToken();
             tab.field10 = st.nextToken();
             tab.field11 = st.nextToken();
             tab.field12 = st.nextToken();
             tab.field13 = st.nextToken();
             tab.field14 = st.nextToken();
             tab.field15 = st.nextToken();
             tab.field16 = st.nextToken();
             tab.field17 = st.nextToken();
             tab.field18 = st.nextToken();
             tab.field19 = st.nextToken();
             tab.field20 = st.nextToken();
             tab.field21 = st.nextToken();
             tab.field22 = st.nextToken();
             tab.field23 = st.nextToken();
             tab.field24 = st.nextToken();

             tab.field25 = st.nextToken();
             tab.field26 = st.nextToken();
             tab.field27 = st.nextToken();
             tab.field28 = st.nextToken();
             tab.field29 = st.nextToken();
             tab.field30 = st.nextToken();
             tab.field31 = st.nextToken();
             tab.field32 = st.nextToken();
             tab.field33 = st.nextToken();
             tab.field34 = st.nextToken();
             tab.field35 = st.nextToken();
             tab.field36 = st.nextToken();
             tab.field37 = st.nextToken();
             tab.field38 = st.nextToken();
             tab.field39 = st.nextToken();
             tab.field40 = st.nextToken();
             tab.field41 = st.nextToken();
             tab.field42 = st.nextToken();
             tab.field43 = st.nextToken();
             tab.field44 = st.nextToken();
             tab.field45 = st.nextToken();
             tab.field46 = st.nextToken();
             tab.field47 = st.nextToken();
             tab.field48 = st.nextToken();
             tab.field49 = st.nextToken();
             tab.field50 = st.nextToken();
             tab.field51 = st.nextToken();
             tab.field52 = st.nextToken();
             tab.field53 = st.nextToken();
             tab.field54 = st.nextToken();
             tab.field55 = st.nextToken();
             tab.field56 = st.nextToken();
             tab.field57 = st.nextToken();
             tab.field58 = st.nextToken();
             tab.field59 = st.nextToken();
             tab.field60 = st.nextToken();
             tab.field61 = st.nextToken();
             tab.field62 = st.nextToken();
             tab.field63 = st.nextToken();
             tab.field64 = st.nextToken();
             tab.field65 = st.nextToken();
             tab.field66 = st.nextToken();
             tab.field67 = st.nextToken();
             tab.field68 = st.nextToken();
             tab.field69 = st.nextToken();
             tab.field70 = st.nextToken();
             tab.field71 = st.nextToken();
             tab.field72 = st.nextToken();
             tab.field73 = st.nextToken();
             tab.field74 = st.nextToken();
             tab.field75 = st.nextToken();
             tab.oopFlag = st.nextToken();
             tab.specialFlag = st.nextToken();
             tab.mpFlag = st.nextToken();

             Vector temp = new Vector();
             String name="";
             temp.addAll(rowData);
             rowData.clear();
             for (int y = 0; y < temp.size(); y++) {
                packetRMSMonitorTab curtb = (packetRMSMonitorTab)temp.elementAt(y);
                if (curtb.key.equals(tab.key)) {
                   rowData.add(tab);
                } else {
                   rowData.add(curtb);
                }
                name=null;
                curtb=null;
             }
             temp=null;
             tab=null;name=null;
          }
       }
    }

 /**
  * Header handling matches parseRowsWithHeader. The rest of each line, the visible fields followed
  * by three flags, becomes one Vector of strings, which clear() trims when building the table.
  * lastIndex ends as the index of the last row, or -1 when there is none.
  */
 private void parseRowsTokens(Vector toks) {
      String token;
      boolean first = true;
      for (int x=0; x < toks.size(); x++) {
          String str = (String)toks.elementAt(x);
          if  (!(str.equals(StringDecoder.decode(22457)))&&
             !(str.equals(StringDecoder.decode(22461)))) {
              StringTokenizer st = new StringTokenizer(str,StringDecoder.decode(4400));
              if (first) {
                  String total = st.nextToken();
                  maxValue = total;
                  String upper = st.nextToken();
                  String lower = st.nextToken();
                  int iupper = Integer.parseInt(upper);
                  int itotal = Integer.parseInt(total);
                  if (iupper > itotal) {
                     upper = total;
                     nextButton.setEnabled(false);
                  }
                  rangeLabel.setText(StringDecoder.decode(93848) + lower + StringDecoder.decode(-5307) + upper + StringDecoder.decode(-5302) + total + StringDecoder.decode(93864));
                  minRange = Integer.parseInt(lower);
                  maxRange = Integer.parseInt(upper);
                 first = false;
              }

              int y=0;
              Vector tmp = new Vector();
              while (st.hasMoreTokens()) {
                  y++;
                  tmp.add(token = st.nextToken());
              }
              rowData.add(tmp);
          }
          str=null;
    }
    lastIndex = rowData.size()-1;
  }

/**
 * Merging version for non-standard rows. The last three tokens of each line are removed and stored
 * in colorMap under the first token, because clear() skips its own trimming in removeMode. The row
 * then replaces existing rows whose first element matches; the flags are stored even when no row
 * matches.
 */
private void parseRowsReplace(Vector toks) {
      String token;
      String nm = "";
      boolean first = true;
      for (int x=0; x < toks.size(); x++) {
          Vector tmp = new Vector();
          String str = (String)toks.elementAt(x);
          if  (!(str.equals(StringDecoder.decode(22457)))&&
             !(str.equals(StringDecoder.decode(22461)))) {
             Vector temp = new Vector();
             temp.addAll(rowData);
             rowData.clear();
             StringTokenizer st = new StringTokenizer(str,StringDecoder.decode(4400));
             if (first) {
                st.nextToken();
                st.nextToken();
                st.nextToken();
                first = false;
             }
             int y=0;
             while (st.hasMoreTokens()) {
                 token = st.nextToken();
                 if (y==0) {
                    nm = token;
                 }
                 y++;
                 tmp.add(token);
             }
             token = null;
             String status = (String)tmp.remove(tmp.size()-1);
             String hold = (String)tmp.remove(tmp.size()-1);
             String spec = (String)tmp.remove(tmp.size()-1);
             colorMap.put(nm,spec + StringDecoder.decode(4400) + hold + StringDecoder.decode(4400) + status);
             spec=null;hold=null; status=null;

             for (int z=0; z < temp.size(); z++) {
                  Vector nxt = (Vector)temp.elementAt(z);
                  if (((String)tmp.elementAt(0)).equals((String)nxt.elementAt(0))) {
                    rowData.add(tmp);
                  } else {
                    rowData.add(nxt);
                  }
                  nxt=null;
            }
            temp=null;
            tmp =null;
         }
         str=null;
     }
     lastIndex = rowData.size()-1;
  }


   /**
    * Only right clicks on a cell open the menu. If the menu would extend past the frame height, it
    * is moved up: with frame height 700, titleHeight 30, scroll offset 400 and click y 950,
    * 950-400+30+140+30 = 750 exceeds 700, so it opens at y 900.
    */
   private void showTableMenu(MouseEvent e) {
     if (SwingUtilities.isRightMouseButton(e)) {
        lastPoint = e.getPoint();
        int r = table.rowAtPoint(lastPoint);
        int c = table.columnAtPoint(lastPoint);
        screenHeight = new Double(SDataStore.mainFrame.getSize().getHeight()).intValue();
        menuHeight = titleHeight;
        if (r == -1 || c == -1) {
           return;
        }
        tablePopup.showMenu(false, r);
        if (e.getY() - verticalScrollBar.getValue() + titleHeight + POPUP_MARGIN + menuHeight > screenHeight) {
           popupY = (screenHeight - titleHeight)-POPUP_MARGIN-menuHeight + verticalScrollBar.getValue();
        } else {
           popupY = e.getY();
        }
           tablePopup.show(e.getComponent(), e.getX(), popupY);
     }
   }

  /**
   * Uses the same placement rule as showTableMenu, and rebuilds the data popup for the clicked
   * view row before showing it.
   */
  private void showDataMenu(MouseEvent e) {
     if ((SwingUtilities.isRightMouseButton(e))) {
        lastPoint = e.getPoint();
        int r = table.rowAtPoint(lastPoint);
        int c = table.columnAtPoint(lastPoint);
        screenHeight = new Double(SDataStore.mainFrame.getSize().getHeight()).intValue();
        menuHeight = titleHeight;
        // Columns 0, 6 and 7 act on the click itself and show no menu.
        if (r == -1 || c == -1 || c == 0 || c == 6 || c == 7) {
           return;
        }
        dataPopup.showForRow(r);
        if (e.getY() - verticalScrollBar.getValue() + titleHeight + POPUP_MARGIN + menuHeight > screenHeight) {
           popupY = (screenHeight - titleHeight)-POPUP_MARGIN-menuHeight + verticalScrollBar.getValue();
        } else {
           popupY = e.getY();
        }
        dataPopup.show(e.getComponent(), e.getX(), popupY);
     }
  }

  private void packAllColumns(JTable table) {
      for (int c = 0; c < table.getColumnCount(); c++) {
         packColumn(table, c, 2);
      }
  }

  /**
   * The width is the widest of the header and every cell's preferred width, plus the margin on
   * each side. A header of 60 and a widest cell of 85 with margin 2 give 89.
   */
  public void packColumn(JTable table, int vColIndex, int margin) {
    table.getModel();
    DefaultTableColumnModel colModel = (DefaultTableColumnModel)table.getColumnModel();
    TableColumn col = colModel.getColumn(vColIndex);
    int width = 0;

    // Get width of column header
    TableCellRenderer renderer = col.getHeaderRenderer();
    if (renderer == null) {
       renderer = table.getTableHeader().getDefaultRenderer();
    }
    Component comp = renderer.getTableCellRendererComponent(table,col.getHeaderValue(), false, false, 0, 0);
    width = comp.getPreferredSize().width;

     // Get maximum width of column data
    for (int r=0; r<table.getRowCount(); r++) {
         renderer = table.getCellRenderer(r, vColIndex);
         comp = renderer.getTableCellRendererComponent(table,table.getValueAt(r,vColIndex),false,false,r,vColIndex);
         width = Math.max(width, comp.getPreferredSize().width);
     }

    // Add margin
    width += 2*margin;
    col.setPreferredWidth(width);
  }

   /**
    * Writes the column names, each followed by the separator, to the setting
    * StringDecoder.decode(96196), then saves the filter under the name in nameField. After a
    * successful save the XML is written once more; any exception shows an error dialog.
    */
   private void saveConfig() {
      try {
         StringBuffer config = new StringBuffer();
         Enumeration enmdx = columnNames.elements();
         while (enmdx.hasMoreElements()) {
            config.append((String)enmdx.nextElement());
            config.append(StringDecoder.decode(4400));
         }
         String str = config.toString();
         config.delete(0,config.length());
         enmdx = null;
         config = null;

         SDataStore.writeSetting(StringDecoder.decode(96196), str);
         if (saveName()) {
            xmlStore.writeXml();
         }
      } catch (Exception e) {
         e.printStackTrace();
         JOptionPane.showMessageDialog(SDataStore.mainFrame,
                                      StringDecoder.decode(96209),
                                      StringDecoder.decode(20482),
                                      JOptionPane.ERROR_MESSAGE);
       }
   }

   /**
    * Rejects names longer than 30 characters, empty names, names not matching the pattern
    * StringDecoder.decode(94163) and the two reserved view names; each rejection shows a dialog
    * and refocuses the field. The local filterName hides the field of the same name, which stays
    * unchanged. On success, admin reloads its key names.
    */
   private boolean saveName() {
       String filterName = nameField.getText().trim();
       boolean success = false;
       if (filterName.length() > 30) {
          JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(94109), "",JOptionPane.ERROR_MESSAGE);
          nameField.requestFocus();
          success = false;
       } else if (!"".equals(filterName)) {
             boolean ft = Pattern.matches(StringDecoder.decode(94163), filterName);
             if (ft) {
                if ((StringDecoder.decode(93827).equals(filterName)) ||
                     (StringDecoder.decode(85313).equals(filterName))) {
                     JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(94176), "",JOptionPane.ERROR_MESSAGE);
                     nameField.requestFocus();
                     success = false;
                } else if (saveFilter(filterName)) {
                    JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(94216), "",JOptionPane.INFORMATION_MESSAGE);
                    admin.loadKeyNames();
                    success = true;
                }
              } else {
                    JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(94176), "",JOptionPane.ERROR_MESSAGE);
                    nameField.requestFocus();
                    success = false;
            }
       } else {
            JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(94244), "",JOptionPane.ERROR_MESSAGE);
            nameField.requestFocus();
            success = false;
       }
       return success;
   }


   /**
    * Splits filterDefinition by position: 56 tokens into field01 to field56, the second being
    * viewType, then three tokens skipped, then field60 and field61, 61 in all. A missing token
    * makes nextToken throw, and matchValue must be a String or null for the cast.
    */
   private boolean saveFilter(String name) {
       boolean success = false;
       currentFilter = new packetRmsFilter();
       StringTokenizer st = new StringTokenizer(filterDefinition,StringDecoder.decode(4400));
       currentFilter.field01 = st.nextToken();
       currentFilter.viewType = st.nextToken();
       currentFilter.field03 = st.nextToken();
       currentFilter.field04 = st.nextToken();
       currentFilter.field05 = st.nextToken();
       currentFilter.field06 = st.nextToken();
       currentFilter.field07 = st.nextToken();
       currentFilter.field08 = st.nextToken();
       currentFilter.field09 = st.nextToken();
       currentFilter.field10 = st.nextToken();
       currentFilter.field11 = st.nextToken();
       currentFilter.field12 = st.nextToken();
       currentFilter.field13 = st.nextToken();
       currentFilter.field14 = st.nextToken();
       currentFilter.field15 = st.nextToken();
       // In fields 15 to 17, a value equal to StringDecoder.decode(2752), ignoring case, is stored
       // as StringDecoder.decode(4759).
       if (StringDecoder.decode(2752).equalsIgnoreCase(currentFilter.field15)) {
          currentFilter.field15 = StringDecoder.decode(4759);
       }
       currentFilter.field16 = st.nextToken();
       if (StringDecoder.decode(2752).equalsIgnoreCase(currentFilter.field16)) {
          currentFilter.field16 = StringDecoder.decode(4759);
       }
       currentFilter.field17 = st.nextToken();
       if (StringDecoder.decode(2752).equalsIgnoreCase(currentFilter.field17)) {
          currentFilter.field17 = StringDecoder.decode(4759);
       }
       currentFilter.field18 = st.nextToken();
       currentFilter.field19 = st.nextToken();
       currentFilter.field20 = st.nextToken();
       currentFilter.field21 = st.nextToken();
       currentFilter.field22 = st.nextToken();
       currentFilter.field23 = st.nextToken();
       currentFilter.field24 = st.nextToken();
       currentFilter.field25 = st.nextToken();
       currentFilter.field26 = st.nextToken();
       currentFilter.field27 = st.nextToken();
       currentFilter.field28 = st.nextToken();
       currentFilter.field29 = st.nextToken();
       currentFilter.field30 = st.nextToken();
       currentFilter.field31 = st.nextToken();
       currentFilter.field32 = st.nextToken();
       currentFilter.field33 = st.nextToken();
       currentFilter.field34 = st.nextToken();
       currentFilter.field35 = st.nextToken();
       currentFilter.field36 = st.nextToken();
       currentFilter.field37 = st.nextToken();
       currentFilter.field38 = st.nextToken();
       currentFilter.field39 = st.nextToken();
       currentFilter.field40 = st.nextToken();
       currentFilter.field41 = st.nextToken();
       currentFilter.field42 = st.nextToken();
       currentFilter.field43 = st.nextToken();
       currentFilter.field44 = st.nextToken();

       currentFilter.field45 = st.nextToken();
       currentFilter.field46 = st.nextToken();
       currentFilter.field47 = st.nextToken();
       currentFilter.field48 = st.nextToken();
       currentFilter.field49 = st.nextToken();
       currentFilter.field50 = st.nextToken();
       currentFilter.field51 = st.nextToken();
       currentFilter.field52 = st.nextToken();
       currentFilter.field53 = st.nextToken();
       currentFilter.field54 = st.nextToken();
       currentFilter.field55 = st.nextToken();
       currentFilter.field56 = st.nextToken();

       st.nextToken();
       st.nextToken();
       st.nextToken();

       currentFilter.name = name;
       currentFilter.matchValue = (String)matchValue;
       currentFilter.field60 = st.nextToken();
       currentFilter.field61 = st.nextToken();

       // The column list uses the same separator that loadFilter splits on, with one separator
       // after each name.
       StringBuffer sb = new StringBuffer();
       Enumeration enmdx = SDataStore.currentColumns.elements();
       while (enmdx.hasMoreElements()) {
          sb.append((String)enmdx.nextElement());
          sb.append(StringDecoder.decode(4400));
      }
      currentFilter.columnList = sb.toString();
       sb.delete(0,sb.length());
       sb = null;
       st = null;
       packetRmsFilter temp = (packetRmsFilter)SDataStore.filters.get(name);
       // A new name is accepted only while fewer than 10 filters are stored, and an existing name
       // asks before replacing. With 10 filters stored, overwriting one still works but adding an
       // eleventh fails.
       if (temp == null) {
          if (SDataStore.filters.size() < 10) {
            SDataStore.filters.put(name, currentFilter);
            xmlStore.writeXml();
            success = true;
          } else {
             JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(94281),"",JOptionPane.ERROR_MESSAGE);
             success = false;
          }
       }else  {
          int opt = JOptionPane.showConfirmDialog(SDataStore.mainFrame, StringDecoder.decode(94319), StringDecoder.decode(94375), JOptionPane.YES_NO_OPTION);
          if (opt == JOptionPane.YES_OPTION) {
             SDataStore.filters.remove(name);
             SDataStore.filters.put(name, currentFilter);
             xmlStore.writeXml();
             success = true;
          } else {
            success = false;
          }
       }
       currentFilter = null;
       temp = null;
       return success;
   }


   /**
    * Builds a throwaway JTable over the model rather than the sorter, so rows are exported in
    * model order. The check-box view column is dropped before the table is handed to JTable2CSV
    * with a name formed from admin's title.
    */
   private void exportTable() {
      if (!emptyRows) {
         JTable tab = new JTable(tableModel);
         tab.removeColumn(tab.getColumnModel().getColumn(0));
         csvExporter = new JTable2CSV(tab);
         csvExporter.export(admin.getTitle() + StringDecoder.decode(10665),SDataStore.mainFrame);
         tab=null;
      }
   }

   /**
    * Popup for a data row. showForRow rebuilds the item list each time it opens, and selectedRow
    * holds the clicked view row.
    */
   class TableDataPopup extends JPopupMenu {
      int anchorRow, anchorColumn;
      int selectedRow;
      packetRMSMonitorTab selectedPacket = null;



      TableDataPopup() {
         createActions();
      }

      private void showForRow(int row) {
         removeAll();
         selectedRow = row;
         updateAnchors();
         addMenuItems();
      }

      void updateAnchors() {
         anchorRow = table.getSelectionModel().getAnchorSelectionIndex();
         anchorColumn =	table.getColumnModel().getSelectionModel().getAnchorSelectionIndex();
      }

      /**
       * Detail, email, PDF, fax and export gather the row's cell values from view column 1 to the
       * last and pass them with a packet to showData. In standard mode the packet is taken from
       * rowData at the same index as the view row; in non-standard mode selectedPacket is not
       * updated.
       */
      void createActions() {
          detailAction = new AbstractAction(StringDecoder.decode(93886)) {
             public void actionPerformed(ActionEvent e) {
                detailSending = true;
                Vector data = new Vector();
                if (standardMode) {
                   selectedPacket = (packetRMSMonitorTab)rowData.elementAt(selectedRow);
                }
                for (int y=1; y < table.getColumnCount(); y++) {
                    data.add(cellValue(selectedRow,y));
                }
                SDataStore.mainFrame.showData(StringDecoder.decode(72030),data,selectedPacket,standardMode);
                detailSending = false;
             }
         };
         emailAction = new AbstractAction(StringDecoder.decode(93901)) {
             public void actionPerformed(ActionEvent e) {
                emailSending = true;
                Vector data = new Vector();
                if (standardMode) {
                   selectedPacket = (packetRMSMonitorTab)rowData.elementAt(selectedRow);
                }
                for (int y=1; y < table.getColumnCount(); y++) {
                    data.add(cellValue(selectedRow,y));
                }
                SDataStore.mainFrame.showData(StringDecoder.decode(93901), data,
                                                            selectedPacket,standardMode);
                emailSending = false;
             }
         };

         pdfAction = new AbstractAction(StringDecoder.decode(93916)) {
             public void actionPerformed(ActionEvent e) {
               pdfSending = true;
               Vector data = new Vector();
               if (standardMode) {
                  selectedPacket = (packetRMSMonitorTab)rowData.elementAt(selectedRow);
               }
               for (int y=1; y < table.getColumnCount(); y++) {
                   data.add(cellValue(selectedRow,y));
               }
               SDataStore.mainFrame.showData(StringDecoder.decode(93916), data,
                                                           selectedPacket,standardMode);
               pdfSending = false;
            }
         };
         // Mail passes only the row key to processKeys with code 2, the code the action combo uses
         // for StringDecoder.decode(93792).
         mailAction = new AbstractAction(StringDecoder.decode(93792)) {
             public void actionPerformed(ActionEvent e) {
                Vector data = new Vector();
                data.add(cellValue(selectedRow,1));
                SDataStore.mainFrame.processKeys(2, joinTokens(data),"",self);
             }
         };

         faxAction = new AbstractAction(StringDecoder.decode(93935)) {
             public void actionPerformed(ActionEvent e) {
               faxSending = true;
               Vector data = new Vector();
               if (standardMode) {
                  selectedPacket = (packetRMSMonitorTab)rowData.elementAt(selectedRow);
               }
               for (int y=1; y < table.getColumnCount(); y++) {
                   data.add(cellValue(selectedRow,y));
               }
               SDataStore.mainFrame.showData(StringDecoder.decode(93935), data,
                                                           selectedPacket,standardMode);
               faxSending = false;
            }
         };
         exportAction = new AbstractAction(StringDecoder.decode(93953)) {
            public void actionPerformed(ActionEvent e) {
               Vector data = new Vector();
               if (standardMode) {
                     selectedPacket = (packetRMSMonitorTab)rowData.elementAt(selectedRow);
                  }
                  for (int y=1; y < table.getColumnCount(); y++) {
                      data.add(cellValue(selectedRow,y));
                  }
                  SDataStore.mainFrame.showData(StringDecoder.decode(96772), data,selectedPacket,standardMode);
               }
            };
         }

      void addMenuItems() {
         add(emailAction);
         this.addSeparator();
         add(faxAction);
         this.addSeparator();
         add(pdfAction);
         this.addSeparator();
         add(exportAction);
         this.addSeparator();
         add(mailAction);
      }
   }

   /**
    * Header popup. selectedRow holds the clicked view column, not a row: installHeaderListener
    * passes the column, and deleteColumn and openOrder receive it.
    */
   class TablePopup extends JPopupMenu {
      int anchorRow, anchorColumn;
      int selectedRow;

      TablePopup() {
         createActions();
      }

      private void showMenu(boolean header, int row) {
         removeAll();
         selectedRow = row;
         updateAnchors();
         addMenuItems();
      }

      void updateAnchors() {
         anchorRow = table.getSelectionModel().getAnchorSelectionIndex();
            anchorColumn =	table.getColumnModel().getSelectionModel().getAnchorSelectionIndex();
      }

      void createActions() {
         deleteAction = new AbstractAction(StringDecoder.decode(-17383)) {
            public void actionPerformed(ActionEvent e) {
               deleteColumn(selectedRow);
            }
        };

        sendAction = new AbstractAction(StringDecoder.decode(-17351)) {
            public void actionPerformed(ActionEvent e) {
               SDataStore.mainFrame.openOrder(admin, selectedRow, 4);
            }
         };

          saveHeaderAction = new AbstractAction(StringDecoder.decode(-30380)) {
             public void actionPerformed(ActionEvent e) {
                saveConfig();
             }
          };
          refreshAction = new AbstractAction(StringDecoder.decode(-17318)) {
             public void actionPerformed(ActionEvent e) {
                packAllColumns(table);
                refreshPanel();
             }
          };

      }

      // menu items depend on the column count and the clicked column
      void addMenuItems() {
         // Clicks on columns 0 to 7 with 9 columns, or 0 to 8 otherwise, get only the refresh
         // item. In standard mode, column 8 of a 9-column table adds send and save; with 76
         // columns, column 9 and above add delete and save; otherwise they add delete, send and
         // save. Example: 20 columns, column 12, standard mode gives delete, send, save and
         // refresh.
         if (table.getColumnCount() == 9) {
            if (standardMode) {
               if ((selectedRow != 0) && (selectedRow != 1) && (selectedRow != 2) &&
                   (selectedRow != 3) && (selectedRow != 4) && (selectedRow != 5) &&
                   (selectedRow != 6) && (selectedRow != 7)) {
                  add(sendAction);
                  this.addSeparator();
                  add(saveHeaderAction);
              }
            }
           this.addSeparator();
           add(refreshAction);
         } else if (table.getColumnCount() == 76) {
            if ((selectedRow != 0) && (selectedRow != 1) && (selectedRow != 2) &&
               (selectedRow != 3) && (selectedRow != 4) && (selectedRow != 5) &&
               (selectedRow != 6) && (selectedRow != 7) && (selectedRow != 8)) {
              if (standardMode) {
                add(deleteAction);
                this.addSeparator();
                add(saveHeaderAction);
              }
            }
            this.addSeparator();
            add(refreshAction);
         } else {
            if (standardMode) {
               if ((selectedRow != 0) && (selectedRow != 1) && (selectedRow != 2) &&
                  (selectedRow != 3) && (selectedRow != 4) && (selectedRow != 5) &&
                  (selectedRow != 6) && (selectedRow != 7) && (selectedRow != 8)) {
                 add(deleteAction);
                 add(sendAction);
                 this.addSeparator();
                 add(saveHeaderAction);
              }
            }
            this.addSeparator();
            add(refreshAction);
         }
      }
   }

   /**
    * Codes 0 to 2 act on all checked rows at once, while code 3 needs exactly one. For codes 0 to
    * 2, a checked row whose categoryCode matches the code's pair (0 or 4, 1 or 4, 5 or 4) marks
    * the request invalid and is left out of keys; only non-matching rows are collected.
    */
   public void performAction(int code) {
      int max = tabRows.size();
      int counter = 0;
      boolean selected = false;
      boolean valid = false;
      String key=null;
      String str="";
      String code2 = "";
      String seck ="";
      Vector keys = new Vector();

      if (code < 3) {
         for (int x=0; x < max; x++) {
            selected = ((Boolean)table.getValueAt(x,0)).booleanValue();
            key = (String)table.getValueAt(x,1);
            if (!selected) {
               continue;
            } else {
               counter++;
               if ((code==0) && ((categoryCode(x,StringDecoder.decode(93784))==0) ||
                                 (categoryCode(x,StringDecoder.decode(93784))==4))) {
                  if (categoryCode(x,StringDecoder.decode(93784))==0) {
                     seck = StringDecoder.decode(93784);
                  }
                  valid = true;
                  code2 = StringDecoder.decode(93784);
               } else if ((code==1) && ((categoryCode(x,StringDecoder.decode(93779))==1) ||
                                        (categoryCode(x,StringDecoder.decode(93779))==4))) {
                  if (categoryCode(x,StringDecoder.decode(93779))==1) {
                     seck=StringDecoder.decode(93779);
                  }
                  code2 = StringDecoder.decode(93779);
                  valid = true;
               } else if ((code==2) && ((categoryCode(x,StringDecoder.decode(93792))==5) ||
                                        (categoryCode(x,StringDecoder.decode(93792))==4))) {
                  if (categoryCode(x,StringDecoder.decode(93792))==5) {
                     seck=StringDecoder.decode(93792);
                  } else {
                     seck=cellValue(x,3);
                  }
                  code2 = StringDecoder.decode(93792);
                  valid = true;
               } else {
                  keys.add(key);
               }
            }
         }
         // keys grows only when counter does, so this fires exactly when no row is checked.
         if ((counter==0)&&(keys.size()==0)) {
            JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(96356),
                                          StringDecoder.decode(91405),
                                          JOptionPane.ERROR_MESSAGE);
            return;
         }
         selected = false;
         max = 0;

         // Checks run in order: code 2 with several rows is refused; any matching row shows the
         // selection error and sends nothing; code 1 with several rows and code 0 ask for
         // confirmation; the rest go straight to processKeys. Example: code 1 with three checked,
         // non-matching rows sends the three joined keys after Yes.
         if ((code==2) && (counter > 1)) {
            JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(96391),
                                          StringDecoder.decode(91405),
                                          JOptionPane.ERROR_MESSAGE);
         } else if (valid) {
            if (counter==1) {
               showSelectionError(seck,code2,false);
             } else {
               showSelectionError(seck,code2,true);
             }
          } else if ((code==1) && (counter > 1)) {      //verify add of multiple hold items
             int option = JOptionPane.showConfirmDialog(SDataStore.mainFrame, StringDecoder.decode(96455),
                                  StringDecoder.decode(91405),
                                  JOptionPane.YES_NO_OPTION);
             if (option==JOptionPane.YES_OPTION) {
               SDataStore.mainFrame.processKeys(code, joinTokens(keys),"",self);
             }
         } else if (code==0) {   //verify removal of items
               int option = JOptionPane.showConfirmDialog(SDataStore.mainFrame,
                                                          StringDecoder.decode(96542),
                                                          StringDecoder.decode(91405),
                                                          JOptionPane.YES_NO_OPTION,
                                                                   JOptionPane.QUESTION_MESSAGE);
            if (option==JOptionPane.YES_OPTION) {
               SDataStore.mainFrame.processKeys(code,joinTokens(keys),"",self);
            }
         }
         else {
            SDataStore.mainFrame.processKeys(code,joinTokens(keys),"",self);
         }
         keys = null;
      } else {
         // max still holds tabRows.size() here. The single checked key is sent with the same query
         // as a column-6 click, and the reply is handled the same way.
         for (int x=0; x < max; x++) {
            if (((Boolean)table.getValueAt(x,0)).booleanValue()) {
               key = (String)table.getValueAt(x,1);
               counter++;
            }
         }
         if (counter==0) {
            JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(96356),
                                          StringDecoder.decode(91405),
                                          JOptionPane.ERROR_MESSAGE);
         }else if (counter > 1) {
            JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(96633),
                                          StringDecoder.decode(91405),
                                          JOptionPane.ERROR_MESSAGE);

         } else {
            str = conInteractive.sendCommand(StringDecoder.decode(96313) + key);
            if ((str==null) || (str.trim().length()==0) ||
               (StringDecoder.decode(34).equalsIgnoreCase(str))) {
               JOptionPane.showMessageDialog(SDataStore.mainFrame,
                                             StringDecoder.decode(96322),
                                             StringDecoder.decode(-30872),
                                             JOptionPane.INFORMATION_MESSAGE);
            } else if (str.startsWith(StringDecoder.decode(7322))) {
               StringTokenizer st = new StringTokenizer(str,StringDecoder.decode(4400));
               st.nextToken();
               JOptionPane.showMessageDialog(SDataStore.mainFrame, st.nextToken(),
                                                 StringDecoder.decode(20482),
                                                 JOptionPane.ERROR_MESSAGE);
            } else {
               SDataStore.mainFrame.processKeys(code, key,str,self);
            }
         }
         str = null;
         key = null;
      }
   }

   /**
    * The single-row text names the row's category (dtype) together with the option, while the
    * multi-row text names only the option.
    */
   private void showSelectionError(String dtype, String opt, boolean multi) {
      if (multi) {
         JOptionPane.showMessageDialog(SDataStore.mainFrame,
                                       StringDecoder.decode(96684) + opt + StringDecoder.decode(2349),
                                       StringDecoder.decode(91405),
                                       JOptionPane.ERROR_MESSAGE);
      } else {
         JOptionPane.showMessageDialog(SDataStore.mainFrame,
                                       StringDecoder.decode(96729) + dtype + StringDecoder.decode(-5307) + opt + StringDecoder.decode(2349),
                                       StringDecoder.decode(91405),
                                       JOptionPane.ERROR_MESSAGE);
      }
   }

   /**
    * Puts StringDecoder.decode(4905), the separator addSelected uses, between elements. [A, B, C]
    * gives A, separator, B, separator, C; one element gives itself, and none gives an empty
    * string.
    */
   private String joinTokens(Vector toks) {
      String keyName = "";
      StringBuffer sb = new StringBuffer();
      int max = toks.size();
      for (int x=0; x < max; x++) {
          sb.append((String)toks.elementAt(x));
          if (max> 1) {
             if (x+1 < max) {
               sb.append(StringDecoder.decode(4905));
             }
          }
      }
      keyName = sb.toString();
      sb.delete(0,sb.length());
      sb = null;
      return keyName;
   }

   /**
    * getIdentifiers hands out the model's own column identifier Vector, which deleteColumn edits
    * before calling setDataVector.
    */
   class MyDefaultTableModel extends DefaultTableModel {
      public Vector getIdentifiers() {
         return columnIdentifiers;
      }

      @Override
      public boolean isCellEditable(int row, int col) {
         // only the check box column is editable
         if (col == 0) {
            return true;
         }
         return false;
      }

      /**
       * Returning Boolean for column 0 makes JTable draw and edit a check box there. Other columns
       * report the class of row 0's value in that column.
       */
      @Override
      public Class getColumnClass(int col) {
         if (col == 0) {
            return Boolean.class;
         }
         if (col > 0) {
            return getValueAt(0, col).getClass();
         }
         return String.class;
      }
   }
}
