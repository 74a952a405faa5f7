/*
 * Draws a volume's read and write throughput as two line series that share one time axis. The
 * constructor passes its settings to LineChartPanel and then sets the symbol shape of both series
 * styles. The three-argument updateChart adds one point to each series; the single-value overload
 * has an empty body, so it adds nothing.
 */
package cysalio.gui.pmtasks;

/**
 * Panel to show the throughput of a volume.
 */
class VolumeThroughputPanel extends LineChartPanel
{
    
    /*------------------------------------------------------------
     * Constructor
     ------------------------------------------------------------*/
    /**
     * Select the model and chart type, and perform the layout.
     */
    public VolumeThroughputPanel (String dns_name,
                                  String title,
                                  String xLabel,
                                  String vLabel,
                                  String[] styles,
                                  String footnote,
                                  boolean vectorOnly)
    {
        super (dns_name, title, xLabel, vLabel, styles, 
               footnote, vectorOnly);
        
        // set symbol for chart
        theChart.getDataView (0).getChartStyle (0).setSymbolShape (0);
        
        // The second style belongs to the write series and gets the same symbol shape as the read
        // series.
        theChart.getDataView (0).getChartStyle (1).setSymbolShape (0);
        
    } // VolumeThroughputPanel
    
    /*---------------------------------------------------------------
     * updateChart
     ---------------------------------------------------------------*/
    
    public void updateChart (long dateTime, double readRate, double writeRate)
    {
        // Both rates are stored at the same timestamp, so read and write points line up on the x
        // axis.
        dataSource.setXYValues (dateTime, readRate, writeRate);
        // Fired only after both values are stored, so the redraw includes the point for each
        // series.
        dataSource.fireChartDataEvent (12, 0, 0);
        
    } // updateChart
    
    /*---------------------------------------------------------------
     * updateChart
     ---------------------------------------------------------------*/
	
    public void updateChart (long dateTime, double value)
    {
      
    } // updateChart

} // VolumeThroughputPanel
