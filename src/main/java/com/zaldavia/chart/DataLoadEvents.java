/*
 * Callbacks for delivering loaded data or a load error, looking up registered keys and flagging
 * empty results.
 */
package com.zaldavia.chart;

public interface DataLoadEvents {
    void dataLoaded(String symbol, String exchId, int ttlLoaded, String data, TAControl controller);
    void dataLoaderError(String data, String errorType);
    String getRegisteredKey(String symbol, String exch);
    void setNoDataFound(boolean noDataFound);
}
