/*
 * Provides a Swing panel for sending a hand-written HTTP request to a host and port and showing
 * what comes back. The user types an address in the location field and presses Enter. actionGo
 * then parses the host and port, points the NioClient at them, starts the RspHandler on a daemon
 * thread and sends the header and request text. Response text comes back through setAttribute with
 * the key "text", which appends it to the response area. setNioClient and setRspHandler must be
 * called before a request is sent, and setApplicationItem must build the components before
 * setAttribute("text") or actionGo run.
 */
package jedt.w3.app.browser;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import jedt.w3.iApp.browser.IWebClientItem;
import jedt.w3.lib.client.NioClient;
import jedt.w3.lib.client.handler.RspHandler;

import jkr.annotations.aspects.complinker.ContextInputLabel;
import jkr.core.app.AbstractApplicationItem;

public class WebClientItem extends AbstractApplicationItem  implements IWebClientItem {
	
    // The HTTP header to send to the server
    private String header = "GET /  HTTP/1.1\r\n"
	+ "User-Agent: Simple Web Client\r\n"
			+ "Host: localhost\r\n"+ "Content-type: text/html\r\n"+
			"Connection: close\r\n" + "Content-length: 0\r\n"+
			"Accept: */*\r\n";
    private NioClient nioClient;
    private RspHandler rspHandler;
    private String request = "";
	
	
	JPanel webClientPanel;
	JTextArea responseArea;
	JTextField location;
	
	@ContextInputLabel(configPath = "resources/jkr/weblink/app/browser/ContextInputHeader.xml", valign = -1, halign = 1)
	JLabel lHeader;

	@ContextInputLabel(configPath = "resources/jkr/weblink/app/browser/ContextInputRequest.xml", valign = -1, halign = -1)
	JLabel lRequest;

	@Override
	public void setNioClient(NioClient nioClient) {
		this.nioClient = nioClient;
	}

	@Override
	public void setRspHandler(RspHandler rspHandler) {
		this.rspHandler = rspHandler;
	}
	
	@Override
	public void setAttribute(Object key, Object value) {
		
		// The key "text" appends rather than replaces, so successive chunks pile up in the area
		// separated by newlines; every other key is handled by the base class.
		if (key.equals("text")) {
			responseArea.setText(responseArea.getText()+"\n"+value);
		} else 
			super.setAttribute(key, value);
	}
	
	@Override
	public void setApplicationItem() {
	
		webClientPanel = new JPanel(new GridBagLayout());
		
		// Browser ////
		
		location = new JTextField();	
		webClientPanel.add(location, 
				new GridBagConstraints(0, 0, 2, 1, 100.0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
		
		////// response view
		
		responseArea = new JTextArea();
		webClientPanel.add(new JScrollPane(responseArea), new GridBagConstraints(0, 1, 2, 1, 100.0, 100.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		
		/////// request  //////////////////
		
		lHeader = new JLabel("Header");
		lRequest = new JLabel("Request");
		
		webClientPanel.add(lHeader, new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 15, 5, 5), 0, 0));
		webClientPanel.add(lRequest, new GridBagConstraints(1, 2, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 15), 0, 0));
		
		// status label
		statusLabel = new JLabel();
		webClientPanel.add(statusLabel, new GridBagConstraints(0, 3, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 15, 5, 5), 0, 0));
		
		// set url
		if (nioClient != null)
			location.setText("http://"+nioClient.getHost()+":"+nioClient.getPort());
		
		location.addKeyListener(new KeyAdapter() {
			
			@Override
			public void keyReleased(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					actionGo();
				}				
			}
		});
	}
	
	

	@Override
	public JPanel getPanel() {
		return webClientPanel;
	}


	@Override
	public void runApplicationItem() {
	
		// Seeds the "header" and "request" attributes that actionGo later reads back and sends.
		setAttribute("header", header);
		setAttribute("request", request);
	}
	
	
	private void actionGo() {
		
		// Only one request runs at a time: while the handler is still processing, the attempt is
		// reported in the response area and nothing is sent.
		if (rspHandler.isProcessing()) {
			responseArea.setText(responseArea.getText()+"\n\n"+"Previous request is being processed. Wait until it is completed.");			
			return;
		}
		
            String url = location.getText();
            if (url.startsWith("http://")) url = url.substring("http://".length());
            
            String[] hostPort = url.split(":"); 
	
		try {
			nioClient.setAddress(hostPort[0], hostPort.length==1 ? 80 : Integer.parseInt(hostPort[1]));
			
			header = ((String)getAttribute("header")).trim();
			request = ((String)getAttribute("request")).trim();
	
			// Each request gets a fresh daemon thread to run the handler, so that thread cannot
			// keep the JVM alive on exit.
			Thread tHandler = new Thread(rspHandler);
			tHandler.setDaemon(true);
			tHandler.start();
			
			// Header and request are trimmed separately, so the blank line that ends the header is
			// put back between them.
			nioClient.send(header+"\r\n\r\n"+request, rspHandler);

		} catch (Exception e) {
			// Failures such as a non-numeric port are printed, and the request is not sent.
			e.printStackTrace();
		}
	}
}
