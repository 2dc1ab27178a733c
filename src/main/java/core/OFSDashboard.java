/*
 * Builds a Swing panel that sorts the entries of SDataStore.ofsByKey into two text sections by
 * date and shows them in two stacked OFSTable views above a refresh button. buildData walks the
 * map once and returns both sections joined by a separator. The constructor and refresh split that
 * string at the separator's first occurrence into leftValue and rightValue, and hand each value to
 * its table. Clicking the button reloads store data through SDataStore before refresh rebuilds the
 * tables, and pressing Escape while the button has focus closes the parent frame's commodityKeys
 * window.
 */
package core;

import text.StringDecoder;

import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JPanel;

public class OFSDashboard extends JPanel implements ActionListener, KeyListener {

    private static final long serialVersionUID = 1L;

    /**
     * Upper table, filled from leftValue, the text before the separator.
     */
    private OFSTable leftTable;

    /**
     * Lower table, filled from rightValue, the text after the separator.
     */
    private OFSTable rightTable;

    protected JButton refreshButton;

    /**
     * Holds the last string returned by buildData. It stays null if building fails in the
     * constructor, and OFSDetail reads its length to decide when to close its loading dialog.
     */
    protected String dashboardData = null;

    /**
     * Both values start empty, so the tables get an empty string when building fails or no
     * separator is found.
     */
    private String leftValue = "";

    private String rightValue = "";

    private GridBagLayout layout = new GridBagLayout();

    /**
     * One constraints object is reused for all three components, so each setting carries over
     * unless it is overwritten; the button, for example, keeps gridwidth 3.
     */
    private GridBagConstraints constraints = new GridBagConstraints();

    public OFSDashboard() {
        this.setLayout(this.layout);
        try {
            if (this.dashboardData == null) {
                this.dashboardData = this.buildData();
                // indexOf returns the first match, and -1 means there is no separator, which
                // leaves both values empty.
                int p = this.dashboardData.indexOf(StringDecoder.decode(67936));
                if (p > -1) {
                    this.leftValue = this.dashboardData.substring(0, p);
                    // The right value starts three characters past the start of the match.
                    this.rightValue = this.dashboardData.substring(p + 3);
                }
            }
        } catch (Exception e) {
            // A failure while building is logged and construction goes on, so the tables are still
            // created from whatever values were set.
            SDataStore.logger.error(StringDecoder.decode(4404), e);
        }

        this.leftTable = new OFSTable();
        // The constructor passes false as the last argument, while refresh passes true when it
        // rebuilds the same tables.
        this.leftTable.buildView(StringDecoder.decode(83860), this.leftValue, false);
        this.rightTable = new OFSTable();
        this.rightTable.buildView(StringDecoder.decode(83872), this.rightValue, false);

        this.refreshButton = new JButton(StringDecoder.decode(12061));
        // The key listener is attached only to the button, so Escape is seen only while the button
        // has focus.
        this.refreshButton.addKeyListener(this);
        this.refreshButton.addActionListener(this);
        this.refreshButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

        // Rows 0 and 1 each hold a table across three columns with weight 1, so the two tables
        // share all the extra space.
        this.constraints.gridx = 0;
        this.constraints.gridy = 0;
        this.constraints.fill = GridBagConstraints.BOTH;
        this.constraints.gridwidth = 3;
        constraints.weightx = 1;
        constraints.weighty = 1;
        this.layout.setConstraints(this.leftTable, this.constraints);
        this.add(this.leftTable);

        this.constraints.gridx = 0;
        this.constraints.gridy = 1;
        this.constraints.fill = GridBagConstraints.BOTH;
        this.constraints.gridwidth = 3;
        this.layout.setConstraints(this.rightTable, this.constraints);
        this.add(this.rightTable);

        this.constraints.gridx = 2;
        this.constraints.gridy = 2;
        // Weights are reset to zero so the button keeps its preferred size in row 2 and takes no
        // extra space.
        constraints.weightx = 0;
        constraints.weighty = 0;
        this.constraints.fill = GridBagConstraints.NONE;
        this.layout.setConstraints(this.refreshButton, this.constraints);
        this.add(this.refreshButton);
    }

    // 새로고침
    public void refresh() {
        // Recomputes the data on every call. If buildData throws or no separator is found,
        // leftValue and rightValue keep their previous values and the tables are rebuilt from
        // those.
        try {
            this.dashboardData = this.buildData();
            int p = this.dashboardData.indexOf(StringDecoder.decode(67936));
            if (p > -1) {
                this.leftValue = this.dashboardData.substring(0, p);
                this.rightValue = this.dashboardData.substring(p + 3);
            }
        } catch (Exception e) {
            SDataStore.logger.error(StringDecoder.decode(4404), e);
        }
        this.leftTable.buildView(StringDecoder.decode(83860), this.leftValue, true);
        this.rightTable.buildView(StringDecoder.decode(83872), this.rightValue, true);
        // validate lays out the tables again after their contents changed.
        this.leftTable.validate();
        this.rightTable.validate();
    }

    /**
     * Each section starts as a placeholder text, and the first row added to a section clears that
     * placeholder, so a section with no rows returns the placeholder alone. Each row joins twelve
     * packetOFS fields with the same field separator and ends with a status suffix chosen by the
     * date checks.
     */
    private String buildData() {
        String activeData = StringDecoder.decode(83888);
        String inActiveData = StringDecoder.decode(83903);
        packetOFS o = null;
        // Raw iterator over the shared map; o holds the entry of the current pass.
        Iterator it = SDataStore.ofsByKey.entrySet().iterator();
        // activeSymbol is used as the reference date for every date check below.
        String todayShort = SDataStore.activeSymbol;
        while (it.hasNext()) {
            Map.Entry pairs = (Map.Entry) it.next();
            o = (packetOFS) pairs.getValue();
            // Entries outside the short-form range go to the inactive section; all others go to
            // the active section with one of three suffixes.
            boolean inRange = SDataStore.isDateWithinRangeShort(todayShort, o.startDate, o.endDate);
            if (inRange) {
                // First case: the reference date is on or after the entry's end date.
                if (SDataStore.isDateOnOrAfter(todayShort, o.endDate)) {
                    if (activeData.equalsIgnoreCase(StringDecoder.decode(83888))) {
                        activeData = "";
                    }
                    activeData += o.code + StringDecoder.decode(4400) + o.label + StringDecoder.decode(4400) + o.kind + StringDecoder.decode(4400) + o.id + StringDecoder.decode(4400) + o.account + StringDecoder.decode(4400) + o.side
                            + StringDecoder.decode(4400) + o.quantity + StringDecoder.decode(4400) + o.price + StringDecoder.decode(4400) + o.status + StringDecoder.decode(4400) + o.stamp + StringDecoder.decode(4400) + o.startDate + StringDecoder.decode(4400)
                            + o.endDate + StringDecoder.decode(85124);
                } else {
                    // Within the full range, o.active picks the suffix, with one suffix for active
                    // entries and another for inactive ones.
                    if (SDataStore.isDateWithinRange(todayShort, o.startDate, o.endDate)) {
                        if (o.active) {
                            if (activeData.equalsIgnoreCase(StringDecoder.decode(83888))) {
                                activeData = "";
                            }
                            activeData += o.code + StringDecoder.decode(4400) + o.label + StringDecoder.decode(4400) + o.kind + StringDecoder.decode(4400) + o.id + StringDecoder.decode(4400) + o.account + StringDecoder.decode(4400) + o.side
                                    + StringDecoder.decode(4400) + o.quantity + StringDecoder.decode(4400) + o.price + StringDecoder.decode(4400) + o.status + StringDecoder.decode(4400) + o.stamp + StringDecoder.decode(4400) + o.startDate
                                    + StringDecoder.decode(4400) + o.endDate + StringDecoder.decode(85133);
                        } else {
                            if (activeData.equalsIgnoreCase(StringDecoder.decode(83888))) {
                                activeData = "";
                            }
                            activeData += o.code + StringDecoder.decode(4400) + o.label + StringDecoder.decode(4400) + o.kind + StringDecoder.decode(4400) + o.id + StringDecoder.decode(4400) + o.account + StringDecoder.decode(4400) + o.side
                                    + StringDecoder.decode(4400) + o.quantity + StringDecoder.decode(4400) + o.price + StringDecoder.decode(4400) + o.status + StringDecoder.decode(4400) + o.stamp + StringDecoder.decode(4400) + o.startDate
                                    + StringDecoder.decode(4400) + o.endDate + StringDecoder.decode(85138);
                        }
                    } else {
                        // Outside the full range but inside the short one, the row takes the same
                        // suffix as an inactive entry.
                        if (activeData.equalsIgnoreCase(StringDecoder.decode(83888))) {
                            activeData = "";
                        }
                        activeData += o.code + StringDecoder.decode(4400) + o.label + StringDecoder.decode(4400) + o.kind + StringDecoder.decode(4400) + o.id + StringDecoder.decode(4400) + o.account + StringDecoder.decode(4400) + o.side
                                + StringDecoder.decode(4400) + o.quantity + StringDecoder.decode(4400) + o.price + StringDecoder.decode(4400) + o.status + StringDecoder.decode(4400) + o.stamp + StringDecoder.decode(4400) + o.startDate + StringDecoder.decode(4400)
                                + o.endDate + StringDecoder.decode(85138);
                    }
                }
            } else {
                // The placeholder check ignores case. Later rows are appended after the terminator
                // of the previous row.
                if (inActiveData.equalsIgnoreCase(StringDecoder.decode(83903))) {
                    inActiveData = "";
                }
                inActiveData += o.code + StringDecoder.decode(4400) + o.label + StringDecoder.decode(4400) + o.kind + StringDecoder.decode(4400) + o.id + StringDecoder.decode(4400) + o.account + StringDecoder.decode(4400) + o.side + StringDecoder.decode(4400)
                        + o.quantity + StringDecoder.decode(4400) + o.price + StringDecoder.decode(4400) + o.status + StringDecoder.decode(4400) + o.stamp + StringDecoder.decode(4400) + o.startDate + StringDecoder.decode(4400) + o.endDate + StringDecoder.decode(85148);
            }

            // The row terminator is appended only to the section that received this pass's row.
            if (inRange) {
                activeData += StringDecoder.decode(4402);
            } else {
                inActiveData += StringDecoder.decode(4402);
            }
        }

        // The sections are joined by the same text that the constructor and refresh search for, so
        // an empty map yields both placeholders joined by it.
        return (activeData + StringDecoder.decode(67936) + inActiveData);
    }

    /**
     * Handles only the refresh button. reloadFilteredItems runs first, and refresh then rebuilds
     * from SDataStore.ofsByKey.
     */
    public void actionPerformed(ActionEvent event) {
        if (event.getSource() == this.refreshButton) {
            SDataStore.reloadFilteredItems(true, StringDecoder.decode(32));
            this.refresh();
        }
    }

    /**
     * Escape closes the commodityKeys frame of the parent frame, and any exception thrown on the
     * way is ignored.
     */
    public void keyPressed(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.VK_ESCAPE) {
            try {
                SDataStore.parentFrame.commodityKeys.setClosed(true);
            } catch (Exception e) {
            }
        }
    }

    public void keyReleased(KeyEvent e) {
    }

    public void keyTyped(KeyEvent e) {
    }

    /**
     * Passes clicks on to MouseAdapter's default handling and does nothing else.
     */
    class MyMouseAdapter extends MouseAdapter {

        public void mouseClicked(MouseEvent event) {
            super.mouseClicked(event);
        }
    }
}
