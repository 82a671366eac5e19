/*
 * Window that renders the HTML in TEXT in a read-only editor pane inside a scroll pane, centered
 * at its preferred size.
 */
package torralia.matching.app.help;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;

public class HelpFrame extends JFrame  {
		   
	public HelpFrame(){
		super();
		this.getContentPane().setLayout(new GridBagLayout());
		this.getContentPane().setBackground(Color.WHITE);
		htmlPane.setBackground(Color.WHITE);
		htmlPane.setEditable(false);
		htmlPane.setText(TEXT);
		scrollpane = new JScrollPane(htmlPane);
		this.getContentPane().add(scrollpane,new GridBagConstraints(0,0,1,1,100,100,
									GridBagConstraints.CENTER,
									GridBagConstraints.NONE,
									new Insets(10, 10, 10, 10),
									0, 0));
	}
	    
	/**
	 * Read once in the constructor; changing it afterwards does not update htmlPane, whose setText
	 * must be called instead.
	 */
	public String TEXT = "test";

	JScrollPane scrollpane;
	public JEditorPane htmlPane = new JEditorPane("text/html","");
	
}
