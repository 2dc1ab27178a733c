/*
 * Hosts OFS views in the tabs of an internal frame and creates each view only the first time its
 * tab is opened. When SDataStore.exitOnError is false, the tabs are the dashboard, order search,
 * outstanding and trade search at indexes 0 to 3. When it is true, only order search and trade
 * search exist, at indexes 0 and 1. The constructor builds the content of tab 0 itself and then
 * selects the requested tab, and the change listener builds any other tab. A loading dialog is
 * shown while the dashboard is built and is disposed afterwards, even on failure.
 */
package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyVetoException;
import java.lang.reflect.Method;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class OFSDetail extends PibInternalFrame implements ActionListener, KeyListener {

    /**
     * Content pane of this frame, which holds the tab pane.
     */
    protected Container contentPane;

    private JTabbedPane tabbedPane;

    private JPanel homePanel = new JPanel();

    private JPanel orderPanel = new JPanel();

    private JPanel outstandingPanel = new JPanel();

    private JPanel tradePanel = new JPanel();

    /**
     * Dashboard view, created when the tab at index 0 is first built in four-tab mode.
     */
    private OFSDashboard dashboard;

    protected OFSOrderSearch orderSearch;

    protected OFSOutstanding outstanding;

    protected OFSTradeSearch tradeSearch;

    /**
     * Non-null only between showLoadingDialog and its disposal. It is set back to null so that the
     * dispose in finally does not run a second time.
     */
    private JDialog loadingDialog;

    /**
     * Each loaded flag turns true only after its view has been added, so a failed build is retried
     * the next time that tab is selected.
     */
    private boolean homeLoaded = false;

    private boolean orderLoaded = false;

    private boolean outstandingLoaded = false;

    private boolean tradeLoaded = false;

    private Method method = null;

    private Object target = null;

    protected String title = "";

    /**
     * Opens a dialog 250 pixels wide and 0 high, shows it, and then centers it on the parent
     * frame. JDialog is modeless by default, so the caller continues while the dialog is visible.
     */
    public void showLoadingDialog() {
        this.loadingDialog = new JDialog(SDataStore.parentFrame, StringDecoder.decode(85233));
        this.loadingDialog.setSize(250, 0);
        this.loadingDialog.setVisible(true);
        this.loadingDialog.setLocationRelativeTo(SDataStore.parentFrame);
    }

    // Tab contents are created lazily the first time each tab is selected
    ChangeListener tabChangeListener = new ChangeListener() {
        // Decides what to build from the selected index alone, so the index mapping must match the
        // tab order the constructor added for the same exitOnError value.
        public void stateChanged(ChangeEvent changeEvent) {
            JTabbedPane src = (JTabbedPane) changeEvent.getSource();
            int index = src.getSelectedIndex();

            if (SDataStore.exitOnError == false) {
                if (!homeLoaded && index == 0) {
                    // removeAll drops anything left over from an earlier failed attempt before the
                    // new dashboard is added.
                    homePanel.removeAll();
                    try {
                        showLoadingDialog();
                        dashboard = new OFSDashboard();
                        // The loading dialog is closed as soon as the dashboard produced data.
                        // Otherwise it is closed once loading ends.
                        if (dashboard.dashboardData.length() != 0) {
                            if (loadingDialog != null) {
                                loadingDialog.dispose();
                                loadingDialog = null;
                            }
                        }
                        homePanel.setLayout(new BorderLayout());
                        homePanel.add(dashboard);
                        homeLoaded = true;
                    } catch (Exception e) {
                        // A failure leaves homeLoaded false, and finally still disposes the
                        // dialog.
                        SDataStore.logger.error(StringDecoder.decode(4404), e);
                    } finally {
                        if (loadingDialog != null) {
                            loadingDialog.dispose();
                            loadingDialog = null;
                        }
                    }
                } else if (!orderLoaded && index == 1) {
                    // Same pattern as the dashboard but without a loading dialog; a failure leaves
                    // orderLoaded false.
                    orderPanel.removeAll();
                    try {
                        orderSearch = new OFSOrderSearch();
                        orderPanel.setLayout(new BorderLayout());
                        orderPanel.add(orderSearch);
                        orderLoaded = true;
                    } catch (Exception e) {
                        SDataStore.logger.error(StringDecoder.decode(4404), e);
                    }
                } else if (!outstandingLoaded && index == 2) {
                    outstandingPanel.removeAll();
                    try {
                        outstanding = new OFSOutstanding();
                        outstandingPanel.setLayout(new BorderLayout());
                        outstandingPanel.add(outstanding);
                        outstandingLoaded = true;
                    } catch (Exception e) {
                        SDataStore.logger.error(StringDecoder.decode(4404), e);
                    }
                } else if (!tradeLoaded && index == 3) {
                    tradePanel.removeAll();
                    try {
                        tradeSearch = new OFSTradeSearch();
                        tradePanel.setLayout(new BorderLayout());
                        tradePanel.add(tradeSearch);
                        tradeLoaded = true;
                    } catch (Exception e) {
                        SDataStore.logger.error(StringDecoder.decode(4404), e);
                    }
                }
            } else {
                // With two tabs, index 0 is order search and index 1 is trade search.
                if (!orderLoaded && index == 0) {
                    orderPanel.removeAll();
                    try {
                        orderSearch = new OFSOrderSearch();
                        orderPanel.setLayout(new BorderLayout());
                        orderPanel.add(orderSearch);
                        orderLoaded = true;
                    } catch (Exception e) {
                        SDataStore.logger.error(StringDecoder.decode(4404), e);
                    }
                } else if (!tradeLoaded && index == 1) {
                    tradePanel.removeAll();
                    try {
                        tradeSearch = new OFSTradeSearch();
                        tradePanel.setLayout(new BorderLayout());
                        tradePanel.add(tradeSearch);
                        tradeLoaded = true;
                    } catch (Exception e) {
                        SDataStore.logger.error(StringDecoder.decode(4404), e);
                    }
                }
            }
        }
    };

    /**
     * selectedIndex must be valid for the tab count, meaning 0 to 3, or 0 to 1 when exitOnError is
     * true; otherwise setSelectedIndex throws.
     */
    public OFSDetail(int selectedIndex) {
        super(StringDecoder.decode(187313), true, true, true, true, 87);
        contentPane = getContentPane();
        tabbedPane = new JTabbedPane();
        if (SDataStore.exitOnError == false) {
            tabbedPane.add(StringDecoder.decode(79847), homePanel);
            tabbedPane.add(StringDecoder.decode(187328), orderPanel);
            tabbedPane.add(StringDecoder.decode(187360), outstandingPanel);
            tabbedPane.add(StringDecoder.decode(187339), tradePanel);
            // Adding the first tab already selects index 0, so setSelectedIndex(0) below fires no
            // change event, and tab 0 must therefore be built here.
            if (selectedIndex == 0) {
                try {
                    showLoadingDialog();
                    dashboard = new OFSDashboard();
                    if (dashboard.dashboardData.length() != 0) {
                        if (loadingDialog != null) {
                            loadingDialog.dispose();
                            loadingDialog = null;
                        }
                    }
                    homePanel.setLayout(new BorderLayout());
                    homePanel.add(dashboard);
                    homeLoaded = true;
                } catch (Exception e) {
                    SDataStore.logger.error(StringDecoder.decode(4404), e);
                } finally {
                    if (loadingDialog != null) {
                        loadingDialog.dispose();
                        loadingDialog = null;
                    }
                }
            }
        } else {
            tabbedPane.add(StringDecoder.decode(187328), orderPanel);
            tabbedPane.add(StringDecoder.decode(187339), tradePanel);
            if (selectedIndex == 0) {
                try {
                    orderSearch = new OFSOrderSearch();
                    orderPanel.setLayout(new BorderLayout());
                    orderPanel.add(orderSearch);
                    orderLoaded = true;
                } catch (Exception e) {
                    SDataStore.logger.error(StringDecoder.decode(4404), e);
                }
            }
        }

        // The change listener is added before setSelectedIndex, so a non-zero selectedIndex fires
        // a change and builds that tab; with four tabs, selectedIndex 2 builds the outstanding
        // view.
        tabbedPane.addKeyListener(this);
        tabbedPane.addChangeListener(tabChangeListener);
        tabbedPane.setSelectedIndex(selectedIndex);
        contentPane.add(tabbedPane, StringDecoder.decode(9523));
    }

    /**
     * Escape on the tab strip closes this frame. If the close is vetoed, the veto is logged and
     * the frame stays open.
     */
    public void keyPressed(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.VK_ESCAPE) {
            try {
                setClosed(true);
            } catch (PropertyVetoException e) {
                SDataStore.logger.error(StringDecoder.decode(4404), e);
            }
        }
    }

    public void keyReleased(KeyEvent e) {
    }

    public void keyTyped(KeyEvent e) {
    }

    @Override
    public void actionPerformed(ActionEvent e) {

    }
}
