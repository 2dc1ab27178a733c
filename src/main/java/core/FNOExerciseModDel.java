/*
 * Shows, in an internal frame, a table of rows fetched from the server for a selected key, and
 * sends one of two actions for a chosen row back to the server. fetchTokens sends a command
 * carrying the key and splits the reply into records; when the first record matches a marker,
 * fillModel hands the middle records to TableModel.loadRows, which splits each into twelve
 * columns, and showTable sizes the frame. The ready flag, set by showTable and cleared by
 * hideDetail, records whether the table is on screen and gates printing, CSV export and row
 * actions. When mode2 is 0 the key comes from a fixed combo of history entries and reloads on
 * selection; otherwise it is typed and reloaded through the submit button. processCell checks the
 * row's editable quantity, builds a request and a summary text, and sends the request inside a
 * retry loop.
 */
package core;

import static text.StringDecoder.decode;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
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
import java.awt.print.PrinterJob;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class FNOExerciseModDel extends PibInternalFrame implements FocusListener, KeyListener {
    /**
     * Read back only when mode2 is 0; in the other mode getSelectedKey takes the combo editor text
     * instead.
     */
    private String selectedKey;
    /**
     * Records from the last fetch; index 0 is compared with a marker constant to decide whether
     * the remaining records are table rows.
     */
    private String[] tokens;
    /**
     * True when the last fetch returned no records; it stays true if the constructor returns
     * early, so the outcome is visible to whoever created the frame.
     */
    public boolean empty;
    private Container contentPane;
    private JLabel statusLabel;
    private TableModel tableModel;
    private JPanel actionPanel;
    protected JTable table;
    private JScrollPane scrollPane;
    protected JComboBox selectionBox;
    private BorderLayout layout;
    private PrinterJob printerJob;

    private JComboBox selectedCombo;
    private String selectedText;
    private String[] selectedTokens;
    /**
     * True only while the table is on screen; print, exportCsv and the Shift+F1/F2 keys do nothing
     * while it is false.
     */
    private boolean ready;
    /**
     * Reused by processCell, first for the request and then for the summary text, and emptied
     * between the two uses.
     */
    private StringBuffer buffer;
    private JLabel messageLabel;
    private JButton submitButton;
    private JButton printButton;
    private JButton exportButton;
    protected JTextField editorField;
    private String request;
    /**
     * Holds the summary text passed to sendRequest and is later overwritten by the server reply
     * inside processCell.
     */
    private String payload;
    private String command;
    private String value;
    private StringTokenizer tokenizer;
    private String key;
    private String code;
    private String kind;
    private String count;
    private String price;
    private String date;
    private String side;
    private String quantity;
    private JTable2CSV csvExporter;
    /**
     * Key in effect when reloadRows last ran; in the editable mode processCell refuses to act when
     * the typed key no longer matches it.
     */
    private String queryKey;

    public FNOExerciseModDel() {
        super(decode(185885), true, true, false, true, 20);

        printerJob = PrinterJob.getPrinterJob();
        empty = true;
        ready = false;
        selectedCombo = null;
        selectedText = null;
        selectedTokens = null;

        buffer = new StringBuffer();
        messageLabel = new JLabel();

        addKeyListener(this);
        setSelectedKey(SDataStore.sessionToken);

        // The first fetch uses the session token as the key, so the frame opens on that key's
        // rows.
        tokens = fetchTokens(SDataStore.sessionToken);

        // With no records the constructor returns before any component is built, leaving empty
        // true and table, contentPane and the other widgets null.
        if (tokens.length == 0)
            return;

        empty = false;

        contentPane = getContentPane();
        layout = new BorderLayout();
        contentPane.setLayout(layout);
        contentPane.addKeyListener(this);

        actionPanel = new JPanel();
        statusLabel = new JLabel();
        tableModel = new TableModel();
        table = new JTable();
        csvExporter = new JTable2CSV(table);
        scrollPane = new JScrollPane(table);

        JLabel fieldLabel = new JLabel();
        fieldLabel.setText(decode(-4201));

        // The combo gets a copy of the shared history entries taken at this moment; entries added
        // later are not shown.
        String[] options = new String[SDataStore.historyEntries.size()];
        for (int i = 0; i < SDataStore.historyEntries.size(); i++) {
            options[i] = (String) SDataStore.historyEntries.elementAt(i);
        }

        selectionBox = new JComboBox(options);
        selectionBox.addKeyListener(this);

        // Fixed mode preselects the current key and forbids typing; the editable mode starts on
        // the same constant that submit treats as no key.
        if (SDataStore.mode2 == 0) {
            selectionBox.setSelectedItem(getSelectedKey());
            selectionBox.setEditable(false);
        } else {
            selectionBox.setEditable(true);
            selectionBox.setSelectedItem(decode(5427));

            // The editor text field needs its own focus and key listeners so focusGained can
            // select its text and Escape and Ctrl shortcuts still work while typing.
            editorField = (JTextField) selectionBox.getEditor().getEditorComponent();
            editorField.addFocusListener(this);
            editorField.addKeyListener(this);
        }

        submitButton = new JButton(decode(12061));
        submitButton.addKeyListener(this);
        submitButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionevent) {
                // Submit refuses an empty key or the constant the editable combo is preset to,
                // showing a notice and returning focus to the combo instead of fetching.
                if (getSelectedKey().length() != 0 && !getSelectedKey().equalsIgnoreCase(decode(5427)))
                    reloadRows();
                else {
                    JOptionPane.showMessageDialog(SDataStore.parentFrame, decode(11021), decode(11051), JOptionPane.INFORMATION_MESSAGE);
                    selectionBox.requestFocus();
                }
            }
        });

        printButton = new JButton(decode(12253));
        printButton.addKeyListener(this);
        printButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionevent) {
                print();
            }
        });

        exportButton = new JButton(decode(12259));
        exportButton.addKeyListener(this);
        exportButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionevent) {
                exportCsv();
            }
        });

        JPanel topPanel = new JPanel();
        topPanel.add(fieldLabel);
        topPanel.add(selectionBox);
        topPanel.add(submitButton);
        topPanel.add(printButton);
        topPanel.add(exportButton);
        topPanel.add(new JLabel(""));

        JPanel wrapperPanel = new JPanel();
        wrapperPanel.setLayout(new BorderLayout());
        // The top row of controls and the message label share a wrapper; the decoded argument is
        // passed to BorderLayout as the constraint.
        wrapperPanel.add(topPanel, decode(12999));
        wrapperPanel.add(messageLabel);

        contentPane.add(wrapperPanel, decode(9517));

        // Only the fixed combo reloads on selection; the editable combo has no action listener, so
        // typed text is fetched only through submit or Enter.
        if (SDataStore.mode2 == 0) {
            selectionBox.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent actionevent) {
                    selectedCombo = (JComboBox) actionevent.getSource();
                    selectedText = (String) selectedCombo.getSelectedItem();
                    setSelectedKey(selectedText);
                    // Unlike reloadRows, this fetch runs immediately on the event thread that
                    // delivered the selection.
                    selectedTokens = fetchTokens(selectedText);
                    if (selectedTokens.length == 0)
                        setEmpty(true);
                    else {
                        setEmpty(false);
                    }

                    setTokens(selectedTokens);
                    updateView();
                }
            });
        }

        // The selection scratch fields hold nothing needed after construction, so they are reset
        // before setup.
        selectedCombo = null;
        selectedText = null;
        selectedTokens = null;

        // setup reads tokens[0], which exists here because the empty case returned above.
        setup();
    }

    /**
     * Refetches rows for the current key and rebuilds the view on the event thread; any exception
     * from the fetch or the rebuild is shown in a dialog rather than thrown.
     */
    public void reloadRows() {
        // Taken before the deferred run, so it records the key the user submitted even if the
        // combo text changes before the fetch.
        queryKey = getSelectedKey();

        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                try {
                    selectedTokens = fetchTokens(getSelectedKey());
                    if (selectedTokens.length == 0)
                        setEmpty(true);
                    else {
                        setEmpty(false);
                    }

                    setTokens(selectedTokens);
                    updateView();
                } catch (Exception exception) {
                    JOptionPane.showMessageDialog(SDataStore.parentFrame, exception);
                }
            }
        });
    }

    /**
     * Prints the table through the shared report printer; the table and title are handed over only
     * after the user confirms the print dialog.
     */
    public void print() {
        if (!ready)
            return;

        printerJob.setPrintable(SDataStore.reportPrinter);

        if (printerJob.printDialog()) try {
            SDataStore.reportPrinter.table = table;
            SDataStore.reportPrinter.title = buildTitle();
            printerJob.print();
        } catch (Exception exception) {
            JOptionPane.showMessageDialog(SDataStore.parentFrame, exception);
        }
    }

    /**
     * Writes the table to a file whose name is the report title plus a fixed suffix.
     */
    private void exportCsv() {
        if (!ready) return;

        csvExporter.exportTable(buildTitle() + decode(10665));
    }

    /**
     * Title used both for printing and as the export file name, built from two constants around
     * the current key.
     */
    public String buildTitle() {
        return decode(186417) + getSelectedKey() + decode(11019);
    }

    /**
     * Sends the fetch command followed by the key and returns the reply split into records, or an
     * empty array for either of two special replies.
     */
    private String[] fetchTokens(String key) {
        String response = conInteractive.sendCommand(decode(186410) + key);

        // One reply constant means no data and returns silently; the other also shows an error
        // dialog naming the key.
        if (response.equals(decode(30)))
            return new String[0];
        if (response.equals(decode(40))) {
            JOptionPane.showMessageDialog(SDataStore.parentFrame, decode(11077) + key, decode(5564), JOptionPane.ERROR_MESSAGE);
            return new String[0];
        }

        // Records are split on decode(4402), while loadRows splits each record's fields on
        // decode(4400).
        tokenizer = new StringTokenizer(response, decode(4402));
        String[] tokens = new String[tokenizer.countTokens()];
        for (int i = 0; tokenizer.hasMoreTokens(); i++) {
            tokens[i] = tokenizer.nextToken();
        }

        tokenizer = null;
        response = null;

        return tokens;
    }

    private void setEmpty(boolean flag) {
        empty = flag;
    }

    private boolean isNotEmpty() {
        if (empty) return false;
        else
            return true;
    }

    private void setSelectedKey(String key) {
        selectedKey = key;
    }

    /**
     * In the editable mode the trimmed editor text is returned, so the key can differ from the one
     * the rows were loaded for.
     */
    private String getSelectedKey() {
        if (SDataStore.mode2 == 0)
            return selectedKey;
        else {
            return ((String) selectionBox.getSelectedItem()).trim();
        }
    }

    private void setTokens(String[] array) {
        tokens = array;
    }

    /**
     * Rebuilds the layout for the new tokens, choosing steps by whether the table was already
     * showing, so the scroll pane is added or removed only once.
     */
    private void updateView() {
        // actionPanel is removed every time and re-added only by hideDetail, so it never appears
        // twice.
        contentPane.remove(actionPanel);
        messageLabel.setText("");

        if (ready) {
            // Table already showing with new data: the model is refilled in place and the scroll
            // pane stays.
            if (tokens.length > 0 && tokens[0].equals(decode(22457))) {
                // With six tokens, the marker and five more, the rows are tokens 1 to 4, so
                // lineCount is 4 and the last token is left out.
                fillModel(tokens.length - 2);
                showTable(tokens.length - 2);
            } else {
                // Table showing but no data: the scroll pane is removed and the status text takes
                // its place.
                contentPane.remove(scrollPane);
                table.setVisible(false);
                actionPanel.add(statusLabel);
                hideDetail();
            }
        } else if (tokens.length > 0 && tokens[0].equals(decode(22457))) {
            fillModel(tokens.length - 2);
            showTable(tokens.length - 2);
            table.setVisible(true);
            contentPane.add(scrollPane);
            actionPanel.remove(statusLabel);
        } else {
            hideDetail();
        }

        validate();
    }

    /**
     * First layout after construction; it attaches the model and column setup once, then shows
     * either the table or the status text.
     */
    private void setup() {
        table.setModel(tableModel);
        configureTable();

        // A first record other than the marker means no rows, so only the status text is shown.
        if (!tokens[0].equals(decode(22457))) {
            actionPanel.add(statusLabel);
            hideDetail();
        } else {
            fillModel(tokens.length - 2);
            showTable(tokens.length - 2);
            contentPane.add(scrollPane);
        }
    }

    /**
     * Column indexes 0 to 11 here assume the twelve headers of TableModel; width is only set for
     * the listed columns, the others keep their defaults.
     */
    private void configureTable() {
        configureColumns();

        table.setPreferredScrollableViewportSize(new Dimension(800, 300));
        table.setCellSelectionEnabled(true);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Showing a hand cursor over the two action columns hints that a click there sends a
        // request.
        table.addMouseMotionListener(new MouseMotionAdapter() {
            @Override
            public void mouseMoved(MouseEvent mouseevent) {
                int x = mouseevent.getX();
                int y = mouseevent.getY();
                int col = columnAt(x, y);

                // Columns 10 and 11 hold action labels.
                if (col == 10 || col == 11) {
                    setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                } else {
                    setCursor(Cursor.getDefaultCursor());
                }
            }
        });
        // A click on an action column sends that row together with the clicked label, which
        // processCell uses to choose the action.
        table.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent mouseevent) {
                int x = mouseevent.getX();
                int y = mouseevent.getY();
                int col = columnAt(x, y);
                int row = rowAt(x, y);

                if (col == 10 || col == 11) {
                    String cellValue = cellText(row, col);

                    processCell(row, cellValue);
                }
            }
        });
        table.addKeyListener(this);
        // The handlers and processCell address cells by view column position, so reordering would
        // point them at other data.
        table.getTableHeader().setReorderingAllowed(false);

        TableColumnModel tableColumnModel = table.getColumnModel();

        tableColumnModel.getColumn(0).setPreferredWidth(70);
        tableColumnModel.getColumn(1).setPreferredWidth(105);
        tableColumnModel.getColumn(2).setPreferredWidth(95);
        tableColumnModel.getColumn(3).setPreferredWidth(95);
        tableColumnModel.getColumn(5).setPreferredWidth(55);
        tableColumnModel.getColumn(9).setPreferredWidth(55);
        tableColumnModel.getColumn(10).setPreferredWidth(55);
        tableColumnModel.getColumn(11).setPreferredWidth(55);
    }

    /**
     * Installs a renderer that keeps the default look but aligns text to the right, used for the
     * numeric columns.
     */
    private void setRightAlign(TableColumn tablecolumn) {
        tablecolumn.setCellRenderer(new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent
                    (JTable jtable, Object obj, boolean flag, boolean flag1, int i, int j) {
                Component component = super.getTableCellRendererComponent(jtable, obj, flag, flag1, i, j);
                ((JLabel) component).setHorizontalAlignment(SwingConstants.RIGHT);
                return component;
            }
        });
    }

    /**
     * Shows the status text with the current key, shrinks the frame to 800 by 100 and clears
     * ready.
     */
    private void hideDetail() {
        statusLabel.setText(decode(186345) + getSelectedKey());
        contentPane.add(actionPanel);
        repaint();
        setSize(800, 100);
        ready = false;
    }

    /**
     * Height covers lineCount plus five rows, capped at 25 rows, plus 70 pixels: with a row height
     * of 16 and 3 rows, 16 * 8 + 70 = 198; with 40 rows it stays at 16 * 25 + 70 = 470.
     */
    private void showTable(int lineCount) {
        table.setModel(tableModel);
        if (lineCount + 5 < 25) {
            setSize(800, table.getRowHeight() * (lineCount + 5) + 70);
        } else {
            setSize(800, table.getRowHeight() * 25 + 70);
        }

        ready = true;
    }

    /**
     * Copies i records, starting after the marker at index 0, and loads them as table rows.
     */
    private void fillModel(int i) {
        String[] data = new String[i];
        System.arraycopy(tokens, 1, data, 0, i);

        tableModel.loadRows(data);
    }

    private int rowAt(int i, int j) {
        return table.rowAtPoint(new Point(i, j));
    }

    private int columnAt(int i, int j) {
        return table.columnAtPoint(new Point(i, j));
    }

    /**
     * The cast assumes a String cell, so it suits every column except 9, which holds a Boolean and
     * is read directly in processCell.
     */
    private String cellText(int i, int j) {
        return ((String) table.getValueAt(i, j)).trim();
    }

    @Override
    public void focusGained(FocusEvent focusevent) {
        // Registered only on the combo's editor text field, so the cast holds; selecting all lets
        // new typing replace the old key.
        JTextField field = (JTextField) focusevent.getComponent();
        if (field.isEditable())
            field.selectAll();
    }

    @Override
    public void focusLost(FocusEvent focusevent) {
    }

    @Override
    public void keyPressed(KeyEvent keyevent) {
        int keyCode = keyevent.getKeyCode();
        String content = "";

        // Escape closes the frame from any component that has this listener.
        if (keyCode == KeyEvent.VK_ESCAPE) {
            dispose();
        } else if (keyCode == KeyEvent.VK_ENTER) {
            if (keyevent.getSource() == submitButton) {
                if (getSelectedKey().length() != 0 && !getSelectedKey().equalsIgnoreCase(decode(5427)))
                    reloadRows();
                else {
                    JOptionPane.showMessageDialog(SDataStore.parentFrame, decode(11021), decode(11051), JOptionPane.INFORMATION_MESSAGE);
                    selectionBox.requestFocus();
                }
            } else if (keyevent.getSource() == printButton)
                print();
            else if (keyevent.getSource() == exportButton)
                exportCsv();
        }
        // Checked separately from the Enter branch, so Ctrl+P and Ctrl+S work from any listened
        // component.
        if (keyCode == KeyEvent.VK_P && keyevent.isControlDown())
            print();
        else if (keyCode == KeyEvent.VK_S && keyevent.isControlDown())
            exportCsv();

        // Shift+F2 sends the column 10 action and Shift+F1 the column 11 action for the selected
        // row; without a selection, row 0 is used.
        if (keyCode == KeyEvent.VK_F1 || keyCode == KeyEvent.VK_F2) {
            if (!ready)
                return;

            int row = table.getSelectedRow();

            if (row == -1)
                row = 0;

            if (keyCode == KeyEvent.VK_F2 && keyevent.isShiftDown())
                processCell(row, cellText(row, 10));
            else if (keyCode == KeyEvent.VK_F1 && keyevent.isShiftDown())
                processCell(row, cellText(row, 11));
        }

        content = null;
    }

    @Override
    public void keyReleased(KeyEvent keyevent) {
    }

    @Override
    public void keyTyped(KeyEvent keyevent) {
    }

    /**
     * Validates row i and, if it passes, sends one of two actions chosen by s, the action column
     * label, then shows the reply in the message label; any failed check shows a dialog and
     * returns without sending.
     */
    private void processCell(int i, String s) {
        if (buffer.length() > 0) {
            buffer.delete(0, buffer.length());
        }
        // In the editable mode the rows may belong to an earlier key, so a mismatch with queryKey
        // stops the action.
        if (SDataStore.mode2 != 0) {
            if (!getSelectedKey().equals(queryKey)) {
                SDataStore.parentFrame.showMessage(decode(5519), decode(5564));
                return;
            }
        }

        // Row fields are cleared first so no value from an earlier call can reach the request.
        key = "";
        code = "";
        kind = "";
        count = "";
        price = "";
        date = "";
        side = "";
        quantity = "";

        key = getSelectedKey();
        code = cellText(i, 0);
        kind = cellText(i, 2);
        count = cellText(i, 3);
        price = cellText(i, 5);
        date = cellText(i, 4);
        side = cellText(i, 7);
        // Column 9 is the editable checkbox; its value picks one of two tokens in the request and
        // one of two phrases in the summary.
        boolean flag = ((Boolean) table.getValueAt(i, 9)).booleanValue();
        // The request starts with a command constant, then key and code, each separated by
        // decode(4400).
        buffer.append(decode(185906));
        buffer.append(decode(4400));
        buffer.append(key);
        buffer.append(decode(4400));
        buffer.append(code);
        buffer.append(decode(4400));
        // The column 10 label selects this action, which needs a positive whole quantity from the
        // editable column 8.
        if (s.equals(decode(-9542))) {
            if (flag) {
                buffer.append(decode(40));
            } else {
                buffer.append(decode(30));
            }
            buffer.append(decode(4400));
            quantity = cellText(i, 8);
            int j = 0;
            // Column 8 text "abc" fails parsing, "-3" is negative and "0" is zero, each with its
            // own error; "5" passes and is appended as typed.
            try {
                j = Integer.parseInt(quantity);
            } catch (NumberFormatException numberformatexception) {
                JOptionPane.showMessageDialog(SDataStore.parentFrame, decode(185912), decode(5898), JOptionPane.ERROR_MESSAGE);
                return;
            }
            if (j < 0) {
                JOptionPane.showMessageDialog(SDataStore.parentFrame, decode(185972), decode(5898), JOptionPane.ERROR_MESSAGE);
                return;
            }
            if (j == 0) {
                JOptionPane.showMessageDialog(SDataStore.parentFrame, decode(186045), decode(5898), JOptionPane.ERROR_MESSAGE);
                return;
            }
            buffer.append(quantity);
            buffer.append(decode(4400));
            buffer.append(decode(5587));
        } else {
            // The other action needs column 8 to equal column 7 as integers: "10" and "10" pass,
            // "8" against "10" or non-numeric text is rejected.
            quantity = cellText(i, 8);
            try {
                if (Integer.parseInt(side) != Integer.parseInt(quantity)) {
                    JOptionPane.showMessageDialog(SDataStore.parentFrame, decode(186123), decode(5898), JOptionPane.ERROR_MESSAGE);
                    return;
                }
            } catch (Exception exception) {
                JOptionPane.showMessageDialog(SDataStore.parentFrame, decode(186123), decode(5898), JOptionPane.ERROR_MESSAGE);
                return;
            }
            // This action sends two fixed tokens in place of the checkbox token and quantity, then
            // a different closing constant.
            buffer.append(decode(2557));
            buffer.append(decode(4400));
            buffer.append(decode(2557));
            buffer.append(decode(4400));
            buffer.append(decode(13101));
        }
        // The request is complete; the buffer is emptied and reused for the summary text.
        request = buffer.toString();
        buffer.delete(0, buffer.length());

        // The summary interleaves fixed text constants with key, code and row values; the quantity
        // is included only for the column 10 action.
        buffer.append(decode(154449));
        buffer.append(key);
        buffer.append(decode(186173));
        buffer.append(code);
        buffer.append(decode(6973));
        buffer.append(decode(13326));
        buffer.append(decode(6993));
        buffer.append(kind);
        buffer.append(decode(17358));
        buffer.append(count);
        buffer.append(decode(7104));
        buffer.append(date);
        buffer.append(decode(7136));
        buffer.append(price);
        buffer.append(decode(154480));
        buffer.append(side);
        if (s.equals(decode(-9542))) {
            buffer.append(decode(186191));
            buffer.append(quantity);
        }
        buffer.append(decode(154492));
        if (flag)
            buffer.append(decode(154509));
        else {
            buffer.append(decode(154518));
        }
        buffer.append(decode(7252));
        payload = buffer.toString();
        buffer.delete(0, buffer.length());
        String s1;
        // The summary is sent with a header that names which of the two actions was chosen.
        if (s.equals(decode(-9542)))
            s1 = decode(186220);
        else {
            s1 = decode(186233);
        }
        String as[] = {decode(186242) + s1, payload};
        SDataStore.parentFrame.sendRequest(as);
        SDataStore.parentFrame.pendingContent = null;
        // Only when lastIndex is 0 after sendRequest is the request sent to the server; any other
        // value ends the method without sending.
        switch (SDataStore.lastIndex) {
            case 0:
                boolean flag2;
                // Repeats the whole token check and send while the server answers with the
                // constant decode(8813).
                do {
                    flag2 = false;
                    boolean flag3 = false;
                    // Offline mode with mode2 0 checks the token locally; the editable mode first
                    // asks the server when the status code matches, and every other case goes
                    // straight to sending.
                    if (SDataStore.mode2 == 0 && SDataStore.offlineAllowed)
                        flag3 = SDataStore.verifyToken(key, decode(4892));
                    else if (SDataStore.mode2 != 0 && decode(8813).equals(SDataStore.statusCode)) {
                        String s2 = conInteractive.sendCommand(decode(98567) + key + decode(24492));
                        if (s2.trim().equalsIgnoreCase(decode(32)))
                            flag3 = SDataStore.verifyToken(key, decode(4892));
                        else {
                            flag3 = true;
                            SDataStore.checkToken(key);
                        }
                        s2 = null;
                    } else {
                        flag3 = true;
                    }
                    if (flag3) {
                        payload = conInteractive.sendCommand(request);
                        // A null reply or the no-data constant ends the action with a message.
                        if (payload == null || payload.equals(decode(30))) {
                            SDataStore.parentFrame.showMessage(decode(7339));
                            return;
                        }
                        if (payload.equals(decode(5816))) {
                            SDataStore.parentFrame.showMessage(decode(7378), decode(7433));
                            return;
                        }
                        // This reply resets lastTokenTime to 0 and loops, so the token is checked
                        // again before the request is resent.
                        if (payload.equals(decode(8813))) {
                            SDataStore.lastTokenTime = 0L;
                            flag2 = true;
                        } else {
                            tokenizer = null;
                            // Other replies are read as a command token and a value token split on
                            // decode(4400); a success command shows a fixed text for the chosen
                            // action, otherwise the value is shown.
                            tokenizer = new StringTokenizer(payload, decode(4400));
                            command = tokenizer.nextToken();
                            value = tokenizer.nextToken();
                            tokenizer = null;
                            if (command.equalsIgnoreCase(decode(4898))) {
                                if (s.equals(decode(-9542)))
                                    messageLabel.setText(decode(186268));
                                else if (s.equals(decode(-29749)))
                                    messageLabel.setText(decode(186307));
                            } else {
                                messageLabel.setText(value);
                            }
                        }
                    }
                } while (flag2);
                break;
        }
        // Row fields and reply parts are cleared after each completed send.
        key = "";
        code = "";
        kind = "";
        count = "";
        price = "";
        date = "";
        side = "";
        quantity = "";
        command = "";
        value = "";
    }

    /**
     * Right-aligns four numeric columns found by header text, gives column 8 a TabCellEditor and
     * puts one shared MultiLineHeaderRenderer on every header; always returns null.
     */
    public Object configureColumns() {
        // These header constants are the same ones TableModel uses for columns 4, 6, 7 and 8.
        setRightAlign(table.getColumn(decode(154594)));
        setRightAlign(table.getColumn(decode(965)));
        setRightAlign(table.getColumn(decode(-9152)));
        setRightAlign(table.getColumn(decode(186440)));

        table.getColumnModel().getColumn(8).setCellEditor(new TabCellEditor());

        MultiLineHeaderRenderer headerRenderer = new MultiLineHeaderRenderer();
        Enumeration columns = table.getColumnModel().getColumns();
        while (columns.hasMoreElements()) {
            ((javax.swing.table.TableColumn) columns.nextElement()).setHeaderRenderer(headerRenderer);
        }
        headerRenderer = null;
        return null;
    }

    /**
     * Holds rows as a twelve-column Object grid filled by loadRows: columns 0 to 7 come from the
     * record, 8 and 9 are editable, 10 and 11 hold the two action labels.
     */
    class TableModel extends AbstractTableModel {
        final String[] headers;
        Object[][] rows = (Object[][]) null;

        TableModel() {
            headers = (new String[]
                    {
                            decode(22375), decode(22389), decode(4330), decode(154672),
                            decode(154594), decode(154684), decode(965), decode(-9152),
                            decode(186440), decode(154509), decode(13117), decode(13131)
                    });
        }

        @Override
        public int getColumnCount() {
            return headers.length;
        }

        @Override
        public int getRowCount() {
            return rows.length;
        }

        @Override
        public String getColumnName(int i) {
            return headers[i];
        }

        @Override
        public Object getValueAt(int i, int j) {
            return rows[i][j];
        }

        /**
         * Takes the class from row 0, so column 9, which holds a Boolean, gets JTable's checkbox
         * renderer and editor.
         */
        @Override
        public Class getColumnClass(int i) {
            return getValueAt(0, i).getClass();
        }

        /**
         * Only the quantity column 8 and the checkbox column 9 can be edited.
         */
        @Override
        public boolean isCellEditable(int i, int j) {
            if (j == 8 || j == 9) return true;
            else
                return false;
        }

        @Override
        public void setValueAt(Object obj, int i, int j) {
            rows[i][j] = obj;
            fireTableCellUpdated(i, j);
        }

        /**
         * Splits each record on decode(4400) into eight fields, formats fields 4 and 6 as numbers,
         * starts column 8 as a copy of column 7, sets the checkbox from the ninth field and fills
         * the two action labels.
         */
        private void loadRows(String[] array) {
            int len = array.length;
            // The whole grid is replaced, so earlier rows and edits are discarded on each load.
            rows = new Object[len][12];
            StringTokenizer st = null;
            DecimalFormat format = SDataStore.quantityFormat;
            String value = "";
            for (int line = 0; line < len; line++) {
                value = array[line];
                st = new StringTokenizer(value, decode(4400));

                for (int col = 0; col < 8; col++) {
                    // Fields 4 and 6 must parse as doubles; the shared quantityFormat then
                    // controls how they are shown.
                    if (col == 4 || col == 6)
                        // format the numeric value
                        rows[line][col] = format.format(Double.parseDouble(st.nextToken()));
                    else {
                        // assign the token without modifying anything
                        rows[line][col] = st.nextToken();
                    }
                    fireTableDataChanged();
                }

                // quantity
                rows[line][8] = rows[line][7];
                // Only the decode(30) value leaves the checkbox off; any other ninth field turns
                // it on.
                if (st.nextToken().equals(decode(30))) {
                    rows[line][9] = new Boolean(false);
                } else {
                    rows[line][9] = new Boolean(true);
                }

                // Fixed labels that the click and key handlers pass to processCell to choose the
                // action.
                rows[line][10] = decode(-9542);
                rows[line][11] = decode(-29749);
            }
            format = null;
            value = null;
        }
    }

    /**
     * Passes clicks straight to MouseAdapter, whose handler does nothing.
     */
    class MyMouseAdapter extends MouseAdapter {
        @Override
        public void mouseClicked(MouseEvent mouseevent) {
            super.mouseClicked(mouseevent);
        }
    }
}
