/*
 * Lets the user choose exactly four names and passes them, each tagged with its category, to
 * SDataStore.parentFrame.updateIndices. The right list starts from the keys of
 * SDataStore.optionMap. The left list holds the names of the category picked in the combo box,
 * minus anything already chosen, and the search field narrows it on each key release. Add and
 * remove move entries between the lists and rebuild the left one; OK enforces the count of four;
 * refresh replaces the choice with SDataStore.queryResults and presses OK.
 */
package core.newLayout;

import text.StringDecoder;

import core.PibInternalFrame;
import core.SDataStore;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class IndicesSelect extends PibInternalFrame implements ActionListener, KeyListener, ListSelectionListener{
	/**
	 * Names parsed from SDataStore.indexData keys by loadKeys, split into two categories by the
	 * text after the separator.
	 */
	private Vector		category1Names	= new Vector();
	private Vector		category2Names	= new Vector();

	private JPanel		topPanel;
	private JPanel		inputPanel;
	private JComboBox	categoryCombo;

	private JPanel		listsPanel;
	private JPanel		leftPanel;
	private JPanel		rightPanel;
	private JList		availableList;
	private JList		selectedList;

	private JButton		removeButton	= new JButton(StringDecoder.text(134138));
	private JButton		addButton		= new JButton(StringDecoder.text(134141));

	private JPanel		bottomPanel;
	private JButton		okButton		= new JButton(StringDecoder.text(-26859));
	private JButton		cancelButton	= new JButton(StringDecoder.text(12246));

	/**
	 * Backing data for the left list; refreshAvailable refills it from the current category,
	 * leaving out selected names.
	 */
	private Vector		availableItems;
	/**
	 * Backing data for the right list; add, remove, refresh and OK all work on this vector.
	 */
	private Vector		selectedItems;

	private JButton		refreshButton	= new JButton(StringDecoder.text(85313));

	private JTextField	searchField;
	/**
	 * Shared by populateSelected and populateAvailable, and each replaces it, so after
	 * construction it holds the left list's pane.
	 */
	private JScrollPane	scrollPane;

	public IndicesSelect() {
		super(StringDecoder.text(134085), false, true, false, false, 0);
		this.availableItems = new Vector();
		this.selectedItems = new Vector();
		// Must run before populateAvailable, whose call to refreshAvailable reads the category
		// name vectors.
		loadKeys();
		this.topPanel = new JPanel();
		this.topPanel.setLayout(new BorderLayout());

		this.categoryCombo = new JComboBox();

		// The combo offers only the categories whose SDataStore flags are set, and the first one
		// added becomes the selected item.
		if (SDataStore.autoRefresh2) {
			this.categoryCombo.addItem(StringDecoder.text(98411));
		}

		if (SDataStore.hasPendingOrders) {
			this.categoryCombo.addItem(StringDecoder.text(98424));
		}

		if (SDataStore.intradayFlag) {
			this.categoryCombo.addItem(StringDecoder.text(20756));
		}

		if (SDataStore.optionFlag) {
			this.categoryCombo.addItem(StringDecoder.text(20760));
		}

		this.categoryCombo.addKeyListener(this);
		this.categoryCombo.addActionListener(this);

		this.searchField = new JTextField(10);
		this.searchField.setPreferredSize(new Dimension(50, 25));
		this.searchField.addKeyListener(this);

		this.inputPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		this.inputPanel.add(this.searchField);
		this.inputPanel.add(this.categoryCombo);

		this.listsPanel = new JPanel(new BorderLayout());

		// refreshAvailable leaves out whatever is in selectedItems, so filling it first keeps
		// chosen names off the left list.
		populateSelected(); // selected should be populated before available
		populateAvailable();

		JPanel buttonsPanel = new JPanel(new FlowLayout());

		this.removeButton.addActionListener(this);
		this.addButton.addActionListener(this);
		this.okButton.addActionListener(this);
		this.cancelButton.addActionListener(this);
		this.refreshButton.addActionListener(this);

		buttonsPanel.add(this.removeButton);
		buttonsPanel.add(this.addButton);

		this.listsPanel.add(this.leftPanel, StringDecoder.text(12999));
		this.listsPanel.add(buttonsPanel, StringDecoder.text(9523));
		this.listsPanel.add(this.rightPanel, StringDecoder.text(21598));

		this.bottomPanel = new JPanel();
		this.bottomPanel.add(this.okButton);
		this.bottomPanel.add(this.cancelButton);
		this.bottomPanel.add(this.refreshButton);

		this.topPanel.add(this.inputPanel, StringDecoder.text(9517));
		this.topPanel.add(this.listsPanel, StringDecoder.text(9523));
		this.topPanel.add(this.bottomPanel, StringDecoder.text(5028));

		this.getContentPane().add(this.topPanel);
	}

	/**
	 * Each key is split at the first separator: the text before it is the name, and the text after
	 * it sends the name to category1Names if it matches the first category label, otherwise to
	 * category2Names. A key without the separator makes indexOf return -1 and substring throw.
	 */
	private void loadKeys() {
		Enumeration enumeration = SDataStore.indexData.keys();
		String key;
		while (enumeration.hasMoreElements()) {
			key = (String) enumeration.nextElement();
			String name = key.substring(0, key.indexOf(StringDecoder.text(4400)));
			if ((key.substring(key.indexOf(StringDecoder.text(4400)) + 1)).equals(StringDecoder.text(98411))) {
				this.category1Names.add(name);
			} else {
				this.category2Names.add(name);
			}
		}
	}

	/**
	 * Rebuilds the left list from the chosen category's source, skipping selected names; with
	 * category1Names A, B, C and B selected it shows A and C. A category label matching none of
	 * the four branches leaves the list empty.
	 */
	private void refreshAvailable() {
		this.availableItems.clear();
		String selectedCategory = this.categoryCombo.getSelectedItem().toString();
		if (selectedCategory.equalsIgnoreCase(StringDecoder.text(98411))) {
			for (int i = 0; i < this.category1Names.size(); i++) {
				if (!this.selectedItems.contains(this.category1Names.get(i))) {
					this.availableItems.add(this.category1Names.get(i));
				}
			}
		} else if (selectedCategory.equalsIgnoreCase(StringDecoder.text(98424))) {
			for (int i = 0; i < this.category2Names.size(); i++) {
				if (!this.selectedItems.contains(this.category2Names.get(i))) {
					this.availableItems.add(this.category2Names.get(i));
				}
			}
		} else if (selectedCategory.equalsIgnoreCase(StringDecoder.text(20756))) {
			for (int i = 0; i < SDataStore.activeCodes.size(); i++) {
				if (!this.selectedItems.contains(((String) SDataStore.activeCodes.elementAt(i)).toString())) {
					this.availableItems.add(((String) SDataStore.activeCodes.elementAt(i)).toString());
				}
			}
		} else if (selectedCategory.equalsIgnoreCase(StringDecoder.text(20760))) {
			for (int i = 0; i < SDataStore.fontMap.size(); i++) {
				if (!this.selectedItems.contains(((String) SDataStore.fontMap.elementAt(i)).toString())) {
					this.availableItems.add(((String) SDataStore.fontMap.elementAt(i)).toString());
				}
			}
		}
		this.availableList.setListData(this.availableItems);
	}

	private void populateAvailable() {
		this.leftPanel = new JPanel();
		this.scrollPane = new JScrollPane();
		this.scrollPane.setPreferredSize(new Dimension(250, 140));
		this.availableList = new JList();
		this.availableList.addKeyListener(this);
		this.availableList.addListSelectionListener(this);
		this.scrollPane.getViewport().add(this.availableList);
		this.leftPanel.add(this.scrollPane, StringDecoder.text(9523));
		refreshAvailable();
	}

	private void populateSelected() {
		this.rightPanel = new JPanel();
		this.scrollPane = new JScrollPane();
		this.scrollPane.setPreferredSize(new Dimension(250, 140));
		this.selectedList = new JList();
		this.selectedList.addKeyListener(this);
		this.selectedList.addListSelectionListener(this);
		this.scrollPane.getViewport().add(this.selectedList);
		this.rightPanel.add(this.scrollPane, StringDecoder.text(9523));
		loadOptionKeys();
	}

	/**
	 * The initial choice is the optionMap key set in its iteration order.
	 */
	private void loadOptionKeys() {
		this.selectedItems.clear();
		Iterator iterator = SDataStore.optionMap.keySet().iterator();
		while (iterator.hasNext()) {
			this.selectedItems.add(iterator.next());
		}
		this.selectedList.setListData(this.selectedItems);
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		if (ae.getSource() == this.categoryCombo) {
			refreshAvailable();
			// Re-applies any search text so a category change keeps the current filter.
			if (!this.searchField.getText().equalsIgnoreCase("")) {
				filterAvailable();
			}
		} else if (ae.getSource() == this.addButton) {
			if (this.availableList.getSelectedIndex() != -1) {
				// Names shown on the left are never in selectedItems, so appending them adds no
				// duplicates.
				String[] temp = Arrays.copyOf(this.availableList.getSelectedValues(), this.availableList.getSelectedValues().length, String[].class);
				for (int i = 0; i < temp.length; i++) {
					this.selectedItems.add(temp[i]);
				}
				this.selectedList.setListData(this.selectedItems);
				refreshAvailable();
			}
		} else if (ae.getSource() == this.removeButton) {
			if (this.selectedList.getSelectedIndex() != -1) {
				int[] temp = this.selectedList.getSelectedIndices();
				// remove from the highest index down so earlier removals do not shift later ones
				for (int i = temp.length - 1; i >= 0; i--) {
					this.selectedItems.remove(temp[i]);
				}
				this.selectedList.setListData(this.selectedItems);
				refreshAvailable();
			}
		} else if (ae.getSource() == this.okButton) {
			// Exactly four names are required; any other count shows a warning and leaves the
			// frame open.
			if (this.selectedItems.size() != 4) {
				JOptionPane.showMessageDialog(SDataStore.parentFrame.mainFrame, StringDecoder.text(134100), StringDecoder.text(5564), JOptionPane.WARNING_MESSAGE);
				return;
			}
			Vector otab = new Vector();
			Vector otok = new Vector();
			// The i-th chosen name is paired with the i-th optionMap key in iteration order, so
			// optionMap needs at least four keys or next() throws NoSuchElementException.
			Iterator temp_iterator = SDataStore.optionMap.keySet().iterator();
			for (int i = 0; i < this.selectedItems.size(); i++) {
				otab.add(categoryOf((String) this.selectedItems.get(i)));
				otok.add(temp_iterator.next());
			}
			SDataStore.parentFrame.updateIndices(this.selectedItems, otab, otok);
			// close the frame
			dispose();
		} else if (ae.getSource() == this.cancelButton) {
			dispose();
		} else if (ae.getSource() == this.refreshButton) {
			// The choice is replaced by the query results and OK is pressed, so unless there are
			// exactly four results the warning appears instead of an update.
			this.selectedItems.clear();
			for (int i = 0; i < SDataStore.queryResults.size(); i++) {
				this.selectedItems.add((String) SDataStore.queryResults.get(i));
			}
			this.selectedList.setListData(this.selectedItems);
			refreshAvailable();
			this.okButton.doClick();
		}
	}

	/**
	 * Tests the sources in a fixed order and returns the first match, so a name in both
	 * category1Names and activeCodes reports the first category; a name found nowhere gets a
	 * fallback label.
	 */
	private String categoryOf(String onekey) {
		if (this.category1Names.contains(onekey)) {
			return StringDecoder.text(98411);
		} else if (this.category2Names.contains(onekey)) {
			return StringDecoder.text(98424);
		} else if (SDataStore.activeCodes.contains(onekey)) {
			return StringDecoder.text(20756);
		} else if (SDataStore.fontMap.contains(onekey)) {
			return StringDecoder.text(20760);
		} else {
			return StringDecoder.text(30);
		}
	}

	@Override
	public void keyPressed(KeyEvent ke) {
		// Escape from any listened component cancels; Enter presses a focused button; Right on the
		// left list adds its selection and Left on the right list removes it.
		if (ke.getKeyCode() == KeyEvent.VK_ESCAPE) {
			this.cancelButton.doClick();
		} else if (ke.getKeyCode() == KeyEvent.VK_ENTER) {
			if (ke.getSource() instanceof JButton) {
				((JButton) ke.getSource()).doClick();
			}
		} else if ((ke.getKeyCode() == KeyEvent.VK_RIGHT) && (ke.getSource() == this.availableList)) {
			if (this.availableList.getSelectedIndices().length > 0) {
				this.addButton.doClick();
			}
		} else if ((ke.getKeyCode() == KeyEvent.VK_LEFT) && (ke.getSource() == this.selectedList)) {
			if (this.selectedList.getSelectedIndices().length > 0) {
				this.removeButton.doClick();
			}
		}
	}

	@Override
	public void keyReleased(KeyEvent ke) {
		// Filtering runs after every key release in the search field, so the left list follows
		// each keystroke.
		if (ke.getSource() == this.searchField) {
			filterAvailable();
		}
	}

	@Override
	public void keyTyped(KeyEvent ke) {
	}

	/**
	 * Matching compares against the search text in upper case, case-sensitively, and skips names
	 * shorter than the search. Each pass over the prefix length rebuilds the list from scratch, so
	 * the last pass, where i equals the search length, decides the result: a name stays if it
	 * starts with or contains the whole search. For search "AB", "XABY" stays and "AXB" goes.
	 */
	private void filterAvailable() {
		try {
			Vector<String> matched = new Vector<String>();
			String search = this.searchField.getText().toUpperCase();
			// An empty search restores the full list, and the loop below does not run.
			if (search.length() == 0) {
				this.availableList.setListData(this.availableItems);
			}

			for (int i = 1; i <= search.length(); i++) {
				matched.clear();
				this.availableList.setListData(matched);
				for (int j = 0; j < this.availableItems.size(); j++) {
					String val = (String) this.availableItems.elementAt(j);
					if (val.length() >= search.length()) {
						if (val.substring(0, i).equals(search.substring(0, i))) {
							matched.add(val);
						} else if (val.contains(search)) {
							matched.add(val);
						}
						val = null;
					}
				}
				this.availableList.setListData(matched);
				// A single match is selected so the Right key or the add button can move it
				// straight away.
				if (matched.size() == 1) {
					this.availableList.setSelectedIndex(0);
				}
			}
			matched = null;
			search = null;
		} catch (Exception ex) {
			// Any failure is logged, and the list keeps whatever it last showed.
			SDataStore.logger.logError(StringDecoder.text(4404), ex);
		}
	}

	@Override
	public void valueChanged(ListSelectionEvent lse) {
	}
}
