/*
 * A Swing panel that requests log lines through conInteractive.sendCommand and shows them in a
 * read-only table, or shows a wait label when the response is an error or a non-data marker. The
 * constructor builds the control row and loads the first query. The refresh button, by click or
 * Enter key, calls loadLog again with either the base query or the search text. loadLog stores the
 * split lines in logLines, and then showTable or showWait swaps the panel body using the flags
 * tableShown, waitingForTable and panelShown. When SDataStore.exitOnError is set, a mode combo and
 * a search field appear and the table drops its fifth column.
 */
package core;

import static text.StringDecoder.decode;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

class GetAcessLogTab extends JPanel{
    /**
     * Raw lines from the latest data response; TableModel reads this field directly, so it must be
     * filled before createTable runs.
     */
    private Vector logLines;
    private JTable table;
    private TableModel model;
    private JScrollPane tableScroll;
    private JComboBox modeBox;
    /**
     * Log key given to the constructor; refresh reuses it unless a search is active.
     */
    private String baseQuery="";
    
    private JButton refreshButton;
    /**
     * True while the table scroll pane is in the panel body.
     */
    private boolean tableShown=false;
    /**
     * True while the wait panel occupies the place of the table.
     */
    private boolean waitingForTable=false;
    /**
     * Set by the first showTable or showWait and never cleared, so every later call takes the swap
     * branches instead of the first-time ones.
     */
    private boolean panelShown=false;
    private JLabel waitLabel;
    private JPanel waitPanel;
    private JTextField searchField;
    private String[] modeOptions=null;
    private String selectedMode="";
    private JPanel footerPanel;
    
    /**
     * Appended to every command; buildControlPanel replaces it when exitOnError is set, before the
     * constructor's first loadLog, so even the first request uses the replaced value.
     */
    private String extraParam=decode(34);
    
    
    
    public GetAcessLogTab(String firstQuery){
        baseQuery=firstQuery;
        
        setLayout(new BorderLayout());
        // The controls are built before loadLog, so modeBox and searchField already exist when an
        // error path asks the search field for focus.
        add(buildControlPanel(), decode(9517));
        
        loadLog(firstQuery);
    }
    private JPanel buildControlPanel(){
        JPanel controlPanel = new JPanel();
        
        refreshButton=new JButton(decode(12061));
        
        if(SDataStore.exitOnError){
            modeOptions=new String []{decode(155959),decode(5427)};
            modeBox=new JComboBox(modeOptions);
            modeBox.setSelectedIndex(0);
            modeBox.setEditable(false);
            
            searchField=new JTextField(10);
            searchField.setEnabled(false);
            extraParam=decode(32);
        
            // The first option disables and empties the search field; any other option enables it
            // for typing a key.
            modeBox.addActionListener( new ActionListener(){
                public void actionPerformed(ActionEvent e){
                    selectedMode=(String)modeBox.getSelectedItem();
                    
                    if(selectedMode.equals(decode(155959))){
                        searchField.setEnabled(false);
                        searchField.setText("");
                    }
                    else{
                        searchField.setEnabled(true);
                    }
                }
            });
        }
         
        // In exitOnError mode the first option reloads baseQuery, and any other option uses the
        // search text as the log key; empty text shows an error, refocuses the field and sends
        // nothing. Without that mode, refresh always reloads baseQuery.
        refreshButton.addActionListener( new ActionListener(){
            public void actionPerformed(ActionEvent e){
                if(SDataStore.exitOnError){
                    selectedMode=(String)modeBox.getSelectedItem();
                    
                    if(selectedMode.equals(decode(155959))){
                        loadLog(baseQuery);
                    }
                    else{
                        String tosearch=searchField.getText();
                        
                        if(tosearch.length()>0){
                            loadLog(tosearch);
                        }
                        else{
                            JOptionPane.showMessageDialog(SDataStore.parentFrame, decode(155964), decode(5564), JOptionPane.ERROR_MESSAGE);
                            searchField.grabFocus();
                            return;
                        }
                    }
                }
                else{
                    loadLog(baseQuery);
                }
            }
        });
         
        // Repeats the click logic for the Enter key on the focused button, so any change to one
        // handler has to be copied into the other.
        refreshButton.addKeyListener(new KeyListener(){
            public void keyTyped(KeyEvent e){};
            public void keyPressed(KeyEvent e){
                if(e.getKeyCode()==e.VK_ENTER){
                    if(SDataStore.exitOnError){
                        selectedMode=(String)modeBox.getSelectedItem();

                        if(selectedMode.equals(decode(155959))){
                            loadLog(baseQuery);
                        }
                        else{
                            String tosearch=searchField.getText();

                            if(tosearch.length()>0){
                                loadLog(tosearch);
                            }
                            else{
                                JOptionPane.showMessageDialog(SDataStore.parentFrame, decode(155964), decode(5564), JOptionPane.ERROR_MESSAGE);
                                searchField.grabFocus();
                                return;
                            }
                        }
                    }
                    else{
                        loadLog(baseQuery);
                    }
                
                    
                }
            };
            public void keyReleased(KeyEvent e){};
        });
        
        if(SDataStore.exitOnError){
            controlPanel.add(modeBox);
            controlPanel.add(searchField);
        }
        controlPanel.add(refreshButton);
        
        return controlPanel;
    }
    
    
    private JPanel buildFooterPanel(){
        // A new footer is built on each table display; the field keeps the latest one so
        // removeFooter can take it out.
        footerPanel=new JPanel();
        footerPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        footerPanel.add(new JLabel(decode(155821)));
        return footerPanel;
    }
    private void removeFooter(){
        // The footer exists only after a table has been shown, hence the null check.
        if(footerPanel!=null) remove(footerPanel);
    }
    public void loadLog(String logKey){
    
        // The command is a decoded prefix, the key, a decoded separator and extraParam; the same
        // separator later splits both error responses and each log line.
        String response=conInteractive.sendCommand(decode(155791)+logKey+decode(4400)+extraParam);
        // A fresh vector on each call, so a model built afterwards sees only this response's
        // lines.
        logLines=new Vector();
        logLines.clear();
        
        // A null or empty response changes nothing on screen; the old table stays as it was.
        if(response!=null && response.length()>0){
        
            if(response.startsWith(decode(11074))){
                showWait();
                // Clearing the model makes the check further below skip a reload; after showWait
                // the table is no longer shown, so the next data response rebuilds the table
                // through showTable.
                model=null;
            }
            else if(response.startsWith(decode(7322))){
                // The error response is split on the command separator; nextToken needs at least
                // two tokens here, and the second one is the message shown.
                StringTokenizer token=new StringTokenizer(response, decode(4400));
                String code=token.nextToken();
                String errorMsg=token.nextToken();
                
                JOptionPane.showMessageDialog(SDataStore.parentFrame, errorMsg, decode(5564), JOptionPane.ERROR_MESSAGE);
                showWait();
                model=null;
                // The search field exists only in exitOnError mode, so focus is requested only
                // then.
                if(SDataStore.exitOnError) searchField.requestFocus();
            }
            else if(response.equals(decode(40))){
                JOptionPane.showMessageDialog(SDataStore.parentFrame, decode(11077)+logKey, decode(5564), JOptionPane.ERROR_MESSAGE);
                showWait();
                model=null;
                if(SDataStore.exitOnError) searchField.requestFocus();
            }
            else{
                // StringTokenizer skips empty tokens, so consecutive delimiters produce no blank
                // rows.
                StringTokenizer tokenizer=new StringTokenizer(response, decode(4402));

                while(tokenizer.hasMoreTokens()){
                    String line=tokenizer.nextToken();

                    logLines.add(line);
                }

                // The first data, or data after a wait, builds a new table; otherwise the existing
                // model is refilled in place.
                if(!tableShown){
                    showTable();
                }
                else{
                    if(model!=null){
                        model.reload(logLines);
                        model.fireTableDataChanged();
                    }
                }
                
            }

        }
    }
    /**
     * Adds the table on the first call, or later replaces the wait panel with it; if a table is
     * already shown, nothing happens, and loadLog reloads the model instead.
     */
    public void showTable(){
        
        if(!panelShown){
            createTable();

            tableScroll=new JScrollPane(table);

            add(tableScroll,decode(9523));
            add(buildFooterPanel(), decode(5028));
            tableShown=true;
            waitingForTable=false;
            panelShown=true;
            
            // Revalidation makes the layout pick up the newly added children.
            this.validate();
            this.revalidate();
        }
        else{
            if(waitingForTable){
            
                remove(waitPanel);

                createTable();
                tableScroll=new JScrollPane(table);

                add(tableScroll,decode(9523));
                add(buildFooterPanel(), decode(5028));

                // Only this swap branch resizes the panel.
                setSize(800, 400);
                tableShown=true;
                waitingForTable=false;
                panelShown=true;
                this.validate();
                this.revalidate();
            }
            
        }
    }
    /**
     * Mirrors showTable: it adds the wait panel on the first call, and later only when a table is
     * shown, so repeated errors never stack several wait panels.
     */
    public void showWait(){
        if(!panelShown){
            waitPanel=new JPanel();
            waitLabel=new JLabel(decode(-10585));
            waitPanel.add(waitLabel);
            
            this.add(waitPanel,decode(9523));
            removeFooter();

            tableShown=false;
            waitingForTable=true;
            panelShown=true;

            this.validate();
            this.revalidate();

            this.repaint();
        }
        else{
            if(tableShown){
                remove(tableScroll);
                
                waitPanel=new JPanel();
                waitLabel=new JLabel(decode(-10585));
                waitPanel.add(waitLabel);
                
                this.add(waitPanel,decode(9523));
                removeFooter();

                tableShown=false;
                waitingForTable=true;
                panelShown=true;

                this.validate();
                this.revalidate();

                this.repaint();
            }
            
        }           
        
    }
    public void createTable(){
               
        table= new JTable(){
            protected JTableHeader createDefaultTableHeader() {
                // GroupableTableHeader replaces the default header; prepareRenderer only delegates
                // to the superclass.
                return new GroupableTableHeader(columnModel);
            }
            public Component prepareRenderer(TableCellRenderer renderer, int row, int column){
                return super.prepareRenderer(renderer, row, column);
            }
        };
        // The model is built from the current logLines, so loadLog fills that field before
        // showTable calls this method.
        model=new TableModel();
        table.setModel(model);
        // Column reordering is disabled, which keeps view columns aligned with data columns.
        table.getTableHeader().setReorderingAllowed(false);
    }
    /**
     * Copies each log line into a row array of four or five cells, depending on exitOnError, and
     * serves those rows to the JTable unchanged.
     */
    class TableModel extends AbstractTableModel{
        Object data[][]=null;
        String[] columnNames=null;
        int rowIndex=0;
        int columnCount=5;

        TableModel(){
            if(SDataStore.exitOnError){
                columnCount=4;
                columnNames=new String[] {decode(155916),decode(155924),
                    decode(97842),
                    decode(155935)};
            }
            else{
                columnNames=new String[] {decode(155916),decode(155924),
                    decode(97842),
                    decode(155935),decode(155948)};
            }
            
            // One row per stored line, with the width chosen above.
            data=new Object[logLines.size()][columnCount];
            
            for(int i=0; i<logLines.size(); i++) {
                
                StringTokenizer tokenizer=new StringTokenizer((String)logLines.elementAt(i), decode(4400));

                // Each pass consumes five tokens; for a line with tokens a b c d e, the row is a b
                // c d e, or a b c d in exitOnError mode, where e is read and dropped.
                while(tokenizer.hasMoreTokens()){
                    data[rowIndex][0]=tokenizer.nextToken();
                    data[rowIndex][1]=tokenizer.nextToken();                    
                    data[rowIndex][2]=tokenizer.nextToken();                    
                    data[rowIndex][3]=tokenizer.nextToken();
                    if(SDataStore.exitOnError){
                        tokenizer.nextToken();// the fifth field is not shown in this mode
                    }
                    else{
                        data[rowIndex][4]=tokenizer.nextToken();                        
                    }
                               

                    // rowIndex starts at zero for each new model and counts filled rows.
                    rowIndex+=1;
                }
                
            }
        }
        
        public int getColumnCount(){
            // The width comes from the header names, which matches the data width in both modes.
            return columnNames.length;
        }

        public int getRowCount() {
            return data.length;
        }

        public Object getValueAt(int row, int col){
            return data[row][col];
        }

        public String getColumnName(int column){
            return columnNames[column];
        }

        public boolean isCellEditable(int row, int col){
            return false;
        }
        
        /**
         * Rebuilds the array for a new row count, keeping the column names; the rows come from the
         * logLines field, which loadLog passes in as lines.
         */
        private void reload(Vector lines){
            int size=lines.size();
            int dim=5;
            if(SDataStore.exitOnError) dim=4;
            
            data=new Object[size][dim];
            
            for(int i=0; i<size; i++) {
                
                // Uses the same five-token layout as the constructor.
                StringTokenizer tokenizer=new StringTokenizer((String)logLines.elementAt(i), decode(4400));
               
                while(tokenizer.hasMoreTokens()){
                    data[i][0]=tokenizer.nextToken();
                    data[i][1]=tokenizer.nextToken();                    
                    data[i][2]=tokenizer.nextToken();                    
                    data[i][3]=tokenizer.nextToken();
                    if(SDataStore.exitOnError){
                        tokenizer.nextToken();// the fifth field is not shown in this mode
                    }
                    else{
                        data[i][4]=tokenizer.nextToken();                        
                    }
                }
            }
            // Notifies the JTable so it re-reads row count and cells.
            this.fireTableDataChanged();
        }
    
    } 
    
}
