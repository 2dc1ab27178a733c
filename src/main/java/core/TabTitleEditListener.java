/*
 * Lets the user rename the selected tab of a JTabbedPane in place, then keeps the new name in a
 * shared settings cache. A double-click or Enter swaps the tab's own component for a panel holding
 * a text field and a button; Enter, focus loss, a selection change or a click elsewhere commits,
 * and Escape cancels. Commit writes the title to the tab and its label, checks it against every
 * cached setting, and always ends by restoring the saved tab component. tabIndex is the shared
 * flag: it is -1 whenever no edit is open, so later commit and cancel calls do nothing.
 */
package core;

import text.StringDecoder;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class TabTitleEditListener extends MouseAdapter implements ChangeListener, DocumentListener {

    private final ImageIcon icon = new ImageIcon(Toolkit.getDefaultToolkit().getImage(DeskTradeFrame.class.getResource(StringDecoder.decode(135160))));
    private final JPanel panel = new JPanel(new GridBagLayout());
    private final JTextField textField = new JTextField();
    private final JButton button = new JButton(icon);
    private final JTabbedPane tabbedPane;
    /**
     * Index of the tab being edited; -1 means no edit is in progress.
     */
    private int tabIndex = -1;
    /**
     * Text length at edit start; updateFieldSize compares against it to decide whether the field
     * may grow.
     */
    private int originalLength = -1;
    private Dimension originalSize;
    /**
     * The tab's normal component, held so cancel can put it back; it is cast to a JPanel whose
     * first child is a JLabel.
     */
    private Component tabComponent;
    private String originalTitle = null;
    private String titlePrefix = null;

    private final Action startEditAction = new AbstractAction() {
        @Override
        public void actionPerformed(ActionEvent e) {
            panel.setOpaque(false);
            button.setBorder(null);
            button.setContentAreaFilled(false);
            button.setBorderPainted(false);
            button.setFocusPainted(false);
            button.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            button.setOpaque(false);
            final GridBagConstraints gc = new GridBagConstraints();
            gc.gridx = 0;
            gc.gridy = 0;
            gc.weightx = 1;
            panel.add(textField, gc);
            gc.gridx++;
            gc.weightx = 0;
            gc.insets = new Insets(0, 10, 0, 0);
            panel.add(button, gc);
            // Editing always targets the selected tab, so the tab pane's Enter binding and a
            // double-click both resolve to the same index.
            tabIndex = tabbedPane.getSelectedIndex();
            tabComponent = tabbedPane.getTabComponentAt(tabIndex);
            tabbedPane.setTabComponentAt(tabIndex, panel);
            panel.setVisible(true);
            originalTitle = tabbedPane.getTitleAt(tabIndex);
            // Only the part after the separator is editable; the prefix is kept as is
            titlePrefix = originalTitle.substring(0, originalTitle.indexOf(StringDecoder.decode(5391)) + 1);
            textField.setText(originalTitle.substring(originalTitle.indexOf(StringDecoder.decode(5391)) + 1, originalTitle.length()));
            textField.selectAll();
            textField.requestFocusInWindow();
            originalLength = textField.getText().length();
            // The field starts at the label's current size so the tab keeps its width while
            // editing begins.
            textField.setPreferredSize(((JLabel) ((JPanel) tabComponent).getComponent(0)).getSize());
            originalSize = textField.getPreferredSize();
            textField.setMinimumSize(originalSize);
        }
    };

    private final Action commitAction = new AbstractAction() {
        @Override
        public void actionPerformed(ActionEvent e) {
            String text = textField.getText().trim();
            String newTitle = "";
            // Blank input falls back to the untouched original title instead of producing a
            // prefix-only name.
            if (textField.getText().trim().equalsIgnoreCase("")) {
                newTitle = originalTitle;
            } else {
                newTitle = titlePrefix + StringDecoder.decode(2557) + textField.getText().trim();
            }
            if (tabIndex >= 0 && (!newTitle.isEmpty())) {
                tabbedPane.setTitleAt(tabIndex, newTitle);
                ((JLabel) ((JPanel) tabComponent).getComponent(0)).setText(newTitle);
                // Runs after the tab already shows the new title, so a rejection inside saveTitle
                // has to undo it through restoreTitle.
                saveTitle();
            }
            // Commit always finishes through cancel, which swaps the label back and sets tabIndex
            // to -1; a later focus loss then finds no open edit.
            cancelAction.actionPerformed(null);
        }
    };

    private final Action cancelAction = new AbstractAction() {
        @Override
        public void actionPerformed(ActionEvent e) {
            if (tabIndex >= 0) {
                tabbedPane.setTabComponentAt(tabIndex, tabComponent);
                panel.setVisible(false);
                tabIndex = -1;
                originalLength = -1;
                tabComponent = null;
                textField.setPreferredSize(null);
                tabbedPane.requestFocusInWindow();
            }
        }
    };

    private void saveTitle() {
        // The cache key is the first token of the title, cut at the separator and trimmed.
        StringTokenizer token = new StringTokenizer(originalTitle, StringDecoder.decode(5391));
        String currentSettingKey = token.nextToken().trim();
        packetMWSetting cWinSetting = (packetMWSetting) SDataStore.orderCache.get(currentSettingKey);
        String title = "";
        String sTitle = textField.getText().trim();
        if (sTitle == null) {
            return;
        }
        // Names longer than 50 characters are refused; the tab is put back and a message is shown.
        if (sTitle.trim().length() > 50) {
            restoreTitle();
            JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(-12225));
            return;
        }
        Vector orderKeys = new Vector(SDataStore.orderCache.keySet());
        String key = null;
        packetMWSetting mWSetting;
        // The duplicate scan is skipped when the name is unchanged, so re-committing the same
        // title is allowed; the check itself ignores case and skips the current window's own
        // entry.
        if (!cWinSetting.title.equals(sTitle)) {
            for (int i = 0; i < orderKeys.size(); i++) {
                key = (String) orderKeys.elementAt(i);
                if (key == null) {
                    continue;
                }
                mWSetting = (packetMWSetting)SDataStore.orderCache.get(key);
                if (mWSetting != cWinSetting && mWSetting.title.equalsIgnoreCase(sTitle)) {
                    restoreTitle();
                    JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(-11792));
                    return;
                }
            }
        }
        String msgItem = null;
        String msgText = null;
        // Empty text shows a message and leaves the cached title untouched.
        if (sTitle.trim().equals("")) {
            JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(-12252));
            return;
        }

        cWinSetting.title = sTitle;
    }

    private void restoreTitle() {
        // Relies on tabIndex and tabComponent still being set, so it must run before cancel clears
        // them.
        tabbedPane.setTitleAt(tabIndex, originalTitle);
        ((JLabel) ((JPanel) tabComponent).getComponent(0)).setText(originalTitle);
    }

    protected TabTitleEditListener(JTabbedPane tabbedPane) {
        this.tabbedPane = tabbedPane;
        textField.setBorder(BorderFactory.createEmptyBorder());
        textField.addFocusListener( new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                commitAction.actionPerformed(null);
            }
        });
        final InputMap im = textField.getInputMap(JComponent.WHEN_FOCUSED);
        final ActionMap am = textField.getActionMap();
        // Escape and Enter are bound only while the field has focus, so they don't reach the tab
        // pane's own Enter binding.
        im.put( KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), StringDecoder.decode(135184));
        am.put(StringDecoder.decode(135184), cancelAction);
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), StringDecoder.decode(135199));
        am.put(StringDecoder.decode(135199), commitAction);
        // Each typed or deleted character triggers updateFieldSize.
        textField.getDocument().addDocumentListener(this);

        InputMap im2 = tabbedPane.getInputMap(JComponent.WHEN_FOCUSED);
        ActionMap am2 = tabbedPane.getActionMap();
        im2.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), StringDecoder.decode(135216));
        am2.put(StringDecoder.decode(135216), startEditAction);
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        // Any selection change commits a pending edit before another tab becomes current.
        commitAction.actionPerformed(null);
    }

    @Override
    public void insertUpdate(DocumentEvent e) {
        updateFieldSize();
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        updateFieldSize();
    }

    /**
     * Attribute changes don't alter text length, so no resize is needed.
     */
    @Override
    public void changedUpdate(DocumentEvent e) {
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        Rectangle rect = tabbedPane.getUI().getTabBounds(tabbedPane, tabbedPane.getSelectedIndex());
        // Clicking the tab whose title matches this decoded constant moves selection one tab back
        // and refreshes the tabs in the parent frame.
        if (tabbedPane.getTitleAt(tabbedPane.getSelectedIndex()).equalsIgnoreCase(StringDecoder.decode(5376))) {
            tabbedPane.setSelectedIndex(tabbedPane.getSelectedIndex() - 1);
            saveTabs();
        } else if (rect.contains(e.getPoint()) && e.getClickCount() == 2) {
            startEditAction.actionPerformed(null);
        } else if (rect.contains(e.getPoint()) && (!e.isPopupTrigger()) && (e.getButton() == MouseEvent.BUTTON3)) {
            e.getComponent();
        } else {
            // A click outside the selected tab's bounds, or a single click, commits any open edit.
            commitAction.actionPerformed(null);
        }
    }

    public void saveTabs() {
        SDataStore.parentFrame.refreshTabs();
    }

    private void updateFieldSize() {
        // The field stays at the label's size until the text gets longer than it was at start; for
        // example, with 3 original characters, typing a fifth clears the preferred size so the
        // layout can widen the field.
        textField.setPreferredSize(textField.getText().length() > originalLength ? null : originalSize);
        // Revalidating the tab pane lets the tab area resize to the field's new preferred size.
        tabbedPane.revalidate();
    }
}
