/*
 * Runs the pie chart demo. The constructor fills the inherited edit pane with sample canvas XML.
 * On each mouse click on the inherited build component, the handler parses the pane's current text
 * with GraphBuilderKR08 and shows the canvas panel in a new 500 by 500 frame. A text tip dialog is
 * attached to the build component and registered with DialogManager. The XML field is set by its
 * initializer before the constructor body runs.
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

public class AGraphPieChartBuildAction extends DemoAction{
	
	
	public AGraphPieChartBuildAction(JFrame frame, JComponent parent,int width,int height){
		super(frame,parent,width,height);
		
		edit_pane.setText(graph_chart_xml);
		  
		  
		  
	      // perform graph building   
	      build.addMouseListener(
	      			new MouseAdapter(){
	      				public void mouseClicked(MouseEvent e){ 
	      				
	      					// The text is read at click time, so edits in the pane after
	      					// construction take effect; each click makes a new canvas and a new
	      					// frame.
	      					String xml_ = edit_pane.getText();
	      					GraphBuilderKR08 builder = new GraphBuilderKR08();
	      					CanvasKR08 graph = builder.createGraphInstance(xml_, false);
	      					
	      					// load graph in new frame
	      					JFrame frame_ = setFrame("Bar Chart",500,500);
	      					frame_.getContentPane().add(new JScrollPane(graph.getPanel()));
	      					// validate lays out the scroll pane just added to the content pane.
	      					frame_.validate();
	      					frame_.repaint();
	      					
	      					
	      				}
	      			}
	      		);
	      DialogTextKR08 build_tip = new DialogTextKR08("build pie chart","demo",build,
	      											GraphMessages.getBuildGraph(),
	      											GraphMessages.getBuildGraphF2(),"");
	      
	      DialogManager.addDialog(build_tip,"build pie chart","demo");
	      
	      build_tip.setSize(250,150);
	      build_tip.setVerticalAlign(1);
	      build_tip.setHorizontalAlign(1);
	      			
	}
	
  /**
   * Both axes are set to isVisible 0, while the bar and line demos set it to 1. The six data
   * values add up to one: 0.1+0.3+0.2+0.2+0.15+0.05 = 1.0. The chart element also carries the
   * attributes xc, yc and r, with the values 0, 0 and 1.
   */
  String graph_chart_xml = 
  		
  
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
			
				+ "<chart type=\"pie\" id=\"a1\" color=\"255,0,0,255\" xc=\"0\" yc=\"0\" r=\"1\">\n"
					+ "<data>\n"
							+ "0.1; 0.3; 0.2; 0.2; 0.15; 0.05\n"			
					+ "</data>\n"
				    + "<labels halign=\"center\" valign=\"center\" valignRel=\"center\" halignRel=\"center\">\n"
						+ "A1;B1;C1;D1;E1;F1;G1\n"
					+ "</labels>\n"
				+ "</chart>\n"
			+ "</g>\n\n"
					
	  +"</canvas>";  
	

}
