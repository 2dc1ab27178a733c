/*
 * Turns incoming order, trade and exchange packets into numbered, coloured text lines spread over
 * the tabs of an internal frame. The constructor reads SDataStore flags once to decide which panes
 * and tabs exist, and that set fixes the positional indices that selectTab and the getTabCount()
 * arithmetic rely on later. handleMessage switches on the packet's messageType and builds the
 * line. It writes the line through appendStyled, either directly or via handleExchangeMessage,
 * brings the matching tab forward and, for many codes, refreshes windows on SDataStore.parentFrame
 * that show the same client. Each pane and area keeps its own counter, which is incremented just
 * before its line is written, and showNotice feeds the same north area that the market notices
 * use.
 */
package core;

import text.StringDecoder;

import java.awt.Color;
import java.text.DecimalFormat;

import javax.swing.ImageIcon;
import javax.swing.JInternalFrame;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.basic.BasicInternalFrameUI;
import javax.swing.text.AttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

/**
 * Internal frame that gathers order, trade and exchange messages into tabbed, per-segment text
 * panes. selectTab uses positional indices, so every index used in this class depends on which
 * optional tabs the constructor added.
 */
public class MessageCenter extends JInternalFrame {
	/**
	 * Only nsePane and systemPane are always created. Every other pane is null unless its
	 * SDataStore flag was set when the frame was built. Writing to a null pane throws out of
	 * appendStyled and ends handleMessage in its catch block.
	 */
	private JTextPane nsePane, cashPane, lotPane, foPane, systemPane,
			bsePane, summaryPane, mainPane, ncdexPane, cdsPane, secondaryPane;
	/**
	 * Both areas are plain JTextArea components, which hold no per-character attributes. Every
	 * line in them is drawn in the area's own foreground, so the blue, red and black that
	 * handleMessage picks for the styled panes cannot reach these two.
	 */
	private JTextArea northArea, messageArea;
	/**
	 * The scroll panes are what tabs.setSelectedComponent looks up. If a scroll pane's tab was
	 * never added, JTabbedPane throws IllegalArgumentException, and handleMessage's catch logs it.
	 */
	private JScrollPane systemScroll, cashScroll, lotScroll, foScroll, nseScroll, northScroll,
			messageScroll, bseScroll, summaryScroll, mainScroll, ncdexScroll, cdsScroll, secondaryScroll;

	/**
	 * It is built with the field, before the constructor body runs, so the constructor can add
	 * tabs straight into it. Being protected, it is reachable from subclasses and from this
	 * package, and any tab added or removed there shifts the positional indices that selectTab
	 * callers and the getTabCount() arithmetic in handleMessage depend on.
	 */
	protected JTabbedPane tabs = new JTabbedPane();
	/**
	 * Running line numbers, one per pane. Each is incremented before its line is inserted, so the
	 * first line in a pane is numbered 1. Nothing in this class resets them.
	 */
	private int nseCount =0, cashCount=0, lotCount=0, foCount=0, lineWrapCount=0,
			northCount=0, messageCount = 0, bseCount = 0, textCount = 0,
			mainCount=0, ncdexCount = 0, cdsCount = 0, secondaryCount = 0, valueCount, whiteCount;

	private int spareCount = 0, spareCountC = 0, spareCountB = 0;

	/**
	 * Rate formatting depends on the layout. priceFormat is used for the nse/bse layouts,
	 * rateFormat for most others, and lotFormat for NSECD rates and the lot tab.
	 */
	private DecimalFormat priceFormat, rateFormat, lotFormat;

	/**
	 * Builds every pane and settles the tab set in one pass. Nothing else in this class adds or
	 * removes a tab, so the order fixed here holds for every later selectTab and getTabCount()
	 * call made by handleMessage and showNotice.
	 */
	public MessageCenter() {
		// The frame is resizable and maximizable, but neither closable nor iconifiable. The title
		// bar is then removed by clearing the north pane. That cast needs the installed look and
		// feel's internal frame UI to extend BasicInternalFrameUI, or it throws
		// ClassCastException.
		super(StringDecoder.decode(87719), true, false, true, false);

		((BasicInternalFrameUI) getUI()).setNorthPane(null);
		// Under exitOnError only the north tab is added, and it is coloured white on black further
		// down. The frame drops its border and goes black to match.
		if (SDataStore.exitOnError) {
			// Only the frame's own background changes here. The content pane is recoloured
			// separately, and only when sortAscending is set further down.
			setBackground(Color.black);
			setBorder(null);
		}

		// The format references are captured once, here. A later reassignment of the SDataStore
		// fields is not seen, but changes made to the same format objects are.
		priceFormat = SDataStore.priceFormat;
		// The pairing is easy to misread: rateFormat is the object SDataStore holds as
		// quantityFormat, and lotFormat is the one it holds as percentFormat. Any change to how
		// rates print in the 2xxx, 9xxxx, 12xxx, 22xxx or 42xxx layouts has to start from those
		// two SDataStore fields. Only the nse/bse layouts go through priceFormat.
		rateFormat = SDataStore.quantityFormat;
		lotFormat = SDataStore.percentFormat;

		// One icon instance is shared by every tab.
		ImageIcon messageIcon = new ImageIcon(StringDecoder.decode(151917));

		// nsePane is built whatever the flags, so the terminal styling below can address it
		// without a null check, even when its tab is not shown.
		nsePane = new JTextPane();
		// setEditable(false) blocks only typing and pasting by the user. appendStyled writes
		// through the StyledDocument, which this flag does not affect, so the pane still fills up
		// with lines.
		nsePane.setEditable(false);

		// The scroll pane, not the text pane, is what each tab holds. That is why every
		// setSelectedComponent call in this class passes a scroll pane; passing the text pane
		// itself would match no tab and make JTabbedPane throw.
		nseScroll = new JScrollPane(nsePane);
		// Tabs are added in a fixed order: nse, bse, cash, fo, lot, main, cds, ncdex, secondary,
		// messages, north. Each is present only when its flag holds. selectTab(0) and selectTab(1)
		// reach the nse and bse tabs only when both autoRefresh2 and hasPendingOrders were set.
		if (!SDataStore.exitOnError && SDataStore.autoRefresh2) {
			// Each addTab call passes the same decoded text as title and tooltip, so hovering over
			// a tab shows its label again.
			tabs.addTab(StringDecoder.decode(151935), messageIcon, nseScroll, StringDecoder.decode(151935));
		}

		// The bse tab and the summary pane below are both guarded by hasPendingOrders.
		if (!SDataStore.exitOnError && SDataStore.hasPendingOrders) {
			// bsePane and bseScroll stay null when this block is skipped. Every bse route then
			// fails: the non-NSE branches of 2012, 2072, 2222, 20730, 20750, 22220 and 22310, and
			// the bse route of handleExchangeMessage. Each of them bumps bseCount before the write
			// throws, so the number is spent with nothing on screen.
			bsePane = new JTextPane();
			bsePane.setEditable(false);

			bseScroll = new JScrollPane(bsePane);
			tabs.addTab(StringDecoder.decode(151942), messageIcon, bseScroll, StringDecoder.decode(151942));
		}

		// cashPane exists only under hideGrid. This is why the terminal styling further down
		// checks hideGrid before touching it.
		if (!SDataStore.exitOnError && SDataStore.hideGrid) {
			// cashPane backs the cash side of every 12xxx/82xxx pair, every spread and multi-leg
			// code, the exercise codes and one route of handleExchangeMessage. Without hideGrid,
			// or under exitOnError, each of those packets bumps cashCount and is then dropped when
			// the write throws.
			cashPane = new JTextPane();
			cashPane.setEditable(false);

			cashScroll = new JScrollPane(cashPane);
			tabs.addTab(StringDecoder.decode(151949), messageIcon, cashScroll, StringDecoder.decode(151949));
		}

		// foPane exists only under optionTwo. 82xxx packets and the fo route of
		// handleExchangeMessage select its scroll pane.
		if (!SDataStore.exitOnError && SDataStore.optionTwo) {
			// foPane takes the fo side of each 12xxx/82xxx pair. In those pairs the choice between
			// cash and fo is made by messageType alone, so an 82xxx packet lands here whatever its
			// exchange field says.
			foPane = new JTextPane();
			foPane.setEditable(false);

			foScroll = new JScrollPane(foPane);
			tabs.addTab(StringDecoder.decode(151957), messageIcon, foScroll, StringDecoder.decode(151957));
		}

		// lotPane exists only under marketOpen, and all 42xxx packets write to it.
		if (!SDataStore.exitOnError && SDataStore.marketOpen) {
			// Besides the 42xxx codes, one route of handleExchangeMessage writes here too, so a
			// 2xxx or 9xxxx packet whose exchange matches that route also needs marketOpen to be
			// shown.
			lotPane = new JTextPane();
			lotPane.setEditable(false);

			lotScroll = new JScrollPane(lotPane);
			tabs.addTab(StringDecoder.decode(151965), messageIcon, lotScroll, StringDecoder.decode(151965));
		}

		if (!SDataStore.exitOnError && (SDataStore.mode2 != 0 || SDataStore.mode2 == 0)) {
			// The main and cds tabs are added as a pair under intradayFlag. 22xxx and 37210/37211
			// packets for exchanges other than NCDEX write to them.
			if (SDataStore.intradayFlag) {
				// mainPane takes every 22xxx and 37210 packet whose exchange is not exactly
				// "NCDEX", so "ncdex" in lower case lands here. Its tab title decodes the same
				// value, 20756, as the name tested by handleExchangeMessage's main route, so that
				// route and this tab carry the same text.
				mainPane = new JTextPane();
				mainPane.setEditable(false);

				mainScroll = new JScrollPane(mainPane);
				tabs.addTab(StringDecoder.decode(20756), messageIcon, mainScroll, StringDecoder.decode(20756));

				// cdsPane takes only 37211 packets whose exchange is not exactly "NCDEX". Without
				// intradayFlag each such packet is dropped at the write, after cdsCount has
				// already moved.
				cdsPane = new JTextPane();
				cdsPane.setEditable(false);

				cdsScroll = new JScrollPane(cdsPane);
				tabs.addTab(StringDecoder.decode(151973), messageIcon, cdsScroll, StringDecoder.decode(151973));
			}

			// The ncdex and secondary tabs are added as a pair under optionFlag. They receive the
			// NCDEX side of the same packets.
			if (SDataStore.optionFlag) {
				// The tab title here and handleExchangeMessage's ncdex route both decode 20760, so
				// the exchange text that route matches is the same text this tab shows.
				ncdexPane = new JTextPane();
				ncdexPane.setEditable(false);

				ncdexScroll = new JScrollPane(ncdexPane);
				tabs.addTab(StringDecoder.decode(20760), messageIcon, ncdexScroll, StringDecoder.decode(20760));

				// secondaryPane takes only 37211 packets whose exchange is exactly "NCDEX".
				// Without optionFlag each such packet is dropped at the write, after
				// secondaryCount has already moved.
				secondaryPane = new JTextPane();
				secondaryPane.setEditable(false);

				secondaryScroll = new JScrollPane(secondaryPane);
				tabs.addTab(StringDecoder.decode(151987), messageIcon, secondaryScroll, StringDecoder.decode(151987));
			}
		}

		// systemPane is created whatever the flags, so the terminal styling can reach it without a
		// null check.
		systemPane = new JTextPane();
		systemPane.setEditable(false);
		// This black foreground does not last under sortAscending, because styleTerminalPane runs
		// on systemPane later in this constructor and sets green over it.
		systemPane.setForeground(Color.black);

		systemScroll = new JScrollPane(systemPane);

		// The summary pane is built under the same pair of conditions as the bse tab.
		if (SDataStore.hasPendingOrders && !SDataStore.exitOnError) {
			summaryPane = new JTextPane();
			summaryPane.setEditable(false);
			summaryPane.setForeground(Color.black);

			summaryScroll = new JScrollPane(summaryPane);
		}

		// Lines are inserted at offset 0 and the caret is then moved to 0, so this area reads
		// newest first. Word-boundary wrapping keeps long server texts inside the tab width.
		messageArea = new JTextArea();
		// messageArea takes only the 3333 and 9999 texts. Both insert at the top and number
		// through the shared messageCount, so the two codes interleave in one sequence.
		messageArea.setEditable(false);
		// setWrapStyleWord has an effect only while line wrap is on, so both calls are needed for
		// wrapping at word boundaries rather than at any character.
		messageArea.setLineWrap(true);
		messageArea.setWrapStyleWord(true);

		messageScroll = new JScrollPane(messageArea);
		// When present, the message tab is always second to last, just before north. Case 9999's
		// getTabCount() - 2 relies on this.
		if (!SDataStore.exitOnError) tabs.addTab(StringDecoder.decode(152003), messageIcon, messageScroll, StringDecoder.decode(152003));

		// Lines are appended at the end and the caret is moved to the end, so unlike the other
		// panes the north area reads oldest first.
		northArea = new JTextArea();
		// northArea takes the market open and close notices (6511, 6521, 6583, 6584), the 9998
		// texts, the 46xxx/86xxx exchange notices and every line written by showNotice. All of
		// them share northCount, so their numbers form one sequence.
		northArea.setEditable(false);
		northArea.setLineWrap(true);
		northArea.setWrapStyleWord(true);
		// Under exitOnError this is the only tab, so its colours are set here rather than by the
		// terminal styling.
		if (SDataStore.exitOnError) {
			northArea.setBackground(Color.black);
			northArea.setForeground(Color.white);
		}

		northScroll = new JScrollPane(northArea);
		// The north tab is added last and unconditionally, so getTabCount() - 1 always selects it.
		// Under exitOnError it is also index 0.
		tabs.addTab(StringDecoder.decode(152023), messageIcon, northScroll, StringDecoder.decode(152023));

		// sortAscending switches on the green-on-black terminal look. The content pane background
		// and empty border are set here, and the panes are recoloured just below.
		if (SDataStore.sortAscending) {
			getContentPane().setBackground(SDataStore.darkGreen);
			// An EmptyBorder with zero insets reserves no space at all. The exitOnError branch
			// above reaches the same look with a null border.
			setBorder(new EmptyBorder(0, 0, 0, 0));
		}

		// This second block runs after every pane has been built, so the styling calls never meet
		// a pane that is still to come.
		if (SDataStore.sortAscending) {
			// nsePane gets the terminal colours even when its tab was never added, because it
			// always exists.
			styleTerminalPane(nsePane);
			// cashPane is non-null only under hideGrid. The other optional panes keep their
			// default colours in this mode.
			if (SDataStore.hideGrid) styleTerminalPane(cashPane);
			styleTerminalArea(northArea);
			styleTerminalArea(messageArea);
			styleTerminalPane(systemPane);
		}

		// The default content pane of a JInternalFrame uses BorderLayout, so adding tabs without a
		// constraint puts it in the centre, where it takes all the space.
		getContentPane().add(tabs);
		// pack sizes the frame from the tab contents before it is shown.
		pack();
		// The super call already made the frame resizable; this repeats that setting after pack
		// has sized the frame.
		setResizable(true);
	}

	/**
	 * The index is positional; see the tab order in the constructor. An index outside the current
	 * tab count makes JTabbedPane throw IndexOutOfBoundsException. When the call comes from
	 * handleMessage, its catch logs the exception.
	 */
	public void selectTab(int idx) {
		// Example: with autoRefresh2, hasPendingOrders and hideGrid set and the other optional
		// flags clear, the tabs are nse 0, bse 1, cash 2, messages 3 and north 4, so selectTab(1)
		// shows bse. With autoRefresh2 clear instead, index 0 is bse, so the nse routes'
		// selectTab(0) still runs and brings that tab forward, since nsePane always exists.
		tabs.setSelectedIndex(idx);
	}

	/**
	 * Formats one packet by its transCode, writes it to the pane for its segment and brings that
	 * tab forward. Then, for many codes, it refreshes any open window that shows the same client.
	 * Any exception is logged and the packet is dropped. A counter incremented before the failure
	 * keeps its new value, so pane numbering can skip.
	 */
	public void handleMessage(packetMain packet) {
		// Declared before the try so the variable outlives it, though it is only read inside. It
		// keeps "" only when the cast fails, and the catch then drops the packet anyway.
		String quantityLabelRight = "";
		// The try wraps the cast, the placedBy filter and the whole switch. A failure anywhere,
		// including in a window refresh after the line was already written, ends only this packet.
		// Whatever was written before the failure stays on screen.
		try {
			// A packet that is not a packetInteractive throws ClassCastException here and goes
			// straight to the catch block.
			packetInteractive iPacket = (packetInteractive) packet;
			// "QTY" is set once the cast succeeds, and it becomes "LOT" only for exactly "NSECD".
			// A lower-case "nsecd" keeps QTY even where the layouts below treat it as NSECD for
			// rate formatting, because they compare ignoring case.
			quantityLabelRight = "QTY";
			// NSECD quantities are labelled LOT and all other exchanges QTY. Only the layouts that
			// print quantityLabelRight use this value.
			if ("NSECD".equals(iPacket.exchange)) quantityLabelRight = "LOT";

			// When mode2 is non-zero, packets whose placedBy does not match SDataStore.sessionToken
			// are dropped without a line. placedBy matches if it equals sessionToken ignoring case,
			// or equals it exactly after its first character is removed. Example: with sessionToken
			// "AB12", "ab12" and "XAB12" pass and "XAB13" is dropped.
			if (SDataStore.mode2 != 0) {
				// A null placedBy always passes. An empty placedBy, with a non-empty sessionToken,
				// reaches substring(1), throws, and the packet is logged and dropped.
				if (iPacket.placedBy != null && !SDataStore.sessionToken.equalsIgnoreCase(iPacket.placedBy) && !SDataStore.sessionToken.equals(iPacket.placedBy.substring(1))) return;
			}

			// Codes are grouped by segment:
			switch (iPacket.messageType) {
				// Product "D" prints CASH, "M" prints MARGIN, and any other code prints INTRADAY.
				// A null product throws at equals and the packet is dropped.
				case 2012: {
					// In this layout remainingQuantity, not disclosedQuantity, fills the DISCLOSED
					// QTY part, and validity follows GOOD TILL as received. The price is formatted
					// even when zero. Example: buy true, quantity 100, remainingQuantity 20 and
					// stopLossRate 0 give "BUY 100 SYM at Rs. <price> DISCLOSED QTY 20 GOOD TILL
					// <validity>" with no STOP LOSS part.
					String tc =
						iPacket.exchange + ": " +
								iPacket.timestamp + " REFERENCE NUMBER " +
								iPacket.referenceNumber + " EXCHANGE ORDER NUMBER " +
								iPacket.exchangeOrderNumber + " " +
								(iPacket.buy ? "BUY" : "SELL") +
								" " +
								iPacket.quantity + " " +
								iPacket.symbol + " at Rs. " +
								priceFormat.format(iPacket.price) + " " +
								(((iPacket.remainingQuantity != 0)?("DISCLOSED QTY " + iPacket.remainingQuantity):"")) + " " +
								"GOOD TILL " + iPacket.validity + " " +
								((iPacket.stopLossRate  > 0)?("STOP LOSS Rs. " + priceFormat.format(iPacket.stopLossRate)):" ") +
								" in PRODUCT " +
								((!iPacket.product.equals("D"))?((iPacket.product.equals("M"))?"MARGIN":"INTRADAY"):"CASH")
								+ " CLIENT ID " +
								iPacket.clientId +
								" CONFIRMED";

					// Every exchange other than exactly "NSE" goes to the bse pane, including
					// other segments and "nse" in lower case. The bse pane exists only under
					// hasPendingOrders. Blue marks a buy and red a sell. doLinkCheck is false, so
					// confirmations are not passed on to notifyMessage.
					if (!iPacket.exchange.equals("NSE")) {
						// The new counter value leads the line, so with bseCount at 7 this line
						// starts "8. ".
						bseCount++;
						appendStyled(bsePane, bseCount + ". " + tc + "\n",
								iPacket.buy ? Color.BLUE : Color.RED, false);
						// Index 1 is the bse tab only when the nse tab was added ahead of it.
						selectTab(1);
					} else {
						nseCount++;
						// nsePane always exists, so an exact "NSE" line is written even when the
						// nse tab was not added. It then has no tab to show in, and selectTab(0)
						// brings forward whatever tab is first.
						appendStyled(nsePane, nseCount + ". " + tc + "\n",
								iPacket.buy ? Color.BLUE : Color.RED, false);
						selectTab(0);
					}
					break;
				}

				// The two codes of each 2xxx/92xxx pair run the same body, and nothing inside
				// tests which one arrived, so both give the same text, colour and refreshes.
				case 2042: // ORDER_MODIFICATION_REJECTED
				case 92042: {
					// Example of the quantity part: quantity 100, remainingQuantity 40 and
					// disclosedQuantity 0 give "TOTAL  QTY  100 REM  QTY  40" followed by blanks
					// and "AT". disclosedQuantity 10 puts "DISCLOSED  QTY  10" before "AT". A
					// validity of "gtd", in any case, prints "GTD " and goodTillDate; any other
					// validity prints as received, and a null one throws.
					String modRejected;
					// The NSECD text differs from the others only in formatting rate and stop loss
					// with lotFormat. An exchangeOrderNumber that is blank after trimming omits
					// the "OF EXCHANGE ORDER NO" part; a null one throws.
					if (!iPacket.exchange.equalsIgnoreCase("NSECD"))
						modRejected =
							iPacket.exchange + ": " +
									iPacket.timestamp + " REFERENCE NUMBER " +
									iPacket.referenceNumber + ((iPacket.exchangeOrderNumber.trim().length() <= 0)?"":(" OF EXCHANGE ORDER NO " + iPacket.exchangeOrderNumber)) + " OF " +
									iPacket.side + " " +
									iPacket.symbol + " IN " +
									iPacket.product + " TOTAL  " +
									quantityLabelRight + "  " +
									iPacket.quantity + " REM  " +
									quantityLabelRight + "  " +
									iPacket.remainingQuantity + " " +
									((iPacket.disclosedQuantity != 0)?(("DISCLOSED  " + quantityLabelRight + "  " + iPacket.disclosedQuantity)):" ") + " AT " +
									(((iPacket.price != 0)?("Rs " + rateFormat.format(iPacket.price)):"MARKET")) + " " +
									((iPacket.stopLossRate > 0)? ("STOP LOSS Rs " + rateFormat.format(iPacket.stopLossRate)):" ") + " " +
									(((iPacket.validity.equalsIgnoreCase("GTD"))?("GTD " + iPacket.goodTillDate):iPacket.validity)) + " FOR CLIENT ID " +
									iPacket.clientId + " REQUEST PLACED BY " +
									iPacket.placedBy + " ORDER MODIFICATION REJECTED " +
									iPacket.text;
					else
						modRejected =
							iPacket.exchange + ": " +
									iPacket.timestamp + " REFERENCE NUMBER " +
									iPacket.referenceNumber + ((iPacket.exchangeOrderNumber.trim().length() <= 0)?"":(" OF EXCHANGE ORDER NO " + iPacket.exchangeOrderNumber)) + " OF " +
									iPacket.side + " " +
									iPacket.symbol + " IN " +
									iPacket.product + " TOTAL  " +
									quantityLabelRight + "  " +
									iPacket.quantity + " REM  " +
									quantityLabelRight + "  " +
									iPacket.remainingQuantity + " " +
									((iPacket.disclosedQuantity != 0)?(("DISCLOSED  " + quantityLabelRight + "  " + iPacket.disclosedQuantity)):" ") + " AT " +
									(((iPacket.price != 0)?("Rs " + lotFormat.format(iPacket.price)):"MARKET")) + " " +
									((iPacket.stopLossRate > 0)? ("STOP LOSS Rs " + lotFormat.format(iPacket.stopLossRate)):" ") + " " +
									(((iPacket.validity.equalsIgnoreCase("GTD"))?("GTD " + iPacket.goodTillDate):iPacket.validity)) + " FOR CLIENT ID " +
									iPacket.clientId + " REQUEST PLACED BY " +
									iPacket.placedBy + " ORDER MODIFICATION REJECTED " +
									iPacket.text;

					// The line colour comes from the buy flag, while the text shows side.
					handleExchangeMessage(iPacket.exchange, modRejected, iPacket.buy);

					// After display, the open window for the packet's segment is refreshed. This
					// happens only when the window exists and its client id equals the packet's,
					// ignoring case. NSE/BSE use themeName, NSEFO/BSEFO hintKeyC, MCX/NCDEX
					// dialogList and NSECD pollIntervalSec. Any other exchange refreshes nothing.
					if ("NSE".equals(iPacket.exchange) || "BSE".equals(iPacket.exchange)) {
						// The null test comes first and && stops there, so a window that is not
						// open is skipped without calling getClientId.
						if (SDataStore.parentFrame.themeName != null &&
							SDataStore.parentFrame.themeName.getClientId().equalsIgnoreCase(iPacket.clientId)) {
							SDataStore.parentFrame.themeName.refresh();
						}
					} else if ("NSEFO".equals(iPacket.exchange) || "BSEFO".equals(iPacket.exchange)) {
						// NSEFO and BSEFO are matched exactly here, so "nsefo" falls through to
						// the later branches and refreshes nothing.
						if (SDataStore.parentFrame.hintKeyC != null &&
							SDataStore.parentFrame.hintKeyC.getClientId().equalsIgnoreCase(iPacket.clientId)) {
							SDataStore.parentFrame.hintKeyC.refresh();
						}
					} else if (!"NSECD".equals(iPacket.exchange)) {
						if (("MCX".equals(iPacket.exchange) || "NCDEX".equals(iPacket.exchange)) &&
							SDataStore.parentFrame.dialogList != null &&
							SDataStore.parentFrame.dialogList.getClientId().equalsIgnoreCase(iPacket.clientId)) {
							SDataStore.parentFrame.dialogList.refresh();
						}
					} else {
						// Only an exchange of exactly "NSECD" gets here, because every other value
						// was taken by the branch above.
						if (SDataStore.parentFrame.pollIntervalSec != null &&
							SDataStore.parentFrame.pollIntervalSec.getClientId().equalsIgnoreCase(iPacket.clientId)) {
							SDataStore.parentFrame.pollIntervalSec.refresh();
						}
					}
					break;
				}

				// This is the 2012 nse/bse layout with two differences: a zero price prints
				// Market, and the packet's message follows the rejection text. No client window is
				// refreshed.
				case 2072: {
					// A null text from the packet is joined as the word "null" rather than
					// throwing, so this layout still prints when no reason came with the
					// rejection.
					String cancelRejected =
						iPacket.exchange + ": " +
								iPacket.timestamp + " REFERENCE NUMBER " +
								iPacket.referenceNumber + " EXCHANGE ORDER NUMBER " +
								iPacket.exchangeOrderNumber + " " +
								(iPacket.buy ? "BUY" : "SELL") +
								" " +
								iPacket.quantity + " " +
								iPacket.symbol + " at " +
								((iPacket.price != 0)?("Rs. " + priceFormat.format(iPacket.price)):"Market") + " " +
								(((iPacket.remainingQuantity != 0)?("DISCLOSED QTY " + iPacket.remainingQuantity):"")) + " " +
								"GOOD TILL " + iPacket.validity + " " +
								((iPacket.stopLossRate  > 0)?("STOP LOSS Rs. " + priceFormat.format(iPacket.stopLossRate)):" ") +
								" in PRODUCT " +
								((!iPacket.product.equals("D"))?((iPacket.product.equals("M"))?"MARGIN":"INTRADAY"):"CASH")
								+ " CLIENT ID " +
								iPacket.clientId +
								" ORDER CANCELLATION REQUEST REJECTED - " + iPacket.text;

					// The colour comes from buy, the same flag that printed BUY or SELL in the
					// text, so text and colour agree here. The layouts that print side take their
					// colour from buy instead, so there the two come from different fields.
					if (!iPacket.exchange.equals("NSE")) {
						bseCount++;
						appendStyled(bsePane, bseCount + ". " + cancelRejected + "\n",
								iPacket.buy ? Color.BLUE : Color.RED, false);
						selectTab(1);
					} else {
						nseCount++;
						appendStyled(nsePane, nseCount + ". " + cancelRejected + "\n",
								iPacket.buy ? Color.BLUE : Color.RED, false);
						selectTab(0);
					}
					break;
				}

				case 2073: // ORDER_CONFIRMATION
				case 92073: {
					// message starts empty, but both branches below assign it, so the empty value
					// never reaches a pane.
					String message = "";
					// ngs is the status suffix placed after placedBy. It is settled before either
					// layout is built, so the NSECD and other branches share it.
					String ngs = "ORDER CONFIRMED";
					// offline is compared ignoring case. A null offline throws and the packet is
					// dropped.
					if (iPacket.offline.equalsIgnoreCase("YES")) {
						ngs = "OFFLINE ORDER CONFIRMED";
					}
					// The partial status overrides both confirmed texts, including the offline
					// one. It needs a positive quantity, a remaining quantity different from it,
					// and some traded quantity. Example: quantity 100, remaining 40, traded 60
					// gives PARTIALLY TRADED. Quantity 100 with remaining 100 stays confirmed, and
					// quantity 0 never becomes partial.
					if (iPacket.quantity > 0 && iPacket.quantity != iPacket.remainingQuantity) {
						// Example: quantity 100, remaining 40 and traded 0 keep the confirmed
						// text, because the traded quantity must also be positive.
						if (iPacket.tradedQuantity > 0) ngs = "PARTIALLY TRADED";
					}

					// The layout test compares "NSECD" ignoring case, while the refresh chain
					// below compares exactly. A packet with "nsecd" therefore gets lotFormat rates
					// here but then matches no refresh branch.
					if (!iPacket.exchange.equalsIgnoreCase("NSECD"))
						message =
								iPacket.exchange + ": " +
										iPacket.timestamp + " REFERENCE NUMBER " +
										iPacket.referenceNumber + " OF EXCHANGE ORDER NO " +
										iPacket.exchangeOrderNumber + " OF " +
										iPacket.side + " " +
										iPacket.symbol + " IN " +
										iPacket.product + " TOTAL  " +
										quantityLabelRight + "  " +
										iPacket.quantity + " REM  " +
										quantityLabelRight + "  " +
										iPacket.remainingQuantity + " " +
										((iPacket.disclosedQuantity != 0)?(("DISCLOSED  " + quantityLabelRight + "  " + iPacket.disclosedQuantity)):" ") + " AT " +
										(((iPacket.price != 0)?("Rs " + rateFormat.format(iPacket.price)):"MARKET")) + " " +
										((iPacket.stopLossRate > 0)? ("STOP LOSS Rs " + rateFormat.format(iPacket.stopLossRate)):" ") + " " +
										(((iPacket.validity.equalsIgnoreCase("GTD"))?("GTD " + iPacket.goodTillDate):iPacket.validity)) + " FOR CLIENT ID " +
										iPacket.clientId + " REQUEST PLACED BY " +
										iPacket.placedBy + " " +
										ngs;
					else
						message =
								iPacket.exchange + ": " +
										iPacket.timestamp + " REFERENCE NUMBER " +
										iPacket.referenceNumber + " OF EXCHANGE ORDER NO " +
										iPacket.exchangeOrderNumber + " OF " +
										iPacket.side + " " +
										iPacket.symbol + " IN " +
										iPacket.product + " TOTAL  " +
										quantityLabelRight + "  " +
										iPacket.quantity + " REM  " +
										quantityLabelRight + "  " +
										iPacket.remainingQuantity + " " +
										((iPacket.disclosedQuantity != 0)?(("DISCLOSED  " + quantityLabelRight + "  " + iPacket.disclosedQuantity)):" ") + " AT " +
										(((iPacket.price != 0)?("Rs " + lotFormat.format(iPacket.price)):"MARKET")) + " " +
										((iPacket.stopLossRate > 0)? ("STOP LOSS Rs " + lotFormat.format(iPacket.stopLossRate)):" ") + " " +
										(((iPacket.validity.equalsIgnoreCase("GTD"))?("GTD " + iPacket.goodTillDate):iPacket.validity)) + " FOR CLIENT ID " +
										iPacket.clientId + " REQUEST PLACED BY " +
										iPacket.placedBy + " " +
										ngs;

					// For MCX and NCDEX a confirmation refreshes settledFills as well as
					// dialogList. The modification case refreshes only NSE/BSE.
					handleExchangeMessage(iPacket.exchange, message, iPacket.buy);

					// Apart from the settledFills step, this chain differs from 2042's in one
					// test: BSEFO is matched ignoring case, so "bsefo" refreshes hintKeyC here
					// while NSEFO still needs an exact match.
					if ("NSE".equals(iPacket.exchange) || "BSE".equals(iPacket.exchange)) {
						if (SDataStore.parentFrame.themeName != null &&
							SDataStore.parentFrame.themeName.getClientId().equalsIgnoreCase(iPacket.clientId)) {
							SDataStore.parentFrame.themeName.refresh();
						}
					} else if ("NSEFO".equals(iPacket.exchange) || "BSEFO".equalsIgnoreCase(iPacket.exchange)) {
						if (SDataStore.parentFrame.hintKeyC != null &&
							SDataStore.parentFrame.hintKeyC.getClientId().equalsIgnoreCase(iPacket.clientId)) {
							SDataStore.parentFrame.hintKeyC.refresh();
						}
					} else if (!"NSECD".equals(iPacket.exchange)) {
						// dialogList and settledFills are tested one after the other, each on its
						// own terms, so either, both or neither may refresh for one packet.
						if ("MCX".equals(iPacket.exchange) || "NCDEX".equals(iPacket.exchange)) {
							if (SDataStore.parentFrame.dialogList != null &&
								SDataStore.parentFrame.dialogList.getClientId().equalsIgnoreCase(iPacket.clientId)) {
								SDataStore.parentFrame.dialogList.refresh();
							}

							// settledFills is not matched by getClientId. It is matched by the
							// value in column 0 of its selected row, and is refreshed with true.
							if (SDataStore.parentFrame.settledFills != null &&
								SDataStore.parentFrame.settledFills.getValueAt(SDataStore.parentFrame.settledFills.tableModel.getSelectedRow(), 0).equalsIgnoreCase(iPacket.clientId)) {
								SDataStore.parentFrame.settledFills.refresh(true);
							}
						}
					} else {
						// In this case NSECD refreshes only pollIntervalSec; the 92222 trade case
						// adds cacheEnabled after it.
						if (SDataStore.parentFrame.pollIntervalSec != null &&
							SDataStore.parentFrame.pollIntervalSec.getClientId().equalsIgnoreCase(iPacket.clientId)) {
							SDataStore.parentFrame.pollIntervalSec.refresh();
						}
					}
					break;
				}

				case 2074: // ORDER_MODIFICATION_CONFIRMATION
				case 92074: {
					// Example: offline "yes", in any case, with exchange "NSECD" takes the offline
					// branch and prints rates through rateFormat. The same packet with offline
					// "NO" takes the NSECD branch and lotFormat. A null offline throws before any
					// text is built, so nothing is written.
					String sOM;
					// Online modifications use lotFormat for NSECD. The offline branch uses
					// rateFormat for every exchange and ends with OFFLINE ORDER MODIFIED.
					if (!iPacket.offline.equalsIgnoreCase("YES")) {
						// As in 2073, this test ignores case, so "nsecd" also gets lotFormat while
						// keeping the QTY label.
						if (!iPacket.exchange.equalsIgnoreCase("NSECD"))
							sOM =
								iPacket.exchange + ": " +
										iPacket.timestamp + " REFERENCE NUMBER " +
										iPacket.referenceNumber + " OF EXCHANGE ORDER NO " +
										iPacket.exchangeOrderNumber + " OF " +
										iPacket.side + " " +
										iPacket.symbol + " IN " +
										iPacket.product + " TOTAL  " +
										quantityLabelRight + "  " +
										iPacket.quantity + " REM  " +
										quantityLabelRight + "  " +
										iPacket.remainingQuantity + " " +
										((iPacket.disclosedQuantity != 0)?(("DISCLOSED  " + quantityLabelRight + "  " + iPacket.disclosedQuantity)):" ") + " AT " +
										(((iPacket.price != 0)?("Rs " + rateFormat.format(iPacket.price)):"MARKET")) + " " +
										((iPacket.stopLossRate > 0)? ("STOP LOSS Rs " + rateFormat.format(iPacket.stopLossRate)):" ") + " " +
										(((iPacket.validity.equalsIgnoreCase("GTD"))?("GTD " + iPacket.goodTillDate):iPacket.validity)) + " FOR CLIENT ID " +
										iPacket.clientId + " REQUEST PLACED BY " +
										iPacket.placedBy + " ORDER MODIFIED";
						else
							sOM =
								iPacket.exchange + ": " +
										iPacket.timestamp + " REFERENCE NUMBER " +
										iPacket.referenceNumber + " OF EXCHANGE ORDER NO " +
										iPacket.exchangeOrderNumber + " OF " +
										iPacket.side + " " +
										iPacket.symbol + " IN " +
										iPacket.product + " TOTAL  " +
										quantityLabelRight + "  " +
										iPacket.quantity + " REM  " +
										quantityLabelRight + "  " +
										iPacket.remainingQuantity + " " +
										((iPacket.disclosedQuantity != 0)?(("DISCLOSED  " + quantityLabelRight + "  " + iPacket.disclosedQuantity)):" ") + " AT " +
										(((iPacket.price != 0)?("Rs " + lotFormat.format(iPacket.price)):"MARKET")) + " " +
										((iPacket.stopLossRate > 0)? ("STOP LOSS Rs " + lotFormat.format(iPacket.stopLossRate)):" ") + " " +
										(((iPacket.validity.equalsIgnoreCase("GTD"))?("GTD " + iPacket.goodTillDate):iPacket.validity)) + " FOR CLIENT ID " +
										iPacket.clientId + " REQUEST PLACED BY " +
										iPacket.placedBy + " ORDER MODIFIED";
					} else {
						// Offline texts skip the NSECD split, so an NSECD offline modification
						// prints rates through rateFormat.
						sOM =
							iPacket.exchange + ": " +
									iPacket.timestamp + " REFERENCE NUMBER " +
									iPacket.referenceNumber + " OF EXCHANGE ORDER NO " +
									iPacket.exchangeOrderNumber + " OF " +
									iPacket.side + " " +
									iPacket.symbol + " IN " +
									iPacket.product + " TOTAL  " +
									quantityLabelRight + "  " +
									iPacket.quantity + " REM  " +
									quantityLabelRight + "  " +
									iPacket.remainingQuantity + " " +
									((iPacket.disclosedQuantity != 0)?(("DISCLOSED  " + quantityLabelRight + "  " + iPacket.disclosedQuantity)):" ") + " AT " +
									(((iPacket.price != 0)?("Rs " + rateFormat.format(iPacket.price)):"MARKET")) + " " +
									((iPacket.stopLossRate > 0)? ("STOP LOSS Rs " + rateFormat.format(iPacket.stopLossRate)):" ") + " " +
									(((iPacket.validity.equalsIgnoreCase("GTD"))?("GTD " + iPacket.goodTillDate):iPacket.validity)) + " FOR CLIENT ID " +
									iPacket.clientId + " REQUEST PLACED BY " +
									iPacket.placedBy + " OFFLINE ORDER MODIFIED";
					}

					handleExchangeMessage(iPacket.exchange, sOM, iPacket.buy);
					// Unlike the other 2xxx confirmations, a modification refreshes only the
					// NSE/BSE window.
					if ("NSE".equals(iPacket.exchange) ||
							"BSE".equals(iPacket.exchange)) {
						if (SDataStore.parentFrame.themeName != null &&
								SDataStore.parentFrame.themeName.getClientId().equalsIgnoreCase(iPacket.clientId)) {
							SDataStore.parentFrame.themeName.refresh();
						}
					}
					break;
				}

				case 2075: // ORDER_CANCELLATION_CONFORMATION
				case 92075: {
					// Offline is tested before the exchange, so the NSECD split exists only for
					// online cancellations. A null offline throws here, and no line is written.
					String cOC;
					// Cancellations use the same structure as modifications. The offline branch
					// uses rateFormat for every exchange and says OFFLINE ORDER CANCELLED.
					if (!iPacket.offline.equalsIgnoreCase("YES")) {
						if (!iPacket.exchange.equalsIgnoreCase("NSECD"))
							cOC =
								iPacket.exchange + ": " +
										iPacket.timestamp + " REFERENCE NUMBER " +
										iPacket.referenceNumber + " OF EXCHANGE ORDER NO " +
										iPacket.exchangeOrderNumber + " OF " +
										iPacket.side + " " +
										iPacket.symbol + " IN " +
										iPacket.product + " TOTAL  " +
										quantityLabelRight + "  " +
										iPacket.quantity + " REM  " +
										quantityLabelRight + "  " +
										iPacket.remainingQuantity + " " +
										((iPacket.disclosedQuantity != 0)?(("DISCLOSED  " + quantityLabelRight + "  " + iPacket.disclosedQuantity)):" ") + " AT " +
										(((iPacket.price != 0)?("Rs " + rateFormat.format(iPacket.price)):"MARKET")) + " " +
										((iPacket.stopLossRate > 0)? ("STOP LOSS Rs " + rateFormat.format(iPacket.stopLossRate)):" ") + " " +
										(((iPacket.validity.equalsIgnoreCase("GTD"))?("GTD " + iPacket.goodTillDate):iPacket.validity)) + " FOR CLIENT ID " +
										iPacket.clientId + " REQUEST PLACED BY " +
										iPacket.placedBy + " ORDER CANCELLED";
						else
							cOC =
								iPacket.exchange + ": " +
										iPacket.timestamp + " REFERENCE NUMBER " +
										iPacket.referenceNumber + " OF EXCHANGE ORDER NO " +
										iPacket.exchangeOrderNumber + " OF " +
										iPacket.side + " " +
										iPacket.symbol + " IN " +
										iPacket.product + " TOTAL  " +
										quantityLabelRight + "  " +
										iPacket.quantity + " REM  " +
										quantityLabelRight + "  " +
										iPacket.remainingQuantity + " " +
										((iPacket.disclosedQuantity != 0)?(("DISCLOSED  " + quantityLabelRight + "  " + iPacket.disclosedQuantity)):" ") + " AT " +
										(((iPacket.price != 0)?("Rs " + lotFormat.format(iPacket.price)):"MARKET")) + " " +
										((iPacket.stopLossRate > 0)? ("STOP LOSS Rs " + lotFormat.format(iPacket.stopLossRate)):" ") + " " +
										(((iPacket.validity.equalsIgnoreCase("GTD"))?("GTD " + iPacket.goodTillDate):iPacket.validity)) + " FOR CLIENT ID " +
										iPacket.clientId + " REQUEST PLACED BY " +
										iPacket.placedBy + " ORDER CANCELLED";
					} else {
						// Like the offline modification text, this ignores the NSECD lot
						// formatting.
						cOC =
							iPacket.exchange + ": " +
									iPacket.timestamp + " REFERENCE NUMBER " +
									iPacket.referenceNumber + " OF EXCHANGE ORDER NO " +
									iPacket.exchangeOrderNumber + " OF " +
									iPacket.side + " " +
									iPacket.symbol + " IN " +
									iPacket.product + " TOTAL  " +
									quantityLabelRight + "  " +
									iPacket.quantity + " REM  " +
									quantityLabelRight + "  " +
									iPacket.remainingQuantity + " " +
									((iPacket.disclosedQuantity != 0)?(("DISCLOSED  " + quantityLabelRight + "  " + iPacket.disclosedQuantity)):" ") + " AT " +
									(((iPacket.price != 0)?("Rs " + rateFormat.format(iPacket.price)):"MARKET")) + " " +
									((iPacket.stopLossRate > 0)? ("STOP LOSS Rs " + rateFormat.format(iPacket.stopLossRate)):" ") + " " +
									(((iPacket.validity.equalsIgnoreCase("GTD"))?("GTD " + iPacket.goodTillDate):iPacket.validity)) + " FOR CLIENT ID " +
									iPacket.clientId + " REQUEST PLACED BY " +
									iPacket.placedBy + " OFFLINE ORDER CANCELLED";
					}

					// After display, cancellations refresh the same windows as confirmations,
					// including settledFills for MCX and NCDEX.
					handleExchangeMessage(iPacket.exchange, cOC, iPacket.buy);

					// Unlike 2073's chain, NSEFO and BSEFO are both matched exactly here, so
					// "bsefo" refreshes nothing after a cancellation.
					if ("NSE".equals(iPacket.exchange) || "BSE".equals(iPacket.exchange)) {
						if (SDataStore.parentFrame.themeName != null &&
								SDataStore.parentFrame.themeName.getClientId().equalsIgnoreCase(iPacket.clientId)) {
							SDataStore.parentFrame.themeName.refresh();
						}
					} else if ("NSEFO".equals(iPacket.exchange) || "BSEFO".equals(iPacket.exchange)) {
						if (SDataStore.parentFrame.hintKeyC != null &&
							SDataStore.parentFrame.hintKeyC.getClientId().equalsIgnoreCase(iPacket.clientId)) {
							SDataStore.parentFrame.hintKeyC.refresh();
						}
					} else if (!"NSECD".equals(iPacket.exchange)) {
						if ("MCX".equals(iPacket.exchange) || "NCDEX".equals(iPacket.exchange)) {
							if (SDataStore.parentFrame.dialogList != null &&
									SDataStore.parentFrame.dialogList.getClientId().equalsIgnoreCase(iPacket.clientId)) {
								SDataStore.parentFrame.dialogList.refresh();
							}

							if (SDataStore.parentFrame.settledFills != null &&
									SDataStore.parentFrame.settledFills.getValueAt(SDataStore.parentFrame.settledFills.tableModel.getSelectedRow(), 0).equalsIgnoreCase(iPacket.clientId)) {
								SDataStore.parentFrame.settledFills.refresh(true);
							}
						}
					} else {
						if (SDataStore.parentFrame.pollIntervalSec != null &&
								SDataStore.parentFrame.pollIntervalSec.getClientId().equalsIgnoreCase(iPacket.clientId)) {
							SDataStore.parentFrame.pollIntervalSec.refresh();
						}
					}
					break;
				}

				case 2170:
				case 92170: {
					String freezeMsg;
					// Example: exchange "NSECD" gives "TOTAL  LOT  ..." with lotFormat rates,
					// since quantityLabelRight became LOT earlier. "nsecd" gets lotFormat here but
					// keeps "QTY".
					if (!iPacket.exchange.equalsIgnoreCase("NSECD"))
						freezeMsg =
							iPacket.exchange + ": " +
									iPacket.timestamp + " REFERENCE NUMBER " +
									iPacket.referenceNumber + " OF EXCHANGE ORDER NO " +
									iPacket.exchangeOrderNumber + " OF " +
									iPacket.side + " " +
									iPacket.symbol + " IN " +
									iPacket.product + " TOTAL  " +
									quantityLabelRight + "  " +
									iPacket.quantity + " REM  " +
									quantityLabelRight + "  " +
									iPacket.remainingQuantity + " " +
									((iPacket.disclosedQuantity != 0)?(("DISCLOSED  " + quantityLabelRight + "  " + iPacket.disclosedQuantity)):" ") + " AT " +
									(((iPacket.price != 0)?("Rs " + rateFormat.format(iPacket.price)):"MARKET")) + " " +
									((iPacket.stopLossRate > 0)? ("STOP LOSS Rs " + rateFormat.format(iPacket.stopLossRate)):" ") + " " +
									(((iPacket.validity.equalsIgnoreCase("GTD"))?("GTD " + iPacket.goodTillDate):iPacket.validity)) + " FOR CLIENT ID " +
									iPacket.clientId + " REQUEST PLACED BY " +
									iPacket.placedBy + " IS FREEZED - " + iPacket.text;
					else
						freezeMsg =
							iPacket.exchange + ": " +
									iPacket.timestamp + " REFERENCE NUMBER " +
									iPacket.referenceNumber + " OF EXCHANGE ORDER NO " +
									iPacket.exchangeOrderNumber + " OF " +
									iPacket.side + " " +
									iPacket.symbol + " IN " +
									iPacket.product + " TOTAL  " +
									quantityLabelRight + "  " +
									iPacket.quantity + " REM  " +
									quantityLabelRight + "  " +
									iPacket.remainingQuantity + " " +
									((iPacket.disclosedQuantity != 0)?(("DISCLOSED  " + quantityLabelRight + "  " + iPacket.disclosedQuantity)):" ") + " AT " +
									(((iPacket.price != 0)?("Rs " + lotFormat.format(iPacket.price)):"MARKET")) + " " +
									((iPacket.stopLossRate > 0)? ("STOP LOSS Rs " + lotFormat.format(iPacket.stopLossRate)):" ") + " " +
									(((iPacket.validity.equalsIgnoreCase("GTD"))?("GTD " + iPacket.goodTillDate):iPacket.validity)) + " FOR CLIENT ID " +
									iPacket.clientId + " REQUEST PLACED BY " +
									iPacket.placedBy + " IS FREEZED - " + iPacket.text;

					// Freeze notices are only displayed; no client window is refreshed.
					handleExchangeMessage(iPacket.exchange, freezeMsg, iPacket.buy);
					break;
				}

				case 2212:
				case 92212: {
					// The stop-loss part prints only when stopLossRate is above zero. A zero or
					// negative value leaves a single space, so the price part is followed by
					// blanks and then the validity part.
					String slConfirm;
					// Stop-loss confirmations use the common 2xxx layout with lotFormat for NSECD,
					// then refresh the same windows as an order confirmation.
					if (!iPacket.exchange.equalsIgnoreCase("NSECD"))
						slConfirm =
							iPacket.exchange + ": " +
									iPacket.timestamp + " REFERENCE NUMBER " +
									iPacket.referenceNumber + " OF EXCHANGE ORDER NO " +
									iPacket.exchangeOrderNumber + " OF " +
									iPacket.side + " " +
									iPacket.symbol + " IN " +
									iPacket.product + " TOTAL  " +
									quantityLabelRight + "  " +
									iPacket.quantity + " REM  " +
									quantityLabelRight + "  " +
									iPacket.remainingQuantity + " " +
									((iPacket.disclosedQuantity != 0)?(("DISCLOSED  " + quantityLabelRight + "  " + iPacket.disclosedQuantity)):" ") + " AT " +
									(((iPacket.price != 0)?("Rs " + rateFormat.format(iPacket.price)):"MARKET")) + " " +
									((iPacket.stopLossRate > 0)?("STOP LOSS Rs " + rateFormat.format(iPacket.stopLossRate)):" ") + " " +
									(((iPacket.validity.equalsIgnoreCase("GTD"))?("GTD " + iPacket.goodTillDate):iPacket.validity)) + " FOR CLIENT ID " +
									iPacket.clientId + " REQUEST PLACED BY " +
									iPacket.placedBy + " STOP LOSS ORDER CONFIRMED";
					else
						slConfirm =
							iPacket.exchange + ": " +
									iPacket.timestamp + " REFERENCE NUMBER " +
									iPacket.referenceNumber + " OF EXCHANGE ORDER NO " +
									iPacket.exchangeOrderNumber + " OF " +
									iPacket.side + " " +
									iPacket.symbol + " IN " +
									iPacket.product + " TOTAL  " +
									quantityLabelRight + "  " +
									iPacket.quantity + " REM  " +
									quantityLabelRight + "  " +
									iPacket.remainingQuantity + " " +
									((iPacket.disclosedQuantity != 0)?(("DISCLOSED  " + quantityLabelRight + "  " + iPacket.disclosedQuantity)):" ") + " AT " +
									(((iPacket.price != 0)?("Rs " + lotFormat.format(iPacket.price)):"MARKET")) + " " +
									((iPacket.stopLossRate > 0)? ("STOP LOSS Rs " + lotFormat.format(iPacket.stopLossRate)):" ") + " " +
									(((iPacket.validity.equalsIgnoreCase("GTD"))?("GTD " + iPacket.goodTillDate):iPacket.validity)) + " FOR CLIENT ID " +
									iPacket.clientId + " REQUEST PLACED BY " +
									iPacket.placedBy + " STOP LOSS ORDER CONFIRMED";

					handleExchangeMessage(iPacket.exchange, slConfirm, iPacket.buy);

					if ("NSE".equals(iPacket.exchange) || "BSE".equals(iPacket.exchange)) {
						if (SDataStore.parentFrame.themeName != null &&
								SDataStore.parentFrame.themeName.getClientId().equalsIgnoreCase(iPacket.clientId)) {
							SDataStore.parentFrame.themeName.refresh();
						}
					} else if ("NSEFO".equals(iPacket.exchange) || "BSEFO".equals(iPacket.exchange)) {
						if (SDataStore.parentFrame.hintKeyC != null &&
							SDataStore.parentFrame.hintKeyC.getClientId().equalsIgnoreCase(iPacket.clientId)) {
							SDataStore.parentFrame.hintKeyC.refresh();
						}
					} else if (!"NSECD".equals(iPacket.exchange)) {
						if ("MCX".equals(iPacket.exchange) || "NCDEX".equals(iPacket.exchange)) {
							if (SDataStore.parentFrame.dialogList != null &&
									SDataStore.parentFrame.dialogList.getClientId().equalsIgnoreCase(iPacket.clientId)) {
								SDataStore.parentFrame.dialogList.refresh();
							}

							if (SDataStore.parentFrame.settledFills != null &&
									SDataStore.parentFrame.settledFills.getValueAt(SDataStore.parentFrame.settledFills.tableModel.getSelectedRow(), 0).equalsIgnoreCase(iPacket.clientId)) {
								SDataStore.parentFrame.settledFills.refresh(true);
							}
						}
					} else {
						if (SDataStore.parentFrame.pollIntervalSec != null &&
								SDataStore.parentFrame.pollIntervalSec.getClientId().equalsIgnoreCase(iPacket.clientId)) {
							SDataStore.parentFrame.pollIntervalSec.refresh();
						}
					}
					break;
				}

				// Trades use the nse/bse layout and print the traded quantity OUT OF
				// totalQuantity. doLinkCheck is true, so the line is also passed to notifyMessage
				// when symbolCache is on.
				case 2222: { // TRADED
					// Example: buy false, quantity 25 and totalQuantity 100 give "TRADE : SELL
					// against REFERENCE NUMBER ... SYM 25 OUT OF 100 at Rs. <price>", drawn in
					// red. The price is always formatted, so a zero price prints as a number.
					String tt =
						iPacket.exchange + ": " +
								iPacket.timestamp + " TRADE : " +
								(iPacket.buy ? "BUY" : "SELL") +
								" against REFERENCE NUMBER " +
								iPacket.referenceNumber +
								" EXCHANGE ORDER NUMBER " +
								iPacket.exchangeOrderNumber + " " +
								iPacket.symbol + " " +
								iPacket.quantity + " OUT OF " +
								iPacket.totalQuantity + " at Rs. " +
								priceFormat.format(iPacket.price) + "  in PRODUCT " +
								((!iPacket.product.equals("D"))?((iPacket.product.equals("M"))?"MARGIN":"INTRADAY"):"CASH")
								+ " CLIENTID " + iPacket.clientId +
								" TRADE NUMBER " + iPacket.tradeNumber;

					// As in 2012, anything but exactly "NSE" goes to the bse pane.
					if (!iPacket.exchange.equals("NSE")) {
						bseCount++;
						// The text handed on to notifyMessage is the whole line, counter prefix
						// and trailing newline included, together with the colour chosen here.
						appendStyled(bsePane, bseCount + ". " + tt + "\n",
								 iPacket.buy ? Color.BLUE : Color.RED, true);
						selectTab(1);
					} else {
						nseCount++;
						appendStyled(nsePane, nseCount + ". " + tt + "\n",
								 iPacket.buy ? Color.BLUE : Color.RED, true);
						selectTab(0);
					}
					break;
				}

				// Rejections are displayed with the packet's message appended. No client window is
				// refreshed.
				case 2231: // ORDER_NOT_CONFIRMED
				case 92231: {
					String oNC;
					// The reason follows ORDER REJECTED with a single space and no dash, where the
					// 12xxx and 42xxx rejections put " - " before it.
					if (!iPacket.exchange.equalsIgnoreCase("NSECD"))
						oNC =
							iPacket.exchange + ": " +
									iPacket.timestamp + " REFERENCE NUMBER " +
									iPacket.referenceNumber + ((iPacket.exchangeOrderNumber.trim().length() <= 0)?"":(" OF EXCHANGE ORDER NO " + iPacket.exchangeOrderNumber)) + " OF " +
									iPacket.side + " " +
									iPacket.symbol + " IN " +
									iPacket.product + " TOTAL  " +
									quantityLabelRight + "  " +
									iPacket.quantity + " REM  " +
									quantityLabelRight + "  " +
									iPacket.remainingQuantity + " " +
									((iPacket.disclosedQuantity != 0)?(("DISCLOSED  " + quantityLabelRight + "  " + iPacket.disclosedQuantity)):" ") + " AT " +
									(((iPacket.price != 0)?("Rs " + rateFormat.format(iPacket.price)):"MARKET")) + " " +
									((iPacket.stopLossRate > 0)? ("STOP LOSS Rs " + rateFormat.format(iPacket.stopLossRate)):" ") + " " +
									(((iPacket.validity.equalsIgnoreCase("GTD"))?("GTD " + iPacket.goodTillDate):iPacket.validity)) + " FOR CLIENT ID " +
									iPacket.clientId + " REQUEST PLACED BY " +
									iPacket.placedBy + " ORDER REJECTED " +
									iPacket.text;
					else
						oNC =
							iPacket.exchange + ": " +
									iPacket.timestamp + " REFERENCE NUMBER " +
									iPacket.referenceNumber + ((iPacket.exchangeOrderNumber.trim().length() <= 0)?"":(" OF EXCHANGE ORDER NO " + iPacket.exchangeOrderNumber)) + " OF " +
									iPacket.side + " " +
									iPacket.symbol + " IN " +
									iPacket.product + " TOTAL  " +
									quantityLabelRight + "  " +
									iPacket.quantity + " REM  " +
									quantityLabelRight + "  " +
									iPacket.remainingQuantity + " " +
									((iPacket.disclosedQuantity != 0)?(("DISCLOSED  " + quantityLabelRight + "  " + iPacket.disclosedQuantity)):" ") + " AT " +
									(((iPacket.price != 0)?("Rs " + lotFormat.format(iPacket.price)):"MARKET")) + " " +
									((iPacket.stopLossRate > 0)? ("STOP LOSS Rs " + lotFormat.format(iPacket.stopLossRate)):" ") + " " +
									(((iPacket.validity.equalsIgnoreCase("GTD"))?("GTD " + iPacket.goodTillDate):iPacket.validity)) + " FOR CLIENT ID " +
									iPacket.clientId + " REQUEST PLACED BY " +
									iPacket.placedBy + " ORDER REJECTED " +
									iPacket.text;
					// Rejections go through the same router as confirmations, so the pane, counter
					// and tab are chosen by the exact exchange name just as for 2073.
					handleExchangeMessage(iPacket.exchange, oNC, iPacket.buy);
					break;
				}

				case 3333:
					// The message area reads newest first, so the line is inserted at offset 0
					// rather than appended.
					messageCount++;
					// Example: after two 3333 packets with texts A and then B, the area reads "2.
					// B" above "1. A", because each insert goes to offset 0.
					messageArea.insert(messageCount + ". " + iPacket.text + "\n", 0);
					if (!SDataStore.exitOnError) {
						// The message tab is selected by component, so the optional tabs ahead of
						// it do not shift the target.
						tabs.setSelectedComponent(messageScroll);
					} else {
						// Under exitOnError the message area has no tab. Index 0 is then the north
						// tab, so this text is stored but not on screen.
						selectTab(0);
					}
					// The caret goes back to offset 0 so that the view follows it to the top,
					// where the newest line now sits.
					messageArea.setCaretPosition(0);
					// With symbolCache on, the same text is also given to loadSymbolList.
					if (SDataStore.parentFrame.symbolCache) {
						// showMessage receives the raw text without the counter prefix, whereas
						// the notifyMessage calls made from appendStyled get the numbered line.
						SDataStore.parentFrame.showMessage(iPacket.text);
					}
					break;

				// 6501 is accepted and ignored, so it never reaches the default branch's log.
				case 6501:
					break;

				// Only message "NL" or "FO" produces a line. Any other value breaks out before the
				// counter moves and leaves useNativeLook unchanged.
				case 6511: { // ExchangeMarketOpenNotification
					String emon;
					// text is compared exactly, with case counted, so "nl" ends the case with no
					// line. A null text throws here and drops the packet. Example: exchange "NSE"
					// with text "NL" gives "NSE: Capital Trading Market has Opened".
					if (iPacket.text.equals("NL")) emon = iPacket.exchange + ": Capital Trading Market has Opened";
					else if(iPacket.text.equals("FO")) emon = iPacket.exchange + ": F&O Trading Market has Opened";
					else break;
					northCount++;
					northArea.append(northCount + ". " + emon + "\n");
					// With the five-tab example given for selectTab, getTabCount() is 5 and index
					// 4 is north. Under exitOnError the count is 1 and index 0 is north.
					selectTab(tabs.getTabCount() - 1);
					// Moving the caret to the document's length scrolls the area to its end, so
					// the line just appended is in view.
					northArea.setCaretPosition(northArea.getDocument().getLength());
					// Market open sets useNativeLook true; the close cases 6521 and 6584 set it
					// false again.
					SDataStore.useNativeLook = true;
					break;
				}

				case 6521: { // ExchangeMarketCloseNotification
					String emcn;
					if (iPacket.text.equals("NL")) emcn = iPacket.exchange + ": Capital Trading Market has Closed";
					else if(iPacket.text.equals("FO")) emcn = iPacket.exchange + ": F&O Trading Market has Closed";
					else break;
					northCount++;
					northArea.append(northCount + ". " + emcn + "\n");
					selectTab(tabs.getTabCount() - 1);
					northArea.setCaretPosition(northArea.getDocument().getLength());
					// useNativeLook holds whichever open or close was handled last. A close
					// received after an open clears it, and a later open sets it again.
					SDataStore.useNativeLook = false;
					break;
				}

				// Post-close open sets useNativeLook true, the same as a normal open.
				case 6583: {
					String emmon;
					if (iPacket.text.equals("NL")) emmon = iPacket.exchange + ": Post-Close Capital Trading Market has Opened";
					else if(iPacket.text.equals("FO")) emmon = iPacket.exchange + ": Post-Close F&O Trading Market has Opened";
					else break;
					northCount++;
					northArea.append(northCount + ". " + emmon + "\n");
					selectTab(tabs.getTabCount() - 1);
					northArea.setCaretPosition(northArea.getDocument().getLength());
					// Post-close notices move the flag the same way as the normal ones, so a
					// post-close open that follows a normal close sets it true again.
					SDataStore.useNativeLook = true;
					break;
				}

				case 6584: {
					String emmon;
					if (iPacket.text.equals("NL")) emmon = iPacket.exchange + ": Post-Close Capital Trading Market has Closed";
					else if(iPacket.text.equals("FO")) emmon = iPacket.exchange + ": Post-Close F&O Trading Market has Closed";
					else break;
					northCount++;
					northArea.append(northCount + ". " + emmon + "\n");
					selectTab(tabs.getTabCount() - 1);
					northArea.setCaretPosition(northArea.getDocument().getLength());
					SDataStore.useNativeLook = false;
					break;
				}

				// 9998 text goes to the north area, oldest first. With symbolCache on it is also
				// given to loadSymbolList.
				case 9998:
					// 9998 text is appended as received, with no exchange prefix, and is numbered
					// through the shared northCount. Its numbers therefore interleave with those
					// of market notices and showNotice lines.
					northCount++;
					northArea.append(northCount + ". " + iPacket.text + "\n");
					selectTab(tabs.getTabCount() - 1);
					northArea.setCaretPosition(northArea.getDocument().getLength());
					// As in 3333, showMessage gets the raw text, not the numbered line.
					if (SDataStore.parentFrame.symbolCache) {
						SDataStore.parentFrame.showMessage(iPacket.text);
					}
					break;

				// 9999 text goes to the message area, newest first.
				case 9999:
					messageCount++;
					messageArea.insert(messageCount + ". " + iPacket.text + "\n", 0);
					if (!SDataStore.exitOnError) {
						// North is always the last tab, so getTabCount() - 2 is the message tab
						// whenever it was added.
						selectTab(tabs.getTabCount() - 2);
					} else {
						// Under exitOnError the count is 1, so getTabCount() - 2 would be -1 and
						// throw. Index 0, the north tab, is used instead.
						selectTab(0);
					}
					// The caret goes to offset 0 so that the new top line is in view.
					messageArea.setCaretPosition(0);
					if (SDataStore.parentFrame.symbolCache) {
						SDataStore.parentFrame.showMessage(iPacket.text);
					}
					break;

				// 12012 goes to the cash pane with no exchange prefix, using formatProductBlack.
				// 82012 goes to fo with the exchange prefix, using formatProductBlue. In this
				// family product "D" prints CARRY FORWARD and anything else INTRADAY. A null
				// validity or product throws and the packet is dropped.
				case 12012:
				case 82012: {
					String consolidatedConfirmData;

					// The test is against 82012 alone, so only that code takes the fo branch and
					// 12012 takes cash.
					if (iPacket.messageType != 82012) {
						// The counter moves before the text is built. An exception while building,
						// such as a null product, leaves a gap in the cash numbering.
						cashCount++;
						// Example: remainingQuantity 0 and price 0 give "QTY 50  AT Market", since
						// the disclosed part is empty. remainingQuantity 10 gives "QTY 50
						// DISCLOSED QTY 10 AT". validity goes through formatProductBlack, and
						// product is tested only against "D".
						consolidatedConfirmData =
								iPacket.timestamp +
										" REFERENCE NUMBER " +
										iPacket.referenceNumber +
										" of EXCHANGE ORDER NUMBER " +
										iPacket.exchangeOrderNumber +
										" of " +
										(iPacket.buy ? "BUY" : "SELL") +
										" " +
										iPacket.symbol +
										" QTY " +
										iPacket.quantity + " " +
										((iPacket.remainingQuantity != 0)?("DISCLOSED QTY " + iPacket.remainingQuantity):"") + " AT " +
										((iPacket.price != 0)?("Rs. " + rateFormat.format(iPacket.price)):"Market")
										+ " " +
										(((iPacket.stopLossRate  > 0)?("STOP LOSS Rs. " + rateFormat.format(iPacket.stopLossRate)):" ")) + " " +
										formatProductBlack(iPacket.validity) +
										" IN PRODUCT " +
										((!iPacket.product.equals("D"))?"INTRADAY":"CARRY FORWARD") + " FOR CLIENT ID " +
										iPacket.clientId +
										" MARKET PRICE CONFIRMATION";
						appendStyled(cashPane, cashCount + ". " + consolidatedConfirmData + "\n",
								 iPacket.buy ? Color.BLUE : Color.RED, true);
						// cashScroll is non-null only under hideGrid. Otherwise the exception from
						// the append or the selection drops the packet after the counter has
						// moved.
						tabs.setSelectedComponent(cashScroll);
					} else {
						// The fo text is the cash text with the exchange prefix added and
						// formatProductBlue in place of formatProductBlack.
						foCount++;
						consolidatedConfirmData =
								iPacket.exchange + ": " +
								iPacket.timestamp +
										" REFERENCE NUMBER " +
										iPacket.referenceNumber +
										" of EXCHANGE ORDER NUMBER " +
										iPacket.exchangeOrderNumber +
										" of " +
										(iPacket.buy ? "BUY" : "SELL") +
										" " +
										iPacket.symbol +
										" QTY " +
										iPacket.quantity + " " +
										((iPacket.remainingQuantity != 0)?("DISCLOSED QTY " + iPacket.remainingQuantity):"") + " AT " +
										((iPacket.price != 0)?("Rs. " + rateFormat.format(iPacket.price)):"Market")
										+ " " +
										(((iPacket.stopLossRate  > 0)?("STOP LOSS Rs. " + rateFormat.format(iPacket.stopLossRate)):" ")) + " " +
										formatProductBlue(iPacket.validity) +
										" IN PRODUCT " +
										((!iPacket.product.equals("D"))?"INTRADAY":"CARRY FORWARD") + " FOR CLIENT ID " +
										iPacket.clientId +
										" MARKET PRICE CONFIRMATION";
						appendStyled(foPane, foCount + ". " + consolidatedConfirmData + "\n",
								 iPacket.buy ? Color.BLUE : Color.RED, true);
						tabs.setSelectedComponent(foScroll);
					}
					break;
				}

				// Same cash/fo split as 12012, with the rejection reason from the packet's message
				// appended.
				case 12042: // ORDER_MODIFICATION_REJECTED
				case 82042: {
					String oMR;

					// As in every 12xxx/82xxx pair, the cash branch numbers with cashCount and the
					// fo branch with foCount, so each pane keeps its own sequence.
					if (iPacket.messageType != 82042) {
						cashCount++;
						// The reason follows "ORDER MODIFICATION REJECTED - " and the text ends in
						// a space, which lands just before the newline added at the write.
						oMR =
								iPacket.timestamp +
										" REFERENCE NUMBER " +
										iPacket.referenceNumber +
										" of EXCHANGE ORDER NUMBER " +
										iPacket.exchangeOrderNumber +
										" of " +
										(iPacket.buy ? "BUY" : "SELL") +
										" " +
										iPacket.symbol +
										" QTY " +
										iPacket.quantity + " " +
										((iPacket.remainingQuantity != 0)?("DISCLOSED QTY " + iPacket.remainingQuantity):"") + " AT " +
										((iPacket.price != 0)?("Rs. " + rateFormat.format(iPacket.price)):"Market")
										+ " " +
										(((iPacket.stopLossRate  > 0)?("STOP LOSS Rs. " + rateFormat.format(iPacket.stopLossRate)):" ")) + " " +
										formatProductBlack(iPacket.validity) +
										" IN PRODUCT " +
										((!iPacket.product.equals("D"))?"INTRADAY":"CARRY FORWARD") +
										" FOR CLIENT ID " +
										iPacket.clientId +
										" ORDER MODIFICATION REJECTED - " + iPacket.text + " ";

						appendStyled(cashPane, cashCount + ". " + oMR + "\n",
								iPacket.buy ? Color.BLUE : Color.RED, true);
						tabs.setSelectedComponent(cashScroll);
					} else {
						foCount++;
						oMR =
								iPacket.exchange + ": " +
								iPacket.timestamp +
										" REFERENCE NUMBER " +
										iPacket.referenceNumber +
										" of EXCHANGE ORDER NUMBER " +
										iPacket.exchangeOrderNumber +
										" of " +
										(iPacket.buy ? "BUY" : "SELL") +
										" " +
										iPacket.symbol +
										" QTY " +
										iPacket.quantity + " " +
										((iPacket.remainingQuantity != 0)?("DISCLOSED QTY " + iPacket.remainingQuantity):"") + " AT " +
										((iPacket.price != 0)?("Rs. " + rateFormat.format(iPacket.price)):"Market") +
										" " +
										(((iPacket.stopLossRate > 0)?("STOP LOSS Rs. " + rateFormat.format(iPacket.stopLossRate)):" ")) + " " +
										formatProductBlue(iPacket.validity) +
										" IN PRODUCT " +
										((!iPacket.product.equals("D"))?"INTRADAY":"CARRY FORWARD") +
										" FOR CLIENT ID " +
										iPacket.clientId +
										" ORDER MODIFICATION REJECTED - " + iPacket.text + " ";
						appendStyled(foPane, foCount + ". " + oMR + "\n", iPacket.buy ? Color.BLUE : Color.RED, true);
						tabs.setSelectedComponent(foScroll);
					}
					break;
				}

				// Same cash/fo split, used for cancellation rejections.
				case 12072: // ORDER_CANCELLATION_REJECTED
				case 82072: {
					String oCR;

					if (iPacket.messageType != 82072) {
						cashCount++;
						// The cancellation rejection keeps the stop-loss part: stopLossRate 5 adds
						// "STOP LOSS Rs. <rate>" before the validity label, while 0 leaves a
						// single space.
						oCR =
								iPacket.timestamp +
										" REFERENCE NUMBER " +
										iPacket.referenceNumber +
										" of EXCHANGE ORDER NUMBER " +
										iPacket.exchangeOrderNumber +
										" of " +
										(iPacket.buy ? "BUY" : "SELL") +
										" " +
										iPacket.symbol +
										" QTY " +
										iPacket.quantity + " " +
										((iPacket.remainingQuantity != 0)?("DISCLOSED QTY " + iPacket.remainingQuantity):"") + " AT " +
										((iPacket.price != 0)?("Rs. " + rateFormat.format(iPacket.price)):"Market")
										+ " " +
										(((iPacket.stopLossRate  > 0)?("STOP LOSS Rs. " + rateFormat.format(iPacket.stopLossRate)):" ")) + " " +
										formatProductBlack(iPacket.validity) +
										" IN PRODUCT " +
										((!iPacket.product.equals("D"))?"INTRADAY":"CARRY FORWARD") +
										" FOR CLIENT ID " +
										iPacket.clientId +
										" ORDER CANCELLATION REJECTED - " + iPacket.text + " ";
						appendStyled(cashPane, cashCount + ". " + oCR + "\n",
								iPacket.buy ? Color.BLUE : Color.RED, true);
						tabs.setSelectedComponent(cashScroll);
					} else {
						foCount++;
						oCR =
								iPacket.exchange + ": " +
								iPacket.timestamp +
										" REFERENCE NUMBER " +
										iPacket.referenceNumber +
										" of EXCHANGE ORDER NUMBER " +
										iPacket.exchangeOrderNumber +
										" of " +
										(iPacket.buy ? "BUY" : "SELL") +
										" " +
										iPacket.symbol +
										" QTY " +
										iPacket.quantity + " " +
										((iPacket.remainingQuantity != 0)?("DISCLOSED QTY " + iPacket.remainingQuantity):"") + " AT " +
										((iPacket.price != 0)?("Rs. " + rateFormat.format(iPacket.price)):"Market")
										+ " " +
										(((iPacket.stopLossRate  > 0)?("STOP LOSS Rs. " + rateFormat.format(iPacket.stopLossRate)):" ")) + " " +
										formatProductBlue(iPacket.validity) +
										" IN PRODUCT " +
										((!iPacket.product.equals("D"))?"INTRADAY":"CARRY FORWARD") +
										" FOR CLIENT ID " +
										iPacket.clientId +
										" ORDER CANCELLATION REJECTED - " + iPacket.text + " ";
						appendStyled(foPane, foCount + ". " + oCR + "\n",
								iPacket.buy ? Color.BLUE : Color.RED, true);
						tabs.setSelectedComponent(foScroll);
					}
					break;
				}

				// Same cash/fo split, ending ORDER CONFIRMED. This family has no partial-traded
				// status.
				case 12073: // ORDER_CONFIRMATION
				case 82073: {
					String oCR73;

					if (iPacket.messageType != 82073) {
						cashCount++;
						// Example: quantity 100 with remainingQuantity 40 still prints ORDER
						// CONFIRMED, because this family never tests the traded quantity.
						oCR73 =
								iPacket.timestamp +
										" REFERENCE NUMBER " +
										iPacket.referenceNumber +
										" of EXCHANGE ORDER NUMBER " +
										iPacket.exchangeOrderNumber +
										" of " +
										(iPacket.buy ? "BUY" : "SELL") +
										" " +
										iPacket.symbol +
										" QTY " +
										iPacket.quantity + " " +
										((iPacket.remainingQuantity != 0)?("DISCLOSED QTY " + iPacket.remainingQuantity):"") + " AT " +
										((iPacket.price != 0)?("Rs. " + rateFormat.format(iPacket.price)):"Market")
										+ " " +
										(((iPacket.stopLossRate  > 0)?("STOP LOSS Rs. " + rateFormat.format(iPacket.stopLossRate)):" ")) + " " +
										formatProductBlack(iPacket.validity) +
										" IN PRODUCT " +
										((!iPacket.product.equals("D"))?"INTRADAY":"CARRY FORWARD") +
										" FOR CLIENT ID " +
										iPacket.clientId +
										" ORDER CONFIRMED";
						appendStyled(cashPane, cashCount + ". " + oCR73 + "\n",
								iPacket.buy ? Color.BLUE : Color.RED, true);
						tabs.setSelectedComponent(cashScroll);
					} else {
						foCount++;
						oCR73 =
								iPacket.exchange + ": " +
								iPacket.timestamp +
										" REFERENCE NUMBER " +
										iPacket.referenceNumber +
										" of EXCHANGE ORDER NUMBER " +
										iPacket.exchangeOrderNumber +
										" of " +
										(iPacket.buy ? "BUY" : "SELL") +
										" " +
										iPacket.symbol +
										" QTY " +
										iPacket.quantity + " " +
										((iPacket.remainingQuantity != 0)?("DISCLOSED QTY " + iPacket.remainingQuantity):"") + " AT " +
										((iPacket.price != 0)?("Rs. " + rateFormat.format(iPacket.price)):"Market")
										+ " " +
										(((iPacket.stopLossRate  > 0)?("STOP LOSS Rs. " + rateFormat.format(iPacket.stopLossRate)):" ")) + " " +
										formatProductBlue(iPacket.validity) +
										" IN PRODUCT " +
										((!iPacket.product.equals("D"))?"INTRADAY":"CARRY FORWARD") +
										" FOR CLIENT ID " +
										iPacket.clientId +
										" ORDER CONFIRMED";
						appendStyled(foPane, foCount + ". " + oCR73 + "\n", iPacket.buy ? Color.BLUE : Color.RED, true);
						tabs.setSelectedComponent(foScroll);
					}
					break;
				}

				// Same cash/fo split, ending ORDER MODIFIED.
				case 12074: // ORDER_MODIFICATION_CONFIRMATION
				case 82074: {
					String oMC;

					if (iPacket.messageType != 82074) {
						cashCount++;
						oMC =
								iPacket.timestamp +
										" REFERENCE NUMBER " +
										iPacket.referenceNumber +
										" of EXCHANGE ORDER NUMBER " +
										iPacket.exchangeOrderNumber +
										" of " +
										(iPacket.buy ? "BUY" : "SELL") +
										" " +
										iPacket.symbol +
										" QTY " +
										iPacket.quantity + " " +
										((iPacket.remainingQuantity != 0)?("DISCLOSED QTY "  + iPacket.remainingQuantity):"") + " AT " +
										((iPacket.price != 0)?("Rs. " + rateFormat.format(iPacket.price)):"Market")
										+ " " +
										(((iPacket.stopLossRate  > 0)?("STOP LOSS Rs. " + rateFormat.format(iPacket.stopLossRate)):" ")) + " " +
										formatProductBlack(iPacket.validity) +
										" IN PRODUCT " +
										((!iPacket.product.equals("D"))?"INTRADAY":"CARRY FORWARD") +
										" FOR CLIENT ID " +
										iPacket.clientId +
										" ORDER MODIFIED";
						appendStyled(cashPane, cashCount + ". " + oMC + "\n",
								iPacket.buy ? Color.BLUE : Color.RED, true);
						tabs.setSelectedComponent(cashScroll);
					} else {
						foCount++;
						oMC =
								iPacket.exchange + ": " +
								iPacket.timestamp +
										" REFERENCE NUMBER " +
										iPacket.referenceNumber +
										" of EXCHANGE ORDER NUMBER " +
										iPacket.exchangeOrderNumber +
										" of " +
										(iPacket.buy ? "BUY" : "SELL") +
										" " +
										iPacket.symbol +
										" QTY " +
										iPacket.quantity + " " +
										((iPacket.remainingQuantity != 0)?("DISCLOSED QTY "  + iPacket.remainingQuantity):"") + " AT " +
										((iPacket.price != 0)?("Rs. " + rateFormat.format(iPacket.price)):"Market")
										+ " " +
										(((iPacket.stopLossRate  > 0)?("STOP LOSS Rs. " + rateFormat.format(iPacket.stopLossRate)):" ")) + " " +
										formatProductBlue(iPacket.validity) +
										" IN PRODUCT " +
										((!iPacket.product.equals("D"))?"INTRADAY":"CARRY FORWARD") +
										" FOR CLIENT ID " + iPacket.clientId +
										" ORDER MODIFIED";
						appendStyled(foPane, foCount + ". " + oMC + "\n", iPacket.buy ? Color.BLUE : Color.RED, true);
						tabs.setSelectedComponent(foScroll);
					}
					break;
				}

				// Same cash/fo split, ending ORDER CANCELLED.
				case 12075: // ORDER_CANCELLATION_CONFIRMATION
				case 82075: {
					String oCC;

					if (iPacket.messageType != 82075) {
						cashCount++;
						oCC =
								iPacket.timestamp +
										" REFERENCE NUMBER " +
										iPacket.referenceNumber +
										" of EXCHANGE ORDER NUMBER " +
										iPacket.exchangeOrderNumber +
										" of " +
										(iPacket.buy ? "BUY" : "SELL") +
										" " +
										iPacket.symbol +
										" QTY " +
										iPacket.quantity + " " +
										((iPacket.remainingQuantity != 0)?("DISCLOSED QTY " + iPacket.remainingQuantity):"") + " AT " +
										((iPacket.price != 0)?("Rs. " + rateFormat.format(iPacket.price)):"Market")
										+ " " +
										(((iPacket.stopLossRate  > 0)?("STOP LOSS Rs. " + rateFormat.format(iPacket.stopLossRate)):" ")) + " " +
										formatProductBlack(iPacket.validity) +
										" IN PRODUCT " +
										((!iPacket.product.equals("D"))?"INTRADAY":"CARRY FORWARD")
										+ " FOR CLIENT ID " +
										iPacket.clientId +
										" ORDER CANCELLED";
						appendStyled(cashPane, cashCount + ". " + oCC + "\n", iPacket.buy ? Color.BLUE : Color.RED, true);
						tabs.setSelectedComponent(cashScroll);
					} else {
						foCount++;
						oCC =
								iPacket.exchange + ": " +
								iPacket.timestamp +
										" REFERENCE NUMBER " +
										iPacket.referenceNumber +
										" of EXCHANGE ORDER NUMBER " +
										iPacket.exchangeOrderNumber +
										" of " +
										(iPacket.buy ? "BUY" : "SELL") +
										" " +
										iPacket.symbol +
										" QTY " +
										iPacket.quantity + " " +
										((iPacket.remainingQuantity != 0)?("DISCLOSED QTY " + iPacket.remainingQuantity):"") + " AT " +
										((iPacket.price != 0)?("Rs. " + rateFormat.format(iPacket.price)):"Market")
										+ " " +
										(((iPacket.stopLossRate  > 0)?("STOP LOSS Rs. " + rateFormat.format(iPacket.stopLossRate)):" ")) + " " +
										formatProductBlue(iPacket.validity) +
										" IN PRODUCT " +
										((!iPacket.product.equals("D"))?"INTRADAY":"CARRY FORWARD")
										+ " FOR CLIENT ID " +
										iPacket.clientId +
										" ORDER CANCELLED";
						appendStyled(foPane, foCount + ". " + oCC + "\n", iPacket.buy ? Color.BLUE : Color.RED, true);
						tabs.setSelectedComponent(foScroll);
					}
					break;
				}

				case 12124: { // SPREAD_ORDER_CONFIRMATION
					// Spread and multi-leg codes exist only on the cash side and always number in
					// cashCount.
					cashCount++;

					String spreadOrderTxt = "";
					// The status follows the client id after one space, so it carries no leading
					// space, unlike the status strings of 22073.
					String spreadStatus = "ORDER CONFIRMED";
					// The partial status needs a positive pending quantity that differs from
					// quantity, plus some traded quantity. Example: quantity 10, pending 4, traded
					// 6 gives PARTIALLY TRADED. A pending quantity of 0 stays ORDER CONFIRMED.
					if (iPacket.spreadPendingQuantity > 0 && iPacket.quantity != iPacket.spreadPendingQuantity) {
						if (iPacket.spreadTradedQuantity > 0) spreadStatus = "PARTIALLY TRADED";
					}

					// Both legs print spreadQuantity. The price is a price difference, so zero
					// prints as 0.00 rather than Market.
					spreadOrderTxt =
							iPacket.timestamp  +
									" SPREAD ORDER REFERENCE NUMBER " +
									iPacket.referenceNumber   +
									" of EXCHANGE ORDER NUMBER " +
									iPacket.exchangeOrderNumber   +
									" of LEG1 " +
									iPacket.symbol   + " " +
									(iPacket.buy ? "BUY" : "SELL")   +
									" " +
									iPacket.spreadQuantity +
									" QTY LEG2 " +
									iPacket.symbol   + " " +
									(!iPacket.legTwoBuy?"SELL":"BUY")      +
									" " +
									iPacket.spreadQuantity       +
									" QTY AT PRICEDIFF " +
									((iPacket.price != 0)?("Rs. " + rateFormat.format(iPacket.price)):"0.00")   +
									" " +
									formatProductBlack(iPacket.validity) +
									" FOR CLIENTID " + iPacket.clientId +
									" " +
									spreadStatus ;
					// The colour follows leg two: blue when leg two buys, red when it sells.
					appendStyled(cashPane, cashCount + ". " + spreadOrderTxt + "\n",
							 !iPacket.legTwoBuy ? Color.RED : Color.BLUE, true);
					// Spread codes have no fo twin: they always go to cash, whatever exchange the
					// packet names.
					tabs.setSelectedComponent(cashScroll);

					// Only the spread window hintKeyG is refreshed, and only for the same client.
					if(SDataStore.parentFrame.hintKeyG != null &&
							SDataStore.parentFrame.hintKeyG.getClientId().equalsIgnoreCase(iPacket.clientId)) {
						// Only hintKeyG is tested, on getClientId ignoring case. The exchange is
						// not looked at, so any spread confirmation for the matching client
						// refreshes it.
						SDataStore.parentFrame.hintKeyG.refresh();
					}
					break;
				}

				// In two-leg layouts, leg one shows quantity and price, and leg two shows
				// disclosedQuantity and legTwoPrice. A zero leg price prints Market. The colour
				// follows leg one.
				case 12125: { // TWO_LEGORDER_CONFIRMATION
					cashCount++;
					// Example: buy true, quantity 10, legTwoBuy false, disclosedQuantity 5 and
					// legTwoPrice 0 give "LEG1 SYM BUY 10 at Rs. <price> LEG2 SYM SELL 5 at
					// Market". Both legs print the same symbol field.
					String spreadOrderTxt =
							iPacket.timestamp  +
									" 2L ORDER REFERENCE NUMBER " +
									iPacket.referenceNumber   +
									" of EXCHANGE ORDER NUMBER "  +
									iPacket.exchangeOrderNumber   +
									" of LEG1 " +
									iPacket.symbol   + " " +
									(iPacket.buy ? "BUY" : "SELL")       +
									" " +
									iPacket.quantity +
									" at " +
									((iPacket.price != 0)?("Rs. " + rateFormat.format(iPacket.price)):"Market")   +
									" LEG2 " +
									iPacket.symbol   + " " +
									(!iPacket.legTwoBuy?"SELL":"BUY")      +
									" " +
									iPacket.disclosedQuantity +
									" at " +
									((iPacket.legTwoPrice != 0)?("Rs. " + rateFormat.format(iPacket.legTwoPrice)):"Market")   +
									" FOR CLIENTID "   +
									iPacket.clientId +
									" ORDER CONFIRMED";
					appendStyled(cashPane, cashCount + ". " + spreadOrderTxt + "\n",
							 iPacket.buy ? Color.BLUE : Color.RED, true);
					tabs.setSelectedComponent(cashScroll);
					break;
				}

				// In three-leg layouts, leg three takes its instrument from extraInfo and its
				// quantity from tradedQuantity.
				case 12126: { // THREE_LEG_ORDER_CONFIRMATION
					cashCount++;
					// Example: extraInfo "X", legThreeBuy true, tradedQuantity 5 and legThreePrice
					// 0 give "LEG3 X BUY 5 at Market". Legs one and two follow the 12125 mapping.
					String spreadOrderTxt =
							iPacket.timestamp +
									" 3L ORDER REFERENCE NUMBER " +
									iPacket.referenceNumber +
									" of EXCHANGE ORDER NUMBER " +
									iPacket.exchangeOrderNumber +
									" of LEG1 " +
									iPacket.symbol +
									" " +
									(iPacket.buy ? "BUY" : "SELL") +
									" " + iPacket.quantity +
									" at " +
									((iPacket.price != 0)?("Rs. " + rateFormat.format(iPacket.price)):"Market")   +
									" LEG2 " +
									iPacket.symbol + " " +
									(!iPacket.legTwoBuy?"SELL":"BUY") + " " +
									iPacket.disclosedQuantity   +
									" at " +
									((iPacket.legTwoPrice != 0)?("Rs. " + rateFormat.format(iPacket.legTwoPrice)):"Market")   +
									" LEG3 " +
									iPacket.extraInfo   + " " +
									(!iPacket.legThreeBuy?"SELL":"BUY")      +
									" " + iPacket.tradedQuantity +
									" at " +
									((iPacket.legThreePrice != 0)?("Rs. " + rateFormat.format(iPacket.legThreePrice)):"Market")   +
									" FOR CLIENTID "   +
									iPacket.clientId +
									" ORDER CONFIRMED";
					appendStyled(cashPane, cashCount + ". " + spreadOrderTxt + "\n",
							iPacket.buy ? Color.BLUE : Color.RED, true);
					tabs.setSelectedComponent(cashScroll);
					break;
				}

				// A spread cancellation rejection uses the spread layout with the packet's message
				// appended. The colour follows leg two.
				case 12127: { // SPREAD_ORDER_CANCELLATION_REJECTION
					cashCount++;
					String spreadOrderTxt =
							iPacket.timestamp +
									" SPREAD ORDER REFERENCE NUMBER " +
									iPacket.referenceNumber   +
									" of EXCHANGE ORDER NUMBER " +
									iPacket.exchangeOrderNumber   +
									" of LEG1 " +
									iPacket.symbol   +
									" " +
									(iPacket.buy ? "BUY" : "SELL") +
									" " +
									iPacket.spreadQuantity +
									" QTY LEG2 " +
									iPacket.symbol   + " " +
									(!iPacket.legTwoBuy?"SELL":"BUY") +
									" " +
									iPacket.spreadQuantity +
									" QTY AT PRICEDIFF " +
									((iPacket.price != 0)?("Rs. " + rateFormat.format(iPacket.price)):"0.00")   +
									" " +
									formatProductBlack(iPacket.validity) +
									" FOR CLIENTID " +
									iPacket.clientId +
									" ORDER CANCELLATION REJECTED - " +
									iPacket.text + " ";
					appendStyled(cashPane, cashCount + ". " + spreadOrderTxt + "\n",
							iPacket.legTwoBuy ? Color.BLUE : Color.RED, true);
					tabs.setSelectedComponent(cashScroll);
					break;
				}

				// A spread cancellation confirmation refreshes hintKeyG for the same client, like
				// 12124.
				case 12130: { // SPREAD_ORDER_CANCELLATION_CONFIRMATION
					cashCount++;
					String spreadOrderTxt =
							iPacket.timestamp +
									" SPREAD ORDER REFERENCE NUMBER " +
									iPacket.referenceNumber   +
									" of EXCHANGE ORDER NUMBER " +
									iPacket.exchangeOrderNumber   +
									" of LEG1 " +
									iPacket.symbol   +
									" " +
									(iPacket.buy ? "BUY" : "SELL") +
									" " +
									iPacket.spreadQuantity +
									" QTY LEG2 " +
									iPacket.symbol   + " " +
									(!iPacket.legTwoBuy?"SELL":"BUY") +
									" " +
									iPacket.spreadQuantity +
									" QTY AT PRICEDIFF " +
									((iPacket.price != 0)?("Rs. " + rateFormat.format(iPacket.price)):"0.00")   +
									" " +
									formatProductBlack(iPacket.validity) +
									" FOR CLIENTID " +
									iPacket.clientId +
									" ORDER CANCELLATION CONFIRMED";

					appendStyled(cashPane, cashCount + ". " + spreadOrderTxt + "\n",
							iPacket.legTwoBuy ? Color.BLUE : Color.RED, true);
					tabs.setSelectedComponent(cashScroll);

					// As in 12124, the refresh needs only a matching client. The spread rejection
					// codes 12127, 12133 and 12154 refresh nothing.
					if (SDataStore.parentFrame.hintKeyG != null &&
						SDataStore.parentFrame.hintKeyG.getClientId().equalsIgnoreCase(iPacket.clientId)) {
						SDataStore.parentFrame.hintKeyG.refresh();
					}
					break;
				}

				// Two-leg cancellation, with the same field mapping as 12125.
				case 12131: { // TWO_LEG_ORDER_CANCELLATION_CONFIRMATION
					cashCount++;

					// Nothing is refreshed after a two-leg or three-leg cancellation, unlike the
					// spread cancellation 12130.
					String spreadOrderTxt =
							iPacket.timestamp +
									" 2L ORDER REFERENCE NUMBER "  +
									iPacket.referenceNumber   +
									" of EXCHANGE ORDER NUMBER "  +
									iPacket.exchangeOrderNumber   +
									" of LEG1 " +
									iPacket.symbol   +
									" " +
									(iPacket.buy ? "BUY" : "SELL") +
									" " +
									iPacket.quantity +
									" at " +
									((iPacket.price != 0)?("Rs. " + rateFormat.format(iPacket.price)):"Market")   +
									" LEG2 " +
									iPacket.symbol   +
									" " +
									(!iPacket.legTwoBuy?"SELL":"BUY")      +
									" " +
									iPacket.disclosedQuantity +
									" at " +
									((iPacket.legTwoPrice != 0)?("Rs. " + rateFormat.format(iPacket.legTwoPrice)):"Market")   +
									" FOR CLIENTID "   +
									iPacket.clientId +
									" ORDER CANCELLED";
					appendStyled(cashPane, cashCount + ". " + spreadOrderTxt + "\n",
							iPacket.buy ? Color.BLUE : Color.RED, true);
					tabs.setSelectedComponent(cashScroll);
					break;
				}

				// Three-leg cancellation, with the same field mapping as 12126.
				case 12132: { // THREE_LEG_ORDER_CANCELLATION_CONFORMATION
					cashCount++;

					String spreadOrderTxt =
							iPacket.timestamp +
									" 3L ORDER REFERENCE NUMBER " +
									iPacket.referenceNumber +
									" of EXCHANGE ORDER NUMBER " +
									iPacket.exchangeOrderNumber +
									" of LEG1 " +
									iPacket.symbol +
									" " +
									(iPacket.buy ? "BUY" : "SELL") +
									" " + iPacket.quantity +
									" at " +
									((iPacket.price != 0)?("Rs. " + rateFormat.format(iPacket.price)):"Market")   +
									" LEG2 " +
									iPacket.symbol   + " " +
									(!iPacket.legTwoBuy?"SELL":"BUY") + " " +
									iPacket.disclosedQuantity   +
									" at " +
									((iPacket.legTwoPrice != 0)?("Rs. " + rateFormat.format(iPacket.legTwoPrice)):"Market")   +
									" LEG3 " +
									iPacket.extraInfo   +
									" " +
									(!iPacket.legThreeBuy?"SELL":"BUY") +
									" " +
									iPacket.tradedQuantity +
									" at " +
									((iPacket.legThreePrice != 0)?("Rs. " + rateFormat.format(iPacket.legThreePrice)):"Market")   +
									" FOR CLIENTID " +
									iPacket.clientId +
									" ORDER CANCELLED";

					appendStyled(cashPane, cashCount + ". " + spreadOrderTxt + "\n",
							iPacket.buy ? Color.BLUE : Color.RED, true);
					tabs.setSelectedComponent(cashScroll);
					break;
				}

				// This spread layout prints quantity and disclosedQuantity as the leg quantities.
				// The other spread layouts print spreadQuantity for both.
				case 12133: { // SPREAD_ORDER_MODIFICATION_REJECT
					cashCount++;
					// Example: quantity 10 and disclosedQuantity 8 give "LEG1 SYM BUY 10 QTY LEG2
					// SYM SELL 8 QTY AT PRICEDIFF ...". The colour is red when legTwoBuy is false
					// and blue when it is true.
					String spreadOrderTxt =
							iPacket.timestamp +
									" SPREAD ORDER REFERENCE NUMBER " +
									iPacket.referenceNumber   +
									" of EXCHANGE ORDER NUMBER " +
									iPacket.exchangeOrderNumber   +
									" of LEG1 " +
									iPacket.symbol   +
									" " +
									(iPacket.buy ? "BUY" : "SELL") +
									" " +
									iPacket.quantity +
									" QTY LEG2 " +
									iPacket.symbol   + " " +
									(!iPacket.legTwoBuy?"SELL":"BUY") +
									" " +
									iPacket.disclosedQuantity +
									" QTY AT PRICEDIFF " +
									((iPacket.price != 0)?("Rs. " + rateFormat.format(iPacket.price)):"0.00")   +
									" " +
									formatProductBlack(iPacket.validity) +
									" FOR CLIENTID " +
									iPacket.clientId +
									" ORDER MODIFICATION REJECTED - " +
									iPacket.text + " ";

					appendStyled(cashPane, cashCount + ". " + spreadOrderTxt + "\n",
							 !iPacket.legTwoBuy ? Color.RED : Color.BLUE, true);
					tabs.setSelectedComponent(cashScroll);
					break;
				}

				// Spread modification confirmation, using spreadQuantity for both legs.
				case 12136: { // SPREAD_ORDER_MODIFICATION_CONFIRMATION
					cashCount++;
					String spreadOrderTxt =
							iPacket.timestamp +
									" SPREAD ORDER REFERENCE NUMBER " +
									iPacket.referenceNumber   +
									" of EXCHANGE ORDER NUMBER " +
									iPacket.exchangeOrderNumber   +
									" of LEG1 " +
									iPacket.symbol   +
									" " +
									(iPacket.buy ? "BUY" : "SELL") +
									" " +
									iPacket.spreadQuantity +
									" QTY LEG2 " +
									iPacket.symbol   +
									" " +
									(!iPacket.legTwoBuy?"SELL":"BUY") +
									" " + iPacket.spreadQuantity +
									" QTY AT PRICEDIFF " +
									((iPacket.price != 0)?("Rs. " + rateFormat.format(iPacket.price)):"0.00")   +
									" " +
									formatProductBlack(iPacket.validity) +
									" FOR CLIENTID " +
									iPacket.clientId +
									" ORDER MODIFICATION CONFIRMED";
					appendStyled(cashPane, cashCount + ". " + spreadOrderTxt + "\n",
							iPacket.legTwoBuy ? Color.BLUE : Color.RED, true);
					tabs.setSelectedComponent(cashScroll);

					if(SDataStore.parentFrame.hintKeyG != null &&
							SDataStore.parentFrame.hintKeyG.getClientId().equalsIgnoreCase(iPacket.clientId)) {
						SDataStore.parentFrame.hintKeyG.refresh();
					}
					break;
				}

				// Spread order rejection, using the spread layout with the message appended. The
				// colour follows leg two.
				case 12154: {
					cashCount++;
					String spreadOrderTxt =
							iPacket.timestamp  +
									" SPREAD ORDER REFERENCE NUMBER " +
									iPacket.referenceNumber   +
									" of EXCHANGE ORDER NUMBER " +
									iPacket.exchangeOrderNumber   +
									" of LEG1 " +
									iPacket.symbol   +
									" " +
									(iPacket.buy ? "BUY" : "SELL") +
									" " +
									iPacket.spreadQuantity +
									" QTY LEG2 " +
									iPacket.symbol   +
									" " +
									(!iPacket.legTwoBuy?"SELL":"BUY") +
									" " +
									iPacket.spreadQuantity +
									" QTY AT PRICEDIFF " +
									((iPacket.price != 0)?("Rs. " + rateFormat.format(iPacket.price)):"0.00")   +
									" " +
									formatProductBlack(iPacket.validity) +
									" FOR CLIENTID " +
									iPacket.clientId +
									" ORDER REJECTED - " +
									iPacket.text + " ";
					appendStyled(cashPane, cashCount + ". " + spreadOrderTxt + "\n",
							 !iPacket.legTwoBuy ? Color.RED : Color.BLUE, true);
					tabs.setSelectedComponent(cashScroll);
					break;
				}

				// Two-leg rejection; the colour follows leg one.
				case 12155: { // TWO_LEGORDER_REJECTION
					cashCount++;
					String spreadOrderTxt =
							iPacket.timestamp +
									" 2L ORDER REFERENCE NUMBER " +
									iPacket.referenceNumber   +
									" of EXCHANGE ORDER NUMBER " +
									iPacket.exchangeOrderNumber   +
									" of LEG1 " +
									iPacket.symbol   +
									" " +
									(iPacket.buy ? "BUY" : "SELL") +
									" " + iPacket.quantity +
									" at " +
									((iPacket.price != 0)?("Rs. " + rateFormat.format(iPacket.price)):"Market")   +
									" LEG2 " +
									iPacket.symbol   +
									" " +
									(!iPacket.legTwoBuy?"SELL":"BUY") +
									" " + iPacket.disclosedQuantity +
									" at " +
									((iPacket.legTwoPrice != 0)?("Rs. " + rateFormat.format(iPacket.legTwoPrice)):"Market")   +
									" FOR CLIENTID " +
									iPacket.clientId +
									" ORDER REJECTED - " +
									iPacket.text + " ";
					// The test is written as !buy ? RED : BLUE, which gives the same colours as
					// buy ? BLUE : RED; the 12156 case writes it the same way.
					appendStyled(cashPane, cashCount + ". " + spreadOrderTxt + "\n",
							 !iPacket.buy ? Color.RED : Color.BLUE, true);
					tabs.setSelectedComponent(cashScroll);
					break;
				}

				// Three-leg rejection, with leg three drawn from extraInfo, legThreeBuy,
				// tradedQuantity and legThreePrice.
				case 12156: { // THREE_LEG_ORDER_REJECTION
					cashCount++;
					String spreadOrderTxt =
							iPacket.timestamp +
									" 3L ORDER REFERENCE NUMBER " +
									iPacket.referenceNumber +
									" of EXCHANGE ORDER NUMBER " +
									iPacket.exchangeOrderNumber +
									" of LEG1 " +
									iPacket.symbol +
									" " +
									(iPacket.buy ? "BUY" : "SELL") +
									" " + iPacket.quantity +
									" at " +
									((iPacket.price != 0)?("Rs. " + rateFormat.format(iPacket.price)):"Market")   +
									" LEG2 " +
									iPacket.symbol   + " " +
									(!iPacket.legTwoBuy?"SELL":"BUY") +
									" " + iPacket.disclosedQuantity +
									" at " +
									((iPacket.legTwoPrice != 0)?("Rs. " + rateFormat.format(iPacket.legTwoPrice)):"Market")   +
									" LEG3 " + iPacket.extraInfo   +
									" " + (!iPacket.legThreeBuy?"SELL":"BUY") +
									" " + iPacket.tradedQuantity +
									" at " +
									((iPacket.legThreePrice != 0)?("Rs. " + rateFormat.format(iPacket.legThreePrice)):"Market")   +
									" FOR CLIENTID " +
									iPacket.clientId +
									" ORDER REJECTED - " +
									iPacket.text + " ";
					appendStyled(cashPane, cashCount + ". " + spreadOrderTxt + "\n",
							 !iPacket.buy ? Color.RED : Color.BLUE, true);
					tabs.setSelectedComponent(cashScroll);
					break;
				}

				// Freeze notices on the cash/fo split, with the packet's message appended.
				case 12170:
				case 82170: {
					String freezeMsg;

					if (iPacket.messageType != 82170) {
						cashCount++;
						// Freeze texts include the stop-loss part when stopLossRate is positive,
						// unlike the stop-loss trigger texts of 12212/82212.
						freezeMsg =
								iPacket.timestamp + " REFERENCE NUMBER " +
										iPacket.referenceNumber +
										" of EXCHANGE ORDER NUMBER " +
										iPacket.exchangeOrderNumber +
										" of " +
										(iPacket.buy ? "BUY" : "SELL") +
										" " +
										iPacket.symbol +
										" QTY " +
										iPacket.quantity + " " +
										((iPacket.remainingQuantity != 0)?("DISCLOSED QTY " + iPacket.remainingQuantity):"") + " AT " +
										((iPacket.price != 0)?("Rs. " + rateFormat.format(iPacket.price)):"Market")
										+ " " +
										(((iPacket.stopLossRate  > 0)?("STOP LOSS Rs. "  + rateFormat.format(iPacket.stopLossRate)):" ")) + " " +
										formatProductBlack(iPacket.validity) +
										" IN PRODUCT " +
										((!iPacket.product.equals("D"))?"INTRADAY":"CARRY FORWARD")
										+ " FOR CLIENT ID " +
										iPacket.clientId +
										" IS IN FREEZE - " + iPacket.text + " ";
						appendStyled(cashPane, cashCount + ". " + freezeMsg + "\n", iPacket.buy ? Color.BLUE : Color.RED, true);
						tabs.setSelectedComponent(cashScroll);
					} else {
						foCount++;
						freezeMsg =
								iPacket.exchange + ": " +
								iPacket.timestamp + " REFERENCE NUMBER " +
										iPacket.referenceNumber +
										" of EXCHANGE ORDER NUMBER " +
										iPacket.exchangeOrderNumber +
										" of " +
										(iPacket.buy ? "BUY" : "SELL") +
										" " +
										iPacket.symbol +
										" QTY " +
										iPacket.quantity + " " +
										((iPacket.remainingQuantity != 0)?("DISCLOSED QTY " + iPacket.remainingQuantity):"") + " AT " +
										((iPacket.price != 0)?("Rs. " + rateFormat.format(iPacket.price)):"Market")
										+ " " +
										(((iPacket.stopLossRate  > 0)?("STOP LOSS Rs. "  + rateFormat.format(iPacket.stopLossRate)):" ")) + " " +
										formatProductBlue(iPacket.validity) +
										" IN PRODUCT " +
										((!iPacket.product.equals("D"))?"INTRADAY":"CARRY FORWARD")
										+ " FOR CLIENT ID " +
										iPacket.clientId +
										" IS IN FREEZE - " + iPacket.text + " ";
						appendStyled(foPane, foCount + ". " + freezeMsg + "\n", iPacket.buy ? Color.BLUE : Color.RED, true);
						tabs.setSelectedComponent(foScroll);
					}
					break;
				}

				// Stop-loss trigger text prints the price but no stop-loss price.
				case 12212: // STOPLOSS_TRIGGERED
				case 82212: {
					String sTri;

					if (iPacket.messageType != 82212) {
						cashCount++;
						// Example: remainingQuantity 0 and price 0 give "QTY 50  AT Market"
						// followed by the validity label. No STOP LOSS part is ever printed here.
						sTri =
								iPacket.timestamp +
										" REFERENCE NUMBER " +
										iPacket.referenceNumber +
										" of EXCHANGE ORDER NUMBER " +
										iPacket.exchangeOrderNumber +
										" of " +
										(iPacket.buy ? "BUY" : "SELL") + " " +
										iPacket.symbol +
										" QTY " +
										iPacket.quantity + " " +
										((iPacket.remainingQuantity != 0)?("DISCLOSED QTY " + iPacket.remainingQuantity):"") + " AT " +
										((iPacket.price != 0)?("Rs. " + rateFormat.format(iPacket.price)):"Market")
										+ " " +
										formatProductBlack(iPacket.validity) +
										" IN PRODUCT " +
										((!iPacket.product.equals("D"))?"INTRADAY":"CARRY FORWARD")
										+ " FOR CLIENT ID " +
										iPacket.clientId + " STOP LOSS TRIGGERED";
						appendStyled(cashPane, cashCount + ". " + sTri + "\n", iPacket.buy ? Color.BLUE : Color.RED, true);
						tabs.setSelectedComponent(cashScroll);
					} else {
						foCount++;
						sTri =
								iPacket.exchange + ": " +
								iPacket.timestamp +
										" REFERENCE NUMBER " +
										iPacket.referenceNumber +
										" of EXCHANGE ORDER NUMBER " +
										iPacket.exchangeOrderNumber +
										" of " +
										(iPacket.buy ? "BUY" : "SELL") +
										" " +
										iPacket.symbol +
										" QTY " +
										iPacket.quantity +
										" " +
										((iPacket.remainingQuantity != 0)?("DISCLOSED QTY " + iPacket.remainingQuantity):"") + " AT " +
										((iPacket.price != 0)?("Rs. " + rateFormat.format(iPacket.price)):"Market")
										+ " " +
										formatProductBlue(iPacket.validity) +
										" IN PRODUCT " +
										((!iPacket.product.equals("D"))?"INTRADAY":"CARRY FORWARD") + " FOR CLIENT ID " +
										iPacket.clientId + " STOP LOSS TRIGGERED";
						appendStyled(foPane, foCount + ". " + sTri + "\n", iPacket.buy ? Color.BLUE : Color.RED, true);
						tabs.setSelectedComponent(foScroll);
					}
					break;
				}

				// The 82222 fo line prints quantity "out of" totalQuantity, where the cash line
				// prints the disclosed part.
				case 12222: // TRADED
				case 82222: {
					String tData;
					if (iPacket.messageType != 82222) {
						cashCount++;
						// The cash trade text puts tradeNumber right after the timestamp and still
						// prints the DISCLOSED QTY part from remainingQuantity.
						tData =
								iPacket.timestamp + " EXCHANGE TRADE NUMBER " +
										iPacket.tradeNumber +
										" REFERENCE NUMBER " +
										iPacket.referenceNumber +
										" of EXCHANGE ORDER NUMBER " +
										iPacket.exchangeOrderNumber +
										" of " +
										(iPacket.buy ? "BUY" : "SELL") + " " +
										iPacket.symbol +
										" QTY " +
										iPacket.quantity + " " +
										((iPacket.remainingQuantity != 0)?("DISCLOSED QTY " + iPacket.remainingQuantity):"") + " AT " +
										((iPacket.price != 0)?("Rs. " + rateFormat.format(iPacket.price)):"Market")
										+ " " +
										formatProductBlack(iPacket.validity) +
										" IN PRODUCT " +
										((!iPacket.product.equals("D"))?"INTRADAY":"CARRY FORWARD")
										+ " FOR CLIENT ID " +
										iPacket.clientId +
										" TRADED";
						appendStyled(cashPane, cashCount + ". " + tData + "\n", iPacket.buy ? Color.BLUE : Color.RED, true);
						tabs.setSelectedComponent(cashScroll);
					} else {
						foCount++;
						// Example: quantity 25 and totalQuantity 100 give "QTY 25 out of 100 AT
						// Rs. <price>". remainingQuantity is not printed on this side.
						tData =
								iPacket.exchange + ": " +
								iPacket.timestamp + " EXCHANGE TRADE NUMBER " +
										iPacket.tradeNumber +
										" REFERENCE NUMBER " +
										iPacket.referenceNumber +
										" of EXCHANGE ORDER NUMBER " +
										iPacket.exchangeOrderNumber +
										" of " +
										(iPacket.buy ? "BUY" : "SELL") + " " +
										iPacket.symbol +
										" QTY " +
										iPacket.quantity + " out of " +
										iPacket.totalQuantity +
										" AT " +
										((iPacket.price != 0)?("Rs. " + rateFormat.format(iPacket.price)):"Market")
										+ " " +
										formatProductBlue(iPacket.validity) +
										" IN PRODUCT " +
										((!iPacket.product.equals("D"))?"INTRADAY":"CARRY FORWARD")
										+ " FOR CLIENT ID " +
										iPacket.clientId +
										" TRADED";
						appendStyled(foPane, foCount + ". " + tData + "\n", iPacket.buy ? Color.BLUE : Color.RED, true);
						tabs.setSelectedComponent(foScroll);
					}
					break;
				}

				// Rejections on the cash/fo split, with the rejection reason appended.
				case 12231:
				case 82231: {
					String rejected;

					if (iPacket.messageType != 82231) {
						cashCount++;
						// The reason follows "ORDER REJECTED - ", and a null text prints as "null"
						// rather than throwing.
						rejected =
								iPacket.timestamp +
										" REFERENCE NUMBER " +
										iPacket.referenceNumber +
										" of EXCHANGE ORDER NUMBER " +
										iPacket.exchangeOrderNumber +
										" of " +
										(iPacket.buy ? "BUY" : "SELL") +
										" " +
										iPacket.symbol +
										" QTY " +
										iPacket.quantity + " " +
										((iPacket.remainingQuantity != 0)?("DISCLOSED QTY " + iPacket.remainingQuantity):"") + " AT " +
										((iPacket.price != 0)?("Rs. " + rateFormat.format(iPacket.price)):"Market")
										+ " " +
										(((iPacket.stopLossRate  > 0)?("STOP LOSS Rs. " + rateFormat.format(iPacket.stopLossRate)):" ")) + " " +
										formatProductBlack(iPacket.validity) +
										" IN PRODUCT " +
										((!iPacket.product.equals("D"))?"INTRADAY":"CARRY FORWARD") +
										" FOR CLIENT ID " +
										iPacket.clientId +
										" ORDER REJECTED - " + iPacket.text + " ";
						appendStyled(cashPane, cashCount + ". " + rejected + "\n",
								iPacket.buy ? Color.BLUE : Color.RED, true);
						tabs.setSelectedComponent(cashScroll);
					} else {
						foCount++;
						rejected =
								iPacket.exchange + ": " +
								iPacket.timestamp +
										" REFERENCE NUMBER " +
										iPacket.referenceNumber +
										" of EXCHANGE ORDER NUMBER " +
										iPacket.exchangeOrderNumber +
										" of " +
										(iPacket.buy ? "BUY" : "SELL") +
										" " +
										iPacket.symbol +
										" QTY " +
										iPacket.quantity + " " +
										((iPacket.remainingQuantity != 0)?("DISCLOSED QTY " + iPacket.remainingQuantity):"") + " AT " +
										((iPacket.price != 0)?("Rs. " + rateFormat.format(iPacket.price)):"Market")
										+ " " +
										(((iPacket.stopLossRate  > 0)?("STOP LOSS Rs. " + rateFormat.format(iPacket.stopLossRate)):" ")) + " " +
										formatProductBlue(iPacket.validity) +
										" IN PRODUCT " +
										((!iPacket.product.equals("D"))?"INTRADAY":"CARRY FORWARD") +
										" FOR CLIENT ID " +
										iPacket.clientId +
										" ORDER REJECTED - " + iPacket.text + " ";
						appendStyled(foPane, foCount + ". " + rejected + "\n",
								iPacket.buy ? Color.BLUE : Color.RED, true);
						tabs.setSelectedComponent(foScroll);
					}
					break;
				}

				// Exercise messages all go to the cash pane. buy true prints "Do Exercise" and
				// shows blue. The two codes of a pair share one rejection text.
				case 14000:
				case 14012: {
					cashCount++;
					// Example: buy false gives "EXERCISE TYPE Don't Exercise", drawn in red; buy
					// true gives "Do Exercise" in blue. The exercise number printed is
					// exchangeOrderNumber.
					String exerciseMsg =
							iPacket.timestamp + " REFERENCE NUMBER " + iPacket.referenceNumber +
									" of EXCHANGE EXERCISE NUMBER " + iPacket.exchangeOrderNumber + " of " + iPacket.symbol +
									" QUANTITY " + iPacket.quantity + " EXERCISE TYPE " +
									(iPacket.buy ? "Do Exercise" : "Don't Exercise") + " FOR CLIENTID " + iPacket.clientId +
									" EXERCISE ORDER REQUEST REJECTED - " + iPacket.text + " ";
					appendStyled(cashPane, cashCount + ". " + exerciseMsg + "\n", iPacket.buy ? Color.BLUE : Color.RED, true);
					tabs.setSelectedComponent(cashScroll);
					break;
				}

				// Exercise confirmations carry no message text.
				case 14002: {
					cashCount++;
					// Confirmations end with a fixed phrase and a trailing space. The packet's
					// text is not read, so a null text does no harm here.
					String exerciseMsg =
							iPacket.timestamp + " REFERENCE NUMBER " + iPacket.referenceNumber +
									" of EXCHANGE EXERCISE NUMBER " + iPacket.exchangeOrderNumber + " of " + iPacket.symbol +
									" QUANTITY " + iPacket.quantity + " EXERCISE TYPE " +
									(iPacket.buy ? "Do Exercise" : "Don't Exercise") + " FOR CLIENTID " + iPacket.clientId +
									" EXERCISE ORDER REQUEST CONFIRMED ";
					appendStyled(cashPane, cashCount + ". " + exerciseMsg + "\n", iPacket.buy ? Color.BLUE : Color.RED, true);
					tabs.setSelectedComponent(cashScroll);
					break;
				}

				case 14005:
				case 14013: {
					// The modification-rejection pair shares one text; only the phrase before the
					// reason differs from 14000/14012.
					cashCount++;
					String exerciseMsg =
							iPacket.timestamp + " REFERENCE NUMBER " + iPacket.referenceNumber +
									" of EXCHANGE EXERCISE NUMBER " + iPacket.exchangeOrderNumber + " of " + iPacket.symbol +
									" QUANTITY " + iPacket.quantity + " EXERCISE TYPE " +
									(iPacket.buy ? "Do Exercise" : "Don't Exercise") + " FOR CLIENTID " + iPacket.clientId +
									" EXERCISE MODIFICATION REQUEST REJECTED - " + iPacket.text + " ";
					appendStyled(cashPane, cashCount + ". " + exerciseMsg + "\n", iPacket.buy ? Color.BLUE : Color.RED, true);
					tabs.setSelectedComponent(cashScroll);
					break;
				}

				case 14007: {
					cashCount++;
					String exerciseMsg =
							iPacket.timestamp + " REFERENCE NUMBER " + iPacket.referenceNumber +
									" of EXCHANGE EXERCISE NUMBER " + iPacket.exchangeOrderNumber + " of " + iPacket.symbol +
									" QUANTITY " + iPacket.quantity + " EXERCISE TYPE " +
									(iPacket.buy ? "Do Exercise" : "Don't Exercise") + " FOR CLIENTID " + iPacket.clientId +
									" EXERCISE MODIFICATION REQUEST CONFIRMED ";
					appendStyled(cashPane, cashCount + ". " + exerciseMsg + "\n", iPacket.buy ? Color.BLUE : Color.RED, true);
					tabs.setSelectedComponent(cashScroll);
					break;
				}

				case 14008:
				case 14014: {
					cashCount++;
					String exerciseMsg =
							iPacket.timestamp + " REFERENCE NUMBER " + iPacket.referenceNumber +
									" of EXCHANGE EXERCISE NUMBER " + iPacket.exchangeOrderNumber + " of " + iPacket.symbol +
									" QUANTITY " + iPacket.quantity + " EXERCISE TYPE " +
									(iPacket.buy ? "Do Exercise" : "Don't Exercise") + " FOR CLIENTID " + iPacket.clientId +
									" EXERCISE CANCELLATION REQUEST REJECTED - " + iPacket.text + " ";
					appendStyled(cashPane, cashCount + ". " + exerciseMsg + "\n", iPacket.buy ? Color.BLUE : Color.RED, true);
					tabs.setSelectedComponent(cashScroll);
					break;
				}

				case 14010: {
					cashCount++;
					String exerciseMsg =
							iPacket.timestamp + " REFERENCE NUMBER " + iPacket.referenceNumber +
									" of EXCHANGE EXERCISE NUMBER " + iPacket.exchangeOrderNumber + " of " + iPacket.symbol +
									" QUANTITY " + iPacket.quantity + " EXERCISE TYPE " +
									(iPacket.buy ? "Do Exercise" : "Don't Exercise") + " FOR CLIENTID " + iPacket.clientId +
									" EXERCISE CANCELLATION REQUEST CONFIRMED ";
					appendStyled(cashPane, cashCount + ". " + exerciseMsg + "\n", iPacket.buy ? Color.BLUE : Color.RED, true);
					tabs.setSelectedComponent(cashScroll);
					break;
				}

				// Order download responses follow the 2012 routing and end CURRENT STATUS
				// OUTSTANDING. doLinkCheck is false, so they are not passed on to notifyMessage.
				case 20730: {
					// Example: buy true, quantity 100, price 0 and remainingQuantity 0 give "BUY
					// 100 SYM at Market  GOOD TILL <validity>" with no DISCLOSED part. The product
					// mapping is the 2012 one, so "M" prints MARGIN.
					String oNC20730 =
							iPacket.exchange +
									": " + iPacket.timestamp + " ORDER DOWNLOAD RESPONSE " +
									iPacket.referenceNumber +
									" EXCHANGE ORDER NUMBER " +
									iPacket.exchangeOrderNumber + " " +
									(!iPacket.buy?"SELL":"BUY") +
									" " +
									iPacket.quantity +
									" " + iPacket.symbol + " at " +
									((iPacket.price != 0)?("Rs. " + priceFormat.format(iPacket.price)):"Market") + " " +
									((iPacket.remainingQuantity != 0)?("DISCLOSED QTY " + iPacket.remainingQuantity):"") + " GOOD TILL " + iPacket.validity + " " +
									((iPacket.stopLossRate > 0)?("STOP LOSS Rs. " + priceFormat.format(iPacket.stopLossRate)):" ") + " in PRODUCT " +
									((!iPacket.product.equals("D"))?((iPacket.product.equals("M"))?"MARGIN":"INTRADAY"):"CASH") +
									" CLIENT ID " +
									iPacket.clientId + " CURRENT STATUS OUTSTANDING";

					if (!iPacket.exchange.equals("NSE")) {
						bseCount++;
						appendStyled(bsePane, bseCount + ". " + oNC20730 + "\n", iPacket.buy ? Color.BLUE : Color.RED, false);
						selectTab(1);
					} else {
						nseCount++;
						appendStyled(nsePane, nseCount + ". " + oNC20730 + "\n", iPacket.buy ? Color.BLUE : Color.RED, false);
						selectTab(0);
					}
					break;
				}

				// 20750 and 22310 build the same text as 20730 but end NOT OUTSTANDING.
				case 20750: {
					// This text ends with a trailing space after NOT OUTSTANDING; the 22310 text
					// does not.
					String oNC20750 =
							iPacket.exchange +
									": " + iPacket.timestamp + " ORDER DOWNLOAD RESPONSE " +
									iPacket.referenceNumber +
									" EXCHANGE ORDER NUMBER " +
									iPacket.exchangeOrderNumber + " " +
									(!iPacket.buy?"SELL":"BUY") +
									" " +
									iPacket.quantity +
									" " + iPacket.symbol + " at " +
									((iPacket.price != 0)?("Rs. " + priceFormat.format(iPacket.price)):"Market") + " " +
									((iPacket.remainingQuantity != 0)?("DISCLOSED QTY " + iPacket.remainingQuantity):"") + " GOOD TILL " + iPacket.validity + " " +
									((iPacket.stopLossRate > 0)?("STOP LOSS Rs. " + priceFormat.format(iPacket.stopLossRate)):" ") + " in PRODUCT " +
									((!iPacket.product.equals("D"))?((iPacket.product.equals("M"))?"MARGIN":"INTRADAY"):"CASH") +
									" CLIENT ID " +
									iPacket.clientId + " CURRENT STATUS NOT OUTSTANDING ";

					if (!iPacket.exchange.equals("NSE")) {
						bseCount++;
						appendStyled(bsePane, bseCount + ". " + oNC20750 + "\n", iPacket.buy ? Color.BLUE : Color.RED, false);
						selectTab(1);
					} else {
						nseCount++;
						appendStyled(nsePane, nseCount + ". " + oNC20750 + "\n", iPacket.buy ? Color.BLUE : Color.RED, false);
						selectTab(0);
					}
					break;
				}

				// In the 22xxx family, exactly "NCDEX" goes to the ncdex pane and every other
				// exchange to main. Both panes exist only under their flags. The colour comes from
				// the side text: "BUY", ignoring case, is blue, and any other side is red.
				case 22042: { // ORDER_MODIFICATION_REJECTED
					// Example: side "buy" is drawn blue, since the test ignores case, while side
					// "B" is drawn red. The buy flag is never read in this family.
					String oNC22042 =
							iPacket.exchange + ": " +
									iPacket.timestamp + " REFERENCE NUMBER " +
									iPacket.referenceNumber + ((iPacket.exchangeOrderNumber.trim().length() <= 0)?"":(" OF EXCHANGE ORDER NO " + iPacket.exchangeOrderNumber)) + " OF " +
									iPacket.side + " " +
									iPacket.symbol + " IN " +
									iPacket.product + " TOTAL  " +
									quantityLabelRight + "  " +
									iPacket.quantity + " REM  " +
									quantityLabelRight + "  " +
									iPacket.remainingQuantity + " " +
									((iPacket.disclosedQuantity != 0)?(("DISCLOSED  " + quantityLabelRight + "  " + iPacket.disclosedQuantity)):" ") + " AT " +
									(((iPacket.price != 0)?("Rs " + rateFormat.format(iPacket.price)):"MARKET")) + " " +
									((iPacket.stopLossRate > 0)? ("STOP LOSS Rs " + rateFormat.format(iPacket.stopLossRate)):" ") + " " +
									(((iPacket.validity.equalsIgnoreCase("GTD"))?("GTD " + iPacket.goodTillDate):iPacket.validity)) + " FOR CLIENT ID " +
									iPacket.clientId + " REQUEST PLACED BY " +
									iPacket.placedBy + " ORDER MODIFICATION REJECTED " +
									iPacket.text;

					if (!iPacket.exchange.equals("NCDEX")) {
						// mainCount moves before the write. Without intradayFlag mainPane is null,
						// and the packet is dropped with that number spent.
						mainCount++;
						appendStyled(mainPane, mainCount + ". " + oNC22042 + "\n",
								 "BUY".equalsIgnoreCase(iPacket.side) ? Color.BLUE : Color.RED, true);
						tabs.setSelectedComponent(mainScroll);
					} else {
						ncdexCount++;
						appendStyled(ncdexPane, ncdexCount + ". " + oNC22042 + "\n",
								 "BUY".equalsIgnoreCase(iPacket.side) ? Color.BLUE : Color.RED, true);
						tabs.setSelectedComponent(ncdexScroll);
					}
					break;
				}

				// Stop-loss modification rejection in the 22xxx layout. It is displayed only, with
				// no window refresh.
				case 22043: {
					// Like 22042, this layout drops the order-number part when exchangeOrderNumber
					// is blank after trimming; a null one throws before any counter moves.
					String oMCR =
							iPacket.exchange + ": " +
									iPacket.timestamp + " REFERENCE NUMBER " +
									iPacket.referenceNumber + ((iPacket.exchangeOrderNumber.trim().length() <= 0)?"":(" OF EXCHANGE ORDER NO " + iPacket.exchangeOrderNumber)) + " OF " +
									iPacket.side + " " +
									iPacket.symbol + " IN " +
									iPacket.product + " TOTAL  " +
									quantityLabelRight + "  " +
									iPacket.quantity + " REM  " +
									quantityLabelRight + "  " +
									iPacket.remainingQuantity + " " +
									((iPacket.disclosedQuantity != 0)?(("DISCLOSED  " + quantityLabelRight + "  " + iPacket.disclosedQuantity)):" ") + " AT " +
									(((iPacket.price != 0)?("Rs " + rateFormat.format(iPacket.price)):"MARKET")) + " " +
									((iPacket.stopLossRate > 0)? ("STOP LOSS Rs " + rateFormat.format(iPacket.stopLossRate)):" ") + " " +
									(((iPacket.validity.equalsIgnoreCase("GTD"))?("GTD " + iPacket.goodTillDate):iPacket.validity)) + " FOR CLIENT ID " +
									iPacket.clientId + " REQUEST PLACED BY " +
									iPacket.placedBy + " STOP LOSS ORDER MODIFICATION REJECTED " +
									iPacket.text;

					if (!iPacket.exchange.equals("NCDEX")) {
						mainCount++;
						appendStyled(mainPane, mainCount + ". " + oMCR + "\n",
								 "BUY".equalsIgnoreCase(iPacket.side) ? Color.BLUE : Color.RED, true);
						tabs.setSelectedComponent(mainScroll);
					} else {
						ncdexCount++;
						appendStyled(ncdexPane, ncdexCount + ". " + oMCR + "\n",
								 "BUY".equalsIgnoreCase(iPacket.side) ? Color.BLUE : Color.RED, true);
						tabs.setSelectedComponent(ncdexScroll);
					}
					break;
				}

				// Stop-loss cancellation rejection in the 22xxx layout, displayed only.
				case 22070: {
					// Like 22043, this case leaves dialogList alone. Only 22073, 22074, 22075,
					// 22212, 22213 and 22222 refresh it in this family.
					String sR22070 =
							iPacket.exchange + ": " +
									iPacket.timestamp + " REFERENCE NUMBER " +
									iPacket.referenceNumber + ((iPacket.exchangeOrderNumber.trim().length() <= 0)?"":(" OF EXCHANGE ORDER NO " + iPacket.exchangeOrderNumber)) + " OF " +
									iPacket.side + " " +
									iPacket.symbol + " IN " +
									iPacket.product + " TOTAL  " +
									quantityLabelRight + "  " +
									iPacket.quantity + " REM  " +
									quantityLabelRight + "  " +
									iPacket.remainingQuantity + " " +
									((iPacket.disclosedQuantity != 0)?(("DISCLOSED  " + quantityLabelRight + "  " + iPacket.disclosedQuantity)):" ") + " AT " +
									(((iPacket.price != 0)?("Rs " + rateFormat.format(iPacket.price)):"MARKET")) + " " +
									((iPacket.stopLossRate > 0)? ("STOP LOSS Rs " + rateFormat.format(iPacket.stopLossRate)):" ") + " " +
									(((iPacket.validity.equalsIgnoreCase("GTD"))?("GTD " + iPacket.goodTillDate):iPacket.validity)) + " FOR CLIENT ID " +
									iPacket.clientId + " REQUEST PLACED BY " +
									iPacket.placedBy + " STOP LOSS ORDER CANCELLATION REJECTED " +
									iPacket.text;

					if (!iPacket.exchange.equals("NCDEX")) {
						mainCount++;
						appendStyled(mainPane, mainCount + ". " + sR22070 + "\n",
								 "BUY".equalsIgnoreCase(iPacket.side) ? Color.BLUE : Color.RED, true);
						tabs.setSelectedComponent(mainScroll);
					} else {
						ncdexCount++;
						appendStyled(ncdexPane, ncdexCount + ". " + sR22070 + "\n",
								 "BUY".equalsIgnoreCase(iPacket.side) ? Color.BLUE : Color.RED, true);
						tabs.setSelectedComponent(ncdexScroll);
					}
					break;
				}

				// Cancellation rejection in the 22xxx layout, displayed only.
				case 22072: {
					String oCR22072 =
							iPacket.exchange + ": " +
									iPacket.timestamp + " REFERENCE NUMBER " +
									iPacket.referenceNumber + ((iPacket.exchangeOrderNumber.trim().length() <= 0)?"":(" OF EXCHANGE ORDER NO " + iPacket.exchangeOrderNumber)) + " OF " +
									iPacket.side + " " +
									iPacket.symbol + " IN " +
									iPacket.product + " TOTAL  " +
									quantityLabelRight + "  " +
									iPacket.quantity + " REM  " +
									quantityLabelRight + "  " +
									iPacket.remainingQuantity + " " +
									((iPacket.disclosedQuantity != 0)?(("DISCLOSED  " + quantityLabelRight + "  " + iPacket.disclosedQuantity)):" ") + " AT " +
									(((iPacket.price != 0)?("Rs " + rateFormat.format(iPacket.price)):"MARKET")) + " " +
									((iPacket.stopLossRate > 0)? ("STOP LOSS Rs " + rateFormat.format(iPacket.stopLossRate)):" ") + " " +
									(((iPacket.validity.equalsIgnoreCase("GTD"))?("GTD " + iPacket.goodTillDate):iPacket.validity)) + " FOR CLIENT ID " +
									iPacket.clientId + " REQUEST PLACED BY " +
									iPacket.placedBy + " ORDER CANCELLATION REJECTED " +
									iPacket.text;

					if (!iPacket.exchange.equals("NCDEX")) {
						mainCount++;
						appendStyled(mainPane, mainCount + ". " + oCR22072 + "\n",
								 "BUY".equalsIgnoreCase(iPacket.side) ? Color.BLUE : Color.RED, true);
						tabs.setSelectedComponent(mainScroll);
					} else {
						ncdexCount++;
						appendStyled(ncdexPane, ncdexCount + ". " + oCR22072 + "\n",
								 "BUY".equalsIgnoreCase(iPacket.side) ? Color.BLUE : Color.RED, true);
						tabs.setSelectedComponent(ncdexScroll);
					}
					break;
				}

				// The status has a leading space because it is appended directly to placedBy.
				// Example: quantity 50, remaining 20, traded 30 prints PARTIALLY TRADED.
				case 22073: { // ORDER_CONFIRMATION
					// Unlike 2073, offline is never read here, so there is no OFFLINE variant and
					// a null offline does no harm.
					String status = " ORDER CONFIRMED";
					if (iPacket.quantity > 0 && iPacket.quantity != iPacket.remainingQuantity && iPacket.tradedQuantity > 0) {
						status = " PARTIALLY TRADED";
					}
					// Example: placedBy "U1" gives a line ending "U1 ORDER CONFIRMED".
					String oC =
						iPacket.exchange + ": " +
								iPacket.timestamp + " REFERENCE NUMBER " +
								iPacket.referenceNumber + " OF EXCHANGE ORDER NO " +
								iPacket.exchangeOrderNumber + " OF " +
								iPacket.side + " " +
								iPacket.symbol + " IN " +
								iPacket.product + " TOTAL  " +
								quantityLabelRight + "  " +
								iPacket.quantity + " REM  " +
								quantityLabelRight + "  " +
								iPacket.remainingQuantity + " " +
								((iPacket.disclosedQuantity != 0)?(("DISCLOSED  " + quantityLabelRight + "  " + iPacket.disclosedQuantity)):" ") + " AT " +
								(((iPacket.price != 0)?("Rs " + rateFormat.format(iPacket.price)):"MARKET")) + " " +
								((iPacket.stopLossRate > 0)? ("STOP LOSS Rs " + rateFormat.format(iPacket.stopLossRate)):" ") + " " +
								(((iPacket.validity.equalsIgnoreCase("GTD"))?("GTD " + iPacket.goodTillDate):iPacket.validity)) + " FOR CLIENT ID " +
								iPacket.clientId + " REQUEST PLACED BY " +
								iPacket.placedBy +
								status;

					if (!iPacket.exchange.equals("NCDEX")) {
						mainCount++;
						appendStyled(mainPane, mainCount + ". " + oC + "\n",
								 "BUY".equalsIgnoreCase(iPacket.side) ? Color.BLUE : Color.RED, true);
						tabs.setSelectedComponent(mainScroll);
					} else {
						ncdexCount++;
						appendStyled(ncdexPane, ncdexCount + ". " + oC + "\n",
								 "BUY".equalsIgnoreCase(iPacket.side) ? Color.BLUE : Color.RED, true);
						tabs.setSelectedComponent(ncdexScroll);
					}

					// Here dialogList is matched through getSelectedClientId. The 2xxx cases use
					// getClientId.
					if(SDataStore.parentFrame.dialogList != null &&
							SDataStore.parentFrame.dialogList.getSelectedClientId().equalsIgnoreCase(iPacket.clientId)) {
						// This refresh is not tied to the exchange: a packet routed to main and
						// one routed to ncdex refresh dialogList alike when the selected client
						// matches.
						SDataStore.parentFrame.dialogList.refresh();
					}
					break;
				}

				// Modification confirmation. It refreshes dialogList on the same terms as 22073.
				case 22074: { // ORDER_MODIFICATION_CONFIRMATION
					// Modifications in this family have no offline variant and no lot formatting,
					// so rates always go through rateFormat, even for NSECD.
					String modified =
						iPacket.exchange + ": " +
								iPacket.timestamp + " REFERENCE NUMBER " +
								iPacket.referenceNumber + " OF EXCHANGE ORDER NO " +
								iPacket.exchangeOrderNumber + " OF " +
								iPacket.side + " " +
								iPacket.symbol + " IN " +
								iPacket.product + " TOTAL  " +
								quantityLabelRight + "  " +
								iPacket.quantity + " REM  " +
								quantityLabelRight + "  " +
								iPacket.remainingQuantity + " " +
								((iPacket.disclosedQuantity != 0)?(("DISCLOSED  " + quantityLabelRight + "  " + iPacket.disclosedQuantity)):" ") + " AT " +
								(((iPacket.price != 0)?("Rs " + rateFormat.format(iPacket.price)):"MARKET")) + " " +
								((iPacket.stopLossRate > 0)? ("STOP LOSS Rs " + rateFormat.format(iPacket.stopLossRate)):" ") + " " +
								(((iPacket.validity.equalsIgnoreCase("GTD"))?("GTD " + iPacket.goodTillDate):iPacket.validity)) + " FOR CLIENT ID " +
								iPacket.clientId + " REQUEST PLACED BY " +
								iPacket.placedBy + " ORDER MODIFIED";

					if (!iPacket.exchange.equals("NCDEX")) {
						mainCount++;
						appendStyled(mainPane, mainCount + ". " + modified + "\n",
								 "BUY".equalsIgnoreCase(iPacket.side) ? Color.BLUE : Color.RED, true);
						tabs.setSelectedComponent(mainScroll);
					} else {
						ncdexCount++;
						appendStyled(ncdexPane, ncdexCount + ". " + modified + "\n",
								 "BUY".equalsIgnoreCase(iPacket.side) ? Color.BLUE : Color.RED, true);
						tabs.setSelectedComponent(ncdexScroll);
					}

					if(SDataStore.parentFrame.dialogList != null &&
							SDataStore.parentFrame.dialogList.getSelectedClientId().equalsIgnoreCase(iPacket.clientId)) {
						SDataStore.parentFrame.dialogList.refresh();
					}
					break;
				}

				// Cancellation confirmation. It refreshes dialogList on the same terms as 22073.
				case 22075: { // ORDER_CANCELLATON_CONFIRMATION
					String cancelled =
						iPacket.exchange + ": " +
								iPacket.timestamp + " REFERENCE NUMBER " +
								iPacket.referenceNumber + " OF EXCHANGE ORDER NO " +
								iPacket.exchangeOrderNumber + " OF " +
								iPacket.side + " " +
								iPacket.symbol + " IN " +
								iPacket.product + " TOTAL  " +
								quantityLabelRight + "  " +
								iPacket.quantity + " REM  " +
								quantityLabelRight + "  " +
								iPacket.remainingQuantity + " " +
								((iPacket.disclosedQuantity != 0)?(("DISCLOSED  " + quantityLabelRight + "  " + iPacket.disclosedQuantity)):" ") + " AT " +
								(((iPacket.price != 0)?("Rs " + rateFormat.format(iPacket.price)):"MARKET")) + " " +
								((iPacket.stopLossRate > 0)? ("STOP LOSS Rs " + rateFormat.format(iPacket.stopLossRate)):" ") + " " +
								(((iPacket.validity.equalsIgnoreCase("GTD"))?("GTD " + iPacket.goodTillDate):iPacket.validity)) + " FOR CLIENT ID " +
								iPacket.clientId + " REQUEST PLACED BY " +
								iPacket.placedBy + " ORDER CANCELLED";

					if (!iPacket.exchange.equals("NCDEX")) {
						mainCount++;
						appendStyled(mainPane, mainCount + ". " + cancelled + "\n",
								 "BUY".equalsIgnoreCase(iPacket.side) ? Color.BLUE : Color.RED, true);
						tabs.setSelectedComponent(mainScroll);
					} else {
						ncdexCount++;
						appendStyled(ncdexPane, ncdexCount + ". " + cancelled + "\n",
								 "BUY".equalsIgnoreCase(iPacket.side) ? Color.BLUE : Color.RED, true);
						tabs.setSelectedComponent(ncdexScroll);
					}

					if(SDataStore.parentFrame.dialogList != null &&
							SDataStore.parentFrame.dialogList.getSelectedClientId().equalsIgnoreCase(iPacket.clientId)) {
						SDataStore.parentFrame.dialogList.refresh();
					}
					break;
				}

				// Freeze notice, displayed only.
				case 22170: { // ORDER_FREEZE
					// This layout prints the order number with no trim test, so a blank one leaves
					// "OF EXCHANGE ORDER NO" followed by blanks and a null one prints "null". The
					// 22xxx rejections drop that part instead.
					String orderFreez =
							iPacket.exchange + ": " +
									iPacket.timestamp + " REFERENCE NUMBER " +
									iPacket.referenceNumber + " OF EXCHANGE ORDER NO " +
									iPacket.exchangeOrderNumber + " OF " +
									iPacket.side + " " +
									iPacket.symbol + " IN " +
									iPacket.product + " TOTAL  " +
									quantityLabelRight + "  " +
									iPacket.quantity + " REM  " +
									quantityLabelRight + "  " +
									iPacket.remainingQuantity + " " +
									((iPacket.disclosedQuantity != 0)?(("DISCLOSED  " + quantityLabelRight + "  " + iPacket.disclosedQuantity)):" ") + " AT " +
									(((iPacket.price != 0)?("Rs " + rateFormat.format(iPacket.price)):"MARKET")) + " " +
									((iPacket.stopLossRate > 0)? ("STOP LOSS Rs " + rateFormat.format(iPacket.stopLossRate)):" ") + " " +
									(((iPacket.validity.equalsIgnoreCase("GTD"))?("GTD " + iPacket.goodTillDate):iPacket.validity)) + " FOR CLIENT ID " +
									iPacket.clientId + " REQUEST PLACED BY " +
									iPacket.placedBy + " IS FREEZED - " + iPacket.text;

					if (!iPacket.exchange.equals("NCDEX")) {
						mainCount++;
						appendStyled(mainPane, mainCount + ". " + orderFreez + "\n",
								 "BUY".equalsIgnoreCase(iPacket.side) ? Color.BLUE : Color.RED, true);
						tabs.setSelectedComponent(mainScroll);
					} else {
						ncdexCount++;
						appendStyled(ncdexPane, ncdexCount + ". " + orderFreez + "\n",
								 "BUY".equalsIgnoreCase(iPacket.side) ? Color.BLUE : Color.RED, true);
						tabs.setSelectedComponent(ncdexScroll);
					}
					break;
				}

				// Stop-loss confirmation; dialogList is refreshed for the same selected client.
				case 22212: { // SLTP_ORDER_CONFIRMATION
					String sCF =
							iPacket.exchange + ": " +
									iPacket.timestamp + " REFERENCE NUMBER " +
									iPacket.referenceNumber + " OF EXCHANGE ORDER NO " +
									iPacket.exchangeOrderNumber + " OF " +
									iPacket.side + " " +
									iPacket.symbol + " IN " +
									iPacket.product + " TOTAL  " +
									quantityLabelRight + "  " +
									iPacket.quantity + " REM  " +
									quantityLabelRight + "  " +
									iPacket.remainingQuantity + " " +
									((iPacket.disclosedQuantity != 0)?(("DISCLOSED  " + quantityLabelRight + "  " +  iPacket.disclosedQuantity)):" ") + " AT " +
									(((iPacket.price != 0)?("Rs " + rateFormat.format(iPacket.price)):"MARKET")) + " " +
									((iPacket.stopLossRate > 0)?("STOP LOSS Rs " + rateFormat.format(iPacket.stopLossRate)):" ") + " " +
									(((iPacket.validity.equalsIgnoreCase("GTD"))?("GTD " + iPacket.goodTillDate):iPacket.validity)) + " FOR CLIENT ID " +
									iPacket.clientId + " REQUEST PLACED BY " +
									iPacket.placedBy + " STOP LOSS ORDER CONFIRMED";

					if (!iPacket.exchange.equals("NCDEX")) {
						mainCount++;
						appendStyled(mainPane, mainCount + ". " + sCF + "\n",
								 "BUY".equalsIgnoreCase(iPacket.side) ? Color.BLUE : Color.RED, true);
						tabs.setSelectedComponent(mainScroll);
					} else {
						ncdexCount++;
						appendStyled(ncdexPane,ncdexCount + ". " + sCF + "\n",
								 "BUY".equalsIgnoreCase(iPacket.side) ? Color.BLUE : Color.RED, true);
						tabs.setSelectedComponent(ncdexScroll);
					}

					if(SDataStore.parentFrame.dialogList != null &&
							SDataStore.parentFrame.dialogList.getSelectedClientId().equalsIgnoreCase(iPacket.clientId)) {
						SDataStore.parentFrame.dialogList.refresh();
					}
					break;
				}

				// Stop-loss modification; dialogList is refreshed for the same selected client.
				case 22213: { // SLTP_ORDER_MODIFICATION_CONFIRMATION
					String slModified =
							iPacket.exchange + ": " +
									iPacket.timestamp + " REFERENCE NUMBER " +
									iPacket.referenceNumber + " OF EXCHANGE ORDER NO " +
									iPacket.exchangeOrderNumber + " OF " +
									iPacket.side + " " +
									iPacket.symbol + " IN " +
									iPacket.product + " TOTAL  " +
									quantityLabelRight + "  " +
									iPacket.quantity + " REM  " +
									quantityLabelRight + "  " +
									iPacket.remainingQuantity + " " +
									((iPacket.disclosedQuantity != 0)?(("DISCLOSED  " + quantityLabelRight + "  " + iPacket.disclosedQuantity)):" ") + " AT " +
									(((iPacket.price != 0)?("Rs " + rateFormat.format(iPacket.price)):"MARKET")) + " " +
									((iPacket.stopLossRate > 0)?("STOP LOSS Rs " + rateFormat.format(iPacket.stopLossRate)):" ") + " " +
									(((iPacket.validity.equalsIgnoreCase("GTD"))?("GTD " + iPacket.goodTillDate):iPacket.validity)) + " FOR CLIENT ID " +
									iPacket.clientId + " REQUEST PLACED BY " +
									iPacket.placedBy + " STOP LOSS ORDER MODIFIED";

					if (!iPacket.exchange.equals("NCDEX")) {
						mainCount++;
						appendStyled(mainPane, mainCount + ". " + slModified + "\n",
								 "BUY".equalsIgnoreCase(iPacket.side) ? Color.BLUE : Color.RED, true);
						tabs.setSelectedComponent(mainScroll);
					} else {
						ncdexCount++;
						appendStyled(ncdexPane,ncdexCount + ". " + slModified + "\n",
								 "BUY".equalsIgnoreCase(iPacket.side) ? Color.BLUE : Color.RED, true);
						tabs.setSelectedComponent(ncdexScroll);
					}

					if(SDataStore.parentFrame.dialogList != null &&
							SDataStore.parentFrame.dialogList.getSelectedClientId().equalsIgnoreCase(iPacket.clientId)) {
						SDataStore.parentFrame.dialogList.refresh();
					}
					break;
				}

				// The trade download response follows the 2012 nse/bse routing. doLinkCheck is
				// true, so it is also passed to notifyMessage when symbolCache is on.
				case 22220: { // TRADE_DOWNLOAD_RESPONSE
					// Example: buy true and quantity 30 give "TRADE DOWNLOAD RESPONSE : BUY
					// against REFERENCE NUMBER ... SYM 30 TRADED at Rs. <price>". The product
					// mapping matches 2012.
					String tt22220 =
						iPacket.exchange +
								": " +
								iPacket.timestamp +
								" TRADE DOWNLOAD RESPONSE : " +
								(iPacket.buy ? "BUY" : "SELL") +
								" against REFERENCE NUMBER " +
								iPacket.referenceNumber +
								" EXCHANGE ORDER NUMBER " +
								iPacket.exchangeOrderNumber +
								" " +
								iPacket.symbol +
								" " +
								iPacket.quantity +
								" TRADED at Rs. " +
								priceFormat.format(iPacket.price) +
								"  in PRODUCT " +
								((!iPacket.product.equals("D"))?((iPacket.product.equals("M"))?"MARGIN":"INTRADAY"):"CASH")
								+ " CLIENTID " +
								iPacket.clientId +
								" TRADE NUMBER " +
								iPacket.tradeNumber;
					if (!iPacket.exchange.equals("NSE")) {
						bseCount++;
						appendStyled(bsePane, bseCount + ". " + tt22220 + "\n", iPacket.buy ? Color.BLUE : Color.RED, true);
						selectTab(1);
					} else {
						nseCount++;
						appendStyled(nsePane, nseCount + ". " + tt22220 + "\n", iPacket.buy ? Color.BLUE : Color.RED, true);
						selectTab(0);
					}
					break;
				}

				// extraInfo stands where other layouts print the time. The rate is always
				// formatted, so a zero rate prints as a number rather than MARKET.
				case 22222: { // ORDER_TRADED
					// The trade number printed here is exchangeTradeNumber, while the 2222, 12222
					// and 42222 layouts print tradeNumber.
					String oT =
							iPacket.exchange + ": " +
									iPacket.extraInfo +
									" EXCHANGE TRADE NUMBER " +
									iPacket.exchangeTradeNumber +
									" REFERENCE NUMBER " +
									iPacket.referenceNumber +
									" OF EXCHANGE ORDER NUMBER " +
									iPacket.exchangeOrderNumber +
									" OF " +
									iPacket.side +
									" " +
									iPacket.symbol +
									" IN " +
									iPacket.product +
									"  " +
									quantityLabelRight +
									"  " +
									iPacket.quantity +
									" AT Rs." +
									rateFormat.format(iPacket.price) +
									" FOR CLIENT ID " +
									iPacket.clientId +
									" ORDER TRADED";

					if (!iPacket.exchange.equals("NCDEX")) {
						mainCount++;
						appendStyled(mainPane, mainCount + ". " + oT + "\n",
								"BUY".equalsIgnoreCase(iPacket.side) ? Color.BLUE : Color.RED, true);
						tabs.setSelectedComponent(mainScroll);
					} else {
						ncdexCount++;
						appendStyled(ncdexPane, ncdexCount + ". " + oT + "\n",
								"BUY".equalsIgnoreCase(iPacket.side) ? Color.BLUE : Color.RED, true);
						tabs.setSelectedComponent(ncdexScroll);
					}

					if(SDataStore.parentFrame.dialogList != null &&
							SDataStore.parentFrame.dialogList.getSelectedClientId().equalsIgnoreCase(iPacket.clientId)) {
						SDataStore.parentFrame.dialogList.refresh();
					}
					break;
				}

				case 22231: {
					// 22231 is only displayed, with no window refresh, and its blank-order-number
					// rule matches 22042.
					String rejected =
							iPacket.exchange + ": " +
									iPacket.timestamp + " REFERENCE NUMBER " +
									iPacket.referenceNumber + ((iPacket.exchangeOrderNumber.trim().length() <= 0)?"":(" OF EXCHANGE ORDER NO " + iPacket.exchangeOrderNumber)) + " OF " +
									iPacket.side + " " +
									iPacket.symbol + " IN " +
									iPacket.product + " TOTAL  " +
									quantityLabelRight + "  " +
									iPacket.quantity + " REM  " +
									quantityLabelRight + "  " +
									iPacket.remainingQuantity + " " +
									((iPacket.disclosedQuantity != 0)?(("DISCLOSED  " + quantityLabelRight + "  " + iPacket.disclosedQuantity)):" ") + " AT " +
									(((iPacket.price != 0)?("Rs " + rateFormat.format(iPacket.price)):"MARKET")) + " " +
									((iPacket.stopLossRate > 0)? ("STOP LOSS Rs " + rateFormat.format(iPacket.stopLossRate)):" ") + " " +
									(((iPacket.validity.equalsIgnoreCase("GTD"))?("GTD " + iPacket.goodTillDate):iPacket.validity)) + " FOR CLIENT ID " +
									iPacket.clientId + " REQUEST PLACED BY " +
									iPacket.placedBy + " ORDER REJECTED " +
									iPacket.text;

					if (!iPacket.exchange.equals("NCDEX")) {
						mainCount++;
						appendStyled(mainPane, mainCount + ". " + rejected + "\n",
								 "BUY".equalsIgnoreCase(iPacket.side) ? Color.BLUE : Color.RED, true);
						tabs.setSelectedComponent(mainScroll);
					} else {
						ncdexCount++;
						appendStyled(ncdexPane, ncdexCount + ". " + rejected + "\n",
								 "BUY".equalsIgnoreCase(iPacket.side) ? Color.BLUE : Color.RED, true);
						tabs.setSelectedComponent(ncdexScroll);
					}
					break;
				}

				// 22310 uses the download layout and routing of 20750.
				case 22310: {
					String oNC22310 =
							iPacket.exchange +
									": " + iPacket.timestamp + " ORDER DOWNLOAD RESPONSE " +
									iPacket.referenceNumber +
									" EXCHANGE ORDER NUMBER " +
									iPacket.exchangeOrderNumber + " " +
									(!iPacket.buy?"SELL":"BUY") +
									" " +
									iPacket.quantity +
									" " + iPacket.symbol + " at " +
									((iPacket.price != 0)?("Rs. " + priceFormat.format(iPacket.price)):"Market") + " " +
									((iPacket.remainingQuantity != 0)?("DISCLOSED QTY " + iPacket.remainingQuantity):"") + " GOOD TILL " + iPacket.validity + " " +
									((iPacket.stopLossRate > 0)?("STOP LOSS Rs. " + priceFormat.format(iPacket.stopLossRate)):" ") + " in PRODUCT " +
									((!iPacket.product.equals("D"))?((iPacket.product.equals("M"))?"MARGIN":"INTRADAY"):"CASH") +
									" CLIENT ID " +
									iPacket.clientId + " CURRENT STATUS NOT OUTSTANDING";
					// As in 2012, only exactly "NSE" goes to nsePane, and every other exchange
					// goes to the bse pane.
					if (!iPacket.exchange.equals("NSE")) {
						bseCount++;
						appendStyled(bsePane, bseCount + ". " + oNC22310 + "\n", iPacket.buy ? Color.BLUE : Color.RED, false);
						selectTab(1);
					} else {
						nseCount++;
						appendStyled(nsePane, nseCount + ". " + oNC22310 + "\n", iPacket.buy ? Color.BLUE : Color.RED, false);
						selectTab(0);
					}
					break;
				}

				// Notifications are black, carry no side, and are never passed to notifyMessage.
				case 37210: { // NOTIFICATION_MESSAGE
					// Example: exchange "MCX", text "T" and extraInfo "E" give "MCX: <timestamp> T
					// E". A null text or extraInfo prints as "null".
					String ntMsgDetail =
							iPacket.exchange +
									": " +
									iPacket.timestamp +
									" " +
									iPacket.text +
									" " +
									iPacket.extraInfo;
					if(!iPacket.exchange.equals("NCDEX")) {
						mainCount++;
						appendStyled(mainPane, mainCount + ". " + ntMsgDetail + "\n",
								Color.BLACK, false);
						tabs.setSelectedComponent(mainScroll);
					} else {
						ncdexCount++;
						appendStyled(ncdexPane, ncdexCount + ". " + ntMsgDetail + "\n",
								Color.BLACK, false);

						tabs.setSelectedComponent(ncdexScroll);
					}
					break;
				}

				// The counter is incremented, but the line carries no number prefix. The text is
				// the timestamp followed by extraInfo.
				case 37211: { // CDS NOTIFICATION_MESSAGE
					// extraInfo alone forms the body; text is not read, so a null text does no
					// harm here.
					String cdsNtMsgDetail = iPacket.extraInfo;
					if(!iPacket.exchange.equals("NCDEX")) {
						cdsCount++;
						appendStyled(cdsPane, iPacket.timestamp +
										" " + cdsNtMsgDetail + "\n", Color.BLACK, false);

						tabs.setSelectedComponent(cdsScroll);
					} else {
						secondaryCount++;
						appendStyled(secondaryPane, iPacket.timestamp +
										" " + cdsNtMsgDetail + "\n", Color.BLACK, false);

						tabs.setSelectedComponent(secondaryScroll);
					}
					break;
				}

				case 42012: {
					// Lot layout: product "I" prints INTRADAY, "D" CARRY FORWARD, and any other
					// code prints as received. Quantities are labelled LOT and prices use
					// lotFormat. The text takes its side from buy, but the colour from side.
					lotCount++;
					// Example: quantity 3 and remainingQuantity 1 give "LOT 3 DISCLOSED LOT 1 AT
					// Rs. <price>", with the price formatted by lotFormat. Product "X" prints "in
					// PRODUCT X". A null product or validity throws after lotCount has moved.
					String consolidatedConfirmData42012 =
						iPacket.exchange + ": " +
								iPacket.timestamp +
								" REFERENCE NUMBER " +
								iPacket.referenceNumber +
								" of EXCHANGE ORDER NUMBER " +
								iPacket.exchangeOrderNumber +
								" of " +
								(iPacket.buy ? "BUY" : "SELL") +
								" " +
								iPacket.symbol +
								" LOT " +
								iPacket.quantity + " " +
								((iPacket.remainingQuantity != 0)?("DISCLOSED LOT " + iPacket.remainingQuantity):"") + " AT " +
								((iPacket.price != 0)?("Rs. " + lotFormat.format(iPacket.price)):"Market")
								+ " " +
								(((iPacket.stopLossRate  > 0)?("STOP LOSS Rs. " + lotFormat.format(iPacket.stopLossRate)):" ")) + " " +
								formatTimeInForceDefault(iPacket.validity) +
								" in PRODUCT " +
								((!iPacket.product.equals("I"))?((iPacket.product.equals("D"))?"CARRY FORWARD":iPacket.product):"INTRADAY")
								+ " FOR CLIENT ID " +
								iPacket.clientId +
								" MARKET PRICE CONFIRMATION";
					appendStyled(lotPane, lotCount + ". " + consolidatedConfirmData42012 + "\n",
							 "BUY".equalsIgnoreCase(iPacket.side) ? Color.BLUE : Color.RED, true);
					tabs.setSelectedComponent(lotScroll);
					break;
				}

				// Lot modification rejection, with the message appended.
				case 42042: {
					lotCount++;
					// Lot rejections and freeze notices put the packet's text after " - " and end
					// with a trailing space.
					String oMR42042 =
						iPacket.exchange + ": " +
								iPacket.timestamp +
								" REFERENCE NUMBER " +
								iPacket.referenceNumber +
								" of EXCHANGE ORDER NUMBER " +
								iPacket.exchangeOrderNumber +
								" of " +
								(iPacket.buy ? "BUY" : "SELL") +
								" " +
								iPacket.symbol +
								" LOT " +
								iPacket.quantity + " " +
								((iPacket.remainingQuantity != 0)?("DISCLOSED LOT " + iPacket.remainingQuantity):"") + " AT " +
								((iPacket.price != 0)?("Rs. " + lotFormat.format(iPacket.price)):"Market")
								+ " " +
								(((iPacket.stopLossRate  > 0)?("STOP LOSS Rs. " + lotFormat.format(iPacket.stopLossRate)):" ")) + " " +
								formatTimeInForceDefault(iPacket.validity) +
								" in PRODUCT " +
								((!iPacket.product.equals("I"))?((iPacket.product.equals("D"))?"CARRY FORWARD":iPacket.product):"INTRADAY")
								+ " FOR CLIENT ID " +
								iPacket.clientId +
								" ORDER MODIFICATION REJECTED - " + iPacket.text + " ";
					appendStyled(lotPane, lotCount + ". " + oMR42042 + "\n",
							 "BUY".equalsIgnoreCase(iPacket.side) ? Color.BLUE : Color.RED, true);
					tabs.setSelectedComponent(lotScroll);
					break;
				}

				// Lot cancellation rejection, with the message appended.
				case 42072: {
					lotCount++;
					String oCR42072 =
						iPacket.exchange + ": " +
								iPacket.timestamp +
								" REFERENCE NUMBER " +
								iPacket.referenceNumber +
								" of EXCHANGE ORDER NUMBER " +
								iPacket.exchangeOrderNumber +
								" of " +
								(iPacket.buy ? "BUY" : "SELL") +
								" " +
								iPacket.symbol +
								" LOT " +
								iPacket.quantity + " " +
								((iPacket.remainingQuantity != 0)?("DISCLOSED LOT " + iPacket.remainingQuantity):"") + " AT " +
								((iPacket.price != 0)?("Rs. " + lotFormat.format(iPacket.price)):"Market")
								+ " " +
								(((iPacket.stopLossRate  > 0)?("STOP LOSS Rs. " + lotFormat.format(iPacket.stopLossRate)):" ")) + " " +
								formatTimeInForceDefault(iPacket.validity) +
								" in PRODUCT " +
								((!iPacket.product.equals("I"))?((iPacket.product.equals("D"))?"CARRY FORWARD":iPacket.product):"INTRADAY")
								+ " FOR CLIENT ID " +
								iPacket.clientId +
								" ORDER CANCELLATION REJECTED - " + iPacket.text + " ";
					appendStyled(lotPane, lotCount + ". " + oCR42072 + "\n",
							 "BUY".equalsIgnoreCase(iPacket.side) ? Color.BLUE : Color.RED, true);
					tabs.setSelectedComponent(lotScroll);
					break;
				}

				// Lot order confirmation; there is no partial-traded status in this family.
				case 42073: {
					lotCount++;
					String consolidatedConfirmData42073 =
						iPacket.exchange + ": " +
								iPacket.timestamp +
								" REFERENCE NUMBER " +
								iPacket.referenceNumber +
								" of EXCHANGE ORDER NUMBER " +
								iPacket.exchangeOrderNumber +
								" of " +
								(iPacket.buy ? "BUY" : "SELL") +
								" " +
								iPacket.symbol +
								" LOT " +
								iPacket.quantity + " " +
								((iPacket.remainingQuantity != 0)?("DISCLOSED LOT " + iPacket.remainingQuantity):"") + " AT " +
								((iPacket.price != 0)?("Rs. " + lotFormat.format(iPacket.price)):"Market")
								+ " " +
								(((iPacket.stopLossRate  > 0)?("STOP LOSS Rs. " + lotFormat.format(iPacket.stopLossRate)):" ")) + " " +
								formatTimeInForceDefault(iPacket.validity) +
								" in PRODUCT " +
								((!iPacket.product.equals("I"))?((iPacket.product.equals("D"))?"CARRY FORWARD":iPacket.product):"INTRADAY")
								+ " FOR CLIENT ID " +
								iPacket.clientId +
								" ORDER CONFIRMED";
					appendStyled(lotPane, lotCount + ". " + consolidatedConfirmData42073 + "\n",
							 "BUY".equalsIgnoreCase(iPacket.side) ? Color.BLUE : Color.RED, true);
					tabs.setSelectedComponent(lotScroll);
					break;
				}

				case 42074: {
					lotCount++;
					String oMC42074 =
						iPacket.exchange + ": " +
								iPacket.timestamp +
								" REFERENCE NUMBER " +
								iPacket.referenceNumber +
								" of EXCHANGE ORDER NUMBER " +
								iPacket.exchangeOrderNumber +
								" of " +
								(iPacket.buy ? "BUY" : "SELL") +
								" " +
								iPacket.symbol +
								" LOT " +
								iPacket.quantity + " " +
								((iPacket.remainingQuantity != 0)?("DISCLOSED LOT "  + iPacket.remainingQuantity):"") + " AT " +
								((iPacket.price != 0)?("Rs. " + lotFormat.format(iPacket.price)):"Market")
								+ " " +
								(((iPacket.stopLossRate  > 0)?("STOP LOSS Rs. " + lotFormat.format(iPacket.stopLossRate)):" ")) + " " +
								formatTimeInForceDefault(iPacket.validity) +
								" in PRODUCT " +
								((!iPacket.product.equals("I"))?((iPacket.product.equals("D"))?"CARRY FORWARD":iPacket.product):"INTRADAY")
								+ " FOR CLIENT ID " +
								iPacket.clientId +
								" ORDER MODIFIED";
					appendStyled(lotPane, lotCount + ". " + oMC42074 + "\n",
							 "BUY".equalsIgnoreCase(iPacket.side) ? Color.BLUE : Color.RED, true);
					tabs.setSelectedComponent(lotScroll);
					break;
				}

				case 42075: {
					lotCount++;
					String oCC42075 =
						iPacket.exchange + ": " +
								iPacket.timestamp +
								" REFERENCE NUMBER " +
								iPacket.referenceNumber +
								" of EXCHANGE ORDER NUMBER " +
								iPacket.exchangeOrderNumber +
								" of " +
								(iPacket.buy ? "BUY" : "SELL") +
								" " +
								iPacket.symbol +
								" LOT " +
								iPacket.quantity + " " +
								((iPacket.remainingQuantity != 0)?("DISCLOSED LOT "  + iPacket.remainingQuantity):"") + " AT " +
								((iPacket.price != 0)?("Rs. " + lotFormat.format(iPacket.price)):"Market")
								+ " " +
								(((iPacket.stopLossRate  > 0)?("STOP LOSS Rs. " + lotFormat.format(iPacket.stopLossRate)):" ")) + " " +
								formatTimeInForceDefault(iPacket.validity) +
								" in PRODUCT " +
								((!iPacket.product.equals("I"))?((iPacket.product.equals("D"))?"CARRY FORWARD":iPacket.product):"INTRADAY")
								+ " FOR CLIENT ID " +
								iPacket.clientId +
								" ORDER CANCELLED";
					appendStyled(lotPane, lotCount + ". " + oCC42075 + "\n",
							 "BUY".equalsIgnoreCase(iPacket.side) ? Color.BLUE : Color.RED, true);
					tabs.setSelectedComponent(lotScroll);
					break;
				}

				// Lot freeze notice, with the message appended.
				case 42170: {
					lotCount++;
					String freeze42170 =
						iPacket.exchange + ": " +
								iPacket.timestamp +
								" REFERENCE NUMBER " +
								iPacket.referenceNumber +
								" of EXCHANGE ORDER NUMBER " +
								iPacket.exchangeOrderNumber +
								" of " +
								(iPacket.buy ? "BUY" : "SELL") +
								" " +
								iPacket.symbol +
								" LOT " +
								iPacket.quantity + " " +
								((iPacket.remainingQuantity != 0)?("DISCLOSED LOT " + iPacket.remainingQuantity):"") + " AT " +
								((iPacket.price != 0)?("Rs. " + lotFormat.format(iPacket.price)):"Market")
								+ " " +
								(((iPacket.stopLossRate  > 0)?("STOP LOSS Rs. " + lotFormat.format(iPacket.stopLossRate)):" ")) + " " +
								formatTimeInForceDefault(iPacket.validity) +
								" in PRODUCT " +
								((!iPacket.product.equals("I"))?((iPacket.product.equals("D"))?"CARRY FORWARD":iPacket.product):"INTRADAY")
								+ " FOR CLIENT ID " +
								iPacket.clientId +
								" IS IN FREEZE - " + iPacket.text + " ";
					appendStyled(lotPane, lotCount + ". " + freeze42170 + "\n",
							 "BUY".equalsIgnoreCase(iPacket.side) ? Color.BLUE : Color.RED, true);
					tabs.setSelectedComponent(lotScroll);
					break;
				}

				// Lot stop-loss trigger; no stop-loss price is printed.
				case 42212: { // STOPLOSS_TRIGGERED
					lotCount++;
					String sTri42212 =
						iPacket.exchange + ": " +
								iPacket.timestamp +
								" REFERENCE NUMBER " +
								iPacket.referenceNumber +
								" of EXCHANGE ORDER NUMBER " +
								iPacket.exchangeOrderNumber +
								" of " +
								(iPacket.buy ? "BUY" : "SELL") + " " +
								iPacket.symbol +
								" LOT " +
								iPacket.quantity + " " +
								((iPacket.remainingQuantity != 0)?("DISCLOSED LOT " + iPacket.remainingQuantity):"") + " AT " +
								((iPacket.price != 0)?("Rs. " + lotFormat.format(iPacket.price)):"Market")
								+ " " +
								formatTimeInForceDefault(iPacket.validity) +
								" in PRODUCT " +
								((!iPacket.product.equals("I"))?((iPacket.product.equals("D"))?"CARRY FORWARD":iPacket.product):"INTRADAY")
								+ " FOR CLIENT ID " +
								iPacket.clientId + " STOP LOSS TRIGGERED";
					appendStyled(lotPane, lotCount + ". " + sTri42212 + "\n",
							 "BUY".equalsIgnoreCase(iPacket.side) ? Color.BLUE : Color.RED, true);
					tabs.setSelectedComponent(lotScroll);
					break;
				}

				// Lot trade, led by the trade number.
				case 42222: { // TRADED
					lotCount++;
					// Unlike the 82222 fo line, no totalQuantity is printed; remainingQuantity
					// fills the DISCLOSED LOT part.
					String tt42222 =
						iPacket.exchange + ": " + iPacket.timestamp +
								" EXCHANGE TRADE NUMBER " +
								iPacket.tradeNumber +
								" REFERENCE NUMBER " +
								iPacket.referenceNumber +
								" of EXCHANGE ORDER NUMBER " +
								iPacket.exchangeOrderNumber + " of " +
								(iPacket.buy ? "BUY" : "SELL") + " " +
								iPacket.symbol +
								" LOT " +
								iPacket.quantity + " " +
								((iPacket.remainingQuantity != 0)?("DISCLOSED LOT " + iPacket.remainingQuantity):"") +
								" AT " +
								((iPacket.price != 0)?("Rs. " + lotFormat.format(iPacket.price)):"Market")
								+ " " +
								formatTimeInForceDefault(iPacket.validity) +
								" in PRODUCT " +
								((!iPacket.product.equals("I"))?((iPacket.product.equals("D"))?"CARRY FORWARD":iPacket.product):"INTRADAY")
								+ " FOR CLIENT ID " +
								iPacket.clientId +
								" TRADED";
					appendStyled(lotPane, lotCount + ". " + tt42222 + "\n",
							 "BUY".equalsIgnoreCase(iPacket.side) ? Color.BLUE : Color.RED, true);
					tabs.setSelectedComponent(lotScroll);
					break;
				}

				// Lot rejection, with the reason appended.
				case 42231: { // ORDER_REJECTED
					lotCount++;
					String oNC42231 =
							iPacket.exchange + ": " +
							iPacket.timestamp  +
									" REFERENCE NUMBER " +
									iPacket.referenceNumber +
									" of EXCHANGE ORDER NUMBER " +
									iPacket.exchangeOrderNumber +
									" of " +
									(iPacket.buy ? "BUY" : "SELL") +
									" " +
									iPacket.symbol +
									" LOT " +
									iPacket.quantity + " " +
									((iPacket.remainingQuantity != 0)?("DISCLOSED LOT "  + iPacket.remainingQuantity):"") + " AT " +
									((iPacket.price != 0)?("Rs. " + lotFormat.format(iPacket.price)):"Market")
									+ " " +
									(((iPacket.stopLossRate  > 0)?("STOP LOSS Rs. " + lotFormat.format(iPacket.stopLossRate)):" ")) + " " +
									formatTimeInForceDefault(iPacket.validity) +
									" in PRODUCT " +
									((!iPacket.product.equals("I"))?((iPacket.product.equals("D"))?"CARRY FORWARD":iPacket.product):"INTRADAY")
									+ " FOR CLIENT ID " +
									iPacket.clientId +
									" ORDER REJECTED - " + iPacket.text + " ";
					appendStyled(lotPane, lotCount + ". " + oNC42231 + "\n",
							 "BUY".equalsIgnoreCase(iPacket.side) ? Color.BLUE : Color.RED, true);
					tabs.setSelectedComponent(lotScroll);
					break;
				}

				// Exchange notices are printed to the north area as received, oldest first.
				// useNativeLook is not touched.
				case 46511:
				case 46521:
				case 46522:
				case 46531:
				case 46571:
				case 86511:
				case 86521: {
					// The text is printed as received, with no exchange prefix, and a null text
					// prints as "null". These lines share northCount with every other north line.
					String notice = iPacket.text;
					northCount++;
					northArea.append(northCount + ". " + notice + "\n");
					selectTab(tabs.getTabCount() - 1);
					northArea.setCaretPosition(northArea.getDocument().getLength());
					break;
				}

				// Stop-loss modification rejection on the exchange panes. It is displayed only,
				// with lotFormat for NSECD.
				case 92043: {
					// The text matches 22043 apart from the NSECD lotFormat branch. The route
					// differs: it goes through handleExchangeMessage by exchange name, not through
					// the main/ncdex split.
					String oCR92043;
					if (!iPacket.exchange.equalsIgnoreCase("NSECD"))
						oCR92043 =
							iPacket.exchange + ": " +
									iPacket.timestamp + " REFERENCE NUMBER " +
									iPacket.referenceNumber + ((iPacket.exchangeOrderNumber.trim().length() <= 0)?"":(" OF EXCHANGE ORDER NO " + iPacket.exchangeOrderNumber)) + " OF " +
									iPacket.side + " " +
									iPacket.symbol + " IN " +
									iPacket.product + " TOTAL  " +
									quantityLabelRight + "  " +
									iPacket.quantity + " REM  " +
									quantityLabelRight + "  " +
									iPacket.remainingQuantity + " " +
									((iPacket.disclosedQuantity != 0)?(("DISCLOSED  " + quantityLabelRight  + "  " + iPacket.disclosedQuantity)):" ") + " AT " +
									(((iPacket.price != 0)?("Rs " + rateFormat.format(iPacket.price)):"MARKET")) + " " +
									((iPacket.stopLossRate > 0)?("STOP LOSS Rs "  + rateFormat.format(iPacket.stopLossRate)):" ") + " " +
									(((iPacket.validity.equalsIgnoreCase("GTD"))?("GTD " + iPacket.goodTillDate):iPacket.validity)) + " FOR CLIENT ID " +
									iPacket.clientId + " REQUEST PLACED BY " +
									iPacket.placedBy + " STOP LOSS ORDER MODIFICATION REJECTED " + iPacket.text;
					else
						oCR92043 =
							iPacket.exchange + ": " +
									iPacket.timestamp + " REFERENCE NUMBER " +
									iPacket.referenceNumber + ((iPacket.exchangeOrderNumber.trim().length() <= 0)?"":(" OF EXCHANGE ORDER NO " + iPacket.exchangeOrderNumber)) + " OF " +
									iPacket.side + " " +
									iPacket.symbol + " IN " +
									iPacket.product + " TOTAL  " +
									quantityLabelRight + "  " +
									iPacket.quantity + " REM  " +
									quantityLabelRight + "  " +
									iPacket.remainingQuantity + " " +
									((iPacket.disclosedQuantity != 0)?(("DISCLOSED  "  + quantityLabelRight + "  " + iPacket.disclosedQuantity)):" ") + " AT " +
									(((iPacket.price != 0)?("Rs " + lotFormat.format(iPacket.price)):"MARKET")) + " " +
									((iPacket.stopLossRate > 0)?("STOP LOSS Rs "  + lotFormat.format(iPacket.stopLossRate)):" ") + " " +
									(((iPacket.validity.equalsIgnoreCase("GTD"))?("GTD " + iPacket.goodTillDate):iPacket.validity)) + " FOR CLIENT ID " +
									iPacket.clientId + " REQUEST PLACED BY " +
									iPacket.placedBy + " STOP LOSS ORDER MODIFICATION REJECTED " + iPacket.text;

					handleExchangeMessage(iPacket.exchange, oCR92043, iPacket.buy);
					break;
				}

				// Stop-loss cancellation rejection on the exchange panes, displayed only.
				case 92070: {
					// The text matches 22070 apart from the NSECD lotFormat branch, and the route
					// follows handleExchangeMessage's names.
					String oCR92070CD;
					if (!iPacket.exchange.equalsIgnoreCase("NSECD"))
						oCR92070CD =
							iPacket.exchange + ": " +
									iPacket.timestamp + " REFERENCE NUMBER " +
									iPacket.referenceNumber + ((iPacket.exchangeOrderNumber.trim().length() <= 0)?"":(" OF EXCHANGE ORDER NO " + iPacket.exchangeOrderNumber)) + " OF " +
									iPacket.side + " " +
									iPacket.symbol + " IN " +
									iPacket.product + " TOTAL  " +
									quantityLabelRight + "  " +
									iPacket.quantity + " REM  " +
									quantityLabelRight + "  " +
									iPacket.remainingQuantity + " " +
									((iPacket.disclosedQuantity != 0)?(("DISCLOSED  " + quantityLabelRight + "  " + iPacket.disclosedQuantity)):" ") + " AT " +
									(((iPacket.price != 0)?("Rs " + rateFormat.format(iPacket.price)):"MARKET")) + " " +
									((iPacket.stopLossRate > 0)?("STOP LOSS Rs " + rateFormat.format(iPacket.stopLossRate)):" ") + " " +
									(((iPacket.validity.equalsIgnoreCase("GTD"))?("GTD " + iPacket.goodTillDate):iPacket.validity)) + " FOR CLIENT ID " +
									iPacket.clientId  + " REQUEST PLACED BY " +
									iPacket.placedBy + " STOP LOSS ORDER CANCELLATION REJECTED " + iPacket.text;
					else
						oCR92070CD =
							iPacket.exchange + ": " +
									iPacket.timestamp + " REFERENCE NUMBER " +
									iPacket.referenceNumber  + ((iPacket.exchangeOrderNumber.trim().length() <= 0)?"":(" OF EXCHANGE ORDER NO " + iPacket.exchangeOrderNumber)) + " OF " +
									iPacket.side + " " +
									iPacket.symbol + " IN " +
									iPacket.product   + " TOTAL  " +
									quantityLabelRight + "  " +
									iPacket.quantity + " REM  " +
									quantityLabelRight + "  " +
									iPacket.remainingQuantity + " " +
									((iPacket.disclosedQuantity != 0)?(("DISCLOSED  " + quantityLabelRight + "  " + iPacket.disclosedQuantity)):" ") + " AT " +
									(((iPacket.price != 0)?("Rs " + lotFormat.format(iPacket.price)):"MARKET"))  + " " +
									((iPacket.stopLossRate > 0)?("STOP LOSS Rs "  + lotFormat.format(iPacket.stopLossRate)):" ") + " " +
									(((iPacket.validity.equalsIgnoreCase("GTD"))?("GTD " + iPacket.goodTillDate):iPacket.validity)) + " FOR CLIENT ID " +
									iPacket.clientId  + " REQUEST PLACED BY " +
									iPacket.placedBy + " STOP LOSS ORDER CANCELLATION REJECTED " + iPacket.text;

					handleExchangeMessage(iPacket.exchange, oCR92070CD, iPacket.buy);
					break;
				}

				// Stop-loss modification confirmation. After display it refreshes the same windows
				// as 2042.
				case 92213: {
					// The text matches 22213, apart from the NSECD lotFormat branch. The refresh
					// afterwards follows the 2xxx exchange chain, not the dialogList-only rule of
					// 22213.
					String sc;
					if (!iPacket.exchange.equalsIgnoreCase("NSECD"))
						sc =
							iPacket.exchange + ": " +
									iPacket.timestamp + " REFERENCE NUMBER " +
									iPacket.referenceNumber + " OF EXCHANGE ORDER NO " +
									iPacket.exchangeOrderNumber + " OF " +
									iPacket.side + " " +
									iPacket.symbol + " IN " +
									iPacket.product + " TOTAL  " +
									quantityLabelRight + "  " +
									iPacket.quantity + " REM  " +
									quantityLabelRight + "  " +
									iPacket.remainingQuantity + " " +
									((iPacket.disclosedQuantity != 0)?(("DISCLOSED  " + quantityLabelRight + "  " + iPacket.disclosedQuantity)):" ") + " AT " +
									(((iPacket.price != 0)?("Rs " + rateFormat.format(iPacket.price)):"MARKET")) + " " +
									((iPacket.stopLossRate > 0)?("STOP LOSS Rs " + rateFormat.format(iPacket.stopLossRate)):" ") + " " +
									(((iPacket.validity.equalsIgnoreCase("GTD"))?("GTD " + iPacket.goodTillDate):iPacket.validity)) + " FOR CLIENT ID " +
									iPacket.clientId + " REQUEST PLACED BY " +
									iPacket.placedBy + " STOP LOSS ORDER MODIFIED";
					else
						sc =
							iPacket.exchange + ": " +
									iPacket.timestamp + " REFERENCE NUMBER " +
									iPacket.referenceNumber + " OF EXCHANGE ORDER NO " +
									iPacket.exchangeOrderNumber + " OF " +
									iPacket.side + " " +
									iPacket.symbol + " IN " +
									iPacket.product + " TOTAL  " +
									quantityLabelRight + "  " +
									iPacket.quantity + " REM  " +
									quantityLabelRight + "  " +
									iPacket.remainingQuantity + " " +
									((iPacket.disclosedQuantity != 0)?(("DISCLOSED  " + quantityLabelRight + "  " + iPacket.disclosedQuantity)):" ") + " AT " +
									(((iPacket.price != 0)?("Rs " + lotFormat.format(iPacket.price)):"MARKET")) + " " +
									((iPacket.stopLossRate > 0)? ("STOP LOSS Rs " + lotFormat.format(iPacket.stopLossRate)):" ") + " " +
									(((iPacket.validity.equalsIgnoreCase("GTD"))?("GTD " + iPacket.goodTillDate):iPacket.validity)) + " FOR CLIENT ID " +
									iPacket.clientId + " REQUEST PLACED BY " +
									iPacket.placedBy + " STOP LOSS ORDER MODIFIED";

					handleExchangeMessage(iPacket.exchange, sc, iPacket.buy);

					if ("NSE".equals(iPacket.exchange) || "BSE".equals(iPacket.exchange)) {
						if (SDataStore.parentFrame.themeName != null &&
								SDataStore.parentFrame.themeName.getClientId().equalsIgnoreCase(iPacket.clientId)) {
							SDataStore.parentFrame.themeName.refresh();
						}
					} else if ("NSEFO".equals(iPacket.exchange) || "BSEFO".equals(iPacket.exchange)) {
						if (SDataStore.parentFrame.hintKeyC != null &&
							SDataStore.parentFrame.hintKeyC.getClientId().equalsIgnoreCase(iPacket.clientId)) {
							SDataStore.parentFrame.hintKeyC.refresh();
						}
					} else if (!"NSECD".equals(iPacket.exchange)) {
						if (("MCX".equals(iPacket.exchange) || "NCDEX".equals(iPacket.exchange)) &&
							SDataStore.parentFrame.dialogList != null &&
							SDataStore.parentFrame.dialogList.getClientId().equalsIgnoreCase(iPacket.clientId)) {
							SDataStore.parentFrame.dialogList.refresh();
						}
					} else {
						if (SDataStore.parentFrame.pollIntervalSec != null &&
							SDataStore.parentFrame.pollIntervalSec.getClientId().equalsIgnoreCase(iPacket.clientId)) {
							SDataStore.parentFrame.pollIntervalSec.refresh();
						}
					}
					break;
				}

				case 92222: { // TRADED
					String tFinal;
					// NSECD trades format the rate with lotFormat; every other exchange uses
					// rateFormat.
					if (!"NSECD".equals(iPacket.exchange)) {
						// Apart from the rate format, both branches build the same text as 22222.
						tFinal = iPacket.exchange +
								": " +
								iPacket.extraInfo +
								" EXCHANGE TRADE NUMBER " +
								iPacket.exchangeTradeNumber +
								" REFERENCE NUMBER " +
								iPacket.referenceNumber +
								" OF EXCHANGE ORDER NUMBER " +
								iPacket.exchangeOrderNumber +
								" OF " +
								iPacket.side +
								" " +
								iPacket.symbol +
								" IN " +
								iPacket.product +
								"  " +
								quantityLabelRight +
								"  " +
								iPacket.quantity + " AT Rs." +
								rateFormat.format(iPacket.price) +
								" FOR CLIENT ID " +
								iPacket.clientId +
								" ORDER TRADED";
					} else {
						tFinal = iPacket.exchange +
								": " +
								iPacket.extraInfo +
								" EXCHANGE TRADE NUMBER " +
								iPacket.exchangeTradeNumber +
								" REFERENCE NUMBER " +
								iPacket.referenceNumber +
								" OF EXCHANGE ORDER NUMBER " +
								iPacket.exchangeOrderNumber +
								" OF " +
								iPacket.side +
								" " +
								iPacket.symbol +
								" IN " +
								iPacket.product +
								"  " +
								quantityLabelRight +
								"  " +
								iPacket.quantity + " AT Rs." +
								lotFormat.format(iPacket.price) +
								" FOR CLIENT ID " +
								iPacket.clientId +
								" ORDER TRADED";
					}

					handleExchangeMessage(iPacket.exchange, tFinal, iPacket.buy);
					// Trades refresh more windows than confirmations. Each is refreshed only when
					// open and showing the same client.
					if ("NSE".equals(iPacket.exchange) ||
							"BSE".equals(iPacket.exchange)) {
						// These checks run one after another and each is tested on its own, but an
						// exception from any getClientId or refresh call ends the packet and skips
						// the rest.
						if (SDataStore.parentFrame.themeName != null &&
								SDataStore.parentFrame.themeName.getClientId().equalsIgnoreCase(iPacket.clientId)) {
							SDataStore.parentFrame.themeName.refresh();
						}

						// For NSE/BSE, warnIcon and infoIcon are refreshed in addition to
						// themeName.
						if (SDataStore.parentFrame.warnIcon != null &&
								SDataStore.parentFrame.warnIcon.getClientId().equalsIgnoreCase(iPacket.clientId)) {
							SDataStore.parentFrame.warnIcon.refresh();
						}
						if (SDataStore.parentFrame.infoIcon != null &&
								SDataStore.parentFrame.infoIcon.getClientId().equalsIgnoreCase(iPacket.clientId)) {
							SDataStore.parentFrame.infoIcon.refresh();
						}
					} else if ("NSEFO".equals(iPacket.exchange) ||
								"BSEFO".equals(iPacket.exchange)) {
						// hintKeyC is tested first and hintKeyB second; both use the exact
						// "NSEFO"/"BSEFO" match above.
						if (SDataStore.parentFrame.hintKeyC != null &&
								SDataStore.parentFrame.hintKeyC.getClientId().equalsIgnoreCase(iPacket.clientId)) {
							SDataStore.parentFrame.hintKeyC.refresh();
						}
						// For NSEFO/BSEFO, hintKeyB is refreshed in addition to hintKeyC.
						if(SDataStore.parentFrame.hintKeyB != null &&
								SDataStore.parentFrame.hintKeyB.getClientId().equalsIgnoreCase(iPacket.clientId)) {
							SDataStore.parentFrame.hintKeyB.refresh();
						}
					} else if (!"NSECD".equals(iPacket.exchange)) {
						if ("MCX".equals(iPacket.exchange) || "NCDEX".equals(iPacket.exchange)) {
							if (SDataStore.parentFrame.dialogList != null &&
									SDataStore.parentFrame.dialogList.getClientId().equalsIgnoreCase(iPacket.clientId)) {
								SDataStore.parentFrame.dialogList.refresh();
							}

							// For MCX/NCDEX, alertList, exitList, archiveList and settledFills
							// follow dialogList. Each check is independent, but an exception in
							// one skips the rest.
							if (SDataStore.parentFrame.alertList != null &&
									SDataStore.parentFrame.alertList.getClientId().equalsIgnoreCase(iPacket.clientId)) {
								SDataStore.parentFrame.alertList.refresh();
							}

							if (SDataStore.parentFrame.exitList != null &&
									SDataStore.parentFrame.exitList.getClientId().equalsIgnoreCase(iPacket.clientId)) {
								SDataStore.parentFrame.exitList.refresh();
							}

							if (SDataStore.parentFrame.archiveList != null &&
									SDataStore.parentFrame.archiveList.getValueAt(SDataStore.parentFrame.settledFills.tableModel.getSelectedRow(), 0).equalsIgnoreCase(iPacket.clientId)) {
								SDataStore.parentFrame.archiveList.refresh();
							}

							if (SDataStore.parentFrame.settledFills != null &&
									SDataStore.parentFrame.settledFills.getValueAt(SDataStore.parentFrame.settledFills.tableModel.getSelectedRow(), 0).equalsIgnoreCase(iPacket.clientId)) {
								SDataStore.parentFrame.settledFills.refresh(true);
							}
						}
					} else {
						if (SDataStore.parentFrame.pollIntervalSec != null &&
								SDataStore.parentFrame.pollIntervalSec.getClientId().equalsIgnoreCase(iPacket.clientId)) {
							SDataStore.parentFrame.pollIntervalSec.refresh();
						}
						// For NSECD, cacheEnabled is refreshed after pollIntervalSec.
						if (SDataStore.parentFrame.cacheEnabled != null && SDataStore.parentFrame.cacheEnabled.getClientId().equalsIgnoreCase(iPacket.clientId)) {
							// cacheEnabled is reached only for exactly "NSECD", after
							// pollIntervalSec, whether or not that window refreshed.
							SDataStore.parentFrame.cacheEnabled.refresh();
						}
					}
					break;
				}

				// Unknown codes are logged and never displayed.
				default:
					// The unknown code is logged through log rather than error, and no pane,
					// counter or tab changes.
					SDataStore.logger.log("MC Unknown TCode: " + iPacket.messageType);
					break;
			}
		} catch (Exception ex) {
			// The exception is logged and swallowed, so the caller goes on to its next packet.
			// Writes made before the failure stay.
			SDataStore.logger.error("Exception ", ex);
		}

		Object o = null;
	}

	/**
	 * Routes an already formatted line to the pane whose decoded exchange name equals exchange
	 * exactly, with case counted. An exchange that matches none of the seven names is dropped
	 * silently, with no counter change. ok only picks the colour: blue when true, red when false.
	 * Every route passes the line to notifyMessage when symbolCache is on.
	 */
	private void handleExchangeMessage(String exchange, String msg, boolean ok) {
		// The names are tested in a fixed order and the first match wins. A null exchange throws
		// at the first equals, and since this runs inside handleMessage's try, the packet is
		// dropped there.
		if(exchange.equals(StringDecoder.decode(98411))) {
			nseCount++;
			// The line is joined from the counter, a decoded separator, the message and a decoded
			// terminator. showNotice puts the same two decoded pieces around its notice.
			appendStyled(nsePane, nseCount + StringDecoder.decode(116167) + msg + StringDecoder.decode(42), ok ? Color.BLUE : Color.RED, true);
			// Indices 0 and 1 are positional. The other routes select by component and need that
			// tab to exist.
			selectTab(0);
		} else if(exchange.equals(StringDecoder.decode(98424))) {
			bseCount++;
			appendStyled(bsePane, bseCount + StringDecoder.decode(116167) + msg + StringDecoder.decode(42), ok ? Color.BLUE : Color.RED, true);
			// Like the caller's own bse routes, this uses index 1, which is the bse tab only when
			// nse and bse were both added.
			selectTab(1);
		} else if(exchange.equals(StringDecoder.decode(151911))) {
			foCount++;
			appendStyled(foPane, foCount + StringDecoder.decode(116167) + msg + StringDecoder.decode(42), ok ? Color.BLUE : Color.RED, true);
			// The fo, cash, lot, main and ncdex routes select by scroll pane, so the optional tabs
			// before them do not matter. If their pane was never built, the write above throws
			// before selection.
			tabs.setSelectedComponent(foScroll);
		} else if(exchange.equals(StringDecoder.decode(4913))) {
			cashCount++;
			appendStyled(cashPane, cashCount + StringDecoder.decode(116167) + msg + StringDecoder.decode(42), ok ? Color.BLUE : Color.RED, true);
			tabs.setSelectedComponent(cashScroll);
		} else if(exchange.equals(StringDecoder.decode(-10135))) {
			lotCount++;
			appendStyled(lotPane, lotCount + StringDecoder.decode(116167) + msg + StringDecoder.decode(42), ok ? Color.BLUE : Color.RED, true);
			tabs.setSelectedComponent(lotScroll);
		}  else if(exchange.equals(StringDecoder.decode(20756))) {
			mainCount++;
			appendStyled(mainPane, mainCount + StringDecoder.decode(116167) + msg + StringDecoder.decode(42), ok ? Color.BLUE : Color.RED, true);
			tabs.setSelectedComponent(mainScroll);
		} else if(exchange.equals(StringDecoder.decode(20760))) {
			ncdexCount++;
			appendStyled(ncdexPane, ncdexCount + StringDecoder.decode(116167) + msg + StringDecoder.decode(42), ok ? Color.BLUE : Color.RED, true);
			tabs.setSelectedComponent(ncdexScroll);
		}
	}

	/**
	 * Maps three validity codes to fixed labels, and anything else to a prefix followed by the raw
	 * code. It shares all three mappings with formatTimeInForceDefault and differs only in the
	 * prefix for unmatched codes. A null p throws NullPointerException.
	 */
	private String formatProductBlack(String p) {
		// The comparisons run in order and stop at the first match, so a call decodes between two
		// and four strings; nothing is cached between calls.
		return p.equals(StringDecoder.decode(4839))?StringDecoder.decode(150598):
			(p.equals(StringDecoder.decode(4849))?StringDecoder.decode(150619):
				(p.equals(StringDecoder.decode(4890))?StringDecoder.decode(144191):(StringDecoder.decode(150852)+p)));
	}

	/**
	 * Differs from formatTimeInForceDefault only in the label for the first code. The fo side of
	 * the 12xxx/82xxx pairs uses it.
	 */
	private String formatProductBlue(String p) {
		// It costs the same as formatProductBlack: two to four decodes per call, none cached.
		return p.equals(StringDecoder.decode(4839))?StringDecoder.decode(150862):
			(p.equals(StringDecoder.decode(4849))?StringDecoder.decode(150619):(p.equals(StringDecoder.decode(4890))?StringDecoder.decode(144191)
					:(StringDecoder.decode(150639)+p)));
	}

	/**
	 * Used by the lot family. A null p throws NullPointerException.
	 */
	private String formatTimeInForceDefault(String p) {
		// Every 42xxx layout calls this after it has already incremented lotCount.
		return p.equals(StringDecoder.decode(4839))?StringDecoder.decode(150598):
			(p.equals(StringDecoder.decode(4849))?StringDecoder.decode(150619):
				(p.equals(StringDecoder.decode(4890))?StringDecoder.decode(144191):(StringDecoder.decode(150639)+p)));
	}

	// Appends the pending store notice to the north area unless it matches the suppressed value.
	protected void showNotice() {
		// The whole body sits in a try, so a failure while appending or selecting is logged and
		// showNotice returns normally.
		try {
			// The suppressed value is compared ignoring case. A null noticeText is not suppressed,
			// and string concatenation appends it as the text "null".
			if (SDataStore.noticeText != null && StringDecoder.decode(17524).equalsIgnoreCase(SDataStore.noticeText)) {
				// Returning here leaves northCount, the log and the tab selection untouched, so a
				// suppressed notice leaves no trace.
				return;
			}
			// noticeText is read again here, not kept from the test above, so the value shown is
			// whatever the field holds at this moment.
			String notice = SDataStore.noticeText;
			// The notice is logged before it is shown, so it stays in the log even if the append
			// that follows fails.
			SDataStore.logger.log(notice);
			// This shares northCount with the market notices and 9998 texts, so its lines continue
			// the same numbering.
			northCount++;
			northArea.append(northCount + StringDecoder.decode(116167) + notice + StringDecoder.decode(42));
			// Under exitOnError north is the only tab, so index 0 and getTabCount() - 1 both
			// select it.
			if (SDataStore.exitOnError) {
				selectTab(0);
			} else {
				selectTab(tabs.getTabCount() - 1);
			}
			northArea.setCaretPosition(northArea.getDocument().getLength());
		} catch (Exception ex) {
			// The error is logged with a decoded message and the exception, and nothing is
			// rethrown.
			SDataStore.logger.error(StringDecoder.decode(4404), ex);
		}
	}

	/**
	 * Sets only the component background and foreground. Text inserted by appendStyled carries its
	 * own foreground attribute and keeps that colour.
	 */
	private void styleTerminalPane(JTextPane pane) {
		pane.setBackground(Color.black);
		// Each call makes its own Color of full-intensity green, RGB 0, 255, 0. styleTerminalArea
		// uses the same value, so the panes and areas match.
		pane.setForeground(new Color(0, 255, 0));
	}

	private void styleTerminalArea(JTextArea area) {
		area.setBackground(Color.black);
		area.setForeground(new Color(0, 255, 0));
	}

	/**
	 * Inserts text at offset 0, so each pane reads newest first. The text gets the given
	 * foreground, a font family and an alignment attribute. Callers end text with a newline so
	 * that consecutive messages stay on separate lines.
	 */
	private void appendStyled(JTextPane pane, String text, Color color, boolean doLinkCheck) {
		try {
			// The default StyleContext builds each attribute set by adding to the previous one.
			// The empty set is the base, so nothing from earlier lines carries over.
			StyleContext sc = StyleContext.getDefaultStyleContext();
			// addAttribute returns a new immutable set each time and leaves its argument
			// unchanged, so SimpleAttributeSet.EMPTY stays empty for the next call.
			AttributeSet as = sc.addAttribute(SimpleAttributeSet.EMPTY,
					StyleConstants.Foreground, color);
			as = sc.addAttribute(as, StyleConstants.FontFamily, StringDecoder.decode(150885));
			as = sc.addAttribute(as, StyleConstants.Alignment,
					StyleConstants.ALIGN_JUSTIFIED);
			// Offset 0 is a valid position in any document, empty or not, so the first line of a
			// fresh pane goes in the same way as later ones.
			pane.getStyledDocument().insertString(0, text, as);
			// The caret moves to offset 0 so that the view shows the line just inserted.
			pane.setCaretPosition(0);

			// Text reaches notifyMessage only after a successful insert, and only when the caller
			// asked for it and symbolCache is on.
			if (doLinkCheck && SDataStore.parentFrame.symbolCache) {
				// notifyMessage gets the full numbered line and the same colour. It runs inside
				// this try, so an exception from it also lands in the catch, which then replaces
				// the whole pane text with this line even though the insert had succeeded.
				SDataStore.parentFrame.notifyMessage(text, color);
			}
		} catch (Exception ex) {
			// On failure the whole pane text is replaced by this one line, and earlier lines are
			// lost. With a null pane this call throws in turn, out of appendStyled to the caller.
			pane.setText(text);
		}
	}
}
