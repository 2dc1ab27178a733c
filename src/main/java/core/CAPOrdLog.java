/*
 * Builds an internal frame that fetches one account's order log from the server connection and
 * shows it as a sixteen-column table that can be printed or saved as CSV. The constructor does all
 * the work in order: fetchRows sends the command and splits the reply, and an empty reply returns
 * early with noData still true and no components built. Otherwise buildLayout has fillTableData
 * split each row into fields, the inner TableModel formats them, createTable wraps the model with
 * renderers and listeners, and the frame is sized from the row count. The raw rows, the info text
 * and the model are filled once during construction and read afterwards by renderers and event
 * handlers.
 */
package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.print.PrinterJob;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * The frame is its own action and key listener, so the buttons and the table route their events to
 * actionPerformed and keyPressed.
 */
public class CAPOrdLog extends PibInternalFrame implements ActionListener, KeyListener
{
    private static final long serialVersionUID = 1L;

    private Container   contentPane;
    private BorderLayout layout;

    private JPanel      topPanel;
    private JLabel      titleLabel;
    private JButton     printButton,saveButton;

    private TableModel  tableModel; private JTable table;
    private JScrollPane scrollPane;
    private Font        labelFont;
    private PrinterJob  printerJob;

    private JPanel      tablePanel;
    private JLabel      statusLabel;

    private JPanel      messagePanel;
    private JLabel      messageLabel;

    private String      Account;
    private boolean     detailed;

    /**
     * Raw reply lines, one order per entry, with fields separated by the decoded field delimiter;
     * fillTableData tokenizes them.
     */
    private String      row[];
    private StringTokenizer st;

    private DecimalFormat priceFormat,qtyFormat;

    /**
     * Holds the info field of the last row that had a usable one; it is shown below the table and
     * again whenever a cell is clicked.
     */
    private String      infoText;

    /**
     * Stays true when the reply has no rows; the constructor then returns before any component
     * exists, so callers can test it.
     */
    protected  boolean    noData=true;
    private int         rowCount = 0;

    private JTable2CSV  JTableCSV;
    private String userCode="";
    /**
     * Receives the part of the reply after the row separator.
     */
    private String footerText="";
    /**
     * Screen width, so that every sizing call stretches the frame across the whole screen.
     */
    private int scrWidth=0;
    protected CAPOrdLog(String uCode,String Account,boolean detailed)
    {
         super(StringDecoder.decode(183601)+Account+StringDecoder.decode(11019),true,true,true,true,54);
         setAccount(Account);
         setDetailed(detailed);
         userCode=uCode;

        scrWidth=Toolkit.getDefaultToolkit().getScreenSize().width;

         // Rows are fetched before any component is built; on an empty result the early return
         // leaves table and JTableCSV null, which printTable and saveCsv guard against.
         row=fetchRows();
         if(row.length==0) return;
         noData=false;

         priceFormat=SDataStore.priceFormat;
         qtyFormat = new DecimalFormat(StringDecoder.decode(12266));

         printerJob = PrinterJob.getPrinterJob();

         contentPane = getContentPane();
         layout = new BorderLayout();
         contentPane.setLayout(layout);

         labelFont   = new Font(StringDecoder.decode(2199),Font.BOLD,11);

         titleLabel  = new JLabel(StringDecoder.decode(183616)+Account);
         titleLabel.setFont(labelFont);

         printButton = new JButton(StringDecoder.decode(12253)); printButton.addKeyListener(this);
         printButton.addActionListener(this);

         saveButton = new JButton(StringDecoder.decode(12259)); saveButton.addKeyListener(this);
         saveButton.addActionListener(this);

         topPanel    = new JPanel();
         topPanel.add(titleLabel);
         topPanel.add(printButton);
         topPanel.add(saveButton);
         contentPane.add(topPanel,StringDecoder.decode(9517));

         tablePanel   = new JPanel();
         statusLabel = new JLabel(StringDecoder.decode(182846));
         tablePanel.add(statusLabel);

         // The model is created empty here and filled by buildLayout, which must run before a
         // JTable is attached because getRowCount reads the model's data array.
         tableModel  = new TableModel();

         messagePanel = new JPanel();
         messageLabel  = new JLabel();

         messagePanel.add(messageLabel);

         // Layout failures, including a short or non-numeric field thrown out of fillTableData or
         // setRows, are logged and swallowed, so the frame still opens with whatever had been
         // added.
         try{ buildLayout();}
         catch(Exception e)
         {
             SDataStore.logger.logError(StringDecoder.decode(4404),e);
         }

    }

   public void actionPerformed(ActionEvent ae)
    {
        if(ae.getSource()==printButton) printTable();
        else if(ae.getSource()==saveButton) saveCsv();
    }

    //Escape minimizes the window; Enter on a button or Ctrl+P / Ctrl+S prints or saves the table.
    public void keyPressed(KeyEvent ke)
    {
        int code=ke.getKeyCode();
        if(code==KeyEvent.VK_ESCAPE)
        {
             // setIcon can be vetoed with an exception; it is ignored, so a refused Escape leaves
             // the frame as it was.
             try{ setIcon(true);}
             catch(Exception e)
             {

             }
        }
        else if(code==KeyEvent.VK_ENTER)
        {
            if(ke.getSource()==printButton) printTable();
            else if(ke.getSource()==saveButton)saveCsv();
        }
        // The Ctrl shortcuts sit outside the Enter branch, so they work from any component
        // registered with this listener, including the table.
        if(code==KeyEvent.VK_P && ke.isControlDown()) printTable();
        else if(code==KeyEvent.VK_S && ke.isControlDown()) saveCsv();

    }
    public void keyReleased(KeyEvent ke)
    {

    }

    public void keyTyped(KeyEvent ke)
    {

    }
    private void printTable()
    {
        if(table==null) return;

        // reportPrinter is shared through SDataStore, so its table and title are set only after
        // the dialog is confirmed and just before print, making it print this frame's table.
        printerJob.setPrintable(SDataStore.reportPrinter);

        if(printerJob.printDialog())
        {
            try
            {
                if(table!=null)
                {
                    SDataStore.reportPrinter.table=table;
                    SDataStore.reportPrinter.title=getPrintHeader();

                    printerJob.print();
                }
            }
            catch(Exception e)
            {
                SDataStore.logger.logError(StringDecoder.decode(4404), e);
                JOptionPane.showMessageDialog(this, e.toString(), getTitle(), JOptionPane.ERROR_MESSAGE);
            }
        }
    }
    private void saveCsv()
    {
        if(table==null)return;
        // JTableCSV is created together with table in createTable, so the null check on table also
        // covers it.
        JTableCSV.export(StringDecoder.decode(183670)+getAccount()+StringDecoder.decode(10665), SDataStore.parentFrame);
    }
     private String[] fetchRows()
    {
        // The command is a decoded prefix, the account, the delimiter, one of two decoded flags
        // chosen by the detailed setting, the delimiter again, and the user code.
        String sResponse = conInteractive.sendCommand(StringDecoder.decode(183663)+getAccount() +
                                                      StringDecoder.decode(4400) +
                                                     ((isDetailed())? StringDecoder.decode(32) : StringDecoder.decode(34)) +
                                                      StringDecoder.decode(4400)+userCode);


        // A reply that exactly equals the decoded no-data marker yields an empty array, which
        // makes the constructor stop early.
        if(sResponse.equals(StringDecoder.decode(30)))
        {
            return new String[0];
        }
        // The reply must contain the separator: text before it is the row block, and text from two
        // characters after its start becomes footerText.
        int iErrIndex=sResponse.indexOf(StringDecoder.decode(20559));

        String rows=sResponse.substring(0,iErrIndex);
        String ms=sResponse.substring(iErrIndex+2);
        footerText=ms;

        // StringTokenizer merges adjacent row separators, so empty rows are dropped; for rows A,
        // an empty one and B the array has two entries, sized exactly by countTokens.
        st = new StringTokenizer( rows , StringDecoder.decode(4402));

        String[] rowArray = new String[st.countTokens()];

        int z = 0;
        while(st.hasMoreTokens())
        {
            rowArray[z++] = st.nextToken();
        }
        st = null;
        ms=null;

        return rowArray;
    }

    private void buildLayout()
    {
        rowCount = countRows();

        if(rowCount == 0) showEmptyLayout();

        else
        {
            // Order matters: the model is filled first, the table is created over it, sizing then
            // reads the table's row height, and showMessage resizes again if there is info text.
            fillTableData(rowCount);
            createTable();
            resizeForTable(rowCount);

            contentPane.add(scrollPane);

            // getInfo turns a null or blank infoText into "", so the message panel is added only
            // when some row carried real info.
            if(!getInfo().equals("")) showMessage(rowCount,getInfo());//adds message below the table
        }
    }

    private int countRows()
    {
       // Only the first row is checked; a reply whose first row equals the decoded marker counts
       // as zero orders and gets the 800 by 100 empty layout with the status label.
       if  (row[0].equals(StringDecoder.decode(34))) return 0;
       return row.length;
    }

    private void showEmptyLayout()
    {
       contentPane.add(tablePanel);
       setSize(800,100);
    }

    private void fillTableData( int iNumRows )//Begin filling up data.
    {
        // Each row must yield at least sixteen tokens or nextToken throws; tokens past the
        // sixteenth are ignored, and because StringTokenizer skips empty fields, a blank field
        // would shift the later values left.
        String rowData[][] = new String[iNumRows][16];
        String entrTime="";
        String tpc="";
         for(int i = 0; i < row.length; i++)
         {
             String line=row[i];


             st = new StringTokenizer( line , StringDecoder.decode(4400));

             rowData[i][0]=st.nextToken(); //Trading Symbol

             rowData[i][1]=st.nextToken(); //Expiry Date

             rowData[i][2]=st.nextToken();

             rowData[i][3]=st.nextToken(); //Buy/Sell

             rowData[i][4]=st.nextToken();

             rowData[i][5]=st.nextToken();

             rowData[i][6]=st.nextToken();

             rowData[i][7]=st.nextToken();

             rowData[i][8]=st.nextToken();

             rowData[i][9]=st.nextToken();

             rowData[i][10]=st.nextToken();

             rowData[i][11]=st.nextToken();

             rowData[i][12] = st.nextToken();

             // The rate field is parsed as a float, with unparsable text treated as 0; zero is
             // replaced by the decoded placeholder, so "0.00" becomes the placeholder while "12.5"
             // stays as text for setRows to format.
             String trat=String.valueOf(rowData[i][12]);
             float traF=0;

             try
               {
                traF=Float.parseFloat(trat);
               }
               catch(Exception t1)
               {
                    traF=0;
               }
             if(traF==0.0)
                {
                    rowData[i][12]=StringDecoder.decode(5391);
                }

             entrTime=null;
             rowData[i][13]=st.nextToken();

             rowData[i][14]=st.nextToken();
              
             String ls=rowData[i][14];    

             // In mode 0 this column is masked: a case-insensitive match on the user code becomes
             // one decoded label, either of two decoded values are kept, and anything else becomes
             // another label; other modes keep the raw value.
             if(SDataStore.mode2==0)
                {
                    if(userCode.equalsIgnoreCase(ls))rowData[i][14]=StringDecoder.decode(5422);
                    else if(StringDecoder.decode(20417).equalsIgnoreCase(ls) || StringDecoder.decode(5391).equalsIgnoreCase(ls)) rowData[i][14]=ls;
                    else rowData[i][14]=StringDecoder.decode(2219);
                }
             else
                rowData[i][14]=ls;

             // The info token is not stored in the row; any non-blank value other than the
             // placeholder overwrites infoText, so the last such row wins.
             String info = st.nextToken();

                //Message shown below the table
            if((info.trim().length() != 0)&&!(info.trim().equals(StringDecoder.decode(5391))))
                setInfoText(StringDecoder.decode(182961)+info);

            // The sixteenth token fills column 15, the only column the model reports as editable.
            rowData[i][15]=st.nextToken();
          st=null;

         }
         tableModel.setRows(rowData);
    }
    private void createTable()
    {
        table = new JTable(tableModel)
        {
            // Runs for every painted cell after the column's own renderer, so columns other than 0
            // get their text as tooltip while column 0 keeps the symbol tooltip from
            // setTooltipRenderer; reordering is disabled, so view and model indices match.
            public Component prepareRenderer(TableCellRenderer renderer, int rowIndex, int vColIndex) {
                Component c = super.prepareRenderer(renderer, rowIndex, vColIndex);

                if(vColIndex!=0) ((JComponent)c).setToolTipText(cellText(rowIndex, vColIndex));

                // Colour comes from column 3 as mapped by setRows; the foreground is reset to the
                // table's own in the else branch because renderer components are reused between
                // cells.
                String BsS=table.getValueAt(rowIndex,3).toString();
                if(BsS.equalsIgnoreCase(StringDecoder.decode(5842)))
                    c.setForeground(Color.blue);
                 else if(BsS.equalsIgnoreCase(StringDecoder.decode(98451)))
                            c.setForeground(Color.red);
                 else
                            c.setForeground(getForeground());


                // These are the columns setRows formats with priceFormat or qtyFormat, so they are
                // right-aligned; the JLabel cast holds because both renderers in use extend
                // DefaultTableCellRenderer.
                if(vColIndex==5 || vColIndex==6 || vColIndex==7 || vColIndex==8 || vColIndex==10 || vColIndex==12)
                {
                    ((JLabel)c).setHorizontalAlignment(JLabel.RIGHT);
                }
                else ((JLabel)c).setHorizontalAlignment(JLabel.LEFT);

                 return c;
                }

        };

        configureTable();//All stuff regarding adjusting the columns comes here.

        //show the info text when a cell of the table is clicked:
        table.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent me)
            {
                int iRowSelected = table.rowAtPoint(me.getPoint());
                int iColSelected = table.columnAtPoint(me.getPoint());
                // A click on any cell copies infoText into messageLabel, restoring the message
                // below the table.
                if(iRowSelected >= 0 && iColSelected >= 0) showInfo(infoText);
            }
        });

        scrollPane = new JScrollPane(table);

        JTableCSV  = new JTable2CSV(table);

    }
    private void configureTable()
    {
        configureHeaders();
        table.setPreferredScrollableViewportSize(new Dimension(750, 300));
        table.getTableHeader().setReorderingAllowed(false);
        table.addKeyListener(this);
        // Selecting the first cell needs at least one row, which holds because buildLayout calls
        // createTable only when rowCount is above zero.
        table.setColumnSelectionInterval(0,0);
        table.setRowSelectionInterval(0,0);
    }

    private void setInfoText(String info)
    {
        infoText = info;
    }

    private void setTooltipRenderer(TableColumn column) {
      column.setCellRenderer(new DefaultTableCellRenderer() {
        public Component getTableCellRendererComponent(JTable table,
          Object value, boolean isSelected, boolean hasFocus, int row, int column) {
          Component component = super.getTableCellRendererComponent(table, value,
            isSelected, hasFocus, row, column);

          ((JComponent)component).setToolTipText(null);    // No tool tip
          // The tooltip is cleared first because the component is reused; only column 0 gets one
          // here, and only if symbolData has an entry keyed by symbol, delimiter and expiry,
          // showing that packet's symbol, series and expiry.
          if(column==0)
            {
                String expiry=cellText(row,1);
                String symb=cellText(row,0);

                // set symbol (based on expiry, trading symbol) as the tooltip text.

                if(SDataStore.symbolData.containsKey(symb+StringDecoder.decode(4400)+expiry))
                    {
                        packetAllSymbolData pd= (packetAllSymbolData)SDataStore.symbolData.get(symb+StringDecoder.decode(4400)+expiry);

                        String mess=StringDecoder.decode(25951)+pd.symbol+StringDecoder.decode(25969)+pd.series+StringDecoder.decode(25983)+pd.expiry;
                        ((JComponent)component).setToolTipText(mess);
                        mess=null;
                    }
                    expiry=null;
                    symb=null;

            }

          return component;
        }
      });
    }

    private void resizeForTable(int iRows)
    {
       table.setModel(tableModel);
        // With fewer than 10 rows the height is rowHeight*(rows+5)+50, e.g. 16*(3+5)+50 = 178;
        // from 10 rows on it is fixed at 16*20+50 = 370 and the table scrolls.
        if (iRows < 10) setSize(scrWidth,table.getRowHeight()*(iRows+5)+50);
        else            setSize(scrWidth, table.getRowHeight()*20+50);
    }
    //Shows the info message below the table
    private void showMessage(int iRows,String message)
    {
       messageLabel.setFont(labelFont);
       messageLabel.setText(message);
       // The panel goes in at a decoded layout position, and each height is 20 more than
       // resizeForTable's to fit it, e.g. 198 instead of 178 for three rows of height 16.
       contentPane.add(messagePanel,StringDecoder.decode(5028));
       if (iRows < 10) setSize(scrWidth,table.getRowHeight()*(iRows+5)+70);
       //Extra height is added here to fit the message panel.
       else            setSize(scrWidth, table.getRowHeight()*20+70);
    }
    private void showInfo(String info)
    {
        messageLabel.setText(info);
    }
      private String getPrintHeader()
    {
       return StringDecoder.decode(183683)+getAccount()+StringDecoder.decode(11019);
    }
    private void setAccount(String acc)
    {
        Account=acc;
    }

    private void setDetailed(boolean det)
    {
        detailed=det;
    }

    private String getAccount()
    {
        return Account;
    }

    private boolean isDetailed()
    {
        return detailed;
    }

    private String getInfo()
    {
        String info = "";
        if(infoText != null && infoText.trim().length() > 0)
            info = infoText;

        return info;
    }

    private String cellText(int row, int col)
    {
      // The cast holds because setRows stores only Strings, raw or formatted.
      return (String)table.getValueAt(row, col);
    }

    public Object configureHeaders()
    {
      // Columns are found by header name, so these names must match entries in columnNames
      // (indices 0, 6 and 8); getColumn throws for a name that is missing.
      setTooltipRenderer(table.getColumn(StringDecoder.decode(24538)));
      setTooltipRenderer(table.getColumn(StringDecoder.decode(20050)));
      setTooltipRenderer(table.getColumn(StringDecoder.decode(20063)));
       // One header renderer instance is shared by all sixteen columns.
       MultiLineHeaderRenderer headerRenderer = new
        MultiLineHeaderRenderer();

        for(Enumeration en = table.getColumnModel().getColumns();
            en.hasMoreElements();) {
            TableColumn aColumn = (TableColumn)en.nextElement();
            aColumn.setHeaderRenderer(headerRenderer);
        }
        headerRenderer = null;
        return null;
    }


    class TableModel extends AbstractTableModel
    {
        Object data[][] = null;

        /**
         * Sixteen names, one per data column built by fillTableData and setRows.
         */
        final String columnNames[] = {
                                       StringDecoder.decode(24538),StringDecoder.decode(11927),StringDecoder.decode(19980),StringDecoder.decode(20022),StringDecoder.decode(11972),StringDecoder.decode(12399),
                           StringDecoder.decode(20050),StringDecoder.decode(22112),StringDecoder.decode(20063),StringDecoder.decode(20077),StringDecoder.decode(12433),StringDecoder.decode(12443),
                           StringDecoder.decode(25898),StringDecoder.decode(22063),StringDecoder.decode(183646),StringDecoder.decode(164373)};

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

        public Object getValueAt(int row, int col)
        {
            return data[row][col];
        }

        public boolean isCellEditable(int row, int col)
        {
            // Only column 15 reports itself editable; every other column is read-only.
            if(col < 15) return false;
            else return true;
        }
          public void setRows(String rows[][])
        {
            double sum1=0;
            double sum2=0;
            double sum3=0;
            double sum4=0;
            double sum5=0;
            double sum6=0;
             int iNumRows = rows.length;

             data = new Object[iNumRows][16];


             int index = 0;
            // tab and cols advance together, so each output column keeps its input index; column 3
            // is remapped, columns 5, 6, 7, 8, 10 and 12 are formatted or replaced by
            // placeholders, and the rest are copied as is.
            for(int i = 0; i < rows.length; i++)
             {
              int cols = 0;
              int tab=0;

              data[i][tab++]=rows[i][cols++];
               // The change events fire before createTable runs, so at that point no listener
               // receives them.
               fireTableDataChanged();

               data[i][tab++] = rows[i][cols++];
               fireTableDataChanged();

               data[i][tab++]=rows[i][cols++];
               fireTableDataChanged();

               data[i][tab] = rows[i][cols];
               // Column 3 becomes one of two decoded labels: a case-insensitive match on the
               // decoded value gives the first, anything else the second; the renderer then
               // colours the row from this column.
               if(rows[i][cols].equalsIgnoreCase(StringDecoder.decode(5842))) data[i][tab]=StringDecoder.decode(4894);
               else data[i][tab]=StringDecoder.decode(4900);
               fireTableDataChanged();
               tab++;
               cols++;

               data[i][tab++] = rows[i][cols++];
               fireTableDataChanged();

               if(rows[i][cols].equalsIgnoreCase(StringDecoder.decode(19503))||
                  rows[i][cols].equals("") || rows[i][cols].equals(StringDecoder.decode(20426)) ||
                  rows[i][cols].equals(StringDecoder.decode(5436))) data[i][tab]=StringDecoder.decode(5412);
               else
                {
                    // Column 5 is parsed with new Double unless it matches one of the listed
                    // markers or is empty; other non-numeric text throws NumberFormatException,
                    // which reaches buildLayout's catch.
                    double halls=new Double(rows[i][cols]);
                    data[i][tab]=priceFormat.format(halls);
                }
               fireTableDataChanged();
               tab++;
               cols++;

               // Column 6 is always parsed, so it must be numeric; qtyFormat is built from a
               // decoded pattern in the constructor.
               double sell=new Double(rows[i][cols++]);
               data[i][tab++]=qtyFormat.format(sell);
               fireTableDataChanged();

               // Column 7 becomes a placeholder when it matches either decoded marker; otherwise
               // it is parsed and formatted like a quantity.
               if(rows[i][cols].equalsIgnoreCase(StringDecoder.decode(-25522)) || rows[i][cols].equalsIgnoreCase(StringDecoder.decode(22161))){
                 data[i][tab++]=StringDecoder.decode(5419);
                  }
               else
                 {
                   double low=new Double(rows[i][cols]);
                   data[i][tab++]=qtyFormat.format(low);
                }
               fireTableDataChanged();
               cols++;

               double buy=new Double(rows[i][cols++]);
               data[i][tab++]=qtyFormat.format(buy);
               fireTableDataChanged();

               data[i][tab++] = rows[i][cols++];
               fireTableDataChanged();

               // Column 10 uses the same placeholder for its marker, an empty value, or another
               // marker, and otherwise price-formats the number.
               if(rows[i][cols].equalsIgnoreCase(StringDecoder.decode(-25522)) || rows[i][cols].equals(""))
                {
                    data[i][tab++] = StringDecoder.decode(5419);
                }
                else if(rows[i][cols].equals(StringDecoder.decode(5436)))
                {data[i][tab++] = StringDecoder.decode(5419);}
                 else
                {
                    double pro=new Double(rows[i][cols]);
                    data[i][tab++] = priceFormat.format(pro);
                }
                fireTableDataChanged();
                cols++;

                data[i][tab++] = rows[i][cols++];
                fireTableDataChanged();

                 // The placeholder that fillTableData put in for a zero rate is kept, so "0" never
                 // reaches the parse; other values are trimmed and price-formatted.
                 if(rows[i][cols].equals(StringDecoder.decode(5391))) data[i][tab]=StringDecoder.decode(5391);
                 else
                  {
                    double alloys=new Double(rows[i][cols].trim());
                    data[i][tab]=priceFormat.format(alloys);
                 }
                 fireTableDataChanged();
                 tab++;
                 cols++;

                 data[i][tab++] = rows[i][cols++];
                 fireTableDataChanged();

                 data[i][tab++] = rows[i][cols++];
                 fireTableDataChanged();

                 data[i][tab++] = rows[i][cols++];
                 fireTableDataChanged();



             }
        }
    }

    class MyMouseAdapter extends MouseAdapter
    {
        public void mouseClicked(MouseEvent me)
        {
            super.mouseClicked(me);
        }
    }
}
