/*
 * Turns mouse and key events on a chart canvas into chart actions: it selects, drags and moves
 * plot objects, separators and text, draws line studies with a rubber band, zooms to a dragged
 * range, pans the x-axis, and draws an XOR crosshair. An integer mode, set through setMode (which
 * also sets the cursor and label), decides what mousePressed starts, what mouseDragged draws and
 * what mouseReleased commits. Press, drag and release share the selected object, the dragging and
 * moving flags, and the rubber-band rectangle, and most finished actions return to mode 0. The
 * canvas is taken from the first event, and yOffset is subtracted from every event y before any
 * chart coordinate is computed.
 */
package com.zaldavia.chart;

import text.StringDecoder;

import core.SDataStore;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.text.NumberFormat;
import java.util.Vector;

import javax.swing.JFrame;

public class TA_events implements MouseListener, MouseMotionListener,
                                  KeyListener {

	/**
	 * When true, a mode-0 press shows a TA_displayvalues box with the chart's values at the
	 * pressed x, and the next release clears it.
	 */
	protected boolean showValues = false;
	protected boolean drawingEnabled = true;

	/**
	 * Current interaction code: 0 is idle, the isLineMode codes create line studies, 9 sets the
	 * date range from a dragged rectangle, 10 and 11 build high and low trendlines from one, 6
	 * places text, and 16 shows the wait cursor.
	 */
	protected int mode = 0;
	/**
	 * 0 means off and 12 means on; while it is 12, mouseMoved redraws the XOR crosshair.
	 */
	protected int crosshair = 0;
	/**
	 * Ctrl+O/H/L/C set this to 1 to 4; it is applied to one placed point and then set back to 5,
	 * so each shortcut affects only the next point.
	 */
	protected int snapMode = 5;
	protected boolean textAllowed = true;
	/**
	 * Object being created or dragged; it lives from the press to the release that commits it.
	 */
	protected Object selected;
	protected Color studyColor = Color.black;
	protected TechnicalChart chart;
	protected Cursor cursor;
	protected String label;
	protected int activeHandle = Integer.MAX_VALUE;
	protected int rubberBandHandle = Integer.MAX_VALUE;
	/**
	 * True while an existing line study is re-dragged from one end; release then restores
	 * savedMode instead of adding the study to a graph a second time.
	 */
	protected boolean rubberBanding = false;
	protected boolean dragging = false;
	/**
	 * Set when a press lands on the plot object that is already selected; the release then moves
	 * that graph to the plotarea under the pointer.
	 */
	protected boolean movingObject = false;
	/**
	 * True between a mode-0 press that found values at the pointer and the next release, even when
	 * showValues is false.
	 */
	protected boolean displayingValues = false;
	protected TA_displayvalues valuesDisplay = null;
	/**
	 * Mode to restore after re-rubber-banding an existing line study.
	 */
	protected int savedMode = 0;
	/**
	 * Rubber-band rectangle in canvas pixels; the press clamps its start horizontally and each
	 * drag clamps its end to the plot area.
	 */
	protected int rectStartX;
	protected int rectStartY;
	protected int rectEndX;
	protected int rectEndY;

	/**
	 * The -1 pair means no crosshair is on screen, so drawZoomLines has nothing to erase.
	 */
	protected int crosshairX = -1;
	protected int crosshairY = -1;
	/**
	 * Formatted y value drawn with the crosshair, kept so the same text can be redrawn in XOR to
	 * erase it.
	 */
	protected String crosshairValue = null;

	protected boolean highlightEnabled = false;

	/**
	 * Graph whose colours beginColorHighlight replaced; restoreStudyColors puts them back.
	 */
	protected Object highlightedGraph = null;
	protected Object hoverObject = null;
	protected Object graphTarget = null;
	protected Object pendingGraph = null;
	protected Object hoverStudy = null;
	/**
	 * The last study object changed or deleted and the graph it belonged to; each mode-0 press
	 * clears both.
	 */
	protected Object undoObject = null;
	protected Object undoGraph = null;
	protected Object lastCreated = null;

	/**
	 * MAX_VALUE in these hover fields means the pointer was not over a valid x-axis index on the
	 * last move.
	 */
	protected double hoverDatumX = Double.MAX_VALUE;
	protected int hoverX = Integer.MAX_VALUE;
	protected int hoverY = Integer.MAX_VALUE;
	protected int pointerY = Integer.MAX_VALUE;

	protected Color highlightColor = Color.yellow;
	/**
	 * Line colours per dataset from before highlighting, filled up to the first null dataset.
	 */
	protected Color [] savedColors;
	protected boolean colorsChanged = false;
	protected boolean individualColors;

	protected String footerText = null;
	protected boolean textEditable = true;

	protected boolean zoomActive = false;
	protected boolean graphClicked = false;
	protected JFrame frame = null;
	/**
	 * Vertical offset of the chart inside the canvas; it is subtracted from event y values and
	 * added back when drawing on the canvas.
	 */
	protected int yOffset = 0;
	/**
	 * Drawing target for every handler, taken from the first event that arrives.
	 */
	protected Component canvas = null;

	protected DisplayPoints displayPoints = null;

	public void setDisplayPoints(DisplayPoints d) {
		displayPoints = d;
	}

	/**
	 * Returns the graph noted by the last press and clears it, so each pressed graph is handed out
	 * at most once.
	 */
	protected TA_graphobject takePendingGraph() {
		TA_graphobject t = (TA_graphobject) pendingGraph;
		pendingGraph = null;
		return t;
	}

	/**
	 * Converts the rectangle's left and right edges to x data values with the current graph's
	 * transform, whatever the drag direction. Example: start x 300 and end x 120 give ret[0] from
	 * pixel 120 and ret[1] from pixel 300. Only the x pixel reaches xValue.
	 */
	protected double [] getRubberBandRange() {
		Transform xm = currentGraph().getDataXm();
		double [] ret = new double[2];
		ret[0] = xm.xValue(new Point((rectStartX > rectEndX ? rectEndX : rectStartX),
				                     (rectStartX > rectEndX ? rectEndY : rectStartY)).x);
		ret[1] = xm.xValue(new Point((rectEndX <= rectStartX ? rectStartX : rectEndX),
				(rectEndX <= rectStartX ? rectStartY : rectEndY)).x);
		return(ret);
	}

	/**
	 * Each branch below returns, so only the first matching case commits: object move, drag, mode
	 * 10, mode 11, mode 9, line study, and then the values popup.
	 */
	public void mouseReleased(MouseEvent event) {
		int x = event.getX();
		int y = event.getY() - yOffset;
		int tmpJ = 0;
		if (canvas == null)
			canvas = event.getComponent();
		Component primary = canvas;

		// Done first so moveSelectedGraphToActivePlotarea and currentGraph act on the plotarea
		// under the release point.
		setActivePlotareaAt(x, y);

		restoreStudyColors(primary);

		if (movingObject) {

			chart.moveSelectedGraphToActivePlotarea();
			movingObject = false;
			setMode(0, primary);
			chart.unselectChart();
			refresh(primary);
			return;
		}

		if (dragging) {
			dragging = false;
			// A separator drag ends by moving the separator to the release point.
			if (selected != null && selected instanceof TA_seperator) {

				setMode(0, primary);
				((TA_seperator) selected).moveSeparator(x, y);
				selected = null;
			}
			else if (selected != null && !(selected instanceof TA_textobject)) {

				chart.selectChart(selected);
				selected = null;
			}
			else if (selected != null && selected instanceof TA_textobject) {

				((TA_textobject) selected).putText(((TA_textobject) selected).getText(), x, y, chart.xd);

				chart.selectChart(selected);
				selected = null;
			}
			refresh(primary);
			setMode(0, primary);
			return;
		}

		// Mode 10 builds the trendline through highs and mode 11 the one through lows, both from
		// the dragged range.
		if (mode == 10) {
			createExtremeTrendline(true);
			setMode(0, primary);
			refresh(primary);
			return;
		}

		if (mode == 11) {
			createExtremeTrendline(false);
			setMode(0, primary);
			refresh(primary);
			return;
		}

		// Under tick scaling the start index is rounded up and kept at 0 or above, and the end is
		// rounded, kept at the last index and bumped by one when it equals the start. Example: 3.6
		// and 4.3 give start 4 and end 4, so end becomes 5. Without tick scaling both values go
		// through ConvertJdateToDate.
		if (mode == 9) {

			double [] vals = getRubberBandRange();

			if (((TA_xaxis)chart.getXAxis()).isTickScaling()) {
				tmpJ = (int) Math.ceil(vals[0]);
				if (tmpJ < 0)
					tmpJ = 0;
				chart.setStartDate(tmpJ);
			}
			else {
				chart.setStartDate(chart.ConvertJdateToDate(vals[0]));
			}
			if (((TA_xaxis)chart.getXAxis()).isTickScaling()) {
				int endJ = (int)Math.rint(vals[1]);
				if (endJ >= chart.getNumberOfXaxisPoints() -1)
					endJ = chart.getNumberOfXaxisPoints()-1;

				if (tmpJ == endJ)
					endJ++;
				chart.setEndDate(endJ);
			}
			else {
				chart.setEndDate(chart.ConvertJdateToDate(vals[1]));
			}

			setMode(0, primary);
			refresh(primary);
			return;
		}

		// The end point takes the pending snap mode and the snap is then reset to 5. New studies
		// are added to the current graph; a re-dragged study already belongs to one, so only
		// savedMode is restored.
		if (isLineMode(mode)) {
			if (selected != null) {
				((TA_linestudies) selected).setSnapPoint(snapMode);
				((TA_linestudies) selected).setEndPoint(x, y, chart.xd);
				snapMode = 5;
				((TA_linestudies) selected).setSnapPoint(snapMode);
				if (!rubberBanding)
					currentGraph().addStudyObj(selected);
				else {
					setMode(savedMode, primary);
					rubberBanding = false;
				}
				chart.selectChart(selected);
				selected = null;
				setMode(0, primary);
				refresh(primary);
				return;
			}
		}

		// Clears the popup drawn by the press and ends the values state.
		if (displayingValues) {
			if (showValues) {
				if (valuesDisplay != null) {
					valuesDisplay.clearLines();
					valuesDisplay = null;
				}
			}
			refresh(primary);
			displayingValues = false;
		}

	}

	/**
	 * Ctrl combinations set the snap for the next placed point or enter mode 9, and any other Ctrl
	 * key resets the snap to 5. Shift+R shows the full range, Alt keys are ignored, and plain keys
	 * switch modes, zoom, pan, change plot types, or delete.
	 */
	public void keyPressed(KeyEvent event) {

		if (canvas == null)
			canvas = event.getComponent();
		Component primary = canvas;

		if (event.isControlDown()) {
			switch(event.getKeyCode()) {
				case(KeyEvent.VK_O): {
					snapMode = 1;
					break;
				}
				case(KeyEvent.VK_H): {
					snapMode = 2;
					break;
				}
				case(KeyEvent.VK_L): {
					snapMode = 3;
					break;
				}
				case(KeyEvent.VK_C): {
					snapMode = 4;
					break;
				}
				case(KeyEvent.VK_Z): {
					setMode(9, primary);
					break;
				}
				default: {
					snapMode = 5;
					break;
				}
			}
			return;
		}

		if (event.isShiftDown()) {
			switch(event.getKeyCode()) {
				case(KeyEvent.VK_R): {
					// The end is set before the start, as shift+R shows the whole x range.
					chart.setEndDate(chart.getNumberOfXaxisPoints());
					chart.setStartDate(0);
					refresh(primary);
					break;
				}
			}
			return;
		}

		if (event.isAltDown()) {
			return;
		}

		switch (event.getKeyCode())
		{
			// The crosshair lines are drawn in XOR, so drawing them again at the same spot erases
			// them before the mode resets.
			case KeyEvent.VK_ESCAPE:
			{
				if (crosshair == 12)
					drawZoomLines(primary.getGraphics());
				setMode(0, primary);
				crosshair = 0;
				break;

			}

			// On a selected text object this opens the edit dialog. Otherwise it enters text
			// placement mode.
			case KeyEvent.VK_SPACE:
			{

				Object obj = chart.getSelectedObject();
				if ((obj != null) && (obj instanceof TA_textobject) && textEditable)
				{
					chart.unselectChart();
					TA_gettext textDialog = new TA_gettext(frame != null?frame : SDataStore.parentFrame, StringDecoder.decode(-31621));
					textDialog.setText(((TA_textobject)obj).getText());
					Point leftTop = ((TA_textobject)obj).getLeftTop();
					textDialog.setBounds(leftTop.x, chart.background.gHeight - leftTop.y, 150, 100);
					textDialog.show();
					((TA_textobject)obj).putText(textDialog.getEnteredText(), leftTop.x, chart.background.gHeight - leftTop.y,chart.xd);
					chart.selectChart((TA_textobject)obj);
					setMode(0, primary);
					refresh(primary);
				}
				else {
					setMode(6, primary);
				}
				break;

			}

			case KeyEvent.VK_PAGE_UP:
			case KeyEvent.VK_ADD:
			{

				chart.ZoomOut();
				refresh(primary);
				break;

			}

			case KeyEvent.VK_END:
			case KeyEvent.VK_HOME:
			{

				// Both keys keep the current visible width. Example: start 10 and end 40 give
				// width 30, HOME shows 0 to 30, and END shows the last 30 indexes up to the end.
				int i = chart.getEndIndex() - chart.getStartIndex();
				if (event.getKeyCode() == KeyEvent.VK_END)
				{
					chart.setEndDate(chart.getNumberOfXaxisPoints());
					chart.setStartDate(chart.getEndIndex() - i);
				}
				else
				{
					chart.setStartDate(0);
					chart.setEndDate(i);
				}
				refresh(primary);
				break;

			}


			case KeyEvent.VK_PAGE_DOWN:
			case KeyEvent.VK_SUBTRACT:
			{

				chart.ZoomIn();
				refresh(primary);
				break;

			}

			// On a selected trendline it sets extend mode 2 and records the trendline for undo.
			// Otherwise it pans the x-axis one step left.
			case KeyEvent.VK_LEFT:
			{

				Object obj = chart.getSelectedObject();
				if ((obj != null) && (obj instanceof TA_trendline)) {

					chart.unselectChart();
					undoObject = obj;
					undoGraph = chart.FindGraph(chart.getGraphHandleFromStudyObject(obj));
					TA_trendline trendline = (TA_trendline) obj;
					((TA_trendline) obj).setExtendMode(2);
					chart.selectChart(obj);
					refresh(primary);

				}
				else if (((TA_xaxis)chart.getXaxis()).isTickScaling()) {

					// The end is first limited to the last index, and both ends then step back one
					// index while the start is above 0. Example: 5 to 20 becomes 4 to 19; the end
					// is not moved when it is 1 or less.
					int start = (int) ((TA_xaxis)chart.getXaxis()).getAxisStart();
					int end = (int) ((TA_xaxis)chart.getXaxis()).getAxisEnd();
					end = Math.min(chart.getNumberOfXaxisPoints()-1, end);

					if (start > 0) {
						((TA_xaxis)chart.getXaxis()).setAxisStart(--start);
						if (end > 1)
							((TA_xaxis)chart.getXaxis()).setAxisEnd(--end);
					}

				}
				else {

					// The data index whose x exactly equals the axis start is found, and both axis
					// ends are then moved to the previous data element's x.
					double start = ((TA_xaxis)chart.getXaxis()).getAxisStart();
					double end = ((TA_xaxis)chart.getXaxis()).getAxisEnd();
					int index;
					int index2;
					for (index = 0; index < chart.xd.data.size(); index++)
						if (start == chart.xd.getDataElementAt(index).getX())
							break;
					if ((index > 0))
					{
						for (index2 = 0; index2 < chart.xd.data.size(); index2++)
							if (end == chart.xd.getDataElementAt(index2).getX())
								break;
						chart.getXaxis().setAxisStart(chart.xd.getDataElementAt(--index).getX());
						if (index2 > 1)
							chart.getXaxis().setAxisEnd(chart.xd.getDataElementAt(--index2).getX());
					}
				}
				refresh(primary);

				break;

			}

			// It mirrors VK_LEFT, with extend mode 1 and a pan to the right while the end is below
			// the last data index.
			case KeyEvent.VK_RIGHT:
			{

				Object obj = chart.getSelectedObject();
				if ((obj != null) && (obj instanceof TA_trendline))
				{

					chart.unselectChart();
					undoObject = obj;
					undoGraph = chart.FindGraph(chart.getGraphHandleFromStudyObject(obj));
					TA_trendline trendline = (TA_trendline) obj;
					((TA_trendline) obj).setExtendMode(1);
					chart.selectChart(obj);
					refresh(primary);

				}
				else if (((TA_xaxis)chart.getXaxis()).isTickScaling()) {

					// Both ends step forward one index while the end is below the last data index,
					// and the start moves only while it is also below it.
					int start = (int) ((TA_xaxis)chart.getXaxis()).getAxisStart();
					int end = (int) ((TA_xaxis)chart.getXaxis()).getAxisEnd();
					end = Math.min(chart.getNumberOfXaxisPoints()-1, end);

					if (end < chart.xd.data.size() - 1) {

						if (start < chart.xd.data.size() - 1)
							((TA_xaxis)chart.getXaxis()).setAxisStart(++start);
						((TA_xaxis)chart.getXaxis()).setAxisEnd(++end);
					}
				}

				else {

					// The data indexes whose x exactly equals the axis end and start are found,
					// and each is moved to the next element's x while the end is not at the last
					// element.
					double start = ((TA_xaxis)chart.getXaxis()).getAxisStart();
					double end = ((TA_xaxis)chart.getXaxis()).getAxisEnd();
					int index;
					int index2;

					for (index = 0; index < chart.xd.data.size(); index++) {
						if (end == chart.xd.getDataElementAt(index).getX())
							break;
					}
					if (index < chart.xd.data.size()-1) {

						for (index2 = 0; index2 < chart.xd.data.size(); index2++) {
							if (start == chart.xd.getDataElementAt(index2).getX())
								break;
						}
						if (index2 < chart.xd.data.size() - 1)
							chart.getXaxis().setAxisStart(chart.xd.getDataElementAt(++index2).getX());
						chart.getXaxis().setAxisEnd(chart.xd.getDataElementAt(++index).getX());
					}
				}
				refresh(primary);
				break;
			}

			case KeyEvent.VK_P:
			{
				// Creates a line parallel to the selection through the chart and repaints.
				chart.createParallelLine();
				refresh(primary);
				break;

			}


			case KeyEvent.VK_A:
			{

				// Each letter selects a mode code; setMode turns codes 4, 5, 6, 7, 8 and 15 into 0
				// when drawing is disabled.
				setMode(4, primary);
				break;

			}

			case KeyEvent.VK_C:
			{

				setMode(7, primary);
				break;

			}

			case KeyEvent.VK_F:
			{

				setMode(5, primary);
				break;

			}

			case KeyEvent.VK_H:
			{

				setMode(3, primary);
				break;

			}

            case KeyEvent.VK_I:
            {
                setMode(14, primary);
                break;
            }

			case KeyEvent.VK_R: {
				setMode(15, primary);
				break;
			}

			case KeyEvent.VK_S: {
				setMode(13, primary);
				break;
			}


			case KeyEvent.VK_T:
			{
				setMode(1, primary);
				break;
			}

			case KeyEvent.VK_V:
			{
				setMode(2, primary);
				break;
			}


			case KeyEvent.VK_B:
			{
				// B, L and J set the plot type of every security to 0, 1 and 2.
				chart.changeAllSecurityPlotTypes(0);
				refresh(primary);
				break;
			}

			case KeyEvent.VK_L:
			{
				chart.changeAllSecurityPlotTypes(1);
				refresh(primary);
				break;
			}

			case KeyEvent.VK_J:
			{
				chart.changeAllSecurityPlotTypes(2);
				refresh(primary);
				break;
			}

			case KeyEvent.VK_X:
			{
				// Switches the crosshair on when it is off and off when it is on.
				setCrosshair(crosshair == 0, primary);
				break;
			}

			case KeyEvent.VK_Z:
			{
				// Toggles zoom of the active window on the chart.
				zoomActive = !zoomActive;
				chart.zoomActiveWindow(zoomActive);
				refresh(primary);
				break;
			}

			case KeyEvent.VK_DELETE:
			{

				// Removes the selected object from every graph whose object list holds it;
				// undoObject and undoGraph keep the object and the last such graph.
				Object obj = chart.getSelectedObject();
				if (obj == null) {
					break;
				}
				chart.unselectChart();
				for (int tmpJ = 0; tmpJ < chart.Graphs.size(); tmpJ++) {
					if (!((TA_graphobject) chart.Graphs.elementAt(tmpJ)).obj.contains(obj))
						continue;
					undoObject = obj;
					undoGraph = chart.Graphs.elementAt(tmpJ);
					((TA_graphobject) chart.Graphs.elementAt(tmpJ)).obj.removeElement(obj);
				}

				clearSelected();
				refresh(primary);
				break;
			}
		}
	}

	/**
	 * Collects turning points of the series from start to end: highs when the plot type is OHLC,
	 * current values otherwise. Start and end are always included. It returns the point with the
	 * highest value and the highest of the others. Example: highs 1,3,2,4 at indexes 0 to 3 give
	 * points (0,1), (1,3) and (3,4), so the result is index 3 and then index 1.
	 */
	protected Datum [] findHighDatums(int start, int end, TA_security sec) {
		Datum [] dat = new Datum[2];

		Vector v = new Vector();

		v.addElement(new Datum(start,
				               sec.getPlottype() != TA_ohlc.OHLC ?
							   sec.getCurrent(start) : sec.getHigh(start),
							   chart.getGlobals()));

		// Direction of the first step; a point is recorded wherever the next step's direction
		// differs.
		boolean change = sec.getPlottype() != TA_ohlc.OHLC ?
						 sec.getCurrent(start+1) - sec.getCurrent(start) > 0 :
						 sec.getHigh(start+1) - sec.getHigh(start) > 0;
		boolean nextChange = change;

		for (int i = start + 1; i < end - 1; i++) {
			nextChange = sec.getPlottype() != TA_ohlc.OHLC ?
					     sec.getCurrent(i+1) - sec.getCurrent(i) > 0 :
	 				     sec.getHigh(i+1) - sec.getHigh(i) > 0;
			if (nextChange != change) {

				v.addElement(new Datum(i,
						               sec.getPlottype() != TA_ohlc.OHLC ?
									   sec.getCurrent(i) : sec.getHigh(i),
									   chart.getGlobals()));
				change = nextChange;
			}
		}

		v.addElement(new Datum(end,
                               sec.getPlottype() != TA_ohlc.OHLC ?
							   sec.getCurrent(end) : sec.getHigh(end),
							   chart.getGlobals()));

		// The running maximum changes only on a strictly higher value, so first ends at the
		// earliest occurrence of the top value.
		int first = 0;
		double highest = 0;
		double lastHigh = 0;
		for (int i = 0; i < v.size(); i++) {
			highest = Math.max(highest, ((Datum)v.elementAt(i)).getY());
			if (highest != lastHigh) {
				lastHigh = highest;
				first = i;
			}
		}

		// Same scan skipping first; with ties, as in 5,9,7,9, first is the 9 at index 1 and second
		// the 9 at index 3.
		int second = first;
		highest = 0;
		lastHigh = 0;
		for (int i = 0; i < v.size(); i++) {
			if (i != first) {
				highest = Math.max(highest, ((Datum)v.elementAt(i)).getY());
				if (highest != lastHigh) {
					lastHigh = highest;
					second = i;
				}
			}
		}

		dat[0] = (Datum)v.elementAt(first);
		dat[1] = (Datum)v.elementAt(second);

		return(dat);
	}

	/**
	 * Prefers the graph of graphTarget when it lies in the active plotarea, then the first graph
	 * in Graphs order on that plotarea, then the base security's graph.
	 */
	protected TA_graphobject currentGraph() {

		if (graphTarget != null){
			TA_graphobject t = (TA_graphobject)chart.FindGraph(chart.getGraphHandleFromObject(graphTarget));
			if (t.getPlotarea() == chart.getActivePlotarea())
				return(t);
		}
		Plotarea p = chart.getActivePlotarea();
		for (int i = 0; i < chart.Graphs.size(); i++) {
			TA_graphobject t = (TA_graphobject)chart.Graphs.elementAt(i);
			if (t.getPlotarea() == p)
				return(t);
		}
		return((TA_graphobject)chart.FindGraph(chart.getBaseSecurity()));
	}

	public Object getHoverStudy (){
		return(hoverStudy);
	}

	/**
	 * Lets displayPoints route its updates to this handler while the pointer is over the canvas;
	 * mouseExited undoes it.
	 */
	public void mouseEntered(MouseEvent event)
	{
		if (canvas == null)
			canvas = event.getComponent();
		if (displayPoints != null)
			displayPoints.activateEventInterface(this);
	}

	public void mouseExited(MouseEvent event) {
		if (canvas == null)
			canvas = event.getComponent();
		if (displayPoints != null)
			displayPoints.deActivateEventInterface(this);
	}

	public void setUndoObject (Object undoObj) {
		undoObject = undoObj;
	}

	/**
	 * Setting redraw makes the next paint rebuild the chart content, and mode 12 is dropped back
	 * to 0 on any refresh.
	 */
	protected void refresh (Component component) {
		chart.redraw = true;
		if (mode == 12) {
			setMode(0, component);
		}
		component.repaint();
	}

	public void setFrame (JFrame frame) {
		this.frame = frame;
	}

	/**
	 * Writes the saved colours and individual-colour flag back to the highlighted graph, stopping
	 * at the first null dataset. Because colorsChanged is cleared, calling it again does nothing
	 * until the next highlight.
	 */
	protected void restoreStudyColors (Component primary) {
		if (highlightedGraph != null && colorsChanged) {
			if (highlightedGraph instanceof TA_line) {
				((TA_line)highlightedGraph).setIndividualColors(individualColors);
				for (int j = 0; j < savedColors.length && ((TA_line)highlightedGraph).getDatasets()[j] != null; j++)
					((TA_line)highlightedGraph).getDatasets()[j].getGc().
						setLineColor(savedColors[j]);
			}
			else if (highlightedGraph instanceof TA_ohlc) {
				((TA_ohlc)highlightedGraph).setIndividualColors(individualColors);
				for (int j = 0; j < savedColors.length && ((TA_ohlc)highlightedGraph).getDatasets()[j] != null; j++)
					((TA_ohlc)highlightedGraph).getDatasets()[j].getGc().
						setLineColor(savedColors[j]);
			}
			else if (highlightedGraph instanceof TA_stick) {
				((TA_stick)highlightedGraph).setIndividualColors(individualColors);
				for (int j = 0; j < savedColors.length && ((TA_stick)highlightedGraph).getDatasets()[j] != null; j++)
					((TA_stick)highlightedGraph).getDatasets()[j].getGc().
						setLineColor(savedColors[j]);
			}
			colorsChanged = false;
			if (primary != null)
			 refresh(primary);
		}
 	}

	/**
	 * Hit test over graphs in the active plotarea: pixel x becomes an x-axis index, then that
	 * index's x value, which is binary-searched in the graph's dataset when inside its range.
	 * Pixel y and y plus and minus k (3 pixels) are turned into data values, with a power of 10 on
	 * log axes. The datum is then tested by graph type, and the first hit's plot object is
	 * returned; any exception ends the search with null.
	 */
	protected Object findObjectAt(Point point) {
		int i = point.x;
		int j = point.y;
		double X = 0;
		double Y = 0;
		boolean flag = false;
		int k = 3;
		try {
			for (int m = 0; m < chart.Graphs.size(); m++) {
				TA_graphobject graph = (TA_graphobject) chart.Graphs.elementAt(m);

				if (graph.getPlotarea() == chart.getActivePlotarea()) {

					int index = (int) Math.rint(graph.getDataXm().xValue(i));

					double TJV = ((TA_datum)chart.getXAxis().getDatasets()[0].
						getDataElementAt(index)).getX();

					if ((TJV >= graph.getDataset().getDataElementAt(0).getX()) &&
						(TJV <= graph.getDataset().getDataElementAt(
						graph.getDataset().data.size() - 1).getX())) {

						int Xindex = ((TA_dataset)graph.getDataset()).bSearch(TJV);

						if (Xindex != Integer.MAX_VALUE) {

							TA_datum data = (TA_datum) (graph.getDataset().data.
									 elementAt(Xindex));

							double belowY;

							if (((TA_axis)graph.yAxis).getLogScale()) {
								X = Math.pow(10, graph.getDataXm().yValue(
									chart.getBackground().gHeight - j));
								Y = Math.pow(10, graph.getDataXm().yValue(
									chart.getBackground().gHeight - j + k));
								belowY = Math.pow(10, graph.getDataXm().yValue(
									chart.getBackground().gHeight - j - k));
							}
							else {
								X = graph.getDataXm().yValue(
									chart.getBackground().gHeight - j);
								Y = graph.getDataXm().yValue(
									chart.getBackground().gHeight - j + k);
								belowY = graph.getDataXm().yValue(
									chart.getBackground().gHeight - j - k);
							}

							if (graph instanceof TA_security) {
								// Line and tick securities hit when the datum's y lies inside the
								// band; OHLC and candlestick hit when the pointer value lies
								// between y3 and y2.
								if ((((TA_security) graph).getPlottype() != TA_ohlc.OHLC) &&
									(((TA_security) graph).getPlottype() != TA_ohlc.CANDLESTICK)) {
									if ((((TA_security) graph).getPlottype() == TA_ohlc.LINE) ||
										((TA_security) graph).isTickChart)
										flag = ((data.y < Y) && (data.y > belowY));
								}
								else
									flag = (X >= data.y3) && (X <= data.y2);
							}
							else if (graph instanceof TA_indicator) {
								double dat[] = ((TA_indicator)graph).getIndicator(data.getX());
								// Up to five indicator values are tried, stopping at a MAX_VALUE
								// entry; absolute values are compared with the band.
								for (int n = 0; (n < 5) && (!flag) && (dat[n] != Double.MAX_VALUE); n++) {
									if (!flag)
										flag = ((Math.abs(dat[n]) < Y) && (Math.abs(dat[n]) > belowY));
								}
							}
							else if (graph instanceof TA_volume) {
								// A volume bar hits from the axis start up to the datum's y.
								flag = ((X >= graph.getYaxis().getAxisStart()) && (X <= data.y));
							}

							if (flag)
								return graph.getPlotObject();
						}
					}
				}
			}

		}
		catch (Exception e) {
		}

		return null;
	}

	/**
	 * Acts only in mode 6 with editable text: it creates a text object in the current graph, opens
	 * a TA_gettext dialog at the click, places the entered text there, selects it, and returns to
	 * mode 0.
	 */
	public void mouseClicked(MouseEvent event) {
		int i = event.getX();
		int j = event.getY() - yOffset;
		if (canvas == null)
			canvas = event.getComponent();
		Component primary = canvas;

		setActivePlotareaAt(i, j);

		hoverX = i;
		hoverY = j;

		if ((mode == 6) && textEditable) {

			TA_graphobject currentGraph = currentGraph();

			selected = new TA_textobject(StringDecoder.decode(-28510), chart.ObjectHandle++,
										 currentGraph, chart);

			TA_gettext textDialog = new TA_gettext(frame != null ? frame : SDataStore.parentFrame, StringDecoder.decode(-31621));
			textDialog.setText(StringDecoder.decode(-28510));
			textDialog.setBounds(i, j, 150, 100);
			textDialog.show();
		   	((TA_textobject) selected).putText(textDialog.getEnteredText(), i, j, chart.xd);

			currentGraph.addStudyObj(selected);

			lastCreated = selected;
			chart.selectChart(selected);
			selected = null;
			setMode(0, primary);
			refresh(primary);
		}

		return;
	}

	/**
	 * In mode 0 a press shows values, selects or starts moving objects, and chooses an action from
	 * the display-list items under the point. In line modes it starts a new study, and in
	 * rectangle modes it anchors the rectangle.
	 */
	public void mousePressed(MouseEvent event)
	{
		int i = event.getX();
		int j = event.getY() - yOffset;
		if (canvas == null)
			canvas = event.getComponent();
		Component primary = canvas;
		if (displayPoints != null)
			displayPoints.activateEventInterface(this);

		setActivePlotareaAt(i, j);

		if (mode == 0) {
			Point point = new Point(i, j);
			Vector vector = new Vector();

			// Each idle press starts a new action, so the last-created and undo records are
			// dropped.
			lastCreated = null;
			undoObject = null;
			undoGraph = null;

			try {

				int index;

				if (!displayingValues) {

					// displayingValues is set whenever values exist, even without the popup, so
					// the release path always resets it.
					if ((index = xToIndex(i)) != Integer.MAX_VALUE) {

						String [] values = chart.getValues(
							((TA_datum)chart.getXAxis().getDatasets()[0].data.
							elementAt(index)).getX());

						if (values != null) {

							if (showValues) {
								valuesDisplay = new TA_displayvalues(primary.getGraphics(),
									primary.getSize().width, primary.getSize().height);
								valuesDisplay.setLines(values, i, j);
			    			}
							displayingValues = true;
						}
					}
				}
			}
			catch (ArrayIndexOutOfBoundsException ae) {}

			// Pressing the plot object that is already selected starts a move; any other hit just
			// selects it.
			Object obj = findObjectAt(point);

			if (obj != null) {

				if (chart.getSelectedObject() == obj) {

					movingObject = true;
					cursor = new Cursor(Cursor.HAND_CURSOR);
					primary.setCursor(cursor);
					label = getDatasetName(obj);
				}
				chart.selectChart(obj);
			}
			else if (chart.getSelectedObject() instanceof TA_plotobject) {
				chart.unselectChart();
			}

			if (chart.getDisplayList().contains(point, vector))
			{
				for (int m = 0; m < vector.size(); m++)
				{
					// A separator or graph in the list: any graph in the list takes precedence and
					// becomes the pending graph with a hand cursor; only a separator with no graph
					// present is dragged, using the resize cursor.
					if ((vector.elementAt(m) instanceof TA_seperator) ||
						(vector.elementAt(m) instanceof TA_graphobject))
					{
						int n;
						for (n = 0; n < vector.size(); n++)
							if ((vector.elementAt(n) instanceof TA_graphobject))
							{
								cursor = new Cursor(Cursor.HAND_CURSOR);
								primary.setCursor(cursor);
								pendingGraph = (TA_graphobject)vector.elementAt(n);
								break;
							}
						if (n >= vector.size())
						{
							selected = vector.elementAt(m);
							dragging = true;
							cursor = new Cursor(Cursor.S_RESIZE_CURSOR);
							primary.setCursor(cursor);
							((TA_seperator)selected).setWidth(i, j);
							break;
						}
						break;

					}

					// An already selected text object starts a move in mode 6 with undo recorded;
					// an unselected one is only selected.
					if (vector.elementAt(m) instanceof TA_textobject)
					{

						selected = chart.getSelectedObject();
						if ((selected != null) && (selected == vector.elementAt(m)))
						{
							((TA_textobject)selected).startMove(i, j);
							undoObject = selected;
							undoGraph = chart.FindGraph(
								chart.getGraphHandleFromStudyObject(selected));
							dragging = true;
							setMode(6, primary);
							chart.unselectChart();
							return;
						}

						selected = null;
						chart.selectChart(vector.elementAt(m));
						refresh(primary);
						return;

					}

					if (vector.elementAt(m) instanceof TA_linestudies) {

						selected = chart.getSelectedObject();

						if (selected != null && selected == vector.elementAt(m)) {

							undoObject = selected;
							undoGraph = chart.FindGraph(
								chart.getGraphHandleFromStudyObject(selected));
							Point pt;
							// A non-null fixed point means the press was near an end of the study:
							// the start is re-anchored there and the other end is rubber-banded
							// under the study's creation mode, so release goes through the
							// line-study path.
							if ((pt = ((TA_linestudies)selected).getFixedPoint(i, j)) != null) {
								((TA_linestudies)selected).setStartPoint(pt.x, pt.y, chart.xd);
								((TA_linestudies)selected).startRubberBand(pt.x, pt.y + yOffset);
								savedMode = mode;
								setMode(createStudyModeCode((TA_linestudies)selected), primary);
								drawLabel(i, j, primary);
								rubberBanding = true;
								chart.unselectChart();
								return;
						    }
							((TA_linestudies)selected).startMove(i,j);
							dragging = true;
							setMode(createStudyModeCode((TA_linestudies)selected), primary);
							chart.unselectChart();
							return;
						}

						selected = null;
						chart.selectChart(vector.elementAt(m));
						refresh(primary);
						return;

					}

					if (vector.elementAt(m) instanceof TA_graphobject) {
						graphClicked = true;
						graphTarget = (TA_graphobject)vector.elementAt(m);
						return;
					}
				}

			}
			else {
				// Nothing under the point clears the selection.
				chart.unselectChart();
				refresh(primary);
				return;
			}
		}
		else if (isLineMode(mode)){
			// The new study's start point gets the pending snap, the snap is reset to 5, and the
			// study is held in selected until release.
			TA_linestudies d = createStudy(mode);
			d.setSnapPoint(snapMode);
			d.setStartPoint(i, j, chart.xd);
			snapMode = 5;
			d.setSnapPoint(snapMode);
			d.startRubberBand(i, j + yOffset);
			selected = d;
			drawLabel(i, j, primary);
			return;
		}
		else if ((mode == 9) || (mode == 11) || (mode == 10)){
			rectEndX = i;
			rectStartX = i;
			rectEndY = j;
			rectStartY = j;

			if (rectStartX < (chart.getBackground().gWidth * chart.left))
			  rectStartX = (int)(chart.getBackground().gWidth * chart.left);
			if (rectStartX > (chart.getBackground().gWidth * chart.right))
			  rectStartX = (int)(chart.getBackground().gWidth * chart.right);

			drawLabel(i, j, primary);
			return;
		}
		else
		  refresh(primary);

		return;
	}

	/**
	 * Each drag restores the last highlight and re-highlights under the pointer, then updates
	 * whichever feedback is active: move label, rectangle, separator, text or study drag, or
	 * rubber band.
	 */
	public void mouseDragged(MouseEvent event)
	{

		int i = event.getX();
		int j = event.getY() - yOffset;
		if (canvas == null)
			canvas = event.getComponent();
		Component primary = canvas;

		setActivePlotareaAt(i, j);

		restoreStudyColors(primary);
		beginColorHighlight(i, j, primary);

		if (movingObject)
		{
			drawLabel(i, j, primary);
			refresh(primary);
		}

		if ((mode == 9) || (mode == 11) || (mode == 10)) {
			// XOR drawing means repainting the previous rectangle erases it before the end is
			// moved and the new one is drawn.
			Graphics g = primary.getGraphics();
			Color savedColor = g.getColor();
			g.setXORMode(Color.white);
			g.setColor(Color.black);

// Clear the rectangle

	  		g.drawRect(Math.min(rectStartX,rectEndX),
	                	                Math.min(rectStartY,rectEndY),
									Math.abs(rectEndX - rectStartX),
									Math.abs(rectEndY - rectStartY)
							        );

			// Plotarea bounds are fractions of the background size, and the y fractions count from
			// the bottom. Example: gHeight 400 and llY 0.1 give a lowest screen y of 360, so j 380
			// becomes 360.
			if (i < (int)(chart.plotarea.llX * chart.background.gWidth)){
			  i = (int)(chart.plotarea.llX * chart.background.gWidth);
			}
			else if (i > (int)(chart.plotarea.urX * chart.background.gWidth)) {
			  i = (int)(chart.plotarea.urX * chart.background.gWidth);
			}

			if ((chart.background.gHeight - j) < chart.plotarea.llY * chart.background.gHeight) {
				j = (int)(chart.background.gHeight -chart.plotarea.llY * chart.background.gHeight);
			}
			else if ((chart.background.gHeight - j) > chart.plotarea.urY * chart.background.gHeight) {
				j = (int)(chart.background.gHeight - chart.plotarea.urY * chart.background.gHeight);
		    }

			rectEndX = i;
			rectEndY = j;

// Draw new rectangle
		  	g.drawRect(Math.min(rectStartX,rectEndX),
	                	                Math.min(rectStartY,rectEndY),
									Math.abs(rectEndX - rectStartX),
									Math.abs(rectEndY - rectStartY)
		                                    );
			g.setColor(savedColor);
			g.setPaintMode();
		}

		if (dragging && selected != null)
		{
			if ((selected instanceof TA_seperator)) {
				((TA_seperator)selected).highlight(canvas.getGraphics(), i, j + yOffset);
				return;
			}

			if ((selected instanceof TA_textobject)) {
				((TA_textobject)selected).Move(canvas.getGraphics(), i, j + yOffset);
				return;
			}

			if ((selected instanceof TA_linestudies)) {
	 			((TA_linestudies)selected).Move(canvas.getGraphics(), i, j, chart.xd, yOffset);
				return;
			}
		}
		else if ((selected != null) && (selected instanceof TA_linestudies)) {
			((TA_linestudies)selected).RubberBand(canvas.getGraphics(), i, j + yOffset);
		}
		return;
	}

	/**
	 * Drops every stored object reference so none outlives a chart change.
	 */
	public void clearReferences () {
		highlightedGraph = null;
		hoverObject = null;
		graphTarget = null;
		hoverStudy = null;
		undoObject = null;
		undoGraph = null;
		lastCreated = null;

	}

	TA_events(TechnicalChart technicalChart, Color color) {
		chart = technicalChart;
		studyColor = color;
		selected = null;
		return;
	}

	/**
	 * In mode 0 the hover state is rebuilt from the pointer: hover index and datum x, the plot
	 * object hit, then display-list items for cursor shape and hover targets. The crosshair is
	 * erased at its old place and redrawn at the new one, and any exception ends the update
	 * quietly.
	 */
	public void mouseMoved (MouseEvent event) {

		if (canvas == null)
			canvas = event.getComponent();
		Component primary = canvas;

		try {

		Point point = new Point(event.getX(), event.getY() - yOffset);

		Vector dlisting = new Vector();

		Graphics grfx = primary.getGraphics();

		graphClicked = false;

		pointerY = event.getPoint().y;

		// A hand or resize cursor left by the last move is reset through setMode(0), so it stays
		// only while the pointer remains over a graph or separator.
		if (cursor != null && (cursor.getType() == Cursor.S_RESIZE_CURSOR ||
			cursor.getType() == Cursor.HAND_CURSOR)) {
			setMode(0, primary);
		}

		// Erases the crosshair at its stored position before the pointer state changes.
		if (crosshair == 12) {
			drawZoomLines(grfx);
		}

		if (mode == 0) {

			hoverObject = null;
			hoverStudy = null;

			hoverDatumX = Double.MAX_VALUE;
			hoverX = Integer.MAX_VALUE;
			hoverY = Integer.MAX_VALUE;

				int index;

				if ((index = xToIndex(point.x)) != Integer.MAX_VALUE) {

					hoverX = point.x;
					hoverY = point.y;
					hoverDatumX = ((TA_datum)chart.getXAxis().getDatasets()[0].
						getDataElementAt(index)).getX();

					hoverObject = findObjectAt(point);
					// graphTarget follows the hover hit so currentGraph prefers that graph.
					graphTarget = hoverObject;
				}

				if (chart.getDisplayList().contains(point, dlisting))
				{
					for (int j = 0; j < dlisting.size(); j++)
					{

						int i;

						if ((dlisting.elementAt(j) instanceof TA_graphobject))
						{
							cursor = new Cursor(Cursor.HAND_CURSOR);
							primary.setCursor(cursor);
							break;
						}

						if ((dlisting.elementAt(j) instanceof TA_seperator))
						{
							for (i = 0; i < dlisting.size(); i++)
								if ((dlisting.elementAt(i) instanceof TA_graphobject))
								{
									cursor = new Cursor(Cursor.HAND_CURSOR);
									primary.setCursor(cursor);
									break;
								}
							if (i >= dlisting.size())
							{
								cursor = new Cursor(Cursor.S_RESIZE_CURSOR);
								primary.setCursor(cursor);
							}
					    	break;
						}

						if (dlisting.elementAt(j) instanceof TA_line) {

							graphTarget = hoverObject = dlisting.elementAt(j);
							hoverX = point.x;
							hoverY = point.y;
							break;
						}

						if (dlisting.elementAt(j) instanceof TA_ohlc) {

							graphTarget = hoverObject = dlisting.elementAt(j);
							hoverX = point.x;
							hoverY = point.y;
							break;
						}

						if (dlisting.elementAt(j) instanceof TA_stick) {

							graphTarget = hoverObject = dlisting.elementAt(j);
							hoverX = point.x;
							hoverY = point.y;
							break;
						}

						if (dlisting.elementAt(j) instanceof TA_textobject) {

							hoverStudy = dlisting.elementAt(j);
							hoverX = point.x;
							hoverY = point.y;
							break;
						}

						if (dlisting.elementAt(j) instanceof TA_linestudies) {
							hoverStudy = dlisting.elementAt(j);
							hoverX = point.x;
							hoverY = point.y;
							break;
						}
					}
				}
		}

		// The crosshair is redrawn only when it is on, after the old one was erased above.
		if (crosshair != 12) {
			return;
		}

		drawCrosshair(grfx, point);

		} catch(Exception e) {
		}
		return;
	}

	public void keyReleased(KeyEvent event)
	{
	}

	public void keyTyped(KeyEvent event)
	{
	}

	/**
	 * Crosshair 12 means on. Turning it off erases the drawn crosshair before the stored position
	 * is cleared.
	 */
	public void setCrosshair(boolean toggle, Component primary)
	{
		if (toggle)
			crosshair = 12;
		else {

			if ((crosshair == 12) && (primary != null))
				drawZoomLines(primary.getGraphics());
			crosshair = 0;
		}
		// Clearing the stored position keeps the next drawZoomLines from erasing a crosshair that
		// is no longer on screen.
		crosshairY = -1;
		crosshairX = -1;
	}

	/**
	 * Redraws the stored crosshair lines and value in XOR inside the chart's clip, so drawing it
	 * over an identical one erases it. Example: gHeight 400, top 0.9 and bottom 0.1 give a clip
	 * starting at y 40 plus yOffset with height 320.
	 */
	protected void drawZoomLines(Graphics g) {
		if ((crosshairX == -1) && (crosshairY == -1))
			return;

		setActivePlotareaAt(crosshairX, crosshairY);

		g.setClip((int) (chart.left * chart.background.gWidth),
				  yOffset + (int)((1-chart.top) * chart.background.gHeight),
				  (int)((chart.right - chart.left) *
				  chart.background.gWidth),
				  (int) ((chart.top - chart.bottom) *
				  chart.background.gHeight));
		g.setXORMode(Color.white);
		g.setColor(Color.black);
		g.drawLine((int) (chart.left * chart.background.gWidth), crosshairY,
			             (int) (chart.right * chart.background.gWidth), crosshairY);

		if (crosshairValue != null) {
			Font font = new Font(StringDecoder.decode(-28656), Font.BOLD, 12);
			g.setFont(font);
			FontMetrics metrics = g.getFontMetrics(font);
			g.drawString(crosshairValue, (int) (chart.left * chart.background.gWidth),
				         crosshairY - metrics.getDescent());
		}

		g.drawLine(crosshairX, yOffset + (int) ((1 - chart.top) * chart.background.gHeight),
			       crosshairX, (int) ((1 - chart.bottom) * chart.background.gHeight + yOffset));
		g.setPaintMode();
		g.setClip(0, 0, chart.background.gWidth, chart.background.gHeight);
	}

	/**
	 * Maps pixel x to an x-axis index through the first graph's transform, rounding to the
	 * nearest. Example: 12.6 gives 13 when fewer than that many points do not exist. MAX_VALUE
	 * means no graphs, out of range, or a null along the way.
	 */
	protected int xToIndex(int pixelX) {

		try{

			if (chart.Graphs.size() < 1)
				return (Integer.MAX_VALUE);

			TA_graphobject x = (TA_graphobject)chart.Graphs.elementAt(0);
			double d = x.getDataXm().xValue(pixelX);
			if ((d >= 0) && (Math.rint(d) < chart.getNumberOfXaxisPoints()))
				return((int)Math.rint(d));
			else
				return(Integer.MAX_VALUE);
		}
		catch(NullPointerException e){
			return (Integer.MAX_VALUE);
		}
	}

	/**
	 * Draws the mode label in light grey straight onto the component at the pointer; it does
	 * nothing while the label is null, as in mode 0.
	 */
	protected void drawLabel(int i, int j, Component primary) {
		Graphics g = primary.getGraphics();
		Color savec = g.getColor();

		if (label == null)
			return;
		g.setColor(Color.lightGray);
		g.drawString(label, i, j);
		g.setColor(savec);

	}

	protected void resetCursorState()
	{

		activeHandle = Integer.MAX_VALUE;
		rubberBandHandle = Integer.MAX_VALUE;
		label = null;
	}

	/**
	 * Stores the code first, then sets the label and cursor for it and applies the cursor to the
	 * component. Codes 4 to 8 and 15 become 0 when drawing is disabled, leaving the label and
	 * cursor as they were. Code 16 keeps the label, and codes without a case, such as 12, reset
	 * like 0.
	 */
	public void setMode(int newMode, Component primary)
	{
		mode = newMode;
		switch (mode)
		{
			case 0:
				resetCursorState();
				cursor = new Cursor(Cursor.DEFAULT_CURSOR);
				break;

			case 1:
				resetCursorState();
				label = new String(StringDecoder.decode(-32148));
				cursor = new Cursor(Cursor.CROSSHAIR_CURSOR);
				break;

			case 2:
				resetCursorState();
				label = new String(StringDecoder.decode(-28727));
				cursor = new Cursor(Cursor.CROSSHAIR_CURSOR);
				break;

			case 3:
				resetCursorState();
				label = new String(StringDecoder.decode(-28733));
				cursor = new Cursor(Cursor.CROSSHAIR_CURSOR);
				break;

			case 4:
				if (!drawingEnabled) {
					mode = 0;
					break;
				}
				resetCursorState();
				label = new String(StringDecoder.decode(-32290));
				cursor = new Cursor(Cursor.CROSSHAIR_CURSOR);
				break;

			case 5:
				if (!drawingEnabled) {
					mode = 0;
					break;
				}
				resetCursorState();
				label = new String(StringDecoder.decode(-28721));
				cursor = new Cursor(Cursor.CROSSHAIR_CURSOR);
				break;

			case 6:
				if (!drawingEnabled) {
					mode = 0;
					break;
				}
				resetCursorState();
				label = new String(StringDecoder.decode(-32207));
				cursor = new Cursor(Cursor.TEXT_CURSOR);
				break;

			case 7:
				if (!drawingEnabled) {
					mode = 0;
					break;
				}
				resetCursorState();
				label = new String(StringDecoder.decode(-28712));
				cursor = new Cursor(Cursor.CROSSHAIR_CURSOR);
				break;

			case 8:
				if (!drawingEnabled) {
					mode = 0;
					break;
				}
				resetCursorState();
				label = new String(StringDecoder.decode(-28701));
				cursor = new Cursor(Cursor.CROSSHAIR_CURSOR);
				break;

			case 9:
				resetCursorState();
				label = new String(StringDecoder.decode(-28682));
				cursor = new Cursor(Cursor.CROSSHAIR_CURSOR);
				break;

			case 10:
				resetCursorState();
				label = new String(StringDecoder.decode(-28677));
				cursor = new Cursor(Cursor.CROSSHAIR_CURSOR);
				break;

			case 11:
				resetCursorState();
				label = new String(StringDecoder.decode(-28668));
				cursor = new Cursor(Cursor.CROSSHAIR_CURSOR);
				break;

			case 13:
				resetCursorState();
				label = new String(StringDecoder.decode(-28733));
				cursor = new Cursor(Cursor.CROSSHAIR_CURSOR);
				break;

			case 14:
				resetCursorState();
				label = new String(StringDecoder.decode(-28727));
				cursor = new Cursor(Cursor.CROSSHAIR_CURSOR);
				break;

			case 15:
				if (!drawingEnabled) {
					mode = 0;
					break;
				}
				resetCursorState();
				label = new String(StringDecoder.decode(-28695));
				cursor = new Cursor(Cursor.CROSSHAIR_CURSOR);
				break;

			case 16:

				cursor = new Cursor(Cursor.WAIT_CURSOR);
				break;

			default:
				resetCursorState();
				cursor = new Cursor(Cursor.DEFAULT_CURSOR);
		}
		primary.setCursor(cursor);
	}

	/**
	 * True for codes that createStudy turns into a line study and that mouseReleased commits as
	 * one.
	 */
	protected boolean isLineMode(int code) {
		return((code == 7) ||
			(code == 5) ||
			(code == 4) ||
			(code == 1) ||
			(code == 2) ||
			(code == 3) ||
			(code == 14) ||
			(code == 13) ||
			(code == 15));
	}

	/**
	 * Mirror of findHighDatums using lows, or current values when the plot type is not OHLC, and
	 * picking the lowest point and then the lowest of the others. Example: lows 5,2,4,1 give
	 * points (0,5), (1,2) and (3,1), so the result is index 3 and then index 1.
	 */
	protected Datum [] findLowDatums(int start, int end, TA_security sec) {
		Datum [] dat = new Datum[2];

		Vector v = new Vector();

		v.addElement(new Datum(start,
				               sec.getPlottype() != TA_ohlc.OHLC ?
							   sec.getCurrent(start) : sec.getLow(start),
							   chart.getGlobals()));

		boolean change = sec.getPlottype() != TA_ohlc.OHLC ?
						 sec.getCurrent(start+1) - sec.getCurrent(start) > 0 :
						 sec.getLow(start+1) - sec.getLow(start) > 0;
		boolean nextChange = change;

		for (int i = start + 1; i < end - 1; i++) {
			nextChange = sec.getPlottype() != TA_ohlc.OHLC ?
					     sec.getCurrent(i+1) - sec.getCurrent(i) > 0 :
	 				     sec.getLow(i+1) - sec.getLow(i) > 0;
			if (nextChange != change) {

				v.addElement(new Datum(i,
						               sec.getPlottype() != TA_ohlc.OHLC ?
									   sec.getCurrent(i) : sec.getLow(i),
									   chart.getGlobals()));
				change = nextChange;
			}
		}

		v.addElement(new Datum(end,
                               sec.getPlottype() != TA_ohlc.OHLC ?
							   sec.getCurrent(end) : sec.getLow(end),
							   chart.getGlobals()));

		int first = 0;
		// 2147483647 serves as a starting minimum above any expected price.
		double lowest = 2147483647;
		double lastLow = 2147483647;
		for (int i = 0; i < v.size(); i++) {
			lowest = Math.min(lowest, ((Datum)v.elementAt(i)).getY());
			if (lowest != lastLow) {
				lastLow = lowest;
				first = i;
			}
		}

		int second = first;
		lowest = 2147483647;
		lastLow = 2147483647;
		for (int i = 0; i < v.size(); i++) {
			if (i != first) {
				lowest = Math.min(lowest, ((Datum)v.elementAt(i)).getY());
				if (lowest != lastLow) {
					lastLow = lowest;
					second = i;
				}
			}
		}

		dat[0] = (Datum)v.elementAt(first);
		dat[1] = (Datum)v.elementAt(second);

		return(dat);

	}

	/**
	 * Maps a mode code to a new study on the current graph, each taking the next ObjectHandle.
	 * Trendline codes 1, 2, 3, 13 and 14 set trendline modes 0 to 4. The study is recorded as
	 * lastCreated and given studyColor.
	 */
	protected TA_linestudies createStudy(int studyMode) {
		Object obj = null;

		TA_graphobject currentGraph = currentGraph();

		switch (studyMode) {
			case 1:

				obj = new TA_trendline(StringDecoder.decode(-28584), chart.ObjectHandle++,

									   currentGraph, chart);
				((TA_trendline)obj).setMode(0);
				break;

			case 2:

				obj = new TA_trendline(StringDecoder.decode(-32191), chart.ObjectHandle++,

									   currentGraph, chart);
				((TA_trendline)obj).setMode(1);
				break;

			case 3:

				obj = new TA_trendline(StringDecoder.decode(-32284), chart.ObjectHandle++,

									   currentGraph, chart);
				((TA_trendline)obj).setMode(2);
				break;

			case 4:

				obj = new TA_fibonacciarcs(StringDecoder.decode(-28599), chart.ObjectHandle++,

										   currentGraph, chart);
				break;

			case 5:

				obj = new TA_fanlines(StringDecoder.decode(-28609), chart.ObjectHandle++,

									  currentGraph, chart);
				break;

			case 7:

				obj = new TA_cyclelines(StringDecoder.decode(-32311), chart.ObjectHandle++,

										currentGraph, chart);
				break;

			case 13:

				obj = new TA_trendline(StringDecoder.decode(-28552), chart.ObjectHandle++,

									   currentGraph, chart);
				((TA_trendline)obj).setMode(3);
				break;

			case 14:

				obj = new TA_trendline(StringDecoder.decode(-28574), chart.ObjectHandle++,

									   currentGraph, chart);
				((TA_trendline)obj).setMode(4);
				break;

			case 15:

				obj = new TA_retracementlines(StringDecoder.decode(-28528), chart.ObjectHandle++,

											  currentGraph, chart);
				break;

			default:
				break;
		}

		lastCreated = obj;
		(((TA_linestudies)obj)).setLineColor(studyColor);
		return((TA_linestudies)obj);
	}

	// highlights the graph under the point and remembers its colours for restoreStudyColors
	protected void beginColorHighlight(int i, int j, Component primary) {
		Point point = new Point(i, j);
		String c = null;

		// Works only when highlighting is enabled. It saves each dataset's colour up to the first
		// null, paints them in highlightColor, turns off individual colours, draws the first
		// dataset's name at the pointer, and marks colorsChanged so restoreStudyColors undoes it.
		if (!highlightEnabled) {
			return;
		}

		highlightedGraph = findObjectAt(point);
		if (highlightedGraph != null) {
			if (highlightedGraph instanceof TA_line) {
				individualColors = ((TA_line)highlightedGraph).getIndividualColors();
				savedColors = new Color[((TA_line)highlightedGraph).getDatasets().length];
				for (int k = 0; k < savedColors.length && ((TA_line)highlightedGraph).getDatasets()[k] != null; k++)
					savedColors[k] = ((TA_line)highlightedGraph).getDatasets()[k].getGc().getLineColor();
				for (int k = 0; k < savedColors.length && ((TA_line)highlightedGraph).getDatasets()[k] != null; k++)
					((TA_line)highlightedGraph).getDatasets()[k].getGc().
						setLineColor(highlightColor);
				((TA_line)highlightedGraph).setIndividualColors(false);
				c = new String(((TA_line) highlightedGraph).getDatasets()[0].getName());
			}
			else if (highlightedGraph instanceof TA_ohlc) {
				individualColors = ((TA_ohlc)highlightedGraph).getIndividualColors();
				savedColors = new Color[((TA_ohlc)highlightedGraph).getDatasets().length];
				for (int k = 0; k < savedColors.length && ((TA_ohlc)highlightedGraph).getDatasets()[k] != null; k++)
					savedColors[k] = ((TA_ohlc)highlightedGraph).getDatasets()[k].getGc().getLineColor();
				for (int k = 0; k < savedColors.length && ((TA_ohlc)highlightedGraph).getDatasets()[k] != null; k++)
					((TA_ohlc)highlightedGraph).getDatasets()[k].getGc().
						setLineColor(highlightColor);
				((TA_ohlc)highlightedGraph).setIndividualColors(false);
				c = new String(((TA_ohlc) highlightedGraph).getDatasets()[0].getName());
			}
			else if (highlightedGraph instanceof TA_stick) {
				individualColors = ((TA_stick)highlightedGraph).getIndividualColors();
				savedColors = new Color[((TA_stick)highlightedGraph).getDatasets().length];
				for (int k = 0; k < savedColors.length && ((TA_stick)highlightedGraph).getDatasets()[k] != null; k++)
					savedColors[k] = ((TA_stick)highlightedGraph).getDatasets()[k].getGc().getLineColor();
				for (int k = 0; k < savedColors.length && ((TA_stick)highlightedGraph).getDatasets()[k] != null; k++)
					((TA_stick)highlightedGraph).getDatasets()[k].getGc().
						setLineColor(highlightColor);
				((TA_stick)highlightedGraph).setIndividualColors(false);
				c = new String(((TA_stick) highlightedGraph).getDatasets()[0].getName());
			}
			if (c != null) {
				Graphics g = primary.getGraphics();
				g.drawString(c, i, j);
			}
			colorsChanged = true;
			refresh(primary);
		}
	}

	/**
	 * Name of the first dataset for line, OHLC and stick graphs, and null for anything else, so
	 * drawLabel then draws nothing.
	 */
	protected String getDatasetName(Object obj) {
		String l = null;

		if (obj instanceof TA_line)
			l = new String(((TA_line)obj).getDatasets()[0].getName());
		else if (obj instanceof TA_ohlc)
			l = new String(((TA_ohlc)obj).getDatasets()[0].getName());
		else if (obj instanceof TA_stick)
			l =  new String(((TA_stick)obj).getDatasets()[0].getName());
		return(l);
	}

	/**
	 * Works only for a security graph under tick scaling: it takes the dragged index range, clamps
	 * both ends to the last index, picks two extreme points, and adds a trendline through them,
	 * extended with mode 1, to the security.
	 */
	protected void createExtremeTrendline(boolean upTrend)
	{

		TA_graphobject currentGraph = currentGraph();

		if (!(currentGraph instanceof TA_security))
			return;
		if (!((TA_xaxis)chart.getXAxis()).isTickScaling())
			return;

		TA_security security = (TA_security)currentGraph;

		int endIndex = 0;

		int startIndex;

		double [] vals = getRubberBandRange();

		// The start is rounded up and the end to the nearest. Example: 2.3 and 9.7 give indexes 3
		// and 10.
		startIndex = (int) Math.ceil(vals[0]);
		endIndex = (int) Math.rint(vals[1]);
		if (endIndex >= chart.getNumberOfXaxisPoints())
			endIndex = chart.getNumberOfXaxisPoints()-1;
		if (startIndex >= chart.getNumberOfXaxisPoints())
			startIndex = chart.getNumberOfXaxisPoints()-1;

		Datum [] dat;
		if (upTrend)
			dat = findHighDatums(startIndex, endIndex, security);
		else
			dat = findLowDatums(startIndex, endIndex, security);

		TA_trendline trendline = new TA_trendline(upTrend ? StringDecoder.decode(-28640) : StringDecoder.decode(-28626), chart.ObjectHandle++,

														  security,

														  chart);

		// A datum's x is an index, which getDate turns into the date stored on the trendline with
		// the value and the index.
		trendline.setPointValues(security.getDate((int)dat[0].getX()), dat[0].getY(), (int)dat[0].getX());

		trendline.setEndDatum(security.getDate((int)dat[1].getX()), dat[1].getY(), (int)dat[1].getX());

		trendline.setExtendMode(1);
		trendline.setLineColor(studyColor);
		security.addStudyObj(trendline);
	}

	/**
	 * Every Plotarea found under the point is made active in turn, so the last in display-list
	 * order wins; with nothing there, the active plotarea stays.
	 */
	protected void setActivePlotareaAt(int i, int j) {
		Point point = new Point(i, j);
		Vector dlisting = new Vector();

		if (chart.getDisplayList().contains(point, dlisting))
			for (int n = 0; n < dlisting.size(); n++)
				if ((dlisting.elementAt(n) instanceof Plotarea))
					chart.setActivePlotarea((Plotarea) dlisting.elementAt(n));
	}

	/**
	 * Stores the crosshair position, with yOffset added to y, and draws lines and value in XOR so
	 * drawZoomLines can erase them later. The value uses the current graph's y transform, with a
	 * power of 10 on log axes and at most two fraction digits. Example: a transform value of 2 on
	 * a log axis shows 100.
	 */
	protected void drawCrosshair(Graphics g, Point p) {

		Transform t = null;

		setActivePlotareaAt(p.x, p.y);

		TA_graphobject graph;

		if ((graph = currentGraph()) != null)
			t = graph.getDataXm();

		g.setClip((int) (chart.left * chart.background.gWidth),
				  yOffset + (int)((1-chart.top) * chart.background.gHeight),
				  (int)((chart.right - chart.left) *
				  chart.background.gWidth),
				  (int) ((chart.top - chart.bottom) *
				  chart.background.gHeight));
		g.setXORMode(Color.white);
		g.setColor(Color.black);
		crosshairX = p.x;
		crosshairY = p.y + yOffset;
		g.drawLine((int) (chart.left * chart.background.gWidth), crosshairY,
			             (int) (chart.right * chart.background.gWidth), crosshairY);
		if (t != null) {
			NumberFormat format = NumberFormat.getNumberInstance();
			format.setMaximumFractionDigits(2);
			Font font = new Font(StringDecoder.decode(-28656), Font.BOLD, 12);
			g.setFont(font);
			FontMetrics metrics = g.getFontMetrics(font);

			double r;
			if (((TA_axis)graph.yAxis).getLogScale())
				r = Math.pow(10, t.yValue(chart.getBackground().gHeight - p.y));
			else
				r = t.yValue(chart.background.gHeight - p.y);
			crosshairValue = format.format(r);

			g.drawString(crosshairValue, (int) (chart.left * chart.background.gWidth),
				         crosshairY - metrics.getDescent());
		}

		g.drawLine(crosshairX, yOffset + (int) ((1 - chart.top) * chart.background.gHeight),
			       crosshairX, (int) ((1 - chart.bottom) * chart.background.gHeight) + yOffset);
		g.setPaintMode();
		g.setClip(0, 0, chart.background.gWidth, chart.background.gHeight);
	}

	public int getHoverX () {
		return(hoverX);
	}

	public int getHoverY () {
		return(hoverY);
	}

	/**
	 * Must match the canvas layout, as every event y and crosshair coordinate depends on it.
	 */
	public void setYOffset (int offset) {
		yOffset = offset;
	}

	// maps a line study back to the drawing mode that creates it
	protected int createStudyModeCode(TA_linestudies studies) {
		// Inverse of createStudy: it returns the mode code that creates a study like this one.
		// Study type 5 is the trendline, whose modes 0 to 4 map back to codes 1, 3, 2, 13 and 14;
		// other trendline modes give 7, and unknown types give 0.
		switch (studies.getStudyType()) {
			case TA_cyclelines.StudyType:
				return(7);
			case TA_fanlines.StudyType:
				return(5);
			case TA_fibonacciarcs.StudyType:
				return(4);
			case 5:
				if (((TA_trendline)studies).getMode() == 0)
					return(1);
				else if (((TA_trendline)studies).getMode() == 2)
					return(3);
				else if (((TA_trendline)studies).getMode() == 1)
					return(2);
				else if (((TA_trendline)studies).getMode() == 3)
					return(13);
				else if (((TA_trendline)studies).getMode() == 4)
					return(14);
				else
					return(7);
			case TA_retracementlines.StudyType:
				return(15);
			default:
				return(0);
		}
	}

	/**
	 * Drops the in-progress object without touching the chart's selection.
	 */
	public void clearSelected() {
		selected = null;
	}
}
