/*
 * Builds the account ribbon task from flags held as static state in SDataStore. createRibbonTask
 * first fills SDataStore.settingsMap from settingsData once. It then creates buttons and menu
 * items whose labels, key tips, tooltips, icon names and URL pieces all come from
 * StringDecoder.decode. It wires each one to a handler that calls SDataStore.parentFrame,
 * PIBBrowser or an ActionHandler. Finally it picks which buttons go into which bands, and in what
 * order, from autoRefresh2, hasPendingOrders, hideGrid, marketOpen, optionFlag, intradayFlag,
 * optionTwo and mode2, and hands the bands to NewMenuBar.createTask. Most flags are read while the
 * ribbon is built, but some listeners and popup callbacks read them again at click time.
 */
package core;

import text.StringDecoder;

import com.garralia.PIBBrowser;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.StringTokenizer;

import org.pushingpixels.flamingo.api.common.JCommandButton;
import org.pushingpixels.flamingo.api.common.JCommandMenuButton;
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
 * These six fields hold buttons that createRibbonTask creates anew on each call, so a second call
 * replaces them. All other buttons are locals that only their listeners and callbacks keep hold
 * of. The fields are package-private, so other classes in core can reach these buttons once
 * createRibbonTask has run.
 */
public class AccountMenu {
    JCommandButton ribbonButton;
    JCommandButton tradeButton;
    JCommandButton equityButton;
    JCommandButton append;
    JCommandButton depositButton;
    JCommandButton sellButton;

    /**
     * The resource path is a decoded prefix followed by imageName, resolved through NewMenuBar's
     * class loader rather than this class's. getResource returns null when nothing matches, and
     * that null goes straight to ImageWrapperResizableIcon.getIcon. Every icon is requested at 48
     * by 48 and scaled by the ribbon as bands shrink.
     */
    public static ResizableIcon loadIcon(String imageName) {
        URL urlBig = NewMenuBar.class.getClassLoader().getResource(
                StringDecoder.decode(85390) + imageName);
        return ImageWrapperResizableIcon.getIcon(urlBig, new Dimension(48, 48));
    }

    /**
     * Each call builds a complete new task and does not touch any ribbon already shown. The band
     * layout it produces depends on the SDataStore flags at the moment of the call, so the flags
     * must be set before this runs.
     */
    public RibbonTask createRibbonTask() {
        // mainBand collects most of the buttons; the band and task share the same decoded key tip.
        final JRibbonBand mainBand = new JRibbonBand(StringDecoder.decode(118921), null);
        mainBand.setExpandButtonKeyTip(StringDecoder.decode(2351));

        // The band first tries to keep every button at full size (None) and then falls back to
        // collapsing into a single icon. Each policy is bound to one band's control panel, which
        // is why every band below builds its own list instead of sharing this one.
        @SuppressWarnings({ "rawtypes", "unchecked" })
        List mainPolicies = Arrays.asList(
                new BaseRibbonBandResizePolicy[]{
                        new CoreRibbonResizePolicies.None(mainBand.getControlPanel()),
                        new IconRibbonBandResizePolicy(mainBand.getControlPanel())});
        mainBand.setResizePolicies(mainPolicies);

        // A null or empty settingsData skips parsing entirely. Any exception while parsing is
        // logged, and the ribbon is still built from whatever entries the map already holds.
        try {
            if (SDataStore.settingsData != null && SDataStore.settingsData.length() > 0) {
                // The map is parsed only while it is empty, so on later calls the entries from the
                // first parse are reused. If settingsData changes afterwards, nothing is re-read
                // until something else clears the map.
                if (SDataStore.settingsMap.size() < 1) {
                    StringTokenizer st = new StringTokenizer(SDataStore.settingsData,
                            StringDecoder.decode(4402));
                    while (st.hasMoreTokens()) {
                        String cc = st.nextToken();
                        // Each token is split into a key and a value; pieces after the second are
                        // ignored. A token with no value is skipped and parsing goes on.
                        StringTokenizer stt = new StringTokenizer(cc, StringDecoder.decode(4400));
                        if (stt.countTokens() < 2) {
                            continue;
                        }
                        String k = stt.nextToken();
                        String v = stt.nextToken();
                        // A repeated key overwrites the value stored from the earlier token, so
                        // the last occurrence wins.
                        SDataStore.settingsMap.put(k, v);
                    }
                }
            }
        } catch (Exception e22) {
            SDataStore.logger.logError(StringDecoder.decode(4404), e22);
        }

        // ribbonButton and accountBand are given the same decoded label. Whether ribbonButton gets
        // a listener and whether it is shown at all are both decided further down, from the same
        // flag groups.
        ribbonButton = new JCommandButton(
                StringDecoder.decode(86719), loadIcon(StringDecoder.decode(
                        118940)));
        // accountBand only reaches the task when one of the first four flags and one of optionFlag
        // or intradayFlag are set together.
        final JRibbonBand accountBand = new JRibbonBand(StringDecoder.decode(86719), null);
        accountBand.setExpandButtonKeyTip(StringDecoder.decode(4839));
        equityButton = new JCommandButton(
                StringDecoder.decode(118951), loadIcon(StringDecoder.decode(
                        118973)));
        // append shares its icon with equityButton and replaces both equityButton and
        // depositButton in accountBand when the feature list contains the decoded entry or the
        // session token.
        append = new JCommandButton(
                StringDecoder.decode(118984), loadIcon(StringDecoder.decode(
                        118973)));

        depositButton = new JCommandButton(
                StringDecoder.decode(119016), loadIcon(StringDecoder.decode(
                        -18294)));

        // buyButton always gets an ActionHandler, but it is placed in mainBand only by the first
        // two layout branches below.
        final JCommandButton buyButton = new JCommandButton(
                StringDecoder.decode(119041), loadIcon(StringDecoder.decode(
                        119057)));
        final JCommandButton withdrawButton = new JCommandButton(
                StringDecoder.decode(119077), loadIcon(StringDecoder.decode(
                        119091)));

        // feeButton is turned into a popup-only button and placed in mainBand only in the
        // combined-flags branch when mode2 is 0.
        final JCommandButton feeButton = new JCommandButton(
                StringDecoder.decode(119077), loadIcon(StringDecoder.decode(
                        119091)));

        // These three items are never placed directly except itemCommodityWdrw. The fee popup adds
        // them on demand, and the option/intraday-only branch may put itemCommodityWdrw straight
        // into mainBand.
        final JCommandMenuButton itemAccEquity = new JCommandMenuButton(
                StringDecoder.decode(119108), loadIcon(StringDecoder.decode(
                        119116)));
        final JCommandMenuButton itemAccCommodity = new JCommandMenuButton(
                StringDecoder.decode(86796), loadIcon(StringDecoder.decode(
                        119138)));
        final JCommandMenuButton itemCommodityWdrw = new JCommandMenuButton(
                StringDecoder.decode(86820), loadIcon(StringDecoder.decode(
                        119156)));
        // tradeButton is stored in a field and is added to mainBand only when mode2 is non-zero.
        tradeButton = new JCommandButton(
                StringDecoder.decode(86846), loadIcon(StringDecoder.decode(119171)));
        final JCommandButton historyButton = new JCommandButton(
                StringDecoder.decode(85640), loadIcon(StringDecoder.decode(
                        119190)));
        // sellButton lands in mainBand when any of the first four flags is set. It can also appear
        // in the option/intraday-only branch when the feature list matches, and those two cases
        // cannot both happen on one call.
        sellButton = new JCommandButton(
                StringDecoder.decode(119199), loadIcon(StringDecoder.decode(
                        119156)));
        final JCommandButton customButton = new JCommandButton(
                StringDecoder.decode(85640), loadIcon(StringDecoder.decode(
                        119190)));
        // The custom menu items exist only inside customButton's popup. custItemEquityComm is
        // shown on its own when the feature list matches, and the other two are shown together
        // otherwise.
        final JCommandMenuButton custItemEquity = new JCommandMenuButton(
                StringDecoder.decode(66135), loadIcon(StringDecoder.decode(
                        119215)));
        final JCommandMenuButton custItemEquityComm = new JCommandMenuButton(
                StringDecoder.decode(119241), loadIcon(StringDecoder.decode(
                        119215)));
        final JCommandMenuButton custItemCom = new JCommandMenuButton(
                StringDecoder.decode(66125), loadIcon(StringDecoder.decode(
                        119258)));
        // paymentButton is a menu button type but is placed directly in mainBand as a popup-only
        // button when mode2 is 0.
        final JCommandMenuButton paymentButton = new JCommandMenuButton(
                StringDecoder.decode(86861), loadIcon(StringDecoder.decode(
                        119282)));
        final JCommandButton reportsButton = new JCommandButton(
                StringDecoder.decode(86880), loadIcon(StringDecoder.decode(
                        119305)));
        // helpButton is added to mainBand in every layout, always as its last button.
        final JCommandButton helpButton = new JCommandButton(
                StringDecoder.decode(119327), loadIcon(StringDecoder.decode(
                        119091)));
        helpButton.setActionKeyTip(StringDecoder.decode(119335));

        helpButton.setActionRichTooltip(new RichTooltip(
                StringDecoder.decode(119327), StringDecoder.decode(
                        119338)));
        final JCommandButton supportButton = new JCommandButton(
                StringDecoder.decode(86919), loadIcon(StringDecoder.decode(
                        119434)));
        supportButton.setActionKeyTip(StringDecoder.decode(78202));

        // The tooltip text is built once here, so a later change to SDataStore.serverHost is not
        // reflected until the ribbon is rebuilt.
        supportButton.setActionRichTooltip(new RichTooltip(
                StringDecoder.decode(86919), StringDecoder.decode(
                        119452) + SDataStore.serverHost + StringDecoder.decode(
                        2349)));
        // infoBand is used only when mode2 is 0 and reportBand only when mode2 is greater than 0.
        // A negative mode2 leaves both bands out of the task.
        final JRibbonBand infoBand = new JRibbonBand(StringDecoder.decode(
                        93743), null);
        final JRibbonBand reportBand = new JRibbonBand(StringDecoder.decode(
                        119543), null);

        final JCommandButton tutorialButton = new JCommandButton(
                StringDecoder.decode(86417), loadIcon(StringDecoder.decode(
                        119548)));
        tutorialButton.setActionKeyTip(StringDecoder.decode(119557));

        // videoButton is declared as a JCommandButton but holds a JCommandMenuButton; only
        // JCommandButton methods are used on it.
        final JCommandButton videoButton = new JCommandMenuButton(
                StringDecoder.decode(119562), loadIcon(StringDecoder.decode(
                        119574)));
        videoButton.setActionKeyTip(StringDecoder.decode(119562));
        // tutorialButton and videoButton are always put in reportBand, but they are only visible
        // when mode2 is positive, because only then is reportBand added to the task.
        reportBand.addCommandButton(tutorialButton, RibbonElementPriority.TOP);
        reportBand.addCommandButton(videoButton, RibbonElementPriority.TOP);
        final JCommandButton statementButton = new JCommandButton(
                StringDecoder.decode(119582), loadIcon(StringDecoder.decode(
                        119593)));
        statementButton.setActionKeyTip(StringDecoder.decode(12901));

        statementButton.setActionRichTooltip(new RichTooltip(
                StringDecoder.decode(119582), StringDecoder.decode(
                        119606)));
        // supportButton always sits in infoBand, so it shows whenever mode2 is 0.
        infoBand.addCommandButton(supportButton, RibbonElementPriority.TOP);
        final JCommandButton refreshButton = new JCommandButton(
                StringDecoder.decode(86943), loadIcon(StringDecoder.decode(
                        119634)));
        refreshButton.setActionKeyTip(StringDecoder.decode(86943));

        refreshButton.setActionRichTooltip(new RichTooltip(
                StringDecoder.decode(86943), StringDecoder.decode(
                        119649) + SDataStore.serverHost + "" + SDataStore.copyrightText + StringDecoder.decode(
                        2349)));

        // The two mode2 tests are exclusive. statementButton can only join reportBand and
        // refreshButton can only join infoBand, so each band receives at most one of the two.
        if (SDataStore.mode2 > 0 && SDataStore.exitOnError) {
            reportBand.addCommandButton(statementButton, RibbonElementPriority.TOP);
        }

        if (SDataStore.mode2 == 0 && SDataStore.online) {
            infoBand.addCommandButton(refreshButton, RibbonElementPriority.TOP);
        }

        // infoBand and reportBand each get the same full-size-then-icon pair, bound to their own
        // control panels.
        @SuppressWarnings({"rawtypes", "unchecked"})
        List ribbonPolicies = Arrays.asList(
                new BaseRibbonBandResizePolicy[]{
                        new CoreRibbonResizePolicies.None(infoBand.getControlPanel()),
                        new IconRibbonBandResizePolicy(infoBand.getControlPanel())});
        infoBand.setResizePolicies(ribbonPolicies);

        @SuppressWarnings({"rawtypes", "unchecked"})
        List reportPolicies = Arrays.asList(
                new BaseRibbonBandResizePolicy[]{
                        new CoreRibbonResizePolicies.None(reportBand.getControlPanel()),
                        new IconRibbonBandResizePolicy(reportBand.getControlPanel())});
        reportBand.setResizePolicies(reportPolicies);

        // parentFrame is read when the click happens, so it only has to be set by then, not when
        // the ribbon is built.
        refreshButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent a) {
                SDataStore.parentFrame.onRefresh();
            }
        });

        ribbonButton.setActionKeyTip(StringDecoder.decode(119728));

        ribbonButton.setActionRichTooltip(new RichTooltip(
                StringDecoder.decode(119731), StringDecoder.decode(119753)));

        equityButton.setActionKeyTip(StringDecoder.decode(4839));

        equityButton.setActionRichTooltip(new RichTooltip(
                StringDecoder.decode(119898), StringDecoder.decode(119928)));

        depositButton.setActionKeyTip(StringDecoder.decode(120044));

        depositButton.setActionRichTooltip(new RichTooltip(
                StringDecoder.decode(120047),
                StringDecoder.decode(120080)));
        customButton.setPopupKeyTip(StringDecoder.decode(120191));

        customButton.setActionRichTooltip(new RichTooltip(
                StringDecoder.decode(85640),
                StringDecoder.decode(120194)));

        feeButton.setPopupKeyTip(StringDecoder.decode(4849));

        feeButton.setActionRichTooltip(new RichTooltip(
                StringDecoder.decode(86776),
                StringDecoder.decode(120274)));

        custItemEquity.setActionKeyTip(StringDecoder.decode(4839));

        custItemEquity.setActionRichTooltip(new RichTooltip(
                StringDecoder.decode(66135),
                StringDecoder.decode(120428)));

        custItemCom.setActionKeyTip(StringDecoder.decode(4849));

        custItemCom.setActionRichTooltip(new RichTooltip(
                StringDecoder.decode(66125),
                StringDecoder.decode(120515)));

        buyButton.setActionKeyTip(StringDecoder.decode(88844));

        buyButton.setActionRichTooltip(new RichTooltip(
                StringDecoder.decode(119041), StringDecoder.decode(120618)));
        withdrawButton.setActionKeyTip(StringDecoder.decode(120842));

        withdrawButton.setActionRichTooltip(new RichTooltip(
                StringDecoder.decode(119077), StringDecoder.decode(120845)));
        // equityButton, custItemEquity and sellButton may later have their key tips changed, so
        // the key tips set here are only defaults.
        tradeButton.setActionKeyTip(StringDecoder.decode(-31668));

        tradeButton.setActionRichTooltip(new RichTooltip(
                StringDecoder.decode(120952), StringDecoder.decode(86846)));

        historyButton.setActionKeyTip(StringDecoder.decode(120191));

        sellButton.setActionRichTooltip(new RichTooltip(
                StringDecoder.decode(120971), StringDecoder.decode(119199)));
        sellButton.setActionKeyTip(StringDecoder.decode(-28177));

        historyButton.setActionRichTooltip(new RichTooltip(
                StringDecoder.decode(85640), StringDecoder.decode(85640)));
        paymentButton.setPopupKeyTip(StringDecoder.decode(4837));

        paymentButton.setActionRichTooltip(new RichTooltip(
                StringDecoder.decode(86861), StringDecoder.decode(86861)));

        reportsButton.setActionKeyTip(StringDecoder.decode(120994));

        reportsButton.setActionRichTooltip(new RichTooltip(
                StringDecoder.decode(86880), StringDecoder.decode(120997)));

        // Three outcomes are possible. If marketOpen is set together with any of the other four
        // flags, the first branch relabels. If marketOpen is set alone, the second branch relabels
        // and gives equityButton and custItemEquity the same decoded key tip as tradeButton. If
        // marketOpen is not set, the labels from construction stay. For example, marketOpen plus
        // hideGrid takes the first branch.
        if (SDataStore.marketOpen
                && (SDataStore.autoRefresh2 || SDataStore.hasPendingOrders
                || SDataStore.hideGrid || SDataStore.optionTwo)) {
            equityButton.setText(StringDecoder.decode(121081));

            equityButton.setActionRichTooltip(new RichTooltip(
                    StringDecoder.decode(121107), StringDecoder.decode(
                            121141)));
            itemAccEquity.setText(StringDecoder.decode(-13430));

            custItemEquity.setText(StringDecoder.decode(86336));
        } else if (SDataStore.marketOpen) {
            equityButton.setText(StringDecoder.decode(121270));
            equityButton.setActionKeyTip(StringDecoder.decode(-31668));

            equityButton.setActionRichTooltip(new RichTooltip(
                    StringDecoder.decode(121289), StringDecoder.decode(
                            121316)));
            itemAccEquity.setText(StringDecoder.decode(12773));

            custItemEquity.setText(StringDecoder.decode(12773));
            custItemEquity.setActionKeyTip(StringDecoder.decode(-31668));
        }

        // The listener is attached in the two cases where ribbonButton is later placed in
        // mainBand. The first case is any of the four flags with neither optionFlag nor
        // intradayFlag, skipped when marketType equals the decoded value. The second is optionFlag
        // or intradayFlag with none of the four. When both groups are set, ribbonButton gets no
        // listener and is not shown.
        if ((SDataStore.autoRefresh2 || SDataStore.hasPendingOrders || SDataStore.hideGrid || SDataStore.marketOpen)
                && !SDataStore.optionFlag
                && !SDataStore.intradayFlag) {
            if (!SDataStore.marketType.equals(StringDecoder.decode(
                    34))) {
                ribbonButton.addActionListener(new ActionHandler());
            }
        } else if ((SDataStore.optionFlag || SDataStore.intradayFlag)
                && !SDataStore.autoRefresh2 && !SDataStore.hasPendingOrders && !SDataStore.hideGrid
                && !SDataStore.marketOpen) {
            ribbonButton.addActionListener(new ActionHandler());
        }
        // Each button receives its own new ActionHandler instance rather than a shared one.
        buyButton.addActionListener(new ActionHandler());

        // The flags are read again at click time, so the target follows the current state rather
        // than the state when the ribbon was built. The option/intraday-only case with a matching
        // banner opens a URL pair. Any other set flag opens the single configKey URL. With no flag
        // set, the click does nothing. IOExceptions are logged.
        withdrawButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent a) {
                try {

                    // The banner is compared with the same decoded value that marketType is
                    // compared with when ribbonButton gets its listener.
                    if ((SDataStore.optionFlag || SDataStore.intradayFlag)
                            && !SDataStore.autoRefresh2 && !SDataStore.hasPendingOrders && !SDataStore.hideGrid
                            && !SDataStore.marketOpen
                            && SDataStore.banner.equalsIgnoreCase(
                            StringDecoder.decode(
                                    34))) {
                        PIBBrowser.browseUrlPair(SDataStore.dataFileName + StringDecoder.decode(
                                -12409) + StringDecoder.decode(
                                -13277) + SDataStore.sessionToken + StringDecoder.decode(
                                -13269) + SDataStore.dateFormatPattern + StringDecoder.decode(
                                69194),
                                StringDecoder.decode(9100) + SDataStore.sessionToken);
                    } else if (SDataStore.autoRefresh2 || SDataStore.hasPendingOrders
                            || SDataStore.hideGrid || SDataStore.marketOpen
                            || SDataStore.optionFlag
                            || SDataStore.intradayFlag) {
                        PIBBrowser.browseUrl(SDataStore.configKey + StringDecoder.decode(
                                69207) + SDataStore.dateFormatPattern + StringDecoder.decode(
                                69215) + SDataStore.sessionToken);
                    }
                } catch (IOException ioe) {
                    SDataStore.logger.logError(StringDecoder.decode(4404), ioe);
                }
            }
        });

        // This opens the same URL as the second branch of the withdraw handler. Any exception,
        // including a runtime one, is discarded without logging.
        itemAccEquity.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent a) {
                try {
                    PIBBrowser.browseUrl(SDataStore.configKey + StringDecoder.decode(
                            69207) + SDataStore.dateFormatPattern + StringDecoder.decode(
                            69215) + SDataStore.sessionToken);
                } catch (Exception ie) {
                }
            }
        });

        // This opens the same URL pair as the first branch of the withdraw handler, built from
        // dataFileName, the session token and dateFormatPattern.
        itemAccCommodity.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent a) {
                try {
                    PIBBrowser.browseUrlPair(SDataStore.dataFileName + StringDecoder.decode(
                            -12409) + StringDecoder.decode(-13277) + SDataStore.sessionToken + StringDecoder.decode(
                            -13269) + SDataStore.dateFormatPattern + StringDecoder.decode(
                            69194),
                            StringDecoder.decode(9100) + SDataStore.sessionToken);
                } catch (IOException ioe) {
                }
            }
        });

        // A workerThread is constructed with the fixed argument 51, the session token, an empty
        // string and two zeros. Exceptions thrown while constructing it are discarded.
        itemCommodityWdrw.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent a) {
                try {
                    new workerThread(51, SDataStore.sessionToken,
                            "", 0, 0);
                } catch (Exception ie) {
                }
            }
        });

        tradeButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent a) {
                SDataStore.parentFrame.onTrade();
            }
        });

        sellButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent a) {
                SDataStore.parentFrame.onSell();
            }
        });

        // Equity is opened when neither optionFlag nor intradayFlag is set, or when the feature
        // list holds the decoded entry or the session token. Commodity is opened otherwise. For
        // example, optionFlag set with no matching feature opens commodity. All flags are read at
        // click time.
        historyButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent a) {
                if ((!SDataStore.optionFlag && !SDataStore.intradayFlag)
                        || SDataStore.enabledFeatures.contains(
                        StringDecoder.decode(4759))
                        || SDataStore.enabledFeatures.contains(SDataStore.sessionToken)) {
                    if (SDataStore.autoRefresh2 || SDataStore.hasPendingOrders
                            || SDataStore.hideGrid
                            || SDataStore.marketOpen
                            || SDataStore.optionFlag
                            || SDataStore.intradayFlag) {
                        SDataStore.parentFrame.openEquity();
                    } else {
                        SDataStore.parentFrame.openEquity();
                    }
                } else {
                    SDataStore.parentFrame.openCommodity();
                }
            }
        });

        statementButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent a) {
                SDataStore.parentFrame.onStatement();
            }
        });

        custItemEquity.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent a) {
                SDataStore.parentFrame.openEquity();
            }
        });

        // custItemEquityComm opens the same equity view as custItemEquity; only one of the two is
        // ever shown in the custom popup.
        custItemEquityComm.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent a) {
                SDataStore.parentFrame.openEquity();
            }
        });

        custItemCom.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent a) {
                SDataStore.parentFrame.openCommodity();
            }
        });

        supportButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent a) {
                SDataStore.parentFrame.onSupport();
            }
        });
        // None of these three handlers depends on flags, but which of the buttons are placed in
        // accountBand is decided later in the combined-flags branch.
        equityButton.addActionListener(new ActionHandler());
        append.addActionListener(new ActionHandler());
        depositButton.addActionListener(new ActionHandler());

        // The popup is built anew each time it opens. strs holds one decoded entry, so the loop
        // adds a single item with key tip "0" that passes that entry to openPayment. Failures
        // inside openPayment are logged.
        paymentButton.setPopupCallback(new PopupPanelCallback() {
            @Override
            public JPopupPanel getPopupPanel(JCommandButton command) {
                JCommandPopupMenu popupMenu = new JCommandPopupMenu();
                String[] strs = new String[]{StringDecoder.decode(-13217)};

                JCommandMenuButton[] buts = new JCommandMenuButton[2];
                for (int i = 0; i < 1; i++) {
                    final String str = strs[i];
                    buts[i] = new JCommandMenuButton(str, null);
                    buts[i].setActionKeyTip("" + i);

                    buts[i].addActionListener(new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            try {
                                SDataStore.parentFrame.openPayment(str);
                            } catch (Exception e1) {
                                SDataStore.logger.logError(StringDecoder.decode(4404), e1);
                            }
                        }
                    });

                    popupMenu.addMenuButton(buts[i]);
                    // Clearing the array slot drops only the local reference; the popup menu still
                    // holds the button it was given.
                    buts[i] = null;
                }
                popupMenu.setBackground(Color.black);
                return popupMenu;
            }
        });

        // POPUP_ONLY makes a press open the popup instead of firing an action, so the rich tooltip
        // is the only action-side setting that matters here.
        paymentButton.setCommandButtonKind(JCommandButton.CommandButtonKind.POPUP_ONLY);

        // The URL is built from serverPrefix twice, with the session token and dateFormatPattern
        // between the decoded pieces. An IOException is swallowed.
        reportsButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent a) {
                try {
                    PIBBrowser.browseUrlPair(SDataStore.serverPrefix + StringDecoder.decode(
                            -13297) + StringDecoder.decode(-13277) + SDataStore.sessionToken + StringDecoder.decode(
                            -13269) + SDataStore.dateFormatPattern + StringDecoder.decode(
                            -13260) + SDataStore.serverPrefix + StringDecoder.decode(-13238),
                            StringDecoder.decode(9100));
                } catch (IOException ie) {
                }
            }
        });

        // The help, tutorial and video handlers each open a fixed decoded URL with the same
        // decoded second argument, and all swallow IOException.
        helpButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent a) {
                try {
                    PIBBrowser.browseUrlPair(StringDecoder.decode(-13348),
                            StringDecoder.decode(9100));
                } catch (IOException ie) {
                }
            }
        });

        tutorialButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent a) {
                try {
                    PIBBrowser.browseUrlPair(StringDecoder.decode(-13372),
                            StringDecoder.decode(9100));
                } catch (IOException ie) {
                }
            }
        });

        videoButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent a) {
                try {
                    PIBBrowser.browseUrlPair(StringDecoder.decode(-13398),
                            StringDecoder.decode(9100));
                } catch (IOException ie) {
                }
            }
        });

        // The first layout branch: any of the four flags combined with optionFlag or intradayFlag.
        // Only this branch fills accountBand and uses the fee and custom popups.
        if ((SDataStore.autoRefresh2 || SDataStore.hasPendingOrders || SDataStore.hideGrid || SDataStore.marketOpen)
                && (SDataStore.optionFlag || SDataStore.intradayFlag)) {
            // The feature list matches when it contains either the decoded entry or the current
            // session token. In that case append stands alone; otherwise equityButton and
            // depositButton appear together.
            if (SDataStore.enabledFeatures.contains(
                    StringDecoder.decode(4759))
                    || SDataStore.enabledFeatures.contains(SDataStore.sessionToken)) {
                accountBand.addCommandButton(append, RibbonElementPriority.TOP);
            } else {
                accountBand.addCommandButton(equityButton, RibbonElementPriority.TOP);
                accountBand.addCommandButton(depositButton, RibbonElementPriority.TOP);
            }
            @SuppressWarnings({"unchecked", "rawtypes"})
            List accountPolicies = Arrays.asList(
                    new BaseRibbonBandResizePolicy[]{
                            new CoreRibbonResizePolicies.None(accountBand.getControlPanel()),
                            new IconRibbonBandResizePolicy(accountBand.getControlPanel())});
            accountBand.setResizePolicies(accountPolicies);

            mainBand.addCommandButton(buyButton, RibbonElementPriority.TOP);

            if (SDataStore.mode2 == 0) {
                itemAccEquity.setActionKeyTip(StringDecoder.decode(4839));
                itemAccCommodity.setActionKeyTip(StringDecoder.decode(4892));
                itemCommodityWdrw.setActionKeyTip(StringDecoder.decode(-28177));
                // The callback runs on every popup open and reads banner at that moment. It
                // changes itemAccEquity's text in place, so the label shown is the one set by the
                // most recent open. The same item instances are reused across openings.
                feeButton.setPopupCallback(new PopupPanelCallback() {
                    @Override
                    public JPopupPanel getPopupPanel(JCommandButton command) {
                        JCommandPopupMenu popupMenu = new JCommandPopupMenu();

                        // There are three cases. A banner matching decoded value 32 shows only
                        // itemAccEquity. A banner matching value 34 with any of the four flags set
                        // shows equity and commodity, plus the withdraw item unless the feature
                        // list matches. Any other banner shows commodity and withdraw.
                        if (SDataStore.banner.equalsIgnoreCase(
                                StringDecoder.decode(
                                        32))) {
                            itemAccEquity.setText(StringDecoder.decode(
                                    -13472));
                            popupMenu.addMenuButton(itemAccEquity);
                        } else {
                            if ((SDataStore.autoRefresh2 || SDataStore.hasPendingOrders || SDataStore.hideGrid || SDataStore.marketOpen)
                                    && SDataStore.banner.equalsIgnoreCase(
                                    StringDecoder.decode(
                                            34))) {
                                itemAccEquity.setText(StringDecoder.decode(
                                        -13430));
                                popupMenu.addMenuButton(itemAccEquity);
                                popupMenu.addMenuButton(itemAccCommodity);
                                if (!SDataStore.enabledFeatures.contains(
                                        StringDecoder.decode(4759))
                                        && !SDataStore.enabledFeatures.contains(SDataStore.sessionToken)) {
                                    popupMenu.addMenuButton(itemCommodityWdrw);
                                }
                            } else {
                                popupMenu.addMenuButton(itemAccCommodity);
                                popupMenu.addMenuButton(itemCommodityWdrw);
                            }
                        }

                        return popupMenu;
                    }
                });

                feeButton.setCommandButtonKind(JCommandButton.CommandButtonKind.POPUP_ONLY);
                mainBand.addCommandButton(feeButton, RibbonElementPriority.TOP);
            }

            // This popup is also rebuilt on each open, and the feature list is checked at open
            // time rather than build time.
            customButton.setPopupCallback(new PopupPanelCallback() {

                @Override
                public JPopupPanel getPopupPanel(JCommandButton command) {
                    JCommandPopupMenu popupMenu = new JCommandPopupMenu();

                    if (SDataStore.enabledFeatures.contains(
                            StringDecoder.decode(4759))
                            || SDataStore.enabledFeatures.contains(SDataStore.sessionToken)) {
                        popupMenu.addMenuButton(custItemEquityComm);
                    } else {
                        popupMenu.addMenuButton(custItemEquity);
                        popupMenu.addMenuButton(custItemCom);
                    }

                    return popupMenu;
                }
            });

            customButton.setCommandButtonKind(JCommandButton.CommandButtonKind.POPUP_ONLY);
            mainBand.addCommandButton(customButton, RibbonElementPriority.TOP);
        } else if (SDataStore.autoRefresh2 || SDataStore.hasPendingOrders
                || SDataStore.hideGrid || SDataStore.marketOpen) {
            if (!SDataStore.marketType.equals(
                    StringDecoder.decode(
                            34))) {
                mainBand.addCommandButton(ribbonButton, RibbonElementPriority.TOP);
            }

            mainBand.addCommandButton(buyButton, RibbonElementPriority.TOP);

            if (SDataStore.mode2 == 0) {
                // The decoded constant is on the left side of the comparison, so a null regionCode
                // counts as a mismatch and withdrawButton is still added.
                if (!StringDecoder.decode(
                        32).equalsIgnoreCase(SDataStore.regionCode)) {
                    mainBand.addCommandButton(withdrawButton, RibbonElementPriority.TOP);
                }
            }

            mainBand.addCommandButton(historyButton, RibbonElementPriority.TOP);
        } else if ((SDataStore.optionFlag || SDataStore.intradayFlag)
                && !SDataStore.autoRefresh2 && !SDataStore.hasPendingOrders && !SDataStore.hideGrid
                && !SDataStore.marketOpen) {
            mainBand.addCommandButton(ribbonButton, RibbonElementPriority.TOP);
            if (SDataStore.mode2 == 0) {
                mainBand.addCommandButton(withdrawButton, RibbonElementPriority.TOP);

                itemCommodityWdrw.setActionKeyTip(StringDecoder.decode(-28177));
                if (!SDataStore.enabledFeatures.contains(
                        StringDecoder.decode(4759))
                        && !SDataStore.enabledFeatures.contains(SDataStore.sessionToken)) {
                    mainBand.addCommandButton(itemCommodityWdrw, RibbonElementPriority.TOP);
                } else if (!SDataStore.enabledFeatures.contains(
                        StringDecoder.decode(4759))
                        && !SDataStore.enabledFeatures.contains(SDataStore.sessionToken)) {
                    mainBand.addCommandButton(itemCommodityWdrw, RibbonElementPriority.TOP);
                } else {
                    mainBand.addCommandButton(sellButton, RibbonElementPriority.TOP);
                }
            }

            mainBand.addCommandButton(historyButton, RibbonElementPriority.TOP);
        }

        // addCommandButton order sets the display order, so these buttons always follow the
        // branch-specific ones. If no flag at all is set, mainBand ends up with only trade or
        // payment, plus help.
        if (SDataStore.mode2 != 0) {
            mainBand.addCommandButton(tradeButton, RibbonElementPriority.TOP);
        }

        // The condition is the same four-flag test used by the branches above, so sellButton
        // follows historyButton in the second branch and customButton in the first.
        if (SDataStore.autoRefresh2 || SDataStore.hasPendingOrders
                || SDataStore.hideGrid || SDataStore.marketOpen) {
            mainBand.addCommandButton(sellButton, RibbonElementPriority.TOP);
        }
        if (SDataStore.mode2 == 0) {
            mainBand.addCommandButton(paymentButton, RibbonElementPriority.TOP);
        }

        // The constant is on the left, so a missing settings key gives null and the reports button
        // is simply not added. marketOpen is left out of this flag test, unlike the others.
        if (StringDecoder.decode(32).equalsIgnoreCase((String) SDataStore.settingsMap.get(
                StringDecoder.decode(86977))) &&
                (SDataStore.autoRefresh2 || SDataStore.hasPendingOrders || SDataStore.hideGrid)) {
            mainBand.addCommandButton(reportsButton, RibbonElementPriority.TOP);
        }
        mainBand.addCommandButton(helpButton, RibbonElementPriority.TOP);

        // Band order in the task follows insertion order; accountBand comes before mainBand only
        // in the combined-flags case.
        ArrayList bands = new ArrayList();
        if ((SDataStore.autoRefresh2 || SDataStore.hasPendingOrders || SDataStore.hideGrid || SDataStore.marketOpen)
                && (SDataStore.optionFlag || SDataStore.intradayFlag)) {
            bands.add(accountBand);
            bands.add(mainBand);
        } else {
            bands.add(mainBand);
        }
        // When mode2 is 0, infoBand follows mainBand. The bands from InvestorMenu are appended
        // when any of seven flags is set, which includes optionTwo. A positive mode2 adds
        // reportBand instead.
        if (SDataStore.mode2 == 0) {
            bands.add(infoBand);

            if (SDataStore.autoRefresh2 || SDataStore.hasPendingOrders || SDataStore.hideGrid
                    || SDataStore.optionTwo
                    || SDataStore.intradayFlag
                    || SDataStore.optionFlag
                    || SDataStore.marketOpen) {
                ArrayList list = new InvestorMenu().createBandList();
                for (int a = 0; a < list.size(); a++) {
                    // Each element from InvestorMenu's raw list is cast, so any element that is
                    // not an AbstractRibbonBand throws ClassCastException here.
                    bands.add((AbstractRibbonBand) list.get(a));
                }
            }
        } else if (SDataStore.mode2 > 0) {
            bands.add(reportBand);
        }
        // The list is copied into an array sized exactly to the number of bands collected. The
        // task's title and key tip are decoded, and the key tip matches mainBand's expand key tip.
        RibbonTask task = NewMenuBar.createTask(StringDecoder.decode(86711),
                (AbstractRibbonBand[]) bands.toArray(new AbstractRibbonBand[bands.size()]));

        task.setKeyTip(StringDecoder.decode(2351));
        return task;
    }

}
