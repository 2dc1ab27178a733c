package com.zaldavia.chart;

import text.StringDecoder;

import core.SDataStore;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

/**
This class extends the <TT>TA_events</TT> class implementing <B>Mouse 
Click</B>, <B>Mouse Press</B>, <B>Mouse Drag</B>, <B>Mouse Release</B> and 
<B>Mouse Moved</B> events.  
*/


public class TA_trendevents extends TA_events {

  /**
  Set when a line study has been completed and waits for a confirming click 
  or enter key.
  */
  private boolean awaitingConfirm = false;

  /**
  Set while the text input dialog is shown.
  */
  public boolean dialogOpen = false;
  private int savedX = Integer.MAX_VALUE;
  private int savedY  = Integer.MAX_VALUE;
  /**
   * Set by setMaximizeRestoreChart. While it is null, popups, menu shortcuts and study saving are
   * skipped.
   */
  private PopupMenuInterface menuHandler = null;
  /**
   * Set by setSaveStudies. While it is null, Ctrl+X does nothing.
   */
  private PageInterface pageHandler = null;

  /**
  This method adds the instance of the <TT>PageInterface</TT> object, which is
  used to close the chart.

  @param obj A handle to an instance of class implementing <TT>PageInterface
  </TT>.

  @see PageInterface
  */
  public void setSaveStudies( PageInterface obj )
  {
    pageHandler = obj;
    return;
  }

  /**
  This method returns the nearest non-null xIndex for the Security.
  @param plotobj The object that is being dragged
  @param mouseX The current mouseX position
  @param mouseY The current mouseY position
  @param scale the value to snap to: 1 open, 2 high, 3 low, otherwise the 
  current value.
  @param direction true searches forward, false searches backward for a 
  non-null value.
  @return Returns a suitable point to which the cursor can be moved to, or 
  null if none was found.
  */
  private Point findSnapPoint( TA_graphobject plotobj, int mouseX, int mouseY, int scale, boolean direction )
  {
    // Returns null when plotobj or its transform is null, when no dataset entry exists between the
    // start and end indexes, or when an indicator or volume value is the Integer.MAX_VALUE marker.
    // The returned y is already flipped into component coordinates, including yOffset.
    Transform dataxm = null;
    double value = Double.MAX_VALUE;
    int offset = Integer.MAX_VALUE;
    Point aXYPoint = null;
	boolean logscale = false;
	
	if ( plotobj == null )
	{
	  return null;
	}

	if ( ( dataxm = plotobj.getDataXm() ) == null )
	{
	  return null;
	}
	
	if ( ( (TA_axis) plotobj.yAxis ).getLogScale() )
	{
	  logscale = true;
	}

    double xvalue = dataxm.xValue( mouseX );

    // The search starts on the side of the cursor it moves toward. For an xvalue of 12.3, forward
    // gives 13 and backward gives 12.
    int index = ( direction ) ? ( int ) Math.ceil( xvalue ) : ( int ) Math.floor( xvalue );
    int start = chart.getStartIndex( );
    int end = chart.getEndIndex( );

    if ( direction )
    {
      // The forward search begins one index further, so xvalue 12.3 starts the search at 14. The
      // loop stops before end, and the backward loop stops before start.
      index ++;
      while ( index < end )
      {
        // Bars that map onto the mouse's own pixel column are skipped, so a snap always moves to
        // another column.
        if ( dataxm.point( index, 0 ).x == mouseX )
        {
          index++;
          continue;
        }

        /**
        * get the offset from the timestamp of the corresponding date
        */
        offset = ( ( TA_dataset ) plotobj.getDataset() ).bSearch( chart.xd.getDataElementAt( index ).getX( ) );

        // An Integer.MAX_VALUE from bSearch means this object's dataset has no entry for that
        // date, so the search moves on to the next bar.
        if ( offset != Integer.MAX_VALUE )
        {
          break;
        }
        index++;
      }
      
      if ( offset == Integer.MAX_VALUE )
      {
        return null;
      }
    }
    else
    {
      while ( index > start )
      {
        if ( dataxm.point( index, 0 ).x == mouseX )
        {
          index --;
          continue;
        }

        /**
        * get the offset from the timestamp of the corresponding date
        */
        offset = ( ( TA_dataset ) plotobj.getDataset() ).bSearch( chart.xd.getDataElementAt( index ).getX( ) );

        if ( offset != Integer.MAX_VALUE )
        {
          break;
        }
        index--;
      }
      if ( offset == Integer.MAX_VALUE )
      {
        return null;
      }
    }

    /**
    * get the value at offset
    */

	if ( plotobj instanceof TA_indicator )
	{
	  if ( ( value = ( ( TA_indicator ) plotobj ).getIndicator( offset )[ 0 ] ) == Integer.MAX_VALUE )
	  {
		return null;
	  }
	}
	else
    if ( plotobj instanceof TA_volume )
	{
	  if ( ( value = ( ( TA_volume ) plotobj ).getVolume( offset ) ) == Integer.MAX_VALUE )
      {
        return null;
      }
	}
	else
    {
      // The open, high, low and current choice applies to TA_security only. For any other object
      // the value stays Double.MAX_VALUE.
      switch( scale )
    	{
    	  case 1:       if ( plotobj instanceof TA_security )
                        {
                          value = ( ( TA_security ) plotobj ).getOpen( offset );
                        }
                        break;
    	  case 2:       if ( plotobj instanceof TA_security )
                        {
                          value = ( ( TA_security ) plotobj ).getHigh( offset );
                        }
                        break;
    	  case 3:       if ( plotobj instanceof TA_security )
                        {
                          value = ( ( TA_security ) plotobj ).getLow( offset );
                        }
                        break;
    	  default:      if ( plotobj instanceof TA_security )
                        {
                          value = ( ( TA_security ) plotobj ).getCurrent( offset );
                        }
                        break;
      }
	}
    
	/**
	* get the corresponding point on the plot canvas
	*/
	
	if ( logscale )
	{
      // On a log axis the y value is mapped in log10 units. For example, a value of 1000 maps as
      // 3.
      aXYPoint = dataxm.point( index, Math.log( value) / Math.log( 10 ) );
	}
	else
	{
      aXYPoint = dataxm.point( index, value );
	}
	
	// Plot y grows upward and component y grows downward. For example, with gHeight 400, a plot y
	// of 150 and yOffset 20, the result is 400 - 150 + 20 = 270.
	aXYPoint.y = chart.background.gHeight-aXYPoint.y+yOffset;
	
    return aXYPoint;
  }

  /**
  The default constructor
  @param graph   A handle of TechnicalChart
  @param color   A default Color passed in by the calling method
  */
  TA_trendevents( TechnicalChart graph, Color color )
  {
    super( graph, color );    
  }

  /**
  This method processes the mouseClicked events for TA_Chart panel.  It looks 
  for the first eligible object in the DisplayList that lies below the clicked 
  area.  An eligible object is either one of the <TT>TA_graphobject</TT>, 
  <TT>TA_textobject</TT>, <TT>TA_linestudies</TT> or <TT>TA_seperator</TT>.
  
  When a double click is detected, the zooming of the active window is toggled.

  When a single click on the chart panel is received and <B>Text Tool</B> is 
  selected, an instance of <TT>TA_textobject</TT> is added.

  When a single click on the chart panel is received and one of the <B>Line 
  tools</B> is selected, a suitable <TT>TA_linestudies</TT> object is created 
  and drawn until the next click sets its end point.  A further click or the 
  enter key confirms it.

  @param event - A MouseEvent, freshly generated
  */

  @Override
  public void mouseClicked( MouseEvent event )
  {
    int mousex = event.getX();
    // mousey is relative to the chart, with yOffset removed. Calls that draw on the component get
    // mousey + yOffset back.
    int mousey = event.getY() - yOffset;
    Point localpoint = null;
    Vector vectobjlist = null;
    Object object = null;
    Component component = null;

	// The component is taken from the first event and reused for all later painting, even for
	// events from another component.
	if ( this.canvas == null )
	{
	  this.canvas = event.getComponent();
    }
    component = this.canvas;

    // Only the left button is handled. Other buttons, including popups, are ignored here.
    if ( ( event.getModifiers() & event.BUTTON1_MASK ) == 0 )
    {
      return;
    }
    
    // While a window is zoomed, a double click anywhere unzooms it before any tool handling.
    if ( zoomActive )
    {
      if ( event.getClickCount() > 1 )
      {
        toggleWindowZoom( component );
        return;
      }
    }

    setActivePlotareaAt( mousex, mousey );
    hoverX = mousex;
    hoverY = mousey;
    
    /**
    * no tool is selected
	*/
    if ( mode == 0 )
    {
      localpoint = new Point( mousex, mousey );
      vectobjlist = new Vector();

      // A plain click discards the pending undo record.
      lastCreated = null;
      undoObject = null;
      undoGraph = null;
      
      /**
      * If the event occurred over a chart object, select it and return.
      */
      
      if ( ( object = findObjectAt( localpoint ) ) != null )
      {
        chart.selectChart( object );
        refresh( component );
        return;
      }
      /**
      * else try to get an object under the mouse cursor
      */
      else if ( chart.getDisplayList().contains( localpoint, vectobjlist ) )
      {
        // The first eligible entry in display list order decides what the click does.
        for ( int i = 0; i < vectobjlist.size(); i++ )
        {
          if ( vectobjlist.elementAt( i ) instanceof TA_seperator || vectobjlist.elementAt( i ) instanceof TA_graphobject )
          {
            /**
            * A double click here toggles the zooming of the active window.
            */
			if ( event.getClickCount() > 1 )
			{
			  toggleWindowZoom( component );
			  return;
			}
            
            // The whole list is searched for a graph object, even when a separator matched first.
            // If none is found, the outer loop moves on.
            int j = 0;

            /**
            * Overwrite the cursor and do a repaint of the component.
            */
            for ( j = 0; j < vectobjlist.size(); j++ )
            {
              if ( vectobjlist.elementAt( j ) instanceof TA_graphobject )
              {
                cursor = new Cursor( Cursor.HAND_CURSOR );
                component.setCursor( cursor );
                /**
                * updating selectedobject
                */
                graphTarget = vectobjlist.elementAt( j );
                chart.selectChart( ( ( TA_graphobject ) graphTarget ).getPlotObject() );
                refresh( component );
                return;
              }
            }
          }
          else if ( vectobjlist.elementAt( i ) instanceof TA_textobject )
		  {
            selected = null;
            chart.selectChart( vectobjlist.elementAt( i ) );
            refresh( component );
            return;
		  }
          else if ( vectobjlist.elementAt( i ) instanceof TA_linestudies )
          {
            selected = null;
            chart.selectChart( vectobjlist.elementAt( i ) );
            refresh( component );
            return;
          }
          else if ( vectobjlist.elementAt( i ) instanceof TA_graphobject )
          {
            graphClicked = true;
            graphTarget = ( TA_graphobject ) vectobjlist.elementAt( i );
            chart.selectChart( graphTarget );
            refresh( component );
            return;
          }
        }
      }
      else
      {
        /**
        * No Object in the Display list Unselect the selected Object.
        */
        chart.unselectChart();
        refresh( component );
      }
    }
    else if ( mode == 6 && textEditable )
    {
      TA_gettext dialog = null;

      TA_graphobject parent = currentGraph( );

      // Incrementing ObjectHandle gives each object its own handle. The placeholder text is
      // replaced by what the dialog returns.
      selected = new TA_textobject( StringDecoder.decode( -28510 ), chart.ObjectHandle++, parent, chart );
      
      dialog= new TA_gettext( SDataStore.parentFrame, StringDecoder.decode( -31621 ) );
      dialog.setText( StringDecoder.decode( -28510 ) );
      dialog.setBounds( mousex, mousey, 150, 100 );
      
      // dialogOpen is true only while the modal dialog is shown.
      dialogOpen = true;
      dialog.show(); // This call will not return until the dialog is closed.
      dialogOpen = false;
      ( ( TA_textobject ) selected ).putText( dialog.getEnteredText( ), mousex, mousey, chart.xd );
      parent.addStudyObj( selected );
      lastCreated = selected;
      chart.selectChart( selected );
      selected = null;
      // Only one text object is placed per selection of the tool.
      setMode( 0, component );
      refresh( component );
    }
    /**
    * one of the line studies has been selected, then
    * create a new instance of TA_linestudies and start
    * the rubber band.
    */
    else if ( isLineMode( mode ) && selected == null && !awaitingConfirm )
    {
      /**
      * lets create a new line based on the current selection state
      */
      TA_linestudies aLine = createStudy( mode );

      // The snap mode applies to this point only. It then goes back to 5, so the next point snaps
      // only if a snap key is pressed again.
      aLine.setSnapPoint( snapMode );
      aLine.setStartPoint( mousex, mousey, chart.xd );
      snapMode = 5;
      aLine.setSnapPoint( snapMode );
      // Rubber band coordinates are in component space, so yOffset is added back to the
      // chart-relative mousey.
      aLine.startRubberBand( mousex, mousey + yOffset );

      selected = aLine;
      // In click mode the end point comes from a second click, not from a release. rubberBanding
      // is set to true only when mousePressed grabs an end of an existing line.
      rubberBanding = false;

      drawLabel( mousex, mousey, component );
    }
    /**
    * If a line study is active then add its second point and 
    * add it to the graph.
    */
    else if ( !rubberBanding && isLineMode( mode ) && selected != null && !awaitingConfirm )
    {
      ( ( TA_linestudies ) selected ).setSnapPoint( snapMode );
      ( ( TA_linestudies ) selected ).setEndPoint( mousex, mousey, chart.xd );
      snapMode = 5;
      ( ( TA_linestudies ) selected ).setSnapPoint( snapMode );
      currentGraph( ).addStudyObj( selected );
      chart.selectChart( selected );
      // The study is already in the graph. It now waits for a third click or Enter to confirm it.
      // In keyPressed, any other key ends the wait and leaves the study in place.
      awaitingConfirm = true;
      // A synthetic release is dispatched so that mouseReleased runs, including its final study
      // save. rubberBanding is false, so the release does not set the line's end point again.
      component.dispatchEvent( new MouseEvent( component, MouseEvent.MOUSE_RELEASED, 1, event.getModifiers(), getHoverX(), getHoverY(), 0, false ) );
      component.setCursor( new Cursor( Cursor.TEXT_CURSOR ) );
      refresh( component );
    }
    else if ( awaitingConfirm && selected != null )
    {
      chart.selectChart( selected );
      awaitingConfirm = false;
      selected = null;
      component.dispatchEvent( new MouseEvent( component, MouseEvent.MOUSE_RELEASED, 1, event.getModifiers(), getHoverX(), getHoverY(), 0, false ) );
      setMode( 0, component );
      refresh( component );
    }
  }

  /**
  This method processes the mouse pressed events for the TA_Chart panel.  
  
  On a popup trigger the popup menu is shown for the graph of the active plot 
  area.
  
  If the event occurs on a <TT>TA_seperator</TT> object, then dragging of it 
  is started.  The dragging is finalized on the release of the mouse key.
  
  If the event occurs on the selected <TT>TA_textobject</TT> or 
  <TT>TA_linestudies</TT> object, then the movement of the object starts.  The
  movement is finalized on the release of the mouse key.
  
  If a zoom tool is selected, the zoom rectangle is started.
  
  @param event - A MouseEvent, freshly generated
  */

  @Override
  public void mousePressed( MouseEvent event )
  {
    int mousex = event.getX();
    int mousey = event.getY() - yOffset;
    Point point = null;
    Vector vectlist = null;
    Object object = null;
    Component component = null;
    TA_graphobject myGraph = null ;

    if ( this.canvas == null )
    {
      this.canvas = event.getComponent();
    }
    component = this.canvas;

    // isPopupTrigger is platform dependent: some platforms report it on press and others on
    // release. That is why the same menu logic appears in mouseReleased. The button check comes
    // after this, so right-button popups still work.
    if ( event.isPopupTrigger() && menuHandler != null )
    {
        // The last hovered chart's graph is used only if it lies in the active plot area.
        // Otherwise the first graph in that area is used. -1 is passed when no graph is found.
        if ( graphTarget != null )
        {
           TA_graphobject hoverGraph = 
              ( TA_graphobject ) (chart.FindGraph(chart.getGraphHandleFromObject(graphTarget)));
           if ( hoverGraph.getPlotarea() == chart.getActivePlotarea() )
           {
             myGraph = hoverGraph;
           }
        }

        if ( myGraph == null )
        {
           Plotarea myActivePlot = chart.getActivePlotarea();
           for (int i = 0; i < chart.Graphs.size() ; i++)
           {
              TA_graphobject candidate = ((TA_graphobject) chart.Graphs.elementAt(i));
              if ( candidate.getPlotarea() == myActivePlot )
              {
                 myGraph = candidate;
                 break;
              }
           }
        }
    
        menuHandler.displayMenu( event.getX(), 
                                 event.getY() - yOffset, 
                                 ( ( myGraph != null ) ? 
                                   ( myGraph.getHandle() ) : -1 ) );
    }
    
    // Show values in infobar. 
    try
    {
       if ( this.displayPoints != null )
       {
          this.displayPoints.activateEventInterface( this );
          this.displayPoints.displayValue( xToIndex( event.getX() ), chart );
       }
    } 
    catch (Exception ex)
    {
       // If the info bar throws, the rest of the press handling is abandoned.
       return;
    }

    if ( ( event.getModifiers() & event.BUTTON1_MASK ) == 0 )
	{
      return;
    }

    setActivePlotareaAt( mousex, mousey );

    /**
    * is there some object under the cursor ?
    */
    if ( mode == 0 ) 
    {
      point = new Point( mousex, mousey );
      vectlist = new Vector();
      
      lastCreated = null;
      undoObject = null;
      undoGraph = null;
      // A press starts a move only on a chart that is already selected. Selection itself happens
      // on click. mouseReleased completes the move into the active plot area.
      if ( ( object = findObjectAt( point ) ) != null )
      {
        if ( chart.getSelectedObject() == object )
        {
          movingObject = true;
          cursor = new Cursor( Cursor.HAND_CURSOR );
          component.setCursor( cursor );
          label = getDatasetName(object);
        }
        return;
      }
      else if ( chart.getDisplayList().contains( point, vectlist ) )
      {
        /**
        * If there are object in the display list, check to see if anyone of 
        * the objects is a vertical seperator, or a study object.
        */
        try
        {
          for ( int i = 0; i < vectlist.size(); i++ )
          {
            /**
            * check to see whether the current object under the cursor is a vertical 
            * seperator!
            */
            if ( vectlist.elementAt( i ) instanceof TA_seperator )
            {
              selected = vectlist.elementAt( i );
              dragging = true;
              cursor = new Cursor( Cursor.S_RESIZE_CURSOR );
              component.setCursor( cursor );
              ( ( TA_seperator ) selected ).setWidth( mousex, mousey );
              return;
            }
            else if ( vectlist.elementAt( i ) instanceof TA_graphobject )
            {
              selected = null;
              cursor = new Cursor( Cursor.HAND_CURSOR );
              component.setCursor( cursor );
              return;
            }
            /**
            * If the seperator was not found then look for text objects in the 
            * display list.
            */
            else if ( vectlist.elementAt( i ) instanceof TA_textobject )
            {
              /**
              * If the textobject is one of a selected object then pick this object.
              */
              selected = chart.getSelectedObject();
              if ( selected != null && selected == vectlist.elementAt( i ) )
              {
                ( ( TA_textobject ) selected ).startMove( mousex, mousey );
                undoObject = selected;
                // The graph owning the object is recorded so the move can be undone.
                undoGraph = chart.FindGraph( chart.getGraphHandleFromStudyObject( selected ) );
                dragging = true;
                // The selection highlight is removed for the duration of the drag. mouseReleased
                // places the text at the release point and reselects it.
                setMode( 6, component );
                chart.unselectChart();
              }
              return;
            }
            /**
            * If the object is a selected line study, either extend it from its
            * fixed point with a rubber band or start moving it.
            */
            else if ( vectlist.elementAt( i ) instanceof TA_linestudies )
            {
              selected = chart.getSelectedObject();
              if ( selected != null && selected == vectlist.elementAt( i ) )
              {
                undoObject = selected;
                undoGraph = chart.FindGraph( chart.getGraphHandleFromStudyObject( selected ) );

                // A non-null fixed point means the press landed on an end handle. The opposite end
                // becomes the start and a rubber band runs from it, and mouseReleased sets the new
                // end.
                if ( ( point = ( ( TA_linestudies ) selected ).getFixedPoint( mousex, mousey ) ) != null )
                {
                  ( ( TA_linestudies ) selected ).setStartPoint( point.x, point.y, chart.xd );
                  ( ( TA_linestudies ) selected ).startRubberBand( point.x, point.y + yOffset );
                  savedMode = mode;
                  /**
                  * start a rubber band line here, from the fixed point returned.
                  */
                  setMode( createStudyModeCode( ( TA_linestudies ) selected ), component );
                  drawLabel( mousex, mousey, component );
                  rubberBanding = true;
                  chart.unselectChart();
                  return;
                }
                /**
                * Else the Item under cursor is draggable and we initialize a new movement
                */
                else
                {
                  ( ( TA_linestudies ) selected ).startMove( mousex, mousey );
                  dragging = true;
                  setMode( createStudyModeCode( ( TA_linestudies ) selected ), component );
                  chart.unselectChart();
                  return;
                }
              }
              else
              {
                /**
                * If the object is in the Display list, but it is not selected 
                * then select the object and return.
                */
                selected = null;
                chart.selectChart( vectlist.elementAt( i ) );
                refresh( component );
                return;
              }
            }
          }
        }
        catch ( Exception ex )
        {
        }
      }
      // A press that hits nothing becomes the crosshair tool, tool 12. Releasing the button
      // selects the chart under the cursor and restores the pointer tool. Exceptions raised in the
      // scan above also end up here.
      setMode( 12, component );
      drawCrosshair( component.getGraphics(), point );

      try
      {
        Thread.sleep( 500 );
      }
      catch ( InterruptedException ie )
      {
      }
    }

    /**
    * a zoom tool starts its rectangle here.
    */
    else if ( mode == 9 || mode == 10 || mode == 11 )
    {
      // The rectangle starts as a point, and its start x is clamped between the left and right
      // fractions of the background width. For example, width 800 and left 0.05 give a minimum of
      // 40.
      rectEndX = mousex;
      rectStartX = mousex;
      rectEndY = mousey;
      rectStartY = mousey;
      
      if ( rectStartX < chart.getBackground().gWidth*chart.left )
	  {
        rectStartX = ( int ) ( chart.getBackground().gWidth*chart.left );
      }
      
      if ( rectStartX > chart.getBackground().gWidth*chart.right )
	  {
        rectStartX = ( int ) ( chart.getBackground().gWidth*chart.right );
      }

      drawLabel( mousex, mousey, component );
    }
    
    /**
    * otherwise the default.
    */
    else
    {
      refresh( component );
    }
  }

  /**
  This method processes the mouse dragged events for TA_Chart panel.

  If a <TT>TA_seperator</TT> object is already selected, then it is dragged.  
  The dragging is finalized on the release of the mouse key.
  
  If a <TT>TA_textobject</TT> or <TT>TA_linestudies</TT> object is being 
  moved, then it follows the mouse.  The movement is finalized on the release 
  of the mouse key.
  
  If a zoom tool is selected then the rectangle indicates the extent of the 
  area to be Zoomed.  The Zooming is executed on the release of the mouse key.
  @param event - A MouseEvent, freshly generated
  */
  @Override
  public void mouseDragged( MouseEvent event )
  {
    int mousex = event.getX();
    int mousey = event.getY() - yOffset;
    Component component = null;

    if ( this.canvas == null )
    {
      this.canvas = event.getComponent();
    }
    component = this.canvas;
    Graphics graphics = component.getGraphics();

    if ( ( event.getModifiers() & event.BUTTON1_MASK ) == 0 )
    {
      graphics.dispose();
      return;
    }

    /**
    * Show values in infobar. 
    */
    try
    {
       if ( this.displayPoints != null )
       {
          this.displayPoints.displayValue( xToIndex( event.getX() ), chart );
       }
    } 
    catch (Exception ex)
    {
    
    }

    hoverX = mousex;
    hoverY = mousey;
    setActivePlotareaAt( mousex, mousey );

    /**
    * The crosshair tool only follows the data value under the cursor.
    */
    if ( mode == 12 )
    {
      drawZoomLines( graphics );

      this.hoverDatumX = Double.MAX_VALUE;

      int position = xToIndex( mousex );
      if ( position != Integer.MAX_VALUE )
      {
        this.hoverDatumX = ( ( TA_datum ) chart.xd.data.elementAt( position ) ).x;
      }
      graphics.dispose();
      return;
    }
    else
    {
      restoreStudyColors( component );
    }
    
    beginColorHighlight( mousex, mousey, component );
    
    if ( movingObject )
    {
      drawLabel( mousex, mousey, component );
      refresh( component );
    }

    if ( mode == 9 || mode == 11 || mode == 10 )
    {
      // The zoom rectangle is drawn in XOR mode, so drawing the same rectangle twice erases it.
      // This first call erases the rectangle of the previous drag event, using the old zoomEnd
      // values, before the end point is updated. The order must stay: update zoomEnd before this
      // call and the old rectangle is left on screen.
      Color color = graphics.getColor();
      graphics.setXORMode( Color.white );
      graphics.setColor( Color.black );
      graphics.drawRect( Math.min( rectStartX, rectEndX ), Math.min( rectStartY, rectEndY ), Math.abs( rectEndX-rectStartX ), Math.abs( rectEndY-rectStartY ) );
      // The end point is clamped to the plot area. llX and urX are fractions of the background
      // width.
      if ( mousex < ( int ) ( chart.plotarea.llX*chart.background.gWidth ) )
	  {
        mousex = ( int ) ( chart.plotarea.llX*chart.background.gWidth );
      }
      else if ( mousex > ( int ) ( chart.plotarea.urX* chart.background.gWidth ) )
	  {
        mousex = ( int ) ( chart.plotarea.urX* chart.background.gWidth );
      }
      /**
      * Keep the rectangle inside the plot area.
      */

      if ( ( chart.background.gHeight-mousey ) < ( chart.plotarea.llY*chart.background.gHeight ) )
	  {
        mousey = ( int ) ( chart.background.gHeight - ( chart.plotarea.llY*chart.background.gHeight ) );
      }
      else if ( ( chart.background.gHeight-mousey ) > ( chart.plotarea.urY*chart.background.gHeight ) )
	  {
        mousey = ( int ) ( chart.background.gHeight - ( chart.plotarea.urY*chart.background.gHeight ) );
      }
      rectEndX = mousex;
      rectEndY = mousey;
      graphics.drawRect( Math.min( rectStartX, rectEndX ), Math.min( rectStartY, rectEndY ), 
                         Math.abs( rectEndX-rectStartX ), Math.abs( rectEndY-rectStartY ) );
      graphics.setColor( color );
      // Paint mode must be restored, or every later drawing through this Graphics would also be
      // XORed.
      graphics.setPaintMode();
    }

    // A separator and a text object take a y in component space, with yOffset added. A line
    // receives yOffset as its own argument.
    if ( dragging && selected != null )
    {
      /**
      * If the present object is a vertical seperator.
      */
      if ( selected instanceof TA_seperator )
      {
        ( ( TA_seperator ) selected ).highlight( component.getGraphics(), mousex, mousey+yOffset );
      }
      else if ( selected instanceof TA_textobject )
	  {
        ( ( TA_textobject ) selected ).Move( component.getGraphics (), mousex, mousey+yOffset );
	  }
      /**
      * If the present object is a line.
      */
      else if ( selected instanceof TA_linestudies )
      {
        ( ( TA_linestudies ) selected ).Move( component.getGraphics(), mousex, mousey, chart.xd, yOffset );
      }
    }
    else if ( rubberBanding && isLineMode(mode) && selected != null && selected instanceof TA_linestudies )
    {
      ( ( TA_linestudies ) selected ).RubberBand( component.getGraphics(), mousex, mousey+yOffset );
    }
    graphics.dispose();
  }

  /**
  This method processes the mouse released events for TA_Chart panel.
  
  On a popup trigger the popup menu is shown for the graph of the active plot 
  area.
  
  If a text object, line study or <TT>TA_seperator</TT> object is being 
  dragged, then the movement of it is finalized.
  
  If a chart is being moved, it is moved to the active plot area.
  
  If a zoom tool is active then executes the zooming of the chart area.
  
  @param event - A MouseEvent, freshly generated
  */
  @Override
  public void mouseReleased( MouseEvent event )
  {
    int mousex = event.getX();
    int mousey = event.getY() - yOffset;
    int startIndex = 0;
    Object object = null;
    Component component = null;

	TA_graphobject myGraph = null ;

    if ( this.canvas == null )
    {
      this.canvas = event.getComponent();
    }
    component = this.canvas;
	
	if ( event.isPopupTrigger() && menuHandler != null )
    {

       if ( graphTarget != null )
       {
          TA_graphobject hoverGraph = ( TA_graphobject ) (chart.FindGraph(chart.getGraphHandleFromObject(graphTarget)));
          if ( hoverGraph.getPlotarea() == chart.getActivePlotarea() )
          {
             myGraph = hoverGraph;
          }
       }

      if ( myGraph == null )
      { 
         Plotarea myActivePlot = chart.getActivePlotarea();
         for (int i = 0 ; i < chart.Graphs.size() ; i++)
         {
             TA_graphobject candidate = ((TA_graphobject) chart.Graphs.elementAt(i));
             if ( candidate.getPlotarea() == myActivePlot )
             {
                myGraph = candidate;
                break;
             }
          }
      }
      menuHandler.displayMenu( event.getX(), 
                               event.getY() - yOffset, 
                               ( ( myGraph != null ) ? 
                                   ( myGraph.getHandle() ) : -1 ) ); 
    }
    
    if ( ( event.getModifiers() & event.BUTTON1_MASK ) == 0 )
    {
      return;
    }

    setActivePlotareaAt( mousex, mousey );
    // Feedback is cleared before any branch, so no branch leaves a stale outline.
    restoreStudyColors( component );
    /**
    * The crosshair tool selects the chart under the cursor.
    */
    if ( mode == 12 )
    {
      setMode( 0, component );
      if ( ( object = findObjectAt( new Point( mousex, mousey ) ) ) != null )
      {
        chart.selectChart( object );
      }
      else
      {
        chart.unselectChart();
      }
      refresh( component );
      return;
    }
    /**
    * If a chart was being moved.
    */
    else if ( movingObject )
    {
      chart.moveSelectedGraphToActivePlotarea();
      movingObject = false;
      setMode( 0, component );
      chart.unselectChart();
      refresh( component );
      return;
    }
    else if ( dragging )
    {
      // The drag ends here for a separator, line or text object. The tool returns to the pointer
      // even if activeObject is null.
      dragging = false;
      /**
      * If the present object is a seperator, then move it.
      */
      if ( selected != null && selected instanceof TA_seperator )
      {
        setMode( 0, component );
        ( ( TA_seperator ) selected ).moveSeparator( mousex, mousey );
        selected = null;
      }
      /**
      * Reselect the stored object.
      */
      else if ( selected != null && !( selected instanceof TA_textobject ) )
      {
        chart.selectChart( selected );
        selected = null;
      }
      else if ( selected != null && selected instanceof TA_textobject )
      {
        ( ( TA_textobject ) selected ).putText( ( ( TA_textobject ) selected ).getText(), mousex, mousey, chart.xd );
        chart.selectChart( selected );
        selected = null;
      }
      refresh( component );
      setMode( 0, component );
      return;
    }
    /**
    * if compression/expansion has been selected.
    */
    else if ( mode == 10 )
    {
      // Tool 10 calls applyScaling with true and tool 11 with false. Either way the tool then
      // returns to the pointer.
      createExtremeTrendline( true );
      setMode( 0, component );
      refresh( component );
    }
    else if ( mode == 11 )
    {
      createExtremeTrendline( false );

      setMode( 0, component );
      refresh( component );
    }
    /**
    * If the Zooming bounds were being changed.
    */
    else if ( mode == 9 )
    {
        // With tick scaling the range holds bar indexes; otherwise it holds date values that are
        // converted to dates.
        double jdates[] = getRubberBandRange();

      if ( ( ( TA_xaxis ) chart.getXAxis() ).isTickScaling() )
	  {
        // The start is rounded up, so a partly covered first bar is left out. For example, 10.2
        // gives 11, and any negative value gives 0.
        startIndex = ( int ) Math.ceil( jdates[0] );
	    if ( startIndex < 0 )
		{
	      startIndex = 0;
	    }
		chart.setStartDate( startIndex );
	  }
	  else
	  {
        chart.setStartDate( chart.ConvertJdateToDate( jdates[0] ) );
	  }
      
      if ( ( ( TA_xaxis ) chart.getXAxis() ).isTickScaling() )
      {
        // The end is rounded to the nearest index and capped at the last point. If it equals the
        // start it is moved one further, so the range is never a single bar.
        int index = ( int ) Math.rint( jdates[1] );
        if ( index >= chart.getNumberOfXaxisPoints() - 1 )
        {
          index = chart.getNumberOfXaxisPoints() - 1;
        }

        if ( startIndex == index )
        {
          index ++;
        }

        chart.setEndDate( index );
      }
      else
      {
        chart.setEndDate( chart.ConvertJdateToDate( jdates[1] ) );
      }

      setMode( 0, component );
      refresh( component );
    }
    else if ( rubberBanding && isLineMode(mode) && selected != null )
    {
      ( ( TA_linestudies ) selected ).setSnapPoint( snapMode );
      ( ( TA_linestudies ) selected ).setEndPoint( mousex, mousey, chart.xd );
      snapMode = 5;
      ( ( TA_linestudies ) selected ).setSnapPoint( snapMode );
      rubberBanding = false;
      chart.selectChart( selected );
      selected = null;
      setMode( 0, component );
      refresh( component );
    }
    else if ( displayingValues )
    {
      if ( showValues && valuesDisplay != null )
      {
        valuesDisplay.clearLines();
        valuesDisplay = null;
      }
      refresh( component );
      displayingValues = false;
    }
    // Every left-button release that gets this far saves the studies, including the synthetic
    // releases dispatched by clicks and the Enter key. The crosshair, chart-move and drag branches
    // return early and do not save here.
    if ( menuHandler != null )
    {
      menuHandler.SaveStudies();
    }
  }

  /**
  This method processes the mouse moved events for the TA_Chart panel.  
  
  If the Cursor position is on a <I>vertical seperator</I> or a chart then it 
  changes the mouse pointer to indicate a <I>drag</I> operation.
  
  If <I>Line Drawing Tool</I> is selected then the rubber band line is drawn 
  between the line start point and the present Cursor location.

  @param event - A MouseEvent, freshly generated
  */

  @Override
  public void mouseMoved ( MouseEvent event )
  {
    Point point = new Point( event.getX(), event.getY() - yOffset );
    Vector vectobjlist = new Vector();
    Component component = null;

    if ( this.canvas == null )
    {
      this.canvas = event.getComponent();
    }
    component = this.canvas;

    graphClicked = false;

    pointerY = event.getPoint().y;
    
	// A hand or resize cursor left by an earlier hover puts the tool back to the pointer. The
	// cursor is then worked out again below.
	if ( cursor != null && ( cursor.getType() == Cursor.S_RESIZE_CURSOR 
                        || cursor.getType() == Cursor.HAND_CURSOR ) )
    {
      setMode( 0, component );
    }

    this.hoverDatumX = Double.MAX_VALUE;

    hoverX = point.x;
    hoverY = point.y;
    // The hover fields are cleared on every move, so they reflect only the current position.
    hoverObject = null;
    hoverStudy = null;
    int position = xToIndex( point.x );

    if ( position != Integer.MAX_VALUE && position < chart.xd.data.size() )
    {
      this.hoverDatumX = ( ( TA_datum ) chart.xd.data.elementAt( position ) ).x;
    }

	if ( mode == 0 )
    {
      /**
      * Remember the chart under the cursor, then look at the display list.
      */
      hoverObject = graphTarget = findObjectAt( point );
      if ( chart.getDisplayList().contains( point, vectobjlist ) )
      {
        for ( int i = 0; i < vectobjlist.size(); i++ )
        {
          if ( vectobjlist.elementAt( i ) instanceof TA_graphobject )
          {
            cursor = new Cursor( Cursor.HAND_CURSOR );
            component.setCursor( cursor );
            return;
          }
          /**
          * loop to determine wheather the current object is a vertical seperator.
          */
          else if ( vectobjlist.elementAt( i ) instanceof TA_seperator )
          {
            int index = 0;
            /**
            * if this found to be a vertical seperator lets have another loop.
            */
            for ( index = 0; index < vectobjlist.size(); index++ )
            {
              if ( vectobjlist.elementAt( index ) instanceof TA_graphobject )
              {
                cursor = new Cursor( Cursor.HAND_CURSOR );
                component.setCursor( cursor );
                break;
              }
            }
            /**
            * if no TA_graphobject was found against the seperator
            * we set the resize cursor.
            */
            if ( index >= vectobjlist.size() )
            {
              cursor = new Cursor( Cursor.S_RESIZE_CURSOR );
              component.setCursor( cursor );
            }
            return;
          }
          else if ( vectobjlist.elementAt( i ) instanceof TA_line )
          {
            graphTarget = hoverObject = vectobjlist.elementAt( i );
            return;
          }
          else if ( vectobjlist.elementAt( i ) instanceof TA_ohlc )
          {
            graphTarget = hoverObject = vectobjlist.elementAt( i );
            return;
          }
          else if ( vectobjlist.elementAt( i ) instanceof TA_stick )
          {
            graphTarget = hoverObject = vectobjlist.elementAt( i );
            return;
          }
          else if ( vectobjlist.elementAt( i ) instanceof TA_textobject )
          {
            hoverStudy = vectobjlist.elementAt( i );
            return;
          }
          else if ( vectobjlist.elementAt( i ) instanceof TA_linestudies )
          {
            hoverStudy = vectobjlist.elementAt( i );
            return;
          }
        }
      }
    }
    /**
    * User is drawing a line here.
    */

	else if ( isLineMode(mode) && selected != null && selected instanceof TA_linestudies && !awaitingConfirm )
    {
      ( ( TA_linestudies ) selected ).RubberBand( component.getGraphics(), point.x, point.y+yOffset );
    }
  }

  /**
  This method processes the key pressed events for the TA_Chart panel.  
  
  While a line tool is active, <KBD>C</KBD>, <KBD>O</KBD>, <KBD>H</KBD> and 
  <KBD>L</KBD> snap the cursor to the close, open, high or low value.
  
  When <KBD><ESC></KBD>  is pressed it selects the pointer tool.
  
  With <KBD><CTRL></KBD>, the left and right arrow keys shift the data in the 
  Chart by one bar.
  
  When <KBD><ENTER></KBD> is pressed it finalizes the drawing object under 
  drawing.

  @param event - A KeyEvent, freshly generated
  */

  @Override
  public void keyPressed( KeyEvent event )
  {
    Component component = null;
    
    if ( this.canvas == null )
    {
      this.canvas = event.getComponent();
    }
    component = this.canvas;

    /**
    * Any key other than enter drops a line study waiting for confirmation.
    */
    if ( awaitingConfirm && event.getKeyCode() != KeyEvent.VK_ENTER )
    {
      setMode( 0, component );
      awaitingConfirm = false;
      selected = null;
    }
    
    // Alt combinations are ignored after any pending confirmation has been dropped.
    if ( event.isAltDown() )
    {
      return;
    }
    
    boolean match = false;
    // With Ctrl, or while a line tool is active, C, O, H and L set snap modes 4, 1, 2 and 3, and Z
    // selects tool 9; Ctrl+H outside a line tool is left for the compression keys. Apart from that
    // Ctrl+H, these keys therefore never reach the Ctrl switch or the tool letters below.
    if ( event.isControlDown() || isLineMode(mode) )
    {
      switch ( event.getKeyCode() )
      {
        case KeyEvent.VK_C:
          snapMode = 4;
          match = true;
          break;
        case KeyEvent.VK_O:
          snapMode = 1;
          match = true;
          break;
        case KeyEvent.VK_H:
          if ( !isLineMode(mode) )
          {
            break;
          }
          snapMode = 2;
          match = true;
          break;
        case KeyEvent.VK_L:
          snapMode = 3;
          match = true;
          break;
        case KeyEvent.VK_Z:
          setMode( 9,component );
          return;
      }
	  
      // Snapping needs a TA_security as the active graph. For any other graph the snap mode is
      // reset to 5. The cursor moves backward to the nearest bar, and the system pointer follows
      // in screen coordinates.
      if ( match && snapMode != 5 )
      {
        TA_graphobject parent = currentGraph( );
        if ( parent == null )
        {
          return;
        }
        if ( ! ( parent instanceof TA_security ) )
        {
          snapMode = 5;
          return;
        }

        Point snapped = null;

        snapped = findSnapPoint( parent, getHoverX(), getHoverY(), snapMode, false );

        if ( snapped != null )
        {
          this.hoverX = snapped.x;
          hoverY = snapped.y;
        }

        // getLocationOnScreen throws IllegalComponentStateException if the component is not
        // showing.
        Point start = component.getLocationOnScreen();
        SetCursorPos( start.x + this.hoverX, start.y + hoverY );

        return;
      }

    }

    if ( event.isControlDown() )
    {
      switch ( event.getKeyCode() )
      {
        /* save and close page */
        case KeyEvent.VK_X:
          if ( pageHandler != null )
          {
              pageHandler.closeChart();
          }
          return;

        case KeyEvent.VK_T:
          if ( menuHandler != null )
          {
              menuHandler.addNewSecurity(true, StringDecoder.decode( -27064 ));
          }
          return;

        case KeyEvent.VK_A:
          if ( menuHandler != null && event.isShiftDown() )
          {
              menuHandler.addNewSecurity( false, null );
          }
          else if ( menuHandler != null )
          {
              menuHandler.DeleteAllStudies();
          }
          return;

        case KeyEvent.VK_P:
          if ( menuHandler != null )
          {
              menuHandler.ShowChartAttributes();
          }
          return;

        case KeyEvent.VK_S:
        case KeyEvent.VK_G:
          if ( menuHandler != null )
          {
              menuHandler.addIndicator();
          }
          return;

        // With tick scaling, the axis window moves one index left and keeps its width, so 20..80
        // becomes 19..79. Nothing moves when the start is already 0, and the end moves only while
        // it is above 1.
        case KeyEvent.VK_LEFT:  
          if ( ((TA_xaxis)chart.getXaxis()).isTickScaling() )
		  {
            int limitstart = ( int )( ( TA_xaxis )chart.getXaxis() ).getAxisStart();
            int limitend = ( int )( ( TA_xaxis )chart.getXaxis() ).getAxisEnd();
			
            int end = Math.min( chart.getNumberOfXaxisPoints() - 1, limitend );
			int start = limitstart;
			
            if ( start > 0 )
			{
              ( (TA_xaxis) chart.getXaxis() ).setAxisStart( --start );
              if ( end > 1 )
			  {
                ( ( TA_xaxis) chart.getXaxis() ).setAxisEnd( --end );
			  }
			}
		  }
          else
		  {
            // The current start and end dates are located by exact match in the data. A date that
            // is not found leaves the loop index at the data size. The shift happens only when
            // start is above 1.
            double limitstart = ( ( TA_xaxis )chart.getXaxis() ).getAxisStart();
            double limitend = ( ( TA_xaxis )chart.getXaxis() ).getAxisEnd();
			
			int start;
			for ( start = 0; start < chart.xd.data.size(); start++ )
			{
              if ( limitstart == chart.xd.getDataElementAt( start ).getX() )
			  {
                break;
			  }
			}
			
			if ( start > 1 )
			{
			  int end;
              for ( end = 0; end < chart.xd.data.size(); end++ )
			  {
                if ( limitend == chart.xd.getDataElementAt( end ).getX() )
			    {
				  break;
 			    }
			  }
              chart.getXaxis().setAxisStart( chart.xd.getDataElementAt( --start ).getX() );
			  if ( end > 1 )
			  {
                chart.getXaxis().setAxisEnd( chart.xd.getDataElementAt( --end ).getX() );
			  }
			}
		  }
          refresh( component );
          return;

        // The window moves right only while its end is below the last data index. The start
        // advances only if it is not already the last index.
        case KeyEvent.VK_RIGHT:  
          if ( ( ( TA_xaxis )chart.getXaxis() ).isTickScaling() )
          {
            int limitstart = ( int ) ( ( TA_xaxis ) chart.getXaxis() ).getAxisStart();
            int limitend = ( int ) ( ( TA_xaxis ) chart.getXaxis() ).getAxisEnd();
            int end = Math.min( chart.getNumberOfXaxisPoints() - 1, limitend );

            int start = limitstart;

            if ( end < chart.xd.data.size() - 1 )
            {
              if ( start < chart.xd.data.size() - 1 )
              {
                ( ( TA_xaxis ) chart.getXaxis() ).setAxisStart( ++ start );
              }
              ( ( TA_xaxis ) chart.getXaxis() ).setAxisEnd( ++ end );
            }
          }
          else
          {
            double limitstart = ( ( TA_xaxis )chart.getXaxis() ).getAxisStart();
            double limitend = ( ( TA_xaxis )chart.getXaxis() ).getAxisEnd();

            int end;
            for ( end = 0; end < chart.xd.data.size(); end++ )
            {
              if ( limitend == chart.xd.getDataElementAt(end).getX() )
              {
                break;
              }
            }
            if ( end < chart.xd.data.size() - 1 )
            {
              int start;
              for ( start = 0; start < chart.xd.data.size(); start++ )
              {
                if ( limitstart == chart.xd.getDataElementAt(start).getX() )
                {
                  break;
                }
              }
              if ( start < chart.xd.data.size() - 1 )
              {
                chart.getXaxis().setAxisStart(chart.xd.getDataElementAt(++start).getX());
              }
              chart.getXaxis().setAxisEnd(chart.xd.getDataElementAt(++end).getX());
            }
          }
          refresh(component);
          return;
      }// end of case statement
    } // end of if

    // Every Shift combination returns here, even one with no matching case. Shift+R resets the
    // range to start at 0.
    if ( event.isShiftDown() )
    {
      switch ( event.getKeyCode() )
      {
        case KeyEvent.VK_H:
          if ( menuHandler != null )
          {
              menuHandler.togglexAxisGridLines();
              return;
          }
          break;

        case KeyEvent.VK_L:
          if ( menuHandler != null )
          {
              menuHandler.ToggleLogScale(); 
              return;
          } 
	  	  break; 

        case KeyEvent.VK_Z:
          if ( menuHandler != null )
          {
              menuHandler.MaximizeRestoreChart();
              return;
          }
          break;

        case KeyEvent.VK_R: 
          chart.setEndDate( chart.getNumberOfXaxisPoints() );
          chart.setStartDate( 0 );
          refresh( component );
          return;
      }
      return;
    } // end of if

    switch ( event.getKeyCode() )
    {
      // Enter mirrors the three-click flow at the tracked cursor position. The first Enter starts
      // the line, the second sets its end point and adds it to the active graph, and the third
      // confirms it.
      case KeyEvent.VK_ENTER:
        if ( isLineMode(mode) && selected == null && !awaitingConfirm )
        {
          TA_linestudies aLine = createStudy( mode );

          aLine.setSnapPoint( snapMode );
          aLine.setStartPoint( getHoverX(), getHoverY(), chart.xd );
          aLine.startRubberBand( getHoverX(), getHoverY() + yOffset );

          selected = aLine;
          rubberBanding = false;
          component.dispatchEvent( new MouseEvent( component, MouseEvent.MOUSE_RELEASED, 1, event.getModifiers(), getHoverX(), getHoverY(), 0, false ) );
        }
        else if ( !rubberBanding && isLineMode(mode) && selected != null && !awaitingConfirm )
        { 
          ( ( TA_linestudies ) selected ).setSnapPoint( snapMode );
          ( ( TA_linestudies ) selected ).setEndPoint( getHoverX(), getHoverY(), chart.xd );
          snapMode = 5;
          ( ( TA_linestudies ) selected ).setSnapPoint( snapMode );
          currentGraph().addStudyObj( selected );
          chart.selectChart( selected );
          awaitingConfirm = true;

          component.setCursor( new Cursor( Cursor.TEXT_CURSOR ) );
          refresh( component );
        }
        else if ( awaitingConfirm && selected != null )
        {
          chart.selectChart( selected );
          awaitingConfirm = false;
          selected = null;
          component.dispatchEvent( new MouseEvent( component, MouseEvent.MOUSE_RELEASED, 1, event.getModifiers() | MouseEvent.BUTTON1_MASK, getHoverX(), getHoverY(), 0, false ) );
          setMode( 0, component );
          refresh( component );
        }
        
        break;

      // Escape drops the line in progress and any pending confirmation. It erases the crosshair if
      // one is showing and unselects everything.
      case KeyEvent.VK_ESCAPE: 
        if ( awaitingConfirm )
		{
          awaitingConfirm = false;
		}

        selected = null;
        if ( crosshair == 12 )
          drawZoomLines( component.getGraphics() );
        setMode( 0,component );
        crosshair = 0;
        chart.unselectChart( );
        refresh( component );
	    break;

      // Edit the text of the selected text object
      case KeyEvent.VK_SPACE:
      {
        // The text is unselected while the modal dialog is shown. The dialog is placed at the
        // text's top-left corner, converted from plot y to component y.
        Object object = chart.getSelectedObject();
        if ( object != null && object instanceof TA_textobject && 
               textEditable ) 
		{
          TA_textobject atextobj = ( TA_textobject ) object;

          chart.unselectChart();
          TA_gettext dialog= new TA_gettext( SDataStore.parentFrame,
                                             StringDecoder.decode( -31621 ) );
          dialog.setText( atextobj.getText() );
          Point dpoint = atextobj.getLeftTop();
          dialog.setBounds( dpoint.x, chart.background.gHeight-dpoint.y, 150, 100 );
          
          dialogOpen = true;
          dialog.show(); 
          dialogOpen = false;

          atextobj.putText( dialog.getEnteredText(), dpoint.x, 
                            chart.background.gHeight-dpoint.y,
                            chart.xd);
          chart.selectChart( atextobj );
          setMode( 0, component );
          refresh( component );
          break;
		}
        // With no editable text object selected, Space selects tool 6, the text tool.
        setMode( 6,component );
        break;
      }

      case KeyEvent.VK_PAGE_UP:
      case KeyEvent.VK_ADD:
        chart.ZoomOut();
        refresh( component );
        break;

      case KeyEvent.VK_PAGE_DOWN:
      case KeyEvent.VK_SUBTRACT:
        chart.ZoomIn();
        refresh( component );
        break;

      case KeyEvent.VK_END:
      {
        // The visible bar count is kept. For example, with start 100 and end 160 the count is 60,
        // so the window becomes the last 60 points.
        int count = chart.getEndIndex() - chart.getStartIndex();
        chart.setEndDate( chart.getNumberOfXaxisPoints() );
        chart.setStartDate( chart.getEndIndex() - count );
        refresh( component );
        break;
      }

      case KeyEvent.VK_HOME: 
      {
        // The width is kept as well. A window of 60 bars becomes 0..60.
        int count = chart.getEndIndex() - chart.getStartIndex();
        chart.setStartDate( 0 );
        chart.setEndDate( count );
        refresh( component );
        break;
      }

      case KeyEvent.VK_LEFT: 
      {
        // With a snap mode of 1 to 4 set for a line tool, the cursor steps to the previous bar's
        // value. A synthetic MOUSE_MOVED event makes mouseMoved update the rubber band, and
        // SetCursorPos moves the system pointer to match.
        if ( !rubberBanding && isLineMode(mode) && snapMode > 0 && snapMode < 5 )
        {
          TA_graphobject parent = currentGraph( );

          if ( parent != null )
          {
            if ( ! ( parent instanceof TA_security ) )
            {
              snapMode = 5;
              break;
            }

            MouseEvent fake = new MouseEvent( component, MouseEvent.MOUSE_MOVED, 1, event.getModifiers(), getHoverX(), getHoverY(), 0, false );
            Point snapped = findSnapPoint( parent, getHoverX(), getHoverY(), snapMode, false );

            if ( snapped != null && snapped.y != Double.MAX_VALUE )
            {
              fake.translatePoint ( snapped.x - getHoverX(), snapped.y - getHoverY() );
            }

            component.dispatchEvent( fake );

            Point start = component.getLocationOnScreen();
            SetCursorPos( start.x + fake.getX(), start.y + fake.getY() );
          }
          break;
        }

        Object selected;
        // Left sets extend mode 2 on a selected trendline, and Right sets mode 1. The undo record
        // is taken first. Unselecting and then reselecting makes the changed line redraw as
        // selected.
        if ( ( selected = chart.getSelectedObject() ) != null && selected instanceof TA_trendline )
        {
          chart.unselectChart();
          undoObject = selected;
          undoGraph = chart.FindGraph( chart.getGraphHandleFromStudyObject( selected ) );
          ( ( TA_trendline ) selected ).setExtendMode( 2 );
          chart.selectChart( selected );

          refresh( component );
        }
        else if ( this.hoverX != Integer.MAX_VALUE )
        {
          Plotarea activeplot = chart.getActivePlotarea();

          if ( activeplot == null )
          {
            break;
          }
          
          TA_graphobject parent = currentGraph( );

          if ( parent != null )
          {
            MouseEvent fake = new MouseEvent( component, MouseEvent.MOUSE_MOVED, 1, event.getModifiers(), getHoverX(), getHoverY(), 0, false );
            Point snapped = findSnapPoint( parent, getHoverX(), getHoverY(), snapMode, false );

            if ( snapped != null && snapped.y != Double.MAX_VALUE )
            {
              fake.translatePoint ( snapped.x - getHoverX(), yOffset );
            }

            component.dispatchEvent( fake );

            Point start = component.getLocationOnScreen();
            SetCursorPos( start.x + fake.getX(), start.y + fake.getY() );
          }
        }

	    break;
      }

	  case KeyEvent.VK_RIGHT: 
      {
        if ( !rubberBanding && isLineMode(mode) && snapMode > 0 && snapMode < 5 )
        {
          TA_graphobject parent = currentGraph( );
          if ( parent != null )
          {
            if ( ! ( parent instanceof TA_security ) )
            {
              snapMode = 5;
              break;
            }

            MouseEvent fake = new MouseEvent( component, MouseEvent.MOUSE_MOVED, 1, event.getModifiers(), getHoverX(), getHoverY(), 0, false );
            Point snapped = findSnapPoint( parent, getHoverX(), getHoverY(), snapMode, true );

            if ( snapped != null )
            {
              fake.translatePoint ( snapped.x - getHoverX(), snapped.y - getHoverY() );
            }

            component.dispatchEvent( fake );

            Point start = component.getLocationOnScreen();
            SetCursorPos( start.x + fake.getX(), start.y + fake.getY() );
          }
          break;
        }

        Object selected;
        if ( ( selected = chart.getSelectedObject() ) != null && selected instanceof TA_trendline )
        {
          chart.unselectChart();
          undoObject = selected;
          undoGraph = chart.FindGraph( chart.getGraphHandleFromStudyObject( selected ) );
          ( ( TA_trendline ) selected ).setExtendMode( 1 );
          chart.selectChart( selected );
          refresh( component );
        }
        else if ( this.hoverX != Integer.MAX_VALUE  )
        {
          Plotarea activeplot = chart.getActivePlotarea();

          if ( activeplot == null )
          {
            break;
          }

          TA_graphobject parent = currentGraph( );

          if ( parent != null )
          {
            MouseEvent fake = new MouseEvent( component, MouseEvent.MOUSE_MOVED, 1, event.getModifiers(), getHoverX(), getHoverY(), 0, false );
            Point snapped = findSnapPoint( parent, getHoverX(), getHoverY(), snapMode, true );

            if ( snapped != null )
            {
              fake.translatePoint ( snapped.x - getHoverX(), yOffset );
            }

            component.dispatchEvent( fake );

            Point start = component.getLocationOnScreen();
            SetCursorPos( start.x + fake.getX(), start.y + fake.getY() );
          }
        }

        break;
      }

      case KeyEvent.VK_A:
        setMode( 4, component );
        break;

      case KeyEvent.VK_B: 
        chart.changeAllSecurityPlotTypes( 0 );
        refresh( component );
        break;

      case KeyEvent.VK_C: 
        setMode( 7, component );
        break;

      case KeyEvent.VK_F:
        setMode( 5,component );
        break;

      case KeyEvent.VK_H: 
        if ( !event.isControlDown() )
          setMode( 3, component );
        break;

      case KeyEvent.VK_I:
        setMode( 14, component );
        break;

      case KeyEvent.VK_J: 
        chart.changeAllSecurityPlotTypes( 2 );
        refresh( component );
	    break;

      case KeyEvent.VK_L:
        chart.changeAllSecurityPlotTypes( 1 );
        refresh( component );
        break;

      case KeyEvent.VK_O:
        if ( menuHandler != null )
        {
            menuHandler.ChangeTemplate();
        }
        break;

      case KeyEvent.VK_P:
        chart.createParallelLine();
        refresh( component );
        break;

      case KeyEvent.VK_R:
        setMode( 15, component );
        break;

      case KeyEvent.VK_S:
        setMode( 13, component );
        break;

      case KeyEvent.VK_T: 
        setMode( 1, component );
        break;

      case KeyEvent.VK_U: 
        chart.changeAllSecurityPlotTypes( 3 );
        refresh( component );
	    break;

      case KeyEvent.VK_V: 
        setMode( 2, component );
        break;

      case KeyEvent.VK_X:
        // Crosshair mode is switched on only when cursorMode is 0, and off otherwise.
        setCrosshair( crosshair == 0, component );
        break;

      case KeyEvent.VK_Z:
        toggleWindowZoom( component );
        break;

	  /* if the key pressed is the delete key */
      case KeyEvent.VK_DELETE:
      {
        // The selected object is removed from every graph that holds it. The undo record keeps the
        // last graph that matched.
        Object object;
        if ( ( object = chart.getSelectedObject() ) != null )
        {
          chart.unselectChart();

          for ( int i=0; i < chart.Graphs.size(); i++ )
          {
            if ( ( ( TA_graphobject )
              ( chart.Graphs.elementAt( i ) ) ).obj.contains( object ) )
            {
              undoObject = object;
              undoGraph = chart.Graphs.elementAt( i );
              ( ( TA_graphobject ) chart.Graphs.elementAt( i ) ).obj
                                     .removeElement( object );
            }
          }
          clearSelected();
          refresh( component );
        }
        break;
      }
	}

    /**
    * Compression changes for the base security.
    */
    if ( menuHandler != null )
    {
      TA_graphobject myGraph;
      if ( ( myGraph = ( TA_graphobject ) chart.FindGraph( chart.getBaseSecurity() ) ) == null )
      {
        return;
      }

      switch ( event.getKeyCode() )
      {
        case KeyEvent.VK_A:
          if ( event.isControlDown() && event.isShiftDown() )
          {
              menuHandler.addNewSecurity( false, null );
          }
          event.consume();
          return;

        // D, E, M, Q, W and Y apply a compression only when the base graph's name ends with the
        // decoded suffix. The H and M cases test a second suffix and also require Ctrl. The key is
        // consumed either way.
        case KeyEvent.VK_D:
          if ( myGraph.getName().endsWith( StringDecoder.decode( -27064 ) ) )
          {
              menuHandler.doCompression( 2 );
          }
          event.consume();
          return;

        case KeyEvent.VK_E:
          if ( myGraph.getName().endsWith( StringDecoder.decode( -27064 ) ) )
          {
              menuHandler.doCompression( 6 );
          }
          event.consume();
          return;

        case KeyEvent.VK_H:
          if ( event.isControlDown() && myGraph.getName().endsWith( StringDecoder.decode( 4890 ) ) )
          {
              menuHandler.doCompression( 1 );
          }
          event.consume();
          return;

        case KeyEvent.VK_M:
          if ( myGraph.getName().endsWith( StringDecoder.decode( -27064 ) ) )
          {
              menuHandler.doCompression( 4 );
          }
          else if ( event.isControlDown() && myGraph.getName().endsWith( StringDecoder.decode( 4890 ) ) )
          {
              menuHandler.doCompression( 0 );
          }
          event.consume();
          return;

        case KeyEvent.VK_Q:
          if ( myGraph.getName().endsWith( StringDecoder.decode( -27064 ) ) )
          {
              menuHandler.doCompression( 5 );
          }
          event.consume();
          return;

        case KeyEvent.VK_W:
          if ( myGraph.getName().endsWith( StringDecoder.decode( -27064 ) ) )
          {
              menuHandler.doCompression( 3 );
          }
          event.consume();
          return;

        case KeyEvent.VK_Y:
          if ( myGraph.getName().endsWith( StringDecoder.decode( -27064 ) ) )
          {
              menuHandler.doCompression( 7 );
          }
          event.consume();
          return;

        case KeyEvent.VK_F2:
          menuHandler.deleteWindow();
          refresh( component );
          event.consume();
          return;
      }
    }
  }
  
  /**
   * Declared native: calling it without a loaded implementation throws UnsatisfiedLinkError. The
   * coordinates are screen coordinates.
   */
  public native static boolean SetCursorPos( int x, int y );

  /**
  This method toggles the zooming of the active window.
  
  @param component - The chart component to repaint
  */

  private void toggleWindowZoom( Component component )
  {
    // The flag is flipped first, so zoomActiveWindow receives the new state.
    zoomActive = !zoomActive;
    chart.zoomActiveWindow( zoomActive );
    refresh( component );
  }
  
      
  /**
   * The handler is used for popups, menu shortcuts, compression keys and saving studies after a
   * release. Passing null turns all of these off.
   */
  public void setMaximizeRestoreChart ( PopupMenuInterface menuobj )
  {
      this.menuHandler = menuobj;
  }
}
