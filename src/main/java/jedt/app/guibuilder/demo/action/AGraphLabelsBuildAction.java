/*
 * Runs the label series demo. The constructor fills the inherited edit pane with sample canvas
 * XML. On each mouse click on the inherited build component, the handler parses the pane's current
 * text with GraphBuilderKR08, attaches click dialogs to the series with id a1 and shows the canvas
 * panel in a new frame. The messages and titles arrays supply the texts for those dialogs. A text
 * tip dialog is registered for the build component. Field initializers run before the constructor
 * body, so the XML and both arrays are set before the pane is filled or any click occurs.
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
import jkr.graphics.lib.oographix.elements.ShapeCollectionSimple;
import jkr.guibuilder.iLib.dialog.DialogManager;
import jkr.guibuilder.lib.dialog.DialogTextKR08;

public class AGraphLabelsBuildAction extends DemoAction {
	
	
	public AGraphLabelsBuildAction(JFrame frame, JComponent parent,int width,int height){
		super(frame,parent,width,height);

		edit_pane.setText(graph_labels_xml);
		  
		  
		  
	      // perform graph building   
	      build.addMouseListener(
	      			new MouseAdapter(){
	      				public void mouseClicked(MouseEvent e){ 
	      				
	      					// The text is read when the click happens, so whatever is in the pane
	      					// at that moment is built.
	      					String xml_ = edit_pane.getText();
	      					GraphBuilderKR08 builder = new GraphBuilderKR08();
	      					CanvasKR08 graph = builder.createGraphInstance(xml_, false);
	      					
	      					// The cast requires the parsed XML to still contain an element with id
	      					// a1 of type ShapeCollectionSimple. If the edited text changes that id
	      					// or the element type, either the cast or the call after it fails.
	      					ShapeCollectionSimple shapeCollection = (ShapeCollectionSimple) graph.getElement("a1");
	      					shapeCollection.addShapeDialogs(graph.getPanel(), 
	      													messages, 
	      													messages, 
	      													titles);
	      					
	      					
	      					JFrame frame_ = setFrame("Label Series",500,500);
	      					
	      					frame_.getContentPane().add(new JScrollPane(graph.getPanel()));
	      					// validate lays out the newly added scroll pane so that it appears
	      					// without a resize.
	      					frame_.validate();
	      					frame_.repaint();
	      					
	      					
	      				}
	      			}
	      		);
	      
		DialogTextKR08 build_tip = new DialogTextKR08("build labels","demo",build,
	    									GraphMessages.getBuildGraph(),
	    									GraphMessages.getBuildGraphF2(),"");
	    
	    DialogManager.addDialog(build_tip,"build labels","demo");
	    
	      build_tip.setSize(250,150);
	      build_tip.setVerticalAlign(1);
	      build_tip.setHorizontalAlign(1);
	      
		
	}
	
  String graph_labels_xml = 
  		
  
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
			
				+ "<labelSeries id=\"a1\" color=\"255,0,0,255\" size=\"18\">\n"
					+ "<data>\n"
							+ "0 0 \u00A3; 1 1 B; 2 2 \u20AC; 3 1 D; 4 0 E; 5 5 F; 6 2 G\n"			
					+ "</data>\n"
				    + "<labels halign=\"right\" valign=\"center\" halignRel=\"right\" valignRel=\"top\" font=\"Helvetica,2,10\">\n"
						+ "1;2;3;4;5;6;7\n"
					+ "</labels>\n"							
				+ "</labelSeries>\n"
			+ "</g>\n\n"
					
	  +"</canvas>";  
  
  String[] messages = {"You clicked on \u00A3 symbol","","You clicked on \u20AC symbol"};
  String[] titles = {"Label Series message","",""};
	
}
