/*
 * Builds the borderless welcome screen shown inside the main desktop. It holds a tabbed area whose
 * tabs depend on session flags in SDataStore, plus a news room, a market-watch selector, a
 * foreign-market panel, a clickable banner, a rotating tip strip and a footer of labels. The
 * constructor does all layout once, using absolute bounds computed from the screen width and the
 * parent frame's height. It also records which tab positions hold the technical-calls and
 * corporate tabs, so the tab listener can react to them. Later callers use the protected methods
 * to refresh messages, tips, news and technical calls without rebuilding the frame.
 */
package core;

import text.StringDecoder;

import com.garralia.PIBBrowser;

import core.corporateAction.CorporateActions;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Random;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.basic.BasicInternalFrameUI;

public class DisplayWelcomeScreen extends JInternalFrame {

	private static final long serialVersionUID = 1L;
	private Container contentPane;
	private Border etchedBorder;
	private JTabbedPane tabbedPane;
	/**
	 * Research tab content; any frame already registered under the same key in
	 * SDataStore.openWindows is disposed before a new one is embedded as a tab.
	 */
	protected JaamoonResearch researchFrame ;
	private JPanel innerPanel,bottomPanel;
	protected JLabel linkLabel = new JLabel();
	private Font titleFont;
	public  mktWatchSelect watchSelect;
	public  ForeignMarket foreignMarket;
	public  DisplayNewsRoom newsRoom;
	GridBagLayout mainLayout;
	GridBagConstraints mainConstraints;
	/**
	 * Position of the tip shown by the next and previous arrows. It is static, so every instance
	 * shares it and it survives rebuilding the screen; refreshTip never changes it.
	 */
	private static int newsIndex = 0;
	JTextArea messageArea = new JTextArea(10,100);
	/**
	 * Tip strip label; its text is the decoded prefix followed by at most one tip, and its tooltip
	 * is the wrapped version from wrapText.
	 */
	JLabel close = new JLabel(StringDecoder.decode(145636));
	protected boolean ready = true;
	JLabel nextLabel,previousLabel;
	/**
	 * Target of the banner link. The decoded sentinel, set when linkUrls has no entry, makes
	 * clicks do nothing and keeps the default cursor.
	 */
	protected String url = "";
	/**
	 * Index into the parallel imageUrls and linkUrls vectors for the banner now shown.
	 */
	private int bannerIndex = 0;
	private TechnicalCallsPanel technicalCalls;
	/**
	 * Position of the technical-calls tab, assuming every optional tab exists (info, client, main,
	 * research, calls at 0 to 4). The constructor decrements it for each tab left out and sets -1
	 * when there is no session.
	 */
	private int marketTabIndex = 4;
	/**
	 * Position of the tab built by buildMainPanel, used to fill it with corporate actions on
	 * selection; it is -1 when that tab is not created.
	 */
	private int corporateTabIndex = 2;
	/**
	 * Index of the most recently added tab, so the colors set right after each add apply to that
	 * tab.
	 */
	int tabIndex = 0;


	public DisplayWelcomeScreen() {

		// The frame is not resizable, closable, maximizable or iconifiable; its title is a decoded
		// prefix plus the session token.
		super(StringDecoder.decode(-12418)+SDataStore.sessionToken, false, false, false, false);

		//this is to remove the title bar from the internal frame.
		BasicInternalFrameUI bi = (BasicInternalFrameUI)this.getUI();
		bi.setNorthPane(null);

		SDataStore.alertTable.clear();

		this.contentPane = this.getContentPane();
		tabbedPane = new JTabbedPane();
		tabbedPane.add(StringDecoder.decode(145649),buildInfoPanel());
		// Tab 0 starts black on dark blue because it is the first selected tab; tabs added later
		// start white.
		tabbedPane.setBackgroundAt(tabIndex, SDataStore.darkBlue);
		tabbedPane.setForegroundAt(tabIndex, Color.black);

		JScrollPane scrollPanel = new JScrollPane(buildClientPanel());
		scrollPanel.setBorder(null);

		// Each optional tab either increments tabIndex and is appended, or decrements the indexes
		// of the tabs after its slot. Example: with autoRefresh2 false and marketOpen true there
		// is no client tab, so marketTabIndex goes 4 to 3 and corporateTabIndex goes 2 to 1. The
		// main tab then lands at index 1, matching corporateTabIndex.
		if(SDataStore.autoRefresh2) {
			tabIndex++;
			tabbedPane.add(StringDecoder.decode(86169), scrollPanel);
			tabbedPane.setBackgroundAt(tabIndex, SDataStore.darkBlue);
			tabbedPane.setForegroundAt(tabIndex, Color.white);
		}
		else {
			marketTabIndex--;
			corporateTabIndex--;
		}
		// The same condition gates the research tab below. Because autoRefresh2 alone satisfies
		// it, a client tab is always followed by a main tab.
		if(SDataStore.hasPendingOrders || SDataStore.autoRefresh2 || SDataStore.marketOpen || SDataStore.hideGrid ) {
			tabIndex++;
			tabbedPane.add(StringDecoder.decode(87392), buildMainPanel());
			tabbedPane.setBackgroundAt(tabIndex, SDataStore.darkBlue);
			tabbedPane.setForegroundAt(tabIndex, Color.white);
		}
		else {
			marketTabIndex--;
			// Without the main panel there is no corporate tab, so the listener's corporate check
			// must never match.
			corporateTabIndex = -1;
		}

		// Research is added only when prefixTag matches the decoded value and the main-tab
		// condition also holds; every other path removes one slot before the calls tab.
		if(SDataStore.prefixTag.equalsIgnoreCase(StringDecoder.decode(32))) {
			if(SDataStore.hasPendingOrders || SDataStore.autoRefresh2 || SDataStore.marketOpen || SDataStore.hideGrid ) {
				tabIndex++;
				researchFrame = (JaamoonResearch)SDataStore.openWindows.get(StringDecoder.decode(145657));
				if(researchFrame!=null)
				{
					researchFrame.dispose();

				}
				researchFrame = new JaamoonResearch();
				tabbedPane.add(StringDecoder.decode(118613),researchFrame);
				tabbedPane.setBackgroundAt(tabIndex, SDataStore.darkBlue);
				tabbedPane.setForegroundAt(tabIndex, Color.white);
				researchFrame.doDefaultCloseAction();
				researchFrame.setClosable(false);
				researchFrame.setResizable(false);
				researchFrame.setMaximizable(false);
				researchFrame.setIconifiable(false);
			}
			else {
				marketTabIndex--;
			}
		}
		else {
			marketTabIndex--;
		}


		tabbedPane.setOpaque(true);
		tabbedPane.setBackground(SDataStore.paleBlue);

		// Worked case with no optional flags but a session: marketTabIndex goes 4, 3, 2, 1 across
		// the three skipped slots, and the calls tab is added at tabIndex 1, so the two agree.
		if(SDataStore.hasSession){
			tabIndex++;
			// The panel is stored both here and in mainFrame.callsPanel, so the main frame and
			// this screen refer to the same object.
			technicalCalls = SDataStore.mainFrame.callsPanel = new TechnicalCallsPanel();
			technicalCalls.buildUi();
			technicalCalls.updateCalls();
			tabbedPane.add(StringDecoder.decode(106947),technicalCalls);
			tabbedPane.setBackgroundAt(tabIndex, SDataStore.darkBlue);
			tabbedPane.setForegroundAt(tabIndex, Color.white);
		}
		else {
			// Without a session there is no calls tab, so selecting a tab never triggers the
			// highlight-border reset.
			marketTabIndex = -1;
		}


		ChangeListener l = new ChangeListener() {
			public void stateChanged(ChangeEvent ce){

				// Recolors the tabs so that only the selected one is black. Selecting the calls
				// tab clears the parent frame's highlight border, and selecting the corporate tab
				// rebuilds its contents from scratch each time.
				int index = ((JTabbedPane)ce.getSource()).getSelectedIndex();
				tabbedPane.setForegroundAt(index, Color.black);

				for(int i = 0;i<tabbedPane.getTabCount();i++){
					tabbedPane.setForegroundAt(i, Color.white);
				}

				tabbedPane.setForegroundAt(index, Color.black);
				if(index == marketTabIndex)
				{
					SDataStore.parentFrame.setHighlightBorder((Color) null);
				}
				if(index == corporateTabIndex)
				{
					showCorporateTab();
				}
			}
		};

		tabbedPane.addChangeListener(l);

		//---------bottom panel of welcome screen------------
		bottomPanel = new JPanel();
		bottomPanel.setBackground(Color.BLACK);
		GridBagLayout bg = new GridBagLayout();
		GridBagConstraints bc = new GridBagConstraints();
		bottomPanel.setLayout(bg);
		bc.fill = GridBagConstraints.BOTH;
		bc.weightx = 1.0;

		//------------------------------------------------------
		bc.gridx = 0;bc.gridy = 0;

		JLabel lb = new JLabel(StringDecoder.decode(71284)+SDataStore.serverHost+""+SDataStore.copyrightText+StringDecoder.decode(-22404));
		// titleFont is taken from this label; wrapText measures with it, and refreshTip further
		// down calls wrapText, so this assignment must come first.
		titleFont = lb.getFont();
		// The footer font is the default label font two points smaller, shared by the footer
		// labels.
		Font f = new Font(titleFont.getFamily(),Font.PLAIN,titleFont.getSize()-2);
		lb.setFont(f);
		lb.setOpaque(true);
		lb.setForeground(Color.WHITE);
		lb.setBackground(Color.black);
		bg.setConstraints(lb,bc);
		bottomPanel.add(lb);
		JLabel lb1 = new JLabel(StringDecoder.decode(145673));
		lb1.setForeground(Color.white);
		lb1.setFont(f);
		bc.gridx = 1;bc.gridy = 0;
		bg.setConstraints(lb1,bc);
		bottomPanel.add(lb1);

		bc.gridx = 2;bc.gridy = 0;
		JLabel lb2 = new JLabel(StringDecoder.decode(145728));
		lb2.setOpaque(true);
		lb2.setForeground(Color.WHITE);
		lb2.setBackground(Color.black);
		lb2.setFont(f);
		bg.setConstraints(lb2,bc);
		bottomPanel.add(lb2);

		bc.gridx = 3;bc.gridy = 0;
		JLabel lb3 = new JLabel(StringDecoder.decode(145768));
		lb3.setOpaque(true);
		lb3.setForeground(Color.WHITE);
		lb3.setBackground(Color.black);
		lb3.setFont(f);
		// This right inset of 20 applies only to lb3; it is replaced by 10 before the next label
		// is constrained.
		bc.insets = new Insets(0,0,0,20);
		bg.setConstraints(lb3,bc);
		bottomPanel.add(lb3);

		JLabel rightLabel1 = new JLabel(StringDecoder.decode(145812));
		rightLabel1.setForeground(Color.white);
		rightLabel1.setFont(f);
		bc.insets = new Insets(0,0,0,10);
		bc.gridx = 4;
		bc.gridy = 0;
		bc.gridwidth = 1;
		bg.setConstraints(rightLabel1, bc);
		bottomPanel.add(rightLabel1);

		JLabel rightLabel = new JLabel(StringDecoder.decode(145849));
		rightLabel.setForeground(Color.white);
		rightLabel.setFont(f);
		bc.insets = new Insets(0,0,0,10);
		// Places this label on the second footer row, in column 1.
		bc.gridx = 1;
		bc.gridy = 1;
		bc.gridwidth = 1;
		bg.setConstraints(rightLabel, bc);
		bottomPanel.add(rightLabel);

		//----------------------------------------------------------------

		JPanel macroPanel = new JPanel();  //macroPanel contains the tabs, news room, market watch, forex and banner panels.
		macroPanel.setBackground(SDataStore.paleBlue);
		// With a null layout every child below is placed with setBounds, so their sizes are fixed
		// at construction and do not follow later resizing.
		macroPanel.setLayout(null);

		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Worked sizes for a 1280-pixel screen and an 850-pixel parent frame (height 600): tabs
		// 832x420 at the top left, and the news room at y 422 measuring 422x170. The market watch
		// sits at x 424 with width 409, and the forex panel at x 834 with width 446 and height
		// 430.
		int height = ((Double)SDataStore.parentFrame.getSize().getHeight()).intValue()-250;

		tabbedPane.setBounds(0, 0,(13*screenSize.width/20),70*height/100);
		macroPanel.add(tabbedPane);

		newsRoom = new DisplayNewsRoom();
		JPanel newsPanel = newsRoom;
		newsPanel.setOpaque(true);
		etchedBorder = BorderFactory.createEtchedBorder(EtchedBorder.RAISED);
		newsPanel.setBorder(etchedBorder);
		newsPanel.setBounds(0, (70*height)/100+2, (33*screenSize.width/100), (7*height)/25+2);
		macroPanel.add(newsPanel);

		watchSelect = new mktWatchSelect();
		JPanel mktPanel = watchSelect.buildSelectionPanel();
		mktPanel.setOpaque(true);
		mktPanel.setBorder(etchedBorder);
		mktPanel.setBounds((33*screenSize.width/100)+2,(70*height)/100+2, (8*screenSize.width/25),(7*height)/25+2);

		macroPanel.add(mktPanel);

		// The forex panel stacks a decoded title row of fixed height over the ForeignMarket
		// component, which takes all the extra vertical space through weighty 1.
		foreignMarket = new ForeignMarket(0);
		JLabel forexLabel = new JLabel(  StringDecoder.decode(145878));
		JPanel forexPanel = new JPanel();
		GridBagLayout fLayout = new GridBagLayout();
		GridBagConstraints fConstraints = new GridBagConstraints();
		fConstraints.fill = GridBagConstraints.BOTH;
		forexPanel.setLayout(fLayout);
		forexPanel.setBounds((13*screenSize.width/20)+2,0,(7*screenSize.width/20)-2,70*height/100+10);
		forexPanel.setOpaque(true);
		forexPanel.setBackground(SDataStore.darkBlue);
		fConstraints.weightx = 1.0;
		fConstraints.weighty = 0.0;
		fConstraints.gridx = 0;
		fConstraints.gridy = 0;
		fLayout.setConstraints(forexLabel, fConstraints);
		forexPanel.add(forexLabel);

		fConstraints.weighty = 1.0;
		fConstraints.gridx = 0;
		fConstraints.gridy = 1;
		fLayout.setConstraints(foreignMarket, fConstraints);
		forexPanel.add(foreignMarket);

		macroPanel.add(forexPanel);

		linkLabel.setOpaque(true);
		linkLabel.setIcon(null);
		linkLabel.setBackground(Color.white);
		linkLabel.setIconTextGap(0);
		linkLabel.setHorizontalAlignment(SwingConstants.CENTER);
		etchedBorder = BorderFactory.createEtchedBorder(EtchedBorder.RAISED);
		linkLabel.setBorder(etchedBorder);

		// With sizeLimit of 1024 or more the banner gets its own panel with a next arrow.
		// Otherwise the bare link label takes the slot, and a BannerThread is created at the end
		// of the constructor.
		if(SDataStore.sizeLimit>=1024){			
			JPanel bannerPanel = new JPanel();
			// Height is 8/24 of the computed height, which gives 200 for a height of 600.
			bannerPanel.setBounds((13*screenSize.width/20)+2, (70*height)/100+2, (7*screenSize.width/20)+2,(8*height)/24);
			bannerPanel.setLayout(new BorderLayout());
			try{
				// A missing link entry falls back to the sentinel URL and is logged, so the banner
				// still shows but clicking it does nothing.
				url = (String)SDataStore.linkUrls.elementAt(bannerIndex);
			}catch(Exception e){
				url = StringDecoder.decode(5816);
				SDataStore.logger.logException(StringDecoder.decode(4404),e);


			}

			try {
				loadBanner((String)SDataStore.imageUrls.elementAt(bannerIndex));

			} catch (Exception e1) {
				SDataStore.logger.logException(StringDecoder.decode(4404),e1);
			}
				bannerPanel.add(linkLabel,StringDecoder.decode(9523));


			JLabel jb = new JLabel(new ImageIcon(Toolkit.getDefaultToolkit().getImage(DeskTradeFrame.class.getResource(StringDecoder.decode(145966)))));
			JPanel right = new JPanel();
			right.setBackground(Color.white);
			right.setLayout(new FlowLayout(FlowLayout.RIGHT,8,0));
			Font jbFont = jb.getFont();
			Font jbFont1 = new Font(jbFont.getFamily(),Font.BOLD,jbFont.getSize());
			jb.setFont(jbFont1);
			jb.setForeground(SDataStore.tealBlue);
			jb.setBorder(null);
			jb.setOpaque(true);
			jb.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			jb.setToolTipText(StringDecoder.decode(-5441));
			right.add(jb);
			jb.addMouseListener(new MouseAdapter(){
				public void mouseClicked(MouseEvent me){
					if(SwingUtilities.isLeftMouseButton(me)){
						try{
							// Advances and wraps to 0 at imageUrls.size(); with three banners,
							// index 2 goes to 0. The link is read before the image, so a too-short
							// linkUrls throws before the image changes, and the exception is
							// logged.
							bannerIndex++;
							if(bannerIndex == SDataStore.imageUrls.size()){
								bannerIndex = 0;
							}
							url = (String)SDataStore.linkUrls.elementAt(bannerIndex);
							String image = (String)SDataStore.imageUrls.elementAt(bannerIndex);							
								loadBanner(image);
						}catch(Exception e){
							SDataStore.logger.logException(StringDecoder.decode(4404),e);
						}
					}
				}
			});

			bannerPanel.add(right,StringDecoder.decode(5028));
			macroPanel.add(bannerPanel);
		}
		else{
			// Without the banner panel the label is 8/25 of the computed height tall, which gives
			// 192 for a height of 600.
			linkLabel.setBounds((13*screenSize.width/20)+2, (70*height)/100+2, (7*screenSize.width/20)+2, (8*height)/25);
			macroPanel.add(linkLabel);
		}

		linkLabel.addMouseListener(new MouseAdapter(){
			public void mouseClicked(MouseEvent me){
				if(SwingUtilities.isLeftMouseButton(me)){
					try{
						// Clicks on the sentinel URL are ignored; any other URL is opened through
						// PIBBrowser.browseUrlPair with a decoded second argument.
						if(!url.equals(StringDecoder.decode(5816))){
							PIBBrowser.browseUrlPair(url,StringDecoder.decode(9100));
						}
					}catch(Exception e){
						SDataStore.logger.logException(StringDecoder.decode(4404),e);
					}
				}
			}
		});

		linkLabel.addMouseMotionListener(new MouseMotionAdapter(){
			public void mouseMoved(MouseEvent me){
				// Cursor and tooltip are re-evaluated on every mouse move because url changes when
				// banners rotate.
				if(!url.equals(StringDecoder.decode(5816))){
					linkLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
					linkLabel.setToolTipText(StringDecoder.decode(148399));
				}
				else{
					linkLabel.setCursor(Cursor.getDefaultCursor());
					linkLabel.setToolTipText(null);
				}
			}
		});

		JPanel newsPanel1 = new JPanel();
		newsPanel1.setBackground(SDataStore.paleBlue);
		newsPanel1.setLayout(null);

		int w = screenSize.width;
		// The tip strip is 3% of the computed height tall. The tip takes 11/20 of the screen
		// width, then the previous and next arrows take 1/20 each; for 1280 pixels that is 704,
		// then 64 at x 704 and 64 at x 768.
		int h = (3*height)/100;
		close.setIcon(new ImageIcon(Toolkit.getDefaultToolkit().getImage(DeskTradeFrame.class.getResource(StringDecoder.decode(145975)))));
		Font f1 = close.getFont();
		Font f2 = new Font(f1.getFamily(),Font.BOLD,f1.getSize());
		close.setFont(f2);
		close.setOpaque(true);
		close.setBackground(SDataStore.paleBlue);
		// Needs titleFont, set from the footer label above, because the tip text passes through
		// wrapText.
		refreshTip();
		close.setBounds(0, 0, 11*w/20, h);
		newsPanel1.add(close);

		previousLabel = new JLabel(new ImageIcon(Toolkit.getDefaultToolkit().getImage(DeskTradeFrame.class.getResource(StringDecoder.decode(145984)))));
		Font j1 = previousLabel.getFont();
		Font j2 = new Font(j1.getFamily(),Font.BOLD,j1.getSize());
		previousLabel.setFont(j2);
		previousLabel.setBackground(SDataStore.paleBlue);
		previousLabel.setForeground(SDataStore.tealBlue);
		previousLabel.setBorder(null);
		previousLabel.setOpaque(true);
		previousLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		previousLabel.setToolTipText(StringDecoder.decode(-5450));
		previousLabel.setBounds(11*w/20,0, 1*w/20, h);
	    newsPanel1.add(previousLabel);

		nextLabel = new JLabel(new ImageIcon(Toolkit.getDefaultToolkit().getImage(DeskTradeFrame.class.getResource(StringDecoder.decode(145966)))));
		Font g1 = nextLabel.getFont();
		Font g2 = new Font(g1.getFamily(),Font.BOLD,g1.getSize());
		nextLabel.setFont(g2);
		nextLabel.setBackground(SDataStore.paleBlue);
		nextLabel.setForeground(SDataStore.tealBlue);
		nextLabel.setBorder(null);
		nextLabel.setOpaque(true);
		nextLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		nextLabel.setToolTipText(StringDecoder.decode(-5441));
		nextLabel.setBounds(3*w/5,0, 1*w/20, h);
		newsPanel1.add(nextLabel);

		nextLabel.addMouseListener(new MouseAdapter(){
			// The arrows react on press rather than click, and failures while stepping are only
			// logged.
			public void mousePressed(MouseEvent me){
				try{
					showNextTip();
				}catch(Exception e){
					SDataStore.logger.logException(StringDecoder.decode(4404),e);
				}
			}
		});

		previousLabel.addMouseListener(new MouseAdapter(){
			public void mousePressed(MouseEvent me){
				try{
					showPreviousTip();
				}catch(Exception e){
					SDataStore.logger.logException(StringDecoder.decode(4404),e);
				}
			}
		});

		// (48*height)/48 equals height, so the strip sits 2 pixels above the bottom of the
		// computed area, for example at y 598 for a height of 600.
		newsPanel1.setBounds(0, (48*height)/48-2, screenSize.width,(3*height)/100);
		macroPanel.add(newsPanel1);

		GridBagLayout g = new GridBagLayout();
		GridBagConstraints  c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;

		// The content pane stacks the absolute-layout area over the footer; the footer's weighty
		// of 0.01 against 1.0 gives almost all extra height to the upper area.
		this.contentPane.setLayout(g);
		c.weighty = 1.0;
		c.weightx = 1.0;
		c.gridx = 0;
		c.gridy = 0;
		g.setConstraints(macroPanel,c);
		this.contentPane.add(macroPanel);

		c.gridx = 0;
		c.gridy = 1;
		c.weighty = .01;
		g.setConstraints(bottomPanel,c);
		this.contentPane.add(bottomPanel);

		// BannerThread is created only in the branch where the banner has no next arrow of its
		// own.
		if(SDataStore.sizeLimit<1024) {
			new BannerThread();
		}
		// checkFirstLogin runs first, so its server call is made even when the other two
		// conditions are false; the risk disclosure is checked only when all three hold.
		if(checkFirstLogin() && SDataStore.hideGrid && SDataStore.mode2==0)
		{
			DisplayRiskDiscOnDerivatives riskDisclosure = new DisplayRiskDiscOnDerivatives();
			riskDisclosure.checkStatus();
		}
	} // end of constructor

	protected void selectTechnicalCallsTab(){
		// Uses the index tracked by the constructor or showTechnicalCalls; with -1, JTabbedPane
		// clears the selection.
		tabbedPane.setSelectedIndex(marketTabIndex);
	}

	protected void refreshTechnicalCalls(){
		// Does nothing when the calls panel was never built or has been removed.
		if(technicalCalls !=null){
			technicalCalls.updateCalls();
		}
	}

	protected void removeTechnicalCalls(){
		// Nulling the field lets showTechnicalCalls build a fresh panel the next time it is
		// called.
		tabbedPane.remove(technicalCalls);
		technicalCalls = null;
	}

	protected void showTechnicalCalls(){
		if(technicalCalls ==null){
			technicalCalls = SDataStore.mainFrame.callsPanel = new TechnicalCallsPanel();
			technicalCalls.buildUi();
			technicalCalls.updateCalls();
			tabbedPane.add(StringDecoder.decode(106947),technicalCalls);
			// The new tab is appended at the end, so its index is looked up rather than assumed.
			marketTabIndex = tabbedPane.indexOfComponent(technicalCalls);
			tabbedPane.setBackgroundAt(marketTabIndex, SDataStore.darkBlue);
			tabbedPane.setForegroundAt(marketTabIndex, Color.white);
		}
		else{
			technicalCalls.updateCalls();
		}
	}

	protected void refreshNewsAndWatch(){
		// Reloads the news room with the category held in hintKeyG, then refreshes the watch list.
		newsRoom.showCategory(SDataStore.hintKeyG);
		watchSelect.refreshWatchList();
	}

	// Downloads the banner image once into the local cache folder and shows it on the link label.
	private void loadBanner(String path){
		try{
			String path1 = path;
			// The cache file name is the part of the URL after the last occurrence of the decoded
			// separator. If the separator is absent, lastIndexOf gives -1 and the whole string is
			// used.
			int index = path1.lastIndexOf(StringDecoder.decode(5579));
			String fileName = path1.substring(index+1,path1.length());
			File file = new File(StringDecoder.decode(2349)
					+File.separatorChar+StringDecoder.decode(144545)
					+File.separatorChar+StringDecoder.decode(144552)
					+File.separatorChar+fileName);
			// A file already in the cache is reused without any network access, so a different
			// image served under the same name is not fetched again.
			if(!file.exists()){
				// This local URL shadows the String field url, so the banner link target is not
				// changed here.
				URL url  = new URL(path1);
				URLConnection connect = url.openConnection();
				DataInputStream dis = new DataInputStream(connect.getInputStream());
				OutputStream out = null;
				boolean complete = false;
				try{
					out = new FileOutputStream(StringDecoder.decode(2349)
							+File.separatorChar+StringDecoder.decode(144545)
							+File.separatorChar+StringDecoder.decode(144552)
							+File.separatorChar+fileName);
					byte data[] = new byte[500];
					int length = 0;
					// Copies in 500-byte chunks until read returns -1 at the end of the stream.
					while((length = dis.read(data))>0){
						out.write(data, 0, length);
						out.flush();
					}
					out.close();
					complete = true;
					data = null;
				}finally{
					try{
						if(out!=null){
							out.close();
						}
					}finally{
						dis.close();
						// complete is set only after the loop and close succeed, so an interrupted
						// download deletes the partial file and the next call tries again.
						if(!complete){
							file.delete();
						}
					}
				}
				url = null;
				connect = null;
				dis = null;
				out = null;
			}

			// Also reached after a failed download; in that case the file is gone and the label
			// keeps its previous icon.
			if(file.exists()){
				ImageIcon icon = new ImageIcon(StringDecoder.decode(2349)
						+File.separatorChar+StringDecoder.decode(144545)
						+File.separatorChar+StringDecoder.decode(144552)
						+File.separatorChar+file.getName());
				linkLabel.setIcon(icon);
				icon = null;
				file = null;
			}
		}catch(Exception e){
			// Errors are logged and swallowed, so callers never see an exception from this method.
			SDataStore.logger.logException(StringDecoder.decode(4404),e);
		}
	}

	//-----------------------main Panel method---------------------------------------------------
	private JPanel buildMainPanel() {

		// Left empty here. showCorporateTab fills it using mainLayout and mainConstraints, which
		// must therefore exist before that listener can fire.
		innerPanel = new JPanel();
		mainLayout = new GridBagLayout();
		mainConstraints = new GridBagConstraints();
		innerPanel.setLayout(mainLayout);
		innerPanel.setBackground(Color.white);

		return innerPanel;

	}



	private JPanel buildClientPanel(){
		JPanel clientPanel = new JPanel();
		clientPanel.setBorder(null);

		String statusReportResult= "";

		// One server query supplies the same result text to all six sub-panels, so this tab costs
		// a single round trip.
		statusReportResult = queryServer(StringDecoder.decode(4759),StringDecoder.decode(4759));
		CreateJpanel bloggerPanel = new CreateJpanel(StringDecoder.decode(147111),StringDecoder.decode(147124),statusReportResult,1,3,0);
		CreateJpanel riskPanel = new CreateJpanel(StringDecoder.decode(147131),StringDecoder.decode(-29981),statusReportResult,2,3,0);
		CreateJpanel clientInfoPanel = new CreateJpanel(StringDecoder.decode(147143),StringDecoder.decode(147155),statusReportResult,3,3,0);
		CreateJpanel tip = new CreateJpanel(StringDecoder.decode(147164),StringDecoder.decode(147175),statusReportResult,4,3,0);
		CreateJpanel rssFeedPanel = new CreateJpanel(StringDecoder.decode(147182),StringDecoder.decode(147196),statusReportResult,5,5,0);
		CreateJpanel status_reportPanel = new CreateJpanel(StringDecoder.decode(147203),StringDecoder.decode(147155),statusReportResult,6,3,0);


		GridBagLayout layout = new GridBagLayout();
		clientPanel.setLayout(layout);
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.fill = GridBagConstraints.BOTH;
		constraints.weightx = 1.0;
		constraints.weighty = 1.0;

		// The grid is two columns by three rows: blogger and tip first, then client info and
		// status report, then risk and feed.
		constraints.gridx = 0;
		constraints.gridy = 0;
		layout.setConstraints(bloggerPanel, constraints);
		clientPanel.add(bloggerPanel);

		constraints.gridx = 1;
		constraints.gridy = 0;
		layout.setConstraints(tip, constraints);
		clientPanel.add(tip);

		constraints.gridx = 0;
		constraints.gridy = 1;
		layout.setConstraints(clientInfoPanel, constraints);
		clientPanel.add(clientInfoPanel);

		constraints.gridx = 1;
		constraints.gridy = 1;
		layout.setConstraints(status_reportPanel, constraints);
		clientPanel.add(status_reportPanel);

		constraints.gridx = 0;
		constraints.gridy = 2;
		layout.setConstraints(riskPanel, constraints);
		clientPanel.add(riskPanel);

		constraints.gridx = 1;
		constraints.gridy = 2;
		layout.setConstraints(rssFeedPanel, constraints);
		clientPanel.add(rssFeedPanel);

		return clientPanel;

	}

	protected static String queryServer(String command,String object) {
		String responseStr = null;


		// The command is a decoded prefix, the command, a decoded separator and the object; any
		// unchecked exception from sendCommand propagates to the caller.
		responseStr = conInteractive.sendCommand(StringDecoder.decode(147285)+command+StringDecoder.decode(4400)+object);

		/* Strip the status prefix from a successful response */
		if (responseStr.startsWith(StringDecoder.decode(7322))) {
			// When the first status prefix matches, the result drops everything up to two
			// characters past where the prefix starts. With the second prefix, or with neither,
			// the full response is returned unchanged.
			String data = responseStr.substring(responseStr.indexOf(StringDecoder.decode(7322)) + 2);
			return data;

		}
		else if (responseStr.startsWith(StringDecoder.decode(11074))) {
			return responseStr;

		}
		return responseStr;
	}




	//--------------------------Info panel method-------------------------------------------------


	private JPanel buildInfoPanel(){

		JPanel ip = new JPanel();
		ip.setBackground(Color.WHITE);
		GridBagLayout infoLayout = new GridBagLayout();
		GridBagConstraints infoConstraints = new GridBagConstraints();
		// Rows 0 to 3 fill horizontally with no vertical weight; only the message scroll area in
		// row 4 switches to BOTH and takes the extra height.
		infoConstraints.fill = GridBagConstraints.HORIZONTAL;
		ip.setLayout(infoLayout);
		infoConstraints.weightx = 1.0;
		infoConstraints.weighty = 0.0;

		JLabel label1 = new JLabel(StringDecoder.decode(147921));
		label1.setOpaque(true);
		label1.setBackground(SDataStore.steelBlue);
		label1.setForeground(Color.white);
		infoConstraints.gridx = 0;
		infoConstraints.gridy = 0;
		infoConstraints.weighty = 0.0;
		infoLayout.setConstraints(label1,infoConstraints);
		ip.add(label1);

		JLabel lb2 = new JLabel(StringDecoder.decode(-7695));
		infoConstraints.gridx = 0;
		infoConstraints.gridy = 1;
		infoConstraints.weighty = 0.0;
		// In mode2 0 with a non-empty lastAccount, the line depends first on lastSymbol matching
		// the decoded value, then on lastAccount parsed as an int being 0. Here lastAccount must
		// hold an integer, or parseInt throws out of the constructor.
		if(SDataStore.mode2==0) {
			if(SDataStore.lastAccount!=null && !"".equals(SDataStore.lastAccount))
			{
				if(SDataStore.lastSymbol.equals(StringDecoder.decode(106305))){
					lb2.setText(StringDecoder.decode(148007)
							+SDataStore.sessionToken+StringDecoder.decode(-5815));
					infoLayout.setConstraints(lb2, infoConstraints);
					ip.add(lb2);
				}
				else if(Integer.parseInt(SDataStore.lastAccount)==0)
				{
					lb2.setText(StringDecoder.decode(147968)+SDataStore.lastSymbol+StringDecoder.decode(148028));
					infoLayout.setConstraints(lb2, infoConstraints);
					ip.add(lb2);
				}
				else {
					lb2.setText(StringDecoder.decode(147968)+SDataStore.lastSymbol+StringDecoder.decode(101001));
					infoLayout.setConstraints(lb2, infoConstraints);
					ip.add(lb2);
				}
			}
			else{
				// A null or empty lastAccount gets the same text as a non-zero account.
				lb2.setText(StringDecoder.decode(147968)+SDataStore.lastSymbol+StringDecoder.decode(101001));
				infoLayout.setConstraints(lb2, infoConstraints);
				ip.add(lb2);
			}
		}
		else{
			// Other modes skip the account check and choose the text only from lastSymbol.
			if(SDataStore.lastSymbol.equals(StringDecoder.decode(106305))){
				lb2.setText(StringDecoder.decode(148007)+SDataStore.sessionToken+StringDecoder.decode(-5815));
				infoLayout.setConstraints(lb2, infoConstraints);
				ip.add(lb2);
			}
			else{
				lb2.setText(StringDecoder.decode(147968)+SDataStore.lastSymbol+StringDecoder.decode(101001));
				infoLayout.setConstraints(lb2, infoConstraints);
				ip.add(lb2);
			}
		}

		JLabel lb4 = new JLabel(StringDecoder.decode(148076)+SDataStore.baseDir+StringDecoder.decode(148315));
		JLabel lb3 = new JLabel(StringDecoder.decode(148076)+SDataStore.baseDir+StringDecoder.decode(148315));
		infoConstraints.gridx = 0;
		infoConstraints.gridy = 2;
		infoConstraints.weighty = 0.0;
		// Row 2 holds one of two labels built from baseDir, chosen by statusCode and by mode2
		// being at most 0.
		if(SDataStore.statusCode.equals(StringDecoder.decode(32)) && SDataStore.mode2<=0){
			infoLayout.setConstraints(lb3, infoConstraints);
			ip.add(lb3);
		}
		else{
			infoLayout.setConstraints(lb4, infoConstraints);
			ip.add(lb4);
		}

		//----------------------Message ----------------------------------------

		JLabel messageLabel = new JLabel(StringDecoder.decode(148336));
		messageLabel.setOpaque(true);
		messageLabel.setBackground(SDataStore.steelBlue);
		messageLabel.setForeground(Color.white);
		infoConstraints.gridx = 0;
		infoConstraints.gridy = 3;
		infoConstraints.weighty = 0.0;
		infoLayout.setConstraints(messageLabel, infoConstraints);
		ip.add(messageLabel);

		messageArea.setEditable(false);
		messageArea.setRows(10);
		messageArea.setLineWrap(true);
		messageArea.setWrapStyleWord(true);

		refreshMessages();

		JScrollPane scroll = new JScrollPane(messageArea);
		scroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		scroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		// Set after refreshMessages so that the area opens scrolled to the first message.
		messageArea.setCaretPosition(0);


		infoConstraints.gridx = 0;
		infoConstraints.gridy = 4;
		infoConstraints.weighty = 1.0;
		infoConstraints.weightx = 1.0;
		infoConstraints.fill = GridBagConstraints.BOTH;
		infoConstraints.insets = new Insets(0,2,2,2);
		infoLayout.setConstraints(scroll, infoConstraints);
		ip.add(scroll);

		// Uses 190 instead of the constructor's 250. An 850-pixel frame gives 660, so ip is 58% of
		// that (382 pixels tall) and 2 pixels narrower than the tab area.
		int height = ((Double)SDataStore.parentFrame.getSize().getHeight()).intValue()-190;
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

		JPanel innerPanel = new JPanel();
		// The null-layout wrapper keeps ip at these fixed bounds inside the tab.
		innerPanel.setLayout(null);
		ip.setBounds(0, 0,(13*screenSize.width/20)-2,58*height/100);
		innerPanel.add(ip);
		return innerPanel;
	}

	protected void refreshMessages(){
		messageArea.setText("");
		// With autoRefresh2 every message is listed with a 1-based number, and each is followed by
		// the decoded terminator twice; otherwise only the first message is shown, after a decoded
		// prefix.
		if(SDataStore.autoRefresh2){
			for(int i=0;i<SDataStore.messages.size();i++){
				messageArea.append((i+1)+StringDecoder.decode(116167)
						+(String)SDataStore.messages.elementAt(i)+StringDecoder.decode(42));
				messageArea.append(StringDecoder.decode(42));
			}
		}
		else{
			messageArea.append(StringDecoder.decode(148382)+
					(String)SDataStore.messages.elementAt(0)+StringDecoder.decode(42));
		}
	}

	protected void refreshTip(){
		String tip = StringDecoder.decode(145636);
		if(SDataStore.tips.size()>0){
			Random random = new Random();
			// Picks a random tip without touching newsIndex, so the arrows continue from their
			// last position rather than from the tip shown.
			int index = random.nextInt(SDataStore.tips.size());
			tip += (String)SDataStore.tips.elementAt(index);
		}
		close.setText(tip);
		close.setToolTipText(this.wrapText(tip));
		tip = null;
	}

	protected void showNextTip(){
		String tip = StringDecoder.decode(145636);
		if(SDataStore.tips.size()>0){
			//check the index value bounds
			newsIndex++;
			// Wraps past the end to 0; with four tips, 3 becomes 0. The negative check covers an
			// index left below zero.
			if(newsIndex==SDataStore.tips.size())
				newsIndex = 0;
			if(newsIndex<0)
				newsIndex = 0;
			tip += (String)SDataStore.tips.elementAt(newsIndex);
		}
		close.setText(tip);
		close.setToolTipText(this.wrapText(tip));
		tip = null;
	}

	protected void showPreviousTip(){
		String tip = StringDecoder.decode(145636);
		if(SDataStore.tips.size()>0){
			//check the index value bounds
			newsIndex--;
			// Wraps below 0 to the last tip, so 0 becomes 3 with four tips. It also clamps an
			// index left beyond a shrunken list to the last entry.
			if(newsIndex<0)
				newsIndex = SDataStore.tips.size()-1;
			else if(newsIndex>=SDataStore.tips.size())
				newsIndex = SDataStore.tips.size()-1;
			tip += (String)SDataStore.tips.elementAt(newsIndex);
		}
		close.setText(tip);
		close.setToolTipText(this.wrapText(tip));
		tip = null;
	}

	/**
	 * Wraps the input string for a tooltip, inserting a line break whenever
	 * the accumulated character width reaches the screen width.
	 *
	 * @param inStr
	 *            Input string to wrap
	 */
	private String wrapText(String inStr) {

		// Measures with titleFont, so it must not run before the constructor sets that field.
		FontMetrics fm = this.getFontMetrics(titleFont);
		int strWidth = fm.stringWidth(inStr);
		int h = (int) Toolkit.getDefaultToolkit().getScreenSize().getWidth();
		int val = 0;
		char[] str = inStr.toCharArray();
		String newStr = StringDecoder.decode(71284);
		// Sums the width of each character. Once the running total reaches the screen width, that
		// character is kept, the decoded break is appended and the count restarts at 0. The result
		// is wrapped in the same decoded prefix and suffix as the footer label.
		for (int i = 0; i < str.length; i++) {
			String key = Character.toString(str[i]);
			val += fm.stringWidth(key);
			if (val < h)
				newStr += key;
			else {
				newStr += key;
				val = 0;
				newStr += StringDecoder.decode(9960);
			}
		}
		return (newStr + StringDecoder.decode(-22404));
	}

	private void showCorporateTab(){
		// Cleared on every selection, so each visit builds a new CorporateActions view.
		innerPanel.removeAll();
		boolean done = false;
		try{
			// Client settings are loaded only while cachedList is empty; if loading fails or
			// throws, done stays false and the tab is left blank.
			if(SDataStore.cachedList.size()==0){
				done = SDataStore.parentFrame.loadClientSettings();
			}else{
				done = true;
			}
		}catch(Exception e){
			SDataStore.logger.logException(StringDecoder.decode(4404),e);
		}
		if(done){
			CorporateActions corporateActions = new CorporateActions(0,StringDecoder.decode(11058));
			corporateActions.setTitle(StringDecoder.decode(144560));
			mainConstraints.gridx = 0;
			mainConstraints.gridy = 0;
			mainConstraints.fill = GridBagConstraints.BOTH;
			// The table spans three columns and takes all the weight; the history button sits
			// alone in column 2, row 2.
			mainConstraints.gridwidth = 3;
			mainConstraints.weightx = 1.0;
			mainConstraints.weighty = 1.0;
			mainLayout.setConstraints(corporateActions.tableScrollPane, mainConstraints);
			innerPanel.add(corporateActions.tableScrollPane);

			// A history button is added only when mode2 is 0.
			if(SDataStore.mode2 ==0){
				JButton historyButton = new JButton(StringDecoder.decode(-28840));
				mainConstraints.gridx = 2;
				mainConstraints.gridy = 2;
				mainConstraints.weightx = 0.0;
				mainConstraints.weighty = 0.0;
				mainConstraints.fill = GridBagConstraints.NONE;
				mainLayout.setConstraints(historyButton, mainConstraints);
				innerPanel.add(historyButton);
				historyButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

				historyButton.addMouseListener(new MouseAdapter(){
					// A mouse press asks the parent frame to open corporate actions. Enter or
					// Space on the focused button instead opens a browser URL built from baseUrl,
					// the session token and dateFormatPattern.
					public void mousePressed(MouseEvent me){

						try{
							SDataStore.parentFrame.openCorporateActions(StringDecoder.decode(11058));
						}catch(Exception e){
							SDataStore.logger.logException(StringDecoder.decode(4404),e);
						}
					}
				});

				historyButton.addKeyListener(new KeyAdapter(){
					public void keyPressed(KeyEvent ke){
						int keyCode = ke.getKeyCode();
						if(keyCode == KeyEvent.VK_ENTER || keyCode == KeyEvent.VK_SPACE){
							try{
								PIBBrowser.browseUrlPair(SDataStore.baseUrl+StringDecoder.decode(-12409)
										+StringDecoder.decode(-13277)
										+SDataStore.sessionToken
										+StringDecoder.decode(-13269)
										+SDataStore.dateFormatPattern+StringDecoder.decode(148386)
										,StringDecoder.decode(9100)+SDataStore.sessionToken);
							}catch(Exception e){
								SDataStore.logger.logException(StringDecoder.decode(4404),e);
							}
						}
					}
				});

			}
		}
	}

	private boolean checkFirstLogin(){
		boolean result= false;
		try{
			String firstLogin = null ;
			// Sends a decoded command plus the session token; a trimmed reply matching the decoded
			// value, ignoring case, gives true. Any exception, including a null reply failing at
			// trim, gives false.
			firstLogin = conInteractive.sendCommand(
					StringDecoder.decode(146550)
							+SDataStore.sessionToken);
			if(firstLogin.trim().equalsIgnoreCase(StringDecoder.decode(32))){
				result = true;
			}
		}catch(Exception e){
			result = false;
		}
		return result;
	}
}
