/*
 * Keeps a scrolled column of ReplicationBox components, one per Replication, in step with
 * replication update events: create inserts a box at its sorted place, modify rebuilds the box's
 * text, delete removes it. Each box is entered in the shared BoxRepository and sends its
 * double-clicks to this view, which relays them to its own listeners. cleanup detaches the view
 * from the event source and from every box.
 */
package cysalio.gui.replview;

import cysalio.be.objects.IEvent;
import cysalio.be.objects.replication.Replication;
import cysalio.gui.ICommon;
import cysalio.gui.actions.MOContextHandler;
import cysalio.gui.iswing.IPanel;
import cysalio.gui.iswing.IScrollPane;
import cysalio.gui.main.StorageExplorer;
import cysalio.gui.presenters.ReplicationPresenter;
import cysalio.gui.widgets.border.IBorderFactory;
import cysalio.gui.widgets.boxview.BoxFieldSelectionWatcher;
import cysalio.gui.widgets.boxview.BoxRepository;
import cysalio.gui.widgets.boxview.BoxSelectionWatcher;
import cysalio.gui.widgets.boxview.StorageBox;
import cysalio.gui.widgets.event.EVDoubleClickListenerInterface;
import cysalio.gui.widgets.event.ExplorerViewDoubleClickEvent;
import cysalio.gui.widgets.event.ExplorerViewDoubleClickListener;
import cysalio.gui.widgets.layout.ColumnLayout;
import cysalio.gui.widgets.util.Orientation;
import cysalio.util.Bug;
import cysalio.util.ICleanup;
import cysalio.util.ISelection;
import cysalio.util.compare.MOCompare;
import cysalio.util.event.UpdateEvent;
import cysalio.util.event.UpdateListener;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.ArrayList;

import javax.swing.UIManager;
import javax.swing.event.EventListenerList;

/**
 * The Replication View: a scrolled column of one box per replication, showing its name, its
 * source volume, its target volume and the remote realm holding the target. Boxes are kept in
 * name order and follow the replication events; double-clicks on them are passed on to this
 * view's own listeners.
 */
public class ReplicationView extends IPanel
    implements EVDoubleClickListenerInterface, ExplorerViewDoubleClickListener, UpdateListener,
               ICleanup
{
    /**
     * Holds only ReplicationBox components; getBox and cleanup cast every child, so any other
     * component added here throws ClassCastException.
     */
    private IPanel panel;
    /**
     * Shared with the field watcher and every box; addReplication and removeReplication keep its
     * replication-to-box entries in step with the panel.
     */
    private BoxRepository repository;
    private ISelection selection;
    // whether the boxes report their selection to the explorer coordinator
    private boolean reflect;
    private EventListenerList moListenerList = new EventListenerList();

    public ReplicationView(ArrayList replications, BoxRepository repository, ISelection selection,
                           boolean reflect)
    {
        super();
        this.repository = repository;
        this.selection = selection;
        this.reflect = reflect;

        panel = new IPanel();
        panel.setLayout(new ColumnLayout(Orientation.LEFT, Orientation.TOP));
        panel.setBackground(UIManager.getColor("VolumeView.background"));
        // EmptyBorder order is top, left, bottom, right: 8, 10, 8 and 40 pixels.
        panel.setBorder(IBorderFactory.getEmptyBorder(8, 10, 8, 40));
        // Boxes have their own mouse listeners, so these two receive presses and clicks on the
        // panel area outside any box.
        panel.addMouseListener(new BoxFieldSelectionWatcher(repository, selection));
        panel.addMouseListener(new MOContextHandler());

        // Going through addReplication drops duplicates and sorts the boxes whatever the order of
        // the incoming list.
        for (int i = 0; i < replications.size(); i++)
            addReplication((Replication)replications.get(i));

        setLayout(new BorderLayout());
        add(new IScrollPane(panel), BorderLayout.CENTER);

        // Registered after the initial boxes exist; cleanup removes it with the same event type.
        IEvent.getInstance().addUpdateListener(this, UpdateEvent.replicationEvent);
    }

    //--------------------------------------------------------------------------

    /**
     * Inserts the replication's box before the first box that sorts after it by name; a
     * replication that already has a box is skipped.
     */
    private void addReplication(Replication replication)
    {
        // An existing box for an equal replication makes the call a no-op, so a repeated create
        // event adds nothing.
        if (getBox(replication) != null)
            return;

        ReplicationBox box = new ReplicationBox(replication, repository, selection);
        // The box is entered in the repository before it is placed in the panel.
        repository.put(replication, box);
        box.addExplorerViewDoubleClickListener(this);
        if (reflect)
            box.addExplorerCoordinationListener(StorageExplorer.getCoordinator());

        MOCompare comp = new MOCompare();
        int count = panel.getComponentCount();
        // For example, if MOCompare ranks the existing boxes A and C and the new replication B
        // falls between them, compare(B, A) is not below 0, compare(B, C) is, and B is inserted at
        // index 1; a replication ranking equal to a box goes after it.
        for (int i = 0; i < count; i++)
        {
            if (comp.compare(replication, ((ReplicationBox)panel.getComponent(i)).getManagedObject()) < 0)
            {
                panel.add(box, i);
                return;
            }
        }
        // Reached when nothing ranks after it, including an empty panel.
        panel.add(box);
    }

    private void removeReplication(Replication replication)
    {
        // An unknown replication is ignored.
        ReplicationBox box = getBox(replication);
        if (box == null)
            return;
        panel.remove(box);
        repository.remove(replication);
        box.removeExplorerViewDoubleClickListener(this);
        box.removeExplorerCoordinationListener(StorageExplorer.getCoordinator());
    }

    private ReplicationBox getBox(Replication replication)
    {
        int count = panel.getComponentCount();
        for (int i = 0; i < count; i++)
        {
            ReplicationBox box = (ReplicationBox)panel.getComponent(i);
            // Matches by equals, so an event may carry a different instance than the one the box
            // holds.
            if (replication.equals(box.getManagedObject()))
                return box;
        }
        return null;
    }

    //--------------------------------------------------------------------------
    // UpdateListener
    //--------------------------------------------------------------------------

    public void update(UpdateEvent e)
    {
        if (Bug.DEBUGUPDATE)
            Bug.update("ReplicationView(update):: " + e);

        // The cast runs before the switch, so every replication event must carry a Replication,
        // whatever its type.
        Replication replication = (Replication)e.getUpdatedObject();
        switch (e.getUpdateType())
        {
        case UpdateEvent.create_t: // added
            addReplication(replication);
            break;
        case UpdateEvent.modify_t: // changed
            ReplicationBox box = getBox(replication);
            // A modify event for a replication without a box adds nothing.
            if (box != null)
                box.setReplication(replication);
            break;
        case UpdateEvent.delete_t: // removed
            removeReplication(replication);
            break;
        default:
            if (Bug.DEBUGUPDATE)
                Bug.update("ReplicationView(update):: unknown event type: " + e.getUpdateType());
        }
        // Relayout and repaint follow every event, including unknown types.
        panel.revalidate();
        panel.repaint();
    }

    //--------------------------------------------------------------------------
    // double-clicks
    //--------------------------------------------------------------------------

    public void doViewDoubleClick(ExplorerViewDoubleClickEvent e)
    {
        Object[] listeners = moListenerList.getListenerList();
        // Walks the class and listener pairs from the end, so the last-added listener is called
        // first; the event is relayed as received.
        for (int i = listeners.length - 2; i >= 0; i -= 2)
        {
            if (listeners[i+1] instanceof ExplorerViewDoubleClickListener)
                ((ExplorerViewDoubleClickListener)listeners[i+1]).doViewDoubleClick(e);
        }
    }

    public void addExplorerViewDoubleClickListener(ExplorerViewDoubleClickListener l)
    {
        moListenerList.add(ExplorerViewDoubleClickListener.class, l);
    }

    public void removeExplorerViewDoubleClickListener(ExplorerViewDoubleClickListener l)
    {
        moListenerList.remove(ExplorerViewDoubleClickListener.class, l);
    }

    //--------------------------------------------------------------------------

    public void cleanup()
    {
        if (Bug.DEBUGCLEANUP)
            Bug.cleanup(getClass().getName());
        // Only listeners are detached; the boxes stay in the panel and in the repository.
        IEvent.getInstance().removeUpdateListener(this, UpdateEvent.replicationEvent);
        int count = panel.getComponentCount();
        for (int i = 0; i < count; i++)
        {
            ReplicationBox box = (ReplicationBox)panel.getComponent(i);
            box.removeExplorerViewDoubleClickListener(this);
            box.removeExplorerCoordinationListener(StorageExplorer.getCoordinator());
        }
    }

    //--------------------------------------------------------------------------

    /**
     * Draws one replication: its icon beside four text lines (name, source volume, target volume,
     * remote realm IP). Clicks select it and open the replication menu.
     */
    static class ReplicationBox extends StorageBox
    {
        /**
         * Gap in pixels around the icon, between icon and text, and around the text.
         */
        int margin = 6;
        /**
         * Fixed order: name, source volume, target volume, remote realm IP; measure and
         * paintComponent both walk all four.
         */
        String[] lines = new String[4];
        /**
         * The same instance is returned by getPreferredSize and getMinimumSize and updated in
         * place by measure.
         */
        Dimension box_size = new Dimension(0, 0);

        ReplicationBox(Replication replication, BoxRepository repository, ISelection selection)
        {
            super(replication, repository, selection);
            setFont(UIManager.getFont("VolumeView.boxFont"));
            setReplication(replication);
            addMouseListener(new BoxSelectionWatcher(replication, this, repository, selection));
        }

        void setReplication(Replication replication)
        {
            // Called by the constructor and on modify events; each call sets the object, rebuilds
            // the four lines and the icon, then remeasures and repaints.
            setManagedObject(replication);
            // The presenter must be a ReplicationPresenter, or this cast throws.
            ReplicationPresenter p = (ReplicationPresenter)presenter;
            // The localized separator plus a space goes between each label and its value.
            String colon = ICommon.resource.getText("objectView_COLON_STRING") + " ";
            lines[0] = replication.getName();
            lines[1] = ICommon.resource.getText("replicationPropertyPanel_SOURCE_NAME") + colon
                       + p.getSourceVolumeName(replication);
            lines[2] = ICommon.resource.getText("replicationPropertyPanel_TARGET_NAME") + colon
                       + p.getTargetVolumeName(replication);
            lines[3] = ICommon.resource.getText("replicationPropertyPanel_REMOTE_REALM_IP_NAME") + colon
                       + p.getRemoteTargetIP(replication);
            // The icon is set before measure, which reads its width and height.
            icon = presenter.getSmallIcon(replication, this);
            setToolTipText();
            measure();
            revalidate();
            repaint();
        }

        /**
         * Width is the icon and the widest line between margins; height is the taller of the
         * icon and the four lines, between margins.
         */
        void measure()
        {
            FontMetrics fm = getFontMetrics(getFont());
            int w = 0;
            for (int i = 0; i < lines.length; i++)
                w = Math.max(w, fm.stringWidth(lines[i]));
            // For example, with a 16 by 16 icon, lines at most 120 wide and a font height of 15:
            // width 6+16+6+120+6 = 154, height 6 + max(16, 4*15) + 6 = 72.
            box_size.width = margin + icon.getIconWidth() + margin + w + margin;
            box_size.height = margin + Math.max(icon.getIconHeight(), lines.length * fm.getHeight()) + margin;
        }

        public Dimension getPreferredSize()
        {
            return box_size;
        }

        public Dimension getMinimumSize()
        {
            return box_size;
        }

        public void paintComponent(Graphics g)
        {
            Dimension size = getSize();
            // The selection colours are used only when the box is selected and its highlight is
            // enabled.
            boolean sel = isSelected() && showSelectionHighlight();
            g.setColor(UIManager.getColor(sel ? "VolumeBox.selectionBackground" : "VolumeBox.background"));
            g.fillRect(0, 0, size.width, size.height);
            g.drawImage(icon.getImage(), margin, margin, this);

            g.setColor(UIManager.getColor(sel ? "VolumeBox.selectionForeground" : "VolumeBox.foreground"));
            g.setFont(getFont());
            FontMetrics fm = g.getFontMetrics();
            int x = margin + icon.getIconWidth() + margin;
            // The first baseline sits one ascent below the top margin; each later line moves down
            // one font height.
            int y = margin + fm.getAscent();
            for (int i = 0; i < lines.length; i++)
            {
                g.drawString(lines[i], x, y);
                y += fm.getHeight();
            }
            // focus highlight
            super.paintComponent(g);
        }
    }
}
