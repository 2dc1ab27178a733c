/*
 * Places a text label on a chart plot area and keeps its four corners in data coordinates, so the
 * label follows the data when the axes rescale. putText measures the text with the chart's font
 * metrics and clamps its pixel box to the plot area. It then converts the corners through the
 * owning graph object's transform and snaps their x values to x values in the base dataset. draw
 * and getLeftTop map the first corner back to pixels. startMove and then repeated Move calls drag
 * an XOR rubber band. toString writes delimited fields in the order the five-argument constructor
 * reads them after its skipped first token.
 */
package com.zaldavia.chart;

import text.StringDecoder;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.io.Serializable;
import java.util.StringTokenizer;

public class TA_textobject implements Serializable{

	public static final int	StudyType	= 4;

	/**
	 * Seeds the position that the next Move call XOR-draws over as the previous rectangle.
	 */
	public void startMove(int oldx, int oldy)	{
		dragX = oldx;
		dragY = oldy;
	}

	private 	Point 				leftTop;
	/**
	 * Pixel top of the box, set by putText to the bottom-derived y after clamping.
	 */
	private 	int					top;
	/**
	 * Pixel left of the box from putText. Under tick scaling it is replaced by the bar index of
	 * the first corner, which draw and getLeftTop then use as the x value.
	 */
	private 	int					left;
	private 	int					ht;
	private 	int					wd;
	private 	int					noOfCols	= 20;

	/**
	 * Corners built in putText: dataPt from (left, top), dataPt1 from (left+width, top), dataPt2
	 * from (left+width, top+height), dataPt3 from (left, top+height).
	 */
	private 	Datum 				dataPt;
	private 	Datum 				dataPt1;
	private 	Datum 				dataPt2;
	private 	Datum 				dataPt3;

	private 	TechnicalChart        chart;
	private 	TA_graphobject 		 graphObject;

	private 	Transform 			dataXm;
	private 	Plotarea 			plotarea;
	private 	Color 				fg	= Color.green;
	private 	Color 				bg	= Color.white;
	private 	Font 				font	= null;
	private 	String 				fontName	= null;
	private 	int					pointSize;
	private 	String 				fontStyle	= null;

	private 	Color 				rubberColor	= Color.black;

	/**
	 * Transient, so not serialized; position of the last rubber band rectangle drawn by Move.
	 */
	private 	transient int		dragX;
	private 	transient int		dragY;

	private 	String 				Text;
	private 	String 				Owner;
	private  	int					Handle;
	/**
	 * Padding added to the measured text size in putText and again to the box size in Move and
	 * draw.
	 */
	private int hMargin = 4;
	private int vMargin =  4;

	private boolean 	useDisplayList = true;

	private boolean visible = true;
	public void setDisplayList(boolean yesNo){

		useDisplayList = yesNo;
	}

	public void setBackgroundColor(Color color) {

		bg	= color;
	}

	public Color getBackgroundColor() {

		return bg;
	}

	/**
	 * Limits y to the band between llY and urY times the background height. For example, llY 0.1,
	 * urY 0.9 and height 500 give the range 50 to 450.
	 */
	private int clampY(int y){

			if (y < plotarea.llY*chart.background.gHeight)
				return (int)(plotarea.llY*chart.background.gHeight);
			if ( y > plotarea.urY*chart.background.gHeight)
				return (int)(plotarea.urY*chart.background.gHeight);
			return y;

	}

	/**
	 * Same as clampY but horizontal; the bounds are truncated to int before comparing.
	 */
	private int clampX(int x){

		if( x < (int)(plotarea.llX*chart.background.gWidth))
			return (int)(plotarea.llX*chart.background.gWidth);
		if ( x > (int)(plotarea.urX*chart.background.gWidth))
			return (int)(plotarea.urX*chart.background.gWidth);
		return x;
  }

  public AxisInterface getxAxis(){

		return graphObject.getxAxis();
  }

	 public AxisInterface getyAxis(){

		return  graphObject.getyAxis();
  }

   public String getText(){
			return Text;

   }

   public void setText(String displayText){
	       Text = displayText;
   }



	public String getOwner() {
		return Owner;
	}

	public void setOwner(String owner) {
		Owner = owner;
	}

	public int getHandle() {
		return Handle;
	}

	public String getFontName() {
		return fontName;
	}

	public void setForegroundColor(Color color) 	{
		fg	= color;
	}

	public Color getForegroundColor() {
		return fg;
	}

	/**
	 * The arrays trace the box edge in one direction: dataPt, dataPt3, dataPt2, dataPt1.
	 */
	public Dataset getLinePoints()
	{
			//order  1st pt , 2nd pt, BL , BR
		double[] xvalues = new double[4];
		double[] yvalues = new double[4];
		xvalues[0] = dataPt.getX();
		yvalues[0] = dataPt.getY();
		xvalues[3] = dataPt1.getX();
		yvalues[3] = dataPt1.getY();
		xvalues[2] = dataPt2.getX();
		yvalues[2] = dataPt2.getY();
		xvalues[1] = dataPt3.getX();
		yvalues[1] = dataPt3.getY();

		return new Dataset(StringDecoder.decode(-31735), xvalues, yvalues, chart.getGlobals());

	}

	 /**
	  * The incoming x is taken as the left edge; the right edge is clamped and dragX is derived
	  * back from it. The incoming y is the bottom edge, clamped in screen terms. With height 500,
	  * llY 0.1 and urY 0.9, y stays in 50 to 450, and dragY is y minus the box height.
	  */
	 public void Move(Graphics g, int xPos, int yPos)	{
		Color	color	= g.getColor();

		xPos = clampX(xPos+wd+hMargin);

		if (yPos > ((1.0-plotarea.llY)*chart.background.gHeight) )
			yPos = (int)((1.0-plotarea.llY)*chart.background.gHeight);
		else if(yPos < ((1.0-plotarea.urY)*chart.background.gHeight))
			yPos = (int)((1.0-plotarea.urY)*chart.background.gHeight);

		// erase the old rubber band rectangle and draw the new one in XOR mode
		g.setColor(rubberColor);
		g.setXORMode(Color.white);
		g.drawRect(dragX, dragY, wd+hMargin, ht+vMargin);
		dragX = xPos - (wd + hMargin);
		dragY = yPos - (ht + vMargin);
		g.drawRect(dragX, dragY, wd+hMargin, ht+vMargin);
		// Restores colour and paint mode so later drawing on the shared Graphics is not XORed.
		g.setColor(color);
		g.setPaintMode();
	}

	public String getFontStyle() {

		return fontStyle;
	}

	 /**
	  * Recomputes the pixel position on every call, so the label tracks axis changes. Log y values
	  * go through log10 first, matching the pow(10, …) applied in putText.
	  */
	 public void draw(Graphics g){

		double tempStartDate=0;
		Transform	xm  = graphObject.getDataXm();
		boolean isLogAxis  = ((TA_axis) graphObject.yAxis).getLogScale();

		if (!visible)
			return;

		Color colr				= g.getColor();
		Font fOld	= g.getFont();
		if (font != null) {
			 g.setFont(font);
		}

		if(((TA_xaxis) chart.getXAxis()).isTickScaling()){
			// dataPt.x is saved because it is swapped for the index below and must be restored
			// after drawing.
			tempStartDate = dataPt.x;
			// with tick scaling the stored left index is used as the x value
			dataPt.x = left;
		}

		Point lt = xm.point(dataPt.x, (isLogAxis?java.lang.Math.log(dataPt.y)/java.lang.Math.log(10):dataPt.y));
		Point rb = new Point(lt.x + wd+this.hMargin , lt.y + ht+this.vMargin);

		g.setColor(fg);

		// Clips to the plot area, whose top in screen coordinates is (1-urY) times the height.
		g.setClip((int)(plotarea.llX*chart.background.gWidth),
						(int)((1.0-plotarea.urY)*chart.background.gHeight),
						(int)((plotarea.urX - plotarea.llX)*chart.background.gWidth),
						(int)((plotarea.urY-plotarea.llY)*chart.background.gHeight));
		FontMetrics fm = font!=null?g.getFontMetrics(font):g.getFontMetrics();

		// The baseline sits one font height plus half the vertical margin below the top, and the
		// text is indented by half the horizontal margin.
		plotarea.gc.drawSmartString(g, lt.x + hMargin/2, lt.y+fm.getHeight()+ this.vMargin/2,
					3, 0, fm, Text);

		// Resets the clip to the whole background before registering the box and returning.
		g.setClip(0,0,chart.background.gWidth, chart.background.gHeight );

		// The registered box runs from lt to rb, the text size plus one more margin each way.
		if (useDisplayList)
		chart.globals.displayList.addRectangle(this,lt,rb);

		if(((TA_xaxis) chart.getXAxis()).isTickScaling()){
			dataPt.x = tempStartDate;
		}

		g.setColor(colr);
		g.setFont(fOld);

	}

	  /**
	   * Sets no position or corners; putText must run before draw, getLeftTop or getLinePoints.
	   */
	  TA_textobject(String Text, int handle, TA_graphobject GraphObject, TechnicalChart chrt) {
			super();
			this.Text = Text;
			Owner = new String("");
			chart	= chrt;
			graphObject = GraphObject;
			Handle = handle;
			plotarea = chart.getActivePlotarea();
	  }



	  /**
	   * Malformed or short input throws from the number parsing or from nextToken.
	   */
	  TA_textobject(String studyInfo, int handle, TA_graphobject GraphObject, TechnicalChart chrt, Plotarea plt){

			String token;
			StringTokenizer st;

			st =  new StringTokenizer(studyInfo);

			chart = chrt;
			graphObject = GraphObject;
			Handle = handle;
			plotarea = plt;
			// the first field is skipped
			st.nextToken(StringDecoder.decode(4905));
			Text = st.nextToken(StringDecoder.decode(4905));
			Owner =	new String("");
			token = st.nextToken(StringDecoder.decode(4905));
			top =  new Integer(token).intValue();
			token = st.nextToken(StringDecoder.decode(4905));
			left =  new Integer(token).intValue();
			token = st.nextToken(StringDecoder.decode(4905));
			ht = new Integer(token).intValue();
			token = st.nextToken(StringDecoder.decode(4905));
			wd = new Integer(token).intValue();
			token = st.nextToken(StringDecoder.decode(4905));
			noOfCols = new Integer(token).intValue();
			token = st.nextToken(StringDecoder.decode(4905));
			// Each corner takes two consecutive tokens, x then y.
			dataPt = new Datum((new Double(token)).doubleValue(), (new Double(st.nextToken(StringDecoder.decode(4905)))).doubleValue(),chart.getGlobals());
			dataPt1 = new Datum((new Double(st.nextToken(StringDecoder.decode(4905)))).doubleValue(), (new Double(st.nextToken(StringDecoder.decode(4905)))).doubleValue(),chart.getGlobals());
			dataPt2 = new Datum((new Double(st.nextToken(StringDecoder.decode(4905)))).doubleValue(), (new Double(st.nextToken(StringDecoder.decode(4905)))).doubleValue(),chart.getGlobals());
			dataPt3 = new Datum((new Double(st.nextToken(StringDecoder.decode(4905)))).doubleValue(), (new Double(st.nextToken(StringDecoder.decode(4905)))).doubleValue(),chart.getGlobals());
			token	 = st.nextToken(StringDecoder.decode(4905));
			// Colours are stored as the int from getRGB, as toString writes them.
			fg = new Color((new Integer(token)).intValue());
			token = st.nextToken(StringDecoder.decode(4905));
			rubberColor = new Color((new Integer(token)).intValue());
			token = st.nextToken(StringDecoder.decode(4905));
			hMargin = new Integer(token).intValue();
			// nextToken() with no argument keeps the delimiter set by the previous
			// nextToken(String) call.
			token = st.nextToken();
			vMargin = new Integer(token).intValue();
			fontName	= st.nextToken();
			// toString writes this sentinel when no font name is set. Parsing stops here, leaving
			// font null so draw uses the Graphics font.
			if (fontName.equalsIgnoreCase(StringDecoder.decode(17524)))
				return;
			fontStyle		= st.nextToken();
			pointSize		= new Integer(st.nextToken()).intValue();

			// The style sentinel becomes an empty style, which setFont treats as plain.
			setFont(fontName, pointSize , (fontStyle.equalsIgnoreCase(StringDecoder.decode(17524))?""  : fontStyle));

  }

  	public String displayString(){

	 	 return Text;
 	}

 /**
  * Every field, including the last, is followed by the delimiter. Corner x values are written as
  * stored, and the tick-scaling index is written separately as left.
  */
 public String toString(){
 	 String data	= new String(StringDecoder.decode(-31671) + Text + StringDecoder.decode(4905));
 	 data				+= top + StringDecoder.decode(4905);
 	 data				+= left + StringDecoder.decode(4905);
 	 data				+= ht + StringDecoder.decode(4905);
 	 data				+= wd + StringDecoder.decode(4905);
 	 data				+= noOfCols + StringDecoder.decode(4905);
 	 data				+= dataPt.x + StringDecoder.decode(4905);
 	 data				+= dataPt.y + StringDecoder.decode(4905);
 	 data				+= dataPt1.x + StringDecoder.decode(4905);
 	 data				+= dataPt1.y + StringDecoder.decode(4905);
 	 data				+= dataPt2.x + StringDecoder.decode(4905);
 	 data				+= dataPt2.y + StringDecoder.decode(4905);
 	 data				+= dataPt3.x + StringDecoder.decode(4905);
 	 data				+= dataPt3.y + StringDecoder.decode(4905);

 	 data				+= fg.getRGB() + StringDecoder.decode(4905);
 	 data				+= rubberColor.getRGB() + StringDecoder.decode(4905);
 	 data				+= hMargin + StringDecoder.decode(4905);
 	 data       += vMargin +StringDecoder.decode(4905);

 	 data				+= ((fontName != null && fontName.trim().length()!=0)?fontName:StringDecoder.decode(17524)) +StringDecoder.decode(4905);
 	 data       += ((fontStyle != null && fontStyle.trim().length()!=0)?fontStyle:StringDecoder.decode(17524)) +StringDecoder.decode(4905);
 	 data				+= String.valueOf(pointSize) +StringDecoder.decode(4905);
 	 return	data;

	}

	public TechnicalChart  getChart(){

		return chart;

	}

	public void setVisible(boolean value)
	{
		visible = value;
	}

	/**
	 * Does the same pixel mapping as draw without drawing, swapping in left under tick scaling and
	 * restoring dataPt.x afterwards.
	 */
	public Point getLeftTop()
	{
		double tempStartDate=0;
		Transform	xm  = graphObject.getDataXm();
		boolean isLogAxis  = ((TA_axis) graphObject.yAxis).getLogScale();

		if(((TA_xaxis) chart.getXAxis()).isTickScaling()){
			tempStartDate = dataPt.x;
			// with tick scaling the stored left index is used as the x value
			dataPt.x = left;
		}

		Point lt = xm.point(dataPt.x, (isLogAxis?java.lang.Math.log(dataPt.y)/java.lang.Math.log(10):dataPt.y) );
			if(((TA_xaxis) chart.getXAxis()).isTickScaling()){
				dataPt.x = tempStartDate;
			}
		return lt;

	}

	public int getPointSize() 	{
		return pointSize;
	}

	/**
	 * Tokens of the style are matched case-insensitively. One name adds 1 and the other adds 2,
	 * the values of Font.BOLD and Font.ITALIC, so both together give 3. Styles of zero or one
	 * character give plain.
	 */
	public void setFont(String fontN, int size, String style)	{
		int	sty	= 0;

		if (style.length() > 1)	{
			StringTokenizer	st	= new StringTokenizer(style, StringDecoder.decode(4402));

			while (st.hasMoreTokens()){
				String	token	= st.nextToken();

				if (token.equalsIgnoreCase(StringDecoder.decode(-31683)))
					++sty;
				else if (token.equalsIgnoreCase(StringDecoder.decode(-31678)))
					sty += 2;
			}
		}
		else
			sty	+= 0;

		font = new Font(fontN, sty, size);
		fontStyle		= style;
		pointSize		= size;
		fontName= fontN;

	}

	public void setNumberOfColumns(int i){
		noOfCols = i;

	}

	public void setPlotarea(Plotarea plotarea)	{
		this.plotarea = plotarea;
	}

	public Plotarea getPlotarea()
	{
		return plotarea;
	}

   /**
    * Does nothing when the base data or the transform is null.
    */
   public	void putText(String ntext, int Xposition,int Yposition,TA_dataset baseGraphdata){

		FontMetrics fm ;

		   double xPixel ;
		   double yPixel ;
			   double start=0;
			   double end =0;

		Transform	xm  = graphObject.getDataXm();
		boolean isLogAxis  = ((TA_axis) graphObject.yAxis).getLogScale();

		if (baseGraphdata == null || xm == null)
			return;
		// Integer.MAX_VALUE in either coordinate means reuse the position stored by the last call
		// that passed real coordinates.
		if ( (Xposition == Integer.MAX_VALUE)  || (Yposition == Integer.MAX_VALUE)){
			if (leftTop != null){
				Xposition = (int)leftTop.getX();
				Yposition = (int)leftTop.getY();
			}
		}
		else
			leftTop = new Point(Xposition, Yposition);


		this.Text = ntext;
		if (font != null)
			fm = chart.g.getFontMetrics(font);
		else
			fm		= chart.g.getFontMetrics();
		
		// The measured size already includes one margin, so the box built from it adds a second
		// margin each way.
		wd = fm.stringWidth(Text) + hMargin;
		ht = fm.getHeight()+ vMargin;

		 // Flips y from bottom-up to screen coordinates. With height 500, Yposition 100, ht 20 and
		 // vMargin 4, yPixel is 376 and top ends at clampY(400) = 400.
		 yPixel = chart.background.gHeight - Yposition - ht - this.vMargin;
		 xPixel = Xposition;

		top = clampY((int)yPixel);
		top = clampY(top + ht + this.vMargin);

		// Clamps the right edge, then derives the left edge and clamps that too. With the range 80
		// to 720, X 700 and a box width of 64, the right edge 764 becomes 720 and left becomes
		// 656.
		xPixel = clampX(clampX((int)xPixel + wd + hMargin) - wd -hMargin);

		left = (int)xPixel;

			 Point point1 = new Point( left, top );

			 Point point2 = new Point( left+wd+hMargin, top);

			 Point point3 = new Point( left+wd+hMargin,  top + ht + this.vMargin);

			 Point point4 = new Point( left,  top + ht + this.vMargin);


			 // On a log axis, yValue returns log10 of the data, so pow(10, …) recovers the stored
			 // value.
			 dataPt = new Datum( xm.xValue( point1.x ), (isLogAxis?Math.pow(10,xm.yValue( point1.y )) :xm.yValue( point1.y )) ,chart.getGlobals());

				dataPt1 = new Datum( xm.xValue( point2.x ), (isLogAxis?Math.pow(10,xm.yValue( point2.y )) :xm.yValue( point2.y )),chart.getGlobals());

				dataPt2 = new Datum( xm.xValue( point3.x ),(isLogAxis?Math.pow(10,xm.yValue( point3.y )) :xm.yValue( point3.y )) ,chart.getGlobals());

				dataPt3 = new Datum( xm.xValue( point4.x ) ,  (isLogAxis?Math.pow(10,xm.yValue( point4.y )) :xm.yValue( point4.y )),chart.getGlobals());

	// Under tick scaling x is a bar index, and each corner's x becomes the base dataset's x at
	// that index. The right side rounds up a fraction within one bar of left: left 12 and 12.4
	// give 13, while 15.7 gives 15. The index is capped at the last element.
	if(((TA_xaxis) chart.getXAxis()).isTickScaling()){

				left = (int)Math.floor(dataPt.x);
				dataPt.x = baseGraphdata.getDataElementAt(left).getX();


				int value =0;
				if((dataPt1.x-left)<1 && (dataPt1.x-left)>0){
					value =(int)Math.ceil(dataPt1.x);
				}else{
					value = (int)dataPt1.x;
				}
				if(value>=baseGraphdata.data.size()){
					value=baseGraphdata.data.size()-1;
				}
				dataPt1.x = baseGraphdata.getDataElementAt(value).getX();
				dataPt2.x = dataPt1.x;

				int bottomLeft = (int)Math.floor(dataPt3.x);
				dataPt3.x = baseGraphdata.getDataElementAt(bottomLeft).getX();
         return;

			}
    else{
		// snap the first corner point that lies in [start, end) to start
		for(int jLoop=0; jLoop < baseGraphdata.getData().size()-1;jLoop++){
		  Datum dataOfBaseGraph = baseGraphdata.getDataElementAt(jLoop);

		   start = dataOfBaseGraph.getX();
		   end   = baseGraphdata.getDataElementAt(jLoop+1).getX();

		// A match on a corner ends the checks for this interval, so later corners lying in the
		// same interval keep their x.
		if(dataPt.x==start){
			continue;
		}
		else if(dataPt.x>start && dataPt.x<end){
			dataPt.x = start;
			continue;
		}
		 if(dataPt1.x==start){
				continue;
		 }
		 else if(dataPt1.x>start && dataPt1.x<end){
			dataPt1.x = start;
				continue;

		 }
		 if(dataPt2.x==start){
				continue;
		 }
		 else if(dataPt2.x>start && dataPt2.x<end){
			dataPt2.x = start;
				continue;
		 }
		 if(dataPt3.x==start){
				continue;
		 }
		 else if(dataPt3.x>start && dataPt3.x < end){
			dataPt3.x = start;
				continue;
		 }
	  }
	  return;
   }
  }

}
