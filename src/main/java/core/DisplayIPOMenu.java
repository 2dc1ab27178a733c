/*
 * Provides an internal frame whose single tab holds the panel from a new DisplayIPO; Escape closes
 * the frame.
 */
package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Internal frame holding the IPO tab.
 */
public class DisplayIPOMenu extends PibInternalFrame implements KeyListener,
		ActionListener
{
	private static final long serialVersionUID = 1L;
	private JTabbedPane tabbedPane;
	private Container contentPane = getContentPane();
	protected DisplayIPO ipo;

	public DisplayIPOMenu()
	{
		super(StringDecoder.decode(155085), true, true, true, true, -1);
		contentPane.setLayout(new BorderLayout());
		tabbedPane = new JTabbedPane();
		tabbedPane.addKeyListener(this);
		ipo = new DisplayIPO();
		tabbedPane.addTab(StringDecoder.decode(155094), ipo.createPanel());
		contentPane.add(tabbedPane, StringDecoder.decode(9523));

		setSize(755, 38);

		// Any tab change moves the selection back to index 0 and keeps the tabbed pane visible;
		// the two lookups before that do not change the result.
		tabbedPane.addChangeListener(new ChangeListener()
		{
			public void stateChanged(ChangeEvent e)
			{
				JTabbedPane sourceTabbedPane = (JTabbedPane) e.getSource();
				sourceTabbedPane.getSelectedIndex();
				sourceTabbedPane.indexOfTab(StringDecoder.decode(155094));
				sourceTabbedPane.setSelectedIndex(0);
				tabbedPane.setVisible(true);
			}
		});
	}

	public void actionPerformed(ActionEvent ae)
	{
		

	}

	/**
	 * Performs key events: Escape closes the frame
	 * 
	 * @param ke
	 *            KeyEvent
	 */
	public void keyPressed(KeyEvent ke)
	{

		// The key listener is on the tabbed pane, so Escape closes the frame only while that pane
		// has keyboard focus; exceptions from dispose are ignored.
		int key = ke.getKeyCode();
		if (key == KeyEvent.VK_ESCAPE)
		{
			try
			{
				dispose();
			}
			catch (Exception ee)
			{}
		}
	}

}
