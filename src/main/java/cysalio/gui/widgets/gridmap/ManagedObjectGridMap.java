/*
 * Builds its rows and columns from the children of two parent objects, each fetched by a child
 * type, sorted, and wrapped in HeaderItems that carry a presenter's small icon. getData computes a
 * boolean matrix from those lists, and populate hands the lists and the matrix to the base class,
 * both in the constructor and on every update event. Header double-clicks and popups resolve the
 * header index back to its object and make it the current selection. They then notify listeners or
 * build a presenter menu. Clicks and popups inside the grid body do nothing; only the grid tooltip
 * is filled in, from the row and column tips plus Volume details.
 */
package cysalio.gui.widgets.gridmap;

import cysalio.be.objects.IEvent;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.ManagedPath;
import cysalio.be.objects.volume.Volume;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IPopupMenu;
import cysalio.gui.widgets.AbstractFrame;
import cysalio.gui.widgets.AbstractPresenter;
import cysalio.gui.widgets.PresenterMap;
import cysalio.gui.widgets.event.EVDoubleClickListenerInterface;
import cysalio.gui.widgets.event.ExplorerViewDoubleClickEvent;
import cysalio.gui.widgets.event.ExplorerViewDoubleClickListener;
import cysalio.gui.widgets.util.ComponentUtil;
import cysalio.gui.widgets.util.MenuUtil;
import cysalio.util.Bug;
import cysalio.util.ISelection;
import cysalio.util.compare.SortManagedObject;
import cysalio.util.event.UpdateEvent;
import cysalio.util.event.UpdateListener;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.event.EventListenerList;

/**
 * Grid map whose rows are the children of one managed object and whose
 * columns are the children of another. A cell is marked when the column
 * object has the row object among its children.
 *
 * Clients can register double click listeners; when the user double-clicks
 * in a row or column header, the listener receives an
 * ExplorerViewDoubleClickEvent for that header's object.
 */
public class ManagedObjectGridMap extends BaseGridMap implements
        UpdateListener,
        EVDoubleClickListenerInterface {

    /**
     * Hold HeaderItems once getData has run; the accessors below also accept bare objects.
     */
    private ArrayList row_objects = new ArrayList();
    private ArrayList column_objects = new ArrayList();
    private int row_child_type;
    private int column_child_type;
    private ManagedObject row_parent = null;
    private ManagedObject column_parent = null;
    /**
     * Indexed [row][column] and sized to the two lists as they were when last rebuilt.
     */
    private boolean[][] grid_array;
    private ISelection selection;
    private AbstractFrame frame_parent = null;
    private EventListenerList moListenerList = new EventListenerList();
    /**
     * Net count of update registrations made through this map.
     */
    private int listener_count = 0;

    public ManagedObjectGridMap(
            ManagedObject row_parent,
            int row_child_type,
            ImageIcon row_mark,
            ManagedObject column_parent,
            int column_child_type,
            ImageIcon column_mark,
            ISelection selection
    ) {
        super(row_mark, column_mark);
        this.row_child_type = row_child_type;
        this.row_parent = row_parent;
        this.column_child_type = column_child_type;
        this.column_parent = column_parent;
        this.selection = selection;

        // getData must run before populate, since it fills the lists and grid_array that populate
        // receives.
        getData();
        populate(row_objects, column_objects, grid_array);
    }

    private void getData() {
        ArrayList aList = row_parent.getChildren(this.row_child_type);
        // A null child list leaves the previous row list in place, which on first use is the
        // initial empty list; the same holds for columns below.
        if (aList != null) {
            aList = SortManagedObject.sort(aList);
            row_objects = new ArrayList();
            for (int i = 0; i < aList.size(); i++) {
                ManagedObject mo = (ManagedObject) aList.get(i);
                AbstractPresenter a = PresenterMap.getInstance().get(mo);
                HeaderItem hi = new HeaderItem(a.getSmallIcon(mo, this), mo);
                row_objects.add(hi);
            }
        }
        aList = column_parent.getChildren(this.column_child_type);
        if (aList != null) {
            aList = SortManagedObject.sort(aList);
            column_objects = new ArrayList();
            for (int i = 0; i < aList.size(); i++) {
                ManagedObject mo = (ManagedObject) aList.get(i);
                AbstractPresenter a = PresenterMap.getInstance().get(mo);
                HeaderItem hi = new HeaderItem(a.getSmallIcon(mo, this), mo);
                column_objects.add(hi);
            }
        }

        //get the boolean array
        boolean[][] x = new boolean[row_objects.size()][column_objects.size()];
        for (int row = 0; row < row_objects.size(); row++) {
            for (int column = 0; column < column_objects.size(); column++) {
                x[row][column] = false;
            }
        }
        // Cell [row][column] is true when the column object's children of the row child type
        // include an object equal to the row object. For example, if column 2 has row objects 0
        // and 3 among its children, x[0][2] and x[3][2] are set. Columns whose child list is null
        // stay all false.
        for (int column = 0; column < column_objects.size(); column++) {
            ManagedObject cmo = getColumnManagedObject(column);
            aList = cmo.getChildren(this.row_child_type);
            if (aList == null)
                continue;
            for (int row = 0; row < row_objects.size(); row++) {
                ManagedObject rmo = getRowManagedObject(row);
                for (int i = 0; i < aList.size(); i++) {
                    if (sameManagedObject((ManagedObject) aList.get(i), rmo)) {
                        x[row][column] = true;
                    }
                }
            }
        }
        // Assigned only after the whole matrix is built.
        grid_array = x;
    }

    protected ManagedObject getColumnManagedObject(int column) {
        ManagedObject mo;
        Object o = column_objects.get(column);
        // Accepts either a HeaderItem or a bare ManagedObject in the list; an out-of-range index
        // throws, which the header handlers catch.
        if (o instanceof HeaderItem) {
            mo = (ManagedObject) ((HeaderItem) o).getObject();
        } else {
            mo = (ManagedObject) o;
        }
        return mo;
    }

    protected ManagedObject getRowManagedObject(int row) {
        ManagedObject mo;
        Object o = row_objects.get(row);
        if (o instanceof HeaderItem) {
            mo = (ManagedObject) ((HeaderItem) o).getObject();
        } else {
            mo = (ManagedObject) o;
        }
        return mo;
    }

    protected boolean sameManagedObject(ManagedObject target, ManagedObject rmo) {
        // Matching rests on ManagedObject.equals; being protected, it can be overridden to match
        // differently.
        if (target.equals(rmo))
            return true;
        return false;
    }

    public void doRowDoubleClick(int row, MouseEvent e) {
        ManagedObject mo;
        // Any exception while resolving the index, such as a click past the last header, ends the
        // handler without action.
        try {
            mo = getRowManagedObject(row);
        } catch (Exception ex) {
            return;
        }
        doDoubleClick(mo, e);
    }

    public void doColumnDoubleClick(int column, MouseEvent e) {
        ManagedObject mo;
        try {
            mo = getColumnManagedObject(column);
        } catch (Exception ex) {
            return;
        }
        doDoubleClick(mo, e);
    }

    private void doDoubleClick(ManagedObject mo, MouseEvent e) {
        if (mo == null)
            return;
        // The selection is set before any listener runs.
        selection.setSelection(mo);
        fireExplorerViewDoubleClickEvent(mo);
    }

    public void doGridDoubleClick(GridCoord g, MouseEvent e) {
    }

    public void addExplorerViewDoubleClickListener(ExplorerViewDoubleClickListener listener) {
        moListenerList.add(ExplorerViewDoubleClickListener.class, listener);
    }

    public void removeExplorerViewDoubleClickListener(ExplorerViewDoubleClickListener listener) {
        moListenerList.remove(ExplorerViewDoubleClickListener.class, listener);
    }

    public void fireExplorerViewDoubleClickEvent(ManagedObject mo) {
        Object[] listeners = moListenerList.getListenerList();
        ExplorerViewDoubleClickEvent iev = new ExplorerViewDoubleClickEvent(this, mo);
        // getListenerList holds class and listener in alternating slots, so stepping back by two
        // from the last pair notifies the most recently added listener first.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i + 1] instanceof ExplorerViewDoubleClickListener) {
                ((ExplorerViewDoubleClickListener) listeners[i + 1]).doViewDoubleClick(iev);
            }
        }
    }

    public void fireExplorerViewDoubleClickEvent(ManagedObject mo, ManagedPath mp) {
        Object[] listeners = moListenerList.getListenerList();
        // Same dispatch as above, with the event also carrying the path.
        ExplorerViewDoubleClickEvent iev = new ExplorerViewDoubleClickEvent(this, mo, mp);
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i + 1] instanceof ExplorerViewDoubleClickListener) {
                ((ExplorerViewDoubleClickListener) listeners[i + 1]).doViewDoubleClick(iev);
            }
        }
    }

    /**
     * Forwards a prebuilt event unchanged to each listener, newest first.
     */
    public void fireExplorerViewDoubleClickEvent(ExplorerViewDoubleClickEvent iev) {
        Object[] listeners = moListenerList.getListenerList();
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i + 1] instanceof ExplorerViewDoubleClickListener) {
                ((ExplorerViewDoubleClickListener) listeners[i + 1]).doViewDoubleClick(iev);
            }
        }
    }

    public void showRowPopup(int row, MouseEvent e) {
        ManagedObject mo;
        try {
            mo = getRowManagedObject(row);
        } catch (Exception ex) {
            return;
        }
        showPopup(mo, e);
    }

    public void showColumnPopup(int column, MouseEvent e) {
        ManagedObject mo;
        try {
            mo = getColumnManagedObject(column);
        } catch (Exception ex) {
            return;
        }
        showPopup(mo, e);
    }

    private void showPopup(ManagedObject mo, MouseEvent e) {
        if (mo == null)
            return;
        // The selection is set before the presenter builds its menu, and that same selection is
        // passed to it.
        selection.setSelection(mo);

        // Looked up once and cached for later popups.
        if (frame_parent == null)
            frame_parent = ComponentUtil.getAbstractFrameParent(this);

        IPopupMenu iPopup = new IPopupMenu();
        Point p = MenuUtil.getMenuLocation(e, iPopup);

        AbstractPresenter ap = PresenterMap.getInstance().get(mo);
        Component c = ap.setMenuItems(this, iPopup, selection);

        if (iPopup != null)
            frame_parent.registerMenu(iPopup);

        // A null component from the presenter means the menu is not shown, although it has already
        // been registered with the frame.
        if (c == null)
            return;

        iPopup.show(this, p.x, p.y);
    }

    public void showGridPopup(GridCoord c, MouseEvent e) {
    }

    public void update(UpdateEvent e) {
        // Any update event rebuilds both lists and the whole matrix; the event's contents are not
        // inspected.
        getData();
        populate(row_objects, column_objects, grid_array);
    }

    public void addUpdateListener(Integer type, ManagedObject mo) {
        // A null object uses the type-only registration; otherwise the registration also names the
        // object.
        if (mo == null)
            IEvent.getInstance().addUpdateListener(this, type);
        else
            IEvent.getInstance().addUpdateListener(this, type, mo);
        listener_count++;
    }

    public void removeUpdateListener(Integer type, ManagedObject mo) {
        if (mo == null)
            IEvent.getInstance().removeUpdateListener(this, type);
        else
            IEvent.getInstance().removeUpdateListener(this, type, mo);
        listener_count--;
    }

    public void cleanup() {
        if (Bug.DEBUGCLEANUP)
            Bug.cleanup(getClass().getName());
        if (listener_count > 0) {
        }
    }

    public String getGridToolTipText(GridCoord c) {
        int row = c.getRow();
        int column = c.getColumn();
        String formatToolTip = ICommon.resource.getText("gridMap_GRID_TOOLTIP");
        // The row tip becomes format argument 0 and the column tip argument 1.
        String rowTip = super.getRowToolTipText(row);
        String columnTip = super.getColumnToolTipText(column);

        ImageIcon ii = getCellIcon(row, column);
        String tip = null;
        // With no cell icon the plain row and column tips are used; otherwise a Volume column gets
        // a suffix on its tip.
        if (ii == null) {
            Object[] msgArg = {rowTip, columnTip};
            tip = MessageFormat.format(formatToolTip, msgArg);
        } else {
            ManagedObject mo = getColumnManagedObject(column);
            if (mo instanceof Volume) {
                Volume v = (Volume) mo;
                String snapshot = null;
                String replication = null;
                boolean hasSnap = false;
                boolean hasRepl = false;
                if (v.hasSnapshot()) {
                    snapshot = "Snapshot Pool";
                    hasSnap = true;
                }

                ArrayList rpl = v.getRemoteReplicationLogList();
                replication = "Replication Log";
                // Only a non-empty log list counts.
                if (rpl != null && rpl.size() > 0) {
                    hasRepl = true;
                }

                // For a Volume with a snapshot and one log, a column tip T becomes T(Snapshot
                // Pool,Replication Log); with neither, T is unchanged.
                if (hasSnap && hasRepl) {
                    columnTip = columnTip + "(" + snapshot + "," + replication + ")";
                } else if (hasSnap && !hasRepl) {
                    columnTip = columnTip + "(" + snapshot + ")";
                } else if (!hasSnap && hasRepl) {
                    columnTip = columnTip + "(" + replication + ")";
                }

            }
            Object[] msgArg = {rowTip, columnTip};
            tip = MessageFormat.format(formatToolTip, msgArg);
        }
        return tip;
    }
}
