/*
 * Supplies two y series and point labels for a bar chart. It keeps the y arrays in yVect and the
 * point-label array in xVect, and produces x positions 1..n on demand. The constructor also
 * registers it as the x-axis label generator, so makeLabel maps each 1-based x value to an index
 * into updatedVect, a list of managed-object names. Callers replace data through the setYValues
 * overloads or addPoint, and DiskCategoryPanel fires the matching chart data event afterwards.
 */
package cysalio.gui.pmtasks;

import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCLabelGenerator;
import com.klg.jclass.chart.data.JCDefaultDataSource;

import cysalio.be.objects.performance.PerfCategoryData;

import java.util.ArrayList;
import java.util.Vector;

public class BarChartDataSource extends JCDefaultDataSource implements JCLabelGenerator{

  Vector yVect;
  Vector xVect;
	ArrayList updatedVect;
  String name;
	JCChart chart;

  public BarChartDataSource(String dnsName, JCChart theChart, double[][] xvalues, double[][] yvalues, String[] labels, String[] seriesLabels, String name) {

		// yvalues needs at least two rows, because rows 0 and 1 seed yVect below; labels seed both
		// xVect and the name list.
		super (xvalues, yvalues, labels, seriesLabels, name);
		yVect = new Vector();
		xVect = new Vector();

    this.name = "";
		this.chart = null;

		xVect.add(0, labels);
		yVect.add(0, yvalues[0]);
		yVect.add(1, yvalues[1]);
		updatedVect = new ArrayList();
		for (int i=0; i<labels.length; i++)
			updatedVect.add(labels[i]);
		theChart.getDataView(0).getXAxis().setLabelGenerator(this);
	}

	/**
	 * Only rebuilds the name list that makeLabel reads, from each PerfCategoryData's MO name; no y
	 * data changes, and any other element type throws ClassCastException.
	 */
	public void setYValues(ArrayList dataVect) {
		updatedVect = new ArrayList(dataVect.size());
		for (int i=0; i<dataVect.size(); i++) {
			PerfCategoryData perfData =  (PerfCategoryData)dataVect.get(i);
			updatedVect.add(perfData.getMOName());
		}
  }

  public void setYValues(ArrayList values1, ArrayList values2) {

		int length = values1.size();
		double[][] ydata1 = null;
		// An empty list still yields one-point series of zeros, so both series stay non-empty;
		// values2 must be at least as long as values1 and hold Double elements.
		if (length == 0)
			ydata1 = new double[2][1];
		else
			ydata1 = new double[2][length];
  	for (int i=0; i<length; i++) {
    	Double obj1 = (Double)values1.get(i);
    	Double obj2 = (Double)values2.get(i);
    	double value1 = obj1.doubleValue();
    	double value2 = obj2.doubleValue();
    	ydata1[0][i] = value1;
    	ydata1[1][i] = value2;
  	}
		setYSeries(0, ydata1[0]);
		setYSeries(1, ydata1[1]);
	}

  public void setYValues(double[][] yvalues) {

		int numSeries = yvalues.length;
		int length = yvalues[0].length;
		double[][] tempyvalues = new double[numSeries][length];
		
		for (int i=0; i<numSeries; i++) {
	  	for (int j=0; j<length; j++) {
	    	tempyvalues[i][j] = yvalues[i][j];
	  	}
		}
		yVect.add(0, tempyvalues[0]);
		yVect.add(1, tempyvalues[1]);
	}

	/**
	 * arrayNum must be 0 or 1. The inherited yvalues is reallocated with two rows, and only row
	 * arrayNum is filled and stored in the matching yVect slot.
	 */
	public void setYValues(int arrayNum, double[] yvalues) {

		int length = yvalues.length;
		this.yvalues = new double[2][length];
		for (int j=0; j<length; j++) {
			this.yvalues[arrayNum][j] = yvalues[j];
  	}
		yVect.set(arrayNum, this.yvalues[arrayNum]);
  }

	@Override
	public void setSeriesLabels(String[] labels) {
      this.seriesLabels = labels;
  }

  public void setDataSourceName(String name) {
      this.name = name;
  }

	/**
	 * Returns the inherited pointLabels field, which setPointLabels updates, not the array held in
	 * xVect.
	 */
	public String[] getPointLabels() {
		return pointLabels;
	}

	public void setXLabels(String[] labels) {
		xVect.add(0, labels);	
	}
    
	public double[] getYSeries (int which) {
		return (double[])yVect.get(which);
	}

	public String[] getPointlabels() {
      String[] strings = (String[])xVect.get(0);
      return strings;
	}

	public String[] getSeriesLabels() {
      return seriesLabels;
	}

	public String getDataSourceName() {
      return name;
	}

	public int getNumSeries () {
      if (yvalues == null)
          return 0;
      return seriesLabels.length;
	}

	/**
	 * Gives one position per value of series which, counting from 1: a three-point series gives
	 * {1, 2, 3}, the same numbering BarChartPanel's constructor uses for xvalues.
	 */
	public double[] getXSeries (int which) {
      int num = ((double[])yVect.get(which)).length;
      double[] data = new double[num];
      for (int i = 0; i < num; i++)
          data[i] = i+1;
      return data;
	}


	public Object makeLabel (double value, int axisIndex) {
		// Positions are 1-based, so x value 1.0 maps to name index 0.
		int index = (int)value - 1;
		String[] labels = (String[])xVect.get(0);
		// An index outside the names list gives null, i.e. no label.
		if (index < 0 || index >= updatedVect.size())
			return null;
			
		String title = (String)updatedVect.get(index);
		return "ss";
	}


	/**
	 * Row 1 is replaced only when supplied; yVect must already hold two entries and xVect one, as
	 * the constructor ensures.
	 */
	public void addPoint(String[] xvalues, 	double[][] yvalues) {

		yVect.set(0,yvalues[0]);
		if (yvalues.length > 1)
			yVect.set(1,yvalues[1]);
		xVect.set(0, xvalues);
		
	}


}
