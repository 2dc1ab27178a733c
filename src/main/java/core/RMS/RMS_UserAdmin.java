/*
 * Builds an admin panel whose editable combo lists the names in SDataStore.activeList, with
 * SDataStore.userDir preselected and loaded at construction. buildFields asks
 * SDataStore.getSysDate for a user's record and splits it into fields of label, value and status.
 * It lays out one disabled checkbox per field and keeps the values in valueList, in the same order
 * as checkBoxes. Enable unlocks the boxes, and Save turns them back into a value-plus-flag string
 * for SDataStore.graphDialog. Delete asks for confirmation, calls SDataStore.getEmailStatus and
 * reports the reply. Escape on the buttons or on the name editor disposes the main frame.
 */
package core.RMS;

import text.StringDecoder;

import core.RMSCalls;
import core.SDataStore;

import java.awt.BorderLayout;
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
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Panel that loads one user's fields as a grid of label/checkbox pairs, and acts on the name typed
 * in the combo to enable, delete or show the audit trail. Save writes the fields under the name
 * they were loaded for.
 */
public class RMS_UserAdmin extends JPanel implements ActionListener , FocusListener , KeyListener {

	private JPanel topPanel , fieldsPanel , buttonPanel;
	private JComboBox userCombo;
	private JTextField userField;
	private JButton loadButton , enableButton , saveButton , deleteButton , auditButton;
	/**
	 * Holds the values of the loaded fields, index-aligned with labels and checkBoxes; saveUser
	 * reads it by checkbox index.
	 */
	private Vector valueList = new Vector();
	private JLabel labels[];
	private JCheckBox checkBoxes[];
	/**
	 * Set only when buildFields gets a non-empty record; saveUser writes under this name, not
	 * under the text now in the combo.
	 */
	private String loadedUser = null;

	GridBagLayout gridLayout = new  GridBagLayout();
	/**
	 * Shared by every buildFields call; setConstraints copies it, so later changes do not affect
	 * cells already placed.
	 */
	GridBagConstraints constraints = new GridBagConstraints();

	public RMS_UserAdmin() {

		setLayout(new BorderLayout());

		topPanel = new JPanel();
		fieldsPanel = new JPanel();
		buttonPanel = new JPanel();

		fieldsPanel.setLayout(gridLayout);

		userCombo = new JComboBox();
		userCombo.setEditable(true);
		// The typed name is read from the combo's editor component, which this cast takes to be a
		// JTextField; the focus and key listeners go on it rather than on the combo.
		userField = (JTextField) userCombo.getEditor().getEditorComponent();
		userField.addFocusListener(this);
		userField.addKeyListener(this);

		String userPrefix = "";

		String currentUserDir = null;

		for(int i = 0 ; i < SDataStore.activeList.size() ; i++) {

			userPrefix = (String) SDataStore.activeList.elementAt(i);
			userCombo.addItem(userPrefix);
		}

		currentUserDir = null;

		// The drop-down shows three rows before it scrolls.
		userCombo.setMaximumRowCount(3);
		// Because the combo is editable, userDir is shown as its text even if it is not among the
		// items.
		userCombo.setSelectedItem(SDataStore.userDir);

		loadButton = new JButton(StringDecoder.decode(12061));
		loadButton.setMargin(new Insets(0 , 10 , 0 , 10));

		topPanel.add(userCombo);
		topPanel.add(loadButton);

		enableButton = new JButton(StringDecoder.decode(-9542));
		saveButton = new JButton(StringDecoder.decode(-11409));
		deleteButton = new JButton(StringDecoder.decode(-29749));
		auditButton = new JButton(StringDecoder.decode(195044));

		enableButton.addActionListener(this);
		saveButton.addActionListener(this);
		deleteButton.addActionListener(this);
		auditButton.addActionListener(this);

		loadButton.addActionListener(this);

		buttonPanel.add(enableButton);
		buttonPanel.add(saveButton);
		buttonPanel.add(deleteButton);
		buttonPanel.add(auditButton);

		// Escape handling is wired on every button as well as on the name editor, so it works
		// wherever focus rests.
		loadButton.addKeyListener(this);
		enableButton.addKeyListener(this);
		saveButton.addKeyListener(this);
		deleteButton.addKeyListener(this);
		auditButton.addKeyListener(this);

		add(topPanel, StringDecoder.decode(9517));
		add(fieldsPanel , StringDecoder.decode(9523));
		add(buttonPanel , StringDecoder.decode(5028));
		// Loads the current user's fields once the panels are in place.
		buildFields(SDataStore.userDir);
	}

	public void actionPerformed(ActionEvent ae) {

		String userName = null;

		// Load is tested with its own if, so the else-if chain below still runs for a load event
		// but matches none of the other buttons.
		if(ae.getSource() == loadButton) {

				userName = userField.getText();

				// A blank or all-space name leaves the current grid untouched.
				if(userName == null || userName.trim().equalsIgnoreCase("")){
					return;
				}

				buildFields(userName);
		}
		if(ae.getSource() == enableButton) {

			enableCheckBoxes();
		}
		else if(ae.getSource() == saveButton) {

			saveUser();
		}
		else if(ae.getSource() == deleteButton) {

			deleteUser();
		}
		else if(ae.getSource() == auditButton) {


			// Uses the typed name, which may differ from loadedUser.
			userName = userField.getText();

			if(userName == null || userName.trim().equalsIgnoreCase("")){
				return;
			}

			RMSCalls.showAuditTrail(userName);
		}
	}

	public void keyPressed(KeyEvent ke) {

		if(ke.getKeyCode() == KeyEvent.VK_ESCAPE) {

			// Escape closes the whole main frame, not only this panel.
			SDataStore.parentFrame.mainFrame.dispose();
		}
	}

	public void keyReleased(KeyEvent ke) { }

	public void keyTyped(KeyEvent ke) { }

	public void focusGained(FocusEvent fe) {

		// The cast holds because only userField registers this listener; selectAll lets a newly
		// typed name replace the old one.
		JTextField fieldR = (JTextField) fe.getComponent();

		if(fieldR.isEditable() == true)
			fieldR.selectAll();
	}

	public void focusLost(FocusEvent fe) { }

	private void enableCheckBoxes() {

		// Nothing has been loaded yet.
		if(checkBoxes == null)
			return;

		int numberCB = checkBoxes.length;

		for(int i = 0 ; i < numberCB ; i++) {

			checkBoxes[i].setEnabled(true);
		}
	}

	private void buildFields(String userName) {


		String userDetails = "";

		StringTokenizer userTokenizer = null , userFields = null;

		String label = "";
		String status = "";
		String value = "";

		// The old grid and values are dropped before the lookup. An empty reply therefore leaves
		// an empty panel and an empty valueList, which makes saveUser return, while loadedUser,
		// labels and checkBoxes keep their earlier values.
		this.fieldsPanel.removeAll();
		valueList.clear();

		userDetails = SDataStore.getSysDate(userName);

		if(userDetails.equals("")) {

			this.fieldsPanel.repaint();
			return;
		}

		loadedUser = userName;
		userTokenizer = new StringTokenizer(userDetails , StringDecoder.decode(4402));
		// The number of outer tokens sizes both arrays, with one label and one checkbox per field.
		int numFields = userTokenizer.countTokens();

		labels = new JLabel[numFields];
		checkBoxes = new JCheckBox[numFields];

		int row = 10;

		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.weightx = 1.0;

		// lay out label/checkbox pairs, three pairs per row
		for(int i = 0 ; i < numFields ; i += 3) {

			labels[i] = new JLabel();
			checkBoxes[i] = new JCheckBox();
			checkBoxes[i].setEnabled(false);

			constraints.gridx = 0;
			// A gridy of -1 is GridBagConstraints.RELATIVE: with gridx set, each cell goes below
			// the last cell added in that column, so each pass of the loop starts a new row.
			constraints.gridy = -1;
			constraints.insets = new Insets(5 , 20 , 0 , 0);
			gridLayout.setConstraints(labels[i] , constraints);
			fieldsPanel.add(labels[i]);

			constraints.gridx = 1;
			constraints.insets = new Insets(5 , 0 , 0 , 15);
			gridLayout.setConstraints(checkBoxes[i] , constraints);
			fieldsPanel.add(checkBoxes[i]);

			 // For 7 fields the loop runs with i = 0 (cells 0, 1, 2), i = 3 (cells 3, 4, 5) and i
			 // = 6, where cell 6 is placed and i+1 == 7 stops the loop, leaving a last row of one
			 // pair.
			 if(i+1 == numFields)
				 break;

				labels[i+1] = new JLabel();
				checkBoxes[i+1] = new JCheckBox();
				checkBoxes[i+1].setEnabled(false);

				constraints.gridx = 2;
				constraints.gridy = -1;
				constraints.insets = new Insets(5 , 20 , 0 , 0);
				gridLayout.setConstraints(labels[i+1] , constraints);
				fieldsPanel.add(labels[i+1]);

				constraints.gridx = 3;
				constraints.insets = new Insets(5 , 0 , 0 , 15);
				gridLayout.setConstraints(checkBoxes[i+1] , constraints);
				fieldsPanel.add(checkBoxes[i+1]);

				if(i+2 == numFields)
					break;

				else {

				labels[i+2] = new JLabel();
				checkBoxes[i+2] = new JCheckBox();
				checkBoxes[i+2].setEnabled(false);

				constraints.gridx = 4;
				constraints.gridy = -1;
				constraints.insets = new Insets(5 , 20 , 0 , 0);
				gridLayout.setConstraints(labels[i+2] , constraints);
				fieldsPanel.add(labels[i+2]);

				constraints.gridx = 5;
				constraints.insets = new Insets(5 , 0 , 0 , 15);
				gridLayout.setConstraints(checkBoxes[i+2] , constraints);
				fieldsPanel.add(checkBoxes[i+2]);
			}
		}

		int fieldCount = 0;

		// each field holds label, value and status tokens
		while(userTokenizer.hasMoreTokens()) {

			String field = userTokenizer.nextToken();
			// Inner tokens are split on a second decoded delimiter and must come in threes;
			// otherwise nextToken throws NoSuchElementException.
			userFields = new StringTokenizer(field , StringDecoder.decode(4400));

			while(userFields.hasMoreTokens()) {

				label = userFields.nextToken().trim();
				value = userFields.nextToken().trim();
				status = userFields.nextToken().trim();

				// fieldCount follows the same order as the cells built above, so field n sets
				// label n and checkbox n.
				labels[fieldCount].setText(label);
				valueList.add(value);

				// Two decoded status codes select or clear the box; any other status leaves it
				// unselected, as it was created.
				if(status.equalsIgnoreCase(StringDecoder.decode(32)))
					checkBoxes[fieldCount].setSelected(true);
				if(status.equalsIgnoreCase(StringDecoder.decode(34)))
					checkBoxes[fieldCount].setSelected(false);

				fieldCount++;
			}
		}
		// Repaints so that the rebuilt grid is drawn.
		repaint();
		userDetails = null;
		userTokenizer = null;
	}

	private void saveUser() {

		String command = "";

		String userName = loadedUser;

		if(userName == null || userName.equalsIgnoreCase("")){
			return;
		}

		// A non-empty valueList means a record was loaded, which also ensures that checkBoxes is
		// non-null below.
		if(valueList.size() == 0)
			return;

		int numberCB = checkBoxes.length;

		// Each value gets one of two decoded suffixes, chosen by its box's state; for values A and
		// B with only A checked, the command is A plus the checked suffix, followed by B plus the
		// unchecked suffix.
		for(int i = 0 ; i < numberCB ; i++) {

			if(checkBoxes[i].isSelected())
				command = command + (String) valueList.elementAt(i)+StringDecoder.decode(195022);
			else
				command = command + (String) valueList.elementAt(i)+StringDecoder.decode(195026);

			// The boxes are locked again, so Enable must be pressed before the next edit.
			checkBoxes[i].setEnabled(false);
		}

		// Sends the whole command under loadedUser.
		SDataStore.graphDialog(userName , command);
	}

	private void deleteUser() {

		String command = "";

		String userName = userField.getText();

		if(userName == null || userName.trim().equalsIgnoreCase("")){
			return;
		}

		// With null options the dialog shows standard Yes/No buttons. Only Yes proceeds, and No or
		// closing the dialog aborts.
		int yesNo = JOptionPane.showOptionDialog(SDataStore.parentFrame , StringDecoder.decode(194895)+userName+StringDecoder.decode(194933) , StringDecoder.decode(194936) , JOptionPane.YES_NO_OPTION , JOptionPane.QUESTION_MESSAGE , null , null , null);

		// Any answer other than YES_OPTION, including CLOSED_OPTION, returns before anything
		// changes.
		if(yesNo != JOptionPane.YES_OPTION) {

			return;
		}

		// checkBoxes is null if no record has ever been loaded.
		int numberCB = checkBoxes == null ? 0 : checkBoxes.length;

		for(int i = 0 ; i < numberCB ; i++) {

			checkBoxes[i].setEnabled(false);
			checkBoxes[i].setSelected(false);
		}

		// The reply is matched against three decoded codes, ignoring case; any other reply shows
		// no dialog.
		String statusReply = SDataStore.getEmailStatus(userName);

		if(statusReply.equalsIgnoreCase(StringDecoder.decode(4898))) {

			command = StringDecoder.decode(138479)+userName+StringDecoder.decode(194953);

			JOptionPane.showMessageDialog(SDataStore.parentFrame.dialogParent , command , StringDecoder.decode(11668) , JOptionPane.INFORMATION_MESSAGE);
		}

		else if(statusReply.equalsIgnoreCase(StringDecoder.decode(4892))) {

			command = StringDecoder.decode(194975);

			JOptionPane.showMessageDialog(SDataStore.parentFrame.dialogParent , command , StringDecoder.decode(175336) , JOptionPane.INFORMATION_MESSAGE);
		}

		else if(statusReply.equalsIgnoreCase(StringDecoder.decode(4839))) {

			// This branch shows the reply string itself as the error text.
			JOptionPane.showMessageDialog(SDataStore.parentFrame.dialogParent , statusReply , StringDecoder.decode(20482) , JOptionPane.ERROR_MESSAGE);
		}
	}
}
