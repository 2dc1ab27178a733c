/*
 * Shows a risk disclosure text in a frame and lets the user accept it through a check box that
 * unlocks an accept button. The constructor builds the panes, calls
 * SDataStore.executeDbUpdate(false) and sets the shared riskDocShown flag, then showRiskText fills
 * the text and wires the controls. Pressing the enabled button, or Enter while it has focus, runs
 * acceptDisclosure, which sends one command built from the shared session token and documentRef
 * through conInteractive. The reply selects one of three outcomes, and only the success reply
 * updates the store again, closes the frame and may prompt for a client.
 */
package core;

import text.StringDecoder;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The frame is its own ActionListener for both the check box and the accept button, so
 * actionPerformed tells the two apart by comparing the event source with each field.
 */
public class DisplayRiskDoc
    extends PibInternalFrame
    implements ActionListener{

  /**
   * Reference of the document being accepted; it is set once in the constructor and read only when
   * acceptDisclosure appends it to the command it sends.
   */
  private String documentRef;

  /**
   * Read-only pane holding the disclosure; it sits inside scrollPane so the long text can be
   * scrolled rather than sized to fit.
   */
  private JEditorPane textPane;
  /**
   * Added to the content pane while still empty; showRiskText later gives it a GridBagLayout and
   * adds the check box and the accept button.
   */
  private JPanel buttonPanel;
  /**
   * Its selected state alone decides whether acceptButton is enabled, through actionPerformed.
   */
  private JCheckBox acceptCheckBox;
  private JButton acceptButton;
  private JScrollPane scrollPane;

  /**
   * Package-private, so only classes in package core can open this frame. The order matters:
   * textPane and buttonPanel must exist before showRiskText writes into them, and the store update
   * and riskDocShown flag are set here, before the user has accepted anything.
   */
  DisplayRiskDoc(String documentRef){
    // The title is a decoded string; the four false flags and the -1 are handed to
    // PibInternalFrame unchanged.
    super(StringDecoder.decode(215865), false, false, false, false, -1);

    this.documentRef = documentRef;

    // All components below go onto the internal frame's content pane, not onto the frame itself.
    Container contentPane = getContentPane();

    textPane = new JEditorPane();
    // Not editable, so the user can read and scroll the text but cannot change it.
    textPane.setEditable(false);

    // setText reads its argument through the editor kit chosen by the content type, so the type
    // must be set here, before showRiskText supplies the markup.
    textPane.setContentType(StringDecoder.decode(-30821));

    scrollPane = new JScrollPane(textPane);
    // The scroll pane wrapping the text, not the text pane itself, is added, under a decoded
    // layout constraint.
    contentPane.add(scrollPane,StringDecoder.decode(9523));

    buttonPanel = new JPanel();
    // Added with a different decoded constraint from the scroll pane; Swing accepts the children
    // that showRiskText adds to it later.
    contentPane.add(buttonPanel,StringDecoder.decode(5028));

    // Called with false as soon as the frame is built; acceptDisclosure calls the same method with
    // true, and only after the success reply.
    SDataStore.executeDbUpdate(false);
    // This shared flag is set on construction, so it is true even if the user never accepts or the
    // reply is a failure.
    SDataStore.riskDocShown = true;

    // Until this runs the panel holds no controls; the listeners registered inside it are what
    // make the frame respond to the user.
    showRiskText();
  }

  /**
   * Sets the fixed disclosure text, then places the check box above the accept button and wires
   * their listeners. It creates new controls each time, and it runs once here, from the
   * constructor; a second call would add a second check box and a second button to buttonPanel.
   */
  private void showRiskText(){
    textPane.setText(
      "<HTML><BODY text=#000000 bgColor=#ffffff><FONT face='Verdana, Arial, Helvetica, sans-serif' size=2>"
      +"   <p align=center>    <strong>RISK DISCLOSURE DOCUMENT (RDD) FOR CAPITAL MARKET AND DERIVATIVES SEGMENTS </strong> </p>"
      +" <p align=justify>     This document contains important information on trading in Equities/Derivatives Segments of the stock exchanges. All prospective constituents should read "
      +"    this document before trading in Equities/Derivatives Segments of the Exchanges. </p>"
      +" <p align=justify>     Stock exchanges/SEBI does neither singly or jointly and expressly nor impliedly guarantee nor make any representation concerning the completeness, the "
      +"    adequacy or accuracy of this disclosure document nor have Stock exchanges /SEBI endorsed or passed any merits of participating in the trading segments. "
      +"    This brief statement does not disclose all the risks and other significant aspects of trading. </p>"
      +" <p align=justify>     In the light of the risks involved, you should undertake transactions only if you understand the nature of the relationship into which you are entering and "
      +"    the extent of your exposure to risk. </p>"
      +" <p align=justify>     You must know and appreciate that trading in Equity shares, derivatives contracts or other instruments traded on the Stock Exchange, which have varying "
      +"    element of risk, is generally not an appropriate avenue for someone of limited resources/limited investment and/or trading experience and low risk "
      +"    tolerance. You should therefore carefully consider whether such trading is suitable for you in the light of your financial condition. In case you trade on "
      +"    Stock exchanges and suffer adverse consequences or loss, you shall be solely responsible for the same and Stock exchanges/its Clearing Corporation and/or "
      +"    SEBI shall not be responsible, in any manner whatsoever, for the same and it will not be open for you to take a plea that no adequate disclosure regarding "
      +"    the risks involved was made or that you were not explained the full risk involved by the concerned stock broker. The constituent shall be solely "
      +"    responsible for the consequences and no contract can be rescinded on that account. You must acknowledge and accept that there can be no guarantee of "
      +"    profits or no exception from losses while executing orders for purchase and/or sale of a derivative contract being traded on Stock exchanges. </p>"
      +" <p align=justify>     It must be clearly understood by you that your dealings on Stock exchanges through a stock broker shall be subject to your fulfilling certain formalities "
      +"    set out by the stock broker, which may inter alia include your filling the know your client form, reading the rights and obligations, do\u2019s and don\u2019ts, "
      +"    etc., and are subject to the Rules, Byelaws and Regulations of relevant Stock exchanges, its Clearing Corporation, guidelines prescribed by SEBI and in "
      +"    force from time to time and Circulars as may be issued by Stock exchanges or its Clearing Corporation and in force from time to time. </p>"
      +" <p align=justify>     Stock exchanges does not provide or purport to provide any advice and shall not be liable to any person who enters into any business relationship with any "
      +"    stock broker of Stock exchanges and/or any third party based on any information contained in this document. Any information contained in this document must "
      +"    not be construed as business advice. No consideration to trade should be made without thoroughly understanding and reviewing the risks involved in such "
      +"    trading. If you are unsure, you must seek professional advice on the same. </p>"
      +" <p align=justify>     In considering whether to trade or authorize someone to trade for you, you should be aware of or must get acquainted with the following:- </p>"
      +" <p align=justify>     <strong>1. BASIC RISKS: </strong> </p>"
      +" <p align=justify>     <strong>1.1 Risk of Higher Volatility: </strong> </p>"
      +" <p align=justify>     Volatility refers to the dynamic changes in price that a security/derivatives contract undergoes when trading activity continues on the Stock Exchanges. "
      +"    Generally, higher the volatility of a security/derivatives contract, greater is its price swings. There may be normally greater volatility in thinly traded "
      +"    securities / derivatives contracts than in active securities /derivatives contracts. As a result of volatility, your order may only be partially executed "
      +"    or not executed at all, or the price at which your order got executed may be substantially different from the last traded price or change substantially "
      +"    thereafter, resulting in notional or real losses. </p>"
      +" <p align=justify>     <strong>1.2 Risk of Lower Liquidity: </strong> </p>"
      +" <p align=justify>     Liquidity refers to the ability of market participants to buy and/or sell securities / derivatives contracts expeditiously at a competitive price and with "
      +"    minimal price difference. Generally, it is assumed that more the numbers of orders available in a market, greater is the liquidity. Liquidity is important "
      +"    because with greater liquidity, it is easier for investors to buy and/or sell securities / derivatives contracts swiftly and with minimal price difference, "
      +"    and as a result, investors are more likely to pay or receive a competitive price for securities / derivatives contracts purchased or sold. There may be a "
      +"    risk of lower liquidity in some securities / derivatives contracts as compared to active securities / derivatives contracts. As a result, your order may "
      +"    only be partially executed, or may be executed with relatively greater price difference or may not be executed at all. </p>"
      +" <p align=justify>     <strong>1.2.1 </strong>     Buying or selling securities / derivatives contracts as part of a day trading strategy may also result into losses, because in such a situation, securities "
      +"    / derivatives contracts may have to be sold / purchased at low / high prices, compared to the expected price levels, so as not to have any open position or "
      +"    obligation to deliver or receive a security / derivatives contract. </p>"
      +" <p align=justify>     <strong>1.3 Risk of Wider Spreads: </strong> </p>"
      +" <p align=justify>     Spread refers to the difference in best buy price and best sell price. It represents the differential between the price of buying a security / derivatives "
      +"    contract and immediately selling it or vice versa. Lower liquidity and higher volatility may result in wider than normal spreads for less liquid or "
      +"    illiquid securities / derivatives contracts. This in turn will hamper better price formation. </p>"
      +" <p align=justify>     <strong>1.4 Risk-reducing orders: </strong> </p>"
      +" <p align=justify>     The placing of orders (e.g., \"stop loss\" orders, or \"limit\" orders) which are intended to limit losses to certain amounts may not be effective many a time "
      +"    because rapid movement in market conditions may make it impossible to execute such orders. </p>"
      +" <p align=justify>     <strong>1.4.1 </strong>     A \"market\" order will be executed promptly, subject to availability of orders on opposite side, without regard to price and that, while the customer may "
      +"    receive a prompt execution of a \"market\" order, the execution may be at available prices of outstanding orders, which satisfy the order quantity, on price "
      +"    time priority. It may be understood that these prices may be significantly different from the last traded price or the best price in that security / "
      +"    derivatives contract. </p>"
      +" <p align=justify>     <strong>1.4.2 </strong>     A \"limit\" order will be executed only at the \"limit\" price specified for the order or a better price. However, while the customer receives price "
      +"    protection, there is a possibility that the order may not be executed at all. </p>"
      +" <p align=justify>     <strong>1.4.3 </strong>     A stop loss order is generally placed \"away\" from the current price of a stock / derivatives contract, and such order gets activated if and when the "
      +"    security / derivatives contract reaches, or trades through, the stop price. Sell stop orders are entered ordinarily below the current price, and buy stop "
      +"    orders are entered ordinarily above the current price. When the security / derivatives contract reaches the pre -determined price, or trades through such "
      +"    price, the stop loss order converts to a market/limit order and is executed at the limit or better. There is no assurance therefore that the limit order "
      +"    will be executable since a security / derivatives contract might penetrate the pre-determined price, in which case, the risk of such order not getting "
      +"    executed arises, just as with a regular limit order. </p>"
      +" <p align=justify>     <strong>1.5 Risk of News Announcements: </strong> </p>"
      +" <p align=justify>     News announcements that may impact the price of stock / derivatives contract may occur during trading, and when combined with lower liquidity and higher "
      +"    volatility, may suddenly cause an unexpected positive or negative movement in the price of the security / contract. </p>"
      +" <p align=justify>     <strong>1.6 Risk of Rumors: </strong> </p>"
      +" <p align=justify>     Rumors about companies / currencies at times float in the market through word of mouth, newspapers, websites or news agencies, etc. The investors should be "
      +"    wary of and should desist from acting on rumors. </p>"
      +" <p align=justify>     <strong>1.7 System Risk: </strong> </p>"
      +" <p align=justify>     High volume trading will frequently occur at the market opening and before market close. Such high volumes may also occur at any point in the day. These "
      +"    may cause delays in order execution or confirmation. </p>"
      +" <p align=justify>     <strong>1.7.1 </strong>     During periods of volatility, on account of market participants continuously modifying their order quantity or prices or placing fresh orders, there may be "
      +"    delays in order execution and its confirmations. </p>"
      +" <p align=justify>     <strong>1.7.2 </strong>     Under certain market conditions, it may be difficult or impossible to liquidate a position in the market at a reasonable price or at all, when there are no "
      +"    outstanding orders either on the buy side or the sell side, or if trading is halted in a security / derivatives contract due to any action on account of "
      +"    unusual trading activity or security / derivatives contract hitting circuit filters or for any other reason. </p>"
      +" <p align=justify>     <strong>1.8 System/Network Congestion: </strong> </p>"
      +" <p align=justify>     Trading on exchanges is in electronic mode, based on satellite/leased line based communications, combination of technologies and computer systems to place "
      +"    and route orders. Thus, there exists a possibility of communication failure or system problems or slow or delayed response from system or trading halt, or "
      +"    any such other problem/glitch whereby not being able to establish access to the trading system/network, which may be beyond control and may result in delay "
      +"    in processing or not processing buy or sell orders either in part or in full. You are cautioned to note that although these problems may be temporary in "
      +"    nature, but when you have outstanding open positions or unexecuted orders, these represent a risk because of your obligations to settle all executed "
      +"    transactions. </p>"
      +" <p align=justify>     <strong>2. As far as Derivatives segments are concerned, please note and get yourself acquainted with the following additional features:- </strong> </p>"
      +" <p align=justify>     <strong>2.1 Effect of \"Leverage\" or \"Gearing\": </strong> </p>"
      +" <p align=justify>     In the derivatives market, the amount of margin is small relative to the value of the derivatives contract so the transactions are 'leveraged' or 'geared'. "
      +"    Derivatives trading, which is conducted with a relatively small amount of margin, provides the possibility of great profit or loss in comparison with the "
      +"    margin amount. But transactions in derivatives carry a high degree of risk. </p>"
      +" <p align=justify>     You should therefore completely understand the following statements before actually trading in derivatives and also trade with caution while taking into "
      +"    account one's circumstances, financial resources, etc. If the prices move against you, you may lose a part of or whole margin amount in a relatively short "
      +"    period of time. Moreover, the loss may exceed the original margin amount. </p>"
      +" <p align=justify>     A. Futures trading involve daily settlement of all positions. Every day the open positions are marked to market based on the closing level of the index / "
      +"    derivatives contract. If the contract has moved against you, you will be required to deposit the amount of loss (notional) resulting from such movement. "
      +"    This amount will have to be paid within a stipulated time frame, generally before commencement of trading on next day. </p>"
      +" <p align=justify>     B. If you fail to deposit the additional amount by the deadline or if an outstanding debt occurs in your account, the stock broker may liquidate a part of "
      +"    or the whole position or substitute securities. In this case, you will be liable for any losses incurred due to such close-outs. </p>"
      +" <p align=justify>     C. Under certain market conditions, an investor may find it difficult or impossible to execute transactions. For example, this situation can occur due to "
      +"    factors such as illiquidity i.e. when there are insufficient bids or offers or suspension of trading due to price limit or circuit breakers etc. </p>"
      +" <p align=justify>     D. In order to maintain market stability, the following steps may be adopted: changes in the margin rate, increases in the cash margin rate or others. "
      +"    These new measures may also be applied to the existing open interests. In such conditions, you will be required to put up additional margins or reduce your "
      +"    positions. </p>"
      +" <p align=justify>     E. You must ask your broker to provide the full details of derivatives contracts you plan to trade i.e. the contract specifications and the associated "
      +"    obligations. </p>"
      +" <p align=justify>     <strong>2.2 Currency specific risks: </strong> </p>"
      +" <p align=justify>     1. The profit or loss in transactions in foreign currency-denominated contracts, whether they are traded in your own or another jurisdiction, will be "
      +"    affected by fluctuations in currency rates where there is a need to convert from the currency denomination of the contract to another currency. </p>"
      +" <p align=justify>     2. Under certain market conditions, you may find it difficult or impossible to liquidate a position. This can occur, for example when a currency is "
      +"    deregulated or fixed trading bands are widened. </p>"
      +" <p align=justify>     3. Currency prices are highly volatile. Price movements for currencies are influenced by, among other things: changing supply-demand relationships; trade, "
      +"    fiscal, monetary, exchange control programs and policies of governments; foreign political and economic events and policies; changes in national and "
      +"    international interest rates and inflation; currency devaluation; and sentiment of the market place. None of these factors can be controlled by any "
      +"    individual advisor and no assurance can be given that an advisor's advice will result in profitable trades for a participating customer or that a customer "
      +"    will not incur losses from such events. </p>"
      +" <p align=justify>     <strong>2.3 Risk of Option holders: </strong> </p>"
      +" <p align=justify>     1. An option holder runs the risk of losing the entire amount paid for the option in a relatively short period of time. This risk reflects the nature of an "
      +"    option as a wasting asset which becomes worthless when it expires. An option holder who neither sells his option in the secondary market nor exercises it "
      +"    prior to its expiration will necessarily lose his entire investment in the option. If the price of the underlying does not change in the anticipated "
      +"    direction before the option expires, to an extent sufficient to cover the cost of the option, the investor may lose all or a significant part of his "
      +"    investment in the option. </p>"
      +" <p align=justify>     2. The Exchanges may impose exercise restrictions and have absolute authority to restrict the exercise of options at certain times in specified "
      +"    circumstances. </p>"
      +" <p align=justify>     <strong>2.4 Risks of Option Writers: </strong> </p>"
      +" <p align=justify>     1. If the price movement of the underlying is not in the anticipated direction, the option writer runs the risks of losing substantial amount. </p>"
      +" <p align=justify>     2. The risk of being an option writer may be reduced by the purchase of other options on the same underlying interest and thereby assuming a spread "
      +"    position or by acquiring other types of hedging positions in the options markets or other markets. However, even where the writer has assumed a spread or "
      +"    other hedging position, the risks may still be significant. A spread position is not necessarily less risky than a simple 'long' or 'short' position. </p>"
      +" <p align=justify>     3. Transactions that involve buying and writing multiple options in combination, or buying or writing options in combination with buying or selling short "
      +"    the underlying interests, present additional risks to investors. Combination transactions, such as option spreads, are more complex than buying or writing "
      +"    a single option. And it should be further noted that, as in any area of investing, a complexity not well understood is, in itself, a risk factor. While "
      +"    this is not to suggest that combination strategies should not be considered, it is advisable, as is the case with all investments in options, to consult "
      +"    with someone who is experienced and knowledgeable with respect to the risks and potential rewards of combination transactions under various market "
      +"    circumstances. </p>"
      +" <p align=justify>     <strong>3. TRADING THROUGH WIRELESS TECHNOLOGY/ SMART ORDER ROUTING OR ANY OTHER TECHNOLOGY: </strong> </p>"
      +" <p align=justify>     Any additional provisions defining the features, risks, responsibilities, obligations and liabilities associated with securities trading through wireless "
      +"    technology/ smart order routing or any other technology should be brought to the notice of the client by the stock broker. </p>"
      +" <p align=justify>     <strong>4. GENERAL </strong> </p>"
      +" <p align=justify>     <strong>4.1 </strong>     The term \u2018constituent\u2019 shall mean and include a client, a customer or an investor, who deals with a stock broker for the purpose of acquiring and/or "
      +"    selling of securities / derivatives contracts through the mechanism provided by the Exchanges. </p>"
      +" <p align=justify>     <strong>4.2 </strong>     The term \u2018stock broker\u2019 shall mean and include a stock broker, a broker or a stock broker, who has been admitted as such by the Exchanges and who holds a "
      +"    registration certificate from SEBI. </p></FONT></BODY></HTML>");

    // GridBagLayout copies the constraints at each setConstraints call, so this one constraints
    // object can be changed and reused for the next control without moving the earlier one.
    GridBagLayout layout = new GridBagLayout();
    GridBagConstraints constraints = new GridBagConstraints();
    buttonPanel.setLayout(layout);

    // Starts unticked, which, together with the disabled button, means nothing can be accepted
    // until the user ticks it.
    acceptCheckBox = new JCheckBox(StringDecoder.decode(215890),false);
    // No extra padding and no weight keep each control at its natural size within its cell. The
    // bottom inset of 5 leaves a 5-pixel gap under each control, since the button reuses these
    // constraints.
    constraints.ipady = 0;
    constraints.weightx = 0.0;
    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.insets = new Insets(0,0,5,0);
    // Applied before add, so the check box takes column 0, row 0.
    layout.setConstraints(acceptCheckBox, constraints);
    buttonPanel.add(acceptCheckBox);

    // the accept button stays disabled until the check box is ticked
    acceptButton = new JButton(StringDecoder.decode(69732));
    acceptButton.setEnabled(false);
    // Only gridy changes, so the button lands in column 0, row 1, directly under the check box,
    // with the same padding, weight and 5-pixel bottom inset.
    constraints.gridy = 1;
    layout.setConstraints(acceptButton, constraints);
    buttonPanel.add(acceptButton);

    // Both controls report to actionPerformed on this frame, which is why it implements
    // ActionListener.
    acceptCheckBox.addActionListener(this);
    acceptButton.addActionListener(this);
    // Enter while the button has focus calls acceptDisclosure directly, without passing through
    // actionPerformed and without checking the check box again.
    acceptButton.addKeyListener(new KeyAdapter(){
      public void keyPressed(KeyEvent e){
        if(e.getKeyCode()==KeyEvent.VK_ENTER)
    acceptDisclosure();
      }
    });
  }

  /**
   * A button event goes straight to acceptDisclosure. A check box event copies its new selected
   * state into the button's enabled state, so ticking enables the button and unticking disables it
   * again. Events from any other source are ignored.
   */
  public void actionPerformed(ActionEvent e){
    if(e.getSource()==acceptButton)
      acceptDisclosure();
    else if(e.getSource()==acceptCheckBox){
      if(acceptCheckBox.isSelected())
        acceptButton.setEnabled(true);
      else
        acceptButton.setEnabled(false);
    }
  }

  /**
   * Sends the acceptance and acts on the reply: one decoded reply only shows a message, the
   * success reply confirms, records and closes, and any other reply shows an error message. In
   * every case but success the frame stays open, so the user can press the button again.
   */
  private void acceptDisclosure(){
    try{
      // The command is a decoded prefix, the shared session token, a decoded separator and
      // documentRef, joined into one string; a null token or reference is joined as the text null
      // rather than throwing.
      String result =
          conInteractive.sendCommand(StringDecoder.decode(215985)+SDataStore.sessionToken
          +StringDecoder.decode(4400)+documentRef);
      // Calling equals on the reply means a null reply throws NullPointerException, which the
      // catch below turns into the same error message as an unexpected reply.
      if(result.equals(StringDecoder.decode(30))){
        // This reply only shows a message in the parent frame; the store is not updated and the
        // frame stays open.
        SDataStore.parentFrame.showMessage(
      StringDecoder.decode(20375),StringDecoder.decode(5564));
        }
      else if(result.equals(StringDecoder.decode(8813))){
        // The information dialog is modal, so the store update, dispose and client prompt below
        // run only after the user closes it.
        JOptionPane.showMessageDialog(SDataStore.parentFrame,
      StringDecoder.decode(215992),
      StringDecoder.decode(216003),JOptionPane.INFORMATION_MESSAGE);
          // Same store call as in the constructor, now with true, and reached only on this success
          // path.
          SDataStore.executeDbUpdate(true);
          // Closing here means any client prompt that follows is shown after this frame is gone.
          dispose();
          // The prompt runs when the shared lastResult equals a decoded value, with the null check
          // first so a missing result does not throw, or when featureEnabled is set. For example,
          // lastResult null and featureEnabled false skip the prompt; featureEnabled true shows it
          // whatever lastResult holds.
          if((SDataStore.lastResult!=null && SDataStore.lastResult.equals(StringDecoder.decode(32))) || SDataStore.featureEnabled){
            // Passes the same session token that was sent with the acceptance.
            SDataStore.parentFrame.promptForClient(SDataStore.sessionToken,true);
          }
        }
      else{
        // Any non-null reply matching neither expected value ends here, with the message the catch
        // also uses for exceptions.
        SDataStore.parentFrame.showMessage(
      StringDecoder.decode(216028),StringDecoder.decode(20482));
        }
      }
    catch(Exception e){
      // Exceptions end the attempt with the same message as an unexpected reply. The frame stays
      // open and nothing else is updated.
      SDataStore.parentFrame.showMessage(
      StringDecoder.decode(216028),StringDecoder.decode(20482));
      return;
      }
  }
}
