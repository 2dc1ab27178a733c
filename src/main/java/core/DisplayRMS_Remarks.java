/*
 * Builds a modal Swing dialog that collects remarks for a named target and sends them as text
 * commands through conInteractive.sendCommand. The constructor lays out a form panel that depends
 * on mode: four radio choices for modes 0 and 1, minimum and maximum fields plus a fetched summary
 * for mode 2, read-only existing text for mode 3, and a fetched status summary for mode 4. Radio
 * actions call one of four layout methods; each clears a shared contentPanel and refills it with
 * one shared GridBagLayout and one constraints object. The submit button, or Enter in a structured
 * field, calls submit. submit validates the chosen form, joins the field values with decoded
 * separators, shows the reply in message boxes, may call refresh on tabsPanel, and disposes the
 * dialog.
 */
package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

/**
 * The dialog registers itself as the key, action and focus listener of its own components, so each
 * handler below tells events apart by source or by action command.
 */
class DisplayRMS_Remarks extends JDialog implements KeyListener, ActionListener, FocusListener {
	private Container         contentPane;
	private JFrame            owner;
	/**
	 * Chooses the constructor's layout and the branch submit takes for the free-text form: below 2
	 * uses the prefixed command, 3 the command carrying parentKey, 2 the command with minimum and
	 * maximum, and any other value the command without a prefix.
	 */
	private int               mode;
	private JPanel            contentPanel;
	private JRadioButton      requestRadio;
	private JRadioButton      selectRadio;
	private JRadioButton      commandRadio;
	private JRadioButton      borderRadio;
	/**
	 * Keeps exactly one radio selected; submit tests them in the order request, select, command,
	 * border and acts on the first selected.
	 */
	private ButtonGroup       choiceGroup;
	private JPanel            formPanel;
	/**
	 * One layout instance serves both formPanel and contentPanel; GridBagLayout keys its stored
	 * constraints by component, so the two panels do not clash.
	 */
	private GridBagLayout     gridLayout;
	/**
	 * Reused for every placement; setConstraints stores a copy, so each placement below resets
	 * gridx, gridy and insets before adding, while weightx stays 1.0 once set.
	 */
	private GridBagConstraints constraints;
	private JLabel            firstLabel;
	private JLabel            secondLabel;
	private JLabel            thirdLabel;
	private JLabel            fourthLabel;
	private JLabel            fifthLabel;
	private JLabel            sixthLabel;
	private JLabel            seventhLabel;
	private JLabel            textLabel;
	private JTextField        requestItemField;
	private JTextField        requestSupplierField;
	private JTextField        requestOwnField;
	private JTextField        requestDateField;
	private JTextField        requestOrderField;
	private JTextField        selectItemField;
	private JTextField        selectSupplierField;
	private JTextField        selectOwnField;
	private JTextField        selectDateField;
	private JTextField        selectOrderField;
	private JTextField        commandItemField;
	private JTextField        commandSupplierField;
	private JTextField        commandDateField;
	private JTextField        commandOrderField;
	/**
	 * Both formats are rebuilt on every normalizeDate call, so these fields hold only the most
	 * recent patterns.
	 */
	private SimpleDateFormat  inputFormat;
	private SimpleDateFormat  outputFormat;
	private JButton           submitButton;
	/**
	 * Appended to the read-only notes in mode 3, sent with the mode 3 command, and counted in the
	 * comment length limit whenever it is not null.
	 */
	private String            parentKey;
	/**
	 * Formatted once at construction; each structured layout writes it back into its date field,
	 * so switching forms resets the date.
	 */
	private String            today;
	/**
	 * Copied once, so a later change to SDataStore.sessionToken does not reach commands sent from
	 * this dialog.
	 */
	private String            sessionId;
	private String            targetName;
	/**
	 * Reused by submit to parse each reply and set to null after the structured branches finish.
	 */
	private StringTokenizer   tokenizer;
	private DisplayRMS_Tabs   tabsPanel;
	/**
	 * Holds the latest reply from sendCommand inside submit; cleared after use.
	 */
	private String            response     = "";
	private String            status       = "";
	/**
	 * Used only inside layoutBorderForm to build the title, then set to null.
	 */
	private String            heading;
	private JTextArea         textArea;
	private JButton           closeButton;
	private Border            border;
	private JTextField        minimumField;
	private JTextField        maximumField;
	private JLabel            messageLabel;
	private JTextArea         notesArea;
	private JScrollPane       notesScroll;
	/**
	 * Parts of targetName split by a decoded pattern; more than one part disables the three
	 * structured forms.
	 */
	private String[]          tokens;
	private JLabel            minimumLabel;
	private JLabel            maximumLabel;
	//mode 2 summary
	private JLabel captionLabel1;
	private JLabel captionLabel2;
	private JLabel captionLabel3;
	private JLabel valueLabel1;
	private JLabel valueLabel2;
	private JLabel valueLabel3;
	//mode 4 summary
	private JLabel statusCaption1;
	private JLabel statusCaption2;
	private JLabel statusCaption3;
	private JLabel statusValue1;
	private JLabel statusValue2;
	private JLabel statusValue3;
	private JScrollPane textScroll;

	/**
	 * RMS Remarks dialog depending on the mode.
	 * 
	 * @param mode form to show, 0 to 4
	 * @param owner frame to set as parent of dialog box
	 * @param targetName name the remarks are entered for
	 * @param parentKey existing text, shown read-only in mode 3
	 * @param tabs associated tabs to refresh information 
	 */
	public DisplayRMS_Remarks(int mode, JFrame owner, String targetName, String parentKey, DisplayRMS_Tabs tabs) {
		// Passing the frame makes it the dialog's owner, so the dialog stays above it.
		super(owner);
		this.owner = owner;
		this.tabsPanel = tabs;

		setTitle(StringDecoder.decode(174489));
		setResizable(false);
		// Modal, so a caller that shows the dialog is blocked until dispose runs from submit, the
		// close action or Escape.
		setModal(true);	
		
		this.mode = mode;
		this.parentKey = parentKey;
		// The session token is read here once and reused by every command submit sends.
		this.sessionId = SDataStore.sessionToken;
	
		this.targetName = targetName;

		contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout());
		contentPane.addKeyListener(this);

		// Each radio takes its label and its action command from the same decode call, so
		// actionPerformed can compare the command against that same call.
		requestRadio = new JRadioButton(StringDecoder.decode(170901));
		requestRadio.setActionCommand(StringDecoder.decode(170901));
		selectRadio = new JRadioButton(StringDecoder.decode(170908));
		selectRadio.setActionCommand(StringDecoder.decode(170908));
		commandRadio = new JRadioButton(StringDecoder.decode(170921));
		commandRadio.setActionCommand(StringDecoder.decode(170921));
		borderRadio = new JRadioButton(StringDecoder.decode(170942));
		borderRadio.setActionCommand(StringDecoder.decode(170942));
		// Starts on the free-text choice, which matches the layoutBorderForm call at the end of
		// the constructor and the border branch of submit.
		borderRadio.setSelected(true);
		choiceGroup = new ButtonGroup();
		choiceGroup.add(borderRadio);
		choiceGroup.add(commandRadio);
		choiceGroup.add(requestRadio);
		choiceGroup.add(selectRadio);
		// Every radio also gets the key listener so Escape closes the dialog while a radio has
		// focus.
		borderRadio.addActionListener(this);
		borderRadio.addKeyListener(this);
		commandRadio.addActionListener(this);
		commandRadio.addKeyListener(this);
		requestRadio.addActionListener(this);
		requestRadio.addKeyListener(this);
		selectRadio.addActionListener(this);
		selectRadio.addKeyListener(this);
		
		gridLayout = new GridBagLayout();
		constraints = new GridBagConstraints();
		formPanel = new JPanel();
		formPanel.setLayout(gridLayout);
		// Any mode of 1 or less, negatives included, gets the 2 by 2 radio grid: border at (0,0),
		// request at (0,1), command at (1,0) and select at (1,1); the wider right inset on the
		// last cell pads the grid's right edge.
		if (mode <= 1) {
			constraints.weightx = 1.0;
			constraints.gridx = 0;
			constraints.gridy = 0;
			constraints.insets = new Insets(10, 2, 5, 2);
			gridLayout.setConstraints(borderRadio, constraints);
			formPanel.add(borderRadio);
	
			constraints.gridx = 0;
			constraints.gridy = 1;
			constraints.insets = new Insets(10, 2, 5, 2);
			gridLayout.setConstraints(requestRadio, constraints);
			formPanel.add(requestRadio);
	
			constraints.gridx = 1;
			constraints.gridy = 0;
			constraints.insets = new Insets(10, 2, 5, 2);
			gridLayout.setConstraints(commandRadio, constraints);
			formPanel.add(commandRadio);
	
			constraints.gridx = 1;
			constraints.gridy = 1;
			constraints.insets = new Insets(10, 2, 5, 32);
			gridLayout.setConstraints(selectRadio, constraints);
			formPanel.add(selectRadio);
		}		
		else if (mode == 2) {

			// Mode 2 builds a three-row caption and value grid that is shown only when summary
			// text is found.
			captionLabel1 = new JLabel(StringDecoder.decode(174504));
			captionLabel2 = new JLabel(StringDecoder.decode(174519));
			captionLabel3 = new JLabel(StringDecoder.decode(174533));
			valueLabel1 = new JLabel();
			valueLabel2 = new JLabel();
			valueLabel3 = new JLabel();
			JPanel panel = new JPanel(new GridLayout(3, 2));
			panel.add(captionLabel1);
			panel.add(valueLabel1);
			panel.add(captionLabel2);
			panel.add(valueLabel2);
			panel.add(captionLabel3);
			panel.add(valueLabel3);
			panel.setBorder
			(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), StringDecoder.decode(174548)));
			//for minimum and maximum 
			minimumLabel = new JLabel(StringDecoder.decode(174569));
			maximumLabel = new JLabel(StringDecoder.decode(174596));
			minimumField = new JTextField(15);
			maximumField = new JTextField(15);
			// Summary text comes from the parent frame's cost data; an empty string there causes a
			// fallback to fetchRemarks for targetName.
			String temp = SDataStore.parentFrame.rmsView.costData.summary();
			if (!temp.equals("")) {
				// Tokens are taken three per loop pass, so the labels end up with the last full
				// triple; a token count that is not a multiple of three makes nextToken throw
				// NoSuchElementException out of the constructor.
				StringTokenizer tempStr = new StringTokenizer(temp,StringDecoder.decode(4400));
				while(tempStr.hasMoreTokens()){
					valueLabel1.setText(tempStr.nextToken());
					valueLabel2.setText(tempStr.nextToken());
					valueLabel3.setText(tempStr.nextToken());						
				}
				// The summary panel joins the content pane only when text was found, so an empty
				// result leaves it out of the dialog.
				contentPane.add(panel,StringDecoder.decode(9517));
			}
			else if(temp.equals("")){
				// fetchRemarks gives an empty string when the command throws, so in that case the
				// panel is skipped as well.
				temp = fetchRemarks(targetName);
				if (!temp.equals("")) {
					StringTokenizer tempStr = new StringTokenizer(temp,StringDecoder.decode(4400));
					while(tempStr.hasMoreTokens()){
						valueLabel1.setText(tempStr.nextToken());
						valueLabel2.setText(tempStr.nextToken());
						valueLabel3.setText(tempStr.nextToken());						
					}
					contentPane.add(panel,StringDecoder.decode(9517));
				}
			}		
			
			// These fields get only the key listener: Escape closes the dialog, while keyTyped
			// applies no filter to them and Enter here does not submit.
			minimumField.addKeyListener(this);
			maximumField.addKeyListener(this);
			// Labels go in column 0 and fields in column 1, minimum on row 0 and maximum on row 1.
			constraints.weightx = 1.0;
			constraints.insets = new Insets(5, 0, 5, 0);
			constraints.gridx = 0;
			constraints.gridy = 0;
			gridLayout.setConstraints(minimumLabel, constraints);
			formPanel.add(minimumLabel);
			constraints.gridx = 1;
			constraints.gridy = 0;
			gridLayout.setConstraints(minimumField, constraints);
			formPanel.add(minimumField);
			
			constraints.gridx = 0;
			constraints.gridy = 1;
			gridLayout.setConstraints(maximumLabel, constraints);
			formPanel.add(maximumLabel);
			constraints.gridx = 1;
			constraints.gridy = 1;
			gridLayout.setConstraints(maximumField, constraints);
			formPanel.add(maximumField);
		}
		else if (mode == 3) {
			messageLabel = new JLabel(StringDecoder.decode(174624));
			// The 10 rows given here are replaced by setRows(3) below, which keeps the preferred
			// height at three lines; longer text scrolls vertically because lines wrap at word
			// breaks.
			notesArea = new JTextArea(10, 20);
			notesArea.setLineWrap(true);
			notesArea.setWrapStyleWord(true);
			notesArea.addKeyListener(this);
			// The existing text is shown for reference only; setEditable(false) below stops it
			// being changed, and submit sends parentKey itself, not this area's text.
			notesArea.append(parentKey);
			notesArea.setRows(3);
			
			notesScroll = new JScrollPane(notesArea);
			notesScroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			notesScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);

			notesArea.setEditable(false);
			
			constraints.weightx = 1.0;
			constraints.insets = new Insets(5, 0, 5, 0);
			constraints.gridx = 0;
			constraints.gridy = 0;
			gridLayout.setConstraints(messageLabel, constraints);
			formPanel.add(messageLabel);
			constraints.gridx = 1;
			constraints.gridy = 0;
			gridLayout.setConstraints(notesScroll, constraints);
			formPanel.add(notesScroll);
		}
		else if (mode == 4) {
			
			// Mode 4 builds a three-row status grid from fetchRemarks and shows it only when the
			// result is not empty.
			statusCaption1 = new JLabel(StringDecoder.decode(174641));
			statusCaption2 = new JLabel(StringDecoder.decode(174657));
			statusCaption3 = new JLabel(StringDecoder.decode(174672));
			statusValue1 = new JLabel("");
			statusValue2 = new JLabel("");
			statusValue3 = new JLabel("");
			// With the row count set, GridLayout derives the columns as ceil(9/4) = 3, so the nine
			// cells fill three of the four rows, each with a blank middle cell as a spacer.
			JPanel panel = new JPanel(new GridLayout(4, 3));
			// In this mode the dialog itself also listens for keys.
			addKeyListener(this);
			panel.add(statusCaption1);
			panel.add(new JLabel(""));
			panel.add(statusValue1);
			panel.add(statusCaption2);
			panel.add(new JLabel(""));
			panel.add(statusValue2);
			panel.add(statusCaption3);
			panel.add(new JLabel(""));
			panel.add(statusValue3);			
			panel.setBorder
			(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), StringDecoder.decode(174548)));
			// Same parsing rule as mode 2: three tokens per pass, and a count that is not a
			// multiple of three throws from nextToken.
			String temp = fetchRemarks(targetName);
			if (!temp.equals("")) {
				StringTokenizer tempStr = new StringTokenizer(temp,StringDecoder.decode(4400));
				while(tempStr.hasMoreTokens()){
					statusValue1.setText(tempStr.nextToken());
					statusValue2.setText(tempStr.nextToken());
					statusValue3.setText(tempStr.nextToken());						
				}
				contentPane.add(panel,StringDecoder.decode(9517));
			}
		}		
		
		// Default date text for all three date fields; it must match the pattern normalizeDate
		// checks, or an untouched date field fails validation on submit.
		today = new SimpleDateFormat(StringDecoder.decode(2386)).format(new Date());
		
		// Shared labels: second, fourth and fifth appear in all three structured forms, third in
		// the request and select forms, and first, seventh and sixth in one form each.
		firstLabel = new JLabel(StringDecoder.decode(170950));
		secondLabel = new JLabel(StringDecoder.decode(170961));
		thirdLabel = new JLabel(StringDecoder.decode(170966));
		fourthLabel = new JLabel(StringDecoder.decode(5309));
		fifthLabel = new JLabel(StringDecoder.decode(69834));
		sixthLabel = new JLabel(StringDecoder.decode(170979));
		seventhLabel = new JLabel(StringDecoder.decode(170995));

		// The request, select and command forms each have their own fields. Because each form
		// has its own set, switching forms keeps what was
		// typed, except the date, which is reset to today.
		requestItemField = new JTextField(15);
		commandItemField = new JTextField(15);
		requestSupplierField = new JTextField(15);
		selectSupplierField = new JTextField(15);
		commandSupplierField = new JTextField(15);
		requestOwnField = new JTextField(15);
		selectOwnField = new JTextField(15);
		requestDateField = new JTextField(15);
		selectDateField = new JTextField(15);
		commandDateField = new JTextField(15);
		selectItemField = new JTextField(15);			
		requestDateField.setText(today);
		selectDateField.setText(today);
		commandDateField.setText(today);
		
		requestOrderField = new JTextField(15);
		selectOrderField = new JTextField(15);
		commandOrderField = new JTextField(15);

		// Focus listeners select a field's whole text on entry, so typing replaces the current
		// value.
		requestItemField.addFocusListener(this);
		commandItemField.addFocusListener(this);
		requestSupplierField.addFocusListener(this);
		selectSupplierField.addFocusListener(this);
		commandSupplierField.addFocusListener(this);
		requestOwnField.addFocusListener(this);
		selectOwnField.addFocusListener(this);
		requestDateField.addFocusListener(this);
		selectDateField.addFocusListener(this);
		commandDateField.addFocusListener(this);
		selectItemField.addFocusListener(this);	
		requestOrderField.addFocusListener(this);
		selectOrderField.addFocusListener(this);
		commandOrderField.addFocusListener(this);				
		
		// Key listeners give Escape closing, Enter submission from keyPressed, and character
		// filtering in keyTyped for the item and order fields.
		requestItemField.addKeyListener(this);
		commandItemField.addKeyListener(this);
		requestSupplierField.addKeyListener(this);
		selectSupplierField.addKeyListener(this);
		commandSupplierField.addKeyListener(this);
		requestOwnField.addKeyListener(this);
		selectOwnField.addKeyListener(this);
		requestDateField.addKeyListener(this);
		selectDateField.addKeyListener(this);
		commandDateField.addKeyListener(this);
		selectItemField.addKeyListener(this);
		requestOrderField.addKeyListener(this);
		selectOrderField.addKeyListener(this);
		commandOrderField.addKeyListener(this);
		
		// A JTextField with no action command set reports its own text as the command, so
		// actionPerformed acts on Enter here only if the typed text equals one of the strings it
		// compares; submission on Enter otherwise comes from keyPressed.
		requestItemField.addActionListener(this);
		commandItemField.addActionListener(this);
		requestSupplierField.addActionListener(this);
		selectSupplierField.addActionListener(this);
		commandSupplierField.addActionListener(this);
		requestOwnField.addActionListener(this);
		selectOwnField.addActionListener(this);
		requestDateField.addActionListener(this);
		selectDateField.addActionListener(this);
		commandDateField.addActionListener(this);
		selectItemField.addActionListener(this);
		requestOrderField.addActionListener(this);
		selectOrderField.addActionListener(this);
		commandOrderField.addActionListener(this);

		// The button's label is also its action command, which actionPerformed matches to call
		// submit.
		submitButton = new JButton(StringDecoder.decode(71415));
		submitButton.addKeyListener(this);
		submitButton.addActionListener(this);

		// When targetName splits into several parts, only the free-text form stays available,
		// because the other three radios cannot be selected.
		tokens = targetName.split(StringDecoder.decode(171002));
		if (tokens.length > 1) {
			commandRadio.setEnabled(false);
			requestRadio.setEnabled(false);
			selectRadio.setEnabled(false);
		}
		// contentPanel is the swappable area; each layout method empties it and adds it back to
		// the content pane.
		contentPanel = new JPanel();
		border = BorderFactory.createEtchedBorder(EtchedBorder.RAISED);
		contentPanel.setBorder(border);
		// Builds the initial free-text form for the constructor's mode before formPanel is placed.
		layoutBorderForm(mode);

		contentPane.add(formPanel, StringDecoder.decode(9523));

	}
	
	/**
	 * Sends the decoded query command followed by targetName and maps the reply: one reply value
	 * shows an error box naming the target and returns a fixed decoded string; another value, or a
	 * reply starting with a given prefix, returns that same string silently; anything else is
	 * returned as is.
	 */
	private String fetchRemarks(String targetName) {
		String temp = null;
		try {
			String response = conInteractive.sendCommand(StringDecoder.decode(174726) + targetName);
			// Comparing with the constant on the left keeps a null reply from failing here; such a
			// reply goes on to startsWith, throws NullPointerException, and ends in the catch with
			// an empty result.
			if (StringDecoder.decode(40).equals(response)) {
				
				JOptionPane.showMessageDialog(
						SDataStore.parentFrame,StringDecoder.decode(11077)+targetName,StringDecoder.decode(5564),JOptionPane.ERROR_MESSAGE);
				temp = StringDecoder.decode(174733);
			}
			else if (StringDecoder.decode(11074).equals(response) ||response.startsWith(StringDecoder.decode(7322))) {
				temp = StringDecoder.decode(174733);
			}
			else {
				temp = response;
			}
		} catch (Exception e) {
			// Any failure yields an empty string, which the constructor's callers treat as no data
			// and leave the panel out.
			temp = "";
			SDataStore.logger.log(StringDecoder.decode(4404), e);
		}
		return temp;
	}

	/**
	 * Dispatches on the action command: the four radio commands switch forms, the submit command
	 * validates and sends, and the close command disposes the dialog.
	 */
	public void actionPerformed(ActionEvent e) {

		if (e.getActionCommand().equals(StringDecoder.decode(170901))) {
			layoutRequestForm();
		}
		else if (e.getActionCommand().equals(StringDecoder.decode(170908))) {
			layoutSelectForm();
		}
		else if (e.getActionCommand().equals(StringDecoder.decode(170921))) {
			layoutCommandForm();
		}
		else if (e.getActionCommand().equals(StringDecoder.decode(170942))) {
			// Returning to the free-text form rebuilds its text area, so any comment typed earlier
			// is dropped, unlike the structured fields, which keep their text.
			layoutBorderForm(mode);
		}
		else if (e.getActionCommand().equals(StringDecoder.decode(71415))) {
			submit();
		}
		else if (e.getActionCommand().equals(StringDecoder.decode(12246))) {
			try{
				// Closing ignores any exception raised by dispose.
				dispose();
			}catch(Exception e1){}
		}
		
	}

	// Request form
	private void layoutRequestForm() {
		// Clearing first removes the previous form's components, since the shared labels and
		// submit button are placed again below with new constraints.
		contentPanel.removeAll();
		// The date is reset on each switch; other request fields keep their text because they are
		// never recreated.
		requestDateField.setText(today);
		contentPanel.setLayout(gridLayout);

		// Five label and field rows on rows 0 to 4, with the submit button under the fields in
		// column 1 on row 5.
		constraints.weightx = 1.0;
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.insets = new Insets(10, 35, 5, 25);
		gridLayout.setConstraints(firstLabel, constraints);
		contentPanel.add(firstLabel);

		constraints.gridx = 1;
		constraints.gridy = 0;
		constraints.insets = new Insets(10, 5, 5, 50);
		gridLayout.setConstraints(requestItemField, constraints);
		contentPanel.add(requestItemField);

		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.insets = new Insets(10, 10, 5, 30);
		gridLayout.setConstraints(secondLabel, constraints);
		contentPanel.add(secondLabel);

		constraints.gridx = 1;
		constraints.gridy = 1;
		constraints.insets = new Insets(10, 5, 5, 50);
		gridLayout.setConstraints(requestSupplierField, constraints);
		contentPanel.add(requestSupplierField);

		constraints.gridx = 0;
		constraints.gridy = 2;
		constraints.insets = new Insets(10, 20, 5, 5);
		gridLayout.setConstraints(thirdLabel, constraints);
		contentPanel.add(thirdLabel);

		constraints.gridx = 1;
		constraints.gridy = 2;
		constraints.insets = new Insets(10, 5, 5, 50);
		gridLayout.setConstraints(requestOwnField, constraints);
		contentPanel.add(requestOwnField);

		constraints.gridx = 0;
		constraints.gridy = 3;
		constraints.insets = new Insets(10, 10, 5, 30);
		gridLayout.setConstraints(fourthLabel, constraints);
		contentPanel.add(fourthLabel);

		constraints.gridx = 1;
		constraints.gridy = 3;
		constraints.insets = new Insets(10, 5, 5, 50);
		gridLayout.setConstraints(requestDateField, constraints);
		contentPanel.add(requestDateField);

		constraints.gridx = 0;
		constraints.gridy = 4;
		constraints.insets = new Insets(10, 20, 5, 30);
		gridLayout.setConstraints(fifthLabel, constraints);
		contentPanel.add(fifthLabel);

		constraints.gridx = 1;
		constraints.gridy = 4;
		constraints.insets = new Insets(10, 5, 5, 50);
		gridLayout.setConstraints(requestOrderField, constraints);
		contentPanel.add(requestOrderField);

		
		constraints.gridx = 1;
		constraints.gridy = 5;
		constraints.insets = new Insets(10, 5, 5, 100);
		gridLayout.setConstraints(submitButton, constraints);
		contentPanel.add(submitButton);		
		
		
		// Adding the panel again is allowed: Swing removes a component from its current parent
		// before adding it.
		contentPane.add(contentPanel, StringDecoder.decode(5028));
		
		// pack resizes the dialog to the new form's preferred size after the components change.
		repaint();
		pack();
	}

	// Select form
	private void layoutSelectForm() {
		// Same steps as the request form, using the select fields and the seventh label in the
		// first row.
		contentPanel.removeAll();
		selectDateField.setText(today);
		contentPanel.setLayout(gridLayout);

		constraints.weightx = 1.0;
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.insets = new Insets(10, 35, 5, 48);
		gridLayout.setConstraints(seventhLabel, constraints);
		contentPanel.add(seventhLabel);

		constraints.gridx = 1;
		constraints.gridy = 0;
		constraints.insets = new Insets(10, 5, 5, 50);
		gridLayout.setConstraints(selectItemField, constraints);
		contentPanel.add(selectItemField);

		
		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.insets = new Insets(10, 10, 5, 30);
		gridLayout.setConstraints(secondLabel, constraints);
		contentPanel.add(secondLabel);

		constraints.gridx = 1;
		constraints.gridy = 1;
		constraints.insets = new Insets(10, 5, 5, 50);
		gridLayout.setConstraints(selectSupplierField, constraints);
		contentPanel.add(selectSupplierField);

		

		constraints.gridx = 0;
		constraints.gridy = 2;
		constraints.insets = new Insets(10, 20, 5, 5);
		gridLayout.setConstraints(thirdLabel, constraints);
		contentPanel.add(thirdLabel);

		constraints.gridx = 1;
		constraints.gridy = 2;
		constraints.insets = new Insets(10, 5, 5, 50);
		gridLayout.setConstraints(selectOwnField, constraints);
		contentPanel.add(selectOwnField);

		constraints.gridx = 0;
		constraints.gridy = 3;
		constraints.insets = new Insets(10, 10, 5, 30);
		gridLayout.setConstraints(fourthLabel, constraints);
		contentPanel.add(fourthLabel);

		constraints.gridx = 1;
		constraints.gridy = 3;
		constraints.insets = new Insets(10, 5, 5, 50);
		gridLayout.setConstraints(selectDateField, constraints);
		contentPanel.add(selectDateField);

		constraints.gridx = 0;
		constraints.gridy = 4;
		constraints.insets = new Insets(10, 20, 5, 30);
		gridLayout.setConstraints(fifthLabel, constraints);
		contentPanel.add(fifthLabel);

		constraints.gridx = 1;
		constraints.gridy = 4;
		constraints.insets = new Insets(10, 5, 5, 50);
		gridLayout.setConstraints(selectOrderField, constraints);
		contentPanel.add(selectOrderField);

		
		constraints.gridx = 1;
		constraints.gridy = 5;
		constraints.insets = new Insets(10, 5, 5, 100);
		gridLayout.setConstraints(submitButton, constraints);
		contentPanel.add(submitButton);
		
		contentPane.add(contentPanel, StringDecoder.decode(5028));
		
		repaint();
		pack();
	}

	// Command Form
	private void layoutCommandForm() {
		// The command form has no own-name row, so it places four label and field pairs plus the
		// submit button.
		contentPanel.removeAll();
		commandDateField.setText(today);
		contentPanel.setLayout(gridLayout);

		constraints.weightx = 1.0;
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.insets = new Insets(10, 35, 5, 5);
		gridLayout.setConstraints(sixthLabel, constraints);
		contentPanel.add(sixthLabel);

		constraints.gridx = 1;
		constraints.gridy = 0;
		constraints.insets = new Insets(10, 5, 5, 50);
		gridLayout.setConstraints(commandItemField, constraints);
		contentPanel.add(commandItemField);

		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.insets = new Insets(10, 10, 5, 30);
		gridLayout.setConstraints(secondLabel, constraints);
		contentPanel.add(secondLabel);

		constraints.gridx = 1;
		constraints.gridy = 1;
		constraints.insets = new Insets(10, 5, 5, 50);
		gridLayout.setConstraints(commandSupplierField, constraints);
		contentPanel.add(commandSupplierField);

		constraints.gridx = 0;
		constraints.gridy = 2;
		constraints.insets = new Insets(10, 10, 5, 30);
		gridLayout.setConstraints(fourthLabel, constraints);
		contentPanel.add(fourthLabel);

		constraints.gridx = 1;
		constraints.gridy = 2;
		constraints.insets = new Insets(10, 5, 5, 50);
		gridLayout.setConstraints(commandDateField, constraints);
		contentPanel.add(commandDateField);

		

		// Row 3 is left empty; GridBagLayout gives an empty row no height, so no gap shows between
		// the date and order rows.
		constraints.gridx = 0;
		constraints.gridy = 4;
		constraints.insets = new Insets(10, 20, 5, 30);
		gridLayout.setConstraints(fifthLabel, constraints);
		contentPanel.add(fifthLabel);

		constraints.gridx = 1;
		constraints.gridy = 4;
		constraints.insets = new Insets(10, 5, 5, 50);
		gridLayout.setConstraints(commandOrderField, constraints);
		contentPanel.add(commandOrderField);

		
		constraints.gridx = 1;
		constraints.gridy = 5;
		constraints.insets = new Insets(10, 5, 5, 100);
		gridLayout.setConstraints(submitButton, constraints);
		contentPanel.add(submitButton);
		
		contentPane.add(contentPanel, StringDecoder.decode(5028));
		
		repaint();
		pack();

	}


	//BorderTitle Panel
	private void layoutBorderForm(int mode) {
		
		// Rebuilds the free-text form: a comment area, the submit button and a new close button,
		// and sets the title from mode.
		contentPanel.removeAll();
		contentPanel.setLayout(gridLayout);

		if (mode == 0) {
			heading = StringDecoder.decode(171005);
		}
		else if (mode == 1) {
			heading = StringDecoder.decode(171015);
		}
		else {
			// Modes other than 0 and 1 build the heading from a decoded string and targetName.
			heading = StringDecoder.decode(112261)+targetName;
		}
		// Modes 2 and 4 set titles built directly from targetName; all other modes use the base
		// title plus heading.
		if (mode == 2) {
			setTitle(StringDecoder.decode(174688)+targetName);
		}
		else if(mode == 4){
			setTitle(StringDecoder.decode(174710)+targetName);
		}
		else {
			setTitle(StringDecoder.decode(174489)+heading);
		}		

		// The label, text area and close button are new objects on each call, so text from an
		// earlier free-text form is not carried over.
		textLabel = new JLabel(StringDecoder.decode(171025));
		heading = null;
		textArea = new JTextArea(5, 20);
		textArea.setLineWrap(true);
		textArea.setWrapStyleWord(true);
		// setRows(3) replaces the 5 rows given to the constructor, keeping the area three lines
		// tall; longer comments scroll.
		textArea.setRows(3);
		textArea.addKeyListener(this);
		
		textScroll = new JScrollPane(textArea);
		textScroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		textScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);


		constraints.weightx = 1.0;
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.insets = new Insets(10, 30, 5, 15);
		gridLayout.setConstraints(textLabel, constraints);
		contentPanel.add(textLabel);

		constraints.gridx = 1;
		constraints.gridy = 0;
		constraints.insets = new Insets(10, 2, 5, 12);
		gridLayout.setConstraints(textScroll, constraints);
		contentPanel.add(textScroll);

		// Submit sits at (0,1) and close at (1,1), under the label and the text area.
		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.insets = new Insets(10, 50, 5, 12);
		gridLayout.setConstraints(submitButton, constraints);
		contentPanel.add(submitButton);
		
		//Close Button
		
		closeButton = new JButton(StringDecoder.decode(12246));
		closeButton.addKeyListener(this);
		closeButton.addActionListener(this);
		constraints.gridx = 1;
		constraints.gridy = 1;
		constraints.insets = new Insets(10, 2, 5, 12);
		gridLayout.setConstraints(closeButton, constraints);
		contentPanel.add(closeButton);			
		

		// In mode 4 the panel is built but not added, so the dialog shows only the status panel,
		// when present, and formPanel.
		if(mode != 4){
			contentPane.add(contentPanel, StringDecoder.decode(5028));
		}
		repaint();
		pack();
	}

	// Keyboard handlers
	public void keyPressed(KeyEvent e) {
		// Escape closes the dialog from any component that has this listener.
		int keyCode = e.getKeyCode();

		if (keyCode == KeyEvent.VK_ESCAPE) {
			try{
				dispose();
			}catch(Exception e1){}

		}
		else if (keyCode == KeyEvent.VK_ENTER &&
						 (e.getSource() == submitButton ||
							e.getSource().equals(requestItemField) ||
							e.getSource().equals(selectItemField) ||
							e.getSource().equals(commandItemField) ||
							e.getSource().equals(requestSupplierField) ||
							e.getSource().equals(selectSupplierField) ||
							e.getSource().equals(commandSupplierField) ||
							e.getSource().equals(requestOwnField) ||
							e.getSource().equals(selectOwnField) ||
							e.getSource().equals(requestDateField) ||
							e.getSource().equals(selectDateField) ||
							e.getSource().equals(commandDateField) ||
							e.getSource().equals(requestOrderField) ||
							e.getSource().equals(selectOrderField) ||
							e.getSource().equals(commandOrderField)))
		 {
			// Enter submits only from the submit button or one of the fourteen structured text
			// fields; Enter in the comment area or the minimum and maximum fields does not call
			// submit.
			submit();
		}
		

	}

	public void keyReleased(KeyEvent e) {
	}

	/**
	 * Filters characters as they are typed. The item fields take digits only. The order fields
	 * take digits and one point, with at most two digits after it. The check looks at the whole
	 * current text, not the caret position.
	 */
	public void keyTyped(KeyEvent e) {

		// Consuming the event stops the character from being inserted; item fields accept only '0'
		// to '9'.
		if (e.getSource().equals(requestItemField) || e.getSource().equals(selectItemField) || e.getSource().equals(commandItemField)) {
			char letter = e.getKeyChar();
			if (letter < '0' || letter > '9') {
					e.consume();
			}
		}
		else if (e.getSource().equals(requestOrderField) || e.getSource().equals(selectOrderField) || e.getSource().equals(commandOrderField)) {
			char letter = e.getKeyChar();
			String value = ((JTextField)e.getSource()).getText();

			// Position of the decoded separator in the current text; -1 means none has been typed
			// yet.
			int index = value.indexOf(StringDecoder.decode(2349));
			int decimalDigits = 0;
			if (index != -1) {
				// Counts from the separator to the end with the separator included, so for a
				// one-character separator followed by two digits the count is 3 and every further
				// key is consumed.
				decimalDigits = value.substring(value.indexOf(StringDecoder.decode(2349)), value.length()).length();
			}
			if (decimalDigits < 3) {
				// Before a separator exists, digits and '.' are accepted; once one exists, only
				// digits are.
				if (index < 0) {
					if ((letter < '0' || letter > '9') && letter != '.') {
						e.consume();
					}
				}
				else {
					if (letter < '0' || letter > '9') {
						e.consume();
					}
				}

			}
			else {
				// At the limit every key is refused, including digits before the separator,
				// because the check uses the whole text and not the caret position.
				e.consume();
			}
		}
	}

	public void focusGained(FocusEvent e) {
		// The cast holds because focus listeners are registered only on the fourteen JTextFields.
		JTextField textField = (JTextField)e.getComponent();
		if (textField.isEditable()) {
			textField.selectAll();
		}
	}

	public void focusLost(FocusEvent e) {
	}

	/**
	 * Acts on the selected radio. Each structured branch validates its fields in order: missing
	 * fields, then length limits, then date format, then sends and reports. The free-text branch
	 * checks mode-specific inputs and then sends one of four command shapes by mode.
	 */
	private void submit() {
		String calendar = null;
		if (requestRadio.isSelected()) {
			boolean flag = true;
			// normalizeDate only validates here; the trimmed raw date text, not its normalized
			// form, is what gets sent.
			calendar = normalizeDate(requestDateField);
			String item = requestItemField.getText().trim();
			String supplier = requestSupplierField.getText().trim();
			String own = requestOwnField.getText().trim();
			String date = requestDateField.getText().trim();
			String order = requestOrderField.getText().trim();

			String message = null;
			StringBuffer buffer = new StringBuffer();

			// Missing fields build one list: the first missing field appends one string and each
			// later one a different string, so a single error box names them all.
			if (item.equals("")){
				if (buffer.toString().equals(""))
					buffer.append(StringDecoder.decode(171037));
				else
					buffer.append(StringDecoder.decode(171047));
			}
			if (supplier.equals("")){
				if (buffer.toString().equals(""))
					buffer.append(StringDecoder.decode(174739));
				else
					buffer.append(StringDecoder.decode(174749));
			}
			if (own.equals("")){
				if (buffer.toString().equals(""))
					buffer.append(StringDecoder.decode(170966));
				else
					buffer.append(StringDecoder.decode(171145));
			}
			if (date.equals("")){
				if (buffer.toString().equals(""))
					buffer.append(StringDecoder.decode(5309));
				else
					buffer.append(StringDecoder.decode(171160));
			}
			if (order.equals("")){
				if (buffer.toString().equals(""))
					buffer.append(StringDecoder.decode(69834));
				else
					buffer.append(StringDecoder.decode(171167));
			}
			
			// Any missing field stops submission before the length checks run.
			if (buffer.length() == 0) {
				//do nothing
			}
			else {
				message = StringDecoder.decode(-22353) + buffer + StringDecoder.decode(171220);
				JOptionPane.showMessageDialog(owner,message,StringDecoder.decode(20482),JOptionPane.ERROR_MESSAGE);
				return;
			}

			// Limits are item 6 characters, supplier 50, own 50, date 10 and order 17; the first
			// limit exceeded shows its message, moves focus to that field and stops.
			if (item.length() > 6) {
				JOptionPane.showMessageDialog(owner,StringDecoder.decode(174761),StringDecoder.decode(20482),JOptionPane.ERROR_MESSAGE);
				requestItemField.requestFocus();
				return;
			}

			if (supplier.length() > 50) {
				JOptionPane.showMessageDialog(owner,StringDecoder.decode(171239),StringDecoder.decode(20482),JOptionPane.ERROR_MESSAGE);
				requestSupplierField.requestFocus();
				return;
			}

			if (own.length() > 50) {
				JOptionPane.showMessageDialog(owner,StringDecoder.decode(171239),StringDecoder.decode(20482),JOptionPane.ERROR_MESSAGE);
				requestOwnField.requestFocus();
				return;
			}

			if (date.length() > 10) {
				JOptionPane.showMessageDialog(owner,StringDecoder.decode(174793),StringDecoder.decode(20482),JOptionPane.ERROR_MESSAGE);
				requestDateField.requestFocus();
				return;
			}

			if (order.length() > 17) {
				JOptionPane.showMessageDialog(owner,StringDecoder.decode(174830),StringDecoder.decode(20482),JOptionPane.ERROR_MESSAGE);
				requestOrderField.requestFocus();
				return;
			}

			// This value comes from normalizeDate when parsing throws; the field is cleared and
			// focus returned.
			if (calendar.equals(StringDecoder.decode(30))) {
				JOptionPane.showMessageDialog(owner,StringDecoder.decode(171363),StringDecoder.decode(20482),JOptionPane.ERROR_MESSAGE);
				requestDateField.setText("");
				requestDateField.requestFocus();
				flag = false;
				return;
			}

			// normalizeDate returns this value for empty or pattern-mismatched text; an empty date
			// is caught earlier, so here it means the text did not match the pattern.
			if (calendar.equals(StringDecoder.decode(40))) {
				JOptionPane.showMessageDialog(owner,StringDecoder.decode(171414),StringDecoder.decode(20482),JOptionPane.ERROR_MESSAGE);
				requestDateField.setText("");
				requestDateField.requestFocus();
				flag = false;
				return;
			}

			String prefix = null;
			// Modes below 2 send the decoded command with a prefix chosen by mode and joined to
			// sessionId, targetName and the form line; other modes send a different command
			// without the prefix.
			if (mode < 2) {
				if (mode == 0) {
					prefix = StringDecoder.decode(-28065);
				}
				else {
					prefix = StringDecoder.decode(8656);
				}
				
				// The form line is a decoded marker followed by item, supplier, own, date and
				// order, joined by a decoded separator.
				String templine = StringDecoder.decode(174929)+item+StringDecoder.decode(4905)+supplier+StringDecoder.decode(4905)+own+StringDecoder.decode(4905)+date+StringDecoder.decode(4905)+order;
				response = conInteractive.sendCommand(StringDecoder.decode(174934)+prefix+StringDecoder.decode(4400)+sessionId+StringDecoder.decode(4400)+targetName+StringDecoder.decode(4400)+templine);
			}
			else {
				String templine = StringDecoder.decode(174929)+item+StringDecoder.decode(4905)+supplier+StringDecoder.decode(4905)+own+StringDecoder.decode(4905)+date+StringDecoder.decode(4905)+order;
				response = conInteractive.sendCommand(StringDecoder.decode(174941)+sessionId+StringDecoder.decode(4400)+targetName+StringDecoder.decode(4400)+templine);
			}			

			// The reply must hold at least two tokens, a status and a message; fewer makes
			// nextToken throw NoSuchElementException out of submit.
			tokenizer = new StringTokenizer(response, StringDecoder.decode(4400));
			status = tokenizer.nextToken();
			// The status token decides the message box title, compared without regard to case.
			if (StringDecoder.decode(4839).equalsIgnoreCase(status)) {
				status = StringDecoder.decode(20482);
			}
			else {
				status = StringDecoder.decode(32031);
			}

			JOptionPane.showMessageDialog(owner,tokenizer.nextToken(),status,JOptionPane.INFORMATION_MESSAGE);
			if (flag) {
				// The dialog is disposed before the follow-up box, which uses owner as its parent.
				dispose();
			}
			
			// When the title chosen was the non-matching one, a second confirmation is shown and
			// the tabs are refreshed for targetName.
			if(StringDecoder.decode(32031).equalsIgnoreCase(status)){
				JOptionPane.showMessageDialog(owner,StringDecoder.decode(174890),StringDecoder.decode(32031),JOptionPane.INFORMATION_MESSAGE);
				tabsPanel.refresh(targetName);
			}			

			// Shared fields are cleared so the next submit starts fresh.
			response = null;
			tokenizer=null;
			status = null;
			message = null;

		}
		else if (selectRadio.isSelected()) {
			boolean flag = true;
			// Same flow as the request branch, with its own marker for the form line and its own
			// message strings.
			calendar = normalizeDate(selectDateField);
			String item = selectItemField.getText().trim();
			String supplier = selectSupplierField.getText().trim();
			String own = selectOwnField.getText().trim();
			String date = selectDateField.getText().trim();
			String order = selectOrderField.getText().trim();

			String message = null;
			StringBuffer buffer = new StringBuffer();

			if (item.equals("")){
				if (buffer.toString().equals(""))
					buffer.append(StringDecoder.decode(171461));
				else
					buffer.append(StringDecoder.decode(171467));
			}
			if (supplier.equals("")){
				if (buffer.toString().equals(""))
					buffer.append(StringDecoder.decode(170961));
				else
					buffer.append(StringDecoder.decode(171138));
			}
			if (own.equals("")){
				if (buffer.toString().equals(""))
					buffer.append(StringDecoder.decode(170966));
				else
					buffer.append(StringDecoder.decode(171145));
			}
			if (date.equals("")){
				if (buffer.toString().equals(""))
					buffer.append(StringDecoder.decode(5309));
				else
					buffer.append(StringDecoder.decode(171160));
			}
			if (order.equals("")){
				if (buffer.toString().equals(""))
					buffer.append(StringDecoder.decode(69834));
				else
					buffer.append(StringDecoder.decode(171167));
			}

			if (buffer.length() == 0) {
				//do nothing
			}
			else {
				message = StringDecoder.decode(-22353) + buffer + StringDecoder.decode(171220);
				JOptionPane.showMessageDialog(owner,message,StringDecoder.decode(20482),JOptionPane.ERROR_MESSAGE);
				return;
			}

			// The select form uses the same limits as the request form: item 6, supplier 50, own
			// 50, date 10, order 17.
			if (item.length() > 6) {
				JOptionPane.showMessageDialog(owner,StringDecoder.decode(174761),StringDecoder.decode(20482),JOptionPane.ERROR_MESSAGE);
				selectItemField.requestFocus();
				return;
			}

			if (supplier.length() > 50) {
				JOptionPane.showMessageDialog(owner,StringDecoder.decode(171239),StringDecoder.decode(20482),JOptionPane.ERROR_MESSAGE);
				selectSupplierField.requestFocus();
				return;
			}

			if (own.length() > 50) {
				JOptionPane.showMessageDialog(owner,StringDecoder.decode(171239),StringDecoder.decode(20482),JOptionPane.ERROR_MESSAGE);
				selectOwnField.requestFocus();
				return;
			}

			if (date.length() > 10) {
				JOptionPane.showMessageDialog(owner,StringDecoder.decode(174793),StringDecoder.decode(20482),JOptionPane.ERROR_MESSAGE);
				selectDateField.requestFocus();
				return;
			}

			if (order.length() > 17) {
				JOptionPane.showMessageDialog(owner,StringDecoder.decode(174830),StringDecoder.decode(20482),JOptionPane.ERROR_MESSAGE);
				selectOrderField.requestFocus();
				return;
			}

			if (calendar.equals(StringDecoder.decode(30))) {
				JOptionPane.showMessageDialog(owner,StringDecoder.decode(171604),StringDecoder.decode(20482),JOptionPane.ERROR_MESSAGE);
				selectDateField.setText("");
				selectDateField.requestFocus();
				flag = false;
				return;
			}

			if (calendar.equals(StringDecoder.decode(40))) {
				JOptionPane.showMessageDialog(owner,StringDecoder.decode(171414),StringDecoder.decode(20482),JOptionPane.ERROR_MESSAGE);
				selectDateField.setText("");
				selectDateField.requestFocus();
				flag = false;
				return;
			}

			String prefix = null;
			if (mode < 2) {
				if (mode == 0) {
					prefix = StringDecoder.decode(-28065);
				}
				else {
					prefix = StringDecoder.decode(8656);
				}
			
				String templine = StringDecoder.decode(174950)+item+StringDecoder.decode(4905)+supplier+StringDecoder.decode(4905)+own+StringDecoder.decode(4905)+date+StringDecoder.decode(4905)+order;
				response = conInteractive.sendCommand(StringDecoder.decode(174934)+prefix+StringDecoder.decode(4400)+sessionId+StringDecoder.decode(4400)+targetName+StringDecoder.decode(4400)+templine);
			}
			else {
				String templine = StringDecoder.decode(174950)+item+StringDecoder.decode(4905)+supplier+StringDecoder.decode(4905)+own+StringDecoder.decode(4905)+date+StringDecoder.decode(4905)+order;
				response = conInteractive.sendCommand(StringDecoder.decode(174941)+sessionId+StringDecoder.decode(4400)+targetName+StringDecoder.decode(4400)+templine);
			}	

			tokenizer = new StringTokenizer(response, StringDecoder.decode(4400));
			status = tokenizer.nextToken();
			if (StringDecoder.decode(4839).equalsIgnoreCase(status)) {
				status = StringDecoder.decode(20482);
			}
			else {
				status = StringDecoder.decode(32031);
			}

			JOptionPane.showMessageDialog(owner,tokenizer.nextToken(),status,JOptionPane.INFORMATION_MESSAGE);
			if (flag) {
				dispose();
			}

			if(StringDecoder.decode(32031).equalsIgnoreCase(status)){
				JOptionPane.showMessageDialog(owner,StringDecoder.decode(174890),StringDecoder.decode(32031),JOptionPane.INFORMATION_MESSAGE);
				tabsPanel.refresh(targetName);
			}			

			response = null;
			tokenizer=null;
			status = null;
			message = null;

		}
		else if (commandRadio.isSelected()) {
			boolean flag = true;
			// The command form has no own field, so its form line carries item, supplier, date and
			// order only.
			calendar = normalizeDate(commandDateField);
			String item = commandItemField.getText().trim();
			String supplier = commandSupplierField.getText().trim();
			String date = commandDateField.getText().trim();
			String order = commandOrderField.getText().trim();

			String message = null;
			StringBuffer buffer = new StringBuffer();

			if (item.equals("")){
				if (buffer.toString().equals(""))
					buffer.append(StringDecoder.decode(171657));
				else
					buffer.append(StringDecoder.decode(171672));
			}
			if (supplier.equals("")){
				if (buffer.toString().equals(""))
					buffer.append(StringDecoder.decode(170961));
				else
					buffer.append(StringDecoder.decode(171138));
			}
			if (date.equals("")){
				if (buffer.toString().equals(""))
					buffer.append(StringDecoder.decode(5309));
				else
					buffer.append(StringDecoder.decode(171160));
			}
			if (order.equals("")){
				if (buffer.toString().equals(""))
					buffer.append(StringDecoder.decode(69834));
				else
					buffer.append(StringDecoder.decode(171167));
			}

			if (buffer.length() == 0) {
				//do nothing
			}
			else {
				message = StringDecoder.decode(-22353) + buffer + StringDecoder.decode(171220);
				JOptionPane.showMessageDialog(owner,message,StringDecoder.decode(20482),JOptionPane.ERROR_MESSAGE);
				return;
			}

			// Command items allow up to 15 characters, more than the 6 allowed in the other two
			// forms.
			if (item.length() > 15) {
				JOptionPane.showMessageDialog(owner,StringDecoder.decode(174954),StringDecoder.decode(20482),JOptionPane.ERROR_MESSAGE);
				commandItemField.requestFocus();
				return;
			}

			if (supplier.length() > 50) {
				JOptionPane.showMessageDialog(owner,StringDecoder.decode(171239),StringDecoder.decode(20482),JOptionPane.ERROR_MESSAGE);
				commandSupplierField.requestFocus();
				return;
			}

			if (date.length() > 10) {
				JOptionPane.showMessageDialog(owner,StringDecoder.decode(174793),StringDecoder.decode(20482),JOptionPane.ERROR_MESSAGE);
				commandDateField.requestFocus();
				return;
			}

			if (order.length() > 17) {
				JOptionPane.showMessageDialog(owner,StringDecoder.decode(174830),StringDecoder.decode(20482),JOptionPane.ERROR_MESSAGE);
				commandOrderField.requestFocus();
				return;
			}

			if (calendar.equals(StringDecoder.decode(30))) {
				JOptionPane.showMessageDialog(owner,StringDecoder.decode(171604),StringDecoder.decode(20482),JOptionPane.ERROR_MESSAGE);
				commandDateField.setText("");
				commandDateField.requestFocus();
				flag = false;
				return;
			}

			if (calendar.equals(StringDecoder.decode(40))) {
				JOptionPane.showMessageDialog(owner,StringDecoder.decode(171414),StringDecoder.decode(20482),JOptionPane.ERROR_MESSAGE);
				commandDateField.setText("");
				commandDateField.requestFocus();
				flag = false;
				return;
			}

			String prefix = null;
			if (mode < 2) {
				
				if (mode == 0) {
					prefix = StringDecoder.decode(-28065);
				}
				else {
					prefix = StringDecoder.decode(8656);
				}		
				String templine = StringDecoder.decode(175027)+item+StringDecoder.decode(4905)+supplier+StringDecoder.decode(4905)+date+StringDecoder.decode(4905)+order;
				response = conInteractive.sendCommand(StringDecoder.decode(174934)+prefix+StringDecoder.decode(4400)+sessionId+StringDecoder.decode(4400)+targetName+StringDecoder.decode(4400)+templine);
			}
			else {
				String templine = StringDecoder.decode(175027)+item+StringDecoder.decode(4905)+supplier+StringDecoder.decode(4905)+date+StringDecoder.decode(4905)+order;
				response = conInteractive.sendCommand(StringDecoder.decode(174941)+sessionId+StringDecoder.decode(4400)+targetName+StringDecoder.decode(4400)+templine);
			}	

			tokenizer = new StringTokenizer(response, StringDecoder.decode(4400));
			status = tokenizer.nextToken();
			if (StringDecoder.decode(4839).equalsIgnoreCase(status)) {
				status = StringDecoder.decode(20482);
			}
			else {
				status = StringDecoder.decode(32031);
			}

			JOptionPane.showMessageDialog(owner,tokenizer.nextToken(),status,JOptionPane.INFORMATION_MESSAGE);
			if (flag) {
				dispose();
			}
			if(StringDecoder.decode(32031).equalsIgnoreCase(status)){
				// The follow-up confirmation here uses a different message string from the other
				// two structured branches.
				JOptionPane.showMessageDialog(owner,StringDecoder.decode(174987),StringDecoder.decode(32031),JOptionPane.INFORMATION_MESSAGE);
				tabsPanel.refresh(targetName);
			}			

			response = null;
			tokenizer=null;
			status = null;
			message = null;

		}
		else if (borderRadio.isSelected()) {
			// Free-text branch: the comment is trimmed, and value1 and value2 are filled only in
			// mode 2.
			String comment = textArea.getText().trim();
			String value1 = "";
			String value2 = "";
			
			if (mode == 2) {
				String min = minimumField.getText().trim();
				String max = maximumField.getText().trim();
				// At least one of minimum or maximum is required; leaving both empty stops
				// submission.
				if (min.equals("") && max.equals("")){
					JOptionPane.showMessageDialog(owner,StringDecoder.decode(175032),StringDecoder.decode(20482),JOptionPane.ERROR_MESSAGE);
					minimumField.requestFocus();
					return;					
				}
				//check value entered
				if (min.length() > 0) {
					try {
						// The text must parse as a double before the length rule applies; text
						// such as 1e5 parses and has no point, so it passes as three characters.
						double tempValue = Double.parseDouble(min);
						int beforeDecimal = 0;
						int index = min.indexOf(StringDecoder.decode(2349));
						boolean goodValue = false;
						// Without a point, the text may be at most 14 characters; with one, the
						// part before it may be at most 14 and the part after it at most 2.
						// Characters are counted, so a sign counts toward the 14.
						if (index > -1) {
							// Worked example: 123.456 gives 123 before the point, 3 characters and
							// accepted, and 456 after it, 3 characters over the limit of 2, so it
							// is rejected.
							String beforeValue = min.substring(0,index);
							String afterValue = min.substring(index+1);
							if(beforeValue.length()<=14){
								goodValue = true;
							}
							else{
								goodValue = false;
							}
							if(goodValue && afterValue.length()<=2){
								goodValue = true;
							}
							else{
								goodValue = false;
							}
						}
						else{
							String beforeValue = min.substring(0,min.length());
							if(beforeValue.length()<=14){
								goodValue = true;
							}
							else{
								goodValue = false;
							}
						}

						if (goodValue) {
							value1 = min;
						}
						else {
							JOptionPane.showMessageDialog(owner,StringDecoder.decode(175081),StringDecoder.decode(20482),JOptionPane.ERROR_MESSAGE);
							minimumField.setText("");
							minimumField.requestFocus();
							return;
						}

					}
					catch (Exception e) {
						// Text that does not parse clears the field and stops with a different
						// message from the length failure.
						JOptionPane.showMessageDialog(owner,StringDecoder.decode(175158),StringDecoder.decode(20482),JOptionPane.ERROR_MESSAGE);
						minimumField.setText("");
						minimumField.requestFocus();
						return;
					}
				}
				else{
					// An empty minimum is sent as a fixed decoded value instead of being left
					// blank.
					value1=StringDecoder.decode(4892);
				}
				// The maximum follows the same parse and length rules as the minimum.
				if (max.length() > 0) {
					try {
						double tempValue = Double.parseDouble(max);
						int beforeDecimal = 0;
						int index = max.indexOf(StringDecoder.decode(2349));
						boolean goodValue = false;
						if (index > -1) {
							String beforeValue = max.substring(0,index);
							String afterValue = max.substring(index+1);
							if(beforeValue.length()<=14){
								goodValue = true;
							}
							else{
								goodValue = false;
							}
							if(goodValue && afterValue.length()<=2){
								goodValue = true;
							}
							else{
								goodValue = false;
							}
						}
						else{
							String beforeValue = max.substring(0,max.length());
							if(beforeValue.length()<=14){
								goodValue = true;
							}
							else{
								goodValue = false;
							}
						}
						if (goodValue) {
							value2 = max;
						}
						else {
							JOptionPane.showMessageDialog(owner,StringDecoder.decode(175081),StringDecoder.decode(20482),JOptionPane.ERROR_MESSAGE);
							maximumField.setText("");
							maximumField.requestFocus();
							return;
						}

					}
					catch (Exception e) {
						JOptionPane.showMessageDialog(owner,StringDecoder.decode(175158),StringDecoder.decode(20482),JOptionPane.ERROR_MESSAGE);
						maximumField.setText("");
						maximumField.requestFocus();
						return;
					}
				}
				else{
					// An empty maximum is sent as another fixed decoded value.
					value2=StringDecoder.decode(4898);
				}
			}
			
			// An empty comment is rejected only after the mode 2 checks, so minimum and maximum
			// errors show first.
			if (comment.equals("")) {
				JOptionPane.showMessageDialog(owner,StringDecoder.decode(171827),StringDecoder.decode(20482),JOptionPane.ERROR_MESSAGE);
				textArea.requestFocus();
				return;
			}			

			// The 198-character limit covers comment plus parentKey when parentKey is set; 150
			// comment characters with a 60-character parentKey give 210 and are rejected.
			if (parentKey != null) {
				String newString = comment+parentKey;
				if (newString.length()>198) {
					JOptionPane.showMessageDialog(owner,StringDecoder.decode(175207),StringDecoder.decode(20482),JOptionPane.ERROR_MESSAGE);
					textArea.requestFocus();
					return;
				}
			}
			else {
				if (comment.length() > 198) {
					JOptionPane.showMessageDialog(owner,StringDecoder.decode(175207),StringDecoder.decode(20482),JOptionPane.ERROR_MESSAGE);
					textArea.requestFocus();
					return;
				}
			}

			String message = null;
			response = null;
			// Modes below 2 send the prefixed command and then parse a reply that may hold several
			// records.
			if (mode < 2) {
				
				String prefix = null;
				if (mode == 0) {
					prefix = StringDecoder.decode(-28065);
				}
				else {
					prefix = StringDecoder.decode(8656);
				}			
				// The marker plus the comment must fit in 200 characters, a second limit checked
				// after the 198 rule.
				String templine = StringDecoder.decode(175248)+comment;
				if(templine.length()>200){
					JOptionPane.showMessageDialog(owner,StringDecoder.decode(175207),StringDecoder.decode(20482),JOptionPane.ERROR_MESSAGE);
					textArea.requestFocus();
					return;
				}
				response = conInteractive.sendCommand(StringDecoder.decode(174934)+prefix+StringDecoder.decode(4400)+sessionId+StringDecoder.decode(4400)+targetName+StringDecoder.decode(4400)+templine);
				// parse here
				StringBuffer buffer = new StringBuffer();
				// Records are split on one decoded separator and fields on another: a record
				// starting with the given prefix gives status then message, while any other gives
				// key, message, then status, and its key is collected.
				StringTokenizer temporal = new StringTokenizer(response,StringDecoder.decode(4402));
				while (temporal.hasMoreTokens()) {
					String tempStr = temporal.nextToken();
					tokenizer = new StringTokenizer(tempStr,StringDecoder.decode(4400));
					if(tempStr.startsWith(StringDecoder.decode(7322))){
						status = tokenizer.nextToken();
						message = tokenizer.nextToken();
					}
					else{
						buffer.append(tokenizer.nextToken()).append(StringDecoder.decode(4905));
						message = tokenizer.nextToken();
						status = tokenizer.nextToken();
					}
				}
				
				
				// Removes the last character, the end of the separator appended after the final
				// key.
				if(buffer.length()>1){
					buffer.deleteCharAt(buffer.length() - 1);
				}
				
				// If no record was parsed, status is still null, equalsIgnoreCase returns false
				// and the second title is used.
				if (StringDecoder.decode(4839).equalsIgnoreCase(status)) {
					status = StringDecoder.decode(20482);
				}
				else {
					status = StringDecoder.decode(32031);
				}
				
				JOptionPane.showMessageDialog(owner,message,status,JOptionPane.INFORMATION_MESSAGE);
				// The collected keys are refreshed together only when the trimmed list has more
				// than one character.
				if(buffer.length()>1){
					tabsPanel.refresh(buffer.toString());
				}
				buffer.delete(0,buffer.length());
				buffer=null;
				temporal = null;
				status = null;
				message = null;
				dispose();
			}
			else if (mode == 3)  {
				// Mode 3 sends targetName, parentKey and the comment; a reply equal to a fixed
				// value, compared without regard to case, counts as success and refreshes the
				// tabs.
				response = conInteractive.sendCommand(StringDecoder.decode(175257) + targetName + StringDecoder.decode(4400) + parentKey + StringDecoder.decode(4400) + comment);

				if (response.equalsIgnoreCase(StringDecoder.decode(4898))) {
					JOptionPane.showMessageDialog(owner,StringDecoder.decode(174987),StringDecoder.decode(32031),JOptionPane.INFORMATION_MESSAGE);
					tabsPanel.refresh(targetName);
				}
				else {
					// The error text is whatever follows the first separator; with no separator
					// indexOf gives -1, so substring(0) shows the whole reply.
					message = response.substring(response.indexOf(StringDecoder.decode(4400)) + 1);
					JOptionPane.showMessageDialog(owner,message,StringDecoder.decode(20482),JOptionPane.ERROR_MESSAGE);
					message = null;	
				}
				dispose();
			}			
			else if(mode == 2){
				String prefix = null;
				prefix = StringDecoder.decode(12312);
				// Mode 2 sends the comment with value1 and value2 after a fixed prefix; each of
				// two fixed replies gets its own information box, and any other reply shows the
				// text after its first separator.
				response = conInteractive.sendCommand(StringDecoder.decode(174934) + prefix + StringDecoder.decode(4400) + sessionId + StringDecoder.decode(4400) + targetName + StringDecoder.decode(4400) + comment + StringDecoder.decode(4400) + value1 + StringDecoder.decode(4400) + value2);
				if (response.equalsIgnoreCase(StringDecoder.decode(4898))) {
					JOptionPane.showMessageDialog(owner,StringDecoder.decode(175266),StringDecoder.decode(32031),JOptionPane.INFORMATION_MESSAGE);
					tabsPanel.refresh(targetName);
				}
				else if (response.equalsIgnoreCase(StringDecoder.decode(4892))){
					JOptionPane.showMessageDialog(owner,StringDecoder.decode(175308),StringDecoder.decode(175336),JOptionPane.INFORMATION_MESSAGE);
				}
				else {
					message = response.substring(response.indexOf(StringDecoder.decode(4400)) + 1);
					JOptionPane.showMessageDialog(owner,message,StringDecoder.decode(20482),JOptionPane.ERROR_MESSAGE);
					message = null;	
				}
				dispose();
			}
			else{
				// Remaining modes, 4 and above, apply the same 200-character limit and send the
				// command without a prefix.
				String templine = StringDecoder.decode(175248)+comment;
				if(templine.length()>200){
					JOptionPane.showMessageDialog(owner,StringDecoder.decode(175207),StringDecoder.decode(20482),JOptionPane.ERROR_MESSAGE);
					textArea.requestFocus();
					return;
				}
				response = conInteractive.sendCommand(StringDecoder.decode(174941)+ sessionId + StringDecoder.decode(4400) + targetName + StringDecoder.decode(4400) + templine);
				
				// The confirmation and refresh follow the send whatever the reply holds.
				JOptionPane.showMessageDialog(owner,StringDecoder.decode(174987),StringDecoder.decode(32031),JOptionPane.INFORMATION_MESSAGE);
				tabsPanel.refresh(targetName);
				dispose();
			}
		}
	}

	/**
	 * Returns the text reformatted from the input pattern to the output pattern, or one decoded
	 * value for empty or pattern-mismatched text, or another when parsing throws; callers compare
	 * only against those two values.
	 */
	private String normalizeDate(JTextField field) {
		String temp = field.getText().trim();
		String normalDate = null;
		String format = StringDecoder.decode(139521);
		inputFormat = new SimpleDateFormat(StringDecoder.decode(20157));
		outputFormat = new SimpleDateFormat(StringDecoder.decode(139760));

		try {
			if (temp.length() != 0) {
				// The regular expression check runs before parsing, so only text of the expected
				// shape reaches SimpleDateFormat.
				if (temp.matches(format)) {
					// SimpleDateFormat is lenient by default, so a day past the end of its month
					// rolls into the next month instead of throwing.
					normalDate = outputFormat.format(inputFormat.parse(temp));
				}
				else {
					normalDate = StringDecoder.decode(40);
				}
			}
			else {
				normalDate = StringDecoder.decode(40);
			}
		}
		catch (Exception e) {
			normalDate = StringDecoder.decode(30);
		}
		temp = null;
		format = null;
		return normalDate;
	}

}
