package cysalio.gui.diskview;

import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.ManagedPath;
import cysalio.be.objects.disk.Disk;
import cysalio.gui.iswing.IPanel;
import cysalio.gui.main.StorageExplorer;
import cysalio.gui.widgets.AbstractPresenter;
import cysalio.gui.widgets.PresenterMap;
import cysalio.gui.widgets.UnselectableRegister;
import cysalio.gui.widgets.border.IBorderFactory;
import cysalio.gui.widgets.event.EVDoubleClickListenerInterface;
import cysalio.gui.widgets.event.ExplorerCoordinationEvent;
import cysalio.gui.widgets.event.ExplorerCoordinationListener;
import cysalio.gui.widgets.event.ExplorerViewDoubleClickEvent;
import cysalio.gui.widgets.event.ExplorerViewDoubleClickListener;
import cysalio.gui.widgets.layout.RowLayout;
import cysalio.gui.widgets.util.Fill;
import cysalio.gui.widgets.util.Orientation;
import cysalio.gui.widgets.util.Unselectable;
import cysalio.util.Bug;
import cysalio.util.ICleanup;
import cysalio.util.ISelection;
import cysalio.util.event.UpdateEvent;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.event.EventListenerList;

/** Represents a Disk and its associated extents in the GUI. */
public class DiskBox extends IPanel implements MouseListener,
        EVDoubleClickListenerInterface, ICleanup, ExplorerViewDoubleClickListener, Unselectable,
        KeyListener, FocusListener {

    protected ISelection selection;

    // Internal components.
    DiskBoxNamePanel namePanel = null;

    DiskExtentPanel extentPanel = null;

    // used to zoom in and out of view
    int factor = 1;

    double wFactor = 1.0;

    int border_margin = 10;

    RowLayout layout = null;

    boolean isSelected = false;

    Disk disk = null;

    // the disk's extents
    ArrayList diskExtentList = null;

    // volume to extent table
    Hashtable volumeExtentTable;

    // --- event management
    private ManagedObject moprops;

    private EventListenerList moListenerList;

    // --- selection mgmt
    private Color _color;

    private Color _fontcolor;

    private Color _focuscolor;

    private String background_str = "VolumeBox.background";

    private String foreground_str = "VolumeBox.foreground";

    private String bg_selection_str = "VolumeBox.selectionBackground";

    private String fg_selection_str = "VolumeBox.selectionForeground";

    private String focus_color_str = "VolumeBox.focusHighlightColor";

    /** Public Constructor. */
    public DiskBox(ManagedObject disk, Hashtable _volumeExtentTable,
            ArrayList extList, int factor, double wfactor, boolean autoCoordinator,
            ISelection selection) {
        super();

        this.selection = selection;

        this.factor = factor;

        this.wFactor = wfactor;

        // The managed object must be a Disk, or this cast throws ClassCastException.
        this.disk = (Disk) disk;

        this.volumeExtentTable = _volumeExtentTable;

        // get the extList for the current disk
        this.diskExtentList = extList;

        layout = new RowLayout(Orientation.LEFT, Orientation.TOP, 0);
        layout.setFill(Fill.VERTICAL);
        this.setLayout(layout);
        this.setBackground(UIManager.getColor("DiskView.background"));

        // Setup the two internal components.
        createPanels(null);

        // The listener list exists only from here on, so createPanels, called just before, must
        // not add or fire listeners on this box itself.
        moListenerList = new EventListenerList();

        this.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, Color.black));

        // isSelected is still false here, so the box starts with the unselected colors.
        updateColors();
        _focuscolor = UIManager.getColor(focus_color_str);

        // cleanup removes the coordinator even when it was never added here; EventListenerList
        // ignores the removal of an absent listener.
        if (autoCoordinator) {
            addExplorerCoordinationListener(StorageExplorer.getCoordinator());
        } //if coordinator
    } // DiskBox

    /**
     * Rebuilds both children from disk, volumeExtentTable and diskExtentList; volId is passed to
     * reselectExtents and is null at construction.
     */
    private void createPanels(String volId) {
        // Setup the two internal components.
        extentPanel = new DiskExtentPanel(disk, volumeExtentTable, diskExtentList,
                factor, wFactor, selection);
        extentPanel.addExplorerViewDoubleClickListener(this);
        extentPanel.addKeyListener(this);
        extentPanel.addFocusListener(this);
        // double-clicks report the extent panel's object, or the disk if there is none
        moprops = extentPanel.mo;
        if (moprops == null) {
            moprops = disk;
        } // if

        ImageIcon smallIcon = PresenterMap.getInstance().get(disk).getSmallIcon(disk,
                this);

        namePanel = new DiskBoxNamePanel(disk, smallIcon, selection);
        namePanel.setBorder(BorderFactory.createRaisedBevelBorder());

        namePanel.addMouseListener(this);

        namePanel.addKeyListener(this);

        if (disk.isBlinking()) {
            namePanel.setBlinkIcon();
        } else {
            namePanel.unsetBlinkIcon();
        } // if

        // The name panel is added first and the extent panel second, so cleanup finds exactly
        // these two children.
        add(namePanel);
        add(extentPanel);
        // reselect the volume selected
        extentPanel.reselectExtents(volId);
        extentPanel.setBoxSize();

        extentPanel.validate();
        namePanel.validate();
        this.validate();
        this.repaint();
    }

    /**
     * A null volId means keep the volume of the first currently selected extent; if no extent is
     * selected, null is passed on to createPanels.
     */
    public void update(UpdateEvent updateEvent, String volId) {
        // This initial value is always overwritten by one of the branches below.
        String selectedVolId = "";

        if (volId == null) {
            // Get the selected extent
            ArrayList al = extentPanel.getAllSelectedExtents();

            if (al.size() > 0) {
                GuiExtent extent = (GuiExtent) al.get(0);
                selectedVolId = extent.getVolumeId();
                if (selectedVolId == null) {
                    Bug.warn("DiskBox(update): Wrong: volId is null!");
                } // if
            } else {
                selectedVolId = null;
            }
        } else {
            selectedVolId = volId;
        } //if selVolId

        // remove all free extents from all diskboxes.
        extentPanel.removeAllFreeExtents();
        // retrieve the updated disk tree and GUI-ready disk panels
        Hashtable diskExtTable = DiskViewTabPanel
                .retrieveDiskExtents(disk.getDnsName());

        // clear the disk box
        remove(namePanel);
        // The old panels are removed before the rebuild so the box never holds two copies; the
        // fields are cleared until createPanels sets them again.
        remove(extentPanel);
        extentPanel = null;
        namePanel = null;
        // clear the extent list
        diskExtentList = null;
        // new diskExtentList
        diskExtentList = (ArrayList) diskExtTable.get(disk.getId());

        // The rebuild uses this disk's entry, keyed by disk id, in the table freshly fetched by
        // DNS name.
        createPanels(selectedVolId);
    } // update

    /** get the disk associated with this box. */
    public Disk getDisk() {
        return disk;
    } // getDisk

    /** show the given disk's name, size and icon in this box. */
    public void changeDisk(Disk _disk) {
        // Only the name panel's text and icon and both tooltips change; the disk field and the
        // extents keep the old disk.
        namePanel.setToolTipText(this.getToolTipText());
        extentPanel.setToolTipText(this.getToolTipText());
        namePanel.setNameAndSize(_disk.getName(), _disk.getCapacity());
        AbstractPresenter p = PresenterMap.getInstance().get(_disk);
        namePanel.setIcon(p.getSmallIcon(_disk, this));
    } // changeDisk

    private void clearVolumeExtentHashtable() {

    }

    public String toString() {
        return disk.getName();
    } // toString

    /** get the disk's name. */
    public String getDiskName() {
        return disk.getName();
    } // getDiskName

    // focus goes to the name panel, which becomes the only selection
    public void requestFocus() {

        namePanel.requestFocus();
        namePanel.doSingleSelection();
    } // requestFocus

    /**
     * Only the stored factor changes; panels already built keep the factor they were given.
     */
    public void setFactor(int _factor) {
        factor = _factor;
    } // setFactor

    public void setBorder() {
        setBorder(new CompoundBorder(IBorderFactory.getThinBevelBorder(BevelBorder.RAISED), IBorderFactory
                .getEmptyBorder(border_margin, border_margin, border_margin, border_margin)));

    } // setBorder

    public int getFactor() {
        return factor;
    } // getFactor

    /**
     * Only selecting registers the box with UnselectableRegister; deselecting leaves the register
     * unchanged.
     */
    public void setSelected(boolean _sel) {
        if (_sel) {
            UnselectableRegister.getRegister().addUnselectable(this);
        } // if
        isSelected = _sel;

        updateColors();
        this.repaint();
    } // setSelected

    public void unselect() {
        setSelected(false);
    } // unselect

    /**
     * Chooses the VolumeBox selection colors when selected and the normal ones otherwise; callers
     * repaint afterwards.
     */
    private void updateColors() {
        if (isSelected) {
            _color = UIManager.getColor(bg_selection_str);
            _fontcolor = UIManager.getColor(fg_selection_str);
        } else {
            _color = UIManager.getColor(background_str);
            _fontcolor = UIManager.getColor(foreground_str);
        } // if
    } // updateColors

    public void doDoubleClick() {
        // moprops is set in createPanels to the extent panel's object, or to the disk when that
        // object is null.
        fireExplorerViewDoubleClickEvent(moprops);
    } // doDoubleClick

    public void updateUI() {
        super.updateUI();
        setBackground(UIManager.getColor("DiskBox.background"));
    } // updateUI

    public void mousePressed(MouseEvent e) {

    }

    public void mouseEntered(MouseEvent e) {

    }

    public void mouseExited(MouseEvent e) {

    }

    public void mouseReleased(MouseEvent e) {

    }

    /** check double-clicks */
    public void mouseClicked(MouseEvent e) {
        // Only a click count of exactly 2 counts; a third click in the same burst does nothing.
        if (e.getClickCount() == 2) {
            doDoubleClick();
        } //if clicks
    } // mouseClicked

    public boolean isManagingFocus() {
        return true;
    } // isManagingFocus

    public void keyPressed(KeyEvent e) {

        // A Tab from the extent panel leaves the box only after the last extent is selected; a Tab
        // from elsewhere jumps to the first extent.
        if (e.getKeyCode() == KeyEvent.VK_TAB) {
            if (e.getComponent() instanceof DiskExtentPanel) {
                // tabbing through the extents: once the last extent is selected,
                // deselect the extents and move focus on to the name panel
                if (extentPanel.isLastExtentSelected()) {
                    extentPanel.deselectAll();
                    transferFocus();
                    namePanel.requestFocus();
                    namePanel.doSingleSelection();
                }
            } else {
                // we got here by doing a TAB when the box itself was selected
                // in this case, immediately transfer focus and
                // select the first extent
                Object o = extentPanel.getAllObjects().get(0);
                // Requires at least one object in the extent panel, and the first one must be a
                // DiskExtent.
                DiskExtent vext = (DiskExtent) o;
                transferFocus();
                extentPanel.doSingleClick(vext);
            } // if
        } // if
    } // keyPressed

    public void keyReleased(java.awt.event.KeyEvent e) {

    } // keyReleased

    public void keyTyped(java.awt.event.KeyEvent e) {

    } // keyTyped

    public void addExplorerCoordinationListener(ExplorerCoordinationListener l) {
        moListenerList.add(ExplorerCoordinationListener.class, l);
    } // addExplorerCoordinationListener

    public void focusGained(java.awt.event.FocusEvent e) {
        if (e.getComponent() instanceof DiskExtentPanel) {
            extentPanel.deselectAll();
            // the extents got the focus: select the name panel of the next box
            // in the DiskPanel, wrapping around to the first one
            if (this.getParent() instanceof DiskViewTabPanel.DiskPanel) {
                DiskViewTabPanel.DiskPanel panel = (DiskViewTabPanel.DiskPanel) this
                        .getParent();
                int i = panel.indexOf(this);
                DiskBox dbox = null;
                // Wraps to the first box; with 3 children, the box at index 2 moves focus to index
                // 0. Every child of the DiskPanel is assumed to be a DiskBox.
                if (i + 1 < panel.getComponentCount()) {
                    dbox = panel.getDiskBox(i + 1);
                } else {
                    dbox = panel.getDiskBox(0);
                } // if
                DiskBoxNamePanel dbnp = dbox.namePanel;
                dbnp.requestFocus();
                dbnp.doSingleSelection();
                dbnp.scrollRectToVisible(this.getVisibleRect());
            } // if
        } // if is extentPanel
    } // focusGained

    public void focusLost(java.awt.event.FocusEvent e) {

    } // focusLost

    public void removeExplorerCoordinationListener(ExplorerCoordinationListener l) {
        moListenerList.remove(ExplorerCoordinationListener.class, l);
    } // removeExplorerCoordinationListener

    public void fireExplorerCoordinationEvent(Object[] os) {
        Object[] listeners = moListenerList.getListenerList();
        ExplorerCoordinationEvent e = new ExplorerCoordinationEvent(this, os);
        // EventListenerList stores class and listener pairs, so stepping back by 2 visits the
        // listeners newest first; with 3 listeners the length is 6 and i takes 4, 2, 0.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i + 1] instanceof ExplorerCoordinationListener) {
                ((ExplorerCoordinationListener) listeners[i + 1]).coordinate(e);
            } //if instance
        } //for i
    } // fireExplorerCoordinationEvent

    /**
     * Forwards the extent panel's event unchanged, so its source and object reach this box's
     * listeners as they were.
     */
    public void doViewDoubleClick(ExplorerViewDoubleClickEvent e) {
        fireExplorerViewDoubleClickEvent(e);
    } // doViewDoubleClick

    public void addExplorerViewDoubleClickListener(ExplorerViewDoubleClickListener l) {
        moListenerList.add(ExplorerViewDoubleClickListener.class, l);
    } // addExplorerViewDoubleClickListener

    public void removeExplorerViewDoubleClickListener(ExplorerViewDoubleClickListener l) {
        moListenerList.remove(ExplorerViewDoubleClickListener.class, l);
    } // removeExplorerViewDoubleClickListener

    public void fireExplorerViewDoubleClickEvent(ManagedObject mop) {
        Object[] listeners = moListenerList.getListenerList();
        ExplorerViewDoubleClickEvent e = new ExplorerViewDoubleClickEvent(this, mop);
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i + 1] instanceof ExplorerViewDoubleClickListener) {
                ((ExplorerViewDoubleClickListener) listeners[i + 1]).doViewDoubleClick(e);
            } //if instance
        } //for i

    } // fireExplorerViewDoubleClickEvent

    /**
     * Same as the single-object variant, but the event also carries the path.
     */
    public void fireExplorerViewDoubleClickEvent(ManagedObject mop, ManagedPath mpp) {
        Object[] listeners = moListenerList.getListenerList();
        ExplorerViewDoubleClickEvent e = new ExplorerViewDoubleClickEvent(this, mop, mpp);
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i + 1] instanceof ExplorerViewDoubleClickListener) {
                ((ExplorerViewDoubleClickListener) listeners[i + 1]).doViewDoubleClick(e);
            } //if instance
        } //for i
    } // fireExplorerViewDoubleClickEvent

    /**
     * Delivers an existing event as is, without creating a new one with this box as source.
     */
    public void fireExplorerViewDoubleClickEvent(ExplorerViewDoubleClickEvent e) {
        Object[] listeners = moListenerList.getListenerList();

        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i + 1] instanceof ExplorerViewDoubleClickListener) {
                ((ExplorerViewDoubleClickListener) listeners[i + 1]).doViewDoubleClick(e);
            } //if instance
        } //for i
    } // fireExplorerViewDoubleClickEvent

    public void cleanup() {
        if (Bug.DEBUGCLEANUP) {
            Bug.cleanup(this.getClass().getName());
        }
        // remove listeners
        removeExplorerCoordinationListener(StorageExplorer.getCoordinator());

        if (extentPanel != null) {
            extentPanel.removeExplorerViewDoubleClickListener(this);
        }

        if (namePanel != null) {
            namePanel.removeMouseListener(this);
        } //if

        // clean up every child that supports it; the extent panel and the
        // name panel are the only children.

        int index = 0;
        // The count is read once, so a child's cleanup must not add or remove children of this
        // box.
        int iend = this.getComponentCount();
        Component c = null;

        for (; index < iend; index++) {
            c = this.getComponent(index);

            if (c instanceof ICleanup) {
                ((ICleanup) c).cleanup();
            } // if
        } // for

        // Children are cleaned up before removeAll, which leaves nothing to iterate. After this,
        // update, changeDisk and requestFocus throw NullPointerException.
        removeAll();
        extentPanel = null;
        namePanel = null;
    } // cleanup

} // DiskBox
