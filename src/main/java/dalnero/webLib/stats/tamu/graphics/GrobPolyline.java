/*
 * Holds a copy of paired x and y data coordinates and joins consecutive points in the inclusive
 * window start..end with straight line segments. It draws on AWT Graphics or writes SVG lines.
 * Points are mapped to pixels by TMatrix at paint time. The bounds methods scan the same window
 * and return NaN when it is empty.
 */
package dalnero.webLib.stats.tamu.graphics;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.io.PrintWriter;

public class GrobPolyline extends Grob {
    //grob' to draw a polyline
    private int start, end;
    private double [] x, y;
    private Color color;
    private Font font;
    
    public boolean isVisible = true;
    
    private boolean colorset = false;
    private boolean fontset  = false;
    
    /**
     * Copies the arrays; a length mismatch returns before allocation, leaving x and y null and
     * start and end 0.
     */
    public GrobPolyline(double [] x_, double [] y_) {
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
    public void setPointSize(int ptsize) {
        
    }
    
    @Override
    public double getMinX() {
        double min;
        int i;
        
        // Precondition: start..end index valid elements; the scan seeds from x[start] and returns
        // the smallest value.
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

        // A segment needs two points, so a single-point window draws nothing, although the bounds
        // methods still report that point.
        if (start >= end) return;
        
        if (colorset)
            g.setColor(color);
        
        // Draws end - start segments, each from point i to point i+1: window 0..3 gives three
        // segments, 0-1, 1-2 and 2-3.
        for (i = start; i < end; i ++) {
            g.drawLine(tmatrix.calcX(x[i]), tmatrix.calcY(y[i]), tmatrix.calcX(x[i+1]), tmatrix.calcY(y[i+1]));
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
        
        // Without a color of its own, every SVG line takes the Graphics' current color.
        if (colorset) tempColor = color;
        
        for (i = start; i < end; i ++) {
            dalnero.webLib.stats.tamu.graphics.SVG.drawLine(tmatrix.calcX(x[i]), tmatrix.calcY(y[i]), tmatrix.calcX(x[i+1]), tmatrix.calcY(y[i+1]), tempColor, out);
        }
    }
    
}
