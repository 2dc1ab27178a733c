/*
 * Builds a Swing panel that fetches research calls with a server command, parses each record into
 * a ResearchCallEntity and shows those matching the selected mode, group and type in a sortable
 * 12-column table. buildPanel must run first: it creates the main panel, lets initComponents build
 * the filters and the table, then calls reloadCalls to fill callEntities and rebuild the model's
 * rows. Changing a combo re-runs refreshRows, and the mode radio buttons refill the group combo.
 * Price updates arrive through applyValue, which rewrites column 1 and stores a fall/rise flag in
 * bidTrend that the table's prepareRenderer reads to colour that cell. Hovering over columns 10 or
 * 11 stores a key and value in static fields, which the accept, reject and open buttons of the
 * column 11 pane then use.
 */
package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.pushingpixels.flamingo.api.common.icon.ImageWrapperResizableIcon;

public class JaamoonEquity implements ActionListener,MouseMotionListener,MouseListener
{
	private JPanel mainPanel,optionsPanel;
	private JRadioButton firstModeButton;
	private JRadioButton secondModeButton;
	private MyTableModel tableModel; 
	private JTable callTable;
	private JScrollPane scrollPane;
	private ButtonGroup modeGroup;
	private JLabel typeLabel,groupLabel;
	private JComboBox typeCombo,groupCombo;
	/**
	 * Entities parsed by the last reloadCalls that got past the early return; fillRows reads them
	 * to build the table rows.
	 */
	private List callEntities;
	/**
	 * Text of the last group and type combo choices, written only by the combo listeners; fillRows
	 * compares entities against these when a combo index is not 0.
	 */
	private String selectedGroup = "";
	private String selectedType = "";
	/**
	 * Shared loop variable that both reloadCalls and fillRows reassign while they walk records and
	 * entities.
	 */
	private ResearchCallEntity currentEntity = null;
	private JButton refreshButton;
	/**
	 * Static so the static acceptSelected and rejectSelected methods can read what the hover
	 * listener captured.
	 */
	static String selectedKey = "";
	static String selectedValue = "";
	static String selectedEntry = "";
	/**
	 * Per-row values keyed by a StringDecoder prefix plus the row index; fillRows clears and
	 * refills it, picking the prefix set from the active mode.
	 */
	HashMap rowAttributes = new HashMap();
	private TableSorter sorter;
	private JPanel legendPanel;
	/**
	 * Maps a row index (autoboxed Integer) to a price-trend flag: 0 unchanged, 1 fell, 2 rose;
	 * fillRows resets every row to 0 and applyValue updates it.
	 */
	private Hashtable bidTrend = new Hashtable();

	/**
	 * Only the entity list is created here; no Swing component exists until buildPanel runs.
	 */
	public JaamoonEquity()
	{
		callEntities = new ArrayList();
	}

	/**
	 * Order matters: mainPanel must exist before initComponents adds to it, and reloadCalls reads
	 * callTable, which initComponents creates.
	 */
	public JPanel buildPanel()
	{
		mainPanel = new JPanel(new BorderLayout());
		initComponents();
		reloadCalls();
		return mainPanel;
	}

	private void initComponents()
	{
		optionsPanel = new JPanel();
		typeLabel = new JLabel(StringDecoder.decode(111043));
		typeCombo = new JComboBox();
		typeCombo.setPreferredSize(new Dimension(100, 20));
		groupLabel = new JLabel(StringDecoder.decode(111058));
		groupCombo = new JComboBox();
		groupCombo.setPreferredSize(new Dimension(100, 20));
		// Combos are filled before their listeners are attached and before createTable makes
		// tableModel, so filling them cannot call refreshRows on a null model.
		fillGroupsForFirstMode();
		prepareFilters();
		fillTypes();
		firstModeButton = new JRadioButton(StringDecoder.decode(110861));
		secondModeButton = new JRadioButton(StringDecoder.decode(110872));
		refreshButton = new JButton(StringDecoder.decode(12061));
		// The listener is attached only when there is more than one entry; fillRows treats index 0
		// as no group filter, so a lone entry could not filter anything.
		if (groupCombo.getItemCount() > 1)
		{
			groupCombo.setSelectedIndex(0);
			groupCombo.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e)
				{
					try
					{
						// Any exception here, including from refreshRows, is only printed to
						// standard error, so the combo stays usable.
						selectedGroup = groupCombo.getSelectedItem().toString();
						tableModel.refreshRows();
					}
					catch (Exception ex)
					{
						ex.printStackTrace();
					}
				}
			});
		}
		if (typeCombo.getItemCount() > 1)
		{
			typeCombo.setSelectedIndex(0);
			typeCombo.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e)
				{
					try
					{
						selectedType = typeCombo.getSelectedItem().toString();
						tableModel.refreshRows();
					}
					catch (Exception ex)
					{
						ex.printStackTrace();
					}
				}
			});
		}

		// The group keeps exactly one mode selected; refreshRows picks the call kind from
		// whichever button is selected.
		modeGroup = new ButtonGroup();
		modeGroup.add(firstModeButton);
		modeGroup.add(secondModeButton);

		// Both sub-panels go in the same grid cell (0,0); the first is centred and the second
		// anchored east, so they share one row.
		GridBagLayout layout = new GridBagLayout();
		optionsPanel.setLayout(layout);
		JPanel panel = new JPanel();
		panel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		panel.add(typeLabel);
		panel.add(typeCombo);
		panel.add(new JLabel(StringDecoder.decode(111071)));
		panel.add(groupLabel);
		panel.add(groupCombo);
		panel.add(new JLabel(StringDecoder.decode(111071)));
		panel.add(refreshButton);
		GridBagConstraints constraints = new GridBagConstraints();
		constraints = new GridBagConstraints();
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.weightx = 1.0;
		constraints.weighty = 0.0;
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.insets = new Insets(10, 10, 10, 10);
		layout.setConstraints(panel, constraints);
		optionsPanel.add(panel);
		JPanel panel1 = new JPanel();
		panel1.setLayout(new FlowLayout(FlowLayout.RIGHT, 0, 0));
		// Starts in the first mode, matching the fillGroupsForFirstMode call above.
		firstModeButton.setSelected(true);
		panel1.add(firstModeButton);
		panel1.add(new JLabel(StringDecoder.decode(8632)));
		panel1.add(secondModeButton);
		constraints = new GridBagConstraints();
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.EAST;
		constraints.weightx = 1.0;
		constraints.weighty = 0.0;
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.insets = new Insets(10, 0, 0, 0);
		layout.setConstraints(panel1, constraints);
		optionsPanel.add(panel1);

		// This class handles both radio buttons and the refresh button; actionPerformed tells them
		// apart by component class.
		firstModeButton.addActionListener(this);
		secondModeButton.addActionListener(this);
		refreshButton.addActionListener(this);

		mainPanel.add(optionsPanel, StringDecoder.decode(9517));
		legendPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JLabel legendSwatch = new JLabel();
		legendSwatch.setPreferredSize(new Dimension(15, 15));
		legendSwatch.setBackground(new Color(255, 204, 0));
		legendSwatch.setBorder(BorderFactory.createLineBorder(Color.black));
		JLabel legendLabel = new JLabel(StringDecoder.decode(111077));
		legendLabel.setFont(new Font(StringDecoder.decode(2199), Font.BOLD, 11));
		// JLabel is not opaque by default, so its background colour would not paint without this.
		legendSwatch.setOpaque(true);
		legendPanel.add(legendSwatch);
		legendPanel.add(legendLabel);
		// Runs last because configureTable adds the scroll pane to mainPanel and the combo
		// listeners above need the model it creates.
		createTable();
	}

	/**
	 * Radio buttons are identified by comparing their label text with the same StringDecoder
	 * strings used to create them, so both places must stay in step; the only JButton registered
	 * is the refresh button, which reloads the calls.
	 */
	public void actionPerformed(ActionEvent ase)
	{
		JComponent jc = (JComponent) ase.getSource();
		if (jc instanceof JRadioButton)
		{
			JRadioButton jr = (JRadioButton) jc;
			if (jr.getText().equals(StringDecoder.decode(110861)))
			{
				fillGroupsForFirstMode();
			}
			else if (jr.getText().equals(StringDecoder.decode(110872)))
			{
				fillGroupsForSecondMode();
			}
		}
		else if (jc instanceof JButton)
		{
				reloadCalls();
		}
	}

	private void prepareFilters()
	{
	}

	/**
	 * Puts the StringDecoder entry first, then one entry per SDataStore.tokens element; with null
	 * tokens only that first entry remains.
	 */
	private void fillGroupsForFirstMode()
	{
		this.groupCombo.removeAllItems();
		groupCombo.addItem(StringDecoder.decode(110900));
		if (SDataStore.tokens != null)
		{
			for (int i = 0; i < SDataStore.tokens.length; i++)
			{
				groupCombo.addItem(SDataStore.tokens[i]);
			}
		}
		groupCombo.revalidate();
	}

	/**
	 * Three fixed entries; index 0 is the one fillRows treats as no type filter.
	 */
	private void fillTypes()
	{
		typeCombo.removeAllItems();
		typeCombo.addItem(StringDecoder.decode(10661));
		typeCombo.addItem(StringDecoder.decode(-30014));
		typeCombo.addItem(StringDecoder.decode(96302));
		typeCombo.revalidate();
	}

	/**
	 * Starts with the same first entry as the first mode, followed by two fixed entries.
	 */
	private void fillGroupsForSecondMode()
	{
		groupCombo.removeAllItems();
		String[] ex = {StringDecoder.decode(110900), StringDecoder.decode(110910),
				StringDecoder.decode(110923)};
		for (int i = 0; i < ex.length; i++)
			groupCombo.addItem(ex[i]);
		groupCombo.revalidate();
	}

	/**
	 * The JTable views tableModel through the sorter, so row indices seen by the table and its
	 * listeners are view rows.
	 */
	private void createTable()
	{
		tableModel = new MyTableModel();
		sorter = new TableSorter(tableModel, 4, -1);
		callTable = new JTable(sorter)
		{
			private static final long serialVersionUID = 1L;

			// Odd rows get a light grey stripe and even rows white before the column 1 trend
			// colour is applied.
			public JComponent prepareRenderer(TableCellRenderer renderer, int data, int column)
			{
				JComponent component = (JComponent) super.prepareRenderer(renderer, data, column);
				component.setForeground(Color.black);
				if (data % 2 == 1)
					component.setBackground(new Color(234, 234, 234));
				else
					component.setBackground(Color.white);
				// column 1 is tinted by the direction of the last price change
				if (column == 1)
				{
					// The bounds check limits the bidTrend lookup to rows the table currently has;
					// a flag of 1 gives red, 2 blue, anything else the normal stripe.
					if (data < callTable.getRowCount() && data >= 0)
					{
						int cond = ((Integer) bidTrend.get(data)).intValue();
						if (cond == 1)
						{
							component.setBackground(Color.RED);
							component.setForeground(Color.white);
						}
						else if (cond == 2)
						{
							component.setBackground(Color.BLUE);
							component.setForeground(Color.white);
						}
						else
						{
							if (data % 2 == 1)
								component.setBackground(new Color(234, 234, 234));
							else
								component.setBackground(Color.white);
							component.setForeground(Color.black);
						}
					}
				}
				return component;
			}
		};
		// Registered for mouseClicked on column 2; hover handling lives in the anonymous listener
		// added in configureTable.
		callTable.addMouseListener(this);
		callTable.addMouseMotionListener(this);

		// Column indices up to 11 used there rely on the model reporting 12 columns.
		configureTable();
		JTableHeader tableHeader = callTable.getTableHeader();
		tableHeader.setReorderingAllowed(false);
		sorter.setTableHeader(tableHeader);
		callTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		TableColumnAdjuster adjuster=new TableColumnAdjuster(callTable);
		adjuster.adjustColumns();
	}

	/**
	 * Sets fixed minimum widths, right-aligns columns 1, 7, 8 and 9, gives column 11 the
	 * accept/reject renderer and editor, and registers the hover listener.
	 */
	private void configureTable()
	{
		JTableHeader header = callTable.getTableHeader();
		header.setReorderingAllowed(false);
		header.setFont(new Font(StringDecoder.decode(2199), Font.BOLD, 11));
		callTable.setRowHeight(30);
		callTable.setSelectionBackground(new Color(51, 255, 51));
		callTable.getTableHeader().setPreferredSize(new Dimension(10, 35));
		callTable.getTableHeader().setBackground(new Color(227, 236, 243));
		callTable.getTableHeader().setForeground(new Color(0,102,153));
		callTable.setColumnSelectionAllowed(true);
		callTable.getColumnModel().getColumn(0).setMinWidth(75);
		callTable.getColumnModel().getColumn(2).setMinWidth(60);
		callTable.getColumnModel().getColumn(3).setMinWidth(50);
		callTable.getColumnModel().getColumn(5).setMinWidth(65);
		callTable.getColumnModel().getColumn(6).setMinWidth(65);
		callTable.getColumnModel().getColumn(11).setMinWidth(65);
		DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
		renderer.setHorizontalAlignment(SwingConstants.RIGHT);
		callTable.getColumnModel().getColumn(1).setCellRenderer(renderer);
		callTable.getColumnModel().getColumn(7).setCellRenderer(renderer);
		callTable.getColumnModel().getColumn(8).setCellRenderer(renderer);
		callTable.getColumnModel().getColumn(9).setCellRenderer(renderer);
		callTable.getColumnModel().getColumn(11).setCellRenderer(new AcceptRejectRenderer());
		callTable.getColumnModel().getColumn(11).setCellEditor(new AcceptRejectEditor());
		callTable.setShowVerticalLines(true);
		callTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		callTable.addMouseMotionListener(new MouseMotionListener()
		{
			public void mouseDragged(MouseEvent e)
			{

			}

			// Selects the row under the pointer so it highlights as the pointer moves.
			public void mouseMoved(MouseEvent e)
			{

				final int row = callTable.rowAtPoint(e.getPoint());
				int column = callTable.columnAtPoint(e.getPoint());
				if (row > -1)
				{
					callTable.clearSelection();
					callTable.setRowSelectionInterval(row, row);
					// selectedKey and selectedValue are set only while the pointer is over column
					// 10 or 11; the accept, reject and open actions act on whatever was last
					// captured here.
					if (column == 10 || column == 11)
					{
						// Takes the text from 15 characters past where the first marker starts up
						// to where the second marker starts, then trims it; e.g. markers at index
						// 5 and 30 yield characters 20 to 29. A cell missing either marker makes
						// substring throw.
						selectedKey = callTable.getValueAt(row, 0).toString()
								.substring(
										callTable.getValueAt(row, 0).toString().indexOf(StringDecoder.decode(109967)) + 15,
										callTable.getValueAt(row, 0).toString().indexOf(StringDecoder.decode(109983))).trim();
						// Same extraction on column 2, starting 10 characters past the first
						// marker.
						selectedValue = callTable.getValueAt(row, 2).toString()
								.substring(
										callTable.getValueAt(row, 2).toString().indexOf(StringDecoder.decode(110612)) + 10,
										callTable.getValueAt(row, 2).toString().indexOf(StringDecoder.decode(110623))).trim();
					}
				}
			}
		});
		// Runs before any rows are loaded, so widths come from the header renderers alone.
		adjustColumnWidths(callTable);
		scrollPane = new JScrollPane(callTable);
		mainPanel.add(scrollPane, StringDecoder.decode(9523));
	}

	/**
	 * Each column's width is the largest of 15, every cell's preferred width plus 1 and the
	 * header's preferred width, capped at 300. For example, cells of 40 and 120 with a 90-wide
	 * header give 121, and a 350-wide cell gives 300.
	 */
	public void adjustColumnWidths(JTable table)
	{
		TableColumnModel columnModel = table.getColumnModel();
		Component comp;
		for (int column = 0; column < table.getColumnCount(); column++)
		{
			int width = 15; // Min width
			for (int row = 0; row < table.getRowCount(); row++)
			{
				comp = table.prepareRenderer(table.getCellRenderer(row, column), row, column);
				width = Math.max(comp.getPreferredSize().width + 1, width);
			}
			TableColumn tableColumn = columnModel.getColumn(column);
			DefaultTableCellRenderer render = (DefaultTableCellRenderer) tableColumn.getHeaderRenderer();
			if (render == null)
				render = (DefaultTableCellRenderer) table.getTableHeader().getDefaultRenderer();
			// When a column has no header renderer of its own, this changes the table's shared
			// default header renderer, so every such header is centred.
			render.setHorizontalAlignment(SwingConstants.CENTER);
			Component headerComp = render.getTableCellRendererComponent(table, tableColumn.getHeaderValue(), false,
					false, -1, column);
			width = Math.max(width, headerComp.getPreferredSize().width);
			if (width > 300)
				width = 300;
			columnModel.getColumn(column).setPreferredWidth(width);
		}
	}

	public void reloadCalls()
	{
		try
		{
			// Before the list is cleared, the entries collected by the last fillRows are joined
			// behind a StringDecoder prefix and passed to lookupText; fillRows adds new entries
			// when the table is rebuilt.
			if(callTable.getRowCount()>0)
			{
				StringBuffer sbf=new StringBuffer(StringDecoder.decode(7722));
				for(int i=0;i<SDataStore.activeList.size();i++)
				{
					sbf.append(StringDecoder.decode(4400)+(String)SDataStore.activeList.get(i));
				}
				GetPermissionAndData.lookupText(sbf.toString());
			}
			SDataStore.activeList.clear();
			String response = conInteractive.sendCommand(StringDecoder.decode(110885));
			// When the reply matches this StringDecoder string, it returns at once and leaves
			// callEntities and the table as they were.
			if (response.equalsIgnoreCase(StringDecoder.decode(-19631)))
			{
				return;
			}
			Object e = null;
			String token = "";
			callEntities.clear();
			try
			{
				// Pattern.quote makes the separator match literally, not as a regex.
				Pattern separator = Pattern.compile(Pattern.quote(StringDecoder.decode(110061)));
				String records[] = separator.split(response);
				for (int i = 0; i < records.length; i++)
				{
					// Each entity consumes 18 tokens in a fixed order, and the while loop allows
					// several entities per record. A record with fewer tokens makes nextToken
					// throw, which the inner catch logs; entities parsed before that stay in the
					// list but refreshRows is skipped. StringTokenizer merges neighbouring
					// delimiters, so an empty field shifts all later fields.
					StringTokenizer t = new StringTokenizer(records[i], StringDecoder.decode(4400));
					while (t.hasMoreTokens())
					{
						currentEntity = new ResearchCallEntity();
						currentEntity.setCallId(t.nextToken());
						// Symbol and reference are trimmed; the other fields are stored as
						// received.
						token = t.nextToken().trim();
						currentEntity.setSymbol(token);
						currentEntity.setGroup(t.nextToken());
						currentEntity.setType(t.nextToken());
						currentEntity.setTimestamp(t.nextToken());
						currentEntity.setFirstPrice(t.nextToken());
						currentEntity.setSecondPrice(t.nextToken());
						currentEntity.setRemarks(t.nextToken());
						currentEntity.setThirdPrice(t.nextToken());
						currentEntity.setCallKind(t.nextToken());
						currentEntity.setStatus(t.nextToken());
						currentEntity.setDetail(t.nextToken());
						currentEntity.setSize(t.nextToken());
						token = t.nextToken().trim();
						currentEntity.setReference(token);
						currentEntity.setAmount(t.nextToken());
						currentEntity.setComment(t.nextToken());
						currentEntity.setCondition(t.nextToken());
						currentEntity.setPrice(t.nextToken());
						callEntities.add(currentEntity);
					}
				}
				tableModel.refreshRows();
			}
			catch (Exception e1)
			{
				SDataStore.logger.error(StringDecoder.decode(9104) + e1);
			}
		}
		catch (Exception ex)
		{
			SDataStore.logger.error(StringDecoder.decode(9104) + ex);
		}
	}

	/**
	 * Relies on selectedKey and selectedValue from the last hover over columns 10 or 11. If
	 * symbolData holds key plus separator plus value, the order entry opens filled with the key
	 * and value; otherwise every field gets the same StringDecoder placeholder. It differs from
	 * rejectSelected only in the first and seventh arguments.
	 */
	protected static void acceptSelected()
	{
		if (SDataStore.symbolData.containsKey(selectedKey + StringDecoder.decode(4400) + selectedValue))
		{
			SDataStore.parentFrame.openOrderEntry(StringDecoder.decode(4894), selectedKey, StringDecoder.decode(4907),
					StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907),
					StringDecoder.decode(34), StringDecoder.decode(4907), StringDecoder.decode(4907),
					StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), selectedValue,
					StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(6931));
		}
		else
		{
			SDataStore.parentFrame.openOrderEntry(StringDecoder.decode(4894), StringDecoder.decode(4907),
					StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907),
					StringDecoder.decode(4907), StringDecoder.decode(34), StringDecoder.decode(4907),
					StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907),
					StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907),
					StringDecoder.decode(4907), StringDecoder.decode(6931));
		}
	}

	/**
	 * Mirror of acceptSelected with a different first and seventh argument.
	 */
	protected static void rejectSelected()
	{
		if (SDataStore.symbolData.containsKey(selectedKey + StringDecoder.decode(4400) + selectedValue))
		{
			SDataStore.parentFrame.openOrderEntry(StringDecoder.decode(4900), selectedKey, StringDecoder.decode(4907),
					StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907),
					StringDecoder.decode(32), StringDecoder.decode(4907), StringDecoder.decode(4907),
					StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), selectedValue,
					StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(6931));
		}
		else
		{
			SDataStore.parentFrame.openOrderEntry(StringDecoder.decode(4900), StringDecoder.decode(4907),
					StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907),
					StringDecoder.decode(4907), StringDecoder.decode(32), StringDecoder.decode(4907),
					StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907),
					StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907),
					StringDecoder.decode(4907), StringDecoder.decode(6931));
		}
	}

	/**
	 * Acts only when the caller matches a StringDecoder name. Each row's symbol is taken from
	 * column 0 the same way as on hover, and on a match the new bid is compared with the price
	 * shown in column 1 after a StringDecoder substring is stripped. For example, shown 101.50 and
	 * new 101.25 give flag 1 (red). A shown value that cannot be parsed counts as 0, so any
	 * positive bid counts as a rise. All exceptions are swallowed.
	 */
	public synchronized void applyValue(String symbolName, float bidPrice, float offVolume, String caller)
	{
		try
		{
			if (caller.equalsIgnoreCase(StringDecoder.decode(98411)))
			{
				for (int i = 0; i < callTable.getRowCount(); i++)
				{
					if (symbolName.equalsIgnoreCase(callTable.getValueAt(i, 0).toString()
							.substring(callTable.getValueAt(i, 0).toString().indexOf(StringDecoder.decode(109967)) + 15,
									callTable.getValueAt(i, 0).toString().indexOf(StringDecoder.decode(109983))).trim()))
					{
						Float bid = new Float(0.0f);
						try
						{
							bid = Float.parseFloat(callTable.getValueAt(i, 1).toString().replace(StringDecoder.decode(4905), ""));
						}
						catch (Exception e)
						{
						}
						// 1 marks a fall, 2 a rise, 0 no change
						int can = Float.compare(bidPrice, bid.floatValue());
						if (can < 0)
						{
							bidTrend.put(i, 1);
						}
						else if (can > 0)
						{
							bidTrend.put(i, 2);
						}
						else
						{
							bidTrend.put(i, 0);
						}
						// JTable.setValueAt goes to the model regardless of isCellEditable, and
						// the model stores the string that the next update parses back.
						callTable.setValueAt(SDataStore.priceFormat.format(bidPrice), i, 1);
						callTable.repaint();
					}
				}
			}
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Only clicks in column 2 act. The message runs from 12 characters past the first marker to
	 * where the second starts. If a third marker appears, two copies of a StringDecoder string are
	 * put in front of it before the dialog opens over the parent frame.
	 */
	public void mouseClicked(MouseEvent e)
	{
		int row = callTable.rowAtPoint(e.getPoint());
		int column = callTable.columnAtPoint(e.getPoint());
		if (column == 2)
		{
			int numLines = 0;
			String rational = "";

			String msg = callTable.getValueAt(row, 2).toString()
					.substring(
							callTable.getValueAt(row, 2).toString().indexOf(StringDecoder.decode(110000)) + 12,
							callTable.getValueAt(row, 2).toString().indexOf(StringDecoder.decode(110013)));
			if (msg.indexOf(StringDecoder.decode(110027)) != -1)
			{
				String temp = msg.substring(0, msg.indexOf(StringDecoder.decode(110027))) + StringDecoder.decode(42)
						+ StringDecoder.decode(42) + msg.substring(msg.indexOf(StringDecoder.decode(110027)));
				msg = temp;
			}
			JOptionPane.showMessageDialog(SDataStore.parentFrame, msg, StringDecoder.decode(21103), JOptionPane.PLAIN_MESSAGE);
		}
	}

	public void mousePressed(MouseEvent e)
	{

	}

	public void mouseReleased(MouseEvent e)
	{

	}

	public void mouseEntered(MouseEvent e)
	{
	}

	public void mouseExited(MouseEvent e)
	{

	}

	/**
	 * Required by MouseMotionListener; hover behaviour sits in the anonymous listener in
	 * configureTable.
	 */
	public void mouseDragged(MouseEvent e)
	{

	}

	public void mouseMoved(MouseEvent e)
	{
	}

	/**
	 * Holds rows as a plain array that fillRows replaces wholesale; only columns 0 to 10 get data,
	 * and column 11 is drawn and edited by the accept/reject renderer and editor.
	 */
	class MyTableModel extends AbstractTableModel
	{
		private static final long serialVersionUID = 1L;
		private Object[][] rows = new Object[0][0];
		String[] columnKeys = new String[0];
		private String[] columnNames = null;

		/**
		 * The length of this array sets getColumnCount, which configureTable and fillRows rely on
		 * being 12.
		 */
		public MyTableModel()
		{
			columnNames = new String[12];
			columnNames[0] = StringDecoder.decode(111139);
			columnNames[1] = StringDecoder.decode(111236);
			columnNames[2] = StringDecoder.decode(111331);
			columnNames[3] = StringDecoder.decode(111434);
			columnNames[4] = StringDecoder.decode(111542);
			columnNames[5] = StringDecoder.decode(111648);
			columnNames[6] = StringDecoder.decode(111754);
			columnNames[7] = StringDecoder.decode(111854);
			columnNames[8] = StringDecoder.decode(111954);
			columnNames[9] = StringDecoder.decode(112054);
			columnNames[10] = StringDecoder.decode(112372);
			columnNames[11] = StringDecoder.decode(78729);
		}

		/**
		 * Clears first so the table empties, then fills with the call kind of the selected mode;
		 * with neither button selected it stays empty.
		 */
		private void refreshRows()
		{
			tableModel.clearRows();
			if (firstModeButton.isSelected())
			{
				fillRows(StringDecoder.decode(110938));
			}
			else if (secondModeButton.isSelected())
			{
				fillRows(StringDecoder.decode(110948));
			}
		}

		/**
		 * Works in two passes: the first counts matching entities so rows can be sized exactly,
		 * the second fills them. The filters in both passes must stay identical, or the second
		 * pass writes past the array or leaves null rows. Index 0 in either combo drops that
		 * filter; e.g. group index 0 and type index 2 keep only entities whose type equals
		 * selectedType.
		 */
		private void fillRows(String kind)
		{
			int rowCount = 0;
			int extra = 0;
			Date d = null;
			SimpleDateFormat format;
			for (int i = 0; i < callEntities.size(); i++)
			{
				currentEntity = (ResearchCallEntity) callEntities.get(i);
				if ((currentEntity.getCallKind().toUpperCase().trim()).equalsIgnoreCase(kind.toUpperCase().trim()))
				{

					if (((groupCombo.getSelectedIndex() == 0 && typeCombo.getSelectedIndex() == 0)
							|| (typeCombo.getSelectedIndex() == 0 && currentEntity.getGroup().toUpperCase().trim()
									.equalsIgnoreCase(selectedGroup.toUpperCase().trim()))
							|| (groupCombo.getSelectedIndex() == 0 && currentEntity.getType().trim()
									.equalsIgnoreCase(selectedType.toUpperCase().trim())) || (currentEntity.getGroup()
							.toUpperCase().trim().equalsIgnoreCase(selectedGroup.toUpperCase().trim()) && currentEntity
							.getType().trim().equalsIgnoreCase(selectedType.toUpperCase().trim()))))
					{
						rowCount++;
					}

				}
			}
			// Sized to the full column count, so column 11 stays null for every row.
			rows = new Object[rowCount][this.getColumnCount()];
			rowAttributes.clear();
			bidTrend.clear();
			// Collects symbol and reference for each shown row, sends them with lookupText after
			// the loop, and adds them to SDataStore.activeList for the next reloadCalls.
			StringBuffer sbf=new StringBuffer(StringDecoder.decode(7716));
			for (int i = 0; i < callEntities.size(); i++)
			{
				currentEntity = (ResearchCallEntity) callEntities.get(i);
				if ((currentEntity.getCallKind().toUpperCase().trim()).equalsIgnoreCase(kind.toUpperCase().trim()))
				{
					if (((groupCombo.getSelectedIndex() == 0 && typeCombo.getSelectedIndex() == 0)
							|| (typeCombo.getSelectedIndex() == 0 && currentEntity.getGroup().toUpperCase().trim()
									.equalsIgnoreCase(selectedGroup.toUpperCase().trim()))
							|| (groupCombo.getSelectedIndex() == 0 && currentEntity.getType().trim()
									.equalsIgnoreCase(selectedType.toUpperCase().trim())) || (currentEntity.getGroup()
							.toUpperCase().trim().equalsIgnoreCase(selectedGroup.toUpperCase().trim()) && currentEntity
							.getType().trim().equalsIgnoreCase(selectedType.toUpperCase().trim()))))
					{
						// The column 0 wrapper depends on status; the renderer and editor later
						// search this text for a marker to pick the green or red button. Other
						// statuses leave column 0 unset.
						if (currentEntity.getStatus().toUpperCase().trim().equalsIgnoreCase(StringDecoder.decode(4894)))
						{
							rows[extra][0] = StringDecoder.decode(110635) + currentEntity.getSymbol() + StringDecoder.decode(110960)
									+ currentEntity.getDetail() + StringDecoder.decode(110184);
						}
						else if (currentEntity.getStatus().toUpperCase().trim().equalsIgnoreCase(StringDecoder.decode(4900)))
						{
							rows[extra][0] = StringDecoder.decode(110703) + currentEntity.getSymbol() + StringDecoder.decode(110960)
									+ currentEntity.getDetail() + StringDecoder.decode(110184);
						}

						sbf.append(StringDecoder.decode(4400)+currentEntity.getSymbol().trim()+StringDecoder.decode(4402)+currentEntity.getReference().trim());
						SDataStore.activeList.add(currentEntity.getSymbol().trim()+StringDecoder.decode(4402)+currentEntity.getReference().trim());
						// At least two fraction digits with the locale's default grouping, so
						// 1234.5 becomes 1,234.50 in an English locale.
						DecimalFormat format4 = new DecimalFormat();
						format4.setMinimumFractionDigits(2);
						// A non-numeric price throws NumberFormatException out of fillRows, which
						// skips lookupText and fireTableDataChanged.
						rows[extra][1] = SDataStore.priceFormat.format(Double.parseDouble(currentEntity.getPrice()));
						rows[extra][2] = StringDecoder.decode(110428) + currentEntity.getAmount() + StringDecoder.decode(110771)
								+ currentEntity.getReference() + StringDecoder.decode(110828);
						bidTrend.put(extra, 0);
						// Keys are a prefix plus the row index, e.g. prefix plus 3 for the fourth
						// row; each mode uses its own prefix set.
						if (secondModeButton.isSelected())
						{
							rowAttributes.put(StringDecoder.decode(110980) + extra, currentEntity.getSymbol());
							rowAttributes.put(StringDecoder.decode(110987) + extra, currentEntity.getStatus());
							rowAttributes.put(StringDecoder.decode(110992) + extra, currentEntity.getAmount());
						}
						else if (firstModeButton.isSelected())
						{
							rowAttributes.put(StringDecoder.decode(111004) + extra, currentEntity.getSymbol());
							rowAttributes.put(StringDecoder.decode(111011) + extra, currentEntity.getStatus());
							rowAttributes.put(StringDecoder.decode(111016) + extra, currentEntity.getAmount());
						}
						rows[extra][3] = currentEntity.getGroup();
						rows[extra][4] = currentEntity.getType();
						// Parses with one pattern, then applyPattern switches the same formatter
						// to the display pattern; an unparsable timestamp is logged and shown as
						// received.
						format = new SimpleDateFormat(StringDecoder.decode(110065));
						d = null;
						try
						{
							d = format.parse(currentEntity.getTimestamp());
						}
						catch (ParseException e)
						{
							SDataStore.logger.error(StringDecoder.decode(9104) + e);
						}
						format.applyPattern(StringDecoder.decode(110576));
						rows[extra][5] = currentEntity.getSize();
						rows[extra][6] = (d != null) ? format.format(d) : currentEntity.getTimestamp();
						rows[extra][7] = format4.format(Double.parseDouble(currentEntity.getFirstPrice()));
						rows[extra][8] = format4.format(Double.parseDouble(currentEntity.getSecondPrice()));
						rows[extra][9] = format4.format(Double.parseDouble(currentEntity.getThirdPrice()));
						rows[extra][10] = currentEntity.getCondition();
						extra++;
					}
				}
			}
			GetPermissionAndData.lookupText(sbf.toString());
			fireTableDataChanged();
		}

		/**
		 * Fires a change so the JTable drops its rows before fillRows rebuilds them.
		 */
		private void clearRows()
		{
			rows = new Object[0][0];
			this.fireTableDataChanged();
		}

		public int getRowCount()
		{
			return rows.length;
		}

		public int getColumnCount()
		{
			return columnNames.length;
		}

		public Object getValueAt(int rowIndex, int columnIndex)
		{
			return rows[rowIndex][columnIndex];
		}

		public String getColumnName(int index)
		{
			return columnNames[index];
		}

		/**
		 * Stores the value's toString, so column 1 always holds text.
		 */
		public void setValueAt(Object object, int row, int col)
		{
			rows[row][col] = object.toString();
		}

		/**
		 * Only column 11 is editable, which lets the editor's buttons receive clicks.
		 */
		public boolean isCellEditable(int row, int col)
		{
			return (col == 11);
		}
	}

	/**
	 * One pane serves every row: its state is set from column 0 just before it is returned, so the
	 * green button shows when the text holds the StringDecoder marker and the red one otherwise.
	 */
	public class AcceptRejectRenderer extends DefaultTableCellRenderer
	{
		private static final long serialVersionUID = 1L;
		private AcceptRejectPane pane;

		public AcceptRejectRenderer()
		{
			super();
			setOpaque(true);
			pane = new AcceptRejectPane();
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
				int row, int column)
		{
			String status = table.getValueAt(row, 0).toString();
			if (status.contains(StringDecoder.decode(110596)))
				pane.setState(StringDecoder.decode(4894));
			else
				pane.setState(StringDecoder.decode(4900));
			return pane;
		}
	}

	/**
	 * Uses its own pane so clicks reach live buttons; isCellEditable returns true for any event,
	 * so a single click starts editing, and getCellEditorValue returns the last button's action
	 * command.
	 */
	public class AcceptRejectEditor extends AbstractCellEditor implements TableCellEditor
	{
		private static final long serialVersionUID = 1L;
		private AcceptRejectPane pane;

		public AcceptRejectEditor()
		{
			super();
			pane = new AcceptRejectPane();
			pane.addCommandListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent event)
				{
					SwingUtilities.invokeLater(new Runnable()
					{
						public void run()
						{
							stopCellEditing();
						}
					});

				}
			});
		}

		public Object getCellEditorValue()
		{
			return pane.getActionCommand();
		}

		public boolean isCellEditable(EventObject e)
		{
			return true;
		}

		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
		{
			String status = table.getValueAt(row, 0).toString();
			if (status.contains(StringDecoder.decode(110596)))
				pane.setState(StringDecoder.decode(4894));
			else
				pane.setState(StringDecoder.decode(4900));
			return pane;
		}
	}

	/**
	 * Always holds the open button, plus one of GREEN or RED as set by setState; commandListener
	 * records the action command of whichever button was clicked.
	 */
	public class AcceptRejectPane extends JPanel
	{
		private static final long serialVersionUID = 1L;
		private JButton actionButton;

		private String actionCommand;

		ActionListener commandListener;

		private JGradientButton GREEN, RED;

		public AcceptRejectPane()
		{
			super();
			setLayout(new GridBagLayout());

			// The 14x14 icon is loaded from a classpath resource found through
			// getClass().getResource.
			actionButton = new JButton(ImageWrapperResizableIcon.getIcon(getClass().getResource(StringDecoder.decode(111110)),new Dimension(14,14)));
			actionButton.setActionCommand(StringDecoder.decode(111132));
			add(actionButton);

			commandListener = new ActionListener() {
				public void actionPerformed(ActionEvent e)
				{
					actionCommand = e.getActionCommand();
				}
			};
			actionButton.addActionListener(commandListener);
			actionButton.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					// Opens the selection for the key and value captured on hover, not for the
					// pane's own row.
					SDataStore.parentFrame.openSelection(selectedKey, selectedValue);
				}
				
			});
		}

		public void addCommandListener(ActionListener listener)
		{
		}


		/**
		 * Swaps between the two buttons, creating one only when it is absent, so repeated calls
		 * with the same state add no extra listeners. Alternating states, as when the shared
		 * renderer pane paints green then red rows, drop the old button and build a new one each
		 * time.
		 */
		public void setState(String state)
		{
			if (state.toUpperCase().trim().equalsIgnoreCase(StringDecoder.decode(4894)))
			{
				if (RED != null)
				{
					remove(RED);
					RED = null;
				}
				if (GREEN == null)
				{
					GREEN = new JGradientButton(StringDecoder.decode(4894), Color.green);
					GREEN.setActionCommand(StringDecoder.decode(98437));
					add(GREEN);
					GREEN.addActionListener(commandListener);
					GREEN.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							acceptSelected();
						}
					});
				}
			}
			else if (state.toUpperCase().trim().equalsIgnoreCase(StringDecoder.decode(4900)))
			{
				if (GREEN != null)
				{
					remove(GREEN);
					GREEN = null;
				}
				if (RED == null)
				{
					RED = new JGradientButton(StringDecoder.decode(4900), Color.RED);
					RED.setActionCommand(StringDecoder.decode(98451));
					add(RED);
					RED.addActionListener(commandListener);
					RED.addActionListener(new ActionListener() {

						public void actionPerformed(ActionEvent e) {
							rejectSelected();
						}
						
					});
				}
			}
		}

		/**
		 * Null until a button in this pane has been clicked.
		 */
		public String getActionCommand()
		{
			return actionCommand;
		}

	}
}
