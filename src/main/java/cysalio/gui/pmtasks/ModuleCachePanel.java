/*
 * Single-series line chart: updateChart(x, y) appends one point to the data source and notifies
 * the chart, while the two-value overload ignores its arguments.
 */
package cysalio.gui.pmtasks;

class ModuleCachePanel extends LineChartPanel {

    public ModuleCachePanel(String dnsname,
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
    }

    public void updateChart(long x, double y) {
	super.dataSource.setXYValues( x, y);
	super.dataSource.fireChartDataEvent(12, 0,0);
    }

    public void updateChart(long x, double y1, double y2) {}
}
