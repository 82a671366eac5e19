/*
 * Per-vertex drawing style plus an arbitrary data payload. Shape2d.paintComponent reads isRegular
 * to choose between its own filled dot and paintVertex. The no-argument setRegular resets the
 * style to black, shape 0 and size 3. setRegular(boolean) only flips the flag and keeps color,
 * size and shape.
 */
package jkr.graphics.lib.java3d.shape.dim2;

import java.awt.Color;
import java.awt.Graphics;

import jkr.graphics.iLib.java3d.shape.dim2.IVertexAttributes2d;

public class VertexAttributes2d implements IVertexAttributes2d{
    
    private boolean isRegular;
    
    private Color vertexColor;
    private int vertexSize;
    private int vertexShape;
    
    /**
     * Save data associated with this vertex
     */
    private Object data;
    
    public VertexAttributes2d(){
        setRegular();
    }
    
    @Override
    public void setRegular(){
        this.isRegular = true;
        this.vertexColor = Color.BLACK;
        this.vertexShape = 0;
        this.vertexSize = 3;
    }
    
    @Override
    public void setRegular(boolean isRegular){
        this.isRegular = isRegular;
    }
    
    @Override
    public void setData(Object data){
        this.data = data;
    }
    
    @Override
    public void setVertexColor(Color color){
        this.vertexColor = color;
        // Any non-black color marks the vertex as non-regular. Setting black afterwards does not
        // restore regular status, so setRegular is needed for that.
        if (!color.equals(Color.BLACK)) this.isRegular = false;
    }
    
    @Override
    public void setVertexSize(int vertexSize){
        this.vertexSize = vertexSize;
    }
    
    @Override
    public void setVertexShape(int vertexShape){
        this.vertexShape = vertexShape;
    }
    
    /**
     * Paint the vertex; shape 1 draws a square outline around (x, y)
     * @param g
     * @param x
     * @param y 
     */
    @Override
    public void paintVertex(Graphics g, int x, int y){
        // The caller's color is saved here and restored at the end, so drawing one vertex does not
        // change the color of later drawing.
        Color c = g.getColor();
        g.setColor(vertexColor);
        // Only shape 1 draws anything. It draws a square outline with half-width vertexSize, so
        // size 3 at (10,10) gives corners (7,7) and (13,13). Any other shape value draws nothing.
        if (vertexShape == 1){
            g.drawLine(x-vertexSize, y-vertexSize, x+vertexSize, y-vertexSize);
            g.drawLine(x+vertexSize, y-vertexSize, x+vertexSize, y+vertexSize);
            g.drawLine(x+vertexSize, y+vertexSize, x-vertexSize, y+vertexSize);
            g.drawLine(x-vertexSize, y+vertexSize, x-vertexSize, y-vertexSize);
        }
        g.setColor(c);        
    }
    
    @Override
    public boolean isRegular(){
        return this.isRegular;
    }
    
    @Override
    public Object getData(){
        return this.data;
    }
    
    @Override
    public Color getVertexColor(){
        return this.vertexColor;
    }
    
    @Override
    public int getVertexSize(){
        return this.vertexSize;
    }
    
    @Override
    public int getVertexShape(){
        return this.vertexShape;
    }

}
