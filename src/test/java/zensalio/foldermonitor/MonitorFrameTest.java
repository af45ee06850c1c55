package zensalio.foldermonitor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * Tests the start, the settings and an own handler through the main window
 */
class MonitorFrameTest {

	private static final File SETTINGS = new File("foldermonitor.properties");

	/**
	 * Stands for a user's own handler, it records the files it gets
	 */
	public static class OwnHandler implements MonitorHandler {
		static List<String> names = new CopyOnWriteArrayList<>();
		@Override public int getFrequency() { return 100; }
		@Override public boolean accept(File folder, String name) { return name.endsWith(".own"); }
		@Override public void processFile(String name) { names.add(name); }
	}

	/**
	 * Closes the windows without ending the JVM and removes the settings
	 */
	@AfterEach
	void cleanUp() throws Exception {
		for(Frame frame : Frame.getFrames()) frame.dispose();
		Files.deleteIfExists(SETTINGS.toPath());
	}

	/**
	 * @return the open main window
	 */
	private MonitorFrame openFrame() throws Exception {
		SwingUtilities.invokeAndWait(() -> {}); // Lets the window open first
		return (MonitorFrame) Arrays.stream(Frame.getFrames()).filter(f -> f instanceof MonitorFrame && f.isDisplayable()).findFirst().get();
	}

	/**
	 * @return the message shown in the window
	 */
	private String message(MonitorFrame frame) {
		return ((JLabel) frame.getContentPane().getComponent(0)).getText();
	}

	@Test
	void startsWithDefaults() throws Exception {
		FolderMonitor.main(new String[0]);
		MonitorFrame frame = openFrame();
		assertEquals("Folder monitor", frame.getTitle());
		assertEquals("Close the window in order to stop folder monitoring", message(frame));
		assertEquals(WindowConstants.EXIT_ON_CLOSE, frame.getDefaultCloseOperation());
		assertEquals(Frame.ICONIFIED, frame.getState());
	}

	@Test
	void usesSettingsAndOwnHandler() throws Exception {
		Files.write(SETTINGS.toPath(), Arrays.asList("Title=Own title", "FinishMessage=Own message",
				"MonitorHandler=" + OwnHandler.class.getName()));
		File input = new File("input.own");
		input.createNewFile();
		SwingUtilities.invokeLater(MonitorFrame::new);
		MonitorFrame frame = openFrame();
		assertEquals("Own title", frame.getTitle());
		assertEquals("Own message", message(frame));
		// The monitor deletes the input once the handler returns
		for(int i = 0; i < 100 && input.exists(); i++) Thread.sleep(100);
		assertEquals(Arrays.asList("input.own"), OwnHandler.names);
	}

	@Test
	void keepsWindowWithUnknownHandler() throws Exception {
		Files.write(SETTINGS.toPath(), Arrays.asList("MonitorHandler=no.such.Handler"));
		SwingUtilities.invokeAndWait(MonitorFrame::new);
		assertTrue(openFrame().isVisible());
	}
}
