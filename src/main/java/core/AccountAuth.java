/*
 * Shows an AccountAuthPanel above a row of two buttons and reports the user's choice through
 * SDataStore. Confirming passes the account chosen in the panel's combo box to
 * SDataStore.parseResponse and closes the frame. Closing sends a different response unless
 * authStatus matches a decoded value, and then closes the frame. After either action,
 * SDataStore.executeDbUpdate(true) runs.
 */
package core;

import text.StringDecoder;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JPanel;

@SuppressWarnings("serial")
public class AccountAuth extends PibInternalFrame implements ActionListener {
	private Container contentPane = this.getContentPane();
	private JPanel buttonPanel;
	private JButton closeButton; 
	private JButton addButton; 
	
	private AccountAuthPanel panel;
	
	AccountAuth() {
		super(StringDecoder.decode(215703), false, false, false, false, -1);
		// buildLayout creates buttonPanel, so it must run before buttonPanel is added below.
		buildLayout();
		panel=new AccountAuthPanel();
		contentPane.add(panel, StringDecoder.decode(9523));
		contentPane.add(buttonPanel, StringDecoder.decode(5028));
		setSize(590, 300);
	}
	
	private void buildLayout(){
		GridBagLayout gb = new GridBagLayout();
		GridBagConstraints gc = new GridBagConstraints();
		buttonPanel = new JPanel();
		buttonPanel.setLayout(gb);

		closeButton = new JButton(StringDecoder.decode(215733));
		// The close button is disabled when authStatus matches the decoded value, so the user can
		// only leave through the confirm button.
		if(StringDecoder.decode(32).equalsIgnoreCase(SDataStore.authStatus))
			closeButton.setEnabled(false);
		else
			closeButton.setEnabled(true);
		gc.weightx = 0.2;
		gc.gridx = 0;
		gc.gridy = 0;
		gc.insets = new Insets(0, 0, 5, 0);
		addButton = new JButton(StringDecoder.decode(-2201));
		gb.setConstraints(addButton, gc);
		buttonPanel.add(addButton);
		gc.gridx = 1;
		gb.setConstraints(closeButton, gc);
		buttonPanel.add(closeButton);
		
		closeButton.addActionListener(this);
		addButton.addActionListener(this);
		
		// Enter on the focused confirm button confirms, but the database update runs on every key
		// press, Enter or not.
		addButton.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				if(e.getKeyCode() == KeyEvent.VK_ENTER) confirm();
				SDataStore.executeDbUpdate(true);
			}
		});
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		if(ae.getSource() == addButton){
			 this.confirm();
		}
		else if(ae.getSource() == closeButton){
			if(!StringDecoder.decode(5816).equalsIgnoreCase(SDataStore.authStatus))
				SDataStore.parseResponse(StringDecoder.decode(2557), StringDecoder.decode(2557), StringDecoder.decode(32));
			dispose();
		}
		// Runs after any action event on this listener, whichever button sent it.
		SDataStore.executeDbUpdate(true);
	}

	private void confirm(){
		// The cast expects String items; if the panel added no entries, this is null and null is
		// passed on as the account id.
		String acctId = (String) panel.comboBox.getSelectedItem();
		SDataStore.parseResponse(StringDecoder.decode(32), acctId, StringDecoder.decode(34));
		dispose();
	}
	
	public static void main(String[] args) {
		new AccountAuth();
	}
}
