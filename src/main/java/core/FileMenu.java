/*
 * Builds the ribbon task for the application's main window: it creates ribbon bands and command
 * buttons, attaches click handlers, and decides which buttons and bands appear. buildRibbonTask is
 * the only entry point. It reads shared state in SDataStore (mode2, fieldValues, instances,
 * whatsNewList and several boolean flags) once, while building. Some popup callbacks read those
 * flags again each time their popup opens. Most handlers forward straight to
 * SDataStore.parentFrame, and every label, key tip and tooltip comes from StringDecoder.decode
 * with a numeric key. Icons come from loadIcon, and the finished bands go to
 * NewMenuBar.createTask.
 */
package core;

import text.StringDecoder;

import com.garralia.PIBBrowser;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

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
 * Each instance keeps the ribbon button and the four menu items that must outlive one call to
 * buildRibbonTask; the rest of the ribbon lives only in local variables and listener closures.
 */
public class FileMenu {

	/**
	 * Null until buildRibbonTask runs, which assigns it. A second call replaces it with a new
	 * button, so anything holding the old reference keeps the old button.
	 */
	JCommandButton ribbonButton;
	/**
	 * These four fields are built when the FileMenu is constructed, so StringDecoder must already
	 * work at that point. Each label has two separate JMenuItem instances because a Swing
	 * component can sit in only one container at a time, and buildRibbonTask hands one of each
	 * pair to addItem and the other to addSecondaryItem... actually both items of a label go to
	 * the same method.
	 */
	JMenuItem firstMenuItem = new JMenuItem(StringDecoder.decode(5353));
	JMenuItem secondMenuItem = new JMenuItem(StringDecoder.decode(5357));
	/**
	 * A second item with the same label key as firstMenuItem; buildRibbonTask passes both to
	 * parentFrame.addItem.
	 */
	JMenuItem firstMenuItemCopy = new JMenuItem(StringDecoder.decode(5353));
	/**
	 * A second item with the same label key as secondMenuItem; both are passed to
	 * parentFrame.addSecondaryItem.
	 */
	JMenuItem secondMenuItemCopy = new JMenuItem(StringDecoder.decode(5357));

	/**
	 * Loads the icon.
	 * 
	 * @param fileName
	 *            the file name
	 * @return the resizable icon
	 */
	public static ResizableIcon loadIcon(String fileName) {
		// The decoded prefix is joined to fileName, and the result is looked up through
		// NewMenuBar's class loader, not this class's. It is then wrapped at a fixed 48x48 size.
		// When no resource matches, getResource returns null and that null is passed on to
		// getIcon.
		return ImageWrapperResizableIcon.getIcon(
				NewMenuBar.class.getClassLoader().getResource(StringDecoder.decode(85390) + fileName), new Dimension(48, 48));
	}

	/**
	 * Builds the ribbon task with its bands and buttons.
	 * 
	 * @return the ribbon task.
	 */
	public RibbonTask buildRibbonTask() {

		// The main band always opens the task. Its resize list goes from the full layout (None) to
		// a single collapsed icon, and the ribbon picks between these as the window narrows.
		JRibbonBand mainArea = new JRibbonBand(StringDecoder.decode(102186), null);
		mainArea.setExpandButtonKeyTip(StringDecoder.decode(4849));

		mainArea.setResizePolicies(Arrays.asList(
				new BaseRibbonBandResizePolicy[] {
						new CoreRibbonResizePolicies.None(mainArea.getControlPanel()),
						new IconRibbonBandResizePolicy(mainArea.getControlPanel())
		}));

		// pairArea starts with Mirror, which keeps each button at the priority it was added with
		// (all MEDIUM here). The band joins the task only if at least one button is added near the
		// end of this method.
		JRibbonBand pairArea = new JRibbonBand(StringDecoder.decode(131898), null);
		pairArea.setExpandButtonKeyTip(StringDecoder.decode(126081));

		pairArea.setResizePolicies(Arrays.asList(
				new BaseRibbonBandResizePolicy[] {
						new CoreRibbonResizePolicies.Mirror(pairArea.getControlPanel()),
						new IconRibbonBandResizePolicy(pairArea.getControlPanel())
		}));

		// Buttons reach this band only inside the mode2 != 0 branch, and the band joins the task
		// only when bottomFlag has been set to 1 there.
		JRibbonBand bottomArea1 = new JRibbonBand(StringDecoder.decode(2219), null);
		bottomArea1.setExpandButtonKeyTip(StringDecoder.decode(-31668));

		bottomArea1.setResizePolicies(Arrays.asList(
				new BaseRibbonBandResizePolicy[] {
						new CoreRibbonResizePolicies.None(bottomArea1.getControlPanel()),
						new IconRibbonBandResizePolicy(bottomArea1.getControlPanel())
		}));

		// set once a button has been added to the bottom band.
		int bottomFlag = 0;

		// These three buttons go into mainArea at TOP priority, in this order, before any
		// conditional buttons.
		final JCommandButton orderMenu = new JCommandButton(StringDecoder
				.decode(102477),
				loadIcon(StringDecoder.decode(131905)));
		ribbonButton = new JCommandButton(StringDecoder.decode(102514),
				loadIcon(StringDecoder.decode(131926)));
		final JCommandButton PIBButton = new JCommandButton(StringDecoder
				.decode(88054),
				loadIcon(StringDecoder.decode(131935)));

		// This band gets four resize steps: Mirror keeps the given priorities, Mid2Low then
		// High2Low shrink medium and then top buttons to the small form, and finally the band
		// collapses to an icon. It is added to the task only when mode2 equals 2.
		JRibbonBand distRolloverBand = new JRibbonBand(StringDecoder
				.decode(88070), null);
		distRolloverBand.setExpandButtonKeyTip(StringDecoder.decode(131950));

		distRolloverBand.setResizePolicies(Arrays.asList(
				new BaseRibbonBandResizePolicy[] {
						new CoreRibbonResizePolicies.Mirror(distRolloverBand
								.getControlPanel()),
								new CoreRibbonResizePolicies.Mid2Low(distRolloverBand
										.getControlPanel()),
										new CoreRibbonResizePolicies.High2Low(distRolloverBand
												.getControlPanel()),
												new IconRibbonBandResizePolicy(distRolloverBand.getControlPanel())
		}));

		// distributeButton is the band's only TOP button. The buttons below it are added at
		// MEDIUM, and so they are the first to shrink under Mid2Low.
		final JCommandButton distributeButton = new JCommandButton(StringDecoder
				.decode(88092),
				loadIcon(StringDecoder.decode(131953)));
		final JCommandButton assignButton = new JCommandButton(StringDecoder
				.decode(88114),
				loadIcon(StringDecoder.decode(131979)));
		final JCommandButton rolloverButton = new JCommandButton(StringDecoder
				.decode(88128),
				loadIcon(StringDecoder.decode(131997)));
		// Uses the same label and tooltip keys as greeksDetails further down, so the two buttons
		// show the same text.
		final JCommandButton rollOverAllButton = new JCommandButton(
				StringDecoder.decode(88174),
				loadIcon(StringDecoder.decode(131997)));
		final JCommandButton rlAvgButton = new JCommandButton(StringDecoder
				.decode(88201),
				loadIcon(StringDecoder.decode(131997)));
		final JCommandButton rlAvgAllButton = new JCommandButton(StringDecoder
				.decode(88227),
				loadIcon(StringDecoder.decode(131997)));
		final JCommandButton assignFifoButton = new JCommandButton(StringDecoder
				.decode(88246),
				loadIcon(StringDecoder.decode(131997)));
		final JCommandButton explodeButton = new JCommandButton(StringDecoder
				.decode(132009),
				loadIcon(StringDecoder.decode(131997)));
		final JCommandButton autoRefresh = new JCommandButton(StringDecoder.decode(88153),
				loadIcon(StringDecoder.decode(131997)));

		// Only one of the first two menu buttons is used, chosen by SDataStore.useSound. That flag
		// picks its key tip, tooltip and listener here, and it picks the popup entry when the
		// autoRefresh popup opens, so a change to the flag in between can show an entry that has
		// no listener.
		final JCommandMenuButton rlAdFAONSEContracts = new JCommandMenuButton(StringDecoder
				.decode(98411),
				loadIcon(StringDecoder.decode(131997)));
		final JCommandMenuButton rlAdFAOBothContracts = new JCommandMenuButton(StringDecoder
				.decode(88261),
				loadIcon(StringDecoder.decode(131997)));
		final JCommandMenuButton rlAdFAOBSEContracts = new JCommandMenuButton(StringDecoder
				.decode(98424),
				loadIcon(StringDecoder.decode(131997)));

		// Shares its label and tooltip keys with rolloverandUnwindAll, which is built later for
		// pairArea.
		final JCommandButton mainFrameView = new JCommandButton(StringDecoder
				.decode(88274),
				loadIcon(StringDecoder.decode(131997)));

		// rightView always receives refreshAction and notice. The band itself joins the task only
		// when toggleButton is 1, and that is set only inside the mode2 != 0 branch.
		JRibbonBand rightView = new JRibbonBand(StringDecoder
				.decode(8825), null);
		rightView.setExpandButtonKeyTip(StringDecoder.decode(-30656));
		rightView.setResizePolicies(Arrays.asList(
				new BaseRibbonBandResizePolicy[] {
						new CoreRibbonResizePolicies.None(rightView.getControlPanel()),
						new IconRibbonBandResizePolicy(rightView.getControlPanel())
		}));

		// The tooltip title and body use the same key as the button label, as do several buttons
		// below.
		final JCommandButton refreshAction = new JCommandButton(StringDecoder
				.decode(88301),
				loadIcon(StringDecoder.decode(132029)));
		refreshAction.setActionRichTooltip(new RichTooltip(StringDecoder.decode(88301), StringDecoder
				.decode(88301)));

		final JCommandButton notice = new JCommandButton(StringDecoder
				.decode(88320),
				loadIcon(StringDecoder.decode(131997)));

		notice.setActionRichTooltip(new RichTooltip(StringDecoder.decode(88320),
				StringDecoder.decode(88320)));

		// viewLog gets its popup callback and its place in rightView only inside the mode2 != 0
		// branch. When mode2 is 0 it is configured but never placed.
		final JCommandButton viewLog = new JCommandButton(StringDecoder
				.decode(-6785),
				loadIcon(StringDecoder.decode(132043)));
		viewLog.setActionRichTooltip(new RichTooltip(StringDecoder.decode(-6785),
				StringDecoder.decode(-6785)));

		viewLog.setPopupKeyTip(StringDecoder.decode(-4381));

		// These menu buttons are shared across every opening of the viewLog popup. The callback
		// adds the same instances again rather than creating new ones.
		final JCommandMenuButton jmiViewHoldLog_Items = new JCommandMenuButton(
				StringDecoder.decode(88338),
				loadIcon(StringDecoder.decode(132056)));

		final JCommandMenuButton jmiViewMarginLog_Items = new JCommandMenuButton(
				StringDecoder.decode(88355),
				loadIcon(StringDecoder.decode(132056)));
		final JCommandMenuButton jmiViewRemarksLog_Items = new JCommandMenuButton(
				StringDecoder.decode(88379),
				loadIcon(StringDecoder.decode(132056)));
		final JCommandMenuButton jmiViewDeal_Clients = new JCommandMenuButton(
				StringDecoder.decode(88391),
				loadIcon(StringDecoder.decode(132071)));
		final JCommandMenuButton jmiViewAssignUnassign_Clients = new JCommandMenuButton(
				StringDecoder.decode(132090),
				loadIcon(StringDecoder.decode(132124)));
		// Placed in mainArea only when mode2 is non-zero and prefixTag equals the decoded key 32,
		// ignoring case. Clicking it opens the system browser on a URL assembled from session
		// data.
		final JCommandButton switchBackButton = new JCommandButton(StringDecoder
				.decode(86230),
				loadIcon(StringDecoder.decode(118601)));
		// Placed in mainArea whenever mode2 is non-zero. Its clicks go to a new ActionHandler.
		final JCommandButton toggleCompact = new JCommandButton(StringDecoder.decode(132144),
				loadIcon(StringDecoder.decode(132164)));

		// Key tips for the viewLog popup items. They take effect only while that popup is open.
		jmiViewDeal_Clients.setActionKeyTip(StringDecoder.decode(4898));
		jmiViewHoldLog_Items.setActionKeyTip(StringDecoder.decode(8656));
		jmiViewMarginLog_Items.setActionKeyTip(StringDecoder.decode(12312));
		jmiViewAssignUnassign_Clients.setActionKeyTip(StringDecoder.decode(2351));
		jmiViewRemarksLog_Items.setActionKeyTip(StringDecoder.decode(-30656));

		// Joins rightView only when bClientsUploadAdmin is true. Its click opens the client upload
		// with a decoded argument.
		final JCommandButton pendingViewLog = new JCommandButton(StringDecoder
				.decode(88445),
				loadIcon(StringDecoder.decode(131997)));

		pendingViewLog.setActionRichTooltip(new RichTooltip(StringDecoder.decode(88445),
				StringDecoder.decode((88445))));

		pendingViewLog.setActionKeyTip(StringDecoder.decode(-18504));

		rightView.setCollapsedStateKeyTip(StringDecoder.decode(12312));
		refreshAction.setActionKeyTip(StringDecoder.decode(-30656));
		notice.setActionKeyTip(StringDecoder.decode(4839));

		final JCommandButton logoutAction = new JCommandButton(StringDecoder
				.decode(88456),
				loadIcon((StringDecoder.decode(132175))));

		logoutAction.setActionRichTooltip(new RichTooltip(StringDecoder.decode(88456),
				StringDecoder.decode(88456)));
		// Each button here gets its own new ActionHandler instance, so the handlers share no
		// instance state through this method.
		logoutAction.addActionListener(new ActionHandler());
		logoutAction.setActionKeyTip(StringDecoder.decode(4837));

		// Joins bottomArea1 only when parentFrame.errorList is true at the time of the check in
		// the mode2 branch.
		final JCommandButton orderToggle = new JCommandButton(StringDecoder
				.decode(88475),
				loadIcon(StringDecoder.decode(132197)));
		orderToggle.setActionKeyTip(StringDecoder.decode(2752));
		orderToggle.setActionRichTooltip(new RichTooltip(StringDecoder.decode(88475),
				StringDecoder.decode(88475)));

		// printToggle, calcToggle and actionToggle join bottomArea1 when printFlag,
		// deferOptionFlag and opt2 are 1 respectively.
		final JCommandButton printToggle = new JCommandButton(StringDecoder
				.decode(88487),
				loadIcon(StringDecoder.decode(132213)));
		printToggle.setActionRichTooltip(new RichTooltip(StringDecoder.decode(88487),
				StringDecoder.decode((88487))));

		final JCommandButton calcToggle = new JCommandButton(StringDecoder
				.decode(88519),
				loadIcon(StringDecoder.decode(132230)));
		calcToggle.setActionRichTooltip(new RichTooltip(StringDecoder.decode(88519),
				StringDecoder.decode(88519)));

		final JCommandButton actionToggle = new JCommandButton(StringDecoder
				.decode(88551),
				loadIcon(StringDecoder.decode((132244))));
		actionToggle.setActionRichTooltip(new RichTooltip(
				StringDecoder.decode((88551)),
				StringDecoder.decode(88551)));

		// A popup-only button. Its six menu entries below are shown only through the popup, and it
		// joins bottomArea1 when toggleButton2 is 1.
		final JCommandButton triggerPrint = new JCommandButton(
				StringDecoder.decode(88584),
				loadIcon(StringDecoder.decode(131997)));
		triggerPrint.setActionRichTooltip(new RichTooltip(StringDecoder.decode(88584),
				StringDecoder
				.decode(88584)));

		// These menu buttons exist only as entries in the triggerPrint popup. Their listeners are
		// attached further down.
		final JCommandMenuButton performautoSquareoff = new JCommandMenuButton(
				StringDecoder.
				decode(88607),
				loadIcon(StringDecoder.decode(131997)));

		final JCommandMenuButton autoSquareoffTradeDetails = new JCommandMenuButton(
				StringDecoder.
				decode(88630),
				loadIcon(StringDecoder.decode(131997)));

		final JCommandMenuButton autoSquareoffStatus = new JCommandMenuButton(
				StringDecoder.
				decode(88659),
				loadIcon(StringDecoder.decode(131997)));

		final JCommandMenuButton autoSquareoffActivityLog = new JCommandMenuButton(
				StringDecoder.
				decode(88681),
				loadIcon(StringDecoder.decode(131997)));

		final JCommandMenuButton autoSquareoffRemarksLog = new JCommandMenuButton(
				StringDecoder.
				decode(88709),
				loadIcon(StringDecoder.decode(131997)));

		final JCommandMenuButton autoSquareoffProgressReport = new JCommandMenuButton(
				StringDecoder.
				decode(88736),
				loadIcon(StringDecoder.decode(131997)));

		// Joins bottomArea1 only when SDataStore.hasAccess is true after the access check in the
		// mode2 branch.
		final JCommandButton switchAccount = new JCommandButton(StringDecoder
				.decode(88767),
				loadIcon(StringDecoder.decode(132259)));
		switchAccount.setActionRichTooltip(new RichTooltip(StringDecoder.decode(88767), StringDecoder
				.decode(88767)));

		// Key tips for the triggerPrint popup entries. They apply only while that popup is open.
		performautoSquareoff.setActionKeyTip(StringDecoder.decode(6278));
		autoSquareoffTradeDetails.setActionKeyTip(StringDecoder.decode(8813));
		autoSquareoffStatus.setActionKeyTip(StringDecoder.decode(4898));
		autoSquareoffActivityLog.setActionKeyTip(StringDecoder.decode(2351));
		autoSquareoffRemarksLog.setActionKeyTip(StringDecoder.decode(-30656));
		autoSquareoffProgressReport.setActionKeyTip(StringDecoder.decode(-4381));

		triggerPrint.setPopupKeyTip(StringDecoder.decode(-28065));
		printToggle.setActionKeyTip(StringDecoder.decode(132275));
		calcToggle.setActionKeyTip(StringDecoder.decode(4890));
		switchAccount.setActionKeyTip(StringDecoder.decode(88844));
		actionToggle.setActionKeyTip(StringDecoder.decode(32));

		switchBackButton.setActionKeyTip(StringDecoder.decode(118883));

		switchBackButton.setActionRichTooltip(new RichTooltip(StringDecoder
				.decode(86230),
				StringDecoder
				.decode(118885)));

		// Add actions to be executed when the RibbonButtons are clicked.
		switchBackButton.addActionListener(new ActionListener() {
			// The URL is the concatenation of dataFileName, two decoded separators, sessionToken,
			// a third separator, dateFormatPattern and a decoded suffix.
			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					// new URI throws URISyntaxException if the joined string is not a valid URI.
					// Desktop.browse can throw IOException or UnsupportedOperationException. All
					// of these land in the catch below and are logged rather than shown to the
					// user.
					Desktop.getDesktop().browse(new URI(SDataStore.dataFileName + StringDecoder.decode(-12409) + StringDecoder.decode(-13277) + SDataStore.sessionToken + StringDecoder.decode(-13269) + SDataStore.dateFormatPattern + StringDecoder.decode(102105)));
				} catch (Exception er) {
					SDataStore.logger.log(StringDecoder.decode(4404), er);
				}
			}
		});

		toggleCompact.setActionKeyTip(StringDecoder.decode(-28177));
		toggleCompact.setActionRichTooltip(new RichTooltip(StringDecoder
				.decode(132144),
				StringDecoder
				.decode(132278)));
		toggleCompact.addActionListener(new ActionHandler());

		orderToggle.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				try {
					// Any exception thrown by toggleAutoRefresh is caught and dropped, so a failed
					// toggle leaves no trace.
					SDataStore.parentFrame.toggleAutoRefresh();
				} catch (Exception ee) {
				}
			}
		});

		performautoSquareoff.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				// This listener and the next five forward to one parentFrame method each and keep
				// no local state. What an entry does is the method called here, not its variable
				// name. Nothing here catches exceptions, so anything thrown propagates on the
				// Swing event thread.
				SDataStore.parentFrame.toggleSound();
			}
		});

		autoSquareoffTradeDetails.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				SDataStore.parentFrame.toggleOrderEnabled();
			}
		});

		autoSquareoffStatus.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				SDataStore.parentFrame.togglePrintEnabled();
			}
		});

		autoSquareoffActivityLog.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				// Passes two decoded arguments. The remarks and progress-report entries below pass
				// the same first key, 5427.
				SDataStore.parentFrame.showActivityLog(StringDecoder.decode(5427), StringDecoder.decode(4837));
			}
		});

		autoSquareoffRemarksLog.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				SDataStore.parentFrame.showAutoSquareoffRemarks(StringDecoder.decode(5427));
			}
		});

		autoSquareoffProgressReport.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				SDataStore.parentFrame.showProgressReport(StringDecoder.decode(5427), StringDecoder.decode(4898));
			}
		});

		printToggle.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				// printToggle forwards to toggleCompactView. calcToggle and actionToggle below
				// likewise map to toggleOptionFlag and toggleLocked.
				SDataStore.parentFrame.toggleCompactView();
			}
		});

		calcToggle.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				SDataStore.parentFrame.toggleOptionFlag();
			}
		});

		actionToggle.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				SDataStore.parentFrame.toggleLocked();
			}
		});

		switchAccount.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				// Passes SDataStore.groupAccount as it is at click time, not at build time.
				SDataStore.parentFrame.readSetting(SDataStore.groupAccount);
			}
		});

		refreshAction.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				// refreshMarket runs synchronously in the listener, so the UI waits until it
				// returns.
				SDataStore.parentFrame.refreshMarket();
			}
		});

		notice.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				// loadServerMessage also runs synchronously on the event thread before the
				// openWindows check.
				SDataStore.loadServerMessage();
				// The market is refreshed only when openWindows holds this key after the server
				// message has been reloaded.
				if (SDataStore.openWindows.containsKey(StringDecoder.decode(88301))) {
					SDataStore.parentFrame.refreshMarket();
				}
			}
		});


		jmiViewHoldLog_Items.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				// Each log menu entry passes a decoded key to its parentFrame method. The hold-log
				// key differs from the item's label key, while the margin-log entry reuses its
				// label key.
				SDataStore.parentFrame.showHoldLog(StringDecoder.decode(89239));
			}
		});

		jmiViewMarginLog_Items.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				SDataStore.parentFrame.showMarginLog(StringDecoder.decode(88355));
			}
		});

		jmiViewRemarksLog_Items.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				SDataStore.parentFrame.showRemarksLog(StringDecoder.decode(5427));

			}
		});

		jmiViewAssignUnassign_Clients.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				SDataStore.parentFrame.showAssignUnassign(
						StringDecoder.decode(5427));
			}
		});

		jmiViewDeal_Clients.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				SDataStore.parentFrame.showDealClients(StringDecoder.decode(5427));
			}
		});

		pendingViewLog.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				// Opens the client upload with decoded key 89216. The button appears only for
				// bClientsUploadAdmin.
				SDataStore.parentFrame.openClientUpload(StringDecoder.decode(89216));
			}
		});

		triggerPrint.setPopupCallback(new PopupPanelCallback() {

			@Override
			public JPopupPanel getPopupPanel(JCommandButton commandButton) {
				// A new popup menu is built each time the popup opens. It holds the same six
				// shared menu buttons in the order added here, which differs from the order they
				// were created in.
				JCommandPopupMenu popupMenu = new JCommandPopupMenu();
				popupMenu.addMenuButton(performautoSquareoff);
				popupMenu.addMenuButton(autoSquareoffStatus);
				popupMenu.addMenuButton(autoSquareoffActivityLog);
				popupMenu.addMenuButton(autoSquareoffTradeDetails);
				popupMenu.addMenuButton(autoSquareoffRemarksLog);
				popupMenu.addMenuButton(autoSquareoffProgressReport);
				// Every popup built in this method except viewLog's sets a black background.
				popupMenu.setBackground(Color.black);
				return popupMenu;
			}
		});

		// The four field menu items go to the parent frame only when both autoRefresh2 and
		// hasPendingOrders are false. Otherwise they are created with the instance but never
		// attached.
		if (!(SDataStore.autoRefresh2 || SDataStore.hasPendingOrders)) {
			SDataStore.parentFrame.addItem(firstMenuItem);
			SDataStore.parentFrame.addItem(firstMenuItemCopy);
			SDataStore.parentFrame.addSecondaryItem(secondMenuItem);
			SDataStore.parentFrame.addSecondaryItem(secondMenuItemCopy);
		}
		// With POPUP_ONLY, a click anywhere on the button opens the popup. There is no action
		// area, which is why triggerPrint gets no action listener.
		triggerPrint
		.setCommandButtonKind(JCommandButton.CommandButtonKind.POPUP_ONLY);

		// These buttons are candidates for pairArea. Each one is added near the end only if its
		// SDataStore flag is set and exitOnError is false.
		final JCommandButton tradeDetails = new JCommandButton(StringDecoder
				.decode(88793),
				loadIcon(StringDecoder.decode(131997)));
		final JCommandButton greeksDetails = new JCommandButton(StringDecoder
				.decode(88174),
				loadIcon(StringDecoder.decode(131997)));
		final JCommandButton deliveryTurnOver = new JCommandButton(StringDecoder
				.decode(88201),
				loadIcon(StringDecoder.decode(131997)));
		final JCommandMenuButton rlFAONSEContracts = new JCommandMenuButton(StringDecoder
				.decode(98411),
				loadIcon(StringDecoder.decode(131997)));

		final JCommandMenuButton rlFAOBSEContracts = new JCommandMenuButton(StringDecoder
				.decode(98424),
				loadIcon(StringDecoder.decode(131997)));
		final JCommandMenuButton rlFAOSPDContracts = new JCommandMenuButton(StringDecoder
				.decode(88807),
				loadIcon(StringDecoder.decode(131997)));
		final JCommandButton rightViewOption = new JCommandButton(StringDecoder
				.decode(88153),
				loadIcon(StringDecoder
						.decode(131997)));
		rightViewOption.setPopupCallback(new PopupPanelCallback() {

			@Override
			public JPopupPanel getPopupPanel(JCommandButton commandButton) {
				// The flags are read each time the popup opens. When exitOnError is true the popup
				// is empty. rlFAOSPDContracts appears only when useSound is set, and its parent
				// button is placed only when hideGrid or optionTwo was set at build time.
				JCommandPopupMenu popupMenu = new JCommandPopupMenu();
				if (!SDataStore.exitOnError) {
					if (SDataStore.hideGrid) {
						popupMenu.addMenuButton(rlFAONSEContracts);
					}

					if (SDataStore.optionTwo) {
						popupMenu.addMenuButton(rlFAOBSEContracts);
					}

					if (SDataStore.useSound) {
						popupMenu.addMenuButton(rlFAOSPDContracts);
					}
				}
				popupMenu.setBackground(Color.black);
				return popupMenu;
			}
		});

		// Popup-only, like triggerPrint. The entries' own listeners (ActionHandlerNewLayout) do
		// the work.
		rightViewOption
		.setCommandButtonKind(JCommandButton.CommandButtonKind.POPUP_ONLY);

		final JCommandButton rolloverandUnwindAll = new JCommandButton(StringDecoder
				.decode(88274),
				loadIcon(StringDecoder.decode(131997)));

		// configure each of the buttons
		// -----------------------------------------------------------------------------------
		orderMenu.setActionKeyTip(StringDecoder.decode(4849));

		orderMenu.setActionRichTooltip(new RichTooltip(StringDecoder.decode(88023), StringDecoder.decode(132304)));

		ribbonButton.setActionKeyTip(StringDecoder.decode(13459));
		ribbonButton.setActionRichTooltip(new RichTooltip(StringDecoder.decode(132373), StringDecoder.decode(132382)));

		PIBButton.setActionKeyTip(StringDecoder.decode(6278));
		// getInputMap() with no argument returns the WHEN_FOCUSED map, so this keystroke binding
		// fires only while PIBButton has focus. It runs only if the button's ActionMap has an
		// entry under the bound name. KeyStroke.getKeyStroke returns null for a string it cannot
		// parse.
		PIBButton.getInputMap().put(
				KeyStroke.getKeyStroke(StringDecoder.decode(132454)),
				StringDecoder.decode(132471));
		PIBButton.setActionRichTooltip(new RichTooltip(StringDecoder.decode(88054), StringDecoder.decode(132481)));

		distributeButton.setActionKeyTip(StringDecoder.decode(124696));
		distributeButton.setActionRichTooltip(new RichTooltip(StringDecoder.decode(88092), StringDecoder.decode(132559)));

		assignButton.setActionKeyTip(StringDecoder.decode(-31668));
		assignButton.setActionRichTooltip(new RichTooltip(StringDecoder.decode(88114), StringDecoder.decode(132575)));

		rolloverButton.setActionKeyTip(StringDecoder.decode(6278));
		rolloverButton.setActionRichTooltip(new RichTooltip(StringDecoder.decode(88128), StringDecoder.decode(132596)));

		autoRefresh.setPopupKeyTip(StringDecoder.decode(4849));
		autoRefresh.setActionRichTooltip(new RichTooltip(StringDecoder.decode(88153), StringDecoder.decode(132622)));

		rollOverAllButton.setActionKeyTip(StringDecoder.decode(-28065));
		rollOverAllButton.setActionRichTooltip(new RichTooltip(StringDecoder.decode(88174),

				StringDecoder.decode(132742)));

		rlAvgButton.setActionKeyTip(StringDecoder.decode(-31668));

		rlAvgButton
		.setActionRichTooltip(new RichTooltip(StringDecoder.decode(88201),

				StringDecoder.decode(132840)));

		rlAvgAllButton.setActionKeyTip(StringDecoder.decode(4898));
		rlAvgAllButton.setActionRichTooltip(new RichTooltip(StringDecoder.decode(88227),

				StringDecoder.decode(132937)));

		assignFifoButton.setActionKeyTip(StringDecoder.decode(7714));

		assignFifoButton
		.setActionRichTooltip(new RichTooltip(StringDecoder.decode(88246),

				StringDecoder.decode(133013)));

		explodeButton.setActionKeyTip(StringDecoder.decode(133029));
		explodeButton
		.setActionRichTooltip(new RichTooltip(StringDecoder.decode(133032),
				StringDecoder.decode(133056)));

		mainFrameView.setActionKeyTip(StringDecoder.decode(12312));
		mainFrameView
		.setActionRichTooltip(new RichTooltip(StringDecoder.decode(88274),
				StringDecoder.decode(133083)));

		if (SDataStore.useSound) {
			rlAdFAOBothContracts.setActionKeyTip(StringDecoder.decode(34));
			rlAdFAOBothContracts
			.setActionRichTooltip(new RichTooltip(StringDecoder.decode(88261),
					StringDecoder
					.decode(133160)));
		} else {
			rlAdFAONSEContracts.setActionKeyTip(StringDecoder.decode(34));
			rlAdFAONSEContracts
			.setActionRichTooltip(new RichTooltip(StringDecoder.decode(98411),
					StringDecoder
					.decode(133236)));
		}
		// rlAdFAOBSEContracts is configured regardless of useSound because it always appears in
		// the autoRefresh popup.
		rlAdFAOBSEContracts.setActionKeyTip(StringDecoder.decode(4837));

		rlAdFAOBSEContracts
		.setActionRichTooltip(new RichTooltip(StringDecoder.decode(98424),
				StringDecoder
				.decode(133294)));

		tradeDetails.setActionKeyTip(StringDecoder.decode(126081));

		tradeDetails.setActionRichTooltip(new RichTooltip(StringDecoder.decode(88793), StringDecoder.decode(132937)));

		rightViewOption.setPopupKeyTip(StringDecoder.decode(22623));
		rightViewOption
		.setActionRichTooltip(new RichTooltip(StringDecoder.decode(88153), StringDecoder.decode(132622)));

		// Key tips and tooltips for the rightViewOption popup entries. They reuse the label and
		// tooltip keys of the matching rlAd buttons.
		rlFAONSEContracts.setActionKeyTip(StringDecoder.decode(34));
		rlFAONSEContracts.setActionRichTooltip(new RichTooltip(StringDecoder.decode(98411), StringDecoder.decode(133236)));

		rlFAOBSEContracts.setActionKeyTip(StringDecoder.decode(4837));
		rlFAOBSEContracts
		.setActionRichTooltip(new RichTooltip(StringDecoder.decode(98424),
				StringDecoder.decode(133294)));

		rlFAOSPDContracts.setActionKeyTip(StringDecoder.decode(4898));

		rlFAOSPDContracts
		.setActionRichTooltip(new RichTooltip(StringDecoder.decode(88807),
				StringDecoder
				.decode(133352)));

		// greeksDetails, deliveryTurnOver and rolloverandUnwindAll reuse the label and tooltip
		// keys of rollOverAllButton, rlAvgButton and mainFrameView, so each pair shows identical
		// text.
		greeksDetails.setActionKeyTip(StringDecoder.decode(-28065));
		greeksDetails.setActionKeyTip(StringDecoder.decode(-28065));
		greeksDetails
		.setActionRichTooltip(new RichTooltip(StringDecoder.decode(88174),
				StringDecoder.decode(132742)));

		deliveryTurnOver.setActionKeyTip(StringDecoder.decode(-31668));
		deliveryTurnOver.setActionKeyTip(StringDecoder.decode(-31668));
		deliveryTurnOver
		.setActionRichTooltip(new RichTooltip(StringDecoder.decode(88201),
				StringDecoder.decode(132840)));

		rolloverandUnwindAll.setActionKeyTip(StringDecoder.decode(12312));
		rolloverandUnwindAll.setActionKeyTip(StringDecoder.decode(12312));
		rolloverandUnwindAll
		.setActionRichTooltip(new RichTooltip(StringDecoder.decode(88274),
				StringDecoder.decode(133083)));
		// --------------------assign callback----------------------------
		// first group
		orderMenu.addActionListener(new ActionHandlerNewLayout());
		// Each button in the first group gets its own ActionHandlerNewLayout instance, and each in
		// the second group gets an ActionHandler.
		PIBButton.addActionListener(new ActionHandlerNewLayout());
		tradeDetails.addActionListener(new ActionHandlerNewLayout());
		rlFAONSEContracts.addActionListener(new ActionHandlerNewLayout());
		rlFAOBSEContracts.addActionListener(new ActionHandlerNewLayout());
		rlFAOSPDContracts.addActionListener(new ActionHandlerNewLayout());
		greeksDetails.addActionListener(new ActionHandlerNewLayout());
		deliveryTurnOver.addActionListener(new ActionHandlerNewLayout());
		rolloverandUnwindAll.addActionListener(new ActionHandlerNewLayout());
		ribbonButton.addActionListener(new ActionHandlerNewLayout());
		// second group
		distributeButton.addActionListener(new ActionHandler());
		// distRolloverBand buttons and the autoRefresh popup entries use ActionHandler. The
		// mainArea and pairArea buttons use ActionHandlerNewLayout.
		assignButton.addActionListener(new ActionHandler());
		rlAvgAllButton.addActionListener(new ActionHandler());

		rollOverAllButton.addActionListener(new ActionHandler());
		rlAvgButton.addActionListener(new ActionHandler());

		rolloverButton.addActionListener(new ActionHandler());
		// assignFifoButton also receives the anonymous listener below, so one click runs both
		// listeners.
		assignFifoButton.addActionListener(new ActionHandler());
		explodeButton.addActionListener(new ActionHandler());
		mainFrameView.addActionListener(new ActionHandler());
		if (SDataStore.useSound) {
			rlAdFAOBothContracts.addActionListener(new ActionHandler());
		} else {
			rlAdFAONSEContracts.addActionListener(new ActionHandler());
		}
		rlAdFAOBSEContracts.addActionListener(new ActionHandler());

		assignFifoButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				// sendCommand runs synchronously on the event thread, and the UI waits for its
				// reply before any dialog appears.
				String errorStatus = conInteractive
						.sendCommand(StringDecoder.decode(89115));
				// A status equal to decoded key 30 shows an error dialog, and one equal to key 40
				// shows an information dialog. Any other status shows nothing.
				if (errorStatus.equals(StringDecoder.decode(30))) {
					JOptionPane.showMessageDialog(
							SDataStore.parentFrame,
							StringDecoder.decode(89121),
							StringDecoder.decode(5564),
							JOptionPane.ERROR_MESSAGE);
				} else if (errorStatus.equals(StringDecoder.decode(40))) {
					JOptionPane.showMessageDialog(
							SDataStore.parentFrame,
							StringDecoder
							.decode(89159),
							StringDecoder
							.decode(89198),
							JOptionPane.INFORMATION_MESSAGE);
				}
			}
		});
		// ---------------------------------------------------------------------------------------------------------
		mainArea.addCommandButton(orderMenu,
				RibbonElementPriority.TOP);
		// mainArea order is orderMenu, ribbonButton, PIBButton, then switchBackButton and
		// toggleCompact when mode2 allows, then whatsnew last.
		mainArea.addCommandButton(ribbonButton,
				RibbonElementPriority.TOP);
		mainArea.addCommandButton(PIBButton,
				RibbonElementPriority.TOP);
		// The mode2 != 0 test gates the two optional mainArea buttons and, later, all of
		// rightView, bottomArea1 and the viewLog popup.
		if (SDataStore.mode2 != 0) {
			if (SDataStore.prefixTag.equalsIgnoreCase(StringDecoder
					.decode((32)))) {
				mainArea.addCommandButton(switchBackButton,
						RibbonElementPriority.TOP);
			}

			mainArea.addCommandButton(toggleCompact,
					RibbonElementPriority.TOP);

		}

		// The whatsnew button is configured even when it is left out of mainArea, which happens
		// when the first list entry equals decoded key 34.
		JCommandButton whatsnew = new JCommandButton(StringDecoder.decode(85933), loadIcon(StringDecoder.decode(133416)));

		// vWhatsNew is a second reference to the same Vector as SDataStore.whatsNewList. The popup
		// reads its size and entries when it opens, so changes to that Vector after the build show
		// up, but reassigning whatsNewList does not.
		final Vector vWhatsNew = SDataStore.whatsNewList;

		// The list must hold at least one element, or get(0) throws ArrayIndexOutOfBoundsException
		// and the whole build stops. Element 0 is both this gate value and, in the popup, a
		// regular menu entry that is tokenized like the others.
		String CA_systemDate = (String) vWhatsNew.get(0);
		if ((!CA_systemDate.equals(StringDecoder.decode(34)))) {

			whatsnew.setPopupCallback(new PopupPanelCallback() {

				@Override
				public JPopupPanel getPopupPanel(JCommandButton arg0) {
					JCommandPopupMenu popupMenu = new JCommandPopupMenu();
					// len is taken when the popup opens, and one menu button is built per entry,
					// including entry 0.
					int len = vWhatsNew.size();
					JCommandMenuButton[] mBtn = new JCommandMenuButton[len];

					// each entry holds name, address, flag and an optional bold marker
					for (int i = 0; i < len; i += 1) {
						final int index = i;
						// Each entry must split into at least three tokens on the decoded
						// delimiter. With fewer, nextToken throws NoSuchElementException and the
						// popup is not built.
						StringTokenizer st = new StringTokenizer((String) vWhatsNew.get(i), StringDecoder.decode(4400));
						String linkName = st.nextToken();
						final String address = st.nextToken();
						final String subh_flag = st.nextToken();
						// The fourth token is optional. Without it, bold stays empty and the entry
						// is drawn normally.
						String bold = "";
						if (st.hasMoreTokens()) {
							bold = st.nextToken();
						}

						String linkHint = "";
						// the character after '&' becomes the key tip and the '&' is removed
						char mnemonic = (char) 0;
						// Only the first '&' is handled. "A&B&C" gives mnemonic 'B' and the name
						// "AB&C". A trailing '&' makes substring(idx + 1, idx + 2) run past the
						// end and throw StringIndexOutOfBoundsException.
						if (linkName.indexOf((char) 38) != -1) {
							mnemonic = linkName.substring(linkName
									.indexOf((char) 38) + 1, linkName.indexOf((char) 38) + 2)
									.charAt(0);
							linkName = linkName.substring(0, linkName
									.indexOf((char) 38))
									+ linkName.substring(linkName.indexOf((char) 38) + 1, linkName.length());
						}
						// A bold entry turns its own menu button bold and blue. It also turns the
						// whatsnew button bold and blue, and nothing here resets that, so it stays
						// styled after the popup closes.
						if (bold.equalsIgnoreCase(StringDecoder.decode(32))) {
							mBtn[i] = new JCommandMenuButton(linkName, null);
							mBtn[i].setFont(mBtn[i].getFont().deriveFont(
									Font.BOLD));
							mBtn[i].setForeground(Color.blue);

							whatsnew.setFont(whatsnew.getFont().deriveFont(
									Font.BOLD));
							whatsnew
							.setForeground(Color.blue);
						} else {
							mBtn[i] = new JCommandMenuButton(linkName, null);
						}

						// Menu buttons are new on every opening, so listeners never pile up on one
						// instance.
						popupMenu.addMenuButton(mBtn[i]);
						// The mnemonic is passed as the character itself. So 'p' gives "p", and
						// an entry without '&' gets no key tip.
						mBtn[i].setActionKeyTip(mnemonic != (char) 0 ? String.valueOf(mnemonic) : null);
						mBtn[i]
								.addActionListener(new ActionListener() {

									@Override
									public void actionPerformed(ActionEvent e) {

										// Entry 0 builds a different URL from the others. With
										// flag key 34 it appends decoded key 89083, the address,
										// key 89105 and baseDir to the dataFileName URL. With any
										// other flag it uses secondaryBaseUrl with key -13260
										// before the address and the same 89105 and baseDir tail.
										if (index == 0) {
											try {
												// subh_flag chooses the base URL. dataFileName goes
												// with the -12409 separator, and secondaryBaseUrl
												// with -13297.
												if ((subh_flag
														.equals(StringDecoder
																.decode((34))))) {
													PIBBrowser
													.browseUrlPair(
															SDataStore.dataFileName
															+ StringDecoder
															.decode((-12409))
															+ StringDecoder
															.decode((-13277))
															+ SDataStore.sessionToken
															+ StringDecoder
															.decode((-13269))
															+ SDataStore.dateFormatPattern
															+ StringDecoder
															.decode((89083))
															+ address + StringDecoder
															.decode((89105)) +

															SDataStore.baseDir,
															StringDecoder
															.decode((9100)));
												} else {
													PIBBrowser
													.browseUrlPair(
															SDataStore.secondaryBaseUrl
															+ StringDecoder
															.decode((-13297))
															+ StringDecoder
															.decode((-13277))
															+ SDataStore.sessionToken
															+ StringDecoder
															.decode((-13269))
															+ SDataStore.dateFormatPattern
															+ StringDecoder
															.decode((-13260))
															+ address + StringDecoder
															.decode((89105)) +

															SDataStore.baseDir,
															StringDecoder
															.decode((9100)));
												}
											} catch (IOException ie) {
											}

										}

										else {
											try {
												// For entries after the first, the URL ends at the
												// address with no baseDir tail. A flag matching
												// neither key 34 nor key 32 opens nothing.
												if ((subh_flag
														.equals(StringDecoder
																.decode((34))))) {
													PIBBrowser
													.browseUrlPair(
															SDataStore.dataFileName
															+ StringDecoder
															.decode((-12409))
															+ StringDecoder
															.decode((-13277))
															+ SDataStore.sessionToken
															+ StringDecoder
															.decode((-13269))
															+ SDataStore.dateFormatPattern
															+ StringDecoder
															.decode((-13260))
															+ address,
															StringDecoder
															.decode((9100)));

												} else if ((subh_flag
														.equals(StringDecoder
																.decode((32))))) {
													PIBBrowser
													.browseUrlPair(
															SDataStore.secondaryBaseUrl
															+ StringDecoder
															.decode((-13297))
															+ StringDecoder
															.decode((-13277))
															+ SDataStore.sessionToken
															+ StringDecoder
															.decode((-13269))
															+ SDataStore.dateFormatPattern
															+ StringDecoder
															.decode((-13260))
															+ address,
															StringDecoder
															.decode((9100)));
												}
											} catch (IOException ie) {
											}
										}
									}
								});
					}

					// The finished popup holds exactly len entries, in list order.
					popupMenu.setBackground(Color.black);
					return popupMenu;
				}

			});
		}
		// POPUP_ONLY is set even when no callback was attached, but in that case the button is
		// never added to a band.
		whatsnew
		.setCommandButtonKind(JCommandButton.CommandButtonKind.POPUP_ONLY);
		if (!(CA_systemDate.equals(StringDecoder.decode(34)))) {
			mainArea.addCommandButton(whatsnew, RibbonElementPriority.TOP);
		}
		// refreshAction and notice are always in rightView, yet they appear only if the band joins
		// the task.
		rightView.addCommandButton(refreshAction, RibbonElementPriority.TOP);
		rightView.addCommandButton(notice, RibbonElementPriority.TOP);
		// distributeButton is the only TOP button in this band. The eight that follow are MEDIUM,
		// in the order added.
		distRolloverBand.addCommandButton(distributeButton,
				RibbonElementPriority.TOP);

		autoRefresh.setPopupCallback(new PopupPanelCallback() {

			@Override
			public JPopupPanel getPopupPanel(JCommandButton arg0) {
				JCommandPopupMenu popupMenu = new JCommandPopupMenu();
				if (SDataStore.useSound) {
					popupMenu.addMenuButton(rlAdFAOBothContracts);
					// requestFocus(true) runs while the popup is still being built, before the
					// panel is returned to the ribbon and shown.
					rlAdFAOBothContracts.requestFocus(true);
				} else {
					popupMenu.addMenuButton(rlAdFAONSEContracts);
					rlAdFAONSEContracts.requestFocus(true);
				}
				popupMenu.addMenuButton(rlAdFAOBSEContracts);
				popupMenu.setBackground(Color.black);
				return popupMenu;
			}
		});

		autoRefresh
		.setCommandButtonKind(JCommandButton.CommandButtonKind.POPUP_ONLY);
		// These MEDIUM buttons are the first to shrink when Mid2Low applies to this band.
		distRolloverBand.addCommandButton(rolloverButton,
				RibbonElementPriority.MEDIUM);
		distRolloverBand.addCommandButton(autoRefresh,
				RibbonElementPriority.MEDIUM);
		distRolloverBand.addCommandButton(rollOverAllButton,
				RibbonElementPriority.MEDIUM);
		distRolloverBand.addCommandButton(rlAvgButton,
				RibbonElementPriority.MEDIUM);
		distRolloverBand.addCommandButton(mainFrameView,
				RibbonElementPriority.MEDIUM);
		distRolloverBand.addCommandButton(rlAvgAllButton,
				RibbonElementPriority.MEDIUM);
		distRolloverBand.addCommandButton(assignFifoButton,
				RibbonElementPriority.MEDIUM);
		distRolloverBand.addCommandButton(explodeButton,
				RibbonElementPriority.MEDIUM);

		// add group handling to the task
		ArrayList bands = new ArrayList();
		// The task shows bands in the order they enter this list: mainArea, distRolloverBand,
		// rightView, bottomArea1, pairArea, each after the first only when its condition holds.
		bands.add(mainArea);

		// Only mode2 equal to 2 adds the rollover band. Mode 1 instead allows assignButton in
		// bottomArea1.
		if (SDataStore.mode2 == 2) {
			bands.add(distRolloverBand);
		}
		if (SDataStore.mode2 != 0) {

			// Each permission below follows one rule: fieldValues maps the key to a string equal
			// to decoded key 32 ignoring case, and instances also contains that key. A key that
			// passes only one of the two tests sets nothing.
			int toggleButton = 0, toggleButton1 = 0, toggleButton2 = 0;

			// The first permission adds assignButton to bottomArea1 only when mode2 is exactly 1,
			// so in mode 2 it adds nothing even when granted.
			String fid = (String) SDataStore.fieldValues.get(StringDecoder.decode(
					88817));
			if ((fid != null && fid.equalsIgnoreCase(StringDecoder.decode(32)))) {
				if (SDataStore.instances.contains(StringDecoder.decode(88817))) {
					if (SDataStore.mode2 == 1) {
						bottomArea1.addCommandButton(assignButton,
								RibbonElementPriority.TOP);
						bottomFlag = 1;
					}
				}
			}

			// Either this key or the next sets toggleButton, which brings rightView into the task.
			// A single passing key is enough.
			fid = (String) SDataStore.fieldValues.get(StringDecoder
					.decode(
							(88820)));
			if (fid != null && fid.equalsIgnoreCase(StringDecoder.decode(
					(32)))) {
				if (SDataStore.instances.contains(StringDecoder
						.decode(
								(88820)))) {
					toggleButton = 1;
				}
			}

			fid = (String) SDataStore.fieldValues.get(StringDecoder
					.decode(
							(88823)));
			if (fid != null && fid.equalsIgnoreCase(StringDecoder.decode(
					(32)))) {
				if (SDataStore.instances.contains(StringDecoder
						.decode(
								(88823)))) {
					toggleButton = 1;
				}
			}

			// Either of these two keys sets toggleButton1, which adds logoutAction to bottomArea1.
			fid = (String) SDataStore.fieldValues.get(StringDecoder
					.decode(
							(88826)));
			if (fid != null && fid.equalsIgnoreCase(StringDecoder.decode(
					(32)))) {
				if (SDataStore.instances.contains(StringDecoder
						.decode(
								(88826)))) {
					toggleButton1 = 1;
				}
			}

			fid = (String) SDataStore.fieldValues.get(StringDecoder
					.decode(
							(88829)));
			if (fid != null && fid.equalsIgnoreCase(StringDecoder.decode(
					(32)))) {
				if (SDataStore.instances.contains(StringDecoder
						.decode(
								(88829)))) {
					toggleButton1 = 1;
				}
			}

			// This key alone sets toggleButton2, which adds the triggerPrint popup to bottomArea1.
			fid = (String) SDataStore.fieldValues.get(StringDecoder
					.decode(
							(88832)));
			if (fid != null && fid.equalsIgnoreCase(StringDecoder.decode(
					(32)))) {
				if (SDataStore.instances.contains(StringDecoder
						.decode(
								(88832)))) {
					toggleButton2 = 1;
				}
			}

			// inboundQueue is only ever set to true here, never cleared, so a value set earlier
			// survives this build. The viewLog popup reads it each time it opens.
			fid = (String) SDataStore.fieldValues.get(StringDecoder
					.decode(
							(88835)));

			if (fid != null && fid.equalsIgnoreCase(StringDecoder.decode(
					(32)))) {
				if (SDataStore.instances.contains(StringDecoder
						.decode(
								(88835)))) {
					SDataStore.parentFrame.inboundQueue = true;
				}
			}
			fid = (String) SDataStore.fieldValues.get(StringDecoder
					.decode(
							(88838)));
			// bClientsUploadAdmin is final and assigned exactly once on every path, so the viewLog
			// callback can capture it.
			final boolean bClientsUploadAdmin;
			if (fid != null) {
				if (fid.equalsIgnoreCase(StringDecoder.decode(
						(32))) && SDataStore.instances.contains(StringDecoder
								.decode(
										(88838)))) {
					bClientsUploadAdmin = true;
				} else {
					bClientsUploadAdmin = false;
				}
			} else {
				bClientsUploadAdmin = false;
			}

			// entryNames, like inboundQueue and errorList, is only raised to true here and never
			// reset.
			fid = (String) SDataStore.fieldValues.get(StringDecoder
					.decode(
							(88841)));
			if (fid != null && fid.equalsIgnoreCase(StringDecoder.decode(
					(32)))) {
				if (SDataStore.instances.contains(StringDecoder
						.decode(
								(88841)))) {
					SDataStore.parentFrame.entryNames = true;
				}
			}

			fid = (String) SDataStore.fieldValues.get(StringDecoder
					.decode((32323)));
			if (fid != null && fid.equalsIgnoreCase(StringDecoder.decode(
					(32)))) {
				if (SDataStore.instances.contains(StringDecoder
						.decode((32323)))) {
					SDataStore.parentFrame.errorList = true;
				}
			}
			// errorList is read from the parent frame, so a value set before this build also adds
			// orderToggle.
			if (SDataStore.parentFrame.errorList) {
				bottomArea1.addCommandButton(orderToggle,
						RibbonElementPriority.TOP);
				bottomFlag = 1;
			}

			if (bClientsUploadAdmin) {
				rightView.addCommandButton(pendingViewLog, RibbonElementPriority.TOP);
			}
			// The popup is rebuilt on each opening. It shows deal clients when inboundQueue is
			// true, the hold, margin and assign/unassign entries when bClientsUploadAdmin is true,
			// and the remarks entry always, last.
			viewLog.setPopupCallback(new PopupPanelCallback() {

				@Override
				public JPopupPanel getPopupPanel(JCommandButton arg0) {
					JCommandPopupMenu popupMenu = new JCommandPopupMenu();

					if (SDataStore.parentFrame.inboundQueue) {
						popupMenu.addMenuButton(jmiViewDeal_Clients);
					}
					if (bClientsUploadAdmin) {
						popupMenu.addMenuButton(jmiViewHoldLog_Items);
						popupMenu
						.addMenuButton(jmiViewMarginLog_Items);

						popupMenu.addMenuButton(
								jmiViewAssignUnassign_Clients);
					}

					popupMenu.addMenuButton(jmiViewRemarksLog_Items);

					return popupMenu;
				}
			});

			viewLog.setCommandButtonKind(JCommandButton.CommandButtonKind.POPUP_ONLY);
			// viewLog follows refreshAction, notice and, when allowed, pendingViewLog in
			// rightView.
			rightView.addCommandButton(viewLog,
					RibbonElementPriority.TOP);

			// Every rightView addition above has happened by now, so the band is complete when it
			// enters the list.
			if (toggleButton == 1) {
				bands.add(rightView);
			}

			if (toggleButton1 == 1) {
				// bottomArea1 order follows these additions: assign, orderToggle, logout,
				// triggerPrint, calcToggle, printToggle, actionToggle, switchAccount, each only
				// when its permission holds.
				bottomArea1.addCommandButton(logoutAction,
						RibbonElementPriority.TOP);
				bottomFlag = 1;
			}

			if (toggleButton2 == 1) {
				bottomArea1.addCommandButton(triggerPrint,
						RibbonElementPriority.TOP);
				bottomFlag = 1;
			}

			// printFlag, deferOptionFlag and opt2 use the same three-part rule, written as
			// containsKey plus get rather than a null check.
			int printFlag = 0;
			if (SDataStore.fieldValues.containsKey(StringDecoder
					.decode(88844))
					&& ((String) SDataStore.fieldValues.get(StringDecoder
							.decode(88844)))
							.equalsIgnoreCase(StringDecoder.decode((32)))
							&& SDataStore.instances.contains(StringDecoder
									.decode(88844))) {
				printFlag = 1;
			}

			int deferOptionFlag = 0;

			if (SDataStore.fieldValues.containsKey(StringDecoder
					.decode(32567))
					&& ((String) SDataStore.fieldValues.get(StringDecoder
							.decode(32567)))
							.equalsIgnoreCase(StringDecoder.decode((32)))
							&& SDataStore.instances.contains(StringDecoder
									.decode(32567))) {
				deferOptionFlag = 1;
			}

			int opt2 = 0;
			if (SDataStore.fieldValues.containsKey(StringDecoder
					.decode(
							(88847)))
							&& ((String) SDataStore.fieldValues.get(StringDecoder
									.decode(
											(88847))))
											.equalsIgnoreCase(StringDecoder.decode((32)))
											&& SDataStore.instances.contains(StringDecoder
													.decode(
															(88847)))) {
				opt2 = 1;
			}

			// hasAccess is only promoted from false to true. When it is already true the check is
			// skipped, and the switchAccount button is added either way.
			if (!SDataStore.hasAccess) {
				if (SDataStore.fieldValues.containsKey(StringDecoder
						.decode(
								(88850)))) {
					if (((String) SDataStore.fieldValues.get(StringDecoder
							.decode(
									(88850)))).equalsIgnoreCase(StringDecoder.decode(
											(32)))
											&& SDataStore.instances.contains(StringDecoder
													.decode(
															(88850)))) {
						SDataStore.hasAccess = true;
					}
				}
			}

			// ------------------------------------------------------------------------------------------------------------
			if (deferOptionFlag == 1) {
				bottomArea1.addCommandButton(calcToggle, RibbonElementPriority.TOP);
				bottomFlag = 1;
			}

			if (printFlag == 1) {
				bottomArea1.addCommandButton(printToggle, RibbonElementPriority.TOP);
				bottomFlag = 1;
			}

			if (opt2 == 1) {
				bottomArea1.addCommandButton(actionToggle, RibbonElementPriority.TOP);
				bottomFlag = 1;
			}

			if (SDataStore.hasAccess) {
				bottomArea1.addCommandButton(switchAccount, RibbonElementPriority.TOP);
				bottomFlag = 1;
			}
			// bottomArea1 joins the task only after at least one button has set bottomFlag. This
			// keeps an empty band out of the ribbon.
			if (bottomFlag == 1) {
				bands.add(bottomArea1);
			}
		}
		// When exitOnError is true, pairArea is skipped entirely, and the rightViewOption popup
		// would be empty anyway.
		if ((!SDataStore.exitOnError)) {
			if ((SDataStore.autoRefresh2)) {
				pairArea.addCommandButton(tradeDetails,
						RibbonElementPriority.MEDIUM);
			}
			// rightViewOption is placed when hideGrid or optionTwo is set. Its popup then filters
			// entries again, at open time, with the same flags.
			if (SDataStore.hideGrid
					|| SDataStore.optionTwo) {
				pairArea.addCommandButton(rightViewOption,
						RibbonElementPriority.MEDIUM);
			}

			if (SDataStore.optionFlag || SDataStore.intradayFlag) {
				pairArea.addCommandButton(greeksDetails,
						RibbonElementPriority.MEDIUM);
			}
			if (SDataStore.marketOpen) {

				pairArea.addCommandButton(deliveryTurnOver,
						RibbonElementPriority.MEDIUM);
			}

			if (SDataStore.orderEnabled) {

				pairArea.addCommandButton(rolloverandUnwindAll,
						RibbonElementPriority.MEDIUM);
			}

			try {
				// pairArea joins the task only when it holds a component at index 0. If that
				// lookup throws, the exception is dropped and the band is left out.
				if (pairArea.getRibbonComponents(0) != null) {
					bands.add(pairArea);
				}
			} catch (Exception et) {

			}

		}
		// The list is copied into an AbstractRibbonBand array of exact size. NewMenuBar.createTask
		// turns it into the returned task under a decoded title.
		RibbonTask OSXTask = NewMenuBar.createTask(StringDecoder.decode(88018), (AbstractRibbonBand[]) bands.toArray(new AbstractRibbonBand[bands.size()]));
		OSXTask
		.setKeyTip(StringDecoder.decode(4892));
		// A new task and new buttons are built on every call, so calling this twice gives two
		// independent ribbons that share only the fields of this instance.
		return OSXTask;
	}
}
