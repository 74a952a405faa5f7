/*
 * Pie chart panel for realm figures with a fixed 400x150 preferred size and a white background.
 */
package cysalio.gui.view;

import cysalio.gui.pmtasks.PieChartPanel;

import java.awt.Color;
import java.awt.Dimension;

class RealmPieChartPanel extends PieChartPanel {
	
	public RealmPieChartPanel(String title, String subtitle, String[] seriesNames) {
		super(title, subtitle, seriesNames);
		
		theChart.getDataView(0).getSeries(0).getStyle().getSymbolStyle().setShape(0);
		
		this.setPreferredSize(new Dimension(400, 150));
		this.setBackground(Color.white);
	}
	
	
	public void updateChart(double[] dataset, String[] seriesNames) {
		// An empty dataset returns before updateData, so the chart keeps its previous data.
		if (dataset.length == 0)
			return;
		
		updateData(dataset, seriesNames);
	}
}
