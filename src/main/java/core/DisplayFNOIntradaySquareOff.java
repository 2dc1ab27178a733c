/*
 * Shows a table of keyed records for the market mode picked in the combo box, and turns clicks on
 * its action cells into server commands. refresh queues loadRows and rebuildLayout on the Swing
 * event thread. loadRows sends one of two list commands through conInteractive and splits the
 * reply into raw records. rebuildLayout then either builds a fresh JTable over TableModel or,
 * after a server error, shows the message panel. TableModel.loadData turns each record into eleven
 * cells and fills two restricted lists that gate the column 8 and 9 actions; click handlers send a
 * command, show the reply and refresh, or pass the row's key to another tab's panel.
 */
package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class DisplayFNOIntradaySquareOff extends JPanel implements ActionListener, KeyListener
{
	/**
	 * Rebuilt in place by loadData on each successful refresh, and a new JTable is pointed at it
	 * each time.
	 */
	private TableModel tableModel;
	private JTable table;
	private boolean tableBuilt=false;
	/**
	 * Set by loadRows and read by rebuildLayout. When true, messagePanel fills the centre instead
	 * of a table, and the model keeps whatever it last loaded without showing it.
	 */
	private boolean serverError=false;
	private JTabbedPane tabbedPane;
	private JPanel messagePanel = new JPanel();

	private JPanel topPanel;

	/**
	 * Panels in other tabs, filled and brought forward when a column 6 or column 4 cell is
	 * clicked.
	 */
	DisplayFNOOpenPositionSqrOff openPositionPanel;
	DisplayFNOOutstandingSqrOff outstandingPanel;
	/**
	 * Set by the column 8 and column 9 handlers just before a command is built, so these fields
	 * hold the last clicked row's values between clicks.
	 */
	private String actionType;
	private String selectedKey,selectedQty;
	/**
	 * Read once at construction, so commands from this panel keep the token that SDataStore held
	 * at that moment.
	 */
	private String sessionKey=SDataStore.sessionToken;
	private String selectedStatus="",selectedFlag = "";;

	private JComboBox modeCombo;
	JButton refreshButton = new JButton(StringDecoder.decode(12061));

	/**
	 * Raw records from the last successful list reply, one string per delimited token. loadData
	 * needs it non-null, so loadRows must run first.
	 */
	private Vector rows;
	/**
	 * Records the mode the combo listener last acted on, so re-picking that entry does not refresh
	 * again. loadRows reads the combo itself, not this field.
	 */
	private String selectedMode;
	private JComboBox sourceCombo = null;
	
	/**
	 * Keys whose status matched the restricted marker during the last loadData. Any entry in
	 * either list blocks the column 8 and 9 actions on every row, not only its own.
	 */
	ArrayList firstLegRestrictedSymbols = new ArrayList();
	ArrayList secondLegRestrictedSymbols = new ArrayList();
	
	public DisplayFNOIntradaySquareOff(JTabbedPane tabbedPane,DisplayFNOOpenPositionSqrOff openPosition,DisplayFNOOutstandingSqrOff outstanding)
	{
		this.tabbedPane = tabbedPane;

		JLabel l = new JLabel(StringDecoder.decode(-4864));

		// The starting mode comes from SDataStore.hideGrid while the combo starts at index 0. If
		// they differ, the listener ignores the first pick of the entry that matches selectedMode.
		if(SDataStore.hideGrid)
			selectedMode= StringDecoder.decode(4851);
		else
			selectedMode=StringDecoder.decode(4909);

		modeCombo = new JComboBox(SDataStore.optionList);
		modeCombo.setEditable(false);

		modeCombo.addKeyListener(this);
		// Set before the action listener below is attached, so this selection does not trigger a
		// refresh.
		modeCombo.setSelectedIndex(0);

		tableModel = new TableModel();

		openPositionPanel = openPosition;
		outstandingPanel = outstanding;

		topPanel=new JPanel(new FlowLayout(FlowLayout.CENTER,10,5));


		topPanel.add(l);
		topPanel.add(modeCombo);
		topPanel.add(refreshButton);

		refreshButton.addActionListener(this);

		setLayout(new BorderLayout());
		add(topPanel,StringDecoder.decode(9517));
		messagePanel.add(new JLabel(StringDecoder.decode(-7387)));

		// Only queues the first load; it runs on the event thread after the constructor has
		// returned.
		refresh();

		// Compares against selectedMode rather than the previous combo item. Any entry other than
		// the first decoded value is treated as the second mode.
		modeCombo.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					sourceCombo = (JComboBox)e.getSource();
					String selString = (String) sourceCombo.getSelectedItem();
					if(selString.equalsIgnoreCase(getSelectedMode()))
						return;

					if(StringDecoder.decode(4851).equalsIgnoreCase(selString))
					{
						selectedMode= StringDecoder.decode(4851);
						refresh();
					}

					else
					{
						selectedMode= StringDecoder.decode(4909);
						refresh();
					}
				}
			}
		);
	}

	/**
	 * Key callbacks for the combo; none of them changes any state of this panel.
	 */
	public void keyReleased(KeyEvent e)
	{

	}
	public void keyTyped(KeyEvent e)
	{
	}
	public void keyPressed(KeyEvent e)
	{
		int temp=e.getKeyCode();
	}
	public String getSelectedMode()
	{
		return selectedMode;
	}

	/**
	 * Both paths remove every child and re-add topPanel first, so only one centre component ever
	 * exists. The previous table and its listeners are dropped, and revalidate lays out the new
	 * tree.
	 */
	private void rebuildLayout()
	{
		if(! serverError)
		{
			removeAll();
			add(topPanel,StringDecoder.decode(9517));
			buildTable();
		}
		else
		{
			removeAll();
			add(topPanel,StringDecoder.decode(9517));
			addMessagePanel();
		}

		revalidate();
	}

	private void addMessagePanel()
	{
		add(messagePanel,StringDecoder.decode(9523));
	}


	/**
	 * Defers loading and layout to the event thread, so callers on other threads can use it. The
	 * server call in loadRows therefore runs on that thread, and two queued refreshes run twice,
	 * in order.
	 */
	public void refresh()
	{
		SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					loadRows();
					rebuildLayout();
				}
			}
		);
	}

	public void actionPerformed(ActionEvent ae)
	{
		if(ae.getSource()==refreshButton)
		{
			refresh();
		}
	}

	/**
	 * The reply is tested in this order: the first prefix marks a server error silently; the
	 * second shows the text after the first delimiter in an error dialog; anything else is split
	 * into records. With no delimiter, indexOf gives -1 and the whole reply is shown.
	 */
	private void loadRows()
	{

		String data;
		rows=new Vector();

		String result = "";

		// Picks between the two list commands from the combo's current item.
		if(StringDecoder.decode(4851).equalsIgnoreCase((String) modeCombo.getSelectedItem()))
			data=conInteractive.sendCommand(StringDecoder.decode(-4593));
		else
			data=conInteractive.sendCommand(StringDecoder.decode(-4585));

		if (data.startsWith(StringDecoder.decode(11074)))
		{
			serverError = true;
		}
		else if (data.startsWith(StringDecoder.decode(7322)))
		{
			JOptionPane.showMessageDialog(this,data.substring(data.indexOf(StringDecoder.decode(4400))+1),StringDecoder.decode(5564),JOptionPane.ERROR_MESSAGE);
			data = null;
			serverError = true;
		}
		else
		{
			// StringTokenizer skips empty tokens between adjacent delimiters, so no blank record
			// reaches rows.
			for (StringTokenizer st = new StringTokenizer(data, StringDecoder.decode(4402)); st.hasMoreTokens();)
			{
				rows.add(st.nextToken());
			}
			serverError = false;
		}
	}

	/**
	 * Runs only after a successful load. It reloads the model from rows, then creates a new JTable
	 * with a groupable header, renderers, widths and listeners, and puts it in a scroll pane in
	 * the centre.
	 */
	private void buildTable()
	{
		tableBuilt=true;
		tableModel.loadData();
		table =new JTable()
		{
			protected JTableHeader createDefaultTableHeader()
			{
				// Required because addHeaderGroup casts the table header to GroupableTableHeader.
				return new GroupableTableHeader(columnModel);
			}
			public Component prepareRenderer(TableCellRenderer renderer, int rowIndex, int vColIndex)
			{
				Component c = super.prepareRenderer(renderer, rowIndex, vColIndex);
				JComponent jc = (JComponent)c;
				// Each cell's tooltip is its own text, read through cellValue, which casts the
				// value to String.
				jc.setToolTipText(cellValue(rowIndex,vColIndex));

				// Columns 4 and 6 to 10 are the clickable cells. They get a raised grey button
				// look and a font one point smaller than the renderer's; mouseMoved uses the same
				// set for the hand cursor.
				if(vColIndex == 4 || vColIndex == 6 || vColIndex == 7 || vColIndex == 8 || vColIndex == 9 || vColIndex == 10)
				{
					jc.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED, new Color(255, 255, 255), new Color(142, 142, 142), new Color(142, 142, 142), new Color(206, 207, 206)));
					c.setBackground(new Color(206, 207, 206));
					c.setForeground(Color.black);
					Font font = c.getFont();
					int size = font.getSize() - 1;
					c.setFont(new Font(font.getFamily(), font.getStyle(), size));
				}
				else
				{
					// All other columns show the selected row in green and every other row in
					// white.
					if (table.getSelectedRow() == rowIndex)
					{
						c.setBackground(Color.green);
					}
					else
					{
						c.setBackground(Color.white);
					}
				}

				return c;
			}
		};

		table.setModel(tableModel);

		addHeaderGroup(table);

		// The handlers and renderer use fixed column positions, so column reordering has to stay
		// off.
		table.getTableHeader().setReorderingAllowed(false);

		TableColumnModel cm=table.getColumnModel();

		// Only the first eight columns get preferred widths; columns 8 to 10 keep JTable's
		// default.
		cm.getColumn(0).setPreferredWidth(15);
		cm.getColumn(1).setPreferredWidth( 80);
		cm.getColumn(2).setPreferredWidth(15);
		cm.getColumn(3).setPreferredWidth(70);
		cm.getColumn(4).setPreferredWidth( 30);
		cm.getColumn(5).setPreferredWidth(50);
		cm.getColumn(6).setPreferredWidth(35);
		cm.getColumn(7).setPreferredWidth(50);


		table.addMouseListener(new MouseAdapter()
			{

				public void mouseClicked(MouseEvent e)
				{
					int x = e.getX(),y = e.getY();
					int columnIndex = columnAt(x,y);
					int rowIndex = rowAt(x,y);
					String selectedCellValue=cellValue(rowIndex,columnIndex);
					// Column 0 of the clicked row; the log action passes it to the new log tab.
					String selSymbol=(String)table.getValueAt(rowIndex,0);

					// Column 7 action: asks the server for counts for the row's key in the current
					// mode. A reply whose tokens are 3 then 5 shows 3 rejected and 5 accepted. A
					// reply with a non-numeric or missing token makes parseInt or nextToken throw.
					if(selectedCellValue.equals(StringDecoder.decode(-6974)))
					{
						selectedKey = cellValue(rowIndex,0);
						String response = conInteractive.sendCommand(StringDecoder.decode(-4577) + selectedKey + StringDecoder.decode(4400) + (String) modeCombo.getSelectedItem());
						if (response.startsWith(StringDecoder.decode(7322)))
						{
							JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(-10585),StringDecoder.decode(5564),JOptionPane.ERROR_MESSAGE);
						}
						else
						{
							StringTokenizer str = new StringTokenizer(response,StringDecoder.decode(4400));

							int rejectedCount = (Integer.parseInt(str.nextToken()));
							int acceptedCount = (Integer.parseInt(str.nextToken()));

							JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(-6956) + selectedKey + StringDecoder.decode(-6931) + rejectedCount + StringDecoder.decode(-6870) + acceptedCount + StringDecoder.decode(-6811));
						}
					}
					// Log action: the tab with this title is removed and added again, so the view
					// is always rebuilt for the clicked row. The null check reads row 0, column 9,
					// which loadData fills for every row.
					if(selectedCellValue.equals(StringDecoder.decode(-6785)))
					{
						String symbol = null;

						if (cellValue(0,9) != null)
						{
							if (tabbedPane.indexOfTab(StringDecoder.decode(-6776)) == -1)
							{
								tabbedPane.addTab(StringDecoder.decode(-6776),new DisplayFNOSqrOffViewLog(selSymbol,(String) modeCombo.getSelectedItem()));
							}
							else
							{
								tabbedPane.remove(tabbedPane.indexOfTab(StringDecoder.decode(-6776)));
								tabbedPane.addTab(StringDecoder.decode(-6776),new DisplayFNOSqrOffViewLog(selSymbol,(String) modeCombo.getSelectedItem()));
							}
							tabbedPane.setSelectedIndex(tabbedPane.indexOfTab(StringDecoder.decode(-6776)));
						}

						symbol = null;
					}
					// Column 8 action. The restricted lists are checked before the row's own
					// status, so one restricted key anywhere blocks this action on every row; the
					// message names the first such key.
					if(selectedCellValue.equalsIgnoreCase(StringDecoder.decode(-6767)))
					{
						selectedStatus  = cellValue(rowIndex,3);
						selectedKey = cellValue(rowIndex,0);
						selectedQty = cellValue(rowIndex,2);
						actionType = StringDecoder.decode(4849);
						if(firstLegRestrictedSymbols.size() > 0)
						{
							JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(-6749) + (String) firstLegRestrictedSymbols.get(0) + StringDecoder.decode(-6710));
							return;
						}
						if(secondLegRestrictedSymbols.size() > 0)
						{
							JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(-6684) + (String) secondLegRestrictedSymbols.get(0) + StringDecoder.decode(-6710));
							return;
						}
						// The column 3 status picks the path. The first value sends the command
						// with one pair of mode-dependent suffixes; the other two values share a
						// second pair and differ only in the confirm text.
						if(selectedStatus.equalsIgnoreCase(StringDecoder.decode(-6639)))
						{
							int r = JOptionPane.showConfirmDialog(SDataStore.parentFrame,StringDecoder.decode(-6627) + selectedKey + StringDecoder.decode(-6583),StringDecoder.decode(-7921),JOptionPane.OK_CANCEL_OPTION,JOptionPane.QUESTION_MESSAGE);

							// Cancel or closing the dialog skips the command.
							if(r == JOptionPane.OK_OPTION)
							{
								// After OK, a password dialog must be confirmed; if it is closed
								// unconfirmed, the handler returns before anything is sent.
								try
								{
									PasswordConfirmationDialog confirmationDialog = new PasswordConfirmationDialog(StringDecoder.decode(-6578));
									confirmationDialog.pack();
									confirmationDialog.setLocationRelativeTo(SDataStore.parentFrame);
									confirmationDialog.setVisible(true);
									if(!confirmationDialog.isConfirmed())
										return;
								}
								catch(Exception ex)
								{
									SDataStore.logger.log(StringDecoder.decode(4404) + ex.toString());
								}
								String result = "";
								if(StringDecoder.decode(4851).equalsIgnoreCase((String) modeCombo.getSelectedItem()))
									result = conInteractive.sendCommand(StringDecoder.decode(-4570) + selectedKey + StringDecoder.decode(4400) + sessionKey + StringDecoder.decode(4400) + actionType + StringDecoder.decode(4400) + selectedQty + StringDecoder.decode(-6532));
								else
									result = conInteractive.sendCommand(StringDecoder.decode(-4570) + selectedKey + StringDecoder.decode(4400) + sessionKey + StringDecoder.decode(4400) + actionType + StringDecoder.decode(4400) + selectedQty + StringDecoder.decode(-4563));
								// Shows the text after the first delimiter. An error prefix gets
								// an error dialog and the second prefix a plain one. Any other
								// reply shows nothing, but the table is still refreshed.
								String msg = result.substring(result.indexOf(StringDecoder.decode(4400))+1);
								if(result.startsWith(StringDecoder.decode(7322)))
								{
									JOptionPane.showMessageDialog(SDataStore.parentFrame,msg, StringDecoder.decode(5564),JOptionPane.ERROR_MESSAGE);
								}
								else if(result.startsWith(StringDecoder.decode(-6529)))
								{

									JOptionPane.showMessageDialog(SDataStore.parentFrame,msg);
								}
								// Reloads the table so the new status appears; this is reached
								// only after a command has been sent.
								refresh();
							}
						}
						else if(selectedStatus.equalsIgnoreCase(StringDecoder.decode(-6526)) || selectedStatus.equalsIgnoreCase(StringDecoder.decode(-6516)))
						{
							int result = -1;
							if(selectedStatus.equalsIgnoreCase(StringDecoder.decode(-6526)))
								result = JOptionPane.showConfirmDialog(SDataStore.parentFrame,StringDecoder.decode(-6749) + selectedKey + StringDecoder.decode(-6508),StringDecoder.decode(-7921),JOptionPane.OK_CANCEL_OPTION,JOptionPane.QUESTION_MESSAGE);
							else
								result = JOptionPane.showConfirmDialog(SDataStore.parentFrame,StringDecoder.decode(-6749) + selectedKey + StringDecoder.decode(-6430),StringDecoder.decode(-7921),JOptionPane.OK_CANCEL_OPTION,JOptionPane.QUESTION_MESSAGE);
							if(result == JOptionPane.OK_OPTION)
							{
								try
								{
									PasswordConfirmationDialog confirmationDialog = new PasswordConfirmationDialog(StringDecoder.decode(-6578));
									confirmationDialog.pack();
									confirmationDialog.setLocationRelativeTo(SDataStore.parentFrame);
									confirmationDialog.setVisible(true);
									if(!confirmationDialog.isConfirmed())
										return;
								}
								catch(Exception ex)
								{
									SDataStore.logger.log(StringDecoder.decode(4404) + ex.toString());
								}
								String result1 = "";
								if(StringDecoder.decode(4851).equalsIgnoreCase((String) modeCombo.getSelectedItem()))
									result1 = conInteractive.sendCommand(StringDecoder.decode(-4570) + selectedKey + StringDecoder.decode(4400) + sessionKey + StringDecoder.decode(4400) + actionType + StringDecoder.decode(4400) + selectedQty + StringDecoder.decode(24492));
								else
									result1 = conInteractive.sendCommand(StringDecoder.decode(-4570) + selectedKey + StringDecoder.decode(4400) + sessionKey + StringDecoder.decode(4400) + actionType + StringDecoder.decode(4400) + selectedQty + StringDecoder.decode(-4558));
								String msg = result1.substring(result1.indexOf(StringDecoder.decode(4400))+1);
								if(result1.startsWith(StringDecoder.decode(7322)))
								{
									JOptionPane.showMessageDialog(SDataStore.parentFrame,msg, StringDecoder.decode(5564),JOptionPane.ERROR_MESSAGE);
								}
								else if(result1.startsWith(StringDecoder.decode(-6529)))
								{

									JOptionPane.showMessageDialog(SDataStore.parentFrame,msg);
								}
								refresh();
							}
						}
					}
					// Column 9 action. It reads both statuses: column 3 rejects two values
					// outright, then column 5 picks the path in the same way column 8 uses column
					// 3, with its own action type.
					if(selectedCellValue.equals(StringDecoder.decode(-6362)))
					{
						selectedStatus  = cellValue(rowIndex,3);
						selectedFlag = cellValue(rowIndex,5);
						selectedKey = cellValue(rowIndex,0);
						selectedQty = cellValue(rowIndex,2);
						actionType = StringDecoder.decode(4898);
						if(firstLegRestrictedSymbols.size() > 0)
						{
							JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(-6350));
							return;
						}
						if(secondLegRestrictedSymbols.size() > 0)
						{
							JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(-6252) + (String) secondLegRestrictedSymbols.get(0) + StringDecoder.decode(-6208));
							return;
						}
						// Both rejected statuses show the same message and send nothing.
						if(selectedStatus.equalsIgnoreCase(StringDecoder.decode(-6639)))
						{
							JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(-6183));
							return;
						}
						else if(selectedStatus.equalsIgnoreCase(StringDecoder.decode(-6516)))
						{
							JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(-6183));
							return;
						}
						if(selectedFlag.equalsIgnoreCase(StringDecoder.decode(-6639)))
						{
							int r = JOptionPane.showConfirmDialog(SDataStore.parentFrame,StringDecoder.decode(-6104) + selectedKey + StringDecoder.decode(-6055),StringDecoder.decode(-7921),JOptionPane.OK_CANCEL_OPTION,JOptionPane.QUESTION_MESSAGE);

							if(r == JOptionPane.OK_OPTION)
							{
								try
								{
									PasswordConfirmationDialog confirmationDialog = new PasswordConfirmationDialog(StringDecoder.decode(-6578));
									confirmationDialog.pack();
									confirmationDialog.setLocationRelativeTo(SDataStore.parentFrame);
									confirmationDialog.setVisible(true);
									if(!confirmationDialog.isConfirmed())
										return;
								}
								catch(Exception ex)
								{
									SDataStore.logger.log(StringDecoder.decode(4404) + ex.toString());
								}
								String result = "";
								if(StringDecoder.decode(4851).equalsIgnoreCase((String) modeCombo.getSelectedItem()))
									result = conInteractive.sendCommand(StringDecoder.decode(-4570) + selectedKey + StringDecoder.decode(4400) + sessionKey + StringDecoder.decode(4400) + actionType + StringDecoder.decode(4400) + selectedQty + StringDecoder.decode(-6532));
								else
									result = conInteractive.sendCommand(StringDecoder.decode(-4570) + selectedKey + StringDecoder.decode(4400) + sessionKey + StringDecoder.decode(4400) + actionType + StringDecoder.decode(4400) + selectedQty + StringDecoder.decode(-4563));
								String msg = result.substring(result.indexOf(StringDecoder.decode(4400))+1);
								if(result.startsWith(StringDecoder.decode(7322)))
								{
									JOptionPane.showMessageDialog(SDataStore.parentFrame,msg, StringDecoder.decode(5564),JOptionPane.ERROR_MESSAGE);
								}
								else if(result.startsWith(StringDecoder.decode(-6529)))
								{

									JOptionPane.showMessageDialog(SDataStore.parentFrame,msg);
								}
								refresh();
							}
						}
						else if(selectedFlag.equalsIgnoreCase(StringDecoder.decode(-6526)) || selectedFlag.equalsIgnoreCase(StringDecoder.decode(-6516)))
						{
							int result = -1;
							if(selectedFlag.equalsIgnoreCase(StringDecoder.decode(-6526)))
								result = JOptionPane.showConfirmDialog(SDataStore.parentFrame,StringDecoder.decode(-6051) + selectedKey + StringDecoder.decode(-6007),StringDecoder.decode(-7921),JOptionPane.OK_CANCEL_OPTION,JOptionPane.QUESTION_MESSAGE);
							else
								result = JOptionPane.showConfirmDialog(SDataStore.parentFrame,StringDecoder.decode(-6051) + selectedKey + StringDecoder.decode(-5906),StringDecoder.decode(-7921),JOptionPane.OK_CANCEL_OPTION,JOptionPane.QUESTION_MESSAGE);
							if(result == JOptionPane.OK_OPTION)
							{
								try
								{
									PasswordConfirmationDialog confirmationDialog = new PasswordConfirmationDialog(StringDecoder.decode(-6578));
									confirmationDialog.pack();
									confirmationDialog.setLocationRelativeTo(SDataStore.parentFrame);
									confirmationDialog.setVisible(true);
									if(!confirmationDialog.isConfirmed())
										return;
								}
								catch(Exception ex)
								{
									SDataStore.logger.log(StringDecoder.decode(4404) + ex.toString());
								}
								// Only this path shows an extra notice after the password check
								// and before the command is sent.
								JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(-6051) + selectedKey + StringDecoder.decode(-4553));
								String result1 = "";
								if(StringDecoder.decode(4851).equalsIgnoreCase((String) modeCombo.getSelectedItem()))
									result1 = conInteractive.sendCommand(StringDecoder.decode(-4570) + selectedKey + StringDecoder.decode(4400) + sessionKey + StringDecoder.decode(4400) + actionType + StringDecoder.decode(4400) + selectedQty + StringDecoder.decode(24492));
								else
									result1 = conInteractive.sendCommand(StringDecoder.decode(-4570) + selectedKey + StringDecoder.decode(4400) + sessionKey + StringDecoder.decode(4400) + actionType + StringDecoder.decode(4400) + selectedQty + StringDecoder.decode(-4558));
								String msg = result1.substring(result1.indexOf(StringDecoder.decode(4400))+1);
								if(result1.startsWith(StringDecoder.decode(7322)))
								{
									JOptionPane.showMessageDialog(SDataStore.parentFrame,msg, StringDecoder.decode(5564),JOptionPane.ERROR_MESSAGE);
								}
								else if(result1.startsWith(StringDecoder.decode(-6529)))
								{

									JOptionPane.showMessageDialog(SDataStore.parentFrame,msg);
								}
								refresh();
							}
						}
					}
					else
					if(columnIndex == 4)
					{
						String clientCode= cellValue(rowIndex,0);
						String marketType= (String) modeCombo.getSelectedItem();
						outstandingPanel.inputField.setText("");
						outstandingPanel.search(clientCode,marketType);
						// Looks the tab up by title; if no tab has it, indexOfTab gives -1 and
						// setSelectedIndex throws.
						tabbedPane.setSelectedIndex(tabbedPane.indexOfTab(StringDecoder.decode(-8059)));
					}
					else
						if(columnIndex == 6)
						{
							String clientCode= cellValue(rowIndex,0);
							String marketType= (String) modeCombo.getSelectedItem();
							openPositionPanel.textField1.setText("");
							openPositionPanel.textField2.setText("");
							openPositionPanel.textField3.setText("");
							openPositionPanel.refresh(clientCode,marketType);
							tabbedPane.setSelectedIndex(tabbedPane.indexOfTab(StringDecoder.decode(-8032)));
						}

					selectedCellValue = null;
					selSymbol = null;
				}
			});

		table.addMouseMotionListener(new MouseMotionAdapter()
			{
				// Shows the hand cursor over the same columns the renderer styles as buttons. Any
				// exception is logged and not passed on.
				public void mouseMoved(MouseEvent e)
				{
					int mc = e.getX();
					int mr = e.getY();
					int mx = columnAt(mc,mr);
					int xxx = rowAt(mc,mr);

					try
					{
						if(mx == 4 || mx == 6 || mx == 7 || mx == 8 || mx == 9 || mx == 10)
						{
							table.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
						}
						else
							table.setCursor(Cursor.getDefaultCursor());

					}
					catch(Exception exp)
					{
						SDataStore.logger.logException(StringDecoder.decode(4404),exp);
					}


				}
			});

		// Added to the centre after rebuildLayout removed all children, so it replaces any earlier
		// table or message panel.
		JScrollPane scrollPane=new JScrollPane(table);
		scrollPane.setPreferredSize(new Dimension(900,400));
		add(scrollPane,StringDecoder.decode(9523));
	}
	/**
	 * Installs a cell renderer, not a header renderer, that centres cell text; addHeaderGroup
	 * applies it to columns 8 to 10.
	 */
	private void setHeaderRenderer(TableColumn tc)
	{
		TableCellRenderer hr = new DefaultTableCellRenderer()
			{
				public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focused, int row, int column)
				{
					JLabel jc = (JLabel) super.getTableCellRendererComponent(table, value, selected, focused, row, column);
					String columnlName = cellValue(row, column);
					jc.setHorizontalAlignment(JLabel.CENTER);
					return jc;
				}
			}
		;
		tc.setCellRenderer(hr);
	}


	/**
	 * rowAt and columnAt return -1 for a point outside every row or column.
	 */
	private int rowAt(int x,int y)
	{
		return table.rowAtPoint(new Point(x,y));
	}
	private int columnAt(int x,int y)
	{
		return table.columnAtPoint(new Point(x,y));
	}

	/**
	 * Reads through the view, so the indexes are view positions. With reordering off and no sorter
	 * set, they equal model positions.
	 */
	private String cellValue(int rowIndex,int columnIndex)
	{
		return (String) table.getValueAt(rowIndex,columnIndex);
	}

	/**
	 * Places columns 8 to 10, which share one name, under a single header group. The table's
	 * header must be a GroupableTableHeader, which buildTable's override provides.
	 */
	private void addHeaderGroup(JTable table)
	{
		TableColumnModel columnModel = table.getColumnModel();

		ColumnGroup g_Round = new ColumnGroup(StringDecoder.decode(9665));

		g_Round.addChild(columnModel.getColumn(8));
		g_Round.addChild(columnModel.getColumn(9));
		g_Round.addChild(columnModel.getColumn(10));

		setHeaderRenderer(columnModel.getColumn(8));
		setHeaderRenderer(columnModel.getColumn(9));
		setHeaderRenderer(columnModel.getColumn(10));

		GroupableTableHeader header = (GroupableTableHeader) table.getTableHeader();

		header.addColumnGroup(g_Round);
	}

	/**
	 * Read-only model over a row-by-column array that loadData rebuilds from rows. getRowCount
	 * reads data.length, so loadData must run before the table asks for rows.
	 */
	class TableModel extends AbstractTableModel
	{
		Object data[][] = null;
		/**
		 * Eleven names; the last three entries use the same code, so columns 8 to 10 share one
		 * name.
		 */
		final String[] columnNames =
		{
			  StringDecoder.decode(-7319),
			  StringDecoder.decode(-4668),
			  StringDecoder.decode(-7274),
			  StringDecoder.decode(-7232),
			  StringDecoder.decode(-7182),
			  StringDecoder.decode(-7133),
			  StringDecoder.decode(-4633),
			  StringDecoder.decode(-7043),
			  StringDecoder.decode(2557),
			  StringDecoder.decode(2557),
			  StringDecoder.decode(2557),
		};
		/**
		 * Clears both restricted lists and sizes the array at one row per record. Each row's
		 * eleven cells are: key, current mode, quantity, first status, a fixed cell, second
		 * status, another fixed cell, then the four action labels in columns 7 to 10.
		 */
		private void loadData()
		{
			firstLegRestrictedSymbols.clear();
			secondLegRestrictedSymbols.clear();
			data=new Object[rows.size()][columnNames.length];

			int count=0;
			for (int i = 0; i <rows.size(); i++)
			{
				String datta=(String) rows.elementAt(i);

				// each record holds key, quantity, first-leg status and second-leg status
				for (StringTokenizer st = new StringTokenizer(datta,StringDecoder.decode(4400)); st.hasMoreTokens();)
				{
					// Each pass takes four tokens and advances count once. A record with fewer
					// than four tokens makes nextToken throw.
					String colData = st.nextToken();

					data[count][0]=colData;
					// Stores the combo's item at load time, so every row shows the mode this load
					// used.
					data[count][1]=(String) modeCombo.getSelectedItem();
					data[count][2]=st.nextToken();
					data[count][3]=st.nextToken();
					// A matching column 3 value adds the key to the first restricted list; the
					// same test on column 5 below feeds the second list.
					if(StringDecoder.decode(-5550).equalsIgnoreCase((String) data[count][3]))
					{
						firstLegRestrictedSymbols.add(colData);
					}
					data[count][4]=StringDecoder.decode(8795);
					data[count][5]=st.nextToken();
					if(StringDecoder.decode(-5550).equalsIgnoreCase((String) data[count][5]))
					{
						secondLegRestrictedSymbols.add(colData);
					}
					data[count][6]=StringDecoder.decode(8795);
					// The action cells hold the same decoded labels that mouseClicked compares
					// against, so both places must use matching codes.
					data[count][7]=StringDecoder.decode(-6974);
					data[count][8]=StringDecoder.decode(-6767);
					data[count][9]=StringDecoder.decode(-6362);
					data[count][10] = StringDecoder.decode(-6785);

					count++;
				}

			}

			// Makes the table re-read every cell and the row count.
			fireTableDataChanged();
		}
		public int getColumnCount()
		{
			return columnNames.length;
		}
		public int getRowCount()
		{
			return data.length;
		}

		public String getColumnName(int col)
		{
			return columnNames[col];
		}
		public Object getValueAt(int row, int col)
		{
			return data[row][col];
		}
		/**
		 * Null values are ignored. Cells are never editable, so only code calls this.
		 */
		public void setValueAt(Object value, int row, int col)
		{
			if(value!=null)
			{
				data[row][col]=value;
				fireTableCellUpdated(row, col);
			}
		}
		public boolean isCellEditable(int row, int col)
		{
			return false;
		}

	}

}
