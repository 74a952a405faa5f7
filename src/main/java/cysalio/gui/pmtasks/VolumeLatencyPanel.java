/*
 * Draws one latency series for a volume as a line chart. The constructor passes all settings to
 * LineChartPanel and then sets the symbol shape of the single series style. Only the one-value
 * updateChart adds data; the two-value overload has an empty body, so calls to it leave the chart
 * unchanged.
 */
package cysalio.gui.pmtasks;

/**
 * Panel to show latency of a volume.
 */
class VolumeLatencyPanel extends LineChartPanel
{
	    
    /*------------------------------------------------------------
     * Constructor
     ------------------------------------------------------------*/
    /**
     * Select the model and chart type, and perform the layout.
     */
    public VolumeLatencyPanel (String dns_name,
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
        
    } // VolumeLatencyPanel
  
    /*---------------------------------------------------------------
     * updateChart
     ---------------------------------------------------------------*/
    
    public void updateChart (long dateTime, double vmax)
    {
        // Each call stores one point, with the sample time as x and the value as y.
        dataSource.setXYValues (dateTime, vmax);
        // The data event is fired after the value is stored, so listeners redraw with the new
        // point included.
        dataSource.fireChartDataEvent (12, 0, 0);

    } // updateChart
    
    /*---------------------------------------------------------------
     * updateChart
     ---------------------------------------------------------------*/
	
    public void updateChart (long dateTime, double max, double avg)
    {
        
    } // updateChart
    
} // VolumeLatencyPanel
