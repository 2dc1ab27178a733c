/*
 * Sends the query through conInteractive, splits the reply into lines, parses those lines into a
 * seven-column read-only table, and shows it in an internal frame with print and save buttons. The
 * constructor fetches lines first. If the reply yields none, it returns before any widget exists
 * and empty stays true. Otherwise build counts the data rows, fills a String grid in populateRows
 * and hands it to TableModel.setData, which formats the fourth column as a number. It then wraps
 * the table in a scroll pane and sizes the window. Print and save do nothing until a table exists,
 * and both use the frame title as the report title.
 */
package core;

import static text.StringDecoder.decode;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.print.PrinterJob;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * One instance listens to its own buttons and table, so clicks, Enter, Escape and the Ctrl
 * shortcuts all pass through actionPerformed and keyPressed.
 */
public class FNOExerLog extends PibInternalFrame implements ActionListener, KeyListener {
    private Container content;              //Content pane
    private BorderLayout layout;            //Layout manager

    private JPanel topPanel;                //JPanel to hold title label and print/save buttons
    private JLabel titleLabel;              //Title label

    private JButton printButton;            // Print report button
    private JButton saveButton;             //Save report button

    private TableModel tableModel;          //Table model
    private JTable table;                   //Table display
    private JScrollPane scrollPane;         //Scroller that contains the table

    private Font labelFont;                 //Font for title label

    private PrinterJob printerJob;          //Printer job object

    private JPanel messagePanel;            //JPanel to hold message label
    private JLabel messageLabel;            //Message label

    private String query;                   //Value shown in the title and sent with the request
    /**
     * Filled by fetchLines; countRows treats all but two entries as data rows, matching the two
     * marker values that populateRows skips.
     */
    private String[] lines;                 //Array to hold lines
    private StringTokenizer tokenizer;      //Tokenizer

    //Numerical formatters
    private DecimalFormat decimalFormat;

    /**
     * Set to false in the constructor only after fetchLines returns at least one line.
     */
    protected boolean empty = true;               //Stays true if no lines found


    private int rowCount = 0;               //Number of table rows

    /**
     * Created in createTable together with the table, so it is null exactly when table is null;
     * save checks table before using it.
     */
    private JTable2CSV csvExporter;         //JTable to CSV conversion and save object JTable2CSV(JTable jt)


    /**
     * When no lines come back, construction stops after fetchLines, every widget field stays null
     * and the frame has no content.
     */
    protected FNOExerLog(String query) { //Constructor
        //Internal frame constructor with resizable, closable, maximizable, iconifiable properties
        super(decode(183027) + query + decode(11019), true, true, true, true, -1);

        this.setQuery(query);

        // Must follow setQuery, because fetchLines sends getQuery() as part of the command.
        lines = fetchLines();
        if (lines.length == 0) {
            return;
        } else {
            empty = false;
        }

        // Must exist before build runs, since TableModel.setData formats the fourth column with
        // it.
        decimalFormat = new DecimalFormat(decode(12266));

        printerJob = PrinterJob.getPrinterJob();

        content = getContentPane();
        layout = new BorderLayout();
        content.setLayout(layout);

        labelFont = new Font(decode(2199), Font.BOLD, 11);
        titleLabel = new JLabel(decode(183045) + query);
        titleLabel.setFont(labelFont);

        printButton = new JButton(decode(12253));
        printButton.addKeyListener(this);
        printButton.addActionListener(this);

        saveButton = new JButton(decode(12259));
        saveButton.addKeyListener(this);
        saveButton.addActionListener(this);

        topPanel = new JPanel();
        topPanel.add(titleLabel);
        topPanel.add(printButton);
        topPanel.add(saveButton);

        content.add(topPanel, decode(9517));

        messagePanel = new JPanel();
        messageLabel = new JLabel(decode(183078));
        messagePanel.add(messageLabel);

        // Created before build because populateRows passes its grid to this model's setData.
        tableModel = new TableModel();

        // Any exception from parsing or table setup is logged and the constructor still finishes,
        // keeping whatever components were already added.
        try {
            build();
        } catch (Exception e) {
            SDataStore.logger.log(decode(4404), e);
        }
    }

    /**
     * Picks the action by comparing the event source with the two buttons; other sources are
     * ignored.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == printButton) {
            print();
        } else if (e.getSource() == saveButton) {
            save();
        }
    }

    /**
     * Escape iconifies the frame; Enter acts only when a button has focus; Ctrl+P and Ctrl+S are
     * checked separately and work from either button or the table.
     */
    @Override
    public void keyPressed(KeyEvent e) { //KeyPressed listener implementation
        int key = e.getKeyCode();   //Gets keycode

        if (key == KeyEvent.VK_ESCAPE) { //Key events for escape key
            try {
                // setIcon can throw PropertyVetoException; it is swallowed, so a vetoed iconify
                // just leaves the frame as it is.
                this.setIcon(true); //Iconifies on escape key
            } catch (Exception ex) {
            }
        } else if (key == KeyEvent.VK_ENTER) { //Key events for enter key
            if (e.getSource() == printButton) {//Checks if source of event is print button
                print();
            } else if (e.getSource() == saveButton) { //Checks if source of event is save button
                save();
            }
        }

        if ((key == KeyEvent.VK_P) && (e.isControlDown())) { //Checks if p key + ctrl are pressed
            print();
        } else if ((key == KeyEvent.VK_S) && (e.isControlDown())) { //Checks if s key + ctrl are pressed
            save();
        }
    }

    @Override
    public void keyReleased(KeyEvent e) { //KeyReleased listener implementation
    }

    @Override
    public void keyTyped(KeyEvent e) { //KeyTyped listener implementation
    }

    /**
     * The printable is set before the dialog, but the table and title reach the shared
     * reportPrinter only after the user confirms, just before print is called.
     */
    private void print() { //Prints report
        if (table == null) {
            return;
        }

        printerJob.setPrintable(SDataStore.reportPrinter);
        if (printerJob.printDialog()) {
            try {
                if (table != null) {
                    SDataStore.reportPrinter.table = table;
                    SDataStore.reportPrinter.title = getTitleText();
                    printerJob.print();
                }
            } catch (Exception e) {
                // Print failures are shown to the user in a dialog instead of being logged.
                JOptionPane.showMessageDialog(SDataStore.parentFrame, e);
            }
        }
    }

    /**
     * The file name given to the exporter is the frame title followed by a decoded suffix.
     */
    private void save() { //Saves report
        if (table == null) {
            return;
        }

        csvExporter.export(getTitleText() + decode(10665), SDataStore.parentFrame);
    }

    /**
     * A reply equal to one decoded value yields an empty array, which the constructor treats as no
     * data. Any other reply is split on a decoded delimiter, and StringTokenizer skips consecutive
     * delimiters rather than producing empty tokens.
     */
    private String[] fetchLines() {
        String text = conInteractive.sendCommand(decode(183156) + getQuery());

        if (text.equals(decode(30))) {
            return new String[0];
        }

        tokenizer = new StringTokenizer(text, decode(4402));

        // countTokens is read before any nextToken call, so the array length matches the number of
        // loop passes exactly.
        String[] lines = new String[tokenizer.countTokens()];

        int count = 0;

        while (tokenizer.hasMoreTokens()) {
            lines[count] = tokenizer.nextToken();
            count++;
        }

        tokenizer = null;
        text = null;

        return lines;
    }

    /**
     * Order matters: the model is filled before createTable builds a JTable on it, and sizeWindow
     * needs that table for its row height.
     */
    private void build() {
        rowCount = countRows();

        if (rowCount == 0) {
            showMessage();
        } else {
            populateRows(rowCount);
            createTable();
            sizeWindow(rowCount);

            content.add(scrollPane);
        }
    }

    /**
     * If the first line equals a decoded marker there are no rows; otherwise two lines are
     * excluded, so 5 lines give 3 rows.
     */
    private int countRows() {
        if (lines[0].equals(decode(34))) {
            return 0;
        } else {
            return (lines.length - 2);
        }
    }

    /**
     * Shows the message panel in place of a table at a fixed short size; table stays null, so
     * print and save do nothing.
     */
    private void showMessage() {
        content.add(messagePanel);

        this.setSize(800, 100);
    }

    /**
     * Each data line must hold at least eight tokens: the first is kept aside, the next six fill
     * columns 0 to 5, and the eighth feeds column 6. count advances only for data lines, so it
     * must end equal to rowCount.
     */
    private void populateRows(int rowCount) { //Populates rows
        String[][] tableRows = new String[rowCount][7];

        String initialDate = "";
        String inDateTime = "";
        String outDateTime = "";
        String duration = "";

        int count = 0;

        for (int i = 0; i < lines.length; i++) {
            String text = lines[i];

            if ((text.equals(decode(22457))) || (text.equals(decode(22461)))) {
                continue;
            }

            tokenizer = new StringTokenizer(text, decode(4400));

            // Never displayed; used only for the comparison with the last token below.
            String firstToken = tokenizer.nextToken();

            tableRows[count][0] = tokenizer.nextToken();
            tableRows[count][1] = tokenizer.nextToken();
            tableRows[count][2] = tokenizer.nextToken();
            tableRows[count][3] = tokenizer.nextToken();
            tableRows[count][4] = tokenizer.nextToken();
            tableRows[count][5] = tokenizer.nextToken();

            String temp = tokenizer.nextToken();

            // Any mode2 value other than 0 puts the last token into column 6 unchanged.
            if (SDataStore.mode2 == 0) {
                //Last column shows whether the first and last tokens match
                if (firstToken.equals(temp)) {
                    tableRows[count][6] = decode(5422);
                } else {
                    tableRows[count][6] = decode(2219);
                }
            } else {
                tableRows[count][6] = temp;
            }

            count++;

            tokenizer = null;
            temp = null;
        }

        tableModel.setData(tableRows);
    }

    /**
     * The exporter is bound to this table instance, so save works only after this runs.
     */
    private void createTable() {
        table = new JTable(tableModel);

        configureTable();

        scrollPane = new JScrollPane(table);

        csvExporter = new JTable2CSV(table);
    }

    /**
     * Header renderers need the columns that the JTable creates from the model, so this runs after
     * construction. Selecting cell 0,0 needs at least one row, which build ensures by reaching
     * here only when rowCount is nonzero.
     */
    private void configureTable() { //Configures table
        applyHeaderRenderer();

        table.setPreferredScrollableViewportSize(new Dimension(750, 300)); //Sets preferred scrollable viewport size

        table.getTableHeader().setReorderingAllowed(false); //Prevents reordering of columns

        table.addKeyListener(this); //Adds keylistener to table

        table.setColumnSelectionInterval(0, 0); //Selects the first column
        table.setRowSelectionInterval(0, 0); //Selects the first row
    }

    /**
     * Sets right alignment on every cell of the given column; the cast to JLabel holds because
     * DefaultTableCellRenderer extends JLabel.
     */
    private void setCenterRenderer(TableColumn column) {
        column.setCellRenderer(new DefaultTableCellRenderer() {

            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

                Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                ((JLabel) c).setHorizontalAlignment(SwingConstants.RIGHT);
                return c;
            }
        });
    }

    /**
     * Height is the row height times rowCount plus five, plus 50 pixels, fixed at 20 row heights
     * from ten rows on. With a row height of 16, 4 rows give 16*9+50 = 194, and 12 rows give
     * 16*20+50 = 370.
     */
    private void sizeWindow(int rowCount) {
        table.setModel(tableModel);

        if (rowCount < 10) {
            this.setSize(800, (table.getRowHeight() * (rowCount + 5)) + 50);
        } else {
            this.setSize(800, (table.getRowHeight() * 20) + 50);
        }
    }

    private String getTitleText() {
        return this.getTitle();
    }

    private void setQuery(String query) {
        this.query = query;
    }

    private String getQuery() {
        return query;
    }

    /**
     * getRowCount reads data.length, so setData must run before a JTable queries this model.
     */
    class TableModel extends AbstractTableModel {
        Object[][] data = null;
        /**
         * applyHeaderRenderer finds the fourth column by the name held at index 3, the same column
         * setData formats as a number.
         */
        final String[] columnNames = {decode(4386), decode(22389), decode(183132), decode(22402), decode(22416), decode(183146), decode(27084)};

        @Override
        public int getColumnCount() {
            return columnNames.length;
        }

        @Override
        public int getRowCount() {
            return data.length;
        }

        @Override
        public String getColumnName(int column) {
            return columnNames[column];
        }

        @Override
        public Object getValueAt(int row, int column) {
            return data[row][column];
        }

        /**
         * There are only seven columns, so every index is below 7 and every cell is read-only.
         */
        @Override
        public boolean isCellEditable(int row, int column) {
            if (column < 7) {
                return false;
            } else {
                return true;
            }
        }

        /**
         * Copies columns 0 to 6 with two indices that step together, so each source column lands
         * in the same target column, and a change event fires after every cell. Column 3 is parsed
         * as a Double; non-numeric text there throws NumberFormatException, which reaches the
         * constructor's try and is logged.
         */
        public void setData(String[][] tableRows) {
            Double obj = 0.00;
            data = new Object[tableRows.length][7];

            int tableRowsRow = 0, tableRowsColumn = 0;

            for (int row = 0; row < tableRows.length; row++) {
                // Both indices restart at 0 for every row.
                tableRowsRow = 0;
                tableRowsColumn = 0;

                data[row][tableRowsColumn] = tableRows[row][tableRowsRow];
                fireTableDataChanged();
                tableRowsRow++;
                tableRowsColumn++;

                data[row][tableRowsColumn] = tableRows[row][tableRowsRow];
                fireTableDataChanged();
                tableRowsRow++;
                tableRowsColumn++;

                data[row][tableRowsColumn] = tableRows[row][tableRowsRow];
                fireTableDataChanged();
                tableRowsRow++;
                tableRowsColumn++;

                // Text such as "12.5" becomes 12.5 here and is then written back as
                // decimalFormat's string.
                obj = new Double(tableRows[row][tableRowsRow]);
                data[row][tableRowsColumn] = decimalFormat.format(obj);
                fireTableDataChanged();
                tableRowsRow++;
                tableRowsColumn++;

                data[row][tableRowsColumn] = tableRows[row][tableRowsRow];
                fireTableDataChanged();
                tableRowsRow++;
                tableRowsColumn++;

                data[row][tableRowsColumn] = tableRows[row][tableRowsRow];
                fireTableDataChanged();
                tableRowsRow++;
                tableRowsColumn++;

                data[row][tableRowsColumn] = tableRows[row][tableRowsRow];
                fireTableDataChanged();
                tableRowsRow++;
                tableRowsColumn++;
            }
        }
    }

    /**
     * Right-aligns the fourth column, then gives every column one shared MultiLineHeaderRenderer
     * instance; the return value is always null.
     */
    public Object applyHeaderRenderer() {
        //Right-align the cells of one column
        setCenterRenderer(table.getColumn(decode(22402)));

        //Create an instance of MultiLineHeaderRenderer class
        MultiLineHeaderRenderer mlhr = new MultiLineHeaderRenderer();

        // The column model exposes its columns as a raw Enumeration, so each element is cast to
        // TableColumn.
        Enumeration enume = table.getColumnModel().getColumns();

        while (enume.hasMoreElements()) {
            ((TableColumn) enume.nextElement()).setHeaderRenderer(mlhr);
        }

        mlhr = null;
        enume = null;

        return null;
    }
}
