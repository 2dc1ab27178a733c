/*
 * Shows a company's outstanding orders in an internal frame. A row of combo boxes picks company,
 * delivery, category, order type and filter, and a reload sends them as one command through
 * conInteractive, then parses the reply into a sixteen-column table. reloadOrders drives the flow:
 * fetchOrders and loadTableData turn the reply into rows, and showOrdersFirstTime or refreshOrders
 * switch between the table and a no-orders panel using the loadedOnce, tableShown and tableBuilt
 * flags. Clicks, Ctrl+M or Ctrl+D on the two action columns hand a row to handleOrderAction, which
 * opens order entry or runs cancelOrder against the server. Print and CSV export both work from
 * the built table.
 */
package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.print.PrinterJob;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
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
import javax.swing.border.BevelBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Per-row side data (tooltips, lot sizes, order states, control ids) is kept in parallel arrays
 * indexed by table row beside the TableModel. The chosen row is copied into the instance fields
 * below before anything acts on it. SDataStore.mode2 picks where the company comes from: at 0 it
 * is fixed from the constructor and the box is read-only; otherwise the user types it into the
 * editable box's text field.
 */
public class DisplayComOutstandingOrder extends PibInternalFrame
implements ActionListener, FocusListener, KeyListener {

    private Container contentPane;

    private BorderLayout borderLayout;

    private GridBagLayout gridBag;
    private GridBagConstraints gridConstraints;

    /** GUI Declarations **/
    private JPanel menuPanel, statusPanel,
    noOrdersPanel;

    private JLabel statusLabel, deliveryLabel,
    orderTypeLabel, categoryLabel, filterLabel, noOrdersLabel, companyLabel;

    protected JComboBox companyBox;

    private JComboBox orderTypeBox, categoryBox,
    deliveryBox, filterBox;

    protected JTextField companyField;

    private JButton reloadButton , printButton, exportButton;
    private JScrollPane scrollPane;
    private Font boldFont;

    /**
     * One printer job per frame, reused by every print; printTable attaches the shared report
     * printer to it on each call.
     */
    private PrinterJob printerJob = PrinterJob.getPrinterJob();
    private TableModel tableModel;
    private JTable orderTable;
    /**
     * Shared price format, applied in loadTableData to the two numeric columns 7 and 8.
     */
    private DecimalFormat decimalFormat =  SDataStore.priceFormat;
    private CharSequence stripInput;

    /**
     * Screen state. loadedOnce chooses showOrdersFirstTime or refreshOrders. tableShown says the
     * table, not the no-orders panel, is on screen. tableBuilt says createTable has run, so
     * orderTable, scrollPane and csvExporter exist.
     */
    private boolean loadedOnce = false,
    tableShown = false, tableBuilt = false;

    private JTable2CSV csvExporter;

    /**
     * Reused buffer for cancel requests; cancelOrder empties it right after reading it, so each
     * request starts from an empty buffer.
     */
    private StringBuffer requestBuffer = new StringBuffer();

    /**
     * stripRegex is compiled once into stripPattern in the constructor, and its matches are
     * replaced with stripReplacement (empty) in quantity and outstanding by handleOrderAction;
     * stripInput and stripMatcher only hold the intermediate steps.
     */
    private String stripRegex, stripReplacement, loadedCompany;
    /**
     * Records from the last fetch, one string per order, or a one-element vector holding a marker
     * returned by fetchOrders.
     */
    private Vector orderRecords;
    private Pattern stripPattern;
    private Matcher stripMatcher;
    /**
     * Parallel arrays filled by loadTableData with one entry per table row; their values come from
     * each record but are not shown as table columns.
     */
    private String[] rowTooltips, lotSizes,
    orderStates, controlIds;
    /**
     * Row count of the last load, taken from getRecordCount just before loadTableData.
     */
    int rowCount = 0;

    private String companyName;
    private StringTokenizer tokenizer;
    /**
     * Last value picked in a combo box; handleOrderAction overwrites it with the trimmed company
     * selection.
     */
    private String selectedValue = "";

    /**
     * Working copy of the row being acted on, written by handleOrderAction from table cells and
     * read by cancelOrder; the values persist between actions.
     */
    String orderCompany = null;
    String delivery = StringDecoder.decode(4907);
    String orderRef = null;
    String extraInfo = StringDecoder.decode(4907);
    String extraNote = "";
    String extraCode = StringDecoder.decode(4907);
    String statusCode = StringDecoder.decode(4907);
    String orderNo = null;
    String side = null;
    String quantity = null;
    String marginType = null;
    String price = StringDecoder.decode(4907);
    String triggerPrice = StringDecoder.decode(4907);
    String outstanding = StringDecoder.decode(4907);
    String rowTooltip = StringDecoder.decode(4907);
    String printText = StringDecoder.decode(4907);
    String printHeader = StringDecoder.decode(4907);

    String removedText = "";
    String remarks = "";
    /**
     * Trigger price as read from the cell, kept before handleOrderAction blanks a decode(30)
     * value; cancelOrder sends this untouched copy rather than triggerPrice.
     */
    String originalTriggerPrice = "";

    /**
     * Builds every control, lays out the menu and status panels and creates an empty TableModel;
     * the table itself is only built once a load returns orders.
     */
    protected DisplayComOutstandingOrder(final String companyName) {
        super(StringDecoder.decode(10670), true, true, true, true, 60);
        this.contentPane = getContentPane();
        this.borderLayout = new BorderLayout();
        this.contentPane.setLayout(this.borderLayout);
        this.gridBag = new GridBagLayout();
        this.menuPanel = new JPanel(this.gridBag);

        // fill the company combo box
        final int size3 = SDataStore.companies.
        size();
        // Copies the shared company vector into an array for the combo box; each element is cast
        // to String.
        final String companies[] = new String[size3];
        for (int g = 0; g < size3; g++) {
            companies[g] = (String) SDataStore.companies.elementAt(g);
        }

        this.companyLabel = new JLabel(StringDecoder.decode(2893));
        this.companyBox = new JComboBox(companies);

        // The stored name is what getCompanyName returns when mode2 is 0.
        setCompanyName(companyName);

        if (SDataStore.mode2 == 0) {
            this.companyBox.setEditable(false);
            this.companyBox.setSelectedItem(companyName);
        } else {
            // Editable mode: the editor's text field gets focus and key events so its text is
            // selected on focus and can be submitted with Enter; getCompanyName then reads this
            // field.
            this.companyBox.setEditable(true);
            this.companyBox.setSelectedItem(StringDecoder.decode(5427));
            companyField =
                (JTextField)companyBox.getEditor().getEditorComponent();
            companyField.addFocusListener(this);
            companyField.addKeyListener(this);
        }

        this.deliveryLabel = new JLabel(StringDecoder.decode(11927));
        String[] alldelivery = null;
        // Delivery choices follow the two enable flags. Both on gives three entries led by
        // decode(98340), which fillCategoryBox treats as the no-category choice; one on gives only
        // that delivery's entry.
        if(SDataStore.secondDeliveryEnabled && SDataStore.firstDeliveryEnabled) {
            alldelivery = new String[3];
            alldelivery[0] = StringDecoder.decode(98340);
            alldelivery[1] = StringDecoder.decode(20756);
            alldelivery[2] = StringDecoder.decode(20760);
        } else if(!SDataStore.secondDeliveryEnabled && SDataStore.firstDeliveryEnabled) {
            alldelivery = new String[1];
            alldelivery[0] = StringDecoder.decode(20756);
        } else if(SDataStore.secondDeliveryEnabled && !SDataStore.firstDeliveryEnabled) {
            alldelivery = new String[1];
            alldelivery[0] = StringDecoder.decode(20760);
        }

        deliveryBox = new JComboBox(alldelivery);
        deliveryBox.setEditable(false);
        deliveryBox.setSelectedIndex(0);

        stripRegex = StringDecoder.decode(4905);
        stripReplacement = "";
        stripPattern = Pattern.compile(stripRegex);
        this.orderTypeLabel = new JLabel(StringDecoder.decode(22052));
        // Order type entries; the selected text is sent unchanged by fetchOrders.
        final String[] orderType = { StringDecoder.decode(98340),
                StringDecoder.decode(98437)
                ,
                StringDecoder.decode(98451) };

        this.orderTypeBox = new JComboBox(orderType);
        this.orderTypeBox.setEditable(false);
        this.orderTypeBox.setSelectedIndex(0);

        this.categoryLabel = new JLabel(StringDecoder.decode(4330));
        this.categoryBox = new JComboBox();

        this.filterLabel = new JLabel(StringDecoder.decode(12363));

        // The TreeSet merges both filter lists, drops duplicates and sorts, e.g. lists [B, A] and
        // [A] give [A, B].
        TreeSet vallist = new TreeSet();

        if (SDataStore.filterItems.size() > 0) {
            for (int g = 0; g < SDataStore.filterItems.
            size(); g++) {
                final String Val = (String) SDataStore.filterItems.elementAt(g);
                vallist.add(Val);
            }
        }

        if (SDataStore.extraFilterItems.size() > 0) {
            for (int g = 0; g < SDataStore.extraFilterItems.
            size(); g++) {
                final String Val = (String) SDataStore.extraFilterItems.elementAt(g);
                vallist.add(Val);
            }
        }

        // With more than one distinct filter, the decode(98340) entry is added to the set and so
        // sorted among the others; fetchOrders sends decode(4759) when it is picked. With one
        // filter or none, the box holds only the list items.
        if (vallist.size() > 1) {
            vallist.add(StringDecoder.decode(98340));
            final Object newcomp[] = vallist.toArray();
            this.filterBox = new JComboBox(newcomp);
        } else {
            final Object newcomp[] = vallist.toArray();
            this.filterBox = new JComboBox(newcomp);
        }

        this.reloadButton = new JButton(StringDecoder.decode(12061));
        this.printButton = new JButton(StringDecoder.decode(12253));
        this.exportButton = new JButton(StringDecoder.decode(12259));
        this.boldFont = new Font(StringDecoder.decode(2199), Font.BOLD, 11);

        /***************** Menu panel *******************/
        this.gridConstraints = new GridBagConstraints();
        // GridBagLayout.setConstraints stores a copy, so one constraints object is changed for
        // each next component; an insets change made after a setConstraints call only reaches
        // later components. Row 0 holds label and box pairs in columns 0 to 9, and row 1 holds the
        // three buttons under columns 4 to 6.
        this.gridConstraints.gridx = 0;
        this.gridConstraints.gridy = 0;
        this.gridConstraints.insets = new Insets(5, 10, 0, 0);
        this.gridBag.setConstraints(this.companyLabel,
        this.gridConstraints);
        this.menuPanel.add(this.companyLabel);

        this.gridConstraints.gridx = 1;
        this.gridConstraints.gridy = 0;
        this.gridConstraints.insets = new Insets(5, 10, 0, 0);
        this.gridBag.setConstraints(this.companyBox, this.gridConstraints);
        this.menuPanel.add(this.companyBox);

        this.gridConstraints.gridx = 2;
        this.gridConstraints.gridy = 0;
        this.gridConstraints.insets = new Insets(5, 10, 0, 0);
        this.gridBag.setConstraints(this.deliveryLabel,
        this.gridConstraints);
        this.menuPanel.add(this.deliveryLabel);

        this.gridConstraints.gridx = 3;
        this.gridConstraints.gridy = 0;
        this.gridBag.setConstraints(this.deliveryBox,
        this.gridConstraints);
        this.gridConstraints.insets = new Insets(5, 10, 0, 0);
        this.menuPanel.add(this.deliveryBox);

        this.gridConstraints.gridx = 4;
        this.gridConstraints.gridy = 0;
        this.gridBag.setConstraints(this.categoryLabel, this.gridConstraints);
        this.gridConstraints.insets = new Insets(5, 10, 0, 0);
        this.menuPanel.add(this.categoryLabel);

        this.gridConstraints.gridx = 5;
        this.gridConstraints.gridy = 0;
        this.gridBag.setConstraints(this.categoryBox,
        this.gridConstraints);
        this.gridConstraints.insets = new Insets(5, 10, 0, 0);
        this.menuPanel.add(this.categoryBox);

        this.fillCategoryBox();

        this.gridConstraints.gridx = 6;
        this.gridConstraints.gridy = 0;
        this.gridBag.setConstraints(this.orderTypeLabel,
        this.gridConstraints);
        this.gridConstraints.insets = new Insets(5, 10, 0, 0);
        this.menuPanel.add(this.orderTypeLabel);

        this.gridConstraints.gridx = 7;
        this.gridConstraints.gridy = 0;
        this.gridBag.setConstraints(this.orderTypeBox, this.gridConstraints);
        this.gridConstraints.insets = new Insets(5, 10, 0, 0);
        this.menuPanel.add(this.orderTypeBox);

        this.gridConstraints.gridx = 8;
        this.gridConstraints.gridy = 0;
        this.gridBag.setConstraints(this.filterLabel, this.gridConstraints);
        this.gridConstraints.insets = new Insets(5, 10, 0, 0);
        this.menuPanel.add(this.filterLabel);

        this.gridConstraints.gridx = 9;
        this.gridConstraints.gridy = 0;
        this.gridBag.setConstraints(this.filterBox, this.gridConstraints);
        this.gridConstraints.insets = new Insets(5, 10, 0, 0);
        this.menuPanel.add(this.filterBox);

        this.gridConstraints.gridx = 4;
        this.gridConstraints.gridy = 1;
        this.gridBag.setConstraints(this.reloadButton,
        this.gridConstraints);
        this.menuPanel.add(this.reloadButton);

        this.gridConstraints.gridx = 5;
        this.gridConstraints.gridy = 1;
        this.gridBag.setConstraints(this.printButton, this.gridConstraints);
        this.menuPanel.add(this.printButton);

        this.gridConstraints.gridx = 6;
        this.gridConstraints.gridy = 1;
        this.gridBag.setConstraints(this.exportButton, this.gridConstraints);
        this.menuPanel.add(this.exportButton);

        // The menu and status panels go to the two decoded BorderLayout regions; the table or
        // no-orders panel is later added without a constraint, which places it in the centre.
        this.contentPane.add(this.menuPanel, StringDecoder.decode(9517));

        /************** Status panel **************/
        this.statusPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        this.statusLabel = new JLabel();
        this.statusLabel.setText("");
        this.statusPanel.add(this.statusLabel);
        this.contentPane.add(this.statusPanel, StringDecoder.decode(5028));

        // Add the key listener to the components
        this.companyBox.addKeyListener(this);
        this.deliveryBox.addKeyListener(this);
        this.categoryBox.addKeyListener(this);
        this.reloadButton.addKeyListener(this);
        this.printButton.addKeyListener(this);
        // Print and export stay disabled until a table with orders is shown.
        this.exportButton.setEnabled(false);
        this.printButton.setEnabled(false);
        this.exportButton.addKeyListener(this);
        this.filterBox.addKeyListener(this);
        this.orderTypeBox.addKeyListener(this);

        // Only the company, delivery and category boxes and the buttons fire actionPerformed;
        // order type and filter are read when fetchOrders runs.
        this.companyBox.addActionListener(this);
        this.deliveryBox.addActionListener(this);
        this.categoryBox.addActionListener(this);
        this.reloadButton.addActionListener(this);
        this.printButton.addActionListener(this);
        this.exportButton.addActionListener(this);

        // Panel to Display a meesage if no orders is avilable
        this.noOrdersPanel = new JPanel();
        // Panel shown in place of the table when a fetch returns the no-orders marker.
        this.noOrdersLabel = new JLabel(StringDecoder.decode(12067));
        this.noOrdersPanel.add(this.noOrdersLabel);
        // The model starts with no data; loadTableData fills it before any table is built over it.
        this.tableModel = new TableModel();
        this.gridConstraints = new GridBagConstraints();
        this.gridConstraints.fill = GridBagConstraints.VERTICAL;

        this.setSize(900, 150);

        // In editable mode the box starts on the decode(5427) entry, which reloadOrders refuses,
        // so loading waits for the user to type a company and press Enter or reload.
        if (SDataStore.mode2 != 0) {
            return;
        }

        reloadOrders();
    } // end of the constructor

    /**
     * Sizes the frame to the full screen width and to a height based on the row count. Under 10
     * rows the height is rowHeight*(rows+10)+100, e.g. 3 rows at 16 px give 16*13+100 = 308. From
     * 10 rows on it is fixed at rowHeight*10+170, e.g. 330 at 16 px, and the scroll pane handles
     * the rest.
     */
    private void resizeForRows(final int rows) {
        final Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        final int width = new Double(screen.getWidth()).intValue();
        if (rows < 10) {
            this.setSize(width,
                    this.orderTable.getRowHeight() * (rows + 10) + 100);
        } else {
            this.setSize(width,
                    this.orderTable.getRowHeight() * 10 + 170);
        }
    }

    /**
     * Rebuilds the category list for the chosen delivery. decode(10661) is the first entry and the
     * default, and fetchOrders sends decode(2349) for it. The decode(98340) delivery disables the
     * box, decode(20756) adds the first-delivery lists (main, then extra), decode(20760) the
     * second-delivery list; any other text leaves only the default with the enabled state
     * unchanged.
     */
    private void fillCategoryBox() {
        this.categoryBox.removeAllItems();
        this.categoryBox.addItem(StringDecoder.decode(10661));
        final String inOut = (String) this.deliveryBox.getSelectedItem();
        if (inOut.equalsIgnoreCase(StringDecoder.decode(98340))) {
            this.categoryBox.setEnabled(false);
        } else if (inOut.equalsIgnoreCase(StringDecoder.decode(20756))) {
            this.categoryBox.setEnabled(true);

            for (int i = 0; i < SDataStore.firstDeliveryCategories.size(); i++) {
                final String person = (String) SDataStore.firstDeliveryCategories.elementAt(i);
                this.categoryBox.addItem(person);
            }

            if (SDataStore.firstDeliveryExtraCategories.size() > 0) {
                for (int i = 0; i < SDataStore.firstDeliveryExtraCategories.
                size(); i++) {
                    final String person = (String) SDataStore.firstDeliveryExtraCategories.elementAt(i);
                    this.categoryBox.addItem(person);
                }
            }
        } else if (inOut.equalsIgnoreCase(StringDecoder.decode(20760))) {
            this.categoryBox.setEnabled(true);

            for (int i = 0; i < SDataStore.secondDeliveryCategories.size(); i++) {
                final String person = (String) SDataStore.secondDeliveryCategories.elementAt(i);
                this.categoryBox.addItem(person);
            }
        }

        this.categoryBox.setEditable(false);
        this.categoryBox.setSelectedIndex(0);
    } // end of the fillCategoryBox method

    /*************** ActionListener Interface **********************/

    @Override
    public void actionPerformed(final ActionEvent e) {
        // Every registered action source is a JComponent, so the cast holds; each event goes to
        // the handler matching its source.
        final JComponent source = (JComponent) e.getSource();

        // Picking a company updates the stored name, which getCompanyName only returns when mode2
        // is 0.
        if (source == this.companyBox) {
            this.selectedValue = (String) this.companyBox.getSelectedItem();
            setCompanyName(this.selectedValue);
        }

        else if (source == this.deliveryBox) {
            // A new delivery needs a new category list, so the box is refilled and reset to its
            // first entry.
            this.selectedValue = (String) this.deliveryBox.getSelectedItem();
            fillCategoryBox();
        } else if (source == this.categoryBox) {
            this.selectedValue = (String) this.categoryBox.getSelectedItem();
        } else if (source == this.printButton) {
            printTable();
        } else if (source == this.reloadButton) {
            reloadOrders();
        } else if (source == this.exportButton) {
            exportToCsv();
        }
    } // end of the actionPerformed method

    // focusGained

    @Override
    public void focusGained(final FocusEvent e) {
        // Only companyField is registered for focus events, so the cast holds; selecting all lets
        // typing replace the previous company.
        final JTextField source = (JTextField) e.getComponent();

        if (source.isEditable()) {
            source.selectAll();
        }
    } // end of the focusGained method

    @Override
    public void focusLost(final FocusEvent fe) {}

    // implemented from KeyListener
    /******************************************/

    @Override
    public void keyPressed(final KeyEvent ke) {
        final int keyevent = ke.getKeyCode();

        // Ctrl+M and Ctrl+D act on the selected row as if its column 14 or column 15 action cell
        // had been clicked; with no table or no selection nothing happens.
        if (ke.isControlDown() && (keyevent == KeyEvent.VK_M)) {
            final int deli_row = (this.orderTable == null) ? -1 : this.orderTable.getSelectedRow();
            if (deli_row >= 0) {
                handleOrderAction(deli_row, getCellText(deli_row, 14));
            }
        }

        else if (ke.isControlDown() && (keyevent == KeyEvent.VK_D)) {
            final int deli_row = (this.orderTable == null) ? -1 : this.orderTable.getSelectedRow();
            if (deli_row >= 0) {
                handleOrderAction(deli_row, getCellText(deli_row, 15));
            }
        } else if (ke.isControlDown() && (keyevent == KeyEvent.VK_Z)) {
            this.companyBox.grabFocus();
        }

        // Escape closes the frame. Enter runs the focused button's action, and from any other
        // listened component (the boxes, the reload button or the table) it reloads.
        if (keyevent == KeyEvent.VK_ESCAPE) {
            try {
                dispose();
            } catch (final Exception ex) {}
        } else if (keyevent == KeyEvent.VK_ENTER) {
            if (ke.getSource() == this.printButton) {
                printTable();
            } else if (ke.getSource() == this.exportButton) {
                exportToCsv();
            } else {
                reloadOrders();
            }
        }

        // Ctrl+P and Ctrl+S are checked apart from the chains above, so they work from any
        // listened component.
        if ((keyevent == KeyEvent.VK_P) && ke.isControlDown()) {
            printTable();
        } else if ((keyevent == KeyEvent.VK_S) && ke.isControlDown()) {
            exportToCsv();
        }
    } // end of the method keyPressed

    @Override
    public void keyReleased(final KeyEvent ke) {}

    @Override
    public void keyTyped(final KeyEvent ke) {}

    /**
     * SDataStore.tablePrinter is shared, so its table and title are set only after the dialog is
     * confirmed, just before printing. Exceptions from printing are shown in an error dialog.
     */
    private void printTable() {
        if (this.orderTable == null) {
            return;
        }

        this.printerJob.setPrintable(SDataStore.reportPrinter);
        final boolean isDlgOK = this.printerJob.printDialog();

        if (isDlgOK) {
            try {
                if (this.orderTable != null) {
                    SDataStore.reportPrinter.table = this.orderTable;
                    SDataStore.reportPrinter.title = getExportTitle();
                    this.printerJob.print();
                }
            } catch (final Exception exp) {
                JOptionPane.showMessageDialog(SDataStore.mainFrame,
                        exp.toString(),
                        StringDecoder.decode(5898),
                        JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    // end of the printTable() method
    private void exportToCsv() {
        // orderTable and csvExporter are set together in createTable, so this check also guards
        // the exporter; the file title is getExportTitle plus decode(10665).
        if (this.orderTable == null) {
            return;
        }

        this.csvExporter.export(getExportTitle() + StringDecoder.decode(10665),
                SDataStore.mainFrame);
    }

    /**
     * Validates the company, fetches, then shows or refreshes the display. The regex check comes
     * first, and a name that passes it is still refused when empty or equal to decode(5427).
     * Exceptions raised while parsing records or building the table are logged, not shown to the
     * user.
     */
    public void reloadOrders() {
        this.loadedCompany = getCompanyName();

        if (!isValidCompany(this.loadedCompany)) {
            JOptionPane.showMessageDialog(SDataStore.mainFrame,
                    StringDecoder.decode(26690),
                    StringDecoder.decode(5898),
                    JOptionPane.ERROR_MESSAGE);
            this.companyBox.grabFocus();
            return;
        }

        if ((getCompanyName().length() == 0) ||
                getCompanyName().equalsIgnoreCase(StringDecoder.decode(5427))) {
            JOptionPane.showMessageDialog(SDataStore.mainFrame,
                    StringDecoder.decode(11021),
                    StringDecoder.decode(11051),
                    JOptionPane.INFORMATION_MESSAGE);
            this.companyBox.requestFocus();
            return;
        }

        // getting output from server
        orderRecords = new Vector(Arrays.asList(fetchOrders()));
    
        // An empty reply array leaves the current screen as it is.
        if (orderRecords.size() == 0) {
            return;
        }
        
        // A reply holding the decode(11472) record also leaves the screen unchanged, whereas the
        // decode(34) marker goes on to show the no-orders panel.
        if (orderRecords.contains(StringDecoder.decode(11472))) {
            return;
        }

        try {
            if (!this.loadedOnce) {
                showOrdersFirstTime();
            } else {
                refreshOrders();
            }
        } catch (final Exception exp) {
            SDataStore.logger.logError(StringDecoder.decode(4404), exp);
        }
    } // End of the reloadOrders() method

    /**
     * True only when the whole name matches the decode(26763) pattern, since String.matches
     * requires a full-string match.
     */
    private boolean isValidCompany(final String com) {
        if (com.matches(StringDecoder.decode(26763))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds the fetch command from the current selections and parses the reply. After the
     * decode(151856) prefix, company, delivery, category, order type and filter are joined by
     * decode(4400) in that order. Replies starting with decode(7322), or equal to decode(30) or
     * decode(40), return the one-element decode(34) marker array; anything else is split into
     * records.
     */
    private String[] fetchOrders() {
        final String inorout = (String) this.deliveryBox.getSelectedItem();
        String category = (String) this.categoryBox.getSelectedItem();

        // The default category entry is sent as decode(2349).
        if (StringDecoder.decode(10661).equalsIgnoreCase(category)) {
            category = StringDecoder.decode(2349);
        }

        final String ordertype = (String) this.orderTypeBox.getSelectedItem();
        String filteredItems = (String) this.filterBox.getSelectedItem();

        if (StringDecoder.decode(98340).
        equalsIgnoreCase(filteredItems)) {
            filteredItems = StringDecoder.decode(4759);
        }

        final String returnMsg = conInteractive.sendCommand(StringDecoder.decode(151856) +
                getCompanyName() + StringDecoder.decode(4400) +
                inorout + StringDecoder.decode(4400) +
                category + StringDecoder.decode(4400) + ordertype + StringDecoder.decode(4400) + filteredItems);

        // Error reply: the text two characters past the prefix is shown, the table is marked as
        // not shown, and the marker is returned so the caller disables print and export.
        if (returnMsg.startsWith(StringDecoder.decode(7322))) {
            final String embCode = StringDecoder.decode(7322);
            final String msg = returnMsg.substring(returnMsg.indexOf(embCode) + 2);
            JOptionPane.showMessageDialog(SDataStore.mainFrame,
                    msg,
                    StringDecoder.decode(7325),
                    JOptionPane.ERROR_MESSAGE);
            this.tableShown = false;
            return new String[] { StringDecoder.decode(34) };
        } else if (returnMsg.equals(StringDecoder.decode(30))) {
            return new String[] { StringDecoder.decode(34) };
        } else if (returnMsg.equals(StringDecoder.decode(40))) {
            JOptionPane.showMessageDialog(SDataStore.mainFrame,
                    StringDecoder.decode(11077) + getCompanyName(),
                    StringDecoder.decode(5564),
                    JOptionPane.ERROR_MESSAGE);
            return new String[] { StringDecoder.decode(34) };
        } else {
            // Normal reply: records come before the decode(20559) marker and a summary follows two
            // characters after it. The summary is split at its first decode(2557) into two values,
            // which are wrapped in decoded text for the status label.
            final int blr = returnMsg.indexOf(StringDecoder.decode(20559));
            String msgStr = returnMsg.substring(0, blr);
            final String blrStr = returnMsg.substring(blr + 2);
            // concatenating the blr details to status panel
            final int index = blrStr.indexOf(StringDecoder.decode(2557));
            final String curr = blrStr.substring(0, index);
            final String val = blrStr.substring(index + 1);
            final String blrStr1 = StringDecoder.decode(-8199) + curr +
                StringDecoder.decode(-8166) + val + StringDecoder.decode(2349);

            this.statusLabel.setText(blrStr1);

            // Records are separated by decode(4402), and loadTableData later splits each one on
            // decode(4400); countTokens sizes the array before the loop fills it.
            this.tokenizer = new StringTokenizer(msgStr, StringDecoder.decode(4402));
            final int size = this.tokenizer.countTokens();
            final String values[] = new String[size];
            int count = 0;

            while (this.tokenizer.hasMoreTokens()) {
                values[count++] = this.tokenizer.nextToken();
            }
            this.tokenizer = null;

            return values;
        } // end of the else part
    } // end of the fetchOrders() method

    /**
     * First display: sets loadedOnce, then shows either the no-orders panel or the table.
     * loadTableData runs before createTable so the model holds rows when the table is set up, and
     * configureTable selects cell (0,0), which needs at least one row; reloadOrders has already
     * returned on an empty reply.
     */
    private void showOrdersFirstTime() {
        this.loadedOnce = true;
        if (orderRecords.contains(StringDecoder.decode(34))) {
            showNoOrders();
            this.exportButton.setEnabled(false);
            this.printButton.setEnabled(false);
        } else {
            // removing the panel for showing nooerror
            if (this.noOrdersPanel != null) {
                this.contentPane.remove(this.noOrdersPanel);
            }

            this.rowCount = getRecordCount();
            loadTableData(this.rowCount);
            createTable();
            showTable(this.rowCount);
            this.contentPane.add(this.scrollPane);
            this.exportButton.setEnabled(true);
            this.printButton.setEnabled(true);
        } // end of the else
        // validate and revalidate make the container lay out the components just added or removed.
        validate();
        revalidate();
    } // end of the showOrdersFirstTime() method

    /**
     * Later loads, chosen by what is on screen. If the table is hidden, the marker only disables
     * the buttons, while data removes the no-orders panel, reloads rows, builds the table if
     * needed and adds the scroll pane. If the table is shown, the marker swaps the scroll pane for
     * the no-orders panel, while data refills the model in place because the scroll pane is
     * already in the frame.
     */
    private void refreshOrders() {
        if (!this.tableShown) {
            if (orderRecords.contains(StringDecoder.decode(34))) {
                this.exportButton.setEnabled(false);
                this.printButton.setEnabled(false);
            } else {
                this.contentPane.remove(this.noOrdersPanel);
                this.rowCount = getRecordCount();
                loadTableData(this.rowCount);

                // tableBuilt is still false here when the first load showed no orders, so the
                // table is built on the first later load that has some.
                if (!this.tableBuilt) {
                    createTable();
                }

                showTable(this.rowCount);
                this.orderTable.setCellSelectionEnabled(true);
                this.contentPane.add(this.scrollPane);
                this.exportButton.setEnabled(true);
                this.printButton.setEnabled(true);
            } // end of else
        }

        else {
            if (orderRecords.contains(StringDecoder.decode(34))) {
                this.contentPane.remove(this.scrollPane);
                this.orderTable.setVisible(false);

                showNoOrders();

                this.exportButton.setEnabled(false);
                this.printButton.setEnabled(false);
            } else {
                // removing the panel for showing nooerror
                if (this.noOrdersPanel != null) {
                    this.contentPane.remove(this.noOrdersPanel);
                }

                this.rowCount = getRecordCount();
                loadTableData(this.rowCount);
                showTable(this.rowCount);
                this.orderTable.setCellSelectionEnabled(true);

                this.exportButton.setEnabled(true);
                this.printButton.setEnabled(true);

            }
        } // end of else

        validate();
        revalidate();
    } // end of the refreshOrders() method

    private int getRecordCount() {
        return orderRecords.size();
    }

    private void showNoOrders() {
        this.contentPane.add(this.noOrdersPanel);
        this.setSize(900, 160);
        this.tableShown = false;
        repaint();
        revalidate();
    }

    /**
     * Turns each record into one row of 16 cells. A record needs at least 18
     * decode(4400)-separated tokens, read in order into columns 1, 0, 3, 2, 5, 6, 7, 9, 10, 11,
     * then lotSizes, column 8, 13, 4, 12, rowTooltips, orderStates and controlIds; extra tokens
     * are ignored. Too few tokens throw NoSuchElementException, and a non-numeric 7th or 12th
     * token throws NumberFormatException; reloadOrders catches and logs both.
     */
    private void loadTableData(final int blrRows) {
        String values[][] = new String[blrRows][16];
        this.rowTooltips = new String[blrRows];
        this.orderStates = new String[blrRows];
        this.controlIds = new String[blrRows];
        this.lotSizes = new String[blrRows];

        for (int i = 0; i < orderRecords.size(); i++) {
            final String totRecord = (String) orderRecords.elementAt(i);
            this.tokenizer = new StringTokenizer(totRecord, StringDecoder.decode(4400));
            values[i][1] = this.tokenizer.nextToken();
            values[i][0] = this.tokenizer.nextToken();
            values[i][3] = this.tokenizer.nextToken();
            values[i][2] = this.tokenizer.nextToken();
            values[i][5] = this.tokenizer.nextToken();
            values[i][6] = this.tokenizer.nextToken();
            // Columns 7 and 8 are parsed as doubles and reformatted with the shared price format.
            values[i][7] = this.decimalFormat.format(Double.parseDouble(this.tokenizer.nextToken()));
            values[i][9] = this.tokenizer.nextToken();
            values[i][10] = this.tokenizer.nextToken();
            values[i][11] = this.tokenizer.nextToken();
            this.lotSizes[i] = this.tokenizer.nextToken();
            values[i][8] = this.decimalFormat.format(Double.parseDouble(this.tokenizer.nextToken()));
            values[i][13] = this.tokenizer.nextToken();
            values[i][4] = this.tokenizer.nextToken();
            values[i][12] = this.tokenizer.nextToken();
            this.rowTooltips[i] = this.tokenizer.nextToken();
            this.orderStates[i] = this.tokenizer.nextToken();
            this.controlIds[i] = this.tokenizer.nextToken();

            // action cells of the row
            values[i][14] = StringDecoder.decode(-9542);
            values[i][15] = StringDecoder.decode(-29749);

            this.tokenizer = null;
        }

        // setData copies the array into the model, which the table then reads through getValueAt.
        this.tableModel.setData(values);
    }

    /**
     * Builds the table with a grouped header and a per-cell rendering hook, configures it, and
     * wraps it for scrolling and CSV export. The overrides index the parallel arrays with the row
     * JTable passes, so those arrays must have one entry per model row, as loadTableData provides.
     */
    private void createTable() {
        this.orderTable = new JTable(this.tableModel) {
            @Override
            protected JTableHeader createDefaultTableHeader() {
                // setColumnGroups casts the header to GroupableTableHeader, and this override is
                // what makes that cast hold.
                return new GroupableTableHeader(this.columnModel);
            }

            @Override
            public Component prepareRenderer(final TableCellRenderer renderer
            , final int rowIndex, final int vColIndex) {
                final Component c = super.prepareRenderer(renderer,
                        rowIndex, vColIndex);
                final Font font = c.getFont();
                // A font one point smaller is used on cells given the bevel style below.
                final int fontSize = font.getSize() - 1;
                final Font newfont = new Font(
                        font.getFamily(), font.getStyle(),
                        fontSize
                );
                final String dType =
                    DisplayComOutstandingOrder.this.getCellText(rowIndex, 12);

                // Column 12 shows the row's rowTooltips text only when its value equals
                // decode(28999), the same test cancelOrder uses before sending that text. Columns
                // 14 and 15 get fixed tooltips, and all other cells are cleared so a reused
                // renderer component keeps no stale text.
                if ((vColIndex == 12) &&
                        ((StringDecoder.decode(28999)).equalsIgnoreCase(dType))) {
                    DisplayComOutstandingOrder.this.rowTooltip =
                        DisplayComOutstandingOrder.this.rowTooltips[rowIndex];
                    ((JComponent) c).setToolTipText(
                            DisplayComOutstandingOrder.this.rowTooltips[rowIndex]);
                } else if (vColIndex == 14) {
                    ((JComponent) c).setToolTipText(StringDecoder.decode(-9385));
                } else if (vColIndex == 15) {
                    ((JComponent) c).setToolTipText(StringDecoder.decode(151807));
                }

                else {
                    ((JComponent) c).setToolTipText(null);
                }

                // Text colour follows column 5: decode(5842) gives blue, decode(98451) gives red,
                // and anything else gets the table's foreground.
                final String side = DisplayComOutstandingOrder.this.
                orderTable.
                getValueAt(rowIndex, 5).toString();

                if (side.equalsIgnoreCase(StringDecoder.decode(5842))) {
                    c.setForeground(Color.blue);
                } else if (side.equalsIgnoreCase(StringDecoder.decode(98451))) {
                    c.setForeground(Color.red);
                } else {
                    c.setForeground(getForeground());
                }

                // Style precedence: the selected row is green except in the action cells.
                // Otherwise columns 0 and 2 look like raised grey buttons with black text. Action
                // cells are lowered and grey when the row's state is one of the four decoded
                // states in which handleOrderAction does nothing, and raised and black otherwise.
                // All remaining cells get a white background.
                if (DisplayComOutstandingOrder.this.orderTable.getSelectedRow() ==
                        rowIndex && ((vColIndex != 14) && (vColIndex != 15))) {
                    c.setBackground(Color.green);
                }
                else if ((vColIndex == 0) || (vColIndex == 2)) {

                    ((JComponent) c).setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED,
                            new java.awt.Color(255, 255, 255),
                            new java.awt.Color(142, 142, 142),
                            new java.awt.Color(142, 142, 142),
                            new java.awt.Color(206, 207, 206)));
                    c.setBackground(new java.awt.Color(206, 207, 206));
                    c.setForeground(Color.black);
                    c.setFont(newfont);
                }

                else if (((vColIndex == 14) || (vColIndex == 15))) {

                    if ((StringDecoder.decode(-9137).equalsIgnoreCase(DisplayComOutstandingOrder.this.orderStates[
                    rowIndex])) ||
                    (StringDecoder.decode(20315).equalsIgnoreCase(DisplayComOutstandingOrder.this.orderStates[
                    rowIndex])) ||
                    (StringDecoder.decode(151863).equalsIgnoreCase(DisplayComOutstandingOrder.this.orderStates[
                    rowIndex])) ||
                    (StringDecoder.decode(151887).equalsIgnoreCase(DisplayComOutstandingOrder.this.orderStates[
                    rowIndex])))
                    {
                        ((JComponent) c).setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED,
                                new java.awt.Color(255, 255, 255),
                                new java.awt.Color(142, 142, 142),
                                new java.awt.Color(142, 142, 142),
                                new java.awt.Color(206, 207, 206)));
                        c.setForeground(Color.gray);
                    } else {

                        ((JComponent) c).setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED,
                                new java.awt.Color(255, 255, 255),
                                new java.awt.Color(142, 142, 142),
                                new java.awt.Color(142, 142, 142),
                                new java.awt.Color(206, 207, 206)));

                        c.setForeground(Color.black);
                    }

                    c.setBackground(new java.awt.Color(206, 207, 206));
                    c.setFont(newfont);
                }

                else {
                    ((JComponent) c).setBackground(Color.WHITE);
                }

                return c;
            }
        };

        configureTable();

        this.scrollPane = new JScrollPane(this.orderTable);
        this.csvExporter = new JTable2CSV(this.orderTable);
        // The exporter is given one column fewer than the 16-column model, that is 15.
        this.csvExporter.setColumnCount(this.orderTable.getColumnCount() - 1);
        this.tableBuilt = true;
    } // End of the method

    /**
     * Order matters here. Header renderers and groups go on the fresh columns, and reordering is
     * disabled so the view column indices used by the renderers and mouse handlers equal model
     * indices. The initial selection at (0,0) comes last and needs at least one row.
     */
    private void configureTable() {
        setHeaderRenderers();
        setColumnGroups(this.orderTable);
        this.orderTable.setPreferredScrollableViewportSize(new Dimension(750, 300));
        this.orderTable.setCellSelectionEnabled(true);
        this.orderTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.orderTable.getTableHeader().setReorderingAllowed(false);
        this.orderTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        (new TableColumnAdjuster(this.orderTable)).adjustColumns();

        // The hand cursor marks clickable cells: columns 0 and 2 always, and the action columns 14
        // and 15 only when the row's state is not one of the four states in which actions are
        // ignored.
        this.orderTable.addMouseMotionListener(new MouseMotionAdapter() {
            @Override
            public void mouseMoved(final MouseEvent me) {
                final int x = me.getX();
                final int y = me.getY();
                final int row = DisplayComOutstandingOrder.this.rowAt(x, y);
                final int col = DisplayComOutstandingOrder.this.columnAt(x, y);

                if ((StringDecoder.decode(-9137).equalsIgnoreCase(DisplayComOutstandingOrder.this.orderStates[
                row])) ||
                (StringDecoder.decode(20315).equalsIgnoreCase(DisplayComOutstandingOrder.this.orderStates[
                row])) ||
                (StringDecoder.decode(151863).equalsIgnoreCase(DisplayComOutstandingOrder.this.orderStates[
                row])) ||
                (StringDecoder.decode(151887).equalsIgnoreCase(DisplayComOutstandingOrder.this.orderStates[
                row])))
                {
                    if ((col == 0) || (col == 2)) {
                        DisplayComOutstandingOrder.this.setCursor(Cursor.
                                getPredefinedCursor(Cursor.HAND_CURSOR));
                    } else {
                        DisplayComOutstandingOrder.this.setCursor(Cursor.getDefaultCursor());
                    }
                } else if ((col == 0) || (col == 2) || (col == 14) ||
                        (col == 15)) {
                    DisplayComOutstandingOrder.this.setCursor(Cursor.getPredefinedCursor(
                            Cursor.HAND_CURSOR));
                }

                else {
                    DisplayComOutstandingOrder.this.setCursor(Cursor.getDefaultCursor());
                }
            } // end of the mouseMoved
        });

        // With an editable company, a click is refused when the typed company differs from the one
        // the table was loaded for. Column 0 opens details for the values in columns 0 and 1, and
        // column 2 for the loaded company and column 2's value. The clicked cell's text then goes
        // to handleOrderAction, which returns unless it starts with an action text.
        this.orderTable.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(final MouseEvent me) {
                final int x = me.getX();
                final int y = me.getY();
                final int row = DisplayComOutstandingOrder.this.rowAt(x, y);
                final int col = DisplayComOutstandingOrder.this.columnAt(x, y);
                final String SSD =
                    DisplayComOutstandingOrder.this.getCellText(row, 2);
                final String content =
                    DisplayComOutstandingOrder.this.getCellText(row, col);
                final String category =
                    DisplayComOutstandingOrder.this.getCellText(row, 0);
                final String tranxid =
                    DisplayComOutstandingOrder.this.getCellText(row, 1);

                if ((SDataStore.mode2 != 0) &&
                        !(DisplayComOutstandingOrder.this.loadedCompany.equals(DisplayComOutstandingOrder.this.getCompanyName()))) {
                    SDataStore.mainFrame.showMessage(StringDecoder.decode(20583),
                            StringDecoder.decode(5564));
                    return;
                }

                if (col == 0) {
                    SDataStore.mainFrame.showOrderDetails(category, tranxid);
                } else if (col == 2) {
                    SDataStore.mainFrame.showOrderDetails(DisplayComOutstandingOrder.this.loadedCompany, SSD);
                }

                final String dType =
                    DisplayComOutstandingOrder.this.getCellText(row, col);
                DisplayComOutstandingOrder.this.handleOrderAction(row, dType);
            }
        });

        // The table shares the frame's key handling, so Enter in the table reloads and Ctrl+M or
        // Ctrl+D act on its selected row.
        this.orderTable.addKeyListener(this);
        this.orderTable.setColumnSelectionInterval(0, 0);
        this.orderTable.setRowSelectionInterval(0, 0);
    }

    /**
     * Copies the row into the working fields, then modifies or cancels the order. The guards run
     * in order: null text; in editable mode, the loaded company must equal getCompanyKey; the text
     * must start with an action label. The fields are written before the state check, so a row in
     * one of the four inactive states still updates them but triggers nothing.
     */
    private void handleOrderAction(final int row, final String dType) {
        if (dType == null) {
            return;
        }

        if (!((SDataStore.mode2 == 0) ||
                this.loadedCompany.equals(this.getCompanyKey()))) {
            SDataStore.mainFrame.showMessage(StringDecoder.decode(5519),
                    StringDecoder.decode(5564));
            return;
        }

        if (!((dType.startsWith(StringDecoder.decode(-9542))) || (dType.startsWith(StringDecoder.decode(-29749))))) {
            return;
        }

        this.selectedValue = ((String) this.companyBox.getSelectedItem()).trim();
        this.side = getCellText(row, 5);
        this.delivery = getCellText(row, 1);
        this.orderCompany = this.selectedValue;
        this.orderRef = getCellText(row, 0);
        this.statusCode = getCellText(row, 6);
        this.marginType = getCellText(row, 9);
        this.quantity = getCellText(row, 7);
        this.outstanding = getCellText(row, 8);
        this.price = getCellText(row, 10);
        this.remarks = getCellText(row, 12);
        this.rowTooltip = this.rowTooltips[row];
        this.orderNo = getCellText(row, 2);
        this.triggerPrice = getCellText(row, 11);
        this.originalTriggerPrice = this.triggerPrice;

        // decode(30) in the price or trigger price, and decode(5436) in outstanding, become empty
        // strings before being passed on.
        if (this.price.equals(StringDecoder.decode(30))) {
            this.price = "";
        }
        if (StringDecoder.decode(30).equals(this.triggerPrice)) {
            this.triggerPrice = "";
        }
        if (this.outstanding.equals(StringDecoder.decode(5436))) {
            this.outstanding = "";
        }

        // Each match of stripPattern is removed from quantity and outstanding, and the rest of the
        // text is kept in order.
        this.stripInput = this.quantity;
        this.stripMatcher = this.stripPattern.matcher(this.stripInput);
        this.quantity = this.stripMatcher.replaceAll(this.stripReplacement);
        this.stripInput = this.outstanding;
        this.stripMatcher = this.stripPattern.matcher(this.stripInput);
        this.outstanding =
            this.stripMatcher.replaceAll(this.stripReplacement);

        if ((StringDecoder.decode(-9137).equalsIgnoreCase(this.orderStates[
        row])) ||
        (StringDecoder.decode(20315).equalsIgnoreCase(this.orderStates[
        row])) ||
        (StringDecoder.decode(151863).equalsIgnoreCase(this.orderStates[
        row])) ||
        (StringDecoder.decode(151887).equalsIgnoreCase(this.orderStates[
        row]))) {
            return;
        }

        // Modify requires the row's delivery to be one whose enable flag is on, and its lot size
        // must parse as an int before order entry opens with the working fields.
        if (dType.equals(StringDecoder.decode(-9542))) {
            if (!((StringDecoder.decode(20756).equalsIgnoreCase(this.delivery) &&
                    SDataStore.firstDeliveryEnabled) ||
                    (StringDecoder.decode(20760).equalsIgnoreCase(this.delivery) &&
                            SDataStore.secondDeliveryEnabled))) {
                JOptionPane.showMessageDialog(SDataStore.mainFrame,
                        StringDecoder.decode(31503),
                        StringDecoder.decode(5898),
                        JOptionPane.ERROR_MESSAGE);
                return;
            }

            final int lotSize = Integer.parseInt(this.lotSizes[row]);
            SDataStore.mainFrame.openOrderEntry(this.side, this.orderCompany, this.delivery, this.orderRef, this.statusCode, this.triggerPrice, this.quantity,
                    this.outstanding, this.price, this.remarks, this.rowTooltip, this.orderNo, this.controlIds[row]
                            , 1, lotSize, "");
        } else if (dType.equals(StringDecoder.decode(-29749))) {
            // Cancel checks the delivery flag up front only when mode2 is 0; otherwise it goes
            // straight to cancelOrder, which applies its own blocked-delivery checks.
            if (SDataStore.mode2 == 0) {
                if (!((StringDecoder.decode(20756).equalsIgnoreCase(this.delivery) &&
                        SDataStore.firstDeliveryEnabled) ||
                        (StringDecoder.decode(20760).equalsIgnoreCase(this.delivery) &&
                                SDataStore.secondDeliveryEnabled))) {
                    JOptionPane.showMessageDialog(SDataStore.mainFrame,
                            StringDecoder.decode(31503),
                            StringDecoder.decode(5898),
                            JOptionPane.ERROR_MESSAGE);
                    return;
                }

                cancelOrder();
            } else
            {
                cancelOrder();
            }
        }
    } // end of the handleOrderAction() method

    // for delete/cancel order only
    private void cancelOrder() {
        // A per-delivery block flag stops the cancel before anything is sent.
        if ((StringDecoder.decode(20756).equalsIgnoreCase(this.delivery)) &&
                SDataStore.firstDeliveryCancelBlocked) {
            JOptionPane.showMessageDialog(SDataStore.mainFrame,
                    StringDecoder.decode(150966),
                    StringDecoder.decode(5898),
                    JOptionPane.ERROR_MESSAGE);
            return;
        } else if ((StringDecoder.decode(20760).equalsIgnoreCase(this.delivery)) &&
                SDataStore.secondDeliveryCancelBlocked) {
            JOptionPane.showMessageDialog(SDataStore.mainFrame,
                    StringDecoder.decode(151054),
                    StringDecoder.decode(5898),
                    JOptionPane.ERROR_MESSAGE);
            return;
        }

        // Builds the cancel request from the working fields as alternating decoded labels and
        // values; the buffer must be empty at this point, which the delete after toString ensures.
        this.requestBuffer.append(StringDecoder.decode(6935));
        this.requestBuffer.append(StringDecoder.decode(6959));
        this.requestBuffer.append(this.orderCompany);
        this.requestBuffer.append(StringDecoder.decode(11500));
        this.requestBuffer.append(this.delivery);

        // orderRef is split on decode(5391) into at least three parts, and a fourth and fifth,
        // when present, carry the account number and type. Fewer than three parts, or a fourth
        // without a fifth, throw NoSuchElementException.
        final StringTokenizer exchange = new StringTokenizer(this.orderRef, StringDecoder.decode(5391));

        final String orderNum = exchange.nextToken();
        final String msgType = exchange.nextToken();
        final String unique_id = exchange.nextToken();

        String acntNo = "";
        String acnt_typ = "";

        if (exchange.hasMoreTokens()) {
            acntNo = exchange.nextToken();
            acnt_typ = exchange.nextToken();
        }

        this.requestBuffer.append(StringDecoder.decode(6973));
        this.requestBuffer.append(orderNum);
        this.requestBuffer.append(StringDecoder.decode(6993));
        this.requestBuffer.append(msgType);
        this.requestBuffer.append(StringDecoder.decode(29455));
        this.requestBuffer.append(unique_id);

        // Account fields are added only for the decode(20749) order number, and the type is mapped
        // to one of two decoded codes by comparing it with decode(10630).
        if (StringDecoder.decode(20749).equals(orderNum)) {
            this.requestBuffer.append(StringDecoder.decode(7104));
            this.requestBuffer.append(acntNo);
            this.requestBuffer.append(StringDecoder.decode(29471));
            this.requestBuffer.append(acnt_typ.equalsIgnoreCase(StringDecoder.decode(10630))
                            ? StringDecoder.decode(5636)
                            : StringDecoder.decode(5641));
        }

        this.requestBuffer.append(StringDecoder.decode(151144));
        this.requestBuffer.append(this.side);
        this.requestBuffer.append(StringDecoder.decode(29509));
        this.requestBuffer.append(this.statusCode);
        this.requestBuffer.append(StringDecoder.decode(151165));
        this.requestBuffer.append(this.originalTriggerPrice);
        this.requestBuffer.append(StringDecoder.decode(30229));
        this.requestBuffer.append(this.quantity);
        this.requestBuffer.append(StringDecoder.decode(17445));

        // Outstanding is left blank when empty or when its whole-number part is zero, e.g. 0.5
        // gives nothing and 3 gives 3; the empty test comes first because isZeroQuantity cannot
        // parse an empty string.
        if ("".equals(this.outstanding) || isZeroQuantity(this.outstanding)) {
            this.requestBuffer.append("");
        } else {
            this.requestBuffer.append(this.outstanding);
        }

        this.requestBuffer.append(StringDecoder.decode(151183));

        // An empty or decode(4907) price is replaced by decode(2551).
        if ((StringDecoder.decode(4907).equals(this.price)) ||
                ("".equals(this.price.trim()))) {
            this.requestBuffer.append(StringDecoder.decode(2551));
        } else {
            this.requestBuffer.append(this.price);
        }

        this.requestBuffer.append(StringDecoder.decode(17463));
        this.requestBuffer.append(this.remarks);
        this.requestBuffer.append(StringDecoder.decode(151197));

        // The row tooltip is sent only when remarks equal decode(28999) and the tooltip is not
        // decode(4907); otherwise decode(2551) goes in its place.
        if ((StringDecoder.decode(4907).equals(this.rowTooltip)) ||
                (!(StringDecoder.decode(28999).equals(this.remarks)))) {
            this.requestBuffer.append(StringDecoder.decode(2551));
        } else {
            this.requestBuffer.append(this.rowTooltip);
        }

        this.requestBuffer.append(StringDecoder.decode(151216));
        this.requestBuffer.append(this.orderNo);
        this.requestBuffer.append(StringDecoder.decode(7252));

        final String finMsg = this.requestBuffer.toString();
        this.requestBuffer.delete(0, this.requestBuffer.length());
        final String delFlag = StringDecoder.decode(151233);

        // sending for the delete
        final String cols[] = { delFlag, finMsg };
        // The request goes out through the main frame with decode(151233) as its flag. The switch
        // below runs the follow-up command only when SDataStore.lastIndex is 0 after the send.
        SDataStore.mainFrame.sendRequest(cols);
        SDataStore.mainFrame.fileYear = null;
        final int indexSelected = SDataStore.lastIndex;
        // Follow-up command: decode(151250), company, decode(151257), order number, delivery and
        // remarks, joined by decode(4400).
        final String c_order_ref = StringDecoder.decode(151250) + this.orderCompany +
            StringDecoder.decode(4400) + StringDecoder.decode(151257) + StringDecoder.decode(4400) + this.orderNo + StringDecoder.decode(4400) + this.delivery + StringDecoder.decode(4400) + this.remarks;
        boolean del_rsp = false;

        switch (indexSelected) {
        case 0:
            // the request is sent again while the server gives the retry reply
            do {
                del_rsp = false;

                // Delivery enablement is checked again on each pass, so a flag turned off between
                // retries ends the loop with an error.
                if (!((StringDecoder.decode(20756).equalsIgnoreCase(this.delivery) &&
                        SDataStore.firstDeliveryEnabled) ||
                        (StringDecoder.decode(20760).equalsIgnoreCase(this.delivery) &&
                                SDataStore.secondDeliveryEnabled))) {
                    JOptionPane.showMessageDialog(SDataStore.mainFrame,
                            StringDecoder.decode(31503),
                            StringDecoder.decode(5898),
                            JOptionPane.ERROR_MESSAGE);
                    return;
                }

                final String msg_mod_can = conInteractive.sendCommand(
                        c_order_ref);
                String result = "";
                String errCode = "";

                // Reply kinds: the decode(7322) prefix yields the text after the first
                // decode(4400), minus its last character. decode(5816) and decode(40) show errors
                // and stop. decode(8813) sets del_rsp to repeat the loop. Anything else must hold
                // four decode(4400) tokens, and the third becomes the message.
                if (msg_mod_can.startsWith(StringDecoder.decode(7322))) {
                    result = msg_mod_can.substring(msg_mod_can.indexOf(
                            StringDecoder.decode(4400)) + 1,
                            msg_mod_can.length() - 1);
                } else if (msg_mod_can.equals(StringDecoder.decode(5816))) {
                    JOptionPane.showMessageDialog(SDataStore.mainFrame,
                            StringDecoder.decode(31503),
                            StringDecoder.decode(5898),
                            JOptionPane.ERROR_MESSAGE);
                    return;
                } else if (msg_mod_can.equals(StringDecoder.decode(40))) {
                    JOptionPane.showMessageDialog(SDataStore.mainFrame,
                            StringDecoder.decode(11077) + this.orderCompany,
                            StringDecoder.decode(5898),
                            JOptionPane.ERROR_MESSAGE);
                    return;
                } else if (msg_mod_can.equals(StringDecoder.decode(8813))) {
                    del_rsp = true;
                } else {
                    final StringTokenizer msg_stock = new StringTokenizer(msg_mod_can, StringDecoder.decode(4400));
                    final String errcode = msg_stock.nextToken();
                    final String ref_no = msg_stock.nextToken();
                    final String error_comment = msg_stock.nextToken();
                    final String alg_cntrl_id = msg_stock.nextToken();
                    result = StringDecoder.decode(151261) + error_comment;
                }

                // Only a non-blank result is shown, so a retry reply shows nothing and the next
                // pass runs at once.
                if ((result != null) && !(("".equals(result.trim())))) {
                    JOptionPane.showMessageDialog(DisplayComOutstandingOrder.this,
                            result,
                            StringDecoder.decode(-9411),
                            JOptionPane.INFORMATION_MESSAGE);
                }
            } while (del_rsp);

            break;

        default:
            break;
        }
    } // end of the cancelOrder method

    /**
     * Company used to check that an action belongs to the loaded table. At mode2 0 it is the
     * stored name; otherwise it is the trimmed selected item, or decode(2351) when that item is
     * decode(5427) or decode(4759).
     */
    protected String getCompanyKey() {
        if (SDataStore.mode2 == 0) {
            return getCompanyName();
        } else if (!(((String) this.companyBox.getSelectedItem()).trim().
                equalsIgnoreCase(StringDecoder.decode(5427)))
                &&
                !(((String) this.companyBox.getSelectedItem()).trim().
                        equalsIgnoreCase(StringDecoder.decode(4759)))) {
            return ((String) this.companyBox.getSelectedItem()).trim();
        } else {
            return StringDecoder.decode(2351);
        }
    }

    /**
     * Text alignment for the grouped columns: 14 and 15 are centred, and the other columns this is
     * set on (9 to 11) are right-aligned. The index passed in is the view index, equal to the
     * model index because reordering is off.
     */
    private void setAlignedRenderer(final TableColumn column) {
        column.setCellRenderer(new DefaultTableCellRenderer() {

            @Override
            public Component getTableCellRendererComponent(final
            JTable table, final Object value, final boolean isSelected, final boolean hasFocus, final int row, final int column) {
                final Component c =
                    super.getTableCellRendererComponent(table, value
                            , isSelected, hasFocus, row, column);

                if ((column == 14) || (column == 15)) {
                    ((JLabel) c).setHorizontalAlignment(SwingConstants.CENTER);
                } else {
                    ((JLabel) c).setHorizontalAlignment(SwingConstants.RIGHT);
                }

                return c;
            }
        });
    }

    /**
     * Sets the model, sizes the frame to the row count, then marks tableShown so refreshOrders
     * takes its in-place path next time.
     */
    private void showTable(final int rows) {
        this.orderTable.setModel(this.tableModel);

        resizeForRows(rows);

        this.orderTable.setVisible(true);
        this.tableShown = true;
    }

    /**
     * Title for print and export: the frame title and the company, with decoded text around the
     * company.
     */
    private String getExportTitle() {
        return getTitle() + StringDecoder.decode(11016) + getCompanyName() + StringDecoder.decode(11019);
    }

    private void setCompanyName(final String companyName) {
        this.companyName = companyName;
    }

    /**
     * At mode2 0 this returns the stored name; otherwise it returns the typed text, trimmed, as it
     * stands at call time, which may differ from the company the table was loaded for.
     */
    protected String getCompanyName() {
        if (SDataStore.mode2 == 0) {
            return this.companyName;
        } else {
            return this.companyField.getText().trim();
        }
    }

    /**
     * JTable returns -1 for a point outside the rows; columnAt likewise returns -1 outside the
     * columns.
     */
    private int rowAt(final int x, final int y) {
        return this.orderTable.rowAtPoint(new Point(x, y));
    }

    private int columnAt(final int x, final int y) {
        return this.orderTable.columnAtPoint(new Point(x, y));
    }

    /**
     * Every cell is a String put there by loadTableData, so the cast holds.
     */
    private String getCellText(final int row, final int column) {
        return (String) this.orderTable.getValueAt(row, column);
    }

    /**
     * Groups columns 9 to 11 under one header and 14 and 15 under another, and gives those five
     * columns the aligned renderer; this needs the GroupableTableHeader installed by createTable.
     */
    private void setColumnGroups(final JTable table) {
        final TableColumnModel cm = this.orderTable.getColumnModel();
        final ColumnGroup g_studying = new ColumnGroup(StringDecoder.decode(28048));
        g_studying.addChild(cm.getColumn(9));
        g_studying.addChild(cm.getColumn(10));
        g_studying.addChild(cm.getColumn(11));

        setAlignedRenderer(cm.getColumn(9));
        setAlignedRenderer(cm.getColumn(10));
        setAlignedRenderer(cm.getColumn(11));

        final ColumnGroup g_modandcan = new ColumnGroup(StringDecoder.decode(9665));
        g_modandcan.addChild(cm.getColumn(14));
        g_modandcan.addChild(cm.getColumn(15));

        setAlignedRenderer(cm.getColumn(14));
        setAlignedRenderer(cm.getColumn(15));

        final GroupableTableHeader header =
            (GroupableTableHeader) this.orderTable.getTableHeader();
        header.addColumnGroup(g_studying);
        header.addColumnGroup(g_modandcan);
    }

    /**
     * One MultiLineHeaderRenderer instance is shared by every column; the method returns null.
     */
    public Object setHeaderRenderers() {
        final MultiLineHeaderRenderer groupRenderer = new MultiLineHeaderRenderer();
        final Enumeration elem = this.orderTable.getColumnModel().
        getColumns();

        while (elem.hasMoreElements()) {
            final TableColumn tcolumn = (TableColumn) elem.nextElement();
            tcolumn.setHeaderRenderer(groupRenderer);
        }

        final Object tableModel = null;
        return tableModel;
    }

    /**
     * True when the whole-number part is 0. The cast applies to the float before the *1 and
     * truncates toward zero, e.g. 0.75 gives 0 and true, -0.5 also gives true, and 2.0 gives 2 and
     * false. Text that is not a float throws NumberFormatException.
     */
    private boolean isZeroQuantity(final String outValString) {
        boolean outStandByhalf = false;
        final float outStand = Float.valueOf(outValString).floatValue();
        final int gestAlter = (int) outStand * 1;

        if (gestAlter == 0) {
            outStandByhalf = true;
        }

        return outStandByhalf;
    }

    /**
     * Read-only 16-column model backed by an Object array; the headers of columns 14 and 15 are
     * the same decoded texts as the action cells.
     */
    class TableModel extends AbstractTableModel {
        Object data[][] = null;

        String columnNames[] = null;

        TableModel() {
            this.columnNames = new String[] {StringDecoder.decode(199967)
                    ,
                    StringDecoder.decode(11927)
                    ,
                    StringDecoder.decode(200018)
                    ,
                    StringDecoder.decode(200063)
                    ,
                    StringDecoder.decode(200110)
                    ,
                    StringDecoder.decode(4207)
                    ,
                    StringDecoder.decode(151477)
                    ,
                    StringDecoder.decode(200162)
                    ,
                    StringDecoder.decode(151560)
                    ,
                    StringDecoder.decode(9782)
                    ,
                    StringDecoder.decode(151603)
                    ,
                    StringDecoder.decode(151613)
                    ,
                    StringDecoder.decode(200203)
                    ,
                    StringDecoder.decode(200243)
                    ,
                    StringDecoder.decode(-9542)
                    ,
                    StringDecoder.decode(-29749)
            };
        } // Constructor

        @Override
        public int getColumnCount() { // Column length
            return this.columnNames.length;
        } // column length

        /**
         * data must be set by setData before the model is asked for its rows.
         */
        @Override
        public int getRowCount() {
            return this.data.length;
        }

        @Override
        public String getColumnName(final int col) {
            return this.columnNames[col];
        }

        @Override
        public Object getValueAt(final int row, final int col) {
            return this.data[row][col];
        } // valueat

        @Override
        public boolean isCellEditable(final int row, final int col) {
            return false;
        }

        /**
         * Copies the rows cell by cell into a new array sized by the column count, so each input
         * row needs at least 16 entries; listeners are told the data changed after each cell.
         */
        public void setData(final String balSheetVal[][]) {
            double crLimit = 0.0;
            double blockedMoney = 0.0;
            double ledgerBalance = 0.0;
            double freeMoney = 0.0;
            double mrs = 0.0;
            this.data = new Object[balSheetVal.length]
            [getColumnCount()];

            for (int i = 0; i < balSheetVal.length; i++) {
                for (int j = 0; j < getColumnCount(); j++) {
                    this.data[i][j] = balSheetVal[i][j];
                    fireTableDataChanged();
                }
            }
        } // setData
    }

    /**
     * Passes clicks on to MouseAdapter's empty handler, so on its own it does nothing.
     */
    class MyMouseAdapter extends MouseAdapter {
        @Override
        public void mouseClicked(final MouseEvent me) {
            super.mouseClicked(me);
        }

    }

}
