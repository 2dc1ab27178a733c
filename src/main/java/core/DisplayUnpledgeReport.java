/*
 * Looks up items for the text typed or chosen in an editable combo box and shows them as a
 * three-column table, or as a centred label when there is nothing to show. A button click, or
 * Enter in the editor or on the button, first checks the input and then calls queryAndShow.
 * queryAndShow sends one command through conInteractive, splits the reply into rows in fetchItems,
 * and swaps the table or the empty label into mainPanel in refreshTable. The table and its scroll
 * pane are built once, on the first non-empty result; later queries only refill the shared
 * MyTableModel.
 */
package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.Arrays;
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
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

public class DisplayUnpledgeReport implements ActionListener, MouseMotionListener, MouseListener, KeyListener, FocusListener
{
  /**
   * mainPanel uses BorderLayout; formPanel holds the input row, and the centre region holds either
   * the table's scroll pane or emptyLabel.
   */
  private JPanel							mainPanel,formPanel;
  private JLabel						label;
  private MyTableModel 						tableModel;
  private	JButton							button;
  private	JTable 							table;
  private	JScrollPane 					scrollPane;
  private	JComboBox 						combo;
  private	String							selectedValue;
  /**
   * Raw reply rows from the last query; the first element may be a marker string instead of data.
   */
  private	Vector							rows;
  protected	JTextField						editorField;
  private	StringTokenizer					tokenizer;
  /**
   * Rows counted by countRows for the current result; 0 when the reply carried the empty marker.
   */
  int 										rowCount = 0;
  JLabel 									emptyLabel = new JLabel(StringDecoder.text(12067), SwingConstants.CENTER);
  /**
   * tableShown says whether the scroll pane is currently in mainPanel; tableCreated makes
   * createTable run only once.
   */
  private	boolean							tableShown = false, tableCreated = false;

  public DisplayUnpledgeReport()
  {
    tableModel = new MyTableModel();
    mainPanel = new JPanel(new BorderLayout());
    formPanel = new JPanel();

    label = new JLabel(StringDecoder.text(158859));
    combo = new JComboBox();
    combo.setPreferredSize(new Dimension(100,20));
    combo.setEditable(true);
    // The combo starts with a placeholder text; currentInput and the validation checks treat that
    // text the same as empty input.
    combo.setSelectedItem(StringDecoder.text(5427));
    // The editable combo's editor component is the text field the user types in, so focus and key
    // listeners go on it rather than on the combo.
    editorField = (JTextField)combo.getEditor().getEditorComponent();
    editorField.addFocusListener(this);
    editorField.addKeyListener(this);
    button = new JButton(StringDecoder.text(12061));
    GridBagLayout layout=new GridBagLayout();
    formPanel.setLayout(layout);

    JPanel panel = new JPanel();
    panel.setLayout(new FlowLayout(FlowLayout.LEFT,0,0));
    panel.add(label);
    panel.add(combo);
    panel.add(new JLabel(StringDecoder.text(111071)));
    panel.add(button);
    formPanel.add(panel);

    button.addActionListener(this);
    button.addKeyListener(this);
    combo.addActionListener(this);

    mainPanel.add(formPanel, StringDecoder.text(9517));
  }

  public JPanel getPanel()
  {
    return mainPanel;
  }

  // event method
  public void actionPerformed(ActionEvent event)
  {
    // The sources can be the combo or the button, both JComponents, so the cast holds for the
    // listeners registered here.
    JComponent eventComponent = (JComponent)event.getSource();
    String s = null;

    if(eventComponent == combo)
    {
      // Editing or choosing in the combo only records the value; the query runs from the button.
      setSelected((String)combo.getSelectedItem());
    }
    else if(eventComponent == button)
    {
      // Empty input or the untouched placeholder is rejected with an information dialog, and focus
      // goes back to the combo so the user can type.
      if(currentInput().length() == 0 || currentInput().equalsIgnoreCase(StringDecoder.text(5427)))
      {
        JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.text(11021), StringDecoder.text(11051), JOptionPane.INFORMATION_MESSAGE);
        combo.requestFocus();
      }
      else
        queryAndShow();
    }
  }

  // event method
  public void keyPressed(KeyEvent event) {
    // Enter on the button runs the same check and query as a click. Enter on any other listened
    // component, the editor or the table, calls doClick, which reaches actionPerformed. Ctrl+Z
    // returns focus to the combo.
    int eventKeyCode = event.getKeyCode();
    if(eventKeyCode == KeyEvent.VK_ENTER) {
      if(event.getSource() == button) {
        if(currentInput().length() == 0 || currentInput().equalsIgnoreCase(StringDecoder.text(5427))) {
          JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.text(11021), StringDecoder.text(11051), JOptionPane.INFORMATION_MESSAGE);
          combo.requestFocus();
        }
        else
          queryAndShow();
      }
      else {
        button.doClick();
      }
    }
    else if(eventKeyCode == KeyEvent.VK_Z && event.isControlDown()) {
      combo.grabFocus();
    }
  }

  private void queryAndShow() {
    try {
      // A Vector built from a collection starts with capacity equal to its element count;
      // countRows and fillTable rely on this by reading capacity() as the row count.
      rows = new Vector(Arrays.asList(fetchItems()));
      // This marker comes only from fetchItems' error-prefix branch, which has already shown its
      // own dialog, so the table is left as it is.
      if(rows.contains(StringDecoder.text(11472))) {
        return;
      }
      // The other markers, an empty reply or a no-rows case, still go through refreshTable, which
      // then shows emptyLabel.
      refreshTable();
    }
    catch(Exception ex) {
      SDataStore.logger.logError(StringDecoder.text(4404), ex);
    }
  }

  /**
   * Sends one command made of a fixed prefix plus the trimmed input and turns the reply into an
   * array of row strings. Replies that start with the error prefix, or match one of two fixed
   * strings, show an error dialog and return a one-element marker array instead of data.
   */
  public Object[] fetchItems()
  {
    String commandResult = conInteractive.sendCommand(StringDecoder.text(159593) + currentInput());
    if(commandResult.startsWith(StringDecoder.text(7322))) {
      // The message shown is the text starting two characters after the error prefix begins.
      String errorMsg = commandResult.substring(commandResult.indexOf(StringDecoder.text(7322)) + 2);
      tableShown = false;
      JOptionPane.showMessageDialog(SDataStore.parentFrame, errorMsg, StringDecoder.text(7325), JOptionPane.ERROR_MESSAGE);
      combo.requestFocus();
      // This marker differs from the one used below, so queryAndShow can skip the refresh for
      // server errors but still clear the view for "no data".
      return new String[] {StringDecoder.text(11472)};
    }
    else if(commandResult.equals(StringDecoder.text(30))) {
      JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.text(-4304), StringDecoder.text(5564), JOptionPane.ERROR_MESSAGE);
      combo.requestFocus();
      return new String[] {StringDecoder.text(34)};
    }
    else if(commandResult.equals(StringDecoder.text(40))) {
      JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.text(-4279) + currentInput(), StringDecoder.text(5564), JOptionPane.ERROR_MESSAGE);
      combo.requestFocus();
      return new String[] {StringDecoder.text(34)};
    }

    // An empty reply means no rows; returning the marker makes countRows return 0 and refreshTable
    // show emptyLabel.
    if(commandResult.equals(""))
    {
      combo.requestFocus();
      return new String[] {StringDecoder.text(34)};
    }

    // Rows are separated by a delimiter; e.g. a reply "a|b|c;d|e|f" split on ';' would give two
    // rows.
    tokenizer = new StringTokenizer(commandResult, StringDecoder.text(4402));
    ArrayList itemList = new ArrayList();

    while(tokenizer.hasMoreTokens())
      itemList.add(tokenizer.nextToken());

    // A non-empty reply made only of delimiters yields no tokens; the marker added here keeps rows
    // from being empty, since countRows reads element 0.
    if(itemList.size() == 0 && commandResult.length() != 0)
    {
      itemList.add(StringDecoder.text(34));
    }

    tokenizer = null;

    Object data[] = null;

    return itemList.toArray();
  }

  private void setSelected(String newSelected)
  {
    selectedValue = newSelected;
  }
    
  /**
   * Prefers the live editor text, trimmed, because typed text may not yet be committed as the
   * combo's selected item. If that text is empty or the placeholder, it falls back to the selected
   * item, also trimmed.
   */
  private String currentInput() {
    if(editorField != null)	{
      String returnedStr = editorField.getText().trim();
      if(returnedStr.equals(StringDecoder.text(5427)) || returnedStr.equals(""))
        return ((String)combo.getSelectedItem()).trim();
      else
        return returnedStr;
    }
    return ((String)combo.getSelectedItem()).trim();
  }

  // helper method -- refresh the table according to given rows of data and
  // table properties
  private void refreshTable()
  {
    // With rows present, emptyLabel is removed and the scroll pane is added. Otherwise the scroll
    // pane is removed and emptyLabel added. Both go to BorderLayout's centre, so the other one
    // must be removed first or it would stay a child of the panel.
    rowCount = countRows();
    if(tableShown) {
      if(rowCount > 0) {
        if(emptyLabel != null) {
          mainPanel.remove(emptyLabel);
        }
        fillTable(rowCount);
        if(!tableCreated) {
          // createTable configures the table by selecting cell (0,0), so it may only run when at
          // least one row exists, which rowCount > 0 ensures here.
          createTable();
        }
        mainPanel.add(scrollPane);
      }
      else {
        if(scrollPane != null) {
          mainPanel.remove(scrollPane);
        }
        tableShown = false;
        mainPanel.add(emptyLabel);
      }
    }
    else {
      if(rowCount > 0) {
        if(emptyLabel != null) {
          mainPanel.remove(emptyLabel);
        }
        fillTable(rowCount);
        if(!tableCreated) {
          createTable();
        }
        tableShown = true;
        mainPanel.add(scrollPane);
      }
      else {
        if(scrollPane != null) {
          mainPanel.remove(scrollPane);
        }
        tableShown = false;
        mainPanel.add(emptyLabel);
      }
    }

    // Components were added or removed after the panel was shown, so it must be validated and
    // repainted before the change appears.
    mainPanel.validate();
    mainPanel.repaint();

    if(table != null) {
      table.validate();
      table.revalidate();
      table.repaint();
    }
  }

  /**
   * Returns 0 when element 0 is the empty marker; otherwise returns capacity(), which equals the
   * element count for a Vector built from an array list.
   */
  private int countRows() {
    if(((String)rows.elementAt(0)).equals(StringDecoder.text(34)))
      return 0;
    else
      return rows.capacity();
  }

  //helper method -- fill rows of data into the TableModel
  private void fillTable(int rowCount)
  {
    // Each row string is split on a field delimiter into exactly three cells. A row with fewer
    // fields throws on nextToken; the catch skips it, leaving that row's remaining cells null.
    String[][] rowData = new String[rowCount][3];
    String tempRow = ""; //temporary row String.

    for(int i = 0; i < rows.capacity(); i++) {
      try {
        tempRow = (String)rows.elementAt(i);
        tokenizer = new StringTokenizer(tempRow, StringDecoder.text(4400));
        rowData[i][0]= tokenizer.nextToken();
        rowData[i][1]= tokenizer.nextToken();
        rowData[i][2]= tokenizer.nextToken();
        tokenizer= null;
      }
      catch(Exception ex) {
      }
    }

    tableModel.setRows(rowData);
  }

  //helper method -- create the table and put it inside a scrollpane
  private void createTable() {
    // Table subclass that paints odd rows light gray and even rows white, with black text; e.g.
    // row 3 gives 3 % 2 == 1, so gray.
    table = new JTable(tableModel) {

        private static final long serialVersionUID = 1L;

        public javax.swing.JComponent prepareRenderer(javax.swing.table.TableCellRenderer renderer,int row,int column)
        {
          javax.swing.JComponent c = (javax.swing.JComponent)super.prepareRenderer(renderer,row,column);
          //alternate row color
          c.setForeground(java.awt.Color.black);
          if (row%2==1)
            c.setBackground(new Color(234,234,234));
          else
            c.setBackground(java.awt.Color.white);

          return c;
        }
      };

    configureTable();
    table.getTableHeader().setReorderingAllowed(false);
    table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
    // Columns are sized once, with the first result's data; later refills reuse the same table
    // without resizing.
    new TableColumnAdjuster(table).adjustColumns();
    scrollPane = new JScrollPane(table);
    tableCreated = true;
  }

  // configure the table to have the following properties:
  // 1. header color & font
  // 2. row height
  // 3. color of selected cell
  // 4. column selection
  // 5. text alignment of cells
  // 6. vertical lines
  private void configureTable() {
    /**
     * 1. set header properties
     */
    JTableHeader tempTableHeader = table.getTableHeader();
    tempTableHeader.setReorderingAllowed(false);
    //set font
    java.awt.Font f = new java.awt.Font(StringDecoder.text(2199), java.awt.Font.BOLD, 11);
    tempTableHeader.setFont(f);

    /**
     * 2. set row height
     */
    table.setRowHeight(30);

    /**
     * 3. set selected cell background color
     */
    table.setSelectionBackground(new java.awt.Color(51,255,51));
 
    // header settings
    table.getTableHeader().setPreferredSize(new java.awt.Dimension(10,35));
    table.getTableHeader().setBackground(new Color(227,236,243));
    table.getTableHeader().setForeground(new Color(0,102,153));

    /**
     * 4. allow to select column
     */
    table.setColumnSelectionAllowed(true);

    /**
     * 5. text alignment of cells
     */
    DefaultTableCellRenderer centerRenderer = new DefaultTableCellRenderer();
    // One shared renderer centres text in all three columns.
    centerRenderer.setHorizontalAlignment(SwingConstants.CENTER);
    table.getColumnModel().getColumn(0).setCellRenderer(centerRenderer);
    table.getColumnModel().getColumn(1).setCellRenderer(centerRenderer);
    table.getColumnModel().getColumn(2).setCellRenderer(centerRenderer);

    // draw vertical lines
    table.setShowVerticalLines(true);

    // disable multi-selection
    table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

    /**
     * Add listener for mouse motion
     */
    table.addMouseMotionListener(new MouseMotionListener() {
        public void mouseMoved(MouseEvent e) {
        }
        public void mouseDragged(MouseEvent e) {
        }
      });

    /**
     * Add listener for keys
     */
    table.addKeyListener(this);

    // add default cell selected
    table.setColumnSelectionInterval(0, 0);
    table.setRowSelectionInterval(0, 0);
  }

  public void mouseClicked(MouseEvent e) {}
  
  public void mousePressed(MouseEvent e) {}

  public void mouseReleased(MouseEvent e) {}

  public void mouseEntered(MouseEvent e) {}

  public void mouseExited(MouseEvent e) {}

  public void mouseDragged(MouseEvent me) {}

  public void mouseMoved(MouseEvent me) {}

  public void keyTyped(KeyEvent event) {}

  public void keyReleased(KeyEvent event) {}

  /**
   * Only the combo's editor field is registered for focus events, so the cast holds; selecting all
   * its text lets the next keystroke replace the placeholder or the previous query.
   */
  public void focusGained(FocusEvent event) {
    JTextField editor = (JTextField) event.getComponent();
    if (editor.isEditable())
      editor.selectAll();
  }

  public void focusLost(FocusEvent event) {
  }

  /**
   * Table model with three fixed column names; the rows are replaced in full by setRows on each
   * query.
   */
  class MyTableModel extends javax.swing.table.AbstractTableModel  {

    private static final long serialVersionUID = 1L;
    
    private Object rowData[][] = null;

    private String columnNames[] = null;

    //table constructor
    public MyTableModel() {
      columnNames = new String[3];
      columnNames[0] = StringDecoder.text(158976);
      columnNames[1] = StringDecoder.text(159081);
      columnNames[2] = StringDecoder.text(159179);
    }
    
    public int getRowCount(){
      // rowData is null until setRows runs; the model is only attached to a table after setRows
      // has run once.
      return rowData.length;
    }
    
    public int getColumnCount(){
      return columnNames.length;
    }

    // helper method -- replace all rows of data in the TableModel
    private void setRows(String newRows[][])
    {
      // Builds a fresh array sized to the new rows, with three columns, and notifies listeners
      // after each cell it stores.
      rowData = new Object[newRows.length][columnNames.length];
      int defaultInt = 0;
      for (int i = 0; i < newRows.length; i++) {
        defaultInt = 0;
        rowData[i][defaultInt++] = newRows[i][0];
        fireTableDataChanged();
        rowData[i][defaultInt++] = newRows[i][1];
        fireTableDataChanged();
        rowData[i][defaultInt++] = newRows[i][2];
        fireTableDataChanged();
      }
    }

    public Object getValueAt(int row, int col)
    {
      return rowData[row][col];
    }

    public String getColumnName(int col)
    {
      return columnNames[col];
    }

    public void setValueAt(Object value, int row, int col)
    {
      // Stores the value's string form; a null value would throw here.
      rowData[row][col]=value.toString();
    }
  }// end inner class
}
