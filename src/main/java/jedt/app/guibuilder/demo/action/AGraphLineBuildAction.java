/*
 * Runs the line plot demo. The constructor fills the inherited edit pane with sample canvas XML
 * and adds a mouse listener to the inherited build component. On each click, the listener parses
 * the pane's current text with GraphBuilderKR08 and puts the canvas panel, wrapped in a scroll
 * pane, into a new 500 by 500 frame. A text tip dialog is attached to the build component and
 * registered with DialogManager. The XML field is initialized before the constructor body runs.
 */
package jedt.app.guibuilder.demo.action;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JScrollPane;

import jedt.app.guibuilder.messages.GraphMessages;

import jkr.graphics.lib.oographix.CanvasKR08;
import jkr.graphics.lib.oographix.builder.a.GraphBuilderKR08;
import jkr.guibuilder.iLib.dialog.DialogManager;
import jkr.guibuilder.lib.dialog.DialogTextKR08;

public class AGraphLineBuildAction extends DemoAction{
	
	public AGraphLineBuildAction(JFrame frame, JComponent parent,int width,int height){
		super(frame,parent,width,height);
		
		edit_pane.setText(graph_line_xml);
		  
		  
		  
	      // perform graph building   
	      build.addMouseListener(
	      			new MouseAdapter(){
	      				public void mouseClicked(MouseEvent e){ 
	      				
	      					// The text is read at click time, so later edits in the pane are what
	      					// gets built; each click opens a separate frame.
	      					String xml_ = edit_pane.getText();
	      					GraphBuilderKR08 builder = new GraphBuilderKR08();
	      					CanvasKR08 graph = builder.createGraphInstance(xml_, false);
	      					
	      					
	      					// load graph in new frame
	      					JFrame frame_ = setFrame("Standard Line",500,500);
	      					frame_.getContentPane().add(new JScrollPane(graph.getPanel()));
	      					// validate lays out the scroll pane added after the frame was created.
	      					frame_.validate();
	      					frame_.repaint();
	      					
	      					
	      				}
	      			}
	      		);
	    DialogTextKR08 build_tip = new DialogTextKR08("build line","demo",build,
	    											GraphMessages.getBuildGraph(),
	    											GraphMessages.getBuildGraphF2(),"");
	    
	    DialogManager.addDialog(build_tip,"build line","demo");
	    
	      build_tip.setSize(250,150);
	      build_tip.setVerticalAlign(1);
	      build_tip.setHorizontalAlign(1);
	      
		
	}
	
	/**
	 * Seven "x y" points separated by semicolons form one line with id a1. The points sit under a
	 * coordinates element, not the data element used by the chart demos.
	 */
	String graph_line_xml = 
		
	
				"<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n\n" 
		
				+ "<canvas width=\"300\" height=\"300\">\n\n"
				
				+ "<xAxis isVisible=\"1\">\n"			
			    	+ "<ticks type=\"default\">\n"
			    	+ "</ticks>\n"
				+ "</xAxis>\n\n"

				+ "<yAxis isVisible=\"1\">\n"			
			    	+ "<ticks type=\"default\">\n"
			    	+ "</ticks>\n"
				+ "</yAxis>\n\n"
				
				+ "<g type=\"lines\">\n"
			
					+ "<line id=\"a1\" type=\"circle\" isFilled=\"1\" color=\"255,0,0,255\" size=\"8\">\n"
						+ "<coordinates>\n"
								+ "0 0; 1 1; 2 2; 3 1; 4 0; 5 5; 6 2\n"			
						+ "</coordinates>\n"
					
					+ "</line>\n"
				+ "</g>\n\n"
						
		  +"</canvas>";  
	
	
}
