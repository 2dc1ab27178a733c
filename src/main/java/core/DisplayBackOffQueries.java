/*
 * Shows a tabbed internal frame holding a back-office reports tab and a query builder tab. Each is
 * added only when its SDataStore.fieldValues entry equals decode(32), ignoring case, and its key
 * is listed in SDataStore.instances. If at least one was added, buildTab appends a third tab with
 * a reload button. The frame's size follows the selected tab: the reports tab restores
 * currentSize, the query tab takes screen height minus 180, and the reload tab gets 100 pixels.
 * Reloading calls reloadReports(true) on the reports tab and shrinks the frame to 100 pixels high;
 * Escape closes the frame.
 */
package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class DisplayBackOffQueries extends JInternalFrame implements KeyListener, ActionListener {
	private Container contentPane;
	private Dimension screenSize;
	protected JTabbedPane tabbedPane = new JTabbedPane();
	private JPanel tabPanel;
	private JLabel tabLabel;
	private JButton reloadButton;
	protected DisplayBackOfficeReports backOfficeReports;
	protected DisplayQueryBuilder queryBuilder;
	protected Dimension currentSize;

	public DisplayBackOffQueries() {
		super(StringDecoder.decode(88456), false, true, false, true);

		screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		setSize(screenSize.width, screenSize.height - 180);
		// Starts at screen height minus 180, and becomes 100 pixels high when the reports tab
		// exists; the change listener restores it whenever that tab is selected.
		currentSize = getSize();
		contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout());
		
		boolean created = false;
		String value = (String) SDataStore.fieldValues.get(StringDecoder.decode(88829));
		if (value != null && value.equalsIgnoreCase(StringDecoder.decode(32)) && SDataStore.instances.contains(StringDecoder.decode(88829))) {
			backOfficeReports = new DisplayBackOfficeReports("");
			tabbedPane.add(backOfficeReports, StringDecoder.decode(88456));
			created = true;
		}

		String value1 = (String) SDataStore.fieldValues.get(StringDecoder.decode(88826));
		if (value1 != null && value1.equalsIgnoreCase(StringDecoder.decode(32)) && SDataStore.instances.contains(StringDecoder.decode(88826))) {
			queryBuilder = new DisplayQueryBuilder();
			tabbedPane.add(queryBuilder.createPanel(), StringDecoder.decode(181714));
			created = true;
		}
		Object message = null;
		if (created) {
			buildTab();
		}
		// Tabs are checked in this order and the first one present decides the height; if none
		// matches, the frame keeps screen height minus 180.
		if(tabbedPane.indexOfTab(StringDecoder.decode(88456)) != -1) {
			setSize(screenSize.width, 100);
			currentSize = new Dimension(screenSize.width, 100);
		}
		else if(tabbedPane.indexOfTab(StringDecoder.decode(181714)) != -1) {
			setSize(screenSize.width, 425);
		}
		else if(tabbedPane.indexOfTab(StringDecoder.decode(100601)) != -1) {
			setSize(screenSize.width, 100);
		}
		
		tabbedPane.addKeyListener(this);
		contentPane.add(tabbedPane);
		tabbedPane.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent changeEvent) {
				JTabbedPane jtp = (JTabbedPane) changeEvent.getSource();
				int index = jtp.getSelectedIndex();
				// indexOfTab returns -1 for a missing title, so a branch only matches a real
				// selection when its tab exists.
				int backoffindex = jtp.indexOfTab(StringDecoder.decode(88456));
				int queryindex = jtp.indexOfTab(StringDecoder.decode(181714));
				int tabindex = jtp.indexOfTab(StringDecoder.decode(181728));
				if (index == backoffindex) {
					setSize(currentSize.width, currentSize.height);
				} else if (index == queryindex) {
					setSize(screenSize.width, screenSize.height - 180);
				} else if (index == tabindex) {
					setSize(screenSize.width, 100);
				}
			}
		});
	}

	/**
	 * Enter on the reload button does the same as clicking it, and only when the reports tab was
	 * created.
	 */
	public void keyPressed(KeyEvent keyEvent) {
		int keyCode = keyEvent.getKeyCode();
		if (keyCode == KeyEvent.VK_ESCAPE) {
			dispose();
		} else if (keyCode == KeyEvent.VK_ENTER) {
			if (keyEvent.getSource() == reloadButton && backOfficeReports != null) {
				backOfficeReports.reloadReports(true);
				setSize(screenSize.width, 100);
			}
		}
	}

	public void keyReleased(KeyEvent keyEvent) {
	}

	public void keyTyped(KeyEvent keyEvent) {
	}

	public void actionPerformed(ActionEvent actionEvent) {
		JComponent component = (JComponent) actionEvent.getSource();
		if (component == reloadButton && backOfficeReports != null) {
			backOfficeReports.reloadReports(true);
			setSize(screenSize.width, 100);
		}
	}

	/**
	 * Runs only when another tab was added; otherwise reloadButton stays null and the source
	 * checks in both listeners simply fail.
	 */
	private void buildTab() {
		tabPanel = new JPanel();
		tabLabel = new JLabel(StringDecoder.decode(181728));
		reloadButton = new JButton(StringDecoder.decode(-31002));

		reloadButton.addKeyListener(this);
		reloadButton.addActionListener(this);
		tabPanel.add(tabLabel);
		JLabel blank = new JLabel( StringDecoder.decode(-7397));
		tabPanel.add(blank);
		tabPanel.add(reloadButton);

		tabbedPane.addTab(StringDecoder.decode(181728), tabPanel);
	}

}
