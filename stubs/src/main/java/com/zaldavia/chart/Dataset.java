package com.zaldavia.chart;

import java.util.Vector;

/**
 * Stand-in for the missing chart library's Dataset: a named, ordered Vector of Datum with one Gc
 * for the whole series. Constructors without x values number the points from 0.
 */
public class Dataset
{
	public Vector data = new Vector();
	public Gc gc;
	public Globals globals;
	public String name;

	public Dataset()
	{
		gc = new Gc(null);
	}

	public Dataset(String name, double[] x, double[] y, Globals globals)
	{
		this(name, globals);
		for (int i = 0; i < x.length; i++)
			data.addElement(new Datum(x[i], y[i], globals));
	}

	public Dataset(String name, double[] x, double[] y, int xType, Globals globals)
	{
		this(name, x, y, globals);
	}

	public Dataset(String name, double[] y, int xType, Globals globals)
	{
		this(name, y, false, globals);
	}

	public Dataset(String name, double[] y, boolean sort, Globals globals)
	{
		this(name, globals);
		for (int i = 0; i < y.length; i++)
			data.addElement(new Datum(i, y[i], globals));
	}

	public Dataset(String name, double[] y, String[] labels, boolean sort, Globals globals)
	{
		this(name, globals);
		for (int i = 0; i < y.length; i++)
			data.addElement(new Datum(i, y[i], labels[i], false, globals));
	}

	public Dataset(String name, double[] y, String[] labels, int xType, Globals globals)
	{
		this(name, y, labels, false, globals);
	}

	public Dataset(String name, double[] x, double[] y, String[] labels, int xType, Globals globals)
	{
		this(name, globals);
		for (int i = 0; i < x.length; i++)
			data.addElement(new Datum(x[i], y[i], labels[i], xType, globals));
	}

	public Dataset(String name, double[] x, double[] y, double[] y2, int xType, Globals globals)
	{
		this(name, globals);
		for (int i = 0; i < x.length; i++)
			data.addElement(new Datum(x[i], y[i], y2[i], xType, globals));
	}

	public Dataset(String name, double[] x, double[] y, double[] y2, String[] labels, int xType, Globals globals)
	{
		this(name, globals);
		for (int i = 0; i < x.length; i++)
			data.addElement(new Datum(x[i], y[i], y2[i], labels[i], xType, globals));
	}

	public Dataset(String name, double[] x, double[] y, double[] y2, double[] y3, int xType, Globals globals)
	{
		this(name, globals);
		for (int i = 0; i < x.length; i++)
			data.addElement(new Datum(x[i], y[i], y2[i], y3[i], globals));
	}

	private Dataset(String name, Globals globals)
	{
		this.name = name;
		this.globals = globals;
		gc = new Gc(globals);
	}

	public Vector getData()
	{
		return data;
	}

	public Datum getDataElementAt(int i)
	{
		return (Datum)data.elementAt(i);
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public Gc getGc()
	{
		return gc;
	}
}
