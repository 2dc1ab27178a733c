package core;

import text.StringDecoder;

/**
 * Keeps the interactive connection alive: sends the heartbeat command when no other command has
 * gone out for a minute. conInteractive interrupts it after every other command, which restarts
 * the wait.
 */
class pinger extends Thread {

	private static final long IDLE_MILLIS = 60000;

	pinger() {
		setDaemon(true);
		start();
	}

	public void run() {
		while (true) {
			try {
				sleep(IDLE_MILLIS);
				if (conInteractive.connected) {
					conInteractive.sendCommand(StringDecoder.decode(30));
				}
			} catch (InterruptedException e) {
			}
		}
	}
}
