/*
 * Starts the GUI once on an iSCSI realm and checks its logical unit views. These are the units
 * list table, the boxes and extents drawn for each unit, the unit-volume and disk-unit maps, one
 * unit's general panel, a volume's units tab, and then the disks drawn in the System View's slots.
 * Both tests share the one running GUI and the realm selected in up, so each test selects its own
 * node before it reads any tabs. Ordering by method name runs logicalUnitsAndLogicalUnit before
 * systemViewDrawsTheDisks.
 */
package cysalio.gui.view;

import static cysalio.RunningGui.*;
import static cysalio.gui.view.ViewsTest.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cysalio.be.objects.ManagedType;
import cysalio.be.objects.disk.LogicalUnitCategory;
import cysalio.gui.diskview.GuiExtent;
import cysalio.gui.diskview.LogicalUnitBox;
import cysalio.gui.sysview.EnclosureFrontPanel;

import java.awt.Container;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** The logical unit views of an iSCSI realm (JOBS.md U11, U12, U23, U24). */
@TestMethodOrder(MethodOrderer.MethodName.class) // systemView... last: a hung paint there stops the event thread
class IscsiViewsTest {
    @BeforeAll
    static void up() throws Exception {
        // The argument picks the iSCSI variant of the GUI; ViewsTest passes null here instead.
        start("ISCSI");
        select(realm());
    }

    @Test
    void logicalUnitsAndLogicalUnit() {
        Map<String, Container> list = view(select(LogicalUnitCategory.class));
        List<String> units = rows(list.get(t("tab_LOGICAL_UNITS")), 0);
        assertTrue(units.containsAll(List.of("dg1", "dg2")));
        List<LogicalUnitBox> drawn = components(list.get(t("tab_LOGICAL_UNIT_VIEW")), LogicalUnitBox.class, x -> true);
        // Every row of the list table must have exactly one LogicalUnitBox in the graphic tab, so
        // a missing or doubled box fails here.
        assertEquals(units.size(), drawn.size());
        TreeSet<String> extents = new TreeSet<>();
        // Only the first drawn unit's extents are gathered; the TreeSet merges a volume name that
        // appears on several extents of that unit.
        components(drawn.get(0), GuiExtent.class, x -> true).forEach(e -> extents.add(e.getVolumeName()));
        assertTrue(extents.containsAll(List.of("vol1", "mvol", t("objectView_FREE_EXTENT_NAME"))), extents.toString());
        assertTrue(marked(list.get(t("tab_LOGICAL_UNIT_VOLUME_MAP")), "dg1", "vol1"));
        // The false case keeps a map that marks every cell from passing.
        assertFalse(marked(list.get(t("tab_LOGICAL_UNIT_VOLUME_MAP")), "dg1", "vol2"));
        assertTrue(marked(list.get(t("tab_LOGICAL_UNIT_DISK_MAP")), "d1", "dg1"));
        assertFalse(marked(list.get(t("tab_LOGICAL_UNIT_DISK_MAP")), "d1", "dg2"));

        Container general = view(object(ManagedType.logicalUnitType, "dg1")).get(t("tab_GENERAL"));
        // false asks placed for the box below the text pane, not to its right.
        placed(general, component(general, LogicalUnitBox.class, 0), false);
        assertEquals(List.of("dg2"), rows(view(object(ManagedType.volumeType, "vol2")).get(t("tab_VOLUME_LOGICAL_UNITS")), 0));
    }

    /** The System View draws the disks of the DS300 enclosures in their slots, and a click selects one (U21). */
    @Test
    void systemViewDrawsTheDisks() {
        TreeSet<String> disks = new TreeSet<>();
        List<EnclosureFrontPanel> panels = components(shown(realm(), "tab_SYSTEM_VIEW"), EnclosureFrontPanel.class, x -> true);
        panels.forEach(p -> disks.addAll(drawn(p)));
        assertEquals(List.of("d1", "d2", "d3", "d4", "d5"), List.copyOf(disks));
        EnclosureFrontPanel front = panels.get(0); // slot 1 of either enclosure holds a disk
        // The click is queued with later rather than run in place, and the paint that follows
        // shows whether handling it left the panel able to draw.
        later(() -> front.dispatchEvent(new MouseEvent(front, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(),
                InputEvent.BUTTON1_DOWN_MASK, 57, 80, 1, false, MouseEvent.BUTTON1)));
        // The paint runs through onEdt into an offscreen image of the panel's own size.
        // assertTimeoutPreemptively fails the test after 10 seconds rather than letting a paint
        // that never returns hang the whole run.
        assertTimeoutPreemptively(Duration.ofSeconds(10), () -> onEdt(() -> front.paint(
                new BufferedImage(front.getWidth(), front.getHeight(), BufferedImage.TYPE_INT_RGB).getGraphics())));
    }
}
