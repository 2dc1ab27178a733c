/*
 * Builds an internal frame with a form where the user picks a history entry and a choice loaded
 * from the server, sees today's date, and can trigger one of two server commands. The constructor
 * reads shared SDataStore state (session flags, field level, history entries, server host and
 * port) to fill and lock widgets, then packs and shows the frame before wiring the button
 * listeners. checkActivation sends a command built from session values and the selected choice. On
 * the expected reply it disposes the frame, requests a parent refresh unless offline, and clears
 * SDataStore.activated. handleServerCount takes the same close-and-refresh path when the server
 * reports a positive count.
 */
package core;

import text.StringDecoder;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * The frame is its own action and key listener, so each handler tells components apart by
 * comparing the event source with the stored widget fields.
 */
public class DisplayIncome extends PibInternalFrame implements ActionListener, KeyListener {
	private static final long serialVersionUID = 1L;

	// ContentPane
	private Container contentPane;
	
	private JLabel topLabel;
	
	private JLabel choiceLabel;
	
	private JLabel dateLabel;
	
	private JCheckBox checkBox;
	
	private JLabel infoLabel;
	
	// Label for status Section of LeftPanel
	private JLabel titleLabel;

	/**
	 * Filled once at construction from SDataStore.historyEntries and not reloaded afterwards.
	 */
	private JComboBox historyCombo;

	private JTextField dateField;

	/**
	 * Its first item is always the placeholder added by loadChoices, which checkActivation refuses
	 * to submit.
	 */
	private JComboBox choiceCombo;

	// Panel For the Left part of the Income
	private JPanel leftPanel;

	// Panel For the Right part of the Income
	private JPanel rightPanel;

	private JPanel formPanel;

	// Border Panel containing the checkbox
	private JPanel borderPanel;

	private JPanel buttonPanel;

	private JButton serverButton;

	// submit button
	private JButton confirmButton;

	private String infoText;

	URL helpUrl = null;

	/**
	 * One GridBagLayout instance is set on every panel built here, so setConstraints followed by a
	 * plain add registers a component's constraints in this shared object.
	 */
	GridBagLayout layout = new GridBagLayout();

	/**
	 * Working constraints reused and reassigned between sections; GridBagLayout keeps a clone on
	 * add or setConstraints, so changing fields afterwards does not move components already
	 * placed.
	 */
	GridBagConstraints constraints;

	GridBagConstraints topConstraints = new GridBagConstraints();

	GridBagConstraints labelConstraints = new GridBagConstraints();

	GridBagConstraints fieldConstraints = new GridBagConstraints();

	GridBagConstraints buttonConstraints = new GridBagConstraints();

	GridBagConstraints panelConstraints = new GridBagConstraints();

	/**
	 * Copied from SDataStore.currentFieldLevel and compared with SDataStore.minFieldLevel when
	 * setting up the confirm button.
	 */
	private int fieldLevel = 0;

	// Member Class Constructor
	DisplayIncome() {
		// Sets the Title of the PibInternalFrame
		super(StringDecoder.decode(157251), false, false, false, false, -1);

		// Loads session flags
		SDataStore.loadSessionFlags();

		// Any exception while building the UI goes to the catch at the end, which only logs it;
		// pack, setVisible and the button listeners come last, so a failure part way leaves the
		// frame unshown.
		try {
			//Retrieving the content Pane of the Parent Frame
			contentPane = getContentPane();
			// Initializing the left panel
			leftPanel = new JPanel();
			leftPanel.setLayout(layout);

			rightPanel = new JPanel();
			rightPanel.setLayout(layout);

			// Setting fieldLevel
			fieldLevel = SDataStore.currentFieldLevel;

			// Initializing Panel for displaying the server host and port
			JPanel serverVersionPanel = new JPanel();

			serverVersionPanel.setLayout(layout);

			// Constraints for the server host label
			constraints = new GridBagConstraints();
			constraints.fill = GridBagConstraints.HORIZONTAL;

			constraints.gridx = 0;
			// Rows 2 and 3 with empty rows 0 and 1: GridBagLayout collapses empty rows, so the
			// host label simply sits above the port label.
			constraints.gridy = 2;
			constraints.insets = new Insets(05, 0, 00, 0);
			// The label text is a decoded prefix, the current SDataStore.serverHost and a decoded
			// suffix; the port label below follows the same pattern.
			JLabel serverHostLabel = new JLabel(StringDecoder.decode(157271)
					+ SDataStore.serverHost + StringDecoder.decode(157280));
			serverHostLabel.setFont(new Font(StringDecoder.decode(2199),
					Font.PLAIN, 10));
			serverVersionPanel.add(serverHostLabel, constraints);

			// Constraints for the server port label
			constraints.gridx = 0;
			constraints.gridy = 3;

			constraints.insets = new Insets(0, 0, 00, 0);

			JLabel serverPortLabel = new JLabel(StringDecoder.decode(157349)
					+ SDataStore.serverPort + StringDecoder.decode(157385));
			serverPortLabel.setFont(new Font(StringDecoder.decode(2199),
					Font.PLAIN, 10));
			serverVersionPanel.add(serverPortLabel, constraints);
			constraints = null;

			formPanel = new JPanel();
			formPanel.setLayout(layout);
			TitledBorder formPanelBorder = new TitledBorder(StringDecoder
					.decode(157494));
			formPanelBorder = new TitledBorder(StringDecoder.decode(157494));
			formPanel.setBorder(formPanelBorder);
			constraints = new GridBagConstraints();
			topLabel = new JLabel(StringDecoder.decode(157501));
			constraints.insets = new Insets(2, 4, 4, 0);
			constraints.fill = GridBagConstraints.NONE;
			constraints.anchor = GridBagConstraints.EAST;
			constraints.gridx = 0;
			constraints.gridy = 0;
			formPanel.add(topLabel, constraints);

			// creating an array for the entries in the historyEntries vector
			String[] historyEntries = new String[SDataStore.historyEntries
					.size()];

			// Populating the array with entries in the history entries vector
			for (int entryIndex = 0; entryIndex < SDataStore.historyEntries
					.size(); entryIndex++)
				historyEntries[entryIndex] = (String) SDataStore.historyEntries
						.elementAt(entryIndex);

			// Each vector element is cast to String while copying, so a non-String entry would
			// throw and end construction through the outer catch; an empty history gives an empty
			// combo.
			historyCombo = new JComboBox<String>(historyEntries);
			historyCombo.setPreferredSize(new Dimension(150, 20));
			constraints.gridx = 1;
			constraints.gridy = 0;
			constraints.anchor = GridBagConstraints.WEST;
			layout.setConstraints(historyCombo, constraints);
			formPanel.add(historyCombo);

			choiceLabel = new JLabel(StringDecoder.decode(157514));

			constraints.gridx = 0;
			constraints.gridy = 1;
			constraints.anchor = GridBagConstraints.EAST;
			layout.setConstraints(choiceLabel, constraints);
			formPanel.add(choiceLabel);

			// loadChoices sends a server command here, so the frame is not shown until that reply
			// arrives.
			choiceCombo = new JComboBox<Object>(loadChoices());

			choiceCombo.setPreferredSize(new Dimension(150, 20));
			constraints.gridx = 1;
			constraints.gridy = 1;
			constraints.anchor = GridBagConstraints.WEST;
			layout.setConstraints(choiceCombo, constraints);
			formPanel.add(choiceCombo);
			
			dateLabel = new JLabel(StringDecoder.decode(157530));
		    constraints.insets = new Insets(2, 4, 0, 0);
		    constraints.fill = GridBagConstraints.NONE;
		    constraints.anchor = GridBagConstraints.EAST;
		    constraints.gridx = 0;
		    constraints.gridy = 2;
		    formPanel.add(dateLabel, constraints);
		    
		    // The date is formatted once at construction and never refreshed; the field is also
		    // made non-focusable below.
		    SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(20145));
		    String currentDate = sdf.format(new Date());
		    dateField = new JTextField(currentDate);
		    dateField.setPreferredSize(new Dimension(150, 20));
		    constraints.gridx = 1;
		    constraints.gridy = 2;
		    constraints.anchor = GridBagConstraints.WEST;
		    layout.setConstraints(dateField, constraints);
		    formPanel.add(dateField);
		    dateField.setFocusable(false);
		    
			// Enter and Escape handling in keyPressed applies to every component registered here,
			// not only to the buttons.
			historyCombo.addKeyListener(this);
			choiceCombo.addKeyListener(this);
			topLabel.addKeyListener(this);
			choiceLabel.addKeyListener(this);
			dateLabel.addKeyListener(this);
			dateField.addKeyListener(this);

			borderPanel = new JPanel();
			borderPanel.setLayout(layout);
		    TitledBorder borderPanelBorder = new TitledBorder(StringDecoder.decode(157546));
		    
			borderPanel.setBorder(borderPanelBorder);
			constraints = null;
		    constraints = new GridBagConstraints();
		    checkBox = new JCheckBox(StringDecoder.decode(157562));
		    constraints.fill = GridBagConstraints.NONE;
		    constraints.gridx = 0;
		    constraints.gridy = 0;
		    borderPanel.add(checkBox, constraints);
		    
			 // Locking the checkbox as selected for these session states
	        if ((SDataStore.hasPendingOrders || SDataStore.autoRefresh2
	                || SDataStore.marketOpen || SDataStore.hideGrid)
	                && SDataStore.sessionType
	                        .equalsIgnoreCase(StringDecoder.decode(32))) {
	            // Either of the two blocks can force the checkbox on and disable it, and nothing
	            // here re-enables it, so once locked it stays locked for the life of the frame.
	            checkBox.setSelected(true);
		    checkBox.setEnabled(false);
	        }

	        // Checks a different flag pair against sessionTypeAlt; if both conditions hold, the
	        // result is the same as for one.
	        if ((SDataStore.intradayFlag || SDataStore.optionFlag)
	                && SDataStore.sessionTypeAlt
	                        .equalsIgnoreCase(StringDecoder.decode(32))) {
	            checkBox.setSelected(true);
		    checkBox.setEnabled(false);
	        }
	        constraints.gridx = 2;
	        constraints.gridy = 0;
	        constraints.insets = new Insets(0, 8, 0, 0);
	        constraints = null;


			// Initializing the Panel containing the two buttons
			buttonPanel = new JPanel();
			buttonPanel.setLayout(layout);

			constraints = new GridBagConstraints();
			// Initializing Button and setting its properties through button
			// constraints
			serverButton = new JButton(StringDecoder.decode(157612));
			serverButton.setPreferredSize(new Dimension(164, 18));
			// Setting the Boundary for the serverButton on the Button Panel

			constraints.gridx = 0;
			constraints.gridy = 0;
			constraints.fill = GridBagConstraints.HORIZONTAL;
			// The negative left inset pulls the button 90 pixels left into neighbouring space;
			// GridBagLayout accepts negative insets.
			constraints.insets = new Insets(2, -90, 2, 0);
			layout.setConstraints(serverButton, constraints);
			buttonPanel.add(serverButton, constraints);

			// Swing's default button model ignores presses while a button is disabled, so a
			// doClick from keyPressed does not fire it either.
			if (SDataStore.cachedFlag)
				serverButton.setEnabled(false);

			// Initializing the confirm Button and setting its Properties through
			// Button Constraints
			confirmButton = new JButton(StringDecoder.decode(71415));
			confirmButton.setPreferredSize(new Dimension(164, 18));
			// Setting the Boundary for the confirm Button on the Button Panel
			constraints.gridx = 1;
			constraints.gridy = 0;
			// The role check only changes spacing: 13 pixels of left gap for the matching role, 14
			// otherwise.
			if (StringDecoder.decode(4837).equals(SDataStore.sessionRole))
				constraints.insets = new Insets(0, 13, 0, 0);
			else {
				constraints.insets = new Insets(0, 14, 0, 0);
			}
			layout.setConstraints(confirmButton, constraints);

			// Enables the button when the level reaches the minimum, e.g. fieldLevel 3 with
			// minFieldLevel 2; this line never disables it.
			if (fieldLevel >= SDataStore.minFieldLevel) {
				confirmButton.setEnabled(true);
			}

			buttonPanel.add(confirmButton, constraints);
			constraints = null;
			// Setting up the Left Panel with the information label, the
			// title label and the form panel
			infoText = StringDecoder.decode(157618);
			infoText += StringDecoder.decode(149028);
			infoLabel = new JLabel();
			infoLabel.setText(infoText);
			constraints = null;
			constraints = new GridBagConstraints();
			constraints.anchor = GridBagConstraints.CENTER;
			constraints.fill = GridBagConstraints.BOTH;

			constraints.gridx = 0;
			constraints.gridy = 0;
			// gridwidth 4 lets the info label span the width of the rows below it; titleLabel then
			// goes to row 2 with width 1, and the empty row 1 collapses.
			constraints.gridwidth = 4;
			constraints.insets = new Insets(0, 0, 15, 0);
			layout.setConstraints(infoLabel, constraints);
			leftPanel.add(infoLabel);

			titleLabel = new JLabel(StringDecoder.decode(157763));
			titleLabel.setFont(new Font(StringDecoder.decode(157825), Font.BOLD,
					12));
			constraints.gridx = 0;
			constraints.gridy = 2;
			constraints.gridwidth = 1;
			constraints.fill = GridBagConstraints.HORIZONTAL;
			constraints.insets = new Insets(0, 38, 0, 0);
			layout.setConstraints(titleLabel, constraints);
			leftPanel.add(titleLabel);

			constraints.gridx = 0;
			constraints.gridy = 3;
			constraints.gridwidth = 4;
			constraints.insets = new Insets(0, 40, 0, 70);
			layout.setConstraints(formPanel, constraints);
			leftPanel.add(formPanel);

			constraints.fill = GridBagConstraints.BOTH;

			choiceLabel.setEnabled(true);
			topLabel.setEnabled(true);
			historyCombo.setEnabled(true);
			choiceCombo.setEnabled(true);
			validate();

			constraints.fill = GridBagConstraints.HORIZONTAL;
			fieldConstraints.fill = GridBagConstraints.HORIZONTAL;

			// Setting the Constraints for the button panel
			constraints.gridx = 1;
			// Row 10 places the button panel below everything else; the empty rows 4 to 9 take no
			// space.
			constraints.gridy = 10;

			// A gridwidth of 0 equals GridBagConstraints.REMAINDER, so the button panel fills the
			// rest of its row.
			constraints.gridwidth = 0;
			constraints.insets = new Insets(0, -120, 0, 0);
			layout.setConstraints(buttonPanel, constraints);
			leftPanel.add(buttonPanel);

			// Adding the panels to the content pane
			contentPane.add(leftPanel, StringDecoder.decode(9517));
			contentPane.add(serverVersionPanel, StringDecoder.decode(5028));

			// Showing the frame on screen
			pack();
			// The location is set after pack, so the packed size is kept and only the position
			// changes.
			setLocation(105, 25);
			setVisible(true);

			// Adding the listeners
			confirmButton.addActionListener(this);
			// Button listeners are attached only after the frame is visible, so a constructor
			// failure before this point leaves both buttons without actions.
			serverButton.addActionListener(this);
			confirmButton.addKeyListener(this);
			serverButton.addKeyListener(this);

		} catch (Exception e) {

			SDataStore.logger.logError(StringDecoder.decode(4404), e);
		}
	}

	// ActionListener Interface
	@Override
	public void actionPerformed(ActionEvent ae) {
		// Two independent checks; each source matches at most one button, so one click runs at
		// most one handler.
		if (ae.getSource() == confirmButton)
			checkActivation();
		if (ae.getSource() == serverButton)
			handleServerCount();

	}

	// KeyListener Interface
	@Override
	public void keyPressed(KeyEvent event) {
		int key = event.getKeyCode();
		// The else belongs to the inner if: Enter on confirmButton clicks it, while Enter on any
		// other registered component, such as choiceCombo, clicks serverButton and runs
		// handleServerCount. Escape closes the frame without any refresh.
		if (key == KeyEvent.VK_ENTER)
			if (event.getSource() == confirmButton)
				confirmButton.doClick();
			else
				serverButton.doClick();
		else if (key == KeyEvent.VK_ESCAPE)
			dispose();

	}

	// KeyListener Method
	@Override
	public void keyReleased(KeyEvent e) {
	}

	// KeyListener Method

	@Override
	public void keyTyped(KeyEvent event) {
		// Consuming a keyTyped event stops the character from being inserted, so '5' and '.' pass
		// while 'a' or '/' are dropped.
		if (event.getSource() == dateField) {
			if (!Character.isDigit(event.getKeyChar())
					&& event.getKeyChar() != '.')
				event.consume();
		}
	}
	/**
	 * Validates the selected choice, sends a command that includes it, and reports the outcome in
	 * a dialog; on success it takes the same close-and-refresh path as handleServerCount.
	 */
	public void checkActivation() {
		String userId = choiceCombo.getSelectedItem().toString();
        // Compares with the placeholder text that loadChoices puts first, ignoring case; a server
        // entry equal to it ignoring case would also be refused.
        if (choiceCombo.getSelectedItem().toString()
                .equalsIgnoreCase(StringDecoder.decode(13018))) {
            JOptionPane.showMessageDialog(SDataStore.parentFrame,
                            StringDecoder.decode(157155),
                            StringDecoder.decode(20482),
                            JOptionPane.ERROR_MESSAGE);
            choiceCombo.grabFocus();
            return;
        }
	    String computerId = StringDecoder.decode(30);
	    try {
	        // Any exception from here on, such as a failed host lookup or a null interface or
	        // reply, goes to the empty catch below, so the method ends without a dialog.
	        InetAddress address = InetAddress.getLocalHost();
	        NetworkInterface networkInterface = NetworkInterface.getByInetAddress(address);
	        byte[] macAddressBytes = networkInterface.getHardwareAddress();
	        StringBuilder macAddressBuilder = new StringBuilder();
	        // Each byte is formatted with a decoded pattern and followed by a separator except
	        // after the last one, so six bytes give six parts and five separators.
	        for (int i = 0; i < macAddressBytes.length; i++) {
	            macAddressBuilder.append(String.format(StringDecoder.decode(108114), macAddressBytes[i],
	                    (i < macAddressBytes.length - 1) ? StringDecoder.decode(5391) : ""));
	        }
	        // Fields are joined by the same decoded separator that loadChoices uses to split its
	        // reply, in the order token, session id text, selected choice, computerId and local
	        // host address.
	        String command = StringDecoder.decode(157183) + SDataStore.sessionToken +
	                StringDecoder.decode(4400) + SDataStore.sessionIdText +
	                StringDecoder.decode(4400) + userId + StringDecoder.decode(4400) +
	                computerId + StringDecoder.decode(4400) + address.getHostAddress();
	        String response = conInteractive.sendCommand(command);
	        // Success requires an exact match with the decoded reply; any other text, including a
	        // different case, shows the error dialog.
	        if (response.equals(StringDecoder.decode(4898))) {
	            JOptionPane.showMessageDialog(SDataStore.parentFrame,
	                    StringDecoder.decode(157190),
	                    StringDecoder.decode(32031),
	                    JOptionPane.INFORMATION_MESSAGE);
	            // The frame is disposed before the refresh; refresh happens only when offline mode
	            // is off, while activated is cleared in both cases.
	            dispose();
	            if (!SDataStore.offlineMode) {
	                SDataStore.refreshPending = true;
	                SDataStore.parentFrame.refresh(true);
	            }
	            SDataStore.activated = false;
	        } else {
	            JOptionPane.showMessageDialog(SDataStore.parentFrame,
	                    StringDecoder.decode(157229),
	                    StringDecoder.decode(20482),
	                    JOptionPane.ERROR_MESSAGE);
	        }
	    } catch (Exception e) {
	    }
	}
	
	/**
	 * Builds the choice list: the placeholder first, then every token of the server's reply. The
	 * command sent depends on whether sessionIdText matches a decoded value, ignoring case.
	 * StringTokenizer skips empty tokens, so a reply of two values with a doubled separator still
	 * adds exactly two entries, three items in all.
	 */
	private Vector loadChoices() {
        Vector choices = new Vector();
        choices.add(StringDecoder.decode(13018));
        String serverType = SDataStore.sessionIdText
                .equalsIgnoreCase(StringDecoder.decode(157841)) ? StringDecoder
                .decode(157844) : StringDecoder.decode(157850);
        StringTokenizer st = new StringTokenizer(conInteractive
                .sendCommand(serverType), StringDecoder.decode(4400));
        while (st.hasMoreTokens()) {
            choices.add(st.nextToken());
        }
        return choices;
    }
	
	// Method gets the Server Count
		public void handleServerCount() {

			// The reply must parse as an integer: "3" closes the frame and refreshes, "0" or a
			// negative value shows the error dialog, and non-numeric text throws
			// NumberFormatException out of this handler.
			if (Integer.parseInt(conInteractive
					.sendCommand(StringDecoder.decode(157118)
							+ SDataStore.sessionToken)) > 0) {
				dispose();
				if (!SDataStore.offlineMode) {
					SDataStore.refreshPending = true;
					SDataStore.parentFrame.refresh(true);
				}
				SDataStore.activated = false;
			} else
				JOptionPane.showMessageDialog(SDataStore.parentFrame,
						StringDecoder.decode(157125),
						StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);

		}

	}
