/*
 * Shows a fund account's withdrawal form and its pending withdrawal requests in an internal frame,
 * and lets the user submit a new request or cancel a pending one. The constructor loads the
 * account through loadAccountData, builds the form, and then calls refreshView, which turns the
 * raw records in rowData into the table model and swaps the table in or out. Submitting or
 * cancelling runs through submitWithdrawal: the check methods share and clear the valid flag, the
 * parent frame is given the request text, and SDataStore.lastIndex decides whether the server
 * command is sent. After a successful or accepted reply the account is reloaded and the view
 * rebuilt, so loadAccountData must always run before refreshView.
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
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.math.BigDecimal;
import java.util.Hashtable;
import java.util.StringTokenizer;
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
import javax.swing.ListSelectionModel;
import javax.swing.border.BevelBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * The frame is its own action, focus and key listener, so each handler works out which component
 * fired by comparing the event source with the fields.
 */
public class CommFundWithdrawal extends PibInternalFrame implements ActionListener, FocusListener, KeyListener {
    private Container contentPane;
    private BorderLayout borderLayout;
    private JPanel formPanel;
    private JLabel accountLabel;
    /**
     * Filled from SDataStore.historyEntries; the user can edit it only when SDataStore.mode2 is
     * nonzero.
     */
    protected JComboBox accountCombo;
    private JLabel periodLabel;
    private JLabel amountLabel;
    private JComboBox periodCombo;
    private JLabel withdrawLabel;
    private JPanel tablePanel;
    private JPanel bottomPanel;
    private JLabel headerLabel;
    private JLabel footerLabel;
    private JLabel noteLabel;
    private JLabel infoLabel;
    /**
     * A fresh model is created on every refreshView call, so old rows never carry over into a
     * rebuilt table.
     */
    private TableModel_pending tableModel;
    private JTable historyTable;

    private JScrollPane tableScroll;
    /**
     * Holds one raw record string for each response token after the five header tokens;
     * loadAccountData writes it and buildTableData reads it.
     */
    private Vector rowData = null;
    /**
     * Equals the response token count minus the five header tokens, or 0 when the server marks no
     * periods or no records; it decides whether a table is shown and how tall the frame is.
     */
    private int rowCount = 0;
    private JTextField withdrawField;
    private JTextField availableField;
    private JButton submitButton;
    private Font labelFont;
    private GridBagLayout formLayout;
    private GridBagConstraints constraints;
    private String accountName;
    /**
     * Shared by loadAccountData and buildTableData, and each of them sets it back to null when it
     * finishes.
     */
    private StringTokenizer responseTokenizer = null;

    // Editable field of the account combo box.
    protected JTextField editorField;

    private JPanel buttonPanel = new JPanel();

    /**
     * submitWithdrawal resets this to true, any check method may set it to false, and later checks
     * and the send step run only while it is still true.
     */
    private boolean valid = true;

    /**
     * Parsed from the fifth response token, or zero when that token starts with the no-total
     * marker.
     */
    private BigDecimal pendingTotal = new BigDecimal(0.0);
    /**
     * Parsed from the first response token; the amount checks compare against it, and
     * loadAccountData uses it to decide whether the withdraw field is locked to the full available
     * amount.
     */
    BigDecimal minimumAmount;
    /**
     * Compared with compareTo, which ignores scale, so an available text of "0.00" still matches
     * this zero.
     */
    BigDecimal emptyBalance = new BigDecimal(0.0);

    /**
     * Raw first and second response tokens, used in infoLabel and in error messages; infoLabel is
     * built only once, so it keeps the values of the first account loaded.
     */
    private String minimumText = "";
    private String currencyCode = "";
    private String notesText = "";
    private String labelText = "";

    /**
     * Maps each period combo entry (id, joiner, period) to its period part; submitWithdrawal looks
     * up the selected entry here, and entries are added on each reload but never removed.
     */
    private Hashtable accountMap = new Hashtable();

    /**
     * The period combo, submit button and both text fields must exist before reloadAccount,
     * because loadAccountData fills them. setAccount must also come first, because getAccount
     * falls back to accountName while accountCombo is still null.
     */
    protected CommFundWithdrawal(String accountNumber) {
        super(StringDecoder.decode(162085), true, true, true, true, -1);

        // Add the main content pane.
        contentPane = getContentPane();

        borderLayout = new BorderLayout();
        contentPane.setLayout(borderLayout);

        periodCombo = new JComboBox();

        setAccount(accountNumber);
        submitButton = new JButton(StringDecoder.decode(71415));
        withdrawField = new JTextField();
        availableField = new JTextField();
        // Sets SDataStore.ready to false only when the response starts with the first error
        // prefix.
        reloadAccount();

        // stop here if loading the account data failed
        if (!SDataStore.ready) {
            // Leaves the frame with an empty content pane when loading failed.
            return;
        }

        formLayout = new GridBagLayout();
        formPanel = new JPanel();
        formPanel.setLayout(formLayout);

        accountLabel = new JLabel(StringDecoder.decode(134869));

        //To add account number into combo box
        int accountnocount = SDataStore.historyEntries.size();
        // Copies the history entries into an array so the combo box can be built from them.
        String[] d = new String[accountnocount];

        for (int i = 0; i < accountnocount; i++) {
            d[i] = (String) SDataStore.historyEntries.elementAt(i);
        }

        accountCombo = new JComboBox(d);
        Object abcd = null;

        // In mode 0 the account is fixed to the constructor argument and the combo cannot be used;
        // in any other mode the user may type an account, starting from the placeholder text that
        // getAccount and the submit checks treat as no account.
        if (SDataStore.mode2 == 0) {
            accountCombo.setEditable(false);
            accountCombo.setEnabled(false);
            // put the account in the account field programmatically
            accountCombo.setSelectedItem(accountNumber);
        } else {
            accountCombo.setEditable(true);
            accountCombo.setSelectedItem(StringDecoder.decode(5427));
            // The editor component, not the combo itself, receives typed text, so it needs its own
            // focus and key listeners.
            editorField = (JTextField) accountCombo.getEditor().getEditorComponent();
            editorField.addFocusListener(this);
            editorField.addKeyListener(this);
        }

        periodLabel = new JLabel(StringDecoder.decode(162111));

        if (rowCount >= 1) {
            periodCombo.setSelectedIndex(0);
        }

        withdrawLabel = new JLabel(StringDecoder.decode(162126));

        amountLabel = new JLabel(StringDecoder.decode(162135));

        availableField.setEditable(false); //makes not editable

        //object for label fonts
        labelFont = new Font(StringDecoder.decode(2199), Font.BOLD, 11);

        //for set constraints
        constraints = new GridBagConstraints();

        //for account label
        constraints.gridx = 0;
        // One GridBagConstraints object is reused for every cell; GridBagLayout.setConstraints
        // keeps a copy, so changing it later does not move components already placed, but any
        // field not reset (such as fill) carries over to the next cell.
        constraints.gridy = 0;
        constraints.insets = new Insets(5, 4, 0, 0);
        constraints.anchor = GridBagConstraints.WEST;
        formLayout.setConstraints(accountLabel, constraints);
        formPanel.add(accountLabel);

        //for account combo
        constraints.gridx = 1;
        constraints.gridy = 0;
        constraints.insets = new Insets(5, 4, 0, 0);
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.anchor = GridBagConstraints.WEST;
        formLayout.setConstraints(accountCombo, constraints);
        formPanel.add(accountCombo);

        //for the period label
        constraints.gridx = 0;
        constraints.gridy = 1;
        constraints.insets = new Insets(5, 4, 0, 0);
        constraints.anchor = GridBagConstraints.WEST;
        constraints.fill = GridBagConstraints.NONE;
        formLayout.setConstraints(periodLabel, constraints);
        formPanel.add(periodLabel);


        constraints.gridx = 1;
        constraints.gridy = 1;
        constraints.insets = new Insets(5, 4, 0, 0);
        constraints.anchor = GridBagConstraints.WEST;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        formLayout.setConstraints(periodCombo, constraints);
        formPanel.add(periodCombo);

        //for label available amount
        constraints.gridx = 0;
        constraints.gridy = 2;
        constraints.insets = new Insets(5, 4, 0, 0);
        constraints.anchor = GridBagConstraints.WEST;
        // fill is still HORIZONTAL here, so this label stretches across its cell, unlike the other
        // labels in column 0.
        constraints.fill = GridBagConstraints.HORIZONTAL;
        formLayout.setConstraints(amountLabel, constraints);
        formPanel.add(amountLabel);


        //for text field available amount
        constraints.gridx = 1;
        constraints.gridy = 2;
        constraints.insets = new Insets(5, 4, 0, 0);
        constraints.anchor = GridBagConstraints.WEST;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        formLayout.setConstraints(availableField, constraints);
        formPanel.add(availableField);

        //for label withdraw amount
        constraints.gridx = 0;
        constraints.gridy = 3;
        constraints.insets = new Insets(5, 4, 0, 0);
        constraints.anchor = GridBagConstraints.WEST;
        constraints.fill = GridBagConstraints.NONE;
        formLayout.setConstraints(withdrawLabel, constraints);
        formPanel.add(withdrawLabel);

        //for text withdraw amount
        constraints.gridx = 1;
        constraints.gridy = 3;
        constraints.insets = new Insets(5, 4, 0, 0);
        constraints.anchor = GridBagConstraints.WEST;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        formLayout.setConstraints(withdrawField, constraints);
        formPanel.add(withdrawField);

        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
        buttonPanel.add(submitButton);

        // gridwidth REMAINDER makes the button panel span both columns; the large ipadx widens the
        // row beyond the natural width of the button.
        constraints.gridx = 0;
        constraints.gridy = 4;
        constraints.ipady = 0;
        constraints.ipadx = 200; //for pad
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.insets = new Insets(1, 20, 1, 0); //left padding
        formLayout.setConstraints(buttonPanel, constraints);
        formPanel.add(buttonPanel);

        contentPane.add(formPanel, StringDecoder.decode(9517));

        // Listeners are added only after setSelectedItem has run above, so the initial selection
        // does not trigger actionPerformed and reload the account a second time.
        accountCombo.addKeyListener(this);
        periodCombo.addKeyListener(this);
        withdrawField.addKeyListener(this);
        submitButton.addKeyListener(this);

        accountCombo.addActionListener(this);
        periodCombo.addActionListener(this);
        withdrawField.addActionListener(this);
        submitButton.addActionListener(this);

        //Add Table Panel & Bottom Panel
        tablePanel = new JPanel(new BorderLayout());
        // Both panels are attached to the content pane later, by layoutComponents or
        // layoutWithoutTable.
        bottomPanel = new JPanel();

        //implement gridbag layout for bottom panel
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints bc = new GridBagConstraints();
        bottomPanel.setLayout(gridbag);

        headerLabel = new JLabel(
                        StringDecoder.decode(162154));

        footerLabel = new JLabel(
                        StringDecoder.decode(162219), JLabel.CENTER);

        noteLabel = new JLabel(
                "<HTML><BODY><font face=verdana,geneva,sans-serif size=-2 color=black>" +
                        "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;*&nbsp;To view detailed report of withdrawal requests, please visit earlier instruction report in Trading website.<br></font></BODY></HTML>"
        );

        // Built after loadAccountData has set currencyCode and minimumText; because it is built
        // once, a later account change does not update its text.
        infoLabel = new JLabel(
                        StringDecoder.decode(162269) + currencyCode +
                        StringDecoder.decode(162463) + currencyCode +
                        StringDecoder.decode(162555) + currencyCode +
                        StringDecoder.decode(162657) + minimumText +
                        StringDecoder.decode(162784) + minimumText +
                        StringDecoder.decode(162831)
        );

        bc.fill = GridBagConstraints.HORIZONTAL; // tells the layout manager to resize the given component to fill all
        // available horizontal space on the screen
        bc.weightx = 1.0;
        bc.weighty = 0.0;
        bc.gridx = 0;
        bc.gridy = 0;
        bc.ipady = 1;
        gridbag.setConstraints(noteLabel, bc);
        bottomPanel.add(noteLabel);

        bc.gridx = 0;
        bc.gridy = 2;
        bc.ipady = 0;
        gridbag.setConstraints(infoLabel, bc);
        bottomPanel.add(infoLabel);

        // Runs last because it needs tablePanel, bottomPanel and the labels created above.
        refreshView();
    }

    private void refreshView() {
        tableModel = new TableModel_pending();
        //build the table only if there are pending records
        if (rowCount >= 1) {
            // buildTableData must fill tableModel before the JTable is created, because the
            // model's getRowCount reads data.length.
            noteLabel.setVisible(true);
            buildTableData(rowCount);
            historyTable = new JTable(tableModel) {
                //prepare cell components
                @Override
                public Component prepareRenderer(TableCellRenderer tableCellRenderer, int rowIndex, int vColIndex) {
                    // Renderer components are reused from cell to cell, so colours are reset for
                    // every cell before the cancel-column styling is applied. setToolTipText here
                    // is the table's own method.
                    Component component = super.prepareRenderer(tableCellRenderer, rowIndex, vColIndex);
                    component.setBackground(Color.white);
                    component.setForeground(Color.black);
                    String value = String.valueOf(historyTable.getValueAt(rowIndex, vColIndex));
                    if (!value.equals(
                            StringDecoder.decode(2557))) {
                        setToolTipText(value);
                    } else {
                        setToolTipText(null);
                    }
                    //styling for the cancel button column

                    if (vColIndex == 4 && value.equals(
                            StringDecoder.decode(12246))) {
                        ((JComponent) component).setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED,
                                new Color(255, 255, 255), new Color(142, 142, 142), new Color(142, 142, 142),
                                new Color(206, 207, 206)));

                        // Draws a cancel cell as a grey raised button with a font one point
                        // smaller, so an 11-point font becomes 10-point.
                        Font f = component.getFont();
                        int temp = f.getSize() - 1;
                        component.setFont(new Font(f.getFamily(), f.getStyle(), temp));
                        component.setBackground(new Color(206, 207, 206));
                        component.setForeground(Color.black);

                    }
                    return component;
                }
            };

            // Fixing the column order keeps view column indexes equal to model indexes, which the
            // column 4 checks in the renderer and mouse listeners rely on.
            historyTable.getTableHeader().setReorderingAllowed(false); // make columns non-movable

            configureTable(); //i) setup columns ii) add mouse listeners for entire table


            // Removes the scroll pane of the previous table so that only the newest table stays in
            // tablePanel.
            if (tableScroll != null) {
                //remove the previous table before adding the new one
                tablePanel.remove(tableScroll);
            }
            if (tableScroll != null) {
                tableScroll = null;
            }


            tableScroll = new JScrollPane(historyTable);

            tablePanel.add(tableScroll);


            layoutComponents();

        }
        else {

            noteLabel.setVisible(false);
            layoutWithoutTable();
        }
        // The swapped components need a new layout pass and a repaint before they appear.
        validate();
        revalidate();
        repaint();
    } // refreshView method ends

    // layout components in another method
    private void layoutComponents() {

        // footerLabel is shown only when there are no rows, so it is taken out here; removing a
        // component that is not a child has no effect.
        if (tablePanel != null) {
            tablePanel.remove(footerLabel);
        }
        tablePanel.add(headerLabel, StringDecoder.decode(9517));
        contentPane.add(tablePanel, StringDecoder.decode(9523));
        contentPane.add(bottomPanel, StringDecoder.decode(5028));
        //size setting
        if (rowCount <= 10) {
            setSize(800, 350 + rowCount * 20);
        } else {
            setSize(800, 550);
        }
    }

    private void layoutWithoutTable() {
        //remove the previous table if there is one

        if (tableScroll != null) {
            // Removes a table left from an earlier load that had rows.
            tablePanel.remove(tableScroll);
        }

        //header
        tablePanel.add(headerLabel, StringDecoder.decode(9517));
        tablePanel.add(footerLabel, StringDecoder.decode(9523));
        contentPane.add(tablePanel, StringDecoder.decode(9523));
        // With rowCount at 0, this branch gives an 800×350 frame.
        contentPane.add(bottomPanel, StringDecoder.decode(5028));
        //size setting
        setSize(800, 350 + rowCount * 20);

    }

    private void configureTable() {
        setupColumns();
        // Shows a hand cursor only over cells whose text equals the cancel label.
        historyTable.addMouseMotionListener(new MouseMotionAdapter() {
            @Override
            public void mouseMoved(MouseEvent e) {
                int x = e.getX();
                int y = e.getY();
                int vColIndex = columnAt(x, y);
                int rowAt = rowAt(x, y);

                if (cellValue(rowAt, vColIndex).equals(
                        StringDecoder.decode(12246))) {
                    historyTable.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                } else {
                    historyTable.setCursor(Cursor.getDefaultCursor());
                }
                Object tmp = null;
            } //mouseMoved event ends
        });

        historyTable.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                int x = e.getX();
                int y = e.getY();
                int vColIndex = columnAt(x, y);;
                int rowAt = rowAt(x, y);
                String rows = cellValue(rowAt, vColIndex);
                // A click acts only on a cancel cell in column 4, and only in mode 0; it passes
                // the row to submitWithdrawal as a cancel.
                if (vColIndex == 4 && rows.equals(
                        StringDecoder.decode(12246)) && (SDataStore.mode2 == 0)) {
                    // cancel the request of the clicked row
                    submitWithdrawal(rowAt, true);

                }
            } //mouseClicked  ends

        });
        historyTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Keeps the visible table area near 110 pixels tall whatever the row count, so the frame
        // height set in layoutComponents decides how much fits.
        historyTable.setPreferredScrollableViewportSize(new Dimension(780, 110)); //table specification

    }

    //gets row index from pointer
    private int rowAt(int x, int y) {
        // Returns a view row index, or -1 when the point is below the last row.
        return historyTable.rowAtPoint(new Point(x, y));
    }

    //gets column index from pointer
    private int columnAt(int x, int y) {
        // Returns a view column index, which equals the model index because column reordering is
        // turned off.
        return historyTable.columnAtPoint(new Point(x, y));
    }

    //gets cell value for the given row and column
    private String cellValue(int rowIndex, int columnIndex) {
        // The cast holds because buildTableData stores only strings in the model.
        return (String) historyTable.getValueAt(rowIndex, columnIndex);
    }

    /**
     * Each column gets its own renderer: column 1 is right-aligned, columns 0, 3 and 4 are
     * centred, and any other column is left-aligned. The table's prepareRenderer still runs
     * afterwards and sets the colours.
     */
    private void setColumnAlignment(TableColumn tableColumn) {
        tableColumn.setCellRenderer(new DefaultTableCellRenderer() {

            @Override
            public Component getTableCellRendererComponent(JTable table, Object value,
                                                           boolean isSelected, boolean hasFocus, int row, int column) {
                Component c = super.getTableCellRendererComponent(table,
                        value, isSelected, hasFocus, row, column);

                if (column == 1) {


                    ((JLabel) c).setHorizontalAlignment(JLabel.RIGHT);
                }

                else if (column == 0 || column == 3 || column == 4) {
                    ((JLabel) c).setHorizontalAlignment(JLabel.CENTER);
                }


                //otherwise
                else {
                    ((JLabel) c).setHorizontalAlignment(JLabel.LEFT);
                }
                return c;
            }
        });

    }

    //make table columns
    public Object setupColumns() {
        // Columns are looked up by header text, so these names must match
        // TableModel_pending.columnNames exactly, or getColumn throws IllegalArgumentException.
        setColumnAlignment(historyTable.getColumn(
                StringDecoder.decode(162911)));
        setColumnAlignment(historyTable.getColumn(
                StringDecoder.decode(69834)));
        setColumnAlignment(historyTable.getColumn(
                StringDecoder.decode(162920)));
        setColumnAlignment(historyTable.getColumn(
                StringDecoder.decode(5309)));
        setColumnAlignment(historyTable.getColumn(
                StringDecoder.decode(162933)));
        return null;
    }

    private void reloadAccount() {
        loadAccountData();
    }

    /**
     * Sends one command for the current account and parses the reply: either an error prefix, or
     * tokens holding the minimum, the currency, the periods, the available amount, the pending
     * total, and then one token per pending record.
     */
    private void loadAccountData() {
        String response = conInteractive.sendCommand(
                StringDecoder.decode(162959) + getAccount());

        // Each reload starts with an editable withdraw field and an empty record list; the
        // branches below lock or clear them again as needed.
        withdrawField.setEditable(true); //enabled
        rowData = new Vector();
        rowCount = 0;

        // ready is set to true first, so only the first error prefix stops the constructor; the
        // second prefix disables submission but the frame is still built.
        SDataStore.ready = true;
        if (response.startsWith(
                StringDecoder.decode(31559))) {
            // Shows the text after the first separator; with no separator indexOf gives -1, so
            // substring(0) shows the whole response.
            JOptionPane.showMessageDialog(SDataStore.parentFrame, response.substring(
                    response.indexOf(
            StringDecoder.decode(4400)) + 1),
                    StringDecoder.decode(-30872), JOptionPane.INFORMATION_MESSAGE);
            submitButton.setEnabled(false);
            SDataStore.ready = false;
            return;
        } else if (response.startsWith(
                StringDecoder.decode(7322))) {
            JOptionPane.showMessageDialog(SDataStore.parentFrame, response.substring(
                    response.indexOf(
            StringDecoder.decode(4400)) + 1),
                    StringDecoder.decode(20482), JOptionPane.INFORMATION_MESSAGE);
            submitButton.setEnabled(false);
            return;
        }

        submitButton.setEnabled(true);
        responseTokenizer = new StringTokenizer(response, StringDecoder.decode(4402));
        // For example, a reply of 8 tokens gives 3 pending rows once the five header tokens are
        // removed.
        rowCount = responseTokenizer.countTokens() - 5;

        //get minimum
        String str = null;

        // Clearing the combo fires action events, which reach actionPerformed's period branch;
        // that branch only reads the selection.
        periodCombo.removeAllItems();
        minimumText = responseTokenizer.nextToken();
        currencyCode = responseTokenizer.nextToken();
        minimumAmount = new BigDecimal(minimumText);

        //withdrawal periods
        str = responseTokenizer.nextToken();

        // Each period record is split into an id and a period, and the combo shows them joined, so
        // the displayed text is also the accountMap key.
        StringTokenizer stz1 = new StringTokenizer(str, StringDecoder.decode(4400));
        while (stz1.hasMoreTokens()) {
            String record1 = stz1.nextToken();
            // A no-period marker replaces the list with a single disabled placeholder, turns
            // submission off, and empties the record data.
            if (!record1.startsWith(
                    StringDecoder.decode(162966))) {
                StringTokenizer stz2 = new StringTokenizer(record1, StringDecoder.decode(11014));
                String id = stz2.nextToken();
                String period = stz2.nextToken();
                accountMap.put(id + StringDecoder.decode(-31625) + period, period);
                periodCombo.addItem(id + StringDecoder.decode(-31625) + period);
                periodCombo.setEnabled(true);
                submitButton.setEnabled(true);
                stz2 = null;
            } else {
                periodCombo.removeAllItems();
                periodCombo.addItem(
                        StringDecoder.decode(5391));
                periodCombo.setEnabled(false);
                submitButton.setEnabled(false);
                rowData = null;
                rowCount = 0;
                break;
            }
        }
        stz1 = null;
        str = null;

        //available amount
        str = responseTokenizer.nextToken();
        // The loop records the available amount, or switches the form to its no-balance state when
        // the marker is found.
        StringTokenizer stz3 = new StringTokenizer(str, StringDecoder.decode(4400));
        while (stz3.hasMoreTokens()) {
            String record3 = stz3.nextToken();
            if (!record3.startsWith(
                    StringDecoder.decode(162969))) {
                availableField.setText(record3); //set the available amount
                // When available is at or below the minimum, the whole amount must be withdrawn:
                // with a minimum of 100 and 80 available, the field is set to 80 and locked;
                // exactly 100 is also locked.
                if (new BigDecimal(record3).compareTo(minimumAmount) <= 0) {
                    //withdraw the whole available amount
                    withdrawField.setText(record3);
                    withdrawField.setEditable(false);
                }
                // Submission is turned back on only if the period combo is not showing the
                // placeholder.
                if (!StringDecoder.decode(5391).equals((String) periodCombo.getSelectedItem())) {
                    submitButton.setEnabled(true);
                }
            } else {
                // A no-balance marker fills the field with placeholder text and disables both
                // entering an amount and submitting.
                availableField.setText(
                        StringDecoder.decode(5645));
                withdrawField.setEditable(false); //disable editing
                submitButton.setEnabled(false);
                rowData = null;
                break;
            }
        }

        stz3 = null;
        str = null;


        //pending totals
        str = responseTokenizer.nextToken();
        // A marker in place of a number is read as a pending total of zero.
        if (!str.startsWith(
                StringDecoder.decode(162972))) {
            pendingTotal = new BigDecimal(str);
        } else {
            pendingTotal = new BigDecimal(0.0);
        }

        //pending withdrawals
        rowData = new Vector();
        // Every remaining token is a pending record; a no-record marker clears the list and resets
        // rowCount to 0.
        while (responseTokenizer.hasMoreElements()) {
            str = responseTokenizer.nextToken();
            if (str.startsWith(
                    StringDecoder.decode(162975))) {
                rowData = null;
                rowCount = 0;
                break;
            }
            rowData.add(str);
        }
        responseTokenizer = null;

    } // loadAccountData method

    //to form table model
    private void buildTableData(int rowCount) {


        // One row per record, with five columns that match the model. rowData.size() equals
        // rowCount because both count the tokens after the header.
        String[][] dataArray = new String[rowCount][5];
        String token = "";
        int row = 0;
        int j = 0;
        int count = 0;
        for (int i = 0; i < rowData.size(); i++) {
            String rec = (String) rowData.elementAt(i);
            responseTokenizer
                    = new StringTokenizer(rec, StringDecoder.decode(4400));
            // The first token of a record is a flag and the rest are column values, so a record
            // with a flag and 4 values fills columns 0 to 3, and column 4 gets a label.
            count = responseTokenizer.countTokens() - 1;
            //decides the content of the cancel column
            boolean rowFound = false;
            // The flag is compared case-insensitively; a match puts the other label in column 4,
            // so that row has no clickable cancel cell.
            if (StringDecoder.decode(32).equalsIgnoreCase(responseTokenizer.nextToken())) {
                rowFound = true;
            }
            Object tmp = null;
            for (j = 0; j < count; j++) {
                token = responseTokenizer.nextToken();
                // A placeholder token is replaced by the same text that prepareRenderer treats as
                // having no tooltip.
                if (token.equals(
                StringDecoder.decode(17524))) {
                    dataArray[row][j] = StringDecoder.decode(2557);

                } else {
                    if (j == count - 1) {

                        // replaceAll reads its first argument as a regular expression, and it is
                        // applied only to the last value column.
                        token = token.replaceAll(
                                StringDecoder.decode(5579),
                                StringDecoder.decode(5391));
                    }

                    dataArray[row][j] = token;
                }
            }
            if (rowFound) {
                dataArray[row][count] = StringDecoder.decode(162948);
            } else {
                dataArray[row][count] = StringDecoder.decode(12246);
            }
            row++;
            rowFound = false;
            responseTokenizer = null;
        }

        // setData copies the array, so dataArray is not used afterwards.
        tableModel.setData(dataArray);

    }

    // method implementations of ActionListener, FocusListener and KeyListener
// starts
    @Override
    public void actionPerformed(ActionEvent event) {
        JComponent component = (JComponent) event.getSource();
        String accountTag;
        Object selected;

        accountTag = null;
        selected = null;

        // Reloads before refreshing, so refreshView works from the new account's records.
        if (component == accountCombo) {
            setAccount((String) accountCombo.getSelectedItem());
            reloadAccount();
            refreshView();
        } else if (component == periodCombo) {
            String period = (String) periodCombo.getSelectedItem();
        } else if (component == submitButton) {
            // send the request only if an account is given
            if ((getAccount().length() != 0) && (!getAccount().equalsIgnoreCase(
                    StringDecoder.decode(5427)))) {
                // The placeholder check matches the text put in the combo at start-up, so an
                // untouched editable combo is treated as no account.
                submitWithdrawal(-1, false);
            } else {
                JOptionPane.showMessageDialog(
                        SDataStore.parentFrame,
                        StringDecoder.decode(11021),
                        StringDecoder.decode(11051),
                        JOptionPane.INFORMATION_MESSAGE
                );
                accountCombo.requestFocus();
            }

        }

    } //action performed ends

    /**
     * Registered only on editorField, which makes the cast to JTextField hold; selecting all lets
     * typing replace the old account.
     */
    @Override
    public void focusGained(FocusEvent event) {
        JTextField txt = (JTextField) event.getComponent();
        if (txt.isEditable()) {
            txt.selectAll();
        }
    } //focus gained ends

    @Override
    public void focusLost(FocusEvent event) {
    } //focus lost ends


    @Override
    public void keyPressed(KeyEvent event) {
        int key;
        key = event.getKeyCode();

        // Escape closes the frame from any component that has this key listener.
        if (key == KeyEvent.VK_ESCAPE) {
            try {
                this.dispose();
            } catch (Exception e) {
                SDataStore.logger.logError(
                        StringDecoder.decode(4404), e);
            }
        }
        else if (key == KeyEvent.VK_ENTER) {
            // Enter on the button repeats actionPerformed's submit logic directly.
            if (event.getSource() == submitButton) {
                // send the request only if an account is given
                if ((getAccount().length() != 0) && (!getAccount().equalsIgnoreCase(
                        StringDecoder.decode(5427)))) {
                    submitWithdrawal(-1, false);
                } else {
                    JOptionPane.showMessageDialog(
                            SDataStore.parentFrame,
                            StringDecoder.decode(11021),
                            StringDecoder.decode(11051),
                            JOptionPane.INFORMATION_MESSAGE
                    );
                    accountCombo.requestFocus();
                }
            } else {
                // withdrawField also sends action events here, but actionPerformed has no branch
                // for it, so Enter in that field submits only once, through doClick.
                submitButton.doClick();
            }
        } else if (key == KeyEvent.VK_Z && event.isControlDown()) {
            // Ctrl+Z moves focus back to the account combo.
            accountCombo.grabFocus();
        }


        if (key == KeyEvent.VK_P && event.isShiftDown()) {
            if (historyTable == null) {
                return;
            }


            int i = historyTable.getSelectedRow();
            if (i == -1) {
                i = 0;
            }

            if (SDataStore.mode2 != 0) {
                if ((event.getSource() == accountCombo)
                        || (event.getSource() == editorField)) {
                    return;

                }

            }


        }


    } //key pressed ends

    @Override
    public void keyReleased(KeyEvent event) {
    } //key released ends

    @Override
    public void keyTyped(KeyEvent event) {
    } //key typed ends

// method implementations of ActionListener, FocusListener and KeyListener
// ends

    private void setAccount(String st) {
        // getAccount returns this value in mode 0 and before the combo exists.
        accountName = st;
    } //set account

    //numeric field check
    private void checkNumeric(JTextField textField, String fieldName) {
        // Every character must appear in the allowed set; the first bad one shows an error, clears
        // valid and stops the loop, while empty text passes this check.
        String str = textField.getText().trim();
        String match =
                StringDecoder.decode(18655);
        for (int i = 0; i < str.length(); i++) {
            if (match.indexOf(String.valueOf(str.charAt(i))) < 0) {
                JOptionPane.showMessageDialog(
                        SDataStore.parentFrame,
                        StringDecoder.decode(18715) + fieldName +
                                StringDecoder.decode(18542),
                        StringDecoder.decode(5898),
                        JOptionPane.ERROR_MESSAGE
                );
                valid = false;
                textField.grabFocus();
                break;
            }
        }
        str = null;
    } //check numeric

    //non empty check
    private void checkEmpty(JTextField textField, String fieldName) {
        // Whitespace-only text counts as empty.
        if (textField.getText().trim().equals("")) {
            valid = false;
            JOptionPane.showMessageDialog(
                    SDataStore.parentFrame,
                    StringDecoder.decode(18757) + fieldName +
                            StringDecoder.decode(18542),
                    StringDecoder.decode(5898),
                    JOptionPane.ERROR_MESSAGE
            );
            textField.grabFocus();
        }
    } //check empty


    private void checkDecimals(JTextField textField, int decimalPlaces,
                               String fieldName, String initialValue) {
        String str = textField.getText().trim();
        // Counts the characters after the first separator: with 2 places, "12.345" has 3 and
        // fails, while text without the separator always passes.
        int indexOfDot = str.indexOf(
                StringDecoder.decode(2349));
        if (indexOfDot != -1) {
            if (str.substring(indexOfDot + 1).length() > decimalPlaces) {
                valid = false;
                JOptionPane.showMessageDialog(
                        SDataStore.parentFrame,
                        StringDecoder.decode(18497) + decimalPlaces +
                                StringDecoder.decode(18550) + fieldName +
                                StringDecoder.decode(18542),
                        StringDecoder.decode(5898),
                        JOptionPane.ERROR_MESSAGE
                );
                // In submitWithdrawal the initial value is the field's own trimmed text, so the
                // field keeps its content.
                textField.setText(initialValue);
                textField.grabFocus();
            }
            str = null;
        }
        str = null;
    } //check decimals

    //the available amount must not be less than the requested amount
    private void checkMinimum(JTextField qtyText, String minimum,

                              String pendleave) {

        // Compares the third argument against the second; submitWithdrawal passes the amount
        // second and the available text third, so 40 available against a request of 50 fails and
        // puts 50 back in the field.
        BigDecimal level = new BigDecimal(pendleave);
        BigDecimal min = new BigDecimal(minimum);
        if (level.compareTo(min) < 0) {


            valid = false;
            JOptionPane.showMessageDialog(
                    SDataStore.parentFrame,
                    StringDecoder.decode(163352),
                    StringDecoder.decode(5898),
                    JOptionPane.ERROR_MESSAGE
            );
            qtyText.setText(minimum);

            qtyText.grabFocus();
        }

    }

    //validates the requested amount against the available and minimum amounts
    private void checkAmountRange(JTextField qtyText, String initQty,
                                  String availableText) {

        BigDecimal available = new BigDecimal(availableText);
        BigDecimal qty = new BigDecimal(initQty);

        // When available is at least the minimum, the amount may be anything from the minimum up
        // to the available amount.
        if (available.compareTo(minimumAmount) >= 0) {
            if (available.compareTo(qty) < 0) {
                valid = false;
                JOptionPane.showMessageDialog(
                        SDataStore.parentFrame,
                        StringDecoder.decode(163400),
                        StringDecoder.decode(5898),
                        JOptionPane.ERROR_MESSAGE
                );
                qtyText.setText(initQty);
                qtyText.grabFocus();
            }
            else if ((qty.compareTo(minimumAmount) < 0) || (available.compareTo(qty) < 0)) {

                valid = false;
                JOptionPane.showMessageDialog(
                        SDataStore.parentFrame,
                        StringDecoder.decode(163466) + minimumText +
                                StringDecoder.decode(163520),
                        StringDecoder.decode(5898),
                        JOptionPane.ERROR_MESSAGE
                );
                qtyText.setText(initQty);

                qtyText.grabFocus();
            }
        } else if (available.compareTo(emptyBalance) == 0) {
            // A zero balance is rejected whatever amount was entered.
            valid = false;
            JOptionPane.showMessageDialog(
                    SDataStore.parentFrame,
                    "You don\u2019t have enough balance to withdraw.",
                    StringDecoder.decode(5898),
                    JOptionPane.ERROR_MESSAGE
            );
            qtyText.setText(initQty);

            qtyText.grabFocus();
        }
        else if ((qty.compareTo(minimumAmount) > 0) ||
                (
                        ((available.compareTo(qty) != 0) && (qty.compareTo(minimumAmount) < 0))
                )) {

            // When 0 < available < minimum, the amount must equal the available amount exactly:
            // with a minimum of 100 and 60 available, 60 passes, 50 and 80 fail here, and 150
            // fails because it is above the minimum.
            valid = false;
            JOptionPane.showMessageDialog(
                    SDataStore.parentFrame,
                    StringDecoder.decode(163561) + minimumText +
                            StringDecoder.decode(163601),
                    StringDecoder.decode(5898),
                    JOptionPane.ERROR_MESSAGE
            );

            qtyText.setText(initQty);
            qtyText.grabFocus();
        }

    } //checkAmountRange method



    //builds the withdrawal request and asks for confirmation
    private int sendWithdrawRequest() {

        // The message is built from the combo selections and the field texts as shown on screen,
        // not from getAccount.
        StringBuffer sbuf = new StringBuffer();
        sbuf.append(
                StringDecoder.decode(163260));
        sbuf.append(StringDecoder.decode(163186));
        sbuf.append((String) accountCombo.getSelectedItem());
        sbuf.append(StringDecoder.decode(163289));
        sbuf.append((String) periodCombo.getSelectedItem());
        sbuf.append(StringDecoder.decode(163218));
        sbuf.append(withdrawField.getText().trim());
        sbuf.append(StringDecoder.decode(163306));
        sbuf.append(availableField.getText().trim());
        sbuf.append(StringDecoder.decode(7252));

        String request = sbuf.toString();
        sbuf.delete(0, sbuf.length());

        String[] commarray = new String[]{
                StringDecoder.decode(163328), request
        };
        // SDataStore.lastIndex, read after this call, is what submitWithdrawal checks; 0 lets the
        // command go through.
        SDataStore.parentFrame.sendRequest(
                commarray
        );

        SDataStore.parentFrame.fileYear = null;

        return SDataStore.lastIndex;
    } //send request ended

    //builds the cancel request for a table row and asks for confirmation
    private int sendRowRequest(int row) {
        StringBuffer sbuf = new StringBuffer();
        sbuf.append(
                StringDecoder.decode(163166));
        sbuf.append(StringDecoder.decode(163186));
        sbuf.append((String) accountCombo.getSelectedItem());
        sbuf.append(StringDecoder.decode(163200));
        // Uses the row's columns 0 and 1 from the table model as the id and the amount.
        sbuf.append(cellValue(row, 0));
        sbuf.append(StringDecoder.decode(163218));
        sbuf.append(cellValue(row, 1));
        sbuf.append(StringDecoder.decode(7252));

        String request = sbuf.toString();
        sbuf.delete(0, sbuf.length());
        String[] commarray = new String[]{
                StringDecoder.decode(163229), request
        };
        SDataStore.parentFrame.sendRequest(
                commarray
        );
        SDataStore.parentFrame.fileYear = null;
        return SDataStore.lastIndex;
    } //send request ended

    /**
     * A row of -1 with isCancelBtn false submits a new withdrawal; a table row with true cancels
     * that row's request.
     */
    private void submitWithdrawal(int row, boolean isCancelBtn) {
        valid = true;
        String period = "", accountNumber = "", amount = "";
        period = (String) periodCombo.getSelectedItem();
        // Looks up the selected period entry; an entry that is not in the map, such as the
        // placeholder, gives null.
        accountNumber = (String) accountMap.get(period);
        amount = withdrawField.getText().trim();
        if (!isCancelBtn) {
            // These three checks each run whether or not an earlier one failed, so more than one
            // error dialog can appear.
            checkEmpty(withdrawField, StringDecoder.decode(69834));
            checkDecimals(withdrawField, 2, StringDecoder.decode(69834), amount);
            checkNumeric(withdrawField,
                    StringDecoder.decode(69834));
        }
        String status = StringDecoder.decode(6278),
                id = StringDecoder.decode(162978);
        ;
        // A cancel takes its id, amount and account value from columns 0 to 2 of the clicked row
        // and skips all amount checks.
        if (isCancelBtn) {
            status =
                    StringDecoder.decode(4849);
            id = cellValue(row, 0);
            amount = cellValue(row, 1);
            accountNumber = cellValue(row, 2);
        }

        if (!isCancelBtn) {
            //continue validating
            if (valid) {
                // Runs only after the format checks pass, so new BigDecimal is never given text
                // that contains characters outside the allowed set.
                checkAmountRange(withdrawField, amount, availableField.getText());
            }
            if (valid) {

                checkMinimum(withdrawField, amount, availableField.getText());
            }
        }
        Object result = null;
        int responseIndex = 0;
        if (valid) {
            if (!isCancelBtn) {
                responseIndex = sendWithdrawRequest();
            } else {

                responseIndex = sendRowRequest(row);
            }

            if (responseIndex == 0) {
                // Joins the account, the mapped value, the amount, the session token, the status,
                // the id and the available text, using the same separator throughout.
                String response = conInteractive.sendCommand(
                        StringDecoder.decode(162981) +
                                getAccount() + StringDecoder.decode(4400) +
                                accountNumber + StringDecoder.decode(4400) +
                                amount + StringDecoder.decode(4400) + SDataStore.sessionToken + StringDecoder.decode(4400) + status +
                                StringDecoder.decode(4400) + id + StringDecoder.decode(4400) + availableField.getText());

                // On success, the account is reloaded and the withdraw field is set before the
                // table is rebuilt: it is prefilled with the full amount when that is at or below
                // the minimum, and cleared otherwise.
                if (
                        StringDecoder.decode(162988).equals(response)) {
                    if (isCancelBtn) {
                        JOptionPane.showMessageDialog(
                                SDataStore.parentFrame,
                                StringDecoder.decode(163000) + id +
                                        StringDecoder.decode(163016) + getAccount() +
                                        StringDecoder.decode(163031),
                                StringDecoder.decode(11051),
                                JOptionPane.INFORMATION_MESSAGE);
                    }
                    reloadAccount(); //reload to get the pending totals from the server
                    if (new BigDecimal(availableField.getText()).compareTo(minimumAmount) <= 0) {
                        withdrawField.setText(availableField.getText());

                    } else {
                        withdrawField.setText("");
                    }
                    refreshView(); //rebuild the table

                } else if (response.startsWith(
                        StringDecoder.decode(147726))) {
                    // This reply also reloads and rebuilds the view, but shows a fixed message.
                    JOptionPane.showMessageDialog(SDataStore.parentFrame,
                            StringDecoder.decode(163050),
                            StringDecoder.decode(11051), JOptionPane.INFORMATION_MESSAGE);
                    reloadAccount(); //reload to get the pending totals from the server

                    if (new BigDecimal(availableField.getText()).compareTo(minimumAmount) <= 0) {
                        withdrawField.setText(availableField.getText());

                    } else {
                        withdrawField.setText("");
                    }


                    refreshView(); //rebuild the table

                }
                else if (response.startsWith(
                        StringDecoder.decode(31559))) {
                    // Marks the shared store as not ready, as the same prefix does in
                    // loadAccountData.
                    SDataStore.ready = false;
                    JOptionPane.showMessageDialog(SDataStore.parentFrame,
                            response.substring(response.indexOf(
                                    StringDecoder.decode(4400)) + 1),
                            StringDecoder.decode(11051), JOptionPane.INFORMATION_MESSAGE);
                }
                else if (response.startsWith(
                        StringDecoder.decode(7322))) {
                    JOptionPane.showMessageDialog(SDataStore.parentFrame,
                            response.substring(response.indexOf(
                                    StringDecoder.decode(4400)) + 1),
                            StringDecoder.decode(11051), JOptionPane.INFORMATION_MESSAGE);
                } //for other responses
                else {
                    // Any other reply only shows a fixed message; the form is not reloaded.
                    JOptionPane.showMessageDialog(SDataStore.parentFrame,
                            StringDecoder.decode(163102),
                                    StringDecoder.decode(11051)
                            ,
                            JOptionPane.INFORMATION_MESSAGE);
                }

            } //sent request

        } //if valid
    }

    /**
     * In mode 0 this returns the constructor's account. Otherwise it returns the typed text, or
     * the combo selection when the text is empty or the placeholder.
     */
    private String getAccount() {
        //returns the account name
        if (SDataStore.mode2 == 0) {
            return accountName;
        }
        // While the constructor is still running, editorField and accountCombo are null, so
        // accountName is returned.
        if (editorField != null) {
            String a = editorField.getText().trim();
            if ((a.equals(
                    StringDecoder.decode(5427))) || (a.equals(""))) {
                return ((String) accountCombo.getSelectedItem()).trim();
            } else {
                return a;
            }
        } else {
            if (accountCombo == null) {
                return accountName;
            }
            return ((String) accountCombo.getSelectedItem()).trim();
        }
    } //end of getAccount

    // mouse adapter class
    class MyMouseAdapter extends MouseAdapter {
        /**
         * Passes clicks to MouseAdapter's default handling.
         */
        @Override
        public void mouseClicked(MouseEvent event) {
            super.mouseClicked(event);
        }

    } //my mouse adapter ends

    //table model for pending withdrawals
    class TableModel_pending extends AbstractTableModel {
        /**
         * Stays null until setData runs, and getRowCount reads its length, so setData must come
         * before the model is given to a JTable.
         */
        Object[][] data = null;

        /**
         * These names are also the keys setupColumns uses to find the columns.
         */
        final String[] columnNames = {
                StringDecoder.decode(162911),
                StringDecoder.decode(69834),
                StringDecoder.decode(162920),
                StringDecoder.decode(5309),
                StringDecoder.decode(162933)
        };

        @Override
        public int getColumnCount() {
            return columnNames.length;
        } //col

        @Override
        public int getRowCount() {
            return data.length;
        } //row

        @Override
        public String getColumnName(int column) {
            return columnNames[column];
        } //col name

        @Override
        public Object getValueAt(int row, int col) {
            return data[row][col];
        }

        //to make non editable
        @Override
        public boolean isCellEditable(int row, int col) {
            // No cell can be edited, so clicks on the cancel column go only to the mouse listener
            // added in configureTable.
            return false;
        }

        @Override
        public void setValueAt(Object value, int row, int col) {

            data[row][col] = value;
            fireTableCellUpdated(row, col);
        }

        /**
         * Each source row must have at least five entries, because exactly five columns are
         * copied.
         */
        public void setData(String[][] rowData) {
            data = new Object[rowData.length][columnNames.length];
            int columnCount = columnNames.length;

            for (int rowCount = 0; rowCount < rowData.length; rowCount++) {

                for (int colCount = 0; colCount < columnCount; colCount++) {
                    data[rowCount][colCount] = rowData[rowCount][colCount];
                    // Fires once per copied cell, so 3 rows send 15 change events.
                    fireTableDataChanged();
                }
            }
        }


    } //TableModel_pending class ends


}
