/*
 * Shows an internal frame with three tabs. Each tab holds the panel of a new WithDrawFund,
 * PendingFunds or Transferstatus object, and the tab titles come from StringDecoder. Whenever a
 * tab is selected, a new object is built for it and its panel replaces the old one, so each visit
 * shows freshly built content. Pressing Escape while the tab pane has focus closes the frame.
 */
package core;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import text.StringDecoder;

public class WithDrawFundMenu extends PibInternalFrame implements KeyListener, ActionListener {

	private static final long serialVersionUID = 1L;
	private JTabbedPane tabbedPane;
	/**
	 * The field initializer runs after the superclass constructor, so the frame's content pane
	 * already exists here.
	 */
	private Container contentPane = this.getContentPane();
	protected JTextField textField;
	protected WithDrawFund withDrawFund;
	protected PendingFunds pendingFunds;
	protected Transferstatus transferStatus;

	public WithDrawFundMenu() {
		super(SDataStore.mode, true, true, true, true, -1);
		contentPane.setLayout(new BorderLayout());
		tabbedPane = new JTabbedPane();
		// The key listener sits on the tab pane, so Escape works only while the tab pane holds
		// keyboard focus.
		tabbedPane.addKeyListener(this);
		withDrawFund = new WithDrawFund();
		tabbedPane.addTab(StringDecoder.decode(159607), withDrawFund.getPanel());
		pendingFunds = new PendingFunds();
		tabbedPane.addTab(StringDecoder.decode(159622), pendingFunds.getPanel());
		transferStatus = new Transferstatus();
		tabbedPane.addTab(StringDecoder.decode(159643), transferStatus.getPanel());
	
		// The second argument is the BorderLayout placement constraint, taken from a decoded
		// string.
		contentPane.add(tabbedPane, StringDecoder.decode(9523));
		this.setSize(840,380);
		// Recreate the content of the tab that has just been selected
		tabbedPane.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				JTabbedPane sourceTabbedPane = (JTabbedPane) e.getSource();
				int index = sourceTabbedPane.getSelectedIndex();
				// Each tab's position is found by its title on every change, rather than assumed
				// from the order the tabs were added.
				int idx1 = sourceTabbedPane.indexOfTab(StringDecoder.decode(159607));
				int idx2 = sourceTabbedPane.indexOfTab(StringDecoder.decode(159622));
				int idx3 = sourceTabbedPane.indexOfTab(StringDecoder.decode(159643));
				if (index == idx1) {
					// The protected field is reassigned as well, so it always refers to the object
					// whose panel is currently shown.
					withDrawFund = new WithDrawFund();
					sourceTabbedPane.setComponentAt(index, withDrawFund.getPanel());
				}
				if (index == idx2) {
					pendingFunds = new PendingFunds();
					sourceTabbedPane.setComponentAt(index, pendingFunds.getPanel());
				}
				if (index == idx3) {
					transferStatus  = new Transferstatus();
					sourceTabbedPane.setComponentAt(index, transferStatus.getPanel());
				}

			}
		});
	}

	@Override
	public void actionPerformed(ActionEvent arg0) {
	}

	@Override
	public void keyPressed(KeyEvent ke) {
		if (ke.getKeyCode() == KeyEvent.VK_ESCAPE) {
			try {
				// Any exception thrown by dispose is caught and ignored.
				this.dispose();
			} catch (Exception e) {
			}
		}
	}
}
