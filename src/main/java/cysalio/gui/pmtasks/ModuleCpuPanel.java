/*
 * Line chart of one module's CPU load, where each sample is plotted against its timestamp after
 * being multiplied by 100; the two-value update does nothing.
 */
package cysalio.gui.pmtasks;

class ModuleCpuPanel extends LineChartPanel{

  public ModuleCpuPanel(String dnsname, String moname, String header,
			       String footer, String[] labels, String title,
			       boolean includeChoiceBox) {
    super(dnsname, moname, header, footer, labels, title, includeChoiceBox);
    //hide data point symbols
    theChart.getDataView(0).getChartStyle(0).setSymbolShape(0);

  }

  public void updateChart(long dateTime, double value) {
  	dataSource.setXYValues(dateTime, 100.0*value);
  	dataSource.fireChartDataEvent(12, 0, 0);
  }

  public void updateChart(long dateTime, double value1, double value2) {}
}
