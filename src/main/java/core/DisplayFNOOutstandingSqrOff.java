/*
 * Shows outstanding positions for a chosen symbol and segment in a table that is rebuilt on each
 * search. A search goes from search() to fetchResults(), which sends a command and splits the
 * reply into rows, and then to refreshPanel(), which lays out either buildTable() or the no-data
 * panel. Those two steps run later on the Swing event thread. The mode field, the segment combo's
 * selection and the flags showNoData and inputInvalid pass state between the steps.
 */
package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Enumeration;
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
import javax.swing.ToolTipManager;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class DisplayFNOOutstandingSqrOff extends JPanel implements ActionListener,KeyListener
{
 private Vector resultRows;
 private TableModel tableModel;
 private JTable table;
 private boolean tableAppended = false;
 // flag to decide if result is no data
 private boolean showNoData = false;
 private boolean inputInvalid = false;
 private JPanel titlePanel;
 private JLabel titleLabel = new JLabel(StringDecoder.decode(-7695));
 private JPanel controlPanel;
 private JPanel detailPanel = new JPanel();
 private JScrollPane tableScroll;
 JLabel symbolLabel = new JLabel(StringDecoder.decode(-7668));
 JComboBox symbolCombo;
 JLabel inputLabel = new JLabel(StringDecoder.decode(-7618));
 JTextField inputField;
 JLabel modeLabel = new JLabel(StringDecoder.decode(-5297));
 JComboBox typeCombo;
 JLabel statusLabel = new JLabel(StringDecoder.decode(-5251));
 JButton searchButton = new JButton(StringDecoder.decode(12061));
 private JComboBox segmentCombo;
 String pendingSymbol = "";
 String selectedSymbol = "";
 private JComboBox eventCombo = null;
 private String segment ="";
 
 /**
  * Segment mode that the segment combo listener compares against and updates.
  */
 private String mode; 
 
 public DisplayFNOOutstandingSqrOff(String type,String segment)
  {
  
  this.segment = segment;
  
 tableModel = new TableModel();
 symbolCombo = new JComboBox();
 loadSymbols();

 JLabel segmentLabel = new JLabel(StringDecoder.decode(-4864));
    
 // The mode comes from the data-store flags only when the segment matches the decoded value.
 // Otherwise the segment itself is the mode.
 if(segment.equalsIgnoreCase(StringDecoder.decode(32)) && 
      SDataStore.hideGrid)
       mode = StringDecoder.decode(4851); 
   else if( segment.equalsIgnoreCase(StringDecoder.decode(32)) && 
      SDataStore.optionTwo) 
       mode =  StringDecoder.decode(4909);
   else 
       mode =  segment; 
    
 segmentCombo = new JComboBox(SDataStore.optionList);
 segmentCombo.setEditable(false);
 segmentCombo.addKeyListener(this); 
 // Needs at least one entry in the option list, because selecting index 0 of an empty combo throws
 // IllegalArgumentException.
 segmentCombo.setSelectedIndex(0); 
    
 inputField = new JTextField(10);
 typeCombo = new JComboBox();
 typeCombo.addItem(StringDecoder.decode(4849));
 typeCombo.addItem(StringDecoder.decode(4839));
 typeCombo.addItem(StringDecoder.decode(26723));
 controlPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 5));
 titlePanel = new JPanel();
 titlePanel.add(titleLabel);
 controlPanel.add(symbolLabel);
 controlPanel.add(symbolCombo);
 controlPanel.add(inputLabel);
 controlPanel.add(inputField);
  controlPanel.add(segmentLabel);
 controlPanel.add(segmentCombo);
 controlPanel.add(modeLabel);
 controlPanel.add(typeCombo);
 controlPanel.add(searchButton);
 controlPanel.add(new JLabel(StringDecoder.decode(-7397)));
 controlPanel.add(statusLabel);
 searchButton.addActionListener(this);
 detailPanel.add(new JLabel(StringDecoder.decode(-7387)));
 setLayout(new BorderLayout());
 add(controlPanel, StringDecoder.decode(9517));
    
    // The listener is added after the initial selection, so building the panel does not start a
    // search.
    segmentCombo.addActionListener(new ActionListener(){
        
    public void actionPerformed(ActionEvent ae)
     {
     eventCombo = (JComboBox) ae.getSource();
     String selected = (String)eventCombo.getSelectedItem();
        
    // search() sets this combo's selection itself, so a choice that already matches the mode
    // returns here without starting another search.
    if(selected.equalsIgnoreCase(getMode()))
     return; 
    
    String selectedSymbol = (String)symbolCombo.getSelectedItem();
  
     // One decoded option sets that option as the mode. Any other choice sets the alternative
     // mode. Both branches then search with the current symbol.
     if(StringDecoder.decode(4851).equalsIgnoreCase(selected))          
      {
     mode = StringDecoder.decode(4851);      
     search(selectedSymbol ,selected);        
      }
     else
     {  
     mode =  StringDecoder.decode(4909);    
     search(selectedSymbol ,selected);   
     }
     }
    
    });
     
  }
 
  public void keyReleased(KeyEvent event){}
  
  public void keyTyped(KeyEvent event){}
  
  public void keyPressed(KeyEvent event){int keyCode = event.getKeyCode();}

    public String getMode()   
    {
    return mode;
    }
      
 /**
  * If primaryHost contains the separator, each non-empty token becomes a symbol entry, so
  * "A<sep>B" gives two items. Otherwise the whole string is a single entry.
  */
 private void loadSymbols()
  {
  if(SDataStore.primaryHost.indexOf(StringDecoder.decode(4400))!= -1)   
   {
   StringTokenizer tz = new StringTokenizer(SDataStore.primaryHost,StringDecoder.decode(4400));    
   
   while (tz.hasMoreTokens())
    symbolCombo.addItem(tz.nextToken());
    
   tz = null;    
   }
   else
     symbolCombo.addItem(SDataStore.primaryHost);
     
  }

 /**
  * Clears every child and re-adds the control panel, so the previous table or no-data panel is
  * dropped before the new content goes into the shared region.
  */
 private void refreshPanel()
  {

 removeAll();
 add(controlPanel, StringDecoder.decode(9517));
  
  if (!showNoData)
    buildTable();
  else 
    showDetailPanel();
     
  // Needed after adding and removing children at run time, or the panel keeps its old layout on
  // screen.
  revalidate();
  repaint();
    
}

 private void showDetailPanel()
  {
  add(detailPanel, StringDecoder.decode(9523));
  }

 /**
  * Records the symbol and selects the segment now. Fetching and redrawing are queued with
  * invokeLater so they run after the current event has finished.
  */
 public void search(String symb,String key)
  {
  pendingSymbol = symb;
  segmentCombo.setSelectedItem(key);
     
 SwingUtilities.invokeLater(new Runnable(){
    
  public void run()
   {
   fetchResults();
   // When the input was rejected the panel is not redrawn and the earlier results stay visible.
   if (!inputInvalid)
    refreshPanel();
    
  }
    
  });
}

 private void fetchResults()
  {
  inputInvalid = false;

  // A pending symbol equal to the decoded marker means the symbol combo's current choice is used
  // instead.
  if(pendingSymbol.equals(StringDecoder.decode(2752)) )
    selectedSymbol = (String) symbolCombo.getSelectedItem();
  else 
    selectedSymbol = pendingSymbol;
    
  symbolCombo.setSelectedItem(selectedSymbol);    
  String inputText = inputField.getText().trim();
  // This local mode is the type combo's choice that goes into the command, not the segment mode
  // field.
  String mode = (String) typeCombo.getSelectedItem();

 // Input longer than 30 characters stops the search before any command is sent, and showNoData
 // keeps its earlier value.
 if (inputText.length() > 30)
  {
  JOptionPane.showMessageDialog(this, StringDecoder.decode(-7807), StringDecoder.decode(20482), JOptionPane.ERROR_MESSAGE);
  inputInvalid = true;
  inputField.requestFocus();
  return;
  }

 // Empty input is replaced by a decoded default, so the command always carries three fields.
 if (inputText.equals(""))
    inputText = StringDecoder.decode(4759);

  resultRows = new Vector();
  String command = "";
  String response = "";
   
 // The command is one of two prefixes followed by symbol, input and type, joined by the separator.
 // The prefix depends on the segment combo.
 if(StringDecoder.decode(4851).equalsIgnoreCase((String) segmentCombo.getSelectedItem()))      
   command = conInteractive.sendCommand(StringDecoder.decode(-4498) + selectedSymbol + StringDecoder.decode(4400) + inputText +
   StringDecoder.decode(4400) + mode);
 else 
   command = conInteractive.sendCommand(StringDecoder.decode(-4491) + selectedSymbol + StringDecoder.decode(4400) + inputText +
   StringDecoder.decode(4400) + mode);
         
 // One reply prefix means no rows. Another means an error, and the dialog shows the text after the
 // first separator.
 if (command.startsWith(StringDecoder.decode(11074)))
  {
  showNoData = true;
  return;
 }
 else 
  if (command.startsWith(StringDecoder.decode(7322)))
   {
   JOptionPane.showMessageDialog(this, command.substring(command.indexOf(StringDecoder.decode(4400)) + 1 ), StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
   showNoData = true;
   return;
 }

 // The reply is split on the row delimiter, one Vector entry per row, so "r1<delim>r2" gives two
 // rows.
 StringTokenizer st = new StringTokenizer(command, StringDecoder.decode(4402));

 while (st.hasMoreTokens())
    resultRows.add(st.nextToken());

   showNoData = false;
  }

 /**
  * The model is reused but gets a fresh array sized rows by ten columns, and a new JTable is
  * created on every build.
  */
 private void buildTable()
  {
  tableAppended = true;

  tableModel.data = new Object[resultRows.size()][tableModel.columnNames.length];

  for(int ctr =0 ; ctr < resultRows.size() ; ctr++)
   {
   String line = "";
   StringTokenizer st = new StringTokenizer((String) resultRows.elementAt(ctr), StringDecoder.decode(4400));  
 
  // Each pass takes nine fields: one into column 0 and eight into columns 2 to 9, while column 1
  // holds the segment combo's selection. A row with more fields overwrites itself. A field count
  // that is not a multiple of nine throws NoSuchElementException.
  while(st.hasMoreTokens())
   {
   tableModel.data[ctr][0] = st.nextToken();
   tableModel.data[ctr][1] = (String) segmentCombo.getSelectedItem();  
   tableModel.data[ctr][2] = st.nextToken();
   tableModel.data[ctr][3] = st.nextToken();
   tableModel.data[ctr][4] = st.nextToken();
   tableModel.data[ctr][5] = st.nextToken();
   tableModel.data[ctr][6] = st.nextToken();
   tableModel.data[ctr][7] = st.nextToken();
   tableModel.data[ctr][8] = st.nextToken();
   tableModel.data[ctr][9] = st.nextToken();
  }

 }
   tableModel.fireTableDataChanged();

 table = new JTable()
  {// show the cell value as tooltip
   
   // Sets each rendered cell's tooltip to its text, so values cut off by narrow columns can still
   // be read.
   public Component prepareRenderer(TableCellRenderer renderer,int rows, int cols)
   {
    Component comp = super.prepareRenderer(renderer, rows, cols);
    
    ((JComponent)comp).setToolTipText(cellValue(rows,cols));
    return comp;
   }
   } ;
    
  table.setModel(tableModel);
  table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
  // Must run after setModel, because styleColumns looks the columns up by header name.
  styleColumns();
  table.getTableHeader().setReorderingAllowed(false);
   TableColumnModel tcm = table.getColumnModel();
   tcm.getColumn(0).setPreferredWidth(40);
   tcm.getColumn(1).setPreferredWidth(80);
   tcm.getColumn(2).setPreferredWidth(20);
   tcm.getColumn(3).setPreferredWidth(20);
   tcm.getColumn(4).setPreferredWidth(20); 
   tcm.getColumn(5).setPreferredWidth(20);
   tcm.getColumn(6).setPreferredWidth(125);  
   tcm.getColumn(7).setPreferredWidth(5);  
   tcm.getColumn(8).setPreferredWidth(5);  
   tcm.getColumn(9).setPreferredWidth(30);       
   tableScroll = new JScrollPane(table);
   tableScroll.setPreferredSize(new Dimension(900, 400));
   add(tableScroll,StringDecoder.decode(9523));
   
   // Registering the table with the tooltip manager lets the per-cell tooltips show.
   ToolTipManager.sharedInstance().registerComponent(table);
  }

 public void actionPerformed(ActionEvent e)
  {
  // Only the search button is handled. It searches with the symbol and segment currently selected.
  if (e.getSource() == searchButton)
    search((String) symbolCombo.getSelectedItem(),(String) segmentCombo.getSelectedItem() );
  }

  private void styleColumn(TableColumn column)
  {
  // Centres every cell of the given column, whatever its value.
  column.setCellRenderer(new DefaultTableCellRenderer()
  {
  public Component getTableCellRendererComponent(JTable table,Object value, boolean isSelected, boolean hasFocus,int rows, int cols)
   {
  Component comp = super.getTableCellRendererComponent(table, value,isSelected, hasFocus, rows, cols);
 
  String val = cellValue(rows,cols);
  
  int currentAlignment = SwingConstants.CENTER;
      
 ((JLabel) comp).setHorizontalAlignment(currentAlignment);   
       
 return comp;
 }
 });
  
  }
  
  /**
   * The cast holds because every cell is filled from tokenizer strings or combo items.
   */
  private String cellValue(int rows,int cols)
  {
     Object obj =table.getValueAt(rows, cols);
    return (String) obj;
  }

  /**
   * Each lookup name has to match an entry in TableModel.columnNames, or getColumn throws
   * IllegalArgumentException. Afterwards one multi-line header renderer is shared by all columns.
   * The return value is always null.
   */
  public Object styleColumns()
  {
  styleColumn (table.getColumn(StringDecoder.decode(-5140)));
  styleColumn (table.getColumn(StringDecoder.decode(11927)));
  styleColumn (table.getColumn(StringDecoder.decode(-5128)));   
  styleColumn (table.getColumn(StringDecoder.decode(-5121)));   
  styleColumn (table.getColumn(StringDecoder.decode(-5110)));   
  styleColumn (table.getColumn(StringDecoder.decode(2893)));   
  styleColumn (table.getColumn(StringDecoder.decode(21009)));   
  styleColumn (table.getColumn(StringDecoder.decode(12411)));   
  styleColumn (table.getColumn(StringDecoder.decode(32765)));
  styleColumn (table.getColumn(StringDecoder.decode(20130)));
  TableCellRenderer heading = null;

  // Creating my renderer to show multiline Headers
  heading = new MultiLineHeaderRenderer();

  TableColumnModel model = table.getColumnModel();
  Enumeration e = model.getColumns();

  while (e.hasMoreElements())
   {
  TableColumn col = (TableColumn) e.nextElement();
  col.setHeaderRenderer(heading);
 } 

  heading = null;
  model = null;
  e = null;
   return null;
  }

  /**
   * A read-only model over the array that buildTable fills. data is null until the first build,
   * and the table is created only after it is set.
   */
  class TableModel extends AbstractTableModel
  {
  Object data[][] = null; 
  final String columnNames[] =
   {
    StringDecoder.decode(-5140), StringDecoder.decode(11927), StringDecoder.decode(-5128), StringDecoder.decode(-5121),
    StringDecoder.decode(-5110), StringDecoder.decode(2893), StringDecoder.decode(21009), StringDecoder.decode(12411),
    StringDecoder.decode(32765),StringDecoder.decode(20130)
  } ;

  public int getColumnCount()
  {
    return columnNames.length;
  }

  public int getRowCount()
  {
    return data.length;
  }

  public String getColumnName(int col)
  {
    return columnNames[col];
  }

  public Object getValueAt(int rows, int cols)
  {
    return data[rows][cols];
  }

  public void setValueAt(Object val, int rows, int cols)
  {
   // Null values are ignored, so a cell is never cleared through this method.
   if(val != null)
   {
    data[rows][cols] = val;
    fireTableCellUpdated(rows,cols);
   }
  }

   public boolean isCellEditable(int rows, int cols)
    {
      return false;
    }
  }
}
