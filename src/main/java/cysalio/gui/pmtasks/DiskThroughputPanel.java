/*
 * Two-series line chart for disk read and write throughput: updateChart(x, y1, y2) appends both
 * values at one timestamp and notifies the chart, while the one-value overload does nothing.
 */
package cysalio.gui.pmtasks;

class DiskThroughputPanel extends LineChartPanel {

    public DiskThroughputPanel(String dnsname,
			       String moname,
			       String v1, 
			       String v2,
			       String[] v3,
			       String v4,
			       boolean polling)  {

	super( dnsname,
	       moname,
	       v1, v2, v3, v4, polling);

	// Make sure the points are never shown
	super.theChart.getDataView(0).getChartStyle(0).setSymbolShape(0);
	// Series 1 needs the same setting as series 0 because this chart draws two lines.
	super.theChart.getDataView(0).getChartStyle(1).setSymbolShape(0);
    }

    public void updateChart(long x, double y1, double y2) {
	super.dataSource.setXYValues( x, y1, y2);
	super.dataSource.fireChartDataEvent(12, 0,0);
    }

   public void updateChart(long x, double y) {}
}
