/*
 * Shows a read-only table of the given rows under the given headers in a frame, with buttons to
 * print it or export it. The frame title, the export file name and the print title each join a
 * decoded prefix, the name, a decoded separator and the suffix. Printing goes through the shared
 * SDataStore.reportPrinter and a PrinterJob held by each frame, and export goes through
 * JTable2CSV. A key listener on both buttons adds Escape to close, Enter on the focused button,
 * and Ctrl+P and Ctrl+S.
 */
package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.print.PrinterJob;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

public class DisplayTickList
    extends PibInternalFrame
    implements KeyListener{


  /**
   * Kept to rebuild the export file name and print title in the same pattern as the frame title.
   */
  protected String name;
  protected String suffix;
  private String[] columnHeaders;
  private String[][] rowData;
  private JButton printButton;
  private JButton saveButton;
  private PrinterJob printerJob;

  private JTable2CSV csvExporter;
  private TableModel tableModel;
  private JTable table;
  private JScrollPane scrollPane;


  /**
   * The arrays are stored as given and handed to the table model, so headers and rows are not
   * copied.
   */
  public DisplayTickList(String[] columnHeaders, String[][] rowData, String nm,
                       String sfx){
    super(StringDecoder.decode(-30056)+nm
          +StringDecoder.decode(20666)+sfx,true, true, false, true, 8);
    this.columnHeaders = columnHeaders;
    this.rowData = rowData;
    name=nm;
    suffix=sfx;
    printerJob = PrinterJob.getPrinterJob();
    addComponents();
  }

  /**
   * Add the components to this pane.
   */
  private void addComponents(){
    Container contentPane = getContentPane();
    contentPane.setLayout(new BorderLayout());

    JPanel panel = new JPanel();
    printButton = new JButton(StringDecoder.decode(12253));
    printButton.addKeyListener(this);
    printButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
	  printTable();
        }
    });
    panel.add(printButton);

    saveButton = new JButton(StringDecoder.decode(12259));
    saveButton.addKeyListener(this);
    saveButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            saveTable();
        }
    });
    panel.add(saveButton);
    contentPane.add(panel,StringDecoder.decode(9517));

    tableModel = new TableModel(columnHeaders,rowData);
    table = new JTable(tableModel);
    // Header dragging is off, so columns stay in the order of columnHeaders.
    table.getTableHeader().setReorderingAllowed(false);
    // The exporter is bound to this table once, so saveTable exports whatever the table shows.
    csvExporter = new JTable2CSV(table);

    table.setPreferredScrollableViewportSize(new Dimension(400, 200));

    scrollPane = new JScrollPane(table);
    contentPane.add(scrollPane);


    // The 500 by 300 frame leaves room around the 400 by 200 table viewport for the button panel.
    setSize(500,300);

  }

  /**
   * setPrintable is set before the dialog, but the table and title are handed to the shared report
   * printer only after the user confirms. Cancelling leaves them unchanged, and print failures are
   * shown in a message.
   */
  public void printTable(){
    if(table==null)
      return;
      printerJob.setPrintable(SDataStore.reportPrinter);
    if(printerJob.printDialog()){
      try{
        SDataStore.reportPrinter.table = table;
        SDataStore.reportPrinter.title = getPrintTitle();
        printerJob.print();
      }
      catch(Exception x){
        JOptionPane.showMessageDialog(SDataStore.parentFrame, x);
      }
    }
  }

  /**
   * Returns early without a table. The file name is a decoded prefix, name, the title's separator,
   * suffix and a decoded ending, and the parent frame is passed along to export.
   */
  private void saveTable(){
    if(table==null)
      return;
    csvExporter.export(StringDecoder.decode(-32358)+name
        +StringDecoder.decode(20666)+suffix+StringDecoder.decode(10665),SDataStore.parentFrame);
  }

  private String getPrintTitle(){
    return StringDecoder.decode(-32347)+name
        +StringDecoder.decode(20666)+suffix+StringDecoder.decode(11019);
  }

  /**
   * Two independent checks: the first handles Escape or Enter, the second Ctrl+P or Ctrl+S. So
   * Ctrl+P on the save button prints, while plain Enter on it saves. Keys reach here through the
   * two buttons this class registers the listener on.
   */
  public void keyPressed(KeyEvent event) {
      int keyCode = event.getKeyCode();
      if(keyCode == KeyEvent.VK_ESCAPE){
          dispose();
      }
      else if(keyCode == KeyEvent.VK_ENTER) {
          if(event.getSource() == printButton)
              printTable();
          else if(event.getSource() == saveButton)
              saveTable();
      }
      if(keyCode==KeyEvent.VK_P && event.isControlDown()) {
          printTable();
      }
      else if(keyCode==KeyEvent.VK_S && event.isControlDown()) {
          saveTable();
      }
  }

  public void keyReleased(KeyEvent e) {
  }

  public void keyTyped(KeyEvent e) {
  }

  /**
   * Passes clicks to MouseAdapter's default, which does nothing, so it adds no behaviour of its
   * own.
   */
  class MyMouseAdapter extends MouseAdapter{
    public void mouseClicked(MouseEvent e){
     super.mouseClicked(e);
    }
  }

  /**
   * Read-only model over the arrays as passed. The row count is rows.length and the column count
   * is columns.length, so each row needs at least as many entries as there are headers or
   * getValueAt throws ArrayIndexOutOfBoundsException.
   */
  class TableModel extends AbstractTableModel{
    Object[][] data = null;
    String[] columnNames = null;

    TableModel(String[] columns, String[][] rows){
      columnNames = columns;
      data = rows;
    }

    public int getColumnCount(){
      return columnNames.length;
    }
    public int getRowCount(){
      return data.length;
    }
    public String getColumnName(int col){
      return columnNames[col];
    }
    public Object getValueAt(int rowIndex, int columnIndex){
      return data[rowIndex][columnIndex];
    }
    /**
     * Always false, so no cell can be edited from the table.
     */
    public boolean isCellEditable(int rowIndex, int columnIndex){
      return false;
    }
  }

}
