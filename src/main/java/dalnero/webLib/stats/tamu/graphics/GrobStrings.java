package dalnero.webLib.stats.tamu.graphics;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.io.PrintWriter;

/**
 * Draws each s[i] at (x[i], y[i]). The three arrays are parallel.
 */
public class GrobStrings extends Grob {
    private int start, end, ptsize = 5 ;
    private double[] x, y ;
    private String[] s ;
    private Color color ;
    private Font font ;
    private boolean colorset = false ;
    private boolean fontset = false ;
    private boolean center = false ;

    /**
     * The constructor for the class
     * @param X The array of x-values
     * @param Y The array of y-values
     * @param S The array of strings
     */
    public GrobStrings(double[] X, double[] Y, String[] S) {
	// On differing lengths nothing is copied and the arrays stay null.
	if ((X.length != Y.length) || (X.length != S.length)) return ;
	int n = X.length ;
	x = new double[n] ; y = new double[n] ; s = new String[n] ;
	for (int i = 0 ; i < n ; i++) {
	    x[i] = X[i] ;
	    y[i] = Y[i] ;
	    s[i] = S[i] ;
	}
	// An empty input gives end -1, which is an empty range.
	end = n-1 ;
    }
	    
    /**
     * A method that sets the starting point to be drawn
     * @param Start The index of the first point to be drawn
     */
    public void setStart(int Start) { start = Start ; }

    /**
     * A method that sets the ending point to be drawn
     * @param End The index of the last point to be drawn
     */
    public void setEnd(int End) { end = End ; }

    /**
     * A method that sets the plotting size for points
     * @param P The width of the square used to plt a point
     */
    @Override
	public void setPointSize(int P) {
	// The size is clamped to 0..100, so 150 becomes 100 and -3 becomes 0.
	if (P < 0) P = 0 ;
	if (P > 100) P = 100 ;
	ptsize = P ;
    }

    /**
     * A method that sets the color of this graphics object
     * @param color The color for the object
     */
    @Override
	public void setColor(Color color) { this.color = color ; colorset = true ; }

    /**
     * A method that set the font for this graphics object
     * @param font The font for the graphics object
     */
    @Override
	public void setFont(Font font) { this.font = font ; fontset = true ; }

    /**
     * A method that specifies whether text should be centered using the starting x-value
     * @param flag True if the endpoints should be centered, otherwise the starting point is left adjusted from the point
     */
    public void setCenter(boolean flag) { center = flag ; }

    /**
     * Compute the smallest X value in a range of points
     */
    @Override
	public double getMinX() {
	// Bounds cover only the anchor points, not the width or height of the text.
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
	if (start > end) return Double.NaN ;
	double min = y[start] ;
	for (int i = start+1 ; i <= end ; i++)
	    if (min > y[i]) min = y[i] ;
	return min ;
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
	double max = y[start] ;
	for (int i = start+1 ; i <= end ; i++)
	    if (max < y[i]) max = y[i] ;
	return max ;
    }
    
    /**
     * A method that allows the points to be plotted
     * @param g The graphics object
     * @param trans The transformation matrix object to convert from user coordinages to display coordinates
     */
    @Override
	public void paint(Graphics g, TMatrix trans) {
	int wd ;
	Color old = g.getColor() ;
	Font oldfont= g.getFont() ;
	if (start > end) return ;
	if (colorset) g.setColor(color) ;
	// The font is set before getFontMetrics so that measured widths match the drawn font.
	if (fontset) g.setFont(font) ;
	FontMetrics fm = g.getFontMetrics() ;
	if (center)
	    for (int i = start ; i <= end ; i++) {
		// Centering shifts the text left by half its pixel width. Integer division makes a
		// 41-pixel string start 20 pixels left.
		wd = fm.stringWidth(s[i]) ;
		g.drawString(s[i],trans.calcX(x[i])-wd/2,trans.calcY(y[i])) ;
	    }
	else
	    for (int i = start ; i <= end ; i++) {
		wd = fm.stringWidth(s[i]) ;
		g.drawString(s[i],
			     trans.calcX(x[i]),trans.calcY(y[i])) ;
	    }
	
	// Color and font are restored only when this object changed them.
	if (colorset) g.setColor(old) ;
	if (fontset) g.setFont(oldfont) ;
    }

    /**
     * A method that allows the points to be plotted
     * @param g The graphics object
     * @param trans The transformation matrix object to convert from user coordinages to display coordinates
     */
    @Override
    public void paintSVG(Graphics g, TMatrix trans, PrintWriter out) {
	int wd ;
	if (out == null) return ;
	Color old = g.getColor() ;
	Color colorUsed = old ;
	Font oldfont= g.getFont() ;
	if (start > end) return ;
	if (colorset) colorUsed = color ;
	// The font goes on g only for measuring and is restored below. The color is passed to SVG
	// rather than set on g.
	if (fontset) g.setFont(font) ;
	FontMetrics fm = g.getFontMetrics() ;
	if (center)
	    for (int i = start ; i <= end ; i++) {
		wd = fm.stringWidth(s[i]) ;
		SVG.drawString(s[i],trans.calcX(x[i])-wd/2,trans.calcY(y[i]),
			       colorUsed,out) ;
	    }
	else
	    for (int i = start ; i <= end ; i++) {
		wd = fm.stringWidth(s[i]) ;
		SVG.drawString(s[i],trans.calcX(x[i]),trans.calcY(y[i]),
			       colorUsed,out) ;
	    }
	
	if (fontset) g.setFont(oldfont) ;
    }
    
    /**
     * Visibility calls have no effect here.
     */
    @Override
	public void setVisible(boolean b) {}
    
    @Override
	public void setStyle(int P) {}
    
}
