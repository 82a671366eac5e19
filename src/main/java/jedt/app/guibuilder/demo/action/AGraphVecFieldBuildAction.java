/*
 * Runs the vector field demo. The constructor fills the inherited edit pane with sample canvas
 * XML. On each mouse click on the inherited build component, the handler parses the pane's current
 * text with GraphBuilderKR08 and shows the canvas panel, wrapped in a scroll pane, in a new 500 by
 * 500 frame. A text tip dialog is attached to the build component and registered with
 * DialogManager. The XML field is set by its initializer before the constructor body runs.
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

public class AGraphVecFieldBuildAction extends DemoAction {
	
	public AGraphVecFieldBuildAction(JFrame frame, JComponent parent,int width,int height){
		super(frame,parent,width,height);
	
		edit_pane.setText(graph_vecfield_xml);
		  
		  
		  
	      // perform graph building   
	      build.addMouseListener(
	      			new MouseAdapter(){
	      				public void mouseClicked(MouseEvent e){ 
	      				
	      					// The text is read when the click happens, so edits in the pane take
	      					// effect; each click builds a new canvas and a new frame.
	      					String xml_ = edit_pane.getText();
	      					GraphBuilderKR08 builder = new GraphBuilderKR08();
	      					CanvasKR08 graph = builder.createGraphInstance(xml_, false);
	      					
	      					// load graph in new frame
	      					JFrame frame_ = setFrame("Vector Field",500,500);
	      					frame_.getContentPane().add(new JScrollPane(graph.getPanel()));
	      					// validate lays out the newly added scroll pane.
	      					frame_.validate();
	      					frame_.repaint();
	      					
	      					
	      				}
	      			}
	      		);
	      
		DialogTextKR08 build_tip = new  DialogTextKR08("build vec field","demo",build,
										      			GraphMessages.getBuildGraph(),
										      			GraphMessages.getBuildGraphF2(),"");
		
		DialogManager.addDialog(build_tip,"build vec field","demo");
		
	      build_tip.setSize(250,150);
	      build_tip.setVerticalAlign(1);
	      build_tip.setHorizontalAlign(1);
	      		
	}
	
  /**
   * The data holds seven entries separated by semicolons, each made of four numbers, such as 1 -1
   * 1 -0.5 and 3 1 10 1, and the seven labels 1 to 7 match that count. Negative values appear in
   * every position, as in -5 5 -2 1.
   */
  String graph_vecfield_xml = 
  		
  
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
			
				+ "<vectorField type=\"bar\" id=\"a1\" color=\"255,0,0,255\">\n"
					+ "<data>\n"
							+ "0 0 0 1; 1 -1 1 -0.5; -2 2 -0.5 0; 3 1 10 1; 4 0 1 5; -5 5 -2 1; 6 2 1 1\n"			
					+ "</data>\n"
				    + "<labels halign=\"center\" valign=\"center\" halignRel=\"center\" valignRel=\"center\" font=\"Helvetica,2,14\">\n"
						+ "1;2;3;4;5;6;7\n"
					+ "</labels>\n"							
				+ "</vectorField>\n"
			+ "</g>\n\n"
					
	  +"</canvas>";  
  
	
}
