package dalnero.iAction.stats.regression.panel;

import jkr.graphics.iLib.draw3d.MyDrawable3D;

/**
 * An action for drawing the results of Least Squares Dummy Variables (LSDV)
 * regression in three dimensions.
 */
public interface IDraw3dLSDVAction extends IRunLSDVAction {

    /**
     * Sets the drawable used to paint the graph.
     *
     * @param myDrawable3D
     *            the drawable for drawing the results
     */
    public void setMyDrawable3D(MyDrawable3D myDrawable3D);

}
