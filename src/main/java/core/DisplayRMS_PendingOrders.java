/*
 * Shows an account's pending orders as a checkbox table and sends requests for the rows the user
 * chooses. loadOrders queues a task on the event thread that runs three steps in order:
 * fetchOrders sends a command through conInteractive and splits the reply into row strings,
 * populateTable fills the model and builds a new JTable over a TableSorter, and rebuildLayout puts
 * the table or a status message in the center. The fields orderRows, rowCount, hasRows and
 * serverMessage carry results between these steps, and rowCount must be set before the model loads
 * rows. The extended flag, fixed at construction, picks the column set, the command texts and the
 * request parameters.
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
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/** Displays the RMS pending orders of an account with selectable rows. */
public class DisplayRMS_PendingOrders extends JPanel implements ActionListener, KeyListener
{

   /**
    * Created once in the constructor and reused on every load; loadRows replaces its data array
    * each time.
    */
   private TableModel model;
   /**
    * Null until the first load that returns rows; each such load replaces it with a new JTable, so
    * submitSelected and cellValue depend on a load having produced rows.
    */
   private JTable table;
   /**
    * Holds the last checkbox handed out by the column-0 editor; getCellEditorValue reads its
    * state.
    */
   private JCheckBox editorBox;
   private JCheckBox selectAllBox;
   private String accountId;
   /**
    * Raw row strings from the last fetchOrders, one per order; empty before the first load.
    */
   private String[] orderRows = new String[0];
   /**
    * Rebuilt by each sendSelectRequest and emptied once the command string has been taken from it.
    */
   private StringBuffer requestBuffer;
   /**
    * Chooses, in rebuildLayout, between showing the table and showing a message.
    */
   private boolean hasRows = false;
   /** Text of the last error reply from fetchOrders, shown by rebuildLayout in place of the default. */
   private String serverMessage = null;
   /**
    * fetchOrders sets this true on each empty or error reply and false when rows come back.
    */
   private boolean ready = true;
   private boolean extended = true;
   /**
    * Mirrors the select-all checkbox; applyCheckedState copies it into every row.
    */
   private boolean selectAll;
   /**
    * Only buttonPanel is created here; topPanel and resultPanel are assigned in the constructor.
    */
   private JPanel resultPanel, topPanel, buttonPanel = new JPanel();
   private JLabel statusLabel, selectAllLabel = new JLabel();
   /**
    * Null until populateTable first runs; rebuildLayout checks it before touching the table.
    */
   private JScrollPane tableScroll;
   private JButton submitButton = new JButton(StringDecoder.text(12246)),
      selectButton = new JButton(StringDecoder.text(26849)),
      refreshButton = new JButton(StringDecoder.text(12061)); 
   /**
    * For basic rows loadRows parses the date column with parseFormat and shows it again in this
    * format.
    */
   private SimpleDateFormat displayFormat = 
      new SimpleDateFormat(StringDecoder.text(75050));
   private SimpleDateFormat parseFormat = 
      new SimpleDateFormat(StringDecoder.text(75070));
   /**
    * A new sorter is made over the same model on every populateTable.
    */
   private TableSorter sorter;
   /**
    * Row count of the last fetch; loadRows, applyCheckedState and submitSelected all loop up to
    * it.
    */
   private int rowCount = 0;

   public DisplayRMS_PendingOrders(String accountId, boolean extended)
   {
      setLayout(new BorderLayout());
      this.accountId = accountId;
      this.extended = extended;
      // The model is built before any data exists; only its column headers depend on extended.
      model = new TableModel(extended);
      sorter = new TableSorter(model);

      // The select-all label is a shared prefix plus a suffix chosen by extended.
      String w = StringDecoder.text(97998);
      if(extended)
      {
         selectAllLabel.setText(w
            + StringDecoder.text(98030));
      }
      else
      {
         selectAllLabel.setText(w
            + StringDecoder.text(98053));
      }

      // Reads the checkbox's own new state into selectAll and then writes that value into every
      // row's check cell.
      AbstractAction selectAllActionListener = new AbstractAction(
         StringDecoder.text(26860))
      {
         public void actionPerformed(ActionEvent ae)
         {
            JCheckBox eventObj = (JCheckBox)ae.getSource();
            selectAll = eventObj.isSelected();
            applyCheckedState();
         }
      };

      setBorder(BorderFactory.createLineBorder(Color.lightGray,1));
      // Building the box from the action makes each click on it run the action above.
      selectAllBox = new JCheckBox(selectAllActionListener);

      topPanel = new JPanel(new FlowLayout(FlowLayout.LEADING,50,0));
      topPanel.add(selectAllBox);
      topPanel.add(selectAllLabel);

      // Shown in the center until the first load replaces it.
      statusLabel = new JLabel(StringDecoder.text(-7695));

      resultPanel = new JPanel();
      resultPanel.add(statusLabel);
      // rebuildLayout clears the panel and re-adds these same panels with the same constraints, so
      // the two places must stay in step.
      add(topPanel,StringDecoder.text(9517));
      add(resultPanel,StringDecoder.text(9523));

      buttonPanel.add(submitButton);
      buttonPanel.add(selectButton);
      buttonPanel.add(refreshButton);

      add(buttonPanel,StringDecoder.text(5028));

      // Every button answers both a click here and the Enter key in keyPressed.
      submitButton.addActionListener(this);
      selectButton.addActionListener(this);

      refreshButton.addActionListener(this);

      submitButton.addKeyListener(this);
      selectButton.addKeyListener(this);
      refreshButton.addKeyListener(this);

      // Without this option the panel keeps its first status text until the user refreshes.
      if(SDataStore.parentFrame.settings.options.loadOnOpen)
      {
         loadOrders();
      }

      
   }

   /** Builds the content of the panel when data for its table has been loaded */
   private void rebuildLayout()
   {
      // removeAll also drops the top and button panels, so all three sections must be added back
      // below.
      removeAll();

      if(!hasRows)
      {
         // A non-null scroll pane means populateTable has run once, so table is set too.
         if(tableScroll != null)
         {
            table.setVisible(false);
         }
         // The server's error text is used once and then cleared, so a later empty load falls back
         // to the default text.
         showMessage(serverMessage != null ? serverMessage : StringDecoder.text(-10585));
         serverMessage = null;
      }
      else
      {
         showTableView();
         table.setVisible(true);
      }

      add(topPanel,StringDecoder.text(9517));
      add(resultPanel,StringDecoder.text(9523));
      add(buttonPanel,StringDecoder.text(5028));

      // Children were swapped, so the layout is recomputed and the panel redrawn.
      repaint();
      revalidate();
   }

   /** Updates state of panel when table has data */
   private void showTableView()
   {
      // The controls are only switched back on after showMessage disabled them; the refresh button
      // is never disabled.
      if(!submitButton.isEnabled())
      {
        selectAllBox.setEnabled(true);
        submitButton.setEnabled(true);
        selectButton.setEnabled(true);
      }
      hasRows = true;
      // The status label is swapped for the scroll pane inside resultPanel.
      resultPanel.removeAll();
      resultPanel.add(tableScroll);
   }

   /** Updates state of panel when a message was received instead of data */
   private void showMessage(String message) {
      // Controls that need rows are switched off; refresh stays on so the user can load again.
      if(submitButton.isEnabled())
      {
         selectAllBox.setEnabled(false);
         submitButton.setEnabled(false);
         selectButton.setEnabled(false);
      }

      // The message is wrapped between two fixed fragments before it is shown.
      statusLabel.setText(StringDecoder.text(-130) + message + StringDecoder.text(-109));
      resultPanel.removeAll();
      resultPanel.add(statusLabel);
      this.setSize(900,150);
      hasRows = false;
   }

   /** Applies checked state of table if select all checkbox is changed */
   public void applyCheckedState()
   {
      try
      {
         // Writes go through the model, whose indexes ignore sorting, so every row gets the same
         // value whatever the order shown; each write fires a cell update so the table redraws.
         // With rowCount 0 nothing happens.
         for(int i = 0; i < rowCount; i++)
            if(selectAll){
               model.setValueAt(new Boolean(true),i,0);
            }
            else{
               model.setValueAt(new Boolean(false),i,0); 
            }
      }
      catch(Exception e)
      {
         SDataStore.logger.error(StringDecoder.text(4404),e);
      }
   }

   public void actionPerformed(java.awt.event.ActionEvent ae)
   {
      JComponent jc = (JComponent)ae.getSource();
      int tableColumnCount = 0;
      if(jc == refreshButton)
      {
         // New rows always load unchecked, so the select-all box is cleared first to match them.
         if(selectAllBox.isSelected()){
            selectAllBox.setSelected(false);
         }
         loadOrders();
      }
      else if(jc == submitButton)
      {
         submitSelected();
      }
      else if(jc == selectButton)
      {
         sendSelectRequest();
      }
   }

   /**
    * Enter on a focused button does the same as clicking it; the other key events are ignored.
    */
   public void keyPressed(KeyEvent ke) {
      if(ke.getKeyCode() == KeyEvent.VK_ENTER) {
         if(ke.getSource() == refreshButton)
         {
            if(selectAllBox.isSelected())
            {
               selectAllBox.setSelected(false);
            }
            loadOrders();
         }
         else if (ke.getSource() == submitButton)
         {
            submitSelected();
         }
         else if (ke.getSource() == selectButton) {
            sendSelectRequest();
         }
      }
   }

   public void keyReleased(KeyEvent ke) {
   }

   public void keyTyped(KeyEvent ke) {
   }
   
   /** Loads pending orders from server and rebuilds the panel on the AWT thread */
   public void loadOrders()
   {
      // The fetch, the model fill and the relayout all run inside this task on the event thread,
      // so Swing components can be changed directly, and the server call also happens there.
      Runnable tableFiller = new Runnable() {
         public void run()
         {
            orderRows = fetchOrders();
            // rowCount must be set before populateTable, because loadRows sizes the data array
            // from it.
            rowCount = orderRows.length;
            if(rowCount == 0)
            {
               hasRows = false;
            }
            else
            {
               populateTable();
               hasRows = true;
            }
            rebuildLayout();
         }
      };
      // The shared flag is cleared when the load is queued, before the task runs.
      SDataStore.refreshPending = false;
      SwingUtilities.invokeLater(tableFiller);
   }

   /** Requests the pending orders of the account, one string per order row */
   private String[] fetchOrders()
   {
      // The request is a fixed prefix, the account id, a separator and a command fragment chosen
      // by extended.
      String command = extended ? StringDecoder.text(32) : StringDecoder.text(34);
      String reply = "";
      reply = conInteractive.sendCommand(StringDecoder.text(98593) + accountId 
         + StringDecoder.text(4400) + command);


      // A null reply or this fixed reply counts as no orders; loadOrders then marks hasRows false
      // and rebuildLayout shows the default text.
      if(reply == null || reply.equals(StringDecoder.text(30)))
      {
         return new String[0];
      }
      else if(reply.startsWith(StringDecoder.text(7322)))
      {
         // For an error reply the first token is the marker and the second is the message text; it
         // is kept in serverMessage so rebuildLayout shows it rather than the default.
         StringTokenizer st = new StringTokenizer(reply,StringDecoder.text(4400));
         st.nextToken();
         serverMessage = st.nextToken();
         showMessage(serverMessage);
         st = null;
         ready = true;
         return new String[0];
      }
      else if(reply.equals(StringDecoder.text(40))){
         // This reply shows an error dialog and gives no rows.
         JOptionPane.showMessageDialog(
            SDataStore.parentFrame, StringDecoder.text(97289),
               StringDecoder.text(5564), JOptionPane.ERROR_MESSAGE);
         ready = true;
         return new String[0];
      }
      else if (reply.equalsIgnoreCase(StringDecoder.text(11074)))
      {
          // Matched case-insensitively; gives no rows and no dialog.
          ready = true;
          return new String[0];
      }
      else
      {
         // Any other reply is split on the row separator, one string per order. StringTokenizer
         // skips empty tokens, so A, separator, separator, B gives two rows, not three.
         StringTokenizer st = new StringTokenizer(reply,StringDecoder.text(4402));
         String[] rows = new String[st.countTokens()];
         int j = 0;
         while(st.hasMoreTokens())
         {
            rows[j] = st.nextToken();
            j++;
         }
         st = null;
         reply = null;
         ready = false;
         return rows;
      }
   }

   /** Creates the JTable and populates it with data from fetchOrders() Should only be called 
     * from AWT thread.
     */
   private void populateTable()
   {
    // loadRows reads orderRows and rowCount, which loadOrders set just before this call.
    model.loadRows(orderRows);
    // Removing every listener detaches the sorter and table of the previous load from the shared
    // model before new ones are built over it.
    TableModelListener[] oldListeners = model.getTableModelListeners();
    for (int i = 0; i < oldListeners.length; i++) {
       model.removeTableModelListener(oldListeners[i]);
    }
    sorter = new TableSorter(model);
    // The overridden prepareRenderer styles view column 2: any value other than one fixed text is
    // drawn as a raised gray button, centered in black with the font one point smaller (12 becomes
    // 11); the fixed text is only centered.
    table = new JTable(){
     public Component prepareRenderer(TableCellRenderer renderer, int rowIndex, int vColIndex)
     {
      Component c = super.prepareRenderer(renderer, rowIndex, vColIndex);
      if (vColIndex == 2)
      {
        // cellValue reads through the table, so rowIndex here is a view row in sorted order.
        String cellValue = cellValue(rowIndex,vColIndex);
        if(cellValue != null && !cellValue.equals(StringDecoder.text(5391)))
        {
         ((JComponent)c).setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED,new Color(255,255,255),new Color(142,142,142),new Color(142,142,142),new Color(206,207,206)));
         c.setBackground(new Color(206,207,206));
         c.setForeground(Color.black);
         ((JLabel)c).setHorizontalAlignment(SwingConstants.CENTER);
         Font f = c.getFont();
         int size = f.getSize();
         size--;
         c.setFont(new Font(f.getFamily(), f.getStyle(),size));

         }
         else if(cellValue != null && cellValue.equals(StringDecoder.text(5391)))
         {
            ((JLabel)c).setHorizontalAlignment(SwingConstants.CENTER);
         }

         cellValue = null;
      }
      return c;
     }

   };
   // The table shows the sorter, not the model, so view rows can be in a different order from
   // model rows.
   table.setModel(sorter);
   // setupColumns looks columns up by header name, so it has to run after the model is set.
   setupColumns(extended);
   sorter.setTableHeader( table.getTableHeader() );
   table.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
   // The renderer, cursor and click code test view columns 2 and 6 by position, so moving columns
   // would point them at the wrong data.
   table.getTableHeader().setReorderingAllowed(false);
   table.addMouseMotionListener(new MouseMotionAdapter()
   {
      // setCursor here is the enclosing panel's, so the hand cursor shows over the whole panel
      // while the mouse is on a column 2 cell.
      public void mouseMoved(MouseEvent me)
      {
         int x = me.getX();
         int y = me.getY();

         int tableRowCount = table.getRowCount();

         // rowAtPoint and columnAtPoint give -1 when the point is outside any row or column.
         int column = columnIndexAt(x,y);
         int row = rowIndexAt(x,y);


            String cellValue = cellValue(row,column);

            // The hand shows only over a column 2 cell inside the table whose value is not the
            // fixed text, the same cells the renderer draws as buttons.
            if(column == 2 && row < tableRowCount && !cellValue.equals(StringDecoder.text(5391)))
            {
                setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

            }
            else
            {
                setCursor(Cursor.getDefaultCursor());
            }


      }

   });


   table.addMouseListener(new MouseAdapter()
   {
      // A click acts only when the clicked cell's text equals the row's column 2 value, which in
      // practice means a click on that column.
      public void mouseClicked(MouseEvent me)
        {
            int x = me.getX();
            int y = me.getY();

            int column = columnIndexAt(x,y);
            int row = rowIndexAt(x,y);

            String linkRow = cellValue(row, column);
            String symbol = cellValue(row, 2);
            String orderId = cellValue(row, 6);

            if(linkRow != null && linkRow.equals(symbol)){
               if (extended) {
                 boolean routStatus = true;
                 try{
                     // The lookup key is the symbol, a separator and the first character of column
                     // 6; if nothing is stored under it, the NullPointerException is caught and
                     // routStatus stays true.
                     packetOutstandingOrder ordObjPending = (packetOutstandingOrder)SDataStore.stopTable.get(symbol+StringDecoder.text(4400)+orderId.substring(0,1));
                     routStatus = ordObjPending.routeStatus;
                  } catch(NullPointerException ne){ }
                  SDataStore.parentFrame.showSymbol(accountId, symbol, routStatus);
               } else {
                  // Basic orders open the symbol directly without the route status lookup.
                  SDataStore.parentFrame.openSymbol(symbol, true, accountId);
               }
               return;
            }
            else
            {
               return;
            }
        }

   });

   // add column sizing and render details
   TableColumnModel cm = table.getColumnModel();
   // Column 0 holds only the checkbox; columns 1 to 7 get 120 pixels and any later columns keep
   // the default width. Both header sets have at least 11 columns.
   cm.getColumn(0).setPreferredWidth(5);
   for (int i = 1; i < 8; i++) {
      cm.getColumn(i).setPreferredWidth(120);
   }

   // Added to this panel for now; rebuildLayout, which loadOrders runs right after, clears the
   // panel and moves the scroll pane into resultPanel.
   tableScroll = new JScrollPane(table);
   tableScroll.setPreferredSize(new Dimension(900,200));
   add(tableScroll);

   // Height allows five extra rows plus 120 pixels, capped at 25 rows: with a row height of 16, 10
   // rows give 16*15+120 = 360 and 40 rows give 16*25+120 = 520.
   if (rowCount < 25){
      setSize(900,(table.getRowHeight()*(rowCount+5) + 120));
   }else{
      setSize(900,(table.getRowHeight()* 25 + 120));
   }

   repaint();
   revalidate();
}



   /** Builds request and sends message to target orders based on extended flag set when panel is constructed 
     * */
   private void submitSelected()
   {
      boolean keepGoing;
      String tkn;
      int count = 0;
      int selected = 0;
      Vector selectedOrders = new Vector();
      String symbol = "";
      String orderId = "";

      // The loop runs over the model row count but reads through the table, so checks and values
      // are taken in the order shown; each checked row adds symbol, separator and order id from
      // view columns 2 and 3.
      for (int i = 0; i < rowCount; i++) {

        if( ((Boolean)table.getValueAt(i,0)).booleanValue()){
           symbol = (String)table.getValueAt(i,2);
           orderId = (String)table.getValueAt(i,3);
           selectedOrders.add(symbol+StringDecoder.text(4905)+orderId);
           symbol = "";
           selected++;
           orderId = "";
        }
      }

      // With nothing checked only an information dialog appears and no request is sent.
      if( selected == 0){
         JOptionPane.showMessageDialog(SDataStore.parentFrame, 
           StringDecoder.text(98456),
           StringDecoder.text(-30872), JOptionPane.INFORMATION_MESSAGE);
      }
      else if( (selected > 0 || selected < rowCount) 
         && JOptionPane.showConfirmDialog(SDataStore.parentFrame, 
           StringDecoder.text(98499),StringDecoder.text(10891),
           JOptionPane.YES_NO_OPTION)
           == JOptionPane.YES_OPTION)
      {
         // Runs only after the user answers yes in the confirmation dialog.
         String check = "";
         String orders = "";
         String tmp = "";

         // Entries are joined with the row separator; E1, E2 and E3 become E1, separator, E2,
         // separator, E3.
         for( int i=0; i < selected; i++) {
            check = (String)selectedOrders.elementAt(i);
            if( orders.length()==0){
                orders = check;
            }
            else{
                orders = orders + StringDecoder.text(4402) + check;
            }
         }

         String param = extended ? StringDecoder.text(4849) : StringDecoder.text(4892);
         // The request is a prefix, a parameter chosen by extended, a fragment, the account id, a
         // separator, the joined orders and a closing suffix.
         tmp = (StringDecoder.text(98287) + param + StringDecoder.text(98558) + accountId 
            + StringDecoder.text(4400) + orders + StringDecoder.text(98562));
         int tokenCount = 0;
         // Repeats only when the server gives the reply that sets keepGoing; lastTokenTime is then
         // reset to 0 and the checks below run again before the same request is resent.
         do
         {
            keepGoing = false;
            boolean send = false;
            // Three paths decide whether to send: a required token is verified; otherwise, when
            // mode2 is non-zero and statusCode matches, the server is asked for the account's mode
            // and either verifies the token or sends after checkToken; in every other case the
            // request goes straight out. A failed verification leaves send false and ends the
            // loop.
            if(SDataStore.tokenRequired)
            {
               send = SDataStore.verifyToken(accountId,StringDecoder.text(4892));
            }
            else if(SDataStore.mode2 != 0 && (StringDecoder.text(8813).equals(SDataStore.statusCode)))
            {
               String mode = conInteractive
                  .sendCommand(StringDecoder.text(98567) + accountId
                  + StringDecoder.text(24492)).trim();
               if(mode.equalsIgnoreCase(StringDecoder.text(32)))
               {
                  send = SDataStore.verifyToken(accountId,StringDecoder.text(4892));
               }
               else
               {
                  send = true;
                  SDataStore.checkToken(accountId);
               }
            }
            else
            {
               send = true;
            }
            if(send)
            {
               tkn = conInteractive.sendCommand(tmp);
               // A null reply or this fixed reply shows a general message through the parent
               // frame.
               if(tkn == null || tkn.equals(StringDecoder.text(30)))
               {
                  SDataStore.parentFrame.showMessage(StringDecoder.text(7339));
               }
               else if(tkn.equals(StringDecoder.text(5816)))
               {
                  SDataStore.parentFrame.showMessage(
                     StringDecoder.text(7378),StringDecoder.text(7433));
               }
               else if(tkn.equals(StringDecoder.text(8813)))
               {
                  keepGoing = true;
                  SDataStore.lastTokenTime = 0;
               }
               else
               {
                  // The second token of an error reply is shown as the dialog text.
                  if(tkn.startsWith(StringDecoder.text(7322)))
                  {
                     StringTokenizer st3 = new StringTokenizer(tkn,StringDecoder.text(4400));
                     st3.nextToken();
                     JOptionPane.showMessageDialog(SDataStore.parentFrame,
                        st3.nextToken(),
                        StringDecoder.text(5564), JOptionPane.ERROR_MESSAGE);
                     st3 = null;
                  }
                  else if (tkn.startsWith(StringDecoder.text(11074)))
                  {
                     // Uses startsWith, while fetchOrders matches the same text with
                     // equalsIgnoreCase.
                     JOptionPane.showMessageDialog(SDataStore.parentFrame,
                        StringDecoder.text(98298),StringDecoder.text(-30872), JOptionPane.INFORMATION_MESSAGE);
                  }
                  else
                  {
                     // Any other reply is flattened into tokens and passed to the parent frame; an
                     // empty result shows the information dialog instead.
                     Vector v3 = parseOrders(tkn);
                     if(v3.size() > 0)
                     {
                        SDataStore.parentFrame.showOrderResults(v3,extended);
                     }
                     else
                     {
                        JOptionPane.showMessageDialog(SDataStore.parentFrame, 
                        StringDecoder.text(98298), StringDecoder.text(-30872), JOptionPane.INFORMATION_MESSAGE);
                     }
                  }
               }
            }
         }while(keepGoing);
      }
   }



  /** Sends select request to target orders based on extended flag
    *  For extended orders the values chosen in a SelectPendingType are sent as well
    *  @see SelectPendingType
    */
   private void sendSelectRequest()
   {

    String getDate, today, pendingType;
    // Defaults used for basic orders; extended orders replace them with the chooser's values.
    getDate = StringDecoder.text(9538);
    pendingType = StringDecoder.text(4759);
    today = StringDecoder.text(9538);

    if(extended)
    {
        SelectPendingType spt = new SelectPendingType();

       // A null selectedSource ends the method before anything is sent.
       if(spt.selectedSource == null)
       {
          return;
       }

       // Without stored pending orders a fixed text replaces the chosen source.
       if(SDataStore.hasPendingOrders)
       {
          getDate = spt.selectedSource;
       }
       else
       {
          getDate = StringDecoder.text(4851);
       }
       pendingType = spt.selectedType;
       today = spt.selectedTarget;
    }

    // The command is a prefix, a separator, the account id, then the extended fields or the basic
    // ones, then a suffix.
    requestBuffer = new StringBuffer();
    requestBuffer.append(StringDecoder.text(98170));
    requestBuffer.append(StringDecoder.text(-10466));
    requestBuffer.append(accountId);

    if( extended )
    {
       requestBuffer.append(StringDecoder.text(98194));
       requestBuffer.append(pendingType);
       requestBuffer.append(StringDecoder.text(98207));
       requestBuffer.append(StringDecoder.text(10661));
       requestBuffer.append(StringDecoder.text(98222));
       requestBuffer.append(getDate);
       requestBuffer.append(StringDecoder.text(98234));
       requestBuffer.append(today);
    }
    else
    {
       requestBuffer.append(StringDecoder.text(98248));
       requestBuffer.append(StringDecoder.text(10661));
    }

    requestBuffer.append(StringDecoder.text(7252));
    String cmd = requestBuffer.toString();
    // The buffer is emptied once its text is taken, so the next call starts from nothing.
    requestBuffer.delete(0,requestBuffer.length());
    // This request goes to the parent frame as a two-element array whatever happens in the steps
    // below.
    SDataStore.parentFrame.sendRequest(new String[] { StringDecoder.text(98266), cmd });
    SDataStore.parentFrame.fileYear = null;
    String reply = "";
    // Only when lastIndex is 0 does the method ask for the password and send the command itself;
    // for any other value the request above is all that is sent.
    if(SDataStore.lastIndex == 0)
    {
       try
       {
          PasswordConfirmationDialog pcd = new PasswordConfirmationDialog(
             StringDecoder.text(-6578));
          pcd.pack();
          pcd.setLocationRelativeTo(SDataStore.parentFrame);
          pcd.setVisible(true);
          if(pcd.isConfirmed())
          {
          }
          else
          {
             // Declining the confirmation ends the method before the command is sent.
             pcd = null;
             return;
          }
       }
       catch(Exception e)
       {
          // An exception from the dialog is only logged, and the method goes on to send the
          // command.
          SDataStore.logger.log(StringDecoder.text(4404) + e.toString());
       }

          String param = extended ? StringDecoder.text(4849) : StringDecoder.text(4892);
          reply = null;
          // Fields are joined with the same separator: prefix, parameter, fragment, account id,
          // pending type, source and target.
          reply = conInteractive.sendCommand(StringDecoder.text(98287) + param
             + StringDecoder.text(98294) + accountId 
               + StringDecoder.text(4400)
               + pendingType + StringDecoder.text(4400) + getDate
               + StringDecoder.text(4400) + today);

         // Replies are handled as in submitSelected, except that each branch ends the method and
         // there is no retry loop.
         if(reply == null || reply.equals(StringDecoder.text(30)))
         {
            SDataStore.parentFrame.showMessage(StringDecoder.text(7339));
            return;
         }
         else if(reply.equals(StringDecoder.text(5816)))
         {
            SDataStore.parentFrame.showMessage(StringDecoder.text(7378),
               StringDecoder.text(7433));
            return;
         }
         else
         {
            if(reply.startsWith(StringDecoder.text(7322)))
            {
               StringTokenizer st3 = new StringTokenizer(reply,StringDecoder.text(4400));
               st3.nextToken();
               JOptionPane.showMessageDialog(SDataStore.parentFrame, 
                  st3.nextToken(),
                  StringDecoder.text(5564), JOptionPane.ERROR_MESSAGE);
               st3 = null;
               return;
            }
            else if(reply.startsWith(StringDecoder.text(11074))) {
               JOptionPane.showMessageDialog(SDataStore.parentFrame,
                  StringDecoder.text(98298),StringDecoder.text(-30872), JOptionPane.INFORMATION_MESSAGE);
            }
            else {
               Vector v3 = parseOrders(reply);
               if(v3.size() > 0) {
                  SDataStore.parentFrame.showOrderResults(v3,extended);
               } else {
                  JOptionPane.showMessageDialog(SDataStore.parentFrame, 
                  StringDecoder.text(98298), StringDecoder.text(-30872), JOptionPane.INFORMATION_MESSAGE);
               }
               return;
            }
         }
    }

   reply = null;
   }

   /** Generic cell renderer for centering string text. */
   private void setupCenteredColumn(TableColumn column) {
      // Centers the label from the default renderer; the check on column 0 leaves the checkbox
      // column aligned as before.
      column.setCellRenderer(new DefaultTableCellRenderer() {
         public Component getTableCellRendererComponent(
           JTable table, Object value, boolean isSelected,
             boolean hasFocus, int row, int column)
         {
           Component c = super.getTableCellRendererComponent(
             table, value, isSelected, hasFocus, row, column);
           if( column != 0 )
           {
              ((JLabel)c).setHorizontalAlignment(SwingConstants.CENTER);
           }
           return c;
         }
      });
   }

   /** Installs a checkbox cell editor on the column. */
   private void setupCheckColumn(TableColumn column)
   {
        // The editor returns a checkbox set from the cell's Boolean value; a null value returns no
        // component, and any column other than 0 gets the last box stored.
        column.setCellEditor(new DefaultCellEditor(new JCheckBox()) {
            public Component getTableCellEditorComponent(JTable table,
                  Object value, boolean isSelected, int row, int column)
            {

               Component comp = super.getTableCellEditorComponent(
                  table, value, isSelected, row, column);

               if(value == null)
               {
                 return null;
               }

               if(column == 0)
               {
                  JCheckBox box = (JCheckBox)comp;
                  if(true == ((Boolean)value).booleanValue())
                  {
                     box.setSelected(true);
                  }
                  else
                  {
                     box.setSelected(false);
                  }
                  editorBox = box;
               }
               return editorBox;
            }
         // The edited value is read back from editorBox as a new Boolean.
         public Object getCellEditorValue()
         {
           return editorBox.isSelected() ? new Boolean(true) : new Boolean(false);
         }
       });
   }

   private int rowIndexAt(int x, int y)
   {
      // Returns a view row, or -1 when the point is below the last row.
      return table.rowAtPoint(new Point(x,y));
   }

   private int columnIndexAt(int x, int y)
   {
      return table.columnAtPoint(new Point(x,y));
   }

   private String cellValue(int row, int column)
   {
      // Column 0 holds a Boolean, so an empty string is returned instead of casting it; the other
      // columns are cast to String at view indexes.
      if(column == 0)
      {
         return "";
      }
      return (String)table.getValueAt(row,column);
   }

   /**
    * Splits rows on one separator and fields on another, then flattens them into one list; two
    * rows of three fields give six elements and the row boundaries are lost. A blank reply gives
    * an empty list.
    */
   private Vector parseOrders(String orders)
   {
      StringTokenizer st = new StringTokenizer(orders,StringDecoder.text(4402));
      Vector v = new Vector();
      while(st.hasMoreTokens())
      {
         String value = st.nextToken();
         StringTokenizer tks = new StringTokenizer(value,StringDecoder.text(4400));
         while(tks.hasMoreTokens())
         {
            v.add(tks.nextToken());
         }
      }
      return v;
   }

   /** Adds custom renderers to table for various columns */
   public Object setupColumns(boolean extended)
   {
    // Columns are found by their header text; the checkbox column's header is the empty string.
    // JTable.getColumn throws IllegalArgumentException when no column has the name, so these names
    // must match the model's headers.
    setupCheckColumn(table.getColumn(""));
      setupCenteredColumn(table.getColumn(StringDecoder.text(98076)));
      setupCenteredColumn(table.getColumn(StringDecoder.text(98092)));
      setupCenteredColumn(table.getColumn(StringDecoder.text(11927)));
      setupCenteredColumn(table.getColumn(StringDecoder.text(98106)));
      setupCenteredColumn(table.getColumn(StringDecoder.text(98123)));
      if (extended) {
        // These two columns exist only in the extended header set.
        setupCenteredColumn(table.getColumn(StringDecoder.text(98135)));
        setupCenteredColumn(table.getColumn(StringDecoder.text(20130)));
      }
        setupCenteredColumn(table.getColumn(StringDecoder.text(98148)));
      setupCenteredColumn(table.getColumn(StringDecoder.text(4207)));
      setupCenteredColumn(table.getColumn(StringDecoder.text(4228)));
      setupCenteredColumn(table.getColumn(StringDecoder.text(4254)));
      setupCenteredColumn(table.getColumn(StringDecoder.text(4196)));

      table.getColumnModel().getColumns();
      // Always returns null.
      return null;
   }

  // Inner class to hold data needed by JTable for RMS orders
  class TableModel extends AbstractTableModel
  {
     /**
      * Null until loadRows runs, so getRowCount and getValueAt need a load first.
      */
     Object[][] data = (Object[][])null;
     /**
      * Entry 0 is always the empty header of the checkbox column; the extended set has 13 entries
      * and the basic set 11.
      */
     String[] columnNames = null;

     TableModel(boolean extended)
     {
       if(extended)
       {
          columnNames = new String[] {
             "",
                StringDecoder.text(98076),
             StringDecoder.text(98092),
                StringDecoder.text(11927),
                StringDecoder.text(98106),
                StringDecoder.text(98123),
             StringDecoder.text(98135),
                StringDecoder.text(98148),
                StringDecoder.text(4207),
             StringDecoder.text(4228),
             StringDecoder.text(4254),
             StringDecoder.text(20130),
             StringDecoder.text(4196) };
       }
       else
       {
          columnNames = new String[] {
             "",
             StringDecoder.text(98076),
             StringDecoder.text(98092),
                StringDecoder.text(11927),
                StringDecoder.text(98106),
                StringDecoder.text(98123),
                StringDecoder.text(98148),
                StringDecoder.text(4207),
             StringDecoder.text(4228),
             StringDecoder.text(4254),
             StringDecoder.text(4196)};
       }

     }

     private void loadRows(String[] orders)
     {
      // The array is sized from the outer rowCount, not from orders.length; loadOrders sets both
      // from the same fetch.
      data = new Object[rowCount][columnNames.length];

        for(int i = 0; i < rowCount; i++)
        {
           // Every row starts unchecked; the tokens then fill columns 1, 2 and so on in order.
           data[i][0] = new Boolean(false);
           int j = 1;
           StringTokenizer st = new StringTokenizer(orders[i],StringDecoder.text(4400));
           boolean keepGoing = true;

           while(st.hasMoreTokens())
           {
              String tk = st.nextToken();
              // extended here is the outer panel's field, because the constructor's parameter of
              // that name is not kept by the model.
              if (extended) {
                 // Columns 6 and 11 map codes to display texts; a code that matches none leaves
                 // the cell null.
                 if (j == 6) {
                    if (StringDecoder.text(-31668).equalsIgnoreCase(tk)) {
                       data[i][j] = StringDecoder.text(80667);
                    } else if (StringDecoder.text(4890).equalsIgnoreCase(tk)) {
                       data[i][j] = StringDecoder.text(98393);
                    } else if (StringDecoder.text(12312).equalsIgnoreCase(tk)) {
                       data[i][j] = StringDecoder.text(98372);
                    }
                 } else if (j == 11) {
                    if (StringDecoder.text(4849).equalsIgnoreCase(tk)) {
                       data[i][j] = StringDecoder.text(98600);
                    } else if (StringDecoder.text(26723).equalsIgnoreCase(tk)) {
                       data[i][j] = StringDecoder.text(98610);
                    } else if (StringDecoder.text(4839).equalsIgnoreCase(tk)) {
                       data[i][j] = StringDecoder.text(98620);
                    } else if (StringDecoder.text(98633).equalsIgnoreCase(tk)) {
                       data[i][j] = StringDecoder.text(98637);
                    }
                 } else {
                    data[i][j] = tk;
                 }
              }
              else { //basic rms orders
                 // Column 7 gets one text when the code matches and the other text for anything
                 // else.
                 if (j == 7) {
                    if (StringDecoder.text(4837).equalsIgnoreCase(tk)) {
                       data[i][j] = StringDecoder.text(98437);
                    } else {
                       data[i][j] = StringDecoder.text(98451);
                    }
                 } else {
                    // The date column is reformatted only after column 1 matched the fixed text.
                    // If the first token matches, keepGoing turns false right after it and the
                    // fourth token is parsed and reformatted; if not, it is stored raw. A parse
                    // failure is logged and leaves the cell null.
                    if (j == 4 && !keepGoing) {
                       Date date = null;
                       try {
                          date = parseFormat.parse(tk);
                          data[i][j] = displayFormat.format(date);
                       }
                       catch (Exception e) {
                          SDataStore.logger.error(StringDecoder.text(4404), e);
                       }
                    }
                    else {
                       data[i][j] = tk;
                    }
                 }
              }

              // Checked after each token, so the flag can only affect columns from 2 onward.
              if(StringDecoder.text(5391).equalsIgnoreCase((String)data[i][1]))
              {
                 keepGoing = false;
              }
              j++;
           }
        }
   }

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

   public void setValueAt(Object value, int row, int col)
   {
     // Firing the update lets the sorter and table redraw; both the checkbox editor and
     // applyCheckedState write through here.
     data[row][col] = value;
     fireTableCellUpdated(row, col);
   }

   public boolean isCellEditable(int row, int col)
   {
      // Only the checkbox column can be edited, so every other cell is read-only.
      if (col == 0) {
        return true;
      }
      else
      {
        return false;
      }
   }

   /* JTable uses this method to determine the default renderer/
   editor for each cell.
*/
   public Class getColumnClass(int col)
   {
      if (col==0)
      {
        // Boolean makes JTable draw column 0 as checkboxes.
        return Boolean.class;
      }
      else if (col > 0)
      {
        // The class is taken from row 0's value, so this needs at least one loaded row. A null
        // cell there gives String.
        return getValueAt(0, col) == null ? String.class : getValueAt(0, col).getClass();
      }
      else if (col == 4)
      {
        return Date.class;
      }
      else
      {
        return String.class;
      }
   }

  }

}
