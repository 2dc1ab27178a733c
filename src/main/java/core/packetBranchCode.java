package core;

import text.StringDecoder;

public class packetBranchCode {

	public  String  branchName;

	public  String  branchCode;

	/**
	 * Yields the name, a decoded separator, then the code; getCodeLabel uses the same separator in
	 * the reverse order.
	 */
	@Override
	public String toString() {

		return branchName + StringDecoder.decode(26009) + branchCode;

	}

	public String getCodeLabel() {

		return branchCode + StringDecoder.decode(26009) + branchName;

	}

}
