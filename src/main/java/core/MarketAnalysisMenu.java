/*
 * Builds the market-analysis ribbon task: one band of command buttons whose labels, key tips and
 * icon names come from StringDecoder.decode. Before adding buttons, it parses
 * SDataStore.settingsText into SDataStore.settingsMap if the map is still empty. Each button's
 * listener hands work to SDataStore.parentFrame, or opens a data URI in the browser, and logs any
 * exception. Which buttons reach the band depends on shared SDataStore flags and on settings
 * entries, and the order of the add calls fixes their order in the band.
 */
package core;

import text.StringDecoder;

import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URI;
import java.util.Arrays;
import java.util.StringTokenizer;

import org.pushingpixels.flamingo.api.common.JCommandButton;
import org.pushingpixels.flamingo.api.common.RichTooltip;
import org.pushingpixels.flamingo.api.common.icon.ImageWrapperResizableIcon;
import org.pushingpixels.flamingo.api.common.icon.ResizableIcon;
import org.pushingpixels.flamingo.api.ribbon.JRibbonBand;
import org.pushingpixels.flamingo.api.ribbon.RibbonElementPriority;
import org.pushingpixels.flamingo.api.ribbon.RibbonTask;
import org.pushingpixels.flamingo.api.ribbon.resize.BaseRibbonBandResizePolicy;
import org.pushingpixels.flamingo.api.ribbon.resize.CoreRibbonResizePolicies;
import org.pushingpixels.flamingo.api.ribbon.resize.IconRibbonBandResizePolicy;
import org.pushingpixels.flamingo.internal.ui.ribbon.JBandControlPanel;

public class MarketAnalysisMenu {

    /**
     * Looks the image up on the class path through NewMenuBar's class loader, using a decoded
     * folder prefix joined to img, and wraps it as an icon sized 48 by 48.
     */
    public static ResizableIcon loadIcon(final String img) {
        return ImageWrapperResizableIcon.getIcon(
                NewMenuBar.class.getClassLoader().getResource(StringDecoder.decode(85390) + img),
                new Dimension(48, 48));
    }

    public RibbonTask createRibbonTask() {
        // The band and the task created at the end share the same decoded title.
        final JRibbonBand marketAnalysisBand = new JRibbonBand(StringDecoder.decode(86149), null);
        marketAnalysisBand.setExpandButtonKeyTip(StringDecoder.decode(6278));
        // Flamingo tries these policies in list order as space shrinks, so the band first keeps
        // its full layout and then collapses to a single icon.
        marketAnalysisBand.setResizePolicies(Arrays.asList(new BaseRibbonBandResizePolicy[] {
                new CoreRibbonResizePolicies.None(
                        marketAnalysisBand.getControlPanel()),
                new IconRibbonBandResizePolicy(
                        marketAnalysisBand.getControlPanel()) }));

		/*
		 * Parse the settings text into the settings map on first use
		 */
        try {
            // Parsing runs only when there is text and the map is still empty, so later calls
            // reuse the entries already parsed.
            if ((SDataStore.settingsText != null && SDataStore.settingsText.length() > 0)
                    && SDataStore.settingsMap.size() < 1) {
                // Each outer token is one entry. It is split again on a second delimiter into a
                // key and a value, and any further pieces of that entry are ignored.
                final StringTokenizer tokens = new StringTokenizer(
                        SDataStore.settingsText,
                        StringDecoder.decode(4402));
                while (tokens.hasMoreTokens()) {
                    final String token = tokens.nextToken();
                    final StringTokenizer tokens1 = new StringTokenizer(token,
                            StringDecoder.decode(4400));
                    // If an entry has no value part, nextToken throws. The catch below then stops
                    // parsing, but entries already stored stay in the map.
                    final String key = tokens1.nextToken();
                    final String value = tokens1.nextToken();
                    // A repeated key overwrites its earlier value.
                    SDataStore.settingsMap.put(key, value);
                }
            }
        } catch (final Exception e) {
            SDataStore.logger.error(StringDecoder.decode(4404), e);
        }

        // Every button is built and wired whatever the settings say; only adding it to the band is
        // conditional further down.
        final JCommandButton bookTradesButton = new JCommandButton(StringDecoder.decode(86165),
                loadIcon(StringDecoder.decode(118543)));
        final JCommandButton exitOnErrButton = new JCommandButton(StringDecoder.decode(86169),
                loadIcon(StringDecoder.decode(118551)));
        final JCommandButton b4HedgeButton = new JCommandButton(StringDecoder.decode(86209),
                loadIcon(StringDecoder.decode(118573)));
        final JCommandButton quitOnErrorButton = new JCommandButton(StringDecoder.decode(-12898),
                loadIcon(StringDecoder.decode(118589)));
        final JCommandButton exportDataButton = new JCommandButton(StringDecoder.decode(86230),
                loadIcon(StringDecoder.decode(118601)));
        // whatIfButton stays null unless prefixTag matches, and each later use of it sits behind
        // the same prefixTag check.
        JCommandButton whatIfButton = null;
        if (SDataStore.prefixTag.equalsIgnoreCase(StringDecoder.decode(32))) {
            whatIfButton = new JCommandButton(StringDecoder.decode(118613),
                    loadIcon(StringDecoder.decode(118619)));
            whatIfButton.setActionRichTooltip(new RichTooltip(StringDecoder.decode(118629),
                    StringDecoder.decode(118629)));
        }

        bookTradesButton.setActionKeyTip(StringDecoder.decode(-28065));
        bookTradesButton.setActionRichTooltip(new RichTooltip(StringDecoder.decode(86165),
                StringDecoder.decode(86165)));
        exitOnErrButton.setActionKeyTip(StringDecoder.decode(12312));
        exitOnErrButton.setActionRichTooltip(new RichTooltip(StringDecoder.decode(86169),
                StringDecoder.decode(118644)));
        b4HedgeButton.setActionKeyTip(StringDecoder.decode(4898));
        b4HedgeButton.setActionRichTooltip(new RichTooltip(StringDecoder.decode(86209),
                StringDecoder.decode(118769)));
        quitOnErrorButton.setActionKeyTip(StringDecoder.decode(8656));
        quitOnErrorButton.setActionRichTooltip(new RichTooltip(StringDecoder.decode(-12898),
                StringDecoder.decode(118866)));

        exportDataButton.setActionKeyTip(StringDecoder.decode(118883));
        exportDataButton.setActionRichTooltip(new RichTooltip(StringDecoder.decode(86230),
                StringDecoder.decode(118885)));
        // Opens a URI built from the data file name, the session token and the date format
        // pattern, joined by decoded separators, in the desktop's default browser.
        exportDataButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent ae) {
                // An invalid URI or a desktop without browse support throws here; the exception is
                // logged and the click does nothing more.
                try {
                    final URI dataUri = new URI(SDataStore.dataFileName + StringDecoder.decode(-12409)
                            + StringDecoder.decode(-13277) + SDataStore.sessionToken
                            + StringDecoder.decode(-13269) + SDataStore.dateFormatPattern
                            + StringDecoder.decode(102105));
                    Desktop.getDesktop().browse(dataUri);
                } catch (final Exception eee) {
                    SDataStore.logger.error(StringDecoder.decode(4404), eee);
                }
            }
        });

        // This and the listeners below only delegate to the parent frame. Catching here keeps
        // exceptions from those handlers off the event thread and sends them to the log instead.
        quitOnErrorButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent ae) {
                try {
                    SDataStore.parentFrame.handleQuitOnError();
                } catch (final Exception err) {
                    SDataStore.logger.error(StringDecoder.decode(4404), err);
                }
            }
        });
        bookTradesButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent ae) {
                try {
                    SDataStore.parentFrame.handleBookTrades();
                } catch (final Exception err) {
                    SDataStore.logger.error(StringDecoder.decode(4404), err);
                }
            }
        });

        if (SDataStore.prefixTag.equalsIgnoreCase(StringDecoder.decode(32))) {
            whatIfButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent ae) {
                    try {
                        SDataStore.parentFrame.handleWhatIf();
                    } catch (final Exception err) {
                        SDataStore.logger.error(StringDecoder.decode(4404), err);
                    }
                }
            });
        }
        exitOnErrButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent ae) {
                try {
                    SDataStore.parentFrame.handleExitOnError();
                } catch (final Exception err) {
                    SDataStore.logger.error(StringDecoder.decode(4404), err);
                }
            }
        });
        b4HedgeButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent ae) {
                try {
                    SDataStore.parentFrame.handleB4Hedge();
                } catch (final Exception err) {
                    SDataStore.logger.error(StringDecoder.decode(4404), err);
                }
            }
        });

        // The export button needs both a non-zero mode2 and the matching prefixTag.
        if ((SDataStore.mode2 != 0 && SDataStore.prefixTag
                .equalsIgnoreCase(StringDecoder.decode(32)))) {
            marketAnalysisBand.addCommandButton(exportDataButton, RibbonElementPriority.TOP);
        }

        // Book trades appears for any market name except the decoded one compared here, and only
        // if at least one of autoRefresh2, hasPendingOrders or hideGrid is set.
        if (!SDataStore.marketName.equals(StringDecoder.decode(34)) &&
                (SDataStore.autoRefresh2 || SDataStore.hasPendingOrders || SDataStore.hideGrid)) {
            marketAnalysisBand.addCommandButton(bookTradesButton, RibbonElementPriority.TOP);
        }

		/*
		 * Only let them set these if settings says it's ok
		 */
        if (StringDecoder.decode(32)
                .equalsIgnoreCase(
                        (String) SDataStore.settingsMap
                                .get(StringDecoder.decode(86169)))
                && (SDataStore.autoRefresh2 || SDataStore.hasPendingOrders || SDataStore.hideGrid)) {
            marketAnalysisBand.addCommandButton(exitOnErrButton, RibbonElementPriority.TOP);
        }

        // Unlike exit-on-error, this button depends only on its settings entry, not on the refresh
        // or order flags.
        if (StringDecoder.decode(32)
                .equalsIgnoreCase(
                        (String) SDataStore.settingsMap
                                .get(StringDecoder.decode(86209)))) {
            marketAnalysisBand.addCommandButton(b4HedgeButton,
                    RibbonElementPriority.TOP);
        }

        // Quit-on-error is offered only while exitOnError is off and its settings entry matches.
        if (SDataStore.exitOnError == false
                && StringDecoder.decode(32)
                .equalsIgnoreCase(
                        (String) SDataStore.settingsMap
                                .get(StringDecoder.decode(-12898)))) {
            marketAnalysisBand.addCommandButton(quitOnErrorButton,
                    RibbonElementPriority.TOP);
        }

        // What-if needs the prefixTag match, a settings entry under a key that differs from its
        // label, and one of the three state flags.
        if (SDataStore.prefixTag.equalsIgnoreCase(StringDecoder.decode(32)) &&
                StringDecoder.decode(32)
                        .equalsIgnoreCase(
                                (String) SDataStore.settingsMap
                                        .get(StringDecoder.decode(85661)))
                && (SDataStore.autoRefresh2 || SDataStore.hasPendingOrders || SDataStore.hideGrid)) {
            marketAnalysisBand.addCommandButton(whatIfButton, RibbonElementPriority.TOP);
        }

        // NewMenuBar.createTask wraps the band in a ribbon task; the key tip set next lets the
        // keyboard select the task.
        final RibbonTask marketAnalysisTask = NewMenuBar.createTask(StringDecoder.decode(86149),
                marketAnalysisBand);

        marketAnalysisTask.setKeyTip(StringDecoder.decode(-18504));

        return marketAnalysisTask;
    }
}
