/*
 * Menu action that shows the app's browser: it sets up the browser frame, adds the frame to its
 * desktop and then sizes it against that desktop, in that order.
 */
package torralia.matching.app.ntu.DAA.output.action;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import torralia.matching.app.ntu.DAA.output.AppOutput;

public class LoadMySqlConfigurationAction extends AbstractAction {
    private static final long serialVersionUID = 1L;
    private AppOutput myApp;
    
    public LoadMySqlConfigurationAction(AppOutput app)
    {
    	myApp=app;
    }

    public void actionPerformed(ActionEvent evt) {
    	myApp.browser.setFrame();
    	myApp.browser.desk.add(myApp.browser);
    	myApp.browser.setAppSize(myApp.browser, myApp.browser.desk);
    }
}
