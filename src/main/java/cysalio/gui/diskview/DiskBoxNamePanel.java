package cysalio.gui.diskview;

import cysalio.be.objects.disk.Disk;
import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.iswing.IPopupMenu;
import cysalio.gui.main.MainFrame;
import cysalio.gui.main.StorageExplorer;
import cysalio.gui.widgets.AbstractFrame;
import cysalio.gui.widgets.AbstractPresenter;
import cysalio.gui.widgets.PresenterMap;
import cysalio.gui.widgets.UnselectableRegister;
import cysalio.gui.widgets.boxview.BoxNamePanel;
import cysalio.gui.widgets.event.ExplorerCoordinationListener;
import cysalio.gui.widgets.util.ComponentUtil;
import cysalio.gui.widgets.util.Unselectable;
import cysalio.util.Bug;
import cysalio.util.ICleanup;
import cysalio.util.ISelection;
import cysalio.util.event.SelectionEvent;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.MessageFormat;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;
import javax.swing.event.EventListenerList;

/**
 * The name panel on top of the disks in the disk view. Encapsulates disk mouse
 * and coordination events.
 */
class DiskBoxNamePanel extends BoxNamePanel implements Unselectable, MouseListener, ICleanup {

    protected ISelection selection;

    protected Disk disk;

    protected EventListenerList moListenerList = new EventListenerList();

    private ImageIcon another_icon = ImageList.HEALTHY_SM;

    public DiskBoxNamePanel(Disk d, ImageIcon icon, ISelection selection) {
        // The name and capacity are read from the disk only here; DiskBox.changeDisk updates them
        // later.
        super(icon, d.getName(), d.getCapacity(), "  ");
        this.disk = d;
        this.selection = selection;
        installColorPrefs("DiskBox.background", "DiskBox.foreground",
                "DiskView.selectionBackground", "DiskView.selectionForeground");
        installFontPrefs("DiskBox.font");
        // The coordinator added here is removed again in cleanup.
        addExplorerCoordinationListener(StorageExplorer.getCoordinator());
        // check to see if the diskBox is currently in the selection collection, and if
        // so, be in a "selected" state
        for (int i = 0; i < selection.size(); i++) {
            // A box built while its disk is already selected, matched by equals, starts
            // highlighted; this keeps the highlight across DiskBox.update rebuilds.
            if (d.equals(selection.get(i))) {
                setSelected(true);
            }
        } // for
    } // DiskBoxNamePanel

    public void setBlinkIcon() {
        // Blinking shows ImageList.HEALTHY_SM as the alternate icon; unsetBlinkIcon clears it with
        // null.
        super.setAnotherIcon(another_icon);
    }

    public void unsetBlinkIcon() {
        super.setAnotherIcon(null);
    }

    public void cleanup() {
        if (Bug.DEBUGCLEANUP) {
            Bug.cleanup(this.getClass().getName());
        }
        removeExplorerCoordinationListener(StorageExplorer.getCoordinator());
        // Deregisters only when selected, matching setSelected, which registers only on true.
        if (super.isSelected()) {
            UnselectableRegister.getRegister().removeUnselectable(this);
        }
    } // cleanup

    public void addExplorerCoordinationListener(ExplorerCoordinationListener l) {
        moListenerList.add(ExplorerCoordinationListener.class, l);
    } // addExplorerCoordinationListener

    public void removeExplorerCoordinationListener(ExplorerCoordinationListener l) {
        moListenerList.remove(ExplorerCoordinationListener.class, l);
    } // removeExplorerCoordinationListener

    public void setSelected(boolean selflg) {
        if (selflg) {
            // Registration happens before the state change, so UnselectableRegister.unselectAll
            // also reaches this panel.
            UnselectableRegister.getRegister().addUnselectable(this);
        } // if
        super.setSelected(selflg);
        setShowSelectionHighlight(selflg);
        updateColors();
        this.repaint();
    } // setSelected

    public void mouseEntered(MouseEvent e) {
        setToolTipText(getToolTipText(disk));
    } // mouseEntered

    public String getToolTipText(Disk d) {
        String[] args = { d.getName(), d.getEnclosureName(), d.getCapacity().getBestSize(),
                d.getHealth().toString() };
        String TIP = MessageFormat.format(ICommon.resource
                .getText("volumeDiskMap_TOOLTIP_TEXT"), args);
        return TIP;
    } // getToolTipText

    /** make this disk the only selection */
    public void mousePressed(MouseEvent e) {
        ComponentUtil.getFrameParent(this);
        // on selection, the purpose is to show which Disk box has been selected
        // remove any previous or pre-existing selection
        for (int i = 0; i < selection.getSelection().size(); i++) {
            selection.removeSelection(i);
        } // for
        // This disk becomes the selection before the box highlight is updated.
        selection.setSelection(disk);
        this.doSingleSelection();
    } // mousePressed

    /** implement right-click popup menu */
    public void mouseReleased(MouseEvent e) {
        if (SwingUtilities.isRightMouseButton(e)) {
            IPopupMenu popupMenu = new IPopupMenu();
            Point pt = e.getPoint();
            // The popup position is the click point truncated to whole pixels within this panel.
            int popx = new Double(pt.getX()).intValue();
            int popy = new Double(pt.getY()).intValue();
            // find the top-level frame
            AbstractFrame parentFrame = ComponentUtil.getAbstractFrameParent(this);
            // on selection, the purpose is to show which Disk box has been selected
            for (int i = selection.getSelection().size() - 1; i >= 0; i--) {
                selection.removeSelection(i);
            } // for
            selection.addSelection(disk);
            AbstractPresenter p = PresenterMap.getInstance().get(disk);
            // A null result from the presenter means no menu is shown for this disk.
            if (p.setMenuItems(this, popupMenu, selection) == null) {
                return;
            }
            if (popupMenu != null) {
                // The menu is registered with the top-level frame before it is shown.
                parentFrame.registerMenu(popupMenu);
                popupMenu.show(this, popx, popy);
            } else {
                Bug.nhan("Failed to open the popup menu!");
            } // if
        } // if
    } // mouseReleased

    /**
     * Other boxes are cleared first, so this panel ends up as the only one highlighted and it
     * takes focus.
     */
    public void doSingleSelection() {
        // the intention is to show what in the selection register has been
        // tracked
        clearSelectedBoxes();
        this.setSelected(true);
        requestFocus();
    } // doSingleSelection

    public void clearSelectedBoxes() {
        UnselectableRegister.getRegister().unselectAll();

        SelectionEvent evtR = new SelectionEvent(this, selection,
                SelectionEvent.CLEARED);
        SelectionEvent evtA = new SelectionEvent(this, selection,
                SelectionEvent.ADDED);

        // Both events carry the same selection; the one with code 0 is sent before the one with
        // code 1.
        MainFrame.getInstance().selectionChanged(evtR);
        MainFrame.getInstance().selectionChanged(evtA);
    } // clearSelectedBoxes

} // DiskBoxNamePanel
