/*
 * Builds an internal frame that shows a delimited text record as a read-only three-column table,
 * with print and CSV export buttons and a footer that lists items taken from the record's tail.
 * The constructor splits the text, picks the table name and data from the shared SDataStore mode,
 * and decides rowCount from the same flags. It then calls setupTable, which fills TableModel
 * through loadRows before the JTable is attached. The row layout in loadRows, the grey-row pattern
 * in the renderer and rowCount all depend on SDataStore.hideGrid, exportEnabled and locked, so a
 * change to one must be matched in the other two. printTable and exportCsv work on the table built
 * there, and keyPressed maps Escape, Enter and Ctrl shortcuts onto them.
 */
package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.print.PrinterJob;
import java.util.Enumeration;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/** Displays the parsed data as a table. */
public class DisplayMarginUtilized extends PibInternalFrame implements FocusListener, KeyListener {

    /**
     * Set from the label or from a decoded constant in the constructor; read through getTableName
     * when building the print title and the export file name.
     */
    private String       tableName;
    /**
     * Text handed to loadRows; starts as defaultName and is replaced by the body, except when the
     * label matches SDataStore.sessionToken in the non-zero mode.
     */
    private String       rawData;
    /**
     * Stays true only when the constructor returns early on an empty body in mode 0; set to false
     * once the window contents are built.
     */
    public  boolean      loaded = true;
    private Container    contentPane;
    private TableModel   model;
    private JTable       table;
    private JScrollPane  scrollPane;
    private BorderLayout layout;
    /**
     * Obtained once per frame and reused by every printTable call.
     */
    private PrinterJob   printerJob = PrinterJob.getPrinterJob();
    private JComboBox    comboBox = null;
    private String       componentText = null;
    private String       sourceCopy = null;
    private JButton      printButton;
    private JButton      exportButton;
    /**
     * Created in setupTable, so exportCsv depends on its null check of table to avoid using it
     * before then.
     */
    private JTable2CSV   csvExporter;
    private String       emptyText = "";
    /**
     * Number of table rows, chosen in the constructor from the mode and flags (5 to 9); it sizes
     * the data array in loadRows and selects the grey-row pattern in the renderer.
     */
    private int          rowCount = 0;
    private String       defaultName = StringDecoder.decode(190980);
    private String       payload = null;
    /**
     * Position of the last delimiter in the body; payload is everything after it.
     */
    private int          separatorIndex = 0;
    /**
     * Tokens of payload, each shown in the footer label.
     */
    private String       items[] = null;



    /**
     * Requires a non-null body; splits its tail into items, chooses the displayed data by
     * SDataStore.mode2, and builds the UI only when there is something to show.
     */
    public DisplayMarginUtilized( String label, String body) {

        super( StringDecoder.decode(190951), false, true, false, true, 36);

        // With no delimiter, lastIndexOf gives -1 and substring(0) makes the whole body the
        // payload; with the delimiter at index 10, the payload starts at index 11.
        separatorIndex  = body.lastIndexOf( StringDecoder.decode(4400));
        payload         = body.substring( separatorIndex + 1);

        StringTokenizer tok = new StringTokenizer( payload, StringDecoder.decode(4402));
        int i = 0;

        // The array is sized from countTokens before any token is consumed, so the loop fills it
        // exactly.
        items = new String[ tok. countTokens()];

        while ( tok. hasMoreTokens()) {
            items[ i] = tok. nextToken();
            i       ++;
        }
        addKeyListener( this);

        // Default data, kept when the non-zero mode receives the session-token label.
        rawData = defaultName;

        if (SDataStore.mode2 == 0) {

            setTableName( label);
            rawData     = body;

            // Returning here leaves loaded true and the frame with no content and no table, so
            // printTable and exportCsv find a null table and do nothing.
            if ( rawData.length() == 0) { // nothing to display
                return;
            }
        }
        else {
            // In the non-zero mode, a label equal to the session token gets a fixed decoded name
            // and keeps the default data instead of the body.
            if (label.equals( SDataStore.sessionToken)) {
                setTableName( StringDecoder.decode(5427));
            }
            else {
                rawData = body;
                setTableName( label);
            }
        }
        loaded                  = false;
        contentPane             = getContentPane();
        layout                  = new BorderLayout();
        contentPane.setLayout( layout);
        contentPane.addKeyListener( this);
        // Created empty here; setupTable fills it before any table reads it.
        model                   = new TableModel();

        JLabel topLabel         = new JLabel();

        // Header text wraps the label between two decoded strings.
        topLabel.setText( StringDecoder.decode(191004) + label + StringDecoder.decode(149028));
        printButton             = new JButton( StringDecoder.decode(12253));
        printButton. addKeyListener( this);

        // The button actions and the Enter and Ctrl shortcuts in keyPressed both reach the same
        // printTable and exportCsv methods.
        printButton. addActionListener( new ActionListener() {
                public void actionPerformed( ActionEvent e) {
                    printTable();
                }
        });
        exportButton            = new JButton( StringDecoder.decode(12259));
        exportButton. addKeyListener( this);

        exportButton. addActionListener( new ActionListener() {
                public void actionPerformed( ActionEvent e) {
                    exportCsv();
                }
        });
        JPanel topPanel         = new JPanel();
        JLabel bottomLabel      = new JLabel( "");
        StringBuffer buff       = new StringBuffer();

        buff. append( StringDecoder.decode(191031));
        // Reuses i after the token loop; each item gets a decoded prefix and suffix, and the whole
        // list is wrapped by the strings appended before and after it.
        for ( i = 0; i < items. length; i++) {
            buff. append( StringDecoder.decode(191081) + items[ i]);
            buff. append( StringDecoder.decode(9960));
        }
        buff. append( StringDecoder.decode(-5815));
        bottomLabel.setText( buff.toString());
        topPanel. add ( topLabel);
        topPanel. add ( printButton);
        topPanel. add ( exportButton);

        contentPane. add ( topPanel, StringDecoder.decode(9517));
        contentPane. add ( bottomLabel, StringDecoder.decode(5028));

        sourceCopy              = body;

        // the number of table rows depends on the mode and the display flags
        if (SDataStore.mode2 == 0) {
            // Cases for mode 0: hideGrid with both exportEnabled and locked gives 9, neither gives
            // 7, and exactly one gives 8; without hideGrid the same cases give 7, 5 and 6. Each
            // count must exceed the highest row index written by the matching loadRows branch, for
            // example row 8 in the 9-row case.
            if (SDataStore.hideGrid) {
                if ((SDataStore.exportEnabled) && (SDataStore.locked)) {
                    rowCount = 9;
                }

                else if ((! SDataStore.exportEnabled) && (! SDataStore.locked)) {
                    if ((! SDataStore.exportEnabled) && (! SDataStore.locked)) {
                        rowCount = 7;
                    }
                }
                else {
                    rowCount = 8;
                }
            }
            else {
                if ((SDataStore.exportEnabled) && (SDataStore.locked)) {
                    rowCount = 7;
                }

                else if ((! SDataStore.exportEnabled) && (! SDataStore.locked)) {
                    if ((! SDataStore.exportEnabled) && (! SDataStore.locked)) {
                        rowCount = 5;
                    }
                }
                else {
                    rowCount = 6;
                }
            }
        }
        else {
            // Any non-zero mode uses 9 rows whatever the flags; that is the largest layout, so
            // every loadRows branch stays inside the array.
            rowCount = 9;
        }

        comboBox                = null;
        Object comboSelect      = null;
        componentText           = null;
        sourceCopy              = null;

        // setupTable needs rowCount and rawData already set, so it must stay the last step.
        setSize(800, 400);
        setupTable();
    }



    /**
     * Does nothing before the table exists; otherwise it points the shared
     * SDataStore.reportPrinter at this table and title, then prints if the user confirms the
     * dialog.
     */
    public void printTable() {
        if ( table == null) {
            return;
        }
        // reportPrinter is shared, so each print overwrites the table and title left by the
        // previous frame; both are assigned before print() runs.
        printerJob. setPrintable ( SDataStore.reportPrinter);
        if ( printerJob. printDialog()) {
            try {
                SDataStore.reportPrinter.table  = table;
                SDataStore.reportPrinter.title  = exportName();
                printerJob.print();
            }
            catch ( Exception e) {
                // Any failure during printing is shown in a message dialog over the parent frame
                // instead of propagating.
                JOptionPane.showMessageDialog(SDataStore.parentFrame, e);
            }
        }
    }



    /**
     * Writes the table through csvExporter, naming the file from exportName plus a decoded suffix.
     */
    private void exportCsv() {
        if ( table == null) {
            return;
        }
        csvExporter.export( exportName() + StringDecoder.decode(10665), SDataStore.parentFrame);
    }



    /**
     * Title, then table name, each followed by a decoded separator; used both as the print title
     * and as the export file's base name.
     */
    public String exportName() {
        return getTitle() + StringDecoder.decode(11016) + getTableName() + StringDecoder.decode(11019);
    }



    private void setTableName( String name) {
        tableName = name;
    }



    /**
     * Both branches return the same field, so the mode does not change the result.
     */
    private String getTableName() {
        if (SDataStore.mode2 == 0)
            return tableName;
        else {
            return tableName;
        }
    }



    /**
     * Must run after rowCount and rawData are set: loadRows sizes its array from rowCount, and the
     * model is filled before setModel, so the table's first call to getRowCount finds a non-null
     * array.
     */
    private void setupTable() {
        model.loadRows( rawData);
        // The anonymous subclass overrides prepareRenderer, so the background is chosen per row
        // each time a cell is painted, whatever the column renderer does.
        table       = new JTable() {
                            public Component prepareRenderer ( TableCellRenderer renderer, int row, int column) {
                Component c = super. prepareRenderer ( renderer, row, column);
                JComponent jc = ( JComponent) c;

                // header rows are drawn grey, data rows white
                if (rowCount == 9) {
                    // In the 9-row layout the third grey row is 6 when hideGrid is set and exactly
                    // one of exportEnabled and locked is true, otherwise 7. With hideGrid and both
                    // flags, loadRows fills rows 2 to 6 and row 8, so the empty row 7 is the one
                    // shaded.
                    if ((row == 0) | (row == 1) | (row == ((SDataStore.hideGrid && (SDataStore.exportEnabled != SDataStore.locked)) ? 6 : 7))) {
                        jc.setBackground( new java.awt.Color( 206, 207, 206));
                    }
                    else {
                        jc.setBackground ( Color.white);
                    }
                }

                else if (rowCount == 8) {
                    // The 8-row layout comes from hideGrid with exactly one flag set, where
                    // loadRows leaves row 6 empty before the final value in row 7.
                    if ((row == 0) | (row == 1) | (row == 6)) {
                        jc.setBackground( new java.awt.Color( 206, 207, 206));
                    }
                    else {
                        jc.setBackground ( Color.white);
                    }
                }

                else if (rowCount == 7) {
                    if ((row == 0) | (row == 1)) {
                        jc.setBackground( new java.awt.Color( 206, 207, 206));
                    }
                    else if (SDataStore.hideGrid && (row == 5)) {
                        jc.setBackground( new java.awt.Color( 206, 207, 206));
                    }
                    else {
                        jc.setBackground ( Color.white);
                    }
                }

                else {
                    // The 5- and 6-row layouts have no gap row, so only label row 0 and
                    // column-heading row 1 are grey.
                    if (( row == 0 ) | (row == 1)) {
                        jc.setBackground( new java.awt.Color( 206, 207, 206));
                    }
                    else {
                        jc.setBackground ( Color.white);
                    }
                }
                return c;
            }
        };
        table.setModel( model);
        csvExporter             = new JTable2CSV( table);
        // Three columns, matching TableModel.
        csvExporter. setColumnCount ( 3);
        // Must follow setModel, because it looks up and walks the columns the table created from
        // the model.
        createHeaderRenderer();

        table.addKeyListener( this);
        table. getTableHeader().setReorderingAllowed( false);

        scrollPane  = new JScrollPane( table);
        contentPane.add ( scrollPane, StringDecoder.decode(9523));



        // getColumn(0), (1) and (2) rely on the model having exactly three columns.
        TableColumnModel cmod   = table.getColumnModel();
        TableColumn      c0     = cmod. getColumn( 0);
        TableColumn      c1     = cmod. getColumn( 1);
        TableColumn      c2     = cmod. getColumn( 2);

        c0.setResizable( true);
        c0.setPreferredWidth( 230);
        c1.setPreferredWidth( 160);
        c2.setPreferredWidth( 160);
    }



    /**
     * The anonymous renderer only delegates to DefaultTableCellRenderer, so the column draws as it
     * would with a default renderer.
     */
    private void setColumnRenderer( TableColumn c) {
        c.setCellRenderer( new DefaultTableCellRenderer() {
            public Component getTableCellRendererComponent( JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                return super.getTableCellRendererComponent( table, value, isSelected, hasFocus, row, column);
            }
        });
    }



    public void focusGained( FocusEvent e) {
        // The cast assumes the focus source is a JTextField; any other component throws
        // ClassCastException.
        JTextField tf   = ( JTextField) e.getComponent();

        if ( tf. isEditable()) {
            tf.selectAll();
        }
    }



    public void focusLost( FocusEvent e) {}

    /**
     * Registered on the frame, content pane, buttons and table. Escape closes the frame, Enter
     * acts only when a button has key focus, and Ctrl+P and Ctrl+S work from any of these
     * components.
     */
    public void keyPressed( KeyEvent e) {
        int keyCode = e. getKeyCode();

        if ( keyCode == KeyEvent.VK_ESCAPE) {
            dispose();
        }
        else if ( keyCode == KeyEvent.VK_ENTER) {
            if ( e. getSource() == printButton) {
                printTable();
            }
            else if ( e. getSource() == exportButton) {
                exportCsv();
            }
        }

        // Checked after the Escape and Enter chain, not instead of it.
        if ( keyCode == KeyEvent.VK_P && e.isControlDown()) {
            printTable();
        }
        else if ( keyCode == KeyEvent.VK_S && e.isControlDown()) {
            exportCsv();
        }
    }



    public void keyReleased( KeyEvent e) {}



    public void keyTyped( KeyEvent e) {}




    /**
     * Always returns null; its work is done through the renderers it installs.
     */
    public Object createHeaderRenderer() {
        Object multiLineHeaderRenderer  = null;
        Object obj                      = null;

        // All three columns share the empty name, and lookup by identifier returns the first
        // match, so this reaches only column 0.
        setColumnRenderer( table. getColumn( ""));

        // One renderer instance is set as the header renderer of every column.
        multiLineHeaderRenderer = new MultiLineHeaderRenderer();
        Enumeration enumerator  = table. getColumnModel().getColumns();

        while ( enumerator. hasMoreElements()) {
            ( ( TableColumn) enumerator. nextElement ()). setHeaderRenderer ( ( TableCellRenderer)
                multiLineHeaderRenderer);
        }
        enumerator              = null;
        multiLineHeaderRenderer = null;
        return obj;
    }






    /**
     * Read-only model over a rowCount-by-3 array: column 0 holds row labels, columns 1 and 2 hold
     * values, row 0 holds a label and row 1 holds the column headings.
     */
    class TableModel extends AbstractTableModel {

        final String columnNames[]  = new String[] {
            "", "", ""
        };
        /**
         * Null until loadRows runs; getRowCount and getValueAt dereference it, so the model must
         * be filled before a table reads it.
         */
        Object data[][]             = null;

        public int getColumnCount() {
            return columnNames. length;
        }



        public int getRowCount() {
            // Equals rowCount once loadRows has run.
            return data. length;
        }



        public String getColumnName( int col) {
            return columnNames[ col];
        }



        /**
         * Cells that loadRows never assigns stay null and render as empty.
         */
        public Object getValueAt( int row, int col) {
            return data[ row][ col];
        }



        /**
         * No cell accepts edits, so values change only through loadRows.
         */
        public boolean isCellEditable( int row, int col) {
            return false;
        }



        private void loadRows( String rawData) {
            rawData.length();
            data             = new Object[ rowCount][ 3];

            String pre_data  = null;
            String post_data = null;
            int i            = 0;
            double df        = 0;

            StringTokenizer line_tokens = null;
            // Every branch takes exactly 13 tokens per pass, storing some and dropping the rest. A
            // later pass overwrites the same cells, a token count that is not a multiple of 13
            // makes nextToken throw NoSuchElementException, and with no tokens the loop never runs
            // and every cell stays null.
            StringTokenizer local_tokens = new StringTokenizer( rawData, StringDecoder.decode(4400));

            line_tokens     = local_tokens;
            // the token layout depends on the display flags; unused tokens are skipped
            while ( line_tokens. hasMoreTokens()) {
                if (SDataStore.hideGrid) {
                    if ((SDataStore.exportEnabled) && (SDataStore.locked)) {
                        // Example for hideGrid with both flags: tokens 1 to 10 fill columns 1 and
                        // 2 of rows 2 to 6, token 11 goes to row 8 column 1, tokens 12 and 13 are
                        // dropped, and row 7 is left empty as the grey gap.
                        data[ 2][ 1]    = line_tokens. nextToken();
                        data[ 2][ 2]    = line_tokens. nextToken();
                        data[ 3][ 1]    = line_tokens. nextToken();
                        data[ 3][ 2]    = line_tokens. nextToken();
                        data[ 4][ 1]    = line_tokens. nextToken();
                        data[ 4][ 2]    = line_tokens. nextToken();
                        data[ 5][ 1]    = line_tokens. nextToken();
                        data[ 5][ 2]    = line_tokens. nextToken();
                        data[ 6][ 1]    = line_tokens. nextToken();
                        data[ 6][ 2]    = line_tokens. nextToken();

                        data[ 8][ 1]    = line_tokens. nextToken();

                        line_tokens. nextToken();
                        line_tokens. nextToken();

                        // The labels are written after this notification; setupTable attaches the
                        // model only after loadRows returns, so the table reads the finished
                        // array.
                        fireTableDataChanged();

                        // Column 0 labels for the filled rows, plus the column headings in row 1.
                        data[ 0][ 0]            = StringDecoder.decode(156922);
                        data[ 2][ 0]            = StringDecoder.decode(156966);
                        data[ 3][ 0]            = StringDecoder.decode(156987);
                        data[ 4][ 0]            = StringDecoder.decode(98393);
                        data[ 5][ 0]            = StringDecoder.decode(157014);
                        data[ 6][ 0]            = StringDecoder.decode(157035);
                        data[ 8][ 0]            = StringDecoder.decode(157056);
                        data[ 1][ 1]            = StringDecoder.decode(157076);
                        data[ 1][ 2]            = StringDecoder.decode(157097);
                    }
                    else if (SDataStore.exportEnabled) {
                        // Tokens 7 and 8 are dropped between rows 4 and 5; token 11 fills row 7
                        // and row 6 stays empty as the gap.
                        data[ 2][ 1]    = line_tokens. nextToken();
                        data[ 2][ 2]    = line_tokens. nextToken();
                        data[ 3][ 1]    = line_tokens. nextToken();
                        data[ 3][ 2]    = line_tokens. nextToken();
                        data[ 4][ 1]    = line_tokens. nextToken();
                        data[ 4][ 2]    = line_tokens. nextToken();

                        line_tokens. nextToken();
                        line_tokens. nextToken();

                        data[ 5][ 1]    = line_tokens. nextToken();
                        data[ 5][ 2]    = line_tokens. nextToken();

                        data[ 7][ 1]    = line_tokens. nextToken();

                        line_tokens. nextToken();
                        line_tokens. nextToken();

                        fireTableDataChanged();

                        data[ 0][ 0]            = StringDecoder.decode(156922);
                        data[ 2][ 0]            = StringDecoder.decode(156966);
                        data[ 3][ 0]            = StringDecoder.decode(156987);
                        data[ 4][ 0]            = StringDecoder.decode(98393);
                        // Labels follow their values: the constant that labels row 6 in the
                        // two-flag case labels row 5 here, and the final single-value label moves
                        // from row 8 to row 7.
                        data[ 5][ 0]            = StringDecoder.decode(157035);
                        data[ 7][ 0]            = StringDecoder.decode(157056);
                        data[ 1][ 1]            = StringDecoder.decode(157076);
                        data[ 1][ 2]            = StringDecoder.decode(157097);
                    }

                    else if (SDataStore.locked) {
                        // Tokens 9 and 10 are dropped; token 11 fills row 7 column 1 and row 6
                        // stays empty.
                        data[ 2][ 1]    = line_tokens. nextToken();
                        data[ 2][ 2]    = line_tokens. nextToken();
                        data[ 3][ 1]    = line_tokens. nextToken();
                        data[ 3][ 2]    = line_tokens. nextToken();
                        data[ 4][ 1]    = line_tokens. nextToken();
                        data[ 4][ 2]    = line_tokens. nextToken();
                        data[ 5][ 1]    = line_tokens. nextToken();
                        data[ 5][ 2]    = line_tokens. nextToken();

                        line_tokens. nextToken();
                        line_tokens. nextToken();

                        data[ 7][ 1]    = line_tokens. nextToken();

                        line_tokens. nextToken();
                        line_tokens. nextToken();

                        fireTableDataChanged();

                        data[ 0][ 0]            = StringDecoder.decode(156922);
                        data[ 2][ 0]            = StringDecoder.decode(156966);
                        data[ 3][ 0]            = StringDecoder.decode(156987);
                        data[ 4][ 0]            = StringDecoder.decode(98393);
                        data[ 5][ 0]            = StringDecoder.decode(157014);
                        data[ 7][ 0]            = StringDecoder.decode(157056);
                        data[ 1][ 1]            = StringDecoder.decode(157076);
                        data[ 1][ 2]            = StringDecoder.decode(157097);
                    }
                    else {
                        // Tokens 7 to 10 are dropped; token 11 fills row 6, which leaves row 5 as
                        // the gap.
                        data[ 2][ 1]    = line_tokens. nextToken();
                        data[ 2][ 2]    = line_tokens. nextToken();
                        data[ 3][ 1]    = line_tokens. nextToken();
                        data[ 3][ 2]    = line_tokens. nextToken();
                        data[ 4][ 1]    = line_tokens. nextToken();
                        data[ 4][ 2]    = line_tokens. nextToken();

                        line_tokens. nextToken();
                        line_tokens. nextToken();
                        line_tokens. nextToken();
                        line_tokens. nextToken();

                        data[ 6][ 1]    = line_tokens. nextToken();

                        line_tokens. nextToken();
                        line_tokens. nextToken();

                        fireTableDataChanged();

                        data[ 0][ 0]            = StringDecoder.decode(156922);
                        data[ 2][ 0]            = StringDecoder.decode(156966);
                        data[ 3][ 0]            = StringDecoder.decode(156987);
                        data[ 4][ 0]            = StringDecoder.decode(98393);
                        data[ 6][ 0]            = StringDecoder.decode(157056);
                        data[ 1][ 1]            = StringDecoder.decode(157076);
                        data[ 1][ 2]            = StringDecoder.decode(157097);
                    }
                }
                else if ((SDataStore.exportEnabled) && (SDataStore.locked)) {
                    // Without hideGrid there is no single-value row: tokens 1 to 10 fill rows 2 to
                    // 6 and tokens 11 to 13 are dropped.
                    data[ 2][ 1]    = line_tokens. nextToken();
                    data[ 2][ 2]    = line_tokens. nextToken();
                    data[ 3][ 1]    = line_tokens. nextToken();
                    data[ 3][ 2]    = line_tokens. nextToken();
                    data[ 4][ 1]    = line_tokens. nextToken();
                    data[ 4][ 2]    = line_tokens. nextToken();
                    data[ 5][ 1]    = line_tokens. nextToken();
                    data[ 5][ 2]    = line_tokens. nextToken();
                    data[ 6][ 1]    = line_tokens. nextToken();
                    data[ 6][ 2]    = line_tokens. nextToken();

                    line_tokens. nextToken();
                    line_tokens. nextToken();
                    line_tokens. nextToken();

                    fireTableDataChanged();

                    data[ 0][ 0]            = StringDecoder.decode(156922);
                    data[ 2][ 0]            = StringDecoder.decode(156966);
                    data[ 3][ 0]            = StringDecoder.decode(156987);
                    data[ 4][ 0]            = StringDecoder.decode(98393);
                    data[ 5][ 0]            = StringDecoder.decode(157014);
                    data[ 6][ 0]            = StringDecoder.decode(157035);
                    data[ 1][ 1]            = StringDecoder.decode(157076);
                    data[ 1][ 2]            = StringDecoder.decode(157097);
                }
                else if (SDataStore.exportEnabled) {
                    // Tokens 7, 8 and 11 to 13 are dropped; tokens 9 and 10 fill row 5, so rows 2
                    // to 5 match the 6-row layout.
                    data[ 2][ 1]    = line_tokens. nextToken();
                    data[ 2][ 2]    = line_tokens. nextToken();
                    data[ 3][ 1]    = line_tokens. nextToken();
                    data[ 3][ 2]    = line_tokens. nextToken();
                    data[ 4][ 1]    = line_tokens. nextToken();
                    data[ 4][ 2]    = line_tokens. nextToken();

                    line_tokens. nextToken();
                    line_tokens. nextToken();

                    data[ 5][ 1]    = line_tokens. nextToken();
                    data[ 5][ 2]    = line_tokens. nextToken();

                    line_tokens. nextToken();
                    line_tokens. nextToken();
                    line_tokens. nextToken();

                    fireTableDataChanged();

                    data[ 0][ 0]            = StringDecoder.decode(156922);
                    data[ 2][ 0]            = StringDecoder.decode(156966);
                    data[ 3][ 0]            = StringDecoder.decode(156987);
                    data[ 4][ 0]            = StringDecoder.decode(98393);
                    data[ 5][ 0]            = StringDecoder.decode(157035);
                    data[ 1][ 1]            = StringDecoder.decode(157076);
                    data[ 1][ 2]            = StringDecoder.decode(157097);
                }

                else if (SDataStore.locked) {
                    // Tokens 9 to 13 are dropped, so rows 2 to 5 fill the 6-row layout.
                    data[ 2][ 1]    = line_tokens. nextToken();
                    data[ 2][ 2]    = line_tokens. nextToken();
                    data[ 3][ 1]    = line_tokens. nextToken();
                    data[ 3][ 2]    = line_tokens. nextToken();
                    data[ 4][ 1]    = line_tokens. nextToken();
                    data[ 4][ 2]    = line_tokens. nextToken();
                    data[ 5][ 1]    = line_tokens. nextToken();
                    data[ 5][ 2]    = line_tokens. nextToken();

                    line_tokens. nextToken();
                    line_tokens. nextToken();
                    line_tokens. nextToken();
                    line_tokens. nextToken();
                    line_tokens. nextToken();

                    fireTableDataChanged();

                    data[ 0][ 0]            = StringDecoder.decode(156922);
                    data[ 2][ 0]            = StringDecoder.decode(156966);
                    data[ 3][ 0]            = StringDecoder.decode(156987);
                    data[ 4][ 0]            = StringDecoder.decode(98393);
                    data[ 5][ 0]            = StringDecoder.decode(157014);
                    data[ 1][ 1]            = StringDecoder.decode(157076);
                    data[ 1][ 2]            = StringDecoder.decode(157097);
                }
                else {
                    // Only tokens 1 to 6 are kept, filling rows 2 to 4 of the 5-row layout.
                    data[ 2][ 1]    = line_tokens. nextToken();
                    data[ 2][ 2]    = line_tokens. nextToken();
                    data[ 3][ 1]    = line_tokens. nextToken();
                    data[ 3][ 2]    = line_tokens. nextToken();
                    data[ 4][ 1]    = line_tokens. nextToken();
                    data[ 4][ 2]    = line_tokens. nextToken();

                    line_tokens. nextToken();
                    line_tokens. nextToken();
                    line_tokens. nextToken();
                    line_tokens. nextToken();
                    line_tokens. nextToken();
                    line_tokens. nextToken();
                    line_tokens. nextToken();

                    fireTableDataChanged();

                    data[ 0][ 0]            = StringDecoder.decode(156922);
                    data[ 2][ 0]            = StringDecoder.decode(156966);
                    data[ 3][ 0]            = StringDecoder.decode(156987);
                    data[ 4][ 0]            = StringDecoder.decode(98393);
                    data[ 1][ 1]            = StringDecoder.decode(157076);
                    data[ 1][ 2]            = StringDecoder.decode(157097);
                }
            }
            local_tokens                            = null;


            return ;
        }
    }






/**
 * MouseAdapter's methods are empty, so forwarding mouseClicked to super has no effect.
 */
class MyMouseAdapter extends MouseAdapter {

        public void mouseClicked ( MouseEvent me) {
            super. mouseClicked ( me);
        }
    }
}
