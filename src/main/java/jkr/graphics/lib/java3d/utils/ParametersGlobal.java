/*
 * Holds public, mutable static defaults for canvas size, grid divisions, border and line widths,
 * rendering flags and colours. None of the fields is final, so a change made at runtime is seen by
 * every later reader.
 */
package jkr.graphics.lib.java3d.utils;

import javax.vecmath.Color4f;

public class ParametersGlobal {

	public static int CANVAS_WIDTH = 500;
	public static int CANVAS_HEIGHT = 500;
	public static int CANVAS_DEPTH = 500;
	public static int GRID_NX = 10;
	public static int GRID_NY = 10;
	public static int GRID_NZ = 10;
	public static double BORDER_WIDTH = 0.05;
	public static double LINE_WIDTH = 2.0;
	public static double ALPHA = 0.0;
	public static boolean ISDBLSIDED = true;
	public static boolean ISVISIBLE = true;
	public static boolean ISPICKABLE = true;
	public static boolean ISLINEGEOM = false;
	public static boolean HASGEOMGRID = false;
	/**
	 * Each colour has its fourth (alpha) component set to 0.
	 */
	public static Color4f RED = new Color4f(1.0f,0.0f,0.0f,0.0f);
	public static Color4f GREEN = new Color4f(0.0f,1.0f,0.0f,0.0f);
	public static Color4f BLUE = new Color4f(0.0f,0.0f,1.0f,0.0f);
	public static Color4f WHITE = new Color4f(1.0f,1.0f,1.0f,0.0f);
	public static Color4f BLACK = new Color4f(0.0f,0.0f,0.0f,0.0f);
}
