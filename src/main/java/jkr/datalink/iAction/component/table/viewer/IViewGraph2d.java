/*
 * 2D form of IViewGraph that draws onto a MyDrawable2D, with extra shapes addable.
 */
package jkr.datalink.iAction.component.table.viewer;

import jkr.graphics.iLib.draw2d.MyDrawable2D;

public interface IViewGraph2d extends IViewGraph {

	void setMyDrawable2D(MyDrawable2D graph2d);	
	
	void addShape2d(MyDrawable2D.Element2D shape);	
	
	MyDrawable2D getMyDrawable2D();
		
}
