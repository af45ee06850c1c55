package zensalio.foldermonitor;

/**
 * Exception thrown when an input file can't be processed
 */
public class MonitorException extends Exception {

	private static final long serialVersionUID = 4180772419624372095L;

	/**
	 * Constructor for a failure with a known cause
	 * @param name - name of the input file
	 * @param e - cause of the failure
	 */
	public MonitorException(String name, Exception e) {
		super("File "+name+" can't be processed", e);
	}

	/**
	 * Constructor for a failure at a line of the input file
	 * @param name - name of the input file
	 * @param lineNo - number of the failed line
	 */
	public MonitorException(String name, int lineNo) {
		super("File "+name+" can't be processed at line "+lineNo);
	}
}
