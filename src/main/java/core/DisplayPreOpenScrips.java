/*
 * Shows a read-only two-column table in an internal frame, filled from the reply to one fixed
 * command sent while the frame is constructed. loadRows splits the reply into records and sets
 * hasRows. createTable then builds the JTable with a TableModel that reads the rows vector, so
 * loadRows must run first. Each pair of tokens in a record becomes one table row. When no rows
 * came back, a message panel replaces the table and the frame is made shorter.
 */
package core;

import text.StringDecoder;

import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

class DisplayPreOpenScrips extends PibInternalFrame {
  private java.awt.Container contentPane;
  private javax.swing.JTable table;
  private TableModel model;
  private java.util.Vector rows;
  /**
   * Set only by loadRows and false for a null or empty reply and for both marker replies. It
   * decides whether the table or the message panel is shown.
   */
  private boolean hasRows = false;
 
  DisplayPreOpenScrips() {
    super(StringDecoder.text(152577), true, true, false, true, -1);
    
    contentPane = getContentPane();
    loadRows();
    
    JPanel topPanel = new JPanel();
    topPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
    topPanel.add(new JLabel(StringDecoder.text(152608)));
    contentPane.add(topPanel, StringDecoder.text(9517));
    
    createTable();
    
    // The table and scroll pane are built even when there are no rows, with an empty model, but
    // are only added when hasRows is true.
    JScrollPane scrollPane = new JScrollPane(table);
    
    if (hasRows) {
      contentPane.add(scrollPane, StringDecoder.text(9523));
      this.setSize(550, 250);
    }
    else {
      JPanel emptyPanel = new JPanel();
      emptyPanel.add(new JLabel(StringDecoder.text(-10585)));
      contentPane.add(emptyPanel, StringDecoder.text(9523));
      this.setSize(550, 130);
    }
  }
  
  /**
   * A null or empty reply, or one starting with the first marker, leaves rows empty with no
   * message. A reply starting with the error marker shows an error dialog instead. Any other reply
   * is split into records on the record delimiter.
   */
  private void loadRows() {
      String outputLine = null;

      outputLine = conInteractive.sendCommand(StringDecoder.text(152761));
  
      rows = new java.util.Vector();
      rows.clear();
        
      if (outputLine == null || outputLine.length() <= 0) {
        hasRows = false;
        return ;
      }

      if (outputLine.startsWith(StringDecoder.text(11074))) {
        return ;
      }
      else if (outputLine.startsWith(StringDecoder.text(7322))) {
        JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.text(-10818), StringDecoder.text(5564), JOptionPane.ERROR_MESSAGE);
        hasRows = false;
      }
      else {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(outputLine, StringDecoder.text(4402));
        while (tokenizer.hasMoreTokens()) {
          rows.add(tokenizer.nextToken());        
        }
        hasRows = true;
      }
  
   }  
      
  /**
   * Replaces the default header with GroupableTableHeader and stops column dragging. The model is
   * created here, so it reads rows as loadRows left them.
   */
  public void createTable() {
    table = new javax.swing.JTable() {
      protected JTableHeader createDefaultTableHeader() {
           return new GroupableTableHeader(columnModel);        
      }
      
      public java.awt.Component prepareRenderer(javax.swing.table.TableCellRenderer renderer, int row, int column) {
        java.awt.Component c = super.prepareRenderer(renderer, row, column);

        return c;
      }
    };
      
    model = new TableModel();
    table.setModel(model);
    table.getTableHeader().setReorderingAllowed(false);        
  }
  
  class TableModel extends AbstractTableModel {
    Object[][] data = null;
    String[] columnNames = null;
    /**
     * Next free row in data; it keeps counting across records rather than restarting for each one.
     */
    int cellIndex = 0;
    
    /**
     * Sizes data to one row per record, then splits each record on the cell delimiter and turns
     * each pair of tokens into a row. For records X, 1 and Y, 2 joined by that delimiter, the rows
     * are [X, 1] and [Y, 2].
     */
    TableModel() {
      int outerSize = rows.size();
      data = new Object[outerSize][2];
      columnNames = new String[] {StringDecoder.text(152735), StringDecoder.text(152748)};
      
      for (int i = 0; i < outerSize; i++) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer((String)rows.elementAt(i), StringDecoder.text(4400));
        while (tokenizer.hasMoreTokens()) {
          data[cellIndex][0] = tokenizer.nextToken();
          data[cellIndex][1] = tokenizer.nextToken();
          cellIndex++;
        }
      }
      
    }
    
    public int getColumnCount() {
      return columnNames.length;
    }
    
    public int getRowCount() {
      return data.length;
    }
    
    public Object getValueAt(int row, int col) { 
      return data[row][col];
    }

    public String getColumnName(int col) {
      return columnNames[col];
    }
        
    /**
     * Every cell is read-only.
     */
    public boolean isCellEditable(int row, int col) { 
      return false;
    }
  }  
}
