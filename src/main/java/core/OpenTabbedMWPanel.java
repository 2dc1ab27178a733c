/*
 * Holds result tabs in a JTabbedPane whose last tab has a null component and a fixed decoded
 * title; TabTitleEditListener receives the pane's change and mouse events. addResultTab removes
 * that trailing tab, appends the new result tab with a title made of a label and a close button,
 * re-adds the trailing tab and selects the new one. Clicking a close button with only one result
 * tab left disposes the whole tabbed market watch through parentFrame. Otherwise it calls
 * subscribeMissingPackets with the tab's title and then removes the tab.
 */
package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public final class OpenTabbedMWPanel extends JPanel
{
	private final JTabbedPane tabs;
	private final ImageIcon closeIcon;
	private final ImageIcon closeHoverIcon;
	
	public OpenTabbedMWPanel() {
		super(new BorderLayout());		
		this.tabs = new JTabbedPane();
		// Both icons load as resources relative to DeskTradeFrame; the hover icon replaces the
		// normal one while the pointer is over a close button.
		this.closeIcon = new ImageIcon(java.awt.Toolkit.getDefaultToolkit()
				.getImage(DeskTradeFrame.class.getResource(StringDecoder.decode(135134))));
		this.closeHoverIcon = new ImageIcon(java.awt.Toolkit.getDefaultToolkit()
				.getImage(DeskTradeFrame.class.getResource(StringDecoder.decode(135160))));
		
		TabTitleEditListener ttel = new TabTitleEditListener(tabs);
		tabs.addChangeListener(ttel);
		tabs.addMouseListener(ttel);
		
		tabs.addTab(StringDecoder.decode(5376), null);
		add(tabs);		
		setPreferredSize(new Dimension(320, 240));
	}
	
	//************************ add new result tab before the trailing tab
	public void addResultTab(String symbol, Component component)
	{
		// For example, with tabs [A, trailing], newTabPos is 2. Removing index 1 and adding B
		// gives [A, B], so index is 1; the trailing tab is re-added as [A, B, trailing], and index
		// 1, B, is selected.
		int newTabPos = tabs.getTabCount();
		tabs.removeTabAt(newTabPos - 1);
		tabs.addTab(symbol, component);
		int index = tabs.getTabCount() - 1;
		
		JPanel pnlTab = new JPanel(new GridBagLayout());
		pnlTab.setOpaque(false);
		JLabel lblTitle = new JLabel(symbol);
		JButton btnClose = new JButton(closeIcon);
		btnClose.setBorder(null);
		btnClose.setContentAreaFilled(false);
		btnClose.setBorderPainted(false);
		btnClose.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR)); 
		btnClose.setOpaque(false);
		
		 
		btnClose.addMouseListener(new MouseListener(){

			public void mouseReleased(MouseEvent e) {}
			public void mousePressed(MouseEvent e) {}
			
			public void mouseExited(MouseEvent e) {
				btnClose.setIcon(closeIcon);
			}

			public void mouseEntered(MouseEvent e) {
				btnClose.setIcon(closeHoverIcon);
			}

			public void mouseClicked(MouseEvent e) {
				
				// The index is looked up at click time because closing other tabs shifts positions
				// after this listener is made.
				int i = tabs.indexOfTabComponent(btnClose.getParent());
				
				int selectedIndex = tabs.getSelectedIndex();
				
				// Two tabs means this is the last result tab plus the trailing tab.
				if (tabs.getTabCount()==2)
				{
					SDataStore.parentFrame.getTabbedMarketWatch().dispose();
					SDataStore.parentFrame.clearTabbedMarketWatch();
				}
				else
				{					
					SDataStore.parentFrame.subscribeMissingPackets(tabs.getTitleAt(i), true);
					tabs.removeTabAt(i);
					
					// Only closing the selected tab moves the selection: to i-1, or to 0 when the
					// first tab closes, which is then the tab that followed it.
					if (selectedIndex==i){
						if (i==0){
							tabs.setSelectedIndex(0);
						}else{
							tabs.setSelectedIndex(i-1);	
						}
					}
				}
		
			}			
		});
		
	    GridBagConstraints gridBagConstraints = new GridBagConstraints();
	    gridBagConstraints.gridx = 0;
	    gridBagConstraints.gridy = 0;
	    gridBagConstraints.weightx = 1;
	    // The title label takes the spare width; the close button sits 10 pixels to its right at
	    // its own size.
	    pnlTab.add(lblTitle, gridBagConstraints);
	    gridBagConstraints.gridx++;
	    gridBagConstraints.weightx = 0;
	    gridBagConstraints.insets = new Insets(0, 10, 0, 0);
	    pnlTab.add(btnClose, gridBagConstraints);
		
		tabs.setTabComponentAt(index, pnlTab);		
		tabs.addTab(StringDecoder.decode(5376), null);
		tabs.setSelectedIndex(newTabPos -1);
	}
	
	public JTabbedPane getTabbedPane()
	{
		return tabs;
	}
	

	
}
