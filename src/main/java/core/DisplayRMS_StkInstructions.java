/*
 * Shows a header with labels, a mode combo box and a start button, and fetches instruction records
 * for SDataStore.targetId in the selected mode. startFetch runs on the Swing event thread. It maps
 * the mode to a code, sends one command through conInteractive.sendCommand and splits the reply
 * into records. It then builds a six-column table from those records. refreshLayout then shows
 * either the table or a fixed message under the header. A fetch starts from the button, from Enter
 * on the button, or from the constructor when the autoFetch display option is set.
 */
package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class DisplayRMS_StkInstructions extends JPanel implements KeyListener,
        ActionListener
{
    
    private TableModel tableModel;
    
    private JTable               instructionTable;
    
    private Vector               instructions;
    
    private JPanel               topPanel, bottomPanel;
    
    private JComboBox            modeBox;
    
    /**
     * Protocol code for the selected mode; set in loadInstructions and appended to the outgoing
     * command.
     */
    private String               code;
    
    private JLabel            messageLabel;
    private JLabel            nameLabel;
    private JLabel            typeLabel;
    private JLabel            paramLabel;
    private JLabel            statusLabel;
    private JLabel            textLabel;
    private JLabel    valueLabel;
    private JLabel    infoLabel;
    
    private JButton             startButton;
    
    private JScrollPane    tableScroll;
    /**
     * True only when the last fetch produced at least one record; refreshLayout uses it to choose
     * between the table and the message.
     */
    private boolean        hasInstructions   = false;
    /** Flag for any type of error */
    private boolean        errorFlag         = false;
   
    private  boolean tableReady     = false;
    /**
     * Record count from the last fetch, read right after loadInstructions.
     */
    private int              instructionCount;
    
    /**
     * The name is shown as plain text in paramLabel. status, value and stkArray appear only inside
     * nameLabel's tooltip, while statusLabel and valueLabel show fixed decoded text.
     */
    public DisplayRMS_StkInstructions(String nane, String type, String status, String value, String stkArray)
    {
        
        
       
        setLayout(new BorderLayout());
        
        nameLabel = new JLabel( StringDecoder.decode(96890));
        typeLabel = new JLabel( StringDecoder.decode(96933));
        statusLabel = new JLabel( StringDecoder.decode(96979));
        valueLabel = new JLabel( StringDecoder.decode(97030));
        
        paramLabel = new JLabel(nane);
        textLabel = new JLabel("");
        
        String s = type;
        // Shows at most 30 characters, with the full text in the tooltip. A 45-character type
        // displays its first 30 characters.
        if ( type.length() > 30)
            s = type.substring(0,30);
        textLabel.setText(s);
        textLabel.setToolTipText( type );
        
        infoLabel = new JLabel(SDataStore.infoText);
         
        nameLabel.setToolTipText(nane + StringDecoder.decode(27372) + status + StringDecoder.decode(27372) + value + StringDecoder.decode(27372) + stkArray  + StringDecoder.decode(27372)+ SDataStore.infoText);
        
        messageLabel = new JLabel();
        
        bottomPanel = new JPanel();
        tableModel = new TableModel();
        topPanel = new JPanel();
        
        /*
         * Build the box
         */
        modeBox = new JComboBox();
        // The first four mode strings are also the labels that loadRows writes into column 1. The
        // fifth is selected by default.
        modeBox.addItem( StringDecoder.decode(97071));
        modeBox.addItem( StringDecoder.decode(97098));
        modeBox.addItem( StringDecoder.decode(97125));
        modeBox.addItem( StringDecoder.decode(97151));
        modeBox.addItem( StringDecoder.decode(10661));
        modeBox.setSelectedItem( StringDecoder.decode(10661));
        modeBox.addActionListener(this);
        
        /*
         * Make the button
         */
        startButton = new JButton( StringDecoder.decode(12061));
        startButton.addActionListener(this);
        startButton.addKeyListener(this);
        
        topPanel.add( nameLabel );
        topPanel.add( paramLabel );
        topPanel.add( typeLabel );
        topPanel.add( textLabel );
        topPanel.add( valueLabel );
        topPanel.add( infoLabel );
        topPanel.add( statusLabel );
        
        topPanel.add( modeBox);
        topPanel.add( startButton );
        this.add( topPanel, StringDecoder.decode(9517));
        
        setBorder(BorderFactory.createLineBorder(Color.lightGray, 1));

        // Runs one fetch immediately when the autoFetch display option is set; otherwise nothing
        // is fetched until the button is used.
        if (SDataStore.parentFrame.settings.displayOptions.autoFetch)
        {
            startFetch();
        }
    }
    
    /*
     * ActionLister interface methods.
     */
    
    public void actionPerformed(ActionEvent e)
    {
        if (e.getSource() == startButton)
        {
            startFetch();
        }
    }
    
    /*
     * KeyListener interface methods.
     */

    public void keyPressed(KeyEvent e)
    {
        if (e.getKeyCode() == KeyEvent.VK_ENTER
                && e.getSource() == startButton)
        {
            startFetch();
        }
    }
    
    /**
     * Empty because only keyPressed is used; KeyListener requires this method.
     */
    public void keyReleased(KeyEvent e)
    {
    }
    
    /**
     * Empty because only keyPressed is used; KeyListener requires this method.
     */
    public void keyTyped(KeyEvent e)
    {
    }

    private void loadInstructions()
    {
        String value = String.valueOf(modeBox.getSelectedItem());
        
        // Each mode label maps to one protocol code. If none matches, code keeps its previous
        // value.
        if (value.equalsIgnoreCase( StringDecoder.decode(97071)))
            code =  StringDecoder.decode(97262);
        else if (value.equalsIgnoreCase( StringDecoder.decode(97098)))
            code =  StringDecoder.decode(97266);
        else if (value.equalsIgnoreCase( StringDecoder.decode(97125)))
            code =  StringDecoder.decode(97270);
        else if (value.equalsIgnoreCase( StringDecoder.decode(97151)))
            code =  StringDecoder.decode(97274);
        else if (value.equalsIgnoreCase( StringDecoder.decode(10661)))
            code =  StringDecoder.decode(97278);
        
        // Reset before sending, so every error return below leaves an empty list. startFetch then
        // sees zero records and shows the message.
        instructions = new Vector();
        
        String data = conInteractive.sendCommand( StringDecoder.decode(97282)
                + SDataStore.targetId
                + StringDecoder.decode(4400) 
                + code);
        // The three error cases end differently: the first prefix fails silently, the second shows
        // the reply text after the first separator, and the exact-match reply shows a fixed
        // message over the parent frame.
        if (data.startsWith( StringDecoder.decode(11074)))
        {
            errorFlag = true;
            return;
        }
        else if (data.startsWith( StringDecoder.decode(7322)))
        {
            JOptionPane.showMessageDialog(this, data.substring(data
                    .indexOf( StringDecoder.decode(4400)) + 1),  StringDecoder.decode(5564),
                    JOptionPane.ERROR_MESSAGE);
            data = null;
            errorFlag = true;
            return;
        }
        else if (data.equals( StringDecoder.decode(40)))
        {
            JOptionPane.showMessageDialog(
                    SDataStore.parentFrame,
                     StringDecoder.decode(97289),
                     StringDecoder.decode(5564),
                    JOptionPane.ERROR_MESSAGE);
            errorFlag = true;
            return;
        }
        
        // Cleared only on a reply that is not an error, so the previous error state is reset
        // before parsing.
        errorFlag = false;
        
        // Records are split on one delimiter here, and each record's fields are split on another
        // in loadRows.
        StringTokenizer tokens = new StringTokenizer(data,  StringDecoder.decode(4402));
        while (tokens.hasMoreTokens())
        {
            instructions.add(tokens.nextToken());
        }
    }
    
    
    /**
     * Clears SDataStore.refreshPending before queuing the work. The command round trip and the
     * table build then both run inside invokeLater, on the event dispatch thread.
     */
    public void startFetch()
    {
        Runnable runProc = new Runnable()
        {
            
            public void run()
            {
                loadInstructions();
                instructionCount = instructions.size();

                // A new table is built only when records exist; with none, refreshLayout shows the
                // message instead.
                if (instructionCount == 0)
                {
                    hasInstructions = false;
                }
                else
                {
                    hasInstructions = true;
                    buildTable(); 
                }
                
                refreshLayout();
                
            }
        };
        
        SDataStore.refreshPending = false;
        SwingUtilities.invokeLater(runProc);
        
    }
    
    /**
     * Rebuilds the panel from scratch with the header on top and the fixed message label in the
     * bottom panel, replacing any earlier table.
     */
    private void showMessage()
    {
        removeAll();
        add(topPanel, StringDecoder.decode(9517));
        messageLabel.setText( StringDecoder.decode(97204));
        bottomPanel.add(messageLabel);
        add(bottomPanel, StringDecoder.decode(9523));
        setSize(900, 100);
        repaint();
        revalidate();
    }
    
    /**
     * The table branch relies on tableScroll, which buildTable creates in the same fetch whenever
     * hasInstructions is true.
     */
    private void refreshLayout()
    {
        if (!hasInstructions)
            showMessage();
        else if (errorFlag)
            showMessage();
        else
        {
            removeAll();
            add(topPanel, StringDecoder.decode(9517));
            add(tableScroll, StringDecoder.decode(9523));
            repaint();
            revalidate();
        }
    }
    
    /**
     * Every fetch with records creates a new JTable and scroll pane. The model is loaded first,
     * because setupColumns looks columns up by their header names.
     */
    private void buildTable()
    {
        tableReady = true;
        tableModel.loadRows();
        
        instructionTable = new JTable()
        {
            
            public Component prepareRenderer(TableCellRenderer renderer, int row, int col)
            {
                Component c = super.prepareRenderer(renderer, row, col);
                
                return c;
            }
        };
        
        instructionTable.setModel(tableModel);
        setupColumns();
        instructionTable.getTableHeader().setReorderingAllowed(false);
        
        TableColumnModel columnModel = instructionTable.getColumnModel();
        
        tableScroll = new JScrollPane(instructionTable);
        tableScroll.setPreferredSize(new Dimension(900, 400));
        this.add( tableScroll, StringDecoder.decode(9523));
        
    }
    
    private void centerColumn(TableColumn col)
    {
        col.setCellRenderer(new DefaultTableCellRenderer()
        {
            
            public Component getTableCellRendererComponent(JTable table,
                    Object value, boolean isSelected, boolean hasFocus, int row,
                    int column)
            {
                Component c = super.getTableCellRendererComponent(table, value,
                        isSelected, hasFocus, row, column);
                
                ((JLabel)c).setHorizontalAlignment(SwingConstants.CENTER);
                
                return c;
            }
        });
        
    }
    /**
     * Centres all six columns. getColumn matches on the header value, so these strings must equal
     * columnNames, or it throws IllegalArgumentException.
     */
    public Object setupColumns()
    {
        TableColumn column = instructionTable.getColumn( StringDecoder.decode(97175));
        centerColumn(column);
        column = instructionTable.getColumn( StringDecoder.decode(97187));
        centerColumn(column);
        column = instructionTable.getColumn( StringDecoder.decode(-19953));
        centerColumn(column);
        column = instructionTable.getColumn( StringDecoder.decode(79659));
        centerColumn(column);
        column = instructionTable.getColumn( StringDecoder.decode(-22120));
        centerColumn(column);
        column = instructionTable.getColumn( StringDecoder.decode(3687));
        centerColumn(column);
        
        return null;
    }
    
    class TableModel extends AbstractTableModel
    {
        
        Object               rows[][] = (Object[][])null;
        
        final String[] columnNames = {  StringDecoder.decode(97175),  StringDecoder.decode(97187),
                 StringDecoder.decode(-19953),  StringDecoder.decode(79659),
                 StringDecoder.decode(-22120),  StringDecoder.decode(3687)};
        
        /**
         * Each record must hold seven fields per pass, or nextToken throws NoSuchElementException.
         * Extra groups of seven overwrite the same row.
         */
        private void loadRows()
        {
            
            rows = new Object[instructions.size()][columnNames.length];
            
            for (int i = 0; i < instructions.size(); i++)
            {
                StringTokenizer tokens = new StringTokenizer((String)instructions
                        .elementAt(i),  StringDecoder.decode(4400));
                while (tokens.hasMoreTokens())
                {
                    // For fields [n, a, b, c, d, e, f]: column 0 gets n, the pair (a, b) picks the
                    // mode label for column 1, and c through f fill columns 2 to 5.
                    rows[i][0] = tokens.nextToken();
                    
                    String tmpData = tokens.nextToken();
                    String tmpFlag = tokens.nextToken();
                    
                    // Four known flag pairs map to the first four mode labels. Any other pair
                    // leaves column 1 null.
                    if (tmpData.equalsIgnoreCase( StringDecoder.decode(-31668)) && tmpFlag.equalsIgnoreCase( StringDecoder.decode(-28177)))
                        rows[i][1] =  StringDecoder.decode(97071);
                    else  if (tmpData.equalsIgnoreCase( StringDecoder.decode(-30656)) && tmpFlag.equalsIgnoreCase( StringDecoder.decode(-28177)))
                        rows[i][1] =  StringDecoder.decode(97098);
                    else if (tmpData.equalsIgnoreCase( StringDecoder.decode(6278)) && tmpFlag.equalsIgnoreCase( StringDecoder.decode(-28177)))
                        rows[i][1] =  StringDecoder.decode(97125);
                    else if (tmpData.equalsIgnoreCase( StringDecoder.decode(-31668)) && tmpFlag.equalsIgnoreCase( StringDecoder.decode(-31668)))
                        rows[i][1] =  StringDecoder.decode(97151);
                    
                    rows[i][2] = tokens.nextToken();
                    rows[i][3] = tokens.nextToken();
                    rows[i][4] = tokens.nextToken();
                    rows[i][5] = tokens.nextToken();
                }
                
            }
            fireTableDataChanged();
        }
        
        public int getColumnCount()
        {
            return columnNames.length;
        }
        
        public int getRowCount()
        {
            return rows.length;
        }
        
        public String getColumnName(int col)
        {
            return columnNames[col];
        }
        
        public Object getValueAt(int row, int col)
        {
            return rows[row][col];
        }
        
        /**
         * Null values are ignored. Since isCellEditable is false, only code calls this, never the
         * table editor.
         */
        public void setValueAt(Object value, int row, int col)
        {
            if (value != null)
            {
                rows[row][col] = value;
                fireTableCellUpdated(row, col);
            }
        }
        
        public boolean isCellEditable(int row, int col)
        {
            return false;
        } // make table read only.

    }
}
