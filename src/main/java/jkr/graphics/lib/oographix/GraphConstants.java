package jkr.graphics.lib.oographix;

/**
 * <p>ooGraph and its subclasses use integers when defining
 * different types of graphs to be used, etc. So, for someone
 * who hasn't written them might have trouble remembering which 
 * one is the "line" and which one is the "circle".
 * </p>
 * <p>
 * This class provides an attempt to help memorization
 * </p>
 */
public class GraphConstants {

	// element types
	public static final int TYPE_LINE = 0;
	/**
	 * TYPE_LABELS is 4, not 3; no value maps to 3.
	 */
	public static final int TYPE_CHART = 1;
	public static final int TYPE_VECFIELD = 2;
	public static final int TYPE_LABELS = 4;
	// point shapes
	public static final int LINE_TYPE_LINE = 0;
	/**
	 * These values choose how each data point is marked on a line.
	 */
	public static final int LINE_TYPE_CIRCLE = 1;
	public static final int LINE_TYPE_SQUARE = 2;
	public static final int LINE_TYPE_CHAR = 3;
	// chart types
	public static final int CHART_TYPE_BAR = 0;
	public static final int CHART_TYPE_PIE = 1;
	// shape types
	public static final int SHAPE_TYPE_BASIC = 0;
	public static final int SHAPE_TYPE_CONNECTOR = 1;
	public static final int SHAPE_TYPE_ARROW = 2;
	public static final int SHAPE_TYPE_BAR = 3;
	// shapes
	public static final int SHAPE_BASIC_TYPE_CIRCLE = 0;
	public static final int SHAPE_BASIC_TYPE_SQUARE = 1;
	// connectors
	public static final int SHAPE_CONNECTOR_TYPE_POINT_ARC = 0;
	public static final int SHAPE_CONNECTOR_TYPE_SHAPE_ARC = 1;
	// bar and pie fill types
	public static final int SHAPE_BAR_TYPE_FILLED = 0;
	/**
	 * Both fill constants are 0 and live in separate families, so compare a value only against
	 * constants from its own group.
	 */
	public static final int SHAPE_PIE_TYPE_FILLED = 0;
	// axis types
	public static final int AXIS_TYPE_X = 0;
	/**
	 * Each group counts from 0 by itself, so the same number means different things in different
	 * groups.
	 */
	public static final int AXIS_TYPE_Y = 1;
	// grid types
	public static final int GRID_TYPE_EMPTY = 0;
	/**
	 * The grid values read as bits: 1 for Y, 2 for X, and 3 for both.
	 */
	public static final int GRID_TYPE_Y = 1;
	public static final int GRID_TYPE_X = 2;
	public static final int GRID_TYPE_XY = 3;
	// horizontal, vertical alignment
	public static final int HALIGN_LEFT = 0;
	public static final int HALIGN_CENTER = 1;
	public static final int HALIGN_RIGHT = 2;
	public static final int VALIGN_BOTTOM = 0;
	public static final int VALIGN_CENTER = 1;
	public static final int VALIGN_TOP = 2;
}
