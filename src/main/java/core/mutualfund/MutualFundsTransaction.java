/*
 * Builds a Swing panel that filters mutual fund transactions, lists the returned rows in a table
 * with two action columns per row, and flips through CardLayout between that list, a purchase form
 * and a KYC form. A search reads the filter widgets, joins them into one request string and sends
 * it through SDataStore.parentFrame.mfDashBoard.queryTransactions, and MyTableModel parses the
 * reply into visible and hidden columns. Clicking or keying an action column goes through
 * openRowAction, which picks showPurchase or showPurchaseDetailed, and those choose the card to
 * show from the form's reply. State is shared through static fields of SDataStore and
 * MFDashBoardForPIBClient, above all MFDashBoardForPIBClient.selectedClient, which a search
 * compares before it updates it.
 */
package core.mutualfund;

import text.StringDecoder;

import core.DeskTradeFrame;
import core.JTable2CSV;
import core.MFDashBoardForPIBClient;
import core.PIBCalendar;
import core.SDataStore;
import core.GroupableTableHeader;
import core.mutualfund.tableRenderer.TextAreaRenderer;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.FontMetrics;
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
import java.awt.event.MouseMotionListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

/**
 * One KeyListener instance (this panel) is registered on the date fields, combos, buttons and
 * result table, so keyPressed and keyTyped tell them apart by event source.
 */
public class MutualFundsTransaction extends JPanel implements KeyListener {
    private static final long serialVersionUID = 5320797655913777848L;
    private JTable table;
    public JPanel resultPanel;
    private JScrollPane tableScrollPane;
    /**
     * Replaced by a new model on every search; the renderers, the editor and the mouse listeners
     * read this field each time, so they always work on the current result.
     */
    private MyTableModel tableModel;
    public JComboBox nameCombo;
    protected JTextField nameField;
    private JComboBox amcCombo;
    private JComboBox schemeCombo;
    private JComboBox typeCombo;
    private JComboBox categoryCombo;
    private JTextField fromDateField;
    private JTextField toDateField;
    /**
     * Shared across searches: buildRequest appends to it and replaces it with an empty buffer only
     * after the query returns, so it must be empty when buildRequest starts.
     */
    private StringBuffer requestBuffer = new StringBuffer();
    public MFPurchaseForm purchaseForm;
    public MFKYCForm kycForm;
    private CardLayout cardLayout;
    public JButton searchButton;
    private JButton submitButton;
    /**
     * Recreated for each result table, so exportCsv always writes the table shown last; it stays
     * null until the first search.
     */
    private JTable2CSV csvExporter;
    /**
     * Taken from a label's font in buildFormPanel and used by formatTooltip to measure tooltip
     * text.
     */
    private Font labelFont;

    /**
     * All widgets are built here; in the mode where SDataStore.mode2 is 0 this also runs the first
     * search, so SDataStore.parentFrame and its mfDashBoard must already exist.
     */
    public MutualFundsTransaction() {
        buildLayout();
    }

    /**
     * Sets up three cards on this panel: the search-and-results panel, purchaseForm and kycForm,
     * showing the search card first.
     */
    private void buildLayout() {
        cardLayout = new CardLayout();
        setLayout(cardLayout);
        purchaseForm = new MFPurchaseForm();
        kycForm = new MFKYCForm();
        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());
        // The form must be built and resultPanel created before runSearch, because the search
        // reads nameField and the combos and fills resultPanel.
        JPanel formPanel = buildFormPanel();
        resultPanel = new JPanel();
        panel.add(formPanel, StringDecoder.decode(9517));
        panel.add(resultPanel, StringDecoder.decode(9523));
        // Only when mode2 is 0 does the list load at once; otherwise the user must enter a name
        // and press search.
        if ((SDataStore.mode2) == 0) {
            runSearch();
        }
        // The card names given here are the same ones passed to cardLayout.show throughout the
        // class, so they must stay in step.
        add(panel, StringDecoder.decode(71987));
        add(purchaseForm, StringDecoder.decode(69451));
        add(kycForm, StringDecoder.decode(72059));
        cardLayout.show(this, StringDecoder.decode(71987));
    }

    /**
     * Creates the filter widgets, wires their listeners, lays them out on a GridBagLayout and
     * fills the combos from SDataStore lists; returns the finished panel.
     */
    private JPanel buildFormPanel() {
        JPanel panel = new JPanel();
        nameCombo = new JComboBox<>();
        nameCombo.setEditable(true);
        nameCombo.setEnabled(true);
        // The name combo is editable, and its editor text field (nameField) is what the search,
        // the dashboards and export read as the chosen client.
        nameCombo.setSelectedItem(StringDecoder.decode(5427));
        nameField = (JTextField) (nameCombo.getEditor().getEditorComponent());
        nameField.addKeyListener(this);
        // When mode2 is nonzero and the user leaves the name field empty, the placeholder value is
        // put back, which isValidAmc then refuses.
        nameField.addFocusListener(new FocusListener() {
            public void focusLost(FocusEvent e) {
                if ((SDataStore.mode2) != 0) {
                    if (nameField.getText().equals("")) {
                        nameCombo.setSelectedItem(StringDecoder.decode(5427));
                    }
                }
            }

            public void focusGained(FocusEvent e) {
                if ((nameField.getText()) == null) {
                    nameCombo.setSelectedItem(StringDecoder.decode(5427));
                }
                // Selecting all the text lets typing replace the current name instead of appending
                // to it.
                nameField.selectAll();
            }
        });
        JLabel amcLabel = new JLabel(StringDecoder.decode(73152));
        amcCombo = new JComboBox<>();
        amcCombo.addKeyListener(this);
        JLabel schemeLabel = new JLabel(StringDecoder.decode(73165));
        schemeCombo = new JComboBox<>();
        schemeCombo.addKeyListener(this);
        // A prototype value fixes the combo's preferred width, so reloading the scheme list does
        // not resize the layout.
        schemeCombo.setPrototypeDisplayValue(StringDecoder.decode(73181));
        JLabel typeLabel = new JLabel(StringDecoder.decode(73190));
        labelFont = typeLabel.getFont();
        typeCombo = new JComboBox<>();
        typeCombo.addKeyListener(this);
        JLabel categoryLabel = new JLabel(StringDecoder.decode(73888));
        categoryCombo = new JComboBox<>();
        categoryCombo.addKeyListener(this);
        JLabel fromDateLabel = new JLabel(StringDecoder.decode(73209));
        // Both date fields start with SDataStore.mailHost, the same value resetFields puts back
        // after a bad date.
        String defaultValue = SDataStore.mailHost;
        fromDateField = new JTextField(defaultValue);
        JLabel fromCalendarIcon = new JLabel(new ImageIcon(Toolkit.getDefaultToolkit().getImage(DeskTradeFrame.class.getResource(StringDecoder.decode(19740)))));
        searchButton = new JButton(StringDecoder.decode(19756));
        searchButton.addKeyListener(this);
        searchButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Both dates must pass the strict round-trip check in isValidDate; if either
                // fails, resetFields shows a notice and restores both fields.
                if ((isValidDate(fromDateField)) && (isValidDate(toDateField))) {
                    runSearch();
                } else {
                    resetFields();
                }
            }
        });
        this.submitButton = new JButton(StringDecoder.decode(12259));
        this.submitButton.addKeyListener(this);
        // In mode2 nonzero the export button starts disabled; loadRows enables it once a search
        // returns data rows and disables it again for the single-message result.
        if (SDataStore.mode2 != 0) {
            this.submitButton.setEnabled(false);
        } else {
            this.submitButton.setEnabled(true);
        }
        submitButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                exportCsv();
            }
        });
        fromCalendarIcon.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                // The picker returns null when nothing is chosen; the decoded constant compared
                // next is a second value that also means no date and is skipped.
                String date = PIBCalendar.showCalendar(SDataStore.parentFrame, 0, StringDecoder.decode(5391), (JLabel) (e.getSource()));
                if (date != null) {
                    // The picked date and the current to-date are split on the separator; the
                    // second field is compared first and the first field only breaks a tie, so the
                    // from-date is accepted only if it is not later than the to-date.
                    if (!(StringDecoder.decode(17524)).equalsIgnoreCase(date)) {
                        String fromStr[] = date.split(StringDecoder.decode(5391));
                        String toDate = toDateField.getText();
                        String toStr[] = toDate.split(StringDecoder.decode(5391));
                        int fromYear = 0;
                        int toYear = 0;
                        try {
                            fromYear = Integer.parseInt(fromStr[1]);
                            toYear = Integer.parseInt(toStr[1]);
                            // Example: from fields [5, 2023] against to fields [3, 2023] fail the
                            // tie-break and show an error; [5, 2022] against [3, 2023] pass and
                            // the from field is set.
                            if (fromYear > toYear) {
                                JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(73231), StringDecoder.decode(21410), JOptionPane.ERROR_MESSAGE);
                            } else {
                                int fromMonth = 0;
                                int toMonth = 0;
                                fromMonth = Integer.parseInt(fromStr[0]);
                                toMonth = Integer.parseInt(toStr[0]);
                                if ((fromMonth > toMonth) && (fromYear == toYear)) {
                                    JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(73231), StringDecoder.decode(21410), JOptionPane.ERROR_MESSAGE);
                                } else {
                                    fromDateField.setText(date);
                                    fromDateField.grabFocus();
                                }
                            }
                        } catch (Exception es) {
                            // A to-date text that lacks a second field or holds non-numeric parts
                            // throws here, and the handler answers by resetting both date fields.
                            resetFields();
                        }
                    }
                }
            }
        });
        fromCalendarIcon.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        JLabel toDateLabel = new JLabel(StringDecoder.decode(73221));
        toDateField = new JTextField(defaultValue);
        JLabel toCalendarIcon = new JLabel(new ImageIcon(Toolkit.getDefaultToolkit().getImage(DeskTradeFrame.class.getResource(StringDecoder.decode(19740)))));
        toCalendarIcon.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                String date = PIBCalendar.showCalendar(SDataStore.parentFrame, 0, StringDecoder.decode(5391), (JLabel) (e.getSource()));
                if (date != null) {
                    if (!(StringDecoder.decode(17524)).equalsIgnoreCase(date)) {
                        int fromMonth = 0;
                        int toMonth = 0;
                        int fromYear = 0;
                        int toYear = 0;
                        // Mirror of the from-date handler: here the picked value is the to-date
                        // and the existing from-date field is the lower bound.
                        String fromStr = fromDateField.getText();
                        String fromDate[] = fromStr.split(StringDecoder.decode(5391));
                        String toDate = date;
                        String toStr[] = toDate.split(StringDecoder.decode(5391));
                        try {
                            // Same ordering rule: the second field first, the first field only
                            // when the second fields are equal.
                            fromYear = Integer.parseInt(fromDate[1]);
                            toYear = Integer.parseInt(toStr[1]);
                            if (fromYear > toYear) {
                                JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(73231), StringDecoder.decode(21410), JOptionPane.ERROR_MESSAGE);
                            } else {
                                fromMonth = Integer.parseInt(fromDate[0]);
                                toMonth = Integer.parseInt(toStr[0]);
                                if ((fromMonth > toMonth) && (fromYear == toYear)) {
                                    JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(73231), StringDecoder.decode(21410), JOptionPane.ERROR_MESSAGE);
                                } else {
                                    toDateField.setText(date);
                                    toDateField.grabFocus();
                                }
                            }
                        } catch (Exception es) {
                            resetFields();
                        }
                    }
                }
            }
        });
        toCalendarIcon.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        GridBagLayout gb = new GridBagLayout();
        panel.setLayout(gb);
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 0;
        c.insets = new Insets(5, 4, 10, 10);
        // GridBagLayout copies the constraints on each add, so c can be changed and reused for the
        // next component without touching earlier ones.
        gb.setConstraints(nameCombo, c);
        // The name combo takes cell (0,0) only when mode2 is nonzero; otherwise that cell stays
        // empty and the client comes from SDataStore.
        if (SDataStore.mode2 != 0) {
            panel.add(nameCombo, c);
        }
        c.gridx = 1;
        c.gridy = 0;
        gb.setConstraints(amcLabel, c);
        panel.add(amcLabel, c);
        c.gridx = 2;
        c.fill = GridBagConstraints.BOTH;
        c.gridy = 0;
        gb.setConstraints(amcCombo, c);
        panel.add(amcCombo, c);
        c.gridx = 3;
        c.gridy = 0;
        gb.setConstraints(schemeLabel, c);
        panel.add(schemeLabel, c);
        c.gridx = 4;
        c.gridy = 0;
        gb.setConstraints(schemeCombo, c);
        panel.add(schemeCombo, c);
        c.gridx = 6;
        c.gridy = 0;
        gb.setConstraints(typeLabel, c);
        panel.add(typeLabel, c);
        c.gridx = 7;
        c.gridy = 0;
        gb.setConstraints(typeCombo, c);
        panel.add(typeCombo, c);
        c.gridx = 1;
        c.gridy = 1;
        gb.setConstraints(categoryLabel, c);
        panel.add(categoryLabel, c);
        c.gridx = 2;
        c.gridy = 1;
        c.fill = GridBagConstraints.VERTICAL;
        c.anchor = GridBagConstraints.LINE_START;
        gb.setConstraints(categoryCombo, c);
        panel.add(categoryCombo, c);
        c.gridx = 3;
        c.gridy = 1;
        c.fill = GridBagConstraints.BOTH;
        gb.setConstraints(fromDateLabel, c);
        panel.add(fromDateLabel, c);
        c.gridx = 4;
        c.gridy = 1;
        // The small right inset on the date fields and the zero left inset on the icons in columns
        // 5 and 8 keep each calendar icon close to its field.
        c.insets = new Insets(5, 4, 10, 2);
        gb.setConstraints(fromDateField, c);
        panel.add(fromDateField, c);
        c.gridx = 5;
        c.gridy = 1;
        c.insets = new Insets(5, 0, 10, 10);
        gb.setConstraints(fromCalendarIcon, c);
        panel.add(fromCalendarIcon, c);
        c.gridx = 6;
        c.gridy = 1;
        c.insets = new Insets(0, 4, 10, 10);
        gb.setConstraints(toDateLabel, c);
        panel.add(toDateLabel, c);
        c.gridx = 7;
        c.gridy = 1;
        c.insets = new Insets(5, 4, 10, 2);
        gb.setConstraints(toDateField, c);
        panel.add(toDateField, c);
        c.gridx = 8;
        c.gridy = 1;
        c.insets = new Insets(0, 0, 10, 10);
        gb.setConstraints(toCalendarIcon, c);
        panel.add(toCalendarIcon, c);
        c.gridx = 3;
        c.gridy = 2;
        c.insets = new Insets(5, 4, 10, 10);
        gb.setConstraints(searchButton, c);
        panel.add(searchButton, c);
        c.gridx = 4;
        c.gridy = 2;
        gb.setConstraints(submitButton, c);
        panel.add(submitButton, c);
        panel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        // The AMC combo is filled before its action listener is added below, so this first fill
        // does not trigger a scheme reload.
        populateAmcCombo();
        typeCombo.removeAllItems();
        categoryCombo.removeAllItems();
        schemeCombo.removeAllItems();
        int cnt = 0;
        // Index 0 of each list is treated by buildRequest as no filter, so these SDataStore lists
        // are expected to begin with such an entry.
        for (cnt = 0; cnt < SDataStore.alertList.size(); cnt += 1) {
            typeCombo.addItem(SDataStore.alertList.get(cnt));
        }
        for (cnt = 0; cnt < SDataStore.primaryTokens.size(); cnt += 1) {
            schemeCombo.addItem(SDataStore.primaryTokens.get(cnt));
        }
        for (cnt = 0; cnt < SDataStore.exitList.size(); cnt += 1) {
            categoryCombo.addItem(SDataStore.exitList.get(cnt));
        }
        // Reloads the scheme combo whenever the AMC selection changes; a null selection, as during
        // removeAllItems, is ignored.
        amcCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Object selected = amcCombo.getSelectedItem();
                if (selected == null) {
                    return;
                }

                schemeCombo.removeAllItems();
                // For any item other than the decoded constant, the schemes come from
                // collectSchemes, sorted and without duplicates, with that constant put back at
                // index 0 so buildRequest still sees index 0 as no filter.
                if (!selected.toString().equalsIgnoreCase(StringDecoder.decode(10661))) {
                    Set<String> schemeSet = collectSchemes();
                    DefaultComboBoxModel model = new DefaultComboBoxModel(schemeSet.toArray());
                    model.insertElementAt(StringDecoder.decode(10661), 0);
                    schemeCombo.setModel(model);
                    schemeCombo.setSelectedIndex(0);
                } else {
                    // For the constant item the scheme combo gets back the full
                    // SDataStore.primaryTokens list, as at start-up.
                    for (int i = 0; i < SDataStore.primaryTokens.size(); i++) {
                        schemeCombo.addItem(SDataStore.primaryTokens.get(i));
                    }
                }
            }
        });
        // The date fields get the shared key listener here, where keyTyped limits what can be
        // typed into them.
        fromDateField.addKeyListener(this);
        toDateField.addKeyListener(this);
        return panel;
    }

    /**
     * Pushes the name in nameField into every other open report so they follow the client chosen
     * here; b chooses between running the dashboard search and clearing it.
     */
    public void refreshDashboards(boolean b) {
        if (SDataStore.mode2 != 0) {
            // Nothing happens when the name equals MFDashBoardForPIBClient.selectedClient, which
            // is why runSearch calls this before it stores the new name there.
            if (!(MFDashBoardForPIBClient.selectedClient.equalsIgnoreCase(this.nameField.getText()))) {
                // Each report is checked for null on its own, so reports not yet created are
                // skipped while the rest still update.
                if (MFDashBoardForPIBClient.dashBoardPanel != null) {
                    DashBoardPanel.codeCombo.setSelectedItem(this.nameField.getText());
                    // With b true the dashboard runs its own search through a one-millisecond
                    // button click; with b false its tables are only cleared.
                    if (b) {
                        MFDashBoardForPIBClient.dashBoardPanel.searchButton.doClick(1);
                    } else {
                        MFDashBoardForPIBClient.dashBoardPanel.clearTables();
                    }
                }
                // For the allotment, redeem, portfolio and SIP reports only the combo is set and
                // their old results removed; none of them runs a search here.
                if (MFDashBoardForPIBClient.allotmentReport != null) {
                    MFDashBoardForPIBClient.allotmentReport.codeCombo.setSelectedItem(this.nameField.getText());
                    if (MFDashBoardForPIBClient.allotmentReport.resultPanel != null) {
                        MFDashBoardForPIBClient.allotmentReport.resultPanel.removeAll();
                    }
                    MFDashBoardForPIBClient.allotmentReport.repaint();
                }
                if (MFDashBoardForPIBClient.redeemReport != null) {
                    MFDashBoardForPIBClient.redeemReport.codeCombo.setSelectedItem(this.nameField.getText());
                    if (MFDashBoardForPIBClient.redeemReport.resultPanel != null) {
                        MFDashBoardForPIBClient.redeemReport.resultPanel.removeAll();
                    }
                    MFDashBoardForPIBClient.redeemReport.repaint();
                }
                if (MFDashBoardForPIBClient.portfolioPanel != null) {
                    MFDashBoardForPIBClient.portfolioPanel.nameCombo.setSelectedItem(this.nameField.getText());
                    if (MFDashBoardForPIBClient.portfolioPanel.resultPanel != null) {
                        MFDashBoardForPIBClient.portfolioPanel.resultPanel.removeAll();
                    }
                    MFDashBoardForPIBClient.portfolioPanel.repaint();
                }
                if (MFDashBoardForPIBClient.sipReportPanel != null) {
                    MFDashBoardForPIBClient.sipReportPanel.comboBox.setSelectedItem(this.nameField.getText());
                    if (MFDashBoardForPIBClient.sipReportPanel.resultPanel != null) {
                        MFDashBoardForPIBClient.sipReportPanel.resultPanel.removeAll();
                    }
                    MFDashBoardForPIBClient.sipReportPanel.repaint();
                }
            }
        } else {
            return;
        }
    }

    /**
     * Returns true only when the text parses with the decoded pattern and formatting the parsed
     * date gives back exactly the same text.
     */
    public boolean isValidDate(JTextField jField) {
        String value = jField.getText();
        String format = StringDecoder.decode(20157);
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date date = null;
        try {
            date = sdf.parse(value);
            // The round-trip check rejects text that SimpleDateFormat would leniently accept, such
            // as a day or month out of range that rolls into the next period, since the
            // reformatted text differs.
            if (!value.equals(sdf.format(date))) {
                return false;
            }
        } catch (ParseException ex) {
            return false;
        }
        return true;
    }

    /**
     * Shows an information message, then puts both date fields back to SDataStore.mailHost.
     */
    public void resetFields() {
        String defaultValue = SDataStore.mailHost;
        JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(73270), StringDecoder.decode(11051), JOptionPane.INFORMATION_MESSAGE);
        fromDateField.setText(defaultValue);
        toDateField.setText(defaultValue);
    }

    /**
     * Validates the client name, sends the request, and either reports an empty result or builds
     * the result table.
     */
    private void runSearch() {
        String selectedName = nameField.getText();
        // The name check only applies when mode2 is nonzero; it is upper-cased first and refused
        // when empty or equal to the placeholder.
        if ((SDataStore.mode2 != 0) && !isValidAmc(selectedName.toUpperCase())) {
            JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(28052), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
            nameCombo.grabFocus();
            return;
        }

        String searchRows = buildRequest();
        // The decoded constant compared here is the reply that means no matching rows; it leads to
        // an error message instead of a table.
        if ((searchRows).equals(StringDecoder.decode(40))) {
            // Called with false before selectedClient is updated, so other reports are cleared
            // only if the client has changed.
            refreshDashboards(false);
            JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(11077) + selectedName, StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
            // The client is stored even when no rows came back, so the next search of the same
            // name does not clear the other reports again.
            MFDashBoardForPIBClient.selectedClient = selectedName;
            if (resultPanel != null) {
                resultPanel.removeAll();
            }
            return;
        }

        // refreshDashboards must run before selectedClient is set; after it, the names would match
        // and no report would refresh.
        refreshDashboards(true);
        // In mode2 nonzero the typed name becomes the selected client; otherwise
        // SDataStore.sessionToken does.
        if (SDataStore.mode2 != 0) {
            MFDashBoardForPIBClient.selectedClient = selectedName;
        } else {
            MFDashBoardForPIBClient.selectedClient = SDataStore.sessionToken;
        }
        showResultTable(searchRows);
    }

    /**
     * Rejects empty text and the placeholder value; anything else passes.
     */
    private boolean isValidAmc(String value) {
        if (value.length() == 0) {
            return false;
        }

        if (value.equalsIgnoreCase(StringDecoder.decode(5427))) {
            return false;
        }

        return true;
    }

    /**
     * Joins seven fields with the same separator: client, AMC code, scheme, type, category,
     * from-date and to-date, sends them to queryTransactions and returns its reply.
     */
    private String buildRequest() {
        if (SDataStore.mode2 != 0) {
            // The first field is the typed client name in mode2 nonzero, or SDataStore.userDir
            // otherwise.
            requestBuffer.append(nameField.getText().toString());
        } else {
            requestBuffer.append(SDataStore.userDir);
        }

        requestBuffer.append(StringDecoder.decode(4400));
        // Index 0 of each filter combo sends a fixed decoded placeholder instead of a value; for
        // the AMC only an AMCDataModel item adds its code, so any other item leaves that field
        // empty.
        if (amcCombo.getSelectedIndex() == 0) {
            requestBuffer.append(StringDecoder.decode(2557));
        } else {
            Object amcObj = amcCombo.getSelectedItem();
            if (amcObj instanceof AMCDataModel) {
                AMCDataModel amcModel = (AMCDataModel) amcObj;
                requestBuffer.append(amcModel.getCode());
            }
        }

        requestBuffer.append(StringDecoder.decode(4400));
        if (schemeCombo.getSelectedIndex() == 0) {
            requestBuffer.append(StringDecoder.decode(2557));
        } else {
            requestBuffer.append(schemeCombo.getSelectedItem());
        }

        requestBuffer.append(StringDecoder.decode(4400));
        // The type filter sends only the first character of the item's text, so an item whose text
        // starts with X sends X.
        if (typeCombo.getSelectedIndex() == 0) {
            requestBuffer.append(StringDecoder.decode(2557));
        } else {
            requestBuffer.append(typeCombo.getSelectedItem().toString().substring(0, 1));
        }

        requestBuffer.append(StringDecoder.decode(4400));
        if (categoryCombo.getSelectedIndex() == 0) {
            requestBuffer.append(StringDecoder.decode(2557));
        } else {
            requestBuffer.append(categoryCombo.getSelectedItem());
        }

        // The dates are sent as typed; the search button has already checked them with
        // isValidDate.
        requestBuffer.append(StringDecoder.decode(4400));
        requestBuffer.append(fromDateField.getText());
        requestBuffer.append(StringDecoder.decode(4400));
        requestBuffer.append(toDateField.getText());
        String result = SDataStore.parentFrame.mfDashBoard.queryTransactions(requestBuffer.toString());
        // The buffer is emptied only after the query returns, ready for the next call.
        requestBuffer = new StringBuffer("");
        return result;
    }

    /**
     * Replaces resultPanel's content with a new table built from searchRows, plus a summary line
     * and mouse and key listeners.
     */
    private void showResultTable(String searchRows) {
        if (resultPanel != null) {
            resultPanel.removeAll();
        }

        // resultPanel is used unguarded from here on, so it must already exist; buildLayout
        // creates it before any search.
        resultPanel.setLayout(new BorderLayout());
        tableModel = new MyTableModel();
        tableModel.loadRows(searchRows);
        JPanel results = new JPanel();
        results.setLayout(new BorderLayout());
        table = new JTable(tableModel) {
            // Cell colouring and tooltips are set per render so they follow the current selection
            // and the current tableModel.
            public Component prepareRenderer(TableCellRenderer renderer, int rowIndex, int vColIndex) {
                Component c = super.prepareRenderer(renderer, rowIndex, vColIndex);
                // Columns 0 and 9 keep their renderer's own alignment, column 8 is right-aligned
                // and the rest are centred.
                if ((vColIndex != 0) && (vColIndex != 9) && (vColIndex !=12) && (vColIndex !=13) ) {
                    ((JLabel) c).setHorizontalAlignment(SwingConstants.CENTER);
                }
                if (vColIndex == 8) {
                    ((JLabel) c).setHorizontalAlignment(SwingConstants.RIGHT);
                }
                // Columns 12 and 13 hold the action buttons and keep their own background
                if (table.getSelectedRow() == rowIndex) {
                	if (vColIndex != 12 && vColIndex != 13) {
                		c.setBackground(Color.green);
                	}

                } else if ((rowIndex % 2) == 1) {
                	if (vColIndex != 12 && vColIndex != 13) {
                		c.setBackground(new Color(234, 234, 234));
                	}

                } else {
                    if (vColIndex != 12 && vColIndex != 13) {
                        c.setBackground(Color.white);
                    }
                }
                // Any cell whose text contains the decoded marker is centred, whatever its column,
                // overriding the alignment chosen above.
                if (getValueAt(rowIndex, vColIndex) != null && getValueAt(rowIndex, vColIndex).toString().indexOf(StringDecoder.decode(-10585)) != -1) {
                    ((JLabel) c).setHorizontalAlignment(SwingConstants.CENTER);
                }
                // Column 11 shows a tooltip made from hidden field 3 of the row, wrapped by
                // formatTooltip; a null field gives no tooltip.
                if (vColIndex == 11) {
                    if (tableModel != null) {
                        ((JLabel) c).setToolTipText(tableModel.extraData[rowIndex][3] == null ? null : formatTooltip((String) (tableModel.extraData[rowIndex][3])));
                    }
                } else if (vColIndex != 0) {
                	if (vColIndex != 12 && vColIndex != 13) {
                		 ((JComponent) c).setToolTipText(getValueAt(rowIndex, vColIndex) == null ? null : getValueAt(rowIndex, vColIndex).toString());
                	}else {
                		// In the button columns a tooltip is shown only when the button text is
                		// not blank, which lets disabled rows show none.
                		if(((JButton)c).getText().trim().length() > 0) {
                			((JComponent) c).setToolTipText(getValueAt(rowIndex, vColIndex).toString());
                		}else {
                			((JComponent) c).setToolTipText(null);
                		}
                	}
                }
                return c;
            }

            // GroupableTableHeader replaces the default header so the column model can be shown
            // under grouped headings.
            protected JTableHeader createDefaultTableHeader() {
                return new GroupableTableHeader(columnModel);
            }
        };
        // Widths, renderers and editors are set only for the fourteen-column table; the
        // single-message result has only column 0.
        if (!searchRows.equalsIgnoreCase(StringDecoder.decode(11074))) {
            table.setRowHeight(30);
            // TableColumn clamps the preferred width to its minimum, so the 150 set below still
            // leaves column 0 at 270 in the full table and applies only in the one-column table.
            table.getColumnModel().getColumn(0).setMinWidth(270);
            table.getColumnModel().getColumn(0).setPreferredWidth(270);
            table.getColumnModel().getColumn(1).setPreferredWidth(50);
            table.getColumnModel().getColumn(7).setPreferredWidth(50);
            table.getColumnModel().getColumn(9).setPreferredWidth(100);
            table.getColumnModel().getColumn(10).setPreferredWidth(50);
            table.getColumnModel().getColumn(11).setPreferredWidth(60);
            table.setColumnSelectionAllowed(true);
            // Column 0 uses a text-area renderer and columns 12 and 13 use ButtonRenderer and
            // ButtonEditor, the two action columns that loadRows fills.
            table.getColumnModel().getColumn(0).setCellRenderer(new TextAreaRenderer());
            table.getColumnModel().getColumn(12).setCellRenderer(new ButtonRenderer());
            table.getColumnModel().getColumn(12).setCellEditor(new ButtonEditor(new JCheckBox()));
            table.getColumnModel().getColumn(13).setCellRenderer(new ButtonRenderer());
            table.getColumnModel().getColumn(13).setCellEditor(new ButtonEditor(new JCheckBox()));
        }

        table.setGridColor(new Color(227, 236, 243));
        table.getColumnModel().getColumn(0).setPreferredWidth(150);
        JTableHeader header = table.getTableHeader();
        header.setBackground(new Color(227, 236, 243));
        header.setReorderingAllowed(false);
        ((DefaultTableCellRenderer) header.getDefaultRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
        tableScrollPane = new JScrollPane(table);
        tableScrollPane.getViewport().setBackground(Color.white);
        csvExporter = new JTable2CSV(table);
        // The exporter is given a column count of 12, matching the twelve data columns placed
        // ahead of the two action columns.
        csvExporter.setColumnCount(12);
        results.add(tableScrollPane, StringDecoder.decode(9523));
        // If SDataStore.keyValueMap has no entry for the key, toString on null throws and the
        // summary row is left out while the table still shows.
        try {
            JLabel totalRows = new JLabel(SDataStore.keyValueMap.get(StringDecoder.decode(72231)).toString());
            JLabel badgeCount = new JLabel(StringDecoder.decode(72257));
            badgeCount.setHorizontalAlignment(SwingConstants.RIGHT);
            JPanel summary = new JPanel(new GridLayout(1, 2));
            summary.add(totalRows);
            summary.add(badgeCount);
            results.add(summary, StringDecoder.decode(5028));
        } catch (Exception ex) {
        }
        resultPanel.add(results);
        resultPanel.validate();

        table.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                int pressedX = e.getX();
                int pressedY = e.getY();
                int rowIndex = rowAt(pressedX, pressedY);
                int colIndex = columnAt(pressedX, pressedY);
                // A click in column 12 or 13 runs the row action unless SDataStore.exitOnError is
                // set; openRowAction then checks the row itself.
                if ((colIndex == 12 || colIndex == 13)&&!SDataStore.exitOnError) {
                    openRowAction(rowIndex, colIndex);
                }
            }
        });

        table.addMouseMotionListener(new MouseMotionListener() {
            public void mouseMoved(MouseEvent e) {
                int pressedX = e.getX();
                int pressedY = e.getY();
                int totRows = rowCount();
                if (totRows > 0) {
                    // On each move the cursor becomes a hand only over an action column of a row
                    // whose hidden field 6 and visible column 6 both match the purchase constants.
                    int vColCount = columnAt(pressedX, pressedY);
                    int rowIndex = rowAt(pressedX, pressedY);
                    Object dType = null;
                    // Outside any row, or on the one-column result whose extraData is empty, the
                    // index is out of bounds and the row is treated as having no action.
                    try {
                        dType = tableModel.extraData[rowIndex][6];
                    } catch (ArrayIndexOutOfBoundsException ael) {
                        dType = null;
                    }
                    String divName = "";
                    String divOption = "";
                    if (dType != null) {
                        divName = dType.toString();
                        divOption = table.getValueAt(rowIndex, 6).toString();
                    }
                    if (((vColCount == 12) || (vColCount == 13)) && (rowIndex < totRows) && (divName.equalsIgnoreCase(StringDecoder.decode(71999))) && (divOption.equalsIgnoreCase(StringDecoder.decode(72030)))) {
                        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                    } else {
                        setCursor(Cursor.getDefaultCursor());
                    }
                }
                // Repainting on each mouse move keeps the per-render colours and tooltips in
                // prepareRenderer current.
                table.repaint();
                table.updateUI();
            }

            public void mouseDragged(MouseEvent e) {
            }
        });
        table.addKeyListener(this);
    }
    /**
     * Runs the purchase flow for a row; column 12 and column 13 pick the two entry types.
     */
    private void openRowAction(int rowIndex,int colIndex ) {
    	// While the dashboard reports busy, only a message is shown and no form opens.
    	if(!SDataStore.parentFrame.mfDashBoard.isBusy()) {
	    	boolean canPurchase = false;
			// A row is actionable only when hidden field 6 and visible column 6 both match the
			// decoded constants; a null hidden field leaves it not actionable.
			Object dTypeobj = tableModel.extraData[rowIndex][6];
			if (dTypeobj != null) {
				String divName = dTypeobj.toString();
				String divOption = table.getValueAt(rowIndex, 6).toString();
				if ((divName.equalsIgnoreCase(StringDecoder.decode(71999)))
						&& (divOption.equalsIgnoreCase(StringDecoder.decode(72030)))) {
					canPurchase = true;
				} else {
					canPurchase = false;
				}
			}
			if (canPurchase) {
				Object obj = amcCombo.getSelectedItem();
				AMCDataModel amcModel = null;
				if ((obj != null) && (obj instanceof AMCDataModel)) {
					amcModel = (AMCDataModel) obj;
				}
				// The order details are read from visible columns 0 to 8 and from hidden fields 0,
				// 1, 2 and 5.
				String fundName = table.getValueAt(rowIndex, 0).toString();
				String fundType = table.getValueAt(rowIndex, 1).toString();
				String fundOptionType = table.getValueAt(rowIndex, 2).toString();
				String plan = table.getValueAt(rowIndex, 3).toString();
				String payModel = table.getValueAt(rowIndex, 4).toString();
				String unitsStr = table.getValueAt(rowIndex, 5).toString();
				String balUnits = table.getValueAt(rowIndex, 7).toString();
				String schemePlan = tableModel.extraData[rowIndex][1].toString();
				String amcCode = "";
				String originalSchemePlan = schemePlan;
				// The scheme plan is cut at the last separator, so a value of the form A,
				// separator, B, separator, C becomes A, separator, B; the uncut value is still
				// passed on as originalSchemePlan.
				int lastIndex = schemePlan.lastIndexOf(StringDecoder.decode(72037));
				if (lastIndex != -1) {
					schemePlan = schemePlan.substring(0, lastIndex);
				}
				String amc = tableModel.extraData[rowIndex][0].toString();
				String amt = table.getValueAt(rowIndex, 4).toString();
				String date = tableModel.extraData[rowIndex][2].toString();
				String plan2 = tableModel.extraData[rowIndex][5].toString();
				String entryString = "";
				if (colIndex == 12) {
					entryString = StringDecoder.decode(5587);
				} else if (colIndex == 13) {
					entryString = StringDecoder.decode(13101);
				}
				String days = table.getValueAt(rowIndex, 8).toString();
				// The NAV entry is looked up under date, fund type and cut scheme plan joined by
				// the field separator; it may be null.
				SchNavMasterModel selectedModel = (SchNavMasterModel) SDataStore.navModels.get(date + StringDecoder.decode(4400) + fundType + StringDecoder.decode(4400) + schemePlan);
				// When the pay model or the units text matches these constants, the detailed flow
				// runs; any other row goes to showPurchase, even with a null NAV model.
				if (payModel.equalsIgnoreCase(StringDecoder.decode(72041)) || unitsStr.equalsIgnoreCase(StringDecoder.decode(72052))) {
					if (selectedModel == null) {
						String btNav;
						if (payModel.equalsIgnoreCase(StringDecoder.decode(72041))) {
							btNav = tableModel.extraData[rowIndex][7].toString();
						} else {
							btNav = tableModel.extraData[rowIndex][8].toString();
						}
						selectedModel = new SchNavMasterModel();
						selectedModel.setPercent(btNav);
						selectedModel.setNav(fundName);
						selectedModel.setClosing(fundType);
						selectedModel.setName(date);
					}
					showPurchaseDetailed(fundName, fundType, unitsStr, amc, amt, days, selectedModel, fundOptionType, plan, entryString, payModel, plan2, balUnits, originalSchemePlan);
				} else {
					showPurchase(fundName, fundType, unitsStr, amc, amt, days, selectedModel, fundOptionType, plan, entryString, payModel, originalSchemePlan);
				}
			}
    	}else {
    		SDataStore.parentFrame.showMessage(StringDecoder.decode(7378), StringDecoder.decode(7433));
    	}
			// The selection is cleared on every path, so the next click or key is not tied to the
			// old row.
			table.clearSelection();
    }
    /**
     * Does nothing before the first search has built a table and exporter.
     */
    private void exportCsv() {
        if (table == null) {
            return;
        }

        csvExporter.export(buildExportKey() + StringDecoder.decode(10665), SDataStore.parentFrame);
    }

    /**
     * The export name is a fixed prefix, the selected client and a fixed suffix; exportCsv appends
     * one more decoded suffix.
     */
    private String buildExportKey() {
        return StringDecoder.decode(72005) + getSelectedClient() + StringDecoder.decode(11019);
    }

    /**
     * In the mode where mode2 is 0 the client is SDataStore.sessionToken; otherwise the trimmed
     * text of nameField is used.
     */
    private String getSelectedClient() {
        if (SDataStore.mode2 == 0) {
            return SDataStore.sessionToken;
        }

        if (nameField != null) {
            String selectedName = nameField.getText().trim();
            if (selectedName.equals(StringDecoder.decode(5427)) && selectedName.equals("")) {
                return nameField.getText().trim();
            }

            return selectedName;
        }

        return nameField.getText().trim();
    }

    private int rowCount() {
        return table.getRowCount();
    }

    private int rowAt(int x, int y) {
        return table.rowAtPoint(new Point(x, y));
    }

    private int columnAt(int x, int y) {
        return table.columnAtPoint(new Point(x, y));
    }

    /**
     * Rebuilds the AMC model with a decoded placeholder string at index 0, which buildRequest
     * reads as no AMC filter, followed by one AMCDataModel per entry of SDataStore.amcSet.
     */
    private void populateAmcCombo() {
        amcCombo.removeAllItems();
        DefaultComboBoxModel model = new DefaultComboBoxModel<>();
        model.insertElementAt(StringDecoder.decode(4759), 0);
        for (Object amcObj : SDataStore.amcSet) {
            AMCDataModel amcModel = (AMCDataModel) amcObj;
            model.addElement(amcModel);
        }

        amcCombo.setModel(model);
        amcCombo.setSelectedIndex(0);
    }

    /**
     * Returns the sorted, duplicate-free schemes whose key in SDataStore.navModels starts with the
     * selected AMC's code.
     */
    private Set<String> collectSchemes() {
        Set<String> schemeSet = new TreeSet<>();
        Object selectedObj = amcCombo.getSelectedItem();
        String filterAmc = "";
        // When the selection is not an AMCDataModel, filterAmc stays empty; StringTokenizer never
        // returns an empty token, so no key matches and the set is empty.
        if (selectedObj != null) {
            if (selectedObj instanceof AMCDataModel) {
                AMCDataModel amcModel = (AMCDataModel) selectedObj;
                filterAmc = amcModel.getCode();
            }
        }

        // Keys are made of AMC code, scheme and plan joined by the field separator
        for (Map.Entry entry : (Set<Map.Entry>) SDataStore.navModels.entrySet()) {
            // The first token is compared with the AMC code ignoring case, and the second token is
            // collected as the scheme name.
            String key = (String) entry.getKey();
            SchNavMasterModel value = (SchNavMasterModel) entry.getValue();
            StringTokenizer st = new StringTokenizer(key, StringDecoder.decode(4400));
            if (st.hasMoreTokens()) {
                String amcCode = st.nextToken();
                String scheme = st.nextToken();
                if (amcCode.equalsIgnoreCase(filterAmc)) {
                    schemeSet.add(scheme);
                }
            }
        }

        return schemeSet;
    }

    /**
     * Passes the row to purchaseForm.submitOrder and picks the card from its reply.
     */
    public void showPurchase(String fundName, String fundType, String fundCat, String amc, String amt, String days, SchNavMasterModel selectedModel, String optionType, String plan, String entryString, String payModel, String schemePlan) {
        String result = purchaseForm.submitOrder(fundName, fundType, fundCat, amc, amt, days, selectedModel, optionType, plan, entryString, schemePlan);
        // For the entry type matching this constant, the reply decides between the search card and
        // the KYC card; every other entry type opens the purchase card with focus on the amount
        // field.
        if (entryString.equalsIgnoreCase(StringDecoder.decode(70844))) {
            if (result.equalsIgnoreCase(StringDecoder.decode(70834))) {
                cardLayout.show(this, StringDecoder.decode(71987));
            } else {
                cardLayout.show(this, StringDecoder.decode(72059));
            }
        } else {
            cardLayout.show(this, StringDecoder.decode(69451));
            purchaseForm.amountField.grabFocus();
        }

        updateUI();
    }

    /**
     * Looks up extra details for the scheme and client when the pay model or units text matches,
     * then passes everything to purchaseForm.submitDetailedOrder and picks the card from its
     * reply.
     */
    public void showPurchaseDetailed(String fundName, String fundType, String fundCat, String amc, String amt, String days, SchNavMasterModel selectedModel, String optionType, String plan, String entryString, String payModel, String plan2, String balUnits, String schemePlan) {
        try {
        	String chqNumber = "";
        	String widAll = "";
        	String divType = "";
        	// divIden starts from one decoded value and is switched to another only when the
        	// balance units equal the first detail field.
        	String divIden = StringDecoder.decode(34);
            if (payModel.equalsIgnoreCase(StringDecoder.decode(72041))) {
                // For this pay model only the first field of the details reply is used, as
                // divType.
                divType = SDataStore.parentFrame.mfDashBoard.queryDetails(schemePlan, MFDashBoardForPIBClient.selectedClient, StringDecoder.decode(72160)).split(StringDecoder.decode(5633))[0];
                widAll= StringDecoder.decode(72163);
            } else if (fundCat.equalsIgnoreCase(StringDecoder.decode(72052))) {
            	widAll = StringDecoder.decode(72173);
            	String result= SDataStore.parentFrame.mfDashBoard.queryDetails(schemePlan, MFDashBoardForPIBClient.selectedClient, StringDecoder.decode(72186));
            	 if (!result.equalsIgnoreCase("")) {
            		String divDet[] = result.split(StringDecoder.decode(5633));
            		chqNumber = divDet[0];
            		divType = divDet[1];
            		if (!balUnits.equalsIgnoreCase(StringDecoder.decode(5391))) {
            			if (!balUnits.equalsIgnoreCase("")) {
							// The balance units text is compared with the first detail field after
							// skipping two values, one of them empty.
							if (balUnits.equalsIgnoreCase(chqNumber)) {
								balUnits = chqNumber;
								divIden = StringDecoder.decode(32);
							}

							}

            		}

                }
            }
            // The card choice after submit follows the same rules as showPurchase, except that the
            // purchase card gets no focus request.
            String result = this.purchaseForm.submitDetailedOrder(fundName, fundType, fundCat, amc, amt, days, selectedModel, optionType, plan, entryString, chqNumber, payModel, divType, widAll, plan2, balUnits, divIden, schemePlan);
            if (entryString.equalsIgnoreCase(StringDecoder.decode(70844))) {
                if (result.equalsIgnoreCase(StringDecoder.decode(70834))) {
                    cardLayout.show(this, StringDecoder.decode(71987));
                } else {
                    cardLayout.show(this, StringDecoder.decode(72059));
                }
            } else {
                cardLayout.show(this, StringDecoder.decode(69451));
            }
            updateUI();
        } catch (Exception ex) {
            // Any failure here, such as a details reply with fewer than two fields, is logged and
            // leaves the current card on show.
            SDataStore.logger.log(ex);
        }
    }

    /**
     * Loads the record into kycForm, shows the KYC card and focuses its agree box.
     */
    public void showKycForm(String fundName, String fundType, String fundCat, String amc, String amt, String days, String entryString, String payModel, String amcCode, String status) {
        kycForm.showRecord(fundName, fundType, fundCat, amc, amt, days, entryString, payModel, amcCode, status);
        cardLayout.show(this, StringDecoder.decode(72059));
        kycForm.agreeBox.grabFocus();
        updateUI();
    }

    /**
     * Page 1 always shows the search card; page 2 shows the search card or the purchase card
     * depending on source; any other value only refreshes the UI.
     */
    public void showPage(int pageIndex, String source) {
        if (pageIndex == 1) {
            cardLayout.show(this, StringDecoder.decode(71987));
        } else if ((pageIndex == 2) && (source != null)) {
            if (source.equalsIgnoreCase(StringDecoder.decode(70844))) {
                cardLayout.show(this, StringDecoder.decode(71987));
            } else {
                cardLayout.show(this, StringDecoder.decode(69451));
            }
        }

        updateUI();
    }

    /**
     * Returns to the search card and reruns the search through the search button, so the date
     * check still applies.
     */
    public void reset() {
        cardLayout.show(this, StringDecoder.decode(71987));
        searchButton.doClick(1);
        updateUI();
    }

    public void showHome() {
        cardLayout.show(this, StringDecoder.decode(71987));
    }

    /**
     * Wraps the text in decoded start and end markers and inserts a decoded break once the
     * measured width passes the screen width.
     */
    private String formatTooltip(String value) {
        FontMetrics font = getFontMetrics(labelFont);
        // The limit is the full screen width in pixels, measured with labelFont.
        int maxWidth = (int) Toolkit.getDefaultToolkit().getScreenSize().getWidth();
        StringTokenizer st = new StringTokenizer(value, StringDecoder.decode(2557));
        StringBuilder sb = new StringBuilder(value.length());
        sb.append(StringDecoder.decode(71284));
        // The count starts at 50 pixels, not 0, so the first line gets a little less room than
        // later lines.
        int drawLen = 50;
        // Breaks the tooltip text once its drawn width exceeds the screen width
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
            String shot = token + StringDecoder.decode(2557);
            // Example with a 1920-pixel screen and 300-pixel tokens: the count runs 50, 350 and up
            // to 1850 before the seventh token and 2150 after it; before the eighth token 2150
            // exceeds 1920, so a break is added and the count restarts from 0 to 300.
            if ((drawLen) > (maxWidth)) {
                sb.append(StringDecoder.decode(9960));
                drawLen = 0;
            }
            sb.append(shot);
            drawLen += font.stringWidth(shot);
        }

        // Each token keeps its trailing separator, so the separator also appears before the end
        // marker.
        sb.append(StringDecoder.decode(-22404));
        return sb.toString();
    }

    /**
     * Only the two date fields are filtered; typed keys from the other components pass through.
     */
    public void keyTyped(KeyEvent e) {
        if ((e.getSource() == fromDateField) || (e.getSource() == toDateField)) {
            JTextField tf = (JTextField) e.getSource();
            // Date fields hold at most ten characters and filter the typed keys
            if (tf.getText().length() == 10) {
                // Once a field holds ten characters every further typed key is consumed.
                e.consume();
            } else {
                // Below ten characters only backspace, delete, newline, tab, minus and digits are
                // let through.
                char c = e.getKeyChar();
                if ((c != '\b')
                        && (c != (char) 127)
                        && (c != '\n')
                        && (c != '\t')
                        && (c != '-')
                        && !Character.isDigit(c)) {
                    e.consume();
                }
            }
        }
    }

    /**
     * Handles shortcut keys for every component that shares this listener.
     */
    public void keyPressed(KeyEvent ke) {
        int keyCode = ke.getKeyCode();
        // Z from any of those components moves focus to the name combo when mode2 is nonzero.
        if ((keyCode == KeyEvent.VK_Z)
                && (SDataStore.mode2 != 0)) {
            nameCombo.grabFocus();
            return;
        }
        // M and D on the table run the row action for the selected row, M as column 12 and D as
        // column 13.
        if (((keyCode == KeyEvent.VK_M)
                || (keyCode == KeyEvent.VK_D))
                && (ke.getSource() == table)) {
            if (table.getSelectedRow() == -1) {
                return;
            }

            int c = 0;
            int k = 0;
            int row = table.getSelectedRow();
            if(keyCode ==KeyEvent.VK_M) {
            	c = 12;
            }else {
            	c = 13;
            }
            Object dTypeobj = tableModel.extraData[row][6];
            String divName = (dTypeobj == null) ? "" : dTypeobj.toString();
            // Here only hidden field 6 is checked; openRowAction then also checks visible column 6
            // before opening a form.
            if(divName.equalsIgnoreCase(StringDecoder.decode(71999)) && !SDataStore.exitOnError) {
            	openRowAction(row,c);
            }
            
            return;
        }

        // With rows but no selection, Tab is left to the table. Otherwise focus moves to
        // focusComponent, also when the table is empty.
        if ((ke.getSource() == table)
                && (ke.getKeyCode() == KeyEvent.VK_TAB)) {
            // With rows but nothing selected, the method returns and leaves Tab to the table.
            if ((table.getRowCount() > 0) && (table.getSelectedRow() <= -1)) {
                return;
            }

            MFDashBoardForPIBClient.focusComponent.grabFocus();
            return;
        }

        // Enter on the export button exports instead of searching.
        if ((ke.getSource() == submitButton)
                && (keyCode == KeyEvent.VK_ENTER)) {
            exportCsv();
            return;
        }

        // Enter from any other component runs the search through the search button, so the date
        // check applies.
        if (keyCode == KeyEvent.VK_ENTER) {
            searchButton.doClick(1);
            updateUI();
        }
    }

    /**
     * Key release is not used.
     */
    public void keyReleased(KeyEvent e) {
    }

    /**
     * Edits an action cell with a button; cellValue and dialogPending carry state from
     * getTableCellEditorComponent to getCellEditorValue.
     */
    class ButtonEditor extends DefaultCellEditor {
        private static final long serialVersionUID = 1L;
        protected JButton editorButton = new JButton();
        private String cellValue;
        private boolean dialogPending;

        /**
         * The check box only satisfies the DefaultCellEditor constructor; the button is the
         * component shown, and pressing it stops editing.
         */
        public ButtonEditor(JCheckBox checkBox) {
            super(checkBox);
            editorButton.setOpaque(true);
            editorButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    fireEditingStopped();
                }
            });
        }

        /**
         * Styles the button for the row: a row whose hidden field 6 matches gets the table colours
         * and its cell text and arms the dialog; others get the UI default background and no
         * dialog.
         */
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
            Object dTypeobj = tableModel.extraData[row][6];
            if (dTypeobj != null) {
                String divName = dTypeobj.toString();
                if (divName.equalsIgnoreCase(StringDecoder.decode(71999))) {
                    if (isSelected) {
                        editorButton.setForeground(table.getSelectionForeground());
                        editorButton.setBackground(table.getSelectionBackground());
                    } else {
                        editorButton.setForeground(table.getForeground());
                        editorButton.setBackground(table.getBackground());
                    }

                    cellValue = (value == null) ? "" : value.toString();
                    editorButton.setText(cellValue);
                    dialogPending = true;
                } else {
                    editorButton.setForeground(table.getForeground());
                    editorButton.setBackground(UIManager.getColor(StringDecoder.decode(74120)));
                    editorButton.setText(cellValue);
                    dialogPending = false;
                }
            }

            return editorButton;
        }

        /**
         * When armed, reading the editor value first shows cellValue in a message dialog, then
         * disarms.
         */
        public Object getCellEditorValue() {
            if (dialogPending) {
                JOptionPane.showMessageDialog(editorButton, cellValue);
            }

            dialogPending = false;
            return new String(cellValue);
        }

        /**
         * Stopping the edit disarms first, so a dialog is not shown when editing is only cancelled
         * by stopping.
         */
        public boolean stopCellEditing() {
            dialogPending = false;
            return super.stopCellEditing();
        }

        protected void fireEditingStopped() {
            super.fireEditingStopped();
        }
    }

    /**
     * One JButton serves every cell of a column, so each path must set text, colours and enabled
     * state for the row being drawn.
     */
    class ButtonRenderer extends JButton implements TableCellRenderer {
        private static final long serialVersionUID = 1L;

        public ButtonRenderer() {
            setOpaque(true);
        }

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        	// While SDataStore.exitOnError is set every button is disabled and keeps its previous
        	// text and colours.
        	if(SDataStore.exitOnError) {
        		setEnabled(false);
        	}else {
        		setEnabled(true);
                Object dTypeobj  = null;
                String divOption = "";
                // The row index can fall outside extraData, as for the one-column result, which is
                // then treated as a row without action.
                try {
                    dTypeobj = tableModel.extraData[row][6];
                    divOption = table.getValueAt(row, 6).toString();
                } catch (ArrayIndexOutOfBoundsException ael) {
                    dTypeobj = null;
                    divOption = "";
                }
                if (dTypeobj != null) {
                    String divName = dTypeobj.toString();
                    // Only rows whose hidden field 6 and visible column 6 both match show text and
                    // stay enabled; the others show a blank, disabled button.
                    if (divName.equalsIgnoreCase(StringDecoder.decode(71999)) && divOption.equalsIgnoreCase(StringDecoder.decode(72030))) {
                        if (isSelected) {
                            setForeground(table.getSelectionForeground());
                            setBackground(table.getSelectionBackground());
                        } else {
                            setForeground(table.getForeground());
                            setBackground(UIManager.getColor(StringDecoder.decode(74120)));
                        }

                        setText((value == null) ? "" : value.toString());
                        setEnabled(true);
                    } else {
                        setForeground(table.getForeground());
                        setBackground(UIManager.getColor(StringDecoder.decode(74120)));
                        setText("");
                        setEnabled(false);
                    }
                }
        	}
            
            return this;
        }
    }

    /**
     * Holds the visible cells in data and the hidden fields of each row in extraData; both are
     * rebuilt by loadRows and no cell is editable.
     */
    class MyTableModel extends AbstractTableModel {
        /**
         * rowCount is the token count from the last loadRows; getRowCount uses data.length
         * instead.
         */
        private int rowCount = 0;
        private Object[][] data = new Object[0][0];
        private Object[][] extraData = new Object[0][0];
        private StringTokenizer st = null;
        private String[] columnNames = null;

        /**
         * Parses the query reply into columns and rows and turns the export button on or off.
         */
        private void loadRows(String searchRows) {
            // The no-data reply gives a one-column, one-row table holding a single message and
            // disables export; its column name stays null.
            if (searchRows.equalsIgnoreCase(StringDecoder.decode(11074))) {
                columnNames = new String[1];
                data = new Object[1][1];
                data[0][0] = StringDecoder.decode(72369);
                fireTableDataChanged();
                submitButton.setEnabled(false);
            } else {
                submitButton.setEnabled(true);
                // Fourteen columns: twelve data columns from the reply followed by the two action
                // columns.
                columnNames = new String[14];
                columnNames[0] = StringDecoder.decode(73283);
                columnNames[1] = StringDecoder.decode(73356);
                columnNames[2] = StringDecoder.decode(74138);
                columnNames[3] = StringDecoder.decode(73511);
                columnNames[4] = StringDecoder.decode(73669);
                columnNames[5] = StringDecoder.decode(74220);
                columnNames[6] = StringDecoder.decode(74299);
                columnNames[7] = StringDecoder.decode(74374);
                columnNames[8] = StringDecoder.decode(72879);
                columnNames[9] = StringDecoder.decode(74441);
                columnNames[10] = StringDecoder.decode(74529);
                columnNames[11] = StringDecoder.decode(74609);
                columnNames[12] = StringDecoder.decode(74686);
                columnNames[13] = StringDecoder.decode(74764);
                // Rows are split on one decoded separator and fields within a row on the field
                // separator; the row count is fixed by countTokens before parsing starts.
                st = new StringTokenizer(searchRows, StringDecoder.decode(4402));
                rowCount = st.countTokens();
                // Example: a row with 21 fields fills data columns 0 to 11 and extraData 0 to 8;
                // field 14 goes to extraData[row][2]. A row can carry at most 21 fields.
                data = new Object[rowCount][14];
                extraData = new Object[rowCount][9];
                for (int row = 0; row < rowCount; row += 1) {
                    String rowVal = st.nextToken();
                    StringTokenizer colst = new StringTokenizer(rowVal, StringDecoder.decode(4400));
                    int col = 0;
                    // The first twelve fields are shown, the rest are kept as hidden row data
                    while ((colst.hasMoreTokens())) {
                        String tok = colst.nextToken();
                        // This decoded token stands for an empty field and is stored as an empty
                        // string.
                        if (tok.equals(StringDecoder.decode(17524))) {
                            if (col > 11) {
                                extraData[row][col - 12] = "";
                            } else {
                                data[row][col] = "";
                            }
                        } else {
                            if (col == 0) {
                                data[row][col] = StringDecoder.decode(74842) + tok + StringDecoder.decode(74095);
                            }
                            // Fields from index 12 go to extraData at index minus 12, which
                            // openRowAction, the renderers and the tooltip code read.
                            if (col > 11) {
                                extraData[row][col - 12] = tok;
                            } else {
                                data[row][col] = tok;
                            }
                        }
                        col += 1;
                        fireTableDataChanged();
                    }
                    // The two action columns get fixed decoded labels on every row, also used as
                    // the entry types in openRowAction.
                    data[row][12] = StringDecoder.decode(5587);
                    data[row][13] = StringDecoder.decode(13101);
                    fireTableDataChanged();
                }
            }
        }

        /**
         * Before loadRows columnNames is null, so the model must be loaded before a table asks for
         * its columns, as showResultTable does.
         */
        public int getColumnCount() {
            return columnNames.length;
        }

        public int getRowCount() {
            return data.length;
        }

        public String getColumnName(int col) {
            return columnNames[col];
        }

        /**
         * A -1 index returns the decoded marker instead of a cell; prepareRenderer centres any
         * cell whose text contains that marker.
         */
        public Object getValueAt(int row, int col) {
            if ((col == -1) || (row == -1)) {
                return StringDecoder.decode(-10585);
            } else {
                return data[row][col];
            }
        }

        /**
         * No cell reports as editable, so the table does not start ButtonEditor by itself; row
         * actions run through the mouse and key listeners.
         */
        public boolean isCellEditable(int rowIndex, int mColIndex) {
            return false;
        }

        /**
         * Writes are ignored; the data changes only through loadRows.
         */
        public void setValueAt(Object value, int row, int col) {
        }
    }
}
