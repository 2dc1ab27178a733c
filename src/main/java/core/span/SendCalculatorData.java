package core.span;

import static text.StringDecoder.decode;

import core.GetPermissionAndData;
import core.SDataStore;

import java.util.StringTokenizer;

import javax.swing.JTable;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

/**
 * Sends the calculator's rows to the server and returns its margin figures.
 */
class SendCalculatorData {

    /**
     * The figures for one row. The reply is a status and the settings text, like the pair import;
     * a status other than decode(32) throws.
     */
    static JSONObject calculate(String type, String key, String amount) throws Exception {
        StringTokenizer st = new StringTokenizer(
                GetPermissionAndData.loadRecord(type + decode(4400) + key + decode(4400) + amount), decode(4400));
        String status = st.nextToken().trim();
        String settings = st.nextToken().trim();
        if (!status.equalsIgnoreCase(decode(32))) {
            throw new Exception(settings);
        }
        return (JSONObject) new JSONParser().parse(SDataStore.decodeSettings(settings));
    }

    /**
     * The four summary figures, decode(4400)-separated, for the rows updateTotal counts; null when
     * the server gives none.
     */
    static String calculateSummary(JTable table) {
        StringBuffer rows = new StringBuffer();
        for (int i = 0; i < table.getRowCount(); i++) {
            if (HeaderRenderer.checkBox.isSelected() || ((Boolean) table.getValueAt(i, 0)).booleanValue()) {
                if (rows.length() > 0) {
                    rows.append(decode(4402));
                }
                rows.append(table.getValueAt(i, 1)).append(decode(4400)).append(table.getValueAt(i, 2))
                        .append(decode(4400)).append(table.getValueAt(i, 3));
            }
        }
        String reply = GetPermissionAndData.loadSetting(rows.toString());
        if (reply == null || !reply.startsWith(decode(32) + decode(4400))) {
            return null;
        }
        return reply.substring((decode(32) + decode(4400)).length());
    }
}
