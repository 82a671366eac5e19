/*
 * Lets a user pick a server regime and log level, push them with the host, port, buffer size and
 * charset attributes onto an INioServer, and start or stop that server on a daemon thread.
 * setApplicationItem builds the panel and toolbar, and runApplicationItem then fills two combo
 * boxes looked up by name. setNioServer may come before or after these, since it also hands the
 * server to the toolbar once one exists. The toolbar calls back into startServer, stopServer and
 * setServerParameters, and server events arrive in processServerEvent, which writes to the shared
 * text area.
 */
package jedt.w3.app.server;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import jedt.w3.iApp.server.IServerConsoleItem;
import jedt.w3.iLib.server.INioServer;
import jedt.w3.iLib.server.IServerEvent;
import jedt.w3.iLib.server.LogLevel;
import jedt.w3.iLib.server.ServerEventMessage;
import jedt.w3.iLib.server.ServerRegime;

import jkr.annotations.aspects.complinker.ContextInputLabel;
import jkr.annotations.thread.Message;
import jkr.core.app.AbstractApplicationItem;

/**
 * <b>ServerConsoleItem</b> run a server instance according given parameters.
 * Server regimes and log levels are available for selection. User can 
 * start and stop the server. Server events are logged to a text area.<p>
 */
public class ServerConsoleItem extends AbstractApplicationItem implements IServerConsoleItem {    
    
    // server regimes and log levels are available for selection
    private INioServer nioServer = null;
    /**
     * Array order defines the combo box indices: regimeSelected indexes both this array and
     * boxRegimes, so items must be added in this same order.
     */
    private ServerRegime[] serverRegimes = {  ServerRegime.ECHO, 
    														  	ServerRegime.PROXY,
    														  	ServerRegime.REDIRECT,
    														  	ServerRegime.TASKS };
    private int regimeSelected = 0;
    /**
     * Taken from index 0, so a fresh item uses ECHO until a setter or the combo box changes it.
     */
    private ServerRegime serverRegime = serverRegimes[regimeSelected];
    
    private LogLevel[] logLevels = {  LogLevel.STANDARD,
    													LogLevel.VERBOSE };
    private int levelSelected = 0;
    private LogLevel logLevel = logLevels[levelSelected];
    
    @Message
	String message;    
	JPanel consolePanel;
	JTextArea consoleArea;
	ServerToolBar serverToolBar;

	@ContextInputLabel(configPath = "resources/jkr/weblink/app/server/ContextInputParam.xml", valign = 1)
	JLabel lParams;
	JComboBox<String> boxRegimes, boxLevels;
	
    @Override
	public void setNioServer(INioServer nioServer) {
		this.nioServer = nioServer;
		this.nioServer.addServerEventListener(this);
		// The toolbar is null until setApplicationItem runs, and that method passes the server on
		// itself.
		if(serverToolBar != null) serverToolBar.setNioServer(nioServer);
	}
    
    @Override
	public void setServerRegime(ServerRegime serverRegime) {
		this.serverRegime = serverRegime;
		
		// Linear search by identity; a regime not in the array still becomes serverRegime but
		// leaves regimeSelected and the combo box at their old values.
		for(int i = 0; i < serverRegimes.length; i++) 
			if(serverRegimes[i] == serverRegime) {
				regimeSelected = i;
				// boxRegimes is null until runApplicationItem runs, and that method applies
				// regimeSelected itself.
				if(boxRegimes != null) boxRegimes.setSelectedIndex(regimeSelected);
				break;
			}
	}
    
    @Override
	public void setLogLevel(LogLevel logLevel) {
		this.logLevel = logLevel;
		
		for(int i = 0; i < logLevels.length; i++) 
			if(logLevels[i] == logLevel) {
				levelSelected = i;
				if(boxLevels != null) boxLevels.setSelectedIndex(levelSelected);
				break;
			}
	}

	@Override
	public void setApplicationItem() {
		consolePanel = new JPanel(new GridBagLayout());
		consoleArea = new JTextArea();
		JScrollPane scroll = new JScrollPane(consoleArea);
		// The text area fills row 1 across both columns (fill 1 is BOTH, anchor 10 is CENTER) and
		// takes all spare space through weights of 100.
		consolePanel.add(scroll, new GridBagConstraints(0, 1, 2, 1, 100, 100, 10, 1, new Insets(5,5,5,5), 0, 0));
		serverToolBar = new ServerToolBar();
		serverToolBar.setConsoleArea(consoleArea);
		serverToolBar.setServerConsoleItem(this);
		serverToolBar.setNioServer(nioServer);			
		// Must follow the three setters because the button listeners use the console item, the
		// text area and the server.
		serverToolBar.setServerToolBar();
		lParams = new JLabel("server parameters");
		// Row 0 holds the toolbar anchored west (17) and the label anchored east (13); row 3 holds
		// the status label stretched horizontally.
		consolePanel.add(serverToolBar, new GridBagConstraints(0, 0, 1, 1, 0, 0, 17, 0, new Insets(5,5,5,5), 0, 0));
		consolePanel.add(lParams, new GridBagConstraints(1, 0, 1, 1, 0, 0, 13, 0, new Insets(5,5,5,15), 0, 0));
		consolePanel.add(statusLabel, new GridBagConstraints(0, 3, 2, 1, 0, 0, 17, 2, new Insets(5,15,5,5), 0, 0));
	}

	@Override
	public void runApplicationItem() {
		// Items are added in array order, so the selected index maps straight back into
		// serverRegimes.
		boxRegimes = (JComboBox<String>) getComponent("regimes");
		for(ServerRegime regime : serverRegimes) boxRegimes.addItem(regime.getLabel());
		// The selection is applied before the listener is added, so this initial choice does not
		// run the listener.
		boxRegimes.setSelectedIndex(regimeSelected);
		boxRegimes.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				regimeSelected = boxRegimes.getSelectedIndex();
				serverRegime = serverRegimes[regimeSelected];
			}			
		});
		
		boxLevels = (JComboBox<String>) getComponent("logLevels");
		for(LogLevel level : logLevels) boxLevels.addItem(level.getLabel());
		boxLevels.setSelectedIndex(levelSelected);
		boxLevels.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				levelSelected = boxLevels.getSelectedIndex();
				logLevel = logLevels[levelSelected];
			}			
		});
	}

	@Override
    public void startServer(){
    	// A running server is left as it is, so parameters changed in the meantime take effect
    	// only after a stop and a restart.
    	if( nioServer.isStopped() ) {
    		setServerParameters();
			
			Thread serverThread = new Thread(nioServer);
			// Daemon, so a server thread still open does not keep the JVM alive.
			serverThread.setDaemon(true);
			serverThread.start();
			
			try {
				// Gives the server thread 100 ms to start before its port is read back into the
				// port attribute; an interrupt only prints the stack trace and execution
				// continues.
				Thread.sleep(100);
			} catch (InterruptedException e) { e.printStackTrace();	}
			
			setAttribute("port", "" + nioServer.getPort());
		}
    }

	@Override
    public void stopServer() { nioServer.setRunning(false); }
	
	@Override
	public JPanel getPanel() { return consolePanel; }
    
    @Override
	public void processServerEvent(IServerEvent e) {
    	
		String msg = e.getMessage();
		
		// processed-request messages are not appended to the console
		if(msg.contains(ServerEventMessage.REQUEST_IS_PROCESSED.getMessage())) {
			// Kept in the @Message field instead of being shown.
			message = e.getMessage();
			
		} else {
			consoleArea.append(msg);
			
			// Such an event is appended and also stored in message, but as the constant text alone
			// rather than the full event message.
			if(msg.contains(ServerEventMessage.RESPONSE_RECEIVED.getMessage()))
				message = ServerEventMessage.RESPONSE_RECEIVED.getMessage();
		}
		
		this.repaint();
	}

    @Override
	public void setServerParameters() {
		nioServer.setServerRegime(serverRegime);
		nioServer.setLogLevel(logLevel);
		nioServer.setHostAddress( (String) getAttribute("host") );
		// A missing or non-numeric port or buffsize attribute makes parseInt throw
		// NumberFormatException, after the regime, log level and host are already set.
		nioServer.setPort( Integer.parseInt((String) getAttribute("port")) );
		nioServer.setBufferSize( Integer.parseInt((String) getAttribute("buffsize")) );
		nioServer.setCharset( (String) getAttribute("charset") );	
	}
}
