/*
 * Checked exception tied to a shape: getMessage returns the constructor's message, then a newline,
 * then the shape's name, interior size and absolute and relative centers of mass.
 */
package jkr.graphics.lib.java3d.blending.exception;

import jkr.graphics.lib.java3d.shape.dim3.Shape3dX;

public class BlendTransformException extends Exception
{
	private Shape3dX shape;
	private String message;
	
	public BlendTransformException(Shape3dX shape, String message)
	{
		this.shape = shape;
		this.message = message;
	}
	
	public String getMessage()
	{
		return message + "\n" + getShapeInfo();
	}
	
	/**
	 * Reads the shape when getMessage is called, so the details show its state at that moment.
	 */
	private String getShapeInfo()
	{
		StringBuilder sout = new StringBuilder();
		sout.append("name: " + shape.getName() + "\n");
		sout.append("interior size: " + shape.getInterior().size() + "\n");
		sout.append("absolute center of mass: " + shape.getStatistics().getCenterMassAbsolute() + "\n");
		sout.append("relative center of mass: " + shape.getStatistics().getCenterMassRelative() + "\n");
		
		return sout.toString();
	}
}
