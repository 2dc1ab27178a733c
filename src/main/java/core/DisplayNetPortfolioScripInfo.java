/*
 * Internal frame that requests a profile for one scrip from the server and shows it as a
 * three-column table, or shows an error message. A CardLayout holds an error card and a table
 * card. The constructor calls loadScripInfo to parse the reply into the model, then shows the card
 * that matches the result and sizes the window. In the reply, the first record supplies the row
 * names, records with one fixed label supply column 1, and all other records supply column 2. One
 * keystroke is bound in both the frame's and the table's input maps to close the frame.
 */
package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.AbstractAction;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;

class DisplayNetPortfolioScripInfo extends PibInternalFrame
{
	PIBTableModel tableModel;
	JTable        table;
	private JPanel errorPanel;
	private JPanel tablePanel;
	private JPanel cards;
	private CardLayout cardLayout;
	private JLabel errorLabel;
	private String scripName;

	public DisplayNetPortfolioScripInfo(String scripName)
	{
	   super(scripName + StringDecoder.decode(187202), true, true, true, true, -1);
	   this.scripName = scripName;
	   tableModel      = new PIBTableModel();
	   table           = new JTable(tableModel);
	   cards           = new JPanel();
	   errorPanel      = new JPanel();
	   tablePanel      = new JPanel();
	   cardLayout      = new CardLayout();

	   getContentPane().add(cards);
	   cards.setLayout(cardLayout);
	   cards.add(errorPanel, StringDecoder.decode(187211));
	   cards.add(tablePanel, StringDecoder.decode(106977));
	   // Shows the table card first; the check below may switch to the error card.
	   cardLayout.show(cards, StringDecoder.decode(106977));
	   AbstractAction closeAction = new AbstractAction()
	   {
		  @Override
		  public void actionPerformed(ActionEvent e)
		  {
			 dispose();
		  }
	   };
	   // Binding the keystroke in both maps lets it close the frame whether the frame or the table
	   // has focus.
	   getInputMap().put(KeyStroke.getKeyStroke(StringDecoder.decode(187222)), StringDecoder.decode(187229));
	   getActionMap().put(StringDecoder.decode(187229), closeAction);

	   table.getInputMap().put(KeyStroke.getKeyStroke(StringDecoder.decode(187222)), StringDecoder.decode(187229));
	   table.getActionMap().put(StringDecoder.decode(187229), closeAction);

	   boolean   success = false;
	   try
	   {
		  success = loadScripInfo();
	   }
	   catch (Exception e)
	   {
		   SDataStore.logger.logError(StringDecoder.decode(4404),e);
		   errorLabel  = new JLabel(StringDecoder.decode(187242));
		   errorPanel.add(errorLabel);
	   }
	   if (success)
	   {
		  tablePanel.setLayout(new BorderLayout());
		  JScrollPane scrollPane = new JScrollPane(table);
		  tablePanel.add(scrollPane);
		  cardLayout.show(cards, StringDecoder.decode(106977));
		  resizeWindow();
	   }
	   else
	   {
		   cardLayout.show(cards, StringDecoder.decode(187211));
		   // pack sizes the frame to fit the error label.
		   pack();
	   }
	}

	private void configureTable()
	{
	   table.setCellSelectionEnabled(true);
	   table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	   table.getTableHeader().setReorderingAllowed(false);
	   // Selecting cell (0,0) needs at least one row; with zero rows this throws
	   // IllegalArgumentException, which the constructor catches.
	   table.setColumnSelectionInterval(0, 0);
	   table.setRowSelectionInterval(0, 0);
	}

	private void resizeWindow()
	{
	   int rowCount = table.getRowCount();
	   // The height is the row height times (rows + 2), plus 20. For example, 16-pixel rows and 5
	   // rows give 16*7+20 = 132 pixels. The width is fixed at 800.
	   setSize(800, table.getRowHeight() * (rowCount + 2) + 20);
	}

   private boolean loadScripInfo()
   {
      boolean success = true;

      String profileCommand =  StringDecoder.decode(187262) + scripName;
      String response = conInteractive.sendCommand(profileCommand);
      if (response.startsWith(StringDecoder.decode(7322)))
      {
    	  // The text after the first separator becomes the message. If there is no separator,
    	  // indexOf returns -1, the +1 gives 0, and the whole reply is used.
    	  String errMessage = response.substring(response.indexOf(StringDecoder.decode(4400)) + 1);
    	  errorLabel = new JLabel(errMessage);
    	  errorPanel.add(errorLabel);
    	  success = false;
    	  return success;
      }

      StringTokenizer st1      = new StringTokenizer(response,StringDecoder.decode(4402));
      ArrayList       colNames = new ArrayList();
      ArrayList       coldata  = new ArrayList();
      ArrayList       valueArr = new ArrayList();
      // Throws NoSuchElementException when the reply has no records; the constructor catches it.
      String          token    = st1.nextToken();

      StringTokenizer st = new StringTokenizer(token, StringDecoder.decode(4400));
      while(st.hasMoreElements())
      {
          String col =  "";
          // Each header field is lowercased and split into words. Each word gets a capital first
          // letter, except two fixed words that are uppercased in full. The separator is prepended
          // to every word, so each name starts with it.
          String record = st.nextToken().trim().toLowerCase();
          StringTokenizer st3 = new StringTokenizer(record,StringDecoder.decode(2557));
          while(st3.hasMoreTokens())
          {    
             String tempStr = st3.nextToken();
             if(StringDecoder.decode(21354).equalsIgnoreCase(tempStr) || StringDecoder.decode(1084).equalsIgnoreCase(tempStr))
             {
                col = col +  StringDecoder.decode(2557)+tempStr.toUpperCase();
             }
             else
             {
                char temp[] = tempStr.toCharArray();
                // StringTokenizer never returns empty tokens, so temp always has a first
                // character.
                temp[0]     = Character.toUpperCase(temp[0]);
                col         = col +  StringDecoder.decode(2557)+new String(temp);
             }
          }
          colNames.add(col);
      }

      while(st1.hasMoreElements())
      {
         String assignment = st1.nextToken();
         StringTokenizer assignTok = new StringTokenizer(assignment, StringDecoder.decode(4400));
         // The first field of a record is its label; all remaining fields are values.
         String label = assignTok.nextToken();
         while(assignTok.hasMoreElements())
         {
            if(StringDecoder.decode(98411).equalsIgnoreCase(label))
               valueArr.add(assignTok.nextToken());
            else
               coldata.add(assignTok.nextToken());
         }
      }

      // The row count comes from valueArr. colNames and coldata must have at least that many
      // entries, or get throws IndexOutOfBoundsException.
      String[][] data = new String[valueArr.size()][3] ;
      for(int i=0; i<data.length;i++)
      {
         data[i][0] = (String)colNames.get(i);
         data[i][1] = (String)valueArr.get(i);
         data[i][2] = (String)coldata.get(i);
      }

      tableModel.setData(data);
      configureTable();
      return success;
   }
   private class PIBTableModel extends AbstractTableModel
   {

	   private String[]	columnNames = new String[] {StringDecoder.decode(21359), StringDecoder.decode(187269), StringDecoder.decode(187285)};
	   /**
	    * Stays null until setData runs; getRowCount reports 0 until then.
	    */
	   private String[][] rows;

	   private void setData(String[][] data)
      {
         rows = data;
         fireTableRowsInserted(0,rows.length);
      }

      @Override
      public Object getValueAt(int rowID, int colID)
      {
         return rows[rowID][colID];
      }

      @Override
      public int getColumnCount()
      {
         return columnNames.length;
      }

      @Override
      public int getRowCount()
      {
         if (rows == null)
            return 0;
         return rows.length;
      }

      @Override
      public String getColumnName(int col)
      {
         return columnNames[col];
      }

      @Override
      public boolean isCellEditable(int row, int col)
      {
         return false;
      }


      @Override
      public void setValueAt(Object aValue, int rowID, int colID)
      {
         rows[rowID][colID] = (String)aValue;
         fireTableCellUpdated(rowID,colID);
      }

      @Override
      public Class getColumnClass(int col)
      {
         // Every column name is a String, so every column reports String.class.
         return(columnNames[col].getClass());
      }
   }
}
