/*
 * 3D form of IViewGraph that draws onto a MyDrawable3D, with extra shapes addable.
 */
package jkr.datalink.iAction.component.table.viewer;

import jkr.graphics.iLib.draw3d.MyDrawable3D;

public interface IViewGraph3d extends IViewGraph {

	void setMyDrawable3D(MyDrawable3D graph3d);
	
	void addShape3d(MyDrawable3D.Element3D shape);
	
	MyDrawable3D getMyDrawable3D();

}
