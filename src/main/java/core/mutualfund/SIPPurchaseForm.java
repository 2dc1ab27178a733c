/*
 * Collects and submits a recurring fund purchase order through a Swing form. The user picks a
 * scheme, amount, instalment count, start day or date and fund code, and the end date is derived
 * from the scheme's period. showForm must run first: it loads schemes from the master model and
 * attaches the scheme listener that sets frequencyModel, which later supplies limits and allowed
 * days. The submit listener validates in a fixed order, calls the dashboard's placeSipOrder and
 * parses the reply. populateForm fills the fields and clicks submit in code. In client mode (mode2
 * not zero), a client selector drives fund codes and the other dashboard panels.
 */
package core.mutualfund;

import text.StringDecoder;

import com.garralia.PIBBrowser;

import core.DeskTradeFrame;
import core.MFDashBoardForPIBClient;
import core.PIBCalendar;
import core.SDataStore;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * The panel is also the KeyListener for most of its own inputs. keyTyped filters what may be typed
 * into the amount and instalment fields, and keyPressed maps Enter, backspace and Z to button
 * clicks or focus moves.
 */
@SuppressWarnings("rawtypes")
public class SIPPurchaseForm extends JPanel implements KeyListener {

	private static final long serialVersionUID = -5003467193525092951L;
	

	/**
	 * Filled or hidden by showForm depending on the master model's change value; no listener reads
	 * its selection here.
	 */
	private JComboBox typeCombo;
	
	/**
	 * Display-only fields set by showForm or populateForm and made non-editable at the end of
	 * createFormPanel; their text is forwarded to the order confirmation.
	 */
	private JTextField nameField;
	private JTextField valueField;
	/**
	 * Read-only total, hidden in the mode where showForm resets it; its text is sent to
	 * placeSipOrder as scnTotal.
	 */
	private JTextField totalField;
	
	
	/**
	 * Index 0 is always the placeholder and the rest are navMap keys. Choosing an item runs
	 * schemeListener, and the selected text's prefix sets the period length in months for every
	 * end-date calculation.
	 */
	public JComboBox schemeCombo;
	public JTextField amountField;
	
	/**
	 * minLabel shows the frequency model's getStartDate value and maxLabel its getAmount value,
	 * the same values submit parses as the minimum amount and minimum instalment count.
	 */
	public JLabel minLabel;
	public JLabel maxLabel;
	public JLabel dayLabel;
	public JLabel startDateLabel;
	public JLabel endDateLabel;
	public JLabel fundCodeLabel;
	
	/**
	 * Instalment count. Paste is disabled and keyTyped filters keystrokes, and losing focus
	 * recalculates the end date when a start date is already set.
	 */
	public JTextField installmentsField;
	
	/**
	 * Starts with a placeholder at index 0, followed by the frequency model's allowed days.
	 * dayListener turns a chosen day into a start date, and applyDate uses this list to reject
	 * calendar picks on other days.
	 */
	public JComboBox dayCombo;
	/**
	 * Placeholder at index 0 plus the fund codes found in marketMap for the current client;
	 * getItemCount() == 1 therefore means none were found.
	 */
	public JComboBox fundCodeCombo;

	/**
	 * Both date fields are non-editable. They change only through the calendar, the day combo, the
	 * listeners that recalculate the end date, or populateForm. The text is day, month and year
	 * joined by the separator string, split back in that order.
	 */
	public JTextField startDateField;
	public JTextField endDateField;

	public JLabel calendarLabel;

	private JLabel fundInfoLabel;
	private JLabel titleLabel;
	private JLabel schemeLabel;

	/**
	 * Its navMap maps each scheme key shown in schemeCombo to that scheme's SIPFrequencyModel.
	 */
	private SchNavMasterModel masterModel;
	/**
	 * Model of the currently selected scheme, replaced by schemeListener. It can be null when the
	 * selected key has no navMap entry, and the submit and date code reach it inside try blocks.
	 */
	private SIPFrequencyModel frequencyModel;
	
	/**
	 * Shown instead of the order id label only in client mode. Its editor component is kept in
	 * clientEditor so focus and key handling can work on the typed text.
	 */
	public JComboBox clientCombo;
	protected JTextField clientEditor;

	
	/**
	 * compileValue and containsValue are sent with each order and appended to the confirmation
	 * string; only populateForm replaces their defaults.
	 */
	private String compileValue = StringDecoder.decode(2557);
	private String pendingText = "";
	private String containsValue = StringDecoder.decode(2557);
	/**
	 * Chosen by showForm or populateForm. It decides which validation limits apply, whether dates
	 * are rewritten with month names, and how the reply is turned into a confirmation; submit can
	 * overwrite it.
	 */
	private String actionMode = StringDecoder.decode(6278);
	/**
	 * Set by populateForm and used to build the reference shown in the confirmation for one action
	 * mode.
	 */
	private String extraValue = "";
	
	private JButton submitButton;
	private JButton cancelButton;
	private JPanel infoPanel;

	private JLabel valueLabel;

	private JLabel totalLabel;

	private String remark = "";

	private Font labelFont;

	/**
	 * Formats the validated amount sent in the order and the limits quoted in error messages.
	 */
	private final DecimalFormat amountFormat = new DecimalFormat(StringDecoder.decode(69676));
	private final DecimalFormat altFormat = new DecimalFormat(StringDecoder.decode(69681)); 
	/**
	 * Returned by populateForm. It is cleared there and set only when the reply's first token
	 * carries the error code.
	 */
	private String resultMessage = "";

	private String sourceTag;

	private JPanel checkboxPanel;

	/**
	 * When checked, submit sends the other skip flag value and skips the market-data check, and
	 * each end-date calculation subtracts one period.
	 */
	private JCheckBox skipFirstBox;
	/**
	 * Used only while showForm refills schemeCombo from the navMap keys.
	 */
	private Set schemeKeys;
	private Iterator schemeIterator;
	/**
	 * Sent to placeSipOrder as the transaction type; nothing in this class reassigns it after
	 * initialisation.
	 */
	private String transactionType = StringDecoder.decode(6278);

	/**
	 * Detached while schemeListener rebuilds dayCombo, so removing and adding items cannot trigger
	 * start-date calculation against half-built state.
	 */
	final ActionListener dayListener;
	ActionListener schemeListener;
	
	public SchNavMasterModel getMasterModel() {
		return masterModel;
	}

	public void setMasterModel(SchNavMasterModel masterModel) {
		this.masterModel = masterModel;
	}

	public SIPFrequencyModel getFrequencyModel() {
		return frequencyModel;
	}

	public void setFrequencyModel(SIPFrequencyModel frequencyModel) {
		this.frequencyModel = frequencyModel;
	}

	/**
	 * labelFont must be set before createButtonPanel runs, because createFormPanel applies it to
	 * the form labels. The two listener fields are assigned last, but they are only used after
	 * showForm.
	 */
	public SIPPurchaseForm() {
		this.setLayout(new BorderLayout());
		
		JPanel infoPannel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		infoPannel.setBackground(SDataStore.steelBlue);
		infoPannel.setBorder(
				javax.swing.BorderFactory.createRaisedBevelBorder()
				);
		
		JLabel lUserID = new JLabel(StringDecoder.decode(69687) + SDataStore.lastOrderId);
		// The order id label gets a bold font one point larger than the default. labelFont is then
		// rebuilt from that label's new font minus one point, so form labels are bold at the
		// default size (for example 13 for the id label, then 12 for form labels).
		labelFont = new Font(lUserID.getFont().getFontName(), Font.BOLD, lUserID.getFont().getSize() + 1);
		lUserID.setFont(labelFont);

		labelFont = new Font(lUserID.getFont().getFontName(), Font.BOLD, lUserID.getFont().getSize() - 1);

		JLabel codeLabel = new JLabel(StringDecoder.decode(2893));
		
		clientCombo = new JComboBox();
		clientCombo.setSelectedItem(StringDecoder.decode(5427));
		clientCombo.setEnabled(true);

		clientCombo.setEditable(true);
		// The cast relies on the editable combo's default editor being a JTextField.
		clientEditor = (JTextField) clientCombo.getEditor().getEditorComponent();
		// On losing focus in client mode, an empty entry falls back to the placeholder and the
		// placeholder itself is left alone. Any other text rebuilds the fund code list for that
		// client. If nothing is found, market entries for that client are loaded, the list is
		// rebuilt, and the client becomes MFDashBoardForPIBClient.selectedClient.
		clientEditor.addFocusListener(new FocusListener() {

			@Override
			public void focusGained(FocusEvent focusevent) {
				clientEditor.selectAll();
			}

			@Override
			public void focusLost(FocusEvent focusevent) {
				if(SDataStore.mode2 != 0 && (clientCombo.getSelectedItem().equals("")) ) {
					clientCombo.setSelectedItem(StringDecoder.decode(5427));
				}else if (clientCombo.getSelectedItem().equals(StringDecoder.decode(5427))) {
					// Nothing
				} else {
					populateFundCodes(clientEditor.getText());
					// A count of 1 means only the placeholder was added, so no marketMap key
					// matched this client yet.
					if(fundCodeCombo.getItemCount() == 1) {
						SDataStore.loadMarketEntries(clientEditor.getText());
						populateFundCodes(clientEditor.getText());
						MFDashBoardForPIBClient.selectedClient = clientEditor.getText();
					}
				}
			}
		});
		
		clientEditor.addKeyListener(new KeyAdapter() {
			
			@Override
			public void keyTyped(KeyEvent keyevent) {
				// Character 10 is Enter, which submits immediately; character 9 is Tab, which
				// jumps straight to the amount field.
				if (keyevent.getKeyChar() == 10) {
					SIPPurchaseForm.this.submitButton.doClick(1);
					SIPPurchaseForm.this.updateUI();
					return;
				} else if (keyevent.getKeyChar() == 9) {
					amountField.grabFocus();
					return;
				}
			}
			
		});
		
		lUserID.setForeground(Color.white);
		
		JPanel buttonPanel = createButtonPanel();
		// Outside client mode the bar shows the last order id; in client mode it shows the client
		// code label and the editable selector.
		if(SDataStore.mode2 == 0) {
			infoPannel.add(lUserID);
		} else {
			infoPannel.add(codeLabel);
			infoPannel.add(clientCombo);
		}
		// The decoded constraint strings choose the BorderLayout regions for the top bar and the
		// main panel.
		this.add(infoPannel,StringDecoder.decode(9517));
		this.add(buttonPanel,StringDecoder.decode(9523));
		this.setCursor(Cursor.getDefaultCursor());


		dayListener = new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent actionevent) {
				// Index 0 is the placeholder, so both dates are blanked instead of computed.
				if (SIPPurchaseForm.this.dayCombo.getSelectedIndex()==0){
					SIPPurchaseForm.this.startDateField.setText("");
					SIPPurchaseForm.this.endDateField.setText("");
				}else{
					SIPPurchaseForm.this.applyStartDay(SIPPurchaseForm.this.dayCombo.getSelectedItem().toString());
				}
			}
			
		};
		
		// Runs on each scheme change. It rebuilds dayCombo from the new model's allowed days,
		// refreshes the limit labels, and clears amount, instalments and both dates, because those
		// were checked or computed against the previous scheme's limits and period.
		schemeListener = new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent actionevent) {
				SIPPurchaseForm.this.dayCombo.removeActionListener(dayListener);
				SIPPurchaseForm.this.dayCombo.removeAllItems();
				SIPPurchaseForm.this.dayCombo.addItem(StringDecoder.decode(12784));
				
				// Looks up the model by the selected key. For the placeholder the result may be
				// null, which the branch below handles by blanking the limit labels.
				SIPPurchaseForm.this.setFrequencyModel((SIPFrequencyModel)SIPPurchaseForm.this
						.getMasterModel().getNavMap().get(SIPPurchaseForm.this.schemeCombo.getSelectedItem()));

				if(frequencyModel != null) {
					SIPPurchaseForm.this.minLabel
					.setText(StringDecoder.decode(77353) + 
							SIPPurchaseForm.this.frequencyModel
							.getStartDate() + StringDecoder.decode(77394));
					SIPPurchaseForm.this.maxLabel
					.setText(StringDecoder.decode(77416)
							+ SIPPurchaseForm.this.frequencyModel
							.getAmount() + StringDecoder.decode(77394));
					Iterator iterator1 = SIPPurchaseForm.this.frequencyModel.getDates().iterator();
					while(iterator1.hasNext()) {
						// Items are added as the model returns them; later code compares them
						// through Integer.parseInt of their toString.
						SIPPurchaseForm.this.dayCombo.addItem(iterator1.next());
					}
				}else{
					SIPPurchaseForm.this.minLabel.setText("");
					SIPPurchaseForm.this.maxLabel.setText("");
				}

				// Reattached only after the list is complete, so the additions above never call
				// applyStartDay.
				SIPPurchaseForm.this.dayCombo.addActionListener(dayListener);
				
				SIPPurchaseForm.this.amountField.setText("");
				SIPPurchaseForm.this.installmentsField.setText("");
				SIPPurchaseForm.this.startDateField.setText("");
				SIPPurchaseForm.this.endDateField.setText("");
			}

		};
	}
	
	/**
	 * Builds the main area: a header stack (title, form grid, fund info) with cancel and submit
	 * buttons appended, and the info pane below. The button actions are wired here as well.
	 */
	private JPanel createButtonPanel() {
		JPanel buttonPanel = new JPanel();// / panel holding form
		buttonPanel.setLayout(new BorderLayout());
		
		JPanel headerPanel = createHeaderPanel();

		JPanel buttonNavPanel = new JPanel();
		buttonNavPanel.setBorder(javax.swing.BorderFactory.createRaisedBevelBorder()
				);
		
		infoPanel = createInfoPanel();

		cancelButton = new JButton(StringDecoder.decode(69727));
		// Both buttons share the form's KeyListener, so Enter on the cancel button triggers cancel
		// and Enter anywhere else triggers submit.
		cancelButton.addKeyListener(this);
		
		submitButton = new JButton(StringDecoder.decode(69732));
		submitButton.addKeyListener(this);

		buttonNavPanel.add(cancelButton);
		buttonNavPanel.add(submitButton);
		
		headerPanel.add(buttonNavPanel);
		buttonPanel.add(headerPanel,StringDecoder.decode(9517));
		buttonPanel.add(infoPanel,StringDecoder.decode(9523));
		
		cancelButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent actionevent) {
				// Returns to dashboard panel 1, passing the current action mode.
				SDataStore.parentFrame.mfDashBoard.showPanel(1, actionMode);
			}
			
		});

		
		
		// Checks run in this order: client, scheme, amount present, amount limits, instalments
		// present, minimum instalments, end date, fund code and market status. The first failure
		// shows a dialog, focuses the field and stops. Any exception in the checks, such as a
		// number that cannot be parsed, ends in the generic error dialog. Valid input is then sent
		// through placeSipOrder and the reply is parsed.
		submitButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent actionevent) {
				

				if(SDataStore.mode2 != 0 && 
						!isValidSelection((String) clientCombo.getSelectedItem())) {
					JOptionPane.showMessageDialog(
							SDataStore.parentFrame, StringDecoder.decode(28052), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
					clientCombo.grabFocus();
					return;
				}
				
				String selectedUid = "";
				// The order is placed for the client chosen in client mode, otherwise for the
				// session token.
				if(SDataStore.mode2 != 0) {
					selectedUid = MFDashBoardForPIBClient.selectedClient ;
				} else {
					selectedUid = SDataStore.sessionToken;
				}
				
				String skipFirst = "";
				String defaultValue = StringDecoder.decode(2557);
				String message = StringDecoder.decode(34);
				
				if(skipFirstBox.isSelected())
					message =  StringDecoder.decode(32);

				String amount;
				try {
					if(schemeCombo.getSelectedIndex() == 0){
						message = StringDecoder.decode(70217);
						JOptionPane.showMessageDialog(startDateField, message, StringDecoder.decode(70241),
								JOptionPane.ERROR_MESSAGE);
						schemeCombo.grabFocus();
			
						return;
					}

					amount = amountField.getText();
					
					
					if(amount == null || amount.equalsIgnoreCase("")){
						message = StringDecoder.decode(70755);
						JOptionPane.showMessageDialog(startDateField, message, StringDecoder.decode(70333),
								JOptionPane.ERROR_MESSAGE);
						amountField.grabFocus();
						return;
					}
					
					double minAmount = 0;
					double maxAmount = 0;
					// Double.parseDouble throws for text such as a lone decimal point; the catch
					// below turns that into the generic error dialog.
					double testAmount = Double.parseDouble(amount);

					// Only in the two listed modes are limits read from the frequency model. In
					// other modes min and max stay 0, so just a positive amount is required and
					// there is no upper bound.
					if (actionMode.equalsIgnoreCase(StringDecoder.decode(69388))
							|| 
						actionMode.equalsIgnoreCase(StringDecoder.decode(70258)))
					{
						minAmount = Double.parseDouble(getFrequencyModel().getStartDate());
						maxAmount = Double.parseDouble(getFrequencyModel().getEndDate());
					}
		
					// The negated comparison also rejects NaN, since every comparison with NaN is
					// false. Example: with a minimum of 500, 499.5 is rejected with the formatted
					// minimum in the message, while 500 passes and is reformatted with
					// amountFormat.
					if (!(testAmount >= minAmount) || !(testAmount > 0)) {
						message = StringDecoder.decode(70269) + amountFormat.format(minAmount) ;
						JOptionPane.showMessageDialog(startDateField, message, StringDecoder.decode(70333),
								JOptionPane.ERROR_MESSAGE);
						amountField.grabFocus();
						return;
					} else {
						amount = amountFormat.format(testAmount);
					}
				
					// A max of 0 means no upper limit was loaded, so the cap check is skipped.
					if (maxAmount != 0){
						if (testAmount > maxAmount) {
							message = StringDecoder.decode(70351) + 
								amountFormat.format(maxAmount);
							JOptionPane.showMessageDialog(startDateField, message, StringDecoder.decode(70333), JOptionPane.ERROR_MESSAGE);
							amountField.grabFocus();
							return;
						}
						amount = amountFormat.format(testAmount);
					}
					 
					if(installmentsField.getText() == null ||
							installmentsField.getText().equalsIgnoreCase("")){
						
						message = StringDecoder.decode(70508);
						JOptionPane.showMessageDialog(startDateField, message, StringDecoder.decode(70485),
								JOptionPane.ERROR_MESSAGE);
						installmentsField.grabFocus();
						return;
					}

					int minInstallments = 0;
					if (actionMode.equalsIgnoreCase(StringDecoder.decode(69388))
							|| 
						actionMode.equalsIgnoreCase(StringDecoder.decode(70258))) {
						// The minimum instalment count comes from the model's getAmount value, the
						// same number shown in maxLabel.
						minInstallments = Integer.parseInt(
									getFrequencyModel().getAmount());
					} 
					
					int installments = Integer.parseInt(
							installmentsField.getText().toString());
					// Example: with a minimum of 6, entering 5 is rejected with 6 quoted. A count
					// of 0 is rejected in every mode, because of the second condition.
					if (installments < minInstallments || installments <= 0) {
						message = StringDecoder.decode(70418) + minInstallments;
						JOptionPane.showMessageDialog(startDateField, message, StringDecoder.decode(70485), JOptionPane.ERROR_MESSAGE);
						installmentsField.grabFocus();
						return;
					}
					
					if(endDateField.getText() == null || 
							endDateField.getText().equalsIgnoreCase("")){
						message = StringDecoder.decode(70544);
						JOptionPane.showMessageDialog(startDateField, message, StringDecoder.decode(70573),
								JOptionPane.ERROR_MESSAGE);
						// A missing end date means no valid start date was applied, so the start
						// date is cleared as well and must be picked again.
						startDateField.setText("");
						return;
					}
					
					if (fundCodeCombo.getSelectedIndex()==0){
						message = StringDecoder.decode(70595);
						JOptionPane.showMessageDialog(startDateField, message, StringDecoder.decode(70620),
								JOptionPane.ERROR_MESSAGE);
						fundCodeCombo.grabFocus();
				
						return;
					}else if (!skipFirstBox.isSelected() && !actionMode.equalsIgnoreCase(StringDecoder.decode(70639))){
						String isin = fundCodeCombo.getSelectedItem().toString();
						String marketData = (String) SDataStore.marketMap.get(selectedUid
								+ StringDecoder.decode(5391)  + isin);
						if (marketData.split(StringDecoder.decode(5633))[7].equalsIgnoreCase(StringDecoder.decode(70643)) ){
						}else {
							JOptionPane.showMessageDialog(startDateField, 
									StringDecoder.decode(70652) + isin + StringDecoder.decode(70670),
									StringDecoder.decode(70620), JOptionPane.ERROR_MESSAGE);
							return;
						}
					}
				} catch (Exception e) {
					message = StringDecoder.decode(70170);
					SDataStore.logger.log(e.getMessage());
					JOptionPane.showMessageDialog(startDateField, message, StringDecoder.decode(20482), JOptionPane.ERROR_MESSAGE);
					amountField.grabFocus();
					return;
				}

				// These reads happen only after every check passed. The fund code falls back to
				// the decoded default when nothing is selected.
				String name = nameField.getText();
				String marketValue = valueField.getText();
				String scheme = schemeCombo.getSelectedItem().toString();

				String frequency = installmentsField.getText();
				String startDate = startDateField.getText();

				String endDate = endDateField.getText();
				String fundCode = StringDecoder.decode(2557);
				if(fundCodeCombo.getSelectedItem() != null) {
					fundCode = fundCodeCombo.getSelectedItem().toString();
				}
				String scnTotal = totalField.getText();
				
				String pqSkipFirst = StringDecoder.decode(34);
				if(skipFirstBox.isSelected()){
					pqSkipFirst = StringDecoder.decode(32);
				}

				

				String transName = null;
				// Twelve month names, indexed by month number minus one when dates are rewritten
				// below.
				String[] monthNames = new String[] {StringDecoder.decode(21465)
													, StringDecoder.decode(21469)
													, StringDecoder.decode(21473)
													, StringDecoder.decode(21477)
													, StringDecoder.decode(21481)
													, StringDecoder.decode(21485)
													, StringDecoder.decode(21489)
													, StringDecoder.decode(21493)
													, StringDecoder.decode(21497)
													, StringDecoder.decode(21501)
													, StringDecoder.decode(21505)
													, StringDecoder.decode(21509)
													};
				// In the two listed modes, the month number in each date is replaced by its name.
				// For example a middle part of 05 selects monthNames[4]. actionMode is then set to
				// the first of the two values, which also affects the confirmation branch below
				// and any later submit.
				if (actionMode.equalsIgnoreCase(StringDecoder.decode(69388))
						|| actionMode.equalsIgnoreCase(StringDecoder.decode(70258))) {
					
					String[] sDate = startDate.split(StringDecoder.decode(5391));
					startDate = sDate[0] + StringDecoder.decode(5391)
							+ monthNames[Integer.parseInt(sDate[1]) - 1]
							+ StringDecoder.decode(5391) + sDate[2];
					
					String[] eDate = endDate.split(StringDecoder.decode(5391));
					endDate = eDate[0] + StringDecoder.decode(5391)
							+ monthNames[Integer.parseInt(eDate[1]) - 1]
							+ StringDecoder.decode(5391) + eDate[2];

					actionMode = StringDecoder.decode(69388);
				}
				
				// Hands every collected value to the dashboard, which returns the raw reply string
				// parsed below.
				String pibMessage = SDataStore.parentFrame.mfDashBoard
						.placeSipOrder(selectedUid, transactionType, actionMode, remark,
								sourceTag, amount, scheme, frequency,
										startDate, endDate, fundCode, pqSkipFirst,
										compileValue, containsValue, scnTotal);
				
				// A reply equal to this constant is treated as rejection: linked panels are
				// cleared instead of refreshed, and the uid is shown in the error dialog.
				if(pibMessage.equals(StringDecoder.decode(40))) {
					syncDashboards(false);
					JOptionPane.showMessageDialog(SDataStore.parentFrame, 
							StringDecoder.decode(70784) + selectedUid,
							StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
				} else {
					// This runs before selectedClient is updated below. Its early return
					// therefore compares the combo with the previous client, and panels are
					// refreshed only when the client changed.
					syncDashboards(true);
					if(SDataStore.mode2 != 0) {
						MFDashBoardForPIBClient.selectedClient = (String) clientCombo.getSelectedItem();
					}
					// The reply is tokenized. The first token is split on the field separator,
					// where one code replaces the status with its second part and another code
					// shows that part as an error and records resultMessage for populateForm.
					StringTokenizer stringTokenizer = new StringTokenizer(
							pibMessage,StringDecoder.decode(70831));
					message = StringDecoder.decode(34);
					String pibRef = "";
					String pibRefBar = "";
					if (stringTokenizer.hasMoreTokens())
					{
						message = stringTokenizer.nextToken();
						String[] messParts = message.split(StringDecoder.decode(5633));
						if(messParts[0].equals(StringDecoder.decode(4898)))
						{
							message = messParts[1];
						}
						else if(messParts[0].equalsIgnoreCase(StringDecoder.decode(4839)))
						{
							JOptionPane.showMessageDialog(
									startDateField, messParts[1],
										StringDecoder.decode(21410), JOptionPane.ERROR_MESSAGE);
							resultMessage = StringDecoder.decode(70834);
							return;
						}
						
					} 
					// On the expected status, the next two tokens are read as the returned total
					// and the reference.
					if (message.equalsIgnoreCase(StringDecoder.decode(32))){
						scnTotal = stringTokenizer.nextToken();

						pibRef = stringTokenizer.nextToken();
						String otherInvestor = "";
						// The first mode labels the confirmation with one fixed value. Another
						// mode replaces the reference with the end date text and extraValue joined
						// by the separator.
						if(actionMode.equalsIgnoreCase(StringDecoder.decode(69388))) {
							otherInvestor =StringDecoder.decode(69451);
						} else if(actionMode.equalsIgnoreCase(StringDecoder.decode(70844))) {
							pibRef = endDateField.getText() + StringDecoder.decode(4402) +
										extraValue;
							otherInvestor =StringDecoder.decode(12246);
						}
						
						// The confirmation receives the form values plus one string joining the
						// returned total, fund code, containsValue and compileValue with the
						// separator.
						SDataStore.parentFrame.mfDashBoard.showOrderConfirmation
								(pibRef,
										name, 
										marketValue, 
										otherInvestor,
										amount, 
										scheme,
										frequency,
										startDate,
										actionMode,
										scnTotal + StringDecoder.decode(4402) + 
												fundCodeCombo.getSelectedItem().toString() + 
												StringDecoder.decode(4402) + 
												containsValue +
												StringDecoder.decode(4402)  + compileValue, "", remark, ""
										);
					}

				}
			}

		});
		return buttonPanel;
	}

	/**
	 * Applies only in client mode, and returns at once when the combo already matches
	 * selectedClient, ignoring case. Each open dashboard panel is switched to the combo's client
	 * and its results cleared. The buy panel instead reruns its search when syncValue is true, and
	 * clears its tables when it is false.
	 */
	public void syncDashboards(boolean syncValue) {
		if(SDataStore.mode2 != 0) {
			if(MFDashBoardForPIBClient.selectedClient.equalsIgnoreCase((String) clientCombo.getSelectedItem())) {
				return;
			}
			if (MFDashBoardForPIBClient.dashBoardPanel != null){
				DashBoardPanel buyPanel = MFDashBoardForPIBClient.dashBoardPanel;
				buyPanel.codeCombo.setSelectedItem((String) clientCombo.getSelectedItem());
				if (syncValue) {
					MFDashBoardForPIBClient.dashBoardPanel.searchButton.doClick(1);
				} else {
					MFDashBoardForPIBClient.dashBoardPanel.clearTables();
				}
			}
			if (MFDashBoardForPIBClient.allotmentReport != null){
				MFDashBoardForPIBClient.allotmentReport.codeCombo.setSelectedItem((String) clientCombo.getSelectedItem());
				if (MFDashBoardForPIBClient.allotmentReport.resultPanel != null){
					MFDashBoardForPIBClient.allotmentReport.resultPanel.removeAll();
				}
				MFDashBoardForPIBClient.allotmentReport.repaint();
			}

			if (MFDashBoardForPIBClient.redeemReport != null){
				MFDashBoardForPIBClient.redeemReport.codeCombo.setSelectedItem((String) clientCombo.getSelectedItem());
				if (MFDashBoardForPIBClient.redeemReport.resultPanel != null){
					MFDashBoardForPIBClient.redeemReport.resultPanel.removeAll();
				}
				MFDashBoardForPIBClient.redeemReport.repaint();
			}
			if (MFDashBoardForPIBClient.sipReportPanel != null){

				// The SIP report is switched to the new client only when its result panel already
				// exists; otherwise it is left untouched.
				if (( MFDashBoardForPIBClient.sipReportPanel.resultPanel != null)){
					MFDashBoardForPIBClient.sipReportPanel.comboBox.setSelectedItem((String) clientCombo.getSelectedItem());
					if (MFDashBoardForPIBClient.sipReportPanel.resultPanel != null){
						MFDashBoardForPIBClient.sipReportPanel.resultPanel.removeAll();
					}
					MFDashBoardForPIBClient.sipReportPanel.repaint();
				}
			}
			if (MFDashBoardForPIBClient.historyPanel != null){
				MFDashBoardForPIBClient.historyPanel.nameCombo.setSelectedItem((String) clientCombo.getSelectedItem());
				if (MFDashBoardForPIBClient.historyPanel.resultPanel != null){
					MFDashBoardForPIBClient.historyPanel.resultPanel.removeAll();
				}
				MFDashBoardForPIBClient.historyPanel.repaint();
			}
			if (MFDashBoardForPIBClient.portfolioPanel != null){
				MFDashBoardForPIBClient.portfolioPanel.nameCombo.setSelectedItem((String) clientCombo.getSelectedItem());
				if (MFDashBoardForPIBClient.portfolioPanel.resultPanel != null){
					MFDashBoardForPIBClient.portfolioPanel.resultPanel.removeAll();
				}
				MFDashBoardForPIBClient.portfolioPanel.repaint();
			}
		}

	}

	/**
	 * A selection counts as valid when it is not empty and not the placeholder text, compared
	 * ignoring case.
	 */
	private boolean isValidSelection(String selectedItem) {
		if(selectedItem.length() == 0) {
			return false;
		}
		if(selectedItem.equalsIgnoreCase(StringDecoder.decode(5427))) {
			return false;
		}
		return true;
	}

	/**
	 * Stacks title row, form grid and fund info row vertically. Building the form here is what
	 * creates the input fields the listeners refer to.
	 */
	private JPanel createHeaderPanel() {
		JPanel headerPannel = new JPanel();// / panel holding form
		headerPannel.setLayout(new BoxLayout(headerPannel, BoxLayout.Y_AXIS));

		JPanel header1 = new JPanel();
		header1.setLayout(new BorderLayout());
		titleLabel = new JLabel();
		titleLabel.setFont(titleLabel.getFont().deriveFont(Font.BOLD));
		titleLabel.setForeground(Color.BLUE);

		Box headerBox1 = Box.createHorizontalBox();
		headerBox1.add(Box.createHorizontalGlue());
		headerBox1.add(titleLabel);
		header1.add(headerBox1,StringDecoder.decode(9517));

		JPanel header2 = new JPanel();
		header2.setLayout(new BorderLayout());
		fundInfoLabel = new JLabel();
		fundInfoLabel.setFont(fundInfoLabel.getFont().deriveFont(Font.BOLD));
		fundInfoLabel.setForeground(Color.BLUE);

		Box headerBox2 = Box.createHorizontalBox();
		headerBox2.add(Box.createHorizontalGlue());
		headerBox2.add(fundInfoLabel);
		header2.add(headerBox2, StringDecoder.decode(5028));
		JPanel centrePanel = createFormPanel();
		headerPannel.add(header1);
		headerPannel.add(centrePanel);
		headerPannel.add(header2);

		return headerPannel;
	}

	/**
	 * Builds the form grid, creates every input component, and attaches the listeners that
	 * recalculate dates. It also fills the fund codes for the session user when not in client
	 * mode.
	 */
	private JPanel createFormPanel() {
		JPanel centrePanel = new JPanel();
		centrePanel.setLayout(new GridBagLayout());

		JLabel lNameText = new JLabel(StringDecoder.decode(69798));
		lNameText.setFont(labelFont);
		nameField = new JTextField();

		valueLabel = new JLabel(StringDecoder.decode(69810));
		valueLabel.setFont(labelFont);
		valueField = new JTextField();


		// Starts with the decoded default total and cannot be edited by the user.
		totalField = new JTextField(StringDecoder.decode(30));
		totalField.setEditable(false);
		
		totalLabel = new JLabel(StringDecoder.decode(69824));
        totalLabel.setFont(labelFont);
        
		schemeLabel = new JLabel();
		schemeLabel.setFont(labelFont);
		schemeCombo = new JComboBox();
		schemeCombo.addKeyListener(this);

		typeCombo = new JComboBox();
		
		JLabel lAmount = new JLabel(StringDecoder.decode(69834));
		lAmount.setFont(labelFont);
		amountField = new JTextField();
		// With no transfer handler, paste and drop are disabled, so keyTyped's pattern check is
		// the only path for text into the field.
		amountField.setTransferHandler(null);
		amountField.addKeyListener(this);
		
		
		
		minLabel = new JLabel();
		maxLabel = new JLabel();

		
		checkboxPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		skipFirstBox = new JCheckBox(StringDecoder.decode(69841));
		skipFirstBox.addKeyListener(this);
		checkboxPanel.add(skipFirstBox);
		
		// Recalculates the end date only when one already exists. The period comes from the scheme
		// name prefix (1, 3, 6 or 12 months), and other prefixes give 0, which makes the end date
		// equal the start date. The end date is start plus (instalments - 1) periods, minus one
		// period when the box is checked. Example: monthly with 12 instalments gives start + 11
		// months, or + 10 when checked.
		skipFirstBox.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent actionevent) {
				if (endDateField.getText() == null || endDateField.getText().toString().equalsIgnoreCase("")){
					
				}else{
					try {
						int noOfMonths = 0;
						int adjustMonths = 0;
						if (schemeCombo.getSelectedItem().toString().toUpperCase().startsWith(StringDecoder.decode(12312))){
							noOfMonths = 1;
						}else if (schemeCombo.getSelectedItem().toString().toUpperCase().startsWith(StringDecoder.decode(-2194))){
							noOfMonths = 3;
						}else if (schemeCombo.getSelectedItem().toString().toUpperCase().startsWith(StringDecoder.decode(4898))){
							noOfMonths = 6;
						}else if (schemeCombo.getSelectedItem().toString().toUpperCase().startsWith(StringDecoder.decode(2351))){
							noOfMonths = 12;
						}
						
						SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(2386));
						String startDate = startDateField.getText().toString();

						String[] dateValues = startDate.split(StringDecoder.decode(5391));
						Calendar cal = Calendar.getInstance();
						// Calendar months are zero-based, hence the minus one; parts are read as
						// day, month, year.
						cal.set(Integer.parseInt(dateValues[2]),Integer.parseInt(dateValues[1])-1,Integer.parseInt(dateValues[0]));
						int installmentNos = 0;
						if (installmentsField.getText() == null || installmentsField.getText().toString().equalsIgnoreCase("")){
							// With no count entered, the model's minimum instalment count is used.
							installmentNos = Integer.parseInt(getFrequencyModel().getAmount());
						}else{
							installmentNos = Integer.parseInt(installmentsField.getText().toString());
						}
						// skipping the first instalment shortens the schedule by one period
						if(skipFirstBox.isSelected()){
							adjustMonths = noOfMonths;
						}
						cal.add(Calendar.MONTH, ((installmentNos-1) * noOfMonths) - adjustMonths);
						
						endDateField.setText(sdf.format(cal.getTime()));

					} catch (Exception ee) {
						// Any parse failure in the dates or the count shows an error and moves
						// focus to the day selector.
						JOptionPane.showMessageDialog(SDataStore.parentFrame,
								StringDecoder.decode(69653), StringDecoder.decode(21410), JOptionPane.ERROR_MESSAGE);
						dayCombo.grabFocus();
					}
				}
			
			}
		});
		
		dayLabel = new JLabel(StringDecoder.decode(69941));
        dayLabel.setFont(labelFont);
        
		startDateLabel = new JLabel(StringDecoder.decode(69950));
		startDateLabel.setFont(labelFont);
		
		endDateLabel = new JLabel(StringDecoder.decode(69965));
        endDateLabel.setFont(labelFont);
        
		fundCodeLabel = new JLabel(StringDecoder.decode(69978));
        fundCodeLabel.setFont(labelFont);
        
		final JLabel lfrequency = new JLabel(StringDecoder.decode(69996));
		lfrequency.setFont(labelFont);
		dayCombo = new JComboBox();
		dayCombo.addItem(StringDecoder.decode(12784));
		dayCombo.addKeyListener(this);
		
		fundCodeCombo = new JComboBox();
		fundCodeCombo.addKeyListener(this);
		// In client mode the list stays at the placeholder until a client is chosen.
		if(SDataStore.mode2 == 0) {
			populateFundCodes(SDataStore.sessionToken);
		}
		startDateField = new JTextField();
		startDateField.setEditable(false);
		endDateField = new JTextField();
		endDateField.setEditable(false);
		
		// The icon is loaded as a resource relative to DeskTradeFrame's class.
		calendarLabel = new JLabel(new ImageIcon(Toolkit.getDefaultToolkit().getImage(
				DeskTradeFrame.class.getResource(StringDecoder.decode(19740)))));
		// Requires a chosen scheme. The instalment count comes from the field, or from the model's
		// minimum when the field is empty. If that count cannot be parsed, the error dialog is
		// shown instead of the calendar. Otherwise the picked date goes to applyDate, which checks
		// it and fills both dates.
		calendarLabel.addMouseListener(new MouseAdapter() {
			
			@Override
			public void mouseClicked(MouseEvent mouseevent) {
				String message = "";
				int frequency = 0;
				boolean proceed = true;
				try {
					if (schemeCombo.getSelectedIndex()==0){
						message = StringDecoder.decode(70142);
						schemeCombo.grabFocus();
						proceed = false;
					}else if(!installmentsField.getText().equalsIgnoreCase("")){
						frequency = Integer.parseInt(installmentsField.getText());
					}else{
						frequency = Integer.parseInt(getFrequencyModel().getAmount());
							
					}
				} catch (Exception e) {
					message = StringDecoder.decode(70170);
					SDataStore.logger.log(e.getMessage());
					proceed = false;
					installmentsField.grabFocus();
				}

				if (proceed)
				{
					String gotDate = PIBCalendar.showCalendarAt(
							SDataStore.parentFrame, 0, StringDecoder.decode(5391), (JLabel)mouseevent.getSource());
					applyDate(frequency, gotDate);
				}
				else
				{
					JOptionPane.showMessageDialog(startDateField, message, 
							StringDecoder.decode(70111), JOptionPane.ERROR_MESSAGE);
				}
			}
			
		});
		calendarLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		calendarLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		installmentsField = new JTextField();
		installmentsField.setTransferHandler(null);
		installmentsField.addKeyListener(this);
		
		// When focus leaves with a count entered and a start date present, the end date is
		// recalculated with the same period and skip-first formula as the checkbox listener. A bad
		// number or date shows an error dialog.
		installmentsField.addFocusListener(new FocusListener() {

			@Override
			public void focusGained(FocusEvent focusevent) {

			}

			@Override
			public void focusLost(FocusEvent focusevent) {
				if (!installmentsField.getText().equalsIgnoreCase("")){
					try {
						int installmentNos = Integer.parseInt(installmentsField.getText().toString());
						if (startDateField.getText() == null || startDateField.getText().toString().equalsIgnoreCase("")){
							
						}else{
							String startDate = startDateField.getText();
							int noOfMonths = 0;
							if (schemeCombo.getSelectedItem().toString().toUpperCase().startsWith(StringDecoder.decode(12312))){
								noOfMonths = 1;
							}else if (schemeCombo.getSelectedItem().toString().toUpperCase().startsWith(StringDecoder.decode(-2194))){
								noOfMonths = 3;
							}else if (schemeCombo.getSelectedItem().toString().toUpperCase().startsWith(StringDecoder.decode(4898))){
								noOfMonths = 6;
							}else if (schemeCombo.getSelectedItem().toString().toUpperCase().startsWith(StringDecoder.decode(2351))){
								noOfMonths = 12;
							}
							SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(2386));
							
							
							String[] dateValues = startDate.split(StringDecoder.decode(5391));
							Calendar cal = Calendar.getInstance();
							cal.set(Integer.parseInt(dateValues[2]),Integer.parseInt(dateValues[1])-1,Integer.parseInt(dateValues[0]));
							
							int adjustMonth = 0;
							if(skipFirstBox.isSelected()){
								adjustMonth = noOfMonths;
							}
							cal.add(Calendar.MONTH, ((installmentNos-1) * noOfMonths) - adjustMonth);
							
							endDateField.setText(sdf.format(cal.getTime()));
						}
						
					} catch (Exception e) {
						JOptionPane.showMessageDialog(startDateField, 
								StringDecoder.decode(70068), 
								StringDecoder.decode(70111), JOptionPane.ERROR_MESSAGE);
						
					}
				}
				
			}
			
		});
		
		// One constraints object is reused; GridBagLayout copies it on each add, so values such as
		// weightx and gridwidth carry over until changed. Row 0 holds labels, row 1 fields, and
		// row 2 the limit labels. Rows 3 and 4 hold the day, dates, calendar icon and fund code.
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.BOTH;
		c.insets = new Insets(5, 5, 0, 5);
		c.weightx = 1;
		centrePanel.add(lNameText, c);
		c.gridx = 0;
		c.gridy = 1;
		c.insets = new Insets(0, 5, 5, 5);
		centrePanel.add(nameField, c);

		c.gridx = 1;
		c.gridy = 0;
		c.weightx = 0.2;
		c.insets = new Insets(5, 5, 0, 5);
		centrePanel.add(valueLabel, c);
		c.gridx = 1;
		c.gridy = 1;
		c.insets = new Insets(0, 5, 5, 5);
		centrePanel.add(valueField, c);
		
		c.gridx = 2;
        c.gridy = 0;
        c.insets = new Insets(5, 5, 0, 5);
        centrePanel.add(totalLabel, c);
        c.gridx = 2;
        c.gridy = 1;
        c.insets = new Insets(0, 5, 5, 5);
        centrePanel.add(totalField, c);

		c.gridx = 3;
		c.gridy = 0;
		c.weightx = 1;
		c.insets = new Insets(5, 5, 0, 5);
		centrePanel.add(schemeLabel, c);
		c.gridx = 3;
		c.gridy = 1;
		c.insets = new Insets(0, 5, 5, 5);
		centrePanel.add(schemeCombo, c);

		c.gridx = 5;
		c.gridy = 0;
		c.insets = new Insets(5, 5, 0, 5);
		centrePanel.add(lAmount, c);
		c.gridx = 5;
		c.gridy = 1;
		c.insets = new Insets(0, 5, 5, 5);
		centrePanel.add(amountField, c);

		c.gridx = 6;
		c.gridy = 0;
		c.insets = new Insets(5, 5, 0, 5);
		centrePanel.add(lfrequency, c);
		c.gridx = 6;
		c.gridy = 1;
		c.insets = new Insets(0, 5, 5, 5);
		centrePanel.add(installmentsField, c);

		c.gridx = 5;
		c.gridy = 2;
		c.insets = new Insets(0, 5, 5, 5);
		centrePanel.add(minLabel, c);

		c.gridx = 6;
		c.gridy = 2;
		c.insets = new Insets(0, 5, 5, 5);
		centrePanel.add(maxLabel, c);
		
		c.gridx = 0;
		c.gridy = 4;
		c.insets = new Insets(0, 5, 0, 5);
		centrePanel.add(checkboxPanel, c);

		c.gridx = 1;
		c.gridy = 3;
		// The day label and combo span columns 1 and 2; the width is reset to 1 for the start date
		// label.
		c.gridwidth = 2;
		c.weightx = 0;
		c.insets = new Insets(0, 5, 5, 5);
		
		centrePanel.add(dayLabel, c);

		c.gridx = 1;
		c.gridy = 4;
		c.insets = new Insets(0, 5, 5, 5);
		centrePanel.add(dayCombo, c);
		
		c.gridx = 3;
		c.gridy = 3;
		c.gridwidth = 1;
		c.weightx = 1;
		c.insets = new Insets(0, 5, 5, 5);
		centrePanel.add(startDateLabel, c);
		
		c.gridx = 3;
		c.gridy = 4;
		c.insets = new Insets(0, 5, 5, 0);
		centrePanel.add(startDateField, c);
		
		c.gridx = 4;
		c.gridy = 4;
		// Zero weight keeps the calendar icon column at its natural width next to the start date
		// field.
		c.weightx = 0;
		c.insets = new Insets(0, 0, 5, 5);
		centrePanel.add(calendarLabel, c);
		
		c.gridx = 5;
		c.gridy = 3;
		c.weightx = 1;
		c.insets = new Insets(0, 5, 5, 5);
		centrePanel.add(endDateLabel, c);
		
		c.gridx = 5;
		c.gridy = 4;
		c.insets = new Insets(0, 5, 5, 0);
		centrePanel.add(endDateField, c);
		
		c.gridx = 6;
		c.gridy = 3;
		c.weightx = 1;
		c.insets = new Insets(0, 5, 5, 5);
		centrePanel.add(fundCodeLabel, c);
		
		c.gridx = 6;
		c.gridy = 4;
		c.insets = new Insets(0, 5, 5, 5);
		centrePanel.add(fundCodeCombo, c);

		
		nameField.setEditable(false);
		valueField.setEditable(false);
		schemeCombo.setEditable(false);
		
		return centrePanel;
	}

	/**
	 * Checks a picked date and, if accepted, sets the start date and derives the end date. A null
	 * or matching constant value returns without change. The picked day must exist in dayCombo,
	 * and the date must be no more than the model's status value in days away and not before
	 * today. Otherwise both dates are cleared and an error is shown.
	 */
	void applyDate(int installmenNos, String gotDate) {
		if (gotDate==null || StringDecoder.decode(17524).equalsIgnoreCase(gotDate)){
			return;
		}
		
		try {
			String[] dates = gotDate.split(StringDecoder.decode(5391));
			// On a non-editable combo, setSelectedItem changes the selection only if an equal item
			// is in the list. An absent day leaves the previous selection, which the comparison
			// below detects.
			dayCombo.setSelectedItem(Integer.parseInt(dates[0]));
			if (Integer.parseInt(dayCombo.getSelectedItem().toString()) != Integer.parseInt(dates[0])){
				startDateField.setText("");
				endDateField.setText("");

				JOptionPane.showMessageDialog(SDataStore.parentFrame,
						StringDecoder.decode(69595), StringDecoder.decode(21410), JOptionPane.ERROR_MESSAGE);
				return;
			}
			
			// Example: with a status value of 30, a date 45 days ahead is rejected, while one 20
			// days ahead that is not in the past is accepted.
			if(daysFromToday(gotDate) <= Long.parseLong(getFrequencyModel().getStatus()) && !isDateInPast(gotDate)){
				
			}else{
				startDateField.setText("");
				endDateField.setText("");
				JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(69529),
						StringDecoder.decode(21410), JOptionPane.ERROR_MESSAGE);
				return;
			}
			
			if (Integer.parseInt(dates[0]) == Integer.parseInt(dayCombo.getSelectedItem().toString())){
				int noOfMonths = 0;
				// Same prefix-to-months mapping as the end-date listeners: 1, 3, 6 or 12 months,
				// and 0 for any other prefix.
				if (schemeCombo.getSelectedItem().toString().toUpperCase().startsWith(StringDecoder.decode(12312))){
					noOfMonths = 1;
				}else if (schemeCombo.getSelectedItem().toString().toUpperCase().startsWith(StringDecoder.decode(-2194))){
					noOfMonths = 3;
				}else if (schemeCombo.getSelectedItem().toString().toUpperCase().startsWith(StringDecoder.decode(4898))){
					noOfMonths = 6;
				}else if (schemeCombo.getSelectedItem().toString().toUpperCase().startsWith(StringDecoder.decode(2351))){
					noOfMonths = 12;
				}
				
				SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(2386));
				String[] dateValues = gotDate.split(StringDecoder.decode(5391));
				
				Calendar cal = Calendar.getInstance();
				cal.set(Integer.parseInt(dateValues[2]),Integer.parseInt(dateValues[1])-1,Integer.parseInt(dateValues[0]));
				
				int adjustMonth = 0;
				if(skipFirstBox.isSelected()){
					adjustMonth = noOfMonths;
				}
				// Example: quarterly (3 months) with 4 instalments adds 9 months, or 6 when
				// skip-first is checked.
				cal.add(Calendar.MONTH, ((installmenNos-1) * noOfMonths) - adjustMonth);
				
				endDateField.setText(sdf.format(cal.getTime()));
				startDateField.setText(gotDate);
				
			}else{
				startDateField.setText("");
				endDateField.setText("");
				JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(69595),
						StringDecoder.decode(21410), JOptionPane.ERROR_MESSAGE);
				return;
			}
		} catch (Exception e) {
			startDateField.setText("");
			endDateField.setText("");
			JOptionPane.showMessageDialog(SDataStore.parentFrame,
					StringDecoder.decode(69653), StringDecoder.decode(21410), JOptionPane.ERROR_MESSAGE);
			dayCombo.grabFocus();
		}
	}

	
	/**
	 * Rebuilds the fund code list behind the placeholder from every marketMap key whose client part
	 * equals pin, ignoring case. The item added is the second separator-delimited part of the key. An
	 * empty pin matches every key.
	 */
	private void populateFundCodes(String pin) {

		
		fundCodeCombo.removeAllItems();
		// The placeholder goes back in first so index 0 stays the no-selection entry that submit
		// and the fund listener test for.
		fundCodeCombo.addItem(StringDecoder.decode(12784));
		Iterator iterator = SDataStore.marketMap.keySet().iterator();
		String nextConstant1 = "";
		while(iterator.hasNext()) {
			nextConstant1 = (String)iterator.next();
			if(pin.length() == 0 || nextConstant1.toLowerCase().startsWith(pin.toLowerCase() + StringDecoder.decode(5391))) {
				String[] sbs = nextConstant1.split
						(StringDecoder.decode(5391));
				fundCodeCombo.addItem(sbs[1]);
			}
		}
		
		
	}
	
	/**
	 * Returns the whole days between now and the parsed date, as a magnitude. The millisecond gap
	 * is divided by 86400000 and truncated toward zero before Math.abs, so 36 hours ahead or 36
	 * hours behind both give 1. An unparsable date gives 0.
	 */
	private long daysFromToday(String gotDate) {

		SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(2386));
		Date date = null;
		Date date1 = new Date();
		long gap = 0;
		try {
			date = sdf.parse(gotDate);
			long time1 = date1.getTime();
			long time = date.getTime();
			gap = (time-time1)/86400000;

		} catch (ParseException e) {
			e.printStackTrace();
			
		}
		return Math.abs(gap);
	}
	
	/**
	 * Today is formatted and parsed back to drop the time of day, so today's date is not counted
	 * as past. An unparsable date returns false.
	 */
	private boolean isDateInPast(String givenDate){

		boolean inPast = false;
		SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(2386));

		try {
			Date dt = sdf.parse(givenDate);

			
			Date today = sdf.parse(sdf.format(new Date()));

			if(dt.getTime() < today.getTime()){
				inPast = true;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return inPast;

	}
	
	/**
	 * Loads the info text from keyValueMap and, in client mode, replaces one fragment. Any
	 * exception, such as a missing key, leaves the decoded default text. Activated hyperlinks open
	 * through PIBBrowser with the session token appended to a decoded prefix.
	 */
	private JPanel createInfoPanel() {
		String text = StringDecoder.decode(2557);
		
		try {
			text = SDataStore.keyValueMap.get(StringDecoder.decode(69741)).toString();
			if(SDataStore.mode2 != 0) {
				text = text.replace(StringDecoder.decode(69765),
						StringDecoder.decode(69776));
			}
		} catch (Exception e1) {
			
		}
		
		JPanel infoPanel = new JPanel();
		infoPanel.setBorder(javax.swing.BorderFactory.createLineBorder(
				Color.black));
		infoPanel.setLayout(new BoxLayout(infoPanel, BoxLayout.Y_AXIS));
		
		JTextPane textPane = new JTextPane();
		textPane.addKeyListener(this);
		textPane.setEditable(false);
		
		textPane.setOpaque(true);
		textPane.setBackground(infoPanel.getBackground());
		textPane.setContentType(StringDecoder.decode(-30821));
		textPane.setText(text);
		textPane.setCaretPosition(0);


		textPane.addHyperlinkListener(new HyperlinkListener() {
			
			@Override
			public void hyperlinkUpdate(HyperlinkEvent hyperlinkevent) {
				if (hyperlinkevent.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
			    {
			        try {
						PIBBrowser
								.browseUrlPair(hyperlinkevent.getURL().toString(),
										StringDecoder.decode(9100) + SDataStore.sessionToken );
					} catch (IOException e) {
						e.printStackTrace();
					}
			    }
			}
			
		});
		
		infoPanel.add(new JScrollPane(textPane));
		
		return infoPanel;
	}

	/**
	 * Turns a chosen day into a start date: this month if the day has not passed yet, otherwise
	 * next month. It then runs applyDate with the entered or minimum instalment count.
	 */
	private void applyStartDay(String selectedStartDay) {
		SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(2386));
		try {
			String[] dates = sdf.format(new Date()).split(StringDecoder.decode(5391));
			int frequency = 0;
			if (installmentsField.getText().equalsIgnoreCase("")){
				frequency = Integer.parseInt(getFrequencyModel().getAmount());
			}else{
				frequency = Integer.parseInt(installmentsField.getText());
			}
			
			if (Integer.parseInt(dates[0]) <= Integer.parseInt(selectedStartDay)){
				startDateField.setText(selectedStartDay + StringDecoder.decode(5391) + dates[1] + StringDecoder.decode(5391) + dates[2]);
			}else{
				Calendar cal = Calendar.getInstance();
				
				// Passing the one-based month straight into the zero-based Calendar field yields
				// the following month. Example: today is the 20th of month 5 and day 10 is chosen,
				// so month index 5 gives the 10th of month 6; month 12 rolls into January of the
				// next year.
				cal.set(Integer.parseInt(dates[2]),Integer.parseInt(dates[1]),Integer.parseInt(selectedStartDay));
				
				int adjustMonth = 0;
				cal.add(Calendar.MONTH, adjustMonth);
				
				// If the month was too short for the chosen day, the lenient Calendar moved the
				// date past it, so the day is set again.
				if (cal.get(Calendar.DAY_OF_MONTH) != Integer.parseInt(selectedStartDay))
				{
					cal.set(Calendar.DAY_OF_MONTH, Integer.parseInt(selectedStartDay));
				}
				
				startDateField.setText(sdf.format(cal.getTime()));
			}

			applyDate(frequency, startDateField.getText());
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Prepares the form for a new order. It stores the model, mode, remark and source tag, and
	 * sets up the client selector and fund list by mode and dashboard tab. It refills the schemes,
	 * attaches the fund info listener, fills the header fields and shows or hides the total.
	 */
	public void showForm(String name, String value, final SchNavMasterModel masterModel,final String actionMode,
			String sourceTag,String remark, String totalValue) {

		setMasterModel(masterModel);
		this.actionMode = actionMode;
		this.remark = remark;
		this.sourceTag = sourceTag;
		if(SDataStore.mode2 != 0) {
			int lastSelectIndex = MFDashBoardForPIBClient.tabbedPane.getSelectedIndex();
			// With tab 4 selected, the client is fixed to selectedClient and its fund codes are
			// loaded, reloading market entries when none exist.
			if(lastSelectIndex == 4) {
				clientCombo.setEditable(true);
				clientCombo.setSelectedItem(MFDashBoardForPIBClient.selectedClient);
				clientCombo.setEnabled(false);
				clientCombo.setEditable(false);
				populateFundCodes(MFDashBoardForPIBClient.selectedClient);
				if(fundCodeCombo.getItemCount() == 1) {
					SDataStore.loadMarketEntries(clientEditor.getText());
					populateFundCodes(clientEditor.getText());
				}
			} else if(lastSelectIndex == 5 || lastSelectIndex == 0) {
				clientCombo.setEnabled(true);
				clientCombo.setEditable(true);
				if(MFDashBoardForPIBClient.selectedClient.equals("")) {
					clientCombo.setSelectedItem(StringDecoder.decode(5427));
				} else {
					clientCombo.setSelectedItem(MFDashBoardForPIBClient.selectedClient);
					populateFundCodes(MFDashBoardForPIBClient.selectedClient);
				}
				fundCodeCombo.removeAllItems();
				fundCodeCombo.addItem(StringDecoder.decode(12784));
			}
		} else {
			fundCodeCombo.setSelectedIndex(0);
		}
		skipFirstBox.setSelected(false);
		
		// The scheme listener is detached while refilling so each addItem does not reset the
		// dependent fields.
		if(schemeCombo != null) {
			schemeCombo.removeActionListener(schemeListener);
			schemeCombo.removeAllItems();
			schemeCombo.addItem(StringDecoder.decode(12784));
			schemeKeys = getMasterModel().getNavMap().keySet();
			schemeIterator = schemeKeys.iterator();
			while(schemeIterator.hasNext()) {
				schemeCombo.addItem( schemeIterator.next());
			}
	
			schemeCombo.addActionListener(schemeListener);
			
			setFrequencyModel((SIPFrequencyModel)getMasterModel().getNavMap()
					.get( schemeCombo.getSelectedItem()));
		}
		// With the listener attached again, selecting the placeholder runs schemeListener once,
		// which resets dayCombo, the limit labels and all amount, instalment and date fields.
		schemeCombo.setSelectedIndex(0);
		// Shows the chosen fund's details from its marketMap entry (fields 3 and 6) for the
		// current client. The placeholder or a missing entry leaves the label blank or unchanged.
		fundCodeCombo.addActionListener(new ActionListener() {
			
			@SuppressWarnings("unchecked")
			@Override
			public void actionPerformed(ActionEvent actionevent) {
				String navText = "";
				if(fundCodeCombo.getSelectedItem() == null || 
						 fundCodeCombo.getSelectedIndex() == 0) {
					fundInfoLabel.setText("");
					return;
				} else {
					String pibRef = "";
					String isin = "";
					if(SDataStore.mode2 == 0) {
						pibRef = SDataStore.sessionToken;
					} else {
						pibRef = clientEditor.getText();
					}
					isin = fundCodeCombo.getSelectedItem().toString();
					navText = (String) SDataStore.marketMap.get(
							pibRef + StringDecoder.decode(5391) +  isin);
					if(navText == null) {
						return;
					}
					String[] sbs = navText.split(StringDecoder.decode(5633));
					fundInfoLabel.setText
					(StringDecoder.decode(70016)  + isin +
							StringDecoder.decode(-31625)  + 
							sbs[3] + StringDecoder.decode(70029)  + sbs[6]);
				}
				
			}
		});
		
		nameField.setText(name);
		nameField.setToolTipText(name);
		valueField.setText(value);
		
		schemeLabel.setText(StringDecoder.decode(69460));
		
		String change = masterModel.getChange();
		// The master model's change value decides whether the type selector is hidden or reset to
		// its two decoded choices.
		if (change.equalsIgnoreCase(StringDecoder.decode(6278))){
			typeCombo.setVisible(false);
		}else if (change.equalsIgnoreCase(StringDecoder.decode(69470))){
			typeCombo.removeAllItems();
			typeCombo.addItem(StringDecoder.decode(69473));
			typeCombo.addItem(StringDecoder.decode(69482));
			typeCombo.setSelectedIndex(0);
			typeCombo.requestFocusInWindow();
			typeCombo.setVisible(true);
		}
		// In the first mode the total is reset to its default and hidden; in other modes it shows
		// the passed totalValue.
		if (actionMode.equalsIgnoreCase(StringDecoder.decode(69388))){
			totalField.setText(StringDecoder.decode(30));
			
			totalLabel.setVisible(false);
			totalField.setVisible(false);
		}else{
			totalField.setText(totalValue);
			totalLabel.setVisible(true);
			totalField.setVisible(true);
		}
		
		amountField.setText("");
		amountField.setEditable(true);
		
		fundInfoLabel.setText("");
		fundInfoLabel.setVisible(true);

		if(SDataStore.mode2 != 0) {
			clientCombo.grabFocus();
		} else {
			// Outside client mode the session token becomes selectedClient, so code reading
			// selectedClient sees the logged-in user.
			MFDashBoardForPIBClient.selectedClient = SDataStore.sessionToken;
			schemeCombo.grabFocus();
		}
		
		
	}

	/**
	 * Fills every field from the arguments and narrows the scheme and fund lists to the given
	 * values. It clicks submit synchronously, so validation, the order call and any dialogs finish
	 * before it returns, then hides the form. The result is resultMessage, which is empty unless
	 * the reply carried the error code. Any exception is logged and gives an empty string.
	 */
	@SuppressWarnings("unchecked")
	
	public String populateForm(String name, final String pin, final String isin,
			String compileValue, String containsValue,
			String totalValue, String scheme,
			String startDate, String endDate,
			String installMents, String amount,
			String pqSkipFirst,
			String sourceTag, final String remark,
			String actionMode, String extraValue) {
		
		try {
			nameField.setText(name);
			nameField.setToolTipText(name);
			valueField.setText(pin);
			
			fundCodeCombo.removeAllItems();
			fundCodeCombo.addItem(StringDecoder.decode(12784));
			fundCodeCombo.addItem(isin);
			
			// Index 1 is the only real fund code, so the fund info listener shows its details for
			// the current client.
			fundCodeCombo.setSelectedIndex(1);
			this.compileValue = compileValue;
			this.containsValue = containsValue;
			totalField.setText(totalValue);
			
			schemeCombo.removeAllItems();
			schemeCombo.addItem(StringDecoder.decode(12784));
			schemeCombo.addItem(scheme);
			schemeCombo.setSelectedItem(scheme);
			
			startDateField.setText(startDate);
			endDateField.setText(endDate);
			installmentsField.setText(installMents);
			amountField.setText(amount);
			
			// The skip box is checked only when the passed flag matches this constant, ignoring
			// case; the box then drives the submitted flag.
			if(pqSkipFirst.equalsIgnoreCase(StringDecoder.decode(18060))){
				skipFirstBox.setSelected(true);
			}else{
				skipFirstBox.setSelected(false);
			}
			
			
			this.sourceTag = sourceTag;
			this.remark = remark;
			this.actionMode = actionMode;
			this.extraValue = extraValue;
			resultMessage  = "";

			if(SDataStore.mode2 != 0) {
				clientCombo.setEnabled(true);
				clientCombo.setEditable(true);
				// In client mode the selector is briefly made editable so the current client can
				// be set, then locked.
				clientCombo.setSelectedItem(MFDashBoardForPIBClient.selectedClient);
				clientCombo.setEnabled(false);
				clientCombo.setEditable(false);
			}			
			submitButton.setEnabled(true);
			// A 1 ms press runs the submit listener immediately on this thread, including its
			// modal dialogs.
			submitButton.doClick(1);
			this.setVisible(false);

			return resultMessage;
		}catch(Exception e) {
			SDataStore.logger.log(e.getMessage());
		}
		return "";
		
	}

	/**
	 * Builds the text the field would hold if the typed character were inserted at the caret. The
	 * keystroke is consumed when that text fails the field's pattern: one pattern for the amount
	 * field, another for the instalment field.
	 */
	@Override
	public void keyTyped(KeyEvent e) {
		
		if(e.getSource() == amountField)
		{
			
			String fullText = amountField.getText();
			fullText = fullText.substring(0, amountField.getCaretPosition())
					+ e.getKeyChar()
					+ fullText.substring(amountField.getCaretPosition(),
									fullText.length());
	
			if (
					Pattern
					.compile(StringDecoder.decode(69495))
							.matcher(fullText)
							.matches() == false) {
				e.consume();
			}
		}
		else if(e.getSource() == installmentsField)
		{
			String fullText = installmentsField.getText();
			fullText = fullText.substring(0, installmentsField.getCaretPosition())
					+ e.getKeyChar()
					+ fullText.substring(installmentsField.getCaretPosition(),
									fullText.length());

				if (!Pattern
						.compile(StringDecoder.decode(69518))
								.matcher(fullText).matches()) {
					e.consume();
				}
		}
	}
	
	@Override
	public void keyPressed(KeyEvent keyevent) {
		// In client mode, pressing Z in any listened component moves focus to the client combo
		// while that combo is editable.
		if(keyevent.getKeyCode() == KeyEvent.VK_Z && SDataStore.mode2
				!= 0 ) {
			if(clientCombo.isEditable()) {
				clientCombo.grabFocus();
			}
			
		} else if(keyevent.getKeyChar() == 10) {
			// Enter presses the focused cancel button, or submit from any other listened
			// component, then refreshes the panel.
			if(keyevent.getSource() == cancelButton) {
				cancelButton.doClick(1);
			} else {
				submitButton.doClick(1);
			}

			updateUI();
		} else if(keyevent.getKeyChar() == '\b') {
				// Backspace in an empty text field cancels the form. From a component that is not
				// a text field, such as a button or combo, it cancels at once.
				if(keyevent.getSource() instanceof JTextField) {
					JTextField textField = (JTextField) keyevent.getSource();
					if(textField.getText().length() == 0) {
						cancelButton.doClick(1);
					}
				} else {
					cancelButton.doClick(1);
				}
			}
		}

	@Override
	public void keyReleased(KeyEvent keyevent) {
		
	}
}
