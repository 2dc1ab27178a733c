/*
 * Internal frame base class that always installs MyInternalFrameUI and handles its own frame and
 * key events against shared SDataStore state. Closing or iconifying returns keyboard focus to
 * SDataStore.parentFrame. One specially titled frame drives the hint refresh thread on activation
 * and deactivation, and activating a Market stores it as SDataStore.market. The key handlers are
 * empty here so that subclasses can override them.
 */
package core;

import text.StringDecoder;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyVetoException;

import javax.swing.JInternalFrame;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.plaf.InternalFrameUI;
import javax.swing.plaf.basic.BasicInternalFrameUI;

public class PibInternalFrame extends JInternalFrame implements
        InternalFrameListener, KeyListener {

    String label = null;

    int mode = 0;

    /**
     * Overwritten with the source frame's title on every activation and deactivation.
     */
    String sourceTitle = null;

    public PibInternalFrame(String title, boolean resizable, boolean closable,
            boolean maximizable, boolean iconifiable, int mode) {
        super(title, resizable, closable, maximizable, iconifiable);

        addInternalFrameListener(this);
        this.mode = mode;
        // Because the frame registers itself, a subclass that overrides keyPressed also receives
        // the frame's own key events.
        addKeyListener(this);
    }

    /**
     * Ignores the UI passed in and always uses a MyInternalFrameUI bound to this frame. This
     * includes the UI that the JInternalFrame constructor installs through updateUI.
     */
    public void setUI(InternalFrameUI component) {
        super.setUI(new MyInternalFrameUI(this));
    }

    public void setSelected(boolean isFrameSelected)
            throws PropertyVetoException {
        super.setSelected(isFrameSelected);

        // The cast relies on the installed UI being a BasicInternalFrameUI. The title pane is
        // revalidated and repainted after the selection change only when SDataStore.mode2 is 0.
        BasicInternalFrameUI ui = (BasicInternalFrameUI) getUI();
        if (SDataStore.mode2 == 0) {
            if (ui.getNorthPane() != null) {
                ui.getNorthPane().revalidate();
                ui.getNorthPane().repaint();
            }
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void internalFrameOpened(javax.swing.event.InternalFrameEvent e) {
    }

    public void internalFrameClosing(javax.swing.event.InternalFrameEvent e) {
    }

    public void internalFrameClosed(javax.swing.event.InternalFrameEvent e) {
        SDataStore.parentFrame.requestFocusInWindow();
    }

    public void internalFrameIconified(javax.swing.event.InternalFrameEvent e) {
        SDataStore.parentFrame.requestFocusInWindow();
    }

    public void internalFrameDeiconified(javax.swing.event.InternalFrameEvent e) {
    }

    public void internalFrameActivated(javax.swing.event.InternalFrameEvent e) {  
        sourceTitle = ((JInternalFrame) (e.getSource())).getTitle();
        // The same title test in internalFrameDeactivated calls wakeUp, so this waitForTurn and
        // that wakeUp bracket the time the frame is active. Both calls are skipped while
        // refreshThread is null.
        if (StringDecoder.decode(-12898).equalsIgnoreCase(sourceTitle)) {
            if (SDataStore.parentFrame.hintKeyE.refreshThread != null) {
                // set disabled
              SDataStore.parentFrame.hintKeyE.refreshThread.waitForTurn();
            }
        } else if (sourceTitle.startsWith(StringDecoder.decode(-32633)) && e.getSource() instanceof Market) {
            Market market = (Market)e.getSource();
            SDataStore.market = market; // remember the selected market
        }
    }

    public void internalFrameDeactivated(javax.swing.event.InternalFrameEvent e) {
        sourceTitle = ((JInternalFrame) (e.getSource())).getTitle();
        if (StringDecoder.decode(-12898).equalsIgnoreCase(sourceTitle) ) {
            if(SDataStore.parentFrame.hintKeyE.refreshThread != null) {
               SDataStore.parentFrame.hintKeyE.refreshThread.wakeUp();
            }
        }
    }

    public void keyTyped(KeyEvent e) {
    }

    public void keyPressed(KeyEvent e) {
    }

    public void keyReleased(KeyEvent e) {
    }

}
