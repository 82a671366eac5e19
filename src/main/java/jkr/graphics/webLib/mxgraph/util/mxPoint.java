package jkr.graphics.webLib.mxgraph.util;

/**
 * A point given by double coordinates (a relative point in connection constraints).
 */
public class mxPoint
{

	/**
	 * The fields are protected and this class has no setters, so only subclasses change them.
	 */
	protected double x, y;

	public mxPoint()
	{
		this(0, 0);
	}

	public mxPoint(double x, double y)
	{
		this.x = x;
		this.y = y;
	}

	public double getX()
	{
		return x;
	}

	public double getY()
	{
		return y;
	}

}
