package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JInternalFrame;
import javax.swing.JTabbedPane;

/**
 * Internal frame holding the four tabs; Escape while the tab strip has focus disposes it.
 */
public class DisplayEODInterface extends JInternalFrame implements KeyListener
{
	private  Dimension screenSize;   // Size of the screen
	private  Container contentPane;

	protected JTabbedPane tabbedPane = new JTabbedPane();

	protected DisplayMasterProcess masterProcess;
	protected DisplayEODMonitor monitor;
	protected DisplayEODAuditTrail auditTrail;
	protected DisplayEODStartStatus startStatus;
	
	public DisplayEODInterface()
	{
		
		// Constructor flags in order: resizable false, closable true, maximizable false,
		// iconifiable true.
		super(StringDecoder.decode(152202), false, true, false, true);
		screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Fills the screen width and leaves 180 px of height free, e.g. a 1920x1080 screen gives a
		// 1920x900 frame.
		setSize(screenSize.width, screenSize.height - 180);

		contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout());
		
		startStatus = new DisplayEODStartStatus();
		tabbedPane.add(startStatus, StringDecoder.decode(-27064));
		
		monitor = new DisplayEODMonitor();
		tabbedPane.add(monitor, StringDecoder.decode(197519));
		
		masterProcess = new DisplayMasterProcess();
		tabbedPane.add(masterProcess, StringDecoder.decode(197539));

		auditTrail = new DisplayEODAuditTrail();
		tabbedPane.add(auditTrail, StringDecoder.decode(197561));
		
		// Only the tab strip carries this listener, so Escape typed inside a tab's own components
		// never reaches keyPressed here.
		tabbedPane.addKeyListener(this);
		contentPane.add(tabbedPane);
	}

	public void keyTyped (KeyEvent e) {}
	public void keyReleased (KeyEvent e) {}
	
	@Override
	public void keyPressed (KeyEvent event)
	{
		int keyCode = event.getKeyCode();
		if (keyCode == KeyEvent.VK_ESCAPE) this.dispose();
	}
}
