package jkr.graphics.webLib.mxgraph.util.svg;

import java.awt.Shape;

/**
 * Interface shape that can specify a winding rule.
 * 
 *
 */
public interface ShapeProducer
{

	/**
	 * Returns a shape.
	 * @return the shape
	 */
	Shape getShape();

	/**
	 * Sets the winding rule
	 * @param value the winding rule
	 */
	void setWindingRule(int value);

	/**
	 * Returns the winding rule.
	 * @return the winding rule
	 */
	int getWindingRule();

}
