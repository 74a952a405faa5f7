/*
 * Draws a grid of numrows by numcols square cells, with at most one icon per cell, and turns mouse
 * input on it into calls on the owning BaseGridMap. setMap takes the icon array and derives the
 * grid size. measure then derives the cell pitch from the default icon's width and sets the
 * preferred size, and painting draws the grid lines and then the icons at that pitch. Presses,
 * clicks and tooltip requests are mapped to cells by getCellAt and forwarded to the parent. Thin
 * strips along the left and top edges act as drag zones: mouseMoved records which strip the
 * pointer is in, and mouseDragged sends the offset from the press point to the parent's header
 * adjusters.
 */
package cysalio.gui.widgets.gridmap;

import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.iswing.IPanel;
import cysalio.util.ICleanup;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Line2D;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

class GridPanel extends IPanel implements ICleanup,
        MouseListener,
        MouseMotionListener {
    /**
     * Static, so every GridPanel shares the value read by the most recently constructed panel.
     */
    private static int drag_tolerance;

    private static final Cursor H_RESIZE_CURSOR = new Cursor(Cursor.E_RESIZE_CURSOR);
    private static final Cursor V_RESIZE_CURSOR = new Cursor(Cursor.N_RESIZE_CURSOR);
    private static final Cursor DEFAULT_CURSOR = new Cursor(Cursor.DEFAULT_CURSOR);

    /**
     * The width of this icon sets the cell pitch in measure, whatever icons the cells themselves
     * hold.
     */
    private ImageIcon default_icon = ImageList.MARK_SM;

    private int numcols = 0;
    private int numrows = 0;

    /**
     * Distance in pixels between grid lines; measure overwrites it during construction.
     */
    private int cell_spacing = 16;
    private int imagePad = 6;
    private ImageIcon[][] image_array;

    private BaseGridMap parent;

    private boolean in_h_dragzone = false;
    private boolean in_v_dragzone = false;
    /**
     * Both zones stay anchored at the panel origin, and setDragZone only resizes them. This gives
     * a left-edge strip drag_tolerance wide and a top-edge strip drag_tolerance tall, each sized
     * to the parent.
     */
    private Rectangle h_dragzone = new Rectangle(0, 0, 0, 0);
    private Rectangle v_dragzone = new Rectangle(0, 0, 0, 0);
    /**
     * Set on each press that is not a right press, and used as the origin for drag offsets.
     */
    private Point drag_start_point;

    public GridPanel(BaseGridMap parent, ImageIcon imageIcons[][], ImageIcon mark) {
        this(parent, imageIcons);
        this.default_icon = mark;
    }

    public GridPanel(BaseGridMap parent, ImageIcon imageIcons[][]) {
        this.parent = parent;
        setBackground(UIManager.getColor("GridMap.contentBackground"));
        setForeground(UIManager.getColor("GridMap.contentForeground"));
        setFont(UIManager.getFont("GridMap.contentFont"));

        drag_tolerance = ICommon.up.getIntPreference("dragCursorTolerance");

        // setMap must run after parent is assigned, because measure reads the parent's size for
        // the drag zones.
        setMap(imageIcons);
        addMouseListener(this);
        addMouseMotionListener(this);
    }

    void setMap(ImageIcon[][] newImageIcons) {
        image_array = newImageIcons;

        if (image_array == null) {
            numrows = 0;
            numcols = 0;
        } else {
            numrows = image_array.length;
            // The column count comes from the first row only; drawIcons still walks each row at
            // its own length.
            if (numrows == 0)
                numcols = 0;
            else
                numcols = image_array[0].length;
        }

        measure();
        repaint();
    }

    private void measure() {
        int imageWidth = default_icon.getImage().getWidth(this);
        // With a 16-pixel icon and imagePad 6 the pitch is 21, and each icon is drawn 3 pixels in
        // from its cell's top-left lines.
        cell_spacing = imageWidth + imagePad - 1;
        setPanelSize();
        setDragZone();
    }

    private void setDragZone() {
        Dimension d = parent.getSize();
        h_dragzone.width = drag_tolerance;
        h_dragzone.height = d.height;
        v_dragzone.height = drag_tolerance;
        v_dragzone.width = d.width;
    }

    public void setDefaultIcon(ImageIcon mark) {
        default_icon = mark;
        measure();
    }

    private void setPanelSize() {
        // Width follows columns and height follows rows; 4 columns and 3 rows at pitch 21 give a
        // preferred size of 84 by 63.
        int ht = cell_spacing * numcols;
        int vt = cell_spacing * numrows;
        this.setPreferredSize(new Dimension(ht, vt));
    }

    public int getRowHeight() {
        // One more than the pitch, e.g. 22 for pitch 21.
        return cell_spacing + 1;
    }

    public int getColumnWidth() {
        return cell_spacing + 1;
    }

    public void paintComponent(Graphics g1) {
        // Refreshed on every paint so the drag strips follow the parent's current size.
        setDragZone();
        super.paintComponent(g1);
        Graphics2D g = (Graphics2D) g1;
        g.setColor(UIManager.getColor("GridMap.gridColor"));
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        drawRows(g);
        drawColumns(g);
        drawIcons(g);
    }

    public void drawRows(Graphics2D g) {
        int x1 = 0;
        int y1 = 0;
        int x2 = cell_spacing * numcols;
        int y2 = 0;

        // The inclusive bound draws numrows + 1 lines so both outer edges are ruled; 3 rows at
        // pitch 21 give lines at y = 0, 21, 42 and 63.
        for (int i = 0; i <= numrows; i++) {
            Line2D line = new Line2D.Double(x1, y1, x2, y2);
            g.draw(line);
            y1 += cell_spacing;
            y2 += cell_spacing;
        }
    }

    public void drawColumns(Graphics2D g) {
        int x1 = 0;
        int y1 = 0;
        int x2 = 0;
        int y2 = 0 + cell_spacing * numrows;

        int xmove = 0;

        for (int i = 0; i <= numcols; i++) {
            Line2D line = new Line2D.Double(x1, y1, x2, y2);
            g.draw(line);
            x1 += cell_spacing;
            x2 += cell_spacing;
        }
    }

    //Paint and drop images into place using cell_spacing as offset
    private void drawIcons(Graphics g) {
        if (image_array == null)
            return;
        int x = 0;
        int y = 0;
        // x resets for each row while y advances one pitch, so icon [r][c] lands at (c * pitch +
        // 3, r * pitch + 3) for imagePad 6. Null entries leave the cell blank but still advance x.
        for (int irow = 0; irow < image_array.length; irow++) {
            ImageIcon[] row_array = image_array[irow];
            for (int i = 0; i < row_array.length; i++) {
                if (image_array[irow][i] != null)
                    g.drawImage(image_array[irow][i].getImage(),
                            x + imagePad / 2, y + imagePad / 2, this);
                x += cell_spacing;
            }
            x = 0;
            y += cell_spacing;
        }
    }

    public GridCoord getCellAt(Point point) {
        return getCellAt(point.getX(), point.getY());
    }

    public GridCoord getCellAt(double x, double y) {
        // The cast binds to the coordinate before the integer division, so (45, 30) at pitch 21
        // gives row 1, column 2; no bounds check is made here.
        int row = (int) y / cell_spacing;
        int column = (int) x / cell_spacing;
        GridCoord c = new GridCoord(row, column);
        return c;
    }

    public String getToolTipText(MouseEvent e) {
        GridCoord c = getCellAt(e.getPoint());
        // Points past the last row or column return null, which Swing treats as no tooltip.
        if (c.getRow() >= numrows)
            return null;
        if (c.getColumn() >= numcols)
            return null;
        return parent.getGridToolTipText(c);
    }

    public void mousePressed(MouseEvent e) {
        GridCoord c = getCellAt(e.getPoint());
        // A right press opens the popup and does not record a drag start.
        if (SwingUtilities.isRightMouseButton(e)) {
            parent.showGridPopup(c, e);
        } else {
            drag_start_point = e.getPoint();
        }
    }

    public void mouseReleased(MouseEvent e) {
    }

    public void mouseClicked(MouseEvent e) {
        GridCoord c = getCellAt(e.getPoint());
        // Only a click count of exactly two reaches the parent; single and triple clicks are
        // ignored.
        if (e.getClickCount() == 2) {
            parent.doGridDoubleClick(c, e);
        }
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    public void mouseMoved(MouseEvent e) {
        // The horizontal zone is checked first, so in the top-left corner where both strips
        // overlap, row header resizing wins. The flags stay as set here for the whole drag,
        // because Swing sends mouseDragged rather than mouseMoved while a button is held.
        if (h_dragzone.contains(e.getPoint()) && parent.rowHeaderAdjustable()) {
            setCursor(H_RESIZE_CURSOR);
            in_h_dragzone = true;
            in_v_dragzone = false;
        } else if (v_dragzone.contains(e.getPoint()) && parent.columnHeaderAdjustable()) {
            setCursor(V_RESIZE_CURSOR);
            in_h_dragzone = false;
            in_v_dragzone = true;
        } else {
            setCursor(DEFAULT_CURSOR);
            in_h_dragzone = false;
            in_v_dragzone = false;
        }
    }

    public void mouseDragged(MouseEvent e) {
        if (in_h_dragzone) {
            doHorizontalDrag(e);
        } else if (in_v_dragzone) {
            doVerticalDrag(e);
        }
    }

    private void doHorizontalDrag(final MouseEvent e) {
        Point p = e.getPoint();
        // The offset is measured from the press point, not from the previous drag event; a press
        // at x 4 and a drag to x 30 give 26.
        if (parent.rowHeaderAdjustable())
            parent.adjustRowHeader((int) p.getX() - (int) drag_start_point.getX());
    }

    private void doVerticalDrag(final MouseEvent e) {
        Point p = e.getPoint();
        if (parent.columnHeaderAdjustable())
            parent.adjustColumnHeader((int) p.getY() - (int) drag_start_point.getY());
    }

    public void cleanup() {
    }
}
