/*
 * Builds a report panel where the user types or picks a query in an editable combo box and runs it
 * with the button or Enter. The text from getInputText is appended to a fixed command prefix and
 * sent through conInteractive.sendCommand. fetchRows splits the reply into records and loadResults
 * stores them in the rows vector. updateView then counts them, has fillTable split each record
 * into three cells for MyTableModel, and puts either the table or an empty-result label into the
 * main panel. The table is built on the first non-empty result and reused afterwards, with later
 * searches only refilling its model. Error replies show a dialog and come back as one-element
 * sentinel arrays that loadResults or countRows recognise.
 */
package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.Arrays;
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
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

/**
 * Acts as its own action, key and focus listener. Only actionPerformed, keyPressed and focusGained
 * do anything; the mouse, motion and remaining key callbacks are empty.
 */
public class DisplayPledgeReport implements ActionListener, MouseMotionListener, java.awt.event.MouseListener, KeyListener, FocusListener {
    
    private javax.swing.JPanel mainPanel, formPanel;
    private MyTableModel tableModel;    
    private javax.swing.JTable table;
    private javax.swing.JScrollPane tableScroll;
    private javax.swing.JLabel titleLabel;    
    private javax.swing.JComboBox comboBox;    
    private String selectedItem;
    private javax.swing.JButton button;
    /**
     * Records from the last reply, one String per record before it is split into cells. A single
     * sentinel element marks an error or an empty result.
     */
    private java.util.Vector rows;    
    protected javax.swing.JTextField editorField;    
    /**
     * Shared by fetchRows and fillTable, each of which assigns a new tokenizer before using it.
     */
    private java.util.StringTokenizer tokenizer;
    
    /**
     * Number of table rows from the last search, zero when the reply was the no-rows sentinel.
     */
    int rowCount = 0;
    
    /**
     * Placed in mainPanel instead of the table when a search returns no rows.
     */
    JLabel emptyLabel = new JLabel(StringDecoder.text(12067), JLabel.CENTER);
    /**
     * tableShown tracks whether tableScroll is currently in mainPanel. tableBuilt makes
     * createTable run once, so later searches reuse the same JTable and model.
     */
    private boolean tableShown = false, tableBuilt = false;
    
    public DisplayPledgeReport() {
        tableModel = new MyTableModel();
        mainPanel = new javax.swing.JPanel(new BorderLayout());
        formPanel = new javax.swing.JPanel();
        titleLabel = new javax.swing.JLabel(StringDecoder.text(158859));
        comboBox = new javax.swing.JComboBox();
        comboBox.setPreferredSize(new Dimension(100, 20));
        // Editable so a query can be typed. The initial placeholder item counts as no input in
        // getInputText and in the button checks.
        comboBox.setEditable(true);                
        comboBox.setSelectedItem(StringDecoder.text(5427));
        // Typing happens in the combo's editor text field, so listening on it lets Enter run the
        // search and lets focus gain select the old query.
        editorField = (JTextField) comboBox.getEditor().getEditorComponent();
        editorField.addFocusListener(this); 
        editorField.addKeyListener(this);
        button = new javax.swing.JButton(StringDecoder.text(12061));

        GridBagLayout layout = new GridBagLayout();
        formPanel.setLayout(layout);
        javax.swing.JPanel panel = new javax.swing.JPanel();
        panel.setLayout(new java.awt.FlowLayout(FlowLayout.LEFT, 0, 0));
        panel.add(titleLabel);
        panel.add(comboBox);    
        panel.add(new JLabel(StringDecoder.text(111071)));
        panel.add(button);
        formPanel.add(panel);
                                        
        // Button and combo actions both land in actionPerformed. The key listener on the button
        // lets Enter on it start the search too.
        button.addActionListener(this);
        button.addKeyListener(this);
        comboBox.addActionListener(this);

        mainPanel.add(formPanel, StringDecoder.text(9517));
    }
    
    public JPanel getPanel() {
        return mainPanel;
    }
        
    public void actionPerformed(ActionEvent e) {        
        JComponent comp = (JComponent)e.getSource();
        String errorMessage = null;
        if(comp==comboBox) {            
            // A combo action only records the chosen item; the search itself runs from the button.
            setSelectedItem((String) comboBox.getSelectedItem());
        }
        else if(comp==button) {
            // Empty input or the placeholder text blocks the search: an information dialog appears
            // and focus returns to the combo so the user can type.
            if (getInputText().length() == 0 || getInputText().equalsIgnoreCase(StringDecoder.text(5427))) {
              JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.text(11021), StringDecoder.text(11051), JOptionPane.INFORMATION_MESSAGE);
              comboBox.requestFocus();
            }
            else {
              loadResults();
            }            
        }
    }
    
    /**
     * Enter on the button repeats the button's input check and runs the search directly. Enter in
     * the editor field or the table calls doClick, which goes through actionPerformed with the
     * same check. Ctrl+Z moves focus back to the combo box.
     */
    public void keyPressed(KeyEvent e) {
        int key = e.getKeyCode();
        if(key==KeyEvent.VK_ENTER) {
            if (e.getSource() == button) {
              if (getInputText().length() == 0 || getInputText().equalsIgnoreCase(StringDecoder.text(5427))) {
                JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.text(11021), StringDecoder.text(11051), JOptionPane.INFORMATION_MESSAGE);
                comboBox.requestFocus();
              }
              else {
                loadResults();
              }
            }
            else
                button.doClick();
        }
        else if(key==KeyEvent.VK_Z) {
            if(e.isControlDown()) {
                comboBox.grabFocus();
            }
        }  
    }
    
    /**
     * Wraps the fetched array in a fresh Vector, replacing the previous rows. The error sentinel
     * stops here, leaving the current view unchanged; any other result, including the no-rows
     * sentinel, goes on to updateView. Exceptions from fetching or redrawing are logged, not
     * shown.
     */
    private void loadResults() {
        try {
            rows = new java.util.Vector(java.util.Arrays.asList(fetchRows()));
            if (rows.contains(StringDecoder.text(11472)))
              return;
            updateView();
        }
        catch(Exception e) {
            SDataStore.logger.logException(StringDecoder.text(4404),e);
        }
    }
    
  public Object[] fetchRows()  {
    String outputLine = null;
    Object [] rows = null;
    String commandString = StringDecoder.text(159600) + getInputText();

    outputLine = conInteractive.sendCommand(commandString);

    // For a reply starting with the error marker, the text from two characters past the marker's
    // position is shown as the message. tableShown is cleared, and the error sentinel makes
    // loadResults return without redrawing.
    if (outputLine.startsWith(StringDecoder.text(7322))) {
      outputLine = outputLine.substring(outputLine.indexOf(StringDecoder.text(7322)) + 2);
      tableShown = false;
      JOptionPane.showMessageDialog(SDataStore.mainFrame, outputLine, StringDecoder.text(7325), JOptionPane.ERROR_MESSAGE);
      comboBox.requestFocus();
      return new String[] {StringDecoder.text(11472)};
    }
    else if (outputLine.equals(StringDecoder.text(30))) {
      JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.text(-4304), StringDecoder.text(5564), JOptionPane.ERROR_MESSAGE);
      comboBox.requestFocus();
      return new String[] {StringDecoder.text(34)};
    }
    else if (outputLine.equals(StringDecoder.text(40))) {
      JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.text(-4279) + getInputText(), StringDecoder.text(5564), JOptionPane.ERROR_MESSAGE);
      comboBox.requestFocus();
      return new String[] {StringDecoder.text(34)};
    }
    else if (outputLine.equals("")) {
      comboBox.requestFocus();
      return new String[] {StringDecoder.text(34)};
    }

    // Records are separated by one delimiter, so a reply of three records joined by it yields a
    // three-element array.
    tokenizer = new java.util.StringTokenizer(outputLine, StringDecoder.text(4402));
    ArrayList rowData = new ArrayList();
    while (tokenizer.hasMoreTokens()) {
      rowData.add(tokenizer.nextToken());
    }

    // A non-empty reply made only of delimiters produces no tokens, so it also maps to the no-rows
    // sentinel. This keeps the returned array non-empty, which countRows relies on when it reads
    // element 0.
    if (rowData.size() == 0  && outputLine.length() != 0) {
      rowData.add(StringDecoder.text(34));
    }

    tokenizer = null;
    rows = null;

    return rowData.toArray();
  }

    private void setSelectedItem(String item) {
        selectedItem = item;
    }

    /**
     * Prefers the text typed into the editor, falling back to the combo's selected item when that
     * text is empty or still the placeholder. Both paths are trimmed, so surrounding spaces never
     * reach the command.
     */
    private String getInputText() {
        if (editorField != null) {
              String text = editorField.getText().trim();
              if (text.equals(StringDecoder.text(5427)) || (text.equals(""))) {
                  return ((String) comboBox.getSelectedItem()).trim();
              }
              else {
                  return text;
              }
        }
        else {
            return ((String) comboBox.getSelectedItem()).trim();
        }
    }    
    
    /**
     * With rows, the table is filled, built on first use and shown; with none, tableScroll is
     * removed and emptyLabel added. The two outer branches differ only in that the hidden case
     * also sets tableShown. Adding to a BorderLayout without a constraint uses the centre, and
     * removing the other component first keeps just one of them there.
     */
    private void updateView() {
        rowCount = countRows();
        if(tableShown) {
            if(rowCount>0) {
                if(emptyLabel!=null)
                    mainPanel.remove(emptyLabel);
                fillTable(rowCount);
                // fillTable runs before createTable so the model already holds data when the
                // JTable is built. configureTable selects row 0, which needs at least one row.
                if(!tableBuilt)
                    createTable();
                mainPanel.add(tableScroll);     
            }
            else {
                if(tableScroll!=null)
                    mainPanel.remove(tableScroll);
                tableShown = false;
                mainPanel.add(emptyLabel);
            }
        }
        else {            
            if(rowCount>0) {                       
                if(emptyLabel!=null) 
                    mainPanel.remove(emptyLabel);
                fillTable(rowCount);
                if(!tableBuilt) {
                    createTable();
                }  
                tableShown = true;
                mainPanel.add(tableScroll);
            }
            else {
                if(tableScroll!=null)
                    mainPanel.remove(tableScroll);
                tableShown = false;
                mainPanel.add(emptyLabel);                                
            }
        }
        // Needed after adding or removing children so the changed layout is laid out and drawn.
        mainPanel.validate();
        mainPanel.repaint();        
        if(table != null) {
            table.validate();
            table.revalidate();
            table.repaint();
        }
    }
    
    /**
     * Reads element 0, so rows must hold at least one element, which fetchRows ensures. The
     * no-rows sentinel gives 0; otherwise the count is rows.capacity(), which for a Vector built
     * directly from a collection, as in loadResults, equals its element count.
     */
    private int countRows() {
        int count = 0;
        if (((String) rows.elementAt(0)).equals(StringDecoder.text(34))) {
            count = 0;
        }
        else {
            count = rows.capacity();
        }
        return count;
    }
    
    /**
     * Builds a rowCount-by-3 array and takes the first three tokens of each record split on the
     * cell delimiter: a record A, B, C joined by it becomes the row [A, B, C], and tokens beyond
     * the third are dropped. A record with fewer than three tokens throws inside the try, leaving
     * its remaining cells null, and the loop moves on.
     */
    private void fillTable(int rowCount) {
        String s1;
        String[][] allRows = new String[rowCount][3];
        String strColumnTwo = "";
        for (int j = 0; j < rows.capacity(); j++) {
            try {
                s1 = (String) rows.elementAt(j);
                tokenizer = new java.util.StringTokenizer(s1, StringDecoder.text(4400));
                allRows[j][0] = tokenizer.nextToken();
                allRows[j][1] = tokenizer.nextToken();
                allRows[j][2] = tokenizer.nextToken();
                tokenizer = null;
           }
           catch(Exception e) {
                // Ignore all exceptions.
           }
        }
        tableModel.fillData(allRows); 
    }
        
    /**
     * Builds the single JTable on the shared model, styles it and wraps it in tableScroll.
     * tableBuilt then stops updateView from building it again.
     */
    private void createTable() {
      table = new javax.swing.JTable(tableModel) {
        private static final long serialVersionUID = 1L;
        // Every rendered cell gets black text, with a light grey background on odd rows and white
        // on even rows, giving alternating stripes.
        public javax.swing.JComponent prepareRenderer(javax.swing.table.TableCellRenderer renderer, int row, int column) {
            javax.swing.JComponent c = (javax.swing.JComponent)super.prepareRenderer(renderer, row, column);
            c.setForeground(Color.black);
            if(row%2==1)
                c.setBackground(new Color(234,234,234));
            else
                c.setBackground(Color.white);
            return c;
        };
        
      };
      configureTable();
      table.getTableHeader().setReorderingAllowed(false);
      table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
      // Column widths are adjusted only here, when the table is built; later refills through
      // fillData do not adjust them again.
      TableColumnAdjuster adjuster = new TableColumnAdjuster(table);  
      adjuster.adjustColumns();
      tableScroll = new javax.swing.JScrollPane(table);          
      tableBuilt = true;
   }
  
   /**
    * Sets the header font, colours and height, the row height and the selection colour, and puts
    * one shared centred renderer on all three columns. The table's key listener lets Enter in the
    * table rerun the search through keyPressed. The last two calls select cell (0, 0), so the
    * model must already have a row.
    */
   private void configureTable() {
      JTableHeader header = table.getTableHeader();
      header.setReorderingAllowed(false);
      table.getTableHeader().setFont(new Font(StringDecoder.text(2199), Font.BOLD, 11));
      table.setRowHeight(25);        
      table.setSelectionBackground(new Color(51, 255, 51));
      table.getTableHeader().setPreferredSize(new Dimension(10, 35));//headers heights
      table.getTableHeader().setBackground(new Color(227, 236, 243));//headers bg color
      table.getTableHeader().setForeground(new Color(0, 102, 153));//headers fg color
      table.setColumnSelectionAllowed(true);        
      DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
      renderer.setHorizontalAlignment(SwingConstants.CENTER);
      table.getColumnModel().getColumn(0).setCellRenderer(renderer);
      table.getColumnModel().getColumn(1).setCellRenderer(renderer);
      table.getColumnModel().getColumn(2).setCellRenderer(renderer);
      table.setShowVerticalLines(true);
      table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      table.addMouseMotionListener(new MouseMotionListener() {
         public void mouseMoved(MouseEvent e) {
         }

         public void mouseDragged(MouseEvent e) {
         }
      });      
      table.addKeyListener(this);      
      table.setColumnSelectionInterval(0, 0);
      table.setRowSelectionInterval(0, 0);              
    }
   
    public void mouseClicked(MouseEvent e) {
        
    }
    
    public void mousePressed(MouseEvent e) {
        
    }
    
    public void mouseReleased(MouseEvent e) {
        
    }
    
    public void mouseEntered(MouseEvent e) {
        
    }
    
    public void mouseExited(MouseEvent e) {
        
    }
    
    public void mouseDragged(MouseEvent e) {
        
    }
    
    public void mouseMoved(MouseEvent e) {
        
    }
    
    public void keyTyped(KeyEvent e) {
        
    }
            
    public void keyReleased(KeyEvent e) {
        
    }
    
    /**
     * Three-column model whose data array is replaced whole by fillData. data stays null until the
     * first fill, which holds because the JTable is only created after fillData has run.
     */
    class MyTableModel extends AbstractTableModel {

      private static final long serialVersionUID = 1L;
      
      private Object[][] data = null;
      
      private String[] columnNames = null;
        
      public MyTableModel() {            
        columnNames = new String[3];
        columnNames[0] = StringDecoder.text(158976);
        columnNames[1] = StringDecoder.text(159081);
        columnNames[2] = StringDecoder.text(159179);
      }
        
      /**
       * Copies each input row's three cells into a new array of the model's width, with i1 and j1
       * reset per row to walk columns 0 to 2. Each fireTableDataChanged tells an attached JTable
       * to reload; before createTable there is no listener, so the calls do nothing.
       */
      private void fillData(String[][] data1) {            
        data = new Object[data1.length][columnNames.length];
        for (int r = 0, i1 = 0, j1 = 0; r < data1.length; r++, i1 = 0, j1 = 0) {                
            data[r][j1] = data1[r][i1++];
            fireTableDataChanged();
            data[r][++j1] = data1[r][i1++];
            fireTableDataChanged();
            data[r][++j1] = data1[r][i1++];
            fireTableDataChanged();                   
        }                
      }
      
      public int getRowCount() {
        return data.length;
      }
      
      public int getColumnCount() {
        return columnNames.length;
      }
      
      public Object getValueAt(int r, int c) {
        return data[r][c];
      }
      
      public String getColumnName(int i) {
        return columnNames[i];
      }        
      
      /**
       * Stores the text form of the value. AbstractTableModel's default isCellEditable returns
       * false, so the table's own editor never calls this.
       */
      public void setValueAt(Object value, int r, int c) {
        data[r][c] = value.toString();
      }                   
    }   
    
    public void focusGained(FocusEvent focusEvent) {
      // Registered only on the combo's editor field, so the cast holds; selecting all its text
      // lets a new query overwrite the previous one.
      JTextField tf = (JTextField) focusEvent.getComponent();

      if (tf.isEditable()) {
        tf.selectAll();
      }
    }

    public void focusLost(FocusEvent e) {
    }
}
