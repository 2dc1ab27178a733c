/*
 * Collects two numbers in a modal dialog, or three when basicMode is false, checks them against
 * blank, range and length rules, and sends them as one command string through conInteractive.
 * buildLayout places the labels and fields in a grid and fills them from the initial values.
 * Clicking OK, or pressing Enter on OK or on any field, runs validateInput, which either calls
 * showError or submitParameters. keyTyped filters characters as they are typed, and showError
 * makes the failing field take focus the next time the owner window is activated. The parsed
 * numbers and the valid flag stay in protected fields after the dialog is hidden.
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

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A dialog that lets the user enter two or three numeric parameters, checks
 * them and submits them.
 */
public class Display7DDASModifyParameters extends JDialog implements ActionListener, KeyListener, FocusListener {

    private Container contentPane;

    private JLabel labelFirst;

    private JTextField fieldFirst;

    private JLabel labelSecond;

    private JTextField fieldSecond;

    private JLabel labelThird;

    private JTextField fieldThird;


    private JButton okButton;

    private JPanel inputPanel;

    private JPanel buttonPanel;

    private JFrame owner;

    private WindowAdapter activationFocusListener;

    /**
     * True shows two fields; false adds the third row and the third-field checks.
     */
    private boolean basicMode;
    private String initialValue1;

    private String initialValue2;

    private String initialValue3;

    private String extraInfo;

    /**
     * Set from the initial values by the six-argument constructor, then overwritten by
     * submitParameters just before the command is built.
     */
    protected double value1;

    protected double value2;

    protected double value3;

    /**
     * Starts true; submitParameters sets it false only on the first of its three reply branches.
     */
    protected boolean valid = true;

    /**
     * The initialValue fields stay null here, and JTextField.setText(null) clears the text, so
     * every field starts empty.
     */
    public Display7DDASModifyParameters(boolean basicMode, JFrame owner, String extraInfo) {
	super(owner);

	setTitle(StringDecoder.text(172701));
	// Being modal, setVisible(true) blocks the caller until this dialog is hidden.
	setModal(true);
	this.basicMode = basicMode;

	this.owner = owner;
	this.extraInfo = extraInfo;

	// buildLayout runs after this, so setupTwoFields can still shrink the height to 170 in basic
	// mode.
	setSize(300, 200);
	setResizable(false);
	buildLayout();
    }

    public Display7DDASModifyParameters(boolean basicMode, String initialValue1, String initialValue2, String initialValue3, JFrame owner, String extraInfo) {

	super(owner);

	setTitle(StringDecoder.text(172701));
	setModal(true);
	this.basicMode=basicMode;

	this.owner = owner;
	this.initialValue1 = initialValue1;
	this.initialValue2=initialValue2;
	this.initialValue3 = initialValue3;

	// The values are parsed in order, and a failure skips the rest. For example, a bad second
	// value leaves value1 parsed and value2 and value3 at 0.0. The error is shown, but the dialog
	// is still built.
	try {
	    value1 = Double.parseDouble(initialValue1);
	    value2 = Double.parseDouble(initialValue2);
	    value3 = Double.parseDouble(initialValue3);

	} catch (Exception ex) {
	    JOptionPane.showMessageDialog(SDataStore.parentFrame, ex.getMessage(), StringDecoder.text(7325), JOptionPane.ERROR_MESSAGE);
	}

	this.extraInfo = extraInfo;
	setSize(300, 200);
	setResizable(false);
	buildLayout();
    }

    /**
     * Build the dialog.
     */
    private void buildLayout() {

	// Define content pane.
	contentPane = getContentPane();
	contentPane.setLayout(new BorderLayout());
	// Key events here reach keyPressed, but Enter from the content pane matches none of its
	// sources and does nothing.
	contentPane.addKeyListener(this);

	// Define panels.
	inputPanel = new JPanel();
	buttonPanel = new JPanel();

	// Define input fields.
	labelFirst = new JLabel(StringDecoder.text(172719));
	fieldFirst = new JTextField(10);
	// Focus makes focusGained select the whole text, so typing replaces it and keyTyped's length
	// limit does not block the edit.
	fieldFirst.addFocusListener(this);
	fieldFirst.addKeyListener(this);

	labelSecond = new JLabel(StringDecoder.text(172742));
	fieldSecond = new JTextField(10);
	fieldSecond.addKeyListener(this);
	fieldSecond.addFocusListener(this);

	labelThird=new JLabel(StringDecoder.text(172765));

	fieldThird = new JTextField(10);
	fieldThird.addKeyListener(this);
	fieldThird.addFocusListener(this);


	// Define the submit button.
	okButton = new JButton(StringDecoder.text(71415));
	okButton.addKeyListener(this);

	okButton.addActionListener(this);

	// Define layout objects.
	GridBagLayout gridbag = new GridBagLayout();
	GridBagConstraints constraints = new GridBagConstraints();

	// Place components in input panel.
	inputPanel.setLayout(gridbag);

	// One constraints object is reused, so gridx, gridy and insets are reset before each
	// component. GridBagLayout.setConstraints stores a copy, so later changes do not affect
	// components already placed. Labels get a 20-pixel left inset, fields 5.
	constraints.fill = GridBagConstraints.HORIZONTAL;
	constraints.weightx = 1.0;

	constraints.gridx = 0;
	constraints.gridy = 0;
	constraints.insets = new Insets(10, 20, 5, 5);
	gridbag.setConstraints(labelFirst, constraints);
	inputPanel.add(labelFirst);

	constraints.gridx = 1;
	constraints.gridy = 0;
	constraints.insets = new Insets(10, 5, 5, 5);
	gridbag.setConstraints(fieldFirst, constraints);
	inputPanel.add(fieldFirst);

	constraints.gridx = 0;
	constraints.gridy = 1;
	constraints.insets = new Insets(10, 20, 5, 5);
	gridbag.setConstraints(labelSecond, constraints);
	inputPanel.add(labelSecond);

	constraints.gridx = 1;
	constraints.gridy = 1;
	constraints.insets = new Insets(10, 5, 5, 5);
	gridbag.setConstraints(fieldSecond, constraints);
	inputPanel.add(fieldSecond);

	// see if three fields needed
	if (!basicMode) {
	    // Both setup methods only fill the text; only the two-field version also resizes.
	    setupThreeFields();
	} else {
	    setupTwoFields();
	}

	// In basic mode the third label and field are created but never added, and validateInput's
	// basic branch never reads fieldThird.
	if (!basicMode) {
	    constraints.gridx = 0;
	    constraints.gridy = 2;
	    constraints.insets = new Insets(10, 20, 5, 5);
	    gridbag.setConstraints(labelThird, constraints);
	    inputPanel.add(labelThird);

	    constraints.gridx = 1;
	    constraints.gridy = 2;
	    constraints.insets = new Insets(10, 5, 5, 5);
	    gridbag.setConstraints(fieldThird, constraints);
	    inputPanel.add(fieldThird);
	}

	// Place components in button panel.
	buttonPanel.add(okButton);

	// Add panels and other objects to content panel.
	contentPane.add(inputPanel, StringDecoder.text(9517));
	// The BorderLayout region names for the input and button panels both come from StringDecoder.
	contentPane.add(buttonPanel, StringDecoder.text(5028));
    }

    /*
     * method to setup the 2 field dialog
     */
    private void setupTwoFields() {
	fieldFirst
	.setText(initialValue1);
	fieldSecond.setText(initialValue2);

	// One grid row fewer than three-field mode, so the height drops from 200 to 170.
	setSize(300, 170);

    }

    /*
     * method to setup the 3 field dialog
     */
    private void setupThreeFields() {
	fieldFirst
	.setText(initialValue1);
	fieldSecond.setText(initialValue2);
	fieldThird.setText(initialValue3);
    }

    /**
     * Invoked when user changes interface.
     */
    @Override
    public void actionPerformed(ActionEvent e) {

	// Only okButton registers this action listener; Enter keys are handled in keyPressed instead.
	if (e.getSource() == okButton) {
	    validateInput();
	}
    }

    /**
     * If the dialog parameters are correct, submit them.
     */
    private void submitParameters() {

	// The command is the decoded prefix followed by basicMode, extraInfo, value1, value2 and
	// value3, joined by the text(4400) string. In basic mode value3 is not parsed again, so it
	// carries the constructor's parsed value or 0.0.
	StringBuffer sb = new StringBuffer();

	try {

	    // A parse failure jumps to the catch, so nothing is sent and the dialog stays open.
	    value1 = Double.parseDouble(fieldFirst.getText());
	    value2 = Double.parseDouble(fieldSecond.getText());

	    if (!basicMode) {
		value3 = Double.parseDouble(fieldThird.getText());
	    }

	    sb.append(StringDecoder.text(173562));
	    sb.append(basicMode);
	    sb.append(StringDecoder.text(4400));
	    sb.append(extraInfo);
	    sb.append(StringDecoder.text(4400));
	    sb.append(value1);
	    sb.append(StringDecoder.text(4400));
	    sb.append(value2);
	    sb.append(StringDecoder.text(4400));
	    sb.append(value3);

	    String s = conInteractive.sendCommand(sb.toString());

	    // Three outcomes follow. The first prefix clears valid, shows an information message and
	    // hides the dialog. The second prefix shows an error and hides it. Any other reply shows
	    // an error and leaves the dialog open for editing. The message shown is the text after the
	    // first text(4400) string; if that string is absent, indexOf gives -1 and +1 gives 0, so
	    // the whole reply is shown.
	    if (s.startsWith(StringDecoder.text(-6529))) {
		valid = false;
		JOptionPane.showMessageDialog(SDataStore.parentFrame, s.substring(s.indexOf(
		    StringDecoder.text(4400)) + 1), StringDecoder.text(116995), JOptionPane.INFORMATION_MESSAGE);
		this.setVisible(false);
	    } else if (s.startsWith(StringDecoder.text(4892))) {
		JOptionPane.showMessageDialog(SDataStore.parentFrame, s.substring(s.indexOf(
		    StringDecoder.text(4400)) + 1), StringDecoder.text(7325), JOptionPane.ERROR_MESSAGE);
		this.setVisible(false);
	    } else {
		JOptionPane.showMessageDialog(SDataStore.parentFrame, s.substring(s.indexOf(
		    StringDecoder.text(4400)) + 1), StringDecoder.text(7325), JOptionPane.ERROR_MESSAGE);
	    }

	} catch (Exception ex) {
	    JOptionPane.showMessageDialog(SDataStore.parentFrame, ex.getMessage(), StringDecoder.text(7325), JOptionPane.ERROR_MESSAGE);
	}
    }

    @Override
    public void focusGained(FocusEvent e) {
	JTextField tempTf;
	// The cast holds because only the three text fields register this focus listener.
	tempTf = (JTextField) e.getComponent();
	if (tempTf.isEditable()) {
	    tempTf.selectAll();
	}
    }

    @Override
    public void focusLost(FocusEvent e) {

    }

    private void attachActivationFocus(final JTextField field) {

	// Focus is requested the next time the owner window is activated. Each call replaces the
	// pending listener, which removes itself once it has run.
	if (activationFocusListener != null) {
	    owner.removeWindowListener(activationFocusListener);
	}
	activationFocusListener = new WindowAdapter() {

	    @Override
	    public void windowActivated(WindowEvent e) {
		owner.removeWindowListener(this);
		// The listener clears the field only while it still holds this listener, so a newer
		// pending listener is not lost.
		if (activationFocusListener == this) {
		    activationFocusListener = null;
		}
		field.requestFocusInWindow();
	    }
	};
	owner.addWindowListener(activationFocusListener);
    }

    /**
     * Handles all keyed inputs for this popup.
     */
    @Override
    public void keyPressed(KeyEvent e) {
	// Escape hides the dialog without validating, so value1 to value3 and valid keep their
	// previous state.
	int kc = e.getKeyCode();
	if (kc == KeyEvent.VK_ESCAPE) {
	    try {
		setVisible(false);
	    } catch (Exception ex) {
		SDataStore.logger.logException(StringDecoder.text(4404), ex);
	    }

	} else if (kc == KeyEvent.VK_ENTER) {
	    if (e.getSource() == okButton) {
		validateInput();
	    }
	    if (e.getSource() == fieldFirst) {
		validateInput();
	    }
	    if (e.getSource() == fieldSecond) {
		validateInput();
	    }
	    if (e.getSource() == fieldThird) {
		validateInput();
	    }
	}
    }

    @Override
    public void keyReleased(KeyEvent e) {
    }

    @Override
    public void keyTyped(KeyEvent e) {

	// For the first two fields, a key passes while the text's text(2349) index is at most 3 and
	// its length at most 5. Digits, backspace and delete (127) always pass, and '.' passes only
	// while indexOf finds no text(2349). Once past either limit, only backspace or a key typed
	// over a selection passes. The length is checked before the key is inserted, so "12345" still
	// accepts a sixth character, and then "123456" blocks further typing.
	if (e.getSource() == fieldFirst) {
	    char c = e.getKeyChar();
	    int keyCode = e.getKeyCode();

	    String tfText = ((JTextField) e.getSource()).getText();

	    int dotindex = tfText.indexOf(StringDecoder.text(2349));
	    int tfTextLen = tfText.length();

	    if ((!(dotindex > 3)) && (!(tfTextLen > 5))) {

		if (dotindex < 0) {
		    if (!(Character.isDigit(c)) && (c != '\b') && (c != 127) && (c != '.')) {
			e.consume();
		    }
		} else {
		    if (!(Character.isDigit(c)) && (c != '\b') && (c != 127)) {
			e.consume();
		    }
		}
	    } else {
		if ((fieldFirst.getSelectedText() == null) && (c != '\b')) {
		    e.consume();
		}
	    }
	} else if (e.getSource() == fieldSecond) {
	    char c = e.getKeyChar();
	    int keyCode = e.getKeyCode();

	    String tfText = ((JTextField) e.getSource()).getText();

	    int dotindex = tfText.indexOf(StringDecoder.text(2349));
	    int tfTextLen = tfText.length();

	    if ((!(dotindex > 3)) && (!(tfTextLen > 5))) {

		if (dotindex < 0) {
		    if (!(Character.isDigit(c)) && (c != '\b') && (c != 127) && (c != '.')) {
			e.consume();
		    }
		} else {
		    if (!(Character.isDigit(c)) && (c != '\b') && (c != 127)) {
			e.consume();
		    }
		}
	    } else {
		if ((fieldSecond.getSelectedText() == null) && (c != '\b')) {
		    e.consume();
		}
	    }

	} else if (e.getSource() == fieldThird) {
	    char c = e.getKeyChar();
	    int keyCode = e.getKeyCode();

	    String tfText = ((JTextField) e.getSource()).getText();

	    int dotindex = tfText.indexOf(StringDecoder.text(2349));
	    int tfTextLen = tfText.length();

	    // The limits are 14 and 16 here, so up to 17 characters can be typed, which matches
	    // validateInput's length limit of 17 for this field.
	    if ((!(dotindex > 14)) && (!(tfTextLen > 16))) {

		if (dotindex < 0) {
		    if (!(Character.isDigit(c)) && (c != '\b') && (c != 127) && (c != '.')) {
			e.consume();
		    }
		} else {
		    if (!(Character.isDigit(c)) && (c != '\b') && (c != 127)) {
			e.consume();
		    }
		}
	    } else {
		if ((fieldThird.getSelectedText() == null) && (c != '\b')) {
		    e.consume();
		}
	    }
	}

    }

    /*
     * shows an error message and moves the focus to the related field
     */
    private void showError(String message) {

	// The focus target depends on the message's prefix, which tracks the check in validateInput
	// that failed. A message matching none of the prefixes sets no focus target.
	JOptionPane.showMessageDialog(SDataStore.parentFrame, message, StringDecoder.text(7325), JOptionPane.ERROR_MESSAGE);

	if (message.startsWith(StringDecoder.text(172856)) || message.startsWith(StringDecoder.text(173569))) {
	    attachActivationFocus(fieldFirst);
	} else if (message.startsWith(StringDecoder.text(172901)) || message.startsWith(StringDecoder.text(173618))) {
	    attachActivationFocus(fieldSecond);
	} else if (message.startsWith(StringDecoder.text(173430))) {
	    attachActivationFocus(fieldThird);
	} else if (message.startsWith(StringDecoder.text(173474))) {
	    attachActivationFocus(fieldThird);
	}

    }

    /*
     * insures user enters correct information
     */
    private void validateInput() {
	// Blank checks run first and the text(2349) check next, so parseDouble is not reached with
	// empty text. Text that still fails to parse throws NumberFormatException, which the final
	// catch reports. The first two fields accept 0 to 999 inclusive; for example, "999.5" fails
	// the first-field range check.
	try {
	    // for the basic mode (2 input fields)
	    if (basicMode) {
		// check if all are blank
		if (fieldFirst.getText().equals("") && fieldSecond.getText().equals("")) {
		    showError(StringDecoder.text(172787));
		} else // check if first field is blank
		    if (fieldFirst.getText().equals("") && !fieldSecond.getText().equals("")) {
			showError(StringDecoder.text(172856));
		    } else // check if second field is blank
		    if (!fieldFirst.getText().equals("")
			&& fieldSecond.getText().equals("")) {
			    showError(StringDecoder.text(172901));

			} else
			    if (fieldSecond.getText().equals(StringDecoder.text(2349))
				|| fieldFirst.getText().equals(StringDecoder.text(2349))) {
				showError(StringDecoder.text(172945));
			    }// check if first field is in range
			    else if (Double.parseDouble(fieldFirst.getText()) > 999.0
				|| Double.parseDouble(fieldFirst.getText()) < 0) {
				showError(StringDecoder.text(172979));

			    }// check if second field is in range
			    else if (Double.parseDouble(fieldSecond.getText()) > 999.0
				|| Double.parseDouble(fieldSecond.getText()) < 0) {
				showError(StringDecoder.text(173055));

			    } else {
				submitParameters();

			    }

	}// for the rest of the dialog in advanced mode (3 input fields)
	else {
	    // check if all are blank
	    if (fieldSecond.getText().equals("")
		&& fieldThird.getText().equals("")
		&& fieldFirst.getText().equals("")) {
		    // The seven blank patterns below cover every case with at least one empty field, so
		    // the range checks only ever see three non-empty texts.
		    showError(StringDecoder.text(173130));

		} else // check if first and third fields are blank
		    if (!fieldSecond.getText().equals("")
			&& fieldThird.getText().equals("")
			&& fieldFirst.getText().equals("")) {
			    showError(StringDecoder.text(173223));
			} else // check if first and second fields are blank
			if (fieldSecond.getText().equals("")
			    && !fieldThird.getText().equals("")
			    && fieldFirst.getText().equals("")) {
				showError(StringDecoder.text(173292));
			    } // check if second and third fields are blank
			    else if (fieldSecond.getText().equals("")
				&& fieldThird.getText().equals("")
				&& !fieldFirst.getText().equals("")) {
				    showError(StringDecoder.text(173362));
				} // check if first field is blank
				else if (!fieldSecond.getText().equals("")
				    && !(fieldThird.getText().equals(""))
				    && fieldFirst.getText().equals("")) {
					showError(StringDecoder.text(172856));
				    } // check if second field is blank
				    else if (fieldSecond.getText().equals("")
					&& !(fieldThird.getText().equals(""))
					&& !fieldFirst.getText().equals("")) {
					    showError(StringDecoder.text(172901));
					} // check if third field is blank
					else if (!fieldSecond.getText().equals("")
					    && fieldThird.getText().equals("")
					    && !fieldFirst.getText().equals("")) {
						showError(StringDecoder.text(173430));
					    } // check if any of the values are just a dot
					    else if (fieldSecond.getText().equals(StringDecoder.text(2349))
						|| fieldThird.getText().equals(StringDecoder.text(2349))
						|| fieldFirst.getText().equals(StringDecoder.text(2349))) {
						    showError(StringDecoder.text(172945));
						} // check if first field is in range
						else if (Double.parseDouble(fieldFirst.getText()) > 999.0
						    || Double.parseDouble(fieldFirst.getText()) < 0) {
						    showError(StringDecoder.text(172979));

						}// check if second field is in range
						else if (Double.parseDouble(fieldSecond.getText()) > 999.0
						    || Double.parseDouble(fieldSecond.getText()) < 0) {
						    showError(StringDecoder.text(173055));

						}// check length and sign of third field
						else if (fieldThird.getText().length() > 17
						    || Double.parseDouble(fieldThird.getText()) < 0) {
						    // This catches text longer than 17 characters and negative values. The
						    // next check adds an upper bound of 99999999999999.0, so a 15-digit
						    // "100000000000000" fails it. Both use the same message, so showError
						    // focuses fieldThird in either case.
						    showError(StringDecoder.text(173474));

						}// check if third field is in range
						else if (Double.parseDouble(fieldThird.getText()) > 99999999999999.0
						    || Double.parseDouble(fieldThird.getText()) < 0) {
						    showError(StringDecoder.text(173474));

						} // all is good, submit
						else {
						    submitParameters();
						}

	}
	}
	catch (Exception ex) {

	    // Any exception from the checks, including a failed parseDouble, is shown after the
	    // text(173543) prefix, and the dialog stays open.
	    JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.text(173543) + ex.getMessage(),
		StringDecoder.text(7325), JOptionPane.ERROR_MESSAGE);
	}
    }
}
