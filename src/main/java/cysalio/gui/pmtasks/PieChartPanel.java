/*
 * Abstract panel that shows a JClass pie chart backed by a PieChartDataSource, with a bold black
 * header and a 3D tilt. Subclasses supply updateChart, and updateData passes new sums and labels
 * to the data source, which rebuilds its series and fires a data event.
 */
package cysalio.gui.pmtasks;

import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCChartArea;
import com.klg.jclass.util.legend.JCLegend;

import cysalio.gui.iswing.IPanel;
import cysalio.util.Bug;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.border.Border;

public abstract class PieChartPanel extends IPanel {

	protected JCChart theChart =  null;
	protected PieChartDataSource currentData = null;
	protected PieChartDataSource dataSource = null;
        protected String dnsname = null;
        protected String moName = null;

	public PieChartPanel(String chartTitle, String chartDataSourceName,
                             String[] seriesNames) {
          setLayout(new BorderLayout());
          // pie chart
          theChart = new JCChart(11);
          // Any exception here is only logged and construction goes on, so dataSource stays null
          // if the data source itself could not be built.
          try {
            dataSource = new PieChartDataSource(chartDataSourceName,
                                                   seriesNames);
            theChart.getDataView(0).setDataSource(dataSource);
            theChart.getLegend().setVisible(true);

          } catch (Exception e) {
            Bug.stackTrace(e);
          }
          setPieChartAppearance(chartTitle);
          add(theChart, BorderLayout.CENTER);
        }

	/**
	 * The header is cast to JLabel after it is styled, so a header component of any other type
	 * throws ClassCastException.
	 */
	public void setupHeader(JComponent header, String htext) {
		header.setVisible(true);
		header.setFont(new Font("Helvetica", Font.BOLD, 12));
		header.setForeground(Color.black);
		((JLabel)header).setText(htext);

	}

	public void setupLegend(JCLegend legend, Color legend_bg_color) {
		Border lb = BorderFactory.createRaisedBevelBorder();
	  legend.setVisible(true);
	  legend.setOpaque(true);
          legend.setAnchor(32);
          legend.setOrientation(0);
          legend.setBorder(lb);
          legend.setBackground(legend_bg_color);
	}


	/**
	 * A depth of 10 with a rotation and elevation of 30 gives the chart its tilted 3D look.
	 */
	public void setup3DEffect(JCChartArea chartArea) {
		// Set depth.
		chartArea.setDepth(10);

		// Set rotation and elevation.
		chartArea.setRotation(30);
		chartArea.setElevation(30);

	}

	public void setPieChartAppearance(String title) {
	  theChart.setBackground(Color.white);
          theChart.getDataView(0).getXAxis().
              setAnnotationMethod (3);

          setupHeader(theChart.getHeader(), title);

          setup3DEffect(theChart.getChartArea());

	}

	/**
	 * Re-applies the full header styling, including font and colour, not only the text.
	 */
	public void setTitle(String title) {
	  setupHeader(theChart.getHeader(), title);

	}

        /**
         * Assigns colors[i] to series i of the first data view; how many series there are comes
         * from the labels last given to the data source.
         */
        public void setColors(Color[] colors) {
          for (int i = 0 ; i < colors.length ; i++ ) {
            theChart.getDataView(0).getSeries(i).getStyle().
                setFillColor(colors[i]);
          }
        } // setColors()

        /**
         * The data source takes its series count from labels.length, so labels must be at least as
         * long as sums.
         */
        public void updateData(double[] sums, String[] labels) {
        	dataSource.updateData(sums, labels);
          }


	/**
	 * Method is implemented in subclasses
	 * @param sums double[]
	 * @param labels String[]
	 */
        public abstract void updateChart(double[] sums, String[] labels);






}
