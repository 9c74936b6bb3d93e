/*
 * Drives the main window end to end. Each test builds a fresh CI_Prediccion on the event thread,
 * while a DialogCloser closes every dialog and records it as "title: message". Tests then wait for
 * the expected entry. Prediction runs through a worker built over the frame's own model and
 * predictor, and tearDown deletes the files that predictor generated.
 */
package cu.prostaf.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import cu.prostaf.gui.worker.PrediccionSwingWorkerTask;
import cu.prostaf.gui.worker.TaskType;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JMenu;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CI_PrediccionTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private DialogCloser closer;
    private CI_Prediccion frame;

    @Before
    public void setUp() throws Exception {
        closer = new DialogCloser();
        // invokeAndWait builds the frame on the event thread and returns only once the field is
        // set.
        SwingUtilities.invokeAndWait(() -> frame = new CI_Prediccion());
    }

    @After
    public void tearDown() {
        closer.stop();
        frame.predict.deleteTemporalFiles();
        frame.dispose();
    }

    @Test
    public void mainShowsSplashThenMainWindow() throws Exception {
        // main returns without waiting, so the test polls for the splash and then the main window,
        // and afterwards disposes every window so none stays up.
        CI_Prediccion.main(new String[0]);
        assertTrue(waitForShowing(Splash.class));
        assertTrue(waitForShowing(CI_Prediccion.class));
        for (Window window : Window.getWindows()) {
            window.dispose();
        }
    }

    @Test
    public void loadingGivesARowPerGoodFileOnTheEventThreadAndListsTheBadOnes() throws Exception {
        // The upper-case name checks that the extension is stripped regardless of case, leaving
        // the row name HELICES.
        File upperCase = new File(temp.getRoot(), "HELICES.PDB");
        Files.copy(new File("src/test/resources/helices.pdb").toPath(), upperCase.toPath());
        AtomicBoolean offEventThread = new AtomicBoolean();
        // compareAndSet(false, …) only ever moves the flag to true, so it ends true if any model
        // event fired off the event thread.
        frame.mymodel.addTableModelListener(e -> offEventThread.compareAndSet(false, !SwingUtilities.isEventDispatchThread()));
        // The empty file has no atoms, so it must be reported and get no row.
        closer.choose = new File[] {upperCase, temp.newFile("empty.pdb")};
        // invokeLater keeps the test thread free while the chooser waits for the closer to approve
        // it.
        SwingUtilities.invokeLater(() -> frame.getJMenuBar().getMenu(0).getItem(0).doClick());
        // The exact entry "Error: " means an Error dialog whose content is not a JOptionPane or
        // whose message is empty.
        assertTrue(closer.waitFor("Error: "));
        assertEquals(1, frame.mymodel.getRowCount());
        assertEquals("HELICES", frame.mymodel.getValueAt(0, 0));
        assertFalse(offEventThread.get());
    }

    @Test
    public void predictingBothFillsBothColumnsOfEachRow() throws Exception {
        PrediccionSwingWorkerTask task = task(TaskType.CLASS_AND_FOLDRATE, "src/test/resources/helices.pdb", "src/test/resources/sheet.pdb");
        task.execute();
        assertTrue(closer.waitFor("Information: Predicting tasks finished correctly"));
        assertEquals("All-α", frame.mymodel.getValueAt(0, 1));
        assertEquals("All-β", frame.mymodel.getValueAt(1, 1));
        double first = Double.parseDouble((String) frame.mymodel.getValueAt(0, 2));
        double second = Double.parseDouble((String) frame.mymodel.getValueAt(1, 2));
        // rint(first * 1000) / 1000 equals first only with at most three decimals: 1.466 passes,
        // 1.4661 would not.
        assertEquals(Math.rint(first * 1000) / 1000, first, 0);
        assertNotEquals(first, second, 0.001);
    }

    @Test
    public void aFailingFileShowsTheErrorListAndFillsNothing() throws Exception {
        PrediccionSwingWorkerTask task = task(TaskType.CLASS, temp.newFile("empty.pdb").getPath());
        task.execute();
        assertTrue(closer.waitFor("Error: "));
        assertEquals("", frame.mymodel.getValueAt(0, 1));
    }

    @Test
    public void cancellingSaysSo() throws Exception {
        PrediccionSwingWorkerTask task = task(TaskType.CLASS_AND_FOLDRATE, "src/test/resources/helices.pdb");
        task.execute();
        task.cancel(true);
        assertTrue(closer.waitFor("Information: Prediction cancelled"));
    }

    @Test
    public void predictWarnsWithoutRowsOrWithoutAnAttribute() throws Exception {
        JMenu file = frame.getJMenuBar().getMenu(0);
        // A disabled menu item ignores doClick, so the predict item is enabled by hand to reach
        // the no-rows warning.
        file.getItem(1).setEnabled(true);
        file.getItem(1).doClick();
        assertTrue(closer.waitFor("Warning: You must load at least one file to perform prediction"));
        // One row but no taskType set must give the attribute warning.
        frame.mymodel.addRow(new RowData("helices", "", "", 0));
        file.getItem(1).doClick();
        assertTrue(closer.waitFor("Warning: Select an attribute to predict"));
    }

    @Test
    public void aboutShowsItsDialog() throws Exception {
        frame.getJMenuBar().getMenu(1).getItem(0).doClick();
        // Reads the first entry at once, without waitFor, so it relies on the About dialog having
        // been shown and closed before doClick returns.
        assertTrue(closer.seen.get(0).startsWith("About: ProStAF v 1.0"));
    }

    /**
     * Adds one row per path with empty class and rate and its index, sets the frame's task type,
     * and builds the worker over the frame, its model and its predictor.
     */
    private PrediccionSwingWorkerTask task(TaskType type, String... paths) {
        File[] files = new File[paths.length];
        for (int i = 0; i < paths.length; i++) {
            files[i] = new File(paths[i]);
            frame.mymodel.addRow(new RowData(files[i].getName(), "", "", i));
        }
        frame.taskType = type;
        return new PrediccionSwingWorkerTask(files, frame, frame.mymodel, frame.predict);
    }

    /**
     * Polls up to 100 times at 50 ms, about five seconds, for a showing window of the given class.
     */
    private static boolean waitForShowing(Class<?> type) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (Window window : Window.getWindows()) {
                if (type.isInstance(window) && window.isShowing()) {
                    return true;
                }
            }
            Thread.sleep(50);
        }
        return false;
    }
}
