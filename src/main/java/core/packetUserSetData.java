package core;

import java.util.Vector;

class packetUserSetData {

	public Vector primaryList = new Vector();

	public Vector secondaryList = new Vector();

}
