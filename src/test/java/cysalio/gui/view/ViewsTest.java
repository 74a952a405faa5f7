/*
 * Checks the tabs each tree node's view shows against the objects of the connected realm. It also
 * runs focused checks of table renderers, grid maps, string truncation and icon overlays, and of
 * how views and dialogs respond to update events. The class setup installs an AWT listener before
 * the GUI starts, so any tab added to or removed from a tabbed pane off the event thread is
 * recorded from start-up on. Helpers read what a tab shows: the first column of a table, a row's
 * cells, the names drawn by storage boxes, whether a grid map cell has a visible mark, where a
 * graphic sits beside the property text pane, and which objects an array panel draws, found by
 * probing points. Some tests announce an object through IEvent and then announce its deletion, so
 * the shared realm looks as it did before.
 */
package cysalio.gui.view;

import static cysalio.RunningGui.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cysalio.be.objects.IEvent;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.ManagedType;
import cysalio.be.objects.disk.DiskCategory;
import cysalio.be.objects.enclosure.Enclosure;
import cysalio.be.objects.enclosure.EnclosureCategory;
import cysalio.be.objects.initiator.Initiator;
import cysalio.be.objects.initiator.InitiatorCategory;
import cysalio.be.objects.initiator.RealmInitiator;
import cysalio.be.objects.module.Module;
import cysalio.be.objects.module.ModuleCategory;
import cysalio.be.objects.realm.RealmCategory;
import cysalio.be.objects.replication.Replication;
import cysalio.be.objects.replication.ReplicationCategory;
import cysalio.be.objects.volume.Snapshot;
import cysalio.be.objects.volume.SnapshotCategory;
import cysalio.be.objects.volume.VirtualDiskCategory;
import cysalio.be.objects.volume.Volume;
import cysalio.be.objects.volume.VolumeCategory;
import cysalio.be.objects.volume.VolumeFactory;
import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.diskview.DiskBox;
import cysalio.gui.diskview.VirtualDiskBox;
import cysalio.gui.replview.ReplicationView;
import cysalio.gui.sysview.ControllerFrontPanel;
import cysalio.gui.sysview.EnclosureFrontPanel;
import cysalio.gui.volview.MirrorBox;
import cysalio.gui.volview.SnapshotBox;
import cysalio.gui.volview.VolumeBox;
import cysalio.gui.volview.graphs.RateGraphPanel;
import cysalio.gui.widgets.PropertyLabel;
import cysalio.gui.widgets.PropertyTextPane;
import cysalio.gui.widgets.boxview.ArrayBoxPanel;
import cysalio.gui.widgets.boxview.StorageBox;
import cysalio.gui.widgets.gridmap.BaseGridMap;
import cysalio.gui.widgets.gridmap.ManagedObjectGridMap;
import cysalio.gui.widgets.table.ManagedObjectTable;
import cysalio.gui.widgets.util.GraphicsStringUtil;
import cysalio.gui.widgets.util.ImageUtil;
import cysalio.util.event.UpdateEvent;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeSet;
import java.util.function.IntFunction;
import java.util.function.ToIntFunction;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The views: each tree node's tabs filled from the stand-in's objects (JOBS.md U1-U26, DE realm). */
class ViewsTest {
    /** Tabs of the views added or removed off the event thread, from the start-up on. */
    static final List<String> offEventThread = java.util.Collections.synchronizedList(new ArrayList<>());

    @BeforeAll
    static void up() throws Exception {
        // The listener is registered before start, so building the views during start-up is
        // watched too; CONTAINER_EVENT_MASK delivers the component added and removed events of
        // every container.
        java.awt.Toolkit.getDefaultToolkit().addAWTEventListener(e -> {
            if (e.getSource() instanceof javax.swing.JTabbedPane && !SwingUtilities.isEventDispatchThread()) {
                // The event and thread name are kept, so a failure shows which tab changed on
                // which thread.
                offEventThread.add(e.paramString() + " on " + Thread.currentThread().getName());
            }
        }, java.awt.AWTEvent.CONTAINER_EVENT_MASK);
        start(null);
        // Selecting the realm first gives the tests that use tab directly a view to start from.
        select(realm());
    }

    /** The start-up builds the views on the event thread, which handles the realm's events at the same time. */
    @Test
    void theViewsAreBuiltOnTheEventThreadOnly() {
        // On failure the message lists every recorded off-thread event.
        assertEquals(List.of(), offEventThread);
    }

    static String t(String key) {
        return ICommon.resource.getText(key);
    }

    static ManagedObject mo(int type, String name) {
        return object(type, name);
    }

    /** Selects the object's node and opens every tab of its view, as clicks do; the tabs' contents by title. */
    static Map<String, Container> view(ManagedObject mo) {
        // A LinkedHashMap keeps the tabs in the order the view shows them.
        Map<String, Container> tabs = new LinkedHashMap<>();
        // select returns the view's tab titles, and tab shows each tab in turn before taking its
        // content, so tabs built lazily are filled too.
        for (String title : select(mo)) {
            tabs.put(title, tab(title));
        }
        return tabs;
    }

    /** Selects the object's node and shows the tab of the view, as clicks do; its content. */
    static Container shown(ManagedObject mo, String key) {
        select(mo);
        return tab(t(key));
    }

    /** Column 0 (the object) of each row of the n-th table in the tab. */
    static List<String> rows(Container tab, int n) {
        // n counts JTables below the tab, so 1 is the tab's second table.
        JTable table = component(tab, JTable.class, n);
        List<String> out = new ArrayList<>();
        onEdt(() -> {
            for (int r = 0; r < table.getRowCount(); r++) {
                // String.valueOf turns an empty cell into "null".
                out.add(String.valueOf(table.getValueAt(r, 0)));
            }
        });
        return out;
    }

    /** The cells of row r of the n-th table in the tab. */
    static List<Object> cells(Container tab, int n, int r) {
        JTable table = component(tab, JTable.class, n);
        List<Object> out = new ArrayList<>();
        onEdt(() -> {
            for (int c = 0; c < table.getColumnCount(); c++) {
                // The raw cell values are kept, so a session count compares as the Integer 1
                // rather than as text.
                out.add(table.getValueAt(r, c));
            }
        });
        return out;
    }

    /** The names of the objects drawn by the boxes in the tab. */
    static TreeSet<String> boxes(Container tab) {
        TreeSet<String> out = new TreeSet<>();
        // Every StorageBox below the tab counts; the TreeSet sorts the names and keeps each name
        // once, however often it is drawn.
        for (StorageBox b : components(tab, StorageBox.class, x -> true)) {
            out.add(b.getManagedObject().getName());
        }
        return out;
    }

    /** Whether the map of the tab marks the cell of the row and column headed by those names with a visible mark. */
    static boolean marked(Container tab, String row, String column) {
        BaseGridMap map = component(tab, BaseGridMap.class, 0);
        // Row and column are found by their header tool tips; a null icon means the cell is
        // unmarked.
        ImageIcon mark = map.getCellIcon(index(map::getRowToolTipText, row), index(map::getColumnToolTipText, column));
        if (mark == null) {
            return false;
        }
        BufferedImage drawn = new BufferedImage(mark.getIconWidth(), mark.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
        mark.paintIcon(null, drawn.getGraphics(), 0, 0);
        for (int x = 0; x < drawn.getWidth(); x++) {
            for (int y = 0; y < drawn.getHeight(); y++) {
                // The top 8 bits of an ARGB pixel are its alpha, so any pixel that is not fully
                // transparent makes the mark visible.
                if ((drawn.getRGB(x, y) >>> 24) != 0) {
                    return true;
                }
            }
        }
        // An icon that exists but paints nothing fails the test, instead of passing as either
        // marked or unmarked.
        throw new AssertionError("the mark of " + row + ", " + column + " cannot be seen");
    }

    static int index(IntFunction<String> tip, String name) {
        List<String> tips = new ArrayList<>();
        // Tool tips are asked for at 0, 1, 2 and so on until the map throws
        // IndexOutOfBoundsException, so the loop ends only by finding the name or by failing.
        for (int i = 0; ; i++) {
            try {
                tips.add(tip.apply(i));
            } catch (IndexOutOfBoundsException e) {
                throw new AssertionError("no header " + name + " in " + tips);
            }
            // The name must appear as a whole word, so "d1" matches "disk d1" but not "d10",
            // because the 0 after it is a word character; the first such header wins.
            if (tips.get(i).matches(".*\\b" + name + "\\b.*")) {
                return i;
            }
        }
    }

    /** The graphic lies right of the text pane of the property panel, at its top, or (beside false) below it. */
    static void placed(Container panel, Component graphic, boolean beside) {
        Component text = component(panel, PropertyTextPane.class, 0);
        // Both origins are converted to the panel's coordinates, because the graphic and the text
        // pane can sit in different nested containers.
        Point g = SwingUtilities.convertPoint(graphic, 0, 0, panel);
        Point p = SwingUtilities.convertPoint(text, 0, 0, panel);
        // For a text pane at (0,0) of 200 by 100, a graphic at (210,5) counts as right of it and
        // one at (5,120) as below it.
        boolean right = g.x >= p.x + text.getWidth() && g.y < p.y + text.getHeight();
        boolean below = g.y >= p.y + text.getHeight() && g.x < p.x + text.getWidth();
        assertTrue(beside ? right : below, "graphic at " + g + ", text pane at " + p);
    }

    /** The objects the array panel draws, found by pointing at every few pixels of it. */
    static TreeSet<String> drawn(Component panel) {
        TreeSet<String> out = new TreeSet<>();
        // The cast throws if the panel is not an ArrayBoxPanel.
        cysalio.gui.widgets.boxview.ArrayBoxPanel p = (cysalio.gui.widgets.boxview.ArrayBoxPanel) panel;
        // Points every 3 pixels of the preferred size are probed, so a drawn object narrower than
        // 3 pixels could be missed.
        for (int x = 0; x < p.getPreferredSize().width; x += 3) {
            for (int y = 0; y < p.getPreferredSize().height; y += 3) {
                ManagedObject m = p.moContains(new Point(x, y));
                // Slots named "empty" are skipped, so only real objects are collected.
                if (m != null && !m.getName().equals("empty")) {
                    out.add(m.getName());
                }
            }
        }
        return out;
    }

    @Test
    void realmsListAndRealm() {
        Map<String, Container> list = view(select(RealmCategory.class));
        assertEquals(List.of("Realm1"), rows(list.get(t("tab_REALMS")), 0));
        assertTrue(list.get(t("tab_SUMMARY")) instanceof RealmCategoryPropertyPanel);

        Map<String, Container> realm = view(realm());
        Container general = realm.get(t("tab_GENERAL"));
        placed(general, component(general, RealmPieChartPanel.class, 0), true);
        Container system = realm.get(t("tab_SYSTEM_VIEW"));
        // drawn returns a sorted set, so the two controllers are compared in name order.
        assertEquals(List.of("SP1", "SP2"), List.copyOf(drawn(component(system, ControllerFrontPanel.class, 0))));
        TreeSet<String> disks = new TreeSet<>();
        // Disks are gathered across every enclosure front panel of the system view.
        components(system, EnclosureFrontPanel.class, x -> true).forEach(p -> disks.addAll(drawn(p)));
        assertTrue(disks.containsAll(List.of("d1", "d2", "d3", "d4")), disks.toString());
        assertTrue(boxes(realm.get(t("tab_REPLICATION_VIEW"))).contains("rep1"));
        assertTrue(marked(realm.get(t("tab_VOL_DISK_MAP")), "d1", "vol1"));
        assertFalse(marked(realm.get(t("tab_VOL_DISK_MAP")), "d1", "mvol"));
        assertTrue(marked(realm.get(t("tab_VOL_INITIATOR_MAP")), "host1", "vol1"));
        assertTrue(rows(realm.get(t("tab_UPS")), 0).contains("UPS1"));
        // The alerts tab must have one row per alert the realm's model holds.
        assertEquals(realm().getAlerts().size(), rows(realm.get(t("tab_ALERTS")), 0).size());
    }

    @Test
    void volumesAndVolume() {
        Map<String, Container> list = view(select(VolumeCategory.class));
        assertTrue(rows(list.get(t("tab_VOLUMES")), 0).containsAll(List.of("mvol", "vol1")));
        Container graphic = list.get(t("tab_VOLUME_VIEW"));
        assertTrue(boxes(graphic).containsAll(List.of("mvol", "vol1", "snap1")));
        // snap1 must be drawn by exactly one SnapshotBox, not once under each place it could
        // appear.
        assertEquals(1, components(graphic, SnapshotBox.class, b -> b.getManagedObject().getName().equals("snap1")).size());
        assertTrue(marked(list.get(t("tab_VOLUME_DISK_MAP")), "d4", "mvol"));
        assertTrue(marked(list.get(t("tab_VOLUME_DISKGROUP_MAP")), "dg1", "vol1"));
        assertFalse(marked(list.get(t("tab_VOLUME_DISKGROUP_MAP")), "dg2", "vol1"));
        assertTrue(marked(list.get(t("tab_VOLUME_INITIATOR_MAP")), "host1", "vol1"));
        List<RateGraphPanel> rates = components(list.get(t("tab_VOLUME_RATE")), RateGraphPanel.class, x -> true);
        // Only vol1 is expected to have a rate graph.
        assertEquals(List.of("vol1"), rates.stream().map(r -> r.getManagedObject().getName()).toList());
        assertTrue(list.get(t("tab_SUMMARY")) instanceof VolumeCategoryPropertyPanel);

        Map<String, Container> vol1 = view(mo(ManagedType.volumeType, "vol1"));
        Container general = vol1.get(t("tab_GENERAL"));
        placed(general, component(general, VolumeBox.class, 0), true);
        assertEquals(List.of("host1"), rows(vol1.get(t("tab_VOLUME_INITIATORS")), 0));
        assertTrue(rows(vol1.get(t("tab_VOLUME_DISKS")), 0).containsAll(List.of("d1", "d2")));
        // The disks tab's two tables must have the same number of rows.
        assertEquals(rows(vol1.get(t("tab_VOLUME_DISKS")), 0).size(), rows(vol1.get(t("tab_VOLUME_DISKS")), 1).size());
        assertEquals(List.of("snap1"), rows(vol1.get(t("tab_VOLUME_SNAPSHOTS")), 0));
        assertEquals(mo(ManagedType.volumeType, "vol1").getAlerts().size(), rows(vol1.get(t("tab_ALERTS")), 0).size());
        // The alerts list must not be empty, so the count comparison above is not merely zero
        // against zero.
        assertFalse(rows(vol1.get(t("tab_ALERTS")), 0).isEmpty());
    }

    /** A cell without a value is drawn empty, though the column's one renderer has just drawn a filled cell. */
    @Test
    void emptyCellShowsNoOtherRowsValue() {
        JTable table = component(shown(select(VolumeCategory.class), "tab_VOLUMES"), JTable.class, 0);
        onEdt(() -> {
            for (int c = 0; c < table.getColumnCount(); c++) {
                // Rendering a filled cell of row 0 first leaves its value in the column's shared
                // renderer component.
                table.prepareRenderer(table.getCellRenderer(0, c), 0, c);
                JLabel cell = (JLabel) table.getCellRenderer(1, c).getTableCellRendererComponent(table, null, false, false, 1, c);
                // Text and tool tip together must be empty for the null cell; the column name
                // serves as the failure message.
                assertEquals("", Objects.toString(cell.getText(), "") + Objects.toString(cell.getToolTipText(), ""), table.getColumnName(c));
            }
        });
    }

    @Test
    void snapshotsAndSnapshot() {
        Map<String, Container> list = view(select(SnapshotCategory.class));
        assertEquals(List.of("snap1"), rows(list.get(t("tab_SNAPSHOTS")), 0));
        assertTrue(marked(list.get(t("tab_SNAPSHOT_INITIATOR_MAP")), "host2", "snap1"));
        assertFalse(marked(list.get(t("tab_SNAPSHOT_INITIATOR_MAP")), "host1", "snap1"));
        assertEquals(List.of("vol1_pool"), rows(list.get(t("tab_SNAPSHOTPOOLS")), 0));

        Map<String, Container> snap = view(mo(ManagedType.snapshotType, "snap1"));
        assertTrue(snap.get(t("tab_GENERAL")) instanceof SnapshotPropertyPanel);
        assertEquals(List.of("host2"), rows(snap.get(t("tab_SNAPSHOT_INITIATORS")), 0));
    }

    @Test
    void disksAndDisk() {
        Map<String, Container> list = view(select(DiskCategory.class));
        List<String> disks = rows(list.get(t("tab_DISKS")), 0);
        assertTrue(disks.containsAll(List.of("d1", "d2", "d3", "d4")));
        // The disk view must draw one DiskBox for each row of the disks table.
        assertEquals(disks.size(), components(list.get(t("tab_DISK_VIEW")), DiskBox.class, x -> true).size());
        assertTrue(marked(list.get(t("tab_DISK_VOLUME_MAP")), "d2", "vol1"));
        assertTrue(marked(list.get(t("tab_DISK_DISKGROUP_MAP")), "d3", "dg2"));
        assertFalse(marked(list.get(t("tab_DISK_DISKGROUP_MAP")), "d3", "dg1"));

        Container general = view(mo(ManagedType.diskType, "d1")).get(t("tab_GENERAL"));
        placed(general, component(general, DiskBox.class, 0), false);
        // The box in the disk's General tab must draw that same disk.
        assertEquals("d1", component(general, DiskBox.class, 0).getDisk().getName());
    }

    @Test
    void diskGroupsAndDiskGroup() {
        Map<String, Container> list = view(select(VirtualDiskCategory.class));
        List<String> groups = rows(list.get(t("tab_VIRTUAL_DISKS")), 0);
        assertTrue(groups.containsAll(List.of("dg1", "dg2")));
        assertEquals(groups.size(), components(list.get(t("tab_VIRTUAL_DISK_VIEW")), VirtualDiskBox.class, x -> true).size());
        assertTrue(marked(list.get(t("tab_DISKGROUP_VOLUME_MAP")), "dg1", "vol1"));
        assertFalse(marked(list.get(t("tab_DISKGROUP_VOLUME_MAP")), "dg2", "vol1"));
        assertTrue(marked(list.get(t("tab_DISKGROUP_DISK_MAP")), "d1", "dg1"));

        Map<String, Container> dg = view(mo(ManagedType.virtualDiskType, "dg1"));
        assertTrue(dg.get(t("tab_GENERAL")) instanceof VirtualDiskPropertyPanel);
        // dg1's disks must be listed in exactly this order.
        assertEquals(List.of("d1", "d2"), rows(dg.get(t("tab_DISKS")), 0));
    }

    @Test
    void modulesAndModule() {
        Map<String, Container> list = view(select(ModuleCategory.class));
        assertTrue(rows(list.get(t("tab_MODULES")), 0).containsAll(List.of("SP1", "SP2")));
        assertTrue(marked(list.get(t("tab_MODULE_VOLUME_MAP")), "vol1", "SP1"));
        assertFalse(marked(list.get(t("tab_MODULE_VOLUME_MAP")), "vol1", "SP2"));

        Map<String, Container> sp = view(mo(ManagedType.moduleType, "SP2"));
        assertTrue(sp.get(t("tab_GENERAL")) instanceof ModulePropertyPanel);
        // The interfaces tab must have one row per interface of SP2's model, and the next line
        // rules out zero.
        assertEquals(((cysalio.be.objects.module.Module) mo(ManagedType.moduleType, "SP2")).getInterfaceList().size(), rows(sp.get(t("tab_MODULE_INTERFACES")), 0).size());
        assertFalse(rows(sp.get(t("tab_MODULE_INTERFACES")), 0).isEmpty());
    }

    /** A map whose column objects hold no children of the row type (modules hold no disks) is built, unmarked. */
    @Test
    void mapOfObjectsWithoutChildrenOfTheRowType() {
        // Building the map must not throw, and with these arguments cell 0,0 must be unmarked.
        onEdt(() -> assertNull(new ManagedObjectGridMap(realm(), 1, ImageList.DISK_SM, realm(), 8, ImageList.MODULE_SM, selection()).getCellIcon(0, 0)));
    }

    /** A header name just too wide for its space is cut short with dots, not lengthened. */
    @Test
    void aNameJustTooWideIsCutShort() {
        // The 1 by 1 image serves only to get a Graphics2D with a font and render context for
        // measuring.
        Graphics2D g = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics();
        ToIntFunction<String> width = s -> (int) g.getFont().getStringBounds(s, g.getFontRenderContext()).getWidth();
        // The space allowed is one pixel less than the name's full width, the narrowest possible
        // overflow.
        String cut = GraphicsStringUtil.truncateString(g, "VeryLongColumn4", width.applyAsInt("VeryLongColumn4") - 1);
        // The result must end with dots and be narrower than the original; the cut string serves
        // as the failure message.
        assertTrue(cut.endsWith("...") && width.applyAsInt(cut) < width.applyAsInt("VeryLongColumn4"), cut);
    }

    /** A badge as large as the icon it marks covers the icon whole. */
    @Test
    void aBadgeAsLargeAsItsIconCoversIt() {
        // A new TYPE_INT_RGB image is all zero, which paints opaque black, so the badge covers
        // every pixel it reaches.
        ImageIcon badge = new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB));
        ImageIcon marked = ImageUtil.overlayImageIcon(new JPanel(), badge, new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB)), ImageUtil.OVERLAY_LOWER_RIGHT);
        BufferedImage drawn = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
        marked.paintIcon(null, drawn.getGraphics(), 0, 0);
        // The upper-left pixel lies farthest from the lower-right anchor, so finding it opaque
        // black shows the badge covers the whole icon.
        assertEquals(0xff000000, drawn.getRGB(0, 0));
    }

    @Test
    void enclosuresAndEnclosure() {
        Map<String, Container> list = view(select(EnclosureCategory.class));
        assertTrue(rows(list.get(t("tab_ENCLOSURES")), 0).contains("ENC1"));
        assertTrue(marked(list.get(t("tab_ENCLOSURE_VOLUME_MAP")), "ENC1", "vol1"));

        Map<String, Container> enc = view(mo(ManagedType.enclosureType, "ENC1"));
        Container general = enc.get(t("tab_GENERAL"));
        EnclosureFrontPanel front = component(general, EnclosureFrontPanel.class, 0);
        // The graphic checked is the StorageBox that holds the front panel, and it must sit below
        // the text pane.
        placed(general, SwingUtilities.getAncestorOfClass(StorageBox.class, front), false);
        assertEquals(List.of("d1", "d2", "d3", "d4"), List.copyOf(drawn(front)));
        assertEquals(List.of("d1", "d2", "d3", "d4"), rows(enc.get(t("tab_DISKS")), 0));
    }

    /** A ctrl-click on a box of another class than the selected objects tells the coordinated views, as a click does. */
    @Test
    void ctrlClickOnAnotherClassIsCoordinated() {
        Container system = shown(realm(), "tab_SYSTEM_VIEW");
        EnclosureFrontPanel disks = component(system, EnclosureFrontPanel.class, 0);
        ControllerFrontPanel modules = component(system, ControllerFrontPanel.class, 0);
        StorageBox enclosure = (StorageBox) SwingUtilities.getAncestorOfClass(StorageBox.class, disks);
        List<Object> told = new ArrayList<>();
        onEdt(() -> {
            // Each listener records the first object of each selection change it is told about;
            // the disk panel has no listener, so the plain click on d1 only sets the selection.
            modules.addExplorerCoordinationListener(e -> told.add(e.getSelectionChange()[0]));
            enclosure.addExplorerCoordinationListener(e -> told.add(e.getSelectionChange()[0]));
            click(disks, at(disks, "d1"), 0);
            click(modules, at(modules, "SP1"), InputEvent.CTRL_DOWN_MASK);
            // The point two pixels inside the enclosure box's lower right corner is clicked on the
            // box itself rather than on a disk.
            click(enclosure, new Point(enclosure.getWidth() - 2, enclosure.getHeight() - 2), InputEvent.CTRL_DOWN_MASK);
        });
        // The ctrl-clicks on SP1 and on the enclosure must each be reported, in that order.
        assertEquals(List.of(mo(ManagedType.moduleType, "SP1"), mo(ManagedType.enclosureType, "ENC1")), told);
    }

    static Point at(ArrayBoxPanel p, String name) {
        // Every pixel is tried row by row until the object drawn there has the name as its string
        // form.
        for (int i = 0; i < p.getWidth() * p.getHeight(); i++) {
            Point at = new Point(i % p.getWidth(), i / p.getWidth());
            if (name.equals(String.valueOf(p.moContains(at)))) {
                return at;
            }
        }
        throw new AssertionError("no " + name);
    }

    static void click(Component c, Point p, int modifiers) {
        // Only a MOUSE_CLICKED event with one click is dispatched straight to the component.
        c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), modifiers, p.x, p.y, 1, false, MouseEvent.BUTTON1));
    }

    @Test
    void initiatorsAndInitiator() {
        Map<String, Container> list = view(select(InitiatorCategory.class));
        assertTrue(rows(list.get(t("tab_INITIATOR")), 0).containsAll(List.of("host1", "host2")));
        assertTrue(marked(list.get(t("tab_INITIATOR_VOLUME_MAP")), "host1", "vol1"));
        assertTrue(marked(list.get(t("tab_INITIATOR_SNAPSHOT_MAP")), "host2", "snap1"));

        Container volumes = view(mo(ManagedType.initiatorType, "iqn.2009-01.com.example.host1")).get(t("tab_INITIATOR_VOLUMES"));
        assertEquals(List.of("vol1"), rows(volumes, 0));
        // Access and session count of the assignment, as the volume's Initiators tab shows them
        List<Object> vol1 = cells(volumes, 0, 0);
        // The checked cells must include the read-write access text and the Integer 1 as session
        // count.
        assertTrue(vol1.containsAll(List.of(ICommon.task_resource.getText("volume_READ_WRITE"), 1)), vol1.toString());
        assertEquals(List.of("snap1"), rows(view(mo(ManagedType.initiatorType, "iqn.2009-01.com.example.host2")).get(t("tab_INITIATOR_SNAPSHOTS")), 0));
    }

    @Test
    void replicationsAndReplication() {
        Map<String, Container> list = view(select(ReplicationCategory.class));
        List<String> replications = rows(list.get(t("tab_REPLICATIONS")), 0);
        assertTrue(replications.contains("rep1"));
        // boxes returns names sorted, so the table's rows must be in name order and match the
        // boxes one for one.
        assertEquals(replications, List.copyOf(boxes(component(list.get(t("tab_REPLICATION_VIEW")), ReplicationView.class, 0))));

        Map<String, Container> rep = view(mo(ManagedType.replicationType, "rep1"));
        assertTrue(rep.get(t("tab_GENERAL")) instanceof ReplicationPropertyPanel);
    }

    /** A double-click on a row of a table, or on a box, opens the object's property dialog. */
    @Test
    void doubleClickOpensPropertyDialogs() {
        assertFalse(shows(opens(shown(realm(), "tab_ALERTS"), 0, AlertPropertyDialog.class), "_DETAILS")); // the type's details text
        // The UPS tab is taken from the realm's view, which the line above left selected; the same
        // holds for the disks tab of vol1 below.
        opens(tab(t("tab_UPS")), 0, UPSPropertyDialog.class);
        opens(shown(mo(ManagedType.volumeType, "vol1"), "tab_VOLUME_INITIATORS"), 0, AssignedInitiatorPropertyDialog.class);
        Container disks = tab(t("tab_VOLUME_DISKS"));
        Object[] size = new Object[1];
        // The extent size is read from row 0 of the disks tab's second table before the dialog
        // opens, so the dialog can be checked against it.
        onEdt(() -> size[0] = component(disks, JTable.class, 1).getValueAt(0, 1));
        assertTrue(shows(opens(disks, 1, ExtentPropertyDialog.class), String.valueOf(size[0])), "extent size " + size[0]);
        opens(shown(mo(ManagedType.moduleType, "SP1"), "tab_MODULE_INTERFACES"), 0, InterfacePropertyDialog.class);
        opens(shown(mo(ManagedType.initiatorType, "iqn.2009-01.com.example.host1"), "tab_INITIATOR_VOLUMES"), 0, AssignedVolumePropertyDialog.class);
        assertTrue(shows(opens(shown(mo(ManagedType.initiatorType, "iqn.2009-01.com.example.host2"), "tab_INITIATOR_SNAPSHOTS"), 0, AssignedSnapshotPropertyDialog.class),
                "iqn.2009-01.com.example.standin.snap1")); // the snapshot's target, not its volume's
        opens(shown(select(SnapshotCategory.class), "tab_SNAPSHOTPOOLS"), 0, SnapshotPoolPropertyDialog.class);
        MirrorBox mirror = component(shown(select(VolumeCategory.class), "tab_VOLUME_VIEW"), MirrorBox.class, 0);
        // The 1 by 1 rectangle at the centre of the mirror box is where opens double-clicks, 3
        // pixels in.
        opens(mirror, new Rectangle(mirror.getWidth() / 2, mirror.getHeight() / 2, 1, 1), MirrorPropertyDialog.class);
    }

    /** The interface dialog of a realm whose protocol has interface teams shows the team rows too. */
    @Test
    void interfaceDialogShowsTheTeamRows() {
        Window dialog = opens(shown(mo(ManagedType.moduleType, "SP1"), "tab_MODULE_INTERFACES"), 0, InterfacePropertyDialog.class);
        assertTrue(shows(dialog, t("interfacePropertyPanel_INTERFACE_TEAM_NAME")));
    }

    /** A realm initiator changed while its dialog is open shows its new alias, once. */
    @Test
    void realmInitiatorDialogShowsTheChangedInitiatorOnce() {
        popup(realm(), cysalio.gui.realmtasks.RealmInitiatorDisplayAction.class);
        Window list = window(cysalio.gui.realmtasks.RealmInitiatorDisplayDialog.class);
        JTable table = component(list, JTable.class, 0);
        // Row 0 is double-clicked in column 1, 3 pixels inside the cell.
        doubleClick(table, table.getCellRect(0, 1, true).x + 3, table.getCellRect(0, 1, true).y + 3);
        Window dialog = window(RealmInitiatorPropertyDialog.class);
        RealmInitiator shown = (RealmInitiator) realm().getRealmInitiators().get(0);
        // A new initiator with the shown one's id and host and a new alias stands for the changed
        // object.
        RealmInitiator changed = new RealmInitiator(shown.getId(), "renamed9", HOST);
        IEvent.getInstance().sendUpdate(changed, UpdateEvent.modify_t, UpdateEvent.initiatorEvent, realm());
        // The empty event-thread block is there so the text is read after the event thread has
        // handled the update queued before it.
        onEdt(() -> { });
        String text = component(dialog, PropertyTextPane.class, 0).getText();
        // Both windows are closed before the asserts, so a failure leaves no window open for later
        // tests.
        onEdt(() -> { dialog.dispose(); list.dispose(); });
        assertTrue(text.contains("renamed9"), text);
        // Splitting with -1 keeps trailing empty parts, so the number of parts less one counts the
        // label's occurrences; a label shown once gives 2 parts and so 1.
        assertEquals(1, text.split(t("initiatorPropertyPanel_INITIATOR_INITIATOR_ID"), -1).length - 1, text);
    }

    /** A summary counts the objects added in its own realm only: one added in another realm leaves it as it is. */
    @Test
    void summaryCountsOnlyItsRealmsObjects() {
        // The third constructor argument is "other" here, while the enclosure counted in another
        // test passes HOST.
        countKept(select(InitiatorCategory.class), new Initiator("iqn.2009-01.com.example.host9", "host9", "other"), UpdateEvent.initiatorEvent);
        countKept(select(ModuleCategory.class), new Module("SP9", "SP9", "other"), UpdateEvent.moduleEvent);
        Volume volume = new Volume("vol9", "vol9", "other");
        volume.setSize("1GB");
        countKept(select(VolumeCategory.class), volume, UpdateEvent.volumeEvent);
        countKept(select(ReplicationCategory.class), new Replication("rep9", "rep9", "other"), UpdateEvent.replicationEvent);
        Snapshot snapshot = new Snapshot("snap9", "snap9", "other");
        // The snapshot gets a size and a volume before it is announced, unlike the objects counted
        // through countKept.
        snapshot.setSize("1GB");
        snapshot.setVolume(volume);
        Container summary = shown(select(SnapshotCategory.class), "tab_SUMMARY");
        String before = component(summary, PropertyTextPane.class, 0).getText();
        IEvent.getInstance().sendUpdate(snapshot, UpdateEvent.create_t, UpdateEvent.snapshotEvent);
        onEdt(() -> { });
        String after = component(summary, PropertyTextPane.class, 0).getText();
        IEvent.getInstance().sendUpdate(snapshot, UpdateEvent.delete_t, UpdateEvent.snapshotEvent);
        // For snapshots the whole summary text must stay the same; the delete is announced first,
        // so the realm's state is restored even if the assert fails.
        assertEquals(before, after);
    }

    /** Shows the summary of the category and announces the other realm's object added, as its event handler does. */
    static void countKept(ManagedObject category, ManagedObject other, Integer type) {
        Container summary = shown(category, "tab_SUMMARY");
        // The second PropertyLabel of the summary holds the count, as the enclosure test reads it
        // as a number.
        String before = component(summary, PropertyLabel.class, 1).getText();
        // This call passes no realm argument, unlike the update events announced elsewhere in this
        // class.
        IEvent.getInstance().sendUpdate(other, UpdateEvent.create_t, type);
        onEdt(() -> { });
        assertEquals(before, component(summary, PropertyLabel.class, 1).getText());
    }

    /** A table made with the selection alone shows the rows added to it, in their presenter's columns. */
    @Test
    void tableMadeWithoutAModelShowsTheRowsAddedToIt() {
        onEdt(() -> {
            ManagedObjectTable table = new ManagedObjectTable(selection());
            table.addRows(new Object[] { mo(ManagedType.volumeType, "vol1") });
            assertEquals(1, table.getRowCount());
            // More than one column shows that the columns came from the row's presenter and not
            // from a bare model.
            assertTrue(table.getColumnCount() > 1);
        });
    }

    /** The enclosures summary, shown again after another node, counts an enclosure added in its realm once. */
    @Test
    void summaryShownAgainCountsAnAddedEnclosureOnce() {
        ManagedObject category = select(EnclosureCategory.class);
        // The summary is shown, left for the realm and shown again, so its view has been built
        // twice before the count is taken.
        shown(category, "tab_SUMMARY");
        select(realm());
        Container summary = shown(category, "tab_SUMMARY");
        int before = Integer.parseInt(component(summary, PropertyLabel.class, 1).getText());
        Enclosure added = new Enclosure("ENC9", "ENC9", HOST);
        IEvent.getInstance().sendUpdate(added, UpdateEvent.create_t, UpdateEvent.enclosureEvent, realm());
        onEdt(() -> { });
        String after = component(summary, PropertyLabel.class, 1).getText();
        IEvent.getInstance().sendUpdate(added, UpdateEvent.delete_t, UpdateEvent.enclosureEvent, realm());
        // The count must rise by exactly one, for example from 1 to "2"; a view that counted the
        // event twice would show 3.
        assertEquals(String.valueOf(before + 1), after);
    }

    /** An assignment's property dialog open while its volume changes on the stand-in shows its rows once. */
    @Test
    void assignmentDialogsShowTheirRowsOnceAfterTheVolumeChanges() {
        // Each call uses its own load value, so each change is a real change and can be waited
        // for.
        assertEquals(1, rowsAfterChange(shown(mo(ManagedType.volumeType, "vol1"), "tab_VOLUME_INITIATORS"), AssignedInitiatorPropertyDialog.class, "31", "assignedInitiatorPropertyPanel_ACCESS"));
        assertEquals(1, rowsAfterChange(shown(mo(ManagedType.initiatorType, "iqn.2009-01.com.example.host1"), "tab_INITIATOR_VOLUMES"), AssignedVolumePropertyDialog.class, "32", "assignedVolumePropertyPanel_ASSIGNED_VOLUME"));
    }

    /** Opens the dialog of row 0 of the tab's table and changes vol1's load on the stand-in; how often the dialog then shows the label. */
    static int rowsAfterChange(Container tab, Class<? extends Window> type, String load, String label) {
        JTable table = component(tab, JTable.class, 0);
        doubleClick(table, table.getCellRect(0, 1, true).x + 3, table.getCellRect(0, 1, true).y + 3);
        Window dialog = window(type);
        server.change("volume", Map.of("name", "vol1", "Load", load));
        // The wait checks the model's load only by its start, in case more text follows the
        // number.
        waitUntil(() -> ((Volume) mo(ManagedType.volumeType, "vol1")).getLoad().startsWith(load));
        // A fixed half-second pause, then an empty event-thread block, lets the dialog's own
        // refresh run before its text is read.
        sleep(500);
        onEdt(() -> { });
        String text = component(dialog, PropertyTextPane.class, 0).getText();
        onEdt(dialog::dispose);
        // The label is quoted, so any regex characters in it match literally.
        return text.split(java.util.regex.Pattern.quote(t(label)), -1).length - 1;
    }

    /** Double-clicks row 0 of the n-th table of the tab; the dialog opened (closed again). */
    static Window opens(Container tab, int n, Class<? extends Window> dialog) {
        JTable table = component(tab, JTable.class, n);
        // Row 0 is double-clicked in column 1.
        return opens(table, table.getCellRect(0, 1, true), dialog);
    }

    static Window opens(Component c, Rectangle at, Class<? extends Window> dialog) {
        doubleClick(c, at.x + 3, at.y + 3);
        Window w = window(dialog);
        // The dialog is closed at once; the returned window is still read by the callers that
        // check its text.
        onEdt(w::dispose);
        return w;
    }

    /** A row changed on the stand-in keeps its place among the rows equal to it in the column sorted by. */
    @Test
    void aChangedRowKeepsItsPlaceInTheSortedTable() {
        Container volumes = view(select(VolumeCategory.class)).get(t("tab_VOLUMES"));
        javax.swing.table.JTableHeader header = component(volumes, JTable.class, 0).getTableHeader();
        // The header is found by view index 2.
        Rectangle health = header.getHeaderRect(2); // Healthy for every volume
        // A click on the header sorts the table by that column, with every row equal.
        later(() -> header.dispatchEvent(new java.awt.event.MouseEvent(header, java.awt.event.MouseEvent.MOUSE_CLICKED,
                System.currentTimeMillis(), 0, health.x + 3, health.y + 3, 1, false, java.awt.event.MouseEvent.BUTTON1)));
        // The first change makes the sorter sort once, so the order read next is the sorter's own
        // and not the start-up order.
        changeLoad(volumes, rows(volumes, 0).get(0), "21"); // sorted again: equal rows in the model's order
        List<String> before = rows(volumes, 0);
        changeLoad(volumes, before.get(0), "22");
        // Changing the first row's load must not move it among rows that are equal in the sorted
        // column.
        assertEquals(before, rows(volumes, 0));
    }

    /** The object takes the new load before the table re-sorts, so this also waits for the table's sort to be told. */
    static void changeLoad(Container volumes, String name, String load) {
        javax.swing.table.TableModel sorter = component(volumes, JTable.class, 0).getModel();
        // The one-element array lets the listener count the model events it is told about.
        int[] sorts = new int[1];
        javax.swing.event.TableModelListener told = e -> sorts[0]++;
        onEdt(() -> sorter.addTableModelListener(told));
        server.change("volume", Map.of("name", name, "Load", load));
        // Column 6 holds the load. The wait needs both the new value in the row and at least one
        // model event, because the object takes the load before the table is told.
        waitUntil(() -> cells(volumes, 0, rows(volumes, 0).indexOf(name)).get(6).toString().startsWith(load) && sorts[0] > 0);
        // The listener is removed again, so counts from one call do not carry into the next.
        onEdt(() -> sorter.removeTableModelListener(told));
    }

    /** A rename made on the stand-in by another client shows in the open view and the tree without a restart. */
    @Test
    void renameShowsWithoutRestart() {
        Container volumes = view(select(VolumeCategory.class)).get(t("tab_VOLUMES"));
        // The rename goes through VolumeFactory with the session, as another client's rename
        // would, not through a dialog.
        assertTrue(VolumeFactory.renameVolume(session(), "vol2", "vol2new").isSuccessful());
        waitUntil(() -> rows(volumes, 0).contains("vol2new") && !rows(volumes, 0).contains("vol2"));
        // The old key still finds the volume, which now reports the new name.
        ManagedObject renamed = mo(ManagedType.volumeType, "vol2");
        assertEquals("vol2new", renamed.getName());
        // Selecting the renamed volume must still give its view, with a General tab.
        assertTrue(select(renamed).contains(t("tab_GENERAL")));
    }
}
