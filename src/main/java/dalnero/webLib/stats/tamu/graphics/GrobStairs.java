/*
 * Draws a staircase. For each index in the inclusive range start..end it draws a horizontal step
 * at height y1 from x1 to x2, then a vertical rise at x2 from y1 to y2. The constructor copies the
 * four coordinate arrays and sets the range to cover every point, and setStart and setEnd can
 * narrow it. The same start..end range bounds the extrema methods, paint on a Graphics, and
 * paintSVG. paintSVG writes the same segments through SVG, using either the chosen color or the
 * Graphics' current color.
 */
package dalnero.webLib.stats.tamu.graphics;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.io.PrintWriter;

public class GrobStairs extends Grob {
    private int start, end ;
    private double[] x1, y1, x2, y2 ;
    private Color color ;
    private Font font ;
    private boolean colorset = false ;
    private boolean fontset = false ;
    
    /**
     * Copies are made only when all four arrays have equal length. With n points, end becomes n-1.
     * For n = 0 it is -1, so start > end and the other methods return NaN or draw nothing.
     */
    public GrobStairs(double[] X1, double[] Y1, double[] X2, double[] Y2) {
	if ((X1.length != X2.length) || (X1.length != Y1.length) ||
	    (X1.length != Y2.length)) return ;
	int n = X1.length ;
	x1 = new double[n] ; y1 = new double[n] ;
	x2 = new double[n] ; y2 = new double[n] ;
	for (int i = 0 ; i < n ; i++) {
	    x1[i] = X1[i] ;
	    y1[i] = Y1[i] ;
	    x2[i] = X2[i] ;
	    y2[i] = Y2[i] ;
	}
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

    @Override
	public void setVisible(boolean b) { isVisible = b ; }

    @Override
	public void setStyle(int P) {}

    @Override
	public void setPointSize(int P) {}

    /**
     * Compute the smallest X value in a range of points
     */
    @Override
	public double getMinX() {
	if (start > end) return Double.NaN ;
	double min = x1[start] ;
	for (int i = start+1 ; i <= end ; i++)
	    if (min > x1[i]) min = x1[i] ;
	// x2 is scanned from start itself, because the seed came from x1 only. For example, x1 = {0,
	// 4} and x2 = {2, 1} give a minimum of 0 here and a maximum of 4 in getMaxX.
	for (int i = start ; i <= end ; i++)
	    if (min > x2[i]) min = x2[i] ;
	return min ;
    }

    /**
     * Compute the smallest Y value in a range of points
     */
    @Override
	public double getMinY() {
	if (start > end) return Double.NaN ;
	double min = y1[start] ;
	for (int i = start+1 ; i <= end ; i++)
	    if (min > y1[i]) min = y1[i] ;
	for (int i = start ; i <= end ; i++)
	    if (min > y2[i]) min = y2[i] ;
	return min ;
    }

    /**
     * Compute the largest X value in a range of points
     */
    @Override
	public double getMaxX() {
	if (start > end) return Double.NaN ;
	double max = x1[start] ;
	for (int i = start+1 ; i <= end ; i++)
	    if (max < x1[i]) max = x1[i] ;
	for (int i = start ; i <= end ; i++)
	    if (max < x2[i]) max = x2[i] ;
	return max ;
    }

    /**
     * Compute the largest Y value in a range of points
     */
    @Override
	public double getMaxY() {
	if (start > end) return Double.NaN ;
	double max = y1[start] ;
	for (int i = start+1 ; i <= end ; i++)
	    if (max < y1[i]) max = y1[i] ;
	for (int i = start ; i <= end ; i++)
	    if (max < y2[i]) max = y2[i] ;
	return max ;
    }
    
    @Override
	public void paint(Graphics g, TMatrix trans) {
	Color old = g.getColor() ;	
	if (start > end) return ;
	if (colorset) g.setColor(color) ;
	for (int i = start ; i <= end ; i++) {
	    // Both segments use y1[i] as the corner height. For x1=0, y1=1, x2=2, y2=3 this draws
	    // (0,1)-(2,1), then (2,1)-(2,3).
	    g.drawLine(trans.calcX(x1[i]),trans.calcY(y1[i]),
		       trans.calcX(x2[i]),trans.calcY(y1[i])) ;
	    g.drawLine(trans.calcX(x2[i]),trans.calcY(y1[i]),
		       trans.calcX(x2[i]),trans.calcY(y2[i])) ;
	}
	if (colorset) g.setColor(old) ;
    }

    @Override
	public void paintSVG(Graphics g, TMatrix trans, PrintWriter out) {
	if (out == null) return ;
	Color old = g.getColor() ;
	Color colorUsed = old ;
	if (start > end) return ;
	// Without setColor, colorUsed stays the Graphics' current color, so the SVG output uses the
	// same color that paint would draw with.
	if (colorset) colorUsed = color ;
	for (int i = start ; i <= end ; i++) {
	    SVG.drawLine(trans.calcX(x1[i]),trans.calcY(y1[i]),
		       trans.calcX(x2[i]),trans.calcY(y1[i]),colorUsed,out) ;
	    SVG.drawLine(trans.calcX(x2[i]),trans.calcY(y1[i]),
		       trans.calcX(x2[i]),trans.calcY(y2[i]),colorUsed,out) ;
	}	
    }    

    public boolean isVisible = true ;
}
