/*
 * Line chart of one module's I/O operations per second, where each sample is plotted unscaled
 * against its timestamp; the two-value update does nothing.
 */
package cysalio.gui.pmtasks;

class ModuleIOPsPanel extends LineChartPanel{

  public ModuleIOPsPanel(String dnsname, String moname, String header,
			       String footer, String[] labels, String title,
			       boolean includeChoiceBox) {
    super(dnsname, moname, header, footer, labels, title, includeChoiceBox);
    //hide data point symbols
    theChart.getDataView(0).getChartStyle(0).setSymbolShape(0);
  }

  public void updateChart(long dateTime, double value) {
  	dataSource.setXYValues(dateTime, value);
  	dataSource.fireChartDataEvent(12, 0, 0);
  }

  public void updateChart(long dateTime, double value1, double value2) {}
}
