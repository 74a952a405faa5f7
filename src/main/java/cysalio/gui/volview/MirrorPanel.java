/*
 * Vertical container for the mirror boxes of one volume row. A top-left ColumnLayout with
 * horizontal fill stacks the children; measure sizes the panel from their preferred sizes with a
 * gap between neighbours, and setWidth pushes a new width down to every box through setBarWidth.
 * The selected flag and highlight setting are stored for callers, and mouse motion is converted
 * into the parent's coordinates and forwarded to the enclosing VolumeContentPanel.
 */
package cysalio.gui.volview;

import cysalio.gui.iswing.IPanel;
import cysalio.gui.widgets.border.IBorderFactory;
import cysalio.gui.widgets.boxview.BoxRepository;
import cysalio.gui.widgets.layout.ColumnLayout;
import cysalio.gui.widgets.util.Fill;
import cysalio.gui.widgets.util.Orientation;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

/**
 * This is an IPanel that contains the drawing of the mirror links in the VolumeView
 * <br>
 * The drawing is handled with a component called a MirrorBox which is managed by the VolumeView
 */
public class MirrorPanel 
        extends IPanel
        implements MouseMotionListener
{
    BoxRepository repository;

    //--------------------------------------------------------------------------

    int mirror_margin = 6; // margin around the mirrors

    // rendering parameters
    int height = mirror_margin;
    int width = 100;

    /**
     * Starts 100 wide and one margin high; measure and setWidth overwrite it, and getPreferredSize
     * returns this same instance.
     */
    Dimension boxsz = new Dimension(width, height);

    private Color bgcolor = Color.white;
    private Color fgcolor;
    private Color fgselection;
    private Color bgselection;
    private boolean selected = false;

    private boolean show_selection_highlight = true;

    //--------------------------------------------------------------------------

    public MirrorPanel(BoxRepository repository) 
    { 
        this.repository = repository;

        // inner layout is vertical to stack boxes on top of each other
        ColumnLayout layout = new ColumnLayout(Orientation.LEFT, Orientation.TOP);
        layout.setFill(Fill.HORIZONTAL);
        setLayout(layout);
        setBorder(IBorderFactory.getEmptyBorder(0,0,0,0));

        addMouseMotionListener(this);
    }

    //--------------------------------------------------------------------------
    // to show user active panel 
    //--------------------------------------------------------------------------

    public void setSelected(boolean value)
    {
        selected = value;
        repaint();
    }

    //--------------------------------------------------------------------------

    public void setShowSelectionHighlight(boolean value)
    {
        show_selection_highlight = value;
    }

    //--------------------------------------------------------------------------

    public boolean showSelectionHighlight()
    {
        return show_selection_highlight;
    }

    //--------------------------------------------------------------------------

    public boolean isSelected()
    {
        return selected;
    }

    //--------------------------------------------------------------------------
    // Component overridables
    //--------------------------------------------------------------------------

    public boolean isOpaque()
    {
        // Reporting non-opaque makes Swing paint whatever lies behind the panel first.
        return false;
    }

    //--------------------------------------------------------------------------

    public Dimension getPreferredSize()
    {
        return boxsz;
    }

    //--------------------------------------------------------------------------
    // measure the amount of space we'll take by our content
    //--------------------------------------------------------------------------

    public void measure()
    {
int n = getComponentCount();
int max_width = 0;
int height = 0;
int min_w = 24; // minimum panel width

        // Height is the sum of child heights with one margin between neighbours, width is the
        // widest child; two 24-pixel boxes give (24 + 6) + (24 + 6) − 6 = 54.
        for (int i = 0; i < n; i++)
        {
Component child = getComponent(i);

Dimension p = child.getPreferredSize();

            height += (child.getPreferredSize().height + mirror_margin);

            max_width = Math.max(max_width, p.width);
        }

        // Every child added a trailing margin, so one is taken back to leave gaps only between
        // boxes.
        height -= mirror_margin;

        boxsz.height = height;

        // A panel whose children are all narrower than 24 pixels, or that has none, is still 24
        // wide.
        if (max_width < min_w)
            max_width = min_w;

        boxsz.width  = max_width;

        setSize(boxsz);
    }

    //--------------------------------------------------------------------------

    public void setWidth(final int width)
    {
        boxsz.width  = width;

        setSize(boxsz);
    
        int n = getComponentCount();

        for (int i = 0; i < n; i++)
        {
// Every child must be a MirrorBox; any other component here raises ClassCastException.
MirrorBox child = (MirrorBox)getComponent(i);
        
            // Boxes lose a margin on each side, so a panel width of 200 gives bars 200 − 12 = 188
            // wide.
            child.setBarWidth(width - (2 * mirror_margin));
        }

        repaint();
    }

    //--------------------------------------------------------------------------
    // mouse events
    //--------------------------------------------------------------------------

    public void mouseMoved(MouseEvent e)
    {
// The panel's location is relative to its parent, so adding it re-expresses the point for the
// parent, which must be a VolumeContentPanel; a panel at (10, 40) turns a move at (5, 5) into (15,
// 45).
Point p = getLocation();
int x = (int)p.getX();
int y = (int)p.getY();

        // add local coordinates to the parent's coordinates
        MouseEvent ee = new MouseEvent(getParent(), 
                                       e.getID(),
                                       (int)e.getWhen(), // this is a long
                                       e.getModifiers(),
                                       x + e.getX(), 
                                       y + e.getY(),
                                       e.getClickCount(),
                                       e.isPopupTrigger());
        ((VolumeContentPanel)getParent()).mouseMoved(ee);
    }

    //--------------------------------------------------------------------------
    
    public void mouseDragged(MouseEvent e)
    {
    }

    //--------------------------------------------------------------------------
}
