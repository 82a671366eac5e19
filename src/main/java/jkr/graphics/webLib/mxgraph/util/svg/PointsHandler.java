package jkr.graphics.webLib.mxgraph.util.svg;

/**
 * Receives a point list as startPoints, one point call per x,y pair, then endPoints.
 */
public interface PointsHandler
{

	/**
	 * @throws ParseException
	 */
	void startPoints() throws ParseException;

	/**
	 * @param x
	 * @param y
	 * @throws ParseException
	 */
	void point(float x, float y) throws ParseException;

	/**
	 * @throws ParseException
	 */
	void endPoints() throws ParseException;

}
