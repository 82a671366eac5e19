/*
 * Runs the state-action diagram demo. The constructor fills the inherited edit pane with sample
 * canvas XML. On each mouse click on the inherited build component, the handler parses the pane's
 * current text with GraphBuilderKR08 and shows the canvas panel in a new 500 by 500 frame. A text
 * tip dialog is attached to the build component and registered with DialogManager. The XML field
 * is initialized before the constructor body uses it.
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

public class AGraphSADiagramBuildAction extends DemoAction{
	
	public AGraphSADiagramBuildAction(JFrame frame, JComponent parent,int width,int height){
		super(frame,parent,width,height);
		
		edit_pane.setText(graph_diagram_xml);
		  
		  
		  
	      // perform graph building   
	      build.addMouseListener(
	      			new MouseAdapter(){
	      				public void mouseClicked(MouseEvent e){ 
	      				
	      					// The text is read at click time, so edits in the pane decide what is
	      					// drawn; each click opens a separate frame.
	      					String xml_ = edit_pane.getText();
	      					GraphBuilderKR08 builder = new GraphBuilderKR08();
	      					CanvasKR08 graph = builder.createGraphInstance(xml_, false);
	      					
	      					// load graph in new frame
	      					JFrame frame_ = setFrame("State-Action Diagram",500,500);
	      					frame_.getContentPane().add(new JScrollPane(graph.getPanel()));
	      					// validate lays out the scroll pane added to the content pane.
	      					frame_.validate();
	      					frame_.repaint();
	      					
	      					
	      				}
	      			}
	      		);
	      
	      DialogTextKR08 build_tip = new DialogTextKR08("build state-action diagram","demo",build,
	      											GraphMessages.getBuildGraph(),
	      											GraphMessages.getBuildGraphF2(),"");
	      
	      DialogManager.addDialog(build_tip,"build state-action diagram","demo");
	      
	      build_tip.setSize(250,150);
	      build_tip.setVerticalAlign(1);
	      build_tip.setHorizontalAlign(1);
	      
	}
	
  /**
   * The data holds three entries separated by semicolons. Each entry has three numbers, then a
   * state name, "->" and braces holding name:text pairs, and every name in the braces is one of
   * the states A, B or C. For example, A->{B:ab, C:ac} names B with text ab and C with text ac.
   * Both axes are hidden with isVisible 0.
   */
  String graph_diagram_xml = 
  		
  
			"<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n\n" 
	
			+ "<canvas width=\"300\" height=\"300\">\n\n"
			
			+ "<xAxis isVisible=\"0\">\n"			
		    	+ "<ticks type=\"default\">\n"
		    	+ "</ticks>\n"
			+ "</xAxis>\n\n"

			+ "<yAxis isVisible=\"0\">\n"			
		    	+ "<ticks type=\"default\">\n"
		    	+ "</ticks>\n"
			+ "</yAxis>\n\n"
			
			+ "<g type=\"lines\">\n"
			
				+ "<diagramStateAction id=\"a1\" color=\"255,0,0,255\">\n"
					+ "<data>\n"
							+ "0 0 20 A->{B:ab, C:ac}; 2 0 20 B->{A:ba, C:bc}; 0 2 20 C->{B:cb, A:ca}\n"			
					+ "</data>\n"
				    + "<labels valign=\"top\" valignRel=\"top\" yshift=\"2\">\n"
						+ "A1;B1;C1;D1;E1;F1;G1\n"
					+ "</labels>\n"	
				+ "</diagramStateAction>\n"
			+ "</g>\n\n"
					
	  +"</canvas>";  
	

}
