/*
 * Draws full-height vertical lines at given x positions over the inclusive index range start..end,
 * which setStart and setEnd can narrow. Each line runs from trans.minY() to trans.maxY() instead
 * of passing through calcY, so its length comes from the transform and not from the data. The
 * single y value is reported as both the minimum and maximum Y, so it only enters the Y bounds,
 * while the x extrema come from the selected range.
 */
package dalnero.webLib.stats.tamu.graphics;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.io.PrintWriter;

public class GrobVlines extends Grob {
    private int start, end ;
    private double[] x ;
    private double y ;
    private Color color ;
    private Font font ;
    private boolean colorset = false ;
    private boolean fontset = false ;
    
    /**
     * Single-line form: one x position, with end = 0 so the range is just index 0.
     */
    public GrobVlines(double X, double Y)  {
	x = new double[1] ;
	x[0] = X ;
	y = Y ;
	end = 0 ;
    }

    /**
     * Copies X. An empty array gives end = -1, so the bounds are NaN and nothing is drawn.
     */
    public GrobVlines(double[] X, double Y)  {
	int n = X.length ;
	x = new double[n] ;
	for (int i = 0 ; i < n ; i++) {
	    x[i] = X[i] ;
	}
	y = Y ;
	end = n-1 ;
    }

    public void setStart(int Start) { start = Start ; }

    public void setEnd(int End) { end = End ; }

    @Override
	public void setColor(Color color) { this.color = color ; colorset =
		true ; }

    @Override
	public void setFont(Font font) { this.font = font ; fontset =
		true ; }

    /**
     * Compute the smallest X value in a range of points
     */
    @Override
	public double getMinX() {
	if (start > end) return Double.NaN ;
	double min = x[start] ;
	for (int i = start+1 ; i <= end ; i++)
	    if (min > x[i]) min = x[i] ;
	return min ;
    }

    /**
     * Compute the smallest Y value in a range of points
     */
    @Override
	public double getMinY() {
	// Min and max Y both return y, so the Y extent is a single point. For example, y = 5 gives 5
	// for both.
	if (start > end) return Double.NaN ;
	return y ;
    }

    /**
     * Compute the largest X value in a range of points
     */
    @Override
	public double getMaxX() {
	if (start > end) return Double.NaN ;
	double max = x[start] ;
	for (int i = start+1 ; i <= end ; i++)
	    if (max < x[i]) max = x[i] ;
	return max ;
    }

    /**
     * Compute the largest Y value in a range of points
     */
    @Override
	public double getMaxY() {
	if (start > end) return Double.NaN ;
	return y ;
    }
    
    @Override
	public void paint(Graphics g, TMatrix trans) {
	Color old = g.getColor() ;
	if (start > end) return ;
	if (colorset) g.setColor(color) ;
	for (int i = start ; i <= end ; i++) {
	    g.drawLine(trans.calcX(x[i]),trans.minY(),
		       trans.calcX(x[i]),trans.maxY()) ;
	}
	if (colorset) g.setColor(old) ;
    }

    @Override
	public void paintSVG(Graphics g, TMatrix trans, PrintWriter out) {
	if (out == null) return ;
	Color old = g.getColor() ;
	Color colorUsed = old ;
	if (start > end) return ;
	if (colorset) colorUsed = color ;
	for (int i = start ; i <= end ; i++) {
	    SVG.drawLine(trans.calcX(x[i]),trans.minY(),
			 trans.calcX(x[i]),trans.maxY(),colorUsed,out) ;
	}
    }
    
    @Override
	public void setVisible(boolean b) {}
    
    @Override
	public void setStyle(int P) {}

    @Override
	public void setPointSize(int P) {}

}
