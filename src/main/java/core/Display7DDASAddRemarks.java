/*
 * Shows a modal Swing dialog in which the user fills in one of four entry forms for the selected
 * ids and sends it with conInteractive.sendCommand: three structured forms and one free-text
 * remarks form. Radio buttons in the top panel swap the contents of one shared form panel, which
 * reuses label and field instances, one GridBagLayout and one GridBagConstraints. Key listeners
 * filter typed characters per field. Escape closes the dialog, and Enter in a field or on the
 * submit button runs the same submission as clicking the button. Submission validates the active
 * form, reports errors and schedules focus back to the offending field. It then joins the process
 * mode, session token, selected ids and values into one command, sends it, passes the reply to the
 * parent frame and its date index, and closes.
 */
package core;

import text.StringDecoder;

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
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.SimpleDateFormat;
import java.util.Date;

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
 * The dialog is its own key, action and focus listener, so one set of handlers serves every radio
 * button, text field and the submit button; the handlers tell sources apart by object identity or
 * by action command.
 */
class Display7DDASAddRemarks extends JDialog
implements KeyListener, ActionListener, FocusListener
{
	/**
	 * Parent of most message boxes, and the frame whose next activation triggers the focus
	 * requests queued by restoreFocus.
	 */
	private JFrame ownerFrame;
	private Container contentPane;
	/**
	 * Both are rebuilt on every normalizeDate call and carry no state between calls.
	 */
	private SimpleDateFormat inputFormat, outputFormat;
	
	/**
	 * Session token copied once at construction; it goes into every command this dialog sends.
	 */
	private String token;
	/**
	 * The selected-ids string exactly as received; it is sent unchanged in every command and also
	 * split into prefixComp.
	 */
	private String prefix;
	/**
	 * More than one piece means several ids were selected, which disables the three structured
	 * forms in the constructor.
	 */
	private String[] prefixComp;
	/**
	 * Title suffix chosen from the mode in showRemarksForm; it is cleared right after the title is
	 * set.
	 */
	private String titleComp;
	/**
	 * Copied from SDataStore at construction and written into commentField, commentFieldB and
	 * noteField, the three fields that submitForm later passes to normalizeDate.
	 */
	private String mailHost;
	/**
	 * Last reply from sendCommand; submitForm sets it and finishSubmission reads it, so
	 * finishSubmission must run after a send.
	 */
	private String response = "";
	/**
	 * Missing-field names split back out of the error message to decide which fields receive
	 * focus.
	 */
	private String[] errorMsgComp;
	
	/**
	 * Process mode from the caller. Modes 0 and 1 each select their own mode token and title
	 * suffix and route a successful reply through finishSubmission; any other value keeps the
	 * default token, gets no suffix and sends the reply straight to applyResponse.
	 */
	private int mode;
	
	private ButtonGroup modeGroup;
	/**
	 * firstRadio shows the account form, secondRadio the code form, thirdRadio the reference form
	 * and remarksRadio the remarks form.
	 */
	private JRadioButton firstRadio, secondRadio, thirdRadio, remarksRadio;
	/**
	 * Field names do not follow the labels beside them. The account form uses accountField,
	 * dateField, amountFieldB, commentField and noteFieldB; the code form uses accountFieldB,
	 * dateFieldB, refField, commentFieldB and valueField; the reference form uses codeField,
	 * amountField, noteField and valueFieldB.
	 */
	private JTextField accountField, codeField, dateField, dateFieldB, amountField;
	private JTextField amountFieldB, refField, commentField, commentFieldB;
	private JTextField noteField, accountFieldB, noteFieldB, valueField, valueFieldB;
	/**
	 * Recreated by every showRemarksForm call, so remarks typed earlier are lost when the remarks
	 * form is shown again.
	 */
	private JTextArea remarksArea;
	/**
	 * Labels are shared between forms. A component can sit in only one container at a time, and
	 * this works because each show method empties formPanel before adding them again.
	 */
	private JLabel accountLabel, dateLabel, amountLabel, referenceLabel, noteLabel;
	private JLabel typeLabel, codeLabel, remarksLabel;
	/**
	 * Its action command defaults to its label text, which is the string actionPerformed compares
	 * to start submitForm.
	 */
	private JButton submitButton;
	/**
	 * modePanel holds the radio buttons; formPanel is the single panel whose contents each show
	 * method replaces.
	 */
	private JPanel modePanel, formPanel;
	private Border etchedBorder;
	private JScrollPane remarksScroll;
	
	/**
	 * One layout instance serves both modePanel and formPanel; GridBagLayout keys its constraint
	 * table by component, so entries from the two panels do not collide.
	 */
	private GridBagLayout gridBagLayout;
	/**
	 * One mutable constraints object is reused for every component. GridBagLayout.setConstraints
	 * stores a copy, so later changes do not move components already placed, but fields not reset
	 * here carry over from the previous placement.
	 */
	private GridBagConstraints constraints;
	
	/** Constructs the modal dialog for adding remarks.
	 * @param wPmode Process mode: 0, 1, or any other value
	 * @param wPbFrame Owner frame
	 * @param wPSelectedIds Selected row ids
	 */
	public Display7DDASAddRemarks(int wPmode, JFrame wPbFrame,
	String wPSelectedIds)
	{
		// Master panel
		super(wPbFrame);
		// Kept separately from the super call because message boxes and restoreFocus need the
		// frame later.
		ownerFrame = wPbFrame;
		setTitle(StringDecoder.decode(170889));
		setResizable(false);
		// Because the dialog is modal, showing it blocks its caller until dispose runs in
		// submitForm or on Escape.
		setModal(true);
		mode = wPmode;
		
		// Snapshot of the session token: a later change in SDataStore is not seen by an open
		// dialog.
		token = SDataStore.sessionToken;
		
		prefix = wPSelectedIds;
		
		contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout());
		// Lets Escape close the dialog even when the content pane itself has keyboard focus.
		contentPane.addKeyListener(this);
			
		// Mode buttons
		firstRadio = new JRadioButton(StringDecoder.decode(170901));
		// Each radio's action command is set to its own label text; actionPerformed compares
		// against these exact decoded strings, so changing one side without the other stops that
		// radio from switching forms.
		firstRadio.setActionCommand(StringDecoder.decode(170901));
		secondRadio = new JRadioButton(StringDecoder.decode(170908));
		secondRadio.setActionCommand(StringDecoder.decode(170908));
		thirdRadio = new JRadioButton(StringDecoder.decode(170921));
		thirdRadio.setActionCommand(StringDecoder.decode(170921));
		remarksRadio = new JRadioButton(StringDecoder.decode(170942));
		remarksRadio.setActionCommand(StringDecoder.decode(170942));
		// Starts on the remarks form, matching the showRemarksForm call at the end of the
		// constructor.
		remarksRadio.setSelected(true);
		
		// The group keeps exactly one radio selected, and submitForm picks its branch from
		// whichever radio that is.
		modeGroup = new ButtonGroup();
		modeGroup.add(remarksRadio);
		modeGroup.add(thirdRadio);
		modeGroup.add(firstRadio);
		modeGroup.add(secondRadio);
		
		// Key listeners on the radios let Escape close the dialog from them; Enter on a radio does
		// not submit because keyPressed does not list the radios.
		remarksRadio.addActionListener(this);
		remarksRadio.addKeyListener(this);
		thirdRadio.addActionListener(this);
		thirdRadio.addKeyListener(this);
		firstRadio.addActionListener(this);
		firstRadio.addKeyListener(this);
		secondRadio.addActionListener(this);
		secondRadio.addKeyListener(this);
		
		gridBagLayout = new GridBagLayout();
		constraints = new GridBagConstraints();
		modePanel = new JPanel();
		modePanel.setLayout(gridBagLayout);
		
		// Grid of the mode panel: remarks at column 0 row 0, third at column 1 row 0, first at
		// column 0 row 1 and second at column 1 row 1.
		constraints.weightx = 1;
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.insets = new Insets(10, 2, 5, 2);
		gridBagLayout.setConstraints(remarksRadio, constraints);
		modePanel.add(remarksRadio);
		
		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.insets = new Insets(10, 2, 5, 2);
		gridBagLayout.setConstraints(firstRadio, constraints);
		modePanel.add(firstRadio);
		
		constraints.gridx = 1;
		constraints.gridy = 0;
		constraints.insets = new Insets(10, 2, 5, 2);
		gridBagLayout.setConstraints(thirdRadio, constraints);
		modePanel.add(thirdRadio);
		
		constraints.gridx = 1;
		constraints.gridy = 1;
		// Right inset 32 instead of 2 adds margin after the last radio.
		constraints.insets = new Insets(10, 2, 5, 2 + 30);
		gridBagLayout.setConstraints(secondRadio, constraints);
		modePanel.add(secondRadio);
		
		// Form panel
		SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder.decode(2386));
		Date dateTime = new Date();
		
		// Read once; the show methods write this same value back into their date-bearing field
		// each time a form is displayed.
		mailHost = SDataStore.mailHost;
		
		accountLabel = new JLabel(StringDecoder.decode(170950));
		dateLabel = new JLabel(StringDecoder.decode(170961));
		amountLabel = new JLabel(StringDecoder.decode(170966));
		referenceLabel = new JLabel(StringDecoder.decode(5309));
		noteLabel = new JLabel(StringDecoder.decode(69834));
		typeLabel = new JLabel(StringDecoder.decode(170979));
		codeLabel = new JLabel(StringDecoder.decode(170995));
		
		// The column count of 15 sets only the preferred width; it does not limit how much can be
		// typed.
		accountField = new JTextField(15);
		codeField = new JTextField(15);
		dateField = new JTextField(15);
		dateFieldB = new JTextField(15);
		amountField = new JTextField(15);
		amountFieldB = new JTextField(15);
		refField = new JTextField(15);
		commentField = new JTextField(15);
		commentFieldB = new JTextField(15);
		noteField = new JTextField(15);
		accountFieldB = new JTextField(15);
		
		// These three fields are the ones normalizeDate reads in submitForm, so the prefilled text
		// is what the date check sees unless the user edits it.
		commentField.setText(mailHost);
		commentFieldB.setText(mailHost);
		noteField.setText(mailHost);
		
		noteFieldB = new JTextField(15);
		valueField = new JTextField(15);
		valueFieldB = new JTextField(15);
		
		// focusGained casts its source to JTextField, so only text fields may have this focus
		// listener registered.
		accountField.addFocusListener(this);
		codeField.addFocusListener(this);
		dateField.addFocusListener(this);
		dateFieldB.addFocusListener(this);
		amountField.addFocusListener(this);
		amountFieldB.addFocusListener(this);
		refField.addFocusListener(this);
		commentField.addFocusListener(this);
		commentFieldB.addFocusListener(this);
		noteField.addFocusListener(this);
		accountFieldB.addFocusListener(this);
		noteFieldB.addFocusListener(this);
		valueField.addFocusListener(this);
		valueFieldB.addFocusListener(this);
		
		// keyTyped filters characters for the account, code and decimal fields; every listed field
		// also reaches keyPressed for Escape and Enter.
		accountField.addKeyListener(this);
		codeField.addKeyListener(this);
		dateField.addKeyListener(this);
		dateFieldB.addKeyListener(this);
		amountField.addKeyListener(this);
		amountFieldB.addKeyListener(this);
		refField.addKeyListener(this);
		commentField.addKeyListener(this);
		commentFieldB.addKeyListener(this);
		noteField.addKeyListener(this);
		accountFieldB.addKeyListener(this);
		noteFieldB.addKeyListener(this);
		valueField.addKeyListener(this);
		valueFieldB.addKeyListener(this);
		
		// No action command is set on these fields, so a JTextField reports its own text as the
		// command; actionPerformed acts only if that text equals one of the commands it compares.
		// Enter submission comes from keyPressed instead.
		accountField.addActionListener(this);
		codeField.addActionListener(this);
		dateField.addActionListener(this);
		dateFieldB.addActionListener(this);
		amountField.addActionListener(this);
		amountFieldB.addActionListener(this);
		refField.addActionListener(this);
		commentField.addActionListener(this);
		commentFieldB.addActionListener(this);
		noteField.addActionListener(this);
		accountFieldB.addActionListener(this);
		noteFieldB.addActionListener(this);
		valueField.addActionListener(this);
		valueFieldB.addActionListener(this);
		
		// Gets both listeners: a click reaches actionPerformed, and Enter while it has focus
		// reaches keyPressed.
		submitButton = new JButton(StringDecoder.decode(71415));
		submitButton.addKeyListener(this);
		submitButton.addActionListener(this);
		
		// String.split treats the decoded separator as a regular expression. An empty ids string
		// still gives a one-element array, so the structured forms stay enabled.
		prefixComp = prefix.split(StringDecoder.decode(171002));
		
		// With two or more ids only the remarks form can be used; for example, two ids joined by
		// the separator split into length 2 and the three other radios are disabled.
		if (prefixComp.length > 1)
		{
			thirdRadio.setEnabled(false);
			firstRadio.setEnabled(false);
			secondRadio.setEnabled(false);
		}
		
		formPanel = new JPanel();
		// The raised etched border frames whichever form is currently shown.
		etchedBorder = BorderFactory.createEtchedBorder(EtchedBorder.RAISED);
		formPanel.setBorder(etchedBorder);
		
		// Others
		showRemarksForm(mode);
		contentPane.add(modePanel, StringDecoder.decode(9517));
	}	// END public Display7DDASAddRemarks()

	public void focusGained(FocusEvent wPfe)
	{
		// The cast assumes the source is a text field, which holds because focus listeners are
		// registered only on text fields.
		JTextField thisField = (JTextField)wPfe.getComponent();

		if (thisField.isEditable())
		{
			// Selecting all on focus makes the next keystroke replace the whole value; read-only
			// fields keep their caret as it is.
			thisField.selectAll();
		}
	}	// END public void focusGained(FocusEvent wPfe)

	public void focusLost(FocusEvent wPfe) {}
	
	/** Event-handler method. */
	public void actionPerformed(ActionEvent wPae)
	{
		// Dispatches on the action command. The remarks branch passes the constructor's mode so
		// the title suffix is computed again; the last branch matches the submit button's label.
		if (wPae.getActionCommand().equals(StringDecoder.decode(170901))) {
			showAccountForm();
		} else if (wPae.getActionCommand().equals(StringDecoder.decode(170908))) {
			showCodeForm();
		} else if (wPae.getActionCommand().equals(StringDecoder.decode(170921))) {
			showReferenceForm();
		} else if (wPae.getActionCommand().equals(StringDecoder.decode(170942))) {
			showRemarksForm(mode);
		} else if (wPae.getActionCommand().equals(StringDecoder.decode(71415))) {
			submitForm();
		}
	}	// END public void actionPerformed(ActionEvent wPae)

	/**
	 * Lays out the account form, whose five rows read accountField, dateField, amountFieldB,
	 * commentField and noteFieldB, with the submit button below.
	 */
	private void showAccountForm()
	{
		// removeAll also removes the stored GridBagLayout constraints for those components, so
		// every component added below needs setConstraints again.
		formPanel.removeAll();
		
		// Resets commentField to mailHost each time this form opens, discarding edits to that one
		// field; the other fields keep their text.
		commentField.setText(mailHost);
		
		formPanel.setLayout(gridBagLayout);
		
		// Labels go in column 0 and fields in column 1, rows 0 to 4; the per-label insets only
		// nudge alignment, while fields share left 5 and right 50.
		constraints.weightx = 1;
		constraints.gridx = 0;
		constraints.gridy = 0;
		// Left inset 2 + 33 = 35 and right inset 2 + 23 = 25 for the first label.
		constraints.insets = new Insets(10, 2 + 33, 5, 2 + 23);
		gridBagLayout.setConstraints(accountLabel, constraints);
		formPanel.add(accountLabel);
		
		constraints.gridx = 1;
		constraints.gridy = 0;
		constraints.insets = new Insets(10, 2 + 3, 5, 2 + 48);
		gridBagLayout.setConstraints(accountField, constraints);
		formPanel.add(accountField);
		
		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.insets = new Insets(10, 2 + 8, 5, 2 + 28);
		gridBagLayout.setConstraints(dateLabel, constraints);
		formPanel.add(dateLabel);
		
		constraints.gridx = 1;
		constraints.gridy = 1;
		constraints.insets = new Insets(10, 2 + 3, 5, 2 + 48);
		gridBagLayout.setConstraints(dateField, constraints);
		formPanel.add(dateField);
		
		constraints.gridx = 0;
		constraints.gridy = 2;
		constraints.insets = new Insets(10, 2 + 18, 5, 2 + 3);
		gridBagLayout.setConstraints(amountLabel, constraints);
		formPanel.add(amountLabel);
		
		constraints.gridx = 1;
		constraints.gridy = 2;
		constraints.insets = new Insets(10, 2 + 3, 5, 2 + 48);
		gridBagLayout.setConstraints(amountFieldB, constraints);
		formPanel.add(amountFieldB);
		
		constraints.gridx = 0;
		constraints.gridy = 3;
		constraints.insets = new Insets(10, 2 + 8, 5, 2 + 28);
		gridBagLayout.setConstraints(referenceLabel, constraints);
		formPanel.add(referenceLabel);
		
		constraints.gridx = 1;
		constraints.gridy = 3;
		constraints.insets = new Insets(10, 2 + 3, 5, 2 + 48);
		gridBagLayout.setConstraints(commentField, constraints);
		formPanel.add(commentField);
		
		constraints.gridx = 0;
		constraints.gridy = 4;
		constraints.insets = new Insets(10, 2 + 18, 5, 2 + 28);
		gridBagLayout.setConstraints(noteLabel, constraints);
		formPanel.add(noteLabel);
		
		constraints.gridx = 1;
		constraints.gridy = 4;
		constraints.insets = new Insets(10, 2 + 3, 5, 2 + 48);
		gridBagLayout.setConstraints(noteFieldB, constraints);
		formPanel.add(noteFieldB);
		
		constraints.gridx = 1;
		constraints.gridy = 5;
		// Right inset 2 + 98 = 100 keeps the button narrower than the fields above it.
		constraints.insets = new Insets(10, 2 + 3, 5, 2 + 98);
		gridBagLayout.setConstraints(submitButton, constraints);
		formPanel.add(submitButton);
		
		// If formPanel is already in the content pane, AWT removes it from its parent before
		// adding it again, so it is never present twice.
		contentPane.add(formPanel, StringDecoder.decode(9523));
		
		// pack resizes the dialog to the new form's preferred size, since the forms differ in rows
		// and widths.
		repaint();
		pack();
	}	// END private void showAccountForm()
	
	/**
	 * Lays out the code form: accountFieldB beside codeLabel, then dateFieldB, refField,
	 * commentFieldB and valueField, with the submit button below.
	 */
	private void showCodeForm()
	{
		formPanel.removeAll();
		
		// Resets commentFieldB to mailHost on every display of this form.
		commentFieldB.setText(mailHost);
		
		formPanel.setLayout(gridBagLayout);
		
		constraints.weightx = 1;
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.insets = new Insets(10, 2 + 33, 5, 2 + 46);
		gridBagLayout.setConstraints(codeLabel, constraints);
		formPanel.add(codeLabel);
		
		constraints.gridx = 1;
		constraints.gridy = 0;
		constraints.insets = new Insets(10, 2 + 3, 5, 2 + 48);
		gridBagLayout.setConstraints(accountFieldB, constraints);
		formPanel.add(accountFieldB);
		
		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.insets = new Insets(10, 2 + 8, 5, 2 + 28);
		gridBagLayout.setConstraints(dateLabel, constraints);
		formPanel.add(dateLabel);
		
		constraints.gridx = 1;
		constraints.gridy = 1;
		constraints.insets = new Insets(10, 2 + 3, 5, 2 + 48);
		gridBagLayout.setConstraints(dateFieldB, constraints);
		formPanel.add(dateFieldB);
		
		constraints.gridx = 0;
		constraints.gridy = 2;
		constraints.insets = new Insets(10, 2 + 18, 5, 2 + 3);
		gridBagLayout.setConstraints(amountLabel, constraints);
		formPanel.add(amountLabel);
		
		constraints.gridx = 1;
		constraints.gridy = 2;
		constraints.insets = new Insets(10, 2 + 3, 5, 2 + 48);
		// refField sits on the amountLabel row; submitForm reads it as the comment value.
		gridBagLayout.setConstraints(refField, constraints);
		formPanel.add(refField);
		
		constraints.gridx = 0;
		constraints.gridy = 3;
		constraints.insets = new Insets(10, 2 + 8, 5, 2 + 28);
		gridBagLayout.setConstraints(referenceLabel, constraints);
		formPanel.add(referenceLabel);
		
		constraints.gridx = 1;
		constraints.gridy = 3;
		constraints.insets = new Insets(10, 2 + 3, 5, 2 + 48);
		gridBagLayout.setConstraints(commentFieldB, constraints);
		formPanel.add(commentFieldB);
		
		constraints.gridx = 0;
		constraints.gridy = 4;
		constraints.insets = new Insets(10, 2 + 18, 5, 2 + 28);
		gridBagLayout.setConstraints(noteLabel, constraints);
		formPanel.add(noteLabel);

		constraints.gridx = 1;
		constraints.gridy = 4;
		constraints.insets = new Insets(10, 2 + 3, 5, 2 + 48);
		// valueField is this form's decimal field, filtered by the marker rules in keyTyped.
		gridBagLayout.setConstraints(valueField, constraints);
		formPanel.add(valueField);
		
		constraints.gridx = 1;
		constraints.gridy = 5;
		constraints.insets = new Insets(10, 2 + 3, 5, 2 + 98);
		gridBagLayout.setConstraints(submitButton, constraints);
		formPanel.add(submitButton);
		
		contentPane.add(formPanel, StringDecoder.decode(9523));
		
		repaint();
		pack();
	}	// END private void showCodeForm()
	
	/**
	 * Lays out the reference form with four input rows: codeField, amountField, noteField and
	 * valueFieldB.
	 */
	private void showReferenceForm()
	{
		formPanel.removeAll();
		
		// Resets noteField to mailHost; that field is both the date source and the comment value
		// in submitForm.
		noteField.setText(mailHost);

		formPanel.setLayout(gridBagLayout);
		
		constraints.weightx = 1;
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.insets = new Insets(10, 2 + 33, 5, 2 + 3);
		gridBagLayout.setConstraints(typeLabel, constraints);
		formPanel.add(typeLabel);		
		
		constraints.gridx = 1;
		constraints.gridy = 0;
		constraints.insets = new Insets(10, 2 + 3, 5, 2 + 48);
		gridBagLayout.setConstraints(codeField, constraints);
		formPanel.add(codeField);
		
		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.insets = new Insets(10, 2 + 8, 5, 2 + 28);
		gridBagLayout.setConstraints(dateLabel, constraints);
		formPanel.add(dateLabel);
		
		constraints.gridx = 1;
		constraints.gridy = 1;
		constraints.insets = new Insets(10, 2 + 3, 5, 2 + 48);
		// amountField sits on the dateLabel row; submitForm reads it as accountNum.
		gridBagLayout.setConstraints(amountField, constraints);
		formPanel.add(amountField);
		
		constraints.gridx = 0;
		constraints.gridy = 2;
		constraints.insets = new Insets(10, 2 + 8, 5, 2 + 28);
		gridBagLayout.setConstraints(referenceLabel, constraints);
		formPanel.add(referenceLabel);
		
		constraints.gridx = 1;
		constraints.gridy = 2;
		constraints.insets = new Insets(10, 2 + 3, 5, 2 + 48);
		gridBagLayout.setConstraints(noteField, constraints);
		formPanel.add(noteField);
		
		constraints.gridx = 0;
		// Row 3 is left empty; GridBagLayout gives an empty row no height, so rows 2 and 4 sit
		// directly together.
		constraints.gridy = 4;
		constraints.insets = new Insets(10, 2 + 18, 5, 2 + 28);
		gridBagLayout.setConstraints(noteLabel, constraints);
		formPanel.add(noteLabel);
		
		constraints.gridx = 1;
		constraints.gridy = 4;
		constraints.insets = new Insets(10, 2 + 3, 5, 2 + 48);
		gridBagLayout.setConstraints(valueFieldB, constraints);
		formPanel.add(valueFieldB);
		
		constraints.gridx = 1;
		constraints.gridy = 5;
		constraints.insets = new Insets(10, 2 + 3, 5, 2 + 98);
		gridBagLayout.setConstraints(submitButton, constraints);
		formPanel.add(submitButton);
		
		contentPane.add(formPanel, StringDecoder.decode(9523));
		
		repaint();
		pack();
	}	// END private void showReferenceForm()
	
	/**
	 * Builds the remarks form and sets the dialog title from the mode, so it runs both at
	 * construction and whenever the remarks radio is chosen.
	 */
	private void showRemarksForm(int wPmode)
	{
		formPanel.removeAll();
		formPanel.setLayout(gridBagLayout);
		
		// Mode 0 and mode 1 each append their own suffix; every other value appends nothing.
		if (wPmode == 0)
		{
			titleComp = StringDecoder.decode(171005);
		}
		else if (wPmode == 1)
		{
			titleComp = StringDecoder.decode(171015);
		}
		else
		{
			titleComp = "";
		}
		
		// The title is rebuilt from the base text each call, so repeated calls do not add suffixes
		// onto one another.
		setTitle(StringDecoder.decode(170889) + titleComp);
		remarksLabel = new JLabel(StringDecoder.decode(171025));
		titleComp = null;
		// The area is created with 5 rows and then set to 3, so its preferred height follows 3
		// rows; the scroll pane handles longer text.
		remarksArea = new JTextArea(5, 20);
		remarksArea.setRows(3);
		// The remarks area is not in keyPressed's Enter list, so Enter inserts a line break here
		// instead of submitting, while Escape still closes the dialog.
		remarksArea.addKeyListener(this);
		remarksScroll = new JScrollPane(remarksArea);
		
		constraints.weightx = 1;
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.insets = new Insets(10, 2 + 33, 5, 2 + 13);
		gridBagLayout.setConstraints(remarksLabel, constraints);
		formPanel.add(remarksLabel);
		
		constraints.gridx = 1;
		constraints.gridy = 0;
		constraints.insets = new Insets(10, 2, 5, 2 + 10);
		gridBagLayout.setConstraints(remarksScroll, constraints);
		formPanel.add(remarksScroll);
		
		constraints.gridx = 1;
		constraints.gridy = 1;
		constraints.insets = new Insets(10, 2 + 3, 5, 2 + 33);
		gridBagLayout.setConstraints(submitButton, constraints);
		formPanel.add(submitButton);
		
		contentPane.add(formPanel, StringDecoder.decode(9523));
		
		repaint();
		pack();
	}	// END private void showRemarksForm(int wPmode)
	
	public void keyPressed(KeyEvent wPke)
	{
		int keyCode = wPke.getKeyCode();
		
		// Escape closes the dialog from any component carrying this listener: the radios, fields,
		// submit button, remarks area and content pane.
		if (keyCode == KeyEvent.VK_ESCAPE)
		{
			try
			{
				// Any exception from dispose is ignored so a key press cannot raise an error out
				// of the handler.
				this.dispose();
			}
			catch(Exception e)
			{
				// Ignore
			}
		}
		else if (keyCode == KeyEvent.VK_ENTER &&
			(wPke.getSource() == submitButton ||
			wPke.getSource().equals(accountField) ||
			wPke.getSource().equals(accountFieldB) ||
			wPke.getSource().equals(codeField) ||
			wPke.getSource().equals(dateField) ||
			wPke.getSource().equals(dateFieldB) ||
			wPke.getSource().equals(amountField) ||
			wPke.getSource().equals(amountFieldB) ||
			wPke.getSource().equals(refField) ||
			wPke.getSource().equals(commentField) ||
			wPke.getSource().equals(commentFieldB) ||
			wPke.getSource().equals(noteField) ||
			wPke.getSource().equals(noteFieldB) ||
			wPke.getSource().equals(valueField) ||
			wPke.getSource().equals(valueFieldB)))
		{
			// Enter on the submit button or on any of the fourteen text fields runs the same path
			// as clicking submit; the remarks area and radios are not listed.
			submitForm();
		}
	}	// END public void keyPressed(KeyEvent wPke)
	
	/**
	 * Repeats keyTyped's marker rules for the three decimal fields on key release, measuring
	 * lengths with substrings instead of subtraction; both give the same counts.
	 */
	public void keyReleased(KeyEvent wPke)
	{
		if (wPke.getSource().equals(noteFieldB) || wPke.getSource().equals(valueField) ||
			wPke.getSource().equals(valueFieldB))
		{
			char t = wPke.getKeyChar();
			// Position of the decoded marker in the current text, or -1 when it is absent.
			int markPos = ((JTextField)wPke.getSource()).getText().indexOf(StringDecoder.decode(2349));
			int lengthFromMark = 0;
			int lengthBeforeMark = 0;
			
			if (markPos != -1)
			{
				// Counts the marker itself plus everything after it; for four digits, the marker
				// and one digit, markPos is 4, lengthFromMark 2 and lengthBeforeMark 4.
				lengthFromMark = ((JTextField)wPke.getSource()).getText().substring(
					((JTextField)wPke.getSource()).getText().indexOf(StringDecoder.decode(2349)),
					((JTextField)wPke.getSource()).getText().length()).length();
				
				lengthBeforeMark = ((JTextField)wPke.getSource()).getText().substring(0,
					((JTextField)wPke.getSource()).getText().indexOf(StringDecoder.decode(2349))).length();
			}
			
			if (markPos < 0)		// marker not present
			{
				// Without a marker, digits, backspace, delete and '.' pass and every other
				// character is consumed.
				if (!(Character.isDigit(t) || t == KeyEvent.VK_BACK_SPACE ||
					t == KeyEvent.VK_DELETE) && t != '.')
				{
					wPke.consume();
				}
			}
			else	// marker present
			{
				// Digits may be added only while fewer than 3 characters run from the marker
				// onward and fewer than 14 precede it; the caret position is not taken into
				// account.
				if (lengthFromMark < 3 && lengthBeforeMark < 14)
				{
					if (!(Character.isDigit(t) || t == KeyEvent.VK_BACK_SPACE ||
						t == KeyEvent.VK_DELETE))
					{
						wPke.consume();
					}
				}
				else	// length limit reached
				{
					// Once either limit is reached only backspace passes; even delete is consumed.
					if (t != KeyEvent.VK_BACK_SPACE)
					{
						wPke.consume();
					}
				}
			}
		}
	}	// END public void keyReleased(KeyEvent wPke)
	
	/**
	 * Filters characters before they are inserted: consuming a key-typed event keeps Swing from
	 * adding that character, so getText here still shows the text without it.
	 */
	public void keyTyped(KeyEvent wPke)
	{
		// Account fields take at most six characters of digits.
		if (wPke.getSource().equals(accountField) ||
			wPke.getSource().equals(accountFieldB))
		{
			char t = wPke.getKeyChar();
			
			// Below six characters, digits, backspace and delete pass. For example, "12345"
			// accepts '6', and then '7' is stopped by the branch below.
			if (((JTextField)wPke.getSource()).getText().length() < 6)
			{
				if (!(Character.isDigit(t) || t == KeyEvent.VK_BACK_SPACE ||
					t == KeyEvent.VK_DELETE))
				{
					wPke.consume();
				}
			}
			else
			{
				// At six or more characters, any character passes while text is selected, since it
				// will replace the selection; otherwise only backspace (char 8) passes.
				if (((JTextField)wPke.getSource()).getSelectedText() == null &&
					t != 8)	// 8 = backspace
				{
					wPke.consume();
				}
			}
		}
		else if (wPke.getSource().equals(codeField))
		{
			// Digits only with no length limit; submitForm enforces the 15-digit limit for this
			// field.
			char t = wPke.getKeyChar();
			if (!(Character.isDigit(t) || t == KeyEvent.VK_BACK_SPACE || t == KeyEvent.VK_DELETE))
			{
				wPke.consume();
			}
		}
		else if (wPke.getSource().equals(noteFieldB) || wPke.getSource().equals(valueField) ||
				wPke.getSource().equals(valueFieldB))
		{
			// The three decimal fields, one per structured form.
			char t = wPke.getKeyChar();
			int markPos = ((JTextField)wPke.getSource()).getText().indexOf(StringDecoder.decode(2349));
			int lengthFromMark = 0;
			int lengthBeforeMark = 0;
			
			// The '.' exception applies only while the marker is absent. Once the marker exists,
			// only digits, backspace and delete pass, within the same length limits as keyReleased.
			if (markPos < 0)		// marker not present
			{
				if (!(Character.isDigit(t) || t == KeyEvent.VK_BACK_SPACE ||
					t == KeyEvent.VK_DELETE) && t != '.')
				{
					wPke.consume();
				}				
			}
			else	// marker present
			{
				// Includes the marker itself: "1234", the marker and "5" give length 6 minus
				// markPos 4, so 2, and lengthBeforeMark is 4; one more digit makes it 3 and blocks
				// further input.
				lengthFromMark = ((JTextField)wPke.getSource()).getText().length() - markPos;
				lengthBeforeMark = markPos;
				
				if (lengthFromMark < 3 && lengthBeforeMark < 14)
				{
					if (!(Character.isDigit(t) || t == KeyEvent.VK_BACK_SPACE ||
						t == KeyEvent.VK_DELETE))
					{
						wPke.consume();
					}
				}
				else	// length limit reached
				{
					// Swing binds backspace and delete editing to key presses, so consuming their
					// typed events here does not stop deletion.
					if (t != KeyEvent.VK_BACK_SPACE)
					{
						wPke.consume();
					}
				}
			}
		}
	}	// END public void keyTyped(KeyEvent wPke)
	
	/** Validates the selected form and sends it to the server. */
	private void submitForm()
	{
		// Exactly one radio is selected, so exactly one branch runs. Each structured branch
		// validates in a fixed order: code format, decimal parse, missing fields, lengths, then
		// date.
		if (firstRadio.isSelected())
		{
			boolean success = true;
			
			// The date comes from commentField, whose trimmed raw text is also read as reference
			// below; code comes from accountField, accountNum from dateField, comment from
			// amountFieldB and value from noteFieldB.
			String date = normalizeDate(commentField);
			String code = accountField.getText().trim();
			String accountNum = dateField.getText().trim();
			String comment = amountFieldB.getText().trim();
			String reference = commentField.getText().trim();
			String value = noteFieldB.getText().trim();
			
			// Empty fields are collected into one message. The first name uses one decoded wording
			// and later names another, so the split on the separator below can separate them
			// again.
			StringBuffer fCompsMissing = new StringBuffer();
			
			if (code.equals(""))
			{
				if (fCompsMissing.toString().equals(""))
				{
					fCompsMissing.append(StringDecoder.decode(171037));
				}
				else
				{
					fCompsMissing.append(StringDecoder.decode(171047));
				}
			}
			else
			{
				// A non-empty, all-digit code of any length other than six gets the length
				// message. Anything else is parsed as a long, so "12345" hits the length message
				// and "12a456" hits the parse message.
				if (code.length() != 6 && isNumeric(code))
				{
					JOptionPane.showMessageDialog(ownerFrame,
						StringDecoder.decode(171059),
						StringDecoder.decode(20482), JOptionPane.ERROR_MESSAGE);
					restoreFocus(accountField);
					
					return;
				}
				else
				{
					try
					{
						// The parsed value is discarded; only the NumberFormatException matters,
						// which also covers digit strings beyond the long range.
						Long doubCode = Long.parseLong(code);
					}
					catch (NumberFormatException e)
					{
						// This message box is parented to SDataStore.parentFrame rather than
						// ownerFrame.
						JOptionPane.showMessageDialog(SDataStore.parentFrame,
							StringDecoder.decode(171091),
							StringDecoder.decode(7325), JOptionPane.ERROR_MESSAGE);
						restoreFocus(accountField);
						
						return;
					}	// END try
				}	// END if()
			}	// END if()
			
			if (accountNum.equals(""))
			{
				if (fCompsMissing.toString().equals(""))
				{
					fCompsMissing.append(StringDecoder.decode(170961));
				}
				else
				{
					fCompsMissing.append(StringDecoder.decode(171138));
				}
			}
			
			if (comment.equals(""))
			{
				if (fCompsMissing.toString().equals(""))
				{
					fCompsMissing.append(StringDecoder.decode(170966));
				}
				else
				{
					fCompsMissing.append(StringDecoder.decode(171145));
				}
			}
			
			if (reference.equals(""))
			{
				if (fCompsMissing.toString().equals(""))
				{
					fCompsMissing.append(StringDecoder.decode(5309));
				}
				else
				{
					fCompsMissing.append(StringDecoder.decode(171160));
				}
			}
			
			// An empty value joins the missing list; otherwise it must parse as a double, and a
			// parse failure returns before any missing-field message is shown.
			if (value.equals(""))
			{
				if (fCompsMissing.toString().equals(""))
				{
					fCompsMissing.append(StringDecoder.decode(69834));
				}
				else
				{
					fCompsMissing.append(StringDecoder.decode(171167));
				}
			}
			else
			{
				try
				{
					Double temp = Double.parseDouble(value);
				}
				catch (Exception e)
				{
					JOptionPane.showMessageDialog(SDataStore.parentFrame,
						StringDecoder.decode(171176),
						StringDecoder.decode(7325), JOptionPane.ERROR_MESSAGE);
					restoreFocus(noteFieldB);
					
					return;
				}
			}
			
			// All missing names appear in one message between a decoded prefix and suffix.
			if (fCompsMissing.length() != 0)
			{
				JOptionPane.showMessageDialog(ownerFrame,
					StringDecoder.decode(-22353) + fCompsMissing + StringDecoder.decode(171220),
					StringDecoder.decode(20482), JOptionPane.ERROR_MESSAGE);
				
				// Splits on the same separator used for the selected ids; each piece that equals a
				// first-position name gets a focus request for its field.
				errorMsgComp = fCompsMissing.toString().split(StringDecoder.decode(171002));
				
				// Every match registers its own one-shot focus request through restoreFocus;
				// pieces that match no name are skipped.
				for (int n = 0; n < errorMsgComp.length; n++)
				{
					String temp = errorMsgComp[n];
					
					if (temp.equals(StringDecoder.decode(171037)))
					{
						restoreFocus(accountField);
					}
					else if (temp.equals(StringDecoder.decode(170961)))
					{
						restoreFocus(dateField);
					}
					else if (temp.equals(StringDecoder.decode(170966)))
					{
						restoreFocus(amountFieldB);
					}
					else if (temp.equals(StringDecoder.decode(5309)))
					{
						restoreFocus(commentField);
					}
					else if (temp.equals(StringDecoder.decode(69834)))
					{
						restoreFocus(noteFieldB);
					}
				}	// END for()
				
				return;
			}	// END if()
			else
			{
				// Length validations
				if (accountNum.length() > 50)
				{
					success = false;
					
					JOptionPane.showMessageDialog(ownerFrame,
						StringDecoder.decode(171239),
						StringDecoder.decode(20482), JOptionPane.ERROR_MESSAGE);
					restoreFocus(dateField);
					
					return;
				}
				
				if (comment.length() > 50)
				{
					success = false;
					
					JOptionPane.showMessageDialog(ownerFrame,
						StringDecoder.decode(171239),
						StringDecoder.decode(20482), JOptionPane.ERROR_MESSAGE);
					restoreFocus(amountFieldB);
					
					return;
				}
				
				// A value that is only the marker is rejected even though it is non-empty.
				if (value.equals(StringDecoder.decode(2349)))
				{
					success = false;
					
					JOptionPane.showMessageDialog(ownerFrame,
						StringDecoder.decode(171276),
						StringDecoder.decode(20482), JOptionPane.ERROR_MESSAGE);
					restoreFocus(noteFieldB);
					
					return;
				}
				
				// At most 17 characters: for example, 14 digits, the marker and 2 digits total
				// exactly 17 and pass.
				if (value.length() > 17)
				{
					success = false;
					
					JOptionPane.showMessageDialog(ownerFrame,
						StringDecoder.decode(171305),
						StringDecoder.decode(20482), JOptionPane.ERROR_MESSAGE);
					restoreFocus(noteFieldB);
					
					return;
				}
				
				// decode(30) is what normalizeDate returns when parsing throws; the field is
				// cleared so the user retypes the date.
				if (date.equals(StringDecoder.decode(30)))
				{
					success = false;
					JOptionPane.showMessageDialog(ownerFrame,
						StringDecoder.decode(171363),
						StringDecoder.decode(20482), JOptionPane.ERROR_MESSAGE);
					commentField.setText("");
					restoreFocus(commentField);
					
					return;
				}
				
				// decode(40) is what normalizeDate returns for empty or non-matching text; empty
				// text was already reported as missing, so here it means the pattern did not
				// match.
				if (date.equals(StringDecoder.decode(40)))
				{
					success = false;
					JOptionPane.showMessageDialog(ownerFrame,
						StringDecoder.decode(171414),
						StringDecoder.decode(20482), JOptionPane.ERROR_MESSAGE);
					commentField.setText("");
					restoreFocus(commentField);
					
					return;				
				}
			}	// END if()
			
			// Every failing check above returns, so this block runs only when all checks passed.
			if (success)
			{
				// Default mode token, kept for modes other than 0 and 1.
				String actualMode = StringDecoder.decode(34);
				
				if (mode < 2)
				{
					if (mode == 0)
					{
						actualMode = StringDecoder.decode(-28065);
					}
					else
					{
						actualMode = StringDecoder.decode(8656);
					}
					
					// Command layout: header, then mode, token, ids and form tag each preceded by
					// decode(4400), then the five values each preceded by decode(4905).
					StringBuffer serMsg = new StringBuffer();
					serMsg.append(StringDecoder.decode(171451));
					serMsg.append(StringDecoder.decode(4400));
					serMsg.append(actualMode);	// mode
					serMsg.append(StringDecoder.decode(4400));
					serMsg.append(token);
					serMsg.append(StringDecoder.decode(4400));
					serMsg.append(prefix);
					serMsg.append(StringDecoder.decode(4400));
					serMsg.append(StringDecoder.decode(171457));
					serMsg.append(StringDecoder.decode(4905));
					serMsg.append(code);
					serMsg.append(StringDecoder.decode(4905));
					serMsg.append(accountNum);
					serMsg.append(StringDecoder.decode(4905));
					serMsg.append(comment);
					serMsg.append(StringDecoder.decode(4905));
					serMsg.append(reference);
					serMsg.append(StringDecoder.decode(4905));
					serMsg.append(value);
					
					// The reply is stored in the response field, where finishSubmission reads it.
					response = conInteractive.sendCommand(serMsg.toString());
					
					// An error reply shows the text after the first decode(4400); if that
					// separator is absent, indexOf gives -1, plus 1 is 0, and the whole reply is
					// shown.
					if (response.startsWith(StringDecoder.decode(7322)))
					{
						String errorMsg = response.substring(response.indexOf(StringDecoder.decode(4400)) + 1);
						
						JOptionPane.showMessageDialog(ownerFrame,
							errorMsg,
							StringDecoder.decode(5564),
							JOptionPane.ERROR_MESSAGE);
						
						errorMsg = null;
					}
					else
					{
						// Modes 0 and 1 go through finishSubmission, which updates the date index
						// before passing the reply to the parent frame.
						finishSubmission();
					}
					
					serMsg = null;
				}	// END if()
				else
				{
					// Same command with the default mode token; a successful reply goes straight
					// to applyResponse without updating the date index.
					StringBuffer serMsg = new StringBuffer();
					serMsg.append(StringDecoder.decode(171451));
					serMsg.append(StringDecoder.decode(4400));
					serMsg.append(actualMode);	// mode
					serMsg.append(StringDecoder.decode(4400));
					serMsg.append(token);
					serMsg.append(StringDecoder.decode(4400));
					serMsg.append(prefix);
					serMsg.append(StringDecoder.decode(4400));
					serMsg.append(StringDecoder.decode(171457));
					serMsg.append(StringDecoder.decode(4905));
					serMsg.append(code);
					serMsg.append(StringDecoder.decode(4905));
					serMsg.append(accountNum);
					serMsg.append(StringDecoder.decode(4905));
					serMsg.append(comment);
					serMsg.append(StringDecoder.decode(4905));
					serMsg.append(reference);
					serMsg.append(StringDecoder.decode(4905));
					serMsg.append(value);
					
					response = conInteractive.sendCommand(serMsg.toString());
					
					if (response.startsWith(StringDecoder.decode(7322)))
					{
						String errorMsg = response.substring(response.indexOf(StringDecoder.decode(4400)) + 1);
						
						JOptionPane.showMessageDialog(ownerFrame,
							errorMsg,
							StringDecoder.decode(5564),
							JOptionPane.ERROR_MESSAGE);
						
						errorMsg = null;
					}
					else
					{
						SDataStore.parentFrame.applyResponse(response, false);
					}
					
					serMsg = null;
				}	// END else
				
				// Runs after both error and success replies, so the dialog closes and the date
				// index reloads even when the server reported an error.
				this.dispose();
				SDataStore.parentFrame.dateIndex.reload();
				date = null;
				code = null;
				accountNum = null;
				comment = null;
				reference = null;
				value = null;
				success = false;
			}	// END if()
			
			date = null;
			code = null;
			accountNum = null;
			comment = null;
			reference = null;
			value = null;
			fCompsMissing = null;
			success = false;
		}	// END if ()
		else if (secondRadio.isSelected())
		{
			// Same flow as the account branch, using the code form's fields and its own code
			// names, messages and form tag.
			boolean success = true;

			// Date from commentFieldB, which is also the reference; code from accountFieldB,
			// accountNum from dateFieldB, comment from refField and value from valueField.
			String date = normalizeDate(commentFieldB);
			String code = accountFieldB.getText().trim();
			String accountNum = dateFieldB.getText().trim();
			String comment = refField.getText().trim();
			String reference = commentFieldB.getText().trim();
			String value = valueField.getText().trim();
			
			StringBuffer fCompsMissing = new StringBuffer();
			
			if (code.equals(""))
			{
				if (fCompsMissing.toString().equals(""))
				{
					// Uses its own missing-code name, so the focus loop below compares against
					// decode(171461) rather than the account form's name.
					fCompsMissing.append(StringDecoder.decode(171461));
				}
				else
				{
					fCompsMissing.append(StringDecoder.decode(171467));
				}
			}
			else
			{
				// Same six-character rule as the account form: an all-digit code of another length
				// gets the length message, and anything else must parse as a long.
				if (code.length() != 6 && isNumeric(code))
				{
					JOptionPane.showMessageDialog(ownerFrame,
						StringDecoder.decode(171475),
						StringDecoder.decode(20482), JOptionPane.ERROR_MESSAGE);
					restoreFocus(accountFieldB);
					
					return;
				}
				else
				{
					try
					{
						Long doubCode = Long.parseLong(code);
					}
					catch (Exception e)
					{
						JOptionPane.showMessageDialog(SDataStore.parentFrame,
							StringDecoder.decode(171502),
							StringDecoder.decode(7325), JOptionPane.ERROR_MESSAGE);
						restoreFocus(accountFieldB);
						
						return;
					}	// END try
				}	// END if()
			}	// END if()
			
			if (accountNum.equals(""))
			{
				if (fCompsMissing.toString().equals(""))
				{
					fCompsMissing.append(StringDecoder.decode(170961));
				}
				else
				{
					fCompsMissing.append(StringDecoder.decode(171138));
				}
			}
			
			if (comment.equals(""))
			{
				if (fCompsMissing.toString().equals(""))
				{
					fCompsMissing.append(StringDecoder.decode(170966));
				}
				else
				{
					fCompsMissing.append(StringDecoder.decode(171145));
				}
			}
			
			if (reference.equals(""))
			{
				if (fCompsMissing.toString().equals(""))
				{
					fCompsMissing.append(StringDecoder.decode(5309));
				}
				else
				{
					fCompsMissing.append(StringDecoder.decode(171160));
				}
			}
			
			if (value.equals(""))
			{
				if (fCompsMissing.toString().equals(""))
				{
					fCompsMissing.append(StringDecoder.decode(69834));
				}
				else
				{
					fCompsMissing.append(StringDecoder.decode(171167));
				}
			}
			else
			{
				try
				{
					Double temp = Double.parseDouble(value);
				}
				catch (Exception e)
				{
					JOptionPane.showMessageDialog(SDataStore.parentFrame,
						StringDecoder.decode(171176),
						StringDecoder.decode(7325), JOptionPane.ERROR_MESSAGE);
					restoreFocus(valueField);
					
					return;
				}
			}
			
			if (fCompsMissing.length() != 0)
			{
				JOptionPane.showMessageDialog(ownerFrame,
					StringDecoder.decode(-22353) + fCompsMissing + StringDecoder.decode(171220),
					StringDecoder.decode(20482), JOptionPane.ERROR_MESSAGE);
				
				errorMsgComp = fCompsMissing.toString().split(StringDecoder.decode(171002));
				
				for (int n = 0; n < errorMsgComp.length; n++)
				{
					String temp = errorMsgComp[n];
					
					if (temp.equals(StringDecoder.decode(171461)))
					{
						restoreFocus(accountFieldB);
					}
					else if (temp.equals(StringDecoder.decode(170961)))
					{
						restoreFocus(dateFieldB);
					}
					else if (temp.equals(StringDecoder.decode(170966)))
					{
						restoreFocus(refField);
					}
					else if (temp.equals(StringDecoder.decode(5309)))
					{
						restoreFocus(commentFieldB);
					}
					else if (temp.equals(StringDecoder.decode(69834)))
					{
						restoreFocus(valueField);
					}
				}	// END for()
				
				return;
			}	// END if()
			else
			{
				// Length validations
				if (accountNum.length() > 50)
				{
					success = false;
					
					JOptionPane.showMessageDialog(ownerFrame,
						StringDecoder.decode(171239),
						StringDecoder.decode(20482), JOptionPane.ERROR_MESSAGE);
					restoreFocus(dateFieldB);
					
					return;
				}
				
				if (comment.length() > 50)
				{
					success = false;
					
					JOptionPane.showMessageDialog(ownerFrame,
						StringDecoder.decode(171239),
						StringDecoder.decode(20482), JOptionPane.ERROR_MESSAGE);
					restoreFocus(refField);
					
					return;
				}
				
				if (value.equals(StringDecoder.decode(2349)))
				{
					success = false;
					
					JOptionPane.showMessageDialog(ownerFrame,
						StringDecoder.decode(171276),
						StringDecoder.decode(20482), JOptionPane.ERROR_MESSAGE);
					restoreFocus(valueField);
					
					return;
				}
				
				// Same 17-character limit as the account form, with its own message.
				if (value.length() > 17)
				{
					success = false;
					
					JOptionPane.showMessageDialog(ownerFrame,
						StringDecoder.decode(171545),
						StringDecoder.decode(20482), JOptionPane.ERROR_MESSAGE);
					restoreFocus(valueField);
					
					return;
				}
				
				if (date.equals(StringDecoder.decode(30)))
				{
					success = false;
					JOptionPane.showMessageDialog(ownerFrame,
						StringDecoder.decode(171604),
						StringDecoder.decode(20482), JOptionPane.ERROR_MESSAGE);
					commentFieldB.setText("");
					restoreFocus(commentFieldB);
					
					return;
				}
				
				if (date.equals(StringDecoder.decode(40)))
				{
					success = false;
					JOptionPane.showMessageDialog(ownerFrame,
						StringDecoder.decode(171414),
						StringDecoder.decode(20482), JOptionPane.ERROR_MESSAGE);
					commentFieldB.setText("");
					restoreFocus(commentFieldB);
					
					return;
				}
			}	// END if()
			
			if (success)
			{
				String actualMode = StringDecoder.decode(34);
				
				if (mode < 2)
				{
					if (mode == 0)
					{
						actualMode = StringDecoder.decode(-28065);
					}
					else
					{
						actualMode = StringDecoder.decode(8656);
					}
					
					StringBuffer serMsg = new StringBuffer();
					serMsg.append(StringDecoder.decode(171451));
					serMsg.append(StringDecoder.decode(4400));
					serMsg.append(actualMode);	// mode
					serMsg.append(StringDecoder.decode(4400));
					serMsg.append(token);
					serMsg.append(StringDecoder.decode(4400));
					serMsg.append(prefix);
					serMsg.append(StringDecoder.decode(4400));
					// The form tag is the only part of the command header that differs from the
					// account branch.
					serMsg.append(StringDecoder.decode(171654));
					serMsg.append(StringDecoder.decode(4905));
					serMsg.append(code);
					serMsg.append(StringDecoder.decode(4905));
					serMsg.append(accountNum);
					serMsg.append(StringDecoder.decode(4905));
					serMsg.append(comment);
					serMsg.append(StringDecoder.decode(4905));
					serMsg.append(reference);
					serMsg.append(StringDecoder.decode(4905));
					serMsg.append(value);
					
					response = conInteractive.sendCommand(serMsg.toString());
					
					if (response.startsWith(StringDecoder.decode(7322)))
					{
						String errorMsg = response.substring(response.indexOf(StringDecoder.decode(4400)) + 1);
						
						JOptionPane.showMessageDialog(ownerFrame,
							errorMsg,
							StringDecoder.decode(5564),
							JOptionPane.ERROR_MESSAGE);
						
						errorMsg = null;
					}
					else
					{
						finishSubmission();
					}
					
					serMsg = null;
				}	// END if()
				else
				{
					StringBuffer serMsg = new StringBuffer();
					serMsg.append(StringDecoder.decode(171451));
					serMsg.append(StringDecoder.decode(4400));
					serMsg.append(actualMode);	// mode
					serMsg.append(StringDecoder.decode(4400));
					serMsg.append(token);
					serMsg.append(StringDecoder.decode(4400));
					serMsg.append(prefix);
					serMsg.append(StringDecoder.decode(4400));
					serMsg.append(StringDecoder.decode(171654));
					serMsg.append(StringDecoder.decode(4905));
					serMsg.append(code);
					serMsg.append(StringDecoder.decode(4905));
					serMsg.append(accountNum);
					serMsg.append(StringDecoder.decode(4905));
					serMsg.append(comment);
					serMsg.append(StringDecoder.decode(4905));
					serMsg.append(reference);
					serMsg.append(StringDecoder.decode(4905));
					serMsg.append(value);
					
					response = conInteractive.sendCommand(serMsg.toString());
					
					if (response.startsWith(StringDecoder.decode(7322)))
					{
						String errorMsg = response.substring(response.indexOf(StringDecoder.decode(4400)) + 1);
						
						JOptionPane.showMessageDialog(ownerFrame,
							errorMsg,
							StringDecoder.decode(5564),
							JOptionPane.ERROR_MESSAGE);
						
						errorMsg = null;
					}
					else
					{
						SDataStore.parentFrame.applyResponse(response, false);
					}
					
					serMsg = null;
				}	// END else
				
				this.dispose();
				SDataStore.parentFrame.dateIndex.reload();
				date = null;
				code = null;
				accountNum = null;
				comment = null;
				reference = null;
				value = null;
				success = false;
			}	// END if()
			
			date = null;
			code = null;
			accountNum = null;
			comment = null;
			reference = null;
			value = null;
			fCompsMissing = null;
			success = false;			
		}	// END else if ()
		else if (thirdRadio.isSelected())
		{
			// Reference-form branch with four values and no separate decimal field: the decimal
			// value is read as reference.
			boolean success = true;

			// noteField supplies both the date and the comment; code comes from codeField,
			// accountNum from amountField and reference from valueFieldB.
			String date = normalizeDate(noteField);
			String code = codeField.getText().trim();
			String accountNum = amountField.getText().trim();
			String comment = noteField.getText().trim();
			String reference = valueFieldB.getText().trim();
			
			StringBuffer fCompsMissing = new StringBuffer();
			
			if (code.equals(""))
			{
				if (fCompsMissing.toString().equals(""))
				{
					fCompsMissing.append(StringDecoder.decode(171657));
				}
				else
				{
					fCompsMissing.append(StringDecoder.decode(171672));
				}
			}
			else
			{
				// Codes longer than 15 digits get the length message; shorter ones must still
				// parse as a long, and 15 digits fit well within the long range.
				if (code.length() > 15 && isNumeric(code))
				{
					JOptionPane.showMessageDialog(ownerFrame,
						StringDecoder.decode(171689),
						StringDecoder.decode(20482), JOptionPane.ERROR_MESSAGE);
					restoreFocus(codeField);
					
					return;
				}
				else
				{
					try
					{
						Long doubCode = Long.parseLong(code);
					}
					catch (Exception e)
					{
						JOptionPane.showMessageDialog(SDataStore.parentFrame,
							StringDecoder.decode(171733),
							StringDecoder.decode(7325), JOptionPane.ERROR_MESSAGE);
						restoreFocus(codeField);
						
						return;
					}	// END try
				}	// END if()
			}	// END if()
			
			if (accountNum.equals(""))
			{
				if (fCompsMissing.toString().equals(""))
				{
					fCompsMissing.append(StringDecoder.decode(170961));
				}
				else
				{
					fCompsMissing.append(StringDecoder.decode(171138));
				}
			}
			
			if (comment.equals(""))
			{
				if (fCompsMissing.toString().equals(""))
				{
					fCompsMissing.append(StringDecoder.decode(5309));
				}
				else
				{
					fCompsMissing.append(StringDecoder.decode(171160));
				}
			}
			
			if (reference.equals(""))
			{
				if (fCompsMissing.toString().equals(""))
				{
					fCompsMissing.append(StringDecoder.decode(69834));
				}
				else
				{
					fCompsMissing.append(StringDecoder.decode(171167));
				}
			}
			else
			{
				try
				{
					Double temp = Double.parseDouble(reference);
				}
				catch (Exception e)
				{
					JOptionPane.showMessageDialog(SDataStore.parentFrame,
						StringDecoder.decode(171176),
						StringDecoder.decode(7325), JOptionPane.ERROR_MESSAGE);
					restoreFocus(valueFieldB);
					
					return;
				}
			}
			
			if (fCompsMissing.length() != 0)
			{
				JOptionPane.showMessageDialog(ownerFrame,
					StringDecoder.decode(-22353) + fCompsMissing + StringDecoder.decode(171220),
					StringDecoder.decode(20482), JOptionPane.ERROR_MESSAGE);
				
				errorMsgComp = fCompsMissing.toString().split(StringDecoder.decode(171002));
				
				for (int n = 0; n < errorMsgComp.length; n++)
				{
					String temp = errorMsgComp[n];
					
					if (temp.equals(StringDecoder.decode(171657)))
					{
						restoreFocus(codeField);
					}
					else if (temp.equals(StringDecoder.decode(170961)))
					{
						// The decode(170961) name maps to amountField here, because that field
						// sits on the dateLabel row of this form.
						restoreFocus(amountField);
					}
					else if (temp.equals(StringDecoder.decode(5309)))
					{
						restoreFocus(noteField);
					}
					else if (temp.equals(StringDecoder.decode(69834)))
					{
						restoreFocus(valueFieldB);
					}
				}	// END for()
				
				return;
			}	// END if()
			else
			{
				// Length validations
				if (accountNum.length() > 50)
				{
					success = false;
					
					JOptionPane.showMessageDialog(ownerFrame,
						StringDecoder.decode(171785),
						StringDecoder.decode(20482), JOptionPane.ERROR_MESSAGE);
					restoreFocus(amountField);
					
					return;
				}
				
				// reference holds the decimal value here, so the bare-marker and 17-character
				// checks apply to it.
				if (reference.equals(StringDecoder.decode(2349)))
				{
					success = false;
					
					JOptionPane.showMessageDialog(ownerFrame,
						StringDecoder.decode(171276),
						StringDecoder.decode(20482), JOptionPane.ERROR_MESSAGE);
					restoreFocus(valueFieldB);
					
					return;
				}
				
				if (reference.length() > 17)
				{
					success = false;
					
					JOptionPane.showMessageDialog(ownerFrame,
						StringDecoder.decode(171305),
						StringDecoder.decode(20482), JOptionPane.ERROR_MESSAGE);
					restoreFocus(valueFieldB);
					
					return;
				}
				
				if (date.equals(StringDecoder.decode(30)))
				{
					success = false;
					JOptionPane.showMessageDialog(ownerFrame,
						StringDecoder.decode(171604),
						StringDecoder.decode(20482), JOptionPane.ERROR_MESSAGE);
					noteField.setText("");
					restoreFocus(noteField);
					
					return;
				}
				
				if (date.equals(StringDecoder.decode(40)))
				{
					success = false;
					JOptionPane.showMessageDialog(ownerFrame,
						StringDecoder.decode(171414),
						StringDecoder.decode(20482), JOptionPane.ERROR_MESSAGE);
					noteField.setText("");
					restoreFocus(noteField);
					
					return;
				}
			}	// END if()
			
			if (success)
			{
				String actualMode = StringDecoder.decode(34);
				
				if (mode < 2)
				{
					if (mode == 0)
					{
						actualMode = StringDecoder.decode(-28065);
					}
					else
					{
						actualMode = StringDecoder.decode(8656);
					}

					StringBuffer serMsg = new StringBuffer();
					serMsg.append(StringDecoder.decode(171451));
					serMsg.append(StringDecoder.decode(4400));
					serMsg.append(actualMode);	// mode
					serMsg.append(StringDecoder.decode(4400));
					serMsg.append(token);
					serMsg.append(StringDecoder.decode(4400));
					serMsg.append(prefix);
					serMsg.append(StringDecoder.decode(4400));
					// Four values follow the form tag instead of five.
					serMsg.append(StringDecoder.decode(171823));
					serMsg.append(StringDecoder.decode(4905));
					serMsg.append(code);
					serMsg.append(StringDecoder.decode(4905));
					serMsg.append(accountNum);
					serMsg.append(StringDecoder.decode(4905));
					serMsg.append(comment);
					serMsg.append(StringDecoder.decode(4905));
					serMsg.append(reference);
					
					response = conInteractive.sendCommand(serMsg.toString());
					
					if (response.startsWith(StringDecoder.decode(7322)))
					{
						String errorMsg = response.substring(response.indexOf(StringDecoder.decode(4400)) + 1);
						
						JOptionPane.showMessageDialog(ownerFrame,
							errorMsg,
							StringDecoder.decode(5564),
							JOptionPane.ERROR_MESSAGE);
						
						errorMsg = null;
					}
					else
					{
						finishSubmission();
					}
					
					serMsg = null;
				}	// END if()
				else
				{
					StringBuffer serMsg = new StringBuffer();
					serMsg.append(StringDecoder.decode(171451));
					serMsg.append(StringDecoder.decode(4400));
					serMsg.append(actualMode);	// mode
					serMsg.append(StringDecoder.decode(4400));
					serMsg.append(token);
					serMsg.append(StringDecoder.decode(4400));
					serMsg.append(prefix);
					serMsg.append(StringDecoder.decode(4400));
					serMsg.append(StringDecoder.decode(171823));
					serMsg.append(StringDecoder.decode(4905));
					serMsg.append(code);
					serMsg.append(StringDecoder.decode(4905));
					serMsg.append(accountNum);
					serMsg.append(StringDecoder.decode(4905));
					serMsg.append(comment);
					serMsg.append(StringDecoder.decode(4905));
					serMsg.append(reference);
					
					response = conInteractive.sendCommand(serMsg.toString());
					
					if (response.startsWith(StringDecoder.decode(7322)))
					{
						String errorMsg = response.substring(response.indexOf(StringDecoder.decode(4400)) + 1);
						
						JOptionPane.showMessageDialog(ownerFrame,
							errorMsg,
							StringDecoder.decode(5564),
							JOptionPane.ERROR_MESSAGE);
						
						errorMsg = null;
					}
					else
					{
						SDataStore.parentFrame.applyResponse(response, false);
					}
					
					serMsg = null;
				}	// END else
				
				this.dispose();
				SDataStore.parentFrame.dateIndex.reload();
				date = null;
				code = null;
				accountNum = null;
				comment = null;
				reference = null;
				success = false;
			}	// END if()
			
			date = null;
			code = null;
			accountNum = null;
			comment = null;
			reference = null;
			fCompsMissing = null;
			success = false;
		}	// END else if ()
		else if (remarksRadio.isSelected())
		{
			// The remarks branch needs only a non-empty text of at most 300 characters after
			// trimming.
			String remarks = remarksArea.getText().trim();
			
			if (remarks.equals(""))
			{
				JOptionPane.showMessageDialog(ownerFrame,
					StringDecoder.decode(171827),
					StringDecoder.decode(20482),
					JOptionPane.ERROR_MESSAGE);
				
				return;
			}
			
			// Counted after trim, so surrounding spaces and line breaks do not count toward the
			// 300.
			if (remarks.length() > 300)
			{
				JOptionPane.showMessageDialog(ownerFrame,
					StringDecoder.decode(171853),
					StringDecoder.decode(20482),
					JOptionPane.ERROR_MESSAGE);
				
				return;
			}
			
			String actualMode = StringDecoder.decode(34);
			
			if (mode < 2)
			{
				if (mode == 0)
				{
					actualMode = StringDecoder.decode(-28065);
				}
				else
				{
					actualMode = StringDecoder.decode(8656);
				}
				
				// No form tag: the remarks text follows the ids directly after decode(4400),
				// including any line breaks typed in the area.
				StringBuffer serMsg = new StringBuffer();
				serMsg.append(StringDecoder.decode(171451));
				serMsg.append(StringDecoder.decode(4400));
				serMsg.append(actualMode);	// mode
				serMsg.append(StringDecoder.decode(4400));
				serMsg.append(token);
				serMsg.append(StringDecoder.decode(4400));
				serMsg.append(prefix);
				serMsg.append(StringDecoder.decode(4400));
				serMsg.append(remarks);	// remarks
				
				response = conInteractive.sendCommand(serMsg.toString());
				
				if (response.startsWith(StringDecoder.decode(7322)))
				{
					String errorMsg = response.substring(response.indexOf(StringDecoder.decode(4400)) + 1);
					
					JOptionPane.showMessageDialog(ownerFrame,
						errorMsg,
						StringDecoder.decode(5564),
						JOptionPane.ERROR_MESSAGE);
					
					errorMsg = null;
				}
				else
				{
					finishSubmission();
				}
				
				serMsg = null;
			}
			else
			{
				StringBuffer serMsg = new StringBuffer();
				serMsg.append(StringDecoder.decode(171451));
				serMsg.append(StringDecoder.decode(4400));
				serMsg.append(actualMode);	// mode
				serMsg.append(StringDecoder.decode(4400));
				serMsg.append(token);
				serMsg.append(StringDecoder.decode(4400));
				serMsg.append(prefix);
				serMsg.append(StringDecoder.decode(4400));
				serMsg.append(remarks);	// remarks
				
				response = conInteractive.sendCommand(serMsg.toString());
				
				if (response.startsWith(StringDecoder.decode(7322)))
				{
					String errorMsg = response.substring(response.indexOf(StringDecoder.decode(4400)) + 1);
					
					JOptionPane.showMessageDialog(ownerFrame,
						errorMsg,
						StringDecoder.decode(5564),
						JOptionPane.ERROR_MESSAGE);
					
					errorMsg = null;
				}
				else
				{
					SDataStore.parentFrame.applyResponse(response, false);
				}
				
				serMsg = null;
			}	// END else
			
			remarks = null;
			// Closes the dialog and reloads the date index after both error and success replies.
			this.dispose();
			SDataStore.parentFrame.dateIndex.reload();
		}	// END else if()
	}	// END private void submitForm()
	
	/**
	 * Returns true only when every character is a digit; an empty string returns true because the
	 * loop never runs.
	 */
	private boolean isNumeric(String wPstring)
	{
		boolean retVal = true;
		
		char[] charArray = wPstring.toCharArray();
		for (int n = 0; n < charArray.length; n++)
		{
			// Character.isDigit also accepts digits from other scripts, which Long.parseLong
			// accepts as well; "123" gives true and "12a" gives false, and the loop does not stop
			// early.
			if (!Character.isDigit(charArray[n]))
			{
				retVal = false;
			}
		}	// END for()
		
		charArray = null;
		
		return retVal;
	}	// END private boolean isNumeric(String wPstring)
	
	/** Requests focus for the field once the owner frame is activated again. */
	private void restoreFocus(JTextField wPfocusComp)
	{
		// The field is copied into a final local so the anonymous listener can capture it.
		final JTextField focusComp = wPfocusComp;
		
		// The focus request waits for the owner frame's next activation rather than running now,
		// while a message box may still be open.
		ownerFrame.addWindowListener(new WindowAdapter()
		{
			public void windowActivated(WindowEvent wPwe)
			{
				focusComp.requestFocusInWindow();
				// Removing the listener inside its own handler makes each request fire once;
				// several calls queue several separate listeners.
				ownerFrame.removeWindowListener(this);
			}	// END public void windowActivated(WindowEvent wPwe)
		});	// END ownerFrame.addWindowListener()
	}	// END private void restoreFocus(JTextField wPfocusComp)
	
	/** Passes the first and third column of each response block to the date index, then the whole response to the parent frame. */
	private void finishSubmission()
	{
		// String.split treats decode(5584) as a regular expression; each resulting piece is one
		// block of the reply.
		String[] responseBlocksArray = response.split(StringDecoder.decode(5584));
		
		String dateColumns = "";
		
		for (int b = 0; b < responseBlocksArray.length; b++)
		{
			// Each block needs at least three columns, or columnsArray[2] throws
			// ArrayIndexOutOfBoundsException.
			String[] columnsArray = responseBlocksArray[b].split(StringDecoder.decode(5633));
			
			// Keeps columns 0 and 2 of each block; a block with columns A, B, C and D becomes A,
			// decode(4400), C, decode(4402).
			dateColumns = dateColumns + columnsArray[0] +
			StringDecoder.decode(4400) + columnsArray[2] + StringDecoder.decode(4402);
			columnsArray = null;
		}	// END for()
		
		responseBlocksArray = null;
		// The joined text is split again on the block separator, so how many pieces the date index
		// receives depends on the terminator appended above.
		responseBlocksArray = dateColumns.split(StringDecoder.decode(5584));
		dateColumns = null;

		// The date index gets the reduced rows only when it exists; the parent frame gets the full
		// reply either way.
		if (SDataStore.parentFrame.dateIndex != null)
		{
			SDataStore.parentFrame.dateIndex.applyLoadedItems(responseBlocksArray, false);
		}
		
		responseBlocksArray = null;
		
		SDataStore.parentFrame.applyResponse(response, false);
	}	// END private void finishSubmission()
	
	/** Returns the field's date in the output format, or a marker string when it is empty, does not match or cannot be parsed. */
	private String normalizeDate(JTextField wPdateField)
	{
		// The result is either the date reformatted with the output pattern or one of two marker
		// strings that submitForm checks for.
		String date = wPdateField.getText().trim();
		
		String datePattern = StringDecoder.decode(139521);
		inputFormat = new SimpleDateFormat(StringDecoder.decode(20157));
		outputFormat = new SimpleDateFormat(StringDecoder.decode(139760));
		
		// Empty text returns the same decode(40) marker as text that does not match the pattern.
		if (date.length() != 0)
		{
			try
			{
				// String.matches must match the whole string, not just part of it.
				if (date.matches(datePattern))
				{
					// SimpleDateFormat is lenient by default, so text that matches the pattern but
					// has out-of-range parts may roll over instead of throwing.
					Date temp = inputFormat.parse(date);
					date = outputFormat.format(temp);
					temp = null;
				}	// END if()
				else
				{
					date = StringDecoder.decode(40);
				}
			}
			catch (Exception e)
			{
				// Any exception, including a parse failure, returns decode(30), which submitForm
				// reports with its own message and then clears the field.
				date = StringDecoder.decode(30);
			}	// END try
		}	// END if()
		else
		{
			date = StringDecoder.decode(40);
		}	// END if()
		
		return date;
	}	// END private String normalizeDate(JTextField wPdateField)
}	// END class Display7DDASAddRemarks
