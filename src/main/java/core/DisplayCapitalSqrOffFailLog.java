/*
 * Shows a searchable table of log records fetched from a server and lets the user act on single
 * rows. A search reads a type combo, a name field, a side combo and a code field, and sends them
 * as one command through conInteractive.sendCommand. The reply is split into records in rowData,
 * and a new seven-column read-only table is then built over one shared TableModel. Clicking a
 * row's action cell and confirming sends that row's values back and searches again. The reset
 * button sends a status command, and the export button writes the current table to a file.
 */
package core;

import static text.StringDecoder.decode;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.text.SimpleDateFormat;
import java.util.Date;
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
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class DisplayCapitalSqrOffFailLog extends JPanel implements ActionListener
{
  /**
   * A single model instance is reused by every table that buildTable creates; loadRows replaces
   * its rows array on each search.
   */
  private TableModel tableModel;
  private JTable table = null;
  private boolean tableShown = false;
  /**
   * Set by fetchData; refreshView shows the footer instead of a table while this is true.
   */
  private boolean noData = false;
  private boolean tableBuilt = false;
  /**
   * Set when fetchData rejects over-long input, so reload leaves the current view as it is.
   */
  private boolean inputInvalid = false;
  
  private JPanel labelPanel = null;
  
   private JLabel titleLabel = new JLabel(decode(-7695));

  private JPanel footerPanel = new JPanel();
   
   JLabel typeLabel = new JLabel(decode(-7668));
   JComboBox typeCombo = null;;

   JLabel capLabel = new JLabel(decode(-7618));
   JTextField nameField = null;;

   JLabel codeLabel = new JLabel(decode(-7574));
   JComboBox sideCombo = null;;

   JLabel sideLabel = new JLabel(decode(-7533)); 
   JTextField codeField = null;;

   JLabel countLabel = new JLabel(decode(-7492));
  
   JButton searchButton = new JButton(decode(12061));
   JButton resetButton = new JButton(decode(-7408));
   JButton exportButton = new JButton(decode(12259));
   
   JPanel inputPanel = null; 
   JPanel buttonPanel = null; 
   JScrollPane scrollPane;

   /**
    * One raw reply record per element, filled by fetchData and split into fields by
    * TableModel.loadRows.
    */
   private Vector rowData;

  private SimpleDateFormat dateFormat = new SimpleDateFormat(decode(26011));

  /**
   * Read once when the panel is created; the stripped value becomes part of the export file name.
   */
  String host = SDataStore.mailHost;


  public DisplayCapitalSqrOffFailLog()
  {
    // replaceAll treats its first argument as a regular expression and removes every match from
    // the host.
    host = host.replaceAll(decode(5391),"");
    tableModel = new TableModel();
    typeCombo = new JComboBox();
    // Must follow the creation of typeCombo, since loadTypes adds items to it.
    loadTypes();
    nameField = new JTextField(10);
    sideCombo = new JComboBox();
    sideCombo.addItem(decode(6278));
    sideCombo.addItem(decode(4849));
    codeField = new JTextField(10);
    
    inputPanel = new JPanel(new FlowLayout(FlowLayout.CENTER,10, 5));
    buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER,10, 5));

    labelPanel = new JPanel();

    labelPanel.add(titleLabel);

    inputPanel.add(typeLabel);
    inputPanel.add(typeCombo);
    inputPanel.add(capLabel);
    inputPanel.add(nameField);
    inputPanel.add(codeLabel);
    inputPanel.add(sideCombo);
    inputPanel.add(sideLabel);
    inputPanel.add(codeField);
    inputPanel.add(searchButton);
    inputPanel.add(new JLabel(decode(-7397)));
    inputPanel.add(countLabel);

    buttonPanel.add(resetButton);
    buttonPanel.add(exportButton);
    
    resetButton.addActionListener(this);
    searchButton.addActionListener(this);
    exportButton.addActionListener(this);
    
    footerPanel.add(new JLabel(decode(-7387)));

    setLayout(new BorderLayout());
    
    // Only the input row is shown at first; the table or the footer is added by the first search.
    add(inputPanel, decode(9517));
  }
  
  
  private void loadTypes()
  {
    
    // The first item is the same constant that fetchData puts in place of an empty name or side
    // field.
    typeCombo.addItem(decode(4759));
    

    // If secondaryHost contains the separator, each token becomes its own item, so a value of A,
    // separator, B yields the default item then A and B; otherwise the whole string is one item.
    if(SDataStore.secondaryHost.indexOf(decode(4400)) != -1)
    {
      StringTokenizer tokenizer = new StringTokenizer(SDataStore.secondaryHost, decode(4400));
      while(tokenizer.hasMoreTokens())
      {
        typeCombo.addItem(tokenizer.nextToken());
      }
      tokenizer = null;
    }
    else
      typeCombo.addItem(SDataStore.secondaryHost);
  }



  /**
   * Rebuilds the panel from scratch on every search, so the old table or footer never stays beside
   * the new one; revalidate is needed because components were removed and added.
   */
  private void refreshView()
  {

    if(!noData)
    {
      this.removeAll();
      
      this.add(inputPanel, decode(9517));
      buildTable();
      this.add(buttonPanel, decode(5028));
    }
    else
    {
      this.removeAll();


      this.add(inputPanel, decode(9517));

      showFooter();
    }
    this.repaint();
    this.revalidate();
  }


  private void showFooter()
  { 
    this.add(footerPanel, decode(9523));
  }

  public void reload()
  {
   
    // Both the server round trip and the rebuild run as one task on the Swing event thread, so the
    // view is only rebuilt after fetchData has set noData and rowData.
    SwingUtilities.invokeLater(new Runnable()
                               {
                                 public void run()
                                 {
                                   fetchData();
                                   // When validation fails, the previous table or footer stays on
                                   // screen.
                                   if(!inputInvalid)
                                   refreshView();
                                 }
                               });
   
  }
  
  private void fetchData()
  {
    inputInvalid = false;
    String type = (String)typeCombo.getSelectedItem();
    String name = nameField.getText().trim();
    String code = (String)sideCombo.getSelectedItem();
    String side = codeField.getText().trim().toUpperCase();
    // Lengths are checked after trimming; a 31-character name shows an error, returns focus to the
    // field and sends nothing.
    if(name.length() > 30)
      {
          JOptionPane.showMessageDialog(this, decode(-7807),
                                        decode(20482), JOptionPane.ERROR_MESSAGE); 
        inputInvalid = true; 
        nameField.requestFocus();
        return;
      }
    if(side.length() > 30)
      {
        JOptionPane.showMessageDialog(this, decode(-7753),
                                      decode(20482), JOptionPane.ERROR_MESSAGE); 
        inputInvalid = true; 
        codeField.requestFocus();
        return;
      }
    // Empty fields are replaced by a placeholder, so no field in the command is empty.
    if(name.equals(""))
      {
        name = decode(4759);
      }
    if(side.equals(""))
      {
        side = decode(4759);
      }
    // The side combo's first option is sent as a different value; loadRows maps that value back to
    // the first option for display.
    if(code.equalsIgnoreCase(decode(6278)))
      {
        code = decode(4898);
      }

    String message = "";
    rowData = new Vector();
    // The command is a prefix followed by type, name, side (from codeField) and code (from
    // sideCombo), joined by the field separator.
    message = conInteractive.sendCommand(decode(-7702)+type+decode(4400)+name+decode(4400)+side+decode(4400)+code);
    
    // This reply prefix means no records: rowData stays empty and the footer is shown.
    if (message.startsWith(decode(11074)))
      {
        noData = true;
        return;
      }    
    if (message.startsWith(decode(7322)))
      {
        // Only the text after the first separator is shown; if the reply has none, indexOf returns
        // -1, so substring(0) shows the whole reply.
        JOptionPane.showMessageDialog(this,message.substring(message.indexOf(decode(4400))+1),
                                      decode(5564),JOptionPane.ERROR_MESSAGE);
        message = null;
        noData = true;
        return;
      }

    // Records are split on one delimiter here, and each record is split into fields on another in
    // loadRows.
    StringTokenizer tokenizer  = new StringTokenizer(message, decode(4402));
    
    while( tokenizer.hasMoreTokens() )
    {
      rowData.add(tokenizer.nextToken());
    }
    noData = false;
  }

  private void buildTable()
  {
    tableShown = true;
    // Detaches the discarded table so the shared model stops notifying it before the rows are
    // replaced.
    if(table != null)
      tableModel.removeTableModelListener(table);
    tableModel.loadRows();

    table = new JTable(){

        protected JTableHeader createDefaultTableHeader() {
          return new GroupableTableHeader(columnModel);
        }

        public Component prepareRenderer(TableCellRenderer renderer, int row, int col)
        {
          Component  c = super.prepareRenderer(renderer, row, col);
          // Column 6 is the clickable action column, so it gets a fixed grey background; the
          // tooltip shows the full text of narrow cells.
          if(col == 6)
            c.setBackground(new Color(206,207,206));
          ((JComponent)c).setToolTipText(cellValue(row, col) );
          return c;
        }
      };

    table.setModel(tableModel);

    table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

    setupColumns();
    table.getTableHeader().setReorderingAllowed(false);
    TableColumnModel model = table.getColumnModel();

    // Under JTable's default auto-resize these widths act as proportions, so column 5 takes most
    // of the width.
    model.getColumn( 0 ).setPreferredWidth( 20 );
    model.getColumn( 1 ).setPreferredWidth( 20 );
    model.getColumn( 2 ).setPreferredWidth( 10 );
    model.getColumn( 3 ).setPreferredWidth( 5 );
    model.getColumn( 4 ).setPreferredWidth( 5 );
    model.getColumn( 5 ).setPreferredWidth( 150 );
    model.getColumn( 6 ).setPreferredWidth( 5 );
    
    table.addMouseMotionListener( new MouseMotionAdapter()
      {
        public void mouseMoved( MouseEvent e ) 
        {
          
          int x = e.getX();
          int y = e.getY();
          int col = columnAt(x, y);
          int row = rowAt(x, y);
          try
          {
            // The hand cursor marks the action column as clickable.
            if(col == 6)
              table.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            else
              table.setCursor(Cursor.getDefaultCursor());
          }
          catch(Exception ex)
          {
            SDataStore.logger.logError(decode(4404), ex);
          }
        }
      });
    table.addMouseListener( new MouseAdapter()
      {
        public void mouseClicked( MouseEvent e )
        {
          int x = e.getX();
          int y = e.getY();
          int col = columnAt(x, y);
          int row = rowAt(x, y);
          String actionCol = cellValue(row, col);
          
          // Only a cell holding the constant that loadRows writes into column 6 of every row
          // starts the action.
          if(actionCol.equals(decode(13101)))
          {
             if(JOptionPane.showConfirmDialog(SDataStore.parentFrame, decode(-7372),decode(-7921),JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.OK_OPTION)
                    {
                        String symbol = cellValue(row, 0);
                        String price = cellValue(row, 1);
                        String realPrice = cellValue(row, 2);                        
                        String side1 = cellValue(row, 3);                                                
                        String quantity = cellValue(row, 4);
                      // Undoes the display mapping from loadRows, so the server receives the value
                      // it sent.
                      if(side1.equalsIgnoreCase(decode(6278)))
                        {
                          side1 = decode(4898);
                        }
                        submitEntry(symbol, price, realPrice,  side1, quantity);
                      // Searches again with the current filter, so the table reflects the result
                      // of the submission.
                      reload();
                      
                    }
                  
          }
        }
      });
    
    scrollPane = new JScrollPane(table);
    scrollPane.setPreferredSize(new Dimension(900, 400));
    // The table uses the same layout position as the footer, so a view shows either the table or
    // the footer, not both.
    add(scrollPane, decode(9523));
    ToolTipManager.sharedInstance().registerComponent( table );
    tableBuilt = true;
  }

 public void actionPerformed(ActionEvent e)
   {
     if(e.getSource() == searchButton)
       {
          reload();
       }
     else if(e.getSource() == resetButton)
       {
         // After confirmation, reload runs whatever checkStatus replies, including after an error
         // dialog.
         if(JOptionPane.showConfirmDialog(SDataStore.parentFrame,decode(-7967), decode(-7921),JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.OK_OPTION)
           {
             checkStatus();
             reload();
           }
       }
     else if(e.getSource() == exportButton)
       {
          exportLog();
       }
   }

  public void exportLog()
  {
    try
      {
        Date date = new Date();
        // The name is a prefix, the stripped host, an infix, the time formatted by dateFormat and
        // a suffix.
        String fileName = decode(-7908)+host+decode(20666)+dateFormat.format(date)+ decode(10665);
        StringBuffer buff = new StringBuffer();
        buff.delete(0, buff.length());
        // The names come from a new TableModel, whose array holds the same values as the displayed
        // table's.
        String[] columns = columnNames();
        int rows = rowCount();
        int cols = columnCount();

        // Stopping at length-1 leaves out the last, action, column name; each name that is written
        // is followed by the separator.
        for(int i = 0; i < columns.length-1; i++)
          {
            buff.append(columns[i]);
            buff.append(decode(4905));
          }
      
        buff.append(decode(22639));
      
        for(int row = 0; row < rows ; row++)
          {
            // The action column is also left out of each data row, matching the header.
            for(int col = 0; col < cols-1 ; col++)
              {
                // Separators inside a value are deleted so that the value cannot split into extra
                // fields.
                buff.append(cellValue(row,col).trim().replaceAll(decode(4905),""));
                
                if(col < cols-1)
                  buff.append(decode(4905));
              }
            // A line separator goes between rows but not after the last one.
            if(row != rows-1)
              buff.append(decode(22639));
          }
        String log = buff.toString();
      
        buff.delete(0, buff.length());
        buff = null;
        // The text is handed to the parent frame to be written under baseDir2.
        SDataStore.parentFrame.saveFile(SDataStore.baseDir2+fileName, log, SDataStore.parentFrame);
      }
    catch(Exception ex)
      {
        // Any exception while building or saving the export ends here and is shown and logged.
        JOptionPane.showMessageDialog(SDataStore.parentFrame, decode(10773),
                                      decode(10800), JOptionPane.ERROR_MESSAGE);
        SDataStore.logger.logError(decode(4404), ex );
      }   
  }

  /**
   * Sends a fixed command. A reply equal to the constant, ignoring case, shows an information
   * dialog; a reply with the error prefix shows the text after its first separator; any other
   * reply is ignored.
   */
  public void checkStatus()
  {
    String message = conInteractive.sendCommand(decode(-7866));
    if(message.equalsIgnoreCase(decode(4898)))
      {
        JOptionPane.showMessageDialog(SDataStore.parentFrame, decode(-7856), decode(-7825), JOptionPane.INFORMATION_MESSAGE);
        
        return;
      } 
    else
      {
        if (message.startsWith(decode(7322)))
          {
            JOptionPane.showMessageDialog(this,message.substring(message.indexOf(decode(4400))+1),
                                          decode(5564), JOptionPane.ERROR_MESSAGE);
            message = null;
            return;
          } 
      } 
  }
            
  public void submitEntry(String symbol, String price, String realPrice,  String side, String quantity)
  {
    // The five row values are joined with the same field separator that the search command uses.
    String  message =  conInteractive.sendCommand(decode(-7326)+symbol+decode(4400)+price+decode(4400)+realPrice+decode(4400)+side+decode(4400)+quantity);
    
    // Only replies with the error prefix are reported; any other reply is ignored.
    if (message.startsWith(decode(7322)))
      {
        JOptionPane.showMessageDialog(this,message.substring(message.indexOf(decode(4400))+1),
                                      decode(5564), JOptionPane.ERROR_MESSAGE);
        message = null;
      }       
  }           
           

  /**
   * Gives the column its own renderer instance that centers the text and otherwise keeps the
   * default look.
   */
  private void applyCenterRenderer(TableColumn col)
  {
    DefaultTableCellRenderer dtcr = new DefaultTableCellRenderer()
    {
      public Component getTableCellRendererComponent(JTable table,
                                                     Object obj, boolean isSelected,
                                                     boolean hasFocus,
                                                     int row, int column)
      {
 
        Component cell = super.getTableCellRendererComponent(table, obj,
                                                             isSelected,
                                                             hasFocus, row, column);
        String value = cellValue(row, column);
        JLabel label = (JLabel) cell;
        label.setHorizontalAlignment(SwingConstants.CENTER);
        return cell;
      }
    };
    col.setCellRenderer(dtcr);
  
  }

  private int rowAt(int x, int y)
  {
    return  table.rowAtPoint(new Point(x,y));
  }

  private int columnAt(int x, int y)
  {
    return  table.columnAtPoint(new Point(x,y));
  }

  private String cellValue(int row, int col)
  {
    // The cast holds because the model stores only tokenizer strings and decoded constants.
    return (String)table.getValueAt(row, col);
  }

  private int rowCount()
  {
    return  table.getRowCount();
  }

  private int columnCount()
  {
    return  table.getColumnCount();
  }

  private String[] columnNames()
  {
    // A fresh model is built only to read the names; its rows stay null, and no other member of it
    // is used.
    return new TableModel().columnNames;
  }
  /**
   * JTable.getColumn looks columns up by identifier, which defaults to the header name, so each
   * name here must match an entry in columnNames or an IllegalArgumentException is thrown. The
   * method always returns null.
   */
  public Object setupColumns() 
  {
    applyCenterRenderer(table.getColumn(decode(2893)));
    applyCenterRenderer(table.getColumn(decode(-7894)));
    applyCenterRenderer(table.getColumn(decode(24538)));
    applyCenterRenderer(table.getColumn(decode(-7879)));
    applyCenterRenderer(table.getColumn(decode(-7873)));
    applyCenterRenderer(table.getColumn(decode(5309)));
    applyCenterRenderer(table.getColumn(decode(9665)));
    //multi-line header renderer for every column
    MultiLineHeaderRenderer rightRenderer = new MultiLineHeaderRenderer();

    // One header renderer instance is shared by all columns.
    Enumeration columns = table.getColumnModel().getColumns();
    while (columns.hasMoreElements()) {
      ((TableColumn)columns.nextElement()).setHeaderRenderer(
                                                          rightRenderer);
    }
    columns = null;rightRenderer = null;
    return null;
  }

  /* Model class for interface table*/
  class TableModel extends AbstractTableModel
  {


    /**
     * Stays null until loadRows runs; buildTable calls loadRows before any table is given this
     * model, so getRowCount always finds an array.
     */
    Object[][] rows = null;
    
    /**
     * Seven columns: six hold record fields and the last holds the action label.
     */
    final String[] columnNames = { decode(2893),
                                   decode(-7894),
                                   decode(24538),
                                   decode(-7879),
                                   decode(5309),
                                   decode(-7873),
                                   decode(9665)

                                  };
    
    /**
     * Each loop pass takes six fields from a record, so a record needs at least six fields or
     * nextToken throws NoSuchElementException; a record with twelve fields makes the second group
     * overwrite the first.
     */
    private void loadRows()
    {
      // An empty rowData gives a zero-row array, and the table then shows headers only.
      rows = new Object[rowData.size()][columnNames.length];
      
      for( int rowIndex = 0; rowIndex < rowData.size(); rowIndex++ )
      {
        String temp = "";
        StringTokenizer tokenizer  = new StringTokenizer((String)rowData.elementAt(rowIndex), decode(4400));
        while( tokenizer.hasMoreTokens() )
        {
          rows[rowIndex][0] = tokenizer.nextToken();
          rows[rowIndex][1] = tokenizer.nextToken();
          rows[rowIndex][2] = tokenizer.nextToken();
          temp  = tokenizer.nextToken();
          // The value that fetchData sends for the first side option is shown as that option
          // again.
          if(temp.equalsIgnoreCase(decode(4898)))
            temp = decode(6278);
          rows[rowIndex][3] = temp; 
          rows[rowIndex][4] = tokenizer.nextToken(); 
          rows[rowIndex][5] = tokenizer.nextToken();
          rows[rowIndex][6] = decode(13101);           
        }
      }
      // At this point no table is listening, since buildTable has detached the old one and the new
      // one is not yet attached.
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
    
    public Object getValueAt(int row, int col) {
      return rows[row][col];
    }

    public void setValueAt(Object value, int row, int col)
    {
     // A null value leaves the cell unchanged and fires no event.
     if(value != null)
     {
       rows[row][col] = value;
       fireTableCellUpdated(row, col );
     }
    }
    
    
    /**
     * No cell can be edited in the table, so clicks never open an editor.
     */
    public boolean isCellEditable(int row, int col) {
        return false;
    }
    
  }
  

}
