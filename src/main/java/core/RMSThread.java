package core;

class RMSThread extends Thread {
}
