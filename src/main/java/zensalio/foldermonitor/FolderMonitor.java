package zensalio.foldermonitor;

import javax.swing.SwingUtilities;

/**
 * Starts the program
 */
public class FolderMonitor {

	/**
	 * Opens the main window on the Swing event thread
	 * @param args - not used
	 */
	public static void main(String[] args) {
		SwingUtilities.invokeLater(MonitorFrame::new);
	}
}
