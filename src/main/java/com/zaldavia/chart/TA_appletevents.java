/*
 * Adds popup-menu, selection and keyboard-shortcut handling on top of the base chart event
 * handler, and builds the drawing studies the base class asks for. Mouse presses and releases pick
 * a graph object and either open the popup menu at the cursor or make that graph's window active
 * and select its plot. Key presses are sent to the popup-menu object to delete a window, change
 * compression or add securities and indicators. createStudy makes a line study for a case number
 * and takes a fresh handle from the chart's shared counter. Menu and key actions are skipped until
 * setPopupMenu has supplied a menu object.
 */
package com.zaldavia.chart;

import text.StringDecoder;

import core.IntradayChart;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

public class TA_appletevents extends TA_events {
    /**
     * Menu object supplied by setPopupMenu; while it is null no menu is shown and keyPressed
     * returns before any shortcut.
     */
    private PopupMenuInterface FindGraph = null;
    private PageInterface Graphs = null;

    TA_appletevents(TechnicalChart TechnicalChart, Color color) {
        super(TechnicalChart, color);
    }

    public void setPages(PageInterface Pages) {
        Graphs = Pages;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        // The base handler runs first; this class only adds its own behaviour when
        // takePendingGraph then returns a graph.
        super.mousePressed(e);
        TA_graphobject graphobject = takePendingGraph();
        if (graphobject != null) {
            // The right button opens the popup at the click point, with y shifted by yOffset, for
            // this graph's handle; any other button activates the graph's window and selects its
            // plot.
            if ((e.getModifiers() & InputEvent.BUTTON3_MASK) > 0) {
                if (FindGraph != null)
                    FindGraph.displayMenu(e.getX(), e.getY() - yOffset, graphobject.getHandle());
            } else {
                chart.setActiveWindow(chart.getWindowHandleFromGraph(graphobject.getHandle()));
                chart.selectChart(graphobject.getPlotObject());

                // The canvas is cached from the first event that gets here, so later focus
                // requests go to that same component.
                if (canvas == null)
                    canvas = e.getComponent();

                requestFocusFor(canvas);
            }
        }
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        TA_graphobject graphobject = null;
        if (canvas == null)
            canvas = e.getComponent();

        // To pick the menu's graph, the selected object's graph is preferred only if it lies in
        // the active plot area; otherwise the first graph in that area is used, and handle -1 is
        // passed when none is found.
        if (e.isPopupTrigger() && (FindGraph != null)) {
            if (selected != null) {
                graphobject = (TA_graphobject) chart.FindGraph(chart.getGraphHandleFromObject(selected));
                if (!(graphobject.getPlotarea() == chart.getActivePlotarea()))
                    graphobject = null;
            }
            if (graphobject == null) {
                Plotarea Plotarea = chart.getActivePlotarea();
                // Each graph that does not match resets graphobject to null, so the scan ends with
                // null when no graph is in the active area.
                for (int i = 0; i < chart.Graphs.size(); i++) {
                    graphobject = (TA_graphobject) (chart.Graphs.elementAt(i));
                    if (graphobject.getPlotarea() == Plotarea) {
                        break;
                    } else {
                        graphobject = null;
                    }
                }
            }
            FindGraph.displayMenu(e.getX(), e.getY() - yOffset, ((graphobject != null) ? (graphobject.getHandle()) : (-1)));
        }

        // Base release handling runs after the popup has been shown.
        super.mouseReleased(e);
    }

    @Override
    public void mouseMoved(MouseEvent e) {
        // Any exception from the base handler or the value display is caught and dropped, so it
        // never leaves this handler.
        try {
            super.mouseMoved(e);
            if (this.displayPoints == null)
                return;
            // xToIndex turns the pixel x into a data index, and displayValue shows the values at
            // that index.
            this.displayPoints.displayValue(xToIndex(e.getX()), chart);
        } catch (Exception ex) {
        }
    }

    @Override
    public void keyPressed(KeyEvent e) {
        super.keyPressed(e);
        // Shortcuts act only when the base security has a graph and a menu object is set.
        TA_graphobject graphobject = (TA_graphobject) (chart.FindGraph(chart.getBaseSecurity()));
        if (graphobject == null)
            return;
        if (FindGraph == null)
            return;
        switch (e.getKeyCode()) {
            // Focus goes back to the cached canvas, or to the event's source when no canvas is
            // cached yet.
            case KeyEvent.VK_F2:
                FindGraph.deleteWindow();
                requestFocusFor((canvas == null) ? e.getComponent() : canvas);
                e.consume();
                break;
            // Ctrl+H and Ctrl+M ask for compression 1 and 0 only when the base graph's name ends
            // in one suffix; M otherwise, and D, W, Q, E, Y, ask for 4, 2, 3, 5, 6, 7 when it ends
            // in a second suffix.
            case KeyEvent.VK_H:
                if ((e.isControlDown()) && (graphobject.getName().endsWith(StringDecoder.decode(4890)))) {
                    FindGraph.doCompression(1);
                }
                // The key is consumed even when the modifier or name test fails.
                e.consume();
                break;
            case KeyEvent.VK_M:
                if ((e.isControlDown()) && (graphobject.getName().endsWith(StringDecoder.decode(4890)))) {
                    FindGraph.doCompression(0);
                } else if (graphobject.getName().endsWith(StringDecoder.decode(-27064))) {
                    FindGraph.doCompression(4);
                }
                e.consume();
                break;
            case KeyEvent.VK_A:
                if (e.isControlDown() && e.isShiftDown()) {
                    FindGraph.addNewSecurity(false, null);
                }
                e.consume();
                break;
            case KeyEvent.VK_I:
                if (e.isControlDown() && e.isShiftDown()) {
                    FindGraph.addIndicator();
                }
                break;
            case KeyEvent.VK_D:
                if ((graphobject.getName().endsWith(StringDecoder.decode(-27064)))) {
                    FindGraph.doCompression(2);
                }
                e.consume();
                break;
            case KeyEvent.VK_W:
                if ((graphobject.getName().endsWith(StringDecoder.decode(-27064)))) {
                    FindGraph.doCompression(3);
                }
                e.consume();
                break;
            case KeyEvent.VK_Q:
                if ((graphobject.getName().endsWith(StringDecoder.decode(-27064)))) {
                    FindGraph.doCompression(5);
                }
                e.consume();
                break;
            case KeyEvent.VK_E:
                if ((graphobject.getName().endsWith(StringDecoder.decode(-27064)))) {
                    FindGraph.doCompression(6);
                }
                e.consume();
                break;
            case KeyEvent.VK_Y:
                if ((graphobject.getName().endsWith(StringDecoder.decode(-27064)))) {
                    FindGraph.doCompression(7);
                }
                e.consume();
                break;
        }
    }

    /**
     * Cases 1, 2, 3, 13 and 14 make trend lines in modes 0 to 4, case 4 makes fibonacci arcs, 5
     * fan lines, 7 cycle lines and 15 retracement lines, each bound to the current graph with its
     * own default colour. Any other number, for example 6, leaves linestudy null.
     */
    @Override
    protected TA_linestudies createStudy(int casenumber) {
        TA_linestudies linestudy = null;
        TA_graphobject graphobject = currentGraph();
        switch (casenumber) {
            case 1:
                // The post-increment passes the counter's current value and advances
                // chart.ObjectHandle, so the next study gets the next number.
                linestudy = new TA_trendline(StringDecoder.decode(-28584), chart.ObjectHandle++, graphobject, chart);
                TA_trendline tl = (TA_trendline) linestudy;
                tl.setMode(0);
                linestudy.setLineColor(IntradayChart.parametersInfo.defaultYellow1);
                break;
            case 2:
                linestudy = new TA_trendline(StringDecoder.decode(-32191), chart.ObjectHandle++, graphobject, chart);
                tl = (TA_trendline) linestudy;
                tl.setMode(1);
                linestudy.setLineColor(IntradayChart.parametersInfo.defaultYellow2);
                break;
            case 3:
                linestudy = new TA_trendline(StringDecoder.decode(-32284), chart.ObjectHandle++, graphobject, chart);
                tl = (TA_trendline) linestudy;
                tl.setMode(2);
                linestudy.setLineColor(IntradayChart.parametersInfo.defaultYellow3);
                break;
            case 4:
                linestudy = new TA_fibonacciarcs(StringDecoder.decode(-28599), chart.ObjectHandle++, graphobject, chart);
                linestudy.setLineColor(IntradayChart.parametersInfo.defaultOrange);
                break;
            case 5:
                linestudy = new TA_fanlines(StringDecoder.decode(-28609), chart.ObjectHandle++, graphobject, chart);
                linestudy.setLineColor(IntradayChart.parametersInfo.defaultMagenta);
                break;
            case 7:
                linestudy = new TA_cyclelines(StringDecoder.decode(-32311), chart.ObjectHandle++, graphobject, chart);
                linestudy.setLineColor(IntradayChart.parametersInfo.defaultPink);
                break;
            case 13:

                linestudy = new TA_trendline(StringDecoder.decode(-28552), chart.ObjectHandle++, graphobject, chart);
                tl = (TA_trendline) linestudy;
                tl.setMode(3);
                linestudy.setLineColor(IntradayChart.parametersInfo.defaultYellow4);

                break;
            case 14:

                linestudy = new TA_trendline(StringDecoder.decode(-28574), chart.ObjectHandle++, graphobject, chart);
                tl = (TA_trendline) linestudy;
                tl.setMode(4);
                linestudy.setLineColor(IntradayChart.parametersInfo.defaultYellow5);

                break;
            case 15:
                linestudy = new TA_retracementlines(StringDecoder.decode(-28528), chart.ObjectHandle++, graphobject, chart);
                linestudy.setLineColor(IntradayChart.parametersInfo.defaultCyan);
                break;
        }
        // lastCreated is overwritten on every call, with null as well when the case number is not
        // handled.
        this.lastCreated = linestudy;
        return linestudy;
    }

    /**
     * Gives the chart component the keyboard focus, so the shortcuts above reach it.
     */
    private void requestFocusFor(Component component) {
        component.requestFocus();
    }

    public void setPopupMenu(PopupMenuInterface FindGraph) {
        this.FindGraph = FindGraph;
    }
}
