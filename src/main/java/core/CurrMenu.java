package core;

import text.StringDecoder;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;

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

/**
 * Builds the home ribbon task: three bands of command buttons and four text-only quick buttons,
 * each wired to its handler.
 */
public class CurrMenu 
{
	
	JCommandButton quickButton1;
	JCommandButton quickButton2;
	JCommandButton quickButton3;
	JCommandButton quickButton4;
	JCommandButton openButton;
	JCommandButton closeButton;
	JCommandButton settingsButton;
	JCommandButton saveButton;
	JCommandButton printButton;
	JCommandButton exportButton;
	JCommandButton helpButton;
	JCommandButton actionButton;
	JCommandButton reportButton;
	JCommandButton refreshButton;
	JCommandButton exitButton;
	
	
	/**
	 * Resolves the path under a fixed decoded prefix through NewMenuBar's class loader and wraps
	 * the image as a 48x48 resizable icon.
	 */
	public static ResizableIcon loadIcon(final String path)
	{
		
		return ImageWrapperResizableIcon.getIcon((NewMenuBar.class).getClassLoader().getResource(StringDecoder.decode(85390)+path), new Dimension(48, 48));
	}
	
	/**
	 * Every call creates new buttons and a new task and reassigns the fields, so the fields always
	 * point at the most recent build.
	 */
	public RibbonTask buildRibbonTask() 
	{
		// openButton and reportButton load the same icon path, as do closeButton and
		// refreshButton.
		openButton=new JCommandButton(StringDecoder.decode(98437),loadIcon(StringDecoder.decode(-18052)));
		closeButton=new JCommandButton(StringDecoder.decode(98451),loadIcon(StringDecoder.decode(-18035)));		
        reportButton=new JCommandButton(StringDecoder.decode(124043),loadIcon(StringDecoder.decode(-18052)));
        refreshButton=new JCommandButton(StringDecoder.decode(124069),loadIcon(StringDecoder.decode(-18035)));
		exitButton=new JCommandButton(StringDecoder.decode(87543),loadIcon(StringDecoder.decode(-17916)));
		
		
		 // Buttons appear in the band in the order they are added below.
		 JRibbonBand windowBand = new JRibbonBand(StringDecoder.decode(102186), null);	        	        
		 windowBand.setExpandButtonKeyTip(StringDecoder.decode(4837));
		 
		 windowBand.addCommandButton(openButton, RibbonElementPriority.TOP);
		 windowBand.addCommandButton(closeButton, RibbonElementPriority.TOP);
		 windowBand.addCommandButton(reportButton, RibbonElementPriority.TOP);
		 windowBand.addCommandButton(refreshButton, RibbonElementPriority.TOP);
		 windowBand.addCommandButton(exitButton, RibbonElementPriority.TOP);
		 
		 // Policies are listed widest first: None keeps full size, then the icon policy collapses
		 // the band when space runs out. None needs the concrete JBandControlPanel, hence the
		 // cast.
		 windowBand.setResizePolicies(Arrays.asList(
	                new BaseRibbonBandResizePolicy[]{
	                        new CoreRibbonResizePolicies.None(windowBand
	                                .getControlPanel()),
	                        new IconRibbonBandResizePolicy(windowBand
	                                .getControlPanel())}));
	     
		 
		 // Created in this order but added to viewBand as settings, export, save, print.
		 exportButton=new JCommandButton(StringDecoder.decode(85695),loadIcon(StringDecoder.decode(123706)));
		 saveButton=new JCommandButton(StringDecoder.decode(85708),loadIcon(StringDecoder.decode(123722)));
		
		 settingsButton=new JCommandButton(StringDecoder.decode(124096),loadIcon(StringDecoder.decode(124116)));
		 printButton=new JCommandButton(StringDecoder.decode(87063),loadIcon(StringDecoder.decode(122314)));
		
		 JRibbonBand viewBand = new JRibbonBand(StringDecoder.decode(87126), null);
		 viewBand.setExpandButtonKeyTip(StringDecoder.decode(-30656));
		 viewBand.addCommandButton(settingsButton, RibbonElementPriority.TOP);
		 viewBand.addCommandButton(exportButton, RibbonElementPriority.TOP);
		 viewBand.addCommandButton(saveButton, RibbonElementPriority.TOP);
		 viewBand.addCommandButton(printButton, RibbonElementPriority.TOP);
		 
		 viewBand.setResizePolicies(Arrays.asList(
				 new BaseRibbonBandResizePolicy[]{
						 new CoreRibbonResizePolicies.None(viewBand
								 .getControlPanel()),
								 new IconRibbonBandResizePolicy(viewBand
										 .getControlPanel())}));
	  
		 
		 helpButton=new JCommandButton(StringDecoder.decode(87095),loadIcon(StringDecoder.decode(122301)));
		 actionButton=new JCommandButton(StringDecoder.decode(122332),loadIcon(StringDecoder.decode(122349)));
		
		 JRibbonBand helpBand = new JRibbonBand(StringDecoder.decode(124133), null);
		 helpBand.setExpandButtonKeyTip(StringDecoder.decode(4890));
		 // This band uses a different priority from the other two bands.
		 helpBand.addCommandButton(helpButton, RibbonElementPriority.MEDIUM);
		 helpBand.addCommandButton(actionButton, RibbonElementPriority.MEDIUM);
		 
		 helpBand.setResizePolicies(Arrays.asList(
				 new BaseRibbonBandResizePolicy[]{
						 new CoreRibbonResizePolicies.None(helpBand
								 .getControlPanel()),
								 new IconRibbonBandResizePolicy(helpBand
										 .getControlPanel())}));
	  
		
		// Quick buttons have no icon. Buttons 1 and 3 reuse open's label and call handleOpen;
		// buttons 2 and 4 reuse close's label and call handleClose.
		quickButton1=new JCommandButton(StringDecoder.decode(98437));
		quickButton2=new JCommandButton(StringDecoder.decode(98451));
		quickButton3=new JCommandButton(StringDecoder.decode(98437));
		quickButton4=new JCommandButton(StringDecoder.decode(98451));
		
		// Each button gets a key setting and a rich tooltip. Report and refresh reuse the tooltip
		// body strings of open and close.
		openButton.setActionKeyTip(StringDecoder.decode(4837));
		openButton.setActionRichTooltip(new RichTooltip(StringDecoder.decode(124142),StringDecoder.decode(124156)));
		
		closeButton.setActionKeyTip(StringDecoder.decode(4898));
		closeButton.setActionRichTooltip(new RichTooltip(StringDecoder.decode(124227),StringDecoder.decode(124242)));
		
		settingsButton.setActionKeyTip(StringDecoder.decode(-31668));
		settingsButton.setActionRichTooltip(new RichTooltip(StringDecoder.decode(124315),StringDecoder.decode(124344)));
		
		saveButton.setActionKeyTip(StringDecoder.decode(8813));
		saveButton.setActionRichTooltip(new RichTooltip(StringDecoder.decode(124441),StringDecoder.decode(124463)));
		
		exportButton.setActionKeyTip(StringDecoder.decode(-30656));
		exportButton.setActionRichTooltip(new RichTooltip(StringDecoder.decode(124536),StringDecoder.decode(124557)));
		
		printButton.setActionKeyTip(StringDecoder.decode(4849));
		printButton.setActionRichTooltip(new RichTooltip(StringDecoder.decode(124630),StringDecoder.decode(123404)));
		
		helpButton.setActionKeyTip(StringDecoder.decode(4890));
		helpButton.setActionRichTooltip(new RichTooltip(StringDecoder.decode(124670),StringDecoder.decode(123283)));
		
		reportButton.setActionKeyTip(StringDecoder.decode(124696));
		reportButton.setActionRichTooltip(new RichTooltip(StringDecoder.decode(124699),StringDecoder.decode(124156)));
		
		refreshButton.setActionKeyTip(StringDecoder.decode(124713));
		refreshButton.setActionRichTooltip(new RichTooltip(StringDecoder.decode(124716),StringDecoder.decode(124242)));
		
		exitButton.setActionKeyTip(StringDecoder.decode(4839));
		exitButton.setActionRichTooltip(new RichTooltip(StringDecoder.decode(124732),StringDecoder.decode(124763)));
		
		
		// Seventeen positional arguments: the first and fifteenth differ, the rest share one
		// value, and the last flag is false. Keep their order when editing.
		exitButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae) 
			{
				SDataStore.parentFrame.showOrderDialog(StringDecoder.decode(4894),StringDecoder.decode(4907),StringDecoder.decode(4907),StringDecoder.decode(4907),StringDecoder.decode(4907),StringDecoder.decode(4907),StringDecoder.decode(4907),StringDecoder.decode(4907),StringDecoder.decode(4907),StringDecoder.decode(4907),StringDecoder.decode(4907),StringDecoder.decode(4907),StringDecoder.decode(4907),StringDecoder.decode(4907),StringDecoder.decode(12773),StringDecoder.decode(4907),false);
			}
		});
		
		openButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae) 
			{
				ActionHandler.handleOpen();
			}
		});
		quickButton1.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae) 
			{
				ActionHandler.handleOpen();
			}
		});
		
		quickButton3.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae) 
			{
				ActionHandler.handleOpen();
			}
		});
		
		
		closeButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae) 
			{
				ActionHandler.handleClose();
			}
		});
		
		
		reportButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae) 
			{
				ActionHandler.handleReport();
			}
		});
		
		refreshButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae) 
			{
				ActionHandler.handleRefresh();
			}
		});
		
		
		quickButton2.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae) 
			{
				ActionHandler.handleClose();
			}
		});
		
		quickButton4.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae) 
			{
				ActionHandler.handleClose();
			}
		});
		
		
		settingsButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae) 
			{
				// These handlers go through SDataStore.parentFrame, which must be set before any
				// button is clicked.
				SDataStore.parentFrame.showSettings();
			}
		});
		
		exportButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae) 
			{
				SDataStore.parentFrame.showExport();
			}
		});
		
		saveButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae) 
			{
				SDataStore.parentFrame.showSave();
			}
		});
		
		printButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae) 
			{
				SDataStore.parentFrame.showPrint();
			}
		});
		
		helpButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae) 
			{
				SDataStore.parentFrame.showHelp();
			}
		});
		
		actionButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae) 
			{
				ActionHandler.handleAction();
			}
		});
		
		// Bands appear in the task in window, view, help order.
		RibbonTask homeTask = NewMenuBar.createTask(StringDecoder.decode(87213), windowBand,viewBand,helpBand);
		homeTask.setKeyTip(StringDecoder.decode(4839));
		
		
		return homeTask;
	}
	


}
