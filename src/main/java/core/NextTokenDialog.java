/*
 * Shows a modal dialog that collects a six-character code, checks it against an allowed character
 * set, and sends it by one of two paths, storing the reply in result. The constructor taking a URL
 * sets anchorIndex and baseUrl, so submit posts the code with submitRecord through conInteractive.
 * The constructor taking a conLogin leaves anchorIndex at -1, so submit sends the code with
 * requestToken. Both constructors show the modal dialog before returning, so getResult is meant to
 * be read once the dialog has been hidden.
 */
package core;

import text.StringDecoder;

import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * 
 * This class provides an input window from where user can input the Next
 * security code
 * 
 */
public class NextTokenDialog extends JDialog {
	JTextField inputField;

	private String typedValue = "";

	private String allowedChars = "";

	protected boolean tokenReady = false;

	private String clientId;

	conLogin loginConnection = null;

	/**
	 * Holds the outcome for getResult; it stays empty until one of the request methods assigns it.
	 */
	protected String result = "";

	private StringBuffer scratch = new StringBuffer();

	String input = "";

	String lastText = "";

	/**
	 * A value of -1 selects requestToken in submit, and any value of zero or more selects
	 * submitRecord.
	 */
	int anchorIndex = -1;

	String baseUrl = "";

	public NextTokenDialog(String clientId, String url, int anchorIndex) {
		super(SDataStore.parentFrame);
		this.anchorIndex = anchorIndex;
		// baseUrl keeps the URL up to, but not including, the last occurrence of the separator; if
		// the separator is absent, lastIndexOf returns -1 and substring throws.
		baseUrl = url.substring(0, url.lastIndexOf(StringDecoder.decode(31715)));
		setTitle(StringDecoder.decode(32193));
		setModal(true);
		setResizable(false);
		setLocation(364, 390);
		this.clientId = clientId;
		Container contentPane = getContentPane();
		contentPane.add(buildInputPanel(), StringDecoder.decode(9517));
		contentPane.add(buildButtonPanel(), StringDecoder.decode(9523));
		pack();
		setLocationRelativeTo(SDataStore.parentFrame);
		// Because the dialog is modal, this call blocks the constructor until submit or Escape
		// hides the dialog.
		setVisible(true);
	}

	public NextTokenDialog(String clientId, conLogin connection) {
		super(SDataStore.parentFrame);
		this.loginConnection = connection;
		setTitle(StringDecoder.decode(98574));
		setModal(true);
		setResizable(false);
		setLocation(364, 390);
		this.clientId = clientId;
		Container contentPane = getContentPane();
		contentPane.add(buildInputPanel(), StringDecoder.decode(9517));
		contentPane.add(buildButtonPanel(), StringDecoder.decode(9523));
		setSize(310, 150);
		setLocationRelativeTo(SDataStore.parentFrame);
		setVisible(true);
	}

	JPanel buildInputPanel() {
		JPanel panel = new JPanel();
		JPanel subPanel = new JPanel();
		JLabel label1 = new JLabel(StringDecoder.decode(31802));
		JLabel label2 = new JLabel(StringDecoder.decode(31926));
		JLabel label3 = new JLabel(StringDecoder.decode(32212));
		inputField = new JTextField(10);
		LengthLimitedDocument l;
		l = new LengthLimitedDocument(6);
		inputField.setDocument(l);
		GridBagLayout layout = new GridBagLayout();
		panel.setLayout(layout);
		subPanel.add(label3);
		subPanel.add(inputField);
		GridBagConstraints gc = new GridBagConstraints();
		// One constraints object is reused for all three rows, so anchor, gridwidth and weights
		// carry over, and only gridy and insets change per row.
		gc.anchor = GridBagConstraints.WEST;
		gc.gridwidth = 2;
		gc.gridx = 0;
		gc.gridy = 0;
		gc.weightx = 1;
		gc.weighty = 1;
		gc.insets = new Insets(10, 10, 0, 10);
		layout.setConstraints(label1, gc);
		panel.add(label1);
		gc.gridx = 0;
		gc.gridy = 1;
		gc.insets = new Insets(0, 10, 5, 10);
		layout.setConstraints(label2, gc);
		panel.add(label2);
		gc.gridx = 0;
		gc.gridy = 2;
		gc.insets = new Insets(10, 10, 5, 10);
		layout.setConstraints(subPanel, gc);
		panel.add(subPanel);
		return panel;
	}

	private JPanel buildButtonPanel() {
		JPanel panel = new JPanel();
		panel.setLayout(new FlowLayout());
		JButton button = new JButton(StringDecoder.decode(31732));
		panel.add(button);
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				submit();
			}
		});
		button.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent ke) {
				int key = ke.getKeyCode();
				if (key == KeyEvent.VK_ENTER) {
					submit();
				} else if (key == KeyEvent.VK_ESCAPE) {
					setVisible(false);
				}
			}
		});
		inputField.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent ke) {
				int key = ke.getKeyCode();
				if (key == KeyEvent.VK_ENTER) {
					submit();
				} else if (key == KeyEvent.VK_ESCAPE) {
					setVisible(false);
				}
			}
		});
		return panel;
	}

	public void submit() {
		// The text is trimmed first, so a field holding only spaces reaches the empty-input
		// message and not validation.
		input = inputField.getText().trim();
		boolean go = true;
		try {
			if (input == null || input.trim().length() == 0) {
				JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(31993), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
				go = false;
			} else if (input.length() > 0) {
				// validateInput reads and trims the field again instead of using input.
				go = validateInput(inputField, StringDecoder.decode(4890), StringDecoder.decode(32285));
			}
			if (go) {
				if (anchorIndex > -1) {
					submitRecord(clientId, input, anchorIndex);
				} else {
					requestToken(clientId, input);
				}
			}
		} catch (Exception e) {
			SDataStore.logger.error(StringDecoder.decode(4404),e);
		}
	}

	/**
	 * This method validate the Input entered
	 * 
	 * @param textField
	 *            field holding the user input
	 * @param fieldName
	 *            Name of the field
	 * @param symbols
	 *            not used
	 * @return true, if the user entered set of characters is valid else false
	 */
	private boolean validateInput(JTextField textField, String fieldName,
			String symbols) {
		boolean status = true;
		typedValue = textField.getText().trim();

		if (fieldName.equals(StringDecoder.decode(4890)))
		{
			allowedChars = StringDecoder.decode(18644);
		}

		// Exactly six characters are required after trimming. For example, "12345" takes the else
		// branch, while a six-character entry fails at its first character not found in
		// allowedChars, and the loop stops there.
		if (typedValue.length() == 6) {
			for (int i = 0; i < typedValue.length(); i++) {
				if (allowedChars.indexOf(String.valueOf(typedValue.charAt(i))) < 0) {
					if (fieldName.equals(StringDecoder.decode(4890)))
					{
						textField.requestFocus();
						JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(32143), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
						textField.selectAll();
						textField.grabFocus();
					}
					status = false;
					break;
				}
			}
		} else
		{
			textField.requestFocus();
			JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(32143), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
			status = false;
			textField.selectAll();
			textField.grabFocus();
		}
		// Both fields are cleared after every call; the next call reassigns allowedChars before
		// the loop, because submit always passes the matching field name.
		allowedChars = null;
		typedValue = null;
		return (status);
	}

	protected synchronized void requestToken(String clientid, String NewSeq) {
		// This default stays in result if sendRequest returns null and the method returns early.
		result = StringDecoder.decode(32301);
		String tokens[];

		tokens = loginConnection.sendRequest(StringDecoder.decode(32323),
				clientid, null, SDataStore.baseDir, NewSeq, null, null, null);
		if (tokens == null) {
			setVisible(false);
			return;
		}

		// Spins until the login connection sets dataReceived, and only then sends the two status
		// bytes.
		while (!loginConnection.dataReceived) {
			// busy-wait until the connection reports that data was received
		}
		SDataStore.logger.info(StringDecoder.decode(32326));
		byte[] getstatusDataBuffer = { 0x20, (byte) 0xa7 };
		loginConnection.sendAndReceive(getstatusDataBuffer, true);
		if (tokens[0].equals(StringDecoder.decode(32031)))
		{
			result = StringDecoder.decode(32031);
		}
		if (tokens[0].equals(StringDecoder.decode(31562)))
		{
			result = StringDecoder.decode(31562);
		}
		// The else branch runs whenever tokens[0] differs from this third value, so it replaces
		// any result set by the two checks above. If the separator is missing, indexOf gives -1,
		// plus 1 is 0, and the whole token is kept.
		if (tokens[0].equals(StringDecoder.decode(20482)))
		{
			result = StringDecoder.decode(32059);
		} else {
			try {
				result = tokens[0];
				// keep only the text after the separator
				result = result.substring(result.indexOf(StringDecoder.decode(32378)) + 1);
				if (result.equals(StringDecoder.decode(20482)))
				{
					result = StringDecoder.decode(32059);
				}
			} catch (Exception e) {
			}
		}
		setVisible(false);
	}

	protected synchronized void submitRecord(String clientid, String code,
			int anchorIndex) {
		String response;
		StringBuffer buffer = new StringBuffer();
		// The command is built as baseUrl, separator, fixed value, separator, then the code, and
		// the buffer is emptied after sending.
		buffer.append(baseUrl);
		buffer.append(StringDecoder.decode(4400));
		buffer.append(StringDecoder.decode(34));
		buffer.append(StringDecoder.decode(4400));
		buffer.append(code);

		response = conInteractive.sendCommand(buffer
				.toString());
		buffer.delete(0, buffer.length());
		String fields[] = null;
		// The raw response from conInteractive is stored unchanged as the result.
		result = response;
		setVisible(false);
	}

	protected String getResult() {
		return result;
	}
}
