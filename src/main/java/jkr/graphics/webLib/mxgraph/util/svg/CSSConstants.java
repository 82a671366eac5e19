package jkr.graphics.webLib.mxgraph.util.svg;

/**
 * This interface defines various constants used by the SVG subsystem.
 *
 */
public interface CSSConstants
{

	/**
	 * Plain string keys; any matching against input text is left to the callers.
	 */
	String CSS_STROKE_PROPERTY = "stroke";

	String CSS_FILL_PROPERTY = "fill";

	String CSS_NONE_VALUE = "none";

}
