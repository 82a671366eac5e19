/*
 * Loads a URL into a read-only JEditorPane once, when the action is constructed. On each mouse
 * press it puts that panel into the content pane of a JFrame, JApplet or JInternalFrame, replacing
 * what was shown.
 */
package jkr.guibuilder.lib.action;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.net.URL;
import java.security.AccessControlException;

import javax.swing.BorderFactory;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

public class ShowFileAction extends MouseAdapter{

	Container frame;
	/**
	 * This panel is built once and re-added on every press; Swing detaches a component from its
	 * previous parent when it is added to another.
	 */
	JPanel content_pane = new JPanel(new BorderLayout());

	/**
	 * This method will generate a ShowFileAction in which instance the specified URL will be displayed. 
	 * @param frame_
	 * @param url
	 */
	public ShowFileAction(Container frame_, String url)
	{
		frame = frame_;
		// If the URL is malformed or unreadable (IOException) or access is denied
		// (AccessControlException), the exception message goes into a text area in the same CENTER
		// slot. A press therefore still shows something.
		try{
			URL addr = new URL(url);			
			JEditorPane edit_pane = new JEditorPane( addr );

			edit_pane.setEditable(false); 

			content_pane.add(new JScrollPane(edit_pane), BorderLayout.CENTER);
			content_pane.setBorder(BorderFactory.createRaisedBevelBorder());
			edit_pane.setBorder(BorderFactory.createCompoundBorder(
					new TitledBorder(""),
					BorderFactory.createEmptyBorder(20,20,20,20)));		    
		}catch(IOException e){
			content_pane.add(new JScrollPane( new JTextArea(e.getMessage())), BorderLayout.CENTER) ;
		}catch(AccessControlException e)
		{
			content_pane.add(new JScrollPane( new JTextArea(e.getMessage())), BorderLayout.CENTER) ;
		}
	}

	@Override
	public void mousePressed( MouseEvent e  )
	{
		if( frame instanceof JFrame )
		{
			((JFrame)frame).getContentPane().removeAll();
			((JFrame)frame).getContentPane().add(content_pane);	
			frame.validate();
			frame.repaint();	
		}
		else if( frame instanceof javax.swing.JApplet )
		{
			((javax.swing.JApplet)frame).getContentPane().removeAll();
			((javax.swing.JApplet)frame).getContentPane().add(content_pane);	
			frame.validate();
			frame.repaint();	
		}				
		else if( frame instanceof javax.swing.JInternalFrame )
		{
			((javax.swing.JInternalFrame)frame).getContentPane().removeAll();
			((javax.swing.JInternalFrame)frame).getContentPane().add(content_pane);	
			frame.validate();
			frame.repaint();	
		}
		// This runs for every container type, including ones matched by none of the branches
		// above, whose content is then left unchanged.
		frame.setVisible(true);
	}	
}
