/*
 * Pairs an index name with a raw Vector of its constituents.
 */
package core;

import java.util.Vector;

class packetAllIndexData {

	protected String indexName;

	protected Vector constituents;

}
