package core;

import java.util.Vector;

class packetMWSetting {

	public String key = null;

	public String title = null;

	public String layout = null;

	public Vector symbols = new Vector();

	public Vector columns = new Vector();

	public Vector pathParts = new Vector();

	public Vector tabs = new Vector();

}
