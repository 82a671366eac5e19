/*
 * Draws a field of arrows, one per sample point, each starting at (x, y) and reaching (x + xdir, y
 * + ydir) in data coordinates. Both constructors pass arrays to setVectorField, which computes the
 * end points and adds one ShapeArrow per vector to the inherited shape collection. On each
 * repaint, paintComponent maps the starts and ends to pixels and gives the pixel offsets to those
 * arrows in order.
 */
package jkr.graphics.lib.oographix.elements;

import java.awt.Graphics;
import java.util.Iterator;
import java.util.List;

import jkr.graphics.iLib.oographix.ElementType;
import jkr.graphics.lib.oographix.TransformKR08;
import jkr.graphics.lib.oographix.shapes.Shape;
import jkr.graphics.lib.oographix.shapes.ShapeArrow;

public class VectorFieldKR08 extends ShapeCollectionSimple {
	
	private double[] x0, y0;
	private double[] x1, y1;
	private double[] xdir, ydir;
	
	// number of vectors
	int n = 0;

	
	public VectorFieldKR08(String id, List<Double> x, List<Double> y, List<Double> xdir, List<Double> ydir) {
		super(id);
		
		setVectorField(toDoubleArray(x), toDoubleArray(y), toDoubleArray(xdir), toDoubleArray(ydir));
	
	}
	
	public VectorFieldKR08(String id, double[] x, double[] y, double[] xdir, double[] ydir) {
		super(id);
		
		setVectorField(x, y, xdir, ydir);

	}
	
	
	public void paintComponent(Graphics g, TransformKR08 transformer) {
		super.paintComponent(g, transformer);
		
		int xy0[][] = transformer.transform(x0, y0);
		int xy1[][] = transformer.transform(x1, y1);

		Iterator<Shape> iterShape = shapeCollection.iterator();
		
		for (int i=0; (i<n) && iterShape.hasNext(); i++) {
		
			g.setColor(colors[i]);
			ShapeArrow arrow = (ShapeArrow) iterShape.next();
			// Each arrow gets its pixel start plus its pixel offset; e.g. data start (1, 2) and
			// end (4, 1), mapped to pixels (10, 80) and (40, 90), give start (10, 80) and offset
			// (30, 10).
			arrow.setData(xy0[0][i], xy0[1][i], xy1[0][i] - xy0[0][i], xy1[1][i] - xy0[1][i]);
			arrow.paintShape(g, transformer);
			arrow.paintLabels(g, transformer);
			
		}
		
	}

	
	public void updateElement() {
		
		setBounds(x0, y0);
		
		setBounds(x1, y1);
		
	}
	

	private void setVectorField(double[] x, double[] y, double[] xdir, double[] ydir) {
		
		type = ElementType.VECTOR_FIELD;
		
		this.x0 = x;
		this.y0 = y;
		
		this.xdir = xdir;
		this.ydir = ydir;
		
		// The shortest of the four arrays caps n, so entries past its length in longer arrays are
		// ignored.
		n = Math.min(Math.min(x0.length, y0.length), 
				Math.min(xdir.length, ydir.length));

		x1 = new double[n];
		y1 = new double[n];
		
		for (int i=0; i<n; i++) {
			
			x1[i] = x0[i] + this.xdir[i];
			y1[i] = y0[i] + this.ydir[i];			
			
		}
		
		setVectorFieldCollection();
		
		setDefaults(n);
		
		updateElement();
		
	}
	
	
	
	private void setVectorFieldCollection() {
		
		for (int i=0; i<n; i++) {
			
			ShapeArrow arrow = new ShapeArrow(id + "_" + i,
					0, 0, 0, 0);
			
			idToShapeMap.put(arrow.getId(), arrow);
			
			shapeCollection.add(arrow);
			
			
		}
		
	}
	

}
