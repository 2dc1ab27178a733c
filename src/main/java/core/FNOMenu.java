/*
 * Builds one Flamingo ribbon task: buildMainTask creates the command buttons and places them in
 * five bands according to static SDataStore flags. It then attaches key tips, rich tooltips and
 * click listeners, and passes the bands to NewMenuBar.createTask. Clicks go to
 * SDataStore.parentFrame, to static ActionHandler methods, to ActionHandler listener instances, or
 * to PIBBrowser for address pairs. Which buttons a band holds is fixed from the flags read during
 * the build. Listeners read the selection, the data maps and the session fields when clicked.
 * buildMainTask must run before any button field is used, and it builds the links band last
 * through buildBrowserLinksBand.
 */
package core;

import text.StringDecoder;

import com.garralia.PIBBrowser;

import core.constants.Constants;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.ArrayList;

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
import org.pushingpixels.flamingo.api.ribbon.resize.CoreRibbonResizePolicies;
import org.pushingpixels.flamingo.api.ribbon.resize.IconRibbonBandResizePolicy;
import org.pushingpixels.flamingo.internal.ui.ribbon.JBandControlPanel;

/**
 * This class builds the ribbon's main task and its bands. Which buttons appear depends on static
 * SDataStore flags, and the handlers act through SDataStore.parentFrame and ActionHandler. The
 * button fields stay null until buildMainTask has run.
 */
public class FNOMenu {

	/**
	 * The fields below are package-private and are assigned only in buildMainTask. windowsList,
	 * paintButton and the links band's buttons are locals instead, so they cannot be reached from
	 * outside.
	 */
	JCommandButton newButton;
	/**
	 * saveButton sits next to newButton in whitePaper42c and makes the same openOrderEntry call,
	 * except that position 1 holds decode(4900) instead of decode(4894).
	 */
	JCommandButton saveButton;
	JCommandButton deleteButton;
	JCommandButton clearButton;
	JCommandButton logoffButton;
	JCommandButton refreshButton;

	/**
	 * exportButton and importButton always sit in whitePaper42b next to refreshButton. Their
	 * listeners call ActionHandler.openOrders and ActionHandler.openReports respectively.
	 */
	JCommandButton exportButton;
	JCommandButton importButton;

	/**
	 * These fields are assigned even when a flag leaves their button out of every band. A non-null
	 * value therefore does not tell other code in the package whether the button is visible.
	 */
	JCommandButton openRecentButton;
	JCommandButton closeButton;
    /**
     * sendButton and printPreviewButton are the only buttons reportsGroup can hold. sendButton
     * calls parentFrame.refreshAll, and printPreviewButton constructs a workerThread.
     */
    JCommandButton sendButton;
    JCommandButton printPreviewButton;

    /**
     * moveUpButton and moveDownButton open order entry with decode(4894), and moveLeftButton and
     * moveRightButton with decode(4900). Unlike newButton and saveButton, all four check the
     * selected segment, symbol and series before prefilling the entry.
     */
    JCommandButton moveUpButton;
    JCommandButton moveDownButton;
    JCommandButton moveLeftButton;
    JCommandButton moveRightButton;

    /**
     * These two open parentFrame.showQuickOrderEntry on the sell and buy side respectively. They
     * appear in whitePaper42c only when SDataStore.debugLogging is set at build time.
     */
    JCommandButton addFavouriteButton;
    JCommandButton removeFavouriteButton;

	/**
	 * watchlistButton, appendButton and listButton go into whitePaper42 with MEDIUM priority.
	 * updateButton goes into whitePaper42c with TOP priority and opens the option chain.
	 */
	JCommandButton watchlistButton;
	JCommandButton appendButton;
	JCommandButton listButton;
	JCommandButton updateButton;


    /**
     * This is static, so it can be called without an instance. The icon path is the decode(85390)
     * prefix followed by iconName, resolved through NewMenuBar's class loader. Every icon is
     * requested at 48 by 48 pixels.
     */
    public static ResizableIcon loadIcon(String iconName) {
        // Each call performs its own resource lookup, so buttons that share an icon key each get
        // the result of a separate call. Key -18052 is used by newButton, closeButton,
        // addFavouriteButton and deleteButton, and key -18035 by saveButton, openRecentButton,
        // removeFavouriteButton and clearButton.
        ResizableIcon icon = ImageWrapperResizableIcon.getIcon(
        		NewMenuBar.class.getClassLoader().getResource(StringDecoder.decode(85390) + iconName), new Dimension(48, 48));
        return icon;
    }

    /**
     * This method builds all buttons, bands and listeners for the main task on each call and
     * assigns the button fields. Call it once per ribbon, since calling it again replaces the
     * fields. It returns null if assembly fails.
     */
    public RibbonTask buildMainTask() {

    	// The buttons of the first band are created before the band, because it adds them in the
    	// block below. Their tooltips and listeners are attached only further down, after every
    	// band has been assembled.
    	newButton = new JCommandButton(StringDecoder.decode(98437), loadIcon(StringDecoder.decode(-18052)));
    	saveButton = new JCommandButton(StringDecoder.decode(98451), loadIcon(StringDecoder.decode(-18035)));

    	openRecentButton = new JCommandButton(StringDecoder.decode(87290), loadIcon(StringDecoder.decode(-18035)));
    	closeButton = new JCommandButton(StringDecoder.decode(87302), loadIcon(StringDecoder.decode(-18052)));
        addFavouriteButton = new JCommandButton(StringDecoder.decode(125576), loadIcon(StringDecoder.decode(-18052)));
        removeFavouriteButton = new JCommandButton(StringDecoder.decode(125588), loadIcon(StringDecoder.decode(-18035)));

        deleteButton = new JCommandButton(StringDecoder.decode(125601), loadIcon(StringDecoder.decode(-18052)));

    	clearButton = new JCommandButton(StringDecoder.decode(124069), loadIcon(StringDecoder.decode(-18035)));

    	logoffButton = new JCommandButton(StringDecoder.decode(87543), loadIcon(StringDecoder.decode(-17916)));
    	// refreshButton is created with the first band's buttons but is placed in whitePaper42b.
    	// Its icon key 124116 is used again by sendButton.
    	refreshButton = new JCommandButton(StringDecoder.decode(125628), loadIcon(StringDecoder.decode(124116)));
        updateButton = new JCommandButton(StringDecoder.decode(-17640), loadIcon(StringDecoder.decode(-17627)));

        JRibbonBand whitePaper42c;
        // The second constructor argument is the band icon, and it is null here. Every band built
        // in this class passes null in the same place.
        whitePaper42c = new JRibbonBand(StringDecoder.decode(102186), null);
        // decode(4837), the expand key tip of this band, is the same key that newButton later
        // receives as its action key tip.
        whitePaper42c.setExpandButtonKeyTip(StringDecoder.decode(4837));
        {

           	// Worked example of band size. With debugLogging and useSound both false, the band
           	// holds six buttons: new, save, delete, clear, update and log-off, in that order. With
           	// both set it holds ten. The four gated buttons then fall between save and delete, in
           	// the order add favourite, remove favourite, close, open recent.
           	whitePaper42c.addCommandButton(newButton, RibbonElementPriority.TOP);
           	whitePaper42c.addCommandButton(saveButton, RibbonElementPriority.TOP);

           	// Which buttons appear is decided once, from the SDataStore flags at build time. All
           	// the buttons are still created and get their tooltips and listeners below, whether or
           	// not they are added. Changing a flag later does not change this band.
           	if (SDataStore.debugLogging) {
            	whitePaper42c.addCommandButton(addFavouriteButton, RibbonElementPriority.TOP);
            	whitePaper42c.addCommandButton(removeFavouriteButton, RibbonElementPriority.TOP);
           	}

           	// closeButton and openRecentButton are added together, and only when
           	// SDataStore.useSound is set. The same flag gates the send and print preview buttons
           	// in reportsGroup.
           	if (SDataStore.useSound) {
               	whitePaper42c.addCommandButton(closeButton, RibbonElementPriority.TOP);
               	whitePaper42c.addCommandButton(openRecentButton, RibbonElementPriority.TOP);
           	}

           	// Like every button in this band, deleteButton is added with TOP priority. Under the
           	// None resize policy this shows it in its large form.
           	whitePaper42c.addCommandButton(deleteButton, RibbonElementPriority.TOP);

           	whitePaper42c.addCommandButton(clearButton, RibbonElementPriority.TOP);

           	// updateButton and logoffButton are added without a flag check and after every gated
           	// button. They therefore always end the band, whatever the flags are.
           	whitePaper42c.addCommandButton(updateButton, RibbonElementPriority.TOP);
           	whitePaper42c.addCommandButton(logoffButton, RibbonElementPriority.TOP);

        }

        // Resize policies are listed from the widest layout to the narrowest, and the ribbon steps
        // through them in that order as space shrinks. Keep new policies in that order. The cast
        // holds because a JRibbonBand's control panel is a JBandControlPanel.
        // IconRibbonBandResizePolicy accepts the general panel type, so it needs no cast.
        whitePaper42c.setResizePolicies(java.util.Arrays.asList(
                new CoreRibbonResizePolicies.None(
                        whitePaper42c.getControlPanel()),
                new IconRibbonBandResizePolicy(
                        whitePaper42c.getControlPanel())
        ));

        	// These four buttons and the refresh button are placed in whitePaper42b and
        	// whitePaper42 below, after whitePaper42c has been built.
        	importButton = new JCommandButton(StringDecoder.decode(85733), loadIcon(StringDecoder.decode(123706)));
        	// exportButton's icon key 123706 belongs to importButton, which is created on the line
        	// above. printPreviewButton in reportsGroup reuses the same key.
        	exportButton = new JCommandButton(StringDecoder.decode(85708), loadIcon(StringDecoder.decode(123722)));

        	// On click, these three call ActionHandler.openWatchlist, openPortfolio and
        	// openSettings respectively. appendButton's openPortfolio is a different call from
        	// refreshButton's openPortfolio2.
        	watchlistButton = new JCommandButton(StringDecoder.decode(87171), loadIcon(StringDecoder.decode(122301)));
        	appendButton = new JCommandButton(StringDecoder.decode(122332), loadIcon(StringDecoder.decode(122349)));
        	listButton = new JCommandButton(StringDecoder.decode(125655), loadIcon(StringDecoder.decode(125665)));

            // windowsList is always added to whitePaper42. Its tooltip title reuses the button's
            // label key, 87392.
            JCommandButton windowsList = new JCommandButton(StringDecoder.decode(87392), loadIcon(StringDecoder.decode(-17659)));

            // windowsList is a local, so only this method can configure it. Its listener, attached
            // further down with the others, calls ActionHandler.openHelp.
            windowsList.setActionKeyTip(StringDecoder.decode(124696));
            windowsList.setActionRichTooltip(new RichTooltip(
            		StringDecoder.decode(87392),
            		StringDecoder.decode(125682)));

            // paintButton gets its key tip, tooltip and listener right here, before the bands are
            // built. The field buttons are set up only after all bands exist.
            JCommandButton paintButton = new JCommandButton(StringDecoder.decode(87440), loadIcon(StringDecoder.decode(125858)));

            paintButton.setActionKeyTip(StringDecoder.decode(34));
            paintButton.setActionRichTooltip(new RichTooltip(
                    StringDecoder.decode(87440),
                    StringDecoder.decode(125877)));
            // paintButton is wired to an ActionHandler instance rather than an anonymous listener,
            // unlike most buttons in this method.
            paintButton.addActionListener(new ActionHandler());

            final JRibbonBand whitePaper42b;
            // whitePaper42b always holds exactly refreshButton, importButton and exportButton, in
            // that order, since none of the three adds checks a flag.
            whitePaper42b = new JRibbonBand(StringDecoder.decode(126053), null);
            whitePaper42b.setExpandButtonKeyTip("");
            {
            	whitePaper42b.addCommandButton(refreshButton, RibbonElementPriority.TOP);
            	whitePaper42b.addCommandButton(importButton, RibbonElementPriority.TOP);
            	whitePaper42b.addCommandButton(exportButton, RibbonElementPriority.TOP);
            }

            // As with whitePaper42c, the band first tries the None policy, which keeps each button
            // at its TOP priority. It then collapses to a single icon button.
            whitePaper42b.setResizePolicies(java.util.Arrays.asList(
                    new CoreRibbonResizePolicies.None(
                            whitePaper42b.getControlPanel()),
                    new IconRibbonBandResizePolicy(
                            whitePaper42b.getControlPanel())
            ));

            final JRibbonBand whitePaper42;
            // The expand key tip of whitePaper42, -30656, is the same key that buildMainTask later
            // sets as the key tip of the whole task.
            whitePaper42 = new JRibbonBand(StringDecoder.decode(87126), null);
            whitePaper42.setExpandButtonKeyTip(StringDecoder.decode(-30656));
            {
            	// MEDIUM priority puts these buttons in their medium size under the Mirror policy,
            	// which keeps each component at its declared priority.
            	whitePaper42.addCommandButton(watchlistButton, RibbonElementPriority.MEDIUM);
            	whitePaper42.addCommandButton(appendButton, RibbonElementPriority.MEDIUM);
            	whitePaper42.addCommandButton(listButton, RibbonElementPriority.MEDIUM);

            	whitePaper42.addCommandButton(windowsList, RibbonElementPriority.MEDIUM);
            	// paintButton is added only when SDataStore.hideGrid is set. The same flag, or
            	// SDataStore.optionTwo, also gates fnoButton in the popup and newSubButton4 in the
            	// links band.
            	if (SDataStore.hideGrid) {
                	// Worked example: with hideGrid false, the band holds the watchlist, append,
                	// list and windows-list buttons. With hideGrid set, paintButton follows as a
                	// fifth button.
                	whitePaper42.addCommandButton(paintButton, RibbonElementPriority.MEDIUM);
                }
            }

            // This band gets a middle Mid2Mid step between its full Mirror layout and the
            // collapsed icon, unlike the two bands above, which go straight from None to the icon.
            whitePaper42.setResizePolicies(java.util.Arrays.asList(
                    new CoreRibbonResizePolicies.Mirror(whitePaper42.getControlPanel()),
                    new CoreRibbonResizePolicies.Mid2Mid(whitePaper42.getControlPanel()),
                    new IconRibbonBandResizePolicy(whitePaper42.getControlPanel())));

   	// These four buttons have no icon and reuse the labels of newButton and saveButton. They are
   	// created on every build and get listeners below, but no band here adds them.
   	moveUpButton = new JCommandButton(StringDecoder.decode(98437), null);
   	// moveDownButton carries saveButton's label, decode(98451), yet its handler passes
   	// decode(4894) like moveUpButton. Label and first argument are therefore not paired the way
   	// they are for newButton and saveButton.
   	moveDownButton = new JCommandButton(StringDecoder.decode(98451), null);
   	moveLeftButton = new JCommandButton(StringDecoder.decode(98437), null);
   	moveRightButton = new JCommandButton(StringDecoder.decode(98451), null);

   	// reportsGroup is built and configured on every call. Whether it joins the task is decided
   	// only after all listeners are attached.
   	JRibbonBand reportsGroup = new JRibbonBand(StringDecoder.decode(126066), null);
   	reportsGroup.setExpandButtonKeyTip(StringDecoder.decode(126081));

        // sendButton reuses refreshButton's icon key 124116, and printPreviewButton reuses
        // importButton's icon key 123706, so each pair loads the same resource.
        sendButton = new JCommandButton(StringDecoder.decode(87365), loadIcon(StringDecoder.decode(124116)));
        printPreviewButton = new JCommandButton(StringDecoder.decode(85753), loadIcon(StringDecoder.decode(123706)));

        {
           	// Both report buttons depend on SDataStore.useSound. Without that flag, reportsGroup
           	// stays empty.
           	if (SDataStore.useSound) {
           		// Worked example: with useSound set, reportsGroup holds two buttons, send and then
           		// print preview. With useSound clear it holds none.
           		reportsGroup.addCommandButton(sendButton, RibbonElementPriority.TOP);
           		reportsGroup.addCommandButton(printPreviewButton, RibbonElementPriority.TOP);
           	}
        }

        // reportsGroup has only a Mirror step before it collapses to an icon.
        reportsGroup.setResizePolicies(java.util.Arrays.asList(
               new CoreRibbonResizePolicies.Mirror(
                     reportsGroup.getControlPanel()),
                  new IconRibbonBandResizePolicy(
                        reportsGroup.getControlPanel())
        ));

        // All key tips and tooltips of the field buttons are set here in one place, after the
        // bands exist. Placing a button in a band therefore does not depend on this setup having
        // run first.
        newButton.setActionKeyTip(StringDecoder.decode(4837));
        newButton.setActionRichTooltip(new RichTooltip(
                StringDecoder.decode(126084),
                StringDecoder.decode(126098)));

        // saveButton's key tip key, decode(4898), is also given to newSubButton3b in the links
        // band.
        saveButton.setActionKeyTip(StringDecoder.decode(4898));
        saveButton.setActionRichTooltip(new RichTooltip(
                StringDecoder.decode(126183),
                StringDecoder.decode(126198)));

        openRecentButton.setActionKeyTip(StringDecoder.decode(6278));
        openRecentButton.setActionRichTooltip(new RichTooltip(
                StringDecoder.decode(126285),
                StringDecoder.decode(126307)));

        closeButton.setActionKeyTip(StringDecoder.decode(-18504));
        closeButton.setActionRichTooltip(new RichTooltip(
                StringDecoder.decode(126387),
                StringDecoder.decode(126408)));

        // deleteButton and logoffButton receive the same key tip, decode(4839), and both are
        // always in whitePaper42c. equityButton in the links popup receives it too.
        deleteButton.setActionKeyTip(StringDecoder.decode(4839));
        deleteButton.setActionRichTooltip(new RichTooltip(
                StringDecoder.decode(126485),
                StringDecoder.decode(126504)));

        // clearButton's key tip key, decode(4892), is also used by fnoButton in the links popup.
        clearButton.setActionKeyTip(StringDecoder.decode(4892));
        clearButton.setActionRichTooltip(new RichTooltip(
                StringDecoder.decode(126613),
                StringDecoder.decode(126633)));

        // addFavouriteButton, removeFavouriteButton and updateButton get a rich tooltip but no
        // action key tip. appendButton and listButton get neither.
        addFavouriteButton.setActionRichTooltip(new RichTooltip(
                StringDecoder.decode(126743),
                StringDecoder.decode(126762)));

        removeFavouriteButton.setActionRichTooltip(new RichTooltip(
                StringDecoder.decode(126873),
                StringDecoder.decode(126892)));

        updateButton.setActionRichTooltip(new RichTooltip(
                StringDecoder.decode(127004),
                StringDecoder.decode(127014)));

        logoffButton.setActionKeyTip(StringDecoder.decode(4839));
        logoffButton.setActionRichTooltip(new RichTooltip(
                StringDecoder.decode(127034),
                StringDecoder.decode(124763)));

        // refreshButton's key tip is decode(12312). The other two buttons of whitePaper42b,
        // exportButton and importButton, get theirs a few lines further down.
        refreshButton.setActionKeyTip(StringDecoder.decode(12312));
        refreshButton.setActionRichTooltip(new RichTooltip(
                StringDecoder.decode(127067),
                StringDecoder.decode(127104)));

        sendButton.setActionKeyTip(StringDecoder.decode(-31668));
        sendButton.setActionRichTooltip(new RichTooltip(
                StringDecoder.decode(127194),
                StringDecoder.decode(127231)));

        // exportButton's key tip key, decode(8813), is the same one that newSubButton3a receives
        // in the links band.
        exportButton.setActionKeyTip(StringDecoder.decode(8813));
        exportButton.setActionRichTooltip(new RichTooltip(
                StringDecoder.decode(127649),
                StringDecoder.decode(127666)));

        printPreviewButton.setActionKeyTip(StringDecoder.decode(2351));
        printPreviewButton.setActionRichTooltip(new RichTooltip(
                StringDecoder.decode(127530),
                StringDecoder.decode(127561)));

        importButton.setActionKeyTip(StringDecoder.decode(2752));
        importButton.setActionRichTooltip(new RichTooltip(
                StringDecoder.decode(127394),
                StringDecoder.decode(127424)));

        // watchlistButton's key tip uses key 32, the same key the entry handlers below compare a
        // series against.
        watchlistButton.setActionKeyTip(StringDecoder.decode(32));
        watchlistButton.setActionRichTooltip(new RichTooltip(
                StringDecoder.decode(127734),
                StringDecoder.decode(127768)));

        //setup action listeners

        newButton.addActionListener(new ActionListener() {
    		// The symbol and segment are fetched from parentFrame at click time, so the entry
    		// reflects the selection at that moment. Neither value is checked here: whatever
    		// getSelectedSegment returns is passed straight through in position 13.
    		public void actionPerformed(ActionEvent e) {
               // In the 15-argument showOrderEntry calls throughout this class, position 1 is the
               // decode(4894) or decode(4900) value, position 3 is the selected symbol, and
               // position 13 is the segment. Every other position gets decode(4907). New and save
               // differ only in position 1.
               SDataStore.parentFrame.openOrderEntry(
            			StringDecoder.decode(4894),
            			StringDecoder.decode(4907),
            			SDataStore.parentFrame.getSelectedSymbol(),
            			StringDecoder.decode(4907),
            			StringDecoder.decode(4907),
            			StringDecoder.decode(4907),
            			StringDecoder.decode(4907),
            			StringDecoder.decode(4907),
            			StringDecoder.decode(4907),
            			StringDecoder.decode(4907),
            			StringDecoder.decode(4907),
            			StringDecoder.decode(4907),
            			SDataStore.parentFrame.getSelectedSegment(),
            			StringDecoder.decode(4907),
            			StringDecoder.decode(4907));
    		}
        });

        watchlistButton.addActionListener(new ActionListener() {
    		public void actionPerformed(ActionEvent e) {
               ActionHandler.openWatchlist();
    		}
        });

        appendButton.addActionListener(new ActionListener() {
    		public void actionPerformed(ActionEvent e) {
               ActionHandler.openPortfolio();
    		}
        });

        deleteButton.addActionListener(new ActionListener() {
    		// Position 13 receives the live segment, with none of the segment, membership or
    		// series checks that the move handlers apply.
    		public void actionPerformed(ActionEvent e) {
               // showExtendedOrderEntry takes 17 arguments, two more than showOrderEntry. The
               // symbol and segment stay in positions 3 and 13. Delete and clear differ only in
               // the first argument, decode(4894) versus decode(4900).
               SDataStore.parentFrame.openEntry(
            			StringDecoder.decode(4894),
            			StringDecoder.decode(4907),
            			SDataStore.parentFrame.getSelectedSymbol(),
            			StringDecoder.decode(4907),
            			StringDecoder.decode(4907),
            			StringDecoder.decode(4907),
            			StringDecoder.decode(4907),
            			StringDecoder.decode(4907),
            			StringDecoder.decode(4907),
            			StringDecoder.decode(4907),
            			StringDecoder.decode(4907),
            			StringDecoder.decode(4907),
            			SDataStore.parentFrame.getSelectedSegment(),
            			StringDecoder.decode(4907),
            			StringDecoder.decode(4907),
            			StringDecoder.decode(4907),
            			StringDecoder.decode(4907));
    		}
        });

        // clearButton matches deleteButton argument for argument, except for the first. That
        // argument is decode(4900), which is also what saveButton passes to openOrderEntry.
        clearButton.addActionListener(new ActionListener() {
    		public void actionPerformed(ActionEvent e) {
               SDataStore.parentFrame.openEntry(
            		StringDecoder.decode(4900),
            		StringDecoder.decode(4907),
            		SDataStore.parentFrame.getSelectedSymbol(),
            		StringDecoder.decode(4907),
            		StringDecoder.decode(4907),
            		StringDecoder.decode(4907),
            		StringDecoder.decode(4907),
            		StringDecoder.decode(4907),
            		StringDecoder.decode(4907),
            		StringDecoder.decode(4907),
            		StringDecoder.decode(4907),
            		StringDecoder.decode(4907),
            		SDataStore.parentFrame.getSelectedSegment(),
            		StringDecoder.decode(4907),
            		StringDecoder.decode(4907),
            		StringDecoder.decode(4907),
            		StringDecoder.decode(4907));
    		}
        });

        logoffButton.addActionListener(new ActionListener() {
    		// resetSession is an instance method, so this listener holds a reference to the
    		// FNOMenu that built the ribbon for as long as the button keeps the listener.
    		public void actionPerformed(ActionEvent e) {
    			// Log-off goes through resetSession rather than a direct call, so outside callers
    			// can reach the same dialog.
    			resetSession();
    		}
        });

        // listButton opens ActionHandler.openSettings. restoreDefaultsButton in the links band
        // opens a different method, ActionHandler.openSettings2.
        listButton.addActionListener(new ActionListener() {
    		public void actionPerformed(ActionEvent e) {
    			ActionHandler.openSettings();
    		}
        });

        moveUpButton.addActionListener(new ActionListener() {
        	public void actionPerformed(ActionEvent e) {
        		// The segment is read once into a local, but the symbol is fetched from
        		// parentFrame again at each use. equalsIgnoreCase returns false for a null
        		// argument, so a null segment skips every checked branch and reaches the final
        		// else.
        		String segment = SDataStore.parentFrame.getSelectedSegment();

        		// Order entry is prefilled only when the selected segment and symbol pass the
        		// checks for their segment. The segment is compared ignoring case. For
        		// decode(4851), the symbol must also appear in SDataStore.entryNames; otherwise
        		// control falls to the final else.
        		if (StringDecoder.decode(4851).equalsIgnoreCase(segment) && SDataStore.entryNames.contains(SDataStore.parentFrame.getSelectedSymbol())) {
        			// Position 13 receives decode(4851) itself rather than the local segment. If
        			// the selection differs from it only in letter case, order entry still gets
        			// the casing of decode(4851).
        			SDataStore.parentFrame.openOrderEntry(
        					StringDecoder.decode(4894),
                   		StringDecoder.decode(4907),
                   		SDataStore.parentFrame.getSelectedSymbol(),
                   		StringDecoder.decode(4907),
                   		StringDecoder.decode(4907),
                   		StringDecoder.decode(4907),
                   		StringDecoder.decode(4907),
                   		StringDecoder.decode(4907),
                   		StringDecoder.decode(4907),
                   		StringDecoder.decode(4907),
                   		StringDecoder.decode(4907),
                   		StringDecoder.decode(4907),
                   		StringDecoder.decode(4851),
                   		StringDecoder.decode(4907),
                   		StringDecoder.decode(4907));
        			} else if (StringDecoder.decode(4909).equalsIgnoreCase(segment) && SDataStore.parentFrame.getSelectedSymbol().startsWith(StringDecoder.decode(5818))) {
                   // This branch covers a symbol that starts with decode(5818). The symbol must be
                   // present in bseFnoData as a packetBSEFnO, because its series is read without a
                   // null check. Entry opens only when the series equals decode(32) ignoring case.
                   // For any other series the click does nothing; it does not fall through to the
                   // else branch.
                   packetBSEFnO bseNse = (packetBSEFnO) SDataStore.bseFnoData.get(SDataStore.parentFrame.getSelectedSymbol());
                   // The series is compared ignoring case. Because the decode(5818) branch is
                   // tested before the decode(5961) branch, a symbol that starts with both
                   // prefixes is always resolved through bseFnoData.
                   if (
                           StringDecoder.decode(32).equalsIgnoreCase(bseNse.series)
                           ) {
            				// Worked example: take a segment equal to decode(4909) ignoring case,
            				// a symbol starting with decode(5818), and a series equal to
            				// decode(32). Entry then opens with the symbol in position 3 and
            				// decode(4909) in position 13. The same symbol with any other series
            				// ends the handler without any call.
            				SDataStore.parentFrame.openOrderEntry(
                                   StringDecoder.decode(4894),
                                   StringDecoder.decode(4907),
                                   SDataStore.parentFrame.getSelectedSymbol(),
                                   StringDecoder.decode(4907),
                                   StringDecoder.decode(4907),
                                   StringDecoder.decode(4907),
                                   StringDecoder.decode(4907),
                                   StringDecoder.decode(4907),
                                   StringDecoder.decode(4907),
                                   StringDecoder.decode(4907),
                                   StringDecoder.decode(4907),
                                   StringDecoder.decode(4907),
                                   StringDecoder.decode(4909),
                                   StringDecoder.decode(4907),
                                   StringDecoder.decode(4907)
                               );
                           }
                       } else if (StringDecoder.decode(4909).equalsIgnoreCase(segment) && SDataStore.parentFrame.getSelectedSymbol().startsWith(StringDecoder.decode(5961))) {
                   // This branch mirrors the one above for symbols that start with decode(5961),
                   // but it looks them up in bseFnoIndexes instead of bseFnoData. The same series
                   // rule applies: nothing opens unless the series matches decode(32).
                   packetBSEFnO bseNse = (packetBSEFnO) SDataStore.bseFnoIndexes.get(SDataStore.parentFrame.getSelectedSymbol());
                   // A symbol starting with decode(5961) is looked up only in bseFnoIndexes, so an
                   // entry present only in bseFnoData is not consulted here.
                   if (
                           StringDecoder.decode(32).equalsIgnoreCase(bseNse.series)
                           ) {
            				// As in the branch above, position 13 takes the constant decode(4909)
            				// rather than the local segment.
            				SDataStore.parentFrame.openOrderEntry(
                                   StringDecoder.decode(4894),
                                   StringDecoder.decode(4907),
                                   SDataStore.parentFrame.getSelectedSymbol(),
                                   StringDecoder.decode(4907),
                                   StringDecoder.decode(4907),
                                   StringDecoder.decode(4907),
                                   StringDecoder.decode(4907),
                                   StringDecoder.decode(4907),
                                   StringDecoder.decode(4907),
                                   StringDecoder.decode(4907),
                                   StringDecoder.decode(4907),
                                   StringDecoder.decode(4907),
                                   StringDecoder.decode(4909),
                                   StringDecoder.decode(4907),
                                   StringDecoder.decode(4907)
                               );
                           }
                       } else {
           // This branch runs for any other segment, for a decode(4851) symbol missing from
           // entryNames, and for a decode(4909) symbol with neither prefix. The entry opens with
           // decode(4907) in every position, including the symbol and segment slots, so no
           // instrument is preselected.
           SDataStore.parentFrame.openOrderEntry(
           		StringDecoder.decode(4894),
           		StringDecoder.decode(4907),
				StringDecoder.decode(4907),
				StringDecoder.decode(4907),
				StringDecoder.decode(4907),
				StringDecoder.decode(4907),
				StringDecoder.decode(4907),
				StringDecoder.decode(4907),
				StringDecoder.decode(4907),
				StringDecoder.decode(4907),
				StringDecoder.decode(4907),
				StringDecoder.decode(4907),
				StringDecoder.decode(4907),
				StringDecoder.decode(4907),
				StringDecoder.decode(4907));
        			}

        	}
        });

        moveDownButton.addActionListener(new ActionListener() {
        	public void actionPerformed(ActionEvent e) {
        		String segment = SDataStore.parentFrame.getSelectedSegment();

        		// This handler matches moveUpButton's branch for branch, including the first
        		// argument decode(4894). Edit the two handlers together.
        		if (StringDecoder.decode(4851).equalsIgnoreCase(segment) && SDataStore.entryNames.contains(SDataStore.parentFrame.getSelectedSymbol())) {
        			SDataStore.parentFrame.openOrderEntry(
        					StringDecoder.decode(4894),
                   		StringDecoder.decode(4907),
                   		SDataStore.parentFrame.getSelectedSymbol(),
                   		StringDecoder.decode(4907),
                   		StringDecoder.decode(4907),
                   		StringDecoder.decode(4907),
                   		StringDecoder.decode(4907),
                   		StringDecoder.decode(4907),
                   		StringDecoder.decode(4907),
                   		StringDecoder.decode(4907),
                   		StringDecoder.decode(4907),
                   		StringDecoder.decode(4907),
                   		StringDecoder.decode(4851),
                   		StringDecoder.decode(4907),
                   		StringDecoder.decode(4907));
        			} else if (StringDecoder.decode(4909).equalsIgnoreCase(segment) && SDataStore.parentFrame.getSelectedSymbol().startsWith(StringDecoder.decode(5818))) {
                        // Here, as in moveUpButton, the decode(5818) branch reads bseFnoData and
                        // the decode(5961) branch reads bseFnoIndexes. Six handlers repeat this
                        // branching: the four move buttons and the two favourite buttons. A change
                        // to the map choice has to be made in all six.
                        packetBSEFnO bseNse = (packetBSEFnO) SDataStore.bseFnoData.get(SDataStore.parentFrame.getSelectedSymbol());
                        if (
                                StringDecoder.decode(32).equalsIgnoreCase(bseNse.series)
                                ) {
                 				SDataStore.parentFrame.openOrderEntry(
                                        StringDecoder.decode(4894),
                                        StringDecoder.decode(4907),
                                        SDataStore.parentFrame.getSelectedSymbol(),
                                        StringDecoder.decode(4907),
                                        StringDecoder.decode(4907),
                                        StringDecoder.decode(4907),
                                        StringDecoder.decode(4907),
                                        StringDecoder.decode(4907),
                                        StringDecoder.decode(4907),
                                        StringDecoder.decode(4907),
                                        StringDecoder.decode(4907),
                                        StringDecoder.decode(4907),
                                        StringDecoder.decode(4909),
                                        StringDecoder.decode(4907),
                                        StringDecoder.decode(4907)
                                    );
                                }
                            } else if (StringDecoder.decode(4909).equalsIgnoreCase(segment) && SDataStore.parentFrame.getSelectedSymbol().startsWith(StringDecoder.decode(5961))) {
                        packetBSEFnO bseNse = (packetBSEFnO) SDataStore.bseFnoIndexes.get(SDataStore.parentFrame.getSelectedSymbol());
                        if (
                                StringDecoder.decode(32).equalsIgnoreCase(bseNse.series)
                                ) {
                 				SDataStore.parentFrame.openOrderEntry(
                                        StringDecoder.decode(4894),
                                        StringDecoder.decode(4907),
                                        SDataStore.parentFrame.getSelectedSymbol(),
                                        StringDecoder.decode(4907),
                                        StringDecoder.decode(4907),
                                        StringDecoder.decode(4907),
                                        StringDecoder.decode(4907),
                                        StringDecoder.decode(4907),
                                        StringDecoder.decode(4907),
                                        StringDecoder.decode(4907),
                                        StringDecoder.decode(4907),
                                        StringDecoder.decode(4907),
                                        StringDecoder.decode(4909),
                                        StringDecoder.decode(4907),
                                        StringDecoder.decode(4907)
                                    );
                                }
                            } else {
                // The fallback opens an empty decode(4894) entry, so a click without a valid
                // selection still shows the entry. By contrast, a series mismatch in the branches
                // above shows nothing.
                SDataStore.parentFrame.openOrderEntry(
                		StringDecoder.decode(4894),
           		StringDecoder.decode(4907),
				StringDecoder.decode(4907),
				StringDecoder.decode(4907),
				StringDecoder.decode(4907),
				StringDecoder.decode(4907),
				StringDecoder.decode(4907),
				StringDecoder.decode(4907),
				StringDecoder.decode(4907),
				StringDecoder.decode(4907),
				StringDecoder.decode(4907),
				StringDecoder.decode(4907),
				StringDecoder.decode(4907),
				StringDecoder.decode(4907),
				StringDecoder.decode(4907));
        			}

        	}
        });

        // moveLeftButton and moveRightButton also pass decode(4900), but this handler forwards the
        // live segment and symbol without any segment, membership or series check.
        saveButton.addActionListener(new ActionListener() {
    		public void actionPerformed(ActionEvent e) {
               SDataStore.parentFrame.openOrderEntry(
            		StringDecoder.decode(4900),
            		StringDecoder.decode(4907),
            		SDataStore.parentFrame.getSelectedSymbol(),
            		StringDecoder.decode(4907),
            		StringDecoder.decode(4907),
            		StringDecoder.decode(4907),
            		StringDecoder.decode(4907),
            		StringDecoder.decode(4907),
            		StringDecoder.decode(4907),
            		StringDecoder.decode(4907),
            		StringDecoder.decode(4907),
            		StringDecoder.decode(4907),
            		SDataStore.parentFrame.getSelectedSegment(),
            		StringDecoder.decode(4907),
            		StringDecoder.decode(4907));
    		}
        });

        moveLeftButton.addActionListener(new ActionListener() {
        	public void actionPerformed(ActionEvent e) {
        		String segment = SDataStore.parentFrame.getSelectedSegment();

        		// This is the same three-way branching as moveUpButton, except that every branch
        		// passes decode(4900) as the first argument, the same split as between newButton
        		// and saveButton.
        		if (StringDecoder.decode(4851).equalsIgnoreCase(segment) && SDataStore.entryNames.contains(SDataStore.parentFrame.getSelectedSymbol())) {
        			SDataStore.parentFrame.openOrderEntry(
        					StringDecoder.decode(4900),
                   		StringDecoder.decode(4907),
                   		SDataStore.parentFrame.getSelectedSymbol(),
                   		StringDecoder.decode(4907),
                   		StringDecoder.decode(4907),
                   		StringDecoder.decode(4907),
                   		StringDecoder.decode(4907),
                   		StringDecoder.decode(4907),
                   		StringDecoder.decode(4907),
                   		StringDecoder.decode(4907),
                   		StringDecoder.decode(4907),
                   		StringDecoder.decode(4907),
                   		StringDecoder.decode(4851),
                   		StringDecoder.decode(4907),
                   		StringDecoder.decode(4907));
        			} else if (StringDecoder.decode(4909).equalsIgnoreCase(segment) && SDataStore.parentFrame.getSelectedSymbol().startsWith(StringDecoder.decode(5818))) {
                            packetBSEFnO bseNse = (packetBSEFnO) SDataStore.bseFnoData.get(SDataStore.parentFrame.getSelectedSymbol());
                            if (
                                    StringDecoder.decode(32).equalsIgnoreCase(bseNse.series)
                                    ) {
                     				SDataStore.parentFrame.openOrderEntry(
                                            StringDecoder.decode(4900),
                                            StringDecoder.decode(4907),
                                            SDataStore.parentFrame.getSelectedSymbol(),
                                            StringDecoder.decode(4907),
                                            StringDecoder.decode(4907),
                                            StringDecoder.decode(4907),
                                            StringDecoder.decode(4907),
                                            StringDecoder.decode(4907),
                                            StringDecoder.decode(4907),
                                            StringDecoder.decode(4907),
                                            StringDecoder.decode(4907),
                                            StringDecoder.decode(4907),
                                            StringDecoder.decode(4909),
                                            StringDecoder.decode(4907),
                                            StringDecoder.decode(4907)
                                        );
                                    }
                                } else if (StringDecoder.decode(4909).equalsIgnoreCase(segment) && SDataStore.parentFrame.getSelectedSymbol().startsWith(StringDecoder.decode(5961))) {
                            packetBSEFnO bseNse = (packetBSEFnO) SDataStore.bseFnoIndexes.get(SDataStore.parentFrame.getSelectedSymbol());
                            if (
                                    StringDecoder.decode(32).equalsIgnoreCase(bseNse.series)
                                    ) {
                     				SDataStore.parentFrame.openOrderEntry(
                                            StringDecoder.decode(4900),
                                            StringDecoder.decode(4907),
                                            SDataStore.parentFrame.getSelectedSymbol(),
                                            StringDecoder.decode(4907),
                                            StringDecoder.decode(4907),
                                            StringDecoder.decode(4907),
                                            StringDecoder.decode(4907),
                                            StringDecoder.decode(4907),
                                            StringDecoder.decode(4907),
                                            StringDecoder.decode(4907),
                                            StringDecoder.decode(4907),
                                            StringDecoder.decode(4907),
                                            StringDecoder.decode(4909),
                                            StringDecoder.decode(4907),
                                            StringDecoder.decode(4907)
                                        );
                                    }
                                } else {
                    // This fallback differs from moveUpButton's only by decode(4900) in position
                    // 1. Every other slot, including the symbol and segment, is decode(4907).
                    SDataStore.parentFrame.openOrderEntry(
                    		StringDecoder.decode(4900),
                    		StringDecoder.decode(4907),
                    		StringDecoder.decode(4907),
                    		StringDecoder.decode(4907),
                    		StringDecoder.decode(4907),
                    		StringDecoder.decode(4907),
                    		StringDecoder.decode(4907),
                    		StringDecoder.decode(4907),
                    		StringDecoder.decode(4907),
                    		StringDecoder.decode(4907),
                    		StringDecoder.decode(4907),
                    		StringDecoder.decode(4907),
                    		StringDecoder.decode(4907),
                    		StringDecoder.decode(4907),
                    		StringDecoder.decode(4907));
        			}

        	}
        });

        moveRightButton.addActionListener(new ActionListener() {
        	public void actionPerformed(ActionEvent e) {
        		String segment = SDataStore.parentFrame.getSelectedSegment();

        		// This handler matches moveLeftButton exactly, including the decode(4900) first
        		// argument.
        		if (StringDecoder.decode(4851).equalsIgnoreCase(segment) && SDataStore.entryNames.contains(SDataStore.parentFrame.getSelectedSymbol())) {
        			SDataStore.parentFrame.openOrderEntry(
        					StringDecoder.decode(4900),
                   		StringDecoder.decode(4907),
                   		SDataStore.parentFrame.getSelectedSymbol(),
                   		StringDecoder.decode(4907),
                   		StringDecoder.decode(4907),
                   		StringDecoder.decode(4907),
                   		StringDecoder.decode(4907),
                   		StringDecoder.decode(4907),
                   		StringDecoder.decode(4907),
                   		StringDecoder.decode(4907),
                   		StringDecoder.decode(4907),
                   		StringDecoder.decode(4907),
                   		StringDecoder.decode(4851),
                   		StringDecoder.decode(4907),
                   		StringDecoder.decode(4907));
        			} else if (StringDecoder.decode(4909).equalsIgnoreCase(segment) && SDataStore.parentFrame.getSelectedSymbol().startsWith(StringDecoder.decode(5818))) {
                            packetBSEFnO bseNse = (packetBSEFnO) SDataStore.bseFnoData.get(SDataStore.parentFrame.getSelectedSymbol());
                            if (
                                    StringDecoder.decode(32).equalsIgnoreCase(bseNse.series)
                                    ) {
                     				SDataStore.parentFrame.openOrderEntry(
                                            StringDecoder.decode(4900),
                                            StringDecoder.decode(4907),
                                            SDataStore.parentFrame.getSelectedSymbol(),
                                            StringDecoder.decode(4907),
                                            StringDecoder.decode(4907),
                                            StringDecoder.decode(4907),
                                            StringDecoder.decode(4907),
                                            StringDecoder.decode(4907),
                                            StringDecoder.decode(4907),
                                            StringDecoder.decode(4907),
                                            StringDecoder.decode(4907),
                                            StringDecoder.decode(4907),
                                            StringDecoder.decode(4909),
                                            StringDecoder.decode(4907),
                                            StringDecoder.decode(4907)
                                        );
                                    }
                                } else if (StringDecoder.decode(4909).equalsIgnoreCase(segment) && SDataStore.parentFrame.getSelectedSymbol().startsWith(StringDecoder.decode(5961))) {
                            packetBSEFnO bseNse = (packetBSEFnO) SDataStore.bseFnoIndexes.get(SDataStore.parentFrame.getSelectedSymbol());
                            if (
                                    StringDecoder.decode(32).equalsIgnoreCase(bseNse.series)
                                    ) {
                     				SDataStore.parentFrame.openOrderEntry(
                                            StringDecoder.decode(4900),
                                            StringDecoder.decode(4907),
                                            SDataStore.parentFrame.getSelectedSymbol(),
                                            StringDecoder.decode(4907),
                                            StringDecoder.decode(4907),
                                            StringDecoder.decode(4907),
                                            StringDecoder.decode(4907),
                                            StringDecoder.decode(4907),
                                            StringDecoder.decode(4907),
                                            StringDecoder.decode(4907),
                                            StringDecoder.decode(4907),
                                            StringDecoder.decode(4907),
                                            StringDecoder.decode(4909),
                                            StringDecoder.decode(4907),
                                            StringDecoder.decode(4907)
                                        );
                                    }
                                } else {
                    SDataStore.parentFrame.openOrderEntry(
                    		StringDecoder.decode(4900),
                    		StringDecoder.decode(4907),
                    		StringDecoder.decode(4907),
                    		StringDecoder.decode(4907),
                    		StringDecoder.decode(4907),
                    		StringDecoder.decode(4907),
                    		StringDecoder.decode(4907),
                    		StringDecoder.decode(4907),
                    		StringDecoder.decode(4907),
                    		StringDecoder.decode(4907),
                    		StringDecoder.decode(4907),
                    		StringDecoder.decode(4907),
                    		StringDecoder.decode(4907),
                    		StringDecoder.decode(4907),
                    		StringDecoder.decode(4907));
        			}

        	}
        });

        // refreshButton calls ActionHandler.openPortfolio2, whereas appendButton in whitePaper42
        // calls openPortfolio. The two buttons lead to different methods.
        refreshButton.addActionListener(new ActionListener() {
    		public void actionPerformed(ActionEvent e) {
    			ActionHandler.openPortfolio2();
    		}
        });

        exportButton.addActionListener(new ActionListener() {
    		public void actionPerformed(ActionEvent e) {
    			ActionHandler.openOrders();
    		}
        });

        importButton.addActionListener(new ActionListener() {
    		public void actionPerformed(ActionEvent e) {
    			ActionHandler.openReports();
    		}
        });

        windowsList.addActionListener(new ActionListener() {
    		public void actionPerformed(ActionEvent e) {
    			ActionHandler.openHelp();
    		}
        });

        // openRecentButton passes decode(4900) to ActionHandler.openPage and closeButton passes
        // decode(4894). This is the same key split as between saveButton and newButton.
        openRecentButton.addActionListener(new ActionListener() {
    		public void actionPerformed(ActionEvent e) {
    			ActionHandler.openPage(StringDecoder.decode(4900));
    		}
        });

        closeButton.addActionListener(new ActionListener() {
    		public void actionPerformed(ActionEvent e) {
    			ActionHandler.openPage(StringDecoder.decode(4894));
    		}
        });

        addFavouriteButton.addActionListener(new ActionListener() {
    		public void actionPerformed(ActionEvent e) {
    			// A null segment fails both Constants comparisons and falls to the final else,
    			// which opens the sell-side quick entry with no symbol preselected.
    			String segment = SDataStore.parentFrame.getSelectedSegment();

    				// This handler follows the same branching as moveUpButton, but it uses
    				// Constants.equityType and Constants.fnoType in place of decode(4851) and
    				// decode(4909). It opens the quick entry with Constants.sellSide as its first
    				// argument.
    				if (Constants.equityType.getValue().equalsIgnoreCase(segment) && SDataStore.entryNames.contains(SDataStore.parentFrame.getSelectedSymbol())) {
        			// The segment slot receives Constants.equityType.getValue() rather than the
        			// local segment. As in the move handlers, a difference in letter case in the
        			// selection is not passed on.
        			SDataStore.parentFrame.showQuickOrderEntry(Constants.sellSide.getValue(),
        					StringDecoder.decode(4907),
        					SDataStore.parentFrame.getSelectedSymbol(),
        					StringDecoder.decode(4907),
        					StringDecoder.decode(4907),
        					StringDecoder.decode(4907),
        					StringDecoder.decode(4907),
        					StringDecoder.decode(4907),
        					StringDecoder.decode(4907),
        					StringDecoder.decode(4907),
        					StringDecoder.decode(4907),
        					StringDecoder.decode(4907),
        					Constants.equityType.getValue(),
        					StringDecoder.decode(4907),
        					StringDecoder.decode(4907));
                       		} else if (Constants.fnoType.getValue().equalsIgnoreCase(segment) && SDataStore.parentFrame.getSelectedSymbol().startsWith(StringDecoder.decode(5818))) {
                   // The symbol must be present in bseFnoData as a packetBSEFnO, since its series
                   // is read directly. A series other than decode(32) leaves the click without
                   // effect.
                   packetBSEFnO bseNse = (packetBSEFnO) SDataStore.bseFnoData.get(SDataStore.parentFrame.getSelectedSymbol());
                   if (
                           StringDecoder.decode(32).equalsIgnoreCase(bseNse.series)
                           ) {
               			SDataStore.parentFrame.showQuickOrderEntry(Constants.sellSide.getValue(),
               					StringDecoder.decode(4907),
               					SDataStore.parentFrame.getSelectedSymbol(),
               					StringDecoder.decode(4907),
               					StringDecoder.decode(4907),
               					StringDecoder.decode(4907),
               					StringDecoder.decode(4907),
               					StringDecoder.decode(4907),
               					StringDecoder.decode(4907),
               					StringDecoder.decode(4907),
               					StringDecoder.decode(4907),
               					StringDecoder.decode(4907),
               					Constants.fnoType.getValue(),
               					StringDecoder.decode(4907),
               					StringDecoder.decode(4907));
                        } } else if (Constants.fnoType.getValue().equalsIgnoreCase(segment) && SDataStore.parentFrame.getSelectedSymbol().startsWith(StringDecoder.decode(5961))) {
                   // This is the index counterpart of the branch above and looks up bseFnoIndexes
                   // instead of bseFnoData.
                   packetBSEFnO bseNse = (packetBSEFnO) SDataStore.bseFnoIndexes.get(SDataStore.parentFrame.getSelectedSymbol());
                   if (
                           StringDecoder.decode(32).equalsIgnoreCase(bseNse.series)
                           ) {
               			SDataStore.parentFrame.showQuickOrderEntry(Constants.sellSide.getValue(),
               					StringDecoder.decode(4907),
               					SDataStore.parentFrame.getSelectedSymbol(),
               					StringDecoder.decode(4907),
               					StringDecoder.decode(4907),
               					StringDecoder.decode(4907),
               					StringDecoder.decode(4907),
               					StringDecoder.decode(4907),
               					StringDecoder.decode(4907),
               					StringDecoder.decode(4907),
               					StringDecoder.decode(4907),
               					StringDecoder.decode(4907),
               					Constants.fnoType.getValue(),
               					StringDecoder.decode(4907),
               					StringDecoder.decode(4907));
                        } } else {
                // With no recognised segment and symbol, the quick entry opens on the sell side
                // with every other position set to decode(4907).
                SDataStore.parentFrame.showQuickOrderEntry(Constants.sellSide.getValue(),
                		StringDecoder.decode(4907),
                		StringDecoder.decode(4907),
                		StringDecoder.decode(4907),
                		StringDecoder.decode(4907),
                		StringDecoder.decode(4907),
                		StringDecoder.decode(4907),
                		StringDecoder.decode(4907),
                		StringDecoder.decode(4907),
    					StringDecoder.decode(4907),
    					StringDecoder.decode(4907),
    					StringDecoder.decode(4907),
    					StringDecoder.decode(4907),
    					StringDecoder.decode(4907),
    					StringDecoder.decode(4907));
        			}

    		 Object obj = null;
    		}
        });

        removeFavouriteButton.addActionListener(new ActionListener() {
    		public void actionPerformed(ActionEvent e) {
    			String segment = SDataStore.parentFrame.getSelectedSegment();

    				// This is identical to addFavouriteButton's handler, except that every branch
    				// passes Constants.buySide in place of Constants.sellSide.
    				if (Constants.equityType.getValue().equalsIgnoreCase(segment) && SDataStore.entryNames.contains(SDataStore.parentFrame.getSelectedSymbol())) {
        			SDataStore.parentFrame.showQuickOrderEntry(Constants.buySide.getValue(),
        					StringDecoder.decode(4907),
        					SDataStore.parentFrame.getSelectedSymbol(),
        					StringDecoder.decode(4907),
        					StringDecoder.decode(4907),
        					StringDecoder.decode(4907),
        					StringDecoder.decode(4907),
        					StringDecoder.decode(4907),
        					StringDecoder.decode(4907),
        					StringDecoder.decode(4907),
        					StringDecoder.decode(4907),
        					StringDecoder.decode(4907),
        					Constants.equityType.getValue(),
        					StringDecoder.decode(4907),
        					StringDecoder.decode(4907));
                       		} else if (Constants.fnoType.getValue().equalsIgnoreCase(segment) && SDataStore.parentFrame.getSelectedSymbol().startsWith(StringDecoder.decode(5818))) {
                   // Because this branch is tested before the decode(5961) branch, a symbol with
                   // both prefixes is looked up in bseFnoData here as well.
                   packetBSEFnO bseNse = (packetBSEFnO) SDataStore.bseFnoData.get(SDataStore.parentFrame.getSelectedSymbol());
                   if (
                           StringDecoder.decode(32).equalsIgnoreCase(bseNse.series)
                           ) {
               			SDataStore.parentFrame.showQuickOrderEntry(Constants.buySide.getValue(),
               					StringDecoder.decode(4907),
               					SDataStore.parentFrame.getSelectedSymbol(),
               					StringDecoder.decode(4907),
               					StringDecoder.decode(4907),
               					StringDecoder.decode(4907),
               					StringDecoder.decode(4907),
               					StringDecoder.decode(4907),
               					StringDecoder.decode(4907),
               					StringDecoder.decode(4907),
               					StringDecoder.decode(4907),
               					StringDecoder.decode(4907),
               					Constants.fnoType.getValue(),
               					StringDecoder.decode(4907),
               					StringDecoder.decode(4907));
                        } } else if (Constants.fnoType.getValue().equalsIgnoreCase(segment) && SDataStore.parentFrame.getSelectedSymbol().startsWith(StringDecoder.decode(5961))) {
                   packetBSEFnO bseNse = (packetBSEFnO) SDataStore.bseFnoIndexes.get(SDataStore.parentFrame.getSelectedSymbol());
                   if (
                           StringDecoder.decode(32).equalsIgnoreCase(bseNse.series)
                           ) {
               			SDataStore.parentFrame.showQuickOrderEntry(Constants.buySide.getValue(),
               					StringDecoder.decode(4907),
               					SDataStore.parentFrame.getSelectedSymbol(),
               					StringDecoder.decode(4907),
               					StringDecoder.decode(4907),
               					StringDecoder.decode(4907),
               					StringDecoder.decode(4907),
               					StringDecoder.decode(4907),
               					StringDecoder.decode(4907),
               					StringDecoder.decode(4907),
               					StringDecoder.decode(4907),
               					StringDecoder.decode(4907),
               					Constants.fnoType.getValue(),
               					StringDecoder.decode(4907),
               					StringDecoder.decode(4907));
                        } } else {
                // With no recognised segment and symbol, the quick entry opens on the buy side
                // with every other position set to decode(4907).
                SDataStore.parentFrame.showQuickOrderEntry(Constants.buySide.getValue(),
                		StringDecoder.decode(4907),
                		StringDecoder.decode(4907),
                		StringDecoder.decode(4907),
                		StringDecoder.decode(4907),
                		StringDecoder.decode(4907),
                		StringDecoder.decode(4907),
                		StringDecoder.decode(4907),
                		StringDecoder.decode(4907),
    					StringDecoder.decode(4907),
    					StringDecoder.decode(4907),
    					StringDecoder.decode(4907),
    					StringDecoder.decode(4907),
    					StringDecoder.decode(4907),
    					StringDecoder.decode(4907));
        			}

    		 Object obj = null;
    		}
        });

        updateButton.addActionListener(new ActionListener() {
    		public void actionPerformed(ActionEvent e) {

        			// openOptionChain receives nothing from the selection, so this button behaves
        			// the same whatever segment or symbol is selected.
        			SDataStore.parentFrame.openOptionChain();

    			Object obj = null;
    		}
        });

        sendButton.addActionListener(new ActionListener() {
    		public void actionPerformed(ActionEvent e) {
                // refreshAll takes no arguments. The button can be clicked only when useSound was
                // set at build time and reportsGroup joined the task.
                SDataStore.parentFrame.refreshAll();
    		}
        });

        printPreviewButton.addActionListener(new ActionListener() {
    		public void actionPerformed(ActionEvent e) {
                // The workerThread is only constructed here with code 34 and the session token; no
                // reference to it is kept.
                new workerThread(34,
                        SDataStore.sessionToken, "", 0, 0);

           }
        });

        RibbonTask overviewTask;
        // Everything from collecting the bands to creating the task sits inside one try. An
        // exception here or in buildBrowserLinksBand is printed and the method returns null, so
        // callers have to check for null before using the task.
        try {
        // The bands appear in this order: whitePaper42c, whitePaper42b, whitePaper42, then
        // reportsGroup and the links band.
        ArrayList bands = new ArrayList();
        bands.add(whitePaper42c);
        bands.add(whitePaper42b);
        bands.add(whitePaper42);
	        try {
	            // Any exception thrown by this check is ignored, so reportsGroup is simply left
	            // out of the task while the three bands above and the links band still appear.
	            // When SDataStore.useSound is false, reportsGroup holds no buttons at all.
	            if (reportsGroup.getRibbonComponents(0) != null) {
	            	// With reportsGroup included the task holds five bands, otherwise four.
	            	// whitePaper42c, whitePaper42b, whitePaper42 and the links band are added
	            	// without any condition.
	            	bands.add(reportsGroup);
	            }
	        } catch (Exception ex) {

	        }

	    	// buildBrowserLinksBand creates new buttons and listeners on every call, so two calls
	    	// to buildMainTask produce two independent links bands.
	    	bands.add(buildBrowserLinksBand());
	        // The task title is decode(87278), and NewMenuBar.createTask receives the bands in the
	        // order they were added to the list.
	        overviewTask = NewMenuBar.createTask(StringDecoder.decode(87278), (AbstractRibbonBand[]) bands.toArray(new AbstractRibbonBand[bands.size()]));

	        // The task key tip, decode(-30656), is the same key set earlier as the expand key tip
	        // of whitePaper42.
	        overviewTask.setKeyTip(StringDecoder.decode(-30656));
	        return overviewTask;
        } catch (Exception ex) {
        	// The exception is only printed, not rethrown, so the caller sees nothing but the null
        	// result.
        	ex.printStackTrace();
        }

        // This is reached only after an exception, because the try returns the task on success.
        return null;
    }

	/**
	 * This builds a new band on each call, holding the link, list and settings buttons. Membership
	 * depends on SDataStore.exitOnError, hideGrid and optionTwo, all read at build time. Only the
	 * popup of newSubButton1 rereads its flags later.
	 */
	private JRibbonBand buildBrowserLinksBand() {
		// appendGroup's title is decode(86604). Like every other band here it gets no icon, and
		// its expand key tip is decode(-4381).
		JRibbonBand appendGroup = new JRibbonBand(StringDecoder.decode(86604), null);
		appendGroup.setExpandButtonKeyTip(StringDecoder.decode(-4381));

        // newSubButton1 becomes a popup-only button that opens the four menu buttons.
        // newSubButton2 and newSubButton3 share icon key 122154 and are handled by ActionHandler
        // instances.
        JCommandButton newSubButton1 = new JCommandButton(StringDecoder.decode(86610), loadIcon(StringDecoder.decode(127916)));
        JCommandButton newSubButton2 = new JCommandButton(StringDecoder.decode(86620), loadIcon(StringDecoder.decode(122154)));
        JCommandButton newSubButton3 = new JCommandButton(StringDecoder.decode(86645), loadIcon(StringDecoder.decode(122154)));

        // These four menu buttons go only into newSubButton1's popup, never directly into the
        // band. Their listeners below open the browser links.
        JCommandMenuButton equityButton = new JCommandMenuButton(StringDecoder.decode(66135), loadIcon(StringDecoder.decode(118973)));
        JCommandMenuButton fnoButton = new JCommandMenuButton(StringDecoder.decode(80544), loadIcon(StringDecoder.decode(117746)));
        JCommandMenuButton commodityButton = new JCommandMenuButton(StringDecoder.decode(66125), loadIcon(StringDecoder.decode(-18294)));
        JCommandMenuButton currencyButton = new JCommandMenuButton(StringDecoder.decode(85686), loadIcon(StringDecoder.decode(122199)));

        // newSubButton3a and newSubButton3b appear only when exitOnError is set, next to
        // newSubButton1. Each opens a browser address pair directly.
        JCommandButton newSubButton3a = new JCommandButton(StringDecoder.decode(86511), loadIcon(StringDecoder.decode(121600)));
        JCommandButton newSubButton3b = new JCommandButton(StringDecoder.decode(86664), loadIcon(StringDecoder.decode(122169)));
        JCommandButton newSubButton4 = new JCommandButton(StringDecoder.decode(86682), loadIcon(StringDecoder.decode(122314)));

        // newSubButton4's key tip, decode(-2194), is also newSubButton1's popup key tip. Both
        // buttons are in the band together when exitOnError is set and hideGrid or optionTwo is
        // set too.
        newSubButton4.setActionKeyTip(StringDecoder.decode(-2194));
        newSubButton4.setActionRichTooltip(new RichTooltip(
        		StringDecoder.decode(86682),
        		StringDecoder.decode(122802)));

        // restoreDefaultsButton uses its label key, 87409, for both the tooltip title and the
        // tooltip body.
        JCommandButton restoreDefaultsButton = new JCommandButton(StringDecoder.decode(87409), loadIcon(StringDecoder.decode(127930)));

        restoreDefaultsButton.setActionKeyTip(StringDecoder.decode(-28177));
        restoreDefaultsButton.setActionRichTooltip(new RichTooltip(
        		StringDecoder.decode(87409),
        		StringDecoder.decode(87409)));

        // restoreDefaultsButton is added to the band only when SDataStore.optionTwo is set, but
        // its listener is attached regardless.
        restoreDefaultsButton.addActionListener(new ActionListener() {
    		public void actionPerformed(ActionEvent e) {
    			ActionHandler.openSettings2();
    		}
        });

        newSubButton4.addActionListener(new ActionListener() {
    		public void actionPerformed(ActionEvent e) {
    			// Any exception from loadListED is discarded, so a failed load leaves the UI
    			// unchanged, with nothing logged.
    			try {
    				// Action listeners run on the Swing event thread, so the interface waits until
    				// loadListED returns or throws.
    				SDataStore.parentFrame.loadListED();
    			} catch (Exception ex) {

    			}
    		}
        });

        // Flamingo asks this callback for a panel each time the popup opens. A fresh
        // JCommandPopupMenu is built on every call, so the four SDataStore flags below are read
        // when the user opens the menu, not when the band is built. The same four menu button
        // instances are reused across calls, and Swing lets a component have only one parent, so
        // each new popup takes them over from the previous one.
        newSubButton1.setPopupCallback(new PopupPanelCallback() {

            @Override
            public JPopupPanel getPopupPanel(JCommandButton commandButton) {
                // Worked example: suppose hasPendingOrders and marketOpen are true and the other
                // five flags are false. The popup then lists equityButton, then currencyButton.
                // With all seven flags false it opens with no items, and the fixed order of the
                // four checks sets the menu order.
                final JCommandPopupMenu popupMenu = new JCommandPopupMenu();

                if (SDataStore.autoRefresh2 || SDataStore.hasPendingOrders)
                    popupMenu.addMenuButton(equityButton);

                if (SDataStore.hideGrid || SDataStore.optionTwo)
                    popupMenu.addMenuButton(fnoButton);

                if (SDataStore.intradayFlag || SDataStore.optionFlag)
                    popupMenu.addMenuButton(commodityButton);

                if (SDataStore.marketOpen)
                    popupMenu.addMenuButton(currencyButton);

                // The black background is set on each newly built popup menu, so it applies every
                // time the menu opens.
                popupMenu.setBackground(Color.black);
                return popupMenu;
            }
        });

        // POPUP_ONLY makes the whole button open the popup, with no separate action area.
        // Accordingly, newSubButton1 gets a popup key tip below and no action listener.
        newSubButton1.setCommandButtonKind(JCommandButton.CommandButtonKind.POPUP_ONLY);

        // newSubButton4 uses the same condition that controls fnoButton in the popup.
        if (SDataStore.hideGrid || SDataStore.optionTwo)
        	appendGroup.addCommandButton(newSubButton4, RibbonElementPriority.TOP);

        // Worked example: exitOnError false, hideGrid true and optionTwo false give newSubButton4,
        // newSubButton2, newSubButton3. exitOnError true with optionTwo true gives newSubButton4,
        // restoreDefaultsButton, newSubButton1, newSubButton3a, newSubButton3b.
        if (SDataStore.optionTwo)
        	appendGroup.addCommandButton(restoreDefaultsButton, RibbonElementPriority.TOP);

        // This check and the next one are exact opposites, so the band holds either newSubButton2
        // and newSubButton3, or newSubButton1, newSubButton3a and newSubButton3b, never both sets.
        // newSubButton4 and restoreDefaultsButton are added independently of
        // SDataStore.exitOnError.
        if (!SDataStore.exitOnError) {
        	appendGroup.addCommandButton(newSubButton2, RibbonElementPriority.TOP);
        	appendGroup.addCommandButton(newSubButton3, RibbonElementPriority.TOP);
        }

        if (SDataStore.exitOnError) {
        	appendGroup.addCommandButton(newSubButton1, RibbonElementPriority.TOP);
        	appendGroup.addCommandButton(newSubButton3a, RibbonElementPriority.TOP);
        	appendGroup.addCommandButton(newSubButton3b, RibbonElementPriority.TOP);
        }

        // Like whitePaper42c and whitePaper42b, this band goes straight from None to the icon,
        // with no medium step in between.
        appendGroup.setResizePolicies(java.util.Arrays.asList(
                new CoreRibbonResizePolicies.None(
                        appendGroup.getControlPanel()),
               new IconRibbonBandResizePolicy(
                       appendGroup.getControlPanel())));

        // newSubButton2 and newSubButton3 have key tips 127947 and 26723. These two buttons are in
        // the band only when exitOnError is clear.
        newSubButton2.setActionKeyTip(StringDecoder.decode(127947));
        // For newSubButton2, newSubButton3, newSubButton1, newSubButton3a and newSubButton3b, the
        // tooltip title and body use the same key as the button label.
        newSubButton2.setActionRichTooltip(new RichTooltip(
                StringDecoder.decode(86620),
                StringDecoder.decode(86620)));

        newSubButton3.setActionKeyTip(StringDecoder.decode(26723));
        newSubButton3.setActionRichTooltip(new RichTooltip(
                StringDecoder.decode(86645),
                StringDecoder.decode(86645)));

        newSubButton1.setPopupKeyTip(StringDecoder.decode(-2194));
        newSubButton1.setActionRichTooltip(new RichTooltip(
                StringDecoder.decode(86610),
                StringDecoder.decode(86610)));

        // The key tips of the four menu buttons are set once, here. Every popup built by the
        // callback reuses the same instances, so the key tips carry over to each popup.
        equityButton.setActionKeyTip(StringDecoder.decode(4839));
        equityButton.setActionRichTooltip(new RichTooltip(
                StringDecoder.decode(66135),
                StringDecoder.decode(127950)));

	     fnoButton.setActionKeyTip(StringDecoder.decode(4892));
	     fnoButton.setActionRichTooltip(new RichTooltip(
	             StringDecoder.decode(80544),
	             StringDecoder.decode(127971)));

	     commodityButton.setActionKeyTip(StringDecoder.decode(-28065));
	     commodityButton.setActionRichTooltip(new RichTooltip(
	             StringDecoder.decode(66125),
	             StringDecoder.decode(127989)));

	     currencyButton.setActionKeyTip(StringDecoder.decode(128013));
	     currencyButton.setActionRichTooltip(new RichTooltip(
	             StringDecoder.decode(85686),
	             StringDecoder.decode(128016)));

	     // newSubButton3a's key tip key equals exportButton's, and newSubButton3b's, set next,
	     // equals saveButton's.
	     newSubButton3a.setActionKeyTip(StringDecoder.decode(8813));
	     newSubButton3a.setActionRichTooltip(new RichTooltip(
	             StringDecoder.decode(86511),
	             StringDecoder.decode(86511)));

	     newSubButton3b.setActionKeyTip(StringDecoder.decode(4898));
	     newSubButton3b.setActionRichTooltip(new RichTooltip(
	             StringDecoder.decode(86664),
	             StringDecoder.decode(86664)));

        // newSubButton2 and newSubButton3, like paintButton, each get their own ActionHandler
        // instance instead of an anonymous listener.
        newSubButton2.addActionListener(new ActionHandler());

        newSubButton3.addActionListener(new ActionHandler());

     // newSubButton3b is the only link whose first address ends with SDataStore.mode2 after its
     // suffix key. mode2 is read at click time.
     newSubButton3b.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent e) {
               // dataFileName, sessionToken, dateFormatPattern and mode2 are read from SDataStore
               // on each click. A session token that changes after the build is therefore used
               // without rebuilding the band.
               try {
                   // The first address is built as dataFileName, then decode(-12409),
                   // decode(-13277), the session token, decode(-13269) and dateFormatPattern, then
                   // a suffix chosen per button. The second address is decode(9100) followed by
                   // the session token. The six link handlers differ only in the suffix: here it
                   // is decode(80394) plus SDataStore.mode2, and for the others it is 80381,
                   // 80368, 80355, 80342 or 80329. Keep the shared prefix identical across all six
                   // when changing it. An IOException is swallowed, so a failed launch does
                   // nothing visible.
                   PIBBrowser.browseUrlPair(
                		   SDataStore.dataFileName
                           + StringDecoder.decode(-12409)
                           + StringDecoder.decode(-13277)
                           + SDataStore.sessionToken
                           + StringDecoder.decode(-13269)
                           + SDataStore.dateFormatPattern
                           + StringDecoder.decode(80394)
                           + SDataStore.mode2,
                           StringDecoder.decode(9100)
                           + SDataStore.sessionToken);
               } catch (IOException ex) {
               }
           }
       });

     // newSubButton3a's address uses suffix key 80381 and appends no mode value.
     newSubButton3a.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent e) {
               try {
                   PIBBrowser.browseUrlPair(
                		   SDataStore.dataFileName
                           + StringDecoder.decode(-12409)
                           + StringDecoder.decode(-13277)
                           + SDataStore.sessionToken
                           + StringDecoder.decode(-13269)
                           + SDataStore.dateFormatPattern
                           + StringDecoder.decode(80381),
                           StringDecoder.decode(9100)
                           + SDataStore.sessionToken);
               } catch (IOException ex) {
               }
           }
       });
     // The four menu-button links can fire only while their popup is open, and what the popup
     // lists depends on the flags read when the menu was opened.
     equityButton.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent e) {
               try {
                   PIBBrowser.browseUrlPair(
                		   SDataStore.dataFileName
                           + StringDecoder.decode(-12409)
                           + StringDecoder.decode(-13277)
                           + SDataStore.sessionToken
                           + StringDecoder.decode(-13269)
                           + SDataStore.dateFormatPattern
                           + StringDecoder.decode(80368),
                           StringDecoder.decode(9100)
                           + SDataStore.sessionToken);
               } catch (IOException ex) {
               }
           }
       });
     fnoButton.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent e) {
               try {
                   PIBBrowser.browseUrlPair(
                		   SDataStore.dataFileName
                           + StringDecoder.decode(-12409)
                           + StringDecoder.decode(-13277)
                           + SDataStore.sessionToken
                           + StringDecoder.decode(-13269)
                           + SDataStore.dateFormatPattern
                           + StringDecoder.decode(80355),
                           StringDecoder.decode(9100)
                           + SDataStore.sessionToken);
               } catch (IOException ex) {
               }
           }
       });
     commodityButton.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent e) {
               try {
                   PIBBrowser.browseUrlPair(
                		   SDataStore.dataFileName
                           + StringDecoder.decode(-12409)
                           + StringDecoder.decode(-13277)
                           + SDataStore.sessionToken
                           + StringDecoder.decode(-13269)
                           + SDataStore.dateFormatPattern
                           + StringDecoder.decode(80342),
                           StringDecoder.decode(9100)
                           + SDataStore.sessionToken);
               } catch (IOException ex) {
               }
           }
       });
     // Like the other five link handlers, this one catches only IOException. Any other exception
     // from browseUrlPair propagates out of the listener.
     currencyButton.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent e) {
               try {
                   PIBBrowser.browseUrlPair(
                		   SDataStore.dataFileName
                           + StringDecoder.decode(-12409)
                           + StringDecoder.decode(-13277)
                           + SDataStore.sessionToken
                           + StringDecoder.decode(-13269)
                           + SDataStore.dateFormatPattern
                           + StringDecoder.decode(80329),
                           StringDecoder.decode(9100)
                           + SDataStore.sessionToken);
               } catch (IOException ex) {
               }
           }
       });

	    // The listeners and the popup callback capture locals such as equityButton, which are
	    // never reassigned, as Java requires for captured variables. The returned band keeps those
	    // buttons reachable.
	    return appendGroup;
	}

	/**
	 * This is public because the log-off button calls it, and it can also be reached from outside.
	 * It opens showOrderDialog with decode(4894) first, decode(12769) in position 15, decode(4907)
	 * everywhere else, and false as the final flag.
	 */
	public void resetSession() {
        // No other entry call here reads neither the selection nor an SDataStore flag. The dialog
        // therefore opens the same way whatever is selected, with 16 string arguments followed by
        // a trailing boolean.
        SDataStore.parentFrame.showOrderDialog(
        		StringDecoder.decode(4894),
        		StringDecoder.decode(4907),
        		StringDecoder.decode(4907),
        		StringDecoder.decode(4907),
        		StringDecoder.decode(4907),
        		StringDecoder.decode(4907),
        		StringDecoder.decode(4907),
        		StringDecoder.decode(4907),
        		StringDecoder.decode(4907),
        		StringDecoder.decode(4907),
        		StringDecoder.decode(4907),
        		StringDecoder.decode(4907),
        		StringDecoder.decode(4907),
        		StringDecoder.decode(4907),
        		StringDecoder.decode(12769),
        		StringDecoder.decode(4907),
        		false);
	}
}
