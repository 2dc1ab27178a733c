/*
 * Builds an internal frame where the user composes table rows from a chain of combo boxes and an
 * amount, prices each row through SendCalculatorData, and totals the ticked rows. Choosing a type
 * fills formatCombo, a format fills getCombo, a get item fills caretCombo and sets stepSize, and a
 * caret item can fill backgroundCombo. The refill methods detach a combo's action listener while
 * they replace its items, and several reattach it just before setSelectedIndex(0) so that the
 * selection event drives the next step. Adding a row calls SendCalculatorData.calculate with the
 * key from buildKey, while importing replaces all rows with those loaded through
 * GetPermissionAndData.loadPairSetting. Row ticks in column 0 and the shared
 * HeaderRenderer.checkBox decide what updateTotal sums into the static total and totalLabel, and
 * the fetch button sends the table to calculateSummary and shows four values and their difference
 * from that total.
 */
package core.span;

import static text.StringDecoder.decode;

import com.garralia.PIBBrowser;

import core.GetPermissionAndData;
import core.PibInternalFrame;
import core.SDataStore;
import core.packetBSEFnO;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.StringTokenizer;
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
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

/*
 * Span calculator frame.
 * */
public class SpanCalc extends PibInternalFrame implements ActionListener, KeyListener {

    private static final long serialVersionUID = 1L;

    JPanel formPanel, totalsPanel, tablePanel, bottomPanel, summaryPanel, detailPanel, gridPanel, headerPanel, rootPanel, buttonRow;

    JLabel typeLabel, formatLabel, getLabel, amountLabel, headerLabel, headingLabel1, headingLabel2, headingLabel3, summaryCaption, detailCaption, backgroundLabel, caretLabel, columnLabel;
    JLabel totalCaptionLabel;
    /**
     * Static, like table and total, so the static updateTotal can write it; each new SpanCalc
     * replaces the label that updateTotal targets.
     */
    static JLabel totalLabel;

    JComboBox typeCombo, formatCombo, getCombo, backgroundCombo, caretCombo, columnCombo;

    JTextField amountField;
    JButton addButton, clearButton, fetchButton, removeButton, importButton;
    JLabel firstValueLabel, secondValueLabel, thirdValueLabel, fourthValueLabel, differenceLabel;
    JLabel messageLabel, helpLabel, titleLabel;
    JPanel totalPanel;

    /**
     * Static so updateTotal, the anonymous listeners and the renderer override all reach the same
     * table; constructing another SpanCalc repoints it at the new frame's table.
     */
    static JTable table;

    /**
     * The two items loaded into columnCombo by populateBackgroundOptions; buildKey compares the
     * column selection with decode(5636), the first of them, to choose the key's last part.
     */
    String[] columnItems = {decode(5636), decode(5641)};

    /**
     * Seven columns: 0 holds the Boolean tick, 1 the type text, 2 the key from buildKey, 3 the
     * amount, and 4 to 6 the formatted results. addButton matches duplicates on column 2, and
     * updateTotal sums column 6.
     */
    final DefaultTableModel tableModel;

    /**
     * Lot size for the current selection, set by updateCaretOptions from
     * getFundTypeValue(buildKey()). isValidAmount and stepAmount use it as the divisor, and it
     * stays 0 until updateCaretOptions has run.
     */
    int stepSize = 0;

    /**
     * Sum of column 6 over the counted rows, rebuilt from 0.0 on every updateTotal call;
     * showResult subtracts the fourth summary value from it.
     */
    static Double total = 0.0;

    /**
     * Reassigned on every keyTyped call and holds no state between keystrokes.
     */
    Matcher matcher;

    /**
     * Checked with matches(), so the whole text amountField would hold after a keystroke must fit
     * the pattern, not just the typed character.
     */
    Pattern amountPattern = Pattern.compile(decode(188008));
    private JPanel titlePanel;

    public SpanCalc() {
        super(decode(187376), false, true, false, true, 94);
        formPanel = new JPanel();
        totalsPanel = new JPanel();
        headerPanel = new JPanel();
        rootPanel = new JPanel();
        tablePanel = new JPanel();
        bottomPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));

        totalCaptionLabel = new JLabel(decode(188030));
        totalCaptionLabel.setFont(new Font(decode(157825), Font.BOLD, 15));

        // totalLabel is static, so this assignment also redirects where updateTotal writes the
        // sum, for every instance.
        totalLabel = new JLabel(decode(5645));
        totalLabel.setIcon(SDataStore.valueIcon);
        totalLabel.setFont(new Font(decode(157825), Font.BOLD, 15));
        bottomPanel.setBackground(new Color(13026785));
        // Replaces the FlowLayout given at construction, so the string constraints used with
        // bottomPanel below must be BorderLayout position names; BorderLayout throws
        // IllegalArgumentException for any other string.
        bottomPanel.setLayout(new BorderLayout());
        totalPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        totalPanel.setBackground(new Color(13026785));
        totalPanel.add(totalCaptionLabel);
        totalPanel.add(totalLabel);
        titleLabel = new JLabel(decode(188046));

        bottomPanel.add(totalPanel, decode(9523));
        titlePanel = new JPanel();
        titlePanel.add(titleLabel);
        bottomPanel.add(titlePanel, decode(5028));

        gridPanel = new JPanel(new GridBagLayout());
        summaryPanel = new JPanel(new FlowLayout());
        detailPanel = new JPanel(new FlowLayout());
        messageLabel = new JLabel(decode(188234));

        typeLabel = new JLabel(decode(188366));
        formatLabel = new JLabel(decode(188395));
        getLabel = new JLabel(decode(188431));
        amountLabel = new JLabel(decode(188458));
        backgroundLabel = new JLabel(decode(188487));
        columnLabel = new JLabel(decode(188520));

        importButton = new JButton(decode(188552));
        if (SDataStore.pairPromptMode != 0)
            importButton.setText(decode(188552));
        importButton.addActionListener(this);
        importButton.addKeyListener(this);
        helpLabel = new JLabel();

        helpLabel.setIcon(SDataStore.helpIcon);
        helpLabel.setToolTipText(decode(188572));
        helpLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        // Opens a URL pair in the browser on click; any exception from PIBBrowser is caught and
        // ignored, so a failed launch leaves the frame as it was.
        helpLabel.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {

                try {
                    PIBBrowser.browseUrlPair(decode(189542), decode(9100));


                } catch (Exception ex) {
                }
            }
        });
        headingLabel1 = new JLabel(decode(188636));
        headingLabel1.setFont(new Font(decode(188699), Font.BOLD, 14));
        headingLabel2 = new JLabel(decode(188715));
        headingLabel2.setFont(new Font(decode(188699), Font.BOLD, 14));
        summaryCaption = new JLabel(decode(188793));
        summaryCaption.setFont(new Font(decode(188699), Font.BOLD, 14));
        detailCaption = new JLabel(decode(188856));
        detailCaption.setFont(new Font(decode(188699), Font.BOLD, 10));
        headingLabel3 = new JLabel(decode(188920));
        headingLabel3.setFont(new Font(decode(188699), Font.BOLD, 14));

        addButton = new JButton(decode(188985));
        clearButton = new JButton(decode(12901));
        fetchButton = new JButton(decode(188998));
        fetchButton.addKeyListener(this);
        fetchButton.addActionListener(this);

        removeButton = new JButton(decode(-29749));

        typeCombo = new JComboBox();
        firstValueLabel = new JLabel(decode(5645));
        firstValueLabel.setFont(new Font(decode(157825), Font.BOLD, 16));
        firstValueLabel.setIcon(SDataStore.valueIcon);
        secondValueLabel = new JLabel(decode(5645));
        secondValueLabel.setFont(new Font(decode(157825), Font.BOLD, 16));
        secondValueLabel.setIcon(SDataStore.valueIcon);
        fourthValueLabel = new JLabel(decode(5645));
        fourthValueLabel.setFont(new Font(decode(157825), Font.BOLD, 18));
        fourthValueLabel.setIcon(SDataStore.valueIcon);
        differenceLabel = new JLabel(decode(5645));
        differenceLabel.setFont(new Font(decode(157825), Font.BOLD, 13));
        differenceLabel.setIcon(SDataStore.differenceIcon);
        thirdValueLabel = new JLabel(decode(5645));
        thirdValueLabel.setFont(new Font(decode(157825), Font.BOLD, 16));
        thirdValueLabel.setIcon(SDataStore.valueIcon);
        caretLabel = new JLabel(decode(189008));

        amountField = new JTextField();

        amountField.setText(decode(30));

        headerLabel = new JLabel(decode(189035));
        headerLabel.setFont(new Font("", Font.BOLD, 18));
        headerLabel.setForeground(Color.BLACK);

        totalsPanel.setLayout(new BorderLayout());
        summaryPanel.add(summaryCaption);
        summaryPanel.add(fourthValueLabel);
        summaryPanel.add(helpLabel, 2);
        summaryPanel.setBorder(null);

        detailPanel.add(detailCaption);
        detailPanel.add(differenceLabel);
        detailPanel.setBackground(new Color(227, 236, 243));
        detailPanel.setBorder(BorderFactory.createLineBorder(Color.lightGray));

        totalsPanel.setBorder(BorderFactory.createLineBorder(Color.darkGray));
        formPanel.setBorder(BorderFactory.createLineBorder(Color.darkGray));
        tablePanel.setBorder(BorderFactory.createLineBorder(Color.darkGray));
        headerPanel.setBackground(new Color(133, 159, 176));
        buttonRow = new JPanel(new FlowLayout());

        amountField.setHorizontalAlignment(SwingConstants.LEFT);

        headerPanel.add(headerLabel);

        buttonRow.add(fetchButton);
        buttonRow.add(clearButton);
        buttonRow.add(removeButton);

        // typeCombo gets only the types that the permission checks allow, in this order. The
        // string decode(187626) is the one handleTypeSelected, updateSubOptions,
        // updateCaretOptions and populateBackgroundOptions test to pick the first type's data
        // sources.
        if (GetPermissionAndData.isHideGrid()) {
            typeCombo.addItem(decode(187626));
        }

        if (GetPermissionAndData.hasOptionTwoAndActiveFunds()) {
            typeCombo.addItem(decode(187633));
        }

        formatCombo = new JComboBox();
        getCombo = new JComboBox();
        caretCombo = new JComboBox();
        backgroundCombo = new JComboBox();
        columnCombo = new JComboBox();

        // typeCombo's listener is attached before setSelectedIndex(0) further down, because that
        // call fires an action event and so runs handleTypeSelected, which starts filling
        // formatCombo and the combos after it.
        typeCombo.addActionListener(this);
        formatCombo.addActionListener(this);
        amountField.addKeyListener(this);
        typeCombo.addKeyListener(this);
        formatCombo.addKeyListener(this);
        getCombo.addKeyListener(this);
        caretCombo.addKeyListener(this);
        backgroundCombo.addKeyListener(this);
        columnCombo.addKeyListener(this);
        typeCombo.setSelectedIndex(0);

        // Layout
        rootPanel.setLayout(new BorderLayout());

        // Panel 2 - Grid Panel
        gridPanel.setLayout(new GridBagLayout());
        // One constraints object is reused for every cell; GridBagLayout copies the constraints
        // when a component is added, so changing gbc afterwards does not move cells added earlier.
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 0.3;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.insets = new Insets(10, 10, 10, 10);
        // Add labels and value labels
        gridPanel.add(headingLabel1, gbc);
        gbc.gridx = 1;
        gbc.gridy = 0;
        gridPanel.add(headingLabel2, gbc);
        gbc.gridx = 2;
        gbc.gridy = 0;
        gridPanel.add(headingLabel3, gbc);
        gbc.gridx = 0;

        gbc.gridy = 1;
        gridPanel.add(firstValueLabel, gbc);
        gbc.gridx = 1;
        gbc.gridy = 1;
        gridPanel.add(secondValueLabel, gbc);
        gbc.gridx = 2;
        gbc.gridy = 1;
        gridPanel.add(thirdValueLabel, gbc);

        gbc.gridx = 0;
        gbc.gridy = 2;
        // gridwidth stays 3 from here on, so summaryPanel spans the three heading columns above
        // it.
        gbc.gridwidth = 3;
        gridPanel.add(summaryPanel, gbc);

        JPanel detailWrapper = new JPanel(new BorderLayout());
        detailWrapper.add(detailPanel, decode(5028));

        totalsPanel.add(headerPanel, decode(9517));
        totalsPanel.add(gridPanel, decode(9523));
        totalsPanel.add(detailWrapper, decode(5028));

        GridBagLayout gridBag = new GridBagLayout();
        formPanel.setLayout(gridBag);
        // formPanel grid: row 0 has labels and row 1 combos for type, format and get; row 2 has
        // labels and row 3 combos for caret, background and column; row 4 has the amount label;
        // row 5 has amountField and addButton; row 8 has messageLabel across all three columns.
        GridBagConstraints gc1 = new GridBagConstraints();

        // Now add components and their constraints
        gc1.gridx = 0;
        gc1.gridy = 0;
        gc1.weightx = 1.0;
        gc1.fill = GridBagConstraints.HORIZONTAL;
        gc1.insets = new Insets(2, 10, 5, 10);
        gridBag.setConstraints(typeLabel, gc1);
        formPanel.add(typeLabel);

        gc1.gridx = 1;
        gc1.gridy = 0;
        gridBag.setConstraints(formatLabel, gc1);
        formPanel.add(formatLabel);

        // Repeat for the other labels        
        gc1.gridx = 0;
        gc1.gridy = 2;
        gridBag.setConstraints(caretLabel, gc1);
        formPanel.add(caretLabel);

        gc1.gridx = 2;
        gc1.gridy = 0;
        gridBag.setConstraints(getLabel, gc1);
        formPanel.add(getLabel);

        gc1.gridx = 1;
        gc1.gridy = 2;
        gridBag.setConstraints(backgroundLabel, gc1);
        formPanel.add(backgroundLabel);

        gc1.gridx = 2;
        gc1.gridy = 2;
        gridBag.setConstraints(columnLabel, gc1);
        formPanel.add(columnLabel);

        gc1.gridx = 0;
        gc1.gridy = 4;
        gridBag.setConstraints(amountLabel, gc1);
        formPanel.add(amountLabel);

        gc1.gridx = 0;
        gc1.gridy = 1;
        gridBag.setConstraints(typeCombo, gc1);
        formPanel.add(typeCombo);

        gc1.gridx = 1;
        gc1.gridy = 1;
        gridBag.setConstraints(formatCombo, gc1);
        formPanel.add(formatCombo);

        gc1.gridx = 2;
        gc1.gridy = 1;
        gridBag.setConstraints(getCombo, gc1);
        formPanel.add(getCombo);

        gc1.gridx = 0;
        gc1.gridy = 3;
        gridBag.setConstraints(caretCombo, gc1);
        formPanel.add(caretCombo);

        gc1.gridx = 1;
        gc1.gridy = 3;
        gridBag.setConstraints(backgroundCombo, gc1);
        formPanel.add(backgroundCombo);

        gc1.gridx = 2;
        gc1.gridy = 3;
        gridBag.setConstraints(columnCombo, gc1);
        formPanel.add(columnCombo);

        gc1.gridx = 0;
        gc1.gridy = 5;
        // ipady pads only amountField and is set back to 0 for the next cell, because gc1 carries
        // its values forward to every later cell.
        gc1.ipady = 5;
        gridBag.setConstraints(amountField, gc1);
        formPanel.add(amountField);

        gc1.gridx = 1;
        gc1.gridy = 5;
        gc1.ipady = 0;
        gridBag.setConstraints(addButton, gc1);
        formPanel.add(addButton);

        gc1.gridx = 0;
        gc1.gridy = 8;
        gc1.gridwidth = 3;
        gc1.fill = GridBagConstraints.HORIZONTAL;
        gridBag.setConstraints(messageLabel, gc1);
        formPanel.add(messageLabel);

        String[] columnNames = {decode(189054), decode(189132), decode(189208), decode(189284), decode(189331),
                decode(189382), decode(189436)};

        // Rows start empty; addButton and queryAndAddRows are the two places that insert rows,
        // each time with all seven values.
        tableModel = new DefaultTableModel(columnNames, 0) {
            private static final long serialVersionUID = 1L;

            // Only the tick column is editable, so users can change row ticks but not the key,
            // amount or priced values.
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                if (columnIndex == 0)
                    return true;
                else
                    return false;
            }

            // Takes each column's class from row 0, so column 0's Boolean gives checkbox rendering
            // and editing, and the other columns follow the types of the first row's values.
            public Class getColumnClass(int columnIndex) {

                return getValueAt(0, columnIndex).getClass();
            }
        };

        // OVERRIDDEN PREPARE RENDERER OF TABLE

        table = new JTable(tableModel) {

            private static final long serialVersionUID = 1L;

            // Per-cell styling: amounts and results are right-aligned, type and key left-aligned,
            // the selected row is green, odd rows are grey and even rows white.
            public Component prepareRenderer(TableCellRenderer renderer, int rowIndex, int vColIndex) {
                Component c = super.prepareRenderer(renderer, rowIndex, vColIndex);

                if (vColIndex == 3 || vColIndex == 4 || vColIndex == 5 || vColIndex == 6) {
                    ((JLabel) c).setHorizontalAlignment(SwingConstants.RIGHT);
                } else if (vColIndex == 1 || vColIndex == 2) {
                    ((JLabel) c).setHorizontalAlignment(SwingConstants.LEFT);
                }
                // The selected row wins over the stripe colours, so a selected odd row is drawn
                // green, not grey.
                if (table.getSelectedRow() == rowIndex) {
                    c.setBackground(Color.green);
                } else {
                    if (rowIndex % 2 == 1) {
                        c.setBackground(new Color(234, 234, 234));
                    } else {

                        // Tooltips are set only on even, unselected rows and skip column 1; for
                        // example row 2, column 4 gets its formatted value as a tooltip, while row
                        // 3 gets none here.
                        if ((getValueAt(rowIndex, vColIndex) != null) && (vColIndex != 1))
                            ((JComponent) c).setToolTipText(getValueAt(rowIndex, vColIndex).toString());
                        c.setBackground(Color.white);
                    }
                }
                // Column 0 keeps the checkbox renderer's own foreground; every other column is
                // forced to black, also over the green selection colour.
                if (vColIndex != 0)
                    ((JLabel) c).setForeground(Color.black);

                // Resize column.
                // Only cells of column 2 widen column 2. That column's preferred width can grow
                // but never shrinks.
                if (vColIndex == 2) {
                    int rendererWidth = c.getPreferredSize().width;
                    TableColumn tableColumn = getColumnModel().getColumn(2);
                    tableColumn.setPreferredWidth(Math.max(rendererWidth + getIntercellSpacing().width, tableColumn.getPreferredWidth()));
                }

                return c;
            }
        };
        // Adds 8 pixels to the default row height.
        table.setRowHeight(table.getRowHeight() + 8);
        // Column 0's header shows HeaderRenderer's static checkBox; that single box is the
        // select-all state read by updateTotal and set by the listeners in this class.
        table.getColumnModel().getColumn(0).setHeaderRenderer(new HeaderRenderer(table.getTableHeader()));
        table.addKeyListener(this);

        table.addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent e) {

                int x = e.getX();
                int y = e.getY();
                int viewColumn = table.columnAtPoint(new Point(x, y));
                int rowIndex = table.rowAtPoint(new Point(x, y));
                // A click in column 0 that leaves the row unticked clears the header box, since
                // not every row is ticked any more.
                if (viewColumn == 0 && !(Boolean) table.getValueAt(rowIndex, viewColumn)) {
                    // de select
                    if (HeaderRenderer.checkBox.isSelected()) {

                        HeaderRenderer.checkBox.setSelected(false);
                        table.getTableHeader().repaint();
                    }
                    updateTotal();
                } else if (viewColumn == 0) {
                    // Otherwise the header box is ticked only when every row is ticked; three rows
                    // with one unticked leave it clear.
                    boolean allSelected = true;
                    for (int i = 0; i < table.getRowCount(); i++) {
                        if (!(Boolean) table.getValueAt(i, viewColumn))
                            allSelected = false;
                    }
                    HeaderRenderer.checkBox.setSelected(allSelected);
                    table.getTableHeader().repaint();
                    updateTotal();
                }

            }
        });

        JScrollPane scrollPane = new JScrollPane(table);
        tablePanel.add(scrollPane);
        addButton.addKeyListener(this);
        addButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // Rejects an empty amount or the same text amountField is given at construction,
                // and returns focus to the field.
                if (amountField.getText().equals("") || amountField.getText().equals(decode(30))) {
                    JOptionPane.showMessageDialog(getContentPane(),
                            decode(189477), decode(70241), JOptionPane.INFORMATION_MESSAGE);
                    amountField.grabFocus();
                    return;
                }

                // isValidAmount shows its own message, so nothing more is needed here when it
                // fails.
                if (!isValidAmount())
                    return;


                // The key is built from the current combo selections and identifies the row; the
                // type in column 1 is not part of the match.
                String key = buildKey();

                // CHECK IF TUPLE ALREADY PRESENT
                boolean isKeyAlreadyAdded = false;
                int rowNo = 0;
                // Case-insensitive match on column 2; the first match wins, and rowNo stays 0 when
                // none is found, so new rows go to the top.
                for (int i = 0; i < table.getRowCount(); i++) {

                    if (table.getValueAt(i, 2).toString().equalsIgnoreCase(key)) {
                        isKeyAlreadyAdded = true;
                        rowNo = i;
                        break;
                    }

                }
                String type = typeCombo.getSelectedItem().toString();
                String amount = amountField.getText();

                if (isKeyAlreadyAdded) {

                    // A duplicate key merges amounts before pricing: a row holding 50 plus an
                    // entry of 25 sends 75 to calculate, and the old row is replaced rather than a
                    // second one added.
                    int newAmount = Integer.parseInt(table.getValueAt(rowNo, 3).toString()) + Integer.parseInt(amount);
                    amount = Integer.toString(newAmount);
                }

                JSONObject response;
                try {
                    // calculate receives the merged amount; its three values are read under the
                    // same keys queryAndAddRows uses for its result arrays.
                    response = SendCalculatorData.calculate(type, key, amount);

                    String span = (String) response.get(decode(187528));
                    String withCappedSpan = (String) response.get(decode(187544));
                    String withCappedExposure = (String) response.get(decode(187563));

                    // Each result is parsed as a double and reformatted with priceFormat, the same
                    // format that updateTotal strips before parsing column 6.
                    span = SDataStore.priceFormat.format(Double.parseDouble(span));
                    withCappedSpan = SDataStore.priceFormat.format(Double.parseDouble(withCappedSpan));
                    withCappedExposure = SDataStore.priceFormat.format(Double.parseDouble(withCappedExposure));


                    // A new row starts ticked, and a merged row keeps the tick of the row it
                    // replaces. The old row is removed only after all three values parsed, so a
                    // failed call leaves the table unchanged.
                    boolean boxSelected = true;
                    if (isKeyAlreadyAdded) {
                        boxSelected = (Boolean) table.getValueAt(rowNo, 0);
                        tableModel.removeRow(rowNo);
                    }
                    // An empty table gets the header box ticked only when the row about to be added
                    // is ticked.
                    if (table.getRowCount() == 0) {
                        HeaderRenderer.checkBox.setSelected(boxSelected);
                        table.getTableHeader().repaint();
                    }

                    // Inserted at the old row's index, or at 0 for a new key, after which the
                    // total is recomputed.
                    tableModel.insertRow(rowNo, new Object[]{new Boolean(boxSelected), type, key, amount, span, withCappedSpan, withCappedExposure});
                    updateTotal();
                } catch (Exception e1) {
                    // Any failure in pricing or parsing is logged and reported in a dialog, with
                    // no row added.
                    SDataStore.logger.log(decode(189505) + e1);
                    JOptionPane.showMessageDialog(getContentPane(), decode(187580), decode(70241), JOptionPane.ERROR_MESSAGE);
                    return;
                }


            }
        });
        clearButton.addKeyListener(this);
        clearButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Clears the rows, the result labels and the total text, then clears the header
                // box if it was ticked.
                clearRows();
                resetLabels();
                totalLabel.setText(decode(5645));
                if (HeaderRenderer.checkBox.isSelected()) {

                    HeaderRenderer.checkBox.setSelected(false);
                    table.getTableHeader().repaint();
                }
                // Reselecting the first type fires typeCombo's action event, which refills
                // formatCombo and the combos that depend on it.
                typeCombo.setSelectedIndex(0);
            }
        });

        removeButton.addKeyListener(this);
        removeButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Walks forward and steps i back after each removal, because the next row shifts
                // into the removed index; with rows 0 and 1 ticked, both are removed on passes
                // where i is 0.
                for (int i = 0; i < table.getRowCount(); i++) {

                    if ((Boolean) table.getValueAt(i, 0)) {
                        tableModel.removeRow(i);
                        i--;
                    }
                }

                // Result labels and the header box are reset only when the removal emptied the
                // table while the header box was ticked.
                if (table.getRowCount() == 0 && HeaderRenderer.checkBox.isSelected()) {
                    resetLabels();
                    HeaderRenderer.checkBox.setSelected(false);
                    table.getTableHeader().repaint();
                }
                updateTotal();
            }
        });

        // Column reordering stays off because the renderer, the listeners and updateTotal use
        // fixed view column indices such as 0, 2, 3 and 6, which match the model columns only
        // while the order is unchanged.
        table.getTableHeader().setReorderingAllowed(false);
        table.getTableHeader().setPreferredSize(new Dimension(10, 40));
        table.getTableHeader().setFont(new Font(decode(157825), Font.BOLD, 11));
        table.getTableHeader().setBackground(new Color(227, 236, 243));

        // The frame is assembled from three parts: rootTopPanel holding formPanel and totalsPanel,
        // buttonRow, and rootBottomPanel holding the table and bottomPanel.
        setLayout(new BorderLayout());

        JPanel rootTopPanel = new JPanel(new BorderLayout());

        rootTopPanel.add(formPanel, decode(12999));
        rootTopPanel.add(totalsPanel, decode(21598));

        add(rootTopPanel, decode(9517));
        add(buttonRow, decode(9523));
        JPanel rootBottomPanel = new JPanel(new BorderLayout());
        rootBottomPanel.add(tablePanel, decode(9517));

        rootBottomPanel.add(bottomPanel, decode(5028));

        add(rootBottomPanel, decode(5028));

        // All sizes below derive from this 966 by 438 base; the frame itself is set to 976 by 523.
        int baseWidth = 966;
        int baseHeight = 438;

        // Constant size
        this.setSize(new Dimension(baseWidth + 10, baseHeight + 85));
        // Relative sizes
        double rootTopPercentage = 0.5; // 50% of base height
        // Preferred heights: 438 * 0.5 - 20 = 199 for rootTopPanel, (int)(438 * 0.46) - 5 = 196
        // for the scroll pane, and (int)(438 * 0.09) = 39 for buttonRow.
        rootTopPanel.setPreferredSize(new Dimension(baseWidth, (int) (baseHeight * rootTopPercentage) - 20));

        double rootBottomPercentage = 0.46; // 46% of base height
        scrollPane.setPreferredSize(new Dimension(baseWidth, (int) (baseHeight * rootBottomPercentage) - 5));

        double buttonRowPercentage = 0.09; // 9% of base height
        buttonRow.setPreferredSize(new Dimension(baseWidth, (int) (baseHeight * buttonRowPercentage)));

        // totalsPanel and formPanel (relative widths, same height as parent)
        double totalsPercentage = 0.5;
        // Preferred widths: (966 - 110) * 0.5 = 428 for totalsPanel and (966 + 100) * 0.5 = 533
        // for formPanel. rootTopPanel has not been laid out yet, so the height taken from its
        // getSize() is 0 here.
        totalsPanel.setPreferredSize(new Dimension((int)((baseWidth - 110) * totalsPercentage), rootTopPanel.getSize().height));

        double formPercentage = 0.5;
        formPanel.setPreferredSize(new Dimension((int)((baseWidth + 100) * formPercentage), rootTopPanel.getSize().height));


        // When a column is resized, only the last column gives or takes the difference.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
    }

    /**
     * Puts the five result labels back to their construction text and the difference colour back
     * to black, undoing what showResult set.
     */
    void resetLabels() {
        firstValueLabel.setText(decode(5645));
        secondValueLabel.setText(decode(5645));
        thirdValueLabel.setText(decode(5645));
        fourthValueLabel.setText(decode(5645));
        differenceLabel.setText(decode(5645));
        differenceLabel.setForeground(Color.BLACK);

    }

    /**
     * Static so the listeners and the key handler share one routine; it reads the static table and
     * writes the static total and totalLabel.
     */
    static void updateTotal() {
        total = 0.0;
        // With the header box ticked every row counts, whatever its own tick; otherwise only rows
        // ticked in column 0 count. Rows worth 100 and 250.5 with only the first ticked give 100,
        // or 350.5 once the header box is ticked.
        if (HeaderRenderer.checkBox.isSelected()) {
            for (int j = 0; j < table.getRowCount(); j++) {

                // Column 6 holds priceFormat text, so every occurrence of decode(4905) is removed
                // before Double.parseDouble reads it.
                total = total + Double.parseDouble(table.getValueAt(j, 6).toString().replace(decode(4905), ""));

            }
        } else {
            for (int j = 0; j < table.getRowCount(); j++) {
                if ((Boolean) table.getValueAt(j, 0))
                    total = total + Double.parseDouble(table.getValueAt(j, 6).toString().replace(decode(4905), ""));
            }
        }

        String rupee = SDataStore.priceFormat.format(total);
        totalLabel.setText(rupee);

    }

    private boolean isValidAmount() {
        try {

            // An amount passes only as an exact multiple of stepSize: with stepSize 25, 75 passes,
            // while 80 returns focus to the field and shows a message.
            if (Integer.parseInt(amountField.getText().toString()) % stepSize == 0)
                return true;
            else {
                amountField.grabFocus();
                JOptionPane.showMessageDialog(getContentPane(), decode(187873), decode(70241), JOptionPane.INFORMATION_MESSAGE);
                return false;
            }
        } catch (Exception e1) {
            if (Long.parseLong(amountField.getText().toString()) <= Integer.MAX_VALUE
                    && Long.parseLong(amountField.getText().toString()) >= Integer.MIN_VALUE
            ) {
                return true;
            }
            amountField.grabFocus();
            JOptionPane.showMessageDialog(getContentPane(), decode(187921), decode(70241), JOptionPane.INFORMATION_MESSAGE);
            return false;
        }
    }

    /**
     * One handler for the combos and for the fetch and import buttons, chosen by event source;
     * addButton, clearButton and removeButton have their own listeners.
     */
    public void actionPerformed(ActionEvent event) {
        if (event.getSource() == typeCombo) {
            handleTypeSelected(typeCombo.getSelectedItem().toString());
        } else if (event.getSource() == formatCombo) {
            updateSubOptions();
        } else if (event.getSource() == getCombo) {
            updateCaretOptions();
        } else if (event.getSource() == caretCombo) {
            // Only formats starting with decode(5961) get background choices, so other formats
            // leave backgroundCombo as updateSubOptions set it.
            if (formatCombo.getSelectedItem().toString().startsWith(decode(5961)))
                populateBackgroundOptions();

        } else if (event.getSource() == fetchButton) {


            // Fetch needs at least one row; calculateSummary gets the whole table, and a null
            // result is reported without touching the labels.
            if (table.getRowCount() == 0) {
                JOptionPane.showMessageDialog(getContentPane(),
                        decode(187399), decode(70241), JOptionPane.INFORMATION_MESSAGE);
                return;
            }

            String result = SendCalculatorData.calculateSummary(table);
            if (result == null) {
                JOptionPane.showMessageDialog(getContentPane(),
                        decode(187448), decode(70241), JOptionPane.INFORMATION_MESSAGE);
                return;
            }
            showResult(result);
        } else if (event.getSource() == importButton) {

            final String result = "";
            try {
                String pair = null;
                // With pairPromptMode non-zero the pair is asked for and an empty answer stops the
                // import; otherwise SDataStore.defaultPair is used. Exceptions on this path are
                // caught and ignored.
                if (SDataStore.pairPromptMode != 0) {
                    pair = JOptionPane.showInputDialog(decode(2893));

                    if (pair.equalsIgnoreCase("")) {
                        JOptionPane.showMessageDialog(getContentPane(),
                                decode(28099), decode(187497),
                                JOptionPane.INFORMATION_MESSAGE);
                        return;
                    }

                } else
                    pair = SDataStore.defaultPair;
                queryAndAddRows(pair);
            } catch (Exception e) {


            }
        }
    }

    /**
     * Keyboard routing shared by every component this listener is registered on: Enter clicks the
     * matching button, Tab moves between removeButton, table and typeCombo, and Delete, Ctrl+A and
     * Space act on table rows.
     */
    public void keyPressed(KeyEvent event) {

        int keyCode = event.getKeyCode();
        // Enter in amountField or in any combo adds a row, and Enter in the table fetches the
        // summary.
        if (keyCode == KeyEvent.VK_ENTER) {

            if (event.getSource() == addButton) {
                addButton.doClick();
            } else if (event.getSource() == importButton) {
                importButton.doClick();
            } else if ((event.getSource() == fetchButton) || (event.getSource() == table)) {
                fetchButton.doClick();
            } else if (event.getSource() == clearButton) {
                clearButton.doClick();
            } else if (event.getSource() == removeButton) {
                removeButton.doClick();
            } else if (event.getSource() == amountField
                    || event.getSource() == typeCombo || event.getSource() == formatCombo
                    || event.getSource() == getCombo
                    || event.getSource() == caretCombo
                    || event.getSource() == backgroundCombo || event.getSource() == columnCombo) {
                addButton.doClick();
            }
        } else if (keyCode == KeyEvent.VK_TAB) {
            // Tab from removeButton enters the table and selects row 0 when nothing is selected,
            // or goes to typeCombo when the table is empty; Tab from the table returns to
            // typeCombo.
            if (event.getSource() == removeButton) {
                if (table.getRowCount() > 0) {
                    table.grabFocus();
                    if (table.getSelectedRow() == -1)
                        table.setRowSelectionInterval(0, 0);
                } else
                    typeCombo.grabFocus();
            } else if (event.getSource() == table) {
                typeCombo.grabFocus();
            }

        } else if (keyCode == KeyEvent.VK_DELETE) {
            // Delete removes only the selected row, whatever the ticks, then resets labels and
            // header box if that emptied a table whose header box was ticked.
            if (event.getSource() == table) {

                int row = table.getSelectedRow();
                if (row != -1) {
                    tableModel.removeRow(row);
                    if (table.getRowCount() == 0 && HeaderRenderer.checkBox.isSelected()) {
                        resetLabels();
                        HeaderRenderer.checkBox.setSelected(false);
                        table.getTableHeader().repaint();
                    }
                    updateTotal();
                }
            }

        } else if ((event.getKeyCode() == KeyEvent.VK_A) && ((event.getModifiers() & KeyEvent.CTRL_MASK) != 0)) {
            // Ctrl+A in the table ticks every row and the header box, so updateTotal then sums all
            // rows.
            if (event.getSource() == table) {
                if (table.getRowCount() > 0) {
                    for (int i = 0; i < table.getRowCount(); i++) {
                        tableModel.setValueAt(new Boolean(true), i, 0);

                    }
                    HeaderRenderer.checkBox.setSelected(true);
                    table.getTableHeader().repaint();
                    updateTotal();

                }
            }
        } else if (event.getKeyCode() == KeyEvent.VK_SPACE) {
            if (event.getSource() == table) {
                if (table.getRowCount() > 0) {
                    int rowIndex = table.getSelectedRow();
                    int colIndex = table.getSelectedColumn();

                    // Toggle boolean value in context cell of row

                    boolean value = (Boolean) tableModel.getValueAt(rowIndex, 0);
                    // Flips the tick of the selected row in the model; value keeps the tick from
                    // before the flip for the header update below.
                    tableModel.setValueAt(new Boolean(!value), rowIndex, 0);
                    // Unticking any row clears the header box; ticking one sets it only when every
                    // row is now ticked.
                    if (value) {
                        if (HeaderRenderer.checkBox.isSelected()) {

                            HeaderRenderer.checkBox.setSelected(false);
                            table.getTableHeader().repaint();
                        }
                    } else // boolean is now true.. check if all true and update header
                    {
                        boolean allSelected = true;
                        for (int i = 0; i < table.getRowCount(); i++) {
                            if (!(Boolean) table.getValueAt(i, 0))
                                allSelected = false;
                        }

                        HeaderRenderer.checkBox.setSelected(allSelected);
                        table.getTableHeader().repaint();
                    }

                    updateTotal();
                    if (colIndex == 0)
                        tableModel.setValueAt(new Boolean(value), rowIndex, 0);
                }
            }
        } else if (event.getKeyCode() == KeyEvent.VK_ESCAPE) {
            // Escape closes the frame from any component that has this listener.
            dispose();

        }
        // Up and Down in amountField step the amount by stepSize; this test runs apart from the
        // key chain above.
        if (event.getSource() == amountField) {
            JTextField amt = (JTextField) event.getSource();

            boolean isAmount = false;
            if (event.getSource() == amountField)
                isAmount = true;
            if (event.getKeyCode() == KeyEvent.VK_UP) {
                stepAmount(amt, decode(6931), isAmount);

            } else if (event.getKeyCode() == KeyEvent.VK_DOWN) {
                stepAmount(amt, decode(187999), isAmount);

            }
        }

    }

    /**
     * Filters typed characters in amountField by testing the text that would result and consuming
     * the key when it does not match amountPattern.
     */
    public void keyTyped(KeyEvent event) {
        if (event.getSource() == amountField) {
            String oldString = amountField.getText();
            char newChar = event.getKeyChar();
            int pos = amountField.getCaretPosition();
            // Inserts the typed character at the caret: text 12 with the caret at 1 and key 5 is
            // tested as 152.
            String newString = oldString.substring(0, pos) + newChar
                    + oldString.substring(pos, oldString.length());
            matcher = amountPattern.matcher(newString);
            if (!matcher.matches()) {
                event.consume();
            }

        }
    }

    /**
     * Snaps the amount down to a multiple of stepSize, then moves one step up or down; sign is one
     * of the two decoded strings keyPressed passes for Up and Down.
     */
    private void stepAmount(JTextField amt, String sign, boolean isAmount) {

        String qty = amt.getText().toString();
        // Empty text is read as the text decode(30) gives, which is also the field's initial text.
        int existingQty = Integer.parseInt(qty.equalsIgnoreCase("") ? decode(30) : qty);
        int newQty = 0;

        if (sign.equalsIgnoreCase(decode(6931))) {
            // Integer division truncates toward zero: with stepSize 25, 60 becomes 50 and then 75
            // on Up.
            newQty = (existingQty / stepSize) * stepSize;
            newQty += stepSize;

        } else if (sign.equalsIgnoreCase(decode(187999))) {
            // On Down, 60 becomes 50 and then 25; from 0 it becomes -25.
            newQty = (existingQty / stepSize) * stepSize;

            newQty -= stepSize;
            // The floor at 0 applies only when isAmount is false; keyPressed passes true for
            // amountField.
            if (!isAmount && newQty <= 0)
                newQty = 0;
        }

        amt.setText(Integer.toString(newQty));

    }

    /**
     * Builds the row key stored in column 2 and passed to calculate and getFundTypeValue: format,
     * get and caret joined by decode(5391), with that separator first removed from the caret text.
     */
    private String buildKey() {
        String subScenarioCode = "";
        // Formats starting with decode(156724) use these three parts; all others add the
        // background selection and a code picked by whether the column selection equals
        // decode(5636), giving five parts.
        if (formatCombo.getSelectedItem().toString().startsWith(decode(156724))) {
            subScenarioCode = formatCombo.getSelectedItem().toString()
                    + decode(5391) + getCombo.getSelectedItem().toString()
                    + decode(5391) + caretCombo.getSelectedItem().toString().replaceAll(decode(5391), "");

        } else
            subScenarioCode = formatCombo.getSelectedItem().toString()
                    + decode(5391) + getCombo.getSelectedItem().toString()
                    + decode(5391) + caretCombo.getSelectedItem().toString().replaceAll(decode(5391), "") + decode(5391) + backgroundCombo.getSelectedItem().toString()
                    + decode(5391) + (columnCombo.getSelectedItem().toString().equalsIgnoreCase(decode(5636)) ? decode(10630) : decode(12340));

        return subScenarioCode;

    }


    /**
     * Shows the summary from calculateSummary: four tokens split on decode(4400) fill the four
     * value labels in order, and the difference label shows how far total exceeds the fourth
     * value.
     */
    private void showResult(final String result) {
        if (result != null && !result.equalsIgnoreCase("")) {
            StringTokenizer stk = new StringTokenizer(result, decode(4400));

            String val1 = stk.nextToken();
            firstValueLabel.setText(SDataStore.priceFormat.format(Double.parseDouble(val1)));
            val1 = stk.nextToken();
            secondValueLabel.setText(SDataStore.priceFormat.format(Double.parseDouble(val1)));

            val1 = stk.nextToken();
            thirdValueLabel.setText(SDataStore.priceFormat.format(Double.parseDouble(val1)));
            val1 = stk.nextToken();
            fourthValueLabel.setText(SDataStore.priceFormat.format(Double.parseDouble(val1)));
            // The fourth value is read back from its formatted label with decode(4905) removed,
            // the same treatment updateTotal gives column 6.
            String curFourthLabel = fourthValueLabel.getText().replace(decode(4905), "");
            Double diff = total - Double.parseDouble(curFourthLabel);
            // Only a positive excess is shown, in alertRed: total 1200 against 1000 shows 200,
            // while total 900 shows the construction text in black.
            if (diff > 0) {
                differenceLabel.setForeground(SDataStore.alertRed);
                differenceLabel.setText(SDataStore.priceFormat.format(diff));

            } else {
                differenceLabel.setForeground(Color.BLACK);
                differenceLabel.setText(decode(5645));
            }

        }
    }

    /**
     * Replaces the table's rows with those stored for a pair under the current type, using the
     * reply from loadPairSetting.
     */
    private void queryAndAddRows(String pair) {
        String status = GetPermissionAndData.loadPairSetting(typeCombo.getSelectedItem().toString(), pair);
        // Two whole-reply values end the import with a message before any splitting; any other
        // reply must hold a status and a settings part separated by decode(4400).
        if (status.equals(decode(5816))) {
            SDataStore.mainFrame.showMessage(decode(7378), decode(7433));
            return;
        } else if (status.equals(decode(40))) {

            JOptionPane.showMessageDialog(SDataStore.mainFrame, decode(11077) + pair, decode(5564),
                    JOptionPane.ERROR_MESSAGE);
            return;
        }
        StringTokenizer st = new StringTokenizer(status, decode(4400));
        // split response
        status = st.nextToken().trim();
        String settings = st.nextToken().trim();

        // Only status decode(32) carries rows; any other status shows the settings part as a
        // message and clears the frame through clearButton.
        if (status.equalsIgnoreCase(decode(32))) {
            JSONParser parser = new JSONParser();
            Object obj = null;
            try {
                // The settings text goes through SDataStore.decodeSettings and is parsed as a JSON
                // object holding parallel arrays indexed by row.
                JSONObject jsonObject = (JSONObject) parser.parse(SDataStore.decodeSettings(settings));
                JSONArray s = (JSONArray) jsonObject.get(decode(187516));
                JSONArray i = (JSONArray) jsonObject.get(decode(112555));
                JSONArray q = (JSONArray) jsonObject.get(decode(187521));

                // These three arrays use the same keys as the calculate response that addButton
                // reads.
                JSONArray s1 = (JSONArray) jsonObject.get(decode(187528));
                JSONArray w1 = (JSONArray) jsonObject.get(decode(187544));
                JSONArray s2 = (JSONArray) jsonObject.get(decode(187563));
                // An empty first array means no rows for the pair, so a message is shown and the
                // frame cleared; otherwise the existing rows are removed before loading.
                if (s.size() > 0) {
                    clearRows();
                    // Only s1's length is checked against s; the loop then indexes all six arrays
                    // with s's indices.
                    if (s1.size() < s.size()) {
                        SDataStore.mainFrame.showMessage(decode(187580), decode(187612));
                        clearButton.doClick();
                        return;
                    }
                    for (int j = 0; j < s.size(); j++) {
                        String strSeg = "";
                        // Each row's type text comes from matching s against two decoded values;
                        // any other value leaves column 1 empty.
                        if (s.get(j).toString().equalsIgnoreCase(decode(7278)))
                            strSeg = decode(187626);
                        else if (s.get(j).toString().equalsIgnoreCase(decode(-25803)))
                            strSeg = decode(187633);
                        // Imported rows are appended ticked, and the three values are formatted as
                        // addButton formats them, so updateTotal can parse column 6.
                        tableModel.addRow(new Object[]{new Boolean(true), strSeg,
                                GetPermissionAndData.lookupOrSelf(i.get(j).toString()), q.get(j), SDataStore.priceFormat.format(Double.parseDouble(s1.get(j).toString())), SDataStore.priceFormat.format(Double.parseDouble(w1.get(j).toString())), SDataStore.priceFormat.format(Double.parseDouble(s2.get(j).toString()))});

                        // The header box ends up ticked, since every imported row is ticked.
                        HeaderRenderer.checkBox.setSelected(true);
                        table.getTableHeader().repaint();

                    }


                } else {
                    SDataStore.mainFrame.showMessage(decode(187640) + pair, decode(-10585));
                    clearButton.doClick();
                    return;
                }

            } catch (ParseException pe) {

                // A parse error is logged and stops the import before any row has been removed.
                SDataStore.logger.log(decode(187678), pe);
                return;
            }


            // Recomputes the total once, after all rows are in.
            updateTotal();
        } else {
            SDataStore.mainFrame.showMessage(settings, decode(20482));
            clearButton.doClick();
        }

    }


    /**
     * Removes rows from the last index down, so each index is still valid when it is removed; the
     * header box, labels and total are left alone.
     */
    private void clearRows() {
        if (table.getRowCount() > 0) {
            for (int i = table.getRowCount() - 1; i > -1; i--) {
                tableModel.removeRow(i);
            }

        }

    }

    /**
     * Fills backgroundCombo with the choices stored for the current format, get and caret
     * selection, then reloads columnCombo with columnItems.
     */
    private void populateBackgroundOptions() {
        try {

            // Detaching the listener keeps removeAllItems and addItem from sending action events
            // to actionPerformed while the items change.
            backgroundCombo.removeActionListener(this);
            backgroundCombo.removeAllItems();

            // The lookup key is the format, the get item and the caret text with decode(5391)
            // removed, joined by decode(4400).
            String dateStr = caretCombo.getSelectedItem().toString().replaceAll(decode(5391), "");

            if (formatCombo.getSelectedItem().toString().startsWith(decode(5961))) {
                Vector<String> returnvector = null;


                // The first type reads from getOrderedMap, every other type from getDailySips.
                if (decode(187626).equalsIgnoreCase(typeCombo.getSelectedItem().toString())) {

                    returnvector = (Vector<String>) GetPermissionAndData.getOrderedMap().get(formatCombo.getSelectedItem().toString() + decode(4400) + getCombo.getSelectedItem().toString() + decode(4400) + dateStr);
                } else {
                    returnvector = (Vector<String>) GetPermissionAndData.getDailySips().get(formatCombo.getSelectedItem().toString() + decode(4400) + getCombo.getSelectedItem().toString() + decode(4400) + dateStr);
                }

                if (returnvector != null) {

                    for (int i = 0; i < returnvector.size(); i++) {


                        // Null entries are skipped; a missing vector leaves the single item
                        // decode(12784).
                        if (returnvector.elementAt(i) != null) {


                            backgroundCombo.addItem(returnvector.elementAt(i));

                        }
                    }
                } else
                    backgroundCombo.addItem(decode(12784));

            }

            // The listener returns only when the combo already has items; an empty combo gets
            // decode(12784) and stays detached.
            if (backgroundCombo.getItemCount() != 0) {
                backgroundCombo.addActionListener(this);
                backgroundCombo.setSelectedIndex(0);
            } else
                backgroundCombo.addItem(decode(12784));

            // columnCombo is reloaded with the two columnItems whatever the format.
            columnCombo.removeActionListener(this);
            columnCombo.removeAllItems();
            for (String item : columnItems) {
                columnCombo.addItem(item);
            }

        } catch (Exception e) {
            // Any failure is logged, leaving both combos as far as they had been filled.
            SDataStore.logger.log(decode(4404), e);
        }
    }


    /**
     * Only the two type strings added in the constructor trigger a refill; any other value leaves
     * formatCombo as it is.
     */
    private void handleTypeSelected(String selection) {
        if (selection.equalsIgnoreCase(decode(187626))) {
            populateFormats();

        } else if (selection.equalsIgnoreCase(decode(187633))) {
            populateFormatsOther();

        }
    }

    /**
     * Fills formatCombo with the first type's formats and selects the first one, which triggers
     * updateSubOptions.
     */
    public void populateFormats() {
        // Removing before adding keeps a single registration, because Swing listener lists accept
        // the same listener twice and would then handle each event twice.
        formatCombo.removeActionListener(this);
        formatCombo.removeKeyListener(this);
        formatCombo.removeAllItems();
        if (GetPermissionAndData.getFirstTypeFormats().size() > 0) {
            formatCombo.removeActionListener(this);
            formatCombo.removeKeyListener(this);
            formatCombo.removeAllItems();
            for (int i = 0; i < GetPermissionAndData.getFirstTypeFormats().size(); i++) {

                String format = (String) GetPermissionAndData.getFirstTypeFormats().elementAt(i);
                if (GetPermissionAndData.getFirstTypeFormats().contains(format)) {
                    formatCombo.addItem(format);
                    format = null;
                }
            }
        }

        formatCombo.setEditable(false);
        // Listeners return before setSelectedIndex, so the selection below reaches
        // actionPerformed.
        formatCombo.addActionListener(this);
        formatCombo.addKeyListener(this);
        // When this runs inside typeCombo's own action event, JComboBox does not fire again while
        // it is already firing, so this does not loop back into handleTypeSelected.
        typeCombo.setSelectedIndex(0);
        // Selecting the first format fires formatCombo's event, so updateSubOptions refills
        // getCombo next.
        formatCombo.setSelectedIndex(0);

    }

    /**
     * Fills formatCombo with those of the second type's formats that getActiveFunds also contains,
     * then fills getCombo and caretCombo for the first of them directly.
     */
    public void populateFormatsOther() {
        formatCombo.removeActionListener(this);
        formatCombo.removeKeyListener(this);
        formatCombo.removeAllItems();
        if (GetPermissionAndData.getSecondTypeFormats().size() > 0) {
            formatCombo.removeActionListener(this);
            formatCombo.removeAllItems();
            if (GetPermissionAndData.getSecondTypeFormats().size() > 0) {
                for (int i = 0; i < GetPermissionAndData.getSecondTypeFormats().size(); i++) {

                    String format = (String) GetPermissionAndData.getSecondTypeFormats().get(i);
                    // A format is offered only when getActiveFunds contains it; the order follows
                    // getSecondTypeFormats.
                    if (GetPermissionAndData.getActiveFunds().contains(format)) {
                        formatCombo.addItem(format);
                    }
                    format = null;
                }
            }
            formatCombo.setEditable(false);
            formatCombo.addActionListener(this);
            // formatCombo's listener is attached again before this selection, so it runs
            // updateSubOptions; the code below then clears and rebuilds getCombo and caretCombo
            // itself.
            formatCombo.setSelectedIndex(0);
            String format = (String) formatCombo.getSelectedItem();
            getCombo.removeActionListener(this);
            getCombo.removeAllItems();
            caretCombo.removeActionListener(this);
            caretCombo.removeAllItems();
            ArrayList<String> columns = new ArrayList<String>();
            Vector<packetBSEFnO> rValue = (Vector<packetBSEFnO>) GetPermissionAndData.getFormatContracts().get(format);
            Vector<String> instruments = new Vector<String>();
            boolean isRunning = false;
            if (rValue != null) {
                if (rValue.size() > 0) {
                    for (int i = 0; i < rValue.size(); i++) {

                        packetBSEFnO pFeatures = rValue.get(i);
                        String series = pFeatures.series;

                        // Only contracts whose series equals decode(32) give get entries, each
                        // tradeId once in first-seen order; finding one also sets isRunning, which
                        // decides whether the get and caret listeners are reattached.
                        if (decode(32).equalsIgnoreCase(series)) {
                            isRunning = true;
                            String strKey = pFeatures.tradeId;
                            if (!instruments.contains(strKey)) {
                                instruments.add(strKey);
                                getCombo.addItem(pFeatures.tradeId);
                            }
                        }

                        pFeatures = null;
                        series = null;
                    }
                    instruments.clear();

                    // With no such contract getCombo gets the single item decode(13018), and caret
                    // dates are looked up only for a get item other than that.
                    if (getCombo.getItemCount() == 0)
                        getCombo.addItem(decode(13018));
                    getCombo.setSelectedIndex(0);
                    String selectedscrip = (String) getCombo.getSelectedItem();
                    if (!decode(13018).equalsIgnoreCase(selectedscrip)) {

                        // Dates are looked up under the format, decode(4400) and the get item, and
                        // deduplicated with the same instruments vector after it was cleared.
                        Vector<String> listofdates = (Vector<String>) GetPermissionAndData.getContractDates().get(format + decode(4400) + selectedscrip);
                        for (int i = 0; i < listofdates.size(); i++) {
                            String day = listofdates.get(i);
                            if (!instruments.contains(day)) {
                                instruments.add(day);
                                // Each date string is shown as its first two characters,
                                // decode(5391), characters 2 to 4 upper-cased, decode(5391), then
                                // the rest; for example xxyyyzz becomes xx, YYY and zz joined by
                                // that separator.
                                columns.add(day.substring(0, 2) + decode(5391) + day.substring(2, 5).toUpperCase() + decode(5391) + day.substring(5));
                            }
                        }
                    }

                    // caretCombo is filled from what processList returns for the reformatted
                    // strings.
                    columns = GetPermissionAndData.processList(columns);


                    for (int i = 0; i < columns.size(); i++) {
                        caretCombo.addItem(columns.get(i).toString());

                    }
                }


            }
            // An empty caretCombo gets decode(13018), so setSelectedIndex(0) below has an item to
            // select.
            if (caretCombo.getItemCount() == 0)
                caretCombo.addItem(decode(13018));

            getCombo.setEditable(false);
            caretCombo.setEditable(false);
            // Without a running contract the get and caret combos stay without action listeners,
            // so changing them triggers no refill.
            if (isRunning) {
                getCombo.addActionListener(this);
                caretCombo.addActionListener(this);
            }
        }
        caretCombo.setSelectedIndex(0);
        caretCombo.setEditable(false);
    }

    /**
     * Reacts to a new format: enables or disables the background and column combos, refills
     * getCombo and selects its first item, which leads on to updateCaretOptions.
     */
    public void updateSubOptions() {
        String selectedValue = formatCombo.getSelectedItem().toString();

        // Formats starting with decode(187870) keep both combos enabled; any other format fills
        // each with the single item decode(12784), greys it and disables it.
        if (selectedValue.startsWith(decode(187870))) {
            backgroundCombo.getEditor().getEditorComponent().setBackground(formatCombo.getBackground());
            columnCombo.getEditor().getEditorComponent().setBackground(formatCombo.getBackground());
            backgroundCombo.setEnabled(true);
            columnCombo.setEnabled(true);
        } else {
            backgroundCombo.removeAllItems();
            columnCombo.removeAllItems();
            backgroundCombo.addItem(decode(12784));
            columnCombo.addItem(decode(12784));
            backgroundCombo.getEditor().getEditorComponent().setBackground(Color.LIGHT_GRAY);
            columnCombo.getEditor().getEditorComponent().setBackground(Color.LIGHT_GRAY);
            backgroundCombo.setEnabled(false);
            columnCombo.setEnabled(false);
            backgroundCombo.setEnabled(false);
            columnCombo.setEnabled(false);

        }
        // The getCombo listener is detached while its items are replaced.
        getCombo.removeActionListener(this);
        getCombo.removeAllItems();
        boolean isRunning = false;
        // The first type reads get items from getStoreMap by format; other types list each running
        // contract's tradeId once, as populateFormatsOther does.
        if (decode(187626).equalsIgnoreCase((String) typeCombo.getSelectedItem())) {
            Vector<String> returnVal = (Vector<String>) GetPermissionAndData.getStoreMap().get(selectedValue);

            if (returnVal != null) {

                for (int i = 0; i < returnVal.size(); i++) {
                    getCombo.addItem(returnVal.elementAt(i).toString());
                }
            }
        } else {
            Vector<packetBSEFnO> rValue = (Vector<packetBSEFnO>) GetPermissionAndData.getFormatContracts().get(selectedValue);
            Vector<String> instruments = new Vector<String>();

            if (rValue != null) {
                if (rValue.size() > 0) {
                    for (int i = 0; i < rValue.size(); i++) {
                        packetBSEFnO pFeatures = rValue.get(i);
                        String series = pFeatures.series;
                        if (decode(32).equalsIgnoreCase(series)) {
                            isRunning = true;
                            String strKey = pFeatures.tradeId;
                            if (!instruments.contains(strKey)) {
                                instruments.add(strKey);
                                getCombo.addItem(pFeatures.tradeId);
                            }
                        }
                        pFeatures = null;
                        series = null;
                    }
                    instruments.clear();
                }
            }
        }

        if (getCombo.getItemCount() == 0)
            getCombo.addItem(decode(13018));

        getCombo.setEditable(false);
        // Reattached before selecting index 0, so that selection fires updateCaretOptions.
        getCombo.addActionListener(this);

        getCombo.setSelectedIndex(0);

    }

    /**
     * Refills caretCombo for the selected format and get item, selects its first entry, and sets
     * stepSize and amountField from the resulting key.
     */
    public void updateCaretOptions() {
        // A get selection equal to decode(12784) leaves the caret list, stepSize and the amount
        // untouched.
        if (getCombo.getSelectedItem().toString().equalsIgnoreCase(decode(12784))) {
            return;
        }

        caretCombo.removeActionListener(this);
        caretCombo.removeAllItems();
        // The first type takes caret entries from getEntries as they are; other types reformat
        // contract dates as populateFormatsOther does.
        if (decode(187626).equalsIgnoreCase((String) typeCombo.getSelectedItem())) {
            ArrayList<String> caretDates = GetPermissionAndData.getEntries(formatCombo.getSelectedItem().toString(), getCombo.getSelectedItem().toString());
            for (int i = 0; i < caretDates.size(); i++) {

                caretCombo.addItem(caretDates.get(i));
            }
        } else {
            String selectedscrip = (String) getCombo.getSelectedItem();
            ArrayList<String> columns = new ArrayList<String>();
            Vector<String> instruments = new Vector<String>();
            if (!decode(13018).equalsIgnoreCase(selectedscrip)) {
                Vector<String> listofdates = (Vector<String>) GetPermissionAndData.getContractDates().get(formatCombo.getSelectedItem() + decode(4400) + selectedscrip);
                for (int i = 0; i < listofdates.size(); i++) {
                    String day = listofdates.get(i);
                    if (!instruments.contains(day)) {
                        instruments.add(day);
                        columns.add(day.substring(0, 2) + decode(5391) + day.substring(2, 5).toUpperCase() + decode(5391) + day.substring(5));
                    }

                }
            }
            columns = GetPermissionAndData.processList(columns);

            for (int i = 0; i < columns.size(); i++) {
                caretCombo.addItem(columns.get(i));
            }
            if (caretCombo.getItemCount() > 0) caretCombo.setSelectedIndex(0);

        }
        // An empty list gives the single item decode(13018), so the selection below always has an
        // item.
        if (caretCombo.getItemCount() == 0)
            caretCombo.addItem(decode(13018));

        caretCombo.setEnabled(true);
        caretCombo.addActionListener(this);
        caretCombo.setEditable(false);
        // With the listener back, this selection fires the caret branch of actionPerformed, which
        // may refill backgroundCombo before buildKey reads it.
        caretCombo.setSelectedIndex(0);
        // stepSize comes from the key of the caret just selected, and amountField starts at one
        // step, for example 25 when the lot is 25.
        stepSize = GetPermissionAndData.getFundTypeValue(buildKey());
        amountField.setText(Integer.toString(stepSize));
    }

}
