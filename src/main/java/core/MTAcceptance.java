/*
 * Shows a margin trading terms agreement in an internal frame, and only lets the user accept it
 * after they have scrolled to the end. The constructor first sends a command with the session
 * token through conInteractive and keeps the first character of the reply. It then builds the
 * terms pane, the accept button and a notice label, and lays them out in a two-row grid. A change
 * listener on the vertical scroll bar's model sets the shared scrolledToEnd flag and restyles the
 * button. The button's action listener reads that flag to decide between an OK/Cancel confirmation
 * and a reminder. Enter and Escape pressed on the pane or the button either click the button or
 * close the frame.
 */
package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.BoundedRangeModel;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * An internal frame that also acts as its own key listener, so the accept button and the terms
 * pane share one keyPressed handler.
 */
public class MTAcceptance extends PibInternalFrame implements
                KeyListener {
    private static final long serialVersionUID = 1L;
    /**
     * Both listeners share this button: the scroll listener restyles it, and the key handler
     * triggers it through doClick.
     */
    private JGradientButton acceptButton;
    private JLabel noticeLabel;
    private JPanel bottomPanel;
    private JPanel buttonPanel;
    private JPanel spacerPanel;
    private JPanel labelPanel;
    private JScrollPane scrollPane;
    private JTextPane termsPane;
    /**
     * Holds only the first character of the server reply from the constructor. The scroll listener
     * compares it case-insensitively against a decoded string.
     */
    String initialChar;
    /**
     * Keeps the last answer from the OK/Cancel confirmation. It is written only when the button is
     * pressed after the terms have been scrolled through.
     */
    int confirmResult;
    /**
     * One-way latch shared by the scroll listener and the button's action listener. It starts
     * false, is set true the first time the view reaches the bottom, and nothing shown here resets
     * it. So scrolling back up afterwards does not lock the accept button again.
     */
    boolean scrolledToEnd = false;

	/**
	 * Does all setup in a fixed order: query the server, create the components, fill and wire the
	 * terms pane, then lay out the scroll area and the bottom panel. Anything that uses a
	 * component must come after the line that creates it.
	 */
	public MTAcceptance() {
                super(StringDecoder.decode(161495), true, true, true, true,98);

                // The command is a decoded prefix followed by SDataStore.sessionToken. The reply
                // is stored before any component exists.
                initialChar = conInteractive.sendCommand(StringDecoder.decode(69187)
                                + SDataStore.sessionToken);
                // Only the first character matters later. An empty reply makes substring(0, 1)
                // throw StringIndexOutOfBoundsException, and the frame is never built.
                initialChar = initialChar.substring(0, 1);

                scrollPane = new JScrollPane();
                termsPane = new JTextPane();
                termsPane.setEditable(false);
                bottomPanel = new JPanel();
                buttonPanel = new JPanel();
                // buttonPanel is created on the line before, so its background colour can be
                // handed to the button here.
                acceptButton = new JGradientButton(StringDecoder.decode(-2201),
                                buttonPanel.getBackground());
                labelPanel = new JPanel();
                noticeLabel = new JLabel();
                setLayout(new GridBagLayout());
                
                setLayout(new GridBagLayout());
                termsPane
                                .setText(StringDecoder.decode(161519) + SDataStore.serverHost + ""
                                                + SDataStore.copyrightText + " (herein referred to as \"The broker / Stock Broker\") is engaged, inter alia, in the business of stock broking and is a Trading Member of National Stock Exchange (NSE) and BSE Limited (BSE) with SEBI Registration Number INZ000007534 and NSE Membership Number - 08756 (Capital Market, Future & Option, Currency Derivative Segment) ; BSE Membership Number - 907 (Capital Market, Future & Option Segment)     \n"
                                                + "\nII.The broker is engaged in providing Margin Trading Facility (hereinafter referred to as MTF), and the client is desirous of availing Margin Trading Facility from it. The client has approached the broker with request to avail MTF. Upon the request of the client, the broker has agreed to provide the MTF facility to the client.\n"
                                                + "\nIII.Rights of Stock Broker & Client\n"
                                                + "\nRights of Client\n"
                                                + "1.Client shall receive all communications in a mode mutually agreed between the broker and the client, regarding confirmation of orders/trades, margin calls, decision to liquidate the position / security. \n"
                                                + "2.Client shall be free to take the delivery of the securities at any time by repaying the amounts that was paid by the Stock Broker to the Exchange towards securities. \n"
                                                + "3.Client has a right to change the securities collateral offered for Margin Trading Facility at any time so long as the securities so offered are approved for margin trading facility. \n"
                                                + "4.Client may close / terminate the Margin Trading Account at any time after paying the dues. \n"
                                                + "\nRights of Stock Broker\n"
                                                + "1.Stock Broker and client may agree between themselves the terms and condition including commercial terms if any before commencement of MTF. \n"
                                                + "2.Stock broker may set up its own risk management policy that will be applicable to the transactions done under the Margin Trading Facility. Stock broker may make amendments thereto at any time but give effect to such policy after the amendments are duly communicated to the clients registered under the Margin Trading Facility. \n"
                                                + "3.The broker has a right to retain and/or pledge the securities provided as collateral or the securities bought by the client under the Margin Trading Facility. \n"
                                                + "4.The broker may liquidate the securities if the client fails to meet the margin call made by the broker as per mutually agreed liquidation terms but not exceeding 5 working days from the day of margin call. \n"
                                                + "5.The stock broker, based on the risk assessment, shall have the discretion to impose/collect higher initial margin than the margin specified below:\n"
                                                + "\nCategory of Stock\tApplicable margin\n"
                                                + "Group I stocks available for trading in the F & O Segment\tVaR + 3 times of applicable ELM*\n"
                                                + "Group I stocks other than F&O stocks\tVaR + 5 times of applicable ELM*\n"
                                                + "     *For aforesaid purpose the applicable VaR and ELM shall be as in the cash segment for a particular stock\n"
                                                + "6.Stock Broker/ Trading Member shall liquidate the securities and other collateral, if the client fails to meet the margin call to comply with the margin requirement as specified by Stock Exchange/ SEBI/ Stock Broker/ Trading Member.\n"
                                                + "\n"
                                                + "\nIV.Obligations of Stock Broker & Client\n"
                                                + "\nObligations of Client\n"
                                                + "1.Client shall, in writing in his own hand or in any irrefutable electronic method, agree to avail of Margin Trading Facility in accordance with the terms and conditions of Margin Trading Facility offered by the broker. \n"
                                                + "2.Client shall inform the broker of its intent to shift the identified transaction under Margin Trading Facility within the time lines specified by the broker failing which the transaction will be treated under the normal trading facility \n"
                                                + "3.Client shall place the margin amounts as the Stock Broker may specify to the client from time to time. \n"
                                                + "4.On receipt of 'margin call', the client shall make good such deficiency in the amount of margin placed with the Stock Broker within such time as the Stock Broker may specify. \n"
                                                + "5.By agreeing to avail Margin Trading Facility with the broker, client is deemed to have authorized the broker to retain and/or pledge the securities provided as collateral or purchased under the Margin Trading Facility till the amount due in respect of the said transaction including the dues to the broker is paid in full by the client. \n"
                                                + "6.Client shall lodge protest or disagreement with any transaction done under the margin trading facility within the timelines as may be agreed between the client and broker. \n"
                                                + "7.The initial margin payable by the client to the stock broker shall be in the form of cash, cash equivalent or Group I equity shares with appropriate haircut. \n"
                                                + "\nObligations of Stock Broker \n"
                                                + "\n1.Stock broker shall agree with the client the terms and condition before extending Margin Trading Facility to such client. However, for clients who already have existing trading relationship and want to avail of Margin Trading Facility, stock broker may take consent in writing in his own hand or in any irrefutable electronic method after stock broker has communicated the terms and conditions of Margin Trading Facility to such existing clients. \n"
                                                + "2.The terms and conditions of Margin Trading Facility shall be identified separately, in a distinct section if given as a part of account opening agreement. \n"
                                                + "3.The mode of communication of order confirmation, margin calls or liquidation of position/security shall be as agreed between the broker and the client and shall be in writing in his own hand or in any irrefutable electronic method. Stock broker shall prescribe and communicate its margin policies on haircuts/ VAR margins subject to minimum requirements specified by SEBI and exchanges from time to time. \n"
                                                + "4.The Stock Broker shall monitor and review on a continuous basis the client's positions with regard to MTF. \n"
                                                + "5.Any transaction to be considered for exposure to MTF shall be determined as per the policy of the broker provided that such determination shall happen not later than T + 1 day. \n"
                                                + "6.If the transaction is entered under margin trading account, there will not be any further confirmation that it is margin trading transaction other than contract note. \n"
                                                + "7.In case the determination happens after the issuance of contract, the broker shall issue appropriate records to communicate to Client the change in status of transaction from Normal to Margin trading and should include information like the original contract number and the margin statement and the changed data. \n"
                                                + "8.The Stock Broker shall make 'margin call' requiring the client to place such margin; any such call shall clearly indicate the additional/deficient margin to be made good. \n"
                                                + "9.Time period for liquidation of position/security shall be in accordance declared policy of the broker as applicable to all MTF clients consistently. If securities are liquidated, the contract note issued for such margin call related transactions shall carry an asterisk or identifier that the transaction has arisen out of margin call. \n"
                                                + "10.The daily margin statements sent by broker to the client shall identify the margin/collateral for Margin Trading separately. \n"
                                                + "11.Margin Trading Accounts where there was no transactions for 90 days shall be settled immediately. \n"
                                                + "12.The stocks deposited as collateral with the stock broker for availing margin trading facility (Collaterals) and the stocks purchased under the margin trading facility (Funded stocks) shall be identifiable separately and there shall not be any comingling for the purpose of computing funding amount.\n"
                                                + "13.Stock Broker/ Trading Member shall not use the funds of one client to provide MTF to another client, even if the same is authorized by the first client\n"
                                                + "V.Miscellaneous\n"
                                                + "\n"
                                                + "1.Margin Trading Facility shall carry interest as mutually agreed between the Stock Broker and Client.\n"
                                                + "2.The Client may at his risk as to cost and consequences, choose to sell the Shares prior to receipt of confirmation from the Stock Exchange of delivery of Securities against his Purchase, and in such situation, the Client shall be fully responsible to bear the losses / costs arising due to auctions / closeout by the Stock Exchange, in the event the delivery against purchase fails to materialise \n"
                                                + "3.Where the Shares are sold as provided above, the broker will effect the pay-in of Shares to the Stock Exchange in accordance with the Stock Exchange requirements. Upon receipt of sale proceeds from the Stock Exchange towards the sale of Shares, The broker shall, after deducting therefrom brokerage, fees, charges, levies, taxes, duties and other costs, charges and expenses, and further deducting amounts due to it from the Client on account of moneys paid by The broker on his behalf to the Stock Exchange at the time of purchase of Shares, effect the net payment to the Client \n"
                                                + "4.The broker may, at its sole and absolute discretion, revise the limit of initial and/or maintenance margin amount from time to time. The Client agrees and undertakes to abide by such revision, and where there is an upward revision of such margin amount, he agrees to make up the shortfall within such time as The broker may permit, failing which the Client shall be deemed to be in breach of this Agreement. \n"
                                                + "5.The MTF shall be provided only in respect of such Shares as may be permitted by Stock Exchange/SEBI from time to time. \n"
                                                + "6.The Client may furnish further Margin from time to time for availing higher MTF Limit.\n"
                                                + "7.Severability: If any of these terms and conditions is or becomes illegal, invalid or unenforceable, the same shall not affect the legality, validity or enforceability of any other term or condition. Further the invalid or unenforceable provision will be deemed superseded by a valid, enforceable provision that most closely matches the intent of the original provision   \n"
                                                + "8.The Client agrees that he will remain informed by visiting Exchange websites about changes in the eligible stocks / collaterals that can be purchased / furnished for the Margin Trading Facility. The Client further agrees that he will take necessary action to replenish the stocks as collaterals in case of any margin shortfall to avoid any RMS Actions           \n"
                                                + "\nVI.Termination of Relationship\n"
                                                + "\n"
                                                + "1.The margin trading arrangement between the stock broker and the client shall be terminated; if the Stock Exchange, for any reason, withdraws the margin trading facility provided to the Stock Broker or the Stock Broker surrenders the facility or the Stock Broker ceases to be a member of the stock exchange. \n"
                                                + "2.The MTF facility may be withdrawn by the broker, in the event of client committing any breach of any terms or conditions therein or at any time after due intimation to client allowing such time to liquidate the MTF position as per the agreed liquidation terms without assigning any reason. Similarly, client may opt to terminate the margin trading facility in the event of broker committing any breach of any terms or conditions therein or for any other reason. \n"
                                                + "3.In the event of termination of this arrangement, the client shall forthwith settle the dues of the Stock Broker. The Stock Broker shall be entitled to immediately adjust the Margin Amount against the dues of the client, and the client hereby authorizes the Stock Broker to make such adjustment. \n"
                                                + "4.After such adjustment, if any further amount is due from the client to the Stock Broker, the client shall settle the same forthwith. Upon full settlement of all the dues of the client to the Stock Broker, the Stock Broker shall release the balance amount to the client. \n"
                                                + " \n"
                                                + "\nVII.Dispute Resolution\n"
                                                + "\n"
                                                + "1.Any disputes arising between the client and the stock broker in connection with the margin trading facility shall have the same treatment as normal trades and should be covered under the investor grievance re-dressal mechanism, arbitration mechanism of the stock exchange\n"
                                                + "2.SGF and IPF shall be available for transactions done on the exchange, whether through normal or margin trading facility. However, any losses suffered in connection with the margin trading facility availed by the client from the stock broker shall not be covered under IPF.\n" + " ");
                // Moves the caret back to the start after the long insert. This makes the pane
                // open at the first line and not wherever the caret was left by setText.
                termsPane.setCaretPosition(0);

                // Putting the pane inside the scroll pane is what creates the vertical scroll bar
                // whose model is watched next.
                scrollPane.setViewportView(termsPane);
                // The listener is attached to the scroll bar's BoundedRangeModel, not to the bar
                // itself. It therefore runs on every change in value, extent or maximum, whether
                // that comes from dragging, the mouse wheel, the keyboard or a resize.
                scrollPane.getVerticalScrollBar().getModel().addChangeListener(
                                                new ChangeListener() {
                                                        // Decides whether the visible window has reached the
                                                        // bottom of the document. It acts only on the first
                                                        // such event.
                                                        public void stateChanged(ChangeEvent e) {
                                                                // The cast holds because this listener is registered
                                                                // on a BoundedRangeModel, so that model is always
                                                                // the event source.
                                                                BoundedRangeModel brm = (BoundedRangeModel) e
                                                                                .getSource();
                                                                // The extent is the visible height in scroll units,
                                                                // so value + extent is the position of the bottom
                                                                // edge of the view.
                                                                int extent = brm.getExtent();
                                                                int maxi = brm.getMaximum();
                                                                // the terms count as read once scrolled to within 5 units of the end
                                                                if (brm.getValue() + extent >= maxi - 5) {
                                                                        // Guards the one-time work. Later events at the
                                                                        // bottom fall through without restyling the button
                                                                        // again.
                                                                        if (!scrolledToEnd) {
                                                                                scrolledToEnd = true;
                                                                                // The character kept from the server reply in the
                                                                                // constructor is tested here, ignoring case.
                                                                                if (initialChar.equalsIgnoreCase(StringDecoder.decode(34))) {

                                                                                }

                                                                                // Restyles the accept button with blue as its visual
                                                                                // cue that the terms have been read. The enabled
                                                                                // state is not changed: the click handler checks
                                                                                // scrolledToEnd itself.
                                                                                acceptButton.setBrighter(Color.BLUE);
                                                                                // Forces a redraw so the new colour shows at once,
                                                                                // without waiting for some other repaint.
                                                                                acceptButton.repaint();
                                                                        }
                                                                }// End of Eif
                                                        }// End of Method
                                                }); // End of Anonymous Class

                // Row 0 of the frame holds the scroll pane. It fills both directions, and because
                // its weights are 1.0 it takes all extra space when the frame is resized.
                GridBagConstraints gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 0;
                gridBagConstraints.gridy = 0;
                gridBagConstraints.fill = GridBagConstraints.BOTH;
                // ipadx and ipady add internal padding. This raises the scroll pane's minimum and
                // preferred size by 377 by 166 pixels over the pane's own size.
                gridBagConstraints.ipadx = 377;
                gridBagConstraints.ipady = 166;
                gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
                gridBagConstraints.weightx = 1.0;
                gridBagConstraints.weighty = 1.0;
                add(scrollPane, gridBagConstraints);

                // Bottom Panel

                bottomPanel.setMinimumSize(new Dimension(200, 23));
                // BorderLayout lets the button panel and the label panel be placed in named
                // regions of the bottom panel.
                bottomPanel.setLayout(new BorderLayout());

                // Button Panel
                buttonPanel.setMinimumSize(new Dimension(485, 50));
                // A grid inside the button panel stacks a spacer above the button.
                buttonPanel.setLayout(new GridBagLayout());

                // These constraints keep the default grid position and add 50 pixels of horizontal
                // padding, which gives the empty spacer a width.
                GridBagConstraints flowLayoutConstraint = new GridBagConstraints();
                flowLayoutConstraint.ipadx = 50;
                spacerPanel = new JPanel();
                buttonPanel.add(spacerPanel, flowLayoutConstraint);
                // Runs for mouse clicks and also for doClick from keyPressed, so Enter goes
                // through the same scrolledToEnd check.
                acceptButton.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent evt) {
                                // Until the scroll listener has set the flag, a press only shows
                                // an information message, and the confirmation is never offered.
                                if (scrolledToEnd) {
                                        // The dialog is parented to SDataStore.parentFrame and is
                                        // modal, so this handler waits for the user's answer
                                        // before it continues.
                                        confirmResult = JOptionPane
                                                        .showConfirmDialog(
                                                                        SDataStore.parentFrame,StringDecoder.decode(161743), "",
                                                                        JOptionPane.OK_CANCEL_OPTION);
                                        // Swing gives OK_OPTION and YES_OPTION the same value, 0,
                                        // so pressing OK enters this branch. Cancel, or closing
                                        // the dialog, skips it.
                                        if (confirmResult == JOptionPane.YES_OPTION) {
                                                String param = null;
                                                // The message shown after acceptance is a fixed
                                                // decoded string passed to
                                                // SDataStore.showServerMessage.
                                                param = StringDecoder.decode(12312);
                                                if (param != null)
                                                        SDataStore.showServerMessage(param);
                                        }

                                } else
                                        
                                        JOptionPane
                                        .showMessageDialog(
                                                        SDataStore.parentFrame,
                                                        StringDecoder.decode(161794),
                                                        "", JOptionPane.INFORMATION_MESSAGE);
                        }
                });
                // Sets the label again to the same decoded string already passed to the button's
                // constructor.
                acceptButton.setText(StringDecoder.decode(-2201));
                // The button goes in row 1 under the spacer and spans two columns. It is centred
                // by GridBagLayout's default anchor.
                GridBagConstraints flowLayoutGBC = new GridBagConstraints();
                flowLayoutGBC.gridx = 0;
                flowLayoutGBC.gridy = 1;
                flowLayoutGBC.gridwidth = 2;
                buttonPanel.add(acceptButton, flowLayoutGBC);
                // BorderLayout accepts only its own region names as constraints, so this decoded
                // string has to be one of them or add throws IllegalArgumentException. The same
                // applies to the two label-panel adds below.
                bottomPanel.add(buttonPanel, StringDecoder.decode(9517));

                labelPanel.setLayout(new BorderLayout());
                // The notice uses a bold 10-point font whose family name comes from a decoded
                // string.
                noticeLabel.setFont(new Font(StringDecoder.decode(-28656), Font.BOLD, 10));
                // The notice text is built by putting SDataStore.noticeValue between two decoded
                // fragments.
                noticeLabel.setText(StringDecoder.decode(161587) + SDataStore.noticeValue + StringDecoder.decode(161627));
                labelPanel.add(noticeLabel, StringDecoder.decode(9523));

                bottomPanel.add(labelPanel, StringDecoder.decode(5028));

                // Row 1 of the frame holds the bottom panel. It stretches horizontally only, and
                // with zero weights it keeps its height when the frame grows, so the scroll pane
                // gets all the extra space.
                GridBagConstraints bottomConstraints = new GridBagConstraints();
                bottomConstraints.gridx = 0;
                bottomConstraints.gridy = 1;
                bottomConstraints.fill = GridBagConstraints.HORIZONTAL;
                // This padding adds 400 by 60 pixels to the bottom panel's size, so the button and
                // notice stay visible.
                bottomConstraints.ipadx = 400;
                bottomConstraints.ipady = 60;
                bottomConstraints.anchor = GridBagConstraints.NORTHWEST;
                add(bottomPanel, bottomConstraints);

                // Listening on both the button and the read-only pane means Enter and Escape work
                // whichever of the two has the keyboard focus.
                acceptButton.addKeyListener(this);
                termsPane.addKeyListener(this);
                // The frame asks for a 200 by 265 preferred size. GridBagLayout still adds the
                // padding set above when sizing the two rows.
                setPreferredSize(new Dimension(200, 265));
            }// End of Method

        /**
         * Method for Handling KeyEvents
         * 
         * @param evt
         */
        public void keyPressed(KeyEvent evt) {
                // Only the key code is checked, so modifier keys held with Enter or Escape do not
                // change the behaviour.
                int key = evt.getKeyCode();
                if (key == KeyEvent.VK_ENTER) {
                        // doClick runs the button's action listener exactly as a mouse press
                        // would. Before the terms have been scrolled through, Enter therefore only
                        // shows the reminder.
                        acceptButton.doClick();
                } else if (key == KeyEvent.VK_ESCAPE) {
                        // Escape closes the frame without asking for confirmation. This also works
                        // after the terms have been read.
                        dispose();
                }
        }
    }
