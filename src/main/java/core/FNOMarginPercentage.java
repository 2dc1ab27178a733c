/*
 * Shows a window where the user picks a segment and a group, fetches records for the segment from
 * the server, and lists the matching ones in a sortable table, or shows a message panel when
 * nothing matches. fetchData sends a fixed prefix plus the chosen segment through conInteractive
 * and splits the reply into records. indexRecords then keys each record by its first two tokens,
 * and filterRecords picks records by the current segment and group. buildTable shows the result
 * through TableModel, TableSorter and a grouped header. Changing the group re-filters the cached
 * records only while the segment still equals lastSegment; otherwise the result area is cleared
 * until the next submit. Filtering therefore needs an earlier fetchData.
 */
package core;

import text.StringDecoder;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

class FNOMarginPercentage extends PibInternalFrame implements ActionListener {

	private JComboBox segmentCombo;

	private JComboBox groupCombo;

	private JButton submitButton;

	private JTable table;

	private JLabel groupLabel;

	private JLabel emptyLabel;

	private Container contentPane;

	private JPanel topPanel;

	private TableModel tableModel;

	private JPanel emptyPanel;

	/**
	 * Raw reply records in reply order; replaced with a new vector on each fetch with a
	 * well-formed reply.
	 */
	private Vector records;

	private JScrollPane scrollPane;

	private JLabel segmentLabel;

	/**
	 * Segment sent by the last fetchData, set before the reply arrives; the combo handlers compare
	 * the current segment with it to decide whether the cached records still apply.
	 */
	private String lastSegment;

	private TableSorter sorter;

	private boolean tableShown = false;

	private boolean emptyShown = false;

	private boolean emptyPanelCreated = false;

	private int recordCount = 0;

	private String selectedSegment = StringDecoder.decode(98411);

	private String selectedGroup = StringDecoder.decode(4759);

	/**
	 * Maps "first token + separator + second token" to the whole record; a later record with the
	 * same two leading tokens replaces the earlier one.
	 */
	private Hashtable recordsByKey = new Hashtable();

	/**
	 * Lays out one GridBag row of label, segment combo, label, group combo and submit button in
	 * grid columns 0 to 4, and registers this frame for both action and key events on the
	 * controls.
	 */
	FNOMarginPercentage() {
		super(StringDecoder.decode(200392), true, true, true, true, 85);
		this.contentPane = getContentPane();

		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		this.topPanel = new JPanel();
		this.topPanel.setLayout(gridbag);

		this.segmentLabel = new JLabel();
		this.segmentLabel.setText(StringDecoder.decode(166495));
		c.gridx = 0;
		c.gridy = 0;
		c.anchor = GridBagConstraints.EAST;
		c.fill = GridBagConstraints.NONE;
		c.insets = new Insets(20, 4, 10, 2);
		gridbag.setConstraints(this.segmentLabel, c);
		this.topPanel.add(this.segmentLabel);

		String[] segments = null;
		// Which segment entries the combo offers depends on two SDataStore flags; with both set,
		// both entries appear, in that order.
		if (SDataStore.optionTwo && SDataStore.hideGrid) {
			String[] tempSegments = { StringDecoder.decode(98411), StringDecoder.decode(98424) };
			segments = tempSegments;
		}

		else if (SDataStore.hideGrid) {
			String[] tempSegments = { StringDecoder.decode(98411) };
			segments = tempSegments;
		}

		else if (SDataStore.optionTwo) {
			String[] tempSegments = { StringDecoder.decode(98424) };
			segments = tempSegments;
		}

		this.segmentCombo = new JComboBox(segments);
		this.segmentCombo.setEditable(false);
		this.segmentCombo.setSelectedIndex(0);
		this.segmentCombo.addActionListener(this);
		c.gridx = 1;
		c.gridy = 0;
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(20, 12, 10, 2);
		gridbag.setConstraints(this.segmentCombo, c);
		this.topPanel.add(this.segmentCombo);

		this.groupLabel = new JLabel();
		this.groupLabel.setText(StringDecoder.decode(166486));
		c.gridx = 2;
		c.gridy = 0;
		c.anchor = GridBagConstraints.EAST;
		c.insets = new Insets(20, 4, 10, 2);
		gridbag.setConstraints(this.groupLabel, c);
		this.topPanel.add(this.groupLabel);

		this.groupCombo = new JComboBox();
		this.groupCombo.addItem(StringDecoder.decode(4759));

		// The group list source follows the first segment entry: the iconMap vector for one
		// segment, the elementMappings key set for the other, always after a fixed leading entry.
		if (StringDecoder.decode(98411).equalsIgnoreCase(((String) this.segmentCombo.getItemAt(0)))) {
			for (int i = 0; i < SDataStore.iconMap.size(); i++) {
				String group = (String) SDataStore.iconMap.elementAt(i);
				this.groupCombo.addItem(group);
			}

			this.groupCombo.setSelectedIndex(0);
		} else {
			for (Iterator iter = SDataStore.elementMappings.keySet().iterator(); iter.hasNext();) {
				String group = (String) iter.next();
				this.groupCombo.addItem(group);
			}

			this.groupCombo.setSelectedIndex(0);
		}

		this.groupCombo.setEditable(false);
		this.groupCombo.setPreferredSize(new Dimension(120, 25));
		c.gridx = 3;
		c.gridy = 0;
		c.insets = new Insets(20, 12, 10, 2);
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		gridbag.setConstraints(this.groupCombo, c);
		this.topPanel.add(this.groupCombo);

		this.submitButton = new JButton(StringDecoder.decode(80086));
		c.gridx = 4;
		c.gridy = 0;
		c.insets = new Insets(20, 12, 10, 2);
		c.fill = GridBagConstraints.NONE;
		gridbag.setConstraints(this.submitButton, c);
		this.topPanel.add(this.submitButton);
		this.submitButton.addActionListener(this);
		this.submitButton.addKeyListener(this);

		this.groupCombo.addKeyListener(this);
		this.segmentCombo.addKeyListener(this);
		this.groupCombo.addActionListener(this);

		this.contentPane.add(this.topPanel, StringDecoder.decode(9517));
		// 800 by 140 is the compact size that every path which clears the results returns to.
		this.setSize(800, 140);
	}

	/**
	 * Dispatches on the event source: submit fetches afresh, a group change re-filters or clears,
	 * and a segment change rebuilds the group list before doing the same.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == this.submitButton) {
			fetchData();
			validate();
			revalidate();
			repaint();
		} else if (e.getSource() == this.groupCombo) {
			String s = (String) this.segmentCombo.getSelectedItem();
			// Cached records belong to lastSegment, so they are re-filtered only when the segment
			// has not changed; if that filter finds nothing, a new fetch runs.
			if (s.equalsIgnoreCase(this.lastSegment)) {
				if (this.scrollPane != null) {
					this.contentPane.remove(this.scrollPane);
				}

				if (this.emptyPanel != null) {
					this.contentPane.remove(this.emptyPanel);
				}

				Vector vec = filterRecords();
				if (vec != null && vec.size() > 0) {
					buildTable(vec);
					this.scrollPane = new JScrollPane(this.table);
					this.contentPane.add(this.scrollPane, StringDecoder.decode(9523));
				} else {
					fetchData();
				}
			} else {
				// The segment differs from the fetched one, so any shown table or message is
				// dropped rather than showing records from the other segment.
				if (this.scrollPane != null) {
					this.contentPane.remove(this.scrollPane);
				}

				if (this.emptyPanel != null) {
					this.contentPane.remove(this.emptyPanel);
				}

				this.setSize(800, 140);
			}
			validate();
			revalidate();
			repaint();
		} else if (e.getSource() == this.segmentCombo) {
			String item = (String) this.segmentCombo.getSelectedItem();
			// The listener is detached while the list is emptied and refilled, because
			// removeAllItems and addItem fire selection events that would otherwise run the group
			// branch on a half-built list.
			this.groupCombo.removeActionListener(this);
			this.groupCombo.removeAllItems();
			this.groupCombo.addItem(StringDecoder.decode(4759));
			this.groupCombo.addActionListener(this);

			if (StringDecoder.decode(98411).equalsIgnoreCase(item)) {
				this.groupLabel.setText(StringDecoder.decode(166486));
				for (int i = 0; i < SDataStore.iconMap.size(); i++) {
					String group = (String) SDataStore.iconMap.elementAt(i);
					this.groupCombo.addItem(group);
				}

				this.groupCombo.setSelectedIndex(0);

				// Re-filter only if this segment was the one last fetched; for this segment an
				// empty result leaves the area blank without a message.
				if (StringDecoder.decode(98411).equalsIgnoreCase(this.lastSegment)) {
					if (this.scrollPane != null) {
						this.contentPane.remove(this.scrollPane);
					}

					if (this.emptyPanel != null) {
						this.contentPane.remove(this.emptyPanel);
					}

					Vector vec = filterRecords();
					if (vec != null && vec.size() > 0) {
						buildTable(vec);
						this.scrollPane = new JScrollPane(this.table);
						this.contentPane.add(this.scrollPane, StringDecoder.decode(9523));
						validate();
						revalidate();

						repaint();
					} else {
						validate();
						revalidate();
						repaint();
					}
				} else {
					if (this.scrollPane != null) {
						this.contentPane.remove(this.scrollPane);
					}

					if (this.emptyPanel != null) {
						this.contentPane.remove(this.emptyPanel);
					}

					this.setSize(800, 140);
					validate();
					repaint();
				}
			} else if (StringDecoder.decode(98424).equalsIgnoreCase(item)) {
				this.groupLabel.setText(StringDecoder.decode(166486));
				for (Iterator iter = SDataStore.elementMappings.keySet().iterator(); iter.hasNext();) {
					String key = (String) iter.next();
					this.groupCombo.addItem(key);
				}

				this.groupCombo.setSelectedIndex(0);

				// Same rule as the other segment, except that an empty filter result here shows
				// the empty-message panel.
				if (StringDecoder.decode(98424).equalsIgnoreCase(this.lastSegment)) {
					if (this.scrollPane != null) {
						this.contentPane.remove(this.scrollPane);
					}

					if (this.emptyPanel != null) {
						this.contentPane.remove(this.emptyPanel);
					}

					Vector vec = filterRecords();
					if (vec != null && vec.size() > 0) {
						buildTable(vec);
						this.scrollPane = new JScrollPane(this.table);
						this.contentPane.add(this.scrollPane, StringDecoder.decode(9523));
						validate();
						revalidate();

						repaint();
					} else {
						showEmptyMessage();
						validate();
						revalidate();
						repaint();
					}
				} else {
					if (this.scrollPane != null) {
						this.contentPane.remove(this.scrollPane);
					}

					if (this.emptyPanel != null) {
						this.contentPane.remove(this.emptyPanel);
					}

					this.setSize(800, 140);
					validate();
					repaint();
				}
			}
		}
	}

	/**
	 * Escape closes the frame; Enter pressed on the submit button goes through doClick, so it
	 * follows the same actionPerformed path as a mouse click.
	 */
	public void keyPressed(KeyEvent evt) {
		int keyCode = evt.getKeyCode();

		if (keyCode == KeyEvent.VK_ESCAPE) {
			try {
				dispose();
			} catch (Exception e) {
				SDataStore.logger.logError(StringDecoder.decode(4404), e);
			}
		} else if (keyCode == KeyEvent.VK_ENTER) {
			if (evt.getSource() == this.submitButton) {
				this.submitButton.doClick();
			}
		}

		revalidate();
	}

	/**
	 * Sends the command, rebuilds records and the key index, then shows the filtered table or the
	 * message panel; any exception, including one from malformed records, is only logged.
	 */
	public void fetchData() {

		try {
			String input = (String) this.segmentCombo.getSelectedItem();
			this.lastSegment = input;
			input = StringDecoder.decode(200444) + input;
			String output = conInteractive.sendCommand(input);
			// Both stores are reset before parsing, so records from an earlier segment never mix
			// with the new reply.
			this.records = new Vector();
			this.recordsByKey.clear();

			// A null or empty reply leaves both the stores (already cleared) and the displayed
			// panels unchanged.
			if (output != null && output.length() > 0) {
				// One reply prefix means no data and shows the message panel; another means an
				// error, shown as a dialog followed by the message panel.
				if (output.startsWith(StringDecoder.decode(11074))) {
					this.recordCount = 0;
					showEmptyMessage();
					tableModel = null;
				} else if (output.startsWith(StringDecoder.decode(7322))) {
					StringTokenizer tknizer = new StringTokenizer(output, StringDecoder.decode(4400));
					tknizer.nextToken();
					JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(-10818), StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
					showEmptyMessage();
					tableModel = null;
				} else {
					StringTokenizer outTokenizer = null;
					// Any other reply is split into records, which indexRecords then splits into
					// fields with a separate delimiter.
					outTokenizer = new StringTokenizer(output, StringDecoder.decode(4402));
					while (outTokenizer.hasMoreTokens()) {
						this.records.add(outTokenizer.nextToken());
					}

					indexRecords(this.records);
					this.recordCount = this.records.size();
					Vector vec = null;
					if (this.scrollPane != null) {
						this.contentPane.remove(this.scrollPane);
					}

					if (this.emptyPanel != null) {
						this.contentPane.remove(this.emptyPanel);
					}

					vec = filterRecords();

					if (vec != null && vec.size() > 0) {
						buildTable(vec);
						this.scrollPane = new JScrollPane(this.table);
						this.contentPane.add(this.scrollPane, StringDecoder.decode(9523));
						this.tableShown = true;
					} else {
						showEmptyMessage();
					}
				}
				validate();
				revalidate();

				repaint();
			}
		} catch (Exception e) {
			SDataStore.logger.logError(StringDecoder.decode(4404), e);
		}
	}

	/**
	 * Every record needs at least two tokens; a shorter one throws from nextToken, which aborts
	 * fetchData and is logged there.
	 */
	public void indexRecords(Vector columns) {

		String key = null;
		String tmp = null;
		StringTokenizer tokenizer = null;

		// each record is keyed by its first two tokens
		for (int i = 0; i < columns.size(); i++) {
			tmp = (String) this.records.elementAt(i);
			tokenizer = new StringTokenizer(tmp, StringDecoder.decode(4400));
			String s1 = tokenizer.nextToken();
			String s2 = tokenizer.nextToken();
			key = s1 + StringDecoder.decode(4400) + s2;
			this.recordsByKey.put(key, tmp);
		}
	}

	/**
	 * Each key is tested against the rules in order, and the first that applies decides: exact
	 * "segment + separator + group" match; a group substring match when the segment is a
	 * particular value and the group is not the catch-all; a segment substring match in the
	 * opposite case; otherwise, with the catch-all group, all records. For example segment S and
	 * group G keep the record keyed "S" + separator + "G".
	 */
	public Vector filterRecords() {
		Vector result = new Vector();

		this.selectedGroup = (String) this.groupCombo.getSelectedItem();
		// One group entry is treated as the catch-all value before matching.
		if (this.selectedGroup.equalsIgnoreCase(StringDecoder.decode(200440))) {
			this.selectedGroup = StringDecoder.decode(2349);
		}

		this.selectedSegment = (String) this.segmentCombo.getSelectedItem();
		Enumeration e = this.recordsByKey.keys();
		while (e.hasMoreElements()) {
			String key = (String) e.nextElement();
			if (key.equalsIgnoreCase(this.selectedSegment + StringDecoder.decode(4400) + this.selectedGroup)) {
				result.add(this.recordsByKey.get(key));
			} else if (!StringDecoder.decode(2349).equalsIgnoreCase(this.selectedGroup) && StringDecoder.decode(4759).equalsIgnoreCase(this.selectedSegment)) {
				// The substring tests use indexOf and so are case-sensitive, unlike the exact key
				// comparison.
				if (key.indexOf(this.selectedGroup) != -1) {
					result.add(this.recordsByKey.get(key));
				}
			} else if (!StringDecoder.decode(4759).equalsIgnoreCase(this.selectedSegment) && StringDecoder.decode(2349).equalsIgnoreCase(this.selectedGroup)) {
				if (key.indexOf(this.selectedSegment) != -1) {
					result.add(this.recordsByKey.get(key));
				}
			} else if (StringDecoder.decode(2349).equalsIgnoreCase(this.selectedGroup)) {
				// Here the result becomes the records vector itself, so the sort below reorders
				// records in place.
				result = this.records;
			}
		}

		// Records are Strings, so the sort is lexicographic on the whole record, which puts the
		// first token first.
		Collections.sort(result);
		return result;
	}

	/**
	 * Always adds a fresh message panel; it does not remove an earlier one, which the callers in
	 * actionPerformed and fetchData's record path do first.
	 */
	public void showEmptyMessage() {

		if (this.emptyPanelCreated == false) {
			if (this.scrollPane != null) {
				this.contentPane.remove(this.scrollPane);
			}
			this.emptyPanel = new JPanel();
			this.emptyLabel = new JLabel(StringDecoder.decode(-10585));
			this.emptyPanel.add(this.emptyLabel);
			this.contentPane.add(this.emptyPanel, StringDecoder.decode(9523));
			this.setSize(800, 140);

			this.tableShown = false;
			this.emptyPanelCreated = true;
			this.emptyShown = true;
		} else {
			// After the first call, the table is removed only when tableShown says it is on
			// screen.
			if (this.tableShown) {
				this.contentPane.remove(this.scrollPane);
			}

			this.emptyPanel = new JPanel();
			this.emptyLabel = new JLabel(StringDecoder.decode(-10585));
			this.emptyPanel.add(this.emptyLabel);
			this.setSize(800, 140);
			this.contentPane.add(this.emptyPanel, StringDecoder.decode(9523));

			this.tableShown = false;
			this.emptyShown = true;
			this.emptyPanelCreated = true;
		}

		validate();
		revalidate();

		repaint();
	}

	/**
	 * Sizes the frame for the row count, ignoring an empty vector. For example, 4 rows with
	 * 16-pixel rows give 16 × (4 + 5) + 110 = 254; 13 or more rows are capped at 450.
	 */
	public void resizeForRows(Vector table) {
		int size = table.size();

		if (size >= 1) {
			if (size < 13) {
				setSize(800, ((this.table.getRowHeight() * (size + 5)) + 110));
			} else {
				setSize(800, 450);
			}
		}
	}

	/**
	 * Every caller passes a non-empty vector; the model constructor fills the rows and sets a 380
	 * height, and resizeForRows afterwards overrides that height.
	 */
	private void buildTable(Vector v) {
		this.tableModel = new TableModel(v);
		this.sorter = new TableSorter(this.tableModel);

		this.table = new JTable(this.sorter) {
			protected JTableHeader createDefaultTableHeader() {
				return new GroupableTableHeader(this.columnModel);
			}

			// Columns are told apart by view index: columns 0 and 1 are left-aligned text and the
			// rest right-aligned; the JLabel cast holds for DefaultTableCellRenderer.
			public Component prepareRenderer(TableCellRenderer renderer, int rowIndex, int vColIndex) {
				Component c = super.prepareRenderer(renderer, rowIndex, vColIndex);

				if (vColIndex == 0 || vColIndex == 1) {
					((JLabel) c).setHorizontalAlignment(SwingConstants.LEFT);
				} else {
					((JLabel) c).setHorizontalAlignment(SwingConstants.RIGHT);
				}

				return c;
			}
		};

		JTableHeader header = this.table.getTableHeader();
		header.setReorderingAllowed(false);
		// The header is given to the sorter before columns are grouped; the header must come from
		// createDefaultTableHeader above, since addColumnGroups casts it to GroupableTableHeader.
		this.sorter.setTableHeader(header);
		groupColumns();
		resizeForRows(v);
	}

	/**
	 * Always returns null; it only applies the header groups to the current table.
	 */
	public Object groupColumns() {
		addColumnGroups(this.table);
		return null;
	}

	/**
	 * Builds a two-level header: one outer group over an inner group spanning columns 2 and 3,
	 * plus column 4 when the model has five columns; the model always has at least four.
	 */
	private void addColumnGroups(JTable table) {
		TableColumnModel cm = table.getColumnModel();
		ColumnGroup g_amount = new ColumnGroup(StringDecoder.decode(166419));
		ColumnGroup g_buy = new ColumnGroup(StringDecoder.decode(5462));
		g_buy.addChild(cm.getColumn(2));
		g_buy.addChild(cm.getColumn(3));
		g_amount.addChild(g_buy);

		if (this.table.getColumnCount() > 4) {
			g_amount.addChild(cm.getColumn(4));
		}

		GroupableTableHeader header = (GroupableTableHeader) table.getTableHeader();

		header.addColumnGroup(g_amount);

	}

	class TableModel extends AbstractTableModel {

		Object rows[][] = (Object[][]) null;

		String columnNames[] = null;

		String lastMessage = null;

		String selectedType = null;

		int spareIndex = 0;

		/**
		 * Column count is 5 or 4: with SDataStore.mode2 non-zero it follows the selected segment,
		 * otherwise the extendedMode or fullScreen flags.
		 */
		TableModel(Vector expData) {

			this.selectedType = (String) FNOMarginPercentage.this.segmentCombo.getSelectedItem();

			if (SDataStore.mode2 != 0) {
				if (this.selectedType.equalsIgnoreCase(StringDecoder.decode(98411))) {
					this.columnNames = new String[5];
				} else {
					this.columnNames = new String[4];
				}
			} else {
				if (SDataStore.extendedMode || SDataStore.fullScreen) {
					this.columnNames = new String[5];
				} else {
					this.columnNames = new String[4];
				}
			}

			this.columnNames[0] = StringDecoder.decode(11927);
			if (StringDecoder.decode(98424).equalsIgnoreCase(this.selectedType)) {
				this.columnNames[1] = StringDecoder.decode(4330);
			} else {
				this.columnNames[1] = StringDecoder.decode(4330);
			}

			this.columnNames[2] = StringDecoder.decode(200425);
			this.columnNames[3] = StringDecoder.decode(-3509);
			if (this.columnNames.length == 5) {
				this.columnNames[4] = StringDecoder.decode(98393);
			}
			loadRows(expData);
		}

		public int getColumnCount() {
			return this.columnNames.length;
		}

		public int getRowCount() {
			return this.rows.length;
		}

		public Object getValueAt(int row, int col) {
			return this.rows[row][col];
		}

		public String getColumnName(int col) {
			return this.columnNames[col];
		}

		public boolean isCellEditable(int row, int col) {
			return false;
		}

		/**
		 * An empty vector leaves rows unset and shows the message panel instead; that branch is
		 * never reached through buildTable, whose callers pass only non-empty vectors.
		 */
		private void loadRows(Vector data) {

			java.util.StringTokenizer tok;
			int size = data.size();
			lastMessage = null;
			if (size > 0) {
				this.rows = new Object[size][getColumnCount()];
				for (int i = 0; i < size; i++) {
					tok = new StringTokenizer((String) data.elementAt(i), StringDecoder.decode(4400));
					this.rows[i][0] = tok.nextToken();
					this.rows[i][1] = tok.nextToken();

					// with five columns the record holds the last column before the fourth
					if (getColumnCount() > 4) {
						// For example, tokens t1 to t5 become columns 0, 1, 2, 4 and 3, so the
						// record's fourth token lands in the last column.
						this.rows[i][2] = tok.nextToken();
						this.rows[i][4] = tok.nextToken();
						this.rows[i][3] = tok.nextToken();
					}

					else {
						this.rows[i][2] = tok.nextToken();
						this.rows[i][3] = tok.nextToken();
					}

				}
				fireTableDataChanged();
				FNOMarginPercentage.this.setSize(800, 380);
			} else {
				FNOMarginPercentage.this.recordCount = 0;
				FNOMarginPercentage.this.showEmptyMessage();
			}
		}

	}

}
