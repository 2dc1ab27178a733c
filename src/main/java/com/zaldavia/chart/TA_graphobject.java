package com.zaldavia.chart;

import text.StringDecoder;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Shape;
import java.io.Serializable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Class for defining a graph object
 */
public abstract class TA_graphobject implements Serializable
{
	protected String   Name;
	protected int      Handle;
	protected TA_dataset d;
	protected AxisInterface   xAxis, yAxis;
	protected Plotarea   P;
	protected Globals    G;
	protected Background B;
	
	protected Vector obj = null;
	protected int ObjectHandle = 1;

	// y panel vars
	protected boolean isYaxisVis = false;

	public static final int RIGHT = 3;
	public static final int LEFT = 1;

	// transform and scaling
	protected TA_plotobject pObj;
	protected TechnicalChart chart;
	
	protected double startDate, endDate;
	
	protected boolean yAxisScaleModified = false;  
	
	protected Vector HorizPoints;
	private Color  HorizColor = Color.cyan;
		
	public Color upColor   = Color.blue;
	public Color downColor = Color.cyan;
	
	public boolean isVisible = true;
	
	Vector dependentGraphs = null;
	
	/**
	 * this method sets the owner of the given study. 
	 * @param studyHandle the handle of the study we want to check on.
	 * @param owner the owner of the study.
	 */
	public void setStudyOwner(int studyHandle, String owner) 
	{
		// Only the first study with the handle is changed; with no match nothing happens.
		for(int i = 0; i < obj.size(); ++i)
		{
			Object tempObj = obj.elementAt(i);
			if(tempObj instanceof TA_textobject)
			{
				if (((TA_textobject)tempObj).getHandle() == studyHandle) 
				{
					((TA_textobject)tempObj).setOwner(owner);
					return;
				}
			} 
			else if(tempObj instanceof TA_linestudies)
			{
				if (((TA_linestudies)tempObj).getHandle() == studyHandle) 
				{
					((TA_linestudies)tempObj).setOwner(owner);
					return;
				}
			}
		}
	}
	
	/**
	 * this method returns the owner of the given study. 
	 * @param studyHandle the handle of the study we want to check on.
	 * @return the owner of the study, or "" if no study has this handle.
	 */
	public String getStudyOwner(int studyHandle) 
	{
		String ret = new String("");
		
		for(int i = 0; i < obj.size(); ++i)
		{
			Object tempObj = obj.elementAt(i);
			if(tempObj instanceof TA_textobject)
			{
				if (((TA_textobject)tempObj).getHandle() == studyHandle) 
				{
					return ((TA_textobject)tempObj).getOwner();
				}	
			}
			else if(tempObj instanceof TA_linestudies)
			{
				if (((TA_linestudies)tempObj).getHandle() == studyHandle) 
				{
					return ((TA_linestudies)tempObj).getOwner();
				}
			}
		}
		return ret;
	}	
	
	/**
	 * This method deletes all user-studies from this dataset
	 *
	 */
	public void deleteAllStudies()
	{
		obj.removeAllElements();
	}
	
	
	/**
	 * This method sets the font of the yaxis
	 */
	public void setYaxisFont(Font f)
	{
		if (yAxis == null)
			return;
			
		if (f == null)
			return;
		
		yAxis.setLabelFont(f);
	}
	
	/**
	 * This method returns the Handle
	 * of this Study
	 */
	public int getHandle()
	{
		return (Handle);
	}
	
	/**
	 * This method is the responsible of adding a new drawing study to the vector
	 * @param tObj - the study object - it can be any object.
	 */
	public void addStudyObj(Object tObj)
	{
		obj.addElement(tObj);
	}
	
	
	/**
	 * This method returns an handle to the study, or Integer.MAX_VALUE if it is not found
	 */
	public int getStudyHandleFromObject(Object tempObj)
	{
		if ((obj.contains(tempObj)))
		{
			if (tempObj instanceof TA_textobject)
				return (((TA_textobject)tempObj).getHandle());
			else if (tempObj instanceof TA_linestudies)
				return (((TA_linestudies)tempObj).getHandle());
				
		}
		// Also returned for an object that is in the list but is neither a text object nor a line
		// study.
		return (Integer.MAX_VALUE);
	}
	
	public void setHorizontalLineColor(Color c)
	{
		HorizColor = c;
	}
	
	public Color getHorizontalLineColor()
	{
		return (HorizColor);
	}
	
	public void replaceIndividualColors(Color color1, Color color2)
	{
		if (d == null)
			return;
		
		for (int i=0; i<d.data.size(); i++)
		{
			TA_datum T = (TA_datum)d.getDataElementAt(i);
			if (T.getGc().getLineColor() == color1 || (color1 != null && color1.equals(T.getGc().getLineColor())))
				T.getGc().setLineColor(color2);
		}
	}
	
	/**
	 * This method finds the corrosponding date in the 
	 * graph and returns the Index in the dataset.
	 * If there is no dataset, it returns Integer.MAX_VALUE
	 */
	protected int getDatum(double date)
	{
		// Integer.MAX_VALUE marks that there is no dataset to search.
		if (this.d == null)
			return (Integer.MAX_VALUE);

		return(this.d.bSearch(date));
	}

	/**
	 * This method gets the Yaxis Color
	 * @return a COlor value.
	 */
    public Color getYaxisColor()
    {
    	return(yAxis.getLabelColor());
    }

	/**
	 * This method sets the Yaxis Color
	 * @param c The Color (java.awt.Color)
	 */
    public void setYaxisColor(Color c)
    {
    	Gc linegc = yAxis.getLineGc();
    	// With no line gc, the label color is left unchanged too. With no tick gc, the label and
    	// line colors are already set.
    	if (linegc == null)
    		return;
    	yAxis.setLabelColor(c);
    	linegc.setLineColor(c);
    	linegc = yAxis.getTickGc();
    	if (linegc == null)
    		return;
    	linegc.setLineColor(c);
    }
    
	/**
	 * This method sets whether the yaxis has a visible
	 * axisline or not
	 */
	public void setYaxisLineOn(boolean flag)
	{
		((TA_axis)yAxis).setAxisLineOn(flag);
	}
	
	/**
	 * This method gets the xAxis drawing object
	 */
	public AxisInterface getxAxis()
	{
	    return(xAxis);
	}
	
	/**
	 * This method is the responsible of deleting a drawing study
	 * @param tObj - the Study to be deleted - can be any Object.
	 */
	 public void deleteStudy(Object tObj)
	 {
	 	obj.removeElement(tObj);
	 	tObj = null;
	 }
	
	/** 
	 * This method returns a string for a Serialized of all the elements in the Dataset.
	 */
	public String studyToString()
	{
		String studyString = new String();
		Object tempObj;

		// Only text objects and line studies are written. Each is followed by the separator, and
		// an empty list gives "".
		for(int i=0; i<obj.size(); i++)
		{	
			tempObj = obj.elementAt(i);
			if (tempObj instanceof TA_textobject)
				studyString += ((TA_textobject)tempObj).toString() +
							   StringDecoder.decode(11472) ;
			else if (tempObj instanceof TA_linestudies)
				studyString += ((TA_linestudies)tempObj).toString() +
							   StringDecoder.decode(11472) ;
		}

		return(studyString);
	}
	
	/** 
	 * This method returns a string for the corrosponding Serialized Study.
	 */
	public String studyToString(int StudyHandle)
	{
		String studyString = null;
		Object tempObj;

		for(int i=0; i<obj.size(); i++)
		{	
			tempObj = obj.elementAt(i);
			if (tempObj instanceof TA_textobject)
			{				
				if (((TA_textobject)tempObj).getHandle() == StudyHandle)
					return (((TA_textobject)tempObj).toString());
			}
			else if (tempObj instanceof TA_linestudies)
			{
				if (((TA_linestudies)tempObj).getHandle() == StudyHandle)
					return (((TA_linestudies)tempObj).toString());
			}
		}
		// Returns null when no study matches, while getStudyOwner() returns "".
		return(studyString);	
	}
	
	/**
	 * This method removes the dependent graph.
	 */
	public void deleteDependentGraph(TA_graphobject ta_graph)
	{
		// Does nothing if no dependent graph was ever added.
		if ((ta_graph == null) || (dependentGraphs == null))
			return;
		dependentGraphs.removeElement(ta_graph);
	}
	
	/**
	 * This method returns the value strings that correspond to the given y value.
	 */
	public abstract String[] getValue(double mouseY);
	

	/**
	 * Return the Individual Colors flag value
	 */
	public boolean getIndividual()
	{
		return (pObj.getIndividualColors());
	}
	
	/**
	 * This method intializes the scaling params of the graphobject.
	 */
	public void initScaling() 
	{ 
		// Zero marks both dates as not yet set.
		startDate = endDate = 0; 
	}

	/**
	 * Set the Individual Colors flag value
	 */
	public void setIndividual(boolean val)
	{
		pObj.setIndividualColors(val);
	}

	/**
	 * Gets the date at the index specified into the dataset held.
	 * @param index
	 * @return The date at the index.
	 */
	public double getDate(int index)
	{
		if (d == null)
			return (Double.MAX_VALUE);
		if (index >= d.data.size())
			return (Double.MAX_VALUE);
		return ((TA_datum)d.getDataElementAt(index)).getX();
	}
	
	public double getLastDate()
	{
		// This needs at least one datum in the dataset.
		if (d != null)
			return ((TA_datum)d.getDataElementAt(d.data.size()-1)).getX();
		else
			return (Double.MAX_VALUE);
	}

	/**
	 * This method delets all the horizontal lines defined.
	 */
	public void deleteHorizontalLines()
	{
		if (HorizPoints == null)
			return;
		HorizPoints.removeAllElements();
	}

	/**
	 * Get the min and max value in the y axis
	 */
	public abstract double[] getMinMaxYvalues();

	/**
	 * Get the dataset of this graph
	 */
	public Dataset getDataset()
	{
		return (d);
	}

	/**
	 * This method returns an Object of the Study from the handle of it 
	 */
	public Object getStudyObjectFromHandle(int StudyHandle)
	{
		
		for(int i=0; i<obj.size(); i++)
		{
			Object tempObj = null;
			
			if ((tempObj = obj.elementAt(i)) != null)
			{
				if (tempObj instanceof TA_textobject)
				{			
					if (((TA_textobject)tempObj).getHandle() == StudyHandle)
						return(tempObj);	
				}
				else if (tempObj instanceof TA_linestudies)
				{
					if (((TA_linestudies)tempObj).getHandle() == StudyHandle)
						return(tempObj);	
				}		
			}
		}
		return(null);
	}


	/**
	 * This method draws the horizontal lines.
	 * @param g - The Graphics object.
	 * 
	 */
	public void drawHorizontalLines(Graphics g)
	{
		Point p[] = new Point[2];
		double value;		
		
		if (HorizPoints == null)
			return;
			
		if (HorizPoints.size() > 0)
		{
			for(int i=0; i<HorizPoints.size(); i++)
			{
				value = ((Double)HorizPoints.elementAt(i)).doubleValue();
	
				// Log axes are scaled in log10 units, so the value is converted the same way. A
				// value of zero or less gives -Infinity or NaN.
				if (((TA_axis)yAxis).getLogScale()) 
					value = Math.log(value)/Math.log(10);
				
				P.getGc().setLineColor(HorizColor);
				// Each line spans the whole x axis at a fixed y value.
				p[0] = pObj.getDataXm().point(xAxis.getAxisStart(), value);
				p[1] = pObj.getDataXm().point(xAxis.getAxisEnd(),value);
				P.getGc().setLineWidth(1);
				P.getGc().drawLine(g, p[0], p[1]);
			}
		}
	}
	
	/**
	 * This method returns the number of data points into the dataset.
	 * @return int - number of data points.
	 */	
	public int getNumOfDataPoints()
	{
		if (d != null)
		return (d.data.size());
	
		return (0);
	}
	
	public Plotarea getPlotarea()
	{
		return P;
	}

	/**
	 * Sets the PlotArea of this graph.
	 * @param pA - The plot area.
	 */
	public void setPlotarea(Plotarea pA)
	{
		// yAxis and pObj are used before the obj null check, so both must be set before this is
		// called.
		P = pA;		
		((TA_axis)yAxis).setPlotarea(pA);
		pObj.setPlotarea(pA);
		
		if (obj == null)
			return;

		for(int i=0; i<obj.size(); i++)
		{
			Object tempObj = obj.elementAt(i);
			if (tempObj instanceof TA_linestudies)
				((TA_linestudies)tempObj).setPlotarea(pA);
			else if (tempObj instanceof TA_textobject)
				((TA_textobject)tempObj).setPlotarea(pA);		
		}
	}

	/**
	 * Clear all data points of this Graph Dataset
	 */
	public void clearAllDataPoints()
	{
		if (d != null)
		d.getData().removeAllElements();
	}
	
	/**
	 * Utility to draw out user defined elements (i.e. - study objects) into the graph
	 * @param graphics
	 */
	public void drawStudies(Graphics graphics)
	{
		Object tempObj;
		
		if(obj != null)
		{
			for(int i=0; i < obj.size(); ++i)
			{
				// Text objects are always drawn; line studies only when visible.
				if((tempObj = obj.elementAt(i)) instanceof TA_textobject)
					((TA_textobject)tempObj).draw(graphics);
				else
				{
					if (((tempObj = obj.elementAt(i)) instanceof TA_linestudies))
						if	(((TA_linestudies)tempObj).isVisible())
							((TA_linestudies)tempObj).draw(graphics);
				}
			}
		}
	}
	
	public void setYaxisScaleModified(boolean yAxisScaleModified)
	{
		this.yAxisScaleModified = yAxisScaleModified;
	}
	
	/**
	 * Returns the YAxis Grid Gc LineColor
	 * @return the YAxis Grid Gc LineColor
	 */
	public Color getYaxisGridColor()
	{
		return(yAxis.getGridGc().getLineColor());
	}
	
	/**
	 * This method shuold be implemented by TA_graph subclasses. It returns the x-y transformation matrix.
	 * @return 
	 */
	public abstract Transform getDataXm();
	
	
	/**
	 * Sets the YAxis Grid Gc LineColor
	 * @param c The color.
	 */
	public void setYaxisGridColor(Color c)
	{
		yAxis.getGridGc().setLineColor(c);
	}
	
	
	/**
	 * This method is used for setting the visibility of the Y-Axis.
	 * @param flag - true if yaxis visible
	 */
	public void setYaxisVisible(boolean flag)
	{
	    isYaxisVis = flag;
	}

	/**
	 * This method is used for getting the visibility of the Y-Axis.
	 * @return boolean - true if yaxis visible
	 */
	public boolean getYaxisVisible()
	{
	    return(isYaxisVis);
	}
	
	/**
	 * This Method returns the Plotobject of this graph.
	 * @return The pObj - The Plotobject.
	 */
	public TA_plotobject getPlotObject()
	{
		return pObj;
	}

	/**
	 * This method returns the color of the downbars
	 */
	public Color getDnColor()
	{
		return(pObj.getDnColor(0));
	}
	
	/**
	 * This method gets the Yaxis drawing object
	 */
	public AxisInterface getyAxis()
	{
	    return(yAxis);
	}
	
	/**
	 * This method gets the Yaxis drawing object
	 */
	public AxisInterface getYaxis()
	{
	    return yAxis;
	}	
	
	/**
	 * This method scaled the y axis according to the data values
	 */
	public abstract void scaleYaxis();	
	
	/**
	 * Utility to initialize the object
	 */
	public abstract void Initialize();
	
	/**
	 * This method returns a String containing all the handles of the
	 * study objects related to the corrosponding Dataset, separated 
	 * by StringDecoder.decode(4905).
	 */
	public String listStudyHandles()
	{
		int StudyHandle = Integer.MAX_VALUE;
		String RetString = new String();
		Object tempObj;
		
		for(int i=0; i<obj.size(); i++)
		{
			tempObj = obj.elementAt(i);
			
			if (tempObj instanceof TA_textobject)
				StudyHandle = ((TA_textobject)tempObj).getHandle();
			else if (tempObj instanceof TA_linestudies)
				StudyHandle = ((TA_linestudies)tempObj).getHandle();

			// An element that is neither a text object nor a line study repeats the previous
			// handle, or Integer.MAX_VALUE if it comes first. Every handle, including the last, is
			// followed by the separator.
			RetString += StudyHandle +  StringDecoder.decode(4905);
		}
		return(RetString);
	}
	
	/**
	 * This method receives a string taken from a previous serialization of the 
	 * specific dataset and uses it to create back the drawing objects.
	 * @param SerializedString - The string of the drawing objects taken from serilization.
	 * @return int - the new handle generated for the study.
	 */
	public int createStudyFromString(String SerializedString)
	{
		Plotarea p = getPlotarea();
		
		// This splits on the same separator that studyToString() appends after every study, so
		// that output can be fed back here.
		StringTokenizer parser = new StringTokenizer(SerializedString, StringDecoder.decode(11472));
		
		int CurrToken   = 0;
		String TmpString = null;
		
		// Returns Integer.MAX_VALUE without a plot area; no study is created then.
		if (p == null)
			return(Integer.MAX_VALUE);

		while (true)
		{
			try
			{ 
				TmpString = parser.nextToken();
			}
			catch(NoSuchElementException e)
			{
				break;
			} 	
		
			// The first character of each token must be a digit that picks the study type: 1 cycle
			// lines, 2 fan lines, 3 Fibonacci arcs, 4 text, 5 trendline, 9 retracement lines. Any
			// other digit is skipped, and a non-digit first character makes parseInt throw
			// NumberFormatException.
			CurrToken = Integer.parseInt(String.valueOf(TmpString.charAt(0)));	
			
			switch (CurrToken)
			{
				// Each new study takes the next handle from the chart-wide counter, so handles
				// stay unique across graphs.
				case 1: addStudyObj(new TA_cyclelines(TmpString,
									  		    chart.ObjectHandle++,
									      	    this,
									      	    chart,
									      	    p));
						break;
				case 2: addStudyObj(new TA_fanlines(TmpString,
									  		    chart.ObjectHandle++,
									      	    this,
									      	    chart,
									      	    p));
						break;
				case 3: addStudyObj(new TA_fibonacciarcs(TmpString,
									  		    chart.ObjectHandle++,
									      	    this,
									      	    chart,
									      	    p));
						break;
				case 4: addStudyObj(new TA_textobject(TmpString,
												chart.ObjectHandle++,
												this,
												chart,
												p));
						break;
				case 5: addStudyObj(new TA_trendline(TmpString,
												chart.ObjectHandle++,
												this,
												chart,
												p));
						break;
				case 9: addStudyObj(new TA_retracementlines(TmpString,
												chart.ObjectHandle++,
												this,
												chart,
												p));
						break;
				default:break;
						/* default for CurrToken */
			}
		}
		// This is the handle of the last study this call created. If none was created, it is one
		// less than the chart's next handle.
		return (chart.ObjectHandle-1);
	}
	
	/**
	 * This method returns the display string of the study with the given handle.
	 * @param StudyHandle - The Study handle.
	 * @return String - The display String, or null if there is no such study.
	 */
	public String getStudyDisplayString(int StudyHandle)
	{
		Object		tempObj;
		
		if ((tempObj = getStudyObjectFromHandle(StudyHandle)) == null)
			return(null);
		
		
		if (tempObj instanceof TA_textobject)
			return(((TA_textobject)tempObj).displayString());
			
		if (tempObj instanceof TA_linestudies)
			return(((TA_linestudies)tempObj).displayString());	

		return(null);
	}
	
	public String getName()
	{
		return (Name);
	}
	
	public void setName(String s)
	{
		Name = s;
	}

	public boolean getYaxisMinTickVisible()
	{
		return yAxis.getMinTickVis();
	}
	
	public boolean getYaxisGridVisible()
	{
		return yAxis.getGridVis();
	}
	
	public void setYaxisMinTickVisible(boolean b)
	{
		yAxis.setMinTickVis(b);
	}
	
	public void setYaxisGridVisible(boolean b)
	{
		yAxis.setGridVis(b);
	}
   
	public void draw(Graphics g)
	{
		// Scaling comes first so the axis start, end and tick counts used below are current.
		scaleYaxis();

		Shape origClip = g.getClip();
		if (isYaxisVis)
		{
			// clip this yAxis with a rectangle slightly bigger
			// than the plotarea; otherwise this might not e possible
			// as part of the yAxis will be "eaten" by another panel
			double graphHeight = (P.getUrY() - P.getLlY()) * chart.getBackground().gHeight;
			Font f = yAxis.getLabelFont();
			double labelHeight;
			
			if (f != null)
				labelHeight = g.getFontMetrics(f).getHeight();
			else
				labelHeight = g.getFontMetrics().getHeight();
				
			int numLabels = (int)java.lang.Math.floor(graphHeight/labelHeight);

            // Labels are capped by the major tick count, so a tall panel never shows more labels
            // than ticks.
            yAxis.setNumLabels(Math.min(numLabels, yAxis.getNumMajTicks()));
            yAxis.setNumGrids(yAxis.getNumMajTicks());

			yAxis.setLabelFormat(1);
			
			//num after decimal point
				double start, end;
			// On a log axis, start and end are held as base-10 exponents, so they are raised back
			// to data values before the range test.
			if (((TA_axis)yAxis).getLogScale())
			{
				start = Math.pow(10, yAxis.getAxisStart());
				end = Math.pow(10, yAxis.getAxisEnd());
			}
			else
			{
				start = yAxis.getAxisStart();
				end = yAxis.getAxisEnd();
			}

			// A data range under 10, for example 98.5 to 104, gets two decimals; wider ranges show
			// whole numbers.
			if (end - start < 10)
				yAxis.setLabelPrecision(2);
			else
				yAxis.setLabelPrecision(0);
			
			// Screen y runs downward, hence 1 - urY. The clip starts one label height above the
			// plot top so the top label is not cut off. With urY 0.8, gHeight 500 and a 15 px
			// label, the top is 85.
			g.setClip(0, (int)((1 - P.urY)*B.gHeight)- (int)labelHeight, B.gWidth,
				        (int)((P.urY - P.llY)*B.gHeight + labelHeight - 1));
			yAxis.draw(g);
		}			
				// This clip is the plot area plus 2% of the background height below it (10 px at
				// gHeight 500).
				g.setClip((int)(P.llX * B.gWidth), (int)((1 - P.urY)*B.gHeight),
					(int)((P.urX - P.llX)*B.gWidth),
					(int)((P.urY - P.llY + 0.02)*B.gHeight));
				
				// The drawing order puts horizontal lines over the data and studies over both.
				pObj.draw(g);
				drawHorizontalLines(g);
				drawStudies(g);			
		// The caller's clip is restored so later painting is not limited to this panel.
		g.setClip(origClip);
	}
   
	/**
	 * Initializes the graph object with its name, axis, plot area and chart.
	 */
	TA_graphobject(String Name, AxisInterface xAxis, Plotarea plotarea, Background background, Globals globals, int Handle, TechnicalChart chart)
	{
		this.Name = Name;
		// yAxis, d and pObj are not set here; methods that use them need them assigned first.
		this.chart = chart;
		this.xAxis = xAxis;
		this.P = plotarea;
		this.G = globals;
		this.B = background;
		initScaling();
		// The study list always exists after construction, so study methods can use obj directly.
		obj = new Vector();
		this.Handle = Handle;
	}
	
	/**
	 * Grabs the color of this object.
	 * @return the color of this object.
	 */
    public java.awt.Color getColor()
    {
		if (d != null)	
		{	
			// With individual colors, the second-to-last datum is used when there are more than
			// two. With an empty dataset, elementAt(-1) throws.
			if (pObj.getIndividualColors() == false)
				return(d.getGc().getLineColor());	
			else
				if (d.data.size() > 2)
					return(((TA_datum)d.data.elementAt(d.data.size()-2)).getGc().getLineColor());
				else
					return (((TA_datum)d.data.elementAt(d.data.size()-1)).getGc().getLineColor());
		}
		else
			return (Color.white);
    }

	/**
	 * Sets the color of this object.
	 * @param the new color.
	 */
    public void setColor(java.awt.Color c)
    {
		if (d != null)
	    	d.getGc().setLineColor(c);
    }

	/**
	 * Sets the color of this object.
	 * @param c1 the updown color.
	 * @param c2 the downbar color.
	 */
    public void setColor(java.awt.Color c1, java.awt.Color c2)
    {
    	// The fields are stored even when there is no plot object yet; only series 0 of the plot
    	// object is recolored.
    	upColor = c1;
    	downColor = c2;
    	
	    if (pObj == null)
	    	return;
    	
    	pObj.setColors(0, c1, c2);	
    }

	/**
	 * Grabs the color of the up color of this object.
	 * @return The updown color of this object.
	 */
    public java.awt.Color getUpColor()
    {
		return (pObj.getUpColor(0));
    }
    
    public void addDependentGraph(TA_graphobject graph)
    {
    	if (graph == null)
    		return;
    	
    	if (dependentGraphs == null)
    		dependentGraphs = new Vector();
    	
    	dependentGraphs.addElement(graph);	
    }
    
	/**
	 * This method is the responsible of adding a horizontal line to this dataset.
	 * @param Point - The Horizintal line point.
	 */
	public void addHorizontalLine(double Point)
	{
		// The list is created lazily on the first added line.
		if (HorizPoints == null)
			HorizPoints = new Vector();
		
		HorizPoints.addElement(new Double(Point));	
	}
	
	/**
	 * Adds a copy of the given trendline as a new study.
	 */
	public void createParallelLine(TA_trendline tl)
	{
		// This handle comes from the chart-wide counter, as in createStudyFromString().
		addStudyObj(tl.duplicate(StringDecoder.decode(-31875), chart.ObjectHandle++, 0, 50, d));
	}
	
	
	/**
	 * This method returns the place where the yaxis currently is.
	 */
	public int getYaxisSide()
	{
		return(yAxis.getSide());
	}
	
	
	/**
	 * This method the Yaxis side
	 * @param side The side
	 */
	public void setYaxisSide(int side)
	{
		yAxis.setSide(side);
	}

}
