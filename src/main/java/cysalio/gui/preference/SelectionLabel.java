/*
 * Shows one label inside a black-lined, 5-pixel-padded panel painted with the look-and-feel
 * selection colors, so the text reads as a selected cell. The constructor takes the colors from
 * the Table keys, while updateUI, which runs on a look-and-feel change, takes them from the
 * TextField keys.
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

class SelectionLabel extends IPanel
{
    ILabel label;

    public SelectionLabel(String text)
    {
        label = new ILabel(text);

        this.setLayout(new BorderLayout());

        this.setBackground(UIManager.getColor("Table.selectionBackground"));

        this.setForeground(UIManager.getColor("Table.selectionForeground"));

        label.setBackground(UIManager.getColor("Table.selectionBackground"));

        label.setForeground(UIManager.getColor("Table.selectionForeground"));

        this.add(label, BorderLayout.CENTER);

        this.setBorder(new CompoundBorder(
                    BorderFactory.createLineBorder(Color.black),
                    IBorderFactory.getEmptyBorder(5,5,5,5)));
    }

    public void updateUI()
    {
        super.updateUI();
        this.setBackground(UIManager.getColor("TextField.selectionBackground"));
        this.setForeground(UIManager.getColor("TextField.selectionForeground"));
        // The label is null if updateUI runs during superclass construction, before the
        // constructor assigns it.
        if (label != null)
        {
            label.setBackground(UIManager.getColor("TextField.selectionBackground"));
            label.setForeground(UIManager.getColor("TextField.selectionForeground"));
        }
    }
}
