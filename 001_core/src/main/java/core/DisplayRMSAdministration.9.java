package core;

import text.StringDecoder;
import java.awt.Color;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.util.StringTokenizer;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Internal frame that looks up one exchange order by number, shows its fields, and sends tag and
 * price commands through conInteractive.
 */
public class DisplayRMSAdministration extends JInternalFrame implements ActionListener,FocusListener,KeyListener {

    private JPanel detailPanel;
    private boolean loaded;

    private JTextField detailField;
    private JComboBox typeCombo;
    private JLabel statusLabel;

    private JLabel line1Label;
    private JLabel firstValueLabel;
    private JLabel line2Label;
    private JLabel secondValueLabel;
    private JLabel line3Label;
    private JLabel thirdValueLabel;
    private JLabel line4Label;
    private JLabel fourthValueLabel;
    private JLabel line5Label;
    private JLabel gradeLabel;
    private JLabel line6Label;

    private JLabel messageLabel;
    private JLabel warningLabel;
    private JButton actionButton;

    private String orderNoParam;
    private String orderParam;
    private String clientParam;
    private String orgQtyParam;
    private String buySellParam;
    private String remQtyParam;
    private String positionParam;
    private String exchOrderParam;

    private JPanel contentPanel;
    private JComboBox sideCombo;
    private JTextField orderField;
    private JTextField priceField;
    private JTextArea resultArea;
    private boolean showWarning;
    private JTextField clearField;

    private String codeToken;
    private String headToken;
    private JLabel verticalScrollLabel;
    private JLabel preferredSizeLabel;
    private JTextField xField;
    private boolean heightFlag=false;
    private boolean widthFlag=false;
    private JLabel addLabel;

    private StringTokenizer tokenizer;
    private Action panelAction;
    private String status;

    /**
     * Checks run in a fixed order: empty number, then the type selection, then numeric form. Each
     * failure resets loaded and showWarning to false and returns before any command is sent.
     */
    private void lookupOrder() {

        String typeStr;

        exchOrderParam = detailField.getText();
        typeStr = (String) typeCombo.getSelectedItem();
        showWarning = true;
        loaded = true;
        if (exchOrderParam.trim().equals("")) {
            JOptionPane.showMessageDialog(
                    SDataStore.parentFrame,
                    StringDecoder.decode(91541),
                    StringDecoder.decode(11051),
                    JOptionPane.INFORMATION_MESSAGE
            );
            detailField.requestFocus();
            loaded = false;
            showWarning = false;
            return;
        }
        if (typeStr.trim().equals(StringDecoder.decode(80544))) {


            JOptionPane.showMessageDialog(
                    SDataStore.parentFrame,
                    StringDecoder.decode(91581),
                    StringDecoder.decode(11051),
                    JOptionPane.INFORMATION_MESSAGE
            );
            typeCombo.setSelectedItem(StringDecoder.decode(11058));
            typeCombo.requestFocus();
            loaded = false;
            showWarning = false;
            return;
        }
        // the order number must be numeric
        try {
            // The raw text is parsed, not the trimmed text, so "  123" fails here even though it
            // passed the empty check. Signs, decimals and values beyond long range are also
            // rejected.
            Long.parseLong(exchOrderParam);
        } catch (Exception ex) {
             JOptionPane.showMessageDialog(
                    SDataStore.parentFrame,
                    StringDecoder.decode(91626),
                    StringDecoder.decode(20482),
                    JOptionPane.ERROR_MESSAGE
            );
            detailField.setText("");
            detailField.requestFocus();
            loaded = false;
            showWarning = false;
            return;
        }

        status = conInteractive.sendCommand(StringDecoder.decode(91664) + exchOrderParam);
        // A reply equal to this marker clears the detail view. Any other reply is parsed as a
        // delimited record.
        if (status.equals(StringDecoder.decode(40)))
        {
            // The labels are cleared only once the panel exists. Otherwise only loaded is reset.
            if (detailPanel != null) {
                statusLabel.setText(StringDecoder.decode(91888) + exchOrderParam);
                line1Label.setText("");
                firstValueLabel.setText("");
                line2Label.setText("");
                secondValueLabel.setText("");
                line3Label.setText("");
                thirdValueLabel.setText("");
                line4Label.setText("");
                fourthValueLabel.setText("");
                line5Label.setText("");
                gradeLabel.setText("");
                line6Label.setText("");
                messageLabel.setText("");
                warningLabel.setText("");
                contentPanel.remove(actionButton);
            }
            loaded = false;
        } else {
            switchDetails();
            messageLabel.setText("");
            warningLabel.setText("");
            firstValueLabel.setText("");
            secondValueLabel.setText("");
            thirdValueLabel.setText("");
            fourthValueLabel.setText("");
            gradeLabel.setText("");

            // At least eight tokens are read: order no, state, order, client, original qty,
            // buy/sell, remaining qty and position. A shorter reply throws NoSuchElementException
            // out of this method, which skips finishLookup. StringTokenizer collapses adjacent
            // delimiters, so an empty field shifts every later field down by one.
            tokenizer = new StringTokenizer(status, StringDecoder.decode(4400));
            orderNoParam = tokenizer.nextToken();
            String orderState = tokenizer.nextToken();
            // Only this state is matched case-insensitively after trimming, and only it shows the
            // action button. An unmatched state leaves the warning label's visibility as it was;
            // only its text was cleared above.
            if (orderState.trim().equalsIgnoreCase(StringDecoder.decode(4849))) {
                messageLabel.setText(StringDecoder.decode(19668));
                warningLabel.setText(StringDecoder.decode(91671));
                warningLabel.setForeground(Color.red);
                warningLabel.setVisible(true);
                actionButton.setVisible(true);
            } else if (orderState.equals(StringDecoder.decode(4839))) {
                messageLabel.setText(StringDecoder.decode(91714));
                warningLabel.setText(StringDecoder.decode(91731));
                warningLabel.setForeground(Color.red);
                warningLabel.setVisible(true);
            } else if (orderState.equals(StringDecoder.decode(26723))) {
                messageLabel.setText(StringDecoder.decode(91809));
                warningLabel.setText(StringDecoder.decode(91825));
                warningLabel.setForeground(Color.red);
                warningLabel.setVisible(true);
            }

            orderParam = tokenizer.nextToken();

            clientParam = tokenizer.nextToken();

            orgQtyParam = tokenizer.nextToken();

            buySellParam = tokenizer.nextToken();

            remQtyParam = tokenizer.nextToken();
            positionParam = tokenizer.nextToken();

            firstValueLabel.setText(clientParam);
            secondValueLabel.setText(orgQtyParam);
            thirdValueLabel.setText(buySellParam);
            fourthValueLabel.setText(remQtyParam);

            // If the position matches neither value, the grade label stays empty.
            if (positionParam.trim().equalsIgnoreCase(StringDecoder.decode(-31668)))
                gradeLabel.setText(StringDecoder.decode(80667));
            else if (positionParam.trim().equalsIgnoreCase(StringDecoder.decode(4890)))
                gradeLabel.setText(StringDecoder.decode(5453));

            loaded = true;
        }
        // Runs on both branches. A failure in refreshPanel is logged and not propagated.
        finishLookup();
        try
        {
            refreshPanel();
        }
        catch (Exception e)
        {
            SDataStore.logger.logError(StringDecoder.decode(4404), e);
        }
        status = null;
    }

    /**
     * The update is queued on the event thread, so this returns before showOrderUpdate runs. The
     * arguments are final so the anonymous Runnable can capture them.
     */
    private void dispatchOrderUpdate(final boolean onlineMkt, final String orderNo, final String clientId, final String position_ind, final String securityId, final String exchOrderNo, final String buySell, final String orgQty, final String remQty, final String company) {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                try {
                    SDataStore.parentFrame.showOrderUpdate(onlineMkt, orderNo, clientId, position_ind, securityId, exchOrderNo, buySell, orgQty, remQty, 0, company, StringDecoder.decode(98411));
                } catch (Exception ex) {
                    SDataStore.logger.logError(StringDecoder.decode(4404), ex);
                }
            }
        });
    }

    private void applyKeyChange() {
        try {
            String tagTxt = clearField.getText().toUpperCase().trim();
            if (tagTxt.trim().equals("")) {
                JOptionPane.showMessageDialog(
                        SDataStore.parentFrame,
                        StringDecoder.decode(91427),
                        StringDecoder.decode(11051),
                        JOptionPane.INFORMATION_MESSAGE
                );
                clearField.setText("");
                clearField.requestFocus();
                return;
            }
            // Only YES_OPTION (0) proceeds. Closing the dialog returns -1 and counts as no. The
            // order number sent is the one held from the last lookup.
            if (JOptionPane.showConfirmDialog(this, StringDecoder.decode(91458) + tagTxt + StringDecoder.decode(91500) + exchOrderParam, StringDecoder.decode(-11632), JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE) != 0) {
                return;
            }
            status = conInteractive.sendCommand(StringDecoder.decode(91527) + tagTxt + StringDecoder.decode(4400) + exchOrderParam);
            if (status.startsWith(StringDecoder.decode(7322))) {
                // The shown text is everything after the first delimiter. With no delimiter,
                // indexOf gives -1 and +1 gives 0, so the whole reply is shown.
                status = status.substring(status.indexOf(StringDecoder.decode(4400)) + 1);
                JOptionPane.showMessageDialog(
                        SDataStore.parentFrame,
                        status,
                        StringDecoder.decode(20482),
                        JOptionPane.INFORMATION_MESSAGE
                );
            }
            else
            {
                JOptionPane.showMessageDialog(
                        SDataStore.parentFrame,
                        status,
                        StringDecoder.decode(91534),
                        JOptionPane.INFORMATION_MESSAGE
                );
            }
            status = null;
        } catch (Exception ex) {
            SDataStore.logger.logError(StringDecoder.decode(4404), ex);
        }
    }

    private void submitPrice() {
        try {
            String clientOrderNo = orderField.getText().toUpperCase().trim();
            String buySellStr = (String)sideCombo.getSelectedItem();
            String priceStr = priceField.getText().trim();

            // Checks run as prefix, then numeric price, then order number. An empty price
            // therefore fails parseDouble and reports the numeric error before the order number is
            // checked.
            if ( priceStr.startsWith(StringDecoder.decode(5391) )) {
                JOptionPane.showMessageDialog(
                        SDataStore.parentFrame,
                        StringDecoder.decode(92990),
                        StringDecoder.decode(11051),
                        JOptionPane.INFORMATION_MESSAGE
                );
                priceField.setText("");
                priceField.requestFocus();
                return;
            }
            try {
                // parseDouble also accepts forms such as "1e3", "NaN" and "Infinity".
                Double.parseDouble(priceStr);
            } catch (Exception ex) {
                JOptionPane.showMessageDialog(
                        SDataStore.parentFrame,
                        StringDecoder.decode(93015),
                        StringDecoder.decode(11051),
                        JOptionPane.INFORMATION_MESSAGE
                );
                priceField.setText("");
                priceField.requestFocus();
                return;
            }

            if (clientOrderNo.equals("")) {
                JOptionPane.showMessageDialog(
                        SDataStore.parentFrame,
                        StringDecoder.decode(92904),
                        StringDecoder.decode(11051),
                        JOptionPane.INFORMATION_MESSAGE
                );
                orderField.setText("");
                orderField.requestFocus();
                return;
            }

            status = conInteractive.sendCommand(StringDecoder.decode(93040)+ clientOrderNo+StringDecoder.decode(4400) +buySellStr+ StringDecoder.decode(4400)+priceStr);

            // The reply needs at least two tokens, and only the second is displayed. With fewer,
            // the exception is logged and the input fields are not reset.
            tokenizer = new StringTokenizer(status, StringDecoder.decode(4400));

            headToken = tokenizer.nextToken();
            codeToken = tokenizer.nextToken();
            displayResult(codeToken,resultArea);
            orderField.setText("");
            sideCombo.setSelectedItem(StringDecoder.decode(93047));
            priceField.setText("");
            status = null;
            headToken = null;
            codeToken = null;
            tokenizer = null;

        } catch (Exception ex) {
            SDataStore.logger.logError(StringDecoder.decode(4404), ex);
        }
    }
}
