/*
 * Stand-in for com.klg.jclass.chart.JCChart of the JClass chart library, which no registry serves.
 * A panel with a header label and a chart area; it shows data view 0 as a line chart (type 0), a
 * bar chart with the series side by side (type 9) or a pie with one slice per series (type 11),
 * drawn by JFreeChart. It redraws on the event thread after each change, not while batched. A
 * click on a point or bar tells the pick listeners, if a trigger with action PICK matches.
 */
package com.klg.jclass.chart;

import com.klg.jclass.chart.data.JCDefaultDataSource;
import com.klg.jclass.util.legend.JCLegend;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.InputEvent;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.ChartMouseListener;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.entity.XYItemEntity;
import org.jfree.chart.plot.PiePlot;
import org.jfree.chart.plot.Plot;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.ClusteredXYBarRenderer;
import org.jfree.chart.renderer.xy.StandardXYBarPainter;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

public class JCChart extends JPanel {
    static final int BAR = 9;
    static final int PIE = 11;

    private final int type;
    private final ChartDataView view = new ChartDataView(this);
    private final JCChartArea area = new JCChartArea(this);
    private final JCLegend legend = new JCLegend();
    private final JLabel header = new JLabel(" ", SwingConstants.CENTER);
    private final Map<Integer, EventTrigger> triggers = new TreeMap<Integer, EventTrigger>();
    private final List<JCPickListener> pickListeners = new CopyOnWriteArrayList<JCPickListener>();
    private final List<JCChartListener> chartListeners = new CopyOnWriteArrayList<JCChartListener>();
    private boolean allowUserChanges;
    private volatile boolean batched;
    private volatile boolean pending;

    public JCChart(int type) {
	super(new BorderLayout());
	this.type = type;
	header.setVisible(false);
	add(header, BorderLayout.NORTH);
	add(area, BorderLayout.CENTER);
	area.addChartMouseListener(new ChartMouseListener() {
		public void chartMouseClicked(ChartMouseEvent e) {
		    if (e.getEntity() instanceof XYItemEntity && isTriggered(e.getTrigger(), EventTrigger.PICK)) {
			XYItemEntity item = (XYItemEntity)e.getEntity();
			JCPickEvent pick = new JCPickEvent(JCChart.this,
			    new JCDataIndex(area, view, item.getSeriesIndex(), item.getItem(), 0));
			for (JCPickListener l : pickListeners)
			    l.pick(pick);
		    }
		}

		public void chartMouseMoved(ChartMouseEvent e) {
		}
	    });
	changed();
    }

    public ChartDataView getDataView(int index) {
	// Every index gives the same single view in this stub, unlike JClass, where a chart holds a
	// list of data views and the index picks one of them.
	return view;
    }

    public JCChartArea getChartArea() {
	return area;
    }

    public JCLegend getLegend() {
	return legend;
    }

    public JComponent getHeader() {
	return header;
    }

    public void setTrigger(int index, EventTrigger trigger) {
	triggers.put(index, trigger);
    }

    /** Lets the user zoom with the mouse. */
    public void setAllowUserChanges(boolean allow) {
	allowUserChanges = allow;
	changed();
    }

    /** While batched, changes wait; unbatching redraws once. */
    public void setBatched(boolean batched) {
	this.batched = batched;
	if (!batched)
	    changed();
    }

    public void addPickListener(JCPickListener l) {
	pickListeners.add(l);
    }

    public void addChartListener(JCChartListener l) {
	chartListeners.add(l);
    }

    private boolean isTriggered(InputEvent e, int action) {
	int mods = e.getModifiersEx() & (InputEvent.SHIFT_DOWN_MASK | InputEvent.CTRL_DOWN_MASK
					 | InputEvent.ALT_DOWN_MASK | InputEvent.META_DOWN_MASK);
	for (EventTrigger t : triggers.values())
	    if (t.getAction() == action && t.getModifiers() == mods)
		return true;
	return false;
    }

    void firePaint() {
	for (JCChartListener l : chartListeners)
	    l.paintChart(this);
    }

    void fireChange() {
	JCChartEvent e = new JCChartEvent(this);
	for (JCChartListener l : chartListeners)
	    l.changeChart(e);
    }

    /** Schedules one redraw on the event thread. */
    void changed() {
	if (batched || pending)
	    return;
	pending = true;
	SwingUtilities.invokeLater(this::rebuild);
    }

    private void rebuild() {
	pending = false;
	JCDefaultDataSource ds = view.getDataSource();
	int n = ds == null ? 0 : ds.getNumSeries();
	String[] names = n == 0 ? null : ds.getSeriesLabels();
	Plot plot;
	if (type == PIE) {
	    DefaultPieDataset<Key> data = new DefaultPieDataset<Key>();
	    PiePlot<Key> pie = new PiePlot<Key>(data);
	    for (int s = 0; s < n; s++) {
		Key key = new Key(s, names);
		data.setValue(key, ds.getYSeries(s)[0]);
		Color c = view.getChartStyle(s).getFillColor();
		if (c != null)
		    pie.setSectionPaint(key, c);
	    }
	    plot = pie;
	} else {
	    XYSeriesCollection data = new XYSeriesCollection();
	    data.setIntervalWidth(0.8);
	    for (int s = 0; s < n; s++) {
		XYSeries series = new XYSeries(new Key(s, names), false, true);
		double[] x = ds.getXSeries(s);
		double[] y = ds.getYSeries(s);
		for (int i = 0; i < Math.min(x.length, y.length); i++)
		    series.add(x[i], y[i]);
		data.addSeries(series);
	    }
	    XYLineAndShapeRenderer lines = new XYLineAndShapeRenderer();
	    ClusteredXYBarRenderer bars = new ClusteredXYBarRenderer();
	    bars.setBarPainter(new StandardXYBarPainter());
	    bars.setShadowVisible(false);
	    for (int s = 0; s < n; s++) {
		JCChartStyle style = view.getChartStyle(s);
		Color c = type == BAR ? style.getFillColor() : style.getLineStyle().getColor();
		if (c != null) {
		    lines.setSeriesPaint(s, c);
		    bars.setSeriesPaint(s, c);
		}
		if (style.getLineStyle().getWidth() > 0)
		    lines.setSeriesStroke(s, new BasicStroke(style.getLineStyle().getWidth()));
		lines.setSeriesShapesVisible(s, style.getSymbolStyle().getShape() != 0);
	    }
	    NumberAxis xAxis = view.getXAxis().build(n == 0 ? null : ds.getPointLabels(),
						     n == 0 ? null : ds.getXSeries(0));
	    NumberAxis yAxis = view.getYAxis().build(null, null);
	    XYPlot xy = new XYPlot(data, xAxis, yAxis, type == BAR ? bars : lines);
	    view.getXAxis().applyRange(xAxis);
	    view.getYAxis().applyRange(yAxis);
	    xy.setDomainGridlinesVisible(view.getXAxis().isGridVisible());
	    xy.setRangeGridlinesVisible(view.getYAxis().isGridVisible());
	    Color grid = view.getYAxis().getGridStyle().getLineStyle().getColor();
	    if (grid != null)
		xy.setRangeGridlinePaint(grid);
	    plot = xy;
	}
	JFreeChart chart = new JFreeChart(null, JFreeChart.DEFAULT_TITLE_FONT, plot, legend.isVisible());
	chart.setBackgroundPaint(getBackground());
	area.setChart(chart);
	area.setMouseZoomable(allowUserChanges);
    }

    /** A series (or slice) key: equal by index, shown by its label. */
    private static final class Key implements Comparable<Key> {
	private final int index;
	private final String label;

	Key(int index, String[] labels) {
	    this.index = index;
	    label = labels != null && index < labels.length && labels[index] != null ? labels[index] : "";
	}

	public int compareTo(Key k) {
	    return Integer.compare(index, k.index);
	}

	public boolean equals(Object o) {
	    return o instanceof Key && ((Key)o).index == index;
	}

	public int hashCode() {
	    return index;
	}

	public String toString() {
	    return label;
	}
    }
}
