package cysalio.gui.widgets.boxview;

import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.ManagedPath;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IPanel;
import cysalio.gui.iswing.IPopupMenu;
import cysalio.gui.widgets.AbstractFrame;
import cysalio.gui.widgets.AbstractPresenter;
import cysalio.gui.widgets.MessageDialogFactory;
import cysalio.gui.widgets.MessageDisplay;
import cysalio.gui.widgets.PresenterMap;
import cysalio.gui.widgets.Scroller;
import cysalio.gui.widgets.UnselectableRegister;
import cysalio.gui.widgets.event.EVDoubleClickListenerInterface;
import cysalio.gui.widgets.event.ExplorerCoordinationEvent;
import cysalio.gui.widgets.event.ExplorerCoordinationListener;
import cysalio.gui.widgets.event.ExplorerViewDoubleClickEvent;
import cysalio.gui.widgets.event.ExplorerViewDoubleClickListener;
import cysalio.gui.widgets.util.ComponentUtil;
import cysalio.gui.widgets.util.MenuUtil;
import cysalio.gui.widgets.util.Unselectable;
import cysalio.util.Bug;
import cysalio.util.ISelection;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.UIManager;
import javax.swing.event.EventListenerList;

/**
 * The Box widget is the component which represents an entry in a BoxViewer
 * window. Each Box is an IPanel, as is any Box derived from it. Each Box has
 * an icon and an associated Presenter.
 */
public class StorageBox extends IPanel implements FocusListener, EVDoubleClickListenerInterface, MessageDisplay,
        Unselectable {
    protected ISelection selection;
    protected BoxRepository repository;
    protected AbstractPresenter presenter;

    private AbstractFrame frameParent;
    // our properties
    ManagedObject moprops;
    protected ImageIcon icon = null;

    private EventListenerList moListenerList;
    private boolean selected = false;
    private boolean show_selection_highlight = true;
    private Color focushighlight;

    /**
     * Creates a new StorageBox.
     * @param moprops
     *            a ManagedObject used to populate the data for this Box.
     * @param selection
     *            a shared ISelection object from the enclosing BoxViewer.
     * @param repository
     *            the BoxRepository used to look up the Boxes of selected objects.
     */
    public StorageBox(ManagedObject moprops, BoxRepository repository, ISelection selection) {

        this.setOpaque(true);

        // The presenter must be looked up before the icon is chosen below, since the icon comes
        // from it.
        this.presenter = PresenterMap.getInstance().get(moprops);

        // Store our ManagedObject, the shared selection and the box
        // repository for future use.

        this.moprops = moprops;
        this.selection = selection;
        this.repository = repository;

        setBorder(BorderFactory.createLineBorder(Color.black));

        // UIManager gives null when this key is not defined in the current look and feel.
        this.focushighlight = UIManager.getColor("StorageBox.focusHighlightColor");
        // If user wants it, large icons
        // else, use small...
        if (ICommon.up.getBooleanPreference("showLargeIcons")) {
            icon = presenter.getLargeIcon(moprops, this);
        } else {
            icon = presenter.getSmallIcon(moprops, this);
        }

        // One list holds both coordination and double-click listeners; each fire method filters by
        // listener type.
        moListenerList = new EventListenerList();

        // Gaining focus replaces the shared selection with this box, so keyboard traversal selects
        // too.
        addFocusListener(this);

        this.addKeyListener(new KeyWatcher(this));
    }

    public ImageIcon getIcon() {
        return icon;
    }

    /**
     * Sets the tooltip to the ManagedObject name via the overridden getToolTipText.
     */
    public void setToolTipText() {
        this.setToolTipText(getToolTipText());
    }

    @Override
    public String getName() {
        return moprops.getName();
    }

    public void setShowSelectionHighlight(boolean show) {
        show_selection_highlight = show;
    }

    public boolean showSelectionHighlight() {
        return show_selection_highlight;
    }

    public ISelection getSelection() {
        return selection;
    }

    public void clearSelection() {
        selection.clearSelection();
    }

    public ManagedObject getManagedObject() {
        return moprops;
    }
    /**
     * Only the object is replaced; the presenter and icon stay those chosen for the constructor's
     * object.
     */
    public void setManagedObject(ManagedObject moprops) {
        this.moprops= moprops;
    }

    /**
     * Only selecting registers the box with UnselectableRegister, and the shared ISelection is not
     * touched here, so callers keep both in step.
     */
    public void setSelected(boolean selected) {
        if (selected) {
            UnselectableRegister.getRegister().addUnselectable(this);
        }
        this.selected = selected;
        repaint();
    }

    public void unselect(){
        setSelected(false);
    }
    public boolean isSelected() {
        return selected;
    }

    @Override
    public boolean isFocusTraversable() {
        return true;
    }

    /**
     * Scrolls when either the top-left or bottom-right corner is hidden, bringing the top edge
     * into view with the horizontal offset reset to 0. Example: bounds y=300, height=40 in a view
     * showing y 0..320 scrolls to (0, 300).
     */
    public void scrollForFocus(FocusEvent event) {
        Component component = event.getComponent();
        Scroller scroller = ComponentUtil.getScrollerParent(component);
        if (scroller == null) {
            return;
        }
        Rectangle bounds = component.getBounds();
        if (!scroller.isPositionVisible(bounds.x, bounds.y)
                || !scroller.isPositionVisible(bounds.x + bounds.width, bounds.y + bounds.height)) {
            scroller.scrollToPosition(0, bounds.y);
        }
    }

    public void focusLost(FocusEvent e) {
        repaint();
    }

    public void focusGained(FocusEvent e) {
        // doSingleSelection also calls requestFocus and notifies coordination listeners.
        doSingleSelection();
        repaint();
    }

    /**
     * Paints the focus highlight when this Box owns the focus.
     * 
     * @param g
     *            The graphics context to use.
     */
    @Override
    public void paintComponent(Graphics g) {
        // Resolved lazily and cached; it stays null until the box sits inside an AbstractFrame.
        if (frameParent == null) {
            frameParent = ComponentUtil.getAbstractFrameParent(this);

        }
        // Is there one, AND do WE have the focus...?
        if (frameParent != null && frameParent.getFocusOwner() == this) {
            paintFocus(g);
        }
    }

    public void paintFocus(Graphics g) {
        Dimension d = getSize();

        g.setColor(focushighlight);
        // drawRect covers width+1 pixels, so subtracting 5 leaves a 2-pixel gap on every side.
        // Example: a 100x50 box draws from (2,2) to (97,47).
        g.drawRect(2, 2, d.width - 5, d.height - 5);
    }

    /**
     * Method to handle popup menus on boxes. Calls the setMenuItems() method in
     * the presenter, passing it a ref to the enclosing Box (this). We place
     * this method in the presenter as the contents of the menu are
     * object-specific.
     * 
     * @param event
     *            the event which triggered the pop-up menu.
     */
    public void doPopup(MouseEvent event) {
        IPopupMenu pop = new IPopupMenu();
        // Resolved here as well because a popup can come before the first paint.
        if (frameParent == null) {
            frameParent = ComponentUtil.getAbstractFrameParent(this);
        }
        if (selection.size() > 0) {

            // The menu is built by the presenter of the first selected object, not by this box's
            // presenter.
            ManagedObject mo = selection.elementAt(0);

            // A null result from setMenuItems means no menu is shown.
            if (null == PresenterMap.getInstance().get(mo).setMenuItems(this, pop, selection)){
                return;
            }

            Point p0 = MenuUtil.getMenuLocation(event, pop);

            // Now register each menu, with all its sub-menus.
            frameParent.registerMenu(pop);

            // Display pop-up menu
            pop.show(this, p0.x, p0.y);
        } else {
            Bug.warn("StorageBox: Mouse popup, but no selection");
        }
    }

    /**
     * Method to handle contiguous multi-*object selections. As yet, it is not
     * implemented.
     */
    public void doContiguousSelection() {
        boolean selectionChanged = false;
        Bug.warn("Contiguous selection not implemented");
        if (selectionChanged) {
            fireExplorerCoordinationEvent(null);
        }
    }

    public void doDiscontiguousSelection() {
        boolean doActions = false;

        // Clicking a selected box toggles it out; otherwise it is added.
        if (isSelected()) {
            selection.removeSelection(moprops);
            setSelected(false);
            doActions = true;
        } else {
            // The selection holds objects of a single class: a box of another class replaces the
            // whole selection instead of joining it.
            if (selection.size() > 0 && !selection.elementAt(0).getClass().equals(moprops.getClass())) {
                clearSelectedBoxes();
                selection.setSelection(moprops);
                if (Bug.DEBUGSELECTION) {
                    Bug.selection("StorageBox(doDiscontiguousSelection):: ! selected, set selection to " + moprops);
                }
                setSelected(true);
                doActions = true;
                fireExplorerCoordinationEvent(selection.getSelectionArray());
                return;
            }
            selection.addSelection(moprops);
            setSelected(true);
            doActions = true;
        }
        if (doActions) {
            fireExplorerCoordinationEvent(selection.getSelectionArray());
        }
    }

    public void doSingleSelection() {
        // Must run before setSelection, because the old boxes are found through the objects still
        // in the shared selection.
        clearSelectedBoxes();
        selection.setSelection(moprops);
        if (Bug.DEBUGSELECTION) {
            Bug.selection("StorageBox(doSingleSelection):: set selection to " + moprops);
        }
        setSelected(true);
        requestFocus();
        // Listeners receive the new contents, which here is just this box's object.
        fireExplorerCoordinationEvent(selection.getSelectionArray());
    }

    public void clearSelectedBoxes() {
        // Only the boxes' flags are cleared; the shared selection's contents are left for the
        // caller to replace. Objects without a box in the repository are skipped.
        for (int i = 0; i < selection.size(); i++) {
            ManagedObject mo = selection.elementAt(i);
            StorageBox box = repository.get(mo);
            if (box != null) {
                if (box.isSelected()) {
                    box.setSelected(false);
                }
            }
        }
    }

    public void doEnterAction() {
        if (Bug.DEBUGDEBUG) {
            Bug.debug("doEnterAction on " + getName());
        }
        if (Bug.DEBUGNAVIGATION) {
            Bug.navigation("StorageBox:doEnterAction on " + getName());
        }
    }

    public void doDebugAction() {
        if (Bug.DEBUGWARN) {
            Bug.warn("doDebugAction on " + getName());
        }
        if (Bug.DEBUGCONSOLE) {
            Bug.console("Box: name=" + moprops.getName() + ", size=" + getBounds());
        }
    }

    public void doDoubleClick() {
        if (Bug.DEBUGNAVIGATION) {
            Bug.navigation("fireExplorerViewDoubleClickListener in " + moprops);
        }
        fireExplorerViewDoubleClickEvent(moprops);
    }

    @Override
    public String getToolTipText() {
        return getName();
    }

    public void addExplorerCoordinationListener(ExplorerCoordinationListener eclistener) {
        moListenerList.add(ExplorerCoordinationListener.class, eclistener);
    }

    public void removeExplorerCoordinationListener(ExplorerCoordinationListener eclistener) {
        moListenerList.remove(ExplorerCoordinationListener.class, eclistener);
    }

    /**
     * Causes an ExplorerCoordination event to be fired. Most often used when
     * selection is done on a Box.
     */
    public void fireExplorerCoordinationEvent(Object[] objects) {
        // Guaranteed to return a non-null array.
        Object[] listeners = moListenerList.getListenerList();
        // A single event object is shared by all listeners, and objects may be null.
        int numListeners = listeners.length;

        // Process the listeners last to first, notifying
        // those that are interested in this event.
        // The array holds pairs of listener class and listener,
        // hence the +1.
        ExplorerCoordinationEvent ecevent = new ExplorerCoordinationEvent(this, objects);
        // Example: with entries [cls, l0, cls, l1], i runs 2 then 0, calling l1 then l0, so the
        // newest listener runs first. The instanceof test skips double-click listeners held in the
        // same list.
        for (int i = numListeners - 2; i >= 0; i -= 2) {
            if (listeners[i + 1] instanceof ExplorerCoordinationListener) {
                ((ExplorerCoordinationListener) listeners[i + 1]).coordinate(ecevent);
            }
        }
    }

    public void addExplorerViewDoubleClickListener(ExplorerViewDoubleClickListener eclistener) {
        moListenerList.add(ExplorerViewDoubleClickListener.class, eclistener);
    }

    public void removeExplorerViewDoubleClickListener(ExplorerViewDoubleClickListener eclistener) {
        moListenerList.remove(ExplorerViewDoubleClickListener.class, eclistener);
    }

    public void fireExplorerViewDoubleClickEvent(ManagedObject moobject) {
        // Guaranteed to return a non-null array.
        Object[] listeners = moListenerList.getListenerList();
        int numListeners = listeners.length;

        // Process the listeners last to first, notifying
        // those that are interested in this event.
        // The array holds pairs of listener class and listener,
        // hence the +1.
        ExplorerViewDoubleClickEvent double_event = new ExplorerViewDoubleClickEvent(this, moobject);
        for (int i = numListeners - 2; i >= 0; i -= 2) {
            if (listeners[i + 1] instanceof ExplorerViewDoubleClickListener) {
                ((ExplorerViewDoubleClickListener) listeners[i + 1]).doViewDoubleClick(double_event);
            }
        }
    }

    /**
     * Carrying an explicit path means the event never asks the presenter for one.
     */
    public void fireExplorerViewDoubleClickEvent(ManagedObject moobject, ManagedPath mopath) {
        // Guaranteed to return a non-null array.
        Object[] listeners = moListenerList.getListenerList();
        int numListeners = listeners.length;

        // Process the listeners last to first, notifying
        // those that are interested in this event.
        // The array holds pairs of listener class and listener,
        // hence the +1.
        ExplorerViewDoubleClickEvent double_event = new ExplorerViewDoubleClickEvent(this, moobject, mopath);
        for (int i = numListeners - 2; i >= 0; i -= 2) {
            if (listeners[i + 1] instanceof ExplorerViewDoubleClickListener) {
                ((ExplorerViewDoubleClickListener) listeners[i + 1]).doViewDoubleClick(double_event);
            }
        }
    }

    // Certain utilities which widgets must support, listed in
    // the MessageDisplay interface.
    public void displayErrorMessage(String title, String message) {
        MessageDialogFactory.displayErrorMessage(this, title, message);
    }

    public int displayConfirmMessage(String title, String message) {
        return MessageDialogFactory.displayConfirmMessage(this, title, message);
    }

    public int displayConfirmMessage(String title, String message, boolean cancelable) {
        return MessageDialogFactory.displayConfirmMessage(this, title, message, cancelable);
    }

    public int displayYesNoMessage(String title, String message) {
        return MessageDialogFactory.displayYesNoMessage(this, title, message);
    }

    public void displayInfoMessage(Component parent, String title, String message) {
        MessageDialogFactory.displayInfoMessage(parent, title, message);
    }

    public void displayInfoMessage(String title, String message) {
        displayInfoMessage(this, title, message);
    }

    @Override
    public String paramString() {
        // Guards against a box whose object was set to null through setManagedObject.
        if (moprops == null) {
            return "(null)";
        } else {
            return moprops.paramString();
        }
    }

}
