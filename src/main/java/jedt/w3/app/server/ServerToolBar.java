/*
 * Builds a fixed toolbar of four icon buttons: three forward clicks to the console item (start,
 * stop, reapply parameters) and one clears the shared text area. The three setters must be called
 * before the buttons are clicked, since the listeners read those fields then, and the refresh
 * button also prints the server's toString.
 */
package jedt.w3.app.server;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JTextArea;
import javax.swing.JToolBar;

import jedt.w3.iApp.server.IServerConsoleItem;
import jedt.w3.iLib.server.INioServer;

import jkr.core.utils.resolver.PathResolver;

/**
 * <b>ServerToolBar</b> consists of {@link JButton}s to start and stop the 
 * server, reset its parameters and clear the console area.<p>
 */
public class ServerToolBar extends JToolBar {
	/**
	 * Declared above the icon fields so it is already set when their initialisers run, because
	 * field initialisers execute in textual order.
	 */
	private String imgFolderPath = "resources/jkr/icons/"; // default directory for icons
	private INioServer nioServer;
	private JTextArea consoleArea;
	private IServerConsoleItem serverConsoleItem;
	
	JButton startButton;
	JButton stopButton;
	JButton refreshButton;
	JButton clearButton;
	
	public void setNioServer(INioServer nioServer) { this.nioServer = nioServer; }

	public void setConsoleArea(JTextArea consoleArea) { this.consoleArea = consoleArea; }
	
	public void setServerConsoleItem(IServerConsoleItem serverConsoleItem) { this.serverConsoleItem = serverConsoleItem; }
	
	public void setServerToolBar(){
		this.setFloatable(false);
		this.setRollover(true);
		
		// The icons are ready here because field initialisers run during construction; a missing
		// image gives a null icon and a button without a picture.
		startButton = new JButton(startIcon);
		startButton.setToolTipText("New");
		startButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				serverConsoleItem.startServer();
			}
		});
		
		stopButton = new JButton(stopIcon);
		stopButton.setToolTipText("Open (Alt+F+O)");
		stopButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				serverConsoleItem.stopServer();
			}
		});
		
		refreshButton = new JButton(refreshIcon);
		refreshButton.setToolTipText("Save");
		refreshButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				serverConsoleItem.setServerParameters();
				// Reapplies the console item's current choices, then echoes the server's toString
				// so the user sees the values now in effect.
				consoleArea.append(">>server parameters are reset to \n" + nioServer.toString() + "\n\n");
			}
		});
				
		clearButton = new JButton(clearIcon);
		clearButton.setToolTipText("Print");
		clearButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// Clears only the display; the server and its settings are untouched.
				consoleArea.setText("");
			}
		});
					
		// Start and stop form one group, set apart from refresh and then from clear by separators.
		this.add(startButton);
		this.add(stopButton);
		this.addSeparator();
		this.add(refreshButton);
		this.addSeparator();
		this.add(clearButton);
	}
	
	/**
	 * Load image dynamically if exists.
	 * @param name
	 * @param path
	 * @return the icon, or null if the image is not found
	 */
	private ImageIcon getImageIcon(String name, String path) {
		// Looked up through the system class loader, so the path is relative to the classpath
		// root, for example resources/jkr/icons/start.jpg.
		URL url = ClassLoader.getSystemResource(path + name);
		
		if (url == null) {
			System.out.println(PathResolver.class + ": image " + name + " not found");
			return null;
		} 
		
		return new ImageIcon(url);
	}
	
	/* icon declaration */
	final ImageIcon startIcon = getImageIcon("start.jpg", imgFolderPath);
	final ImageIcon stopIcon = getImageIcon("stop.jpg", imgFolderPath);
	final ImageIcon refreshIcon = getImageIcon("refresh2.gif", imgFolderPath);
	final ImageIcon clearIcon = getImageIcon("clear.jpg", imgFolderPath);
}
