package dalnero.iAction.stats.regression.linear;

import jkr.graphics.iLib.draw2d.MyDrawable2D;

/**
 * An action for drawing the scatter graph and the fitted Ordinary Least Squares
 * (OLS) regression curve(s).
 */
public interface IDrawOLSAction extends IRunOLSAction {

    /**
     * Sets the drawable used to paint the graph.
     *
     * @param myDrawable2D
     *            the drawable for drawing the results
     */
    public void setMyDrawable2D(MyDrawable2D myDrawable2D);

}
