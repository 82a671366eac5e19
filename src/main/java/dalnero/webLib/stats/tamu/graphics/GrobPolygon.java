/*
 * Holds a copy of paired x and y data coordinates and draws the points in the inclusive window
 * start..end as one polygon on AWT Graphics or as SVG. The polygon can be filled, outlined or
 * both. Both paint paths first map the window to pixel arrays with TMatrix, fill with the fill
 * color, and then stroke the outline color on top. The bounds methods scan the same window and
 * return NaN when it is empty.
 */
package dalnero.webLib.stats.tamu.graphics;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.io.PrintWriter;

public class GrobPolygon extends Grob {
    //grob' to draw a polygon
    private int start, end;
    private double [] x, y;
    /**
     * Reallocated and refilled on every paint or paintSVG call, so they hold only the pixels of
     * the latest call.
     */
    private int [] px, py; //pixel coordinates, used in drawPolygon
    private Color color, fillcolor;
    private Font font;
    
    /**
     * Nothing is filled unless setFillColor was called, and nothing is outlined unless setColor
     * was called; with neither set, paint draws nothing.
     */
    private boolean fillcolorset = false;
    private boolean colorset     = false;
    private boolean fontset      = false;
    
    /**
     * Copies element by element; on a length mismatch x and y stay null while start and end remain
     * 0.
     */
    public GrobPolygon(double [] x_, double [] y_) {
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
    
    public void setEnd(int end_) {
        end = end_;
    }
    
    @Override
    public void setColor(Color color_) {
        color = color_;
        colorset = true;
    }
    
    public void setFillColor(Color color_) {
        fillcolor = color_;
        fillcolorset = true;
    }
    
    @Override
    public void setFont(Font font_) {
        font = font_;
        fontset = true;
    }
    
    @Override
    public void setPointSize(int ptsize) {
        
    }
    
    @Override
    public void setStyle(int style) {
        
    }
    
    @Override
    public void setVisible(boolean visible) {
        
    }
    
    @Override
    public double getMinX() {
        double min;
        int i;
        
        // Precondition: x is non-null and start..end lie inside it; the scan seeds from x[start]
        // and returns the smallest value.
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

        // At least two points are needed: a one-point window returns here and draws nothing,
        // though the bounds methods still report that point.
        if (start >= end) return;
        
        int n = end - start + 1;
        px = new int [n];
        py = new int [n];
        
        // i - start shifts the window into 0-based pixel arrays: start 2 and end 4 fill px[0..2].
        for (i = start; i <= end; i ++) {
            px[i-start] = tmatrix.calcX(x[i]);
            py[i-start] = tmatrix.calcY(y[i]);
        }
        
        // The fill is drawn first so that the outline drawn next sits on top of it.
        if (fillcolorset) {
            g.setColor(fillcolor);
            g.fillPolygon(px, py, n);
        }
        
        // != compares references, so the outline is skipped only when the very same Color object
        // was given for both; an equal but separate Color is still stroked.
        if (colorset && color != fillcolor) {
            g.setColor(color);
            g.drawPolygon(px, py, n);
        }
        
        g.setColor(saveColor);
    }
    
    @Override
    public void paintSVG(Graphics g, TMatrix tmatrix, PrintWriter out) {
        if (out == null) return;
        
        Color saveColor = g.getColor();
        Color tempColor = saveColor;
        int i;

        if (start >= end) return;
        
        int n = end - start + 1;
        px = new int [n];
        py = new int [n];
        
        for (i = start; i <= end; i ++) {
            px[i-start] = tmatrix.calcX(x[i]);
            py[i-start] = tmatrix.calcY(y[i]);
        }
        
        if (fillcolorset) {
            tempColor = fillcolor;
            dalnero.webLib.stats.tamu.graphics.SVG.fillPolygon(px, py, n, tempColor, out);
        }
        
        if (colorset && color != fillcolor) {
            tempColor = color;
            dalnero.webLib.stats.tamu.graphics.SVG.drawPolygon(px, py, n, tempColor, out);
        }
    }
    
}
