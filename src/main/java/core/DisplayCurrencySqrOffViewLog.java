/*
 * Fetches a log listing for one host chosen in a combo box by sending a command through
 * conInteractive.sendCommand, and shows the reply as a read-only six-column table. The constructor
 * builds the top bar and calls reload, which queues loadRows and then buildTable on the event
 * dispatch thread. The button, and Enter pressed in the button, combo or table, start that same
 * path again. loadRows fills the shared rows vector and hasRows flag; buildTable then has the
 * inner model split each row into cells and rebuilds the whole panel. Escape hides the panel.
 */
package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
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
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class DisplayCurrencySqrOffViewLog  extends JPanel implements ActionListener,KeyListener{
   private TableModel tableModel;
   private JTable table;
   /**
    * Decides in buildTable whether the table or the empty-message panel is shown; every reply
    * branch in loadRows sets it.
    */
   private boolean hasRows = true;
   /**
    * Holds one raw record string per reply token; loadRows replaces it on each load and
    * TableModel.loadData splits each entry again into cells.
    */
   private Vector rows;
   private String selectedKey;
   JLabel labelThird = new JLabel(StringDecoder.decode(-5687));
   JLabel labelFirst = new JLabel(StringDecoder.decode(-5639));
   /**
    * The host text is read once, at construction.
    */
   JLabel labelHost = new JLabel(StringDecoder.decode(9788) + SDataStore.mailHost + StringDecoder.decode(-5815));
   JComboBox combo;
   JPanel topPanel;
   JButton button = new JButton(StringDecoder.decode(12061));     
    /**
     * setSelectedItem runs after initComboBox, so the key is selected only if it equals one of the
     * added host names; otherwise the combo keeps its default first item, and that item is what
     * loadRows queries.
     */
    public DisplayCurrencySqrOffViewLog(String key) {
        combo = new JComboBox();
        initComboBox();
        topPanel = new JPanel(new FlowLayout(FlowLayout.CENTER,30,5));    
        topPanel.add(labelFirst);
        topPanel.add(labelHost);
        topPanel.add(labelThird);
        topPanel.add(combo);
        topPanel.add(button);    
        button.addActionListener(this);
        button.addKeyListener(this);
        combo.addKeyListener(this);
        tableModel = new TableModel();  
        this.selectedKey = key;       
        combo.setSelectedItem(key);
        reload();
    }
 
    private void initComboBox(){
        // hostName may hold several hosts joined by a delimiter, and each token becomes a combo
        // item; for text a, delimiter, b the items are a and b, and without the delimiter the
        // whole string is one item.
        if(SDataStore.hostName.indexOf(StringDecoder.decode(4400)) != -1){
        StringTokenizer st = new StringTokenizer(SDataStore.hostName,StringDecoder.decode(4400));
           while(st.hasMoreTokens()){
               combo.addItem(st.nextToken());
           }
           st = null;
        }else{
            combo.addItem(SDataStore.hostName);
        }
    }
    
    private void refreshView(){
         buildTable();         
    }
    
    public void actionPerformed(ActionEvent ae) {
        if(ae.getSource() == button){
            reload();
        }
    }

    /**
     * Enter goes through button.doClick, so keyboard and mouse both reach reload via
     * actionPerformed.
     */
    public void keyPressed(KeyEvent ke) {
        int keyCode = ke.getKeyCode();
        if (keyCode == KeyEvent.VK_ESCAPE) {
            try {
                this.setVisible(false);
            }catch(Exception e){
                SDataStore.logger.error(StringDecoder.decode(4404),e);
            }            
        }else if(keyCode == KeyEvent.VK_ENTER){            
            button.doClick();
        }
    }

    public void keyTyped(KeyEvent ke) {}
    public void keyReleased(KeyEvent ke) {}
    
    public void reload(){
        // Loading must come before refreshing because buildTable reads rows and hasRows; the
        // command call itself also runs on the event dispatch thread.
        SwingUtilities.invokeLater(new Runnable() {
		public void run() {
                    loadRows();
                    refreshView();
                }
	});
    }    
    
    private void loadRows(){
        rows = new Vector();
         String msg="";        
        String host = (String)combo.getSelectedItem();
        msg =  conInteractive.sendCommand(StringDecoder.decode(164698) + host);
        // One reply prefix means no data. Another means an error, and the dialog shows the text
        // after the first delimiter; if the delimiter is absent, indexOf gives -1 and substring(0)
        // shows the whole reply.
        if(msg.startsWith(StringDecoder.decode(11074))){
            hasRows = false;
        }else if(msg.startsWith(StringDecoder.decode(7322))){
            JOptionPane.showMessageDialog(this,msg.substring(msg.indexOf(StringDecoder.decode(4400)) + 1) ,StringDecoder.decode(5564),JOptionPane.ERROR_MESSAGE);
            msg= null;
            hasRows = false;
        }else{                                
            // Records are split on a separator that differs from the field delimiter.
            // StringTokenizer drops empty tokens, so a reply made only of separators gives zero
            // rows and hasRows false.
            StringTokenizer st = new StringTokenizer(msg,StringDecoder.decode(4402));
            while(st.hasMoreTokens()){
                rows.add(st.nextToken());
            }
            
            if(rows.size() == 0){
                hasRows = false;
            }else{
                hasRows = true;
            }            
        }
    }
   
    private void buildTable() {        
        // Clears the previous table or empty panel and the top bar, so repeated reloads replace
        // the components instead of stacking them; topPanel is added back below.
        removeAll();
        // The one model is reused; its data is reparsed from rows before the new JTable is given
        // it.
        tableModel.loadData();
        
        // Sets each rendered cell's tooltip to that cell's text, so values cut off by narrow
        // columns can be read on hover.
        table = new JTable() {
            public Component prepareRenderer(
                    TableCellRenderer renderer, int row, int column) {
                Component component =
                super.prepareRenderer(renderer, row, column);
                ((JComponent) component).setToolTipText(
                        cellText(row, column));
                return component;
            }
        };        
        table.addKeyListener(this);
        table.setModel(tableModel);
        // Columns are looked up by header name, so the model must be set first; a name not in
        // columnNames makes getColumn throw IllegalArgumentException.
        configureColumns();
        table.getTableHeader().setReorderingAllowed(false);
        TableColumnModel tcm = table.getColumnModel();
        // Widths are set by index in model order, from column 0 to 4; column 5 keeps its default
        // width.
        tcm.getColumn(0).setPreferredWidth(10);
        
        tcm.getColumn(1).setPreferredWidth(80);
        tcm.getColumn(2).setPreferredWidth(10);
        tcm.getColumn(3).setPreferredWidth(10);
        tcm.getColumn(4).setPreferredWidth(150);
        
        
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        JScrollPane scrollPane = new JScrollPane(table);
        scrollPane.setPreferredSize(new Dimension(900, 400));
        JPanel emptyPanel = new JPanel();
        emptyPanel.add(new JLabel(StringDecoder.decode(-5572)));
        this.setLayout(new BorderLayout());
        this.add(topPanel,StringDecoder.decode(9517)); 
        // A new table and scroll pane are built even when there are no rows, but only the chosen
        // one is added.
        if(hasRows ){
            this.add(scrollPane,StringDecoder.decode(9523));   
        }else{
            this.add(emptyPanel,StringDecoder.decode(9523));
        }
        revalidate();
        repaint();
        ToolTipManager.sharedInstance().registerComponent(table);
    }
    
    private void centerColumn(TableColumn column) {
        // Each call installs a new DefaultTableCellRenderer, which is a JLabel, and only changes
        // its alignment.
        column.setCellRenderer(new DefaultTableCellRenderer() {
            public Component getTableCellRendererComponent(
                    JTable table, Object value, boolean isSelected,
                    boolean hasFocus, int row, int column) {
                Component component = super.getTableCellRendererComponent(
                table, value, isSelected, hasFocus, row, column);
                String cellText = cellText(row, column);
                ((JLabel) component).setHorizontalAlignment(JLabel.CENTER);
                return component;
            }
        });
    }
    
    /**
     * Cells beyond a record's token count stay null, so the cast yields null and that cell gets no
     * tooltip.
     */
    private String cellText(int row, int column) {
        return (String) table.getValueAt(row, column);
    }
    
    public Object configureColumns(){
        centerColumn(table.getColumn(StringDecoder.decode(-7894)));  
        centerColumn(table.getColumn(StringDecoder.decode(-5591)));  
        centerColumn(table.getColumn(StringDecoder.decode(5314)));  
        centerColumn(table.getColumn(StringDecoder.decode(-4820)));    
        centerColumn(table.getColumn(StringDecoder.decode(-5600)));     
        centerColumn(table.getColumn(StringDecoder.decode(3687))); 
        
        
        // One header renderer instance is shared by every column.
        MultiLineHeaderRenderer dr = new MultiLineHeaderRenderer();
        Enumeration enum1 = table.getColumnModel().getColumns();
        while (enum1.hasMoreElements()) {
          ((TableColumn) enum1.nextElement()).setHeaderRenderer(dr);
        }    
        
        dr = null;
        enum1 = null;
        return null;
    }   
    
   class TableModel extends AbstractTableModel {
       Object data[][] = null;
         
       final String columnNames[] = { 
           StringDecoder.decode(-7894),StringDecoder.decode(-5600),StringDecoder.decode(5314),StringDecoder.decode(-4820),StringDecoder.decode(-5591),StringDecoder.decode(3687)
       };
       
       private void loadData(){       
           // The array is rows by six. A record's tokens fill from column 0, so a record with
           // three fields leaves columns 3 to 5 null. A record with more than six tokens runs past
           // the row and throws ArrayIndexOutOfBoundsException.
           data = new Object[rows.size()][columnNames.length];
           for(int i = 0 ; i < rows.size(); i++){
                   int j = 0;
                   StringTokenizer st = new StringTokenizer((String)rows.elementAt(i),StringDecoder.decode(4400));
                   while(st.hasMoreTokens()){
                        data[i][j]= st.nextToken();
                        j++;
                   }
           }        
          // On the first build no table listens yet; the notification matters only to a table
          // already bound to this model.
          fireTableDataChanged();
       }
       
      public int getColumnCount() {
        return columnNames.length;
      }

      public int getRowCount() {
        return data.length;
      }

      public String getColumnName(int col) {
        return columnNames[col];
      }

      public Object getValueAt(int row, int col) {
        return data[row][col];
      }
      
      public void setValueAt(Object aValue, int row, int column){
         // Null values are ignored, so a cell cannot be cleared this way.
         if (aValue==null) return;
         data[row][column] = aValue;
         fireTableCellUpdated(row,column); 
      }
      
      public boolean isCellEditable(int row, int col) {
        // Both branches return false, so every column is read-only.
        if(col != 0 ){
          return false;
        }else{
          return false;
        }
      }
   }
    
}
