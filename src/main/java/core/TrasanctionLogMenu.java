/*
 * Assembles a ribbon task of up to four bands of command buttons, each band included only when its
 * static SDataStore flag is set at the moment createTask runs. Button actions forward to static
 * ActionHandler methods, to SDataStore.parentFrame, or construct a workerThread, so the menu keeps
 * no state beyond its three button fields. Labels, key tips, titles and resource names are all
 * looked up through StringDecoder by numeric key, and icons come through loadIcon. Flags are read
 * once per call, so a later change in a flag does not alter a task that has already been built.
 */
package core;

import text.StringDecoder;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JOptionPane;

import org.pushingpixels.flamingo.api.common.JCommandButton;
import org.pushingpixels.flamingo.api.common.RichTooltip;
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
 * Builds the ribbon task whose bands depend on SDataStore flags. syncButton, startButton and
 * secondModeButton are fields; every other button lives only inside createTask.
 */
public class TrasanctionLogMenu {
	
	/**
	 * Package-private, so other classes in core can reach these buttons. Each createTask call
	 * overwrites all three with new buttons, so they refer to the buttons of the most recently
	 * built task and stay null until the first call.
	 */
	JCommandButton syncButton;
	JCommandButton startButton;
	JCommandButton secondModeButton;
	
	/**
	 * Icons are resolved through NewMenuBar's class loader under a fixed resource prefix and given
	 * a 48x48 base size. getResource returns null when no resource matches the name.
	 */
	public static ResizableIcon loadIcon(String iconName) {
		// The prefix is decoded on every call and the name is appended directly, so a null
		// iconName becomes the text null inside the resource path through Java string
		// concatenation.
		URL imgURL = NewMenuBar.class.getClassLoader().getResource(StringDecoder.decode(85390)+ iconName);
		return ImageWrapperResizableIcon.getIcon(imgURL, new Dimension(48, 48));
	}

	/**
	 * Creates every band and button up front, then adds to the task only the bands whose flags are
	 * set. Buttons in a disabled band are built and wired but never shown.
	 */
	public RibbonTask createTask() {
		// loadIcon is called once per button, so buttons that share an icon key each resolve the
		// resource again.
		JCommandButton blotterButton = new JCommandButton(StringDecoder.decode(85695), loadIcon(StringDecoder.decode(123706)));
        JCommandButton listButton = new JCommandButton(StringDecoder.decode(85708), loadIcon(StringDecoder.decode(123722)));
        JCommandButton gridButton = new JCommandButton(StringDecoder.decode(85721), loadIcon(StringDecoder.decode(123738)));   
        // Assigning the field here, rather than to a local, is what lets code outside this method
        // reach the newest start button.
        startButton= new JCommandButton(StringDecoder.decode(85800), loadIcon(StringDecoder.decode(123750)));
        secondModeButton= new JCommandButton(StringDecoder.decode(85815), loadIcon(StringDecoder.decode(123765)));
        
        
        startButton.setActionKeyTip(StringDecoder.decode(123786));
        // The tooltip title reuses the label key 85800, while secondModeButton below takes a title
        // key that differs from its label key.
        startButton.setActionRichTooltip(new RichTooltip(StringDecoder.decode(85800), StringDecoder.decode(123789)));
        
        secondModeButton.setActionKeyTip(StringDecoder.decode(123888));
        secondModeButton.setActionRichTooltip(new RichTooltip(StringDecoder.decode(123891), StringDecoder.decode(123930)));
        
        // The expand key tip reuses key 4839, the same key gridButton passes to showPage. band6
        // and band8 likewise pair their expand tips with the keys used by syncButton6 and
        // syncButton10.
        JRibbonBand band5= new JRibbonBand(StringDecoder.decode(66135), null);
       		band5.setExpandButtonKeyTip(StringDecoder.decode(4839));
	    // Several buttons below reuse the label and icon keys of the buttons above but run
	    // different actions, so a matching label is no guide to the handler.
	    JCommandButton gridButton5 = new JCommandButton(StringDecoder.decode(85733), loadIcon(StringDecoder.decode(123706)));
	    JCommandButton syncButton5 = new JCommandButton(StringDecoder.decode(85753), loadIcon(StringDecoder.decode(123706)));
	    JCommandButton gridButton6 = new JCommandButton(StringDecoder.decode(85708), loadIcon(StringDecoder.decode(123722)));
        JCommandButton syncButton6 = new JCommandButton(StringDecoder.decode(85721), loadIcon(StringDecoder.decode(123738)));
                
       JRibbonBand band6= new JRibbonBand(StringDecoder.decode(80544), null);
       		band6.setExpandButtonKeyTip(StringDecoder.decode(4892));
    	JCommandButton gridButton7 = new JCommandButton(StringDecoder.decode(85695), loadIcon(StringDecoder.decode(123706)));
        JCommandButton listButton7 = new JCommandButton(StringDecoder.decode(85708), loadIcon(StringDecoder.decode(123722)));
	    // syncButton is the only button here whose icon key, 124006, is not shared with another
	    // button.
	    syncButton= new JCommandButton(StringDecoder.decode(85773), loadIcon(StringDecoder.decode(124006)));
  
	    JRibbonBand band8= new JRibbonBand(StringDecoder.decode(66125), null);
   		band8.setExpandButtonKeyTip(StringDecoder.decode(4849));
	    JCommandButton gridButton9 = new JCommandButton(StringDecoder.decode(85708), loadIcon(StringDecoder.decode(123722))); 
	    JCommandButton gridButton10 = new JCommandButton(StringDecoder.decode(85695), loadIcon(StringDecoder.decode(123706))); 
	    JCommandButton syncButton10 = new JCommandButton(StringDecoder.decode(85721), loadIcon(StringDecoder.decode(123738)));
   	    
        JRibbonBand band9= new JRibbonBand(StringDecoder.decode(85686), null);
       		// band9's expand tip key, -18504, matches no page key used by the handlers.
       		band9.setExpandButtonKeyTip(StringDecoder.decode(-18504));

        // Action key tips repeat across bands but never within one band. For example, -28065 goes
        // to blotterButton, gridButton5, gridButton7 and gridButton10, which sit in band5, band6,
        // band8 and band9 respectively.
        blotterButton.setActionKeyTip(StringDecoder.decode(-28065));
        // For these buttons the tooltip title and body use the same key as the button label.
        blotterButton.setActionRichTooltip(new RichTooltip(StringDecoder.decode(85695), StringDecoder.decode(85695)));
        listButton.setActionKeyTip(StringDecoder.decode(8813));
        listButton.setActionRichTooltip(new RichTooltip(StringDecoder.decode(85708), StringDecoder.decode(85708)));
        gridButton.setActionKeyTip(StringDecoder.decode(12312));
        gridButton.setActionRichTooltip(new RichTooltip(StringDecoder.decode(85721), StringDecoder.decode(85721)));
        gridButton5.setActionKeyTip(StringDecoder.decode(-28065));
        gridButton5.setActionRichTooltip(new RichTooltip(StringDecoder.decode(85733), StringDecoder.decode(85733)));
        syncButton5.setActionKeyTip(StringDecoder.decode(4898));
        syncButton5.setActionRichTooltip(new RichTooltip(StringDecoder.decode(85753), StringDecoder.decode(85753)));
        gridButton6.setActionKeyTip(StringDecoder.decode(8813));
        gridButton6.setActionRichTooltip(new RichTooltip(StringDecoder.decode(85708), StringDecoder.decode(85708)));
        syncButton6.setActionKeyTip(StringDecoder.decode(12312));
        syncButton6.setActionRichTooltip(new RichTooltip(StringDecoder.decode(85721), StringDecoder.decode(85721)));
        gridButton9.setActionKeyTip(StringDecoder.decode(8813));
        gridButton9.setActionRichTooltip(new RichTooltip(StringDecoder.decode(85708), StringDecoder.decode(85708)));
        gridButton7.setActionKeyTip(StringDecoder.decode(-28065));
        gridButton7.setActionRichTooltip(new RichTooltip(StringDecoder.decode(85695), StringDecoder.decode(85695)));
        listButton7.setActionKeyTip(StringDecoder.decode(8813));
        listButton7.setActionRichTooltip(new RichTooltip(StringDecoder.decode(85708), StringDecoder.decode(85708)));
        gridButton10.setActionKeyTip(StringDecoder.decode(-28065));
        gridButton10.setActionRichTooltip(new RichTooltip(StringDecoder.decode(85695), StringDecoder.decode(85695)));
        syncButton10.setActionKeyTip(StringDecoder.decode(12312));
        syncButton10.setActionRichTooltip(new RichTooltip(StringDecoder.decode(85721), StringDecoder.decode(85721)));

        syncButton.setActionKeyTip(StringDecoder.decode(2351));
        // The tooltip title key 124022 differs from the label key 85773, which the body reuses.
        syncButton.setActionRichTooltip(new RichTooltip(StringDecoder.decode(124022), StringDecoder.decode(85773)));
        
         // Each button is wired here regardless of flags; whether it appears is decided only when
         // bands are filled further down.
         blotterButton.addActionListener(new ActionListener() {
             public void actionPerformed(ActionEvent actionEvent) {    
                 // Action listeners run on the Swing event thread, so a slow handler blocks the
                 // whole window until it returns.
                 ActionHandler.showSummary();
             }
         });
         listButton.addActionListener(new ActionListener() {
             public void actionPerformed(ActionEvent actionEvent) {    
                 ActionHandler.showDetails();               
             }
         });
         gridButton.addActionListener(new ActionListener() {
             public void actionPerformed(ActionEvent actionEvent) {
            	 // The page key is decoded when the button is clicked, not when the menu is built.
            	 SDataStore.parentFrame.showPage(StringDecoder.decode(4839));
             }
         });
         
         gridButton5.addActionListener(new ActionListener() {
             public void actionPerformed(ActionEvent actionEvent) {   
            	 ActionHandler.showPositions();
             }
         });
         // The worker instance is not kept, so only its constructor can act on the session token
         // and arguments passed.
         syncButton5.addActionListener(new ActionListener() {
             public void actionPerformed(ActionEvent actionEvent) {    
                 // SDataStore.sessionToken is read at click time, so a token changed after the
                 // menu was built is still the one passed.
                 new core.workerThread(34, SDataStore.sessionToken, "", 0, 0);
             }
         });
         gridButton6.addActionListener(new ActionListener() {
             public void actionPerformed(ActionEvent actionEvent) {
              	ActionHandler.showBalances();
             }
         });
         
         syncButton6.addActionListener(new ActionListener() {
             public void actionPerformed(ActionEvent actionEvent) {   
            	 // Same pattern as gridButton, with the page key that band6's expand tip also
            	 // uses.
            	 SDataStore.parentFrame.showPage(StringDecoder.decode(4892));
             }
         });
         
         gridButton7.addActionListener(new ActionListener() {
             public void actionPerformed(ActionEvent actionEvent) { 
            	   // Unlike the other handlers, this one and listButton7's catch any Exception,
            	   // log it under key 4404 and show e.toString() in a dialog over parentFrame. An
            	   // exception from the other handlers is left to propagate out of
            	   // actionPerformed.
            	   try {
            		   ActionHandler.showHoldings();
				} catch (Exception e) {
					SDataStore.logger.logError(StringDecoder.decode(4404), e);
					JOptionPane.showMessageDialog(SDataStore.parentFrame, e.toString());
				}
             }
         });
         
         listButton7.addActionListener(new ActionListener() {
             public void actionPerformed(ActionEvent actionEvent) { 
            	   try {
            			ActionHandler.showHistory();
				} catch (Exception e) {
					// Logged under the same key 4404 as the showHoldings failure, so the log entry
					// alone does not tell the two buttons apart.
					SDataStore.logger.logError(StringDecoder.decode(4404), e);
					JOptionPane.showMessageDialog(SDataStore.parentFrame, e.toString());
				}
             }
         });
                           
         syncButton.addActionListener(new ActionListener() {
             public void actionPerformed(ActionEvent actionEvent) {    
                 // parentFrame is a static field read at click time, so it must be set before any
                 // of these buttons is pressed.
                 SDataStore.parentFrame.sync();
             }
         });
     
         gridButton9.addActionListener(new ActionListener() {
             public void actionPerformed(ActionEvent actionEvent) {    
            	 SDataStore.parentFrame.autoRefresh();
             }
         });
         gridButton10.addActionListener(new ActionListener() {
             public void actionPerformed(ActionEvent actionEvent) {    
            	 SDataStore.parentFrame.toggleOption();
             }
         });
         syncButton10.addActionListener(new ActionListener() {
             public void actionPerformed(ActionEvent actionEvent) {      
            	 // Uses the page key that band8's expand key tip also uses.
            	 SDataStore.parentFrame.showPage(StringDecoder.decode(4849));
             }
         });
		
		 // startButton and secondModeButton select mode 0 and mode 1. They are added to band5 only
		 // when cacheEnabled is also set.
		 startButton.addActionListener(new ActionListener() {
		 @Override public void
		 actionPerformed(ActionEvent arg) {
		 // Mode 0 and mode 1 are passed as literals, and nothing in this method checks which mode
		 // is currently active.
		 SDataStore.parentFrame.setMode(0); } });

		 secondModeButton.addActionListener(new ActionListener() {
		 @Override public void actionPerformed(ActionEvent event) {
		 SDataStore.parentFrame.setMode(1); } });

         // Policies run from widest to narrowest: full layout first, then the band collapses to
         // one icon when space runs out. None needs the JBandControlPanel cast; the icon policy
         // takes the plain control panel.
         band5.setResizePolicies(
                 Arrays.asList(new BaseRibbonBandResizePolicy[]{
                               new CoreRibbonResizePolicies.None(
                                       band5.getControlPanel()),
                               new IconRibbonBandResizePolicy(band5.getControlPanel())
         }));
         
         // band6, band8 and band9 get the same two-step policy list as band5, each built on its
         // own band's control panel.
         band6.setResizePolicies( Arrays.asList(new BaseRibbonBandResizePolicy[]{
                 new CoreRibbonResizePolicies.None(
                         band6.getControlPanel()),
                 new IconRibbonBandResizePolicy(band6.getControlPanel())
}));

         
         band8.setResizePolicies( Arrays.asList(new BaseRibbonBandResizePolicy[]{
                 new CoreRibbonResizePolicies.None(
                         band8.getControlPanel()),
                 new IconRibbonBandResizePolicy(band8.getControlPanel())
}));

         band9.setResizePolicies(
         Arrays.asList(new BaseRibbonBandResizePolicy[]{
                 new CoreRibbonResizePolicies.None(
                         band9.getControlPanel()),
                 new IconRibbonBandResizePolicy(band9.getControlPanel())
}));

          // only the bands enabled by the flags are added to the task
     RibbonTask task = null;
     // A raw list that only ever holds JRibbonBand objects. When no flag is set it stays empty,
     // and the task is then built from a zero-length band array.
     ArrayList bands = new ArrayList();
     
     // Every enabled band is collected and the task is built from them, so the bands appear in the
     // order of these checks: band5, band6, band8, band9.
     if (SDataStore.autoRefresh2) {
         // Every button in every band is added at TOP priority, so the buttons within one band
         // share a single display state.
         band5.addCommandButton(blotterButton, RibbonElementPriority.TOP);
         band5.addCommandButton(listButton, RibbonElementPriority.TOP);
         band5.addCommandButton(gridButton, RibbonElementPriority.TOP);
       
         // The mode buttons require both autoRefresh2 and cacheEnabled.
         if (SDataStore.cacheEnabled) {
         // Without cacheEnabled, the start and second-mode buttons still exist with listeners and
         // fill the fields, but no band shows them.
         band5.addCommandButton(startButton , RibbonElementPriority.TOP);
         band5.addCommandButton(secondModeButton , RibbonElementPriority.TOP);
         }
        // The band is added only after its buttons, so a band in the list is never empty.
        bands.add(band5);
     }
  

     // band6 depends only on hideGrid and is independent of band5, so either band can appear
     // without the other.
     if (SDataStore.hideGrid) {
        band6.addCommandButton(gridButton5, RibbonElementPriority.TOP);
        band6.addCommandButton(gridButton6, RibbonElementPriority.TOP);
        band6.addCommandButton(syncButton6, RibbonElementPriority.TOP);
    	bands.add(band6);
       }
     
     // band8 is shown if either flag is set.
     if (SDataStore.intradayFlag|| SDataStore.optionFlag ) {	
     	band8.addCommandButton(gridButton7, RibbonElementPriority.TOP);
        band8.addCommandButton(listButton7, RibbonElementPriority.TOP);
        // The syncButton field is shown only through band8, so it is visible only when
        // intradayFlag or optionFlag is set.
        band8.addCommandButton(syncButton, RibbonElementPriority.TOP);	
      
     	bands.add(band8);
     }
     
     if (SDataStore.marketOpen) {
    	 // gridButton10 is added before gridButton9, so within band9 the toggle button comes
    	 // first, ahead of the auto-refresh button.
    	 band9.addCommandButton(gridButton10, RibbonElementPriority.TOP);
    	 band9.addCommandButton(gridButton9, RibbonElementPriority.TOP);
         band9.addCommandButton(syncButton10, RibbonElementPriority.TOP);
         
	 	bands.add(band9);
     }
   
    // Bands go in list order. The array passed to toArray is sized to the list, so its runtime
    // type is AbstractRibbonBand[] and the cast cannot fail.
    task = NewMenuBar.createTask(StringDecoder.decode(85670), (AbstractRibbonBand[]) bands.toArray(new AbstractRibbonBand[bands.size()]));
    // The task key tip is set after creation, on the object that NewMenuBar.createTask returns.
    task.setKeyTip(StringDecoder.decode(13459));

         // A new task with new buttons is returned on every call. Nothing here removes or reuses a
         // task built by an earlier call.
         return task;
     }
	
}
