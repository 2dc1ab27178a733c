/*
 * Builds the ribbon bands for an investor menu and decides which buttons appear on them from
 * boolean flags held in the static SDataStore. createBandList creates every button first and gives
 * each one a key tip, a rich tooltip and an action listener. It then places a subset of them on a
 * primary or a secondary JRibbonBand, depending on the flags, and returns only the bands that
 * qualify. Most listeners open a pair of addresses through PIBBrowser.browseUrlPair, built when
 * the button is clicked from SDataStore fields; a few call methods on SDataStore.parentFrame
 * instead. The concrete type of the instance-field buttons depends on the flags, and the popup
 * menus cast them, so the branch that creates them and the branch that attaches the popups must
 * stay in agreement.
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
import org.pushingpixels.flamingo.api.common.RichTooltip;
import org.pushingpixels.flamingo.api.common.icon.ImageWrapperResizableIcon;
import org.pushingpixels.flamingo.api.common.icon.ResizableIcon;
import org.pushingpixels.flamingo.api.common.popup.JCommandPopupMenu;
import org.pushingpixels.flamingo.api.common.popup.JPopupPanel;
import org.pushingpixels.flamingo.api.common.popup.PopupPanelCallback;
import org.pushingpixels.flamingo.api.ribbon.JRibbonBand;
import org.pushingpixels.flamingo.api.ribbon.RibbonElementPriority;
import org.pushingpixels.flamingo.api.ribbon.resize.BaseRibbonBandResizePolicy;
import org.pushingpixels.flamingo.api.ribbon.resize.CoreRibbonResizePolicies;
import org.pushingpixels.flamingo.api.ribbon.resize.IconRibbonBandResizePolicy;
import org.pushingpixels.flamingo.internal.ui.ribbon.JBandControlPanel;

/**
 * Holds the buttons that createBandList builds. Calling that method more than once replaces the
 * field buttons with new instances.
 */
public class InvestorMenu
{
	/**
	 * These fields stay null until createBandList runs. Each one holds either a plain
	 * JCommandButton or a JCommandMenuButton, depending on the flag test in that method, and the
	 * link menu popup casts them to JCommandMenuButton.
	 */
	JCommandButton summaryButton = null;
	JCommandButton overviewButton = null;
	JCommandButton reportButton = null;
	JCommandButton newsButton = null;
	JCommandButton chartButton = null;
	JCommandButton refreshButton = null;
	JCommandButton helpButton = null;
	/**
	 * Assigned once near the start of createBandList and possibly again in the menu-button branch.
	 * Only the last instance receives the key tip and listener set later in the method.
	 */
	JCommandButton add = null;

	/** Uses external utility routine to load an icon suitable for the ribbon. */
	public static ResizableIcon loadIcon(final String name)
	{
		// Joins a decoded path prefix to the given name, resolves it through NewMenuBar's class
		// loader and wraps the image as an icon scaled to 48 by 48.
		ResizableIcon icon = ImageWrapperResizableIcon.getIcon(
				NewMenuBar.class.getClassLoader().getResource(StringDecoder.decode(85390) + name), new Dimension(48,48));
		return icon;
	}

	public ArrayList createBandList()
	{
		// Both bands use the same two resize policies in order: full size first, then
		// IconRibbonBandResizePolicy, which collapses the band to a single icon when the ribbon
		// runs short of width.
		final JRibbonBand primaryBand = new JRibbonBand(StringDecoder.decode(86347), null);
		primaryBand.setExpandButtonKeyTip(StringDecoder.decode(4890));
		primaryBand.setResizePolicies(Arrays.asList(new BaseRibbonBandResizePolicy[] {new CoreRibbonResizePolicies.None(primaryBand.getControlPanel()),
				new IconRibbonBandResizePolicy(primaryBand.getControlPanel())}));
		final JRibbonBand secondaryBand = new JRibbonBand(StringDecoder.decode(66125), null);
		secondaryBand.setExpandButtonKeyTip(StringDecoder.decode(-31668));
		secondaryBand.setResizePolicies(Arrays.asList(new BaseRibbonBandResizePolicy[] {new CoreRibbonResizePolicies.None(secondaryBand.getControlPanel()),
				new IconRibbonBandResizePolicy(secondaryBand.getControlPanel())}));

		// Popup-only holder for the link menu. It only gets a popup, and only reaches the primary
		// band, on the flag paths further down.
		final JCommandButton linkMenuButton = new JCommandButton(StringDecoder.decode(66125), null);
		// Popup-only holder for the market menu. It is given a popup only while
		// SDataStore.marketOpen is set.
		final JCommandButton marketMenuButton = new JCommandButton(StringDecoder.decode(85686), null);
		// These local buttons are always created. Which of them reach the primary band is decided
		// after all listeners are attached.
		final JCommandButton modeLinkButton, overviewLinkButton, nseButton, staticLinkButton, modeDetailButton,
				summaryLinkButton, reportLinkButton, newsLinkButton, chartLinkButton, riskButton, mcaButton,
				profileLinkButton, bhavDataButton;
		
			modeLinkButton = new JCommandButton(StringDecoder.decode(86361), loadIcon(StringDecoder.decode(121434)));
			overviewLinkButton = new JCommandButton(StringDecoder.decode(86376), loadIcon(StringDecoder.decode(121452)));
			nseButton = new JCommandButton(StringDecoder.decode(86393), loadIcon(StringDecoder.decode(121471)));
			staticLinkButton = new JCommandButton(StringDecoder.decode(86405), loadIcon(StringDecoder.decode(121479)));
			add = new JCommandButton(StringDecoder.decode(86417), loadIcon(StringDecoder.decode(119548)));
			modeDetailButton = new JCommandButton(StringDecoder.decode(87392), loadIcon(StringDecoder.decode(121487)));
			summaryLinkButton = new JCommandButton(StringDecoder.decode(86430), loadIcon(StringDecoder.decode(121508)));
			reportLinkButton = new JCommandButton(StringDecoder.decode(86450), loadIcon(StringDecoder.decode(121521)));
			newsLinkButton = new JCommandButton(StringDecoder.decode(86466), loadIcon(StringDecoder.decode(121539)));
			chartLinkButton = new JCommandButton(StringDecoder.decode(86476), loadIcon(StringDecoder.decode(121553)));
			riskButton = new JCommandButton(StringDecoder.decode(86491), loadIcon(StringDecoder.decode(121572)));
			mcaButton = new JCommandButton(StringDecoder.decode(86507), loadIcon(StringDecoder.decode(121592)));
			profileLinkButton = new JCommandButton(StringDecoder.decode(86511), loadIcon(StringDecoder.decode(121600)));
			bhavDataButton = new JCommandButton(StringDecoder.decode(86547), loadIcon(StringDecoder.decode(121619)));
		
			// Chooses the concrete type of the field buttons. Plain buttons are made when none of
			// autoRefresh2, hasPendingOrders, hideGrid and optionTwo is set, or when none of
			// intradayFlag, optionFlag and marketOpen is set. Otherwise menu buttons are made,
			// which the popups need. Example: with hideGrid and marketOpen true, the first part
			// fails on hideGrid and the second part fails on marketOpen, so the else branch runs.
			if ((((!(SDataStore.autoRefresh2)) && (!(SDataStore.hasPendingOrders))
					&& (!(SDataStore.hideGrid)) && (!(SDataStore.optionTwo))))
					|| ((!(SDataStore.intradayFlag)) && (!(SDataStore.optionFlag)) && (!(SDataStore.marketOpen)) ))
			{
				
					refreshButton = new JCommandButton(StringDecoder.decode(86537), loadIcon(StringDecoder.decode(121619)));
					summaryButton = new JCommandButton(StringDecoder.decode(86430), loadIcon(StringDecoder.decode(121508)));
					overviewButton = new JCommandButton(StringDecoder.decode(86376), loadIcon(StringDecoder.decode(121452)));
					reportButton = new JCommandButton(StringDecoder.decode(86561), loadIcon(StringDecoder.decode(121521)));
					newsButton = new JCommandButton(StringDecoder.decode(86466), loadIcon(StringDecoder.decode(121539)));
					chartButton = new JCommandButton(StringDecoder.decode(86476), loadIcon(StringDecoder.decode(121553)));
					helpButton = new JCommandButton(StringDecoder.decode(119562), loadIcon(StringDecoder.decode(119574)));
				}
			else
			{
		
					// JCommandMenuButton extends JCommandButton, so the fields accept either type.
					// Only instances made in this branch can be added to a JCommandPopupMenu.
					refreshButton = new JCommandMenuButton(StringDecoder.decode(86537), loadIcon(StringDecoder.decode(121619)));
					summaryButton = new JCommandMenuButton(StringDecoder.decode(86430), loadIcon(StringDecoder.decode(121508)));
					overviewButton = new JCommandMenuButton(StringDecoder.decode(86376), loadIcon(StringDecoder.decode(121452)));
					reportButton = new JCommandMenuButton(StringDecoder.decode(86561), loadIcon(StringDecoder.decode(121521)));
					newsButton = new JCommandMenuButton(StringDecoder.decode(86466), loadIcon(StringDecoder.decode(121539)));
					chartButton = new JCommandMenuButton(StringDecoder.decode(86476), loadIcon(StringDecoder.decode(121553)));
					helpButton = new JCommandMenuButton(StringDecoder.decode(119562), loadIcon(StringDecoder.decode(119574)));
					// Replaces the add button made earlier. Because key tips and listeners are
					// attached below, they go to this instance and not the discarded one.
					add = new JCommandMenuButton(StringDecoder.decode(86417), loadIcon(StringDecoder.decode(119548)));
			}
			
			//Market Menu
			JCommandMenuButton mCurInvRight = new JCommandMenuButton(StringDecoder.decode(86376), loadIcon(StringDecoder.decode(121452)));
			// The market menu entries are always built. The popup callback decides which of them
			// are shown, each time it opens.
			JCommandMenuButton mCurNSE = new JCommandMenuButton(StringDecoder.decode(86393), loadIcon(StringDecoder.decode(121471)));
			JCommandMenuButton mCurRBI = new JCommandMenuButton(StringDecoder.decode(86575), loadIcon(StringDecoder.decode(121632)));
			JCommandMenuButton mCurSEBI = new JCommandMenuButton(StringDecoder.decode(86417), loadIcon(StringDecoder.decode(119548)));
			JCommandMenuButton mCurGriv = new JCommandMenuButton(StringDecoder.decode(86466), loadIcon(StringDecoder.decode(121539)));
			JCommandMenuButton mCurRisk = new JCommandMenuButton(StringDecoder.decode(86491), loadIcon(StringDecoder.decode(121572)));
			JCommandMenuButton mCurMCA = new JCommandMenuButton(StringDecoder.decode(86587), loadIcon(StringDecoder.decode(121592)));
			JCommandMenuButton mCurrBhav = new JCommandMenuButton(StringDecoder.decode(86537), loadIcon(StringDecoder.decode(121619)));


		// Each button gets a key tip and a RichTooltip whose title and description are decoded
		// strings; most reuse the button's label for both.
		modeLinkButton.setActionKeyTip(StringDecoder.decode(13459));
		modeLinkButton.setActionRichTooltip(new org.pushingpixels.flamingo.api.common.RichTooltip(
				StringDecoder.decode(86361), StringDecoder.decode(86361)));
		overviewLinkButton.setActionKeyTip(StringDecoder.decode(4890));
		overviewLinkButton.setActionRichTooltip(new org.pushingpixels.flamingo.api.common.RichTooltip(StringDecoder.decode(86376),
				StringDecoder.decode(86376)));
		nseButton.setActionKeyTip(StringDecoder.decode(34));
		nseButton.setActionRichTooltip(new org.pushingpixels.flamingo.api.common.RichTooltip(StringDecoder.decode(86393),
				StringDecoder.decode(86393)));
		staticLinkButton.setActionKeyTip(StringDecoder.decode(4839));
		staticLinkButton.setActionRichTooltip(new org.pushingpixels.flamingo.api.common.RichTooltip(StringDecoder.decode(86405),
				StringDecoder.decode(86405)));
		add.setActionKeyTip(StringDecoder.decode(4898));
		add.setActionRichTooltip(new org.pushingpixels.flamingo.api.common.RichTooltip(StringDecoder.decode(86417),
				StringDecoder.decode(86417)));
		modeDetailButton.setActionKeyTip(StringDecoder.decode(4849));
		modeDetailButton.setActionRichTooltip(new org.pushingpixels.flamingo.api.common.RichTooltip(StringDecoder.decode(87392),
				StringDecoder.decode(87392)));
		summaryLinkButton.setActionKeyTip(StringDecoder.decode(-31668));
		summaryLinkButton.setActionRichTooltip(new org.pushingpixels.flamingo.api.common.RichTooltip(StringDecoder.decode(86430),
				StringDecoder.decode(86430)));
		reportLinkButton.setActionKeyTip(StringDecoder.decode(-28065));
		reportLinkButton.setActionRichTooltip(new org.pushingpixels.flamingo.api.common.RichTooltip(StringDecoder.decode(86450),
				StringDecoder.decode(86450)));
		newsLinkButton.setActionKeyTip(StringDecoder.decode(-4381));
		newsLinkButton.setActionRichTooltip(new org.pushingpixels.flamingo.api.common.RichTooltip(StringDecoder.decode(86466),
				StringDecoder.decode(86466)));
		chartLinkButton.setActionKeyTip(StringDecoder.decode(6278));
		chartLinkButton.setActionRichTooltip(new org.pushingpixels.flamingo.api.common.RichTooltip(StringDecoder.decode(86476),
				StringDecoder.decode(86476)));
		riskButton.setActionKeyTip(StringDecoder.decode(-30656));
		riskButton.setActionRichTooltip(new org.pushingpixels.flamingo.api.common.RichTooltip(StringDecoder.decode(86491),
				StringDecoder.decode(86491)));
		mcaButton.setActionKeyTip(StringDecoder.decode(12312));
		mcaButton.setActionRichTooltip(new org.pushingpixels.flamingo.api.common.RichTooltip(StringDecoder.decode(86507),
				StringDecoder.decode(86507)));
		bhavDataButton.setActionKeyTip(StringDecoder.decode(4892));
		bhavDataButton.setActionRichTooltip(new org.pushingpixels.flamingo.api.common.RichTooltip(StringDecoder.decode(86547),
				StringDecoder.decode(86547)));
		// These calls go to whichever instance the branch above stored, plain or menu button.
		summaryButton.setActionKeyTip(StringDecoder.decode(-31668));
		summaryButton.setActionRichTooltip(new org.pushingpixels.flamingo.api.common.RichTooltip(StringDecoder.decode(86430),
				StringDecoder.decode(86430)));
		overviewButton.setActionKeyTip(StringDecoder.decode(4890));
		overviewButton.setActionRichTooltip(new org.pushingpixels.flamingo.api.common.RichTooltip(StringDecoder.decode(86376),
				StringDecoder.decode(86376)));
		reportButton.setActionKeyTip(StringDecoder.decode(-28065));
		reportButton.setActionRichTooltip(new org.pushingpixels.flamingo.api.common.RichTooltip(StringDecoder.decode(86561),
				StringDecoder.decode(121645)));
		newsButton.setActionKeyTip(StringDecoder.decode(-4381));
		newsButton.setActionRichTooltip(new org.pushingpixels.flamingo.api.common.RichTooltip(StringDecoder.decode(86466),
				StringDecoder.decode(121669)));
		chartButton.setActionKeyTip(StringDecoder.decode(4849));
		chartButton.setActionRichTooltip(new org.pushingpixels.flamingo.api.common.RichTooltip(StringDecoder.decode(86476),
				StringDecoder.decode(121689)));
		refreshButton.setActionKeyTip(StringDecoder.decode(4837));
		refreshButton.setActionRichTooltip(new org.pushingpixels.flamingo.api.common.RichTooltip(StringDecoder.decode(86537),
				StringDecoder.decode(86537)));
				
				
		// The key tips here repeat some used on the primary-band buttons. The two sets never
		// appear in the same container: these belong only to the market popup.
		mCurInvRight.setActionKeyTip(StringDecoder.decode(4890));
		mCurInvRight.setActionRichTooltip(new org.pushingpixels.flamingo.api.common.RichTooltip(StringDecoder.decode(86376),
				StringDecoder.decode(121714)));
		
		mCurNSE.setActionKeyTip(StringDecoder.decode(34));
		mCurNSE.setActionRichTooltip(new org.pushingpixels.flamingo.api.common.RichTooltip(StringDecoder.decode(86393),
				StringDecoder.decode(121740)));
		
		mCurRBI.setActionKeyTip(StringDecoder.decode(-30656));
		mCurRBI.setActionRichTooltip(new org.pushingpixels.flamingo.api.common.RichTooltip(StringDecoder.decode(86575),
				StringDecoder.decode(121761)));
		
		mCurSEBI.setActionKeyTip(StringDecoder.decode(4898));
		mCurSEBI.setActionRichTooltip(new org.pushingpixels.flamingo.api.common.RichTooltip(StringDecoder.decode(86417),
				StringDecoder.decode(121782)));
		
		mCurGriv.setActionKeyTip(StringDecoder.decode(-4381));
		mCurGriv.setActionRichTooltip(new org.pushingpixels.flamingo.api.common.RichTooltip(StringDecoder.decode(86466),
				StringDecoder.decode(121804)));
		
		mCurRisk.setActionKeyTip(StringDecoder.decode(-31668));
		mCurRisk.setActionRichTooltip(new org.pushingpixels.flamingo.api.common.RichTooltip(StringDecoder.decode(86491),
				StringDecoder.decode(86491)));
		
		mCurMCA.setActionKeyTip(StringDecoder.decode(12312));
		mCurMCA.setActionRichTooltip(new org.pushingpixels.flamingo.api.common.RichTooltip(StringDecoder.decode(86587),
				StringDecoder.decode(86587)));
		
		mCurrBhav.setActionKeyTip(StringDecoder.decode(4837));
		mCurrBhav.setActionRichTooltip(new org.pushingpixels.flamingo.api.common.RichTooltip(StringDecoder.decode(86537),
				StringDecoder.decode(86537)));
		
		// The help button's tooltip uses its label as both title and description.
		helpButton.setActionKeyTip(StringDecoder.decode(2752));
		helpButton.setActionRichTooltip(new org.pushingpixels.flamingo.api.common.RichTooltip(StringDecoder.decode(119562),
				StringDecoder.decode(119562)));


		// Each browse listener builds its arguments when clicked, not when the band is built, so
		// current SDataStore values are used.
		modeLinkButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){				
				try {
					// The first argument joins dataFileName, two decoded pieces, sessionToken,
					// another piece, dateFormatPattern, a button-specific suffix and mode2. The
					// second argument is a decoded prefix followed by sessionToken. An IOException
					// is caught and dropped, so a failed open has no visible effect.
					PIBBrowser.browseUrlPair(SDataStore.dataFileName + StringDecoder.decode(-12409) 
							+ StringDecoder.decode(-13277) +SDataStore.sessionToken 
							+ StringDecoder.decode(-13269) + SDataStore.dateFormatPattern + StringDecoder.decode(80394)
							+ SDataStore.mode2,StringDecoder.decode(9100)+SDataStore.sessionToken);
				} catch (IOException e1) {}
			}});
		// Uses two fixed decoded strings with no session data, so it behaves the same in every
		// flag state.
		helpButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){				
				try {
					PIBBrowser.browseUrlPair(StringDecoder.decode(-13398),StringDecoder.decode(9100));
				} catch (IOException e1) {}
			}});
		// Same pattern as the mode link, but without mode2 at the end; only the suffix differs.
		overviewLinkButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){				
				try {
					PIBBrowser.browseUrlPair(SDataStore.dataFileName + StringDecoder.decode(-12409) 
							+ StringDecoder.decode(-13277) +SDataStore.sessionToken 
							+ StringDecoder.decode(-13269) + SDataStore.dateFormatPattern + StringDecoder.decode(122142),
							StringDecoder.decode(9100)+SDataStore.sessionToken);
				} catch (IOException e1) {}
			}});
		nseButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){				
				try {
					PIBBrowser.browseUrlPair(SDataStore.dataFileName + StringDecoder.decode(-12409) 
							+ StringDecoder.decode(-13277) +SDataStore.sessionToken 
							+ StringDecoder.decode(-13269) + SDataStore.dateFormatPattern + StringDecoder.decode(121940),
							StringDecoder.decode(9100)+SDataStore.sessionToken);
				} catch (IOException e1) {}
			}});
		staticLinkButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){				
				try {
					// Fixed address pair with no SDataStore fields involved.
					PIBBrowser.browseUrlPair(StringDecoder.decode(122116),StringDecoder.decode(9100));
				} catch (IOException e1) {}
			}});
		add.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){				
				try {
					PIBBrowser.browseUrlPair(StringDecoder.decode(-13372),StringDecoder.decode(9100));
				} catch (IOException e1) {}
			}});
		modeDetailButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){				
				try {
					PIBBrowser.browseUrlPair(SDataStore.dataFileName + StringDecoder.decode(-12409) 
							+ StringDecoder.decode(-13277) +SDataStore.sessionToken 
							+ StringDecoder.decode(-13269) + SDataStore.dateFormatPattern + StringDecoder.decode(122093)
							+ SDataStore.mode2,StringDecoder.decode(9100)+SDataStore.sessionToken);
				} catch (IOException e1) {}
			}});
		summaryLinkButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){				
				try {
					PIBBrowser.browseUrlPair(
							SDataStore.dataFileName + StringDecoder.decode(-12409) 
							+ StringDecoder.decode(-13277) + SDataStore.sessionToken 
							+ StringDecoder.decode(-13269) + SDataStore.dateFormatPattern + StringDecoder.decode(122080),
							StringDecoder.decode(9100)+SDataStore.sessionToken);
				} catch (IOException e1) {}
			}});
		// This address starts from SDataStore.hintKeyI instead of dataFileName, and the second
		// argument carries no session token.
		reportLinkButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){				
				try {
					PIBBrowser.browseUrlPair(
							SDataStore.hintKeyI +StringDecoder.decode(121978),StringDecoder.decode(9100));
				} catch (IOException e1) {}
			}});
		newsLinkButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){				
				try {
					PIBBrowser.browseUrlPair(
							SDataStore.dataFileName + StringDecoder.decode(-12409) 
							+ StringDecoder.decode(-13277) + SDataStore.sessionToken 
							+ StringDecoder.decode(-13269) + SDataStore.dateFormatPattern + StringDecoder.decode(122067),
							StringDecoder.decode(9100)+SDataStore.sessionToken);
				} catch (IOException e1) {}
			}});
		chartLinkButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){				
				try {
					PIBBrowser.browseUrlPair(
							SDataStore.dataFileName + StringDecoder.decode(-12409) 
							+ StringDecoder.decode(-13277) + SDataStore.sessionToken 
							+ StringDecoder.decode(-13269) + SDataStore.dateFormatPattern + StringDecoder.decode(122067),
							StringDecoder.decode(9100)+SDataStore.sessionToken);
				} catch (IOException e1) {}
			}});
		riskButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){				
				try {
					PIBBrowser.browseUrlPair(SDataStore.hintKeyI +StringDecoder.decode(122051),StringDecoder.decode(9100));
				} catch (IOException e1) {}
			}});
		mcaButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){				
				try {
					PIBBrowser.browseUrlPair(SDataStore.hintKeyI +StringDecoder.decode(122051),StringDecoder.decode(9100));
				} catch (IOException e1) {}
			}});
		profileLinkButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){				
				try {
					PIBBrowser.browseUrlPair(SDataStore.dataFileName + StringDecoder.decode(-12409) 
							+ StringDecoder.decode(-13277) + SDataStore.sessionToken 
							+ StringDecoder.decode(-13269) + SDataStore.dateFormatPattern +StringDecoder.decode(80381),
							StringDecoder.decode(9100)+SDataStore.sessionToken);
				} catch (IOException e1) {}
			}});
		// Like the report buttons, this builds its address from hintKeyI with a fixed second
		// argument.
		summaryButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){				
				try {
					PIBBrowser.browseUrlPair(SDataStore.hintKeyI +StringDecoder.decode(122006),StringDecoder.decode(9100));
				} catch (IOException e1) {}
			}});
		overviewButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){				
				try {
					PIBBrowser.browseUrlPair(
							SDataStore.dataFileName + StringDecoder.decode(-12409) 
							+ StringDecoder.decode(-13277) + SDataStore.sessionToken 
							+ StringDecoder.decode(-13269) + SDataStore.dateFormatPattern + StringDecoder.decode(121993),
							StringDecoder.decode(9100)+SDataStore.sessionToken);
				} catch (IOException e1) {}
			}});		
		reportButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){				
				try {
					PIBBrowser.browseUrlPair(SDataStore.hintKeyI +StringDecoder.decode(121978),StringDecoder.decode(9100));
				} catch (IOException e1) {}
			}});
		newsButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){				
				try {
					PIBBrowser.browseUrlPair(
							SDataStore.dataFileName + StringDecoder.decode(-12409) 
							+ StringDecoder.decode(-13277) + SDataStore.sessionToken 
							+ StringDecoder.decode(-13269) + SDataStore.dateFormatPattern + StringDecoder.decode(121965),
							StringDecoder.decode(9100)+SDataStore.sessionToken);
				} catch (IOException e1) {}
			}});
		chartButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){				
				try {
					PIBBrowser.browseUrlPair(
							SDataStore.dataFileName + StringDecoder.decode(-12409) 
							+ StringDecoder.decode(-13277) + SDataStore.sessionToken 
							+ StringDecoder.decode(-13269) + SDataStore.dateFormatPattern + StringDecoder.decode(121965),
							StringDecoder.decode(9100)+SDataStore.sessionToken);
				} catch (IOException e1) {}
			}});
		// This has no try block. It checks the flags at click time and calls refreshData only
		// while optionFlag or intradayFlag is set; otherwise the click does nothing.
		refreshButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				if(SDataStore.optionFlag||SDataStore.intradayFlag){
				SDataStore.parentFrame.refreshData();}
			}});

		// Any exception from showBhav is caught, not just IOException, so failures in the frame
		// leave the menu usable.
		mCurrBhav.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				try{
				SDataStore.parentFrame.showBhav();
				}catch(Exception exe){}
			}});
		
		mCurInvRight.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){				
				try {
					PIBBrowser.browseUrlPair(
							SDataStore.dataFileName + StringDecoder.decode(-12409) 
							+ StringDecoder.decode(-13277) + SDataStore.sessionToken 
							+ StringDecoder.decode(-13269) + SDataStore.dateFormatPattern + StringDecoder.decode(121952),
							StringDecoder.decode(9100)+SDataStore.sessionToken);
				} catch (IOException e1) {}
			}});
		mCurNSE.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){				
				try {
					PIBBrowser.browseUrlPair(
							SDataStore.dataFileName + StringDecoder.decode(-12409) 
							+ StringDecoder.decode(-13277) + SDataStore.sessionToken 
							+ StringDecoder.decode(-13269) + SDataStore.dateFormatPattern + StringDecoder.decode(121940),
							StringDecoder.decode(9100)+SDataStore.sessionToken);
				} catch (IOException e1) {}
			}});
		mCurRBI.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){				
				try {
					PIBBrowser.browseUrlPair(
							SDataStore.dataFileName + StringDecoder.decode(-12409) 
							+ StringDecoder.decode(-13277) + SDataStore.sessionToken 
							+ StringDecoder.decode(-13269) + SDataStore.dateFormatPattern + StringDecoder.decode(121927),
							StringDecoder.decode(9100)+SDataStore.sessionToken);
				} catch (IOException e1) {}
			}});
		mCurSEBI.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){				
				try {
					PIBBrowser.browseUrlPair(
							SDataStore.dataFileName + StringDecoder.decode(-12409) 
							+ StringDecoder.decode(-13277) + SDataStore.sessionToken 
							+ StringDecoder.decode(-13269) + SDataStore.dateFormatPattern + StringDecoder.decode(121915),
							StringDecoder.decode(9100)+SDataStore.sessionToken);
				} catch (IOException e1) {}
			}});
		mCurGriv.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){				
				try {
					PIBBrowser.browseUrlPair(
							StringDecoder.decode(121849),
							StringDecoder.decode(9100)+SDataStore.sessionToken);

				} catch (IOException e1) {}
			}});
		mCurRisk.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){				
				try {
					PIBBrowser.browseUrlPair(
							SDataStore.dataFileName + StringDecoder.decode(-12409) 
							+ StringDecoder.decode(-13277) + SDataStore.sessionToken 
							+ StringDecoder.decode(-13269) + SDataStore.dateFormatPattern + StringDecoder.decode(121836),
							StringDecoder.decode(9100)+SDataStore.sessionToken);

				} catch (IOException e1) {}
			}});
		mCurMCA.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){				
				try {
					PIBBrowser.browseUrlPair(
							SDataStore.dataFileName + StringDecoder.decode(-12409)
							+ StringDecoder.decode(-13277) + SDataStore.sessionToken 
							+ StringDecoder.decode(-13269) + SDataStore.dateFormatPattern + StringDecoder.decode(121823),
							StringDecoder.decode(9100)+SDataStore.sessionToken);
				} catch (IOException e1) {}
			}});
		
	
		// Calls loadBhav on the parent frame. Any exception is caught and ignored, as with the
		// market Bhav entry.
		bhavDataButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){				
				try {

					SDataStore.parentFrame.loadBhav();
	
					
				} catch (Exception ex) {
					
				}
			}});
		
		// This is the central split. With none of the four flags set, buttons go on the secondary
		// band. With at least one set, they go on the primary band.
		if (!((SDataStore.autoRefresh2) || (SDataStore.hasPendingOrders)
				|| (SDataStore.hideGrid) || (SDataStore.optionTwo)))
		{
			// With all four flags clear and neither intradayFlag nor optionFlag set, the secondary
			// band stays empty. Later checks then leave it out of the returned list.
			if (SDataStore.intradayFlag || SDataStore.optionFlag)
			{
				// On this path the first flag test above was true, so these are plain
				// JCommandButtons, including the first add instance.
				secondaryBand.addCommandButton(summaryButton, RibbonElementPriority.TOP);
				secondaryBand.addCommandButton(overviewButton, RibbonElementPriority.TOP);
				secondaryBand.addCommandButton(reportButton, RibbonElementPriority.TOP);
				secondaryBand.addCommandButton(newsButton, RibbonElementPriority.TOP);
				secondaryBand.addCommandButton(chartButton, RibbonElementPriority.TOP);
				secondaryBand.addCommandButton(refreshButton, RibbonElementPriority.TOP);
				secondaryBand.addCommandButton(helpButton, RibbonElementPriority.TOP);
				secondaryBand.addCommandButton(add, RibbonElementPriority.TOP);
			}
		}
		else
		{
			
			// These three buttons are added first whenever any of the four flags is set. The
			// blocks below then append more in order, and several blocks can fire together.
			primaryBand.addCommandButton(modeLinkButton, RibbonElementPriority.TOP);
			primaryBand.addCommandButton(overviewLinkButton, RibbonElementPriority.TOP);
			primaryBand.addCommandButton(add, RibbonElementPriority.TOP);
			// Runs when autoRefresh2 or hideGrid is set. Example: hideGrid alone adds these seven
			// buttons and also the two from the next block.
			if ((SDataStore.autoRefresh2) || (SDataStore.hideGrid))
			{
				primaryBand.addCommandButton(nseButton, RibbonElementPriority.TOP);
				primaryBand.addCommandButton(staticLinkButton, RibbonElementPriority.TOP);
				primaryBand.addCommandButton(modeDetailButton, RibbonElementPriority.TOP);
				primaryBand.addCommandButton(summaryLinkButton, RibbonElementPriority.TOP);
				primaryBand.addCommandButton(reportLinkButton, RibbonElementPriority.TOP);
				primaryBand.addCommandButton(newsLinkButton, RibbonElementPriority.TOP);
				primaryBand.addCommandButton(chartLinkButton, RibbonElementPriority.TOP);
			}
			// Here hasPendingOrders also qualifies, unlike the block above. With only
			// hasPendingOrders set, risk and MCA appear without the seven link buttons.
			if ((SDataStore.hideGrid)
					|| ((SDataStore.autoRefresh2) || (SDataStore.hasPendingOrders)))
			{
				primaryBand.addCommandButton(riskButton, RibbonElementPriority.TOP);
				primaryBand.addCommandButton(mcaButton, RibbonElementPriority.TOP);
			}
			if ((SDataStore.intradayFlag||SDataStore.optionFlag)||(SDataStore.marketOpen))
			{
				// The callback builds a fresh popup from the shared field buttons each time the
				// menu opens.
				linkMenuButton.setPopupCallback(new PopupPanelCallback() {
					public JPopupPanel getPopupPanel(JCommandButton commandButton)
					{
						JCommandPopupMenu p = new JCommandPopupMenu();
						// The casts hold because this block runs only when one of the four flags
						// is set and one of intradayFlag, optionFlag or marketOpen is set. Under
						// those conditions the type test above made menu buttons. Changing either
						// condition without the other leads to a ClassCastException here. The add
						// button is not included in this popup.
						p.addMenuButton((JCommandMenuButton)summaryButton);
						p.addMenuButton((JCommandMenuButton)overviewButton);
						p.addMenuButton((JCommandMenuButton)reportButton);
						p.addMenuButton((JCommandMenuButton)newsButton);
						p.addMenuButton((JCommandMenuButton)chartButton);
						p.addMenuButton((JCommandMenuButton)refreshButton);
						p.addMenuButton((JCommandMenuButton)helpButton);
						
						p.setBackground(Color.black);
						return p;
					} });
				// POPUP_ONLY makes a click on this button open the popup instead of firing an
				// action.
				linkMenuButton.setCommandButtonKind(JCommandButton.CommandButtonKind.POPUP_ONLY);
			}
			
			
			// profileType is compared case-insensitively with a decoded constant. The profile
			// button is added and given its key tip only when they match and one of the four flags
			// is set.
			if(StringDecoder.decode(32).equalsIgnoreCase(SDataStore.profileType))
					{
						if(((SDataStore.autoRefresh2)
						|| (SDataStore.hasPendingOrders) || (SDataStore.hideGrid))
						|| (SDataStore.optionTwo))
				{
					primaryBand.addCommandButton(profileLinkButton, RibbonElementPriority.TOP);
					profileLinkButton.setActionKeyTip((StringDecoder.decode(8813)));
				}
			}
			
			// The Bhav data button appears only when optionTwo is set, after every other primary
			// button.
			if (SDataStore.optionTwo)
			{
				primaryBand.addCommandButton(bhavDataButton, RibbonElementPriority.TOP);
			}
		}
		/*Market Menu : Visible only at market open*/
		if(SDataStore.marketOpen){
			// Flamingo calls this callback when the popup is shown, so the flags are re-read on
			// every opening. Example: with autoRefresh2 set, only the Bhav entry is listed. With
			// only hasPendingOrders set, the first five entries and Bhav are listed, but not risk
			// or MCA.
			marketMenuButton.setPopupCallback(new PopupPanelCallback(){
				public JPopupPanel getPopupPanel(JCommandButton callerButton) {
					JCommandPopupMenu p = new JCommandPopupMenu();
					
					if(!(SDataStore.autoRefresh2) && !(SDataStore.hideGrid))
					{
					p.addMenuButton(mCurInvRight);
					p.addMenuButton(mCurNSE);
					p.addMenuButton(mCurRBI);
					p.addMenuButton(mCurSEBI);
					p.addMenuButton(mCurGriv);
					}
					if(!(SDataStore.autoRefresh2) && !(SDataStore.hideGrid) && !(SDataStore.hasPendingOrders)){
						p.addMenuButton(mCurRisk);
						p.addMenuButton(mCurMCA);
					}
					// The Bhav entry is added regardless of the flags, so the popup is never
					// empty.
					p.addMenuButton(mCurrBhav);
					
					
					p.setBackground(Color.black);
					
			        return p;}
				});
			marketMenuButton.setCommandButtonKind(JCommandButton.CommandButtonKind.POPUP_ONLY);
		}
		// A raw list of bands in the order primary, then secondary. It can end up empty.
		ArrayList bandList = new ArrayList();
		
		// The primary band is returned only when one of the four flags is set. That matches the
		// branch that filled it.
		if (((SDataStore.autoRefresh2) || (SDataStore.hasPendingOrders)
				|| (SDataStore.hideGrid) || (SDataStore.optionTwo)))
		{
			try
			{
				// The band is added only when this check returns non-null without throwing. If it
				// throws, the exception is caught and the band is skipped.
				if (primaryBand.getRibbonComponents(0) != null)
				{
					bandList.add(primaryBand);
				}
			}
			catch (Exception e)
			{}
		}
		
		// Runs only when intradayFlag or optionFlag is set. It either returns the secondary band
		// or, on the primary path, adds the link menu button.
		if (SDataStore.intradayFlag || SDataStore.optionFlag)
		{	
			try{
				if (!(SDataStore.autoRefresh2) && !(SDataStore.hasPendingOrders)
						&& !(SDataStore.hideGrid) && !(SDataStore.optionTwo))
				{
					if (secondaryBand.getRibbonComponents(0) != null)
					{
						bandList.add(secondaryBand);
					}
				}
				else
				{
					// The list holds the band object itself, so buttons added after the band was
					// listed still appear in it.
					primaryBand.addCommandButton(linkMenuButton, RibbonElementPriority.TOP);
				}
			}catch(Exception ex){}
		}
		
		// The market menu button goes on the secondary band when that band is the one being
		// returned, and on the primary band otherwise.
		if(SDataStore.marketOpen)
		{	
			if (!(SDataStore.autoRefresh2) && !(SDataStore.hasPendingOrders)
					&& !(SDataStore.hideGrid) && !(SDataStore.optionTwo) && (SDataStore.intradayFlag || SDataStore.optionFlag))
			{
				secondaryBand.addCommandButton(marketMenuButton, RibbonElementPriority.TOP);
			}else{
				primaryBand.addCommandButton(marketMenuButton, RibbonElementPriority.TOP);
			}
		}
		
		// Example: with every flag false, neither band is added and the caller receives an empty
		// list.
		return bandList;
	}
}
