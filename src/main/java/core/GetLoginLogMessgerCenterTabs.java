/*
 * Builds an internal frame holding a tabbed pane of message and access-log views, and picks which
 * tabs to show from the two SDataStore flags intradayFlag and optionFlag. The constructor adds the
 * tabs in a fixed order for each flag case, records a key naming that layout, and passes the key
 * to createTabListener. Apart from the first tab, every tab starts as an empty holder panel. The
 * change listener fills a holder with its real view the first time its index is selected, then
 * sets that tab's flag. The indices tested in the listener must match the order in which the
 * constructor adds the tabs.
 */
package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Toolkit;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Each holder panel is paired with a built flag; the flag turns true only after the view has been
 * added to the holder, so a tab is filled at most once.
 */
class GetLoginLogMessgerCenterTabs extends PibInternalFrame {
	protected Container contentPane;
	private JTabbedPane tabbedPane;

	// First tab for Mcx Exchange Messages start
	private JPanel tab1Panel = new JPanel();
	private GetMcxExchangeMessagesTab mcxExchangeTab;
	private boolean tab1Created = false;
	// ends

	// Second tab for Messages start
	private JPanel tabPanel3 = new JPanel();
	private GetNcdexMessagesTab ncdexTab;
	private boolean tab2Created = false;
	// ends

	// Third tab for Exchange Messages
	private JPanel exchangeTabPanel = new JPanel();
	private GetNcdexExchangeMessagesTab ncdexExchangeTab;
	private boolean tab3Created = false;
	// ends

	// Fourth tab for Access Log start
	private JPanel logTabPanel = new JPanel();
	private GetAcessLogTab accessLogTab;
	private boolean tab4Created = false;
	// ends

	private String selectedTabKey = StringDecoder.text(4759);

	public GetLoginLogMessgerCenterTabs() {
		super(StringDecoder.text(156025), true, true, false, true, 68);

		this.contentPane = getContentPane();

		this.tabbedPane = new JTabbedPane();

		// With both flags set there are five tabs: index 0 is a GetMcxMessagesTab built at once, 1
		// to 3 are empty holders, and the log holder is added below at index 4.
		if (SDataStore.intradayFlag && SDataStore.optionFlag) {
			this.tabbedPane.add(StringDecoder.text(20756), new GetMcxMessagesTab(SDataStore.sessionToken)); //$NON-NLS-1$
			this.tabbedPane.add(StringDecoder.text(151973), tab1Panel);
			this.tabbedPane.add(StringDecoder.text(20760), tabPanel3); //$NON-NLS-1$
			this.tabbedPane.add(StringDecoder.text(151987), exchangeTabPanel);
			selectedTabKey = StringDecoder.text(4759);
		} else {
			// Option only: a GetNcdexMessagesTab at index 0, the exchange holder at 1 and the log
			// holder at 2, matched by key text(156047) in the listener.
			if (!SDataStore.intradayFlag && SDataStore.optionFlag) {
				this.tabbedPane.add(StringDecoder.text(20760), new GetNcdexMessagesTab(SDataStore.sessionToken)); //$NON-NLS-1$
				this.tabbedPane.add(StringDecoder.text(151987), exchangeTabPanel);
				selectedTabKey = StringDecoder.text(156047);
			} else {
				// Intraday only: a GetMcxMessagesTab at index 0, tab1Panel at 1 and the log holder
				// at 2, matched by key text(156056).
				if (SDataStore.intradayFlag && !SDataStore.optionFlag) {
					this.tabbedPane.add(StringDecoder.text(20756), new GetMcxMessagesTab(SDataStore.sessionToken)); //$NON-NLS-1$
					this.tabbedPane.add(StringDecoder.text(151973), tab1Panel);
					selectedTabKey = StringDecoder.text(156056);
				} else {
					// Only the log tab is shown, at index 0, so it is built at once.
					try {
						accessLogTab = new GetAcessLogTab(SDataStore.sessionToken);
						logTabPanel.setLayout(new BorderLayout());
						logTabPanel.add(accessLogTab);
						tab4Created = true;
					} catch (Exception e2) {
						// If construction throws, the error is logged, the log tab stays empty and
						// tab4Created stays false. selectedTabKey keeps its initial value
						// text(4759) in this case, but with a single tab no index from 1 to 4 is
						// ever selected, so the listener builds nothing.
						SDataStore.logger.logError(StringDecoder.text(4404), e2);
					}
				}
			}
		}

		// The log holder is added in every case and always last, so its index is 4, 2, 2 or 0
		// depending on the layout.
		this.tabbedPane.add(StringDecoder.text(156063), logTabPanel);

		this.contentPane.add(this.tabbedPane, StringDecoder.text(9523));

		// Width is the full screen width in pixels; height is fixed at 300.
		int width = (int) Toolkit.getDefaultToolkit().getScreenSize().getWidth();
		int height = 300;

		setSize(width, height);

		// The listener is attached only after all tabs are added, so adding them triggers no lazy
		// builds; index 0 holds the view built in the constructor and no branch handles it.
		createTabListener(selectedTabKey);

	}

	// Tabs other than the first are built lazily the first time they are selected.
	private void createTabListener(String strCreateTabs) {
		// The anonymous listener captures strCreateTabs, which picks the index-to-holder mapping;
		// a key that matches none of the three branches builds nothing.
		ChangeListener changeListener = new ChangeListener() {
			public void stateChanged(ChangeEvent changeEvent) {
				// This is the index selected after the change; it is -1 when no tab is selected,
				// which matches no branch.
				int index = ((JTabbedPane) changeEvent.getSource()).getSelectedIndex();

				if (strCreateTabs.equals(StringDecoder.text(4759))) {
					if (!tab1Created) {
						if (index == 1) {
							// removeAll empties the holder so it ends up holding only the new
							// view.
							tab1Panel.removeAll();
							try {
								mcxExchangeTab = new GetMcxExchangeMessagesTab();
								GetMcxExchangeMessagesTab panel = mcxExchangeTab;
								tab1Panel.setLayout(new BorderLayout());
								tab1Panel.add(panel);

								// The flag is set only after the view is in place; if the
								// constructor throws, the catch logs it and the flag stays false,
								// so the build is tried again the next time this index is
								// selected.
								tab1Created = true;
							} catch (Exception e2) {
								SDataStore.logger.logError(StringDecoder.text(4404), e2);
							}
						}
					}

					if (!tab2Created) {
						if (index == 2) {
							tabPanel3.removeAll();
							try {
								ncdexTab = new GetNcdexMessagesTab(SDataStore.sessionToken);
								GetNcdexMessagesTab panel = ncdexTab;
								tabPanel3.setLayout(new BorderLayout());
								tabPanel3.add(panel);

								tab2Created = true;
							} catch (Exception e2) {
								SDataStore.logger.logError(StringDecoder.text(4404), e2);
							}
						}
					}

					if (!tab3Created) {
						if (index == 3) {
							exchangeTabPanel.removeAll();
							try {
								ncdexExchangeTab = new GetNcdexExchangeMessagesTab();
								GetNcdexExchangeMessagesTab panel = ncdexExchangeTab;
								exchangeTabPanel.setLayout(new BorderLayout());
								exchangeTabPanel.add(panel);

								tab3Created = true;
							} catch (Exception e2) {
								SDataStore.logger.logError(StringDecoder.text(4404), e2);
							}
						}
					}

					if (!tab4Created) {
						if (index == 4) {
							logTabPanel.removeAll();
							try {
								accessLogTab = new GetAcessLogTab(SDataStore.sessionToken);
								GetAcessLogTab panel = accessLogTab;
								logTabPanel.setLayout(new BorderLayout());
								logTabPanel.add(panel);

								tab4Created = true;
							} catch (Exception e2) {
								SDataStore.logger.logError(StringDecoder.text(4404), e2);
							}
						}
					}
				} else {
					// Same mapping as the intraday-only layout: tab1Panel at index 1 and the log
					// holder at 2.
					if (strCreateTabs.equals(StringDecoder.text(156056))) {
						if (!tab1Created) {
							if (index == 1) {
								tab1Panel.removeAll();
								try {
									mcxExchangeTab = new GetMcxExchangeMessagesTab();
									GetMcxExchangeMessagesTab panel = mcxExchangeTab;
									tab1Panel.setLayout(new BorderLayout());
									tab1Panel.add(panel);

									tab1Created = true;
								} catch (Exception e2) {
									SDataStore.logger.logError(StringDecoder.text(4404), e2);
								}
							}
						}

						if (!tab4Created) {
							if (index == 2) {
								logTabPanel.removeAll();
								try {
									accessLogTab = new GetAcessLogTab(SDataStore.sessionToken);
									GetAcessLogTab panel = accessLogTab;
									logTabPanel.setLayout(new BorderLayout());
									logTabPanel.add(panel);

									tab4Created = true;
								} catch (Exception e2) {
									SDataStore.logger.logError(StringDecoder.text(4404), e2);
								}
							}
						}
					} else {
						// Option-only layout: here the exchange holder sits at index 1, not 3, and
						// the log holder at 2.
						if (strCreateTabs.equals(StringDecoder.text(156047))) {
							if (!tab3Created) {
								if (index == 1) {
									exchangeTabPanel.removeAll();
									try {
										ncdexExchangeTab = new GetNcdexExchangeMessagesTab();
										GetNcdexExchangeMessagesTab panel = ncdexExchangeTab;
										exchangeTabPanel.setLayout(new BorderLayout());
										exchangeTabPanel.add(panel);

										tab3Created = true;
									} catch (Exception e2) {
										SDataStore.logger.logError(StringDecoder.text(4404), e2);
									}
								}
							}

							if (!tab4Created) {
								if (index == 2) {
									logTabPanel.removeAll();
									try {
										accessLogTab = new GetAcessLogTab(SDataStore.sessionToken);
										GetAcessLogTab panel = accessLogTab;
										logTabPanel.setLayout(new BorderLayout());
										logTabPanel.add(panel);

										tab4Created = true;
									} catch (Exception e2) {
										SDataStore.logger.logError(StringDecoder.text(4404), e2);
									}
								}
							}
						}
					}
				}
			}
		};
		this.tabbedPane.addChangeListener(changeListener);
	}

}
