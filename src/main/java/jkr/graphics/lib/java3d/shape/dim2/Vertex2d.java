/*
 * Integer pixel position with optional polar values, an owning shape and its own drawing
 * attributes. Identity is only the (x, y) pair. Two vertices at the same pixel are equal and
 * collapse into one entry in hash sets such as a shape's interior, whatever their shape or
 * attributes. Natural order is row by row: y first, then x.
 */
package jkr.graphics.lib.java3d.shape.dim2;

import jkr.graphics.iLib.java3d.shape.dim2.IShape2d;
import jkr.graphics.iLib.java3d.shape.dim2.IVertex2d;
import jkr.graphics.iLib.java3d.shape.dim2.IVertexAttributes2d;

/**
 * Standard implementation of a vertex
 * @see IVertex2d
 */
public class Vertex2d implements IVertex2d{
    
    private int x,y;                // cartesian coordinates
    private double alpha, r;        // polar coordinates
    private IShape2d shape;         // associated shape
    
    /**
     * Features of this vertex
     */
    private IVertexAttributes2d vertexAttributes;
    
    public Vertex2d(int x, int y){
        this.x = x;
        this.y = y;
        this.vertexAttributes = new VertexAttributes2d();
    }
    
    @Override
    public void setShape(IShape2d shape){
        this.shape = shape;
    }
    
    @Override
    public void setPolarCoordinates(double r, double alpha){
        // These values are stored as given and are not derived from or checked against x and y.
        this.r = r;
        this.alpha = alpha;
    }
    
    @Override
    public void setX(int x){
        this.x = x;
    }
    
    @Override
    public void setY(int y){
        this.y = y;
    }
    
    @Override
    public IShape2d getShape(){
        return this.shape;
    }
    
    @Override
    public int getX(){
        return x;
    }
    
    @Override
    public int getY(){
        return y;
    }
    
    @Override
    public double getAlpha(){
        return alpha;
    }
    
    @Override
    public double getR(){
        return r;
    }
        
    
    @Override
    public IVertexAttributes2d getVertexAttributes(){
        return this.vertexAttributes;
    }

    @Override
    public boolean equals(Object p){
        // Only the coordinates are compared. The argument is cast to IVertex2d, so it must be a
        // vertex.
        if ((this.x == ((IVertex2d)p).getX()) && (this.y == ((IVertex2d)p).getY())
                ){
            return true;
        }
        return false;
    }
    
    @Override
    public int hashCode(){
        // The hash comes from the same x and y that equals uses, so equal vertices hash alike. For
        // example, (3,4) hashes the string "3,4".
        String serialNumber = x + ","+y;
        return serialNumber.hashCode();
    }
    
    @Override
    public  int compareTo(IVertex2d v){
        int _x = v.getX();
        int _y = v.getY();
        // Comparing (5,2) with (1,3) gives -1 because 2 < 3, even though 5 > 1. x decides only
        // within the same row.
        return (y > _y) ? 1 : (y < _y) ? -1 :
            (x > _x) ? 1 : (x < _x) ? -1 : 0;
    }
    
    @Override
    public String toString(){
        return "("+x+","+y+")";
    }
    
    
}
