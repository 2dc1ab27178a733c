/*
 * Shows a given JTable in an internal frame with a Print button, sized to the table's row count,
 * and prints it through the shared SDataStore.reportPrinter. The key listener sits on the content
 * pane, the button and the table, so Escape closes the frame and Ctrl+P prints from whichever of
 * them has focus. print hands the table and the frame title to the printer only after the user
 * confirms the print dialog, just before the job runs.
 */
package core;

import text.StringDecoder;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.print.PrinterJob;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class DisplayPrintPreview extends javax.swing.JInternalFrame implements java.awt.event.KeyListener {
  private javax.swing.JButton printButton;
  private java.awt.Container contentPane;
  private javax.swing.JPanel buttonPanel;
  private java.awt.print.PrinterJob printerJob = java.awt.print.PrinterJob.getPrinterJob();
  /**
   * Added to the row count when resize sizes the frame for a table of 15 rows or fewer.
   */
  private int extraRows = 0;
  javax.swing.JScrollPane scrollPane;
    
  javax.swing.JTable table;
   
  public DisplayPrintPreview(javax.swing.JTable table, int extraRows) {
    super(StringDecoder.text(152470), true, true, true, true);    
    this.table = table;
    // Columns are adjusted on the table passed in, the same instance that is then shown and
    // printed.
    TableColumnAdjuster adjuster = new TableColumnAdjuster(this.table);  
    adjuster.adjustColumns();
    this.extraRows = extraRows;
    contentPane = getContentPane();
    contentPane.addKeyListener(this);
    printButton = new javax.swing.JButton(StringDecoder.text(10891));
    
    printButton.addKeyListener(this);
    printButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        print();
      }
    });
    
    buttonPanel = new javax.swing.JPanel();
    buttonPanel.add(printButton);    
    this.table.setPreferredScrollableViewportSize(new java.awt.Dimension(800, 100));
    this.table.setCellSelectionEnabled(false);
    this.table.addKeyListener(this);
    scrollPane = new javax.swing.JScrollPane(this.table);
    contentPane.add(scrollPane, StringDecoder.text(9523));
    contentPane.add(buttonPanel, StringDecoder.text(5028));
    
    // Runs last because it reads the row count, the row height and extraRows set above.
    resize();
  }
        
    public void keyPressed(java.awt.event.KeyEvent e) {
        int key = e.getKeyCode();
        if(key == java.awt.event.KeyEvent.VK_ESCAPE) {
            try {
                dispose();
            }
            catch(Exception ex) {}
        }
        else if(key==java.awt.event.KeyEvent.VK_ENTER) {
            if(e.getSource()==printButton) {
                print();
            }
        }
        if(key==java.awt.event.KeyEvent.VK_P && e.isControlDown()) {
            print();
        }
    }
    
    public void keyReleased(java.awt.event.KeyEvent e) {}
    
    public void keyTyped(java.awt.event.KeyEvent e) {}
    
    
 	/**
 	 * The shared printer becomes the job's Printable first; its table and title fields are set
 	 * only once the dialog is confirmed, right before print() calls back into it. A cancelled
 	 * dialog prints nothing, and a print failure is shown in a message dialog.
 	 */
 	public void print() {
            printerJob.setPrintable(SDataStore.reportPrinter);
            
            if (printerJob.printDialog()) {
                try {
                    SDataStore.reportPrinter.table = table;
                    SDataStore.reportPrinter.title = this.getTitle();
                    printerJob.print();
                }
                catch(Exception ex) {
                    JOptionPane.showMessageDialog(SDataStore.parentFrame, ex);
                }   
            }
        }
        
        /**
         * Width is SDataStore.sizeLimit, less 200 above 1024, so 1280 gives 1080. Up to 15 rows,
         * the height fits every row plus extraRows plus 73 pixels: 10 rows, 2 extra and row height
         * 16 give 12*16+73 = 265. Above 15 rows the height is capped at 21 row heights plus 20,
         * and the scroll pane covers the rest.
         */
        private void resize() {
          int rows = table.getRowCount();
          int scrwidth = SDataStore.sizeLimit;
          if(scrwidth>1024)
            scrwidth -= 200;
          if(rows<=15) {
            setSize(scrwidth, (rows+extraRows)*table.getRowHeight()+73);
          }
          else
            setSize(scrwidth, 21*table.getRowHeight()+20);
        }
}
