package zensalio.foldermonitor;

import java.io.File;

/**
 * Definition of requirements needed to asynchronously handle input files
 * @see Monitor
 */
public interface MonitorHandler {
	/**
	 * It's called by a monitor object in order to deterimine the frequency of monitoring
	 * @return the frequency of monitoring in milliseconds
	 */
	int getFrequency();
	
	/**
	 * It's called by a monitor object in order to select files relevant to the implementation
	 * @param folder
	 * @param name
	 * @return true if name to be accepted
	 */
	boolean accept(File folder, String name);
	
	/**
	 * It's called by a monitor object in order to process a fily
	 * @param name - file name
	 * @throws MonitorException
	 */
	void processFile(String name) throws MonitorException;
}
