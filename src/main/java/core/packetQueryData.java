package core;

class packetQueryData {

	public String[] values;

}
