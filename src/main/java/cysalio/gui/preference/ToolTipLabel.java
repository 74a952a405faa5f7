/*
 * Shows fixed text in a panel framed by a black line and padding, coloured with the
 * look-and-feel's tooltip keys. setToolTipColors applies those keys in the constructor and again
 * on every updateUI once the label exists, so the panel follows look-and-feel switches.
 */
package cysalio.gui.preference;

import cysalio.gui.iswing.ILabel;
import cysalio.gui.iswing.IPanel;
import cysalio.gui.widgets.border.IBorderFactory;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;

/**
 * A label drawn in the look-and-feel's tooltip colors and font, framed by a black line with 5
 * pixels of padding. SelectionLabel is its twin for the selection colors.
 */
class ToolTipLabel extends IPanel
{
    ILabel label;

    public ToolTipLabel(String text)
    {
        label = new ILabel(text);
        this.setLayout(new BorderLayout());
        this.add(label, BorderLayout.CENTER);
        this.setBorder(new CompoundBorder(
                    BorderFactory.createLineBorder(Color.black),
                    IBorderFactory.getEmptyBorder(5,5,5,5)));
        setToolTipColors();
    }

    /**
     * Takes the colors and font again after a look-and-feel switch.
     */
    public void updateUI()
    {
        super.updateUI();
        // Swing calls updateUI from the superclass constructor, before label is assigned.
        if (label != null)
        {
            setToolTipColors();
        }
    }

    private void setToolTipColors()
    {
        // Every call reads UIManager afresh, so the same keys yield the new look-and-feel's
        // colours and font after a switch; the foreground is set on both the panel and the label.
        this.setBackground(UIManager.getColor("ToolTip.background"));
        this.setForeground(UIManager.getColor("ToolTip.foreground"));
        label.setForeground(UIManager.getColor("ToolTip.foreground"));
        label.setFont(UIManager.getFont("ToolTip.font"));
    }
}
