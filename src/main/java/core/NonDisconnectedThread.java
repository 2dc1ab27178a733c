package core;

import text.StringDecoder;

/**
 * This class sends a keep-alive command over the interactive
 * connection every 30 minutes
 */
 
class NonDisconnectedThread extends Thread {
    /**
     * The field is static, so every instance shares one timestamp; constructing a new thread
     * resets it.
     */
    private static long currTime;
    
    NonDisconnectedThread() {
         currTime = System.currentTimeMillis();
    }
    
    public void run() {
        while(true) {
            // 1800000 ms is 30 minutes. The loop checks constantly, sends once per elapsed
            // interval, then restarts the timer.
            if ((System.currentTimeMillis() - currTime) > 1800000) {
              conInteractive.sendCommand(StringDecoder.decode(109541)); 
              currTime = System.currentTimeMillis();
            }
          }
    }
}
