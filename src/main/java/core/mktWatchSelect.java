/*
 * Shows a small internal window with tabs for choosing saved market watches and index lists, plus
 * an optional tab for three query-option flags. Saved watches come from SDataStore.orderCache and
 * index lists from SDataStore.indexData. The two refresh methods turn these maps into display
 * strings, and later handlers parse those strings back by splitting at a fixed separator. Opening,
 * deleting, renaming or creating a watch reads the selected rows, updates the shared cache, asks
 * the parent frame to open watches and sends a built command string. Buttons, list clicks and keys
 * all lead into the same few private methods; the open path and a completed create path close the
 * window afterwards.
 */
package core;

import static text.StringDecoder.decode;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Acts as its own action, key and list-selection listener; actionPerformed tells buttons apart by
 * comparing the event source with the button fields.
 */
class mktWatchSelect extends PibInternalFrame implements
		ActionListener, KeyListener, ListSelectionListener {
	private JTabbedPane tabs;
	private JPanel watchPanel;
	private JList watchList;
	private JList indexList;
	/**
	 * Shared list shown by buildSelectionPanel; it holds watch rows when any exist and index rows
	 * otherwise, and its handlers choose the open or create path by the same test.
	 */
	private JList selectionList = new JList();

	private JPanel indexPanel;
	private JPanel optionsPanel;
	private JScrollPane watchScroll;
	private JScrollPane indexScroll;
	private JCheckBox queryPausedBox;
	private JCheckBox queryCancelledBox;
	private JCheckBox queryFailedBox;
	/**
	 * Rows for the watch tab, each made of a cache key, the separator string and the watch title;
	 * the open and delete paths recover key and title by splitting at the first separator.
	 */
	private Vector watchItems;
	/**
	 * Rows for the index tab: one fixed first entry, then index titles taken from the part of each
	 * indexData key before the first delimiter.
	 */
	private Vector indexItems;
	private JButton openButton;
	private JButton renameButton;
	/**
	 * Created when the field is initialised, before the constructor body runs, so it already
	 * exists when refreshIndexList and the selection-panel handlers use it.
	 */
	private JButton createButton = new JButton(decode(-11463));
	private JButton indexButton;
	private JButton deleteButton;
	private packetMWSetting currentSetting;
	private int confirmResult;
	private StringTokenizer tokenizer;

	/**
	 * buildButtons must run before the two refresh calls, because the refresh methods enable or
	 * disable openButton, deleteButton, renameButton and createButton, and the first three are
	 * only created in buildButtons.
	 */
	public mktWatchSelect() {
		super(decode(-11475), false, true, false, false, 0);

		this.setTitle(decode(-11456));
		this.setSize(400, 250);

		tabs = new JTabbedPane();

		watchPanel = new JPanel();
		watchPanel.setLayout(new BorderLayout());
		tabs.add(watchPanel, decode(-11436));

		watchItems = new Vector();
		watchList = new JList();
		watchList.addKeyListener(this);
		watchList.addListSelectionListener(this);

		watchScroll = new JScrollPane();
		watchScroll.getViewport().add(watchList);
		watchPanel.add(watchScroll, decode(9523));

		indexPanel = new JPanel();
		indexPanel.setLayout(new BorderLayout());
		tabs.add(indexPanel, decode(-11429));

		indexItems = new Vector();
		indexList = new JList();
		indexList.addListSelectionListener(this);

		indexScroll = new JScrollPane();
		indexScroll.getViewport().add(indexList);
		indexPanel.add(indexScroll, decode(9523));

		// The options tab exists only when SDataStore.showDetails is set; otherwise optionsPanel
		// and the three check boxes stay null, and saveOptions is only wired to buttons inside
		// that tab.
		if (SDataStore.showDetails) {
			optionsPanel = new JPanel();
			optionsPanel.setLayout(new BorderLayout(0, 0));
			tabs.add(optionsPanel, decode(-11418));

			this.buildOptionsPanel();
		}

		getContentPane().add(tabs);

		tabs.addKeyListener(this);

		// Tab index 1 is the index tab and 0 the watch tab; switching to a non-empty one focuses
		// its list and selects row 0 so Enter acts at once. The options tab gets no such handling.
		tabs.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent ce) {
				if (tabs.getSelectedIndex() == 1) {
					if (indexItems.size() > 0) {
						indexList.requestFocus();
						indexList.setSelectedIndex(0);
					}
				} else {
					if (tabs.getSelectedIndex() == 0 && watchItems.size() > 0) {
						watchList.requestFocus();
						watchList.setSelectedIndex(0);
					}
				}
			}
		});

		this.buildButtons();

		this.refreshWatchList();
		this.refreshIndexList();
	}

	/**
	 * Builds a panel with a bold heading label over a scroll pane holding selectionList. A left
	 * double-click or Enter on the list either opens the selected watches or creates a watch from
	 * the selected index entry, depending on whether any watches exist.
	 */
	public JPanel buildSelectionPanel() {
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.setBackground(Color.white);

		JLabel applyButton = new JLabel(decode(147054));
		applyButton.setPreferredSize(new Dimension(150, 20));
		Font fx = applyButton.getFont();
		applyButton.setFont(new Font(fx.getFamily(), Font.BOLD, fx.getSize()));
		applyButton.setOpaque(true);
		applyButton.setForeground(Color.white);
		applyButton.setBackground(SDataStore.darkBlue);
		JScrollPane sPane;

		if (watchItems.size() > 0) {
			selectionList.setListData(watchItems);
			selectionList.requestFocus();
			selectionList.setSelectedIndex(0);

			sPane = new JScrollPane();
			sPane.getViewport().add(selectionList);
		} else {
			selectionList.setListData(indexItems);
			selectionList.requestFocus();
			selectionList.setSelectedIndex(0);

			sPane = new JScrollPane();
			sPane.getViewport().add(selectionList);
		}

		panel.add(applyButton, decode(9517));
		panel.add(sPane, decode(9523));
		selectionList.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2) {
					if (SwingUtilities.isLeftMouseButton(e)) {
						if (watchItems.size() > 0) {
							// Points the watchList field at selectionList so openSelectedWatches,
							// which reads watchList.getSelectedValues(), acts on this list's
							// selection.
							watchList = selectionList;
							openSelectedWatches();
						} else {
							// Likewise indexList is pointed at selectionList because
							// createWatchFromIndex reads the selected title from indexList.
							indexList = selectionList;
							createWatchFromIndex(createButton);
						}
					}
				}
			}
		});

		selectionList.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					if (watchItems.size() > 0) {
						watchList = selectionList;
						openSelectedWatches();
					} else {
						indexList = selectionList;
						createWatchFromIndex(createButton);
					}
				}
			}
		});

		return panel;
	}

	/**
	 * Rebuilds watchItems from the orderCache keys in their key-set iteration order, leaving out
	 * any watch whose title equals one fixed title value. For key K and title T the row is K, then
	 * the separator string, then T.
	 */
	protected void refreshWatchList() {
		this.watchItems.clear();
		Vector orderKeys = new Vector(SDataStore.orderCache.keySet());

		for (int x = 0; x < orderKeys.size(); x++) {
			String strKey = (String) orderKeys.elementAt(x);

			// A non-null key is assumed to map to a packetMWSetting with a non-null title;
			// otherwise the cast or equals would throw.
			if (strKey != null && !((packetMWSetting) SDataStore.orderCache.get(strKey)).title.equals(decode(27137))) {
				watchItems.addElement(strKey + decode(26009) + ((packetMWSetting) SDataStore.orderCache.get(strKey)).title);
				strKey = null;
			}
		}

		watchList.setListData(watchItems);

		// With no watches, selectionList falls back to the index rows, matching
		// buildSelectionPanel.
		if (watchItems.size() == 0) {
			selectionList.setListData(indexItems);
		} else {
			watchList.setSelectedIndex(0);
			selectionList.setListData(watchItems);
		}
		watchScroll.revalidate();
		watchScroll.repaint();

		// With no selected watch row, the open, delete and rename buttons are disabled and the
		// index tab is brought forward, so an empty watch list starts the user on creating one.
		if ((String) watchList.getSelectedValue() == null) {
			openButton.setEnabled(false);
			deleteButton.setEnabled(false);
			renameButton.setEnabled(false);
			tabs.setSelectedIndex(1);
		} else {
			openButton.setEnabled(true);
			deleteButton.setEnabled(true);
			renameButton.setEnabled(true);
		}

		orderKeys = null;
	}

	/**
	 * Rebuilds indexItems as a fixed first entry, then one title per indexData key, but only while
	 * SDataStore.autoRefresh2 or SDataStore.hideGrid is set. With hasPendingOrders set, every key
	 * with at least one constituent qualifies; without it, the key must also end with a fixed
	 * suffix.
	 */
	private void refreshIndexList() {
		indexItems.clear();
		Vector indexKeys = new Vector(SDataStore.indexData.keySet());

		indexItems.addElement(decode(-12319));

		for (int x = 0; x < indexKeys.size(); x++) {
			String strKey = (String) indexKeys.elementAt(x);

			if ((strKey != null)
					&& (SDataStore.autoRefresh2 || SDataStore.hideGrid)) {
				// The two hasPendingOrders tests are opposite, so at most one branch adds a title
				// for a key; keys with no constituents are skipped in both.
				if (SDataStore.hasPendingOrders)
					if (((packetAllIndexData) SDataStore.indexData.get(strKey)).constituents
							.size() > 0) {
						// The title is the key text before the first delimiter; a key without the
						// delimiter makes substring throw StringIndexOutOfBoundsException.
						String strTitle = strKey.substring(0,
								strKey.indexOf(decode(4400)));
						indexItems.addElement(strTitle);
						strTitle = null;
					}
				if (!SDataStore.hasPendingOrders)
					if (strKey.endsWith(decode(4851))) {
						if (((packetAllIndexData) SDataStore.indexData.get(strKey)).constituents
								.size() > 0) {
							String strTitle = strKey.substring(0,
									strKey.indexOf(decode(4400)));
							indexItems.addElement(strTitle);
							strTitle = null;
						}
					}
			}
		}

		indexList.setListData(indexItems);

		// The fixed first entry is added before the loop, so indexItems holds at least one row
		// here.
		if (indexItems.size() != 0) {
			indexList.setSelectedIndex(0);
		}

		indexScroll.revalidate();
		indexScroll.repaint();

		if ((String) indexList.getSelectedValue() == null) {
			createButton.setEnabled(false);
		} else {
			createButton.setEnabled(true);
		}

		indexKeys = null;
	}

	/**
	 * Lays out the watch tab's button row (open, delete and rename in a one-row grid) and the
	 * index tab's centred create button. It also attaches the mouse and key handlers for both
	 * lists and every button; Escape on any of the four buttons closes the window.
	 */
	private void buildButtons() {

		JPanel panel = new JPanel();
		panel.setLayout(new GridLayout(1, 3));
		watchPanel.add(panel, decode(5028));

		JPanel ipanel = new JPanel();
		ipanel.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
		indexPanel.add(ipanel, decode(5028));

		openButton = new JButton(decode(-30014));
		panel.add(openButton, decode(12999));

		openButton.addActionListener(this);
		openButton.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				int i = e.getKeyCode();

				if (i == KeyEvent.VK_ENTER) {
					openSelectedWatches();
				} else if (i == KeyEvent.VK_ESCAPE) {
					dispose();
				}
			}
		});

		// A left double-click on an index row creates a watch from it; createButton is passed so
		// createWatchFromIndex takes its symbol-building path.
		indexList.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2) {
					if (SwingUtilities.isLeftMouseButton(e)) {
						createWatchFromIndex(createButton);
					}
				}
			}
		});

		indexList.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					createWatchFromIndex(createButton);
				}
			}
		});

		watchList.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2) {
					if (SwingUtilities.isLeftMouseButton(e)) {
						openSelectedWatches();
					}
				}
			}
		});

		watchList.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				// watchList also has this frame's keyPressed, registered in the constructor before
				// this adapter; that handler opens and consumes Enter first, so the consumed check
				// keeps one key press from opening twice.
				if (e.getKeyCode() == KeyEvent.VK_ENTER && !e.isConsumed()) {
					openSelectedWatches();
				}
			}
		});

		deleteButton = new JButton(decode(-29749));
		panel.add(deleteButton, decode(21598));
		deleteButton.addActionListener(this);
		deleteButton.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				int i = e.getKeyCode();

				if (i == KeyEvent.VK_ENTER) {
					deleteSelectedWatches();
				} else if (i == KeyEvent.VK_ESCAPE) {
					dispose();
				}
			}
		});

		renameButton = new JButton(decode(-29693));
		panel.add(renameButton, decode(21598));
		renameButton.addActionListener(this);
		renameButton.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				int i = e.getKeyCode();

				if (i == KeyEvent.VK_ENTER) {
					renameSelectedWatch ();
				} else if (i == KeyEvent.VK_ESCAPE) {
					dispose();
				} else if (i == KeyEvent.VK_TAB) {
					tabs.grabFocus();
				}
			}
		});

		ipanel.add(createButton);
		createButton.addActionListener(this);
		createButton.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				int i = e.getKeyCode();

				if (i == KeyEvent.VK_ENTER) {
					createWatchFromIndex(createButton);
				} else if (i == KeyEvent.VK_ESCAPE) {
					dispose();
				}
			}
		});

	}

	public void valueChanged(ListSelectionEvent e) {
		String strValue;

		if (e.getSource() == watchList && e.getValueIsAdjusting() != true) {
			strValue = (String) watchList.getSelectedValue();
			strValue = null;
		}
	}

	/**
	 * Makes two passes over the selected watch rows. The first looks each watch up in orderCache
	 * and appends one entry per symbol to a command string; the second asks the parent frame to
	 * open each watch by key and title. The command is sent only if an entry was appended, and the
	 * window is then hidden and disposed in every case.
	 */
	private void openSelectedWatches() {
		Object curItems[] = watchList.getSelectedValues();

		String strKey = "";
		String indexName;
		String strValue;
		String mktValues = decode(7716);
		packetMWSetting pacWatch;
		Vector watchKeys;

		for (int y = 0; y < curItems.length; ++y) {
			// The key is the text before the first separator. Row keys missing from orderCache add
			// nothing to the command, but the second pass still opens them.
			strKey = ((String) curItems[y]).substring(0, ((String) curItems[y])
					.indexOf(decode(26009)));

			if (SDataStore.orderCache.containsKey(strKey)) {
				pacWatch = (packetMWSetting) SDataStore.orderCache.get(strKey);
				watchKeys = pacWatch.symbols;

				// Each symbol is split at its first delimiter into a name N and an index part I,
				// and the entry appended is the delimiter, N, a joiner string and I. A name
				// containing the marker string is used only when it is not exactly the marker.
				for (int z = 0; z < watchKeys.size(); ++z) {
					strKey = (String) pacWatch.symbols.elementAt(z);
					indexName = strKey.substring(strKey.indexOf(decode(4400)) + 1);
					strKey = strKey.substring(0, strKey.indexOf(decode(4400)));

					if (strKey.indexOf(decode(5391)) != -1) {
						if (!strKey.equals(decode(5391))) {
							if (decode(20756).equalsIgnoreCase(indexName)) {
								if (!SDataStore.indexKeys.contains(strKey)
										&& strKey.indexOf(decode(5391)) == -1)
									strKey = decode(27171) + strKey;
							} else if (decode(20760).equalsIgnoreCase(indexName)
									&& !SDataStore.indexKeys.contains(strKey)
									&& strKey.indexOf(decode(5391)) == -1)
								strKey = decode(27180) + strKey;
							mktValues += decode(4400) + strKey + decode(4402)
									+ indexName;
						}
					} else {
						if (decode(20756).equalsIgnoreCase(indexName)) {
							if (!SDataStore.indexKeys.contains(strKey)
									&& strKey.indexOf(decode(5391)) == -1)
								strKey = decode(27171) + strKey;
						} else if (decode(20760).equalsIgnoreCase(indexName)
								&& !SDataStore.indexKeys.contains(strKey)
								&& strKey.indexOf(decode(5391)) == -1)
							strKey = decode(27180) + strKey;
						mktValues += decode(4400) + strKey + decode(4402) + indexName;
					}
					strKey = null;
					strValue = null;
				}

				pacWatch = null;
				watchKeys = null;
				strKey = null;
			}
		}

		// Here the title is everything after the first separator, so a title that itself contains
		// the separator is passed through whole.
		for (int y = 0; y < curItems.length; ++y) {
			String item = (String) curItems[y];
			int sep = item.indexOf(decode(26009));
			SDataStore.parentFrame.openWatch(item.substring(0, sep)
					,item.substring(sep + decode(26009).length()));
		}

		// mktValues starts as a fixed base string; if it still equals that base, no entry was
		// appended and nothing is sent.
		if (!mktValues.equals(decode(7716))) {
			conInteractive.sendCommand(mktValues);

			// The same command goes to conFDInteractive as well only when SDataStore.allowTrading
			// is set.
			if (SDataStore.allowTrading)
				conFDInteractive.sendRequest(mktValues);
		}

		this.tokenizer = null;
		curItems = null;
		indexName = null;
		mktValues = null;

		try {
			this.setVisible(false);
			this.dispose();
		} catch (Exception e) {
			SDataStore.logger.error(decode(4404), e);
		}
	}

	/**
	 * Removes the selected watches from orderCache. Several rows need a Yes in a confirmation
	 * dialog, and answering No removes nothing; a single row is removed without asking. queryReady
	 * is set and the list is rebuilt in every case, which also resets the button states.
	 */
	private void deleteSelectedWatches()
	{
		Object curValues[] = watchList.getSelectedValues();
		String strKey = "";
		boolean doQuery = false;
		boolean toDelete = false;
		int y = 0;

		// With an empty selection the else branch runs and the loop below does nothing.
		if (curValues.length > 1) {
			this.confirmResult = JOptionPane.showConfirmDialog(this,
					decode(-11685), decode(-11632),
					JOptionPane.YES_NO_OPTION);

			if (this.confirmResult == JOptionPane.YES_OPTION) {
				doQuery = true;
				toDelete = true;
			}
		} else {
			doQuery = true;
		}

		if (doQuery) {
			for (y = 0; y < curValues.length; ++y) {
				String item = (String) curValues[y];
				int sep = item.indexOf(decode(26009));
				strKey = item.substring(0, sep);
				// openWindows is keyed by the watch key, a fixed joiner and the title, so both
				// parts are taken from the row.
				String strValue = item.substring(sep + decode(26009).length());

				// The loop stops at the first watch found in openWindows. Watches earlier in the
				// selection have already been removed by then.
				if (SDataStore.openWindows.containsKey(strKey + decode(-31625) + strValue)) {
					// toDelete is true only after a confirmed multi-row delete; it picks the
					// general message there, while a single row gets a message naming its title.
					if (toDelete) {
						JOptionPane.showMessageDialog(this, decode(-11618));
						break;
					}

					JOptionPane.showMessageDialog(this, decode(-11555) + strValue + decode(-11516));
					break;
				}

				SDataStore.orderCache.remove(strKey);
				strKey = null;
				strValue = null;
			}
		}

		SDataStore.queryReady = true;

		this.tokenizer = null;
		curValues = null;

		this.refreshWatchList();
	}

	/**
	 * Renames the first selected watch in place by setting the title on its cached
	 * packetMWSetting, then rebuilds the list. At least one row must be selected, since element 0
	 * is read without a check.
	 */
	private void renameSelectedWatch() {
		Object curValues[] = watchList.getSelectedValues();

		// StringTokenizer treats each character of the separator string as a delimiter, so the
		// first token is the whole key only if the key contains none of those characters.
		this.tokenizer = new StringTokenizer(
				(String) curValues[0],
				decode(26009));

		String strKey = this.tokenizer.nextToken();
		this.currentSetting = (packetMWSetting) SDataStore.orderCache.get(strKey);
		String strNew = "";

		// The prompt is pre-filled with the current title; a null result means the dialog was
		// cancelled and nothing changes.
		strNew = (String) JOptionPane.showInputDialog(
				this, decode(-11835),
				decode(-12258), JOptionPane.INFORMATION_MESSAGE, null, null,
				this.currentSetting.title);

		if (strNew == null)
			return;

		// Checks run in this order: over 50 characters after trimming, a clash with another watch
		// title ignoring case, a blank title, then a clash with an open market-watch tab. Each
		// failure shows a message and keeps the old title.
		if (strNew.trim().length() > 50) {
			JOptionPane.showMessageDialog(
					this,
					decode(-12225));

			return;
		}

		Vector orderKeys = new Vector(SDataStore.orderCache.keySet());

		// The clash search is skipped when the new text equals the current title exactly, so
		// confirming an unchanged title is accepted.
		if (!this.currentSetting.title.equals(strNew)) {
			for (int y = 0; y < orderKeys.size(); y++) {
				String strSetKey = (String) orderKeys.elementAt(y);

				if (strSetKey != null && ((packetMWSetting) SDataStore.orderCache.get(strSetKey)).title.equalsIgnoreCase(strNew)) {
					JOptionPane.showMessageDialog(this, decode(-11792));
					return;
				}

				strSetKey = null;
			}
		}

		orderKeys = null;

		if (strNew.trim().equals("")) {
			JOptionPane.showMessageDialog(this, decode(-12252));
			return;
		}

		if (SDataStore.parentFrame.tabbedMarketWatch != null) {
			int mwCount = SDataStore.parentFrame.tabbedMarketWatch.tabbedPanel.getTabbedPane().getTabCount();

			for (int x = 0; x < mwCount; x++) {
				// Each tab title is cut at the first marker and trimmed, then compared, ignoring
				// case, with this watch's cache key; a match stops the rename.
				String mTitle = SDataStore.parentFrame.tabbedMarketWatch.tabbedPanel.getTabbedPane().getTitleAt(x).split(decode(5391))[0].trim();
				if (mTitle.equalsIgnoreCase(strKey)) {
					JOptionPane.showMessageDialog(this, decode(-11744));
					return;
				}
			}
		}

		this.currentSetting.title = strNew;
		this.refreshWatchList();
	}

	/**
	 * Creates a watch from the selected index entry. After checking the title, it picks a key one
	 * above the highest number among existing keys and fills the symbols, either from preset rules
	 * for the fixed first entry or from the constituents of matching indexData keys. It then
	 * stores and opens the watch, sends a command for its symbols and closes the window.
	 */
	private void createWatchFromIndex(JButton btn) {
		Vector tempValues;
		String strKey = (String) indexList.getSelectedValue();

		if (strKey == null)
			return;

		// The fixed first entry is offered to the user under a different default title.
		if (strKey.equals(decode(-12319)))
			strKey = decode(-12313);

		String mwTitle = (String) JOptionPane.showInputDialog(this,
				decode(-12297), decode(-12258),
				JOptionPane.INFORMATION_MESSAGE,
				null, null, strKey);

		if (mwTitle == null)
			return;

		if (mwTitle.trim().equals("")) {
			JOptionPane.showMessageDialog(this, decode(-12252));
			return;
		}

		// Blank titles are rejected before long ones here; titles longer than 50 characters after
		// trimming are refused.
		if (mwTitle.trim().length() > 50) {
			JOptionPane.showMessageDialog(this, decode(-12225));
			return;
		}

		// check group if same
		Vector orderKeys = new Vector(SDataStore.orderCache.keySet());

		// Titles are compared ignoring case, so a title differing from an existing one only in
		// letter case is refused.
		for (int y = 0; y < orderKeys.size(); y++) {
			String strSetKey = (String) orderKeys.elementAt(y);

			if (strSetKey != null && ((packetMWSetting) SDataStore.orderCache.get(strSetKey)).title.equalsIgnoreCase(mwTitle)) {
				JOptionPane.showMessageDialog(this, decode(-12181));
				return;
			}

			strSetKey = null;
		}

		orderKeys = null;

		int x = 0;
		int y = 0;

		tempValues = new Vector(SDataStore.orderCache.keySet());

		// x becomes the highest number used in the existing keys
		for (y = 0, x = 0; y < tempValues.size(); ++y) {
			int keyNumber;

			if (((String) tempValues.elementAt(y)) != null) {
				// Each key is read as a two-character prefix followed by a decimal number; a key
				// whose text from position 2 is not an integer makes Integer.parseInt throw
				// NumberFormatException.
				keyNumber = Integer.parseInt(((String) tempValues.elementAt(y)).substring(2));
			} else {
				keyNumber = 0;
			}

			if (x < keyNumber) {
				x = keyNumber;
			}
		}

		tempValues = null;

		// With existing key numbers 1, 3 and 7, x is 7 and the new key is the fixed prefix
		// followed by 8; an empty cache gives 1.
		strKey = decode(-32633)
				+ (x + 1);
		if (mwTitle != null) {
			packetMWSetting newWatch = new packetMWSetting();

			newWatch.title = mwTitle;
			newWatch.key = strKey;

			newWatch.symbols = new Vector();
			newWatch.pathParts = new Vector();

			// pathParts holds SDataStore.dataPath split at the delimiter; StringTokenizer drops
			// empty pieces.
			StringTokenizer pathTokens = new StringTokenizer(
					SDataStore.dataPath,
					decode(4400));

			while (pathTokens.hasMoreTokens()) {
				newWatch.pathParts.add(pathTokens.nextToken());
			}

			if (btn == this.createButton) {
				String selectedTitle = (String) indexList.getSelectedValue();
				String indexName = decode(7716);
				String strValue;

				// Returning here leaves the window open and the cache unchanged.
				if (selectedTitle == null) {
					return;
				} else {
					// For the fixed first entry, store flags are tested in priority order.
					// autoRefresh2 or hideGrid uses the first pending task; otherwise
					// hasPendingOrders or optionTwo adds one preset symbol. Otherwise each of
					// intradayFlag, optionFlag and marketOpen that is set adds its own preset, so
					// up to three symbols can be added.
					if (selectedTitle.equals(decode(-12319)))
					{
						if (SDataStore.autoRefresh2 || SDataStore.hideGrid) {
							// SDataStore.pendingTasks must hold at least one element here, since
							// get(0) is read without a size check.
							String query = (String) SDataStore.pendingTasks.get(0);

							newWatch.symbols.add(query + decode(4855));
							indexName += "" + decode(4400) + query + decode(7296);
							SDataStore.orderCache.put(strKey, newWatch);
						} else if (SDataStore.hasPendingOrders
								|| SDataStore.optionTwo) {
							newWatch.symbols.add(decode(-12133));
							indexName += "" + decode(-12122);
							SDataStore.orderCache.put(strKey, newWatch);
						} else {
							if (SDataStore.intradayFlag) {
								newWatch.symbols.add(decode(-12110));
								indexName += "" + decode(-12096);
								SDataStore.orderCache.put(strKey, newWatch);
							}
							if (SDataStore.optionFlag) {
								newWatch.symbols.add(decode(-12081));
								indexName += "" + decode(-12065);
								SDataStore.orderCache.put(strKey, newWatch);
							}
							if (SDataStore.marketOpen) {
								newWatch.symbols.add(decode(-12048));
								indexName += "" + decode(-12037);
								SDataStore.orderCache.put(strKey, newWatch);
							}
						}
					} else {
						// Scans every indexData key. A key contributes only when its text before
						// the first delimiter equals the selected title, and its text after that
						// delimiter becomes the index part attached to each constituent. Several
						// keys can share a title, and all of them add constituents.
						for (x = 0, y = 0, tempValues = new Vector(
								SDataStore.indexData.keySet()); x < tempValues
								.size(); ++x) {
							strValue = (String) tempValues.elementAt(x);

							if (strValue != null) {
								String fixTitle = strValue.substring(0,
										strValue.indexOf(decode(4400)));
								String fixValue = strValue.substring(strValue
										.indexOf(decode(4400))
										+ 1);

								if (!selectedTitle.equals(fixTitle)) {
									fixTitle = null;
									fixValue = null;

									continue;
								}

								fixTitle = null;

								Vector indexValues = new Vector();

								indexValues
										.addAll(((packetAllIndexData) SDataStore.indexData.get(strValue)).constituents);

								// Each constituent C becomes the symbol C, delimiter, index part.
								// For the command, C containing the marker is sent as delimiter, C
								// and a fixed ending when its text before the marker is in
								// receivedItems; otherwise C equal to the bare marker is left out.
								// Any other C is sent as delimiter, C, joiner and index part.
								for (y = 0; y < indexValues.size(); ++y) {
									String indexContentsName = (String) indexValues
											.elementAt(y);

									newWatch.symbols.add(indexContentsName + decode(4400)
											+ fixValue);

									if (indexContentsName.indexOf(decode(5391)) != -1) {
										String contentSymbol = indexContentsName
												.substring(
														0,
														indexContentsName
																.indexOf(decode(5391)));

										if (SDataStore.receivedItems
												.contains(contentSymbol)) {
											indexName += decode(4400)
													+ indexContentsName
													+ decode(7296);
										} else if (!indexContentsName
												.equals(decode(5391))) {
											indexName += decode(4400)
													+ indexContentsName
													+ decode(4402)
													+ fixValue;
										}

										contentSymbol = null;
									} else {
										indexName += decode(4400) + indexContentsName
												+ decode(4402) + fixValue;
									}

									indexContentsName = null;
								}

								fixValue = null;
								indexValues = null;
							}

							strValue = null;
						}

						SDataStore.orderCache.put(strKey, newWatch);
					}
				}

				// The watch is opened with the new key and the entered title before the command is
				// sent.
				SDataStore.parentFrame.openWatch(strKey, mwTitle);

				if (!indexName.equals(decode(7716))) {
					conInteractive.sendCommand(indexName);

					if (SDataStore.allowTrading)
						conFDInteractive.sendRequest(indexName);
				}

				strValue = null;
				indexName = null;
			}

			SDataStore.queryReady = true;

			this.setVisible(false);
			this.dispose();
		}
	}

	public void actionPerformed(ActionEvent ae) {
		if (ae.getSource() == openButton) {
			openSelectedWatches();
		}

		if (ae.getSource() == deleteButton) {
			deleteSelectedWatches();
		}

		if (ae.getSource() == renameButton) {
			renameSelectedWatch();
		}

		if (ae.getSource() == createButton || ae.getSource() == indexButton) {
			createWatchFromIndex((JButton) ae.getSource());
		}
	}

	/**
	 * Registered on watchList and on the tab strip. Escape closes the window, and Enter opens the
	 * selected watches and consumes the event so the list's own Enter adapter does not repeat it.
	 * Delete removes the selected watches.
	 */
	public void keyPressed(KeyEvent ke) {
		int key = ke.getKeyCode();

		if (key == KeyEvent.VK_ESCAPE)
			this.dispose();

		if (key == KeyEvent.VK_ENTER) {
			openSelectedWatches();
			ke.consume();
		}

		if (key == KeyEvent.VK_DELETE)
			deleteSelectedWatches();
	}

	public void keyReleased(KeyEvent ke) {
	}

	public void keyTyped(KeyEvent ke) {
	}

	/**
	 * Builds the options tab. The first row holds a label and two radio buttons, followed by the
	 * paused, cancelled and failed check boxes on their own rows, a note spanning three columns
	 * and a button row. Initial states come from three orderParams entries compared with one fixed
	 * value.
	 */
	private void buildOptionsPanel() {
		int count = 0;

		JPanel panelButtonHolder = new JPanel();
		JButton acceptKeyStrokes = new JButton(decode(-31002));
		JButton close = new JButton(decode(-11409));

		panelButtonHolder.setLayout(new FlowLayout(FlowLayout.CENTER, 4, 4));
		panelButtonHolder.add(acceptKeyStrokes);
		panelButtonHolder.add(close);

		JPanel panelContentHolder = new JPanel();

		JLabel lblChoose = new JLabel(decode(-11404));
		JRadioButton jRadio2 = new JRadioButton(decode(-11358), true);
		JRadioButton jRadio3 = new JRadioButton(decode(-11351));

		ButtonGroup group = new ButtonGroup();
		String strValue;

		group.add(jRadio2);
		group.add(jRadio3);

		queryPausedBox = new JCheckBox(decode(-11343), true);
		queryCancelledBox = new JCheckBox(decode(-11328));
		queryFailedBox = new JCheckBox(decode(-11313), true);

		JLabel lbl3 = new JLabel(decode(-11297));

		strValue = null;

		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints constraints = new GridBagConstraints();

		panelContentHolder.setLayout(gridbag);
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.weightx = 1.0;
		constraints.ipady = 0;

		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.insets = new Insets(0, 10, 0, 0);
		gridbag.setConstraints(lblChoose, constraints);
		panelContentHolder.add(lblChoose);

		constraints.gridx = 1;
		constraints.gridy = 0;
		constraints.insets = new Insets(0, 0, 0, 0);
		gridbag.setConstraints(jRadio2, constraints);
		panelContentHolder.add(jRadio2);

		constraints.gridx = 2;
		constraints.gridy = 0;
		gridbag.setConstraints(jRadio3, constraints);
		panelContentHolder.add(jRadio3);

		constraints.gridx = 0;
		constraints.gridy = 1;
		gridbag.setConstraints(this.queryPausedBox, constraints);
		panelContentHolder.add(queryPausedBox);

		constraints.gridx = 0;
		constraints.gridy = 2;
		gridbag.setConstraints(this.queryCancelledBox, constraints);
		// The cancelled box is shown only with hasPendingOrders and the failed box only with
		// hideGrid; a box that is not added still exists and is still read by saveOptions.
		if (SDataStore.hasPendingOrders)
			panelContentHolder.add(queryCancelledBox);

		constraints.gridx = 0;
		constraints.gridy = 3;
		gridbag.setConstraints(this.queryFailedBox, constraints);
		if (SDataStore.hideGrid)
			panelContentHolder.add(queryFailedBox);

		constraints.gridx = 0;
		constraints.gridy = 4;
		constraints.gridwidth = 3;
		constraints.insets = new Insets(0, 10, 0, 10);
		gridbag.setConstraints(lbl3, constraints);
		panelContentHolder.add(lbl3);

		Font f = lbl3.getFont();
		int ctr = f.getSize() - 1;

		lbl3.setFont(new Font(f.getFamily(), f.getStyle(), ctr));
		this.optionsPanel.add(panelContentHolder, decode(9523));
		this.optionsPanel.add (panelButtonHolder, decode(5028));

		// count records how many of the three parameters equal the fixed value. An absent key
		// leaves its box at the constructed default: paused and failed checked, cancelled clear.
		if (SDataStore.orderParams
				.containsKey(decode(-11494))) {
			if (((String) SDataStore.orderParams.get(decode(-11494)))
					.trim().equals(decode(32))) {
				queryPausedBox.setSelected(true);
				++count;
			} else
				queryPausedBox.setSelected(false);

			strValue = null;
		}

		if (SDataStore.orderParams.containsKey(decode(-11488))) {
			if (((String) SDataStore.orderParams.get(decode(-11488)))
					.trim().equals(decode(32))) {
				queryCancelledBox.setSelected(true);
				++count;
			} else
				queryCancelledBox.setSelected(false);

			strValue = null;
		}

		if (SDataStore.orderParams
				.containsKey(decode(-11482))) {
			if (((String) SDataStore.orderParams.get(decode(-11482)))
					.trim().equals(decode(32))) {
				queryFailedBox.setSelected(true);
				++count;
			} else
				queryFailedBox.setSelected(false);

			strValue = null;
		}

		// When no parameter matched, the second radio is chosen and every box is cleared and
		// disabled; otherwise the first radio is chosen and the boxes are enabled.
		if (count == 0) {
			jRadio3.setSelected(true);
			queryPausedBox.setSelected(false);
			queryCancelledBox.setSelected(false);
			queryFailedBox.setSelected(false);
			queryPausedBox.setEnabled(false);
			queryCancelledBox.setEnabled(false);
			queryFailedBox.setEnabled(false);
		} else {
			jRadio2.setSelected(true);
			queryPausedBox.setEnabled(true);
			queryCancelledBox.setEnabled(true);
			queryFailedBox.setEnabled(true);
		}

		count = 0;

		jRadio2.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					dispose();
				}
			}
		});

		jRadio3.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					dispose();
				}
			}
		});

		queryPausedBox.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					dispose();
				}
			}
		});

		queryCancelledBox.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					dispose();
				}
			}
		});

		queryFailedBox.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					dispose();
				}
			}
		});

		// Choosing the first radio reloads each box from orderParams, using the construction
		// defaults when a key is absent, and enables the boxes again.
		jRadio2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (SDataStore.orderParams.containsKey(decode(-11494))) {
					if (((String) SDataStore.orderParams.get(decode(-11494)))
							.trim().equals(decode(32))) {
						queryPausedBox.setSelected(true);
					} else
						queryPausedBox.setSelected(false);
				} else {
					queryPausedBox.setSelected(true);
				}

				if (SDataStore.orderParams
						.containsKey(decode(-11488))) {
					if (((String) SDataStore.orderParams.get(decode(-11488)))
							.trim().equals(decode(32))) {
						queryCancelledBox.setSelected(true);
					} else
						queryCancelledBox.setSelected(false);
				} else {
					queryCancelledBox.setSelected(false);
				}

				if (SDataStore.orderParams
						.containsKey(decode(-11482))) {
					if (((String) SDataStore.orderParams.get(decode(-11482)))
							.trim().equals(decode(32))) {
						queryFailedBox.setSelected(true);
					} else
						queryFailedBox.setSelected(false);
				} else {
					queryFailedBox.setSelected(true);
				}

				queryPausedBox.setEnabled(true);
				queryCancelledBox.setEnabled(true);
				queryFailedBox.setEnabled(true);
			}
		});

		jRadio3.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				queryPausedBox.setSelected(false);
				queryCancelledBox.setSelected(false);
				queryFailedBox.setSelected(false);
				queryPausedBox.setEnabled(false);
				queryCancelledBox.setEnabled(false);
				queryFailedBox.setEnabled(false);
			}
		});

		// This button saves and closes; the second one below saves and sends a status request but
		// leaves the window open.
		acceptKeyStrokes.addActionListener (new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				saveOptions ();
				dispose();
			}
		});

		acceptKeyStrokes.addKeyListener (new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				int i=e.getKeyCode();

				if (i==KeyEvent.VK_ENTER){
					saveOptions ();
					dispose();
				}

				if (i==KeyEvent.VK_ESCAPE) {
					dispose();
				}
			}
		});

		close.addActionListener (new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				saveOptions ();
				SDataStore.sendStatusRequest ();
			}
		});

		close.addKeyListener (new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				int i=e.getKeyCode();

				if (i==KeyEvent.VK_ENTER){
					saveOptions ();
					SDataStore.sendStatusRequest ();
				}

				if (i==KeyEvent.VK_ESCAPE) {
					dispose();
				}
			}
		});
	}

	/**
	 * Writes each box's state into orderParams as one of two fixed values and mirrors it in the
	 * matching SDataStore flag. A box that was cleared by the second radio, or never added to the
	 * panel, is saved from its current selected state, so a cleared box is saved as off.
	 */
	private void saveOptions() {
		if (this.queryPausedBox.isSelected()) {
			SDataStore.orderParams.put(decode(-11494), decode(32));
			SDataStore.queryPaused = true;
		} else {
			SDataStore.orderParams.put(decode(-11494), decode(34));
			SDataStore.queryPaused = false;
		}

		if (this.queryCancelledBox.isSelected()) {
			SDataStore.orderParams.put(decode(-11488), decode(32));
			SDataStore.queryCancelled = true;
		} else {
			SDataStore.orderParams.put(decode(-11488), decode(34));
			SDataStore.queryCancelled = false;
		}

		if (this.queryFailedBox.isSelected()) {
			SDataStore.orderParams.put(decode(-11482), decode(32));
			SDataStore.queryFailed = true;
		} else {
			SDataStore.orderParams.put(decode(-11482), decode(34));
			SDataStore.queryFailed = false;
		}
	}

	/**
	 * Passes clicks to MouseAdapter's default handler, which does nothing.
	 */
	class MyMouseAdapter extends MouseAdapter
	{
		public void mouseClicked(MouseEvent e) {
			super.mouseClicked(e);
		}
	}
}
