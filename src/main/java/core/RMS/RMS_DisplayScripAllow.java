package core.RMS;

import text.StringDecoder;

import core.SDataStore;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * Window for editing the allowed list of entries for the type chosen in the combo box.
 */
public class RMS_DisplayScripAllow extends JInternalFrame implements ActionListener { 

	private JComboBox typeCombo;
	private JList sourceList;
	private JScrollPane sourceScroll;
	private JList allowedList;
	private JScrollPane allowedScroll;
	private JButton addButton;
	private JButton removeButton;
	private JButton applyButton;
	private JButton refreshButton;
	private JButton extraButton;
	private Vector allowedItems;
	private Container content;
	
	public RMS_DisplayScripAllow()
	{
		// Constructor flags: not resizable, closable, not maximizable, iconifiable.
		super(StringDecoder.decode(136335), false, true, false, true);
		
		this.setSize(520, 280);
		content = this.getContentPane();
		// This runs before adList is handed to the source list below.
		SDataStore.copyPendingToAd();
		refreshButton = new JButton(StringDecoder.decode(138902));
		extraButton = new JButton(StringDecoder.decode(138919));
		GridBagLayout layout = new GridBagLayout();
		GridBagConstraints constraints = new GridBagConstraints();
		content.setLayout(layout);
		allowedItems = new Vector();
		
		typeCombo = new JComboBox();
		typeCombo.addItem(StringDecoder.decode(89342));
		typeCombo.addItem(StringDecoder.decode(7282));
		typeCombo.addItem(StringDecoder.decode(89358));
		sourceList = new JList();
		// The source list is filled once here; only this constructor sets its data.
		sourceList.setListData(SDataStore.adList);
		sourceList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		sourceList.setVisibleRowCount(3);
		sourceList.setFixedCellWidth(50);
		sourceScroll = new JScrollPane(sourceList);
		addButton = new JButton(StringDecoder.decode(-29628));
		removeButton = new JButton(StringDecoder.decode(-29624));
		allowedList = new JList();
		allowedList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		allowedList.setVisibleRowCount(3);
		allowedList.setFixedCellWidth(50);
		allowedScroll = new JScrollPane(allowedList);
		applyButton = new JButton(StringDecoder.decode(138935));
		// The refresh and extra buttons get no listener, so clicking them does nothing.
		typeCombo.addActionListener(this);
		addButton.addActionListener(this);
		removeButton.addActionListener(this);
		applyButton.addActionListener(this);
		// This uses the value the combo handler maps the first item to, matching the combo's
		// initial selection. It runs before loadAllowedList, which reads balanceHistory.
		SDataStore.loadJdList(StringDecoder.decode(89353));
		loadAllowedList();
		
		// One constraints object is reused for every component. A field keeps its last value until
		// it is set again, so ipadx and ipady are reset wherever they must not carry over.
		constraints.fill = GridBagConstraints.HORIZONTAL ;
		constraints.weightx = 1.0 ;
		
		constraints.ipady = 0 ;
		constraints.ipadx = 0;

		constraints.gridx = 0;
		constraints.gridy = 1;	
		constraints.insets = new Insets(20, 30, 0, 20);				// top, left, bottom, right
		layout.setConstraints(refreshButton, constraints);
		content.add(refreshButton);
		
		
		constraints.gridx = 0;
		constraints.gridy = 2;
		constraints.ipady = 30;
		constraints.ipadx = 20;
		constraints.insets = new Insets(0, 30, 20, 20);
		layout.setConstraints(sourceScroll, constraints);
		content.add(sourceScroll);
		
		constraints.gridx = 1;
		constraints.gridy = 0;
		constraints.ipady = 0;
		constraints.ipadx = 0;
		constraints.insets = new Insets(10, 20, 0, 20);
		layout.setConstraints(typeCombo, constraints);
		content.add(typeCombo);
		
		constraints.gridx = 1;
		constraints.gridy = 1;
		constraints.insets = new Insets(20, 20, 0, 20);
		layout.setConstraints(addButton, constraints);
		content.add(addButton);
		
		constraints.gridx = 1;
		constraints.gridy = 2;
		constraints.insets = new Insets(0, 20, 40, 20);
		layout.setConstraints(removeButton, constraints);
		content.add(removeButton);
		
		constraints.gridx = 1;
		// Row 3 is left empty, which puts a gap above the apply button.
		constraints.gridy = 4;
		constraints.insets = new Insets(0, 20, 20, 20);
		layout.setConstraints(applyButton, constraints);
		content.add(applyButton);
		
		constraints.gridx = 2;
		constraints.gridy = 1;
		constraints.insets = new Insets(20, 20, 0, 20);
		layout.setConstraints(extraButton, constraints);
		content.add(extraButton);
		
		constraints.gridx = 2;
		constraints.gridy = 2;
		constraints.ipady = 30;
		constraints.ipadx = 20;
		constraints.insets = new Insets(0, 20, 20, 20);
		layout.setConstraints(allowedScroll, constraints);
		content.add(allowedScroll);
	}

	/**
	 * Sorts the shared balanceHistory in place, then copies it into allowedItems. Edits change
	 * only that copy until apply.
	 */
	private void loadAllowedList()
	{
		if (SDataStore.balanceHistory.size() > 0)
		{
			Collections.sort(SDataStore.balanceHistory);
			allowedItems.clear();
			allowedItems.addAll(SDataStore.balanceHistory);
			allowedList.setListData(allowedItems);
		}
		else
		{
			allowedItems.clear();
			allowedList.setListData(allowedItems);
		}
	}
	
/*
 *  Handles the type selection and the add, remove and apply buttons.
 */
	public void actionPerformed(ActionEvent a)
	{
		String ev = "";
		if (a.getSource() == typeCombo)
		{
			// Only the first entry maps to a different value. The other two pass through
			// unchanged.
			String ti = (String) typeCombo.getSelectedItem();
			if (ti.equalsIgnoreCase(StringDecoder.decode(89342)))
				ti = StringDecoder.decode(89353);
			else if (ti.equalsIgnoreCase(StringDecoder.decode(7282)))
				ti = StringDecoder.decode(7282);
			else if (ti.equalsIgnoreCase(StringDecoder.decode(89358)))
				ti = StringDecoder.decode(89358);
			SDataStore.loadJdList(ti);
			loadAllowedList();
			ev = null;
		}
		else if (a.getSource() == addButton)
		{
			String sj = (String) sourceList.getSelectedValue();
			if (sj == null)
			{
				JOptionPane.showMessageDialog(SDataStore.parentFrame.verbose, StringDecoder.decode(89369), "", JOptionPane.ERROR_MESSAGE);
				return;
			}
			// Adding an item already in the allowed list changes nothing. The check uses exact,
			// case-sensitive equality.
			sourceList.clearSelection();
			if (!allowedItems.contains(sj))
			{
				allowedItems.add(sj);
			}
			Collections.sort(allowedItems);
			allowedList.setListData(allowedItems);
		}
		else if (a.getSource() == removeButton)
		{
			String sj = (String) allowedList.getSelectedValue();
			if (sj == null)
			{
				JOptionPane.showMessageDialog(SDataStore.parentFrame.verbose, StringDecoder.decode(89392), "", JOptionPane.ERROR_MESSAGE);
				return;
			}
			allowedList.clearSelection();
			if (allowedItems.contains(sj))
			{
				allowedItems.removeElement(sj);
				Collections.sort(allowedItems);
				allowedList.setListData(allowedItems);
			} 
		}
		else if (a.getSource() == applyButton)
		{			
			// The stored list is the first argument and is changed in place.
			syncLists(SDataStore.balanceHistory, allowedItems);
		}
	}

/*
 * Synchronizes the stored list v1 with the edited list v2: items only in v2 are added to v1,
 * items only in v1 are removed from it, and the change is sent through SDataStore.
 * @param v1 = the stored list
 * @param v2 = the edited list
 */	
	private void syncLists(Vector v1, Vector v2)
	{		
		// The branch below only picks which list drives the outer loop. Both give the same set: v2
		// items that equal some v1 item, ignoring case, kept in v2's spelling and without
		// duplicates.
		int c1 = v1.size();
		int c2 = v2.size();
		String t = (String) typeCombo.getSelectedItem();
		if (t.equalsIgnoreCase(StringDecoder.decode(89342)))
			t = StringDecoder.decode(89353);
		else if (t.equalsIgnoreCase(StringDecoder.decode(7282)))
			t = StringDecoder.decode(7282);
		else if (t.equalsIgnoreCase(StringDecoder.decode(89358)))
			t = StringDecoder.decode(89358);
		Vector common = new Vector();
		Vector addToDb = new Vector();
		Vector subFromDb = new Vector();
		
		String addToDbString = "";
		String subFromDbString = "";
		String msg = "";
		
		if (c1 >= c2)
		{
			for (int i = 0; i < c1; i++)
			{
				for (int j = 0; j < c2; j++)
				{
					if (((String) v1.elementAt(i)).equalsIgnoreCase((String) v2.elementAt(j)))
					{
						if (!common.contains(v2.elementAt(j)))
							common.add(v2.elementAt(j));
						break;
					}
				}
			}
		}
		else
		{
			if (c2 > c1)
			{
				for(int i = 0; i < c2; i++)
				{
					for(int j = 0; j < c1; j++)
					{
						if (((String) v2.elementAt(i)).equalsIgnoreCase((String) v1.elementAt(j)))
						{
							if (!common.contains(v2.elementAt(i)))
								common.add(v2.elementAt(i));
							break;
						}
					}
				}
			}
		}
/*
 * (1) If v2 has at least as many items as the common vector, then if an item in v2 is not in common then
 * 		add it to the addList.
 * (2) If v2 has less items than the common vector, then just loop through the common vector and add items
 * 		not found in v2 to addList.
 */		
		if (v2.size() >= common.size())
		{
			for (int i = 0; i < v2.size(); i++)
			{
				if (!common.contains(v2.elementAt(i)))
				{
					addToDb.add(v2.elementAt(i));
				}
			}
		}
		else
		{
			for (int i = 0; i < common.size(); i++)
			{
				if (!v2.contains(common.elementAt(i)))
				{
					addToDb.add(common.elementAt(i));
				}
			}
		}
		
/*
 * (1) If v1 has at least as many items as the common vector, then if an item in v1 is not in common, then
 * 		add it to the removeList.
 * (2) If v1 has less items than the common vector, then just loop through the common vector and add items
 * 		not found in v1 to the removeList.
 */
		if (v1.size() >= common.size())
		{
			for (int i = 0; i < v1.size(); i++)
			{
				if (!common.contains(v1.elementAt(i)))
				{
					subFromDb.add(v1.elementAt(i));
				}
			}
		}
		else
		{
			for (int i = 0; i < common.size(); i++)
			{
				if (!v1.contains(common.elementAt(i)))
				{
					subFromDb.add(common.elementAt(i));
				}
			}
		}	
		
		// v1 is updated here, before the server reply and whatever it says.
		for (int i = 0; i < addToDb.size(); i++)
		{
			if (!v1.contains((String) addToDb.elementAt(i)))
				v1.add((String) addToDb.elementAt(i));
			// Every item is followed by the separator, so the joined string ends with one.
			addToDbString += (String) addToDb.elementAt(i) + StringDecoder.decode(4400);
		}
		for (int i = 0; i < subFromDb.size(); i++)
		{
			if (v1.contains((String) subFromDb.elementAt(i)))
				v1.remove((String) subFromDb.elementAt(i));
			subFromDbString += (String) subFromDb.elementAt(i) + StringDecoder.decode(4400);
		}
		
		// Additions are sent first, then removals; an error reply from the first request is kept.
		if (addToDb.size() > 0)
		{
			msg = SDataStore.queryServerPrefixed(SDataStore.userDir, addToDbString, t, StringDecoder.decode(2351));
		}
		if (subFromDb.size() > 0)
		{
			String subMsg = SDataStore.queryServerPrefixed(SDataStore.userDir, subFromDbString, t, StringDecoder.decode(-30656));
			if (!msg.equalsIgnoreCase(StringDecoder.decode(40)) && !msg.equalsIgnoreCase(StringDecoder.decode(30)))
				msg = subMsg;
		}
		// Two specific replies raise an error dialog. Any other reply is not shown.
		if (msg.equalsIgnoreCase(StringDecoder.decode(40)))
		{
			JOptionPane.showMessageDialog(SDataStore.parentFrame.verbose, StringDecoder.decode(138891), "", JOptionPane.ERROR_MESSAGE);
		}
		else if (msg.equalsIgnoreCase(StringDecoder.decode(30)))
		{
			JOptionPane.showMessageDialog(SDataStore.parentFrame.verbose, StringDecoder.decode(-25718), "", JOptionPane.ERROR_MESSAGE);
		}
	}

}
