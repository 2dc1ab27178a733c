/*
 * Builds the application's ribbon frame: taskbar components taken from the main window, one ribbon
 * task per menu chosen by SDataStore flags, and an overflow band whose popup lists chosen
 * favourite buttons. The constructor builds the shared overflowBand first, then adds each menu's
 * task through an add method that also stores the menu in a static field, and calls populateRibbon
 * last so it can scan every button of every task. populateRibbon fills the static overflowButtons
 * and commandNames from those tasks, and the overflow button's popup reads overflowButtons each
 * time it opens. handleKeyEvent routes key presses to the key-tip manager or to buttons of the
 * stored menus, and most shortcuts check first that their menu exists.
 */
package core;

import text.StringDecoder;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;

import org.pushingpixels.flamingo.api.common.model.ActionButtonModel;
import org.pushingpixels.flamingo.api.common.model.ActionToggleButtonModel;
import org.pushingpixels.flamingo.api.common.JCommandButton;
import org.pushingpixels.flamingo.api.common.JCommandMenuButton;
import org.pushingpixels.flamingo.api.common.icon.ImageWrapperResizableIcon;
import org.pushingpixels.flamingo.api.common.icon.ResizableIcon;
import org.pushingpixels.flamingo.api.common.popup.JCommandPopupMenu;
import org.pushingpixels.flamingo.api.common.popup.JPopupPanel;
import org.pushingpixels.flamingo.api.common.popup.PopupPanelCallback;
import org.pushingpixels.flamingo.api.common.popup.PopupPanelManager;
import org.pushingpixels.flamingo.api.ribbon.AbstractRibbonBand;
import org.pushingpixels.flamingo.api.ribbon.JRibbon;
import org.pushingpixels.flamingo.api.ribbon.JRibbonBand;
import org.pushingpixels.flamingo.api.ribbon.JRibbonFrame;
import org.pushingpixels.flamingo.api.ribbon.RibbonElementPriority;
import org.pushingpixels.flamingo.api.ribbon.RibbonTask;
import org.pushingpixels.flamingo.api.ribbon.resize.BaseRibbonBandResizePolicy;
import org.pushingpixels.flamingo.api.ribbon.resize.CoreRibbonResizePolicies;
import org.pushingpixels.flamingo.api.ribbon.resize.IconRibbonBandResizePolicy;
import org.pushingpixels.flamingo.internal.ui.ribbon.JBandControlPanel;
import org.pushingpixels.flamingo.internal.utils.FlamingoUtilities;
import org.pushingpixels.flamingo.internal.utils.KeyTipManager;

public class NewMenuBar extends JRibbonFrame
{
	private static final long serialVersionUID = 1L;
	
 	/**
 	 * Records whether the last handled KEY_PRESSED had Alt as its only extended modifier, so a
 	 * repeated Alt press can be ignored; it is not updated while key tips are disabled.
 	 */
 	private boolean wasAltDown = false;

	/**
	 * Each menu field is set by its add method and stays null when that menu's task was not added
	 * in this mode; handleKeyEvent tests these for null before clicking their buttons. They are
	 * static, so building a second frame overwrites them.
	 */
	private static FileMenu fileMenu;
	static MarketMenu marketMenu;
	private static CMMenu cmMenu;
	private static FNOMenu fnoMenu;
	private static CommMenu commMenu;
	private static CurrMenu currMenu;
	private static MFMenu mfMenu;
	private static AccountMenu accountMenu;
	public static MarketAnalysisMenu marketAnalysisMenu;
	private static HelpMenu helpMenu;
	static SettingsMenu settingsMenu;	
	private static TrasanctionLogMenu trasanctionLogMenu;
	private static ReportsMenu reportsMenu;
	private static ToolsMenu toolsMenu;
	private static IpoCISMenu ipoCisMenu;

	/**
	 * Menu entries shown by the overflow button's popup, appended by populateRibbon and
	 * addPlaceholderButton; nothing here clears it, so another populateRibbon call appends to the
	 * existing entries.
	 */
	final static Vector overflowButtons = new Vector();
	/**
	 * Maps task title, separator and button text to the full task, band and text key for every
	 * command button that populateRibbon scans; when two bands of one task have a button with the
	 * same text, the later band's key replaces the earlier one.
	 */
	static HashMap commandNames = new HashMap();
	/**
	 * The overflow band that createTask copies into every task; built by the constructor before
	 * any task.
	 */
	static JRibbonBand overflowBand;

    /**
     * Resolves the image through the class loader under a decoded path prefix joined to the given
     * name and wraps it as a resizable icon with an initial size of 68 by 48.
     */
    public static ResizableIcon createIcon(String tablerName) 
    {
		return ImageWrapperResizableIcon.getIcon(NewMenuBar.class.getClassLoader().getResource(StringDecoder.decode(85390)+tablerName), new Dimension(68, 48));
    }

    /**
     * Needs SDataStore.mainFrame with its panels and buttons in place beforehand. Taskbar
     * components go first, then the overflow band the tasks copy, then tasks in tab order, and
     * populateRibbon last so every task exists when it is scanned.
     */
    public NewMenuBar()
    {
    	// The main window shows this frame's ribbon in its own panel; flamingo 7.3's ribbon-frame
    	// layout would refuse to give the ribbon up, a plain one does not.
    	getContentPane().setLayout(new BorderLayout());
    	// Four equal cells, one for each main-window panel in normal mode; in exitOnError mode the
    	// layout is swapped for a centred FlowLayout holding a single label.
    	JPanel tryPanel = new JPanel(new GridLayout(1, 4));

		ImageIcon iccon = new ImageIcon(getClass().getResource(StringDecoder.decode(102118)));

		// The button is created once and kept on the main frame, and the click listener is
		// attached only at creation, so a later NewMenuBar reuses the button without adding a
		// second handler.
		if(SDataStore.mainFrame.toolbarButton == null)
		{
			SDataStore.mainFrame.toolbarButton = new JButton(iccon);

		// Only mouseClicked acts; the other four callbacks do nothing.
		SDataStore.mainFrame.toolbarButton.addMouseListener(new MouseListener() 
		{
			public void mouseReleased(MouseEvent e) {
				return;
			}
			public void mousePressed(MouseEvent e) {
				return;
			}
			public void mouseExited(MouseEvent e) {
				return;
			}
			public void mouseEntered(MouseEvent e) {
				return;

			}
			public void mouseClicked(MouseEvent e) {
				SDataStore.mainFrame.showIndicesSelect();
			}
		});
		}

		// Two taskbar layouts: normal mode shows the panels, the info label, the toolbar button
		// and a separator, while exitOnError mode shows the session token and last symbol as
		// labels.
		if(!SDataStore.exitOnError)
		{
			SDataStore.mainFrame.toolbarButton.setPreferredSize(new Dimension(22, 10));
			SDataStore.mainFrame.toolbarButton.setBorder(null);
			SDataStore.mainFrame.toolbarButton.setBorderPainted(false);
			SDataStore.mainFrame.toolbarButton.setFocusPainted(false);

			SDataStore.mainFrame.toolbarButton.setOpaque(false);
			SDataStore.mainFrame.toolbarButton.setToolTipText(StringDecoder.decode(102147));
			SDataStore.mainFrame.toolbarButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			SDataStore.mainFrame.toolbarButton.setEnabled(true);

			tryPanel.add(SDataStore.mainFrame.firstPanel);
			tryPanel.add(SDataStore.mainFrame.northPanel);
			tryPanel.add(SDataStore.mainFrame.eastPanel);
			tryPanel.add(SDataStore.mainFrame.bottomPanel);
			// Width is the screen width less 280, so a 1920-pixel screen gives a panel 1640 pixels
			// wide and 25 high.
			tryPanel.setPreferredSize(new Dimension((int) SDataStore.screenSize.getSize().getWidth()-280, 25));
			tryPanel.setOpaque(false);

			// Taskbar components appear in the order they are added, so this order sets their
			// left-to-right position.
			getRibbon().addTaskbarComponent(tryPanel);		
			getRibbon().addTaskbarComponent(DeskTradeFrame.infoLabel);
			getRibbon().addTaskbarComponent(SDataStore.mainFrame.toolbarButton);
			getRibbon().addTaskbarComponent(new JSeparator(JSeparator.VERTICAL));
		}
		else
		{
			// Label text is a decoded prefix followed by the current session token.
			JLabel sessionTokenLabel = new JLabel(StringDecoder.decode(102164) + SDataStore.sessionToken);
			tryPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
			// Here the margin is 260, so a 1920-pixel screen gives 1660 pixels.
			tryPanel.setPreferredSize(new Dimension((int) SDataStore.screenSize.getSize().getWidth()-260, 25));
			tryPanel.add(sessionTokenLabel);
			tryPanel.setOpaque(false);
			
			JLabel symbolIdLabel = new JLabel(StringDecoder.decode(102173) + SDataStore.lastSymbol);
			JPanel tryPanel2 = new JPanel();
			
			tryPanel2.setLayout(new FlowLayout(FlowLayout.CENTER));
			tryPanel2.setPreferredSize(new Dimension(200, 20));
			tryPanel2.add(symbolIdLabel);
			tryPanel2.setOpaque(false);
			getRibbon().addTaskbarComponent(tryPanel);
			getRibbon().addTaskbarComponent(tryPanel2);
		}

		// All five buttons get the 22 by 10 size, including the ones a given mode does not add
		// below.
		SDataStore.mainFrame.helpButton.setPreferredSize(new Dimension(22, 10));
		SDataStore.mainFrame.buyButton.setPreferredSize(new Dimension(22, 10));
		SDataStore.mainFrame.infoButton.setPreferredSize(new Dimension(22, 10));
		SDataStore.mainFrame.toggleButton.setPreferredSize(new Dimension(22, 10));
		SDataStore.mainFrame.actionButton.setPreferredSize(new Dimension(22, 10));

		// The help button is added only in compact view, and the info and toggle buttons only
		// outside exitOnError mode; the buy and action buttons are added in every mode.
		if (SDataStore.compactView) getRibbon().addTaskbarComponent(SDataStore.mainFrame.helpButton);
		getRibbon().addTaskbarComponent(SDataStore.mainFrame.buyButton);
		if(!SDataStore.exitOnError)
		{
			getRibbon().addTaskbarComponent(SDataStore.mainFrame.infoButton);
			getRibbon().addTaskbarComponent(SDataStore.mainFrame.toggleButton);
		}
		getRibbon().addTaskbarComponent(SDataStore.mainFrame.actionButton);

		final JRibbonBand viewBand = new JRibbonBand(StringDecoder.decode(102186), null);
		final Font smallFont = new Font(StringDecoder.decode(2199), Font.PLAIN, 11);

		// Rebuilt on each construction, which replaces the band that later copies are taken from;
		// tasks built earlier keep the copies they already hold.
		overflowBand = createOverflowBand();
		// The file task is added first in every mode, so it is task 0, which populateRibbon
		// selects.
		addFileMenu(this);

		if (!SDataStore.exitOnError)
		{
			// When orders are enabled and all seven flags are clear, only the MF task is added.
			// Otherwise the market task comes first, followed by one task for each flag pair that
			// is set and MF when orders are enabled; for example, orderEnabled together with
			// marketOpen gives market, currency and MF tasks in that order.
			if (SDataStore.orderEnabled && !SDataStore.autoRefresh2 && !SDataStore.hasPendingOrders && !SDataStore.hideGrid && !SDataStore.optionTwo && !SDataStore.intradayFlag && !SDataStore.optionFlag && !SDataStore.marketOpen)
		    	addMfMenu(this);
		    else
		    {
				addMarketMenu(this);
				if (SDataStore.autoRefresh2 || SDataStore.hasPendingOrders) addCmMenu(this);
				if (SDataStore.hideGrid || SDataStore.optionTwo)addFnoMenu(this);
				if (SDataStore.intradayFlag || SDataStore.optionFlag)addCommMenu(this);
				if (SDataStore.marketOpen)addCurrMenu(this);
				if (SDataStore.orderEnabled) addMfMenu(this);
		    }
		}
		else
		{
			// exitOnError mode adds the transaction log, optional MF, reports, IPO and tools tasks
			// instead of the market tasks.
			addTrasanctionLogMenu(this);
			if (SDataStore.orderEnabled) addMfMenu(this);
			addReportsMenu(this);
			addIpoCisMenu(this);
			addToolsMenu(this);
		}

		// These four tasks follow the mode-specific ones in every mode, so settings and help
		// always sit at the end of the tabs.
		addAccountMenu(this);
		addMarketAnalysisMenu(this);
		addSettingsMenu(this);
		addHelpMenu(this);
		
		// Passing true selects task 0 and adds the placeholder entry when no favourite names are
		// configured.
		populateRibbon(this, true);
    }
    
    /**
     * The overflow band: one button whose action runs ActionHandlerNewLayout and whose popup lists
     * overflowButtons. The band is built once and a copy placed in each task, since a Swing
     * component can have only one parent; createTask gives every menu's task its copy as the
     * last band.
     */
    static JRibbonBand createOverflowBand()
    {
    	//load none band insert button in same spot for all tasks and insert place holder button
    	final JRibbonBand bandN = new JRibbonBand(StringDecoder.decode(102192), null);
        
        // Two policies, full size first and a collapsed icon second, so the band shrinks directly
        // from full buttons to a single icon.
        bandN.setResizePolicies(Arrays.asList(
               new BaseRibbonBandResizePolicy[]{
                       new CoreRibbonResizePolicies.None(
                               bandN.getControlPanel()),
                       new IconRibbonBandResizePolicy(
                               bandN.getControlPanel())}));
        
    	final JCommandButton overflowButton = new JCommandButton(StringDecoder.decode(102192), createIcon(StringDecoder.decode(102202)));
    	// Clicking the main area runs the layout action, while the arrow area opens the popup
    	// below.
    	overflowButton.setCommandButtonKind(JCommandButton.CommandButtonKind.ACTION_AND_POPUP_MAIN_ACTION);
    	overflowButton.addActionListener(new ActionHandlerNewLayout());
    	
    	// The popup is built again on each opening from the current overflowButtons, so entries
    	// added after construction show up the next time it opens.
    	overflowButton.setPopupCallback(new PopupPanelCallback()
    	{
    		public JPopupPanel getPopupPanel(JCommandButton commandButton) 
    		{
    			JCommandPopupMenu pp = new JCommandPopupMenu();
    			
    			// Each entry this class adds to overflowButtons is a JCommandMenuButton; an
    			// element of any other type would throw ClassCastException here.
    			for(int i = 0; i < overflowButtons.size(); i++) pp.addMenuButton((JCommandMenuButton)overflowButtons.get(i));

    			pp.setBackground(Color.black);

    			return pp;
    		}
    	});
    	
    	// TOP priority keeps the button at full size until the icon policy collapses the whole
    	// band.
    	bandN.addCommandButton(overflowButton, RibbonElementPriority.TOP);
    	
    	return bandN;
    }

    /**
     * The task of one menu: its bands and a copy of the overflow band last. A band whose resize
     * policies would not narrow step by step, as when its icon is wider than its few buttons,
     * gives up its last policies until they do, since a task holding it could not be laid out.
     */
    static RibbonTask createTask(String title, AbstractRibbonBand... bands)
    {
    	// The copy is one slot longer and ends with null, which the next statement fills with this
    	// task's own overflow band.
    	AbstractRibbonBand[] all = Arrays.copyOf(bands, bands.length + 1);
    	all[bands.length] = copyBand(overflowBand);
    	for (int i = 0; i < all.length; i++)
    	{
    		// Trims policies from the end, one at a time, until the consistency check passes. The
    		// loop stops while one policy remains, so a band is never left without a policy. For
    		// example, a band with three policies that fails the check drops its third and is
    		// checked again with two.
    		List policies = all[i].getResizePolicies();
    		while (policies.size() > 1)
    		{
    			try
    			{
    				FlamingoUtilities.checkResizePoliciesConsistency(all[i]);
    				break;
    			}
    			catch (IllegalStateException e)
    			{
    				// The shorter list is a view over the previous list, and it is set on the band
    				// before the next check reads it back.
    				policies = policies.subList(0, policies.size() - 1);
    				all[i].setResizePolicies(policies);
    			}
    		}
    	}
    	// The bands keep the caller's order, with the overflow copy last.
    	return new RibbonTask(title, all);
    }
    
    static void populateRibbon(NewMenuBar menuBar, boolean addPlaceholder)
    {
    	// Each token is a full key made of task title, separator, band title, separator and button
    	// text; an empty name string yields no tokens.
    	StringTokenizer tokens = new StringTokenizer(SDataStore.overflowButtonNames, StringDecoder.decode(4402));
    	ArrayList selectedButtons = new ArrayList();
    	while(tokens.hasMoreTokens()) selectedButtons.add(tokens.nextToken());
    	
    	JRibbon ribbon = menuBar.getRibbon();
    	int numTasks = ribbon.getTaskCount();

    	// The constructor passes true, which selects the first task, the file task.
    	if (addPlaceholder)
    	{
        	ribbon.setSelectedTask(ribbon.getTask(0));
    	}
    	// Every task already holds its overflow band, so the overflow buttons themselves
    	// are matched and recorded in commandNames like any other button.
    	if (selectedButtons.size() > 0 || addPlaceholder)
    	{
    		for(int i = 0; i < numTasks; i++)
        	{
        		RibbonTask task = ribbon.getTask(i);

        		int numBands = task.getBandCount();

        		for(int j = 0; j < numBands; j++)
        		{
        			// Each band is cast to JRibbonBand, so a task holding another
        			// AbstractRibbonBand type would throw ClassCastException here.
        			JRibbonBand band = (JRibbonBand)task.getBand(j);
        			
        			// Only a band whose first child is its control panel is scanned; its direct
        			// JCommandButton children are the buttons matched, and any other child is
        			// passed over.
        			if (band.getComponent(0) instanceof JBandControlPanel)
        			{
        				JBandControlPanel cp = (JBandControlPanel)band.getComponent(0);
	        			int numBcp = cp.getComponentCount();
        				
        				for(int k = 0; k < numBcp; k++)
        				{
        					if (cp.getComponent(k) instanceof JCommandButton)
        					{
        		    			JCommandButton b = (JCommandButton)cp.getComponent(k);
        		    			
        		    			String searchString = task.getTitle() + StringDecoder.decode(5391) + band.getTitle() + StringDecoder.decode(5391) + b.getText();
        		    			
        		    			if(selectedButtons.contains(searchString))
        		    			{
        		    				try
        		        			{
               			    			// A button whose conversion throws, such as one whose icon
               			    			// is not an ImageWrapperResizableIcon, is printed and left
               			    			// out, and the scan goes on to the next button.
               			    			overflowButtons.add(toMenuButton(task.getTitle(), b));
        		        			}
        		        			catch (Exception e) {e.printStackTrace();}
        		    			}
        		    			
        		    			// Recorded for every scanned button, whether or not it was
        		    			// selected.
        		    			commandNames.put(task.getTitle() + StringDecoder.decode(5391) + b.getText(), searchString);
        					}
        				}
        			}
        		}
        	}
    		
    		// The placeholder is added only when no names were configured, so a working favourites
    		// list never shows it.
    		if (addPlaceholder && selectedButtons.size() < 1) addPlaceholderButton();
    	}
    	else addPlaceholderButton();
    }
    
    /**
     * Copies title, icon and the JCommandButton children, each re-added at priority TOP; other
     * components in the control panel are not copied. The copy gets the full-size and icon
     * policies every band uses, since a ribbon task refuses a band whose policies do not narrow
     * step by step.
     */
    static JRibbonBand copyBand(JRibbonBand band)
    {
		// The expand listener object is shared with the source band, not copied.
		JRibbonBand newBand = new JRibbonBand(band.getTitle(), band.getIcon());
		newBand.setExpandActionListener(band.getExpandActionListener());
		newBand.setResizePolicies(Arrays.asList(
				new BaseRibbonBandResizePolicy[]{
						new CoreRibbonResizePolicies.None(newBand.getControlPanel()),
						new IconRibbonBandResizePolicy(newBand.getControlPanel())}));
		if (band.getComponent(0) instanceof JBandControlPanel)
		{
			JBandControlPanel bcp = (JBandControlPanel)band.getComponent(0);
			int numBcp = bcp.getComponentCount();
			for(int k = 0; k < numBcp; k++)
			{
				if (bcp.getComponent(k) instanceof JCommandButton)
				{
					// Every copied button goes in at TOP, so the source band's priorities are not
					// carried over.
					newBand.addCommandButton(copyButton((JCommandButton)bcp.getComponent(k)), RibbonElementPriority.TOP);
				}
			}
		}
		
		return newBand;
    }
    
    /**
     * The entry is labelled with task title and button text, without the band title. The icon is
     * copied so the menu entry and the ribbon button do not share one instance; while the image
     * is still loading the entry has no icon. An icon of another type throws ClassCastException
     * to the caller.
     */
    static JCommandMenuButton toMenuButton(String task, JCommandButton b)
    {
		// Unlike copyButton, which shares the icon instance, this gives the entry its own icon.
		JCommandMenuButton commandMenuButton = new JCommandMenuButton(task + StringDecoder.decode(5391) + b.getText(), copyIcon((ImageWrapperResizableIcon) b.getIcon()));
    	
		// The entry shares the ribbon button's action model, so pressing it acts through the same
		// model as the ribbon button.
		commandMenuButton.setActionModel(b.getActionModel());
		
		return commandMenuButton;
    }
    
    /**
     * A new icon holding the picture the given icon shows at its present size, or null while that
     * picture is still loading.
     */
    static ResizableIcon copyIcon(ImageWrapperResizableIcon icon)
    {
    	// A loading icon yields null, and the menu entry built from it then shows no icon.
    	if (icon.isLoading()) return null;
    	// ARGB keeps the transparency of the source image; an icon currently at 32 by 32 gives a
    	// 32 by 32 buffer.
    	BufferedImage image = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
    	// The icon is painted at the origin with no component, so only its present size and
    	// picture are captured.
    	icon.paintIcon(null, image.getGraphics(), 0, 0);
    	return ImageWrapperResizableIcon.getIcon(image, new Dimension(icon.getIconWidth(), icon.getIconHeight()));
    }
    
    static JCommandButton copyButton(JCommandButton b)
    {
		// Text and icon instance are reused, so the copy shows the same icon object as the
		// original.
		JCommandButton commandButton = new JCommandButton(b.getText(), b.getIcon());
		commandButton.setCommandButtonKind(b.getCommandButtonKind());
		// Sharing the model and popup callback means the copy triggers the same action and opens
		// the same popup content as the original.
		commandButton.setActionModel(b.getActionModel());
		commandButton.setPopupCallback(b.getPopupCallback());
		
		return commandButton;
    }
    
    static void addPlaceholderButton()
    {
    	// The placeholder has no icon, and its decoded text is its only label.
    	JCommandMenuButton placeholder = new JCommandMenuButton(StringDecoder.decode(102214), null);
    	placeholder.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e) 
			{
				// The tab index is read when the entry is clicked, not when it is created, so the
				// favourites menu opens for whichever tab is selected at that moment.
				SDataStore.mainFrame.openFavMenu(selectedTaskIndex());
			}
		});
    	
    	// Light grey sets it apart from the real favourite entries.
    	placeholder.setForeground(Color.LIGHT_GRAY);
    	
    	overflowButtons.add(placeholder);
    }

    /**
     * The position of the selected task in the main window's ribbon.
     */
    static int selectedTaskIndex()
    {
    	// This always reads the main frame's ribbon, not a frame passed in by the caller.
    	JRibbon ribbon = SDataStore.mainFrame.menuBar.getRibbon();
    	// An identity search from task 0; for example, with the third tab selected it returns 2.
    	int tab = 0;
    	while (ribbon.getTask(tab) != ribbon.getSelectedTask()) tab++;
    	return tab;
    }

    /**
     * The model of the Settings task's market-watch toggle, which SDataStore keeps in step with
     * the tabbed-market-watch flag; before that task is built, a model of its own, since the
     * toggle reads the flag when it is created.
     */
    static ActionButtonModel layoutItem()
    {
    	// Before the settings task exists, each call returns a new unselected model, so two early
    	// callers do not share a state.
    	if (settingsMenu == null || settingsMenu.marketWatchToggle == null) return new ActionToggleButtonModel(false);
    	return settingsMenu.marketWatchToggle.getActionModel();
    }

    /**
     * Each add method replaces its static menu field and appends that menu's task after the
     * existing tabs, so the order of calls sets the tab order.
     */
    static void addFileMenu(NewMenuBar menuBar)
    {
		fileMenu = new FileMenu();
		menuBar.getRibbon().addTask(fileMenu.buildRibbonTask());
    }

    static void addMarketMenu(NewMenuBar menuBar)
    {
		marketMenu = new MarketMenu();
		menuBar.getRibbon().addTask(marketMenu.createRibbonTask());
    }

    static void addCmMenu(NewMenuBar menuBar)
    {
		cmMenu = new CMMenu();
		menuBar.getRibbon().addTask(cmMenu.createRibbonTask());
    }

    static void addFnoMenu(NewMenuBar menuBar)
    {
		fnoMenu = new FNOMenu();
		menuBar.getRibbon().addTask(fnoMenu.buildMainTask());
    }

    static void addCommMenu(NewMenuBar menuBar)
    {
		commMenu = new CommMenu();
		menuBar.getRibbon().addTask(commMenu.createRibbonTask());
    }

    static void addCurrMenu(NewMenuBar menuBar)
    {
		currMenu = new CurrMenu();
		menuBar.getRibbon().addTask(currMenu.buildRibbonTask());
    }

    static void addMfMenu(NewMenuBar menuBar)
    {
		mfMenu = new MFMenu();
		menuBar.getRibbon().addTask(mfMenu.createRibbonTask());
    }

    static void addAccountMenu(NewMenuBar menuBar)
    {
		accountMenu = new AccountMenu();
		menuBar.getRibbon().addTask(accountMenu.createRibbonTask());
    }

    static void addMarketAnalysisMenu(NewMenuBar menuBar)
    {
		marketAnalysisMenu = new MarketAnalysisMenu();
		menuBar.getRibbon().addTask(marketAnalysisMenu.createRibbonTask());
    }

    static void addHelpMenu(NewMenuBar menuBar)
    {
		helpMenu = new HelpMenu();
		menuBar.getRibbon().addTask(helpMenu.createHelpTask());
    }

    static void addSettingsMenu(NewMenuBar menuBar)
    {
		settingsMenu = new SettingsMenu();
		menuBar.getRibbon().addTask(settingsMenu.createRibbonTask());
    }

    static void addTrasanctionLogMenu(NewMenuBar menuBar)
    {
		trasanctionLogMenu = new TrasanctionLogMenu();
		if (trasanctionLogMenu != null) menuBar.getRibbon().addTask(trasanctionLogMenu.createTask());
    }

    static void addReportsMenu(NewMenuBar menuBar)
    {
		reportsMenu = new ReportsMenu();
		if (reportsMenu != null) menuBar.getRibbon().addTask(reportsMenu.createRibbonTask());
    }

    /**
     * The IPO menu is added only in exitOnError mode, and the Ctrl+Shift+O and Ctrl+Shift+T
     * shortcuts turn to it only in that mode.
     */
    static void addIpoCisMenu(NewMenuBar menuBar)
    {
		ipoCisMenu = new IpoCISMenu();
		menuBar.getRibbon().addTask(ipoCisMenu.createRibbonTask());
    }

    static void addToolsMenu(NewMenuBar menuBar)
    {
		toolsMenu = new ToolsMenu();
		if (toolsMenu != null) menuBar.getRibbon().addTask(toolsMenu.createRibbonTask());
    }

	/**
	 * True only when none of Alt, Shift and Ctrl is held; other modifiers are not tested.
	 */
	boolean noModifiers(KeyEvent e) 
	{
		if (e.isAltDown() || e.isShiftDown() || e.isControlDown()) return false;
		return true;
	}
	
	/**
	 * True when Alt is held with neither Shift nor Ctrl.
	 */
	boolean altOnly(KeyEvent e) 
	{
		if (e.isShiftDown() || e.isControlDown()) return false;
		if (e.isAltDown())	return true;
		return false;
	}
	
	/**
	 * True when Ctrl is held with neither Alt nor Shift.
	 */
	boolean ctrlOnly(KeyEvent e) 
	{
		if (e.isAltDown() || e.isShiftDown()) return false;
		if (e.isControlDown())
			return true;
		return false;
	}
	
	/**
	 * True when Shift is held with neither Alt nor Ctrl.
	 */
	boolean shiftOnly(KeyEvent e) 
	{
		if (e.isAltDown() || e.isControlDown()) return false;
		if (e.isShiftDown())
			return true;
		return false;
	}

	/**
	 * The event is cast to KeyEvent, so the caller must pass only key events. Only KEY_PRESSED is
	 * handled; key releases and typed events pass through with no effect.
	 */
	public void handleKeyEvent(AWTEvent event) 
	{

		KeyEvent e = (KeyEvent) event;

		switch (e.getID()) 
		{

			case KeyEvent.KEY_PRESSED:

				// With key tips disabled, the method returns here, before the shortcut chain, so
				// every shortcut below is inactive as well.
				if (!SDataStore.keyTipsEnabled) return;
				
				boolean previous = this.wasAltDown;
				
				// This is true only when Alt is the sole extended modifier held; Alt together with
				// Ctrl or Shift counts as false.
				this.wasAltDown = (e.getModifiersEx() == InputEvent.ALT_DOWN_MASK);
			
				// a repeated Alt press while Alt is already held is ignored
				if ((previous) && (e.getKeyCode() == KeyEvent.VK_ALT)) 
					return;

				char keyChar = e.getKeyChar();
			
				// A letter or digit goes to the key-tip manager and then still continues to the
				// shortcut chain below.
				if (Character.isLetter(keyChar) || Character.isDigit(keyChar)) 
					KeyTipManager.defaultManager().handleKeyPress(keyChar);
				
				// Every Alt press ends here, so Alt itself never reaches the shortcut chain; key
				// tips are toggled only when both modifier reports are zero.
				if (e.getKeyCode() == KeyEvent.VK_ALT) 
				{
					if ((e.getModifiers() == 0) && (e.getModifiersEx() == 0)) 
					{
						// Whether a popup was open is read before hidePopups runs, since hiding
						// would empty the shown path.
						boolean popupShowing = !PopupPanelManager.defaultManager().getShownPath().isEmpty();
					      
						PopupPanelManager.defaultManager().hidePopups((Component) null);
					
						// A bare Alt press opens the root key tips only when neither a popup nor
						// key tips were showing; otherwise the press closes the key tips.
						if ((!popupShowing) && (!KeyTipManager.defaultManager().isShowingKeyTips())) 
							KeyTipManager.defaultManager().showRootKeyTipChain(this);
						else 
							KeyTipManager.defaultManager().hideAllKeyTips();
					}
					
					return;
				}

				// From here the first matching branch handles the key and the rest are skipped, so
				// a new binding must go above any branch whose test also matches it.
				if ((e.getKeyCode() == KeyEvent.VK_F7) && (noModifiers(e)) && (fileMenu != null)) 
				{
					// F7 with no modifiers clicks the file task's ribbon button and ends handling.
					fileMenu.ribbonButton.doActionClick();
					return;
				} 
				else if ((altOnly(e)) && (e.getKeyCode() == KeyEvent.VK_S) && (marketMenu != null)) 
				{
					// Alt+S goes to the market task's open button; it is tested before Ctrl+S,
					// which the settings layout button uses further down.
					marketMenu.openButton.doActionClick();
					return;
				} 
				else if ((e.getKeyCode() == KeyEvent.VK_F6) && (noModifiers(e)) && (marketMenu != null)) 
					marketMenu.updateButton.doActionClick();
				else if ((e.getKeyCode() == KeyEvent.VK_F5) && (noModifiers(e)) && (marketMenu != null)) 
					marketMenu.deleteButton.doActionClick();
				else if ((ctrlOnly(e)) && (e.getKeyCode() == KeyEvent.VK_H) && (marketMenu != null)) 
					marketMenu.renameButton.doActionClick();
				else if ((ctrlOnly(e)) && (e.getKeyCode() == KeyEvent.VK_F) && (marketMenu != null)) 
					marketMenu.removeButton.doActionClick();
				else if ((e.getKeyCode() == KeyEvent.VK_F4) && (noModifiers(e)) && (marketMenu != null)) 
					marketMenu.newButton.doActionClick();
				else if ((ctrlOnly(e)) && (e.getKeyCode() == KeyEvent.VK_F6) && (marketMenu != null)) 
					marketMenu.addButton.doActionClick();
				else if ((ctrlOnly(e)) && (e.getKeyCode() == KeyEvent.VK_S) && (settingsMenu != null)) 
					settingsMenu.layoutButton.doActionClick();
				else if ((shiftOnly(e)) && (e.getKeyCode() == KeyEvent.VK_F8) && (cmMenu != null)) 
					cmMenu.f8Button.doActionClick();
				else if ((e.getKeyCode() == KeyEvent.VK_F11) && (noModifiers(e))) 
				{
					// F11 clicks the file menu's first item when neither autoRefresh2 nor
					// hasPendingOrders is set and the file menu exists; otherwise it clicks the CM
					// full-screen button when that menu exists.
					if ((!SDataStore.autoRefresh2) && (!SDataStore.hasPendingOrders) && (fileMenu != null)) 
						fileMenu.firstMenuItem.doClick();
					else if (cmMenu != null) 
						cmMenu.fullScreenButton.doActionClick();
					return;
				} 
				else if ((e.getKeyCode() == KeyEvent.VK_F12) && (noModifiers(e))) 
				{
					// F12 chooses the same way, between the file menu's second item and the CM
					// layout button.
					if ((!SDataStore.autoRefresh2) && (!SDataStore.hasPendingOrders) && (fileMenu != null)) 
						fileMenu.secondMenuItem.doClick();
					else if (cmMenu != null) 
						cmMenu.layoutButton.doActionClick();
					return;
				} 
				else if ((ctrlOnly(e)) && (e.getKeyCode() == KeyEvent.VK_O) && (cmMenu != null)) 
					cmMenu.openButton.doActionClick();
				else if ((ctrlOnly(e)) && (e.getKeyCode() == KeyEvent.VK_Q) && (cmMenu != null)) 
					cmMenu.exitButton.doActionClick();
				else if ((ctrlOnly(e)) && (e.getKeyCode() == KeyEvent.VK_T) && (cmMenu != null)) 
					cmMenu.tradeButton.doActionClick();
				else if ((ctrlOnly(e)) && (e.getKeyCode() == KeyEvent.VK_B) && (cmMenu != null)) 
					cmMenu.buyButton.doActionClick();
				else if ((ctrlOnly(e)) && (e.getKeyCode() == KeyEvent.VK_P) && (cmMenu != null)) 
					cmMenu.printButton.doActionClick();
				else if ((ctrlOnly(e)) && (e.getKeyCode() == KeyEvent.VK_U) && (cmMenu != null)) 
					cmMenu.userButton.doActionClick();
				else if ((e.getKeyCode() == KeyEvent.VK_F11) && (noModifiers(e)) && (cmMenu != null)) 
					cmMenu.fullScreenButton.doActionClick();
				else if ((e.getKeyCode() == KeyEvent.VK_F12) && (noModifiers(e)) && (cmMenu != null)) 
					cmMenu.layoutButton.doActionClick();
				else if ((e.getKeyCode() == KeyEvent.VK_F3) && (noModifiers(e)) && (cmMenu != null)) 
					cmMenu.findButton.doActionClick();
				else if ((e.getKeyCode() == KeyEvent.VK_F1) && (noModifiers(e)) && (cmMenu != null)) 
					cmMenu.helpButton.doActionClick();
				else if ((e.isControlDown()) && (e.isAltDown()) && (e.getKeyCode() == KeyEvent.VK_F1) && (cmMenu != null)) 
					cmMenu.altHelpButton.doActionClick();
				else if ((e.isControlDown()) && (e.isAltDown()) && (e.getKeyCode() == KeyEvent.VK_F2) && (cmMenu != null)) 
					cmMenu.altF2Button.doActionClick();
				else if ((e.getKeyCode() == KeyEvent.VK_F2) && (noModifiers(e)) && (cmMenu != null)) 
					cmMenu.renameButton.doActionClick();
				else if ((shiftOnly(e)) && (e.getKeyCode() == KeyEvent.VK_F11) && (fnoMenu != null)) 
					fnoMenu.newButton.doActionClick();
				else if ((shiftOnly(e)) && (e.getKeyCode() == KeyEvent.VK_F12) && (fnoMenu != null)) 
					fnoMenu.saveButton.doActionClick();
				else if ((shiftOnly(e)) && (e.getKeyCode() == KeyEvent.VK_F3) && (fnoMenu != null)) 
					fnoMenu.refreshButton.doActionClick();
				else if ((shiftOnly(e)) && (e.getKeyCode() == KeyEvent.VK_F4) && (fnoMenu != null)) 
					fnoMenu.exportButton.doActionClick();
				else if ((e.getKeyCode() == KeyEvent.VK_F8) && (noModifiers(e)) && (fnoMenu != null)) 
					fnoMenu.importButton.doActionClick();
				else if ((e.isControlDown()) && (e.isAltDown()) && (!e.isShiftDown()) && (e.getKeyCode() == KeyEvent.VK_N) && (fnoMenu != null)) 
					fnoMenu.watchlistButton.doActionClick();
				else if ((shiftOnly(e)) && (e.getKeyCode() == KeyEvent.VK_F6) && (SDataStore.useSound) && (fnoMenu != null)) 
					fnoMenu.openRecentButton.doActionClick();
				else if ((shiftOnly(e)) && (e.getKeyCode() == KeyEvent.VK_F5) && (SDataStore.useSound) && (fnoMenu != null)) 
					fnoMenu.closeButton.doActionClick();
				else if ((shiftOnly(e)) && (e.getKeyCode() == KeyEvent.VK_F9) && (SDataStore.useSound) && (fnoMenu != null)) 
					fnoMenu.sendButton.doActionClick();
				else if ((shiftOnly(e)) && (e.getKeyCode() == KeyEvent.VK_F10) && (SDataStore.useSound) && (fnoMenu != null)) 
					fnoMenu.printPreviewButton.doActionClick();
				else if ((e.isShiftDown()) && (e.isControlDown()) && (!e.isAltDown()) && (e.getKeyCode() == KeyEvent.VK_F8) && (SDataStore.debugLogging) && (fnoMenu != null)) 
					fnoMenu.removeFavouriteButton.doActionClick();
				else if ((e.isShiftDown()) && (e.isControlDown()) && (!e.isAltDown()) && (e.getKeyCode() == KeyEvent.VK_F7) && (SDataStore.debugLogging) && (fnoMenu != null)) 
					fnoMenu.addFavouriteButton.doActionClick();
					else if ((shiftOnly(e)) && (e.getKeyCode() == KeyEvent.VK_ADD) && (fnoMenu != null)) 
					fnoMenu.moveUpButton.doActionClick();
					else if ((shiftOnly(e)) && (e.getKeyCode() == KeyEvent.VK_SUBTRACT) && (fnoMenu != null)) 
					fnoMenu.moveDownButton.doActionClick();
					else if ((shiftOnly(e)) && (e.getKeyCode() == KeyEvent.VK_F1) && (fnoMenu != null)) 
					fnoMenu.moveLeftButton.doActionClick();
					else if ((shiftOnly(e)) && (e.getKeyCode() == KeyEvent.VK_F2) && (fnoMenu != null)) 
					fnoMenu.moveRightButton.doActionClick();
				else if ((e.isControlDown()) && (e.isShiftDown()) && (e.getKeyCode() == KeyEvent.VK_F1) && (fnoMenu != null)) 
					fnoMenu.deleteButton.doActionClick();
				else if ((e.isControlDown()) && (e.isShiftDown()) && (e.getKeyCode() == KeyEvent.VK_F2) && (fnoMenu != null)) 
					fnoMenu.clearButton.doActionClick();
				else if ((e.isControlDown()) && (e.isShiftDown()) && (e.getKeyCode() == KeyEvent.VK_Q) && (fnoMenu != null)) 
					fnoMenu.logoffButton.doActionClick();
				else if ((altOnly(e)) && (e.getKeyCode() == KeyEvent.VK_F11) && (commMenu != null)) 
					commMenu.altF11Button.doActionClick();
				else if ((altOnly(e)) && (e.getKeyCode() == KeyEvent.VK_F12) && (commMenu != null)) 
					commMenu.altF12Button.doActionClick();
				else if ((altOnly(e)) && (e.getKeyCode() == KeyEvent.VK_ADD) && (commMenu != null)) 
					commMenu.altPlusButton.doActionClick();
				else if ((altOnly(e)) && (e.getKeyCode() == KeyEvent.VK_SUBTRACT) && (commMenu != null)) 
					commMenu.altMinusButton.doActionClick();
				else if ((altOnly(e)) && (e.getKeyCode() == KeyEvent.VK_F1) && (commMenu != null)) 
					commMenu.altF1Button.doActionClick();
				else if ((altOnly(e)) && (e.getKeyCode() == KeyEvent.VK_F2) && (commMenu != null)) 
					commMenu.altF2Button.doActionClick();
				else if ((altOnly(e)) && (e.getKeyCode() == KeyEvent.VK_F3) && (commMenu != null)) 
					commMenu.altF3Button.doActionClick();
				else if ((altOnly(e)) && (e.getKeyCode() == KeyEvent.VK_O) && (commMenu != null)) 
					commMenu.altOButton.doActionClick();
				else if ((altOnly(e)) && (e.getKeyCode() == KeyEvent.VK_F8) && (commMenu != null)) 
					commMenu.altWButton.doActionClick();
				else if ((altOnly(e)) && (e.getKeyCode() == KeyEvent.VK_F6) && (commMenu != null)) 
					commMenu.altF6Button.doActionClick();
				else if ((ctrlOnly(e)) && (e.getKeyCode() == KeyEvent.VK_ADD) && (currMenu != null)) 
					currMenu.quickButton1.doActionClick();
				else if ((ctrlOnly(e)) && (e.getKeyCode() == KeyEvent.VK_SUBTRACT) && (currMenu != null)) 
					currMenu.quickButton2.doActionClick();
				else if ((ctrlOnly(e)) && (e.getKeyCode() == KeyEvent.VK_F1) && (currMenu != null)) 
					currMenu.quickButton3.doActionClick();
				else if ((ctrlOnly(e)) && (e.getKeyCode() == KeyEvent.VK_F2) && (currMenu != null)) 
					currMenu.quickButton4.doActionClick();
				else if ((ctrlOnly(e)) && (e.getKeyCode() == KeyEvent.VK_F11) && (currMenu != null)) 
					currMenu.openButton.doActionClick();
				else if ((ctrlOnly(e)) && (e.getKeyCode() == KeyEvent.VK_F12) && (currMenu != null)) 
					currMenu.closeButton.doActionClick();
				else if ((e.isControlDown()) && (e.getKeyCode() == KeyEvent.VK_F9) && (currMenu != null)) 
					currMenu.reportButton.doActionClick();
				else if ((e.isControlDown()) && (e.getKeyCode() == KeyEvent.VK_F10) && (currMenu != null)) 
					currMenu.refreshButton.doActionClick();
				else if ((e.isControlDown()) && (e.isAltDown()) && (e.getKeyCode() == KeyEvent.VK_Q) && (currMenu != null)) 
					currMenu.exitButton.doActionClick();
				else if ((ctrlOnly(e)) && (e.getKeyCode() == KeyEvent.VK_F3) && (currMenu != null)) 
					currMenu.settingsButton.doActionClick();
				else if ((ctrlOnly(e)) && (e.getKeyCode() == KeyEvent.VK_F8) && (currMenu != null)) 
					currMenu.saveButton.doActionClick();
				else if ((ctrlOnly(e)) && (e.getKeyCode() == KeyEvent.VK_W) && (currMenu != null)) 
					currMenu.printButton.doActionClick();
				else if ((ctrlOnly(e)) && (e.getKeyCode() == KeyEvent.VK_R) && (currMenu != null)) 
					currMenu.exportButton.doActionClick();
				else if ((ctrlOnly(e)) && (e.getKeyCode() == KeyEvent.VK_N) && (currMenu != null)) 
					currMenu.helpButton.doActionClick();
				else if ((e.isControlDown()) && (e.isAltDown()) && (!e.isShiftDown()) && (e.getKeyCode() == KeyEvent.VK_D) && (mfMenu != null)) 
					mfMenu.ctrlAltDButton.doActionClick();
				else if ((e.isControlDown()) && (e.isAltDown()) && (!e.isShiftDown()) && (e.getKeyCode() == KeyEvent.VK_P) && (mfMenu != null)) 
					mfMenu.ctrlAltPButton.doActionClick();
				else if ((e.isControlDown()) && (e.isAltDown()) && (!e.isShiftDown()) && (e.getKeyCode() == KeyEvent.VK_S) && (mfMenu != null)) 
					mfMenu.ctrlAltSButton.doActionClick();
				else if ((e.isControlDown()) && (e.isAltDown()) && (!e.isShiftDown()) && (e.getKeyCode() == KeyEvent.VK_M) && (mfMenu != null)) 
					mfMenu.ctrlAltMButton.doActionClick();
				else if ((e.isControlDown()) && (e.isAltDown()) && (e.getKeyCode() == KeyEvent.VK_I) && (mfMenu != null)) 
					mfMenu.ctrlAltIButton.doActionClick();
				else if ((e.isControlDown()) && (e.isAltDown()) && (!e.isShiftDown()) && (e.getKeyCode() == KeyEvent.VK_C) && (mfMenu != null)) 
					mfMenu.ctrlAltCButton.doActionClick();
				else if ((e.isControlDown()) && (e.isAltDown()) && (!e.isShiftDown()) && (e.getKeyCode() == KeyEvent.VK_T) && (mfMenu != null)) 
					mfMenu.ctrlAltTButton.doActionClick();
				else if ((e.isControlDown()) && (e.isAltDown()) && (!e.isShiftDown()) && (e.getKeyCode() == KeyEvent.VK_R) && (mfMenu != null)) 
					mfMenu.ctrlAltRButton.doActionClick();
				else if ((e.isControlDown()) && (e.isAltDown()) && (!e.isShiftDown()) && (e.getKeyCode() == KeyEvent.VK_A) && (mfMenu != null)) 
					mfMenu.ctrlAltAButton.doActionClick();
				else if ((e.getKeyCode() == KeyEvent.VK_F9) && (noModifiers(e)) && (accountMenu != null)) 
				{
					// When mode2 is zero, F9 still ends in this branch and does nothing.
					if (SDataStore.mode2 != 0) 
						accountMenu.tradeButton.doActionClick();
				} 
				else if ((ctrlOnly(e)) && (e.getKeyCode() == KeyEvent.VK_E) && (accountMenu != null)) 
				{
					// Ctrl+E, with A meaning none of autoRefresh2, hasPendingOrders, hideGrid and
					// marketOpen is set and B meaning optionFlag or intradayFlag is set: A and B
					// opens ribbonButton; B without A opens equityButton; neither opens
					// ribbonButton unless marketType equals the decoded constant; A without B does
					// nothing.
					if (((!SDataStore.autoRefresh2) && (!SDataStore.hasPendingOrders) && (!SDataStore.hideGrid) && (!SDataStore.marketOpen)) || ((!SDataStore.optionFlag) && (!SDataStore.intradayFlag))) 
					{
						if (((!SDataStore.autoRefresh2) && (!SDataStore.hasPendingOrders) && (!SDataStore.hideGrid) && (!SDataStore.marketOpen)) || ((SDataStore.optionFlag) || (SDataStore.intradayFlag))) 
						{
							if (((SDataStore.optionFlag) || (SDataStore.intradayFlag)) && ((!SDataStore.autoRefresh2) && (!SDataStore.hasPendingOrders) && (!SDataStore.hideGrid) && (!SDataStore.marketOpen))) 
							{
								accountMenu.ribbonButton.doActionClick();
							}
						}
						else if (!SDataStore.marketType.equals(StringDecoder.decode(34))) 
						{
							// This is reached when neither optionFlag nor intradayFlag is set and
							// at least one of autoRefresh2, hasPendingOrders, hideGrid and
							// marketOpen is set, for example hideGrid alone. The ribbon button
							// then opens for any marketType other than the decoded constant.
							accountMenu.ribbonButton.doActionClick();
						}
					}
					else accountMenu.equityButton.doActionClick();
				}
				else if ((ctrlOnly(e)) && (e.getKeyCode() == KeyEvent.VK_G) && (accountMenu != null)) 
				{
					// Ctrl+G deposits only when optionFlag or intradayFlag is set and at least one
					// of the four other flags is set, for example intradayFlag with marketOpen;
					// this is the same case in which Ctrl+E opens the equity button.
					if (((!SDataStore.autoRefresh2) && (!SDataStore.hasPendingOrders) && (!SDataStore.hideGrid) && (!SDataStore.marketOpen)) || ((!SDataStore.optionFlag) && (!SDataStore.intradayFlag))) 
						return;
					accountMenu.depositButton.doActionClick();
				} 
				else if ((altOnly(e)) && (e.getKeyCode() == KeyEvent.VK_W)) accountMenu.sellButton.doActionClick();
				else if ((e.isControlDown()) && (e.isShiftDown()) && (!e.isAltDown()) && (e.getKeyCode() == KeyEvent.VK_B) && (cmMenu != null)) 
					cmMenu.boardButton.doActionClick();
				else if ((e.isControlDown()) && (e.isShiftDown()) && (!e.isAltDown()) && (e.getKeyCode() == KeyEvent.VK_D) && (cmMenu != null)) 
					cmMenu.depthButton.doActionClick();
				else if ((e.isControlDown()) && (e.isShiftDown()) && (!e.isAltDown()) && (e.getKeyCode() == KeyEvent.VK_O)) 
				{
					// In exitOnError mode with the IPO menu present, Ctrl+Shift+O opens the IPO
					// screen; in any other case it clicks the CM options button when that menu
					// exists.
					if ((SDataStore.exitOnError) && (ipoCisMenu != null)) 
						ipoCisMenu.ipoOpenButton.doActionClick();
					else if (cmMenu != null) 
						cmMenu.optionsButton.doActionClick();
				} 
				else if ((e.isControlDown()) && (e.isShiftDown()) && (!e.isAltDown()) && (e.getKeyCode() == KeyEvent.VK_M) && (cmMenu != null)) 
					cmMenu.marketButton.doActionClick();
				else if ((e.isControlDown()) && (e.isShiftDown()) && (!e.isAltDown()) && (e.getKeyCode() == KeyEvent.VK_T)) 
				{
					// Ctrl+Shift+T makes the same choice, between the IPO trade button and the CM
					// second trade button.
					if ((SDataStore.exitOnError) && (ipoCisMenu != null)) 
						ipoCisMenu.ipoTradeButton.doActionClick();
					else if (cmMenu != null) 
						cmMenu.tradeTwoButton.doActionClick();
				}
				else if ((ctrlOnly(e)) && (e.getKeyCode() == KeyEvent.VK_L)) 
				{
					// Ctrl+L acts only in exitOnError mode; in other modes the key ends here with
					// no action.
					if ((SDataStore.exitOnError) && (trasanctionLogMenu != null)) 
						trasanctionLogMenu.syncButton.doActionClick();
				} 
				else if ((shiftOnly(e)) && (e.getKeyCode() == KeyEvent.VK_O) && (fnoMenu != null)) 
					fnoMenu.updateButton.doActionClick();
			// Branches that do not return end here, so at most one shortcut fires for each key
			// press.
			break;
		}
	}

}
