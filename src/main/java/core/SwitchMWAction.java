/*
 * Toggles the market windows between separate internal frames and a single tabbed frame, using
 * SDataStore.enabled as the current mode and flipping it on each call. Going on, a decoded config
 * head is written, and every desktop frame whose title starts with a decoded prefix is handed to
 * addMarketToTabs and removed from the desktop and openWindows; if any moved, tabbedMarketWatch
 * takes pibFrame's place. Going off, the tabbed frame's markets are reopened as frames, the tabbed
 * frame is removed, historyIndex is cleared and pibFrame is restored. The parent frame is
 * repainted either way.
 */
package core;

import text.StringDecoder;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;

import javax.swing.JInternalFrame;
import javax.swing.plaf.basic.BasicInternalFrameUI;

public class SwitchMWAction implements ActionListener {

	public void actionPerformed(ActionEvent e) {

		if (!SDataStore.enabled) {
			SDataStore.writeConfigHead(StringDecoder.decode(32));

			JInternalFrame[] mfrm = SDataStore.parentFrame.desktopPane.getAllFrames();
			int count = 0;
			for (int i = 0; i < mfrm.length; i++) {
				// The try sits inside the loop so that one failing frame, such as a matching title
				// on a frame of another class, is printed and the rest still move.
				try {
					JInternalFrame internalFrame = mfrm[i];
					String title = internalFrame.getTitle();
					if (!SDataStore.enabled && title.startsWith(StringDecoder.decode(-32633))) {
						Market m = (Market) internalFrame;
						SDataStore.parentFrame.addMarketToTabs(m);
						SDataStore.openWindows.remove(internalFrame.getTitle());
						SDataStore.parentFrame.desktopPane.remove(internalFrame);
						count++;
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			// Only when at least one market moved does pibFrame give way to the tabbed frame,
			// which is then registered in openWindows under its title.
			if (count != 0) {
				if (SDataStore.parentFrame.pibFrame != null) {
					SDataStore.openWindows.remove(SDataStore.parentFrame.pibFrame.getTitle());
					SDataStore.parentFrame.desktopPane.remove(SDataStore.parentFrame.pibFrame);
				}
				SDataStore.parentFrame.pibFrame = null;
				SDataStore.parentFrame.desktopPane.add(SDataStore.parentFrame.tabbedMarketWatch);
				SDataStore.openWindows.put(SDataStore.parentFrame.tabbedMarketWatch.getTitle(), SDataStore.parentFrame.tabbedMarketWatch);
				SDataStore.parentFrame.tabbedMarketWatch.setVisible(true);
				try {
					SDataStore.parentFrame.tabbedMarketWatch.setSelected(true);
					SDataStore.parentFrame.tabbedMarketWatch.setIcon(false);
				} catch (PropertyVetoException ex3) {
					SDataStore.logger.logError(StringDecoder.decode(4404), ex3);
				}

			}
			SDataStore.enabled = true;
		} else {
			SDataStore.writeConfigHead(StringDecoder.decode(34));

			JInternalFrame[] mfrm = SDataStore.parentFrame.desktopPane.getAllFrames();
			for (int i = 0; i < mfrm.length; i++) {
				try {
					JInternalFrame internalFrame = mfrm[i];
					String title = internalFrame.getTitle();
					if (SDataStore.enabled && title.startsWith(StringDecoder.decode(-32633))) {
						OpenTabbedMarketWatch mo = (OpenTabbedMarketWatch) internalFrame;
						int ct = mo.tabbedPanel.getTabbedPane().getTabCount();
						// Each pass reads position 0, or position 1 when position 0 holds
						// something other than a Market, never position n. With ct tabs it runs ct
						// - 1 times, so 4 tabs give 3 passes.
						for (int n = 0; n < (ct - 1); n++) {
							Market m =null;
							if(mo.tabbedPanel.getTabbedPane().getComponent(0) instanceof Market){
							 m = (Market) mo.tabbedPanel.getTabbedPane().getComponent(0);
							} else {
								 m = (Market) mo.tabbedPanel.getTabbedPane().getComponent(1);
							}
							((BasicInternalFrameUI) m.getUI()).getNorthPane().setPreferredSize(new Dimension(m.getWidth(), 23));
							SDataStore.parentFrame.openMarketFrame(m);
						}
						SDataStore.parentFrame.desktopPane.remove(internalFrame);
						SDataStore.openWindows.remove(internalFrame.getTitle());
						SDataStore.historyIndex.clear();
						if (SDataStore.parentFrame.pibFrame != null) {
							SDataStore.parentFrame.desktopPane.add(SDataStore.parentFrame.pibFrame);
							SDataStore.openWindows.put(SDataStore.parentFrame.pibFrame.getTitle(), SDataStore.parentFrame.pibFrame);
							SDataStore.parentFrame.pibFrame.setVisible(true);
							SDataStore.parentFrame.pibFrame.setSelected(true);
							SDataStore.parentFrame.pibFrame.setIcon(false);
							SDataStore.parentFrame.pibFrame.moveToFront(); 
						}
					}

				} catch (Exception ex1) {
					ex1.printStackTrace();
				}
			}

			SDataStore.enabled = false;

		}
		SDataStore.parentFrame.repaint();

	}
}
