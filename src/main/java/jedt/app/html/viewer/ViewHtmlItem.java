package jedt.app.html.viewer;

import java.awt.BorderLayout;
import java.awt.Font;
import java.net.URL;

import javax.help.HelpSet;
import javax.help.JHelpContentViewer;
import javax.help.JHelpNavigator;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

import jedt.iApp.html.viewer.IViewHtmlItem;

import jkr.core.app.AbstractApplicationItem;

/**
 * application item for viewing a htmlSet using JHelp viewer  
 */
public class ViewHtmlItem 
	extends 	AbstractApplicationItem
	implements  IViewHtmlItem {
	
	/**
	 * Set this before setApplicationItem; the helpset is looked up with the class loader of this
	 * class.
	 */
	private String helpSetFilePath = "";
	// the helpSet
	private HelpSet hs;

	JPanel viewPanel;
	
	// split pane for html viewer
	JSplitPane splitPaneH;

	public void setHelpSetFilePath(String helpSetFilePath) {
		this.helpSetFilePath = helpSetFilePath;
	}

	/**
	 * Builds the TOC navigator and the content viewer side by side in viewPanel.
	 */
	public void setApplicationItem() {
		
        // the viewPanel contains the navigator and the content viewer
        //
        viewPanel = new JPanel(new BorderLayout());
		
        // get the class loader
        ClassLoader cl = ViewHtmlItem.class.getClassLoader();
    
        // create a URL pointing to the helpSet
        //
        try {
            // If the helpset cannot be found or loaded, the error is printed and viewPanel is left
            // empty.
            URL hsURL = HelpSet.findHelpSet(cl, helpSetFilePath); 
            hs = new HelpSet(getClass().getClassLoader(), hsURL);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }


		// Instantiate the content viewer
        //
		JHelpContentViewer viewer = new JHelpContentViewer(hs);

		//Create a JHelpNavigator, which handles the table of contents
        //
		JHelpNavigator xnav = (JHelpNavigator) hs.getNavigatorView("TOC").
		createNavigator(viewer.getModel());
		
		// set nav tree font
		xnav.setFont(font01);

		splitPaneH = new JSplitPane(
			JSplitPane.HORIZONTAL_SPLIT
		);
		splitPaneH.setLeftComponent(xnav);
		splitPaneH.setRightComponent(viewer);
		// The navigator gets a 200 pixel column.
		splitPaneH.setDividerLocation(200);
		splitPaneH.setDividerSize(2);
		
		// add to viewPanel
		viewPanel.add(
			splitPaneH,
			BorderLayout.CENTER
		);

	}
	
// getters and setters   
	public JPanel getPanel() {
		// Stays empty if the helpset failed to load.
		return viewPanel;
	}
	
	// fonts
	Font font01 = new Font("Verdana",Font.PLAIN,10);

}
