/*
 * Builds a non-resizable, closable, iconifiable internal frame that holds a new-user form: a name
 * field, two password fields and four single-choice combos, laid out as label/input rows. When
 * Submit is pressed, actionPerformed reads every control and cuts each combo choice down to its
 * first character. It then checks that the name and both passwords are filled in and that the
 * passwords match, and hands the values to SDataStore.loadProgramData. The reply string decides
 * whether an error dialog or an information dialog is shown. Any exception in the handler is
 * printed, and the form is left as it is.
 */
package core.RMS;

import text.StringDecoder;

import core.SDataStore;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Listens to its own Submit button, and keeps every control in a field so the handler can read it
 * after construction.
 */
public class RMS_NewUser extends JInternalFrame implements ActionListener{

	private JLabel nameLabel , passwordLabel , confirmPasswordLabel;
	private JLabel typeLabel , accessLabel , statusLabel , activeLabel;
	private JTextField userNameField;
	private JPasswordField passwordField , confirmPasswordField;
	private JComboBox typeCombo , accessCombo , statusCombo , activeCombo;
	private JButton submitButton;

	private JPanel formPanel;
	private Container contentPane;

	public RMS_NewUser() {
		// The arguments after the title are resizable=false, closable=true, maximizable=false and
		// iconifiable=true.
		super(StringDecoder.decode(138353) , false , true , false , true);
		setSize(300 , 300);

		contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout());

		formPanel = new JPanel();
		contentPane.add(formPanel , StringDecoder.decode(9523));
		GridBagLayout gridLayout = new GridBagLayout();
		GridBagConstraints constraints = new GridBagConstraints();
		formPanel.setLayout(gridLayout);

		nameLabel = new JLabel(StringDecoder.decode(138512));
		passwordLabel = new JLabel(StringDecoder.decode(138522));
		confirmPasswordLabel = new JLabel(StringDecoder.decode(105692));
		typeLabel = new JLabel(StringDecoder.decode(138531));
		accessLabel = new JLabel(StringDecoder.decode(138541));
		statusLabel = new JLabel(StringDecoder.decode(138556));
		activeLabel = new JLabel(StringDecoder.decode(138571));

		userNameField = new JTextField(10);

		passwordField = new JPasswordField(10);
		confirmPasswordField = new JPasswordField(10);

		typeCombo = new JComboBox();
		// The type combo has a single item, so the first character sent for it never varies.
		typeCombo.addItem(StringDecoder.decode(2219));

		accessCombo = new JComboBox();
		accessCombo.addItem(StringDecoder.decode(138586));
		accessCombo.addItem(StringDecoder.decode(138596));

		statusCombo = new JComboBox();
		// The status and active combos carry the same two items, so they send from the same pair
		// of first characters.
		statusCombo.addItem(StringDecoder.decode(18060));
		statusCombo.addItem(StringDecoder.decode(5419));

		activeCombo = new JComboBox();
		activeCombo.addItem(StringDecoder.decode(18060));
		activeCombo.addItem(StringDecoder.decode(5419));

		submitButton = new JButton(StringDecoder.decode(71415));

		// One constraints object is reused for every cell, and GridBagLayout.setConstraints stores
		// a copy of it, so changing it afterwards does not move cells already placed. Labels go in
		// column 1 with a 30-pixel left inset, and inputs go in column 2 with a 20-pixel right
		// inset, one row per gridy from 0 to 6.
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.weightx = 1.0;
		constraints.ipady = 0;
		constraints.gridx = 1;
		constraints.gridy = 0;
		constraints.insets = new Insets(0 , 30 , 5 , 0);
		gridLayout.setConstraints(nameLabel , constraints);
		formPanel.add(nameLabel);

		constraints.gridx = 2;
		constraints.gridy = 0;
		constraints.insets = new Insets(0 , 0 , 5 , 20);
		gridLayout.setConstraints(userNameField , constraints);
		formPanel.add(userNameField);

		constraints.gridx = 1;
		constraints.gridy = 1;
		constraints.insets = new Insets(0 , 30 , 5 , 0);
		gridLayout.setConstraints(passwordLabel , constraints);
		formPanel.add(passwordLabel);

		constraints.gridx = 2;
		constraints.gridy = 1;
		constraints.insets = new Insets(0 , 0 , 5 , 20);
		gridLayout.setConstraints(passwordField , constraints);
		formPanel.add(passwordField);

		constraints.gridx = 1;
		constraints.gridy = 2;
		constraints.insets = new Insets(0 , 30 , 5 , 0);
		gridLayout.setConstraints(confirmPasswordLabel , constraints);
		formPanel.add(confirmPasswordLabel);

		constraints.gridx = 2;
		constraints.gridy = 2;
		constraints.insets = new Insets(0 , 0 , 5 , 20);
		gridLayout.setConstraints(confirmPasswordField , constraints);
		formPanel.add(confirmPasswordField);

		constraints.gridx = 1;
		constraints.gridy = 3;
		constraints.insets = new Insets(0 , 30 , 5 , 0);
		gridLayout.setConstraints(typeLabel , constraints);
		formPanel.add(typeLabel);

		constraints.gridx = 2;
		constraints.gridy = 3;
		constraints.insets = new Insets(0 , 0 , 5 , 20);
		gridLayout.setConstraints(typeCombo , constraints);
		formPanel.add(typeCombo);

		constraints.gridx = 1;
		constraints.gridy = 4;
		constraints.insets = new Insets(0 , 30 , 5 , 0);
		gridLayout.setConstraints(accessLabel , constraints);
		formPanel.add(accessLabel);

		constraints.gridx = 2;
		constraints.gridy = 4;
		constraints.insets = new Insets(0 , 0 , 5 , 20);
		gridLayout.setConstraints(accessCombo , constraints);
		formPanel.add(accessCombo);

		constraints.gridx = 1;
		constraints.gridy = 5;
		constraints.insets = new Insets(0 , 30 , 5 , 0);
		gridLayout.setConstraints(statusLabel , constraints);
		formPanel.add(statusLabel);

		constraints.gridx = 2;
		constraints.gridy = 5;
		constraints.insets = new Insets(0 , 0 , 5 , 20);
		gridLayout.setConstraints(statusCombo , constraints);
		formPanel.add(statusCombo);

		constraints.gridx = 1;
		constraints.gridy = 6;
		constraints.insets = new Insets(0 , 30 , 5 , 0);
		gridLayout.setConstraints(activeLabel , constraints);
		formPanel.add(activeLabel);

		constraints.gridx = 2;
		constraints.gridy = 6;
		constraints.insets = new Insets(0 , 0 , 5 , 20);
		gridLayout.setConstraints(activeCombo , constraints);
		formPanel.add(activeCombo);

		constraints.gridx = 1;
		constraints.gridy = 7;
		// Submit sits in row 7 of the label column, pushed right by a 90-pixel left inset and down
		// by 10 extra pixels.
		constraints.insets = new Insets(10 , 90 , 5 , 0);
		gridLayout.setConstraints(submitButton , constraints);
		formPanel.add(submitButton);
		
		// Registered once the layout is built; actionPerformed ignores events from any other
		// source.
		submitButton.addActionListener(this);
	}

	public void actionPerformed(ActionEvent ae) {

		if(ae.getSource() == submitButton) {

			try {

				String userName = userNameField.getText();

				String password = passwordField.getText();

				String confirmPassword = confirmPasswordField.getText();

				// The casts take the items to be Strings; each combo has fixed items, so a choice
				// is selected.
				String type = (String) typeCombo.getSelectedItem();
				String access = (String) accessCombo.getSelectedItem();
				String status = (String) statusCombo.getSelectedItem();
				String active = (String) activeCombo.getSelectedItem();
				// lastAccess stays null and is passed as null to loadProgramData.
				String lastAccess = null;
				String command = "";

				// only the first character of each selection is sent
				type = type.substring(0 , 1);
				// An empty item would make substring throw StringIndexOutOfBoundsException, which
				// the catch below prints; this happens before any of the checks that follow.
				access = access.substring(0 , 1);
				status = status.substring(0 , 1);
				active = active.substring(0 , 1);

				// Checks run in the order name, password, confirmation, match, and the first
				// failure shows its message and returns without calling SDataStore. Each test
				// compares against an empty string, so only a truly empty entry is rejected, while
				// a name made only of spaces passes.
				if(userName == null || userName.equalsIgnoreCase("")) {
					String fieldMissing = StringDecoder.decode(138362);
					JOptionPane.showMessageDialog(SDataStore.parentFrame.dialogParent , fieldMissing , "" , JOptionPane.OK_OPTION);
					return;
				}
				if(password == null || password.equalsIgnoreCase("")) {
					String missingPassword = StringDecoder.decode(138387);
					JOptionPane.showMessageDialog(SDataStore.parentFrame.dialogParent , missingPassword , "" , JOptionPane.OK_OPTION);
					return;
				}
				// An empty confirmation shows the same message as an empty password.
				if(confirmPassword == null || confirmPassword.equalsIgnoreCase("")) {
					String missingPassword = StringDecoder.decode(138387);
					JOptionPane.showMessageDialog(SDataStore.parentFrame.dialogParent , missingPassword , "" , JOptionPane.OK_OPTION);
					return;
				}
				// The comparison is case-sensitive, so two entries that differ only in letter case
				// do not count as matching.
				if(!password.equals(confirmPassword)) {
					String passwordMismatch = StringDecoder.decode(138414);
					JOptionPane.showMessageDialog(SDataStore.parentFrame.dialogParent ,  passwordMismatch, "" , JOptionPane.OK_OPTION);
					return;
				}

				// Reached only when all checks pass; the seven values go in this order, with each
				// combo value already one character long.
				String replyString = SDataStore.loadProgramData(userName , password , lastAccess , type , access , status , active);

				String resultMessage = "";

				// The reply is compared, ignoring case, with one decoded code: a match gives the
				// failure text, and anything else builds a success text around the user name. A
				// null reply throws here and ends in the catch.
				if(replyString.equalsIgnoreCase(StringDecoder.decode(30)))
					resultMessage = StringDecoder.decode(138439);
				else
					resultMessage = StringDecoder.decode(138479)+userName+StringDecoder.decode(138485);

				// The same comparison picks ERROR_MESSAGE or INFORMATION_MESSAGE, so the icon
				// agrees with the text.
				JOptionPane.showMessageDialog(SDataStore.parentFrame.dialogParent , resultMessage , "" , replyString.equalsIgnoreCase(StringDecoder.decode(30)) ? JOptionPane.ERROR_MESSAGE : JOptionPane.INFORMATION_MESSAGE);

				// Only the local copies are cleared; the form fields keep the entered values after
				// submitting.
				userName = null;
				password = null;
				confirmPassword = null;
				type = null;
				access = null;
				status = null;
				active = null;
			}
			catch(Exception pokeMeToTrap) {

				// Any exception is only printed, and no dialog is shown for it.
				pokeMeToTrap.printStackTrace();
			}
		}
	}
}
