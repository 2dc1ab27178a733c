/*
 * Builds a modal confirmation dialog around a JOptionPane. The pane's message is markup assembled
 * from a delimited input, followed by two radio buttons for the choices and a clickable label.
 * Each constructor tokenizes answer[1] and wraps its parts in fixed fragments. It colours the
 * content-pane border by a keyword in an item's second part, writes the built text back into
 * answer[1], and registers key, window and property listeners. The choice is reported through the
 * static SDataStore.lastIndex (0 for the first radio, 1 for the second) just before the dialog
 * disposes itself, either from the single option button via applyChoice or from Enter/Escape in
 * keyPressed. Clicking the label runs showSummary, which queries charges for the stored request
 * through conInteractive and shows the parsed totals in a message dialog.
 */
package core;

import static text.StringDecoder.decode;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Listens to its own key events, registered on the option pane and both radios, so keyboard input
 * can close the dialog without the option button.
 */
class DisplayConfirmation extends JDialog implements KeyListener {

	//Holds the JOptionPane
	private JOptionPane optionPane;
	/**
	 * Groups the two radios so exactly one stays selected; the first starts selected, so
	 * applyChoice always finds a selection.
	 */
	private ButtonGroup buttonGroup;
	private JRadioButton okRadio;
	private JRadioButton cancelRadio;
	/**
	 * Assigned once per constructor; the radios get their action commands from fixed codes
	 * instead, so applyChoice does not read these fields.
	 */
	private final String okCommand;
	private final String cancelCommand;
	/**
	 * True only when answer has exactly three elements. It switches the radio texts, blanks the
	 * fourth message element and makes keyPressed ignore Escape.
	 */
	private boolean countTokens = false;
	private String okText;
	private String cancelText;

	/**
	 * Replaced in every constructor by the clickable summary label.
	 */
	private JLabel l = new JLabel();
	/**
	 * Read only when the label is clicked. If it is still null then, showSummary throws on its
	 * first getter, the catch swallows it, and no summary appears.
	 */
	private BrokerageChargesRequest format;

	/**
	 * Builds the dialog through the quantity constructor, then stores the request. Assigning it
	 * after construction still works because showSummary reads the field only on a click.
	 */
	public DisplayConfirmation(String[] answer, JFrame frame, BrokerageChargesRequest format, String mtf_qty) {

		this(answer, frame, mtf_qty);

		this.format = format;

	}

	/**
	 * Plain variant with no stored request: answer[0] is the title and answer[1] the delimited
	 * body, so answer needs at least two elements and a non-null body.
	 */
	@SuppressWarnings("boxing")
	public DisplayConfirmation(String[] answer, JFrame frame) {
		super(frame);
		okCommand = decode(-25526);
		cancelCommand = decode(-25522);

		setTitle(answer[0]);
		setModal(true);

		// A length of exactly three chooses the alternate radio texts and layout. Two or four
		// elements both take the default path.
		if (answer.length == 3) {
			countTokens = true;
			okText = decode(-25585);
			cancelText = decode(-25548);
		} else {
			okText = decode(18060);
			cancelText = decode(5419);
		}
		buttonGroup = new ButtonGroup();
		okRadio = new JRadioButton(okText, true);
		buttonGroup.add(okRadio);
		okRadio.setActionCommand(decode(-25526));
		cancelRadio = new JRadioButton(cancelText, false);
		buttonGroup.add(cancelRadio);
		cancelRadio.setActionCommand(decode(-25522));

		Object result = null;
		boolean ema = false;
		// Splits the body into items. StringTokenizer skips empty items, so consecutive delimiters
		// add nothing.
		StringTokenizer sToken = new StringTokenizer(answer[1], decode(42));
		StringBuffer sBuffer = new StringBuffer(50);
		sBuffer.append(decode(-25519));
		JPanel contentPane = (JPanel) this.getContentPane();
		contentPane.setLayout(new BorderLayout());

		// Becomes 1 after the first item and never changes again, so only the first item is
		// treated as the heading.
		int itemCount = 0;
		while (sToken.hasMoreElements()) {
			String strToken = sToken.nextToken();
			// Example: a body with three items wraps the first in heading fragments; the other two
			// each go through the part split below.
			if (itemCount == 0) {
				sBuffer.append(decode(-25492));
				sBuffer.append(strToken);
				sBuffer.append(decode(-25475));
				itemCount++;
				continue;
			}
			// Splits a later item into parts. Only the first two parts are used, and anything
			// after the second is dropped.
			StringTokenizer subToken = new StringTokenizer(strToken, decode(26009));
			// One part gets the simple wrapper. An item made only of part delimiters has zero
			// parts, and nextToken then throws out of the constructor.
			if (subToken.countTokens() <= 1) {
				sBuffer.append(decode(-25467));
				sBuffer.append(subToken.nextToken());
				sBuffer.append(decode(7580));
			} else if (subToken.hasMoreElements()) {
				sBuffer.append(decode(-25458));
				sBuffer.append(decode(-25440));
				// The first part is highlighted by appendToken when it matches its keyword,
				// otherwise appended as is.
				appendToken(sBuffer, subToken.nextToken());
				sBuffer.append(decode(-25421));
				if (subToken.hasMoreElements()) {
					sBuffer.append(decode(26009));
					sBuffer.append(decode(-25415));
					String token = subToken.nextToken();
					// The keyword check trims and ignores case. Each matching item resets the
					// border, so the last matching item decides the colour, while ema stays true
					// once any item sets it.
					if (token.trim().equalsIgnoreCase(decode(5842))) {
						contentPane.setBorder(BorderFactory.createLineBorder(Color.blue, 3));
						sBuffer.append(decode(-25397));
						sBuffer.append(token);
						sBuffer.append(decode(-25374));
						ema = true;
					} else if (token.trim().equalsIgnoreCase(decode(27845))) {
						contentPane.setBorder(BorderFactory.createLineBorder(Color.red, 3));
						sBuffer.append(decode(-25362));
						sBuffer.append(token);
						sBuffer.append(decode(-25374));
					} else
						sBuffer.append(token);
					sBuffer.append(decode(-25421));
				}
				sBuffer.append(decode(-25421));
			}
			sBuffer.append(decode(-25340));
		}
		sBuffer.append(decode(-25334));

		// The label text picks one of two middle fragments depending on whether any item matched
		// the first keyword.
		l = new JLabel(decode(-25307) + (ema ? decode(-25262) : decode(-25257)) + decode(-25253));

		l.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		l.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				showSummary();
			}
		});
		// Overwrites the caller's array element, so after construction the caller sees the built
		// markup rather than the raw delimited body.
		answer[1] = sBuffer.toString();
		Object[] array;
		// JOptionPane lays out each message element in order: strings become labels and components
		// such as the radios and the label are added directly.
		if (countTokens) {
			array = new Object[] { answer[1], okRadio, cancelRadio, "", l };
		} else {
			array = new Object[] { answer[1], okRadio, cancelRadio, decode(22783), l };
		}

		// Supplying an options array makes this one string the only button. Clicking it sets the
		// pane's value to that string, which the property listener checks.
		Object[] options = { decode(-31002) };
		optionPane = new JOptionPane(array, JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION, null, options,
				options[0]);

		//Make this dialog display it.
		contentPane.add(optionPane);
		// Closing through the window frame disposes the dialog without touching
		// SDataStore.lastIndex, so it keeps whatever value it held before.
		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		optionPane.addKeyListener(this);
		okRadio.addKeyListener(this);
		cancelRadio.addKeyListener(this);

		// setDefaultLookAndFeelDecorated is a static JDialog setting, so resetting it on close
		// affects every dialog created afterwards.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosed(WindowEvent e) {
				setDefaultLookAndFeelDecorated(false);
			}
		});
		//Register an event handler that reacts to option pane state changes.
		optionPane.addPropertyChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent e) {
				String prop = e.getPropertyName();
				// Handles only the pane's own value or input-value changes while the dialog is
				// showing, so changes made after dispose are ignored.
				if (isVisible() && (e.getSource() == optionPane)
						&& (prop.equals(decode(22977)) || prop.equals(decode(22983)))) {
					Object value = optionPane.getValue();

					// JOptionPane sets this sentinel when its value is reset; returning skips that
					// event instead of treating it as a choice.
					if (value == JOptionPane.UNINITIALIZED_VALUE)
						//ignore reset
						return;
					if (value.equals(decode(-31002))) {
						applyChoice();
					}
				}
			}
		});
	}

	/**
	 * Same layout as the plain constructor, with different okCommand and cancelCommand codes. In
	 * the default layout it adds a sixth message line built around mtf_quantity.
	 */
	public DisplayConfirmation(String[] answer, JFrame frame, String mtf_quantity) {
		super(frame);
		okCommand = decode(-25589);
		cancelCommand = decode(5581);

		setTitle(answer[0]);
		setModal(true);

		if (answer.length == 3) {
			countTokens = true;
			okText = decode(-25585);
			cancelText = decode(-25548);
		} else {
			okText = decode(18060);
			cancelText = decode(5419);
		}
		buttonGroup = new ButtonGroup();
		okRadio = new JRadioButton(okText, true);
		buttonGroup.add(okRadio);
		okRadio.setActionCommand(decode(-25526));
		cancelRadio = new JRadioButton(cancelText, false);
		buttonGroup.add(cancelRadio);
		cancelRadio.setActionCommand(decode(-25522));

		Object result = null;
		boolean ema = false;
		StringTokenizer sToken = new StringTokenizer(answer[1], decode(42));
		StringBuffer sBuffer = new StringBuffer(50);
		sBuffer.append(decode(-25519));
		JPanel contentPane = (JPanel) this.getContentPane();
		contentPane.setLayout(new BorderLayout());

		int itemCount = 0;
		while (sToken.hasMoreElements()) {
			String strToken = sToken.nextToken();
			if (itemCount == 0) {
				sBuffer.append(decode(-25492));
				sBuffer.append(strToken);
				sBuffer.append(decode(-25475));
				itemCount++;
				continue;
			}
			StringTokenizer subToken = new StringTokenizer(strToken, decode(26009));
			if (subToken.countTokens() <= 1) {
				sBuffer.append(decode(-25467));
				sBuffer.append(subToken.nextToken());
				sBuffer.append(decode(7580));
			} else if (subToken.hasMoreElements()) {
				sBuffer.append(decode(-25458));
				sBuffer.append(decode(-25440));
				appendToken(sBuffer, subToken.nextToken());
				sBuffer.append(decode(-25421));
				if (subToken.hasMoreElements()) {
					sBuffer.append(decode(26009));
					sBuffer.append(decode(-25415));
					String token = subToken.nextToken();
					if (token.trim().equalsIgnoreCase(decode(5842))) {
						contentPane.setBorder(BorderFactory.createLineBorder(Color.blue, 3));
						sBuffer.append(decode(-25397));
						sBuffer.append(token);
						sBuffer.append(decode(-25374));
						ema = true;
					} else if (token.trim().equalsIgnoreCase(decode(27845))) {
						contentPane.setBorder(BorderFactory.createLineBorder(Color.red, 3));
						sBuffer.append(decode(-25362));
						sBuffer.append(token);
						sBuffer.append(decode(-25374));
					} else
						sBuffer.append(token);
					sBuffer.append(decode(-25421));
				}
				sBuffer.append(decode(-25421));
			}
			sBuffer.append(decode(-25340));
		}
		sBuffer.append(decode(-25334));

		l = new JLabel(decode(-25307) + (ema ? decode(-25262) : decode(-25257)) + decode(-25253));

		l.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		l.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				showSummary();
			}
		});
		answer[1] = sBuffer.toString();
		Object[] array;
		if (countTokens) {
			array = new Object[] { answer[1], okRadio, cancelRadio, "", l };
		} else {
			// Only the non-three-element layout shows the quantity line; the three-element layout
			// keeps five elements.
			array = new Object[] { answer[1], okRadio, cancelRadio, decode(22783), l,
					decode(-25197) + mtf_quantity + decode(-25133) };
		}

		Object[] options = { decode(-31002) };
		optionPane = new JOptionPane(array, JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION, null, options,
				options[0]);

		//Make this dialog display it.
		contentPane.add(optionPane);
		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		optionPane.addKeyListener(this);
		okRadio.addKeyListener(this);
		cancelRadio.addKeyListener(this);

		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosed(WindowEvent e) {
				setDefaultLookAndFeelDecorated(false);
			}
		});
		//Register an event handler that reacts to option pane state changes.
		optionPane.addPropertyChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent e) {
				String prop = e.getPropertyName();
				if (isVisible() && (e.getSource() == optionPane)
						&& (prop.equals(decode(22977)) || prop.equals(decode(22983)))) {
					Object value = optionPane.getValue();
					if (value == JOptionPane.UNINITIALIZED_VALUE)
						//ignore reset
						return;
					if (value.equals(decode(-31002))) {
						applyChoice();
					}
				}
			}
		});
	}

	/**
	 * Variant that stores the request before building, so the label's summary text can depend on
	 * it.
	 */
	@SuppressWarnings("boxing")
	public DisplayConfirmation(String[] answer, JFrame frame, BrokerageChargesRequest motor) {
		super(frame);
		okCommand = decode(-25526);
		cancelCommand = decode(-25522);

		this.format = motor;

		setTitle(answer[0]);
		setModal(true);

		if (answer.length == 3) {
			countTokens = true;
			okText = decode(-25585);
			cancelText = decode(-25548);
		} else {
			okText = decode(18060);
			cancelText = decode(5419);
		}
		buttonGroup = new ButtonGroup();
		okRadio = new JRadioButton(okText, true);
		buttonGroup.add(okRadio);
		okRadio.setActionCommand(decode(-25526));
		cancelRadio = new JRadioButton(cancelText, false);
		buttonGroup.add(cancelRadio);
		cancelRadio.setActionCommand(decode(-25522));

		Object result = null;
		boolean ema = false;
		StringTokenizer sToken = new StringTokenizer(answer[1], decode(42));
		StringBuffer sBuffer = new StringBuffer(50);
		sBuffer.append(decode(-25519));
		JPanel contentPane = (JPanel) this.getContentPane();
		contentPane.setLayout(new BorderLayout());

		int itemCount = 0;
		while (sToken.hasMoreElements()) {
			String strToken = sToken.nextToken();
			if (itemCount == 0) {
				sBuffer.append(decode(-25492));
				sBuffer.append(strToken);
				sBuffer.append(decode(-25475));
				itemCount++;
				continue;
			}
			StringTokenizer subToken = new StringTokenizer(strToken, decode(26009));
			if (subToken.countTokens() <= 1) {
				sBuffer.append(decode(-25467));
				sBuffer.append(subToken.nextToken());
				sBuffer.append(decode(7580));
			} else if (subToken.hasMoreElements()) {
				sBuffer.append(decode(-25458));
				sBuffer.append(decode(-25440));
				appendToken(sBuffer, subToken.nextToken());
				sBuffer.append(decode(-25421));
				if (subToken.hasMoreElements()) {
					sBuffer.append(decode(26009));
					sBuffer.append(decode(-25415));
					String token = subToken.nextToken();
					if (token.trim().equalsIgnoreCase(decode(5842))) {
						contentPane.setBorder(BorderFactory.createLineBorder(Color.blue, 3));
						sBuffer.append(decode(-25397));
						sBuffer.append(token);
						sBuffer.append(decode(-25374));
						ema = true;
					} else if (token.trim().equalsIgnoreCase(decode(27845))) {
						contentPane.setBorder(BorderFactory.createLineBorder(Color.red, 3));
						sBuffer.append(decode(-25362));
						sBuffer.append(token);
						sBuffer.append(decode(-25374));
					} else
						sBuffer.append(token);
					sBuffer.append(decode(-25421));
				}
				sBuffer.append(decode(-25421));
			}
			sBuffer.append(decode(-25340));
		}
		sBuffer.append(decode(-25334));

		// The summary fragment stays empty when no request is given, so the label then shows only
		// its fixed outer fragments.
		String mtf_summary = "";
		if (motor != null) {
			mtf_summary = decode(143881) + (ema ? decode(-25262) : decode(-25257)) + decode(143896);
		}

		// Uses different outer fragments from the other constructors and places the ema-dependent
		// text inside mtf_summary.
		l = new JLabel(decode(143912) + mtf_summary + decode(143943));

		l.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		l.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				showSummary();
			}
		});
		answer[1] = sBuffer.toString();
		Object[] array;
		if (countTokens) {
			array = new Object[] { answer[1], okRadio, cancelRadio, "", l };
		} else {
			array = new Object[] { answer[1], okRadio, cancelRadio, decode(22783), l };
		}

		Object[] options = { decode(-31002) };
		optionPane = new JOptionPane(array, JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION, null, options,
				options[0]);

		//Make this dialog display it.
		contentPane.add(optionPane);
		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		optionPane.addKeyListener(this);
		okRadio.addKeyListener(this);
		cancelRadio.addKeyListener(this);

		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosed(WindowEvent e) {
				setDefaultLookAndFeelDecorated(false);
			}
		});
		//Register an event handler that reacts to option pane state changes.
		optionPane.addPropertyChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent e) {
				String prop = e.getPropertyName();
				if (isVisible() && (e.getSource() == optionPane)
						&& (prop.equals(decode(22977)) || prop.equals(decode(22983)))) {
					Object value = optionPane.getValue();
					if (value == JOptionPane.UNINITIALIZED_VALUE)
						//ignore reset
						return;
					if (value.equals(decode(-31002))) {
						applyChoice();
					}
				}
			}
		});
	}

	/**
	 * Sends one request per order leg through conInteractive. It parses a reply made of a status,
	 * total brokerage, trade value, five pairs of amount and summary text, and one trailing token,
	 * then shows the totals. Any failure in sending, parsing, a missing token or a null request is
	 * swallowed, so no dialog is shown.
	 */
	public void showSummary() {
		try {
			// The request is eleven fields joined by one separator; the numbered comments mark
			// each field's position.
			String brokerage_summary = conInteractive.sendCommand(decode(-25086) + format.getSegment() //1
					+ decode(4400) + format.getExchange() 		 //2
					+ decode(4400) + format.getSymbol() 				   //3
					+ decode(4400) + format.getScripCode()           //4
					+ decode(4400) + format.getQuantity()      //5
					+ decode(4400) + format.getPrice() 		//6
					+ decode(4400) + format.getOrderType()                    //7
					+ decode(4400) + format.getProductType()               //8
					+ decode(4400) + format.getValidity()                          //9
					+ decode(4400) + format.getChannel()                        //10
					+ decode(4400) + format.getRemarks()); //11

			StringTokenizer br_tokens = new StringTokenizer(brokerage_summary, decode(4400));
			// Anything but the expected status token skips the whole display.
			if (br_tokens.nextToken().equals(decode(4898))) {
				// Double.parseDouble throws on a non-numeric field, which ends the method through
				// the empty catch.
				double total_brokerage = Double.parseDouble(br_tokens.nextToken());
				double total_trade_value = Double.parseDouble(br_tokens.nextToken());
				double turnover_charge = Double.parseDouble(br_tokens.nextToken());
				String turnover_charge_summary = br_tokens.nextToken();

				double stt = Double.parseDouble(br_tokens.nextToken());
				String stt_summary = br_tokens.nextToken();

				double service_charge = Double.parseDouble(br_tokens.nextToken());
				String service_charge_summary = br_tokens.nextToken();

				double stamp_duty = Double.parseDouble(br_tokens.nextToken());
				String stamp_duty_summary = br_tokens.nextToken();

				double other_charge = Double.parseDouble(br_tokens.nextToken());
				String other_charge_summary = br_tokens.nextToken();

				// Consumes the trailing token so both replies are read in the same shape.
				br_tokens.nextToken();

				// With an account code, a second request is sent for the other leg. It swaps the
				// scrip code between the two codes and puts the account code in the eleventh field
				// instead of the remarks.
				if (format.getAccountCode() != null) {
					String brokerage_summary2 = conInteractive.sendCommand(decode(-25086) + format.getSegment() //1
							+ decode(4400) + format.getExchange() 		 //2
							+ decode(4400) + format.getSymbol() 				   //3
							+ decode(4400) + (format.getScripCode().equals(decode(4894)) ? decode(4900) : decode(4894))           //4
							+ decode(4400) + format.getQuantity()      //5
							+ decode(4400) + format.getPrice() 		//6
							+ decode(4400) + format.getOrderType()                    //7
							+ decode(4400) + format.getProductType()               //8
							+ decode(4400) + format.getValidity()                          //9
							+ decode(4400) + format.getChannel()                        //10
							+ decode(4400) + format.getAccountCode()); //11

					StringTokenizer br_tokens2 = new StringTokenizer(brokerage_summary2, decode(4400));
					// If the second reply fails its status check, only the first leg's figures are
					// shown.
					if (br_tokens2.nextToken().equals(decode(4898))) {
						// The two sign prefixes swap depending on the original scrip code, so each
						// leg's summary text gets the sign for its own side.
						String sign_1 = format.getScripCode().equals(decode(4894)) ? decode(-25079) : decode(-25076);
						String sign_2 = format.getScripCode().equals(decode(4894)) ? decode(-25076) : decode(-25079);
						// Amounts are added leg by leg; for example, brokerage of 20.5 on the
						// first reply and 15.25 on the second gives a total of 35.75.
						total_brokerage += Double.parseDouble(br_tokens2.nextToken());
						total_trade_value += Double.parseDouble(br_tokens2.nextToken());
						turnover_charge += Double.parseDouble(br_tokens2.nextToken());
						// Summary text becomes sign_1, the first leg's text, a separator, sign_2
						// and the second leg's text.
						turnover_charge_summary = sign_1 + turnover_charge_summary + decode(-25073) + sign_2
								+ br_tokens2.nextToken();

						stt += Double.parseDouble(br_tokens2.nextToken());
						stt_summary = sign_1 + stt_summary + decode(-25073) + sign_2 + br_tokens2.nextToken();

						service_charge += Double.parseDouble(br_tokens2.nextToken());
						service_charge_summary = sign_1 + service_charge_summary + decode(-25073) + sign_2
								+ br_tokens2.nextToken();

						stamp_duty += Double.parseDouble(br_tokens2.nextToken());
						stamp_duty_summary = sign_1 + stamp_duty_summary + decode(-25073) + sign_2
								+ br_tokens2.nextToken();

						other_charge += Double.parseDouble(br_tokens2.nextToken());
						other_charge_summary = sign_1 + other_charge_summary + decode(-25073) + sign_2
								+ br_tokens2.nextToken();

						br_tokens2.nextToken();
					}
				}
				// Builds the message from fixed fragments, an icon URL resolved against
				// DeskTradeFrame's class (getResource yields null if the resource is absent), and
				// each amount formatted with the same pattern.
				JOptionPane.showMessageDialog(new JInternalFrame(),
						decode(-25068) + DeskTradeFrame.class.getResource(decode(1226))
								+ decode(-24827) + String.format(decode(-24747), total_brokerage) + decode(-24742)
								+ decode(-24718) + DeskTradeFrame.class.getResource(decode(1226))
								+ decode(-24827) + String.format(decode(-24747), total_trade_value) + decode(-24742)
								+ decode(-24498) + DeskTradeFrame.class.getResource(decode(1226))
								+ decode(-24261) + String.format(decode(-24747), turnover_charge) + decode(-24183)
								+ decode(-24168) + turnover_charge_summary
								+ decode(-23976) + decode(-23920)
								+ DeskTradeFrame.class.getResource(decode(1226))
								+ decode(-23693) + String.format(decode(-24747), stt) + decode(-24183)
								+ decode(-24168) + stt_summary
								+ decode(-23614) + decode(-23538)
								+ DeskTradeFrame.class.getResource(decode(1226))
								+ decode(-23693) + String.format(decode(-24747), service_charge) + decode(-24183)
								+ decode(-24168) + service_charge_summary
								+ decode(-23299) + decode(-23226)
								+ DeskTradeFrame.class.getResource(decode(1226))
								+ decode(-23693) + String.format(decode(-24747), stamp_duty) + decode(-24183)
								+ decode(-24168) + stamp_duty_summary
								+ decode(-22997) + decode(-22926)
								+ DeskTradeFrame.class.getResource(decode(1226))
								+ decode(-23693) + String.format(decode(-24747), other_charge) + decode(-24183)
								+ decode(-24168) + other_charge_summary
								+ decode(-22704) + decode(-22625) + decode(-22404), decode(-22389),
						JOptionPane.PLAIN_MESSAGE);
			}
		} catch (Exception e) {

		}

	}

	/** This method reacts to state changes in the option pane. */
	private void applyChoice() {
		// Reads the selected radio's action command; the group always holds a selection because
		// the first radio starts selected.
		String acom = buttonGroup.getSelection().getActionCommand();
		// Maps the first command to 0 and the second to 1; if neither comparison holds, lastIndex
		// keeps its previous value.
		if (acom == decode(-25526))
			SDataStore.lastIndex = 0;
		else if (acom == decode(-25522))
			SDataStore.lastIndex = 1;
		// Disposing ends the modal wait for whoever showed the dialog.
		dispose();
	}

	@Override
	public void keyPressed(KeyEvent e) {
		// Escape counts as cancel, but only in the default layout; in the three-element layout it
		// does nothing.
		if (e.getKeyCode() == KeyEvent.VK_ESCAPE && !countTokens) {
			SDataStore.lastIndex = 1;

			dispose();
		} else if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			if (e.getSource() == okRadio) {
				SDataStore.lastIndex = 0;
				dispose();
			} else if (e.getSource() == cancelRadio) {
				SDataStore.lastIndex = 1;

				dispose();
			}
		}

	}

	/**
	 * Required by KeyListener; releases are not used.
	 */
	@Override
	public void keyReleased(KeyEvent e) {
	}

	/**
	 * Required by KeyListener; typed characters are not used.
	 */
	@Override
	public void keyTyped(KeyEvent e) {
	}

	/**
	 * Wraps the first part of an item in the same fragments as the red-keyword highlight when it
	 * matches its own keyword (trimmed, case ignored); otherwise it appends the part unchanged.
	 */
	private void appendToken(StringBuffer sb, String token) {
		if (token.trim().equalsIgnoreCase(decode(-25094))) {
			sb.append(decode(-25362));
			sb.append(token);
			sb.append(decode(-25374));
		} else
			sb.append(token);
	}

}
