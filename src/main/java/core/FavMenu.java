/*
 * Shows a window for choosing which ribbon commands become overflow buttons, and saves that
 * choice. The constructor fills the combo with ribbon task titles and the right-hand list from
 * NewMenuBar.overflowButtons. Its last step selects a task, which loads that task's action buttons
 * that are not already chosen into the left-hand list. Add and remove move ListEntry objects
 * between the two list models, the state every handler shares. Save maps the chosen entry texts to
 * command names and sends them through conInteractive. It then rebuilds the ribbon, or adds a
 * placeholder when nothing is chosen.
 */
package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.image.BufferedImage;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;

import org.pushingpixels.flamingo.api.common.JCommandButton;
import org.pushingpixels.flamingo.api.common.JCommandMenuButton;
import org.pushingpixels.flamingo.api.common.icon.ImageWrapperResizableIcon;
import org.pushingpixels.flamingo.api.ribbon.JRibbonBand;
import org.pushingpixels.flamingo.api.ribbon.RibbonTask;
import org.pushingpixels.flamingo.internal.ui.ribbon.JBandControlPanel;

@SuppressWarnings({"unchecked", "unused"})
public class FavMenu extends PibInternalFrame implements ActionListener, KeyListener {

    private static final long serialVersionUID = 1L;
    private JPanel mainPanel;
    private JPanel topPanel;
    private JComboBox menuCombo;
    private JPanel availablePanel;
    private JPanel selectedPanel;
    private JList availableList;
    private JList selectedList;
    private JButton removeButton = new JButton(StringDecoder.decode(134138));
    private JButton addButton = new JButton(StringDecoder.decode(134141));
    private JPanel buttonPanel;
    private JButton saveButton = new JButton(StringDecoder.decode(-26859));
    private JButton cancelButton = new JButton(StringDecoder.decode(12246));
    private JScrollPane scrollPane;
    // Task titles in ribbon order, so a combo index is also the task index loadTaskEntries reads.
    private Vector menuNames = new Vector();
    // Entries the user can still add for the shown task; rebuilt on every combo selection and
    // after each remove.
    DefaultListModel availableModel = new DefaultListModel();
    // Chosen entries; their texts decide what save sends and what loadTaskEntries leaves out.
    DefaultListModel selectedModel = new DefaultListModel();

    // curIndex picks the first task shown; an index outside the combo's range makes
    // setSelectedIndex throw IllegalArgumentException.
    public FavMenu(int curIndex) {
        super(StringDecoder.decode(161844), false, true, false, false, 0);
        mainPanel = new JPanel(new BorderLayout());
        populateMenuNames();
        menuCombo = new JComboBox(menuNames);
        topPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 10));
        topPanel.add(menuCombo);
        setupAvailableList();
        // Filled before any task entries load, so containsEntry can already exclude chosen
        // commands.
        setupSelectedList();
        // Blank labels pad the rows around the two buttons, spacing them vertically.
        JPanel centerPanel = new JPanel(new GridLayout(5, 1, 10, 25));
        centerPanel.add(new JLabel());
        centerPanel.add(removeButton);
        centerPanel.add(addButton);
        centerPanel.add(new JLabel());
        buttonPanel = new JPanel();
        buttonPanel.add(saveButton);
        buttonPanel.add(cancelButton);
        // Each panel goes into the BorderLayout region named by its decoded constraint.
        mainPanel.add(topPanel, StringDecoder.decode(9517));
        mainPanel.add(availablePanel, StringDecoder.decode(12999));
        mainPanel.add(centerPanel, StringDecoder.decode(9523));
        mainPanel.add(selectedPanel, StringDecoder.decode(21598));
        mainPanel.add(buttonPanel, StringDecoder.decode(5028));
        menuCombo.addActionListener(this);
        menuCombo.addKeyListener(this);
        // The action listener is already registered, so this selection fires actionPerformed and
        // loads the task's entries.
        menuCombo.setSelectedIndex(curIndex);
        // With traversal keys off, Tab and Shift+Tab on the combo and addButton reach keyPressed
        // instead of moving focus; other components keep default traversal.
        menuCombo.setFocusTraversalKeysEnabled(false);
        removeButton.addActionListener(this);
        removeButton.addKeyListener(this);
        addButton.addActionListener(this);
        addButton.addKeyListener(this);
        addButton.setFocusTraversalKeysEnabled(false);
        cancelButton.addActionListener(this);
        cancelButton.addKeyListener(this);
        saveButton.addActionListener(this);
        saveButton.addKeyListener(this);
        this.add(mainPanel);
        this.pack();
    }

    private void populateMenuNames() {
        int nc = SDataStore.parentFrame.ribbonFrame.getRibbon().getTaskCount();
        for (int i = 0; i < nc; i++)
            menuNames.add(SDataStore.parentFrame.ribbonFrame.getRibbon().getTask(i).getTitle());
    }

    // The loop stops before the task's last band, so that band is never offered. A band starting
    // with a command button that has a popup is swapped for the band inside the popup and read at
    // component 2 if that band starts with a control panel. A band starting with a command button
    // without a popup is read at component 1. A band starting with a control panel is read at
    // component 0.
    private void loadTaskEntries(int curIndex) {
        availableModel.removeAllElements();
        RibbonTask ribTask = SDataStore.parentFrame.ribbonFrame.getRibbon().getTask(curIndex);

        // -- loop through bands
        int bandCount = ribTask.getBandCount();
        for (int bIndex = 0; bIndex < bandCount - 1; bIndex++) {
            int count = 0;
            JRibbonBand ribBand = (JRibbonBand) ribTask.getBand(bIndex);
            if (ribBand.getComponent(0) instanceof JCommandButton) {
                JCommandButton comButton = (JCommandButton) ribBand.getComponent(0);
                if (comButton.getPopupCallback() != null) {
                    ribBand = (JRibbonBand) comButton.getPopupCallback().getPopupPanel(null).getComponent(0);
                    count = 2;
                } else {
                    addBandEntries(ribTask, ribBand, 1);
                }
            }
            if (ribBand.getComponent(0) instanceof JBandControlPanel) {
                addBandEntries(ribTask, ribBand, count);
            }
        }
    }

    // Skips buttons already in selectedModel, the button whose text matches the decoded name, and
    // every kind but ACTION_ONLY. Entry text joins the task title, a decoded joiner and the button
    // text. If one button fails, for example because its icon is not an ImageWrapperResizableIcon,
    // the stack trace is printed and only that button is skipped.
    private void addBandEntries(RibbonTask ribTask, JRibbonBand ribBand, int count) {
        JBandControlPanel ribPanel = (JBandControlPanel) ribBand.getComponent(count);
        int pc = ribPanel.getComponentCount();
        for (int pIndex = 0; pIndex < pc; pIndex++) {

            if (ribPanel.getComponent(pIndex) instanceof JCommandButton) {
                JCommandButton comButton = (JCommandButton) ribPanel.getComponent(pIndex);
                if (!containsEntry(ribTask.getTitle(), comButton.getText())) {
                    if (!comButton.getText().equalsIgnoreCase(StringDecoder.decode(102214))) {
                        // Only ACTION_ONLY buttons are offered.
                        if (comButton.getCommandButtonKind() == JCommandButton.CommandButtonKind.ACTION_ONLY) {
                            try {
                                // The icon is copied so that resizing to 48x48 does not change the
                                // icon shown in the ribbon.
                                ImageWrapperResizableIcon ri = (ImageWrapperResizableIcon) NewMenuBar.copyIcon((ImageWrapperResizableIcon) comButton
                                        .getIcon());

                                ri.setDimension(new Dimension(48, 48));

                                availableModel.addElement(
                                        new ListEntry(ribTask.getTitle() + StringDecoder.decode(5391) + comButton.getText(),
                                                new ImageIcon(toImage(ri))));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }

    // Case-insensitive linear search, building the joined text the same way addBandEntries does.
    private boolean containsEntry(String ribTab, String even) {
        for (int idx = 0; idx < selectedModel.size(); idx++) {
            ListEntry le = (ListEntry) selectedModel.getElementAt(idx);
            if (le.text.equalsIgnoreCase(ribTab + StringDecoder.decode(5391) + even))
                return true;
        }
        return false;
    }

    // An ImageIcon hands back its image; any other icon is painted at 0,0 into a new ARGB image of
    // its own size.
    public Image toImage(Icon icon) {
        if (icon instanceof ImageIcon) {
            return ((ImageIcon) icon).getImage();
        } else {
            int w = icon.getIconWidth();
            int h = icon.getIconHeight();
            BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = (Graphics2D) image.getGraphics();
            icon.paintIcon(null, g, 0, 0);
            return image;
        }
    }

    // scrollPane is reassigned by both setup methods, so after construction it refers to the
    // selected list's pane; each list keeps its own pane through its panel.
    private void setupAvailableList() {
        availablePanel = new JPanel();
        scrollPane = new JScrollPane();
        scrollPane.setPreferredSize(new Dimension(250, 200));
        availableList = new JList(availableModel);
        availableList.addKeyListener(this);
        // A fixed cell height lets JList skip asking the renderer for each row's size.
        availableList.setFixedCellHeight(35);
        availableList.setCellRenderer(new ListEntryCellRenderer());
        scrollPane.getViewport().add(availableList);
        availablePanel.add(scrollPane, StringDecoder.decode(9523));
    }

    private void setupSelectedList() {
        selectedPanel = new JPanel();
        scrollPane = new JScrollPane();
        scrollPane.setPreferredSize(new Dimension(250, 200));
        selectedList = new JList(selectedModel);
        selectedList.addKeyListener(this);
        selectedList.setFixedCellHeight(35);
        selectedList.setCellRenderer(new ListEntryCellRenderer());
        fillSelectedModel();
        scrollPane.getViewport().add(selectedList);
        selectedPanel.add(scrollPane, StringDecoder.decode(9523));
    }

    // Uses each overflow button's own text; an entry that fails a cast or the icon copy is skipped
    // silently.
    private void fillSelectedModel() {
        selectedModel.removeAllElements();
        for (int i = 0; i < NewMenuBar.overflowButtons.size(); i++) {
            try {
                JCommandMenuButton cmb = (JCommandMenuButton) NewMenuBar.overflowButtons.get(i);

                ImageWrapperResizableIcon ri = (ImageWrapperResizableIcon) NewMenuBar.copyIcon((ImageWrapperResizableIcon) cmb.getIcon());

                ri.setDimension(new Dimension(48, 48));

                selectedModel.addElement(new ListEntry(cmb.getText(), new ImageIcon(toImage(ri))));

            } catch (Exception e) {
            }
        }
    }

    public void actionPerformed(ActionEvent ae) {
        if (ae.getSource() == menuCombo) {
            loadTaskEntries(menuCombo.getSelectedIndex());
        } else if (ae.getSource() == addButton) {

            // Entries are appended first, then removed; getSelectedIndices is ascending and each
            // removal shifts later rows up one, hence selected[idx] - idx. Example: rows 1, 3 and
            // 4 are removed as 1, then 2, then 2.
            if (availableList.getSelectedIndex() != -1) {
                int selected[] = availableList.getSelectedIndices();
                for (int idx = 0; idx < selected.length; idx++) {
                    selectedModel.addElement(availableModel.get(selected[idx]));
                }
                for (int idx = 0; idx < selected.length; idx++) {
                    availableModel.remove(selected[idx] - idx);
                }
            }
        } else if (ae.getSource() == removeButton) {

            if (selectedList.getSelectedIndex() != -1) {
                int selected[] = selectedList.getSelectedIndices();
                for (int idx = 0; idx < selected.length; idx++) {
                    selectedModel.remove(selected[idx] - idx);
                }
            }

            // Reloading lets removed entries of the shown task reappear, since containsEntry no
            // longer finds them.
            loadTaskEntries(menuCombo.getSelectedIndex());

        } else if (ae.getSource() == saveButton) {
            // Each entry text is looked up in NewMenuBar.commandNames, and every name gets a
            // decoded separator after it; the string is stored in SDataStore.overflowButtonNames
            // before sending.
            StringBuffer sb = new StringBuffer();
            NewMenuBar.overflowButtons.clear();
            for (int i = 0; i < selectedModel.size(); i++) {
                ListEntry e = (ListEntry) selectedModel.getElementAt(i);
                sb.append((String) NewMenuBar.commandNames.get(e.text));
                sb.append(StringDecoder.decode(4402));
            }
            SDataStore.overflowButtonNames = sb.toString();

            // An empty choice sends a separate command and adds a placeholder; otherwise the names
            // follow a decoded command prefix, a reply matching the decoded text is logged, and
            // the ribbon is repopulated.
            if (sb.toString().equalsIgnoreCase("")) {
                conInteractive.sendCommand(StringDecoder.decode(161867));
                NewMenuBar.addPlaceholderButton();
            } else {
                String res = conInteractive.sendCommand(StringDecoder.decode(161877) + SDataStore.overflowButtonNames);
                if (res.equalsIgnoreCase(StringDecoder.decode(8813))) {
                    SDataStore.logger.log(StringDecoder.decode(161884));
                }
                NewMenuBar.populateRibbon(SDataStore.parentFrame.ribbonFrame, false);
            }
            // The window closes after saving, whatever the reply.
            dispose();

        } else if (ae.getSource() == cancelButton) {
            dispose();
        }
    }

    // One label is reused for every cell; setOpaque(true) is needed because JLabel is not opaque
    // by default, so backgrounds would not paint.
    class ListEntryCellRenderer extends JLabel implements ListCellRenderer {

        private static final long serialVersionUID = 1L;

        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
                                                      boolean cellHasFocus) {

            ListEntry entry = (ListEntry) value;
            setText(value.toString());
            setIcon(entry.getIcon());

            if (isSelected) {
                setBackground(list.getSelectionBackground());
                setForeground(list.getSelectionForeground());
            } else {
                setBackground(list.getBackground());
                setForeground(list.getForeground());
            }

            setEnabled(list.isEnabled());
            setFont(list.getFont());
            setOpaque(true);

            return this;
        }

    }

    // The text also serves as the key for containsEntry and the commandNames lookup in save, which
    // read the field directly.
    class ListEntry {
        private String text;

        private ImageIcon icon;

        public ListEntry(String text, ImageIcon icon) {
            this.text = text;
            this.icon = icon;
        }

        public ImageIcon getIcon() {
            return icon;
        }

        public String toString() {
            return text;
        }

    }

    @Override
    public void keyPressed(KeyEvent e) {

        // Tab from the combo goes to the first available entry, or removeButton if none; from
        // addButton to the first chosen entry, or saveButton. Shift+Tab goes from the combo to
        // cancelButton and from addButton to removeButton.
        if (e.getKeyCode() == KeyEvent.VK_TAB) {
            if (e.isShiftDown()) {
                if (e.getSource() == menuCombo) {
                    cancelButton.grabFocus();
                } else if (e.getSource() == addButton) {
                    removeButton.grabFocus();
                }
            } else {
                if (e.getSource() == menuCombo) {
                    if (availableModel.size() > 0) {
                        availableList.setSelectedIndex(0);
                        availableList.grabFocus();
                    } else {
                        removeButton.grabFocus();
                    }
                } else if (e.getSource() == addButton) {
                    if (selectedModel.size() > 0) {
                        selectedList.setSelectedIndex(0);
                        selectedList.grabFocus();
                    } else {
                        saveButton.grabFocus();
                    }
                }
            }
        } else if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            // Enter clicks whichever listened-to button has focus.
            if (e.getSource() instanceof JButton) {
                ((JButton) e.getSource()).doClick();
            }
        } else if (e.getKeyCode() == KeyEvent.VK_RIGHT) {
            // Right arrow in the available list acts as addButton, left arrow in the selected list
            // as removeButton, only when something is selected.
            if (e.getSource() == availableList) {
                int[] selected = availableList.getSelectedIndices();
                if (selected.length > 0) {
                    addButton.doClick();
                }
            }
        } else if (e.getKeyCode() == KeyEvent.VK_LEFT) {
            if (e.getSource() == selectedList) {
                int[] selected = selectedList.getSelectedIndices();
                if (selected.length > 0) {
                    removeButton.doClick();
                }
            }
        } else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
            // Escape on any listened-to component cancels.
            cancelButton.doClick();
        }
    }
}
