package core;

import text.StringDecoder;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

import core.RMS.DisplayRMSTerminal;
import core.RMS.RMS_DisplayClientPerms;
import core.RMS.RMS_DisplayScripAllow;
import core.RMS.RMS_DisplayStockTrans;
import core.RMS.RMS_NewUser;
import core.RMS.RMS_viewAuditTrail;
import core.corporateAction.CorporateActions;
import core.corporateAction.DetailedReportCA;
import core.newLayout.IndicesSelect;
import core.span.SpanCalc;

/**
 * The main window: a desktop on which every window of the terminal opens, the tool bars and task
 * bar the menus use, the ribbon or classic menus after login, and the members through which the
 * windows open one another.
 */
public class DeskTradeFrame extends JFrame implements InternalFrameListener {

	private static final long serialVersionUID = 1L;

	public static Object firstStyle, secondStyle, thirdStyle, fourthStyle;
	public static Object firstAltStyle, secondAltStyle, thirdAltStyle, fourthAltStyle;

	public static JLabel infoLabel = new JLabel();
	public static JLabel infoLabelT = new JLabel();
	public static JLabel infoLabelU = new JLabel();
	public static JLabel infoLabelV = new JLabel();
	public static JLabel infoLabelW = new JLabel();

	public JFrame mainFrame;
	public Component dialogParent;
	public Component verbose;
	public String osName = System.getProperty("os.name");

	public JDesktopPane desktopPane;
	public JPanel contentPanel;
	public JToolBar toolBar;
	public JToolBar secondaryToolBar;
	public JToolBar thirdToolBar;
	public JPanel menuPanel;
	public JLabel statusLabel;
	public StatusPanel statusPanel;
	public JLabel symbolTable;
	public ResizeHandler resizeHandler;
	public JEditorPane welcomePane;
	public JComboBox optionMap = new JComboBox();

	public JPanel firstPanel, northPanel, eastPanel, bottomPanel;
	public JButton toolbarButton, helpButton, buyButton, infoButton, toggleButton, actionButton;
	public JButton menuButton;
	public JButton firstToolbarButton, secondToolbarButton, thirdToolbarButton, fourthToolbarButton, fifthToolbarButton;
	public JButton logoutButton, exitButton;

	public NewMenuBar menuBar;
	public NewMenuBar ribbonFrame;
	public JMenuBar menuBar2;

	public MessageCenter messageCenter;
	public WorldIndicesPanel worldIndicesPanel = new WorldIndicesPanel();
	public AdPanel adPanel = new AdPanel();
	public IndexKeys indexKeys = new IndexKeys();
	public HeatMapReport hintKeyE;
	public DisplayMore moreDisplay;
	public PortfolioView netPortfolioView = new PortfolioView();
	public PriceSink bookedContent, equitiesSummary, pendingContent, spreadContent, summaryGenerator;
	public PriceInfo orderDefaults = new PriceInfo();
	public Settings settings = new Settings();
	public Session session = new Session();
	public RmsView rmsView = new RmsView();
	public HcList hcList;

	public OpenTabbedMarketWatch tabbedMarketWatch;
	public JInternalFrame pibFrame;

	public DisplayRMSTerminal rmsTerminal;
	public DisplayEODInterface eodInterface;
	public DisplayCTCLUserAdmin ctclUserAdmin;
	public DisplayIncome incomeWindow;
	public CurTransferPositionLog transferPositionLog;
	public CurSquareOff_CancelLog squareOffCancelLog, curSquareOffCancelLog2;
	public RMS_DisplayStockTrans stockTransFrame;
	public RMS_DisplayScripAllow scripAllowFrame;
	public RMS_DisplayClientPerms clientPermsFrame;
	public RMS_NewUser newUserFrame;
	public RMS_viewAuditTrail auditTrailFrame;

	public ClientBook themeName, hintKeyB, hintKeyC, hintKeyG, infoIcon, warnIcon, alertList, exitList, dialogList;
	public CurModifyDelete pollIntervalSec, cacheEnabled;
	public TableBook archiveList, settledFills;
	public Refreshable rowBuffer, tradeBuffer, pendingRows, queuedMessages, tradeView;
	public Reloadable orderView;
	public ClientPanel outstandingPanel, currencyOutstandingPanel, spreadOrdersPanel, volumeOrdersPanel, dividendOrdersPanel, netPositionPanel;
	public alertList alertListFrame;
	public TechnicalCallsPanel callsPanel;
	public DisplayBackOffQueries tabLabel;
	public OfsLink commodityKeys = new OfsLink();
	public Display7DDASPerformAS dateIndex;
	public MFDashBoardForPIBClient mfDashBoard;

	public JInternalFrame dataPath, mouseEnabled, noteText, mtAcceptance, orderEntryFrame, quoteFrame;
	public Object broadcastWindow, indexNames, selectedRecord;
	public CommodityOrderRequest orderEntry;

	public Object fileYear;
	public boolean entryNames, errorList, inboundQueue, symbolCache, flagOneSelected;
	public String activeTarget = "", appendFirstValue = "", appendSecondValue = "";

	private OrderRequest orderRequest;
	private FAONormalOE fnoOrder;
	private CurrNormalOE currencyOrder;
	private CommodityOrderRequest commodityOrder;
	private AdvanceOrderRequest advanceOrder;
	private AdvanceCurrOrderRequest advanceCurrOrder;
	private AdvFnoOrderRequest advanceFnoOrder;
	private FAOIceBerg icebergOrder;
	private FAOSpread2L3LOE spreadOrder;
	private OFSOE ofsOrder;
	private final Vector leaders = new Vector();
	private String tickerText = "";
	private String clockText = "";
	private boolean autoRefreshOn, soundOn, orderEnabledOn, printEnabledOn, compactOn, optionFlagOn, lockedOn, optionOn, sessionOn;
	private String tickerLink = null;

	public DeskTradeFrame() {
		super(StringDecoder.decode(605));
		mainFrame = this;
		dialogParent = this;
		verbose = this;
		SDataStore.mainFrame = this;
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
	}

	/**
	 * Lays out the frame before login: the desktop, the three tool bars, the status line and
	 * ticker, and the task bar parts the ribbon takes over later. Menus come after login.
	 */
	public void buildUi() {
		SDataStore.screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		setIconImage(SDataStore.logoIcon.getImage());
		setBounds(0, 0, SDataStore.screenSize.width, SDataStore.screenSize.height);

		desktopPane = new JDesktopPane();
		desktopPane.setBackground(Color.black);
		desktopPane.setDragMode(JDesktopPane.OUTLINE_DRAG_MODE);

		toolBar = new JToolBar();
		toolBar.setFloatable(false);
		secondaryToolBar = new JToolBar();
		secondaryToolBar.setFloatable(false);
		thirdToolBar = new JToolBar();
		thirdToolBar.setFloatable(false);
		thirdToolBar.setVisible(false);

		firstToolbarButton = toolButton(StringDecoder.decode(88054));
		secondToolbarButton = toolButton(StringDecoder.decode(87838));
		thirdToolbarButton = toolButton(StringDecoder.decode(87392));
		fourthToolbarButton = toolButton(StringDecoder.decode(9349));
		fifthToolbarButton = toolButton(StringDecoder.decode(145649));
		logoutButton = toolButton(StringDecoder.decode(88456));
		exitButton = toolButton(StringDecoder.decode(117723));

		menuPanel = new JPanel(new BorderLayout());
		menuButton = new JButton(SDataStore.logoIcon);
		menuButton.setBorder(null);

		firstPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
		northPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
		eastPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
		bottomPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
		firstPanel.setOpaque(false);
		northPanel.setOpaque(false);
		eastPanel.setOpaque(false);
		bottomPanel.setOpaque(false);
		helpButton = new JButton(SDataStore.helpIcon);
		buyButton = new JButton(SDataStore.upIcon);
		infoButton = new JButton(SDataStore.infoIcon);
		toggleButton = new JButton(SDataStore.flatIcon);
		actionButton = new JButton(SDataStore.alertIcon);
		helpButton.addActionListener(menuAction);
		buyButton.addActionListener(menuAction);
		infoButton.addActionListener(menuAction);
		toggleButton.addActionListener(menuAction);
		actionButton.addActionListener(menuAction);

		statusLabel = new JLabel();
		statusLabel.setForeground(Color.white);
		statusPanel = new StatusPanel();
		symbolTable = new JLabel(" ");
		symbolTable.setForeground(Color.yellow);
		symbolTable.setPreferredSize(new Dimension(SDataStore.screenSize.width, 20));
		symbolTable.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent e) {
				if (tickerLink != null && tickerLink.length() > 0) {
					try {
						com.garralia.PIBBrowser.browseUrl(tickerLink);
					} catch (Exception ex) {
						SDataStore.logger.logError(StringDecoder.decode(4404), ex);
					}
				}
			}
		});
		statusPanel.add(statusLabel, BorderLayout.CENTER);
		statusPanel.add(symbolTable, BorderLayout.SOUTH);

		welcomePane = new JEditorPane();
		welcomePane.setContentType("text/html");
		welcomePane.setEditable(false);

		contentPanel = new JPanel(new BorderLayout());
		contentPanel.add(toolBar, BorderLayout.NORTH);
		contentPanel.add(secondaryToolBar, BorderLayout.SOUTH);

		JPanel north = new JPanel(new BorderLayout());
		north.add(menuPanel, BorderLayout.NORTH);
		north.add(contentPanel, BorderLayout.CENTER);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(north, BorderLayout.NORTH);
		getContentPane().add(desktopPane, BorderLayout.CENTER);
		getContentPane().add(thirdToolBar, BorderLayout.EAST);
		getContentPane().add(statusPanel, BorderLayout.SOUTH);

		resizeHandler = new ResizeHandler();
		DeskTradeFrameResizeListener resize = new DeskTradeFrameResizeListener();
		resize.frame = this;
		addComponentListener(resize);

		Toolkit.getDefaultToolkit().addAWTEventListener(keyHook, AWTEvent.KEY_EVENT_MASK);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				exitApplication();
			}
		});

		validate();
	}

	private JButton toolButton(String tip) {
		JButton b = new JButton(tip);
		b.setToolTipText(tip);
		b.setFocusable(false);
		b.setEnabled(false);
		b.addActionListener(menuAction);
		toolBar.add(b);
		return b;
	}

	/**
	 * Shows the frame with the login window on its desktop.
	 */
	public void showLogin() {
		if (!isVisible()) {
			setVisible(true);
			setExtendedState(Frame.MAXIMIZED_BOTH);
		}
		MainLogin login = new MainLogin();
		login.addInternalFrameListener(this);
		desktopPane.add(login);
		login.setVisible(true);
		try {
			login.setSelected(true);
		} catch (Exception e) {
		}
		login.toFront();
	}

	/** Hands every key press to the ribbon's shortcuts once the ribbon is up. */
	private final AWTEventListener keyHook = new AWTEventListener() {
		public void eventDispatched(AWTEvent event) {
			if (event.getID() == KeyEvent.KEY_PRESSED && menuBar != null && SDataStore.initialized) {
				Window w = SwingUtilities.getWindowAncestor((Component) event.getSource());
				if (w == DeskTradeFrame.this || event.getSource() == DeskTradeFrame.this) {
					menuBar.handleKeyEvent(event);
				}
			}
		}
	};

	/** The task bar and tool bar buttons. */
	private final ActionListener menuAction = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			Object src = e.getSource();
			if (src == firstToolbarButton) {
				openPswdChange();
			} else if (src == secondToolbarButton || src == buyButton) {
				openWatch(StringDecoder.decode(-32633) + (SDataStore.openWindows.size() + 1), StringDecoder.decode(-32633) + (SDataStore.openWindows.size() + 1));
			} else if (src == thirdToolbarButton || src == infoButton) {
				showWelcomeScreen();
			} else if (src == fourthToolbarButton || src == toggleButton) {
				DesktopUtils.tileFrames(desktopPane);
			} else if (src == fifthToolbarButton || src == actionButton) {
				showMessageCenter(0);
			} else if (src == helpButton) {
				showShortcutKeyHelp();
			} else if (src == logoutButton) {
				logout();
			} else if (src == exitButton) {
				exitApplication();
			}
		}
	};

	/**
	 * The ribbon: NewMenuBar builds every task around the task bar parts made in buildUi, and its
	 * ribbon is shown at the top of this frame.
	 */
	public void initRestrictedMenuBar() {
		setJMenuBar(null);
		menuBar2 = null;
		menuPanel.removeAll();
		menuBar = new NewMenuBar();
		ribbonFrame = menuBar;
		org.pushingpixels.flamingo.api.ribbon.JRibbon ribbon = menuBar.getRibbon();
		if (ribbon.getParent() != null) {
			ribbon.getParent().remove(ribbon);
		}
		ribbon.putClientProperty("ribbon.internal.isUsingTitlePane", Boolean.FALSE);
		menuPanel.add(ribbon, BorderLayout.CENTER);
		toolBar.setVisible(false);
		secondaryToolBar.setVisible(false);
		menuPanel.revalidate();
		validate();
		repaint();
	}

	/**
	 * The classic menu bar: each menu is a title key followed by label key and member pairs; an
	 * item calls that member of this frame.
	 */
	private static final String[][] CLASSIC_MENUS = {
		{ "88018", "88054", "openPswdChange", "145649", "showWelcomeScreen", "88551", "toggleLocked", "2199", "openFontSize", "88456", "logout", "117723", "exitApplication" },
		{ "87830", "87838", "openNewWatch", "87507", "openScripSearch", "181161", "openAdvanceSearch", "-12898", "handleQuitOnError", "-17640", "openOptionChain",
			"147292", "openMarketStats", "154976", "openMarketSummary", "152577", "openPreOpenScrips", "-12908", "openNews", "103806", "showAlertList",
			"86547", "loadBhav", "86537", "showBhav", "66125", "toggleSession", "26009", "openChartOfSelection", "-30056", "openTickList", "108738", "openCorporateActions", "155085", "openIPO", "187313", "openOFS", "80728", "openOFSOrder" },
		{ "66135", "5353", "buySelection", "5357", "sellSelection", "-32569", "openAdvanceOrderBuy", "25748", "openEquityOrderBook", "24511", "openEquityTradeBook",
			"183601", "openEquityOrderLog", "12215", "openBatchOrderUpload", "-19082", "openModifyMultipleOrder", "5587", "openMyPendingOrders", "13101", "openMyTradeBook",
			"9349", "openSelectSecurityType" },
		{ "80544", "-32522", "openFnoOrderBuy", "-32476", "openAdvanceFnoBuy", "-32421", "openIcebergBuy", "5591", "openSpreadBuy", "21690", "openFnoOrderBook",
			"22473", "openFnoTradeBook", "19526", "openSpreadOrderBook", "154581", "loadListED", "185885", "openExerciseModify", "22244", "openExerciseSearch",
			"183699", "openAssignmentPosition", "200392", "openFnoMarginPercentage", "11896", "refreshAll", "184664", "openFutCalculator", "187376", "openSpanCalculator",
			"125655", "openDailyMTM" },
		{ "85686", "27911", "openCurrencyBuy", "-10164", "openAdvanceCurrBuy", "-12539", "showSettings", "-12561", "showExport", "-12583", "showSave",
			"166445", "showHelp", "87063", "showPrint", "164432", "openCurrencySquareOff", "164248", "openTransferPositionLog" },
		{ "66125", "32730", "openCommodityBuy", "-12675", "openCommodityOrderBook", "199271", "openCommodityTradeBook", "10670", "openCommodityOutstanding",
			"-12652", "openCommodityNetPosition", "10694", "openCommodityNetPositionBook", "-12629", "openCommodityMarginReport", "106770", "refreshData",
			"-1509", "openCommodityNetPositionNew", "10722", "openCommodityAdminOrders", "10743", "openCommodityAdminTrades", "162085", "openCommodityWithdrawal" },
		{ "86711", "85721", "openNetPosition", "194242", "openIntradayPosition", "9367", "openNetPortfolio", "191634", "openNetExposure", "190951", "openMarginUtilized",
			"192629", "onStatement", "192290", "onRefresh", "97004", "openEodPositionReport", "-2163", "openEquity", "-1509", "openCommodity", "122229", "onTrade",
			"162085", "onSell", "161495", "openMTAcceptance", "157494", "openIncome", "72014", "openMFDashBoard" },
		{ "9349", "86080", "cascade", "86114", "iconifyAll", "86127", "restoreLayout", "85840", "closeOrIconifyFrames", "87719", "showMessageCenterTab", "85861", "showRibbon" },
		{ "1266", "157929", "showShortcutKeyHelp", "-30872", "showAbout", "5564", "showContactUs" },
	};

	/** The administrator's menu (mode2 not 0): RMS, EOD, CTCL, reports and the auto square-off. */
	private static final String[] ADMIN_MENU = { "88301", "88301", "refreshMarket", "177820", "openClientUploadDefault", "88338", "openHoldLog",
		"88355", "openMarginLog", "176586", "openRemarksLog", "176486", "openAssignUnassign", "152202", "openEODInterface", "152177", "openCTCLUserAdmin",
		"88391", "openDealClients", "88767", "openSwitchAccount",
		"88475", "toggleAutoRefresh", "152548", "openRMSSaveAs", "88456", "openBackOfficeQueries", "86005", "openConnectionDetails", "166506", "openTurnOverReport",
		"156025", "openLoginLogs", "197473", "openEODHistoryDefault", "190569", "openClientMessagesDefault", "156063", "openAccessLogDefault", "190639", "openMessengerTabsDefault", "-12782", "openClientDetailsDefault",
		"152226", "toggleSound", "152306", "togglePrintEnabled", "152249", "toggleOrderEnabled", "152278", "openActivityLogDefault", "152439", "openProgressReportDefault",
		"152328", "openRemarksLogDefault", "-12707", "toggleCompactView", "-12739", "toggleOptionFlag" };

	/**
	 * The classic menu bar and tool bars, used when the ribbon is switched off.
	 */
	public void initMenuBar() {
		menuBar = null;
		menuPanel.removeAll();
		menuPanel.revalidate();
		JMenuBar bar = new JMenuBar();
		for (int m = 0; m < CLASSIC_MENUS.length; m++) {
			String t = CLASSIC_MENUS[m][0];
			if (t.equals("66135") && !(SDataStore.autoRefresh2 || SDataStore.hasPendingOrders) || t.equals("80544") && !(SDataStore.hideGrid || SDataStore.optionTwo)
					|| t.equals("66125") && !(SDataStore.intradayFlag || SDataStore.optionFlag) || t.equals("85686") && !SDataStore.marketOpen) {
				continue;
			}
			bar.add(classicMenu(CLASSIC_MENUS[m]));
		}
		if (SDataStore.mode2 != 0) {
			JMenu rms = classicMenu(ADMIN_MENU);
			JMenuItem rmsTerm = new JMenuItem(StringDecoder.decode(136311));
			RmsTerminalOpener terminal = new RmsTerminalOpener();
			terminal.frame = this;
			terminal.rmsTerm = rmsTerm;
			rmsTerm.addActionListener(terminal);
			rms.add(rmsTerm, 0);
			bar.add(rms, bar.getMenuCount() - 1);
		}
		menuBar2 = bar;
		setJMenuBar(bar);

		toolBar.setVisible(true);
		secondaryToolBar.setVisible(true);
		toolBar.removeAll();
		toolBar.add(firstToolbarButton);
		toolBar.add(secondToolbarButton);
		toolBar.add(thirdToolbarButton);
		toolBar.add(fourthToolbarButton);
		toolBar.add(fifthToolbarButton);
		toolBar.addSeparator();
		toolBar.add(logoutButton);
		toolBar.add(exitButton);
		secondaryToolBar.add(infoLabelT);
		secondaryToolBar.add(infoLabelU);
		secondaryToolBar.add(infoLabelV);
		secondaryToolBar.add(infoLabelW);
		validate();
		repaint();
	}

	/**
	 * The menu bar left when the session could not be set up: help and exit only.
	 */
	public void initHelpMenuBar() {
		JMenuBar bar = new JMenuBar();
		bar.add(classicMenu(new String[] { "88018", "117723", "exitApplication" }));
		bar.add(classicMenu(CLASSIC_MENUS[CLASSIC_MENUS.length - 1]));
		menuBar2 = bar;
		setJMenuBar(bar);
		validate();
	}

	private JMenu classicMenu(String[] entries) {
		JMenu menu = new JMenu(StringDecoder.decode(Integer.parseInt(entries[0])));
		for (int i = 1; i + 1 < entries.length; i += 2) {
			JMenuItem menuItem = new JMenuItem(StringDecoder.decode(Integer.parseInt(entries[i])));
			menuItem.setActionCommand(entries[i + 1]);
			menuItem.addActionListener(classicMenuAction);
			menu.add(menuItem);
		}
		return menu;
	}

	/** A classic menu item calls the member of this frame that its command names. */
	private final ActionListener classicMenuAction = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			try {
				java.lang.reflect.Method member = DeskTradeFrame.class.getDeclaredMethod(e.getActionCommand());
				member.setAccessible(true);
				member.invoke(DeskTradeFrame.this);
			} catch (java.lang.reflect.InvocationTargetException ex) {
				SDataStore.logger.logError(StringDecoder.decode(4404), (Exception) (ex.getCause() instanceof Exception ? ex.getCause() : ex));
			} catch (Exception ex) {
				SDataStore.logger.logError(StringDecoder.decode(4404), ex);
			}
		}
	};

	// The classic menu's items that need the selection or a default argument.
	void openNewWatch() {
		String title = StringDecoder.decode(-32633) + (SDataStore.openWindows.size() + 1);
		openWatch(title, title);
	}

	public void openOptionChain() {
		String segment = getSelectedSegment();
		if (!segment.equals(StringDecoder.decode(4907)) && selectedRecord != null)
			updateRecord(SDataStore.sessionToken, getSelectedSymbol(), segment);
		else
			updateRecord(SDataStore.sessionToken, StringDecoder.decode(80535), StringDecoder.decode(4851));
	}

	void openChartOfSelection() {
		openIntradayChart(getSelectedSymbol(), getSelectedSegment());
	}

	/** The selected market watch's rows as a tick list, to print or export. */
	void openTickList() {
		Market m = SDataStore.market;
		if (m == null) {
			return;
		}
		String[] headers = new String[m.table.getColumnCount()];
		String[][] rows = new String[m.table.getRowCount()][headers.length];
		for (int c = 0; c < headers.length; c++) {
			headers[c] = m.table.getColumnName(c);
			for (int r = 0; r < rows.length; r++) {
				Object value = m.table.getValueAt(r, c);
				rows[r][c] = value == null ? "" : value.toString();
			}
		}
		showTickList(headers, rows, m.getTitle(), getSelectedSymbol());
	}

	void openEODHistoryDefault() {
		openEODHistory(StringDecoder.decode(4907), SDataStore.sessionToken);
	}

	void openClientMessagesDefault() {
		openClientMessages(SDataStore.sessionToken, StringDecoder.decode(4837));
	}

	void openOFS() {
		openOFSDetail(0);
	}

	void openCorporateActions() {
		openCorporateActions(StringDecoder.decode(11058));
	}

	void buySelection() {
		openOrderForSelection(StringDecoder.decode(4894));
	}

	void sellSelection() {
		openOrderForSelection(StringDecoder.decode(4900));
	}

	void openAdvanceOrderBuy() {
		openAdvanceOrder(StringDecoder.decode(4894));
	}

	void openEquityOrderLog() {
		openEquityOrderLog(SDataStore.sessionToken, SDataStore.sessionToken, true);
	}

	/** The selected symbol's open orders, a line each: order, side, price, segment, quantities, product, reference, trigger. */
	void openModifyMultipleOrder() {
		String symbol = getSelectedSymbol();
		String f = StringDecoder.decode(4400);
		StringBuffer lines = new StringBuffer();
		for (Enumeration e = SDataStore.stopTable.elements(); e.hasMoreElements();) {
			packetOutstandingOrder o = (packetOutstandingOrder) e.nextElement();
			if (symbol.equals(o.symbol) && o.modifiable) {
				lines.append(o.orderNumber + f + StringDecoder.decode(o.isBuy ? 98437 : 98451) + f
						+ (StringDecoder.decode(12321).equals(o.price) ? StringDecoder.decode(5412) : o.price) + f + o.segment + f + o.quantity + f
						+ o.pendingQuantity + f + o.productType + f + o.referenceId + f + o.triggerPrice + StringDecoder.decode(4402));
			}
		}
		openModifyMultipleOrder(symbol, lines.toString(), SDataStore.sessionToken);
	}

	void openFnoOrderBuy() {
		String d = StringDecoder.decode(4907);
		openOrderEntry(StringDecoder.decode(4894), d, getSelectedSymbol(), d, d, d, d, d, d, d, d, d, getSelectedSegment(), d, d);
	}

	void openAdvanceFnoBuy() {
		String d = StringDecoder.decode(4907);
		openEntry(StringDecoder.decode(4894), d, getSelectedSymbol(), d, d, d, d, d, d, d, d, d, getSelectedSegment(), d, d, d, d);
	}

	void openIcebergBuy() {
		String d = StringDecoder.decode(4907);
		showQuickOrderEntry(StringDecoder.decode(4894), d, getSelectedSymbol(), d, d, d, d, d, d, d, d, d, getSelectedSegment(), d, d);
	}

	void openSpreadBuy() {
		String d = StringDecoder.decode(4907);
		placeOrder(d, StringDecoder.decode(4894), getSelectedSymbol(), d, d, d, d, d, d);
	}

	void openCurrencyBuy() {
		String d = StringDecoder.decode(4907);
		openOrderEntry(StringDecoder.decode(4894), d, getSelectedSymbol(), getSelectedSegment(), d, d, d, d, d, d, d, d, d, StringDecoder.decode(34));
	}

	void openAdvanceCurrBuy() {
		openAdvanceCurrOrder(StringDecoder.decode(4894));
	}

	void openCommodityBuy() {
		openCommodityOrder(StringDecoder.decode(4894));
	}

	void openTransferPositionLog() {
		showTransferPositionLog(SDataStore.sessionToken);
	}

	void openNetPosition() {
		openNetPosition(false);
	}

	void openMarginUtilized() {
		openPayment(StringDecoder.decode(190951));
	}

	void openEodPositionReport() {
		openEodPositionReport(true);
	}

	void cascade() {
		DesktopUtils.cascadeFrames(desktopPane);
	}

	void iconifyAll() {
		DesktopUtils.iconifyFrames(desktopPane);
	}

	void restoreLayout() {
		DesktopUtils.restoreLayout(desktopPane);
	}

	void showMessageCenterTab() {
		showMessageCenter(0);
	}

	/** Back to the ribbon, written to the setting the Settings task's exit button writes. */
	void showRibbon() {
		SDataStore.initialized = true;
		initRestrictedMenuBar();
		SDataStore.updateConfigEntry(StringDecoder.decode(32));
	}

	void openClientUploadDefault() {
		openClientUpload(StringDecoder.decode(93792));
	}

	void openHoldLog() {
		showHoldLog(StringDecoder.decode(89239));
	}

	void openMarginLog() {
		showMarginLog(StringDecoder.decode(88355));
	}

	void openRemarksLog() {
		showRemarksLog(StringDecoder.decode(5427));
	}

	void openAssignUnassign() {
		showAssignUnassign(StringDecoder.decode(5427));
	}

	void openDealClients() {
		showDealClients(StringDecoder.decode(5427));
	}

	void openSwitchAccount() {
		readSetting(SDataStore.groupAccount);
	}

	void openTurnOverReport() {
		openTurnOverReports(true);
	}

	void openAccessLogDefault() {
		openAccessLog(SDataStore.sessionToken);
	}

	void openMessengerTabsDefault() {
		openMessengerTabs(StringDecoder.decode(4837));
	}

	void openClientDetailsDefault() {
		openClientDetails(SDataStore.sessionToken, SDataStore.sessionToken);
	}

	void openActivityLogDefault() {
		showActivityLog(StringDecoder.decode(5427), StringDecoder.decode(4837));
	}

	void openProgressReportDefault() {
		showProgressReport(StringDecoder.decode(5427), StringDecoder.decode(4898));
	}

	void openRemarksLogDefault() {
		showAutoSquareoffRemarks(StringDecoder.decode(5427));
	}

	/** The file task's extra buy items; F11 clicks them when there is no equity task. */
	public void addItem(JMenuItem menuItem) {
		menuItem.addActionListener(sideItemAction);
		menuItem.setActionCommand(StringDecoder.decode(4894));
	}

	/** The file task's extra sell items; F12 clicks them. */
	public void addSecondaryItem(JMenuItem menuItem) {
		menuItem.addActionListener(sideItemAction);
		menuItem.setActionCommand(StringDecoder.decode(4900));
	}

	private final ActionListener sideItemAction = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			openOrderForSelection(e.getActionCommand());
		}
	};

	/**
	 * Enables or disables the menus and tool bar buttons: the ribbon panel in ribbon mode, every
	 * menu of the menu bar in classic mode.
	 */
	public void setMenusEnabled(boolean enabled) {
		if (menuBar != null) {
			setEnabledRecursive(menuPanel, enabled);
			menuButton.setEnabled(enabled);
		}
		JMenuBar bar = getJMenuBar();
		if (bar != null) {
			for (int i = 0; i < bar.getMenuCount(); i++) {
				JMenu m = bar.getMenu(i);
				m.setEnabled(enabled);
				for (int j = 0; j < m.getMenuComponentCount(); j++) {
					m.getMenuComponent(j).setEnabled(enabled);
				}
			}
		}
		firstToolbarButton.setEnabled(enabled);
		secondToolbarButton.setEnabled(enabled);
		thirdToolbarButton.setEnabled(enabled);
		fourthToolbarButton.setEnabled(enabled);
		fifthToolbarButton.setEnabled(enabled);
		logoutButton.setEnabled(enabled);
		exitButton.setEnabled(enabled);
	}

	private void setEnabledRecursive(Component c, boolean enabled) {
		c.setEnabled(enabled);
		if (c instanceof java.awt.Container) {
			Component[] children = ((java.awt.Container) c).getComponents();
			for (int i = 0; i < children.length; i++) {
				setEnabledRecursive(children[i], enabled);
			}
		}
	}

	/** The overflow band's placeholder: the quick-access list of the selected task. */
	public void openFavMenu(int taskIndex) {
		showInternal(new FavMenu(taskIndex));
	}

	/** The task bar's indices button. */
	public void showIndicesSelect() {
		showInternal(new IndicesSelect());
	}

	// ------------------------------------------------------------------ the desktop's windows

	/**
	 * Puts a window on the desktop (once), registers this frame as its listener, and brings it to
	 * the front, de-iconified. Returns the window.
	 */
	JInternalFrame showInternal(JInternalFrame frame) {
		if (frame.getParent() == null) {
			frame.addInternalFrameListener(this);
			desktopPane.add(frame);
		}
		if (frame.getWidth() == 0) {
			frame.pack();
			frame.setSize(Math.min(frame.getWidth(), desktopPane.getWidth()), Math.min(frame.getHeight(), desktopPane.getHeight()));
		}
		SDataStore.openWindows.put(frame.getTitle(), frame);
		try {
			frame.setVisible(true);
			if (frame.isIcon()) {
				frame.setIcon(false);
			}
			frame.setSelected(true);
		} catch (Exception ex) {
			SDataStore.logger.logError(StringDecoder.decode(4404), ex);
		}
		frame.toFront();
		return frame;
	}

	/** Brings forward the open window whose title is a key's text; false when none is open. */
	private boolean front(int titleKey) {
		JInternalFrame f = openWindow(StringDecoder.decode(titleKey));
		if (f == null) {
			return false;
		}
		showInternal(f);
		return true;
	}

	/** The open window registered under a title, if it is still on the desktop. */
	JInternalFrame openWindow(String title) {
		Object o = SDataStore.openWindows.get(title);
		if (o instanceof JInternalFrame && ((JInternalFrame) o).getParent() != null) {
			return (JInternalFrame) o;
		}
		return null;
	}

	/** Hosts a panel of the first commit in its own window on the desktop. */
	JInternalFrame hostPanel(String title, JComponent panel) {
		JInternalFrame existing = openWindow(title);
		if (existing != null) {
			return showInternal(existing);
		}
		PibInternalFrame frame = new PibInternalFrame(title, true, true, true, true, 0);
		frame.getContentPane().add(new JScrollPane(panel));
		frame.setSize(Math.min(900, desktopPane.getWidth()), Math.min(600, desktopPane.getHeight()));
		return showInternal(frame);
	}

	private void runLater(Runnable r) {
		SwingUtilities.invokeLater(r);
	}

	public void internalFrameOpened(InternalFrameEvent e) {
		JInternalFrame f = e.getInternalFrame();
		if (f.getTitle() != null) {
			SDataStore.openWindows.put(f.getTitle(), f);
		}
	}

	public void internalFrameClosing(InternalFrameEvent e) {
	}

	public void internalFrameClosed(InternalFrameEvent e) {
		JInternalFrame f = e.getInternalFrame();
		if (f.getTitle() != null && SDataStore.openWindows.get(f.getTitle()) == f) {
			SDataStore.openWindows.remove(f.getTitle());
		}
		if (f == pibFrame) {
			pibFrame = null;
		} else if (f == tabbedMarketWatch) {
			tabbedMarketWatch = null;
		} else if (f == hintKeyE) {
			hintKeyE = null;
		} else if (f == alertListFrame) {
			alertListFrame = null;
		} else if (f == pollIntervalSec) {
			pollIntervalSec = null;
		} else if (f == tabLabel) {
			tabLabel = null;
		} else if (f == dateIndex) {
			dateIndex = null;
		} else if (f == mfDashBoard) {
			mfDashBoard = null;
		} else if (f == moreDisplay) {
			moreDisplay = null;
		} else if (commodityKeys.window == f) {
			commodityKeys.window = null;
		}
		requestFocusInWindow();
	}

	public void internalFrameIconified(InternalFrameEvent e) {
		requestFocusInWindow();
	}

	public void internalFrameDeiconified(InternalFrameEvent e) {
	}

	public void internalFrameActivated(InternalFrameEvent e) {
		JInternalFrame f = e.getInternalFrame();
		if (f instanceof Market) {
			SDataStore.market = (Market) f;
		}
		selectFrameTitle(f.getTitle());
	}

	public void internalFrameDeactivated(InternalFrameEvent e) {
	}

	/** Brings the window registered under a title to the front (settings task's window list). */
	public void showFrame(String title) {
		JInternalFrame f = openWindow(title);
		if (f != null) {
			showInternal(f);
		}
	}

	/** Marks the window of a title as the selected one in the status line. */
	public void selectFrameTitle(String title) {
		if (title != null) {
			statusPanel.setSelectedTitle(title);
		}
	}

	public void updateLayoutState(boolean arranged) {
		statusPanel.arranged = arranged;
	}

	/** Closes every window but the message center; a window that refuses is iconified. */
	public void closeOrIconifyFrames() {
		JInternalFrame[] frames = desktopPane.getAllFrames();
		for (int i = 0; i < frames.length; i++) {
			if (frames[i] == messageCenter) {
				continue;
			}
			try {
				frames[i].setClosed(true);
			} catch (Exception ex) {
				try {
					frames[i].setIcon(true);
				} catch (Exception ex2) {
				}
			}
		}
	}

	public void refresh() {
		desktopPane.revalidate();
		desktopPane.repaint();
	}

	public void refresh(boolean full) {
		if (full) {
			validate();
		}
		refresh();
	}

	/** Repaints every window after the session data were reloaded. */
	public void refreshOpenWindows() {
		JInternalFrame[] frames = desktopPane.getAllFrames();
		for (int i = 0; i < frames.length; i++) {
			frames[i].revalidate();
			frames[i].repaint();
		}
	}

	/** The saved layout: sizes and places from the quote table, as the settings task restores it. */
	public void applyLayout() {
		DesktopUtils.restoreLayout(desktopPane);
	}

	public void applyDefaultLayout() {
		DesktopUtils.cascadeFrames(desktopPane);
	}

	public void selectTab(int index) {
		if (messageCenter != null) {
			messageCenter.selectTab(index);
		}
	}

	/** Reopens a market watch under its key and title, replacing the open one. */
	public void reopenWindow(String key, String title) {
		JInternalFrame f = openWindow(title);
		if (f != null) {
			f.dispose();
			SDataStore.openWindows.remove(title);
		}
		openWatch(key, title);
	}

	/** Opens a market watch, or brings the open one of that title forward. */
	public void openWatch(String key, String title) {
		JInternalFrame f = openWindow(title);
		if (f == null) {
			Market m = new Market(key, title);
			if (SDataStore.enabled && tabbedMarketWatch != null) {
				addMarketToTabs(m);
				showInternal(tabbedMarketWatch);
				return;
			}
			pibFrame = m;
			f = m;
		}
		showInternal(f);
	}

	public OpenTabbedMarketWatch getTabbedMarketWatch() {
		return tabbedMarketWatch;
	}

	public void clearTabbedMarketWatch() {
		if (tabbedMarketWatch != null) {
			SDataStore.openWindows.remove(tabbedMarketWatch.getTitle());
		}
		tabbedMarketWatch = null;
	}

	/** Moves a market watch into the tabbed market watch window. */
	public void addMarketToTabs(Market market) {
		if (tabbedMarketWatch == null) {
			tabbedMarketWatch = new OpenTabbedMarketWatch();
			tabbedMarketWatch.addInternalFrameListener(this);
		}
		((javax.swing.plaf.basic.BasicInternalFrameUI) market.getUI()).setNorthPane(null);
		tabbedMarketWatch.tabbedPanel.addResultTab(market.getTitle(), market);
	}

	/** Puts a market watch taken out of the tabbed window back on the desktop. */
	public void openMarketFrame(Market market) {
		market.addInternalFrameListener(this);
		desktopPane.add(market);
		pibFrame = market;
		showInternal(market);
	}

	/** Writes the names of the tabbed market watch's tabs to the layout file. */
	public void refreshTabs() {
		if (tabbedMarketWatch == null) {
			return;
		}
		javax.swing.JTabbedPane tabs = tabbedMarketWatch.tabbedPanel.getTabbedPane();
		StringBuffer names = new StringBuffer();
		for (int i = 0; i < tabs.getTabCount(); i++) {
			if (tabs.getComponentAt(i) instanceof Market) {
				names.append(tabs.getTitleAt(i)).append(StringDecoder.decode(4402));
			}
		}
		SDataStore.writeSetting(StringDecoder.decode(-18502), names.toString());
	}

	/** Sorts a market watch table on one column. */
	public void sortTable(Market.MyDefaultTableModel model, int column, boolean ascending) {
		Vector rows = model.getDataVector();
		final int col = column;
		final boolean asc = ascending;
		java.util.Collections.sort(rows, new java.util.Comparator() {
			public int compare(Object a, Object b) {
				Object x = ((Vector) a).elementAt(col);
				Object y = ((Vector) b).elementAt(col);
				int c;
				try {
					c = Double.compare(Double.parseDouble(String.valueOf(x)), Double.parseDouble(String.valueOf(y)));
				} catch (NumberFormatException ex) {
					c = String.valueOf(x).compareTo(String.valueOf(y));
				}
				return asc ? c : -c;
			}
		});
		model.fireTableDataChanged();
	}

	/** The key press hook also stands for a restart: a new copy of the terminal, then exit. */
	public void restartApplication() {
		try {
			String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
			Runtime.getRuntime().exec(new String[] { java, "-Dfile.encoding=UTF-8", "-cp", System.getProperty("java.class.path"), "core.MainLogin" });
		} catch (Exception ex) {
			SDataStore.logger.logError(StringDecoder.decode(4404), ex);
		}
	}

	/** Closes the session's connections before a relaunch replaces this terminal. */
	public void runInteractiveCommand() {
		SDataStore.keepAlive = false;
		SDataStore.queueEnabled = false;
		try {
			conInteractive.disconnect();
		} catch (Exception ex) {
		}
	}

	private void logout() {
		if (JOptionPane.showConfirmDialog(this, StringDecoder.decode(88456), StringDecoder.decode(88456), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
			runInteractiveCommand();
			restartApplication();
			System.exit(0);
		}
	}

	private void exitApplication() {
		if (JOptionPane.showConfirmDialog(this, StringDecoder.decode(117723), StringDecoder.decode(117723), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
			runInteractiveCommand();
			System.exit(0);
		}
	}

	/** Applies a font to every window on the desktop and to the frame (font prompt). */
	public void applyFont(Font font) {
		JInternalFrame[] frames = desktopPane.getAllFrames();
		for (int i = 0; i < frames.length; i++) {
			setFontRecursive(frames[i].getContentPane(), font);
			frames[i].revalidate();
		}
	}

	private void setFontRecursive(Component c, Font font) {
		c.setFont(font);
		if (c instanceof java.awt.Container) {
			Component[] children = ((java.awt.Container) c).getComponents();
			for (int i = 0; i < children.length; i++) {
				setFontRecursive(children[i], font);
			}
		}
	}

	/** The font chosen earlier, read back from the settings file at login. */
	public void loadFontSettings() {
		File file = new File(SDataStore.baseDir2 + StringDecoder.decode(102895));
		if (!file.exists()) {
			return;
		}
		try {
			BufferedReader in = new BufferedReader(new FileReader(file));
			String line = in.readLine();
			in.close();
			if (line != null && line.startsWith(StringDecoder.decode(102912))) {
				int size = Integer.parseInt(line.substring(StringDecoder.decode(102912).length()).trim());
				Font font = new Font(SDataStore.bodyFont.getName(), SDataStore.bodyFont.getStyle(), size);
				SDataStore.bodyFont = font;
				applyFont(font);
			}
		} catch (Exception ex) {
			SDataStore.logger.logError(StringDecoder.decode(4404), ex);
		}
	}

	/** True when the client's own settings were read from the settings file. */
	public boolean loadClientSettings() {
		try {
			String value = SDataStore.readSetting(SDataStore.sessionToken);
			return value != null && value.length() > 0;
		} catch (Exception ex) {
			return false;
		}
	}

	// ------------------------------------------------------------------ status and messages

	/** The title bar carries the login progress and the connection state. */
	public void updateTitle(String text) {
		if (text == null || text.length() == 0) {
			setTitle(StringDecoder.decode(605));
		} else {
			setTitle(StringDecoder.decode(605) + " - " + text);
		}
	}

	/** Connected or disconnected, shown in the task bar and the tool bar. */
	public void updateIcon(boolean connected) {
		ImageIcon icon = connected ? SDataStore.upIcon : SDataStore.downIcon;
		infoLabel.setIcon(icon);
		infoLabelT.setIcon(icon);
	}

	public void updateConnectionStatus() {
		boolean up = SDataStore.serverReachable && !SDataStore.offline;
		updateIcon(up);
		statusLabel.setForeground(up ? Color.white : Color.red);
	}

	/** The server stopped answering: the busy state ends. */
	public void stopActivity() {
		setCursor(java.awt.Cursor.getDefaultCursor());
		desktopPane.setCursor(java.awt.Cursor.getDefaultCursor());
	}

	private boolean sessionEnded = false;

	/** The server ended the session or the connection dropped: said once, then disconnected. */
	public void handleSessionEnd() {
		if (sessionEnded) {
			return;
		}
		sessionEnded = true;
		stopActivity();
		updateIcon(false);
		runLater(new Runnable() {
			public void run() {
				updateTitle(StringDecoder.decode(26344));
				JOptionPane.showMessageDialog(DeskTradeFrame.this, StringDecoder.decode(26344), StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
			}
		});
	}

	/** The news feed answered with nothing: the ticker is cleared. */
	public void onEmptyResponse() {
		setText("");
	}

	public void setStatusColor(Color color) {
		statusLabel.setForeground(color);
	}

	public void updateClock(String time) {
		clockText = time;
		statusPanel.clock.setText(time);
	}

	/** The news ticker. */
	public void setText(String text) {
		tickerText = text;
		symbolTable.setText(text == null || text.length() == 0 ? " " : text);
	}

	/** The news thread clears the ticker with a null colour: the ticker gets its own again, the frame keeps its. */
	public void setForeground(Color color) {
		if (color == null && symbolTable != null) {
			symbolTable.setForeground(Color.yellow);
		} else {
			super.setForeground(color);
		}
	}

	/** A ticker item's text and the link it opens. */
	public void setTipPair(String text, String link) {
		symbolTable.setToolTipText(text);
		tickerLink = link;
	}

	public void setMessageWithTooltip(String text) {
		statusLabel.setToolTipText(text);
	}

	public void setBannerIcon(ImageIcon icon) {
		adPanel.adLabel.setIcon(icon);
	}

	public void setHighlightBorder(Color color) {
		desktopPane.setBorder(color == null ? null : BorderFactory.createLineBorder(color, 2));
	}

	/** A message center line with a link in it goes to the status line too. */
	public void notifyMessage(String text, Color color) {
		statusLabel.setForeground(color);
		statusLabel.setText(text.trim());
	}

	/** The index leaders shown in the task bar cells, one label per index. */
	private final java.util.Hashtable leaderLabels = new java.util.Hashtable();

	private JLabel leaderLabel(Object symbolId) {
		JLabel label = (JLabel) leaderLabels.get(symbolId);
		if (label == null) {
			label = new JLabel();
			label.setFont(new Font(StringDecoder.decode(2199), Font.BOLD, 11));
			JPanel[] cells = { firstPanel, northPanel, eastPanel, bottomPanel };
			cells[leaderLabels.size() % cells.length].add(label);
			leaderLabels.put(symbolId, label);
		}
		return label;
	}

	private void showLeader(Object symbolId, int updown, String text) {
		JLabel label = leaderLabel(symbolId);
		label.setText(String.valueOf(symbolId) + " " + text);
		label.setForeground(updown == 1 ? Color.green.darker() : (updown == 2 ? Color.red : Color.black));
	}

	public void updateLeader(Object symbolId, int updown, String text) {
		showLeader(symbolId, updown, text);
	}

	public void updateMainLeader(Object symbolId, int updown, String text) {
		showLeader(symbolId, updown, text);
		leaderLabel(symbolId).setFont(new Font(StringDecoder.decode(2199), Font.BOLD, 12));
	}

	public void updateCurrentLeader(Object symbolId, int updown, String text) {
		showLeader(symbolId, updown, text);
	}

	public void updateLeaderChart(Object symbolId, Float open, Float last) {
		float change = last.floatValue() - open.floatValue();
		showLeader(symbolId, change > 0 ? 1 : (change < 0 ? 2 : 0), String.valueOf(last));
	}

	/** The indices chosen in IndicesSelect replace the leaders of the task bar. */
	public void updateIndices(Vector names, Vector categories, Vector keys) {
		leaderLabels.clear();
		firstPanel.removeAll();
		northPanel.removeAll();
		eastPanel.removeAll();
		bottomPanel.removeAll();
		SDataStore.marketLeaders.clear();
		for (int i = 0; i < keys.size(); i++) {
			SDataStore.marketLeaders.put(new Integer(i), keys.elementAt(i));
			leaderLabel(keys.elementAt(i)).setText(String.valueOf(names.elementAt(i)));
		}
		firstPanel.revalidate();
		northPanel.revalidate();
		eastPanel.revalidate();
		bottomPanel.revalidate();
	}

	/** The message most windows show: text and title, as an information dialog. */
	public void showMessage(String message, String title) {
		JOptionPane.showMessageDialog(this, message, title, JOptionPane.INFORMATION_MESSAGE);
	}

	public void showMessage(String message) {
		showMessage(message, StringDecoder.decode(605));
	}

	public void warnEditMode() {
		showMessage(StringDecoder.decode(-18395), StringDecoder.decode(-32633));
	}

	public void showNumberError() {
		JOptionPane.showMessageDialog(this, StringDecoder.decode(8470), StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
	}

	public void showPasswordMismatch() {
		JOptionPane.showMessageDialog(this, StringDecoder.decode(106236), StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * The order confirmation: the title and the server's reply, kept in fileYear while the
	 * dialog is up.
	 */
	public void sendRequest(String[] answer) {
		fileYear = answer;
		DisplayConfirmation d = new DisplayConfirmation(answer, this);
		d.pack();
		d.setLocationRelativeTo(this);
		d.setVisible(true);
	}

	/** The order confirmation with the brokerage charges of the order. */
	public void showOrderConfirmation(String[] answer, BrokerageChargesRequest charges) {
		fileYear = answer;
		DisplayConfirmation d = new DisplayConfirmation(answer, this, charges);
		d.pack();
		d.setLocationRelativeTo(this);
		d.setVisible(true);
	}

	public void showOrderConfirmation(String[] answer, BrokerageChargesRequest charges, String quantity) {
		fileYear = answer;
		DisplayConfirmation d = new DisplayConfirmation(answer, this, charges, quantity);
		d.pack();
		d.setLocationRelativeTo(this);
		d.setVisible(true);
	}

	// ------------------------------------------------------------------ the selected market row

	private String selectedCell(int column) {
		Market m = SDataStore.market;
		if (m == null || m.table == null) {
			return StringDecoder.decode(4907);
		}
		int row = m.table.getSelectedRow();
		if (row < 0) {
			return StringDecoder.decode(4907);
		}
		Object value = m.table.getModel().getValueAt(m.table.convertRowIndexToModel(row), column);
		return value == null ? StringDecoder.decode(4907) : value.toString();
	}

	/** The symbol of the selected market watch row, or "not given". */
	public String getSelectedSymbol() {
		return selectedCell(0);
	}

	/** The exchange (segment) of the selected market watch row, or "not given". */
	public String getSelectedSegment() {
		return selectedCell(1);
	}

	/**
	 * The selected row's price on the side an order would take: the best offer for a buy (false),
	 * the best bid for a sell (true).
	 */
	public String currentPrice(boolean sell) {
		Market m = SDataStore.market;
		if (m == null || m.table == null || m.table.getSelectedRow() < 0) {
			return StringDecoder.decode(4907);
		}
		String column = sell ? StringDecoder.text(977) : StringDecoder.text(987);
		for (int i = 0; i < m.table.getColumnCount(); i++) {
			if (column.equals(m.table.getColumnName(i))) {
				Object value = m.table.getValueAt(m.table.getSelectedRow(), i);
				return value == null ? StringDecoder.decode(4907) : value.toString();
			}
		}
		return StringDecoder.decode(4907);
	}

	// ------------------------------------------------------------------ order entry

	/** The windows take the side as their own action code: blue for a buy, red for a sell. */
	private static String action(String side) {
		if (StringDecoder.decode(4894).equalsIgnoreCase(side)) {
			return StringDecoder.decode(5842);
		}
		if (StringDecoder.decode(4900).equalsIgnoreCase(side)) {
			return StringDecoder.decode(27845);
		}
		return side;
	}

	/**
	 * An order for the selected row, in the window of its segment: the routing the order windows'
	 * own buy and sell keys use.
	 */
	void openOrderForSelection(String side) {
		String d = StringDecoder.decode(4907);
		String symbol = getSelectedSymbol();
		String exchange = getSelectedSegment();
		if (SDataStore.symbolData.containsKey(symbol + StringDecoder.decode(4400) + exchange)) {
			openOrderEntry(side, symbol, d, d, d, d, StringDecoder.decode(4894).equals(side) ? StringDecoder.decode(34) : StringDecoder.decode(32), d, d, d, d, d, exchange, d, d, StringDecoder.decode(6931));
		} else if (SDataStore.entryNames.contains(symbol) || StringDecoder.decode(4909).equalsIgnoreCase(exchange)) {
			openOrderEntry(side, d, symbol, d, d, d, d, d, d, d, d, d, exchange, d, d);
		} else if (SDataStore.entryKeys.contains(symbol)) {
			openOrderEntry(side, d, symbol, exchange, d, d, d, d, d, d, d, d, d, StringDecoder.decode(34));
		} else {
			openOrderEntry(side, d, d, d, d, d, StringDecoder.decode(4894).equals(side) ? StringDecoder.decode(34) : StringDecoder.decode(32), d, d, d, d, d, d, d, d, StringDecoder.decode(6931));
		}
	}

	/** Equity order entry: side, symbol, quantity, price ... exchange, trigger, price type, mode. */
	public void openOrderEntry(String side, String symbol, String quantity, String price, String code, String category,
			String backOffice, String validity, String discQty, String stopPrice, String orderId, String status,
			String exchange, String trigger, String priceType, String orderMode) {
		loadEquityOrder(side, symbol, quantity, price, code, category, backOffice, validity, discQty, stopPrice, orderId,
				status, exchange, trigger, priceType, orderMode, false);
	}

	private void loadEquityOrder(String side, String symbol, String quantity, String price, String code, String category,
			String backOffice, String validity, String discQty, String stopPrice, String orderId, String status,
			String exchange, String trigger, String priceType, String orderMode, boolean readOnly) {
		if (orderRequest == null || orderRequest.isClosed()) {
			orderRequest = new OrderRequest();
		}
		orderRequest.loadOrder(action(side), symbol, quantity, price, code, category, backOffice, validity, discQty,
				stopPrice, orderId, status, exchange, trigger, priceType, orderMode, readOnly);
		orderEntryFrame = orderRequest;
		showInternal(orderRequest);
	}

	/** The equity order of a position being squared off, read-only when asked. */
	public void openOrderEntry(String side, String symbol, String quantity, String price, String code, String category,
			String backOffice, String validity, String discQty, String stopPrice, String orderId, String status,
			String exchange, String trigger, String priceType, boolean readOnly) {
		loadEquityOrder(side, symbol, quantity, price, code, category, backOffice, validity, discQty, stopPrice, orderId,
				status, exchange, trigger, priceType, StringDecoder.decode(4907), readOnly);
	}

	/** A short equity order from a holding or position: side, symbol, quantity, price, type, account. */
	public void placeOrder(String side, String symbol, String quantity, String price, String type, String account,
			String product, boolean readOnly, String flag) {
		String d = StringDecoder.decode(4907);
		loadEquityOrder(side, symbol, quantity, price, account, type, flag, d, d, d, d, d, d, d, product, d, readOnly);
	}

	/**
	 * F&O order entry: side, account, contract, ... segment (13th). The contract key's parts fill
	 * the window's instrument, symbol, expiry, strike and option type.
	 */
	public void openOrderEntry(String side, String account, String contract, String quantity, String price,
			String condition, String trigger, String validity, String limit, String orderId, String status,
			String reserved, String segment, String conditionDate, String expiry) {
		String[] parts = contractParts(contract);
		if (fnoOrder == null || fnoOrder.isClosed()) {
			fnoOrder = new FAONormalOE();
		}
		fnoOrder.applyRecord(action(side), account, parts[0], parts[1], parts[2], parts[3], parts[4], quantity, limit,
				price, trigger, condition, conditionDate, orderId, status, reserved, segment, validity, expiry, false);
		orderEntryFrame = fnoOrder;
		showInternal(fnoOrder);
	}

	/** An F&O contract key's instrument, symbol, expiry, strike and option type; a plain symbol is the first. */
	private static String[] contractParts(String contract) {
		String d = StringDecoder.decode(4907);
		String[] parts = { d, d, d, d, d };
		if (!d.equals(contract)) {
			String[] split = contract.split(java.util.regex.Pattern.quote(StringDecoder.decode(5391)));
			if (split.length >= 3) {
				for (int i = 0; i < split.length && i < parts.length; i++) {
					parts[i] = split[i];
				}
			} else {
				parts[0] = contract;
			}
		}
		return parts;
	}

	/** Currency order entry: side, account, contract, exchange ... flag (14th). */
	public void openOrderEntry(String side, String account, String contract, String exchange, String quantity,
			String price, String trigger, String openClose, String orderNumber, String status, String exchangeOrder,
			String strike, String optionType, String flag) {
		String d = StringDecoder.decode(4907);
		if (currencyOrder == null || currencyOrder.isClosed()) {
			currencyOrder = new CurrNormalOE();
		}
		currencyOrder.populateFields(action(side), exchange, account, contract, d, d, strike, optionType, d, price,
				openClose, quantity, trigger, flag, orderNumber, status, exchangeOrder, d);
		orderEntryFrame = currencyOrder;
		showInternal(currencyOrder);
	}

	/** Commodity order entry, the window's own fields in its own order. */
	public void openOrderEntry(String side, String symbol, String market, String exchange, String mode, String quantity,
			String price, String triggerPrice, String stopPrice, String orderType, String expiry, String triggerBool,
			String relation, int status, int offset, String itemType) {
		if (commodityOrder == null || commodityOrder.isClosed()) {
			commodityOrder = new CommodityOrderRequest();
		}
		commodityOrder.configure(action(side), symbol, market, exchange, mode, quantity, price, triggerPrice, stopPrice,
				orderType, expiry, triggerBool, relation, status, offset, itemType);
		orderEntry = commodityOrder;
		orderEntryFrame = commodityOrder;
		showInternal(commodityOrder);
	}

	void openCommodityOrder(String side) {
		String d = StringDecoder.decode(4907);
		openOrderEntry(side, d, d, getSelectedSymbol(), d, d, d, d, d, d, d, d, d, 0, 0, "");
	}

	/** The offer-for-sale order: the window's record in its own order. */
	public void openOrderEntry(String category, String size, String brand, String quantity, String primaryPrice,
			String secondaryPrice, String description, String code, String variant, String unitValue, String styleName,
			String subclass) {
		if (ofsOrder == null || ofsOrder.isClosed()) {
			ofsOrder = new OFSOE();
		}
		if (ofsOrder.applyRecord(category, size, brand, quantity, primaryPrice, secondaryPrice, description, code,
				variant, unitValue, styleName, subclass)) {
			showInternal(ofsOrder);
		}
	}

	/** Advanced equity order entry (bracket and cover orders). */
	public void openOrderWindow(String side, String symbol, String quantity, String price, String series, String kind,
			String flag, String validity, String disclose, String trigger, String triggerText, String limitFlag,
			String exchange, String stopPrice, String spare, String sideCode, String priceFlag, String extra) {
		openAdvanceOrder(side, symbol, quantity, price, series, kind, flag, validity, disclose, trigger, triggerText,
				limitFlag, exchange, stopPrice, spare, sideCode, false, priceFlag, extra);
	}

	private void openAdvanceOrder(String side, String symbol, String quantity, String price, String series, String kind,
			String flag, String validity, String disclose, String trigger, String triggerText, String limitFlag,
			String exchange, String stopPrice, String spare, String sideCode, boolean readOnly, String priceFlag,
			String extra) {
		if (advanceOrder == null || advanceOrder.isClosed()) {
			advanceOrder = new AdvanceOrderRequest();
		}
		advanceOrder.loadOrder(action(side), symbol, quantity, price, series, kind, flag, validity, disclose, trigger,
				triggerText, limitFlag, exchange, stopPrice, spare, sideCode, readOnly, priceFlag, extra);
		showInternal(advanceOrder);
	}

	void openAdvanceOrder(String side) {
		String d = StringDecoder.decode(4907);
		openOrderWindow(side, getSelectedSymbol(), d, d, d, d, StringDecoder.decode(4894).equals(side) ? StringDecoder.decode(34) : StringDecoder.decode(32), d, d, d, d, d, getSelectedSegment(), d, d, StringDecoder.decode(6931), d, d);
	}

	/** Advanced currency order entry (the linked orders of a currency position). */
	public void openSeriesEntry(String side, String account, String contract, String exchange, String quantity,
			String price, String orderMode, String strike, String orderNumber, String status, String exchangeOrder,
			String optionType, String extraQty, String flag, String data1, String data2, String data3, String linkedPrice) {
		String d = StringDecoder.decode(4907);
		if (advanceCurrOrder == null || advanceCurrOrder.isClosed()) {
			advanceCurrOrder = new AdvanceCurrOrderRequest();
		}
		advanceCurrOrder.setOrderDetails(action(side), contract, account, d, exchange, optionType, strike, d, quantity,
				price, orderMode, extraQty, d, flag, orderNumber, status, data1, data2, data3, d, linkedPrice);
		showInternal(advanceCurrOrder);
	}

	void openAdvanceCurrOrder(String side) {
		String d = StringDecoder.decode(4907);
		openSeriesEntry(side, d, getSelectedSymbol(), getSelectedSegment(), d, d, d, d, d, d, d, d, d, StringDecoder.decode(34), d, d, d, d);
	}

	/**
	 * Advanced F&O order entry: the F&O fields and the two legs' extras; the segment picks the
	 * window's order type and kind (decode(5362)/decode(5368)) the leg's side.
	 */
	public void openEntry(String side, String account, String contract, String quantity, String price,
			String condition, String trigger, String validity, String limit, String orderId, String status,
			String reserved, String segment, String kind, String spare, String altPrice, String altQuantity) {
		String[] parts = contractParts(contract);
		if (advanceFnoOrder == null || advanceFnoOrder.isClosed()) {
			advanceFnoOrder = new AdvFnoOrderRequest();
		}
		advanceFnoOrder.populateForm(action(side), account, parts[0], parts[1], parts[2], parts[4], parts[3], quantity, price,
				altPrice, reserved, validity, spare, orderId, status, altQuantity, segment, kind, limit, false, trigger);
		showInternal(advanceFnoOrder);
	}

	/**
	 * The advanced order of a row or a segment task: the rule (15th) picks the equity, currency
	 * or F&O window.
	 */
	public void showOrderDialog(String side, String symbol, String quantity, String price, String series, String kind,
			String flag, String validity, String disclose, String trigger, String triggerText, String limitFlag,
			String exchange, String stopPrice, String rule, String sideCode, boolean readOnly) {
		String d = StringDecoder.decode(4907);
		if (StringDecoder.decode(12773).equals(rule)) {
			openSeriesEntry(side, d, symbol, exchange, quantity, price, d, d, d, d, d, d, d, StringDecoder.decode(34), d, d, d, d);
		} else if (StringDecoder.decode(12769).equals(rule)) {
			openEntry(side, d, symbol, quantity, price, d, trigger, validity, d, d, d, d, exchange, d, d, d, d);
		} else {
			openAdvanceOrder(side, symbol, quantity, price, series, kind, flag, validity, disclose, trigger, triggerText,
					limitFlag, exchange, stopPrice, rule, sideCode, readOnly, d, d);
		}
	}

	/** The iceberg (quick) F&O order: side, contract and segment as for the normal F&O order. */
	public void showQuickOrderEntry(String side, String account, String contract, String quantity, String price,
			String condition, String trigger, String validity, String limit, String orderId, String status,
			String reserved, String segment, String conditionDate, String expiry) {
		String d = StringDecoder.decode(4907);
		if (icebergOrder == null || icebergOrder.isClosed()) {
			icebergOrder = new FAOIceBerg();
		}
		icebergOrder.populateForm(action(side), account, contract, d, d, d, d, quantity, limit, price, trigger,
				condition, conditionDate, orderId, status, reserved, segment, validity, expiry, false);
		showInternal(icebergOrder);
	}

	/** The spread (two- and three-leg) order: party, side, contract, and the price. */
	public void placeOrder(String party, String side, String contract, String orderId, String loid, String price,
			String kind, String trigger, String strategy) {
		if (spreadOrder == null || spreadOrder.isClosed()) {
			spreadOrder = new FAOSpread2L3LOE();
		}
		spreadOrder.loadOrder(party, action(side), contract, loid, price, kind, trigger, strategy);
		showInternal(spreadOrder);
	}

	/** The market watch's spread order item: the spread window for the row's contract. */
	public void openSymbolOrder(String contract, String exchange, Market market, int row) {
		String d = StringDecoder.decode(4907);
		placeOrder(d, StringDecoder.decode(4894), contract, d, d, currentPrice(false), d, d, d);
	}

	// ------------------------------------------------------------------ windows after login

	/** The message center, with one of its tabs in front. */
	public void showMessageCenter(int tab) {
		if (messageCenter == null) {
			messageCenter = new MessageCenter();
		}
		Dimension size = desktopPane.getSize();
		if (size.height > 0) {
			messageCenter.setBounds(0, Math.max(0, size.height - 170), size.width, 170);
		}
		showInternal(messageCenter);
		selectTab(tab);
	}

	public void showWelcomeScreen() {
		JInternalFrame f = openWindow(StringDecoder.decode(145649));
		showInternal(f != null ? f : new DisplayWelcomeScreen());
	}

	/** The income declaration asked for after login. */
	public void showIncome() {
		IncomeWindowOpener r = new IncomeWindowOpener();
		r.frame = this;
		runLater(r);
	}

	public void showPmlaClientDetail() {
		showInternal(new Display_PMLAClientDetail());
	}

	public void showAccountAuth() {
		showInternal(new AccountAuth());
	}

	public void openRiskDocument(String document) {
		showInternal(new DisplayRiskDoc(document));
	}

	/** The password change the login reply asks for. */
	public void promptForClient(String sessionId, boolean clear) {
		showInternal(new PswdChange(true, StringDecoder.decode(88054), clear));
	}

	/** The file task's password change. */
	public void openPswdChange() {
		showInternal(new PswdChange(false, StringDecoder.decode(88054), false));
	}

	/** The margin trading terms to accept. */
	public void openMTAcceptance() {
		mtAcceptance = new MTAcceptance();
		showInternal(mtAcceptance);
	}

	/** The income declaration form from the account task. */
	public void openIncome() {
		showIncome();
	}

	// --- market watch

	/** The market watch's insert key and header menu: insert a scrip (or a column) at a row. */
	public void openOrder(JInternalFrame frame, int index, int mode) {
		showInternal(new InsertReportColumn(frame, index, mode));
	}

	/** Market depth for a row of a market watch. */
	public void openOrderBook(Market market, int row) {
		String symbol = (String) market.table.getModel().getValueAt(row, 0);
		String exchange = (String) market.table.getModel().getValueAt(row, 1);
		addEntry(symbol, exchange);
	}

	/** A portfolio's scrips into a market watch at a row. */
	public void openMarker(Market market, int row) {
		InsertPort dialog = new InsertPort(market, row);
		dialog.setLocationRelativeTo(this);
		dialog.setVisible(true);
	}

	/** Market depth of a symbol. */
	public void addEntry(String symbol, String exchange) {
		OrderBook book = new OrderBook(symbol, exchange);
		SDataStore.bookCounter++;
		quoteFrame = book;
		showInternal(book);
	}

	/** Market depth that keeps the book's selection, the price of which the order windows take. */
	public void showSymbol(String symbol, String exchange, boolean restoreSelection) {
		OrderBook book = new OrderBook(symbol, exchange, restoreSelection);
		SDataStore.bookCounter++;
		quoteFrame = book;
		orderDefaults.book = book;
		showInternal(book);
	}

	/** The holding's scrip information. */
	public void showSymbol(String scrip) {
		showInternal(new DisplayNetPortfolioScripInfo(scrip));
	}

	/** The scrip information placed next to the market watch row it was asked from. */
	public void showPosition(String symbol, String exchange, int x, int y) {
		DisplayNetPortfolioScripInfo info = new DisplayNetPortfolioScripInfo(symbol);
		showInternal(info);
		info.setLocation(x, y);
	}

	/** A price alert for a symbol; the alert list is refreshed when open. */
	public void saveItem(String symbol, String exchange, boolean show) {
		AlertManager manager = new AlertManager(symbol, exchange);
		if (show) {
			showInternal(manager);
		}
	}

	/** The price alerts. */
	public void showAlertList() {
		if (alertListFrame == null) {
			alertListFrame = new alertList();
		}
		showInternal(alertListFrame);
	}

	/** Contract information of a symbol, by type (the market watch's information item). */
	public void showCommodityInfoWindow(String key, String type, int mode) {
		showInternal(new DisplayCommodityInfo(key, type, mode));
	}

	public void showCommodityInfo(String key, String type) {
		showCommodityInfoWindow(key, type, 0);
	}

	public void openInfoView(String symbol, String exchange) {
		showCommodityInfoWindow(symbol, exchange, 0);
	}

	/** The market watch's option chain item, and the F&O task's option chain. */
	public void updateRecord(String name, String key, String type) {
		JInternalFrame f = openWindow(StringDecoder.decode(-17640));
		if (f != null) {
			f.dispose();
		}
		showInternal(new OptionChain(name, key, type));
	}

	/** The more-quotes window (gainers, losers ...) of a mode; its category list titles it. */
	public void openMore(int mode, String record) {
		moreDisplay = new DisplayMore(mode, record);
		showInternal(moreDisplay);
	}

	/** A symbol picked in the more-quotes window: its information. */
	public void openSymbolPage(String symbol, String category) {
		showSymbol(symbol);
	}

	public void openAdvanceSearch() {
		if (SDataStore.market != null) {
			showInternal(new DisplayAdvanceSearch(SDataStore.market, Math.max(0, SDataStore.market.table.getSelectedRow())));
		}
	}

	public void openScripSearch() {
		if (!front(87507)) {
			showInternal(new AdvancedScripSearch());
		}
	}

	public void showTickList(String[] headers, String[][] rows, String name, String suffix) {
		showInternal(new DisplayTickList(headers, rows, name, suffix));
	}

	public void openMarketStats() {
		if (!front(147292)) {
			showInternal(new DisplayMktStats());
		}
	}

	public void openMarketSummary() {
		if (!front(154976)) {
			showInternal(new DisplayMktSummary());
		}
	}

	public void openPreOpenScrips() {
		if (!front(152577)) {
			showInternal(new DisplayPreOpenScrips());
		}
	}

	public void openNews() {
		if (!front(-12908)) {
			showInternal(new DisplayNews());
		}
	}

	/** The heat map (market analysis task). */
	public void handleQuitOnError() {
		if (hintKeyE == null) {
			hintKeyE = new HeatMapReport();
		}
		showInternal(hintKeyE);
	}

	/** Bhav copies: BSE F&O, and the commodity and currency ones in two formats. */
	public void loadBhav() {
		showInternal(new DisplayBSEFnOBhavCopy());
	}

	public void showBhav() {
		showInternal(new DisplayComBhavCopy(false));
	}

	public void toggleSession() {
		showInternal(new DisplayComBhavCopy(true));
	}

	public void openMarket() {
		showInternal(new DisplayComBhavCopy(false));
	}

	public void closeMarket() {
		loadBhav();
	}

	public void openCorporateActions(String type) {
		showInternal(new CorporateActions(1, type));
	}

	public void openCorporateReport(String date, String[][] rows, String oldPrice) {
		showInternal(new DetailedReportCA(date, rows, oldPrice));
	}

	// --- equity books and tools

	public void openEquityOrderLog(String userCode, String account, boolean detailed) {
		CAPOrdLog log = new CAPOrdLog(userCode, account, detailed);
		if (log.noData) {
			showMessage(StringDecoder.decode(20375), StringDecoder.decode(5564));
		} else {
			showInternal(log);
		}
	}

	public void openEquityOrderBook() {
		showInternal(new CAPOrdSearch("", SDataStore.sessionToken, StringDecoder.decode(11058)));
	}

	public void openEquityTradeBook() {
		showInternal(new CAPTrdSearch(StringDecoder.decode(11058), StringDecoder.decode(4907), ""));
	}

	public void openBatchOrderUpload() {
		if (!front(12215)) {
			showInternal(new BatchOrderUpload());
		}
	}

	public void openModifyMultipleOrder(String key, String modifyList, String orderPrefix) {
		ModifyMultipleOrder window = new ModifyMultipleOrder(key, modifyList, orderPrefix);
		if (window.ready) {
			showMessage(StringDecoder.decode(20375), StringDecoder.decode(5564));
		} else {
			showInternal(window);
		}
	}

	public void openMyPendingOrders() {
		String type = new SelectSecurityType().result;
		if (type != null) {
			showInternal(new DisplayMyPendingOrder(type));
		}
	}

	public void openMyTradeBook() {
		String type = new SelectSecurityType().result;
		if (type != null) {
			showInternal(new DisplayMyTradeBook(type));
		}
	}

	public void openSelectSecurityType() {
		SelectSecurityType dialog = new SelectSecurityType();
		dialog.setLocationRelativeTo(this);
		dialog.setVisible(true);
	}

	/** The trade confirmation of an equity trade. */
	public void showTradeConfirmation(String[] fields) {
		showInternal(new DisplayTradeConfirmation(fields));
	}

	/** The trade confirmation of an F&O trade. */
	public void showTradeDetail(String[] fields) {
		showInternal(new DisplayFNOTradeConfirmation(fields));
	}

	/** Confirms the modification or cancellation of an outstanding order. */
	private void confirmModDel(String data, String mode) {
		showInternal(new DisplayConfirmModDelOrder(data, mode));
	}

	private static String join(String[] values) {
		StringBuffer b = new StringBuffer();
		for (int i = 0; i < values.length; i++) {
			if (i > 0) {
				b.append(StringDecoder.decode(4400));
			}
			b.append(values[i]);
		}
		return b.toString();
	}

	/** A currency order's modification: order, client, position, security, quantities, exchange. */
	public void sendModify(String orderNo, String clientId, String position, String securityId, String exchangeOrderNo,
			String buySell, String originalQty, String remainingQty, String exchange) {
		confirmModDel(join(new String[] { orderNo, clientId, position, securityId, exchangeOrderNo, buySell, originalQty, remainingQty, exchange }), StringDecoder.decode(5587));
	}

	/** A currency order's cancellation. */
	public void deleteOrder(String orderNo, String clientId, String position, String securityId, String exchangeOrderNo,
			String buySell) {
		confirmModDel(join(new String[] { orderNo, clientId, position, securityId, exchangeOrderNo, buySell }), StringDecoder.decode(13101));
	}

	/** A pending order's modification from the order books and the RMS pending orders. */
	public void placeOrder(boolean online, String orderNo, String clientId, String position, String securityId,
			String exchangeOrderNo, String buySell, String originalQty, String remainingQty, int mode, String segment,
			String exchange) {
		confirmModDel(join(new String[] { orderNo, clientId, position, securityId, exchangeOrderNo, buySell, originalQty, remainingQty, segment, exchange }),
				online ? StringDecoder.decode(5587) : Integer.toString(mode));
	}

	/** Writes a text to a file, creating its folder, and says where it went. */
	public void saveFile(String path, String text, Component owner) {
		try {
			File file = new File(path);
			if (file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
			PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(file)));
			out.print(text);
			out.close();
			JOptionPane.showMessageDialog(owner == null ? this : owner, file.getAbsolutePath(), StringDecoder.decode(605), JOptionPane.INFORMATION_MESSAGE);
		} catch (Exception ex) {
			SDataStore.logger.logError(StringDecoder.decode(4404), ex);
			JOptionPane.showMessageDialog(owner == null ? this : owner, ex.getMessage(), StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
		}
	}

	/** A report the server sent as a file: saved where the user chooses. */
	public void loadResults(File file, Component owner) {
		JFileChooser chooser = new JFileChooser(SDataStore.baseDir2);
		chooser.setSelectedFile(new File(file.getName()));
		if (chooser.showSaveDialog(owner) == JFileChooser.APPROVE_OPTION) {
			try {
				java.nio.file.Files.copy(file.toPath(), chooser.getSelectedFile().toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
			} catch (Exception ex) {
				SDataStore.logger.logError(StringDecoder.decode(4404), ex);
			}
		}
	}

	/** The offline order book's lists, saved under the list type. */
	public void saveList(String orders, String listType) {
		saveFile(SDataStore.baseDir2 + listType, orders, this);
	}

	// --- F&O

	public void openFnoOrderBook() {
		showInternal(new FNONLOrdSearch(SDataStore.sessionToken));
	}

	public void openFnoTradeBook() {
		showInternal(new FNOTrdSearch(SDataStore.sessionToken));
	}

	public void openSpreadOrderBook() {
		showInternal(new FNO2L3LOrdSearch(SDataStore.sessionToken));
	}

	public void showFnoNlOrderLog(String key, boolean canPrint, String kind) {
		showInternal(new FNONLOrdLog(key, canPrint, kind));
	}

	/** The spread order book's order: its legs' log. */
	public void openOrderDetails(String source, String header, String showMy) {
		showInternal(new FNO2L3LOrdLog(source, header, showMy));
	}

	/** The spread order book's modify: the spread window with the order. */
	public void openOrder(String orderId, String indexOption, int legs) {
		String d = StringDecoder.decode(4907);
		placeOrder(d, d, orderId, d, d, d, indexOption, d, Integer.toString(legs));
	}

	/** The F&O task's exercise list. */
	public void loadListED() {
		if (!front(154581)) {
			showInternal(new DisplayFNOExercise());
		}
	}

	public void openExerciseModify() {
		if (!front(185885)) {
			showInternal(new FNOExerciseModDel());
		}
	}

	public void openExerciseSearch() {
		showInternal(new FNOExerSearch(SDataStore.sessionToken));
	}

	/** The exercise search's row: the exercise log of that symbol. */
	public void showValue(String symbol) {
		showInternal(new FNOExerLog(symbol));
	}

	public void openAssignmentPosition() {
		FNOAssignmentPosition position = new FNOAssignmentPosition(SDataStore.sessionToken);
		if (position.emptyData) {
			showMessage(StringDecoder.decode(20375), StringDecoder.decode(5564));
		} else {
			showInternal(position);
		}
	}

	public void openFnoMarginPercentage() {
		if (!front(200392)) {
			showInternal(new FNOMarginPercentage());
		}
	}

	/** The F&O task's market-wide position limit. */
	public void refreshAll() {
		if (!front(11896)) {
			showInternal(new FNOMrktWidePstnLmt());
		}
	}

	public void openFutCalculator() {
		if (!front(184664)) {
			showInternal(new FNOFutCalculator());
		}
	}

	public void openSpanCalculator() {
		if (!front(187376)) {
			showInternal(new SpanCalc());
		}
	}

	public void openDailyMTM() {
		DisplayDailyMTM mtm = new DisplayDailyMTM(SDataStore.sessionToken);
		if (!mtm.noItems) {
			showInternal(mtm);
		} else if (mtm.dataAvailable) {
			showMessage(StringDecoder.decode(20375), StringDecoder.decode(5564));
		}
	}

	/** The daily MTM's account: the MTM detail of that account on that day. */
	public void openDetail(String account, String date) {
		showInternal(new MTMDetailPosition(account, date));
	}

	// --- currency

	/** The currency task's outstanding orders, kept so messages refresh it. */
	public void showSettings() {
		if (pollIntervalSec == null) {
			pollIntervalSec = new CurModifyDelete();
		}
		showInternal(pollIntervalSec);
	}

	public void showExport() {
		if (!front(-12561)) {
			showInternal(new CurOrderSearch());
		}
	}

	public void showSave() {
		if (!front(-12583)) {
			showInternal(new CurTradeSearch());
		}
	}

	/** The currency task's contract-wise percentage. */
	public void showPrint() {
		if (!front(87063)) {
			showInternal(new DisplayContractWisePercentage());
		}
	}

	public void showHelp() {
		if (!front(166445)) {
			showInternal(new CurMarginPercentage());
		}
	}

	/** The currency order book's order: its log. */
	public void showOrderLog(String queryType, String name, String label) {
		showInternal(new CurOrderLog(queryType, name, label));
	}

	/** A currency outstanding order's log. */
	public void showAccountDetails(String order, String filter) {
		showInternal(new CurOrderLog(order, filter, StringDecoder.decode(164248)));
	}

	/** The currency position transfer log of a client. */
	public void showTransferPositionLog(String clientId) {
		TransferPositionLogOpener r = new TransferPositionLogOpener();
		r.frame = this;
		r.strClientid = clientId;
		runLater(r);
	}

	/**
	 * The square-off and cancellation log of a currency run; a square-off and a cancellation log
	 * may be open side by side.
	 */
	public void showSquareOffCancelLog(String[] log, String userId, String squareOffOrCancel) {
		if (StringDecoder.decode(4849).equals(squareOffOrCancel)) {
			SecondSquareOffCancelLogOpener r = new SecondSquareOffCancelLogOpener();
			r.frame = this;
			r.logArr = log;
			r.userId = userId;
			r.sqrOff_Cancel = squareOffOrCancel;
			runLater(r);
		} else {
			SquareOffCancelLogOpener r = new SquareOffCancelLogOpener();
			r.frame = this;
			r.logArr = log;
			r.userId = userId;
			r.sqrOff_Cancel = squareOffOrCancel;
			runLater(r);
		}
	}

	/** A square-off log's link: its document in the browser. */
	public void openDocument(String link, String segment) {
		try {
			com.garralia.PIBBrowser.browseUrlPair(link, segment);
		} catch (Exception ex) {
			SDataStore.logger.logError(StringDecoder.decode(4404), ex);
		}
	}

	// --- commodity

	/** The commodity task's statistics. */
	public void refreshData() {
		if (!front(106770)) {
			showInternal(new DisplayCommStats());
		}
	}

	public void openCommodityMarginReport() {
		showInternal(new CommodityMarginReport(getSelectedSymbol()));
	}

	/** A commodity order's log: contract and order number. */
	public void showOrderDetails(String contract, String orderNumber) {
		showInternal(new COMNLOrdLog(contract, orderNumber));
	}

	public void openCommodityOrderBook() {
		showInternal(new DisplayCommodityOrderSearch(getSelectedSymbol()));
	}

	public void openCommodityTradeBook() {
		if (!front(199271)) {
			showInternal(new DisplayCommodityTradeSearch());
		}
	}

	public void openCommodityOutstanding() {
		showInternal(new DisplayComOutstandingOrder(SDataStore.sessionToken));
	}

	public void openCommodityNetPosition() {
		showInternal(new DisplayCommodityNetPosition(SDataStore.sessionToken));
	}

	public void openCommodityNetPositionNew() {
		showInternal(new DisplayCommodityNetPositionNew(SDataStore.sessionToken));
	}

	public void openCommodityNetPositionBook() {
		showInternal(new DisplayCommNetPosBuk(SDataStore.sessionToken));
	}

	public void openCommodityAdminOrders() {
		if (!front(10722)) {
			showInternal(new DisplayComAdminOrdBooks());
		}
	}

	public void openCommodityAdminTrades() {
		showInternal(new DisplayComAdminTrdBooks());
	}

	public void openCommodityWithdrawal() {
		showInternal(new CommFundWithdrawal(SDataStore.sessionToken));
	}

	// --- positions, portfolio, account

	/** The position of a segment (the transaction log task's third item). */
	public void showPage(String segment) {
		showInternal(new DisplayNetPosition(StringDecoder.decode(85721), StringDecoder.decode(4839).equals(segment)));
	}

	public void openNetPosition(boolean intraday) {
		showInternal(new DisplayNetPosition(StringDecoder.decode(85721), intraday));
	}

	public void openIntradayPosition() {
		showInternal(new DisplayIntradayPosition(SDataStore.sessionToken, StringDecoder.decode(4907), StringDecoder.decode(4907)));
	}

	public void openNetPortfolio() {
		if (!front(9367)) {
			showInternal(new DisplayNetPortfolio());
		}
	}

	public void openNetExposure() {
		String symbol = getSelectedSymbol();
		if (!symbol.equals(StringDecoder.decode(4907))) {
			showInternal(new DisplayNetExposure(symbol));
		}
	}

	public void openEodPositionReport(boolean summary) {
		showInternal(new DisplayEodPositionReport(StringDecoder.decode(85721), summary));
	}

	/** The account task: summary, statement, margin, pledge and withdrawal. */
	public void onRefresh() {
		showInternal(new DisplayAccSummary(SDataStore.sessionToken));
	}

	public void onStatement() {
		showInternal(new Margin_Report(SDataStore.sessionToken));
	}

	public void onTrade() {
		if (!front(122229)) {
			showInternal(new PledgeMenu());
		}
	}

	public void onSell() {
		showInternal(new WithDrawFundMenu());
	}

	public void onSupport() {
		showContactUs();
	}

	public void openPayment(String label) {
		showInternal(new DisplayMarginUtilized(label, SDataStore.sessionToken));
	}

	public void openEquity() {
		if (!front(-2163)) {
			showInternal(new DisplayCustomerProfile());
		}
	}

	public void openCommodity() {
		showInternal(new DisplayCommCustomerProfile());
	}

	// --- market analysis

	public void handleBookTrades() {
		openMarketStats();
	}

	public void handleB4Hedge() {
		openMarketSummary();
	}

	/** The welcome screen with its client tab. */
	public void handleExitOnError() {
		showWelcomeScreen();
	}

	/** The welcome screen with its research tab. */
	public void handleWhatIf() {
		showWelcomeScreen();
	}

	/** The world indices' link: the market summary. */
	public void onLinkClicked() {
		openMarketSummary();
	}

	// --- file task: RMS, auto square-off, admin

	/** The RMS administration; the notice button refreshes it when open. */
	public void refreshMarket() {
		JInternalFrame f = openWindow(StringDecoder.decode(88301));
		if (f != null) {
			f.dispose();
		}
		showInternal(new DisplayRMSAdministration());
	}

	public void showHoldLog(String viewType) {
		showInternal(new DisplayRMS_ViewLog(viewType));
	}

	public void showMarginLog(String title) {
		showInternal(new DisplayRMS_MarginLog(title));
	}

	public void showRemarksLog(String key) {
		showInternal(new DisplayRMS_RemarksLog(key));
	}

	public void showAssignUnassign(String clientId) {
		showInternal(new DisplayRMS_ViewAssignUnassign(clientId));
	}

	/** The dealers' clients: the client hierarchy under the dealer. */
	public void showDealClients(String key) {
		showInternal(new GetClientDetailsHierarchy(StringDecoder.decode(88301), key));
	}

	/** The client upload, in one of its modes (also its own mode buttons). */
	public void openClientUpload(String mode) {
		showInternal(new DisplayRMS_ClientUpload(mode));
	}

	/** The remarks dialog of an RMS tab's selected keys. */
	public void processKeys(int mode, String target, String parentKey, DisplayRMS_Tabs tabs) {
		DisplayRMS_Remarks dialog = new DisplayRMS_Remarks(mode, this, target, parentKey, tabs);
		dialog.setLocationRelativeTo(this);
		dialog.setVisible(true);
	}

	/** A client's category data of the RMS monitor. */
	public void showData(String tabName, Vector categoryData, packetRMSMonitorTab monitor, boolean live) {
		showInternal(new DisplayViewPortfolioTab(tabName, categoryData, monitor, live));
	}

	/** The auto square-off windows of the file task's popup. */
	public void toggleSound() {
		if (dateIndex == null) {
			dateIndex = new Display7DDASPerformAS();
		}
		showInternal(dateIndex);
	}

	public void togglePrintEnabled() {
		if (!front(152306)) {
			showInternal(new Display7DDASStatus());
		}
	}

	public void toggleOrderEnabled() {
		if (!front(152249)) {
			showInternal(new Display7DDASTradeDetails());
		}
	}

	public void showActivityLog(String search, String type) {
		showInternal(new Display7DDASActivityLog(search));
	}

	/** The auto square-off progress report; the message dialog opens it again when closed. */
	public void showProgressReport(String filter, String type) {
		showInternal(new Display7DDASProgressReport(filter));
	}

	public void showAutoSquareoffRemarks(String criteria) {
		showInternal(new Display7DDASRemarksLog(criteria));
	}

	/** The available portfolio, cash instructions, orders placed and tentative orders of a code. */
	public void openSplitView(String code) {
		showInternal(new Display7DDASAvailPortfolio(code));
	}

	public void openChart(String code) {
		showInternal(new Display7DDASCashInstruction(code));
	}

	public void openAlertChart(String code, String total) {
		showInternal(new Display7DDASTentativeOrders(code, total));
	}

	public void openStatusWindow(String branch) {
		showInternal(new Display7DDASAvailPortfolio(branch));
	}

	public void openClientWindow(String branch, String type) {
		showInternal(new Display7DDASOrdersPlaced(type, branch));
	}

	public void openWindow(String type, String branch) {
		showInternal(new Display7DDASOrdersPlaced(type, branch));
	}

	public void openWithFilter(String filter, String type) {
		showInternal(new Display7DDASOrdersPlaced(type, filter));
	}

	public void openWithId(String type, String id) {
		showInternal(new Display7DDASOrdersPlaced(type, id));
	}

	public void openView(String type, String id) {
		showInternal(new Display7DDASOrdersPlaced(type, id));
	}

	/** The remarks to add to the selected codes. */
	public void openRemarkDialog(String codes) {
		Display7DDASAddRemarks dialog = new Display7DDASAddRemarks(2, this, codes);
		dialog.setLocationRelativeTo(this);
		dialog.setVisible(true);
	}

	/** The server's reply to a remarks request: its message, then the performing screen again. */
	public void applyResponse(String response, boolean close) {
		StringTokenizer st = new StringTokenizer(response, StringDecoder.decode(4400));
		String status = st.hasMoreTokens() ? st.nextToken() : "";
		String message = st.hasMoreTokens() ? st.nextToken() : status;
		showMessage(message, StringDecoder.decode(152226));
		if (dateIndex != null) {
			dateIndex.reload();
		}
	}

	/** The parameters of the selected rows, or null when cancelled. */
	public double[] showValuesDialog(boolean basic, String value1, String value2, String value3, String extra) {
		Display7DDASModifyParameters dialog = basic ? new Display7DDASModifyParameters(basic, this, extra)
				: new Display7DDASModifyParameters(basic, value1, value2, value3, this, extra);
		dialog.setModal(true);
		dialog.setLocationRelativeTo(this);
		dialog.setVisible(true);
		if (!dialog.valid) {
			return null;
		}
		return new double[] { dialog.value1, dialog.value2, dialog.value3 };
	}

	/** The rows the server could not update, shown as a message. */
	public void showUpdateReport(String text, boolean noClose) {
		Display7DDASMsgInfo dialog = new Display7DDASMsgInfo(this, text, noClose);
		dialog.setLocationRelativeTo(this);
		dialog.setVisible(true);
	}

	/** The status (0 or 1) given to the selected codes, with its remarks. */
	public void applyFormat(int type, String codes) {
		Display7DDASAddRemarks dialog = new Display7DDASAddRemarks(type, this, codes);
		dialog.setLocationRelativeTo(this);
		dialog.setVisible(true);
	}

	/** A table's print preview. */
	public void printTable(JTable table, int extraRows) {
		showInternal(new DisplayPrintPreview(table, extraRows));
	}

	public void toggleCompactView() {
		if (!front(-12707)) {
			showInternal(new DisplayCapitalMainTerminalSquareOff());
		}
	}

	public void toggleOptionFlag() {
		if (!front(-12739)) {
			showInternal(new DisplayFNOMainTerminalSquareOff());
		}
	}

	public void openCurrencySquareOff() {
		if (!front(164432)) {
			showInternal(new DisplayCurrencyMainTerminalSquareOff());
		}
	}

	/** The terminal lock: the password unlocks it. */
	public void toggleLocked() {
		Lock lock = new Lock(0, new String[] { StringDecoder.decode(88551), StringDecoder.decode(102885) }, false, false, null, this);
		lock.pack();
		lock.setLocationRelativeTo(this);
		lock.setVisible(true);
	}

	/** The font size prompt. */
	public void openFontSize() {
		Lock lock = new Lock(1, new String[] { StringDecoder.decode(2199), StringDecoder.decode(102925) }, true, true, null, this);
		lock.pack();
		lock.setLocationRelativeTo(this);
		lock.setVisible(true);
	}

	/** Switches to another account of the group. */
	public void readSetting(String groupAccount) {
		showInternal(new GetClientDetailsHierarchy(StringDecoder.decode(88767), groupAccount));
	}

	public void openEODHistory(String page, String id) {
		showInternal(new DisplayEODHistory(page, id));
	}

	public void openEODInterface() {
		EODInterfaceOpener r = new EODInterfaceOpener();
		r.frame = this;
		runLater(r);
	}

	public void openCTCLUserAdmin() {
		CTCLUserAdminOpener r = new CTCLUserAdminOpener();
		r.frame = this;
		runLater(r);
	}

	/** The CTCL user administration's add: the same window opened afresh. */
	public void onUserAdminAction() {
		openCTCLUserAdmin();
	}

	public void openRMSSaveAs() {
		RMSSaveAsOpener r = new RMSSaveAsOpener();
		r.frame = this;
		runLater(r);
	}

	/** The RMS terminal, made once and then brought back. */
	public void openRmsTerminal() {
		JMenuItem source = new JMenuItem();
		RmsTerminalOpener terminal = new RmsTerminalOpener();
		terminal.frame = this;
		terminal.rmsTerm = source;
		terminal.actionPerformed(new ActionEvent(source, ActionEvent.ACTION_PERFORMED, ""));
	}

	/** The CTCL connection status report (file task). */
	public void toggleAutoRefresh() {
		if (!front(88475)) {
			showInternal(new DisplayCTCLConnectionStatusReport());
		}
	}

	/** A CTCL connection's log. */
	public void queryServer(String key) {
		showInternal(new DisplayCTCLViewLog(key));
	}

	public void openConnectionDetails() {
		if (!front(86005)) {
			showInternal(new DisplayConnectionDetails());
		}
	}

	public void openBackOfficeQueries() {
		if (tabLabel == null) {
			tabLabel = new DisplayBackOffQueries();
		}
		showInternal(tabLabel);
	}

	/** A client's details from the risk, customer and unique-client reports. */
	public void openClientDetails(String code, String name) {
		if (!front(-12782)) {
			showInternal(new DisplayClientDetail());
		}
	}

	/** The unique clients of a report row. */
	public void executeDbUpdate(String name, String id, String type) {
		showInternal(new GetUniqueClientDetails(name, id, type));
	}

	/** The turnover details of a dashboard row. */
	public void queryServerFields(String name, String code, String period, String orderCode, String turnOver) {
		showInternal(new GetTurnOverDetails(name, code, period, orderCode, turnOver));
	}

	/** The turnover report of a branch. */
	public void openDetails(String branchName, String branchCode, boolean branchView, String value) {
		showInternal(new TurnOverReports(branchName, branchCode, branchView, value));
	}

	public void openTurnOverReports(boolean branchView) {
		showInternal(new TurnOverReports(branchView));
	}

	public void openClientMessages(String key, String type) {
		showInternal(new GetDetailClientMessage(key, type));
	}

	public void openMessengerTabs(String mode) {
		showInternal(new GetMsgrCenterTabs(mode));
	}

	public void openLoginLogs() {
		if (!front(156025)) {
			showInternal(new GetLoginLogMessgerCenterTabs());
		}
	}

	public void openAccessLog(String target) {
		showInternal(new ViewAccessLog(target));
	}

	// --- help, IPO/OFS, mutual funds, charts

	public void showShortcutKeyHelp() {
		if (!front(157929)) {
			showInternal(new ShortcutKeyHelp());
		}
	}

	public void showAbout() {
		PibAbout about = new PibAbout();
		about.setLocationRelativeTo(this);
		about.setVisible(true);
	}

	public void showContactUs() {
		ContactUS contact = new ContactUS();
		contact.setLocationRelativeTo(this);
		contact.setVisible(true);
	}

	/** The offer-for-sale window; its panels see it through commodityKeys. */
	public void openOFSDetail(int tab) {
		OFSDetail detail = new OFSDetail(tab);
		commodityKeys.window = detail;
		showInternal(detail);
	}

	public void openOFSOrder() {
		if (ofsOrder == null || ofsOrder.isClosed()) {
			ofsOrder = new OFSOE();
		}
		showInternal(ofsOrder);
	}

	/** An offer-for-sale order's log. */
	public void fetchInfo(String recordId) {
		showInternal(new OFSOrderLog(recordId));
	}

	/** An outstanding offer-for-sale order opened for modification. */
	public void sendDetailedRequest(String clientId, String orderNo, String exchangeOrderNo, String symbol, String exchange,
			String quantity, String price) {
		String d = StringDecoder.decode(4907);
		openOrderEntry(exchange, symbol, d, quantity, d, d, d, exchangeOrderNo, orderNo, price, clientId, d);
	}

	public void openIPO() {
		if (!front(155085)) {
			showInternal(new DisplayIPOMenu());
		}
	}

	/** The mutual fund dashboard; the fund windows reach it through mfDashBoard. */
	public void openMFDashBoard() {
		if (mfDashBoard == null) {
			mfDashBoard = new MFDashBoardForPIBClient();
		}
		showInternal(mfDashBoard);
	}

	public void openSIPRegistrationLog(String name, String code, String detail, String info) {
		showInternal(new core.mutualfund.SIPRegistrationLog(name, code, detail, info));
	}

	/** A chart saved as an image and shown for confirmation before it is published. */
	public void publishChart(IntradayChart chart) {
		try {
			java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(chart.getWidth(), chart.getHeight(), java.awt.image.BufferedImage.TYPE_INT_RGB);
			chart.paint(image.getGraphics());
			File file = new File(SDataStore.baseDir2, chart.getTitle().replaceAll("[^A-Za-z0-9]", "_") + ".png");
			javax.imageio.ImageIO.write(image, "png", file);
			DisplayChartConfirmation dialog = new DisplayChartConfirmation(file.getAbsolutePath(), new Dimension(image.getWidth(), image.getHeight()));
			dialog.setLocationRelativeTo(this);
			dialog.setVisible(true);
		} catch (Exception ex) {
			SDataStore.logger.logError(StringDecoder.decode(4404), ex);
		}
	}

	/** The intraday chart of a symbol; it keeps itself under its title for the feed. */
	public void openIntradayChart(String symbol, String market) {
		showInternal(new IntradayChart(symbol, market));
	}

	// --- the market watch's row menu, the market task, and the research windows

	/** A market watch row's depth. */
	public void showSubscription(String symbol, String exchange) {
		addEntry(symbol, exchange);
	}

	public void resetSymbol(String symbol, String exchange) {
		showSymbol(symbol, exchange, false);
	}

	public void openAltView(String symbol, String exchange) {
		showCommodityInfoWindow(symbol, exchange, 1);
	}

	public void openControlView(String symbol, String exchange) {
		saveItem(symbol, exchange, true);
	}

	public void showGroupWindow(String symbol) {
		showSymbol(symbol);
	}

	/** Copies a row into another open market watch chosen by the user. */
	public void moveSymbol(String symbol, String exchange) {
		Vector targets = new Vector();
		JInternalFrame[] frames = desktopPane.getAllFrames();
		for (int i = 0; i < frames.length; i++) {
			if (frames[i] instanceof Market && frames[i] != SDataStore.market) {
				targets.add(frames[i].getTitle());
			}
		}
		if (targets.size() == 0) {
			return;
		}
		Object choice = JOptionPane.showInputDialog(this, symbol, StringDecoder.decode(-32633), JOptionPane.QUESTION_MESSAGE, null, targets.toArray(), targets.elementAt(0));
		if (choice != null) {
			Market target = (Market) openWindow((String) choice);
			if (target != null) {
				target.addItems(new Object[] { symbol }, exchange, target.table.getRowCount(), 0);
			}
		}
	}

	/** Drops a symbol's price alert; the alert list follows. */
	public void removeSymbol(String symbol, String exchange) {
		SDataStore.alertTable.remove(symbol + StringDecoder.decode(4400) + exchange);
		SDataStore.alertsModified = true;
		if (alertListFrame != null && alertListFrame.isShowing()) {
			alertListFrame.refreshList();
		}
	}

	/** A closed tab's market watch is no longer open. */
	public void subscribeMissingPackets(String title, boolean closed) {
		if (closed) {
			SDataStore.openWindows.remove(title);
		}
	}

	/** The market task's item for a symbol the list marks as dismissible: its information. */
	public void dismissItem(String symbol) {
		showSymbol(symbol);
	}

	public void renameItem(String symbol, String exchange) {
		showCommodityInfoWindow(symbol, exchange, 1);
	}

	public void reloadConfig() {
		SDataStore.reloadConfigData(true);
	}

	public void runCommand(String orderType) {
		SDataStore.reloadFilteredItems(true, orderType);
	}

	public void showSymbolAction(String symbol, String type) {
		showSymbol(symbol);
	}

	public void openSymbolView(String symbol, String exchange) {
		addEntry(symbol, exchange);
	}

	public void openSelection(String symbol, String exchange) {
		addEntry(symbol, exchange);
	}

	public void showSymbolDetails(String symbol, String exchange) {
		addEntry(symbol, exchange);
	}

	public void openSymbol(String symbol, String exchange) {
		addEntry(symbol, exchange);
	}

	public void openSymbol(String symbol, boolean restore, String account) {
		showSymbol(symbol);
	}

	public void showCallDetails(String code, String name) {
		showCommodityInfoWindow(code, name, 0);
	}

	public void showStockDetails(String query, String response) {
		showMessage(response, query);
	}

	/** An alert from the alert list's type and quote. */
	public void sendAndShowResult(String type, String quote) {
		saveItem(quote, type, true);
	}

	/** The RMS pending orders found, one per row. */
	public void showOrderResults(Vector orders, boolean extended) {
		javax.swing.table.DefaultTableModel model = new javax.swing.table.DefaultTableModel(0, 1);
		for (int i = 0; i < orders.size(); i++) {
			model.addRow(new Object[] { orders.elementAt(i) });
		}
		hostPanel(StringDecoder.decode(-30872), new JTable(model));
	}

	/** The holdings the heat map and the portfolio insert need, fetched once. */
	public void loadPortfolio() {
		new FetchNetPortfolioData(SDataStore.sessionToken, StringDecoder.decode(98355));
	}

	/** The client list was reloaded: every window takes it again. */
	public void refreshClients() {
		refreshOpenWindows();
	}

	/** The compliance forms after login are done: the rest of the start, as MainLogin does it. */
	public void reload(boolean relogin) {
		if (SDataStore.ready) {
			showIncome();
			return;
		}
		setMenusEnabled(true);
		SDataStore.loadComplete = true;
		showWelcomeScreen();
	}

	/** The client declined the compliance form: the menus stay off. */
	public void refreshView() {
		setMenusEnabled(false);
	}

	/** A window iconified by the escape key gives the keys back to the frame. */
	public void verbose() {
		requestFocusInWindow();
	}

	/** The transaction log task (restricted mode). */
	public void toggleOption() {
		showExport();
	}

	public void autoRefresh() {
		showSave();
	}

	public void sync() {
		openCommodityNetPosition();
	}

	/** The offline pending orders (0) or trade book (1). */
	public void setMode(int mode) {
		if (mode == 0) {
			openMyPendingOrders();
		} else {
			openMyTradeBook();
		}
	}

	// ------------------------------------------------------------------ small types of the fields

	/** The status line: the selected window, the clock and the layout state. */
	public static class StatusPanel extends JPanel {
		private static final long serialVersionUID = 1L;
		final JLabel clock = new JLabel();
		final JLabel selected = new JLabel();
		boolean arranged = false;

		StatusPanel() {
			super(new BorderLayout());
			setBackground(Color.black);
			clock.setForeground(Color.white);
			selected.setForeground(Color.lightGray);
			add(clock, BorderLayout.EAST);
			add(selected, BorderLayout.WEST);
		}

		void setSelectedTitle(String title) {
			selected.setText(title);
		}

		public void refresh() {
			revalidate();
			repaint();
		}
	}

	/** Keeps the message center across the bottom of the desktop when the frame is resized. */
	public class ResizeHandler {
		public void refresh(boolean all) {
			if (messageCenter != null && messageCenter.isVisible()) {
				Dimension size = desktopPane.getSize();
				messageCenter.setBounds(0, Math.max(0, size.height - messageCenter.getHeight()), size.width, messageCenter.getHeight());
			}
			if (all) {
				desktopPane.revalidate();
			}
		}
	}

	/** The world indices the broadcast brings. */
	public static class WorldIndicesPanel {
		public final IndicesTable indicesTable = new IndicesTable();
	}

	public static class IndicesTable extends javax.swing.table.DefaultTableModel {
		private static final long serialVersionUID = 1L;

		public void addIndex(packetWorldIndices index) {
			for (int i = 0; i < getRowCount(); i++) {
				if (getValueAt(i, 0).equals(index.symbol)) {
					removeRow(i);
					break;
				}
			}
			addRow(new Object[] { index.symbol, index.last, index.percentChange, index.tradeTime });
		}

		IndicesTable() {
			super(0, 4);
		}
	}

	/** The advertisement banner BannerThread rotates. */
	public static class AdPanel {
		public boolean running;
		public String adLink = "";
		public final JLabel adLabel = new JLabel();
	}

	/** The technical call keys: new calls refresh the calls panel. */
	public class IndexKeys {
		public final KeyList keyList = new KeyList();

		public void update() {
			if (callsPanel != null) {
				callsPanel.updateCalls();
			}
		}
	}

	public static class KeyList {
		final Vector keys = new Vector();

		public void addKey(String key) {
			if (!keys.contains(key)) {
				keys.add(key);
			}
		}
	}

	/** A window that shows prices of a set of symbols (symbol, decode(4402), type code). */
	public static class PriceSink {
		public final Vector symbols = new Vector();
		final DisplayIntradayPosition view;

		public PriceSink(DisplayIntradayPosition view) {
			this.view = view;
		}

		public void updatePrice(String symbol, float last, float change, String typeCode) {
			view.updatePrice(symbol, last, change, typeCode);
		}
	}

	/** The net portfolio's four price views. */
	public static class PortfolioView {
		public PriceSink summaryContent, equitiesContent, positionsContent, alertContent;
	}

	/** The price an order from a position or holding is placed at; decode(5436) means market. */
	public static class PriceInfo {
		public String price = StringDecoder.decode(5436);
		OrderBook book;
	}

	public static class Settings {
		public final Flags preferences = new Flags();
		public final Flags options = new Flags();
		public final Flags displayOptions = new Flags();
	}

	public static class Flags {
		public boolean debug, loadOnOpen, autoFetch, autoRefresh;
	}

	public static class Session {
		public final Flags settings = new Flags();
	}

	/** The RMS cost data, filled from the RMS monitor. */
	public static class RmsView {
		public final CostData costData = new CostData();
	}

	public static class CostData {
		String text = "";

		public String summary() {
			return text;
		}
	}

	/** The contract whose expiries the market depth subscribes. */
	public static class HcList {
		public String contract = "", primaryExpiry = "", secondaryExpiry = "";

		public String getContract() {
			return contract;
		}
	}

	/** A window that refreshes the book of one client. */
	public interface ClientBook {
		String getClientId();

		String getSelectedClientId();

		void refresh();
	}

	/** A client book whose selected row names the client. */
	public static abstract class TableBook {
		public JTable tableModel;

		public abstract String getValueAt(int row, int column);

		public abstract void refresh();

		public abstract void refresh(boolean all);
	}

	public interface Refreshable {
		void refresh();
	}

	public interface Reloadable {
		void reload();
	}

	/** An outstanding orders panel of one segment. */
	public interface ClientPanel {
		void reload();

		void showClient(String clientId);

		void refreshAll();

		void refreshRows();

		void selectClient(String clientId);
	}

	/**
	 * The offer-for-sale window as its panels see it: the client id they share and the other
	 * panels to keep in step.
	 */
	public static class OfsLink {
		JInternalFrame window;
		public String key = "", clientId = "", symbol = "", selectedItem = "";
		public LinkedCombo secondary, tertiary, secondSearch, thirdSearch, orderPanel, tradePanel;
		public LinkedView primaryPanel, secondaryPanel, thirdPanel;

		public void setClosed(boolean closed) throws java.beans.PropertyVetoException {
			if (window != null) {
				window.setClosed(closed);
			}
		}
	}

	public static class LinkedCombo {
		public JComboBox combo;
		public java.awt.Container panel;
	}

	public static class LinkedView {
		public JComboBox selector;
		public String selection = "";
		OFSDashboard dashboard;

		public void refresh() {
			if (dashboard != null) {
				dashboard.refresh();
			}
		}
	}
}
