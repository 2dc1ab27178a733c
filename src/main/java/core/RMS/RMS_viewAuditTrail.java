/*
 * Shows rows for one symbol in a six-column, read-only table, with one combo holding that symbol
 * and another listing minute values. The constructor calls SDataStore.fetchEmailIDs(symbol), fills
 * the minute combo from SDataStore.minuteList, builds the table, then loads the text that
 * SDataStore.getLimit returns for the symbol and the first selected minute. Choosing another
 * minute reloads through actionPerformed, and Escape in either combo disposes the frame. loadRows
 * splits the text into rows on one delimiter and into six fields on another, and MyTableModel
 * replaces its whole array with the result.
 */
package core.RMS;

import text.StringDecoder;

import core.MultiLineHeaderRenderer;
import core.SDataStore;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Enumeration;
import java.util.StringTokenizer;

import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class RMS_viewAuditTrail extends JInternalFrame implements ActionListener, KeyListener {
    
    private JPanel controlPanel;
    private JPanel tablePanel;
    private Container contentPane;
    private JComboBox symbolCombo;
    private JComboBox minuteCombo;
    private JTable table;
    private JTableHeader tableHeader;
    MyTableModel tableModel;
    JScrollPane scrollPane;
  
    public RMS_viewAuditTrail(String symbol) {
        // By JInternalFrame's argument order, the frame is closable and iconifiable but neither
        // resizable nor maximizable.
        super(StringDecoder.text(194822), false, true, false, true);
        setSize(780, 300);
        contentPane = getContentPane();
        contentPane.setLayout(new java.awt.BorderLayout());
        controlPanel = new JPanel();
        tablePanel = new JPanel();
        contentPane.add(controlPanel, StringDecoder.text(9517));
        contentPane.add(tablePanel, StringDecoder.text(9523));
        symbolCombo = new JComboBox();
        symbolCombo.addItem(symbol);
        symbolCombo.setEditable(false); 
        SDataStore.fetchEmailIDs(symbol);
        minuteCombo = new JComboBox();
        String val = "";
        // The minute list is read after fetchEmailIDs(symbol). If it is empty, getSelectedItem()
        // returns null and fetchValue receives a null minute.
        for (int i = 0; i < SDataStore.minuteList.size(); i++) {
            String min = (String) SDataStore.minuteList.elementAt(i);
            minuteCombo.addItem(min);
        }
        val = null;
        minuteCombo.setMaximumRowCount(3);
        controlPanel.add(symbolCombo);
        controlPanel.add(minuteCombo);        
        symbolCombo.addKeyListener(this);
        minuteCombo.addKeyListener(this); 
        tablePanel.setLayout(new java.awt.BorderLayout());
        // The model must exist before buildTable wraps it in the JTable. It starts with one blank
        // row, which loadRows then replaces.
        tableModel = new MyTableModel();
        buildTable();
        loadRows(SDataStore.getLimit(symbol, (String) minuteCombo.getSelectedItem()));
        val = null;
        val = null;
        // This listener is added only after the combo is filled and the first load is done, so the
        // selection made while items were added does not start a second getLimit call.
        minuteCombo.addActionListener(this);
    }
    @Override
    public void keyPressed(KeyEvent e) {
        // This listener is registered on both combos, so Escape in either one closes the frame.
        int key = e.getKeyCode();
        if (key == java.awt.event.KeyEvent.VK_ESCAPE) {
            this.dispose();
        }
    }
    @Override
    public void keyReleased(KeyEvent e) {
    }
    @Override
    public void keyTyped(KeyEvent e) {
    }
    @Override
    public void actionPerformed(ActionEvent ev) {
        // The symbol combo holds a single fixed item, so each reload pairs that symbol with the
        // newly chosen minute.
        if (ev.getSource() == minuteCombo) {            
            loadRows(SDataStore.getLimit((String) symbolCombo.getSelectedItem(), (String) minuteCombo.getSelectedItem()));
        }
    }
    
   public void buildTable(){
       table = new JTable(tableModel);      
       configureTable(); 
       scrollPane = new JScrollPane(table);
       tablePanel.add(scrollPane);
   }
   public void configureTable (){
       configureColumns();
       tableHeader = table.getTableHeader();
       // A fixed column order keeps view and model indexes equal. This matters because
       // styleColumn's renderer tests the view index 0.
       tableHeader.setReorderingAllowed(false);            
       table.setPreferredScrollableViewportSize(new Dimension(500, 70));
   }
   public Object configureColumns (){
       // Needs the six columns of MyTableModel; with fewer, getColumn throws. Preferred widths sum
       // to 535 pixels (4 x 10 + 80 + 415), with most going to the last column. Every column gets
       // its own renderer from styleColumn plus the shared multi-line header renderer. The method
       // always returns null.
       TableColumnModel cm= table.getColumnModel();
       TableColumn col = cm.getColumn(0);
       col.setPreferredWidth(10);          
       col = cm.getColumn(1);
       col.setPreferredWidth(10);             
       col = cm.getColumn(2);
       col.setPreferredWidth(10); 
       col = cm.getColumn(3);
       col.setPreferredWidth(10); 
       col = cm.getColumn(4);
       col.setPreferredWidth(80);
       col = cm.getColumn(5);
       col.setPreferredWidth(415); 
       TableColumn column = cm.getColumn(0);  
       styleColumn(column);
       column = cm.getColumn(1);
       styleColumn(column);
       column = cm.getColumn(2);
       styleColumn(column); 
       column = cm.getColumn(3);
       styleColumn(column); 
       column = cm.getColumn(4);
       styleColumn(column); 
       column = cm.getColumn(5);
       styleColumn(column); 
       MultiLineHeaderRenderer renderer = new MultiLineHeaderRenderer();
       Enumeration en = table.getColumnModel().getColumns ();
       while (en.hasMoreElements ()) {
           ((TableColumn) en.nextElement ()).setHeaderRenderer (renderer);
       }
       renderer = null;  
       col = null;
       col = null;
       col = null;
       col = null;
       col = null;
       col = null;
       cm= null;                        
       column = null;
       en = null;
       return null;
   }

    private void loadRows(String data) {
        // Empty input leaves the current rows in place. Text made only of row delimiters gives
        // zero row tokens and so an empty table.
        if (data.equals("")) {
            return;
        }
        StringTokenizer tokens = new StringTokenizer(data, StringDecoder.text(4402));
        // countTokens runs before any token is consumed, so the array has exactly one slot per row
        // and count never passes its end.
        String[][] datas = new String[tokens.countTokens()][6];
        data = null;
        int count=0;
        String row;
        StringTokenizer token;
        while (tokens.hasMoreTokens()) {
            row = tokens.nextToken();
            // Each row must split into at least six fields, or nextToken throws
            // NoSuchElementException. Fields after the sixth are dropped; for example, a row with
            // seven fields fills columns 0 to 5 with its first six.
            token = new StringTokenizer(row, StringDecoder.text(4400));
            datas[count][0] = token.nextToken();
            datas[count][1] = token.nextToken();
            datas[count][2] = token.nextToken();
            datas[count][3] = token.nextToken();
            datas[count][4] = token.nextToken();
            datas[count][5] = token.nextToken();
            count = count + 1;
        }
        tableModel.setRows(datas);
        datas = null;
        token = null;
        tokens = null;
        row = null;
    }

    private void styleColumn (TableColumn column) {
        // Every call installs a fresh renderer that centres column 0 and left-aligns all others.
        // The JLabel casts hold because DefaultTableCellRenderer is itself a JLabel and returns
        // itself from super.
        column.setCellRenderer(new DefaultTableCellRenderer () {

            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

                Component c = super.getTableCellRendererComponent (table, value, isSelected, hasFocus, row, column);
                if (column == 0) {
                    ((JLabel) c).setHorizontalAlignment(JLabel.CENTER);
                } else {
                    ((JLabel) c).setHorizontalAlignment(JLabel.LEFT);
                }
                return c;
            }
        });
    }
        
    class MyTableModel extends AbstractTableModel {
        /**
         * One row of six empty strings, so the table shows a single blank row until setRows
         * replaces the array.
         */
        Object[][] data = {{"", "", "", "", "", ""}};
        final String[] columnNames = {StringDecoder.text(194841), StringDecoder.text(194852), StringDecoder.text(22416), StringDecoder.text(194859), StringDecoder.text(194867), StringDecoder.text(194875)};         
        public MyTableModel() {
        }
        @Override
        public int getColumnCount() {
            return columnNames.length;
        }
        @Override
        public int getRowCount() {
            return data.length;
        }
        @Override
        public String getColumnName(int col) {
            return columnNames[col];
        }
        @Override
        public Object getValueAt(int row, int col) {
            return data[row][col];
        }       
        @Override
        public boolean isCellEditable(int row, int col) {
            return (false);
        }
       
        @Override
        public void setValueAt(Object value, int row, int col) {            
            // The type test reads row 0 of the column. If that cell holds an Integer, value is
            // parsed, and an unparsable string keeps the old cell; otherwise value is stored as it
            // is. Because isCellEditable returns false, JTable editing does not reach this method.
            if(data[0][col] instanceof Integer){
                try {
                    data[row][col] = new Integer((String)value);                    
                } catch (NumberFormatException nfr) {                  
                }
            }else{
                data[row][col] = value;                
            }
        } 
        private void setRows(String[][] rowData) {
            // The array is replaced, not appended to, so each load shows only the rows it was
            // given, in the order of the input text.
            data = new Object[rowData.length][6];
            for(int i=0; i<rowData.length; i++){
                for(int j=0; j<6; j++){
                    data[i][j]=rowData[i][j];                    
                    fireTableDataChanged();
                }
            }
            rowData=null;
        }       
    }

}
