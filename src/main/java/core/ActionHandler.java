package core;

import text.StringDecoder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JInternalFrame;

import org.pushingpixels.flamingo.api.common.AbstractCommandButton;

/**
 * Opens the window a ribbon button, a shortcut or a market-watch key stands for. As a listener it
 * goes by the label of the button that fired; the static methods serve the menus, the market
 * watch and the market depth window.
 */
public class ActionHandler implements ActionListener
{
	public void actionPerformed(ActionEvent e)
	{
		String label = ((AbstractCommandButton) e.getSource()).getText();

		if (label.equals(StringDecoder.decode(88456)))
			openFrame(new DisplayBackOffQueries());
		else if (label.equals(StringDecoder.decode(86719)))
			openFrame(new DisplayAccSummary(SDataStore.sessionToken));
		// equityButton is relabelled while marketOpen is set, so its three labels and append's
		// open the same window.
		else if (label.equals(StringDecoder.decode(118951)) || label.equals(StringDecoder.decode(121081)) || label.equals(StringDecoder.decode(121270)) || label.equals(StringDecoder.decode(118984)))
			openFrame(new WithDrawFundMenu());
		else if (label.equals(StringDecoder.decode(119016)))
			openFrame(new PledgeMenu());
		else if (label.equals(StringDecoder.decode(119041)))
			openFrame(new Margin_Report(label));
		else if (label.equals(StringDecoder.decode(87440)))
			openFrame(new FNOMrktWidePstnLmt());
		else if (label.equals(StringDecoder.decode(86620)))
			openFrame(new FNOFutCalculator());
		else if (label.equals(StringDecoder.decode(86645)))
			openFrame(new FNOOptCalculatorNew());
		else if (label.equals(StringDecoder.decode(132144)))
		{
			SDataStore.compactView = !SDataStore.compactView;
			SDataStore.parentFrame.initRestrictedMenuBar();
		}
		else if (label.equals(StringDecoder.decode(88092)))
			openFrame(new DisplayCapitalMainTerminalSquareOff());
		else if (label.equals(StringDecoder.decode(88128)))
			openFrame(new DisplayFNOMainTerminalSquareOff());
		else if (label.equals(StringDecoder.decode(88114)))
			openFrame(new DisplayCurrencyMainTerminalSquareOff());
		else if (label.equals(StringDecoder.decode(88246)))
			openFrame(new DisplayComAdminTrdBooks());
		else if (label.equals(StringDecoder.decode(132009)))
			openFrame(new DisplayComAdminOrdBooks());
		// The per-segment buttons of the dealer band carry the same labels as the File task's
		// segment pair, one book per segment.
		else if (label.equals(StringDecoder.decode(88227)))
			openSegmentBook(StringDecoder.decode(88793));
		else
			openSegmentBook(label);
	}

	/**
	 * Puts the window on the main window's desktop and brings it to the front.
	 */
	static void openFrame(JInternalFrame frame)
	{
		SDataStore.parentFrame.showInternal(frame);
	}

	/**
	 * The order book of one segment, chosen by the label of the File task's segment buttons:
	 * equity, F&O (NSE, BSE, spread), commodity, currency and mutual funds.
	 */
	static void openSegmentBook(String label)
	{
		if (label.equals(StringDecoder.decode(88793)))
			openEquityOrders();
		else if (label.equals(StringDecoder.decode(98411)) || label.equals(StringDecoder.decode(98424)) || label.equals(StringDecoder.decode(88261)))
			openOrders();
		else if (label.equals(StringDecoder.decode(88807)))
			openPortfolio2();
		else if (label.equals(StringDecoder.decode(88174)))
			showHistory();
		else if (label.equals(StringDecoder.decode(88201)))
			openFrame(new CurOrderSearch());
		else if (label.equals(StringDecoder.decode(88274)))
			openMutualFunds(StringDecoder.decode(79275));
	}

	static void openEquityOrders()
	{
		openFrame(new CAPOrdSearch(SDataStore.sessionToken, StringDecoder.decode(98411), StringDecoder.decode(98411)));
	}

	static void openEquityTrades()
	{
		openFrame(new CAPTrdSearch(SDataStore.sessionToken, StringDecoder.decode(98411), StringDecoder.decode(98411)));
	}

	/**
	 * Order entry for the symbol selected in the main window, in the order window of its segment;
	 * side is decode(4894) to buy or decode(4900) to sell.
	 */
	static void orderEntry(String side)
	{
		SDataStore.parentFrame.openOrderForSelection(side);
	}

	/**
	 * Currency order entry for the selected contract, the way the currency order window's own
	 * buy and sell keys open one.
	 */
	static void currencyOrderEntry(String side)
	{
		SDataStore.parentFrame.openOrderEntry(side, StringDecoder.decode(4907), SDataStore.parentFrame.getSelectedSymbol(), SDataStore.parentFrame.getSelectedSegment(), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(34));
	}

	/**
	 * The order dialog of one segment (FNOMenu's logoff button and CurrMenu's exit button open
	 * it for F&O and currency).
	 */
	static void orderDialog(String segment)
	{
		SDataStore.parentFrame.showOrderDialog(StringDecoder.decode(4894),StringDecoder.decode(4907),StringDecoder.decode(4907),StringDecoder.decode(4907),StringDecoder.decode(4907),StringDecoder.decode(4907),StringDecoder.decode(4907),StringDecoder.decode(4907),StringDecoder.decode(4907),StringDecoder.decode(4907),StringDecoder.decode(4907),StringDecoder.decode(4907),StringDecoder.decode(4907),StringDecoder.decode(4907),segment,StringDecoder.decode(4907),false);
	}

	/**
	 * Opens the mutual fund dashboard and shows the tab with the given title.
	 */
	static void openMutualFunds(String title)
	{
		SDataStore.parentFrame.openMFDashBoard();
		int tab = MFDashBoardForPIBClient.tabbedPane.indexOfTab(title);
		if (tab >= 0)
			MFDashBoardForPIBClient.tabbedPane.setSelectedIndex(tab);
	}

	/** Buy from the market depth window. */
	public static void buy()
	{
		orderEntry(StringDecoder.decode(4894));
	}

	/** Sell from the market depth window. */
	public static void sell()
	{
		orderEntry(StringDecoder.decode(4900));
	}

	/**
	 * Keypad plus in a market watch: buy the selected scrip, as Shift, Ctrl and Alt with keypad
	 * plus do in the F&O, currency and commodity tasks.
	 */
	public static void zoomIn()
	{
		buy();
	}

	/** Keypad minus in a market watch: sell the selected scrip. */
	public static void zoomOut()
	{
		sell();
	}

	/** Currency buy (CurrMenu open and quick buttons). */
	public static void handleOpen()
	{
		currencyOrderEntry(StringDecoder.decode(4894));
	}

	/** Currency sell (CurrMenu close and quick buttons). */
	public static void handleClose()
	{
		currencyOrderEntry(StringDecoder.decode(4900));
	}

	/** Advanced currency buy (Ctrl+F9), as Ctrl+Shift+F1 is for F&O. */
	public static void handleReport()
	{
		SDataStore.parentFrame.openAdvanceCurrOrder(StringDecoder.decode(4894));
	}

	/** Advanced currency sell. */
	public static void handleRefresh()
	{
		SDataStore.parentFrame.openAdvanceCurrOrder(StringDecoder.decode(4900));
	}

	/** Currency margin percentages; FNOMenu's button with the same label opens F&O's. */
	public static void handleAction()
	{
		openFrame(new CurMarginPercentage());
	}

	/** F&O margin percentages. */
	public static void openPortfolio()
	{
		openFrame(new FNOMarginPercentage());
	}

	/** F&O spread order book (Shift+F3; F3 with Ctrl or Alt or alone opens the order book of
	 * another segment). */
	public static void openPortfolio2()
	{
		openFrame(new FNO2L3LOrdSearch(SDataStore.sessionToken));
	}

	/** F&O trade book (F8). */
	public static void openReports()
	{
		openFrame(new FNOTrdSearch(SDataStore.sessionToken));
	}

	/** F&O order book. */
	public static void openOrders()
	{
		openFrame(new FNONLOrdSearch(SDataStore.sessionToken));
	}

	/** Net position (Ctrl+Alt+N). */
	public static void openWatchlist()
	{
		openFrame(new DisplayNetPosition(StringDecoder.decode(87171), false));
	}

	/** The welcome screen, whose main tab carries this button's label. */
	public static void openHelp()
	{
		SDataStore.parentFrame.showWelcomeScreen();
	}

	/** Daily MTM, whose title is this button's label. */
	public static void openSettings()
	{
		SDataStore.parentFrame.openDailyMTM();
	}

	/** F&O exercise requests (BSE F&O band). */
	public static void openSettings2()
	{
		openFrame(new DisplayFNOExercise());
	}

	/**
	 * Spread order entry for the selected contract on the given side (the F&O spread buttons),
	 * the way the spread window itself opens a new one.
	 */
	public static void openPage(String side)
	{
		SDataStore.parentFrame.placeOrder(StringDecoder.decode(4907), side, SDataStore.parentFrame.getSelectedSymbol(), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907));
	}

	/*
	 * The restricted task has one band per segment whose first two buttons share their labels
	 * with FNOMenu's trade book (F8) and order book buttons.
	 */

	/** Equity trade book. */
	public static void showSummary()
	{
		openEquityTrades();
	}

	/** Equity order book. */
	public static void showDetails()
	{
		openEquityOrders();
	}

	/** F&O trade book. */
	public static void showPositions()
	{
		openReports();
	}

	/** F&O order book. */
	public static void showBalances()
	{
		openOrders();
	}

	/** Commodity trade book. */
	public static void showHoldings()
	{
		openFrame(new DisplayCommodityTradeSearch());
	}

	/** Commodity order book. */
	public static void showHistory()
	{
		openFrame(new DisplayCommodityOrderSearch(SDataStore.sessionToken));
	}
}
