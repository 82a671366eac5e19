/*
 * Holds a copy of paired x and y data coordinates and draws them as a step function over the
 * inclusive window start..end, on AWT Graphics or as SVG. Each value y[i] is held flat from x[i]
 * to x[i+1]. In the default mode a vertical riser then joins it to y[i+1]. Circle mode leaves out
 * the risers and marks each inner step end with an open circle of ptsize pixels. The bounds
 * methods scan the same window and return NaN when it is empty.
 */
package dalnero.webLib.stats.tamu.graphics;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.io.PrintWriter;

public class GrobPolystair extends Grob {
    //grob' to draw stairs: piecewise constant segments
    private int start, end, ptsize = 4;
    private double [] x, y;
    private Color color;
    private Font font;
    
    public boolean isVisible = true;
    
    private boolean colorset = false;
    private boolean fontset  = false;
    
    /**
     * Chosen at paint time: false draws vertical risers, true draws open circles instead.
     */
    private boolean circle = false;
    
    /**
     * Copies element by element; a length mismatch leaves x and y null with start and end 0.
     */
    public GrobPolystair(double [] x_, double [] y_) {
        if (x_.length != y_.length)
            return;
        
        int n = x_.length;
        x = new double [n];
        y = new double [n];
        
        for (int i = 0; i < n; i ++) {
            x[i] = x_[i];
            y[i] = y_[i];
        }
        
        start = 0;
        end = n - 1;
    }
    
    public void setStart(int start_) {
        start = start_;
    }
    
    @Override
    public void setPointSize(int ptsize_) {
        // Clamped rather than rejected: 150 becomes 100 and -3 becomes 0.
        if (ptsize_ < 0 ) ptsize_ = 0 ;
        if (ptsize_ > 100) ptsize_ = 100;
        ptsize = ptsize_;
    }
    
    public void setEnd(int end_) {
        end = end_;
    }
    
    public void setCircle(boolean _circle) {
    	circle = _circle;
    }
    
    @Override
    public void setColor(Color color_) {
        color = color_;
        colorset = true;
    }
    
    @Override
    public void setFont(Font font_) {
        font = font_;
        fontset = true;
    }
    
    @Override
    public void setVisible(boolean visible_) {
        isVisible = visible_;
    }
    
    @Override
    public void setStyle(int style) {
        
    }
    
    @Override
    public double getMinX() {
        double min;
        int i;
        
        // Precondition: start..end index valid elements; the scan seeds from x[start].
        if (start > end) return Double.NaN;
        
        min = x[start];
        for (i = (start + 1); i <= end; i ++)
            if (min > x[i])
                min = x[i];
        return min;
    }
    
    @Override
    public double getMinY() {
        double min;
        int i;
        
        if (start > end) return Double.NaN;

        min = y[start];
        for (i = (start + 1); i <= end; i ++) {
            if (min > y[i])
                min = y[i];
        }
        return min;
    }
    
    @Override
    public double getMaxX() {
        double max;
        int i;
        if (start > end) return Double.NaN;
        max = x[start];
        for (i = (start + 1); i <= end; i ++) {
            if (max < x[i])
                max = x[i];
        }
        return max;
    }
    
    @Override
    public double getMaxY() {
        double max;
        int i;
        if (start > end) return Double.NaN;
        max = y[start];
        for (i = (start + 1); i <= end; i ++) {
            if (max < y[i])
                max = y[i];
        }
        return max;
    }

    @Override
    public void paint(Graphics g, TMatrix tmatrix) {

        Color saveColor = g.getColor();
        int i;

        // A step needs two points, so a window with start >= end draws nothing.
        if (start >= end) return;
        
        if (colorset)
            g.setColor(color);
        
        if (circle) {
        	// Half the size centers each circle on the step end: ptsize 4 gives a 4x4 oval
        	// starting at (px-2, py-2).
        	int ptsize2 = ptsize/2;
	        for (i = start; i < end; i ++) {
	            // The horizontal part keeps y[i] at both ends and runs from x[i] across to x[i+1].
	            g.drawLine(tmatrix.calcX(x[i]), tmatrix.calcY(y[i]), tmatrix.calcX(x[i+1]), tmatrix.calcY(y[i]));
	            // circle marks each step except the last
	            if (i+1 < end)
	                g.drawOval(tmatrix.calcX(x[i+1]) - ptsize2, tmatrix.calcY(y[i]) - ptsize2, ptsize, ptsize);
	        }
        } else {
	        // The points (0,1), (1,3), (2,2) trace the path (0,1)-(1,1)-(1,3)-(2,3)-(2,2).
	        for (i = start; i < end; i ++) {
	            g.drawLine(tmatrix.calcX(x[i]), tmatrix.calcY(y[i]), tmatrix.calcX(x[i+1]), tmatrix.calcY(y[i]));
	            // The riser stands at x[i+1] and runs from the old level y[i] to the next level
	            // y[i+1], so the last riser ends exactly on the final point.
	            g.drawLine(tmatrix.calcX(x[i+1]), tmatrix.calcY(y[i]), tmatrix.calcX(x[i+1]), tmatrix.calcY(y[i+1]));
	        }
        }
        
        if (colorset)
            g.setColor(saveColor);
    }
    
    @Override
    public void paintSVG(Graphics g, TMatrix tmatrix, PrintWriter out) {
        if (out == null) return;
        
        Color saveColor = g.getColor();
        Color tempColor = saveColor;
        int i;

        if (start >= end) return;
        
        // Without a color of its own, every SVG element takes the Graphics' current color.
        if (colorset) tempColor = color;

        if (circle) {
        	int ptsize2 = ptsize/2;
	        for (i = start; i < end; i ++) {
	            dalnero.webLib.stats.tamu.graphics.SVG.drawLine(tmatrix.calcX(x[i]), tmatrix.calcY(y[i]), tmatrix.calcX(x[i+1]), tmatrix.calcY(y[i]), tempColor, out);
	            // Same rule as paint: no circle follows the last horizontal, because i+1 equals
	            // end there. A window of 0..2 gets a circle only at x[1].
	            if (i+1 < end)
	                dalnero.webLib.stats.tamu.graphics.SVG.drawOval(tmatrix.calcX(x[i+1]) - ptsize2, tmatrix.calcY(y[i]) - ptsize2, ptsize, ptsize, tempColor, out);
	        }
        } else {
	        for (i = start; i < end; i ++) {
	            // Each step writes the same two lines as paint: first the horizontal at y[i], then
	            // the riser at x[i+1].
	            dalnero.webLib.stats.tamu.graphics.SVG.drawLine(tmatrix.calcX(x[i]), tmatrix.calcY(y[i]), tmatrix.calcX(x[i+1]), tmatrix.calcY(y[i]), tempColor, out);
	            dalnero.webLib.stats.tamu.graphics.SVG.drawLine(tmatrix.calcX(x[i+1]), tmatrix.calcY(y[i]), tmatrix.calcX(x[i+1]), tmatrix.calcY(y[i+1]), tempColor, out);
	        }
        }
    }
    
}
