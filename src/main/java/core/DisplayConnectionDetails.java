/*
 * Shows live connection status in an internal frame with three tabs: a status grid built here and
 * two panels supplied by ConnectionPanels. The constructor builds every widget first and creates
 * the conSetting worker last, because that worker's thread starts at once and immediately uses the
 * status fields and the panels. The worker loops while the shared SDataStore.monthEnd flag is set.
 * On each pass it uses invokeAndWait to run refreshStatus, a host-down error dialog or the panels'
 * table refresh on the Swing event thread. refreshStatus copies counters and connection flags held
 * in SDataStore and conInteractive into read-only text fields.
 */
package core;

import text.StringDecoder;

import java.awt.Color;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class DisplayConnectionDetails extends PibInternalFrame implements KeyListener {
    Container contentPane;
    JTextField serverStatusField;
    JTextField clientStatusField;
    JTextField countField;
    JTextField heartbeatField;
    JTextField startTimeField;
    JTextField reconnectField;
    /**
     * Hold the last strings refreshStatus wrote into the reconnect, heartbeat and start-time
     * fields.
     */
    String startTimeText = null;
    String hostText = null;
    String reconnectText = null;
    String heartbeatText = null;
    String statusText = null;
    protected JTabbedPane tabbedPane;
    protected JPanel statusPanel;
    /**
     * Replaced with a new Ping at the start of each worker pass and set back to null after that
     * pass's sleep.
     */
    Ping ping = null;
    /**
     * Worker whose thread polls status; created only at the end of the constructor.
     */
    conSetting settingWorker = null;
    ConnectionPanels panels;

    public DisplayConnectionDetails() {
        super(StringDecoder.decode(86005), false, true, false, true, 0x29);

        setSize(650, 320);
        contentPane = getContentPane();

        // statusPanel is created inside initComponents, so this call has to come before the tab
        // that shows it is added.
        initComponents();

        this.tabbedPane = new JTabbedPane();
        this.tabbedPane.addTab(StringDecoder.decode(86005), this.statusPanel);

        // The worker later reads this object's settingsChanged flag and calls its refreshTable, so
        // it must exist before the worker starts.
        this.panels = new ConnectionPanels(false);
        this.tabbedPane.addTab(StringDecoder.decode(158270), this.panels.buildSettingsPanel());

        this.tabbedPane.addTab(StringDecoder.decode(158280), this.panels.buildSecondaryPanel());

        this.contentPane.add(this.tabbedPane);

        // conSetting starts its thread in its own constructor, so the thread is already running
        // before this constructor returns; every field and panel it touches is created above.
        this.settingWorker = new conSetting();

        // Escape closes the frame; key events reach this listener only while the frame itself has
        // keyboard focus.
        addKeyListener(this);
    }

    @Override
    public void keyPressed(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.VK_ESCAPE) {
            dispose();
        }
    }

    @Override
    public void keyReleased(KeyEvent event) {
    }

    @Override
    public void keyTyped(KeyEvent event) {
    }

    /**
     * Builds the status tab as a two-column GridBagLayout, with labels in column 0 and read-only
     * fields in column 1, while rows 0 and 4 hold headings that span both columns. Each field is
     * non-editable but left enabled with a white background, so its text keeps normal colours
     * instead of looking greyed out.
     */
    public void initComponents() {
        this.statusPanel = new JPanel();
        this.reconnectField = new JTextField(10);
        this.reconnectField.setEditable(false);
        this.reconnectField.setEnabled(true);
        this.reconnectField.setBackground(Color.white);
        this.heartbeatField = new JTextField(5);
        this.heartbeatField.setEditable(false);
        this.heartbeatField.setEnabled(true);
        this.heartbeatField.setBackground(Color.white);

        this.startTimeField = new JTextField(5);
        this.startTimeField.setEnabled(true);
        this.startTimeField.setBackground(Color.white);
        this.startTimeField.setEditable(false);

        this.clientStatusField = new JTextField(5);
        this.clientStatusField.setEnabled(true);
        this.clientStatusField.setBackground(Color.white);
        this.clientStatusField.setEditable(false);

        this.serverStatusField = new JTextField(5);
        this.serverStatusField.setEditable(false);
        this.serverStatusField.setEnabled(true);
        this.serverStatusField.setBackground(Color.white);

        this.countField = new JTextField(5);
        this.countField.setEditable(false);
        this.countField.setEnabled(true);
        this.countField.setBackground(Color.white);

        JLabel reconnectLabel = new JLabel(StringDecoder.decode(158534), SwingConstants.LEFT);
        JLabel reconLabel = new JLabel(StringDecoder.decode(158598));
        JLabel beatLabel = new JLabel(StringDecoder.decode(158615));
        JLabel slabel = new JLabel(StringDecoder.decode(158636));

        JLabel hostLabel = new JLabel(StringDecoder.decode(158655), SwingConstants.LEFT);
        // A second label object with the same text as beatLabel (and slabel1 below, matching
        // slabel) is needed because a Swing component can sit in only one place in a container;
        // adding one instance twice would move it.
        JLabel beatLabel1 = new JLabel(StringDecoder.decode(158615));

        JLabel slabel1 = new JLabel(StringDecoder.decode(158636));
        JLabel countLabel = new JLabel(StringDecoder.decode(158717), SwingConstants.LEFT);

        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        this.statusPanel.setLayout(gridbag);

        // One constraints object is reused for every cell, so each setting carries over until it
        // is changed.
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1.0D;
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 2;
        c.insets = new Insets(2, 20, 2, 10);
        gridbag.setConstraints(reconnectLabel, c);
        this.statusPanel.add(reconnectLabel);

        c.gridx = 0;
        c.gridy = 1;
        // Back to one column after the heading row; this width carries through the label and field
        // cells of rows 1 to 3.
        c.gridwidth = 1;
        c.insets = new Insets(10, 20, 5, 5);
        gridbag.setConstraints(reconLabel, c);
        this.statusPanel.add(reconLabel);

        c.gridx = 1;
        c.gridy = 1;
        c.insets = new Insets(2, 5, 5, 30);
        gridbag.setConstraints(this.reconnectField, c);
        this.statusPanel.add(this.reconnectField);

        c.gridx = 0;
        c.gridy = 2;
        c.insets = new Insets(2, 20, 5, 5);
        gridbag.setConstraints(beatLabel, c);
        this.statusPanel.add(beatLabel);

        c.gridx = 1;
        c.gridy = 2;
        c.insets = new Insets(2, 5, 5, 30);
        gridbag.setConstraints(this.heartbeatField, c);
        this.statusPanel.add(this.heartbeatField);

        c.gridx = 0;
        c.gridy = 3;
        c.insets = new Insets(2, 20, 5, 5);
        gridbag.setConstraints(slabel, c);
        this.statusPanel.add(slabel);

        c.gridx = 1;
        c.gridy = 3;
        c.insets = new Insets(2, 5, 5, 30);
        gridbag.setConstraints(this.clientStatusField, c);
        this.statusPanel.add(this.clientStatusField);

        c.gridx = 0;
        c.gridy = 4;
        // Row 4 is the second heading and spans both columns again; the width drops back to one on
        // the next row.
        c.gridwidth = 2;
        c.insets = new Insets(5, 20, 5, 10);
        gridbag.setConstraints(hostLabel, c);
        this.statusPanel.add(hostLabel);

        c.gridx = 0;
        c.gridy = 5;
        c.gridwidth = 1;
        c.insets = new Insets(2, 20, 5, 5);
        gridbag.setConstraints(beatLabel1, c);
        this.statusPanel.add(beatLabel1);

        c.gridx = 1;
        c.gridy = 5;
        c.insets = new Insets(2, 5, 5, 30);
        gridbag.setConstraints(this.startTimeField, c);
        this.statusPanel.add(this.startTimeField);

        c.gridx = 0;
        c.gridy = 6;
        c.insets = new Insets(2, 20, 5, 5);
        gridbag.setConstraints(slabel1, c);
        this.statusPanel.add(slabel1);

        c.gridx = 1;
        c.gridy = 6;
        c.insets = new Insets(2, 5, 5, 30);
        gridbag.setConstraints(this.serverStatusField, c);
        this.statusPanel.add(this.serverStatusField);

        c.gridx = 0;
        c.gridy = 7;
        c.insets = new Insets(2, 20, 5, 5);
        gridbag.setConstraints(countLabel, c);
        this.statusPanel.add(countLabel);

        c.gridx = 1;
        c.gridy = 7;
        c.insets = new Insets(2, 5, 5, 30);
        gridbag.setConstraints(this.countField, c);
        this.statusPanel.add(this.countField);
    }

    /**
     * Runs on the event thread when the worker calls it through invokeAndWait. Reconnect,
     * heartbeat and start-time values from SDataStore are shown as raw long numbers through
     * Long.toString, with no date formatting.
     */
    public synchronized void refreshStatus() {
        this.reconnectText = Long.toString(SDataStore.lastReconnect);
        this.reconnectField.setText(this.reconnectText);

        this.heartbeatText = Long.toString(SDataStore.lastHeartbeat);
        this.heartbeatField.setText(this.heartbeatText);

        // The server field can show the decode(158247) text only when the client is connected too.
        // For example, a connected client with the broadcaster down gives decode(158247) in the
        // client field and decode(158257) in the server field. A disconnected client puts
        // decode(158257) in both fields without checking the broadcaster.
        if (conInteractive.connected) {
            this.clientStatusField.setText(StringDecoder.decode(158247));

            if (SDataStore.broadcaster.connected) {
                this.serverStatusField.setText(StringDecoder.decode(158247));
            } else {
                this.serverStatusField.setText(StringDecoder.decode(158257));
            }
        } else {
            this.clientStatusField.setText(StringDecoder.decode(158257));
            this.serverStatusField.setText(StringDecoder.decode(158257));
        }

        this.startTimeText = Long.toString(SDataStore.startTimeMillis);
        this.startTimeField.setText(this.startTimeText);

        // The entry count from SDataStore.countUniqueEntries is shown the same raw way.
        String countText = Long.toString(SDataStore.countUniqueEntries());
        this.countField.setText(countText);
    }

    class conSetting implements Runnable {
        Thread thread = null;

        /**
         * Sets the shared SDataStore.monthEnd flag before starting the thread so the loop
         * condition holds on its first check; clearing the flag elsewhere ends the loop at the
         * next check.
         */
        conSetting() {
            this.thread = new Thread(this);
            SDataStore.monthEnd = true;
            this.thread.start();
        }


        @Override
        public void run() {
            // hbCounter caps how many pings are sent. With maxBatchSize 3, passes one to three
            // ping and later passes only refresh status until a settings change resets the
            // counter. With maxBatchSize 0, no ping is sent at all.
            int hbCounter = SDataStore.maxBatchSize;

            while (SDataStore.monthEnd) {
                // An interrupt ends the loop. Any other exception waits one interval, then the
                // loop goes on while the flag stays set.
                try {
                    // A fresh Ping each pass; its ready flag decides whether this pass pings.
                    DisplayConnectionDetails.this.ping = new Ping();

                    // invokeAndWait blocks this thread until refreshStatus has finished on the
                    // event thread, so the worker never writes Swing fields itself.
                    SwingUtilities.invokeAndWait(new Runnable() {
                        @Override
                        public void run() {
                            DisplayConnectionDetails.this.refreshStatus();
                        }
                    });

                    if ((DisplayConnectionDetails.this.ping.ready) && (hbCounter > 0)) {
                        DisplayConnectionDetails.this.ping.pingHost();
                        --hbCounter;
                        // A hostDown value of 1 shows a modal error dialog, and invokeAndWait
                        // waits for it to be dismissed, so the loop pauses until the user closes
                        // it. Any other value refreshes the panels' table instead.
                        if (DisplayConnectionDetails.this.ping.hostDown == 1) {
                            SwingUtilities.invokeAndWait(new Runnable() {
                                @Override
                                public void run() {
                                    JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(158178), StringDecoder.decode(-4036), JOptionPane.ERROR_MESSAGE);
                                }
                            });
                        } else {
                            SwingUtilities.invokeAndWait(new Runnable() {
                                @Override
                                public void run() {
                                    DisplayConnectionDetails.this.panels.refreshTable();
                                }
                            });
                        }

                    }

                    // A settings change restores the full ping allowance.
                    // Cleared only when seen, so a change is acted on once.
                    if (DisplayConnectionDetails.this.panels.settingsChanged) {
                        DisplayConnectionDetails.this.panels.settingsChanged = false;
                        hbCounter = SDataStore.maxBatchSize;
                    }

                    // The interval is maxPending seconds: maxPending 5 gives 5000 ms between
                    // passes.
                    Thread.sleep(SDataStore.maxPending * 1000);

                    DisplayConnectionDetails.this.ping = null;
                } catch (InterruptedException ex) {
                    Thread.currentThread().interrupt();
                    return;
                } catch (Exception ex) {
                    ex.printStackTrace();
                    try {
                        Thread.sleep(SDataStore.maxPending * 1000);
                    } catch (InterruptedException ie) {
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
            }
        }
    }

    /**
     * Only forwards to MouseAdapter's empty mouseClicked, so it adds no behaviour.
     */
    class MyMouseAdapter extends MouseAdapter {
        MyMouseAdapter() {
        }

        @Override
        public void mouseClicked(MouseEvent me) {
            super.mouseClicked(me);
        }
    }
}
