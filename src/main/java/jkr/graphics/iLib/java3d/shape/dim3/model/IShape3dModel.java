package jkr.graphics.iLib.java3d.shape.dim3.model;

/**
 * A three-dimensional shape model that is defined by simpler
 * three-dimensional shapes.
 */
public interface IShape3dModel {
	
}
