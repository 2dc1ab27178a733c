/*
 * Internal frame with three tabs holding the panels of a DisplayPledgeReport, a
 * DisplayUnpledgeReport and a DisplayTransactionReport. Switching tabs rebuilds the report of the
 * selected tab and swaps its panel in, and pressing Escape closes the frame.
 */
package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class PledgeMenu extends PibInternalFrame implements KeyListener,
        ActionListener {
    private static final long serialVersionUID = 1;

    private JTabbedPane tabbedPane;

    /**
     * Initialized after the superclass constructor has run, so the frame's content pane already
     * exists.
     */
    private Container contentPane = getContentPane();

    protected JTextField inputField;

    protected DisplayPledgeReport pledgeReport;

    protected DisplayUnpledgeReport unpledgeReport;

    protected DisplayTransactionReport transactionReport;

    public PledgeMenu() {
        // The frame is resizable, closable, maximizable and iconifiable, with mode -1.
        super(StringDecoder.decode(122229), true, true, true, true, -1);

        contentPane.setLayout(new BorderLayout());

        tabbedPane = new JTabbedPane();
        // Key events on the tab pane reach keyPressed below, and the superclass also registers the
        // frame itself.
        tabbedPane.addKeyListener(this);

        pledgeReport = new DisplayPledgeReport();
        tabbedPane.addTab(StringDecoder.decode(158836), pledgeReport.getPanel());

        unpledgeReport = new DisplayUnpledgeReport();
        tabbedPane.addTab(StringDecoder.decode(158843), unpledgeReport.getPanel());

        transactionReport = new DisplayTransactionReport();
        tabbedPane.addTab(StringDecoder.decode(85670), transactionReport.getMainPanel());

        contentPane.add(tabbedPane, StringDecoder.decode(9523));

        this.setSize(840, 380);

        // The listener is added after the three tabs, so adding them fires nothing and the reports
        // created above are shown first.
        tabbedPane.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                JTabbedPane p = (JTabbedPane) e.getSource();
                int current = p.getSelectedIndex();

                // Tabs are looked up by title on each change, so these checks do not depend on tab
                // order.
                int pledgeIndex = p.indexOfTab(StringDecoder.decode(158836));
                int unpledgeIndex = p.indexOfTab(StringDecoder.decode(158843));
                int transactionIndex = p.indexOfTab(StringDecoder.decode(85670));

                // rebuild the report of the selected tab
                if(current == pledgeIndex) {
                    // A new report object replaces the old one and its panel replaces the tab's
                    // component, so each visit shows a freshly built report.
                    pledgeReport = new DisplayPledgeReport();   
                    p.setComponentAt(current, pledgeReport.getPanel());
                }
                if(current == unpledgeIndex) {
                    unpledgeReport = new DisplayUnpledgeReport();   
                    p.setComponentAt(current, unpledgeReport.getPanel());
                }
                if(current == transactionIndex) {
                    transactionReport = new DisplayTransactionReport();   
                    p.setComponentAt(current, transactionReport.getMainPanel());
                }
            }

        });

    }

    public void actionPerformed(ActionEvent e) {


    }

    public void keyPressed(KeyEvent e) {
        // Escape on the tab pane or on the frame disposes the frame, and any exception from
        // dispose is ignored.
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
            try {
                this.dispose();
            } catch (Exception ex) {
            }
        }

    }

}
