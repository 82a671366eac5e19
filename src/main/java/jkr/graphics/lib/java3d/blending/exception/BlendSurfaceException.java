/*
 * Checked exception whose getMessage returns the message passed to its constructor.
 */
package jkr.graphics.lib.java3d.blending.exception;

public class BlendSurfaceException extends Exception
{
	private String message;
	
	public BlendSurfaceException(String message)
	{
		this.message = message;
	}
	
	public String getMessage()
	{
		return message;
	}
}
