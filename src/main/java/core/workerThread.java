package core;

import text.StringDecoder;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JTable;

/**
 * Runs one job off the calling thread; the constructor starts it.
 */
class workerThread extends Thread {

	private int job;
	private String first;
	private String second;

	workerThread(int job, String first, String second, int from, int to) {
		this.job = job;
		this.first = first;
		this.second = second;
		start();
	}

	public void run() {
		try {
			switch (job) {
			case 1:
			case 19:
				System.gc();
				break;
			case 3:
				SDataStore.parentFrame.openClientWindow(first, second);
				break;
			case 15:
				conInteractive.sendCommand(first);
				break;
			case 34:
				JTable table = findTable(SDataStore.parentFrame.desktopPane.getSelectedFrame());
				if (table != null) {
					SDataStore.parentFrame.printTable(new JTable(table.getModel()), 0);
				}
				break;
			case 51:
				CommFundWithdrawal withdrawal = new CommFundWithdrawal(first);
				if (SDataStore.ready) {
					SDataStore.parentFrame.desktopPane.add(withdrawal);
					withdrawal.setVisible(true);
					withdrawal.setSelected(true);
				}
				break;
			}
		} catch (Exception e) {
			SDataStore.logger.error(StringDecoder.decode(4404), e);
		}
	}

	private JTable findTable(Component component) {
		if (component instanceof JTable) {
			return (JTable) component;
		}
		if (component instanceof Container) {
			Component[] children = ((Container) component).getComponents();
			for (int i = 0; i < children.length; i++) {
				JTable table = findTable(children[i]);
				if (table != null) {
					return table;
				}
			}
		}
		return null;
	}
}
