/*
 * Starts a Monitor with an ExcelCreator on the working folder, which holds a good and a bad input.
 * It waits until the good input is gone, then checks that only the good input was converted and
 * removed.
 */
package zensalio.foldermonitor;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

import zensalio.csvconverter.ExcelCreator;

/**
 * Tests the monitoring of the working folder
 */
class MonitorTest {

	@Test
	void convertsGoodFileAndKeepsBadOne() throws Exception {
		File good = new File("good.txt"), bad = new File("bad.txt");
		Files.write(good.toPath(), Arrays.asList("N;0;0;1.5"));
		Files.write(bad.toPath(), Arrays.asList("N;0;0;abc"));
		try {
			new Monitor(new ExcelCreator());
			// Polls up to 100 times at 100 ms, about ten seconds, for the monitor to delete the
			// good input.
			for(int i = 0; i < 100 && good.exists(); i++) Thread.sleep(100);
			assertFalse(good.exists());
			assertTrue(new File("good.xls").exists());
			assertTrue(bad.exists());
			assertFalse(new File("bad.xls").exists());
		} finally {
			for(String name : new String[] {"good.txt", "good.xls", "bad.txt"}) Files.deleteIfExists(new File(name).toPath());
		}
	}
}
