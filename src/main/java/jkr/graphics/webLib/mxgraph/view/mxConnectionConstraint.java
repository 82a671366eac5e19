package jkr.graphics.webLib.mxgraph.view;

import jkr.graphics.webLib.mxgraph.util.mxPoint;

/**
 * Implements a connection constraint
 */
public class mxConnectionConstraint
{

	/**
	 * Defines the point constraint
	 */
	protected mxPoint point;

	/**
	 * Defines if the perimeter should be used to find the exact entry point.
	 * Default is true.
	 */
	protected boolean perimeter;

	/**
	 * Constructs a new constraint.
	 */
	public mxConnectionConstraint()
	{
		// No fixed point; perimeter still defaults to true through the chained constructors.
		this(null);
	}

	/**
	 * Constructs a new constraint.
	 */
	public mxConnectionConstraint(mxPoint point)
	{
		this(point, true);
	}

	/**
	 * Constructs a new constraint.
	 */
	public mxConnectionConstraint(mxPoint point, boolean perimeter)
	{
		// Goes through the setters, so setters overridden in a subclass also run during
		// construction.
		this.setPoint(point);
		this.setPerimeter(perimeter);
	}

	/**
	 * Returns the point associated with this constraint.
	 */
	public mxPoint getPoint()
	{
		return point;
	}

	/**
	 * Sets the point associated with this constraint.
	 */
	public void setPoint(mxPoint value)
	{
		// The reference is stored as given and may be null.
		point = value;
	}

	/**
	 * Returns true if the perimeter should be used to find the exact entry
	 * point along the perimeter of the source.
	 */
	public boolean isPerimeter()
	{
		return perimeter;
	}

	/**
	 * Sets the flag defining if the perimeter should be used to find the exact
	 * entry point along the perimeter of the source.
	 */
	public void setPerimeter(boolean value)
	{
		perimeter = value;
	}

}
