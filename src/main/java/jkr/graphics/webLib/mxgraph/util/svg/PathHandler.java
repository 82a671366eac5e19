package jkr.graphics.webLib.mxgraph.util.svg;

/**
 * Receives a parsed path as callbacks: startPath first, then one call per segment, then endPath.
 * Rel methods take offsets from the current point, and Abs methods take absolute coordinates.
 * Smooth variants omit the first control point, which is the reflection of the previous segment's
 * control point. For arcs, rx and ry are the radii and xAxisRotation is in degrees. largeArcFlag
 * and sweepFlag choose one of the four arcs through the two endpoints.
 */
public interface PathHandler
{

	/**
	 * @throws ParseException
	 */
	void startPath() throws ParseException;

	/**
	 * @throws ParseException
	 */
	void endPath() throws ParseException;

	/**
	 * @param x
	 * @param y
	 * @throws ParseException
	 */
	void movetoRel(float x, float y) throws ParseException;

	/**
	 * @param x
	 * @param y
	 * @throws ParseException
	 */
	void movetoAbs(float x, float y) throws ParseException;

	/**
	 * @throws ParseException
	 */
	void closePath() throws ParseException;

	/**
	 * @param x
	 * @param y
	 * @throws ParseException
	 */
	void linetoRel(float x, float y) throws ParseException;

	/**
	 * @param x
	 * @param y
	 * @throws ParseException
	 */
	void linetoAbs(float x, float y) throws ParseException;

	/**
	 * @param x
	 * @throws ParseException
	 */
	void linetoHorizontalRel(float x) throws ParseException;

	/**
	 * @param x
	 * @throws ParseException
	 */
	void linetoHorizontalAbs(float x) throws ParseException;

	/**
	 * @param y
	 * @throws ParseException
	 */
	void linetoVerticalRel(float y) throws ParseException;

	/**
	 * @param y
	 * @throws ParseException
	 */
	void linetoVerticalAbs(float y) throws ParseException;

	/**
	 * @param x1
	 * @param y1
	 * @param x2
	 * @param y2
	 * @param x
	 * @param y
	 * @throws ParseException
	 */
	void curvetoCubicRel(float x1, float y1, float x2, float y2, float x,
			float y) throws ParseException;

	/**
	 * @param x1
	 * @param y1
	 * @param x2
	 * @param y2
	 * @param x
	 * @param y
	 * @throws ParseException
	 */
	void curvetoCubicAbs(float x1, float y1, float x2, float y2, float x,
			float y) throws ParseException;

	/**
	 * @param x2
	 * @param y2
	 * @param x
	 * @param y
	 * @throws ParseException
	 */
	void curvetoCubicSmoothRel(float x2, float y2, float x, float y)
			throws ParseException;

	/**
	 * @param x2
	 * @param y2
	 * @param x
	 * @param y
	 * @throws ParseException
	 */
	void curvetoCubicSmoothAbs(float x2, float y2, float x, float y)
			throws ParseException;

	/**
	 * @param x1
	 * @param y1
	 * @param x
	 * @param y
	 * @throws ParseException
	 */
	void curvetoQuadraticRel(float x1, float y1, float x, float y)
			throws ParseException;

	/**
	 * @param x1
	 * @param y1
	 * @param x
	 * @param y
	 * @throws ParseException
	 */
	void curvetoQuadraticAbs(float x1, float y1, float x, float y)
			throws ParseException;

	/**
	 * @param x
	 * @param y
	 * @throws ParseException
	 */
	void curvetoQuadraticSmoothRel(float x, float y) throws ParseException;

	/**
	 * @param x
	 * @param y
	 * @throws ParseException
	 */
	void curvetoQuadraticSmoothAbs(float x, float y) throws ParseException;

	/**
	 * @param rx
	 * @param ry
	 * @param xAxisRotation
	 * @param largeArcFlag
	 * @param sweepFlag
	 * @param x
	 * @param y
	 * @throws ParseException
	 */
	void arcRel(float rx, float ry, float xAxisRotation, boolean largeArcFlag,
			boolean sweepFlag, float x, float y) throws ParseException;

	/**
	 * @param rx
	 * @param ry
	 * @param xAxisRotation
	 * @param largeArcFlag
	 * @param sweepFlag
	 * @param x
	 * @param y
	 * @throws ParseException
	 */
	void arcAbs(float rx, float ry, float xAxisRotation, boolean largeArcFlag,
			boolean sweepFlag, float x, float y) throws ParseException;

}
