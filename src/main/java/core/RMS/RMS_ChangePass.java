/*
 * A form for setting a user's password: an editable user combo prefilled from
 * SDataStore.activeList, two password fields and a submit button. Pressing the button checks the
 * inputs in order and stops at the first failure. On success it passes the name and new password
 * to SDataStore.changePassword and shows the text that comes back. Escape in the user field or on
 * the button disposes the parent frame's ctclUserAdmin window.
 */
package core.RMS;

import text.StringDecoder;

import core.SDataStore;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class RMS_ChangePass extends JPanel implements ActionListener, FocusListener, KeyListener {

    private JLabel userLabel;
    private JLabel newPassLabel;
    private JLabel confirmLabel;

    private JTextField userField;
    private JComboBox userCombo;

    private JPasswordField newPassField;
    private JPasswordField confirmPassField;

    private JButton submitButton;

    public RMS_ChangePass() {
        GridBagLayout layout = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();

        this.setLayout(layout);

        //create the labels and text fields, et al
        userLabel = new JLabel(StringDecoder.decode(138512));
        newPassLabel = new JLabel(StringDecoder.decode(105679));
        confirmLabel = new JLabel(StringDecoder.decode(105692));

        // now load the user combo...
        userCombo = new JComboBox();
        userCombo.setEditable(true);

        // The editor component is the text field the user types into. actionPerformed reads it
        // directly, so typed text counts even if it was never committed as the combo's selection.
        // The cast relies on the combo's default text-field editor.
        userField = (JTextField) userCombo.getEditor().getEditorComponent();
        userField.addFocusListener(this);
        userField.addKeyListener(this);

        //Populate the user combo here..

        String uName = "";
        // Each name in activeList becomes one combo entry, in list order. An empty list leaves
        // only what is typed.
        for (int i = 0; i < SDataStore.activeList.size(); i++) {

            uName = (String) SDataStore.activeList.elementAt(i);
            userCombo.addItem(uName);
        }
        uName = null;
        // The dropdown shows three names, then scrolls.
        userCombo.setMaximumRowCount(3);
        // Because the combo is editable, userDir is shown in the editor even if it is not one of
        // the listed names.
        userCombo.setSelectedItem(SDataStore.userDir);


        // 12 is the visible width in columns, not a limit on password length.
        newPassField = new JPasswordField(12);
        confirmPassField = new JPasswordField(12);

        submitButton = new JButton(StringDecoder.decode(71415));
        // The button also gets this key listener, so Escape works while it has focus.
        submitButton.addKeyListener(this);

        //layout the components
        gbc.fill = gbc.NONE;

        //layout the UserName label
        gbc.anchor = gbc.EAST;
        // Labels go right-aligned in column 1 and inputs left-aligned in column 2, on rows 0 to 2.
        // The button sits in column 2, row 3.
        gbc.weightx = 1;
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.insets = new Insets(5, 10, 10, 55);
        layout.setConstraints(userLabel, gbc);
        add(userLabel);

        //layout the user combo

        gbc.gridx = 2;
        gbc.gridy = 0;
        gbc.insets = new Insets(5, 0, 10, 20);
        gbc.anchor = gbc.WEST;
        layout.setConstraints(userCombo, gbc);
        add(userCombo);

        gbc.gridx = 1;
        gbc.gridy = 1;
        gbc.insets = new Insets(5, 10, 10, 34);
        gbc.anchor = gbc.EAST;
        layout.setConstraints(newPassLabel, gbc);
        add(newPassLabel);

        //layout the new password field
        gbc.gridx = 2;
        gbc.gridy = 1;
        gbc.insets = new Insets(5, 0, 10, 20);
        gbc.anchor = gbc.WEST;
        layout.setConstraints(newPassField, gbc);
        add(newPassField);

        //layout the confirm label
        gbc.gridx = 1;
        gbc.gridy = 2;
        gbc.insets = new Insets(5, 10, 10, 20);
        gbc.anchor = gbc.EAST;
        layout.setConstraints(confirmLabel, gbc);
        add(confirmLabel);

        //layout the confirm password field
        gbc.gridx = 2;
        gbc.gridy = 2;
        gbc.insets = new Insets(5, 0, 10, 20);
        gbc.anchor = gbc.WEST;
        layout.setConstraints(confirmPassField, gbc);
        add(confirmPassField);

        //layout the Submit Button
        gbc.gridx = 2;
        gbc.gridy = 3;
        gbc.insets = new Insets(15, 0, 10, 30);
        gbc.anchor = gbc.WEST;
        layout.setConstraints(submitButton, gbc);
        add(submitButton);

        //Add action listener
        submitButton.addActionListener(this);
    }

    public void keyPressed(KeyEvent ke) {
        // Escape disposes the ctclUserAdmin window held by the parent frame, not just this panel.
        if (ke.getKeyCode() == KeyEvent.VK_ESCAPE) {
            SDataStore.parentFrame.ctclUserAdmin.dispose();
        }
    }

    public void keyReleased(KeyEvent ke) {
    }

    public void keyTyped(KeyEvent ke) {
    }

    public void focusGained(FocusEvent fe) {
        // The cast holds because userField is the only component this listener is registered on.
        // Selecting all lets a typed name replace the prefilled one.
        JTextField comp = (JTextField) fe.getComponent();
        if (comp.isEditable()) {
            comp.selectAll();
        }
    }

    public void focusLost(FocusEvent fe) {

    }

    public void actionPerformed(ActionEvent ae) {
        // Checks run in a fixed order: user name, new password, confirmation, then match. Only the
        // first failure is reported.
        String userName = userField.getText();
        char[] newPass = newPassField.getPassword();
        char[] confirmPass = confirmPassField.getPassword();
        String message = "";

        //Do some validations
        if (userName == null || userName.equalsIgnoreCase("")) {
            message = StringDecoder.decode(138362);
            JOptionPane.showMessageDialog(SDataStore.parentFrame.rmsTerminal, message, "", JOptionPane.ERROR_MESSAGE);
            return;
        }
        if (newPass == null || newPass.length == 0) {
            message = StringDecoder.decode(195061);
            JOptionPane.showMessageDialog(SDataStore.parentFrame.rmsTerminal, message, "", JOptionPane.ERROR_MESSAGE);
            return;
        }
        if (confirmPass == null || confirmPass.length == 0) {
            message = StringDecoder.decode(195092);
            JOptionPane.showMessageDialog(SDataStore.parentFrame.rmsTerminal, message, "", JOptionPane.ERROR_MESSAGE);
            return;
        }
        // Arrays.equals compares length and every char, case-sensitively. For example, "abc"
        // against "abC" fails, and so does "abc" against "abcd".
        if (Arrays.equals(newPass, confirmPass) == false) {
            SDataStore.parentFrame.showMessage(StringDecoder.decode(195127), StringDecoder.decode(20482));
            return;
        }

        // Only reached when all checks pass. The text returned by changePassword is shown
        // unchanged in a dialog over rmsTerminal, and the fields are left as they are.
        String updateMessage = SDataStore.changePassword(userName, newPass);
        JOptionPane.showMessageDialog(SDataStore.parentFrame.rmsTerminal, updateMessage, "", JOptionPane.ERROR_MESSAGE);
    }
}
