/*
 * Plain holder for a connection-status record: the first eight strings start null and the
 * remaining eight start empty, so those can be appended without null checks.
 */
package core;

class packetCTCLConStatus {

	public String clientId = null;

	public String status = null;

	public String statusMessage = null;

	public String date = null;

	public String time = null;

	public String exchange = null;

	public String remark1 = null;

	public String remark2 = null;

	public String segment = "";

	public String remark3 = "";

	public String remark4 = "";

	public String remark5 = "";

	public String remark6 = "";

	public String reasonCode = "";

	public String reasonText = "";

	public String product = "";


}
