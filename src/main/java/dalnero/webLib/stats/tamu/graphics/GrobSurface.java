package dalnero.webLib.stats.tamu.graphics;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.io.PrintWriter;

import dalnero.webLib.stats.tamu.stat.QuickSort;

/**
 * Draws z over the x by y grid as quadrilateral patches, projected in perspective from a viewpoint
 * fixed relative to the first grid point.
 */
public class GrobSurface extends Grob {
    private int startx, starty, endx, endy, ii, jj ;
    private int[] px, py ;
    private double[] view, x, y, origx, origy ;
    private double[][] z, origz, xs, ys ;
    private double xsmin, xsmax, ysmin, ysmax ;
    private Color color, fillcolor, backfillcolor ;
    private Font font ;
    private boolean colorset = false ;
    private boolean fillcolorset = false ;
    private boolean fontset = false ;
    private boolean subset = false ;
    private boolean setData = false ;

    /**
     * The constructor for the class
     * @param X The array of x-values
     * @param Y The array of y-values
     * @param Z The array of z-values
     */
    public GrobSurface(double[] X, double[] Y, double[][] Z) {
	px = new int[4] ; py = new int[4] ;
	view = new double[3] ;
	int n1 = X.length ; int n2 = Y.length ;
	x = new double[n1] ; y = new double[n2] ; z = new double[n1][n2] ;
	origx = new double[n1] ; origy = new double[n2] ; origz = new double[n1][n2] ;
	// x and y are reordered by the index arrays from QuickSort.sort, and z by both, so z[i][j]
	// stays paired with x[i] and y[j]. Z must be at least X.length by Y.length.
	int[] index1 = QuickSort.sort(X) ;
	int[] index2 = QuickSort.sort(Y) ;
	for (int i = 0 ; i < n1 ; i++) {
	    x[i] = X[index1[i]] ;
	    // The orig arrays keep input order. Range setters index into them, not into the reordered
	    // arrays.
	    origx[i] = X[i] ;
	    for (int j = 0 ; j < n2 ; j++) {
		z[i][j] = Z[index1[i]][index2[j]] ;
		origz[i][j] = Z[i][j] ;
	    }
	}
	for (int j = 0 ; j < n2 ; j++) {
	    y[j] = Y[index2[j]] ;
	    origy[j] = Y[j] ;
	}
	endx = n1-1 ;
	endy = n2-1 ;
    }

    /**
     * A method that sets the starting point to be drawn
     * @param Start The index of the first point to be drawn
     */
    public void setStartX(int Start) { startx = Start ; subset = true ; setData = false ; }

    /**
     * A method that sets the ending point to be drawn
     * @param End The index of the last point to be drawn
     */
    public void setEndx(int End) { endx = End ; subset = true ; setData = false ; }

    /**
     * A method that sets the starting point to be drawn
     * @param Start The index of the first point to be drawn
     */
    public void setStartY(int Start) { starty = Start ; subset = true ; setData = false ; }

    /**
     * A method that sets the ending point to be drawn
     * @param End The index of the last point to be drawn
     */
    public void setEndY(int End) { endy = End ; subset = true ; setData = false ; }

    /**
     * A method that sets the color of this graphics object
     * @param color The color for the object
     */
    @Override
	public void setColor(Color color) { this.color = color ; colorset = true ; }

    /** A method to set the fill-colors to be used
     * @param fill The fill-color to use for the graph
     * @param backFill The backfill color to use (not necessarily white)
     */
    public void setFillColor(Color fill, Color backFill) {
	fillcolor = fill ;
	backfillcolor = backFill ;
	fillcolorset = true ;
    }
    
    /**
     * A method that set the font for this graphics object
     * @param font The font for the graphics object
     */
    @Override
	public void setFont(Font font) { this.font = font ; fontset = true ; }

    @Override
	public void setVisible(boolean b) { isVisible = b ; }
    
    @Override
	public void setStyle(int P) {}

    @Override
	public void setPointSize(int P) {}
    
    /**
     * Compute the smallest X value
     */
    @Override
	public double getMinX() {
	if (startx > endx) return Double.NaN ;
	// Bounds are of the projected plane coordinates, not of the raw data.
	makeVertices() ;
	return xsmin ;
    }

    /**
     * Compute the smallest Y value
     */
    @Override
	public double getMinY() {
	if (starty > endy) return Double.NaN ;
	makeVertices() ;
	return ysmin ;
    }

    /**
     * Compute the largest X value
     */
    @Override
	public double getMaxX() {
	if (startx > endx) return Double.NaN ;
	makeVertices() ;
	return xsmax ;
    }

    /**
     * Compute the largest Y value
     */
    @Override
	public double getMaxY() {
	if (starty > endy) return Double.NaN ;
	makeVertices() ;
	return ysmax ;
    }
    
    @Override
	public void paint(Graphics g, TMatrix t) {
	int i, j, nx, ny ;
	Color old = g.getColor() ;
	// A patch needs two points in each direction, so a range of fewer than 2 draws nothing.
	if ((startx >= endx) || (starty >= endy)) return ;
	nx = endx - startx + 1 ;
	ny = endy - starty + 1 ;
   	if (subset) {
	x = new double[nx] ; y = new double[ny] ; z = new double[nx][ny] ;
	double[] tempx = new double[nx] ; double[] tempy = new double[ny] ;
	// The range is cut from input order and then reordered.
	for (j = startx ; j <= endx ; j++) tempx[j-startx] = origx[j] ;
	for (j = starty ; j <= endy ; j++) tempy[j-starty] = origy[j] ;
	int[] index1 = QuickSort.sort(tempx) ;
	int[] index2 = QuickSort.sort(tempy) ;
	for (i = 0 ; i < nx ; i++) {
	    x[i] = tempx[index1[i]] ;
	    for (j = 0 ; j < ny ; j++) {
		z[i][j] = origz[startx + index1[i]][starty + index2[j]] ;
	    }
	}
	for (j = 0 ; j < ny ; j++) {
	    y[j] = tempy[index2[j]] ; 
	}
	setData = false ;
	}
	makeVertices() ;
	// makeVertices sets ii and jj to 0, so only this pass draws and the loops after it are empty.
	// Patches go from the highest indices down to the cell at x[0], y[0], next to the viewpoint,
	// so nearer patches cover farther ones.
	for (j = ny-2 ; j >= jj ; j--) {
	    for (i = nx-2 ; i >= ii ; i--) {
		drawPatch(t,g,i,j) ;
	    }
	}
	for (j = ny-2 ; j >= jj ; j--) {
	    for (i = 0 ; i < ii ; i++) {
		drawPatch(t,g,i,j) ;
	    }
	}	
	for (j = 0 ; j < jj ; j++) {
	    for (i = nx-2 ; i >= ii ; i--) {
		drawPatch(t,g,i,j) ;
	    }
	}	
	for (j = 0 ; j < jj ; j++) {
	    for (i = 0 ; i < ii ; i++) {
		drawPatch(t,g,i,j) ;
	    }
	}
	g.setColor(old) ;
	return ;
    }

    // this creates the patch, given 4 points
    private void drawPatch(TMatrix t, Graphics g, int i, int j) {
	double x0 = xs[i][j] ; double x1 = xs[i][j+1] ;
	double x2 = xs[i+1][j+1] ; double x3 = xs[i+1][j] ;
	double y0 = ys[i][j] ; double y1 = ys[i][j+1] ;
	double y2 = ys[i+1][j+1] ; double y3 = ys[i+1][j] ;
	px[0] = t.calcX(x0) ; px[1] = t.calcX(x1) ;
	px[2] = t.calcX(x2) ; px[3] = t.calcX(x3) ;
	py[0] = t.calcY(y0) ; py[1] = t.calcY(y1) ;
	py[2] = t.calcY(y2) ; py[3] = t.calcY(y3) ;
	// d0 and d1 are cross products of consecutive edges at opposite corners. When both are
	// non-negative, the projected patch winds one way, which is taken as its back side.
	double d0 = (x1 - x0)*(y2 - y1) - (x2 - x1)*(y1 - y0) ;
	double d1 = (x3 - x2)*(y0 - y3) - (x0 - x3)*(y3 - y2) ;
	if (fillcolorset) {
	    if ((d0 >= 0.0) && (d1 >= 0.0)) 
		g.setColor(backfillcolor) ; // backside
	    else
		g.setColor(fillcolor) ;
	    g.fillPolygon(px,py,4) ;
	}
	// The colors are compared by reference: an outline that is the same Color object as the fill
	// is skipped.
	if (colorset && (color != fillcolor)) {
	    g.setColor(color) ;
	    g.drawPolygon(px,py,4) ;
	}
    }

    // this creates a mesh of points, each patch is bounded by a closed poly
    private void makeVertices() {
	// The projection is cached until setData is cleared.
	if (setData) return ;
	double d, dot ;
	int nx = x.length ; int ny = y.length ;
	xs = new double[nx][ny] ; ys = new double[nx][ny] ;
	view[0] = this.x[0] - 2.0 ;
	view[1] = this.y[0] - 10.0 ;
	view[2] = 2.0 ;
	ii = 0 ; jj = 0 ;
	double dist = Math.sqrt( view[0]*view[0] + view[1]*view[1] 
				 + view[2]*view[2]) ;
	double dd = dist*dist ;
	double tot = Math.sqrt( view[0]*view[0] + view[1]*view[1]) ;
	for (int i = 0 ; i < nx ; i++) {
	    for (int j = 0 ; j < ny ; j++) {
		dot = this.x[i]*view[0] + this.y[j]*view[1] + this.z[i][j]*view[2] ;
		// d grows without bound as a point nears the plane through the viewpoint perpendicular to
		// view.
		d = dd/(dd - dot) ;
		// Example: x[0]=0 and y[0]=0 give view (-2,-10,2), dd 108 and tot about 10.2. The point
		// (0,0,0) has dot 0 and d 1, and projects to (0,0).
		xs[i][j] = (d*(this.y[j]*view[0] - this.x[i]*view[1]))/tot ;
		ys[i][j] = dist*(view[2]+d*(this.z[i][j]-view[2]))/tot ;
	    }
	}
	// get min and max
	xsmin = xs[0][0] ; xsmax = xs[0][0] ;
	ysmin = ys[0][0] ; ysmax = ys[0][0] ;
	for (int i = 0 ; i < nx ; i++)
	    for (int j = 0 ; j < ny ; j++) {
		if (xs[i][j] < xsmin) xsmin = xs[i][j] ;
		if (xs[i][j] > xsmax) xsmax = xs[i][j] ;
		if (ys[i][j] < ysmin) ysmin = ys[i][j] ;
		if (ys[i][j] > ysmax) ysmax = ys[i][j] ;
	    }
	setData = true ;
    }

    /**
     * A method that allows the points to be plotted
     * @param g The graphics object
     * @param trans The transformation matrix object to convert from user coordinages to display coordinates
     */
    @Override
    public void paintSVG(Graphics g, TMatrix trans, PrintWriter out) {
    }    

    public boolean isVisible = true ;
}
