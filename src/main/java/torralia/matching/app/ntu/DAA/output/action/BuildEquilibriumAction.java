/*
 * Menu action that runs the app's solver for the matching named by the clicked item's text. It
 * stores the result in the displayed configuration and updates the matching text and the stability
 * label.
 */
package torralia.matching.app.ntu.DAA.output.action;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JMenuItem;

import torralia.matching.app.ntu.DAA.output.AppOutput;

public class BuildEquilibriumAction extends AbstractAction  {
    private static final long serialVersionUID = 1L;
    AppOutput myApp;
    
    public BuildEquilibriumAction(AppOutput app){
	this.myApp = app;
    }
	
    public void actionPerformed(ActionEvent evt) {
	// The event source must be a JMenuItem or the cast throws; any text other than the two names
	// skips solving but still copies the solver's stability flag and reshows the window.
	String action = ((JMenuItem)evt.getSource()).getText();
	if (action.compareTo("Male Best")==0)
	{
	    myApp.NTUModelSolver.maleBestMatching(); 
	    myApp.config.Mmf = myApp.NTUModelSolver.Mmf;
	    myApp.malematch_edit.setText(myApp.config.maleMatchingToString());
	    myApp.isstable_m.setText("IS STABLE = "+ myApp.NTUModelSolver.IS_STABLE);
	}
	else if (action.compareTo("Female Best")==0)
	{
	    myApp.NTUModelSolver.femaleBestMatching(); 
	    myApp.config.Mfm = myApp.NTUModelSolver.Mfm;
	    myApp.femalematch_edit.setText(myApp.config.femaleMatchingToString());
	    myApp.isstable_f.setText("IS STABLE = "+ myApp.NTUModelSolver.IS_STABLE);
	}
	myApp.config.IS_STABLE = myApp.NTUModelSolver.IS_STABLE;
	myApp.setVisible(true);
    }

}
