/*
 * Plain holder for one activity-log record with no behavior; strings start null, amounts start at
 * 0, and success defaults to true.
 */
package core;

class packet7DDASActivityLog {

	protected String clientId;

	protected String activity;

	protected Integer sequence;


	protected String userId;

	protected String remarks;

	protected String status;

	protected String ipAddress;

	protected String sessionId;

	protected double amount;

	protected double quantity;

	protected double price;

	protected double balance;

	protected double margin;

	protected String description;

	protected boolean success = true;

	protected String login;

	protected String branch;

	protected String fullName;

	protected String timeOut;

	protected String resetState;

	protected String resetTime;

	protected String logLink;

}
