/*
 * Internal frame holding up to four research tabs, each added only when its SDataStore flags allow
 * it. Selecting any of these tabs first flushes SDataStore.activeList through
 * GetPermissionAndData.lookupText, then replaces that tab's panel with one from a fresh instance,
 * so a tab is rebuilt on every visit. Escape disposes the frame while the tabbed pane has key
 * focus.
 */
package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class JaamoonResearch extends PibInternalFrame implements KeyListener, ActionListener {
	private Container contentPane;
	protected JTabbedPane tabbedPane = new JTabbedPane();

	private JButton actionButton;

	protected JaamoonEquity equityTab;
	protected FnoResearchCall fnoTab;
	protected CommodityResearchCall commodityTab;
	protected CurrencyResearchCall currencyTab;

	public JaamoonResearch() {

		super(StringDecoder.decode(108755), true, true, true, true, -1);
		contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout());

		// Tab titles here must match those the change listener finds with indexOfTab, or that tab
		// is never rebuilt on selection.
		if (SDataStore.autoRefresh2|| SDataStore.hasPendingOrders) {
			equityTab = new JaamoonEquity();

			tabbedPane.add(StringDecoder.decode(66135), equityTab.buildPanel());
		}

		
		if (SDataStore.hideGrid || SDataStore.optionTwo) {
			fnoTab = new FnoResearchCall();
			tabbedPane.add(StringDecoder.decode(80544),
					fnoTab.createPanel());
		}
		
		if (SDataStore.intradayFlag || SDataStore.optionFlag) {
			commodityTab = new CommodityResearchCall();
			tabbedPane.add(StringDecoder.decode(66125), commodityTab.getMainPanel());
		}
		
		
		
  
		if(SDataStore.marketOpen) {
			currencyTab=new CurrencyResearchCall();
			tabbedPane.add(StringDecoder.decode(85686), currencyTab.getPanel());
		}

		tabbedPane.addKeyListener(this);
		
			contentPane.add(tabbedPane);
		
		
		
		// On every selection change, pending active entries are sent and the panel of the selected
		// tab is rebuilt in place.
		tabbedPane.addChangeListener(new ChangeListener() {

			public void stateChanged(ChangeEvent e) {
				JTabbedPane jtp=(JTabbedPane) e.getSource();
				int index=jtp.getSelectedIndex();
				// indexOfTab gives -1 for any tab that was not added.
				int equityIndex=jtp.indexOfTab(StringDecoder.decode(66135));
				int fnoIndex=jtp.indexOfTab(StringDecoder.decode(80544));
				int commodityIndex=jtp.indexOfTab(StringDecoder.decode(66125));
				int currencyIndex=jtp.indexOfTab(StringDecoder.decode(85686));

		

				// The field is replaced, so the previous instance and its panel are dropped.
				if(index==equityIndex) {
					sendPendingData();
					equityTab=new JaamoonEquity();
					jtp.setComponentAt(index, equityTab.buildPanel());
				}
				if(index==fnoIndex) {
					sendPendingData();
					fnoTab=new FnoResearchCall();
					jtp.setComponentAt(index, fnoTab.createPanel());
				}

				if(index==commodityIndex) {
					sendPendingData();
					commodityTab=new CommodityResearchCall();
					jtp.setComponentAt(index, commodityTab.getMainPanel());
				}
				if(index==currencyIndex){
					sendPendingData();
					currencyTab=new CurrencyResearchCall();
					jtp.setComponentAt(index, currencyTab.getPanel());
				}
				
			}
		});
	}

	
	public void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {

			this.dispose();

		}

	}


	public void keyReleased(KeyEvent e) {
	}


	public void keyTyped(KeyEvent e) {
	}
	
	
	public void actionPerformed(ActionEvent evt) {
		JComponent source = (JComponent) evt.getSource();
		if (source == actionButton) {

		
		}

	}
	
	public void sendPendingData() {
		// Builds one request from a decoded header followed by each active entry, each preceded by
		// another decoded string; the list is cleared after sending, so an empty list sends the
		// header alone.
		StringBuffer sb=new StringBuffer(StringDecoder.decode(7722));
		for(int i=0;i<SDataStore.activeList.size();i++) {
			sb.append(StringDecoder.decode(4400)+SDataStore.activeList.get(i));
		}
		GetPermissionAndData.lookupText(sb.toString());
		SDataStore.activeList.clear();
	}

}
