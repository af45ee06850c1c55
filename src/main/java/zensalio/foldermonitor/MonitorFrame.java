package zensalio.foldermonitor;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This class represents the program's main window
 */
class MonitorFrame extends JFrame {
	
	private static final long serialVersionUID = 7390883757889115844L;

	private AppProperties properties = new AppProperties();
	
	/**
	 * Class containing the static message of stopping the application
	 */
	private class MainPanel extends JPanel {
		
		private static final long serialVersionUID = 960598721675942791L;

		MainPanel() {
			setOpaque(true);
			setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
			
			// Those final words
			JLabel label = new JLabel(properties.getFinishMessage());
			label.setBounds(0, 0, getWidth(), getHeight());
			add(label);
		}
	}
	
	
	/**
	 * Constructor
	 * Builds the main program window and starts the folder monitor
	 */
	MonitorFrame() {
		setTitle(properties.getTitle());
        // Closing the window ends the JVM, which is the only way monitoring stops.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setContentPane(new MainPanel());
        
        // Pick the screen center
        pack();
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = this.getSize();
		Point framePosition = new Point();
		
		// Centers the window, e.g. a 1920-pixel-wide screen and a 400-pixel frame give x = 760.
		framePosition.x = (screenSize.width - frameSize.width) / 2;
		framePosition.y = (screenSize.height - frameSize.height) / 2;
		setLocation(framePosition);
        // The window starts minimized.
        setState(Frame.ICONIFIED); 
   
        // Show the window
        setVisible(true);
        try {
        	String monitorHandlerName = properties.getMonitorHandler();
			// The handler class comes from the properties file, with ExcelCreator as the default.
			final MonitorHandler monitorAction = (MonitorHandler) Class.forName(monitorHandlerName).newInstance();
	        // No reference is kept; the started timer keeps the monitor running.
	        new Monitor(monitorAction);

        } catch(ClassNotFoundException | InstantiationException | IllegalAccessException e) {
        	e.printStackTrace();
        }
	}
}
