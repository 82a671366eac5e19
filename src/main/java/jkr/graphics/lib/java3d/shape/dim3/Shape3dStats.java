/*
 * Holds summary statistics for one Shape3dX: a center of mass, bounding corners, and a covariance
 * matrix with its eigenvalues and eigenvectors, all supplied from outside through setters. Setting
 * the absolute center of mass also looks up its relative position through the owning shape's
 * interior map, so that map must already be filled or the relative point is null. List inputs
 * become vecmath vectors, and each inner list becomes one matrix column. toString prints the
 * center, and prints the rest only when eigenvalues, eigenvectors and covariance are all set.
 */
package jkr.graphics.lib.java3d.shape.dim3;

import java.util.List;

import javax.vecmath.Matrix3d;
import javax.vecmath.Point2d;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import jkr.core.utils.data.FormatUtils;

public class Shape3dStats {	
	
	private Shape3dX shape;
	
	private Point3d centerMassAbsolute;
	
	private Point2d centerMassRelative;
	
	private Matrix3d covariance;
	
	private Vector3d eigenValues;
	
	private Matrix3d eigenVectors;
	
	private Point3d boundMin;
	
	private Point3d boundMax;
	
	public Shape3dStats(Shape3dX shape) {
		this.shape = shape;
		
		// Starting at the origin keeps toString and the shape's nearest-point search from meeting
		// a null center before the setter runs.
		centerMassAbsolute = new Point3d(0.0, 0.0, 0.0);		
	}
	
	
	public void setCenterMassAbsolute(Point3d centerMassAbsolute) {
		this.centerMassAbsolute = centerMassAbsolute;
		
		// Only x and y are looked up and z is dropped; the relative point is null when (x,y) does
		// not hit a key in the shape's interior map.
		Point2d v=  new Point2d(centerMassAbsolute.x, centerMassAbsolute.y);
		this.centerMassRelative = shape.getRelativeCoordinates(v);
	}
	
	public void setBoundMin(Point3d boundMin) { this.boundMin = boundMin; }
	
	public void setBoundMax(Point3d boundMax) { this.boundMax = boundMax; }
	
	public void setEigenValues(List<Double> eigenValues) {
		this.eigenValues = convertToVector(eigenValues);		
	}
		
	public void setEigenVectors(List<List<Double>> eigenVectors) {
		this.eigenVectors = new Matrix3d();
		for(int i = 0; i < 3; i++) {
			// Inner list i becomes column i, while toString below prints the matrix row by row.
			this.eigenVectors.setColumn(i, convertToVector(eigenVectors.get(i)));
		}
	}
	
	public void setCovariance(List<List<Double>> covariance) {
		this.covariance = new Matrix3d();
		for(int i = 0; i < 3; i++) 
			this.covariance.setColumn(i, convertToVector(covariance.get(i)));		
	}
	
	public Point3d getCenterMassAbsolute() { return this.centerMassAbsolute; }
	
	public Point2d getCenterMassRelative() { return this.centerMassRelative; }
	
	public Point3d getBoundMin() { return boundMin; }
	
	public Point3d getBoundMax() { return boundMax; }
	 	

	
	public Vector3d getEigenValues() {  return this.eigenValues; }
	
	public Matrix3d getEigenVectors() {  return this.eigenVectors; }	
	
	public Matrix3d getCovariance() { return this.covariance; }
	
	public String toString() {
		StringBuilder out = new StringBuilder();
		
		out.append("center mass: (" + FormatUtils.format(centerMassAbsolute.x) + "," +
				FormatUtils.format(centerMassAbsolute.y) + ")\n");
		
		
		// All three must be present; any one still null skips the whole block.
		if(eigenValues != null && eigenVectors != null && covariance != null) {
			out.append("eigen values: (" + FormatUtils.format(eigenValues.x) + "," +
					FormatUtils.format(eigenValues.y) + ", " +
					FormatUtils.format(eigenValues.z) + ")\n");
			
			out.append("eigen vectors: (\n");
			for(int i = 0; i < 3; i++) {
				Vector3d v = new Vector3d(0.0, 0.0, 0.0);
				eigenVectors.getRow(i, v);
				
				out.append(FormatUtils.format(v.x) + "," +
						FormatUtils.format(v.y) + ", " +
						FormatUtils.format(v.z) + ((i == 2) ? ")" : "") + "\n");	
			}
			
			out.append("covariance: (\n");
			for(int i = 0; i < 3; i++) {
				Vector3d v = new Vector3d(0.0, 0.0, 0.0);
				covariance.getRow(i, v);
				
				out.append(FormatUtils.format(v.x) + "," +
						FormatUtils.format(v.y) + ", " +
						FormatUtils.format(v.z) + ((i == 2) ? ")" : "") + "\n");	
			}
		}
		
		return out.toString();
	}
	
	private Vector3d convertToVector(List<Double> x) {
		// Reads only the first three entries, so extra entries are ignored and a shorter list
		// throws IndexOutOfBoundsException.
		Vector3d v = new Vector3d(x.get(0), x.get(1), x.get(2));	
		
		return v;
	}
}
