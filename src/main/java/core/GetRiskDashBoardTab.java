package core;

import text.StringDecoder;

import java.awt.BorderLayout;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Tabbed panel showing the risk zone analysis and the amount recovered
 * analysis; each tab is loaded the first time it is selected.
 */
class GetRiskDashBoardTab extends JPanel {

    /** It is used to represent the risk dash board. **/
    protected JTabbedPane tabs;
    
    /** It checks whether the amount is loaded. **/
    private boolean amountLoaded = false;
    
    /** It checks whether the risk zone is loaded. **/
    private boolean zoneLoaded = false;
    
    /** This is used to form a panel for the risk amount. **/
    private JPanel amountPlaceholder = new JPanel();
    
    /** This is used to form the panel for the risk zone. **/
    private JPanel zonePlaceholder = new JPanel();
    
    /** The selection passed to the analyses. **/
    private String selection = "";
    
    /** It is used to represent the get risk zone analysis. **/
    protected GetRiskZoneAnalysis zoneAnalysis;
    
    /** It is used to represent the get amount recovered analysis. **/
    protected GetAmountRecoveredAnalysis amountAnalysis;
    
    /** This is used to show the wait dialog. **/
    private JDialog waitDialog;
    
    /** It is used to choose which analysis is loaded first. **/
    private String mode = "";

    /**
     * Creates a risk dashboard for the given selection.
     * 
     * @param sel
     *            The value of sel.
     * @param mode
     *            Risk zone or amount recovered analysis.
     */
    public GetRiskDashBoardTab(final String sel, final String mode) {
        this.selection = sel;
        this.mode = mode;
        this.setLayout(new BorderLayout());
        tabs = new JTabbedPane();

        // The analysis selected by mode is built at once and its tab selected. The other tab
        // starts as an empty placeholder and is built on first selection.
        if (this.mode.equalsIgnoreCase(StringDecoder.decode(166560))) {
            zoneAnalysis = new GetRiskZoneAnalysis(this.selection);
            zoneLoaded = true;
            tabs.add(StringDecoder.decode(169072), zoneAnalysis);
            tabs.add(StringDecoder.decode(169091), amountPlaceholder);
            tabs.setSelectedIndex(0);
        } else {
            amountAnalysis = new GetAmountRecoveredAnalysis(this.selection);
            amountLoaded = true;
            tabs.add(StringDecoder.decode(169072), zonePlaceholder);
            tabs.add(StringDecoder.decode(169091), amountAnalysis);
            tabs.setSelectedIndex(1);
        }

        this.add(tabs, StringDecoder.decode(9517));
        // The listener is added only after the tabs exist and the initial index is set, so the
        // selection changes made during construction start no lazy load.
        addTabListener();
    }
/**
 * It is used to show wait dialog function
 */
    public void showWaitDialog() {
        // This JDialog constructor makes a non-modal dialog, so the caller goes on to build the
        // analysis while it is shown.
        waitDialog =
                new JDialog(SDataStore.parentFrame, StringDecoder.decode(85233));
        waitDialog.setSize(250, 0);
        waitDialog.setVisible(true);
        waitDialog.setLocationRelativeTo(SDataStore.parentFrame);
    }    

/**
 * Adds a listener that loads an analysis the first time its tab
 * is selected.
 */
    public void addTabListener() {
        ChangeListener cl = new ChangeListener() {
            public void stateChanged(final ChangeEvent ce) {
                JTabbedPane source = (JTabbedPane) ce.getSource();
                int tab = source.getSelectedIndex();
                // Tab 1 holds the amount analysis and tab 0 the risk zone analysis, matching the
                // order used in the constructor.
                if (!amountLoaded && tab == 1) {
                    amountPlaceholder.removeAll();
                    
                    /** Show a wait dialog. **/
                    showWaitDialog();
                    
                    try {
                        amountAnalysis = new
                                GetAmountRecoveredAnalysis(selection);
                    } finally {
                        // The wait dialog is closed once the analysis is built, whatever its
                        // response.
                        if (waitDialog != null) {

                            /** Close the wait dialog. **/
                            waitDialog.dispose();
                            waitDialog = null;
                        }
                    }
                    GetAmountRecoveredAnalysis amount = amountAnalysis;
                    amountPlaceholder.setLayout(new BorderLayout());
                    amountPlaceholder.add(amount);
                    // Marked loaded whatever the response, so selecting the tab again never
                    // retries.
                    amountLoaded = true;

                }

                if (!zoneLoaded && tab == 0) {
                    zonePlaceholder.removeAll();
                    
                    /** Show a wait dialog. **/
                    showWaitDialog();
                    
                    try {
                        zoneAnalysis = new GetRiskZoneAnalysis(selection);
                    } finally {
                        // Same rule as for the amount tab: the dialog closes once the analysis is
                        // built.
                        if (waitDialog != null) {
                            
                            /** Close the wait dialog. **/
                            waitDialog.dispose();
                            waitDialog = null;
                        }
                    }
                    GetRiskZoneAnalysis zone = zoneAnalysis;
                    zonePlaceholder.setLayout(new BorderLayout());
                    zonePlaceholder.add(zone);
                    zoneLoaded = true;
                }
            }
        };

        tabs.addChangeListener(cl);
    }
}
