/*
 * Declares a human skeleton type that adds nothing to Shape3dSkeleton.
 */
package jkr.graphics.lib.java3d.shape.dim3.model.human;

import jkr.graphics.lib.java3d.shape.dim3.model.Shape3dSkeleton;

public class SkeletonHuman
extends Shape3dSkeleton
{
	
}
