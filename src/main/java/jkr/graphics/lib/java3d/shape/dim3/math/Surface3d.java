/*
 * Adds nothing to TwoSidedPolygon3d and only gives surfaces their own type.
 */
package jkr.graphics.lib.java3d.shape.dim3.math;

import jkr.graphics.lib.java3d.shape.dim3.polygon.TwoSidedPolygon3d;

public class Surface3d extends TwoSidedPolygon3d
{
	
}
