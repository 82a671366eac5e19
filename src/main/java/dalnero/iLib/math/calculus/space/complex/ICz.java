/*
 * Mutable complex number exposing Cartesian parts x and y with setters, polar parts r and theta,
 * and plus, minus and times by a double; instances compare against other ICz.
 */
package dalnero.iLib.math.calculus.space.complex;

import dalnero.iLib.math.algebra.field.IFieldElement;

/**
 * Complex number
 *
 */
public interface ICz extends IFieldElement, Comparable<ICz> {
	
	public double getX();
	public void setX(double x1);
	
	public double getY();
	public void setY(double y1);
	
	public void setZ(double x1, double y1);
	
	public double getR();	
	public double getTheta();
	
	public ICz plus(double x2);
	public ICz minus(double x2);
	public ICz times(double x2);
	
	public double norm();
	
	public String toString();
		
}
