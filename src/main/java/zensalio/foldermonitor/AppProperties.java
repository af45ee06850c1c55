package zensalio.foldermonitor;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

/**
 * This class obtains properties from a properties file.
 * If foldermonitor.properties file does not exist it will use default values
 */
class AppProperties {
	
	private static final String TITLE = "Title"; // Property name for the title of the program
	private static final String FINISH_MESSAGE = "FinishMessage"; // Property name for the message appearing at program's window
	private static final String MONITOR_HANDLER = "MonitorHandler"; // Property name for the class full name responsible for handling input files
	
	private Properties properties = new Properties();
	
	/**
	 * This constructor tries to read properties from a file. Defaults are configured in the read-out functions.
	 */
	AppProperties() {
		try(FileInputStream in = new FileInputStream(new File("foldermonitor.properties"))) {
			// Any failure, including a missing file, is ignored and leaves the properties empty,
			// so every getter returns its default.
			properties.load(in);
		} catch(Exception e) {}
	}
	
	/**
	 * @return title of the program
	 */
	String getTitle() {
		return properties.getProperty(TITLE, "Folder monitor");
	}
	/**
	 * @return finish message of the program
	 */
	String getFinishMessage() {
		return properties.getProperty(FINISH_MESSAGE, "Close the window in order to stop folder monitoring");
	}
	/**
	 * @return class name of the class responsible for handling input files
	 */
	String getMonitorHandler() {
		// This class is instantiated by name in MonitorFrame, so it needs an accessible
		// no-argument constructor and must implement MonitorHandler.
		return properties.getProperty(MONITOR_HANDLER, "zensalio.csvconverter.ExcelCreator");
	}
}
