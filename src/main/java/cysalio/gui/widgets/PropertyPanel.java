/*
 * Builds a property view for one managed object on top of ViewPanel: the constructor puts a grid
 * panel inside a scroll pane and hands it to the view panel as content, and the place methods add
 * to that grid. Each logical column takes two grid columns, a caption at column*2 and its value at
 * column*2+1, while graphical cells span both, so the two kinds line up in the same column.
 * setManagedObject updates both the inherited view_mo field and the header panel.
 */
package cysalio.gui.widgets;

import cysalio.be.objects.ManagedObject;
import cysalio.brand.Brander;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.iswing.IPanel;
import cysalio.gui.widgets.util.InsetsFactory;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.UIManager;

/**
 * View panel showing the properties of one managed object: the object header on top and, below
 * it, a scrolled grid that subclasses fill with place and placeGraphicalComponent. Grid positions
 * are given as row, then column.
 */
public class PropertyPanel extends ViewPanel
{
    protected Brander brander = Brander.getInstance();
    /**
     * GridBag panel that every place method adds to; it is the view of the scroll pane, so the
     * grid can grow past the visible area.
     */
    private IPanel grid = new IPanel(new GridBagLayout());

    public PropertyPanel(ManagedObject mo)
    {
        super(mo, null);
        // The colour comes from the look-and-feel key PropertyPanel.background; UIManager returns
        // null when that key is not set.
        grid.setBackground(UIManager.getColor("PropertyPanel.background"));
        KeyEnabledScrollPane scroller = new KeyEnabledScrollPane();
        scroller.getViewport().setView(grid);
        addViewPanelContent(scroller);
    }

    public ManagedObject getManagedObject()
    {
        return view_mo;
    }

    /**
     * Makes mo the object shown, in the header too.
     */
    public void setManagedObject(ManagedObject mo)
    {
        view_mo = mo;
        // Updates the header too, so the header and the view_mo field name the same object.
        top_panel.setManagedObject(mo);
    }

    /**
     * Adds a component to the grid with the given constraints.
     */
    public void place(Component component, GridBagConstraints constraints)
    {
        grid.add(component, constraints);
    }

    /**
     * Places a label and its value side by side; each column of the grid holds one such pair.
     * Returns the value label, so that it can be changed later.
     */
    public ILabel place(String label, String value, int row, int column)
    {
        // A new constraints object on each call; GridBagLayout copies the constraints on add, so
        // reusing c for the value label after changing gridx does not move the caption.
        GridBagConstraints c = new GridBagConstraints();
        c.gridy = row;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.insets = InsetsFactory.getInsets(2, 5, 2, 5);

        PropertyLabel name = new PropertyLabel(label);
        // Example: row 3, column 1 puts the caption at grid cell (2, 3) and the value at (3, 3).
        c.gridx = column * 2;
        grid.add(name, c);

        PropertyLabel value_label = new PropertyLabel(value);
        // Only the value label takes the valueFont key, which sets it apart from its caption.
        value_label.setFont(UIManager.getFont("PropertyPanel.valueFont"));
        c.gridx = column * 2 + 1;
        grid.add(value_label, c);
        return value_label;
    }

    /**
     * Places a caption with a graphical component to its right in one cell of the grid. Returns
     * the caption.
     */
    public ILabel placeGraphicalComponent(String label, Component component, int row, int column)
    {
        PropertyLabel name = new PropertyLabel(label);
        // The caption keeps its preferred width on the west and the component takes the rest of
        // the cell, with 5 pixels between them.
        IPanel cell = new IPanel(new BorderLayout(5, 0));
        // Not opaque, so the grid background shows through around the caption and component.
        cell.setOpaque(false);
        cell.add(name, BorderLayout.WEST);
        cell.add(component, BorderLayout.CENTER);
        placeCell(cell, row, column);
        return name;
    }

    /**
     * Places a caption, a progress bar and its status label in a row in one cell of the grid.
     * Returns the caption.
     */
    public ILabel placeGraphicalComponent_Row(String label, StatusProgressBar bar, ILabel status,
                                              int row, int column)
    {
        PropertyLabel name = new PropertyLabel(label);
        // FlowLayout keeps the caption, bar and status at their preferred sizes, left-aligned with
        // 5 pixels between them.
        IPanel cell = new IPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
        cell.setOpaque(false);
        cell.add(name);
        cell.add(bar);
        cell.add(status);
        placeCell(cell, row, column);
        return name;
    }

    private void placeCell(Component cell, int row, int column)
    {
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = column * 2;
        // Spanning two grid columns makes the cell occupy the same place as a caption and value
        // pair in that column.
        c.gridwidth = 2;
        c.gridy = row;
        c.anchor = GridBagConstraints.NORTHWEST;
        // Insets of 5 on every side, against 2 above and below for text pairs, give graphical rows
        // more room.
        c.insets = InsetsFactory.getInsets(5, 5, 5, 5);
        grid.add(cell, c);
    }
}
