/*
 * Builds a ribbon task with up to three bands: window-arrangement commands, a layout band holding
 * a new-layout button and one of two exit buttons, and, unless SDataStore.exitOnError is set, a
 * market band for per-market background and foreground colours. createRibbonTask is the entry
 * point and calls createMarketBand. createMarketBand wires the colour menu items held in fields,
 * so their check state persists from one popup opening to the next. Handlers read and write static
 * state in SDataStore, chiefly parentFrame, the openWindows map, and the backgroundColors and
 * foregroundColors maps keyed by market name, and they act on the internal frames of
 * parentFrame.desktopPane. Each colour popup first calls updateBackgroundSelection or
 * updateForegroundSelection, so its checked item matches the colour stored for the market
 * currently shown.
 */
package core;

import text.StringDecoder;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;

import org.pushingpixels.flamingo.api.common.JCommandButton;
import org.pushingpixels.flamingo.api.common.JCommandMenuButton;
import org.pushingpixels.flamingo.api.common.JCommandToggleButton;
import org.pushingpixels.flamingo.api.common.JCommandToggleMenuButton;
import org.pushingpixels.flamingo.api.common.RichTooltip;
import org.pushingpixels.flamingo.api.common.icon.ImageWrapperResizableIcon;
import org.pushingpixels.flamingo.api.common.icon.ResizableIcon;
import org.pushingpixels.flamingo.api.common.popup.JCommandPopupMenu;
import org.pushingpixels.flamingo.api.common.popup.JPopupPanel;
import org.pushingpixels.flamingo.api.common.popup.PopupPanelCallback;
import org.pushingpixels.flamingo.api.ribbon.JRibbonBand;
import org.pushingpixels.flamingo.api.ribbon.RibbonElementPriority;
import org.pushingpixels.flamingo.api.ribbon.RibbonTask;
import org.pushingpixels.flamingo.api.ribbon.resize.BaseRibbonBandResizePolicy;
import org.pushingpixels.flamingo.api.ribbon.resize.CoreRibbonResizePolicies;
import org.pushingpixels.flamingo.api.ribbon.resize.IconRibbonBandResizePolicy;
import org.pushingpixels.flamingo.internal.ui.ribbon.JBandControlPanel;

/**
 * Defines the structure and behavior of the settings menu items
 *
 */
public class SettingsMenu {

    /**
     * Background choice for the current market. This item and customColorMenuItem work as a pair
     * that the handlers keep mutually exclusive by hand, and blackColorButton's popup shows both
     * of them.
     */
    final JCommandToggleMenuButton blackMenuItem = new JCommandToggleMenuButton(StringDecoder.decode(85313), null);
    /**
     * Opens a colour chooser whose OK button applies the picked colour as the background of the
     * affected markets and stores it in SDataStore.backgroundColors.
     */
    final JCommandToggleMenuButton customColorMenuItem = new JCommandToggleMenuButton(StringDecoder.decode(85321), null);
    /**
     * Popup-only button for the foreground choice; its popup lists whiteMenuItem and
     * customWhiteMenuItem.
     */
    JCommandButton whiteColorButton = new JCommandButton(StringDecoder.decode(85331), createIcon(StringDecoder.decode(85342)));
    /**
     * Foreground counterpart of blackMenuItem: selecting it stores Color.white in
     * SDataStore.foregroundColors.
     */
    final JCommandToggleMenuButton whiteMenuItem = new JCommandToggleMenuButton(StringDecoder.decode(85313), null);
    /**
     * Foreground counterpart of customColorMenuItem; it writes the chosen colour to
     * SDataStore.foregroundColors.
     */
    final JCommandToggleMenuButton customWhiteMenuItem = new JCommandToggleMenuButton(StringDecoder.decode(85321), null);
    /**
     * Popup-only button for the background choice; its popup lists blackMenuItem and
     * customColorMenuItem.
     */
    JCommandButton blackColorButton = new JCommandButton(StringDecoder.decode(85358), createIcon(StringDecoder.decode(85375)));
    /**
     * Assigned only in createMarketBand, so this field and layoutButton stay null when
     * createRibbonTask skips the market band.
     */
    JCommandToggleButton marketWatchToggle;
    JCommandButton layoutButton;
    /**
     * The two exit buttons, of which createRibbonTask places one.
     */
    JCommandButton exitButton;
    JCommandButton exitToListButton;

    /**
     * Creates a ResizableIcon of type ImageWrapperResizableIcon
     *
     * @param iconName the name of the desired resource file
     * @return the requested ResizableIcon
     */
    private ResizableIcon createIcon(String iconName) {
        // Looks the resource up through NewMenuBar's class loader under a fixed decoded folder
        // prefix, so iconName is a path relative to that folder; the icon is wrapped with an
        // initial size of 48 by 48 pixels.
        return ImageWrapperResizableIcon.getIcon(NewMenuBar.class.getClassLoader().getResource(StringDecoder.decode(85390) + iconName),
                new Dimension(48,48));
    }

    /**
     * Creates a RibbonTask that displays the 'Settings' menu
     *
     * @return the ribbon task corresponding to the 'Settings' menu
     */
    public RibbonTask createRibbonTask() {
        // Built afresh on each call. Only the two exit buttons are kept in fields, and compactView
        // decides further down which one of them goes into the layout band.
        JCommandMenuButton newLayout = new JCommandMenuButton(StringDecoder.decode(85895), createIcon(StringDecoder.decode(117705)));
        exitButton = new JCommandButton(StringDecoder.decode(117723),
                createIcon(StringDecoder.decode(117746)));
        exitButton.setActionRichTooltip(new RichTooltip(StringDecoder.decode(117723), StringDecoder.decode(117757)));
        // Shares its label and tooltip title with exitButton and differs only in icon and tooltip
        // body, so the two look alike in the band.
        exitToListButton = new JCommandButton(StringDecoder.decode(117723),
                createIcon(StringDecoder.decode(117780)));
        exitToListButton.setActionRichTooltip(new RichTooltip(StringDecoder.decode(117723), StringDecoder.decode(117795)));
        exitButton.setActionKeyTip(StringDecoder.decode(117830));
        newLayout.setActionKeyTip(StringDecoder.decode(117833));
        newLayout.setActionRichTooltip(new RichTooltip(StringDecoder.decode(85895), StringDecoder.decode(117837)));
        // newLayout is wired to ActionHandlerNewLayout, as is layoutButton in the market band;
        // each button gets its own handler instance.
        newLayout.addActionListener(new ActionHandlerNewLayout());

        // Layout band: holds newLayout plus one exit button.
        JRibbonBand m_jrbLayout = new JRibbonBand(StringDecoder.decode(85861), null);
        m_jrbLayout.setExpandButtonKeyTip(StringDecoder.decode(-4381));
        // Windows band: the popup list of open windows, followed by seven arrangement commands,
        // all added at TOP priority.
        JRibbonBand m_jrbWindows = new JRibbonBand(StringDecoder.decode(117917), null);
        m_jrbWindows.setExpandButtonKeyTip(StringDecoder.decode(117933));
        // windows has no action of its own. It becomes a popup-only button below, and its popup is
        // rebuilt from SDataStore.openWindows each time it opens.
        JCommandButton windows = new JCommandButton(StringDecoder.decode(9349), createIcon(StringDecoder.decode(117936)));
        JCommandButton cascadeButton = new JCommandButton(StringDecoder.decode(86058), createIcon(StringDecoder.decode(117948)));
        JCommandButton tileHCButton = new JCommandButton(StringDecoder.decode(86066), createIcon(StringDecoder.decode(117960)));
        JCommandButton tileWCButton = new JCommandButton(StringDecoder.decode(86084), createIcon(StringDecoder.decode(117975)));
        JCommandButton arrangeIconsButton = new JCommandButton(StringDecoder.decode(86100), createIcon(StringDecoder.decode(117988)));
        JCommandButton iconifyButton = new JCommandButton(StringDecoder.decode(86114), createIcon(StringDecoder.decode(118000)));
        JCommandButton autoLayoutButton = new JCommandButton(StringDecoder.decode(86127), createIcon(StringDecoder.decode(118013)));
        JCommandButton closeButton = new JCommandButton(StringDecoder.decode(86139), createIcon(StringDecoder.decode(118025)));

        // windows gets a popup key tip rather than an action key tip, because opening its popup is
        // the only thing it can do.
        windows.setPopupKeyTip(StringDecoder.decode(4890));
        windows.setActionRichTooltip(new RichTooltip(StringDecoder.decode(9349), StringDecoder.decode(118039)));
        // Each arrangement button gets a key tip and a rich tooltip whose title reuses the
        // button's label text.
        closeButton.setActionKeyTip(StringDecoder.decode(-28065));
        closeButton.setActionRichTooltip(new RichTooltip(StringDecoder.decode(86139), StringDecoder.decode(118130)));
        cascadeButton.setActionKeyTip(StringDecoder.decode(4849));
        cascadeButton.setActionRichTooltip(new RichTooltip(StringDecoder.decode(86058), StringDecoder.decode(118152)));
        tileHCButton.setActionKeyTip(StringDecoder.decode(8656));
        tileHCButton.setActionRichTooltip(new RichTooltip(StringDecoder.decode(86066), StringDecoder.decode(118167)));
        tileWCButton.setActionKeyTip(StringDecoder.decode(7714));
        tileWCButton.setActionRichTooltip(new RichTooltip(StringDecoder.decode(86084), StringDecoder.decode(118192)));
        arrangeIconsButton.setActionKeyTip(StringDecoder.decode(2351));
        arrangeIconsButton.setActionRichTooltip(new RichTooltip(StringDecoder.decode(86100), StringDecoder.decode(86100)));
        iconifyButton.setActionKeyTip(StringDecoder.decode(118215));
        iconifyButton.setActionRichTooltip(new RichTooltip(StringDecoder.decode(86114), StringDecoder.decode(118218)));
        autoLayoutButton.setActionKeyTip(StringDecoder.decode(-30656));
        autoLayoutButton.setActionRichTooltip(new RichTooltip(StringDecoder.decode(86127), StringDecoder.decode(118244)));

        // Each arrangement command hands the main frame's desktop pane to a DesktopUtils helper.
        // The pane is read from SDataStore.parentFrame at click time, so parentFrame must be set
        // before a button is pressed, though not when the ribbon is built.
        cascadeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                DesktopUtils.cascadeFrames(SDataStore.parentFrame.desktopPane);
            }
        });

        tileHCButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                DesktopUtils.tileFramesHorizontally(SDataStore.parentFrame.desktopPane);
            }
        });

        tileWCButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                DesktopUtils.tileFrames(SDataStore.parentFrame.desktopPane);
            }
        });

        arrangeIconsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                DesktopUtils.arrangeIcons(SDataStore.parentFrame.desktopPane);
            }
        });

        iconifyButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                DesktopUtils.iconifyFrames(SDataStore.parentFrame.desktopPane);
            }
        });

        autoLayoutButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                // Restores the desktop layout first; the tool bar handling below runs only after
                // that.
                DesktopUtils.restoreLayout(SDataStore.parentFrame.desktopPane);

                // Both conditions must hold. If sortAscending is false, or the third tool bar is
                // not visible, the message center and the content pane are left unchanged.
                // Otherwise the message center is shown and the third tool bar is removed from the
                // content pane rather than merely hidden.
                if (SDataStore.sortAscending) {
                    if (SDataStore.parentFrame.thirdToolBar.isVisible()) {
                        SDataStore.parentFrame.messageCenter.setVisible(true);
                        SDataStore.parentFrame.getContentPane().remove(SDataStore.parentFrame.thirdToolBar);
                    }
                }
            }
        });

        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                // Whether frames are closed or iconified is decided inside
                // parentFrame.closeOrIconifyFrames, not here.
                SDataStore.parentFrame.closeOrIconifyFrames();
            }
        });

        windows.setPopupCallback(new PopupPanelCallback() {

            // Called each time the popup opens, so windows opened or closed since the last opening
            // appear correctly.
            public JPopupPanel getPopupPanel(JCommandButton commandButton) {
                JCommandPopupMenu jcpm = new JCommandPopupMenu();

                // Copies the keys of SDataStore.openWindows into a Vector and sorts them in
                // natural order. The keys are cast to String below, so any key that is not a
                // String makes the sort or the cast throw ClassCastException.
                Vector v = new Vector(SDataStore.openWindows.keySet());
                Collections.sort(v);

                JCommandMenuButton[] programMenus = new JCommandMenuButton[v.size()];

                for (int i = 0; i < v.size(); i++) {

                    String s = (String) v.elementAt(i);
                    programMenus[i] = new JCommandMenuButton(s, null);
                    // The key tip is the entry's position in the sorted list. With windows named
                    // Beta, Alpha and Gamma, the menu shows Alpha, Beta and Gamma with tips 0, 1
                    // and 2; from the eleventh window on, tips become two digits, such as 10.
                    programMenus[i].setActionKeyTip("" + i);
                    programMenus[i].addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent ae) {
                            // Uses the key s captured for this entry, so each menu item asks
                            // parentFrame.showFrame for its own window by name.
                            SDataStore.parentFrame.showFrame(s);
                        }
                    });

                    jcpm.addMenuButton(programMenus[i]);
                    // The popup menu keeps its own reference to the button, so clearing the array
                    // slot does not remove the item from the menu.
                    programMenus[i] = null;
                }

                v = null;
                programMenus = null;
                jcpm.setBackground(Color.black);
                return jcpm;
            }
        });

        // POPUP_ONLY makes a click on windows open the popup built by the callback above instead
        // of firing an action.
        windows.setCommandButtonKind(JCommandButton.CommandButtonKind.POPUP_ONLY);
        m_jrbWindows.addCommandButton(windows, RibbonElementPriority.TOP);
        m_jrbWindows.addCommandButton(cascadeButton, RibbonElementPriority.TOP);
        m_jrbWindows.addCommandButton(tileHCButton, RibbonElementPriority.TOP);
        m_jrbWindows.addCommandButton(tileWCButton, RibbonElementPriority.TOP);
        m_jrbWindows.addCommandButton(arrangeIconsButton, RibbonElementPriority.TOP);
        m_jrbWindows.addCommandButton(iconifyButton, RibbonElementPriority.TOP);
        m_jrbWindows.addCommandButton(autoLayoutButton, RibbonElementPriority.TOP);
        m_jrbWindows.addCommandButton(closeButton, RibbonElementPriority.TOP);

        // The policies are listed from widest to narrowest: the full band first, then a single
        // icon when the ribbon lacks room. getControlPanel() must return a JBandControlPanel, or the cast
        // throws.
        m_jrbWindows.setResizePolicies(Arrays.asList(
                new BaseRibbonBandResizePolicy[]{
                        new CoreRibbonResizePolicies.None(m_jrbWindows
                                .getControlPanel()),
                        new IconRibbonBandResizePolicy(m_jrbWindows
                                .getControlPanel())}));

        // Leaves the current view: it marks the store as not initialized, drops the frame's
        // menuBar, and empties the content panel and both tool bars, all before anything is
        // rebuilt.
        exitButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                SDataStore.initialized = false;
                SDataStore.parentFrame.menuBar = null;
                SDataStore.parentFrame.contentPanel.removeAll();
                SDataStore.parentFrame.toolBar.removeAll();
                SDataStore.parentFrame.secondaryToolBar.removeAll();
                // Only when parentFrame.menuBar2 is null does it clear the four DeskTradeFrame
                // info label icons and rebuild and enable the menu bar through initMenuBar and
                // setMenusEnabled; otherwise those are left as they are.
                if (SDataStore.parentFrame.menuBar2 == null) {
                    DeskTradeFrame.infoLabelT.setIcon(null);
                    DeskTradeFrame.infoLabelU.setIcon(null);
                    DeskTradeFrame.infoLabelV.setIcon(null);
                    DeskTradeFrame.infoLabelW.setIcon(null);
                    SDataStore.parentFrame.initMenuBar();
                    SDataStore.parentFrame.setMenusEnabled(true);
                }

                // The frame is repainted and validated after the removals so the emptied panels
                // are laid out again. The secondary tool bar is then made visible and revalidated,
                // together with the content panel and the main tool bar.
                SDataStore.parentFrame.repaint();
                SDataStore.parentFrame.validate();
                SDataStore.parentFrame.desktopPane.revalidate();

                SDataStore.parentFrame.secondaryToolBar.setVisible(true);

                SDataStore.parentFrame.contentPanel.revalidate();			// refresh
                SDataStore.parentFrame.toolBar.revalidate();
                SDataStore.parentFrame.secondaryToolBar.revalidate();
                // Records a configuration entry through SDataStore.updateConfigEntry, and only
                // after the UI reset above has run.
                SDataStore.updateConfigEntry(StringDecoder.decode(34));
            }
        });

        // Same widest-to-narrowest policy pair as the windows band, built from this band's own
        // control panel.
        m_jrbLayout.setResizePolicies(Arrays.asList(
                new BaseRibbonBandResizePolicy[]{
                        new CoreRibbonResizePolicies.None(m_jrbLayout
                                .getControlPanel()),
                        new IconRibbonBandResizePolicy(m_jrbLayout
                                .getControlPanel())}));

        // newLayout is always the first button of the layout band; which exit button follows it
        // depends on compactView.
        m_jrbLayout.addCommandButton(newLayout, RibbonElementPriority.TOP);

        // When compactView is true, exitButton, which carries the reset listener above, is placed;
        // otherwise exitToListButton is placed.
        if (SDataStore.compactView) {
            m_jrbLayout.addCommandButton(exitButton, RibbonElementPriority.TOP);
        } else {
            m_jrbLayout.addCommandButton(exitToListButton, RibbonElementPriority.TOP);
        }

        RibbonTask task;
        // When SDataStore.exitOnError is true, the task has only the layout and windows bands and
        // createMarketBand is never called. In that case the colour buttons get no listeners or
        // popup callbacks, and marketWatchToggle and layoutButton stay null.
        if (SDataStore.exitOnError) {
            task = NewMenuBar.createTask(
                    StringDecoder.decode(85840), m_jrbLayout, m_jrbWindows);
        } else {
            task = NewMenuBar.createTask(
                    StringDecoder.decode(85840), createMarketBand(), m_jrbLayout,
                    m_jrbWindows);
        }

        task.setKeyTip(StringDecoder.decode(4898));
        return task;
    }

    /**
     * Creates a RibbonBand with the settings that relate to the current market
     *
     * @return the created RibbonBand object
     */
    private JRibbonBand createMarketBand() {

        // Starts with the default choices, black background and white foreground. These match the
        // fallbacks the handlers use when a market has no stored colour, and each popup re-syncs
        // them before it is shown.
        blackMenuItem.getActionModel().setSelected(true);
        whiteMenuItem.getActionModel().setSelected(true);
        // The black and white items share one key tip, and so do the two custom items. Black and
        // white never appear in the same popup, so within a popup each tip is unique.
        blackMenuItem.setActionKeyTip(StringDecoder.decode(-31668));
        customColorMenuItem.setActionKeyTip(StringDecoder.decode(4849));
        whiteMenuItem.setActionKeyTip(StringDecoder.decode(-31668));
        customWhiteMenuItem.setActionKeyTip(StringDecoder.decode(4849));
        blackColorButton.setPopupCallback(new PopupPanelCallback() {

            // Runs each time the background popup opens. It finds the market currently shown,
            // syncs the two items' check state to that market's stored background, and then
            // returns a menu containing them.
            public JPopupPanel getPopupPanel(JCommandButton commandButton) {
                String title;
                // With SDataStore.enabled, the title comes from the selected tab of the tabbed
                // market watch; otherwise it comes from SDataStore.market. The same flag chooses
                // how the colour handlers below find their frames.
                if (SDataStore.enabled) {
                    title = SDataStore.parentFrame.tabbedMarketWatch.tabbedPanel.getTabbedPane()
                            .getTitleAt(SDataStore.parentFrame.tabbedMarketWatch.tabbedPanel.getTabbedPane()
                                    .getSelectedIndex()
                            );
                } else {
                    title = SDataStore.market.getTitle();
                }

                // The market name is the title up to the first occurrence of the separator string.
                // The title must contain the separator: otherwise indexOf returns -1 and substring
                // throws StringIndexOutOfBoundsException. For a title Alpha<sep>rest, the name is
                // Alpha.
                final String market = title.substring(0, title.indexOf(StringDecoder.decode(5391)));

                updateBackgroundSelection(market);

                JCommandPopupMenu jcpm = new JCommandPopupMenu();
                // The two items are added only while exitOnError is false; otherwise the popup
                // opens empty.
                if (!SDataStore.exitOnError) {
                    jcpm.addMenuButton(blackMenuItem);
                    jcpm.addMenuButton(customColorMenuItem);
                }
                jcpm.setBackground(Color.black);
                return jcpm;
            }
        });

        blackColorButton.setPopupKeyTip(StringDecoder.decode(118273));
        // POPUP_ONLY means a click opens the popup rather than firing an action, so a colour can
        // be chosen only through the menu items.
        blackColorButton.setCommandButtonKind(JCommandButton.CommandButtonKind.POPUP_ONLY);
        blackColorButton.setActionRichTooltip(new RichTooltip(StringDecoder.decode(85358), StringDecoder.decode(118276)));
        whiteColorButton.setPopupCallback(new PopupPanelCallback() {

            // Mirrors the background popup: same market lookup and name extraction, but it syncs
            // and shows the foreground items.
            public JPopupPanel getPopupPanel(JCommandButton commandButton) {
                String title;
                if (SDataStore.enabled) {
                    title = SDataStore.parentFrame.tabbedMarketWatch.tabbedPanel.getTabbedPane()
                            .getTitleAt(SDataStore.parentFrame.tabbedMarketWatch.tabbedPanel.getTabbedPane()
                                    .getSelectedIndex()
                            );
                } else {
                    title = SDataStore.market.getTitle();
                }

                // Same separator rule as the background popup: a title without the separator makes
                // substring throw.
                final String market = title.substring(0, title.indexOf(StringDecoder.decode(5391)));

                updateForegroundSelection(market);

                JCommandPopupMenu jcpm = new JCommandPopupMenu();
                if (!SDataStore.exitOnError) {
                    jcpm.addMenuButton(whiteMenuItem);
                    jcpm.addMenuButton(customWhiteMenuItem);
                }
                jcpm.setBackground(Color.black);
                return jcpm;
            }
        });

        whiteColorButton.setCommandButtonKind(JCommandButton.CommandButtonKind.POPUP_ONLY);
        whiteColorButton.setActionRichTooltip(new RichTooltip(StringDecoder.decode(85331), StringDecoder.decode(118314)));
        whiteColorButton.setPopupKeyTip(StringDecoder.decode(118346));

        // Applies black as the background of the affected markets and saves it under the market
        // name, so later popups and repaints can read it back.
        blackMenuItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {

                // The pair is kept mutually exclusive by setting both states here, since no button
                // group links them.
                blackMenuItem.getActionModel().setSelected(true);
                customColorMenuItem.getActionModel().setSelected(false);
                // Walks every internal frame on the desktop. Each frame is handled in its own try
                // block, so a frame whose cast or lookup fails is printed and skipped without
                // stopping the loop.
                JInternalFrame[] openFrames = SDataStore.parentFrame.desktopPane.getAllFrames();
                String market = "";

                for (int i = 0; i < openFrames.length; i++) {
                    try {
                        JInternalFrame jif = openFrames[i];
                        market = jif.getTitle();
                        Market ift = null;

                        // With SDataStore.enabled, each frame whose title starts with the
                        // market-watch prefix is cast to OpenTabbedMarketWatch, only its selected
                        // tab's Market is recoloured, and market becomes that tab's title.
                        // Otherwise only the selected frame with the prefix is used, cast directly
                        // to Market.
                        if (SDataStore.enabled) {
                            if (market.startsWith(StringDecoder.decode(-32633))) {
                                ift = (Market) ((OpenTabbedMarketWatch) jif).tabbedPanel.getTabbedPane().getSelectedComponent();
                                market = ift.getTitle();
                            }
                        } else if (jif.isSelected()) {
                            if (market.startsWith(StringDecoder.decode(-32633))) {
                                ift = (Market) jif;
                            }
                        }

                        if (ift != null) {
                            // The key is the text before the first separator, trimmed, so a title
                            // Alpha<sep>rest is stored under Alpha. This is the same name the
                            // popups pass to updateBackgroundSelection.
                            String sE = new StringTokenizer(market, StringDecoder.decode(5391)).nextToken().trim();
                            SDataStore.backgroundColors.put(sE, Color.black);
                            ift.backgroundColor = Color.black;
                            // Keeps the market's stored foreground if there is one and otherwise
                            // falls back to white, so changing the background never leaves the
                            // foreground unset.
                            if (SDataStore.foregroundColors.get(sE.trim()) != null) {
                                ift.foregroundColor = ((Color) SDataStore.foregroundColors.get(sE.trim()));
                            } else {
                                ift.foregroundColor = Color.white;		// default
                            }

                            // Repaints so the new colours show at once; the maps alone do not
                            // trigger a redraw.
                            ift.repaint();

                        }

                        jif = null;
                        ift = null;

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

        });

        // Opens a modal colour chooser. Only its OK listener changes anything; the cancel listener
        // is empty, so cancelling leaves the frames and both colour maps as they were.
        customColorMenuItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {

                blackMenuItem.getActionModel().setSelected(false);
                customColorMenuItem.getActionModel().setSelected(true);
                final JColorChooser jcc = new JColorChooser();
                JDialog diag = JColorChooser.createDialog(SDataStore.parentFrame, StringDecoder.decode(85414), true,
                        jcc, new ActionListener() {

                            // Same frame walk as the black handler, but it applies jcc.getColor(),
                            // which is read when OK is pressed.
                            public void actionPerformed(ActionEvent e) {
                                JInternalFrame[] openFrames = SDataStore.parentFrame.desktopPane.getAllFrames();
                                String market = "";

                                for (int i = 0; i < openFrames.length; i++) {
                                    try {
                                        JInternalFrame jif = openFrames[i];
                                        market = jif.getTitle();
                                        Market ift = null;

                                        if (SDataStore.enabled) {
                                            if (market.startsWith(StringDecoder.decode(-32633))) {
                                                ift = (Market) ((OpenTabbedMarketWatch) jif).tabbedPanel.getTabbedPane().getSelectedComponent();
                                                market = ift.getTitle();
                                            }
                                        } else if (jif.isSelected()) {
                                            if (market.startsWith(StringDecoder.decode(-32633))) {
                                                ift = (Market) jif;
                                            }
                                        }

                                        if (ift != null) {
                                            StringTokenizer st = new StringTokenizer(market, StringDecoder.decode(5391));
                                            String sE = st.nextToken().trim();
                                            // Here the title must have a second token after the
                                            // market name. With only one token, nextToken throws
                                            // NoSuchElementException, the catch below prints it,
                                            // and that frame keeps its colours.
                                            st.nextToken().trim();         // skip the second token
                                            SDataStore.backgroundColors.put(sE, jcc.getColor());
                                            ift.backgroundColor = jcc.getColor();
                                            if (SDataStore.foregroundColors.get(sE.trim()) != null) {
                                                ift.foregroundColor = ((Color) SDataStore.foregroundColors.get(sE.trim()));
                                            } else {
                                                ift.foregroundColor = Color.white;		// default
                                            }
                                            ift.repaint();
                                            st = null;
                                        }

                                        jif = null;
                                        ift = null;

                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }
                        },
                        new ActionListener() {
                            public void actionPerformed(ActionEvent e) {
                            }
                        });
                try {
                    // The dialog icon is loaded from a resource next to DeskTradeFrame. An
                    // IOException is ignored, and the dialog then simply shows without that icon.
                    diag.setIconImage(ImageIO.read(DeskTradeFrame.class.getResource(StringDecoder.decode(85406))));
                } catch (IOException ex) {
                }

                // The dialog is modal, so setVisible blocks until the user closes it; an OK click
                // runs its listener before this call returns.
                diag.setVisible(true);
                diag.setAlwaysOnTop(true);
            }

        });

        // Foreground version of the black handler: it stores Color.white in foregroundColors and
        // keeps the stored background, defaulting to black.
        whiteMenuItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                whiteMenuItem.getActionModel().setSelected(true);
                customWhiteMenuItem.getActionModel().setSelected(false);
                JInternalFrame[] openFrames = SDataStore.parentFrame.desktopPane.getAllFrames();
                String market = "";

                for (int i = 0; i < openFrames.length; i++) {
                    try {
                        JInternalFrame jif = openFrames[i];
                        market = jif.getTitle();
                        Market ift = null;

                        if (SDataStore.enabled) {
                            if (market.startsWith(StringDecoder.decode(-32633))) {
                                ift = (Market) ((OpenTabbedMarketWatch) jif).tabbedPanel.getTabbedPane().getSelectedComponent();
                                market = ift.getTitle();
                            }
                        } else if (jif.isSelected()) {
                            if (market.startsWith(StringDecoder.decode(-32633))) {
                                ift = (Market) jif;
                            }
                        }

                        if (ift != null) {
                            String sE = new StringTokenizer(market, StringDecoder.decode(5391)).nextToken().trim();
                            SDataStore.foregroundColors.put(sE, Color.white);
                            ift.foregroundColor = (Color.white);
                            if (SDataStore.backgroundColors.get(sE.trim()) != null) {
                                ift.backgroundColor = ((Color) SDataStore.backgroundColors.get(sE.trim()));
                            } else {
                                ift.backgroundColor = Color.black;		// default
                            }

                            ift.repaint();

                        }

                        jif = null;
                        ift = null;

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

        });

        // Foreground version of the custom background handler. Unlike that handler, it reads only
        // the market name token, so a title with a single token still works here.
        customWhiteMenuItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {

                whiteMenuItem.getActionModel().setSelected(false);
                customWhiteMenuItem.getActionModel().setSelected(true);
                final JColorChooser jcc = new JColorChooser();
                JDialog diag = JColorChooser.createDialog(SDataStore.parentFrame, StringDecoder.decode(85331), true, jcc,
                        new ActionListener() {

                            public void actionPerformed(ActionEvent e) {
                                JInternalFrame[] openFrames = SDataStore.parentFrame.desktopPane.getAllFrames();
                                String market = "";

                                for (int i = 0; i < openFrames.length; i++) {
                                    try {
                                        JInternalFrame jif = openFrames[i];
                                        market = jif.getTitle();
                                        Market ift = null;

                                        if (SDataStore.enabled) {
                                            if (market.startsWith(StringDecoder.decode(-32633))) {
                                                ift = (Market) ((OpenTabbedMarketWatch) jif).tabbedPanel.getTabbedPane().getSelectedComponent();
                                                market = ift.getTitle();
                                            }
                                        } else if (jif.isSelected()) {
                                            if (market.startsWith(StringDecoder.decode(-32633))) {
                                                ift = (Market) jif;
                                            }
                                        }

                                        if (ift != null) {
                                            StringTokenizer st = new StringTokenizer(market, StringDecoder.decode(5391));
                                            String sE = st.nextToken().trim();
                                            SDataStore.foregroundColors.put(sE, jcc.getColor());
                                            ift.foregroundColor = jcc.getColor();
                                            if (SDataStore.backgroundColors.get(sE.trim()) != null) {
                                                ift.backgroundColor = ((Color) SDataStore.backgroundColors.get(sE.trim()));
                                            } else {
                                                ift.backgroundColor = Color.black;		// default
                                            }
                                            ift.repaint();
                                            st = null;
                                        }

                                        jif = null;
                                        ift = null;

                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }
                        },
                        new ActionListener() {
                            public void actionPerformed(ActionEvent e) {
                            }
                        });
                try {
                    diag.setIconImage(ImageIO.read(DeskTradeFrame.class.getResource(StringDecoder.decode(85406))));
                } catch (IOException ex) {
                }

                diag.setVisible(true);
                diag.setAlwaysOnTop(true);
            }
        });

        // Toggle whose initial state mirrors SDataStore.enabled; what a click does is left to
        // SwitchMWAction.
        marketWatchToggle = new JCommandToggleButton(
                StringDecoder.decode(85912),
                createIcon(StringDecoder.decode(118350)));

        marketWatchToggle.getActionModel().setSelected(SDataStore.enabled);

        marketWatchToggle.addActionListener(new SwitchMWAction());

        marketWatchToggle.setActionRichTooltip(new RichTooltip(StringDecoder.decode(85912), StringDecoder.decode(118362)));

        marketWatchToggle.setActionKeyTip(
                StringDecoder.decode(118404));

        // A second way to reach the new-layout action, placed inside the market band with its own
        // ActionHandlerNewLayout instance.
        layoutButton = new JCommandButton(StringDecoder.decode(85878),
                createIcon(StringDecoder.decode(-17453)));
        layoutButton.setActionKeyTip(StringDecoder.decode(
                118408));
        layoutButton.setActionRichTooltip(new RichTooltip(StringDecoder.decode(118412), StringDecoder.decode(
                118437)));
        layoutButton.addActionListener(new ActionHandlerNewLayout());

        // Market band: the layout button, the two colour popups and the market-watch toggle, all
        // at TOP priority, with the same two resize policies as the other bands.
        JRibbonBand jrb = new JRibbonBand(StringDecoder.decode(
                85849), null);

        jrb.setExpandButtonKeyTip(StringDecoder.decode(4849));
        jrb.addCommandButton(layoutButton, RibbonElementPriority.TOP);
        jrb.addCommandButton(blackColorButton, RibbonElementPriority.TOP);
        jrb.addCommandButton(whiteColorButton, RibbonElementPriority.TOP);
        jrb.addCommandButton(marketWatchToggle, RibbonElementPriority.TOP);
        jrb.setResizePolicies(Arrays.asList(new BaseRibbonBandResizePolicy[]{
                new CoreRibbonResizePolicies.None(jrb
                        .getControlPanel()),
                new IconRibbonBandResizePolicy(jrb
                        .getControlPanel())}));
        return jrb;
    }

    /**
     * Sets the check state of the background items to match the colour stored for market, trimmed,
     * in SDataStore.backgroundColors; a market with no entry falls back to black. The test is by
     * reference: only the Color.black constant, which blackMenuItem's handler stores, checks the
     * black item, and any other stored Color, including one picked in the dialog, checks the
     * custom item. It updates the items on NewMenuBar.settingsMenu rather than on this instance.
     */
    private void updateBackgroundSelection(String market) {
        Color c = (Color) SDataStore.backgroundColors.get(market.trim());
        if (c != null) {
            if (c == Color.black) {
                NewMenuBar.settingsMenu.blackMenuItem.getActionModel().setSelected(true);
                NewMenuBar.settingsMenu.customColorMenuItem.getActionModel().setSelected(false);
            } else {
                NewMenuBar.settingsMenu.customColorMenuItem.getActionModel().setSelected(true);
                NewMenuBar.settingsMenu.blackMenuItem.getActionModel().setSelected(false);
            }
        } else {
            NewMenuBar.settingsMenu.blackMenuItem.getActionModel().setSelected(true);
            NewMenuBar.settingsMenu.customColorMenuItem.getActionModel().setSelected(false);
        }

        c = null;
    }

    /**
     * Foreground counterpart: only the Color.white constant checks whiteMenuItem, and any other
     * stored colour checks customWhiteMenuItem. A market with no entry falls back to white. Like
     * the background method, it updates the instance held in NewMenuBar.settingsMenu.
     */
    private void updateForegroundSelection(String market) {

        Color c = (Color) SDataStore.foregroundColors.get(market.trim());
        if (c != null) {
            if (c == Color.white) {
                NewMenuBar.settingsMenu.whiteMenuItem.getActionModel().setSelected(true);
                NewMenuBar.settingsMenu.customWhiteMenuItem.getActionModel().setSelected(false);
            } else {
                NewMenuBar.settingsMenu.customWhiteMenuItem.getActionModel().setSelected(true);
                NewMenuBar.settingsMenu.whiteMenuItem.getActionModel().setSelected(false);
            }
        } else {
            NewMenuBar.settingsMenu.whiteMenuItem.getActionModel().setSelected(true);
            NewMenuBar.settingsMenu.customWhiteMenuItem.getActionModel().setSelected(false);
        }
    }

}
