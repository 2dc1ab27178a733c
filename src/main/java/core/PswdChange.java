/*
 * Shows a Swing internal frame that asks for the current, new and confirmation passwords, checks
 * them locally, and sends a change command to a server through conInteractive. The constructor
 * builds two stacked rows. The top row is a fields panel, where Enter in any field calls submit,
 * as does the OK button. The bottom row holds the buttons and a guideline text chosen from
 * SDataStore.mode2 and SDataStore.defaultStatus. A forced dialog is not made closable, and
 * disableMenus turns off the main frame's navigation. submit validates in a fixed order, stops at
 * the first failure, and on a successful server reply updates SDataStore and exits the JVM.
 */
package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

public class PswdChange extends PibInternalFrame {

    private static final long serialVersionUID = 1L;
    protected JPasswordField oldPassword;
    private JPasswordField newPassword;
    private JPasswordField confirmPassword;
    private JButton okButton;
    private JButton changeButton;
    /**
     * Set once in the constructor; when true, Escape never disposes the frame and a successful
     * change turns the main frame's menus back on.
     */
    private boolean forced;
    /**
     * Together with mode2 this picks the submit path: clearFields with mode2 0, or any non-zero
     * mode2, runs the empty-field and strength checks. It also decides whether the second button
     * clears the fields.
     */
    private boolean clearFields;
    /**
     * Filled once by buildGuidelinesPanel; nothing else in the class changes its text.
     */
    private JLabel guidelineLabel;

    PswdChange(boolean pbForced, String title, boolean pbClearFld) {
        super(StringDecoder.decode(88054), false, false, false, false, 42);
        this.forced = pbForced;
        // The forced flag is also written to the shared SDataStore.debug field.
        SDataStore.debug = pbForced;
        this.clearFields = pbClearFld;
        Container contentPane = getContentPane();
        // Two equal rows, fields on top and buttons with guidelines below. Both builders must run
        // here because they assign the field and button members that the listeners and submit
        // read.
        contentPane.setLayout(new GridLayout(2, 1));
        contentPane.add(buildFieldsPanel());
        contentPane.add(buildButtonPanel());
        // Only a non-forced dialog becomes closable; a forced one instead disables the rest of the
        // application and sets SDataStore.loggedIn to true.
        if (this.forced == false) {
            setClosable(true);
        } else {
            disableMenus();
            SDataStore.loggedIn = true;
        }
        // pack sizes the frame to the preferred size of both rows, including the multi-line
        // guideline HTML.
        pack();
    }

    /**
     * Disables navigation for a forced change, in one of two layouts. When SDataStore.initialized
     * is true, the main frame's menuPanel is walked recursively and menuButton is turned off.
     * Otherwise each JMenu in the JMenuBar and each of its direct components is disabled.
     */
    private void disableMenus() {
        int lnMenuCount = 0;
        JMenuBar lMenuBar = null;
        JMenu lMenu = null;

        // lMenuBar and lnMenuCount are read only in the uninitialized layout, and they are used
        // only in the else branch below.
        if (!SDataStore.initialized) {
            lMenuBar = SDataStore.mainFrame.getJMenuBar();
            lnMenuCount = lMenuBar.getMenuCount();
        }

        // disable the menu list
        if (SDataStore.initialized) {
            setEnabledRecursive(SDataStore.mainFrame.menuPanel, false);
            SDataStore.mainFrame.menuButton.setEnabled(false);
        } else {
            for (int i = 0; i < lnMenuCount; i++) {
                lMenu = lMenuBar.getMenu(i);
                lMenu.setEnabled(false);
                int iCnt = lMenu.getMenuComponentCount();
                // Only direct children of each menu are disabled here; items of nested submenus
                // are not visited, unlike the recursive walk over menuPanel.
                for (int j = 0; j < iCnt; j++) {
                    lMenu.getMenuComponent(j).setEnabled(false);
                }
            }
        }
        // The five toolbar buttons are disabled in both layouts.
        SDataStore.mainFrame.firstToolbarButton.setEnabled(false);
        SDataStore.mainFrame.secondToolbarButton.setEnabled(false);
        SDataStore.mainFrame.thirdToolbarButton.setEnabled(false);
        SDataStore.mainFrame.fourthToolbarButton.setEnabled(false);
        SDataStore.mainFrame.fifthToolbarButton.setEnabled(false);
        // Exit-style buttons stay enabled when a broadcast window is open or exitOnError is set;
        // otherwise the exit buttons of whichever layout is active are disabled.
        if (SDataStore.mainFrame.broadcastWindow != null || SDataStore.exitOnError) {
            // leave these items enabled
        } else if (SDataStore.initialized == true) {
            NewMenuBar.settingsMenu.exitToListButton.setEnabled(false);
            NewMenuBar.settingsMenu.exitButton.setEnabled(false);

        } else {
            SDataStore.mainFrame.logoutButton.setEnabled(false);
            SDataStore.mainFrame.exitButton.setEnabled(false);
        }
    }

    /**
     * Depth-first: each child is set and then its own children, so every component below root gets
     * the same state, while root itself is left unchanged.
     */
    private void setEnabledRecursive(Container root, boolean pbEnabled) {
        for (Component c : root.getComponents()) {
            c.setEnabled(pbEnabled);
            if (c instanceof Container) {
                setEnabledRecursive((Container) c, pbEnabled);
            }
        }
    }

    /**
     * Lays out a title, three label and field rows, and a shared caps-lock warning label in a
     * GridBagLayout. Each field uses gridwidth REMAINDER, which ends the row, so each label and
     * field pair sits on its own row.
     */
    private JPanel buildFieldsPanel() {
        JPanel panel = new JPanel();
        GridBagLayout layout = new GridBagLayout();
        panel.setLayout(layout);
        GridBagConstraints labelConstraints = new GridBagConstraints();
        labelConstraints.weightx = 1;
        labelConstraints.anchor = GridBagConstraints.WEST;
        labelConstraints.insets = new Insets(2, 20, 2, 5);
        GridBagConstraints fieldConstraints = new GridBagConstraints();
        fieldConstraints.gridwidth = GridBagConstraints.REMAINDER;
        fieldConstraints.weightx = 1;
        fieldConstraints.anchor = GridBagConstraints.WEST;
        fieldConstraints.insets = new Insets(2, 5, 2, 5);
        GridBagConstraints titleConstraints = new GridBagConstraints();
        titleConstraints.gridwidth = GridBagConstraints.REMAINDER;
        titleConstraints.weightx = 1;
        titleConstraints.anchor = GridBagConstraints.WEST;
        titleConstraints.insets = new Insets(5, 20, 5, 5);
        JLabel titleLabel = new JLabel(StringDecoder.decode(105614));
        JLabel oldLabel = new JLabel(StringDecoder.decode(105662));
        JLabel warningLabel = new JLabel();
        // Each field is 15 columns wide and has its TransferHandler removed, so clipboard cut,
        // copy and paste through Swing's default handler are unavailable. All three share
        // warningLabel for the caps-lock notice.
        oldPassword = new JPasswordField(15);
        SDataStore.attachCapsLockWarning(oldPassword, warningLabel);
        oldPassword.setTransferHandler(null);
        // Enter in any field submits the whole form, not just this field; Escape closes the frame
        // only when it is not forced. The same handler is repeated for the other fields and the OK
        // button.
        oldPassword.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent event) {
                int keyCode = event.getKeyCode();

                if (keyCode == KeyEvent.VK_ENTER) {
                    submit();
                } else if (keyCode == KeyEvent.VK_ESCAPE) {
                    if (forced == false) {
                        dispose();
                    }
                }
            }
        });

        JLabel newLabel = new JLabel(StringDecoder.decode(105679));
        newPassword = new JPasswordField(15);
        SDataStore.attachCapsLockWarning(newPassword, warningLabel);
        newPassword.setTransferHandler(null);
        newPassword.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent event) {
                int keyCode = event.getKeyCode();
                if (keyCode == KeyEvent.VK_ENTER) {
                    submit();
                } else if (keyCode == KeyEvent.VK_ESCAPE) {
                    if (forced == false) {
                        dispose();
                    }
                }
            }
        });

        JLabel confirmLabel = new JLabel(StringDecoder.decode(105692));
        confirmPassword = new JPasswordField(15);
        SDataStore.attachCapsLockWarning(confirmPassword, warningLabel);
        confirmPassword.setTransferHandler(null);
        confirmPassword.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent event) {
                int keyCode = event.getKeyCode();
                if (keyCode == KeyEvent.VK_ENTER) {
                    submit();
                } else if (keyCode == KeyEvent.VK_ESCAPE) {
                    if (forced == false) {
                        dispose();
                    }
                }
            }
        });

        // Components are added first and given constraints afterwards; GridBagLayout uses the
        // stored constraints when it lays out the panel.
        panel.add(titleLabel);
        panel.add(oldLabel);
        panel.add(oldPassword);
        panel.add(newLabel);
        panel.add(newPassword);
        panel.add(confirmLabel);
        panel.add(confirmPassword);
        panel.add(warningLabel);
        layout.setConstraints(titleLabel, titleConstraints);
        layout.setConstraints(oldLabel, labelConstraints);
        layout.setConstraints(oldPassword, fieldConstraints);
        layout.setConstraints(newLabel, labelConstraints);
        layout.setConstraints(newPassword, fieldConstraints);
        layout.setConstraints(confirmLabel, labelConstraints);
        layout.setConstraints(confirmPassword, fieldConstraints);
        // setConstraints stores a copy, so reusing fieldConstraints here does not move the fields
        // already set. With gridx 1 and a smaller top inset, the warning sits under the field
        // column.
        fieldConstraints.gridx = 1;
        fieldConstraints.weightx = 1;
        fieldConstraints.anchor = GridBagConstraints.WEST;
        fieldConstraints.insets = new Insets(0, 5, 2, 5);
        layout.setConstraints(warningLabel, fieldConstraints);
        return panel;
    }

    /**
     * Puts OK and the second button in a FlowLayout row, then adds that row and the guideline
     * panel to a BorderLayout under decoded constraint names.
     */
    private JPanel buildButtonPanel() {
        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout(0, 0));
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout());

        okButton = new JButton(StringDecoder.decode(-26859));
        // A click on OK runs the same submit path as Enter in the fields.
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                submit();
            }
        });
        okButton.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent event) {
                int keyCode = event.getKeyCode();

                if (keyCode == KeyEvent.VK_ENTER) {
                    submit();
                } else if (keyCode == KeyEvent.VK_ESCAPE) {
                    if (forced == false) {
                        dispose();
                    }
                }
            }
        });

        changeButton = new JButton(StringDecoder.decode(105161));
        // The second button only clears the three fields and refocuses the current-password box,
        // and only when clearFields is true; otherwise it does nothing.
        changeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                if (clearFields) {
                    oldPassword.setText("");
                    newPassword.setText("");
                    confirmPassword.setText("");
                    (oldPassword).requestFocus();
                }
            }
        });
        // Enter while this button has focus repeats the clear action rather than submitting;
        // Escape follows the same forced rule as elsewhere.
        changeButton.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent event) {
                int keyCode = event.getKeyCode();
                if (keyCode == KeyEvent.VK_ENTER) {
                    if (clearFields) {
                        oldPassword.setText("");
                        newPassword.setText("");
                        confirmPassword.setText("");
                        (oldPassword).requestFocus();
                    }
                } else if (keyCode == KeyEvent.VK_ESCAPE) {
                    if (forced == false) {
                        dispose();
                    }
                }
            }
        });

        buttonPanel.add(okButton);
        buttonPanel.add(changeButton);
        panel.add(buttonPanel, StringDecoder.decode(9517));
        panel.add(buildGuidelinesPanel(), StringDecoder.decode(9523));
        return panel;
    }

    /**
     * Builds the guideline label with a font one point smaller than the default, keeping family
     * and style. For example, a 12-point default gives 11 points. The text is one of three HTML
     * blocks, and the first two embed SDataStore.expiryDays.
     */
    private JPanel buildGuidelinesPanel() {
        JPanel panel = new JPanel();
        guidelineLabel = new JLabel();
        panel.setLayout(new FlowLayout(FlowLayout.LEFT));
        Font f = guidelineLabel.getFont();
        int s = f.getSize() - 1;
        Font f2 = new Font(f.getFamily(), f.getStyle(), s);
        guidelineLabel.setFont(f2);
        int len = 0;
        String strlen = StringDecoder.decode(2557);
        // Integer.parseInt throws NumberFormatException if passwordLimit is not a decimal integer,
        // and that would abort building the dialog from the constructor.
        len = Integer.parseInt(SDataStore.passwordLimit);
        if (len > 1) {
            strlen = StringDecoder.decode(105167) + SDataStore.passwordLimit + StringDecoder.decode(105234);
        }
        // mode2 0 gets the first block; otherwise defaultStatus matching the decoded value gets
        // the second, and anything else gets the third.
        if (SDataStore.mode2 == 0) {
            guidelineLabel.setText(
                    "<HTML><BODY>&nbsp;&nbsp;"
                    + "Password GuideLines"
                    + "<hr>"
                    + "&nbsp;&nbsp;&nbsp;-&nbsp;" + "Client ID and password should not be same.<BR>"
                    + "&nbsp;&nbsp;&nbsp;-&nbsp;" + "The new password should not be same as the Current password.<BR>"
                    + "&nbsp;&nbsp;&nbsp;-&nbsp;" + "Password must be at least 8 characters and a maximum of 12 characters.<BR>"
                    + "&nbsp;&nbsp;&nbsp;-&nbsp;" + "Password should not be all alphabets or all numbers and should contain a mix of alphabets(a-z/A-Z),<BR>"
                    + "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + "numbers(0-9) and atleast one special character.<br>"
                    + "&nbsp;&nbsp;&nbsp;-&nbsp;" + "Password should not contain white spaces.<BR>"
                    + "&nbsp;&nbsp;&nbsp;-&nbsp;" + "Password will automatically expire after " + SDataStore.expiryDays + StringDecoder.decode(105246));
        } else if (SDataStore.defaultStatus.equals(StringDecoder.decode(8829))) {
            guidelineLabel.setText(StringDecoder.decode(105400)
                    + SDataStore.expiryDays
                    + "  days."
                    + "<BR>&nbsp;&nbsp;&nbsp;-&nbsp;"
                    + "New password should not be same as current password."
                    + "<BR>&nbsp;&nbsp;&nbsp;-&nbsp;"
                    + "User ID and password should not be same."
                    + "<br>&nbsp;&nbsp;&nbsp;-&nbsp;"
                    + "Password should be at least 8 characters and maximum up to 12 characters."
                    + "<BR>&nbsp;&nbsp;&nbsp;-&nbsp;"
                    + "Password should not have blank spaces in between."
                    + "</BODY></HTML>");
        } else {
            guidelineLabel.setText("<HTML><BODY>&nbsp;&nbsp;"
                    + "Password GuideLines"
                    + "<hr>"
                    + "&nbsp;&nbsp;&nbsp;-&nbsp;" + "Admin ID and password should not be same.<BR>"
                    + "&nbsp;&nbsp;&nbsp;-&nbsp;" + "The new password should not be same as the old password.<BR>"
                    + "&nbsp;&nbsp;&nbsp;-&nbsp;" + "Password must be at least 8 characters and a maximum of 12 characters.<BR>"
                    + "&nbsp;&nbsp;&nbsp;-&nbsp;" + "Password should not be all alphabets or all numbers and should contain a mix of alphabets(a-z/A-Z),<BR>"
                    + "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + "numbers(0-9) and atleast one special character.<br>"
                    + "&nbsp;&nbsp;&nbsp;-&nbsp;&nbsp;" + "Password should not contain white spaces.<BR>"
                    + "&nbsp;&nbsp;&nbsp;-&nbsp;&nbsp;" + "Please do not keep your password written down at any place, always keep it committed to memory." + "</BODY></HTML>");
        }
        panel.add(guidelineLabel);
        return panel;
    }

    /**
     * Runs from every Enter handler and the OK button. Any exception inside the single try,
     * including a short server reply, is shown as its toString. Each check that fails shows a
     * message, clears and focuses the offending field and returns, so later checks never see that
     * input.
     */
    private void submit() {
        // These String copies feed scramble later; the char arrays read next feed the checks and
        // computeHash.
        String pstrNewPassword = newPassword.getText();
        String pstrCurrentPassword = oldPassword.getText();
        try {
            String pstrMessage = "";
            boolean p_boolean = true;
            char[] currentPass = getOldPassword();
            char[] newPass = getNewPassword();
            char[] confirmPass = getConfirmPassword();

            // This condition, repeated three times, selects the full path. With clearFields false
            // and mode2 0, the empty and strength checks are skipped, and the command carries
            // decoded placeholders instead of the cached hash.
            if (((clearFields == true && SDataStore.mode2 == 0) || SDataStore.mode2 != 0)) {
                // Messages accumulate: the first empty field sets pstrMessage and later empty
                // fields append decoded text, so all missing fields are reported in one message.
                if (currentPass == null || currentPass.length == 0) {
                    pstrMessage = StringDecoder.decode(105709);
                }

                if (newPass == null || newPass.length == 0) {
                    if (pstrMessage.length() == 0) {
                        pstrMessage = StringDecoder.decode(105728);
                    } else {
                        pstrMessage += StringDecoder.decode(105743);
                    }
                }
                if (confirmPass == null || confirmPass.length == 0) {
                    if (pstrMessage.length() == 0) {
                        pstrMessage = StringDecoder.decode(105759);
                    } else {
                        pstrMessage += StringDecoder.decode(105778);
                    }
                }
            }
            if (pstrMessage.length() <= 0) {
                if (((clearFields == true && SDataStore.mode2 == 0) || SDataStore.mode2 != 0)) {
                    final OraclePswdHashImpl pPasswordHashImpl = new OraclePswdHashImpl();
                    // The current password is hashed with sessionToken as the first argument and
                    // must equal SDataStore.cachedDate; a mismatch stops here before any command
                    // is sent.
                    final String pstrHashedCurrPassword = pPasswordHashImpl.computeHash(SDataStore.sessionToken, currentPass);
                    if (!pstrHashedCurrPassword.equals(SDataStore.cachedDate)) {
                        SDataStore.mainFrame.showMessage(StringDecoder.decode(105798), StringDecoder.decode(20482));
                        oldPassword.setText("");
                        (oldPassword).requestFocus();
                        p_boolean = false;
                        return;
                    }
                    // Each of the next two loops stops at the first match; letters mean only ASCII
                    // A-Z and a-z, and digits only 0-9.
                    boolean hasAlpha = false, hasNumeric = false;
                    for (int i = 0; i < newPass.length; ++i) {
                        char c = newPass[i];
                        if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z')) {
                            hasAlpha = true;
                            break;
                        }
                    }
                    for (int i = 0; i < newPass.length; ++i) {
                        char c = newPass[i];
                        if ((c >= '0' && c <= '9')) {
                            hasNumeric = true;
                            break;
                        }
                    }

                    int splChar = 0;
                    int spaces = 0;
                    // Any character that is not an ASCII letter or digit counts as special, except
                    // a plain space, which is counted separately; a tab or an accented letter
                    // counts as special. For example, "abc 1$" gives spaces 1 and splChar 1.
                    for (int i = 0; i < newPass.length; ++i) {
                        char c = newPass[i];
                        if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z')
                                || (c >= '0' && c <= '9')) {
                        } else if (c == ' ') {
                            spaces++;
                        } else {
                            splChar++;
                        }

                    }

                    // Both branches require at least one letter, one digit and one special
                    // character, and they show the same message.
                    if (SDataStore.defaultStatus.equals(StringDecoder.decode(8829))) {
                        if (hasAlpha == false || hasNumeric == false || splChar == 0) {
                            SDataStore.mainFrame.showMessage(StringDecoder.decode(105846), StringDecoder.decode(20482));
                            newPassword.setText("");
                            (newPassword).requestFocus();
                            p_boolean = false;
                            return;
                        }
                    } else if (hasAlpha == false || hasNumeric == false || splChar == 0) {
                        SDataStore.mainFrame.showMessage(StringDecoder.decode(105846), StringDecoder.decode(20482));
                        newPassword.setText("");
                        (newPassword).requestFocus();
                        p_boolean = false;
                        return;
                    }

                    // Spaces are checked after composition, so a password missing a character
                    // class is reported for that before any space complaint.
                    if (spaces > 0) {
                        SDataStore.mainFrame.showMessage(StringDecoder.decode(105924), StringDecoder.decode(20482));
                        newPassword.setText("");
                        (newPassword).requestFocus();
                        p_boolean = false;
                        return;
                    }

                    // The new password may not equal SDataStore.sessionToken, the same value
                    // passed first to computeHash.
                    if (SDataStore.sessionToken.equals(new String(newPass))) {
                        SDataStore.mainFrame.showMessage(StringDecoder.decode(105976), StringDecoder.decode(20482));
                        newPassword.setText("");
                        (newPassword).requestFocus();
                        p_boolean = false;
                        return;
                    }

                    // Arrays.equals compares contents, so the new password must differ from the
                    // current one in length or in at least one character.
                    if (Arrays.equals(currentPass, newPass)) {
                        SDataStore.mainFrame.showMessage(StringDecoder.decode(106031), StringDecoder.decode(20482));
                        newPassword.setText("");
                        (newPassword).requestFocus();
                        p_boolean = false;
                        return;
                    }

                    // Confirmation is compared only after the strength checks, and a mismatch
                    // clears just the confirm field.
                    if (!Arrays.equals(newPass, confirmPass)) {
                        SDataStore.mainFrame.showPasswordMismatch();
                        confirmPassword.setText("");
                        (confirmPassword).requestFocus();
                        p_boolean = false;
                        return;
                    }

                    // Length must be 8 to 12 characters inclusive; for example, 7 fails here and
                    // 13 fails at the next check. Because this runs after confirmation, a short
                    // but matching pair is reported as too short.
                    if (newPass.length < 8) {
                        SDataStore.mainFrame.showMessage(StringDecoder.decode(106100), StringDecoder.decode(20482));
                        newPassword.setText("");
                        (newPassword).requestFocus();
                        p_boolean = false;
                        return;
                    }

                    if (newPass.length > 12) {
                        SDataStore.mainFrame.showMessage(StringDecoder.decode(106162), StringDecoder.decode(20482));
                        newPassword.setText("");
                        (newPassword).requestFocus();
                        p_boolean = false;
                        return;
                    }

                }
                // Reached when every check passed or the checks were skipped. The new password is
                // hashed with sessionToken on both paths.
                if (p_boolean) {
                    final OraclePswdHashImpl pPasswordHashImpl = new OraclePswdHashImpl();
                    String pstrFirst = null, pstrNew = null, pstrDateHash = null;
                    // On the full path the first field is the cached hash of the current password;
                    // otherwise it and the date field both take the same decoded placeholder.
                    if (((clearFields == true && SDataStore.mode2 == 0) || SDataStore.mode2 != 0)) {
                        pstrFirst = SDataStore.cachedDate;
                        pstrNew = pPasswordHashImpl.computeHash(SDataStore.sessionToken, newPass);
                        pstrDateHash = StringDecoder.decode(32);
                    } else {
                        pstrFirst = StringDecoder.decode(34);
                        pstrNew = pPasswordHashImpl.computeHash(SDataStore.sessionToken, newPass);
                        pstrDateHash = StringDecoder.decode(34);
                    }
                    // The same decoded value fills both the current-password and admin fields of
                    // the command.
                    final String pstrCrtPwd = StringDecoder.decode(106225);
                    final String p_AdminID = StringDecoder.decode(106225);

                    // scramble works on the plain String copies read at the start, separately from
                    // computeHash on the char arrays.
                    final String pstrNewPassHash = pPasswordHashImpl.scramble(pstrNewPassword);
                    final String pstrCurPassHash = pPasswordHashImpl.scramble(pstrCurrentPassword);

                    // mode2 0 sends one long command of fields joined by the decoded separator.
                    // Otherwise a shorter command carries only the first and new hashes, with a
                    // suffix chosen by defaultStatus.
                    if (SDataStore.mode2 == 0) {
                        final String pstrResponse = conInteractive.sendCommand(StringDecoder.decode(106229)
                                + SDataStore.sessionToken
                                + StringDecoder.decode(4400) + pstrNew
                                + StringDecoder.decode(4400) + pstrFirst
                                + StringDecoder.decode(4400) + pstrDateHash
                                + StringDecoder.decode(4400) + p_AdminID
                                + StringDecoder.decode(4400) + pstrCrtPwd
                                + StringDecoder.decode(4400) + pstrCurPassHash
                                + StringDecoder.decode(4400) + pstrNewPassHash
                        );

                        // The reply is split on the same separator: the first token is the status
                        // and the second the message. A reply with fewer than two tokens throws
                        // NoSuchElementException, which the outer catch shows.
                        final StringTokenizer pResponseTokenizer = new StringTokenizer(pstrResponse, StringDecoder.decode(4400));
                        final String pstrStatus = pResponseTokenizer.nextToken();
                        String pstrMsg = pResponseTokenizer.nextToken();

                        if (pstrStatus.equals(StringDecoder.decode(8813))) {
                            // The information dialog is skipped only when the new hash equals the
                            // decoded placeholder.
                            if (!StringDecoder.decode(34).equals(pstrNew)) {
                                JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(106236), StringDecoder.decode(106299), JOptionPane.INFORMATION_MESSAGE);
                            }

                            // On this mode2 0 path cachedDate is refreshed with the new hash only
                            // when clearFields is set.
                            if (clearFields == true && SDataStore.mode2 == 0) {
                                SDataStore.cachedDate = new OraclePswdHashImpl().computeHash(SDataStore.sessionToken, newPass);
                            }

                            // A forced dialog turns the main frame's menus back on before exiting.
                            if (isForced()) {
                                SDataStore.mainFrame.setMenusEnabled(true);
                            }
                            // The welcome text is fixed HTML followed by lastOrderId and
                            // sessionToken. Its ending depends on whether lastSymbol equals a
                            // decoded value, and only the other branch embeds lastSymbol.
                            String htmlWindow = "<HTML><BODY>"+
                                    "<CENTER>"+
                                    "Corporate Identity Number : U00000AA0000PLC000000 <BR>"+
                                    " SEBI Registration Number : INZ000000000   &nbsp;  <BR>"+
                                    " NSE Membership Number : 00000 &nbsp;[CM, F&O, CDS] <BR>"+
                                    " BSE Membership Number : 000&nbsp;[CM,F&O] <BR>"+
                                    " MCX Membership Number : 00000 <BR>"+
                                    " NCDEX Membership Number : 00 <BR>"+
                                    "<BR> <font face=\"ARIAL\" SIZE=\"3\" color=\"WHITE\"><B>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;Sample Brokerage Co.</B></font>"+
                                    "<BR>Corporate Identity Number : U00000AA0000PLC000000"+
                                    "<BR>SEBI Registration Number : INZ000000000"+
                                    "<BR>MCX: MEMBER CODE: 00000"+
                                    " <HR><BR><BR>Welcome <B>";
                            if (SDataStore.lastSymbol.equals(StringDecoder.decode(106305))) {
                                SDataStore.mainFrame.welcomePane.setText(htmlWindow
                                        + SDataStore.lastOrderId 
                                        + StringDecoder.decode(11016)
                                        + SDataStore.sessionToken 
                                        + StringDecoder.decode(11019) 
                                        + StringDecoder.decode(106311));
                            } else {
                                SDataStore.mainFrame.welcomePane.setText(htmlWindow 
                                        + SDataStore.lastOrderId 
                                        + StringDecoder.decode(11016)
                                        + SDataStore.sessionToken 
                                        + StringDecoder.decode(11019) + StringDecoder.decode(106343)
                                        + SDataStore.lastSymbol
                                        + StringDecoder.decode(106365));
                            }

                            // After dispose, any pending restart is attempted and its flag
                            // cleared, and an exception from it is ignored so shutdown continues.
                            // Then the queue and session flags are cleared and the JVM exits with
                            // status 0.
                            dispose();

                            try {
                                if (SDataStore.restartOnExit) {
                                    SDataStore.mainFrame.restartApplication();
                                    SDataStore.restartOnExit = false;
                                }
                            } catch (Exception E) {
                            }

                            SDataStore.queueEnabled = false;
                            SDataStore.sessionActive = false;
                            System.exit(0);
                        } else {
                            // On any other status the server's message is shown and the dialog
                            // stays open for another attempt.
                            SDataStore.mainFrame.showMessage(pstrMsg, StringDecoder.decode(20482));
                        }

                    } else {
                        String pstrResponse;
                        if (SDataStore.defaultStatus.equals(StringDecoder.decode(8829))) {
                            pstrResponse = conInteractive.sendCommand(StringDecoder.decode(106393)
                                    + pstrFirst
                                    + StringDecoder.decode(4400)
                                    + pstrNew
                                    + StringDecoder.decode(106400)
                            );
                        } else {
                            pstrResponse = conInteractive.sendCommand(StringDecoder.decode(106393)
                                    + pstrFirst
                                    + StringDecoder.decode(4400)
                                    + pstrNew
                                    + StringDecoder.decode(106405)
                            );
                        }

                        // A reply equal to this decoded value ends the attempt with a fixed
                        // message, before any tokenizing.
                        if (pstrResponse.equals(StringDecoder.decode(30))) {
                            SDataStore.mainFrame.showMessage(StringDecoder.decode(20375), StringDecoder.decode(5564));
                            return;
                        }

                        final StringTokenizer pResponseTokenizer = new StringTokenizer(pstrResponse, StringDecoder.decode(4400));
                        final String pstrStatus = pResponseTokenizer.nextToken();
                        String pstrMsg = pResponseTokenizer.nextToken();

                        // Three known reply messages are replaced by decoded text; any other
                        // message is shown as the server sent it.
                        if (pstrMsg.equals(StringDecoder.decode(13459))) {
                            pstrMsg = StringDecoder.decode(106408);
                        } else if (pstrMsg.equals(StringDecoder.decode(4898))) {
                            pstrMsg = StringDecoder.decode(106461);
                        } else if (pstrMsg.equals(StringDecoder.decode(4839))) {
                            pstrMsg = StringDecoder.decode(106544);
                        }

                        if (pstrStatus.equals(StringDecoder.decode(8813))) {
                            JOptionPane.showMessageDialog(SDataStore.mainFrame, pstrMsg, StringDecoder.decode(106299), JOptionPane.INFORMATION_MESSAGE);
                            // Unlike the mode2 0 path, this path refreshes cachedDate on every
                            // success. It then follows the same dispose, restart and exit
                            // sequence.
                            SDataStore.cachedDate = new OraclePswdHashImpl().computeHash(SDataStore.sessionToken, newPass);

                            if (isForced()) {
                                SDataStore.mainFrame.setMenusEnabled(true);
                            }
                            dispose();
                            try {
                                if (SDataStore.restartOnExit) {
                                    SDataStore.mainFrame.restartApplication();
                                    SDataStore.restartOnExit = false;
                                }
                            } catch (Exception E) {
                            }
                            SDataStore.queueEnabled = false;
                            SDataStore.sessionActive = false;
                            System.exit(0);
                        } else {
                            // A non-matching status shows the possibly replaced message and keeps
                            // the dialog open.
                            SDataStore.mainFrame.showMessage(pstrMsg, StringDecoder.decode(20482));
                        }
                    }
                }
            } else {
                // Focus goes to the first empty field in form order, reading each field again.
                SDataStore.mainFrame.showMessage(pstrMessage);
                if (getOldPassword().length == 0) {
                    (oldPassword).requestFocus();
                } else if (getNewPassword().length == 0) {
                    (newPassword).requestFocus();
                } else if (getConfirmPassword().length == 0) {
                    (confirmPassword).requestFocus();
                }
            }
        } catch (Exception te) {
            SDataStore.mainFrame.showMessage(te.toString(), StringDecoder.decode(20482));
        }
    }

    private boolean isForced() {
        return forced;
    }

    /**
     * JPasswordField.getPassword returns a new char array on each call, so each getter reads the
     * field's current contents.
     */
    private char[] getOldPassword() {
        return oldPassword.getPassword();
    }

    private char[] getNewPassword() {
        return newPassword.getPassword();
    }

    private char[] getConfirmPassword() {
        return confirmPassword.getPassword();
    }

    /**
     * Only delegates to MouseAdapter, whose mouseClicked does nothing.
     */
    class MyMouseAdapter extends MouseAdapter {

        @Override
        public void mouseClicked(MouseEvent evt) {
            super.mouseClicked(evt);
        }
    }
}
