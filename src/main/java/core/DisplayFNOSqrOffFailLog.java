/*
 * Shows a filterable Swing table of log rows fetched from a server through
 * conInteractive.sendCommand. Every refresh goes through selectMode, which sets the mode combo
 * and, on a later event-dispatch turn, runs search and then refreshLayout. search fills results
 * and sets noResults and inputInvalid; refreshLayout reads these to show either the table or the
 * empty panel. buildTable loads TableModel from results. The selected modeCombo item picks which
 * command prefix each server call uses. Table clicks and the delete button send further commands
 * and then re-run the search.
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
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.border.BevelBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * A panel that is also the ActionListener for its two buttons and the KeyListener on the mode
 * combo.
 */
public class DisplayFNOSqrOffFailLog
  extends JPanel
  implements ActionListener, KeyListener
{
  /**
   * One model instance reused across rebuilds; loadData replaces its backing array each time.
   */
  private TableModel tableModel;
  private JTable table;
  private boolean tableCreated = false;
  
  /**
   * Set by search when the reply starts with either the no-data prefix or the error prefix;
   * refreshLayout then shows emptyPanel instead of the table.
   */
  private boolean noResults = false;
  private boolean listenersAdded = false;
  
  /**
   * Reset at the start of each search and set when a text field exceeds 30 characters, so
   * selectMode skips refreshLayout and the current view stays on screen.
   */
  private boolean inputInvalid = false;
  
  private JPanel selectorPanel;
  private JLabel tableLabel = new JLabel(StringDecoder.decode(-7695));
  private JPanel emptyPanel = new JPanel();
  JLabel firstLabel = new JLabel(StringDecoder.decode(-7668));
  JComboBox nameCombo;
  JLabel secondLabel = new JLabel(StringDecoder.decode(-7618));
  JTextField firstField;
  JLabel thirdLabel = new JLabel(StringDecoder.decode(-7574));
  JComboBox optionCombo;
  JLabel modeLabel;
  JTextField secondField;
  JLabel fourthLabel = new JLabel(StringDecoder.decode(-7492));
  JButton filterButton = new JButton(StringDecoder.decode(12061));
  JButton deleteButton = new JButton(StringDecoder.decode(-7408));
  JPanel inputPanel;
  JPanel buttonPanel;
  JScrollPane scrollPane;
  /**
   * One string per table row from the last search, recreated on every search and read by
   * TableModel.loadData.
   */
  private Vector results;
  private JComboBox modeCombo;
  /**
   * Current mode; the filter button and the post-update refresh pass it back to selectMode.
   */
  private String mode;
  private JComboBox changedCombo = null;
  
  private String initialMode = "";
  

  public DisplayFNOSqrOffFailLog(String modeValue)
  {
    initialMode = modeValue;
    

    tableModel = new TableModel();
    
    nameCombo = new JComboBox();
    populateNames();
    
    firstField = new JTextField(10);
    
    JLabel fifthLabel = new JLabel(StringDecoder.decode(-4864));
    // For one particular requested mode, the SDataStore flags replace it with one of the two fixed
    // mode values; hideGrid is tested first, so it wins when both flags are set, and any other
    // argument is used unchanged.
    if ((modeValue.equalsIgnoreCase(StringDecoder.decode(32))) && (SDataStore.hideGrid)) {
      setMode(StringDecoder.decode(4851));
    } else if ((modeValue.equalsIgnoreCase(StringDecoder.decode(32))) && (SDataStore.optionTwo)) {
      setMode(StringDecoder.decode(4909));
    } else {
      setMode(modeValue);
    }
    if (StringDecoder.decode(4851).equalsIgnoreCase(getMode())) {
      modeLabel = new JLabel(StringDecoder.decode(-4804));
    } else
      modeLabel = new JLabel(StringDecoder.decode(-4762));
    // The combo starts at index 0 whatever mode was chosen above; the server calls read the
    // combo's selected item, not the mode field.
    modeCombo = new JComboBox(SDataStore.optionList);
    modeCombo.setEditable(false);
    modeCombo.addKeyListener(this);
    modeCombo.setSelectedIndex(0);
    
    // The first entry is translated into another value in search before it is sent.
    optionCombo = new JComboBox();
    optionCombo.addItem(StringDecoder.decode(6278));
    optionCombo.addItem(StringDecoder.decode(4849));
    
    secondField = new JTextField(10);
    
    inputPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 5));
    buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 5));
    selectorPanel = new JPanel();
    

    selectorPanel.add(tableLabel);
    

    inputPanel.add(firstLabel);
    inputPanel.add(nameCombo);
    inputPanel.add(secondLabel);
    inputPanel.add(firstField);
    inputPanel.add(fifthLabel);
    inputPanel.add(modeCombo);
    inputPanel.add(thirdLabel);
    inputPanel.add(optionCombo);
    inputPanel.add(modeLabel);
    inputPanel.add(secondField);
    inputPanel.add(filterButton);
    inputPanel.add(new JLabel(StringDecoder.decode(-7397)));
    inputPanel.add(fourthLabel);
    
    buttonPanel.add(deleteButton);
    
    deleteButton.addActionListener(this);
    filterButton.addActionListener(this);
    
    emptyPanel.add(new JLabel(StringDecoder.decode(-7387)));
    
    setLayout(new BorderLayout());
    // Only the input form is shown at construction; the table or the empty panel appears after the
    // first selectMode refresh.
    add(inputPanel, StringDecoder.decode(9517));
    
    // Picking the item equal to the current mode does nothing. Any other item that is not the
    // first mode value is treated as the second mode. Because setMode runs before selectMode, an
    // action event raised again for the same item returns early here.
    modeCombo.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent ae) {
        changedCombo = ((JComboBox)ae.getSource());
        String selectedString = (String)changedCombo.getSelectedItem();
        if (selectedString.equalsIgnoreCase(getMode())) {
          return;
        }
        if (StringDecoder.decode(4851).equalsIgnoreCase(selectedString)) {
          DisplayFNOSqrOffFailLog.this.setMode(StringDecoder.decode(4851));
          modeLabel.setText(StringDecoder.decode(-4804));
          selectMode(selectedString);
        } else {
          DisplayFNOSqrOffFailLog.this.setMode(StringDecoder.decode(4909));
          modeLabel.setText(StringDecoder.decode(-4762));
          selectMode(selectedString);
        }
      }
    });
  }
  
  public void keyReleased(KeyEvent e) {}
  
  public void keyTyped(KeyEvent e) {}
  
  public void keyPressed(KeyEvent e)
  {
    int keycode = e.getKeyCode();
  }
  
  private void setMode(String value)
  {
    mode = value;
  }
  
  public String getMode()
  {
    return mode;
  }
  
  /**
   * Fills the name combo with a fixed default entry first, then one entry per separator-delimited
   * token of primaryHost, or the whole string when the separator is absent. For a host string of
   * two parts joined by the separator, the combo holds the default and then both parts.
   * StringTokenizer skips empty tokens, so doubled separators add no blank entries.
   */
  private void populateNames()
  {
    nameCombo.addItem(StringDecoder.decode(4759));
    if (SDataStore.primaryHost.indexOf(StringDecoder.decode(4400)) != -1) {
      StringTokenizer st = new StringTokenizer(SDataStore.primaryHost, StringDecoder.decode(4400));
      while (st.hasMoreTokens()) {
        nameCombo.addItem(st.nextToken());
      }
      st = null;
    } else {
      nameCombo.addItem(SDataStore.primaryHost);
    }
  }
  
  /**
   * Rebuilds the panel from scratch. removeAll drops the previous scroll pane and table, so
   * buildTable's new JTable and its listeners replace the old ones instead of stacking up.
   * revalidate then lays out the new children.
   */
  private void refreshLayout() {
    if (!noResults) {
      removeAll();
      add(inputPanel, StringDecoder.decode(9517));
      buildTable();
      add(buttonPanel, StringDecoder.decode(5028));
    } else {
      removeAll();
      add(inputPanel, StringDecoder.decode(9517));
      addEmptyPanel();
    }
    repaint();
    revalidate();
  }
  
  private void addEmptyPanel() { add(emptyPanel, StringDecoder.decode(9523)); }
  

  /**
   * invokeLater defers the search until the current event, such as a click or a closed dialog, has
   * finished. The layout is left alone when validation failed.
   */
  public void selectMode(String selectedItem)
  {
    modeCombo.setSelectedItem(selectedItem);
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        search();
        if (!inputInvalid) {
          refreshLayout();
        }
      }
    });
  }
  


  /**
   * Validates the inputs and substitutes defaults. It sends prefix + name + sep + first + sep +
   * second + sep + option, then splits the reply into rows in results. The second text field is
   * upper-cased before sending.
   */
  private void search()
  {
    inputInvalid = false;
    
    String name = (String)nameCombo.getSelectedItem();
    String firstInput = firstField.getText().trim();
    String optionSelected = (String)optionCombo.getSelectedItem();
    String secondInput = secondField.getText().trim().toUpperCase();
    
    // A 31-character entry shows an error, focuses the field and returns with inputInvalid true.
    // noResults and results keep their previous values.
    if (firstInput.length() > 30) {
      JOptionPane.showMessageDialog(this, StringDecoder.decode(-7807), StringDecoder.decode(20482), JOptionPane.ERROR_MESSAGE);
      inputInvalid = true;
      firstField.requestFocus();
      firstInput = null;
      return;
    }
    if (secondInput.length() > 30) {
      JOptionPane.showMessageDialog(this, StringDecoder.decode(-7753), StringDecoder.decode(20482), JOptionPane.ERROR_MESSAGE);
      inputInvalid = true;
      secondField.requestFocus();
      secondInput = null;
      return;
    }
    
    // Blank fields become the same default value as the name combo's first entry.
    if (firstInput.equals("")) {
      firstInput = StringDecoder.decode(4759);
    }
    if (secondInput.equals("")) {
      secondInput = StringDecoder.decode(4759);
    }
    
    if (optionSelected.equalsIgnoreCase(StringDecoder.decode(6278))) {
      optionSelected = StringDecoder.decode(4898);
    }
    
    String serverReply = "";
    String response = "";
    
    // Cleared before sending, so any early return below leaves it empty.
    results = new Vector();
    
    // The selected mode item picks between the two query command prefixes.
    if (StringDecoder.decode(4851).equalsIgnoreCase((String)modeCombo.getSelectedItem())) {
      serverReply = conInteractive.sendCommand(StringDecoder.decode(-4696) + name + StringDecoder.decode(4400) + firstInput + StringDecoder.decode(4400) + secondInput + StringDecoder.decode(4400) + optionSelected);
    } else {
      serverReply = conInteractive.sendCommand(StringDecoder.decode(-4689) + name + StringDecoder.decode(4400) + firstInput + StringDecoder.decode(4400) + secondInput + StringDecoder.decode(4400) + optionSelected);
    }
    
    if (serverReply.startsWith(StringDecoder.decode(11074)))
    {
      noResults = true;
      return;
    }
    if (serverReply.startsWith(StringDecoder.decode(7322))) {
      // If the reply has no separator, indexOf gives -1 and substring(0) shows the whole reply.
      JOptionPane.showMessageDialog(this, serverReply.substring(serverReply.indexOf(StringDecoder.decode(4400)) + 1), StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
      serverReply = null;
      noResults = true;
      return;
    }
    
    // Rows are split on a different delimiter than fields; StringTokenizer drops empty segments,
    // so a trailing delimiter adds no blank row.
    StringTokenizer tempST = new StringTokenizer(serverReply, StringDecoder.decode(4402));
    while (tempST.hasMoreTokens()) {
      results.add(tempST.nextToken());
    }
    
    noResults = false;
  }
  

  /**
   * Loads the model before the JTable exists, so the new table reads complete data as soon as
   * setModel runs.
   */
  private void buildTable()
  {
    tableCreated = true;
    

    tableModel.loadData();
    

    table = new JTable()
    {

      // groupHeaders casts getTableHeader to GroupableTableHeader, which holds only because of
      // this override.
      protected JTableHeader createDefaultTableHeader()
      {
        return new GroupableTableHeader(columnModel);
      }
      
      // In the second mode, column 9 gets a raised bevel, grey background, black text and a
      // smaller font so it looks like a button. Every other cell, and column 9 in the first mode,
      // gets only the grey background. Each cell's tooltip is its own text.
      public Component prepareRenderer(TableCellRenderer renderer, int row, int column)
      {
        Component c = super.prepareRenderer(renderer, row, column);
        

        if ((column == 9) && (StringDecoder.decode(4909).equalsIgnoreCase((String)modeCombo.getSelectedItem()))) {
          ((JComponent)c).setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED, new Color(255, 255, 255), new Color(142, 142, 142), new Color(142, 142, 142), new Color(206, 207, 206)));
          

          c.setBackground(new Color(206, 207, 206));
          
          c.setForeground(Color.black);
          

          Font currentFont = c.getFont();
          // For example, a 12-point font becomes 11-point.
          int fontSize = currentFont.getSize() - 1;
          


          c.setFont(new Font(currentFont.getFamily(), currentFont.getStyle(), fontSize));


        }
        else
        {

          c.setBackground(new Color(206, 207, 206));
        }
        
        ((JComponent)c).setToolTipText(cellValue(row, column));
        
        return c;
      }
    };
    // setModel creates the ten columns from the model's column names, which groupHeaders and
    // configureHeaders then look up.
    table.setModel(tableModel);
    table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    



    // configureHeaders runs after grouping and puts its multi-line renderer on every column
    // header.
    groupHeaders(table);
    
    configureHeaders();
    
    // The renderer and the click handler use fixed view indexes 0 to 9. Moving columns would point
    // them at different data.
    table.getTableHeader().setReorderingAllowed(false);
    


    TableColumnModel tcm = table.getColumnModel();
    
    // Indexes follow the model order built in loadData.
    tcm.getColumn(0).setPreferredWidth(20);
    tcm.getColumn(1).setPreferredWidth(80);
    tcm.getColumn(2).setPreferredWidth(20);
    tcm.getColumn(3).setPreferredWidth(10);
    tcm.getColumn(4).setPreferredWidth(20);
    tcm.getColumn(5).setPreferredWidth(5);
    tcm.getColumn(6).setPreferredWidth(5);
    tcm.getColumn(7).setPreferredWidth(5);
    tcm.getColumn(8).setPreferredWidth(150);
    tcm.getColumn(9).setPreferredWidth(5);
    
    // Shows the hand cursor over column 9 in either mode and the default cursor elsewhere;
    // failures are logged, not thrown.
    table.addMouseMotionListener(new MouseMotionAdapter()
    {
      public void mouseMoved(MouseEvent e) {
        int originX = e.getX();
        int originY = e.getY();
        
        int cellColumn = colAt(originX, originY);
        int cellRow = rowAt(originX, originY);
        
        try {
          if (cellColumn == 9)
          {


            // The hand cursor is used over the action column.
            table.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
          }
          else
          {
            table.setCursor(Cursor.getDefaultCursor());
          }
        } catch (Exception ex) {
          SDataStore.logger.logError(StringDecoder.decode(4404), ex);
        }
      }
    });
    
    // A click on any cell whose text equals the action marker starts the update. loadData puts
    // that marker only in column 9. After confirmation, columns 0 and 2 to 7 of the row are sent.
    table.addMouseListener(new MouseAdapter()
    {
      public void mouseClicked(MouseEvent e) {
        int originX = e.getX();
        int originY = e.getY();
        
        int cellColumn = colAt(originX, originY);
        int cellRow = rowAt(originX, originY);
        

        if (cellValue(cellRow, cellColumn).equals(StringDecoder.decode(13101)))
        {

          if (JOptionPane.showConfirmDialog(SDataStore.parentFrame, StringDecoder.decode(-7372), StringDecoder.decode(-7921), JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.OK_OPTION)
          {

            String cellName = cellValue(cellRow, 0);
            String cellProduct = cellValue(cellRow, 2);
            String cellScreenNumber = cellValue(cellRow, 3);
            String cellGFStartDate = cellValue(cellRow, 4);
            String cellGFRenewDate = cellValue(cellRow, 5);
            String cellStatus = cellValue(cellRow, 6);
            String cellFailDate = cellValue(cellRow, 7);
            
            // loadData mapped one server status value to a display value; this maps it back, so
            // the server receives the value it originally sent.
            if (cellStatus.equalsIgnoreCase(StringDecoder.decode(6278))) {
              cellStatus = StringDecoder.decode(4898);
            }
            
            updateEntry(cellName, cellProduct, cellScreenNumber, cellGFStartDate, cellGFRenewDate, cellStatus, cellFailDate);
            
            // Re-runs the search in the current mode so the table reflects the update.
            selectMode(DisplayFNOSqrOffFailLog.this.getMode());
          }
        }
      }
    });
    scrollPane = new JScrollPane(table);
    // Preferred size of 900 by 400 pixels, placed in the centre region.
    scrollPane.setPreferredSize(new Dimension(900, 400));
    add(scrollPane, StringDecoder.decode(9523));
    // Registering the table makes the tooltips set in prepareRenderer appear.
    ToolTipManager.sharedInstance().registerComponent(table);
    

    listenersAdded = true;
  }
  
  /**
   * Filter re-runs the search. Delete asks for confirmation, sends refreshData's command and then
   * re-runs the search, so the table shows the server's state afterwards.
   */
  public void actionPerformed(ActionEvent ae)
  {
    if (ae.getSource() == filterButton) {
      selectMode(getMode());
    } else if (ae.getSource() == deleteButton) {
      if (JOptionPane.showConfirmDialog(SDataStore.parentFrame, StringDecoder.decode(-7967), StringDecoder.decode(-7921), JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.OK_OPTION)
      {

        refreshData();
        selectMode(getMode());
      }
    }
  }
  

  /**
   * Sends an argument-free command chosen by the mode combo. One specific reply shows an
   * information dialog. A reply with the error prefix shows the text after the first separator.
   * Any other reply shows nothing.
   */
  public void refreshData()
  {
    String serverReply = "";
    
    if (StringDecoder.decode(4851).equalsIgnoreCase((String)modeCombo.getSelectedItem())) {
      serverReply = conInteractive.sendCommand(StringDecoder.decode(-4716));
    } else {
      serverReply = conInteractive.sendCommand(StringDecoder.decode(-4706));
    }
    
    if (serverReply.equalsIgnoreCase(StringDecoder.decode(4898))) {
      JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(-7856), StringDecoder.decode(-7825), JOptionPane.INFORMATION_MESSAGE);
    } else if (serverReply.startsWith(StringDecoder.decode(7322))) {
      JOptionPane.showMessageDialog(this, serverReply.substring(serverReply.indexOf(StringDecoder.decode(4400)) + 1), StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
      serverReply = null;
    }
  }
  



  /**
   * Joins the seven values with the separator after a mode-specific prefix. The click handler
   * passes the status in acceptParam and column 7 in rejectParam. Error replies are shown the same
   * way as in search.
   */
  public void updateEntry(String originationParam, String productParam, String screenNumberParam, String startDateParam, String renewDateParam, String acceptParam, String rejectParam)
  {
    String serverReply = "";
    String response = "";
    
    if (StringDecoder.decode(4851).equalsIgnoreCase((String)modeCombo.getSelectedItem())) {
      serverReply = conInteractive.sendCommand(StringDecoder.decode(-4682) + originationParam + StringDecoder.decode(4400) + productParam + StringDecoder.decode(4400) + screenNumberParam + StringDecoder.decode(4400) + startDateParam + StringDecoder.decode(4400) + renewDateParam + StringDecoder.decode(4400) + acceptParam + StringDecoder.decode(4400) + rejectParam);

    }
    else
    {

      serverReply = conInteractive.sendCommand(StringDecoder.decode(-4675) + originationParam + StringDecoder.decode(4400) + productParam + StringDecoder.decode(4400) + screenNumberParam + StringDecoder.decode(4400) + startDateParam + StringDecoder.decode(4400) + renewDateParam + StringDecoder.decode(4400) + acceptParam + StringDecoder.decode(4400) + rejectParam);
    }
    
    if (serverReply.startsWith(StringDecoder.decode(7322))) {
      JOptionPane.showMessageDialog(this, serverReply.substring(serverReply.indexOf(StringDecoder.decode(4400)) + 1), StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
      serverReply = null;
    }
  }
  
  /**
   * Replaces the column's renderer with one that centres the text. The table's prepareRenderer
   * still runs on its output, so the background and border rules apply on top.
   */
  private void styleColumn(TableColumn existingColumn)
  {
    existingColumn.setCellRenderer(new DefaultTableCellRenderer() {
      public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        
        String temp = cellValue(row, column);
        



        ((JLabel)c).setHorizontalAlignment(SwingConstants.CENTER);
        
        return c;
      }
    });
  }
  

  /**
   * rowAtPoint returns -1 for a point below the last row; columnAtPoint does the same outside
   * every column.
   */
  private int rowAt(int originX, int originY)
  {
    return table.rowAtPoint(new Point(originX, originY));
  }
  
  private int colAt(int originX, int originY) {
    return table.columnAtPoint(new Point(originX, originY));
  }
  
  /**
   * The cast holds because loadData stores only strings.
   */
  private String cellValue(int cellRow, int cellColumn) {
    return (String)table.getValueAt(cellRow, cellColumn);
  }
  

  /**
   * Looks columns up by header value, and JTable.getColumn throws IllegalArgumentException for a
   * missing identifier, so these must match columnNames. Together with groupHeaders' columns 3 to
   * 5, this centres all ten columns. One renderer instance is shared by every header. It returns
   * null.
   */
  public Object configureHeaders()
  {
    styleColumn(table.getColumn(StringDecoder.decode(2893)));
    styleColumn(table.getColumn(StringDecoder.decode(11927)));
    styleColumn(table.getColumn(StringDecoder.decode(-7894)));
    styleColumn(table.getColumn(StringDecoder.decode(-7879)));
    
    styleColumn(table.getColumn(StringDecoder.decode(-7873)));
    styleColumn(table.getColumn(StringDecoder.decode(5309)));
    styleColumn(table.getColumn(StringDecoder.decode(9665)));
    

    MultiLineHeaderRenderer mlhr = new MultiLineHeaderRenderer();
    Enumeration e = table.getColumnModel().getColumns();
    while (e.hasMoreElements()) {
      ((TableColumn)e.nextElement()).setHeaderRenderer(mlhr);
    }
    e = null;
    mlhr = null;
    return null;
  }
  


  /**
   * Puts columns 3, 4 and 5 under one shared group header and centres them; it must run after
   * setModel so the columns exist.
   */
  private void groupHeaders(JTable table)
  {
    TableColumnModel cm = table.getColumnModel();
    
    ColumnGroup g_name = new ColumnGroup(StringDecoder.decode(21009));
    g_name.addChild(cm.getColumn(3));
    g_name.addChild(cm.getColumn(4));
    g_name.addChild(cm.getColumn(5));
    
    styleColumn(cm.getColumn(3));
    styleColumn(cm.getColumn(4));
    styleColumn(cm.getColumn(5));
    

    GroupableTableHeader header = (GroupableTableHeader)table.getTableHeader();
    header.addColumnGroup(g_name);
  }
  
  /**
   * A read-only model over a two-dimensional array rebuilt by loadData.
   */
  class TableModel extends AbstractTableModel
  {
    /**
     * Stays null until loadData runs, so loadData must come before any table queries the row
     * count.
     */
    Object[][] data = (Object[][])null;
    
    final String[] columnNames = { StringDecoder.decode(2893), StringDecoder.decode(11927), StringDecoder.decode(-7894), StringDecoder.decode(4330), StringDecoder.decode(13152), StringDecoder.decode(13183), StringDecoder.decode(-7879), StringDecoder.decode(5309), StringDecoder.decode(-7873), StringDecoder.decode(9665) };
    
    TableModel() {}
    
    /**
     * Each results line is split on the field separator, and the row is filled in this order:
     * first field into column 0, the current mode item into column 1, fields 2 to 5 into columns 2
     * to 5, then the status, translated, into column 6. The last two fields go into columns 7 and
     * 8, and the action marker into column 9. Each line must hold at least eight fields; nextToken
     * throws NoSuchElementException when they run out.
     */
    private void loadData()
    {
      data = new Object[results.size()][columnNames.length];
      
      for (int i = 0; i < results.size(); i++) {
        String temp = "";
        StringTokenizer tokens = new StringTokenizer((String)results.elementAt(i), StringDecoder.decode(4400));
        while (tokens.hasMoreTokens()) {
          data[i][0] = tokens.nextToken();
          data[i][1] = ((String)modeCombo.getSelectedItem());
          data[i][2] = tokens.nextToken();
          data[i][3] = tokens.nextToken();
          data[i][4] = tokens.nextToken();
          data[i][5] = tokens.nextToken();
          temp = tokens.nextToken();
          // The inverse of the translation in the click handler; the server's value is displayed
          // under the option-combo wording.
          if (temp.equalsIgnoreCase(StringDecoder.decode(4898))) {
            temp = StringDecoder.decode(6278);
          }
          data[i][6] = temp;
          data[i][7] = tokens.nextToken();
          data[i][8] = tokens.nextToken();
          data[i][9] = StringDecoder.decode(13101);
        }
      }
      
      fireTableDataChanged();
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
     * Null values are ignored; since no cell is editable, only code can call this.
     */
    public void setValueAt(Object value, int row, int col) {
      if (value != null) {
        data[row][col] = value;
        fireTableCellUpdated(row, col);
      }
    }
    
    public boolean isCellEditable(int row, int col) {
      return false;
    }
  }
}
