/*
 * Holds a copy of paired x and y data coordinates and draws the points in the inclusive index
 * window start..end as markers, either onto an AWT Graphics or as SVG text through the SVG helper.
 * Each data coordinate is mapped to pixels by the TMatrix passed in, and each marker is centered
 * on that pixel using offsets of half and a quarter of the point size. The min and max methods
 * report the data bounds of the same window. They return NaN when there is no data or the window
 * is empty. Style, size, color and visibility are set beforehand and read only at paint time.
 */
package dalnero.webLib.stats.tamu.graphics;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.io.PrintWriter;

public class GrobPoints extends Grob {
    //grob' to draw a sequence of points
    private int start, end;
    /**
     * Parallel arrays where x[i] and y[i] form one point; both stay null until the constructor
     * gets a matching pair or addPoint is called.
     */
    private double [] x, y;
    private Color color;
    private Font font;
    /**
     * Marker width and height in pixels, kept within 0..100 by setPointSize.
     */
    private int ptsize  = 8;
    //1 for circle
    //2 for filled circle
    //3 for circle with filled point
    //4 for square outline
    //5 for filled square
    //6 for square outline with filled point
    private int ptstyle = 1;
    
    /**
     * Read at paint time; when false, paint and paintSVG return without drawing anything.
     */
    public boolean isVisible = true;
    
    /**
     * Records that setColor was called, so paint switches and later restores the Graphics color
     * only when this object has a color of its own.
     */
    private boolean colorset = false;
    private boolean fontset  = false;
    
    /**
     * Copies the arrays element by element, so later edits by the caller do not reach this object.
     * A null x_ or a length mismatch returns early, leaving x and y null and start and end both 0,
     * which paint and the bounds methods treat as no data.
     */
    public GrobPoints(double [] x_, double [] y_) {
        if (x_ == null) 
            return;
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
        // The window first covers every point; for empty arrays end becomes -1, so start > end and
        // nothing is drawn.
        end = n - 1;
    }
    
    /**
     * Grows both arrays by one, copying the old values through temporary arrays, so each call
     * costs time proportional to the current count. end is not changed here, so an appended point
     * beyond end is neither drawn nor counted in the bounds until setEnd covers it. The first
     * point added to null arrays lands at index 0, which the default window 0..0 already covers.
     */
    public void addPoint(double xx, double yy) {
        int i, n;
        double [] xt, yt;
        if (x == null) {
            x = new double[1];
            y = new double[1];
            x[0] = xx;
            y[0] = yy;
            return;
        } 
        n = x.length;
        xt = new double[n];
        yt = new double[n];
        for (i = 0; i < n; i ++) {
            xt[i] = x[i];
            yt[i] = y[i];
        }
        n  = n + 1;
        x  = new double[n];
        y  = new double[n];
        for (i = 0; i < (n - 1); i ++) {
            x[i] = xt[i];
            y[i] = yt[i];
        }
        x[n-1] = xx;
        y[n-1] = yy;
    }
    
    /**
     * No range check is made: start and end must stay within 0..length-1, or the loops index past
     * the arrays.
     */
    public void setStart(int start_) {
        start = start_;
    }
    
    public void setEnd(int end_) {
        end = end_;
    }
    
    @Override
    public void setPointSize(int ptsize_) {
        // Out-of-range sizes are clamped, not rejected: 150 becomes 100 and -3 becomes 0.
        if (ptsize_ < 0 ) ptsize_ = 0 ;
        if (ptsize_ > 100) ptsize_ = 100;
        ptsize = ptsize_;
    }
    
    @Override
    public void setStyle(int style_) {
        // The generic style setter maps straight to the marker style.
        setPointStyle(style_);
    }
    
    public void setPointStyle(int ptstyle_) {
        // Clamped to the six known styles: 0 becomes 1 (open circle) and 9 becomes 6 (square
        // outline with filled point).
        if (ptstyle_ < 1) ptstyle_ = 1;
        if (ptstyle_ > 6) ptstyle_ = 6;
        ptstyle = ptstyle_;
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
    public double getMinX() {
        double min;
        int i;
        
        // Gives NaN for no data or an empty window; otherwise returns the smallest value from a
        // linear scan of x over start..end. For example, x = {3, 1, 2} with window 0..2 gives 1.
        if (x == null) return Double.NaN;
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
        
        if (y == null) return Double.NaN;
        if (start > end) return Double.NaN;

        // Seeds from y[start], so start must index a valid element whenever the window is
        // non-empty.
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
        if (x == null) return Double.NaN;
        if (start > end) return Double.NaN;
        // Mirrors getMinX with the comparison reversed: x = {3, 1, 2} over 0..2 gives 3.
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
        if (y == null) return Double.NaN;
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
        
        if (isVisible == false) 
            return;
        
        // Every early return happens before the color is changed, so none of them leaves the
        // Graphics in another color.
        if (x == null) return;
        
        Color saveColor = g.getColor();
        
        int i;
        
        if (start > end) return;
        
        if (colorset)
            g.setColor(color);
        
        // Half the size centers the marker on the point: with ptsize 8, a point mapped to pixel
        // (100, 50) gets an 8x8 box starting at (96, 46).
        int ptsize2 = ptsize / 2;
        
        if (ptstyle == 1) {
            for (i = start; i <= end; i ++) {
                g.drawOval(tmatrix.calcX(x[i]) - ptsize2, tmatrix.calcY(y[i]) - ptsize2, ptsize, ptsize);
            }
        } else if (ptstyle == 2) {
            for (i = start; i <= end; i ++) {
                g.fillOval(tmatrix.calcX(x[i]) - ptsize2, tmatrix.calcY(y[i]) - ptsize2, ptsize, ptsize);
            }
        } else if (ptstyle == 3) {
            // A quarter-size offset centers an inner mark of half the size: ptsize 8 gives a 4x4
            // filled dot at (cx-2, cy-2) inside the 8x8 outline.
            int ptsize3 = ptsize / 4;
            for (i = start; i <= end; i ++) {
                g.drawOval(tmatrix.calcX(x[i]) - ptsize2, tmatrix.calcY(y[i]) - ptsize2, ptsize, ptsize);
                g.fillOval(tmatrix.calcX(x[i]) - ptsize3, tmatrix.calcY(y[i]) - ptsize3, ptsize2, ptsize2);
            }
        } else if (ptstyle == 4) {
            for (i = start; i <= end; i ++) {
                g.drawRect(tmatrix.calcX(x[i]) - ptsize2, tmatrix.calcY(y[i]) - ptsize2, ptsize, ptsize);
            }
        } else if (ptstyle == 5) {
            for (i = start; i <= end; i ++) {
                g.fillRect(tmatrix.calcX(x[i]) - ptsize2, tmatrix.calcY(y[i]) - ptsize2, ptsize, ptsize);
            }
        } else if (ptstyle == 6) {
            int ptsize3 = ptsize / 4;
            for (i = start; i <= end; i ++) {
                g.drawRect(tmatrix.calcX(x[i]) - ptsize2, tmatrix.calcY(y[i]) - ptsize2, ptsize, ptsize);
                g.fillRect(tmatrix.calcX(x[i]) - ptsize3, tmatrix.calcY(y[i]) - ptsize3, ptsize2, ptsize2);
            }
        }
        
        // Restores the caller's color only when it was changed above.
        if (colorset)
            g.setColor(saveColor);
    }
    
    @Override
    public void paintSVG(Graphics g, TMatrix tmatrix, PrintWriter out) {
        if (isVisible == false)
            return;
        if (out == null) return;
        if (x == null) return;
        
        // The Graphics is read only for its current color, which becomes the SVG color when
        // setColor was never called.
        Color saveColor = g.getColor();
        Color tempColor = saveColor;
        
        int i;
        
        if (start > end) return;
        
        if (colorset) tempColor = color;
        
        int ptsize2 = ptsize / 2;
        
        // Writes the color to out before any shapes; each shape call below also receives
        // tempColor.
        dalnero.webLib.stats.tamu.graphics.SVG.setColor(tempColor, out);
        
        if (ptstyle == 1) {
            for (i = start; i <= end; i ++) {
                dalnero.webLib.stats.tamu.graphics.SVG.drawOval(
                        tmatrix.calcX(x[i]) - ptsize2, 
                        tmatrix.calcY(y[i]) - ptsize2, 
                        ptsize, 
                        ptsize, 
                        tempColor, 
                        out);
            }
        } else if (ptstyle == 2) {
            for (i = start; i <= end; i ++) {
                dalnero.webLib.stats.tamu.graphics.SVG.fillOval(
                        tmatrix.calcX(x[i]) - ptsize2, 
                        tmatrix.calcY(y[i]) - ptsize2, 
                        ptsize, 
                        ptsize,
                        tempColor, 
                        out);
            }
        } else if (ptstyle == 3) {
            int ptsize3 = ptsize / 4;
            for (i = start; i <= end; i ++) {
                dalnero.webLib.stats.tamu.graphics.SVG.drawOval(
                        tmatrix.calcX(x[i]) - ptsize2, 
                        tmatrix.calcY(y[i]) - ptsize2, 
                        ptsize, 
                        ptsize, 
                        tempColor, 
                        out);
                dalnero.webLib.stats.tamu.graphics.SVG.fillOval(
                        tmatrix.calcX(x[i]) - ptsize3, 
                        tmatrix.calcY(y[i]) - ptsize3, 
                        ptsize2, 
                        ptsize2, 
                        tempColor, 
                        out);
            }
        } else if (ptstyle == 4) {
            for (i = start; i <= end; i ++) {
                dalnero.webLib.stats.tamu.graphics.SVG.drawRect(
                        tmatrix.calcX(x[i]) - ptsize2, 
                        tmatrix.calcY(y[i]) - ptsize2, 
                        ptsize, 
                        ptsize,
                        tempColor, 
                        out);
            }
        } else if (ptstyle == 5) {
            for (i = start; i <= end; i ++) {
                dalnero.webLib.stats.tamu.graphics.SVG.fillRect(
                        tmatrix.calcX(x[i]) - ptsize2, 
                        tmatrix.calcY(y[i]) - ptsize2, 
                        ptsize, 
                        ptsize,
                        tempColor, 
                        out);
            }
        } else if (ptstyle == 6) {
            int ptsize3 = ptsize / 4;
            for (i = start; i <= end; i ++) {
                dalnero.webLib.stats.tamu.graphics.SVG.drawRect(
                        tmatrix.calcX(x[i]) - ptsize2, 
                        tmatrix.calcY(y[i]) - ptsize2, 
                        ptsize, 
                        ptsize,
                        tempColor, 
                        out);
                dalnero.webLib.stats.tamu.graphics.SVG.fillRect(
                        tmatrix.calcX(x[i]) - ptsize3, 
                        tmatrix.calcY(y[i]) - ptsize3, 
                        ptsize2, 
                        ptsize2,
                        tempColor, 
                        out);
            }
        }
        
        // Ends the written shapes with an SVG group closing tag.
        dalnero.webLib.stats.tamu.graphics.SVG.printStr("</g>", out);
    }
    
}
