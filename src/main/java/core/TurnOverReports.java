/*
 * Shows a turnover report as an internal frame: a header with info labels and refresh and export
 * buttons sits above a tabbed pane of report tabs. The branch view has five tabs (sales dashboard,
 * customer, risk monitor, risk dashboard, opportunity analysis), and the other view has three
 * (customer, risk monitor, positive client details). Each constructor builds one tab's content at
 * once and leaves the others as empty placeholder panels. A change listener fills a placeholder
 * the first time its index is selected and sets that tab's loaded flag, so each tab is built once.
 * Clicks and Enter on the buttons go through handleAction, which finds the selected tab by index
 * and either reloads it or exports its table to CSV, so the tab order in the constructors, the
 * listener and handleAction must stay in step.
 */
package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class TurnOverReports extends JInternalFrame implements ActionListener, KeyListener
{
    /**
     * Content pane of this internal frame, taken in each constructor before the header and tabs
     * are added.
     */
    protected Container container;
    /**
     * The no-arg constructor sets this to the fixed decode(26882) string, which the header, the
     * listener and handleAction compare against to use SDataStore values in place of this field
     * and branchCode.
     */
    private String branchName = "";
    private String branchCode = "";
    private JTabbedPane tabbedPane;
    /**
     * Placeholder panels that hold a tab's slot in the tabbed pane until the listener builds the
     * real content into them.
     */
    private JPanel salesPanel = new JPanel();
    private JPanel customerPanel = new JPanel();
    private JPanel riskMonitorPanel = new JPanel();
    private JPanel riskDashBoardPanel = new JPanel();
    private JPanel opportunityPanel = new JPanel();
    private JPanel positiveClientPanel = new JPanel();
    /**
     * Per-tab flags: the listener builds a tab only while its flag is false, and sets it only
     * after the build succeeds.
     */
    private boolean customerLoaded = false;
    private boolean riskMonitorLoaded = false;
    private boolean riskDashBoardLoaded = false;
    private boolean opportunityLoaded = false;
    private boolean positiveClientLoaded = false;
    private boolean salesLoaded = false;
    private JButton refreshButton;
    private JButton exportButton;
    private GetSalesDashBoardTab salesTab;
    private GetCustomerTab customerTab;
    /**
     * Keys last used by the listener to build a tab; they are written there and not read back in
     * this class.
     */
    private String currentSalesKey = "";
    private GetRiskMonitiorTab riskMonitor;
    private String riskMonitorKey = "";
    private GetRiskDashBoardTab riskDashBoard;
    private String riskDashBoardKey = "";
    private GetOppurtunityAnalysis oppurtunityAnalysis;
    private GetPositiveClientDetails positiveClientDetails;
    private String oppurtunityKey = "";
    /**
     * Selected sub-tab inside the risk dashboard or opportunity tab, read fresh on each refresh or
     * export.
     */
    private int subTabIndex = 0;
    /**
     * Replaced by a new exporter on every export, so it holds only the last one.
     */
    private JTable2CSV csvExporter;
    /**
     * Shared by the constructor and the listener; each load shows it, and every path that closes
     * it also sets it to null so a later check skips it.
     */
    private JDialog waitDialog;
    /**
     * Chooses the five-tab or the three-tab layout and also which branch handleAction takes.
     */
    private boolean isBranchView = true;

    // Shows a small wait dialog while a tab's data is being fetched
    public void showWaitDialog() {
        // Each call replaces the field. Callers dispose the dialog once the tab is built.
        waitDialog = new JDialog(SDataStore.parentFrame, StringDecoder.decode(85233));
        // The zero height leaves no room for a body, so in practice only the title bar shows,
        // within any minimum size the platform applies.
        waitDialog.setSize(250, 0);
        // The JDialog(owner, title) constructor makes a modeless dialog, so this returns at once
        // and the caller goes on to the blocking fetch while it is shown.
        waitDialog.setVisible(true);
        waitDialog.setLocationRelativeTo(SDataStore.parentFrame);
    }

    /**
     * Builds the report for the branch held in SDataStore, fetching the first tab behind the wait
     * dialog and stopping with an error message if the response is an error.
     */
    public TurnOverReports(boolean isBranchView) {
        super(StringDecoder.decode(166506) + SDataStore.branchName, true, true, true, true);
        container = getContentPane();
        // Set before createHeaderPanel runs, because the header reads branchName to decide which
        // name to show.
        branchName = StringDecoder.decode(26882);
        branchCode = StringDecoder.decode(170877);
        this.isBranchView = isBranchView;
        // createHeaderPanel must run before the addActionListener calls at the end, since it is
        // what creates refreshButton and exportButton.
        container.add(createHeaderPanel(), StringDecoder.decode(9517));
        tabbedPane = new JTabbedPane();
        // Shown before the tab constructor runs, because that constructor blocks while it fetches
        // its data.
        showWaitDialog();
        if (isBranchView == true) {
            // The finally closes the dialog even if the tab constructor throws; the exception
            // still leaves this constructor.
            try {
                salesTab = new GetSalesDashBoardTab(StringDecoder.decode(26882), StringDecoder.decode(170877));
            } finally {
                // close the wait dialog once a response has arrived
                if (waitDialog != null) {
                    waitDialog.dispose();
                    waitDialog = null;
                }
            }
            // Marked loaded before the error check, so an error response is not fetched again by
            // the listener.
            salesLoaded = true;
            // an error response carries its message after the first token
            if (salesTab.response.startsWith(StringDecoder.decode(170885))) {
                StringTokenizer errorToken = new StringTokenizer(salesTab.response, StringDecoder.decode(4400));
                errorToken.nextToken();
                JOptionPane.showMessageDialog(SDataStore.parentFrame, errorToken.nextToken(), StringDecoder.decode(7325),
                        JOptionPane.ERROR_MESSAGE);
                SDataStore.parentFrame.mouseEnabled.dispose();
                // Returning here leaves the frame with only its header: no tabs are added and the
                // buttons get no listeners.
                return;
            }
            // This order fixes the indices that the listener and handleAction use: 0 sales, 1
            // customer, 2 risk monitor, 3 risk dashboard, 4 opportunity.
            tabbedPane.add(StringDecoder.decode(166528), salesTab);
            tabbedPane.add(StringDecoder.decode(166544), customerPanel);
            // Added with no title, so JTabbedPane takes the title from the component's name.
            tabbedPane.add(riskMonitorPanel);
            tabbedPane.add(StringDecoder.decode(166560), riskDashBoardPanel);
            tabbedPane.add(StringDecoder.decode(166575), opportunityPanel);
        } else {
            try {
                // In this view the customer tab is keyed by SDataStore.branchId, not by the fixed
                // branchCode set above.
                customerTab = new GetCustomerTab(SDataStore.branchId);
            } finally {
                // close the wait dialog once a response has arrived
                if (waitDialog != null) {
                    waitDialog.dispose();
                    waitDialog = null;
                }
            }
            customerLoaded = true;

            // an error response carries its message after the first token
            if (customerTab.response.startsWith(StringDecoder.decode(170885))) {
                StringTokenizer errorToken = new StringTokenizer(customerTab.response, StringDecoder.decode(4400));
                errorToken.nextToken();
                JOptionPane.showMessageDialog(SDataStore.parentFrame, errorToken.nextToken(), StringDecoder.decode(7325),
                        JOptionPane.ERROR_MESSAGE);
                SDataStore.parentFrame.mouseEnabled.dispose();
                return;
            }
            // This view's indices are 0 customer, 1 risk monitor and 2 positive client, as the
            // listener's else branch and handleAction expect.
            tabbedPane.add(StringDecoder.decode(166544), customerTab);
            tabbedPane.add(riskMonitorPanel);
            tabbedPane.add(StringDecoder.decode(166635), positiveClientPanel);
        }
        container.add(tabbedPane, StringDecoder.decode(9523));
        // The listener is attached only after the tabs are added, so the selection event
        // JTabbedPane fires when the first tab goes in does not start a second load.
        addTabChangeListener(isBranchView);
        refreshButton.addActionListener(this);
        exportButton.addActionListener(this);
        refreshButton.addKeyListener(this);
        exportButton.addKeyListener(this);
    }

    /**
     * Builds the report for a given branch, with comboValue choosing which tab is fetched at once
     * and selected. No wait dialog is shown here. If comboValue matches none of the choices, no
     * tabs are added.
     */
    public TurnOverReports(String branchName, String branchCode, boolean isBranchView,
            String comboValue) {
        super(StringDecoder.decode(166506) + branchName, true, true, true, true);
        this.branchName = branchName;
        this.branchCode = branchCode;
        this.isBranchView = isBranchView;
        container = getContentPane();
        container.add(createHeaderPanel(), StringDecoder.decode(9517));
        tabbedPane = new JTabbedPane();
        if (isBranchView) {
            // For example, in the branch view this choice loads the sales tab into index 0 and
            // leaves indices 1 to 4 as placeholders for the listener.
            if (comboValue.equalsIgnoreCase(StringDecoder.decode(166528))) {
                salesTab = new GetSalesDashBoardTab(this.branchName, this.branchCode);
                salesLoaded = true;
                tabbedPane.add(StringDecoder.decode(166528), salesTab);
                tabbedPane.add(StringDecoder.decode(166544), customerPanel);
                tabbedPane.add(riskMonitorPanel);
                tabbedPane.add(StringDecoder.decode(166560), riskDashBoardPanel);
                tabbedPane.add(StringDecoder.decode(166575), opportunityPanel);
            } else if (comboValue.equalsIgnoreCase(StringDecoder.decode(166560))) {
                // Both risk-dashboard choices build the same tab; only the second argument
                // differs, passing the matched choice string through.
                riskDashBoard = new GetRiskDashBoardTab(this.branchCode, StringDecoder.decode(166560));
                riskDashBoardLoaded = true;
                tabbedPane.add(StringDecoder.decode(166528), salesPanel);
                tabbedPane.add(StringDecoder.decode(166544), customerPanel);
                tabbedPane.add(riskMonitorPanel);
                tabbedPane.add(StringDecoder.decode(166560), riskDashBoard);
                tabbedPane.add(StringDecoder.decode(166575), opportunityPanel);
                // Selecting before the listener is attached loads nothing extra; the risk
                // dashboard flag is already true, and sales is still loaded later if index 0 is
                // picked.
                tabbedPane.setSelectedIndex(3);
            } else if (comboValue.equalsIgnoreCase(StringDecoder.decode(166596))) {
                oppurtunityAnalysis = new GetOppurtunityAnalysis(this.branchCode);
                opportunityLoaded = true;
                tabbedPane.add(StringDecoder.decode(166528), salesPanel);
                tabbedPane.add(StringDecoder.decode(166544), customerPanel);
                tabbedPane.add(riskMonitorPanel);
                tabbedPane.add(StringDecoder.decode(166560), riskDashBoardPanel);
                tabbedPane.add(StringDecoder.decode(166575), oppurtunityAnalysis);
                tabbedPane.setSelectedIndex(4);
            } else if (comboValue.equalsIgnoreCase(StringDecoder.decode(166618))) {
                riskDashBoard = new GetRiskDashBoardTab(this.branchCode, StringDecoder.decode(166618));
                riskDashBoardLoaded = true;
                tabbedPane.add(StringDecoder.decode(166528), salesPanel);
                tabbedPane.add(StringDecoder.decode(166544), customerPanel);
                tabbedPane.add(riskMonitorPanel);
                tabbedPane.add(StringDecoder.decode(166560), riskDashBoard);
                tabbedPane.add(StringDecoder.decode(166575), opportunityPanel);
                tabbedPane.setSelectedIndex(3);
            }
        } else {
            // In the non-branch view the same choice string that means sales loads the customer
            // tab instead, keyed by branchCode.
            if (comboValue.equalsIgnoreCase(StringDecoder.decode(166528))) {
                customerTab = new GetCustomerTab(this.branchCode);
                customerLoaded = true;
                tabbedPane.add(StringDecoder.decode(166544), customerTab);
                tabbedPane.add(riskMonitorPanel);
                tabbedPane.add(StringDecoder.decode(166635), positiveClientPanel);
            } else if (comboValue.equalsIgnoreCase(StringDecoder.decode(166560))
                    || comboValue.equalsIgnoreCase(StringDecoder.decode(166618))) {
                riskMonitor = new GetRiskMonitiorTab(this.branchCode);
                riskMonitorLoaded = true;
                tabbedPane.add(StringDecoder.decode(166544), customerPanel);
                tabbedPane.add(riskMonitor);
                tabbedPane.add(StringDecoder.decode(166635), positiveClientPanel);
                tabbedPane.setSelectedIndex(1);
            } else if (comboValue.equalsIgnoreCase(StringDecoder.decode(166596))) {
                positiveClientDetails = new GetPositiveClientDetails(this.branchCode);
                positiveClientLoaded = true;
                tabbedPane.add(StringDecoder.decode(166544), customerPanel);
                tabbedPane.add(riskMonitorPanel);
                tabbedPane.add(StringDecoder.decode(166635), positiveClientDetails);
                tabbedPane.setSelectedIndex(2);
            }
        }
        container.add(tabbedPane, StringDecoder.decode(9523));
        addTabChangeListener(isBranchView);
        refreshButton.addActionListener(this);
        exportButton.addActionListener(this);
        refreshButton.addKeyListener(this);
        exportButton.addKeyListener(this);
    }

    // Builds the header with the info labels and the refresh and export buttons
    public JPanel createHeaderPanel() {
        // Outer panel with a BorderLayout: the info labels and the button row go in under two
        // different decoded constraint strings.
        JPanel paneladdinfo = new JPanel();
        paneladdinfo.setLayout(new BorderLayout());
        JPanel panelinfo = new JPanel();
        panelinfo.setLayout(new FlowLayout(FlowLayout.CENTER, 8, 3));

        JLabel nameLbl = new JLabel(StringDecoder.decode(170600));
        JLabel end;
        // The fixed string means the no-arg constructor built this frame, so the label shows
        // SDataStore.branchName; otherwise it shows the branch name passed in.
        if (branchName.equalsIgnoreCase(StringDecoder.decode(26882)))
            end = new JLabel(StringDecoder.decode(9788) + SDataStore.branchName + StringDecoder.decode(-5815));
        else
            end = new JLabel(StringDecoder.decode(9788) + branchName + StringDecoder.decode(-5815));
        panelinfo.add(nameLbl);
        panelinfo.add(end);
        JLabel add = new JLabel(StringDecoder.decode(170639));
        // Shows SDataStore.mailHost between the same two decoded strings used around the branch
        // name.
        JLabel name = new JLabel(StringDecoder.decode(9788) + SDataStore.mailHost + StringDecoder.decode(-5815));
        panelinfo.add(add);
        panelinfo.add(name);
        paneladdinfo.add(panelinfo, StringDecoder.decode(9523));
        // The button texts are the same strings that actionPerformed and keyPressed pass to
        // handleAction, which tests for the refresh string to tell refresh from export.
        refreshButton = new JButton(StringDecoder.decode(12061));
        exportButton = new JButton(StringDecoder.decode(12259));
        JPanel panelbt = new JPanel();
        panelbt.add(refreshButton);
        panelbt.add(exportButton);
        paneladdinfo.add(panelbt, StringDecoder.decode(21598));
        return paneladdinfo;
    }

    // Loads each tab's content the first time that tab is selected
    public void addTabChangeListener(boolean bTabReq) {
        // Runs on every selection change, but each block builds its tab only when that tab's flag
        // is false and the selected index matches, so revisiting a loaded tab does nothing.
        ChangeListener o = new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                int tabIndex;
                tabIndex = ((JTabbedPane) e.getSource()).getSelectedIndex();
                // bTabReq is the isBranchView value passed in, so the listener uses the same index
                // map the constructor used.
                if (bTabReq) {
                    // Selecting index 0 for the first time in the branch view builds the sales tab
                    // into its placeholder panel.
                    if (!salesLoaded && tabIndex == 0)
                    {
                        // Clears anything left from an earlier attempt that failed, since the flag
                        // stays false after a failure and the next selection tries again.
                        salesPanel.removeAll();
                        try {
                            showWaitDialog();
                            salesTab = new GetSalesDashBoardTab(branchName, branchCode);

                            // The dialog closes once the tab is built.
                            if (waitDialog != null) {
                                waitDialog.dispose();
                                waitDialog = null;
                            }

                            // The tab is added inside the placeholder panel, not swapped into the
                            // tabbed pane, so the tab index and placeholder stay fixed.
                            GetSalesDashBoardTab sales = salesTab;
                            salesPanel.setLayout(new BorderLayout());
                            salesPanel.add(sales);
                            salesLoaded = true;
                        } catch (Exception e1) {
                            // A failed build is only logged; the flag stays false and any open
                            // wait dialog is closed at the end of stateChanged.
                            SDataStore.logger.logError(StringDecoder.decode(4404), e1);
                        }
                    }
                    if (!customerLoaded && tabIndex == 1)
                    {
                        customerPanel.removeAll();
                        try {
                            showWaitDialog();
                            GetCustomerTab tab;
                            // With the fixed name from the no-arg constructor, the key is
                            // SDataStore.branchId; otherwise it is the branchCode given to the
                            // second constructor.
                            if (branchName.equalsIgnoreCase(StringDecoder.decode(26882))) {
                                currentSalesKey = SDataStore.branchId;
                                customerTab = new GetCustomerTab(currentSalesKey);
                                if (waitDialog != null) {
                                    waitDialog.dispose();
                                    waitDialog = null;
                                }
                                tab = customerTab;

                            } else {
                                currentSalesKey = branchCode;
                                customerTab = new GetCustomerTab(currentSalesKey);
                                if (waitDialog != null) {
                                    waitDialog.dispose();
                                    waitDialog = null;
                                }
                                tab = customerTab;
                            }
                            customerPanel.setLayout(new BorderLayout());
                            customerPanel.add(tab);
                            customerLoaded = true;
                        } catch (Exception e1) {
                            SDataStore.logger.logError(StringDecoder.decode(4404), e1);
                        }
                    }
                    // Index 2 in the branch view is the risk monitor, built the same way as the
                    // customer tab with its own key.
                    if (!riskMonitorLoaded && tabIndex == 2) {
                        riskMonitorPanel.removeAll();
                        try {
                            showWaitDialog();
                            GetRiskMonitiorTab tab;
                            if (branchName.equalsIgnoreCase(StringDecoder.decode(26882))) {
                                riskMonitorKey = SDataStore.branchId;
                                riskMonitor = new GetRiskMonitiorTab(riskMonitorKey);
                                if (waitDialog != null) {
                                    waitDialog.dispose();
                                    waitDialog = null;
                                }
                                tab = riskMonitor;
                            } else {
                                riskMonitorKey = branchCode;
                                riskMonitor = new GetRiskMonitiorTab(riskMonitorKey);
                                if (waitDialog != null) {
                                    waitDialog.dispose();
                                    waitDialog = null;
                                }
                                tab = riskMonitor;
                            }
                            riskMonitorPanel.setLayout(new BorderLayout());

                            riskMonitorPanel.add(tab);
                            riskMonitorLoaded = true;
                        } catch (Exception e1) {
                            SDataStore.logger.logError(StringDecoder.decode(4404), e1);
                        }
                    }
                    if (!riskDashBoardLoaded && tabIndex == 3) {
                        riskDashBoardPanel.removeAll();
                        try {
                            showWaitDialog();
                            GetRiskDashBoardTab tab;
                            if (branchName.equalsIgnoreCase(StringDecoder.decode(26882))) {
                                riskDashBoardKey = SDataStore.branchId;
                                // The listener always passes the decode(166560) string, while the
                                // second constructor can also pass decode(166618) for the other
                                // dashboard choice.
                                riskDashBoard = new GetRiskDashBoardTab(riskDashBoardKey, StringDecoder.decode(166560));
                                if (waitDialog != null) {
                                    waitDialog.dispose();
                                    waitDialog = null;
                                }
                                tab = riskDashBoard;
                            } else {
                                riskDashBoardKey = branchCode;
                                riskDashBoard = new GetRiskDashBoardTab(riskDashBoardKey, StringDecoder.decode(166560));
                                if (waitDialog != null) {
                                    waitDialog.dispose();
                                    waitDialog = null;
                                }
                                tab = riskDashBoard;
                            }
                            riskDashBoardPanel.setLayout(new BorderLayout());
                            riskDashBoardPanel.add(tab);
                            riskDashBoardLoaded = true;
                        } catch (Exception e1) {
                            SDataStore.logger.logError(StringDecoder.decode(4404), e1);
                        }
                    }
                    if (!opportunityLoaded && tabIndex == 4) {
                        opportunityPanel.removeAll();
                        try {
                            showWaitDialog();
                            GetOppurtunityAnalysis d;
                            if (branchName.equalsIgnoreCase(StringDecoder.decode(26882))) {
                                oppurtunityKey = SDataStore.branchId;
                                oppurtunityAnalysis = new GetOppurtunityAnalysis(oppurtunityKey);
                                if (waitDialog != null) {
                                    waitDialog.dispose();
                                    waitDialog = null;
                                }
                                d = oppurtunityAnalysis;
                            } else {
                                oppurtunityKey = branchCode;
                                oppurtunityAnalysis = new GetOppurtunityAnalysis(oppurtunityKey);
                                if (waitDialog != null) {
                                    waitDialog.dispose();
                                    waitDialog = null;
                                }
                                d = oppurtunityAnalysis;
                            }
                            opportunityPanel.setLayout(new BorderLayout());
                            opportunityPanel.add(d);
                            opportunityLoaded = true;
                        } catch (Exception e1) {
                            SDataStore.logger.logError(StringDecoder.decode(4404), e1);
                        }
                    }
                } else {
                    // In the non-branch view the customer tab is keyed by branchCode with no check
                    // of branchName.
                    if (!customerLoaded && tabIndex == 0) {
                        customerPanel.removeAll();
                        try {
                            showWaitDialog();
                            currentSalesKey = branchCode;
                            customerTab = new GetCustomerTab(currentSalesKey);
                            if (waitDialog != null) {
                                waitDialog.dispose();
                                waitDialog = null;
                            }
                            GetCustomerTab gtc = customerTab;
                            customerPanel.setLayout(new BorderLayout());
                            customerPanel.add(gtc);
                            customerLoaded = true;
                        } catch (Exception e1) {
                            SDataStore.logger.logError(StringDecoder.decode(4404), e1);
                        }
                    }
                    if (!riskMonitorLoaded && tabIndex == 1) {
                        riskMonitorPanel.removeAll();
                        try {
                            showWaitDialog();
                            GetRiskMonitiorTab tab;
                            if (branchName.equalsIgnoreCase(StringDecoder.decode(26882))) {
                                riskMonitorKey = SDataStore.branchId;
                                riskMonitor = new GetRiskMonitiorTab(riskMonitorKey);
                                if (waitDialog != null) {
                                    waitDialog.dispose();
                                    waitDialog = null;
                                }
                                tab = riskMonitor;
                            } else {
                                riskMonitorKey = branchCode;
                                riskMonitor = new GetRiskMonitiorTab(riskMonitorKey);
                                if (waitDialog != null) {
                                    waitDialog.dispose();
                                    waitDialog = null;
                                }
                                tab = riskMonitor;
                            }
                            riskMonitorPanel.setLayout(new BorderLayout());
                            riskMonitorPanel.add(tab);
                            // revalidate lays the frame out again so the newly added tab content
                            // is sized and shown.
                            revalidate();
                            riskMonitorLoaded = true;
                        } catch (Exception e1) {
                            SDataStore.logger.logError(StringDecoder.decode(4404), e1);
                        }
                    }
                    if (!positiveClientLoaded && tabIndex == 2) {
                        positiveClientPanel.removeAll();
                        try {
                            showWaitDialog();
                            GetPositiveClientDetails pos;
                            if (branchName.equalsIgnoreCase(StringDecoder.decode(26882))) {
                                // Positive client details take the branch id or branchCode
                                // directly, with no key field recorded.
                                positiveClientDetails = new GetPositiveClientDetails(SDataStore.branchId);
                                if (waitDialog != null) {
                                    waitDialog.dispose();
                                    waitDialog = null;
                                }
                                pos = positiveClientDetails;
                            } else {
                                positiveClientDetails = new GetPositiveClientDetails(branchCode);
                                if (waitDialog != null) {
                                    waitDialog.dispose();
                                    waitDialog = null;
                                }
                                pos = positiveClientDetails;
                            }
                            positiveClientPanel.setLayout(new BorderLayout());
                            positiveClientPanel.add(pos);
                            revalidate();
                            positiveClientLoaded = true;
                        } catch (Exception e1) {
                            SDataStore.logger.logError(StringDecoder.decode(4404), e1);
                        }
                    }
                }
                // Closes a wait dialog that a failed build left open, because the exception
                // skipped that block's own dispose.
                if (waitDialog != null) {
                    waitDialog.dispose();
                    waitDialog = null;
                }
            }
        };
        tabbedPane.addChangeListener(o);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Buttons are told apart by identity, and each passes its own label string on to
        // handleAction.
        if (e.getSource() == refreshButton) {
            handleAction(StringDecoder.decode(12061));
        } else if (e.getSource() == exportButton) {
            handleAction(StringDecoder.decode(12259));
        }
    }

    @Override
    public void keyPressed(KeyEvent ke) {
        // Enter on a focused button does the same as a click.
        if (ke.getKeyCode() == KeyEvent.VK_ENTER) {
            // Only presses on the two buttons are handled, since the listener is added to nothing
            // else.
            if (ke.getSource() == refreshButton) {
                handleAction(StringDecoder.decode(12061));
            } else if (ke.getSource() == exportButton) {
                handleAction(StringDecoder.decode(12259));
            }
        }
    }

    @Override
    public void keyTyped(KeyEvent ke) {
    }

    @Override
    public void keyReleased(KeyEvent ke) {
    }

    // Refreshes or exports to CSV the content of the selected tab
    public void handleAction(String s) {
        // Uses the same index map as the constructors; each tab's table is exported only when that
        // tab reports it holds data, so an empty tab exports nothing.
        int tabIndex;
        tabIndex = tabbedPane.getSelectedIndex();
        if (isBranchView == true) {
            if (tabIndex == 0) {
                // Any string other than the refresh label is treated as export.
                if (s.equalsIgnoreCase(StringDecoder.decode(12061))) {
                    // Sales reloads with branchName and branchCode as stored, which in the no-arg
                    // view are the fixed decoded strings rather than SDataStore.branchId.
                    salesTab.reload(branchName, branchCode);
                } else if (salesTab.hasData) {
                    // JTable2CSV gets the tab's table, then export is called with a per-tab
                    // decoded string and the parent frame.
                    csvExporter = new JTable2CSV(salesTab.table);
                    csvExporter.export(StringDecoder.decode(170678), SDataStore.parentFrame);
                }

            } else if (tabIndex == 1) {
                if (s.equalsIgnoreCase(StringDecoder.decode(12061))) {
                    customerTab.search();
                } else if (customerTab.loaded) {
                    csvExporter = new JTable2CSV(customerTab.table);
                    csvExporter.export(StringDecoder.decode(170699), SDataStore.parentFrame);
                }
            } else if (tabIndex == 2) {
                // Refresh calls search() on the risk monitor in both branches of the name check.
                if (s.equalsIgnoreCase(StringDecoder.decode(12061))) {
                    if (branchName.equalsIgnoreCase(StringDecoder.decode(26882))) {
                        riskMonitor.search();
                    } else {
                        riskMonitor.search();
                    }
                } else if (riskMonitor.loaded) {
                    csvExporter = new JTable2CSV(riskMonitor.table);
                    csvExporter.export(StringDecoder.decode(170719), SDataStore.parentFrame);
                }
            } else if (tabIndex == 3) {
                // The risk dashboard has its own tabbed pane: sub-tab 0 is the zone analysis, and
                // any other index is treated as the amount analysis.
                subTabIndex = riskDashBoard.tabs.getSelectedIndex();
                if (subTabIndex == 0) {
                    if (s.equalsIgnoreCase(StringDecoder.decode(12061))) {
                        if (branchName.equalsIgnoreCase(StringDecoder.decode(26882))) {
                            riskDashBoard.zoneAnalysis.loadData(SDataStore.branchId);
                        } else {
                            riskDashBoard.zoneAnalysis.loadData(branchCode);
                        }
                    } else if (riskDashBoard.zoneAnalysis.hasRows) {
                        csvExporter = new JTable2CSV(riskDashBoard.zoneAnalysis.table);
                        csvExporter.export(StringDecoder.decode(170735), SDataStore.parentFrame);
                    }
                } else {
                    if (s.equalsIgnoreCase(StringDecoder.decode(12061))) {
                        if (branchName.equalsIgnoreCase(StringDecoder.decode(26882))) {
                            // The amount analysis reloads through loadResponse, while the zone
                            // analysis uses loadData, each with the same branch id or branchCode
                            // key.
                            riskDashBoard.amountAnalysis.loadResponse(SDataStore.branchId);
                        } else {
                            riskDashBoard.amountAnalysis.loadResponse(branchCode);
                        }
                    } else if (riskDashBoard.amountAnalysis.hasData) {
                        csvExporter = new JTable2CSV(riskDashBoard.amountAnalysis.table);
                        csvExporter.export(StringDecoder.decode(170758), SDataStore.parentFrame);
                    }
                }

            } else if (tabIndex == 4) {
                // The opportunity tab works the same way: sub-tab 0 is the dashboard, and any
                // other index is the client details.
                subTabIndex = oppurtunityAnalysis.tabs.getSelectedIndex();

                if (subTabIndex == 0) {
                    if (s.equalsIgnoreCase(StringDecoder.decode(12061))) {
                        if (branchName.equalsIgnoreCase(StringDecoder.decode(26882))) {
                            oppurtunityAnalysis.dashBoard.loadData(SDataStore.branchId);
                        } else {
                            oppurtunityAnalysis.dashBoard.loadData(branchCode);
                        }
                    } else if (oppurtunityAnalysis.dashBoard.hasData) {
                        csvExporter = new JTable2CSV(oppurtunityAnalysis.dashBoard.table);
                        csvExporter.export(StringDecoder.decode(170794), SDataStore.parentFrame);
                    }
                } else {
                    if (s.equalsIgnoreCase(StringDecoder.decode(12061))) {
                        if (branchName.equalsIgnoreCase(StringDecoder.decode(26882))) {
                            oppurtunityAnalysis.clientDetails.loadData(SDataStore.branchId);
                        } else {
                            oppurtunityAnalysis.clientDetails.loadData(branchCode);
                        }
                    } else if (oppurtunityAnalysis.clientDetails.hasRows) {
                        csvExporter = new JTable2CSV(oppurtunityAnalysis.clientDetails.table);
                        csvExporter.export(StringDecoder.decode(170820), SDataStore.parentFrame);
                    }

                }
            }
        } else {
            // Non-branch view: 0 customer, 1 risk monitor, 2 positive client, matching the
            // three-tab layout.
            if (tabIndex == 0) {
                if (s.equalsIgnoreCase(StringDecoder.decode(12061))) {
                    customerTab.search();
                } else if (customerTab.loaded) {
                    csvExporter = new JTable2CSV(customerTab.table);
                    csvExporter.export(StringDecoder.decode(170699), SDataStore.parentFrame);
                }
            } else if (tabIndex == 1) {
                if (s.equalsIgnoreCase(StringDecoder.decode(12061))) {
                    if (branchName.equalsIgnoreCase(StringDecoder.decode(26882))) {
                        riskMonitor.search();
                    } else {
                        riskMonitor.search();
                    }
                } else if (riskMonitor.loaded) {
                    csvExporter = new JTable2CSV(riskMonitor.table);
                    csvExporter.export(StringDecoder.decode(170719), SDataStore.parentFrame);
                }
            } else if (tabIndex == 2) {
                // Refreshing positive client details picks the key by the same fixed-name check
                // the listener used to build the tab.
                if (s.equalsIgnoreCase(StringDecoder.decode(12061))) {
                    if (branchName.equalsIgnoreCase(StringDecoder.decode(26882))) {
                        positiveClientDetails.loadData(SDataStore.branchId);
                    } else {
                        positiveClientDetails.loadData(branchCode);
                    }
                } else if (positiveClientDetails.hasRows) {
                    csvExporter = new JTable2CSV(positiveClientDetails.table);
                    csvExporter.export(StringDecoder.decode(170849), SDataStore.parentFrame);
                }
            }

        }

    }
}
