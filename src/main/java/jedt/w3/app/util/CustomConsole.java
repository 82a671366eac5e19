package jedt.w3.app.util;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Simple console with text area for input and output.<br>
 * Can be used in Runnable java programs to communicate.<p>
 */
public class CustomConsole extends JFrame implements Runnable {
	private static final long serialVersionUID = 1L;
	
	// console windows and their configurations
	private JTextArea out_pane = new JTextArea();
	private JTextArea in_pane = new JTextArea();
	private String out_text = ""; // application output text
	private String in_text = ""; // user input text
	private boolean isRunning = false;
	
	public static final int TYPE_READONLY = 0;
	public static final int TYPE_READWRITE = 1;
	
	private int type = TYPE_READONLY;
	private JPanel console_panel = new JPanel(new GridBagLayout());
	private JButton send = new JButton("send");
	
	/**
	 * Create simple console with text area for input and output.<br>
	 * Can be used in Runnable java programs to communicate. The GUI can be
	 * configured to readonly({@link #TYPE_READONLY}) or 
	 * read and writable ({@link #TYPE_READWRITE}).
	 * 
	 * @param title
	 * @param type
	 */
	public CustomConsole(String title, int type) {
		super();
		
		this.type = type;
		setConsole(title);
	}

	@Override
	public void run() {
		// The loop only sleeps; isRunning starts false, so run returns at once unless
		// setRunning(true) was called first.
		while(isRunning) {
			
			// wait for data
			try { Thread.sleep(1000); } 
			catch (InterruptedException e) { e.printStackTrace(); }
		}
	}
	
	public void setRunning(boolean isRunning) { this.isRunning = isRunning; }
	
	public void printToConsole(Object value) { 
		// Output builds up in one string that is written whole each time, so each call costs time
		// in proportion to all output so far.
		out_text += value.toString();
		out_pane.setText(out_text);
		
		this.validate();
		this.repaint();
	}
	
	/**
	 * Read user input and clear the input area. 
	 * @return content of the input text area 
	 */
	public String readInputFromConsole() { 
		// Reading clears the input area, so a second read with no new typing gives an empty
		// string.
		in_text = in_pane.getText();
		in_pane.setText(""); // reset input area
		
		return in_text;
	}

	public void update() { 
		this.validate(); 
		this.repaint(); 
	}
	
	/**
	 * Add action to "send" button. 
	 * @param action
	 */
	public void addSendRequestAction(AbstractAction action) { send.addActionListener(action); }
	
	private void setConsole(String title) {
		// read-only console part to show outputs and logs
		setOutPane();
		
		// input area and send button for user input
		if(type == TYPE_READWRITE) setInPane();
		
		// set console and its size
		getContentPane().add(console_panel);
		setTitle(title);
		setSize(400, 400);
		// A null reference centres the window on the screen.
		setLocationRelativeTo(null);
		// Closing disposes only this window, so the program hosting the console keeps running.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	}
	
	private void setOutPane() {
		out_pane.setEditable(false);
		out_pane.setBorder(BorderFactory.createTitledBorder("Console Output"));
		console_panel.add(new JScrollPane(out_pane), 
				new GridBagConstraints(0, 0, 1, 1, 100, 100, GridBagConstraints.CENTER, 
						GridBagConstraints.BOTH, new Insets(0,0,0,0), 0, 0));
	}

	private void setInPane() {
		in_pane.setBorder(BorderFactory.createTitledBorder("Console Input"));
		console_panel.add(new JScrollPane(in_pane), 
				new GridBagConstraints(0, 1, 1, 1, 100, 100, GridBagConstraints.CENTER, 
						GridBagConstraints.BOTH, new Insets(0,0,0,0), 0, 0));
		
		console_panel.add(send, new GridBagConstraints(0, 2, 1, 1, 100, 0, GridBagConstraints.CENTER, 
                GridBagConstraints.NONE, new Insets(10,0,10,0), 15, 5));
	}
}
