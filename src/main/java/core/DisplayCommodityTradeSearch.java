/*
 * Builds an internal frame where the user picks a source, type, sub-type, value, screen, item and
 * mode, sends them as one command through conInteractive, and shows the reply's rows in a
 * nine-column JTable that can be printed or exported through JTable2CSV. The choice lists come
 * from SDataStore: changing the type rebuilds the sub list, and changing the sub list rebuilds the
 * value list and locks or unlocks the item combo. runSearch validates the source, and queryRows
 * turns the reply into row strings. showResults handles the first search and refreshResults
 * handles later ones, each swapping the content pane between a placeholder panel and the table's
 * scroll pane. The flags detailShown, tableBuilt and tableVisible record which of these is
 * present, and tableVisible gates printing and export.
 */
package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.Vector;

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
import javax.swing.ToolTipManager;
import javax.swing.border.BevelBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

public class DisplayCommodityTradeSearch extends PibInternalFrame implements
        ActionListener, FocusListener, KeyListener {
    private Container contentPane;
    private BorderLayout borderLayout;
    private JPanel inputPanel;         //Panel to hold all Component objects except Button objects
    private JPanel buttonPanel;        // panel to hold all Button objects
    private JPanel statusPanel;        // panel to hold all status Objects
    private JLabel statusLabel;
    protected JComboBox sourceCombo;               // combo box holding the source entries
    private JComboBox typeCombo;           // combo box holding the type options
    private JComboBox itemCombo;           // Combobox that holds entity information
    private JComboBox modeCombo;
    private JButton searchButton;
    private JComboBox valueCombo;          // combo that displays values for a given type and subtype
    private JComboBox subCombo;
    private JLabel firstLabel;             // various labels used on the input panel
    private JLabel leadLabel;
    private JLabel secondLabel;
    private JLabel valueLabel;
    private JLabel modeLabel;
    private JLabel screenLabel;
    private JLabel itemLabel;
    private JComboBox screenCombo;
    private JButton printButton;
    private JButton exportButton;
    /**
     * Created in the constructor before any search; its constructor also fills columnNames, which
     * populateTable needs for the row width.
     */
    private TableModel tableModel;
    private JTable resultTable;             // jtable that displays the results of the query
    private JScrollPane resultScroll;      // a jscroll pane that holds the jtable
    private PrinterJob printerJob;         // used with reportprinter to print data from table model
    private JPanel placeholderPanel;       // mainly used for empty JPanel component place holder
    private JLabel placeholderLabel;
    private GridBagLayout gridBag;
    private GridBagConstraints constraints;
    private JTextField valueField;
    private String currentSource;         // the current source string to be used in processes
    private String selectedType;           // the current type option
    private String selectedValue;          // the current value option
    private String selectedSub;
    private String selectedItem;
    private String selectedMode;
    private String selectedScreen;

    /**
     * Holds either parsed row strings or a single no-rows sentinel entry, which showResults and
     * refreshResults check with contains before building the table.
     */
    private Vector resultRows;             // intermediate vector between query string and table display
    private StringTokenizer tokenizer;
    private DecimalFormat quantityFormat;
    private SimpleDateFormat dateFormat1;
    private SimpleDateFormat dateFormat2;
    private SimpleDateFormat dateFormat3;
    private SimpleDateFormat dateFormat4;
    /**
     * False until the first search reaches showResults; after that, runSearch sends every later
     * result to refreshResults.
     */
    private boolean detailShown = false;
    /**
     * True only while the result table is on screen; printReport and exportResults return early
     * when it is false.
     */
    private boolean tableVisible = false;
    /**
     * Set by createResultTable so refreshResults builds the JTable, renderer and exporter once and
     * reuses them afterwards.
     */
    private boolean tableBuilt = false;
    int rowCount = 0;
    protected JTextField sourceField;
    /**
     * Bound to resultTable when the table is first built; exportResults relies on tableVisible
     * being true only after that.
     */
    private JTable2CSV csvExporter;
    /**
     * Snapshot of the source text at the last runSearch; the table's click handler compares it
     * with the current text.
     */
    private String pendingSource;
    private JPanel spacerPanel = new JPanel();

    /**
     * Filled by the inner TableModel constructor, so it is shared between the model and
     * populateTable, and both depend on its nine entries.
     */
    String[] columnNames = null;
    JLabel infoLabel;

    /**
     * Union of sortedKeysA and optionNames, offered as sub options when the selected type matches
     * neither known type.
     */
    Set allSources;


    /**
     * Builds every control and lays them out in a GridBagLayout, with labels in row 0, combos in
     * row 1 and buttons in row 2. It fills the sub and value lists once, then attaches the
     * listeners.
     */
    protected DisplayCommodityTradeSearch() {
        super(StringDecoder.decode(199271),true,true,true,true,17+45);

        String session = SDataStore.sessionToken;
        quantityFormat = SDataStore.quantityFormat;
        dateFormat1 = new SimpleDateFormat(StringDecoder.decode(20157));
        dateFormat2 = new SimpleDateFormat(StringDecoder.decode(151286));
        dateFormat3 = new SimpleDateFormat(StringDecoder.decode(22264));
        dateFormat4 = new SimpleDateFormat(StringDecoder.decode(22272));
        printerJob = PrinterJob.getPrinterJob();
        contentPane = getContentPane();
        borderLayout = new BorderLayout();
        contentPane.setLayout(borderLayout);
        gridBag = new GridBagLayout();
        inputPanel = new JPanel();
        inputPanel.setLayout(gridBag);
        constraints = new GridBagConstraints();
        // Copies the history Vector into an array because this JComboBox constructor takes an
        // array; each element must be a String, or the cast fails.
        int size = SDataStore.historyEntries.size();
        String array[] = new String[size];
        for (int i = 0; i < size; i++) {
            array[i] = (String)SDataStore.historyEntries.elementAt(i);
        }
        sourceCombo = new JComboBox(array);
        Object tc = null;
        // Setting this before the mode branch ensures that currentSourceText returns the session
        // token when mode2 is 0.
        setCurrentSource(session);
        // With mode2 == 0 the source starts at the session token and the combo is read-only.
        // Otherwise the combo is editable and currentSourceText reads its editor text.
        if (SDataStore.mode2 == 0) {
            sourceCombo.setEditable(false);
            sourceCombo.setSelectedItem(session);
        } else {
            sourceCombo.setEditable(true);
            sourceCombo.setSelectedItem(StringDecoder.decode(5427));
            sourceField = (JTextField) sourceCombo.getEditor().getEditorComponent();
            sourceField.addFocusListener(this);
            sourceField.addKeyListener(this);
            sourceCombo.setPreferredSize(new Dimension(80,23));
        }

        constraints.ipadx = 5;
        constraints.gridx = 0;
        constraints.gridy = 1;
        constraints.insets = new Insets(5,5,5,5);
        gridBag.setConstraints(sourceCombo, constraints);
        inputPanel.add(sourceCombo);

        firstLabel = new JLabel(StringDecoder.decode(11927));
        secondLabel = new JLabel(StringDecoder.decode(4330));
        leadLabel = new JLabel(StringDecoder.decode(2893));
        valueCombo = new JComboBox();
        valueCombo.setPrototypeDisplayValue(StringDecoder.decode(199250));
        String labels[] = null;
        // The type entries depend on the two flags: with both set there are two entries, and with
        // only one set there is just the matching entry.
        if (SDataStore.optionFlag && SDataStore.intradayFlag) {
            labels = new String[2];
            labels[0] = StringDecoder.decode(20756);
            labels[1] = StringDecoder.decode(20760);
        } else if (SDataStore.optionFlag==false && SDataStore.intradayFlag) {
            labels = new String[1];
            labels[0] = StringDecoder.decode(20756);
        } else if (SDataStore.optionFlag && SDataStore.intradayFlag == false) {
            labels = new String[1];
            labels[0] = StringDecoder.decode(20760);
        }
        typeCombo = new JComboBox(labels);
        // This is only the first enable state; updateValueOptions recomputes it from both the type
        // and the sub selection.
        if(StringDecoder.decode(98340).equalsIgnoreCase((String)typeCombo.getSelectedItem()))
            valueCombo.setEnabled(false);
        else
            valueCombo.setEnabled(true);
        // Keeps the value combo's editor field so a search can upper-case its text and the key
        // listener can reach it.
        valueField = (JTextField) valueCombo.getEditor().getEditorComponent();
        valueLabel = new JLabel(StringDecoder.decode(13152));

        subCombo = new JComboBox();
        allSources = new HashSet(SDataStore.sortedKeysA);
        allSources.addAll(SDataStore.optionNames);
        modeLabel = new JLabel(StringDecoder.decode(4207));
        String[] screens = {StringDecoder.decode(98340),StringDecoder.decode(4894),StringDecoder.decode(4900)};
        screenCombo = new JComboBox(screens);
        screenLabel = new JLabel(StringDecoder.decode(12363));
        Object[] itemsArray = null;
        // A TreeSet sorts the ids and tags together and collapses any string that appears in both
        // lists into one entry.
        TreeSet items = new TreeSet();
        if(SDataStore.entityIds.size()>0){
            for(int i=0; i<SDataStore.entityIds.size();i++){
                items.add((String)SDataStore.entityIds.elementAt(i));
            }
        }
        if(SDataStore.entityTags.size()>0){
            for(int i=0; i<SDataStore.entityTags.size();i++){
                items.add((String)SDataStore.entityTags.elementAt(i));
            }
        }
        // The extra entry is added only when there are at least two items, in front of the
        // sorted items.
        if(items.size()>1){
            // Example: two ids and one tag give three sorted items, so the combo holds four
            // entries and index 1 is the first sorted item, which updateValueOptions selects when
            // it locks the combo.
            Vector sortedItems = new Vector(items);
            sortedItems.add(0, StringDecoder.decode(98340));
            itemsArray = sortedItems.toArray();
            itemCombo = new JComboBox(itemsArray);
        }
        else{
            itemsArray = items.toArray();
            itemCombo = new JComboBox(itemsArray);
        }
        itemLabel = new JLabel(StringDecoder.decode(199294));
        String[] modes = {StringDecoder.decode(-30000), StringDecoder.decode(-5450)};
        modeCombo = new JComboBox(modes);
        searchButton = new JButton(StringDecoder.decode(12061));
        printButton = new JButton(StringDecoder.decode(12253));
        exportButton = new JButton(StringDecoder.decode(12259));

        // One GridBagConstraints object is reused, so every property the source combo set (ipadx
        // 5, bottom inset 5) must be reset before the labels are placed.
        constraints.ipadx = 0;
        constraints.gridx=0;
        constraints.gridy=0;
        constraints.insets = new Insets(5,5,0,5);
        constraints.anchor=GridBagConstraints.LINE_START;
        gridBag.setConstraints(leadLabel, constraints);
        inputPanel.add(leadLabel);


        constraints.ipadx = 0;
        constraints.gridx=1;
        constraints.gridy=0;
        constraints.insets = new Insets(5,5,0,5);
        constraints.anchor=GridBagConstraints.LINE_START;
        gridBag.setConstraints(firstLabel, constraints);
        inputPanel.add(firstLabel);

        constraints.gridx=2;
        constraints.gridy=0;
        gridBag.setConstraints(valueLabel, constraints);
        inputPanel.add(valueLabel);

        constraints.gridx=3;
        constraints.gridy=0;
        gridBag.setConstraints(secondLabel, constraints);
        inputPanel.add(secondLabel);

        constraints.gridx=4;
        constraints.gridy=0;
        gridBag.setConstraints(modeLabel, constraints);
        inputPanel.add(modeLabel);
        constraints.gridx=5;
        constraints.gridy=0;
        gridBag.setConstraints(screenLabel, constraints);
        inputPanel.add(screenLabel);
        constraints.gridx=6;
        constraints.gridy=0;
        gridBag.setConstraints(itemLabel, constraints);
        inputPanel.add(itemLabel);

        // updateSubOptions must run after subCombo is created and before updateValueOptions,
        // because the value list reads the sub selection and also resets itemCombo, which already
        // exists here.
        constraints.gridx=1;
        constraints.gridy=1;
        constraints.insets = new Insets(5,5,5,5);
        gridBag.setConstraints(typeCombo, constraints);
        inputPanel.add(typeCombo);

        constraints.gridx=2;
        constraints.gridy=1;
        gridBag.setConstraints(subCombo, constraints);
        inputPanel.add(subCombo);
        updateSubOptions();

        constraints.gridx=3;
        constraints.gridy=1;
        gridBag.setConstraints(valueCombo, constraints);
        inputPanel.add(valueCombo);
        updateValueOptions();

        constraints.gridx=4;
        constraints.gridy=1;
        gridBag.setConstraints(screenCombo, constraints);
        inputPanel.add(screenCombo);

        constraints.gridx=5;
        constraints.gridy=1;
        gridBag.setConstraints(itemCombo, constraints);
        inputPanel.add(itemCombo);

        constraints.gridx=6;
        constraints.gridy=1;
        gridBag.setConstraints(modeCombo, constraints);
        inputPanel.add(modeCombo);

        buttonPanel = new JPanel();
        buttonPanel.add(searchButton);
        buttonPanel.add(exportButton);
        buttonPanel.add(printButton);
        // The button panel starts at column 2 of row 2 and spans three grid columns; the negative
        // top inset pulls it up against the combo row.
        constraints.weightx=0;
        constraints.ipady = 0;
        constraints.insets = new Insets(-1,10,0,0); //t,l,b,r
        constraints.gridwidth=3;
        constraints.gridx=2;
        constraints.gridy=2;
        gridBag.setConstraints(buttonPanel, constraints);
        inputPanel.add(buttonPanel);
        contentPane.add(inputPanel, StringDecoder.decode(9517));

        //## create status panel ##//
        //grid layout is 2 rows x 1 column
        statusPanel = new JPanel(new GridLayout(2,1));
        // Empty until queryRows writes the account and usage figures from the second part of a
        // reply.
        statusLabel = new JLabel();
        statusLabel.setText("");
        statusPanel.add(statusLabel);
        infoLabel = new JLabel();
        infoLabel.setText(StringDecoder.decode(199303) + SDataStore.infoText + StringDecoder.decode(199376));
        statusPanel.add(infoLabel);
        contentPane.add(statusPanel, StringDecoder.decode(5028));

        // Listeners are attached only after all combos are filled and their first selections are
        // made, so construction itself never runs actionPerformed.
        sourceCombo.addActionListener(this);
        sourceCombo.addKeyListener(this);
        valueCombo.addKeyListener(this);
        valueField.addKeyListener(this);
        placeholderPanel = new JPanel();
        placeholderLabel = new JLabel(StringDecoder.decode(12067));
        placeholderPanel.add(placeholderLabel);
        // The frame starts at 860x180 with only the input panel; showTable later resizes it to the
        // screen width once rows arrive.
        tableModel = new TableModel();
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        int width = new Double(d.getWidth()).intValue();
        setSize(860, 180);
        searchButton.addActionListener(this);
        searchButton.addKeyListener(this);
        typeCombo.addActionListener(this);
        typeCombo.addKeyListener(this);
        subCombo.addActionListener(this);
        subCombo.addKeyListener(this);
        itemCombo.addKeyListener(this);
        itemCombo.addActionListener(this);
        modeCombo.addActionListener(this);
        modeCombo.addKeyListener(this);
        screenCombo.addActionListener(this);
        screenCombo.addKeyListener(this);
        printButton.addActionListener(this);
        printButton.addKeyListener(this);
        // Print and export stay disabled until showResults or refreshResults puts a table with
        // real rows on screen.
        exportButton.setEnabled(false);
        printButton.setEnabled(false);
        exportButton.addActionListener(this);
        exportButton.addKeyListener(this);

    } // end constructor


    /**
     * Rebuilds the value list for the current type and sub pair, selects the leading entry added
     * first, records it as the selected value, and then sets the item combo's index and enabled
     * state from the sub choice. It reads subCombo, so subCombo must be filled before this runs.
     */
    private void updateValueOptions(){
        valueCombo.removeAllItems();
        // This leading entry is at index 0 and is selected below; queryRows sends another decoded
        // string in its place.
        valueCombo.addItem(StringDecoder.decode(10661));
        String t = (String)typeCombo.getSelectedItem();
        String st = (String)subCombo.getSelectedItem();
        String inter = "";
        Iterator iterator = null;
        Object array[] = null;
        // Values are disabled for the leading type entry, and also for the first type when the sub
        // is its leading entry.
        if(t.equalsIgnoreCase(StringDecoder.decode(98340)) || (t.equalsIgnoreCase(StringDecoder.decode(20756)) && StringDecoder.decode(98340).equalsIgnoreCase(st))){
            valueCombo.setEnabled(false);
        }else{
            valueCombo.setEnabled(true);
        }

        // This is a separate if, not part of the chain below, so for the first type with this sub
        // the chain that follows finds no match and adds nothing more.
        if(t.equalsIgnoreCase(StringDecoder.decode(20756)) && StringDecoder.decode(20742).equalsIgnoreCase(st)) {
            for (int i = 0; i < SDataStore.listNames.size(); i++) {
                inter = (String) SDataStore.listNames.elementAt(i);
                valueCombo.addItem(inter);
            }
        }

        if (t.equalsIgnoreCase(StringDecoder.decode(20756)) && StringDecoder.decode(5822).equalsIgnoreCase(st)) {
            for (int i = 0; i < SDataStore.filterRules.size(); i++) {
                inter = (String) SDataStore.filterRules.elementAt(i);
                valueCombo.addItem(inter);
            }
        }
        // populate the value list with entries from firstTypeValues
        else if (t.equals(StringDecoder.decode(20756)) && StringDecoder.decode(20749).equalsIgnoreCase(st)) {
            // firstTypeValues is only iterated, so any collection type with these elements works;
            // an empty one leaves just the leading entry.
            if (SDataStore.firstTypeValues.size() > 0) {
                iterator = SDataStore.firstTypeValues.iterator();
                while (iterator.hasNext()) {
                    valueCombo.addItem(iterator.next());
                }
            }
        }

        else if(t.equalsIgnoreCase(StringDecoder.decode(20760)) && StringDecoder.decode(20742).equalsIgnoreCase(st)){
            for(int i=0; i < SDataStore.secondTypeList.size(); i++){
                inter = (String)SDataStore.secondTypeList.elementAt(i);
                valueCombo.addItem(inter);
            }
        }
        // populate the value list with entries from secondTypeValues
        else if(t.equals(StringDecoder.decode(20760)) && StringDecoder.decode(20749).equalsIgnoreCase(st)){
            if(SDataStore.secondTypeValues.size() > 0){
                iterator = SDataStore.secondTypeValues.iterator();
                while(iterator.hasNext()){
                    valueCombo.addItem(iterator.next());
                }
            }
        }

        // The list is rebuilt as non-editable every time; only the leading entry is guaranteed to
        // exist, so setSelectedIndex(0) does not fail.
        valueCombo.setEditable(false);
        valueCombo.setSelectedIndex(0);
        array = null;
        setSelectedValue(StringDecoder.decode(10661));

        // For this sub the item combo is locked: it moves to index 1 (the first real item after
        // the leading entry) when there is more than one entry, and otherwise to index 0. With any
        // other sub it returns to index 0 and is unlocked.
        if(StringDecoder.decode(20749).equalsIgnoreCase(st)){
            if(itemCombo.getItemCount()>1){
                itemCombo.setSelectedIndex(1);
            }else{
                itemCombo.setSelectedIndex(0);
            }
            itemCombo.setEnabled(false);
        }else{
            itemCombo.setSelectedIndex(0);
            itemCombo.setEnabled(true);
        }
    }

    /**
     * Rebuilds the sub list from the set that matches the current type and selects index 0. For
     * the two known types this is sortedKeysA or optionNames, and for anything else it is
     * allSources.
     */
    private void updateSubOptions(){
        subCombo.removeAllItems();
        String t = (String)typeCombo.getSelectedItem();
        Iterator iterator = null;
        int count = 0;
        if(t.equalsIgnoreCase(StringDecoder.decode(20756))){
            iterator = SDataStore.sortedKeysA.iterator();
            count = SDataStore.sortedKeysA.size();
        }
        else if(t.equalsIgnoreCase(StringDecoder.decode(20760))){
            iterator = SDataStore.optionNames.iterator();
            count = SDataStore.optionNames.size();
        }
        else{
            iterator = allSources.iterator();
            count = allSources.size();
        }
        // The leading entry is added only when there are at least two subs. Example: with a single
        // option name the list holds just that name, so it is selected and queryRows then filters
        // rows by it.
        if(count > 1)
            subCombo.addItem(StringDecoder.decode(98340));
        while(iterator.hasNext()){
            subCombo.addItem(iterator.next());
        }
        subCombo.setEditable(false);
        subCombo.setSelectedIndex(0);
        // selectedSub is what queryRows uses for row filtering, so it must follow every rebuild of
        // this list.
        setSelectedSub(subCombo.getSelectedItem().toString());
        iterator = null;
    }

    /**
     * Dispatches on the event's source component. Combo events store the new selection or rebuild
     * the dependent lists, and button events print, export or search.
     */
    public void actionPerformed(ActionEvent e) {
        JComponent target=(JComponent)e.getSource();
        String s = null;
        Iterator iterator = null;
        if(target == sourceCombo) {
            setCurrentSource((String)sourceCombo.getSelectedItem());
        } else if(target == typeCombo) {
            s = (String)typeCombo.getSelectedItem();
            setSelectedType(s);
            if(StringDecoder.decode(98340).equalsIgnoreCase(s))
                valueCombo.setEnabled(false);
            else
                valueCombo.setEnabled(true);
            updateSubOptions();
            updateValueOptions();

        } else if(target == valueCombo) {
            setSelectedValue((String)valueCombo.getSelectedItem());
        }else if(target == subCombo){
            setSelectedSub((String)subCombo.getSelectedItem());
            updateValueOptions();
        }else if(target == itemCombo){
            setSelectedItem((String)itemCombo.getSelectedItem());
        }else if(target == modeCombo){
            setSelectedMode((String)modeCombo.getSelectedItem());
        } else if(target == screenCombo){
            // Stores a decoded code for each of the three screen entries in selectedScreen;
            // queryRows sends the combo's displayed text instead.
            s = (String)screenCombo.getSelectedItem();
            if(s.equals(StringDecoder.decode(98340))){
                setSelectedScreen(StringDecoder.decode(199261));
            }else if(s.equals(StringDecoder.decode(4894))){
                setSelectedScreen(StringDecoder.decode(4837));
            }
            else if(s.equals(StringDecoder.decode(4900))){
                setSelectedScreen(StringDecoder.decode(4898));
            }
        } else if(target == printButton) {
            printReport();
        }
        else if(target == searchButton) {
            // The value text is upper-cased in place before the search reads the combos.
            valueField.setText(valueField.getText().toUpperCase());
            // Searching requires a non-empty source that is not the placeholder entry selected at
            // startup in editable mode; otherwise the user is told and focus returns to the source
            // combo.
            if(currentSourceText().length()!=0 && !currentSourceText().equalsIgnoreCase(StringDecoder.decode(5427))){
                try {
                    runSearch();
                }catch(Exception ee) {
                    SDataStore.logger.logError(StringDecoder.decode(4404), ee);
                }
            }else{
                JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(11021),StringDecoder.decode(11051),JOptionPane.INFORMATION_MESSAGE);
                sourceCombo.requestFocus();
            }
        } else if (target == exportButton) {
            exportResults();
        }
    } // end actionperformed

    /**
     * Registered only on sourceField, so the component is a JTextField; selecting all lets typing
     * replace the whole source.
     */
    public void focusGained(FocusEvent e) {
        JTextField field = (JTextField) e.getComponent();
        if (field.isEditable())
            field.selectAll();
    }

    public void focusLost(FocusEvent e) {
    }

    /**
     * Escape closes the frame. Enter on the print or export button triggers that action, and Enter
     * on any other registered component calls runSearch directly, without the empty-source check
     * the search button makes; runSearch still applies the pattern check.
     */
    public void keyPressed(KeyEvent e) {
        int k=e.getKeyCode();
        if (k==KeyEvent.VK_ESCAPE) { // escape closes the window
            try {
                dispose();
            }catch(Exception ee) {
                SDataStore.logger.logError(StringDecoder.decode(4404), ee);
            }
        } else if (k==KeyEvent.VK_ENTER) {
            if (e.getSource()==printButton)
                printReport();
            else if (e.getSource()==exportButton)
                exportResults();
            else
                runSearch();
        }
        // The Ctrl shortcuts are checked after the Escape and Enter branch, so they work from
        // every component this listener is attached to.
        if (k==KeyEvent.VK_P && e.isControlDown()) // CTRL-P for print
            printReport();
        else if (k==KeyEvent.VK_S && e.isControlDown()) // CTRL-S for save
            exportResults();
        else if (k==KeyEvent.VK_Z && e.isControlDown()) // CTRL-Z, back to Source
            sourceCombo.grabFocus();
    }

    public void keyReleased(KeyEvent e) {

    }

    public void keyTyped(KeyEvent e) {

    }


    /**
     * Prints only when a table exists and is currently shown. The shared report printer gets its
     * table and title only after the user accepts the print dialog.
     */
    private void printReport() {
        if (resultTable==null)
            return;
        if (tableVisible==false)
            return;
        printerJob.setPrintable(SDataStore.reportPrinter);
        if (printerJob.printDialog()) {
            try {
                if (resultTable!=null) {
                    SDataStore.reportPrinter.table=resultTable;
                    SDataStore.reportPrinter.title=exportTitle();
                    printerJob.print();
                }
            }catch (Exception ee) {
                SDataStore.logger.logError(StringDecoder.decode(4404), ee);
            }
        }
    } // end printReport


    /**
     * Uses the same guards as printReport; the file name is the export title plus a decoded
     * suffix.
     */
    private void exportResults() {
        if (resultTable==null)
            return;
        if (tableVisible==false)
            return;
        csvExporter.export(exportTitle()+ StringDecoder.decode(10665),SDataStore.parentFrame);
    }

    /**
     * Validates the source text, asks queryRows for rows, and stops without touching the display
     * when the reply has no rows or contains a decoded marker entry. Otherwise it builds or
     * refreshes the result view and logs any exception.
     */
    private void runSearch() {
        // Records the source used for this search so later table clicks can tell whether the
        // source field has changed since.
        pendingSource=currentSourceText();

        if (! isValidInput(pendingSource)) {
            JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(26690), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
            sourceCombo.grabFocus();
            return;
        }
        // An empty array comes back when the reply's row section is empty, and nothing is redrawn
        // in that case.
        resultRows = new Vector(Arrays.asList(queryRows()));
        if (resultRows.size()==0) {
            return;
        }
        else if (resultRows.contains(StringDecoder.decode(11472))) {
            return;
        }
        try {
            // The first successful search goes through showResults, and every later one goes
            // through refreshResults.
            if (detailShown==false)
                showResults();
            else
                refreshResults();
        }catch(Exception ee) {
            SDataStore.logger.logError(StringDecoder.decode(4404), ee);
        }
    } // end runSearch


    /**
     * String.matches tests the whole input against the decoded pattern, not a substring of it.
     */
    private boolean isValidInput(String input) {
        int l=0;
        if (! input.matches(StringDecoder.decode(26763)))
            return false;
        else
            return true;
    }

    /**
     * Builds one command from the source and the current combo texts, sends it, and parses the
     * reply. Error or empty replies give a one-element sentinel array and clear tableVisible. A
     * data reply is split into a rows section and a status section, and the rows are filtered by
     * the selected sub.
     */
    private Object[] queryRows() {
        String payload;
        String line1, line2;
        String s = null;
        ArrayList vec = new ArrayList();
        String t = (String)typeCombo.getSelectedItem();
        String val = (String)valueCombo.getSelectedItem();
        // The leading value entry from updateValueOptions is sent as a different decoded string.
        if(StringDecoder.decode(10661).equalsIgnoreCase(val))
            val = StringDecoder.decode(2349);

        String screen = (String)screenCombo.getSelectedItem();
        String item = (String)itemCombo.getSelectedItem();
        String mode = (String)modeCombo.getSelectedItem();
        String path;
        // The second mode entry picks one decoded path, and any other mode picks the other.
        if(StringDecoder.decode(-5450).equals(mode))
            path = StringDecoder.decode(6278);
        else
            path = StringDecoder.decode(4849);
        // The item combo's leading entry is likewise replaced before sending.
        if(StringDecoder.decode(98340).equalsIgnoreCase(item)){
                item = StringDecoder.decode(4759);
        }

        // The six fields are source, type, value, screen, item and path, joined by the same
        // decoded separator that populateTable later splits rows on.
        payload = conInteractive.sendCommand(StringDecoder.decode(199264)+currentSourceText()+
                StringDecoder.decode(4400)+t + StringDecoder.decode(4400)+val +
                StringDecoder.decode(4400) + screen + StringDecoder.decode(4400) + item +
                StringDecoder.decode(4400) + path);
        // After the error marker is found at the start, two characters from that position are
        // dropped and the rest is shown as the error message.
        if (payload.startsWith(StringDecoder.decode(7322))) { // if error
            int idx = payload.indexOf(StringDecoder.decode(7322));
            payload = payload.substring(idx + 2);
            JOptionPane.showMessageDialog(SDataStore.parentFrame, payload, StringDecoder.decode(7325),JOptionPane.ERROR_MESSAGE);
            tableVisible = false;
            return new String[] {StringDecoder.decode(34)};
        }
        else if (payload.equals(StringDecoder.decode(30))) {
            tableVisible = false;
            return new String[] {StringDecoder.decode(34)};
	    }
        else if (payload.equals(StringDecoder.decode(40))) {
            JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(11077) + currentSourceText(), StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
            tableVisible = false;
            showPlaceholder();
            return new String[] {StringDecoder.decode(34)};
        }
        // The rows section ends at the first occurrence of the section marker, and the status
        // section begins two characters after that marker's start. A reply without the marker
        // makes indexOf return -1, and substring then throws.
        line1 = payload.substring(0, payload.indexOf(StringDecoder.decode(20559)));  //pick up rows of data, line1 = query rows

        line2 = payload.substring(payload.indexOf(StringDecoder.decode(20559)) + 2);
        // The status section is split at the first occurrence of the decoded delimiter into an
        // account figure and a usage figure, which are shown on the status label.
        int index = line2.indexOf(StringDecoder.decode(2557));
        String account = line2.substring(0, index);
        String used = line2.substring(index + 1);
        statusLabel.setText(StringDecoder.decode(-8199) + account + StringDecoder.decode(-8166) + used + StringDecoder.decode(2349));
        tokenizer = new StringTokenizer(line1, StringDecoder.decode(4402));

        while (tokenizer.hasMoreTokens()) {
            s =  tokenizer.nextToken();
            // With a specific sub, a row is kept only if it contains the separator immediately
            // followed by the sub text. Example: for sub ABC, a row whose first field is ABC does
            // not match, because no separator comes before that first field.
            if(!selectedSub().equalsIgnoreCase(StringDecoder.decode(98340))){
                if(s.contains(StringDecoder.decode(4400) + selectedSub())){
                    vec.add(s);
                }
            }else{
                vec.add(s);
            }
        }
        // When filtering removes every row from a non-empty section, the sentinel is returned so
        // the caller shows the placeholder instead of an empty table.
        if (vec.size()==0 && line1.length()!=0)
            vec.add(StringDecoder.decode(34));
        tokenizer=null;
        Object[] array = null;
        return vec.toArray();
    }

    /**
     * Handles the first search. The sentinel shows the placeholder and disables the buttons; real
     * rows replace the placeholder with a newly built table.
     */
    private void showResults() {
        detailShown=true;
        if (resultRows.contains(StringDecoder.decode(34))) {
            showPlaceholder();
            printButton.setEnabled(false);
            exportButton.setEnabled(false);
        }
        else {
            try {
                // The table path requires at least one non-sentinel row, because
                // configureResultTable selects row 0.
                if (placeholderPanel!=null)
                    contentPane.remove(placeholderPanel);
                rowCount=countResultRows();
                populateTable(rowCount);
                createResultTable();       //create the jtable
                showTable(rowCount);       // set table model and justify content window
                contentPane.add(resultScroll);
                printButton.setEnabled(true);
                exportButton.setEnabled(true);
            }catch (Exception ee) {
                SDataStore.logger.logError(StringDecoder.decode(4404), ee);
            }
        }
        // validate re-lays out the content pane after components have been added or removed.
        validate();
    }

    /**
     * Handles every search after the first. When no table is visible, real rows replace the
     * placeholder and the table is built if needed. When a table is visible, the sentinel hides it
     * and shows the placeholder, and real rows are loaded into the existing table.
     */
    private void refreshResults() {
        if (resultTable==null || !resultTable.isVisible()) {
            if (resultRows.contains(StringDecoder.decode(34))) {
                printButton.setEnabled(false);
                exportButton.setEnabled(false);
            }
            else {
                // Exceptions here (for example a short row in populateTable) go up to runSearch,
                // which logs them.
                contentPane.remove(placeholderPanel);
                rowCount=countResultRows();
                populateTable(rowCount);
                // The JTable, scroll pane and exporter are built once, and later searches reuse
                // them.
                if (tableBuilt==false)
                    createResultTable();
                showTable(rowCount);       // set table model and justify content window
                contentPane.add(resultScroll);
                printButton.setEnabled(true);
                exportButton.setEnabled(true);
            }
        }
        else {
            if (resultRows.contains(StringDecoder.decode(34))) {
                contentPane.remove(resultScroll);
                resultTable.setVisible(false);
                printButton.setEnabled(false);
                exportButton.setEnabled(false);
                showPlaceholder();
            }
            else {
                // The scroll pane is still in the content pane, so only the model data and the
                // frame size change.
                rowCount=countResultRows();
                populateTable(rowCount);
                showTable(rowCount);
                printButton.setEnabled(true);
                exportButton.setEnabled(true);
            }
        }
        validate();
    }

    private int countResultRows() {
        return resultRows.size();
    }

    /**
     * Adds the placeholder, returns to the initial 860x180 size and clears tableVisible, which
     * stops print and export.
     */
    private void showPlaceholder() {
        contentPane.add(placeholderPanel);
        setSize(860, 180);
        tableVisible=false;
    }

    /**
     * Splits each row on the separator into nine tokens and places them in a fixed column order
     * before handing the grid to the model. A row with fewer tokens throws NoSuchElementException,
     * and a non-numeric eighth token makes parseDouble throw.
     */
    private void populateTable(int rowCount) {
        String dat[][] = new String[rowCount][columnNames.length];
        String row = "";
        int i1 = 0;
        for (int i=0; i<resultRows.size(); i++) {
            row = (String)resultRows.elementAt(i);
            tokenizer = new StringTokenizer(row, StringDecoder.decode(4400));
            // Token order to column: 1 goes to 3, 2 to 2, 3 to 1, 4 to 7, 5 to 4, 6 to 0, 7 to 6,
            // 8 to 5, and 9 to 8. So column 0, the one that opens details on a click, holds the
            // sixth token.
            dat[i1][3] = tokenizer.nextToken();
            dat[i1][2] = tokenizer.nextToken();
            dat[i1][1] = tokenizer.nextToken();
            dat[i1][7] = tokenizer.nextToken();
            dat[i1][4] = tokenizer.nextToken();
            dat[i1][0] = tokenizer.nextToken();
            dat[i1][6] = tokenizer.nextToken();
            // The eighth token is parsed as a double and reformatted with the shared quantity
            // format, so column 5 holds formatted text rather than the raw value.
            dat[i1][5] = quantityFormat.format(Double.parseDouble(tokenizer.nextToken()));
            dat[i1][8] = tokenizer.nextToken();
            i1=i1+1;
        }
        tokenizer=null;
        tableModel.setRows(dat);
    }

    /**
     * Creates the JTable with a groupable header and a per-cell renderer, wraps it in the scroll
     * pane, binds the CSV exporter, and marks the table as built.
     */
    private void createResultTable() {
        resultTable = new JTable(tableModel) {
            protected JTableHeader createDefaultTableHeader() {
                return new GroupableTableHeader(columnModel);
            }

            public Component prepareRenderer(TableCellRenderer renderer,
                                             int rowIndex, int columnIndex) {
                // Text colour comes from column 4's value: one decoded value gives blue, another
                // gives red, and anything else gives the table's default colour. Column 0 then
                // overrides this to black and is styled like a header, while the selected row's
                // other cells turn green.
                Component c = super.prepareRenderer(renderer, rowIndex, columnIndex);

                java.lang.String bid =
                        resultTable.getValueAt(rowIndex, 4).toString();
                if (bid.equalsIgnoreCase(StringDecoder.decode(5842))) {
                    c.setForeground(Color.blue);
                } else if (bid.equalsIgnoreCase(StringDecoder.decode(98451))) {
                    c.setForeground(Color.red);
                } else {
                    c.setForeground(getForeground());
                }
                if ((resultTable.getSelectedRow() == rowIndex) && (columnIndex != 0))
                    c.setBackground(Color.green);
                else if(columnIndex==0) {
                    ((JComponent)c).setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED,
                    new Color(255,255,255),new Color(142,142,142),new Color(142,142,142),new Color(206,207,206)));
                    c.setBackground(new Color(206,207,206));
                    Font f = c.getFont();
                    // Column 0 uses a font one point smaller than the renderer's current font.
                    int sizeOfFont = f.getSize()-1;
                    c.setFont(new Font(f.getFamily(),f.getStyle(),sizeOfFont));
                    c.setForeground(Color.black);
                }
                else
                    ((JComponent)c).setBackground(Color.WHITE);

                return c;
            }
        };
        // Configuration needs the table to already hold at least one row, because it selects cell
        // (0,0).
        configureResultTable();
        resultScroll = new JScrollPane(resultTable);
        csvExporter=new JTable2CSV(resultTable);
        // The exporter is limited to nine columns, matching the model's column count.
        csvExporter.setColumnCount(9);
        ToolTipManager.sharedInstance().registerComponent(resultTable);
        tableBuilt=true;
    } // end createResultTable


    /**
     * Sets the viewport and column sizing and attaches the hover and click handlers. It also locks
     * column order so that view column indexes match the model indexes that the renderer and click
     * handler use.
     */
    private void configureResultTable() {
        resultTable.setPreferredScrollableViewportSize(new Dimension(750, 300));
        resultTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

        TableColumnAdjuster tca = new TableColumnAdjuster(resultTable);
        tca.adjustColumns();

        // Shows a hand cursor over column 0, where a click opens details, and the default cursor
        // elsewhere.
        resultTable.addMouseMotionListener(new MouseMotionAdapter()  {
            public void mouseMoved(MouseEvent me)  {
                int x = me.getX();
                int y = me.getY();
                int noRows = visibleRowCount();
                int row = rowAt(x,y);
                int col = columnAt(x,y);
                if((col == 0) || (col == 10))
                    setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                else
                    setCursor(Cursor.getDefaultCursor());
            }
        });

        // A click on column 0 opens details using the trimmed text of columns 0 and 1 of that row.
        // In editable-source mode, if the source text no longer matches the last searched source,
        // a message is shown instead.
        resultTable.addMouseListener( new MouseAdapter() {
            public void mouseClicked(MouseEvent me) {
                int x = me.getX();
                int y = me.getY();
                int row = rowAt(x,y);
                int col = columnAt(x,y);
                String entityId = cellText(row,0);
                String symbol= cellText(row, 1);
                if((SDataStore.mode2!=0) && (! (pendingSource.equals(currentSourceText())))) {
                    SDataStore.parentFrame.showMessage(StringDecoder.decode(20583), StringDecoder.decode(5564));
                }
                else if (col == 0)
                    SDataStore.parentFrame.showOrderDetails(entityId, symbol);
            }
        }
        );
        // Reordering would move model column 0 or 4 to another view position, and the click
        // handler and renderer read fixed view indexes.
        resultTable.getTableHeader().setReorderingAllowed(false);
        resultTable.addKeyListener(this);
        // Starts with cell (0,0) selected, which requires at least one row and one column.
        resultTable.setColumnSelectionInterval(0,0);
        resultTable.setRowSelectionInterval(0,0);
    }

    private int columnAt(int x, int y){
        return resultTable.columnAtPoint(new Point(x,y));
    }

    /**
     * Returns the trimmed cell text, or null if the lookup or cast fails, for example when rowAt
     * gives -1 for a point below the last row.
     */
    private String cellText(int row, int col){
        String res = null;
        try{
            res = (String)resultTable.getValueAt(row, col);
            res = res.trim();
        }catch(Exception e){
            res = null;
        }
        return res;
    }

    private int rowAt(int x, int y){
        return resultTable.rowAtPoint(new Point(x,y));
    }

    private int visibleRowCount(){
        return resultTable.getRowCount();
    }

    /**
     * Reattaches the model, makes the frame as wide as the screen and sets its height from the row
     * count. Example: with a row height of 16, 3 rows give 16*8+130 = 258, and 12 rows give the
     * cap of 16*10+180 = 340. It then marks the table visible so print and export work.
     */
    private void showTable(int rowCount) {
        resultTable.setModel(tableModel);
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        int width = new Double(d.getWidth()).intValue();
        if(rowCount < 10){
            setSize(width, resultTable.getRowHeight()*(rowCount+5)+130);
        }else{
            setSize(width, resultTable.getRowHeight()*10+180);
        }

        resultTable.setVisible(true);
        tableVisible=true;
    }

    /**
     * Used both as the print title and as the base of the export file name, with the current
     * source text between two decoded pieces.
     */
    private String exportTitle() {
        return getTitle()+StringDecoder.decode(11016)+currentSourceText()+StringDecoder.decode(11019);
    }

    private void setCurrentSource(String newSource) {
        currentSource=newSource;
    }

    private void setSelectedType(String type){
        selectedType = type;
    }

    private void setSelectedValue(String value){
        selectedValue = value;
    }

    /**
     * This is the value queryRows reads through selectedSub() when filtering rows.
     */
    private void setSelectedSub(String sub){
        selectedSub = sub;
    }

    private void setSelectedItem(String item){
        selectedItem = item;
    }

    private void setSelectedMode(String mode){
        selectedMode = mode;
    }

    private void setSelectedScreen(String screen){
        selectedScreen = screen;
    }

    /**
     * In read-only mode this returns the stored source, set at startup or by the combo's action.
     * In editable mode it returns the editor's trimmed text, which may not have fired an action
     * yet.
     */
    private String currentSourceText() {
        if (SDataStore.mode2==0)
            return currentSource;
        else
            return sourceField.getText().trim();
    }

    private String selectedSub(){
        return selectedSub;
    }

    /**
     * Read-only model over an Object grid of nine columns. myData is null until setRows runs, and
     * the JTable is only created after populateTable has called it.
     */
    class TableModel extends AbstractTableModel {

        /**
         * Replaced as a whole on each setRows call, so the row count follows the latest search.
         */
        Object[][] myData = null;

        /**
         * Writes the outer columnNames field, which populateTable also uses for the row width.
         */
        TableModel() {
            columnNames = new String[]{StringDecoder.decode(21009), StringDecoder.decode(11927), StringDecoder.decode(179888), StringDecoder.decode(199460),
                    StringDecoder.decode(4207), StringDecoder.decode(4354), StringDecoder.decode(199478), StringDecoder.decode(12363), StringDecoder.decode(199489)};
        }

        public int getColumnCount() {
            return columnNames.length;
        }

        public int getRowCount() {
            return myData.length;
        }

        public String getColumnName(int column) {
            return columnNames[column];
        }

        public Object getValueAt(int row, int column) {
            return myData[row][column];
        }

        public boolean isCellEditable(int row, int col) {

            return false;
        }

        /**
         * Copies columns 0 to 8 of each input row into a new grid unchanged, sending a
         * data-changed event after each cell. Input rows need at least nine entries.
         */
        public void setRows(String[][] set) {
            double bidTotal = 0;
            double askTotal = 0;
            myData = new Object[set.length][columnNames.length];
            int i1 = 0;
            int i2 = 0;
            for (int i=0; i<set.length; i++) {
                i1=0;
                i2=0;
                myData[i][i2] = set[i][i1];
                fireTableDataChanged();
                i1=i1+1;
                i2=i2+1;
                myData[i][i2] = set[i][i1];
                fireTableDataChanged();
                i1=i1+1;
                i2=i2+1;
                myData[i][i2] = set[i][i1];
                fireTableDataChanged();
                i1=i1+1;
                i2=i2+1;
                myData[i][i2] = set[i][i1];
                fireTableDataChanged();
                i1=i1+1;
                i2=i2+1;
                myData[i][i2] = set[i][i1];
                fireTableDataChanged();
                i1=i1+1;
                i2=i2+1;
                myData[i][i2] = set[i][i1];
                fireTableDataChanged();
                i1=i1+1;
                i2=i2+1;
                myData[i][i2] = set[i][i1];
                fireTableDataChanged();
                i1=i1+1;
                i2=i2+1;
                myData[i][i2] = set[i][i1];
                fireTableDataChanged();
                i1=i1+1;
                i2=i2+1;
                myData[i][i2] = set[i][i1];
                fireTableDataChanged();
            }
        }
    } // end tablemodel class

    /**
     * Passes clicks on to MouseAdapter's default handling and adds no behaviour of its own.
     */
    class MyMouseAdapter extends MouseAdapter {

        public void mouseClicked(MouseEvent me) {
            super.mouseClicked(me);
        }

    }

}
