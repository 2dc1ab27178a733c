/*
 * Shows one customer's profile in a Swing internal frame, fetched from the server with a single
 * command and split across tabs. The combo box, the search button and Enter on that button all go
 * through validateInput and then search. search reads the chosen id, then on the event thread
 * calls loadProfile, which fills the shared fields (accountInfo, rmDetails, panInfo,
 * dpDetailsList, bankDetailsList, validClient) that the tabs are then built from. When mode2 is 0
 * the box is locked to the session token and a search starts from the constructor. An optional
 * authorization tab sends the option picked in AccountAuthPanel through SDataStore.parseResponse.
 */
package core;

import text.StringDecoder;

import com.garralia.PIBBrowser;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * The frame is its own key, focus and action listener: key events from the box, its editor and the
 * search button, focus on the editor, and clicks on the authorize button all come back to the
 * methods below.
 */
public class DisplayCustomerProfile extends PibInternalFrame implements KeyListener, FocusListener, ActionListener {

    private JLabel searchLabel, messageLabel, headerLabel;
    private JPanel searchPanel, tabPanel, linkPanel, messagePanel;
    protected JComboBox customerBox;
    protected JTextField customerField;
    private JButton searchButton, authorizeButton;
    private Container mainContainer;
    private JTabbedPane tabbedPane;
    protected DisplayAccountDetails accountDetails;
    /**
     * loadProfile sets this to false on an error reply, and search reads it and puts it back to
     * true, so each search starts out valid.
     */
    private boolean validClient = true;
    private boolean enabledFlag = true;
    /**
     * The fields from here to bankDetailsList are written by loadProfile and read by the runnable
     * in search to build the tabs. They are replaced on every successful load.
     */
    private String accountInfo = null;
    private String rmDetails = null;
    private String panInfo = null;
    private String customerId = null;
    private Vector dpDetailsList;
    private Vector bankDetailsList;
    private AccountAuthPanel authPanel;

    /**
     * Creates an instance of CustomerProfile.
     */
    public DisplayCustomerProfile() {
        super(StringDecoder.decode(-2163), true, true, true, true,46);
        if (SDataStore.marketOpen) {
            if (SDataStore.DAReflag || SDataStore.openOrder || SDataStore.cancelOrder) {
                setTitle(StringDecoder.decode(-2140));
            } else {
                setTitle(StringDecoder.decode(-2112));
            }
        }
        if (SDataStore.enabledFeatures.contains(StringDecoder.decode(4759)) || SDataStore.enabledFeatures.contains(SDataStore.sessionToken)) {
            setTitle(StringDecoder.decode(-2092));
        }
        mainContainer = getContentPane();
        mainContainer.setLayout(new BorderLayout());

        GridBagLayout layout = new GridBagLayout();
        GridBagConstraints constraints = new GridBagConstraints();
        searchPanel = new JPanel();
        searchLabel = new JLabel(StringDecoder.decode(2893));

        String items[] = new String[SDataStore.historyEntries.size()];

        // Each history entry is cast to String, so a non-String entry would throw
        // ClassCastException here.
        for (int i = 0; i < SDataStore.historyEntries.size(); i++) {
            items[i] = (String) SDataStore.historyEntries.elementAt(i);
        }

        customerBox = new JComboBox(items);
	// search is called before tabbedPane and accountDetails are assigned below. This works because
	// search defers its work with invokeLater, so the runnable sees both fields only after the
	// constructor has finished.
	if(SDataStore.mode2 == 0) {
	    customerBox.setSelectedItem(SDataStore.sessionToken);
	    customerBox.setEditable(false); 
	    search();	   
	} else {  
	    // In editable mode, the editor's text field gets this frame as focus listener (select all)
	    // and key listener (Escape, Ctrl+Z), and starts on the same decoded placeholder that
	    // validateInput rejects.
	    customerBox.setEditable(true);
	    customerBox.setSelectedItem(StringDecoder.decode(5427));
	    customerField =(JTextField)customerBox.getEditor().getEditorComponent();
	    customerField.addFocusListener(this);
	    customerField.addKeyListener(this);
	}
        customerBox.addKeyListener(this);
        // An editable JComboBox fires its action on a new selection and on Enter in the editor, so
        // typing an id and pressing Enter searches through this listener.
        customerBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {

                if (validateInput()) {
                    search();
                }
            }
        });

        searchButton = new JButton(StringDecoder.decode(12061));
        searchButton.addKeyListener(this);
	searchButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {

                if (validateInput()) {
                    search();
                }
            }
        });
        
	searchPanel.add(searchLabel);
        searchPanel.add(customerBox);
        searchPanel.add(searchButton);

        tabPanel = new JPanel();

        messageLabel = new JLabel(StringDecoder.decode(-7695));

        messagePanel = new JPanel();
        messagePanel.add(messageLabel);
        
	tabbedPane = new JTabbedPane();
	// accountDetails exists only in this mode, which matches the only place that uses it, the
	// first tab added in search.
	if(SDataStore.mode2 == 0) {
	    accountDetails = new DisplayAccountDetails(this);
	}
        linkPanel = new JPanel();
        linkPanel.setLayout(layout);

        tabPanel.setLayout(new BorderLayout());

        headerLabel = new JLabel(StringDecoder.decode(-2058));

        // One constraints object is reused for both cells, so weightx 1.0 carries over. The header
        // sits in column 0 and the link in column 1, with a 400-pixel right inset.
        constraints.weightx = 1.0;
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.anchor = GridBagConstraints.LINE_START;
        constraints.insets = new Insets(0, 0, 1, 0);
        layout.setConstraints(headerLabel, constraints);
        linkPanel.add(headerLabel);
        HyperLinkLabel label = new HyperLinkLabel(StringDecoder.decode(-1918));

        constraints.gridx = 1;
        constraints.gridy = 0;
        constraints.anchor = GridBagConstraints.LINE_START;
        constraints.insets = new Insets(0, 0, 1, 400);
        layout.setConstraints(label, constraints);
        linkPanel.add(label);

        // Only a left click opens the link. The URL is built from the data file name, the session
        // token and the date pattern, and a second string ends with the session token.
        label.addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent event) {
                // On left click, open the link in the browser
                if (SwingUtilities.isLeftMouseButton(event)) {
                    try {
                        // An IOException from the browser launch is swallowed, so a failed launch
                        // does nothing visible.
                        PIBBrowser.browseUrlPair(SDataStore.dataFileName + StringDecoder.decode(-12409) + StringDecoder.decode(-13277) +
                                SDataStore.sessionToken + StringDecoder.decode(-13269) + SDataStore.dateFormatPattern + StringDecoder.decode(69174), StringDecoder.decode(9100) + SDataStore.sessionToken);
                    } catch (IOException e) {
                        //ignore
                    }
                }
            }
        });
  
        // Only the search panel is added here. search adds the tab panel or the message panel
        // later, and validateInput takes both away again.
        mainContainer.add(searchPanel, StringDecoder.decode(9517));

    }

    @Override
    public void keyReleased(KeyEvent e) { }

    @Override
    public void keyTyped(KeyEvent e) { }

    @Override
    public void keyPressed(KeyEvent e) {
        int keyCode = e.getKeyCode();

        // Escape closes the frame, and any exception from dispose is ignored.
        if (keyCode == KeyEvent.VK_ESCAPE) {
            try {
                dispose();
            } catch (Exception exception) {
            }
        } else if (keyCode == KeyEvent.VK_ENTER) {
            // Enter acts here only when the search button has focus. Enter in the combo editor
            // goes through the box's action listener instead.
            if (e.getSource() == searchButton) {
                if (validateInput()) {
                    search();
                }
            }
        } else if (keyCode == KeyEvent.VK_Z && e.isControlDown()) {
            // Ctrl+Z sends focus back to the customer box.
            customerBox.grabFocus();
        }
    }

    @Override
    public void focusGained(FocusEvent event) {
        // The cast holds because the only component registered with this focus listener is
        // customerField. Selecting all text lets a new id overwrite the old one.
        JTextField comp = (JTextField) event.getComponent();
        if(comp.isEditable()) {
            comp.selectAll();
        }
    }

    @Override
    public void focusLost(FocusEvent event) {
    }

    /**
     * Rejects an empty id, the placeholder text (case-insensitive), anything SDataStore flags as
     * non-alphanumeric, and anything longer than 30 characters after trimming. A 31-character id
     * fails, while a 30-character alphanumeric one passes. On failure it shows an error, refocuses
     * the box, drops any result panel and shrinks the frame to 800x100.
     */
    private boolean validateInput() {

        String inputStr = ((String) customerBox.getSelectedItem()).trim();
        //      invalid input
        if (inputStr.equals("") || inputStr.equalsIgnoreCase(StringDecoder.decode(5427)) || SDataStore.containsNonAlphanumeric(inputStr) || inputStr.length() > 30) {
            JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(-2192), StringDecoder.decode(11051), JOptionPane.ERROR_MESSAGE);
            customerBox.grabFocus();
            // Removing a component that is not currently a child does nothing, so this is harmless
            // after a failed or first search.
            mainContainer.remove(tabPanel);
            mainContainer.remove(messagePanel);
            setSize(800, 100);
            revalidate();
            inputStr = null;
            return false;
        }
        inputStr = null;
        return true;
    }

    /**
     * Loads the profile details of the given account from the server and populates the required variables.
     * 
     * @param accountNumber
     *            the account number
     */
    protected void loadProfile(String accountNumber) {
        //send request to server
        String responseStr = conInteractive.sendCommand(StringDecoder.decode(69037) + accountNumber + StringDecoder.decode(9364));

        //check the response
        if (responseStr.equals(StringDecoder.decode(69044))) {
            // Three replies end the load with validClient false and leave the earlier field values
            // in place: an exact match of one decoded reply, a reply starting with a decoded
            // prefix, and a third reply that also shows an error dialog.
            validClient = false;
        } else if (responseStr.startsWith(StringDecoder.decode(7322))) {
            validClient = false;
        } else if (responseStr.equals(StringDecoder.decode(40))) {
            JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(69121), StringDecoder.decode(20482), JOptionPane.ERROR_MESSAGE);
            validClient = false;
        } else {
            StringBuffer buffer = new StringBuffer();

            // The account slice runs from the opening marker through 4 characters past the start
            // of the closing marker. For example, with the opening marker at index 10 and the
            // closing one at 50, this is substring(10, 54).
            accountInfo = responseStr.substring(responseStr.indexOf(StringDecoder.decode(67936)), responseStr.indexOf(StringDecoder.decode(67644)) + 4);
            String RM = responseStr.substring(responseStr.indexOf(StringDecoder.decode(68072)) + 3, responseStr.indexOf(StringDecoder.decode(68076)));

            StringBuffer RMNAME = new StringBuffer();
            StringBuffer RMNAME1 = new StringBuffer();
            // The RM text is split into fields. When there are more than three fields, all but the
            // last three go into the first part, each followed by one separator, except the last
            // of them, which gets a different one. With 5 fields, field 0 gets separator 4400 and
            // field 1 gets separator 4402, and fields 2 to 4 go into RMNAME1.
            String listRM[] = RM.split(StringDecoder.decode(5633));
            if (listRM[0].equals(StringDecoder.decode(4839))) {
                RMNAME.append(StringDecoder.decode(68081));
            } else {
                RMNAME.append(StringDecoder.decode(68089));
                // With four or fewer fields, this loop adds nothing, so the first part is just its
                // decoded prefix.
                for (int i = 0; i < listRM.length - 3; i++) {
                    if (i == listRM.length - 4) {
                        RMNAME.append(listRM[i]);
                        RMNAME.append(StringDecoder.decode(4402));
                    } else {
                        RMNAME.append(listRM[i]);
                        RMNAME.append(StringDecoder.decode(4400));
                    }
                }
                // If the first part comes out equal to a decoded constant, it is replaced outright
                // by a different fixed text before the second part is added.
                if (RMNAME.toString().equals(StringDecoder.decode(68092))) {
                    RMNAME.setLength(0);
                    RMNAME.append(StringDecoder.decode(68107));
                }
                RMNAME1.append(StringDecoder.decode(65784));
                // This part starts at field length-3, right after the first part. The last field
                // gets no trailing separator.
                for (int i = Math.max(0, listRM.length - 3); i < listRM.length; i++) {
                    // With only 2 fields, Math.max makes the start 0, so both fields land in this
                    // second part and the first part stays empty.
                    if (i != listRM.length - 1) {
                        RMNAME1.append(listRM[i]);
                        RMNAME1.append(StringDecoder.decode(4400));
                    } else {
                        RMNAME1.append(listRM[i]);
                    }
                }
                RMNAME.append(RMNAME1);

            }
            rmDetails = RMNAME.toString();
            panInfo = responseStr.substring(responseStr.indexOf(StringDecoder.decode(68112)) + 3, responseStr.indexOf(StringDecoder.decode(68116)));
            if(SDataStore.mode2 == 0) {
                // The BO slice skips 5 characters of its opening marker. It is read only when
                // mode2 is 0 and is split on the same separator as the other lists.
                String BO = responseStr.substring(responseStr.indexOf(StringDecoder.decode(69161)) + 5, responseStr.indexOf(StringDecoder.decode(69167)));

                StringTokenizer boStr = new StringTokenizer(BO, StringDecoder.decode(4400));
                if (!BO.startsWith(StringDecoder.decode(7322))) {
                    // The first token is kept, and lastBoToken ends as the final token.
                    // lastBoToken is written only when at least a second token exists.
                    SDataStore.firstBoToken = boStr.nextToken();

                    while (boStr.hasMoreTokens()) {
                        SDataStore.lastBoToken = boStr.nextToken();
                    }
                }
                boStr = null;
                BO = null;
            }
            String panDetails = "";
            // The DP slice skips 6 characters of its marker. If the marker is missing, the list
            // gets two copies of a decoded placeholder. If the marker is present but the slice is
            // empty, the list stays empty.
            int indexC = responseStr.indexOf(StringDecoder.decode(68121));
            int indexD = responseStr.indexOf(StringDecoder.decode(68128));

            if (indexC != -1) {
                panDetails = responseStr.substring(indexC + 6, indexD);
                dpDetailsList = new Vector();
                if (panDetails.length() > 0) {
                    StringTokenizer tokenizer = new StringTokenizer(panDetails, StringDecoder.decode(4400));

                    while (tokenizer.hasMoreTokens()) {
                        dpDetailsList.add(tokenizer.nextToken());
                    }
                    tokenizer = null;
                    panDetails = null;
                }
            } else {
                dpDetailsList = new Vector();
                dpDetailsList.add(StringDecoder.decode(65816));
                dpDetailsList.add(StringDecoder.decode(65816));
            }
            String Bank = "";
            // Bank details follow the same pattern with a 4-character marker offset, and fall back
            // to four placeholder entries when the marker is missing.
            int bankDetails = responseStr.indexOf(StringDecoder.decode(68136));
            int branchDetails = responseStr.indexOf(StringDecoder.decode(68141));

            if (bankDetails != -1) {
                Bank = responseStr.substring(bankDetails + 4, branchDetails);
                bankDetailsList = new Vector();
                if (Bank.length() > 0) {
                    StringTokenizer tokenizer = new StringTokenizer(Bank, StringDecoder.decode(4400));

                    while (tokenizer.hasMoreTokens()) {
                        bankDetailsList.add(tokenizer.nextToken());
                    }
                    tokenizer = null;
                    Bank = null;
                }
            } else {
                bankDetailsList = new Vector();
                bankDetailsList.add(StringDecoder.decode(65816));
                bankDetailsList.add(StringDecoder.decode(65816));
                bankDetailsList.add(StringDecoder.decode(65816));
                bankDetailsList.add(StringDecoder.decode(65816));
            }
            responseStr = null;
            buffer = null;
            indexC = 0;
            indexD = 0;
            bankDetails = 0;
            branchDetails = 0;
        }
        
    }

    /**
     * The method that fires the search operation
     */
    public void search() {
        // The id is trimmed and stored in a field before deferring, because the runnable reads
        // customerId rather than the box.
        customerId = ((String) customerBox.getSelectedItem()).trim();

        // The runnable runs later on the event dispatch thread, so the blocking server call in
        // loadProfile holds up the UI until the reply arrives.
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                loadProfile(customerId);
                if (validClient) {
                    // A successful search adds 3 tabs, plus one when mode2 is 0 and one for
                    // authorization. Clearing at counts 3 to 5 covers every earlier result, and on
                    // the first search the count is 0, so nothing is removed.
                    if (tabbedPane.getTabCount() == 5 || tabbedPane.getTabCount() == 4 || tabbedPane.getTabCount() == 3) {
                        tabbedPane.removeAll();
                    }
		    if(SDataStore.mode2 == 0) {
			tabbedPane.addTab(StringDecoder.decode(-1475), accountDetails.buildPanel(accountInfo, customerId));
		    }
                    tabbedPane.addTab(StringDecoder.decode(-1459), new DisplayBranchRMDetails(rmDetails));
                    tabbedPane.addTab(StringDecoder.decode(-1441), new DisplayPanDetails(panInfo, true));
                    tabbedPane.addTab(StringDecoder.decode(-1429), new DisplayBankDPdetails(dpDetailsList, bankDetailsList, true));

                    // The authorization tab appears when the authorization mode matches a decoded
                    // value case-insensitively, or the user category matches another value
                    // exactly.
                    if (StringDecoder.decode(32).equalsIgnoreCase(SDataStore.authorizationMode) ||
                            StringDecoder.decode(12312).equals(SDataStore.userCategory)) {
                        tabbedPane.addTab(StringDecoder.decode(69007), buildAuthPanel());
                    }

                    tabPanel.add(tabbedPane);
                    mainContainer.add(tabPanel, StringDecoder.decode(9523));
                    mainContainer.remove(messagePanel);
                    // The frame grows to 800x470 to show the tabs, and the failure message panel
                    // is removed.
                    setSize(800, 470);
                } else {
                    mainContainer.remove(tabPanel);
                    messageLabel.setText(StringDecoder.decode(-1403));
                    mainContainer.add(messagePanel, StringDecoder.decode(9523));
                    messagePanel.setSize(800, 100);
                    // The flag is reset here because loadProfile only ever sets it to false.
                    validClient = true;
                }
                repaint();
                revalidate();
            }
        });
    }

    private JPanel buildAuthPanel() {
        JPanel panel = new JPanel();
        // A new button is created on each call and replaces the field, so actionPerformed always
        // compares against the button in the current tab.
        authorizeButton = new JButton(StringDecoder.decode(-2201));

        // When authorization is not allowed and the user category matches, the button is disabled
        // and gets no listener, so it can never fire.
        if (!SDataStore.authorizationAllowed && StringDecoder.decode(-2194).equals(SDataStore.userCategory)) {
            authorizeButton.setEnabled(false);
        } else {
            authorizeButton.addActionListener(this);
        }

        panel.setLayout(new BorderLayout());
        authPanel = new AccountAuthPanel();
        panel.add(authPanel, StringDecoder.decode(9523));
        JPanel panel1 = new JPanel();

        panel1.add(authorizeButton);
        panel.add(panel1, StringDecoder.decode(5028));

        return panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        // Only authorizeButton has this frame as its ActionListener, since the search button and
        // the box use their own listeners. After one send the button is disabled, and the next
        // search builds a new, enabled one.
        if (e.getSource() == authorizeButton) {
            String option = (String) authPanel.comboBox.getSelectedItem();

            SDataStore.parseResponse(StringDecoder.decode(32), option, StringDecoder.decode(34));
            JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(-2271), StringDecoder.decode(32031), JOptionPane.INFORMATION_MESSAGE);
            authorizeButton.setEnabled(false);
        }
    }

    /**
     * Passes clicks to MouseAdapter's mouseClicked, which does nothing.
     */
    class MyMouseAdapter extends MouseAdapter {

        public void mouseClicked(MouseEvent e) {
            super.mouseClicked(e);
        }
    }
}
