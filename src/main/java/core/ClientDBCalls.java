/*
 * Writes order and trade packets into local database tables and turns query results into delimited
 * report strings for the client. A static initializer opens one shared JDBC connection and creates
 * every statement through openStatements. Every public or protected method is synchronized on the
 * class and first calls refreshConnection, which probes the connection after two idle minutes and
 * rebuilds it, with all its statements, if the probe throws. Packet handlers check whether an
 * order row exists, then insert or update, and ask a view buffer on SDataStore.parentFrame to
 * refresh when a row changed. Report methods run caller-supplied SQL and join each row's fields
 * with fixed separators; exceptions are caught inside each method.
 */
package core;

import text.StringDecoder;

import com.zaldavia.Library.MathLibrary.MathDoubleNumbers;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

//Class that handles all database transactions for the client
public class ClientDBCalls
{
  /**
   * The one connection every statement is created on. The static block sets it and
   * refreshConnection replaces it after a failed probe, and each time openStatements runs again so
   * the statement fields follow the new connection.
   */
  private static Connection connection = null;

  /**
   * Prepared statements created once by openStatements and reused across calls; JDBC keeps bound
   * values until they are set again, so each method rebinds every position it needs before
   * executing.
   */
  private static PreparedStatement monitorInsertStmt = null;
  private static PreparedStatement monitorUpdateStmt = null;
  private static PreparedStatement orderLinesInsertStmt = null;
  private static PreparedStatement monitorLinesInsertStmt = null;
  private static PreparedStatement tradeLinesInsertStmt = null;

  /**
   * Statements used by the packet handlers, the row counters and the delete methods. Every method
   * that touches them is static synchronized, so two threads never bind parameters on the same
   * statement at the same time.
   */
  private static PreparedStatement orderInsertStmt = null;
  private static PreparedStatement orderCountStmt = null;
  private static PreparedStatement orderSelectStmt = null;
  private static PreparedStatement orderUpdateStmt = null;
  private static PreparedStatement orderCancelStmt = null;
  private static PreparedStatement orderFillStmt = null;
  private static PreparedStatement fnoReportUpdateStmt = null;
  private static PreparedStatement fnoOrderInsertStmt = null;
  private static PreparedStatement orderCountByIdStmt = null;
  private static PreparedStatement orderRowDeleteStmt = null;
  private static PreparedStatement monitorUpdateAllStmt = null;
  private static PreparedStatement tradeUpdateStmt = null;
  private static PreparedStatement tradeCancelStmt = null;
  private static PreparedStatement fnoTradeInsertStmt = null;
  private static PreparedStatement orderCountByKeyStmt = null;

  /**
   * Plain statements that get their SQL only at execute time, either one of the fixed strings
   * below or query text passed in by a caller.
   */
  private static Statement orderFlagsStmt = null;
  private static Statement tradeFlagsStmt = null;
  private static Statement monitorFlagsStmt = null;
  private static Statement orderLinesClearStmt = null;
  private static Statement fnoFlagsStmt = null;
  private static Statement loadFlagsStmt = null;
  private static Statement tradeLinesClearStmt = null;
  private static Statement orderReportStmt = null;

  private static Statement monitorReportStmt = null;
  private static Statement fnoTradeStmt = null;

  private static Statement monitorClearAllStmt = null;
  private static Statement orderClearStmt = null;
  private static Statement tradeReportStmt = null;
  private static Statement fnoReportQueryStmt = null;
  private static Statement tradeClearAllStmt = null;
  private static Statement fnoClearStmt = null;

  /**
   * Parameter positions follow the column list: CLIENTID is 1 and MANUAL_UPDATE_FLAG is 25.
   */
  private static String monitorInsertSql = "INSERT INTO RMS_MONITOR_TAB (CLIENTID, CASH_DEPOSIT, CASH_MARGIN_HELD, CASH_REMAINING, DEEMED_BROKERAGE, DEEMED_INTEREST, FUT_MTM, FUT_POSITION_MARGIN, INDEX_STOCK_VALUE, INTRADAY_POSITION_MTM, INTRADAY_POSITION_VALUE, MARGIN_STOCK_VALUE, NEW_PERCENTAGE, OPT_MTM, OPTION_POSITION_MARGIN, PERCENTAGE, REMARKS, REST_STOCK_VALUE, SHORT_SELL_DELIVERY, STOCK_DEPOSIT, STOCK_DEPOSIT_A_CATEGORY, TOTAL_CASH_VALUE, TOTAL_STOCK_VALUE, UPDATE_TIME, MANUAL_UPDATE_FLAG) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  /**
   * The 24 SET values take positions 1 to 24, and CLIENTID in the WHERE clause is bound last, at
   * 25.
   */
  private static String monitorUpdateSql = "UPDATE RMS_MONITOR_TAB SET CASH_DEPOSIT = ?, CASH_MARGIN_HELD = ?, CASH_REMAINING = ?, DEEMED_BROKERAGE = ?, DEEMED_INTEREST = ?, FUT_MTM = ?, FUT_POSITION_MARGIN = ?, INDEX_STOCK_VALUE = ?, INTRADAY_POSITION_MTM = ?, INTRADAY_POSITION_VALUE = ?, MARGIN_STOCK_VALUE = ?, NEW_PERCENTAGE = ?, OPT_MTM = ?, OPTION_POSITION_MARGIN = ?, PERCENTAGE = ?, REMARKS = ?, REST_STOCK_VALUE = ?, SHORT_SELL_DELIVERY = ?, STOCK_DEPOSIT = ?, STOCK_DEPOSIT_A_CATEGORY = ?, TOTAL_CASH_VALUE = ?, TOTAL_STOCK_VALUE = ?, UPDATE_TIME = ?, MANUAL_UPDATE_FLAG = ? WHERE CLIENTID = ?";
  /**
   * These strings come from StringDecoder when the class loads; the bind calls in each method show
   * how many parameters each takes, for example nine for orderUpdateSql and two each for
   * orderCancelSql and orderFillSql.
   */
  private static String orderLinesInsertSql = StringDecoder.decode(89635);
  private static String monitorLinesInsertSql = StringDecoder.decode(89681);
  private static String tradeLinesInsertSql = StringDecoder.decode(89720);
  private static String extraLinesSql = StringDecoder.decode(89763);
  private static String monitorClearSql = StringDecoder.decode(89800);
  private static String extraClearSql = StringDecoder.decode(89834);
  private static String loadFlagsSql = StringDecoder.decode(89861);
  private static String tradeLinesClearSql = StringDecoder.decode(89933);
  private static String extraQuerySql = StringDecoder.decode(89964);
  private static String monitorClearAllSql = StringDecoder.decode(90059);
  private static String orderClearSql = StringDecoder.decode(90082);
  private static String tradeClearAllSql = StringDecoder.decode(90105);
  private static String fnoClearSql = StringDecoder.decode(90128);
  /**
   * Fourteen positions in column order: 1 ORD_SEM_SMST_SECURITY_ID through 14 ORD_POSITION_TYPE;
   * updateOrder binds them in exactly this order.
   */
  private static String orderInsertSql = "INSERT INTO CAP_ORDERS (ORD_SEM_SMST_SECURITY_ID, ORD_EXCH_ORDER_NO, ORD_ORDER_NO, ORD_CLIENT_ID, ORD_ADMIN_ID, ORD_BUY_SELL_IND, ORD_ORDER_PRICE, ORD_QTY_ORIGINAL, ORD_QTY_DISC, ORD_QTY_REMAINING, ORD_ORDER_TIME, ORD_TRIGGER_PRICE, ORD_GOOD_TILL_DAYS, ORD_POSITION_TYPE) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  private static String orderCountSql = StringDecoder.decode(90151);
  private static String orderSelectSql = StringDecoder.decode(90220);
  private static String orderUpdateSql = StringDecoder.decode(90271);
  private static String orderCancelSql = StringDecoder.decode(90489);
  private static String orderFillSql = StringDecoder.decode(90559);
  /**
   * Seventeen positions; updateFnoOrder fills 1 to 5 from the contract tokens, 6 to 17 from the
   * packet.
   */
  private static String fnoOrderInsertSql = "INSERT INTO FNO_ORDERS (FO_INST_TYPE, FO_SYMBOL, FO_EXPIRY_DATE, FO_STRIKE_PRICE, FO_OPTION_TYPE, FO_EXCH_ORDER_NO, FO_ORDER_REF_NO, FO_CLIENT_ID, FO_ADMIN_ID, FO_BUY_SELL_IND, FO_PRICE, FO_VOLUME, FO_DISC_VOLUME, FO_TOTAL_VOLUME_REMAIN, FO_ORDER_DATE, FO_TRIGGER_PRICE, FO_GOOD_TILL_DAYS) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  private static String orderCountByIdSql = StringDecoder.decode(90631);
  private static String orderRowDeleteSql = StringDecoder.decode(90699);
  private static String monitorUpdateAllSql = StringDecoder.decode(90749);
  private static String tradeUpdateSql = StringDecoder.decode(90955);
  private static String tradeCancelSql = StringDecoder.decode(91017);
  private static String orderCountByKeySql = StringDecoder.decode(91087);
  private static String fnoReportSql = StringDecoder.decode(91147);
  /**
   * Thirteen positions, from FT_TRADE_NO at 1 to FT_EXCH_ORDER_NO at 13, bound in that order by
   * insertFnoTrade.
   */
  private static String fnoTradeInsertSql = "INSERT INTO FNO_TRADES (FT_TRADE_NO, FT_INST_TYPE, FT_SYMBOL, FT_EXPIRY_DATE, FT_STRIKE_PRICE, FT_OPTION_TYPE, FT_BUY_SELL_IND, FT_PRICE, FT_TRADE_QTY, FT_ACTIVITY_TIME, FT_CLIENT_ID, FT_TOTAL_VOLUME_REMAIN, FT_EXCH_ORDER_NO) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";

  private Vector pendingRows = null;
  private static Vector pendingBatches = null;
  private static StringTokenizer sharedTokenizer = null;
  /**
   * Epoch milliseconds of the initial connect or the last refreshConnection call. If the static
   * block fails before it is set it stays 0, so the first refreshConnection sees more than 120000
   * ms elapsed, probes at once and attempts a reconnect.
   */
  private static long lastConnectMillis;

  /**
   * Runs once when the class loads: registers the driver, connects, creates all statements and
   * stamps the connect time. Any exception stops the remaining steps, so later fields can stay
   * null.
   */
  static
  {
    try
    {
      // Loading the driver class registers it with DriverManager before getConnection resolves the
      // URL.
      Class.forName(StringDecoder.decode(89512));
      // getAbsolutePath resolves a relative path against the process working directory, so the URL
      // changes with the directory the client starts in.
      String directory    = new File(StringDecoder.decode(89541)).getAbsolutePath();
      String dbConnectUrl = StringDecoder.decode(89551);

      // URL is prefix + trimmed absolute directory + suffix. refreshConnection repeats this exact
      // expression, so any change here has to be made there as well.
      connection =
        DriverManager.getConnection(dbConnectUrl + directory.trim() +
                                    StringDecoder.decode(89607), "", "");

      // Needs connection set first, since every statement is created on it.
      openStatements();

      pendingBatches = new Vector();
      // Set only after connect and openStatements succeed; a failure above leaves it at 0.
      lastConnectMillis = System.currentTimeMillis();
    }
    catch (Exception e)
    {
      // The exception is only printed; the class still loads, and recovery relies on
      // refreshConnection's probe failing on the null connection.
      e.printStackTrace();
    }
  }

  /** Creates every statement on the current connection; the static block and a reconnect share it. */
  private static void openStatements() throws SQLException
  {
    // A SQLException on any line propagates and leaves the fields after it holding statements from
    // the previous connection, or null on first load.
    monitorInsertStmt = connection.prepareStatement(monitorInsertSql);
    monitorUpdateStmt = connection.prepareStatement(monitorUpdateSql);
    orderLinesInsertStmt = connection.prepareStatement(orderLinesInsertSql);
    monitorLinesInsertStmt = connection.prepareStatement(monitorLinesInsertSql);
    tradeLinesInsertStmt = connection.prepareStatement(tradeLinesInsertSql);

    orderInsertStmt = connection.prepareStatement(orderInsertSql);
    orderCountStmt = connection.prepareStatement(orderCountSql);
    orderUpdateStmt = connection.prepareStatement(orderUpdateSql);
    orderSelectStmt = connection.prepareStatement(orderSelectSql);
    fnoReportUpdateStmt = connection.prepareStatement(fnoReportSql);
    orderCancelStmt = connection.prepareStatement(orderCancelSql);
    orderFillStmt = connection.prepareStatement(orderFillSql);
    fnoTradeInsertStmt = connection.prepareStatement(fnoTradeInsertSql);
    fnoOrderInsertStmt = connection.prepareStatement(fnoOrderInsertSql);
    orderCountByIdStmt = connection.prepareStatement(orderCountByIdSql);
    monitorUpdateAllStmt = connection.prepareStatement(monitorUpdateAllSql);
    orderRowDeleteStmt = connection.prepareStatement(orderRowDeleteSql);
    tradeUpdateStmt = connection.prepareStatement (tradeUpdateSql);
    tradeCancelStmt = connection.prepareStatement (tradeCancelSql);
    orderCountByKeyStmt = connection.prepareStatement(orderCountByKeySql);

    monitorReportStmt = connection.createStatement();
    fnoTradeStmt = connection.createStatement();
    monitorClearAllStmt = connection.createStatement();
    orderClearStmt = connection.createStatement();
    tradeReportStmt = connection.createStatement();
    fnoReportQueryStmt = connection.createStatement();
    tradeClearAllStmt = connection.createStatement();
    fnoClearStmt = connection.createStatement();
    orderFlagsStmt = connection.createStatement();
    tradeFlagsStmt = connection.createStatement();
    orderLinesClearStmt = connection.createStatement();
    fnoFlagsStmt = connection.createStatement();
    loadFlagsStmt = connection.createStatement();
    tradeLinesClearStmt = connection.createStatement();
    orderReportStmt = connection.createStatement();
  }


  /**
   * Reloads client flags into SDataStore.jobTable: each result row's two named columns are put as
   * client id and value. Entries are only put, never removed here, so clients missing from the
   * result keep whatever the table already held.
   */
  public synchronized static void loadFlags()
  {
    try
    {
      refreshConnection();

      String clientId = null;
      ResultSet rs = loadFlagsStmt.executeQuery(loadFlagsSql);

      // The first next() both tests for an empty result and positions on row one; the do-while
      // then walks the rest. An empty result puts nothing.
      if (rs.next())
      {
        do
        {
          clientId = rs.getString(StringDecoder.decode(113840));

          String flagValue =
              rs.getString(StringDecoder.decode(113852));

          SDataStore.jobTable.put(clientId, flagValue);

          flagValue = null;
          clientId = null;
        }
        while (rs.next());
      }

      rs.close();
      rs = null;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Parses dateTime with formatString from offset 0 using a new formatter per call. The
   * ParsePosition form of SimpleDateFormat.parse returns null instead of throwing when the text
   * does not match, and ignores characters after the matched pattern; callers call getTime on the
   * result, so a mismatch surfaces as a NullPointerException in their catch block.
   */
  private static Date parseDate(String dateTime, String formatString)
  {
    Date returnValue = null;
    SimpleDateFormat formatobj = new SimpleDateFormat(formatString);
    returnValue = formatobj.parse(dateTime, new ParsePosition(0));
    return returnValue;
  }

  /**
   * Applies an order packet to the order table. It parses the packet, inserts a row when the
   * packet was placed by SDataStore.sessionToken and countMonitorRows finds no row for its
   * exchange order number, and otherwise, when a row exists, runs the update, cancel or fill
   * statement chosen by openEntryType. A parse or SQL failure is printed and nothing more is
   * written; a positive row count refreshes parentFrame.pendingRows.
   */
  protected synchronized static void updateOrder(int openEntryType, Object msg)
  {
    int rowsAffected = 0;
    double orderId = 0;
    double stockQty = 0;
    String stockSymbol = null;
    String orderType = null;
    String ltp = null;
    float alertPrice = 0;
    int disclosedQty = 0;
    int filledQty = 0;
    int qtyRemaining = 0;
    Timestamp orderDateTime = null;
    float triggerPrice = 0;
    String traderName = null;
    String dayOrder = null;
    String clientId = null;

    try
    {
      refreshConnection();

      // the record carried by msg
      packetInteractive openOrderPacket = (packetInteractive)msg;

      // load values into insert statements from record
      String flowNo = openOrderPacket.securityInfo;

      // An exchange order number equal, ignoring case, to the value from decode(5391) is replaced
      // by the value from decode(30) before parsing. A null number throws here and skips the
      // packet.
      if (openOrderPacket.exchangeOrderNumber.equalsIgnoreCase(StringDecoder.decode(5391)))
      {
        openOrderPacket.exchangeOrderNumber = StringDecoder.decode(30);
      }
      else
      {
        openOrderPacket.exchangeOrderNumber = openOrderPacket.exchangeOrderNumber;
      }

      // new Double throws NumberFormatException for non-numeric text, which drops the whole packet
      // in the catch. The order number is kept as a double because every statement binds it with
      // setDouble.
      orderId = (new Double(openOrderPacket.exchangeOrderNumber)).doubleValue();
      stockQty = (new Double(openOrderPacket.orderNumber)).doubleValue();
      stockSymbol = openOrderPacket.clientId;
      clientId = openOrderPacket.placedBy;
      orderType = (openOrderPacket.buy) ? StringDecoder.decode(4837)
          : StringDecoder.decode(4898);
      alertPrice = (new Float(openOrderPacket.price)).floatValue();
      // disclosedQty and qtyRemaining both come from packet.quantity, and filledQty from
      // packet.disclosedQuantity.
      disclosedQty = (new Integer(openOrderPacket.quantity)).intValue();
      filledQty = (new Integer(openOrderPacket.disclosedQuantity)).intValue();
      qtyRemaining = (new Integer(openOrderPacket.quantity)).intValue();

      // The order time is parsed only when the timestamp differs from the decode(30) value;
      // otherwise orderDateTime stays null and setTimestamp binds SQL NULL.
      if (!openOrderPacket.timestamp.equalsIgnoreCase(StringDecoder.decode(30)))
      {
        Date oPacketDateTime = parseDate(openOrderPacket.timestamp,
                                         StringDecoder.decode(75070));
        orderDateTime = new Timestamp(oPacketDateTime.getTime());
      }

      triggerPrice = (new Float(openOrderPacket.stopLossRate)).floatValue();
      traderName = openOrderPacket.positionType;
      dayOrder = openOrderPacket.goodTillDate;

      // The insert path needs both conditions, so a packet placed by someone else for an unknown
      // order falls through both branches and writes nothing. A null placedBy throws here and is
      // caught. When the owner matches but the row exists, countMonitorRows runs a second time in
      // the else-if.
      if (clientId.equalsIgnoreCase(SDataStore.sessionToken) &&
          (countMonitorRows(orderId) == 0))
      {
        // By orderInsertSql's column order, ORD_ORDER_NO gets packet.orderNumber, ORD_CLIENT_ID
        // gets packet.clientId, ORD_ADMIN_ID gets packet.placedBy, ORD_QTY_ORIGINAL and
        // ORD_QTY_REMAINING both get packet.quantity, ORD_GOOD_TILL_DAYS gets goodTillDate and
        // ORD_POSITION_TYPE gets positionType.
        orderInsertStmt.setString(1, flowNo);
        orderInsertStmt.setDouble(2, orderId);
        orderInsertStmt.setDouble(3, stockQty);
        orderInsertStmt.setString(4, stockSymbol);
        orderInsertStmt.setString(5, clientId);
        orderInsertStmt.setString(6, orderType);
        orderInsertStmt.setFloat(7, alertPrice);
        orderInsertStmt.setInt(8, disclosedQty);
        orderInsertStmt.setInt(9, filledQty);
        orderInsertStmt.setInt(10, qtyRemaining);
        orderInsertStmt.setTimestamp(11, orderDateTime);
        orderInsertStmt.setFloat(12, triggerPrice);
        orderInsertStmt.setString(13, dayOrder);
        orderInsertStmt.setString(14, traderName);

        // The returned row count, normally 1 for an insert, is what triggers the view refresh
        // below.
        rowsAffected = orderInsertStmt.executeUpdate();
      }
      else if (countMonitorRows(orderId) > 0)
      {
        // Only types 2074, 2012 and 2212 write; any other type leaves rowsAffected at 0, so no
        // refresh follows.
        switch (openEntryType)
        {
          case 2074:
            // Seven new values take positions 1 to 7, then placedBy at 8 and the exchange order
            // number at 9.
            orderUpdateStmt.setFloat(1, alertPrice);
            orderUpdateStmt.setInt(2, disclosedQty);
            orderUpdateStmt.setInt(3, filledQty);
            orderUpdateStmt.setInt(4, qtyRemaining);
            orderUpdateStmt.setTimestamp(5, orderDateTime);
            orderUpdateStmt.setFloat(6, triggerPrice);
            orderUpdateStmt.setString(7, dayOrder);
            orderUpdateStmt.setString(8, clientId);
            orderUpdateStmt.setDouble(9, orderId);
            rowsAffected = orderUpdateStmt.executeUpdate();

            break;

          case 2012:
            // This case binds the packet price, while 2212 binds stopLossRate; both put the
            // exchange order number at position 2.
            orderCancelStmt.setFloat(1, alertPrice);
            orderCancelStmt.setDouble(2, orderId);
            rowsAffected = orderCancelStmt.executeUpdate();

            break;

          case 2212:
            orderFillStmt.setFloat(1, triggerPrice);
            orderFillStmt.setDouble(2, orderId);
            rowsAffected = orderFillStmt.executeUpdate();

            break;
          default:
            break;
        }
      }

      // if an insert or update operation was successful let the view
      // refresh its table with the most current data
      if (rowsAffected > 0)
      {
        // The buffer is checked for null before refreshing; parentFrame itself is not, and a null
        // there is caught like any other exception after the row is already written.
        if (SDataStore.parentFrame.pendingRows != null)
        {
          SDataStore.parentFrame.pendingRows.refresh();
        }
      }
    }
    catch (Exception exc)
    {
      exc.printStackTrace();
    }

    msg = null;
    orderId = 0;
    stockQty = 0;
    stockSymbol = null;
    ltp = null;
    alertPrice = 0;
    orderType = null;
    filledQty = 0;
    traderName = null;
    orderDateTime = null;
    dayOrder = null;
    clientId = null;
  }

  /**
   * Counterpart of updateOrder for the FNO order table. It splits packet.securityInfo into up to
   * five contract fields, parses the order fields, then inserts through fnoOrderInsertStmt when
   * the packet is the session's own and countOrderRows finds no row, or runs one of three
   * statements picked by openEntryType when a row exists. Unlike updateOrder, the packet timestamp
   * is always parsed, so one that does not match the pattern drops the packet. Success refreshes
   * parentFrame.rowBuffer.
   */
  protected synchronized static void updateFnoOrder(int openEntryType, Object msg)
  {
    int rowsAffected = 0;
    String tradeNo = null;
    String tradeTime = null;
    Timestamp tradeDateTime = null;
    float tradeQty = 0;
    String tradeType = null;
    String tradeCategory = null;
    double tradePrice = 0;
    double stockQty = 0;
    String stockSymbol = null;
    String orderType = null;
    float alertPrice = 0;
    int disclosedQty = 0;
    int filledQty = 0;
    int qtyRemaining = 0;
    Timestamp orderDateTime = null;
    float orderPrice = 0;
    String traderName = null;
    double orderId = 0;
    String clientId = null;

    //Declare a StringTokenizer for breaking up the contract string
    StringTokenizer tradeFlowTokens = null;

    try
    {
      refreshConnection();

      // the record carried by msg
      packetInteractive tradePacket = (packetInteractive)msg;

      //Parsing the contract string
      String tradeInformation = tradePacket.securityInfo;

      // StringTokenizer treats each delimiter character as a separator and skips empty fields, so
      // two adjacent separators yield no empty token and later fields shift left. Fields are taken
      // in order while tokens remain: three tokens fill tradeNo, tradeTime and tradeDateTime and
      // leave tradeQty at 0.
      tradeFlowTokens = new StringTokenizer(tradeInformation,
                                            StringDecoder.decode(5391));

      if (tradeFlowTokens.hasMoreTokens())
      {
        tradeNo = tradeFlowTokens.nextToken();
      }

      if (tradeFlowTokens.hasMoreTokens())
      {
        tradeTime = tradeFlowTokens.nextToken();
      }

      if (tradeFlowTokens.hasMoreTokens())
      {
        // The third token is parsed with the decode(22539) pattern; a mismatch returns null and
        // the getTime call below throws, dropping the packet.
        Date tdatetime = parseDate(tradeFlowTokens.nextToken(),
                                   StringDecoder.decode(22539));

        tradeDateTime = new Timestamp(tdatetime.getTime());
      }

      if (tradeFlowTokens.hasMoreTokens())
      {
        // A fourth token that is not a number throws in new Float and drops the packet.
        tradeQty = (new Float(tradeFlowTokens.nextToken())).floatValue();
      }

      // A missing fifth token is replaced by the same decoded text used as the delimiter, so this
      // column is never bound as null from here.
      if (tradeFlowTokens.hasMoreTokens())
      {
        tradeCategory = tradeFlowTokens.nextToken();
      }
      else
      {
        tradeCategory = StringDecoder.decode(5391);
      }

      // load values into insert statements from record
      if (tradePacket.exchangeOrderNumber.equalsIgnoreCase(StringDecoder.decode(5391)))
      {
        tradePacket.exchangeOrderNumber = StringDecoder.decode(30);
      }
      else
      {
        tradePacket.exchangeOrderNumber = tradePacket.exchangeOrderNumber;
      }

      orderId = (new Double(tradePacket.exchangeOrderNumber)).doubleValue();
      stockQty = (new Double(tradePacket.orderNumber)).doubleValue();
      stockSymbol = tradePacket.clientId;
      clientId = tradePacket.placedBy;
      orderType = (tradePacket.buy) ? StringDecoder.decode(4837)
          : StringDecoder.decode(4898);
      alertPrice = (new Float(tradePacket.price)).floatValue();
      disclosedQty = (new Integer(tradePacket.quantity)).intValue();
      filledQty = (new Integer(tradePacket.disclosedQuantity)).intValue();
      qtyRemaining = (new Integer(tradePacket.quantity)).intValue();

      // Parsed with the decode(75050) pattern, not the decode(75070) one updateOrder uses.
      Date oPacketDateTime = parseDate(tradePacket.timestamp,
                                       StringDecoder.decode(75050));
      orderDateTime = new Timestamp(oPacketDateTime.getTime());
      orderPrice = (new Float(tradePacket.stopLossRate)).floatValue();
      traderName = tradePacket.goodTillDate;

      // Existence is checked with countOrderRows here, not countMonitorRows, so the two handlers
      // look at different counts.
      if (clientId.equalsIgnoreCase(SDataStore.sessionToken) &&
          (countOrderRows(orderId) == 0))
      {
        // By fnoOrderInsertSql's column order, the five contract tokens fill FO_INST_TYPE,
        // FO_SYMBOL, FO_EXPIRY_DATE, FO_STRIKE_PRICE and FO_OPTION_TYPE, so tradeNo lands in the
        // instrument type and tradeQty in the strike price; FO_VOLUME and FO_TOTAL_VOLUME_REMAIN
        // both get packet.quantity.
        fnoOrderInsertStmt.setString(1, tradeNo);
        fnoOrderInsertStmt.setString(2, tradeTime);
        fnoOrderInsertStmt.setTimestamp(3, tradeDateTime);
        fnoOrderInsertStmt.setFloat(4, tradeQty);
        fnoOrderInsertStmt.setString(5, tradeCategory);
        fnoOrderInsertStmt.setDouble(6, orderId);
        fnoOrderInsertStmt.setDouble(7, stockQty);
        fnoOrderInsertStmt.setString(8, stockSymbol);
        fnoOrderInsertStmt.setString(9, clientId);
        fnoOrderInsertStmt.setString(10, orderType);
        fnoOrderInsertStmt.setFloat(11, alertPrice);
        fnoOrderInsertStmt.setInt(12, disclosedQty);
        fnoOrderInsertStmt.setInt(13, filledQty);
        fnoOrderInsertStmt.setInt(14, qtyRemaining);
        fnoOrderInsertStmt.setTimestamp(15, orderDateTime);
        fnoOrderInsertStmt.setFloat(16, orderPrice);
        fnoOrderInsertStmt.setString(17, traderName);

        rowsAffected = fnoOrderInsertStmt.executeUpdate();
      }
      else if (countOrderRows(orderId) > 0)
      {
        // Types 12074, 12012 and 12212 are the only writes; any other type leaves rowsAffected at
        // 0.
        switch (openEntryType)
        {
          case 12074:
            monitorUpdateAllStmt.setFloat(1, alertPrice);
            monitorUpdateAllStmt.setInt(2, disclosedQty);
            monitorUpdateAllStmt.setInt(3, filledQty);
            monitorUpdateAllStmt.setInt(4, qtyRemaining);
            monitorUpdateAllStmt.setTimestamp(5, orderDateTime);
            monitorUpdateAllStmt.setFloat(6, orderPrice);
            monitorUpdateAllStmt.setString(7, traderName);
            monitorUpdateAllStmt.setString(8, clientId);
            monitorUpdateAllStmt.setDouble(9, orderId);
            rowsAffected = monitorUpdateAllStmt.executeUpdate();

            break;

          case 12012:
            // 12012 binds the packet price and 12212 binds stopLossRate, each with the exchange
            // order number at position 2.
            tradeUpdateStmt.setFloat(1, alertPrice);
            tradeUpdateStmt.setDouble(2, orderId);
            rowsAffected = tradeUpdateStmt.executeUpdate();

            break;

          case 12212:
            tradeCancelStmt.setFloat(1, orderPrice);
            tradeCancelStmt.setDouble(2, orderId);
            rowsAffected = tradeCancelStmt.executeUpdate();
            break;
          default:
            break;
        }
      }

      // if an insert or update operation was successful let the view
      // refresh its table with the most current data
      if (rowsAffected > 0)
      {
        if (SDataStore.parentFrame.rowBuffer != null)
        {
          SDataStore.parentFrame.rowBuffer.refresh();
        }
      }
    }
    catch (Exception exc)
    {
      exc.printStackTrace();
    }

    msg = null;
    tradeNo = null;
    tradeTime = null;
    tradeDateTime = null;
    tradeQty = 0;
    tradeType = null;
    orderId = 0;
    stockQty = 0;
    stockSymbol = null;
    alertPrice = 0;
    orderType = null;
    filledQty = 0;
    traderName = null;
    orderDateTime = null;
    tradeFlowTokens = null;
    clientId = null;
  }

  // counts the rows having the specified order number
  protected synchronized static int countMonitorRows(double orderNo)
  {
    // Runs orderCountStmt for the order number and reads one named column of the first row as
    // text, parsed with Integer.parseInt. No row, a null, a non-integer such as 3.0, or any SQL
    // failure all leave 0, so callers treat them the same as no order; for a matching owner
    // updateOrder then takes its insert path.
    int rowCount = 0;

    try
    {
      refreshConnection();
      orderCountStmt.setDouble(1, orderNo);

      ResultSet rs = orderCountStmt.executeQuery ();

      if (rs.next ())
      {
        rowCount = Integer.parseInt(rs.getString(StringDecoder.decode(150545)));
      }

      rs.close ();
      rs = null;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }

    return (rowCount);
  }

  // counts the number of rows in the table having the specified order id
  protected synchronized static int countOrderRows(double orderNo)
  {
    int rowCount = 0;

    try
    {
      refreshConnection();
      // Same shape as countMonitorRows on orderCountByIdStmt, reading the same column name;
      // updateFnoOrder and deleteFnoOrder depend on it.
      orderCountByIdStmt.setDouble(1, orderNo);

      ResultSet rs = orderCountByIdStmt.executeQuery ();

      if (rs.next ())
      {
        rowCount = Integer.parseInt(rs.getString(StringDecoder.decode(150545)));
      }

      rs.close ();
      rs = null;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }

    return (rowCount);
  }

  /**
   * Returns an integer read from the first row of orderCountByKeyStmt for the given exchange order
   * number, using a different column name from the two counters above. insertFnoTrade subtracts
   * the traded quantity from it. Returns 0 when there is no row, the value is not an integer or
   * the query fails.
   */
  protected synchronized static int countOrderByKey(double orderNo)
  {
    int rowCount = 0;

    try
    {
      refreshConnection();
      orderCountByKeyStmt.setDouble(1, orderNo);

      ResultSet rs = orderCountByKeyStmt.executeQuery ();

      if (rs.next ())
      {
        rowCount = Integer.parseInt(rs.getString(StringDecoder.decode(149725)));
      }

      rs.close ();
      rs = null;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }

    return (rowCount);
  }

  /**
   * Parses orderNo as a double and, only when countMonitorRows reports a row, executes
   * orderSelectStmt through executeUpdate with that number; a positive count refreshes
   * pendingRows. Non-numeric text throws in the Double constructor and leaves the table untouched.
   */
  protected synchronized static void deleteOrder(String orderNo)
  {
    int rowsAffected = 0;
    double orderId = 0;

    try
    {
      refreshConnection();

      orderId = (new Double(orderNo)).doubleValue();

      if (countMonitorRows(orderId) != 0)
      {
        orderSelectStmt.setDouble(1, orderId);
        rowsAffected = orderSelectStmt.executeUpdate();
      }

      // if the operation was successful let the view
      // refresh its table with the most current data
      if (rowsAffected > 0)
      {
        if (SDataStore.parentFrame.pendingRows != null)
        {
          SDataStore.parentFrame.pendingRows.refresh();
        }
      }
    }
    catch (Exception exc)
    {
      exc.printStackTrace();
    }
  }

  /**
   * Mirror of deleteOrder for the FNO table: checks countOrderRows, executes orderRowDeleteStmt
   * and refreshes parentFrame.rowBuffer on a positive count.
   */
  protected synchronized static void deleteFnoOrder(String orderNo)
  {
    int rowsAffected = 0;
    double orderId = 0;

    try
    {
      refreshConnection();

      orderId = (new Double(orderNo)).doubleValue();

      if (countOrderRows(orderId) != 0)
      {
        orderRowDeleteStmt.setDouble(1, orderId);
        rowsAffected = orderRowDeleteStmt.executeUpdate();
      }

      // if the operation was successful let the view
      // refresh its table with the most current data
      if (rowsAffected > 0)
      {
        if (SDataStore.parentFrame.rowBuffer != null)
        {
          SDataStore.parentFrame.rowBuffer.refresh();
        }
      }
    }
    catch (Exception exc)
    {
      exc.printStackTrace();
    }
  }

  /**
   * Runs the caller's text, which is the whole query and not only an ordering clause, on
   * monitorReportStmt, and returns all rows as one string: fields joined by the decode(4400)
   * separator, each row ended by the decode(4402) separator. reportList is assigned only after the
   * last row, so an empty result or a failure on any row returns the empty string; an error on row
   * ten discards rows one to nine too.
   */
  public synchronized static String getOrderReport(String orderBy)
  {
    double intraPos = 0;
    double deliveryPos = 0;
    String stockSymbol = null;
    String ltp = null;
    float alertPrice = 0;
    int disclosedQty = 0;
    int filledQty = 0;
    String traderName = null;
    Timestamp orderDateTime = null;
    String updatedTime = null;
    float orderPrice = 0;
    String clientId = null;
    String reportList = "";

    try
    {
      refreshConnection();

      ResultSet rs = monitorReportStmt.executeQuery(orderBy);

      StringBuffer originalList = new StringBuffer();

      // append every row of the result to the list
      if (rs.next())
      {
        do
        {
          clientId = rs.getString(StringDecoder.decode(150326));
          double cashDeposit = rs.getDouble(StringDecoder.decode(150351));
          double cashMarginHeld = rs.getDouble(StringDecoder.decode(150369));
          String cashRemaining = rs.getString(StringDecoder.decode(150382));
          String deemedBrokerage = rs.getString(StringDecoder.decode(150396));
          String deemedInterest = rs.getString(StringDecoder.decode(150409));
          float futMtm = rs.getFloat(StringDecoder.decode(150426));
          int futPosMargin = rs.getInt(StringDecoder.decode(150442));
          int indexStock = rs.getInt(StringDecoder.decode(150459));
          int intradayPos = rs.getInt(StringDecoder.decode(150472));
          // Column 11 is read by position while every other column is read by name, so this value
          // depends on the order of the query's select list.
          Timestamp updDateTime = rs.getTimestamp(11);

          // keeps the previous row's time when this row has none
          if (updDateTime != null)
          {
            updatedTime = (new SimpleDateFormat(StringDecoder.decode(75070)))
                .format(updDateTime);
          }

          float percentage = rs.getFloat(StringDecoder.decode(150490));
          String traderId = rs.getString(StringDecoder.decode(150508));
          String newpercentage = rs.getString(StringDecoder.decode(150527));

          //Populate list with Row Content
          originalList.append(deemedInterest);
          // Fourteen fields per row in fixed order: deemedInterest, clientId, deposit, margin
          // held, remaining cash, brokerage, futMtm, futPosMargin, indexStock, intradayPos, update
          // time, percentage, traderId, newpercentage. Adding or moving one shifts every later
          // position.
          originalList.append(StringDecoder.decode(4400));
          originalList.append(clientId);
          originalList.append(StringDecoder.decode(4400));

          // keep only the part in front of the dot
          String cdeposit = MathDoubleNumbers.formatNumber(cashDeposit);
          // If the decode(2349) text is absent from the formatted number, indexOf returns -1 and
          // substring(0, -1) throws StringIndexOutOfBoundsException, which empties the whole
          // report.
          int z = cdeposit.indexOf(StringDecoder.decode(2349));
          originalList.append(cdeposit.substring(0, z));
          cdeposit = null;
          originalList.append(StringDecoder.decode(4400));

          String cmarginheld = MathDoubleNumbers.formatNumber(cashMarginHeld);
          int g = cmarginheld.indexOf(StringDecoder.decode(2349));
          originalList.append(cmarginheld.substring(0, g));
          cmarginheld = null;
          originalList.append(StringDecoder.decode(4400));
          originalList.append(cashRemaining);
          cashRemaining = null;
          originalList.append(StringDecoder.decode(4400));
          originalList.append(deemedBrokerage);
          deemedBrokerage = null;
          originalList.append(StringDecoder.decode(4400));

          // A zero futMtm prints the decode(12321) text; zero indexStock and percentage print the
          // decode(5419) text. Nonzero floats append in Float.toString form, so 1234.5 shows as
          // 1234.5 and ten million as 1.0E7.
          if (futMtm == (float)0)
          {
            originalList.append(StringDecoder.decode(12321));
          }
          else
          {
            originalList.append(futMtm);
          }

          originalList.append(StringDecoder.decode(4400));
          originalList.append(futPosMargin);
          futPosMargin = 0;
          originalList.append(StringDecoder.decode(4400));

          if (indexStock == 0)
          {
            originalList.append(StringDecoder.decode(5419));
          }
          else
          {
            originalList.append(indexStock);
          }

          originalList.append(StringDecoder.decode(4400));
          originalList.append(intradayPos);
          intradayPos = 0;
          originalList.append(StringDecoder.decode(4400));
          // On the first row a null time leaves updatedTime null, and StringBuffer.append writes
          // the four letters null.
          originalList.append(updatedTime);
          originalList.append(StringDecoder.decode(4400));

          if (percentage == (float)0)
          {
            originalList.append(StringDecoder.decode(5419));
          }
          else
          {
            originalList.append(percentage);
          }

          percentage = 0;
          originalList.append(StringDecoder.decode(4400));
          originalList.append(traderId);
          traderId = null;
          originalList.append(StringDecoder.decode(4400));
          originalList.append(newpercentage);
          newpercentage = null;
          originalList.append(StringDecoder.decode(4402));
        }
        while (rs.next());

        // Reached only when the loop finishes, which is why a mid-loop failure loses every row.
        reportList = originalList.toString();
        originalList = null;
      }

      rs.close();
      rs = null;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }

    stockSymbol = null;
    ltp = null;
    alertPrice = 0;
    disclosedQty = 0;
    filledQty = 0;
    traderName = null;
    orderDateTime = null;
    clientId = null;

    return reportList;
  }

  /**
   * Runs the caller's query on tradeReportStmt and returns thirteen fields per row in
   * getOrderReport's separator scheme. The second field is a compound of tradeId, orderId and the
   * formatted receipt date joined by the decode(5391) separator, extended with quantity and
   * secName when tradeId starts with the decode(5961) prefix. As there, any failure returns the
   * empty string.
   */
  public synchronized static String getFnoOrderReport(String orderBy)
  {
    String tradeId = null;
    String orderId = null;
    Timestamp orderReceipt = null;
    String orderRcd = null;
    float quantity = 0;
    String secName = null;
    String instrument = null;
    String buysell = null;
    double dtd = 0;
    int avlble = 0;
    int remaining = 0;
    int filled = 0;
    Timestamp actTime = null;
    float tradePrice = 0;
    String traderId = null;
    String reportList = "";

    try
    {
      refreshConnection();

      ResultSet rs = tradeReportStmt.executeQuery(orderBy);

      StringBuffer originalList = new StringBuffer();

      // append every row of the result to the list
      if (rs.next())
      {
        do
        {
          tradeId = rs.getString(StringDecoder.decode(150116));
          orderId = rs.getString(StringDecoder.decode(150129));
          // Columns 3 and 15 are read by position, the rest by name, so those two depend on the
          // select list's order.
          orderReceipt = rs.getTimestamp(3);

          // Formatted with the decode(20145) pattern and upper-cased, which changes only letters
          // the pattern produces.
          orderRcd = (new SimpleDateFormat(StringDecoder.decode(20145))).format(orderReceipt).toUpperCase();

          quantity = rs.getFloat(StringDecoder.decode(150139));
          secName = rs.getString(StringDecoder.decode(150155));
          double ltp = rs.getDouble(StringDecoder.decode(150170));
          dtd = rs.getDouble(StringDecoder.decode(150187));
          instrument = rs.getString(StringDecoder.decode(150203));
          buysell = rs.getString(StringDecoder.decode(150216));
          String status = rs.getString(StringDecoder.decode(150228));
          tradePrice = rs.getFloat(StringDecoder.decode(150244));
          avlble = rs.getInt(StringDecoder.decode(149725));
          remaining = rs.getInt(StringDecoder.decode(150253));
          filled = rs.getInt(StringDecoder.decode(150268));
          actTime = rs.getTimestamp(15);
          String activity = (new SimpleDateFormat(StringDecoder.decode(75070))).format(actTime);
          float value = rs.getFloat(StringDecoder.decode(150291));
          traderId = rs.getString(StringDecoder.decode(150308));

          //Populate list with Row Content
          originalList.append(status);
          status = null;
          // Row layout: status, then the compound order field, then the rest; the compound holds
          // three sub-fields or five when the prefix test below matches.
          originalList.append(StringDecoder.decode(4400));
          originalList.append(tradeId);
          originalList.append(StringDecoder.decode(5391));
          originalList.append(orderId);
          originalList.append(StringDecoder.decode(5391));
          originalList.append(orderRcd);

          if (tradeId.startsWith(StringDecoder.decode(5961)))
          {
            originalList.append(StringDecoder.decode(5391));
            originalList.append(quantity);
            originalList.append(StringDecoder.decode(5391));
            originalList.append(secName);
          }

          originalList.append(StringDecoder.decode(4400));

          // keep only the part in front of the dot
          String sltp = MathDoubleNumbers.formatNumber(ltp);
          // Same cut at the decode(2349) text as in getOrderReport; the same missing-separator
          // failure empties the report.
          int ltpcount = sltp.indexOf(StringDecoder.decode(2349));

          originalList.append((sltp.substring(0, ltpcount)));
          sltp = null;
          ltpcount = 0;
          originalList.append(StringDecoder.decode(4400));

          String sdtd = MathDoubleNumbers.formatNumber(dtd);
          int dtdcount = sdtd.indexOf(StringDecoder.decode(2349));

          originalList.append((sdtd.substring(0, dtdcount)));
          sdtd = null;
          dtdcount = 0;
          originalList.append(StringDecoder.decode(4400));
          originalList.append(instrument);
          originalList.append(StringDecoder.decode(4400));
          originalList.append(buysell);
          originalList.append(StringDecoder.decode(4400));
          // tradePrice and value are floats and append via Float.toString, so 250 shows as 250.0.
          originalList.append(tradePrice);
          originalList.append(StringDecoder.decode(4400));
          originalList.append(avlble);
          avlble = 0;
          originalList.append(StringDecoder.decode(4400));
          originalList.append(remaining);
          remaining = 0;
          originalList.append(StringDecoder.decode(4400));
          originalList.append(filled);
          filled = 0;
          originalList.append(StringDecoder.decode(4400));
          originalList.append(activity);
          activity = null;
          originalList.append(StringDecoder.decode(4400));
          originalList.append(value);
          value = 0;
          originalList.append(StringDecoder.decode(4400));
          originalList.append(traderId);
          traderId = null;
          originalList.append(StringDecoder.decode(4402));
        }
        while (rs.next());

        // Assigned only after the last row, so a failure on any row returns the empty string.
        reportList = originalList.toString();
        originalList = null;
      }

      rs.close();
      rs = null;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }

    tradeId = null;
    orderId = null;
    orderReceipt = null;
    quantity = 0;
    secName = null;
    dtd = 0;
    instrument = null;
    buysell = null;
    tradePrice = 0;
    avlble = 0;
    remaining = 0;
    filled = 0;
    actTime = null;

    return reportList;
  }

  /**
   * Writes one fill through fnoReportUpdateStmt and refreshes parentFrame.queuedMessages on
   * success. Only updateType 2222 fills the nine parameters from the packet; any other type keeps
   * their zero and null starting values, and the statement still executes with them.
   */
  protected synchronized static void insertTrade(int updateType, Object msg)
  {
    int rowsAffected = 0;
    double orderNo = 0;
    double fillNo = 0;
    String contractNo = null;
    String side = null;
    int fillPrc = 0;
    int fillLot = 0;
    float fillQty = 0;
    String secSymbol = null;
    String secName = null;

    try
    {
      refreshConnection();

      packetInteractive recsPacket = (packetInteractive)msg;

      if (updateType == 2222)
      {
        // assign attribute values from packet
        fillNo = (new Double(recsPacket.tradeNumber)).doubleValue();

        side = (recsPacket.buy) ? StringDecoder.decode(4837)
            : StringDecoder.decode(4898);

        contractNo = recsPacket.securityInfo;

        // fillPrc takes packet.quantity and fillLot the difference totalQuantity minus quantity: a
        // total of 500 with 200 in this packet gives 300.
        fillPrc = recsPacket.quantity;

        // derive fields from packet values
        fillLot = recsPacket.totalQuantity - recsPacket.quantity;
        // fillQty takes packet.price, secSymbol takes packet.timestamp and secName takes
        // packet.clientId; positions 7 to 9 below follow that order.
        fillQty = (new Float(recsPacket.price)).floatValue();

        secSymbol = recsPacket.timestamp;
        secName = recsPacket.clientId;
        orderNo = (new Double(recsPacket.orderNumber)).doubleValue();
      }

      // Nine positions in order: order number, fill number, side, contract text, fillPrc, fillLot,
      // fillQty, then the two strings.
      fnoReportUpdateStmt.setDouble(1, orderNo);
      fnoReportUpdateStmt.setDouble(2, fillNo);
      fnoReportUpdateStmt.setString(3, side);
      fnoReportUpdateStmt.setString(4, contractNo);
      fnoReportUpdateStmt.setInt(5, fillPrc);
      fnoReportUpdateStmt.setInt(6, fillLot);
      fnoReportUpdateStmt.setFloat(7, fillQty);
      fnoReportUpdateStmt.setString(8, secSymbol);
      fnoReportUpdateStmt.setString(9, secName);

      rowsAffected = fnoReportUpdateStmt.executeUpdate();

      // if the operation was successful let the view
      // refresh its table with the most current data
      if (rowsAffected > 0)
      {
        if (SDataStore.parentFrame.queuedMessages != null)
        {
          SDataStore.parentFrame.queuedMessages.refresh();
        }
      }
    }
    catch (Exception exc)
    {
      exc.printStackTrace();
    }
  }

  /**
   * Inserts one FNO trade row through fnoTradeInsertStmt. With updateType 12222 it splits
   * securityInfo into instrument type, symbol, expiry, strike and option type, takes side, price,
   * quantity, timestamp text and client from the packet, and derives the remaining quantity; any
   * other type inserts a row of zeros and nulls. Success refreshes parentFrame.tradeBuffer.
   */
  protected synchronized static void insertFnoTrade(int updateType, Object msg)
  {
    int rowsAffected = 0;
    double tradeNo = 0;
    String side = null;
    float tradePrice = 0;
    int tradeQty = 0;
    String activityTime = null;
    String clientId = null;
    int remainingQty = 0;
    double exchOrderNo = 0;
    String instrumentType = null;
    String secSymbol = null;
    Timestamp expiryDate = null;
    float strikePrice = 0;
    String optionType = null;

    try
    {
      refreshConnection();

      packetInteractive recsPacket = (packetInteractive)msg;

      if (updateType == 12222)
      {
        // assign attribute values from packet
        tradeNo = (new Double(recsPacket.tradeNumber)).doubleValue();

        //Parsing the contract string to get all fields
        String tradeInformation = recsPacket.securityInfo;

        // Same tokenizer rules as in updateFnoOrder: empty fields collapse and later fields shift
        // left, and missing trailing fields keep their initial null or 0.
        StringTokenizer tradeFlowTokens = new StringTokenizer(tradeInformation,
            StringDecoder.decode(5391));

        if (tradeFlowTokens.hasMoreTokens())
        {
          instrumentType = tradeFlowTokens.nextToken();
        }

        if (tradeFlowTokens.hasMoreTokens())
        {
          secSymbol = tradeFlowTokens.nextToken();
        }

        if (tradeFlowTokens.hasMoreTokens())
        {
          // The expiry uses the decode(22539) pattern; a mismatch makes parseDate return null and
          // getTime throw, so no trade row is inserted.
          Date tdatetime = parseDate(tradeFlowTokens.nextToken(),
                                     StringDecoder.decode(22539));

          expiryDate = new Timestamp(tdatetime.getTime());
        }

        if (tradeFlowTokens.hasMoreTokens())
        {
          String changeStr = tradeFlowTokens.nextToken();

          // A strike token equal, ignoring case, to the decode(17524) value leaves strikePrice at
          // 0; any other text must parse as a float or the catch drops the trade.
          if (changeStr != null && !changeStr.equalsIgnoreCase(StringDecoder.decode(17524)))
          {
            strikePrice = (new Float(changeStr)).floatValue();
          }

          changeStr = null;
        }

        if (tradeFlowTokens.hasMoreTokens())
        {
          optionType = tradeFlowTokens.nextToken();
        }

        side = (recsPacket.buy) ? StringDecoder.decode(4837)
            : StringDecoder.decode(4898);
        tradePrice = new Float(recsPacket.price).floatValue();
        tradeQty = recsPacket.quantity;
        // The timestamp goes in as text and is bound with setString, unlike the parsed order times
        // in the order handlers.
        activityTime = recsPacket.timestamp;
        clientId = recsPacket.clientId;
        exchOrderNo = new Double(recsPacket.exchangeOrderNumber).doubleValue();
        // Remaining quantity is the looked-up value minus this trade's quantity: 100 and 40 give
        // 60. A failed lookup returns 0, giving -40 for the same trade.
        remainingQty = countOrderByKey(exchOrderNo) - recsPacket.quantity;
      }

      // Thirteen positions in fnoTradeInsertSql's column order; the remaining quantity goes to
      // FT_TOTAL_VOLUME_REMAIN at 12.
      fnoTradeInsertStmt.setDouble(1, tradeNo);
      fnoTradeInsertStmt.setString(2, instrumentType);
      fnoTradeInsertStmt.setString(3, secSymbol);
      fnoTradeInsertStmt.setTimestamp(4, expiryDate);
      fnoTradeInsertStmt.setFloat(5, strikePrice);
      fnoTradeInsertStmt.setString(6, optionType);
      fnoTradeInsertStmt.setString(7, side);
      fnoTradeInsertStmt.setFloat(8, tradePrice);
      fnoTradeInsertStmt.setInt(9, tradeQty);
      fnoTradeInsertStmt.setString(10, activityTime);
      fnoTradeInsertStmt.setString(11, clientId);
      fnoTradeInsertStmt.setInt(12, remainingQty);
      fnoTradeInsertStmt.setDouble(13, exchOrderNo);

      rowsAffected = fnoTradeInsertStmt.executeUpdate();

      // if the insert was successful let the view
      // refresh its table with the most current data
      if (rowsAffected > 0)
      {
        if (SDataStore.parentFrame.tradeBuffer != null)
        {
          SDataStore.parentFrame.tradeBuffer.refresh();
        }
      }
    }
    catch (Exception exc)
    {
      exc.printStackTrace();
    }
  }

  // returns the rows of the trade table selected by the given query
  public synchronized static String getTradeReport(String queryString)
  {
    // Runs the caller's query on fnoTradeStmt and returns nine fields per row in the shared
    // separator scheme: buySide, instrumentNo and orderNo both cut at the decode(2349) text,
    // secSymbol, availQty, orderPrc, priceMultiplier, orderCategory, clearingNo. As in the other
    // reports, any failure returns the empty string.
    double instrumentNo = 0;
    double orderNo = 0;
    String buySide = null;
    String secSymbol = null;

    int availQty = 0;
    int orderPrc = 0;
    double priceMultiplier = 0;
    String orderCategory = null;
    String clearingNo = null;
    String reportList = "";

    try
    {
      refreshConnection();

      ResultSet rs = fnoTradeStmt.executeQuery(queryString);
      StringBuffer originalList = new StringBuffer();

      // populate the list with rows from the ResultSet
      if (rs.next())
      {
        do
        {
          // Every column here is read by name, so the query's select order does not matter, only
          // that all nine names exist.
          instrumentNo = rs.getDouble(StringDecoder.decode(149507));
          orderNo = rs.getDouble(StringDecoder.decode(149525));
          buySide = rs.getString(StringDecoder.decode(149543));
          secSymbol = rs.getString(StringDecoder.decode(149560));
          availQty = rs.getInt(StringDecoder.decode(149576));
          orderPrc = rs.getInt(StringDecoder.decode(149590));
          priceMultiplier = rs.getDouble(StringDecoder.decode(149614));
          orderCategory = rs.getString(StringDecoder.decode(149630));
          clearingNo = rs.getString(StringDecoder.decode(149645));

          // populate list
          originalList.append(buySide);
          originalList.append(StringDecoder.decode(4400));

          String pqty = MathDoubleNumbers.formatNumber(instrumentNo);

          // keep only the part in front of the dot
          int z = pqty.indexOf(StringDecoder.decode(2349));

          originalList.append(pqty.substring(0, z));

          pqty = null;
          z = 0;
          originalList.append(StringDecoder.decode(4400));

          String mprc = MathDoubleNumbers.formatNumber(orderNo);

          int g = mprc.indexOf(StringDecoder.decode(2349));

          originalList.append(mprc.substring(0, g));

          mprc = null;
          g = 0;
          originalList.append(StringDecoder.decode(4400));
          originalList.append(secSymbol);
          originalList.append(StringDecoder.decode(4400));
          originalList.append(availQty);
          originalList.append(StringDecoder.decode(4400));
          originalList.append(orderPrc);
          originalList.append(StringDecoder.decode(4400));
          // priceMultiplier is appended in Double.toString form, for example 2.5 or 1.0E7 for ten
          // million, unlike the two truncated numbers before it.
          originalList.append(priceMultiplier);
          originalList.append(StringDecoder.decode(4400));
          originalList.append(orderCategory);
          originalList.append(StringDecoder.decode(4400));
          originalList.append(clearingNo);
          originalList.append(StringDecoder.decode(4402));
        }
        while (rs.next());

        reportList = originalList.toString();
        originalList = null;
      }

      rs.close();
      rs = null;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }

    instrumentNo = 0;
    orderNo = 0;
    buySide = null;
    secSymbol = null;
    orderCategory = null;
    availQty = 0;
    orderPrc = 0;
    priceMultiplier = 0;

    return (reportList);
  }

  // returns the rows of the fno trade table selected by the given query
  public synchronized static String getFnoTradeReport(String queryString)
  {
    // Runs the caller's query on fnoReportQueryStmt and returns nine fields per row: masterId,
    // priceMultiplier and clearingNo cut at the decode(2349) text, a compound field, then fillQty,
    // totalQty, orderPrc, secSymbol and secName. Any failure returns the empty string.
    double clearingNo = 0;
    String buySide = null;
    String instrumentType = null;
    Timestamp expiryDate = null;
    double strikePrc = 0;
    String optionType = null;
    String masterId = null;
    double orderPrc = 0;
    int fillQty = 0;
    String secSymbol = null;
    String secName = null;
    int totalQty = 0;
    double priceMultiplier = 0;
    String reportList = "";

    try
    {
      refreshConnection();

      ResultSet rs = fnoReportQueryStmt.executeQuery(queryString);

      StringBuffer originalList = new StringBuffer();

      // populate list with rows from ResultSet
      if (rs.next())
      {
        do
        {
          clearingNo = rs.getDouble(StringDecoder.decode(149333));
          buySide = rs.getString(StringDecoder.decode(149345));
          instrumentType = rs.getString(StringDecoder.decode(149358));
          // Column 4 is read by position, unlike the named columns around it.
          expiryDate = rs.getTimestamp(4);

          String exDate = (new SimpleDateFormat(StringDecoder.decode(20145))).format(expiryDate).toUpperCase();

          strikePrc = rs.getDouble(StringDecoder.decode(149368));
          optionType = rs.getString(StringDecoder.decode(149384));
          masterId = rs.getString(StringDecoder.decode(149399));
          orderPrc = rs.getDouble(StringDecoder.decode(149415));
          fillQty = rs.getInt(StringDecoder.decode(149424));
          secSymbol = rs.getString(StringDecoder.decode(149437));
          secName = rs.getString(StringDecoder.decode(149454));
          totalQty = rs.getInt(StringDecoder.decode(149467));
          priceMultiplier = rs.getDouble(StringDecoder.decode(149490));

          originalList.append(masterId);
          originalList.append(StringDecoder.decode(4400));

          String pqty = MathDoubleNumbers.formatNumber(priceMultiplier);

          // keep only the part in front of the dot
          int z = pqty.indexOf(StringDecoder.decode(2349));

          originalList.append(pqty.substring(0, z));

          pqty = null;
          z = 0;
          originalList.append(StringDecoder.decode(4400));

          String mprc = MathDoubleNumbers.formatNumber(clearingNo);
          int g = mprc.indexOf(StringDecoder.decode(2349));

          originalList.append(mprc.substring(0, g));

          mprc = null;
          g = 0;
          originalList.append(StringDecoder.decode(4400));
          originalList.append(buySide);
          // The compound field joins buySide, instrumentType and expiry date with the decode(5391)
          // separator, holding three sub-fields or five when the prefix test below adds strike and
          // option type.
          originalList.append(StringDecoder.decode(5391));
          originalList.append(instrumentType);
          originalList.append(StringDecoder.decode(5391));
          originalList.append(exDate);
          exDate = null;

          // A null buySide throws here, and the catch returns an empty report for the whole query.
          if (buySide.startsWith(StringDecoder.decode(5961)))
          {
            originalList.append(StringDecoder.decode(5391));
            originalList.append(strikePrc);
            originalList.append(StringDecoder.decode(5391));
            originalList.append(optionType);
          }

          originalList.append(StringDecoder.decode(4400));
          originalList.append(fillQty);
          fillQty = 0;
          originalList.append(StringDecoder.decode(4400));
          originalList.append(totalQty);
          totalQty = 0;
          originalList.append(StringDecoder.decode(4400));
          // orderPrc is a double and appends in Double.toString form, so 100 shows as 100.0.
          originalList.append(orderPrc);
          orderPrc = 0;
          originalList.append(StringDecoder.decode(4400));
          originalList.append(secSymbol);
          originalList.append(StringDecoder.decode(4400));
          originalList.append(secName);
          originalList.append(StringDecoder.decode(4402));
        }
        while (rs.next());

        reportList = originalList.toString();
        originalList = null;
      }

      rs.close();
      rs = null;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }

    clearingNo = 0;
    buySide = null;
    instrumentType = null;
    expiryDate = null;
    strikePrc = 0;
    optionType = null;
    masterId = null;
    orderPrc = 0;
    fillQty = 0;
    totalQty = 0;
    secSymbol = null;
    secName = null;
    priceMultiplier = 0;

    return (reportList);
  }

  /**
   * Runs monitorClearAllSql through executeQuery and closes the returned result set. Exceptions
   * from the probe, the query or the close are discarded without a stack trace, so the caller sees
   * a failed clear the same as a successful one.
   */
  public synchronized static void clearMonitorTable()
  {
    try
    {
      refreshConnection();
      ResultSet least = monitorClearAllStmt.executeQuery(monitorClearAllSql);
      least.close();
      least = null;
    }
    catch (Exception exception)
    {
    }
  }

  /**
   * Same pattern as clearMonitorTable with orderClearSql on orderClearStmt.
   */
  public synchronized static void clearOrderTable()
  {
    try
    {
      refreshConnection();
      ResultSet least = orderClearStmt.executeQuery(orderClearSql);
      least.close();
      least = null;
    }
    catch (Exception exception)
    {
    }
  }

  /**
   * Same pattern as clearMonitorTable with tradeClearAllSql on tradeClearAllStmt.
   */
  public synchronized static void clearTradeTable()
  {
    try
    {
      refreshConnection();
      ResultSet least = tradeClearAllStmt.executeQuery(tradeClearAllSql);
      least.close();
      least = null;
    }
    catch (Exception exception)
    {
    }
  }

  /**
   * Same pattern as clearMonitorTable with fnoClearSql on fnoClearStmt.
   */
  public synchronized static void clearFnoTable()
  {
    try
    {
      refreshConnection();
      ResultSet least = fnoClearStmt.executeQuery(fnoClearSql);
      least.close();
      least = null;
    }
    catch (Exception exception)
    {
    }
  }

  // to clear the lines table and populate it with items in the list
  public synchronized static void replaceOrderLines(String listItems)
  {
    // Clears with monitorClearSql on orderLinesClearStmt, then inserts one key and value pair per
    // entry of listItems through orderLinesInsertStmt.
    try
    {
      refreshConnection();

      // Clear errors are dropped in this inner try so the inserts still run; if the clear failed,
      // the new rows are added to whatever the table already held.
      try
      {
        ResultSet least = orderLinesClearStmt.executeQuery(monitorClearSql);
        least.close();
        least = null;
      }
      catch (Exception exception)
      {
      }

      String stockSymbol = null;
      String ltp = null;
      String clientId = null;
      int index = 0;

      // create tokens from list
      StringTokenizer monitorTokens = new StringTokenizer(listItems,
          StringDecoder.decode(4402));

      // listItems uses the same row terminator, decode(4402), and field separator, decode(4400),
      // as the report strings. Each entry needs at least two fields and only the first two are
      // used; an entry with one field makes the second nextToken throw NoSuchElementException,
      // which ends the loop in the outer catch with earlier entries already inserted.
      while (monitorTokens.hasMoreElements())
      {
        // extract key and value
        String monitorEntry = monitorTokens.nextToken();
        StringTokenizer entryTokens = new StringTokenizer(monitorEntry,
            StringDecoder.decode(4400));

        String key = entryTokens.nextToken();
        String keyVal = entryTokens.nextToken();

        // load parameter values to insert statement
        orderLinesInsertStmt.setString(1, key);
        // Both positions are rebound for every entry, so no value carries over from the previous
        // row.
        orderLinesInsertStmt.setString(2, keyVal);

        // execute insert statement
        orderLinesInsertStmt.executeUpdate();
        entryTokens = null;
        key = null;
        keyVal = null;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  // to clear table and populate it with items in list passed
  public synchronized static void replaceTradeLines(String listItems)
  {
    // Clears with tradeLinesClearSql on tradeLinesClearStmt, then inserts key and value pairs
    // through tradeLinesInsertStmt, with the same entry rules as replaceOrderLines.
    try
    {
      refreshConnection();

      // As in replaceOrderLines, a failed clear is ignored and the inserts still run.
      try
      {
        ResultSet least = tradeLinesClearStmt.executeQuery(tradeLinesClearSql);
        least.close();
        least = null;
      }
      catch (Exception exception)
      {
      }

      String stockSymbol = null;
      String ltp = null;
      String clientId = null;
      int index = 0;

      // create tokens from list
      StringTokenizer monitorTokens = new StringTokenizer(listItems,
          StringDecoder.decode(4402));

      while (monitorTokens.hasMoreElements())
      {
        // extract key and value
        String monitorEntry = monitorTokens.nextToken();
        StringTokenizer entryTokens = new StringTokenizer(monitorEntry,
            StringDecoder.decode(4400));

        // An entry missing its second field throws here and stops the remaining entries; rows
        // already inserted stay.
        String key = entryTokens.nextToken();
        String keyVal = entryTokens.nextToken();

        // load parameter values to insert statement
        tradeLinesInsertStmt.setString(1, key);
        tradeLinesInsertStmt.setString(2, keyVal);

        // execute insert statement
        tradeLinesInsertStmt.executeUpdate();
        entryTokens = null;
        key = null;
        keyVal = null;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  // probes the connection after 2 minutes of idling and reconnects
  // when the probe fails
  private synchronized static void refreshConnection()
      throws SQLException
  {
    // Every call resets lastConnectMillis, so the probe runs only after 120000 ms with no database
    // call at all: calls at 0 s and 90 s do not probe, and a call at 215 s does because 125 s
    // passed since the 90 s call. The synchronized callers already hold the class lock, which this
    // method reenters.
    try
    {
      long time = System.currentTimeMillis();

      if ((time - lastConnectMillis) >= 120000)
      {
        // The probe creates and closes a throwaway statement; if that throws, including a
        // NullPointerException when connection is null after a failed start, control moves to the
        // reconnect.
        monitorFlagsStmt = connection.createStatement();
        monitorFlagsStmt.close();
      }
    }
    catch (Exception e)
    {
      // Reconnect rebuilds the connection with the same URL as the static block and re-creates its
      // statements through openStatements.
      try
      {
        Class.forName(StringDecoder.decode(89512));

        String directory = new File(StringDecoder.decode(89541)).getAbsolutePath();
        String dbConnectUrl = StringDecoder.decode(89551);
        connection = DriverManager.getConnection(dbConnectUrl + directory.trim() + StringDecoder.decode(89607), "", "");
        openStatements();
      }
      catch (Exception ce)
      {
        // A failed reconnect is only printed; the method still returns normally and the caller
        // goes on to use the statements it has.
        ce.printStackTrace();
      }
    }

    // Stamped even after a failed reconnect, so the next probe waits another two minutes, and
    // calls in between use whatever connection and statements remain.
    lastConnectMillis = System.currentTimeMillis();
  }
}
