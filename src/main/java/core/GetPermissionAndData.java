/*
 * Static pass-through access to shared application state and server queries. Most methods return
 * an SDataStore field as it stands, some look up one entry in an SDataStore map, and the load and
 * lookup methods send a command string through conInteractive and return its raw reply. The class
 * holds no fields, so each call reads the store or the server afresh.
 */
package core;

import text.StringDecoder;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Vector;

public class GetPermissionAndData {
    public static boolean isHideGrid() {

        return SDataStore.hideGrid;
    }

    public static boolean hasOptionTwoAndActiveFunds() {
        // True only when both SDataStore.optionTwo and SDataStore.hideGrid are true.
        if (SDataStore.optionTwo && SDataStore.hideGrid == true) {
            return true;
        } else
            return false;
    }

    public static boolean isJi() {

        return SDataStore.autoRefresh2;
    }

    public static boolean isZi() {

        return SDataStore.hasPendingOrders;
    }

    public static Vector getFirstTypeFormats() {
        return SDataStore.receivedItems;
    }

    public static Hashtable getStoreMap() {

        return SDataStore.heartbeatTable;

    }

    public static ArrayList getEntries(String strLaunch, String strData) {

        // Joins strLaunch and strData with the decoded separator to form the key, and casts the
        // stored entry to ArrayList.
        return (ArrayList) SDataStore.indexData.get(strLaunch + StringDecoder.text(4400) + strData);

    }

    public static ArrayList getSecondTypeFormats() {

        return SDataStore.excludedSymbols;

    }

    public static ArrayList getActiveFunds() {

        return SDataStore.activeFunds;

    }

    public static LinkedHashMap getFormatContracts() {
        return SDataStore.channelMap;
    }

    public static Hashtable getContractDates() {
        return SDataStore.encodedMappings;
    }

    public static ArrayList processList(ArrayList dateArrayList) {
        return SDataStore.sortDateList(dateArrayList);
    }

    public static String getCommodityName(String strChannel) {
        return (String) SDataStore.commodityNames.get(strChannel);
    }

    // Falls back to the given text when no matching key is found.
    public static String lookupOrSelf(String data) {
        // Reverse lookup in commodityNames; when no key is found the input itself is returned.
        String key = SDataStore.findKeyByValue(SDataStore.commodityNames, data);
        return ((key == null) ? data : key);
    }

    public static int getFundTypeValue(String _item) {
        try {
            // Any failure, such as a missing key or a non-numeric value, yields 0.
            return Integer.parseInt(((String) SDataStore.fundTypeMap.get(_item)).toString());
        } catch (Exception e) {
            return 0;
        }
    }

    public static String loadSetting(String _widget) {
        // Sends the decoded command prefix followed by the argument and returns the raw reply
        // unparsed.
        return conInteractive.sendCommand(StringDecoder.text(187863) + _widget);
    }

    public static String loadPairSetting(String _awerd, String _scond) {
        // The two arguments are joined by the same decoded separator that getEntries uses.
        return conInteractive.sendCommand(StringDecoder.text(187841) + _awerd + StringDecoder.text(4400) + _scond);
    }

    public static String loadRecord(String _awerd) {
        return conInteractive.sendCommand(StringDecoder.text(189535) + _awerd);
    }


    public static LinkedHashMap getOrderedMap() {
        return SDataStore.feMap;
    }

    public static LinkedHashMap getDailySips() {
        return SDataStore.blueMap;
    }

    public static String lookupText(String cand) {
        // Sends cand unchanged, with no prefix.
        return conInteractive.sendCommand(cand);
    }

}
