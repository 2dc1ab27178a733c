/*
 * Arranges the internal frames of a desktop pane into grid tiles, horizontal stripes, a cascade or
 * icons, and brings them back with restoreLayout. Most layout methods skip frames whose titles
 * match a fixed set of decoded names or start with a decoded prefix plus SDataStore.sessionToken.
 * Where a certain key is present in SDataStore.openWindows, they then repack
 * SDataStore.parentFrame.dataPath. Each method records the layout it applied in the shared static
 * layoutMode, which restoreLayout reads to decide whether some frames get a fixed size.
 * tileFramesHorizontally calls arrangeIcons first, and cascadeFrames resets nextX/nextY before
 * cascadeFrame advances them.
 */
package core;

import text.StringDecoder;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.beans.PropertyVetoException;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.DesktopManager;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;

// Desktop layout management functions

public class DesktopUtils {

    /**
     * Read once, when the class is initialised, so SDataStore.parentFrame and its symbol table
     * must already exist by then, and later changes to that height are not seen; the tiling
     * subtracts it from the desktop height.
     */
    protected final static int reservedHeight = SDataStore.parentFrame.symbolTable.getHeight();
    protected static int stepX = 24;                     // the x offsets for the "Cascade" mode
    protected static int stepY = 24;                     // the y offsets for the "Cascade" mode
    /**
     * Top-left corner for the next cascaded frame; cascadeFrames sets both to 0 and each
     * cascadeFrame call moves them by stepX/stepY.
     */
    protected static int nextX, nextY;                   // see "cascadeFrame()"
    /**
     * 0 after tiling, 1 after horizontal tiling, 2 after cascading, 3 after iconifying, -1 after
     * restoreLayout or before any layout.
     */
    protected static int layoutMode = -1;                // current layout mode

    // tiles all format windows already opened
    public static void tileFrames(JDesktopPane desktop) {
        // Without a desktop manager nothing is moved and layoutMode is left unchanged.
        DesktopManager dm = desktop.getDesktopManager();
        if (dm == null) {
            return;
        }
        Component allFrames[] = desktop.getComponents();
        int frameCount = 0;
        int ysize;
        int component = 0;
        // The first pass only counts eligible frames; its filters must match the placing pass
        // below, or the grid is sized for the wrong number of frames.
        for (component = 0; component < allFrames.length; component++) {
            if (!(allFrames[component] instanceof JInternalFrame)) {
                continue;
            }
            if (!allFrames[component].isVisible()) {
                continue;
            }
            // Excluded titles are compared ignoring case, while the session-prefix check below is
            // case sensitive.
            if (((JInternalFrame) allFrames[component]).getTitle().equalsIgnoreCase(StringDecoder.decode(87719))) {
                continue;
            }
            if (((JInternalFrame) allFrames[component]).getTitle().equalsIgnoreCase(StringDecoder.decode(-13206))) {
                continue;
            }
            if (((JInternalFrame) allFrames[component]).getTitle().equalsIgnoreCase(StringDecoder.decode(-13155))) {
                continue;
            }
            if (((JInternalFrame) allFrames[component]).getTitle().equalsIgnoreCase(StringDecoder.decode(-12767))) {
                continue;
            }
            if (((JInternalFrame) allFrames[component]).getTitle().equalsIgnoreCase(StringDecoder.decode(-20604))) {
                continue;
            }
            if (((JInternalFrame) allFrames[component]).getTitle().equalsIgnoreCase(StringDecoder.decode(88986))) {
                continue;
            }
            if (((JInternalFrame) allFrames[component]).getTitle().startsWith(StringDecoder.decode(-12418) + SDataStore.sessionToken)) {
                continue;
            }
            frameCount++;
        }
        // With no eligible frames, rows below would be 0 and the divisions would fail, so the
        // method still repacks and records mode 0 but returns early.
        if (frameCount == 0) {
            if (SDataStore.openWindows.containsKey(StringDecoder.decode(80086))) {
                SDataStore.parentFrame.dataPath.pack();
            }
            layoutMode = 0;
            return;
        }
        // Grid shape, traced for 7 frames: rows = 2, columns = 3, special = 1; columns becomes 2
        // below, so the first two columns hold 2 frames each and the last holds 3. The last
        // `special` columns therefore get rows + 1 frames, using the shorter specialYOffset.
        int rows = (int) Math.sqrt((double) frameCount);
        int columns = frameCount / rows;
        int special = frameCount - (rows * columns);
        Dimension buttonSize = desktop.getSize();
        int normalXOffset = buttonSize.width / columns;
        int normalYOffset = (buttonSize.height - reservedHeight) / rows;
        int specialYOffset = (buttonSize.height - reservedHeight) / (rows + 1);
        int YOffset = normalYOffset;
        int xpos = 0;
        int ypos = 0;
        ysize = rows;
        // From here on, columns counts how many full-height columns remain before the switch to
        // rows + 1 frames per column.
        columns -= special;
        // Frames are placed in reverse component order, each one filling the current column from
        // the top.
        for (component = allFrames.length - 1; component >= 0; component--) {
            if (!(allFrames[component] instanceof JInternalFrame)) {
                continue;
            }
            if (!allFrames[component].isVisible()) {
                continue;
            }
            if (((JInternalFrame) allFrames[component]).getTitle().equalsIgnoreCase(StringDecoder.decode(87719))) {
                continue;
            }
            if (((JInternalFrame) allFrames[component]).getTitle().equalsIgnoreCase(StringDecoder.decode(-13206))) {
                continue;
            }
            if (((JInternalFrame) allFrames[component]).getTitle().equalsIgnoreCase(StringDecoder.decode(-13155))) {
                continue;
            }
            if (((JInternalFrame) allFrames[component]).getTitle().equalsIgnoreCase(StringDecoder.decode(-12767))) {
                continue;
            }
            if (((JInternalFrame) allFrames[component]).getTitle().equalsIgnoreCase(StringDecoder.decode(-20604))) {
                continue;
            }
            if (((JInternalFrame) allFrames[component]).getTitle().equalsIgnoreCase(StringDecoder.decode(88986))) {
                continue;
            }
            if (((JInternalFrame) allFrames[component]).getTitle().startsWith(StringDecoder.decode(-12418) + SDataStore.sessionToken)) {
                continue;
            }
            dm.setBoundsForFrame((JComponent) allFrames[component], xpos, ypos, normalXOffset, YOffset);
            ypos += YOffset;
            // The column is full: start again at the top of the next column, and once the normal
            // columns run out, use rows + 1 frames per column.
            if (--ysize == 0) {
                ypos = 0;
                xpos += normalXOffset;
                if (--columns <= 0) {
                    ysize = rows + 1;
                    YOffset = specialYOffset;
                } else {
                    ysize = rows;
                }
            }
        }
        // Each layout method except iconifyFrames repacks this window after arranging.
        if (SDataStore.openWindows.containsKey(StringDecoder.decode(80086))) {
            SDataStore.parentFrame.dataPath.pack();
        }
        layoutMode = 0;
    }

    // tiles all format windows already opened horizontally
    public static final void tileFramesHorizontally(JDesktopPane desktop) {
        int frameCount = 0;
        int iternalFrames = -1;
        JInternalFrame allFrames[] = desktop.getAllFrames();
        // Count opened windows
        for (int i = 0; i < allFrames.length; i++) {
            // Iconified frames are not counted or resized here; arrangeIcons places them
            // separately.
            if (allFrames[i].isVisible() && !allFrames[i].isIcon()) {
                if (allFrames[i].getTitle().equalsIgnoreCase(StringDecoder.decode(87719))) {
                    continue;
                }
                if (allFrames[i].getTitle().equalsIgnoreCase(StringDecoder.decode(-13206))) {
                    continue;
                }
                if (allFrames[i].getTitle().equalsIgnoreCase(StringDecoder.decode(-13155))) {
                    continue;
                }
                if (allFrames[i].getTitle().equalsIgnoreCase(StringDecoder.decode(-12767))) {
                    continue;
                }
                if (allFrames[i].getTitle().equalsIgnoreCase(StringDecoder.decode(-20604))) {
                    continue;
                }
                if (allFrames[i].getTitle().equalsIgnoreCase(StringDecoder.decode(88986))) {
                    continue;
                }
                if (allFrames[i].getTitle().startsWith(StringDecoder.decode(-12418) + SDataStore.sessionToken)) {
                    continue;
                }
                frameCount++;
            }
        }
        int desktopWidth = desktop.getBounds().width;
        // arrangeIcons returns the top y of its icon rows, or the full desktop height when there
        // are no icons, so the stripes use only the space above the icons.
        int desktopHeight = arrangeIcons(desktop);
        if (frameCount != 0) {
            // Integer division leaves any remainder empty at the bottom: for example, 3 frames in
            // 500 pixels give 166-pixel stripes and a 2-pixel gap.
            int individualHeight = desktopHeight / frameCount;
            int currentY = 0;
            for (int i = 0; i < allFrames.length; i++) {
                if (allFrames[i].isVisible() && !allFrames[i].isIcon()) {
                    if (allFrames[i].getTitle().equalsIgnoreCase(StringDecoder.decode(87719))) {
                        continue;
                    }
                    if (allFrames[i].getTitle().equalsIgnoreCase(StringDecoder.decode(-13206))) {
                        continue;
                    }
                    if (allFrames[i].getTitle().equalsIgnoreCase(StringDecoder.decode(-13155))) {
                        continue;
                    }
                    if (allFrames[i].getTitle().equalsIgnoreCase(StringDecoder.decode(-12767))) {
                        continue;
                    }
                    if (allFrames[i].getTitle().equalsIgnoreCase(StringDecoder.decode(-20604))) {
                        continue;
                    }
                    if (allFrames[i].getTitle().equalsIgnoreCase(StringDecoder.decode(88986))) {
                        continue;
                    }
                    if (allFrames[i].getTitle().startsWith(StringDecoder.decode(-12418) + SDataStore.sessionToken)) {
                        continue;
                    }
                    JInternalFrame frame = allFrames[i];
                    // Each frame spans the full desktop width, and the stripes are stacked in
                    // getAllFrames order.
                    frame.setSize(desktopWidth, individualHeight);
                    frame.setLocation(0, currentY);
                    currentY += individualHeight;
                }
            }
        }
        if (SDataStore.openWindows.containsKey(StringDecoder.decode(80086))) {
            SDataStore.parentFrame.dataPath.pack();
        }

        layoutMode = 1;
    }

    // arrange minimized component to the bottom, normally called by tileFramesHorizontally()
    public static final int arrangeIcons(JDesktopPane desktop) {
        int frameCount = 0;
        JInternalFrame allFrames[] = desktop.getAllFrames();
        // Count opened windows
        for (int i = 0; i < allFrames.length; i++) {
            // Unlike the layouts, this counts every visible icon with no title filtering.
            if (allFrames[i].isVisible() && allFrames[i].isIcon()) {
                frameCount++;
            }
        }
        int desktopHeight = desktop.getBounds().height;
        // When there are no icons, currentY stays at the desktop height and is returned as is.
        int currentY = desktopHeight;
        if (frameCount != 0) {
            int desktopWidth = desktop.getBounds().width;
            int currentX = 0;
            for (int i = 0; i < allFrames.length; i++) {
                if (allFrames[i].isVisible() && allFrames[i].isIcon()) {
                    JInternalFrame frame = allFrames[i];
                    Dimension componentSize = frame.getDesktopIcon().getSize();
                    int componentWidth = componentSize.width;
                    int componentHeight = componentSize.height;
                    // The first icon opens the bottom row, one icon height above the desktop's
                    // lower edge.
                    if (currentY == desktopHeight) {
                        currentY = desktopHeight - componentHeight;
                    }
                    // An icon that would cross the right edge wraps to a new row above, unless it
                    // starts the row; this keeps an icon wider than the desktop from looping. For
                    // example, with a width of 400 and icons 160 by 30, the icons land at
                    // (0,h-30), (160,h-30) and (0,h-60).
                    if (currentX + componentWidth > desktopWidth && currentX != 0) {
                        currentX = 0;
                        currentY -= componentHeight;
                    }
                    frame.getDesktopIcon().setLocation(currentX, currentY);
                    currentX += componentWidth;
                }
            }
        }
        return currentY;
    }

    // cascades all format windows already opened
    public static void cascadeFrames(JDesktopPane desktop) {
        Component allFrames[] = desktop.getComponents();
        int frameCount = allFrames.length;

        // Resetting here makes every cascade start at the top-left corner instead of continuing
        // from the previous run.
        nextX = 0;
        nextY = 0;
        // The last component is handled first, so it sits at the top-left and later ones step down
        // and right; iconified frames are not excluded here.
        for (int i = allFrames.length - 1; i >= 0; i--) {
            if (allFrames[i] instanceof JInternalFrame) {
                if (allFrames[i].isVisible()) {
                    if (((JInternalFrame) allFrames[i]).getTitle().equalsIgnoreCase(StringDecoder.decode(87719))) {
                        continue;
                    }
                    if (((JInternalFrame) allFrames[i]).getTitle().equalsIgnoreCase(StringDecoder.decode(-13206))) {
                        continue;
                    }
                    if (((JInternalFrame) allFrames[i]).getTitle().equalsIgnoreCase(StringDecoder.decode(-13155))) {
                        continue;
                    }
                    if (((JInternalFrame) allFrames[i]).getTitle().equalsIgnoreCase(StringDecoder.decode(-12767))) {
                        continue;
                    }
                    if (((JInternalFrame) allFrames[i]).getTitle().equalsIgnoreCase(StringDecoder.decode(-20604))) {
                        continue;
                    }
                    if (((JInternalFrame) allFrames[i]).getTitle().equalsIgnoreCase(StringDecoder.decode(88986))) {
                        continue;
                    }
                    if (((JInternalFrame) allFrames[i]).getTitle().startsWith(StringDecoder.decode(-12418) + SDataStore.sessionToken)) {
                        continue;
                    }
                    cascadeFrame(allFrames[i], desktop);
                }
            }
        }
        if (SDataStore.openWindows.containsKey(StringDecoder.decode(80086))) {
            SDataStore.parentFrame.dataPath.pack();
        }
        layoutMode = 2;
    }

    // iconify all format windows already opened
    public static void iconifyFrames(JDesktopPane desktop) {
        Component allFrames[] = desktop.getComponents();

        // Only the first excluded title and the session prefix are skipped, so frames with the
        // other excluded titles are iconified too.
        for (int i = allFrames.length - 1; i >= 0; i--) {
            if (allFrames[i] instanceof JInternalFrame) {
                if (allFrames[i].isVisible()) {
                    if (((JInternalFrame) allFrames[i]).getTitle().equalsIgnoreCase(StringDecoder.decode(87719))) {
                        continue;
                    }
                    if (((JInternalFrame) allFrames[i]).getTitle().startsWith(StringDecoder.decode(-12418) + SDataStore.sessionToken)) {
                        continue;
                    }
                    JInternalFrame frame = (JInternalFrame) allFrames[i];
                    // Frames that are not iconifiable are left as they are; a vetoed iconify is
                    // logged and the loop goes on.
                    if (frame.isIconifiable()) {
                        try {
                            frame.setIcon(true);
                        } catch (PropertyVetoException ex) {
                            SDataStore.logger.error(StringDecoder.decode(4404), ex);
                        }
                    }
                }
            }
        }
        layoutMode = 3;
    }

    // restore all windows (also all minmized ones)
    public static void restoreLayout(JDesktopPane desktop) {
        Enumeration E;

        Point P = null;
        String formName = null;
        Dimension DMS = null;

        {
            // The keys are copied into a snapshot before the loop walks them by index.
            Vector<String> dataTable = new Vector<String>(SDataStore.openWindows.keySet());
            for (int i = 0; i < dataTable.size(); i++) {
                formName = dataTable.elementAt(i);
                // quoteTable may hold a saved size for each form name; when there is none, the
                // frame keeps its current size. Every openWindows value is cast to JInternalFrame.
                DMS = (Dimension) SDataStore.quoteTable.get(formName);
                JInternalFrame frame = (JInternalFrame) SDataStore.openWindows.get(formName);
                if (DMS != null) {
                    frame.setSize(DMS);
                }
                if (formName.equalsIgnoreCase(StringDecoder.decode(87719))) {
                    // This form is placed 170 pixels above the bottom of the parent frame, while
                    // the other named forms get fixed y positions at the left edge.
                    frame.setLocation(0, new Double((SDataStore.parentFrame.getSize().getHeight())).intValue() - 170);
                } else if (formName.equalsIgnoreCase(StringDecoder.decode(-13206))) {
                    frame.setLocation(0, 355);
                } else if (formName.equalsIgnoreCase(StringDecoder.decode(-13155))) {
                    frame.setLocation(0, 355);
                } else if (formName.equalsIgnoreCase(StringDecoder.decode(-12767))) {
                    frame.setLocation(0, 320);
                } else if (formName.equalsIgnoreCase(StringDecoder.decode(-20604))) {
                    frame.setLocation(0, 320);
                } else if (formName.equalsIgnoreCase(StringDecoder.decode(88986))) {
                    frame.setLocation(0, 295);
                } else {
                    // Any other frame keeps its current position.
                    frame.setLocation(frame.getLocation());
                }
                // Forms with this name prefix are cast to IntradayChart; after a cascade (mode 2)
                // they are reset to 473 by 350 before being marked as restored.
                if (formName.startsWith(StringDecoder.decode(26009))) {
                    if (layoutMode == 2) {
                        frame.setSize(new Dimension(473, 350));
                    }
                    ((IntradayChart) frame).setRestored(true);
                }
                // The frame is de-iconified before it is shown; if that is vetoed, the exception
                // skips setVisible and is ignored.
                try {
                    if (frame.isIcon()) {
                        frame.setIcon(false);
                    }
                    frame.setVisible(true);
                } catch (PropertyVetoException ex) {

                }
            }
        }
        // Activate the first window on the layer of desktop
        JInternalFrame layerFrames[] = desktop.getAllFramesInLayer(0);
        // The first frame of layer 0 is selected, and its title is passed to the parent frame's
        // selectFrameTitle.
        if (layerFrames.length > 0) {
            JInternalFrame frame = layerFrames[0];
            desktop.setSelectedFrame(frame);
            SDataStore.parentFrame.selectFrameTitle(frame.getTitle());
        }
        SDataStore.parentFrame.updateLayoutState(false);
        SDataStore.parentFrame.refresh();
        E = null;
        P = null;
        formName = null;
        DMS = null;
        // Resetting to -1 means a later restore no longer applies the after-cascade sizing.
        layoutMode = -1;
    }

    // used by "cascadeFrames()" only
    protected static void cascadeFrame(Component f, JDesktopPane desktop) {
        Dimension desktopSize = desktop.getSize();
        int componentWidth, componentHeight;

        // Every cascaded frame gets three quarters of the desktop's width and height.
        componentWidth = desktopSize.width * 3 / 4;
        componentHeight = desktopSize.height * 3 / 4;
        DesktopManager dm = desktop.getDesktopManager();
        // Without a desktop manager, each frame is put at the origin and nextX/nextY do not
        // advance.
        if (dm == null) {
            f.setBounds(0, 0, componentWidth, componentHeight);
            return;
        }
        // The cascade wraps back to the origin when the next frame would cross the right or bottom
        // edge. For an 800 by 600 desktop, frames are 600 by 450, so y positions 0, 24 … 144 fit,
        // and at 168 the cascade wraps (168 + 450 > 600).
        if (nextX + componentWidth > desktopSize.width ||
                nextY + componentHeight > desktopSize.height) {
            nextX = 0;
            nextY = 0;
        }

        dm.setBoundsForFrame((JComponent) f, nextX, nextY, componentWidth, componentHeight);

        nextX += stepX;
        nextY += stepY;
    }
}
