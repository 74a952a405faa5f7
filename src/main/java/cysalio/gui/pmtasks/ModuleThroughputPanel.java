/*
 * Line chart of one module's read and write throughput, with symbols hidden on both series; each
 * update plots the two values unscaled at one timestamp, and the one-value update does nothing.
 */
package cysalio.gui.pmtasks;

class ModuleThroughputPanel extends LineChartPanel{

  public ModuleThroughputPanel(String dnsname, String moname, String header,
			       String footer, String[] labels, String title,
			       boolean includeChoiceBox) {
    super(dnsname, moname, header, footer, labels, title, includeChoiceBox);
    //hide data point symbols
    theChart.getDataView(0).getChartStyle(0).setSymbolShape(0);
    theChart.getDataView(0).getChartStyle(1).setSymbolShape(0);
    
  }

  public void updateChart(long dateTime, double value0, double value1) {
  	dataSource.setXYValues(dateTime, value0, value1);
  	dataSource.fireChartDataEvent(12,0,0);
  }

  public void updateChart(long dateTime, double value1) {}
}
