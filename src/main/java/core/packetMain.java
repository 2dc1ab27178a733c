package core;

public class packetMain {

	public int messageType = 0;

}
