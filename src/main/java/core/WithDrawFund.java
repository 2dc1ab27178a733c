/*
 * Builds a Swing form for requesting a withdrawal from an account and handles its events. The
 * constructor lays out the account and fund combos, the amount and remarks fields, a lookup button
 * and a withdraw button on one GridBagLayout panel. It then registers this object as their action,
 * key and focus listener. loadAccount runs checkAccount, which sends a query through
 * conInteractive and puts the returned value in statusLabel, and then loadFunds, which fills pairs
 * with two strings per fund that become fundCombo entries. submitWithdrawal treats the statusLabel
 * text as the available amount, validates the typed amount against it, and sends a request built
 * from the pair matching the selected fund. lastStatus and lastResponse carry each lookup's
 * outcome from one call to the next.
 */
package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.pushingpixels.flamingo.api.common.JCommandButton;
import org.pushingpixels.flamingo.api.common.icon.ImageWrapperResizableIcon;
import org.pushingpixels.flamingo.api.common.icon.ResizableIcon;

/**
 * Serves as the listener for all of its own controls, so every event lands back in this instance
 * and works on the same fields.
 */
public class WithDrawFund implements ActionListener, FocusListener,
		KeyListener {
	/**
	 * Filled only by loadAccount, one entry per pair; submitWithdrawal splits the selected entry
	 * to find the pair to send.
	 */
	private JComboBox fundCombo;
	private JButton withdrawButton;
	private JCommandButton lookupButton;
	private JPanel buttonPanel;
	private JPanel panel;
	GridBagLayout layout;
	GridBagConstraints constraints;
	private JLabel titleLabel;
	// information panel variables
	protected JComboBox accountCombo;
	protected JLabel amountLabel;
	protected JLabel fundLabel;
	protected JLabel statusLabel; // reports on client code lookup
	protected JTextField accountField;
	protected JLabel withdrawLabel;
	protected JLabel maxLabel;
	protected JTextField amountField;
	protected JTextField remarksField;
	/**
	 * Flat list of two strings per fund, at indexes 2k and 2k+1; both loops read size()/2 entries,
	 * so 6 elements give 3 funds and a lone element gives none.
	 */
	private Vector pairs;
	private JLabel infoLabel;

	// last status
	String lastStatus = null;
	/**
	 * Set by checkAccount on every outcome except the error-prefix reply and a null reply;
	 * loadAccount reads it to decide whether to load funds.
	 */
	String lastResponse = null;

	/**
	 * Static, so its value is shared by every instance of the form; checkAccount and loadFunds
	 * overwrite it, and submitWithdrawal copies it into statusLabel.
	 */
	protected static String statusText = StringDecoder.decode(5645);
	Font statusFont = new Font(StringDecoder.decode(161228), Font.BOLD, 12);

	/**
	 * One GridBagConstraints object is reused for every component. Each block must therefore set
	 * every property it relies on: ipadx, insets, weightx and gridwidth left by an earlier block
	 * carry into the later ones.
	 */
	public WithDrawFund() {

		layout = new GridBagLayout();
		pairs = new Vector();
		panel = new JPanel(new BorderLayout());
		constraints = new GridBagConstraints();
		buttonPanel = new JPanel();
		panel = new JPanel();
		panel.setLayout(layout);

		// create the title label
		titleLabel = new JLabel();
		titleLabel.setText(StringDecoder.decode(161236));
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.anchor = GridBagConstraints.EAST;
		constraints.fill = GridBagConstraints.NONE;
		layout.setConstraints(titleLabel, constraints);
		panel.add(titleLabel);

		// The account history kept in SDataStore supplies the account combo's choices; each
		// element is cast to String.
		int numberOfExistingAccounts = SDataStore.historyEntries.size();
		String[] historicalAccounts = new String[numberOfExistingAccounts];

		for (int ii = 0; ii < numberOfExistingAccounts; ii++) {
			historicalAccounts[ii] = (String) SDataStore.historyEntries
					.elementAt(ii);

		}
		// account number
		accountCombo = new JComboBox(historicalAccounts);
		fundCombo = new JComboBox();

		fundLabel = new JLabel();

		if (statusLabel != null)
			panel.remove(statusLabel);

		constraints.gridx = 1;
		constraints.gridy = 0;
		constraints.anchor = GridBagConstraints.EAST;
		constraints.fill = GridBagConstraints.NONE;
		constraints.insets = new Insets(5, 1, 0, 0);
		constraints.weightx = 1;
		layout.setConstraints(accountCombo, constraints);
		accountCombo.setPreferredSize(new Dimension(200, 22));
		panel.add(accountCombo);

		// fund label
		amountLabel = new JLabel();
		amountLabel.setText(StringDecoder.decode(161280));
		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.anchor = GridBagConstraints.EAST;
		constraints.fill = GridBagConstraints.NONE;
		constraints.insets = new Insets(5, 30, 0, 0);
		layout.setConstraints(amountLabel, constraints);
		panel.add(amountLabel);

		constraints.gridx = 1;
		constraints.gridy = 1;
		constraints.anchor = GridBagConstraints.EAST;
		constraints.fill = GridBagConstraints.NONE;
		constraints.insets = new Insets(5, 1, 0, 0);
		layout.setConstraints(fundCombo, constraints);
		fundCombo.setPreferredSize(new Dimension(200, 22));
		panel.add(fundCombo);

		fundLabel.setText(StringDecoder.decode(161326));
		constraints.gridx = 2;
		constraints.gridy = 0;
		constraints.anchor = GridBagConstraints.EAST;
		constraints.fill = GridBagConstraints.NONE;
		constraints.insets = new Insets(5, 30, 0, 0);
		layout.setConstraints(fundLabel, constraints);
		panel.add(fundLabel);

		// account status
		statusLabel = new JLabel();
		constraints.gridx = 3;
		constraints.gridy = 0;
		// Not reset in the next block, so the lookup button is also placed with this ipadx of 25.
		constraints.ipadx = 25;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.fill = GridBagConstraints.NONE;
		constraints.insets = new Insets(5, 30, 0, 0);
		statusLabel.setPreferredSize(new Dimension(150, 22));
		layout.setConstraints(statusLabel, constraints);
		statusLabel.setText(statusText);
		statusLabel.setFont(statusFont);

		panel.add(statusLabel);

		// lookup button
		lookupButton = new JCommandButton("",
				createIcon(StringDecoder.decode(132164)));
		lookupButton.setPreferredSize(new Dimension(30, 30));

		constraints.gridx = 4;
		constraints.gridy = 0;
		constraints.insets = new Insets(0, 0, 0, 0);
		layout.setConstraints(lookupButton, constraints);
		panel.add(lookupButton);

		withdrawLabel = new JLabel();
		withdrawLabel.setText(StringDecoder.decode(161378));
		constraints.gridx = 2;
		constraints.gridy = 1;
		constraints.ipadx = 8;
		constraints.anchor = GridBagConstraints.EAST;
		constraints.fill = GridBagConstraints.NONE;
		constraints.insets = new Insets(5, 30, 0, 0);
		layout.setConstraints(withdrawLabel, constraints);
		panel.add(withdrawLabel);

		// withdraw Amount
		LengthLimitedDocument ldocFundAmount = new LengthLimitedDocument(20);
		// The document caps the text at 20 characters, and removing the transfer handler turns off
		// clipboard and drag transfers. keyTyped further restricts which keys are accepted.
		amountField = new JTextField();
		amountField.setDocument(ldocFundAmount);
		amountField.setTransferHandler(null);
		amountField.setDisabledTextColor(Color.BLACK);
		amountField.setText("");
		constraints.gridx = 3;
		constraints.gridy = 1;
		constraints.ipadx = 65;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.fill = GridBagConstraints.NONE;
		amountField.setPreferredSize(new Dimension(50, 20));
		layout.setConstraints(amountField, constraints);
		panel.add(amountField);

		// max label
		maxLabel = new JLabel();
		maxLabel.setText(StringDecoder.decode(161419));
		constraints.gridx = 2;
		constraints.gridy = 3;
		constraints.ipadx = 8;
		constraints.anchor = GridBagConstraints.EAST;
		constraints.fill = GridBagConstraints.NONE;
		layout.setConstraints(maxLabel, constraints);
		panel.add(maxLabel);

		// REMARKS
		LengthLimitedDocument ldocRemark = new LengthLimitedDocument(20);
		remarksField = new JTextField();
		remarksField.setDocument(ldocRemark);
		remarksField.setTransferHandler(null);
		remarksField.setDisabledTextColor(Color.BLACK);
		remarksField.setText("");
		constraints.gridx = 3;
		constraints.gridy = 3;
		constraints.ipadx = 65;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.fill = GridBagConstraints.NONE;
		remarksField.setPreferredSize(new Dimension(50, 20));
		layout.setConstraints(remarksField, constraints);
		panel.add(remarksField);

		// button panel
		buttonPanel = new JPanel();
		withdrawButton = new JButton(StringDecoder.decode(161460));

		buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 4, 4));
		buttonPanel.add(withdrawButton);
		constraints.gridx = 2;
		constraints.gridy = 4;
		// Still 13 when the info label below is placed.
		constraints.gridwidth = 13;
		constraints.fill = GridBagConstraints.NONE;
		layout.setConstraints(buttonPanel, constraints);
		panel.add(buttonPanel);

		infoLabel = new JLabel(
				"<HTML><BODY><font face=verdana,geneva,sans-serif size=-2 color=black><ul><li> Available Amount can vary from the actual available credit in trading account.</li><li>Withdrawal request entered before 2:00 PM (Monday to Friday) shall be processed on the same day.</li><li>Withdrawal request entered after 2:00 PM (Monday to Friday) shall be processed on the next working day.</li><li>System will not accept withdrawal request of less than Rs 200. In case available amount is less than<BR>Rs 200 it will only accept the total available amount.</li></ul></font></BODY></HTML>");
		constraints.gridx = 0;
		constraints.gridy = 7;
		constraints.gridwidth = 13;
		constraints.fill = GridBagConstraints.NONE;
		layout.setConstraints(infoLabel, constraints);
		panel.add(infoLabel);

		// populate the status fields
		statusLabel.setText(StringDecoder.decode(5645));

		// With mode2 zero, the session token is the account: it is selected, loaded at once and
		// locked. Otherwise the combo is editable, and its editor text field is kept in
		// accountField for currentAccount. The key and focus listeners go on that editor because
		// typing happens there.
		if (SDataStore.mode2 == 0) {
			accountCombo.setSelectedItem(SDataStore.sessionToken);
			loadAccount(SDataStore.sessionToken);
			accountCombo.setEditable(false);
		} else {
			accountCombo.setEditable(true);
			accountCombo.setSelectedItem(StringDecoder.decode(5427));
			accountField = (JTextField) accountCombo.getEditor()
					.getEditorComponent();
			accountField.addKeyListener(this);
			accountField.addFocusListener(this);
		}
		if (SDataStore.exitOnError)
			withdrawButton.setEnabled(false);

		// Listeners are added only after the initial load, so the selection changes made above
		// fire no actionPerformed.
		withdrawButton.addActionListener(this);
		accountCombo.addActionListener(this);
		lookupButton.addActionListener(this);

		accountCombo.addKeyListener(this);
		amountField.addKeyListener(this);
		amountField.addFocusListener(this);
		remarksField.addKeyListener(this);
		withdrawButton.addKeyListener(this);
	}

	/**
	 * Lays out the child components before handing the panel to the caller.
	 */
	public JPanel getPanel() {
		panel.validate();
		return panel;
	}

	/**
	 * Handles the withdraw button, the lookup button and the account combo together. Each source
	 * check is followed by the action-command test, so an event whose command matches the coded
	 * value reloads the account. Any exception thrown inside is caught and the event does nothing
	 * further.
	 */
	public void actionPerformed(ActionEvent e) {

		try {
			String account = currentAccount().trim();
			JComponent source = (JComponent) e.getSource();

			if (e.getSource() == withdrawButton) {
				if ((amountField.getText() == "")
						|| (fundCombo.getSelectedItem() == null)) {

					if (fundCombo.getSelectedItem() == null) {
						JOptionPane
								.showMessageDialog(
										SDataStore.parentFrame,
										StringDecoder
												.decode(160881),
										StringDecoder.decode(11051),
										JOptionPane.INFORMATION_MESSAGE);
						fundCombo.requestFocus();
						return;
					}
				} else {
					submitWithdrawal(account);
				}
			}

			if (e.getSource() == lookupButton) {
				// A lookup needs a non-empty account that differs from the value the editable
				// combo starts with.
				if ((account.length() <= 0)
						|| account.equalsIgnoreCase(StringDecoder.decode(5427))) {
					JOptionPane.showMessageDialog(SDataStore.parentFrame,
							StringDecoder.decode(11021), StringDecoder.decode(11051),
							JOptionPane.INFORMATION_MESSAGE);
					accountCombo.grabFocus();
					return;
				} else {
					// look it up
					checkAccount(account);
				}
			}
			// A matching action command triggers a full reload, funds included, rather than the
			// status-only query that the lookup button runs.
			if (e.getActionCommand()
					.equalsIgnoreCase(StringDecoder.decode(161180))) {

				if (account.length() > 0 && (!account.equalsIgnoreCase(StringDecoder.decode(5427)))) {
					// force the lookup
					loadAccount(account);
				}
			}
		} catch (Exception ex) {
		}

	}

	/**
	 * Sends the account and session token joined by the field separator and sorts the reply. Two
	 * coded replies clear the form or report an unknown account. A reply with an error prefix
	 * shows the rest of its text in an error dialog. Any other reply is split: its first token
	 * becomes statusText, and its second token decides whether that text goes to statusLabel or to
	 * a dialog. A null reply changes nothing.
	 */
	public void checkAccount(String account) {
		String response = conInteractive.sendCommand(StringDecoder.decode(161166)
				+ account + StringDecoder.decode(4400)
				+ SDataStore.sessionToken);

		if (response != null) {
			if (response.equals(StringDecoder.decode(30))) {
				clearAmounts();
				statusText = StringDecoder.decode(5645);
				statusLabel.setText(statusText);

				accountCombo.requestFocus();
				lastResponse = response;
			} else if (response.equals(StringDecoder.decode(40))) {
				JOptionPane.showMessageDialog(SDataStore.parentFrame,
						StringDecoder.decode(-4279) + currentAccount(),
						StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);

				accountCombo.requestFocus();
				lastResponse = response;
				statusText = StringDecoder.decode(5645);
				statusLabel.setText(statusText);
			} else {

				if (response.startsWith(StringDecoder.decode(7322))) {
					// startsWith has already matched, so indexOf returns 0 and the message begins
					// at index 2.
					String msg = response.substring(response
							.indexOf(StringDecoder.decode(7322)) + 2);
					JOptionPane.showMessageDialog(SDataStore.parentFrame, msg,
							StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
					// Returns without touching lastResponse, so loadAccount then judges this
					// lookup by the previous value.
					return;
				}
				// Marks that account data came back; loadAccount loads funds only when
				// lastResponse is set and is not the rejection code.
				lastResponse = (StringDecoder.decode(5378));
				try {
					String reportType = "";
					StringTokenizer st = new StringTokenizer(response,
							StringDecoder.decode(4400));
					// parse account info
					if (st.hasMoreTokens())
						statusText = st.nextToken();// getting Status

					if (st.hasMoreTokens()) {
						reportType = st.nextToken();
					}

					// reportType stays empty for a one-token reply, which sends the text to the
					// label.
					if (!reportType.equals(StringDecoder.decode(161173))) {
						statusLabel.setText(statusText);
					} else {
						JOptionPane.showMessageDialog(SDataStore.parentFrame,
								statusText, StringDecoder.decode(11051),
								JOptionPane.INFORMATION_MESSAGE);
						accountCombo.grabFocus();
					}

				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * The status is refreshed first, with a new query in editable mode, so that statusLabel holds
	 * the latest available amount before its text is parsed as the limit. The method then requires
	 * an account, loaded funds, a selected fund and a numeric amount. It checks the amount against
	 * the limit, the 200 rule and the decimal count, and sends the request.
	 */
	public void submitWithdrawal(String account) {

		if (SDataStore.mode2 > 0) {
			// With no real account entered, the empty branch skips the query, and the account
			// check below shows the message.
			if ((accountCombo.getSelectedItem() == null)
					|| (accountCombo.getSelectedItem().toString().equals(
							StringDecoder.decode(5427)))
					|| (currentAccount().equalsIgnoreCase(StringDecoder.decode(5427)))) {

			} else {
				checkAccount(account);
				statusLabel.setText(statusText);
			}

		} else {
			statusLabel.setText(statusText);
		}
		String sno, snoVal1, remark;

		remark = remarksField.getText();
		// Starts from a coded default and is replaced by any typed amount; parseDouble throws on
		// text that is not numeric, and the exception leaves this method.
		sno = StringDecoder.decode(5436);

		if ((currentAccount().length() == 0)
				|| currentAccount().equalsIgnoreCase(StringDecoder.decode(5427))) {
			JOptionPane.showMessageDialog(SDataStore.parentFrame,
					StringDecoder.decode(11021), StringDecoder.decode(11051),
					JOptionPane.INFORMATION_MESSAGE);
			accountCombo.grabFocus();
			return;
		}

		// lastStatus is null until loadFunds has run, and holds the rejection code when the
		// account was refused.
		if (lastStatus != null && !(lastStatus.equals(StringDecoder.decode(40)))) {
			// lets get the selected fund

			if (fundCombo.getSelectedItem() == null) {
				JOptionPane
						.showMessageDialog(
								SDataStore.parentFrame,
								StringDecoder
										.decode(160881),
								StringDecoder.decode(11051),
								JOptionPane.INFORMATION_MESSAGE);
				fundCombo.requestFocus();
				return;
			}

			if (!amountField.getText().equals("")) {
				sno = amountField.getText();
			}

			double val1 = Double.parseDouble(sno);

			snoVal1 = "";
			// The available amount is whatever statusLabel shows; if that text is not numeric,
			// parseDouble throws out of this method.
			if (!statusLabel.getText().equals("")) {
				snoVal1 = statusLabel.getText();
			}
			if (!amountField.getText().equals("")) {
				// An amount above the available value is refused: with 500 available, 600 stops
				// here.
				if (Double.parseDouble(snoVal1) < val1) {
					JOptionPane
							.showMessageDialog(
									SDataStore.parentFrame,
									StringDecoder
											.decode(160912),
									StringDecoder.decode(11051),
									JOptionPane.INFORMATION_MESSAGE);
					amountField.requestFocus();
				} else {
					// Amount rules, with the available amount taken from the status label: the
					// request must be at least 200, unless the available amount is 200 or less, in
					// which case only the exact available amount is accepted. Available 150: 150
					// passes, 100 is refused. Available 1000: 500 and 200 pass, while 150 falls
					// to the error at the final else.
					if (val1 >= 200 || Double.parseDouble(snoVal1) <= 200) {
						// Zero gets its own message before the exact-match test: with 150
						// available, 0 stops at the first test and 120 at the second.
						if ((Double.parseDouble(snoVal1) <= 200)) {
							if ((val1 == 0) || val1 == 0) {
								JOptionPane
										.showMessageDialog(
												SDataStore.parentFrame,
												StringDecoder
														.decode(160961),
												StringDecoder.decode(11051),
												JOptionPane.INFORMATION_MESSAGE);
								amountField.requestFocus();
								return;
							} else if (!(Double.parseDouble(snoVal1) == val1)
									&& !(val1 == 0)) {
								JOptionPane
										.showMessageDialog(
												SDataStore.parentFrame,
												StringDecoder
														.decode(160984),
												StringDecoder.decode(11051),
												JOptionPane.INFORMATION_MESSAGE);
								amountField.requestFocus();
								return;
							}
						}

						// Allows at most two digits after the point; the limit log(100)/log(10)
						// truncated to long is 2, and the message shows the same number.
						boolean ISVALID = isAmountValid(amountField.getText());
						if (!ISVALID) {
							JOptionPane
									.showMessageDialog(
											SDataStore.parentFrame,
											StringDecoder
													.decode(161026)
													+ (long) (Math.log(100) / Math
															.log(10))
													+ StringDecoder
															.decode(6270),
											StringDecoder.decode(5898),
											JOptionPane.ERROR_MESSAGE);
							amountField.grabFocus();
							return;
						}
						// GOT IT NOW LET TAKE THE VALUE. OUT...OF THE COMBO
						// BOX
						if (remarksField.getText().equals("")) {
							remark = StringDecoder.decode(2551);
						}
						// Splits the entry at the first separator into at most two parts. The
						// second part, trimmed, loses its first five characters, and the remainder
						// must appear in a stored second string for a pair to match. An entry
						// without the separator throws here.
						String[] fundSplit = ((String) fundCombo
								.getSelectedItem()).split(StringDecoder.decode(5391),
								2);

						String bankname = fundSplit[0].trim();
						String banknumbercodeTemp = fundSplit[1].trim();
						String bankno = banknumbercodeTemp.substring(5);

						// Takes the first pair whose first string equals the name, ignoring case,
						// and whose second string contains bankno. _bankno receives that pair's
						// first string and _bankname its second, and both stay empty when nothing
						// matches.
						int noew = pairs.size() / 2;
						int i = 0;
						int j = 0;
						String _bankno = "";
						String _bankname = "";
						String _accountno = "";
						String _accountname = "";
						for (i = 0; i < noew; i++) {
							if ((((String) pairs.elementAt(j))
									.equalsIgnoreCase(bankname))
									&& (((String) pairs.elementAt(j + 1))
											.contains(bankno))) {
								_bankno = ((String) pairs.elementAt(j)).trim();
								_bankname = ((String) pairs.elementAt(j + 1))
										.trim();

								break;
							}
							j = j + 2;
						}

						// Fields are joined with the same separator used by checkAccount. The
						// amount is concatenated as a double, so 500 is sent as 500.0.
						String response1 = (conInteractive
								.sendCommand(StringDecoder.decode(161084)
										+ account
										+ StringDecoder.decode(4400)
										+ val1
										+ StringDecoder.decode(4400)
										+ _bankno
										+ StringDecoder.decode(4400)
										+ _bankname
										+ StringDecoder.decode(4400)
										+ remark
										+ StringDecoder.decode(4400)
										+ SDataStore.sessionToken));

						try {
							// A null response throws here and the exception is reported by the
							// catch below.
							if (response1.equals(StringDecoder.decode(30))) {
								// On this coded reply the fund list and pairs are emptied, so
								// another withdrawal needs a reload.
								fundCombo.removeAllItems();
								pairs.removeAllElements();
								JOptionPane
										.showMessageDialog(
												SDataStore.parentFrame,
												StringDecoder
														.decode(-4304),
												StringDecoder.decode(5564),
												JOptionPane.ERROR_MESSAGE);
								accountCombo.requestFocus();
								return;
							}

							StringTokenizer st1 = new StringTokenizer(
									response1, StringDecoder.decode(4400));
							// Both tokens are required; fewer throws and is reported below.
							String errno = st1.nextToken();
							String errstr = st1.nextToken();

							// On the coded value matched here, shows a notice, re-runs
							// checkAccount so that statusLabel shows the new available amount, and
							// clears the inputs. Any other code shows the reply's second token as
							// the error.
							if (errno.equalsIgnoreCase(StringDecoder.decode(-26859)))
							{
								JOptionPane
										.showMessageDialog(
												SDataStore.parentFrame,
												StringDecoder
														.decode(161091),
												StringDecoder.decode(150657),
												JOptionPane.INFORMATION_MESSAGE);

								checkAccount(account);
								clearAmounts();
							} else {
								JOptionPane.showMessageDialog(
										SDataStore.parentFrame, errstr,
										StringDecoder.decode(11051),
										JOptionPane.ERROR_MESSAGE);

							}

						} catch (Exception e) {
							JOptionPane.showMessageDialog(SDataStore.parentFrame,
									StringDecoder.decode(-4304),
									StringDecoder.decode(5564),
									JOptionPane.ERROR_MESSAGE);
						}

					} else {
						JOptionPane
								.showMessageDialog(
										SDataStore.parentFrame,
										StringDecoder
												.decode(161111),
										StringDecoder.decode(11051),
										JOptionPane.ERROR_MESSAGE);
						amountField.requestFocus();
					}
				}

			} else {

				// Reached when the amount is empty; a prompt is shown unless statusText starts
				// with the coded prefix.
				if (!statusText.startsWith(StringDecoder.decode(30))) {
					JOptionPane.showMessageDialog(SDataStore.parentFrame,
							StringDecoder
									.decode(161145),
							StringDecoder.decode(11051),
							JOptionPane.INFORMATION_MESSAGE);
					amountField.requestFocus();
				}
			}

		}
	}

	/**
	 * Ctrl+Z moves focus back to the account combo.
	 */
	public void keyPressed(KeyEvent ke) {

		int k = ke.getKeyCode();
		if (k == (KeyEvent.VK_Z) && (ke.isControlDown())) {
			accountCombo.grabFocus();

		}

		// Enter in any listened component triggers a submission.
		if (k == KeyEvent.VK_ENTER) {

			String account = currentAccount();

			if ((amountField.getText() == "")
					|| (fundCombo.getSelectedItem() == null)) {

				// Unlike actionPerformed, this prompt also needs lastStatus to be set, so Enter
				// before any fund load shows nothing.
				if ((fundCombo.getSelectedItem() == null)
						&& (lastStatus != null)) {
					JOptionPane
							.showMessageDialog(
									SDataStore.parentFrame,
									StringDecoder
											.decode(160881),
									StringDecoder.decode(11051),
									JOptionPane.INFORMATION_MESSAGE);
					fundCombo.requestFocus();
					return;
				}
			} else {

				submitWithdrawal(account);
			}
		}

	}

	/**
	 * Consuming a typed event keeps its character out of the amount field. Digits and '.' are
	 * accepted at first. Once the text contains the coded separator string that isAmountValid also
	 * uses, only digits get through. Keys typed in other components are not filtered.
	 */
	public void keyTyped(KeyEvent ke) {

		if (ke.getComponent() == amountField) {
			if (Character.isDigit(ke.getKeyChar()) || ke.getKeyChar() == '.')
				;
			else
				ke.consume();
			String tmp_str = amountField.getText().toString();
			if ((tmp_str.contains(StringDecoder.decode(2349)) && ke.getComponent() == amountField)) {
				if (Character.isDigit(ke.getKeyChar()))
					;
				else
					ke.consume();
			}
		}
	}

	public void keyReleased(KeyEvent e) {
	}

	/**
	 * The cast holds because this focus listener is added only to accountField and amountField;
	 * selecting all lets the next keystroke replace the whole value.
	 */
	public void focusGained(FocusEvent e) {
		JTextField source = (JTextField) e.getComponent();
		if (source.isEditable())
			source.selectAll();
	}// method

	public void focusLost(FocusEvent e) {
	}

	/**
	 * Clears pairs and asks for the account's funds. One coded reply empties the fund list and a
	 * second rejects the account, setting lastStatus to that code. Any other reply sets lastStatus
	 * and is split into records, each split into two tokens that are appended in order. A null
	 * reply, or the first coded reply, leaves lastStatus as loadAccount left it: null.
	 */
	protected void loadFunds(String account) {
		pairs.clear();
		String response = conInteractive.sendCommand(StringDecoder.decode(161198)
				+ account + StringDecoder.decode(4400)
				+ SDataStore.sessionToken);

		if (response != null) {
			if (response.equals(StringDecoder.decode(30))) {

				fundCombo.removeAllItems();
				JOptionPane.showMessageDialog(SDataStore.parentFrame,
						StringDecoder.decode(-4304), StringDecoder.decode(5564),
						JOptionPane.ERROR_MESSAGE);

				accountCombo.requestFocus();

			}
			else if (response.equals(StringDecoder.decode(40))) {
				lastStatus = response;
				JOptionPane.showMessageDialog(SDataStore.parentFrame,
						StringDecoder.decode(-4279) + currentAccount(),
						StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);

				accountCombo.requestFocus();
				statusText = StringDecoder.decode(5645);
				statusLabel.setText(statusText);
			}
			else {
				try {
					lastStatus = (StringDecoder.decode(5378));
					if (response.equals(StringDecoder.decode(161205)))
					{
						// A single empty string makes the size 1, which the size()/2 loops read as
						// zero funds.
						pairs.add("");
					} else {
						StringTokenizer st = new StringTokenizer(response,
								StringDecoder.decode(4402));
						// parse account info

						while (st.hasMoreTokens()) {
							// A record with only one token throws after adding one element; the
							// catch ends parsing and pairs keeps what was added before.
							StringTokenizer stt = new StringTokenizer(st
									.nextToken(), StringDecoder.decode(4400));
							pairs.add(stt.nextToken());
							pairs.add(stt.nextToken());
						}
					}
				}

				catch (Exception e) {
				}
			}

		}

	}// method

	/**
	 * Produces the display form of a stored number. When the string matches a coded pattern, a
	 * template is built from a coded prefix plus the rest of the input and copied character by
	 * character. '#' copies the input character at the current index, and 'x' is kept while the
	 * index still advances; other characters do not advance it. Otherwise the prefix replacement
	 * keeps the input's length, and any exception, such as a prefix longer than the input, returns
	 * the input unchanged.
	 */
	public String maskValue(String strToBeMasked) {
		try {

			if (strToBeMasked.matches(StringDecoder.decode(10764))) {
				int l = strToBeMasked.length();
				String maskTemplate = (l >= 5 ? StringDecoder.decode(-1698)
						+ strToBeMasked.substring(StringDecoder.decode(-1698).length())
						: StringDecoder.decode(68219) + strToBeMasked
						.substring(StringDecoder.decode(68219).length()));

				int index = 0;
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < maskTemplate.length(); i++) {
					char c = maskTemplate.charAt(i);
					if (c == '#') {
						sb.append(strToBeMasked.charAt(index));
						index++;
					} else if (c == 'x') {
						sb.append(c);
						index++;
					} else {
						sb.append(c);
					}
				}
				return sb.toString();
			}
			if (!strToBeMasked.contains(StringDecoder.decode(5816))) {
				return strToBeMasked;
			} else {
				if (strToBeMasked.length() > 5) {
					return StringDecoder.decode(-1698)
							+ strToBeMasked.substring(StringDecoder.decode(-1698).length());
				} else {
					// Strings of five characters or fewer have each character before the coded
					// marker replaced by a coded string, and the rest is kept.
					String aStr = strToBeMasked.substring(0, strToBeMasked
							.indexOf(StringDecoder.decode(5816)));
					String temp = "";
					for (int i = 0; i < aStr.length(); i++) {
						temp = temp + StringDecoder.decode(161196);
					}
					return temp + strToBeMasked.substring(aStr.length());
				}
			}
		} catch (Exception ex) {
			return strToBeMasked;
		}
	}

	/**
	 * Clears pairs, the fund list and lastStatus, and runs checkAccount. Only when lastResponse is
	 * set and is not the rejection code does it load funds and add one combo entry per pair.
	 * lastResponse is not cleared first, so a lookup that leaves it alone is judged by the earlier
	 * value.
	 */
	public void loadAccount(String account) {

		pairs.clear();
		fundCombo.removeAllItems();
		statusLabel.setText(statusText);

		lastStatus = null;// reset to nothing
		try {
			checkAccount(account);
			if (lastResponse != null && !(lastResponse.equals((StringDecoder
					.decode(40))))) {
				// now load the funds
				loadFunds(account);
				int noew = pairs.size() / 2;
				int i = 0;
				int j = 0;
				for (i = 0; i < noew; i++) {

					String bankname = (String) pairs.elementAt(j);
					// Only the second string is masked for display; submitWithdrawal matches the
					// chosen entry against the unmasked strings still held in pairs.
					String banknumbercodeTemp = maskValue((String) pairs
							.elementAt(j + 1));
					String bankno = banknumbercodeTemp;

					String temp = bankname + StringDecoder.decode(-31625) + bankno;
					fundCombo.addItem(temp);
					j = j + 2;
				}

			}
			panel.validate();
		} catch (Exception exc) {
		}
	}

	public void clearAmounts() {
		amountField.setText("");
		remarksField.setText("");
	}

	/**
	 * With mode2 zero, the session token is the account; otherwise it is the trimmed editor text,
	 * because accountField is set only in the editable branch of the constructor.
	 */
	private String currentAccount() {
		if (SDataStore.mode2 == 0) {
			return SDataStore.sessionToken;
		} else {
			return accountField.getText().trim();
		}

	}

	/**
	 * Counts the characters after the first occurrence of the coded separator. Two or fewer pass,
	 * and three fail; text without the separator always passes.
	 */
	private boolean isAmountValid(String AMOUNT) {
		boolean STATUS = false;
		String CENTS = null;

		int point = -1;
		point = AMOUNT.indexOf(StringDecoder.decode(2349));

		if (point != -1) {
			CENTS = AMOUNT.substring(point + 1);
			if (CENTS.length() <= (long) (Math.log(100) / Math.log(10))) {
				STATUS = true;
			}
		} else {
			STATUS = true;
		}

		CENTS = null;
		return STATUS;
	}

	/**
	 * Resolves the name under a coded path prefix through NewMenuBar's class loader and wraps the
	 * image as a 20 by 20 resizable icon.
	 */
	public static ResizableIcon createIcon(String s) {

		return ImageWrapperResizableIcon
				.getIcon(
						NewMenuBar.class.getClassLoader().getResource(
								StringDecoder.decode(85390) + s),
						new Dimension(20, 20));
	}
}
