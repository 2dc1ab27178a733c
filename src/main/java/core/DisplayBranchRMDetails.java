/*
 * Builds a panel with two read-only tables in a BorderLayout, each filled from one part of a
 * configuration string given to the constructor. parseConfig splits that string at a decoded
 * separator into indexValues and nextValues, each then split into row strings. layoutTables fills
 * each side with its table in a scroll pane or, when the first row string is one of two decoded
 * markers, with a message label instead. Both models and tables must exist before layoutTables,
 * which feeds the models through fillRows and parseRows. Each row string is split again into
 * tokens, and certain tokens are replaced by a decoded placeholder.
 */
package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.util.StringTokenizer;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class DisplayBranchRMDetails extends JPanel
{
     private JPanel leftPanel;
     private JPanel rightPanel;
     /**
      * Shown in place of a table when layoutTables takes its marker branch; setLeftMessage and
      * setRightMessage set their text.
      */
     private JLabel leftMessage=new JLabel(StringDecoder.text(-7695),SwingConstants.CENTER);
     private JLabel rightMessage=new JLabel(StringDecoder.text(-7695),SwingConstants.CENTER);
     private JScrollPane indexScroll;
     private JScrollPane nextScroll;
     private JTable indexTable;
     private JTable nextTable;
     private TableModel indexModel;
     private TableModelRM nextModel;
     /**
      * Row strings from the part of config before the separator; element 0 decides which branch
      * layoutTables takes for the left side.
      */
     private String indexValues[];
     /**
      * Row strings from the part of config after the separator; element 0 decides the right side.
      */
     private String nextValues[];
     /**
      * Stored by the constructor and read once by parseConfig during layoutTables.
      */
     private String config=null;
     
     
     public DisplayBranchRMDetails(String config)
     {
          this.config=config;
          
          leftPanel=new JPanel();
          rightPanel=new JPanel();
  
          leftPanel.setLayout(new BorderLayout());
          setLayout(new BorderLayout());
          
          // This first add places leftPanel in the center. The later add with a constraint re-adds
          // the same component, which the container first removes, so only the constrained
          // position remains.
          add(leftPanel);
          rightPanel.setLayout(new BorderLayout());
          
          setLayout(new BorderLayout());
          add(leftPanel,StringDecoder.text(9517));
          add(rightPanel,StringDecoder.text(9523));
          setVisible(true);
          // Models and tables are built before layoutTables, which fills the models and adds the
          // scroll panes created here.
          indexModel=new TableModel();
          createIndexTable();
          nextModel=new TableModelRM();
          createNextTable();
          layoutTables();

          // validate lays out the components that were added after setVisible.
          validate();
        }


     private void layoutTables()
     {
          // parseConfig fills indexValues and nextValues, which the two tests below read.
          parseConfig();
          // If indexValues[0] equals either decoded marker, ignoring case, the left panel is
          // cleared and given a header plus leftMessage. This includes the marker that parseConfig
          // stores for its special case. leftMessage has no constraint, so BorderLayout places it
          // in the center.
          if(indexValues[0].equalsIgnoreCase(StringDecoder.text(4839)) || indexValues[0].equalsIgnoreCase(StringDecoder.text(34)))
          {
              setLeftMessage(true);
              leftPanel.removeAll();
              leftPanel.add(new JLabel(StringDecoder.text(65649)),StringDecoder.text(9517));
              leftPanel.add(leftMessage);
          }
          else
          {
              // Otherwise the index model is filled and its scroll pane is added under the same
              // header.
              loadIndexValues();
              indexTable.setVisible(true);
              leftPanel.add(new JLabel(StringDecoder.text(65649)),StringDecoder.text(9517));
              leftPanel.add(indexScroll,StringDecoder.text(9523));
          }
          // The right side makes the same decision on nextValues[0], with its own header label and
          // rightMessage.
          if(StringDecoder.text(4839).equalsIgnoreCase(nextValues[0]) || StringDecoder.text(34).equalsIgnoreCase(nextValues[0]))
          {
               setRightMessage(true);
               rightPanel.removeAll();
               rightPanel.add(new JLabel(StringDecoder.text(65684)),StringDecoder.text(9517));
               rightPanel.add(rightMessage);
          }
          else
          {
              loadNextValues();
              nextTable.setVisible(true);
              rightPanel.add(new JLabel(StringDecoder.text(65684)),StringDecoder.text(9517));
              rightPanel.add(nextScroll,StringDecoder.text(9523));
          }
     }


     /**
      * Splits config at the first occurrence of a decoded separator. The index part runs from
      * character 2 up to the separator; the next part starts two characters after the separator's
      * start. With the separator at position 10, for example, the index part is characters 2 to 9
      * and the next part runs from 12 to the end. If the separator is absent or starts before
      * position 2, substring throws StringIndexOutOfBoundsException.
      */
     private void parseConfig()
     {
          String recordString=config;
          int indexLen=recordString.indexOf(StringDecoder.text(65784));
          String indexValuesStr=recordString.substring(2,indexLen);
          // When the index part equals one decoded value, indexValues becomes a single marker
          // element, which sends layoutTables to its message branch.
          if(indexValuesStr.equals(StringDecoder.text(7322)))
          {
               indexValues=new String[1];
               indexValues[0]=StringDecoder.text(4839);
          }
          else
          {
               // Otherwise each token between decoded delimiters becomes one row string;
               // StringTokenizer skips empty tokens, so adjacent delimiters add no row.
               StringTokenizer parseRows=new StringTokenizer(indexValuesStr,StringDecoder.text(4402));
               indexValues=new String[parseRows.countTokens()];
               int row=0;
               while(parseRows.hasMoreTokens())
               {
                    indexValues[row]=parseRows.nextToken();
                    row++;
               }
               parseRows=null;
          }
          int nextStrLen=recordString.indexOf(StringDecoder.text(65784)) ;
          indexValuesStr=recordString.substring(nextStrLen+2);
          // The next part is compared with the marker itself, not with the value tested for the
          // index part.
          if(indexValuesStr.equals(StringDecoder.text(4839)))
          {
               nextValues=new String[1];
               nextValues[0]=StringDecoder.text(4839);
          }
          else
          {
               StringTokenizer parseRows=new StringTokenizer(indexValuesStr,StringDecoder.text(4402));
               nextValues=new String[parseRows.countTokens()];
               int row=0;
               while(parseRows.hasMoreTokens())
               {
                    nextValues[row]=parseRows.nextToken();
                    row++;
               }
               parseRows=null;
          }
          indexValuesStr=null;
          recordString=null;
     }


     private void createIndexTable()
     {
          // The column renderer sets white first inside super.prepareRenderer, then the selected
          // row is painted green; the reset on each call keeps the green from spreading.
          indexTable=new JTable()
          {
               public Component prepareRenderer(TableCellRenderer renderer, int rowIndex, int vColIndex)
               {
                    Component c = super.prepareRenderer(renderer, rowIndex, vColIndex);
                    if (indexTable.getSelectedRow() == rowIndex)
                    {
                         c.setBackground(Color.green);
                    }
                    return c;
               }
           };
           indexTable.setModel(indexModel);
           configureIndexTable();
           indexScroll = new JScrollPane(indexTable);
     }


     /**
      * Sets the left message to a decoded text before layoutTables adds the label.
      */
     private void setLeftMessage(boolean active)
     {
          leftMessage.setText(StringDecoder.text(65733));
     }


     private void setRightMessage(boolean active)
     {
          rightMessage.setText(StringDecoder.text(65733));

     }



     private void loadIndexValues()
     {
          indexModel.fillRows(indexValues);
     }


     private void loadNextValues()
     {
          nextModel.parseRows(nextValues);
     }


     /**
      * Styles both columns by name and keeps header columns fixed in place. Cell selection with
      * SINGLE_SELECTION, applied to both selection models, allows one selected cell at a time.
      */
     private void configureIndexTable()
     {
          styleIndexColumns();
          indexTable.getTableHeader().setReorderingAllowed(false);
          indexTable.setPreferredScrollableViewportSize(new Dimension(750, 32));
          indexTable.setColumnSelectionAllowed(true);
          indexTable.setCellSelectionEnabled(true);
          indexTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
          TableColumnModel cm=indexTable.getColumnModel();
     }


     /**
      * Each cell gets a tooltip with its value as a string, a white background, black text and
      * left alignment; the JLabel cast holds because the renderer returns itself.
      */
     private void setIndexRenderer(TableColumn col)
     {
          col.setCellRenderer(new DefaultTableCellRenderer()
          {
               public Component getTableCellRendererComponent(JTable table,Object value,boolean isSelected,boolean hasFocus,int row,int column)
               {
                    Component c=super.getTableCellRendererComponent(table,value,isSelected,hasFocus,row,column);
                    setToolTipText(indexTable.getValueAt(row,column)+"");
                    c.setBackground(Color.white);
                    c.setForeground(Color.black);
                    ((JLabel)c).setHorizontalAlignment(JLabel.LEFT);
                    return (c);
               }
          });
     }


     /**
      * The identifiers must equal TableModel.columnNames, or getColumn throws
      * IllegalArgumentException; returns null.
      */
     public Object styleIndexColumns()
     {
          setIndexRenderer(indexTable.getColumn(StringDecoder.text(65808)));
          setIndexRenderer(indexTable.getColumn(StringDecoder.text(65787)));
          return null;
     }


     private void createNextTable()
     {
          nextTable=new JTable()
          {
               public Component prepareRenderer(TableCellRenderer renderer, int rowIndex, int vColIndex)
               {
                    Component c = super.prepareRenderer(renderer, rowIndex, vColIndex);
                    if (nextTable.getSelectedRow() == rowIndex)
                    {
                         c.setBackground(Color.green);
                    }
                    return c;
               }
           };
           nextTable.setModel(nextModel);
           configureNextTable();
           nextScroll = new JScrollPane(nextTable);
     }


     private void configureNextTable()
     {
          styleNextColumns();
          nextTable.getTableHeader().setReorderingAllowed(false);
          nextTable.setPreferredScrollableViewportSize(new Dimension(750, 32));
          nextTable.setColumnSelectionAllowed(true);
          nextTable.setCellSelectionEnabled(true);
          nextTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
     }


     /**
      * The identifiers must equal TableModelRM.columnNames; the second also names the second
      * column of TableModel.
      */
     public Object styleNextColumns()
     {
          setNextRenderer(nextTable.getColumn(StringDecoder.text(28904)));
          setNextRenderer(nextTable.getColumn(StringDecoder.text(65787)));
          setNextRenderer(nextTable.getColumn(StringDecoder.text(65799)));
          return null;
      }


      private void setNextRenderer(TableColumn col)
      {
           col.setCellRenderer(new DefaultTableCellRenderer()
           {
                public Component getTableCellRendererComponent(JTable table,Object value,boolean isSelected,boolean hasFocus,int row,int column)
                {
                     Component c=super.getTableCellRendererComponent(table,value,isSelected,hasFocus,row,column);
                     setToolTipText(nextTable.getValueAt(row,column)+"");
                     c.setBackground(Color.white);
                     c.setForeground(Color.black);
                     ((JLabel)c).setHorizontalAlignment(JLabel.LEFT);
                     return (c);
                }
           });
      }


     /**
      * Two-column model for the left side; it starts with zero rows so the table can be built
      * before fillRows runs.
      */
     class TableModel extends AbstractTableModel
     {
          Object[][] rows=new Object [0][0];
          final String[] columnNames ={StringDecoder.text(65808),StringDecoder.text(65787)};
          public TableModel()
          {
          }

          public int getColumnCount()
          {
               return columnNames.length;
          }

          public int getRowCount()
          {
               return rows.length;
          }

          /**
           * Reports the class of the first row's value in that column, or String when there are no
           * rows.
           */
          public Class<? extends Object> getColumnClass(int col)
          {
               if(rows != null && rows.length > 0)
                    return rows[0][col].getClass();
               return String.class;
          }

          public String getColumnName(int col)
          {
               return columnNames[col];
          }

          public Object getValueAt(int row, int col)
          {
               return rows[row][col];
          }

          public void setValueAt(Object value, int row, int col)
          {
               rows[row][col]=value;
               fireTableCellUpdated(row, col);
          }

          public boolean isCellEditable(int row, int col)
          {
               return false;
          }

          /**
           * Rebuilds rows with one row per value string, using the column count of indexModel.
           * Each string is split on a decoded delimiter and must hold at least three tokens, or
           * nextToken throws NoSuchElementException. Column 0 takes the trimmed first token, or a
           * decoded placeholder if that token is blank. Column 1 takes the trimmed third token, or
           * the placeholder if it equals a decoded value. Tokens X, Y and Z give the row X, Z.
           */
          private void fillRows(String values[])
          {
               rows=new Object[values.length][indexModel.getColumnCount()];
               for(int i=0;i<values.length;i++)
               {
                    StringTokenizer parseRows=new StringTokenizer(values[i],StringDecoder.text(4400));
                    String firstToken=parseRows.nextToken().trim();
                    if(firstToken.equals(""))
                         rows[i][0]=StringDecoder.text(65816);
                    else
                         rows[i][0]=firstToken;

                    // the second token is not shown
                    parseRows.nextToken().trim();
                    String thirdToken=parseRows.nextToken().trim();
                    if(StringDecoder.text(2551).equals(thirdToken))
                         rows[i][1]=StringDecoder.text(65816);
                    else
                         rows[i][1]=thirdToken;
                    // Listeners are notified after each row is filled; with no values, rows
                    // becomes empty and no event fires.
                    fireTableDataChanged();
                    parseRows=null;
                    firstToken=null;
                    thirdToken=null;
               }
          }
     }


     /**
      * Three-column model for the right side, filled by parseRows.
      */
     class TableModelRM extends AbstractTableModel
     {
          Object[][] rows=new Object [0][0];
          final String[] columnNames = {StringDecoder.text(28904),StringDecoder.text(65787),StringDecoder.text(65799)};
          public TableModelRM()
          {
          }


          public int getColumnCount()
          {
               return columnNames.length;
          }


          public int getRowCount()
          {
               return rows.length;
          }


          public Class<? extends Object> getColumnClass(int col)
          {
               if(rows != null && rows.length > 0)
                    return rows[0][col].getClass();
               return String.class;
           }


          public String getColumnName(int col)
          {
               return columnNames[col];
           }


          public Object getValueAt(int row, int col)
          {
               return rows[row][col];
          }

          public void setValueAt(Object value, int row, int col)
          {
               rows[row][col]=value;
               fireTableCellUpdated(row, col);
          }


          public boolean isCellEditable(int row, int col)
          {
               return false;
          }


          /**
           * Same splitting as fillRows, but all three trimmed tokens are kept, and each is
           * replaced by the placeholder when it equals the same decoded value. The first token is
           * tested against that value rather than for blankness. Tokens P, Q and R with no match
           * give the row P, Q, R; fewer than three tokens throw NoSuchElementException.
           */
          private void parseRows(String[] strVal)
          {
               rows=new Object[strVal.length][3];
               for(int i=0;i<strVal.length;i++)
               {
                    StringTokenizer parseRows=new StringTokenizer(strVal[i],StringDecoder.text(4400));
                    String firstToken=parseRows.nextToken().trim();
                    if(StringDecoder.text(2551).equals(firstToken))
                         rows[i][0]=StringDecoder.text(65816);
                    else
                         rows[i][0]=firstToken;

                    String secondToken=parseRows.nextToken().trim();
                    if(StringDecoder.text(2551).equals(secondToken))
                         rows[i][1]=StringDecoder.text(65816);
                    else
                         rows[i][1]=secondToken;

                    String thirdToken=parseRows.nextToken().trim();
                    if(StringDecoder.text(2551).equals(thirdToken))
                         rows[i][2]=StringDecoder.text(65816);
                    else
                         rows[i][2]=thirdToken;

                    // Notifies listeners once per row; an empty array gives zero rows and no
                    // event.
                    fireTableDataChanged();
                    parseRows=null;
                    firstToken=null;
                    secondToken=null;
                    thirdToken=null;
               }
          }
     }
}
