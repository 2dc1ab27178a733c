/*
 * Builds a Swing order-entry panel. It collects a security, an amount or value or all-units choice
 * and, in multi-account mode, a client account. It then validates the input against limits and
 * hands the order to the dashboard's placeOrder, recording successful results through recordOrder.
 * One of populateForm, setupOrderEntry, submitOrder or submitDetailedOrder must run first: they
 * store orderType, orderMode, maxValue and the pass-through strings that the submit listener later
 * reads, and they switch which fields are visible. The static SDataStore.mode2 decides between a
 * single-session header and an editable account combo. syncDashboards pushes the chosen account to
 * the other report panels held statically in MFDashBoardForPIBClient.
 */
package core.mutualfund;

import text.StringDecoder;

import com.garralia.PIBBrowser;

import core.MFDashBoardForPIBClient;
import core.SDataStore;
import core.mutualfund.feature.TextPrompt;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;

/**
 * The panel is its own KeyListener and is registered on both buttons, on amountField and
 * valueField, and on the info text pane, so keyTyped and keyPressed must check e.getSource() to
 * know which component fired.
 */
public class MFPurchaseForm extends JPanel implements KeyListener {

    private static final long serialVersionUID = -5003467193525092951L;
    private JComboBox optionCombo;
    private JTextField symbolField;
    private JTextField nameField;
    private JTextField refField;
    private JTextField limitField;
    /**
     * Public so outside code can reach the amount input directly; the submit listener reads it in
     * every branch except all-units and value entry.
     */
    public JTextField amountField;
    private JLabel infoLabel;
    private JLabel codeLabel;
    private JLabel percentLabel;
    private JLabel statusLabel;
    /**
     * Replaced by each populate method through setModel; the submit listener reads its low value
     * as the minimum in one order mode.
     */
    private SchNavMasterModel model;
    /**
     * Only added to the header when SDataStore.mode2 is non-zero; its selected item then becomes
     * the user token sent with the order.
     */
    public JComboBox accountCombo;
    /**
     * The combo's editor component, kept so focus and key listeners can act on the typed account
     * text.
     */
    protected JTextField accountEditor;
    /**
     * blackValue and compileValue are only assigned by submitOrder and submitDetailedOrder and are
     * passed unchanged to placeOrder.
     */
    private String blackValue = StringDecoder.decode(2557);
    private String compileValue = StringDecoder.decode(2557);
    /**
     * Set by setupOrderEntry, submitOrder and submitDetailedOrder; passed to both placeOrder and
     * recordOrder.
     */
    private String consumeValue = StringDecoder.decode(2557);
    /**
     * Null until a populate method runs; its prefix picks the validation branch in the submit
     * listener, and exact matches pick which argument placeOrder receives.
     */
    private String orderType;
    private JButton submitButton;
    private JButton actionButton;
    private JLabel optionLabel;
    private JPanel infoPanel;
    /**
     * Decides whether the minimum comes from the model's low value and whether refField supplies
     * the mode or the fund code when an order is built.
     */
    private String orderMode = StringDecoder.decode(76021);
    /**
     * Parsed as a double on submit: an upper bound in the amount branch of prefixed order types, a
     * lower bound otherwise.
     */
    private String maxValue = "";
    private JLabel nameLabel;
    private JCheckBox unitsCheckBox;
    private JTextField valueField;
    private JLabel limitLabel;
    private JLabel valueLabel;
    /**
     * Only set by submitDetailedOrder; sent to placeOrder in place of orderType for two specific
     * order types, and always passed to recordOrder.
     */
    private String editorValue = "";
    private Font labelFont;
    /**
     * Formats values validated from amountField, and the limit named in their error messages.
     */
    private final DecimalFormat unitFormat = new DecimalFormat(StringDecoder.decode(69676));
    /**
     * Formats values validated from valueField and from the all-units limit.
     */
    private final DecimalFormat amountFormat = new DecimalFormat(StringDecoder.decode(69681));
    /**
     * Reset to empty by submitOrder and submitDetailedOrder; only the error-token path of the
     * submit listener assigns it. The auto-submit paths return it, so an empty result means no
     * error token was seen.
     */
    private String resultCode = "";
    /**
     * Stored by every populate method and passed straight to placeOrder.
     */
    private String extraValue;

    public SchNavMasterModel getModel() {
        return model;
    }

    /**
     * Called first by every populate method, so getModel reflects the record of the most recent
     * call.
     */
    public void setModel(SchNavMasterModel model) {
        this.model = model;
    }
    /**
     * Builds the header (session label or account picker) in the north region and the form in the
     * center. labelFont must be set before createButtonPanel runs, because createFormPanel applies
     * it to every field label.
     */
    public MFPurchaseForm() {
        setLayout(new BorderLayout());
        JPanel headerPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        headerPanel.setBackground(SDataStore.steelBlue);
        headerPanel.setBorder(BorderFactory.createRaisedBevelBorder());

        JLabel sessionLabel = new JLabel(StringDecoder.decode(69687) + SDataStore.lastOrderId);
        // Two steps leave labelFont bold at the original size. With a base size of 12, the session
        // label is set to bold 13, and labelFont is then rebuilt from that font at 13 minus 1,
        // which is 12.
        labelFont = new Font(sessionLabel.getFont().getFontName(), Font.BOLD, sessionLabel.getFont().getSize() + 1);
        sessionLabel.setFont(labelFont);
        labelFont = new Font(sessionLabel.getFont().getFontName(), Font.BOLD, sessionLabel.getFont().getSize() - 1);
        JLabel accountLabel = new JLabel(StringDecoder.decode(2893));
        accountCombo = new JComboBox<>();
        // With no remembered client the combo shows its default entry, which isValidSelection
        // later rejects, so the user has to choose an account.
        if (MFDashBoardForPIBClient.selectedClient.equalsIgnoreCase(""))
            accountCombo.setSelectedItem(StringDecoder.decode(5427));
        else {
            accountCombo.setSelectedItem(MFDashBoardForPIBClient.selectedClient);
        }
        accountCombo.setEnabled(true);
        accountCombo.setEditable(true);
        // Relies on the combo's editor component being a JTextField, which is true for Swing's
        // default combo editor.
        accountEditor = (JTextField) accountCombo.getEditor().getEditorComponent();
        accountEditor.addFocusListener(new FocusListener() {
            public void focusLost(FocusEvent e) {
                // Restores the default entry when the editor is left blank in multi-account mode,
                // so the combo never keeps an empty selection.
                if (SDataStore.mode2 != 0) {
                    if (accountCombo.getSelectedItem().equals("")) {
                        accountCombo.setSelectedItem(StringDecoder.decode(5427));
                    }
                }
            }

            @Override
            public void focusGained(FocusEvent e) {
                accountEditor.selectAll();
            }
        });
        accountEditor.addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(KeyEvent e) {
                // VK_ENTER and VK_TAB equal the '\n' and '\t' characters, so comparing them with
                // getKeyChar works. Enter submits the order; Tab jumps to the amount input.
                if (e.getKeyChar() == KeyEvent.VK_ENTER) {
                    // doClick runs the submit listener synchronously on this thread, so updateUI
                    // on the next line sees the form after the order attempt.
                    submitButton.doClick(1);
                    MFPurchaseForm.this.updateUI();
                } else if (e.getKeyChar() == KeyEvent.VK_TAB) {
                    amountField.grabFocus();
                }
            }
        });
        sessionLabel.setForeground(Color.white);
        JPanel formPanel = createButtonPanel();
        // Mode 0 means a single session whose token is used for orders; any other mode shows the
        // account picker instead.
        if (SDataStore.mode2 == 0) {
            headerPanel.add(sessionLabel);
        } else {
            headerPanel.add(accountLabel);
            headerPanel.add(accountCombo);
        }
        add(headerPanel, StringDecoder.decode(9517));
        add(formPanel, StringDecoder.decode(9523));
        setCursor(Cursor.getDefaultCursor());

    }
    /**
     * Stacks the header and form (mainPanel) above the info pane and wires both buttons. The
     * submit listener reads fields that createHeaderPanel and createFormPanel create, so they must
     * exist before any click.
     */
    private JPanel createButtonPanel() {
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BorderLayout());
        JPanel mainPanel = createHeaderPanel();
        JPanel controlPanel = new JPanel();
        controlPanel.setBorder(BorderFactory.createRaisedBevelBorder());
        infoPanel = createInfoPanel();
        actionButton = new JButton(StringDecoder.decode(69727));
        actionButton.addKeyListener(this);
        submitButton = new JButton(StringDecoder.decode(69732));
        submitButton.addKeyListener(this);
        controlPanel.add(actionButton);
        controlPanel.add(submitButton);
        mainPanel.add(controlPanel);
        buttonPanel.add(mainPanel, StringDecoder.decode(9517));
        buttonPanel.add(infoPanel, StringDecoder.decode(9523));
        // actionButton only calls showPanel with orderType and places no order. Backspace in an
        // empty field also reaches it.
        actionButton.addActionListener(ae -> SDataStore.parentFrame.mfDashBoard.showPanel(1, orderType));
        // Flow: check the account, choose the user token, validate one of three inputs depending
        // on orderType and the field states, then build mode and fund code, call placeOrder, and
        // parse its response. The valueField and parse-failure branches show their own dialogs and
        // return early; every other validation failure reaches the shared dialog at the end.
        submitButton.addActionListener(ae -> {
            if (SDataStore.mode2 != 0) {
                // A zero-length account or the default entry blocks the order and sends focus back
                // to the combo.
                if (!isValidSelection((String) accountCombo.getSelectedItem())) {
                    JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(28052), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                    accountCombo.grabFocus();
                    return;
                }
            }
            String userToken = "";
            if (SDataStore.mode2 != 0) {
                userToken = (String) accountCombo.getSelectedItem();
            } else {
                userToken = SDataStore.sessionToken;
            }
            String errorMessage = "";
            boolean valueValid = false;
            String orderValue = StringDecoder.decode(2557);
            String totalValue = StringDecoder.decode(2557);
            // unitFlag keeps its default unless the all-units checkbox is selected, when it takes
            // the other flag value.
            String unitFlag = StringDecoder.decode(34);
            // Prefixed order types have three input modes, tried in this order: the all-units
            // checkbox, then an editable valueField, then amountField.
            if (orderType.startsWith(StringDecoder.decode(77661))) {
                // All units: the limit text is formatted as the total value and no amount is
                // checked. Every value passes here.
                if (unitsCheckBox.isSelected()) {
                    unitFlag = StringDecoder.decode(32);
                    String limit = limitField.getText();
                    totalValue = amountFormat.format(Double.parseDouble(limit));
                    valueValid = true;
                } else if (valueField.isEditable()) {
                    totalValue = valueField.getText();
                    if (!totalValue.equalsIgnoreCase("")) {
                        double value = Double.parseDouble(totalValue);
                        double nav = 0;
                        double limit = 0;
                        limit = Double.parseDouble(limitField.getText());
                        if (value == 0) {
                            errorMessage = StringDecoder.decode(77668);
                            valueField.grabFocus();
                            valueValid = false;
                        } else {
                            if (limit >= value) {
                                totalValue = amountFormat.format(value);
                                valueValid = true;
                            } else {
                                errorMessage = StringDecoder.decode(77718) + amountFormat.format(limit);
                                valueField.grabFocus();
                                valueValid = false;
                            }
                        }
                    } else {
                        errorMessage = StringDecoder.decode(77765);
                        valueField.grabFocus();
                        valueValid = false;
                    }
                    // Value-entry failures show their dialog and return here, so they never reach
                    // the shared error dialog below.
                    if (!valueValid) {
                        JOptionPane.showMessageDialog(nameField, errorMessage, StringDecoder.decode(77793), JOptionPane.ERROR_MESSAGE);
                        return;
                    }
                } else {
                    // Amount entry for prefixed types: maxValue is an upper bound. With maxValue
                    // 40, entering 40 passes and 41 fails.
                    orderValue = amountField.getText();

                    if (!orderValue.equalsIgnoreCase("")) {
                        double value = Double.parseDouble(orderValue);
                        double unitValue = 0;
                        double limit = 0;
                        limit = Double.parseDouble(maxValue);
                        if (value == 0) {
                            errorMessage = StringDecoder.decode(77810);
                            amountField.grabFocus();
                            valueValid = false;
                        } else {
                            if (value <= limit) {
                                orderValue = unitFormat.format(value);
                                valueValid = true;
                            } else {
                                errorMessage = StringDecoder.decode(77862) + unitFormat.format(limit);
                                amountField.grabFocus();
                                valueValid = false;
                            }
                        }
                    } else {
                        errorMessage = StringDecoder.decode(77765);
                        amountField.grabFocus();
                        valueValid = false;
                    }
                }
            } else {
                // Other order types treat the limit as a minimum, and the value must also be
                // positive. With a limit of 500, entering 1000 passes and 300 fails with a message
                // naming 500.
                orderValue = amountField.getText();
                if (orderValue != null) {
                    double value = 0;
                    double limit = 0;
                    if (!orderValue.equalsIgnoreCase("")) {
                        // Bad text in either the amount or the limit source ends up here; the
                        // listener logs it, shows its own dialog and returns.
                        try {
                            value = Double.parseDouble(orderValue);
                            // In one order mode the minimum comes from the model's low value
                            // instead of maxValue.
                            if (orderMode.equalsIgnoreCase(StringDecoder.decode(77915))) {
                                limit = Double.parseDouble(getModel().getLow());
                            } else {
                                limit = Double.parseDouble(maxValue);
                            }
                        } catch (Exception e) {
                            errorMessage = StringDecoder.decode(70170);
                            SDataStore.logger.error(e.getMessage());
                            amountField.grabFocus();
                            valueValid = false;
                            JOptionPane.showMessageDialog(nameField, errorMessage, StringDecoder.decode(70333), JOptionPane.ERROR_MESSAGE);
                            return;
                        }
                        if (value >= limit && value > 0) {
                            orderValue = unitFormat.format(value);
                            valueValid = true;
                        } else {
                            errorMessage = StringDecoder.decode(77921) + unitFormat.format(limit);
                            amountField.grabFocus();
                            valueValid = false;
                        }
                    } else {
                        errorMessage = StringDecoder.decode(77978);
                        amountField.grabFocus();
                        valueValid = false;
                    }
                }
            }if (valueValid) {
                String securityCode = symbolField.getText();
                String securityName = nameField.getText();
                String fundCode = StringDecoder.decode(2557);
                String mode = StringDecoder.decode(2557);
                // In that same order mode, for non-prefixed order types, refField holds the mode
                // and fundCode keeps its default. Otherwise orderMode is the mode and refField
                // supplies the fund code.
                if (orderMode.equalsIgnoreCase(StringDecoder.decode(77915)) && !orderType.startsWith(StringDecoder.decode(77661))) {
                    mode = refField.getText();
                } else {
                    mode = orderMode;
                    fundCode = refField.getText();
                }
                String transactionType = StringDecoder.decode(6278);
                String orderStatus = null;
                // For these two order types the fifth placeOrder argument is editorValue, supplied
                // only through submitDetailedOrder, instead of orderType.
                if (orderType.equalsIgnoreCase(StringDecoder.decode(72173)) || orderType.equalsIgnoreCase(StringDecoder.decode(72163))) {
                    orderStatus = SDataStore.parentFrame.mfDashBoard.placeOrder(userToken, transactionType, orderValue, mode, editorValue, consumeValue, blackValue, compileValue, fundCode, totalValue, unitFlag, extraValue);
                } else {
                    orderStatus = SDataStore.parentFrame.mfDashBoard.placeOrder(userToken, transactionType, orderValue, mode, orderType, consumeValue, blackValue, compileValue, fundCode, totalValue, unitFlag, extraValue);
                }
                // One specific response value means the order failed. The dashboards are synced
                // with deleteOldRates false, which clears the main dashboard's tables instead of
                // searching, and the dialog names the account.
                if (orderStatus.equals(StringDecoder.decode(40))) {
                    syncDashboards(false);
                    JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(70784) + userToken, StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
                } else {
                    // syncDashboards runs before selectedClient is updated, so it compares the
                    // combo against the previously remembered client and only acts when the
                    // account changed.
                    syncDashboards(true);
                    if (SDataStore.mode2 != 0)
                        MFDashBoardForPIBClient.selectedClient = (String) accountCombo.getSelectedItem();
                    // Reads the response as delimited tokens. The first token is split again, and
                    // its first part either unwraps the real status or marks an error to show; an
                    // error also sets resultCode and stops processing.
                    StringTokenizer st = new StringTokenizer(orderStatus, StringDecoder.decode(70831));
                    String status = StringDecoder.decode(34);
                    String buySchemeCode = "";
                    String sipTransactionId = "";
                    if (st.hasMoreTokens()) {
                            status = st.nextToken();
                            String[] cleanStatus = status.split(StringDecoder.decode(5633));
                            if (cleanStatus[0].equals(StringDecoder.decode(4898))) {
                                status = cleanStatus[1];
                            }
                           else if (cleanStatus[0].equalsIgnoreCase(StringDecoder.decode(4839))) {
                                JOptionPane.showMessageDialog(nameField, cleanStatus[1], StringDecoder.decode(78009), JOptionPane.ERROR_MESSAGE);
                                resultCode = StringDecoder.decode(70834);
                                return;
                            }
                    }
                    // When the status matches, the next two tokens are taken as the scheme code
                    // and then the transaction id, and they are passed with the validated values
                    // to recordOrder.
                    if (status.equalsIgnoreCase(StringDecoder.decode(32))) {
                        buySchemeCode = st.nextToken();
                        sipTransactionId = st.nextToken();
                        SDataStore.parentFrame.mfDashBoard.recordOrder(sipTransactionId, securityCode, securityName, mode, orderValue, orderType, buySchemeCode, totalValue, editorValue, consumeValue);
                    }
                }
            } else {
                JOptionPane.showMessageDialog(nameField, errorMessage, StringDecoder.decode(70333), JOptionPane.ERROR_MESSAGE);
            }
        });

        return buttonPanel;
    }

    /**
     * Only acts in multi-account mode when the combo's account differs from selectedClient. Each
     * open panel in MFDashBoardForPIBClient gets the new account selected and its old results
     * cleared; with deleteOldRates true, the main dashboard reloads through its search button
     * instead.
     */
    public void syncDashboards(boolean deleteOldRates) {
        if(SDataStore.mode2 !=0 && !MFDashBoardForPIBClient.selectedClient.equalsIgnoreCase((String) accountCombo.getSelectedItem()))
        {
            // Each panel is checked for null on its own, so panels that were never opened are
            // skipped.
            if(MFDashBoardForPIBClient.dashBoardPanel != null){
                MFDashBoardForPIBClient.dashBoardPanel.codeCombo.setSelectedItem((String) accountCombo.getSelectedItem());
                if(deleteOldRates)
                    MFDashBoardForPIBClient.dashBoardPanel.searchButton.doClick(1);
                else{
                    MFDashBoardForPIBClient.dashBoardPanel.clearTables();
                }
            }
            if(MFDashBoardForPIBClient.allotmentReport != null){
                MFDashBoardForPIBClient.allotmentReport.codeCombo.setSelectedItem((String) accountCombo.getSelectedItem());
                if(MFDashBoardForPIBClient.allotmentReport.resultPanel != null)
                    MFDashBoardForPIBClient.allotmentReport.resultPanel.removeAll();
                MFDashBoardForPIBClient.allotmentReport.repaint();
            }
            if(MFDashBoardForPIBClient.redeemReport != null){
                MFDashBoardForPIBClient.redeemReport.codeCombo.setSelectedItem((String) accountCombo.getSelectedItem());
                if(MFDashBoardForPIBClient.redeemReport.resultPanel != null)
                    MFDashBoardForPIBClient.redeemReport.resultPanel.removeAll();
                MFDashBoardForPIBClient.redeemReport.repaint();
            }
            // The history panel is only touched when its result panel already exists, so its name
            // combo is not changed before that panel has shown results.
            if(MFDashBoardForPIBClient.historyPanel != null ){
                if(MFDashBoardForPIBClient.historyPanel.resultPanel != null ) {
                    MFDashBoardForPIBClient.historyPanel.nameCombo.setSelectedItem((String)accountCombo.getSelectedItem());
                    if(MFDashBoardForPIBClient.historyPanel.resultPanel != null)
                        MFDashBoardForPIBClient.historyPanel.resultPanel.removeAll();
                    MFDashBoardForPIBClient.historyPanel.repaint();
                }

            }
        }
    }

    /**
     * Rejects the two values the account combo can hold without a real choice: zero-length text
     * and the default entry. For example, "" gives false, the default entry gives false, and any
     * other text gives true.
     */
    private boolean isValidSelection(String account) {
        if(account.length() == 0)
            return false;
        else if(account.equalsIgnoreCase(StringDecoder.decode(5427))) {
            return false;
        }else{
            return true;
        }
    }
    /**
     * Stacks three rows vertically: code and percent labels, then the input grid, then the info
     * label. createFormPanel is called from here, so it runs inside the constructor after
     * labelFont is set.
     */
    private JPanel createHeaderPanel() {
        JPanel mainPanel = new JPanel();
        mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));

        JPanel headerPanel = new JPanel();
        headerPanel.setLayout(new BorderLayout());
        codeLabel = new JLabel();
        codeLabel.setFont(codeLabel.getFont().deriveFont(Font.BOLD));
        codeLabel.setForeground(Color.BLUE);
        percentLabel = new JLabel();
        percentLabel.setFont(percentLabel.getFont().deriveFont(Font.BOLD));
        percentLabel.setForeground(Color.BLUE);
        // The glue between the two labels pushes percentLabel to the right edge of the row.
        Box bm = Box.createHorizontalBox();
        bm.add(codeLabel);
        bm.add(Box.createHorizontalGlue());
        bm.add(percentLabel);
        headerPanel.add(bm, StringDecoder.decode(9517));

        JPanel priceInfoPanel = new JPanel();
        priceInfoPanel.setLayout(new BorderLayout());
        infoLabel = new JLabel();
        infoLabel.setFont(infoLabel.getFont().deriveFont(Font.BOLD));
        infoLabel.setForeground(Color.BLUE);
        bm = Box.createHorizontalBox();
        bm.add(infoLabel);
        priceInfoPanel.add(bm, StringDecoder.decode(5028));

        JPanel formPanel = createFormPanel();

        mainPanel.add(headerPanel);
        mainPanel.add(formPanel);
        mainPanel.add(priceInfoPanel);
        return mainPanel;
    }

    /**
     * Lays the inputs out in a grid with labels in row 0 and inputs in row 1, in columns 0 to 7.
     * Limit, value and units start hidden, and setFieldVisibility switches between them and the
     * name, reference and option columns.
     */
    private JPanel createFormPanel() {
        JPanel panel = new JPanel();
        panel.setLayout(new GridBagLayout());
        JLabel timeQuantityLabel = new JLabel(StringDecoder.decode(69798));
        timeQuantityLabel.setFont(labelFont);
        symbolField = new JTextField();
        nameLabel = new JLabel(StringDecoder.decode(69810));
        nameLabel.setFont(labelFont);
        nameField = new JTextField();
        statusLabel = new JLabel();
        statusLabel.setFont(labelFont);
        refField = new JTextField();
        optionLabel = new JLabel(StringDecoder.decode(77538));
        optionLabel.setFont(labelFont);
        optionCombo = new JComboBox();
        JLabel amountLabel = new JLabel(StringDecoder.decode(69834));
        amountLabel.setFont(labelFont);
        amountField = new JTextField();
        // Removing the transfer handler stops pasting or dropping text, so typed characters must
        // pass the keyTyped pattern check.
        amountField.setTransferHandler(null);
        amountField.addKeyListener(this);
        limitLabel = new JLabel(StringDecoder.decode(77555));
        limitLabel.setFont(labelFont);
        limitField = new JTextField();
        valueLabel = new JLabel(StringDecoder.decode(77569));
        valueLabel.setFont(labelFont);
        valueField = new JTextField();
        // Only one of the value and amount fields can be filled at a time
        valueField.addFocusListener(new FocusListener() {
            public void focusLost(FocusEvent e) {
            }

            @Override
            public void focusGained(FocusEvent e) {
                // Does nothing while all-units is selected, because the checkbox has then made
                // both inputs read-only.
                if (!unitsCheckBox.isSelected()) {
                    valueField.setEditable(true);
                    amountField.setText("");
                    amountField.setEditable(false);
                    valueField.grabFocus();
                }
            }
        });
        amountField.addFocusListener(new FocusListener() {
            public void focusLost(FocusEvent e) {
            }

            @Override
            public void focusGained(FocusEvent e) {
                // Mirror of the value handler: focusing amountField clears and locks valueField,
                // so the submit listener's valueField.isEditable() check sends the order through
                // the amount branch.
                if (!unitsCheckBox.isSelected()) {
                    valueField.setEditable(false);
                    valueField.setText("");
                    amountField.setEditable(true);
                    amountField.grabFocus();
                }
            }
        });
        valueField.setTransferHandler(null);
        valueField.addKeyListener(this);

        unitsCheckBox = new JCheckBox(StringDecoder.decode(77575));
        new TextPrompt(StringDecoder.decode(77592), amountField);
        new TextPrompt(StringDecoder.decode(77605), valueField);
        // GridBagLayout copies the constraints on each add, so one object is reused and only the
        // changed fields are set before each component.
        GridBagConstraints gridc = new GridBagConstraints();
        gridc.gridx = 0;
        gridc.gridy = 0;
        gridc.anchor = GridBagConstraints.NORTHWEST;
        gridc.fill = GridBagConstraints.BOTH;
        gridc.weightx = 1;
        panel.add(timeQuantityLabel, gridc);
        gridc.gridx = 0;
        gridc.gridy = 1;
        panel.add(symbolField, gridc);
        gridc.gridx = 1;
        gridc.gridy = 0;
        panel.add(nameLabel, gridc);
        gridc.gridx = 1;
        gridc.gridy = 1;
        panel.add(nameField, gridc);
        gridc.gridx = 2;
        gridc.gridy = 0;
        panel.add(statusLabel, gridc);
        gridc.gridx = 2;
        gridc.gridy = 1;
        panel.add(refField, gridc);
        gridc.gridx = 3;
        gridc.gridy = 0;
        panel.add(optionLabel, gridc);
        gridc.gridx = 3;
        gridc.gridy = 1;
        panel.add(optionCombo, gridc);

        gridc.gridx = 4;
        gridc.gridy = 0;
        panel.add(limitLabel, gridc);
        gridc.gridx = 4;
        gridc.gridy = 1;
        panel.add(limitField, gridc);
        gridc.gridx = 5;
        gridc.gridy = 1;
        // The checkbox column takes no extra width and does not stretch. fill and weightx are
        // restored on the next step so the value and amount columns still grow.
        gridc.fill = GridBagConstraints.NONE;
        gridc.weightx = 0;
        panel.add(unitsCheckBox, gridc);
        gridc.gridx = 6;
        gridc.gridy = 0;
        gridc.fill = GridBagConstraints.BOTH;
        gridc.weightx = 1;
        panel.add(valueLabel, gridc);
        gridc.gridx = 6;
        gridc.gridy = 1;
        panel.add(valueField, gridc);
        gridc.gridx = 7;
        gridc.gridy = 0;
        panel.add(amountLabel, gridc);
        gridc.gridx = 7;
        gridc.gridy = 1;
        panel.add(amountField, gridc);
        // These fields only show what the populate methods put in them.
        symbolField.setEditable(false);
        nameField.setEditable(false);
        refField.setEditable(false);
        limitField.setEditable(false);
        unitsCheckBox.setEnabled(false);
        limitLabel.setVisible(false);
        limitField.setVisible(false);
        valueLabel.setVisible(false);
        valueField.setVisible(false);
        unitsCheckBox.setVisible(false);
        // Checking the box copies the limit into valueField and locks both inputs, so submit takes
        // the all-units branch. Unchecking unlocks both and clears them.
        unitsCheckBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (unitsCheckBox.isSelected()) {
                    String limit = limitField.getText();

                    valueField.setText(limit);
                    amountField.setText("");
                    valueField.setEditable(false);
                    amountField.setEditable(false);
                } else {
                    amountField.setEditable(true);
                    valueField.setEditable(true);
                    valueField.setText("");
                    amountField.setText("");
                }
            }
        });
        return panel;
    }

    /**
     * The text comes from SDataStore.keyValueMap. In multi-account mode one substring is replaced,
     * and a missing key or other failure is logged while the default text stays.
     */
    private JPanel createInfoPanel() {
        String infoText = StringDecoder.decode(2557);
        try {
            infoText = SDataStore.keyValueMap.get(StringDecoder.decode(77515)).toString();
            if(SDataStore.mode2 !=0)
                infoText =infoText.replace(StringDecoder.decode(69765), StringDecoder.decode(69776));
        } catch (Exception e) {
            SDataStore.logger.error(e.getMessage());
        }

        JPanel mainPanel = new JPanel();
        mainPanel.setBorder(BorderFactory.createLineBorder(Color.black));
        mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
        JTextPane textPane = new JTextPane();
        textPane.addKeyListener(this);
        textPane.setEditable(false);
        textPane.setOpaque(true);
        textPane.setBackground(mainPanel.getBackground());
        textPane.setContentType(StringDecoder.decode(-30821));
        textPane.setText(infoText);
        textPane.setCaretPosition(0);
        // Clicks only act when the pane shows the hand cursor. The two strings passed to
        // PIBBrowser are built from the data file name, session token and date pattern.
        textPane.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent me) {
                try {
                    // 12 is the hand cursor, shown while the pointer is over a link
                    if (12 == textPane.getCursor().getType()) {
                        try {
                            PIBBrowser.browseUrlPair(SDataStore.dataFileName + StringDecoder.decode(-12409) + StringDecoder.decode(-13277) +
                                    SDataStore.sessionToken + StringDecoder.decode(-13269) +  SDataStore.dateFormatPattern + StringDecoder.decode(77648), StringDecoder.decode(9100) + SDataStore.sessionToken);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The scroll pane lets long info text scroll inside the fixed info panel.
        mainPanel.add(new JScrollPane(textPane));
        return mainPanel;
    }

    /**
     * Fills the form for a first order: maxValue comes from the record's low value, and the
     * record's change value decides whether the two-item option combo is shown. Values other than
     * the two checked constants leave the option controls as they were.
     */
    public void populateForm(String symbol, String name, String
            orderRef, SchNavMasterModel rec, String orderType, String extraValue) {
        setModel(rec);
        this.orderMode = orderRef;
        this.orderType = orderType;
        this.extraValue = extraValue;
        maxValue = rec.getLow();
        codeLabel.setText(StringDecoder.decode(72118) + rec.getLow());
        infoLabel.setText(StringDecoder.decode(72063) + rec.getOpening() + StringDecoder.decode(72076) + rec.getHigh() + StringDecoder.decode(8747));
        percentLabel.setText(StringDecoder.decode(72089) + rec.getPercent() + StringDecoder.decode(72105));
        symbolField.setText(symbol);
        symbolField.setToolTipText(symbol);
        nameField.setText(name);
        statusLabel.setText(StringDecoder.decode(72143));
        refField.setText(orderRef);
        String option = rec.getChange();
        if (option.equalsIgnoreCase(StringDecoder.decode(6278))) {
            optionLabel.setVisible(false);
            optionCombo.setVisible(false);
        } else if (option.equalsIgnoreCase(StringDecoder.decode(69470))) {
            optionCombo.removeAllItems();
            optionCombo.addItem(StringDecoder.decode(69473));
            optionCombo.addItem(StringDecoder.decode(69482));
            optionCombo.setSelectedIndex(0);
            optionCombo.requestFocusInWindow();
            optionLabel.setVisible(true);
            optionCombo.setVisible(true);
        }
        amountField.setText("");
        amountField.setEditable(true);
        infoLabel.setVisible(true);
        // In multi-account mode focus then moves to the account combo, so the amount field only
        // keeps focus in single-session mode.
        amountField.grabFocus();
        amountField.requestFocus();
        if(SDataStore.mode2 != 0) {
            // In single-session mode selectedClient is instead set to the session token, so
            // syncDashboards comparisons later see that token.
            if (MFDashBoardForPIBClient.selectedClient.equalsIgnoreCase("") == true)
                accountCombo.setSelectedItem(StringDecoder.decode(5427));
            else {
                accountCombo.setSelectedItem(MFDashBoardForPIBClient.selectedClient);
            }
            accountCombo.setEditable(true);
            accountCombo.setEnabled(true);
            accountCombo.grabFocus();
        }else
            MFDashBoardForPIBClient.selectedClient = SDataStore.sessionToken;
    }

    /**
     * Prepares a follow-up order with maxLimit as the limit. One order type gets the amount-only
     * layout; every other type shows limit, value and the units checkbox with limitField set to
     * limit. The account combo is locked to the remembered client.
     */
    public void setupOrderEntry(String symbol, String name, String orderRef, SchNavMasterModel rec, String message, String maxLimit, String orderType, String limit, String consumeValue, String extraValue) {
        setModel(rec);
        this.maxValue = maxLimit;
        this.orderType = orderType;
        this.orderMode = orderRef;
        this.consumeValue = consumeValue;
        this.extraValue = extraValue;
        // A failure while building the percent label is ignored, so the rest of the form is still
        // filled.
        try {
            percentLabel.setText(StringDecoder.decode(72089) + rec.getPercent() + StringDecoder.decode(72105));
        }catch(Exception exception){

        }
        if (orderType.equalsIgnoreCase(StringDecoder.decode(75972))) {
            codeLabel.setText(StringDecoder.decode(76027) + maxLimit);
            amountField.setEditable(true);
            setFieldVisibility(false);
            codeLabel.setVisible(true);
        } else {
            codeLabel.setText(StringDecoder.decode(72189) + maxLimit);
            limitField.setText(limit);
            unitsCheckBox.setSelected(false);
            valueField.setText("");
            valueField.setEditable(true);
            amountField.setEditable(true);
            // setFieldVisibility(true) hides the name, reference and option columns, so the values
            // set into them below stay hidden.
            setFieldVisibility(true);
        }
        infoLabel.setVisible(false);
        symbolField.setText(symbol);
        symbolField.setToolTipText(symbol);
        nameField.setText(name);
        statusLabel.setText(StringDecoder.decode(72211));
        refField.setText(message);
        optionLabel.setVisible(false);
        optionCombo.setVisible(false);
        amountField.setText("");
        infoLabel.setVisible(false);
        submitButton.setEnabled(true);
        infoPanel.setVisible(false);
        if(SDataStore.mode2 != 0) {
            accountCombo.setSelectedItem(MFDashBoardForPIBClient.selectedClient);
            accountCombo.setEnabled(false);
            accountCombo.setEditable(false);
        }
    }

    /**
     * Fills the form from the arguments and auto-submits for one order type, returning resultCode.
     * orderMode and editorValue are not assigned here, so earlier calls decide them. this.maxValue
     * only changes in the orderRef branch, while the maxValue argument pre-fills amountField. Any
     * exception is logged and gives an empty result.
     */
    public String submitOrder(String symbol, String name, String message, String option, String orderRef, String maxValue, SchNavMasterModel rec, String blackValue, String compileValue, String orderType, String extraValue) {
        try {
            resultCode = "";
            setModel(rec);
            this.orderType = orderType;
            this.blackValue = blackValue;
            this.compileValue = compileValue;
            this.consumeValue = message;
            this.extraValue = extraValue;
            infoLabel.setText(StringDecoder.decode(72063) + rec.getOpening() + StringDecoder.decode(72076) + rec.getHigh() + StringDecoder.decode(8747));
            percentLabel.setText(StringDecoder.decode(72089) + rec.getPercent() + StringDecoder.decode(72105));
            symbolField.setText(symbol);
            symbolField.setToolTipText(symbol);
            nameField.setText(name);
            // For this orderRef the amount-only layout is used and the record's low value becomes
            // the bound checked on submit.
            if (orderRef.equalsIgnoreCase(StringDecoder.decode(72112))) {
                this.maxValue = rec.getLow();
                codeLabel.setText(StringDecoder.decode(72118) + rec.getLow());
                statusLabel.setText(StringDecoder.decode(72143));
                refField.setText(orderRef);
                setFieldVisibility(false);
                infoLabel.setVisible(true);
                codeLabel.setVisible(true);
                percentLabel.setVisible(true);
            }

            if (option.equalsIgnoreCase(StringDecoder.decode(6278))) {
                optionLabel.setVisible(false);
                optionCombo.setVisible(false);
            } else if (option.equalsIgnoreCase(StringDecoder.decode(69470))) {
                optionCombo.removeAllItems();
                optionCombo.addItem(StringDecoder.decode(69473));
                optionCombo.addItem(StringDecoder.decode(69482));
                optionCombo.setEnabled(true);
                optionCombo.setSelectedIndex(0);
                optionCombo.requestFocusInWindow();
                optionLabel.setVisible(true);
                optionCombo.setVisible(true);
            }
            amountField.setText("");
            amountField.repaint();
            // The maxValue argument, not the field, is placed in the amount input, so an
            // auto-submit validates that amount.
            amountField.setText(maxValue);

            amountField.grabFocus();
            amountField.requestFocus();
            infoPanel.setVisible(false);
            if(SDataStore.mode2 != 0) {
                accountCombo.setSelectedItem(MFDashBoardForPIBClient.selectedClient);
                accountCombo.setEnabled(false);
                accountCombo.setEditable(false);
            }
            // Submit straight away without showing the form
            if(orderType.equalsIgnoreCase(StringDecoder.decode(70639))){
                submitButton.setEnabled(true);
                submitButton.doClick(1);
                this.setVisible(false);
                return resultCode;
            }
            return "";
        } catch (Exception e) {
            SDataStore.logger.error(e.getMessage());
            return "";
        }
    }

    /**
     * Argument mapping: limit becomes maxValue, title becomes editorValue, currency becomes
     * orderType and orderRef1 becomes orderMode. message2 pre-fills valueField and maxValue
     * pre-fills amountField. A title matching one constant submits at once and returns resultCode.
     */
    public String  submitDetailedOrder(String symbol, String name, String message, String option, String orderRef, String maxValue, SchNavMasterModel rec, String blackValue, String compileValue, String title, String quantity, String orderRef1, String limit, String currency, String message1, String message2, String amount, String extraValue) {
        resultCode = "";
        setModel(rec);
        this.maxValue = limit;
        this.editorValue = title;
        this.orderType = currency;
        this.orderMode = orderRef1;
        this.blackValue = blackValue;
        this.compileValue = compileValue;
        this.consumeValue = message;
        this.extraValue = extraValue;
        percentLabel.setText(StringDecoder.decode(72089) + rec.getPercent() + StringDecoder.decode(72105));
        if (currency.equalsIgnoreCase(StringDecoder.decode(72163))) {
            codeLabel.setText(StringDecoder.decode(72118) + limit);
            amountField.setEditable(true);
            setFieldVisibility(false);
            codeLabel.setVisible(true);
        } else {
            codeLabel.setText(StringDecoder.decode(72189) + limit);
            limitField.setText(quantity);
            unitsCheckBox.setSelected(false);
            // A sentinel in message2 or maxValue empties that input and makes it read-only, so the
            // submit listener takes the other branch.
            if(message2.equalsIgnoreCase(StringDecoder.decode(5391))){
                message2="";
                valueField.setEditable(false);
            }
            valueField.setText(message2);
            amountField.setEditable(true);
            if(maxValue.equalsIgnoreCase(StringDecoder.decode(5391))){
                maxValue = "";
                amountField.setEditable(false);
            }
            amountField.setText(maxValue);
            setFieldVisibility(true);
            // This check must come after setFieldVisibility, which always unchecks the units box.
            // An amount flag matching the constant selects all-units and locks both inputs.
            if(amount.equalsIgnoreCase(StringDecoder.decode(32))){
                unitsCheckBox.setSelected(true);
                amountField.setEditable(false);
                valueField.setEditable(false);
            }
            // For an auto-submitted order a non-empty value makes valueField the editable input,
            // otherwise amountField. That choice decides the submit branch unless all-units is
            // checked, since that branch is tested first.
            if(title.equalsIgnoreCase(StringDecoder.decode(70639))) {
                if(!message2.equalsIgnoreCase("")){
                    valueField.setEditable(true);
                    amountField.setEditable(false);
                }
                else{
                    amountField.setEditable(true);
                    valueField.setEditable(false);
                }
            }
        }
        infoLabel.setVisible(false);
        symbolField.setText(symbol);
        symbolField.setToolTipText(symbol);
        nameField.setText(name);
        statusLabel.setText(StringDecoder.decode(72211));
        refField.setText(message1);
        optionLabel.setVisible(false);
        optionCombo.setVisible(false);
        // Re-applies the amount, including for the amount-only layout, where the branch above did
        // not set it.
        amountField.setText(maxValue);
        infoLabel.setVisible(false);
        infoPanel.setVisible(false);
        percentLabel.setVisible(true);
        if (SDataStore.mode2 != 0) {
            accountCombo.setSelectedItem(MFDashBoardForPIBClient.selectedClient);
            accountCombo.setEnabled(false);
            accountCombo.setEditable(false);
        }
        // Submit straight away without showing the form
        if(title.equalsIgnoreCase(StringDecoder.decode(70639))){
            submitButton.setEnabled(true);
            submitButton.doClick(1);
            this.setVisible(false);
            return resultCode;
        }
         return "";
    }

    /**
     * true shows the limit, value, units and code controls and hides name, status, reference and
     * option; false does the reverse. In both cases the units box is unchecked.
     */
    private void setFieldVisibility(boolean condition) {
        boolean conditionn = true;
        if(condition) conditionn = false;

        limitLabel.setVisible(condition);
        limitField.setVisible(condition);
        valueLabel.setVisible(condition);
        valueField.setVisible(condition);
        unitsCheckBox.setEnabled(condition);
        unitsCheckBox.setVisible(condition);
        unitsCheckBox.setSelected(false);
        nameLabel.setVisible(conditionn);
        nameField.setVisible(conditionn);
        statusLabel.setVisible(conditionn);
        refField.setVisible(conditionn);
        optionLabel.setVisible(conditionn);
        optionCombo.setVisible(conditionn);
        codeLabel.setVisible(condition);
    }

    // Rejects a typed character when the resulting text would no longer match the field's pattern
    public void keyTyped(KeyEvent e) {
        // Inserts the typed character at the caret to get the text the field would hold, then
        // consumes the event if that text fails the field's pattern. For example, text "12" with
        // the caret at 1 and '5' typed is checked as "152".
        if(e.getSource() == amountField){
            String val  = amountField.getText();
            val = val.substring(0,amountField.getCaretPosition())+e.getKeyChar()+val.substring(amountField.getCaretPosition(),val.length());
            Pattern pattern = Pattern.compile(StringDecoder.decode(77469));
            Matcher matcher = pattern.matcher(val);
            if (!matcher.matches())
                e.consume();
        }else if(e.getSource() == valueField){
            String val  = valueField.getText();
            val = val.substring(0,valueField.getCaretPosition())+e.getKeyChar()+val.substring(valueField.getCaretPosition(),val.length());
            Pattern pattern = Pattern.compile(StringDecoder.decode(77492));
            Matcher matcher = pattern.matcher(val);
            if (!matcher.matches())
                e.consume();
        }
    }

    /**
     * Enter clicks actionButton when it has focus and submitButton in every other case. The Z key,
     * with or without modifiers, only moves focus to an editable account combo in multi-account
     * mode; it is not consumed, so the character is still typed.
     */
    public void keyPressed(KeyEvent e) {
        int keyCode = e.getKeyCode();
        if(keyCode == KeyEvent.VK_Z) {
            if(SDataStore.mode2 !=0) {
                if (accountCombo.isEditable()) {
                    accountCombo.grabFocus();
                }
            }
        } else if (keyCode == KeyEvent.VK_ENTER) {
            if(e.getSource() == actionButton)
                actionButton.doClick(1);
            else
                submitButton.doClick(1);
            this.updateUI();
        }else if ((keyCode == KeyEvent.VK_BACK_SPACE && (e.getSource() instanceof JTextField) &&
                ((JTextField) e.getSource()).getText().length() == 0)) {
            actionButton.doClick(1);
        }
    }


    /**
     * Left empty; it is required by the KeyListener interface.
     */
    public void keyReleased(KeyEvent e) {
    }
}
