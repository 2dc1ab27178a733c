/*
 * Plain holder for a client's status and cash, collateral and margin figures.
 */
package core;

class packet7DDASStatus {

	protected String clientId;

	protected String statusCode;

	protected double cash;

	protected double collateral;

	protected double marginUsed;

	protected double marginAvailable;

	protected String statusMessage;

	protected String statusDate;

	protected boolean active;

}
