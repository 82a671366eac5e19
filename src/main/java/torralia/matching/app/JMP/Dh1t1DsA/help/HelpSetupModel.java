/*
 * Shows a fixed string in a help window: the constructor sizes the inherited htmlPane to 300 by
 * 300, sets the title and loads text into the pane.
 */
package torralia.matching.app.JMP.Dh1t1DsA.help;

import java.awt.Dimension;

import torralia.matching.app.help.HelpFrame;

public class HelpSetupModel extends HelpFrame {
    
	String text = 
		"<p>This is a test </p> <p> <i> This is a test </i> </p>"+
        "<a href = \"www.sample-site.example/page\">www.sample-site.example/page</a> oce "+
        "upona time there lived a ...  this is a long sentence ...";
    	
	public HelpSetupModel() {
    	super();
    	htmlPane.setPreferredSize(new Dimension(300, 300));
    	super.setTitle("How to set up the model");
    	htmlPane.setText(text);
    }
    
}
