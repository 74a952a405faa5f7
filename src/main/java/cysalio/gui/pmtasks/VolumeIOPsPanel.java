package cysalio.gui.pmtasks;

/**
 * Panel to show the IOPS of a volume.
 */
class VolumeIOPsPanel extends LineChartPanel
{
    
    /*------------------------------------------------------------
     * Constructor
     ------------------------------------------------------------*/
    /**
     * Select the model and chart type, and perform the layout.
     */
    public VolumeIOPsPanel (String dns_name,
                            String title,
                            String xLabel,
                            String vLabel,
                            String[] styles,
                            String footnote,
                            boolean vectorOnly)
    {
        // Only style 0 gets a symbol shape, since this chart draws a single IOPS series.
        super (dns_name, title, xLabel, vLabel, styles, 
               footnote, vectorOnly);
        
        // set symbol for chart
        theChart.getDataView (0).getChartStyle (0).setSymbolShape (0);

    } // VolumeIOPsPanel
    
    /*---------------------------------------------------------------
     * updateChart
     ---------------------------------------------------------------*/
    
    public void updateChart (long dateTime, double iops)
    {
        // Stores one (time, IOPS) point for the chart.
        dataSource.setXYValues (dateTime, iops);
        // Fired after the point is stored, so the redraw it triggers sees the new value.
        dataSource.fireChartDataEvent (12, 0, 0);

    } // updateChart
    
    /*---------------------------------------------------------------
     * updateChart
     ---------------------------------------------------------------*/
	
    public void updateChart (long dateTime, double read, double write)
    {
      
    } // updateChart

} // VolumeIOPsPanel
