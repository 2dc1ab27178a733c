/*
 * Shows a command-line server's log for one record as a read-only table in an internal frame, with
 * buttons and keys to print it or export it to CSV. The constructor sends a command with the
 * record id and splits the reply into lines. It drops the two marker lines and cuts each remaining
 * line into ten fields that fill the TableModel, then builds the JTable around that model. A
 * non-blank tenth field becomes that row's tooltip and also adds a status strip and a taller
 * frame. The print and save actions act only once the table exists.
 */
package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.print.PrinterJob;
import java.util.Enumeration;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class OFSOrderLog
extends JInternalFrame
implements ActionListener, KeyListener
{
   private Container c;

   private BorderLayout borderLayout1;

   private JButton printButton;

   private JButton saveButton;

   private PrinterJob printerJob1;

   private JTable table1;

   private JScrollPane scrollPane1;

   /**
    * Starts as a sentinel string that setData also stores in m for blank tenth fields; setupTable
    * adds the status strip only when parseK has replaced it.
    */
   private String ordrId = StringDecoder.text(2557);

   /**
    * Stays true only when the server reply gave no lines, in which case the constructor returns
    * before building any component.
    */
   protected boolean flag = true;

   private String jLabelOrderId;

   private JPanel jPanel1, jPanel2, jPanel3;

   private JLabel info, jLabel1, status;

   private int rows = 0;

   /**
    * Raw reply lines from getOfsLog; getRows and setData read them, so they must be filled before
    * setupTable runs.
    */
   private String[] lines;

   /**
    * Screen width in pixels, used as the frame width by every setSize call except the one in
    * noInformation.
    */
   private int fw = 0;

   private StringTokenizer st;

   /**
    * Tooltip text per table row, indexed like the model rows; it holds either a row's tenth field
    * or the sentinel.
    */
   private String[] m;

   private TableModel model;

   private JTable2CSV t2c;

   private Font plain;

   protected OFSOrderLog(String rec_id)
   {
      super(StringDecoder.text(189609) + rec_id + StringDecoder.text(11019),true,true,true,true);
      setOfsMsgId(rec_id);
      Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
      fw = screenSize.width;

      // An empty array returns at once, which also keeps getRows from reading lines[0] on an empty
      // array.
      lines = getOfsLog();
      if(lines.length == 0) {//if the log is empty
         return;
      }
      flag = false;
      printerJob1 = PrinterJob.getPrinterJob();

      c = getContentPane();
      borderLayout1 = new BorderLayout();
      c.setLayout(borderLayout1);
      plain = new Font(StringDecoder.text(2199), Font.BOLD, 11);
      info = new JLabel(StringDecoder.text(182820) + rec_id);
      info.setFont(plain);
      printButton = new JButton(StringDecoder.text(12253));
      printButton.addKeyListener(this);
      printButton.addActionListener(this);
      saveButton = new JButton(StringDecoder.text(12259));
      saveButton.addKeyListener(this);
      saveButton.addActionListener(this);
      jPanel1 = new JPanel();
      jPanel1.add(info);
      jPanel1.add(printButton);
      jPanel1.add(saveButton);
      c.add(jPanel1, StringDecoder.text(9517));
      jPanel2 = new JPanel();
      jLabel1 = new JLabel(StringDecoder.text(182846));
      jPanel2.add(jLabel1);
      model = new TableModel();
      jPanel3 = new JPanel();
      status = new JLabel();
      jPanel3.add(status);
      // Parse or lookup failures, such as a line with fewer than ten tokens, are logged here and
      // leave the frame without a table, so print and save do nothing.
      try
      {
         setupTable();
      }
      catch (Exception e)
      {
         SDataStore.logger.logError(StringDecoder.text(4404),e);
      }
   }

   //listen for actions in this frame
   public void actionPerformed(ActionEvent e)
   {
      if(e.getSource() == this.printButton) {
         print();
      } else if(e.getSource() == this.saveButton) {
         save();
      }
   }

   public void keyPressed(KeyEvent e)
   {
      int key = e.getKeyCode();
      // Escape iconifies the frame; setIcon can refuse with an exception, which is ignored so the
      // key does nothing.
      if(key == KeyEvent.VK_ESCAPE) {
         try
         {
            this.setIcon(true);
         }
         catch(Exception ex) {
         }
      }
      else if (key == KeyEvent.VK_ENTER)
      {
         if (e.getSource() == this.printButton)
            print();
         else if (e.getSource() == this.saveButton)
            save();
      }
      // Ctrl-P and Ctrl-S are checked apart from the Escape/Enter chain, so they work from the
      // table and from either button.
      if( (key == KeyEvent.VK_P) && (e.isControlDown()) ) {
         print();
      }
      else if( (key == KeyEvent.VK_S) && (e.isControlDown()) ) {
         save();
      }
      return;
   }

   public void keyReleased(KeyEvent e)
   {}

   public void keyTyped(KeyEvent e)
   {}

   private void print() {

      if(this.table1 == null)
         return;

      // The report printer is shared; its table and title are set just before printing so it
      // renders this frame's table.
      printerJob1.setPrintable(SDataStore.reportPrinter);
      if (printerJob1.printDialog())
      {
         try
         {
            if (table1 != null) {
               SDataStore.reportPrinter.table = table1;
               SDataStore.reportPrinter.title = this.getLogTitle();
               printerJob1.print();
            }
         }
         catch (Exception printError)
         {
            JOptionPane.showMessageDialog(SDataStore.parentFrame, printError);
         }
      }
   }

   private void save()
   {
      if(this.table1 == null)
         return;

      this.t2c.export( this.getLogTitle() + StringDecoder.text(10665), SDataStore.parentFrame);
   }

   private String[] getOfsLog()
   {
      // The reply is either a single marker string meaning no log, which gives an empty array, or
      // text that the tokenizer splits into lines, dropping empty ones.
      String s = conInteractive.sendCommand(StringDecoder.text(189684) + getOrderId());
      String[] lns;

      if(s.equals(StringDecoder.text(30))) {
         return new String[0];
      }
      else {
         st = new StringTokenizer(s, StringDecoder.text(4402));
         lns = new String[st.countTokens()];
         int i = 0;
         while (st.hasMoreTokens())
         {
            lns[i] = st.nextToken();
            i++;
         }
      }
      st = null;
      return lns;
   }

   private void setupTable()
   {
      this.rows = getRows();

      if (this.rows == 0)
         noInformation();
      else
      {
         // Order matters: the model must hold its data before setupTable2 builds the JTable,
         // because getRowCount reads the rows array, which is null until setData runs.
         setData(this.rows);
         setupTable2();
         setbyTable(this.rows);
         c.add(scrollPane1);
         // Only rows with a non-blank tenth field change ordrId, so the status strip and its extra
         // height appear only for such logs.
         if (!getOrdrId().equals(StringDecoder.text(2557)))
            setUpOrder(rows);
      }
   }

   private int getRows()
   {
      int cnt = 0;
      // Counts data rows by removing the two marker lines setData skips; for example a reply of 5
      // lines whose first line starts with the header marker gives 3 rows. A first line matching
      // neither marker also gives 0.
      if(lines[0].equals(StringDecoder.text(34)))
         cnt = 0;
      else if(lines[0].startsWith(StringDecoder.text(22457))) {
         cnt = lines.length - 2;
      }

      return cnt;
   }

   private void noInformation()
   {
      c.add(jPanel2);
      setSize(800, 100);
   }

   private void setData(int rows)
   {
      // Lines equal to either marker are skipped; every other line must have at least ten tokens
      // or nextToken throws.
      String[][] lns = new String[rows][10];
      this.m = new String[rows];

      String s = "", k = "";
      int parc = 0;

      for (int i = 0; i < lines.length; i++)
      {
         s = lines[i];
         if(s.equals(StringDecoder.text(22457)))
         {
            continue; //ignore
         }
         else if(s.equals(StringDecoder.text(22461))) {
            continue;
         }
         else
         {
            st = new StringTokenizer(s, StringDecoder.text(4400));
            // Tokens are not stored in column order: the sixth token goes to column 2, and tokens
            // three to five shift to columns 3 to 5.
            lns[parc][0] = st.nextToken();
            lns[parc][1] = st.nextToken().toString();
            lns[parc][3] = st.nextToken();
            lns[parc][4] = st.nextToken();
            lns[parc][5] = st.nextToken();
            lns[parc][2] = st.nextToken();
            lns[parc][6] = st.nextToken();
            lns[parc][7] = st.nextToken();
            lns[parc][8] = st.nextToken();
            k = st.nextToken();
            lns[parc][9] = k;
            // The last non-blank tenth field wins in ordrId, while m keeps each row's own value
            // for its tooltip.
            if(k.trim().length() != 0) {
               parseK(k);
               m[parc] = k;
            }
            else
               m[parc] = StringDecoder.text(2557);
            parc++;
            st = null;
         }
      }
      model.setData(lns);
   }

   private String getLogTitle()
   {
      return StringDecoder.text(189609) + getOrderId() + StringDecoder.text(11019);
   }

   private void setUpOrder(int rows)
   {
      status.setFont(plain);
      c.add(jPanel3, StringDecoder.text(5028));
      // Runs after setbyTable and overrides its size with 20 more pixels for the status strip;
      // with a 16-pixel row height and 3 rows the height is 16*8+70 = 198.
      if(rows < 10) {
         this.setSize(fw, table1.getRowHeight() *(rows + 5) + 70);
      }
      else {
         this.setSize(fw, table1.getRowHeight() * 20 + 70);
      }
   }

   private void setupTable2()
   {
      //create a JTable that uses the custom model
      table1 = new JTable(model)
      {
         //overwrite the prepareRenderer() method
         //in order to set tooltips and highlight the selected row
         public Component prepareRenderer(TableCellRenderer renderer, int r, int c)
         {
            Component component = super.prepareRenderer(renderer, r, c);
            // The tooltip is cleared first, since renderer components are reused between cells.
            String value = (String) getValueAt(r, c);
            ((JComponent) component).setToolTipText(null);
            // Null cells and cells equal to one decoded string get no tooltip. Otherwise the
            // tooltip is the cell value when m holds the same sentinel string object for the row,
            // and the row's tenth field when it does not.
            if (value == null || StringDecoder.text(17524).equalsIgnoreCase(value))
            {
            }
            else
				if ( m[r] == StringDecoder.text(2557))
                  ( (JComponent) component).setToolTipText(value);
				else
                  ( (JComponent) component).setToolTipText(m[r]);
            // The selected row is painted green over the whole row, not only the focused cell.
            if (table1.getSelectedRow() == r)
				{
               component.setBackground(Color.green);
               component.setForeground(Color.black);
				}
            else
				{
					component.setBackground(Color.white);
					component.setForeground(Color.black);
				}
            return component;
         }
      };

      //setup the table via utility method
      setupTable1PropertiesAndRenderers();
      //create the scrollpane that will fit the table into it
      scrollPane1 = new JScrollPane(table1);
      //create a utility class vor jtable utility methods
      t2c = new JTable2CSV(table1);
  }

  private void setupTable1PropertiesAndRenderers()
  {
	  injectColumnRenderers();
	  //just set some properties
	  table1.setPreferredScrollableViewportSize(new Dimension(750, 300));
	  table1.getTableHeader().setReorderingAllowed(false);
	  table1.addKeyListener(this);
	  // Selecting cell (0, 0) needs at least one row; setupTable reaches here only when getRows
	  // returned more than zero.
	  table1.setColumnSelectionInterval(0, 0);
	  table1.setRowSelectionInterval(0, 0);
  }

  private void setAlignRight(TableColumn col)
  {
	  // The renderer is created once per column and right-aligns its label for every cell of that
	  // column.
	  col.setCellRenderer(new DefaultTableCellRenderer()
							{
								public Component getTableCellRendererComponent(JTable table, Object value,
								boolean isSelected,	boolean hasFocus, int row, int  column)
								{
									Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
									((JLabel) component).setHorizontalAlignment(SwingConstants.RIGHT);
									return component;
								}
                      });
  }

  private void setbyTable(int i)
  {
      table1.setModel(model);
      // Tables under 10 rows get a height fitting the rows plus 5 more; from 10 rows on, the
      // height is fixed at 20 row heights and the scroll pane handles the rest.
      if(i < 10) {
         this.setSize(fw, table1.getRowHeight() *(i + 5) + 50);
      }
      else {
         this.setSize(fw, table1.getRowHeight() * 20 + 50);
      }
  }

  /**
   * Repaints keep the size set by setbyTable and setUpOrder.
   */
  public void paintComponent(Graphics g) {
     super.paintComponent(g);
  }

     private void parseK(String k) { //remember the last non-empty message
        ordrId = k;
     }

	private String getOrderId()
	{
		return jLabelOrderId;
	}

	private void setOfsMsgId(String s)
	{
		jLabelOrderId = s;
	}

   private String getOrdrId() {
      return ordrId;
   }

   public Object injectColumnRenderers()
	{
      // getColumn looks columns up by header text, so these strings must match entries of
      // TableModel.columnNames, or an exception reaches the catch in the constructor.
      TableColumn alignedColumn1 = table1.getColumn(StringDecoder.text(189624));
      setAlignRight(alignedColumn1);
      TableColumn alignedColumn2 = table1.getColumn(StringDecoder.text(189640));
      setAlignRight(alignedColumn2);
      // Column widths are set by TableColumnAdjuster first; then every header gets the same
      // MultiLineHeaderRenderer instance.
      table1.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
      TableColumnAdjuster tca = new TableColumnAdjuster(table1);
      tca.adjustColumns();

    MultiLineHeaderRenderer rend = new MultiLineHeaderRenderer();
    Enumeration<?> e = table1.getColumnModel().getColumns();
    while (e.hasMoreElements())
    {
		((TableColumn)e.nextElement()).setHeaderRenderer(rend);
	}
    return null;
  }

  //================ Model class
  class TableModel extends AbstractTableModel
  {
    /**
     * Each row array has 11 slots but only the first 10 are filled and shown, since getColumnCount
     * returns the header count.
     */
    Object rows[][] = null;

    final String columnNames[] =
    {
       StringDecoder.text(11927), StringDecoder.text(4330), StringDecoder.text(79659), StringDecoder.text(189640),
       StringDecoder.text(189624), StringDecoder.text(27084), StringDecoder.text(189653), StringDecoder.text(103846),
       StringDecoder.text(189666), StringDecoder.text(22063)
    };

    public int getColumnCount()
    {
      return columnNames.length;
    }

    public int getRowCount()
    {
      return rows.length;
    }

    public String getColumnName(int column)
    {
      return columnNames[column];
    }

    public Object getValueAt(int row, int column)
    {
      return rows[row][column];
    }

    public boolean isCellEditable(int row, int column)
    {
      // All ten visible columns have indices below 10, so no cell can be edited.
      if (column < 10)
        return false;
      else
        return true;
    }

    public void setData(String[][] ln) {

       // Replaces all earlier data; the table is notified once after each cell is copied, ten
       // times per row.
       rows = new Object[ln.length][11];
       int i = 0, j = 0;

       for(i = 0; i < ln.length; i++) {
          j = 0;
          rows[i][j] = ln[i][j];
          fireTableDataChanged();
          j = j + 1;
          rows[i][j] = ln[i][j];
          fireTableDataChanged();
          j = j + 1;
          rows[i][j] = ln[i][j];
          fireTableDataChanged();
          j = j + 1;
          rows[i][j] = ln[i][j];
          fireTableDataChanged();
          j = j + 1;
          rows[i][j] = ln[i][j];
          fireTableDataChanged();
          j = j + 1;
          rows[i][j] = ln[i][j];
          fireTableDataChanged();
          j = j + 1;
          rows[i][j] = ln[i][j];
          fireTableDataChanged();
          j = j + 1;
          rows[i][j] = ln[i][j];
          fireTableDataChanged();
          j = j + 1;
          rows[i][j] = ln[i][j];
          fireTableDataChanged();
          j = j + 1;
          rows[i][j] = ln[i][j];
          fireTableDataChanged();
       }
    }
  }
}
