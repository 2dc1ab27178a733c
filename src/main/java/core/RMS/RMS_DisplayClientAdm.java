package core.RMS;

import text.StringDecoder;

import core.SDataStore;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * Window showing the client codes and the user names the admin works with. The reload button asks
 * the server for both lists again; the other RMS windows fill their combos from the same lists.
 */
public class RMS_DisplayClientAdm extends JInternalFrame implements ActionListener, KeyListener {

	private JList codeList;
	private JList userList;
	private JButton reloadButton;
	private JButton closeButton;
	private Container content;

	public RMS_DisplayClientAdm()
	{
		// Constructor flags: not resizable, closable, not maximizable, iconifiable.
		super(StringDecoder.decode(198826), false, true, false, true);
		this.setSize(400, 320);
		content = this.getContentPane();
		content.setLayout(new BorderLayout());

		codeList = new JList();
		codeList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		codeList.addKeyListener(this);
		userList = new JList();
		userList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		userList.addKeyListener(this);

		JScrollPane codeScroll = new JScrollPane(codeList);
		codeScroll.setBorder(BorderFactory.createTitledBorder(StringDecoder.decode(4186)));
		JScrollPane userScroll = new JScrollPane(userList);
		userScroll.setBorder(BorderFactory.createTitledBorder(StringDecoder.decode(138512)));
		JPanel listPanel = new JPanel(new GridLayout(1, 2, 10, 0));
		listPanel.add(codeScroll);
		listPanel.add(userScroll);

		JPanel buttonPanel = new JPanel();
		reloadButton = new JButton(StringDecoder.decode(12061));
		reloadButton.addActionListener(this);
		reloadButton.addKeyListener(this);
		closeButton = new JButton(StringDecoder.decode(144331));
		closeButton.addActionListener(this);
		buttonPanel.add(reloadButton);
		buttonPanel.add(closeButton);

		content.add(listPanel, BorderLayout.CENTER);
		content.add(buttonPanel, BorderLayout.SOUTH);
		showLists();
	}

	private void showLists()
	{
		codeList.setListData(SDataStore.sessionList);
		userList.setListData(SDataStore.activeList);
	}

	public void actionPerformed(ActionEvent a)
	{
		if (a.getSource() == reloadButton)
		{
			SDataStore.loadCdList();
			SDataStore.loadBdList();
			showLists();
		}
		else if (a.getSource() == closeButton)
		{
			this.dispose();
		}
	}

	public void keyPressed(KeyEvent k)
	{
		if (k.getKeyCode() == KeyEvent.VK_ESCAPE)
			this.dispose();
	}

	public void keyReleased(KeyEvent k)
	{
	}

	public void keyTyped(KeyEvent k)
	{
	}
}
