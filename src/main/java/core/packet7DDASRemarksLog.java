/*
 * Plain holder for one remarks-log record; every field is a string starting null.
 */
package core;

class packet7DDASRemarksLog {

	public String logId = null;

	public String remarkCode = null;

	public String clientCode = null;

	public String userId = null;

	public String remarkText = null;

	public String timestamp = null;

	public String source = null;

}
