package core;

import text.StringDecoder;

import javax.swing.SwingUtilities;

/**
 * The HeatMapThread class periodically refreshes the heat map on the event
 * thread while the connection is active. The class extends the Thread class.
 */
class HeatMapThread extends Thread {
  /**
   * Used when the configured interval is missing or not an integer.
   */
  private int refreshSeconds = 60;
  volatile boolean enabled = true;

  /**
   * The class constructor will create an instance of the thread with a
   * seconds delayed interval specified
   *
   * @param secondDelay the delay in number of seconds
   *
   */
  public HeatMapThread(String secondDelay) {
    try {
      refreshSeconds = Integer.parseInt(secondDelay);
    } catch (Exception e) {

    	SDataStore.logger.logError(StringDecoder.decode(4404), e);
    	
    }
  }
  /**
   * The run method triggers a refresh every interval while connected
   */
  @Override
  public void run() {
    try {
      for (;;) {
        // The thread ends as soon as the connection drops and is not restarted here.
        if(conInteractive.connected) {
          if(SDataStore.parentFrame != null) {
            if (enabled) {
              if (SDataStore.parentFrame.hintKeyE != null) {
                // Swing components are changed only on the event dispatch thread, so the refresh
                // is queued there.
                SwingUtilities.invokeLater(new Runnable() {
                  public void run() {
                    try {
                      SDataStore.parentFrame.hintKeyE.refreshContent();
                    } catch (Exception e) {
                    	SDataStore.logger.logError(StringDecoder.decode(4404), e);
                    }
                  }
                });
              }
            }
          }
          // Also sleeps while disabled. The product is an int, so intervals above 2147483 seconds
          // overflow to a negative delay; sleep then throws, and the thread logs it and stops.
          Thread.sleep(refreshSeconds * 1000);
        }
        else {
          return;
        }
      }
    } catch (InterruptedException e) {
    } catch (Exception e) {
    	
    	SDataStore.logger.logError(StringDecoder.decode(4404), e);
    }
  }
  /**
   * Waits while refreshing is disabled, then disables it
   */
  public synchronized void waitForTurn() {
    // A caller waits while another holds the turn, then claims it by clearing enabled until
    // wakeUp, which also pauses the periodic refresh.
    boolean interrupted = false;
    while (!enabled) {
      try {
        wait();
      } catch (InterruptedException e) {

    	  SDataStore.logger.logError(StringDecoder.decode(4404), e);
    	  interrupted = true;
      }
    }
    enabled = false;
    if (interrupted) {
      Thread.currentThread().interrupt();
    }
  }
  /**
   * Enables refreshing and wakes a waiting thread
   */
  public synchronized void wakeUp() {
    enabled = true;
    notify();
  }
}
