/*
 * Builds a two-tab panel for one client: a dashboard tab created at once and a details tab filled
 * only when first selected. A change listener builds GetPositiveClientDetails into the empty
 * details panel while a wait dialog is shown, then disposes the dialog. If an exception occurs, it
 * is logged, the dialog is disposed and detailsLoaded stays false, so the next selection of that
 * tab tries again.
 */
package core;

import text.StringDecoder;

import java.awt.BorderLayout;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class GetOppurtunityAnalysis extends JPanel {

	private String clientId = "";
	protected JTabbedPane tabs;
	private boolean detailsLoaded = false;
	/**
	 * Empty container added as tab index 1 and filled by the change listener.
	 */
	private JPanel detailsPanel = new JPanel();
	protected GetOppurtunityDashBoard dashBoard;
	protected GetPositiveClientDetails clientDetails;
	private JDialog waitDialog;
	
	public GetOppurtunityAnalysis(String clientId){

		this.clientId = clientId;
		
		setLayout(new BorderLayout());
		tabs = new JTabbedPane();
		
		this.dashBoard = new GetOppurtunityDashBoard(this.clientId);
		this.tabs.add(StringDecoder.decode(74877),this.dashBoard);
		this.tabs.add(StringDecoder.decode(166635),detailsPanel);
		
		add(this.tabs,StringDecoder.decode(9517));
		addTabChangeListener();
	}
	
	public void showWaitDialog() {
		// A JDialog created with an owner and a title is modeless, so setVisible returns at once
		// and the details are built on the same thread afterwards.
		waitDialog = new JDialog(SDataStore.parentFrame, StringDecoder.decode(85233));
		waitDialog.setSize(250, 0);
		waitDialog.setVisible(true);
		waitDialog.setLocationRelativeTo(SDataStore.parentFrame);
	}
	
	public void addTabChangeListener() {

		ChangeListener listener = new ChangeListener() {

			public void stateChanged(ChangeEvent changeEvent) {

				JTabbedPane sourceTabbedPane = (JTabbedPane) changeEvent.getSource();
				int index = sourceTabbedPane.getSelectedIndex();

				// the details tab is built only once, on first selection
				if (!detailsLoaded && index == 1) {
					
					// Clears anything left by an earlier failed attempt before rebuilding.
					detailsPanel.removeAll();

					try {
									
						showWaitDialog();
						
						clientDetails = new GetPositiveClientDetails(clientId);
						GetPositiveClientDetails clientDetailsP = clientDetails;
						
						detailsPanel.setLayout(new BorderLayout());
						detailsPanel.add(clientDetailsP);
						
						// The wait dialog closes once the details have been built.
						if (waitDialog != null)
						{
							waitDialog.dispose();
							waitDialog = null;
						}
						
						detailsLoaded = true;
					}
					catch(Exception e)
					{
						SDataStore.logger.logError(StringDecoder.decode(4404),e);
						if (waitDialog != null)
						{
							waitDialog.dispose();
							waitDialog = null;
						}
					}

				}
			}

		};
		this.tabs.addChangeListener(listener);

	}
	
}
