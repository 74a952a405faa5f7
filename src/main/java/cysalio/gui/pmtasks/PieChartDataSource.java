/*
 * Holds one value per labelled series for a pie chart, each series having a single point at x = 0;
 * updateData rebuilds the arrays from the labels, copies in the new values and fires a data event
 * to listeners.
 */
package cysalio.gui.pmtasks;

import com.klg.jclass.chart.data.JCDefaultDataSource;

class PieChartDataSource extends JCDefaultDataSource {

  String[] seriesLabels = null;
  double[][] yvalues = null;
  String name = null;

  public PieChartDataSource(String name, String[] labels) {
    super((double[][])null,(double[][])null,(String[])null,(String[])null,"Multi Chart");
    this.name = name;
    reset(labels);
  }

  /**
   * Sizes the arrays from the label count: with three labels, yvalues becomes three rows of one
   * value each, all set to 20 until updateData overwrites them.
   */
  private void reset(String[] labels)
  {
     String[] ll = (String[])cloneCheck(labels);
      // Initialize x values
      //
      xvalues = new double[1][1];
      int n_subpanels = ll.length;
      yvalues = new double[n_subpanels][1];
      xvalues[0][0] = 0.0;
      for (int i = 0; i < ll.length; i++) {
          yvalues[i][0] = 20;
      }

      seriesLabels = new String[n_subpanels];
      setSeriesLabels(ll);
  }
  public void updateData(double[] data, String[] labels) {
    reset(labels);
    // Loops over data, so data longer than labels throws ArrayIndexOutOfBoundsException, while
    // shorter data leaves the remaining series at 20.
    for (int i = 0 ; i < data.length ; i++) {
      yvalues[i][0] = data[i];
      seriesLabels[i] = labels[i];
    }

    // notify listeners of the new data
    this.fireChartDataEvent(12, 0, 0);
  } // updateData()


  public double[] getYSeries(int series){
    return yvalues[series];
  }

  public String[] getSeriesLabels() {

    return seriesLabels;
  }
  public void setDataSourceName(String name){
    this.name = name;
  }

  public String getDataSourceName(){
    return name;
  }
  public int getNumSeries() {
    if (yvalues == null) {
      return 0;
    } else {
      return yvalues.length;
    }
  } // getNumSeries()

} // class PieChartDataSource
