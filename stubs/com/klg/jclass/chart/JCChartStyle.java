/*
 * Stand-in for com.klg.jclass.chart.JCChartStyle of the JClass chart library, which no registry
 * serves: how one series (or an axis grid) is drawn, as a fill color, a line style and a symbol
 * style. Unset values leave the drawing library's defaults.
 */
package com.klg.jclass.chart;

import java.awt.Color;

public class JCChartStyle {
    private final JCChart chart;
    private final LineStyle lineStyle = new LineStyle();
    private final SymbolStyle symbolStyle = new SymbolStyle();
    private Color fillColor;

    JCChartStyle(JCChart chart) {
	this.chart = chart;
    }

    public Color getFillColor() {
	return fillColor;
    }

    public void setFillColor(Color color) {
	fillColor = color;
	chart.changed();
    }

    public void setLineColor(Color color) {
	lineStyle.setColor(color);
    }

    public void setLineWidth(int width) {
	lineStyle.setWidth(width);
    }

    public void setSymbolShape(int shape) {
	symbolStyle.setShape(shape);
    }

    public LineStyle getLineStyle() {
	return lineStyle;
    }

    public SymbolStyle getSymbolStyle() {
	return symbolStyle;
    }

    /** Color and width of a line; the pattern is accepted and not drawn. */
    public class LineStyle {
	private Color color;
	private int width;

	public Color getColor() {
	    return color;
	}

	public void setColor(Color color) {
	    this.color = color;
	    chart.changed();
	}

	public int getWidth() {
	    return width;
	}

	public void setWidth(int width) {
	    this.width = width;
	    chart.changed();
	}

	public void setPattern(int pattern) {
	}
    }

    /** Shape of the point symbols: 0 draws none. */
    public class SymbolStyle {
	private int shape = 1;

	public int getShape() {
	    return shape;
	}

	public void setShape(int shape) {
	    this.shape = shape;
	    chart.changed();
	}
    }
}
