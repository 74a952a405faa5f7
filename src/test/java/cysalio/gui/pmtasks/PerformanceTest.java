/*
 * Opens the performance windows from popup items and checks the samples they chart. Detail windows
 * hold line charts, one per measure, and compare windows hold bars, one per object; picking a bar
 * opens that object's detail window. Helpers wrap the open, wait, check and close steps. Every
 * window is closed in finally through its Exit item, so the window counter and its limit start
 * clear for the next test. Further tests cover recording samples to a file, the writer given two
 * groups at once, closing all windows on disconnect, and raising an open window at the limit.
 */
package cysalio.gui.pmtasks;

import static cysalio.RunningGui.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.klg.jclass.chart.JCChartArea;

import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.ManagedType;
import cysalio.be.objects.disk.DiskCategory;
import cysalio.be.objects.module.ModuleCategory;
import cysalio.be.objects.volume.VolumeCategory;
import cysalio.gui.disktasks.ViewDiskDetailPerformanceAction;
import cysalio.gui.disktasks.ViewDiskPerformanceAction;
import cysalio.gui.moduletasks.ViewModuleDetailPerformanceAction;
import cysalio.gui.moduletasks.ViewModulePerformanceAction;
import cysalio.gui.realmtasks.ViewRealmDetailPerformanceAction;
import cysalio.gui.voltasks.ViewVolumeDetailPerformanceAction;
import cysalio.gui.voltasks.ViewVolumePerformanceAction;
import cysalio.gui.widgets.WriteCollectionToSpreadsheet;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.jfree.chart.entity.EntityCollection;
import org.jfree.chart.entity.XYItemEntity;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** R1-R8: the performance windows, opened from their popup items, charting the stand-in's samples. */
class PerformanceTest {
    /**
     * Shared temporary directory where the recording tests write their .xls files.
     */
    @TempDir
    static Path dir;

    @BeforeAll
    static void up() throws Exception {
        start(null);
    }

    static <T extends PerformanceWindow> T open(ManagedObject mo, Class<?> action, Class<T> type) {
        popup(mo, action);
        return window(type);
    }

    /**
     * Closes the window through its own Exit item and waits until it is no longer displayable.
     */
    static void close(PerformanceWindow w) {
        clickMenu(w, text("perf_MENUITEM_EXIT_NAME"));
        waitUntil(() -> !w.isDisplayable());
    }

    /** Waits for the first sample to reach chart n of a detail window; its first value per series. */
    static double[] sample(PerformanceWindow w, int n) {
        // The chartPanel of a detail window is a DetailPerformancePanel with one line chart per
        // childrenPanel entry, and n picks which chart to read.
        LineChartPanel chart = ((DetailPerformancePanel) w.chartPanel).childrenPanel[n];
        waitUntil(() -> chart.dataSource.getNumSeries() > 0);
        double[] v = new double[chart.dataSource.getNumSeries()];
        for (int i = 0; i < v.length; i++) {
            // Index 0 of each series is the first sample; with a throughput chart the array holds
            // read and then write.
            v[i] = chart.dataSource.getYSeries(i)[0];
        }
        return v;
    }

    /** Checks a throughput sample as the stand-in computes it: positive, write 0.6 of read. */
    static void throughput(double[] readWrite) {
        assertTrue(readWrite[0] > 0);
        // With a tolerance of 0.02, a read of 10.0 needs a write between 5.98 and 6.02.
        assertEquals(0.6 * readWrite[0], readWrite[1], 0.02);
    }

    /**
     * Waits for the bars of a compare window to carry samples and checks the throughput bars (write
     * 0.6 of read, as the stand-in computes them); returns the objects the bars show.
     */
    static List<String> bars(PerformanceWindow w) {
        BarChartDataSource ds = ((BarChartPanel) w.chartPanel).dataSource;
        // A first series summing above zero means samples have arrived.
        waitUntil(() -> Arrays.stream(ds.getYSeries(0)).sum() > 0);
        onEdt(() -> {
            // The pairwise check runs only when there are exactly two series; with any other count
            // no bar is checked.
            for (int i = 0; ds.getNumSeries() == 2 && i < ds.getYSeries(0).length; i++) {
                throughput(new double[] {ds.getYSeries(0)[i], ds.getYSeries(1)[i]});
            }
        });
        // The point labels name the objects in bar order.
        return Arrays.asList(ds.getPointLabels());
    }

    /** Clicks the first bar of the named object, as a user picks it for its detail. */
    static void pick(PerformanceWindow w, String name) {
        BarChartPanel panel = (BarChartPanel) w.chartPanel;
        MouseEvent[] click = new MouseEvent[1];
        // Retries until the chart has been drawn, since the entity collection can be null or empty
        // before that. The bar to click is the series-0 item whose index equals the name's
        // position among the labels.
        waitUntil(() -> {
            onEdt(() -> {
                List<String> labels = Arrays.asList(panel.dataSource.getPointLabels());
                JCChartArea area = panel.getChart().getChartArea();
                EntityCollection drawn = area.getChartRenderingInfo().getEntityCollection();
                for (Object o : drawn == null ? List.of() : drawn.getEntities()) {
                    if (o instanceof XYItemEntity && ((XYItemEntity) o).getSeriesIndex() == 0
                            && labels.indexOf(name) == ((XYItemEntity) o).getItem()) {
                        Rectangle r = ((XYItemEntity) o).getArea().getBounds();
                        // Clicks the centre of the bar's bounds, offset by the chart area's left
                        // and top insets.
                        click[0] = new MouseEvent(area, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
                                (int) r.getCenterX() + area.getInsets().left, (int) r.getCenterY() + area.getInsets().top, 1, false);
                    }
                }
            });
            return click[0] != null;
        });
        later(() -> panel.getChart().getChartArea().dispatchEvent(click[0]));
    }

    /** Opens a detail window and checks its throughput sample and its two other series. */
    static void detail(ManagedObject mo, Class<?> action, Class<? extends PerformanceWindow> type) {
        PerformanceWindow w = open(mo, action, type);
        try {
            throughput(sample(w, 0));
            // Charts 1 and 2 are not throughput, so they only need a positive first value.
            assertTrue(sample(w, 1)[0] > 0 && sample(w, 2)[0] > 0);
        } finally {
            close(w);
        }
    }

    /**
     * Opens the compare window for a category, checks the name is among the bars, and clicks its
     * bar. It then expects a detail window of the given type for that same object. Both windows
     * are closed even on failure, the compare window last.
     */
    static <T extends PerformanceWindow> void drillDown(ManagedObject category, Class<?> action,
            Class<? extends PerformanceWindow> type, String name, Class<T> detail) {
        PerformanceWindow w = open(category, action, type);
        try {
            assertTrue(bars(w).contains(name));
            pick(w, name);
            T d = window(detail);
            assertEquals(name, d.getMOName());
            close(d);
        } finally {
            close(w);
        }
    }

    @Test
    void showsTheRealmPerformance() {
        detail(realm(), ViewRealmDetailPerformanceAction.class, RealmDetailPerformanceWindow.class);
    }

    @Test
    void comparesVolumesAndOpensTheDetailOfAPickedBar() {
        drillDown(new VolumeCategory(HOST), ViewVolumePerformanceAction.class, VolumePerformanceWindow.class, "vol1",
                VolumeDetailPerformanceWindow.class);
    }

    @Test
    void showsTheDetailOfAVolume() {
        detail(object(ManagedType.volumeType, "vol2"), ViewVolumeDetailPerformanceAction.class,
                VolumeDetailPerformanceWindow.class);
    }

    @Test
    void comparesDisksAndOpensTheDetailOfAPickedBar() {
        drillDown(new DiskCategory(HOST), ViewDiskPerformanceAction.class, DiskPerformanceWindow.class, "d2",
                DiskDetailPerformanceWindow.class);
    }

    @Test
    void showsTheDetailOfADisk() {
        detail(object(ManagedType.diskType, "d3"), ViewDiskDetailPerformanceAction.class,
                DiskDetailPerformanceWindow.class);
    }

    @Test
    void comparesModulesAndOpensTheDetailOfAPickedBar() {
        drillDown(new ModuleCategory(HOST), ViewModulePerformanceAction.class, ModulePerformanceWindow.class, "SP2",
                ModuleDetailPerformanceWindow.class);
    }

    @Test
    void showsTheDetailOfAModule() {
        PerformanceWindow w = open(object(ManagedType.moduleType, "SP1"), ViewModuleDetailPerformanceAction.class,
                ModuleDetailPerformanceWindow.class);
        try {
            // Chart 0 of a module's detail is read as CPU and must lie in the range (0, 100];
            // chart 1 is throughput.
            double cpu = sample(w, 0)[0];
            assertTrue(cpu > 0 && cpu <= 100);
            throughput(sample(w, 1));
        } finally {
            close(w);
        }
    }

    @Test
    void realmWindowKeepsItsSamplesWhenTheModuleCompareWindowCloses() {
        // Both windows listen for the samples of all modules.
        PerformanceWindow realm = open(realm(), ViewRealmDetailPerformanceAction.class, RealmDetailPerformanceWindow.class);
        try {
            // Waits for the realm window's first sample before the module window is opened and
            // closed.
            sample(realm, 0);
            close(open(new ModuleCategory(HOST), ViewModulePerformanceAction.class, ModulePerformanceWindow.class));
            LineChartDataSource ds = ((DetailPerformancePanel) realm.chartPanel).childrenPanel[0].dataSource;
            int points = ds.xVector.size();
            // More points after that close show the realm window still receives samples.
            waitUntil(() -> ds.xVector.size() > points);
        } finally {
            close(realm);
        }
    }

    @Test
    void closingAllWindowsOnDisconnectFreesTheirPlaces() {
        // The count before opening; closeAllWindows must bring it back to this value.
        int count = PMWindowCounter.getInstance().getCount();
        PerformanceWindow w = open(object(ManagedType.volumeType, "vol2"), ViewVolumeDetailPerformanceAction.class,
                VolumeDetailPerformanceWindow.class);
        onEdt(() -> cysalio.gui.pmtasks.event.PerformanceManager.getInstance().closeAllWindows());
        waitUntil(() -> !w.isDisplayable());
        assertEquals(count, PMWindowCounter.getInstance().getCount());
    }

    @Test
    void recordsTheSamplesToAFile() throws Exception {
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        // A zone whose clock has just passed the hour, so the samples' minutes have one digit.
        int utcMinute = java.time.LocalTime.now(java.time.ZoneOffset.UTC).getMinute();
        // For example, at 12:47 UTC the offset is (61 - 47) % 60 = 14, so the zone is GMT+00:14
        // and the local time is 13:01. At minute 0 the offset is 1 minute and at minute 1 it is 0,
        // so the local time always starts at minute 1.
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone(String.format("GMT+00:%02d", (61 - utcMinute) % 60)));
        VolumePerformanceWindow w = open(new VolumeCategory(HOST), ViewVolumePerformanceAction.class,
                VolumePerformanceWindow.class);
        try {
            press(w, text("perf_TOOLBAR_START_RECORD_BUTTON_LABEL"));
            // The file is chosen without an extension; the .xls file checked below is the one
            // written.
            chooseFile(new File(dir.toFile(), "samples"));
            waitUntil(() -> ((BarChartPanel) w.chartPanel).recordVect.size() > 0);
            press(w, text("perf_TOOLBAR_STOP_RECORD_BUTTON_LABEL"));
            File file = new File(dir.toFile(), "samples.xls");
            // Waits for the header and at least one sample row.
            waitUntil(() -> file.length() > 0 && lines(file).size() > 1);
            List<String> lines = lines(file);
            assertEquals("\"" + text("performance_HEADER_TIMESTAMP") + "\"", lines.get(0).split(",")[0]);
            assertTrue(lines.get(0).contains("\"vol1(R)\",\"vol1(W)\""));
            assertEquals(lines.get(0).split(",").length, lines.get(1).split(",").length);
            // The first cell of a sample row must be a quoted time whose minute is 0 followed by
            // one digit, which the zone set above brings about.
            assertTrue(lines.get(1).split(",")[0].matches("\"\\d{1,2}:0\\d:\\d\\d\""), lines.get(1));
        } finally {
            close(w);
            // The default zone is restored in finally so later tests see the original clock.
            java.util.TimeZone.setDefault(zone);
        }
    }

    /** Two groups handed to the writer before its thread runs both reach the file. */
    @Test
    void recordsBothOfTwoGroupsHandedOverAtOnce() throws Exception {
        // Holding the writer's lock while both groups are handed over means neither can be written
        // until both are queued.
        WriteCollectionToSpreadsheet out = new WriteCollectionToSpreadsheet(new File(dir.toFile(), "twice"));
        synchronized (out) { // the writer threads wait for both
            out.writeVectorData(new Vector<>(List.of(new Vector<>(List.of("a")))));
            out.writeVectorData(new Vector<>(List.of(new Vector<>(List.of("b")))));
        }
        File file = new File(dir.toFile(), "twice.xls");
        waitUntil(() -> file.length() > 0);
        // Each group's single cell appears quoted on its own line, in the order the groups were
        // handed over.
        assertEquals(List.of("\"a\"", "\"b\""), lines(file));
    }

    /**
     * Wraps the checked IOException in an AssertionError, so the read can run inside waitUntil
     * lambdas and fails the test on error.
     */
    static List<String> lines(File f) {
        try {
            return Files.readAllLines(f.toPath());
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    void raisesAnOpenWindowAndStopsAtTheWindowLimit() {
        PerformanceWindow realm = open(realm(), ViewRealmDetailPerformanceAction.class, RealmDetailPerformanceWindow.class);
        PerformanceWindow volumes = open(new VolumeCategory(HOST), ViewVolumePerformanceAction.class, VolumePerformanceWindow.class);
        PerformanceWindow disks = open(new DiskCategory(HOST), ViewDiskPerformanceAction.class, DiskPerformanceWindow.class);
        try {
            // With three windows open the count is noted. Reopening the realm detail must raise
            // the open window instead, leaving the count unchanged after a short pause.
            int count = PMWindowCounter.getInstance().getCount();
            popup(realm(), ViewRealmDetailPerformanceAction.class);
            sleep(500);
            assertEquals(count, PMWindowCounter.getInstance().getCount());
            // The test expects the limit at four windows, so opening a volume detail after this
            // one must be refused with the limit message.
            PerformanceWindow modules = open(new ModuleCategory(HOST), ViewModulePerformanceAction.class, ModulePerformanceWindow.class);
            popup(object(ManagedType.volumeType, "vol1"), ViewVolumeDetailPerformanceAction.class);
            // The limit as a string, passed as the pattern's only argument.
            String[] max = {String.valueOf(PMWindowCounter.getInstance().getMaxCount())};
            assertEquals(java.text.MessageFormat.format(text("performanceWindow_MAX_COUNTER"), (Object[]) max),
                    answer(cysalio.gui.ICommon.resource.getText("ok_BUTTONLABEL")));
            close(modules);
        } finally {
            close(realm);
            close(volumes);
            close(disks);
        }
    }
}
