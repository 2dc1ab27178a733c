/*
 * Builds an internal frame whose tabs depend on three flags in SDataStore. A flag counts only when
 * its key is in fieldValues, its value matches a fixed decoded value ignoring case, and the same
 * key is in instances. A last tab, always added, holds a selector combo and a button. The button's
 * handler routes on the selected item: one item calls the parent frame's user-admin action, and
 * the other reloads SDataStore data into the admin permissions panel. Pressing Escape while the
 * tab pane has focus disposes the frame.
 */
package core;

import text.StringDecoder;

import core.RMS.RMS_ChangePass;
import core.RMS.RMS_DisplayAdminPerms;
import core.RMS.RMS_UserAdmin;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

public class DisplayCTCLUserAdmin extends javax.swing.JInternalFrame implements ActionListener,KeyListener {

private Container contentPane;
private Dimension screenSize;

private JButton addButton;
/**
 * Created at field time so the admin block can add its item before the panel is built; when that
 * tab exists, its item comes first and is selected by default.
 */
private JComboBox selectorCombo = new JComboBox();
private JLabel label;
private JPanel panel;

protected JScrollPane detailsScrollPane;
protected JTabbedPane tabs = new JTabbedPane();
protected DisplayCTCLStatus statusPanel;
protected DisplayCTCLMemDetails memDetailsPanel;
protected RMS_DisplayAdminPerms adminPermsPanel;
protected RMS_ChangePass changePassPanel;
protected RMS_UserAdmin userAdminPanel;

public DisplayCTCLUserAdmin() {
	// The JInternalFrame flags are resizable false, closable true, maximizable false and
	// iconifiable true.
	super(StringDecoder.decode(152177),false,true,false,true);
    screenSize = Toolkit.getDefaultToolkit().getScreenSize();
	// Uses the full screen width and the height less 180 pixels, so a 1920x1080 screen gives
	// 1920x900.
	setSize(screenSize.width, screenSize.height - 180);

	contentPane  = getContentPane();
	contentPane.setLayout(new BorderLayout());

	//display member details tab(s)
	if (SDataStore.fieldValues.containsKey(StringDecoder.decode(32567)) && ((String) SDataStore.fieldValues.get(StringDecoder.decode(32567))).equalsIgnoreCase(StringDecoder.decode(32)) && SDataStore.instances.contains(StringDecoder.decode(32567)))
	{
		// The panel fields stay null unless their condition holds, which is why actionPerformed
		// checks adminPermsPanel before using it.
		memDetailsPanel = new DisplayCTCLMemDetails();

		detailsScrollPane = memDetailsPanel.createScrollPane("","");
		tabs.add(detailsScrollPane,StringDecoder.decode(194763));
		statusPanel = new DisplayCTCLStatus();
		 tabs.add(statusPanel,StringDecoder.decode(194783));
	}

	//display change password and user admin tabs
	if (SDataStore.fieldValues.containsKey(StringDecoder.decode(108431)) && ((String) SDataStore.fieldValues.get(StringDecoder.decode(108431))).equalsIgnoreCase(StringDecoder.decode(32)) && SDataStore.instances.contains(StringDecoder.decode(108431)))
	{
		changePassPanel = new RMS_ChangePass();
		tabs.add(changePassPanel,StringDecoder.decode(88054));
		userAdminPanel  = new RMS_UserAdmin();
		tabs.add(userAdminPanel,StringDecoder.decode(194802));
	}

	//display admin details tab(s)
	if (SDataStore.fieldValues.containsKey(StringDecoder.decode(108428)) && ((String) SDataStore.fieldValues.get(StringDecoder.decode(108428))).equalsIgnoreCase(StringDecoder.decode(32)) && SDataStore.instances.contains(StringDecoder.decode(108428)))
	{
		adminPermsPanel = new RMS_DisplayAdminPerms();

		tabs.add(adminPermsPanel,StringDecoder.decode(136314));
		// This item is added only with the admin tab, so the second branch in actionPerformed can
		// only be chosen when that tab exists.
		selectorCombo.addItem(StringDecoder.decode(3064));
	}

	panel = new JPanel();
		panel.setLayout(new FlowLayout(FlowLayout.CENTER,10,10));

		label      = new JLabel(StringDecoder.decode(131898));
			 // The combo always gets this item, so getSelectedItem never returns null in
			 // actionPerformed.
			 selectorCombo.addItem(StringDecoder.decode(136401));

		addButton = new JButton(StringDecoder.decode(-31002));

			panel.add(label);
	   	panel.add(selectorCombo);
		panel.add(addButton);
		addButton.addActionListener(this);


	tabs.add(panel, StringDecoder.decode(100601));

	// Only the tab pane listens, so Escape closes the frame only while the tab pane has keyboard
	// focus.
	tabs.addKeyListener(this);


	contentPane.add(tabs);
}



public void keyPressed(KeyEvent e) {
		if(e.getKeyCode()==KeyEvent.VK_ESCAPE)	{
			dispose();
		}
}	public void keyReleased(KeyEvent e)	{									//empty, abstract matched to KeyListener

}	public void keyTyped(KeyEvent e){



}

public void actionPerformed(ActionEvent ae){
		if (ae.getSource() == addButton){
			String selectName = ((String) selectorCombo.getSelectedItem()).trim();
			if (selectName.equals(StringDecoder.decode(136401))){
				SDataStore.parentFrame.onUserAdminAction();
			}
			else if (selectName.equals(StringDecoder.decode(3064))){

				// The hook runs before the list is rebuilt, and the permissions list is refilled
				// from alertHistory only after both calls.
				SDataStore.reservedHook(true);
				SDataStore.rebuildSdList();

				if (adminPermsPanel != null)
					adminPermsPanel.secondaryList.setListData(SDataStore.alertHistory);
			}
		}
}

}
