package core.RMS;

import text.StringDecoder;

import core.SDataStore;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Collections;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

/**
 * Panel that edits the entries granted to one admin user: the granted list on the left, the
 * entries that can be granted in secondaryList on the right.
 */
public class RMS_DisplayAdminPerms extends JPanel implements ActionListener, FocusListener {

	private JPanel topPanel, listPanel, buttonPanel;
	private JComboBox userCombo;
	private JTextField userField;
	private JButton loadButton, addButton, removeButton, applyButton;
	private JList primaryList;
	public JList secondaryList;
	/**
	 * The granted entries as the server last sent them, and the edited copy shown in primaryList.
	 */
	private Vector grantedItems = new Vector();
	private Vector editedItems = new Vector();
	private String loadedUser = null;

	public RMS_DisplayAdminPerms() {

		setLayout(new BorderLayout());
		setSize(520, 300);

		topPanel = new JPanel();
		listPanel = new JPanel();
		buttonPanel = new JPanel();

		userCombo = new JComboBox();
		userCombo.setEditable(true);
		userField = (JTextField) userCombo.getEditor().getEditorComponent();
		userField.addFocusListener(this);

		for (int i = 0; i < SDataStore.activeList.size(); i++) {
			userCombo.addItem((String) SDataStore.activeList.elementAt(i));
		}
		userCombo.setMaximumRowCount(3);
		userCombo.setSelectedItem(SDataStore.userDir);

		loadButton = new JButton(StringDecoder.decode(12061));
		loadButton.setMargin(new Insets(0, 10, 0, 10));
		loadButton.addActionListener(this);

		topPanel.add(userCombo);
		topPanel.add(loadButton);

		primaryList = new JList();
		primaryList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		primaryList.setVisibleRowCount(8);
		primaryList.setFixedCellWidth(120);

		secondaryList = new JList();
		secondaryList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		secondaryList.setVisibleRowCount(8);
		secondaryList.setFixedCellWidth(120);
		SDataStore.rebuildSdList();
		secondaryList.setListData(SDataStore.alertHistory);

		addButton = new JButton(StringDecoder.decode(-29628));
		removeButton = new JButton(StringDecoder.decode(-29624));
		applyButton = new JButton(StringDecoder.decode(138935));
		addButton.addActionListener(this);
		removeButton.addActionListener(this);
		applyButton.addActionListener(this);

		GridBagLayout layout = new GridBagLayout();
		GridBagConstraints constraints = new GridBagConstraints();
		listPanel.setLayout(layout);
		constraints.fill = GridBagConstraints.BOTH;
		constraints.weightx = 1.0;
		constraints.weighty = 1.0;
		constraints.gridheight = 2;
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.insets = new Insets(10, 20, 10, 10);
		JScrollPane primaryScroll = new JScrollPane(primaryList);
		layout.setConstraints(primaryScroll, constraints);
		listPanel.add(primaryScroll);

		constraints.gridx = 2;
		constraints.insets = new Insets(10, 10, 10, 20);
		JScrollPane secondaryScroll = new JScrollPane(secondaryList);
		layout.setConstraints(secondaryScroll, constraints);
		listPanel.add(secondaryScroll);

		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.weightx = 0;
		constraints.gridheight = 1;
		constraints.gridx = 1;
		constraints.insets = new Insets(10, 0, 5, 0);
		layout.setConstraints(addButton, constraints);
		listPanel.add(addButton);

		constraints.gridy = 1;
		constraints.insets = new Insets(5, 0, 10, 0);
		layout.setConstraints(removeButton, constraints);
		listPanel.add(removeButton);

		buttonPanel.add(applyButton);

		add(topPanel, BorderLayout.NORTH);
		add(listPanel, BorderLayout.CENTER);
		add(buttonPanel, BorderLayout.SOUTH);
	}

	public void actionPerformed(ActionEvent ae) {

		if (ae.getSource() == loadButton) {
			String userName = userField.getText();
			if (userName == null || userName.trim().equalsIgnoreCase("")) {
				return;
			}
			loadUser(userName.trim());
		}
		else if (ae.getSource() == addButton) {
			String entry = (String) secondaryList.getSelectedValue();
			if (loadedUser == null) {
				return;
			}
			if (entry == null) {
				JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(89369), "", JOptionPane.ERROR_MESSAGE);
				return;
			}
			secondaryList.clearSelection();
			if (!editedItems.contains(entry)) {
				editedItems.add(entry);
			}
			Collections.sort(editedItems);
			primaryList.setListData(editedItems);
		}
		else if (ae.getSource() == removeButton) {
			String entry = (String) primaryList.getSelectedValue();
			if (entry == null) {
				JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(89392), "", JOptionPane.ERROR_MESSAGE);
				return;
			}
			primaryList.clearSelection();
			editedItems.removeElement(entry);
			primaryList.setListData(editedItems);
		}
		else if (ae.getSource() == applyButton) {
			if (loadedUser == null) {
				return;
			}
			applyChanges();
		}
	}

	/**
	 * The granted entries come from the same request the scrip allow window uses, keyed by the
	 * user instead of a type.
	 */
	private void loadUser(String userName) {

		SDataStore.loadJdList(userName);
		grantedItems.clear();
		grantedItems.addAll(SDataStore.balanceHistory);
		Collections.sort(grantedItems);
		editedItems.clear();
		editedItems.addAll(grantedItems);
		primaryList.setListData(editedItems);
		loadedUser = userName;
	}

	/**
	 * Sends the added entries, then the removed ones, each joined with a trailing separator. The
	 * granted list is reloaded from the server afterwards.
	 */
	private void applyChanges() {

		String addString = "";
		String removeString = "";
		for (int i = 0; i < editedItems.size(); i++) {
			if (!grantedItems.contains(editedItems.elementAt(i)))
				addString += (String) editedItems.elementAt(i) + StringDecoder.decode(4400);
		}
		for (int i = 0; i < grantedItems.size(); i++) {
			if (!editedItems.contains(grantedItems.elementAt(i)))
				removeString += (String) grantedItems.elementAt(i) + StringDecoder.decode(4400);
		}

		String msg = "";
		if (!addString.equals("")) {
			msg = SDataStore.queryServerPrefixed(SDataStore.userDir, addString, loadedUser, StringDecoder.decode(2351));
			showReply(msg);
		}
		if (!removeString.equals("")) {
			msg = SDataStore.queryServerPrefixed(SDataStore.userDir, removeString, loadedUser, StringDecoder.decode(-30656));
			showReply(msg);
		}
		loadUser(loadedUser);
	}

	private void showReply(String msg) {

		if (msg == null)
			return;
		if (msg.equalsIgnoreCase(StringDecoder.decode(40))) {
			JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(138891), "", JOptionPane.ERROR_MESSAGE);
		}
		else if (msg.equalsIgnoreCase(StringDecoder.decode(30))) {
			JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(-25718), "", JOptionPane.ERROR_MESSAGE);
		}
	}

	public void focusGained(FocusEvent fe) {

		if (userField.isEditable())
			userField.selectAll();
	}

	public void focusLost(FocusEvent fe) { }
}
