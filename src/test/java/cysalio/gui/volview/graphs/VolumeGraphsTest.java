/*
 * Checks that the rate and capacity graph panels of the volume category show vol1's history as
 * points of averaged samples. The test also checks that a panel keeps the data it was drawn with
 * until Refresh is pressed. history sends set requests straight to the server, and the test waits
 * for the model to take them before pressing Refresh.
 */
package cysalio.gui.volview.graphs;

import static cysalio.RunningGui.*;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cysalio.be.command.CommandRequest;
import cysalio.be.objects.MOFactory;
import cysalio.be.objects.ManagedType;
import cysalio.be.objects.volume.Volume;
import cysalio.be.objects.volume.VolumeCategory;
import cysalio.be.objects.volume.VolumeFactory;
import cysalio.gui.ICommon;

import java.awt.Container;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The volume rate and capacity graphs of the volume category (JOBS.md U25). */
class VolumeGraphsTest {
    @BeforeAll
    static void up() throws Exception {
        start(null);
        // The realm is selected once, so the volume category can be selected beneath it.
        select(realm());
    }

    /** Sets an attribute of the volume on the stand-in, as the device's own history keeping does. */
    static void history(Volume v, String attr, String samples) {
        CommandRequest r = new CommandRequest();
        r.setObjectName("volume");
        r.setActionName("set");
        r.addAttr("name", v.getName());
        r.addAttr(attr, samples);
        assertTrue(MOFactory.sendCmdRequest(session(), r).isSuccessful());
    }

    /**
     * Each graph shows the volume's history, six samples to a point, newest first; a new history
     * and threshold reach the graph when Refresh is pressed.
     */
    @Test
    void ratesAndCapacitiesRefresh() {
        Volume vol1 = (Volume) object(ManagedType.volumeType, "vol1");
        select(select(VolumeCategory.class));
        Container rates = tab(ICommon.resource.getText("tab_VOLUME_RATE"));
        RateGraphPanel rate = component(rates, RateGraphPanel.class, 0);
        assertEquals(vol1, rate.getManagedObject());
        assertEquals(24, rate.data.length);
        // -1 means no high threshold is set.
        assertEquals(-1, rate.highthreshhold);

        // 13 samples make 2 points: 10 to 60 average 35, and 70 to 71 average about 70.17, shown
        // as 70. The trailing 9 makes no whole point.
        history(vol1, "HistoricalDataRate", "10 20 30 40 50 60 70 70 70 70 70 71 9");
        assertTrue(VolumeFactory.notify(session(), "vol1", "Rate", "1", "50", null, "yes").isSuccessful());
        waitUntil(() -> "50".equals(vol1.getHighThresRate()) && vol1.getRateDataList().size() == 2);
        // The model already has the new history, yet the panel still shows its old 24 points.
        assertEquals(24, rate.data.length);
        press(rates, "Refresh");
        waitUntil(() -> rate.data.length == 2);
        // The later group comes first: {70, 35}.
        assertArrayEquals(new int[] {70, 35}, rate.data);
        assertEquals(50, rate.highthreshhold);

        Container capacities = tab(ICommon.resource.getText("tab_VOLUME_CAPACITY"));
        CapacityGraphPanel capacity = component(capacities, CapacityGraphPanel.class, 0);
        assertEquals(28, capacity.data.length);
        // 6 6 6 6 6 7 average about 6.17, shown as 6, and 1 to 6 average 3.5, shown as 3; the
        // later group comes first, giving {3, 6}.
        history(vol1, "HistoricalDataCapacity", "6 6 6 6 6 7 1 2 3 4 5 6");
        history(vol1, "LastCapacityTimeStamp", "Tue, 03 Mar 2009 10:00:00 GMT");
        waitUntil(() -> vol1.getCapacityDataList().size() == 2 && String.valueOf(vol1.getLastCapacityTimestamp()).contains("2009"));
        press(capacities, "Refresh");
        waitUntil(() -> capacity.data.length == 2);
        assertArrayEquals(new int[] {3, 6}, capacity.data);
        // The day labels count back from the capacity history's own timestamp, not the rate's.
        assertEquals("3", capacity.timestamps[7]);
        assertEquals("Mar 2009", capacity.timestampsd[7]);
    }
}
