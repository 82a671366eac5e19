/*
 * Clears every element from the injected drawable and then repaints the application item, so one
 * action event empties the graph; both setters must have run before the first event.
 */
package torralia.finance.HW.Derivatives2003.actions.ch01;

import java.awt.event.ActionEvent;

import torralia.finance.HW.Derivatives2003.iActions.ch01.IClearGraphAction;

import jkr.core.iApp.IAbstractApplicationItem;
import jkr.graphics.iLib.draw2d.MyDrawable2D;

public class ClearGraphAction implements IClearGraphAction {

	private MyDrawable2D myDrawable2D ; 


	private IAbstractApplicationItem applicationItem ;	

	//====================================================================================

	@Override
	public void setMyDrawable2D(MyDrawable2D myDrawable2D) {		
		this.myDrawable2D = myDrawable2D;
	}
	
	@Override
	public void setApplicationItem(IAbstractApplicationItem applicationItem) {
		this.applicationItem = applicationItem ;		
	}

	//	=====================================================================================

	@Override
	public void actionPerformed(ActionEvent e) {
		// Removing elements alone does not refresh the screen; the repaint of the item is what
		// makes the emptied drawable visible.
		myDrawable2D.removeAll();
		applicationItem.repaint();		
	}
}
