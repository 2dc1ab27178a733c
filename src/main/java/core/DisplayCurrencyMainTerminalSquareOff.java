/*
 * Builds an internal frame holding four tabs. The first tab's DisplayCurrencySquareOff receives
 * the tabbed pane and the same outstanding and open-position panels that form tabs two and three.
 * It therefore works on the very panel instances the user sees.
 */
package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JInternalFrame;
import javax.swing.JTabbedPane;

public class DisplayCurrencyMainTerminalSquareOff extends JInternalFrame {
    protected Container contentPane;
    protected JTabbedPane tabbedPane;
    protected DisplayCurrencyOpenPositionSqrOff openPositionPanel;
    protected DisplayCurrencyOutstandingSqrOff outstandingPanel;

    private int screenWidth = 0;

    public DisplayCurrencyMainTerminalSquareOff() {
        super(StringDecoder.decode(164432), true, true, true, true);
        this.contentPane = getContentPane();
        this.contentPane.setLayout(new BorderLayout());

        this.tabbedPane = new JTabbedPane();

        this.openPositionPanel = new DisplayCurrencyOpenPositionSqrOff(StringDecoder.decode(2752));
        this.outstandingPanel = new DisplayCurrencyOutstandingSqrOff(StringDecoder.decode(2752));

        this.tabbedPane.addTab(StringDecoder.decode(-8086), new DisplayCurrencySquareOff(this.tabbedPane, this.openPositionPanel, this.outstandingPanel));
        this.tabbedPane.addTab(StringDecoder.decode(-8059), this.outstandingPanel);
        this.tabbedPane.addTab(StringDecoder.decode(-8032), this.openPositionPanel);
        this.tabbedPane.addTab(StringDecoder.decode(-8010), new DisplayCurrencySqrOffFailLog());

        this.contentPane.add(this.tabbedPane);
        this.contentPane.setVisible(true);

        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        // The screen width is truncated to an int; the frame spans it, placed 30 pixels down with
        // a fixed height of 350.
        this.screenWidth = new Double(dim.getWidth()).intValue();

        setBounds(0, 30, this.screenWidth, 350);
    }
}
