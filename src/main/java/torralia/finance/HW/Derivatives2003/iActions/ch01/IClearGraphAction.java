/*
 * Swing action listener contract whose implementation is given, through setters, the drawable and
 * application item it works on.
 */
package torralia.finance.HW.Derivatives2003.iActions.ch01;

import java.awt.event.ActionListener;

import jkr.core.iApp.IAbstractApplicationItem;
import jkr.graphics.iLib.draw2d.MyDrawable2D;

public interface IClearGraphAction extends ActionListener {
	
	void setMyDrawable2D(MyDrawable2D myDrawable2D);
	
	void setApplicationItem(IAbstractApplicationItem applicationItem);

}
