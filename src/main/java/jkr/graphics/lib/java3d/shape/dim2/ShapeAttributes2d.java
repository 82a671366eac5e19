package jkr.graphics.lib.java3d.shape.dim2;

import java.awt.Color;
import java.util.LinkedHashSet;
import java.util.Set;

import jkr.graphics.iLib.java3d.shape.dim2.IShape2d;
import jkr.graphics.iLib.java3d.shape.dim2.IShapeAttributes2d;
import jkr.graphics.iLib.java3d.shape.dim2.IShapeGroup2d;
import jkr.graphics.iLib.java3d.shape.dim2.IVertex2d;

public class ShapeAttributes2d implements IShapeAttributes2d{
    
    protected IShape2d shape;
    protected boolean displayInterior;                    // should one draw the interior
    
    protected boolean isSelected;                         // whether the a shape is selected
    protected Color color;                                // what would be the color of the linesused
    protected Set<IVertex2d> verticesHighlighted;
    
    /**
     * Attributes start unselected, black and without interior display.
     */
    public ShapeAttributes2d(IShape2d shape){
        this.shape = shape;
        this.isSelected = false;
        this.color = Color.BLACK;
        this.verticesHighlighted = new LinkedHashSet<IVertex2d>();
        this.displayInterior = false;
    }
    
    @Override
    public void setDisplayInterior(boolean displayInterior){
        this.displayInterior = displayInterior;
    }
    
    /**
     * Set selected status of the shape. If it is a shapegroup, all the childs are updated as well.
     * @param isSelected 
     */
    @Override
    public void setSelected(boolean isSelected){
        this.isSelected = isSelected;
        // For a group, the flag is pushed down to every child, recursively through nested groups.
        if (shape instanceof IShapeGroup2d){
            for (IShape2d child:((IShapeGroup2d)shape).getChilds().values()){
                child.getShape2DAttributes().setSelected(isSelected);
            }
        }
    }
    
    /**
     * Set the color of the lines that make up this shape
     * @param color 
     */
    @Override
    public void setColor(Color color){
        this.color = color;
        // Color is propagated to children the same way as the selection state.
        if (shape instanceof IShapeGroup2d){
            for (IShape2d child:((IShapeGroup2d)shape).getChilds().values()){
                child.getShape2DAttributes().setColor(color);
            }
        }
    }
    
    @Override
    public boolean isDisplayInterior(){
        return this.displayInterior;
    }
    
    @Override
    public boolean isSelected(){
        return this.isSelected;
    }
    
    @Override
    public Color getColor(){
        return this.color;
    }    
}
