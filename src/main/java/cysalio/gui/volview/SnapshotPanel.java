/*
 * Vertical container for the snapshot boxes of one volume row, painted in panel colors or, when
 * selected with highlighting on, in the table selection color. The constructor fixes the colors
 * and a top-left ColumnLayout that fills horizontally only while snapshot bar resizing is off, so
 * scaled bars keep their own widths. measure sets the panel height from the boxes, setFactor hands
 * the scale to every box, and setWidth changes only the panel. Mouse motion goes to the parent
 * VolumeContentPanel, while presses, releases and clicks go to the grandparent VolumeBox, each
 * converted into its receiver's coordinates.
 */
package cysalio.gui.volview;

import cysalio.gui.ICommon;
import cysalio.gui.iswing.IPanel;
import cysalio.gui.widgets.border.IBorderFactory;
import cysalio.gui.widgets.boxview.BoxRepository;
import cysalio.gui.widgets.layout.ColumnLayout;
import cysalio.gui.widgets.util.Fill;
import cysalio.gui.widgets.util.Orientation;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.UIManager;

/**
 * This is an IPanel that contains the drawing of the snapshot bars in the VolumeView
 * <br>
 * The drawing is handled with a component called a SnapshotBox which is managed by the VolumeView
 */
public class SnapshotPanel 
        extends IPanel
        implements MouseMotionListener, MouseListener
{
    private Color bgcolor = Color.white;
    private Color fgcolor;
    private Color fgselection;
    private Color bgselection;
    private boolean selected = false;

    BoxRepository repository;

    int mirror_margin = 6; // margin between the boxes

    // use panel colors instead of table colors
    boolean gray_on_white = true;

    // rendering parameters
    int height = mirror_margin;
    int width = 100;

    /**
     * Starts 100 wide and one gap high; getPreferredSize returns this instance, which measure and
     * setWidth update in place.
     */
    Dimension boxsz = new Dimension(width, height);

    private boolean show_selection_highlight = true;

    //--------------------------------------------------------------------------

    public SnapshotPanel(BoxRepository repository) 
    { 
        this.repository = repository;

        // Field initialisers run before this body, so gray_on_white is true here and the panel
        // colors are picked.
        if (gray_on_white)
        {
            bgcolor = UIManager.getColor("Panel.background");
            fgcolor = UIManager.getColor("Panel.foreground");
        }
        else // table colors
        {
            bgcolor = UIManager.getColor("Table.background");
            fgcolor = UIManager.getColor("Table.foreground");
        }

        // Selection colors come from the table in either case; paintComponent uses bgselection for
        // the highlighted background.
        fgselection = UIManager.getColor("Table.selectionForeground");
        bgselection = UIManager.getColor("Table.selectionBackground");

        // inner layout is vertical to stack boxes on top of each other
        ColumnLayout layout = new ColumnLayout(Orientation.LEFT, Orientation.TOP);

        // The preference is read only here, so a panel built while resizing is enabled keeps a
        // layout without horizontal fill.
        if (ICommon.up.getBooleanPreference("snapshotBarResizeEnabled") == false)
        {
            layout.setFill(Fill.HORIZONTAL);
        }

        setLayout(layout);
        setBorder(IBorderFactory.getEmptyBorder(0,0,0,0));

        addMouseMotionListener(this);
        addMouseListener(this);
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
        // Reported as non-opaque although paintComponent fills the whole area, so Swing still
        // paints what lies behind it first.
        return false;
    }

    //--------------------------------------------------------------------------

    public Dimension getPreferredSize()
    {
        return boxsz;
    }

    //--------------------------------------------------------------------------
    // passes the scaling factor to every SnapshotBox
    //--------------------------------------------------------------------------

    public void setFactor(int factor) 
    {
int n = getComponentCount();

        for (int i = 0; i < n; i++)
        {
// Every child must be a SnapshotBox, or the cast throws ClassCastException; each box ignores
// factors below 1 and re-measures itself.
SnapshotBox child = (SnapshotBox)getComponent(i);

            child.setFactor(factor);
        }
    }

    //--------------------------------------------------------------------------
    // measure the amount of space we'll take by our content
    //--------------------------------------------------------------------------

    public void measure()
    {
int n = getComponentCount();
int height = 0;

        for (int i = 0; i < n; i++)
        {
Component child = getComponent(i);

            // Each box adds its preferred height plus one gap; three 24-pixel boxes give 3 × 30 −
            // 6 = 84.
            height += (child.getPreferredSize().height + mirror_margin);
        }

        height -= mirror_margin; // don't count the last margin

        // Only the height is measured here; the width stays as setWidth or the initial 100 left
        // it.
        boxsz.height = height;

        Component parent = getParent();

        setSize(boxsz);
    }

    //--------------------------------------------------------------------------

    public void setWidth(int width)
    {
        // Only the panel's own size changes; the boxes inside keep their widths.
        boxsz.width  = width;

        setSize(boxsz);

        repaint();
    }

    //--------------------------------------------------------------------------

    public void paintComponent(Graphics g)
    {
Dimension size = getSize();

        // The selection color shows only when the panel is selected and highlighting is on;
        // otherwise the normal background fills the panel.
        if (selected && showSelectionHighlight())
        {
            g.setColor(bgselection);
        }
        else
        {
            g.setColor(bgcolor);
        }

        g.fillRect(0, 0, size.width, size.height);
    }

    //--------------------------------------------------------------------------  
    // proxy out the events
    //--------------------------------------------------------------------------  

    // mouse events are converted to the parent's coordinates and passed on

    public void mouseMoved(MouseEvent e)
    {
// The panel's location is relative to its parent, so adding it converts the point: a panel at (10,
// 40) turns (5, 5) into (15, 45) for the VolumeContentPanel, which must be the parent.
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

    public void mouseEntered(MouseEvent e)
    {
    }

    //--------------------------------------------------------------------------

    public void mouseExited(MouseEvent e)
    {
    }

    //--------------------------------------------------------------------------

    public void mousePressed(MouseEvent e)
    {
        // The parent must be a VolumeContentPanel inside a VolumeBox; the press is handed to the
        // VolumeBox in its own coordinates.
        VolumeContentPanel vcp = (VolumeContentPanel)getParent();
        VolumeBox vb = (VolumeBox)vcp.getParent();

        vb.mousePressed(createMouseEvent(e, vcp, vb));
    }

    //--------------------------------------------------------------------------

    public void mouseReleased(MouseEvent e)
    {
        // Releases follow the same route as presses, so the VolumeBox sees press and release
        // points in the same coordinates.
        VolumeContentPanel vcp = (VolumeContentPanel)getParent();
        VolumeBox vb = (VolumeBox)vcp.getParent();

        vb.mouseReleased(createMouseEvent(e, vcp, vb));
    }

    //--------------------------------------------------------------------------

    public void mouseClicked(MouseEvent e)
    {
        // Clicks also go to the VolumeBox, with the click count carried over from the original
        // event.
        VolumeContentPanel vcp = (VolumeContentPanel)getParent();
        VolumeBox vb = (VolumeBox)vcp.getParent();

        vb.mouseClicked(createMouseEvent(e, vcp, vb));
    }

    //--------------------------------------------------------------------------

    private MouseEvent createMouseEvent(MouseEvent e, VolumeContentPanel vcp, VolumeBox vb)
    {
Point p = getLocation();
Point pp = vcp.getLocation();
// Adding both this panel's and the parent's locations lifts the point two levels: panel at (10,
// 40), parent at (2, 3) and event at (5, 5) give (17, 48) in the VolumeBox.
int dx = pp.x + p.x + e.getX();
int dy = pp.y + p.y + e.getY();

            // compensate by my parent's and grandparent's locations
            MouseEvent ee = new MouseEvent(vb, 
                                           e.getID(),
                                           (int)e.getWhen(), // this is a long
                                           e.getModifiers(),
                                           dx,
                                           dy,
                                           e.getClickCount(),
                                           e.isPopupTrigger());

        return ee;
    }

    //--------------------------------------------------------------------------
}
