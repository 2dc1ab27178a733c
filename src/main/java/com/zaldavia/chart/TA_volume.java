/*
 * Volume study holding one dataset of (x, volume) points, drawn as sticks on its own y axis. The
 * first addDataPoint builds the dataset from that point, puts it in slot 0 of the axis datasets
 * and creates the stick plot. Later calls insert points, optionally with individual colours.
 * scaleYaxis recomputes the axis range from getMinMaxYvalues when the visible x range or the scale
 * flag changes. Lookups return Double.MAX_VALUE when there is no data.
 */
package com.zaldavia.chart;

import text.StringDecoder;

import java.awt.Color;
import java.text.NumberFormat;

/**
 *  A volume study, plotted as sticks.
 */

public class TA_volume extends TA_graphobject {

@Override
public void Initialize() {
	Dataset[] datasets = new Dataset[2];


	yAxis	= new TA_axis(datasets, false, P);
	// Autoscaling is off because scaleYaxis sets the range itself.
	yAxis.setAutoScale(false);

	// the stick plot object is created when the first data point is added
	pObj	= null;

	}

	/**
	 * Returns the name with the up colour and, for an exact x match, the volume formatted with no
	 * fraction digits. It returns null when there is no dataset or no exact match.
	 */
	@Override
	public String[] getValue(double date) {
		int i;

		String[] ret = new String[2];

		NumberFormat nf = NumberFormat.getNumberInstance();
		nf.setMaximumFractionDigits(0);

		if (d == null)
			return null;

		ret[0] = Name + StringDecoder.decode(4400) + pObj.getUpColor(0).getRGB();

		for(i = 0; i<d.getData().size(); i++)
			if(date == d.getDataElementAt(i).getX()) {

				ret[1] = StringDecoder.decode(-31635) + nf.format(d.getDataElementAt(i).getY()) + StringDecoder.decode(4400) + pObj.getUpColor(0).getRGB();

				break;

			}

		// i equals the size only when the loop ended without a match.
		if(i == d.getData().size())
			return null;
		else
			return ret;
	}

TA_volume  (String study_Name, AxisInterface yAxis , Plotarea draw_Area, Background background, Globals globals,int pivot, TechnicalChart chrt) {

super(study_Name, yAxis, draw_Area, background, globals, pivot, chrt);

}

public void addDataPoint(double xValue,double yValue){
		addDataPoint(xValue,yValue,null);

	}
public void updateLastDataPoint(double xValue,double yValue) {
	updateLastDataPoint(xValue,yValue,null);

}
public void addDataPoint(double xValue,double yValue,Color here) {

	TA_datum aDatum;

	if (d == null) {
		double[] xval = new double[1];
		double[] yval = new double[1];
		xval[0] = xValue;
		yval[0] = yValue;
	 	d = new TA_dataset(Name , xval , yval , G);
	 	d.setName(Name);
	 	d.getGc().setLineColor(Color.black);

	 	Dataset[] dataSets 	= yAxis.getDatasets();
		dataSets[0]	= d;
		yAxis.setDatasets(dataSets);
		pObj = new TA_stick(dataSets , xAxis , yAxis , P );
	 	setColor(upColor,downColor);
	 	((TA_stick)pObj).setDoClip(true);
	  	((TA_stick)pObj).setUseDisplayList(false);

	}
	else {
	
		aDatum = new TA_datum(xValue,yValue,G);
		if (here != null) {
			aDatum.getGc().setLineColor(here);
			((TA_stick)pObj).setIndividualColors(true);
		}
		d.insertDatum(aDatum);
	}


}

/**
 * Replaces the last point rather than appending. Individual colours are switched on even when no
 * colour is given.
 */
public void updateLastDataPoint(double xValue,double yValue,Color there){
	if (d == null){
		return;
	}
	((TA_stick)pObj).setIndividualColors(true);
  TA_datum lastPoint = (TA_datum) d.data.lastElement();
	if(d	== null)
		return;
  d.data.removeElement(lastPoint);
  TA_datum aDatum = new TA_datum(xValue,yValue,G);
  if (there != null) {
	  aDatum.getGc().setLineColor(there);
  }

  d.data.addElement(aDatum);

}
/**
 * With tick scaling, the axis start and end are indexes and are converted to x values, with the
 * end capped at the last element. The results cover dependent graphs, visible points and
 * horizontal lines.
 */
@Override
public double[]	getMinMaxYvalues(){

	double[] retval = new double[2];

	double max	= -Double.MAX_VALUE;
	double min	= Double.MAX_VALUE;

	double startD = xAxis.getAxisStart();
	double endD = xAxis.getAxisEnd();
	// Remembered so scaleYaxis can skip work when the x range is unchanged.
	startDate = startD;
	endDate   = endD;

	if(((TA_xaxis) xAxis).isTickScaling()){
		startD = ((TA_datum)xAxis.getDatasets()[0].getDataElementAt((int)startD)).getX();
		if(endD  < xAxis.getDatasets()[0].data.size()){
			endD   = ((TA_datum)xAxis.getDatasets()[0].getDataElementAt((int)endD)).getX();
		}else{
			endD = ((TA_datum)xAxis.getDatasets()[0].getDataElementAt(xAxis.getDatasets()[0].data.size()-1)).getX();
		}

	}

	if (dependentGraphs != null)
		for (int i = 0; i < dependentGraphs.size(); i++) {
		   double[] retMinMax = ((TA_graphobject)dependentGraphs.elementAt(i)).getMinMaxYvalues();
 		  min =Math.min(retMinMax[0],min);
 		  max =Math.max(retMinMax[1],max);
		}



	for(int i = 0 ; i < d.data.size() ; i++) {

			if ( (( TA_datum ) d.data.elementAt( i )).getX() <  startD )
				continue;

			if ( (( TA_datum ) d.data.elementAt( i )).getX()  >  endD )
				continue;

		   min	= Math.min(min,(( TA_datum ) d.data.elementAt(i)).y);

		   max	= Math.max(max,(( TA_datum ) d.data.elementAt(i)).y);

		   // Points past endD were skipped above, so this breaks only on x equal to endD.
		   if (( (( TA_datum ) d.data.elementAt( i )).getX()  >=  endD ))
			break;

	}

	for (int i=0; HorizPoints != null && i<HorizPoints.size(); i++) {
		min = Math.min(min, ((Double)HorizPoints.elementAt(i)).doubleValue());
		max = Math.max(max, ((Double)HorizPoints.elementAt(i)).doubleValue());
	}

	// No values gives the range 0 to 1, and a single value v gives v-1 to v+1.
	if (min == Double.MAX_VALUE)
		min = 0;
	if (max == -Double.MAX_VALUE)
		max = 1;
	if (min == max){
		min -= 1;
		max += 1;
	}

	// leave about five pixels of room above the highest value
	double extraSpace = 0;
	// For a range of 0 to 1000 and a plot 200 pixels tall, the headroom is 5*1000/200 = 25, so max
	// becomes 1025.
	if(P.urY > P.llY){
		if ( ((P.urY - P.llY) * B.gHeight) <= 1)
				extraSpace = 0;
		else
			extraSpace = 5d * (max - min) / ((P.urY - P.llY) * B.gHeight);
	}
	max += extraSpace;

	min = Math.floor(min);
	max = Math.ceil(max);

	retval[0] = min;
	retval[1] = max;
	return retval;
}

/**
 * Looks up by index rather than by x.
 */
public double getVolume(int date) {



	 if (d == null)
		return Double.MAX_VALUE;

	if (date >= d.getData().size())
		return Double.MAX_VALUE;


	return ((TA_datum)	d.getDataElementAt(date)).getY();
}

public double getLastVolume() {

 	if (d == null)
		return Double.MAX_VALUE;

	return	((TA_datum) d.getDataElementAt(d.getData().size() - 1)).getY();

}

 public double getVolume(double date )	 {

 	if (d == null)
		return Double.MAX_VALUE;

	int day;
	// A getDatum result at or above Integer.MAX_VALUE means no matching x.
	if ((day = getDatum(date)) >=  Integer.MAX_VALUE)
		return Double.MAX_VALUE;
	else
		return ((TA_datum)	d.getDataElementAt(day)).getY();
}
 
 
@Override
public void scaleYaxis(){

		if(d == null){
			return;
		}

		if(xAxis.getAxisEnd() == endDate && xAxis.getAxisStart() == startDate && !yAxisScaleModified)
			return;

		yAxisScaleModified = false;

		double[] limits = getMinMaxYvalues(); // in case of dependent graphs

		yAxis.setAxisStart(limits[0]);
		yAxis.setAxisEnd(limits[1]);


}

/**
 * Valid only after the first addDataPoint has created the stick plot.
 */
@Override
public Transform getDataXm() {

	return ((TA_stick)pObj).dataXfm;

}
}
