/*
 * Ellipse shape tagged ELLIPSE that stores x0, y0, a and b. It exposes no border vertices and does
 * no work on update.
 */
package jkr.graphics.lib.java3d.shape.dim2;

import java.util.LinkedList;
import java.util.List;

import jkr.graphics.iLib.java3d.shape.dim2.IVertex2d;
import jkr.graphics.iLib.java3d.shape.dim2.ShapeType2d;

public class Ellipse2d extends Shape2d{
    
    private double x0,y0;
    private double a,b;
    
    public Ellipse2d(){
        shapeType = ShapeType2d.ELLIPSE;
    }
    
    public Ellipse2d(double x0, double y0, double a, double b){
        this();
        this.x0 = x0;
        this.y0 = y0;
        this.a = a;
        this.b = b;
    }

    @Override
    public List<IVertex2d> getVertices() {
        // A new empty list is returned on each call, so callers may add to it without touching the
        // shape.
        return new LinkedList<IVertex2d>();
    }

    @Override
    public void updateElement() {
        
    }
    
    
}
