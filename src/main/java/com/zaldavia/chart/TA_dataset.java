package com.zaldavia.chart;

import java.io.Serializable;

public class TA_dataset extends Dataset implements Serializable, Cloneable
{

	/**
	 *  additional field for representing the cumulative volume
	 */
	public double cummulativeVolume = 0;
	public int timeOffset;
	/**
	 *	This attribute will hold information abt. nature of compression of data
	 */
	public int typeOfCompression = Integer.MAX_VALUE;
	/**
	 * This attribute will hold information abt. level of compression of data
	 */
	public int unitsOfCompression = Integer.MAX_VALUE;
	/**
	 * Name of the data file
	 */
	public String dataFileName;
	/**
	 * Set when the datums also carry trades, traded value and open interest
	 */
	public boolean isExtended = false;;
	/** Compression Types */
	public static final int MINUTE = 0;
	public static final int HOURLY = 1;
	public static final int DAILY = 2;
	public static final int WEEKLY = 3;
	public static final int MONTHLY = 4;
	public static final int QUARTERLY = 5;
	public static final int HALFYEARLY = 6;
	public static final int YEARLY = 7;

	/**
	 * Field positions for a datum: open, high, low, close, volume, traded value, number of trades
	 * and open interest.
	 */
	public static final int OPEN = 0;
	public static final int HIGH = 1;
	public static final int LOW = 2;
	public static final int CLOSE = 3;
	public static final int VOLUME = 4;
	public static final int TRADEDVAL = 5;
	public static final int NOOFTRADES = 6;
	public static final int OPENINT = 7;

    public void insertDatum(TA_datum inDatum) {
           int i;
            double rawX;

           rawX = inDatum.getX();

           if(getData().size() > 0) {
               if (rawX < ((TA_datum) data.firstElement()).getX()) {
                   data.insertElementAt(inDatum, 0);
               } else if (rawX > ((TA_datum) getDataElementAt(data.size() - 1)).getX()) {
                   data.addElement(inDatum);
               } else {
                   for (i = 0; i < data.size()-1; i++) {
                       if(rawX < ((TA_datum) data.elementAt(i)).getX() || rawX > ((TA_datum) data.elementAt(i+1)).getX())
                            continue;

                       // Example: with x values 1, 3, 5, inserting 4 goes at index 2, and
                       // inserting 3 does nothing.
                       if(rawX == ((TA_datum) data.elementAt(i)).getX() || rawX == ((TA_datum) data.elementAt(i+1)).getX())
                           return;

                       data.insertElementAt(inDatum, (i + 1));
                       return;
                   }
               }
           }else {
               // An empty dataset takes the datum as it is.
               data.addElement(inDatum);
           }
    }

	TA_dataset()
	{
		super();
	}

	TA_dataset(Globals globals)
	{
		super();
		this.globals = globals;
	}

	TA_dataset(String name, double[] dataset, boolean sortDatums, Globals globals)
	{
		super(name, dataset, sortDatums, globals);
	}

	TA_dataset(String name, double[] dataset, String[] labels, boolean sortAugmentedDatums, Globals globals)
	{
		super(name, dataset, labels, sortAugmentedDatums, globals);
	}

	TA_dataset(String name, double[] cDataset, double[] hDataset, double[] lDataset, double[] oDataset, int vDataset, Globals globals)
	{
		super(name, cDataset, hDataset, lDataset, oDataset, vDataset, globals);
	}

	TA_dataset(String name, double[] cDataset, double[] hDataset, double[] vDataset, int sDataset, Globals globals)
	{
		super(name, cDataset, hDataset, vDataset, sDataset, globals);
	}

	TA_dataset(String name, double[] cDataset, double[] hDataset, double[] vDataset, String[] sDataset, int unused, Globals globals)
	{
		super(name, cDataset, hDataset, vDataset, sDataset, unused, globals);
	}

	TA_dataset(String name, double[] cDataset, double[] hDataset, String[] lDataset, int unused, Globals globals)
	{
		super(name, cDataset, hDataset, lDataset, unused, globals);
	}

	TA_dataset(String name, double[] cDataset, String[] hDataset, int unused, Globals globals)
	{
		super(name, cDataset, hDataset, unused, globals);
	}

	TA_dataset(String name, double[] Dataset, int unused, Globals globals)
	{
		super(name, Dataset, unused, globals);
	}

	TA_dataset(String name, double[] cDataset, double[] hDataset, int unused, Globals globals)
	{
		super(name, cDataset, hDataset, unused, globals);
	}

	TA_dataset(String name, double xDataset[], double yDataset[], Globals globals)
	{
		// The base constructor fills data with plain datums. They are replaced with TA_datum so
		// the OHLC getters work.
		super(name, xDataset, yDataset, globals);
		// The only diff is that we take TA_datum as the object in the Ta_dataset
		this.getData().removeAllElements();
		for(int i = 0; i <xDataset.length; i++)
		{
			TA_datum datum = new TA_datum(xDataset[i], yDataset[i], globals);
			this.getData().addElement(datum);
		}
	}

	TA_dataset(String name, double xDataset[], double yDataset[], double hDataset[], double lDataset[], double oDataset[], double vDataset[],	Globals globals)
	{
		super(name, xDataset, yDataset, hDataset, lDataset, 0, globals);
		// The only diff is that we take TA_datum as the object in the Ta_dataset
		this.getData().removeAllElements();
		for(int i = 0; i <xDataset.length; i++)
		{
			TA_datum datum = new TA_datum(xDataset[i], yDataset[i], hDataset[i], lDataset[i], oDataset[i], vDataset[i], globals);
			this.getData().addElement(datum);
			// cummulativeVolume is the running sum of every volume added, here and in addDatum.
			cummulativeVolume += vDataset[i];	// cummulative volume
		}

	}

	TA_dataset(String name, double xDataset[], double yDataset[], double hDataset[], double lDataset[], double oDataset[], double vDataset[], double nDataSet[], double tDataset[], double iDataset[], Globals globals)
	{
		super(name, xDataset, yDataset, hDataset, lDataset, 0, globals);
		// The only diff is that we take TA_datum as the object in the Ta_dataset
		this.getData().removeAllElements();
		for(int i = 0; i <xDataset.length; i++)
		{
			TA_datum datum = new TA_datum(xDataset[i], yDataset[i], hDataset[i], lDataset[i], oDataset[i], vDataset[i],
							nDataSet[i], tDataset[i], iDataset[i], globals);
			this.getData().addElement(datum);
			cummulativeVolume += vDataset[i];	// cummulative volume
		}
		// Marks that each datum also carries trades, traded value and open interest.
		isExtended = true;
	}

	/**
	 * Set the Compression Type & units
	 */
	public void setCompressionType(int type, int units)
	{
		typeOfCompression = type;
		unitsOfCompression = units;
	}


	/**
	 * Exact-match search over data sorted by ascending x. It returns the index, or
	 * Integer.MAX_VALUE when no datum has this x.
	 */
	public int bSearch(double inX)
	{
		int low, high, mid, retVal;
		low = 0;
		high = size() - 1;

		if (addElement(inX, low) == 0)
			return low;
		else if (addElement(inX, high) == 0)
			return high;

		// Both ends were already checked, so the search starts at index 1.
		low = 1;
		while (high > low)
		{
			// Example: with x values 1, 3, 5, 7, 9 and a search for 5, low=1 and high=4 give
			// mid=2, which matches.
			mid = low + (high - low) / 2;
			retVal = addElement(inX, mid);
			if (retVal < 0)
			{
				low = mid + 1; // below the range
			} else if (retVal == 0)
			{
				return mid; //found
			} else if (retVal > 0)
			{
				high = mid - 1; // above the range
			}
		}
		if (addElement(inX, high) == 0)
			return high; // high found
		else if (addElement(inX, low) == 0)
			return low; // low found
		return (Integer.MAX_VALUE);
	}



	/**
	 * Return the compression type
	 */
	public int getCompressionType()
	{
		return typeOfCompression;
	}

	public void setDataFileName(String fileName)
	{
		dataFileName = fileName;
	}

	public String getDataFileName()
	{
		return dataFileName;
	}

	/**
	 * Compares the datum at start with inX: 0 if equal, -1 if it lies at or below inX (search
	 * right), 1 if above (search left).
	 */
	private int addElement(double inX, int start)
	{
		if (((TA_datum) getDataElementAt(start)).getX() == inX)
		{
			return (0);
		} else if (((TA_datum) getDataElementAt(start)).getX() <= inX)
		{
			return (-1); //bottom half of array
		}
		return (1); //top half of array
	}

	/**
	 * Return the number of elements in the data vector
	 */
	public int size()
	{
		return data.size();
	}

	/**
	 * Return the compression units
	 */
	public int getCompressionUnits()
	{
		return unitsOfCompression;
	}

	/**
	 * Add a datum to the data dataset
	 */
	public void addDatum(double x, double y, double y2, double y3,
						double y4, double y5, Globals globals)
	{
		TA_datum datum = new TA_datum(x, y, y2, y3, y4, y5, globals);
		data.addElement(datum);
		// add t the cummulative volume
		cummulativeVolume += y5;
	}

	/**
	 * Add an extended datum to the data dataset
	 */
	public void addDatum(double x, double y, double y2, double y3,
						double y4, double y5, double y6, double y7, double y8, Globals globals)
	{
		TA_datum datum = new TA_datum(x, y, y2, y3, y4, y5, y6, y7, y8, globals);
		data.addElement(datum);
		// add t the cummulative volume
		cummulativeVolume += y5;
	}
}
