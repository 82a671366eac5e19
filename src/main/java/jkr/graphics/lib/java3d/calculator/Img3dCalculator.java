/*
 * Base for the calculators: each subclass constructor assigns one of the TYPE_ constants to the
 * protected type, which getType reports.
 */
package jkr.graphics.lib.java3d.calculator;

public class Img3dCalculator
{
	public static final String TYPE_BHV_STATS = "bhv-stats";
	public static final String TYPE_TRANSFORM = "transform";
	public static final String TYPE_MODEL = "model";
	public static final String TYPE_MODEL_BHV = "model-bhv";
	public static final String TYPE_SHAPE_INTERIOR = "shape-interior";
	public static final String TYPE_SHAPE_STATS = "shape-stats";
	public static final String TYPE_VECTOR = "vector";
	
	/**
	 * Stays null if a subclass never assigns it.
	 */
	protected String type;
	
	public String getType()
	{
		return type;
	}
}
