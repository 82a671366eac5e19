/*
 * Runs the bar chart demo. The constructor fills the inherited edit pane with sample canvas XML
 * and adds a mouse listener to the inherited build component. On each click, the listener parses
 * the pane's current text with GraphBuilderKR08 and shows the resulting canvas panel in a new
 * frame. A text tip dialog is then created for the build component and registered with
 * DialogManager. The XML field is set by its initializer before the constructor body runs, so the
 * text is ready when the pane is filled.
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

public class AGraphBarChartBuildAction extends DemoAction{
	
	public AGraphBarChartBuildAction(JFrame frame, JComponent parent,int width,int height){
		super(frame,parent,width,height);
		
		edit_pane.setText(graph_chart_xml);
		  
		  
		  
	      // perform graph building   
	      build.addMouseListener(
	      			new MouseAdapter(){
	      				public void mouseClicked(MouseEvent e){ 
	      				
	      					// The text is read at click time, so edits made in the pane after
	      					// construction decide what gets built; each click makes a new builder,
	      					// a new canvas and a new frame.
	      					String xml_ = edit_pane.getText();
	      					GraphBuilderKR08 builder = new GraphBuilderKR08();
	      					CanvasKR08 graph = builder.createGraphInstance(xml_, false);
	      					
	      					// load graph in new frame
	      					JFrame frame_ = setFrame("Bar Chart",500,500);
	      					frame_.getContentPane().add(new JScrollPane(graph.getPanel()));
	      					// validate lays out the scroll pane just added to the content pane; a
	      					// component added after layout may not show until the container is
	      					// validated again.
	      					frame_.validate();
	      					frame_.repaint();
	      					
	      					
	      				}
	      			}
	      		);
	      
	      DialogTextKR08 build_tip = new DialogTextKR08("build bar chart","demo",build,
		      											GraphMessages.getBuildGraph(),
		      											GraphMessages.getBuildGraphF2(),"");
		      
		   // The tip is registered under the same name and group strings it was constructed with.
		   DialogManager.addDialog(build_tip,"build bar chart","demo");
		   
		      build_tip.setSize(250,150);
		      build_tip.setVerticalAlign(1);
		      build_tip.setHorizontalAlign(1);
	      
	      			
	}
	
  /**
   * One bar series with id a1 holds seven points, written as "x y" pairs separated by semicolons.
   * Each of the two labels blocks lists seven semicolon-separated texts, as many as there are
   * points; for example, the sixth point, 5 5, is matched by F1 and F2.
   */
  String graph_chart_xml = 
  		
  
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
			
				+ "<chart type=\"bar\" id=\"a1\" color=\"255,0,0,255\">\n"
					+ "<data>\n"
							+ "0 0; 1 1; 2 2; 3 1; 4 0; 5 5; 6 2\n"			
					+ "</data>\n"
				    + "<labels valign=\"top\" valignRel=\"top\" yshift=\"2\">\n"
						+ "A1;B1;C1;D1;E1;F1;G1\n"
					+ "</labels>\n"	
					+ "<labels halign=\"right\" halignRel=\"right\" xshift=\"2\">\n"
						+ "A2;B2;C2;D2;E2;F2;G2\n"
					+ "</labels>\n"						
				+ "</chart>\n"
			+ "</g>\n\n"
					
	  +"</canvas>";  
	

}
