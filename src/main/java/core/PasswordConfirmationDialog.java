/*
 * Modal dialog that asks the user to re-enter a password before an action goes ahead. Because it
 * is modal, showing it blocks until it is disposed, and isConfirmed then reports the result. Enter
 * in the field or on OK calls submitPassword. Escape, Cancel or closing the window disposes the
 * dialog and leaves confirmed false. submitPassword hashes SDataStore.sessionToken with the typed
 * text through OraclePswdHashImpl.computeHash and compares the result with SDataStore.cachedDate.
 * Only an exact match sets confirmed and closes the dialog.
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
import javax.swing.JPanel;
import javax.swing.JPasswordField;

public class PasswordConfirmationDialog extends JDialog {

	private JPasswordField passwordField;
	/**
	 * Becomes true only on a matching hash; no path resets it.
	 */
	private boolean confirmed = false;
	private String promptText = "";

	/**
	 * Constructor.
	 * 
	 * @param prompt
	 *            message informing the user of the nature of the action to be validated.
	 */
	PasswordConfirmationDialog(final String prompt) {
		super(SDataStore.parentFrame);
		setTitle(StringDecoder.decode(10891));
		setModal(true);
		setResizable(false);
		// Must run before buildPasswordPanel, which copies promptText into its label.
		promptText = StringDecoder.decode(9788) + prompt + StringDecoder.decode(-5815);
		Container c = getContentPane();
		c.add(buildPasswordPanel(), StringDecoder.decode(9523));
		c.add(buildButtonPanel(), StringDecoder.decode(5028));
	}

	/* ****************************************************
	* Build panel encapsulating password field and labels.
	* ****************************************************/
	private JPanel buildPasswordPanel() {
		JPanel panel = new JPanel();
		JLabel promptlabel = new JLabel(promptText);
		JLabel passwordLabel = new JLabel(StringDecoder.decode(-5800));
		// Created here and read by submitPassword, so the panel must be built before any
		// submission.
		passwordField = new JPasswordField(15);
		passwordField.addKeyListener(new KeyAdapter() {
			// ENTER verifies password; ESC exits dialog
			@Override
			public void keyPressed(KeyEvent e) {
				int keyCode = e.getKeyCode();
				if (keyCode == KeyEvent.VK_ENTER) {
					submitPassword();
				} else if (keyCode == KeyEvent.VK_ESCAPE) {
					dispose();
				}
			}

			// Limit number of characters.
			@Override
			public void keyTyped(KeyEvent e) {
				char key = e.getKeyChar();
				// Backspace and Delete always pass so a full field can still be shortened.
				if ((key == KeyEvent.VK_BACK_SPACE) || (key == KeyEvent.VK_DELETE)) {
					return;
				}
				// Typing stops once the field holds 12 characters, the same length computeHash
				// keeps.
				if (passwordField.getText().length() > 11) {
					e.consume();  // ignore event
				}
			}
		});

		GridBagLayout gridBagLayout = new GridBagLayout();
		panel.setLayout(gridBagLayout);
		GridBagConstraints constrains = new GridBagConstraints();

		// The prompt spans both columns of row 0; row 1 puts the label in column 0 and the field
		// in column 1.
		constrains.gridwidth = 2;
		constrains.gridx = 0;
		constrains.gridy = 0;
		constrains.insets = new Insets(10, 10, 5, 10);
		gridBagLayout.setConstraints(promptlabel, constrains);
		panel.add(promptlabel);

		// One constraints object is reused, which works because setConstraints stores a copy.
		constrains.gridwidth = 1;
		constrains.gridx = 0;
		constrains.gridy = 1;
		constrains.insets = new Insets(5, 10, 5, 5);
		gridBagLayout.setConstraints(passwordLabel, constrains);
		panel.add(passwordLabel);

		constrains.gridx = 1;
		constrains.gridy = 1;
		constrains.insets = new Insets(5, 5, 5, 10);
		gridBagLayout.setConstraints(passwordField, constrains);
		panel.add(passwordField);

		return panel;
	}

	/* ******************************************************
	* Build panel encapsulating OK and Cancel buttons.
	* ******************************************************/
	private JPanel buildButtonPanel() {
		JPanel panel = new JPanel();
		panel.setLayout(new FlowLayout());
		JButton okButton = new JButton(StringDecoder.decode(-26859));
		okButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				submitPassword();
			}
		});
		okButton.addKeyListener(new KeyAdapter() {

			// ESC exits dialog; ENTER verifies password
			@Override
			public void keyPressed(KeyEvent e) {
				int keyCode = e.getKeyCode();
				if (keyCode == KeyEvent.VK_ENTER) {
					submitPassword();
				} else if (keyCode == KeyEvent.VK_ESCAPE) {
					dispose();
				}
			}
		});
		JButton cancelButton = new JButton(StringDecoder.decode(12246));
		cancelButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		cancelButton.addKeyListener(new KeyAdapter() {

			// ESC or ENTER exits dialog
			@Override
			public void keyPressed(KeyEvent e) {
				int keyCode = e.getKeyCode();
				// On Cancel, Enter dismisses instead of submitting.
				if (keyCode == KeyEvent.VK_ENTER) {
					dispose();
				} else if (keyCode == KeyEvent.VK_ESCAPE) {
					dispose();
				}
			}
		});
		panel.add(okButton);
		panel.add(cancelButton);
		return panel;
	}

	/* *******************************************************************************
	* Verifies the entered password by comparing its hash with the stored one.
	* ******************************************************************************/
	private void submitPassword() {
		String password = passwordField.getText();
		String msg = "";
		try {
			boolean proceed = true;
			// Whitespace-only input counts as empty.
			if ((password == null) || (password.trim().length() == 0)) {
				msg = StringDecoder.decode(-5785);
				proceed = false;
			}
			// A non-empty message means validation failed: show it and return focus so the user
			// can retype without reopening.
			if (msg.length() > 0) {
				SDataStore.parentFrame.showMessage(msg);
				passwordField.requestFocus();
				proceed = false;
			}
			if (proceed) {
				OraclePswdHashImpl hash = new OraclePswdHashImpl();

				// The session token stands in the user slot of computeHash, so both the token and
				// the password are padded or truncated to 12 characters.
				String hashed_client_pswd = hash.computeHash(SDataStore.sessionToken, password.toCharArray());

				String valid_client_pswd = SDataStore.cachedDate;
				// The stored value must equal computeHash's decimal text exactly; any other value
				// never matches.
				if (hashed_client_pswd.equals(valid_client_pswd)) {
					confirmed = true;
					dispose();
				} else {
					// A wrong password keeps the dialog open and confirmed unchanged.
					passwordField.requestFocus();
					SDataStore.parentFrame.showMessage(StringDecoder.decode(-5774), StringDecoder.decode(20482));
				}
			}
		} catch (Exception ex) {
			// Any exception is only logged, and confirmed keeps its current value.
			SDataStore.logger.error(StringDecoder.decode(4404), ex);
		} finally {
			password = null;
			msg = null;
		}
	}

	/**
	 * Returns confirmation status.
	 * 
	 * @return true if confirmed; otherwise false.
	 */
	protected boolean isConfirmed() {
		return confirmed;
	}
}
