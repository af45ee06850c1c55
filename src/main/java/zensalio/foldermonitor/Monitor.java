package zensalio.foldermonitor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FilenameFilter;
import java.nio.file.FileSystems;
import java.nio.file.Files;

import javax.swing.Timer;

/**
 * Class responsible for monitoring of input files
 */
class Monitor implements ActionListener {
	
	/**
	 * The working directory, which is also where ExcelCreator reads input and writes output.
	 */
	private static File PATH = new File("."); // Path to monitor

	private Timer timer; // Timer that invokes the event
	private MonitorHandler monitorAction; // Input files handler
	private HandlerFilter filter = new HandlerFilter(); // Used to obtain list of files
	
	/**
	 * Constructor
	 * Sets the monitor handler, and frequency of scanning
	 * Strats scanning the folder
	 * @param monitorAction
	 */
	Monitor(MonitorHandler monitorAction) {
		this.monitorAction = monitorAction;
		// A javax.swing.Timer repeats by default and fires on the event dispatch thread, so every
		// conversion runs there.
		timer = new Timer(monitorAction.getFrequency(), this);  
		timer.start();
	} 
	
	/**
	 * Filters the files in the folder
	 * @return array of files matching the filter
	 */
	private String[] getFiles() {
		return PATH.list(this.filter);
	}
	
	/**
	 * Delegates file filtering to the monitor handler
	 */
	private class HandlerFilter implements FilenameFilter {
		@Override public boolean accept(File folder, String name) {
			return monitorAction.accept(folder, name);
		}
	}

	/**
	 * Actuall implementation of the event to happen
	 */
	@Override
	public void actionPerformed(ActionEvent event) {
		for(String filename : getFiles()) {
			try {
				System.out.println("Converting file "+filename);
				monitorAction.processFile(filename);
				// The input is deleted only after processFile returns. On any exception the file
				// stays and is picked up again on the next tick.
				Files.delete(FileSystems.getDefault().getPath(".", filename));
			} catch(Exception e) { // Any exception gets logged here
				e.printStackTrace();
			}
		}
	}
}
