/*
 * Builds the ribbon task of tool buttons, with up to two bands whose labels, icons and key tips
 * all come from StringDecoder codes. Which buttons appear depends on SDataStore flags read once,
 * while createRibbonTask runs. Most button listeners instead read SDataStore fields when clicked,
 * so the URLs they open reflect session values at click time rather than at build time. loadIcon
 * is the shared helper that turns an icon name into a 48x48 resizable icon for each button.
 */
package core;

import text.StringDecoder;

import com.garralia.PIBBrowser;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import org.pushingpixels.flamingo.api.common.JCommandButton;
import org.pushingpixels.flamingo.api.common.icon.ImageWrapperResizableIcon;
import org.pushingpixels.flamingo.api.common.icon.ResizableIcon;
import org.pushingpixels.flamingo.api.ribbon.AbstractRibbonBand;
import org.pushingpixels.flamingo.api.ribbon.JRibbonBand;
import org.pushingpixels.flamingo.api.ribbon.RibbonElementPriority;
import org.pushingpixels.flamingo.api.ribbon.RibbonTask;
import org.pushingpixels.flamingo.api.ribbon.resize.BaseRibbonBandResizePolicy;
import org.pushingpixels.flamingo.api.ribbon.resize.CoreRibbonResizePolicies;
import org.pushingpixels.flamingo.api.ribbon.resize.IconRibbonBandResizePolicy;
import org.pushingpixels.flamingo.internal.ui.ribbon.JBandControlPanel;

/**
 * Builds the tools ribbon task
 *
 */
public class ToolsMenu {
	
	/**
	 *  loads icons for Ribbon menu
	 * @param iconName
	 * @return Icon
	 */
	public static ResizableIcon loadIcon(String iconName) {
		// The resource path is a decoded folder prefix followed by iconName. It is resolved
		// through NewMenuBar's class loader and wrapped at a fixed 48 by 48 size.
		return ImageWrapperResizableIcon.getIcon(
				NewMenuBar.class.getClassLoader().getResource(StringDecoder.decode(85390) + iconName), new Dimension(48, 48));
		
	}

	/**
	 * Create the RibbonTask container that hosts all the bands that we want
	 * to show. 
	 */
	public RibbonTask createRibbonTask() {

		// viewTrade and viewOrder share icon code 122154, so they look alike and differ only in
		// label and key tip.
		JCommandButton viewTrade = new JCommandButton(StringDecoder.decode(86620),
				loadIcon(StringDecoder.decode(122154)));

		JCommandButton viewOrder = new JCommandButton(StringDecoder.decode(86645),
				loadIcon(StringDecoder.decode(122154)));

		JCommandButton viewConfirm = new JCommandButton(StringDecoder.decode(86511),
				loadIcon(StringDecoder.decode(121600)));

		JCommandButton viewStatus = new JCommandButton(StringDecoder.decode(86664),
				loadIcon(StringDecoder.decode(122169)));

		// Ribbon Band #1
		JRibbonBand viewRibbonBand = new JRibbonBand(StringDecoder.decode(86604), null);
		// Key tip code 4849 is reused by the viewTrade and viewTrading buttons, and code 4839 by
		// band 2's expand button and viewMainmenu.
		viewRibbonBand.setExpandButtonKeyTip(StringDecoder.decode(4849));
		viewRibbonBand.setResizePolicies(Arrays.asList(
				new BaseRibbonBandResizePolicy[] {
						new CoreRibbonResizePolicies.None(viewRibbonBand
								.getControlPanel()),
						new IconRibbonBandResizePolicy(viewRibbonBand.getControlPanel()) }));			

		// These four buttons can only ever land in band 2. Each is gated by its own flags further
		// down.
		JCommandButton viewMainmenu = new JCommandButton(StringDecoder.decode(66135),
				loadIcon(StringDecoder.decode(118973)));

		JCommandButton viewQmarket = new JCommandButton(StringDecoder.decode(80544),
				loadIcon(StringDecoder.decode(122191)));

		JCommandButton viewSubmenu = new JCommandButton(StringDecoder.decode(66125),
				loadIcon(StringDecoder.decode(-18294)));

		JCommandButton viewTrading = new JCommandButton(StringDecoder.decode(85686),
				loadIcon(StringDecoder.decode(122199)));

		// Ribbon Band #2
		JRibbonBand viewRibbonBand2 = new JRibbonBand(StringDecoder.decode(86610), null);
		viewRibbonBand2.setExpandButtonKeyTip(StringDecoder.decode(4839));
		viewRibbonBand2.setResizePolicies(Arrays.asList(
				new CoreRibbonResizePolicies.None[] { new CoreRibbonResizePolicies.None(
						viewRibbonBand2.getControlPanel()) }));

		// settings for viewTrade
		viewTrade.setActionKeyTip(StringDecoder.decode(4849));
		
		// settings for viewOrder
		viewOrder.setActionKeyTip(StringDecoder.decode(-28065));
		
		// settings for viewMainmenu
		viewMainmenu.setActionKeyTip(StringDecoder.decode(4839));
		
		// settings for viewQmarket
		viewQmarket.setActionKeyTip(StringDecoder.decode(4892));
		
		// settings for viewSubmenu
		viewSubmenu.setActionKeyTip(StringDecoder.decode(-28065));
		
		// settings for viewTrading
		viewTrading.setActionKeyTip(StringDecoder.decode(4849));

		// settings for viewConfirm
		viewConfirm.setActionKeyTip(StringDecoder.decode(8813));

		// settings for viewStatus
		viewStatus.setActionKeyTip(StringDecoder.decode(4898));
		
		// action listeners
		viewTrade.addActionListener(new ActionHandler());	

		// viewTrade and viewOrder each get a separate ActionHandler instance. The other six
		// buttons build their browser calls inline below.
		viewOrder.addActionListener(new ActionHandler());

		viewStatus.addActionListener(new ActionListener() {		

			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					// The first URL joins the data file name, fixed decoded pieces, the session
					// token, the date pattern, this button's suffix and finally mode2. The second
					// argument is a decoded prefix plus the session token. Both are concatenated
					// on each click.
					PIBBrowser.browseUrlPair(SDataStore.dataFileName + StringDecoder.decode(-12409) + StringDecoder.decode(-13277) + SDataStore.sessionToken + StringDecoder.decode(-13269) + SDataStore.dateFormatPattern + StringDecoder.decode(80394) + SDataStore.mode2,
							StringDecoder.decode(9100) + SDataStore.sessionToken);
				
				} catch (IOException e1) {				
					
				}			
			}
		});

		viewConfirm.addActionListener(new ActionListener() {		

			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					// This matches the status call except for its own suffix code and the absence
					// of mode2. The four listeners below differ from it only in suffix codes
					// 80368, 80355, 80342 and 80329.
					PIBBrowser.browseUrlPair(SDataStore.dataFileName + StringDecoder.decode(-12409) + StringDecoder.decode(-13277) + SDataStore.sessionToken + StringDecoder.decode(-13269) + SDataStore.dateFormatPattern + StringDecoder.decode(80381),
							StringDecoder.decode(9100) + SDataStore.sessionToken);
				
				} catch (IOException e1) {				
					
				}			
			}
		});

		viewMainmenu.addActionListener(new ActionListener() {		

			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					PIBBrowser.browseUrlPair(SDataStore.dataFileName + StringDecoder.decode(-12409) + StringDecoder.decode(-13277) + SDataStore.sessionToken + StringDecoder.decode(-13269) + SDataStore.dateFormatPattern + StringDecoder.decode(80368),
							StringDecoder.decode(9100) + SDataStore.sessionToken);
				
				} catch (IOException e1) {				
					
				}			
			}
		});

		viewQmarket.addActionListener(new ActionListener() {		

			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					PIBBrowser.browseUrlPair(SDataStore.dataFileName + StringDecoder.decode(-12409) + StringDecoder.decode(-13277) + SDataStore.sessionToken + StringDecoder.decode(-13269) + SDataStore.dateFormatPattern + StringDecoder.decode(80355),
							StringDecoder.decode(9100) + SDataStore.sessionToken);
				
				} catch (IOException e1) {				
					
				}
			}
		});


		viewSubmenu.addActionListener(new ActionListener() {		

			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					PIBBrowser.browseUrlPair(SDataStore.dataFileName + StringDecoder.decode(-12409) + StringDecoder.decode(-13277) + SDataStore.sessionToken + StringDecoder.decode(-13269) + SDataStore.dateFormatPattern + StringDecoder.decode(80342),
							StringDecoder.decode(9100) + SDataStore.sessionToken);
				
				} catch (IOException e1) {				
					
				}	
			}
		});

		viewTrading.addActionListener(new ActionListener() {		

			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					PIBBrowser.browseUrlPair(SDataStore.dataFileName + StringDecoder.decode(-12409) + StringDecoder.decode(-13277) + SDataStore.sessionToken + StringDecoder.decode(-13269) + SDataStore.dateFormatPattern + StringDecoder.decode(80329),
							StringDecoder.decode(9100) + SDataStore.sessionToken);
				
				} catch (IOException e1) {				
					
				}			
			}
		});


		// Assign buttons to ribbon bands depending on the session's flags

		if (!SDataStore.exitOnError) {
			viewRibbonBand.addCommandButton(viewTrade, RibbonElementPriority.TOP);

			viewRibbonBand.addCommandButton(viewOrder, RibbonElementPriority.TOP);			
		} 

		// Band 2 buttons are added in a fixed order: main menu, qmarket, submenu, trading. For
		// example, with only marketOpen true, band 2 holds just the trading button.
		if (SDataStore.autoRefresh2 || SDataStore.hasPendingOrders) {

			viewRibbonBand2.addCommandButton(viewMainmenu, RibbonElementPriority.TOP);			
		} 

		if (SDataStore.hideGrid || SDataStore.optionTwo) {
			viewRibbonBand2.addCommandButton(viewQmarket, RibbonElementPriority.TOP);
			
		} 

		if (SDataStore.intradayFlag || SDataStore.optionFlag) {

			viewRibbonBand2.addCommandButton(viewSubmenu, RibbonElementPriority.TOP);			
		} 

		if (SDataStore.marketOpen) {

			viewRibbonBand2.addCommandButton(viewTrading, RibbonElementPriority.TOP);
			
		} 

		// This test runs after band 2 is filled but only touches band 1, so the order of buttons
		// within each band is unaffected.
		if (SDataStore.exitOnError) {
			viewRibbonBand.addCommandButton(viewConfirm, RibbonElementPriority.TOP);
			viewRibbonBand.addCommandButton(viewStatus, RibbonElementPriority.TOP);
		} 	

		// Combine ribbon bands to main task

		RibbonTask transfersTask = null;

		// Band 2 is considered only inside this branch, so it is never shown without band 1. The
		// list also keeps band 1 first.
		if (viewRibbonBand.getComponentCount() != 0) {
			ArrayList bands = new ArrayList();
			bands.add(viewRibbonBand);

			if (viewRibbonBand2.getComponentCount() != 0) {
				bands.add(viewRibbonBand2);			
			} 
			// The task reuses code 86604, the same one as band 1's title. The sized toArray call
			// yields an AbstractRibbonBand array of length one or two.
			transfersTask = NewMenuBar.createTask(StringDecoder.decode(86604), (AbstractRibbonBand[]) bands.toArray(new AbstractRibbonBand[bands.size()]));
		} 

		// Code 8813 is also viewConfirm's action key tip.
		transfersTask.setKeyTip(StringDecoder.decode(8813));

		return transfersTask;

	}			
}
