package dalnero.iAction.stats.regression.panel;

import jkr.graphics.iLib.draw2d.MyDrawable2D;

/**
 * An action for drawing the results of Least Squares Dummy Variables (LSDV)
 * regression in two dimensions.
 */
public interface IDraw2dLSDVAction extends IRunLSDVAction {

    /**
     * Sets the drawable used to paint the graph.
     *
     * @param myDrawable2D
     *            the drawable for drawing the results
     */
    public void setMyDrawable2D(MyDrawable2D myDrawable2D);

}
