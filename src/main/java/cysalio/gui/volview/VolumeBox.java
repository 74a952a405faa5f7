/*
 * Lays out one volume as a row: a name panel beside a content panel whose MirrorPanel and
 * SnapshotPanel hold one box per mirror and per snapshot. The content boxes are entered in the
 * shared BoxRepository and send their double-clicks here, where they are fired again to this box's
 * listeners. Mirror and snapshot events scoped to the volume make update drop and rebuild all
 * content boxes, and measure sizes the content from the volume size divided by factor. Presses,
 * releases and clicks on the box and its name panel are converted to box coordinates and handed to
 * one BoxSelectionWatcher.
 */
package cysalio.gui.volview;

import cysalio.be.objects.IEvent;
import cysalio.be.objects.volume.Mirror;
import cysalio.be.objects.volume.Snapshot;
import cysalio.be.objects.volume.Volume;
import cysalio.gui.main.StorageExplorer;
import cysalio.gui.widgets.boxview.BoxRepository;
import cysalio.gui.widgets.boxview.BoxSelectionWatcher;
import cysalio.gui.widgets.boxview.StorageBox;
import cysalio.gui.widgets.event.ExplorerViewDoubleClickEvent;
import cysalio.gui.widgets.event.ExplorerViewDoubleClickListener;
import cysalio.gui.widgets.layout.RowLayout;
import cysalio.gui.widgets.util.Fill;
import cysalio.gui.widgets.util.Orientation;
import cysalio.util.Bug;
import cysalio.util.ICleanup;
import cysalio.util.ISelection;
import cysalio.util.event.UpdateEvent;
import cysalio.util.event.UpdateListener;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * This is the element that draws one volume in the VolumeView: a name panel on the left and, on
 * the right, a content panel holding a MirrorBox per mirror and a SnapshotBox per snapshot
 */
public class VolumeBox 
        extends StorageBox
        implements MouseListener, MouseMotionListener, ExplorerViewDoubleClickListener,
                   UpdateListener, ICleanup
{
    /**
     * mirrorPanel and snapshotPanel sit inside contentPanel and hold only MirrorBox and
     * SnapshotBox components, which measure and removeContentBoxes cast.
     */
    VolumeNamePanel namePanel;
    VolumeContentPanel contentPanel;
    MirrorPanel mirrorPanel;
    SnapshotPanel snapshotPanel;

    /**
     * Read from UIManager in the constructor and again in updateUI; paintComponent fills the box
     * with it.
     */
    Color bgcolor;

    // divisor applied to the volume and snapshot sizes to get the content width
    int factor = 1;

    // whether the boxes report their selection to the explorer coordinator
    private boolean reflect;

    /**
     * Never added as a listener itself; the mouse methods below pass it events converted to this
     * box's coordinates.
     */
    private BoxSelectionWatcher watcher;

    /**
     * Read by addContentBoxes, measure and cleanup; the setManagedObject override keeps it equal
     * to the managed object.
     */
    private Volume volume;

    //--------------------------------------------------------------------------

    public VolumeBox(Volume volume, BoxRepository repository, ISelection selection, boolean reflect)
    {
        super(volume, repository, selection);
        this.volume = volume;
        this.reflect = reflect;

        bgcolor = UIManager.getColor("VolumeBox.background");

        RowLayout layout = new RowLayout(Orientation.LEFT, Orientation.TOP, 0);
        layout.setFill(Fill.VERTICAL);
        setLayout(layout);

        // changeVolume later refreshes name, size and icon, but not the policy given here.
        namePanel = new VolumeNamePanel(icon, volume.getName(), volume.getSize(),
                                        volume.getLocalizedPolicy());
        contentPanel = new VolumeContentPanel(repository);
        mirrorPanel = new MirrorPanel(repository);
        snapshotPanel = new SnapshotPanel(repository);
        contentPanel.add(mirrorPanel);
        contentPanel.add(snapshotPanel);
        add(namePanel);
        add(contentPanel);
        // Runs with factor 1, since setFactor cannot have been called yet.
        addContentBoxes();

        // Clicks on the box, its name panel and (forwarded) its content panels select the volume.
        watcher = new BoxSelectionWatcher(volume, this, repository, selection);
        addMouseListener(this);
        namePanel.addMouseListener(this);

        if (reflect)
            addExplorerCoordinationListener(StorageExplorer.getCoordinator());

        // mirror and snapshot events are sent with the volume as scope
        IEvent.getInstance().addUpdateListener(this, UpdateEvent.mirrorEvent, volume);
        IEvent.getInstance().addUpdateListener(this, UpdateEvent.snapshotEvent, volume);

        setToolTipText();
        // Measured last, once the content boxes exist, since their minimum widths feed measure.
        measure();
    }

    //--------------------------------------------------------------------------

    public void changeVolume(Volume volume)
    {
        // The object is set first, because rebuildContent reads the mirrors and snapshots of
        // this.volume; updateUI at the end also rereads bgcolor.
        setManagedObject(volume);
        namePanel.setNameAndSize(volume.getName(), volume.getSize());
        namePanel.setIcon(presenter.getSmallIcon(volume, this));
        rebuildContent();
        setToolTipText();
        updateUI();
    }

    //--------------------------------------------------------------------------

    public void setManagedObject(Volume volume)
    {
        this.volume = volume;
        super.setManagedObject(volume);
    }

    //--------------------------------------------------------------------------

    private void addContentBoxes()
    {
        // Mirrors are added before snapshots, each in the order of the volume's lists.
        ArrayList mirrors = volume.getMirrors();
        for (int i = 0; i < mirrors.size(); i++)
        {
            Mirror mirror = (Mirror)mirrors.get(i);
            MirrorBox box = new MirrorBox(mirror, repository, selection);
            addContentBox(box);
            mirrorPanel.add(box);
        }

        ArrayList snapshots = volume.getSnapshotList();
        for (int i = 0; i < snapshots.size(); i++)
        {
            Snapshot snapshot = (Snapshot)snapshots.get(i);
            SnapshotBox box = new SnapshotBox(snapshot, repository, selection);
            // The factor is set before the box is registered and placed.
            box.setFactor(factor);
            addContentBox(box);
            snapshotPanel.add(box);
        }
    }

    private void addContentBox(StorageBox box)
    {
        repository.put(box.getManagedObject(), box);
        // New boxes copy this box's highlight setting, so a rebuild keeps it.
        box.setShowSelectionHighlight(showSelectionHighlight());
        // Double-clicks on the box reach doViewDoubleClick below.
        box.addExplorerViewDoubleClickListener(this);
        if (reflect)
            box.addExplorerCoordinationListener(StorageExplorer.getCoordinator());
    }

    private void removeContentBoxes()
    {
        // Each box is taken out of the repository and detached before its panel is emptied with
        // removeAll.
        Container[] panels = { mirrorPanel, snapshotPanel };
        for (int p = 0; p < panels.length; p++)
        {
            int count = panels[p].getComponentCount();
            for (int i = 0; i < count; i++)
            {
                StorageBox box = (StorageBox)panels[p].getComponent(i);
                repository.remove(box.getManagedObject());
                box.removeExplorerViewDoubleClickListener(this);
                box.removeExplorerCoordinationListener(StorageExplorer.getCoordinator());
            }
            panels[p].removeAll();
        }
    }

    private void rebuildContent()
    {
        // Every rebuild drops all content boxes and creates new ones from the volume's current
        // lists, then remeasures.
        removeContentBoxes();
        addContentBoxes();
        measure();
        revalidate();
        repaint();
    }

    //--------------------------------------------------------------------------
    // scaling and measuring
    //--------------------------------------------------------------------------

    public void setFactor(int factor)
    {
        // factors below 1 are ignored, as in SnapshotBox
        if (factor < 1)
            return;

        // The guard above keeps 0 and negative values away from the division in measure.
        this.factor = factor;
        // Passed to the snapshot panel before remeasuring; snapshot boxes built later get it
        // through addContentBoxes.
        snapshotPanel.setFactor(factor);
        measure();
    }

    /**
     * The content panel is as wide as the volume size divided by the factor, but never narrower
     * than the minimum content of its mirror and snapshot boxes. The boxes' current widths are
     * not used, since the layout stretches them to the panel.
     */
    public void measure()
    {
        namePanel.measure();
        mirrorPanel.measure();
        snapshotPanel.measure();

        // For example, a size value of 2048 with factor 4 gives 512; a mirror box needing 300 plus
        // twice mirror_margin, or a snapshot box with min_content_width 600, raises w to 600. The
        // cast drops any fraction.
        int w = (int)(volume.getSizeValue() / factor);
        int count = mirrorPanel.getComponentCount();
        for (int i = 0; i < count; i++)
        {
            MirrorBox box = (MirrorBox)mirrorPanel.getComponent(i);
            w = Math.max(w, box.getMinimumContentWidth() + (2 * mirrorPanel.mirror_margin));
        }
        count = snapshotPanel.getComponentCount();
        for (int i = 0; i < count; i++)
        {
            w = Math.max(w, ((SnapshotBox)snapshotPanel.getComponent(i)).min_content_width);
        }

        // Both inner panels get the same width so mirrors and snapshots line up.
        mirrorPanel.setWidth(w);
        snapshotPanel.setWidth(w);
        Insets insets = contentPanel.getInsets();
        // The content panel adds its own insets: with w 600 and insets of 2 on each side it
        // becomes 604.
        contentPanel.setWidth(w + insets.left + insets.right);
        contentPanel.measure();
        // Marks the box for relayout; the parent picks up the new sizes at its next validation.
        invalidate();
    }

    /**
     * The height the content panel stretches to, so that it matches the name panel.
     */
    public int getSiblingMinHeight()
    {
        return namePanel.getMinimumSize().height;
    }

    /**
     * The widest name panel of the volume boxes sharing this box's parent, so that their names
     * line up.
     */
    public int getNameWidth()
    {
        // The loop includes this box, so with siblings whose name panels want 80, 120 and 95
        // pixels every box returns 120.
        int width = namePanel.getPreferredSize().width;
        Container parent = getParent();
        // A box not yet added to a parent uses its own width.
        if (parent == null)
            return width;

        int count = parent.getComponentCount();
        for (int i = 0; i < count; i++)
        {
            Component c = parent.getComponent(i);
            if (c instanceof VolumeBox)
                width = Math.max(width, ((VolumeBox)c).namePanel.getPreferredSize().width);
        }
        return width;
    }

    //--------------------------------------------------------------------------
    // selection
    //--------------------------------------------------------------------------

    public void setSelected(boolean selected)
    {
        super.setSelected(selected);
        // The selection flag is pushed to both panels so the whole row changes together;
        // setShowSelectionHighlight does the same for the highlight setting.
        namePanel.setSelected(selected);
        contentPanel.setSelected(selected);
    }

    public void setShowSelectionHighlight(boolean show)
    {
        super.setShowSelectionHighlight(show);
        namePanel.setShowSelectionHighlight(show);
        contentPanel.setShowSelectionHighlight(show);
    }

    //--------------------------------------------------------------------------

    public void paintComponent(Graphics g)
    {
        Dimension size = getSize();
        g.setColor(bgcolor);
        // The background is filled before the superclass paints the focus highlight over it.
        g.fillRect(0, 0, size.width, size.height);
        // focus highlight
        super.paintComponent(g);
    }

    public void updateUI()
    {
        super.updateUI();
        bgcolor = UIManager.getColor("VolumeBox.background");
    }

    //--------------------------------------------------------------------------
    // mouse events of the box, its name panel and its content panels
    //--------------------------------------------------------------------------

    private MouseEvent toBox(MouseEvent e)
    {
        // For example, a click at (10, 4) in a name panel placed at (2, 2) reaches the watcher as
        // (12, 6).
        return SwingUtilities.convertMouseEvent((Component)e.getSource(), e, this);
    }

    public void mouseClicked(MouseEvent e)
    {
        watcher.mouseClicked(toBox(e));
    }

    public void mousePressed(MouseEvent e)
    {
        watcher.mousePressed(toBox(e));
    }

    public void mouseReleased(MouseEvent e)
    {
        watcher.mouseReleased(toBox(e));
    }

    public void mouseEntered(MouseEvent e)
    {
    }

    public void mouseExited(MouseEvent e)
    {
    }

    // moves and drags over the content need no action
    public void mouseMoved(MouseEvent e)
    {
    }

    public void mouseDragged(MouseEvent e)
    {
    }

    //--------------------------------------------------------------------------
    // double-clicks on the mirror and snapshot boxes reach this box's listeners
    //--------------------------------------------------------------------------

    public void doViewDoubleClick(ExplorerViewDoubleClickEvent e)
    {
        // Only the clicked node is kept; a new event is fired through the inherited
        // fireExplorerViewDoubleClickEvent.
        fireExplorerViewDoubleClickEvent(e.getClickedNode());
    }

    //--------------------------------------------------------------------------
    // a mirror or snapshot of this volume was added, changed or removed
    //--------------------------------------------------------------------------

    public void update(UpdateEvent e)
    {
        if (Bug.DEBUGUPDATE)
            Bug.update("VolumeBox(update):: " + e);
        // Create, modify and delete events alike rebuild every content box.
        rebuildContent();
    }

    //--------------------------------------------------------------------------

    public void cleanup()
    {
        if (Bug.DEBUGCLEANUP)
            Bug.cleanup(getClass().getName());
        // Unregisters with the same event types and volume scope used in the constructor.
        IEvent.getInstance().removeUpdateListener(this, UpdateEvent.mirrorEvent, volume);
        IEvent.getInstance().removeUpdateListener(this, UpdateEvent.snapshotEvent, volume);
        removeExplorerCoordinationListener(StorageExplorer.getCoordinator());
        // Content boxes are detached and dropped from the repository; the name panel and content
        // panel stay in the box.
        removeContentBoxes();
        namePanel.removeMouseListener(this);
        removeMouseListener(this);
    }

    //--------------------------------------------------------------------------
}
