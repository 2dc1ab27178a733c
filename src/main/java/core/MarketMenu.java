/*
 * Builds one ribbon task of command buttons for the main frame, reading shared flags, sets and
 * login values from SDataStore. createRibbonTask makes every button, gives them key tips and
 * tooltips, and wires listeners that read the main frame's selected symbol and segment, check them
 * against target sets, and then call main frame methods or open a browser page. Which buttons go
 * into which band is decided once, from flags read at build time. The listeners read flags again
 * at click time, so a change after the build alters what a click does but not which buttons are
 * shown.
 */
package core;

import text.StringDecoder;

import com.garralia.PIBBrowser;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import org.pushingpixels.flamingo.api.common.JCommandButton;
import org.pushingpixels.flamingo.api.common.JCommandMenuButton;
import org.pushingpixels.flamingo.api.common.JCommandToggleButton;
import org.pushingpixels.flamingo.api.common.RichTooltip;
import org.pushingpixels.flamingo.api.common.icon.ImageWrapperResizableIcon;
import org.pushingpixels.flamingo.api.common.icon.ResizableIcon;
import org.pushingpixels.flamingo.api.common.popup.JCommandPopupMenu;
import org.pushingpixels.flamingo.api.common.popup.JPopupPanel;
import org.pushingpixels.flamingo.api.common.popup.PopupPanelCallback;
import org.pushingpixels.flamingo.api.ribbon.AbstractRibbonBand;
import org.pushingpixels.flamingo.api.ribbon.JRibbonBand;
import org.pushingpixels.flamingo.api.ribbon.RibbonElementPriority;
import org.pushingpixels.flamingo.api.ribbon.RibbonTask;
import org.pushingpixels.flamingo.api.ribbon.resize.BaseRibbonBandResizePolicy;
import org.pushingpixels.flamingo.api.ribbon.resize.CoreRibbonResizePolicies;
import org.pushingpixels.flamingo.api.ribbon.resize.IconRibbonBandResizePolicy;
import org.pushingpixels.flamingo.internal.ui.ribbon.JBandControlPanel;

/**
 * Ten of the eleven button fields are assigned only inside createRibbonTask, so they stay null
 * until it has run, and each further call replaces them with new buttons.
 */
public class MarketMenu {
    //------------------------------------------------- Begin Field  -------------------------------------------------//
    JCommandButton openButton, addButton, updateButton, deleteButton;
    JCommandButton renameButton, removeButton, appendButton, newButton;
    JCommandButton layoutButton;
    JCommandToggleButton toggleButton;
    JCommandButton refreshButton;
    //------------------------------------------------- End Field -------------------------------------------------//

    /**
     * Loads a button icon from the class path at 48x48.
     */
    public static ResizableIcon loadIcon(String imagename) {

        // The decoded prefix is joined straight onto imagename with no separator added, so
        // imagename must be a name relative to that prefix. The resource is found through
        // NewMenuBar's class loader, and the image is wrapped at a fixed 48 by 48 size that the
        // ribbon can rescale.
        return ImageWrapperResizableIcon.getIcon(
                NewMenuBar.class.getClassLoader().getResource(
                        StringDecoder.decode(85390)
                                + imagename),
                new Dimension(48, 48));
    }

    /**
     * Builds the ribbon task with its bands and button actions.
     */
    public RibbonTask createRibbonTask() {



        // ---------- The Button Layout Initialization Begin ---------- //
        newButton = new JCommandButton(
                StringDecoder.decode(87838),
                loadIcon(StringDecoder.decode(129470)));

        // The open button and the new button both get their key tips, tooltips and listeners
        // further down, after all the bands are built.
        openButton = new JCommandButton(
                StringDecoder.decode(87851),
                loadIcon(StringDecoder.decode(129487)));

        // This icon name is also used for viewTwoButton below, so both buttons show the same
        // image.
        layoutButton = new JCommandButton(
                StringDecoder.decode(85878),
                loadIcon(StringDecoder.decode(-17453)));

        // ---------- The Button Layout Initialization Ended ---------- //


        // ---------- The Button Action Event Listener Start

        layoutButton.setActionKeyTip(StringDecoder.decode(12312));
        layoutButton.setActionRichTooltip(
                new RichTooltip(
                        StringDecoder.decode(118412),
                        StringDecoder.decode(118437)));

        // Action Listener 
        layoutButton.addActionListener(new ActionHandlerNewLayout());

        // ---------- The Button Action Event Listener End


        // ---------- The Button Layout Initialization Begin ---------- //
        JRibbonBand mainBand = new JRibbonBand(
                StringDecoder.decode(12321), null);

        // The same decoded key tip is given to the layout button above and to the finished task at
        // the end.
        mainBand.setExpandButtonKeyTip(
                StringDecoder.decode(12312));

        // All three main buttons use TOP priority, so the band shows them at full size while there
        // is room.
        mainBand.addCommandButton(
                newButton, RibbonElementPriority.TOP);

        mainBand.addCommandButton(
                openButton, RibbonElementPriority.TOP);

        mainBand.addCommandButton(
                layoutButton, RibbonElementPriority.TOP);

        // The ribbon tries these policies in list order as width shrinks: first the full layout,
        // then the whole band collapsed to one icon, with no step in between. The flag, sheet,
        // session and action bands use the same pair.
        mainBand.setResizePolicies(
                Arrays.asList(new BaseRibbonBandResizePolicy[]{
                        new CoreRibbonResizePolicies.None(mainBand.getControlPanel()),
                        new IconRibbonBandResizePolicy(mainBand.getControlPanel())}));

        // ---------- The Button Layout Initialization Ended ---------- //
        JRibbonBand actionBand = new JRibbonBand(
                StringDecoder.decode(129505), null);
        actionBand.setExpandButtonKeyTip(
                StringDecoder.decode(129511));

        // moreButton and syncButton share their text, icon and tooltip. Only one of them is placed
        // in the action band, chosen by the branches near the end.
        JCommandButton moreButton = new JCommandButton(
                StringDecoder.decode(86537),
                loadIcon(StringDecoder.decode(121619)));

        JCommandButton syncButton = new JCommandButton(
                StringDecoder.decode(86537),
                loadIcon(StringDecoder.decode(121619)));

        // The three menu items are used only inside moreButton's popup, which is built further
        // down.
        JCommandMenuButton itemCommBhav = new JCommandMenuButton(
                StringDecoder.decode(66125),
                loadIcon(StringDecoder.decode(-18294)));

        JCommandMenuButton itemCurrBhav = new JCommandMenuButton(
                StringDecoder.decode(85686),
                loadIcon(StringDecoder.decode(122199)));

        JCommandMenuButton itemFnOBhav = new JCommandMenuButton(
                StringDecoder.decode(80544),
                loadIcon(StringDecoder.decode(122191)));

        JCommandButton viewButton = new JCommandButton(
                StringDecoder.decode(87865),
                loadIcon(StringDecoder.decode(129514)));

        JCommandToggleButton flagOneButton = new JCommandToggleButton(
                StringDecoder.decode(87880),
                loadIcon(StringDecoder.decode(102544)));
        // The selected state is copied once at build time. This code does not write the toggle's
        // state back to where it came from.
        flagOneButton.getActionModel().setSelected(SDataStore.mainFrame.flagOneSelected);
        JCommandToggleButton flagTwoButton = new JCommandToggleButton(
                StringDecoder.decode(87894),
                loadIcon(StringDecoder.decode(129532)));
        // The second flag reads its state from SDataStore itself, while the first reads it from
        // the main frame.
        flagTwoButton.getActionModel().setSelected(SDataStore.flagTwoSelected);
         JCommandButton viewTwoButton = new JCommandButton(
                StringDecoder.decode(87913),
                loadIcon(StringDecoder.decode(-17453)));
        JRibbonBand flagBand = new JRibbonBand(
                StringDecoder.decode(-17525), null);
        flagBand.setExpandButtonKeyTip(
                StringDecoder.decode(2351));
        flagBand.addCommandButton(
                viewButton, RibbonElementPriority.TOP);
        
        flagBand.addCommandButton(
                flagOneButton, RibbonElementPriority.TOP);
        
          flagBand.addCommandButton(
                flagTwoButton, RibbonElementPriority.TOP);
        
          flagBand.addCommandButton(
                viewTwoButton, RibbonElementPriority.TOP);

        flagBand.setResizePolicies(
                Arrays.asList(new BaseRibbonBandResizePolicy[]{
                        new CoreRibbonResizePolicies.None(flagBand.getControlPanel()),
                        new IconRibbonBandResizePolicy(flagBand.getControlPanel())}));

        JCommandButton helpButton = new JCommandButton(
                StringDecoder.decode(87925),
                loadIcon(StringDecoder.decode(122191)));

        // The add and update buttons are made with no icon, so they show text only.
        addButton = new JCommandButton(
                StringDecoder.decode(27765),null);

        updateButton = new JCommandButton(
                StringDecoder.decode(-2424), null);


        JCommandButton fileButton = new JCommandButton(
                StringDecoder.decode(87734),
                loadIcon(StringDecoder.decode(129548)));

        // The tooltip title reuses the button's own decoded text, and the same pattern repeats for
        // the other link buttons below.
        fileButton.setActionRichTooltip(
                new RichTooltip(
                        StringDecoder.decode(87734),
                        StringDecoder.decode(129560)));

        fileButton.setActionKeyTip(
                StringDecoder.decode(4849));
        JCommandButton fileTwoButton = new JCommandButton(
                StringDecoder.decode(87752),
                loadIcon(StringDecoder.decode(129548)));

        fileTwoButton.setActionRichTooltip(
                new RichTooltip(
                        StringDecoder.decode(87752),
                        StringDecoder.decode(129579)));

        fileTwoButton.setActionKeyTip(
                StringDecoder.decode(4839));

        JCommandButton sheetButton = new JCommandButton(
                StringDecoder.decode(87775),
                loadIcon(StringDecoder.decode(129603)));

        sheetButton.setActionRichTooltip(
                new RichTooltip(
                        StringDecoder.decode(87775),
                        StringDecoder.decode(129615)));

        sheetButton.setActionKeyTip(
                StringDecoder.decode(4892));

        JCommandButton sheetTwoButton = new JCommandButton(
                StringDecoder.decode(87793),
                loadIcon(StringDecoder.decode(129603)));

        sheetTwoButton.setActionRichTooltip(
                new RichTooltip(
                        StringDecoder.decode(87793),
                        StringDecoder.decode(129634)));

        sheetTwoButton.setActionKeyTip(
                StringDecoder.decode(-28065));

        // The sheet band's title reuses the decoded text of sheetButton.
        JRibbonBand sheetBand = new JRibbonBand(
                StringDecoder.decode(87775), null);
        sheetBand.setExpandButtonKeyTip(
                StringDecoder.decode(-30656));

        sheetBand.setResizePolicies(
                Arrays.asList(new BaseRibbonBandResizePolicy[]{
                        new CoreRibbonResizePolicies.None(sheetBand.getControlPanel()),
                        new IconRibbonBandResizePolicy(sheetBand.getControlPanel())}));

        JCommandButton sessionButton = new JCommandButton(
                StringDecoder.decode(129658),
                loadIcon(StringDecoder.decode(123738)));
        sessionButton.setActionKeyTip(
                StringDecoder.decode(13459));

        // refreshButton shares sessionButton's icon. It is a field, so it stays reachable after
        // the build.
        refreshButton = new JCommandButton(
                StringDecoder.decode(129669),
                loadIcon(StringDecoder.decode(123738)));

        refreshButton.setActionKeyTip(
                StringDecoder.decode(8813));

        JRibbonBand sessionBand = new JRibbonBand(
                StringDecoder.decode(129683), null);
        sessionBand.setExpandButtonKeyTip(
                StringDecoder.decode(-2194));


        // The session band gets its resize policies before its buttons are known, unlike the
        // action band, which gets them only once something has been added to it.
        sessionBand.setResizePolicies(
                Arrays.asList(new BaseRibbonBandResizePolicy[]{
                        new CoreRibbonResizePolicies.None(sessionBand.getControlPanel()),
                        new IconRibbonBandResizePolicy(sessionBand.getControlPanel())}));

        // The session button is relabelled only when the market is open. If any other segment or
        // grid option is also on, it gets the first label and tooltip. Otherwise it gets the
        // second label, and the key tip set above is replaced. For example, marketOpen true with
        // every other flag false takes the else branch. When the market is closed, the button
        // keeps its first text and has no tooltip.
        if (SDataStore.marketOpen) {
            if (SDataStore.otherSegmentOneEnabled || SDataStore.otherSegmentTwoEnabled || SDataStore.otherSegmentThreeEnabled || (SDataStore.hideGrid || SDataStore.optionTwo)) {
                sessionButton.setText(
                        StringDecoder.decode(129688));
                sessionButton.setActionRichTooltip(new RichTooltip(StringDecoder.decode(129688), StringDecoder.decode(129703)));
            } else {
                sessionButton.setText(
                        StringDecoder.decode(129728));
                sessionButton.setActionKeyTip(
                        StringDecoder.decode(-31668));
                sessionButton.setActionRichTooltip(new RichTooltip(StringDecoder.decode(129728), StringDecoder.decode(129736)));
            }
        }

        // The URL is built at click time from baseUrl, fixed decoded parts, loginId and loginKey,
        // so changes to those values after the build are picked up. The second argument pairs a
        // decoded prefix with loginId. An IOException is swallowed, so a failure to open the
        // browser gives the user no sign.
        fileButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                try {

                    PIBBrowser.browseUrlPair(SDataStore.baseUrl + StringDecoder.decode(-12409) + StringDecoder.decode(-13277) + SDataStore.loginId + StringDecoder.decode(-13269) + SDataStore.loginKey + StringDecoder.decode(89070), StringDecoder.decode(9100) + SDataStore.loginId);
                } catch (IOException ignoredEx) {

                }
            }
        });

        fileTwoButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                try {

                    // This link differs from the file button's only in its decoded suffix and in
                    // the accessLevel appended at the end.
                    PIBBrowser.browseUrlPair(SDataStore.baseUrl + StringDecoder.decode(-12409) + StringDecoder.decode(-13277) + SDataStore.loginId + StringDecoder.decode(-13269) + SDataStore.loginKey + StringDecoder.decode(89048) + SDataStore.accessLevel, StringDecoder.decode(9100) + SDataStore.loginId);
                } catch (IOException ignored) {

                }
            }
        });

        sheetButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                try {

                    // The two sheet links use the same pattern, and each differs only in its
                    // decoded suffix.
                    PIBBrowser.browseUrlPair(SDataStore.baseUrl + StringDecoder.decode(-12409) + StringDecoder.decode(-13277) + SDataStore.loginId + StringDecoder.decode(-13269) + SDataStore.loginKey + StringDecoder.decode(89035), StringDecoder.decode(9100) + SDataStore.loginId);
                } catch (IOException ignored) {

                }
            }
        });

        sheetTwoButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                try {

                    PIBBrowser.browseUrlPair(SDataStore.baseUrl + StringDecoder.decode(-12409) + StringDecoder.decode(-13277) + SDataStore.loginId + StringDecoder.decode(-13269) + SDataStore.loginKey + StringDecoder.decode(89022), StringDecoder.decode(9100) + SDataStore.loginId);
                } catch (IOException ignored) {

                }
            }
        });

        // The flags are checked again at click time. The button is added only when one of them was
        // set at build time, and this check covers a later change to those flags.
        refreshButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (SDataStore.intradayFlag || SDataStore.optionFlag) {
                    SDataStore.mainFrame.reloadConfig();
                }
            }
        });

        sessionButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Every click runs the same fixed decoded command, whatever label the button
                // shows.
                SDataStore.mainFrame.runCommand(StringDecoder.decode(-4945));
            }
        });

        addButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The symbol must be absent from six sets (locked, protected, system, reserved,
                // linked and secondary) before the segment is even read. Any match ends the click
                // with no effect.
                String symbol = SDataStore.mainFrame.getSelectedSymbol();
                if (!SDataStore.lockedTargets.contains(symbol)) {
                    if (!SDataStore.protectedTargets.contains(symbol)) {
                        if (!SDataStore.systemTargets.contains(symbol)) {
                            if (!SDataStore.reservedTargets.contains(symbol)) {
                                if (!SDataStore.linkedTargets.contains(symbol)) {
                                    if (!SDataStore.secondaryTargets.contains(symbol)) {
                                        final String token;
                                        token = SDataStore.mainFrame.getSelectedSegment();
                                        // Unlike update, only the segment is compared with this
                                        // decoded value here, not the symbol.
                                        if (token.equals(StringDecoder.decode(4907))) {
                                            return;
                                        }
                                        // The comparison ignores case, so any casing of this
                                        // decoded segment skips the add without a message.
                                        if (!token.equalsIgnoreCase(StringDecoder.decode(27161))) {
                                            SDataStore.mainFrame.addEntry(symbol, token);
                                        }
                                        Object activationTimer = null;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });

        updateButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The update click uses the same checks as add, except that the sixth set is
                // fixedTargets instead of secondaryTargets. So a secondary symbol can be updated
                // but not added.
                String symbol = SDataStore.mainFrame.getSelectedSymbol();
                if (!SDataStore.lockedTargets.contains(symbol)) {
                    if (!SDataStore.protectedTargets.contains(symbol)) {
                        if (!SDataStore.systemTargets.contains(symbol)) {
                            if (!SDataStore.reservedTargets.contains(symbol)) {
                                if (!SDataStore.linkedTargets.contains(symbol)) {
                                    if (!SDataStore.fixedTargets.contains(symbol)) {
                                        final String tokenId;
                                        tokenId = SDataStore.mainFrame.getSelectedSegment();
                                        // A target or key equal to this decoded value ends the
                                        // click at once.
                                        if (symbol.equals(StringDecoder.decode(4907)) || tokenId.equals(StringDecoder.decode(4907))) {
                                            return;
                                        }
                                        if (!tokenId.equalsIgnoreCase(StringDecoder.decode(27161))) {
                                            // The third argument is always true from this button.
                                            SDataStore.mainFrame.saveItem(symbol, tokenId, true);
                                        }
                                        Object activationTimer = null;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });

        deleteButton = new JCommandButton(
                StringDecoder.decode(87939),
                loadIcon(StringDecoder.decode(129754)));

        deleteButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Both values are read before either is checked. Either one equal to the decoded
                // value aborts the chart.
                String symbol = SDataStore.mainFrame.getSelectedSymbol();
                String token = SDataStore.mainFrame.getSelectedSegment();
                if (symbol.equals(StringDecoder.decode(4907))) {
                    return;
                }
                if (token.equals(StringDecoder.decode(4907))) {
                    return;
                }
                // The chart checks fewer lists than add: locked and secondary targets can still be
                // charted here.
                if (!SDataStore.reservedTargets.contains(symbol)) {
                    if (!SDataStore.systemTargets.contains(symbol)) {
                        if (!SDataStore.protectedTargets.contains(symbol)) {
                            if (!SDataStore.linkedTargets.contains(symbol)) {
                                // This comparison ignores case, as in add and update.
                                if (!token.equalsIgnoreCase(StringDecoder.decode(27161))) {
                                    SDataStore.mainFrame.openIntradayChart(symbol, token);
                                }
                            }
                        }
                    }
                }
            }
        });

        renameButton = new JCommandButton(
                StringDecoder.decode(87957),
                loadIcon(StringDecoder.decode(-17710)));

        renameButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The segment is checked against the decoded value before anything else. The
                // case-insensitive segment test comes before the three set lookups, so a skipped
                // segment never touches the sets.
                String token = SDataStore.mainFrame.getSelectedSegment();
                String symbol = SDataStore.mainFrame.getSelectedSymbol();
                if (token.equals(StringDecoder.decode(4907))) {
                    return;
                }
                if (!token.equalsIgnoreCase(StringDecoder.decode(27161))) {
                    if (!SDataStore.reservedTargets.contains(symbol)) {
                        if (!SDataStore.systemTargets.contains(symbol)) {
                            if (!SDataStore.linkedTargets.contains(symbol)) {
                                // Only the reserved, system and linked sets block this action.
                                // Locked, protected and secondary symbols pass.
                                SDataStore.mainFrame.renameItem(symbol, token);
                            }
                        }
                    }
                }
            }
        });

        removeButton = new JCommandButton(
                StringDecoder.decode(87984), null);

        removeButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Nothing happens unless at least one of these eight flags is set at click time.
                if (SDataStore.intradayFlag || SDataStore.optionFlag || SDataStore.marketOpen || (SDataStore.hideGrid || SDataStore.optionTwo) || SDataStore.otherSegmentThreeEnabled || SDataStore.otherSegmentFourEnabled || SDataStore.otherSegmentOneEnabled || SDataStore.otherSegmentTwoEnabled) {
                    String token = SDataStore.mainFrame.getSelectedSegment();
                    String symbol = SDataStore.mainFrame.getSelectedSymbol();

                    // The branches run in order, so the first set that matches decides. A symbol
                    // in both the dismissible and secondary sets is dismissed, and one in both the
                    // secondary and primary sets opens the window with kind 2.
                    if (SDataStore.dismissibleTargets.contains(symbol)) {
                        SDataStore.mainFrame.dismissItem(symbol);
                    } else if (SDataStore.secondaryTargets.contains(symbol)) {
                        SDataStore.mainFrame.showCommodityInfoWindow(symbol, token, 2);
                    } else if (SDataStore.primaryTargets.contains(symbol)) {
                        SDataStore.mainFrame.showCommodityInfoWindow(symbol, token, 1);
                    } else if (token.equals(StringDecoder.decode(20756)) || token.equals(StringDecoder.decode(20760)) || SDataStore.standardTargets.contains(symbol) || SDataStore.linkedTargets.contains(symbol)
                            || SDataStore.firstTargetMap.containsKey(symbol) || SDataStore.secondTargetMap.containsKey(symbol)) {
                        // Only this branch logs exceptions. Exceptions from the dismiss call and
                        // from the kind 2 and kind 1 windows propagate to the event thread.
                        try {
                            if (!symbol.equals(StringDecoder.decode(5391))) {
                                SDataStore.mainFrame.showCommodityInfoWindow(symbol, token, 0);
                            }
                            Object activationTimer = null;
                        } catch (Exception exp) {
                            SDataStore.logger.error(StringDecoder.decode(4404), exp);
                        }
                    }
                }
            }
        });

        appendButton = new JCommandButton(
                StringDecoder.decode(87392),
                loadIcon(StringDecoder.decode(121487)));

        appendButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                String symbol = SDataStore.mainFrame.getSelectedSymbol();
                // The locked check uses the selected symbol, but the standard and linked checks
                // use the main frame's activeTarget. These can be different targets.
                if (!SDataStore.lockedTargets.contains(symbol)) {
                    if (!SDataStore.standardTargets.contains(SDataStore.mainFrame.activeTarget)) {
                        if (!SDataStore.linkedTargets.contains(SDataStore.mainFrame.activeTarget)) {
                            final String tokenIdentifier;
                            tokenIdentifier = SDataStore.mainFrame.getSelectedSegment();
                            if (tokenIdentifier.equals(StringDecoder.decode(4907))) {
                                return;
                            }
                            // The selected symbol is read again here instead of using the local
                            // value. The two append values are taken from the main frame fields at
                            // click time.
                            SDataStore.queryServerPrefixed(SDataStore.mainFrame.getSelectedSymbol(), tokenIdentifier, SDataStore.mainFrame.appendFirstValue, SDataStore.mainFrame.appendSecondValue);
                            Object activationTimer = null;
                        }
                    }
                }
            }
        });

        newButton.setActionKeyTip(
                StringDecoder.decode(-28177));

        newButton.setActionRichTooltip(new RichTooltip(
                StringDecoder.decode(129773),
                StringDecoder.decode(129790)));

        openButton.setActionKeyTip(
                StringDecoder.decode(129906));

        openButton.setActionRichTooltip(new RichTooltip(
                StringDecoder.decode(129908),
                StringDecoder.decode(129929)));

        // moreButton gets a popup key tip because it is made popup-only below, while syncButton
        // keeps an action key tip.
        moreButton.setPopupKeyTip(
                StringDecoder.decode(129511));

        moreButton.setActionRichTooltip(new RichTooltip(
                StringDecoder.decode(86537),
                StringDecoder.decode(130065)));

        syncButton.setActionKeyTip(
                StringDecoder.decode(129511));

        syncButton.setActionRichTooltip(new RichTooltip(
                StringDecoder.decode(86537),
                StringDecoder.decode(130065)));

        itemCommBhav.setActionKeyTip(
                StringDecoder.decode(4849));

        itemCommBhav.setActionRichTooltip(new RichTooltip(
                StringDecoder.decode(66125),
                StringDecoder.decode(130076)));

        itemCurrBhav.setActionKeyTip(
                StringDecoder.decode(-18504));

        itemCurrBhav.setActionRichTooltip(new RichTooltip(
                StringDecoder.decode(85686),
                StringDecoder.decode(130097)));

        viewButton.setActionKeyTip(
                StringDecoder.decode(2351));

        viewButton.setActionRichTooltip(new RichTooltip(
                StringDecoder.decode(87865),
                StringDecoder.decode(130117)));

        viewTwoButton.setActionKeyTip(
                StringDecoder.decode(7714));

        viewTwoButton.setActionRichTooltip(new RichTooltip(
                StringDecoder.decode(87913),
                StringDecoder.decode(130180)));

        flagOneButton.setActionKeyTip(
                StringDecoder.decode(-31668));

        flagOneButton.setActionRichTooltip(new RichTooltip(
                StringDecoder.decode(87880),
                StringDecoder.decode(130305)));

        flagTwoButton.setActionKeyTip(
                StringDecoder.decode(-30656));

        // The second flag's tooltip uses the same decoded text for both its title and its
        // description.
        flagTwoButton.setActionRichTooltip(new RichTooltip(
                StringDecoder.decode(87894),
                StringDecoder.decode(87894)));

        helpButton.setActionKeyTip(
                StringDecoder.decode(4892));

        helpButton.setActionRichTooltip(new RichTooltip(
                StringDecoder.decode(87925),
                StringDecoder.decode(130444)));

        itemFnOBhav.setActionKeyTip(
                StringDecoder.decode(4892));

        itemFnOBhav.setActionRichTooltip(new RichTooltip(
                StringDecoder.decode(80544),
                StringDecoder.decode(130456)));

        // Each of these buttons gets its own new ActionHandlerNewLayout instance, and no handler
        // is shared.
        newButton.addActionListener(new ActionHandlerNewLayout());
        openButton.addActionListener(new ActionHandlerNewLayout());

        syncButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The priority here matches the build branches: the intraday or option flags
                // first, then marketOpen, then the grid options. If none of them is set when
                // clicked, the click does nothing.
                if (SDataStore.optionFlag || SDataStore.intradayFlag) {
                    SDataStore.mainFrame.toggleSession();
                } else if (SDataStore.marketOpen) {
                    SDataStore.mainFrame.openMarket();
                } else if (SDataStore.hideGrid || SDataStore.optionTwo) {
                    SDataStore.mainFrame.closeMarket();
                }
            }
        });

        itemCommBhav.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // This item does anything only when one of the two flags is set at click time.
                // With neither set, a click has no effect.
                if (SDataStore.optionFlag || SDataStore.intradayFlag) {
                    SDataStore.mainFrame.toggleSession();
                }
            }
        });

        itemCurrBhav.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Exceptions from opening or closing the market are logged rather than thrown to
                // the event thread. The commodity item has no such guard.
                try {
                    SDataStore.mainFrame.openMarket();
                } catch (Exception ex) {
                    SDataStore.logger.error(StringDecoder.decode(4404), ex);
                }
            }
        });

        itemFnOBhav.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    SDataStore.mainFrame.closeMarket();
                } catch (Exception ex) {
                    SDataStore.logger.error(StringDecoder.decode(4404), ex);
                }
            }
        });
        viewTwoButton.addActionListener(new ActionHandlerNewLayout());
        viewButton.addActionListener(new ActionHandlerNewLayout());
        flagOneButton.addActionListener(new ActionHandlerNewLayout());
         flagTwoButton.addActionListener(new ActionHandlerNewLayout());
        helpButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                try {

                    // This help link follows the same URL pattern as the file and sheet links,
                    // with its own decoded suffix.
                    PIBBrowser.browseUrlPair(SDataStore.baseUrl + StringDecoder.decode(-12409) + StringDecoder.decode(-13277) + SDataStore.loginId + StringDecoder.decode(-13269) + SDataStore.loginKey + StringDecoder.decode(89009), StringDecoder.decode(9100) + SDataStore.loginId);
                } catch (IOException ignored) {

                }
            }
        });

        if (SDataStore.accessLevel == 0) {
        }
        // This condition is wider than the relabel test above. With only a segment flag on and the
        // market closed, the button is added with its first label.
        if (SDataStore.marketOpen || SDataStore.otherSegmentOneEnabled || SDataStore.otherSegmentTwoEnabled || SDataStore.otherSegmentThreeEnabled || (SDataStore.hideGrid || SDataStore.optionTwo)) {
            sessionBand.addCommandButton(sessionButton, RibbonElementPriority.TOP);
        }
        if (!SDataStore.otherSegmentThreeEnabled && (SDataStore.hideGrid || SDataStore.optionTwo)) {
        }
        // The refresh button is added after the session button, so when both are present they
        // appear in that order.
        if (SDataStore.intradayFlag ||SDataStore.optionFlag ) {
            sessionBand.addCommandButton(refreshButton, RibbonElementPriority.TOP);
        }

        // A single enabled segment gets a plain button, several get a popup menu
        boolean addedActionBand = false;
        // Let A be intraday or option, M be marketOpen, and G be hideGrid or optionTwo. With
        // accessLevel above 0, exactly one of A, M or G true adds syncButton. Two or more true
        // takes the fourth branch. None true, or an accessLevel of 0 or less, adds nothing, and
        // the action band is left out. For example, A and M true with G false builds the
        // three-item popup.
        if (SDataStore.accessLevel > 0 && (SDataStore.intradayFlag || SDataStore.optionFlag) && !SDataStore.marketOpen && !(SDataStore.hideGrid || SDataStore.optionTwo)) {
            actionBand.addCommandButton(syncButton, RibbonElementPriority.TOP);
            addedActionBand = true;
        } else if (SDataStore.accessLevel > 0 && !SDataStore.intradayFlag && !SDataStore.optionFlag && SDataStore.marketOpen && !(SDataStore.hideGrid || SDataStore.optionTwo)) {
            actionBand.addCommandButton(syncButton, RibbonElementPriority.TOP);
            addedActionBand = true;
        } else if (SDataStore.accessLevel > 0 && !SDataStore.intradayFlag && !SDataStore.optionFlag && !SDataStore.marketOpen && (SDataStore.hideGrid || SDataStore.optionTwo)) {
            actionBand.addCommandButton(syncButton, RibbonElementPriority.TOP);
            addedActionBand = true;
        } else if (SDataStore.accessLevel > 0 && ((SDataStore.intradayFlag || SDataStore.optionFlag) && SDataStore.marketOpen || (SDataStore.intradayFlag || SDataStore.optionFlag) && (SDataStore.hideGrid || SDataStore.optionTwo) || (SDataStore.hideGrid || SDataStore.optionTwo) && SDataStore.marketOpen)) {
            // The callback builds a new popup menu each time it opens but adds the same three item
            // instances each time.
            moreButton.setPopupCallback(new PopupPanelCallback() {
                @Override
                public JPopupPanel getPopupPanel(JCommandButton commandButton) {
                    JCommandPopupMenu commandPopupMenu = new JCommandPopupMenu();
                    commandPopupMenu.addMenuButton(itemCommBhav);
                    commandPopupMenu.addMenuButton(itemCurrBhav);
                    commandPopupMenu.addMenuButton(itemFnOBhav);
                    commandPopupMenu.setBackground(Color.black);
                    return commandPopupMenu;
                }
            });

            // In POPUP_ONLY mode a click only opens the menu, so moreButton has no action of its
            // own.
            moreButton.setCommandButtonKind(JCommandButton.CommandButtonKind.POPUP_ONLY);
            actionBand.addCommandButton(moreButton, RibbonElementPriority.TOP);
            addedActionBand = true;
        }


        // The task starts with the main and flag bands. The action band, then the session band,
        // follow them, so they always appear in that order.
        ArrayList bands = new ArrayList();
        bands.add(mainBand);
        bands.add(flagBand);


        // The resize policies are set only when the band will be shown.
        if (addedActionBand) {
            actionBand.setResizePolicies(
                    Arrays.asList(new BaseRibbonBandResizePolicy[]{
                            new CoreRibbonResizePolicies.None(actionBand.getControlPanel()),
                            new IconRibbonBandResizePolicy(actionBand.getControlPanel())
                    }
                    )
            );
            bands.add(actionBand);
        }

        try {
            // The session band is included only when this call returns non-null without throwing.
            // Any exception leaves the band out without a message.
            if (sessionBand.getRibbonComponents(0) != null) {
                bands.add(sessionBand);
            }
        } catch (Exception exp) {

        }
        // Bands are passed in list order: main, flag, then action and session when present. The
        // raw list is converted to a typed array for the call.
        RibbonTask opTask = NewMenuBar.createTask(
                StringDecoder.decode(87830), (AbstractRibbonBand[]) bands.toArray(new AbstractRibbonBand[bands.size()]));

        opTask.setKeyTip(
                StringDecoder.decode(12312));

        return opTask;
    }


}
