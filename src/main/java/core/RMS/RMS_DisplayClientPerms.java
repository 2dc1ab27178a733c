package core.RMS;

import text.StringDecoder;

import core.SDataStore;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Collections;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.AbstractTableModel;

/**
 * Window listing the entries allowed for one client code. A ticked row is allowed; the save
 * button sends the ticked rows the server did not list and the unticked rows it did.
 */
public class RMS_DisplayClientPerms extends JInternalFrame implements ActionListener, KeyListener {

	private JComboBox codeCombo;
	private JTextField codeEditor;
	private JButton loadButton;
	private JButton saveButton;
	private JTable table;
	private PermsModel model;
	private Container content;
	/**
	 * The allowed entries as the server last sent them; null until a client is loaded.
	 */
	private Vector allowedItems = null;
	private String loadedCode = null;

	public RMS_DisplayClientPerms()
	{
		// Constructor flags: not resizable, closable, not maximizable, iconifiable.
		super(StringDecoder.decode(136349), false, true, false, true);
		this.setSize(420, 320);
		content = this.getContentPane();
		content.setLayout(new BorderLayout());

		JPanel topPanel = new JPanel();
		codeCombo = new JComboBox();
		codeCombo.setEditable(true);
		codeEditor = (JTextField) codeCombo.getEditor().getEditorComponent();
		codeEditor.addKeyListener(this);
		for (int i = 0; i < SDataStore.sessionList.size(); i++)
		{
			codeCombo.addItem((String) SDataStore.sessionList.elementAt(i));
		}
		codeCombo.setMaximumRowCount(3);
		loadButton = new JButton(StringDecoder.decode(12061));
		loadButton.addActionListener(this);
		loadButton.addKeyListener(this);
		topPanel.add(new JLabel(StringDecoder.decode(4186)));
		topPanel.add(codeCombo);
		topPanel.add(loadButton);

		model = new PermsModel();
		table = new JTable(model);
		table.addKeyListener(this);

		JPanel bottomPanel = new JPanel();
		saveButton = new JButton(StringDecoder.decode(138935));
		saveButton.addActionListener(this);
		saveButton.addKeyListener(this);
		bottomPanel.add(saveButton);

		content.add(topPanel, BorderLayout.NORTH);
		content.add(new JScrollPane(table), BorderLayout.CENTER);
		content.add(bottomPanel, BorderLayout.SOUTH);
	}

	public void actionPerformed(ActionEvent a)
	{
		if (a.getSource() == loadButton)
		{
			String code = codeEditor.getText();
			if (code == null || code.trim().equals(""))
				return;
			loadClient(code.trim());
		}
		else if (a.getSource() == saveButton)
		{
			if (loadedCode == null)
				return;
			if (table.isEditing())
				table.getCellEditor().stopCellEditing();
			saveClient();
		}
	}

	/**
	 * Rows are the client's allowed entries, ticked, followed by the entries of the scrip allow
	 * list that the client does not have yet, unticked.
	 */
	private void loadClient(String code)
	{
		SDataStore.loadJdList(code);
		allowedItems = new Vector(SDataStore.balanceHistory);
		Collections.sort(allowedItems);
		Vector rows = new Vector();
		for (int i = 0; i < allowedItems.size(); i++)
			rows.add(new Object[] { allowedItems.elementAt(i), Boolean.TRUE });
		Vector others = new Vector();
		for (int i = 0; i < SDataStore.adList.size(); i++)
		{
			Object item = SDataStore.adList.elementAt(i);
			if (!allowedItems.contains(item) && !others.contains(item))
				others.add(item);
		}
		Collections.sort(others);
		for (int i = 0; i < others.size(); i++)
			rows.add(new Object[] { others.elementAt(i), Boolean.FALSE });
		model.setRows(rows);
		loadedCode = code;
	}

	private void saveClient()
	{
		String addString = "";
		String removeString = "";
		for (int i = 0; i < model.getRowCount(); i++)
		{
			String item = (String) model.getValueAt(i, 0);
			boolean ticked = ((Boolean) model.getValueAt(i, 1)).booleanValue();
			if (ticked && !allowedItems.contains(item))
				addString += item + StringDecoder.decode(4400);
			else if (!ticked && allowedItems.contains(item))
				removeString += item + StringDecoder.decode(4400);
		}
		if (!addString.equals(""))
			showReply(SDataStore.queryServerPrefixed(SDataStore.userDir, addString, loadedCode, StringDecoder.decode(2351)));
		if (!removeString.equals(""))
			showReply(SDataStore.queryServerPrefixed(SDataStore.userDir, removeString, loadedCode, StringDecoder.decode(-30656)));
		loadClient(loadedCode);
	}

	private void showReply(String msg)
	{
		if (msg == null)
			return;
		if (msg.equalsIgnoreCase(StringDecoder.decode(40)))
			JOptionPane.showMessageDialog(this, StringDecoder.decode(138891), "", JOptionPane.ERROR_MESSAGE);
		else if (msg.equalsIgnoreCase(StringDecoder.decode(30)))
			JOptionPane.showMessageDialog(this, StringDecoder.decode(-25718), "", JOptionPane.ERROR_MESSAGE);
	}

	public void keyPressed(KeyEvent k)
	{
		if (k.getKeyCode() == KeyEvent.VK_ESCAPE)
			this.dispose();
		else if (k.getKeyCode() == KeyEvent.VK_ENTER && k.getSource() == codeEditor)
			loadButton.doClick();
	}

	public void keyReleased(KeyEvent k)
	{
	}

	public void keyTyped(KeyEvent k)
	{
	}

	class PermsModel extends AbstractTableModel
	{
		private Vector rows = new Vector();
		private String[] columnNames = { StringDecoder.decode(4330), StringDecoder.decode(136335) };

		void setRows(Vector newRows)
		{
			rows = newRows;
			fireTableDataChanged();
		}

		public int getColumnCount()
		{
			return columnNames.length;
		}

		public int getRowCount()
		{
			return rows.size();
		}

		public String getColumnName(int col)
		{
			return columnNames[col];
		}

		public Class getColumnClass(int col)
		{
			return col == 1 ? Boolean.class : String.class;
		}

		public Object getValueAt(int row, int col)
		{
			return ((Object[]) rows.elementAt(row))[col];
		}

		public boolean isCellEditable(int row, int col)
		{
			return col == 1;
		}

		public void setValueAt(Object value, int row, int col)
		{
			((Object[]) rows.elementAt(row))[col] = value;
			fireTableCellUpdated(row, col);
		}
	}
}
